/*
 * Loads the 40 tickets' attempt counts in the background, then fills the ticket grid. loadTickets
 * rebuilds every Tickets entry when the array is missing or incomplete or numberTicket is 0.
 * Otherwise it refreshes only the selected ticket, reading its last statistics record to set
 * lastOk. showTickets then builds the static Ticket2 list that the grid adapter reads.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.widget.GridView;

import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.Ticket;
import com.calronix.examgibdd2015.Tickets;
import com.calronix.examgibdd2015.Tickets2Activity;

import java.util.ArrayList;

public class Tickets2LoadTask extends AsyncTask<Void, Integer, Void> {
	ProgressDialog pd;
	
    final Tickets2Activity activity; 

    public Tickets2LoadTask(Tickets2Activity activity){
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
		
		//проверка необходимости копирования
		if (activity.tickets==null) {
			copy = true;
		} else {
	        // Any null among the 40 slots forces a full rebuild, because the partial refresh below
	        // touches only one slot.
	        for (int i=0;i<=39;i++){
	        	if (activity.tickets[i]==null) copy = true;
	        }
		}
		
		if (activity.numberTicket==0 || copy){
	        activity.tickets = new Tickets[40];
	        for (int i=0;i<=39;i++) {
	        	// Ticket numbers are 1-based, so slot 0 holds ticket 1.
	        	activity.tickets[i] = new Tickets(activity, (i+1));
	        }
			return null;
		}
		
		// Ticket n lives in slot n-1. A negative numberTicket with a full array changes nothing
		// here.
		if (activity.numberTicket>=1){
			
			Ticket ticket = new Ticket(activity);
			ticket.setTicketQuestion(activity.numberTicket, 1);		

			activity.tickets[activity.numberTicket-1].tryFull = ticket.showTAll;
			activity.tickets[activity.numberTicket-1].tryOk = ticket.showTTrue;

			String oldPart = (ticket.statistics==null)?"":ticket.statistics;

			ArrayList<String> outList = new ArrayList<String>();
			
            //построчно разбираем статистику, записи разделены символом |
			while(!oldPart.equals("")){
				// Takes the text up to and including the first '|', or all the rest when there is
				// none. replace then drops every occurrence of that chunk, so identical repeated
				// records are collected once. Example: "a;b;1|c;d;3|" yields "a;b;1" and then
				// "c;d;3".
				String tempResults = oldPart.substring(0, (oldPart.indexOf("|")!=-1)?oldPart.indexOf("|")+1:oldPart.length());
				oldPart = oldPart.replace(tempResults, "");
				tempResults = tempResults.replace("|", "");
				outList.add(tempResults);
			}

			activity.tickets[activity.numberTicket-1].lastOk = false;

			if (outList.size() > 0){

				String lastinfo = outList.get(outList.size() - 1).toString();

				// The last record needs at least three ';'-separated fields. Its third field must
				// parse as an int unless it contains the escaped marker text, because the && chain
				// stops before parseInt in that case.
				String fields[] = lastinfo.split(";");
				// Example: a last record "x;12:30;2" sets lastOk. "x;12:30;3", or a second field
				// containing "20:00", "(05:00" or "+05:00", leaves it false.
				if ((fields[2].indexOf("\u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0445")==-1) && (Integer.parseInt(fields[2])<=2) && 
					(fields[1].indexOf("20:00")==-1)&&(fields[1].indexOf("(05:00")==-1)&&(fields[1].indexOf("+05:00")==-1)){
					activity.tickets[activity.numberTicket-1].lastOk = true;
				}
			}
		}
		
    	return null;
    }

    protected void updateProgress(Integer... values){
       super.onProgressUpdate(values);
    }

	protected void showTickets(Void result){
		super.onPostExecute(result);
		
		//заляем список билетов 
        if (activity.numberTicket>=0){
        	Tickets2Activity.setTicketList(new Ticket2[40]);
        	
        	//начнем создавать элементы грид-вью для 2-х УП
        	if (activity.tickets!=null){
        		for (int i=0;i<40;i++) {       	
        			if (activity.tickets[i]==null){
        				activity.onBackPressed();
        			} else {
        		        // A ticket with no attempts gets the gray circle; otherwise it gets green
        		        // if its last record passed and red if not.
        		        Tickets2Activity.getTicketList()[i] = new Ticket2((activity.tickets[i].tryFull==0)? R.drawable.circle_gray:((activity.tickets[i].lastOk)? R.drawable.circle_green:R.drawable.circle_red), 
        		        													  "№"+String.valueOf(i+1), 
        		        													  activity.tickets[i].tryFull+"/"+activity.tickets[i].tryOk, i+1, activity.tickets[i].tryFull, activity.tickets[i].tryOk);
        			}
        		}
        	} else {
        		activity.onBackPressed();
        	}
        	activity.gridView = (GridView) activity.findViewById(R.id.tickets2);
    		if (activity.gridView!=null){

        		// State is saved before the new adapter replaces the old one and restored after,
        		// so the grid keeps its scroll position.
        		Parcelable state = activity.gridView.onSaveInstanceState();
        	 	activity.Sort(Tickets2Activity.getSortOrder(activity), false);
    	        activity.gridView.setAdapter(new Tickets2Adapter(activity));//указываем адаптер для отображения таблицы
    	        activity.gridView.onRestoreInstanceState(state);
    	        activity.gridView.setOnItemClickListener(activity);
    		}
        }
		if (pd!=null) pd.cancel();
	}
}
