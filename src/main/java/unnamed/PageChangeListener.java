/*
 * Keeps the exam screen in step with the pager. Each time a page is selected, it records the
 * position in the "settings" preferences. Once the options menu exists, it also refreshes the
 * action bar subtitle, progress counter, mistake count, timer and mark icon. All this state lives
 * in static fields of ExamActivityFrag, and the outer task's frag supplies the context for
 * preferences, resources and the timers. Only onPageSelected does any work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.calronix.examgibdd2015.ExamActivityFrag;
import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.Quest;
import com.calronix.examgibdd2015.R;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
  final ExamLoadTask outer;

  PageChangeListener(ExamLoadTask outer)
  {
    this.outer = outer;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // Preferences are reloaded on every selection, and a missing "cat" is treated as 0.
    ExamActivityFrag.setPreferences(outer.frag.getSharedPreferences("settings", Context.MODE_PRIVATE));

    int cat = 0;
    if (ExamActivityFrag.getPreferences().contains("cat"))
    {
      cat = ExamActivityFrag.getPreferences().getInt("cat", 0);
    }

    SharedPreferences.Editor save = ExamActivityFrag.getPreferences().edit();
    // Only topics numbered above 100, plus number 42, remember their position. The key depends on
    // "cat": 1 gives "topic", 3 "topic_new", 4 "topic_cd_new" and anything else "topic_cd", so cat
    // 3 with number 105 stores under "topic_new105".
    if (ExamActivityFrag.number > 100 || ExamActivityFrag.number == 42) {
      save.putInt(cat == 1 ? "topic" + ExamActivityFrag.number : cat == 3 ? "topic_new" + ExamActivityFrag.number : cat == 4 ? "topic_cd_new" + ExamActivityFrag.number : "topic_cd" + ExamActivityFrag.number, position);
    }
    save.apply();

    // Menu items, the bar and the counters are touched only after the options menu has been
    // created.
    if (ExamActivityFrag.optionsMenuCreated)
    {
      ExamActivityFrag.commentMenuItem.setEnabled(true);

      if (ExamActivityFrag.bar != null)
      {
        // The check on the size runs first so get(position) is never called on an empty list.
        if (ExamActivityFrag.tk.selectedQuests.size() != 0 || (ExamActivityFrag.tk.ticketQuests.size() > 0 && (((Quest) ExamActivityFrag.tk.ticketQuests.get(position)).additional)))
        {
          ExamActivityFrag.bar.setSubtitle("Дополнительные вопросы"); // доп вопросы
        }
        else
        {
          // Subtitle by number: 0, 41 and 42 each have their own string, 100 and up show the topic
          // name, and other numbers append the number to a prefix.
          if (ExamActivityFrag.number == 0)
          {
            ExamActivityFrag.bar.setSubtitle(R.string.exam_tip3);
          }
          else if (ExamActivityFrag.number == 41)
          {
            ExamActivityFrag.bar.setSubtitle(R.string.exam_tip4);
          }
          else if (ExamActivityFrag.number == 42)
          {
            ExamActivityFrag.bar.setSubtitle(R.string.exam_tip2);
          }
          else if (ExamActivityFrag.number >= 100)
          {
            ExamActivityFrag.bar.setSubtitle(ExamActivityFrag.tp.topic);
          }
          else
          {
            ExamActivityFrag.bar.setSubtitle(outer.frag.getResources().getString(R.string.exam_tip1) + ExamActivityFrag.number);
          }
        }
      }

      // With extra questions the total is the list size plus 5, and the position is offset from
      // LostShownIndex; for example index 19 with position = 0 shows "21/25" for 20 questions.
      if (ExamActivityFrag.tk.selectedQuests.size() != 0)
        ExamActivityFrag.exam_progress.setText((ExamActivityFrag.LostShownIndex + position + 2) + "/" + (ExamActivityFrag.tk.ticketQuests.size() + 5));
      else
        ExamActivityFrag.exam_progress.setText((position + 1) + "/" + ExamActivityFrag.tk.ticketQuests.size());

      ExamActivityFrag.exam_mistakes.setTextColor(ExamActivityFrag.colorDefault);
      ExamActivityFrag.exam_mistakes.setText(" " + "(" + ExamActivityFrag.mistakes + ")" + " ");
      // The checks run in order, so red for more than two mistakes, or when mist5quest is set,
      // overrides green and blue.
      if (ExamActivityFrag.mistakes == 0) {
        ExamActivityFrag.exam_mistakes.setTextColor(Color.parseColor("#1C9914"));
      }
      if (ExamActivityFrag.mistakes <= 2 && ExamActivityFrag.mistakes != 0) {
        ExamActivityFrag.exam_mistakes.setTextColor(Color.BLUE);
      }
      if (ExamActivityFrag.mistakes > 2 || ExamActivityFrag.mist5quest) {
        ExamActivityFrag.exam_mistakes.setTextColor(Color.RED);
      }

	  // The timer is shown only for tickets numbered below 100 other than 41 and 42. Minutes and
	  // seconds are turned into milliseconds, so 5 min 30 s gives 330000, and selected extra
	  // questions use the second timer.
	  if (ExamActivityFrag.number != 41 && ExamActivityFrag.number != 42 && ExamActivityFrag.number < 100)
      try
      {
        if (ExamActivityFrag.tk.selectedQuests.size() == 0)
          outer.frag.showTimer((ExamActivityFrag.min_lost * 60 + ExamActivityFrag.sec_lost) * 1000);
        else
          outer.frag.showTimer2((ExamActivityFrag.min_lost2 * 60 + ExamActivityFrag.sec_lost2) * 1000);
      }
      catch (NumberFormatException nfe)
      {}

      if (ExamActivityFrag.number != 42 && ExamActivityFrag.number != 41)
      {
        // The fragment for the current page may not be registered yet, and then the mark icon is
        // left unchanged. A rate of 1 shows the pressed icon.
        ExamFragment f = (ExamFragment)ExamActivityFrag.pagerAdapter.getRegisteredFragment(ExamActivityFrag.pager.getCurrentItem());

        if (ExamActivityFrag.markMenuItem != null)
        {
          if (f != null)
          {
            if (f.getShownTicket().rate == 1) ExamActivityFrag.markMenuItem.setIcon(R.drawable.ic_mark_pres);
            else ExamActivityFrag.markMenuItem.setIcon(R.drawable.ic_mark);
          }
        }
      }
    }
  }
}
