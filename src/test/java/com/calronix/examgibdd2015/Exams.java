package com.calronix.examgibdd2015;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers for the exam screen: open a mode, answer the page shown, read the results. */
final class Exams {

    /** Opens the exam screen in the given mode, as the app's buttons and lists do. */
    static ExamActivityFrag open(int number) throws Exception {
        Intent intent = new Intent(Screens.context(), ExamActivityFrag.class).putExtra("number", number);
        return (ExamActivityFrag) Screens.start(intent);
    }

    static ExamFragment page() {
        // tk, pager and pagerAdapter are static, so this reads the exam opened most recently.
        return (ExamFragment) ExamActivityFrag.pagerAdapter.getRegisteredFragment(ExamActivityFrag.pager.getCurrentItem());
    }

    /** Taps the right answer of the page shown, or a wrong one. */
    static void answer(boolean right) {
        ExamFragment page = page();
        ListView list = (ListView) page.getView().findViewById(R.id.answersList);
        int valid = page.getShownTicket().valid;
        // A wrong answer picks 2 when 1 is valid, otherwise 1. List positions equal answer numbers
        // here.
        int position = right ? valid : (valid == 1 ? 2 : 1);
        // The position and the id passed are both the answer number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle();
    }

    static boolean commentShown() {
        return page().getView().findViewById(R.id.commentLayout).getVisibility() == View.VISIBLE;
    }

    /** Closes the comment shown after a wrong answer. */
    static void next() {
        page().getView().findViewById(R.id.nextButton).performClick();
        Screens.idle();
    }

    /** The results dialog, or null while the exam goes on. */
    static AlertDialog results() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the results dialog has a list view, which tells it apart from the exit
        // confirmation.
        return dialog != null && dialog.isShowing() && dialog.getListView() != null ? dialog : null;
    }

    /** Answers every question shown, wrong at the given answer counts (1-based), until the results show. */
    static AlertDialog take(int... wrong) {
        int count = 0;
        while (results() == null) {
            count++;
            boolean right = true;
            // count is 1-based and counts every answer, extra questions included.
            for (int w : wrong) if (w == count) right = false;
            answer(right);
            // The comment after a wrong answer stays until it is closed. It is left alone once the
            // results show.
            if (results() == null && commentShown()) next();
        }
        return results();
    }

    /** The results dialog's rows: result, mistakes, correct answers, time. */
    static String row(AlertDialog results, int row) {
        return ((Results) results.getListView().getAdapter().getItem(row)).value;
    }
}
