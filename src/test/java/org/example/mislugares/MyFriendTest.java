/*
 * Checks adding a friend by mail from the main menu: without my data, MyData opens instead. With
 * them, MyFriend stores the pair once and ignores an empty mail.
 */
package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;

public class MyFriendTest extends ConServicio {

	private MyFriend guardarAmigo(MainActivity app, String mail) {
		shadowOf(app).clickMenuItem(R.id.accion_anyadir_amigo);
		MyFriend pantalla= siguiente(app, MyFriend.class);
		campo(pantalla, R.id.direccion).setText(mail);
		shadowOf(pantalla).clickMenuItem(R.id.accion_guardar);
		return pantalla;
	}

	@Test
	public void sinMisDatosAbreMyData() {
		MainActivity app= empezarApp(null, null);
		shadowOf(app).clickMenuItem(R.id.accion_anyadir_amigo);
		siguiente(app, MyData.class);
	}

	@Test
	public void anyadirAmigo() {
		// The service lists a friend only if that mail is a known user, so Luis is added first.
		new AlmacenPHP3(null).addUser("luis@correo.example", "Luis");
		MainActivity app= empezarApp("Ana", "ana@correo.example");

		assertTrue(guardarAmigo(app, "luis@correo.example").isFinishing());
		assertTrue(MainActivity.almacen.getFriend("ana@correo.example", "luis@correo.example"));

		// The same pair again is not added twice.
		guardarAmigo(app, "luis@correo.example");
		// The service keeps every addfriend row, so a second row would list Luis twice; a size of
		// one shows it was not sent.
		assertEquals(1, MainActivity.almacen.getFriends().size());

		// An empty mail adds nothing.
		assertTrue(guardarAmigo(app, "").isFinishing());
		// getFriend matches the friend mail exactly, so no pair with an empty friend mail was
		// stored.
		assertFalse(MainActivity.almacen.getFriend("ana@correo.example", ""));

		// AlmacenPHP adds the pair through the same web service.
		new AlmacenPHP(app).addFriend("ana@correo.example", "marta@correo.example");
		assertTrue(MainActivity.almacen.getFriend("ana@correo.example", "marta@correo.example"));
	}
}
