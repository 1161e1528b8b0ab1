/*
 * Answers the exit warning dialog: the negative button dismisses it, the positive button finishes
 * ExamActivityFrag, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.calronix.examgibdd2015.ExamActivityFrag;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExamActivityFrag frag;
	
	public ExitConfirmListener(ExamActivityFrag frag)
	{
		this.frag = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		switch (which)
		{
		// cancel exit warning
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;

		// exit
		case DialogInterface.BUTTON_POSITIVE:
			frag.finish();
		
		default:
			break;
		}
	}

}
