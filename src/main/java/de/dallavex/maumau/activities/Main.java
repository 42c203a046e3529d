/*
 * Scoring screen for one player at a time: plus and minus buttons count the point cards left in
 * hand, each count held between 0 and 4, and the running sum is shown in DM with half that amount
 * in euro. Next player stores the five counts on the current Spieler, advances the shared
 * Persistence turn and loads the new player's counts. The winner switch marks the current player
 * as round winner, zeroes and locks that player's counts and reveals the doubling switch. Next
 * round takes the stored counts of each player, subtracts their worth from that player's saldo and
 * adds the total to the winner.
 */
package de.dallavex.maumau.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import de.dallavex.maumau.R;
import de.dallavex.maumau.datamodel.Persistence;
import de.dallavex.maumau.datamodel.Spieler;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Main extends AppCompatActivity implements View.OnClickListener {

    //Karten-Werte
    private static final int VALUE_BUBE     = 20;
    /**
     * Card values are in hundredths of a DM: the counted sum is divided by 100, so one Ass adds
     * 1.10 DM.
     */
    private static final int VALUE_DAME     = 30;
    private static final int VALUE_KOENIG   = 40;
    private static final int VALUE_ZEHN     = 100;
    private static final int VALUE_ASS      = 110;

    //Buttons und Switches
    private Button b_b_plus, b_b_minus, b_d_plus, b_d_minus, b_k_plus, b_k_minus, b_z_plus, b_z_minus, b_a_minus, b_a_plus, b_naechsterSpieler, b_naechsteRunde;
    /**
     * s_gewinner marks the current player as round winner; s_bube doubles every amount and is made
     * visible only while s_gewinner is on.
     */
    private Switch s_gewinner, s_bube;

    //Variablen in denen die Anzahl der ausgewählten Karten angezeigt wird
    private TextView tv_b, tv_d, tv_k, tv_z, tv_a;
    /**
     * The five counter TextViews are the only store of the on-screen counts: every calculation
     * parses their text back, so they must always hold a plain integer.
     */
    private TextView tv_summe;

    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Activity reference kept for the inner listeners that build dialogs.
     */
    private Context context;
    private Persistence persistence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        context = this;

        // The application object holds the shared game state; the cast fails if the app's
        // Application class is not Persistence.
        persistence = (Persistence)getApplicationContext();

        // Views must be bound before setPlayerName and berechneSumme, which read and write them.
        initComponents();

        setPlayerName();

        berechneSumme();
    }

    /**
     * Binds every card's plus and minus buttons to this activity's onClick, which tells them apart
     * by identity; the two action buttons and the winner switch get their own listeners, and
     * s_bube gets none here.
     */
    private void initComponents(){

        //---------------B U B E-------------------
        //- Button
        b_b_plus = (Button) findViewById(R.id.main_button_bube_plus);
        b_b_plus.setOnClickListener(this);
        b_b_minus = (Button) findViewById(R.id.main_button_bube_minus);
        b_b_minus.setOnClickListener(this);
        //- TextView
        tv_b = (TextView)findViewById(R.id.main_textview_bSum);
        tv_b.setTextColor(Color.WHITE);

        //---------------D A M E-------------------
        //- Button
        b_d_plus = (Button) findViewById(R.id.main_button_d_plus);
        b_d_plus.setOnClickListener(this);
        b_d_minus = (Button) findViewById(R.id.main_button_d_minus);
        b_d_minus.setOnClickListener(this);
        //- TextView
        tv_d = (TextView)findViewById(R.id.main_textview_dSum);
        tv_d.setTextColor(Color.WHITE);

        //---------------K Ö N I G-------------------
        //- Button
        b_k_plus = (Button) findViewById(R.id.main_button_k_plus);
        b_k_plus.setOnClickListener(this);
        b_k_minus = (Button) findViewById(R.id.main_button_k_minus);
        b_k_minus.setOnClickListener(this);
        //- TextView
        tv_k = (TextView)findViewById(R.id.main_textview_kSum);
        tv_k.setTextColor(Color.WHITE);

        //---------------Z E H N E R-------------------
        //- Button
        b_z_plus = (Button) findViewById(R.id.main_button_z_plus);
        b_z_plus.setOnClickListener(this);
        b_z_minus = (Button) findViewById(R.id.main_button_z_minus);
        b_z_minus.setOnClickListener(this);
        //- TextView
        tv_z = (TextView)findViewById(R.id.main_textview_zSum);
        tv_z.setTextColor(Color.WHITE);

        //---------------A S S-------------------
        //- Button
        b_a_plus = (Button) findViewById(R.id.main_button_a_plus);
        b_a_plus.setOnClickListener(this);
        b_a_minus = (Button) findViewById(R.id.main_button_a_minus);
        b_a_minus.setOnClickListener(this);
        //- TextView
        tv_a = (TextView)findViewById(R.id.main_textview_aSum);
        tv_a.setTextColor(Color.WHITE);

        //---------------Die weiteren Buttons der App-------------------
        b_naechsterSpieler = (Button) findViewById(R.id.main_button_naechsterSpieler);
        b_naechsterSpieler.setOnClickListener(new NaechsterSpielerButtonClickListener());
        b_naechsteRunde = (Button) findViewById(R.id.main_button_naechsteRunde);
        b_naechsteRunde.setOnClickListener(new NaechsteRundeButtonClickListener());

        //---------------Summe------------------
        tv_summe = (TextView)findViewById(R.id.main_textview_summe_betrag);
        tv_summe.setTextColor(Color.WHITE);

        //---------------Die weiteren Komponenten quer Rand-------------------
        s_gewinner = (Switch)findViewById(R.id.main_switch_gewinner);
        s_gewinner.setOnCheckedChangeListener(new SwitchCheckedListener());
        s_bube = (Switch)findViewById(R.id.main_switch_bube);
    }


    /*-----------------------------------------------------------------------
    Methoden, um Summe für Punkte zu bilden                                  */
    private void berechneSumme(){
        // Example: 2 Buben and 1 Ass give 2*20 + 110 = 150, which divided by 100 is 1.50 DM, shown
        // with 0.75 €; with s_bube checked it becomes 3.00 DM (1.50 €).
        double value = 0;
        value += (Float.parseFloat(tv_b.getText().toString())*VALUE_BUBE);
        value += (Float.parseFloat(tv_d.getText().toString())*VALUE_DAME);
        value += (Float.parseFloat(tv_k.getText().toString())*VALUE_KOENIG);
        value += (Float.parseFloat(tv_z.getText().toString())*VALUE_ZEHN);
        value += (Float.parseFloat(tv_a.getText().toString())*VALUE_ASS);

        value = value/100;

        if(s_bube.isChecked()) {
            value = value*2;
        }
        tv_summe.setText(" " + new DecimalFormat("0.00").format(value)+ " DM" + " (" + new DecimalFormat("0.00").format((value/2)) + " \u20AC)");
    }

    /**
     * Reads the name of the current player from Persistence, so it has to run again after every
     * nextPlayer call.
     */
    private void setPlayerName(){
        TextView spielerLabel = (TextView)findViewById(R.id.main_textView_spieler);
        spielerLabel.setText(persistence.getCurrentPlayer().getName());
        spielerLabel.setTextColor(Color.WHITE);
    }
    //Button onClickListener Definition
    @Override
    public void onClick(View v) {
        // Any count click disables Next round until Next player is pressed, which stores the
        // edited counts on the player that the settlement reads.
        b_naechsteRunde.setEnabled(false);
        if(v==b_b_plus){
            int summe = Integer.parseInt(tv_b.getText().toString());
            // Plus only steps values 0 to 3, so a count already at 4 is written back unchanged.
            if(summe < 4 && summe >= 0) summe++;
            tv_b.setText(String.valueOf(summe));
        }
        else if(v==b_d_plus){
            int summe = Integer.parseInt(tv_d.getText().toString());
            if(summe < 4 && summe >= 0) summe++;
            tv_d.setText(String.valueOf(summe));
        }
        else if(v==b_k_plus){
            int summe = Integer.parseInt(tv_k.getText().toString());
            if(summe < 4 && summe >= 0) summe++;
            tv_k.setText(String.valueOf(summe));
        }
        else if(v==b_z_plus){
            int summe = Integer.parseInt(tv_z.getText().toString());
            if(summe < 4 && summe >= 0) summe++;
            tv_z.setText(String.valueOf(summe));
        }
        else if(v==b_a_plus){
            int summe = Integer.parseInt(tv_a.getText().toString());
            if(summe < 4 && summe >= 0) summe++;
            tv_a.setText(String.valueOf(summe));
        }
        else if(v==b_b_minus){
            int summe = Integer.parseInt(tv_b.getText().toString());
            // Minus only steps values 1 to 4 down, so a count never goes below 0.
            if(summe < 5 && summe > 0) summe--;
            tv_b.setText(String.valueOf(summe));
        }
        else if(v==b_d_minus){
            int summe = Integer.parseInt(tv_d.getText().toString());
            if(summe < 5 && summe > 0) summe--;
            tv_d.setText(String.valueOf(summe));
        }
        else if(v==b_k_minus){
            int summe = Integer.parseInt(tv_k.getText().toString());
            if(summe < 5 && summe > 0) summe--;
            tv_k.setText(String.valueOf(summe));
        }
        else if(v==b_z_minus){
            int summe = Integer.parseInt(tv_z.getText().toString());
            if(summe < 5 && summe > 0) summe--;
            tv_z.setText(String.valueOf(summe));
        }
        else if(v==b_a_minus){
            int summe = Integer.parseInt(tv_a.getText().toString());
            if(summe < 5 && summe > 0) summe--;
            tv_a.setText(String.valueOf(summe));
        }
        // Every click, including one that changed nothing, refreshes the sum.
        berechneSumme();
    }

    //---------------O N  B A C K   P R E S S E D-------------------
    @Override
    public void onBackPressed(){
        // super is not called, so a back press starts a new Menu activity instead of running the
        // default back handling.
        Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
        startActivity(nextScreen);
    }

    /**
     * Settles the round once a winner is set: each player's stored counts are valued and moved
     * from that player's saldo to the winner.
     */
    private class NaechsteRundeButtonClickListener implements View.OnClickListener{
        public void onClick(View v) {
            // Without a winner nobody could receive the amounts, so the round is refused with a
            // dialog whose button only closes it.
            if(persistence.getGewinner() == null){
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Kein Gewinner ausgewählt");
                dialog.setMessage("Bitte zuerst einen Rundengewinner auswählen.");
                dialog.setPositiveButton(R.string.main_dialog_keinGewinner_positiv, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
            else {
                // Result is started first; the balance updates below still run within this same
                // click.
                Intent nextScreen = new Intent(getApplicationContext(), Result.class);
                startActivity(nextScreen);

                float gewinn = 0;

                for (Spieler spieler : persistence.getPlayerList()) {
                    if (spieler.getAusgewaehlteKarten() != null) {
                        // Counts are read by position, 0 Bube, 1 Dame, 2 König, 3 Zehn, 4 Ass, the
                        // order Next player stores them in; stored counts [1,0,0,1,0] give 0.20 +
                        // 1.00 = 1.20 DM, or 2.40 DM when the s_bube on this screen is checked,
                        // which applies to every player.
                        float value = (Float.valueOf(spieler.getAusgewaehlteKarten().get(0)) * VALUE_BUBE) / 100.0F;
                        value += (Float.valueOf(spieler.getAusgewaehlteKarten().get(1)) * VALUE_DAME) / 100.0F;
                        value += (Float.valueOf(spieler.getAusgewaehlteKarten().get(2)) * VALUE_KOENIG) / 100.0F;
                        value += (Float.valueOf(spieler.getAusgewaehlteKarten().get(3)) * VALUE_ZEHN) / 100.0F;
                        value += (Float.valueOf(spieler.getAusgewaehlteKarten().get(4)) * VALUE_ASS) / 100.0F;
                        if (s_bube.isChecked()) {
                            value = value * 2;
                        }

                        // Each player's saldo drops by that player's value and gewinn collects the
                        // same amount, so together with the winner's gain the saldo changes add up
                        // to zero.
                        spieler.setSaldo(spieler.getSaldo() - value);
                        gewinn += value;
                    }
                }
                // The winner gains the collected total and is then cleared, so the next round
                // needs a new winner choice.
                persistence.getGewinner().setSaldo(persistence.getGewinner().getSaldo() + gewinn);
                persistence.setGewinner(null);
            }
        }
    }

    /**
     * Toggles the current player's winner state: the counter buttons are locked while it is
     * checked, the counts shown are saved and zeroed, and unchecking restores them.
     */
    private class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener{

        /**
         * Snapshot of the five counts taken when the switch is turned on; add at a fixed index
         * inserts in front of older entries, so positions 0 to 4 always hold the latest snapshot.
         */
        private ArrayList<String> tempAusgewaehlteKarten = new ArrayList<String>();

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            b_b_plus.setEnabled(!isChecked);
            b_b_minus.setEnabled(!isChecked);
            b_d_plus.setEnabled(!isChecked);
            b_d_minus.setEnabled(!isChecked);
            b_k_plus.setEnabled(!isChecked);
            b_k_minus.setEnabled(!isChecked);
            b_z_plus.setEnabled(!isChecked);
            b_z_minus.setEnabled(!isChecked);
            b_a_plus.setEnabled(!isChecked);
            b_a_minus.setEnabled(!isChecked);


            // Unchecking clears the winner, restores the saved counts, and hides and unchecks
            // s_bube so doubling cannot stay on without a winner.
            if (!isChecked) {
                persistence.setGewinner(null);
                tv_b.setText(tempAusgewaehlteKarten.get(0));
                tv_d.setText(tempAusgewaehlteKarten.get(1));
                tv_k.setText(tempAusgewaehlteKarten.get(2));
                tv_z.setText(tempAusgewaehlteKarten.get(3));
                tv_a.setText(tempAusgewaehlteKarten.get(4));

                s_gewinner.setText(getResources().getString(R.string.main_switch_gewinner));
                s_bube.setVisibility(View.GONE);
                s_bube.setChecked(false);


            } else {
                // The current player becomes winner, and the counts are zeroed below so the shown
                // sum drops to 0 while the switch is on.
                persistence.setGewinner(persistence.getCurrentPlayer());

                tempAusgewaehlteKarten.add(0, tv_b.getText().toString());
                tempAusgewaehlteKarten.add(1, tv_d.getText().toString());
                tempAusgewaehlteKarten.add(2, tv_k.getText().toString());
                tempAusgewaehlteKarten.add(3, tv_z.getText().toString());
                tempAusgewaehlteKarten.add(4, tv_a.getText().toString());

                tv_b.setText("0");
                tv_d.setText("0");
                tv_k.setText("0");
                tv_z.setText("0");
                tv_a.setText("0");

                s_gewinner.setText(getResources().getString(R.string.main_switch_gewinner) + " (" + persistence.getCurrentPlayer().getName() + ")");
                s_bube.setVisibility(View.VISIBLE);
            }
            // Recalculates so the sum matches the restored or zeroed counts.
            berechneSumme();
        }
    }


    /**
     * Stores the on-screen counts on the current player, advances the turn and rebuilds the screen
     * for the new player.
     */
    private class NaechsterSpielerButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Re-enables Next round, since the counts just edited are now stored on the player.
            b_naechsteRunde.setEnabled(true);

            ArrayList<Integer> karten = new ArrayList<Integer>();
            karten.add(0, Integer.parseInt(tv_b.getText().toString()));
            karten.add(1, Integer.parseInt(tv_d.getText().toString()));
            karten.add(2, Integer.parseInt(tv_k.getText().toString()));
            karten.add(3, Integer.parseInt(tv_z.getText().toString()));
            karten.add(4, Integer.parseInt(tv_a.getText().toString()));
            persistence.getCurrentPlayer().setAusgewaehlteKarten(karten);
            // The counts must be saved before nextPlayer changes which player getCurrentPlayer
            // returns.
            persistence.nextPlayer();

            // While another player is winner, both switches are locked, so only one winner can be
            // marked at a time.
            s_gewinner.setEnabled(persistence.getGewinner() == persistence.getCurrentPlayer() || persistence.getGewinner() == null);
            s_bube.setEnabled(persistence.getGewinner() == persistence.getCurrentPlayer() || persistence.getGewinner() == null);

            // When the turn comes back to the winner, that player's counters stay locked, as the
            // winner switch left them.
            boolean enabled = persistence.getCurrentPlayer() != persistence.getGewinner();
            b_b_plus.setEnabled(enabled);
            b_b_minus.setEnabled(enabled);
            b_d_plus.setEnabled(enabled);
            b_d_minus.setEnabled(enabled);
            b_k_plus.setEnabled(enabled);
            b_k_minus.setEnabled(enabled);
            b_z_plus.setEnabled(enabled);
            b_z_minus.setEnabled(enabled);
            b_a_plus.setEnabled(enabled);
            b_a_minus.setEnabled(enabled);

            setPlayerName();

            // Loads the new player's stored counts; this needs that player to already hold a
            // non-null list of five entries, or the get calls fail.
            tv_b.setText(String.valueOf(persistence.getCurrentPlayer().getAusgewaehlteKarten().get(0)));
            tv_d.setText(String.valueOf(persistence.getCurrentPlayer().getAusgewaehlteKarten().get(1)));
            tv_k.setText(String.valueOf(persistence.getCurrentPlayer().getAusgewaehlteKarten().get(2)));
            tv_z.setText(String.valueOf(persistence.getCurrentPlayer().getAusgewaehlteKarten().get(3)));
            tv_a.setText(String.valueOf(persistence.getCurrentPlayer().getAusgewaehlteKarten().get(4)));

            berechneSumme();
        }
    }
}
