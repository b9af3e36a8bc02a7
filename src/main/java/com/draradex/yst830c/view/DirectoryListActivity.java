/*
 * Shows the command directories for one inverter and puts each entry behind an input dialog. The
 * inverter is identified by the SN passed in the launching intent. onCreate reads that extra,
 * loads the directory list from ResourceUtil and then binds it to the list view, so the list field
 * is set before the adapter and the click handler use it. A matching entry in the dialog opens the
 * item list for the chosen directory, or the operation screen for the last entry.
 */
package com.draradex.yst830c.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Directory;
import com.draradex.yst830c.util.ResourceUtil;
import com.draradex.yst830c.view.adapter.DirectoryAdapter;
import com.draradex.yst830c.view.widget.InputDialog;

import java.util.List;

/**
 * 发送控制指令目录
 */
public class DirectoryListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private String sn;// 逆变器SN号
    private List<Directory> directoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yst_activity_directory);
        getIntentData();
        initData();
        initWidget();
    }

    private void getIntentData() {
        sn = getIntent().getStringExtra("sn");
    }

    private void initData() {
        // Kept so that the anonymous dialog listener below can build intents and toasts with this
        // activity as their context.
        context = this;

        // 目录列表
        directoryList = ResourceUtil.getDirectoryList(this);
    }

    private void initWidget() {
        // 标题栏
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.inverter));
        TextView tvChildTitle = (TextView) findViewById(R.id.tvChildTitle);
        tvChildTitle.setVisibility(View.VISIBLE);
        tvChildTitle.setText(sn);
        // 列表
        ListView lvDirectoryList = (ListView) findViewById(R.id.lvDirectoryList);
        lvDirectoryList.setAdapter(new DirectoryAdapter(this, directoryList));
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
        // position indexes directoryList directly, which is correct because the adapter was built
        // from this same list in initWidget.
        final Directory directory = directoryList.get(position);
        // 弹框
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(directory.getTitle());
        dialog.setPositive(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text must match this fixed string exactly. On a match the dialog
                // closes before navigating; any other input, empty included, only shows a toast
                // and leaves the dialog open for another try.
                if ("123456".equals(dialog.getMessage())) {
                    dialog.dismiss();
                    // The last directory entry is handled differently: it skips the item list and
                    // goes straight to OperationActivity with the self-test item. With five
                    // entries, position 4 takes this branch and positions 0 to 3 open
                    // ItemListActivity.
                    if (position == directoryList.size() - 1) {
                        Intent intent = new Intent(context, OperationActivity.class);
                        intent.putExtra("sn", sn);
                        // 启动意大利自动测试
                        intent.putExtra("item", ResourceUtil.getItalySelfTest(DirectoryListActivity.this));
                        startActivity(intent);
                    } else {
                        // 项目列表
                        Intent intent = new Intent(context, ItemListActivity.class);
                        intent.putExtra("sn", sn);
                        // The whole directory is passed as a parcel, so the next screen can read
                        // both its title and its index.
                        intent.putExtra("directory", directory);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, getString(R.string.yst_enter_correct_pwd), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setNegative(null, null);
        dialog.show();
    }

}
