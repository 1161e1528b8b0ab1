/*
 * Drives EducationActivity under Robolectric with the intents other screens send: a ticket number,
 * lists of mistaken tickets and questions, or a topic picked in TopicActivity. Each test first
 * calls Screens.launch, which MainActivityTest shows copies tickets.db into place. The header
 * helpers query that same file, so the expected lists come from the data rather than from
 * literals.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    /**
     * Index i holds the container of answer i + 1, matching the 1-based Ticket.valid compared
     * against it below.
     */
    private static final int[] CONTAINERS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5};


    /**
     * Sets the class on the caller's intent, so tests pass only extras.
     */
    private static EducationActivity education(Intent intent) throws Exception {
        return (EducationActivity) Screens.start(intent.setClass(Screens.context(), EducationActivity.class));
    }

    /**
     * Passes null as the recycled view so each call builds a new row from the adapter's current
     * data and settings, which the picture test needs after it changes them.
     */
    private static View row(EducationActivity edu, int position) {
        return edu.adapter.getView(position, null, edu.listView);
    }

    private static Bitmap bitmap(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.picture_ticket)).getDrawable()).getBitmap();
    }

    private static String header(EducationActivity edu, int position) {
        return ((TextView) row(edu, position).findViewById(R.id.text_header_ticket)).getText().toString();
    }

    /** The headers the list must show for a query on the copied database, in its order. */
    private static List<String> headers(String where) {
        // Flags 0 opens the copied file read-write. The where clause is pasted in as given, so the
        // expected order is whatever the query returns unless the caller adds an order by.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Screens.context().getDatabasePath("tickets.db").getPath(), null, 0);
        Cursor c = db.rawQuery("select ticket, question from tickets where " + where, null);
        List<String> out = new ArrayList<String>();
        while (c.moveToNext()) out.add("Билет №" + c.getInt(0) + " вопрос №" + c.getInt(1));
        c.close();
        db.close();
        return out;
    }

    private static List<String> headers(EducationActivity edu) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < edu.adapter.getCount(); i++) out.add(header(edu, i));
        return out;
    }

    @Test
    public void aTicketOpensWithItsTwentyQuestions() throws Exception {
        Screens.launch();
        EducationActivity edu = education(new Intent().putExtra("number", 7));

        // The shown text must start with the category and education titles in brackets, then the
        // first row's header.
        String shown = Screens.show(edu);
        assertTrue(shown, shown.startsWith("[" + edu.getString(R.string.cat_b) + " | " + edu.getString(R.string.action_education) + "]\nБилет №7 вопрос №1\n"));
        assertEquals(headers("ABCD=4 and ticket=7 order by question"), headers(edu));
    }

    @Test
    public void theMistakesOfAnExamAreListedInTheirOrderAndAZeroFallsBackToTicketOneQuestionOne() throws Exception {
        Screens.launch();
        // The lists are paired by index: (12, 20), (0, 4) and (5, 3). The expected headers show
        // that a zero ticket replaces the whole pair with ticket 1 question 1, dropping question 4
        // too, while the list order is kept.
        EducationActivity edu = education(new Intent()
                .putIntegerArrayListExtra("tickets", new ArrayList<Integer>(Arrays.asList(12, 0, 5)))
                .putIntegerArrayListExtra("questions", new ArrayList<Integer>(Arrays.asList(20, 4, 3))));

        assertEquals(edu.getString(R.string.exam), edu.getSupportActionBar().getTitle());
        assertEquals(edu.getString(R.string.mistakes), edu.getSupportActionBar().getSubtitle());
        assertEquals(Arrays.asList("Билет №12 вопрос №20", "Билет №1 вопрос №1", "Билет №5 вопрос №3"), headers(edu));
    }

    @Test
    public void theTopicListOpensATopicsEducationAndExam() throws Exception {
        Screens.launch();
        TopicActivity topics = (TopicActivity) Screens.start(new Intent(Screens.context(), TopicActivity.class));
        ListView list = (ListView) topics.findViewById(R.id.listView3);
        assertEquals(42, list.getAdapter().getCount());
        // Row 12 is topic 7 (rows 0-5 are topics 36-38 and 40-42).
        View row = list.getAdapter().getView(12, null, list);
        assertEquals(new Topics(topics, 7).topic, ((TextView) row.findViewById(R.id.toptext)).getText().toString());

        row.findViewById(R.id.button_ex).performClick();
        Intent exam = shadowOf(topics).getNextStartedActivity();
        assertEquals(ExamActivityFrag.class.getName(), exam.getComponent().getClassName());
        // The exam button sends 100 plus the topic number, here 107; ExamTest opens topic 5 with
        // 105 the same way.
        assertEquals(107, exam.getIntExtra("number", 0));

        row.findViewById(R.id.button_edu).performClick();
        EducationActivity edu = (EducationActivity) Screens.next(topics);
        assertEquals(edu.getString(R.string.educate), edu.getSupportActionBar().getTitle());
        assertEquals(new Topics(topics, 7).topic, edu.getSupportActionBar().getSubtitle());
        // Matches topics containing 7 between dashes, so -17- or -70- do not match. More than one
        // row is required so the comparison is not trivially true.
        List<String> expected = headers("(ABCD=4 or ABCD=5) and topic like '%-7-%'");
        assertTrue(expected.size() > 1);
        assertEquals(expected, headers(edu));
    }

    @Test
    public void onlyTheRightAnswerIsFramedAndEmptyAnswersAreHidden() throws Exception {
        Screens.launch();
        EducationActivity edu = education(new Intent().putExtra("number", 1));
        int banana = edu.getResources().getColor(R.color.banana_1);
        // Drawables are compared through their constant state, since each inflated row gets its
        // own instance of the same resource.
        Object frame = edu.getResources().getDrawable(R.drawable.backgroundtext).getConstantState();
        for (int position = 0; position < 20; position++) {
            View row = row(edu, position);
            Ticket ticket = edu.adapter.data[position];
            String[] answers = {ticket.answer1, ticket.answer2, ticket.answer3, ticket.answer4, ticket.answer5};
            for (int i = 0; i < 5; i++) {
                View container = row.findViewById(CONTAINERS[i]);
                String at = "question " + (position + 1) + " answer " + (i + 1);
                assertEquals(at, answers[i].isEmpty() ? View.GONE : View.VISIBLE, container.getVisibility());
                if (answers[i].isEmpty()) continue;
                // Only the container of the right answer carries the frame. Wrong answers
                // alternate: banana on even positions, plain white on odd ones.
                if (i + 1 == ticket.valid) {
                    assertEquals(at, frame, container.getBackground().getConstantState());
                } else {
                    assertEquals(at, position % 2 == 0 ? banana : 0xFFFFFFFF, ((ColorDrawable) container.getBackground()).getColor());
                }
            }
        }
    }

    @Test
    public void theMoreInformationLinkShowsTheQuestionsSecondComment() throws Exception {
        Screens.launch();
        EducationActivity edu = education(new Intent().putExtra("number", 1));
        // Question 1 of ticket 1 has a second comment, question 2 has none.
        TextView comment = (TextView) row(edu, 0).findViewById(R.id.text_comment);
        ArticleSpan more = null;
        // Keeps the span of the first row's comment that is tagged for the second comment.
        for (ArticleSpan span : ((Spanned) comment.getText()).getSpans(0, comment.length(), ArticleSpan.class)) {
            if (span.tag.equals("myhref_1")) more = span;
        }
        assertNotNull(more);
        // The click appends a line break and the second comment to this same TextView, so the
        // check reads the comment view again.
        more.onClick(comment);
        // Only the first 30 characters are matched, which requires comment2 to be at least that
        // long.
        assertTrue(comment.getText().toString().contains(edu.adapter.data[0].comment2.substring(0, 30)));

        TextView none = (TextView) row(edu, 1).findViewById(R.id.text_comment);
        // Checked by the visible link text rather than by spans.
        assertFalse(none.getText().toString().contains("Дополнительная информация(+)"));
    }

    @Test
    public void thePositionIsKeptPerCategoryAndNumberAndRestoredWhenTheTopicSettingIsOn() throws Exception {
        Screens.launch();
        // Stores 7 under the plain key and 3 under the cd key for number 5. The expected 7 shows
        // that the plain key is the one read under the default category.
        Screens.settings().edit().putInt("educate_new5", 7).putInt("educate_cd_new5", 3).commit();
        ActivityController<EducationActivity> controller = Robolectric.buildActivity(EducationActivity.class,
                new Intent(Screens.context(), EducationActivity.class).putExtra("number", 5)).setup();
        EducationActivity edu = controller.get();
        // The saved position is applied only after the main looper runs, so the test advances it
        // 100 ms before reading the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(7, edu.listView.getFirstVisiblePosition());

        edu.listView.setSelection(9);
        Screens.idle();
        // Pausing writes the current first visible position, 9, back to the plain key.
        controller.pause();
        assertEquals(9, Screens.settings().getInt("educate_new5", 0));

        // With topic set to 0 the stored 9 is not restored, and the list opens at its top.
        Screens.settings().edit().putInt("topic", 0).commit();
        edu = education(new Intent().putExtra("number", 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, edu.listView.getFirstVisiblePosition());
    }

    // Files from the pictures folder are decoded by the real graphics code, which needs
    // --add-opens java.base/java.io=ALL-UNNAMED on the test JVM.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOpensFullScreenFromTheRawFileOrThePicturesFolder() throws Exception {
        Screens.launch();
        EducationActivity edu = education(new Intent().putExtra("number", 1));
        // Question 3 of ticket 1 names the picture aaaamc.
        ImageView picture = (ImageView) row(edu, 2).findViewById(R.id.picture_ticket);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.GONE, row(edu, 0).findViewById(R.id.picture_ticket).getVisibility());
        picture.performClick();
        Activity full = Screens.next(edu);
        // The viewer receives the picture's name, not a path, in the src extra.
        assertEquals("aaaamc", full.getIntent().getStringExtra("src"));
        assertNotNull(((ImageView) full.findViewById(R.id.photo_view)).getDrawable());

        File folder = edu.getExternalFilesDir("pict");
        // pict 1 with pictdir pointing at the app's external pict folder switches rows to files
        // from that folder.
        Screens.settings().edit().putInt("pict", 1).putString("pictdir", folder.getPath()).commit();
        Files.copy(edu.getResources().openRawResource(R.raw.aaaamc), new File(folder, "aaaamc.jpg").toPath());
        // A new row is built after the settings change, and it must decode the copied jpg into a
        // bitmap.
        View row = row(edu, 2);
        assertNotNull(bitmap(row));
        picture = (ImageView) row.findViewById(R.id.picture_ticket);
        picture.performClick();
        assertNotNull(((ImageView) Screens.next(edu).findViewById(R.id.photo_view)).getDrawable());
    }
}
