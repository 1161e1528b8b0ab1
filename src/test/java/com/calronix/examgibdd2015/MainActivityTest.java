/*
 * Checks what MainActivity does on start: copying tickets.db, writing default settings, moving old
 * category values and replacing an older database while keeping its statistics. Also checks which
 * screen each button or menu item starts.
 */
package com.calronix.examgibdd2015;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {


    @Test
    public void firstStartCopiesTheDatabaseWritesDefaultsAndSetsUpBilling() throws Exception {
        MainActivity main = Screens.launch();

        assertTrue(main.getDatabasePath("tickets.db").exists());
        // A first start must store cat 3, n_ticket 1 and comm 1, show the cat3 subtitle, have
        // billing ready and leave the premium label empty.
        assertEquals(3, Screens.settings().getInt("cat", 0));
        assertEquals(1, Screens.settings().getInt("n_ticket", 0));
        assertEquals(1, Screens.settings().getInt("comm", 0));
        assertEquals(main.getString(R.string.cat3), main.getSupportActionBar().getSubtitle());
        assertTrue(MainActivity.billingReady);
        assertEquals("", ((TextView) main.findViewById(R.id.premiumLabel)).getText().toString());
    }

    @Test
    public void storedOldCategoriesMoveToTheNewTickets() throws Exception {
        // Each pair is the stored category and the one expected after launch: 1 becomes 3, 2
        // becomes 4, and 4 is left as is.
        int[][] cases = {{1, 3}, {2, 4}, {4, 4}};
        for (int[] c : cases) {
            Screens.settings().edit().putInt("cat", c[0]).commit();
            Screens.launch();
            assertEquals(c[1], Screens.settings().getInt("cat", 0));
        }
    }

    @Test
    public void anOlderDatabaseIsReplacedAndKeepsItsStatistics() throws Exception {
        MainActivity main = Screens.launch();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("tickets.db").getPath(), null, 0);
        ContentValues stats = new ContentValues();
        stats.put("show_t_all", 2);
        stats.put("statistics", "01.01.2026;10:00;1;19");
        // Statistics are written on ticket 5's rows so they can be checked after the replacement.
        db.update("tickets", stats, "ticket=5 and ABCD=4", null);
        ContentValues version = new ContentValues();
        // The topic of ticket 42 question 1 carries the database version; writing an older one
        // makes createDataBase replace the file.
        version.put("topic", "ver.2.10");
        db.update("tickets", version, "ticket=42 and question=1", null);
        db.close();

        new DBHelper(main).createDataBase();

        db = SQLiteDatabase.openDatabase(main.getDatabasePath("tickets.db").getPath(), null, 0);
        Cursor c = db.rawQuery("select topic from tickets where ticket=42 and question=1", null);
        c.moveToFirst();
        // The replaced file carries the newer version, yet question 3 of ticket 5 still has the
        // statistics written before.
        assertEquals("ver.2.11", c.getString(0));
        c.close();
        c = db.rawQuery("select show_t_all, statistics from tickets where ticket=5 and question=3 and ABCD=4", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        assertEquals("01.01.2026;10:00;1;19", c.getString(1));
        c.close();
        db.close();
    }

    @Test
    public void eachButtonAndMenuItemStartsItsScreen() throws Exception {
        MainActivity main = Screens.launch();
        Object[][] cases = {
                {R.id.exambutton, ExamActivityFrag.class, 0},
                {R.id.quickExamButton, ExamActivityFrag.class, 41},
                {R.id.ticketsbutton, Tickets2Activity.class, 0},
                {R.id.pddbutton, PDDActivity.class, 0},
                {R.id.settings, SettingActivity.class, 0},
                {R.id.demo, ExamActivityFrag.class, 42}};
        for (Object[] c : cases) {
            int id = (Integer) c[0];
            // Ids found in the layout are clicked as views, and the rest as menu items. Each case
            // gives the expected screen and number extra.
            if (main.findViewById(id) != null) Screens.click(main, id);
            else shadowOf(main).clickMenuItem(id);
            Screens.assertStarts(main, (Class<?>) c[1], (Integer) c[2]);
        }
        // With n_ticket 2 the tickets button opens TicketsActivity instead of Tickets2Activity.
        Screens.settings().edit().putInt("n_ticket", 2).commit();
        Screens.click(main, R.id.ticketsbutton);
        assertEquals(TicketsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
