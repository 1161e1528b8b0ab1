/*
 * Summarises one ticket's history: the total and successful try counts come from a Ticket, and
 * lastOk says whether the last '|'-separated entry passes the checks StatisticsAdapter uses to
 * colour an entry green.
 */
package com.calronix.examgibdd2015;

import android.content.Context;

import java.util.ArrayList;

public class Tickets {
    public int number;
    public int tryFull;
    public int tryOk;
    public boolean lastOk;

    public Tickets(Context context, int num) {
        this.number = num;
        Ticket ticket = new Ticket(context);
        ticket.setTicketQuestion(number, 1);
        this.tryFull = ticket.showTAll;
        this.tryOk = ticket.showTTrue;
        String statistics = (ticket.statistics == null) ? "" : ticket.statistics;
        ArrayList<String> stat = new ArrayList<String>();
        while (!statistics.equals("")) {
            String st = statistics.substring(0, statistics.indexOf("|") != -1 ? statistics.indexOf("|") + 1 : statistics.length());
            statistics = statistics.substring(st.length());
            stat.add(st.replace("|",""));
        }
        // Stays false when there is no history. The last entry needs at least three ';'-separated
        // fields, or line[2] is out of range. For "d;t;2", lastOk is true if t contains none of
        // the three time substrings.
        lastOk = false;
        if (stat.size() > 0) {
            String[] line = stat.get(stat.size() - 1).toString().split(";");
            if (line[2].indexOf("дополнительных") == -1 && Integer.parseInt(line[2]) <= 2 && line[1].indexOf("20:00") == -1 && line[1].indexOf("(05:00") == -1
                    && line[1].indexOf("+05:00") == -1 ) { lastOk = true; }
        }
    }
}
