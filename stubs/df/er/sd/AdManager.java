/*
 * Stand-in for the ad SDK's AdManager (the ad service is not rebuilt here; no network). The online
 * parameter KEY is read from the system property "online.KEY".
 */
package df.er.sd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import df.er.sd.onlineconfig.OnlineConfigCallBack;

public class AdManager {
    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    public static void setIsDownloadTipsDisplayOnNotification(boolean display) {
    }

    public void init(String appId, String appSecret, boolean isDebug) {
    }

    public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack callBack) {
        final String value = System.getProperty("online." + key);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (value != null) {
                    callBack.onGetOnlineConfigSuccessful(key, value);
                } else {
                    callBack.onGetOnlineConfigFailed(key);
                }
            }
        });
    }
}
