/*
 * Declares one constant per key of exalogic_controlMsg, each value identical to its name, so
 * callers cite keys through the compiler; the bundle uses literals, so the two stay linked only by
 * matching text.
 */
package oracle.sysman.eml.rsc.gen;

public class exalogic_controlMsgID
{

    // Do not translate
    public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";

    // Do not translate
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

    // Do not translate
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";

    // Do not translate
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
    /**
     * These compile-time constants are inlined into callers, so changing a value requires
     * recompiling every class that uses it.
     */
    public static final String exalogic_control_name = "exalogic_control_name";
    public static final String exalogic_control_short_desc = "exalogic_control_short_desc";
    public static final String exalogic_control_desc = "exalogic_control_desc";
    public static final String Exalogic_CtrlSW_response = "Exalogic_CtrlSW_response";
    public static final String Exalogic_CtrlSW_Name = "Exalogic_CtrlSW_Name";
    public static final String Exalogic_Ctrl_Zone_Name = "Exalogic_Ctrl_Zone_Name";
    public static final String Exalogic_CtrlSW_Type = "Exalogic_CtrlSW_Type";
    public static final String Exalogic_CtrlSW_status_desc = "Exalogic_CtrlSW_status_desc";
    public static final String Exalogic_CtrlSW_status = "Exalogic_CtrlSW_status";
    public static final String ExalogicId = "ExalogicId";
    public static final String IsFoxtrotPlus = "IsFoxtrotPlus";
    public static final String ExalogicCategory = "ExalogicCategory";
    /**
     * Both keys resolve to patterns using {0}, {1} and {2}; under MessageFormat, too few arguments
     * leave the missing placeholders in the output as literal text.
     */
    public static final String exalogic_control_sw_status_alert = "exalogic_control_sw_status_alert";
    public static final String exalogic_control_sw_status_clear = "exalogic_control_sw_status_clear";
    /**
     * Same key string as in exa_rackMsgID; each bundle supplies its own text for it.
     */
    public static final String COLLECT_WHEN_ALT_SKIP_MSG = "COLLECT_WHEN_ALT_SKIP_MSG";
}
