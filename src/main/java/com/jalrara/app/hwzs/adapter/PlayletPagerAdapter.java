/*
 * Feeds a ViewPager a fixed list of fragments with matching tab titles. It copes with a null or
 * empty fragment list and with missing titles. Both setPrimaryItem forms record the current page
 * index before deferring to the state adapter.
 */
package com.jalrara.app.hwzs.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PlayletPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Last position passed to either setPrimaryItem form.
     */
    private int curFgIndex;
    private List<Fragment> fragmentList;
    public List<String> titles;
    public PlayletPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentList = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // A null or empty list gives null instead of throwing; a non-empty list still needs i
        // below its size.
        return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(i) : null;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles itself must not be null. A position past its end, or a null title, gives an empty
        // label; e.g. three fragments with two titles leave the third tab blank.
        return (position < this.titles.size() && this.titles.get(position) != null) ? this.titles.get(position) : "";
    }

    // Pages are kept alive; nothing is removed from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    @Override
    public void setPrimaryItem( View container, int position, Object object) {
        this.curFgIndex = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        this.curFgIndex = position;
        super.setPrimaryItem(container, position, object);
    }

}
