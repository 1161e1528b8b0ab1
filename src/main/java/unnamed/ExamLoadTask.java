/*
 * Loads questions and saved progress for the exam screen off the UI thread, then builds the pager
 * and counters. onPreExecute titles the action bar from the "cat" preference and shows a
 * non-cancelable progress dialog. loadExamState runs in the background, fills ExamActivityFrag.tk
 * according to the mode in ExamActivityFrag.number, and restores saved topic progress from the
 * "settings" preferences. updateUi then installs the pager adapter, titles, progress, mistake and
 * timer displays, closes the dialog and marks the data loaded. All state passes through static
 * fields of ExamActivityFrag, so these steps rely on running in this order.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.calronix.examgibdd2015.ExamActivityFrag;
import com.calronix.examgibdd2015.ExamActivityFrag.MyFragmentPagerAdapter;
import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.Quest;
import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.Topics;

public class ExamLoadTask extends AsyncTask<Void, Integer, Void> { 
	/**
	 * Created and shown in onPreExecute and cancelled near the end of updateUi, so it covers the
	 * whole load.
	 */
	ProgressDialog progressDialog;
	final ExamActivityFrag frag; 
																 
	@Override
	protected Void doInBackground(Void... p) { 
		// Runs on a worker thread, so loadExamState only works on the question lists and static
		// fields and touches no views.
		return this.loadExamState(p);
	} 

	@Override
	protected void onPostExecute(Void result) {
		this.updateUi(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {				
		this.reportProgress(values);
	}

	public ExamLoadTask(ExamActivityFrag frag)
	{
		this.frag = frag;
	}
		
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Load Action Bar
		ExamActivityFrag.bar = frag.getSupportActionBar();
		// MenuLeftButton
		ExamActivityFrag.bar.setHomeButtonEnabled(true);
		ExamActivityFrag.bar.setDisplayHomeAsUpEnabled(true);
		ExamActivityFrag.bar.setDisplayShowHomeEnabled(true);
		ExamActivityFrag.setPreferences(frag.getSharedPreferences("settings", Context.MODE_PRIVATE));
		// A missing "cat" counts as 0 and falls to the last branch; only 1, 3 and 4 pick the other
		// titles.
		int cat = 0;
		if (ExamActivityFrag.getPreferences().contains("cat")) {
			cat = ExamActivityFrag.getPreferences().getInt("cat", 0);
		}

		if (cat == 1) {
			ExamActivityFrag.bar.setTitle(R.string.categorya);
		} else if (cat == 3) {
			ExamActivityFrag.bar.setTitle(R.string.categoryb);
		} else if (cat == 4) {
			ExamActivityFrag.bar.setTitle(R.string.categoryd);
		} else {
			ExamActivityFrag.bar.setTitle(R.string.categoryc);
		}

		ExamActivityFrag.bar.setBackgroundDrawable(frag.getResources().getDrawable(R.drawable.ab_background));
		progressDialog = new ProgressDialog(frag);
		progressDialog.setTitle(R.string.loading);
		progressDialog.setMessage(frag.getResources().getString(R.string.pl_wait));
		// Non-cancelable, so it cannot be dismissed before updateUi has built the pager.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected Void loadExamState(Void...p)
	{		
		// Cleared first so a position from an earlier load never carries over; it is set again
		// only from the saved topic key below.
		ExamActivityFrag.lasttopic = 0;
        
		// load questions and saved state unless the activity was restored
        if (!frag.wasRestored)
        {
			// Runs only on a fresh start; when wasRestored is set the lists are left as they are,
			// and updateUi later posts PendingTopicRestorer.
			ExamActivityFrag.setPreferences(frag.getSharedPreferences("settings", Context.MODE_PRIVATE));
        	int topic = 0;
		    if (ExamActivityFrag.getPreferences().contains("topic")) { topic = ExamActivityFrag.getPreferences().getInt("topic", 0); }
		    int cat = 0;
		    if (ExamActivityFrag.getPreferences().contains("cat")) { cat = ExamActivityFrag.getPreferences().getInt("cat", 0); }
			// Modes by number: 41 loads the error questions, 0 to 100 except 42 are tickets, and
			// 42 or anything above 100 take the topic branch.
			if (ExamActivityFrag.number == 41) {
				ExamActivityFrag.tk.loadErrorQuests();
			}
			else if (ExamActivityFrag.number <= 100 && ExamActivityFrag.number != 42) {
				// Ticket 0 with nothing loaded picks a random ticket when the "random" preference
				// is non-zero, otherwise selectBestTicket; a list that is already filled is kept
				// as it is.
				if (ExamActivityFrag.number == 0 && ExamActivityFrag.tk.ticketQuests.size() == 0) {
					ExamActivityFrag.random = 0;
					if (ExamActivityFrag.getPreferences().contains("random")) { ExamActivityFrag.random = ExamActivityFrag.getPreferences().getInt("random", 0); }
					if (ExamActivityFrag.random != 0) {
						ExamActivityFrag.tk.loadRandomTicketQuests();
					} else {
						ExamActivityFrag.tk.selectBestTicket();
					}
				} else if (ExamActivityFrag.tk.ticketQuests.size() == 0) {
					ExamActivityFrag.tk.loadTicketQuests(ExamActivityFrag.number);
				}
			}
			else {
				// Every key in this branch gets a category suffix followed by the mode number: cat
				// 1 adds nothing, 3 adds "_new", 4 adds "_cd_new" and anything else "_cd". For
				// example, cat 3 and number 105 read "topic_new105". The saved position is only
				// read when the "topic" preference is non-zero and that key exists.
				if (topic != 0 && ExamActivityFrag.getPreferences().contains(cat == 1 ? "topic" + ExamActivityFrag.number: cat == 3 ? "topic_new" + ExamActivityFrag.number: cat == 4 ? "topic_cd_new" + ExamActivityFrag.number : "topic_cd" + ExamActivityFrag.number)) 
				{
					ExamActivityFrag.lasttopic = ExamActivityFrag.getPreferences().getInt(cat == 1 ? "topic" + ExamActivityFrag.number : cat == 3 ? "topic_new" + ExamActivityFrag.number : cat == 4 ? "topic_cd_new" + ExamActivityFrag.number : "topic_cd" + ExamActivityFrag.number,0);
					
					// Restore Mistakes
					int count= ExamActivityFrag.getPreferences().getInt(cat == 1 ? "MyArraySize"+ ExamActivityFrag.number: cat == 3 ? "MyArraySize_new" + ExamActivityFrag.number : cat == 4 ? "MyArraySize_cd_new" + ExamActivityFrag.number : "MyArraySize_cd" + ExamActivityFrag.number, 0);
					
					// Mistakes are restored only when both the saved count and the position are
					// non-zero. They are stored 1-based as two parallel lists, MyArray1 for
					// tickets and MyArray2 for questions; with cat 1, number 42 and count 2 the
					// keys are "MyArray142_1" and "MyArray142_2", plus the matching MyArray2 keys.
					if (count != 0 && ExamActivityFrag.lasttopic != 0) 
					{
						ExamActivityFrag.mistakes = count;
						// Both lists are cleared before refilling so that index i of one matches
						// index i of the other.
						ExamActivityFrag.mistakeTickets.clear();
						ExamActivityFrag.mistakeQuestions.clear();
						
						for (int i = 1; i <= count; i++)
						{
							ExamActivityFrag.mistakeTickets.add(ExamActivityFrag.getPreferences().getInt(cat == 1 ? "MyArray1"+ ExamActivityFrag.number+ "_"+ i: cat == 3 ? "MyArray1_new" + ExamActivityFrag.number + "_" + i : cat == 4 ? "MyArray1_cd_new" + ExamActivityFrag.number + "_" + i : "MyArray1_cd" + ExamActivityFrag.number + "_" + i,0));
							ExamActivityFrag.mistakeQuestions.add(ExamActivityFrag.getPreferences().getInt(cat == 1 ? "MyArray2"+ ExamActivityFrag.number+ "_"+ i: cat == 3 ? "MyArray2_new" + ExamActivityFrag.number + "_" + i : cat == 4 ? "MyArray2_cd_new" + ExamActivityFrag.number + "_" + i : "MyArray2_cd" + ExamActivityFrag.number + "_" + i,0));
						}
					}
				}

				// Only 42 triggers loadRateQuests.
				if (ExamActivityFrag.number >= 100) {
					// Loaded after the saved position has been read, and only for numbers of 100
					// and up; 42 loads through loadRateQuests instead.
					ExamActivityFrag.tk.loadQuestsForMode(ExamActivityFrag.number);
				}
				if (ExamActivityFrag.number == 42) {
					ExamActivityFrag.tk.loadRateQuests();
				}
				
				if (topic != 0)
				{
					// The reset flag defaults to true. On the first visit for a given key, status
					// -1 is written for every loaded question, false is stored, and the method
					// returns early, skipping the restore loop below; later visits read the saved
					// state instead.
					if (ExamActivityFrag.getPreferences().getBoolean(cat == 1 ? "MyQuestReset"+ ExamActivityFrag.number: cat == 3 ? "MyQuestReset_new" + ExamActivityFrag.number: cat == 4 ? "MyQuestReset_cd_new" + ExamActivityFrag.number : "MyQuestReset_cd"+ ExamActivityFrag.number, true)) 
					{
						SharedPreferences.Editor editor = ExamActivityFrag.getPreferences().edit();
							
						for (int i=0;i<ExamActivityFrag.tk.ticketQuests.size();i++) 
						{
							editor.putInt(cat == 1 ? "MyQuest"+ ExamActivityFrag.number+ "_"+ i: cat == 3 ? "MyQuest_new" + ExamActivityFrag.number+ "_" + i : cat == 4 ? "MyQuest_cd_new" + ExamActivityFrag.number+ "_" + i : "MyQuest_cd"+ ExamActivityFrag.number+ "_" + i, -1);
						}
							
						editor.putBoolean(cat == 1 ? "MyQuestReset"+ ExamActivityFrag.number: cat == 3 ? "MyQuestReset_new" + ExamActivityFrag.number: cat == 4 ? "MyQuestReset_cd_new" + ExamActivityFrag.number : "MyQuestReset_cd"+ ExamActivityFrag.number, false);
						// apply writes in the background, so the early return does not wait for
						// the disk.
						editor.apply();
						return null;
					} 

					// Per-question keys are 0-based, unlike the 1-based mistake keys; a missing
					// status reads as -1 and a missing answer as the empty string.
					for (int i = 0; i < ExamActivityFrag.tk.ticketQuests.size(); i++) 
					{
						((Quest) ExamActivityFrag.tk.ticketQuests.get(i)).status = ExamActivityFrag.getPreferences().getInt(cat == 1 ? "MyQuest"+ ExamActivityFrag.number+ "_"+ i: cat == 3 ? "MyQuest_new" + ExamActivityFrag.number+ "_" + i : cat == 4 ? "MyQuest_cd_new" + ExamActivityFrag.number+ "_" + i : "MyQuest_cd"+ ExamActivityFrag.number+ "_" + i, -1);
						((Quest) ExamActivityFrag.tk.ticketQuests.get(i)).answer = ExamActivityFrag.getPreferences().getString(cat == 1 ? "MyQuestText"+ ExamActivityFrag.number+ "_"+ i: cat == 3 ? "MyQuestText_new" + ExamActivityFrag.number+ "_" + i : cat == 4 ? "MyQuestText_cd_new" + ExamActivityFrag.number+ "_" + i : "MyQuestText_cd"+ ExamActivityFrag.number+ "_" + i, "");
					}
				}
			}
        }
		
		return null;
	}

	protected void reportProgress(Integer...values)
	{
        // Neither doInBackground nor loadExamState publishes progress, so this only calls the base
        // method.
        super.onProgressUpdate(values);
        return;
	}
	
	protected void updateUi(Void result)
	{
        super.onPostExecute(result);
        
		// An empty error or rate list leaves the screen via onBackPressed and a toast, but the
		// rest of this method still runs.
		if (ExamActivityFrag.number == 41 && ExamActivityFrag.tk.ticketQuests.size() == 0) {
			frag.onBackPressed();
			Toast.makeText(frag.getApplicationContext(), R.string.exam_not_avaible, Toast.LENGTH_SHORT).show();
		}
		if (ExamActivityFrag.number == 42 && ExamActivityFrag.tk.ticketQuests.size() == 0) {
			frag.onBackPressed();
			Toast.makeText(frag.getApplicationContext(), R.string.exam_not_avaible_cd, Toast.LENGTH_SHORT).show();
		}

		// Find the ViewPager in the content area and set custom adapter
		ExamActivityFrag.pager = (ViewPager) frag.findViewById(R.id.view_pager);
		// A new adapter is created on each load and kept in the static field, which
		// ExamExitListener and the end of this method refresh through.
		ExamActivityFrag.pagerAdapter = new MyFragmentPagerAdapter(frag,frag.getSupportFragmentManager());
		ExamActivityFrag.pager.setAdapter(ExamActivityFrag.pagerAdapter);
		ExamActivityFrag.pager.setOnPageChangeListener(new PageChangeListener(this));
		if (ExamActivityFrag.number == 41) {
			ExamActivityFrag.bar.setSubtitle(R.string.exam_mode_navigate);
		} else if (ExamActivityFrag.number == 42) {
			ExamActivityFrag.bar.setSubtitle(R.string.cd_mode_navigate);
			if (ExamActivityFrag.lasttopic != 0 && ExamActivityFrag.lasttopic <= ExamActivityFrag.tk.ticketQuests.size()) {
				// The jump to the saved position is posted on the pager 100 ms later, and only
				// when lasttopic lies between 1 and the number of loaded questions.
				ExamActivityFrag.pager.postDelayed(new LastTopicRestorer(this), 100);
			}
		} else if (ExamActivityFrag.number >= 100) {
			// topic mode
			ExamActivityFrag.tp = new Topics(frag, (ExamActivityFrag.number - 100));
			// The topic index is the mode number minus 100, so 103 gives topic 3, and that topic's
			// name becomes the subtitle.
			ExamActivityFrag.bar.setTitle(R.string.ticket_mode_navigate);
			ExamActivityFrag.bar.setSubtitle(ExamActivityFrag.tp.topic);
			if (ExamActivityFrag.lasttopic != 0 && ExamActivityFrag.lasttopic <= ExamActivityFrag.tk.ticketQuests.size()) {
				ExamActivityFrag.pager.postDelayed(new LastTopicRestorer(this), 100);
			}
		} else if (ExamActivityFrag.number == 0) {
			ExamActivityFrag.bar.setTitle(R.string.ticket_mode_navigate);
			ExamActivityFrag.bar.setSubtitle(R.string.random_tickets);
		} else {
			ExamActivityFrag.bar.setTitle(R.string.ticket_mode_navigate);
			// Numbered tickets show the bil_tickets text followed by the number, for example that
			// text plus "7".
			ExamActivityFrag.bar.setSubtitle(frag.getResources().getString(R.string.bil_tickets) + ExamActivityFrag.number);
		}

		// ПОКАЗ СЧЕТЧИКОВ
		// Load progress, show mistakes
		if (ExamActivityFrag.exam_progress != null) {
			// With selected extra questions, the counter is LostShownIndex plus the current page
			// plus 2, over the ticket size plus 5; 20 questions give a denominator of 25.
			if (ExamActivityFrag.tk.selectedQuests.size() != 0) {
				ExamActivityFrag.exam_progress.setText(new StringBuilder().append(ExamActivityFrag.LostShownIndex + ExamActivityFrag.pager.getCurrentItem() + 2).append("/").append(ExamActivityFrag.tk.ticketQuests.size() + 5).toString());
			} else {
				// Ticket modes, and topics without a saved position, count from currentItem;
				// otherwise counting starts from lasttopic, so lasttopic 4 of 20 shows "5/20".
				if ((ExamActivityFrag.number <= 100 && ExamActivityFrag.number != 42) || ExamActivityFrag.lasttopic == 0) {
					ExamActivityFrag.exam_progress.setText(new StringBuilder().append((frag.currentItem + 1)).append("/").append(ExamActivityFrag.tk.ticketQuests.size()).toString());
				} else {
					ExamActivityFrag.exam_progress.setText(new StringBuilder().append((ExamActivityFrag.lasttopic + 1)).append("/").append(ExamActivityFrag.tk.ticketQuests.size()).toString());
				}
			}
			// The colour checks run in order and later ones win: 0 mistakes is green, 1 or 2 blue,
			// and more than 2 or mist5quest red, so mist5quest turns even a zero count red.
			ExamActivityFrag.exam_mistakes.setTextColor(ExamActivityFrag.colorDefault);
			ExamActivityFrag.exam_mistakes.setText(" (" + ExamActivityFrag.mistakes + ") ");
			if (ExamActivityFrag.mistakes == 0) {
				ExamActivityFrag.exam_mistakes.setTextColor(Color.parseColor("#1C9914"));
			}
			if (ExamActivityFrag.mistakes <= 2 && ExamActivityFrag.mistakes != 0) {
				ExamActivityFrag.exam_mistakes.setTextColor(Color.BLUE);
			}
			if (ExamActivityFrag.mistakes > 2 || ExamActivityFrag.mist5quest) {
				ExamActivityFrag.exam_mistakes.setTextColor(Color.RED);
			}

			// Only ticket modes get a clock. Remaining time is rebuilt in ms from the minute and
			// second fields, so 5 min 30 s gives 330000; the secondary fields are used once extra
			// questions are selected.
			if (ExamActivityFrag.number != 41 && ExamActivityFrag.number != 42 && ExamActivityFrag.number < 100) {
				try {
					if (ExamActivityFrag.tk.selectedQuests.size() == 0) {
						frag.showTimer((ExamActivityFrag.min_lost * 60 + ExamActivityFrag.sec_lost) * 1000);
					} else {
						frag.showTimer2((ExamActivityFrag.min_lost2 * 60 + ExamActivityFrag.sec_lost2) * 1000);
					}
				} catch (NumberFormatException e) {
				}

			}

			if (ExamActivityFrag.pager != null) 
			{
				if (ExamActivityFrag.number != 42 && ExamActivityFrag.number != 41) 
				{
					// Sets the bookmark item's icon for the current page
					ExamFragment fragment = (ExamFragment) ExamActivityFrag.pagerAdapter
							.getRegisteredFragment(ExamActivityFrag.pager.getCurrentItem());
					// The menu item or the registered fragment for the current page may not exist
					// yet, so the icon is set only when both are present.
					if (ExamActivityFrag.markMenuItem != null && fragment != null) 
					{
						// The bookmark icon reflects the rate of the current page's ticket.
						if (fragment.getShownTicket().rate == 1) 
						{
							// Rate 1 gets sh_button_off; any other rate gets sh_button.
							ExamActivityFrag.markMenuItem
									.setIcon(R.drawable.sh_button_off);
						} 
						else 
						{
							ExamActivityFrag.markMenuItem
									.setIcon(R.drawable.sh_button);
						}
					}
				}
			}
		}

		// The dialog is closed only after the pager and counters are in place.
		progressDialog.cancel();
		
        // A restored activity gets its position from PendingTopicRestorer after 100 ms, and the
        // flag is cleared so the next load reads the preferences again.
        if (frag.wasRestored)
        { 
	 		ExamActivityFrag.pager.postDelayed(new PendingTopicRestorer(this), 100);
        	frag.wasRestored = false;
        }
	
        // Both loaded flags are set last, then the adapter is refreshed so its pages reflect the
        // loaded questions.
        ExamActivityFrag.examLoaded = true;
		frag.dataLoaded = true;
		ExamActivityFrag.pagerAdapter.notifyDataSetChanged();
	}

}
