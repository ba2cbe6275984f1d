/* Stand-in for the ad SDK's video request listener. */
package df.er.sd.video.listener;

public interface VideoAdRequestListener {
    void onRequestSucceed();

    void onRequestFail(int errorCode);
}
