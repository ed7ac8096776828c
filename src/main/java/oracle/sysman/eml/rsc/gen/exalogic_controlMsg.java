/*
 * ListResourceBundle of English text for an Exalogic control target: generic agent alert messages,
 * response table labels and reachability alerts for control software, keyed by literals matching
 * exalogic_controlMsgID.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class exalogic_controlMsg extends ListResourceBundle
{

    /**
     * Returns the static table itself for ListResourceBundle to index.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The {n} placeholders are not filled here; formatted with MessageFormat,
     * exalogic_control_sw_status_alert with arguments A, B, C gives Control software A : B (C) is
     * not reachable.
     */
    static final Object[][] contents =
    {
        {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
        {"exalogic_control_name", "Exalogic Control"},
        {"exalogic_control_short_desc", "Exalogic Control"},
        {"exalogic_control_desc", "Exalogic Control"},
        {"Exalogic_CtrlSW_response", "Exalogic Control Response"},
        {"Exalogic_CtrlSW_Name", "Name"},
        {"Exalogic_Ctrl_Zone_Name", "Zone Control Name"},
        {"Exalogic_CtrlSW_Type", "Type"},
        {"Exalogic_CtrlSW_status_desc", "Status Description"},
        {"Exalogic_CtrlSW_status", "Response"},
        {"ExalogicId", "System Identifier"},
        {"IsFoxtrotPlus", "Is Foxtrot Plus?"},
        {"ExalogicCategory", "Exalogic Category"},
        {"exalogic_control_sw_status_alert", "Control software {0} : {1} ({2}) is not reachable"},
        {"exalogic_control_sw_status_clear", "Control software {0} : {1} ({2}) is reachable."},
        {"COLLECT_WHEN_ALT_SKIP_MSG", "By default, this metric will not be collected when Ops Center is down."},
    };
}
