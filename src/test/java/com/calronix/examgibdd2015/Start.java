/*
 * Prints a walkthrough instead of asserting. It shows the main screen's text, then a summary of an
 * exam started from the main screen's button and of ticket 5 after wrong answers. It ends with the
 * action bar line, the progress and the first question for numbers 12, 41, 42 and 105. Each
 * summary shows the first four rows of the results dialog and the ticket's stored try counts.
 */
package com.calronix.examgibdd2015;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: `mvn -q test -Dtest=Start` shows the main screen after the first start, then an
 * exam from it with all answers right, one with three wrong answers, and the other exam modes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = Screens.launch();
        System.out.print(Screens.show(main));

        Screens.click(main, R.id.exambutton);
        print("Exam from the main screen, all answers right", (ExamActivityFrag) Screens.next(main), Exams.take());

        ExamActivityFrag exam = Exams.open(5);
        Exams.answer(false);
        Exams.next();
        print("Ticket 5, wrong at questions 1, 2 and 3 (each of the first two brings five extra questions)", exam, Exams.take(6, 12));

        // The stored statistics for ticket 8, question 4 and the mark set on exam 7 are written
        // before the loop, so the numbers opened afterwards can show them.
        new Ticket(main, 8, 4).saveQuestionStats(1, 0, 0, 0, "", "", "", 0, 0);
        shadowOf(Exams.open(7)).clickMenuItem(R.id.mark);
        for (int number : new int[] {12, 41, 42, 105}) {
            exam = Exams.open(number);
            System.out.println("number " + number + ": [" + exam.getSupportActionBar().getTitle() + " | "
                    + exam.getSupportActionBar().getSubtitle() + "] " + ExamActivityFrag.exam_progress.getText()
                    + ", first question: " + Exams.page().getShownTicket().text);
        }
    }

    private static void print(String what, ExamActivityFrag exam, AlertDialog results) {
        System.out.println(what + ": ticket " + ExamActivityFrag.tk.ticketNumber + ", " + ExamActivityFrag.exam_progress.getText());
        for (int row = 0; row < 4; row++) {
            System.out.println("  " + ((Results) results.getListView().getAdapter().getItem(row)).label + ": "
                    + Exams.row(results, row).replace("\n", " - "));
        }
        // Tickets reads the ticket's stored statistics after the exam, so the printed try, pass
        // and last-pass values include this run.
        Tickets ticket = new Tickets(exam, ExamActivityFrag.tk.ticketNumber);
        System.out.println("  statistics of the ticket: tries " + ticket.tryFull + ", passed " + ticket.tryOk + ", last passed " + ticket.lastOk);
    }
}
