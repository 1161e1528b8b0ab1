/*
 * Renders one exam question inside a ViewPager page and grades taps on its answers. The page's
 * 1-based index, a number and a Ticket come from the fragment arguments. The ticket lists, pager,
 * adapter, timers, mistake counters and progress labels are static fields of ExamActivityFrag that
 * every page reads and changes. A tap is scored, then stored in SharedPreferences under keys built
 * from the "cat" category. It then either reveals a comment or goes to the next question through
 * goToNextUnanswered. That method moves the pager, splices in extra questions, resets practice
 * sets or calls finishExam, which records stats and shows dialog 1. The host must be an
 * ActionBarActivity that implements onSomeEventListener, because onAttach must set mActivity
 * before onCreateView runs.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.AnswerAdapter;
import unnamed.AssetImageGetter;
import unnamed.ExamTagHandler;
import unnamed.ScrollToCommentRunnable;

/**
 * One fragment handles taps on the next button and question image (onClick) and taps on answer
 * rows (onItemClick).
 */
public class ExamFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Callbacks into the host for showing the main or extra countdown. Callers pass milliseconds
	 * computed as (minutes * 60 + seconds) * 1000, so 5:00 becomes 300000.
	 */
	public interface onSomeEventListener {
		void showTimer2FromFragment(int timeMillis);

		void showTimerFromFragment(int timeMillis);
	}

	private ListView answersList;
	private RelativeLayout commentLayout;
	private Button nextButton;
	private ImageView questionImage;
	private TextView questionText;
	private TextView questionHeader;
	private ScrollView scrollView;
	/**
	 * Rows for the answer list, rebuilt by showQuestion: each HashMap holds "1" the answer slot
	 * number as a string, "2" the answer text and "3" the stored status or "-1".
	 */
	private ArrayList answerMaps;
	private HashMap answerMap;
	private TextView titleText;
	private ImageView answerImage;
	public TextView textComment;
	public String fullComment;
	/**
	 * Last tapped answer row. Its highlight is undone on the next tap, and tapping it again counts
	 * as the confirming second tap when doubleClickMode is nonzero.
	 */
	private View selectedView;
	private int doubleClickMode = 0;
	/**
	 * Reassigned in many methods. onItemClick reads it without fetching it again, relying on the
	 * assignment made in onCreateView or showQuestion.
	 */
	private SharedPreferences prefs;
	private Context appContext = getActivity();
	/**
	 * Set in onAttach. Every method that uses it must run while the fragment is attached.
	 */
	public ActionBarActivity mActivity;
	/**
	 * Both are created fresh in onItemClick and showComment, each bound to this fragment, before
	 * any Html.fromHtml call uses them.
	 */
	public Html.ImageGetter htmlImageGetter;
	public Html.TagHandler htmlTagHandler;
	public static final String APP_PREFERENCES = "settings";
	onSomeEventListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This cast sits outside the try, so a host that is not an ActionBarActivity throws a
        // plain ClassCastException here, before the listener check.
        mActivity = (ActionBarActivity) activity;

        try {
            listener = (onSomeEventListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so a missing interface is reported at
            // attach time rather than on the first timer call.
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }

	/**
	 * Static accessor that hands out another fragment's field.
	 */
	public static Context getAppContext(ExamFragment fragment) {
		return fragment.appContext;
	}

	/**
	 * Returns the comment scroll view of the given fragment. The field is null until that
	 * fragment's onCreateView has run.
	 */
	public static ScrollView getScrollView(ExamFragment fragment) {
		return fragment.scrollView;
	}

	/**
	 * Used for number 41. If the shown index equals the list size, the question at this index was
	 * removed, so the search starts at the previous index with isNext false and does not
	 * re-render. Example: after a removal the size is 3 and the shown index is 3, so the search
	 * starts at 2.
	 */
	void advanceOrFinish() {
		// Если вопрос был последним, ищем неотвеченные, начиная с предыдущего
		if (getShownIndex() == ExamActivityFrag.tk.ticketQuests.size())
			goToNextUnanswered(false, getShownIndex() - 1);
		else
			goToNextUnanswered(true, getShownIndex());
		// Checked after the search: once the list is empty the host is backed out and a toast is
		// shown.
		if (ExamActivityFrag.tk.ticketQuests.size() == 0) {
            mActivity.onBackPressed();
			Toast.makeText(mActivity.getApplicationContext(),
					R.string.null_variants, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the shown index as the saved position for this number, then advances inside the
	 * ticket and leaves with a toast if no questions remain.
	 */
	void saveProgressAndNext() {
		prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
				Context.MODE_PRIVATE);
		// "cat" defaults to 0 when absent. Category 1 picks "topic", 3 picks "topic_new", 4 picks
		// "topic_cd_new", and any other value, 0 or 2 included, picks "topic_cd". Example:
		// category 3 and number 42 give "topic_new42".
		int category = 0;
		if (prefs.contains("cat"))
			category = prefs.getInt("cat", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(category == 1 ? "topic" + ExamActivityFrag.number
				: category == 3 ? "topic_new" + ExamActivityFrag.number
						: category == 4 ? "topic_cd_new"
								+ ExamActivityFrag.number : "topic_cd"
								+ ExamActivityFrag.number, getShownIndex());

		// apply() writes asynchronously, so the navigation below does not wait for the disk.
		editor.apply();
		goToNextUnanswered(true, getShownIndex());
		if (ExamActivityFrag.tk.ticketQuests.size() == 0) {
            mActivity.onBackPressed();
			Toast.makeText(mActivity.getApplicationContext(),
					R.string.mist5quest2, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets the mistakes label to the default color with the current count, saves the shown index
	 * the same way as saveProgressAndNext, then advances. Unlike that method it does not check for
	 * an empty list.
	 */
	void updateMistakesAndNext() {
		ExamActivityFrag.exam_mistakes
				.setTextColor(ExamActivityFrag.colorDefault);
		ExamActivityFrag.exam_mistakes.setText(" ("
				+ ExamActivityFrag.mistakes + ") ");
		prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
				Context.MODE_PRIVATE);
		int category = 0;
		if (prefs.contains("cat"))
			category = prefs.getInt("cat", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(category == 1 ? "topic" + ExamActivityFrag.number
				: category == 3 ? "topic_new" + ExamActivityFrag.number
						: category == 4 ? "topic_cd_new"
								+ ExamActivityFrag.number : "topic_cd"
								+ ExamActivityFrag.number, getShownIndex());

		editor.apply();
		goToNextUnanswered(true, getShownIndex());
	}

	/**
	 * A block of extra questions starts only when none are loaded, no extra question was failed
	 * and there are fewer than three mistakes. Once a block is loaded selectedQuests is non-empty,
	 * so later calls take the else branch and just advance within the extras.
	 */
	void startExtraQuestions() {
		if (ExamActivityFrag.tk.selectedQuests.size() == 0
				&& ExamActivityFrag.mist5quest == false
				&& ExamActivityFrag.mistakes < 3) {

    		// The extra block is drawn from the shown ticket's ticket number, question number and
    		// topic.
    		ExamActivityFrag.tk.loadRandomQuests(
                    getShownTicket().ticketNumber,
                    getShownTicket().questionNumber,
                    getShownTicket().topic);

			ExamActivityFrag.init5quest = true;
			// Remembers where the main ticket was left. goToNextUnanswered later inserts the
			// extras after this index and resumes from it.
			ExamActivityFrag.LostShownIndex = getShownIndex();
			// The adapter is notified before the pager moves to page 0, so page 0 shows the first
			// extra question.
			ExamActivityFrag.pagerAdapter.notifyDataSetChanged();
			ExamActivityFrag.pager.setCurrentItem(0);
			ExamActivityFrag.bar.setSubtitle("Дополнительные вопросы");
			ExamActivityFrag.min_lost2 = 5;
			ExamActivityFrag.sec_lost2 = 0;

            // 5 minutes and 0 seconds give (5 * 60 + 0) * 1000 = 300000 ms for the extra
            // countdown. The main timer is cancelled just after.
            listener.showTimer2FromFragment((ExamActivityFrag.min_lost2 * 60 + ExamActivityFrag.sec_lost2)*1000);

			if (ExamActivityFrag.timer != null) {
				ExamActivityFrag.timer.cancel();
			}
			// The label is the resume position plus 2 over the ticket size plus 5. Example:
			// LostShownIndex 9 in a 20-question ticket gives "11/25".
			if (ExamActivityFrag.exam_progress.getText().toString()
					.indexOf("/25") != -1
					&& ExamActivityFrag.number <= 40) {
				ExamActivityFrag.exam_progress
						.setText("" + (ExamActivityFrag.LostShownIndex + 2)
								+ "/"
								+ (ExamActivityFrag.tk.ticketQuests.size() + 5));
			} else {
				ExamActivityFrag.exam_progress
						.setText("" + (ExamActivityFrag.LostShownIndex + 2)
								+ "/"
								+ (ExamActivityFrag.tk.ticketQuests.size() + 5));
			}
		} else {
			// A block is already running or the conditions failed, so it just moves to the next
			// unanswered question.
			goToNextUnanswered(true, getShownIndex());
		}
	}

	// Переходим к следующему неотвеченному вопросу. Если это было
	// последнее, то возвращаемся к первому и ищем первый неотвеченный.
	// Если неотвеченных больше нет, завершаем экзамен.
	void goToNextUnanswered(boolean isNext, int newIndex) {
		// -1 means nothing found yet. A status of -1 also marks a question as unanswered in both
		// lists.
		int nextUnansweredIndex = -1;

		// The extra block is searched while it is non-empty, otherwise the main ticket. The
		// forward pass includes newIndex itself.
		if (ExamActivityFrag.tk.selectedQuests.size() == 0)
			for (int i = newIndex; i <= ExamActivityFrag.tk.ticketQuests
					.size() - 1; i++) { // Начиная с текущего вопроса до конца билета
				if (ExamActivityFrag.tk.ticketQuests.get(i).status == -1) { // Ищем первый неотвеченный.
					nextUnansweredIndex = i;
					break;
				}
			}
		else
			for (int i = newIndex; i <= ExamActivityFrag.tk.selectedQuests
					.size() - 1; i++) { // Начиная с текущего вопроса до конца доп. вопросов
				if (ExamActivityFrag.tk.selectedQuests.get(i).status == -1) { // Ищем первый неотвеченный.
					nextUnansweredIndex = i;
					break;
				}
			}

		// Wrap-around pass from 0 up to newIndex inclusive. Example: 20 questions, newIndex 18,
		// indexes 18 and 19 answered and index 4 open: the first pass finds nothing and this pass
		// finds 4.
		if (nextUnansweredIndex == -1) { // Если неотвеченных не нашли,
											// начинаем поиск с самого
											// начала до текущего вопроса
			if (ExamActivityFrag.tk.selectedQuests.size() == 0)
				for (int i = 0; i <= newIndex; i++) { // С самого начала билета до текущего вопроса
					if (ExamActivityFrag.tk.ticketQuests.get(i).status == -1) { // Ищем первый неотвеченный.
						nextUnansweredIndex = i;
						break;
					}
				}
			else
				for (int i = 0; i <= newIndex; i++) { // В доп. вопросах с самого начала до текущего вопроса
					if (ExamActivityFrag.tk.selectedQuests.get(i).status == -1) { // Ищем первый неотвеченный.
						nextUnansweredIndex = i;
						break;
					}
				}
		}

		if (nextUnansweredIndex != -1) { // Нашли неотвеченный вопрос, переходим к нему
			// Pager pages map one to one onto positions in the active list.
			ExamActivityFrag.pager
					.setCurrentItem(nextUnansweredIndex);

			// With isNext true, showQuestion re-renders this fragment from its own arguments after
			// the pager moves.
			if (isNext)
				showQuestion();
		} else { // Неотвеченных вопросов не осталось.
			// With no extras loaded and nothing left, numbers 41 and 42 restart the set and any
			// other number ends the exam.
			if (ExamActivityFrag.tk.selectedQuests.size() == 0) {
				if (ExamActivityFrag.number == 41
						|| ExamActivityFrag.number == 42) {
					// Every status goes back to -1 and mistakes to 0, so the recursive call below
					// finds index 0 and the set repeats.
					for (int i = 0; i < ExamActivityFrag.tk.ticketQuests
							.size(); i++)
						ExamActivityFrag.tk.ticketQuests.get(i).status = -1;

					ExamActivityFrag.mistakes = 0;
					if (ExamActivityFrag.number == 42) {
						prefs = mActivity.getSharedPreferences(
								APP_PREFERENCES, Context.MODE_PRIVATE);
						int category = 0;
						if (prefs.contains("cat"))
							category = prefs.getInt("cat", 0);
						SharedPreferences.Editor editor = prefs.edit();
						// For number 42 the stored per-question statuses become -1 and the mistake
						// array size, saved position and topic result are reset. The topic result
						// key uses getNumber() - 100, so an argument number of 142 gives
						// "topic_result42".
						for (int i = 0; i < ExamActivityFrag.tk.ticketQuests
								.size(); i++) {
							editor.putInt(category == 1 ? "MyQuest"
									+ ExamActivityFrag.number + "_" + i
									: category == 3 ? "MyQuest_new"
											+ ExamActivityFrag.number
											+ "_" + i
											: category == 4 ? "MyQuest_cd_new"
													+ ExamActivityFrag.number
													+ "_" + i
													: "MyQuest_cd"
															+ ExamActivityFrag.number
															+ "_" + i, -1);
						}
						editor.putInt(category == 1 ? "MyArraySize"
								+ ExamActivityFrag.number
								: category == 3 ? "MyArraySize_new"
										+ ExamActivityFrag.number
										: category == 4 ? "MyArraySize_cd_new"
												+ ExamActivityFrag.number
												: "MyArraySize_cd"
														+ ExamActivityFrag.number,
								0);

						editor.putInt(category == 1 ? "topic"
								+ ExamActivityFrag.number
								: category == 3 ? "topic_new"
										+ ExamActivityFrag.number
										: category == 4 ? "topic_cd_new"
												+ ExamActivityFrag.number
												: "topic_cd"
														+ ExamActivityFrag.number,
								0);
						editor.putInt(category == 1 ? "topic_result"
								+ (getNumber() - 100)
								: category == 3 ? "topic_result_new"
										+ (getNumber() - 100)
										: category == 4 ? "topic_result_cd_new"
												+ (getNumber() - 100)
												: "topic_result_cd"
														+ (getNumber() - 100),
								ExamActivityFrag.mistakes);
						editor.apply();
					}
					ExamActivityFrag.exam_mistakes.setText(" ("
							+ ExamActivityFrag.mistakes + ") ");
					ExamActivityFrag.exam_mistakes.setTextColor(Color
							.parseColor("#1C9914"));
					ExamActivityFrag.pagerAdapter
							.notifyDataSetChanged();
					// Since every status is now -1, this search stops at index 0 and moves the
					// pager to the first page without re-rendering.
					goToNextUnanswered(false, 0);
				} else
					finishExam();
			} else {
				// The extras are exhausted: they are spliced into the main ticket right after the
				// resume point and the extra list is emptied. Example: LostShownIndex 9 puts them
				// at 10 onward, and the pager goes to 14.
				ExamActivityFrag.tk.ticketQuests.addAll(
						ExamActivityFrag.LostShownIndex + 1,
						ExamActivityFrag.tk.selectedQuests);
				ExamActivityFrag.tk.selectedQuests.clear();
				ExamActivityFrag.pagerAdapter
						.notifyDataSetChanged();

				// The +5 offset matches the five added to the progress total in
				// startExtraQuestions.
				ExamActivityFrag.pager.setCurrentItem(
						ExamActivityFrag.LostShownIndex + 5);

				if (ExamActivityFrag.timer2 != null) {
					ExamActivityFrag.timer2.cancel();
				}

				if (ExamActivityFrag.exam_progress.getText().toString()
						.indexOf("/25") != -1
						&& ExamActivityFrag.number <= 40) {
					// Spent time on the five-minute extra timer is derived from the time left. For
					// example, 3:20 left gives 60 - 20 = 40 seconds and 5 - 3 - 1 = 1 minute, so
					// 1:40. With zero seconds left no minute is borrowed: 2:00 left gives 3:00.
					// The spent2 or spent3 slot is picked by whether the progress text contains
					// "/25" or "30".
					ExamActivityFrag.sec_spent2 = ExamActivityFrag.sec_lost2 == 0 ? 0
							: 60
									- ExamActivityFrag.sec_lost2;
					ExamActivityFrag.min_spent2 = ExamActivityFrag.sec_lost2 == 0 ? 5
							- ExamActivityFrag.min_lost2
							: 5
									- ExamActivityFrag.min_lost2
									- 1;
				}
				// indexOf("30") matches those digits anywhere in the label, for example "12/30".
				if (ExamActivityFrag.exam_progress.getText().toString()
						.indexOf("30") != -1
						&& ExamActivityFrag.number <= 40) {
					ExamActivityFrag.sec_spent3 = ExamActivityFrag.sec_lost2 == 0 ? 0
							: 60
									- ExamActivityFrag.sec_lost2;
					ExamActivityFrag.min_spent3 = ExamActivityFrag.sec_lost2 == 0 ? 5
							- ExamActivityFrag.min_lost2
							: 5
									- ExamActivityFrag.min_lost2
									- 1;
				}

				// Searching from the end of the spliced block with isNext false resumes the main
				// ticket after the extras. The wrap pass still covers any earlier gaps.
				goToNextUnanswered(false, ExamActivityFrag.LostShownIndex + 5);
			}
		}
	}

	/**
	 * Ends an exam or set: clears saved progress for numbers above 100, converts remaining time
	 * into time spent, records pass or fail stats, stops both timers and shows dialog 1.
	 */
	void finishExam() {
		// Strictly greater than 100, while the next-button routing uses getNumber() >= 100.
		if (ExamActivityFrag.number > 100) {
			prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
					Context.MODE_PRIVATE);
			int category = 0;
			if (prefs.contains("cat"))
				category = prefs.getInt("cat", 0);
			SharedPreferences.Editor editor = prefs.edit();
			for (int i = 0; i < ExamActivityFrag.tk.ticketQuests
					.size(); i++) {
				editor.putInt(category == 1 ? "MyQuest" + ExamActivityFrag.number + "_" + i
						: category == 3 ? "MyQuest_new" + ExamActivityFrag.number + "_" + i
						: category == 4 ? "MyQuest_cd_new" + ExamActivityFrag.number + "_" + i
						: "MyQuest_cd" + ExamActivityFrag.number + "_" + i, -1);
			}
			editor.putInt(category == 1 ? "MyArraySize" + ExamActivityFrag.number
					: category == 3 ? "MyArraySize_new" + ExamActivityFrag.number
					: category == 4 ? "MyArraySize_cd_new" + ExamActivityFrag.number
					: "MyArraySize_cd" + ExamActivityFrag.number, 0);

			editor.putInt(category == 1 ? "topic" + ExamActivityFrag.number
					: category == 3 ? "topic_new" + ExamActivityFrag.number
					: category == 4 ? "topic_cd_new" + ExamActivityFrag.number
					: "topic_cd" + ExamActivityFrag.number, 0);
			// The final mistake count is stored as this topic's result under getNumber() - 100,
			// with the same category suffixes as the other keys.
			editor.putInt(category == 1 ? "topic_result"+(getNumber()-100) :
					category == 3 ? "topic_result_new"+(getNumber()-100) :
							category == 4 ? "topic_result_cd_new"+(getNumber()-100) :
									"topic_result_cd"+(getNumber()-100), ExamActivityFrag.mistakes);
			editor.apply();
		}

		// Same conversion as for the extra timer, on a 20-minute base. Example: 12:45 left gives
		// 60 - 45 = 15 seconds and 20 - 12 - 1 = 7 minutes, so 7:15 spent.
		ExamActivityFrag.sec_spent = ExamActivityFrag.sec_lost == 0 ? 0
				: 60 - ExamActivityFrag.sec_lost;
		ExamActivityFrag.min_spent = ExamActivityFrag.sec_lost == 0 ? 20
				- ExamActivityFrag.min_lost
				: 20 - ExamActivityFrag.min_lost - 1;

		if (ExamActivityFrag.exam_progress.getText().toString().indexOf("/25") != -1
				&& ExamActivityFrag.number <= 40) {
			ExamActivityFrag.sec_spent2 = ExamActivityFrag.sec_lost2 == 0 ? 0
					: 60 - ExamActivityFrag.sec_lost2;
			ExamActivityFrag.min_spent2 = ExamActivityFrag.sec_lost2 == 0 ? 5
					- ExamActivityFrag.min_lost2
					: 5 - ExamActivityFrag.min_lost2 - 1;
		}
		if (ExamActivityFrag.exam_progress.getText().toString().indexOf("30") != -1
				&& ExamActivityFrag.number <= 40) {
			ExamActivityFrag.sec_spent3 = ExamActivityFrag.sec_lost2 == 0 ? 0
					: 60 - ExamActivityFrag.sec_lost2;
			ExamActivityFrag.min_spent3 = ExamActivityFrag.sec_lost2 == 0 ? 5
					- ExamActivityFrag.min_lost2
					: 5 - ExamActivityFrag.min_lost2 - 1;
		}

		// Stats are recorded only for numbers up to 40, and not when random is nonzero while the
		// argument number is 0.
		if (getNumber() <= 40
				&& !(ExamActivityFrag.random != 0 && getNumber() == 0)) {
			// A pass needs at most 2 mistakes, no mistake in extra questions, at least 20 scored
			// taps and time remaining on the main timer. The two calls differ only in the fourth
			// argument, 1 for a pass and 0 otherwise.
			if (ExamActivityFrag.mistakes <= 2
					&& ExamActivityFrag.mist5quest == false
					&& ExamActivityFrag.question_count >= 20
					&& (ExamActivityFrag.min_lost != 0 || ExamActivityFrag.sec_lost != 0)) {
				// The time string is zero-padded "MM:SS", with " +(MM:SS+MM:SS в дополнительных
				// вопросах)" added when extra time was spent. Example: 7:05 main and 1:40 extra
				// give "07:05 +(01:40 в дополнительных вопросах)". The correct count is
				// question_count minus mistakes.
				ExamActivityFrag.tk
						.saveQuestionStats(
								0,
								0,
								1,
								1,
								""
										+ DateFormat.format(
												"dd.MM.yyyy kk:mm:ss",
												new Date()),
								(ExamActivityFrag.min_spent < 10 ? "0"
										+ ExamActivityFrag.min_spent
										: ExamActivityFrag.min_spent)
										+ ":"
										+ (ExamActivityFrag.sec_spent < 10 ? "0"
												+ ExamActivityFrag.sec_spent
												: ExamActivityFrag.sec_spent)
										+ (ExamActivityFrag.min_spent2 == 0
												&& ExamActivityFrag.sec_spent2 == 0
												&& ExamActivityFrag.min_spent3 == 0
												&& ExamActivityFrag.sec_spent3 == 0 ? ""
												: " +("
														+ (ExamActivityFrag.min_spent2 < 10 ? "0"
																+ ExamActivityFrag.min_spent2
																: ExamActivityFrag.min_spent2)
														+ ":"
														+ (ExamActivityFrag.sec_spent2 < 10 ? "0"
																+ ExamActivityFrag.sec_spent2
																: ExamActivityFrag.sec_spent2)
														+ ((ExamActivityFrag.min_spent3 == 0 && ExamActivityFrag.sec_spent3 == 0) ? ""
																: ("+"
																		+ (ExamActivityFrag.min_spent3 < 10 ? "0"
																				+ ExamActivityFrag.min_spent3
																				: ExamActivityFrag.min_spent3)
																		+ ":" + (ExamActivityFrag.sec_spent3 < 10 ? "0"
																				+ ExamActivityFrag.sec_spent3
																				: ExamActivityFrag.sec_spent3))) + " в дополнительных вопросах)"),
								ExamActivityFrag.mistakes
										+ (ExamActivityFrag.mist5quest ? " (в т.ч. в дополнительных вопросах)"
												: ""),
								ExamActivityFrag.question_count
										- ExamActivityFrag.mistakes,
								0);
			} else {
				ExamActivityFrag.tk
						.saveQuestionStats(
								0,
								0,
								1,
								0,
								""
										+ DateFormat.format(
												"dd.MM.yyyy kk:mm:ss",
												new Date()),
								(ExamActivityFrag.min_spent < 10 ? "0"
										+ ExamActivityFrag.min_spent
										: ExamActivityFrag.min_spent)
										+ ":"
										+ (ExamActivityFrag.sec_spent < 10 ? "0"
												+ ExamActivityFrag.sec_spent
												: ExamActivityFrag.sec_spent)
										+ (ExamActivityFrag.min_spent2 == 0
												&& ExamActivityFrag.sec_spent2 == 0
												&& ExamActivityFrag.min_spent3 == 0
												&& ExamActivityFrag.sec_spent3 == 0 ? ""
												: " +("
														+ (ExamActivityFrag.min_spent2 < 10 ? "0"
																+ ExamActivityFrag.min_spent2
																: ExamActivityFrag.min_spent2)
														+ ":"
														+ (ExamActivityFrag.sec_spent2 < 10 ? "0"
																+ ExamActivityFrag.sec_spent2
																: ExamActivityFrag.sec_spent2)
														+ ((ExamActivityFrag.min_spent3 == 0 && ExamActivityFrag.sec_spent3 == 0) ? ""
																: ("+"
																		+ (ExamActivityFrag.min_spent3 < 10 ? "0"
																				+ ExamActivityFrag.min_spent3
																				: ExamActivityFrag.min_spent3)
																		+ ":" + (ExamActivityFrag.sec_spent3 < 10 ? "0"
																				+ ExamActivityFrag.sec_spent3
																				: ExamActivityFrag.sec_spent3))) + " в дополнительных вопросах)"),
								ExamActivityFrag.mistakes
										+ (ExamActivityFrag.mist5quest ? " (в т.ч. в дополнительных вопросах)"
												: ""),
								ExamActivityFrag.question_count
										- ExamActivityFrag.mistakes,
								0);
			}
		}

		if (ExamActivityFrag.timer != null)
			ExamActivityFrag.timer.cancel();

        if (ExamActivityFrag.timer2 != null)
		    ExamActivityFrag.timer2.cancel();

        // removeDialog discards the Activity's cached dialog 1, so showDialog builds it again with
        // the current results instead of reusing an old instance.
        mActivity.removeDialog(1);
		mActivity.showDialog(1);

		ExamActivityFrag.pagerAdapter.notifyDataSetChanged();
	}

	// Вывод текущего вопроса
	void showQuestion() {
		if (ExamActivityFrag.tk.selectedQuests.size() == 0) {
			if (getShownIndex() > ExamActivityFrag.tk.ticketQuests.size() - 1) {
				finishExam();
				return;
			}
		} else {
			if (getShownIndex() > ExamActivityFrag.tk.selectedQuests
					.size() - 1) {
				finishExam();
				return;
			}
		}

		// An empty image name hides the image. Otherwise "pict" absent or 0 loads a raw resource
		// by name, and a nonzero value decodes "<pictdir>/<name>.jpg", with pictdir defaulting to
		// "" so the path becomes "/<name>.jpg".
		if (!getShownTicket().image.equals("")) {
			prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
					Context.MODE_PRIVATE);
			if (prefs.contains("pict")) {
				if (prefs.getInt("pict", 0) == 0) {
					questionImage.setImageResource(getResources()
							.getIdentifier(getShownTicket().image, "raw",
									mActivity.getPackageName()));
				} else {
					String path = "";
					if (prefs.contains("pictdir"))
						path = prefs.getString("pictdir", "");
					questionImage.setImageBitmap(BitmapFactory
							.decodeFile(path + "/" + getShownTicket().image
									+ ".jpg"));
				}
			} else
				questionImage.setImageResource(getResources().getIdentifier(
						getShownTicket().image, "raw", mActivity.getPackageName()));

			questionImage.setVisibility(View.VISIBLE);
		} else
			questionImage.setVisibility(View.GONE);

		questionText.setText(getShownTicket().text);

		answerMaps = new ArrayList();

		prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
				Context.MODE_PRIVATE);
		// Answers are shuffled only when "blend" is nonzero and the question's status is still -1.
		// Answered questions keep their order.
		if (prefs.contains("blend") && prefs.getInt("blend", 0) != 0
				&& (ExamActivityFrag.tk.selectedQuests
						.size() == 0 ? ExamActivityFrag.tk.ticketQuests
						.get(getShownIndex()).status
						: ExamActivityFrag.tk.selectedQuests
								.get(getShownIndex()).status) == -1)
			getShownTicket().shuffleAnswers();

		// Null or empty answers are skipped, so the list holds between zero and five rows. "3"
		// carries the status only on the row whose text equals the recorded answer. Example: a
		// wrong pick of answer2 with status 0 puts "0" on row 2 and "-1" on the rest.
		if (getShownTicket().answer1 != null && !getShownTicket().answer1.equals("")) {
			answerMap = new HashMap();
			answerMap.put("1", "1");
			answerMap.put("2", getShownTicket().answer1);

			answerMap
					.put("3", ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).answer.equals(getShownTicket().answer1) ? ""
							+ ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status
							: "-1"
							: ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).answer
									.equals(getShownTicket().answer1) ? ""
									+ ExamActivityFrag.tk.selectedQuests
											.get(getShownIndex()).status
									: "-1");
			answerMaps.add(answerMap);
		}

		if (getShownTicket().answer2 != null && !getShownTicket().answer2.equals("")) {
			answerMap = new HashMap();
			answerMap.put("1", "2");
			answerMap.put("2", getShownTicket().answer2);

			answerMap
					.put("3", ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).answer.equals(getShownTicket().answer2) ? ""
							+ ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status
							: "-1"
							: ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).answer
									.equals(getShownTicket().answer2) ? ""
									+ ExamActivityFrag.tk.selectedQuests
											.get(getShownIndex()).status
									: "-1");
			answerMaps.add(answerMap);
		}

		if (getShownTicket().answer3 != null && !getShownTicket().answer3.equals("")) {
			answerMap = new HashMap();
			answerMap.put("1", "3");
			answerMap.put("2", getShownTicket().answer3);

			answerMap
					.put("3", ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).answer.equals(getShownTicket().answer3) ? ""
							+ ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status
							: "-1"
							: ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).answer
									.equals(getShownTicket().answer3) ? ""
									+ ExamActivityFrag.tk.selectedQuests
											.get(getShownIndex()).status
									: "-1");
			answerMaps.add(answerMap);
		}

		if (getShownTicket().answer4 != null && !getShownTicket().answer4.equals("")) {
			answerMap = new HashMap();
			answerMap.put("1", "4");
			answerMap.put("2", getShownTicket().answer4);

			answerMap
					.put("3", ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).answer.equals(getShownTicket().answer4) ? ""
							+ ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status
							: "-1"
							: ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).answer
									.equals(getShownTicket().answer4) ? ""
									+ ExamActivityFrag.tk.selectedQuests
											.get(getShownIndex()).status
									: "-1");
			answerMaps.add(answerMap);
		}

		if (getShownTicket().answer5 != null && !getShownTicket().answer5.equals("")) {
			answerMap = new HashMap();
			answerMap.put("1", "5");
			answerMap.put("2", getShownTicket().answer5);

			answerMap
					.put("3", ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).answer.equals(getShownTicket().answer5) ? ""
							+ ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status
							: "-1"
							: ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).answer
									.equals(getShownTicket().answer5) ? ""
									+ ExamActivityFrag.tk.selectedQuests
											.get(getShownIndex()).status
									: "-1");
			answerMaps.add(answerMap);
		}

		// "font" 2, 3 and 4 pick larger row layouts. An absent key, 1 or any other value keeps
		// answer_item.
		int answerItemLayout = R.layout.answer_item;
		prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
				Context.MODE_PRIVATE);
		if (prefs.contains("font")) {
			switch (prefs.getInt("font", 0)) {
			case 1:
				answerItemLayout = R.layout.answer_item;
				break;
			case 2:
				answerItemLayout = R.layout.answer_item_large;
				break;
			case 3:
				answerItemLayout = R.layout.answer_item_xlarge;
				break;
			case 4:
				answerItemLayout = R.layout.answer_item_xxlarge;
				break;
			}
		}
		// Only keys "1" and "2" are bound to the number and text views. Each map still carries "3"
		// for the adapter.
		AnswerAdapter adapter = new AnswerAdapter(mActivity,
				answerMaps, answerItemLayout, new String[] { "1", "2" },
				new int[] { R.id.list_numb, R.id.list_content });

		answersList.setAdapter(adapter);
	}

	/**
	 * A public no-argument constructor lets Android recreate the fragment. State comes only from
	 * the arguments set in newInstance.
	 */
	public ExamFragment() {
	}

	/**
	 * index is 1-based: getShownIndex subtracts 1.
	 */
	public static ExamFragment newInstance(Context mContext, int index, int number,
            Ticket ticket) {
		ExamFragment f = new ExamFragment();

		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putInt("number", number);
        args.putParcelable("ticket", ticket);

        f.setArguments(args);

		return f;
	}

	public int getNumber() {
		return getArguments() != null ? getArguments().getInt("number", 0) : 0;
	}

	/**
	 * Converts the 1-based argument to a list position, so 1 becomes 0. Without arguments it
	 * returns -1.
	 */
	public int getShownIndex() {
		return getArguments() != null ? getArguments().getInt("index", 0) - 1
				: -1;
	}

	public Ticket getShownTicket() {
		return getArguments() != null ? getArguments().getParcelable("ticket") : null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the page from preferences. "answ" 1, or absent, selects fragment_pager_list, any
	 * other value the second layout. "font" sets text sizes, and "dblclick" sets the confirm mode.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int font_flag = 1;
		int answ_flag = 1;
		prefs = mActivity.getSharedPreferences(
				APP_PREFERENCES, Context.MODE_PRIVATE);
		if (prefs.contains("answ"))
			answ_flag = prefs.getInt("answ", 0);
		if (prefs.contains("font"))
			font_flag = prefs.getInt("font", 0);

		View v = inflater.inflate(answ_flag == 1 ? R.layout.fragment_pager_list
				: R.layout.fragment_pager_list2, container,
				false);

		answersList = (ListView) v.findViewById(R.id.answersList);
		commentLayout = (RelativeLayout) v
				.findViewById(R.id.commentLayout);
		nextButton = (Button) v.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		answersList.setOnItemClickListener(this);
		// The header is added as non-selectable, so it takes list position 0 and taps on it never
		// reach onItemClick. The first answer row is position 1, the scale Ticket.valid is
		// compared against.
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.list_header_exam, null);
		answersList.addHeaderView(view, null, false);

		questionText = (TextView) v.findViewById(R.id.textQuestion);
		questionImage = (ImageView) v.findViewById(R.id.questionImage);
		answerImage = (ImageView) v.findViewById(R.id.commentImage);
		textComment = (TextView) v.findViewById(R.id.commentText);
		titleText = (TextView) v.findViewById(R.id.titleText);
		questionHeader = (TextView) v.findViewById(R.id.questionHeader);
		scrollView = (ScrollView) v.findViewById(R.id.commentScrollView);

		questionImage.setOnClickListener(this);
		questionImage.setClickable(true);

		doubleClickMode = 0; // 0 - ответ засчитывается с первого нажатия, иначе
								// нужно повторное нажатие на тот же ответ
		if (prefs.contains("dblclick"))
			doubleClickMode = prefs.getInt("dblclick", 0);

		// Font 1 to 4 map to 18, 22, 24 and 27 sp. Other values keep the sizes from the layout.
		switch (font_flag) {
		case 1:
			questionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			break;
		case 2:
			questionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			textComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			break;
		case 3:
			questionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			textComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			break;
		case 4:
			questionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			textComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			break;
		}

		// Runs last, because it needs the views found above and the prefs field assigned at the
		// start of this method.
		showQuestion();

		return v;
	}

	/**
	 * Set only by showComment. While true, the next button closes the comment without advancing,
	 * and resets the flag.
	 */
	boolean commentShown = false;

	/**
	 * The next button restarts the shown countdown and either closes a comment opened by
	 * showComment or moves on. The question image opens a full-screen view.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.nextButton): // Нажата кнопка перехода к следующему вопросу.
			commentLayout.setVisibility(View.INVISIBLE);

            // Numbers 41 and 42, numbers of 100 and above, and pages without exam_time skip the
            // countdown. Example: 14:30 left on the main timer is passed as 870000 ms.
            if (ExamActivityFrag.exam_time != null &&
					ExamActivityFrag.number !=41 && ExamActivityFrag.number !=42 &&
					ExamActivityFrag.number < 100) {

                try {
                    if (ExamActivityFrag.tk.selectedQuests.size() == 0) {
                        listener.showTimerFromFragment((ExamActivityFrag.min_lost * 60 + ExamActivityFrag.sec_lost)*1000);
                    } else {
                        listener.showTimer2FromFragment((ExamActivityFrag.min_lost2 * 60 + ExamActivityFrag.sec_lost2)*1000);
                    }
                } catch (NumberFormatException e) {
                }
			}

			if (commentShown) {
				commentLayout.setVisibility(View.INVISIBLE);
                scrollView.requestChildFocus(null, textComment);
                scrollToComment(0, textComment.getTop());
				commentShown = false;
			} else {
				// Routing is the same as after an auto-advance in onItemClick: 42 saves the
				// position, argument numbers of 100 and above update mistakes, "newregl" nonzero
				// may start extras, others advance, and 41 uses advanceOrFinish.
				if (ExamActivityFrag.number != 41) {
					if (ExamActivityFrag.number == 42)
						saveProgressAndNext();
					else if (getNumber() >= 100)
						updateMistakesAndNext();
					else {
						prefs = mActivity.getSharedPreferences(
								APP_PREFERENCES, Context.MODE_PRIVATE);
						if (prefs.contains("newregl") && prefs.getInt("newregl", 0)!=0)
							startExtraQuestions();
						else
							goToNextUnanswered(true, getShownIndex());
					}
				} else
					advanceOrFinish();
			}

			// Re-enables the menu items disabled while a comment was on screen.
			ExamActivityFrag.commentMenuItem.setEnabled(true);
            if (ExamActivityFrag.deleteMenuItem != null)             {
                ExamActivityFrag.deleteMenuItem.setEnabled(true);
            }
			break;
		case (R.id.questionImage): // Нажатие на картинку открывает ее на весь экран.
			Intent intent = new Intent(mActivity, FullScreenActivity.class);
			// Передаем имя картинки
			intent.putExtra("src", getShownTicket().image);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Multiplies by display density. Example: 3 dp at density 2.0 gives 6 px, and callers truncate
	 * to int.
	 */
	private float dpToPx(float dp) {
		Resources r = mActivity.getApplicationContext().getResources();
		return r.getDisplayMetrics().density * dp;
	}

	/**
	 * Highlights the tapped row and records its text as the answer. On the first tap, or the
	 * second tap on the same row in double-click mode, it grades the answer, updates counters and
	 * preferences, and then shows the comment or advances.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (selectedView != null) // Если это не первое нажатие, восстанавливаем
									// прошлый выбранный цвет.
		{
			selectedView.setBackgroundColor(getResources().getColor(
					R.color.color_default));
			selectedView.setPadding((int) dpToPx(0), (int) dpToPx(0),
					(int) dpToPx(0), (int) dpToPx(0));
		}

		TextView textAnsw = (TextView) v.findViewById(R.id.list_content);
		TextView textAnswNumb = (TextView) v.findViewById(R.id.list_numb);

		// 3 dp of padding plus a blue row background, with default-colored inner text views, so
		// the highlight shows as a border around the answer.
		v.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3),
				(int) dpToPx(3));
		v.setBackgroundColor(Color.parseColor("#7ACDF5"));
		textAnsw.setBackgroundColor(getResources()
				.getColor(R.color.color_default));
		textAnswNumb.setBackgroundColor(getResources().getColor(
				R.color.color_default));
		// The answer text is recorded on every tap, even an unconfirmed first tap in double-click
		// mode.
		if (ExamActivityFrag.tk.selectedQuests.size() == 0)
			ExamActivityFrag.tk.ticketQuests.get(getShownIndex()).answer = textAnsw
					.getText().toString();
		else
			ExamActivityFrag.tk.selectedQuests.get(getShownIndex()).answer = textAnsw
					.getText().toString();

		if (selectedView == v || doubleClickMode == 0)
			// Если второе нажатие на один ответ или ответ засчитывается
			// с первого нажатия
			{
			// Counts each scored answer. finishExam requires at least 20 of them for a pass.
			ExamActivityFrag.question_count++;
			// Вопрос удален из списка, его состояние не сохраняем
			boolean questRemoved = false;
			// position is 1-based because of the header row, so it compares directly with valid in
			// the range 1 to 5.
			if (getShownTicket().valid == position) {
				getShownTicket().saveQuestionStats(1, 1, 0, 0, "", "", "", 0,
						0);

				if (ExamActivityFrag.number != 41) {
					if (ExamActivityFrag.number == 42) {
						ExamActivityFrag.tk.ticketQuests
								.get(getShownIndex()).status = 1;
						saveProgressAndNext();
					} else if (ExamActivityFrag.number >= 100) {
						ExamActivityFrag.tk.ticketQuests
								.get(getShownIndex()).status = 1;
						updateMistakesAndNext();
					} else {
						if (ExamActivityFrag.tk.selectedQuests
								.size() == 0) {
							ExamActivityFrag.tk.ticketQuests
									.get(getShownIndex()).status = 1;
							goToNextUnanswered(true, getShownIndex());
						}

						else {
							ExamActivityFrag.tk.selectedQuests
									.get(getShownIndex()).status = 1;
							startExtraQuestions();
						}
					}
				} else {

					ExamActivityFrag.tk.ticketQuests
							.get(getShownIndex()).status = 1;

					// For number 41 with "mistake" nonzero, a correct answer takes the question
					// out of the list. The progress label is rebuilt as current page + 1 over the
					// new size, and its saved state is skipped through questRemoved.
					if (prefs.contains("mistake")
							&& prefs.getInt("mistake", 0) != 0) {
						getShownTicket().saveQuestionStats(1, -1, 0, 0, "",
								"", "", 0, 0);

						if (ExamActivityFrag.tk.ticketQuests
								.size() > 0)
							ExamActivityFrag.tk.ticketQuests
									.remove(getShownIndex());
						ExamActivityFrag.pagerAdapter
								.notifyDataSetChanged();
						ExamActivityFrag.exam_progress
								.setText(ExamActivityFrag.pager
										.getCurrentItem()
										+ 1
										+ "/"
										+ ExamActivityFrag.tk.ticketQuests
												.size());
						questRemoved = true;

						// When the last question is removed, the host is backed out and the method
						// returns before selectedView is updated.
						if (ExamActivityFrag.tk.ticketQuests
								.size() == 0) {
                            mActivity.onBackPressed();
							Toast.makeText(mActivity.getApplicationContext(),
									R.string.null_variants,
									Toast.LENGTH_SHORT).show();
							return;
						}

						// advanceOrFinish runs only when the removed question was the last one.
						// Otherwise the pager is left on the same position, now holding the next
						// question.
						if (getShownIndex() == ExamActivityFrag.tk.ticketQuests
								.size())
							advanceOrFinish();
					} else
						advanceOrFinish();

				}

			} else // Выбран неправильный ответ
			{
				// A wrong answer inside an extra block sets mist5quest, which blocks any further
				// extra block and fails the exam in finishExam.
				if (ExamActivityFrag.tk.selectedQuests
						.size() != 0)
					ExamActivityFrag.mist5quest = true;

				// Pre-increment, so the label shows the new count.
				ExamActivityFrag.exam_mistakes.setText(" ("
						+ (++ExamActivityFrag.mistakes) + ") ");
				getShownTicket().saveQuestionStats(1, 0, 0, 0, "", "", "", 0,
						0);

				if (ExamActivityFrag.mistakes <= 2)
					ExamActivityFrag.exam_mistakes.setTextColor(Color.BLUE);
				// Runs after the blue check, so red wins once mistakes exceed 2 or an extra
				// question was failed.
				if (ExamActivityFrag.mistakes > 2
						|| ExamActivityFrag.mist5quest == true)
					ExamActivityFrag.exam_mistakes.setTextColor(Color.RED);
				// Both lists are appended together here, so they stay the same length and the size
				// of mistakeTickets indexes both.
				ExamActivityFrag.mistakeTickets
						.add(getShownTicket().ticketNumber);
				ExamActivityFrag.mistakeQuestions
						.add(getShownTicket().questionNumber);
				int category = 0;
				if (prefs.contains("cat"))
					category = prefs.getInt("cat", 0);

				SharedPreferences.Editor editor = prefs.edit();
				// Persists the mistake list as a size plus 1-based entries. Example: the third
				// mistake with category 0 and argument number 7 writes "MyArraySize_cd7" = 3,
				// "MyArray1_cd7_3" = ticket number and "MyArray2_cd7_3" = question number.
				editor.putInt(category == 1 ? "MyArraySize" + getNumber()
						: category == 3 ? "MyArraySize_new" + getNumber()
								: category == 4 ? "MyArraySize_cd_new"
										+ getNumber() : "MyArraySize_cd"
										+ getNumber(),
						ExamActivityFrag.mistakeTickets.size());
				editor.putInt(
						category == 1 ? "MyArray1" + getNumber() + "_"
								+ ExamActivityFrag.mistakeTickets.size()
								: category == 3 ? "MyArray1_new"
										+ getNumber()
										+ "_"
										+ ExamActivityFrag.mistakeTickets
												.size()
										: category == 4 ? "MyArray1_cd_new"
												+ getNumber()
												+ "_"
												+ ExamActivityFrag.mistakeTickets
														.size()
												: "MyArray1_cd" + getNumber()
												+ "_"
												+ ExamActivityFrag.mistakeTickets
												.size(),
						ExamActivityFrag.mistakeTickets
								.get(ExamActivityFrag.mistakeTickets
										.size() - 1));
				editor.putInt(
						category == 1 ? "MyArray2" + getNumber() + "_"
								+ ExamActivityFrag.mistakeTickets.size()
								: category == 3 ? "MyArray2_new"
										+ getNumber()
										+ "_"
										+ ExamActivityFrag.mistakeTickets
												.size()
										: category == 4 ? "MyArray2_cd_new" + getNumber()
												+ "_"
												+ ExamActivityFrag.mistakeTickets
														.size()
												: "MyArray2_cd" + getNumber()
												+ "_"
												+ ExamActivityFrag.mistakeTickets
														.size(),
						ExamActivityFrag.mistakeQuestions
								.get(ExamActivityFrag.mistakeTickets
										.size() - 1));
				editor.apply();

				htmlImageGetter = new AssetImageGetter(this);
				htmlTagHandler = new ExamTagHandler(this);
				textComment.setLinksClickable(true);
				textComment.setMovementMethod(new LinkMovementMethod());

				if (!getShownTicket().image.equals("")) {
					prefs = mActivity.getSharedPreferences(
							APP_PREFERENCES, Context.MODE_PRIVATE);
					if (prefs.contains("pict")) {
						if (prefs.getInt("pict", 0) == 0)
							answerImage.setImageResource(getResources()
									.getIdentifier(getShownTicket().image,
											"raw",
											mActivity.getPackageName()));
						else {
							String path = "";
							if (prefs.contains("pictdir"))
								path = prefs.getString("pictdir", "");
							answerImage
									.setImageBitmap(BitmapFactory
											.decodeFile(path
													+ "/"
													+ getShownTicket().image
													+ ".jpg"));
						}
					} else
						answerImage.setImageResource(getResources()
								.getIdentifier(getShownTicket().image,
										"raw",
										mActivity.getPackageName()));
					answerImage.setVisibility(View.VISIBLE);
				} else
					answerImage.setVisibility(View.GONE);

				// Builds the header of the explanation: the chosen answer, picked by position,
				// inside color_REDSTRIKE tags and the correct one, picked by valid, inside
				// color_GREEN tags. htmlTagHandler receives these custom tags during
				// Html.fromHtml.
				String colored_title = "<b>"
						+ getResources().getString(
								R.string.mark_true_answs2)
						+ "</b><br><color_REDSTRIKE>"
						+ (position == 1 ? getShownTicket().answer1
								: position == 2 ? getShownTicket().answer2
										: position == 3 ? getShownTicket().answer3
												: position == 4 ? getShownTicket().answer4
														: position == 5 ? getShownTicket().answer5
																: "")
						+ "</color_REDSTRIKE><br>" + " <color_GREEN>"
						+ (getShownTicket().valid == 1 ? getShownTicket().answer1
								: getShownTicket().valid == 2 ? getShownTicket().answer2
										: getShownTicket().valid == 3 ? getShownTicket().answer3
												: getShownTicket().valid == 4 ? getShownTicket().answer4
														: getShownTicket().valid == 5 ? getShownTicket().answer5
																: "")
						+ "</color_GREEN><br>";
				titleText.setText(getShownTicket().text);
				questionHeader.setText(Html.fromHtml("<b>"
								+ getResources().getString(
										R.string.exam_ticket_number)
								+ getShownTicket().ticketNumber + " вопрос №"
								+ getShownTicket().questionNumber + "</b>",
								htmlImageGetter, htmlTagHandler));
				// The myhref_1 link is appended only when comment2 is non-empty.
				fullComment = colored_title
						+ "<b>Комментарий:</b><br>"
						+ getShownTicket().comment
						+ (!getShownTicket().comment2
								.equals("") ? "<br><br><font  color=\"#0077F5\"><myhref_1>Дополнительная информация(+)</myhref_1></font>"
								: "");
				// If Html.fromHtml throws IndexOutOfBoundsException, the comment is shown as plain
				// text with every "<...>" tag removed by the non-greedy regex.
				try {
					textComment.setText(Html.fromHtml(fullComment
							+ "<br><br>", htmlImageGetter, htmlTagHandler));
				} catch (IndexOutOfBoundsException e) {
					textComment.setText(getShownTicket().comment.toString()
							.replaceAll("<.*?>", ""));
				}

				prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
						Context.MODE_PRIVATE);
				// Status 0 marks a wrong answer, as opposed to 1 for correct and -1 for
				// unanswered.
				if (ExamActivityFrag.tk.selectedQuests.size() == 0)
					ExamActivityFrag.tk.ticketQuests.get(getShownIndex()).status = 0;
				else
					ExamActivityFrag.tk.selectedQuests.get(getShownIndex()).status = 0;
				// "comm" nonzero shows the comment, disables the menu items and stops both timers,
				// leaving the next button to continue without setting commentShown. "comm" 0
				// advances at once, and an absent key does neither.
				if (prefs.contains("comm")) {
					if (prefs.getInt("comm", 0) != 0) {
						ExamActivityFrag.commentMenuItem.setEnabled(false);
                        if (ExamActivityFrag.deleteMenuItem != null)             {
                            ExamActivityFrag.deleteMenuItem.setEnabled(false);
                        }
                        commentLayout.setVisibility(View.VISIBLE);
						scrollToComment(0, textComment.getTop());
						if (ExamActivityFrag.timer != null) {
							ExamActivityFrag.timer.cancel();
                        }
						if (ExamActivityFrag.timer2 != null) {
							ExamActivityFrag.timer2.cancel();
                        }
					} else {
						if (ExamActivityFrag.number != 41) {
							if (ExamActivityFrag.number == 42)
								saveProgressAndNext();
							else if (ExamActivityFrag.number >= 100)
								updateMistakesAndNext();
							else {
								prefs = mActivity
										.getSharedPreferences(
												APP_PREFERENCES,
												Context.MODE_PRIVATE);
								if (prefs.contains("newregl")
										&& prefs.getInt("newregl", 0)!=0)
									startExtraQuestions();
								else
									goToNextUnanswered(
											true, getShownIndex());
							}
						} else
							advanceOrFinish();
					}
				}
			}

			// Saves the status and answer text for this position under "MyQuest..." and
			// "MyQuestText..." keys built from the argument number and the shown index. This runs
			// after the navigation above has already been triggered.
			if (!questRemoved) {
				int category = 0;
				if (prefs.contains("cat"))
					category = prefs.getInt("cat", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(category == 1 ? "MyQuest" + getNumber() + "_" + getShownIndex()
						: category == 3 ? "MyQuest_new" + getNumber() + "_" + getShownIndex()
						: category == 4 ? "MyQuest_cd_new" + getNumber() + "_" + getShownIndex()
						: "MyQuest_cd" + getNumber() + "_" + getShownIndex(),
						ExamActivityFrag.tk.ticketQuests.get(getShownIndex()).status);
				editor.putString(category == 1 ? "MyQuestText" + getNumber() + "_" + getShownIndex()
						: category == 3 ? "MyQuestText_new" + getNumber() + "_" + getShownIndex()
						: category == 4 ? "MyQuestText_cd_new" + getNumber() + "_" + getShownIndex()
						: "MyQuestText_cd" + getNumber() + "_" + getShownIndex(),
						ExamActivityFrag.tk.ticketQuests.get(getShownIndex()).answer);
				editor.apply();
			}
		}
		// Updated after every tap, so a second tap on the same row is seen as confirmation in
		// double-click mode.
		selectedView = v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The scroll runs through ScrollToCommentRunnable posted to the scroll view 100 ms later, not
	 * inside this call. The y argument is passed in but not used.
	 */
	private void scrollToComment(int scrollX, int y) {
		scrollView.postDelayed(new ScrollToCommentRunnable(this, scrollX), 100L);
	}

	/**
	 * Builds custom spans while HTML is parsed. An opening tag leaves a zero-length marker at the
	 * current end. A closing tag turns the matching marker into a span covering everything added
	 * since. Example: opened at 10 and closed at 25 gives a span from 10 to 25.
	 */
	public void toggleSpan(boolean state, Editable text, Object span) {
		int cursor = text.length(); // Запоминаем с какого места появляется
		// текст

		if (state) {
			// Zero-length marker at the cursor, the current end
			text.setSpan(span, cursor, cursor, Spanned.SPAN_MARK_MARK);
		} else {
			// Flags for the finished span
			int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

			// Only spans of the same class as the closing span are considered.
			Object spans[] = text.getSpans(0, cursor, span.getClass());

			if (spans.length > 0) {
				// The scan runs from the newest span backwards, so the innermost still-open marker
				// of this class is matched first.
				for (int i = spans.length - 1; i >= 0; --i) {
					if (text.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
						// Change start index
						cursor = text.getSpanStart(spans[i]);

						// Remove old span
						text.removeSpan(spans[i]);

						break;
					}
				}
			}

			// Nothing is added when no marker was found, or when no text came between opening and
			// closing.
			if (cursor != text.length()) {
				// Add new span
				text.setSpan(span, cursor, text.length(), flags);
			}
		}
	}

	/**
	 * Shows the explanation for the current question on demand: the correct answer only, the
	 * comment and the image. It sets commentShown so the next button closes the panel instead of
	 * advancing, and disables the comment and delete menu items until then. Unlike the
	 * wrong-answer path it leaves the timers running.
	 */
	void showComment() {
		commentShown = true;
		htmlImageGetter = new AssetImageGetter(this);
		htmlTagHandler = new ExamTagHandler(this);
		titleText.setText(getShownTicket().text);
		textComment.setLinksClickable(true);
		textComment.setMovementMethod(new LinkMovementMethod());

		String colored_title = "<b>"
				+ getResources().getString(R.string.mark_true_answs2)
				+ "</b><br><color_GREEN>"
				+ (getShownTicket().valid == 1 ? getShownTicket().answer1
						: getShownTicket().valid == 2 ? getShownTicket().answer2
								: getShownTicket().valid == 3 ? getShownTicket().answer3
										: getShownTicket().valid == 4 ? getShownTicket().answer4
												: getShownTicket().valid == 5 ? getShownTicket().answer5
														: "")
				+ "</color_GREEN><br>";
		questionHeader.setText(Html.fromHtml("<b>"
				+ getResources().getString(R.string.exam_ticket_number)
				+ getShownTicket().ticketNumber + " вопрос №"
				+ getShownTicket().questionNumber + "</b>", htmlImageGetter,
				htmlTagHandler));
		fullComment = colored_title
				+ "<b>Комментарий:</b><br>"
				+ getShownTicket().comment
				+ (!getShownTicket().comment2.equals("") ? "<br><br><font  color=\"#0077F5\"><myhref_1>Дополнительная информация(+)</myhref_1></font>"
						: "");
		try {
			textComment.setText(Html.fromHtml(fullComment + "<br><br>",
					htmlImageGetter, htmlTagHandler));
		} catch (IndexOutOfBoundsException e) {
			textComment.setText(getShownTicket().comment.toString().replaceAll(
					"<.*?>", ""));
		}
		if (!getShownTicket().image.equals("")) {
			prefs = mActivity.getSharedPreferences(APP_PREFERENCES,
					Context.MODE_PRIVATE);
			if (prefs.contains("pict")) {
				if (prefs.getInt("pict", 0) == 0)
					answerImage.setImageResource(getResources()
							.getIdentifier(getShownTicket().image, "raw",
									mActivity.getPackageName()));
				else {
					String path = "";
					if (prefs.contains("pictdir"))
						path = prefs.getString("pictdir", "");
					answerImage.setImageBitmap(BitmapFactory
							.decodeFile(path + "/" + getShownTicket().image
									+ ".jpg"));
				}
			} else
				answerImage.setImageResource(getResources().getIdentifier(
						getShownTicket().image, "raw",
						mActivity.getPackageName()));
			answerImage.setVisibility(View.VISIBLE);
		} else
			answerImage.setVisibility(View.GONE);

		commentLayout.setVisibility(View.VISIBLE);
		scrollToComment(0, textComment.getTop());
		ExamActivityFrag.commentMenuItem.setEnabled(false);
        if (ExamActivityFrag.deleteMenuItem != null) {
            ExamActivityFrag.deleteMenuItem.setEnabled(false);
        }
	}
}
