/*
 * Backs a three-tab pager with one TaxiHistoryFragment per tab, created through getInstance with
 * the tab index plus one; titles come from a fixed array. getItem builds a new instance on each
 * call, and FragmentStatePagerAdapter decides when to call it.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import taxi.sixcrore.customer.view.fragments.booking.TaxiHistoryFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length sets the tab count, and its order must match getItem: "Pending" at index 0
     * maps to getInstance(1).
     */
    private String[] tabTitles = {"Pending","Completed","AllTrips"};

    public TabPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment;
        // Shifting by one maps indexes 0, 1 and 2 to 1, 2 and 3; any other index falls back to
        // getInstance(1).
        switch (index+1){
            case 1:
                fragment = TaxiHistoryFragment.getInstance(1);
                break;
            case 2:
                fragment = TaxiHistoryFragment.getInstance(2);
                break;
            case 3:
                fragment = TaxiHistoryFragment.getInstance(3);
                break;
            default:
                fragment = TaxiHistoryFragment.getInstance(1);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed directly, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
