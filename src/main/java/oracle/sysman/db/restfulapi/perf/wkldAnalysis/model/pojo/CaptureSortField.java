package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The measures that a workload capture ranks its top N statements by: each name is a ranking
 * measure of the SQL tuning set's cursor cache and workload repository selections.
 */
public enum CaptureSortField {

    ELAPSED_TIME,
    CPU_TIME,
    BUFFER_GETS,
    DISK_READS,
    DIRECT_WRITES,
    ROWS_PROCESSED,
    FETCHES,
    EXECUTIONS,
    OPTIMIZER_COST;

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CaptureSortField.class);

    /**
     * The field of that name, ignoring case; any other name is an InvalidParameter error.
     */
    public static CaptureSortField fromInternalValue(final String v) throws IllegalArgumentException {
        for (CaptureSortField f: values()) {
            if (f.name().equalsIgnoreCase(v)) {
                return f;
            }
        }
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid capture sort field: {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_SORT_FIELD", v));
    }
}
