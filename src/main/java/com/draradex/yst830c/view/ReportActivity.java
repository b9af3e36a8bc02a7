/*
 * Builds and shows a self-test report: it reads a serial and a list of groups from the launching
 * intent, passes them to a ReportImpl presenter, and fills two lists from the presenter's
 * callbacks in mIReport. Three header rows (serial, firmware version and test date) start without
 * values, and each is filled by its own success or fail callback. The main list appears only when
 * the group list arrives. The save button draws the header values and each report group as black
 * text on a white PNG under external storage, then closes the screen. The order of calls in
 * onCreate matters.
 */
package com.draradex.yst830c.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.ReportGroup;
import com.draradex.yst830c.presenter.report.IReport;
import com.draradex.yst830c.presenter.report.ReportImpl;
import com.draradex.yst830c.view.adapter.ReportMainAdapter;
import com.draradex.yst830c.view.adapter.ReportOtherAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 意大利自检-报告
 */

public class ReportActivity extends Activity implements View.OnClickListener {

    /**
     * Serial taken from the "sn" extra; it is given to the presenter and starts every saved file
     * name.
     */
    private String mSN;

    private ListView mLVDataList;
    private TextView mTVNoDataList;
    private ProgressBar mPBLoading;
    private TextView mBtnSavePhoto;

    private ReportOtherAdapter mOtherAdapter;
    private ReportMainAdapter mAdapter;

    /**
     * Header rows at fixed indices: 0 is the serial, 1 the firmware version and 2 the test date.
     * The same list object is handed to mOtherAdapter, so setting a value on an element and
     * notifying the adapter is enough to redraw that row.
     */
    private List<Item> mOtherList = new ArrayList<>();
    /**
     * Replaced by the intent's parcelable list, which is null when the extra is absent; it is
     * passed unchanged to the presenter's getDataList.
     */
    private List<ItalyGroup> mItalySelfTestList = new ArrayList<>();

    /**
     * Folder for saved reports. The success toast spells this path out as its own text, so the two
     * must change together.
     */
    private String parentPath = Environment.getExternalStorageDirectory() + "/ItalySelfTest/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yst_activity_report);
        // Intent data must be read first because initInstance builds the presenter with mSN.
        // initWidget must run before getData so the callbacks find their views and adapters.
        getIntentData();
        initWidget();
        initInstance();
        getData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSN = intent.getStringExtra("sn");
            mItalySelfTestList = intent.getParcelableArrayListExtra("italySelfTestList");
        }
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.yst_report));

        ListView lvOtherList = (ListView) findViewById(R.id.lvOtherList);
        mOtherAdapter = new ReportOtherAdapter(this);
        lvOtherList.setAdapter(mOtherAdapter);

        mPBLoading = (ProgressBar) findViewById(R.id.pbLoading);
        mTVNoDataList = (TextView) findViewById(R.id.tvNoDataList);

        mLVDataList = (ListView) findViewById(R.id.lvDataList);
        mAdapter = new ReportMainAdapter(this);
        mLVDataList.setAdapter(mAdapter);

        mBtnSavePhoto = (TextView) findViewById(R.id.btnSavePhoto);
        mBtnSavePhoto.setOnClickListener(this);
    }

    private void initInstance() {
        mReportImpl = new ReportImpl(this, mSN);
        // Registers mIReport as the receiver of the presenter's results.
        mReportImpl.attachView(mIReport);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.btnSavePhoto) {
            // A null result means the file could not be opened for writing; the screen then stays
            // open so the user can try again.
            File pic = createPic();
            if (pic != null) {
                Toast.makeText(this, getResources().getString(R.string.yst_save_success) + ": sdcard/ItalySelfTest/" + pic.getName(), Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.yst_save_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private ReportImpl mReportImpl;

    private void getData() {
        // Each header request updates only its own row index, so no callback depends on another
        // having run first.
        mReportImpl.getSN();
        mReportImpl.getVersion();
        mReportImpl.getDate();
        mReportImpl.getDataList(mItalySelfTestList);
    }

    /**
     * Passing true enables saving with a blue background. Passing false greys the button with the
     * hint color and stops it from taking clicks; this is used when no report data exists.
     */
    private void setSavePhotoStyle(boolean is) {
        int resId = is ? R.color.blue : R.color.hintColor;
        mBtnSavePhoto.setBackgroundColor(getResources().getColor(resId));
        mBtnSavePhoto.setClickable(is);
    }

    private IReport mIReport = new IReport() {

        @Override
        public void onPrepare() {
            // Rebuilds the three header rows with titles only. Their empty values make
            // ReportOtherAdapter show a spinner in each row until a result or the fail text is
            // set. The get(0..2) calls below and getContent rely on this index order.
            mOtherList.clear();
            mOtherList.add(new Item.Builder().title(getString(R.string.yst_serial_no)).build());
            mOtherList.add(new Item.Builder().title(getString(R.string.yst_fw_version)).build());
            mOtherList.add(new Item.Builder().title(getString(R.string.yst_test_date)).build());
            mOtherAdapter.setDataList(mOtherList);
            mOtherAdapter.notifyDataSetChanged();
            mPBLoading.setVisibility(View.VISIBLE);
            mTVNoDataList.setVisibility(View.GONE);
            mLVDataList.setVisibility(View.GONE);
        }

        @Override
        public void onGetSNSuccess(String sn) {
            // Index 0 is the serial row, so onPrepare must have filled mOtherList first or get
            // throws IndexOutOfBoundsException.
            mOtherList.get(0).setViewValue(sn);
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetSNFail() {
            // ReportOtherAdapter compares values against this same fail string to draw them in
            // red.
            mOtherList.get(0).setViewValue(getString(R.string.yst_fail));
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetVersionSuccess(String version) {
            mOtherList.get(1).setViewValue(version);
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetVersionFail() {
            mOtherList.get(1).setViewValue(getString(R.string.yst_fail));
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetDateSuccess(String date) {
            mOtherList.get(2).setViewValue(date);
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetDateFail() {
            mOtherList.get(2).setViewValue(getString(R.string.yst_fail));
            mOtherAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetDataListSuccess(List<ReportGroup> groupList) {
            // The loading spinner stays visible here; only onComplete hides it.
            mLVDataList.setVisibility(View.VISIBLE);
            mAdapter.setGroupList(groupList);
            mAdapter.notifyDataSetChanged();
            setSavePhotoStyle(true);

        }

        @Override
        public void onGetDataListFail() {
            // Only the empty-state text is shown, while the main list stays hidden since
            // onPrepare; saving is disabled.
            mTVNoDataList.setVisibility(View.VISIBLE);
            setSavePhotoStyle(false);
        }

        @Override
        public void onComplete() {
            mPBLoading.setVisibility(View.GONE);
        }
    };

    /**
     * 生成自检数据的图片
     */
    private File createPic() {
        TextPaint paint = new TextPaint();
        // The size is in pixels, so the image text does not follow screen density.
        paint.setTextSize(18f);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);

        // Wraps the text at a fixed width of 612 pixels with normal line spacing. The layout's
        // height grows with the line count and sets the image height.
        StaticLayout layout = new StaticLayout(getContent(), paint, 612, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        // Paints every pixel white, one at a time, so the black text sits on a white background in
        // the PNG; a 612 by 1000 image takes 612,000 setPixel calls.
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                bitmap.setPixel(i, j, Color.WHITE);
            }
        }
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        // The file is written before the bitmap is released.
        File file = savePic(bitmap);
        bitmap.recycle();
        return file;
    }

    /**
     * 拼凑内容
     */
    private String getContent() {
        // Produces a leading blank line, three tab-indented lines of title and value separated by
        // two spaces, a blank line, and then each group's text followed by a blank line. For
        // example, serial X gives a second line of tab, serial title, two spaces, X. Header values
        // come from mOtherAdapter's list, which is the same object as mOtherList.
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\t" + getString(R.string.yst_serial_no) + "  " + mOtherAdapter.getDataList().get(0).getViewValue() + "\n\t"
                + getString(R.string.yst_fw_version) + "  " + mOtherAdapter.getDataList().get(1).getViewValue() + "\n\t"
                + getString(R.string.yst_test_date) + "  " + mOtherAdapter.getDataList().get(2).getViewValue());

        sb.append("\n\n");
        for (ReportGroup reportGroup : mAdapter.getGroupList()) {
            sb.append(reportGroup.toString());
            sb.append("\n\n");
        }
        return sb.toString();
    }

    private File savePic(Bitmap b) {
        File parent = new File(parentPath);
        // A random UUID makes every save a new file, and spaces become underscores: a serial "AB
        // 12" gives AB_12_AutoTestReport_ followed by the UUID and .png.
        String fileName = mSN + "_AutoTestReport_" + UUID.randomUUID().toString() + ".png";
        fileName = fileName.replaceAll(" ", "_");
        File file = new File(parent, fileName);
        // Creates the folder path before the file is opened; mkdirs simply returns false when the
        // folder already exists.
        if (!file.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // Throws FileNotFoundException when the file cannot be created; it is caught below and
            // ends in a null return.
            fos = new FileOutputStream(file);
            if (null != fos) {
                // PNG is lossless, so the quality argument of 100 has no effect. The return value
                // is delivered only after the finally block flushes and closes the stream.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                return file;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                b.recycle();
            }
        }
        // Reached only when opening the stream failed.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initInstance.
        mReportImpl.detachView();
    }
}
