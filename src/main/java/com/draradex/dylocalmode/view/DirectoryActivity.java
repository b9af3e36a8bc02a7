/*
 * Lists the data directories from the directoryList string array for the device given by the "sn"
 * extra. Tapping a row opens OperationActivity with the same serial and the row position as
 * "directoryIndex". OperationActivity uses that position to index the same array for its title and
 * to request that directory's conditions.
 */
package com.draradex.dylocalmode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.view.adapter.DirectoryAdapter;

/**
 * Registered under the path and group that CtrlPannelActivity builds its ARouter request with.
 */
@Route(path = "/dylocalmode/activity/DirectoryActivity", group = "dylocalmode")
public class DirectoryActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String mSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_directory);
        // Must run before initWidget, which shows mSN as the subtitle.
        getIntentData();
        initWidget();
    }

    private void getIntentData() {
        Intent pIntent = getIntent();
        if (pIntent != null) {
            mSN = pIntent.getStringExtra("sn");
        }
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.data_logger));
        TextView subTitle=(TextView)findViewById(R.id.tvChildTitle_111);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(mSN);
        ListView listView = (ListView) findViewById(R.id.lvDirectoryList);
        listView.setAdapter(new DirectoryAdapter(this, getResources().getStringArray(R.array.directoryList)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is passed unchanged, so the list order must match directoryList; for example,
        // tapping the third row sends 2.
        Intent pIntent = new Intent(this, OperationActivity.class);
        pIntent.putExtra("sn", mSN);
        pIntent.putExtra("directoryIndex", i);
        startActivity(pIntent);
    }

}
