/* Stand-in for the ad SDK's rewarded video listener. */
package df.er.sd.video.listener;

public interface VideoAdListener {
    void onVideoPlayFail();

    void onVideoPlayComplete();

    void onVideoPlayInterrupt();

    void onDownloadComplete(String id);

    void onVideoLoadComplete();

    void onNewApkDownloadStart();
}
