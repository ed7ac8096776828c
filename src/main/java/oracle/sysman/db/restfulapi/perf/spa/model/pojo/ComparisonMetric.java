/*
 * Enumerates the metrics a SQL performance comparison can use. Each constant carries a value
 * string, an NLS id, an optional minimum database version, a visibility flag, five flags saying
 * which trial sources the metric applies to, and a priority. fromInternalValue maps an incoming
 * string back to a constant by its value, not its constant name. When nothing matches it logs the
 * string and throws the project's IllegalArgumentException.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Comparison metrics enum.
 * 
 */
public enum ComparisonMetric
{
    // elapsed time, cpu time, user I/O time, buffer gets,
    // disk reads, direct writes, physical IOs, computed physical IOs,
    // optimizer cost, IO interconnect bytes, and parse time
    PARSE_TIME("PARSE_TIME", "PARSE_TIME", null, false, true, true, false, true, true, -1),
    ELAPSED_TIME("ELAPSED_TIME", "ELAP_TIME", null, true, true, true, true, false, true, 7),
    CPU_TIME("CPU_TIME", "CPU_TIME", null, true, true, true, true, false, true, 8),
    USER_IO_TIME("USER_IO_TIME", "USER_IO_TIME", "11.2.0.0.0", true, true, true, false, false, true, 5),
    BUFFER_GETS("BUFFER_GETS", "BUFFER_GETS", null, true, true, true, true, false, true, 9),
    DISK_READS("DISK_READS", "DISK_READS", null, true, true, true, true, false, true, 2),
    DIRECT_WRITES("DIRECT_WRITES", "DIRECT_WRITES", null, true, true, true, true, false, true, 3),
    /**
     * The value contains a space and a slash ("PHYSICAL I/OS"), so fromInternalValue only matches
     * that exact text, ignoring case, and not the constant name.
     */
    PHYSICAL_IOS("PHYSICAL I/OS", "PHYSICAL_IOS", null, true, true, true, true, false, true, 4),
    /**
     * The value is an arithmetic expression rather than a single name. It shares the NLS id
     * PHYSICAL_IOS with the constant above, so both map to the same message key.
     */
    PHYSICAL_IOS_EXPR("(DISK_READS+DIRECT_WRITES)", "PHYSICAL_IOS", null, false, true, true, true, false, true, -1),
    /**
     * This is the only constant not valid for hybrid.
     */
    OPTIMIZER_COST("OPTIMIZER_COST", "OPTIMIZER_COST", null, true, true, true, true, true, false, 6),
    /**
     * This is the only constant not valid for auto DB. It and USER_IO_TIME are the only constants
     * with a non-null initialDbVersion.
     */
    IO_INTERCONNECT_BYTES("IO_INTERCONNECT_BYTES", "IO_INTERCONNECT", "11.1.0.7.0", true, false, true, false, false,
            true, 1);

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComparisonMetric.class);
    
    private final String value;
    
    private final String nlsId;
    
    /**
     * Null for every constant except USER_IO_TIME and IO_INTERCONNECT_BYTES.
     */
    private final String initialDbVersion;
    
    private final boolean isVisible;
    
    private final boolean isValidForAutoDb;
    
    private final boolean isValidForTestExecute;
    
    private final boolean isValidForConvertSQLSet;
    
    private final boolean isValidForExplainPlan;
    
    private final boolean isValidForHybrid;
    
    /**
     * Visible constants use each of 1 through 9 exactly once (IO_INTERCONNECT_BYTES 1 …
     * BUFFER_GETS 9), and hidden ones use -1.
     */
    private final Integer priority;

    ComparisonMetric(String value, String nlsId, String initialDbVersion, boolean isVisible, boolean isValidForAutoDb,
            boolean isValidForTestExecute, boolean isValidForConvertSQLSet, boolean isValidForExplainPlan,
            boolean isValidForHybrid, Integer priority)
    {
        this.value = value;
        this.nlsId = nlsId;
        this.initialDbVersion = initialDbVersion;
        this.isVisible = isVisible;
        this.isValidForAutoDb = isValidForAutoDb;
        this.isValidForTestExecute = isValidForTestExecute;
        this.isValidForConvertSQLSet = isValidForConvertSQLSet;
        this.isValidForExplainPlan = isValidForExplainPlan;
        this.isValidForHybrid = isValidForHybrid;
        this.priority = priority;
    }

    public String getValue()
    {
        return value;
    }

    public String getNLSId()
    {
        return nlsId;
    }

    public String getInitialDbVersion()
    {
        return initialDbVersion;
    }

    public boolean isVisible()
    {
        return isVisible;
    }
    
    public boolean isValidForAutoDb()
    {
        return isValidForAutoDb;
    }
    
    public boolean isValidForTestExecute()
    {
        return isValidForTestExecute;
    }
    
    public boolean isValidForConvertSQLSet()
    {
        return isValidForConvertSQLSet;
    }
    
    public boolean isValidForExplainPlan()
    {
        return isValidForExplainPlan;
    }
    
    public boolean isValidForHybrid()
    {
        return isValidForHybrid;
    }
    
    public Integer getPriority()
    {
        return priority;
    }
    
    /**
     * Scans values() in declaration order and compares with equalsIgnoreCase against value. For
     * example, "elapsed_time" returns ELAPSED_TIME and "(disk_reads+direct_writes)" returns
     * PHYSICAL_IOS_EXPR. A null v matches nothing and reaches the throw.
     */
    public static ComparisonMetric fromInternalValue(String v) throws IllegalArgumentException
    {
        for (ComparisonMetric s : values()) {
            if (s.value.equalsIgnoreCase(v)) {
                return s;
            }
        }

        s_log.error(MessageFormat.format("SPA: Invalid comparison metric {0}", v));
        // The message comes from the INVALID_COMPARISON_METRIC key with the rejected string as its
        // argument.
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC",
                v));
    }
}
