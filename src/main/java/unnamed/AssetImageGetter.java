/*
 * Supplies drawables for img tags in HTML shown through Html.fromHtml, opening each source from
 * the assets folder under "images/" and scaling it against the launcher icon's intrinsic height.
 * Wider images get a smaller target height, and an IOException falls back to the "blank" drawable
 * resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.R;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageGetter implements Html.ImageGetter 
{
    final ExamFragment fragment;

    public AssetImageGetter(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d;
        try {
            InputStream inputStream = fragment.mActivity.getAssets().open("images/" + source);
            d = Drawable.createFromStream(inputStream, null);

            // The ratio uses integer division, so a 250x100 image gives 2 and takes the middle
            // branch. With an icon height of 72, a 300x100 image gets height 36 and width
            // 72/200*300 = 108.
            if (d.getIntrinsicWidth() / d.getIntrinsicHeight() >= 3)
            {
                d.setBounds(0, 0, (int)(((double)fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (d.getIntrinsicHeight() * 2)) * d.getIntrinsicWidth()), fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 2);
            }
            else if (d.getIntrinsicWidth() / d.getIntrinsicHeight() >= 2)
            {
                // Here the target height is the icon height divided by 1.5, so a 200x100 image
                // with icon height 72 becomes 96x48.
                d.setBounds(0, 0, (int)((fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (d.getIntrinsicHeight() * 1.5)) * d.getIntrinsicWidth()), (int)((fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 1.5)));
            }
            else
            {
                d.setBounds(0, 0, (int)(((double)fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / d.getIntrinsicHeight()) * d.getIntrinsicWidth()), fragment.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight());
            }

            inputStream.close();
        } 
		catch (IOException e) 
		{
			// The fallback resource is looked up by name at run time, and its bounds are its own
			// intrinsic size with no scaling.
			int resID = fragment.getResources().getIdentifier("blank", "drawable", fragment.mActivity.getPackageName());
            d = fragment.getResources().getDrawable(resID);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return d;
    }
}
