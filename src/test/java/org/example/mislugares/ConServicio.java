/*
 * Base of the Robolectric tests: each test gets reset static state and its own ServicioPosicion,
 * and the JVM's HTTP proxy settings send the app's requests to that service's port. empezarApp
 * starts MainActivity, and siguiente builds the screen an activity started, so tests can walk the
 * app screen by screen.
 */
package org.example.mislugares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import posicion.ServicioPosicion;

/** Each test starts as the app's process does, against a new stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServicio {
	protected ServicioPosicion servicio;

	@Before
	public void empezar() throws Exception {
		new Friends();
		// These statics outlive an activity, so without this a user saved in one test would carry
		// into the next.
		MainActivity.usuario= false;
		MainActivity.misDatos= null;
		servicio= new ServicioPosicion();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(servicio.getPuerto()));
		// With the permission granted, MainActivity registers for GPS at once instead of asking,
		// so tests can simulate fixes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void parar() {
		servicio.parar();
	}

	/** Starts MainActivity, with my data saved first when name is not null. */
	protected MainActivity empezarApp(String name, String mail) {
		if (name != null) {
			// commit writes the keys before MainActivity's onCreate reads them.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("name", name).putString("mail", mail).commit();
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Builds the screen that the given one started last, which must be of the given class. */
	protected <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
		Intent intent= shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		// The screen is built from the started intent so its extras, such as "id", reach it.
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	protected static EditText campo(Activity pantalla, int id) {
		return pantalla.findViewById(id);
	}

	protected static String texto(Activity pantalla, int id) {
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}
}
