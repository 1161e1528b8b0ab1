/*
 * Runnable that switches the static exam pager to the page index stored in
 * ExamActivityFrag.lasttopic.
 */
package unnamed;

import com.calronix.examgibdd2015.ExamActivityFrag;

class LastTopicRestorer implements Runnable
{
  final ExamLoadTask outer;

  LastTopicRestorer(ExamLoadTask outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ExamActivityFrag.pager.setCurrentItem(ExamActivityFrag.lasttopic);
  }
}
