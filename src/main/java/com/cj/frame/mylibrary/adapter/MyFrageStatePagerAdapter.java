/*
 * Serves a fixed list of fragments as pager pages, with the page count equal to the list's size.
 */
package com.cj.frame.mylibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments: page i is list[i].
 */
public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> list;

    public MyFrageStatePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // The list is kept by reference, so getItem and getCount read whatever the caller's list
        // holds at that moment.
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
