/*
 * Prepares the app's database and default settings in the background behind a progress dialog.
 * onPreExecute shows a dialog on the UI thread that cannot be cancelled. doInBackground builds a
 * DBHelper on the activity and runs its createDataBase. onPostExecute fills in missing settings
 * before dismissing the dialog. The helper stays assigned to activity.databaseHelper after it is
 * closed.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.calronix.examgibdd2015.DBHelper;
import com.calronix.examgibdd2015.MainActivity;
import com.calronix.examgibdd2015.R;

import java.io.IOException;

public class DatabaseCopyTask extends AsyncTask<Void, Integer, Void> 
{
	/**
	 * Created in onPreExecute and dismissed as the last step of onPostExecute; it is null before
	 * execute is called.
	 */
	public ProgressDialog progressDialog;
	final MainActivity activity;
	
	public DatabaseCopyTask(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(R.string.main_progress);
		progressDialog.setMessage(activity.getResources().getString(R.string.main_progress2));
		// Not cancelable, so the back key cannot hide the dialog while the database is being
		// prepared.
		progressDialog.setCancelable(false);

		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on the worker thread; the helper is assigned to the activity field before
		// createDataBase, so the field is set even when copying fails.
		activity.databaseHelper = new DBHelper(activity);

		try {

			activity.databaseHelper.createDataBase();

		} catch (IOException e) {
			Log.e(getClass().toString(), "Copying error");
			// An IOException is turned into an Error, so onPostExecute does not run: none of the
			// settings below are written and the dialog is not dismissed.
			throw new Error("Error copying database!");
		}


		activity.databaseHelper.close();

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// The settings object is reloaded from the private "settings" file before any defaults are
		// checked. Each block below writes its key only when it is missing, so values already
		// stored are kept. apply updates the in-memory preferences at once, so each later contains
		// check sees the earlier writes.
		MainActivity.setSettings(activity, activity.getSharedPreferences("settings", Context.MODE_PRIVATE));

		if (!MainActivity.getSettings(activity).contains("blend")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("blend", 1);
            save.apply();
        }

        if (!MainActivity.getSettings(activity).contains("newregl")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("newregl", 1);
            save.apply();
        }

        if (!MainActivity.getSettings(activity).contains("topic")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("topic", 1);
            save.apply();
        }

		if (!MainActivity.getSettings(activity).contains("mistake")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("mistake", 1);
			save.apply();
		}
		
		if (!MainActivity.getSettings(activity).contains("random")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("random", 0);
			save.apply();
		}
		
		if (!MainActivity.getSettings(activity).contains("dblclick")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("dblclick", 0);
			save.apply();
		}
		
		if (!MainActivity.getSettings(activity).contains("comm")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("comm", 1);
			save.apply();
		}
		
		if (!MainActivity.getSettings(activity).contains("exit")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("exit", 1);
			save.apply();
		}

        // else для проверки конкретных директорий
        if (!MainActivity.getSettings(activity).contains("pict")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("pict", 0);
            save.apply();
        } else {
            // An existing nonzero "pict" is reset to 0, with a toast, only when "pictdir" holds
            // any of the three oldimages names; a zero value or a missing "pictdir" is left as is.
            if (MainActivity.getSettings(activity).getInt("pict", 0) != 0) {
                if (MainActivity.getSettings(activity).contains("pictdir")) {
                    if (MainActivity.getSettings(activity).getString("pictdir", "").indexOf("oldimages2") > -1 ||
                        MainActivity.getSettings(activity).getString("pictdir", "").indexOf("oldimages3") > -1 ||
                        MainActivity.getSettings(activity).getString("pictdir", "").indexOf("oldimages4") > -1) {
                        SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
                        save.putInt("pict", 0);
                        save.apply();
                        Toast.makeText(activity.getApplicationContext(), "Обновите альтернативные картинки в настройках", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
		
		if (!MainActivity.getSettings(activity).contains("zoom")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("zoom", 0);
			save.apply();
		}

		if (!MainActivity.getSettings(activity).contains("font")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			// The default font value depends on screen size: 3 on a large screen, 1 otherwise.
			if (activity.isLargeScreen())
				save.putInt("font", 3);
			else
				save.putInt("font", 1);
            save.apply();
        }
		
		if (!MainActivity.getSettings(activity).contains("answ")) {
			SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
			save.putInt("answ", 1);
			save.apply();
		}

        if (!MainActivity.getSettings(activity).contains("cat")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("cat", 3);
            save.apply();
        } else {
            // A stored "cat" of 1 is rewritten to 3 and 2 to 4; any other stored value, including
            // 3 and 4, is kept.
            int cat = MainActivity.getSettings(activity).getInt("cat", 0);
            if (cat == 1)
            {
                SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
                save.putInt("cat", 3);
                save.apply();
            }
            if (cat == 2)
            {
                SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
                save.putInt("cat", 4);
                save.apply();
            }
        }

        if (!MainActivity.getSettings(activity).contains("n_ticket")) {
            SharedPreferences.Editor save = MainActivity.getSettings(activity).edit();
            save.putInt("n_ticket", 1);
            save.apply();
        }


		// Dismissed only after every default has been applied.
		progressDialog.dismiss();
	}
}
