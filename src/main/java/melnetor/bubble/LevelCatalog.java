/*
 * Holds a fixed catalog of 96 levels, 24 in each of four worlds, which the constructor builds in
 * list order, and a set of public fields and flags stored alongside it. Lookups scan the list from
 * the start and compare world and level numbers. A miss gives a freshly built default level rather
 * than null. Totals, reset and unlocking read or change the level objects held in the list, so
 * anyone holding one of those references sees the changes. findNextLevel follows list order
 * instead of level numbers, so the order set by the constructor matters.
 */
package melnetor.bubble;

import java.util.ArrayList;
import java.util.List;

public class LevelCatalog {
    /**
     * The reference is final but the list is public and mutable, so callers can add, remove or
     * reorder entries, and every lookup here sees the list as it is at call time.
     */
    public final List<BubbleLevel> levels = new ArrayList<BubbleLevel>();
    /**
     * Starts as a level from the no-argument constructor, a separate object from any catalog
     * entry.
     */
    BubbleLevel activeLevel = new BubbleLevel();
    /**
     * Nothing in this class reads or writes these counters and flags after their initial values.
     */
    public int lastLevelPushColumn;
    public int lastLevelClassic;
    public int lastLevelSkyline;
    public boolean resetRequested = false;
    public boolean levelPicked = false;
    public int lastLevelArcade;
    public boolean musicEnabled = true;

    public LevelCatalog() {
        // The first two numbers run world 1 to 4 and, within each world, 1 to 24 in rising order.
        // Only the first entry of each world has 1 as its last argument.
        levels.add(new BubbleLevel(1, 1, 4, 3, "Classic", 0, 0, 0, 0, 1));
        levels.add(new BubbleLevel(1, 2, 5, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 3, 5, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 4, 6, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 5, 6, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 6, 6, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 7, 7, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 8, 7, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 9, 7, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 10, 8, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 11, 8, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 12, 8, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 13, 9, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 14, 9, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 15, 9, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 16, 10, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 17, 10, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 18, 10, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 19, 11, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 20, 11, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 21, 11, 5, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 22, 12, 3, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 23, 12, 4, "Classic", 0, 0, 0, 0, 0));
        levels.add(new BubbleLevel(1, 24, 12, 5, "Classic", 0, 0, 0, 0, 0));
        // From world 2 on, the seventh argument differs per entry, from 200 up to 15000. In world
        // 1 it is always 0.
        levels.add(new BubbleLevel(2, 1, 4, 3, "PushColumn", 0, 600, 0, 0, 1));
        levels.add(new BubbleLevel(2, 2, 5, 3, "PushColumn", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 3, 5, 4, "PushColumn", 0, 475, 0, 0, 0));
        levels.add(new BubbleLevel(2, 4, 6, 3, "PushColumn", 0, 2500, 0, 0, 0));
        levels.add(new BubbleLevel(2, 5, 6, 4, "PushColumn", 0, 1000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 6, 6, 5, "PushColumn", 0, 200, 0, 0, 0));
        levels.add(new BubbleLevel(2, 7, 7, 3, "PushColumn", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 8, 7, 4, "PushColumn", 0, 900, 0, 0, 0));
        levels.add(new BubbleLevel(2, 9, 7, 5, "PushColumn", 0, 300, 0, 0, 0));
        levels.add(new BubbleLevel(2, 10, 8, 3, "PushColumn", 0, 1100, 0, 0, 0));
        levels.add(new BubbleLevel(2, 11, 8, 4, "PushColumn", 0, 1200, 0, 0, 0));
        levels.add(new BubbleLevel(2, 12, 8, 5, "PushColumn", 0, 300, 0, 0, 0));
        levels.add(new BubbleLevel(2, 13, 9, 3, "PushColumn", 0, 9000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 14, 9, 4, "PushColumn", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 15, 9, 5, "PushColumn", 0, 500, 0, 0, 0));
        levels.add(new BubbleLevel(2, 16, 10, 3, "PushColumn", 0, 6000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 17, 10, 4, "PushColumn", 0, 2500, 0, 0, 0));
        levels.add(new BubbleLevel(2, 18, 10, 5, "PushColumn", 0, 500, 0, 0, 0));
        levels.add(new BubbleLevel(2, 19, 11, 3, "PushColumn", 0, 15000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 20, 11, 4, "PushColumn", 0, 5000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 21, 11, 5, "PushColumn", 0, 700, 0, 0, 0));
        levels.add(new BubbleLevel(2, 22, 12, 3, "PushColumn", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 23, 12, 4, "PushColumn", 0, 5000, 0, 0, 0));
        levels.add(new BubbleLevel(2, 24, 12, 5, "PushColumn", 0, 1000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 1, 4, 3, "Skyline", 0, 1200, 0, 0, 1));
        levels.add(new BubbleLevel(3, 2, 5, 3, "Skyline", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 3, 5, 4, "Skyline", 0, 1000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 4, 6, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 5, 6, 4, "Skyline", 0, 2500, 0, 0, 0));
        levels.add(new BubbleLevel(3, 6, 6, 5, "Skyline", 0, 500, 0, 0, 0));
        levels.add(new BubbleLevel(3, 7, 7, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 8, 7, 4, "Skyline", 0, 3500, 0, 0, 0));
        levels.add(new BubbleLevel(3, 9, 7, 5, "Skyline", 0, 500, 0, 0, 0));
        levels.add(new BubbleLevel(3, 10, 8, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 11, 8, 4, "Skyline", 0, 8000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 12, 8, 5, "Skyline", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 13, 9, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 14, 9, 4, "Skyline", 0, 8000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 15, 9, 5, "Skyline", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 16, 10, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 17, 10, 4, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 18, 10, 5, "Skyline", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 19, 11, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 20, 11, 4, "Skyline", 0, 8000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 21, 11, 5, "Skyline", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 22, 12, 3, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 23, 12, 4, "Skyline", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(3, 24, 12, 5, "Skyline", 0, 2000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 1, 4, 3, "Arcade", 0, 2500, 0, 0, 1));
        levels.add(new BubbleLevel(4, 2, 5, 3, "Arcade", 0, 6000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 3, 5, 4, "Arcade", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 4, 6, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 5, 6, 4, "Arcade", 0, 4000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 6, 6, 5, "Arcade", 0, 600, 0, 0, 0));
        levels.add(new BubbleLevel(4, 7, 7, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 8, 7, 4, "Arcade", 0, 7000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 9, 7, 5, "Arcade", 0, 600, 0, 0, 0));
        levels.add(new BubbleLevel(4, 10, 8, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 11, 8, 4, "Arcade", 0, 7000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 12, 8, 5, "Arcade", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 13, 9, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 14, 9, 4, "Arcade", 0, 7000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 15, 9, 5, "Arcade", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 16, 10, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 17, 10, 4, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 18, 10, 5, "Arcade", 0, 3000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 19, 11, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 20, 11, 4, "Arcade", 0, 8000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 21, 11, 5, "Arcade", 0, 4000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 22, 12, 3, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 23, 12, 4, "Arcade", 0, 10000, 0, 0, 0));
        levels.add(new BubbleLevel(4, 24, 12, 5, "Arcade", 0, 3000, 0, 0, 0));
    }

    /**
     * Sums one world's levels. A level whose completed flag is exactly 1 adds its record, and every
     * other level adds its points. A world number with no levels gives 0.
     */
    public int totalScore(int world) {
        // For example, if a world holds two levels, one completed with record 600 and one not
        // completed with points 150, the total is 600 + 150 = 750.
        int total = 0;
        for (BubbleLevel level : levels) {
            if (level.getGame() == world) {
                // Only the exact value 1 takes the record. Any other value, such as 2 or -1, falls
                // back to points.
                if (level.getCompleted() == 1)
                    total = total + level.getRecord();
                else
                    total = total + level.getPoints();
            }
        }
        return total;
    }

    /**
     * Returns the live entry from the list, so setters called on the result change the catalog
     * itself.
     */
    public BubbleLevel findLevel(int world, int level) {
        for (BubbleLevel myLevel : levels) {
            if (myLevel.getGame() == world && myLevel.getLevel() == level) {
                return myLevel;
            }
        }
        // On a miss this builds a new object with the same arguments as the world 1 level 1 entry.
        // It is not that entry, so changes made to it never reach the list.
        return new BubbleLevel(1, 1, 4, 3, "Classic", 0, 0, 0, 0, 1);
    }

    /**
     * The record goes back to the level's target score. Level 1 of each world stays available,
     * every other level is locked, and completed and points go to 0 everywhere.
     */
    public void resetLevels() {
        // Each entry is reset in place. Afterwards completed is 0 and points are 0 everywhere, so
        // totalScore gives 0 for every world until levels change again.
        for (BubbleLevel level : levels) {
            level.setRecord(level.getTargetScore());
            level.setCompleted(0);
            level.setPoints(0);
            // Level 1 entries skip this line and keep whatever availability they had, so a level 1
            // that was set to 0 before stays 0.
            if (level.getLevel() > 1) level.setAvailable(0);
        }
    }

    /**
     * Writes the value as the availability of the level after the given one in the same world. For
     * example, (2, 5, 1) makes world 2 level 6 available. For level 24, or any pair without a
     * successor in that world, nothing changes.
     */
    public void setNextLevelAvailable(int world, int level, int available) {
        // The loop does not stop at the first match, so if the list ever held two entries with the
        // same world and level, both would be updated. A value of 0 locks the level instead of
        // unlocking it.
        for (BubbleLevel myLevel : levels) {
            if (myLevel.getGame() == world && myLevel.getLevel() == level + 1) {
                myLevel.setAvailable(available);
            }
        }
    }

    /**
     * The flag is set on the first match, and the next pass returns the entry after it in the
     * list. Because the list runs on across worlds, (1, 24) returns world 2 level 1, unlike
     * setNextLevelAvailable, which stays within one world.
     */
    public BubbleLevel findNextLevel(int world, int level) {
        boolean next = false;
        for (BubbleLevel myLevel : levels) {
            if (next) return myLevel;
            if (myLevel.getGame() == world && myLevel.getLevel() == level) next = true;
        }
        // Reached when nothing matches or the match is the last entry, world 4 level 24. The
        // result is a new default object that is not part of the list.
        return new BubbleLevel(1, 1, 4, 3, "Classic", 0, 0, 0, 0, 1);
    }
}
