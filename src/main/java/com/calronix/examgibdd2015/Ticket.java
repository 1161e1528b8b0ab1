/*
 * Holds one question and a session list of question ids, and moves them between a SQLite table
 * named tickets, the shared preference 'cat' and Android parcels. 'cat' chooses which ABCD values
 * a query matches, and whether the plain or the _cd statistics columns are read and written.
 * loadQuestions is the hub: list modes (41, 43, and 100 and above) append ids to ticketQuests, and
 * the load*Quests methods then call it again on the first id to read the text, answers and
 * comments. Statistics go back either per answer through saveQuestionStats, or in bulk through
 * loadAllTickets followed by saveStatistics over ticketCache.
 */
package com.calronix.examgibdd2015;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

import unnamed.TicketCreator;

/**
 * Parcelable, so a loaded question and both of its lists can be written to and rebuilt from a
 * Parcel.
 */
public class Ticket implements Parcelable {

	/**
	 * Name of the shared-preferences file from which the query and update methods read the integer
	 * 'cat'.
	 */
	public static final String APP_PREFERENCES = "settings";
	/**
	 * Fetched again from context just before each read of 'cat', so it reflects the current
	 * setting.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Used on the BLOB columns text, image, answer1 to answer5, comment, comment2 and valid; the
	 * column name is passed as decrypt's second argument.
	 */
	Xor cipher = new Xor();
	/**
	 * Filled by loadAllTickets with one detached Ticket per row of tickets 1 to 40, then written
	 * back by saveStatistics. It is null until loadAllTickets runs, and saveStatistics needs it
	 * filled.
	 */
	Ticket[] ticketCache;
	
	/**
	 * Ordered question ids for the session. List modes of loadQuestions and the load*Quests
	 * methods append to it without clearing it.
	 */
	public ArrayList<Quest> ticketQuests = new ArrayList<Quest>();
	/**
	 * Five extra questions picked by loadRandomQuests; cleared at the start of each such call, and
	 * every entry is flagged additional.
	 */
	public ArrayList<Quest> selectedQuests = new ArrayList<Quest>();
	

	/**
	 * ticket and question of the row last read. In list modes loadQuestions overwrites them on
	 * each row, so they end at the last matching row.
	 */
	int ticketNumber;	
	int questionNumber;
	/**
	 * 1-based position of the correct answer among answer1 to answer5. It is parsed from the valid
	 * column, and shuffleAnswers keeps it in step with the answers.
	 */
	int valid;
	public int rate;
	int rateCd;
	/**
	 * Copy of the ABCD column. Among the database methods only loadAllTickets sets it, and
	 * saveStatistics uses it to build its row filter.
	 */
	int abcdType;
	
	/**
	 * loadQuestions fills these from the plain or the _cd columns depending on 'cat', so they may
	 * hold _cd values.
	 */
	public int showTAll;
	public int showTTrue;

	int showQAll;
	int showQTrue;
	/**
	 * Separate copies of the _cd columns. Only loadAllTickets and the parcel constructor fill
	 * them, so saveStatistics can write both column sets in one pass.
	 */
	int showQAllCd;
	int showQTrueCd;
	int showTAllCd;
	int showTTrueCd;
	
	/**
	 * Question text and answers with newlines removed; shuffleAnswers treats an empty answer as
	 * absent.
	 */
	String text;
	String image;
	String answer1;
	String answer2;
	String answer3;
	String answer4;
	String answer5;
	/**
	 * HTML strings that loadQuestions builds from the stored markup, including custom myhref_
	 * tags.
	 */
	String comment;
	String comment2;
	/**
	 * Matched with LIKE patterns of the form '%-n-%', so each topic id is expected to sit between
	 * '-' characters.
	 */
	String topic;
	/**
	 * Records of the form date;time;mistakes;rightCount joined by '|'; saveQuestionStats appends
	 * to it.
	 */
	public String statistics;
	String statisticsCd;
	
	/**
	 * Needed by every database method. A Ticket rebuilt from a Parcel has neither context nor
	 * dbHelper.
	 */
	public Context context;
	public DBHelper dbHelper;
	
	public Ticket(Context context, int tn, int qn) {
		this.context = context;
		dbHelper = new DBHelper(context);
		// Both fields still hold 0 at this point, so these checks pass and tn and qn are stored
		// and loaded whatever their values.
		if (questionNumber<=20)
		{
			if (ticketNumber<=40)
			{
				ticketNumber = tn;
				questionNumber = qn;
				loadQuestions(ticketNumber, questionNumber);
			}
		}
	}

	/**
	 * Does not touch the database. loadAllTickets uses it for cache entries, and the load* methods
	 * fill it later.
	 */
	public Ticket(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * Returns true and loads tn/qn when the question and ticket numbers held before the call are
	 * at most 20 and 40. The checks do not look at tn or qn themselves.
	 */
	public boolean setTicketQuestion(int tn, int qn)
	{
		boolean r = false;
		if (questionNumber<=20)
		{
			if (ticketNumber<=40)
			{
				ticketNumber = tn;
				questionNumber = qn;
				loadQuestions(ticketNumber, questionNumber);
				r = true;
			}
		}
		return r;
	}
	
	void resetToDefault()
	{
		// Ticket 42 takes the loadQuestions branch that drops the ABCD filter and reads only the
		// image, the question counters, ids and topic. topic stays empty if no such row exists.
		ticketNumber = 42;
		questionNumber = 1;
		topic = "";
		loadQuestions(ticketNumber, questionNumber);
	}
	
	/**
	 * Caches every row with ticket 1 to 40 as its own Ticket, reading both the plain and the _cd
	 * counters. This must run before saveStatistics.
	 */
	void loadAllTickets()
	{
		try {
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Rows with a ticket above 40 are not cached, so saveStatistics never writes them.
			Cursor c = db.query("tickets", null, "ticket<=40", null, null, null, null);
			// Room for 1884 rows, matching the 0..1883 range that saveStatistics walks; slots are
			// filled in cursor order.
			ticketCache = new Ticket[1884];
			if (c.moveToFirst()) {

				// A column missing from the table gives index -1, and each value read from it
				// falls back to 0 or an empty string below.
				int idxTicket = c.getColumnIndex("ticket");
				int idxQuest = c.getColumnIndex("question");
				int idxQAll = c.getColumnIndex("show_q_all");
				int idxQTrue = c.getColumnIndex("show_q_true");

				int idxTAll = c.getColumnIndex("show_t_all");
				int idxTTrue = c.getColumnIndex("show_t_true");
				int idxStats = c.getColumnIndex("statistics");
				int idxRate = c.getColumnIndex("rate");

				int idxQAllCd = c.getColumnIndex("show_q_all_cd");
				int idxQTrueCd = c.getColumnIndex("show_q_true_cd");

				int idxTAllCd = c.getColumnIndex("show_t_all_cd");
				int idxTTrueCd = c.getColumnIndex("show_t_true_cd");
				int idxStatsCd = c.getColumnIndex("statistics_cd");
				int idxRateCd = c.getColumnIndex("rate_cd");
										
				int idxType= c.getColumnIndex("ABCD");
				int i = 0;
				do {
					// Each row is read into this instance's own fields first and then copied into
					// the new entry, so these fields end up holding the last row's values.
					ticketCache[i]= new Ticket(context);
					
					ticketNumber = c.getInt(idxTicket);
					questionNumber = c.getInt(idxQuest);
					if (idxQAllCd!=-1) {
						showQAllCd = c.getInt(idxQAllCd);
					} else {
						showQAllCd = 0;
					}

					if (idxQTrueCd!=-1) {
						showQTrueCd = c.getInt(idxQTrueCd);
					} else {
						showQTrueCd = 0;
					}

					if (idxTAllCd!=-1) {
						showTAllCd = c.getInt(idxTAllCd);
					} else {
						showTAllCd = 0;
					}

					if (idxTTrueCd!=-1) {
						showTTrueCd = c.getInt(idxTTrueCd);
					} else {
						showTTrueCd = 0;
					}

					if (idxStatsCd!=-1) {
						statisticsCd = c.getString(idxStatsCd);
					} else {
						statisticsCd = "";
					}
					// getString returns null for SQL NULL, and null is mapped to an empty string
					// here.
					if (statisticsCd==null) {
						statisticsCd = "";
					}
					
					if (idxRateCd!=-1) {
						rateCd = c.getInt(idxRateCd);
					} else {
						rateCd = 0;
					}					

					if (idxQAll!=-1) {
						showQAll = c.getInt(idxQAll);
					} else {
						showQAll = 0;
					}

					if (idxQTrue!=-1) {
						showQTrue = c.getInt(idxQTrue);
					} else {
						showQTrue = 0;
					}

					if (idxTAll!=-1) {
						showTAll = c.getInt(idxTAll);
					} else {
						showTAll = 0;
					}

					if (idxTTrue!=-1) {
						showTTrue = c.getInt(idxTTrue);
					} else {
						showTTrue = 0;
					}
					
					if (idxStats!=-1) {
						statistics = c.getString(idxStats);
					} else {
						statistics = "";
					}
					
					if (statistics==null) {
						statistics = "";
					}

					if (idxRate!=-1) {
						rate = c.getInt(idxRate);
					} else {
						rate = 0;
					}

					if (idxType!=-1) {
						abcdType= c.getInt(idxType);
					} else {
						abcdType=0;
					}					
					
					ticketCache[i].ticketNumber = ticketNumber;
					ticketCache[i].questionNumber = questionNumber;
					ticketCache[i].abcdType = abcdType;

					ticketCache[i].showQAll = showQAll;
					ticketCache[i].showQTrue = showQTrue;
					ticketCache[i].showTAll = showTAll;
					ticketCache[i].showTTrue = showTTrue;
					ticketCache[i].rate = rate;

					ticketCache[i].statistics = statistics;

					ticketCache[i].showQAllCd = showQAllCd;
					ticketCache[i].showQTrueCd = showQTrueCd;
					ticketCache[i].showTAllCd = showTAllCd;
					ticketCache[i].showTTrueCd = showTTrueCd;

					ticketCache[i].rateCd = rateCd;
					ticketCache[i].statisticsCd = statisticsCd;
					
					i++;
				} while (c.moveToNext());
			}
			// The database and helper are closed after each operation; the next method reopens
			// them through getWritableDatabase.
			c.close();
			db.close();
			dbHelper.close();
		} catch (SQLException sqle) {
			throw sqle;
		}		
	}

	/**
	 * Writes the cached counters, rate and statistics strings back to the table, one update per
	 * cached row. ticketCache must already be filled by loadAllTickets.
	 */
	void saveStatistics()
	{
		try {
			SQLiteDatabase db; 
			ContentValues updatedValues = new ContentValues();
			db = dbHelper.getWritableDatabase();
			for (int i = 0; i <= 1883; i++) {
				if (ticketCache[i]!=null) {
					// Skips rows whose ten counters are all 0, so their statistics strings are not
					// written either.
					if ((ticketCache[i].showQAll != 0) ||
						(ticketCache[i].showQTrue != 0) ||		
						(ticketCache[i].showTAll != 0) ||
						(ticketCache[i].showTTrue != 0) ||
						(ticketCache[i].rate != 0 ) ||
						(ticketCache[i].showQAllCd != 0) ||
						(ticketCache[i].showQTrueCd != 0) ||
						(ticketCache[i].showTAllCd != 0) ||
						(ticketCache[i].showTTrueCd != 0) ||
						(ticketCache[i].rateCd != 0 )) {	
						// A single ContentValues is reused, so it is cleared for each row to keep
						// the previous row's columns out of the next update.
						updatedValues.clear();
						updatedValues.put("show_q_all", ticketCache[i].showQAll);
						updatedValues.put("show_q_true", ticketCache[i].showQTrue);
						updatedValues.put("show_t_all", ticketCache[i].showTAll);
						updatedValues.put("show_t_true", ticketCache[i].showTTrue);
						updatedValues.put("rate", ticketCache[i].rate);
						updatedValues.put("statistics", ticketCache[i].statistics);

						updatedValues.put("show_q_all_cd", ticketCache[i].showQAllCd);
						updatedValues.put("show_q_true_cd", ticketCache[i].showQTrueCd);
						updatedValues.put("show_t_all_cd", ticketCache[i].showTAllCd);
						updatedValues.put("show_t_true_cd", ticketCache[i].showTTrueCd);
						updatedValues.put("rate_cd", ticketCache[i].rateCd);
						updatedValues.put("statistics_cd", ticketCache[i].statisticsCd);
					
						// abcdType 0 matches ABCD 1 or 3, 4 matches 4 or 5, and any other value
						// matches that exact ABCD. For example, abcdType 2, ticket 7 and question
						// 3 give "(ABCD=2) and (ticket = 7 and question = 3)".
						db.update("tickets", updatedValues, ((ticketCache[i].abcdType==0) ? "(ABCD=1 or ABCD=3) and " : ((ticketCache[i].abcdType==4) ? "(ABCD=4 or ABCD=5) and " : "(ABCD="+ticketCache[i].abcdType+") and ")) + "(ticket = "+ticketCache[i].ticketNumber+" and question = "+ticketCache[i].questionNumber+")", null);
					}
				}
			}
			db.close();			
			dbHelper.close();						
		} catch (SQLException sqle) {
			throw sqle;
		}				
	}
	
	/**
	 * Randomly reorders the non-empty answers and moves valid so that it still points at the same
	 * answer.
	 */
	void shuffleAnswers() {
		String[] answers = new String[5];
		answers[0] = answer1;
		answers[1] = answer2;
		answers[2] = answer3;
		answers[3] = answer4;
		answers[4] = answer5;
		// Only the first count slots are shuffled, so the code relies on filled answers coming
		// before empty ones.
		int count = 0;
		for (int i = 0; i < 5; i++) {
			if (answers[i]!= null) {
				if (!answers[i].equals("")) {
					count++;
				}
			}
		}
		Random random = new Random();
		// Fisher–Yates from the end. Example: count 3, valid 2, i 2, randomPosition 1 swaps slots
		// 1 and 2, and valid becomes 3, where the correct answer now sits.
		for (int i = count-1; i > 0; i--) {
			int randomPosition = random.nextInt(i + 1);
			String temp = answers[randomPosition];		  
			answers[randomPosition] = answers[i];
			answers[i] = temp;
			if (valid == (randomPosition + 1))
				valid = i + 1;
			else if (valid == (i + 1))
				valid = randomPosition + 1;
		}	
		answer1 = answers[0];
		answer2 = answers[1];
		answer3 = answers[2];
		answer4 = answers[3];
		answer5 = answers[4];
	}	
	
	/**
	 * Picks five random questions, other than tn/qn, whose topics share one of the ids in s, and
	 * stores them in selectedQuests. 'cat' decides the ABCD filter.
	 */
	void loadRandomQuests(int tn, int qn, String s) {
		selectedQuests.clear();
		String[] tempTopics;
		// Removes topics 36, 37 and 38 and collapses any '--'; for example, "-5-37-12-" becomes
		// "-5-12-".
		s = s.replace("-36-", "-");
		s = s.replace("-37-", "-");
		s = s.replace("-38-", "-");
		s = s.replace("--", "-");
		int len = s.length();
		if (len == 1)
			s = s.replace("-", "");
		len = s.length();
		// With a leading '-', the string is taken as "-a-b-" and both ends are cut before the
		// split, so "-5-12-" gives [5, 12]. An empty string splits into one empty element.
		if (len >= 1)
			if (s.charAt(0) == '-')
				tempTopics = s.substring(1, len-1).split("-");
			else
				tempTopics = s.split("-");
		else 
			tempTopics = s.substring(0, len).split("-");
	    ArrayList<int[]> foundTickets = new ArrayList<int[]>();
	    try {
			// Defaults to 1 when 'cat' is unset, unlike resetStatistics and saveQuestionStats,
			// which default to 0.
			int cat = 1;
			prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			if (prefs.contains("cat"))
				cat = prefs.getInt("cat", 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// cat 1 matches ABCD 1 or 3, 3 matches 4 or 5, 4 matches 4 or 6, and any other value
			// matches 2 or 3. The same mapping recurs in saveQuestionStats and loadQuestions.
			String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
			String tempTicketSelection = "";
			// Builds one LIKE per non-empty topic joined by or; [5, 12] gives " topic LIKE '%-5-%'
			// or  topic LIKE '%-12-%'".
			for (int i = 0; i < tempTopics.length; i++ ) {
				if (!tempTopics[i].equals("")) {
					tempTicketSelection = tempTicketSelection + 
							" topic LIKE '%" +
							"-" + tempTopics[i] + "-%'" + ((i == (tempTopics.length-1)) ?
							"" : " or ");
				}
			}
			
			// With no topic, or with a single topic from this list, questions tagged 37 are
			// matched as well; an empty list leaves 37 as the only pattern.
			if ((tempTopics.length==0) ||
				((tempTopics.length==1) && (tempTopics[0].equals("")||
					 						tempTopics[0].equals("4")||
					 						tempTopics[0].equals("13")||
					 						tempTopics[0].equals("16")||
					 						tempTopics[0].equals("20")||
					 						tempTopics[0].equals("21")||
					 						tempTopics[0].equals("22")||
					 						tempTopics[0].equals("32")||
					 						tempTopics[0].equals("35")
					 						))
				) {
					tempTicketSelection = tempTicketSelection + (!tempTicketSelection.equals("") ? " or " : "") + 
					" topic LIKE '%" +
					"-37-%'";
			}			

			
			// Excludes the current question (tn, qn) so it cannot be picked as its own extra.
			Cursor c = db.query("tickets", null, tempSelection + " (" + tempTicketSelection +")" + " and (ticket<>"+tn+" or question<>"+qn+")", null, null, null, null);
			if (c.moveToFirst()) {
				int idxTicket = c.getColumnIndex("ticket");
				int idxQuest = c.getColumnIndex("question");
				
	    		do {
	    			// Each hit is stored as {ticket, question}.
	    			int[] tempTicket = new int[] {c.getInt(idxTicket), c.getInt(idxQuest)};
	    			foundTickets.add(tempTicket);
				} while (c.moveToNext());
				
			}
		    c.close();
		    db.close();
		    dbHelper.close();
		    
	    	// Draws five distinct hits by removing each pick from the pool. If fewer than five
	    	// match, nextInt gets a bound of 0 and throws IllegalArgumentException.
	    	for (int i = 0; i < 5; i++ ) {
    			Random random = new Random();
        	    int tnum = random.nextInt(foundTickets.size());
	    		int[] temp = foundTickets.get(tnum);
	    		foundTickets.remove(tnum);

	        	Quest qst = new Quest();
	        	qst.ticketNumber = temp[0];
	        	qst.questionNumber = temp[1];
	        	qst.additional = true;
	        	selectedQuests.add(qst);
	        }	    	
	    } catch (SQLException sqle) {
	        throw sqle;
	    }
	}	
	
	/**
	 * Zeroes the counters and rate and empties the statistics for the column set and rows chosen
	 * by 'cat'.
	 */
	public void resetStatistics()
	{
		try {
			// Defaults to 0 when unset, which selects the _cd columns and rows with ABCD 1 to 3.
			int cat = 0;
			prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			if (prefs.contains("cat"))
				cat = prefs.getInt("cat", 0);			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues updatedValues = new ContentValues();

			// cat 1 or 3 clears the plain columns and any other value clears the _cd columns. For
			// example, cat 4 zeroes show_q_all_cd and the rest on rows with ABCD 4, 5 or 6.
			updatedValues.put(cat == 1 || cat == 3 ? "show_q_all" : "show_q_all_cd", 0);
			updatedValues.put(cat == 1 || cat == 3 ? "show_q_true" : "show_q_true_cd", 0);

			updatedValues.put(cat == 1 || cat == 3 ? "show_t_all" : "show_t_all_cd", 0);
			updatedValues.put(cat == 1 || cat == 3 ? "show_t_true" : "show_t_true_cd", 0);
			updatedValues.put(cat == 1 || cat == 3 ? "statistics" : "statistics_cd", "");
			updatedValues.put(cat == 1 || cat == 3 ? "rate" : "rate_cd", 0);
			
			db.update("tickets", updatedValues, ((cat == 4 || cat == 3) ? "ABCD=4 or ABCD=5 or ABCD=6" : "ABCD=1 or ABCD=2 or ABCD=3"), null);
			db.close();
			dbHelper.close();

		} catch (SQLException sqle) {
			throw sqle;
		}				
	}	
	
	public void selectBestTicket()
	{
		// One Tickets object per number 1 to 40, built from context; only its number and tryFull
		// are read here.
		Tickets[] tickets = new Tickets[40];		
		for (int i=0; i<=39; i++) {
			tickets[i] = new Tickets(context, i+1);
		}
		
		//ищем минимальную попытку, для которой показаны все билеты:
		int i = 0;
		// Seeding with ticket 1's value means the first pass adds ticket 1, and any lower value
		// found later restarts the list.
		int minTryFull = tickets[0].tryFull;
		ArrayList<Integer> similarTickets = new ArrayList<Integer>();
		for (i=0; i<=39; i++) {
			if (tickets[i].tryFull<minTryFull) {
				minTryFull = tickets[i].tryFull;
				similarTickets.clear();
			}
			if (tickets[i].tryFull==minTryFull) {
				similarTickets.add(tickets[i].number);
			}			
		}
		//выбираем номер случайного билета из еще не просмотренных вопросов
		Random random = new Random();
	    // Chooses uniformly among the tied tickets and appends its 20 questions. It then loads
	    // entry 0, which is question 1 only if ticketQuests was empty.
	    ticketNumber = similarTickets.get(random.nextInt(similarTickets.size()));
		for (int j=0; j<=19; j++) {	        	
        	Quest qst = new Quest();
        	qst.ticketNumber = ticketNumber;
        	qst.questionNumber = j+1;
        	ticketQuests.add(qst);
		}			
		loadQuestions(ticketQuests.get(0).ticketNumber , ticketQuests.get(0).questionNumber);		
	}
	
	/**
	 * Appends 20 distinct random pairs, ticket 1 to 40 and question 1 to 20, then loads the first
	 * entry.
	 */
	public void loadRandomTicketQuests()
	{
		Random random = new Random();
				
		for (int i=0; i<=19; i++) {	        	
			Quest qst = new Quest();
			qst.ticketNumber = random.nextInt(40)+1;
			qst.questionNumber = random.nextInt(20)+1;
			
			boolean isUniq = true;
			// A duplicate is dropped and i-- repeats the slot. Entries 0..i-1 are compared, so the
			// check covers exactly this call's picks only when the list starts empty.
			for (int j=0; j<i; j++) {
				if ((ticketQuests.get(j).ticketNumber==qst.ticketNumber)&&
					(ticketQuests.get(j).questionNumber==qst.questionNumber)) {
					isUniq = false;
					i--;
					break;
				}
			}		

			if (isUniq) {
				ticketQuests.add(qst);		
			}						
		}
		
		loadQuestions(ticketQuests.get(0).ticketNumber , ticketQuests.get(0).questionNumber);
		
	}	

	/**
	 * Appends questions 1 to 20 of ticket tn and loads the content of entry 0.
	 */
	public void loadTicketQuests(int tn)
	{

		for (int j=0; j<=19; j++) {	        	
        	Quest qst = new Quest();
        	qst.ticketNumber = tn;
        	qst.questionNumber = j+1;
        	ticketQuests.add(qst);
		}			
		loadQuestions(ticketQuests.get(0).ticketNumber , ticketQuests.get(0).questionNumber);
		
	}
	
	public void loadErrorQuests()
	{
		// Fills ticketQuests with every question answered wrong at least once, lowest correct
		// share first; the second call then loads the first one fully. Nothing more is loaded when
		// none match.
		loadQuestions(41, 1);
		if (ticketQuests.size()>0)
		{
			loadQuestions(ticketQuests.get(0).ticketNumber, ticketQuests.get(0).questionNumber);
		}
	}

	public void loadRateQuests()
	{
		// Same two steps for questions whose rate is above 0.
		loadQuestions(43, 1);
		if (ticketQuests.size()>0)
		{
			loadQuestions(ticketQuests.get(0).ticketNumber, ticketQuests.get(0).questionNumber);
		}
	}
	
	public void loadQuestsForMode(int mode)
	{
		// Modes 100 and up (except 137) select topic mode-100, 137 selects every question of the
		// current cat, and 41 and 43 behave as above. Any other mode loads one question's content
		// and adds no ids.
		loadQuestions(mode, 1);
		if (ticketQuests.size()>0)
		{
			loadQuestions(ticketQuests.get(0).ticketNumber, ticketQuests.get(0).questionNumber);
		}
	}

	/**
	 * Writes the answer's effects for the current ticketNumber/questionNumber to the table:
	 * question counters, ticket counters with a new statistics record, and the rate. A block runs
	 * only when its controlling argument is nonzero.
	 */
	void saveQuestionStats(int qAllAdd, int qTrueAdd, int tAllAdd, int tTrueAdd, String date, String time, String mistakes, int rightCount, int rateAction) {
		try {
			// Defaults to 0 when unset, which matches ABCD 2 or 3 and writes the _cd columns.
			int cat = 0;
			prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			if (prefs.contains("cat"))
				cat = prefs.getInt("cat", 0);
			
	    	if (qAllAdd!=0) { // текущий вопрос
		        SQLiteDatabase db = dbHelper.getWritableDatabase();
				String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
	    		tempSelection = tempSelection + "(ticket = "+ticketNumber+" and question = "+questionNumber+")";
		        ContentValues updatedValues = new ContentValues();
		        // qTrueAdd -1 writes the new all-count into the true column too; showQAll 4 with
		        // qAllAdd 1 sets both to 5. Otherwise each counter gets its own increment.
		        if (qTrueAdd == -1) {
		        	if (cat == 1 || cat == 3) {
			        	updatedValues.put("show_q_all", showQAll + qAllAdd);
		        	
			        	
		        	} else {
			        	updatedValues.put("show_q_all_cd", showQAll + qAllAdd);	        		
		        	}
		        	 
		        	updatedValues.put(cat == 1 || cat == 3 ? "show_q_true" : "show_q_true_cd", showQAll + qAllAdd);
		        } else {
		        	updatedValues.put(cat == 1 || cat == 3 ? "show_q_all" : "show_q_all_cd", showQAll + qAllAdd);
		        	updatedValues.put(cat == 1 || cat == 3? "show_q_true" : "show_q_true_cd", showQTrue + qTrueAdd);		        	
		        }
		        db.update("tickets", updatedValues, tempSelection, null);
		        db.close();		
		        dbHelper.close();
	    	}

	    	// Ticket-level values go to every row of the current ticket within the cat's ABCD set.
	    	if (tAllAdd!=0) {
		        SQLiteDatabase db = dbHelper.getWritableDatabase();
				String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
		        tempSelection = tempSelection + "(ticket = "+ticketNumber+")";		        
		        ContentValues updatedValues = new ContentValues();
		        	// Bases come from the in-memory counters set by loadQuestions. These fields
		        	// are not incremented here, so another call before a reload starts from the
		        	// same base.
		        	updatedValues.put(cat == 1 || cat == 3? "show_t_all" : "show_t_all_cd", showTAll + tAllAdd);
		        	updatedValues.put(cat == 1 || cat == 3? "show_t_true" : "show_t_true_cd", showTTrue + tTrueAdd);
		        	// Appends one record "date;time;mistakes;rightCount" to the statistics string,
		        	// separated by "|" from earlier records. The in-memory copy is updated to the
		        	// same text so later appends build on it.
		        	updatedValues.put(cat == 1 || cat == 3? "statistics" : "statistics_cd",  ((statistics!=null) && (!statistics.equals("")) ? statistics + "|" : "") + date + ";" +  time + ";" + mistakes +  ";" +  rightCount); 
		        	statistics = ((statistics!=null) && (!statistics.equals("")) ? statistics + "|" : "") + date + ";" +  time + ";" + mistakes +  ";" +  rightCount;
		        db.update("tickets", updatedValues, tempSelection, null);
		        db.close();		
		        dbHelper.close();
	    	}	    	

	    	// rateAction -1 clears the rate to 0, and any other nonzero value sets it to 1.
	    	if (rateAction!=0){
		        SQLiteDatabase db = dbHelper.getWritableDatabase();
		        String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
		        tempSelection = tempSelection + "(ticket = "+ticketNumber+" and question = "+questionNumber+")";
		        ContentValues updatedValues = new ContentValues();
		        if (rateAction==-1) {
		        	updatedValues.put(cat == 1 || cat == 3 ? "rate" : "rate_cd", 0);
		        } else {		        	
		        	updatedValues.put(cat == 1 || cat == 3 ? "rate" : "rate_cd", 1);
		        }
		        db.update("tickets", updatedValues, tempSelection, null);
		        db.close();		
		        dbHelper.close();	    		
	    	}

		} catch (SQLException sqle) {
			throw sqle;
		}		
	}	
	
	/**
	 * ticketState picks the mode: 41 wrong answers, 43 rated, 100 and up a topic, 137 all
	 * questions, and otherwise the single question ticketState/questState. 42 skips the ABCD
	 * filter.
	 */
	void loadQuestions(int ticketState, int questState) {
		
		try {
			// Defaults to 1 when 'cat' is unset.
			int cat = 1;
			prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			if (prefs.contains("cat"))
				cat = prefs.getInt("cat", 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor c;
			if (ticketState==41) {// errorTickets					
				// Rows whose true count is below their all count. cat 1 or 3 use the plain columns
				// with ABCD 1/3 or 4/5; cat 2 uses _cd with ABCD 2/3, and any other cat uses _cd
				// with 4/6.
				c = db.query("tickets", null, ((cat == 1 || cat == 3) ? "(show_q_true-show_q_all)<0 and (ABCD="+(cat == 1 ? "1 or ABCD=3)" : "4 or ABCD=5)") : "(show_q_true_cd-show_q_all_cd)<0 and (ABCD="+(cat == 2 ? "2 or ABCD=3)" : "4 or ABCD=6)")), null, null, null, null);
			} else if (ticketState==43) {// rateTickets								
				c = db.query("tickets", null, ((cat == 1 || cat == 3) ? "rate>0 and (ABCD="+(cat == 1 ? "1 or ABCD=3)" : "4 or ABCD=5)") : "rate_cd>0 and (ABCD="+(cat == 2 ? "2 or ABCD=3)" : "4 or ABCD=6)")), null, null, null, null);
			} else if ((ticketState>=100) && (ticketState!=137)) {// subQuestions
			    String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
			    // For example, ticketState 105 matches topic LIKE '%-5-%'.
			    tempSelection = tempSelection + "(topic LIKE '%-"+(ticketState-100)+"-%')";
				c = db.query("tickets", null, tempSelection , null, null, null, null);
			} else if (ticketState==137) {
			    String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3)" : ((cat == 3) ? "(ABCD=4 or ABCD=5)" : ((cat == 4) ? "(ABCD=4 or ABCD=6)" : "(ABCD=2 or ABCD=3)"));
				c = db.query("tickets", null, tempSelection , null, null, null, null);
			} else {
		        String tempSelection = (cat == 1) ? "(ABCD=1 or ABCD=3) and " : ((cat == 3) ? "(ABCD=4 or ABCD=5) and " : ((cat == 4) ? "(ABCD=4 or ABCD=6) and " : "(ABCD=2 or ABCD=3) and "));
			    tempSelection = tempSelection + "(ticket = "+ticketState+" and question = "+questState+")";
				c = db.query("tickets", null, (ticketState==42) ? "ticket = "+ticketState+" and question = "+questState : tempSelection, null, null, null, null);
			}
			if (c.moveToFirst()) {
				int idxTicket = c.getColumnIndex("ticket");
				int idxQuest = c.getColumnIndex("question");
				int idxText = c.getColumnIndex("text");
				int idxImage = c.getColumnIndex("image");
				int idxTopic = c.getColumnIndex("topic");
				int idxAnswer1 = c.getColumnIndex("answer1");
				int idxAnswer2 = c.getColumnIndex("answer2");
				int idxAnswer3 = c.getColumnIndex("answer3");
				int idxAnswer4 = c.getColumnIndex("answer4");
				int idxAnswer5 = c.getColumnIndex("answer5");
				int idxComment = c.getColumnIndex("comment");
				int idxComment2 = c.getColumnIndex("comment2");
				// The statistics, rate and counter indexes point at the plain or the _cd columns
				// by cat, so the plain fields receive whichever set applies.
				int idxStats = (cat==1||cat==3) ? c.getColumnIndex("statistics") : c.getColumnIndex("statistics_cd");
				int idxValid = c.getColumnIndex("valid");
				int idxRate = (cat == 1 || cat == 3)? c.getColumnIndex("rate") : c.getColumnIndex("rate_cd");
	
				int idx_q_all = (cat == 1 || cat == 3) ? c.getColumnIndex("show_q_all") : c.getColumnIndex("show_q_all_cd");
				int idx_q_true = (cat == 1 || cat == 3) ? c.getColumnIndex("show_q_true") : c.getColumnIndex("show_q_true_cd");

				int idx_t_all = (cat == 1 || cat == 3) ? c.getColumnIndex("show_t_all") : c.getColumnIndex("show_t_all_cd");
				int idx_t_true = (cat == 1 || cat == 3) ? c.getColumnIndex("show_t_true") : c.getColumnIndex("show_t_true_cd");
				
				int i = 0;
				do {
					if (idxImage!=-1) {
						// image is decoded for every row, list modes included.
						image = cipher.decrypt(c.getBlob(idxImage), "image");
					} else {
						image = "";
					}

					if (idx_q_all!=-1) {
						showQAll = c.getInt(idx_q_all);
					} else {
						showQAll = 0;
					}

					if (idx_q_true!=-1) {
						showQTrue = c.getInt(idx_q_true);
					} else {
						showQTrue = 0;
					}


					// modes 41, 42, 43 and 100 and up skip the text, answers, statistics and comments;
					// 41, 43 and 100 and up are list modes that only need the question ids
					if ((ticketState!=41) &&
						(ticketState!=42) && 
						(ticketState!=43) && 
						(ticketState<100)										
						) {
						if (idxText!=-1) {
							// Newlines are removed from the text and the answers, but not from the
							// comments.
							text = cipher.decrypt(c.getBlob(idxText), "text").replace("\n","");
						} else {
							text = "";
						}
		
						if (idxAnswer1!=-1) {
							answer1 = cipher.decrypt(c.getBlob(idxAnswer1), "answer1").replace("\n","");
						} else {
							answer1 = "";
						}
		
						if (idxAnswer2!=-1) {
							answer2 = cipher.decrypt(c.getBlob(idxAnswer2), "answer2").replace("\n","");
						} else {
							answer2 = "";
						}
		
						if (idxAnswer3!=-1) {
							answer3 = cipher.decrypt(c.getBlob(idxAnswer3), "answer3").replace("\n","");
						} else {
							answer3 = "";
						}
		
						if (idxAnswer4!=-1) {
							answer4 = cipher.decrypt(c.getBlob(idxAnswer4), "answer4").replace("\n","");
						} else {
							answer4 = "";
						}
		
						if (idxAnswer5!=-1) {
							answer5 = cipher.decrypt(c.getBlob(idxAnswer5), "answer5").replace("\n","");
						} else {
							answer5 = "";
						}
		
						if (idxStats!=-1) {
							statistics = c.getString(idxStats);
						} else {
							statistics = "";
						}
						
						if (idxComment!=-1) {
							comment = cipher.decrypt(c.getBlob(idxComment), "comment");
						} else {
							comment = "";
						}
						// turn {kind|ref} markers into links and images
						while (comment.indexOf("{")>0) {
							String linkClass="";
							String imgPath = "";
							String linkTxt = comment.substring(comment.indexOf("{"), comment.indexOf("}")+1);
							
							// Checks run in order and later ones override earlier ones.
							// 'road_sign_plate' also contains 'road_sign', so it ends up with an
							// image path too.
							if (linkTxt.indexOf("adm_code")>0) {
								linkClass = "koap";
							}
	
							if (linkTxt.indexOf("zakon")>0) {
								linkClass = "zakon";
							}
							
							if (linkTxt.indexOf("ugl_code")>0) {
								linkClass = "ugl";
							}

							if (linkTxt.indexOf("admission_list")>0) {
								linkClass = "neispr";
							}

							if (linkTxt.indexOf("dopusk_list")>0) {
								linkClass = "dopusk";
							}
							
							if (linkTxt.indexOf("road_rule")>0) {
								linkClass = "pdd";
							}

							if (linkTxt.indexOf("road_marking")>0) {
								linkClass = "razm";
								imgPath = "r" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".gif";
							}

							if (linkTxt.indexOf("road_sign_plate")>0) {
								linkClass = "znak";
							}

							// Example: "{road_sign|3.1}" sets linkClass "znak" and imgPath
							// "z3.1.png". The steps below make linkClass "znak3.html_3.1", and the
							// marker becomes a font/i/b-wrapped <myhref_znak3.html_3.1>3.1 tag
							// followed by " <img src=z3.1.png>".
							if (linkTxt.indexOf("road_sign")>0) {
								linkClass = "znak";
								imgPath = "z" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".png";
							}
							
							if (linkTxt.indexOf("road_o_sign")>0) {
								imgPath = "o" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".png";
								// road_o_sign resets linkClass, so only an image is produced, with
								// no link.
								linkClass = "";
							}							
							
							// These five classes use a fixed page name; the others append the part
							// of the ref before its first '.' as a page number.
							if ( (linkClass.equals("neispr")) ||
								(linkClass.equals("koap")) ||
							 	(linkClass.equals("ugl"))||
							 	(linkClass.equals("zakon"))||
							 	(linkClass.equals("dopusk"))	) {
								linkClass = linkClass + ".html";
							} else {
								if (!linkClass.equals("")) {
									linkClass = linkClass + linkTxt.substring(linkTxt.indexOf("|")+1, (linkTxt.indexOf(".")!=-1) ? linkTxt.indexOf(".") : linkTxt.indexOf("}")) +".html";
								}
							}
	
							if (!linkClass.equals("")) {
								linkClass = linkClass + "_" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}"));
							}		
							
							// A marker with neither a class nor an image is removed. Image names
							// built from an empty ref (z.png, r.gif, o.png) are not emitted.
							comment = comment.replace(linkTxt, (!linkClass.equals("") ? "<font  color=\"#0077F5\"><i><b><myhref_"+linkClass + ">" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +"</myhref_"+linkClass + "></b></i></font>" : "") + (imgPath.equals("") || imgPath.equals("z.png") || imgPath.equals("r.gif") || imgPath.equals("o.png") ? "" : " <img src=" + imgPath +">"));
	
						}		
					
	
	
	
						// Fixed replacements for a road_rule marker the loop left untouched, such
						// as one at the very start of the comment.
						comment = comment.replace("{road_rule", "<font  color=\"#0077F5\"><i><b><myhref_pdd");
						comment = comment.replace("|1.", "1.html");
						comment = comment.replace("1}", "#1.1</myhref_pdd1.html#1.1></b></i></font>");
	
						// A space followed by a quote opens bold-italic; a quote followed by a
						// space, '.', ')' or ',' closes it.
						comment = comment.replace(" \"", " <b><i>\"");
						comment = comment.replace("\" ", "\" </b></i>");
						comment = comment.replace("\".", "\". </b></i>");
						comment = comment.replace("\")", "\") </b></i>");
						comment = comment.replace("\",", "\", </b></i>");
	
						// Bolds the abbreviation and a fixed set of numbers, each only when it has
						// a space on both sides.
						comment = comment.replace("ПДД", "<b>ПДД</b>");
						comment = comment.replace(" 300 ", "<b> 300 </b>");
						comment = comment.replace(" 150 ", "<b> 150 </b>");
						comment = comment.replace(" 50 ", "<b> 50 </b>");
						comment = comment.replace(" 110 ", "<b> 110 </b>");
						comment = comment.replace(" 80 ", "<b> 80 </b>");
						comment = comment.replace(" 90 ", "<b> 90 </b>");
						comment = comment.replace(" 60 ", "<b> 60 </b>");
						comment = comment.replace(" 100 ", "<b> 100 </b>");
						comment = comment.replace(" 70 ", "<b> 70 </b>");
						comment = comment.replace(" 40 ", "<b> 40 </b>");
						comment = comment.replace(" 120 ", "<b> 120 </b>");
	
				       if (idxComment2!=-1) {
				    	   comment2 = cipher.decrypt(c.getBlob(idxComment2), "comment2");
				       } else {
				    	   comment2 = "";
				       }
				       					
						// Same marker conversion as for comment, applied to comment2.
						while (comment2.indexOf("{")>0) {
							String linkClass="";
							String imgPath = "";
							String linkTxt = comment2.substring(comment2.indexOf("{"), comment2.indexOf("}")+1);
							if (linkTxt.indexOf("adm_code")>0) {
								linkClass = "koap";
							}
	
							if (linkTxt.indexOf("zakon")>0) {
								linkClass = "zakon";
							}
							
							if (linkTxt.indexOf("ugl_code")>0) {
								linkClass = "ugl";
							}				
	
							if (linkTxt.indexOf("admission_list")>0) {
								linkClass = "neispr";
							}
	
							if (linkTxt.indexOf("dopusk_list")>0) {
								linkClass = "dopusk";
							}
							

							if (linkTxt.indexOf("road_rule")>0) {
								linkClass = "pdd";
							}
	
							if (linkTxt.indexOf("road_marking")>0) {
								linkClass = "razm";
								imgPath = "r" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".gif";
							}
							
							if (linkTxt.indexOf("road_sign_plate")>0) {
								linkClass = "znak";
							}
	
							if (linkTxt.indexOf("road_sign")>0) {
								linkClass = "znak";
								imgPath = "z" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".png";
							}
							
							if (linkTxt.indexOf("road_o_sign")>0) {
								imgPath = "o" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +".png";
								linkClass = "";
							}							
							
							
							
							if ( (linkClass.equals("neispr")) ||
							 (linkClass.equals("koap")) ||
							 (linkClass.equals("ugl"))||
							 (linkClass.equals("zakon"))||
							 (linkClass.equals("dopusk"))	) {
								linkClass = linkClass + ".html";
							} else {
								if (!linkClass.equals("")) {
									linkClass = linkClass + linkTxt.substring(linkTxt.indexOf("|")+1, (linkTxt.indexOf(".")!=-1) ? linkTxt.indexOf(".") : linkTxt.indexOf("}")) +".html";
								}
							}				
	
							if (!linkClass.equals("")) {
								linkClass = linkClass + "_" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}"));
							}						
							
							comment2 = comment2.replace(linkTxt, (!linkClass.equals("") ? "<font  color=\"#0077F5\"><i><b><myhref_"+linkClass + ">" + linkTxt.substring(linkTxt.indexOf("|")+1, linkTxt.indexOf("}")) +"</myhref_"+linkClass + "></b></i></font>" : "") + (imgPath.equals("") || imgPath.equals("z.png")|| imgPath.equals("r.gif") || imgPath.equals("o.png") ? "" : " <img src=" + imgPath +">"));
							
						}	
	
						// Same fixed replacements and emphasis as for comment.
						comment2 = comment2.replace("{road_rule", "<font  color=\"#0077F5\"><i><b><myhref_pdd");
						comment2 = comment2.replace("|1.", "1.html");
						comment2 = comment2.replace("1}", "#1.1</myhref_pdd1.html#1.1></b></i></font>");
						
						comment2 = comment2.replace(" \"", " <b><i>\"");
						comment2 = comment2.replace("\" ", "\" </b></i>");
						comment2 = comment2.replace("\".", "\". </b></i>");
						comment2 = comment2.replace("\")", "\") </b></i>");
						comment2 = comment2.replace("\",", "\", </b></i>");
	
						comment2 = comment2.replace("ПДД", "<b>ПДД</b>");
						comment2 = comment2.replace(" 300 ", "<b> 300 </b>");
						comment2 = comment2.replace(" 150 ", "<b> 150 </b>");
						comment2 = comment2.replace(" 50 ", "<b> 50 </b>");
						comment2 = comment2.replace(" 110 ", "<b> 110 </b>");
						comment2 = comment2.replace(" 80 ", "<b> 80 </b>");
						comment2 = comment2.replace(" 90 ", "<b> 90 </b>");
						comment2 = comment2.replace(" 60 ", "<b> 60 </b>");
						comment2 = comment2.replace(" 100 ", "<b> 100 </b>");
						comment2 = comment2.replace(" 70 ", "<b> 70 </b>");
						comment2 = comment2.replace(" 40 ", "<b> 40 </b>");
						comment2 = comment2.replace(" 120 ", "<b> 120 </b>");
	
						// Ticket counters, rate and valid are read only in this full-content
						// branch.
						if (idx_t_all!=-1) {
							showTAll = c.getInt(idx_t_all);
						} else {
							showTAll = 0;
						}
	
						if (idx_t_true!=-1) {
							showTTrue = c.getInt(idx_t_true);
						} else {
							showTTrue = 0;
						}
						
						
	
						if (idxRate!=-1) {
							rate = c.getInt(idxRate);
						} else {
							rate = 0;
						}

						if (idxValid!=-1) {
							// valid must decode to an integer string; otherwise parseInt throws
							// NumberFormatException.
							valid = Integer.parseInt(cipher.decrypt(c.getBlob(idxValid), "valid"));
						} else {
							valid = 0;
						}
						
					}
										
					// Set on every row, so in list modes these end at the last row.
					ticketNumber = c.getInt(idxTicket);
					questionNumber = c.getInt(idxQuest);
					topic = c.getString(idxTopic);


					if (ticketState==41) {//errorTickets
						Quest qst = new Quest();
						qst.ticketNumber = ticketNumber;
						qst.questionNumber = questionNumber;
						// Correct share scaled by 1000 and truncated: 3 correct out of 4 shown
						// gives 750, and 0 if the question was never shown.
						qst.correctRate = (showQAll!=0) ? (int)(1000*((double)showQTrue/(double)showQAll )) : 0;
						ticketQuests.add(qst);
					}						
							
					if (ticketState==43) {//rateTickets
						Quest qst = new Quest();
						qst.ticketNumber = ticketNumber;
						qst.questionNumber = questionNumber;
						ticketQuests.add(qst);
					}						
					
					if (ticketState>=100) {//subQuestions
						Quest qst = new Quest();
						qst.ticketNumber = ticketNumber;
						qst.questionNumber = questionNumber;
						ticketQuests.add(qst);
					}
					
				} while (c.moveToNext());
				// Exchange sort by ascending correctRate over indexes 0..count-1, so the weakest
				// questions come first. It assumes ticketQuests held nothing before this call.
				if (ticketState==41) {// errorTickets
					for (int j=0; j<c.getCount(); j++) {
						for (i=j; i<c.getCount(); i++) {
							if (ticketQuests.get(j).correctRate > ticketQuests.get(i).correctRate) {
								Quest temp = ticketQuests.get(j);
								ticketQuests.set(j, ticketQuests.get(i));
								ticketQuests.set(i, temp);
							}
						}
					}
				}
			} else {
				// An empty result clears only image; every other field keeps its previous value.
				image = "";
			}
				
			c.close();
			db.close();
			dbHelper.close();		
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	@Override
	public int describeContents() {
		// 0 reports no special contents such as file descriptors.
		return 0;
	}

	/**
	 * Public form that delegates to the private parcel constructor; the second argument is never
	 * read.
	 */
	public Ticket(Parcel in, Ticket ticket) {
		this(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the private Ticket(Parcel) exactly. context, dbHelper, prefs and
		// ticketCache are not written.
		dest.writeInt(ticketNumber);
		dest.writeInt(questionNumber);
		dest.writeInt(valid);
		dest.writeInt(rate);
		dest.writeInt(rateCd);
		dest.writeInt(abcdType);
		dest.writeInt(showQAll);
		dest.writeInt(showQTrue);
		dest.writeInt(showTAll);
		dest.writeInt(showTTrue);
		dest.writeInt(showQAllCd);
		dest.writeInt(showQTrueCd);
		dest.writeInt(showTAllCd);
		dest.writeInt(showTTrueCd);
		dest.writeString(text);
		dest.writeString(image);
		dest.writeString(answer1);
		dest.writeString(answer2);
		dest.writeString(answer3);
		dest.writeString(answer4);
		dest.writeString(answer5);
		dest.writeString(comment);
		dest.writeString(comment2);
		dest.writeString(topic);
		dest.writeString(statistics);
		dest.writeString(statisticsCd);
		dest.writeTypedList(selectedQuests);
		dest.writeTypedList(ticketQuests);
	}
	
	/**
	 * Creating a Ticket from a Parcel is handed to TicketCreator.
	 */
	public static final Parcelable.Creator<Ticket> CREATOR = new TicketCreator();
	
	/**
	 * Reads the fields in writeToParcel's order. context and dbHelper stay null, so database
	 * methods need a Ticket built with a Context.
	 */
	private Ticket(Parcel in) {
		ticketNumber = in.readInt();
		questionNumber = in.readInt();
		valid = in.readInt();
		rate = in.readInt();
		rateCd = in.readInt();
		abcdType = in.readInt();
		showQAll = in.readInt();
		showQTrue = in.readInt();
		showTAll = in.readInt();
		showTTrue = in.readInt();
		showQAllCd = in.readInt();
		showQTrueCd = in.readInt();
		showTAllCd = in.readInt();
		showTTrueCd = in.readInt();
		text = in.readString();
		image = in.readString();
		answer1 = in.readString();
		answer2 = in.readString();
		answer3 = in.readString();
		answer4 = in.readString();
		answer5 = in.readString();
		comment = in.readString();
		comment2 = in.readString();
		topic = in.readString();
		statistics = in.readString();
		statisticsCd = in.readString();
		selectedQuests = in.createTypedArrayList(Quest.CREATOR);
		ticketQuests = in.createTypedArrayList(Quest.CREATOR);
	}
}
