package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Stand-in for AppCompat's colour state list inflater: hands on to the framework's.
 */
public final class AppCompatColorStateListInflater {
    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // Uses the framework parser, API 23+, instead of AppCompat's own parsing.
        return ColorStateList.createFromXml(r, parser, theme);
    }
}
