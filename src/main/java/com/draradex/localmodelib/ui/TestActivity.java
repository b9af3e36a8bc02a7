/*
 * A manual harness for the TCP link and the byte helpers. testConnect connects to a fixed host and
 * port on an IO thread, builds one read frame and logs it as hex. It sends the frame while also
 * watching that host for upstream errors, retries the first failure after three seconds and only
 * logs replies and errors. testSend encodes the short -512 with ByteUtils and with a big-endian
 * Netty buffer and prints both so the bytes can be compared. onCreate reaches neither method; it
 * only sets the layout and binds.
 */
package com.draradex.localmodelib.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.net.netty.TcpManager;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead;
import com.draradex.localmodelib.net.netty.reqbean.DownFlowBean;
import com.draradex.localmodelib.util.ByteUtils;
import com.draradex.localmodelib.util.CloneUtils;
import com.orhanobut.logger.Logger;

import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TestActivity extends AbstractActivity {

    Button btn;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_test_layout);

        // Binding comes after setContentView because views are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    void on() {

        testConnect();
    }

    private void testConnect() {
        TcpManager
                .connect(new DownFlowBean("10.10.100.254", 8899))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<DownFlowBean, Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(DownFlowBean flowBean) {
                        // The frame is built with fixed arguments. encode() is called twice, once
                        // for the hex log and once for the payload.
                        Frame frame = FrameModbusRead.createFrame(1701613623
                                , (byte) 0x01, (byte) 0x03, (short) 0x2102, (short) 0x0002);
                        Logger.d(ByteUtils.bytesToHexString(frame.encode()));
                        // The command is set on the object that CloneUtils.clone returns, while
                        // flowBean is used as passed for getIp in the error stream.
                        DownFlowBean clone = CloneUtils.clone(flowBean);
                        clone.setCommand(frame.encode());
                        // mergeWith joins the reply stream with the upstream-error stream for the
                        // same ip, so an error reported there fails the merged stream and reaches
                        // doOnError and retryWhen.
                        return TcpManager.observSend(clone)
                                .mergeWith(TcpManager.observUpStreamError(flowBean.getIp()));
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(throwable);
                    }
                }).
                retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(final Observable<? extends Throwable> observable) {
                        // zipWith pairs each error with the next number from range(1, 2), so only
                        // the first two errors get a count; the first connect or send failure is
                        // paired with 1.
                        return observable
                                .zipWith(
                                        Observable.range(1, 2),
                                        new Func2<Throwable, Integer, Integer>() {
                                            @Override
                                            public Integer call(Throwable throwable, Integer retryCount) {
                                                return retryCount;
                                            }
                                        })
                                .flatMap(new Func1<Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Integer retryCount) {
                                        if (retryCount == -1) {
                                            return observable
                                                    .flatMap(new Func1<Throwable, Observable<Long>>() {
                                                        @Override
                                                        public Observable<Long> call(Throwable throwable) {
                                                            return Observable.error(throwable);
                                                        }
                                                    });
                                        }
                                        // For count 1, the three-second timer's emission makes
                                        // retryWhen resubscribe the whole chain from connect, so a
                                        // new connection is made and a new frame is built and
                                        // sent.
                                        if (retryCount <= 1) {
                                            return Observable.timer(3, TimeUnit.SECONDS);
                                        }
                                        return observable
                                                .flatMap(new Func1<Throwable, Observable<Long>>() {
                                                    @Override
                                                    public Observable<Long> call(Throwable throwable) {
                                                        return Observable.error(throwable);
                                                    }
                                                });
                                    }
                                })
                                ;
                    }
                })
                .subscribe(new Action1<Byte[]>() {
                               @Override
                               public void call(Byte[] bytes) {
                                   Logger.d(bytes);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    /**
     * -512 as a 16-bit two's-complement value is 0xFE00, so a big-endian encoding is FE then 00.
     * Printing ByteUtils' bytes and its decoded short shows whether it matches.
     */
    public void testSend() {
        byte[] bytes = ByteUtils.short2SignedBytes((short) -512);

        System.out.println(ByteUtils.bytesToHexString2(bytes));
        System.out.println(ByteUtils.bytes2SignedShort(bytes, 0));

        // The buffer holds exactly two bytes. writeShort fills them, array() returns the heap
        // buffer's backing array, and getShort(0) reads -512 back without moving the reader index.
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN, 2);
        channelBuffer.writeShort(-512);
        byte[] array = channelBuffer.array();

        System.out.println(ByteUtils.bytesToHexString2(array));

        System.out.println(channelBuffer.getShort(0));

    }
}
