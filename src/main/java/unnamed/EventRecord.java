/*
 * Declares a type built from an event count and three byte arrays.
 */
package unnamed;

public class EventRecord {
    public EventRecord(long eventCount, byte[] timestamps, byte[] sessions, byte[] events) {
    }
}
