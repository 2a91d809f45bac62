/*
 * Checks the launcher screen, logging in as each role, and the refusals the login form gives. A
 * pharmacy login shows the scan button and hides the pharmacy button, and a manager login does the
 * reverse. The login is remembered, so a new LoginActivity forwards straight to MainActivity.
 * Empty fields are refused before any request is sent; wrong credentials, or a pharmacy number on
 * the manager tab, are refused by the server.
 */
package com.selnolin.mama.ui;

import android.view.View;

import com.selnolin.mama.AppTest;
import com.selnolin.mama.R;
import com.selnolin.mama.ui.login.LoginActivity;
import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.login.fragment.LoginFragment02;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Start, log in, home by role.
public class LoginTest extends AppTest {

    // also the README's start command: the launcher's screen, its texts printed
    @Test
    public void launcherShowsBothLoginTabs() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        String screen = texts(root(login));
        // Printed so the screen's texts appear in the test output.
        System.out.println("LoginActivity shows: " + screen);
        assertTrue(screen, screen.contains("平台登录") && screen.contains("商务经理登录") && screen.contains("平台注册"));
    }

    @Test
    public void bothRolesReachTheirHomeAndStayLoggedIn() throws Exception {
        MainActivity shop = login(LoginFragment01.class, SHOP_TEL, PWD);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.btn_saoma).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.btn_yaodian).getVisibility());

        MainActivity manager = login(LoginFragment02.class, MANAGER_TEL, PWD);
        assertEquals(View.GONE, manager.findViewById(R.id.btn_saoma).getVisibility());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btn_yaodian).getVisibility());

        // The preferences from the last login survive, so LoginActivity finishes itself at once
        // and starts MainActivity.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginsStayOnTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View page = page(login, LoginFragment02.class);
        click(page, R.id.btn_login);
        // Checked locally: the toast is already there after click's idle, with no server round
        // trip.
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phone, MANAGER_TEL);
        click(page, R.id.btn_login);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_pwd, "wrong-pwd");
        click(page, R.id.btn_login);
        // This one goes to the server, so toastIs waits for the answer.
        toastIs("手机号或密码错误");
        // a pharmacy's account is no manager's
        type(page(login, LoginFragment01.class), R.id.et_phone, MANAGER_TEL);
        type(page, R.id.et_pwd, PWD);
        type(page, R.id.et_phone, SHOP_TEL);
        // The previous refusal left the same toast text, which would end toastIs before the new
        // answer arrives.
        ShadowToast.reset();
        click(page, R.id.btn_login);
        toastIs("手机号或密码错误");
        assertFalse(login.isFinishing());
    }
}
