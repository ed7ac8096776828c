package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.Map;

/**
 * Indicates the execution mode of a procedure component execution (phases can execute serially while other phases execute in parallel)
 * . This can be defined in the metadata of the specific component
 */
public enum ExecutionMode {

    /**
     * Execute in parallel
     */
    PARALLEL("parallel"),

    /**
     * Execute serially
     */
    SERIAL("serial"),

    /**
     * Execution mode is calculated dynamically based on the targets included when executing the procedure
     */
    DYNAMIC("dynamic");

    /**
     * Keyed by "parallel", "serial" and "dynamic"; lookups are exact and case-sensitive.
     */
    private static Map<String,ExecutionMode> execModes = new HashMap<String,ExecutionMode>();

    static {
        final ExecutionMode[] values = ExecutionMode.values();
        for(final ExecutionMode mode : values) {
            execModes.put(mode.toString(), mode);
        }
    }

    private String m_execMode;

    ExecutionMode(String execMode) {
        m_execMode = execMode;
    }

    /**
     * get the executionMode for the String executionMode
     * @param execMode
     * @return
     */
    public static ExecutionMode getExecutionMode(String execMode) {
        // Returns null for unrecognised text rather than throwing.
        return execModes.get(execMode);
    }

    @Override
    public String toString() {
        return m_execMode;
    }

} // End Of Enum executionMode
