/*
 * Keeps the friend entries in one static list shared by every screen, seeded with sample data,
 * where an entry's id is its list index.
 */
package org.example.mislugares;

import java.util.ArrayList;
import java.util.List;

public class Friends {
	static final String TAG = "MisLugares";
	
	protected static List<Friend> vectorFriends = ejemploLugares();
	protected static GeoPunto posicionActual = new GeoPunto(0.0,0.0);
	
	public Friends() { 
		// Creating an instance replaces the shared list with fresh sample data, dropping any
		// earlier additions or deletions.
		vectorFriends= ejemploLugares();
	}
    
	static Friend elemento(int id) { 
		return vectorFriends.get(id); 
	} 
    
	static void anyade(Friend lugar) { 
		vectorFriends.add(lugar); 
    } 
	
	static int nuevo() { 
		// Devuelve el identificador del nuevo elemento
		Friend lugar= new Friend();
		vectorFriends.add(lugar);
        // The new entry is last, so its id is size-1; with the four sample entries that is 4.
        return vectorFriends.size()-1;        
	} 
	
	/**
	 * Every entry after id moves down one index, so its id changes too.
	 */
	static void borrar(int id) { 
		vectorFriends.remove(id);
	}
	
	public static int size() {
        return vectorFriends.size();
    }
    
    public static ArrayList<Friend> ejemploLugares() {
    	ArrayList<Friend> lugares = new ArrayList<Friend>();
    	lugares.add(new Friend("Ana Torres", "ana@correo.example", -0.166093, 38.995656, R.drawable.foto1));
    	lugares.add(new Friend("Luis Moreno", "luis@correo.example",  -0.190642,38.925857, R.drawable.foto2));
    	lugares.add(new Friend("Marta Gil", "marta@correo.example",  -0.295058,38.867180, R.drawable.foto3));
    	lugares.add(new Friend("Marta Gil", "marta@correo.example",  -0.295058,38.867180, R.drawable.foto3));
    	return lugares;
    }
}
