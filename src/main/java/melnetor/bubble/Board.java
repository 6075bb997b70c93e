package melnetor.bubble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import shared.game.GameSettings;

/**
 * Grid of cells kept as a flat list. Every lookup scans the list and takes the first match.
 */
public class Board {
    public final List<Cell> cells = new ArrayList<Cell>();
    private final int rows;
    private final int columns;
    private final int cellSize;
    private final Context context;
    int[] palette = new int[7];

    public Board(int inRows, int inColumns, int inCellSize, Context context) {
        this.rows = inRows;
        this.columns = inColumns;
        this.cellSize = inCellSize;
        this.context = context;
    }

    /**
     * Stores the pixel offset of the cell's top-left corner, one cell per index step from 1. For
     * example, cellSize 100 and column 3 give x = 200. Index 0 gives -cellSize.
     */
    private void placeCell(Cell cell) {
        int x = cell.getColumn() * cellSize - cellSize;
        int y = cell.getRow() * cellSize - cellSize;
        cell.setX(x);
        cell.setY(y);
        cells.add(cell);
    }

    // picks values from 1..7 that are not yet among the first top - 1 entries
    private int[] fillDistinct(int[] array, int top) {
        for (int pass = 0; pass < top; pass++) {
            boolean chosen = true;
            int myRand = 0;
            while (chosen) {
                myRand = this.randomValue(7);
                boolean found = false;
                for (int col = 0; col < top - 1; col++) {
                    if (array[col] == myRand)
                        found = true;

                }
                chosen = found;
                if (!chosen) array[pass] = myRand;
            }
        }
        return array;
    }

    /**
     * Returns a value from 1 to largest inclusive, so 7 gives 1 to 7. A largest below 1 makes
     * nextInt throw IllegalArgumentException.
     */
    private int randomValue(int largest) {
        Random r = new Random();
        return r.nextInt(largest) + 1;

    }

    public int getColumns() {
        return columns;
    }

    /**
     * When nothing matches, the returned Bubble is new and not attached to any cell.
     */
    public Bubble findBubbleOfType(int type) {
        for (Cell thisCell : cells) {
            if (thisCell.getBubble().getType() == type)
                return thisCell.getBubble();
        }
        return new Bubble();
    }

    /**
     * When nothing matches, the returned cell is new and not part of the board.
     */
    public Cell getCellAt(int row, int column) {
        for (Cell cell : cells) {
            if (cell.getRow() == row && cell.getColumn() == column)
                return cell;
        }
        return new Cell();
    }

    public void moveBubble(Cell fromCell, Cell toCell) {
        // move the bubble and clear the "from" cell
        toCell.setBubble(fromCell.getBubble());
        fromCell.resetBubble();
    }

    public int getRows() {
        return rows;
    }

    public Bubble getBubbleAt(int row, int column) {
        for (Cell cell : cells) {
            if (cell.getRow() == row && cell.getColumn() == column)
                return cell.getBubble();
        }
        return new Bubble();
    }

    public Cell findCellOfType(int type) {
        for (Cell cell : cells) {
            if (cell.getBubble().getType() == type) return cell;
        }
        return new Cell();
    }

    /**
     * Scans the bottom row from the last column down. It returns the first column whose bottom
     * cell is empty, or 0 when all are filled.
     */
    public int findEmptyColumn() {
        for (int x = columns; x > 0; x--) {
            Bubble currentBubble = getBubbleAt(this.rows, x);
            if (currentBubble.getColor() == 0) {
                return x;
            }
        }
        return 0;
    }

    public boolean isColumnEmpty(int column) {
        for (int x = columns; x > 0; x--) {
            Bubble currentBubble = getBubbleAt(column, x);
            if (currentBubble.getColor() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first pass compares each cell with the one at column + 1, and the second pass with
     * the one at row + 1. The bounds stop one short of the last index, so no lookup leaves the
     * grid. A color of 0 never counts as a match.
     */
    public boolean hasAdjacentMatch() {
        for (int x = this.rows; x > 0; x--) {
            for (int y = 1; y <= columns - 1; y++) {
                if (getBubbleAt(x, y).getColor() != 0 && getBubbleAt(x, y).getColor() == getBubbleAt(x, y + 1).getColor())
                    return true;
            }
        }
        for (int y = 1; y <= columns; y++) {
            for (int x = this.rows - 1; x > 0; x--) {
                if (getBubbleAt(x, y).getColor() != 0 && getBubbleAt(x, y).getColor() == getBubbleAt(x + 1, y).getColor())
                    return true;
            }
        }
        return false;
    }

    /**
     * Counts cells with color 20 or more and stops once the count reaches score. The result is
     * true when fewer than score such cells exist. For a score of 0 or less, it is true only when
     * there are none.
     */
    public boolean isCountBelow(int score) {
        int counter = 0;
        for (Cell cell : cells) {
            if (cell.getBubble().getColor() >= 20) {
                counter = counter + 1;
                if (counter >= score) return false;
            }
        }
        return true;
    }

    public boolean isLastRowOccupied() {
        for (int x = columns; x > 0; x--) {
            Bubble currentBubble = getBubbleAt(this.rows, x);
            if (currentBubble.getColor() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends (rows + 1) × (columns + 1) cells, with index 0 in either direction being an empty
     * border. A second call adds another set that lookups never reach, because the first match
     * wins. The palette holds 7 entries, so the colour count must stay within 1..7 for
     * palette[myRand - 1].
     */
    public void fillBoard() {
        int colorCount = GameSettings.getColorCount();
        int myRand;
        palette = fillDistinct(palette, colorCount);
        for (int x = 0; x <= rows; x++) {
            for (int y = 0; y <= columns; y++) {
                myRand = this.randomValue(colorCount);
                int color = palette[myRand - 1];

                // The drawable name is "b_a" followed by the palette value, such as "b_a3".
                // getIdentifier returns 0 when no such drawable exists.
                int id = context.getResources().getIdentifier("b_a" + color, "drawable", context.getPackageName());
                if (x == 0 || y == 0) {
                    placeCell(new Cell(y, x, new Bubble()));
                } else {
                    placeCell(new Cell(y, x, new Bubble(0, id, color)));
                }
            }
        }
    }

    /**
     * Uses the same threshold of 20 as isCountBelow.
     */
    public boolean hasBigBubble() {
        for (Cell cell : cells) {
            if (cell.getBubble().getColor() >= 20) return true;
        }
        return false;
    }
}
