/*
 * A callback that opens fare-basis rules for one notification segment.
 */
package unnamed;

public interface RulesNavigator {

    void openFarebasis(long notificationId, String seqNum, String segmentId, String flightClass);
}
