package unnamed;

import com.calronix.examgibdd2015.ExamFragment;

/**
 * Scrolls the fragment's scroll view so the comment text comes into view.
 */
public class ScrollToCommentRunnable implements Runnable
{
  final ExamFragment fragment;
  private final int scrollX;

  public ScrollToCommentRunnable(ExamFragment fragment, int scrollX)
  {
    this.fragment = fragment;
    this.scrollX = scrollX;
  }

  @Override
  public void run()
  {
    // scrollX is used as x, and the top of the comment view as y.
    ExamFragment.getScrollView(fragment).smoothScrollTo(scrollX, fragment.textComment.getTop());
  }
}
