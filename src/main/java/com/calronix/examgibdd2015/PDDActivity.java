/*
 * Shows the traffic rules as HTML pages from the app's assets in a WebView. onCreate sets the
 * action bar title from the stored category and sets the WebView's zoom and font size from the
 * "settings" preferences. It then either loads index.html or, when a "tag" extra is present, hands
 * loading to a runnable posted 400 ms later. Back first walks the WebView history. The public
 * number field starts at 0 and is not changed in this class; it gates two menu items that open an
 * exam or education screen for number + 100.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;

import unnamed.AssetWebViewClient;
import unnamed.LoadAssetUrlRunnable;

public class PDDActivity extends ActionBarActivity {

    public ActionBar actionBar;
    public MenuItem examMenuItem, educationMenuItem;
    public String tag;
    public static final String APP_PREFERENCES = "settings";
    private static String BASE_ASSET_URL = "file:///android_asset/";
    ArrayList visitedURL = new ArrayList<String>();
    ArrayList pendingURL = new ArrayList<String>();
    private WebView mWebView;
    private SharedPreferences prefs;

    public static String getAssetBaseUrl() {
        return BASE_ASSET_URL;
    }

    public static WebView getWebView(PDDActivity a) {
        return a.mWebView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdd);
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        actionBar = getSupportActionBar();
        int cat = 0;
        // Unlike the home screen, a missing or 0 category falls to the last branch here and shows
        // cat2; 1, 3 and 4 map to their own strings.
        if (prefs.contains("cat")) cat = prefs.getInt("cat", 0);
        if (cat == 1) {
            actionBar.setTitle(R.string.cat1);
        } else if (cat == 3) {
            actionBar.setTitle(R.string.cat3);
        } else if (cat == 4) {
            actionBar.setTitle(R.string.cat4);
        } else {
            actionBar.setTitle(R.string.cat2);
        }
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setSubtitle(R.string.pdd);
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.abgradient));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
        mWebView = (WebView) findViewById(R.id.webkit);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Cached pages are used first, and the network only when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Zoom controls are turned on only for a stored nonzero zoom value.
        if (prefs.contains("zoom") && prefs.getInt("zoom", 0) != 0)
            mWebView.getSettings().setBuiltInZoomControls(true);
        // A missing font key counts as 1, which gives 18. Stored values 1 to 4 give 18, 22, 24 and
        // 27; any other value, such as 0 or 5, keeps the WebView's default size.
        int font = 1;
        if (prefs.contains("font")) font = prefs.getInt("font", 0);
        switch (font) {
            case 1:
                mWebView.getSettings().setDefaultFontSize(18);
                break;
            case 2:
                mWebView.getSettings().setDefaultFontSize(22);
                break;
            case 3:
                mWebView.getSettings().setDefaultFontSize(24);
                break;
            case 4:
                mWebView.getSettings().setDefaultFontSize(27);
                break;
        }
        // The client gets this activity and a null second argument.
        mWebView.setWebViewClient(new AssetWebViewClient(this, null));
        // Load the file from the assets folder
        tag = getIntent().getStringExtra("tag");
        if (tag != null) mWebView.postDelayed(new LoadAssetUrlRunnable(this), 400);
        else
            mWebView.loadUrl("file:///android_asset/index.html");
    }

    public int number = 0;

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_web, menu);
        examMenuItem = menu.findItem(R.id.testToPdd);
        educationMenuItem = menu.findItem(R.id.testToPdd_rev);
        // Checked only when the menu is created, so the items' visibility follows the value of
        // number at that moment.
        if (number == 0) {
            examMenuItem.setVisible(false);
            educationMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up calls super.onBackPressed directly, so it leaves the screen without stepping back
            // through WebView history as the overridden onBackPressed does.
            super.onBackPressed();
        } else if (id == R.id.testToPdd && number != 0) {
            Intent intent = new Intent(this, ExamActivityFrag.class);
            // The started screen receives number + 100; for example, 5 becomes 105.
            intent.putExtra("number", number + 100);
            startActivity(intent);
        } else if (id == R.id.testToPdd_rev && number != 0) {
            Intent intent = new Intent(this, EducationActivity.class);
            intent.putExtra("number", number + 100);
            startActivity(intent);
        } else return super.onOptionsItemSelected(item);
        return true;
    }
}
