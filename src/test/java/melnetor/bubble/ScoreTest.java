/*
 * Robolectric tests of the Score activity, which lists the active mode's levels and lets the
 * player pick one or ask for a reset. Before each test, preferences are seeded and a Menu is
 * started so that BubbleApp.gameState is loaded from them. Only then is Score built, because the
 * tests read Score's list and flags from that shared catalog. Rows are taken straight from the
 * list's adapter, and the bottom buttons by their position in the layout.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    private Score score;
    private ListView list;

    // PushColumn level 2 is active; level 1 is completed, levels 2 and 3 available, the others locked.
    @Before
    public void openScore() {
        // Game 2 (PushColumn) is active at level 2. Level 1 is completed with best 700 and last
        // 650, level 2 is available with last 100, and level 3 is available. Levels from 4 on have
        // no keys, so they stay locked.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefJP_Bubble", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).putInt("game", 2).putInt("lastLevelGame2", 2)
                .putInt("completed_2_1", 1).putInt("pointsRecord_2_1", 700).putInt("points_2_1", 650)
                .putInt("disponible_2_2", 1).putInt("points_2_2", 100).putInt("disponible_2_3", 1).apply();
        // Loads the seeded preferences into BubbleApp.gameState. isFirstRun false keeps Menu from
        // starting the consent screen.
        Robolectric.buildActivity(Menu.class).setup();
        score = Robolectric.buildActivity(Score.class).setup().get();
        list = (ListView) score.findViewById(R.id.ListViewScore);
        // populateItems lays out the list so its adapter and item clicks can be used.
        shadowOf(list).populateItems();
    }

    /**
     * Passing null as convertView makes the adapter inflate a new row each time, so checks never
     * depend on recycled views.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Checks a row's three state markers: background colour, label text colour, and the resource
     * id its icon was made from.
     */
    private void assertRow(int position, int background, int textColor, int icon) {
        View row = row(position);
        assertEquals(background, ((ColorDrawable) row.findViewById(R.id.linearLayoutEntrada).getBackground()).getColor());
        assertEquals(textColor, ((TextView) row.findViewById(R.id.textView_name)).getCurrentTextColor());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.imageView_imagen)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Depends on layout order: the content root's first child, then that child's third child,
     * holds the buttons. Child 0 is exit and child 1 is reset, as the tests use them, so
     * reordering the layout breaks these lookups.
     */
    private ViewGroup buttons() {
        ViewGroup root = (ViewGroup) ((ViewGroup) score.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(2);
    }

    @Test
    public void listsTheModesLevels() {
        // The 800 total agrees with level 1's best of 700 plus level 2's last score of 100.
        assertEquals("PushColumn\n 800 points", ((TextView) score.findViewById(R.id.textViewScorePoints)).getText().toString());
        // 24 rows, one per PushColumn level.
        assertEquals(24, list.getAdapter().getCount());
        // A completed level shows its best score and an uncompleted one its target, with grouping
        // separators as in 2,000.
        assertEquals("PushColumn, Level 1, Columns 4\nBest score 700, Last score 650", ((TextView) row(0).findViewById(R.id.textView_name)).getText().toString());
        assertEquals("PushColumn, Level 2, Columns 5\nTarget score 2,000, Last score 100", ((TextView) row(1).findViewById(R.id.textView_name)).getText().toString());
        // Expected colours by state: completed is green with a check, active orange, available
        // blue, and locked grey with white text and its own icon.
        assertRow(0, Color.parseColor("#99CC00"), Color.BLACK, R.drawable.checkok);
        assertRow(1, Color.parseColor("#FF8800"), Color.BLACK, R.drawable.b_a3);
        assertRow(2, Color.parseColor("#33B5E5"), Color.BLACK, R.drawable.b_a3);
        assertRow(3, Color.parseColor("#c8c8c8"), Color.WHITE, R.drawable.b_a1);
    }

    @Test
    public void anAvailableLevelIsPickedALockedOneIsNot() {
        // Position 3 is level 4, which is locked. Only a toast appears, nothing is picked, and
        // Score stays open.
        shadowOf(list).performItemClick(3);
        assertEquals(score.getString(R.string.level_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(score.isFinishing());
        assertFalse(BubbleApp.gameState.levelPicked);

        // Position 2 is level 3, which is available. It becomes the active catalog entry,
        // levelPicked is set, and Score finishes.
        shadowOf(list).performItemClick(2);
        assertSame(BubbleApp.gameState.findLevel(2, 3), BubbleApp.gameState.activeLevel);
        assertTrue(BubbleApp.gameState.levelPicked);
        assertTrue(score.isFinishing());
    }

    @Test
    public void resetAsksFirst() {
        // Child 1 of the button bar is reset. It first shows only a confirmation dialog.
        buttons().getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(score.getString(R.string.doyouwantresetgame), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a main-thread message, so the looper must
        // idle before the listener's effect can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BubbleApp.gameState.resetRequested);
        assertFalse(score.isFinishing());

        // Confirming sets resetRequested and finishes Score.
        buttons().getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BubbleApp.gameState.resetRequested);
        assertTrue(score.isFinishing());
    }

    @Test
    public void exitCloses() {
        buttons().getChildAt(0).performClick();
        assertTrue(score.isFinishing());
    }
}
