/*
 * Routes messages posted to a PushService to actions picked by their what code, holding the
 * service only through a weak reference. Messages are dropped when the service is gone or its
 * worker thread is not running. The handler stops the service and broadcasts a disconnect,
 * restarts it through ServiceStarter, or forwards payloads and connection ids to the worker
 * thread. Some codes only post more messages to this same handler: 1006 leads to 1011 after 3 s,
 * and 1007 leads to 1010 after 200 ms.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ServiceStarter;
import cn.jpush.android.util.Logger2;
import cn.jpush.protocol.common.packet.PushMessage;

import java.lang.ref.WeakReference;

final class ServiceMessageHandler extends Handler {
    private static final String[] strings;
    /**
     * The weak reference lets the service be collected while messages are still queued, so
     * handleMessage reads it again for each message instead of caching it.
     */
    private final WeakReference<PushService> serviceRef;

    public ServiceMessageHandler(PushService pushService) {
        this.serviceRef = new WeakReference<>(pushService);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        new StringBuilder(strings[1]).append(message.toString());
        Logger2.verbose();
        PushService pushService = this.serviceRef.get();
        // This single guard covers every case below, so no later branch checks workerThread for
        // null or liveness again.
        if (pushService == null || pushService.workerThread == null || !pushService.workerThread.isAlive()) {
            Logger2.warn();
            return;
        }
        Context applicationContext = pushService.getApplicationContext();
        switch (message.what) {
            case 1001:
                Logger2.debug();
                // The service is asked to stop before the disconnected state is broadcast on the
                // application context, which stays usable after stopSelf.
                pushService.stopSelf();
                ConnectingHelper.sendConnectionChanged(applicationContext, ConnectionChangeTarget.disconnected);
                return;
            case 1002:
                ServiceStarter.start(applicationContext, true, PushService.serviceTag, PushService.sslEnabled, PushService.reportEnabled);
                return;
            case 1003:
                pushService.stopSelf();
                return;
            case 1004:
                PushService.access$7700(pushService, true);
                return;
            case 1005:
                PushService.access$7700(pushService, false);
                return;
            case 1006:
                // Both pending 1010 and 1011 are cancelled before 1011 is scheduled again, so a
                // burst of 1006 messages keeps moving the reconnect check back. If 1006 arrives at
                // 0 ms and again at 2000 ms, only one 1011 runs, at 5000 ms.
                removeMessages(1011);
                removeMessages(1010);
                sendEmptyMessageDelayed(1011, 3000L);
                return;
            case 1007:
                // Unlike 1006, this cancels nothing, so two 1007 messages within 200 ms queue two
                // 1010 runs.
                sendEmptyMessageDelayed(1010, 200L);
                return;
            case 1009:
                // The connection id comes from the shared ConnectionFlags counter here, while 7302
                // takes it from the message's own data bundle.
                pushService.workerThread.dispatch(ConnectionFlags.connectionId.get(), message.obj);
                return;
            case 1010:
                PushService.access$7600(pushService, pushService.executor);
                return;
            case 1011:
                pushService.reconnectIfNeeded();
                return;
            case 1022:
                PushService.access$8200(pushService);
                return;
            case 7301:
                // Codes 7301 to 7306 read a long from the data bundle under the strings[0] key;
                // Bundle.getLong gives 0 when the key is absent.
                PushService.access$7900(pushService, message.getData().getLong(strings[0]));
                return;
            case 7302:
                pushService.workerThread.dispatch(message.getData().getLong(strings[0]), message.obj);
                return;
            case 7303:
                PushService.access$8100(pushService, message.getData().getLong(strings[0]));
                return;
            case 7304:
                PushService.access$7400(pushService, message.getData().getLong(strings[0]));
                return;
            case 7306:
                PushService.access$7500(pushService, message.getData().getLong(strings[0]), message.arg2);
                return;
            case 7307:
                ConnectionFlags.pendingFlag.set(false);
                return;
            case 7501:
                // message.obj must be a PushMessage, or this handler's thread throws
                // ClassCastException.
                pushService.workerThread.send((PushMessage) message.obj, 0);
                return;
            case 7502:
                pushService.workerThread.send((PushMessage) message.obj, 0);
                return;
            default:
                new StringBuilder(strings[2]).append(message.what);
                Logger2.verbose();
                return;
        }
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String input) {
        // Each character is XORed with one of five key values chosen by its index mod 5, and the
        // result is interned; the static block fills the strings array this way when the class
        // loads.
        char[] chars = input.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int position = j % 5;
            chars[j] = (char) (chars[j] ^ (position == 0 ? 67 : position == 1 ? 8 : position == 2 ? 121 : position == 3 ? 56 : 29));
        }
        return new String(chars).intern();
    }

    static {
        String[] words = new String[3];
        int index = 0;
        words[index++] = decode("");
        words[index++] = decode("");
        words[index++] = decode("");
        strings = words;
    }
}
