/*
 * Settlement screen after a round: players from Persistence are split into debtors (negative
 * balance) and the rest, and show() matches each debtor against the creditors to list who pays
 * whom. Each payment line is added to the layout and appended to shareMessage, which the share
 * menu sends as plain text. onCreate must run initComponents, calc and show in that order, since
 * show reads the lists that calc fills. The buttons either start the next round and return to the
 * game screen or go back to the menu.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class Result extends AppCompatActivity{

	private Persistence persistence;

	/**
	 * Debtors, filled by calc and sorted by ascending balance, so the largest debt comes first.
	 */
	private List<Spieler> 
		schuldnerListe  = new ArrayList<Spieler>();
	/**
	 * Players with zero or positive balance, also ascending, so the smallest credit is served
	 * first.
	 */
	private List<Spieler> glaeubigerListe = new ArrayList<Spieler>();
	
	private String shareMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.result);

		this.persistence = (Persistence)this.getApplicationContext();
		
		this.initComponents();
		this.calc();
		this.show();
	}

	private void initComponents(){

		Button spielEndeButton = (Button)this.findViewById(R.id.r_b_ende);
		spielEndeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
				startActivity(nextScreen);
			}// onClick()

		});

		Button naechsteRundeButton = (Button) this.findViewById(R.id.r_b_naechsteRunde);
		naechsteRundeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Result.this.persistence.nextRound();
				Intent nextScreen = new Intent(getApplicationContext(), Main.class);
				startActivity(nextScreen);
			}// onClick()
	
		});
		// The round counter is raised each time this screen is created, before the new count is
		// displayed.
		persistence.increaseRoundCount();
		TextView roundCount = (TextView)this.findViewById(R.id.result_roundCount_value);
		roundCount.setText(String.valueOf(persistence.getRoundCount()));
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Locate MenuItem with ShareActionProvider
		MenuInflater mI = getMenuInflater();
		mI.inflate(R.menu.share_menu, menu);
		MenuItem item = menu.findItem(R.id.menu_item_share);
		// Fetch and store ShareActionProvider
		ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Uses shareMessage as built by show() during onCreate.
		shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareMessage);
		mShareActionProvider.setShareIntent(shareIntent);
		return true;
	}

	private void calc(){

		for(Spieler s: persistence.getPlayerList()){
			if(s.getSaldo() < 0){
				schuldnerListe.add(s);
			}else{
				glaeubigerListe.add(s);
			}//if
		}//for

		Collections.sort(schuldnerListe, new SaldoAscendingComperator());
		Collections.sort(glaeubigerListe, new SaldoAscendingComperator());

	}

	private void show(){
		LinearLayout linearLayout = ((LinearLayout)this.findViewById(R.id.result_layout));

		// Working copy of every balance as a positive amount: debtor balances are negated so both
		// sides can be reduced toward zero without changing the Spieler objects.
		Map<Spieler,Float> tempSaldoMap = new ConcurrentHashMap<Spieler, Float>();
		for(Spieler s:persistence.getPlayerList()){
			float saldo = s.getSaldo();
			if(schuldnerListe.contains(s)){
				saldo *= -1;
			}
			tempSaldoMap.put(s, saldo);
		}
		this.shareMessage = "";
		this.shareMessage += "\u2665";
		this.shareMessage += "\u2663";
		this.shareMessage += "MauMau-Rechner";
		this.shareMessage += "\u2660";
		this.shareMessage += "\u2666";
		this.shareMessage +="\n";
		for(Spieler schuldner : schuldnerListe){

			TextView spielerName = new TextView(this);
			linearLayout.addView(spielerName);
			spielerName.setText(schuldner.getName()+" an:");
			spielerName.setTextAppearance(this, android.R.style.TextAppearance_Large);
			spielerName.setTextColor(Color.WHITE);
			this.shareMessage += spielerName.getText() + "\n";
			// Each debtor walks all creditors; the smaller of the two remaining amounts is paid
			// and subtracted from both. Example: A -6, B -2, C 3, D 5 gives A pays C 3 and D 3,
			// then B pays D 2; zero payments are skipped by print.
			for(Spieler glaeubiger: glaeubigerListe){

				if(tempSaldoMap.get(schuldner) > tempSaldoMap.get(glaeubiger)){
					print(glaeubiger.getName(), tempSaldoMap.get(glaeubiger),linearLayout);

					tempSaldoMap.put(schuldner, tempSaldoMap.get(schuldner) - tempSaldoMap.get(glaeubiger));
					tempSaldoMap.put(glaeubiger, 0f);
				}else if(tempSaldoMap.get(schuldner) < tempSaldoMap.get(glaeubiger)){
					print(glaeubiger.getName(), tempSaldoMap.get(schuldner),linearLayout);

					tempSaldoMap.put(glaeubiger, tempSaldoMap.get(glaeubiger) - tempSaldoMap.get(schuldner));
					tempSaldoMap.put(schuldner, 0f);
				}else{
					print(glaeubiger.getName(), tempSaldoMap.get(schuldner),linearLayout);
					tempSaldoMap.put(glaeubiger, 0f);
					tempSaldoMap.put(schuldner, 0f);
				}//if
			}//for
		}//for
	}//show()

	/**
	 * Adds a line only for positive amounts, showing the value in DM and half of it in euro, each
	 * with two decimals in the default locale; for example, 3 gives "3.00 DM (1.50€)".
	 */
	private void print(String glaeubiger, float value, LinearLayout linearLayout){
		if(value > 0){

			TextView erhaltenderSpieler = new TextView(this);
			linearLayout.addView(erhaltenderSpieler);
			erhaltenderSpieler.setText(" - "+ glaeubiger + ": "+new DecimalFormat("0.00").format(value)+" DM   ("+new DecimalFormat("0.00").format(value/2)+"€)");
			this.shareMessage += erhaltenderSpieler.getText() +"\n";
		}//if
	}

	@Override
	public void onBackPressed(){
		Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
		startActivity(nextScreen);	
	}

	public class SaldoAscendingComperator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			Spieler spieler1 = (Spieler)lhs;
			Spieler spieler2 = (Spieler)rhs;

			// Orders by balance with explicit comparisons instead of subtraction, returning -1, 0
			// or 1.
			return spieler1.getSaldo() > spieler2.getSaldo()? 1:
					spieler1.getSaldo() < spieler2.getSaldo()? -1:
						0;
		}
	}//class
}//class
