/*
 * Builds the 42 Topics entries for the topic list in the background, then attaches them to the
 * list through a new TopicsAdapter while keeping the list's scroll state. The progress dialog from
 * onPreExecute is cancelled at the end.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.TopicActivity;
import com.calronix.examgibdd2015.Topics;
import com.calronix.examgibdd2015.TopicsAdapter;

public class TopicsLoadTask extends AsyncTask<Void, Integer, Void> {
	ProgressDialog pd;
	
    final TopicActivity activity; 
   
    public TopicsLoadTask(TopicActivity activity){
    	this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
       super.onPreExecute();
       pd = new ProgressDialog(activity); 
       pd.setTitle(R.string.load_tickets);
       pd.setMessage(activity.getResources().getString(R.string.wait));
       pd.setCancelable(false);
       pd.show();
    }
    
    @Override
    protected Void doInBackground(Void... params) {
    	return loadTopics(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
       updateProgress(values);
    }
    
    @Override
    protected void onPostExecute(Void result) {
       showTopics(result);
    }

    protected Void loadTopics(Void... params){
        // заполнение массива данными о статусе изучения тем
        activity.topics = new Topics[42];
        //проставим для 1-го порядка
		activity.topics[0] = new Topics(activity, 36);
		activity.topics[1] = new Topics(activity, 37);
		activity.topics[2] = new Topics(activity, 38);
		activity.topics[3] = new Topics(activity, 40);
		activity.topics[4] = new Topics(activity, 41);
		activity.topics[5] = new Topics(activity, 42);
		//темы с 1 по 22
		for (int i=6; i<=27; i++){
			activity.topics[i] = new Topics(activity, (i-5));
		}
		activity.topics[28] = new Topics(activity, 39);
		//темы с 23 по 35
		for (int i=28; i<=40; i++){
			// Writes slot i+1 because topic 39 already occupies slot 28. i=28 puts topic 23 in
			// slot 29, and i=40 puts topic 35 in slot 41.
			activity.topics[i+1] = new Topics(activity, (i-5));
		}
		return null;
    }

    protected void updateProgress(Integer... values){
       super.onProgressUpdate(values);
    }

	protected void showTopics(Void result){
		super.onPostExecute(result);
        TopicActivity.setAdapter(activity, new TopicsAdapter(activity, R.layout.topics_item, activity.topics));
    	Parcelable state = TopicActivity.getListView(activity).onSaveInstanceState();
        TopicActivity.getListView(activity).setAdapter(TopicActivity.getAdapter(activity));
        TopicActivity.getListView(activity).onRestoreInstanceState(state);
        pd.cancel();
	}
}
