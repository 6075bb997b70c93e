/*
 * Tests Board under Robolectric, because fillBoard resolves drawable ids from the application
 * resources. Each test starts from a 4×4 board with cell size 10, filled with three colours. lay
 * then overwrites the 16 inner cells with fixed colours, so that lookups, moves and the scans for
 * empty lines, adjacent pairs and big bubbles run on known layouts.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import shared.game.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Board board;

    @Before
    public void fill() {
        // The count is static, so it is set before fillBoard reads it.
        GameSettings.setColorCount(3);
        board = new Board(4, 4, 10, context);
        board.fillBoard();
    }

    // Rows from top to bottom; 0 is an empty cell.
    private void lay(int[][] colours) {
        for (int row = 1; row <= 4; row++)
            for (int column = 1; column <= 4; column++)
                board.getCellAt(row, column).setBubble(new Bubble(0, 0, colours[row - 1][column - 1]));
    }

    @Test
    public void fillBoardLaysBubblesOfTheColourCountInsideAnEmptyBorder() {
        // 25 is 5 × 5: rows and columns run from 0 to 4, and row 0 and column 0 form the empty
        // border.
        assertEquals(25, board.cells.size());
        Set<Integer> colours = new HashSet<Integer>();
        for (Cell cell : board.cells) {
            Bubble bubble = cell.getBubble();
            if (cell.getColumn() == 0 || cell.getRow() == 0) {
                assertEquals(0, bubble.getColor());
            } else {
                colours.add(bubble.getColor());
                // Each inner image is the drawable named b_a plus the bubble's colour.
                assertEquals(context.getResources().getIdentifier("b_a" + bubble.getColor(), "drawable", context.getPackageName()), bubble.getImage());
            }
        }
        assertTrue(colours.size() <= 3);
        assertFalse(colours.contains(0));
        // Column 3 of row 2 sits 2 cells from the left and 1 from the top.
        assertEquals(20, board.getCellAt(2, 3).getX());
        assertEquals(10, board.getCellAt(2, 3).getY());

        Cell first = board.getCellAt(2, 3);
        // A second fill appends another 25 cells instead of replacing the list, and getCellAt
        // still returns the cell made by the first fill.
        board.fillBoard();
        assertEquals(50, board.cells.size());
        assertSame(first, board.getCellAt(2, 3));
    }

    @Test
    public void fillBoardTakesAllSevenColours() {
        GameSettings.setColorCount(7);
        board.fillBoard();
        Set<Integer> colours = new HashSet<Integer>();
        for (int colour : board.palette) colours.add(colour);
        // With a count of 7 the palette holds seven different colours, none of them 0.
        assertEquals(7, colours.size());
        assertFalse(colours.contains(0));
    }

    @Test
    public void lookupsAndTheirNotFoundResults() {
        Cell cell = board.getCellAt(3, 2);
        Bubble marked = new Bubble(5, 0, 2);
        cell.setBubble(marked);
        assertSame(marked, board.getBubbleAt(3, 2));
        // The lookups by type 5 return exactly this bubble and its cell.
        assertSame(marked, board.findBubbleOfType(5));
        assertSame(cell, board.findCellOfType(5));

        // Absent positions and types give objects outside cells with colour 0 rather than null, so
        // these calls need no null checks.
        assertFalse(board.cells.contains(board.getCellAt(9, 9)));
        assertEquals(0, board.getBubbleAt(9, 9).getColor());
        assertEquals(0, board.findBubbleOfType(6).getColor());
        assertFalse(board.cells.contains(board.findCellOfType(6)));
    }

    @Test
    public void moveBubbleEmptiesTheFromCell() {
        Bubble bubble = board.getBubbleAt(1, 1);
        board.moveBubble(board.getCellAt(1, 1), board.getCellAt(4, 4));
        assertSame(bubble, board.getBubbleAt(4, 4));
        assertEquals(0, board.getBubbleAt(1, 1).getColor());
    }

    @Test
    public void emptyRowsColumnsAndTheLastRow() {
        lay(new int[][] {{1, 2, 0, 0}, {2, 1, 0, 0}, {1, 2, 0, 0}, {2, 1, 0, 0}});
        // Columns 3 and 4 are empty and the result is 4, the rightmost of them.
        assertEquals(4, board.findEmptyColumn());
        assertTrue(board.isLastRowOccupied());
        assertFalse(board.isColumnEmpty(2));
        lay(new int[][] {{1, 2, 1, 2}, {0, 0, 0, 0}, {1, 2, 1, 2}, {2, 1, 2, 1}});
        // Here the second row is empty and no column is: findEmptyColumn gives 0, yet
        // isColumnEmpty(2) is true although column 2 holds three bubbles.
        assertEquals(0, board.findEmptyColumn());
        assertTrue(board.isColumnEmpty(2));
        lay(new int[4][4]);
        // With every cell empty, the bottom row is unoccupied.
        assertFalse(board.isLastRowOccupied());
    }

    @Test
    public void hasAdjacentMatchLooksRightAndDownButNotAtEmptyCells() {
        lay(new int[][] {{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}});
        // A checkerboard has no two equal neighbours.
        assertFalse(board.hasAdjacentMatch());
        lay(new int[][] {{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 1, 0}});
        // The pair of 1s sits side by side in the bottom row, next to an empty cell.
        assertTrue(board.hasAdjacentMatch());
        lay(new int[][] {{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {0, 0, 0, 2}});
        // The 2 in the bottom-right corner pairs with the 2 above it.
        assertTrue(board.hasAdjacentMatch());
        lay(new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 1}});
        // One bubble among empty cells: empty cells never count as a match with each other.
        assertFalse(board.hasAdjacentMatch());
    }

    @Test
    public void bigBubblesAreThoseOfTwentyOrMore() {
        lay(new int[][] {{1, 2, 1, 2}, {2, 19, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}});
        // 19 stays under the threshold of 20.
        assertFalse(board.hasBigBubble());
        assertTrue(board.isCountBelow(0));
        lay(new int[][] {{1, 2, 1, 2}, {2, 20, 2, 1}, {1, 2, 25, 2}, {2, 1, 2, 1}});
        assertTrue(board.hasBigBubble());
        // Two bubbles of 20 or more: the count 2 is below 3 but not below 2.
        assertTrue(board.isCountBelow(3));
        assertFalse(board.isCountBelow(2));
        assertFalse(board.isCountBelow(0));
    }
}
