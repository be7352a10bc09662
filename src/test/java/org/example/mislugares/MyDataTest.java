/*
 * Checks MyData, opened from the main menu. A save with a field empty stores nothing. A full save
 * writes the preferences, misDatos, usuario and the user on the web service, and the data come
 * back after a restart.
 */
package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MyDataTest extends ConServicio {

	private MyData abrirMisDatos(MainActivity app) {
		shadowOf(app).clickMenuItem(R.id.accion_mis_datos);
		return siguiente(app, MyData.class);
	}

	@Test
	public void unCampoVacioNoGuardaNada() {
		MainActivity app= empezarApp(null, null);
		MyData pantalla= abrirMisDatos(app);
		campo(pantalla, R.id.nombre).setText("Ana");
		shadowOf(pantalla).clickMenuItem(R.id.accion_guardar);

		assertTrue(pantalla.isFinishing());
		assertFalse(MainActivity.pref.contains("name"));
		assertFalse(MainActivity.usuario);
		// No user with an empty mail was sent to the service.
		assertFalse(MainActivity.almacen.getUser(""));

		pantalla= abrirMisDatos(app);
		shadowOf(pantalla).clickMenuItem(R.id.accion_cancelar);
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void guardarMisDatos() {
		MainActivity app= empezarApp(null, null);
		MyData pantalla= abrirMisDatos(app);
		campo(pantalla, R.id.nombre).setText("Ana");
		campo(pantalla, R.id.direccion).setText("ana@correo.example");
		shadowOf(pantalla).clickMenuItem(R.id.accion_guardar);

		assertTrue(pantalla.isFinishing());
		assertEquals("Ana", MainActivity.pref.getString("name", null));
		assertEquals("ana@correo.example", MainActivity.pref.getString("mail", null));
		assertTrue(MainActivity.usuario);
		assertEquals("Ana", MainActivity.misDatos.getNombre());
		assertTrue(MainActivity.almacen.getUser("ana@correo.example"));

		// The next visit shows the saved fields; the same mail again is not added again.
		pantalla= abrirMisDatos(app);
		assertEquals("Ana", texto(pantalla, R.id.nombre));
		assertEquals("ana@correo.example", texto(pantalla, R.id.direccion));
		// On the service, adding a user clears that mail's position, so a second add would show
		// here.
		MainActivity.almacen.addPosition("Ana", "ana@correo.example", "1.5", "2.5");
		campo(pantalla, R.id.nombre).setText("Ana Torres");
		shadowOf(pantalla).clickMenuItem(R.id.accion_guardar);
		// The position and the old name survive, so the second save did not add the user again.
		assertEquals("mail=ana@correo.example;name=Ana;longitude=1.5;latitude=2.5;end",
				MainActivity.almacen.getPosition("ana@correo.example"));

		// The app started again finds the saved data.
		MainActivity.usuario= false;
		MainActivity.misDatos= null;
		empezarApp(null, null);
		assertTrue(MainActivity.usuario);
		// The name comes from the preferences, which the second save did update.
		assertEquals("Ana Torres", MainActivity.misDatos.getNombre());
		assertEquals("ana@correo.example", MainActivity.misDatos.getDireccion());
	}
}
