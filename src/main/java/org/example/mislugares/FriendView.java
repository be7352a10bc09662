/*
 * Shows one entry of the shared Friends list, picked by the "id" extra of the launching intent,
 * and offers edit and delete from its options menu. Editing starts EditFriend for a result and
 * redraws the name and address labels on return. Deleting asks for confirmation, removes the entry
 * from Friends and closes the screen.
 */
package org.example.mislugares;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendView extends Activity {
	/**
	 * Request code passed with the edit launch and checked again in onActivityResult.
	 */
	static final int RESULTADO_EDITAR= 1;
	static final int RESULTADO_GALERIA= 2;
	static final int RESULTADO_FOTO= 3;
	
	private long id;
	private Friend lugar;

	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_view);
        
		// An intent without "id" gives -1, which Friends.elemento would reject as an out-of-range
		// index.
		id= getIntent().getExtras().getLong("id", -1);
		lugar= Friends.elemento((int)id);
		actualizarVista(null);
    }
    
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
        MenuInflater inflater= getMenuInflater(); 
        inflater.inflate(R.menu.friend_view, menu); 
        return true; 
    } 
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) { 	
    	boolean resultado= true;
        switch (item.getItemId()) {
        case R.id.accion_editar: editarLugar(null); break;
        case R.id.accion_borrar: borrarLugar(null); break;
    	default: resultado= super.onOptionsItemSelected(item);
        }
        return resultado; 
    }
	
	public void borrarLugar(View view) {
		new AlertDialog.Builder(this)
		.setTitle("Borrado del lugar")
		.setMessage("¿Estas seguro que quieres elminar el lugar?")
		.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Removing by index shifts every later entry down by one, so the id held here no
				// longer names this entry and finish closes the screen at once.
				Friends.borrar((int) id);
				finish();
			}})
		.setNegativeButton("Cancelar", null)
		.show(); 
	}

	public void editarLugar(View view) {
		Intent intent= new Intent(this, EditFriend.class);
		intent.putExtra("id", id);
		startActivityForResult(intent, RESULTADO_EDITAR);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Redraws from the Friend object fetched in onCreate, whatever the result code, so only
		// changes made to that same object appear.
		if (requestCode == RESULTADO_EDITAR) actualizarVista(null);
	}
	
    public void actualizarVista(View view) {
    	TextView nombre= findViewById(R.id.v_nombre);
    	nombre.setText(lugar.getNombre());
    	TextView direccion= findViewById(R.id.v_direccion);
    	direccion.setText(lugar.getDireccion());
    }
    
    public void verMapa(View view) {

    }
    
    
	public void galeria(View view){
	}
	
	protected void ponerFoto(final ImageView imageView, String uri) {
	}
	
	public void tomarFoto(View view) {
   	}
	
}
