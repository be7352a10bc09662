/*
 * Implements the store with only two real operations: addPosition and addFriend each start a
 * background AsyncTask that sends a GET request with URL-encoded query parameters, and the caller
 * then blocks up to four seconds on get. The lookup methods return fixed values (true, an empty
 * string, an empty list), and addUser and updateUser do nothing. A task reports failure by logging
 * and cancelling itself, which makes get throw a CancellationException that the caller swallows.
 * The caller returns normally either way.
 */
package org.example.mislugares;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AlmacenPHP implements Almacen {

    /**
     * Set from the constructor; no method here reads it.
     */
    private final Context contexto;

    public AlmacenPHP(Context context) {
        this.contexto = context;
    }

    @Override
    public ArrayList<Friend> getFriends() {
        // Always a new empty list; no request is made.
        return new ArrayList<Friend>();
    }

    /**
     * Returns a new empty Vector whatever its arguments; nothing in this class starts it.
     */
    private class TareaLista extends AsyncTask<Integer,Void,Vector<String>> {
        protected Vector<String> doInBackground(Integer... numero) {
            Vector<String> resultado = new Vector<>();
            return resultado;
        }
            }

    @Override
    public void addPosition(String nombre , String mail, String longitud, String latitud ){
        try{
            TareaGuardarPosicion tarea = new TareaGuardarPosicion();
            // Argument order must match the dato indexes read by TareaGuardarPosicion: name, mail,
            // longitude, latitude.
            tarea.execute(nombre,mail,longitud,latitud);

            // The result type is Void, so this call only waits. After four seconds a
            // TimeoutException is caught and the task keeps running in the background, while every
            // other failure falls into the catch blocks below and is dropped.
            tarea.get(4,TimeUnit.SECONDS);
        } catch (TimeoutException | CancellationException e) {

        } catch (Exception e) {

        }
    }

    @Override
    public void addFriend(String mail , String friendMail){
        try{
            TareaGuardarFriend tarea = new TareaGuardarFriend();
            tarea.execute(mail,friendMail);

            // Same four-second wait as addPosition; timeouts, cancellations and any other
            // exception are all discarded.
            tarea.get(4,TimeUnit.SECONDS);
        } catch (TimeoutException | CancellationException e) {

        } catch (Exception e) {

        }
    }

    @Override
    public boolean getFriend(String mail , String friendmail){


        // Always reports that the friendship exists, without asking the service.
        return true;
    }

    @Override
    public boolean getUser(String mail){



        // Always reports that the user exists, without asking the service.
        return true;
    }

    @Override
    public String getPosition(String mail){



        // Always the empty string; no position is fetched.
        return "";
    }



    @Override
    public void addUser(String mail , String name){



    }

    @Override
    public void updateUser(String mail , String name){


    }






    /**
     * Expects exactly four strings in dato. Fewer would throw ArrayIndexOutOfBoundsException,
     * which the catch below turns into a logged cancel.
     */
    private class TareaGuardarPosicion extends AsyncTask<String,Void,Void> {
        protected Void doInBackground(String... dato) {

            try {
                URL url = new URL("http://service.example/posicion/nuevo.php?nombre="+URLEncoder.encode(dato[0], "UTF-8")+"&mail="+URLEncoder.encode(dato[1], "UTF-8")+"&longitud="+URLEncoder.encode(dato[2], "UTF-8")+"&latitud="+URLEncoder.encode(dato[3], "UTF-8"));

                HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

                // Success needs both HTTP 200 and a first body line of exactly OK. An empty body
                // makes status null, and equals then throws into the catch, which also cancels.
                if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                    String status = reader.readLine();
                    if (!status.equals("OK")) {
                        Log.e("findme","Error en servicio Web nueva");
                        cancel(true);
                    }
                }else{
                    Log.e("findme",conexion.getResponseMessage());
                    cancel(true);
                }
                conexion.disconnect();
            } catch (Exception e) {
                Log.e("findme", e.getMessage(), e);
                cancel(true);
            }
            return null;
        }
    }

    /**
     * Same flow as TareaGuardarPosicion, with two values, mail then friend mail, and no date
     * parameter.
     */
    private class TareaGuardarFriend extends AsyncTask<String,Void,Void> {
        protected Void doInBackground(String... dato) {

            try {
                URL url = new URL("http://service.example/posicion/addfriend.php?mail="+URLEncoder.encode(dato[0], "UTF-8")+"&friendmail="+URLEncoder.encode(dato[1], "UTF-8"));

                HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

                if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                    String status = reader.readLine();
                    if (!status.equals("OK")) {
                        Log.e("findme","Error en servicio Web nueva");
                        cancel(true);
                    }
                }else{
                    Log.e("findme",conexion.getResponseMessage());
                    cancel(true);
                }
                conexion.disconnect();
            } catch (Exception e) {
                Log.e("findme", e.getMessage(), e);
                cancel(true);
            }
            return null;
        }
    }
}
