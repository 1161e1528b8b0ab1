/*
 * Drives the main exam clock. Each tick splits the milliseconds left into the shared min_lost and
 * sec_lost fields and writes them as "MM:SS" to exam_time; when time runs out the clock is forced
 * to zero and showResults is called.
 */
package unnamed;

import android.os.CountDownTimer;

import com.calronix.examgibdd2015.ExamActivityFrag;

public class ExamCountdownTimer extends CountDownTimer {
	final ExamActivityFrag frag;
	
	public ExamCountdownTimer(ExamActivityFrag frag, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.frag = frag;
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// Whole minutes and leftover seconds: 754000 ms gives 12 min and 34 s, shown as "12:34",
		// and values under 10 get a leading "0".
		ExamActivityFrag.min_lost = (int) millisUntilFinished / (1000 * 60);
		ExamActivityFrag.sec_lost = (int) (millisUntilFinished % (1000 * 60) / 1000);
		ExamActivityFrag.exam_time.setText(new StringBuilder().append(ExamActivityFrag.min_lost < 10 ? "0" + ExamActivityFrag.min_lost : ExamActivityFrag.min_lost).append(":").append(ExamActivityFrag.sec_lost < 10 ? "0" + ExamActivityFrag.sec_lost : ExamActivityFrag.sec_lost).toString());
	}

	@Override
	public void onFinish() 
	{
		ExamActivityFrag.exam_time.setText("00:00");
		// Zeroing these fields means a timer rebuilt from them, as ExamLoadTask does through
		// showTimer, starts with no time left.
		ExamActivityFrag.min_lost = 0;
		ExamActivityFrag.sec_lost = 0;
		this.frag.showResults();
	}

}
