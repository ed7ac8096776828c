/*
 * Catalogs the metrics a trial comparison can use. Each constant carries an external value string,
 * a message-key id, an optional database version string, six applicability flags and a priority,
 * all fixed at declaration and read only through getters. fromInternalValue turns a request string
 * back into a constant by matching the value string case-insensitively. When nothing matches, it
 * logs the input and then throws the package's IllegalArgumentException with the
 * INVALID_COMPARISON_METRIC message.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum ComparisonMetric {

    /**
     * Arguments run value, nlsId, initialDbVersion, then the flags isVisible, autoDb, testExecute,
     * convertSqlSet, explainPlan and hybrid, then priority. The nine visible constants use
     * priorities 1 to 9, each once, while the two hidden ones, PARSE_TIME and PHYSICAL_IOS_EXPR,
     * hold -1.
     */
    PARSE_TIME("PARSE_TIME", "PARSE_TIME", null, false, true, true, false, true, true, -1),
    ELAPSED_TIME("ELAPSED_TIME", "ELAP_TIME", null, true, true, true, true, false, true, 7),
    CPU_TIME("CPU_TIME", "CPU_TIME", null, true, true, true, true, false, true, 8),
    /**
     * USER_IO_TIME and IO_INTERCONNECT_BYTES are the only constants that carry a database version
     * string; every other constant passes null.
     */
    USER_IO_TIME("USER_IO_TIME", "USER_IO_TIME", "11.2.0.0.0", true,true, true, false, false, true, 5),
    BUFFER_GETS("BUFFER_GETS", "BUFFER_GETS", null, true, true, true, true, false, true, 9),
    DISK_READS("DISK_READS", "DISK_READS", null, true, true, true, true, false, true, 2),
    DIRECT_WRITES("DIRECT_WRITES", "DIRECT_WRITES", null, true, true, true, true, false, true, 3),

    /**
     * This value holds a space and a slash, so fromInternalValue matches "physical i/os" but not
     * "PHYSICAL_IOS". The expression constant below shares the same NLS id but resolves only from
     * its own parenthesized sum string.
     */
    PHYSICAL_IOS("PHYSICAL I/OS", "PHYSICAL_IOS", null, true, true, true, true, false, true, 4),
    PHYSICAL_IOS_EXPR("(DISK_READS+DIRECT_WRITES)", "PHYSICAL_IOS", null, false, true, true, true, false, true, -1),

    OPTIMIZER_COST("OPTIMIZER_COST", "OPTIMIZER_COST", null, true,true, true, true, true, false, 6),
    /**
     * This is the only constant with isValidForAutoDb false, just as OPTIMIZER_COST is the only
     * one with isValidForHybrid false.
     */
    IO_INTERCONNECT_BYTES("IO_INTERCONNECT_BYTES", "IO_INTERCONNECT", "11.1.0.7.0", true, false, true, false, false, true, 1);

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComparisonMetric.class);
    private final String value;
    private final String nlsId;
    private final String initialDbVersion;
    private final boolean isVisible;
    private final boolean isValidForAutoDb;
    private final boolean isValidForTestExecute;
    private final boolean isValidForConvertSqlSet;
    private final boolean isValidForExplainPlan;
    private final boolean isValidForHybrid;
	private final Integer priority;

    ComparisonMetric(String value, String nlsId, String initialDbVersion,
					 boolean isVisible, boolean isValidForAutoDb, boolean isValidForTestExecute,
					 boolean isValidForConvertSQLSet, boolean isValidForExplainPlan, boolean isValidForHybrid,
					 Integer priority) {
        this.value = value;
        this.nlsId = nlsId;
        this.initialDbVersion = initialDbVersion;
        this.isVisible = isVisible;
        this.isValidForAutoDb = isValidForAutoDb;
        this.isValidForTestExecute = isValidForTestExecute;
        this.isValidForConvertSqlSet = isValidForConvertSQLSet;
        this.isValidForExplainPlan = isValidForExplainPlan;
        this.isValidForHybrid = isValidForHybrid;
		this.priority = priority;
    }

    public String getValue() {
        return value;
    }

    public String getNLSId() {
        return nlsId;
    }

    public String getInitialDbVersion () {
        return initialDbVersion;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isValidForAutoDb() {
        return isValidForAutoDb;
    }

    public boolean isValidForTestExecute() {
        return isValidForTestExecute;
    }

    public boolean isValidForConvertSqlSet() {
        return isValidForConvertSqlSet;
    }

    public boolean isValidForExplainPlan() {
        return isValidForExplainPlan;
    }

    public boolean isValidForHybrid() {
        return isValidForHybrid;
    }
    public Integer getPriority() {
        return priority;
	}

    /**
     * Compares against value, not the enum name, in declaration order, so "elapsed_time" returns
     * ELAPSED_TIME while the NLS id "ELAP_TIME" matches nothing. A null v also matches nothing,
     * because equalsIgnoreCase returns false for null, so it ends in the log-and-throw path.
     */
    public static ComparisonMetric fromInternalValue(String v) throws IllegalArgumentException {
        for (ComparisonMetric s : ComparisonMetric.values()) {
            if (s.value.equalsIgnoreCase(v)) {
                return s;
            }
        }
        s_log.error(MessageFormat.format("SPA: Invalid comparison metric {0}", v));
        throw new IllegalArgumentException
                ("InvalidParameter", PerfUtils.getMessageForKey
                        ("INVALID_COMPARISON_METRIC", v));

    }
}
