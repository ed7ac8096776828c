package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration level of a procedure.
 */
public enum ConfigLevel {

    /**
     * Procedure requires no configuration
     */
    NONE("none"),

    /**
     * Procedure requires configuration
     */
    CONFIG("config");

    /**
     * Keys are the lowercase strings "none" and "config"; lookups of the constant names return
     * null.
     */
    private static Map<String,ConfigLevel> configLevels = new HashMap<String,ConfigLevel>();

    static {
        final ConfigLevel[] values = ConfigLevel.values();
        for(final ConfigLevel c : values) {
            configLevels.put(c.toString(), c);
        }
    }

    private String m_config;

    private ConfigLevel(String config) {
        m_config = config;
    }

    @Override
    public String toString() {
        return m_config;
    }

    /**
     * get the configLevel for the String configLevel
     * @param configLevel
     * @return
     */
    public static ConfigLevel getConfigLevel(String configLevel) {
        // Unknown or null input gives null, not NONE.
        return configLevels.get(configLevel);
    }

} // End of enum configLevel
