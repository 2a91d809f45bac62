/*
 * Supplies a two-tab login pager whose titles come from mTab and whose count follows its length.
 * Position 0 yields LoginFragment01 and any other position LoginFragment02.
 */
package com.selnolin.mama.adapter.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.login.fragment.LoginFragment02;

public class LoginPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = new String[]{"平台登录", "商务经理登录"};


    public LoginPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built here, but FragmentPagerAdapter only calls this when no fragment
        // is cached for that position.
        return position == 0 ? LoginFragment01.newInstance() : LoginFragment02.newInstance();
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
