/*
 * Mutable record of one level's set-up and progress, held in LevelCatalog.levels.
 * MainActivity.saveResults writes it under keys built from game and level, such as points_2_6.
 * columns sets both sides of the square grid, colors becomes the GameSettings colour count, and
 * targetScore decides in MainActivity.endLevel whether the level is completed.
 */
package melnetor.bubble;

/**
 * One level of a game mode. Record is the best score, points the last score, and completed and
 * available are 0 or 1.
 */
public class BubbleLevel {
	private int game;        //1=classic, 2=pushcolumn, 3=skyline, 4=arcade
	private int level;
	private int columns;
	private int colors;
	private String name;
	private int points;
	private int targetScore;
	/**
	 * endLevel raises it only when the level is completed with more points than it holds, and
	 * LevelCatalogTest shows resetLevels sets it to targetScore rather than 0.
	 */
	private int record;
	private int completed;
	/**
	 * Raised to 1 for the following level by LevelCatalog.setNextLevelAvailable when a level is
	 * completed, and saved under the disponible_ key.
	 */
	private int available;

	public BubbleLevel() {
	}

	public BubbleLevel(int game, int level, int columns, int colors, String name, int points,
			int targetScore, int record, int completed, int available) {
		this.game = game;
		this.level = level;
		this.columns = columns;
		this.colors = colors;
		this.name = name;
		this.points = points;
		this.targetScore = targetScore;
		this.record = record;
		this.completed = completed;
		this.available = available;
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getColumns() {
		return columns;
	}

	public int getColors() {
		return colors;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getTargetScore() {
		return targetScore;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public int getCompleted() {
		return completed;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}
}
