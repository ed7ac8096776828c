package oracle.sysman.core.connector.common.queue;

/**
 * This class represents an exception to a tracking table operation.
 *
 */
public class TrackingTableException extends Exception {
    /**
     * Constructor for an exception message.
     *
     * @param msg the exception message.
     */
    public TrackingTableException(String msg) {
        super(msg);
    }
    /**
     * Constructor for an exception message with a Throwable.
     *
     * @param msg the exception message.
     * @param t the throwable to chain on.
     */
    public TrackingTableException(String msg, Throwable t) {
        // The cause is chained so the original SQLException, including its Oracle error code,
        // stays reachable through getCause.
        super(msg, t);
    }
}
