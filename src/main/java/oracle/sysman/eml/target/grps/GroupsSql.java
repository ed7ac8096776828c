package oracle.sysman.eml.target.grps;

/**
 * This class contains constants which represent all SQL queries and statements used by the Targets Groups pages
 */
public final class GroupsSql
{

    // This query is used to get Group Alerts Info
    public final static String getGroupAlertsInfo = "begin em_groups_ui.get_group_alerts_info(?,?,?,?); end;";

    // This query is used to get Group Availability Info
    public final static String getGroupAvailabilityInfo = "begin em_groups_ui.get_group_availability_info(?,?,?); end;";
    
    // This query is used to get RedGroup Availability Info
    public final static String getRedGroupAvailabilityInfo = "begin em_groups_ui.get_red_group_avail_info(?,?,?,?); end;";    
    
    // This query is used to get Group member details
    public final static String getGroupMembersInfo = "begin em_groups_ui.get_group_members_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
    
    // This query is used to get type properties like is_system
    public final static String GET_TYPE_PROPERTIES = "SELECT property_name, property_value FROM mgmt_type_properties WHERE target_type = ?";
    
    // This query is used to get the summary info
    static final String GET_SUMMARY_INFO_QUERY              = "begin em_groups_ui.get_summary_info(?,?,?,?,?,?); end;";
 
    // This query string contains all the "system" type of target types.
    public static final String getSystemTargetTypes = "SELECT target_type FROM mgmt_type_properties WHERE property_name='is_system' AND property_value='1'";
    
    // group target types
    public static final String getGroupTargetTypes = "SELECT target_type FROM mgmt_type_properties WHERE property_name='is_group' AND property_value='1' MINUS SELECT target_type FROM mgmt_type_properties WHERE property_name='is_system' AND property_value='1'";
        
    // This query is used to get the members and the target associations of a group
    public final static String GET_MEMBERS_AND_ASSOCIATIONS_QUERY = "begin em_groups_ui.get_members_and_associations(?,?,?,?); end;";
    
    // This query string contains the query text to retrieve all targets in a system
    public static final String GET_TARGET_LIST_DETAILS_QUERY = "begin em_groups_ui.get_target_list_details(?,?); end;";
    
    //Get the rolled up information for target
    public static final String GET_ROLLED_UP_DETAILS_QUERY = "begin em_groups_ui.rollup(?, ?, ?, ?); end;";
    
    // This query is used to add a group
    public final static String ADD_GROUP = "begin mgmt_target.add_group(?,?,?); end;";

    //get adequate member target types
    public final static String getGroupMemberTargetTypes = "begin em_groups_ui.get_group_member_target_types(?,?,?,?,?,?,?); end;";

    // This query is used to add a system
    public final static String ADD_SYSTEM = "begin mgmt_system.create_system(?,?,?,TO_CHAR(SYSTIMESTAMP,'TZR')); end;";
    
    /**
     * Like the other blocks, this string carries the "; end;" terminator. The association type is
     * fixed in SQL, so only six values are bound.
     */
    public final static String CREATE_TARGET_ASSOC = "begin em_assoc.create_target_assoc(mgmt_assoc.ASSOC_TYPE_RELATES_TO,?,?,?,?,?,?); end;";
    
    public final static String GET_GROUP_PREFS = "begin em_groups_ui.get_group_prefs(?,?,?); end;";

}
