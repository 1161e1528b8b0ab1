/*
 * When run, moves the activity's list selection to the position fixed at construction. listView
 * must already be set, as populateList does.
 */
package unnamed;

import com.calronix.examgibdd2015.EducationActivity;

public class SelectItemRunnable
  implements Runnable
{
  final EducationActivity activity;
  private final int position;
  
  public SelectItemRunnable(EducationActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void run()
  {
    this.activity.listView.setSelection(this.position);
  }
}
