/*
 * Walks the pharmacy registration screen, starting from the login page. Region, chain, map point
 * and photo are each chosen on their own screen or popup, and then the text form is filled and
 * submitted. openRegister starts RegisterActivity from the intent the login page fires and keeps
 * its controller, which chooseRegion needs in order to send the screen through a pause and resume.
 * The tests cover a full registration followed by login and the manager's list, the order of the
 * submit checks, an SMS code that is not echoed back, and a phone that is already registered. fill
 * requests a verification code and reads it back through sms, so it has to run before any submit.
 */
package com.selnolin.mama.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selnolin.mama.AppTest;
import com.selnolin.mama.R;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.ui.MainActivity;
import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.login.fragment.LoginFragment02;
import com.selnolin.mama.ui.person.MyYaoDianActivity;
import com.selnolin.mama.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Register a pharmacy.
public class RegisterTest extends AppTest {
    private static final String NEW_TEL = "13611112222";
    /**
     * Kept so that chooseRegion can drive the lifecycle of this same activity after the city
     * screen closes.
     */
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity register;
    private View screen;

    @Before
    public void openRegister() {
        // Storage is reported as mounted before any activity is built, so every screen in the test
        // starts with it in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(page(login, LoginFragment01.class), R.id.tv_register);
        // The register screen is built from the intent the login page actually started, extras
        // included, once it is confirmed to target RegisterActivity.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        register = controller.get();
        screen = root(register);
    }

    /**
     * Fills the text fields, requests a code and types in the one sent to tel, then clicks the
     * agreement box. Each call clicks that box once more, so each test calls fill only once.
     */
    private void fill(String tel, String pwd, String pwd2) throws Exception {
        type(screen, R.id.et_yaodian_name, "新华药店");
        type(screen, R.id.et_daibiaogonghao, "SW001");
        type(screen, R.id.et_dizhi, "中关村大街2号");
        type(screen, R.id.et_lianxiren, "钱店长");
        type(screen, R.id.et_phoneKeHu, "01066668888");
        type(screen, R.id.et_phone, tel);
        click(screen, R.id.get_yzm);
        // The code must be confirmed as sent before sms reads it.
        toastIs("获取验证码成功");
        type(screen, R.id.et_yzm, sms(tel));
        type(screen, R.id.et_pwd, pwd);
        type(screen, R.id.et_pwd2, pwd2);
        click(screen, R.id.cb_argree);
    }

    private void chooseRegion() {
        click(screen, R.id.lay_address);
        LocCityActivity city = next(register, LocCityActivity.class);
        ListView list = (ListView) city.findViewById(R.id.list);
        // 北京市 is picked twice, first as the province and then as the city, because each level is
        // chosen from the same ListView.
        for (String name : new String[]{"北京市", "北京市", "海淀区"}) {
            int position = 0;
            // Linear search over the adapter's items. A name that is not in the list runs past the
            // adapter's end.
            while (!name.equals(list.getAdapter().getItem(position))) {
                position++;
            }
            // getChildAt takes a child index, not an adapter position. The two agree only while
            // the list is unscrolled and the item is among its laid-out children.
            list.performItemClick(list.getChildAt(position), position, position);
        }
        assertTrue(city.isFinishing());
        // Sends the register screen through pause, stop, restart and resume, as when the city
        // screen closes over it. The address is checked only after that cycle.
        controller.pause().stop().restart().resume();
        // The three chosen names, joined without separators.
        assertEquals("北京市北京市海淀区", text(screen, R.id.et_address));
    }

    private void choosePoint() {
        click(screen, R.id.lay_ditu);
        BaiDuMapActivity map = next(register, BaiDuMapActivity.class);
        View mapView = map.findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP at the centre of the map. The map stub covers a 0.1° square from 39.95 N,
        // 116.35 E, so the centre is 39.95 − 0.05 = 39.9 and 116.35 + 0.05 = 116.4. The stub
        // ignores the touch if the view has zero width or height.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
        assertEquals(39.9, Double.parseDouble(Const.lat), 0.001);
        assertEquals(116.4, Double.parseDouble(Const.lon), 0.001);
        click(root(map), R.id.btn_ok);
        assertTrue(map.isFinishing());
    }

    private void takePhoto() {
        click(screen, R.id.img_jia_pic);
        // The application's latest popup, which is the one img_jia_pic just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), R.id.btn_take_photo);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Answers the started intent with RESULT_OK and a 40×30 bitmap under "data", the key under
        // which a capture intent returns its thumbnail. img_pic becoming visible shows that the
        // screen took the image.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(View.VISIBLE, register.findViewById(R.id.img_pic).getVisibility());
    }

    private void chooseChain() throws Exception {
        click(screen, R.id.lay_female);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recy);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Unfiltered, the chain list shows three rows.
                return rows(list).size() == 3;
            }
        });
        type(popup.getContentView(), R.id.et_key_shop, "老百姓");
        click(popup.getContentView(), R.id.tv_search);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The search narrows it to a single chain.
                return rows(list).toString().equals("[老百姓大药房]");
            }
        });
        // Choosing the row toasts its name and closes the popup.
        list.getChildAt(0).performClick();
        assertEquals("老百姓大药房", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void aNewChainPharmacyRegistersAndLogsIn() throws Exception {
        chooseRegion();
        chooseChain();
        choosePoint();
        takePhoto();
        fill(NEW_TEL, "abcd1234", "abcd1234");
        click(screen, R.id.btn_grey);
        toastIs("注册成功");
        assertTrue(register.isFinishing());

        MainActivity home = login(LoginFragment01.class, NEW_TEL, "abcd1234");
        // The stored User_logo is a path under HttpIP.IPurl. A 200 response shows that the path
        // resolves on the server.
        HttpURLConnection logo = (HttpURLConnection) new URL(HttpIP.IPurl + PreferencesUtils.getString(home, "User_logo")).openConnection();
        assertEquals(200, logo.getResponseCode());

        MainActivity manager = login(LoginFragment02.class, MANAGER_TEL, PWD);
        click(root(manager), R.id.btn_yaodian);
        final RecyclerView shops = (RecyclerView) next(manager, MyYaoDianActivity.class).findViewById(R.id.recy);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The new pharmacy comes second, after the seeded one, with its address made of
                // region plus street: 北京市北京市海淀区中关村大街2号.
                return rows(shops).size() == 2 && rows(shops).get(1).startsWith("新华药店 扫码 北京市北京市海淀区中关村大街2号");
            }
        });
    }

    // each check toasts and registers nothing
    @Test
    public void submitChecks() throws Exception {
        // Every text field is filled first, so the only gaps left are region, map point and photo.
        fill(NEW_TEL, "abcd1234", "abcd1234");
        String[][] steps = {{"region", "所在区域不能为空"}, {"point", "地图位置未选取！"}, {"photo", "药店照片上传！"}};
        // Each submit must name the first missing choice, and then that choice is made. The toasts
        // therefore fix the order of the checks: region, then map point, then photo.
        for (String[] step : steps) {
            click(screen, R.id.btn_grey);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            if (step[0].equals("region")) {
                chooseRegion();
            } else if (step[0].equals("point")) {
                choosePoint();
            } else {
                takePhoto();
            }
        }
        String[][] wrong = {{"et_yzm", "000000x", "验证码错误！"}, {"et_pwd", "abc123", "密码长度8~20"},
                {"et_pwd2", "abcd12345", "俩次密码输入不一致!"}};
        // Each case breaks one field, submits, and then restores the field's text, so every other
        // field stays valid. abc123 has 6 characters, below the 8 to 20 the toast asks for. It is
        // reported even though et_pwd2 no longer matches, so length is checked before the match.
        for (String[] field : wrong) {
            // Ids are looked up by resource name, which keeps all the cases in one table.
            int id = register.getResources().getIdentifier(field[0], "id", register.getPackageName());
            String kept = text(screen, id);
            type(screen, id, field[1]);
            click(screen, R.id.btn_grey);
            toastIs(field[2]);
            type(screen, id, kept);
        }
        // None of the failed submits closed the screen.
        assertFalse(register.isFinishing());
    }

    // the code goes to the phone by SMS, and not back to the app
    @Test
    public void theCodeIsNotInTheAnswer() throws Exception {
        String answer = askCode(NEW_TEL);
        // The reply is passed as the failure message, so its text shows when the assertion fails.
        assertTrue(answer, answer.contains("验证码已发送") && !answer.contains(sms(NEW_TEL)));
    }

    @Test
    public void aRegisteredPhoneIsRefused() throws Exception {
        chooseRegion();
        choosePoint();
        takePhoto();
        // fill still expects the code request to succeed for a registered phone; the refusal only
        // comes at submit.
        fill(SHOP_TEL, "abcd1234", "abcd1234");
        click(screen, R.id.btn_grey);
        toastIs("该手机号已注册");
        assertFalse(register.isFinishing());
    }
}
