package oracle.sysman.core.services.svchome.util;

/**
 * This is the repository of all service home related queries
 */
public class ServiceHomeSQLs
{
    // This query selects the list of targets associated with the Service.
    public static String  SVC_MEMBER_TARGETS = "select "
                                                     + "mem_tgt.Target_Guid, mem_tgt.Target_Name, "
                                                     + "mem_tgt.Target_Type  "
                                                     + "from mgmt_targets tgt,  mgmt_targets mem_tgt, "
                                                     + "gc_assoc_instances ass "
                                                     + "where " + "ass.source_me_guid = tgt.target_Guid and  "
                                                     + "ass.dest_me_guid = mem_tgt.target_guid and "
                                                     + "tgt.target_name = ? and tgt.target_type = ? and  "
                                                     + "ass.assoc_type in ( ?, ?) ";

}
