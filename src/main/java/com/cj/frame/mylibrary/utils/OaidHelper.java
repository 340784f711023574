package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * Reads the device's advertising ids (OAID, VAID, AAID). Plain stand-in: the vendor ids SDK that
 * supplies them is not part of this build, so every lookup reports no success and empty ids.
 */
public class OaidHelper {

    public interface AppIdsUpdater {
        void onIdsValid(boolean isSupport, String oaid, String vaid, String aaid);
    }

    private final AppIdsUpdater listener;

    public OaidHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.onIdsValid(false, "", "", "");
        }
    }
}
