/*
 * Parcelable.Creator that rebuilds a Ticket from a Parcel through Ticket's constructor, with null
 * as the second argument; the typed helpers back the untyped overrides.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calronix.examgibdd2015.Ticket;

public class TicketCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel source) {
		return createTicket(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createTicketArray(size);
	}
	
    public Ticket createTicket(Parcel source) {
        return new Ticket(source, null);
    }
    
    public Ticket[] createTicketArray(int size) {
		return null;
    }
}
