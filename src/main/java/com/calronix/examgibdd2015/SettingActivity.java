/*
 * Shows the settings screen and keeps each control in step with the private "settings" preference
 * file, which is the only state its handlers share. onCreate binds the views and registers the
 * activity as their listener, then sets each control from its stored key. After that, onClick
 * writes radio choices and onCheckedChanged writes checkbox states back to the same keys: check
 * boxes as 0 or 1, radio groups as 1-based indexes. The screen also starts a statistics reset task
 * and opens the store listing. It can start an ad-removal purchase whose result must come back
 * through onActivityResult to the billing helper held by MainActivity.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.Purchase;

import unnamed.PurchaseFinishedListener;
import unnamed.SettingsResetTask;

public class SettingActivity extends ActionBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Preference file name; StatisticsActivity and StatisticsAdapter open the same name, so keys
     * written here are the ones they read.
     */
    public static final String APP_PREFERENCES = "settings";
    /**
     * Assigned in onCreate before any control is restored; every handler below reads or writes
     * through it.
     */
    private SharedPreferences prefs;
    private Button resetButton;
    private Button rateButton;
    private Button removeAdsButton;

    private CheckBox blendCheck;
    private CheckBox newReglCheck;

    private CheckBox topicCheck;
    private CheckBox mistakeCheck;

    private CheckBox zoomCheck;
    private CheckBox commCheck;
    private CheckBox exitCheck;
    private CheckBox pictCheck;
    private CheckBox randomCheck;
    private CheckBox dblClickCheck;

    private TextView pictDirText;

    private RadioButton fontRadio1;
    private RadioButton fontRadio2;
    private RadioButton fontRadio3;
    private RadioButton fontRadio4;
    private RadioButton answerRadio1;
    private RadioButton answerRadio2;

    private RadioButton categoryRadio1;
    private RadioButton categoryRadio2;
    private RadioButton categoryRadio3;
    private RadioButton categoryRadio4;

    private RadioButton ticketRadio1;
    private RadioButton ticketRadio2;

    /**
     * Static, so it holds the version name from the most recent onCreate of any instance; it is
     * set to an empty string when the package lookup fails.
     */
    public static String app_ver;

    /**
     * Replaced by a new task on every tap of the reset button.
     */
    SettingsResetTask resetTask;

    /**
     * Built with a reference to this activity and handed to launchPurchaseFlow in
     * startAdsPurchase.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.setting);

        resetButton = (Button) findViewById(R.id.reset_statistics_button);
        resetButton.setOnClickListener(this);

        removeAdsButton = (Button) findViewById(R.id.remove_ads_button);
        removeAdsButton.setOnClickListener(this);

        rateButton = (Button) findViewById(R.id.rate_app);
        rateButton.setOnClickListener(this);

        blendCheck = (CheckBox) findViewById(R.id.blendCheck);
        newReglCheck = (CheckBox) findViewById(R.id.newReglCheck);
        topicCheck = (CheckBox) findViewById(R.id.topicCheck);
        mistakeCheck = (CheckBox) findViewById(R.id.mistakeCheck);
        zoomCheck = (CheckBox) findViewById(R.id.zoomCheck);
        commCheck = (CheckBox) findViewById(R.id.commCheck);
        exitCheck = (CheckBox) findViewById(R.id.exitCheck);
        pictCheck = (CheckBox) findViewById(R.id.pictCheck);
        randomCheck = (CheckBox) findViewById(R.id.randomCheck);
        dblClickCheck = (CheckBox) findViewById(R.id.dblClickCheck);

        fontRadio1 = (RadioButton) findViewById(R.id.radioFont18);
        fontRadio2 = (RadioButton) findViewById(R.id.radioFont22);
        fontRadio3 = (RadioButton) findViewById(R.id.radioFont24);
        fontRadio4 = (RadioButton) findViewById(R.id.radioFont27);
        answerRadio1 = (RadioButton) findViewById(R.id.radioAnswer);
        answerRadio2 = (RadioButton) findViewById(R.id.radioAnswer2);

        categoryRadio1 = (RadioButton) findViewById(R.id.RadioCategory1);
        categoryRadio2 = (RadioButton) findViewById(R.id.RadioCategory2);
        categoryRadio3 = (RadioButton) findViewById(R.id.RadioCategory3);
        categoryRadio4 = (RadioButton) findViewById(R.id.RadioCategory4);

        ticketRadio1 = (RadioButton) findViewById(R.id.radioTicket1);
        ticketRadio2 = (RadioButton) findViewById(R.id.radioTicket2);

        pictDirText = (TextView) findViewById(R.id.pict_dir);

        // Radio buttons use click listeners rather than checked-change listeners, so only user
        // taps write to the preferences; the setChecked calls that restore them later in onCreate
        // do not fire onClick.
        fontRadio1.setOnClickListener(this);
        fontRadio2.setOnClickListener(this);
        fontRadio3.setOnClickListener(this);
        fontRadio4.setOnClickListener(this);
        answerRadio1.setOnClickListener(this);
        answerRadio2.setOnClickListener(this);

        categoryRadio1.setOnClickListener(this);
        categoryRadio2.setOnClickListener(this);
        categoryRadio3.setOnClickListener(this);
        categoryRadio4.setOnClickListener(this);

        ticketRadio1.setOnClickListener(this);
        ticketRadio2.setOnClickListener(this);

        // Check boxes use checked-change listeners, which also fire on programmatic setChecked
        // calls, so restoring them here and in onResume writes their state back to the
        // preferences.
        blendCheck.setOnCheckedChangeListener(this);
        newReglCheck.setOnCheckedChangeListener(this);
        zoomCheck.setOnCheckedChangeListener(this);
        commCheck.setOnCheckedChangeListener(this);
        exitCheck.setOnCheckedChangeListener(this);
        pictCheck.setOnCheckedChangeListener(this);
        // pictCheck has both listeners: onCheckedChanged stores the flag, and onClick opens
        // LoadActivity when a tap leaves the box ticked.
        pictCheck.setOnClickListener(this);
        topicCheck.setOnCheckedChangeListener(this);
        mistakeCheck.setOnCheckedChangeListener(this);
        randomCheck.setOnCheckedChangeListener(this);
        dblClickCheck.setOnCheckedChangeListener(this);

        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(true);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, where it acts as Back.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
        // Provisional subtitle; the version lookup below appends the version name when it
        // succeeds.
        bar.setSubtitle("Настройки");
        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_examgibddcolor));

        // This must come before the restore block, because each setChecked there can fire
        // onCheckedChanged, which calls prefs.edit().
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Status and navigation bar colours exist only from API 21. The flag lets the window draw
        // the bar backgrounds so the colours take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }

        // A missing key gives 0.
        int category = prefs.contains("cat") ? prefs.getInt("cat", 0) : 0;

        if (category == 1) {
            bar.setTitle(R.string.settings_title);
        } else {
            bar.setTitle(R.string.settings_title);
        }

        // Each flag is restored only when its key exists; otherwise the box keeps its layout
        // default. Any non-zero value counts as checked, so a stored 5 ticks the box. If that
        // changes its state, onCheckedChanged rewrites the key as 1.
        if (prefs.contains("blend")) {
            if (prefs.getInt("blend", 0) == 0) {
                blendCheck.setChecked(false);
            } else {
                blendCheck.setChecked(true);
            }
        }

        if (prefs.contains("newregl")) {
            if (prefs.getInt("newregl", 0) == 0) {
                newReglCheck.setChecked(false);
            } else {
                newReglCheck.setChecked(true);
            }
        }

        if (prefs.contains("topic")) {
            if (prefs.getInt("topic", 0) == 0) {
                topicCheck.setChecked(false);
            } else {
                topicCheck.setChecked(true);
            }
        }

        if (prefs.contains("mistake")) {
            if (prefs.getInt("mistake", 0) == 0) {
                mistakeCheck.setChecked(false);
            } else {
                mistakeCheck.setChecked(true);
            }
        }

        if (prefs.contains("random")) {
            if (prefs.getInt("random", 0) == 0) {
                randomCheck.setChecked(false);
            } else {
                randomCheck.setChecked(true);
            }
        }

        if (prefs.contains("dblclick")) {
            if (prefs.getInt("dblclick", 0) == 0) {
                dblClickCheck.setChecked(false);
            } else {
                dblClickCheck.setChecked(true);
            }
        }

        if (prefs.contains("comm")) {
            if (prefs.getInt("comm", 0) == 0) {
                commCheck.setChecked(false);
            } else {
                commCheck.setChecked(true);
            }
        }

        if (prefs.contains("exit")) {
            if (prefs.getInt("exit", 0) == 0) {
                exitCheck.setChecked(false);
            } else {
                exitCheck.setChecked(true);
            }
        }

        // The pict flag also controls whether the picture path line is shown.
        if (prefs.contains("pict")) {
            if (prefs.getInt("pict", 0) == 0) {
                pictCheck.setChecked(false);
                pictDirText.setVisibility(View.GONE);
            } else {
                pictCheck.setChecked(true);
                pictDirText.setVisibility(View.VISIBLE);
            }
        }

        // An existing but empty pictdir overrides pict: even with pict = 1 the box is unticked and
        // the path hidden. If the box was ticked, the resulting callback stores pict as 0.
        if (prefs.contains("pictdir") && prefs.getString("pictdir", "").equals("")) {
            pictCheck.setChecked(false);
            pictDirText.setVisibility(View.GONE);
        }

        if (prefs.contains("zoom")) {
            if (prefs.getInt("zoom", 0) == 0) {
                zoomCheck.setChecked(false);
            } else {
                zoomCheck.setChecked(true);
            }
        }

        // Stored values 1 to 4 select the 18, 22, 24 and 27 radio buttons. Any other value selects
        // nothing here, so the layout default stands. StatisticsAdapter maps the same values to
        // text sizes of 18, 22, 24 and 27 sp.
        if (prefs.contains("font")) {
            switch (prefs.getInt("font", 0)) {
                case 2:
                    fontRadio2.setChecked(true);
                    break;
                case 3:
                    fontRadio3.setChecked(true);
                    break;
                case 4:
                    fontRadio4.setChecked(true);
                    break;
                case 1:
                    fontRadio1.setChecked(true);
                    break;
            }
        }

        if (prefs.contains("answ")) {
            switch (prefs.getInt("answ", 0)) {
                case 2:
                    answerRadio2.setChecked(true);
                    break;
                case 1:
                    answerRadio1.setChecked(true);
                    break;
            }
        }

        // Category values 1 to 4 match the four category radio buttons; StatisticsActivity chooses
        // its title from the same stored value.
        if (prefs.contains("cat")) {
            switch (prefs.getInt("cat", 0)) {
                case 2:
                    categoryRadio2.setChecked(true);
                    break;
                case 3:
                    categoryRadio3.setChecked(true);
                    break;
                case 4:
                    categoryRadio4.setChecked(true);
                    break;
                case 1:
                    categoryRadio1.setChecked(true);
                    break;
            }
        }

        // Only 1 and 2 are recognised; other values leave both ticket radio buttons as the layout
        // set them.
        if (prefs.contains("n_ticket")) {
            switch (prefs.getInt("n_ticket", 0)) {
                case 2:
                    ticketRadio2.setChecked(true);
                    break;
                case 1:
                    ticketRadio1.setChecked(true);
                    break;
            }
        }

        // Reads this package's own version name. On NameNotFoundException the subtitle keeps the
        // plain text set earlier.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_ver = pinfo.versionName;
            bar.setSubtitle("Настройки (" + app_ver + ")");
        } catch (PackageManager.NameNotFoundException e) {
            app_ver = "";
        }

        // The remove-ads button is hidden if ads are already disabled or if MainActivity reports
        // billing as not ready. Either condition alone is enough, and nothing here shows the
        // button again.
        PreferencesHelper.loadSettings(this);
        if (PreferencesHelper.isAdsDisabled()) {
            removeAdsButton.setVisibility(View.GONE);
        }
        if (!MainActivity.billingReady) { removeAdsButton.setVisibility(View.GONE); }
    }

    @Override
    public void onClick(View v) {
        // A fresh editor is made on every click. Taps on the reset, rate, remove-ads and picture
        // controls put nothing into it, so apply then commits an empty edit.
        SharedPreferences.Editor ed = prefs.edit();
        switch (v.getId()) {
            case R.id.reset_statistics_button:
                // A new task instance is created and executed for every tap.
                resetTask = new SettingsResetTask(this);
                resetTask.execute();

                break;
            case R.id.rate_app:
                // Opens this package's listing through a market: URI with a plain VIEW intent.
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                startActivity(browserIntent);
                break;
            case R.id.remove_ads_button:
                // The purchase starts only while billing is ready and ads are not yet disabled;
                // startAdsPurchase checks the second condition again.
                if (MainActivity.billingReady) {
                    if (!PreferencesHelper.isAdsDisabled()) {
                        startAdsPurchase();
                    }
                }
                break;
            case R.id.pictCheck:
                // When onClick runs, the tap has already toggled the box, so isChecked is the new
                // state. Returning from LoadActivity runs onResume, which checks the saved
                // pictdir.
                if (pictCheck.isChecked()) {
                      startActivity(new Intent(getBaseContext(), LoadActivity.class));
                }
                break;
            // The font radio buttons store 1 to 4 in layout order; onCreate maps the same numbers
            // back to these buttons.
            case R.id.radioFont18:
                ed.putInt("font", 1);
                break;
            case R.id.radioFont22:
                ed.putInt("font", 2);
                break;
            case R.id.radioFont24:
                ed.putInt("font", 3);
                break;
            case R.id.radioFont27:
                ed.putInt("font", 4);
                break;
            case R.id.radioAnswer:
                ed.putInt("answ", 1);
                break;
            case R.id.radioAnswer2:
                ed.putInt("answ", 2);
                break;
            case R.id.RadioCategory1:
                ed.putInt("cat", 1);
                break;
            case R.id.RadioCategory2:
                ed.putInt("cat", 2);
                break;
            case R.id.RadioCategory3:
                ed.putInt("cat", 3);
                break;
            case R.id.RadioCategory4:
                ed.putInt("cat", 4);
                break;
            case R.id.radioTicket1:
                ed.putInt("n_ticket", 1);
                break;
            case R.id.radioTicket2:
                ed.putInt("n_ticket", 2);
                break;
        }
        ed.apply();
    }

    private void startAdsPurchase() {
        if (!PreferencesHelper.isAdsDisabled()) {
            // Request code 10001 comes back through onActivityResult, which passes it to the same
            // helper so purchaseListener receives the outcome.
            MainActivity.iabHelper.launchPurchaseFlow(this, "com.calronix.examgibdd2015.ads.disable", 10001, purchaseListener, "");
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on return from LoadActivity, and reconciles pictCheck with
        // pictdir. A non-empty path is shown. An empty or missing path unticks the box, which
        // stores pict as 0 and hides the line. For example, ticking the box and leaving
        // LoadActivity without saving a path leaves it unticked here.
        super.onResume();

        if (pictCheck.isChecked() && prefs.contains("pictdir")) {
            if (!prefs.getString("pictdir", "").equals("")) {
                pictDirText.setText(prefs.getString("pictdir", ""));
                pictDirText.setVisibility(View.VISIBLE);
            } else {
                pictCheck.setChecked(false);
            }
        }
        if (pictCheck.isChecked() && !prefs.contains("pictdir")) {
            pictCheck.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns false for results it does not handle; only those go on to the default
        // handling.
        if (!MainActivity.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean verifyPurchase(Purchase purchase) {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.blendCheck:
                // A variable declared in one case stays in scope for the rest of the switch block,
                // so the later cases reuse ed without declaring it. Removing this case would break
                // those cases.
                SharedPreferences.Editor ed = prefs.edit();
                ed.putInt("blend", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.newReglCheck:
                ed = prefs.edit();
                ed.putInt("newregl", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.topicCheck:
                ed = prefs.edit();
                ed.putInt("topic", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.mistakeCheck:
                ed = prefs.edit();
                ed.putInt("mistake", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.commCheck:
                ed = prefs.edit();
                ed.putInt("comm", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.exitCheck:
                ed = prefs.edit();
                ed.putInt("exit", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.pictCheck:
                // Unticking only hides the path. Showing it is left to onCreate and onResume, once
                // a non-empty pictdir exists.
                if (!isChecked) {
                    pictDirText.setVisibility(View.GONE);
                }
                ed = prefs.edit();
                ed.putInt("pict", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.zoomCheck:
                ed = prefs.edit();
                ed.putInt("zoom", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.randomCheck:
                ed = prefs.edit();
                ed.putInt("random", isChecked ? 1 : 0);
                ed.apply();
                break;
            case R.id.dblClickCheck:
                ed = prefs.edit();
                ed.putInt("dblclick", isChecked ? 1 : 0);
                ed.apply();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;

        switch (id) {
            // Treats the up arrow exactly like the Back key.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * These static accessors let code outside the class reach the private preferences and the
     * remove-ads button. setPrefs swaps the preferences object that every handler here uses.
     */
    public static SharedPreferences getPrefs(SettingActivity settingActivity) {
        return settingActivity.prefs;
    }

    public static void setPrefs(SettingActivity settingActivity, SharedPreferences prefs) {
        settingActivity.prefs = prefs;
    }

    public static Button getRemoveAdsButton(SettingActivity settingActivity) {
        return settingActivity.removeAdsButton;
    }
}
