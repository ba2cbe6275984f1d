/* Stand-in for the ad SDK's banner listener. */
package df.er.sd.br;

public interface AdViewListener {
    void onSwitchedAd(AdView adView);

    void onReceivedAd(AdView adView);

    void onFailedToReceivedAd(AdView adView);
}
