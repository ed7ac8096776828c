package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SQL Performance Analyzer execution types. The value is the execution_type that
 * dbms_sqlpa.execute_analysis_task takes and dba_advisor_executions shows; HYBRID is no type of the
 * database: it runs explain plans, then executes the SQL whose plans changed. The NLS id is the
 * type's key in SPIAMsg.
 */
public enum ExecutionType
{
    EXPLAIN_PLAN("EXPLAIN PLAN", "EXPLAIN_PLAN"),
    TEST_EXECUTE("TEST EXECUTE", "TEST_EXECUTE_NEW"),
    CONVERT_SQLSET("CONVERT SQLSET", "CONVERT_SQLSET"),
    COMPARE_PERFORMANCE("COMPARE PERFORMANCE", "COMPARE_PERFORMANCE_NEW"),
    HYBRID("HYBRID", "HYBRID_MODE");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ExecutionType.class);

    private final String value;

    private final String nlsId;

    ExecutionType(String value, String nlsId)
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
     * The type whose value is v, ignoring case; an unknown value is rejected as an invalid
     * parameter.
     */
    public static ExecutionType fromInternalValue(String v) throws IllegalArgumentException
    {
        for (ExecutionType t : ExecutionType.values())
        {
            if (t.value.equalsIgnoreCase(v))
            {
                return t;
            }
        }
        s_log.error(MessageFormat.format("[PERF] [SPA]: Invalid execution type {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_EXECUTION_TYPE", v));
    }
}
