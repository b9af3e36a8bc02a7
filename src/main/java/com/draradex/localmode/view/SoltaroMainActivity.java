package com.draradex.localmode.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.R;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery/ESS local mode for the device named by the "device" extra (the logger SN): a parameters
 * tab and a debugging tab. The parameters tab opens after the identity dialog: the password makes
 * the session professional (all directories and items), skipping keeps it ordinary. The debugging
 * tab needs the password. Nothing in the app starts this screen.
 */
public class SoltaroMainActivity extends AbstractActivity implements View.OnClickListener {

    /** Compared with the trimmed input of the identity dialogs. */
    private static final String PASSWORD = "000000";

    /**
     * Tab indexes are also positions in the fragments list, so initFragment must add the fragments
     * in this order.
     */
    private static final int TAB_PARAMETERS = 0;
    private static final int TAB_DEBUGGING = 1;

    private String device;

    private TextView tvParameters;
    private TextView tvDebugging;

    private final List<Fragment> fragments = new ArrayList<>();
    /** The tab shown, or -1 before the identity dialog has been answered. */
    private int fragmentPosition = -1;

    /**
     * Neither flag is ever reset while the activity lives.
     */
    private boolean professional;
    private boolean debuggingUnlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_activity_main);

        Intent intent = getIntent();
        device = intent.getStringExtra("device");

        initWidget();
        // Fragments restored by the manager after recreation are removed, because new instances
        // are created below and the identity dialog starts again.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only fragments in the tab container are removed, and null entries are skipped.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.layoutContent) {
                    transaction.remove(f);
                }
            }
            transaction.commit();
        }
        initFragment();
        // The screen always opens with the identity dialog for the parameters tab, after
        // recreation as well.
        showIdentityDialog(TAB_PARAMETERS);
    }

    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.logger);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(device);

        tvParameters = (TextView) findViewById(R.id.tvParameters);
        tvParameters.setOnClickListener(this);
        tvDebugging = (TextView) findViewById(R.id.tvDebugging);
        tvDebugging.setOnClickListener(this);
    }

    /** The tabs' fragments, in tab order; both read the device from their arguments. */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("device", device);

        Fragment parameters = new ParametersFragment();
        parameters.setArguments(bundle);
        fragments.add(parameters);

        Fragment debugging = new DebuggingFragment();
        debugging.setArguments(bundle);
        fragments.add(debugging);
    }

    /**
     * True once the password has been entered; ParametersFragment reads it when it is created to
     * decide which directories and items it shows.
     */
    public boolean isProfessional() {
        return professional;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvParameters) {
            // Until a tab has been shown, the parameters tab asks for identity again instead of
            // opening.
            if (fragmentPosition == -1) {
                showIdentityDialog(TAB_PARAMETERS);
            } else {
                // Once any tab has been shown, parameters opens without asking; if debugging was
                // opened first, parameters stays ordinary.
                setTab(TAB_PARAMETERS);
            }
        } else if (id == R.id.tvDebugging) {
            // The password is asked only until it has been entered once in this activity.
            if (debuggingUnlocked) {
                setTab(TAB_DEBUGGING);
            } else {
                showIdentityDialog(TAB_DEBUGGING);
            }
        }
    }

    /**
     * Asks for the password before opening a tab. For the parameters tab "skip" opens it without
     * professional mode; for the debugging tab only the password opens it. A wrong password is
     * refused with a toast and the dialog stays open; empty input does nothing.
     */
    private void showIdentityDialog(final int tab) {
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(getString(R.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        // On the debugging dialog the negative button only closes it, leaving the tab shown
        // before.
        dialog.setNegative(getString(tab == TAB_PARAMETERS ? R.string.skip : R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (tab == TAB_PARAMETERS) {
                            setTab(TAB_PARAMETERS);
                        }
                    }
                });
        dialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String text) {
                if (TextUtil.isEmpty(text)) {
                    return;
                }
                // The text is trimmed before comparing, so surrounding spaces are accepted.
                if (!PASSWORD.equals(text.trim())) {
                    new CustomToast.Builder(SoltaroMainActivity.this)
                            .message(getString(R.string.wrong_password))
                            .build()
                            .show();
                    return;
                }
                dialog.dismiss();
                if (tab == TAB_DEBUGGING) {
                    debuggingUnlocked = true;
                } else if (fragmentPosition == -1) {
                    // Professional mode only takes effect on a parameters tab not yet created.
                    professional = true;
                }
                setTab(tab);
            }
        });
        dialog.show();
    }

    /** Shows the tab's fragment (adding it on first use) and hides the one shown before. */
    private void setTab(int position) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed.
        if (fragmentPosition == position) {
            return;
        }
        setSelect(tvParameters, position == TAB_PARAMETERS);
        setSelect(tvDebugging, position == TAB_DEBUGGING);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentPosition != -1) {
            transaction.hide(fragments.get(fragmentPosition));
        }
        Fragment fragment = fragments.get(position);
        // A fragment is added on first use and only hidden afterwards, so each keeps its state
        // while the activity lives.
        if (!fragment.isAdded()) {
            transaction.add(R.id.layoutContent, fragment);
        }
        transaction.show(fragment);
        transaction.commit();
        // From here on fragmentPosition is never -1 again, so the identity dialog no longer guards
        // the parameters tab.
        fragmentPosition = position;
    }

    private void setSelect(TextView textView, boolean isSelect) {
        textView.setTextColor(getResources().getColor(isSelect ? R.color.theme : R.color.hintColor));
        Drawable drawable;
        // Compared by identity: any view other than tvParameters gets the debugging icons.
        if (textView == tvParameters) {
            drawable = getResources().getDrawable(isSelect
                    ? R.drawable.localmode_ic_parameters_enable : R.drawable.localmode_ic_parameters_disable);
        } else {
            drawable = getResources().getDrawable(isSelect
                    ? R.drawable.localmode_ic_debugging_enable : R.drawable.localmode_ic_debugging_disable);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
