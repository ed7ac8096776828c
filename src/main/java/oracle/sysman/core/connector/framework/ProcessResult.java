package oracle.sysman.core.connector.framework;

/**
 * This class represents the result of method execution.
 */
public enum ProcessResult
{
    /**
     * Outcomes reported for a processed method.
     */
    PROCESS_NO_ACTION,
    PROCESS_SUCCEEDED,
    PROCESS_FAILED,
    PROCESS_SUCCEEDED_COMMIT,
    PROCESS_FAILED_ENQUEUE,
    PROCESS_FAILED_NO_ENQUEUE,
    PROCESS_PENDING_ENQUEUE
};
