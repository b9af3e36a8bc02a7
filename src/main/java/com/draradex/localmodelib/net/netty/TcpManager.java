package com.draradex.localmodelib.net.netty;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.localmodelib.constant.NetConstant;
import com.draradex.localmodelib.net.netty.codec.DecoderV5;
import com.draradex.localmodelib.net.netty.handler.DownHandler;
import com.draradex.localmodelib.net.netty.handler.FinalDecoder;
import com.draradex.localmodelib.net.netty.handler.TcpIdleStateHandler;
import com.draradex.localmodelib.net.netty.handler.UpHandler;
import com.draradex.localmodelib.net.netty.reqbean.DownFlowBean;
import com.draradex.localmodelib.net.netty.responselistener.NettyResponseListener;
import com.draradex.localmodelib.net.netty.responselistener.NettyStatusListener;

import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelState;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Keeps one Netty TCP connection per logger (keyed by the address the code names, normally
 * 10.10.100.254) and exchanges V5 frames over it. The pipeline is TcpIdleStateHandler (added for
 * each request) → DecoderV5 (one whole frame per message) → FinalDecoder (hands the frame's bytes
 * on) → UpHandler (sees the channel close), plus DownHandler for the outgoing side. A connection
 * that fails, times out or is closed by the logger is dropped; the next connect opens a new one.
 */
public class TcpManager {

    /** Longest frame accepted from a logger. */
    private static final int MAX_FRAME_LENGTH = 2048;
    /**
     * This name lets each request replace the previous request's idle handler instead of stacking
     * another one.
     */
    private static final String IDLE_HANDLER = "tcpIdleStateHandler";

    /**
     * Keyed by the ip the caller passed, not by the resolved address, so each ip has at most one
     * entry.
     */
    private static final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private static NioClientSocketChannelFactory channelFactory;
    private static Timer timer;

    /**
     * Opens the connection for the request's address, or reuses an open one, and emits the request
     * once connected. The address is passed through LoggerAddress, so the logger_host/logger_port
     * settings can point it at another logger.
     */
    public static Observable<DownFlowBean> connect(final DownFlowBean flowBean) {
        return Observable.create(new Observable.OnSubscribe<DownFlowBean>() {
            @Override
            public void call(final Subscriber<? super DownFlowBean> subscriber) {
                // Resolved on every subscribe, so a changed host or port applies to the next
                // connect.
                final InetSocketAddress address = new InetSocketAddress(
                        LoggerAddress.host(flowBean.getIp()), LoggerAddress.port(flowBean.getPort()));
                Connection open = connections.get(flowBean.getIp());
                // A connection is reused only while it is connected and points at the same
                // address. A changed address forces a new connection.
                if (open != null && open.channel.isConnected() && open.address.equals(address)) {
                    subscriber.onNext(flowBean);
                    subscriber.onCompleted();
                    return;
                }
                // Failing the stale connection closes its channel, removes its entry and errors
                // anything waiting on it.
                if (open != null) {
                    open.fail(new ClosedChannelException());
                }
                final Connection connection = new Connection(flowBean.getIp(), address);
                ClientBootstrap bootstrap = new ClientBootstrap(channelFactory());
                // TCP_CONNECT_ITEMOUT is in seconds, and Netty's option is in milliseconds.
                bootstrap.setOption("connectTimeoutMillis", NetConstant.TCP_CONNECT_ITEMOUT * 1000);
                bootstrap.setOption("tcpNoDelay", true);
                // Each channel's pipeline reports to this Connection, so its frames reach this
                // connection's replies.
                bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
                    @Override
                    public ChannelPipeline getPipeline() {
                        return connection.pipeline();
                    }
                });
                bootstrap.connect(address).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        if (future.isSuccess()) {
                            connection.channel = future.getChannel();
                            // Stored only after a successful connect, so a failed attempt never
                            // appears in the map.
                            connections.put(flowBean.getIp(), connection);
                            subscriber.onNext(flowBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(future.getCause());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the request's frame on its open connection and emits the logger's next frame (the
     * whole V5 frame), then completes. No reply within NetConstant.TCP_SOCKET_ITEMOUT seconds fails
     * the connection with a SocketTimeoutException, which observUpStreamError reports.
     */
    public static Observable<Byte[]> observSend(final DownFlowBean flowBean) {
        return Observable.create(new Observable.OnSubscribe<Byte[]>() {
            @Override
            public void call(final Subscriber<? super Byte[]> subscriber) {
                // connect must have succeeded for this ip first; otherwise the request fails at
                // once.
                Connection connection = connections.get(flowBean.getIp());
                if (connection == null) {
                    subscriber.onError(new ClosedChannelException());
                    return;
                }
                // Listen before writing, so a quick reply is not missed.
                connection.replies.take(1).unsafeSubscribe(subscriber);
                // Replacing the idle handler restarts the read timeout for this request. addFirst
                // keeps the handler ahead of the decoder.
                ChannelPipeline pipeline = connection.channel.getPipeline();
                if (pipeline.get(IDLE_HANDLER) != null) {
                    pipeline.remove(IDLE_HANDLER);
                }
                pipeline.addFirst(IDLE_HANDLER, new TcpIdleStateHandler(timer(),
                        NetConstant.TCP_SOCKET_ITEMOUT, 0, 0, TimeUnit.SECONDS));
                connection.channel.write(ChannelBuffers.wrappedBuffer(flowBean.getCommand()))
                        .addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future) {
                                // A failed write reaches only this subscriber; this path does not
                                // call fail() itself.
                                if (!future.isSuccess()) {
                                    subscriber.onError(future.getCause());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Emits no frames; fails when the connection to ip fails (read timeout, decoding error, closed
     * by the logger). With no connection to ip it fails at once.
     */
    public static Observable<Byte[]> observUpStreamError(String ip) {
        Connection connection = connections.get(ip);
        if (connection == null) {
            // This is looked up when the method is called, so it must come after connect has
            // stored the connection.
            return Observable.error(new ClosedChannelException());
        }
        return connection.errors;
    }

    /**
     * One factory is shared by all connections. Synchronized so that two first connects cannot
     * each create one.
     */
    private static synchronized NioClientSocketChannelFactory channelFactory() {
        if (channelFactory == null) {
            channelFactory = new NioClientSocketChannelFactory(
                    Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
        }
        return channelFactory;
    }

    /**
     * One timer serves every idle handler; HashedWheelTimer runs its own thread.
     */
    private static synchronized Timer timer() {
        if (timer == null) {
            timer = new HashedWheelTimer();
        }
        return timer;
    }

    /**
     * One connection: its channel, the frames it receives and its failure.
     */
    private static class Connection implements NettyResponseListener, NettyStatusListener {
        final String ip;
        final InetSocketAddress address;
        /**
         * Hot subject: a frame that arrives with no subscriber is lost, which is why observSend
         * listens before writing.
         */
        final PublishSubject<Byte[]> replies = PublishSubject.create();
        /**
         * Emits no items, only a single onError from fail().
         */
        final PublishSubject<Byte[]> errors = PublishSubject.create();
        /**
         * Volatile because it is set on Netty's connect callback and read on the sending thread.
         */
        volatile Channel channel;
        /**
         * Guarded by this object's monitor, so fail() acts at most once.
         */
        private boolean failed;

        Connection(String ip, InetSocketAddress address) {
            this.ip = ip;
            this.address = address;
        }

        /**
         * Called by the bootstrap for the new channel. For example, a data length of 15 gives a
         * 28-byte frame.
         */
        ChannelPipeline pipeline() {
            // lengthFieldOffset 1, 2 bytes (little-endian, see DecoderV5), and 10 more bytes after
            // the data field (control code, serial, logger SN, checksum, end): a frame is L + 13.
            return Channels.pipeline(
                    new DecoderV5(MAX_FRAME_LENGTH, 1, 2, 10, 0, true),
                    new FinalDecoder(this) {
                    },
                    new UpHandler(this),
                    new DownHandler());
        }

        @Override
        public void handleRecv(Byte[] receiveBytes) {
            replies.onNext(receiveBytes);
        }

        @Override
        public void handleException(Throwable cause) {
            fail(cause);
        }

        @Override
        public void onStatusChanged(ChannelEvent statusEvent) {
            if (statusEvent instanceof ChannelStateEvent) {
                ChannelStateEvent event = (ChannelStateEvent) statusEvent;
                // OPEN false means the channel has closed, whether the logger closed it or fail()
                // did.
                if (event.getState() == ChannelState.OPEN && Boolean.FALSE.equals(event.getValue())) {
                    fail(new ClosedChannelException());
                }
            }
        }

        synchronized void fail(Throwable cause) {
            if (failed) {
                return;
            }
            failed = true;
            // The two-argument remove deletes the entry only if it still maps to this connection,
            // so a newer connection for the same ip is kept.
            connections.remove(ip, this);
            if (channel != null) {
                // Closing fires the OPEN false event, which calls fail() again; the failed flag
                // turns that call into a no-op.
                channel.close();
            }
            errors.onError(cause);
        }
    }
}
