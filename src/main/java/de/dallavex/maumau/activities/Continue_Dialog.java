/*
 * Builds a dialog that shows the round count and, from the stored player balances, who owes how
 * much to whom. init must run before the dialog is shown, because onCreate reads the Persistence
 * application object and attaches the two click listeners stored by init. onCreate copies the
 * stored name-to-balance map into new Spieler objects, calc splits them into debtors and creditors
 * sorted by balance, and showResults adds one TextView per payment to the dialog layout. Amounts
 * are printed in DM, with half that value shown as euro.
 */
package de.dallavex.maumau.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dallavex.maumau.R;
import de.dallavex.maumau.datamodel.Persistence;
import de.dallavex.maumau.datamodel.Spieler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Continue_Dialog extends Dialog {

    private Persistence persistence;

    /**
     * Players with a negative balance, filled by calc and sorted with the most negative first.
     */
    private List<Spieler> schuldnerListe = new ArrayList<Spieler>();
    /**
     * Players with a balance of zero or more; zero-balance players land here too, and sorting puts
     * the smallest credit first.
     */
    private List<Spieler> glaeubigerListe = new ArrayList<Spieler>();

    private View.OnClickListener dialogConfirmedListener;
    private View.OnClickListener dialogCanceledListener;

    private ArrayList<Spieler> tempplayerList;


    //Standardkonstruktor
    public Continue_Dialog(){
        super(null);
    }

    //Konstruktor mit Activity als Context
    public Continue_Dialog(Activity activity){
        super(activity);
    }

    /**
     * Must be called before show, since onCreate dereferences persistence and wires the buttons
     * with these listeners; the cast fails unless the Activity's application context is the
     * Persistence instance.
     */
    public void init(Activity activity, Menu.DialogConfirmedListener dialogConfirmedListener, Menu.DialogCanceledListener dialogCanceledListener){
        persistence = (Persistence)activity.getApplicationContext();
        this.dialogConfirmedListener = dialogConfirmedListener;
        this.dialogCanceledListener = dialogCanceledListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.continue_dialog);

        Button button_dialog_confirm = (Button)findViewById(R.id.button_continue_dialog_confirm);
        Button button_dialog_cancel = (Button)findViewById(R.id.button_continue_dialog_cancel);

        button_dialog_confirm.setOnClickListener(dialogConfirmedListener);
        button_dialog_cancel.setOnClickListener(dialogCanceledListener);

        // Beschreibung
        TextView view = (TextView)findViewById(R.id.dialog_description);

        //Rundenanzahl übernehmen
        TextView roundCount = (TextView) findViewById(R.id.continious_dialog_roundcount_value);
        roundCount.setText(String.valueOf(persistence.getSharedPrefsRoundCount()));

        /*    Tempplayerliste anlegen   ----   zum Zählen des Gewinn und Guthaben pro Spieler   */
        //Liste Spieler - Saldo laden
        Map<String, Float> map = persistence.getSharedPrefsPlayerlist();
        // Each map entry becomes a new Spieler holding only name and saldo; map iteration order
        // sets the starting order that calc then sorts.
        tempplayerList = new ArrayList();
        for(String player : map.keySet()){
            Spieler s = new Spieler(player);
            System.out.println(s);
            s.setSaldo(map.get(player));
            tempplayerList.add(s);
        }

        /**   Saldo darstellen   */
        calc();
        showResults();
    }

    /**
     * A balance below zero makes a debtor and anything else a creditor; both lists sort ascending,
     * so debtors -30, -5 stay in that order and creditors 0, 10, 20 come smallest first.
     */
    private void calc(){

        for(Spieler spieler : tempplayerList) {
            //teile die Spieler in Schuldner und Gläubiger auf
            if(spieler.getSaldo() < 0.00) schuldnerListe.add(spieler);
            else glaeubigerListe.add(spieler);
        }

        //Sortiere die Listen
        Collections.sort(schuldnerListe,new SaldoAscendingComperator());
        Collections.sort(glaeubigerListe, new SaldoAscendingComperator());
    }

    /**
     * Works on absolute balances in tempSaldoMap and lets each debtor pay the creditors in list
     * order, lowering both sides by the amount paid. Example: A -30, B +10, C +20 gives A 30, B
     * 10, C 20; against B, 30 > 10, so A pays B 10, A drops to 20 and B to 0; against C the
     * amounts are equal, so A pays C 20 and both become 0. Each creditor then gets a line ending
     * in ---.
     */
    public void showResults(){
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dialog_layout);
        //Map, die die Salden aller Spieler als positive Beträge enthält
        Map<Spieler, Float> tempSaldoMap = new ConcurrentHashMap<Spieler, Float>();

        for(Spieler s : tempplayerList){
            float saldo = s.getSaldo();
            // Debtors are turned positive so every comparison below works on amounts owed or due.
            if(schuldnerListe.contains(s)) saldo*=-1;

            tempSaldoMap.put(s,saldo);
        }

        for(Spieler schuldner : schuldnerListe) {
            //SpielerName an: --
            TextView spielerName = new TextView(getContext());
            linearLayout.addView(spielerName);
            spielerName.setText(schuldner.getName() + " an:");
            spielerName.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);

            //Gläubigerliste darstellen
            for(Spieler glaeubiger : glaeubigerListe) {
                // The debtor still owes more than this creditor is due, so the creditor is paid in
                // full and drops to zero while the debtor keeps the rest.
                if(tempSaldoMap.get(schuldner)>tempSaldoMap.get(glaeubiger)) {
                    printGlaeubige(glaeubiger.getName(), tempSaldoMap.get(glaeubiger), linearLayout);
                    tempSaldoMap.put(schuldner, tempSaldoMap.get(schuldner) - tempSaldoMap.get(glaeubiger));
                    tempSaldoMap.put(glaeubiger, 0.0F);
                }
                else if(tempSaldoMap.get(schuldner)<tempSaldoMap.get(glaeubiger)) {
                    // The creditor is due more, so the debtor pays all that is left and drops to
                    // zero; later creditors in this loop then get a zero amount, which prints
                    // nothing.
                    printGlaeubige(glaeubiger.getName(), tempSaldoMap.get(schuldner), linearLayout);
                    tempSaldoMap.put(glaeubiger, tempSaldoMap.get(glaeubiger) - tempSaldoMap.get(schuldner));
                    tempSaldoMap.put(schuldner, 0.0F);
                }

                else {
                    // Equal amounts settle both sides exactly and set both to zero.
                    printGlaeubige(glaeubiger.getName(), tempSaldoMap.get(schuldner), linearLayout);
                    tempSaldoMap.put(glaeubiger,0.0F);
                    tempSaldoMap.put(schuldner,0.0F);
                }
            }
        }
        for(Spieler glaeubiger : glaeubigerListe){
            //SpielerName: ---
            TextView spielerName = new TextView(getContext());
            linearLayout.addView(spielerName);
            spielerName.setText(glaeubiger.getName() + ": ---");
            spielerName.setTextAppearance(getContext(),android.R.style.TextAppearance_Large);
        }

    }

    /**
     * Skips amounts of zero or less, so drained debtors and creditors who are already paid produce
     * no line; a value of 7.5 shows as 7.50 DM and 3.75 € in the default locale's number format.
     */
    private void printGlaeubige(String glaeubiger, float value, LinearLayout linearLayout){
        if(value > 0) {
            TextView erhaltenderSpieler = new TextView(getContext());
            erhaltenderSpieler.setTextColor(ContextCompat.getColor(getContext(),R.color.textview_continueDialog_black));

            linearLayout.addView(erhaltenderSpieler);
            erhaltenderSpieler.setText(" - " + glaeubiger + ": " + new DecimalFormat("0.00").format(value) + " DM   (" + new DecimalFormat("0.00").format(value/2) + "\u20AC)");
        }
    }

    /**
     * Orders players by saldo ascending, and equal balances compare as 0; Collections.sort is
     * stable, so players with equal balances keep their earlier order.
     */
    public class SaldoAscendingComperator implements Comparator{
        public int compare(Object o1, Object o2) {
            Spieler s1 = (Spieler) o1;
            Spieler s2 = (Spieler) o2;
            if(s1.getSaldo() > s2.getSaldo()) return 1;
            else if(s1.getSaldo() < s2.getSaldo()) return -1;
            else return 0;
        }
    }
}
