package com.solbevel.youcai.listener;

/**
 * Result of a PermissionUtil request. Callers only have to handle the granted case; a denial is
 * ignored unless failed is overridden.
 */
public abstract class OnPermissionResult {

    /** All requested permissions were granted. */
    public abstract void succeed();

    /** The request was denied, or the permanently-denied dialog was closed without going to settings. */
    public void failed() {
    }
}
