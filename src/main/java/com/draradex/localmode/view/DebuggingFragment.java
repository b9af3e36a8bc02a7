/*
 * Lets the user type hex commands, sends them to a device through DebuggingPresenter and lists
 * each command and reply. send appends the command to DebugListAdapter before asking the presenter
 * to send it. The presenter answers through the IDebuggingView callbacks, and most of those act on
 * whatever item is last in the list, so the command must already be there. The send button stays
 * enabled only while the input holds text other than spaces.
 */
package com.draradex.localmode.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.R;
import com.draradex.localmode.presenter.debug.DebuggingPresenter;
import com.draradex.localmode.presenter.debug.IDebuggingView;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbstractFragment<SoltaroMainActivity> {
    private RecyclerView lvOrderList;
    private EditText etOrder;
    private TextView tvSend;

    private DebugListAdapter debugListAdapter;
    private DebuggingPresenter debuggingPresenter;

    /**
     * The device name comes from the fragment arguments and is handed to the presenter; it stays
     * null when no arguments were set.
     */
    private String device;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_fragment_debugging, container, false);

        // This must run before initPresenter, which builds the presenter from device. initWidget
        // also runs before it, because the view callbacks use the list and the input field.
        getBundleData();

        initWidget(view);

        initPresenter();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        lvOrderList = (RecyclerView) view.findViewById(R.id.lvOrderList);
        lvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));

        debugListAdapter = new DebugListAdapter(getContext(), onItemClickListener);
        lvOrderList.setAdapter(debugListAdapter);

        etOrder = (EditText) view.findViewById(R.id.etOrder);
        etOrder.addTextChangedListener(textWatcher);

        tvSend = (TextView) view.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(onClickListener);

        // The button starts disabled because the input starts empty; textWatcher enables it once
        // there is text.
        setSendEnable(false);
    }

    private void initPresenter() {
        debuggingPresenter = new DebuggingPresenter(device);

        debuggingPresenter.attachView(viewCallback);
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter from reaching this fragment's views after the fragment is
        // destroyed.
        debuggingPresenter.detachView();
        super.onDestroy();
    }

    private void setSendEnable(boolean enable) {
        //按钮是否有效
        tvSend.setClickable(enable);
        //按钮是否有效
        tvSend.setBackgroundResource(enable ? R.drawable
                .localmode_bg_button_enable : R.drawable.localmode_bg_button_disable);
    }

    private void send(String order) {
        // The new item's index is the list size before it is added, which is its position at the
        // end. It is added before debuggingPresenter.send, so prepare() finds it as the last item.
        DebuggingItem item = new DebuggingItem(debugListAdapter.getItemCount(), getDate(), order);
        item.setSend(true);
        debugListAdapter.addItem(item);

        debuggingPresenter.send(order);
    }

    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale
                        .getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are ignored, so input made only of spaces keeps the button disabled, while
            // "01 03" enables it.
            setSendEnable(!TextUtil.isEmpty(etOrder.getText().toString().replace(" ", "")));
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSend) {
                // The input is sent with all spaces removed, so "01 03" goes out as "0103".
                send(etOrder.getText().toString().replace(" ", ""));
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Tapping an entry resends its content: the old item is removed and send appends a new
            // one at the end.
            DebuggingItem item = debugListAdapter.getItemList().get(postion);

            debugListAdapter.remove(postion);

            send(item.getContent());
        }
    };

    private IDebuggingView viewCallback = new IDebuggingView() {
        @Override
        public void prepare() {
            // Clearing the input makes the watcher disable the button, and the next line also
            // disables it directly. The last item, the command just sent, is then marked as
            // loading.
            etOrder.setText("");
            setSendEnable(false);
            DebuggingItem item = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            item.setLoading(true);
            debugListAdapter.notifyItemChanged(item.getIndex());
        }

        @Override
        public void success(String response) {
            // Adds the reply as a new item at the end of the list.
            DebuggingItem item = new DebuggingItem(debugListAdapter.getItemCount() - 1, getDate(),response);
            debugListAdapter.addItem(item);
        }

        @Override
        public void error(String error) {
            // Flags as an error whichever item is last when the failure arrives.
            DebuggingItem item = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            item.setError(true);
            debugListAdapter.notifyItemChanged(item.getIndex());
        }

        @Override
        public void complete() {
            // Clears the loading state of whichever item is last now, then scrolls so it is in
            // view.
            DebuggingItem item = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            item.setLoading(false);
            debugListAdapter.notifyItemChanged(item.getIndex());
            lvOrderList.scrollToPosition(debugListAdapter.getItemCount() - 1);
        }
    };
}
