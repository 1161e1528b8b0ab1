/*
 * Loads images for Html-rendered text: each source name is read from the app's assets under
 * images/, and the picture is scaled relative to the launcher icon's height. Wider images are
 * drawn shorter, and the aspect ratio is kept. An asset that can't be opened is replaced by the
 * blank drawable at its own size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calronix.examgibdd2015.EducationAdapter;
import com.calronix.examgibdd2015.R;

import java.io.IOException;
import java.io.InputStream;

public class AdapterImageGetter
  implements Html.ImageGetter
{
  final EducationAdapter adapter;
  
  public AdapterImageGetter(EducationAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public Drawable getDrawable(String source)
  {
    Drawable drawable;
    try
    {
      InputStream stream = this.adapter.activity.getAssets().open("images/" + source);
      drawable = Drawable.createFromStream(stream, null);
      // This ratio uses integer division, so a 250x100 image gives 2, not 2.5. With an icon height
      // of 48, a 300x100 image (ratio 3) gets height 24 and width 48/(100*2.0)*300 = 72.
      if (drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() >= 3) {
        drawable.setBounds(0, 0, (int)(this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (drawable.getIntrinsicHeight() * 2.0D) * drawable.getIntrinsicWidth()), this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 2);
      } else if (drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() >= 2) {
        // With an icon height of 48, a 200x100 image gets height (int)(48/1.5) = 32 and width
        // 48/150*200 = 64.
        drawable.setBounds(0, 0, (int)(this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / (drawable.getIntrinsicHeight() * 1.5D) * drawable.getIntrinsicWidth()), (int)(this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / 1.5D));
      } else {
        // Ratios below 2 take the icon's full height, so a 100x100 image becomes 48x48.
        drawable.setBounds(0, 0, (int)((double)this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight() / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth()), this.adapter.activity.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicHeight());
      }
      stream.close();
    }
    catch (IOException e)
    {
      // Reached when the asset can't be opened. The blank resource is looked up by name in this
      // package.
      int identifier = this.adapter.activity.getResources().getIdentifier("blank", "drawable", this.adapter.activity.getPackageName());
      drawable = this.adapter.activity.getResources().getDrawable(identifier);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
    return drawable;
  }
}
