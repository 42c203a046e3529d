/*
 * A player with a name, a float saldo and a list of five integer card-selection slots that start
 * at zero.
 */
package de.dallavex.maumau.datamodel;

import java.util.ArrayList;

public class Spieler {


    private String name;

    private ArrayList<Integer> ausgewaehlteKarten = new ArrayList<>();

    private float playerSaldo;

    public Spieler(String name) {
        this.name = name;
        // Fills all five slots so index 0 to 4 can be read or set at once, matching the list built
        // in nextRound.
        for (int i = 0; i < 5; i++) {
            this.ausgewaehlteKarten.add(0);
        }

    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Integer> getAusgewaehlteKarten() {
        return ausgewaehlteKarten;
    }

    /**
     * Keeps the given list itself, so later changes through the caller's reference show here.
     */
    public void setAusgewaehlteKarten(ArrayList<Integer> ausgewaehlteKarten) {
        this.ausgewaehlteKarten = ausgewaehlteKarten;
    }


    public float getSaldo() {
        return playerSaldo;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public void setSaldo(float saldo) {
        this.playerSaldo = saldo;
    }
}
