/* Stand-in for the ad SDK's banner size: FIT_SCREEN is the screen's width and a banner's height. */
package df.er.sd.br;

public class AdSize {
    public static final AdSize FIT_SCREEN = new AdSize(50);
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
