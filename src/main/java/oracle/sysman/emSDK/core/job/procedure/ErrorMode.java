package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.Map;

/**
 * Indicates the error mode for the execution of a procedure/step.
 */
public enum ErrorMode {

    /**
     * The execution should continue processing normally even when an error is encountered during the operation
     */
    CONTINUE_ON_ERROR("continue"),

    /**
     * The execution should skip the current target on an error and continue executing normally on other targets
     */
    SKIP_TARGET("skip"),

    /**
     * The execution should stop completely on an error
     */
    STOP_ON_ERROR("stop");

    /**
     * Keyed by the short strings "continue", "skip" and "stop", not by the enum names.
     */
    private static Map<String,ErrorMode> modes = new HashMap<String,ErrorMode>();

    static {
        final ErrorMode[] values = ErrorMode.values();
        for(final ErrorMode e : values) {
            modes.put(e.toString(), e);
        }
    }

    private String m_errorMode;

    private ErrorMode(String errorMode) {
        m_errorMode = errorMode;
    }

    @Override
    public String toString() {
        return m_errorMode;
    }

    /**
     * get the errorMode for the String errorMode
     * @param errorMode
     * @return
     */
    public static ErrorMode getErrorMode(String errorMode) {
        // Unmatched or null text yields null; callers must choose their own default mode.
        return modes.get(errorMode);
    }

} // End of enum ErrorMode
