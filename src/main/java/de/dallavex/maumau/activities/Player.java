/*
 * Player-entry screen: four text fields are read when start is pressed, blank entries are ignored,
 * and at least two non-blank, distinct names are required. Valid names are added to Persistence in
 * field order and the game screen opens; otherwise a toast explains the problem and nothing is
 * added.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.dallavex.maumau.R;
import de.dallavex.maumau.datamodel.Persistence;

import java.util.LinkedList;
import java.util.List;

public class Player extends AppCompatActivity implements View.OnClickListener{

	private EditText
		edittext_spieler1, 
		edittext_spieler2,
		edittext_spieler3,
		edittext_spieler4;
	
	private Button button_start;
	
	
	private Persistence persistence;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.player);	
		
		this.persistence = (Persistence) this.getApplicationContext();
		this.initComponents();
	}

	private void initComponents(){
		this.edittext_spieler1 = (EditText)this.findViewById(R.id.player_editText_spieler1);
		this.edittext_spieler2 = (EditText)this.findViewById(R.id.player_editText_spieler2);
		this.edittext_spieler3 = (EditText)this.findViewById(R.id.player_editText_spieler3);
		this.edittext_spieler4 = (EditText)this.findViewById(R.id.player_editText_spieler4);
		this.button_start = (Button) this.findViewById(R.id.player_button_submit);
		this.button_start.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v== this.button_start){
			List<String> playerNames = new LinkedList<String>();
			playerNames.add(this.edittext_spieler1.getText().toString());
			playerNames.add(this.edittext_spieler2.getText().toString());
			playerNames.add(this.edittext_spieler3.getText().toString());
			playerNames.add(this.edittext_spieler4.getText().toString());
			int playerCount = 0;
			for (String name : playerNames) {
				// A name counts only if it has a non-whitespace character; both the empty check
				// and the ^\s*$ match reject blanks.
				if(!(name.isEmpty() || name.matches("^\\s*$"))){
					playerCount++;
				}
			}
			if(playerCount >= 2){
				List<String> tempPlayerList = new LinkedList<String>();
				boolean duplicateDetected = false;
				// Duplicates are found by exact string match without trimming, so "Anna" and "Anna
				// " differ; blanks are never added, so repeated blank fields are not duplicates.
				// Example: Anna, empty, Anna, Ben gives a count of 3, then the second Anna stops
				// this loop.
				for (String name : playerNames) {
					if(!tempPlayerList.contains(name)){
						if(!(name.isEmpty() || name.matches("^\\s*$"))){
							tempPlayerList.add(name);
							duplicateDetected = false;
						}
					}else{
						duplicateDetected = true;
						break;
					}
				}
				if(duplicateDetected){
					Toast.makeText(this, R.string.player_duplicateName, Toast.LENGTH_SHORT).show();
					// Returning here leaves Persistence untouched, so the user can correct the
					// names and press start again.
					return;
				}
				for (String name : tempPlayerList) {
					this.persistence.createAndAddNewPlayer(name);
				}
				Intent nextScreen = new Intent(getApplicationContext(), Main.class);
				startActivity(nextScreen);	
				
			}else{
				Toast.makeText(this, R.string.player_playerCount, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
		startActivity(nextScreen);	
	}
}
