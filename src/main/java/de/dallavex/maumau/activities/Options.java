/*
 * Settings screen with only an OK and a cancel button; both buttons and the back key start the
 * menu screen, and no choice made here is read or stored by this code.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import de.dallavex.maumau.R;
import de.dallavex.maumau.datamodel.Persistence;

public class Options extends AppCompatActivity implements View.OnClickListener{

	private Persistence persistence;	
	
	private Button o_b_ok,o_b_cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.options);	
		this.initComponents();
	}

	private void initComponents(){
		this.o_b_ok = (Button) this.findViewById(R.id.option_button_ok);
		this.o_b_ok.setOnClickListener(this);
		this.o_b_cancel = (Button) this.findViewById(R.id.option_button_cancel);
		this.o_b_cancel.setOnClickListener(this);
	}
	
	/**
	 * Back starts a fresh menu intent instead of returning through the back stack, matching the
	 * two buttons.
	 */
	@Override
	public void onBackPressed(){
		Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
		startActivity(nextScreen);	
	}
	
	@Override
	public void onClick(View v) {
		// OK and cancel take the same action.
		if(v == o_b_ok){
			Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
			startActivity(nextScreen);	
		}else if(v == o_b_cancel){
			Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
			startActivity(nextScreen);
		}
	}
}//Ende Klasse
