/*
 * Runs a timed driving-exam session: the activity keeps the ticket, timers, counters and mistake
 * lists in static fields, and a ViewPager shows one ExamFragment per question. A new session calls
 * resetState, which clears the counters and starts ExamLoadTask. A recreated session reads every
 * counter back from the Bundle and runs the same task again. The options menu shows progress,
 * mistakes and remaining time, and starts the exam or extra-question countdown. When the exam
 * ends, showResults works out the time spent, saves the ticket statistics and rebuilds result
 * dialog 1. The lifecycle callbacks stop and restart the three CountDownTimers, so only one of
 * each runs at a time.
 */
package com.calronix.examgibdd2015;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AdMobCountdownTimer;
import unnamed.ExamCountdownTimer;
import unnamed.ExamExitListener;
import unnamed.ExamLoadTask;
import unnamed.ExitConfirmListener;
import unnamed.ReviewMistakesListener;
import unnamed.SecondaryExamCountdownTimer;

/**
 * Hosts the exam pager and receives timer requests from its fragments through
 * ExamFragment.onSomeEventListener. The value of number picks the mode: below 100 runs the
 * 20-minute exam with extra questions, 41 and 42 allow deleting questions, and above 100 only runs
 * the ad timer.
 */
public class ExamActivityFrag extends ActionBarActivity implements ExamFragment.onSomeEventListener {


    /**
     * Created again in every onResume, so displayInterstitial only works once the activity has
     * resumed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Saved as "showDLG"; when true, onResume reopens the result dialog instead of restarting the
     * timers.
     */
    private boolean showDialogFlag = false;


    /**
     * Shared with the pager adapter, which reads ticketQuests or selectedQuests from it to build
     * each page.
     */
    public static Ticket tk;
    public static MyFragmentPagerAdapter pagerAdapter;
    /**
     * timer counts the main exam, timer2 the extra-question block and timer3 the delay before the
     * interstitial ad.
     */
    public static CountDownTimer timer, timer2, timer3;
    public static ActionBar bar;

    /**
     * min_lost/sec_lost start at the 20-minute exam budget and min_lost2/sec_lost2 at the 5-minute
     * extra-question budget. showResults turns them into the *_spent pairs.
     */
    public static int min_lost = 20, min_lost2 = 5, sec_lost, sec_lost2, min_spent, sec_spent, min_spent2,
            sec_spent2 ,min_spent3, sec_spent3, colorDefault, number, mistakes, question_count;
    /**
     * Set to false whenever loading starts. Menu code checks it before reading tk's question lists
     * or the pager.
     */
    public static boolean examLoaded = false;
    /**
     * Reset in onCreate and set at the end of onCreateOptionsMenu, so it shows whether the menu
     * views for this instance exist yet.
     */
    public static boolean optionsMenuCreated = false;
    public static boolean init5quest = true;
    //если true - то были ошибки в допол. вопросах
    public static boolean mist5quest = false;
    //количество времени до показа рекламы admob в миллисекундах
    public static int timeAdMob = 900000;
    /**
     * Remaining ad delay: 900000 ms is 15 minutes. It is saved across recreation and set back to
     * timeAdMob by resetState.
     */
    public static long timeAdMoblost = timeAdMob;

    /**
     * Action-bar views filled in onCreateOptionsMenu; they stay null until the menu has been
     * inflated.
     */
    public static TextView exam_progress, exam_time;
    public static TextView exam_mistakes;

    /**
     * Set outside this file; onSaveInstanceState checks it for null before reading the current
     * page.
     */
    public static ViewPager pager;
    /**
     * Page restored from "CurrentItem" and used for the progress text before the pager reports its
     * own position.
     */
    public int currentItem = 0;

    //смещение номера вопроса в режиме дополнительных вопросов
    public static int LostShownIndex;

    //включен ли рандомный выбор билетов
    public static int random = 0;

    // названия настроек
    public static final String APP_PREFERENCES = "settings";
    // объект для работы с настройками
    private static SharedPreferences preferences;

    //номера билетов и вопросов, в которых были допущены ошибки (пары с одинаковым индексом)
    public static ArrayList<Integer> mistakeTickets = new ArrayList<>();
    public static ArrayList<Integer> mistakeQuestions = new ArrayList<>();
    /**
     * When it is non-zero in mode 42 or above 100, progress counts from it instead of from
     * currentItem.
     */
    public static int lasttopic = 0;

    public static Topics tp;
    public static MenuItem markMenuItem, commentMenuItem, deleteMenuItem;

    public boolean wasRestored;
    public boolean dataLoaded = false;

    /**
     * Both managed dialogs share one listener each, whichever button is pressed; the listener
     * classes tell the buttons apart.
     */
    DialogInterface.OnClickListener resultClickListener = new ExamExitListener(this);
    DialogInterface.OnClickListener exitClickListener = new ExitConfirmListener(this);

    /**
     * Static setter so the listener classes can clear or set the dialog flag on a given activity
     * instance.
     */
    public static void setShowDialogFlag(ExamActivityFrag activity, boolean showDialogFlag) {
        activity.showDialogFlag = showDialogFlag;
    }

    /**
     * The static preferences object is also reassigned by the back and home handlers, and
     * showResults and dialog 1 read it.
     */
    public static void setPreferences(SharedPreferences preferences) {
        ExamActivityFrag.preferences = preferences;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * onCreate has already replaced tk with the copy from the Bundle. This reattaches the activity
     * as its context and gives it a new DBHelper before the ticket is used again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        tk.context = this;
        tk.dbHelper = new DBHelper(this);

    }

    /**
     * Writes every static exam counter, because all of them are lost when the process is
     * recreated. Each key must match the getInt/getBoolean call in onCreate's restore branch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("tk", tk);

        outState.putInt("min_lost", min_lost);
        outState.putInt("min_lost2", min_lost2);
        outState.putInt("sec_lost", sec_lost);
        outState.putInt("sec_lost2", sec_lost2);
        outState.putInt("min_spent", min_spent);
        outState.putInt("sec_spent", sec_spent);
        outState.putInt("min_spent2", min_spent2);
        outState.putInt("sec_spent2", sec_spent2);
        outState.putInt("min_spent3", min_spent3);
        outState.putInt("sec_spent3", sec_spent3);

        outState.putInt("colorDefault", colorDefault);
        outState.putInt("number", number);
        outState.putInt("mistakes", mistakes);
        outState.putInt("question_count", question_count);

        outState.putInt("LostShownIndex", LostShownIndex);
        outState.putInt("lasttopic", lasttopic);

        // pager can be null if the state is saved before the pager is set, so the page index is
        // stored only when it exists.
        if (pager != null)
            outState.putInt("CurrentItem", pager.getCurrentItem());

        outState.putInt("random", random);

        outState.putLong("timeAdMoblost", timeAdMoblost);
        outState.putBoolean("showDLG", showDialogFlag);
        // The loaded flag is stored, but the restore path sets examLoaded to false and reloads
        // instead.
        outState.putBoolean("AsyncTaskCansel", examLoaded);
        outState.putBoolean("init5quest", init5quest);
        outState.putBoolean("mist5quest", mist5quest);

        // Tickets and questions are saved as two parallel lists; entries with the same index form
        // one mistake, so both lists must stay the same length.
        outState.putIntegerArrayList("arMistakes1", mistakeTickets);
        outState.putIntegerArrayList("arMistakes2", mistakeQuestions);

    }

    /**
     * Shows the ad only when ads are not disabled in settings and the request started in onResume
     * has finished loading. Otherwise it does nothing.
     */
    public void displayInterstitial() {

        if (!PreferencesHelper.isAdsDisabled()) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Starts the main exam countdown with time in milliseconds and 1-second ticks. It is skipped
     * in modes 41, 42 and 100 and above, and when there is no ticket. Any running timer is
     * cancelled first, so two never count down at once.
     */
    public void showTimer(int time) {

        if (tk != null && number != 41 && number != 42 && number < 100) {
            if (timer != null)
                timer.cancel();
            timer = new ExamCountdownTimer(this, time, 1000).start();
        }
    }

    /**
     * Restarts the ad-delay countdown from time ms. onResume passes the remaining timeAdMoblost so
     * the delay continues after a pause.
     */
    public void showTimerAdMob(long time) {

        if (timer3 != null)
            timer3.cancel();

        timer3 = new AdMobCountdownTimer(this, time, 1000).start();
    }

    /**
     * Restarts the extra-question countdown; unlike showTimer it does not check the mode or the
     * ticket.
     */
    public void showTimer2(int time) {

        if (timer2 != null)
            timer2.cancel();

        timer2 = new SecondaryExamCountdownTimer(this, time, 1000).start();
    }

    //Сбрасываем параметры экзамена и запускаем загрузку
    public void resetState() {

        if (timer != null)
            timer.cancel();
        if (timer2 != null)
            timer2.cancel();
        if (timer3 != null)
            timer3.cancel();

        dataLoaded = false;
        showDialogFlag = false;
        mist5quest = false;
        mistakes = 0;
        question_count = 0;
        // Restores the full budgets: 20:00 for the exam and 5:00 for the extra block.
        // min_spent/sec_spent are left alone because showResults recomputes them.
        min_lost = 20;
        sec_lost = 0;
        min_lost2 = 5;
        sec_lost2 = 0;
        min_spent2 = 0;
        sec_spent2 = 0;
        min_spent3 = 0;
        sec_spent3 = 0;
        timeAdMoblost = timeAdMob; //задаем пересчет времени показа рекламы admob
        mistakeTickets.clear(); //Здесь храним номера билетов, в которых сделаны ошибки
        mistakeQuestions.clear(); //Здесь храним номера вопросов (в билете) каждой ошибки
        examLoaded = false;
        // Loading runs asynchronously; dataLoaded stays false until it finishes, so the pager
        // shows no pages in the meantime.
        new ExamLoadTask(this).execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesHelper.loadSettings(this);
        setContentView(R.layout.main_layout);

        // Cleared because the menu views belong to the previous instance until onCreateOptionsMenu
        // runs again.
        optionsMenuCreated = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag is required on Lollipop and later for the status and navigation bar colors
            // set below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#6E6E6E"));

            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }


        // A fresh start takes the mode from the launching Intent's "number" extra (default 0) and
        // resets everything. Otherwise every counter comes back from the Bundle.
        if (savedInstanceState == null) {

            wasRestored = false;
            currentItem = 0;
            number = 0;

            number = getIntent().getIntExtra("number", 0);

            tk = new Ticket(this);

            resetState();
        } else {
            wasRestored = true;
            tk = new Ticket(this);
            // Replaces the Ticket just created with the parceled one; onRestoreInstanceState later
            // reattaches its context and database helper.
            tk = savedInstanceState.getParcelable("tk");

            min_lost = savedInstanceState.getInt("min_lost");
            min_lost2 = savedInstanceState.getInt("min_lost2");
            sec_lost = savedInstanceState.getInt("sec_lost");
            sec_lost2 = savedInstanceState.getInt("sec_lost2");
            min_spent = savedInstanceState.getInt("min_spent");
            sec_spent = savedInstanceState.getInt("sec_spent");
            min_spent2 = savedInstanceState.getInt("min_spent2");
            sec_spent2 = savedInstanceState.getInt("sec_spent2");
            min_spent3 = savedInstanceState.getInt("min_spent3");
            sec_spent3 = savedInstanceState.getInt("sec_spent3");

            timeAdMoblost =  savedInstanceState.getLong("timeAdMoblost");
            colorDefault = savedInstanceState.getInt("colorDefault");
            number = savedInstanceState.getInt("number");
            mistakes = savedInstanceState.getInt("mistakes");
            question_count = savedInstanceState.getInt("question_count");
            LostShownIndex = savedInstanceState.getInt("LostShownIndex");

            lasttopic = savedInstanceState.getInt("lasttopic");
            random = savedInstanceState.getInt("random");
            showDialogFlag = savedInstanceState.getBoolean("showDLG");
            // The question lists are rebuilt by ExamLoadTask below rather than trusted from the
            // saved state.
            examLoaded = false;
            init5quest = savedInstanceState.getBoolean("init5quest");
            mist5quest = savedInstanceState.getBoolean("mist5quest");

            // Replaces the static lists with the restored ones. If the keys are missing these can
            // be null, and later clear() calls would fail.
            mistakeTickets = savedInstanceState.getIntegerArrayList("arMistakes1");
            mistakeQuestions = savedInstanceState.getIntegerArrayList("arMistakes2");

            currentItem = savedInstanceState.getInt("CurrentItem");

            new ExamLoadTask(this).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        if (number != 41 && number != 42) {
            getMenuInflater().inflate(R.menu.menu_exam_activity, menu);
        } else
            getMenuInflater().inflate(R.menu.menu_exam_activity_2, menu);

        exam_progress = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_progress));
        exam_mistakes = (TextView) MenuItemCompat.getActionView(menu
                .findItem(R.id.menu_mistakes));
        // Green is set first, so the colorDefault read below captures that same green.
        exam_mistakes.setTextColor(Color.parseColor("#1C9914"));

        exam_time = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_timer));
        colorDefault = exam_mistakes.getCurrentTextColor();

        markMenuItem = menu.findItem(R.id.mark);   //пункт меню закладки вопроса
        commentMenuItem = menu.findItem(R.id.comment);
        deleteMenuItem = menu.findItem(R.id.delete);

        // In the extra-question phase, progress is offset by LostShownIndex and the total is the
        // ticket size plus 5. For example, with 20 questions, LostShownIndex 19 and page 0 it
        // shows "21/25". Otherwise it shows page+1 over the ticket size, or lasttopic+1 in mode 42
        // and above 100.
        if (examLoaded)
            if (tk.selectedQuests.size() != 0)
                exam_progress.setText(String.valueOf(LostShownIndex + pager.getCurrentItem() + 2)
                        + "/" + (tk.ticketQuests.size() + 5) + "");
            else
                if (number > 100 || number == 42)
                    if (lasttopic != 0)
                        exam_progress.setText(String.valueOf(lasttopic + 1) + "/"
                                + tk.ticketQuests.size());
                    else
                        exam_progress.setText(String.valueOf(currentItem + 1) + "/"
                                + tk.ticketQuests.size());
                else
                    exam_progress.setText(String.valueOf(currentItem + 1) + "/"
                            + tk.ticketQuests.size());


        // Mistake color: 0 is green, 1–2 blue, and more than 2 red. The red check comes last so
        // that any extra-question mistake (mist5quest) also forces red over green or blue.
        exam_mistakes.setTextColor(colorDefault);
        exam_mistakes.setText(" (" + mistakes + ") ");
        if (mistakes == 0)
            exam_mistakes.setTextColor(Color.parseColor("#1C9914"));
        if (mistakes <= 2 && mistakes != 0)
            exam_mistakes.setTextColor(Color.BLUE);
        if (mistakes > 2 || mist5quest)
            exam_mistakes.setTextColor(Color.RED);

        // Once the data is loaded in exam mode, the countdown starts from the remaining time: main
        // exam when selectedQuests is empty, otherwise the extra block. For example, 12:15 left
        // gives (12*60+15)*1000 = 735000 ms.
        if (examLoaded && number != 41 && number != 42 && number < 100) {
            try {
                if (tk.selectedQuests.size() == 0)
                    showTimer((min_lost * 60 + sec_lost) * 1000);
                else
                    showTimer2((min_lost2 * 60 + sec_lost2) * 1000);
            } catch (NumberFormatException ex) {
            }
        }

        // The mark icon follows the rate of the question on the current page. Pages not yet
        // instantiated are not registered, so the icon is left alone for them.
        if (examLoaded && pager != null && pagerAdapter != null && number != 42 && number != 41) {
            ExamFragment fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager.getCurrentItem());
            if (markMenuItem != null && fragment != null) {
                if (fragment.getShownTicket().rate == 1)
                    markMenuItem.setIcon(R.drawable.ic_mark_pres);
                else
                    markMenuItem.setIcon(R.drawable.ic_mark);
            }
        }

        optionsMenuCreated = true;

        return true;

    }


    @Override
    protected void onResume() {

        super.onResume();

        // A new ad object and request on every resume, so a fresh interstitial is ready for
        // displayInterstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // A pending result dialog takes priority. No timer is restarted then, so the finished
        // exam's clock stays stopped.
        if (showDialogFlag) {
            showDialog(1);
        } else {

            // exam_time being non-null means the menu exists. Timers restart only if time is left,
            // so a countdown that reached 0:00 is not started again.
            if (exam_time != null && number != 41 && number != 42 && number < 100) {

                try {
                    if (tk.selectedQuests.size() == 0) {
                        if (min_lost != 0 || sec_lost != 0)
                            showTimer((min_lost * 60 + sec_lost) * 1000);
                    } else {
                        if (min_lost2 != 0 || sec_lost2 != 0)
                            showTimer2((min_lost2 * 60 + sec_lost2) * 1000);
                    }
                } catch (NumberFormatException ex) {
                }
            }

            // Ad countdown runs only in the non-exam modes: 41, 42 and above 100.
            if (number == 41 || number == 42  || number > 100) {
                showTimerAdMob(timeAdMoblost);
            }
        }
    }

    /**
     * Timers are cancelled whenever the activity leaves the foreground. onResume recreates them
     * from the stored remaining minutes and seconds.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null)
            timer.cancel();
        if (timer2 != null)
            timer2.cancel();
        if (timer3 != null)
            timer3.cancel();

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (timer != null)
            timer.cancel();
        if (timer2 != null)
            timer2.cancel();
        if (timer3 != null)
            timer3.cancel();

    }

    /**
     * Cancelling here as well ensures no timer keeps calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null)
            timer.cancel();
        if (timer2 != null)
            timer2.cancel();
        if (timer3 != null)
            timer3.cancel();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The action-bar up button behaves like back: a non-zero "exit" preference asks for
        // confirmation through dialog 2, except in modes 41 and 42.
        if (id == android.R.id.home) {
            preferences = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

            int nExit = 0;
            if(preferences.contains("exit"))
                nExit = preferences.getInt("exit", 0);

            if (nExit != 0 && tk != null && number != 41 && number != 42)
                showDialog(2);
            else
                onBackPressed();
            return true;
        }

        if(id == R.id.comment) {
            ExamFragment fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager
                    .getCurrentItem());
            if (fragment != null)
                fragment.showComment();
        }

        // Toggles the bookmark on the current question: rate 0 becomes 1 and back. The last
        // saveQuestionStats argument is 1 to mark and -1 to unmark, and the local rate and icon
        // are kept in step.
        if(id == R.id.mark) {
            ExamFragment fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager
                    .getCurrentItem());
            if (fragment != null)
                if (fragment.getShownTicket().rate == 0) {
                    fragment.getShownTicket().saveQuestionStats(0, 0, 0, 0,
                            "", "", "", 0, 1);
                    fragment.getShownTicket().rate = 1;
                    markMenuItem.setIcon(R.drawable.ic_mark_pres);
                } else {
                    fragment.getShownTicket().saveQuestionStats(0, 0, 0, 0,
                            "", "", "", 0, -1);
                    fragment.getShownTicket().rate = 0;
                    markMenuItem.setIcon(R.drawable.ic_mark);
                }
            return true;
        }

        if(id == R.id.delete) {

            // Disabled while the removal and page rebuild run, and re-enabled at the end.
            deleteMenuItem.setEnabled(false);

            ExamFragment fragment;
            // Mode 41 records the delete with last argument 0; mode 42 uses -1, which also clears
            // the mark. In both, the current question is removed from ticketQuests and the pager
            // rebuilds. When the list becomes empty the activity closes and a mode-specific toast
            // is shown.
            if (number == 41) {
                fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager
                        .getCurrentItem());
                if (fragment != null)
                    fragment.getShownTicket().saveQuestionStats(1, -1, 0, 0,
                            "", "", "", 0, 0);

                if (tk.ticketQuests.size() > 0) {
                    tk.ticketQuests.remove(pager.getCurrentItem());
                }
                // getItemPosition returns POSITION_NONE, so this drops every cached page and the
                // pages after the removed one shift down by one.
                pagerAdapter.notifyDataSetChanged();
                if (tk.ticketQuests.size() == 0) {
                    onBackPressed();
                    Toast.makeText(getApplicationContext(),
                            R.string.trav_with_lost_empty,
                            Toast.LENGTH_SHORT).show();
                }

            }
            if (number == 42) {

                fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager
                        .getCurrentItem());
                if (fragment != null)
                    fragment.getShownTicket().saveQuestionStats(1, -1, 0, 0,
                            "", "", "", 0, -1);


                if (tk.ticketQuests.size() > 0) {
                    tk.ticketQuests.remove(pager.getCurrentItem());
                }
                pagerAdapter.notifyDataSetChanged();
                if (tk.ticketQuests.size() == 0) {
                    onBackPressed();
                    Toast.makeText(getApplicationContext(),
                            R.string.trav_with_mark_empty,
                            Toast.LENGTH_SHORT).show();

                }
            }

            // Progress is recalculated from the new list size, e.g. page 3 of 10 after one
            // deletion shows "3/9".
            exam_progress.setText(String.valueOf(pager.getCurrentItem() + 1) + "/"
                    + tk.ticketQuests.size());

            deleteMenuItem.setEnabled(true);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Legacy managed dialogs: 2 confirms leaving the exam and 1 shows the results. Both are built
     * only while a ticket exists; otherwise the platform default is returned.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        if (tk != null) {

            if (id == 2 ) {
                AlertDialog.Builder alertD = new AlertDialog.Builder(
                        this);
                alertD.setTitle(R.string.title_exit);
                alertD.setMessage(R.string.exam_exit);

                // не будем нажимать мимо
                alertD.setCancelable(false);

                alertD.setPositiveButton(R.string.act_yes, exitClickListener);
                alertD.setNegativeButton(R.string.act_no, exitClickListener);

                dialog = alertD.create();
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }

            if (id == 1) {
                // The main countdown is stopped so it cannot keep ticking under the results.
                if (timer != null)
                    timer.cancel();

                // формируем диалог
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if (number < 100)
                    builder.setTitle(R.string.exam_title);
                else builder.setTitle(R.string.trav_title);

                builder.setCancelable(false);

                // Mode 0 gets three buttons (current, statistics and start again). Every other
                // mode gets a single OK. The shared listener tells them apart.
                if (number == 0) {
                    builder.setPositiveButton(R.string.title_curr, resultClickListener);

                    preferences = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                    builder.setNeutralButton(R.string.act_stats, resultClickListener);

                    builder.setNegativeButton(R.string.act_start_2, resultClickListener);

                } else
                    builder.setPositiveButton(R.string.act_ok, resultClickListener);

                Results[] rows = new Results[4];

                String msg = "";
                int color = 0;


                // Passed requires exam mode, at most 2 mistakes, none in the extra questions, and
                // at least 20 answered questions. In the other modes the row always shows the
                // passed text in blue.
                rows[0] = new Results(
                        getResources().getString(R.string.exam_results_result),
                        msg = number < 100 ? ( mistakes <= 2 &&
                                !mist5quest && question_count >= 20 ?
                                getResources().getString(R.string.exam_passed) :
                                getResources().getString(R.string.exam_not_passed)) :
                                getResources().getString(R.string.trav_passed),
                        color = number < 100 ? ( mistakes <= 2 &&
                                !mist5quest && question_count >= 20 ? Color.parseColor("#1C9914") :
                                Color.RED) : Color.BLUE);

                // Mistake count, with a note when some were in the extra questions, plus a detail
                // hint when there is at least one mistake.
                rows[1] = new Results(
                        getResources()
                                .getString(R.string.exam_results_mistakes),
                        msg = (mistakes + " " + (mist5quest ? "(в т.ч. в дополнительных вопросах)" : "")) +
                                (mistakes > 0 ? "\n"
                                        + getResources().getString(
                                        R.string.mistake_detail) : ""),
                        color = mistakes > 0 ? Color.RED : 0);

                rows[2] = new Results(
                        getResources().getString(
                                R.string.exam_results_questions_corect),
                        msg = ((number < 100 ? question_count - mistakes : question_count - mistakes) + ""),
                        color = 0);


                // Formats the spent time with zero padding, e.g. 7 min 5 s gives "07:05". Extra
                // blocks are appended as " +(02:30+01:10 в дополнительных вопросах)". The row
                // turns red when any block used its whole budget (20, 5 or 5 minutes).
                rows[3] = new Results(
                        getResources().getString(
                                R.string.exam_results_time),
                        msg = (number < 100 ? ((min_spent < 10 ? "0" + min_spent : min_spent) + ":" +
                                (sec_spent < 10 ? "0" + sec_spent : sec_spent) +

                                (min_spent2 == 0 && sec_spent2 == 0 && min_spent3 == 0 && sec_spent3 == 0
                                        ? "" : " +(" + (min_spent2 < 10 ? "0" + min_spent2
                                        : min_spent2) + ":" + (sec_spent2 < 10 ? "0" + sec_spent2
                                        : sec_spent2) + (min_spent3 == 0 && sec_spent3 == 0
                                        ? "" : "+" + (min_spent3 < 10 ? "0" + min_spent3
                                        : min_spent3) + ":" + (sec_spent3 < 10 ? "0" + sec_spent3
                                        : sec_spent3))

                                        + " в дополнительных вопросах)"))
                                            : getResources().getString(
                                                R.string.trav_time)),
                        color = number < 100 ?
                                (min_spent != 20 && min_spent2 != 5 && min_spent3 != 5 ?
                                        0 : Color.RED) :
                                Color.BLUE);


                // обновляем номер билета
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the ticket just finished as "number_ticket" so the next session can use
                // it.
                editor.putInt("number_ticket", tk.ticketNumber);
                editor.apply();

                // The rows act as list items. Tapping one goes to ReviewMistakesListener, which
                // can open the recorded mistakes.
                builder.setAdapter(new ResultsAdapter(this, R.layout.item_result, rows),
                        new ReviewMistakesListener(this));

                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }
        }
        return super.onCreateDialog(id);

    }

    /**
     * Ends the exam. It converts remaining time into spent time, saves the statistics, stops the
     * countdowns and shows a fresh result dialog.
     */
    public void showResults() {

        // Spent time is the budget minus what is left, borrowing a minute when seconds remain. For
        // example, 12:15 left of 20:00 gives sec_spent 60-15 = 45 and min_spent 20-12-1 = 7, i.e.
        // 07:45.
        if (sec_lost == 0)
            sec_spent = 0;
        else
            sec_spent = 60 - sec_lost;

        if (sec_lost == 0)
            min_spent = 20 - min_lost;
        else
            min_spent = 20 - min_lost - 1;

        // The extra-question phase is detected by "/25" or "30" appearing in the progress text. For
        // exam modes up to 40, 25 fills the first extra block and 30 fills the second.
        if (exam_progress.getText().toString().indexOf("/25") != -1 && number <= 40) {

            // Same borrowing for the first 5-minute extra block: 3:20 left gives 1:40 spent.
            if (sec_lost2 == 0)
                sec_spent2 = 0;
            else
                sec_spent2 = 60 - sec_lost2;

            if (sec_lost2 == 0)
                min_spent2 = 5 - min_lost2;
            else
                min_spent2 = 5 - min_lost2 - 1;
        }

        if (exam_progress.getText().toString().indexOf("30") != -1 && number <= 40) {

            // The second extra block reuses min_lost2/sec_lost2, because the extra timer is
            // restarted for it, and stores the result in the *_spent3 pair.
            if (sec_lost2 == 0)
                sec_spent3 = 0;
            else
                sec_spent3 = 60 - sec_lost2;

            if (sec_lost2 == 0)
                min_spent3 = 5 - min_lost2;
            else
                min_spent3 = 5 - min_lost2 - 1;
        }

        // Reloaded from preferences so a change in settings is taken into account. Mode 0 with
        // random tickets on saves no statistics.
        random = 0;

        if(preferences.contains("random"))
            random = preferences.getInt("random", 0);

        ExamFragment fragment = (ExamFragment) pagerAdapter.getRegisteredFragment(pager
                .getCurrentItem());
        if (fragment != null)

            if (random == 0 || number != 0 )
                if (mistakes <= 2 &&
                        !mist5quest && question_count >= 20 && (min_lost != 0 || sec_lost != 0))
                    tk.saveQuestionStats(0, 0, 1, 1,
                            DateFormat.format("dd.MM.yyyy kk:mm:ss", new Date()) + "", (min_spent < 10 ? "0" + min_spent : min_spent) + ":" +
                                    (sec_spent < 10 ? "0" + sec_spent : sec_spent) +

                                    (min_spent2 == 0 && sec_spent2 == 0 && min_spent3 == 0 && sec_spent3 == 0 ? "" :

                                            " +(" + (min_spent2 < 10 ? "0" + min_spent2 : min_spent2) + ":" +
                                                    (sec_spent2 < 10 ? "0" + sec_spent2 : sec_spent2) +
                                                    (min_spent3 == 0 && sec_spent3 == 0 ? "" : "+" +
                                                            (min_spent3 < 10 ? "0" + min_spent3 : min_spent3) + ":" +
                                                            (sec_spent3 < 10 ? "0" + sec_spent3 : sec_spent3)) + " в дополнительных вопросах)") + "",
                            mistakes + (mist5quest ? " (в т.ч. в дополнительных вопросах)" : ""),
                            question_count - mistakes, 0);
                else
                    tk.saveQuestionStats(0, 0, 1, 0,
                            DateFormat.format("dd.MM.yyyy kk:mm:ss", new Date()) + "", (min_spent < 10 ? "0" + min_spent : min_spent) + ":" +
                                    (sec_spent < 10 ? "0" + sec_spent : sec_spent) +
                                    (min_spent2 == 0 && sec_spent2 == 0 && min_spent3 == 0 && sec_spent3 == 0 ? "" :
                                            " +(" + (min_spent2 < 10 ? "0" + min_spent2 : min_spent2) + ":" +
                                                    (sec_spent2 < 10 ? "0" + sec_spent2 : sec_spent2) +
                                                    (min_spent3 == 0 && sec_spent3 == 0 ? "" : "+" +
                                                            (min_spent3 < 10 ? "0" + min_spent3 : min_spent3) + ":" +
                                                            (sec_spent3 < 10 ? "0" + sec_spent3 : sec_spent3)) + " в дополнительных вопросах)") + "",
                            mistakes + (mist5quest ? " (в т.ч. в дополнительных вопросах)" : ""),
                            question_count - mistakes, 0);

        if (timer != null)
            timer.cancel();

        if (timer2 != null)
            timer2.cancel();

        // removeDialog discards the cached dialog 1, because managed dialogs are created only once
        // per id. Without it, onCreateDialog would not run again and old results would be shown.
        removeDialog(1);
        showDialog(1);
        // Rebuilds every page so the fragments can refresh their content.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTimerFromFragment(int mseconds) {
        showTimer(mseconds);
    }

    @Override
    public void showTimer2FromFragment(int mseconds) {
        showTimer2(mseconds);
    }



    /**
     * A non-zero "exit" preference turns back into the confirmation dialog, except in modes 41 and
     * 42. Otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {

        preferences = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        int nExit = 0;

        if(preferences.contains("exit"))
            nExit = preferences.getInt("exit", 0);

        if (nExit != 0 && number != 41 && number != 42) {
            showDialog(2);
        } else
            super.onBackPressed();
    }


    //Пейджер для наших фрагментов

        public static class MyFragmentPagerAdapter
            extends FragmentStatePagerAdapter
    {
        /**
         * The adapter reads dataLoaded and the shared static ticket through this activity.
         */
        final ExamActivityFrag activity;
        public MyFragmentPagerAdapter(ExamActivityFrag activity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
        }

        /**
         * Maps page position to the live fragment so menu handlers can reach the current page.
         * Entries are added when a page is created and removed when it is destroyed.
         */
        SparseArray registeredFragments = new SparseArray();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object)
        {
         // Always reports changed, so notifyDataSetChanged recreates every page instead of keeping
         // fragments that now point at the wrong question.
         return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            registeredFragments.remove(position);
        }

        public Fragment getRegisteredFragment(int position) {
            return (Fragment) registeredFragments.get(position);
        }


        /**
         * Builds a separate Ticket for one question, taken from selectedQuests during the
         * extra-question phase and from ticketQuests otherwise. Positions are passed to the
         * fragment counting from 1.
         */
        @Override
        public Fragment getItem(int position) {

            Ticket ticket = new Ticket(activity);
            //билет с текущим вопросом для фрагмента
            if (ExamActivityFrag.tk.selectedQuests.size() == 0)
                ticket.setTicketQuestion(ExamActivityFrag.tk.ticketQuests.get(position).ticketNumber, ExamActivityFrag.tk.ticketQuests.get(position).questionNumber);
            else
                ticket.setTicketQuestion(ExamActivityFrag.tk.selectedQuests.get(position).ticketNumber, ExamActivityFrag.tk.selectedQuests.get(position).questionNumber);


            return ExamFragment.newInstance(activity, position + 1, ExamActivityFrag.number, ticket);
        }

        @Override
        public int getCount() {
            // Zero pages until loading finishes; after that, the length of whichever list getItem
            // reads from.
            return activity.dataLoaded ? (ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests.size() : ExamActivityFrag.tk.selectedQuests.size()) : 0;
        }

        /**
         * Fragment state is neither saved nor restored, so after recreation pages are rebuilt only
         * from tk and the restored counters.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader cl) {
        }

        @Override
        public Parcelable saveState() {
          return null;
        }

    }
}
