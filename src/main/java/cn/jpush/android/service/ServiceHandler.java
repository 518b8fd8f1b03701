/*
 * Routes messages on the PushDispatchThread looper to that thread's callbacks by message code:
 * 7401 enqueues a request, 7402 delivers a response, 7403 and 7404 are the overall and ack timers,
 * and 7405 flushes the send queue. Both timer codes carry a rid and are resolved through
 * pendingMap first, so a timer for a request that is already resolved is only logged. The
 * dispatcher is held weakly, and once it is collected every message is dropped.
 */
package cn.jpush.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.Logger;
import cn.jpush.protocol.im.packet.Request;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
    private static final String[] STRINGS;
    /**
     * Weak so that queued or delayed messages do not keep the PushDispatchThread reachable.
     */
    private WeakReference<PushDispatchThread> serviceRef;

    public ServiceHandler(Looper looper, PushDispatchThread pushDisPatchService) {
        super(looper);
        this.serviceRef = new WeakReference<>(pushDisPatchService);
    }

    @Override
    public final void handleMessage(Message msg) {
        long connectionTag;
        super.handleMessage(msg);
        new StringBuilder(STRINGS[2]).append(Thread.currentThread().getId());
        Logger.verbose();
        PushDispatchThread pushDispatchThread = this.serviceRef.get();
        // The dispatcher is already gone, so the message is logged and discarded.
        if (pushDispatchThread == null) {
            Logger.debug();
            return;
        }
        switch (msg.what) {
            case 7401:
                // A 7401 message without a request is logged and ignored. The delay comes from
                // arg1, as set by PushDispatchThread.enqueue.
                if (msg.obj != null) {
                    pushDispatchThread.onEnqueue((Request) msg.obj, msg.arg1);
                    return;
                }
                Logger.w(STRINGS[3], STRINGS[0]);
                return;
            case 7402:
                Bundle data = msg.getData();
                // The response is in obj, and the connection tag is read from the data Bundle; a
                // Bundle without that key yields 0.
                connectionTag = data.getLong(STRINGS[1]);
                pushDispatchThread.onAck(connectionTag, msg.obj);
                return;
            case 7403: {
                // Overall budget timer: resolved only if the request is still in pendingMap.
                PendingMessage pendingMessage = pushDispatchThread.pendingMap.get((Long) msg.obj);
                if (pendingMessage == null) {
                    Logger.warn();
                    return;
                } else {
                    pushDispatchThread.onDelayExpired(pendingMessage);
                    return;
                }
            }
            case 7404: {
                // Ack timer: a missing entry means an ack or the overall timer already resolved
                // the request.
                PendingMessage pendingMessage = pushDispatchThread.pendingMap.get((Long) msg.obj);
                if (pendingMessage == null) {
                    Logger.warn();
                    return;
                }
                pushDispatchThread.onAckTimeout(pendingMessage);
                return;
            }
            case 7405:
                // Posted by resume to replay everything queued while the connection was not ready.
                pushDispatchThread.flushSendQueue();
                return;
            default:
                // Unknown codes are logged with their value and ignored.
                new StringBuilder(STRINGS[4]).append(msg.what);
                Logger.warn();
                return;
        }
    }

    // Decodes the XOR-obfuscated string table
    static {
        // Each pass writes one slot and moves state and slot on by one. State -1 writes slot 0,
        // and state 3 writes slot 4, the last of five, then assigns STRINGS and exits.
        String[] decoded = new String[5];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int key = next % 5;
                        chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 9 : 44 : 72 : 111 : 99));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break decoding;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decode = 1;
            }
        }
    }
}
