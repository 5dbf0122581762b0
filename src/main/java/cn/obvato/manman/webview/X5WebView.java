package cn.obvato.manman.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view for course and launcher pages: an X5 WebView set up for the pages the app
 * shows. Scripts and DOM storage are on (the pages call back through a JavaScript interface and
 * keep state in local storage), pages are laid out at their own width and fitted to the screen,
 * pinch zoom works without the on-screen zoom buttons, and a page can open its own windows only
 * in this view. The screens add their own clients, JavaScript interface and cookies.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(getSettings());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void setUp(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
