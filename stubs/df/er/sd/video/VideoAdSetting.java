/* Stand-in for the ad SDK's video settings: the question asked when the user backs out of a video. */
package df.er.sd.video;

public class VideoAdSetting {
    String interruptsTips;

    public void setInterruptsTips(String interruptsTips) {
        this.interruptsTips = interruptsTips;
    }
}
