/*
 * Reacts to system and SDK broadcasts for the push service: package install and removal, a startup
 * action, opening a downloaded file, push messages delivered through a phone maker's system push
 * channel (ROM push), toast display and message forwarding, and connectivity changes. onReceive
 * rejects a null intent or an unreadable action, stops unless SdkStatus reports the SDK ready,
 * then compares the action with entries of the STRINGS table built once in the static initializer.
 * Each branch hands its work to helpers such as ServiceInterface, ReportHelper, RomMessageHelper
 * and ServiceListUtil. The only state this code writes is NetworkState.connected, set by the
 * connectivity branch.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.SdkStatus;
import cn.jpush.android.api.ComponentLauncher;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.PackageCallbacks;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.helpers.RomMessageHelper;
import cn.jpush.android.util.Logger2;
import cn.jpush.android.util.ServiceListUtil;
import cn.jpush.android.util.StartupHelper;
import cn.jpush.android.util.StringUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Action names, extra keys, log tags and text fragments, read by fixed index throughout
     * onReceive; filled once by the static block and never reassigned.
     */
    private static final String[] STRINGS;

    /**
     * Shared static slot for a push message; the static block sets it to null and onReceive
     * neither reads nor writes it.
     */
    public static PushEntity currentMessage;

    static {
        // The order of entries fixes every STRINGS index used in onReceive, so inserting or
        // removing one shifts all later lookups.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Same length as the source, so decoded[i] always corresponds to encoded[i].
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        // Assigned only after the loop, so the final field never holds a partly filled array.
        STRINGS = decoded;
        currentMessage = null;
    }

    // Strings are stored XOR-obfuscated with a rolling five-character key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The key character depends on index mod 5: positions 0 to 4 use 65, 36, 36, 78 and
            // 118. For example, index 7 gives position 2 and is XORed with 36.
            int position = index % 5;
            // XOR with the same key restores the input, so this routine both encodes and decodes.
            chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 && position != 2 ? position != 3 ? 118 : 78 : 36 : 65));
        }
        // Interning makes equal results share one instance; onReceive still compares actions with
        // equals, not identity.
        return new String(chars).intern();
    }

    /**
     * Dispatches on the intent action; each branch handles its own validation and returns or falls
     * through to the end.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged and ignored, since no action can be read from it.
        if (null == intent) {
            Logger2.warn(STRINGS[48], STRINGS[46]);
            return;
        }

        String action;
        // Any NullPointerException while reading or logging the action ends handling after a
        // warning.
        try {
            action = intent.getAction();
            Logger2.debug(STRINGS[48], STRINGS[41] + action);
        } catch (NullPointerException e) {
            Logger2.warn(STRINGS[48], STRINGS[27]);
            return;
        }

        // While the SDK is not ready, every action is ignored silently, the startup action
        // included.
        if (!SdkStatus.isReady(context.getApplicationContext())) {
            return;
        }

        if (action.equals(STRINGS[34])) {
            StartupHelper.prepare(context);
            // Prepares startup state first, then asks ServiceInterface to start the service with a
            // delay argument of 500.
            ServiceInterface.startDelayed(context, 500);

            return;
        }

        if (action.equals(STRINGS[38])) {
            String urlString = intent.getDataString();
            if (null == urlString) {
                Logger2.warn(STRINGS[48], action + STRINGS[15]);
                return;
            }
            // Requires a trimmed length above 8 and the STRINGS[13] prefix, so substring(8) cannot
            // throw. For example, a 20-character data string yields the 12 characters from index 8
            // on.
            if (urlString.trim().length() <= 8 || !urlString.startsWith(
                    STRINGS[13])) {
                Logger2.warn(STRINGS[48], STRINGS[30] + urlString);
                return;
            }

            String pkgName = urlString.substring(8);

            // The stored callback for this package is read before the install is reported and the
            // service is told of the change.
            String callback = PackageCallbacks.get(context, pkgName);
            ReportHelper.sendReport(context, PackageReports.added(pkgName));
            ServiceInterface.onPackageChanged(context.getApplicationContext(), pkgName);

            // Callback handling sits in a try block, so a failed parse, report or launch is only
            // logged and does not escape onReceive.
            try {
                if (!TextUtils.isEmpty(callback)) {
                    String[] callbackdata = callback.split("");
                    if (callbackdata.length <= 0) return;
                    // Element 0 is the service name, element 1 the job id and element 2 the class
                    // name; with one element, both later fields default to empty.
                    String serviceName = callbackdata[0];
                    ReportHelper.reportStatus(serviceName, 1002, context);

                    String jobId = callbackdata.length >= 2 ? callbackdata[1] : "";
                    String className = callbackdata.length >= 3 ? callbackdata[2] : "";

                    Logger2.traceError();
                    // The availability check is skipped when jobId equals STRINGS[20]; a missing
                    // component reports status 1100, but the launch below still runs.
                    if (!jobId.equals(STRINGS[20])) {
                        if (!ServiceListUtil.isComponentAvailable(context, pkgName, jobId)) {
                            Logger2.traceDebug();
                            ReportHelper.reportStatus(serviceName, 1100, context);
                        }
                    }

                    // Launches className when present, otherwise falls back to serviceName.
                    ComponentLauncher.launch(context, StringUtils.isEmpty(className)
                            ? serviceName : className);
                }
            } catch (Exception e) {
                e.getMessage();
                Logger2.traceError();
            }
        } else if (action.equals(STRINGS[31])) {
            String pkgName;
            String urlString = intent.getDataString();
            if (null == urlString) {
                Logger2.warn(STRINGS[48], action + STRINGS[15]);
                return;
            }
            if (urlString.trim().length() <= 8 || !urlString.startsWith(
                    STRINGS[13])) {
                Logger2.warn(STRINGS[48], STRINGS[30] + urlString);
                return;
            }

            pkgName = urlString.substring(8);

            ReportHelper.sendReport(context, PackageReports.removed(pkgName));
            ServiceInterface.onPackageChanged(context.getApplicationContext(), pkgName);
        } else if (action.equals(STRINGS[22])) {
            ServiceInterface.ensureStarted(context);
        } else if (action.equals(STRINGS[6])) {
            // Only download entities are handled: status 1015 is reported, then an activity is
            // started for the file URI with the fixed MIME type in STRINGS[29].
            PushEntity message = (PushEntity) intent.getSerializableExtra(STRINGS[1]);
            if (message != null && message.isDownloadEntity()) {
                ReportHelper.reportStatus(message.messageId, 1015, context);
                DownloadEntity rhm = (DownloadEntity) message;
                Intent i = new Intent();
                // Needed because a receiver's context is not an activity, and starting an activity
                // from such a context requires a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(STRINGS[39]);
                i.setDataAndType(Uri.fromFile(new File(rhm.filePath)), STRINGS[29]);
                context.startActivity(i);
            }
        } else if (action.startsWith(STRINGS[26])) {
            // rom_type defaults to 0 when the extra is absent; only type 0 is gated on the
            // push-stopped state and ROM push support, and other types skip both checks.
            int rom_type = intent.getIntExtra(STRINGS[44], 0);
            new StringBuilder(STRINGS[47]).append(rom_type);
            Logger2.traceDebug();
            if (rom_type == 0) {
                if (ServiceInterface.isPushStopped(context)) {
                    Logger2.traceInfo();
                    return;
                }
                if (!ServiceListUtil.canHandleRomPush(context)) {
                    Logger2.traceInfo();
                    return;
                }
            }

            // Message content is mandatory; the extra, and the values read from STRINGS[3] and
            // STRINGS[37], are passed to the parser as given.
            String msgContent = intent.getStringExtra(STRINGS[43]);
            if (StringUtils.isEmpty(msgContent)) {
                Logger2.warn(STRINGS[48], STRINGS[21]);
                return;
            }
            String msgExtra = intent.getStringExtra(STRINGS[10]);
            MessageEntity msg = RomMessageHelper.parse(context, msgContent,
                    intent.getStringExtra(STRINGS[3]), msgExtra,
                    intent.getStringExtra(STRINGS[37]));
            if (null == msg) {
                Logger2.traceWarn();
                return;
            }

            // Marked as coming from ROM push before processing; abortBroadcast then keeps
            // lower-priority receivers of an ordered broadcast from seeing it.
            msg.fromRomPush = true;
            RomMessageHelper.process(context, msg);
            abortBroadcast();
        } else if (action.startsWith(STRINGS[50])) {
            // When the toast flag is set, the intent only shows a toast and returns, so nothing
            // below runs.
            boolean isToast = intent.getBooleanExtra(STRINGS[23], false);
            if (isToast) {
                String toastMsg = intent.getStringExtra(STRINGS[42]);

                int mode = intent.getIntExtra(STRINGS[49], -1);
                // Mode -1 means the mode extra was absent: a plain long toast whose text is
                // replaced by the custom message when one is given.
                if (mode == -1) {
                    String customToastMsg = intent.getStringExtra(STRINGS[25]);
                    Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
                    View v = toast.getView();
                    // instanceof is false for null, so when getView returns no view the toast is
                    // shown without restyling.
                    if (v instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) v;
                        View entity = ll.getChildAt(0);
                        if (entity instanceof TextView) {
                            TextView tv = (TextView) entity;
                            if (!StringUtils.isEmpty(customToastMsg)) {
                                tv.setText(customToastMsg);
                            }
                            tv.setTextSize(13);
                        }

                    }
                    toast.show();
                } else {
                    // The styled modes need a non-empty message, because its length sets the span
                    // offsets below.
                    if (StringUtils.isEmpty(toastMsg)) {
                        return;
                    }

                    String disableswitch_tips_left = STRINGS[14];
                    String disableswitch_tips_middle_yes = STRINGS[16];
                    String disableswitch_tips_middle_no = STRINGS[28];
                    String disableswitch_tips_right_yes = STRINGS[18];
                    // Modes 1 and 2 swap in other middle and right fragments; any other value
                    // keeps the defaults, and middle_no is STRINGS[28] in every case.
                    switch (mode) {
                        default:
                            break;
                        case 1:
                            disableswitch_tips_middle_yes = STRINGS[36];
                            disableswitch_tips_middle_no = STRINGS[28];
                            disableswitch_tips_right_yes = STRINGS[0];
                            break;
                        case 2:
                            disableswitch_tips_middle_yes = STRINGS[4];
                            disableswitch_tips_middle_no = STRINGS[28];
                            disableswitch_tips_right_yes = STRINGS[35];
                    }
                    String str = disableswitch_tips_left + toastMsg + disableswitch_tips_middle_yes + disableswitch_tips_middle_no + disableswitch_tips_right_yes + STRINGS[11];
                    SpannableStringBuilder toastStyle = new SpannableStringBuilder(str);

                    // Offsets run through the concatenated fragments. For example, lengths 4, 6,
                    // 5, 3 and 4 give entitylenth 4, entityend 10, firstend 15, secondend 18 and
                    // thirdend 22.
                    int entitylenth = disableswitch_tips_left.length();
                    int entityend = entitylenth + toastMsg.length();
                    int firstend = entityend + disableswitch_tips_middle_yes.length();
                    int secondend = firstend + disableswitch_tips_middle_no.length();
                    int thirdend = secondend + disableswitch_tips_right_yes.length();
                    // Three spans in opaque ARGB colour 0xFF3197FF; with the numbers above they
                    // cover [4,10), [12,15) and [18,22), so the first two characters of the middle
                    // fragment stay uncoloured.
                    toastStyle.setSpan(new ForegroundColorSpan(0xFF3197FF), entitylenth, entityend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    toastStyle.setSpan(new ForegroundColorSpan(0xFF3197FF), entityend + 2, firstend + 2 - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    toastStyle.setSpan(new ForegroundColorSpan(0xFF3197FF), secondend, thirdend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The toast is created with plain text; the styled text replaces it only when
                    // the default view is a LinearLayout holding a TextView.
                    Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
                    View v = toast.getView();
                    if (v instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) v;
                        View entity = ll.getChildAt(0);
                        if (entity instanceof TextView) {
                            TextView tv = (TextView) entity;
                            tv.setText(toastStyle);
                            tv.setTextSize(13);
                        }
                    }
                    toast.show();
                }
                return;
            }

            String schedule = intent.getStringExtra(STRINGS[33]);
            // A non-empty schedule id is reported with status 1000 unless isLogout holds.
            if (!StringUtils.isEmpty(schedule)) {
            	String command = intent.getStringExtra(STRINGS[5]);
            	new StringBuilder(STRINGS[51]).append(command);
            	Logger2.traceDebug();
            	boolean isLogout = command != null && "".equals(command);
                if(!isLogout){
            	  ReportHelper.reportStatus(schedule, 1000, context);
                }
            }

            // Forwarding happens only when a receiver for the STRINGS[32] action is registered;
            // all extras are copied over.
            if (ServiceListUtil.hasReceiver(context, STRINGS[32], true)) {
                Intent addedMessageReceiver = new Intent(STRINGS[32]);
                addedMessageReceiver.putExtras(intent.getExtras());
                String category = intent.getStringExtra(STRINGS[9]);
                if (StringUtils.isEmpty(category)) {
                    // Falls back to the app's own package name when no category extra is given.
                    category = context.getPackageName();
                }
                addedMessageReceiver.addCategory(category);
                new StringBuilder(STRINGS[7]).append(category);
                Logger2.traceInfo();
                // Sent with the permission category + STRINGS[2], so only receivers holding that
                // permission get the broadcast.
                context.sendBroadcast(addedMessageReceiver, category + STRINGS[2]);
            } else {
                Logger2.debug(STRINGS[48], STRINGS[8]);
                ServiceListUtil.warnMissingReceiver(context);
            }
        } else if  (action.equalsIgnoreCase(STRINGS[17])) {
            NetworkInfo ntinfo = (NetworkInfo) intent.getParcelableExtra(STRINGS[12]);
            if (ntinfo==null) {
                Logger2.traceWarn();
                return;
            }
            new StringBuilder(STRINGS[24]).append(ntinfo.toString());
            Logger2.traceDebug();

            boolean isConnected = false;
            // MMS and SUPL network changes are only logged: NetworkState is not touched and
            // updateNetworkState is not called.
            if ((ConnectivityManager.TYPE_MOBILE_MMS == ntinfo.getType())
                    || (ConnectivityManager.TYPE_MOBILE_SUPL == ntinfo.getType())) {
                Logger2.traceDebug();
            } else {
                // The no-connectivity extra wins over the reported state and marks the network as
                // disconnected.
                boolean noConnectivity = intent.getBooleanExtra(
                        STRINGS[45], false);
        		if (noConnectivity) {
        			Logger2.traceDebug();
        			NetworkState.connected = false;
        			ServiceInterface.onNetworkDisconnected(context);
                } else {
                	// On CONNECTED, the service is notified, the flag is set and pending downloads
                	// are resumed; this is the only path that sets isConnected to true.
                	if (NetworkInfo.State.CONNECTED == ntinfo.getState()) {
                    	Logger2.traceDebug();
                    	ServiceInterface.onNetworkConnected(context);
                    	NetworkState.connected = true;
                        // download again if needed
                        if (DownloadService.hasPendingDownloads()) {
                            DownloadService.resumeDownloads(context);
                        }
                        isConnected = true;
                	} else if (NetworkInfo.State.DISCONNECTED == ntinfo.getState()) {
                	    Logger2.traceDebug();
                	    NetworkState.connected = false;
                	    ServiceInterface.onNetworkDisconnected(context);
                	} else {
                		new StringBuilder(STRINGS[19])
                				.append(ntinfo.getState()).append(STRINGS[40]);
                		Logger2.traceDebug();
                	}
                }
                ServiceListUtil.updateNetworkState(context, isConnected);
            }
        }
    }
}
