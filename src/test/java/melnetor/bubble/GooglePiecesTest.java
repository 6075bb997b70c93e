/*
 * Robolectric checks on the library classes the app calls: tracker caching in AnalyticsApp, the
 * FirebaseAnalytics entry points, and both API paths of AppCompatResources. The last test first
 * reads through the framework path at the default SDK level. It then sets Build.VERSION.SDK_INT to
 * 22 to force the older code and compares the results.
 */
package melnetor.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;

import com.google.android.gms.internal.zzaue;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GooglePiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getTrackerKeepsOneTrackerForEachName() {
        // Under Robolectric the application is the manifest's class, so the cast to AnalyticsApp
        // holds.
        AnalyticsApp app = (AnalyticsApp) context;
        // Different names give different trackers, and a repeated name gives the cached one.
        assertNotSame(app.getTracker(AnalyticsApp.TrackerName.APP_TRACKER), app.getTracker(AnalyticsApp.TrackerName.GLOBAL_TRACKER));
        assertSame(app.getTracker(AnalyticsApp.TrackerName.GLOBAL_TRACKER), app.getTracker(AnalyticsApp.TrackerName.GLOBAL_TRACKER));
    }

    @Test
    public void firebaseUserPropertiesReachTheMeasurementService() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        assertSame(analytics, FirebaseAnalytics.getInstance(context));
        analytics.setUserProperty("mode", "Arcade");
        // ShadowLog records Log output, so the first entry under the tag zzaue shows that the
        // property reached the service.
        assertEquals("user property mode=Arcade", ShadowLog.getLogsForTag("zzaue").get(0).msg);
        // The constructor's null check throws before any field is set.
        assertThrows(NullPointerException.class, () -> new FirebaseAnalytics((zzaue) null));
    }

    @Test
    public void appCompatResourcesGiveColourListsAndDrawables() {
        int primaryText = android.R.color.primary_text_dark;
        // At the default SDK level the API 23 branch asks the framework directly, so both sides
        // match.
        assertEquals(context.getColorStateList(primaryText).getDefaultColor(), AppCompatResources.getColorStateList(context, primaryText).getDefaultColor());
        assertNotNull(AppCompatResources.getDrawable(context, R.drawable.b_a1));

        // From here on, every call in this test takes the cache-and-inflate path of older
        // versions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ColorStateList inflated = AppCompatResources.getColorStateList(context, primaryText);
        assertEquals(context.getColorStateList(primaryText).getDefaultColor(), inflated.getDefaultColor());
        // The second call hits the per-context cache and returns the very object inflated before.
        assertSame(inflated, AppCompatResources.getColorStateList(context, primaryText));
        // A plain colour resource is a colour integer, so it skips inflation and goes to
        // ContextCompat.
        assertEquals(Color.BLACK, AppCompatResources.getColorStateList(context, android.R.color.black).getDefaultColor());
    }
}
