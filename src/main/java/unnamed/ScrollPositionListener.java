/*
 * On each scroll callback, sets the activity's progress to the list's first visible row. Scroll
 * state changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;

class ScrollPositionListener
  implements AbsListView.OnScrollListener
{
  final LoadTicketsTask task;
  
  ScrollPositionListener(LoadTicketsTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.task.activity.progress = firstVisibleItem;
  }
}
