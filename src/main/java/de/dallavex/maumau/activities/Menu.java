/*
 * Main menu screen: each button either opens another screen or acts on the shared game state in
 * the application object, cast to Persistence. New game clears saved games and players before the
 * player-entry screen opens. Continue shows a dialog only when a stored player list exists. Back
 * must be pressed twice within two seconds to send the app to the background, and every resume
 * saves the game.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import de.dallavex.maumau.R;
import de.dallavex.maumau.datamodel.Persistence;

public class Menu extends AppCompatActivity implements View.OnClickListener {

    private Button button_newGame;

    private Button button_continueGame;

    private Button button_settings;

    private Button button_about;

    private Button button_exit;

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true sends the task to the background.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private Continue_Dialog continueDialog;

    private Persistence persistence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        this.persistence = (Persistence) this.getApplicationContext();

        // Gives this activity's private preferences to Persistence first; onResume, which follows
        // onCreate, then calls saveGame on the same object.
        this.persistence.setSharedPrefs(getPreferences(MODE_PRIVATE));

        this.initComponents();
    }

    private void initComponents() {
        this.button_newGame = (Button) this.findViewById(R.id.menu_button_newGame);
        this.button_newGame.setOnClickListener(this);

        this.button_continueGame = (Button) this.findViewById(R.id.menu_button_continueGame);
        this.button_continueGame.setOnClickListener(this);

        this.button_settings = (Button) this.findViewById(R.id.menu_button_settings);
        this.button_settings.setOnClickListener(this);

        this.button_about = (Button) this.findViewById(R.id.menu_button_about);
        this.button_about.setOnClickListener(this);

        this.button_exit = (Button) this.findViewById(R.id.menu_button_exit);
        this.button_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this.button_newGame) {
            // Both clears run before the player screen opens, where the new players are added to
            // Persistence.
            persistence.clearSavedGames();
            persistence.clearPlayerList();

            Intent nextScreen = new Intent(getApplicationContext(), Player.class);
            startActivity(nextScreen);
        } else if (view == this.button_continueGame) {
            // An empty stored player list is taken to mean there is no saved game, so only a toast
            // is shown.
            if (persistence.getSharedPrefsPlayerlist().isEmpty()) {

                Toast.makeText(this, R.string.main_dialog_noSaveGame, Toast.LENGTH_SHORT).show();
            } else {
                this.continueDialog = new Continue_Dialog(this);

                continueDialog.init(this, new DialogConfirmedListener(), new DialogCanceledListener());

                continueDialog.show();

				/*Check with dialog if the player
				 * want to continue saved game or start new game.*/
            }

        } else if (view == this.button_settings) {
            Intent nextScreen = new Intent(getApplicationContext(), Options.class);
            startActivity(nextScreen);
        } else if (view == this.button_about) {
            Intent nextScreen = new Intent(getApplicationContext(), About.class);
            startActivity(nextScreen);
        } else if (view == this.button_exit) {
            // Moves the whole task to the background instead of finishing the activity.
            moveTaskToBack(true);
        }

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.menu_backbutton_text, Toast.LENGTH_SHORT).show();
        // Resets the flag after 2000 ms, which sets the window for the second press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }


    @Override
    public void onResume() {

        super.onResume();
        // Runs on every return to this screen, so the state in Persistence is saved each time the
        // menu is shown.
        persistence.saveGame();


    }

    public class DialogConfirmedListener implements View.OnClickListener {

        public void onClick(View v) {

            // The game is loaded before Main starts, so the game screen sees the restored state;
            // cancel only hides the dialog.
            persistence.loadGame();
            continueDialog.hide();
            Intent nextScreen = new Intent(getApplicationContext(), Main.class);
            startActivity(nextScreen);
        }

    }

    public class DialogCanceledListener implements View.OnClickListener {

        public void onClick(View v) {

            continueDialog.hide();

        }

    }

}
