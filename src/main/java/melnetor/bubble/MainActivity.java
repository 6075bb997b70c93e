/*
 * Runs one level of the tile game. startLevel builds and fills a Board from the active
 * BubbleLevel, and showBoard mirrors every non-empty cell as a clickable ImageView. A tap goes
 * through popGroup, which collects the same-colour region, clears and scores it, lets the rest
 * fall and close up, redraws, and ends the level when no adjacent pair is left. Shared state lives
 * in BubbleApp.gameState and in the static GameSettings colour count, which startLevel sets before
 * fillBoard and dropBubbles reads for refills. Results go to the preferences file and to
 * Menu.saveState.
 */
package melnetor.bubble;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import shared.game.GameSettings;

/**
 * The game screen. It plays the active level on a new Board and, once no group is left, saves the
 * results and opens Score.
 */
public class MainActivity extends Activity {

    /**
     * Null until the first onResume, which treats a null board like a finished one and starts the
     * active level.
     */
    private Board board;
    /**
     * Screen width over the column count, by integer division: 1080 pixels and 6 columns give 180,
     * while 7 columns give 154 and leave 2 pixels unused on the right.
     */
    private int cellSize;
    /**
     * Reset only by startLevel, so it adds up across every pop of one level.
     */
    private int points;
    private SoundPool soundPool;
    private int popSound;
    private final Random random = new Random();

    private final View.OnClickListener bubbleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showBoard tags every view with its cell's row and column, which lets one listener
            // serve all bubbles.
            ViewHolder holder = (ViewHolder) v.getTag();
            popGroup(holder.row, holder.column);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        soundPool = new SoundPool.Builder().build();
        popSound = soundPool.load(this, R.raw.pop, 1);

        findViewById(R.id.buttonScore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Score.class));
            }
        });
    }

    /**
     * Carries out Score's reset or pick, each flag cleared once handled. Without a flag only a
     * level that has ended starts anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LevelCatalog gameState = BubbleApp.gameState;
        if (gameState.resetRequested) {
            gameState.resetRequested = false;
            gameState.resetLevels();
            // Play restarts at level 1 of the mode that was active before the reset.
            gameState.activeLevel = gameState.findLevel(gameState.activeLevel.getGame(), 1);
            // Saves the cleared progress now; setting board to null then makes the check below
            // start the new level.
            saveResults();
            board = null;
        }
        // A level picked in Score always starts. After Score closes with no flag, a board that
        // still has an adjacent pair is kept as it was.
        if (gameState.levelPicked || board == null || !board.hasAdjacentMatch()) {
            gameState.levelPicked = false;
            startLevel();
        }
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    private void startLevel() {
        BubbleLevel level = BubbleApp.gameState.activeLevel;
        // Must come before fillBoard, which reads this static count; dropBubbles reads it again
        // for refills.
        GameSettings.setColorCount(level.getColors());
        cellSize = getResources().getDisplayMetrics().widthPixels / level.getColumns();
        // Rows and columns both take the column count, so the grid is square.
        board = new Board(level.getColumns(), level.getColumns(), cellSize, this);
        board.fillBoard();
        points = 0;
        showBoard();
    }

    // One view for each bubble, at the offset that the board stored in its cell.
    private void showBoard() {
        FrameLayout frame = (FrameLayout) findViewById(R.id.frameLayoutBoard);
        // Views are rebuilt from scratch on every call, so none is left behind after bubbles move
        // or vanish.
        frame.removeAllViews();
        for (Cell cell : board.cells) {
            Bubble bubble = cell.getBubble();
            // Empty cells get no view, so they cannot be tapped.
            if (bubble.getColor() != 0) {
                ImageView view = new ImageView(this);
                view.setImageResource(bubble.getImage());
                // Only the row and column of the tag are read back, by bubbleClick.
                view.setTag(new ViewHolder(view, cell.getRow(), cell.getColumn(), 1, 1, 0));
                view.setOnClickListener(bubbleClick);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellSize, cellSize);
                params.leftMargin = cell.getX();
                params.topMargin = cell.getY();
                frame.addView(view, params);
            }
        }
        // The status line reads, for example, "Classic, Level 1\n20 points"; %,d adds grouping
        // separators, so 12345 points show as 12,345 in an English locale.
        BubbleLevel level = BubbleApp.gameState.activeLevel;
        ((TextView) findViewById(R.id.textViewGame)).setText(level.getName() + ", " + getString(R.string.level) + " "
                + level.getLevel() + "\n" + String.format("%,d", points) + " " + getString(R.string.points));
    }

    /**
     * A group of n bubbles of one colour scores n × (n − 1). A lone bubble or an empty cell changes
     * nothing.
     */
    private void popGroup(int row, int column) {
        List<Cell> group = new ArrayList<Cell>();
        // An empty tapped cell yields colour 0, which collectGroup rejects at once, leaving the
        // group empty.
        collectGroup(row, column, board.getBubbleAt(row, column).getColor(), group);
        if (group.size() < 2) return;

        // Cleared before dropBubbles so the group's cells count as empty when bubbles fall.
        for (Cell cell : group) cell.resetBubble();
        // Five bubbles score 5 × 4 = 20 and a pair 2 × 1 = 2, so one large group is worth more
        // than the same bubbles split into smaller groups.
        points = points + group.size() * (group.size() - 1);
        // The same musicEnabled flag that the menu's sound button changes also silences this
        // sound.
        if (BubbleApp.gameState.musicEnabled) soundPool.play(popSound, 1, 1, 1, 0, 1);
        dropBubbles();
        showBoard();
        // Checked after showBoard, so the final board is on screen when Score opens.
        if (!board.hasAdjacentMatch()) endLevel();
    }

    // Cells outside the grid and empty cells have color 0, which ends the search.
    private void collectGroup(int row, int column, int color, List<Cell> group) {
        Cell cell = board.getCellAt(row, column);
        // The contains check stops the search from revisiting a cell. It scans the list, so each
        // call costs up to the group size, and the recursion can go as deep as the group is large.
        if (color == 0 || cell.getBubble().getColor() != color || group.contains(cell)) return;
        group.add(cell);
        // Only the four orthogonal neighbours join a group, never diagonal ones.
        collectGroup(row - 1, column, color, group);
        collectGroup(row + 1, column, color, group);
        collectGroup(row, column - 1, color, group);
        collectGroup(row, column + 1, color, group);
    }

    /**
     * Bubbles fall down their columns, then the columns close up towards the right. In every mode
     * but Classic each column left empty gets a new column of bubbles.
     */
    private void dropBubbles() {
        int rows = board.getRows();
        for (int column = 1; column <= board.getColumns(); column++) {
            // to is the lowest row not yet filled. A column reading 0, 5, 0, 7 from top to bottom
            // keeps 7 in row 4, moves 5 from row 2 to row 3, and ends as 0, 0, 5, 7.
            int to = rows;
            for (int row = rows; row > 0; row--) {
                if (board.getBubbleAt(row, column).getColor() != 0) {
                    // moveBubble leaves the from cell empty, so the old place counts as empty
                    // afterwards.
                    if (row != to) board.moveBubble(board.getCellAt(row, column), board.getCellAt(to, column));
                    to--;
                }
            }
        }
        // BoardTest shows this gives the rightmost empty column: 4 when columns 3 and 4 are empty,
        // and 0 when none is, in which case no column moves.
        int empty = board.findEmptyColumn();
        for (int column = empty - 1; column > 0; column--) {
            // After the fall any non-empty column has its bottom cell filled, so that cell alone
            // tells whether the column holds bubbles.
            if (board.getBubbleAt(rows, column).getColor() != 0) {
                for (int row = 1; row <= rows; row++)
                    board.moveBubble(board.getCellAt(row, column), board.getCellAt(row, empty));
                // The next free slot is one column further left; once the loop ends, every column
                // from 1 to empty is empty.
                empty--;
            }
        }
        // Classic leaves the emptied columns on the left empty.
        if (BubbleApp.gameState.activeLevel.getGame() == 1) return;
        for (int column = empty; column > 0; column--) {
            for (int row = 1; row <= rows; row++) {
                // The index is below the colour count, so only the first getColorCount palette
                // entries appear.
                int color = board.palette[random.nextInt(GameSettings.getColorCount())];
                // Uses the same b_a plus colour naming as fillBoard, which BoardTest checks;
                // getIdentifier gives 0 when no such drawable exists.
                int id = getResources().getIdentifier("b_a" + color, "drawable", getPackageName());
                board.getCellAt(row, column).setBubble(new Bubble(0, id, color));
            }
        }
    }

    /**
     * The points become the level's last score. Reaching the target completes the level, unlocks
     * the next one and makes it the active level.
     */
    private void endLevel() {
        LevelCatalog gameState = BubbleApp.gameState;
        BubbleLevel level = gameState.activeLevel;
        level.setPoints(points);
        // For example, 2 points reach the target of Classic level 1 but not that of PushColumn
        // level 1, as MainActivityTest shows.
        if (points >= level.getTargetScore()) {
            level.setCompleted(1);
            if (points > level.getRecord()) level.setRecord(points);
            gameState.setNextLevelAvailable(level.getGame(), level.getLevel(), 1);
            // LevelCatalogTest shows the next list entry is taken, so finishing Classic level 24
            // moves on to PushColumn level 1. After the very last entry, a new Classic level 1
            // outside the list is returned.
            gameState.activeLevel = gameState.findNextLevel(level.getGame(), level.getLevel());
        }
        // Saved before Score opens, so a Menu built later loads these results.
        saveResults();
        startActivity(new Intent(this, Score.class));
    }

    // Every level under the keys that Menu.loadState reads, then the active level as the mode's last.
    private void saveResults() {
        // Keys take the form points_1_2 for mode 1, level 2.
        SharedPreferences.Editor editor = getSharedPreferences("PrefJP_Bubble", MODE_PRIVATE).edit();
        for (BubbleLevel level : BubbleApp.gameState.levels) {
            String key = level.getGame() + "_" + level.getLevel();
            editor.putInt("points_" + key, level.getPoints());
            editor.putInt("pointsRecord_" + key, level.getRecord());
            editor.putInt("completed_" + key, level.getCompleted());
            editor.putInt("disponible_" + key, level.getAvailable());
        }
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
        Menu.saveState(this, BubbleApp.gameState);
    }
}
