/*
 * Shows the cookie notice and reports acceptance back to the calling activity as a result intent
 * carrying a MESSAGE extra.
 */
package melnetor.bubble;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class CookiesActivity extends Activity {

    /**
     * Menu compares the extra against "Accepted"; returning RESULT_OK with it stops the notice
     * from being shown again.
     */
    public void AcceptClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("MESSAGE", "Accepted");
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void SeeMoreClick(View v) {
        Intent cookiesIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.see_details_url)));
        startActivity(cookiesIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // se añade la vista del intent
        setContentView(R.layout.cookies_layout);


    }
}
