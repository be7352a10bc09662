/*
 * Declares the store's operations on users, friendships and positions, all keyed by mail address,
 * which each implementation backs with a remote service or with fixed values.
 */
package org.example.mislugares;

import java.util.ArrayList;

public interface Almacen{
        ArrayList<Friend> getFriends();
        void addPosition(String name, String mail, String longitud, String latitud);
        void addFriend(String mail, String friendmail);
        boolean getFriend(String mail, String friendmail);
        boolean getUser(String mail);
        String getPosition(String mail);
        void addUser(String mail, String name);
        void updateUser(String mail, String name);

}
