/*
 * Runnable that moves the static exam pager to frag.currentItem, then sets that field back to 0,
 * consuming the stored position.
 */
package unnamed;

import com.calronix.examgibdd2015.ExamActivityFrag;

class PendingTopicRestorer implements Runnable
{
  final ExamLoadTask outer;

  PendingTopicRestorer(ExamLoadTask outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ExamActivityFrag.pager.setCurrentItem(outer.frag.currentItem);
    outer.frag.currentItem = 0;
  }
}
