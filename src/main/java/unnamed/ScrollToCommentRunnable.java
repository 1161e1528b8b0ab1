package unnamed;

import com.calronix.examgibdd2015.ExamFragment;

/**
 * Scrolls the fragment's scroll view so the comment text comes into view.
 */
public class ScrollToCommentRunnable implements Runnable
{
  final ExamFragment fragment;
  private final int scrollPosition;

  public ScrollToCommentRunnable(ExamFragment fragment, int scrollPosition)
  {
    this.fragment = fragment;
    this.scrollPosition = scrollPosition;
  }

  @Override
  public void run()
  {
    // The stored position is used as x, and the top of the comment view as y.
    ExamFragment.getScrollView(fragment).smoothScrollTo(scrollPosition, fragment.textComment.getTop());
  }
}
