/*
 * Runnable that loads the activity's tag, taken as a path relative to the app's assets folder,
 * into the activity's web view.
 */
package unnamed;

import com.calronix.examgibdd2015.PDDActivity;

public class LoadAssetUrlRunnable implements Runnable
{
    final PDDActivity activity;

    public LoadAssetUrlRunnable(PDDActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        PDDActivity.getWebView(activity).loadUrl("file:///android_asset/" + activity.tag);
    }
}
