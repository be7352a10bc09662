/*
 * Runs as a JUnit test and prints the title, the service's port and every row's toString. Without
 * -Dname both properties are null, so nothing is saved and the local Friends list is shown.
 */
package org.example.mislugares;

import org.junit.Test;

/**
 * The app's start here (not a test): MainActivity in Robolectric against the stand-in web service,
 * printing its list. With -Dname=N -Dmail=M the app starts with those data saved.
 */
public class StartApp extends ConServicio {

	@Test
	public void start() {
		MainActivity app= empezarApp(System.getProperty("name"), System.getProperty("mail"));
		System.out.println(app.getTitle() + ", web service on localhost:" + servicio.getPuerto());
		for (int i= 0; i < app.getListAdapter().getCount(); i++) {
			System.out.println("  " + app.getListAdapter().getItem(i));
		}
	}
}
