/*
 * Chooser screen for one ticket, opened with X, Y and number extras. onCreate wires touch
 * listeners and, 200 ms later, runs an AlignRunnable with the start point; the runnable gets this
 * activity and can reach its public panel and icon fields. Touching the exam, education or
 * statistics icon starts that screen with the ticket number. Touching either panel clears
 * number_ticket and closes the chooser.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AlignRunnable;

public class SelectActivity extends ActionBarActivity implements View.OnTouchListener {
    public static final String APP_PREFERENCES = "settings";
    /**
     * Public so the AlignRunnable posted in animateFrom, which receives this activity, can work
     * with these views.
     */
    public RelativeLayout rightPanel, leftPanel;
    public ImageView decorIcon, statisticsIcon, educationIcon, examIcon;
    private SharedPreferences prefs;
    int examNumber;

    /**
     * When a configuration change is delivered here, the chooser closes instead of laying itself
     * out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        int x = getIntent().getIntExtra("X", 0);
        int y = getIntent().getIntExtra("Y", 0);
        // Defaults to 1 when no number extra is passed.
        examNumber = getIntent().getIntExtra("number", 1);
        leftPanel = (RelativeLayout) findViewById(R.id.leftPanel);
        rightPanel = (RelativeLayout) findViewById(R.id.rightPanel);
        educationIcon = (ImageView) findViewById(R.id.educationIcon);
        examIcon = (ImageView) findViewById(R.id.examIcon);
        statisticsIcon = (ImageView) findViewById(R.id.statisticsIcon);
        decorIcon = (ImageView) findViewById(R.id.decorIcon);
        // Both panels fall to the default branch of onTouch; decorIcon gets no listener.
        leftPanel.setOnTouchListener(this);
        rightPanel.setOnTouchListener(this);
        statisticsIcon.setOnTouchListener(this);
        examIcon.setOnTouchListener(this);
        educationIcon.setOnTouchListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }

        animateFrom(x, y);
    }

    private void animateFrom(final int x, final int y) {
        rightPanel.postDelayed(new AlignRunnable(this, x, y), 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs for each touch event it is given without checking the action, fetches preferences each
     * time, and returns false so the event is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        int id = view.getId();
        switch (id) {
            case R.id.examIcon:
                // The exam branch leaves number_ticket as it is, unlike the other three branches.
                Intent intent = new Intent(this, ExamActivityFrag.class);
                intent.putExtra("number", examNumber);
                startActivity(intent);
                break;
            case R.id.educationIcon:
                Intent intent2 = new Intent(this, EducationActivity.class);
                intent2.putExtra("number", examNumber);
                SharedPreferences.Editor editor2 = prefs.edit();
                // number_ticket is set to -1 before the education screen starts; the statistics
                // branch does the same.
                editor2.putInt("number_ticket", -1);
                editor2.apply();
                startActivity(intent2);
                break;
            case R.id.statisticsIcon:
                Intent intent3 = new Intent(this, StatisticsActivity.class);
                intent3.putExtra("number", examNumber);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("number_ticket", -1);
                editor.apply();
                startActivity(intent3);
                break;
            default:
                // Reached from either panel: clears number_ticket and closes the chooser.
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("number_ticket", -1);
                editor1.apply();
                finish();
                break;
        }
        return false;
    }


}
