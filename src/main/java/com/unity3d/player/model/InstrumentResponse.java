/*
 * Package-private holder pairing a type string with a RedirectInfo. Setters store values
 * unchecked, and getters return them as stored, or null until set.
 */
package com.unity3d.player.model;

class InstrumentResponse {

    RedirectInfo RedirectInfoObject;
    private String type;

    // Getters
    public String getType() {
        return type;
    }

    public RedirectInfo getRedirectInfo() {
        return RedirectInfoObject;
    }

    // Setters
    public void setType(String type) {
        this.type = type;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.RedirectInfoObject = redirectInfo;
    }
}
