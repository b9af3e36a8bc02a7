/*
 * Drives the settings screens opened from Alice's Mine tab: editing her name, message switches and
 * temperature unit, choosing the app's language, and logging out. Screens are reached with
 * PlantSession.next; results of finished screens go back by hand through giveBack, since
 * Robolectric does not deliver them. Changes are checked on the server, on freshly built screens,
 * or after a pause and resume. The language test rebuilds the home and settings screens for each
 * choice and reads their titles.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import cn.jpush.android.api.JPushInterface;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.fragment.MineFragment;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /** Logs Alice in and shows her Mine tab once it shows her profile. */
    static MineFragment mineTab() {
        PlantSession.alice();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        MineFragment mine = new MineFragment();
        host.show(mine);
        TextView name = mine.getView().findViewById(R.id.tvName);
        CloudRule.await(() -> "Alice Chen".contentEquals(name.getText()));
        return mine;
    }

    /** Opens the settings through the Mine tab's settings row. */
    static SettingActivity settings() {
        MineFragment mine = mineTab();
        CloudRule.click(mine.getView().findViewById(R.id.lySet));
        return PlantSession.next(mine.getActivity(), SettingActivity.class);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    static void giveBack(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @Test
    public void editsTheNameMessagesAndTemperatureUnit() {
        SettingActivity settings = settings();
        CloudRule.click(settings.lyPortrait);
        EditSelfInfoActivity edit = PlantSession.next(settings, EditSelfInfoActivity.class);
        CloudRule.click(edit.lyName);
        SingleEditTextActivity name = PlantSession.next(edit, SingleEditTextActivity.class);
        // A name of only a space is refused with a toast and the screen stays open.
        name.et1.setText(" ");
        CloudRule.click(name.tvFinish);
        assertEquals(name.getString(R.string.singleedittextactivity_2), CloudRule.latestToast());
        name.et1.setText("Alice Wang");
        CloudRule.click(name.tvFinish);
        CloudRule.await(name::isFinishing);
        giveBack(edit, name);
        CloudRule.click(edit.btnBack);
        // Backing out of the edit screen gives its result to settings, which then shows the new
        // name.
        giveBack(settings, edit);
        assertEquals("Alice Wang", settings.tvName.getText().toString());
        AtomicReference<GetUserInfoRetBean> info = new AtomicReference<>();
        UserServiceImpl.getUserInfo(1, settings).subscribe(info::set);
        CloudRule.await(() -> info.get() != null);
        assertEquals("Alice Wang", info.get().getBuser().getName());

        // Seeded: e-mail notices on, SMS off. Switching SMS on is saved; a new screen reads it back.
        CloudRule.click(settings.findViewById(R.id.lyMessageSet));
        MessageSetActivity messages = PlantSession.next(settings, MessageSetActivity.class);
        CloudRule.click(messages.findViewById(R.id.ly_1));
        MessageSetDetailActivity detail = PlantSession.next(messages, MessageSetDetailActivity.class);
        // The seeded e-mail switch must read as on before SMS is touched, showing the settings
        // loaded.
        CloudRule.await(detail.swEmail::isOn);
        CloudRule.click(detail.swSms);
        String saved = detail.getString(R.string.ctrlactivity_11);
        CloudRule.await(() -> saved.equals(CloudRule.latestToast()));
        // A new screen built from the same intent reloads the settings from the server, so it
        // shows whether the SMS switch was saved.
        MessageSetDetailActivity again = Robolectric.buildActivity(MessageSetDetailActivity.class,
                detail.getIntent()).setup().get();
        CloudRule.await(again.swSms::isOn);

        CloudRule.click(settings.lyCommon);
        // Kept as a controller so the screen can be paused and resumed after the unit is chosen.
        ActivityController<CommonSetActivity> common = Robolectric.buildActivity(CommonSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        CloudRule.click(common.get().ly1);
        TempUnitSetActivity unit = PlantSession.next(common.get(), TempUnitSetActivity.class);
        // Row 1 of the unit list is picked, which closes that screen at once.
        CloudRule.clickRow(unit.lv, 1);
        assertTrue(unit.isFinishing());
        // The unit label is refreshed on resume, so pausing and resuming shows the new choice.
        common.pause().resume();
        assertEquals(common.get().getString(R.string.commonsetactivity_4), common.get().tvTempUnit.getText().toString());
    }

    /** The texts of the home screen's tab titles. */
    private static List<String> tabTitles(View view, List<String> found) {
        if (view.getId() == R.id.tv && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabTitles(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void theLanguageChosenInSettingsTranslatesTheHomeAndSettingsScreens() {
        SettingActivity settings = settings();
        // Rows of the language list: system, Chinese, English, Portuguese.
        String[][] languages = {{"1", "首页", "我的", "设置"}, {"3", "Início", "Perfil", "Configurações"}, {"2", "Home", "Me", "Settings"}};
        for (String[] language : languages) {
            CloudRule.click(settings.lyCommon);
            CommonSetActivity common = PlantSession.next(settings, CommonSetActivity.class);
            CloudRule.click(common.ly2);
            LanguageSetActivity list = PlantSession.next(common, LanguageSetActivity.class);
            CloudRule.clickRow(list.lv, Integer.parseInt(language[0]));
            Intent restart = shadowOf(list).getNextStartedActivity();
            // Choosing a language restarts the home screen with FLAG_ACTIVITY_CLEAR_TASK set.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            List<String> titles = tabTitles(home.getWindow().getDecorView(), new ArrayList<>());
            // The titles go into the failure message so a wrong language shows what was found.
            assertTrue(titles.toString(), titles.contains(language[1]) && titles.contains(language[2]));
            // Settings is rebuilt from its intent so its title is read in the new language, and
            // the next round starts from it.
            settings = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
            assertEquals(language[3], settings.tvTitle.getText().toString());
        }
    }

    @Test
    public void logoutForgetsTheSessionAndRestartsTheApp() {
        SettingActivity settings = settings();
        // Building the home screen sets the push alias the test checks before logout.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("PSN-2001", JPushInterface.getAlias());
        CloudRule.click(settings.btnLogout);
        CloudRule.click(ShadowDialog.getLatestDialog().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_positive));
        assertTrue(settings.isFinishing());
        // Logout clears the user id but keeps the account name for the next login.
        assertTrue(UserDao.getInStance().getUserBean().getUid() <= 0);
        assertEquals("alice@sunrise.example", UserDao.getInStance().getUserBean().getAccount());
        assertNull(JPushInterface.getAlias());
        // The push alias and tags are cleared as well.
        assertTrue(JPushInterface.getTags().isEmpty());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The app restarts at the home screen with its task cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
