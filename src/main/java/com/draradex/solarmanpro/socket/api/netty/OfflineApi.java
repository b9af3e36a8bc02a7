/*
 * Each public method returns an Observable that, on subscription, binds a new datagram channel on
 * a system-chosen port, optionally with a decoder handler. It then writes the bean's command as
 * UTF-8 to the address LoggerAddress derives from the bean's IP and port. The channel closes when
 * the subscriber unsubscribes. Reply-waiting methods go through request, where the decoder's
 * listener completes or fails the subscriber and timeout bounds the wait. sendAtCommandWithoutRet
 * instead finishes on the write's outcome. All channels share one NIO factory.
 */
package com.draradex.solarmanpro.socket.api.netty;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.solarmanpro.socket.api.netty.codec.AtCommandRetDecoder;
import com.draradex.solarmanpro.socket.api.netty.codec.ScanDeviceOnceDecoder;
import com.draradex.solarmanpro.socket.api.netty.codec.VertifyScanDecoder;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;
import com.draradex.solarmanpro.socket.api.netty.retbean.AtCommandSendBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.AtCommandWithExpRetBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.BaseRetBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.CollectorBean;
import com.orhanobut.logger.Logger;

import org.jboss.netty.bootstrap.ConnectionlessBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.DatagramChannelFactory;
import org.jboss.netty.channel.socket.nio.NioDatagramChannelFactory;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The UDP dialogue with a logger's Wi-Fi module (port 48899), on Netty: each request opens a
 * datagram channel on a free port (broadcasts allowed), sends the command's text and, where an
 * answer is wanted, waits up to the bean's timeout for the one its decoder accepts. The address
 * goes through LoggerAddress, which can point it at another logger.
 */
public class OfflineApi {

    /**
     * A single factory, backed by a cached thread pool, serves every channel opened by any
     * instance.
     */
    private static final DatagramChannelFactory FACTORY = new NioDatagramChannelFactory(Executors.newCachedThreadPool());

    /** Asks the module who it is; emits its IP and MAC. */
    public Observable<CollectorBean> sendScanCommandOnce(AtCommandSendBean reqBean) {
        return request(reqBean, new Decoder<CollectorBean>() {
            @Override
            public ChannelHandler create(NettyResponseListener<CollectorBean> listener) {
                return new ScanDeviceOnceDecoder(listener);
            }
        });
    }

    /** Sends a command that gets no answer; emits true once it is sent. */
    public Observable<Boolean> sendAtCommandWithoutRet(final AtCommandSendBean reqBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Passing no handler gives an empty pipeline, so anything that comes back on this
                // channel is not decoded.
                final Channel channel = open(subscriber, null);
                send(channel, reqBean).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        // The channel closes as soon as the write finishes, whether or not it
                        // succeeded; a failed write hands its cause to the subscriber.
                        channel.close();
                        if (future.isSuccess()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(future.getCause());
                        }
                    }
                });
            }
        });
    }

    /** Sends an AT command; status 1 when the answer contains the expected text, else -1. */
    public Observable<BaseRetBean> sendAtCommand(final AtCommandWithExpRetBean reqBean) {
        return request(reqBean, new Decoder<BaseRetBean>() {
            @Override
            public ChannelHandler create(NettyResponseListener<BaseRetBean> listener) {
                return new AtCommandRetDecoder(listener, reqBean.getExpectedRet());
            }
        });
    }

    /** Broadcasts the scan command; status 1 once the logger with this MAC answers. */
    public Observable<BaseRetBean> sendVertify(AtCommandWithExpRetBean reqBean, final String targetLoggerMac) {
        return request(reqBean, new Decoder<BaseRetBean>() {
            @Override
            public ChannelHandler create(NettyResponseListener<BaseRetBean> listener) {
                return new VertifyScanDecoder(listener, targetLoggerMac);
            }
        });
    }

    /**
     * Called once per subscription in request, so each subscription gets its own handler bound to
     * its own listener.
     */
    private interface Decoder<T> {
        ChannelHandler create(NettyResponseListener<T> listener);
    }

    /**
     * timeout counts getTimeout seconds from subscription; on expiry it errors with
     * TimeoutException and unsubscribes, which closes the channel.
     */
    private <T> Observable<T> request(final AtCommandSendBean reqBean, final Decoder<T> decoder) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                // A decoded reply becomes onNext followed by onCompleted; completing unsubscribes,
                // which closes the channel through the hook added in open.
                Channel channel = open(subscriber, decoder.create(new NettyResponseListener<T>() {
                    @Override
                    public void onResponse(T bean) {
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }
                }));
                // The write's outcome is not checked here, so a send that fails reaches the
                // subscriber only as the timeout.
                send(channel, reqBean);
            }
        }).timeout(reqBean.getTimeout(), TimeUnit.SECONDS);
    }

    /** A datagram channel on a free port, closed when the subscriber goes away. */
    private static Channel open(Subscriber<?> subscriber, final ChannelHandler handler) {
        ConnectionlessBootstrap bootstrap = new ConnectionlessBootstrap(FACTORY);
        // Broadcast has to be enabled for the channel to write to a broadcast address, as the scan
        // in sendVertify does.
        bootstrap.setOption("broadcast", true);
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                return handler == null ? Channels.pipeline() : Channels.pipeline(handler);
            }
        });
        // Port 0 lets the system pick a free local port; bind blocks until the channel is bound
        // and throws if it cannot bind.
        final Channel channel = bootstrap.bind(new InetSocketAddress(0));
        // Unsubscribing, whether after completion, error or timeout, closes the channel; for
        // reply-waiting requests this is the only place it is closed.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                channel.close();
            }
        }));
        return channel;
    }

    private static ChannelFuture send(Channel channel, AtCommandSendBean reqBean) {
        // The destination comes from LoggerAddress applied to the bean's IP and port, not from
        // those values directly.
        InetSocketAddress to = new InetSocketAddress(LoggerAddress.host(reqBean.getIp()), LoggerAddress.udpPort(reqBean.getPort()));
        Logger.d("udp " + to + " > " + reqBean.getCommand().trim());
        // The whole command, including any whitespace the log line trims, is written as UTF-8
        // bytes in one datagram.
        return channel.write(ChannelBuffers.copiedBuffer(reqBean.getCommand(), StandardCharsets.UTF_8), to);
    }
}
