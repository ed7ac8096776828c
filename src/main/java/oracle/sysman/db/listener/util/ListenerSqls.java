/*
 * Holds the repository SQL behind the listener general-information region.
 */
package oracle.sysman.db.listener.util;

public class ListenerSqls
{
  /**
   * The query takes two binds, target name and then target type. It returns five columns in the
   * order setupListenerSpecificFields reads them. The Machine property is an inner join, so a
   * target without it yields no row. The (+) outer joins let version, type and cluster come back
   * null. Cluster is found through the target host's membership in a cluster composite.
   */
  public static final String getGeneralTargetInfo =
    "SELECT tgt.type_display_name as typeDisplayName,        machinename.property_value as MachineName,        " + 
    "lsnrversion.property_value as LsnrVersion,        lsnrtype.property_value as ListenerType,        clsname.composite_target_name as ClusterName   " + 
    "FROM mgmt$target tgt,        mgmt_target_properties machinename,        mgmt_target_properties lsnrversion,        mgmt_target_properties lsnrtype,        " +
    "mgmt$rac_memberships clsname   WHERE  tgt.target_name = ?          AND  tgt.target_type = ?          AND  machinename.target_guid = tgt.target_guid          " +
    "AND  machinename.property_name = 'Machine'          AND  lsnrversion.target_guid(+) = tgt.target_guid          AND  lsnrversion.property_name(+) = 'lsnr_version'          " +
    "AND  lsnrtype.target_guid(+) = tgt.target_guid           AND  lsnrtype.property_name(+) = 'lsnr_type'          AND  clsname.member_target_name(+) = tgt.host_name          " +
    "AND  clsname.composite_target_type(+) = 'cluster'          AND  clsname.member_target_type(+) = 'host'";
}
