package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Does the same work as AssetImageGetter: loads "images/" assets scaled against a reference
 * drawable's height.
 */
public class AssetImageGetter2 implements Html.ImageGetter 
{
	final ExamFragment fragment;

	public AssetImageGetter2(ExamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d;
		try {
			InputStream inputStream = fragment.mActivity.getAssets().open("images/" + source);
			d = Drawable.createFromStream(inputStream, null);

			// Integer division; a height of zero throws ArithmeticException, which is not caught
			// here.
			if (d.getIntrinsicWidth() / d.getIntrinsicHeight() >= 3)
			{
				// Ratio 3 or more: half the reference height, aspect kept.
				d.setBounds(0, 0, (int)(((double)fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (d.getIntrinsicHeight() * 2)) * d.getIntrinsicWidth()), fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 2);
			}
			else if (d.getIntrinsicWidth() / d.getIntrinsicHeight() >= 2)
			{
				// Ratio 2: the reference height divided by 1.5.
				d.setBounds(0, 0, (int)((fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (d.getIntrinsicHeight() * 1.5)) * d.getIntrinsicWidth()), (int)((fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 1.5)));
			}
			else
			{
				// Otherwise the full reference height.
				d.setBounds(0, 0, (int)(((double)fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / d.getIntrinsicHeight()) * d.getIntrinsicWidth()), fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight());
			}

			inputStream.close();
		} 
		catch (IOException e) 
		{
			// A missing asset falls back to the "blank" drawable at its own size.
			int resID = fragment.getResources().getIdentifier("blank", "drawable", fragment.mActivity.getPackageName());
			d = fragment.getResources().getDrawable(resID);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}

		return d;
	}
}
