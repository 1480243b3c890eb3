/*
 * Gives a ViewPager one full-size ImageView page for each drawable id in the given array, using
 * the View-based PagerAdapter callbacks. Pages are added to and removed from the pager directly,
 * and no state is saved. Every page is reported as POSITION_NONE, so notifyDataSetChanged rebuilds
 * all pages.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SplashViewPagerAdapter extends PagerAdapter {


    int[] mSplashImageArray;
    Activity mActivity;

    public SplashViewPagerAdapter(Activity activity, int[] imgArra) {
        this.mSplashImageArray = imgArra;
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        // One page per array entry; a null array throws here.
        return mSplashImageArray.length;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ImageView view = null;
        try {
            view = new ImageView(mActivity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The image is added at child index 0 of the pager.
            view.setImageResource(mSplashImageArray[position]);
            ((ViewPager) collection).addView(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * The page object is the ImageView itself, so it is removed directly.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are identified by identity, because instantiateItem returns the view itself as the
        // key.
        return arg0 == ((View) arg1);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page whenever the adapter is
        // notified of a change.
        return POSITION_NONE;
    }
}
