/*
 * Rebuilds Quest objects from a Parcel through Quest's two-argument constructor and allocates
 * Quest arrays, with the untyped creator methods delegating to typed public ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calronix.examgibdd2015.Quest;

public class QuestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createQuest(parcel);
    }

    public Quest createQuest(Parcel parcel) {
        return new Quest(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return newQuestArray(size);
    }

    public Quest[] newQuestArray(int i) {
        return new Quest[i];
    }
}
