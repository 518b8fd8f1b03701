// Stand-in for MobSDK (com.mob), written for this project: the privacy-policy answer goes nowhere and the callback is told so.
package com.mob;

/**
 * MobSDK is not part of this build: nothing is submitted, and the callback (if any) is told
 * onFailure at once.
 */
public final class MobSDK {

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("MobSDK is not part of this build: the answer was not submitted"));
        }
    }
}
