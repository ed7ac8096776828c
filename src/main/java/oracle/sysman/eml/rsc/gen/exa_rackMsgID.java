/*
 * Declares a constant for every key of exa_rackMsg, each value spelled exactly like its name, so
 * code can refer to bundle keys through the compiler. The bundle writes its keys as literals
 * rather than using these constants, so the two files stay linked only by matching text; a
 * mismatch surfaces at run time as MissingResourceException from getString, not as a compile
 * error.
 */
package oracle.sysman.eml.rsc.gen;

public class exa_rackMsgID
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
     * Key case is mixed across the file, as in the rack_ and Rack_ prefixes; ResourceBundle keys
     * are case-sensitive, so every spelling must be kept exactly.
     */
    public static final String exa_rack_name = "exa_rack_name";
    public static final String exa_rack_short_desc = "exa_rack_short_desc";
    public static final String exa_rack_desc = "exa_rack_desc";
    public static final String Rack_Schematic = "Rack_Schematic";
    public static final String rack_oc_ojn = "rack_oc_ojn";
    public static final String rack_position = "rack_position";
    public static final String rack_componentWidth = "rack_componentWidth";
    public static final String rack_componentDepth = "rack_componentDepth";
    public static final String rack_occupancy = "rack_occupancy";
    public static final String Rack_Property = "Rack_Property";
    public static final String rack_serial_num = "rack_serial_num";
    public static final String rack_no_slot = "rack_no_slot";
    public static final String Rack_OVSConfig = "Rack_OVSConfig";
    public static final String Rack_OVS_objn = "Rack_OVS_objn";
    public static final String Rack_OVS_port_no = "Rack_OVS_port_no";
    public static final String Rack_OVS_port_guid = "Rack_OVS_port_guid";
    public static final String Rack_OVS_name = "Rack_OVS_name";
    public static final String Rack_Conn_to_port_guid = "Rack_Conn_to_port_guid";
    public static final String Rack_Conn_to_port_no = "Rack_Conn_to_port_no";
    public static final String Rack_LinkType = "Rack_LinkType";
    public static final String Rack_ZFSStorage = "Rack_ZFSStorage";
    public static final String Rack_ZFS_objn = "Rack_ZFS_objn";
    public static final String Rack_ILOM_objn = "Rack_ILOM_objn";
    public static final String Rack_ZFS_Name = "Rack_ZFS_Name";
    public static final String Rack_OVSOVM = "Rack_OVSOVM";
    public static final String Rack_OVM_Object_name = "Rack_OVM_Object_name";
    public static final String Rack_ILOM_Object_name = "Rack_ILOM_Object_name";
    public static final String Rack_OVM_name = "Rack_OVM_name";
    public static final String Rack_OVM_Uuid = "Rack_OVM_Uuid";
    public static final String Rack_CNData = "Rack_CNData";
    public static final String Rack_CNobjn = "Rack_CNobjn";
    public static final String Rack_ILOMobjn = "Rack_ILOMobjn";
    public static final String Rack_CNdisplayName = "Rack_CNdisplayName";
    /**
     * Rack_CNStatus_table and Rack_CNStatus are distinct keys with the same text in exa_rackMsg,
     * so using one for the other still compiles and finds a value.
     */
    public static final String Rack_CNStatus_table = "Rack_CNStatus_table";
    public static final String Rack_CNStatus = "Rack_CNStatus";
    public static final String rack_RackId = "rack_RackId";
    public static final String rack_version = "rack_version";
    public static final String rack_ObjectName_prop = "rack_ObjectName_prop";
    public static final String rack_Desc = "rack_Desc";
    /**
     * rak_NumOfSlots is spelled the same way in the bundle, and rack_no_slot is a separate key.
     */
    public static final String rak_NumOfSlots = "rak_NumOfSlots";
    public static final String rack_RackSetup = "rack_RackSetup";
    /**
     * Both resolve to patterns with one placeholder; formatted with MessageFormat and argument
     * cn01, they give Compute Node cn01 is down. and Compute Node cn01 is up.
     */
    public static final String exa_rack_cn_response_status = "exa_rack_cn_response_status";
    public static final String exa_rack_cn_response_status_clear = "exa_rack_cn_response_status_clear";
    public static final String EXA_RACK_HEALTH = "EXA_RACK_HEALTH";
    /**
     * COLLECT_WHEN_ALT_SKIP_MSG has the same value and text in exalogic_controlMsgID and
     * exalogic_controlMsg; the constants are separate, and each bundle holds its own copy of the
     * text.
     */
    public static final String COLLECT_WHEN_ALT_SKIP_MSG = "COLLECT_WHEN_ALT_SKIP_MSG";
    /**
     * Each base key is followed by its Desc key here, while the bundle lists all base keys first;
     * order does not matter, since lookup is by key text only.
     */
    public static final String TargetLocationInfoConfig = "TargetLocationInfoConfig";
    public static final String TargetLocationInfoConfigDesc = "TargetLocationInfoConfigDesc";
    public static final String ChildTargetName = "ChildTargetName";
    public static final String ChildTargetNameDesc = "ChildTargetNameDesc";
    public static final String ChildTargetType = "ChildTargetType";
    public static final String ChildTargetTypeDesc = "ChildTargetTypeDesc";
    public static final String ChildCorrelationKey = "ChildCorrelationKey";
    public static final String ChildCorrelationKeyDesc = "ChildCorrelationKeyDesc";
    public static final String ChildCorrelationValue = "ChildCorrelationValue";
    public static final String ChildCorrelationValueDesc = "ChildCorrelationValueDesc";
    public static final String PhysicalClass = "PhysicalClass";
    public static final String PhysicalClassDesc = "PhysicalClassDesc";
    public static final String PhysicalParentRelPos = "PhysicalParentRelPos";
    public static final String PhysicalParentRelPosDesc = "PhysicalParentRelPosDesc";
    public static final String PhysicalParentRelPosExt = "PhysicalParentRelPosExt";
    public static final String PhysicalParentRelPosExtDesc = "PhysicalParentRelPosExtDesc";
}
