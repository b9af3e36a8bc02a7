/*
 * Lists the command items of one directory and opens the operation screen for the tapped item. It
 * reads the inverter SN and the directory parcel from the launching intent, loads the items for
 * that directory's index through ResourceUtil, and binds them with the same layout the directory
 * screen uses.
 */
package com.draradex.yst830c.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Directory;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.util.ResourceUtil;
import com.draradex.yst830c.view.adapter.ItemAdapter;

import java.util.List;

/**
 * 项目列表
 */
public class ItemListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String mSN;// 逆变器SN号
    private Directory directory;
    private List<Item> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yst_activity_directory);
        getIntentData();
        initData();
        initWidget();
    }

    private void getIntentData() {
        mSN = getIntent().getStringExtra("sn");
        // This extra must be present: initData and initWidget dereference it immediately, so a
        // missing directory makes onCreate throw.
        directory = getIntent().getParcelableExtra("directory");
    }

    private void initData() {
        // Items are looked up only by the directory's index, so two directories with the same
        // index would show the same items.
        itemList = ResourceUtil.getItemList(this, directory.getIndex());
    }

    private void initWidget() {
        // 标题栏
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(directory.getTitle());
        // 列表
        ListView lvDirectoryList = (ListView) findViewById(R.id.lvDirectoryList);
        lvDirectoryList.setAdapter(new ItemAdapter(this, itemList));
        lvDirectoryList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            // 返回
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // 操作
        Intent intent = new Intent(this, OperationActivity.class);
        intent.putExtra("sn", mSN);
        // The tapped item is passed as a parcel along with the SN, so the operation screen sends
        // its command to the same inverter.
        intent.putExtra("item", itemList.get(position));
        startActivity(intent);
    }

}
