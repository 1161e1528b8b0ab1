/*
 * Prepares the local tickets.db by copying a bundled asset over the app's database path. The copy
 * happens when no database file exists yet, and again whenever a Ticket's topic differs from a
 * fixed marker string. createDataBase drives this sequence, with isDatabaseExists and copyDatabase
 * as its helpers. onCreate only defines the table for the empty file the framework makes before
 * the first copy.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	Ticket ticket;

	private static String DB_NAME = "tickets.db";
	private final Context context;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public void createDataBase() throws IOException {

		if (!isDatabaseExists()) {
			//Вызываем этот метод, чтобы создалась база
			this.getReadableDatabase().close();
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Ошибка копирования БД");
			}
		}
		
		ticket = new Ticket(this.context);
		ticket.resetToDefault();
		// This runs when topic is null or anything but "ver.2.11". loadAllTickets is called before
		// the copy replaces the file and saveStatistics after it, so that order must be kept.
		if (ticket.topic == null || !ticket.topic.equals("ver.2.11")) {

			ticket.loadAllTickets();
			
			try {			
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Ошибка копирования БД");
			}

			ticket.saveStatistics();

		}
			   	
	}

	private boolean isDatabaseExists() {
		File dbFile = new File(
				this.context.getDatabasePath(DB_NAME).toString());
		return dbFile.exists();
	}

	private void copyDatabase() throws IOException {
		InputStream is = this.context.getAssets().open(DB_NAME);
		String outputFileName = this.context.getDatabasePath(DB_NAME).toString();

		OutputStream os = new FileOutputStream(outputFileName);

		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; each chunk holds at most 1024
		// bytes.
		while ((length = is.read(buffer)) > 0)
			os.write(buffer, 0, length);

		os.flush();
		os.close();
		is.close();

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// при создании таблицы
		db.execSQL("CREATE TABLE `tickets` (`ticket`\t INTEGER,`question`\t INTEGER,`ABCD`\t INTEGER,`text` \t BLOB,`answer1`\t BLOB,`answer2`\t BLOB,`answer3`\t BLOB,`answer4`\t BLOB,`answer5`\t BLOB,`comment`\t BLOB,`comment2`\t BLOB,`image`\t TEXT,`valid`\t INTEGER,`show_q_all`  INTEGER,`show_q_true` INTEGER,`show_t_all`  INTEGER,`show_t_true` INTEGER,`topic` TEXT,`statistics`\t TEXT,`rate`\t INTEGER,`show_q_all_cd`  INTEGER,`show_q_true_cd` INTEGER,`show_t_all_cd`  INTEGER,`show_t_true_cd` INTEGER,`statistics_cd`\t TEXT,`rate_cd`\t INTEGER,PRIMARY KEY(ticket,question,ABCD))");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
			
}
