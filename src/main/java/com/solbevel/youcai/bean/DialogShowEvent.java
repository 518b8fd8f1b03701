/*
 * Serializable wrapper around a single EData, which the constructor sets and seteData can replace.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.http.EData;

import java.io.Serializable;

public class DialogShowEvent implements Serializable {
    private EData eData;

    public EData geteData() {
        return eData;
    }

    public void seteData(EData eData) {
        this.eData = eData;
    }

    public DialogShowEvent(EData eData) {
        this.eData = eData;
    }
}
