/*
 * Holds one friend's name, mail (kept in direccion), position and photo number; the shorter
 * constructors fill the rest with zeros.
 */
package org.example.mislugares;

public class Friend {
	private String nombre;
	private String direccion;
	private GeoPunto posicion;
	private int foto;

	public Friend() {
		this("", "", 0, 0);
	}

	public Friend(String nombre, String direccion, double longitud, double latitud) {
		this(nombre, direccion, longitud, latitud, 0);
	}

	public Friend(String nombre, String direccion, double longitud, double latitud, int foto) {
		this.nombre= nombre;
		this.direccion= direccion;
		this.posicion= new GeoPunto(longitud, latitud);
		this.foto= foto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre= nombre;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion= direccion;
	}

	/** The main list's row: the name and the position. */
	@Override
	public String toString() {
		// E.g. name "Luis" at -0.5, 38.25 gives "Luis (-0.5, 38.25)"; a Friend built with zero
		// coordinates shows "(0.0, 0.0)".
		return nombre + " (" + posicion + ")";
	}
}
