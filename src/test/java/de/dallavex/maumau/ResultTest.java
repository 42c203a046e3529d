/*
 * Tests the Result activity against three players whose balances, set before each test, sum to
 * zero (−2.0 + 0.5 + 1.5). It checks the payment rows, the share intent, the round counting, and
 * where the next-round and end buttons lead.
 */
package de.dallavex.maumau;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dallavex.maumau.activities.Main;
import de.dallavex.maumau.activities.Menu;
import de.dallavex.maumau.activities.Result;
import de.dallavex.maumau.datamodel.Persistence;
import de.dallavex.maumau.datamodel.Spieler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private Persistence persistence;

    @Before
    public void spielerAnlegen() {
        persistence = (Persistence) RuntimeEnvironment.getApplication();
        persistence.createAndAddNewPlayer("Anna", -2.0f);
        persistence.createAndAddNewPlayer("Bert", 0.5f);
        persistence.createAndAddNewPlayer("Carl", 1.5f);
    }

    @Test
    public void zeigtUndTeiltWerWemZahlt() {
        // On a fresh Persistence, building Result shows round "1": each build counts one round, as
        // the second build below raises the count to 2.
        Result result = Robolectric.buildActivity(Result.class).setup().get();

        assertEquals("1", ((TextView) result.findViewById(R.id.result_roundCount_value)).getText().toString());
        LinearLayout zeilen = result.findViewById(R.id.result_layout);
        String text = "";
        for (int i = 0; i < zeilen.getChildCount(); i++) {
            text += ((TextView) zeilen.getChildAt(i)).getText() + "\n";
        }
        // Anna, the debtor, pays Bert 0.50 and Carl 1.50; the euro values are half the DM values.
        assertEquals("Anna an:\n - Bert: 0.50 DM   (0.25€)\n - Carl: 1.50 DM   (0.75€)\n", text);

        // Fires the share menu item through the window, which starts a chooser wrapping a
        // text/plain intent.
        result.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_item_share, 0);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is a heading line followed by the same rows that are shown on screen.
        assertEquals("\u2665\u2663MauMau-Rechner\u2660\u2666\n" + text, share.getStringExtra(Intent.EXTRA_TEXT));

        Robolectric.buildActivity(Result.class).setup();
        assertEquals(2, persistence.getRoundCount());
    }

    @Test
    public void naechsteRundeUndSpielEnde() {
        // Bert gets non-zero counts, and the turn is moved off Anna, so the test can see both
        // reset by next round.
        persistence.getPlayerList().get(1).setAusgewaehlteKarten(new ArrayList<>(Arrays.asList(1, 2, 0, 0, 3)));
        persistence.nextPlayer();
        Result result = Robolectric.buildActivity(Result.class).setup().get();

        // Next round starts Main, returns the turn to the first player and zeroes every player's
        // five counts.
        result.findViewById(R.id.r_b_naechsteRunde).performClick();
        assertEquals(Main.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Anna", persistence.getCurrentPlayer().getName());
        for (Spieler s : persistence.getPlayerList()) {
            assertEquals(Arrays.asList(0, 0, 0, 0, 0), s.getAusgewaehlteKarten());
        }

        // End starts Menu.
        result.findViewById(R.id.r_b_ende).performClick();
        assertEquals(Menu.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
