/*
 * Job engine health check outcomes, each pairing a numeric status code with a message id. The
 * static lookup map lets get turn a stored code back into its constant.
 */
package oracle.sysman.emdrep.jobs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum JobEngineHealthStatus
{
    /**
     * HEALTH_OK has no message id. COULD_NOT_CHECK and the two step-processing states share
     * EM-00189, so the message id alone does not identify the state.
     */
    HEALTH_OK                     ( 0,  null),
    COULD_NOT_CHECK               ( 1,  "EM-00189"),
    STEP_SCHEDULER_DOWN           ( 2,  "EM-00191"),
    STEP_SCHEDULER_RUNS_LONG      ( 3,  "EM-03195"),
    STEP_SCHEDULER_DELAYED        ( 4,  "EM-03196"),
    STEPS_NOT_MARKED_READY        ( 5,  "EM-00189"),
    STEPS_NOT_DISPATCHED          ( 6,  "EM-00189"),
    DBMS_SCHEDULER_DISABLED       ( 7,  "EM-00192"),
    JOB_QUEUE_PROCESSES_IN_USE    ( 8,  "EM-00193"),
    JOB_SLAVE_PROCESSES_IN_USE    ( 9,  "EM-00194"),
    SESSIONS_IN_USE               (10,  "EM-00195"),
    CAUSE_DELAY_UNKNOWN           (11,  "EM-00196");

    private final int m_status;
    private final String m_msgId;

    /**
     * Filled once by the static block below. Codes run 0 through 11 without repeats, so no
     * constant overwrites another.
     */
    private static final Map<Integer, JobEngineHealthStatus> lookup
                              = new HashMap<Integer, JobEngineHealthStatus>();

    static
    {
         for(JobEngineHealthStatus e : EnumSet.allOf(JobEngineHealthStatus.class))
              lookup.put(e.getKey(), e);
    }

    JobEngineHealthStatus(int status, String msgId)
    {
        this.m_status = status;
        this.m_msgId = msgId;
    }

    private int getKey() { return this.m_status; }
    public String getMsgId() { return this.m_msgId; }
    /**
     * Returns the numeric code as text, for example "4" for STEP_SCHEDULER_DELAYED, rather than
     * the constant name; use name() to get the name.
     */
    public String toString() { return Integer.toString(this.m_status); }

    /**
     * Returns null for any code outside 0 to 11.
     */
    public static JobEngineHealthStatus get(int status)
    {
        return lookup.get(status);
    }
}
