/*
 * Drives the real Menu, MainActivity and Score screens. play starts Menu, clicks a mode button and
 * builds the game from the intent Menu sends. lay then overwrites the random board with a known
 * layout, and tap clicks the view whose tag holds the given position. Results are read from the
 * board's colours, the status text, the frame's views and BubbleApp.gameState, which a freshly
 * built Menu reloads from the preferences. Values stored in the preferences beforehand steer which
 * level Menu makes active.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import shared.game.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Rows from top to bottom; 0 is an empty cell. Tapping row 1, column 2 pops column 2 and the cell below it.
    private static final int[][] COLUMN_GROUP = {{3, 1, 2, 3}, {2, 1, 3, 2}, {3, 1, 2, 3}, {2, 1, 1, 2}};
    // Tapping row 4, column 1 pops a pair and leaves no group.
    private static final int[][] LAST_PAIR = {{3, 1, 1, 2}, {1, 2, 2, 1}, {3, 1, 1, 2}, {4, 4, 2, 1}};

    /**
     * The same file that MainActivity.saveResults writes.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PrefJP_Bubble", Context.MODE_PRIVATE);
    private Menu menu;
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void acceptCookies() {
        // Set before any activity is built, so every test starts with this flag false.
        prefs.edit().putBoolean("isFirstRun", false).apply();
    }

    private void play(int modeButton) {
        menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(modeButton).performClick();
        // The game is built from the intent Menu actually started, and setup runs onResume, which
        // starts the active level.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        game = controller.get();
    }

    private Board board() {
        // board is private, so it is read by reflection, and it is fetched afresh each time
        // because onResume may replace it.
        return ReflectionHelpers.getField(game, "board");
    }

    private void lay(int[][] colours) {
        // Both loops use colours.length, so the array must be square; on a larger board only its
        // top-left part changes.
        for (int row = 1; row <= colours.length; row++)
            for (int column = 1; column <= colours.length; column++)
                board().getCellAt(row, column).setBubble(new Bubble(0, 0, colours[row - 1][column - 1]));
    }

    private String colours() {
        int[][] colours = new int[board().getRows()][board().getColumns()];
        for (int row = 1; row <= board().getRows(); row++)
            for (int column = 1; column <= board().getColumns(); column++)
                colours[row - 1][column - 1] = board().getBubbleAt(row, column).getColor();
        // deepToString gives the row-by-row text that the tests compare.
        return Arrays.deepToString(colours);
    }

    private FrameLayout frame() {
        return (FrameLayout) game.findViewById(R.id.frameLayoutBoard);
    }

    /**
     * Fails when no view carries the position, as for an empty cell, which showBoard never draws.
     */
    private void tap(int row, int column) {
        for (int i = 0; i < frame().getChildCount(); i++) {
            ViewHolder holder = (ViewHolder) frame().getChildAt(i).getTag();
            if (holder.row == row && holder.column == column) {
                frame().getChildAt(i).performClick();
                return;
            }
        }
        fail("no bubble at " + row + ", " + column);
    }

    private String text() {
        return ((TextView) game.findViewById(R.id.textViewGame)).getText().toString();
    }

    @Test
    public void startsTheActiveLevel() {
        // With this key stored, level 6 of PushColumn becomes active; it plays on six columns with
        // five colours.
        prefs.edit().putInt("lastLevelGame2", 6).apply();
        play(R.id.buttonPushColumn);
        assertEquals(6, board().getColumns());
        assertEquals(6, board().getRows());
        assertEquals(5, GameSettings.getColorCount());
        // 36 = 6 × 6, every cell filled.
        assertEquals(36, frame().getChildCount());
        assertEquals("PushColumn, Level 6\n0 points", text());
        int cellSize = game.getResources().getDisplayMetrics().widthPixels / 6;
        // The last view added is row 6, column 6, five cells from the left and five from the top.
        View last = frame().getChildAt(35);
        ViewHolder holder = (ViewHolder) last.getTag();
        assertEquals(6, holder.row);
        assertEquals(6, holder.column);
        assertEquals(5 * cellSize, ((FrameLayout.LayoutParams) last.getLayoutParams()).leftMargin);
        assertEquals(5 * cellSize, ((FrameLayout.LayoutParams) last.getLayoutParams()).topMargin);
        assertEquals(board().getBubbleAt(6, 6).getImage(), shadowOf(((android.widget.ImageView) last).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGroupPopsScoresAndTheRestFallsAndClosesUp() {
        play(R.id.buttonClassic);
        lay(COLUMN_GROUP);
        tap(1, 2);
        // Tapping row 1, column 2 takes the four 1s of column 2 and the 1 at row 4, column 3: five
        // bubbles, 5 × 4 = 20 points. Column 3 falls one row, and column 1 moves into the emptied
        // column 2, leaving column 1 empty. 16 − 5 = 11 views remain.
        assertEquals("[[0, 3, 0, 3], [0, 2, 2, 2], [0, 3, 3, 3], [0, 2, 2, 2]]", colours());
        assertEquals("Classic, Level 1\n20 points", text());
        assertEquals(11, frame().getChildCount());
    }

    @Test
    public void aLoneBubbleChangesNothing() {
        play(R.id.buttonClassic);
        lay(COLUMN_GROUP);
        tap(1, 1);
        // The 3 at row 1, column 1 touches only a 2 and a 1, so it is a lone bubble.
        assertEquals(Arrays.deepToString(COLUMN_GROUP), colours());
        assertEquals("Classic, Level 1\n0 points", text());
    }

    @Test
    public void otherModesPushANewColumnIntoAnEmptyOne() {
        play(R.id.buttonPushColumn);
        lay(COLUMN_GROUP);
        // After the same pop column 1 is empty, and PushColumn refills it, so 11 + 4 = 15 views
        // show.
        tap(1, 2);
        for (int row = 1; row <= 4; row++) {
            Bubble bubble = board().getBubbleAt(row, 1);
            // The refill draws an index below the colour count, which this test expects to be 3
            // for PushColumn level 1.
            assertTrue(Arrays.toString(board().palette), Arrays.asList(board().palette[0], board().palette[1], board().palette[2]).contains(bubble.getColor()));
            assertEquals(game.getResources().getIdentifier("b_a" + bubble.getColor(), "drawable", game.getPackageName()), bubble.getImage());
        }
        assertEquals(15, frame().getChildCount());
    }

    // Pops the last pair, checks that Score opens, and gives the state that a restarted Menu loads.
    private LevelCatalog finishWithLastPair(int modeButton) {
        play(modeButton);
        lay(LAST_PAIR);
        // Row 4's two 4s form the pair, worth 2 × 1 = 2 points. The layout is built so that no
        // adjacent pair remains afterwards, so the level ends.
        tap(4, 1);
        assertEquals(Score.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // A new Menu reloads gameState from the preferences, so the checks read what saveResults
        // wrote.
        Robolectric.buildActivity(Menu.class).setup();
        return BubbleApp.gameState;
    }

    @Test
    public void aFinishedLevelSavesItsResultsAndUnlocksTheNext() {
        LevelCatalog state = finishWithLastPair(R.id.buttonClassic);
        BubbleLevel done = state.findLevel(1, 1);
        // 2 points reach Classic level 1's target: the level is completed, its record rises to 2
        // and level 2 becomes active.
        assertEquals(2, done.getPoints());
        assertEquals(2, done.getRecord());
        assertEquals(1, done.getCompleted());
        assertEquals(1, state.findLevel(1, 2).getAvailable());
        assertSame(state.findLevel(1, 2), state.activeLevel);
    }

    @Test
    public void aLevelBelowItsTargetIsNotCompleted() {
        LevelCatalog state = finishWithLastPair(R.id.buttonPushColumn);
        // The same 2 points fall short of PushColumn level 1's target, so nothing unlocks and the
        // level stays active.
        assertEquals(2, state.findLevel(2, 1).getPoints());
        assertEquals(0, state.findLevel(2, 1).getCompleted());
        assertEquals(0, state.findLevel(2, 2).getAvailable());
        assertSame(state.findLevel(2, 1), state.activeLevel);
    }

    private Score openScore() {
        game.findViewById(R.id.buttonScore).performClick();
        Score score = Robolectric.buildActivity(Score.class, shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf((ListView) score.findViewById(R.id.ListViewScore)).populateItems();
        return score;
    }

    @Test
    public void scoresPickAndResetAreCarriedOut() {
        // Stored progress: Classic level 2 active, level 1 completed with record 50, and level 3
        // unlocked.
        prefs.edit().putInt("lastLevelGame1", 2).putInt("completed_1_1", 1).putInt("pointsRecord_1_1", 50).putInt("disponible_1_3", 1).apply();
        play(R.id.buttonClassic);
        // Item 2 picks level 3, which plays on five columns.
        shadowOf((ListView) openScore().findViewById(R.id.ListViewScore)).performItemClick(2);
        // Pausing and resuming runs onResume, which sees levelPicked and starts the picked level.
        controller.pause().resume();
        assertFalse(BubbleApp.gameState.levelPicked);
        assertEquals(5, board().getColumns());
        assertEquals("Classic, Level 3\n0 points", text());

        openScore().ResetClick(null);
        // ResetClick asks for confirmation, and the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the dialog posted to the main looper before onResume checks resetRequested.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertFalse(BubbleApp.gameState.resetRequested);
        // Back at Classic level 1 with four columns.
        assertEquals(4, board().getColumns());
        // A reloaded Menu shows the reset was saved, not only kept in memory.
        Robolectric.buildActivity(Menu.class).setup();
        assertEquals(0, BubbleApp.gameState.findLevel(1, 1).getCompleted());
        assertEquals(0, BubbleApp.gameState.findLevel(1, 3).getAvailable());
        assertSame(BubbleApp.gameState.findLevel(1, 1), BubbleApp.gameState.activeLevel);
    }

    @Test
    public void aLevelInPlayGoesOnAfterScore() {
        play(R.id.buttonClassic);
        Board playing = board();
        openScore().ExitClick(null);
        controller.pause().resume();
        // With no flag from Score and a pair left on the board, onResume keeps the same Board.
        assertSame(playing, board());
    }

    @Test
    public void thePopSoundPlaysOnlyWhenSoundIsOn() {
        play(R.id.buttonClassic);
        // The menu's sound button turns sound off in the shared game state, which popGroup reads.
        menu.findViewById(R.id.buttonSoundMenu).performClick();
        lay(COLUMN_GROUP);
        tap(1, 2);
        SoundPool sounds = ReflectionHelpers.getField(game, "soundPool");
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.pop));
        menu.findViewById(R.id.buttonSoundMenu).performClick();
        // After the first pop, row 2 holds three 2s from column 2 onward, so this tap pops a group
        // again with sound on.
        tap(2, 2);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.pop));
    }
}
