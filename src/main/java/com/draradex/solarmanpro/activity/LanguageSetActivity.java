package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Single-choice list of app languages: follow the system, Chinese, English, Portuguese, stored
 * under LAN as 0, 1, 2 and 10. Choosing another language applies it (MyApplication) and restarts
 * the app's launch screen in a new task, so every screen shows the new language.
 */
public class LanguageSetActivity extends AbstractActivity {

    /** The LAN value of each list row, in row order. */
    private static final int[] LANGUAGES = {0, 1, 2, 10};

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * The title comes from the caller and is shown as the screen title.
     */
    public static void startFrom(Activity startor, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AppUtil.startActivity_(startor, LanguageSetActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkable_lv_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(StringUtil.formatStr(getIntent().getStringExtra("title"), ""));
        // The same labels as CommonSetActivity shows for the chosen language.
        String[] names = {mAppContext.getString(R.string.commonsetactivity_1),
                mAppContext.getString(R.string.commonsetactivity_2), "English", "Português"};
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.checkable_lv_item_view, names));
        // Read once when the screen opens. 0 (follow the system) is the default, and a stored
        // value not in LANGUAGES leaves no row checked.
        final int current = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN, 0);
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i] == current) {
                lv.setItemChecked(i, true);
            }
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Picking the language already in use only closes the screen, so the app is not
                // restarted for nothing.
                if (LANGUAGES[pos] == current) {
                    AppUtil.finish_(mPActivity);
                } else {
                    changeLanguage(LANGUAGES[pos]);
                }
            }
        });
    }

    private void changeLanguage(int language) {
        // Stored before the restart, so the screens started afterwards read the new value.
        SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN, language);
        ((MyApplication) getApplication()).setApplicationLanguage(language);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            // No launcher declared in the manifest: open the home screen by name.
            intent = new Intent().setClassName(this, "com.draradex.solarmanpro.activity.MainActivity");
        }
        // CLEAR_TASK works only together with NEW_TASK. It removes every old screen, so none is
        // left showing the previous language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.finish_(mPActivity);
        startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
