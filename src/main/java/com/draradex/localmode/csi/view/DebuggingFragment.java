/*
 * Lets the user send typed commands to the device and shows a log of sent commands and replies.
 * send appends a sent item to the adapter and passes the command to DebuggingPresenter. The
 * presenter's callbacks then mark the last item as loading, add the reply or flag an error, and
 * clear loading when done, so they depend on the last adapter item being the one just sent.
 * Tapping a logged item removes it and sends its content again. Each time the fragment is shown
 * again, the list adapter is replaced with a new one.
 */
package com.draradex.localmode.csi.view;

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
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.presenter.debug.DebuggingPresenter;
import com.draradex.localmode.csi.presenter.debug.IDebuggingView;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试界面
 *
 */
public class DebuggingFragment extends AbstractFragment<CSIMainActivity> {

    private String device;

    private View view;
    private RecyclerView lvOrderList;
    private DebugListAdapter debugListAdapter;
    private EditText etOrder;
    private TextView tvSend;

    private DebuggingPresenter debuggingPresenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // view is null until onCreateView runs, so a hidden change before then is ignored.
        if (view != null && !hidden) {
            // The adapter field is replaced as well, so send, item clicks and the callbacks all
            // use the new list.
            debugListAdapter = new DebugListAdapter(getContext(), onItemClickListener);
            lvOrderList.setAdapter(debugListAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.localmode_csi_fragment_debugging, container, false);

        getBundleData();

        initWidget(view);

        initPresenter();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();

        if (null != bundle) {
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

        // Called after setOnClickListener, which makes the view clickable, so the button starts
        // out disabled.
        setSendEnable(false);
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
            // Spaces are ignored, so input made only of spaces keeps Send disabled.
            String text = etOrder.getText().toString().replace(" ", "");
            setSendEnable(!TextUtil.isEmpty(text));
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSend) {
                // The command is sent with all spaces removed.
                String command = etOrder.getText().toString().replace(" ", "");
                send(command);
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The content is read before the item is removed, then sent again as a new last item.
            DebuggingItem item = debugListAdapter.getItemList().get(position);

            debugListAdapter.remove(position);

            send(item.getContent());
        }
    };

    private void initPresenter() {
        debuggingPresenter = new DebuggingPresenter(device);
        debuggingPresenter.attachView(viewCallback);
    }

    private void setSendEnable(boolean enable) {
        tvSend.setClickable(enable);
        tvSend.setBackgroundResource(enable ? R.drawable.localmode_bg_button_enable : R.drawable.localmode_bg_button_disable);
    }

    private void send(String command) {
        // The new item's index is the item count before adding, and the callbacks pass this index
        // to notifyItemChanged.
        DebuggingItem debuggingItem = new DebuggingItem(debugListAdapter.getItemCount(), getDate(), command);
        debuggingItem.setSend(true);
        debugListAdapter.addItem(debuggingItem);

        // The item is added before the presenter is called because prepare, error and complete act
        // on the last item.
        debuggingPresenter.send(command);
    }

    private String getDate() {
        // Timestamp in yyyy-MM-dd HH:mm:ss, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private IDebuggingView viewCallback = new IDebuggingView() {
        @Override
        public void prepare() {
            etOrder.setText("");
            setSendEnable(false);

            // Input is cleared and Send stays disabled until new text is typed. The last item,
            // which is the command just sent, is marked as loading.
            DebuggingItem defaultItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            defaultItem.setLoading(true);
            debugListAdapter.notifyItemChanged(defaultItem.getIndex());
        }

        @Override
        public void success(String response) {
            // The reply's index is the count minus one, read before the reply is added, so it
            // repeats the previous item's index. Example: with 3 items, the reply becomes the
            // fourth item but gets index 2.
            DebuggingItem debuggingItem = new DebuggingItem(debugListAdapter.getItemCount() - 1, getDate(), response);
            debugListAdapter.addItem(debuggingItem);
        }

        @Override
        public void error(String errorMsg) {
            DebuggingItem defaultItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            defaultItem.setError(true);
            debugListAdapter.notifyItemChanged(defaultItem.getIndex());
        }

        @Override
        public void complete() {
            // After a reply, the last item is that reply; after an error, it is still the sent
            // command.
            DebuggingItem defaultItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            defaultItem.setLoading(false);
            debugListAdapter.notifyItemChanged(defaultItem.getIndex());
            // Scrolls so the newest entry is visible.
            lvOrderList.scrollToPosition(debugListAdapter.getItemCount() - 1);
        }
    };

    @Override
    public void onDestroy() {
        // Detaches the view callback before the fragment is torn down.
        debuggingPresenter.detachView();
        super.onDestroy();
    }
}
