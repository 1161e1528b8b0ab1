/*
 * When a dialog button is pressed, opens EducationActivity to review the recorded mistakes. It
 * passes mistakeTickets and mistakeQuestions as the "tickets" and "questions" extras, then sets
 * the show-dialog flag on ExamActivityFrag.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.calronix.examgibdd2015.EducationActivity;
import com.calronix.examgibdd2015.ExamActivityFrag;

public class ReviewMistakesListener implements DialogInterface.OnClickListener {
	final ExamActivityFrag frag;
	
	public ReviewMistakesListener(ExamActivityFrag frag)
	{
		this.frag = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The button pressed is not checked; with no recorded mistakes nothing happens and the
		// flag is left unchanged.
		if (!ExamActivityFrag.mistakeTickets.isEmpty()) {
			Intent intent = new Intent(frag, EducationActivity.class);
			intent.putIntegerArrayListExtra("tickets", ExamActivityFrag.mistakeTickets);
			intent.putIntegerArrayListExtra("questions", ExamActivityFrag.mistakeQuestions);
			frag.startActivity(intent);
			
			ExamActivityFrag.setShowDialogFlag(this.frag, true);
		}

	}

}
