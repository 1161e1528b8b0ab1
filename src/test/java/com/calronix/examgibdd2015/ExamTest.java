/*
 * Runs ExamActivityFrag in the modes the number extra selects, and checks scoring, statistics,
 * timers and navigation. Tests read the activity's static session state (tk, pager, min_lost2,
 * mistakeTickets, number) directly, so each reads it only after opening a fresh exam. Answers go
 * through the Exams helpers, which tap list rows and close comments until the results dialog
 * shows. Ticket outcomes are read through Tickets built on the main screen launched before each
 * test.
 */
package com.calronix.examgibdd2015;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = Screens.launch();
    }


    private static String text(int id) {
        return Screens.context().getString(id);
    }

    @Test
    public void anExamFromTheMainScreenWithAllAnswersRightPassesAndCountsForItsTicket() throws Exception {
        Screens.click(main, R.id.exambutton);
        Screens.next(main);

        AlertDialog results = Exams.take();

        // Row 0 is the result and row 2 the count of right answers. The ticket is read from tk
        // because the exam button picks it itself.
        assertEquals(text(R.string.exam_passed), Exams.row(results, 0));
        assertEquals("20", Exams.row(results, 2));
        Tickets ticket = new Tickets(main, ExamActivityFrag.tk.ticketNumber);
        assertEquals(1, ticket.tryFull);
        assertEquals(1, ticket.tryOk);
        assertTrue(ticket.lastOk);
    }

    @Test
    public void eachOfTheFirstTwoMistakesBringsFiveExtraQuestionsAndTheThirdFails() throws Exception {
        // On ticket 5 the first answer is wrong, which must show the comment instead of moving on.
        ExamActivityFrag exam = Exams.open(5);
        Exams.answer(false);
        assertTrue(Exams.commentShown());
        Exams.next();
        // After the comment is closed the session holds five extra questions, marked additional,
        // and min_lost2 is expected to be 5.
        assertEquals(5, ExamActivityFrag.tk.selectedQuests.size());
        assertTrue(ExamActivityFrag.tk.selectedQuests.get(0).additional);
        assertEquals("Дополнительные вопросы", exam.getSupportActionBar().getSubtitle());
        assertEquals(5, ExamActivityFrag.min_lost2);

        // take counts its own answers from 1, so answers 6 and 12 from here on are wrong. With the
        // first mistake that makes three, and the exam ends on the third.
        AlertDialog results = Exams.take(6, 12);

        assertEquals(text(R.string.exam_not_passed), Exams.row(results, 0));
        assertTrue(Exams.row(results, 1).startsWith("3 "));
        // 20 ticket questions plus 5 extra for each of the first two mistakes gives 30.
        assertEquals(30, ExamActivityFrag.tk.ticketQuests.size());
        Tickets ticket = new Tickets(main, 5);
        assertEquals(1, ticket.tryFull);
        assertEquals(0, ticket.tryOk);
        assertFalse(ticket.lastOk);

        // Item 1 is the mistakes row. Tapping it opens the education screen with the mistaken
        // tickets and three question numbers, one per mistake.
        shadowOf(results).clickOnItem(1);
        Intent review = shadowOf(exam).getNextStartedActivity();
        assertEquals(EducationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(ExamActivityFrag.mistakeTickets, review.getIntegerArrayListExtra("tickets"));
        assertEquals(3, review.getIntegerArrayListExtra("questions").size());
    }

    @Test
    public void aMistakeInTheExtraQuestionsFailsTheExam() throws Exception {
        Exams.open(6);

        // The second and third answers are wrong. The mistakes row must name the extra questions,
        // and the ticket's last attempt counts as failed.
        AlertDialog results = Exams.take(2, 3);

        assertEquals(text(R.string.exam_not_passed), Exams.row(results, 0));
        assertTrue(Exams.row(results, 1).contains("дополнительных"));
        assertFalse(new Tickets(main, 6).lastOk);
    }

    @Test
    public void anExamEndsNotPassedWhenItsTwentyMinutesRunOut() throws Exception {
        Exams.open(3);
        Exams.answer(true);
        // Advancing the main looper 20 minutes fires the exam timer after one answer. The attempt
        // still counts in tryFull but not in tryOk.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);

        assertEquals(text(R.string.exam_not_passed), Exams.row(Exams.results(), 0));
        assertEquals(0, new Tickets(main, 3).tryOk);
        assertEquals(1, new Tickets(main, 3).tryFull);
    }

    @Test
    public void aReusedAnswerRowShowsItsOwnAnswerAndFrame() throws Exception {
        Exams.open(1);
        ExamFragment first = Exams.page();
        int valid = first.getShownTicket().valid;
        // List positions equal the 1-based answer numbers, so valid and other are both adapter
        // positions, and other is always a wrong answer.
        int other = valid == 1 ? 2 : 1;
        Exams.answer(true);

        ListView list = (ListView) first.getView().findViewById(R.id.answersList);
        View fresh = list.getAdapter().getView(other, null, list);
        // Builds the wrong answer's row by reusing the right answer's row, which was just framed.
        // Its text must equal a fresh row's, and its top padding must be 0.
        View reused = list.getAdapter().getView(other, list.getAdapter().getView(valid, null, list), list);
        TextView freshText = (TextView) fresh.findViewById(R.id.list_content);
        assertEquals(freshText.getText().toString(), ((TextView) reused.findViewById(R.id.list_content)).getText().toString());
        assertEquals(0, reused.getPaddingTop());
    }

    @Test
    public void aTopicReopensWithItsAnswersUpToTheLastQuestion() throws Exception {
        Exams.open(105);
        // Jumps to the topic's last question and answers it right; reopening topic 105 must bring
        // back status 1 there.
        int last = ExamActivityFrag.tk.ticketQuests.size() - 1;
        ExamActivityFrag.pager.setCurrentItem(last);
        Screens.idle();
        Exams.answer(true);

        Exams.open(105);
        assertEquals(1, ExamActivityFrag.tk.ticketQuests.get(last).status);
    }

    @Test
    public void eachOtherModeOpensItsQuestions() throws Exception {
        ExamActivityFrag exam = Exams.open(12);
        // A ticket number opens its 20 questions with the ticket in the subtitle; 105 opens topic
        // 5, and each of its questions must carry -5- in its topic.
        assertEquals(text(R.string.bil_tickets) + 12, exam.getSupportActionBar().getSubtitle());
        assertEquals(20, ExamActivityFrag.tk.ticketQuests.size());
        assertEquals(12, ExamActivityFrag.tk.ticketQuests.get(19).ticketNumber);

        exam = Exams.open(105);
        assertEquals(new Topics(exam, 5).topic, exam.getSupportActionBar().getSubtitle());
        assertFalse(ExamActivityFrag.tk.ticketQuests.isEmpty());
        for (Quest q : ExamActivityFrag.tk.ticketQuests) {
            assertTrue(new Ticket(exam, q.ticketNumber, q.questionNumber).topic.contains("-5-"));
        }

        // random set to 1 makes number 0 draw 20 random questions instead of a ticket.
        Screens.settings().edit().putInt("random", 1).commit();
        exam = Exams.open(0);
        assertEquals(20, ExamActivityFrag.tk.ticketQuests.size());
        assertEquals(text(R.string.random_tickets), exam.getSupportActionBar().getSubtitle());
    }

    @Test
    public void theQuickExamAsksTheQuestionsAnsweredWrongMoreOftenUntilTheyAreRight() throws Exception {
        // Records stats for ticket 8 question 4 so that quick mode 41 asks only that question. A
        // right answer closes the screen, and the next opening finds nothing, shows a toast and
        // closes too.
        new Ticket(main, 8, 4).saveQuestionStats(1, 0, 0, 0, "", "", "", 0, 0);

        ExamActivityFrag exam = Exams.open(41);
        assertEquals(text(R.string.exam_mode_navigate), exam.getSupportActionBar().getSubtitle());
        assertEquals(1, ExamActivityFrag.tk.ticketQuests.size());
        assertEquals(4, ExamActivityFrag.tk.ticketQuests.get(0).questionNumber);
        Exams.answer(true);
        assertTrue(exam.isFinishing());

        exam = Exams.open(41);
        assertEquals(text(R.string.exam_not_avaible), ShadowToast.getTextOfLatestToast());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aBookmarkedQuestionIsAskedInTheBookmarksModeUntilDeleted() throws Exception {
        ExamActivityFrag exam = Exams.open(7);
        // The mark item sets rate 1 on the page shown. Bookmark mode 42 then lists only that
        // question, and delete clears its rate and leaves the mode empty.
        shadowOf(exam).clickMenuItem(R.id.mark);
        assertEquals(1, Exams.page().getShownTicket().rate);

        exam = Exams.open(42);
        assertEquals(text(R.string.cd_mode_navigate), exam.getSupportActionBar().getSubtitle());
        assertEquals(1, ExamActivityFrag.tk.ticketQuests.size());
        assertEquals(7, ExamActivityFrag.tk.ticketQuests.get(0).ticketNumber);
        shadowOf(exam).clickMenuItem(R.id.delete);
        Screens.idle();
        assertEquals(text(R.string.trav_with_mark_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Ticket(exam, 7, 1).rate);
    }

    @Test
    public void leavingAnExamAsksFirstOnlyWithTheExitSetting() throws Exception {
        ExamActivityFrag exam = Exams.open(3);
        // With the default exit setting, back asks first and the screen stays until the positive
        // button. With exit 0, back closes it at once.
        exam.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.exam_exit), shadowOf(confirm).getMessage());
        assertFalse(exam.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(exam.isFinishing());

        Screens.settings().edit().putInt("exit", 0).commit();
        exam = Exams.open(3);
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void everyFifteenthFinishedExamAsksForARating() throws Exception {
        // The counter rises by one per finished exam: from 14 the next exam reaches 15 and starts
        // PlzzzActivity, and the one after reaches 16 and starts nothing.
        Screens.settings().edit().putInt("plzzz", 14).commit();
        ExamActivityFrag exam = Exams.open(4);
        Exams.take().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(PlzzzActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());

        exam = Exams.open(4);
        Exams.take().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(exam).getNextStartedActivity());
        assertEquals(16, Screens.settings().getInt("plzzz", 0));
    }

    @Test
    public void anExamGoesOnAfterItsStateIsSavedAndRestored() throws Exception {
        Intent intent = new Intent(main, ExamActivityFrag.class).putExtra("number", 9);
        ActivityController<ExamActivityFrag> first = Robolectric.buildActivity(ExamActivityFrag.class, intent).setup();
        Screens.idle();
        Exams.answer(true);
        Exams.answer(true);
        Bundle saved = new Bundle();
        // The bundle goes through a real Parcel, so every saved value must survive marshalling.
        first.saveInstanceState(saved).pause().stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        saved = parcel.readBundle(getClass().getClassLoader());
        // Clearing the static session makes the new activity rebuild it from the bundle instead of
        // reusing the old one.
        ExamActivityFrag.tk = null;

        Robolectric.buildActivity(ExamActivityFrag.class, intent).setup(saved);
        Screens.idle();

        assertEquals(9, ExamActivityFrag.number);
        // Two answers were given, so the first two questions are right and the third is still
        // unanswered.
        assertEquals(Arrays.asList(1, 1, -1), Arrays.asList(ExamActivityFrag.tk.ticketQuests.get(0).status,
                ExamActivityFrag.tk.ticketQuests.get(1).status, ExamActivityFrag.tk.ticketQuests.get(2).status));
        assertEquals(9, ExamActivityFrag.tk.ticketQuests.get(2).ticketNumber);
    }

    @Test
    public void theUntimedModesShowAnAdEveryFifteenMinutesUnlessAdsAreRemoved() throws Exception {
        ExamActivityFrag exam = Exams.open(105);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        // The interstitial's loaded state is read by reflection after 15 minutes in a topic mode,
        // once with ads on and once after the DISABLE_ADS purchase is saved.
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(exam, "interstitialAd")).isLoaded());

        PreferencesHelper.savePurchase(exam, PreferencesHelper.Purchase.DISABLE_ADS, true);
        exam = Exams.open(105);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(exam, "interstitialAd")).isLoaded());
        // Saving false also reloads the static ads flag to false.
        PreferencesHelper.savePurchase(exam, PreferencesHelper.Purchase.DISABLE_ADS, false);
    }
}
