/*
 * Shared base for Robolectric tests that run the app's screens against an AppServer started in the
 * same process. Before each test, the server starts on a port the system picks, HttpIP is pointed
 * at it and the Const location fields are cleared; after each test the server stops. Helpers
 * click, type and read views, pump the main looper until a condition holds, and follow started
 * activities with next. login, scan and checkMember chain these into the steps the tests repeat.
 */
package com.selnolin.mama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.share.Params;
import com.selnolin.mama.ui.MainActivity;
import com.selnolin.mama.ui.login.LoginActivity;
import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.saoma.PreSaoMaActivity;
import com.selnolin.mama.ui.saoma.SaoMaActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// The app against the server stand-in, started in-process on a free port.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Phone numbers of the pharmacy and manager accounts the tests log in with, both using PWD.
     */
    protected static final String SHOP_TEL = "13700000000", MANAGER_TEL = "13900000000", PWD = "12345678";
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getPort reports the one chosen.
        server = new AppServer(0);
        server.start();
        // IPurl is the base that relative image paths are appended to; IP is the API endpoint that
        // requests post to.
        HttpIP.IPurl = "http://127.0.0.1:" + server.getPort() + "/";
        HttpIP.IP = HttpIP.IPurl + "api";
        // These Const fields are static and would otherwise carry one test's location values into
        // the next.
        Const.pName = Const.cName = Const.tName = Const.lat = Const.lon = Const.fanwei = null;
        Const.m_lat = Const.m_lon = 0.0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // asks for an SMS code as the registration screen does; returns the server's answer
    protected static String askCode(String tel) throws Exception {
        Request<String> request = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
        request.add("action", "yaodian_code");
        request.add("tel", DESUtil.encode(Params.DESKEY, tel));
        // Blocks until the answer arrives, so no looper pumping is needed.
        return NoHttp.startRequestSync(request);
    }

    // the code that the server stand-in sent to this phone by SMS
    protected String sms(String tel) {
        // Reads the server's private codes map by reflection; the result is null if no code was
        // sent to that number.
        return ReflectionHelpers.<Map<String, String>>getField(server, "codes").get(tel);
    }

    // runs the main thread until done holds, while the requests in flight are answered
    protected static void until(Callable<Boolean> done) throws Exception {
        // At most 400 rounds with 10 ms sleeps, about 4 seconds plus looper work. The looper is
        // idled before each check so responses posted to the main thread are delivered before done
        // is evaluated.
        for (int i = 0; i < 400; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void toastIs(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs what the click posted, such as validation toasts, before the caller asserts.
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    // the view of the first fragment of exactly this class
    protected static View page(FragmentActivity activity, Class<?> fragment) {
        // Idling first commits pending fragment transactions. The class must match exactly, so
        // asking for LoginFragment01 never returns a LoginFragment02.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment) {
                return f.getView();
            }
        }
        throw new AssertionError(fragment + " not shown in " + activity.getSupportFragmentManager().getFragments());
    }

    // the rows a list shows, each row's texts joined
    protected static List<String> rows(RecyclerView list) {
        // A detached RecyclerView creates no rows until it is measured and laid out; 1080×4000 px
        // is room for every row the tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    String inner = texts(group.getChildAt(i));
                    // Only visible children count, and a space is added only between two non-empty
                    // texts. Hidden or empty views therefore leave no double spaces, e.g.
                    // "药品：板蓝根颗粒 数量：1".
                    texts.append(texts.length() > 0 && !inner.isEmpty() ? " " : "").append(inner);
                }
            }
        }
        return texts.toString();
    }

    // the activity that this one started last, created and shown
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // On failure, the message shows the latest toast, which usually says why no screen opened.
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on the new activity, using the intent it was started
        // with.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void logout() {
        // commit rather than apply, so the cleared login state is on disk before the next screen
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("HRZY", 0).edit().clear().commit();
    }

    // logs in from the launcher's tab (LoginFragment01 pharmacy, LoginFragment02 manager) and opens the home screen
    protected static MainActivity login(Class<? extends LoginFragment01> tab, String tel, String pwd) throws Exception {
        // A stored login would make LoginActivity forward to the home screen at once, so it is
        // cleared first.
        logout();
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View page = page(login, tab);
        type(page, R.id.et_phone, tel);
        type(page, R.id.et_pwd, pwd);
        // Reset so a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        click(page, R.id.btn_login);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // After a refused login no MainActivity was started, so next throws AssertionError;
        // passwordChange relies on this.
        return next(login, MainActivity.class);
    }

    protected static Bitmap photoOf(String code) throws Exception {
        // A CODE_128 barcode drawn as 300×80 black-and-white pixels, which SaoMaActivity's decoder
        // reads back.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 300, 80);
        Bitmap photo = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                photo.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return photo;
    }

    protected static String scan(final SaoMaActivity scanner, Bitmap photo) throws Exception {
        ShadowToast.reset();
        click(root(scanner), R.id.btn_saoma);
        Intent camera = shadowOf(scanner).getNextStartedActivity();
        // The photo is returned under the "data" extra, where SaoMaActivity looks for the camera
        // thumbnail.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Any toast ends the wait: either the server's msg or the no-barcode message.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    // a member check, then the scanner for that member
    protected static SaoMaActivity checkMember(PreSaoMaActivity check) throws Exception {
        type(root(check), R.id.et_phone, "13800000001");
        click(root(check), R.id.btn_yzm);
        toastIs("会员验证成功");
        // After a successful check, the member's name appears in tv_yzm.
        assertEquals("张明", text(root(check), R.id.tv_yzm));
        click(root(check), R.id.btn_go_saoma);
        return next(check, SaoMaActivity.class);
    }
}
