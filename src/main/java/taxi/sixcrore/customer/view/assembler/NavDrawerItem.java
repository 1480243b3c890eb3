/*
 * Immutable drawer row value: both fields are set once in the constructor and afterwards only read
 * through the getters.
 */
package taxi.sixcrore.customer.view.assembler;

/**
 * One navigation drawer row: its title and the drawable id of its icon.
 */
public class NavDrawerItem {

    private final String mTitle;
    private final int mIcon;

    public NavDrawerItem(String title, int icon) {
        this.mTitle = title;
        this.mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }
}
