/*
 * Checks FriendView opened from a list row: the delete dialog's two answers and the edit round
 * trip through EditFriend. Dialog buttons are pressed on the latest AlertDialog, and the main
 * looper is then run so their effects land before the asserts.
 */
package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class FriendViewTest extends ConServicio {

	private FriendView abrir(MainActivity app, int posicion) {
		// The row position is also the click's id; MainActivity passes the position on as the "id"
		// extra.
		app.getListView().performItemClick(null, posicion, posicion);
		return siguiente(app, FriendView.class);
	}

	private static void pulsar(int boton) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void borrarAmigo() {
		ActivityController<MainActivity> lista= Robolectric.buildActivity(MainActivity.class).setup();
		FriendView vista= abrir(lista.get(), 1);
		// Pausing the list lets the later resume rebuild its adapter, as happens on returning from
		// FriendView.
		lista.pause();

		shadowOf(vista).clickMenuItem(R.id.accion_borrar);
		pulsar(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(vista.isFinishing());
		assertEquals(4, Friends.size());

		shadowOf(vista).clickMenuItem(R.id.accion_borrar);
		pulsar(DialogInterface.BUTTON_POSITIVE);
		assertTrue(vista.isFinishing());
		lista.resume();
		// Four entries less the one at 1 leave three, and Marta Gil moves from 2 to 1.
		assertEquals(3, lista.get().getListAdapter().getCount());
		assertEquals("Marta Gil", ((Friend) lista.get().getListAdapter().getItem(1)).getNombre());
	}

	private EditFriend editar(FriendView vista) {
		shadowOf(vista).clickMenuItem(R.id.accion_editar);
		assertEquals(FriendView.RESULTADO_EDITAR, shadowOf(vista).peekNextStartedActivityForResult().requestCode);
		return siguiente(vista, EditFriend.class);
	}

	@Test
	public void editarAmigo() {
		FriendView vista= abrir(empezarApp(null, null), 0);
		EditFriend editor= editar(vista);
		assertEquals("Ana Torres", texto(editor, R.id.nombre));
		assertEquals("ana@correo.example", texto(editor, R.id.direccion));
		campo(editor, R.id.nombre).setText("Ana T.");
		campo(editor, R.id.direccion).setText("ana.t@correo.example");
		shadowOf(editor).clickMenuItem(R.id.accion_guardar);
		assertTrue(editor.isFinishing());
		// EditFriend sets no result, so RESULT_CANCELED is what FriendView gets back; the next
		// asserts show it still shows the saved fields.
		shadowOf(vista).receiveResult(editor.getIntent(), Activity.RESULT_CANCELED, null);
		assertEquals("Ana T.", texto(vista, R.id.v_nombre));
		assertEquals("ana.t@correo.example", texto(vista, R.id.v_direccion));

		// Cancelar changes nothing.
		editor= editar(vista);
		// This text is typed but then cancelled, so Friends keeps "Ana T.".
		campo(editor, R.id.nombre).setText("Otra");
		shadowOf(editor).clickMenuItem(R.id.accion_cancelar);
		assertTrue(editor.isFinishing());
		assertEquals("Ana T.", Friends.elemento(0).getNombre());
	}
}
