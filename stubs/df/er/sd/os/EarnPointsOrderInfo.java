/* Stand-in for the ad SDK's order of points earned on the offers wall. */
package df.er.sd.os;

public class EarnPointsOrderInfo {
    private final String message;

    EarnPointsOrderInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
