package unnamed;

import com.calronix.examgibdd2015.ExamActivityFrag;

/**
 * Same as LastTopicRestorer: moves the pager to the stored lasttopic page.
 */
class LastTopicRestorerAlt implements Runnable
{
  final ExamLoadTask outer;

  LastTopicRestorerAlt(ExamLoadTask outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ExamActivityFrag.pager.setCurrentItem(ExamActivityFrag.lasttopic);
  }
}
