/*
 * Edits the user's own name and email address. On save with both fields filled, it creates or
 * updates MainActivity.misDatos and stores both values in preferences under "name" and "mail". It
 * then registers the address in MainActivity.almacen when getUser reports it absent.
 */
package org.example.mislugares;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

public class MyData  extends Activity {
	private EditText name;
	private EditText mail;
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      
	      setContentView(R.layout.edit_mydata);
	      
	      name= findViewById(R.id.nombre);
	      mail= findViewById(R.id.direccion);
	      
	      // The usuario flag decides whether misDatos holds data to show; otherwise both fields
	      // start blank.
	      if (MainActivity.usuario){ 	   
    		  name.setText(MainActivity.misDatos.getNombre());
    		  mail.setText(MainActivity.misDatos.getDireccion());
	      }else{
	    	  name.setText("");
	    	  mail.setText("");  
	      }
	      
	   }
	 
	   
	 @Override 
		public boolean onCreateOptionsMenu(Menu menu) { 
	        MenuInflater inflater= getMenuInflater(); 
	        inflater.inflate(R.menu.edicion_lugar, menu); 
	        return true; 
	    } 
	    
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) { 	
		boolean resultado =true;		
			switch (item.getItemId()) {    
				case R.id.accion_guardar: guardarMisDatos(null); break;
				case R.id.accion_cancelar: finish(); break;
				default: 
					resultado= super.onOptionsItemSelected(item);
	    	}
	        return resultado; 
	    }
	    


	public void guardarMisDatos(View view) {
		
		 
			 // If either field is blank nothing is stored, but the screen still closes below.
			 if(!name.getText().toString().isEmpty() && !mail.getText().toString().isEmpty()){
				
				if(!MainActivity.usuario){
					// The first save creates the user with both coordinates at 0 and sets the
					// flag, so later saves edit this object in place.
					MainActivity.misDatos = new Friend(name.getText().toString(), mail.getText().toString(), 0, 0);
					MainActivity.usuario = true;
				}else{
					MainActivity.misDatos.setNombre(name.getText().toString());
					MainActivity.misDatos.setDireccion(mail.getText().toString());
				}
				
				
				SharedPreferences.Editor editor = MainActivity.pref.edit();
				editor.putString("name", name.getText().toString());
				editor.putString("mail", mail.getText().toString());		
				// commit writes synchronously, so the values are stored before the activity
				// closes.
				editor.commit();
				
				
				// The mail address is the key: an address already known keeps its stored name, and
				// only a new one is added with the current name.
				if(MainActivity.almacen.getUser(mail.getText().toString())){
					Log.e("findme", "ya existe el usuario");	
				}else{
					Log.e("findme", "no existe el usuario");	
					MainActivity.almacen.addUser(mail.getText().toString(),  name.getText().toString());
				}
			} 
			 finish();
    	}		 
}
