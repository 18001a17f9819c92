/*
 * Reads the status of a withdraw answer; getStatus gives null while nothing has been assigned.
 */
package com.unity3d.player.model;

public class WithdrawRespModel {
    private String status;

    // Getter
    public String getStatus() {
        return status;
    }
}
