/*
 * Counts down to the next interstitial ad on the exam screen. Each tick stores the milliseconds
 * left in the shared ExamActivityFrag.timeAdMoblost.
 */
package unnamed;

import android.os.CountDownTimer;

import com.calronix.examgibdd2015.ExamActivityFrag;

public class AdMobCountdownTimer extends CountDownTimer {
	final ExamActivityFrag frag;

	public AdMobCountdownTimer(ExamActivityFrag frag, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.frag = frag;
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		ExamActivityFrag.timeAdMoblost = millisUntilFinished;
	}

	@Override
	public void onFinish() 
	{
		// Shows the ad, then resets the remaining time to the full timeAdMob interval and passes
		// it to showTimerAdMob to start the next round.
		this.frag.displayInterstitial();
		ExamActivityFrag.timeAdMoblost = ExamActivityFrag.timeAdMob;
		this.frag.showTimerAdMob(ExamActivityFrag.timeAdMoblost);
	}

}
