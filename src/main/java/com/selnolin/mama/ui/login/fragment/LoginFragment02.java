/*
 * Same login form as LoginFragment01 with isEmployee false, so it sends shangwu_login and hides
 * the register link.
 */
package com.selnolin.mama.ui.login.fragment;

// 商务经理登录
public class LoginFragment02 extends LoginFragment01 {

    public static LoginFragment02 newInstance() {
        return new LoginFragment02();
    }

    @Override
    protected boolean isEmployee() {
        return false;
    }
}
