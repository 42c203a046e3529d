/*
 * Drives the Main activity under Robolectric with button clicks and switch toggles, then checks
 * the shown counters, the amount text and the balances held in the shared Persistence application.
 * Before each test, Anna and Bert are added to that application object and Main is built, so each
 * test starts on Anna's turn with every counter at zero.
 */
package de.dallavex.maumau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import de.dallavex.maumau.activities.Main;
import de.dallavex.maumau.activities.Result;
import de.dallavex.maumau.datamodel.Persistence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * PLUS, MINUS and ANZAHL are parallel arrays: index i in each refers to the same card's
     * increment button, decrement button and count text.
     */
    private static final int[] PLUS = {R.id.main_button_bube_plus, R.id.main_button_d_plus, R.id.main_button_k_plus, R.id.main_button_z_plus, R.id.main_button_a_plus};
    private static final int[] MINUS = {R.id.main_button_bube_minus, R.id.main_button_d_minus, R.id.main_button_k_minus, R.id.main_button_z_minus, R.id.main_button_a_minus};
    private static final int[] ANZAHL = {R.id.main_textview_bSum, R.id.main_textview_dSum, R.id.main_textview_kSum, R.id.main_textview_zSum, R.id.main_textview_aSum};

    private Persistence persistence;
    private Main main;

    @Before
    public void spielStarten() {
        // Players are added before Main is built, so setup finds them and shows Anna as the
        // current player.
        persistence = (Persistence) RuntimeEnvironment.getApplication();
        persistence.createAndAddNewPlayer("Anna");
        persistence.createAndAddNewPlayer("Bert");
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * A missing id makes findViewById return null, so the click throws and the test fails.
     */
    private void klick(int id) {
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void rundeZaehlenUndBuchen() {
        assertEquals("Anna", text(R.id.main_textView_spieler));
        // One click on each plus button, plus the extra Z click below, leaves Anna with a count of
        // 2 for Z and 1 for each other card; the expected amount for that is " 4.00 DM (2.00 €)".
        for (int id : PLUS) {
            klick(id);
        }
        klick(R.id.main_button_z_plus);
        assertEquals(" 4.00 DM (2.00 €)", text(R.id.main_textview_summe_betrag));
        klick(R.id.main_button_naechsterSpieler);

        assertEquals("Bert", text(R.id.main_textView_spieler));
        // Counters belong to each player, so Bert starts at zero while Anna's counts are kept for
        // later.
        assertEquals("0", text(R.id.main_textview_zSum));
        klick(R.id.main_button_a_plus);
        Switch gewinner = main.findViewById(R.id.main_switch_gewinner);
        // Checking and then unchecking the winner switch must leave no winner, and Bert's A count
        // of 1 must survive the round trip.
        gewinner.setChecked(true);
        gewinner.setChecked(false);
        assertEquals(null, persistence.getGewinner());
        assertEquals("1", text(R.id.main_textview_aSum));
        // The Bube switch stays hidden until a winner is chosen.
        assertEquals(View.GONE, main.findViewById(R.id.main_switch_bube).getVisibility());
        // Choosing Bert as winner clears his own counts (aSum back to 0) and reveals the Bube
        // switch.
        gewinner.setChecked(true);
        assertSame(persistence.getCurrentPlayer(), persistence.getGewinner());
        assertEquals("0", text(R.id.main_textview_aSum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_switch_bube).getVisibility());
        klick(R.id.main_button_naechsterSpieler);

        assertEquals("Anna", text(R.id.main_textView_spieler));
        assertEquals("2", text(R.id.main_textview_zSum));
        assertTrue(main.findViewById(R.id.main_button_naechsteRunde).isEnabled());
        // Next round starts Result and books Anna's 4.00 as a debit for her and a credit for the
        // winner Bert.
        klick(R.id.main_button_naechsteRunde);
        assertEquals(Result.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-4.0f, persistence.getPlayerList().get(0).getSaldo(), 0.001f);
        assertEquals(4.0f, persistence.getPlayerList().get(1).getSaldo(), 0.001f);
    }

    @Test
    public void zaehlerBleibenZwischenNullUndVier() {
        // Five clicks against a bound of four: the fifth plus must not go past 4, and the fifth
        // minus must not go below 0.
        for (int i = 0; i < PLUS.length; i++) {
            for (int n = 0; n < 5; n++) {
                klick(PLUS[i]);
            }
            assertEquals("4", text(ANZAHL[i]));
            for (int n = 0; n < 5; n++) {
                klick(MINUS[i]);
            }
            assertEquals("0", text(ANZAHL[i]));
        }
    }

    @Test
    public void ohneGewinnerKeineNaechsteRunde() {
        // With no winner chosen, next round only shows the alert and starts no activity.
        klick(R.id.main_button_naechsteRunde);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kein Gewinner ausgewählt", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bubeVerdoppeltWasGebuchtWird() {
        klick(R.id.main_button_d_plus);
        // Bert is made winner first, because the Bube switch is hidden until there is a winner.
        klick(R.id.main_button_naechsterSpieler);
        ((Switch) main.findViewById(R.id.main_switch_gewinner)).setChecked(true);
        ((Switch) main.findViewById(R.id.main_switch_bube)).setChecked(true);
        // Moving on returns to Anna, whose single D click is shown as 0.60 DM with Bube set and
        // then booked as ±0.6.
        klick(R.id.main_button_naechsterSpieler);
        assertEquals(" 0.60 DM (0.30 €)", text(R.id.main_textview_summe_betrag));

        klick(R.id.main_button_naechsteRunde);
        assertEquals(-0.6f, persistence.getPlayerList().get(0).getSaldo(), 0.001f);
        assertEquals(0.6f, persistence.getPlayerList().get(1).getSaldo(), 0.001f);
    }
}
