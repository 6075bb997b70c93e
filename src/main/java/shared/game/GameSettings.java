/*
 * Keeps the colour count in one static field for the whole process. MainActivity.startLevel sets
 * it for each level and dropBubbles reads it when refilling, so the last value set wins.
 */
package shared.game;

/**
 * Settings of the level being played, read by the Board when it fills the grid.
 */
public class GameSettings {
	private static int colorCount;

	public static int getColorCount() {
		return colorCount;
	}

	public static void setColorCount(int colorCount) {
		GameSettings.colorCount = colorCount;
	}
}
