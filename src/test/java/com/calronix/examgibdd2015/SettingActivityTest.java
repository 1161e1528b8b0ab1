/*
 * Robolectric tests of the settings screen and of the places where its options take effect. Each
 * test changes options by clicking the screen's controls, then checks the "settings" preferences
 * or the screens that read them: ticket text, load, main, ticket list, exam and education screens.
 * Further tests cover the statistics reset against tickets.db, the ad-removal purchase driven by
 * IabHelper.ownedSkus, choosing the pictures folder through FileDialog, and the rate prompt. Exam
 * screens are opened and read through the Exams helper.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calronix.examgibdd2015.util.IabHelper;
import com.lamerman.FileDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * When this id is in IabHelper.ownedSkus, the ad-removal item counts as owned.
     */
    private static final String SKU = "com.calronix.examgibdd2015.ads.disable";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void nothingOwned() {
        // ownedSkus is static and outlives a single test, so it is cleared after each one to keep
        // the next test starting unpaid.
        IabHelper.ownedSkus.clear();
    }


    private static SettingActivity openSettings() throws Exception {
        return (SettingActivity) Screens.start(new Intent(Screens.context(), SettingActivity.class));
    }

    private static boolean checked(Activity a, int id) {
        // Throws ClassCastException if the id is not a checkable button.
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void theSettingsScreenStoresEachOptionAndShowsItAgain() throws Exception {
        MainActivity main = Screens.launch();
        shadowOf(main).clickMenuItem(R.id.settings);
        SettingActivity s = (SettingActivity) Screens.next(main);
        // After the first launch, category 3, font 18, the first answer view and the first ticket
        // view are checked.
        assertTrue(checked(s, R.id.RadioCategory3) && checked(s, R.id.radioFont18) && checked(s, R.id.radioAnswer) && checked(s, R.id.radioTicket1));
        // Each pair is a checkbox id and its preference key; a click flips the stored int between
        // 0 and 1.
        Object[][] boxes = {{R.id.blendCheck, "blend"}, {R.id.newReglCheck, "newregl"}, {R.id.topicCheck, "topic"},
                {R.id.mistakeCheck, "mistake"}, {R.id.zoomCheck, "zoom"}, {R.id.commCheck, "comm"},
                {R.id.exitCheck, "exit"}, {R.id.randomCheck, "random"}, {R.id.dblClickCheck, "dblclick"}};
        for (Object[] b : boxes) {
            // A missing key reads as 0, so it counts as unchecked; the read after the click uses
            // -1 as default, which proves the key was written.
            boolean before = Screens.settings().getInt((String) b[1], 0) != 0;
            assertEquals(before, checked(s, (Integer) b[0]));
            Screens.click(s, (Integer) b[0]);
            assertEquals(before ? 0 : 1, Screens.settings().getInt((String) b[1], -1));
        }
        // Each entry is a radio id, its preference key and the int it stores; for example
        // radioFont24 stores font=3.
        Object[][] radios = {{R.id.radioFont24, "font", 3}, {R.id.radioAnswer2, "answ", 2},
                {R.id.RadioCategory4, "cat", 4}, {R.id.radioTicket2, "n_ticket", 2}};
        for (Object[] r : radios) {
            Screens.click(s, (Integer) r[0]);
            assertEquals(r[2], Screens.settings().getInt((String) r[1], 0));
        }
        assertFalse(checked(s, R.id.radioFont18) || checked(s, R.id.radioAnswer) || checked(s, R.id.RadioCategory3) || checked(s, R.id.radioTicket1));

        // A fresh settings screen must restore every check from the stored preferences.
        SettingActivity again = openSettings();
        for (Object[] b : boxes) assertEquals(Screens.settings().getInt((String) b[1], 0) != 0, checked(again, (Integer) b[0]));
        for (Object[] r : radios) assertTrue(checked(again, (Integer) r[0]));

        // The rate button opens the app's store page through an ACTION_VIEW market URI.
        Screens.click(again, R.id.rate_app);
        Intent market = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.calronix.examgibdd2015", market.getDataString());
    }

    @Test
    public void theCategoryTicketViewAndFontTakeEffectWhereTheyAreRead() throws Exception {
        Screens.launch();
        SettingActivity s = openSettings();
        Screens.click(s, R.id.RadioCategory1);
        // Ticket reads the stored category, so the same ticket 1, question 1 has different text in
        // category 1 and in category 4.
        assertTrue(new Ticket(s, 1, 1).text.startsWith("Разрешено ли водителю легкового"));
        Screens.click(s, R.id.RadioCategory4);
        assertTrue(new Ticket(s, 1, 1).text.startsWith("Какой сигнал подаёт водитель грузового"));
        Screens.click(s, R.id.radioTicket2);
        Screens.click(s, R.id.radioFont27);
        // Text sizes are in pixels: 27 sp times scaledDensity, compared with a tolerance of 0.01.
        float sp27 = 27 * s.getResources().getDisplayMetrics().scaledDensity;
        LoadActivity load = (LoadActivity) Screens.start(new Intent(s, LoadActivity.class));
        assertEquals(load.getString(R.string.cat_d), load.getSupportActionBar().getTitle());
        assertEquals(sp27, ((TextView) load.findViewById(R.id.text_options)).getTextSize(), 0.01);

        MainActivity main = Screens.launch();
        assertEquals(main.getString(R.string.cat4), main.getSupportActionBar().getSubtitle());
        Screens.click(main, R.id.ticketsbutton);
        ListView list = (ListView) ((TicketsActivity) Screens.next(main)).findViewById(R.id.listView1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(sp27, ((TextView) row.findViewById(R.id.textNumber)).getTextSize(), 0.01);
        // With the first ticket view chosen, the tickets button opens the Tickets2Activity grid
        // instead of the list.
        Screens.click(s, R.id.radioTicket1);
        Screens.click(main, R.id.ticketsbutton);
        GridView grid = (GridView) ((Tickets2Activity) Screens.next(main)).findViewById(R.id.tickets2);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(sp27, ((TextView) cell.findViewById(R.id.ticketTitle)).getTextSize(), 0.01);
    }

    @Test
    public void theExamOptionsTakeEffectOnTheExamAndEducationScreens() throws Exception {
        Screens.launch();
        SettingActivity s = openSettings();
        // Each of these controls is clicked once before the exam opens, so the exam screens read
        // the changed values.
        int[] changes = {R.id.radioFont27, R.id.radioAnswer2, R.id.blendCheck, R.id.commCheck, R.id.exitCheck,
                R.id.dblClickCheck, R.id.mistakeCheck};
        for (int id : changes) Screens.click(s, id);

        ExamActivityFrag exam = Exams.open(1);
        View page = Exams.page().getView();
        TextView question = (TextView) page.findViewById(R.id.textQuestion);
        float sp27 = 27 * exam.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(sp27, question.getTextSize(), 0.01);
        assertEquals(sp27, ((TextView) answerRow(1).findViewById(R.id.list_content)).getTextSize(), 0.01);
        ViewGroup column = (ViewGroup) question.getParent();
        // With these options the question image sits below the question text in their shared
        // column.
        assertTrue(column.indexOfChild(page.findViewById(R.id.questionImage)) > column.indexOfChild(question));
        // Here the answers appear in their stored order; after blendCheck is clicked again at the
        // end, at least one page shows them in a different order.
        assertEquals(ticketAnswers(), shownAnswers());
        // Answer rows start at adapter position 1; row 1 is taken as the wrong answer unless
        // answer 1 is the right one, in which case row 2 is used.
        View wrong = answerRow(Exams.page().getShownTicket().valid == 1 ? 2 : 1);
        // The first tap only marks the question with status -1; the second tap is the one that
        // counts the mistake, and the comment stays hidden.
        tap(wrong);
        assertEquals(-1, ExamActivityFrag.tk.ticketQuests.get(0).status);
        tap(wrong);
        assertEquals(1, ExamActivityFrag.mistakes);
        assertFalse(Exams.commentShown());
        // With these options, a single back press finishes the exam.
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        EducationActivity edu = (EducationActivity) Screens.start(new Intent(s, EducationActivity.class).putExtra("number", 1));
        View row = edu.adapter.getView(0, null, edu.listView);
        assertEquals(sp27, ((TextView) row.findViewById(R.id.text_ticket)).getTextSize(), 0.01);

        // Statistics are stored for ticket 8, question 4 before number 41 opens. Answering its
        // first question right twice must leave the number of questions under 41 the same when it
        // is opened again.
        new Ticket(exam, 8, 4).saveQuestionStats(1, 0, 0, 0, "", "", "", 0, 0);
        Exams.open(41);
        int mistakes = ExamActivityFrag.tk.ticketQuests.size();
        View right = answerRow(Exams.page().getShownTicket().valid);
        tap(right);
        tap(right);
        Exams.open(41);
        assertEquals(mistakes, ExamActivityFrag.tk.ticketQuests.size());

        Screens.click(s, R.id.blendCheck);
        Screens.click(s, R.id.randomCheck);
        exam = Exams.open(0);
        assertEquals(exam.getString(R.string.random_tickets), exam.getSupportActionBar().getSubtitle());
        boolean shuffled = false;
        // Up to 20 pages are tried, stopping at the first whose shown order differs; idling lets
        // each page bind before it is read.
        for (int i = 0; i < 20 && !shuffled; i++) {
            ExamActivityFrag.pager.setCurrentItem(i);
            Screens.idle();
            shuffled = !ticketAnswers().equals(shownAnswers());
        }
        assertTrue(shuffled);
    }

    /**
     * getView is called with a null convertView, so each call builds a new row.
     */
    private static View answerRow(int position) {
        ListView list = (ListView) Exams.page().getView().findViewById(R.id.answersList);
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(View row) {
        ListView list = (ListView) Exams.page().getView().findViewById(R.id.answersList);
        // The click position comes from the row's own number text and is passed as both position
        // and id.
        int position = Integer.parseInt(((TextView) row.findViewById(R.id.list_numb)).getText().toString());
        list.performItemClick(row, position, position);
        Screens.idle();
    }

    private static String shownAnswers() {
        ListView list = (ListView) Exams.page().getView().findViewById(R.id.answersList);
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            out.append(((TextView) answerRow(i).findViewById(R.id.list_content)).getText()).append('|');
        }
        return out.toString();
    }

    private static String ticketAnswers() {
        Ticket shown = Exams.page().getShownTicket();
        // The ticket is loaded again from storage to get its answers in stored order; empty
        // answers are skipped, so tickets with fewer than five answers still compare.
        Ticket stored = new Ticket(Screens.context(), shown.ticketNumber, shown.questionNumber);
        StringBuilder out = new StringBuilder();
        for (String a : new String[] {stored.answer1, stored.answer2, stored.answer3, stored.answer4, stored.answer5}) {
            if (!a.equals("")) out.append(a).append('|');
        }
        return out.toString();
    }

    @Test
    public void resetClearsTheStatisticsOfTheChosenCategoryOnly() throws Exception {
        MainActivity main = Screens.launch();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("tickets.db").getPath(), null, 0);
        // Fills both statistics column sets, the plain one and the _cd one, in every row so the
        // test can see which ones the reset clears.
        db.execSQL("update tickets set statistics='s', statistics_cd='s', show_t_all=2, show_t_all_cd=2, rate=1, rate_cd=1");
        db.close();
        // Keys for the default category and for the _cd variants are set, so the test can tell
        // which keys the reset changes.
        Screens.settings().edit().putInt("topic_new101", 5).putInt("educate_new7", 5).putInt("topic_cd_new101", 5)
                .putInt("topic_result_new40", 0).commit();

        Screens.click(openSettings(), R.id.reset_statistics_button);

        db = SQLiteDatabase.openDatabase(main.getDatabasePath("tickets.db").getPath(), null, 0);
        Cursor c = db.rawQuery("select ABCD, statistics, show_t_all, rate, statistics_cd, show_t_all_cd, rate_cd from tickets"
                + " where ticket=1 and question=1 and ABCD in (3, 4) order by ABCD", null);
        c.moveToFirst();
        // In the default category the ABCD 3 row keeps everything, while the ABCD 4 row loses its
        // plain columns and keeps its _cd ones.
        assertEquals("3 s 2 1 s 2 1", row(c));
        c.moveToNext();
        assertEquals("4  0 0 s 2 1", row(c));
        c.close();
        db.close();
        // The topic and educate keys are reset to 0, MyQuestReset_new101 is set, the _cd key stays
        // 5 and the topic result becomes -1.
        assertEquals(0, Screens.settings().getInt("topic_new101", -1));
        assertEquals(0, Screens.settings().getInt("educate_new7", -1));
        assertTrue(Screens.settings().getBoolean("MyQuestReset_new101", false));
        assertEquals(5, Screens.settings().getInt("topic_cd_new101", -1));
        assertEquals(-1, Screens.settings().getInt("topic_result_new40", 0));

        // in category 4 the reset clears the topic result under the name that the topics list reads
        Screens.settings().edit().putInt("cat", 4).putInt("topic_result_cd_new3", 2).commit();
        Screens.click(openSettings(), R.id.reset_statistics_button);
        assertEquals(-1, Screens.settings().getInt("topic_result_cd_new3", 0));
    }

    private static String row(Cursor c) {
        // Columns are joined with single spaces, so an empty statistics value shows as two spaces
        // in a row, as in "4  0 0".
        StringBuilder out = new StringBuilder(c.getString(0));
        for (int i = 1; i < c.getColumnCount(); i++) out.append(' ').append(c.getString(i));
        return out.toString();
    }

    @Test
    public void aPurchaseAttemptLeavesTheAppUnpaid() throws Exception {
        Screens.launch();
        SettingActivity s = openSettings();
        assertEquals(View.VISIBLE, s.findViewById(R.id.remove_ads_button).getVisibility());

        // With no owned SKU the purchase does not complete: the button stays visible, DISABLE_ADS
        // stays false and the main screen's premium label stays empty.
        Screens.click(s, R.id.remove_ads_button);

        assertEquals(View.VISIBLE, s.findViewById(R.id.remove_ads_button).getVisibility());
        assertFalse(Screens.settings().getBoolean("DISABLE_ADS", false));
        assertEquals("", ((TextView) Screens.launch().findViewById(R.id.premiumLabel)).getText().toString());
        // billingReady is static; once it is false, the next settings screen hides the purchase
        // button.
        MainActivity.billingReady = false;
        assertEquals(View.GONE, openSettings().findViewById(R.id.remove_ads_button).getVisibility());
    }

    @Test
    public void anOwnedItemTurnsTheAdsOff() throws Exception {
        Screens.launch();
        SettingActivity s = openSettings();
        // The SKU is added before the click, so the purchase flow finds it owned.
        IabHelper.ownedSkus.add(SKU);

        Screens.click(s, R.id.remove_ads_button);

        assertEquals(View.GONE, s.findViewById(R.id.remove_ads_button).getVisibility());
        assertEquals("Реклама в приложении отключена. Спасибо за покупку.", ShadowToast.getTextOfLatestToast());
        assertEquals("Premium", ((TextView) Screens.launch().findViewById(R.id.premiumLabel)).getText().toString());
        assertEquals(View.GONE, openSettings().findViewById(R.id.remove_ads_button).getVisibility());

        // the main screen's inventory query also finds an owned item, and clears the flag once it is gone
        Screens.settings().edit().putBoolean("DISABLE_ADS", false).commit();
        Screens.launch();
        assertTrue(Screens.settings().getBoolean("DISABLE_ADS", false) && PreferencesHelper.isAdsDisabled());
        IabHelper.ownedSkus.clear();
        Screens.launch();
        assertFalse(Screens.settings().getBoolean("DISABLE_ADS", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenFolderIsSavedAsThePicturesFolder() throws Exception {
        Screens.launch();
        SettingActivity s = openSettings();
        Screens.click(s, R.id.pictCheck);
        LoadActivity load = (LoadActivity) Screens.next(s);
        assertEquals(load.getString(R.string.cat_c), load.getSupportActionBar().getTitle());
        Screens.click(load, R.id.btn_browse);
        Intent pick = shadowOf(load).getNextStartedActivityForResult().intent;
        // The browse button starts FileDialog for a result, beginning at /sdcard.
        assertEquals("/sdcard", pick.getStringExtra("START_PATH"));

        Screens.start(pick);
        AlertDialog cannot = ShadowAlertDialog.getLatestAlertDialog();
        // Started on /sdcard, the dialog shows an alert titled with the folder name in brackets
        // followed by the can't-read string.
        assertEquals("[sdcard] " + load.getString(R.string.cant_read_folder), shadowOf(cannot).getTitle().toString());

        File root = tmp.getRoot();
        File folder = tmp.newFolder("oldimages5");
        tmp.newFile("readme.txt");
        pick.putExtra("START_PATH", root.getPath());
        FileDialog dialog = (FileDialog) Screens.start(pick);
        ListView list = dialog.getListView();
        // Rows list "../" first, then each entry; folders get a trailing slash.
        assertEquals("../ oldimages5/ readme.txt", names(list));
        // Clicking row 1 enters oldimages5, which is empty, so only "../" is left.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("../", names(list));
        assertEquals(load.getString(R.string.location) + ": " + folder.getPath(), ((TextView) dialog.findViewById(R.id.path)).getText().toString());
        Screens.click(dialog, R.id.fdButtonSelect);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Handing the dialog's result back to LoadActivity stores the folder as "pictdir" and
        // finishes that screen.
        shadowOf(load).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(folder.getPath(), Screens.settings().getString("pictdir", ""));
        assertTrue(load.isFinishing());
        assertTrue(Screens.show(openSettings()).contains(folder.getPath()));

        // A 7 by 5 picture written into the chosen folder; a width of 7 on each screen shows the
        // image was loaded from that folder.
        BufferedImage picture = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        assertTrue(ImageIO.write(picture, "jpg", new File(folder, "aaaamc.jpg")));
        Exams.open(1);
        ExamActivityFrag.pager.setCurrentItem(2);
        Screens.idle();
        ImageView image = (ImageView) Exams.page().getView().findViewById(R.id.questionImage);
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        EducationActivity edu = (EducationActivity) Screens.start(new Intent(s, EducationActivity.class).putExtra("number", 1));
        image = (ImageView) edu.adapter.getView(2, null, edu.listView).findViewById(R.id.picture_ticket);
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Clicking the picture opens a screen whose photo_view shows the same image.
        image.performClick();
        image = (ImageView) Screens.next(edu).findViewById(R.id.photo_view);
        assertEquals(7, image.getDrawable().getIntrinsicWidth());
    }

    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.fdrowtext)).getText());
        }
        return out.toString();
    }

    @Test
    public void theRatePromptStoresTheAnswerAsTheCodeSays() throws Exception {
        // Each case is a button id, the "plzzz" value it should store and the URI it should open;
        // "later" stores 0, while the other two store -1.
        Object[][] cases = {{R.id.marketButton, -1, "market://details?id=com.calronix.examgibdd2015"},
                {R.id.laterButton, 0, null}, {R.id.noThanksButton, -1, null}};
        for (Object[] c : cases) {
            // "plzzz" is reset to 15 before each case, so the stored value shows only that
            // button's effect.
            Screens.settings().edit().putInt("plzzz", 15).commit();
            PlzzzActivity p = (PlzzzActivity) Screens.start(new Intent(Screens.context(), PlzzzActivity.class));
            Screens.click(p, (Integer) c[0]);
            assertEquals(c[1], Screens.settings().getInt("plzzz", 15));
            assertTrue(p.isFinishing());
            Intent started = shadowOf(p).getNextStartedActivity();
            assertEquals(c[2], started == null ? null : started.getDataString());
        }

        // with no app store to open the page, the answer is still kept
        Screens.settings().edit().putInt("plzzz", 15).commit();
        PlzzzActivity p = (PlzzzActivity) Screens.start(new Intent(Screens.context(), PlzzzActivity.class));
        // With checkActivities on, startActivity throws when no activity resolves the intent; the
        // answer is still stored and the prompt finishes.
        shadowOf(p.getApplication()).checkActivities(true);
        Screens.click(p, R.id.marketButton);
        assertEquals(-1, Screens.settings().getInt("plzzz", 15));
        assertTrue(p.isFinishing());
    }
}
