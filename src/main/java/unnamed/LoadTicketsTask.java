/*
 * Builds the question list for the education screen off the main thread, then wires it into the
 * screen. onPreExecute shows a progress dialog that can't be cancelled, doInBackground fills
 * activity.adapter with one Ticket per row, and onPostExecute sets up the ListView, the action bar
 * and the saved position before closing the dialog. Both phases pick the same mode from the
 * activity's state: a non-empty tickets list, a number of 100 or more, or a plain ticket number.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.calronix.examgibdd2015.EducationActivity;
import com.calronix.examgibdd2015.EducationAdapter;
import com.calronix.examgibdd2015.Quest;
import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.Ticket;
import com.calronix.examgibdd2015.Topics;

public class LoadTicketsTask
  extends AsyncTask
{
  final EducationActivity activity;
  /**
   * Created in onPreExecute and cancelled at the end of populateList.
   */
  ProgressDialog progressDialog;
  
  public LoadTicketsTask(EducationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setTitle(R.string.load_tickets);
    this.progressDialog.setMessage(this.activity.getResources().getString(R.string.wait_tickets));
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }
  
  protected Void loadTickets(Void... params)
  {
    if ((this.activity.tickets != null) && (!this.activity.tickets.isEmpty()))
    {
      Ticket[] ticketArray = new Ticket[this.activity.tickets.size()];
      for (int j = 0; j <= this.activity.tickets.size() - 1; j++) {
        // Pairs tickets.get(j) with questions.get(j), so questions must be at least as long as
        // tickets. A 0 in either list gives Ticket(1, 1) for that row.
        if ((((Integer)this.activity.tickets.get(j)).intValue() != 0) && (((Integer)this.activity.questions.get(j)).intValue() != 0)) {
          ticketArray[j] = new Ticket(this.activity, ((Integer)this.activity.tickets.get(j)).intValue(), ((Integer)this.activity.questions.get(j)).intValue());
        } else {
          ticketArray[j] = new Ticket(this.activity, 1, 1);
        }
      }
      this.activity.adapter = new EducationAdapter(this.activity, R.layout.list_item_education, ticketArray);
      return null;
    }
    // Numbers from 100 up select a topic, and the rows come from the quests that loadQuestsForMode
    // finds for that number.
    if (this.activity.number >= 100)
    {
      Ticket modeTicket = new Ticket(this.activity);
      modeTicket.loadQuestsForMode(this.activity.number);
      Ticket[] ticketArray = new Ticket[modeTicket.ticketQuests.size()];
      for (int i = 0; i <= modeTicket.ticketQuests.size() - 1; i++) {
        ticketArray[i] = new Ticket(this.activity, ((Quest)modeTicket.ticketQuests.get(i)).ticketNumber, ((Quest)modeTicket.ticketQuests.get(i)).questionNumber);
      }
      this.activity.adapter = new EducationAdapter(this.activity, R.layout.list_item_education, ticketArray);
      return null;
    }
    // Otherwise number is one ticket of 20 questions, so number 5 gives Ticket(5, 1) through
    // Ticket(5, 20).
    Ticket[] ticketArray = new Ticket[20];
    for (int i = 0; i <= 19; i++) {
      ticketArray[i] = new Ticket(this.activity, this.activity.number, i + 1);
    }
    // The adapter is only stored here. populateList attaches it on the main thread.
    this.activity.adapter = new EducationAdapter(this.activity, R.layout.list_item_education, ticketArray);
    
    return null;
  }
  
  protected void updateProgress(Integer... values)
  {
    super.onProgressUpdate(values);
  }
  
  protected void populateList(Void result)
  {
    super.onPostExecute(result);
    ActionBar actionBar = this.activity.getSupportActionBar();
    
    // Preferences must be stored here before the EducationActivity.getSettings calls below.
    EducationActivity.setSettings(this.activity, this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE));
    // Reset before the scroll listener is attached, which then overwrites it with the first
    // visible row.
    this.activity.progress = 0;
    this.activity.listView = ((ListView)this.activity.findViewById(R.id.listEducation));
    this.activity.listView.setDivider(this.activity.getResources().getDrawable(android.R.color.transparent));
    this.activity.listView.setDividerHeight(4);
    this.activity.listView.setOnScrollListener(new ScrollPositionListener(this));
    
    if ((this.activity.tickets != null) && (!this.activity.tickets.isEmpty()))
    {
      // No saved position is read in this mode.
      actionBar.setTitle(R.string.exam);
      actionBar.setSubtitle(R.string.mistakes);
      this.activity.listView.setAdapter(this.activity.adapter);
    }
    else
    {
      int category = 0;
      if (EducationActivity.getSettings(this.activity).contains("cat"))
      {
        category = EducationActivity.getSettings(this.activity).getInt("cat", 0);
      }
      
      int topic;
      if (EducationActivity.getSettings(this.activity).contains("topic"))
      {
        topic = EducationActivity.getSettings(this.activity).getInt("topic", 0);
      }
      else
      {
        topic = 0;
      }
      // A stored position is looked up only when the "topic" setting is non-zero.
      if (topic != 0)
      {
        // Category 1 gives "educate"+number, 3 gives "educate_new"+number, 4 gives
        // "educate_cd_new"+number, and any other value gives "educate_cd"+number. For example,
        // category 3 with number 7 gives "educate_new7".
        String key = "educate";
        if (category == 1)
        {
          key = key + this.activity.number;
        }
        else if (category == 3)
        {
          key = "educate_new" + this.activity.number;
        }
        else if (category == 4)
        {
          key = "educate_cd_new" + this.activity.number;
        }
        else
        {
          key = "educate_cd" + this.activity.number;
        }
        if (EducationActivity.getSettings(this.activity).contains(key))
        {
          if (category == 1)
          {
            key = "educate" + this.activity.number;
          }
          else if (category == 3)
          {
            key = "educate_new" + this.activity.number;
          }
          else if (category == 4)
          {
            key = "educate_cd_new" + this.activity.number;
          }
          else
          {
            key = "educate_cd" + this.activity.number;
          }
          this.activity.progress = EducationActivity.getSettings(this.activity).getInt(key, 0);
        }
        // Called even when no key is stored, in which case progress is still 0.
        EducationActivity.scrollToPositionFor(this.activity, this.activity.progress);
      }
      if (this.activity.number >= 100)
      {
        // The topic index is number minus 100, so 103 gives topic 3, and that topic's name becomes
        // the subtitle.
        Topics topics = new Topics(this.activity, this.activity.number - 100);
        actionBar.setTitle(R.string.educate);
        actionBar.setSubtitle(topics.topic);
        this.activity.listView.setAdapter(this.activity.adapter);
      }
      else
      {
        // For plain tickets the action bar title is left as it was.
        this.activity.listView.setAdapter(this.activity.adapter);
      }
    }
    // The dialog closes only after the adapter is attached.
    this.progressDialog.cancel();
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    // Called with no arguments. loadTickets returns null on every path.
    return loadTickets();
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    populateList((Void)result);
  }
  
  @Override
  protected void onProgressUpdate(Object... values)
  {
    updateProgress((Integer[])values);
  }
}
