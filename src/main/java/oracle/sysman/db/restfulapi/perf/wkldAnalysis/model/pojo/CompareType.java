/*
 * Maps a compare-type string from a workload analysis request onto one of four constants by
 * matching the constant name case-insensitively. A null input yields CUSTOM. Any unmatched input
 * is logged and rejected with an IllegalArgumentException keyed INVALID_COMPARE_TYPE.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class is used to model Compare type parameter in workload analysis task.
 *
 */
public enum CompareType {
	
    CUSTOM("CUSTOM"),
    SAME_DAY("SAME_DAY"),
    PRIOR_DAY("PRIOR_DAY"),
    PRIOR_WEEK("PRIOR_WEEK");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CompareType.class);
    
    private final String value;

    private CompareType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    
    public static CompareType fromInternalValue(final String v) throws IllegalArgumentException{
    	
    	if (v==null) {
    		/* default to CUSTOM */
    		return CUSTOM;
    	}
    	
        for (CompareType t: values()) {
            // Matches against name(), not value; each constant holds the same text in both, so
            // "prior_week" resolves to PRIOR_WEEK.
            if (t.name().equalsIgnoreCase(v)) {
                return t;
            }
        }
    	
        s_log.error(MessageFormat.format("[WkldAnalysis: Invalid compare type: {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_COMPARE_TYPE", v));
    }
}
