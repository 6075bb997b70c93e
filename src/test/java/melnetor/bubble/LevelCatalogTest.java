/*
 * Plain JUnit tests on a new LevelCatalog with its built-in level list; no Android runtime is
 * needed. They pin the rule for mode totals, lookup by mode and level number with its fallback,
 * unlocking, and reset.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LevelCatalogTest {

    private final LevelCatalog catalog = new LevelCatalog();

    @Test
    public void totalScoreAddsRecordsOfCompletedLevelsAndPointsOfTheOthers() {
        catalog.findLevel(2, 1).setCompleted(1);
        catalog.findLevel(2, 1).setRecord(700);
        catalog.findLevel(2, 1).setPoints(650);
        catalog.findLevel(2, 2).setRecord(2000);
        catalog.findLevel(2, 2).setPoints(100);
        catalog.findLevel(3, 1).setPoints(5000);
        // Mode 2's total is 700 + 100 = 800. Level 1 is completed and counts its record, level 2
        // is not and counts its points, and the 5000 of mode 3 is left out.
        assertEquals(800, catalog.totalScore(2));
        // A mode without levels totals 0.
        assertEquals(0, catalog.totalScore(5));
    }

    @Test
    public void findLevelAndFindNextLevelFollowTheList() {
        // The indices fit mode 1 filling positions 0 to 23, so mode 2 level 7 sits at 24 + 6 = 30.
        // findNextLevel returns the next list entry, so mode 1's level 24 is followed by index 24,
        // the first level of mode 2.
        assertSame(catalog.levels.get(30), catalog.findLevel(2, 7));
        assertSame(catalog.levels.get(31), catalog.findNextLevel(2, 7));
        assertSame(catalog.levels.get(24), catalog.findNextLevel(1, 24));
        // Not found, or after the last level: a new Classic level 1 outside the list.
        for (BubbleLevel fallback : new BubbleLevel[] {catalog.findLevel(5, 1), catalog.findNextLevel(4, 24)}) {
            // Both fallbacks are fresh objects, so changing them alters nothing in the list.
            assertFalse(catalog.levels.contains(fallback));
            assertEquals(1, fallback.getGame());
            assertEquals(1, fallback.getLevel());
            assertEquals(1, fallback.getAvailable());
        }
    }

    @Test
    public void setNextLevelAvailableUnlocksTheNextLevelOfThatModeOnly() {
        catalog.setNextLevelAvailable(2, 5, 1);
        assertEquals(1, catalog.findLevel(2, 6).getAvailable());
        // The same level number in mode 3 stays locked.
        assertEquals(0, catalog.findLevel(3, 6).getAvailable());
    }

    @Test
    public void resetLevelsLocksAllButEachModesFirstLevel() {
        for (BubbleLevel level : catalog.levels) {
            level.setAvailable(1);
            level.setCompleted(1);
            level.setPoints(99);
            level.setRecord(99999);
        }
        catalog.resetLevels();
        for (BubbleLevel level : catalog.levels) {
            // Only level 1 of each mode stays available.
            assertEquals(level.getLevel() == 1 ? 1 : 0, level.getAvailable());
            assertEquals(0, level.getCompleted());
            assertEquals(0, level.getPoints());
            // Reset sets the record to the target score rather than 0.
            assertEquals(level.getTargetScore(), level.getRecord());
        }
    }
}
