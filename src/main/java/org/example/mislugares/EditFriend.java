/*
 * Lets the user change the name and mail of one Friend, found by its list position in the long
 * extra "id". Saving writes both fields into that Friend object and finishes without setting a
 * result, so the change shows wherever the object from Friends.elemento is read.
 */
package org.example.mislugares;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

/** Edits the name and mail of the element of Friends given by the long extra "id". */
public class EditFriend extends Activity {
	private Friend lugar;
	private EditText nombre;
	private EditText direccion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_friend);

		// The long extra is narrowed to int for Friends.elemento; a missing "id" gives -1.
		lugar= Friends.elemento((int) getIntent().getExtras().getLong("id", -1));
		nombre= findViewById(R.id.nombre);
		direccion= findViewById(R.id.direccion);
		nombre.setText(lugar.getNombre());
		direccion.setText(lugar.getDireccion());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater= getMenuInflater();
		inflater.inflate(R.menu.edicion_lugar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado= true;
		switch (item.getItemId()) {
			// guardar never reads its View, so null is enough.
			case R.id.accion_guardar: guardar(null); break;
			case R.id.accion_cancelar: finish(); break;
			default: resultado= super.onOptionsItemSelected(item);
		}
		return resultado;
	}

	public void guardar(View view) {
		lugar.setNombre(nombre.getText().toString());
		lugar.setDireccion(direccion.getText().toString());
		finish();
	}
}
