/*
 * Implements the store with synchronous HTTP GET calls to a PHP service, one request per method,
 * all run on the calling thread. getFriends is the composite one: it reads the current user's
 * candidate list line by line and asks getFriend whether each candidate also lists the current
 * user. For those who do, it fetches a position with getPosition and builds Friend objects with
 * coordinates. The write methods check that the first reply line is OK, and every method logs
 * failures and returns a default instead of throwing (false, an empty string or a partial list).
 * The current user's mail comes from the static MainActivity.misDatos, which must be set before
 * getFriends runs.
 */
package org.example.mislugares;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AlmacenPHP2 implements Almacen {

    @Override
    public ArrayList<Friend> getFriends(){
        Friend newFriend;
        ArrayList<Friend> listOfFriends= new ArrayList<Friend> ( );
        try {
            // If MainActivity.misDatos or its address is null, the exception lands in the catch at
            // the end and an empty list is returned.
            URL url = new URL("http://service.example/posicion/getmyfriends.php?mail="+URLEncoder.encode(MainActivity.misDatos.getDireccion(), "UTF-8"));

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
           	    /*Realizamos la lectura de todas las variables... */
                String mailAmigo;
                int posNombre=0;
                int posFin=0;
                int posLongitud=0;
                int posLatitud=0;

                String templine = reader.readLine();

                // Ends at end of stream or at the first empty line; any lines after an empty one
                // are not read.
                while (templine != null && !templine.equals("")){
                    Log.e("findme:almacen:getfriends",templine);
                    posNombre = templine.indexOf(";name=", 0);
                    posFin = templine.indexOf(";end", 0);
                    mailAmigo = templine.substring(5, posNombre);

                    // The candidate goes first and the current user second, so this asks whether
                    // the candidate lists the current user. A one-sided candidate gets zero
                    // coordinates and foto1, and a mutual friend gets foto2.
                    if(!getFriend(mailAmigo, MainActivity.misDatos.getDireccion())){
                        newFriend = new Friend(templine.substring(posNombre+6, posFin),mailAmigo,0,0, R.drawable.foto1);
                        listOfFriends.add(newFriend);
                    }else{
                        Log.e("findme:almacen:getfriends",mailAmigo+":-)");
                        //haber amigo el, es mi amigo por lo tanto hay que ir por su posición

                        String nombre = templine.substring(posNombre+6, posFin);
                        // Reusing templine for the position reply does not disturb the loop,
                        // because the next list line is read fresh at the bottom.
                        templine = getPosition(mailAmigo);
                        Log.e("findme:almacen:getfriends-",templine);
                        if (templine.equals("")){
                            //sin posición guardada, como un amigo que no me ha añadido
                            listOfFriends.add(new Friend(nombre, mailAmigo, 0, 0, R.drawable.foto2));
                        }else{
                            // The position line carries the markers ;name=, ;longitude=,
                            // ;latitude= and ;end in that order, and the offsets 6, 11 and 10 are
                            // their lengths. For example
                            // ...;name=Ana;longitude=-3.7;latitude=40.4;end gives name Ana,
                            // longitude -3.7 and latitude 40.4.
                            posNombre = templine.indexOf(";name=", 0);
                            posLongitud = templine.indexOf(";longitude=", 0);
                            posLatitud = templine.indexOf(";latitude=", 0);
                            posFin = templine.indexOf(";end", 0);
                            Log.e("findme:almacen:getfriends","name="+templine.substring(posNombre+6, posLongitud)+";longitude="+Double.valueOf(templine.substring(posLongitud+11, posLatitud))+";latitude="+Double.valueOf(templine.substring(posLatitud+10, posFin)));
                            // A malformed number throws NumberFormatException, which leaves the
                            // loop through the outer catch. The friends added before it are still
                            // returned.
                            newFriend = new Friend(templine.substring(posNombre+6, posLongitud),mailAmigo,Double.valueOf(templine.substring(posLongitud+11, posLatitud)),Double.valueOf(templine.substring(posLatitud+10, posFin)), R.drawable.foto2);
                            listOfFriends.add(newFriend);
                        }
                    }

                    templine = reader.readLine();
                }
                reader.close();
            }else{
                Log.e("findme:almacen:getfriends", conexion.getResponseMessage());
            }
        } catch (Exception e) {
            Log.e("findme:almacen:getfriends", e.getMessage(), e);
        }
        // Empty on a non-200 reply or an early exception; partial when a later line fails.
        return listOfFriends;
    }

    @Override
    public String getPosition(String mail){
        String result="";
        try {
            URL url = new URL("http://service.example/posicion/getposition.php?mail="+URLEncoder.encode(mail, "UTF-8"));

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
           	    /*Realizamos la lectura de todas las variables... */
                result = reader.readLine();
                reader.close();
                Log.e("findme:almacen:getPosition",result);
            }else{
                Log.e("findme:almacen:getPosition",conexion.getResponseMessage());
            }
            conexion.disconnect();
        }catch (Exception e) {
            Log.e("findme:almacen:getPosition", e.getMessage(), e);
            result = "";
        }

        return result;
    }

    /**
     * Does nothing, so a name change is never sent from this class.
     */
    public void updateUser(String mail , String name){

    }

    @Override
    public void addPosition(String name , String mail , String longitude, String latitude ){
        try{
            // The log shows the raw values, while the request below uses the URL-encoded ones. The
            // two timestamps are read separately and can differ.
            Log.e("findme:almacen:addposition","http://service.example/posicion/addposition.php?mail="+mail+"&name="+name+"&longitude="+longitude+"&latitude="+latitude+"&date="+System.currentTimeMillis());
            // date is the current epoch time in milliseconds, so each request URL is distinct.
            URL url = new URL("http://service.example/posicion/addposition.php?mail="+URLEncoder.encode(mail, "UTF-8")+"&name="+URLEncoder.encode(name, "UTF-8")+"&longitude="+URLEncoder.encode(longitude, "UTF-8")+"&latitude="+URLEncoder.encode(latitude, "UTF-8")+"&date="+System.currentTimeMillis());

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                String status = reader.readLine();
                // An empty body makes status null, and equals then throws NullPointerException,
                // which is only logged.
                if (!status.equals("OK")) {
                    Log.e("findme:almacen:addposition","Error en servicio Web nueva");
                }
            }else{
                Log.e("findme:almacen:addposition",conexion.getResponseMessage());
            }
            conexion.disconnect();
        } catch (Exception e) {
            Log.e("findme:almacen:addposition", e.getMessage(), e);
        }
    }

    @Override
    public void addFriend(String mail , String friendmail){
        try {
            // Also adds the millisecond timestamp as date, which AlmacenPHP's friend task does not
            // send.
            URL url = new URL("http://service.example/posicion/addfriend.php?mail="+URLEncoder.encode(mail, "UTF-8")+"&friendmail="+URLEncoder.encode(friendmail, "UTF-8")+"&date="+System.currentTimeMillis());
            Log.e("findme:almacen:addfriend","http://service.example/posicion/addfriend.php?mail="+mail+"&friendmail="+friendmail+"&date="+System.currentTimeMillis());
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                String status = reader.readLine();
                if (!status.equals("OK")) {
                    Log.e("findme:almacen:addfriend","Error en servicio Web nueva");
                }
            }else{
                Log.e("findme:almacen:addfriend",conexion.getResponseMessage());
            }
            conexion.disconnect();
        } catch (Exception e) {
            Log.e("findme:almacen:addfriend", e.getMessage(), e);
        }
    }

    @Override
    public boolean getFriend(String mail , String friendmail){
        boolean result= false;

        try {
            URL url = new URL("http://service.example/posicion/getfriend.php?mail="+URLEncoder.encode(mail, "UTF-8")+"&friendmail="+URLEncoder.encode(friendmail, "UTF-8"));

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
           	    /*Realizamos la lectura de todas las variables... */
                String templine = reader.readLine();
                if(!templine.equals("")){
                    Log.e("findme:almacen:getfriend ",templine);
                    reader.close();
                    result = true;
                }else{
                    reader.close();
                }
            }else{
                Log.e("findme:almacen:getfriend", conexion.getResponseMessage());
            }
        }catch (Exception e) {
            Log.e("findme:almacen:getfriend", e.getMessage(), e);
        }

        return result;
    }

    @Override
    public boolean getUser(String mail){
        boolean result= false;

        try {
            URL url = new URL("http://service.example/posicion/getuser.php?mail="+URLEncoder.encode(mail, "UTF-8"));

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
           	    /*Realizamos la lectura de todas las variables... */
                String templine = reader.readLine();
                if(!templine.equals("")){
                    reader.close();
                    result = true;
                }else{
                    reader.close();
                }
            }else{
                Log.e("findme:almacen:getuser", conexion.getResponseMessage());
            }
        }catch (Exception e) {
            Log.e("findme:almacen:getuser", e.getMessage(), e);
        }

        return result;
    }

    @Override
    public void addUser(String mail , String name){
        try {
            // The logged URL encodes only the name, while the request URL encodes both mail and
            // name.
            Log.e("findme:almacen:adduser","http://service.example/posicion/adduser.php?mail="+mail+"&name="+URLEncoder.encode(name, "UTF-8")+"&date="+System.currentTimeMillis());
            URL url = new URL("http://service.example/posicion/adduser.php?mail="+URLEncoder.encode(mail, "UTF-8")+"&name="+URLEncoder.encode(name, "UTF-8")+"&date="+System.currentTimeMillis());

            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

            if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                String status = reader.readLine();
                if (!status.equals("OK")) {
                    Log.e("findme:almacen:adduser","Error en servicio Web nueva");
                }
            }else{
                Log.e("findme:almacen:adduser",conexion.getResponseMessage());
            }
            conexion.disconnect();
        } catch (Exception e) {
            Log.e("findme:almacen:adduser", e.getMessage(), e);
        }
    }
}
