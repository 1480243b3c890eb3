/*
 * Supplies a three-tab pager of water booking history lists titled Pending, Delivered and
 * Cancelled, creating each page from its position.
 */
package taxi.sixcrore.customer.view.activity.adapter.water;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import taxi.sixcrore.customer.view.fragments.booking.water.WaterBookingHistoryFragment;

public class TabPagerWaterAdapter extends FragmentStatePagerAdapter {
    /**
     * Its length of three sets the tab count and must match the cases in getItem.
     */
    private String[] tabTitles = new String[]{"Pending", "Delivered","Cancelled"};

    public TabPagerWaterAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Maps positions 0, 1 and 2 to types 1, 2 and 3. Any other position falls back to type 1.
        switch (position + 1) {
            case 1:
                fragment = WaterBookingHistoryFragment.getInstance(1);
                break;
            case 2:
                fragment = WaterBookingHistoryFragment.getInstance(2);
                break;
            case 3:
                fragment = WaterBookingHistoryFragment.getInstance(3);
                break;
            default:
                fragment = WaterBookingHistoryFragment.getInstance(1);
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
        // A position must be below the tab count, because the array is indexed directly.
        return tabTitles[position];
    }

}
