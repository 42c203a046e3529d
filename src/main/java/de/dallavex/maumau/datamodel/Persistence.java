/*
 * Holds the app-wide game state as the Application object: the ordered player list, the turn
 * pointer, the round counter and the winner. Players are appended in turn order, nextPlayer cycles
 * through them, and nextRound resets the turn and every player's card selection. saveGame writes
 * each player's saldo to SharedPreferences under a key made of list index plus name, with the
 * round counter beside it, and loadGame rebuilds the list from those keys in index order.
 * setSharedPrefs must be called before any method that reads or writes stored data.
 */
package de.dallavex.maumau.datamodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import de.dallavex.maumau.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Persistence extends Application {

    /**
     * List order is both the turn order and the index used in saved keys.
     */
    private LinkedList<Spieler> playerList = new LinkedList<>();
    private int currentPlayerIndex = 0;
    private int roundCount = 0;
    private final static String ROUND_COUNT = "roundcounter";
    private SharedPreferences sharedPreferences;
    private Spieler gewinner;

    public void createAndAddNewPlayer(String playerName) {
        playerList.addLast(new Spieler(playerName));
        Log.i(getClass().toString(), "new player: " + playerName + " created and added");
    }

    public void createAndAddNewPlayer(String playerName, float saldo) {
        Spieler s = new Spieler(playerName);
        s.setSaldo(saldo);
        playerList.addLast(s);
        Log.i(getClass().toString(), "new player: " + playerName + " created and added with saldo " + saldo);
    }

    public Spieler getCurrentPlayer() {
        return playerList.get(currentPlayerIndex);
    }

    /**
     * Wraps after the last player, so with three players index 2 goes back to 0.
     */
    public void nextPlayer() {
        if (currentPlayerIndex < playerList.size() - 1) {
            currentPlayerIndex++;
        } else {
            currentPlayerIndex = 0;
        }
    }

    public LinkedList<Spieler> getPlayerList() {
        // Copies the list, but the Spieler objects inside are shared.
        return new LinkedList<>(this.playerList);
    }

    public Spieler getGewinner() {
        return gewinner;
    }

    public void setGewinner(Spieler gewinner) {
        this.gewinner = gewinner;
    }

    /**
     * Starts the round at the first player and gives each player a fresh list of five zero slots.
     */
    public void nextRound() {
        currentPlayerIndex = 0;
        for (Spieler s : playerList) {
            ArrayList<Integer> karten = new ArrayList<>();
            karten.add(0, 0);
            karten.add(1, 0);
            karten.add(2, 0);
            karten.add(3, 0);
            karten.add(4, 0);
            s.setAusgewaehlteKarten(karten);
        }
    }

    public void clearPlayerList() {
        playerList = new LinkedList<>();
        currentPlayerIndex = 0;
        roundCount = 0;
    }

    public void setSharedPrefs(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    public void clearSavedGames() {
        sharedPreferences.edit().clear().commit();
    }

    public void saveGame() {
        if (!playerList.isEmpty()) {
            Log.d(getClass().toString(), "put result in shared preference");
            // Cleared synchronously first so keys left from an earlier, larger game do not remain
            // beside the new ones.
            sharedPreferences.edit().clear().commit();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (int i = 0; i < playerList.size(); i++) {
                Spieler s = playerList.get(i);
                Log.i(getClass().toString(), "put: " + s.getName() + " : " + s.getSaldo());
                // Key is index then name, so player 2 named Lena is stored under "2Lena".
                editor.putFloat(i + s.getName(), s.getSaldo());
            }
            editor.putInt(ROUND_COUNT, roundCount);
            Log.i(getClass().toString(), "put: Round Counter: " + roundCount);
            editor.apply();
            Toast.makeText(this, R.string.menu_sharedPref_saved, Toast.LENGTH_SHORT).show();
        }

    }

    public void loadGame() {
        clearPlayerList();
        currentPlayerIndex = 0;
        // One array slot per stored key except the round counter.
        String[] playerArray = new String[sharedPreferences.getAll().keySet().size() - 1];
        Map<String, Float> map = new HashMap<>();
        for (String s : sharedPreferences.getAll().keySet()) {

            //roundCounter wird gesondert behandelt
            if (s.equals(ROUND_COUNT)) {
                roundCount = sharedPreferences.getInt(s, 0);
                continue;
            } else {
                //extract player name behind the leading index digit
                String name = s.substring(1, s.length());

                //sorts based on the integer
                playerArray[Integer.parseInt(s.substring(0, 1))] = name;
                map.put(name, sharedPreferences.getFloat(s, 0));
            }
        }

        //adds players in correct order
        for (String s : playerArray) {
            createAndAddNewPlayer(s, map.get(s));
        }

    }

    public Map<String, Float> getSharedPrefsPlayerlist() {
        Map<String, Float> retVal = new HashMap<>();
        for (String s : sharedPreferences.getAll().keySet()) {
            if (!s.equals(ROUND_COUNT)) {
                // Strips the index digit, so the map is keyed by name alone and keeps no order.
                String spielerName = s.substring(1, s.length());
                retVal.put(spielerName, sharedPreferences.getFloat(s, 0));
            }
        }
        return retVal;
    }

    public int getSharedPrefsRoundCount() {
        return sharedPreferences.getInt(ROUND_COUNT, 0);
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void increaseRoundCount() {
        roundCount++;
    }
}
