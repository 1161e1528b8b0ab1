package com.calronix.examgibdd2015;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

//Пейджер для наших фрагментов

    public class ExamActivityFrag$MyFragmentPagerAdapter
        extends FragmentStatePagerAdapter
{
    /**
     * Pages come from the static ExamActivityFrag.tk. The adapter reads it on every getItem and
     * getCount.
     */
    final ExamActivityFrag activity;
    public ExamActivityFrag$MyFragmentPagerAdapter(ExamActivityFrag activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * Tracks the fragments that are alive, keyed by position, so the activity can reach the
     * current page. Entries are removed in destroyItem.
     */
    SparseArray registeredFragments = new SparseArray();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object)
    {
     // POSITION_NONE makes notifyDataSetChanged recreate every page. This is what makes deletions
     // and mode switches show up.
     return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        registeredFragments.remove(position);
    }

    public Fragment getRegisteredFragment(int position) {
        return (Fragment) registeredFragments.get(position);
    }


    @Override
    public Fragment getItem(int position) {

        Ticket ticket = new Ticket(activity);
        //билет с текущим вопросом для фрагмента
        if (ExamActivityFrag.tk.selectedQuests.size() == 0)
            ticket.setTicketQuestion(ExamActivityFrag.tk.ticketQuests.get(position).ticketNumber, ExamActivityFrag.tk.ticketQuests.get(position).questionNumber);
        else
            ticket.setTicketQuestion(ExamActivityFrag.tk.selectedQuests.get(position).ticketNumber, ExamActivityFrag.tk.selectedQuests.get(position).questionNumber);


        // Page numbers start at 1.
        return ExamFragment.newInstance(activity, position + 1, ExamActivityFrag.number, ticket);
    }

    @Override
    public int getCount() {
        // Stays 0 until loading sets dataLoaded, so no page reads tk before it is filled.
        return activity.dataLoaded ? (ExamActivityFrag.tk.selectedQuests.size() == 0 ? ExamActivityFrag.tk.ticketQuests.size() : ExamActivityFrag.tk.selectedQuests.size()) : 0;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader cl) {
    }

    @Override
    public Parcelable saveState() {
      return null;
    }

}
