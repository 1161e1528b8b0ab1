/*
 * Opens a second SQLite file, tickets2.db, at schema version 1. When the file is first created, it
 * defines a tickets table keyed by ticket, question and ABCD. Unlike DBHelper, it copies no asset,
 * and its table declares image and valid as BLOB.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper2 extends SQLiteOpenHelper {

	private static String DB_NAME = "tickets2.db";
	private final Context context;

	public DBHelper2(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// при создании таблицы
		db.execSQL("CREATE TABLE `tickets` (`ticket`\t INTEGER,`question`\t INTEGER,`ABCD`\t INTEGER,`text` \t BLOB,`answer1`\t BLOB,`answer2`\t BLOB,`answer3`\t BLOB,`answer4`\t BLOB,`answer5`\t BLOB,`comment`\t BLOB,`comment2`\t BLOB,`image`\t BLOB,`valid`\t BLOB,`show_q_all`  INTEGER,`show_q_true` INTEGER,`show_t_all`  INTEGER,`show_t_true` INTEGER,`topic` TEXT,`statistics`\t TEXT,`rate`\t INTEGER,`show_q_all_cd`  INTEGER,`show_q_true_cd` INTEGER,`show_t_all_cd`  INTEGER,`show_t_true_cd` INTEGER,`statistics_cd`\t TEXT,`rate_cd`\t INTEGER,PRIMARY KEY(ticket,question, ABCD))");		
	}
	
	/**
	 * Empty: the version passed to the superclass is fixed at 1, so nothing is migrated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
			
}
