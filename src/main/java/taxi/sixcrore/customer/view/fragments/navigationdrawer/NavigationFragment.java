/*
 * Builds the navigation drawer: a header with the user's name, number, profile and cover photos, a
 * six-entry menu list, and a book button. Text comes from PrefUtils and from string and icon
 * resource arrays. Logged-in users see the profile header, and everyone else sees the guest text
 * instead. Menu taps and the book button go to an OnNavigationItemClickListener supplied by the
 * host, while taps on either photo open ProfileActivity and finish the host. Photos are reloaded
 * from the media directory in onCreateView, onResume, onPause and refreshData, so a changed photo
 * appears the next time one of these runs.
 */
package taxi.sixcrore.customer.view.fragments.navigationdrawer;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.ImageDecoder;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.RoundedImageView;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;
import taxi.sixcrore.customer.view.activity.ProfileActivity;
import taxi.sixcrore.customer.view.activity.adapter.NavigationAdapter;
import taxi.sixcrore.customer.view.assembler.NavDrawerItem;

public class NavigationFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mDrawerListView;
    private TextView mMenuUserNameTextView, mMenuMobileNoTextView;
    private LinearLayout mMenuRelativel;
    private NavigationAdapter mNavigationAdapter;
    /**
     * Set by the host through setNavigationItemClickListener; onItemClick skips forwarding while
     * it is null, but the book-button branch of onClick does not check it.
     */
    private OnNavigationItemClickListener mNavigationItemClickListener;
    private Button mBookButton;
    private ImageButton mProfilePhotoImageButton, mProfileCoverImageButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        mDrawerListView = (ListView) root.findViewById(R.id.list_slidermenu);
        mDrawerListView.setOnItemClickListener(this);
        mMenuRelativel = (LinearLayout) root.findViewById(R.id.menu_profile_relative);
        mMenuUserNameTextView = (TextView) root.findViewById(R.id.menu_username_txt);
        mMenuMobileNoTextView = (TextView) root.findViewById(R.id.menu_mobileno_txt);
        mBookButton = (Button) root.findViewById(R.id.frag_nav_book);
        mBookButton.setOnClickListener(this);
        mProfilePhotoImageButton = (ImageButton) root.findViewById(R.id.menu_img_Profile);
        mProfilePhotoImageButton.setOnClickListener(this);
        mProfileCoverImageButton= (ImageButton) root.findViewById(R.id.menu_img_CoverProfile);
        mProfileCoverImageButton.setOnClickListener(this);
        TextView mMenuGuestOption = (TextView) root.findViewById(R.id.menu_navigation_txt);
        mMenuUserNameTextView.setText(PrefUtils.getUserName());
        mMenuMobileNoTextView.setText(PrefUtils.getUserNumber());
        mMenuUserNameTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mMenuMobileNoTextView.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mBookButton.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        mMenuGuestOption.setTypeface(TypefaceUtil.robotoFont(getActivity()));

        // Login state is read only here, so the header-or-guest choice holds until the view is
        // created again.
        if (PrefUtils.isUserLoggedIn()) {
            mMenuRelativel.setVisibility(View.VISIBLE);
            mMenuGuestOption.setVisibility(View.GONE);

        } else {
            mMenuGuestOption.setVisibility(View.VISIBLE);
            mMenuRelativel.setVisibility(View.GONE);
        }

        mNavigationAdapter = new NavigationAdapter(getActivity(), getNavigationItems());
        PrefUtils.setUserAmount(PrefUtils.getUserAmount());
        mDrawerListView.setAdapter(mNavigationAdapter);
        mMenuRelativel.setOnClickListener(this);
        setProfilePhoto();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        setProfilePhoto();
    }

    /**
     * Looks for files whose names start with the user id followed by profile_photo.jpg or
     * cover_photo.jpg. If several match, the last one listed wins, and listFiles promises no
     * order. Both photos are decoded at 1/8 of their width and height, 1/64 of the pixels; for
     * example, a 2400x1600 photo becomes 300x200.
     */
    private void setProfilePhoto() {
        try {
            if(UIUtils.getMediaPath()!= null){
            File imagePath =new File(UIUtils.getMediaPath());
            // listFiles returns null when the path is not a readable directory; the loop then
            // throws NullPointerException, the catch below absorbs it, and both buttons keep their
            // current images.
            File[] files = imagePath.listFiles();
            String profile_photo_path = "";
            String cover_photo_path = "";
            for (File file : files) {
                if (file.getName().startsWith(PrefUtils.getUserId()+"profile_photo.jpg")) {
                    profile_photo_path = file.getAbsolutePath();
                }
                if (file.getName().startsWith(PrefUtils.getUserId()+"cover_photo.jpg")) {
                    cover_photo_path = file.getAbsolutePath();
                }
            }

                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inSampleSize=8;
                    // An empty path means no file matched, so the button keeps its current image;
                    // the same holds when decoding returns null.
                    if (profile_photo_path.length() > 0) {
                        Bitmap profilePhotoBitmap = BitmapFactory.decodeFile(profile_photo_path,options);
                        if (profilePhotoBitmap != null) {
                            // The sampled bitmap is cropped by RoundedImageView with size 280
                            // before it is shown.
                            Bitmap background = RoundedImageView.getCroppedBitmap(profilePhotoBitmap, 280);
                            mProfilePhotoImageButton.setImageBitmap(background);
                        }
                    }

                    if (cover_photo_path.length() > 0) {
                        // Its result serves only as a null check; the image actually shown comes
                        // from a second decode by ImageDecoder, requested at 200 by 200.
                        Bitmap coverPhotoBitmap = BitmapFactory.decodeFile(cover_photo_path,options);
                        if(coverPhotoBitmap!= null) {
                        mProfileCoverImageButton.setImageBitmap(ImageDecoder.decodeSampledBitmapFromUri(cover_photo_path, 200, 200));
                         }
                    }

            }} catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this before the user can press the book button, since onClick uses the listener without
     * a null check.
     */
    public void setNavigationItemClickListener(OnNavigationItemClickListener navigationItemClickListener) {
        this.mNavigationItemClickListener = navigationItemClickListener;
    }

    /**
     * Redraws the menu rows and reloads the photos; the adapter is still null before onCreateView
     * has run.
     */
    public void refreshData() {
        if (mNavigationAdapter != null) {
            mNavigationAdapter.notifyDataSetChanged();
        }
        setProfilePhoto();
    }

    /**
     * Forwards the list position with no data Bundle, then marks the row checked and scrolls to
     * it; with no listener set, the tap is ignored entirely, check mark included.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mNavigationItemClickListener != null) {
            mNavigationItemClickListener.onNavigationItemClick(position, null);
            mDrawerListView.setItemChecked(position, true);
            mDrawerListView.setSelection(position);
        }
    }

    /**
     * Reads exactly the first six entries of nav_drawer_items and nav_drawer_icons, so both arrays
     * need at least six elements or an index goes out of bounds. An icon entry that is not a
     * resource yields -1. The TypedArray is recycled once read and must not be used after that.
     */
    private List<NavDrawerItem> getNavigationItems() {

        String navMenuTitles[] = getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        List<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcons.getResourceId(5, -1)));
        navMenuIcons.recycle();
        return navDrawerItems;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.menu_img_CoverProfile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getActivity().finish();
                break;
            case R.id.menu_img_Profile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getActivity().finish();
                break;

            case R.id.frag_nav_book:
                // Sends 6, one past the last menu index 5, so the listener can tell the book
                // button apart from the list rows.
                mNavigationItemClickListener.onNavigationItemClick(6, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ONRESUME ", PrefUtils.getUserName()
                + PrefUtils.getUserNumber() + PrefUtils.getUserAmount());
        // Re-reads the name and number that onCreateView set only once, so values saved while the
        // drawer was hidden show on return.
        mMenuUserNameTextView.setText(PrefUtils.getUserName());
        mMenuMobileNoTextView.setText(PrefUtils.getUserNumber());
        PrefUtils.setUserAmount(PrefUtils.getUserAmount());
        setProfilePhoto();
    }

    /**
     * groupPosition is a menu row index from 0 to 5, or 6 for the book button; this fragment
     * always passes null as data.
     */
    public interface OnNavigationItemClickListener {
        void onNavigationItemClick(int groupPosition, Bundle data);
    }
}
