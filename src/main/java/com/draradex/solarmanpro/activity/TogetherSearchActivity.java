/*
 * Hosts a search box above a data-logger search fragment and holds the search state that the
 * fragment reads back: the company id of the stored user and the last keywords. The keyboard's
 * search action and the search button both run onSearch. onSearch stores the trimmed text, marks
 * the keywords as new on the fragment and makes it reload.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.fragment.TCollectorSearchFragment;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;

/**
 * The global search from the home search bar: a search box over the data loggers found
 * (TCollectorSearchFragment). Searching hands the keywords to the fragment and asks it to reload.
 */
public class TogetherSearchActivity extends AbstractActivity {

    private EditText etSearch;
    private TCollectorSearchFragment collectorFragment;
    /**
     * Stays "" when no user is stored; otherwise holds the user's company id as text.
     */
    private String companyId = "";
    /**
     * Only a non-blank search replaces this, so clearing the box keeps the last keywords.
     */
    private String keyWords = "";

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, TogetherSearchActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.together_search_activity);
        UserBean userBean = UserDao.getInStance().getUserBean();
        if (userBean != null) {
            companyId = userBean.getCompanyId() + "";
        }
        etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                    return true;
                }
                // Other editor actions are not consumed, so their default handling still runs.
                return false;
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
        findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box; the shown results and keyWords stay as they were.
                etSearch.setText("");
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        // After recreation the manager has already restored the fragment, so it is reused rather
        // than a second one being added. commitNow attaches a new one before onCreate returns.
        collectorFragment = (TCollectorSearchFragment) fragManager.findFragmentById(R.id.frContent);
        if (collectorFragment == null) {
            collectorFragment = new TCollectorSearchFragment();
            fragManager.beginTransaction().add(R.id.frContent, collectorFragment).commitNow();
        }
    }

    /** Searches the text typed (refused when blank). */
    private void onSearch() {
        String text = etSearch.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.searchdevice_empty), -1);
            return;
        }
        keyWords = text;
        // The flag is set before onUpdate so that the reload sees these keywords as new.
        collectorFragment.setNewKeywords(true);
        collectorFragment.onUpdate();
    }

    public String getCompanyId() {
        return companyId;
    }

    /** The keywords of the last search. */
    public String getKeyWords() {
        return keyWords;
    }
}
