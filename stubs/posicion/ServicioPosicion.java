/*
 * Stand-in for the posicion PHP web service (http://service.example/posicion/), which can't be had here.
 * It answers the seven requests that AlmacenPHP2/3 send, from its own records kept in memory: each
 * user's name and last position, and who added whom. The app's URLs stay as written: the JVM settings
 * http.proxyHost=localhost and http.proxyPort=getPuerto() bring them here.
 */
package posicion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicioPosicion {
	/** mail -> {name, longitude, latitude}, the position null until one is reported */
	private final Map<String, String[]> usuarios= new HashMap<>();
	/** {mail, friendmail}, one a request, as rows of a table */
	private final List<String[]> amigos= new ArrayList<>();
	private final HttpServer servidor;
	/** Milliseconds that each answer waits, as on a slow network. */
	public volatile int retardo;

	/** Starts the service on a free port of this machine. */
	public ServicioPosicion() throws IOException {
		servidor= HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		servidor.createContext("/posicion/", this::atender);
		servidor.start();
	}

	public int getPuerto() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	private synchronized void atender(HttpExchange peticion) throws IOException {
		try {
			Thread.sleep(retardo);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Map<String, String> q= new HashMap<>();
		String consulta= peticion.getRequestURI().getRawQuery();
		for (String par : consulta == null ? new String[0] : consulta.split("&")) {
			String[] kv= par.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String ruta= peticion.getRequestURI().getPath();
		String mail= q.get("mail");
		String[] usuario= usuarios.get(mail);
		StringBuilder respuesta= new StringBuilder();
		switch (ruta.substring(ruta.lastIndexOf('/') + 1)) {
			case "getuser.php":
				if (usuario != null) respuesta.append("mail=").append(mail).append(";name=").append(usuario[0]).append(";end");
				break;
			case "adduser.php":
				usuarios.put(mail, new String[] {q.get("name"), null, null});
				respuesta.append("OK");
				break;
			case "addfriend.php":
				amigos.add(new String[] {mail, q.get("friendmail")});
				respuesta.append("OK");
				break;
			case "getfriend.php":
				for (String[] par : amigos) {
					if (par[0].equals(mail) && par[1].equals(q.get("friendmail"))) {
						respuesta.append("mail=").append(mail).append(";friendmail=").append(par[1]).append(";end");
						break;
					}
				}
				break;
			case "getmyfriends.php":
				for (String[] par : amigos) {
					String[] amigo= usuarios.get(par[1]);
					if (par[0].equals(mail) && amigo != null) {
						respuesta.append("mail=").append(par[1]).append(";name=").append(amigo[0]).append(";end\n");
					}
				}
				break;
			case "addposition.php":
				usuarios.put(mail, new String[] {q.get("name"), q.get("longitude"), q.get("latitude")});
				respuesta.append("OK");
				break;
			case "getposition.php":
				if (usuario != null && usuario[1] != null) {
					respuesta.append("mail=").append(mail).append(";name=").append(usuario[0]).append(";longitude=")
							.append(usuario[1]).append(";latitude=").append(usuario[2]).append(";end");
				}
				break;
			default:
				peticion.sendResponseHeaders(404, -1);
				peticion.close();
				return;
		}
		// Every answer ends in a line break: an empty answer is an empty line.
		byte[] cuerpo= respuesta.append('\n').toString().getBytes(StandardCharsets.UTF_8);
		peticion.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida= peticion.getResponseBody()) {
			salida.write(cuerpo);
		}
	}
}
