/*
 * Robolectric tests that start the Menu activity and check what it does to the static
 * BubbleApp.gameState catalog and to the "PrefJP_Bubble" preferences. Each startMenu call builds a
 * fresh Menu, so calling it again stands for an app restart that reloads state from those
 * preferences. The tests seed preferences before a start, click Menu's buttons, then read back the
 * started intents, the active level and the saved keys. Robolectric gives each test a new
 * application, so seeded keys do not carry over from one test to the next.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Opened under the file name the app is expected to use. Tests write here before a start to
     * seed state, and read here after a click to see what Menu saved.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PrefJP_Bubble", Context.MODE_PRIVATE);

    /**
     * setup() runs create, start and resume. By the time this returns, Menu has loaded its state
     * and, on a first run, started the consent screen.
     */
    private Menu startMenu() {
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    // The consent screen's buttons, in layout order: 1 Accept, 2 See more.
    private void clickCookiesButton(CookiesActivity cookies, int index) {
        ((ViewGroup) ((ViewGroup) cookies.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void firstStartOpensTheCookieScreenUntilAccepted() {
        Menu menu = startMenu();
        // With no saved preferences, the active level defaults to game 1, level 1.
        assertEquals(1, BubbleApp.gameState.activeLevel.getGame());
        assertEquals(1, BubbleApp.gameState.activeLevel.getLevel());
        // getNextStartedActivity pops the oldest intent Menu started, or gives null once none is
        // left.
        Intent cookiesIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CookiesActivity.class.getName(), cookiesIntent.getComponent().getClassName());

        // Left without accepting: it opens again on the next start.
        shadowOf(menu).receiveResult(cookiesIntent, Activity.RESULT_CANCELED, null);
        // A cancelled result stores no consent, so the new Menu starts the consent screen again.
        menu = startMenu();
        cookiesIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CookiesActivity.class.getName(), cookiesIntent.getComponent().getClassName());

        // Built from the captured intent, so the activity's getIntent is the one Menu started.
        CookiesActivity cookies = Robolectric.buildActivity(CookiesActivity.class, cookiesIntent).setup().get();
        // Index 2 is See more. It starts a view intent whose data is the see_details_url string.
        clickCookiesButton(cookies, 2);
        assertEquals(cookies.getString(R.string.see_details_url), shadowOf(cookies).getNextStartedActivity().getDataString());
        clickCookiesButton(cookies, 1);
        assertTrue(cookies.isFinishing());
        // Consent is saved only once the Accept result reaches Menu. After that, the final fresh
        // Menu starts nothing.
        shadowOf(menu).receiveResult(cookiesIntent, shadowOf(cookies).getResultCode(), shadowOf(cookies).getResultIntent());
        assertNull(shadowOf(startMenu()).getNextStartedActivity());
    }

    @Test
    public void modeButtonsPlayTheModesLastLevelAndARestartRestoresIt() {
        // isFirstRun false skips the consent screen. Mode N's last level is seeded as N + 2, so
        // game 1 gets 3 and game 4 gets 6.
        prefs.edit().putBoolean("isFirstRun", false).putInt("lastLevelGame1", 3).putInt("lastLevelGame2", 4)
                .putInt("lastLevelGame3", 5).putInt("lastLevelGame4", 6).apply();
        Menu menu = startMenu();
        int[] buttons = {R.id.buttonClassic, R.id.buttonPushColumn, R.id.buttonSkyline, R.id.buttonArcade};
        // buttons[game - 1] maps mode numbers 1 to 4 onto the buttons in that order.
        for (int game = 1; game <= 4; game++) {
            menu.findViewById(buttons[game - 1]).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // assertSame requires the catalog's own BubbleLevel object, not an equal copy. For
            // game 3 that is findLevel(3, 5).
            assertSame(BubbleApp.gameState.findLevel(game, game + 2), BubbleApp.gameState.activeLevel);
            // Each click saves game, level and lastLevelGame<game>. For game 3 these are 3, 5 and
            // 5.
            assertEquals(game, prefs.getInt("game", 0));
            assertEquals(game + 2, prefs.getInt("level", 0));
            assertEquals(game + 2, prefs.getInt("lastLevelGame" + game, 0));
        }
        // The catalog's own entries keep their game and level.
        assertEquals(1, BubbleApp.gameState.findLevel(1, 1).getGame());
        assertEquals(1, BubbleApp.gameState.findLevel(1, 1).getLevel());

        // Keys follow name_game_level. Level 2-3 is completed, 2-4 is only marked available, and
        // 2-5 has no keys at all.
        prefs.edit().putInt("points_2_3", 650).putInt("pointsRecord_2_3", 900).putInt("completed_2_3", 1)
                .putInt("points_2_4", 120).putInt("pointsRecord_2_4", 800).putInt("disponible_2_4", 1).apply();
        // This restart reloads game 4, level 6 from the game and level keys written by the last
        // loop pass.
        startMenu();
        LevelCatalog state = BubbleApp.gameState;
        assertSame(state.findLevel(4, 6), state.activeLevel);
        BubbleLevel completed = state.findLevel(2, 3);
        assertEquals(650, completed.getPoints());
        assertEquals(900, completed.getRecord());
        assertEquals(1, completed.getCompleted());
        // A completed level counts as available even though no disponible_2_3 key was written.
        assertEquals(1, completed.getAvailable());
        BubbleLevel open = state.findLevel(2, 4);
        assertEquals(120, open.getPoints());
        // For a level that is not completed, the expected record is its target score; the stored
        // 800 is not compared directly.
        assertEquals(open.getTargetScore(), open.getRecord());
        assertEquals(1, open.getAvailable());
        // With no keys, the level after the open one stays locked.
        assertEquals(0, state.findLevel(2, 5).getAvailable());
    }

    @Test
    public void soundRateAndExit() {
        // No preferences are seeded here, so this Menu also starts the consent screen.
        Menu menu = startMenu();
        menu.findViewById(R.id.buttonSoundMenu).performClick();
        // One click turns music off and swaps the button background to soundoff.
        assertEquals(false, BubbleApp.gameState.musicEnabled);
        assertEquals(R.drawable.soundoff, shadowOf(menu.findViewById(R.id.buttonSoundMenu).getBackground()).getCreatedFromResId());
        menu.findViewById(R.id.buttonClassic).performClick();
        // The sound setting has reached preferences, as 0, by the time a mode button has been
        // clicked.
        assertEquals(0, prefs.getInt("sound", 1));
        menu.findViewById(R.id.buttonSoundMenu).performClick();
        assertEquals(R.drawable.soundon, shadowOf(menu.findViewById(R.id.buttonSoundMenu).getBackground()).getCreatedFromResId());

        // Drops the consent and MainActivity intents queued above, so the next pop is the rate
        // intent.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.buttonRateMenu).performClick();
        assertEquals("market://details?id=melnetor.bubble", shadowOf(menu).getNextStartedActivity().getDataString());
        // Where no store app answers, the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=melnetor.bubble"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        menu.findViewById(R.id.buttonRateMenu).performClick();
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.buttonExitMenu).performClick();
        assertTrue(menu.isFinishing());
    }
}
