/*
 * Turns a status string into its constant through fromInternalValue, which matches it regardless
 * of case and logs and rejects any string it doesn't know; getValue returns that string and
 * getNLSId the message key.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SPA task statuses: the advisor task's status as dba_advisor_tasks.status shows it, unless its
 * latest scheduler job stopped, failed or is disabled (see SPATaskSQLList.JOB_STATUS_CASE_STMT).
 * The NLS id is the status's key in SPIAMsg.
 */
public enum TaskStatus
{
    INITIAL("INITIAL", "INITIAL"),
    EXECUTING("EXECUTING", "EXECUTING"),
    COMPLETED("COMPLETED", "COMPLETED"),
    INTERRUPTED("INTERRUPTED", "INTERRUPTED"),
    CANCELLED("CANCELLED", "CANCELLED"),
    /**
     * Only this value has a space where its NLS id has an underscore, so lookups must pass "FATAL
     * ERROR".
     */
    FATAL_ERROR("FATAL ERROR", "FATAL_ERROR"),
    JOB_STOPPED("JOB_STOPPED", "JOB_STOPPED"),
    JOB_FAILED("JOB_FAILED", "JOB_FAILED"),
    JOB_DISABLED("JOB_DISABLED", "JOB_DISABLED");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskStatus.class);

    private final String value;

    private final String nlsId;

    TaskStatus(String value, String nlsId)
    {
        this.value = value;
        this.nlsId = nlsId;
    }

    public String getValue()
    {
        return value;
    }

    public String getNLSId()
    {
        return nlsId;
    }

    /**
     * Example: "completed" returns COMPLETED, while "FATAL_ERROR" matches no value and throws;
     * null also matches nothing, since equalsIgnoreCase(null) is false, so it is logged and
     * rejected.
     */
    public static TaskStatus fromInternalValue(String v) throws IllegalArgumentException
    {
        for (TaskStatus s : TaskStatus.values())
        {
            if (s.value.equalsIgnoreCase(v))
            {
                return s;
            }
        }
        s_log.error(MessageFormat.format("[PERF] [SPA]: Invalid task status {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_STATUS", v));
    }
}
