/*
 * Restarts a list of service components when the last recorded restart time is unknown or lies too
 * far from the current time. The last restart time is kept in PushRuntimeState in seconds. The new
 * time is stored before any service is started. A SecurityException is logged and ends the run.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushRuntimeState;
import cn.jpush.android.util.Logger2;
import cn.jpush.android.util.ServiceListUtil;

import java.util.List;

final class ServiceRestartTask implements Runnable {
    private static final String[] strings;

	final PushService service;
	/**
	 * This is the largest distance in seconds, in either direction, that is allowed between now
	 * and the last recorded restart before the services are started again.
	 */
	final long maxSkewSeconds;

	ServiceRestartTask(PushService service, long maxSkewSeconds) {
		this.service = service;
		this.maxSkewSeconds = maxSkewSeconds;
	}

	@Override
	public final void run() {
		try {
			long currentTimeSeconds = System.currentTimeMillis() / 1000L;
			long lastCheckSeconds = PushRuntimeState.getLastServiceStartTime();
			new StringBuilder(strings[1]).append(currentTimeSeconds).append(strings[4]).append(lastCheckSeconds);
			Logger2.debug();
			// Start the services again only when no earlier time is known or it lies outside the allowed skew
			if (-1L == lastCheckSeconds || Math.abs(currentTimeSeconds - lastCheckSeconds) > maxSkewSeconds) {
				List<ComponentName> desiredServices = ServiceListUtil.getServiceComponents(service.getApplicationContext());
				// The time is recorded before the loop, so a start that throws part way still
				// counts as a restart for the next run.
				PushRuntimeState.setLastServiceStartTime(currentTimeSeconds);
				// A null list is treated as empty, but the time has already been recorded.
				int serviceCount = desiredServices != null ? desiredServices.size() : 0;
				for (int i = 0; i < serviceCount; i++) {
					Intent serviceIntent = new Intent();
					serviceIntent.setComponent(desiredServices.get(i));
					if (Build.VERSION.SDK_INT >= 12) {
						// 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, available from API level 12,
						// so stopped packages can also be targeted.
						serviceIntent.setFlags(32);
					}
					service.startService(serviceIntent);
				}
			} else {
				new StringBuilder(strings[0]).append(currentTimeSeconds - lastCheckSeconds);
				Logger2.verbose();
			}
		} catch (SecurityException error) {
			Logger2.warn(strings[2], strings[3]);
			error.printStackTrace();
		}
	}

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String input) {
        char[] chars = input.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int position = j % 5;
            chars[j] = (char) (chars[j] ^ (position == 0 ? 66 : position == 1 ? 75 : position == 2 ? 43 : position == 3 ? 14 : 19));
        }
        return new String(chars).intern();
    }

    static {
        String[] words = new String[5];
        int index = 0;
        words[index++] = decode("");
        words[index++] = decode("");
        words[index++] = decode("");
        words[index++] = decode("");
        words[index++] = decode("");
        strings = words;
    }
}
