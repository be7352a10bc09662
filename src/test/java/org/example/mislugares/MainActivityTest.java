package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends ConServicio {

	private static String fila(MainActivity app, int posicion) {
		ListView lista= app.getListView();
		return ((TextView) lista.getAdapter().getView(posicion, null, lista)).getText().toString();
	}

	@Test
	public void sinDatosGuardadosListaLoQueTieneFriends() {
		MainActivity app= empezarApp(null, null);

		assertFalse(MainActivity.usuario);
		assertEquals(Friends.size(), app.getListAdapter().getCount());
		assertEquals("Ana Torres (-0.166093, 38.995656)", fila(app, 0));
	}

	@Test
	public void tocarUnaFilaAbreEseAmigo() {
		MainActivity app= empezarApp(null, null);
		app.getListView().performItemClick(null, 1, 1);

		FriendView vista= siguiente(app, FriendView.class);
		assertEquals(1L, vista.getIntent().getLongExtra("id", -1));
		assertEquals("Luis Moreno", ((TextView) vista.findViewById(R.id.v_nombre)).getText().toString());
		assertEquals("luis@correo.example", ((TextView) vista.findViewById(R.id.v_direccion)).getText().toString());
	}
}
