/*
 * Checks that Player rejects invalid name entries. pruefeAbgelehnt fills the four name fields in
 * order with the given names, submits, and asserts the given toast, no started activity and an
 * empty player list.
 */
package de.dallavex.maumau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import de.dallavex.maumau.activities.Player;
import de.dallavex.maumau.datamodel.Persistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final int[] FELDER = {R.id.player_editText_spieler1, R.id.player_editText_spieler2, R.id.player_editText_spieler3, R.id.player_editText_spieler4};

    private void pruefeAbgelehnt(int toast, String... namen) {
        Player player = Robolectric.buildActivity(Player.class).setup().get();
        for (int i = 0; i < namen.length; i++) {
            ((EditText) player.findViewById(FELDER[i])).setText(namen[i]);
        }
        player.findViewById(R.id.player_button_submit).performClick();
        assertEquals(player.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(player).getNextStartedActivity());
        assertTrue(((Persistence) RuntimeEnvironment.getApplication()).getPlayerList().isEmpty());
    }

    @Test
    public void mindestensZweiVerschiedeneNamen() {
        // One real name plus whitespace-only and empty fields gets the player-count toast, so
        // blank names do not count.
        pruefeAbgelehnt(R.string.player_playerCount, "Anna", "  ", "", "");
        // Anna in fields 1 and 4 is caught as a duplicate even with other fields between them.
        pruefeAbgelehnt(R.string.player_duplicateName, "Anna", "Bert", "", "Anna");
    }
}
