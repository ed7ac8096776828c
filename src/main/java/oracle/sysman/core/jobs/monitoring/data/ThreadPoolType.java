/*
 * Names the five kinds of thread pool that ThreadPoolDetail.type can take.
 */
package oracle.sysman.core.jobs.monitoring.data;

public enum ThreadPoolType {
    SHORT_RUNNING,
    LONG_RUNNING,
    SHORT_SYSTEM,
    WAIT,
    LONG_SYSTEM
}
