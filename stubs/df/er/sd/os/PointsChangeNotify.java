/* Stand-in for the ad SDK's points balance listener. */
package df.er.sd.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(float pointsBalance);
}
