/*
 * Runs the main screen as a three-tab host: tab 0 shows HomeFragment, tab 1 opens an add dialog,
 * and tab 2 shows MineFragment unless tourist mode is on, in which case a just-clicked tab sends
 * the user to login. On creation it builds the tabs, creates a MigrationPresenter with
 * viewCallback attached, may forward to login, and then asks the presenter for migration account
 * info. The presenter answers through viewCallback, which drives a chain of dialogs: suggestion,
 * notice, time-slot choice, submit and status messages. The presenter must exist before any
 * request and is detached in onDestroy.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.dialog.HomeAddDialog;
import com.draradex.solarmanpro.fragment.HomeFragment;
import com.draradex.solarmanpro.fragment.MineFragment;
import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;
import com.draradex.solarmanpro.migration.presenter.IMigrationViewCallback;
import com.draradex.solarmanpro.migration.presenter.MigrationPresenter;
import com.draradex.solarmanpro.migration.widget.DefaultDialog;
import com.draradex.solarmanpro.migration.widget.SuccessDialog;
import com.draradex.solarmanpro.migration.widget.TimeListDialog;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.JpushUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.yingzhen.tab.FragmentTabHost;
import com.yingzhen.tab.TabView;

import java.util.List;

@Route(path = "/com/draradex/solarmanpro/activity/MainActivity", group = "main")
public class MainActivity extends AbstractActivity {

    private long lastUid = -1;

    /**
     * Because super is not called, nothing, including fragment manager state, is written to
     * outState, so the tabs are always rebuilt in onCreate rather than restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    public static void startFrom(Activity activity) {
        // The extras Bundle passed here is empty.
        AppUtil.startActivity_(activity, MainActivity.class, new Bundle());
    }

    @BindView(R.id.tabhost)
    FragmentTabHost fragmentTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come before initView, which uses the bound fragmentTabHost.
        // initPresenter must come before getMigrationAccountInfo, or migrationPresenter would
        // still be null.
        ActivityManager.getStackManager().pushActivity(this);

        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        initView();
        initPresenter();
        toLogin();
        getMigrationAccountInfo();
    }

    private void toLogin() {
        // The extra defaults to false, so a launch without it stays on this screen.
        boolean toLogin = getIntent().getBooleanExtra("toLogin", false);
        if (toLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK clears the current task, including this activity, and
            // starts LoginActivity fresh. onCreate still goes on to request migration info
            // afterwards.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("toLogin", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the push registration follows any change in tourist mode. For a
        // logged-in user, both the alias and the tags are set to the same push SN.
        if (AuthorizationUtil.isTouristModel()) {
            JpushUtil.deleteMyAliasAndTags(mAppContext, 1);
        } else {
            JpushUtil.setMyAliasAndTags(mAppContext, AppUtil.getPushSn(mAppContext), AppUtil.getPushSn(mAppContext));
        }
    }

    private void initView() {
        // setup must run before any addFragment call.
        fragmentTabHost.setup(getApplicationContext(), getSupportFragmentManager());
        fragmentTabHost.addFragment(0, HomeFragment.class, createTabView(R.drawable.selector_btn_home, mAppContext.getString(R.string.mainactivity_1), true), true, null);
        // No fragment class is given for index 1, so it shows no page; its tap is handled by the
        // just-clicked listener below.
        fragmentTabHost.addFragment(1, null, createTabView(R.drawable.btn_add, mAppContext.getString(R.string.mainactivity_2), false), false, null);
        // 游客模式，禁用掉Mine
        if (AuthorizationUtil.isTouristModel()) {
            fragmentTabHost.addFragment(2, null, createTabView(R.drawable.selector_btn_mine, mAppContext.getString(R.string.mainactivity_3), false), false, null);
        } else {
            fragmentTabHost.addFragment(2, MineFragment.class, createTabView(R.drawable.selector_btn_mine, mAppContext.getString(R.string.mainactivity_3), false), true, null);
        }

        fragmentTabHost.setOnTabDoubleClickedListener(new FragmentTabHost.OnTabDoubleClickedListener() {
            @Override
            public void onTabDoubleClicked(int index) {
                // The lookup relies on each fragment being tagged with its tab index as a string,
                // for example index 2 gives "2". Fragments that are missing or not
                // AbstractFragment are ignored.
                Fragment fragment = fragManager.findFragmentByTag(index + "");
                if (fragment != null && fragment instanceof AbstractFragment) {
                    AbstractFragment abstractFragment = (AbstractFragment) fragment;
                    abstractFragment.onDoubleClickedUpdate();
                }
            }
        });
        fragmentTabHost.setOnTabChangedListener(new FragmentTabHost.OnTabChangedListener() {
            @Override
            public void onTabChanged(int oldIndex, int currIndex) {
                Fragment fragment = fragManager.findFragmentByTag(currIndex + "");
                if (fragment != null && fragment instanceof AbstractFragment) {
                    AbstractFragment abstractFragment = (AbstractFragment) fragment;
                    abstractFragment.onUpdate();
                }
            }
        });
        fragmentTabHost.setOnTabJustClickedListener(new FragmentTabHost.OnTabJustClickedListener() {
            @Override
            public void onTabJustClicked(int index) {
                // In tourist mode any just-clicked tab opens login. Otherwise only index 1 reacts,
                // by showing HomeAddDialog under the tag "FragmentDialog".
                if (AuthorizationUtil.isTouristModel()) {
                    LoginActivity.startFrom(mPActivity);
                } else {
                    if (index == 1) {
                        dialog = new HomeAddDialog();
                        dialog.singletonShow(fragManager, "FragmentDialog");
                    }
                }
            }
        });

        // Home is selected only after all listeners are registered.
        setCurrentTab(0);
    }

    private void initPresenter() {
        migrationPresenter = new MigrationPresenter(mPActivity);
        migrationPresenter.attachView(viewCallback);
    }

    private TabView createTabView(int res, String str, boolean selected) {
        // The view is inflated with no parent, and the cast assumes the layout's root is a
        // TabView.
        TabView tabView = (TabView) LayoutInflater.from(mAppContext).inflate(R.layout.tab_view_layout, null, false);
        ImageView imageView = tabView.findViewById(R.id.iv);
        imageView.setImageResource(res);
        TextView textView = tabView.findViewById(R.id.tv);
        textView.setText(str);
        imageView.setImageResource(res);
        tabView.setSelected(selected);
        tabView.setSelected(selected);
        return tabView;
    }

    public void setCurrentTab(int currentTab) {
        fragmentTabHost.setCurrentTab(currentTab);
    }

    private HomeAddDialog dialog;
    private MigrationPresenter migrationPresenter;
    /**
     * The presenter reports each migration step through these methods. Every status dialog is
     * routed through otherDialog with a numeric code chosen here.
     */
    private IMigrationViewCallback viewCallback = new IMigrationViewCallback() {
        @Override
        public void eligibility(boolean eligibility) {

        }

        @Override
        public void showSuggestToMigrationDialog() {
            applyForDialog();
        }

        @Override
        public void showTimeListDialog(List<TimeQuantum> timeQuantumList) {
            timeListDialog(timeQuantumList);
        }

        @Override
        public void showNoTimeListToast() {
            // Code 1 matches no title branch in otherDialog, so this dialog shows a message only.
            otherDialog(getString(R.string.migration_no_time), 1);
        }

        @Override
        public void showNoMigrationDialog() {
            // The presenter's transfer range is inserted into the format string, and the text is
            // shown as status 2.
            String range = migrationPresenter.getTransferDto().getRange();
            String submitSuccess = String.format(getString(R.string.migration_submit_success), range);
            otherDialog(submitSuccess, 2);
        }

        @Override
        public void showMigrationingDialog() {
            // Status 3 is the only code whose confirm button reports back to the presenter.
            otherDialog(getString(R.string.migration_loading), 3);
        }

        @Override
        public void showMigrationSuccessDialog() {
            new SuccessDialog(mPActivity).show();
        }

        @Override
        public void showMigrationFailedDialog() {
            otherDialog(getString(R.string.migration_failed), 5);
        }

        @Override
        public void requestError(String msg) {
            ToastUtil.showShort(mPActivity, msg);
        }
    };

    private void getMigrationAccountInfo() {
        migrationPresenter.getMigrationAccountInfo();
    }

    /**
     * The advice text is rendered as HTML. Confirming leads to noticeDialog and then to a
     * time-list request.
     */
    private void applyForDialog() {
        DefaultDialog dialog = new DefaultDialog(mPActivity);
        TextView textFirst = dialog.getMessageWidget();
        textFirst.setText(Html.fromHtml(getString(R.string.migration_advice)));
        dialog.setPositive(getString(R.string.migration_apply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dialog is the local DefaultDialog, which shadows the HomeAddDialog field.
                dialog.dismiss();
                noticeDialog();
            }
        });
        dialog.show();
    }

    private void noticeDialog() {
        DefaultDialog dialog = new DefaultDialog(mPActivity);
        dialog.setTitle(getString(R.string.migration_notice_title));
        dialog.setMessage(getString(R.string.migration_notice));
        dialog.setPositive(getString(R.string.config_choose_route_activity_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The presenter replies with either showTimeListDialog or showNoTimeListToast.
                getTimeList();
            }
        });
        dialog.show();
    }

    private void getTimeList() {
        migrationPresenter.getMigrationTimeList();
    }

    private void timeListDialog(List<TimeQuantum> timeQuantumList) {
        // The chosen slot is held only as the adapter's select index.
        final TimeListDialog dialog = new TimeListDialog(mPActivity);
        dialog.setTimeList(timeQuantumList);
        dialog.setOnSelectListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Redraws the list so the new selection is highlighted.
                dialog.getTimeListAdapter().setSelectIndex(position);
                dialog.getTimeListAdapter().notifyDataSetChanged();
            }
        });
        dialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whichever slot the adapter currently marks as selected, then closes the
                // dialog.
                TimeQuantum timeQuantum = dialog.getTimeListAdapter().getTimeQuantumList().get(dialog.getTimeListAdapter().getSelectIndex());
                MainActivity.this.submit(timeQuantum);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void submit(TimeQuantum timeQuantum) {
        migrationPresenter.submit(timeQuantum);
    }

    /**
     * migrationStatus picks the title and its colour: 2 is submitted, 3 is migrating and 5 is
     * failed. Any other value, such as 1, leaves the title unset. The parameter is final because
     * the click listener captures it.
     */
    private void otherDialog(String message, final int migrationStatus) {
        DefaultDialog dialog = new DefaultDialog(mPActivity);
        if (migrationStatus == 2) {
            dialog.setTitle(getString(R.string.migration_submit_success_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.plant_storage_elec_con_gen_color));
        } else if (migrationStatus == 3) {
            dialog.setTitle(getString(R.string.migration_loading_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.blue_3));
        } else if (migrationStatus == 5) {
            dialog.setTitle(getString(R.string.migration_failed_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.red));
        }
        dialog.setMessage(message);
        dialog.setPositive(getString(R.string.config_inner_gprs_step1_activity_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (migrationStatus == 3) {
                    // Acknowledging the in-progress message tells the presenter the user has been
                    // prompted.
                    migrationPresenter.setPromptMigrationing();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initPresenter. It is called before super.onDestroy while the
        // presenter is still set up.
        migrationPresenter.detachView();
        super.onDestroy();
    }

}
