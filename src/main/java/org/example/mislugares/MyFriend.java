/*
 * Adds a link from the current user's email address to a typed friend address in
 * MainActivity.almacen, skipping blank or already linked addresses, then closes. It relies on
 * MainActivity.misDatos being set, as MyData does on its first save.
 */
package org.example.mislugares;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

public class MyFriend  extends Activity {
	private EditText friendname;
	private EditText friendmail;
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      
	      setContentView(R.layout.edit_friend);

	      friendname= findViewById(R.id.nombre);
	      friendmail= findViewById(R.id.direccion);
	      
	   }
	 
	   
	 @Override 
		public boolean onCreateOptionsMenu(Menu menu) { 
	        MenuInflater inflater= getMenuInflater(); 
	        inflater.inflate(R.menu.edit_friend, menu); 
	        return true; 
	    } 
	    
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) { 	
		boolean resultado =true;		
			switch (item.getItemId()) {    
				case R.id.accion_guardar: saveFriend(null); break;
				case R.id.accion_cancelar: finish(); break;
				default: 
					resultado= super.onOptionsItemSelected(item);
	    	}
	        return resultado; 
	    }
	    


	public void saveFriend(View view) {	
		// Logs the link lookup before any check, so it runs even for a blank address.
		Log.e("findme.MyFriend.saveFriend ", "Inicio " + MainActivity.almacen.getFriend(MainActivity.misDatos.getDireccion(),
				friendmail.getText().toString()) );
		
		// The empty check comes first, so in this condition a blank field reaches neither
		// getFriend nor addFriend.
		if(!friendmail.getText().toString().isEmpty() && !MainActivity.almacen.getFriend(MainActivity.misDatos.getDireccion(),
					friendmail.getText().toString())){
			MainActivity.almacen.addFriend(MainActivity.misDatos.getDireccion(),friendmail.getText().toString() );
			Log.e("findme.MyFriend.saveFriend ", friendmail.getText().toString());
		}
		// Runs whether or not a link was added, so a duplicate or blank entry just closes the
		// screen.
		finish();
			
    	}		 
}
