/*
 * Resolves the launcher activity through the package manager, builds it and checks its class, its
 * application's classes and its row of buttons. The count is asserted only after the labels are
 * printed, so a failing run still shows them.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a tap on its icon would: the manifest's launcher activity, with the manifest's
 * application. README's start command runs this test, which prints the screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAtTheMenuWithItsSevenButtons() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("melnetor.bubble");
        // Class.forName turns the manifest's class name into the class to build, so the test
        // follows whatever activity the manifest names; setup runs it through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof Menu);
        assertTrue(activity.getApplication() instanceof BubbleApp);
        assertTrue(activity.getApplication() instanceof AnalyticsApp);
        // The Classic button's parent is taken as the row of all menu buttons. Each child is cast
        // to Button, so any other kind of view in that layout would fail the test with a
        // ClassCastException.
        LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.buttonClassic).getParent();
        StringBuilder screen = new StringBuilder("Started " + activity.getLocalClassName() + ":");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            screen.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append("]");
        }
        System.out.println(screen);
        assertEquals(7, buttons.getChildCount());
    }
}
