/*
 * Handles the buttons of the exam exit dialog. Each click first bumps a "plzzz" counter in the
 * "settings" preferences unless it holds -1, and every 15th counted click opens PlzzzActivity
 * instead of the interstitial ad. Neutral restarts the current exam in place, negative finishes
 * the activity, and positive finishes it or, for ticket number 0, empties the loaded ticket and
 * resets state.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calronix.examgibdd2015.ExamActivityFrag;
import com.calronix.examgibdd2015.PlzzzActivity;
import com.calronix.examgibdd2015.Quest;

public class ExamExitListener implements DialogInterface.OnClickListener {
	final ExamActivityFrag frag;
	
	public ExamExitListener(ExamActivityFrag frag)
	{
		this.frag = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		int plzzz = 0;
		
		ExamActivityFrag.setPreferences(frag.getSharedPreferences("settings", Context.MODE_PRIVATE)); 
		if (ExamActivityFrag.getPreferences().contains("plzzz")) 
		{
			plzzz = ExamActivityFrag.getPreferences().getInt("plzzz", 0);
		}
		
		// A stored -1 freezes the counter, and since -1 % 15 is -1, the branches below then always
		// show the interstitial.
		if (plzzz != -1) 
		{
			SharedPreferences.Editor editor = ExamActivityFrag.getPreferences().edit();
			plzzz += 1;
			editor.putInt("plzzz", plzzz);
			editor.apply();
		}
				
		switch (which)
		{
		case DialogInterface.BUTTON_NEUTRAL:
			// With no saved key the counter becomes 1 on the first click, so PlzzzActivity opens
			// on clicks 15, 30 and so on.
			if (plzzz % 15 == 0) 
			{
				Intent intent = new Intent(frag, PlzzzActivity.class);
				frag.startActivity(intent);
			}
			else 
			{ 
				this.frag.displayInterstitial(); 
			}
		
			// clear mistakes, drop additional questions and reset answers
			ExamActivityFrag.tk.selectedQuests.clear();
			
			// Additional questions are removed and every other question gets status -1; the i--
			// keeps the index on the element that shifted into the removed slot, so none is
			// skipped.
			for (int i = 0; i < ExamActivityFrag.tk.ticketQuests.size(); i++) 
			{
				if (((Quest) ExamActivityFrag.tk.ticketQuests.get(i)).additional) 
				{
					ExamActivityFrag.tk.ticketQuests.remove(i);
					i--;
				} 
				else 
				{
					((Quest) ExamActivityFrag.tk.ticketQuests.get(i)).status = -1;
				}
			}
			// Refreshes the pager so its pages match the trimmed list before resetState runs.
			ExamActivityFrag.pagerAdapter.notifyDataSetChanged();
			
			this.frag.resetState();
			
			this.frag.dataLoaded = true;
			
			break;
								
			case DialogInterface.BUTTON_NEGATIVE:
				if (plzzz % 15 == 0) 
				{ 
					Intent intent = new Intent(frag, PlzzzActivity.class);
					frag.startActivity(intent); 
				}
				else 
				{ 
					this.frag.displayInterstitial(); 
				}
				
				this.frag.finish();
				break;
				
			case DialogInterface.BUTTON_POSITIVE:
				if (plzzz % 15 == 0) 
				{
					Intent intent = new Intent(frag, PlzzzActivity.class);
					frag.startActivity(intent);
				}
				else 
				{ 
					this.frag.displayInterstitial(); 
				}
				
				// Number 0 keeps the activity open and empties both lists; an empty ticketQuests
				// with number 0 is what makes ExamLoadTask pick a new random or best ticket.
				if (ExamActivityFrag.number != 0) 
				{
					this.frag.finish();
				}
				else 
				{
					// RESET ALL ANSWERS
					ExamActivityFrag.tk.selectedQuests.clear();
					ExamActivityFrag.tk.ticketQuests.clear();
					ExamActivityFrag.pagerAdapter.notifyDataSetChanged();
					this.frag.resetState();
				}
				
				break;

			default:
				break;
			}

	}

}
