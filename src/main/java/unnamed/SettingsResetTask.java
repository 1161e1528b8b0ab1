/*
 * Resets test statistics and per-topic progress settings in the background while a non-cancelable
 * progress dialog covers the settings screen. onPreExecute shows the dialog on the UI thread.
 * resetSettings then runs on the worker thread through doInBackground, and dismissProgress closes
 * the dialog from onPostExecute. pd is shared between the first and last steps.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.SettingActivity;
import com.calronix.examgibdd2015.Ticket;

public class SettingsResetTask extends AsyncTask<Void, Integer, Void> {
	public ProgressDialog pd;
	
    final SettingActivity activity;


    public SettingsResetTask(SettingActivity activity){
    	this.activity = activity;
    }
    
    
    @Override
    protected void onPreExecute() {
       super.onPreExecute();
       pd = new ProgressDialog(activity); 
       pd.setTitle(R.string.info);
       pd.setMessage(activity.getResources().getString(R.string.wait));
       pd.setCancelable(false);
       pd.show();
    }
    
    @Override
    protected Void doInBackground(Void... params) {
    	return resetSettings(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
       updateProgress(values);
    }
    
    @Override
    protected void onPostExecute(Void result) {
       dismissProgress(result);
    }

    
    /**
     * The key family that is cleared depends on the stored "cat" value: 1 uses plain keys, 3 the
     * _new suffix and 4 _cd_new. Any other value, including the default 0 when the key is absent,
     * uses _cd.
     */
    protected Void resetSettings(Void... params){
        //сброс статистики
		Ticket ticket = new Ticket(activity);
        ticket.resetStatistics();
        SharedPreferences.Editor editSettings = SettingActivity.getPrefs(activity).edit();
        // установки по умолчанию
        SettingActivity.setPrefs(activity, activity.getSharedPreferences("settings", Context.MODE_PRIVATE));
        int cat = 0;
        if (SettingActivity.getPrefs(activity).contains("cat")){
        	cat = SettingActivity.getPrefs(activity).getInt("cat", 0);
        }
        // Topic keys use i+100, so topics 1..42 map to suffixes 101..142; only topic_result keys
        // use the bare index.
        for (int i=1;i<=42;i++) {
        	// Example: with cat 3 and i 5, MyQuestReset_new105 is set to true; MyArraySize_new105,
        	// topic_new105 and educate_new105 are set to 0; and topic_result_new5 is set to -1.
        	editSettings.putBoolean(cat==1?"MyQuestReset"+ (i+100) : (cat==3?"MyQuestReset_new"+(i+100):(cat==4?"MyQuestReset_cd_new"+(i+100):"MyQuestReset_cd"+(i+100))), true);
            editSettings.putInt(cat==1?"MyArraySize"+ (i+100) : (cat==3?"MyArraySize_new"+(i+100):(cat==4?"MyArraySize_cd_new"+(i+100):"MyArraySize_cd"+(i+100))), 0);
            editSettings.putInt(cat==1?"topic"+ (i+100) :(cat==3?"topic_new"+(i+100):(cat==4?"topic_cd_new"+(i+100):"topic_cd"+(i+100))), 0);
            editSettings.putInt(cat==1?"topic_result"+ i : (cat==3?"topic_result_new"+i:(cat==4?"topic_result_cd_new"+i:"topic_result_cd"+i)), -1);
            editSettings.putInt(cat==1?"educate"+ (i+100) : (cat==3?"educate_new"+(i+100):(cat==4?"educate_cd_new"+(i+100):"educate_cd"+(i+100))), 0);
        }
        // The unsuffixed educate keys cover 1..40, narrower than the 1..42 topic range above.
        for (int i=1;i<=40;i++) {
            editSettings.putInt(cat==1?"educate"+ i : (cat==3?"educate_new"+i:(cat==4?"educate_cd_new"+i:"educate_cd"+i)), 0);
        }
        // These three keys use the literal suffix 42 with no +100 offset, alongside the 142 keys
        // written by the loop.
        editSettings.putBoolean(cat==1?"MyQuestReset42" : (cat==3?"MyQuestReset_new42":(cat==4?"MyQuestReset_cd_new42":"MyQuestReset_cd42")), true);
        editSettings.putInt(cat==1?"MyArraySize42" :(cat==3?"MyArraySize_new42":(cat==4?"MyArraySize_cd_new42":"MyArraySize_cd42")), 0);
        editSettings.putInt(cat==1?"topic42" : (cat==3?"topic_new42":(cat==4?"topic_cd_new42":"topic_cd42")), 0);
        // apply commits the batched edits asynchronously, and nothing here waits for them to reach
        // storage.
        editSettings.apply();
    	return null;
    }

    protected void updateProgress(Integer... values){
       super.onProgressUpdate(values);
    }

	protected void dismissProgress(Void result){
		super.onPostExecute(result);
		pd.dismiss();
	}
}
