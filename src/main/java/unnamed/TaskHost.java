/*
 * A host interface that gives service clients their ServiceLog.
 */
package unnamed;

public interface TaskHost {
    ServiceLog getLog();
}
