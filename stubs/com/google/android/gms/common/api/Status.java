// Stand-in for GMS's common.api.Status: the outcome of a call, here its message.
package com.google.android.gms.common.api;

public class Status {
    public final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
