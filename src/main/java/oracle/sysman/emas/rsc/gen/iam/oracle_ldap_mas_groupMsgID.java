/*
 * Names every key of the Oracle Internet Directory group bundle as a String constant spelled
 * exactly like its value, so callers can refer to bundle entries without typing literals. All 21
 * constants here match the 21 rows of the bundle's contents array, grouped into default alert
 * texts, the target and its metrics, the component usage columns, property labels and alert
 * messages.
 */
package oracle.sysman.emas.rsc.gen.iam;

//  Message Bundle IDs
public class oracle_ldap_mas_groupMsgID
{

///////////////////////////////////////////////////////////////////////////////////
//////  Default message ID ////////////////////////////

public static final String EMAGENT_DEFAULT_MESSAGE =     "EMAGENT_DEFAULT_MESSAGE";
/**
 * Here {1} is the row key and the reading moves to {2}, so this pattern needs three arguments
 * where the plain default needs two.
 */
public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY =     "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

/**
 * These clear texts take only the metric name, plus the key in the _WITH_KEY form, so they need
 * one or two arguments.
 */
public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE     = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY     = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

/////////////// core Message IDs /////////////////////
    public static final String oracle_ldap_mas_group = "oracle_ldap_mas_group";
    /**
     * These are compile-time constants that javac copies into calling classes, so changing a value
     * means recompiling callers and renaming the matching bundle row too.
     */
    public static final String group_response = "group_response";
    public static final String group_status = "group_status";

/////////////// core Metric IDs /////////////////////
    public static final String component_ru = "component_ru";
    /**
     * Column labels for the component_ru table; each must keep a bundle row or lookups of it fail
     * with MissingResourceException.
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
     * Property labels, looked up the same way as the metric labels above.
     */
    public static final String group_topo_Label = "group_topo_Label";
    public static final String group_version_iprop = "group_version_iprop";
    public static final String version_cat_iprop = "version_cat_iprop";

///////////////  Alert Message IDs /////////////////////
    public static final String group_Status_down = "group_Status_down";
    /**
     * Clear text paired with group_Status_down; its bundle text starts with CLEARED so the two
     * alert states read apart.
     */
    public static final String group_Status_down_clear = "group_Status_down_clear";

}
