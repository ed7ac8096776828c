package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train view bean for provisioning virtual machines on a Database Machine.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData
{

  /**
   * Starts null and is not set in any code shown here. Code that reads it before it is assigned
   * gets null, so it must handle that case.
   */
  private Locale locale = null;

  /**
   * Starts null like the locale, so message lookups need it assigned first. Nothing shown here
   * loads the bundle.
   */
  private ResourceBundle msgBundle = null;

  /**
   * Static and shared by every instance of this bean. It is keyed on this class, so log lines from
   * all trains can be filtered together.
   */
  private static Logger mLog = Logger.getLogger(
    VmProvisionTrainBean.class);

  /**
   * No default value. It must hold the name of the chosen database machine before queries that
   * take the machine name as a bind value can return rows, such as the server, cell, version,
   * partition key and cluster lookups.
   */
  private String dbmName;

  /**
   * This must stay equal to the 'oracle_dbmachine' literal that the SQL in this class uses as the
   * aggregate target type. Some queries take the type as a bind value while others hard-code it.
   * If this default changed and the literals did not, the two kinds of query would look at
   * different targets. For example, the server query would find nothing while the cluster query
   * still matched.
   */
  private String dbmType = "oracle_dbmachine";

  // Steps for step bar

  public static final int PROVISION_STEP_CLUSTER = 1;

  /**
   * The step numbers run from 1 to 7 with no gaps, in the order the step bar shows them.
   * Credentials come second, directly after the cluster step. A new step needs every later number
   * moved up by one, so the sequence stays contiguous and keeps its order.
   */
  public static final int PROVISION_STEP_CREDENTIAL = 2;

  /**
   * The virtual machine step comes before the network step. Network choices are made per virtual
   * machine host, so those hosts must be chosen first.
   */
  public static final int PROVISION_STEP_VM = 3;
  
  /**
   * This step sits between the virtual machine step and the Grid Infrastructure step. The network
   * setup is settled before the clusterware step that uses it.
   */
  public static final int PROVISION_STEP_NETWORK = 4;

  /**
   * The Grid Infrastructure step comes after networking and before scheduling. The schedule then
   * covers a configuration whose steps are already complete.
   */
  public static final int PROVISION_STEP_GI = 5;

  /**
   * Scheduling is the last step that takes input. Only the confirm step follows it.
   */
  public static final int PROVISION_STEP_SCHEDULE = 6;

  /**
   * The confirm step has the highest step number and closes the train. A step added after it would
   * need this value raised, so that confirming stays last.
   */
  public static final int PROVISION_STEP_CONFIRM = 7;
  
  /**
   * The bonding mode values start at 1 and overlap the step numbers. They are a separate set of
   * codes, so never compare a bonding value with a step constant. Zero matches neither mode and so
   * means no mode was chosen.
   */
  public static final int ACTIVE_ACTIVE_BONDING = 1;
  
  /**
   * Only the values 1 and 2 are defined. Any other number matches neither bonding mode, so code
   * that switches on these constants needs its own default branch.
   */
  public static final int ACTIVE_PASSIVE_BONDING = 2;

  // Perl command to execute
  public static final String CMD = "perl";

  // Arguments that we will pass to perl, its a simple command that has a "nop"
  // effect
  public static final String CMD_ARGS = "-e exit 0";

  // SQL Statements
  // gets the clusters running on virtual database machines
  private static final String GET_CLUSTER_LIST = 
      " select distinct(m1.AGGREGATE_TARGET_NAME) "
          + " from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET_PROPERTIES p "
          + " where m1.AGGREGATE_TARGET_TYPE = 'cluster' "
          + "and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'    "
          + "   and m1.MEMBER_TARGET_TYPE = 'host' " + "and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID"
          + "       and m2.AGGREGATE_TARGET_GUID = p.TARGET_GUID and p.PROPERTY_NAME = 'IsVirtualExadata' and p.PROPERTY_VALUE = 1";
  // gets cluster name of the selected database machine
  private static final String GET_CLUSTER_FROM_DBM = 
      "select distinct(m2.AGGREGATE_TARGET_NAME) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2"
          + " where m1.AGGREGATE_TARGET_NAME =? and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_TYPE = 'cluster'"
          + " and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";

  // gets guid of the cluster for the selected database machine
  private static final String GET_CLUSTER_GUID_FROM_DBM = 
      "select distinct(m2.AGGREGATE_TARGET_GUID) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2"
          + " where m1.AGGREGATE_TARGET_NAME =:1 and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_TYPE = 'cluster'"
          + " and m1.MEMBER_TARGET_TYPE = 'host' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";

  // gets the server from database machine
  private static final String GET_AVAILABLE_SERVERS_FROM_DBM = 
      "SELECT t.target_name as server, t.emd_url as emdurl "
          + "FROM mgmt$target_flat_members m, mgmt$target t " 
          + "WHERE m.aggregate_target_name=? AND m.aggregate_target_type=? "
          + "AND m.member_target_type='oracle_si_virtual_platform' " 
          + "AND m.member_target_guid = t.target_guid " + "ORDER BY server" ; 

  // gets the server from the superclustered database machine
  private static final String GET_AVAILABLE_SERVERS_FROM_SUPERCLUSTER_DBM = 
      "SELECT t.target_name as server, a.emd_url as emdurl "
          + "FROM mgmt$target_flat_members m, mgmt$target t, gc_access_point_details a "
          + "WHERE a.target_type = 'oracle_si_virtual_platform_zones' "
          + "AND a.parent_target_guid = t.target_guid "
          + "AND m.aggregate_target_name=? AND m.aggregate_target_type=? "
          + "AND m.member_target_type='oracle_si_virtual_platform_map' "
          + "AND m.member_target_guid = t.target_guid " + "ORDER BY server" ;
           

  // checks whether the domain type of a host is other than 'db'
  private static final String CHECK_DATABASE_DOMAIN_TYPE = 
      "select MAX(CASE"
          + "           WHEN (p.service_id = 'svc:/system/oes/id:default'"
          + "                 AND p.key = 'configuration/domain_type'"
          + "                 AND p.value != 'db') THEN 1"
          + "           ELSE 0"
          + "           END) FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$SI_CORE_HOST_OSSVC_PROPS p"
          + " WHERE s.TARGET_NAME = ? AND"
          + "   s.TARGET_TYPE = 'host' AND"
          + "   p.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID"
          + " GROUP BY s.TARGET_NAME";

  // gets the access point name of a given type for a parent target
  private static final String GET_ACCESS_POINT_NAME_FOR_TYPE = 
      "SELECT a.target_name FROM "
          + " GC_ACCESS_POINT_DETAILS a, MGMT_TARGETS t" + " WHERE t.target_name = ?"
          + " AND a.parent_target_guid = t.target_guid" + " AND a.target_type = ?";

  // gets the servers of the database machine hosting the given cluster
  private static final String GET_AVAILABLE_SERVERS_FROM_CLUSTER = 
      "select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,"
      + "MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t where "
          + "m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? and m1.MEMBER_TARGET_TYPE='host' "
          + "and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and "
          + "m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform' "
          + "and m3.MEMBER_TARGET_GUID=t.TARGET_GUID ORDER BY server";
           
          
  // gets the supercluster servers
  private static final String GET_AVAILABLE_SERVERS_FROM_ZONE_CLUSTER = 
      "select distinct(t.TARGET_NAME) as server, a.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,"
          + "MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t, gc_access_point_details a where "
          + "m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? and m1.MEMBER_TARGET_TYPE='host' "
          + "and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and "
          + "m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform_map' "
          + "and m3.MEMBER_TARGET_GUID=t.TARGET_GUID and a.target_type = 'oracle_si_virtual_platform_zones' " 
          + "AND a.parent_target_guid = t.target_guid "
          + "ORDER BY server";

  // gets the Cell from database machine
  private static final String GET_AVAILABLE_CELLS = 
      "SELECT t.target_name as cell, t.emd_url as emdurl " + "FROM mgmt$target_flat_members m, mgmt$target t "
          + "WHERE m.aggregate_target_name=? AND m.aggregate_target_type=? "
          + "AND m.member_target_type='oracle_exadata' " + "AND m.member_target_guid = t.target_guid "
          + "ORDER BY cell";

  // gets the cell for given cluster
  private static final String GET_CELLS_FROM_CLUSTER = 
      "select distinct(cellsrv.target_name) as cell " 
          + "from gc$assoc_instances asmtoclus, mgmt_targets clus, gc_manageable_entities dskgrp, gc$assoc_instances dskgrptocell,"
          + "mgmt_targets cellsrv "
          + "where asmtoclus.assoc_type='runs_on_cluster' and asmtoclus.dest_me_guid = clus.target_guid and clus.target_type = 'cluster' "
          + "and clus.target_name =:1 " + "and asmtoclus.source_me_guid = dskgrp.parent_me_guid "
          + "and dskgrp.entity_type = 'casm_diskgroup_component' and dskgrp.parent_me_type = 'osm_cluster' "
          + "and dskgrptocell.source_me_guid = dskgrp.entity_guid "
          + "and dskgrptocell.dest_me_guid = cellsrv.target_guid "
          + "and cellsrv.target_type = 'oracle_exadata' " ;
          
          

  // gets private IP addresses of a comma-separated list of cells
  private static final String GET_CELL_PRIV_IPS = 
        "WITH cells AS      " 
        + " (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) target_name"
        + "       FROM dual   "
        + "      CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1"
        + "       )    "
        + " SELECT x.target_name, x.ip_address_1, x.ip_address_2    "
        + " FROM mgmt$xa_cell x, cells c    "
        + " WHERE x.target_name=c.target_name "
        + "AND x.target_type='oracle_exadata'";

  // gets the release versions of the cells of a database machine
  private static final String GET_VERSION_FROM_CELLS = 
      " select distinct p.property_value " 
          + " from mgmt$target_flat_members t, mgmt_target_properties p "
          + " where  t.aggregate_target_name = ? " 
          + "  and  t.aggregate_target_type = ? "
          + "  and  t.member_target_type = 'oracle_exadata' " 
          + "  and  t.member_target_guid = p.target_guid "
          + "  and  p.property_name = 'releaseVersion'"; 

  // gets the hosts of a virtual platform
  private static final String GET_VP_VM_HOSTS = 
      "SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m WHERE m.AGGREGATE_TARGET_TYPE IN "
          + "('oracle_si_virtual_platform','oracle_si_virtual_platform_map')" + " AND m.AGGREGATE_TARGET_NAME=?"
          + " AND m.MEMBER_TARGET_TYPE='host' ORDER by 1";

  // gets hostname of a virtual platform from its name
  private static final String GET_VP_HOSTNAME = 
      "SELECT assoc.assoc_target_name from mgmt$target_associations assoc"
          + " WHERE assoc.source_target_name = ?"
          + " AND assoc.source_target_type IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')"
          + " AND assoc.association_type='hosted_by'";

  // gets target name and type of the parent Container target of a virtual
  // server/cluster
  private static final String GET_PARENT_CONTAINER_TARGET = 
      "SELECT assoc.assoc_target_name, assoc.assoc_target_type from mgmt$target_associations assoc"
          + " WHERE assoc.source_target_name = ?" + " AND assoc.source_target_type = ?"
          + " AND assoc.association_type='deployed_on'";

  // gets the total memory of a host in MB
  private static final String GET_HOST_TOTAL_MEMORY_MB = 
      "SELECT m.MEMORY_SIZE_IN_MB" + " FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW m"
          + " WHERE s.TARGET_NAME = ? AND" + "   s.TARGET_TYPE = 'host' AND"
          + "   m.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID";

  // gets hosts for a given cluster name
  private static final String GET_CLUSTER_VM_HOSTS = 
      "SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m " + "WHERE m.AGGREGATE_TARGET_TYPE='cluster'"
          + " AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' ORDER BY 1";

  // gets DNS servers of a host
  private static final String GET_HOST_DNS = 
      "SELECT p.value FROM mgmt$os_properties p" + " WHERE p.target_name=? AND p." + "target_type  ='host' AND"
          + " p.name LIKE 'nameserver%'";

  // gets NTP servers of a virtual platform
  private static final String GET_VP_NTP = 
      "SELECT v.NTP_SERVER FROM GP_VI_DM_VP_CFG_DETAILS v" + " WHERE v.CM_TARGET_NAME=? AND" + " v.CM_TARGET_TYPE  ='"
          + "oracle_si_virtual_platform" + "'";

  // gets time zone of a host
  private static final String GET_HOST_TZ = 
      "SELECT t.TIMEZONE_REGION" + " FROM mgmt_targets t" + " WHERE t.target_name=? AND" + " t.target_type  ='host' ";

  // gets the VM cluster sizes
  private static final String GET_CLUSTER_VM_SIZE = 
      "SELECT d.CM_TARGET_NAME, d.ALLOCATED_CPU, d.ALLOCATED_MEMORY_MB, d.ALLOCATED_STORAGE_GB"
          + " FROM MGMT$TARGET_FLAT_MEMBERS m, "
          + " MGMT$TARGET_FLAT_MEMBERS m2,GP_VI_DM_OSV_CFG_DETAILS d" + " WHERE m.AGGREGATE_TARGET_TYPE='cluster'"
          + " AND m.AGGREGATE_TARGET_NAME=?" + " AND m.MEMBER_TARGET_TYPE='host'"
          + " AND m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server'"
          + " AND m2.MEMBER_TARGET_TYPE='host'"
          + " AND m2.MEMBER_TARGET_NAME=m.MEMBER_TARGET_NAME"
          + " AND d.CM_TARGET_NAME=m2.AGGREGATE_TARGET_NAME"
          + " AND d.CM_TARGET_TYPE=m2.AGGREGATE_TARGET_TYPE";

  // gets the CPU count and /u01 storage size of a host
  private static final String GET_VM_HOST_CPU_STORAGE_SIZE = 
      "SELECT hw.LOGICAL_CPU_COUNT as allocated_cpu, fs.DISK_SPACE_IN_GB as allocated_storage_gb"
          + " FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW hw,"
          + " MGMT$MGMT_ECM_OS_FILESYSTEM fs" + " WHERE s.TARGET_NAME = ? AND" + "   s.TARGET_TYPE = 'host' AND"
          + "   hw.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID AND"
          + "   fs.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID AND" + "   fs.RESOURCE_NAME = '/u01'";

  // gets the database, clusterware versions and homes of a host
  private static final String GET_CLUSTER_SW = 
      "SELECT "
          + "i.HOME_LOCATION, c.COMPONENT_NAME, i.HOME_POINTER, i.ORACLE_BASE, i.OH_OWNER, i.OH_OWNER_ID, i.OH_GROUP, i.OH_GROUP_ID, "
          + "i.OH_OWNER_GROUPS, i.OH_OWNER_GROUPS_ID, c.VERSION, c.LANGUAGES, p.DESCRIPTION " + "FROM "
          + "mgmt$oh_home_info i, mgmt$oh_component c, mgmt$oh_patch p " + "WHERE " + "i.HOST_NAME=? "
          + "AND i.TARGET_GUID=c.TARGET_GUID " + "AND i.TARGET_GUID=p.TARGET_GUID "
          + "AND c.COMPONENT_NAME IN ('oracle.server', 'oracle.crs') "
          + "AND p.DESCRIPTION LIKE 'DATABASE BUNDLE PATCH%'" + " ORDER BY p.DESCRIPTION ";

  // gets the InfiniBand partition keys of the switches of a database machine
  private static final String GET_DBM_IB_PKEY =
      "SELECT F.CM_TARGET_NAME,F.PKEY FROM MGMT$TARGET_FLAT_MEMBERS M, MGMT$SI_IB_SW_FABTAG_MEM F WHERE M.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' "
          + " AND M.AGGREGATE_TARGET_NAME = ? AND M.MEMBER_TARGET_TYPE = 'oracle_si_netswitch' AND M.MEMBER_TARGET_GUID = F.CM_TARGET_GUID";

  // gets the VLAN datalinks of the hosts mapped to a virtual platform
  private static final String GET_DBM_VLAN =
      "select T.CM_TARGET_NAME,T.DATALINK_NAME,T.DATALINK_CLASS,T.DEVICE_NAME,T.VLAN_ID from "
          + "MGMT$TARGET_ASSOCIATIONS M1, "
          + "MGMT$TARGET_ASSOCIATIONS M2, "
          + "MGMT$SI_NET_DATALINK_TGT_COMP T "
          + "where M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' "
          + "and M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform' "
          + "and M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' "
          + "and M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map' "
          + "and M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME "
          + "and M1.SOURCE_TARGET_NAME = ? "
          + " and T.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME "
          + "and T.VLAN_ID is not null and T.VLAN_ID != '1' ";

  // gets the underlying links of a given datalink on the hosts mapped to a
  // virtual platform
  private static final String GET_CLIENT_SLAVES =
      "SELECT P.CM_TARGET_NAME,P.OVER AS SLAVES FROM "
          + "MGMT$SI_NET_DATALINK_TGT_COMP P, MGMT$TARGET_ASSOCIATIONS M1, MGMT$TARGET_ASSOCIATIONS M2 "
          + "WHERE M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' "
          + "AND M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform'  "
          + "AND M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' "
          + "AND M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map'  "
          + "AND M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME  "
          + "AND M1.SOURCE_TARGET_NAME = ?  " + " AND P.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME AND P.OVER IS NOT NULL AND P.DATALINK_NAME = ? ";

  // gets the network interfaces of a host, classified as admin, client,
  // private or other
  private static final String GET_NETWORK_INFO = 
      "SELECT name, "
          + "SUBSTR(name,1,(INSTR(name,' ',1,1)-1)) as intf_name, "
          + "CASE SUBSTR(name,1,(INSTR(name,' ',1,1)-1)) "
          + "WHEN 'eth0' THEN 'admin' "
          + "WHEN 'bondeth0' THEN 'client' "
          + "WHEN 'eth1' THEN 'client' "
          + "WHEN 'bondib0' THEN 'private' "
          + "WHEN 'ib0' THEN 'private' "
          + "WHEN 'ib1' THEN 'private' "
          + "ELSE 'other' END as intf_type, "
          + "inet_address, mask, host_aliases, target_name, host_name FROM mgmt$hw_nic n WHERE "
          + "n.target_name=? AND n.target_type  ='host' AND mask is not null AND host_aliases is not null AND "
          + "host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2 desc";

  // gets the network interfaces of a supercluster host, classified as admin,
  // client, private or other
  private static final String GET_SUPERCLUSTER_NETWORK_INFO =
      "SELECT name, "
          + "name as intf_name, "
          + "CASE name "
          + "WHEN 'bondmgt0' THEN 'admin' "
          + "WHEN 'bondeth0' THEN 'client' "
          + "WHEN 'bondib0' THEN 'private' "
          + "ELSE 'other' END as intf_type, "
          + "inet_address, mask, host_aliases, target_name, host_name "
          + "FROM mgmt$hw_nic n "
          + " WHERE "
          + "n.target_name=? AND n.target_type ='host' AND mask is not null AND host_aliases is not null AND "
          + "host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2";
 
  // gets the agent base directory and inventory location of matching agents
  private static final String FETCH_AGENT_DATA = 
      " select t.target_name, p.property_name, p.property_value agentbase, " 
          + " p1.property_value inventoryloc     " 
          + " from mgmt_target_properties p,mgmt_target_properties p1, mgmt_targets t , mgmt$oh_installed_targets oh     " 
          + " where t.target_guid = p.target_guid      " 
          + " and oh.oh_target_guid = p1.target_guid       "
          + " and oh.inst_target_name = t.target_name     " 
          + " and p1.target_guid = oh.oh_target_guid     " 
          + " and t.target_name like ?     "
          + " and t.target_type = 'oracle_emd'      " 
          + " and p.property_name = 'AgentBaseDir'     " 
          + " and p1.property_name = 'INVENTORY'";

  // gets the targets deployed on the hosts of a cluster with their homes
  private static final String FETCH_TARGETS_FROM_CLUSTER =
      "SELECT DISTINCT ? parent_name, "
          + " 'cluster' parent_type, "
          + "          deptgts.target_name target_name ,deptgts.target_type target_type, "
          + "         hosttgt.host_name host_name, ohtgt.target_name oracle_home_target_name, "
          + "         ohinfo.property_value home_location, "
          + " avail.current_status status, "
          + "            hosttgt.target_guid, versionprop.property_value home_version, "
          + "           hosttgt.owner, hosttgt.display_name display_name, "
          + "          deptgts.type_display_name, oraclebaseinfo.property_value oracle_base "
          + "         FROM gc_assoc_instances assocs, "
          + "          gc_assoc_instances assocsoh, "
          + "         mgmt_current_availability avail, "
          + "          mgmt$target_properties versionprop, "
          + "          mgmt$target_properties ohinfo, "
          + "         mgmt$target_properties ohnameinfo, "
          + "         mgmt$target clustertgt, "
          + "         mgmt$target deptgts, "
          + "         mgmt$target hosttgt, "
          + "         mgmt$target ohtgt, "
          + "         mgmt$target_properties oraclebaseinfo "
          + "         WHERE clustertgt.target_name=? "
          + "         AND clustertgt.target_type='cluster' "
          + "          AND assocs.assoc_type='cluster_contains' "
          + "         AND clustertgt.target_guid = assocs.source_me_guid "
          + "         AND assocs.dest_me_guid = hosttgt.target_guid "
          + "         AND deptgts.host_name  = hosttgt.host_name "
          + "         AND deptgts.target_type IN ('has','oracle_listener', 'osm_cluster','osm_instance', 'oracle_database', 'rac_database', 'oracle_emd') "
          + "         AND ohinfo.target_guid = deptgts.target_guid "
          + "         AND ohinfo.property_name='OracleHome' "
          + "                    AND versionprop.property_name='orcl_gtp_target_version' "
          + "          AND versionprop.target_guid=deptgts.target_guid "
          + "         AND avail.target_guid=deptgts.target_guid "
          + "         AND deptgts.host_name  = ohtgt.host_name "
          + "         AND ohnameinfo.target_guid=ohtgt.target_guid "
          + "         AND ohnameinfo.property_name='INSTALL_LOCATION' "
          + "         AND ohnameinfo.property_value=ohinfo.property_value "
          + "         AND oraclebaseinfo.target_name=ohtgt.target_name "
          + "         AND oraclebaseinfo.property_name='ORACLE_BASE'";

  // gets the maximum SGA sizes in MB of the databases running on a cluster
  private static final String GET_SGA_SIZE_MB =
      "SELECT sgasize FROM gc_assoc_instances assocs,"
          + "     gc_assoc_instances assocsracdb,"
          + "     mgmt$target clustertgt,"
          + "     mgmt$db_sga_all sga,"
          + "    mgmt$ecm_current_snapshots s"
          + " WHERE clustertgt.target_name= ? "
          + "AND clustertgt.target_type='cluster'"
          + " AND assocs.assoc_type='runs_on_cluster'"
          + " AND assocs.dest_me_guid = clustertgt.target_guid"
          + " AND assocsracdb.assoc_type='cluster_contains'"
          + " AND assocsracdb.source_me_guid = assocs.source_me_guid"
          + " AND s.target_guid = assocsracdb.dest_me_guid"
          + " AND sga.snapshot_guid = s.ecm_snapshot_id"
          + " AND sga.sganame = 'Maximum SGA (MB)'";

}
