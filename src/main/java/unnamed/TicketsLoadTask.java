/*
 * Loads the 40 tickets' attempt counts in the background, then shows them in the activity's list.
 * loadTickets rebuilds every Tickets entry when the array is missing, has a null slot, or
 * numberTicket is 0. Otherwise it refreshes only the selected ticket's counts from a Ticket query.
 * showTickets builds a sorted TicketsAdapter and swaps it into the list, keeping the scroll state,
 * then cancels the dialog opened in onPreExecute.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.Ticket;
import com.calronix.examgibdd2015.Tickets;
import com.calronix.examgibdd2015.TicketsActivity;
import com.calronix.examgibdd2015.TicketsAdapter;

public class TicketsLoadTask extends AsyncTask<Void, Integer, Void> {
	ProgressDialog pd;
	
    final TicketsActivity activity; 

    public TicketsLoadTask(TicketsActivity activity){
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
    	return loadTickets(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
       updateProgress(values);
    }
    
    @Override
    protected void onPostExecute(Void result) {
       showTickets(result);
    }

    
	protected Void loadTickets(Void... params){
        boolean copy = false;
		if (activity.tickets==null) {
			copy = true;
		} else {
	        for (int i=0;i<=39;i++){
	        	if (activity.tickets[i]==null) copy = true;
	        }
		}
		
		// A full rebuild creates tickets 1 to 40 in slots 0 to 39 and skips the single-ticket
		// refresh.
		if (activity.numberTicket==0 || copy){
		   activity.tickets = new Tickets[40];
		   for (int i=0;i<=39;i++) {
			   activity.tickets[i] = new Tickets(activity, (i+1));
		   }
		   return null;
	   	}
		
		// Only ticket numberTicket, in slot numberTicket-1, gets its total and correct counts
		// refreshed. A negative value with a full array leaves everything as it was.
		if (activity.numberTicket>=1){	
			Ticket ticket = new Ticket(activity);
			ticket.setTicketQuestion(activity.numberTicket, 1);		
			activity.tickets[activity.numberTicket-1].tryFull = ticket.showTAll;
			activity.tickets[activity.numberTicket-1].tryOk = ticket.showTTrue;
		}
		
    	return null;
    }

    protected void updateProgress(Integer... values){
       super.onProgressUpdate(values);
    }

	protected void showTickets(Void result){
		super.onPostExecute(result);
        if (activity.numberTicket>=0){
        	//устанавливаем в список все билеты и результаты ответов
        	// The adapter sorts a copy, so that activity.tickets stays in number order.
        	TicketsActivity.setAdapter(activity, new TicketsAdapter(activity, R.layout.tickets_item, activity.tickets.clone()));
        	TicketsActivity.getAdapter(activity).Sort(TicketsActivity.getSortOrder(activity), false);
        	// Saved before setAdapter and restored after it, so the list keeps its scroll position
        	// across the adapter swap.
        	Parcelable state = TicketsActivity.getListView(activity).onSaveInstanceState();
        	//адаптер для списка
        	TicketsActivity.getListView(activity).setAdapter(TicketsActivity.getAdapter(activity));
        	TicketsActivity.getListView(activity).onRestoreInstanceState(state);
        }
        pd.cancel();
	}
}
