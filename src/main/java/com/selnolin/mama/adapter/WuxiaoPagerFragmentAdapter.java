/*
 * Supplies a two-tab pager whose titles come from mTab and whose page count follows its length.
 * Position 0 yields ErciPagerFragment and any other position WuxiaoPagerFragment.
 */
package com.selnolin.mama.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnolin.mama.ui.wuxiaoma.fragment.ErciPagerFragment;
import com.selnolin.mama.ui.wuxiaoma.fragment.WuxiaoPagerFragment;

public class WuxiaoPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = new String[]{"二次扫码", "无效条形码"};


    public WuxiaoPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built here, but FragmentPagerAdapter only calls this when it has no
        // fragment cached for that position.
        return position == 0 ? ErciPagerFragment.newInstance() : WuxiaoPagerFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 throw ArrayIndexOutOfBoundsException.
        return mTab[position];
    }
}
