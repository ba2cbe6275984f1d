/* Stand-in for the ad SDK's list of orders of points earned. */
package df.er.sd.os;

import java.util.ArrayList;

public class EarnPointsOrderList extends ArrayList<EarnPointsOrderInfo> {
}
