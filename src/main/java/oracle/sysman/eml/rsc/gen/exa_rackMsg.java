/*
 * ListResourceBundle supplying English text for an Exalogic rack target: generic agent alert
 * messages, labels for the rack schematic, rack properties, OVS port, ZFS storage, OVM and compute
 * node tables, compute node up and down alerts, and target location settings. Its keys are string
 * literals mirroring the constants in exa_rackMsgID, and exa_rackMsg_en inherits this table
 * unchanged. The class only stores text; lookup, fallback and formatting are left to
 * ResourceBundle and its callers.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class exa_rackMsg extends ListResourceBundle
{

    /**
     * Hands back the static array as is; ListResourceBundle builds and caches its key map from it
     * on the first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Texts with {n} placeholders are stored unformatted; formatted with MessageFormat,
     * EMAGENT_DEFAULT_MESSAGE_WITH_KEY and arguments CPU, node1, 90 gives The value of CPU for
     * node1 is 90, and exa_rack_cn_response_status with cn01 gives Compute Node cn01 is down. Each
     * of the eight Desc keys at the end repeats its base key's text, so editing one leaves the
     * other as it was. Row order has no effect on lookup.
     */
    static final Object[][] contents =
    {
        {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
        {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
        {"exa_rack_name", "Exalogic Rack"},
        {"exa_rack_short_desc", "Exalogic Rack"},
        {"exa_rack_desc", "Exalogic Rack"},
        {"Rack_Schematic", "Rack Schematic"},
        {"rack_oc_ojn", "OC Object Name"},
        {"rack_position", "Rack Position"},
        {"rack_componentWidth", "Component Width"},
        {"rack_componentDepth", "Component Depth"},
        {"rack_occupancy", "Slot Occupancy"},
        {"Rack_Property", "Rack Properties"},
        {"rack_serial_num", "Serial Number"},
        {"rack_no_slot", "No Of Slots"},
        {"Rack_OVSConfig", "OVS Port Connection"},
        {"Rack_OVS_objn", "OVS Object Name"},
        {"Rack_OVS_port_no", "OVS Port Number"},
        {"Rack_OVS_port_guid", "OVS Port GUID"},
        {"Rack_OVS_name", "OVS Display Name"},
        {"Rack_Conn_to_port_guid", "Connected to Switch Port GUID"},
        {"Rack_Conn_to_port_no", "Connected to Switch Port Number"},
        {"Rack_LinkType", "Link Type"},
        {"Rack_ZFSStorage", "ZFS Storage in Rack"},
        {"Rack_ZFS_objn", "ZFS Storage Object Name"},
        {"Rack_ILOM_objn", "ZFS ILOM Object Name"},
        {"Rack_ZFS_Name", "ZFS Storage Display Name"},
        {"Rack_OVSOVM", "OVM in OVS"},
        {"Rack_OVM_Object_name", "OVM Object Name"},
        {"Rack_ILOM_Object_name", "OVS Object Name"},
        {"Rack_OVM_name", "OVM Display Name"},
        {"Rack_OVM_Uuid", "OVM Uuid"},
        {"Rack_CNData", "Compute Node in Rack"},
        {"Rack_CNobjn", "Compute Node Object Name"},
        {"Rack_ILOMobjn", "ILOM Object Name"},
        {"Rack_CNdisplayName", "Compute Node Display Name"},
        {"Rack_CNStatus_table", "Compute Node Status"},
        {"Rack_CNStatus", "Compute Node Status"},
        {"rack_RackId", "Rack ID"},
        {"rack_version", "Version"},
        {"rack_ObjectName_prop", "Object Name"},
        {"rack_Desc", "Description"},
        {"rak_NumOfSlots", "Number of slot"},
        {"rack_RackSetup", "Type of Rack"},
        {"exa_rack_cn_response_status", "Compute Node {0} is down."},
        {"exa_rack_cn_response_status_clear", "Compute Node {0} is up."},
        {"EXA_RACK_HEALTH", "Health Checks"},
        {"COLLECT_WHEN_ALT_SKIP_MSG", "By default, this metric will not be collected when Ops Center is down."},
        {"TargetLocationInfoConfig", "Target Location Info Config"},
        {"ChildTargetName", "Child Target Name"},
        {"ChildTargetType", "Child Target Type"},
        {"ChildCorrelationKey", "Child Correlation Key"},
        {"ChildCorrelationValue", "Child Correlation Value"},
        {"PhysicalClass", "Physical Class"},
        {"PhysicalParentRelPos", "Physical Parent Relative Position"},
        {"PhysicalParentRelPosExt", "Physical Parent Relative Position Extension"},
        {"TargetLocationInfoConfigDesc", "Target Location Info Config"},
        {"ChildTargetNameDesc", "Child Target Name"},
        {"ChildTargetTypeDesc", "Child Target Type"},
        {"ChildCorrelationKeyDesc", "Child Correlation Key"},
        {"ChildCorrelationValueDesc", "Child Correlation Value"},
        {"PhysicalClassDesc", "Physical Class"},
        {"PhysicalParentRelPosDesc", "Physical Parent Relative Position"},
        {"PhysicalParentRelPosExtDesc", "Physical Parent Relative Position Extension"},


    };
}
