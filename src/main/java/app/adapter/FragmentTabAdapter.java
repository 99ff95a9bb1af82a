/*
 * Holds tab fragments and their titles in matching order for a ViewPager. It also keeps a
 * title-to-fragment map so a caller can fetch a tab's fragment by its label.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Kept beside the two lists. With a duplicate title, both fragments stay in the lists but the
     * map holds only the one added later.
     */
    private final HashMap<String, Fragment> fragmentsByTitle = new HashMap<>();

    public FragmentTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        fragmentsByTitle.put(title, fragment);
    }

    public Fragment getFragment(String title) {
        return fragmentsByTitle.get(title);
    }

    public void clear(){
        fragments.clear();
        titles.clear();
        fragmentsByTitle.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance itself, so getFragment(title) and the pager refer
        // to the same object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
