package com.calronix.examgibdd2015;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.QuestCreator;

/**
 * One question of a session: its ticket and number, how it was answered (status -1 while
 * unanswered, 0 wrong, 1 right, and the chosen answer's text) and whether it is one of the extra
 * questions.
 */
public class Quest implements Parcelable {

	public int ticketNumber;
	public int questionNumber;
	public int correctRate;
	public boolean additional;
	public int status = -1;
	public String answer = "";

	public Quest() {
	}

	/**
	 * The second argument is ignored, as in Ticket's Parcel constructor.
	 */
	public Quest(Parcel in, Quest quest) {
		// Fields are read in exactly the order writeToParcel writes them, so any change must be
		// made to both. The flag additional travels as the int 1 or 0.
		ticketNumber = in.readInt();
		questionNumber = in.readInt();
		correctRate = in.readInt();
		additional = in.readInt() != 0;
		status = in.readInt();
		answer = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ticketNumber);
		dest.writeInt(questionNumber);
		dest.writeInt(correctRate);
		// A Parcel has no boolean write here, so the flag goes as an int that the reader compares
		// against 0.
		dest.writeInt(additional ? 1 : 0);
		dest.writeInt(status);
		dest.writeString(answer);
	}

	public static final Parcelable.Creator<Quest> CREATOR = new QuestCreator();
}
