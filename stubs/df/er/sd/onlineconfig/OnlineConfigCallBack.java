/* Stand-in for the ad SDK's online parameter callback. */
package df.er.sd.onlineconfig;

public interface OnlineConfigCallBack {
    void onGetOnlineConfigSuccessful(String key, String value);

    void onGetOnlineConfigFailed(String key);
}
