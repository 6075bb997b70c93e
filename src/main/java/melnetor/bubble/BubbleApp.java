/*
 * Application subclass whose static gameState is the LevelCatalog the activities read and replace.
 */
package melnetor.bubble;

public class BubbleApp extends AnalyticsApp {

    private static BubbleApp instance = null;

    public static LevelCatalog gameState= new LevelCatalog();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
