/*
 * Builds a bare WebView as the whole screen and loads the address passed in the starting intent's
 * "web" extra.
 */
package pribevia.gloton.Gloton_Martos;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the offer's page at the address in the "web" extra.
 */
public class CartelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web"));
    }
}
