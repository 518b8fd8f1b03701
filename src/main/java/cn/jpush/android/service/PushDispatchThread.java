/*
 * Runs a dedicated looper thread that sends push requests over the current connection and tracks
 * each one until it is acknowledged or its time budget runs out. The public enqueue and
 * sendToConnection methods only post messages to workerHandler, so onEnqueue, onAck, the timeout
 * callbacks and flushSendQueue run on this thread. A request sits in sendQueue while the
 * connection is paused or busy, moves to waitingQueue once written, and stays in pendingMap until
 * it is resolved. Each write arms a 9800 ms ack timer (7404), and long budgets also arm an overall
 * timer (7403). pause moves unacknowledged requests back to sendQueue, and resume posts a flush.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.AppConfig;
import cn.jpush.android.SessionState;
import cn.jpush.android.api.ErrorCode;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ImHelper;
import cn.jpush.android.util.IntentUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.protocol.im.packet.ImRequest;
import cn.jpush.protocol.im.packet.Request;
import cn.jpush.protocol.im.packet.Response;
import cn.jpush.protocol.im.packet.TagAliasRequest;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class PushDispatchThread extends HandlerThread {
    static final String[] STRINGS;
    /**
     * Every unresolved request except one-way IM commands, keyed by header rid. ServiceHandler
     * looks timers up here, so a missing entry means the request was already resolved and the
     * timer is ignored.
     */
    Map<Long, PendingMessage> pendingMap = new ConcurrentHashMap<>();
    /**
     * Requests not yet written because the thread was not ready or the connection was busy.
     * Retries and requests moved back by pause go to the front, and new requests go to the back.
     */
    Deque<PendingMessage> sendQueue = new LinkedBlockingDeque<>();
    Handler resultHandler;
    Handler workerHandler;
    /**
     * Set by resume and cleared by pause. It decides whether onEnqueue and onAckTimeout write
     * immediately or queue.
     */
    boolean ready = false;
    private Context context;
    /**
     * Requests written to the connection and awaiting an ack. Access goes through the synchronized
     * addWaiting and removeWaiting, except for the drain in pause.
     */
    private Deque<PendingMessage> waitingQueue = new LinkedBlockingDeque<>();
    /**
     * Taken from SessionState on resume and passed with every packet written; it is reset to 0 by
     * pause.
     */
    private int sessionTag = 0;

    public PushDispatchThread(Context context, Handler handler) {
        super(STRINGS[5]);
        this.context = context;
        this.resultHandler = handler;
        // The thread must be started before getLooper, because HandlerThread returns no looper for
        // a thread that is not alive; getLooper then blocks until the looper exists.
        start();
        this.workerHandler = new ServiceHandler(getLooper(), this);
    }

    /**
     * Scans the entire queue and removes every entry whose rid matches, returning the last match
     * or null. Removing while iterating is possible because LinkedBlockingDeque iterators are
     * weakly consistent and do not throw on concurrent change.
     */
    private synchronized PendingMessage removeWaiting(Long msgId) {
        Logger.debug();
        PendingMessage pendingMessage = null;
        for (PendingMessage pending : waitingQueue) {
            long id = pending.packet.getHeader().getRid();
            // msgId is unboxed here, so the rids are compared by value, not by Long identity.
            if (msgId == id) {
                waitingQueue.remove(pending);
                pendingMessage = pending;
            }
        }
        return pendingMessage;
    }

    /**
     * Handles a response from the connection. The response rid finds the waiting entry, which
     * cancels its ack timer. The pendingMap entry is then removed together with any queued copy
     * and its overall timer.
     */
    final void onAck(long connectionTag, Object obj) {
        Response response = (Response) obj;
        new StringBuilder(STRINGS[2]).append(connectionTag)
                .append(STRINGS[1]).append(response.toString());
        Logger.debug();

        // A response from a different connection handle is only logged; it is still matched and
        // resolves its request.
        if (connectionTag != ConnectionState.connectionHandle.get()) {
            Logger.warn();
        }

        Long msgId = response.getHeader().getRid();
        PendingMessage pendingMessage = removeWaiting(msgId);
        if (pendingMessage == null) {
            Logger.warn();
        } else {
            // Handler.removeMessages matches the object by reference, so the rid is re-read from
            // the stored packet, the same place sendPacket took the timer's object from, and not
            // from the response.
            msgId = pendingMessage.packet.getHeader().getRid();
            new StringBuilder(STRINGS[0]).append(msgId);
            Logger.debug();
            this.workerHandler.removeMessages(7404, msgId);
        }
        // If nothing was waiting, msgId is still the response rid, so a request that left the
        // waiting queue can still be resolved through the map.
        PendingMessage pending = this.pendingMap.get(msgId);
        if (pending != null) {
            removePending(pending);
            return;
        }
        Logger.warn();
    }

    /**
     * Runs 9800 ms after a write that got no ack. The request leaves the waiting queue and is
     * written again, or queued if paused, while its budget is positive; otherwise its timeout is
     * reported.
     */
    final void onAckTimeout(PendingMessage pendingMessage) {
        new StringBuilder(STRINGS[31]).append(pendingMessage.toString());
        Logger.verbose();
        removeWaiting(pendingMessage.packet.getHeader().getRid());
        if (pendingMessage.delay > 0) {
            if (this.ready) {
                new StringBuilder(STRINGS[30]).append(pendingMessage.toString());
                Logger.verbose();
                pendingMessage.markSent();
                sendPacket(pendingMessage);
            } else {
                Logger.verbose();
                // Put at the front so the retry goes out before requests queued after it once the
                // queue is flushed.
                this.sendQueue.offerFirst(pendingMessage);
            }
            // From the second send on, each ack timeout also posts 1005 to the result handler,
            // 2000 ms later.
            if (pendingMessage.attempts >= 2) {
                this.resultHandler.sendEmptyMessageDelayed(1005, 2000);
                return;
            }
            return;
        }
        // Budget used up: for example delay 10000 drops to 0 on the first send, so the first ack
        // timeout lands here.
        deliverResult(pendingMessage);
    }

    /**
     * Entry point on the worker thread for a new request; delayTime is the total time budget in
     * milliseconds.
     */
    final void onEnqueue(Request packet, int delayTime) {
        Logger.d(STRINGS[5], new StringBuilder(STRINGS[8])
                .append(ConnectionState.connectionHandle.get()).append(STRINGS[7])
                .append(delayTime).append(STRINGS[6])
                .append(Thread.currentThread().getId()).toString());

        packet.toString();
        Logger.verbose();
        Long msgId = packet.getHeader().getRid();
        boolean connected = false;
        // Only IM requests (command 100) can be one-way. One-way requests are kept out of
        // pendingMap because no ack will ever resolve them.
        if (packet.getCommand() == 100) {
            connected = ImHelper.isOneWay(((ImRequest) packet).getBody().getCmd());
        }
        PendingMessage pendingMessage = new PendingMessage(packet, delayTime);
        if (!connected) {
            this.pendingMap.put(msgId, pendingMessage);
        }
        // The overall timer is armed only for budgets above 10000 ms, using the full budget
        // because markSent has not run yet. Smaller budgets end through the ack timeout path
        // alone.
        if (delayTime > 10000) {
            Logger.verbose();
            Long msgId2 = pendingMessage.packet.getHeader().getRid();
            Message timeoutMsg = Message.obtain(this.workerHandler, 7403, msgId2);
            this.workerHandler.sendMessageDelayed(timeoutMsg, pendingMessage.delay);
        }
        // Writes at once only when the thread is ready and the connection is not busy.
        if (!ConnectionState.busy.get() && this.ready) {
            pendingMessage.markSent();
            sendPacket(pendingMessage);
            return;
        }
        Logger.info();
        // Otherwise the request waits at the back of sendQueue for the flush posted by resume.
        this.sendQueue.offerLast(pendingMessage);
    }

    /**
     * Reports that a request timed out and forgets it. The outcome depends on the command: nothing
     * for heartbeats, a broadcast with ErrorCode.TIMEOUT and the rid for tag/alias, and an action
     * bundle for IM.
     */
    private void deliverResult(PendingMessage pendingMessage) {
        new StringBuilder(STRINGS[10]).append(pendingMessage.toString());
        Logger.debug();
        int cmd = pendingMessage.packet.getCommand();
        Long msgId = pendingMessage.packet.getHeader().getRid();
        // Removal comes first, so a timer that fires later finds no pendingMap entry and is
        // ignored by ServiceHandler.
        removePending(pendingMessage);
        switch (cmd) {
            // A heartbeat that timed out is dropped without notifying anyone.
            case 2:
                return;
            case 10:
                Request packet = pendingMessage.packet;
                Logger.debug();
                Intent tagAliasIntent = new Intent();
                tagAliasIntent.addCategory(AppConfig.category);
                tagAliasIntent.setAction(STRINGS[15]);
                tagAliasIntent.putExtra(STRINGS[12], ErrorCode.TIMEOUT);
                tagAliasIntent.putExtra(STRINGS[11], packet.getHeader().getRid().longValue());
                context.sendBroadcast(tagAliasIntent);
                return;
            case 100:
                int responeCode = ((ImRequest) pendingMessage.packet).getBody().getCmd();
                new StringBuilder(STRINGS[13]).append(responeCode);
                Logger.debug();
                // Body command 1 also triggers ImHelper.onTimeout before the generic IM timeout
                // action is sent.
                if (responeCode == 1) {
                    ImHelper.onTimeout(AppConfig.appContext);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean(STRINGS[17], true);
                bundle.putLong(STRINGS[16], msgId);
                bundle.putInt(STRINGS[9], responeCode);
                IntentUtils.sendAction(context, STRINGS[14], bundle);
                return;
            default:
                Logger.debug();
                return;
        }

    }

    /**
     * Drains sendQueue from the front on the worker thread after resume and writes each request,
     * charging its budget. It does not check ready or busy again.
     */
    final void flushSendQueue() {
        new StringBuilder(STRINGS[21]).append(this.sendQueue.size());
        Logger.debug();
        logSendQueue();
        logPendingMap();
        while (true) {
            PendingMessage pendingMessage = this.sendQueue.pollFirst();
            if (pendingMessage != null) {
                // Heartbeats queued while offline are dropped instead of being replayed
                if (pendingMessage.packet.getCommand() == 2) {
                    this.sendQueue.remove(pendingMessage);
                    this.pendingMap.remove(pendingMessage.packet.getHeader().getRid());
                } else {
                    pendingMessage.markSent();
                    sendPacket(pendingMessage);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Runs when the overall budget timer (7403) fires, whether or not an ack is still awaited.
     */
    final void onDelayExpired(PendingMessage pendingMessage) {
        deliverResult(pendingMessage);
    }

    /**
     * Marks the connection usable and records the session tag before posting 7405. The flush
     * therefore runs on the worker thread with ready already true.
     */
    public final void resume() {
        Logger.d(STRINGS[5], STRINGS[4]);
        this.ready = true;
        this.sessionTag = SessionState.getSessionTag();
        this.workerHandler.sendEmptyMessage(7405);
    }

    /**
     * Hands a response to the worker thread as message 7402. ServiceHandler reads the connection
     * tag back from the message's data Bundle.
     */
    public final void sendToConnection(long connectionTag, Object obj) {
        ConnectingHelper.sendConnectionToHandler(Message.obtain(this.workerHandler, 7402, obj),
                connectionTag);
    }

    /**
     * Can be called from any thread. The delay travels in arg1 and the request in obj, and the
     * actual work happens in onEnqueue.
     */
    public final void enqueue(Request packet, int delayTime) {
        Message.obtain(this.workerHandler, 7401, delayTime, 0, packet).sendToTarget();
    }

    /**
     * Stops sending: clears busy and the session tag and cancels every pending ack timer.
     * Unacknowledged requests go back to sendQueue, where the next resume replays them. Overall
     * 7403 timers keep running while paused.
     */
    public final void pause() {
        Logger.v(STRINGS[5], STRINGS[19]);
        ConnectionState.busy.set(false);
        this.sessionTag = 0;
        this.ready = false;
        new StringBuilder(STRINGS[18]).append(this.waitingQueue.size());
        Logger.debug();
        // No object is given, so every 7404 message is removed, not just one request's.
        this.workerHandler.removeMessages(7404);
        // Taking from the back and inserting at the front keeps the original order. For example,
        // waiting A, B, C ends up as A, B, C ahead of whatever sendQueue already held.
        while (true) {
            PendingMessage lastNode = this.waitingQueue.pollLast();
            if (lastNode == null) {
                break;
            } else {
                this.sendQueue.offerFirst(lastNode);
            }
        }
        logSendQueue();
        logPendingMap();

    }

    /**
     * Writes one request through PushProtocol according to its command, using the current
     * connection handle, session tag and session id. Every write except one-way IM then joins the
     * waiting queue and arms an ack timer.
     */
    final void sendPacket(PendingMessage pendingMessage) {
        Logger.d(STRINGS[5], STRINGS[29]);
        Logger.v(STRINGS[5], pendingMessage.toString());

        boolean exceptSend = false;
        Request packet = pendingMessage.packet;
        Long msgId = packet.getHeader().getRid();
        int cmd = packet.getCommand();
        long sessionId = SessionState.getSessionId();

        Logger.d(STRINGS[5], new StringBuilder(STRINGS[25]).append(cmd).append(STRINGS[27]).append(sessionTag).append(STRINGS[26]).append(sessionId).toString());
        switch (cmd) {
            case 2:
                short flag = ConnectingHelper.getIMLoginFlag();
                new StringBuilder(STRINGS[28]).append(flag);
                Logger.debug();

                PushProtocol.HbJPush(ConnectionState.connectionHandle.get(), msgId, this.sessionTag, sessionId, flag);
                break;
            case 10:
                PushProtocol.TagAlias(ConnectionState.connectionHandle.get(), msgId, this.sessionTag, sessionId, AppConfig.appKey, ((TagAliasRequest) packet).getPayload());
                break;
            case 100:
                // For IM, the session values are set on the packet itself before encoding, because
                // they travel inside the encoded bytes.
                packet.setSessionTag(this.sessionTag);
                packet.setSessionId(sessionId);
                PushProtocol.IMProtocol(ConnectionState.connectionHandle.get(), packet.encode(), 0);
                // One-way IM commands expect no ack, so no waiting entry or timer is created.
                if (ImHelper.isOneWay(((ImRequest) packet).getBody().getCmd())) {
                    exceptSend = true;
                }
                break;
            // An unknown command is not written, but it still falls through to the waiting queue
            // and an ack timer.
            default:
                Logger.warn();
                break;
        }
        if (!exceptSend) {
            addWaiting(pendingMessage);
            Logger.debug();
            Message timeoutMsg = Message.obtain(this.workerHandler, 7404, msgId);
            // The 9800 ms ack wait is a little shorter than the 10000 ms that markSent charges per
            // send, so each ack timeout is judged against a budget already charged for that send.
            this.workerHandler.sendMessageDelayed(timeoutMsg, 9800);
            return;
        }
        Logger.verbose();
    }

    /**
     * Writes the queue size and then each entry, numbered from 1, to the verbose log.
     */
    final void logSendQueue() {
        int queueSize = this.sendQueue != null ? this.sendQueue.size() : 0;
        new StringBuilder(STRINGS[23]).append(queueSize);
        Logger.verbose();

        int i = 0;
        for (PendingMessage pending : this.sendQueue) {
            int i2 = i + 1;
            new StringBuilder().append(i2).append("").append(queueSize)
                    .append(STRINGS[22]).append(pending.toString());
            Logger.verbose();
            i = i2;
        }
    }

    /**
     * Adds a written request unless one with the same rid is already waiting. A resend of a
     * request that is still waiting therefore does not create a second entry.
     */
    private synchronized void addWaiting(PendingMessage pending) {
        Logger.debug();
        Long msgId = pending.packet.getHeader().getRid();
        boolean result = false;
        for (PendingMessage pendings : waitingQueue) {
            long id = pendings.packet.getHeader().getRid();
            if (id == msgId) {
                result = true;
                break;
            }
        }
        if (!result) {
            waitingQueue.offerLast(pending);
            if (waitingQueue != null) {
                int queueSize = waitingQueue.size();
                new StringBuilder(STRINGS[3]).append(queueSize);
                Logger.verbose();
            }
        }
    }

    /**
     * Same logging as logSendQueue, but over the values of pendingMap.
     */
    final void logPendingMap() {
        int queueSize = this.pendingMap != null ? this.pendingMap.size() : 0;
        new StringBuilder(STRINGS[24]).append(queueSize);
        Logger.verbose();

        int i = 0;
        for (PendingMessage pending : this.pendingMap.values()) {
            int i2 = i + 1;
            new StringBuilder().append(i2).append("").append(queueSize)
                    .append(STRINGS[22]).append(pending.toString());
            Logger.verbose();
            i = i2;
        }
    }

    /**
     * Forgets a request everywhere except the waiting queue: its map entry, any queued copy and
     * its overall timer. A missing map entry is only logged.
     */
    final void removePending(PendingMessage pendingMessage) {
        Logger.verbose();
        Long msgId = pendingMessage.packet.getHeader().getRid();
        if (this.pendingMap.remove(msgId) == null) {
            Logger.warn();
        }
        this.sendQueue.remove(pendingMessage);
        // The timer object is matched by reference; the rid comes from the packet header, the same
        // place onEnqueue took it from when arming the timer.
        this.workerHandler.removeMessages(7403, msgId);
    }

    @Override
    public final void run() {
        new StringBuilder(STRINGS[20]).append(Thread.currentThread().getId());
        Logger.debug();
        // Logs the thread id, then runs the looper loop that processes workerHandler messages
        // until the looper quits.
        super.run();
    }

    // Decodes the XOR-obfuscated string table
    static {
        // Each pass writes one slot and moves state and slot on by one. State -1 writes slot 0,
        // and state 30 writes slot 31, the last of 32, then assigns STRINGS and exits.
        String[] decoded = new String[32];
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
                        // The key cycles through five constants, chosen by character index modulo
                        // 5.
                        chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 30 : 20 : 96 : 101 : 24));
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
                            encoded = "";
                            state = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            break;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            state = 13;
                            slot = 14;
                            break;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            state = 14;
                            slot = 15;
                            break;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            state = 15;
                            slot = 16;
                            break;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            state = 16;
                            slot = 17;
                            break;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            state = 17;
                            slot = 18;
                            break;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            state = 18;
                            slot = 19;
                            break;
                        case 18:
                            decoded[slot] = value;
                            encoded = "";
                            state = 19;
                            slot = 20;
                            break;
                        case 19:
                            decoded[slot] = value;
                            encoded = "";
                            state = 20;
                            slot = 21;
                            break;
                        case 20:
                            decoded[slot] = value;
                            encoded = "";
                            state = 21;
                            slot = 22;
                            break;
                        case 21:
                            decoded[slot] = value;
                            encoded = "";
                            state = 22;
                            slot = 23;
                            break;
                        case 22:
                            decoded[slot] = value;
                            encoded = "";
                            state = 23;
                            slot = 24;
                            break;
                        case 23:
                            decoded[slot] = value;
                            encoded = "";
                            state = 24;
                            slot = 25;
                            break;
                        case 24:
                            decoded[slot] = value;
                            encoded = "";
                            state = 25;
                            slot = 26;
                            break;
                        case 25:
                            decoded[slot] = value;
                            encoded = "";
                            state = 26;
                            slot = 27;
                            break;
                        case 26:
                            decoded[slot] = value;
                            encoded = "";
                            state = 27;
                            slot = 28;
                            break;
                        case 27:
                            decoded[slot] = value;
                            encoded = "";
                            state = 28;
                            slot = 29;
                            break;
                        case 28:
                            decoded[slot] = value;
                            encoded = "";
                            state = 29;
                            slot = 30;
                            break;
                        case 29:
                            decoded[slot] = value;
                            encoded = "";
                            state = 30;
                            slot = 31;
                            break;
                        case 30:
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
