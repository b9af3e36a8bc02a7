/*
 * Sends four Modbus read requests to a device, shows the replies as a header and a list, and can
 * save the result as a PNG. onCreate binds the views and reads the sn and titleStr extras, then
 * initView builds the list with its header and Send footer and calls send(). send() chains the
 * reads so that each reply is parsed into a field before the next request goes out, and the last
 * step fills the header and the adapter. Pressing Send turns those fields and the adapter rows
 * into text, draws it on a white bitmap, writes it under ItalySelfTest on external storage and
 * closes the activity on success.
 */
package com.draradex.localmodelib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ItalySelfTestReportLvBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.helper.ModbusParseHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead;
import com.draradex.localmodelib.net.netty.retBean.ItalySelfTestRetBean;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Route(path = "/localmode/activity/ItalySelfTestReportActivity", group = "localmode")
public class ItalySelfTestReportActivity extends AbstractActivity {

    /**
     * Filled, along with toolbar, by ButterKnife.bind in onCreate through
     * ItalySelfTestReportActivity_ViewBinding.
     */
    ListView listView;

    SubToolbar toolbar;
    Adapter adapter;
    private LinearLayout lvHeaderView;
    private LinearLayout lvFooterView;

    /**
     * Header text views, found in lvHeaderView by initView and filled only when the SN, version
     * and report replies all have result code 1.
     */
    TextView tvDate;
    TextView tvSn;
    TextView tvVersion;

    /**
     * Parsed replies, set in request order by send(); each stays null until its step has run, and
     * createPic checks three of them before saving.
     */
    private ModbusRetBean InvertorSNRet;
    private ModbusRetBean firmwareVersionRet;
    private ItalySelfTestRetBean italySelfTestRet;
    private ItalySelfTestRetBean italySelfTestReportRet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks up lvList and toolbar in it, and
        // the extras are read before initView because it uses the title and send() uses the serial
        // number.
        setContentView(R.layout.localmode_italy_result_command_layout);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mSn = getIntent().getStringExtra("sn");
        mTitleStr = getIntent().getStringExtra("titleStr");
        initView();
    }

    /**
     * Raw serial number from the intent; send() parses it with Long.parseLong and casts it to int
     * for every frame, so it must be a decimal number within long range, and savePic puts it in
     * the file name.
     */
    private String mSn;
    private String mTitleStr;
    private void initView() {
        adapter = new Adapter(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent; addHeaderView and addFooterView below attach them to the list.
        lvHeaderView = (LinearLayout) layoutInflater.inflate(R.layout.localmode_italy_result_command_layout_header,null);
        lvFooterView = (LinearLayout) layoutInflater.inflate(R.layout.localmode_italy_result_command_layout_footer,null);
        Button send = (Button) lvFooterView.findViewById(R.id.btnSend);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // createPic reads all three report beans, so pressing Send before every request
                // has returned shows the failure toast.
                File file = createPic();
                // A non-null file means the PNG was written and the activity closes; otherwise it
                // stays open so Send can be pressed again.
                if (file != null){
                    String toastStr = getResources().getString(R.string.localmode_save_success) + ": sdcard/ItalySelfTest/" + file.getName();
                    Toast.makeText(ItalySelfTestReportActivity.this,toastStr,Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    Toast.makeText(ItalySelfTestReportActivity.this,getResources().getString(R.string.localmode_save_fail),Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvDate = (TextView) lvHeaderView.findViewById(R.id.tvDate);
        tvSn = (TextView) lvHeaderView.findViewById(R.id.tvSn);
        tvVersion = (TextView) lvHeaderView.findViewById(R.id.tvVersion);
        // Before Android 4.4 a header or footer can only be added before the adapter is set.
        listView.addHeaderView(lvHeaderView);
        listView.addFooterView(lvFooterView);
        listView.setAdapter(adapter);
        toolbar.setMidText(mTitleStr);
        toolbar.setRightViewVisiable(View.GONE);
        // The reads start only after the adapter is attached, since the last step of the chain
        // fills it.
        send();
    }

    /**
     * Runs four reads one after another: each flatMap parses the previous reply into its field and
     * only then sends the next frame, so a failure at any step skips the later ones. Every error,
     * including an exception thrown while parsing, goes to the Throwable action, which only logs
     * it, leaving earlier fields set and the header and list unfilled. The first Long.parseLong
     * runs in send() itself, outside the chain, so a bad serial number throws out of onCreate.
     */
    void send() {
        ModbusService
                .sendModbus("10.10.100.254", 8899,
                        FrameModbusRead.create04Frame((int) Long.parseLong(mSn), (short) 60, (short) 16), mPActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        // getContent is called on the result at once, so a null from the parser
                        // ends the chain in the error action.
                        InvertorSNRet = CommandParseHelper.parse04Return(mAppContext, Command.INVERTOR_SN, bytes);
                        Logger.d(InvertorSNRet.getContent());
                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create04Frame((int) Long.parseLong(mSn), (short) 44, (short) 16), mPActivity);
                    }
                }).flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        firmwareVersionRet = CommandParseHelper.parse04Return(mAppContext, Command.FIRMWARE_VERSION, bytes);
                        Logger.d(firmwareVersionRet.getContent());
                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create04Frame((int) Long.parseLong(mSn), (short) 4000, (short) 33), mPActivity);
                    }
                })
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        // Only the limit values and limit times of this reply are used, as the
                        // per-row limits in the list.
                        italySelfTestRet = CommandParseHelper.parseItalySelfTestRtOnlyValue(mAppContext, bytes);
                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create04Frame((int) Long.parseLong(mSn), (short) 4100, (short) 27), mPActivity);
                    }
                })
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call(Byte[] bytes) {

                        // The fourth reply supplies the trip values, step results and the text
                        // shown after the date label, which savePic also puts in the file name.
                        italySelfTestReportRet = ModbusParseHelper.parseItalySelfTestReport(mAppContext, bytes);

                        //成功
                        if (null!=InvertorSNRet&&InvertorSNRet.getResultCode() == 1&&null!=firmwareVersionRet&&firmwareVersionRet.getResultCode() == 1&&null!=italySelfTestReportRet&&italySelfTestReportRet.getResultCode() == 1){
                            tvSn.setText(mAppContext.getString(R.string.localmode_buchong_9) + "  " + InvertorSNRet.getContent());
                            tvVersion.setText(mAppContext.getString(R.string.localmode_buchong_10) + "  " + firmwareVersionRet.getContent());
                            tvDate.setText(mAppContext.getString(R.string.localmode_italyselftest_activity_5) + "  " + italySelfTestReportRet.getContent());
                        }

                        // The list needs only the third and fourth replies, so rows can appear
                        // even when the header stays empty because the SN or version reply failed.
                        if (italySelfTestReportRet != null && italySelfTestReportRet.getResultCode() == 1 && italySelfTestRet != null && italySelfTestRet.getResultCode() == 1) {

                            List<ItalySelfTestReportLvBean> list = new ArrayList<>();

                            // The row count follows the third reply; titles fill only the first
                            // eight rows and trip fields only rows the fourth reply covers.
                            // Example: with 10 limit entries and 6 report entries, rows 8 and 9
                            // get no title and rows 6 to 9 keep the bean's default trip fields.
                            for (int s = 0; s < italySelfTestRet.getItalySelfTestRTLvBeans().size(); s++) {

                                ItalySelfTestReportLvBean info = new ItalySelfTestReportLvBean();

                                list.add(info);
                                if (s < titles.length) {
                                    info.setTitle(titles[s]);
                                }
                                if (s < italySelfTestRet.getItalySelfTestRTLvBeans().size()) {
                                    info.setLimitValue(italySelfTestRet.getItalySelfTestRTLvBeans().get(s).getLimitValue());
                                    info.setLimitTime(italySelfTestRet.getItalySelfTestRTLvBeans().get(s).getLimitTime());

                                }
                                if (s < italySelfTestReportRet.getItalySelfTestRTLvBeans().size()) {
                                    info.setTripValue(italySelfTestReportRet.getItalySelfTestRTLvBeans().get(s).getTripValue());
                                    info.setTripTime(italySelfTestReportRet.getItalySelfTestRTLvBeans().get(s).getTripTime());
                                    info.setStepResult(italySelfTestReportRet.getItalySelfTestRTLvBeans().get(s).getStepResult());
                                }
                            }
                            // setDatas replaces the rows and notifyDataSetChanged redraws them;
                            // getContent later reads the same data back through getDatas.
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger.d(throwable);
                    }
                });
    }

    /**
     * Row labels matched to rows by index; rows past the eighth get none.
     */
    private String[] titles = {"27.S1  0.85Un  Volt", "27.S2  0.40Un  Volt", "59.S1  1.10Un  Volt", "59.S2  1.15Un  Volt", "81<S1  Freqency", "81<S2  Freqency", "81>S1  Freqency", "81>S2  Freqency"};

    /**
     * Returns null, so the caller shows the failure toast, unless the SN, version and report
     * replies exist; their result codes are not checked here. The text is wrapped at 612 pixels in
     * an 18-pixel font and the bitmap takes the layout's size, so its height grows with the number
     * of rows.
     */
    private File createPic() {
        if (InvertorSNRet == null || firmwareVersionRet == null || italySelfTestReportRet == null) {
            return null;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(18);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String content = getContent();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, 612, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so every pixel is set to white to give
        // the black text an opaque background in the PNG; a 612 by 900 layout takes 550,800
        // setPixel calls.
        for (int w = 0; w<bitmap.getWidth(); w++){
            for (int h = 0; h<bitmap.getHeight(); h++){
                bitmap.setPixel(w,h,Color.WHITE);
            }
        }
        Canvas canvas = new Canvas(bitmap);
        staticLayout.draw(canvas);
        // savePic returns the written file, or null when the file could not be opened.
        File file = savePic(bitmap);
        bitmap.recycle();
        return file;
    }

    /**
     * Builds the text drawn into the image: a leading newline, three tab-indented header lines, a
     * blank line, then each row's toString followed by a blank line. The rows come from the
     * adapter, so they match what the list shows.
     */
    private String getContent() {
        StringBuilder stringBuilder = new StringBuilder("\n");
        String sn = "\t" + mAppContext.getString(R.string.localmode_buchong_9) + "  " + InvertorSNRet.getContent() + "\n" +
                "\t" + mAppContext.getString(R.string.localmode_buchong_10) + "  " + firmwareVersionRet.getContent() + "\n" +
                "\t" + mAppContext.getString(R.string.localmode_italyselftest_activity_5) + "  " + italySelfTestReportRet.getContent();
        stringBuilder.append(sn);
        stringBuilder.append("\n\n");
        List<ItalySelfTestReportLvBean> datas = adapter.getDatas();

        for (ItalySelfTestReportLvBean bean : datas) {
            stringBuilder.append(bean.toString());
            stringBuilder.append("\n\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Evaluated once when the activity is created; the save toast always names
     * sdcard/ItalySelfTest/ rather than this path.
     */
    private String parentPath = Environment.getExternalStorageDirectory() + "/ItalySelfTest/";

    private File savePic(Bitmap bmp) {
        File appDir = new File(parentPath);
        // Built from the serial number and the report text, with spaces turned into underscores:
        // serial 123 and report text A B give 123_AutoTestReport_A_B.png. An existing file with
        // that name is overwritten.
        String name = mSn + "_AutoTestReport_" + italySelfTestReportRet.getContent() + ".png";
        name = name.replaceAll(" ","_");
        File file = new File(appDir, name);
        // The directory is created only when the target file does not exist yet.
        if (!file.exists()) {
            appDir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            // The finally block still runs after this return, flushing and closing the stream and
            // recycling the bitmap before the caller gets the file.
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bmp.recycle();
            }
        }
        return null;
    }

    /**
     * Single-type list adapter; the base class is given LvItem as the row view type and the row
     * layout to inflate for each row.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ItalySelfTestReportLvBean, ItalySelfTestReportActivity> {

        public Adapter(Activity activity) {
            super(activity, LvItem.class, R.layout.localmode_italy_report_lv_item_view);
        }
    }

    /**
     * One list row; tv1 to tv4 are the views that ItalySelfTestReportActivity$LvItem_ViewBinding
     * assigns, showing title, limit, trip and step result lines.
     */
    static class LvItem extends AbsLvItemView<ItalySelfTestReportLvBean, ItalySelfTestReportActivity> {

        TextView tv1;

        TextView tv2;

        TextView tv3;

        TextView tv4;

        public LvItem(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void updateUi(int position, List<? extends ItalySelfTestReportLvBean> datas) {
            // Called first, before the base-class field entity is read. Each line is built with
            // StringBuilder, so a null value shows as the text null, for example Limit
            // Value：null----null.
            super.updateUi(position, datas);

            tv1.setText(entity.getTitle());

            StringBuilder row2 = new StringBuilder();
            row2.append("Limit Value：").append(entity.getLimitValue()).append("----").append(entity.getLimitTime());
            tv2.setText(row2.toString());

            StringBuilder row3 = new StringBuilder();
            row3.append("Trip Value：").append(entity.getTripValue()).append("----").append(entity.getTripTime());
            tv3.setText(row3.toString());

            StringBuilder row4 = new StringBuilder();
            row4.append("Step Result：").append(entity.getStepResult());
            tv4.setText(row4.toString());
        }
    }
}
