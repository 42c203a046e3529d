/*
 * Tests the Menu activity and the screens it opens. Each test builds activities on top of the
 * shared Persistence application, clicks buttons, then checks the next started activity, toasts,
 * dialogs and stored state. naechsterBildschirm takes the next started intent from Robolectric and
 * asserts its target class. It returns that intent so the following activity can be built from it,
 * which chains Menu, Player and Main.
 */
package de.dallavex.maumau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dallavex.maumau.activities.About;
import de.dallavex.maumau.activities.Main;
import de.dallavex.maumau.activities.Menu;
import de.dallavex.maumau.activities.Options;
import de.dallavex.maumau.activities.Player;
import de.dallavex.maumau.datamodel.Persistence;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Persistence persistence = (Persistence) RuntimeEnvironment.getApplication();

    /**
     * A null intent fails at getComponent, so a missing start also fails the test.
     */
    private static Intent naechsterBildschirm(Activity activity, Class<?> erwartet) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(erwartet.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void neuesSpielNurMitDenNeuenSpielern() {
        // Old players, an advanced turn and an increased round count are the state that New Game
        // must throw away.
        persistence.createAndAddNewPlayer("Alt1", 1.0f);
        persistence.createAndAddNewPlayer("Alt2", -1.0f);
        persistence.nextPlayer();
        persistence.increaseRoundCount();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();

        menu.findViewById(R.id.menu_button_newGame).performClick();
        // A new game also empties the player list saved in SharedPreferences, not only the one in
        // memory.
        assertTrue(persistence.getSharedPrefsPlayerlist().isEmpty());
        // Only fields 1 and 3 are filled; the expected "[Zora, Anna]" shows that empty fields are
        // skipped and entry order is kept.
        Player player = Robolectric.buildActivity(Player.class, naechsterBildschirm(menu, Player.class)).setup().get();
        ((EditText) player.findViewById(R.id.player_editText_spieler1)).setText("Zora");
        ((EditText) player.findViewById(R.id.player_editText_spieler3)).setText("Anna");
        player.findViewById(R.id.player_button_submit).performClick();

        Main main = Robolectric.buildActivity(Main.class, naechsterBildschirm(player, Main.class)).setup().get();
        assertEquals("[Zora, Anna]", persistence.getPlayerList().toString());
        assertEquals("Zora", ((TextView) main.findViewById(R.id.main_textView_spieler)).getText().toString());
        // The round count from the old game is reset to 0.
        assertEquals(0, persistence.getRoundCount());
    }

    @Test
    public void spielSpeichernUndFortsetzen() {
        // Balances sum to zero: Zora owes −1.5, spread across Anna's 1.0 and Max's 0.5.
        persistence.createAndAddNewPlayer("Zora", -1.5f);
        persistence.createAndAddNewPlayer("Anna", 1.0f);
        persistence.createAndAddNewPlayer("Max", 0.5f);
        persistence.increaseRoundCount();
        persistence.increaseRoundCount();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Merely building Menu saves the game, as the menu_sharedPref_saved toast confirms.
        assertEquals(menu.getString(R.string.menu_sharedPref_saved), ShadowToast.getTextOfLatestToast());

        // wie nach einem Neustart der App: nur der gespeicherte Spielstand bleibt
        persistence.clearPlayerList();
        menu.findViewById(R.id.menu_button_continueGame).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog reads the round count, 2 here, from the saved state, because the in-memory
        // list was cleared above.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.continious_dialog_roundcount_value)).getText().toString());
        LinearLayout zeilen = dialog.findViewById(R.id.dialog_layout);
        String text = "";
        for (int i = 0; i < zeilen.getChildCount(); i++) {
            text += ((TextView) zeilen.getChildAt(i)).getText() + "\n";
        }
        // Zora, the only negative balance, pays each creditor; each euro value is half the DM
        // value (0.50 → 0.25, 1.00 → 0.50). Creditors get "---".
        assertEquals("Zora an:\n - Max: 0.50 DM   (0.25€)\n - Anna: 1.00 DM   (0.50€)\nMax: ---\nAnna: ---\n", text);

        // Confirming closes the dialog, starts Main, and restores the players in their original
        // order with their balances and round count.
        dialog.findViewById(R.id.button_continue_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        naechsterBildschirm(menu, Main.class);
        assertEquals("[Zora, Anna, Max]", persistence.getPlayerList().toString());
        float[] saldo = {-1.5f, 1.0f, 0.5f};
        for (int i = 0; i < saldo.length; i++) {
            assertEquals(saldo[i], persistence.getPlayerList().get(i).getSaldo(), 0.001f);
        }
        assertEquals(2, persistence.getRoundCount());

        // A second continue followed by cancel must close the dialog without starting anything.
        menu.findViewById(R.id.menu_button_continueGame).performClick();
        Dialog zweiter = ShadowDialog.getLatestDialog();
        zweiter.findViewById(R.id.button_continue_dialog_cancel).performClick();
        assertFalse(zweiter.isShowing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void fortsetzenOhneSpielstand() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // With nothing saved, continue only shows the noSaveGame toast and opens no dialog.
        menu.findViewById(R.id.menu_button_continueGame).performClick();
        assertEquals(menu.getString(R.string.main_dialog_noSaveGame), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void beenden() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // The first back press only shows a hint toast.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.menu_backbutton_text), ShadowToast.getTextOfLatestToast());
        // After two idle seconds the first press has expired, so the next press counts as a first
        // press again and does not leave. Only the third press, right after it, moves the task
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        menu.onBackPressed();
        assertFalse(shadowOf(menu).isTaskMovedToBack());
        menu.onBackPressed();
        assertTrue(shadowOf(menu).isTaskMovedToBack());

        Menu zweites = Robolectric.buildActivity(Menu.class).setup().get();
        // The exit button moves the task back on a single click, with no confirming press.
        zweites.findViewById(R.id.menu_button_exit).performClick();
        assertTrue(shadowOf(zweites).isTaskMovedToBack());
    }

    @Test
    public void optionenZurueckZumMenu() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.menu_button_settings).performClick();
        Options options = Robolectric.buildActivity(Options.class, naechsterBildschirm(menu, Options.class)).setup().get();
        // OK and cancel in Options both start Menu; each naechsterBildschirm call takes its own
        // started intent.
        options.findViewById(R.id.option_button_ok).performClick();
        naechsterBildschirm(options, Menu.class);
        options.findViewById(R.id.option_button_cancel).performClick();
        naechsterBildschirm(options, Menu.class);
    }

    @Test
    public void ueberZurueckZumMenu() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.menu_button_about).performClick();
        About about = Robolectric.buildActivity(About.class, naechsterBildschirm(menu, About.class)).setup().get();
        // The About back button starts Menu.
        about.findViewById(R.id.about_button_zurueck).performClick();
        naechsterBildschirm(about, Menu.class);
    }
}
