/*
 * A second exam clock that works like the main one but keeps its time in min_lost2 and sec_lost2.
 * Each tick writes the remaining time as "MM:SS" to exam_time; at zero it clears the fields and
 * calls showResults.
 */
package unnamed;

import android.os.CountDownTimer;

import com.calronix.examgibdd2015.ExamActivityFrag;

public class SecondaryExamCountdownTimer extends CountDownTimer {
	final ExamActivityFrag frag;
	
	public SecondaryExamCountdownTimer(ExamActivityFrag frag, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.frag = frag;
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// For example, 125000 ms left gives 2 min and 5 s, shown as "02:05"; values under 10 get a
		// leading "0".
		ExamActivityFrag.min_lost2 = (int) millisUntilFinished / (1000 * 60);
		ExamActivityFrag.sec_lost2 = (int) (millisUntilFinished % (1000 * 60) / 1000);
		ExamActivityFrag.exam_time.setText(new StringBuilder().append(ExamActivityFrag.min_lost2 < 10 ? "0" + ExamActivityFrag.min_lost2 : ExamActivityFrag.min_lost2).append(":").append(ExamActivityFrag.sec_lost2 < 10 ? "0" + ExamActivityFrag.sec_lost2 : ExamActivityFrag.sec_lost2).toString());
	}

	@Override
	public void onFinish() 
	{
		ExamActivityFrag.exam_time.setText("00:00");
		// Zeroing these fields means a timer rebuilt from them, as ExamLoadTask does through
		// showTimer2, starts with no time left.
		ExamActivityFrag.min_lost2 = 0;
		ExamActivityFrag.sec_lost2 = 0;
		this.frag.showResults();
	}

}
