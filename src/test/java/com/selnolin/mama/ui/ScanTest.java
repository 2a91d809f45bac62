/*
 * Exercises the manager's pharmacy list and the shop's barcode scanning through Robolectric
 * activities, logging in afresh in each test and following each screen that a click starts.
 * managerAt fakes the GPS fix before logging in as the manager, so the scan button's distance
 * check can be tried at chosen offsets. myPharmacies opens the list and returns only once its one
 * seeded row is shown. register skips the UI and posts a registration straight to HttpIP.IP, which
 * gives the paging test rows that the list then has to fetch. Conditions that depend on server
 * replies are handed to until as Callables, and lists are compared through the row texts that rows
 * gives.
 */
package com.selnolin.mama.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.mama.AppTest;
import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.R;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.share.Params;
import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.login.fragment.LoginFragment02;
import com.selnolin.mama.ui.person.MyYaoDianActivity;
import com.selnolin.mama.ui.saoma.PreSaoMaActivity;
import com.selnolin.mama.ui.saoma.SaoMaActivity;
import com.selnolin.mama.ui.wuxiaoma.WuxiaomaActivity;
import com.selnolin.mama.ui.wuxiaoma.fragment.ErciPagerFragment;
import com.selnolin.mama.ui.wuxiaoma.fragment.WuxiaoPagerFragment;
import com.selnolin.mama.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// My pharmacies, member check and scan, second scans and invalid codes.
public class ScanTest extends AppTest {
    /**
     * Both are 13-digit codes with a valid EAN-13 check digit. For DRUG the first twelve digits,
     * weighted 1,3,1,3…, sum to 128, so the check digit is 10 − 8 = 2. For NO_DRUG the sum is 92,
     * giving 8. DRUG earns points on its first scan and NO_DRUG is answered as an invalid code.
     */
    private static final String DRUG = "6901234567892", NO_DRUG = "1234567890128";

    // the manager's home, with the device this far north of the seeded pharmacy
    private MainActivity managerAt(double metresNorth) throws Exception {
        // The location is faked through the shadow LocationManager before login, so a last known
        // GPS fix is already in place when the manager's screens start.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // One degree of latitude is about 111195 m on a sphere of radius 6371 km, so this turns
        // the offset into degrees: 1500 m adds 0.01349° and 500 m adds 0.0045°. Longitude stays
        // fixed, so the device moves due north of 39.905, 116.405.
        here.setLatitude(39.905 + metresNorth / 111195);
        here.setLongitude(116.405);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return login(LoginFragment02.class, MANAGER_TEL, PWD);
    }

    /**
     * Opens the list from the home button and returns the activity only after its first row
     * matches, so callers can click that row's children at once.
     */
    private static MyYaoDianActivity myPharmacies(MainActivity home) throws Exception {
        click(root(home), R.id.btn_yaodian);
        final MyYaoDianActivity shops = next(home, MyYaoDianActivity.class);
        // The expected row is the seeded pharmacy's fields joined by spaces, and listShows
        // compares the whole list, so an extra row or a changed field fails the match.
        listShows(shops.findViewById(R.id.recy), "[康宁药店 扫码 北京市北京市朝阳区建国路1号 2024-05-10 赵店长 13700000000]");
        return shops;
    }

    /**
     * Compares the complete list, in order, as its toString renders it, such as "[a, b]"; "[]"
     * therefore expects no rows at all.
     */
    private static void listShows(View list, final String rows) throws Exception {
        final RecyclerView recy = (RecyclerView) list;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.equals(rows(recy).toString());
            }
        });
    }

    @Test
    public void myPharmaciesSearchAndFilter() throws Exception {
        MyYaoDianActivity shops = myPharmacies(managerAt(0));
        View screen = root(shops);
        type(screen, R.id.et_key, "新华");
        click(screen, R.id.tv_search);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // An empty result is detected by ll_wushuju becoming visible; the list itself is
                // not read here.
                return shops.findViewById(R.id.ll_wushuju).getVisibility() == View.VISIBLE;
            }
        });
        type(screen, R.id.et_key, "康宁");
        click(screen, R.id.tv_search);
        // A second search on the same screen brings the one row back, so the empty state does not
        // stick once a search matches again.
        listShows(shops.findViewById(R.id.recy), "[康宁药店 扫码 北京市北京市朝阳区建国路1号 2024-05-10 赵店长 13700000000]");
        // registration month: this month has none
        click(screen, R.id.rb_byTime);
        // The month picker is the latest dialog. Pressing its positive button without turning the
        // wheels accepts the month it opened on.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        listShows(shops.findViewById(R.id.recy), "[]");

        // a name search with a second page: scrolling adds the rest of its matches, none twice
        for (int i = 1; i <= 12; i++) {
            // i = 1..11 registers 仁心药房1 to 仁心药房11, and i = 12 registers 百草堂大药房, which must not
            // match 仁心. Phones run from 13600000011 to 13600000022, all eleven digits and all
            // distinct, since a phone already registered is refused.
            register(i < 12 ? "仁心药房" + i : "百草堂大药房", "136000000" + (10 + i));
        }
        // The month filter is still selected at this point, so name mode is chosen again before
        // searching.
        click(screen, R.id.rb_byName);
        type(screen, R.id.et_key, "仁心");
        click(screen, R.id.tv_search);
        final RecyclerView recy = shops.findViewById(R.id.recy);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The first page holds ten of the eleven matches, so the test waits for exactly 10
                // before scrolling.
                return rows(recy).size() == 10;
            }
        });
        // A RecyclerView that is not attached has no size. Measuring and laying it out at 1080×300
        // px gives it a viewport, so scrollBy has laid-out rows to move. The 100000 px scroll is
        // far more than ten rows take, which carries the list to its end.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 300);
        recy.scrollBy(0, 100000);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(recy).size() > 10;
            }
        });
        // Every row must start with 仁心药房 and its first word must be new to the set, so a row
        // fetched twice fails, and so does 百草堂大药房. Eleven distinct names then show that both pages
        // arrived in full.
        Set<String> names = new HashSet<>();
        for (String row : rows(recy)) {
            assertTrue(row, row.startsWith("仁心药房") && names.add(row.split(" ")[0]));
        }
        assertEquals(11, names.size());
    }

    // registers a pharmacy under the manager's staff number, as the registration screen sends it
    private void register(String name, String tel) throws Exception {
        // Sends the request synchronously through NoHttp, bypassing the registration screen
        // entirely.
        Request<String> request = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
        request.add("action", "yaodian_reg");
        request.add("gonghao", "SW001");
        request.add("name", name);
        // The phone is sent DES-encoded with Params.DESKEY, while askCode and sms below take it in
        // plain form.
        request.add("tel", DESUtil.encode(Params.DESKEY, tel));
        // A code has to be requested first. sms then reads the code sent to this phone, and it
        // goes in as yzm.
        askCode(tel);
        request.add("yzm", sms(tel));
        // The reply only has to contain the success phrase; other text around it is allowed.
        assertTrue(NoHttp.startRequestSync(request).contains("注册成功"));
    }

    @Test
    public void theDistanceGate() throws Exception {
        // 1500 m north must be refused and 500 m allowed, so the limit lies somewhere between the
        // two.
        MyYaoDianActivity far = myPharmacies(managerAt(1500));
        ((RecyclerView) far.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.tv_saoma).performClick();
        assertEquals("距离药店太远，禁止扫码！", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal stops the flow rather than only warning.
        assertNull(shadowOf(far).getNextStartedActivity());

        // Logging in again after moving the fix makes the second attempt run at 500 m.
        MyYaoDianActivity near = myPharmacies(managerAt(500));
        ((RecyclerView) near.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.tv_saoma).performClick();
        PreSaoMaActivity check = next(near, PreSaoMaActivity.class);
        SaoMaActivity scanner = checkMember(check);
        assertEquals("扫码成功：阿莫西林胶囊，积分+5", scan(scanner, photoOf(DRUG)));
    }

    @Test
    public void memberCheckRefusals() throws Exception {
        MainActivity home = login(LoginFragment01.class, SHOP_TEL, PWD);
        click(root(home), R.id.btn_saoma);
        PreSaoMaActivity check = next(home, PreSaoMaActivity.class);
        View screen = root(check);
        click(screen, R.id.btn_go_saoma);
        assertEquals("未对会员验证或验证失败！", ShadowToast.getTextOfLatestToast());
        // a member checked before does not stand for the next phone, wrong or unknown
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.btn_yzm);
        toastIs("会员验证成功");
        type(screen, R.id.et_phone, "");
        click(screen, R.id.btn_yzm);
        assertEquals("请输入会员手机号!", ShadowToast.getTextOfLatestToast());
        // 1380000 has only seven digits, so it fails the number format. 13800000009 below is well
        // formed but has no member.
        type(screen, R.id.et_phone, "1380000");
        click(screen, R.id.btn_yzm);
        assertEquals("手机号码输入错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "13800000009");
        click(screen, R.id.btn_yzm);
        toastIs("该会员不存在");
        // After an unknown member, tv_yzm stays empty and the scanner is still refused, even
        // though 13800000001 passed a moment earlier.
        assertEquals("", text(screen, R.id.tv_yzm));
        click(screen, R.id.btn_go_saoma);
        assertEquals("未对会员验证或验证失败！", ShadowToast.getTextOfLatestToast());

        // the server decodes uid with the appsecret the user was given, and no other
        PreferencesUtils.putString(home, "User_appSecret", "0123456789abcdef0123456789abcdef");
        click(root(home), R.id.btn_saoma);
        check = next(home, PreSaoMaActivity.class);
        type(root(check), R.id.et_phone, "13800000001");
        click(root(check), R.id.btn_yzm);
        toastIs("身份验证失败，请重新登录");
        // The back button closes the check screen itself.
        click(root(check), R.id.back);
        assertTrue(check.isFinishing());
    }

    // the three outcomes of a scan, then the second scan and the invalid code in their tabs
    @Test
    public void scansAndTheirRecords() throws Exception {
        MainActivity home = login(LoginFragment01.class, SHOP_TEL, PWD);
        click(root(home), R.id.btn_saoma);
        SaoMaActivity scanner = checkMember(next(home, PreSaoMaActivity.class));
        // Same member, same drug: the first scan earns 5 points and the text is echoed in
        // tv_result, the repeat earns nothing, and NO_DRUG is refused as an invalid code.
        assertEquals("扫码成功：阿莫西林胶囊，积分+5", scan(scanner, photoOf(DRUG)));
        assertEquals("扫码成功：阿莫西林胶囊，积分+5", text(root(scanner), R.id.tv_result));
        assertEquals("二次扫码，不积分", scan(scanner, photoOf(DRUG)));
        assertEquals("无效条形码，不积分", scan(scanner, photoOf(NO_DRUG)));
        // A plain white 300×80 image has no bars to find, which gives the unrecognised reply.
        Bitmap blank = Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("未识别到条形码，请重新扫码", scan(scanner, blank));

        click(root(home), R.id.btn_wuxiao);
        WuxiaomaActivity records = next(home, WuxiaomaActivity.class);
        // The two tab titles appear next to each other in the screen's texts.
        assertTrue(texts(root(records)).contains("二次扫码 无效条形码"));
        // Each tab must hold exactly one row, starting with its code and a space: DRUG under
        // second scans and NO_DRUG under invalid codes. The first scan and the blank image
        // therefore add no row to either tab.
        for (Class<?> tab : Arrays.asList(ErciPagerFragment.class, WuxiaoPagerFragment.class)) {
            final View list = page(records, tab).findViewById(R.id.recy);
            final String code = tab == ErciPagerFragment.class ? DRUG : NO_DRUG;
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return rows((RecyclerView) list).size() == 1 && rows((RecyclerView) list).get(0).startsWith(code + " ");
                }
            });
        }
    }
}
