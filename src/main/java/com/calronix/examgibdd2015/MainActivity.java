/*
 * Home screen of the app: onCreate starts a database copy task, wires four buttons to the exam,
 * quick exam, ticket and rules screens, and begins in-app billing setup through an IabHelper kept
 * in a static field. onResume loads the "settings" preferences into a private field that onClick
 * reads later, and uses the stored category to pick the action bar subtitle. The options menu
 * opens settings or a demo exam. The static getSettings and setSettings let code outside the
 * activity reach that private preferences field.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.TextView;

import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabHelper.QueryInventoryFinishedListener;
import com.calronix.examgibdd2015.util.Purchase;

import unnamed.DatabaseCopyTask;
import unnamed.IabSetupListener;
import unnamed.PurchaseInventoryListener;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {
    public DBHelper databaseHelper;
    public static final String APP_PREFERENCES = "settings";
    /**
     * Static, so it is shared across activity instances; onDestroy disposes it and sets it back to
     * null.
     */
    public static IabHelper iabHelper;
    /**
     * Set to false at the start of initBilling, and again when setup throws a NullPointerException
     * in onCreate.
     */
    public static boolean billingReady;
    Button examButton, ticketsButton, pddButton, quickExamButton;
    ActionBar actionBar;

    /**
     * Assigned in onResume, not in onCreate, so it is null until the first resume; onClick and
     * getSettings depend on that resume having happened.
     */
    private SharedPreferences settings;
    TextView premiumLabel;

    // The public RSA-key
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    // Listener for query inventory finished.
    public QueryInventoryFinishedListener inventoryListener = new PurchaseInventoryListener(this);
    public static SharedPreferences getSettings(MainActivity a) {
        return a.settings;
    }

    public static void setSettings(MainActivity a, SharedPreferences settings) {
        a.settings = settings;
    }

    DatabaseCopyTask loadingTask;

    /**
     * Masks the size bits out of screenLayout and compares them. The size constants rise from
     * small to xlarge, so xlarge (4) >= large (3) also counts as large, while normal (2) does not.
     */
    public boolean isLargeScreen() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The copy task is kept in a field so onDestroy can dismiss its progress dialog.
        loadingTask = new DatabaseCopyTask(this);
        loadingTask.execute();
        examButton = (Button) findViewById(R.id.exambutton);
        quickExamButton = (Button) findViewById(R.id.quickExamButton);
        ticketsButton = (Button) findViewById(R.id.ticketsbutton);
        pddButton = (Button) findViewById(R.id.pddbutton);
        premiumLabel = (TextView) findViewById(R.id.premiumLabel);
        examButton.setOnClickListener(this);
        quickExamButton.setOnClickListener(this);
        ticketsButton.setOnClickListener(this);
        pddButton.setOnClickListener(this);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.abgradient));
        // Status and navigation bar colors can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
        // A NullPointerException during billing setup is swallowed so the home screen still opens,
        // with billing marked not ready.
        try {
            initBilling();
        } catch (NullPointerException exc) {
            billingReady = false;
        }
    }

    private void initBilling() {
        // Cleared before setup starts so billing counts as unavailable until the setup listener,
        // which gets this activity, handles the result.
        billingReady = false;
        iabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(new IabSetupListener(this));
    }

    public boolean verifyPurchase(Purchase purchaseInfo) {
        // Accepts every purchase without checking its signature
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay attached to the
        // window of a destroyed activity.
        if (loadingTask.progressDialog != null)
            loadingTask.progressDialog.dismiss();
        super.onDestroy();
        // Because the helper is static, it is released and nulled here; the next onCreate builds a
        // new one.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a category changed in the settings screen shows up on
        // return.
        settings = getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
        actionBar = getSupportActionBar();
        int cat = 0;
        // A missing key leaves cat at 0. Mapping: 1 gives cat1, 0 or 3 give cat3, 4 gives cat4,
        // and any other value, such as 2 or 7, gives cat2.
        if (settings.contains("cat")) cat = settings.getInt("cat", 0);
        actionBar.setTitle(R.string.app_name);
        if (cat == 1) {
            actionBar.setSubtitle(R.string.cat1);
        } else if (cat == 3 || cat == 0) {
            actionBar.setSubtitle(R.string.cat3);
        } else if (cat == 4) {
            actionBar.setSubtitle(R.string.cat4);
        } else {
            actionBar.setSubtitle(R.string.cat2);
        }
        PreferencesHelper.loadSettings(this);
        // This only ever sets the label; nothing here sets it back when ads are not disabled.
        if (PreferencesHelper.isAdsDisabled()) premiumLabel.setText("Premium");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.exambutton:
                startActivity(new Intent(MainActivity.this, ExamActivityFrag.class));
                break;
            case R.id.ticketsbutton:
                actionBar = getSupportActionBar();
                int ticketListStyle = 0;
                // An n_ticket of 0 or 1, or no key at all, opens Tickets2Activity; any other
                // value, such as 2, opens TicketsActivity.
                if (settings.contains("n_ticket"))
                    ticketListStyle = settings.getInt("n_ticket", 0);

                Intent intent = (ticketListStyle != 1 && ticketListStyle != 0) ? new Intent(MainActivity.this, TicketsActivity.class)
                        : new Intent(MainActivity.this, Tickets2Activity.class);
                startActivity(intent);
                break;
            case R.id.pddbutton:
                startActivity(new Intent(this, PDDActivity.class));
                break;
            case R.id.quickExamButton: {
                Intent intent1 = new Intent(MainActivity.this, ExamActivityFrag.class);
                // The plain exam button sends no number extra; quick exam sends 41 and the demo
                // menu item sends 42.
                intent1.putExtra("number", 41);
                startActivity(intent1);
                break;
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(MainActivity.this,
                        SettingActivity.class));
                return true;
            case R.id.demo:
                Intent intent = new Intent(MainActivity.this, ExamActivityFrag.class);
                intent.putExtra("number", 42);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
