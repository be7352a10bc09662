/*
 * Checks MainActivity against the in-memory web service: the local list without saved data,
 * opening a row, the friends list for a saved user (also with slow answers), and what happens to
 * GPS fixes. Server data are seeded first through an AlmacenPHP3, whose requests reach the same
 * service through the proxy set in ConServicio, and only then is the app started.
 */
package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends ConServicio {

	private static String fila(MainActivity app, int posicion) {
		ListView lista= app.getListView();
		// Renders the row as the list would: simple_list_item_1 gives a TextView showing the
		// Friend's toString.
		return ((TextView) lista.getAdapter().getView(posicion, null, lista)).getText().toString();
	}

	@Test
	public void sinDatosGuardadosListaLoQueTieneFriends() {
		MainActivity app= empezarApp(null, null);

		assertFalse(MainActivity.usuario);
		assertEquals(Friends.size(), app.getListAdapter().getCount());
		// The row is the name followed by the position, longitude first.
		assertEquals("Ana Torres (-0.166093, 38.995656)", fila(app, 0));
	}

	@Test
	public void tocarUnaFilaAbreEseAmigo() {
		MainActivity app= empezarApp(null, null);
		app.getListView().performItemClick(null, 1, 1);

		FriendView vista= siguiente(app, FriendView.class);
		assertEquals(1L, vista.getIntent().getLongExtra("id", -1));
		assertEquals("Luis Moreno", texto(vista, R.id.v_nombre));
		assertEquals("luis@correo.example", texto(vista, R.id.v_direccion));
	}

	@Test
	public void listaMisAmigosConLaPosicionDeQuienMeAnyadio() {
		// A null Context is enough for these seeding calls.
		Almacen servicioApp= new AlmacenPHP3(null);
		servicioApp.addUser("ana@correo.example", "Ana");
		servicioApp.addUser("luis@correo.example", "Luis");
		servicioApp.addUser("marta@correo.example", "Marta");
		servicioApp.addUser("pedro@correo.example", "Pedro");
		// Pedro added Ana back but has reported no position.
		servicioApp.addFriend("ana@correo.example", "pedro@correo.example");
		servicioApp.addFriend("pedro@correo.example", "ana@correo.example");
		servicioApp.addFriend("ana@correo.example", "luis@correo.example");
		servicioApp.addFriend("ana@correo.example", "marta@correo.example");
		servicioApp.addFriend("luis@correo.example", "ana@correo.example");
		servicioApp.addPosition("Luis", "luis@correo.example", "-0.5", "38.25");
		// Marta did not add Ana: her position stays hidden.
		servicioApp.addPosition("Marta", "marta@correo.example", "-1.0", "39.0");

		MainActivity app= empezarApp("Ana", "ana@correo.example");
		assertTrue(MainActivity.usuario);
		// Ana added Pedro, Luis and Marta, so there are three rows, in the order the pairs were
		// added.
		assertEquals(3, app.getListAdapter().getCount());
		// Without a reported position, the row falls back to 0.0, 0.0.
		assertEquals("Pedro (0.0, 0.0)", fila(app, 0));
		assertEquals("Luis (-0.5, 38.25)", fila(app, 1));
		assertEquals("Marta (0.0, 0.0)", fila(app, 2));
		// AlmacenPHP2 builds the same list from the same service.
		assertEquals(Friends.vectorFriends.toString(), new AlmacenPHP2().getFriends().toString());
	}

	@Test
	public void listaMisAmigosConElServicioLento() {
		Almacen servicioApp= new AlmacenPHP3(null);
		servicioApp.addUser("luis@correo.example", "Luis");
		servicioApp.addFriend("ana@correo.example", "luis@correo.example");
		servicioApp.addFriend("luis@correo.example", "ana@correo.example");
		servicioApp.addPosition("Luis", "luis@correo.example", "-0.5", "38.25");
		// Three answers of 1.5 s each: the list and Luis's friendship and position.
		servicio.retardo= 1500;

		MainActivity app= empezarApp("Ana", "ana@correo.example");
		// The row is checked right after setup, so the fetch has to be finished when onCreate
		// returns, delays and all.
		assertEquals("Luis (-0.5, 38.25)", fila(app, 0));
	}

	private static void posicion(MainActivity app, double longitud, double latitud) {
		Location fix= new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(longitud);
		fix.setLatitude(latitud);
		// The fix goes to the listener MainActivity registered, which the permission granted in
		// ConServicio allows.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void informarMiPosicion() {
		// Before my data are saved the position is only kept here.
		posicion(empezarApp(null, null), 2.0, 40.0);
		assertEquals("2.0, 40.0", Friends.posicionActual.toString());

		// A second app with saved data sets usuario, so this fix is also sent to the service.
		MainActivity app= empezarApp("Ana", "ana@correo.example");
		posicion(app, -0.75, 38.5);
		assertEquals("-0.75, 38.5", Friends.posicionActual.toString());
		// Longitude and latitude come back as the text String.valueOf gave them.
		assertEquals("mail=ana@correo.example;name=Ana;longitude=-0.75;latitude=38.5;end",
				MainActivity.almacen.getPosition("ana@correo.example"));
	}
}
