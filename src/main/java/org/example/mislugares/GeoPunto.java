/*
 * Keeps a longitude and latitude and prints them in that order, e.g. "-0.75, 38.5".
 */
package org.example.mislugares;

public class GeoPunto {
	private double longitud;
	private double latitud;

	public GeoPunto(double longitud, double latitud) {
		this.longitud= longitud;
		this.latitud= latitud;
	}

	@Override
	public String toString() {
		return longitud + ", " + latitud;
	}
}
