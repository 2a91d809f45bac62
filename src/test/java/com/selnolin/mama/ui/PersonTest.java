/*
 * Takes a pharmacy account through the personal centre after one scan: profile, points total and
 * history, and messages. Also covers the password change with its forced logout, cache clearing
 * under the storage permission, and the rows FirstAdapter binds. person opens the personal centre
 * from the home screen and waits until the points total has loaded.
 */
package com.selnolin.mama.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.selnolin.mama.AppTest;
import com.selnolin.mama.R;
import com.selnolin.mama.adapter.jifen.FirstAdapter;
import com.selnolin.mama.bean.DrugListD;
import com.selnolin.mama.bigImage.ImagePagerActivity;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.ui.login.LoginActivity;
import com.selnolin.mama.ui.login.fragment.LoginFragment01;
import com.selnolin.mama.ui.message.MessagesActivity;
import com.selnolin.mama.ui.person.ModPwdActivity;
import com.selnolin.mama.ui.person.MyJifenActivity;
import com.selnolin.mama.ui.person.PersonActivity;
import com.selnolin.mama.ui.saoma.PreSaoMaActivity;
import com.selnolin.mama.ui.setting.SetttingActivity;
import com.selnolin.mama.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Password, personal centre, points, messages, settings, FirstAdapter.
public class PersonTest extends AppTest {
    /**
     * Compared as a list with what the dispatcher requested, so the order matters.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static PersonActivity person(MainActivity home) throws Exception {
        click(root(home), R.id.btn_person);
        final PersonActivity person = next(home, PersonActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !text(root(person), R.id.tv_jifen).isEmpty();
            }
        });
        return person;
    }

    @Test
    public void personalCentrePointsAndMessages() throws Exception {
        MainActivity home = login(LoginFragment01.class, SHOP_TEL, PWD);
        click(root(home), R.id.btn_saoma);
        // One scanned drug gives the account its points: a total of 3 and one history row with +3,
        // as asserted below.
        scan(checkMember(next(home, PreSaoMaActivity.class)), photoOf("6902345678909"));
        PersonActivity person = person(home);
        View screen = root(person);
        // Six profile fields are joined into one string, so a mismatch shows all of them at once.
        assertEquals("康宁药店 赵店长 SW001 个体药店 北京市北京市朝阳区建国路1号 13700000000",
                text(screen, R.id.et_shop) + " " + text(screen, R.id.et_name) + " " + text(screen, R.id.et_gonghao) + " "
                        + text(screen, R.id.et_leixing) + " " + text(screen, R.id.et_address) + " " + text(screen, R.id.et_phone));
        assertEquals("3", text(screen, R.id.tv_jifen));

        click(screen, R.id.img_pic);
        // The viewer gets the full address: IPurl plus the relative logo path stored at login.
        assertArrayEquals(new String[]{HttpIP.IPurl + PreferencesUtils.getString(person, "User_logo")},
                next(person, ImagePagerActivity.class).getIntent().getStringArrayExtra("image_urls"));

        click(screen, R.id.lay_jifen);
        final MyJifenActivity points = next(person, MyJifenActivity.class);
        // The total is asserted without waiting; only the list needs the server's answer.
        assertEquals("3", text(root(points), R.id.tv_jifen));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows((RecyclerView) points.findViewById(R.id.recy)).toString().equals("[药品：板蓝根颗粒 数量：1 积分：+3]");
            }
        });

        click(screen, R.id.lay_message);
        final MessagesActivity messages = next(person, MessagesActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                String rows = rows((RecyclerView) messages.findViewById(R.id.recy)).toString();
                // Only the start of the row is fixed, so startsWith is used.
                return rows.startsWith("[扫码成功：板蓝根颗粒，积分+3 ");
            }
        });
    }

    @Test
    public void passwordChange() throws Exception {
        PersonActivity person = person(login(LoginFragment01.class, SHOP_TEL, PWD));
        click(root(person), R.id.lay_modPwd);
        ModPwdActivity modPwd = next(person, ModPwdActivity.class);
        View screen = root(modPwd);
        type(screen, R.id.et_oldpwd, "wrong-pwd");
        type(screen, R.id.et_newpwd1, "new123");
        type(screen, R.id.et_newpwd2, "new124");
        click(screen, R.id.btn_modpwd_sure);
        // Checked locally in order: mismatch first, then length. new12 has 5 characters, below the
        // 6–20 range.
        assertEquals("俩次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_newpwd1, "new12");
        type(screen, R.id.et_newpwd2, "new12");
        click(screen, R.id.btn_modpwd_sure);
        assertEquals("密码长度6~20", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_newpwd1, "new123");
        type(screen, R.id.et_newpwd2, "new123");
        click(screen, R.id.btn_modpwd_sure);
        // The old password is checked by the server.
        toastIs("原密码错误");

        type(screen, R.id.et_oldpwd, PWD);
        click(screen, R.id.btn_modpwd_sure);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The loading ProgressDialog is also an AlertDialog, so it is excluded in order to
                // wait for the confirmation dialog.
                return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming logs out: isLogin becomes 2, User_ID is removed and the push alias is set to
        // empty.
        assertEquals(2, PreferencesUtils.getInt(modPwd, "isLogin"));
        assertEquals(null, PreferencesUtils.getString(modPwd, "User_ID"));
        assertEquals("", modPwd.getSharedPreferences("jpush", 0).getString("alias", null));
        next(modPwd, LoginActivity.class);

        login(LoginFragment01.class, SHOP_TEL, "new123");
        try {
            login(LoginFragment01.class, SHOP_TEL, PWD);
            // IllegalStateException rather than AssertionError, so the catch below cannot swallow
            // it.
            throw new IllegalStateException("the old password logged in");
        } catch (AssertionError refused) {
            assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void clearingTheCacheNeedsStorage() throws Exception {
        SetttingActivity settings = Robolectric.setupActivity(SetttingActivity.class);
        File cached = new File(settings.getCacheDir(), "picasso-cache/1.jpg");
        // Both calls return true only when the nested directory and file are new, mirroring an
        // image-cache entry.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        click(root(settings), R.id.btn_clear);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions));
        // Both permissions are denied, so the dispatcher calls onDenied and the file remains.
        settings.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未获得存储权限，无法清除缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());

        // asked again after a refusal: the rationale dialog, whose cancel denies
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        ShadowToast.reset();
        click(root(settings), R.id.btn_clear);
        // With a rationale due, the click shows this dialog instead of requesting the permission.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("未获得存储权限，无法清除缓存", ShadowToast.getTextOfLatestToast());

        shadowOf(settings.getApplication()).grantPermissions(STORAGE);
        // Granting and forwarding the result runs onNeed, which empties the cache tree.
        settings.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("图片缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void firstAdapterBindsDrugs() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        DrugListD drugs = new Gson().fromJson("{\"data\":[{\"name\":\"阿莫西林胶囊\",\"guige\":\"0.25g*24粒\",\"logo\":\"a.jpg\"},"
                + "{\"name\":\"板蓝根颗粒\",\"guige\":\"10g*20袋\",\"logo\":\"b.jpg\"}]}", DrugListD.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new FirstAdapter(host, R.layout.drug_item, drugs.getData()));
        // Each row joins a drug's name and specification; the logo adds no text.
        assertEquals("[阿莫西林胶囊 0.25g*24粒, 板蓝根颗粒 10g*20袋]", rows(list).toString());
    }
}
