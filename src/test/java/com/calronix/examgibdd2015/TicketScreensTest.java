/*
 * Robolectric tests that drive the ticket screens from the main screen's tickets button: exam()
 * saves finished tries through Ticket, the button then opens either the grid (Tickets2Activity)
 * or, when the n_ticket preference is 2, the list (TicketsActivity), and rows, cells and the
 * SelectActivity overlay start the education, exam and statistics screens for one ticket. The
 * screens read the saved tries and the shared preferences from Screens.settings() when they build
 * their lists. For that reason each test saves its tries before it opens a screen, or pauses and
 * resumes the screen afterwards. Both ticket screens read and write the sort preference, and
 * Tickets2Activity.getTicketList() is static, so it answers for the grid started last.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.Ticket2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketScreensTest {


    /** Saves a finished exam of the ticket as ExamActivityFrag does: ok is 1 when it counted as passed. */
    private static void exam(int number, String date, String time, String mistakes, int ok) {
        Ticket tk = new Ticket(Screens.context());
        tk.setTicketQuestion(number, 1);
        // Correct answers are 20 minus the number before the first space of mistakes: "4" gives
        // 16, and a count followed by a note, as in the colour test's last case, gives 20 - 2 =
        // 18.
        tk.saveQuestionStats(0, 0, 1, ok, date, time, mistakes, 20 - Integer.parseInt(mistakes.split(" ")[0]), 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses the item in the menu that the screen itself builds. */
    private static void choose(Activity activity, int id) {
        // A new RoboMenu on each call, filled by the screen's own onCreateOptionsMenu, so findItem
        // finds the item the screen really offers; each call counts as one more selection on that
        // screen.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only a press at (1, 1) is sent and no release follows, so the overlay icons this is used
        // on are expected to act on the press alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Two tries on ticket 5, one passed, show as 2/1 on a shaded row, and each of the row's three
     * buttons starts its screen for ticket 5.
     */
    @Test
    public void ticketListShowsTriesAndPassesAndItsButtonsOpenTheTicketScreens() throws Exception {
        MainActivity main = Screens.launch();
        exam(5, "01.03.2026 10:00:00", "14:05", "1", 1);
        exam(5, "02.03.2026 10:00:00", "16:40", "4", 0);
        // With n_ticket at 2 the tickets button opens the list, where the other tests get the
        // grid.
        Screens.settings().edit().putInt("n_ticket", 2).commit();
        Screens.click(main, R.id.ticketsbutton);
        TicketsActivity list = (TicketsActivity) Screens.next(main);

        assertTrue(Screens.show(list).startsWith("[" + list.getString(R.string.cat_C) + " | " + list.getString(R.string._questions) + "]"));
        ListView listView = (ListView) list.findViewById(R.id.listView1);
        assertEquals(40, listView.getCount());
        // In the default order row 4 is ticket 5 and row 5 is ticket 6.
        View row = listView.getAdapter().getView(4, null, listView);
        View next = listView.getAdapter().getView(5, null, listView);
        assertEquals("Билет №5\nПопыток/сдано 2/1", text(row, R.id.textNumber));
        assertEquals("Билет №6\nПопыток/сдано 0/0", text(next, R.id.textNumber));
        // A ticket with tries gets the lightnavyblue background, while a ticket without any stays
        // white.
        assertEquals(list.getResources().getColor(R.color.lightnavyblue), ((ColorDrawable) row.findViewById(R.id.textNumber).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) next.findViewById(R.id.textNumber).getBackground()).getColor());
        row.findViewById(R.id.imageButtonPrev).performClick();
        Screens.assertStarts(list, EducationActivity.class, 5);
        row.findViewById(R.id.imageButtonNext).performClick();
        Screens.assertStarts(list, ExamActivityFrag.class, 5);
        row.findViewById(R.id.imageButtonStat).performClick();
        Screens.assertStarts(list, StatisticsActivity.class, 5);

        // sorted from the end, an exam taken from ticket 5's row refreshes that row alone
        Screens.settings().edit().putInt("sort", 2).commit();
        // A new list built after sort was set to 2 reads it at start, so ticket n sits at position
        // 40 - n: ticket 5 at 35, and position 4 holds ticket 36.
        ActivityController<TicketsActivity> sorted = Robolectric.buildActivity(TicketsActivity.class).setup();
        Screens.idle();
        listView = (ListView) sorted.get().findViewById(R.id.listView1);
        listView.getAdapter().getView(35, null, listView).findViewById(R.id.imageButtonNext).performClick();
        Screens.next(sorted.get());
        Exams.take();
        // The test relies on pause and resume to make the list reread the saved tries; the row
        // then counts the exam from Exams.take as a third, passed try: 3/2.
        sorted.pause().resume();
        Screens.idle();
        assertEquals("Билет №5\nПопыток/сдано 3/2", text(listView.getAdapter().getView(35, null, listView), R.id.textNumber));
        assertEquals("Билет №36\nПопыток/сдано 0/0", text(listView.getAdapter().getView(4, null, listView), R.id.textNumber));
    }

    /**
     * Tries on ticket 5 (passed) and ticket 12 (failed) colour their cells green and red, untried
     * ticket 1 stays gray, and tapping cell 5 opens the overlay at that cell.
     */
    @Test
    public void ticketGridShowsCountsAndColoursAndATapOpensTheOverlayOverTheCell() throws Exception {
        MainActivity main = Screens.launch();
        exam(5, "01.03.2026 10:00:00", "14:05", "1", 1);
        exam(12, "01.03.2026 11:00:00", "16:40", "4", 0);
        Screens.click(main, R.id.ticketsbutton);
        Tickets2Activity grid = (Tickets2Activity) Screens.next(main);

        GridView gridView = (GridView) grid.findViewById(R.id.tickets2);
        assertEquals(40, gridView.getCount());
        View cell = gridView.getAdapter().getView(4, null, gridView);
        assertEquals("№5", text(cell, R.id.ticketTitle));
        // The score reads tries/passes, here one try and one pass.
        assertEquals("1/1", text(cell, R.id.ticketScore));
        Ticket2[] cells = Tickets2Activity.getTicketList();
        assertEquals(R.drawable.circle_green, cells[4].icon);
        assertEquals(R.drawable.circle_red, cells[11].icon);
        assertEquals(R.drawable.circle_gray, cells[0].icon);

        // getChildAt gives the laid-out cell, whose left and width the X check needs; a view from
        // getView is not placed in the grid.
        View shown = gridView.getChildAt(4);
        gridView.performItemClick(shown, 4, 0);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("number", 0));
        // X is the cell's horizontal centre measured from the grid's parent: grid left plus cell
        // left plus half the cell width. Y is not checked here.
        assertEquals(gridView.getLeft() + shown.getLeft() + shown.getWidth() / 2, started.getIntExtra("X", 0));
    }

    /**
     * Starts the overlay for ticket 7 at (200, 300), as the grid would, then checks its delayed
     * panel, where it is placed and its three icons.
     */
    @Test
    public void overlayCentresOnTheCellOpensTheThreeScreensAndATouchElsewhereClosesIt() throws Exception {
        Screens.launch();
        Intent intent = new Intent(Screens.context(), SelectActivity.class).putExtra("X", 200).putExtra("Y", 300).putExtra("number", 7);
        SelectActivity select = (SelectActivity) Screens.start(intent);
        assertEquals(View.INVISIBLE, select.leftPanel.getVisibility());
        // The left panel starts invisible and must be visible once 200 ms of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(View.VISIBLE, select.leftPanel.getVisibility());
        // the gap between the education and exam icons, where the cell shows through
        assertEquals(200, (int) select.rightPanel.getX() + (select.educationIcon.getRight() + select.examIcon.getLeft()) / 2);
        // Vertically, the middle of the education icon plus the right panel's Y must land on Y =
        // 300.
        assertEquals(300, (int) select.rightPanel.getY() + (select.educationIcon.getTop() + select.educationIcon.getBottom()) / 2);
        Object[][] cases = {{select.educationIcon, EducationActivity.class}, {select.examIcon, ExamActivityFrag.class},
                {select.statisticsIcon, StatisticsActivity.class}};
        for (Object[] c : cases) {
            touch((View) c[0]);
            Screens.assertStarts(select, (Class<?>) c[1], 7);
        }
        SelectActivity again = (SelectActivity) Screens.start(intent);
        // On a fresh overlay, a touch on the left panel, away from the icons, finishes it and
        // stores -1 under number_ticket.
        touch(again.leftPanel);
        assertTrue(again.isFinishing());
        assertEquals(-1, Screens.settings().getInt("number_ticket", 0));
    }

    /**
     * Three tries of ticket 5 are listed with their details, and a ticket with no tries shows a
     * single placeholder row.
     */
    @Test
    public void statisticsListTheTicketsTriesWithTimeOutAndMistakesInRed() throws Exception {
        Screens.launch();
        exam(5, "01.03.2026 10:00:00", "20:00", "1", 0);
        exam(5, "01.03.2026 10:00:00", "20:00", "1", 0);
        exam(5, "02.03.2026 11:30:00", "14:05", "3", 0);
        StatisticsActivity stats = (StatisticsActivity) Screens.start(new Intent(Screens.context(), StatisticsActivity.class).putExtra("number", 5));

        assertTrue(Screens.show(stats).startsWith("[" + stats.getString(R.string.cat_category_m) + " | " + stats.getString(R.string.statistics) + "]"));
        ListView listView = (ListView) stats.findViewById(R.id.listView);
        // two tries within the same second are two entries
        assertEquals(3, listView.getCount());
        // The two identical tries also give equal items at positions 0 and 1; position 2 holds the
        // third try.
        assertEquals(listView.getItemAtPosition(0), listView.getItemAtPosition(1));
        View first = listView.getAdapter().getView(0, null, listView);
        View second = listView.getAdapter().getView(2, null, listView);
        // The 19 correct answers come from exam(): 20 - 1.
        assertArrayEquals(new String[]{"01.03.2026 10:00:00", "Время: 20:00", "Ошибок: 1", "Верных ответов: 19"},
                new String[]{text(first, R.id.singleitem), text(first, R.id.singleitemSubtitle), text(first, R.id.tries), text(first, R.id.okText)});
        // The colours split by value: time 20:00 and 3 mistakes show in red, time 14:05 and 1
        // mistake in green #1C9914.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.singleitemSubtitle)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1C9914"), ((TextView) first.findViewById(R.id.tries)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1C9914"), ((TextView) second.findViewById(R.id.singleitemSubtitle)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) second.findViewById(R.id.tries)).getCurrentTextColor());

        // Ticket 6 has no tries, yet its list has one row, which holds statistics_current_null.
        StatisticsActivity none = (StatisticsActivity) Screens.start(new Intent(Screens.context(), StatisticsActivity.class).putExtra("number", 6));
        ListView empty = (ListView) none.findViewById(R.id.listView);
        assertEquals(1, empty.getCount());
        assertEquals(none.getString(R.string.statistics_current_null), text(empty.getAdapter().getView(0, null, empty), R.id.singleitem));
    }

    /**
     * Both ticket screens stay open while the sort item is chosen on each in turn; the order, its
     * toast and the stored sort value must agree on both, and a newly started grid keeps the last
     * order.
     */
    @Test
    public void sortCyclesTheFourOrdersOnBothScreensAndIsKeptAndBookOpensTheTopics() throws Exception {
        MainActivity main = Screens.launch();
        exam(5, "01.03.2026 10:00:00", "14:05", "1", 1);
        exam(12, "01.03.2026 11:00:00", "16:40", "4", 0);
        Screens.click(main, R.id.ticketsbutton);
        Tickets2Activity grid = (Tickets2Activity) Screens.next(main);
        Screens.settings().edit().putInt("n_ticket", 2).commit();
        Screens.click(main, R.id.ticketsbutton);
        TicketsActivity list = (TicketsActivity) Screens.next(main);

        // order, its toast, then {position, ticket}: by number, by number from the end, worst rate
        // first (no tries before one failed try), best rate first (one failed try before no tries)
        Object[][] cases = {
                {1, R.string.sort_not, new int[]{0, 1, 4, 5, 11, 12, 39, 40}},
                {2, R.string.sort_hot, new int[]{0, 40, 28, 12, 35, 5}},
                {3, R.string.sort_level, new int[]{38, 12, 39, 5}},
                {4, R.string.sort_level_desc, new int[]{0, 5, 1, 12}}};
        for (Object[] c : cases) {
            // The test expects each screen to step through the orders on its own, so choosing on
            // the grid and then on the list shows the same toast and stores the same sort value,
            // rather than advancing twice.
            choose(grid, R.id.sort);
            assertEquals(grid.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
            choose(list, R.id.sort);
            assertEquals(list.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
            assertEquals(c[0], Screens.settings().getInt("sort", 0));
            int[] at = (int[]) c[2];
            // Pairs read as position, then ticket number; under order 3 the 38 untried tickets
            // take positions 0 to 37, so failed ticket 12 is at 38 and passed ticket 5 at 39, and
            // order 4 puts 5 and then 12 first.
            for (int i = 0; i < at.length; i += 2) {
                assertEquals(at[i + 1], Tickets2Activity.getTicketList()[at[i]].number);
                assertEquals(at[i + 1], ((Tickets) ((ListView) list.findViewById(R.id.listView1)).getItemAtPosition(at[i])).number);
            }
        }
        // A grid started after the loop reads the kept order 4, so passed ticket 5 comes first,
        // and getTicketList now answers for this grid.
        Screens.start(new Intent(Screens.context(), Tickets2Activity.class));
        assertEquals(5, Tickets2Activity.getTicketList()[0].number);
        // The book item on either screen opens TopicActivity.
        choose(grid, R.id.book);
        Screens.assertStarts(grid, TopicActivity.class, 0);
        choose(list, R.id.book);
        Screens.assertStarts(list, TopicActivity.class, 0);
    }

    /**
     * Only the last try decides a cell's colour: each case ticket has one try, ticket 9 failed and
     * then passed and ends green, and ticket 10 passed and then failed and ends red.
     */
    @Test
    public void theLastTryGivesTheCellItsColourByMistakesAndTime() throws Exception {
        MainActivity main = Screens.launch();
        // ticket, time, mistakes, passed in the exam's own count, expected circle
        Object[][] cases = {
                {2, "14:05", "2", 1, R.drawable.circle_green},
                {3, "14:05", "3", 0, R.drawable.circle_red},
                {4, "20:00", "0", 0, R.drawable.circle_red},
                {5, "15:00 +(02:10 в дополнительных вопросах)", "1", 1, R.drawable.circle_green},
                {6, "15:00 +(05:00 в дополнительных вопросах)", "1", 0, R.drawable.circle_red},
                {7, "15:00 +(02:10+05:00 в дополнительных вопросах)", "2", 0, R.drawable.circle_red},
                {8, "15:00 +(02:10 в дополнительных вопросах)", "2 (в т.ч. в дополнительных вопросах)", 0, R.drawable.circle_red}};
        for (Object[] c : cases) exam((Integer) c[0], "01.03.2026 10:00:00", (String) c[1], (String) c[2], (Integer) c[3]);
        exam(9, "01.03.2026 10:00:00", "20:00", "0", 0);
        exam(9, "02.03.2026 10:00:00", "14:05", "0", 1);
        exam(10, "01.03.2026 10:00:00", "14:05", "0", 1);
        exam(10, "02.03.2026 10:00:00", "14:05", "5", 0);
        Screens.click(main, R.id.ticketsbutton);
        Screens.next(main);

        Ticket2[] cells = Tickets2Activity.getTicketList();
        assertEquals(R.drawable.circle_gray, cells[0].icon);
        // Cells are indexed by ticket number minus one, so case ticket 2 is cells[1]. In these
        // cases green goes with a passed flag of 1 and red with 0.
        for (Object[] c : cases) assertEquals("ticket " + c[0], c[4], cells[(Integer) c[0] - 1].icon);
        assertEquals(R.drawable.circle_green, cells[8].icon);
        assertEquals(R.drawable.circle_red, cells[9].icon);
    }
}
