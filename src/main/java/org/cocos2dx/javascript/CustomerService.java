package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service screen: openCustomerView starts it with the raw json in the extra "msg",
 * and it shows the json's "url" in a WebView that fills the screen.
 */
public class CustomerService extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        try {
            JSONObject obj = new JSONObject(getIntent().getStringExtra("msg"));
            webView.loadUrl(obj.getString("url"));
        } catch (JSONException e) {
            Log.e("CustomerService", "error" + e);
        }
    }
}
