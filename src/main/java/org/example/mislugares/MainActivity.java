/*
 * Main screen: shows Friends.vectorFriends and turns GPS fixes into shared state. Its static
 * fields are read by the other screens and reset by the tests. Only when both name and mail are
 * saved does it mark the user as known, load the list from almacen and send each fix there.
 * Otherwise the list stays as Friends has it and fixes are only kept locally. The list is
 * refetched whenever a screen started for a result returns, and it is rebuilt into the adapter on
 * each resume.
 */
package org.example.mislugares;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends ListActivity implements LocationListener {
	static Almacen almacen;
	static SharedPreferences pref;
	static Friend misDatos;
	static boolean usuario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref= PreferenceManager.getDefaultSharedPreferences(this);
		almacen= new AlmacenPHP3(this);
		// Both keys are needed; with only one saved, the app acts as if no data were saved.
		if (pref.contains("name") && pref.contains("mail")) {
			misDatos= new Friend(pref.getString("name", ""), pref.getString("mail", ""), 0, 0);
			usuario= true;
			Friends.vectorFriends= almacen.getFriends();
		}
		pedirPosicion();
	}

	private void pedirPosicion() {
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager manejador= (LocationManager) getSystemService(LOCATION_SERVICE);
			// A minimum time and distance of 0 ask for every fix the GPS provider gives.
			manejador.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		} else {
			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked; a denial ends here without asking again.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) pedirPosicion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the list as it stands, so that a friend removed in FriendView stays removed.
		setListAdapter(new ArrayAdapter<Friend>(this, android.R.layout.simple_list_item_1, Friends.vectorFriends));
	}

	@Override
	protected void onListItemClick(ListView listView, View vista, int posicion, long id) {
		Intent intent= new Intent(this, FriendView.class);
		intent.putExtra("id", (long) posicion);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado= true;
		switch (item.getItemId()) {
			case R.id.accion_mis_datos: startActivityForResult(new Intent(this, MyData.class), 0); break;
			// MyFriend reads misDatos, so my data are asked for first.
			case R.id.accion_anyadir_amigo: startActivityForResult(new Intent(this, usuario ? MyFriend.class : MyData.class), 0); break;
			default: resultado= super.onOptionsItemSelected(item);
		}
		return resultado;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored, so even a cancelled screen refetches the list;
		// without a user the list is left alone.
		if (usuario) Friends.vectorFriends= almacen.getFriends();
	}

	@Override
	public void onLocationChanged(Location location) {
		Friends.posicionActual= new GeoPunto(location.getLongitude(), location.getLatitude());
		if (usuario) {
			// Sends the name, the mail, then the longitude and latitude as String.valueOf text,
			// e.g. -0.75 becomes "-0.75".
			almacen.addPosition(misDatos.getNombre(), misDatos.getDireccion(),
					String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
		}
	}
}
