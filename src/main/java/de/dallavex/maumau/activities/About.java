/*
 * Shows the about screen and goes back to the Menu activity from both its back button and the
 * device back key, each time by starting a new Menu activity.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import de.dallavex.maumau.R;

public class About extends AppCompatActivity {

    //Buttons
    private Button b_about_back;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        //--------------Initialisierung Buttons---------------

        b_about_back			= (Button)findViewById(R.id.about_button_zurueck);
        b_about_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
                startActivity(nextScreen);
            }
        });
        //-----------------------------------------------------
    }

    /**
     * Does not call super, so the default back handling does not run; a new Menu activity is
     * started on top instead.
     */
    public void onBackPressed(){
        Intent nextScreen = new Intent(getApplicationContext(), Menu.class);
        startActivity(nextScreen);
    }
}
