/*
 * Runs as a sticky Android service that starts connection tasks, keeps them alive with heartbeats,
 * and turns incoming intents into commands. onStartCommand compares each intent action against
 * entries of the strings table, then starts a connection, forwards a message to workerThread,
 * updates stored settings or stops the service. Connections run on a single-thread executor
 * created by startConnection. The static callbacks onConnected, onDisconnected,
 * onHeartbeatResponse and onHeartbeatTimeout share the isConnected, retryCount, failCount and
 * lastActiveTime fields and post follow-up messages on handler. Retries back off exponentially
 * through scheduleRetry, and onDestroy clears handler, workerThread, connectTask and executor in
 * that order.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.a_2;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.util.ac;
import cn.jpush.android.util.af;
import cn.jpush.android.util.ah;
import cn.jpush.android.util.an;
import cn.jpush.android.util.u;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
    /**
     * Starts true, so if cn.jpush.android.e.a(...) is false in onCreate the service still
     * dispatches commands. Once set false, onStartCommand only posts message 1003, and
     * workerThread is never created.
     */
    private boolean sdkEnabled = true;
    /**
     * Created in onCreate only when sdkEnabled holds, otherwise null. That is why each branch that
     * sends through it checks for null and posts 1003 instead.
     */
    n workerThread;
    /**
     * Replaced by each startConnection call. Its a() is invoked from onDestroy, handleFailure and
     * onHeartbeatTimeout.
     */
    k connectTask;
    /**
     * Set only by onConnected and cleared only by onDisconnected. Together with k.a it separates
     * the three states that isPendingConnect and reconnectIfNeeded test.
     */
    boolean isConnected = false;

    /**
     * Exponent for the scheduleRetry backoff. onConnected resets it, and each onDisconnected adds
     * one, even when no retry gets scheduled.
     */
    int retryCount = 0;
    /**
     * Counts heartbeat timeouts. onConnected, onHeartbeatResponse and onDisconnected reset it, and
     * a value of 2 or more makes hasFailedTooMany true.
     */
    int failCount = 0;
    /**
     * Filled once at class load, its entries serve as log text, intent action names and bundle
     * keys, so moving an index changes which action or key a branch matches.
     */
    static final String[] strings;
    public static String serviceTag;
    public static boolean reportEnabled = false;
    m handler;
    public  static  long mainThreadId=0;
    ExecutorService executor;
    public static boolean sslEnabled =  false;
    /**
     * Milliseconds of the last matching heartbeat response. Starting at 0 means the first
     * sendHeartbeat call always passes the 30-second throttle.
     */
    long lastActiveTime = 0L;

    /**
     * Built in onCreate and returned unchanged by every onBind call.
     */
    private cn.jpush.android.c binder = null;

    static {
        // Runs once when the class loads, so every strings lookup in the lifecycle methods sees
        // decoded values.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        serviceTag = decode("");
    }

    // XOR-decodes an obfuscated literal with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // pos cycles 0 to 4, so the character at index 7 has pos 2 and is XORed with 85, and
            // index 10 restarts the cycle with 1.
            int pos = i % 5;
            chars[i] = (char) (chars[i] ^ (pos == 0 ? 1 : pos == 1 ? 48 : pos == 2 ? 85 : pos == 3 ? 71 : 123));
        }
        // Interning lets equal decoded values share one instance, though the comparisons below
        // still use equals.
        return new String(chars).intern();
    }

    @Override
    public IBinder onBind(Intent intent) {
        ac.b();
        return binder;
    }

    @Override
    public void onCreate() {
        ac.c();
        new StringBuilder(strings[67]).append(Thread.currentThread().getId());
        ac.a();
        // Marks the service as alive in the shared flag cn.jpush.android.e.l, and onDestroy clears
        // it.
        cn.jpush.android.e.l = true;
        binder = new cn.jpush.android.helpers.d(this);
        mainThreadId = Thread.currentThread().getId();
        ServiceInterface.b(getApplicationContext(),true);
        super.onCreate();
        // Must exist before workerThread, which receives it, and before any connection or retry
        // code posts messages to it.
        handler = new m(this);
        ac.b(strings[0], strings[66]);
        // Only when e.a(...) accepts the context are sdkEnabled refreshed and workerThread
        // created. The alarm below is set either way.
        if (cn.jpush.android.e.a(getApplicationContext())) {


            sdkEnabled=cn.jpush.android.util.b.o(getApplicationContext());
            if (!sdkEnabled) {
                ac.d(strings[0], strings[69]);
            } else {
                workerThread = new n(getApplicationContext(), handler);

                Context context = getApplicationContext();
                String streamId = a_2.C();
                // a_2.z() and ah.a(context) run only when an.a(streamId) is false, streamId
                // differs from strings[68], and it differs from cn.jpush.android.e.f, ignoring
                // case.
                if (!an.a(streamId) && !strings[68].equals(streamId) && !cn.jpush.android.e.f.equalsIgnoreCase(streamId)) {
                    ac.b(strings[65], strings[64]);
                    a_2.z();
                    ah.a(context);
                }
                cn.jpush.android.util.b.s(getApplicationContext());
            }
        }
        ac.a();
        // a_2.q() is scaled by 1000 into milliseconds here, and scheduleRetry caps its delay at
        // half of this same product.
        long oneghour = 1000L * a_2.q();
        long firstTime = System.currentTimeMillis() + oneghour;

        Intent i = new Intent(this, AlarmReceiver.class);
        // Request code 0 with no flags yields a matching PendingIntent on each onCreate, so
        // AlarmManager replaces the earlier repeating alarm instead of adding a second one.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, i, 0);
        AlarmManager am = (AlarmManager) getSystemService(strings[63]);
        // First fires one interval from now, then roughly every interval, waking the device for
        // each delivery.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, oneghour, sender);
        if (cn.jpush.android.e.m) {
            // Passes 0 at startup, while onHeartbeatResponse later passes 3600 to the same task.
            startBackgroundTask(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        new StringBuilder(strings[14]).append(android.os.Process.myPid());
        ac.b();
        cn.jpush.android.e.l = false;
        if (handler != null) {
            // Drops every pending message, so delayed 1005, 1011 or 1022 posts cannot run against
            // a destroyed service.
            handler.removeCallbacksAndMessages(null);
        }
        cn.jpush.android.util.b.p(getApplicationContext());
        if (workerThread != null) {
            // quitSafely exists only from API level 18, so older releases fall back to quit.
            if (Build.VERSION.SDK_INT >= 18)
                workerThread.quitSafely();
            else
                workerThread.quit();
        }
        if (connectTask != null) {
            long sid = k.a.get();
            // connectTask.a() is called only while k.a is nonzero.
            if (sid != 0) {
                connectTask.a();
            }
        }
        // executor is null if startConnection never got past its check, and one already shut down
        // is skipped.
        if (executor != null) {
            if (!executor.isShutdown()) {
                shutdownExecutor(executor);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ac.e();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ac.b(strings[0], strings[33] + intent + strings[30] + cn.jpush.android.e.c + strings[23] + k.a.get() );
        // While disabled, every start request gets the same answer: post 1003 after 100 ms and
        // stay sticky.
        if (!sdkEnabled) {
            ac.b(strings[0], strings[58]);
            handler.sendEmptyMessageDelayed(1003, 100);
            return START_STICKY;
        }
        String action = null;
        Bundle bundle = null;
        // A START_STICKY restart can deliver a null intent. Action and bundle then stay null, and
        // the method just returns START_STICKY.
        if (intent != null) {
            action = intent.getAction();
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            new StringBuilder(strings[15]).append(bundle.toString());
            ac.a();
        }

        // Dispatch needs both an action and extras, so an intent carrying an action but no extras
        // is ignored.
        if (action != null && bundle != null) {
            ac.b(strings[0],  strings[46] + action);

            if (strings[49].equals(action)) {
                int type;
                String message = bundle.getString(strings[19]);
                type = bundle.getInt(strings[54]);
                // Bundle.getInt returns 0 for a missing key, so an absent type is rejected like an
                // explicit 0.
                if (message == null  || type == 0) {
                    ac.e(strings[0], strings[56]);
                } else {
                    String appKey = cn.jpush.android.e.f;
                    cn.jpush.b.a.a.c cmd = cn.jpush.b.a.b.q.a(message, type).a(appKey);
                    // This value goes to workerThread.a as its second argument: 60000 by default,
                    // 300000 for types 3 and 4, so type 2 gives 60000.
                    int sendTime = 60000;
                    if (type == 3 || type == 4) {
                        sendTime = 300000;
                    }
                    // Type 1 also records the ServiceInterface.d result through a_2.a. When that
                    // result is true, it resets a_2.b to 0 and starts a fresh connection before
                    // the command is queued.
                    if (type == 1) {
                        if (ServiceInterface.d(getApplicationContext())) {
                            a_2.a(getApplicationContext(), true);
                            a_2.b(getApplicationContext(), 0);
                            ServiceInterface.b(getApplicationContext(), true);
                            startConnection();
                        } else {
                            a_2.a(getApplicationContext(), false);
                        }
                    }

                    if (workerThread == null) {
                        ac.e(strings[0], strings[44]);
                        handler.sendEmptyMessageDelayed(1003, 100);
                    } else {
                        workerThread.a(cmd, sendTime);
                    }
                }
            } else if (strings[35].equals(action)) {
                cn.jpush.android.util.b.k(this);
                // With k.a at zero, this goes through reconnectIfNeeded. Otherwise it chooses
                // between messages 1004 and 1005.
                if (k.a.get() == 0) {
                    reconnectIfNeeded();
                } else {
                    int connectDelayed = bundle.getInt(strings[38], 0);
                    if (!an.a(bundle.getString(strings[28]))) {
                        // With connectDelayed 2000, pending 1005 and 1004 are cleared and 1004 is
                        // posted 2000 ms later. With 0, an already pending 1004 is kept and
                        // suppresses the immediate 1005.
                        if (connectDelayed != 0) {
                            handler.removeMessages(1005);
                            handler.removeMessages(1004);
                            handler.sendEmptyMessageDelayed(1004, connectDelayed);
                        } else {
                            handler.removeMessages(1005);
                            if (!handler.hasMessages(1004)) {
                                handler.sendEmptyMessage(1005);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(1005);
                    }
                }
                cn.jpush.android.util.b.b();
            } else if (strings[17].equals(action)) {
                cn.jpush.android.util.b.k(this);
                String status = bundle.getString(strings[60]);

                if (!an.a(status)) {
                    // Compares against the name of a.a, the constant onConnected passes to
                    // sendConnectionChanged. Any other status is only logged.
                    if (status.equals(a.a.name())) {
                        ac.b();
                        if (k.a.get() == 0) {
                            reconnectIfNeeded();
                        } else {
                            handler.sendEmptyMessage(1006);
                        }
                    } else {
                        ac.b();
                    }
                } else {
                    ac.b();
                }
                cn.jpush.android.util.b.b();
            } else if (strings[57].equals(action)) {
                // Same steps as the strings[21] branch: reset a_2.b to 0 and start a connection
                // only when k.a is zero.
                a_2.b(getApplicationContext(), 0);
                if (k.a.get() == 0) {
                    startConnection();
                } else {
                    ac.b();
                }
            } else if (strings[25].equals(action)) {
                // Stores 1 through a_2.b, then handleFailure stops the service.
                a_2.b(getApplicationContext(), 1);
                handleFailure(bundle.getString(strings[18]), cn.jpush.android.e.f);
            } else if (strings[47].equals(action)) {
                bundle.getString(strings[48]);
            } else if (strings[32].equals(action)) {
                // -1 marks a missing key, and in that case the method returns early.
                int reconnect = bundle.getInt(strings[43], -1);
                if( reconnect == -1){
                    return START_STICKY;
                }
                ac.b();
            } else if (strings[29].equals(action)) {
                // A connection is started first only when k.a is zero. The message below is still
                // built and queued either way.
                if (k.a.get() == 0) {
                    startConnection();
                }
                String appKey = bundle.getString(strings[41]);
                String channel = bundle.getString(strings[31]);
                long sessionId = bundle.getLong(strings[50], 0);
                // Sends only if at least one value is present, each under the same key it was read
                // from. sessionId defaults to 0, and the message goes to workerThread.a with
                // 20000.
                if (appKey != null || channel != null) {
                    JSONObject json = new JSONObject();
                    try {
                        if (appKey != null) json.put(strings[41], appKey);
                        if (channel != null) json.put(strings[31], channel);
                        String message = json.toString();
                        cn.jpush.b.a.a.m msg = new cn.jpush.b.a.a.m(sessionId, cn.jpush.android.e.f, message);
                        if (workerThread == null) {
                            ac.e(strings[0], strings[44]);
                            handler.sendEmptyMessageDelayed(1003, 100);
                        } else {
                            workerThread.a(msg, 20000);
                        }
                    } catch (JSONException e) {
                        new StringBuilder(strings[42]).append(e.getMessage());
                        ac.d();
                    }
                }
            } else if (strings[21].equals(action)) {
                a_2.b(getApplicationContext(), 0);
                if (k.a.get() == 0) {
                    startConnection();
                } else {
                    ac.b();
                }
            } else if (strings[27].equals(action)) {
            } else if (strings[51].equals(action)) {

            } else if (strings[40].equals(action)) {
                int cmd = bundle.getInt(strings[52]);
                new StringBuilder(strings[37]).append(cmd);
                ac.a();
                // Commands 1 to 11 each update one stored setting or helper. Any other value,
                // including 0 for a missing key, does nothing.
                switch (cmd) {
                    case 1: {
                        String appKey = bundle.getString(strings[36]);
                        String secretKey = bundle.getString(strings[55]);

                        a_2.a(getApplicationContext(), appKey, secretKey);
                        break;
                    }
                    case 2: {
                        int clearDay = bundle.getInt(strings[45]);
                        int maxDay = cn.jpush.android.helpers.b.b();
                        // With maxDay 7 and clearDay 3, offset 4 goes to api.m.a. A clearDay of 7
                        // or more skips that call, but clearDay is still stored below.
                        if (clearDay < maxDay) {
                            int offset = maxDay - clearDay;
                            new StringBuilder(strings[16]).append(offset);
                            ac.a();
                            cn.jpush.android.api.m.a(getApplicationContext(), offset);
                        }
                        a_2.a(getApplicationContext(), clearDay);
                        break;
                    }
                    case 3: {
                        String globalSeq = bundle.getString(strings[22]);
                        a_2.b(getApplicationContext(), globalSeq);
                        break;
                    }
                    case 4: {
                        String productId = bundle.getString(strings[53]);
                        a_2.a(getApplicationContext(), productId);
                        break;
                    }
                    case 5: {
                        boolean inTime = bundle.getBoolean(strings[39]);
                        a_2.a(getApplicationContext(), inTime);
                        break;
                    }
                    case 6: {
                        // The cast throws ClassCastException if the extra holds another
                        // Serializable type, while a missing extra is passed on as null.
                        JPushLocalNotification notification = (JPushLocalNotification) bundle
                                .getSerializable(strings[20]);
                        h.a(getApplicationContext()).a(
                                getApplicationContext(), notification);
                        break;
                    }
                    case 7: {
                        long id = bundle.getLong(strings[26]);
                        h.a(getApplicationContext()).a(
                                getApplicationContext(), id);
                        break;
                    }
                    case 8: {
                        h.a(getApplicationContext())
                                .b(getApplicationContext());
                        break;
                    }
                    case 9: {
                        int day = bundle.getInt(strings[59]);
                        // The day is added with helpers.b.a only when helpers.b.b(day) reports it
                        // absent. If the resulting count exceeds a_2.b(...), api.m.b runs with
                        // helpers.b.a(), unless that value is 0.
                        boolean exist = cn.jpush.android.helpers.b.b(day);
                        if (!exist) {
                            cn.jpush.android.helpers.b.a(day);
                        }
                        int dayCount = cn.jpush.android.helpers.b.b();
                        int userSetDay = a_2.b(getApplicationContext());
                        if (dayCount > userSetDay) {
                            int interval = cn.jpush.android.helpers.b.a();
                            if (interval != 0) {
                                cn.jpush.android.api.m.b(getApplicationContext(), interval);
                            }
                        }
                        break;
                    }
                    case 10: {
                        cn.jpush.android.api.m.a(getApplicationContext());
                        break;
                    }
                    case 11: {
                        cn.jpush.android.helpers.i.a(getApplicationContext(), bundle.getString(strings[24]));
                        break;
                    }
                }

            } else {
                new StringBuilder(strings[34]).append(action);
                ac.d();
            }
        }
        return START_STICKY;
    }

    private void startBackgroundTask(long activeTime) {
        ac.b();
        // Each call starts a fresh thread running l with the given value.
        new Thread(new l(this, activeTime)).start();
    }

    final void reconnectIfNeeded() {
        ac.a(strings[0], strings[73]);
        // Three outcomes. A connect already in progress is just logged. A disconnected session, or
        // failCount of 2 or more, clears queued 1011 and 1005 and starts a new connection. A
        // healthy connection is only logged.
        if (isPendingConnect()) {
            ac.b(strings[0], strings[71]);
        } else if (!isConnected || hasFailedTooMany()) {
            handler.removeMessages(1011);
            handler.removeMessages(1005);
            startConnection();
        } else {
            ac.b(strings[0], strings[72]);
        }
    }

    static void onConnected(PushService service, long sessionId) {
        ac.b(strings[0], strings[70] + sessionId);
        // Resetting both counters means the next disconnect backs off from 3000 ms again. 1005 is
        // first posted 15 seconds after connecting.
        service.isConnected = true;
        service.retryCount = 0;
        service.failCount = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), a.a);
        service.handler.sendEmptyMessageDelayed(1005, 15000L);
        service.workerThread.a();
    }

    static void logSessionStatus(PushService service, long sessionId, int code) {
        ac.b(strings[0], strings[1] + sessionId + strings[2] + code);
    }

    static void stopExecutor(PushService service, ExecutorService exec) {
        shutdownExecutor(exec);
    }

    static void sendHeartbeat(PushService service, boolean force) {
        // Unless forced, calls within 30000 ms of lastActiveTime skip sending. A response at
        // 100000 followed by a call at 120000 gives 20000, so nothing is sent.
        if (force || System.currentTimeMillis() - service.lastActiveTime >= 30000L) {
            ac.b(strings[0], strings[5]);
            // Removed before the connection check, so even a call that sends nothing clears a
            // queued 1005.
            service.handler.removeMessages(1005);
            // Sends only when k.b is false and isConnected holds. 1022 is then posted 10 seconds
            // later unless already pending, and onHeartbeatResponse removes it for a matching
            // session.
            if (!k.b.get() && service.isConnected) {
                Long uid = a_2.n();
                int sid = a_2.l();
                long juid = a_2.x();
                short imLoginFlag = ConnectingHelper.getIMLoginFlag();
                new StringBuilder(strings[4]).append(juid).append(strings[6]).append(imLoginFlag);
                ac.b();
                PushProtocol.HbJPush(k.a.get(), uid, sid, juid, imLoginFlag);
                if (!service.handler.hasMessages(1022)) {
                    service.handler.sendEmptyMessageDelayed(1022, 10000L);
                }
                return;
            }
        }
        ac.a();
    }

    private void handleFailure(String status, String appKey) {
        // The try block only logs, and the cleanup sits in finally, so every call ends in stopSelf
        // even if logging throws.
        try {
            new StringBuilder(strings[74]).append(appKey);
            ac.b();

            // Extra details are logged when an.a is true for either value.
            if (an.a(status) || an.a(appKey)) {
                String.format(strings[75], status,
                        appKey);
                ac.e();
            }
        } catch (Exception e) {
            // ignored; the service is stopped below in any case
        } finally {
            if (handler.hasMessages(1005)) {
                ac.a();
                handler.removeMessages(1005);
            }

            // Broadcasts a.b, the same constant onDisconnected sends.
            ConnectingHelper.sendConnectionChanged(getApplicationContext(), a.b);
            if (connectTask == null) {
               ac.d();
            } else {
                connectTask.a();
            }
            if (workerThread != null) {
                workerThread.b();
            }
            this.stopSelf();
        }
    }

    /**
     * Blocks the caller for about 200 ms at most: 100 ms after shutdown, then 100 ms after
     * shutdownNow. On interrupt it forces shutdownNow and restores the thread's interrupt flag.
     */
    private static void shutdownExecutor(ExecutorService exec) {
        ac.a();
        if (exec == null) {
            return;
        }
        exec.shutdown();
        try {
            if (!exec.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                exec.shutdownNow();
                if (!exec.awaitTermination(100, TimeUnit.MILLISECONDS))
                    ac.a();
            }
        } catch (InterruptedException ie) {
            exec.shutdownNow();
            ac.a();
            Thread.currentThread().interrupt();
        }
        ac.a();
    }

    final boolean isPendingConnect() {
        // True only while k.a is nonzero but onConnected has not yet set isConnected.
        return k.a.get() != 0 && !isConnected;
    }

    final boolean hasFailedTooMany() {
        // failCount 1 gives false, and 2 gives true.
        return failCount > 1;
    }

    /**
     * synchronized, so two callers cannot replace executor and connectTask at the same time. The
     * previous executor is shut down first, leaving only the newest connectTask on a live
     * executor.
     */
    private synchronized void startConnection() {
        ac.b(strings[0],strings[9] + android.os.Process.myPid());
        // When cn.jpush.android.util.b.b(...) is false, nothing starts and executor and
        // connectTask keep their old values.
        if (!cn.jpush.android.util.b.b(getApplicationContext())) {
            ac.c(strings[0], strings[8]);
        } else {
            if (executor != null) {
                if (!executor.isShutdown()) {
                    ac.b();
                    shutdownExecutor(executor);
                }
            }
            executor = Executors.newSingleThreadExecutor();
            connectTask = new k(getApplicationContext(), handler,false);
            executor.execute(connectTask);
        }
    }

    static void onDisconnected(PushService service, long sessionId) {
        ac.b(strings[0], strings[7] + sessionId);
        // When k.a is 0 and a_2.c(...) is positive, all state is left untouched and no retry is
        // scheduled.
        boolean hasState = a_2.c(service.getApplicationContext()) > 0;
        if (k.a.get() == 0L && hasState) {
            ac.b();
            return;
        }
        if (service.workerThread != null) {
            service.workerThread.b();
        }
        service.isConnected = false;
        service.failCount = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), a.b);
        shutdownExecutor(service.executor);
        // Retries use the same cn.jpush.android.util.b.b check as startConnection. retryCount is
        // increased afterwards, so the first retry uses exponent 0.
        if (cn.jpush.android.util.b.b(service.getApplicationContext())) {
            service.scheduleRetry();
        }
        service.retryCount++;
    }

    final void scheduleRetry() {
        ac.b(strings[0],  strings[62] + retryCount);

        int type = cn.jpush.android.util.b.f(getApplicationContext());

        // retryCount 0 gives 3000 ms, 1 gives 6000, and 4 gives 48000. A very large double
        // saturates at Integer.MAX_VALUE in the cast, and the cap then applies. If a_2.q()
        // returned 600, the cap would be 300000.
        int delay = (int) (3 * Math.pow(2, retryCount) * 1000);
        int defaultMax = a_2.q() * 1000 / 2;
        if (delay > defaultMax) {
            delay = defaultMax;
        }
        // From the fifth retry on, retries continue only when cn.jpush.android.util.b.f(...)
        // equals TYPE_WIFI. Otherwise nothing is posted, and a reconnect then waits for another
        // command.
        if (retryCount >= 5 && type != ConnectivityManager.TYPE_WIFI) {
            ac.b();
            return;
        }
        // Only one 1011 stays queued, so a call while one is pending keeps the earlier delay.
        if (!handler.hasMessages(1011)) {
            ac.b(strings[0],  strings[61] + delay);
            handler.sendEmptyMessageDelayed(1011, delay);
        } else {
            ac.b();
        }
    }

    static void onHeartbeatResponse(PushService service, long sessionId) {
        ac.b(strings[0], strings[3] + sessionId);
        // Responses for any session other than the current k.a are ignored, so stale replies
        // neither refresh lastActiveTime nor reset failCount.
        if (sessionId != k.a.get()) {
            ac.b();
            return;
        }
        if (service.handler.hasMessages(1022)) {
            service.handler.removeMessages(1022);
        }
        service.lastActiveTime = System.currentTimeMillis();
        service.failCount = 0;
        h.a(service.getApplicationContext()).d(service.getApplicationContext());
        // Each follow-up task below runs only if its a_2 check passes, and only after a matched
        // response.
        if (a_2.a()) {
            cn.jpush.android.util.o.b(service.getApplicationContext());
        }
        if (a_2.f()) {
            u.a(service.getApplicationContext());
        }
        if (a_2.j(service.getApplicationContext()) && a_2.b()) {
            cn.jpush.android.helpers.i.a(service.getApplicationContext(), true, serviceTag, sslEnabled, reportEnabled);
        }
        if (a_2.d()) {
            cn.jpush.android.helpers.i.a(service.getApplicationContext(), (String) null);
        }
        if (a_2.o(service.getApplicationContext())) {
            af.a(service.getApplicationContext());
        }
        if (cn.jpush.android.e.m) {
            service.startBackgroundTask(3600L);
        }
    }

    static void onHeartbeatTimeout(PushService service) {
        // Incremented first, so hasFailedTooMany sees the new count. A connected session's first
        // timeout re-posts 1005 after 5 s, and the second calls connectTask.a() and scheduleRetry.
        service.failCount++;
        ac.b(strings[0], strings[10] + service.failCount);
        ac.a(strings[0], strings[13]);
        if (service.isPendingConnect()) {
            ac.b(strings[0], strings[12]);
            // While a connect is in progress, 1005 is rechecked after 10 s, but the timeout still
            // counted in failCount.
            service.handler.sendEmptyMessageDelayed(1005, 10000L);
        } else if (!service.isConnected || service.hasFailedTooMany()) {
            k task = service.connectTask;
            if (task != null) {
                task.a();
            }
            service.scheduleRetry();
        } else {
            ac.b(strings[0], strings[11]);
            service.handler.sendEmptyMessageDelayed(1005, 5000L);
        }
    }
}
