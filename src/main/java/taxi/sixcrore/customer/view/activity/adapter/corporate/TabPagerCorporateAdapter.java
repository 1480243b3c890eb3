/*
 * Supplies a two-tab pager of corporate history lists, creating each page from its position and
 * labelling it from a fixed title array.
 */
package taxi.sixcrore.customer.view.activity.adapter.corporate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import taxi.sixcrore.customer.view.fragments.booking.corporate.CorporateHistoryFragment;

public class TabPagerCorporateAdapter extends FragmentStatePagerAdapter {
    /**
     * Its length sets the tab count, so a new title here also needs a matching page in getItem.
     */
    private String[] tabTitles = new String[]{"OnProcess", "Completed"};

    public TabPagerCorporateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Shifts the zero-based position to a one-based type: position 0 gives type 1 and position
        // 1 gives type 2. Any other position falls back to type 1.
        switch (position + 1) {
            case 1:
                fragment = CorporateHistoryFragment.getInstance(1);
                break;
            case 2:
                fragment = CorporateHistoryFragment.getInstance(2);
                break;
            default:
                fragment = CorporateHistoryFragment.getInstance(1);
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
        // Indexes the array directly, so a position must be below the tab count.
        return tabTitles[position];
    }

}
