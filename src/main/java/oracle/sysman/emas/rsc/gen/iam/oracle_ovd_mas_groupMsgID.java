/*
 * Names every key of the Oracle Virtual Directory group bundle as a String constant whose value
 * equals its name, letting code name entries without string literals. The 21 constants line up
 * one-to-one with the 21 rows of that bundle's contents, grouped into default alert texts, the
 * target and its metrics, component usage columns, property labels and alert messages.
 */
package oracle.sysman.emas.rsc.gen.iam;

//  Message Bundle IDs
public class oracle_ovd_mas_groupMsgID
{

///////////////////////////////////////////////////////////////////////////////////
//////  Default message ID ////////////////////////////

public static final String EMAGENT_DEFAULT_MESSAGE =     "EMAGENT_DEFAULT_MESSAGE";
/**
 * The keyed form puts the row key at {1} and the value at {2}, so callers pass three arguments
 * instead of two.
 */
public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY =     "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

/**
 * Clear texts carry no reading, only the metric name and, in the keyed form, the key.
 */
public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE     = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY     = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

/////////////// core Message IDs /////////////////////
    public static final String oracle_ovd_mas_group = "oracle_ovd_mas_group";
    /**
     * Being compile-time constants, these values are inlined into callers, so a change needs
     * callers recompiled and the bundle row renamed to match.
     */
    public static final String group_response = "group_response";
    public static final String group_status = "group_status";

/////////////// core Metric IDs /////////////////////
    public static final String component_ru = "component_ru";
    /**
     * Labels for the component_ru table columns; a constant without a bundle row makes getString
     * throw MissingResourceException.
     */
    public static final String component_ru_component = "component_ru_component";
    public static final String component_ru_status = "component_ru_status";
    public static final String component_ru_cpu_component = "component_ru_cpu_component";
    public static final String component_ru_memory = "component_ru_memory";
    public static final String component_ru_memory_percent= "component_ru_memory_percent";
    public static final String component_ru_heap = "component_ru_heap";
    public static final String component_ru_start_time = "component_ru_start_time";

/////////////// core Property IDs /////////////////////
    public static final String MAS_OracleInstanceLabel = "MAS_OracleInstanceLabel";
    /**
     * Property labels, resolved through the same bundle as the metrics.
     */
    public static final String group_topo_Label = "group_topo_Label";
    public static final String group_version_iprop = "group_version_iprop";
    public static final String version_cat_iprop = "version_cat_iprop";

///////////////  Alert Message IDs /////////////////////
    public static final String group_Status_down = "group_Status_down";
    /**
     * Clear partner of group_Status_down, whose bundle text is prefixed CLEARED to mark the
     * recovered state.
     */
    public static final String group_Status_down_clear = "group_Status_down_clear";

}
