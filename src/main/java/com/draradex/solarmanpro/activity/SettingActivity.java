/*
 * A settings screen that shows the user's name and portrait and the size of the image disk cache.
 * It offers entries for profile editing, account security, common and message settings, cache
 * clearing and logout. startFrom launches it for result with code 2000, adding the bean under
 * "userInfo" only when it is non-null. onCreate binds the views, registers with EventBus, then
 * lets initView read the local UserBean, the passed bean and the cache size before updateUI. The
 * bean is replaced by results under code 2000 and patched by BindUserEvent for a new mobile number
 * or email. Logout clears login and push state, finishes this screen and restarts the launch
 * activity in a fresh task.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.event.BindUserEvent;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.JpushUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 设置界面
 */
public class SettingActivity extends AbstractActivity {

    /**
     * These views are assigned by SettingActivity_ViewBinding. lyMessageSet has a click handler
     * but no field.
     */
    SubImageButton btnBack;
    SubTextView tvTitle;
    CircleImageView ivPortrait;
    SubTextView tvName;
    SubTextView tvDescribe;
    LinearLayout lyPortrait;
    LinearLayout lyPsw;
    LinearLayout lyCommon;
    SubTextView tvClearCache;
    LinearLayout lyClearCache;
    SubButton btnLogout;

    /**
     * @describe 本地数据库中的用户信息
     */
    private UserBean userBean;

    /**
     * This is null when startFrom was given null. updateUI, onEdit and onEditPsw then return
     * early.
     */
    private GetUserInfoRetBean userInfoRetBean;

    public static void startFrom(Activity sourceAct, GetUserInfoRetBean userInfoRetBean) {
        Bundle bundle = new Bundle();
        if (userInfoRetBean != null) {
            bundle.putParcelable("userInfo", userInfoRetBean);
        }
        // Code 2000 is the same code onActivityResult checks for.
        AppUtil.startActivityForResult_(sourceAct, SettingActivity.class, bundle, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ButterKnife.bind(this);

        // Registration happens after binding because onDataSynEvent calls updateUI, which writes
        // into the views. onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // 本地数据库中的用户信息
        userBean = UserDao.getInStance().getUserBean();
        userInfoRetBean = getIntent().getExtras().getParcelable("userInfo");

        // 获取缓存大小
        String cacheSize = LoadImageUtil.getDiskCacheSize();
        // "0KB" is passed as the alternative text for the cache size.
        tvClearCache.setText(StringUtil.formatStr(cacheSize, "0KB"));

        // 更新ui
        updateUI();

    }

    /**
     * @describe 更新ui
     */
    private void updateUI() {
        // The early returns leave the name and portrait at their layout defaults.
        if (userInfoRetBean == null) {
            return;
        }
        if (userInfoRetBean.getBuser() == null) {
            return;
        }
        String path = userInfoRetBean.getPath();
        GetUserInfoRetBean.BuserBean buserBean = userInfoRetBean.getBuser();
        tvName.setText(StringUtil.formatStr(buserBean.getName()));
        //----------- 加载网络图片 ------------------
        if (path != null && !path.equals("") && buserBean.getPic() != null && !buserBean.getPic().equals("")) {
            // The image source is chosen in the same order as on the profile screen: the network
            // first, when both path and pic are non-empty.
            LoadImageUtil.loadImage(path + buserBean.getPic(), ivPortrait, R.drawable.ic_mine_portrait, ImageScaleType.EXACTLY);
        } else {
            //----------- 直接加载本地缓存图片 -------------
            Boolean isEdit = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO, false);
            // When the flag is false, no default drawable is set here, so the portrait keeps
            // whatever it last showed.
            if (isEdit) {
                try {
                    // With no local user, uid 0 builds the cache tag.
                    long uid = (userBean == null) ? 0 : userBean.getUid();
                    String portTag = LoadImageUtil.createPortraitTag(uid);
                    File file = ImageLoader.getInstance().getDiskCache().get(portTag);
                    // A missing cache entry or an undecodable file leaves the portrait unchanged.
                    if (file != null) {
                        InputStream inputStream = new FileInputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap != null) {
                            ivPortrait.setImageBitmap(bitmap);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除缓存提示对话框
     */
    private void showClearDialog() {
        // The positive button clears the disk cache, then re-reads the size so the label reflects
        // the emptied cache. The negative handler is empty.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(SettingActivity.this)
                .setTitle(mAppContext.getString(R.string.settingactivity_1))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除图片磁盘缓存
                        LoadImageUtil.clearDiskCache();
                        // 获取缓存大小
                        String cacheSize = LoadImageUtil.getDiskCacheSize();
                        tvClearCache.setText(StringUtil.formatStr(cacheSize, "0KB"));
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    /*
     * 注销提示对话框
     */
    private void showLogoutDialog() {
        // The positive button, labelled with R.string.back, runs these steps in order: set
        // IS_LOGOUT to true, log out through UserDao, delete the push alias and tags with argument
        // 1, store "" as PUSH_SN, finish, then restart the app.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(SettingActivity.this)
                .setTitle(mAppContext.getString(R.string.settingactivity_2))
                .setPositiveButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 更新退出保存信息
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_LOGOUT, true);

                        // 退出登录
                        UserDao.getInStance().doLogout();

                        // 删除jpush别名和标签
                        JpushUtil.deleteMyAliasAndTags(mPActivity, 1);

                        // 清空缓存中PushSN
                        SharedPrefUtil.putString(mPActivity, SharedPreKey.PUSH_SN, "");

                        // Finishing first and then starting the launcher intent leaves only the
                        // fresh entry screen.
                        AppUtil.finish_(mPActivity);
                        // 返回到登录界面
                        startToLogin();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    // 以新任务重新启动应用的启动界面
    private void startToLogin() {
        // getLaunchIntentForPackage gives the package's launcher intent. CLEAR_TASK together with
        // NEW_TASK drops every existing activity in the task before starting it.
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 2000 with non-null data is handled, and the bean changes only when a
        // "userInfo" parcelable is present.
        if (requestCode == 2000 && data != null) {
            // 更新本地用户信息之
            Bundle bundle = data.getExtras();
            if (bundle.getParcelable("userInfo") != null) {
                userInfoRetBean = bundle.getParcelable("userInfo");
                updateUI();
            }
        }
    }

    /**
     * Bound to lyPortrait. It needs both a bean and its user part.
     */
    void onEdit() {
        if (userInfoRetBean == null || userInfoRetBean.getBuser() == null) return;
        EditSelfInfoActivity.startFrom(SettingActivity.this, userInfoRetBean);
    }

    /**
     * Bound to lyPsw, with the same precondition as onEdit.
     */
    void onEditPsw() {
        if (userInfoRetBean == null || userInfoRetBean.getBuser() == null) return;
        AccountSecurityActivity.startFrom(SettingActivity.this, userInfoRetBean);
    }

    /**
     * Bound to lyCommon.
     */
    void onCommon() {
        CommonSetActivity.startFrom(mPActivity);
    }

    /**
     * Bound to lyClearCache. Clearing waits for confirmation in the dialog.
     */
    void onClearCache() {
        showClearDialog();
    }

    /**
     * Bound to btnLogout. Nothing changes until the dialog is confirmed.
     */
    void onLogout() {
        showLogoutDialog();
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    /**
     * Bound to lyMessageSet through the binding, which keeps no field for that view.
     */
    void onMessageset() {
        MessageSetActivity.startFrom(mPActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views. Type 2 updates the mobile number and
     * type 1 the email, while any other type changes nothing. updateUI runs in every case, even
     * for a null event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BindUserEvent event) {
        if (event != null && userInfoRetBean != null) {
            if (event.getType() == 2) {// 手机号
                if (userInfoRetBean.getBuser() != null) {
                    userInfoRetBean.getBuser().setMobile(event.getName());
                }
            } else if (event.getType() == 1) {// 邮箱
                if (userInfoRetBean.getBuser() != null) {
                    userInfoRetBean.getBuser().setEmail(event.getName());
                }
            }
        }
        updateUI();
    }

}
