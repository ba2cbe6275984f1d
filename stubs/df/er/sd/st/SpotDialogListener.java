/* Stand-in for the ad SDK's spot (interstitial) ad listener. */
package df.er.sd.st;

public interface SpotDialogListener {
    void onShowSuccess();

    void onShowFailed();

    void onSpotClosed();

    void onSpotClick(boolean isWeb);
}
