/*
 * Shows web content inside the app. onCreate sets up the WebView with JavaScript, zoom, a wide
 * viewport and a desktop user agent. It adds a chrome client that passes the page's file pickers
 * to a system chooser and a view client that keeps navigation inside the WebView. It then loads
 * the "load_url" extra, or a locale-dependent FAQ page when there is none. Chooser results come
 * back through onActivityResult under request code 100 and go to the stored filePathCallback.
 */
package com.pelterel.dataguard.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.R;

import java.util.Locale;

public class WebActivity extends AppCompatActivity {
    public WebView webView;

    /**
     * Holds the loaded start URL, including the viewer wrapping for PDFs; it becomes null when the
     * intent has no "load_url".
     */
    public String currentUrl = "";

    // Pending callback of the page's file chooser
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Bound to back_btn by WebActivity_ViewBinding; it goes through onBackPressed, which finishes
     * the activity.
     */
    @OnClick(R.id.back_btn)
    public void back_btn_action() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code used in onShowFileChooser; other results, and results with no
        // pending callback, are ignored.
        if (requestCode != 100 || filePathCallback == null) {
            return;
        }
        // parseResult gives null when the user cancels, and passing null tells the page that no
        // file was picked.
        Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
        filePathCallback.onReceiveValue(results);
        // Cleared so that each callback gets exactly one value.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Both branches finish, so back never steps through the WebView's history.
        if (currentUrl != null && currentUrl.endsWith(".pdf")) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = this.getWindow();
        // The translucent status flag is cleared so that the black status bar color shows.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.web_layout);
        // ButterKnife only wires the back button click here; webView is found separately just
        // below.
        ButterKnife.bind(this, getWindow().getDecorView());

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Every page is requested with this desktop agent, except for the PDF path further down.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A picker still open from earlier is first answered with null, so that request is
                // closed before the new callback replaces it.
                if (WebActivity.this.filePathCallback != null) {
                    WebActivity.this.filePathCallback.onReceiveValue(null);
                    WebActivity.this.filePathCallback = null;
                }
                WebActivity.this.filePathCallback = filePathCallback;
                // createIntent builds a chooser intent from the page's own file input parameters.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the intent, the callback is dropped and false tells the
                    // WebView that no chooser was shown.
                    WebActivity.this.filePathCallback = null;
                    return false;
                }
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in ".pdf" return false, so the WebView loads them itself; other
                // links are loaded explicitly and true is returned. Both stay in this WebView, and
                // PDF links are not wrapped in the viewer. The check is case-sensitive, so ".PDF"
                // takes the other branch.
                if (url.endsWith(".pdf")) {
                    return false;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });

        if (getIntent() != null) {
            currentUrl = getIntent().getStringExtra("load_url");
            if (currentUrl != null) {
                // A PDF start URL is appended unchanged after the viewer's "url=" parameter and
                // opened with a mobile user agent instead of the desktop one.
                if (currentUrl.endsWith(".pdf")) {
                    webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                    currentUrl = "http://docs.google.com/gview?embedded=true&url=" + currentUrl;
                }
                webView.loadUrl(currentUrl);
            } else {
                // With no URL given, the language "zh" loads the "tc" FAQ page and any other
                // language loads the "en" page.
                Locale locale = Locale.getDefault();
				if (locale != null && locale.getLanguage().equals("zh")) {
                	webView.loadUrl("https://www.provider.example/tc/value_added_services/cyber-security/data-guard/faq.jsp");
				}
				else {
					webView.loadUrl("https://www.provider.example/en/value_added_services/cyber-security/data-guard/faq.jsp");
				}
            }
        }
    }
}
