package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.application.FacesMessage;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ExcpPopupUtil;
import oracle.sysman.xa.provisioning.ProvisionTargetsCredSegmentBean;
import oracle.sysman.xa.provisioning.Util;
import java.sql.SQLException;
import java.text.MessageFormat;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.view.util.AdfUtil;
import java.util.Iterator;
import javax.faces.context.FacesContext;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.faces.event.ActionEvent;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.TimeZone;
import oracle.adf.view.rich.util.DateTimeUtils;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningDiskGroupBean;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import java.util.Collection;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.xa.provisioning.SshCommand;
import javax.faces.event.ValueChangeEvent;
import java.sql.Connection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;
import org.apache.myfaces.trinidad.model.RowKeySet;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import java.util.Arrays;
import java.util.regex.PatternSyntaxException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import oracle.sysman.emSDK.util.logging.Level;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import javax.faces.component.UIComponent;
import javax.faces.validator.ValidatorException;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.xa.common.TextUtil;

/**
 * Train view bean for provisioning virtual machines on a Database Machine.
 *
 * JSF backing bean for the VM provisioning train that checks host, root and cluster database
 * credentials and copies the resolved user names and passwords into the VM config and OS user
 * beans. Errors are collected in errorMessages, so that list must be set before any validation
 * method runs.
 *
 * Train view bean for VM provisioning that validates and test-runs host, root, ASM and cluster
 * database credentials. Results are collected as FacesMessages in errorMessages and shown later
 * through showValidationMessages.
 *
 * Wizard bean behind the VM provisioning train. doNext validates and prepares the data for the
 * current step before moving on; returning null keeps the user on the same step.
 *
 * Wizard-train view bean for VM provisioning. It copies choices made in the train pages (held in
 * vmCommonConfig, vmList and selectedServers) into the variables of a provisioning procedure's
 * ConfigData before submission.
 *
 * Wizard bean for provisioning VMs on a database machine. It collects defaults from the repository
 * (DNS, NTP, time zone, software homes, VLAN, partition keys) and writes the choices into the
 * procedure configuration.
 *
 * Backing bean for the VM provisioning train. It holds the servers, cells and monitoring agents
 * picked for provisioning, assigns credentials to them from dialogs, and tests those credentials
 * through the management agent.
 *
 * Backing bean for the virtual machine provisioning train. Much of its state is read lazily from
 * the repository, so method order matters: dbmName and superClusterDBM must be set before the
 * SQL-building helpers and getDbmClusterList are used.
 *
 * Bean class for the Provisioning train
 *
 *
 * @custom.jhs_ui_mapping
 * See <code>{@link AbstractTrainViewBean}</code>.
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
    // message resources
  private ResourceBundle msgBundle = null;

  /**
   * Static and shared by every instance of this bean. It is keyed on this class, so log lines from
   * all trains can be filtered together.
   */
  //logger
    //Logger
  private static Logger mLog = Logger.getLogger(
    VmProvisionTrainBean.class);

  /**
   * No default value. It must hold the name of the chosen database machine before queries that
   * take the machine name as a bind value can return rows, such as the server, cell, version,
   * partition key and cluster lookups.
   */
  /**
   * Used when createCluster is true; doNext replaces spaces and dots with underscores to build the
   * default procedure instance name.
   */
  // non-empty string for name of dbm which is used to creating new cluster.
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
	public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.vmProvision.VmProvisionUiMsg";
    
	/**
	 * The bind value is the DB machine name. The identifier comes from the server map member's
	 * system configuration.
	 */
	private static final String GET_MACHINE_IDENTIFIER_13C =
    		"select identifier " + 
    		"from MGMT$TARGET_FLAT_MEMBERS m, MGMT$SI_SVR_SYSUM_CONFIG c " + 
    		"where m.AGGREGATE_TARGET_NAME =? " +
    		"and m.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
    		"and m.MEMBER_TARGET_NAME = c.CM_TARGET_NAME " +
    		"and c.CM_TARGET_TYPE = 'oracle_si_server_map'";
	
	/**
	 * This variant reads the identifier from the 'SystemIdentifier' metric of the machine's ILOM
	 * members. It also takes the DB machine name as its bind value.
	 */
	private static final String GET_MACHINE_IDENTIFIER_12C =
			"select m.value " + 
            "from GC$METRIC_STR_VALUES_LATEST m, MGMT$TARGET_FLAT_MEMBERS t " + 
            "where t.AGGREGATE_TARGET_NAME =? " +
            "and t.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
            "and t.MEMBER_TARGET_TYPE = 'oracle_exa_ilom' " +
            "and t.MEMBER_TARGET_NAME = m.ENTITY_NAME " +
            "and m.METRIC_COLUMN_NAME = 'SystemIdentifier' " +
            "and m.METRIC_GROUP_NAME = 'SpInformation'";

	/**
	 * DISTINCT collapses repeated rows, because several members of the cluster can belong to the
	 * same DB machine. The single bind value is the cluster name.
	 */
	private static final String GET_DBM_FROM_CLUSTER =  
		"select distinct(m2.AGGREGATE_TARGET_NAME) " +
		"from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 " + 
		"where m1.AGGREGATE_TARGET_NAME = ? " +
		"and m1.AGGREGATE_TARGET_TYPE = 'cluster' " +	
        "and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " + 
        "and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";
	
	/**
	 * Available CPU is enabled cores times threads per core, minus the vCPUs given to VMs and the
	 * CPUs already allocated. For example, 18 cores × 2 threads − 20 − 4 = 12. Available memory is
	 * the server size minus the latest physical_memUsed value of its virtual platform.
	 */
	private static final String GET_SERVER_CAPACITY =
	        "select s.CM_TARGET_NAME as server_name, vp.CM_TARGET_NAME as vp_name, " + 
	        "(s.ENABLED_CORES*s.NUM_THREADS_PER_CORE-vp.TOT_VCPU_ALLOC_TO_VMS-vp.ALLOCATED_CPU) " + 
	        " as avail_cpu, " + 
	        "(s.MEMORY_SIZE_MB-v.VALUE) as avail_mem_mb " + 
	        "from GP_VI_DM_OSP_CFG_DETAILS s, GP_VI_DM_VP_CFG_DETAILS vp, MGMT$TARGET_FLAT_MEMBERS m, GC$METRIC_VALUES_LATEST v " + 
	        "where " +
	        "m.AGGREGATE_TARGET_NAME=s.CM_TARGET_NAME and " +
	        "m.AGGREGATE_TARGET_GUID=s.CM_TARGET_GUID and " + 
	        "m.MEMBER_TARGET_GUID=vp.CM_TARGET_GUID and " +
	        "v.ENTITY_NAME=vp.CM_TARGET_NAME and " + 
	        "v.ENTITY_TYPE=vp.CM_TARGET_TYPE and " + 
	        "v.METRIC_GROUP_NAME='VirtualPlatform_Load' and " + 
	        "v.METRIC_COLUMN_NAME='physical_memUsed'";	
	
	/**
	 * Only ZONE virtual platforms that are members of the DB machine bound to "?" are returned.
	 * Free vCPUs are divided by 8, so 64 free vCPUs gives 8. The host name comes from the
	 * 'hosted_by' association.
	 */
	private static final String GET_SUPERCLUSTER_VIRTUAL_PLATFORMS_CAPACITY = 
	        "SELECT assoc.assoc_target_name as host_name, " +
	        "config.cm_target_name as vp_name, " + 
	        "(config.vcpu_free / 8) as avail_cpu, " +
	        "config.memory_free as avail_mem_mb " + 
	        "FROM  mgmt$target_associations assoc, mgmt$si_vplat_config config " + 
	        "WHERE config.virtualization_type = 'ZONE' " +
	        "and config.cm_target_name IN " + 
	        "      (SELECT t.target_name " + 
	        "       FROM mgmt$target t, mgmt$target_flat_members m " + 
	        "       WHERE m.aggregate_target_name = ? " + 
	        "       AND m.aggregate_target_type = 'oracle_dbmachine' AND m.member_target_guid = t.target_guid) " + 
	        "AND assoc.source_target_name = config.cm_target_name " + 
	        "AND assoc.association_type='hosted_by'";
	
	/**
	 * This query takes two bind values in order: the Exadata cell target name, then the key_part_2
	 * value.
	 */
	private static final String GET_CELL_DISK_COUNT = 				
				"       select  count(*) count  " + 
				"from gc_metric_str_values_latest " +
				"               where entity_type='oracle_exadata' " + 
				"               and entity_name=? " + 
				"               and metric_group_name='Aggregated_Exadata_Diskgroup_Capacity_Metric' " +   
				"               and key_part_2=?";
	
	/**
	 * This query has no bind values. It returns every DB machine that has virtual platform or
	 * virtual platform map members.
	 */
	private static final String GET_VIRTUAL_DBM_GUID =
			"select distinct(AGGREGATE_TARGET_GUID) " + 
	        "from mgmt$target_flat_members " + 
	        "where AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
	        "and MEMBER_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')";
	
	private static final String SERVER_VERSION_CMD =
			"imageinfo -version";
	
	private static final String DB_VERSION_CMD =
			"cd /EXAVMIMAGES/ ; ls *.zip | grep db-klone";
	
	private static final String GRID_VERSION_CMD =
			"cd /EXAVMIMAGES/ ; ls *.zip | grep grid-klone";
    
    private InterviewContext intwCtx = null;
    
  // true for create new cluster, false for using existing cluster
    private boolean createCluster = true;
  /**
   * Used when createCluster is false; the extend-cluster instance name is derived from it the same
   * way as from dbmName.
   */
  // non-empty string for existing cluster name
    private String clusterName = null;
    private boolean displayDBMSelector = true;
    private List<String> dbmClusterList;
  // is a super cluster dbm
    // whether the DB Machine is a SuperCluster
    private boolean superClusterDBM = false;
    
    private RichInputText dbmInput;
    private RichInputText cluInput;
    private TargetSelectorUIBean tgtSelUIBean;
    private TargetSelectorUIBean cluSelUIBean;
    	
  // user input for number of vms on each selected server
    private int vmNumPerServer = 1;
  /**
   * Example: 3 selected servers with vmNumPerServer 2 give 6 VMs.
   */
  // total number of vms can be configured (number of servers * vmNumPerServer) later same number of hostname and ip addresses needed
    private int vmNumTotal;
    private String sampleVmHost = "";
    private List<String> availableServers;
    private List<String> availableCells;
    private List<SelectItem> availableServersList;
    private List<SelectItem> availableCellsList;
  // selected servers
    private List<Server> selectedServers;
  // cell list
    private List<Cell> selectedCells;
  // agent list
    private List<Agent> monitoringAgents;
  // string list for server names which selected
    private List selectedServersList;
  // string list for cells
    private List selectedCellsList;
  // a map based on server name string
    private Map<String, Server> selectedServersMap;
  // store all common configs - vmconfig, password, network, etc.
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    /**
     * Any value other than "selected" makes the credential dialogs apply to every server, cell or
     * agent, not just the rows selected in the table.
     */
    private String setCredType = "all";
    
    private RichTable serverCredsTable;
    private RichTable cellCredsTable;
    private RichTable cellMonAgentCredsTable;
  // key: server or cell name, value: emdurl
    private HashMap<String, String> emdurlMap;
    
  // vm list
	// list of VMs to be provisioned
    private ArrayList<VirtualMachine> vmList;
    private ProvisionTargetsCredSegmentBean serverCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean cellCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean agentCredsSegmentBean;
    
    // Est CPU and Mem allowed
    private int minAvailableCPU = Integer.MAX_VALUE;
    private int minAvailableMemory = Integer.MAX_VALUE;
    
    // VM size
  /* vm size */
	// the default size of VM
	// default size-small
    private int vmSize = 1; // 1: small, 2:medium, 3:large
    public static final int VM_SIZE_SMALL = 1;
    public static final int VM_SIZE_MEDIUM = 2;
    public static final int VM_SIZE_LARGE = 3;
    
    // constraints for user input
    private static final int EXADATA_VM_MIN_CPU = 2;
    private static final int EXADATA_VM_MAX_CPU = 36;
    private static final int EXADATA_VM_MIN_DISK = 20;
    private static final int EXADATA_VM_MAX_DISK = 120;    
    
    // default values for vm size
    private static final int EXADATA_VM_SMALL_CPU = 2;
    private static final int EXADATA_VM_SMALL_MEMORY = 16;
    private static final int EXADATA_VM_SMALL_DISK = 20;
    
    private static final int EXADATA_VM_MEDIUM_CPU = 4;
    private static final int EXADATA_VM_MEDIUM_MEMORY = 32;
    private static final int EXADATA_VM_MEDIUM_DISK = 40;
    
    private static final int EXADATA_VM_LARGE_CPU = 8;
    private static final int EXADATA_VM_LARGE_MEMORY = 64;
    private static final int EXADATA_VM_LARGE_DISK = 60;
    
    private static final int SUPERCLUSTER_VM_MIN_CPU = 1;
    private static final int SUPERCLUSTER_VM_MAX_CPU = 15;
    private static final int SUPERCLUSTER_VM_MIN_DISK = 20;
    private static final int SUPERCLUSTER_VM_MAX_DISK = 120;    
    
    // default values for vm size on supercluster
    private static final int SUPERCLUSTER_VM_SMALL_CPU = 1;
    private static final int SUPERCLUSTER_VM_MEDIUM_CPU = 7;
    private static final int SUPERCLUSTER_VM_LARGE_CPU = 15;
    
    private static final int SUPERCLUSTER_VM_DISK = 50;
    
    // final values of min/max CPU and disk used
    /**
     * These CPU and disk bounds are exposed read-only to the page, and nothing in this class
     * changes them.
     */
    private int vmMinCPU = EXADATA_VM_MIN_CPU;
    private int vmMaxCPU = EXADATA_VM_MAX_CPU;
    private int vmMinDisk = EXADATA_VM_MIN_DISK;
    private int vmMaxDisk = EXADATA_VM_MAX_DISK;
    
    // user made vm sizes
  /**
   * Small, medium and large presets picked by vmSize 1, 2 and any other value. Memory is in GB and
   * is passed to the database bean in MB (16 becomes 16384).
   */
	// VM size
    private int vmSmallCPU = EXADATA_VM_SMALL_CPU;
    private int vmSmallMemory = EXADATA_VM_SMALL_MEMORY;
    private int vmSmallDisk = EXADATA_VM_SMALL_DISK;
    
    private int vmMediumCPU = EXADATA_VM_MEDIUM_CPU;
    private int vmMediumMemory = EXADATA_VM_MEDIUM_MEMORY;
    private int vmMediumDisk = EXADATA_VM_MEDIUM_DISK;
    
    private int vmLargeCPU = EXADATA_VM_LARGE_CPU;
    private int vmLargeMemory = EXADATA_VM_LARGE_MEMORY;
    private int vmLargeDisk = EXADATA_VM_LARGE_DISK;
    
    // network
  /* Now store all the IP address stuff */
  //Global prefix
    private String prefix;
    // Infrastructure configuration
    private String domain;
    private String dns1;
    private String dns2;
    private String dns3;
    private String ntp1;
    private String ntp2;
    private String ntp3;
    
    // softwares
    private boolean displayNoDBTip = false;
  // display version warning
    private boolean displayNoGITip = false;
        
    // Software configuration
    private String inventoryLoc = "/u01/app/oraInventory";
  // List of grid infra homes
    private List<SelectItem> gridInfraHomeList;
    private String gridInfraHome;
    private List<SelectItem> dbHomeList;
    // db version is at least 12
    private boolean dbVersion12 = false; // flag to track if database version is 12.X	
    private String dbHome;
    private String softwareLanguage = "en";
  // agent base
    private String agentBase = "/u01/app/oracle/agent";
  // agent port number
    private String agentPort = "3872";
    
    // access networks
    private boolean IPV6DBM = false;
  /* network */
  // user choose for default gateway
    private String defaultGateway = "client";
  // if default gateway is "custom", this is the custom value
    private String customGateway;
    
    private String clientDomain;
    private String adminDomain;        
    private String privateDomain;
    private String clusterNetDomain;
    private String storageNetDomain;
    
    private List<SelectItem> subnetMaskList;
    private List<SelectItem> privateSubnetMaskList;
    
  // admin network prefix
    private String adminPrefix;       
    private String adminStartId;
    private String adminSuffix;
    
  // client network prefix
    private String clientPrefix;
    private String clientStartId;
    private String clientSuffix;
    
  // private network prefix
    private String privatePrefix;        
    private String privateStartId;
    private String privateSuffix;
    
  // vip network prefix
    private String vipPrefix;
    private String vipStartId;
    private String vipSuffix;
    
  // cluster network prefix
    private String clusterNetPrefix;
    private String clusterNetStartId;
    private String clusterNetSuffix;
    
  // storage network prefix
    private String storageNetPrefix;
    private String storageNetStartId;
    private String storageNetSuffix;
    
    private boolean expandOtherVM = false;
    
    // database name/SID
    private String gdbName;
    private String dbsidName;
    private String refHostName;
    // prerequisite checking
    private boolean runPrerequisite = false;
    
    // prerequisite checking option
    private Boolean checkPrereq = false;
    /**
     * With "stop", the run halts when a prerequisite or CVU check reports an error.
     */
    private String prereqCheckErrorMode = "stop";
    private Boolean checkCvu = false;
    private String cvuCheckErrorMode = "stop";
    
	// create DB or not
  // input objects ---------------------------------------------------
  // if current cluster has no DB installed
    private boolean clusterWithNoDb = true;
    
    // private interconnet
    private boolean dispPrivateBondingSelection = true;	
    
    private RichPopup networkStepPopup;
	private boolean ignoreNetworkValidation = false;
    
    private ArrayList<DiskGroup> dgList;
    
  // procedure instance name, contains dbm or cluster name
    // Name of the procedure instance to submit.
    private String procInstName = null;
    
    //Schedule support
    private Schedule m_schedule = new Schedule();
    //Flag to keep inputs when revisiting a page
  /**
   * Once step 2 has filled in the defaults this stays true, so going back and forward again does
   * not overwrite what the user entered.
   */
  // reset key value for first visiting the step
    /**
     * Cleared whenever a new database machine or cluster is chosen.
     */
    private boolean keepInput = false;
	    
    //Params for initial DB page
    /**
     * Default IDs for the cluster, initial database and OS users and groups task flows that the
     * train embeds. Each can be replaced through its setter.
     */
    private String taskFlowId1 = "/WEB-INF/db/provisioning/common/gi/db-prov-cluster-task-flow-definition.xml#db-prov-cluster-task-flow-definition";
    private String taskFlowId2 = "/WEB-INF/db/provisioning/common/gi/db-prov-initialdb-task-flow-definition.xml#db-prov-initialdb-task-flow-definition";
    private String taskFlowId3 = "/WEB-INF/db/provisioning/common/osgroups/db-prov-os-task-flow-definition.xml#db-prov-os-task-flow-definition";
    
    private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();
    private DbProvisioningClusterBean clusterInputBean = new DbProvisioningClusterBean();
    private DbProvisioningInitialDatabaseBean initialDbInputBean = new DbProvisioningInitialDatabaseBean();
    
	//creds taskflow
	private DbProvisioningHostCredentialsBean hostCredentialInput = new DbProvisioningHostCredentialsBean();
	private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();
	
	//Extend Cluster Flows
    private String taskFlowId = "/WEB-INF/db/provisioning/extendcluster/extend-cluster-credential-task-flow-definition.xml#extend-cluster-credential-task-flow-definition";
    private String taskFlowId4 = "/WEB-INF/db/provisioning/extendcluster/other-credential-task-flow-definition.xml#other-credential-task-flow-definition";
	 
    
  // putting all the FacesMessage into the list so don't need to do it for every step
    private List<FacesMessage> errorMessages;
	/**
	 * The GNS domain and SCAN name lists forbid both the underscore and the colon. The hostname
	 * and ASM lists allow the underscore but forbid space and the colon.
	 */
	private static final String DEFAULT_BADCHARS_GNS_DOMAIN = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
    private static final String DEFAULT_BADCHARS_GNS_VIP = "_!@%^&*()+=\\|`~[{]};'\",<>/?$# ";     	// no restrictions for IPv6 in GNS VIP
    private static final String  DEFAULT_BADCHARS_SCANNAME = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
    private static final String  DEFAULT_BADCHARS_HOSTNAME = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    private static final String DEFAULT_BADCHARS_HOSTNAME_VIP = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    private static final String DEFAULT_BADCHARS_ASM = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    
    // SCAN setting
    private static final int SCAN_NAME_MINSIZE = 15;
    private static final int SCAN_NAME_MAXSIZE = 63;
    
    private static final String SUCC_MSG = "SUCCESS";
    /**
     * A single-node failure is reported as "FAILURE", while a multi-node failure is reported as
     * "ERROR".
     */
    private static final String ERROR_SINGLE_NODE = "FAILURE";
    private static final String ERROR_MULTIPLE_NODES = "ERROR";
    
    /**
     * The database name is limited to 8 characters, and a Unix SID to 12.
     */
    private static final int DBNAME_LIMIT = 8;
    private static final int DOMAIN_LIMIT = 128;
    private static final int SID_LIMIT_UNIX = 12;
    private static final String SUCCESS_STATUS = "Succeeded";
    private static final String FAILED_STATUS = "Failed";
    private static final String NOT_VALIDATE_STATUS = "not_validate";

    private static final String defaultRedirectURL = "/em/faces/db-dbmachine-home?target=DB+Machine+dbm01.example&type=oracle dbmachine";
    private String redirectURL = defaultRedirectURL;
    
    //~ Constructors -----------------------------------------------------------
    public VmProvisionTrainBean() {
        setEnablePlusOne(true);
         
        // The disk groups default to DATA with number 1, then RECO with number 2, in that list
        // order.
        dgList = new ArrayList<DiskGroup>();
        DiskGroup data = new DiskGroup("DATA", 1);
        DiskGroup reco = new DiskGroup("RECO", 2);
        
        dgList.add(data);
        dgList.add(reco);
        
        emdurlMap = new HashMap<String, String>();
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        intwCtx = (InterviewContext)ipmBean.getParams().get("intwCtx");

        // in scale-up process, we need use the context in session
        if (intwCtx == null) {
            // The interview context comes from the inter-page parameters first and from the
            // session second. The statements below dereference it without a null check, so one of
            // these two sources must supply it.
            intwCtx =
                    (InterviewContext)getRequest().getSession().getAttribute("intwCtx");
        }
        
        // Scale-up mode is chosen only when the context has a configuration and the current
        // procedure name contains "Extend". In every other case a new cluster is created. The
        // check is case-sensitive.
        if (intwCtx.getConfiguration() != null &&
            intwCtx.getCurrentProcedure().getName().indexOf("Extend") != -1)
            // an "Extend" procedure means scale-up
            createCluster = false;

        if (intwCtx.getInterviewParams() != null) {
            // When interview parameters exist, they replace the default type "oracle_dbmachine".
            // If "targetType" is absent from the map, dbmType becomes null.
            setDbmName((String)intwCtx.getInterviewParams().get("targetName"));
            setDbmType((String)intwCtx.getInterviewParams().get("targetType"));
        }
        
        // In scale-up mode the existing DB machine is kept, so the selector is hidden.
        if (createCluster == false)
            displayDBMSelector = false;
        
        // get locale
        locale = EMExecutionContext.getExecutionContext().getLocale();

        // Initialize msgBundle
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        
        // dbmName may be unset when no target was passed in the interview params

        if (dbmName != null) {
            // This must run before the capacity lookups and before the limit overrides at the end
            // of the constructor, because both depend on whether the machine is a SuperCluster.
            // When dbmName is null, the flag stays false and the server and cell lists are not
            // filled.
            superClusterDBM = Util.isSuperClusterDBM(dbmName, dbmType);
            populateAvailableServers();
            populateAvailableCells();
        }
        
        // register the default credential type
        try {
          // A registration failure is only logged, and construction continues with the segment
          // beans below.
          EMCredTypeMetadataService.getInstance().registerDefaultCredType(getTargetType(), getDefaultCredType());
        }catch (EMCredentialException e) {
          mLog.warning(e.getMessage(), new Object[] {});
        }
        
        // Each credential segment is bound to its own target type. Servers use this bean's target
        // type, cells use "oracle_exadata", and monitoring agents use "host".
        serverCredsSegmentBean = new ProvisionTargetsCredSegmentBean("serverCreds", getTargetType());
        
        serverCredsSegmentBean.setApplyInputChanges();        
        
        cellCredsSegmentBean = new ProvisionTargetsCredSegmentBean("cellCreds", "oracle_exadata");  
        cellCredsSegmentBean.setApplyInputChanges();
        
        agentCredsSegmentBean = new ProvisionTargetsCredSegmentBean("agentCreds", "host");
        agentCredsSegmentBean.setApplyInputChanges();
        
        // On SuperCluster the CPU and disk limits and size defaults are replaced. Memory defaults
        // keep the Exadata values of 16, 32 and 64. Every SuperCluster size uses the same disk
        // value of 50.
        if (superClusterDBM) {
        	this.vmMinCPU = SUPERCLUSTER_VM_MIN_CPU;
        	this.vmMaxCPU = SUPERCLUSTER_VM_MAX_CPU;
        	this.vmMinDisk = SUPERCLUSTER_VM_MIN_DISK;
        	this.vmMaxDisk = SUPERCLUSTER_VM_MAX_DISK;
        	
        	this.vmSmallCPU = SUPERCLUSTER_VM_SMALL_CPU;
        	this.vmSmallDisk = SUPERCLUSTER_VM_DISK;
        	
        	this.vmMediumCPU = SUPERCLUSTER_VM_MEDIUM_CPU;
        	this.vmMediumDisk = SUPERCLUSTER_VM_DISK;
        	
        	this.vmLargeCPU = SUPERCLUSTER_VM_LARGE_CPU;
        	this.vmLargeDisk = SUPERCLUSTER_VM_DISK;
        }
    }

    //~ Methods ----------------------------------------------------------------

    public void setCreateCluster(boolean createCluster) {
        this.createCluster = createCluster;
    }

    public boolean isCreateCluster() {
        return createCluster;
    }
    
    /** no result is produced by this train */
    public Object getResult() {
        return null;
    }

    /**
         * Overriding the default process name
         */
    public String getProcessName() {   
      String msgKey;
      if (createCluster) {
        if (superClusterDBM) {
          msgKey = "SUPERCLUSTER_DB_ZONES_PROVISIONING";
        }
        else {
          msgKey = "EXADATA_PROVISIONING";
        }
      }
      else {
        msgKey = "SCALE_UP";
      }
      // The scale-up key is used whether or not the machine is a SuperCluster.
      return msgBundle.getString(msgKey);
    }
    
    /**
     * Helper method to determine if a given preferred credential set is set to CRED_OPT_PREFERRED
     * @param cred
     * @return
     */
    private boolean isPreferredCredSet(String cred) {
      boolean retVal = false;
      // The match ignores case. The argument must not be null, because compareToIgnoreCase is
      // called on it.
      retVal = (cred.compareToIgnoreCase("CRED_OPT_PREFERRED") == 0);
      return retVal;
    }
    
    /**
     * Helper method to find out accessible named creds for current operator
     * @return
     * @throws EMCredentialException
     */
  public  Set<String>  findOutAccessibleNamedCredsForCurrentOperator(String targetType) throws  EMCredentialException{
      Set<String>  accessibleNameCredsForCurrentOperator = null;;
      EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
      // The search is for named credentials scoped to TARGETS of the given type, with an empty
      // name filter.
      List<EMCredentialInfo> accessibleCredInfos =cs.searchNamedCredentials("TARGETS", "", targetType,targetType, null);
      
      accessibleNameCredsForCurrentOperator = new HashSet<String>();
      
      
      if (accessibleCredInfos!=null){
          for (EMCredentialInfo csInfo: accessibleCredInfos){
              String credOwner = csInfo.getCredOwner();        
              String credName = csInfo.getCredName(); 
              // Each entry has the form "name:owner". The set removes duplicates and is empty,
              // never null, when the search finds nothing.
              accessibleNameCredsForCurrentOperator.add(credName + ":"+credOwner);
          }
      }
      return accessibleNameCredsForCurrentOperator;
  }
  
    /**
     * Helper method returning the locale of the client of the current request
     */
  
	public static Locale getClientLocale() {
		// The locale is taken from the current request's client, not from the execution context
		// used for the message bundle.
		return NLSUtil.getClientLocale(getRequest());
	}

	/**
     * Helper method to show an error message popup
     */		
    public static void showErrorMessage(MessageType messageType, String conciseMessageStr, String detailMessageStr,  Exception e)
    {
		String msgType = null;
		// Any type other than WARNING or INFO, including null, is shown as ERROR.
		if (MessageType.WARNING == messageType) {
			msgType = "WARNING";
		} else if (MessageType.INFO == messageType) {
			msgType = "INFORMATION";
		} else {
			msgType = "ERROR";
		}
    	ErrorPopupData popupData = new ErrorPopupData(SDKUIMsg.class.getName(), msgType, null, null, e,
                                getClientLocale());
    	popupData.setEmErrorConciseMsg(conciseMessageStr);
    	popupData.setEmErrorDetailMsg(detailMessageStr);
   
    	ExcpPopupUtil.showErrorPopup(popupData);
    	
    }

  public static boolean isNullOrEmpty(String str)
  {
    if (str == null || "".equals(str.trim()))
    {
      return true;
    }
    return false;
  }
  /**
   * Resolves a preferred credential set for each target and stores the named credential it maps to
   * as "credName:owner". If credSetName is null or blank, nothing is done and no error is raised.
   * Any EMCredentialException from resolving or fetching goes to the caller, and the loop stops at
   * that host.
   */
  private void validatePreferredHostCred(Set<String> validatedCred,
                                         String credSetName,
                                         List<String> hostTargets,
                                         boolean validateRootCred,
                                         List<EMCredentialReference> credRefForPDPValidation,
                                         String targetType,
                                         int flag)
    throws EMCredentialException
    {
    if (!isNullOrEmpty(credSetName))
    {
      EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                                           credSetName,
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
      int i
                                         = 0;
      for (String hostTarget : hostTargets)
      {
        EMCredentialReferenceForCredName hostCredRef
                                         = emCredRefPref.getAssociatedNamedCredentialReference(hostTarget);
        EMCredentialInfo credInfo
                                         = hostCredRef.getCredentialInfo();
          // flag picks which bean field gets the preferred credential: 0 host normal, 1 host root,
          // 2 ASM root, 3 cluster database root. Any other value still resolves and fetches the
          // credential but stores nothing. The fields are overwritten for each host, so the last
          // host in hostTargets wins.
          if (flag == 0)
          {
            // Every entry in the credentials list gets the same preferred name and info, so a
            // per-host choice made earlier is replaced.
            hostCredentialInput.setPreferredCredName(credInfo.getCredName() +
                                                     ":" +
                                                     credInfo.getCredOwner());
            for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getCredsList())
            {
              cred.setNamedCreds(hostCredentialInput.getPreferredCredName());
              cred.setSelectedNormalCredential(credInfo);
            }
          }
          else if (flag == 1)
          {
            hostCredentialInput.setRootPreferredCredName(credInfo.getCredName() +
                                                         ":" +
                                                         credInfo.getCredOwner());
            hostCredentialInput.setSelectedPrivCredName(hostCredentialInput.getRootPreferredCredName());
            hostCredentialInput.setSelectedPrivCredential(credInfo);
          }
          else if (flag == 2)
          {
            asmAndDBCredentialInput.setAsmRootPreferredCredName(credInfo.getCredName() +
                                                                ":" +
                                                                credInfo.getCredOwner());
            asmAndDBCredentialInput.setSelectedAsmPrivCredName(asmAndDBCredentialInput.getAsmRootPreferredCredName());
            asmAndDBCredentialInput.setSelectedAsmCredential(credInfo);
          }
          else if (flag == 3)
          {
            asmAndDBCredentialInput.setDbClusterRootPreferredCredName(credInfo.getCredName() +
                                                                      ":" +
                                                                      credInfo.getCredOwner());
            asmAndDBCredentialInput.setSelectedClusterDBPrivCredName(asmAndDBCredentialInput.getDbClusterRootPreferredCredName());
            asmAndDBCredentialInput.setSelectedClusterDBCredential(credInfo);
          }
        /* just to check if the creds is set by doing dummy fetch on credentials*/
        String validatedHistory
                                         = hostTarget + "_" + credSetName;
        // The first host is always fetched even if its key is already in validatedCred, so every
        // call checks the set at least once. Later hosts are fetched only if no earlier call
        // validated that host and set pair, for example "vm1_PrefSet".
        if (!validatedCred.contains(validatedHistory) ||
            (i == 0))
        {
          emCredRefPref.setTargetName(hostTarget);
          emCredRefPref.getCredential();
          validatedCred.add(validatedHistory);
        }
        i++;
      }
      // The set-level reference is added only once, after all hosts, so the PDP check gets one
      // reference per set and not one per host.
      if (validateRootCred)
      {
        credRefForPDPValidation.add(emCredRefPref);
      }
    }
  }
  /**
   * Joins the elements with sDele, treating a null element as empty text and a null delimiter as
   * "". A null list returns null and an empty list returns "". For example, ["a", null, "c"] with
   * "," gives "a,,c".
   */
  public static String implodeList(List<String> arrList,
                                   String sDele)
  {
    String v_sRetVal
                                         = arrList != null
                                           ? ""
                                           : null;
    if (arrList != null)
    {
      int numElems
                                         = arrList.size();
      /*check if list is valid or not */
      if (numElems > 0)
      {
        /*initialize and appending all value with delimeter*/
        StringBuffer sOneString
                                         = new StringBuffer();
        if (sDele == null)
        {
          sDele = "";
        }
        /*append element and delimeter*/
        for (int i
                                         = 0; i < numElems - 1; i++)
        {
          if (null != arrList.get(i))
          {
            sOneString.append(arrList.get(i));
          }
          sOneString.append(sDele);
        }
        /*avoid appending delimiter once more at last*/
        if (null != arrList.get(numElems - 1))
        {
          sOneString.append(arrList.get(numElems - 1));
        }
        v_sRetVal
                                         = sOneString.toString();
      }
    }
    return v_sRetVal;
  }
  /**
   * Checks the normal host credential first and then the root credential, each either named or
   * preferred, then runs the PDP check across all collected references. It returns false when
   * something fails. A named credential the operator cannot access shows a dialog and returns at
   * once, without running the PDP check.
   */
  public boolean doValidationHostAndRootCredentials()
    throws EMCredentialException, SQLException
  {
    boolean retVal
                                         = true;
    List<EMCredentialReference> userCredNameList
                                         = new ArrayList<EMCredentialReference>();
    boolean success
                                         = false;
    /* check Preferred Credential Option */
    if (!isPreferredCredSet(hostCredentialInput.getSelectedCredOption()))
    {
      if (null != hostCredentialInput.getCredsList() &&
          hostCredentialInput.getCredsList().size() > 0)
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("host");
        // Only the first credential that resolves fills osInputBean and the CRS OS credentials,
        // because success stops later ones from doing so. All of them are still added for the PDP
        // check.
        for (DbProvisioningCredentialsDetails userCred : hostCredentialInput.getCredsList())
        {
          String normalCredName
                                         = userCred.getNamedCreds();
          // First Check for validity of Named Creds existence
          if (accessibleNamedCredsForCurrentOperator != null &&
              !isNullOrEmpty(normalCredName) &&
              !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
          {
            AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                      null);
            return false;
          }
          boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
          if (!validNormalCreds)
          {
            retVal
                                         = false;
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                               msgBundle.getString("HOST_CREDS_NOT_SET_DETAILS")));
            // A blank entry stops the loop, so entries after it are neither resolved nor added to
            // the PDP list.
            break;
          }
          try
          {
            EMCredentialReference credRef
                                         = EMSecurityContext.getCredentialService().getCredentialReference(userCred.getSelectedNormalCredential().getCredentialGuid());
            userCredNameList.add(credRef);
            if (!success)
            {
              EMCredential credential
                                         = credRef.getCredential();
              String userName
                                         = new String(credential.getAttributeValue("HostUserName"));
              String password
                                         = new String(credential.getAttributeValue("HostPassword"));
              osInputBean.setUserName(userName);
              osInputBean.setPassword(password);
              osInputBean.setConfirmPswd(password);
              vmCommonConfig.setCrsOsCreds(normalCredName);
              oracle.sysman.emInternalSDK.db.provapp.beans.Server server
                                         = hostCredentialInput.getSelectedServers().get(0);
              populateUserInfo(server.getVmNames(), password, userName);
              success
                                         = true;
            }
          }
          catch (EMCredentialException e)
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                               e.getMessage()));
            retVal
                                         = false;
          }
          catch (Exception e)
          {
            mLog.severe(e.getMessage(), e);
          }
        }
      }
    }
    else if (null != hostCredentialInput.getSelectedUsePrefCreds())
    {
      List<String> hostTargets
                                         = new ArrayList<String>();
      for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
      {
        hostTargets.add(server.getVmNames());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      // A blank set name records the error, but the call below still runs. It does nothing for a
      // blank name, and the fetch after it then throws, which adds a second error message.
      if (isNullOrEmpty(hostCredentialInput.getSelectedUsePrefCreds()))
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("HOST_CREDS_NOT_SET_DETAILS")));
      }
      try
      {
        validatePreferredHostCred(validatedCred,
                                  hostCredentialInput.getSelectedUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "host",
                                  0);
        // success is always false on this path, so the set is fetched again here to read the user
        // name and password.
        if (!success)
        {
          EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
                                                                                                           hostCredentialInput.getSelectedUsePrefCreds(),
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
          EMCredential credential
                                         = emCredRefPref.getCredential();
          String userName
                                         = new String(credential.getAttributeValue("HostUserName"));
          String password
                                         = new String(credential.getAttributeValue("HostPassword"));
          osInputBean.setUserName(userName);
          osInputBean.setPassword(password);
          osInputBean.setConfirmPswd(password);
          vmCommonConfig.setCrsOsCreds(hostCredentialInput.getSelectedUsePrefCreds());
          oracle.sysman.emInternalSDK.db.provapp.beans.Server server
                                         = hostCredentialInput.getSelectedServers().get(0);
          populateUserInfo(server.getVmNames(), password, userName);
          success
                                         = true;
        }
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("HOST_PREFERRED_SET_DETAILS")));
      }
    }
    // The root credential is checked even when the normal credential has failed, so both sets of
    // errors reach the user in one pass.
    if (!isPreferredCredSet(hostCredentialInput.getSelectedRootCredOpt()))
    { /*first check for root password*/
      // When the root option is named and no name was chosen, nothing is reported and no root
      // password is set.
      if (null != hostCredentialInput.getSelectedPrivCredName())
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("host");
        String normalCredName
                                         = hostCredentialInput.getSelectedPrivCredName();
        // First Check for validity of Named Creds existence
        if (accessibleNamedCredsForCurrentOperator != null &&
            !isNullOrEmpty(normalCredName) &&
            !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
        {
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                    null);
          return false;
        }
        boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
        if (!validNormalCreds)
        {
          retVal
                                         = false;
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_DETAILS")));
        }
        try
        {
          EMCredentialReference credRef
                                         = EMSecurityContext.getCredentialService().getCredentialReference(hostCredentialInput.getSelectedPrivCredential().getCredentialGuid());
          userCredNameList.add(credRef);
          final EMCredential credential
                                         = credRef.getCredential();
          // The user name is read and then dropped. Only the password is used for root.
          new String(credential.getAttributeValue("HostUserName"));
          String password
                                         = new String(credential.getAttributeValue("HostPassword"));
          vmCommonConfig.setRootPassword(password);
          vmCommonConfig.setConfirmRootPassword(password);
          vmCommonConfig.setRootOsCreds(normalCredName);
        }
        catch (EMCredentialException e)
        {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                             e.getMessage()));
          retVal
                                         = false;
        }
      }
    }
    else if (null != hostCredentialInput.getSelectedRootUsePrefCreds())
    { /*checking preffered credential*/
      List<String> hostTargets
                                         = new ArrayList<String>();
      for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
      {
        hostTargets.add(server.getVmNames());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      if (isNullOrEmpty(hostCredentialInput.getSelectedRootUsePrefCreds()))
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_DETAILS")));
      }
      try
      {
        validatePreferredHostCred(validatedCred,
                                  hostCredentialInput.getSelectedRootUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "host",
                                  1);
        EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
                                                                                                           hostCredentialInput.getSelectedRootUsePrefCreds(),
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
        EMCredential credential
                                         = emCredRefPref.getCredential();
        new String(credential.getAttributeValue("HostUserName"));
        String password
                                         = new String(credential.getAttributeValue("HostPassword"));
        vmCommonConfig.setRootPassword(password);
        // Unlike the named path, the confirm root password is not set here.
        vmCommonConfig.setRootOsCreds(hostCredentialInput.getSelectedRootUsePrefCreds());
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("ROOT_PREFERRED_SET_DETAILS")));
      }
    }
    // PDP settings are checked only when every earlier step passed and at least one credential
    // reference was collected.
    if (retVal)
    { /*This is because unless both credentials for Host creds and
     * root credential are set we need not to perform validation for PDP
     * */
      if (null != userCredNameList && userCredNameList.size() > 0)
      {
        try
        {
          List<String> hostTargets
                                         = new ArrayList<String>();
          for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
          {
            hostTargets.add(server.getVmNames());
          }
          DbProvCommonPDPChecker pdpChecker
                                         = new DbProvCommonPDPChecker();
          // Both the normal and root references are checked against the same list of VM host
          // names.
          pdpChecker.validatePDPSettings(EMExecutionContext.getExecutionContext().getConnection(),
                                         hostTargets,
                                         userCredNameList);
        }
        catch (DbProvCommonPDPNotFoundException e)
        {
          // The message lists each host that has no PDP, separated by commas.
          String errorHosts
                                         = implodeList(e.getHostWithoutPDP(), ",");
          String smsg
                                         = MessageFormat.format(msgBundle.getString("PDP_NOT_SET_DETAILES"),
                                                                errorHosts);
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("PDP_SETTING"),
                                             smsg));
          retVal
                                         = false;
        }
      }
    }
    return retVal;
  }
  /**
   * Checks the cluster database credential against the Oracle home targets taken from the RAC
   * list, then runs the PDP check on those same targets. A missing choice on either the named or
   * the preferred path counts as an error.
   */
  public boolean doValidationDatabaseClusterCredentials()
    throws EMCredentialException
  {
    boolean retVal
                                         = true;
    List<EMCredentialReference> userCredNameList
                                         = new ArrayList<EMCredentialReference>();
    if (!isPreferredCredSet(asmAndDBCredentialInput.getSelectedClusterDBCredOpt()))
    {
      if (null != asmAndDBCredentialInput.getSelectedClusterDBPrivCredName())
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("oracle_database");
        String normalCredName
                                         = asmAndDBCredentialInput.getSelectedClusterDBPrivCredName();
        // First Check for validity of Named Creds existence
        if (accessibleNamedCredsForCurrentOperator != null &&
            !isNullOrEmpty(normalCredName) &&
            !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
        {
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                    null);
          return false;
        }
        boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
        if (!validNormalCreds)
        {
          retVal
                                         = false;
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                             msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
        }
        try
        {
          // The reference is added even if the name was blank, which happens after retVal is
          // already false, so PDP is not checked in that case.
          userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.getSelectedClusterDBCredential().getCredentialGuid()));
        }
        catch (EMCredentialException e)
        {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                             e.getMessage()));
          retVal
                                         = false;
        }
      }
      else
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
      }
    }
    else if (!isNullOrEmpty(asmAndDBCredentialInput.getSelectedClusterDBUsePrefCreds()))
    {
      List<String> hostTargets
                                         = new ArrayList<String>();
      // Here the targets are the Oracle home names from the RAC list, not VM names, and they are
      // matched against "oracle_database" credential sets.
      for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getRacList())
      {
        hostTargets.add(cred.getOracleHomeName());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      try
      {
        validatePreferredHostCred(validatedCred,
                                  asmAndDBCredentialInput.getSelectedClusterDBUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "oracle_database",
                                  3);
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("DB_PREFERRED_SET_DETAILS")));
      }
    }
    else
    {
      retVal
                                         = false;
      errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                         msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                         msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
    }
    if (retVal)
    { // This is because unless all/atleast one database oracle home creds
      /*is set we do not need to perform validation for PDP
      * */
      if (null != userCredNameList && userCredNameList.size() > 0)
      {
        try
        {
          List<String> hostTargets
                                         = new ArrayList<String>();
          for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getRacList())
          {
            hostTargets.add(cred.getOracleHomeName());
          }
          DbProvCommonPDPChecker pdpChecker
                                         = new DbProvCommonPDPChecker();
          pdpChecker.validatePDPSettings(EMExecutionContext.getExecutionContext().getConnection(), hostTargets,
                                         userCredNameList);
        }
        catch (DbProvCommonPDPNotFoundException e)
        {
          String errorHosts
                                         = implodeList(e.getHostWithoutPDP(), ",");
          String smsg
                                         = MessageFormat.format(msgBundle.getString("PDP_NOT_SET_DETAILES"),
                                                                errorHosts);
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("PDP_SETTING"),
                                             smsg));
          retVal
                                         = false;
        }
        catch (SQLException e)
        {
          mLog.severe("", e);
        }
      }
    }
    return retVal;
  }

	/**
	 * Validates the ASM credential choice, either a named credential or a preferred credential
	 * set, then checks PDP settings on the ASM hosts. Returns false if any check failed, and adds
	 * the details to errorMessages.
	 */
	public boolean doValidationASMCredentials() throws EMCredentialException {
		boolean retVal = true;

		List<EMCredentialReference> userCredNameList = new ArrayList<EMCredentialReference>();

		/*
		 * User has not selected a credential set, so check the named
		 * credential.
		 */
		if (!isPreferredCredSet(asmAndDBCredentialInput
				.getSelectedAsmCredOpt())) {
			if (!isNullOrEmpty(asmAndDBCredentialInput
					.getSelectedAsmPrivCredName())) {
				// The chosen named credential must be one of the "osm_cluster" credentials the
				// current operator can access. Otherwise an error dialog is shown and the method
				// returns false at once, without adding to errorMessages.
				Set<String> accessibleNamedCredsForCurrentOperator = findOutAccessibleNamedCredsForCurrentOperator("osm_cluster");
				String normalCredName = asmAndDBCredentialInput
						.getSelectedAsmPrivCredName();
				if (accessibleNamedCredsForCurrentOperator != null
						&& !isNullOrEmpty(normalCredName)) {
					if (!accessibleNamedCredsForCurrentOperator
							.contains(normalCredName)) {
						AdfUtil.showMessageDialog(
								null,
								AdfUtil.MESSAGE_TYPE.ERROR,
								msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
								null);
						return false;
					}
				}

				// check that the specified credential name is not empty
				boolean validNormalCreds = !isNullOrEmpty(normalCredName);

				if (!validNormalCreds) {
					retVal = false;
					errorMessages
							.add(new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									msgBundle.getString("ASM_CREDS_NOT_SET_SUMARRY"),
									msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));
				}
				try {
					userCredNameList
							.add(EMSecurityContext
									.getCredentialService()
									.getCredentialReference(
											asmAndDBCredentialInput
													.getSelectedAsmCredential()
													.getCredentialGuid()));
				} catch (EMCredentialException e) {
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"), e
									.getMessage()));
					retVal = false;
				}
			} else {

				// The named-credential option was chosen, but no credential name was given.
				retVal = false;
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						msgBundle.getString("ASM_CREDS_NOT_SET_SUMARRY"),
						msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));

			}
		} else {
			// A null preferred-credential choice skips all checks in this branch, so retVal stays
			// true. An empty choice records an error, but the preferred validation below still
			// runs.
			if (null != asmAndDBCredentialInput.getSelectedAsmUsePrefCreds()) {
				List<String> hostTargets = new ArrayList<String>();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getAsmList()) {
					hostTargets.add(cred.getOracleHomeName());
				}

				Set<String> validatedCred = new HashSet<String>();
				if (isNullOrEmpty(asmAndDBCredentialInput
						.getSelectedAsmUsePrefCreds())) {
					retVal = false;
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"),
							msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));
				}

				try {
					validatePreferredHostCred(
							validatedCred,
							asmAndDBCredentialInput
									.getSelectedAsmUsePrefCreds(),
							hostTargets, true, userCredNameList,
							"osm_cluster", 2);
				} catch (EMCredentialException e) {
					retVal = false;
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"),
							msgBundle.getString("ASM_PREFERRED_SET_DETAILS")));
				}
			}
		}

		// The PDP check runs only while nothing above has failed and at least one credential
		// reference was collected. The named path fills the list itself. The preferred path hands
		// the list to validatePreferredHostCred.
		if (retVal && null != userCredNameList && userCredNameList.size() > 0) {
			try {
				List<String> hostTargets = new ArrayList<String>();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getAsmList()) {
					hostTargets.add(cred.getOracleHomeName());
				}
				DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
				pdpChecker.validatePDPSettings(EMExecutionContext
						.getExecutionContext().getConnection(), hostTargets,
						userCredNameList);
			} catch (DbProvCommonPDPNotFoundException e) {
				// The hosts lacking PDP settings are joined with commas and inserted into the
				// detail text, e.g. hosts h1 and h2 give "h1,h2".
				String smsg = MessageFormat.format(
						msgBundle.getString("PDP_NOT_SET_DETAILES"),
						implodeList(e.getHostWithoutPDP(), ","));
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						msgBundle.getString("PDP_SETTING"), smsg));
				retVal = false;
			} catch (SQLException e) {
				mLog.severe(e.getMessage(), e);
			}
		}

		return retVal;
	}

	// Get all error messages
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return errorMessages;
	}

	// Add a message to the current faces context
	public static void addMessage(FacesMessage fm) {
		if (fm != null) {
			// Messages without a severity are posted as INFO.
			if (fm.getSeverity() == null) {
				fm.setSeverity(FacesMessage.SEVERITY_INFO);
			}
			FacesContext.getCurrentInstance().addMessage(null, fm);
		}
	}

	// Show all validation messages
	public void showValidationMessages() {
		List<FacesMessage> msgList = getMessages(FacesMessage.SEVERITY_ERROR);

		// A null list is tolerated, and nothing is posted.
		if (null != msgList) {
			for (FacesMessage fm : msgList) {
				addMessage(fm);
			}
		}
	}

	public void testCredsOnAllHostCredentials(boolean showMessageDialog) {

		// Tests run only while the status is still "not_validate". Once it is "Succeeded" or
		// "Failed", the else branch just re-reports the stored messages.
		if (hostCredentialInput.getTestHostCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			Iterator iterator = hostCredentialInput.getTargetHostList()
					.iterator();
			// only the first target host is tested
			if (iterator.hasNext()) {
				TargetInfo target = (TargetInfo) iterator.next();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getCredsList()) {
					String credType = null;
					// Target types other than these three leave credType null, which MessageFormat
					// prints as "null".
					if (cred.getTargetType().equals("cluster")) {
						credType = "Grid Home".toString();
					} else if ((cred.getTargetType().equals("rac_database"))
							|| (cred.getTargetType().equals("oracle_database"))) {
						credType = "Oracle Home".toString();
					} else if (cred.getTargetType().equals("oracle_emd")) {
						credType = "Agent Home".toString();
					}
					// If any credential row has no normal credential selected, the whole test
					// stops here. Status and stored messages are then left as they were, so a
					// later call tests again.
					if (cred.getSelectedNormalCredential() != null) {
						String testStatus = testTargetCreds
								.doTest(cred.getSelectedNormalCredential(),
										target.getTargetName(), "host");
						target.setTestStatus(testStatus);
						if (target.getTestStatus().equals("Failed")) {
							target.setTestStatus("Failed");
							String smsg = getFormattedMesg(
									msgBundle.getString("HOST_CREDS_TEST_FAILED"),
									msgBundle.getString("HOST_CREDENTIAL"),
									credType);
							// Texts accumulate across credential rows. One failed row is enough to
							// make the overall status "Failed".
							errorMsg += smsg;
						} else {
							target.setTestStatus("Succeeded");
							String smsg = getFormattedMesg(
									msgBundle
											.getString("HOST_CREDS_TEST_SUCCEEDED"),
									msgBundle.getString("HOST_CREDENTIAL"),
									credType);
							succeedMsg += smsg;
						}
					} else
						return;
				}
			}
			hostCredentialInput.setHostSucceedMsg(succeedMsg);
			// Any status other than "Failed" counts as a pass here. The stored status is rewritten
			// to exactly "Succeeded" so later string checks see one of two values.
			hostCredentialInput.setHostErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				hostCredentialInput.setTestHostCredentials("Succeeded");
			} else {
				hostCredentialInput.setTestHostCredentials("Failed");
			}
			// A message is queued when a dialog was requested or when there is an error. A pure
			// success is queued only on request. The summary and detail both carry the same text.
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getHostErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? hostCredentialInput
										.getHostSucceedMsg()
										: hostCredentialInput.getHostErrorMsg(),
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? hostCredentialInput
										.getHostSucceedMsg()
										: hostCredentialInput.getHostErrorMsg()));
			}
		} else {
			// Same reporting rule as above, using the messages stored by an earlier test run.
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getHostErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? hostCredentialInput
									.getHostSucceedMsg() : hostCredentialInput
									.getHostErrorMsg(),
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? hostCredentialInput
									.getHostSucceedMsg() : hostCredentialInput
									.getHostErrorMsg()));
		}
	}

	public void testCredsOnRootCredential(boolean showMessageDialog) {
		if (hostCredentialInput.getTestRootCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			Iterator iterator = hostCredentialInput.getTargetHostList()
					.iterator();
			// only the first target host is tested
			if (iterator.hasNext()) {
				TargetInfo target = (TargetInfo) iterator.next();
				// Without a selected privileged credential the test is abandoned. The status stays
				// "not_validate" and nothing is reported.
				if (hostCredentialInput.getSelectedPrivCredential() != null) {
					String testStatus = testTargetCreds.doTest(
							hostCredentialInput.getSelectedPrivCredential(),
							target.getTargetName(), "host");
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("ROOT_CREDENTIAL"));
						errorMsg += smsg;
					} else {
						target.setTestStatus("Succeeded");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("ROOT_CREDENTIAL"));
						succeedMsg += smsg;
					}
				} else
					return;
			}
			hostCredentialInput.setRootSucceedMsg(succeedMsg);
			hostCredentialInput.setRootErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				hostCredentialInput.setTestRootCredentials("Succeeded");
			} else {
				hostCredentialInput.setTestRootCredentials("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getRootErrorMsg()))) {
			} else {
				// Unlike the other credential tests, a fresh root test shows its result in a
				// dialog right away instead of queueing it in errorMessages.
				AdfUtil.showMessageDialog(
						null,
						isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
								: AdfUtil.MESSAGE_TYPE.ERROR,
						isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
								.getRootSucceedMsg() : hostCredentialInput
								.getRootErrorMsg(), null);
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getRootErrorMsg()))) {
				return;
			}
			// Re-reports an earlier root test result through errorMessages, under the same rule as
			// the other tests.
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
									.getRootSucceedMsg() : hostCredentialInput
									.getRootErrorMsg(),
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
									.getRootSucceedMsg() : hostCredentialInput
									.getRootErrorMsg()));
		}
	}

	public void testCredsOnASMCredentials(boolean showMessageDialog) {
		if (asmAndDBCredentialInput.getAsmCredsTestStatus().equals(
				"not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			// Unlike the host and root tests, every ASM target is tested. The error text therefore
			// repeats once per failed target.
			for (TargetInfo target : asmAndDBCredentialInput
					.getAsmTargetInfoList()) {
				// The credential is rechecked on each pass. If it is null, the method returns
				// before any status or message is stored.
				if (asmAndDBCredentialInput.getSelectedAsmCredential() != null) {
					String testStatus = testTargetCreds
							.doTest(asmAndDBCredentialInput
									.getSelectedAsmCredential(),
									target.getTargetName(),
									target.getTargetType());
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("CLUSTER_ASM_CREDENTIALS"));
						errorMsg += smsg;
					} else {
						target.setTestStatus("Succeeded");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("CLUSTER_ASM_CREDENTIALS"));
						succeedMsg += smsg;
					}
				} else
					return;
			}
			asmAndDBCredentialInput.setAsmErrorMsg(errorMsg);
			asmAndDBCredentialInput.setAsmSucceedMsg(succeedMsg);
			if (isNullOrEmpty(errorMsg)) {
				asmAndDBCredentialInput.setAsmCredsTestStatus("Succeeded");
			} else {
				asmAndDBCredentialInput.setAsmCredsTestStatus("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getAsmErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? asmAndDBCredentialInput
										.getAsmSucceedMsg()
										: asmAndDBCredentialInput.getAsmErrorMsg(),
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? asmAndDBCredentialInput
										.getAsmSucceedMsg()
										: asmAndDBCredentialInput
												.getAsmErrorMsg()));
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getAsmErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? asmAndDBCredentialInput
									.getAsmSucceedMsg() : asmAndDBCredentialInput
									.getAsmErrorMsg(),
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? asmAndDBCredentialInput
									.getAsmSucceedMsg() : asmAndDBCredentialInput
									.getAsmErrorMsg()));
		}
	}

	public void testCredsOnDBClusterCredentials(boolean showMessageDialog) {
		if (asmAndDBCredentialInput.getDbCredsTestStatus().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			// Every cluster database target is tested with the one selected credential. A failure
			// on any target makes the overall status "Failed".
			for (TargetInfo target : asmAndDBCredentialInput
					.getDbTargetInfoList()) {
				// A missing credential leaves the status at "not_validate", so the test can be
				// retried.
				if (asmAndDBCredentialInput.getSelectedClusterDBCredential() != null) {
					String testStatus = testTargetCreds
							.doTest(asmAndDBCredentialInput
									.getSelectedClusterDBCredential(),
									target.getTargetName(),
									target.getTargetType());
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smbg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("CLUSTER_DB_CREDENTIALS"));
						errorMsg += smbg;
					} else {
						target.setTestStatus("Succeeded");
						String smbg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("CLUSTER_DB_CREDENTIALS"));
						succeedMsg += smbg;
					}
				} else
					return;
			}
			asmAndDBCredentialInput.setDbSucceedMsg(succeedMsg);
			asmAndDBCredentialInput.setDbErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				asmAndDBCredentialInput.setDbCredsTestStatus("Succeeded");
			} else {
				asmAndDBCredentialInput.setDbCredsTestStatus("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? asmAndDBCredentialInput
										.getDbSucceedMsg()
										: asmAndDBCredentialInput.getDbErrorMsg(),
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? asmAndDBCredentialInput
										.getDbSucceedMsg()
										: asmAndDBCredentialInput
												.getDbErrorMsg()));
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? asmAndDBCredentialInput
									.getDbSucceedMsg() : asmAndDBCredentialInput
									.getDbErrorMsg(),
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? asmAndDBCredentialInput
									.getDbSucceedMsg() : asmAndDBCredentialInput
									.getDbErrorMsg()));
		}
	}

	/**
	 * Fills the {n} placeholders of a bundle pattern. For example, the pattern "{0} failed for
	 * {1}" with the arguments "Host credential" and "Grid Home" gives "Host credential failed for
	 * Grid Home".
	 */
	private String getFormattedMesg(String input, Object... data) {
		return MessageFormat.format(input, data);
	}

  // ------------------------------------------------------------------

  /**
   * steps action used to move on to next step
   * @return null to stay on the current step
   */
  @Override
  public String doNext() {

    // The list is shared by all steps, so it is emptied on every call; otherwise messages from an
    // earlier attempt would block the check at the end of the method.
    if(errorMessages == null){
      errorMessages = new ArrayList<FacesMessage>();
    }
    else{
      errorMessages.clear();
    }
    // Collects the results of the step 5 scan, listener and disk group checks; false blocks moving
    // on just as collected messages do.
    boolean validator = true;
    if (this.getCurrentStep() == 1) {
      if (!checkClusterStepInput()) {
        return null;
      }

      // The server, VM and map collections are rebuilt on every pass through step 1, so changing
      // the selection after going back leaves no stale entries.
      selectedServers = new ArrayList<Server>() ;
      selectedServersMap = new HashMap<String, Server>() ;

      vmNumTotal = selectedServersList.size()*vmNumPerServer ;
      vmList = new ArrayList<VirtualMachine>();
      for (int i=0; i<selectedServersList.size(); i++) {
        // VM numbering restarts at 1 for each server, so VM indexes are unique only together with
        // the server name.
        int idx =1;
        String server = (String)selectedServersList.get(i);
        for (int j=0; j<vmNumPerServer; j++) {
          VirtualMachine vm = new VirtualMachine(server, idx++);
          vmList.add(vm);
        }

        String emdurl = emdurlMap.get(server) ;

        //verify min required agent plugin version
        try {
          EMConnection repConn =
              (EMConnection) EMExecutionContext.getExecutionContext()
                  .getConnection() ;

          String agentPluginVersion =
              DbMachineUtil.getPluginVersion(repConn,
                  "oracle.sysman.xa", "Plugin", "Agent",
                  DbMachineUtil.getEmdTargetName(emdurl)) ;

          // A server whose agent plugin is older than 13.1.0.0.0 stops the step at the first such
          // server. An SQLException during the lookup is only logged and the server is still
          // accepted.
          if (VersionUtil.compareVersion(agentPluginVersion,
              "13.1.0.0.0") < 0) {
            String errMsg =
                msgBundle.getString("AGENT_PLUGIN_VER_ERROR") ;

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, "", errMsg) ;

            FacesContext.getCurrentInstance().addMessage(null, message) ;
            // Returning here leaves selectedServers holding only the servers processed so far;
            // they are rebuilt on the next attempt.
            return null ;
          }
        } catch (SQLException e) {
          mLog.severe(e.getMessage(), e) ;
        }
        Server newServer = new Server(server,emdurl, msgBundle.getString("NOT_DEFINED"));
        newServer.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
        selectedServers.add(newServer);
        selectedServersMap.put(server, newServer) ;
      }

      // Cells and their monitoring agents are only collected when a new cluster is created;
      // extending reads them from the existing cluster.
      if (createCluster) {
        selectedCells = new ArrayList<Cell>();
        monitoringAgents = new ArrayList<Agent>();

        // this map prevents duplicates of agents that monitor multiple cells
        HashMap<String, Agent> agentMap = new HashMap<String, Agent>();

        for (int i=0; i<selectedCellsList.size(); i++) {
          String cell = (String)selectedCellsList.get(i);
          String emdurl = emdurlMap.get(cell) ;

          Cell newCell = new Cell(cell, emdurl, msgBundle.getString("NOT_DEFINED"));
          newCell.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
          newCell.setMonitorType(Util.getCellTargetMetricSrc(cell));

          // add new cell to list of selected cells that will be part of new machine
          selectedCells.add(newCell);

          // make sure that we only have one agent in master agent list
          if (!agentMap.keySet().contains(emdurl)) {
            Agent newAgent = new Agent(emdurl, msgBundle.getString("NOT_DEFINED"));
            newAgent.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));

            // make sure that we keep track of only one agent
            agentMap.put(emdurl, newAgent);
            // Cells sharing an emdurl share one Agent object, so a credential status set once
            // applies to all of those cells.
            newCell.setCellMonAgent(newAgent);

            // only agents of cells monitored through the RESTful API go to the master list
            if("RESTfulAPI".equals(newCell.getMonitorType())){
              monitoringAgents.add(newAgent);
            }

          } else {
            // duplicate agent so don't add to master agent list
            newCell.setCellMonAgent(agentMap.get(emdurl));
          }
        }
        // A newly created cluster is treated as having a database, so later steps take the
        // with-database path.
        clusterWithNoDb = false;
      } else {
        // Reads clusterWithNoDb first; the credential bean below copies it and uses it to decide
        // whether DB cluster credentials are checked in step 2.
        populateClusterDbInfo();
        asmAndDBCredentialInput.setClusterNoDb(clusterWithNoDb);
        asmAndDBCredentialInput.setClusterName(clusterName);
        populateClusterCellList();

        // Update cluster info for credential bean
        if(hostCredentialInput!=null){
          hostCredentialInput.setClusterName(clusterName);
          // set available servers
          List<String> servers = new ArrayList<String>();
          for(Server server: selectedServers){
            servers.add(server.getServerName());
          }
          hostCredentialInput.setAvaliableServers(servers);
        }
      }

      //default procedure instance name
      if (createCluster) { //if vmdbm create
        String proc = dbmName.replace(' ', '_');
        proc = proc.replace('.', '_');
        procInstName = Util.getDefaultInstanceName("DBM_CREATE_CLUSTER_"+ proc);
      }else {//if cluster extension
        String proc = clusterName.replace(' ', '_');
        proc = proc.replace('.', '_');
        procInstName = Util.getDefaultInstanceName("DBM_EXTEND_CLUSTER_"+proc);
      }

      //fetch the server capacity
      populateServerCapacity() ;
    }


    if (this.getCurrentStep() == 2) {
      if (createCluster) {

        // For a new cluster only the host credentials are checked, and a failure returns at once
        // with a single message.
        if(!checkCredStepInput()){
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
              msgBundle.getString("CRED_CHECK_ERROR"),
            msgBundle.getString("CRED_CHECK_ERROR")));
          //only show one error message then return
          showValidationMessages();
          return null;
        }
        osInputBean.setDisabled(false);
      }else{
        /*
         * extending an existing cluster: validate host, root, ASM and
         * DB cluster credentials
         */

        if(errorMessages != null){
          if(errorMessages.size()>0){
            errorMessages.clear();
          }
        }
      else{
        errorMessages = new ArrayList<FacesMessage>();
      }

        // Test the credential validation, if user clicked on next button, then validate server credential.
        boolean serverCred = checkCredStepInput();
        if(!serverCred){
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            msgBundle.getString("CRED_CHECK_ERROR"),
              msgBundle.getString("CRED_CHECK_ERROR")));
        }
      // All checks run before the messages are shown, so the user sees every credential problem at
      // once. A SQLException or EMCredentialException is only logged and does not stop the step.
      try{
        doValidationHostAndRootCredentials();
        doValidationASMCredentials();

        // DB cluster credentials only aplicable for a cluster that has some DB
        if(!asmAndDBCredentialInput.isClusterNoDb()){
          doValidationDatabaseClusterCredentials();
        }
        testCredsOnAllHostCredentials(false);
        testCredsOnRootCredential(false);
        testCredsOnASMCredentials(false);
        if(!asmAndDBCredentialInput.isClusterNoDb()){
          testCredsOnDBClusterCredentials(false);
        }

        hostCredentialInput.setSetSearchOrNot(false);
        asmAndDBCredentialInput.setSetSearchOrNot(false);
        //to show WS validation results and validation error list
        if (errorMessages != null && errorMessages.size() > 0) {
          showValidationMessages();
          return null;
        }
      }
      catch(SQLException e){
        mLog.severe(e.getMessage(), e) ;
      } catch (EMCredentialException e) {
        mLog.severe(e.getMessage(), e);
      }
      // Set only on the extend path, so OS user fields are read-only when extending and editable
      // when creating.
      osInputBean.setDisabled(true);
      }
  if(!keepInput){

      if(createCluster){
        if(isSuperClusterDBM()){
        // Super cluster hosts use /export/home as the home base, e.g. user oracle gets
        // /export/home/oracle.
        osInputBean.setHomeDir("/export/home/"+osInputBean.getUserName());
      }
        populateDataCreate();
      }
      else{
        populateDataExtend();
      }

      // For super cluster, don't get info from server.
      if(!superClusterDBM){
      populateServerVersion();
      populateVlanInfo();
      }
      createSoftwareVersionList();
      // An empty list only sets a tip flag here; step 3 blocks progress when either home list is
      // empty.
      if(dbHomeList.isEmpty()){
        displayNoDBTip = true;
      }
      else{

        String dbVersion = vmCommonConfig.getDbVersion();
        if(createCluster ||(isNullOrEmpty(dbVersion))){
          String version = (String)dbHomeList.get(0).getValue();
          String dbBase = "/u01/app/oracle";
          String dbHome = "/u01/app/oracle/product/"+version.substring(0, version.lastIndexOf('.'))+"/dbhome_1";
          vmCommonConfig.setDbVersion(version);
          vmCommonConfig.setDbHome(dbHome);
          vmCommonConfig.setDbBase(dbBase);
        }
        else{
          // When extending, prefer an exact match to the cluster's version. Otherwise pick a
          // version with the same prefix except the last component, or failing that the lowest
          // version at or above the cluster's with the same major number. Example: cluster
          // 12.1.0.2.0 and list 12.1.0.2.5, 12.2.0.1.0 gives 12.1.0.2.5.
          String shortDbVersion = dbVersion.substring(0, dbVersion.lastIndexOf('.'));
          Iterator <SelectItem> interator = dbHomeList.iterator();
          boolean verSet = false;
          while(interator.hasNext()){
            String ver = (String)interator.next().getValue();
            if(shortDbVersion.equalsIgnoreCase(ver.substring(0, ver.lastIndexOf('.')))){
              vmCommonConfig.setDbVersion(ver);
              verSet = true;
              // Setting the same value again is harmless; only the break matters, ending the
              // search on an exact match.
              if(dbVersion.equalsIgnoreCase(ver)){
                vmCommonConfig.setDbVersion(ver);
                break;
              }
            }
            else if(VersionUtil.compareVersion(ver,dbVersion) >=0 && ver.substring(0, ver.indexOf('.')).equals(dbVersion.substring(0, dbVersion.indexOf('.')))){
              if(verSet){
                if(VersionUtil.compareVersion(vmCommonConfig.getDbVersion(),ver)>0){
                  vmCommonConfig.setDbVersion(ver);
                }
                continue;
              }
              vmCommonConfig.setDbVersion(ver);
              verSet = true;
            }
          }
        }
      }
      if(gridInfraHomeList.isEmpty()){
        displayNoGITip = true;
      }
      else{
        String giVersion = vmCommonConfig.getGridVersion();
        if(createCluster ||(isNullOrEmpty(giVersion))){
          String version =(String)gridInfraHomeList.get(0).getValue();
          String gridBase = "/u01/app/grid";
          String gridHome = "/u01/app/"+version.substring(0, version.lastIndexOf('.'))+"/grid";
          vmCommonConfig.setGridVersion(version);
          vmCommonConfig.setGridHome(gridHome);
          vmCommonConfig.setGridBase(gridBase);
        }
        else {
          // Same selection rules as the database version above, applied to grid infrastructure.
          String shortGiVersion = giVersion.substring(0, giVersion.lastIndexOf('.'));
          Iterator <SelectItem> interator = gridInfraHomeList.iterator();
          boolean verSet = false;
          while(interator.hasNext()){
            String ver = (String)interator.next().getValue();
            if(shortGiVersion.equalsIgnoreCase(ver.substring(0, ver.lastIndexOf('.')))){
              vmCommonConfig.setGridVersion(ver);
              verSet = true;
              if(giVersion.equalsIgnoreCase(ver)){
                vmCommonConfig.setGridVersion(ver);
                break;
              }
            }
            else if(VersionUtil.compareVersion(ver,giVersion) >=0 && ver.substring(0, ver.indexOf('.')).equals(giVersion.substring(0, giVersion.indexOf('.')))){
              if(verSet){
                if(VersionUtil.compareVersion(vmCommonConfig.getGridVersion(),ver)>0){
                  vmCommonConfig.setGridVersion(ver);
                }
                continue;
              }
              vmCommonConfig.setGridVersion(ver);
              verSet = true;
            }
          }
        }
      }
      keepInput = true;
      vmCommonConfig.setAgentBase(agentBase);
      vmCommonConfig.setAgentPort(agentPort);
    }
    //super cluster select the OS type automatically
       if(superClusterDBM){
        vmCommonConfig.setOsType("solaris.sparc64");
       }
    // check db version for cluster creation
    String dbVersion = vmCommonConfig.getDbVersion();

    if(createCluster&&(!isNullOrEmpty(dbVersion))){
      // Compares the version with its last component dropped, so 12.1.0.2.0 is checked as
      // 12.1.0.2. The check is against exactly 1 because only a strictly greater result sets the
      // flag.
      if(VersionUtil.compareVersion(dbVersion.substring(0, dbVersion.lastIndexOf('.')),"12.0.0.1")==1){//greater
        dbVersion12 = true;
      }
      else{
        dbVersion12 = false;
      }
    }
    }

    if (this.getCurrentStep() == 3) {
      /*
       * Enable the CDB option only for database version 21 and above.
       */
      String Dbversion = vmCommonConfig.getDbVersion();
      // getDbVersion is expected to be set by step 2. The CDB option is shown only for 21.0.0.0.0
      // and later.
      if(VersionUtil.compareVersion(Dbversion, "21.0.0.0.0") >= 0){
        mLog.info("Enabling CDB option for db version 21 and above,current db version is", new Object[]{Dbversion});
        initialDbInputBean.setIsdbversionabove21(true);
      }
      else{
        mLog.info("Disabling CDB option for db version less than 21,current db version is", new Object[]{Dbversion});
        initialDbInputBean.setIsdbversionabove21(false);
      }

      /*
       * check matching root password between nodes
       */
      if (!checkRootPassword()) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          msgBundle.getString("ROOT_PWD_NOT_MATCH"),
            null);
        return null;
      }

      // Stays false when either list is null, so the software check is skipped in that case.
      boolean homeListVerify = false;
      if(dbHomeList != null && gridInfraHomeList != null){
        homeListVerify = dbHomeList.isEmpty()||gridInfraHomeList.isEmpty();
      }
      if( homeListVerify){
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
        msgBundle.getString("SW_CHECK_ERROR"),
          msgBundle.getString("SW_CHECK_ERROR")));
      }

      // the global prefix fills in every network prefix not set yet
      if(prefix!=null && prefix.length()>0){
        if(adminPrefix == null){adminPrefix = prefix;}
        if(clientPrefix == null){clientPrefix = prefix;}
        if(privatePrefix == null){privatePrefix = prefix;}
        if(vipPrefix == null){vipPrefix = prefix;}
        if(clusterNetPrefix == null){clusterNetPrefix = prefix;}
        if(storageNetPrefix == null){storageNetPrefix = prefix;}
      }

        int diskSize ;
        if(vmSize == 1){
          vmCommonConfig.setNumCpu(vmSmallCPU);
          vmCommonConfig.setMemSizeGb(vmSmallMemory);
          initialDbInputBean.setTotalHostMemory(vmSmallMemory*1024);
          diskSize = vmSmallDisk;
        }
        else if(vmSize == 2){
          vmCommonConfig.setNumCpu(vmMediumCPU);
          vmCommonConfig.setMemSizeGb(vmMediumMemory);
          initialDbInputBean.setTotalHostMemory(vmMediumMemory*1024);
          diskSize = vmMediumDisk;
        }
        else{
          vmCommonConfig.setNumCpu(vmLargeCPU);
          vmCommonConfig.setMemSizeGb(vmLargeMemory);
          initialDbInputBean.setTotalHostMemory(vmLargeMemory*1024);
          diskSize = vmLargeDisk;
        }

        // On super cluster, the VM's disk size becomes extra volume group space, and the real host
        // memory is used in place of the preset when it can be read (a positive value).
        if(superClusterDBM){ // super cluster: extra disk space and the host's real memory
          vmCommonConfig.setVgExaDbExtraSpace(diskSize);
          int totalMemMB = getHostTotalMemoryMB(sampleVmHost);
          if(totalMemMB>0){
            initialDbInputBean.setTotalHostMemory(totalMemMB);
          }
        }
        String [] ntpServers = {ntp1, ntp2, ntp3};
        vmCommonConfig.setNtpServers(ntpServers);
        String [] nameServers = {dns1, dns2, dns3};
        vmCommonConfig.setNameServers(nameServers);
        createSubnetMaskList();

        vmCommonConfig.setSaveOsUserBean(osInputBean);

        // Keeps the first path component of the database base: /u01/app/oracle gives /u01. A base
        // with no second slash makes substring throw.
        String dbOraPath = "/u01";
        if (vmCommonConfig.getDbBase() != null) {
          dbOraPath =
              vmCommonConfig.getDbBase().substring(0, vmCommonConfig.getDbBase()
                  .indexOf('/', 1));
        }
        vmCommonConfig.setDbOraPath(dbOraPath);

        //Verify password here
        if (isNullOrEmpty(osInputBean.getPassword())
            || isNullOrEmpty(osInputBean.getConfirmPswd())) {
          addMessage(
              osInputBean.getUserPasswordComp(),
              msgBundle
                  .getString("VALIDATE_PASSWORD_INVALID"),
              msgBundle
                  .getString("VALIDATE_PASSWORD_EMPTY"),
              FacesMessage.SEVERITY_ERROR);
          return null;
        } else if (!osInputBean.getPassword().equals(
            osInputBean.getConfirmPswd())) {
          addMessage(
              osInputBean.getUserPasswordComp(),
              msgBundle
                  .getString("VALIDATE_PASSWORD_INVALID"),
              msgBundle
                  .getString("VALIDATE_PASSWORD_NOT_MATCH"),
              FacesMessage.SEVERITY_ERROR);
          return null;
        }
        // The software error was added earlier but is shown only after the password checks, so
        // password errors are shown first.
        if(homeListVerify){
          showValidationMessages();
          return null;
        }

        getPrivateBondingSetting();
        //oracle inventory location
        vmCommonConfig.setInventoryLoc(inventoryLoc);

        validateSoftware();

        validateAgent();
    }

    if (this.getCurrentStep() == 4) {
      /*
       * Configure names and IP addresses
       */
      if(defaultGateway.equals("client")){
        vmCommonConfig.setGatewayDevice(vmCommonConfig.getClientMasterInterface());
      }
      else if(defaultGateway.equals("admin")){
        vmCommonConfig.setGatewayDevice(vmCommonConfig.getAdminMasterInterface());
      }
      else{
        vmCommonConfig.setGatewayDevice(customGateway);
      }

      if(!validateAllNameIP()){
        return null;
      }

    }

    if (this.getCurrentStep() == 5) {
      /*
       *   step 5 is initial Grid Disk group config
       *   and asm password
       *   and database config
       */
      /*
       * if cluster is extend, not create a new grid disk
       */
      if(!createCluster){
        // Extending reuses the cluster's existing grid disks.
        vmCommonConfig.setCreateNewGridDisk(false);

      }
      vmCommonConfig.setClusterInputbean(clusterInputBean);
      vmCommonConfig.setInitialDbInputBean(initialDbInputBean);

      //Verify asmpassword here
      if (isNullOrEmpty(clusterInputBean.getAsmPassword())
          || isNullOrEmpty(clusterInputBean.getAsmConfirmPassword())) {
        // The message is attached to the OS user password component, not to an ASM field.
        addMessage(
            osInputBean.getUserPasswordComp(),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_INVALID"),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_EMPTY"),
            FacesMessage.SEVERITY_ERROR);
        return null;
      } else if (!clusterInputBean.getAsmPassword().equals(
          clusterInputBean.getAsmConfirmPassword())) {
        addMessage(
            osInputBean.getUserPasswordComp(),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_INVALID"),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_NOT_MATCH"),
            FacesMessage.SEVERITY_ERROR);
        return null;
      }

      if(initialDbInputBean.getIsSelectedInitialDb()){
        validateDatabase();
        if(!dbCredentialsValidation(initialDbInputBean.getDbCredBean())){
          return null;
        }
      }

      // Scan, listener and disk group checks apply only to a new cluster; results are combined
      // with &= so every check runs.
      if (createCluster) {
        validator &= validateScanInfo();
        validator &= validateListener();
        validator &= validateDiskGroup();
      }
    }

    /*
     * Step 6. Review the details and Deploy the virtual machine cluster
     */
    if (this.getCurrentStep() == 6) {
      if (!validateProcedureInstName()) {
        showValidationMessages();
        return null;
      }
    }

    // Shared exit for all steps: any collected message or failed check keeps the user on the
    // current step.
    if (false == validator || errorMessages.size()>0) {
      showValidationMessages();
      return null;
    }

    return super.doNext();
  }

    /*
    *****************************************************************************************
    *
    * UI event handler methods.
    *
    *****************************************************************************************
     */ 

    public void populateDataCreate() {
        sampleVmHost = findSampleVmHost();
        // IP V6
        checkIPV6();

        populateTz();

        populateDns();

        populateNtp();

        populateNetworkInfo();
    }
    
    public void processSubmit(ActionEvent actionEvent) {
        try {
            ProcedureManagerFactory procManager = getProcedureManagerFactory();

            prepareProcedureInputs();
            // The schedule must be attached before submission, because submitProcedure reads it
            // from the configuration.
            intwCtx.getConfiguration().setSchedule(m_schedule);

            // Submitting the procedure.
            procManager.getExecutionManager().submitProcedure(intwCtx.getConfiguration(), procInstName);

            try {
                // Redirect to the procedure activity page.
                FacesContext.getCurrentInstance().getExternalContext()
                        .redirect(getUIManager().getProcedureActivityURL(getServletContext()));
            } catch (IOException e) {
                mLog.warning("Error redirecting after submit of the procedure.", e);
            }
        } catch (Exception e) {
            mLog.severe("Error submitting the procedure.", e);
        }

    }

    public void populateDataExtend() {
        sampleVmHost = findSampleVmHost();
        // IP V6
        checkIPV6();

        populateTz();

        populateDns();

        populateNtp();

        populateVmSize();

        populateSoftwareInfo();

        populateNetworkInfo();

        populateAgentInfo();
    }

    /**
     * Creating a cluster needs at least one server and three cells. Extending needs at least one
     * server, and cells are not checked.
     */
    public boolean checkClusterStepInput() {
        if (createCluster) {
            if (selectedServersList == null || selectedServersList.size() < 1 || selectedCellsList == null
                    || selectedCellsList.size() < 3) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("CREATE_VM_COMP_ERROR"),
                        null);
                return false;
            }
        } else {
            if (selectedServersList == null || selectedServersList.size() < 1) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("EXTEND_VM_COMP_ERROR"),
                        null);
                return false;
            }
        }
        return true;
    }

    public boolean checkCredStepInput() {
        // First test the credentials
        if (!testCredsOnAllServers() || (createCluster && !testCredsOnAllCells())) {
            return false;
        }

        return true;
    }

    /**
     * Submission happens in processSubmit, so this returns null to stay on the same page.
     */
    public String doSubmit() {
        return null;
    }

    public void populateServerCapacity() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            if (!superClusterDBM) {
                // Free CPU is cores times threads per core, less the vCPUs given to VMs and to the
                // platform itself. For example, 24 cores * 2 threads - 30 - 4 = 14. Free memory is
                // physical memory less the latest physical_memUsed metric.
                ps = repConn.prepareStatement("select s.CM_TARGET_NAME as server_name, vp.CM_TARGET_NAME as vp_name, "+
                                              "(s.ENABLED_CORES*s.NUM_THREADS_PER_CORE-vp.TOT_VCPU_ALLOC_TO_VMS-vp.ALLOCATED_CPU) "+
                                              " as avail_cpu, (s.MEMORY_SIZE_MB-v.VALUE) as avail_mem_mb from GP_VI_DM_OSP_CFG_DETAILS s, "+
                                              "GP_VI_DM_VP_CFG_DETAILS vp, MGMT$TARGET_FLAT_MEMBERS m, GC$METRIC_VALUES_LATEST v "+
                                              "where m.AGGREGATE_TARGET_NAME=s.CM_TARGET_NAME and m.AGGREGATE_TARGET_GUID=s.CM_TARGET_GUID "+
                                              "and m.MEMBER_TARGET_GUID=vp.CM_TARGET_GUID and v.ENTITY_NAME=vp.CM_TARGET_NAME and "+
                                              "v.ENTITY_TYPE=vp.CM_TARGET_TYPE and v.METRIC_GROUP_NAME='VirtualPlatform_Load' and "+
                                              "v.METRIC_COLUMN_NAME='physical_memUsed'");
            } else {
                // On a SuperCluster the containers are ZONE virtual platforms hosted by the
                // database domains of this machine. Free vCPUs are divided by 8 to report cores,
                // so 52 free vCPUs show as 6 cores (integer part of 6.5, read via getInt).
                ps = repConn.prepareStatement("SELECT assoc.assoc_target_name as host_name, config.cm_target_name as vp_name, "+
                                              "(config.vcpu_free / 8) as avail_cpu, config.memory_free as avail_mem_mb " +
                                              "FROM  mgmt$target_associations assoc, mgmt$si_vplat_config config " +
                                              "WHERE config.virtualization_type = 'ZONE' " +
                                              "and config.cm_target_name IN " +
                                              "      (SELECT t.target_name " +
                                              "       FROM mgmt$target t, mgmt$target_flat_members m " +
                                              "       WHERE m.aggregate_target_name = ? " +
                                              "       AND m.aggregate_target_type = 'oracle_dbmachine' AND m.member_target_guid = t.target_guid) " +
                                              "AND assoc.source_target_name = config.cm_target_name AND " +
                                              "assoc.association_type='hosted_by'");
                ps.setString(1, dbmName);
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                String servername = rs.getString(1);
                int availCPU = rs.getInt(3);
                // Memory comes back in MB and is whole-number divided into GB, so 65535 MB becomes
                // 63 GB. The remainder is dropped, which never overstates what is free.
                int availMemory = rs.getInt(4)/1024;
                
                // Rows for servers not chosen in the shuttle are skipped, so the minimums reflect
                // only the selected servers.
                if (selectedServersMap.containsKey(servername)) {
                    Server server = selectedServersMap.get(servername);
                    server.setAvailableCPU(availCPU);
                    server.setAvailableMemory(availMemory);

                    // The minimums start at Integer.MAX_VALUE and only ever go down. A rerun keeps
                    // the old minimum even if capacity has grown, and with no matching rows they
                    // stay at MAX_VALUE.
                    if (availCPU < minAvailableCPU) 
                        minAvailableCPU = availCPU;
                    if (availMemory < minAvailableMemory)
                        minAvailableMemory = availMemory;
                }
            }
            
        } catch (Exception ex) {
            // Any failure, including a missing selectedServersMap, is only logged. Servers keep
            // whatever capacity they had before.
            mLog.severe(ex.getMessage(), new Object[] {});
        }finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public void processTrain(ActionEvent actionEvent) {
        // A null result from doNext stops the train from advancing.
        if (doNext() == null) {
            setStopTrain(true);
        }
    }

    public void processCancel(ActionEvent actionEvent) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        if (params == null)
            params = new HashMap();

        params.put("target", dbmName);
        params.put("type", dbmType);
        ipmBean.setParams(params);

        // The cancel destination comes from the interview's returnUrl parameter and replaces the
        // default in redirectURL. The target and type are placed in the inter-page params first,
        // so the destination page can read them.
        redirectURL = (String) intwCtx.getInterviewParams().get("returnUrl");

        try
        {
                FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL);
        }
        catch (IOException e) 
        {
            mLog.warning("Error occured while navigating to page.",e);
        	FacesContext.getCurrentInstance().addMessage("",
        			new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
        }
    }

    public String getMinCPUMemoryText() {
        String msg;
        if(superClusterDBM)
        {
            // SuperCluster capacity is in cores only, so just the CPU figure is shown. Otherwise
            // both CPU and memory in GB are shown.
            String[] para = new String[]{Integer.toString(minAvailableCPU)};
            msg = MessageFormat.format(msgBundle.getString("CPU_CORES_NUMBER"), para);
        }else
        {
            String[] para = new String[]{Integer.toString(minAvailableCPU), Integer.toString(minAvailableMemory)};
            msg =  MessageFormat.format(msgBundle.getString("CPU_MEMORY"), para);
        }      
        
        return msg;
    }

    public String getAvailableContainersLabel() {
        return superClusterDBM ? msgBundle.getString("AVAILABLE_DOMAINS") : msgBundle.getString("AVAILABLE_SERVERS");
    }

    public String getSelectedContainersLabel() {
        return superClusterDBM ? msgBundle.getString("SELECTED_DOMAINS") : msgBundle.getString("SELECTED_SERVERS");
    }

    public String getSelectContainersLabel() {
        return superClusterDBM ? msgBundle.getString("VM_SHUTTLE_SUPERCLUSTER_MSG") : msgBundle.getString("VM_SHUTTLE_MSG");
    }

    public String getContainerLabel() {
        return superClusterDBM ? msgBundle.getString("DATABASE_DOMAIN") : msgBundle.getString("SERVER");
    }

    public String getContainerNameLabel() {
        return superClusterDBM ? msgBundle.getString("DATABASE_DOMAIN_HOSTNAME") : msgBundle.getString("SERVER_NAME");
    }

    public String getContainerCredentialLabel() {
        return superClusterDBM ? msgBundle.getString("SET_DATABASE_DOMAIN_CRED") : msgBundle.getString("SET_SERVER_CRED");
    }

    public String getContainerCredentialInstructionLabel() {
        return superClusterDBM ? msgBundle.getString("SET_DATABASE_DOMAIN_CRED_INST") : msgBundle.getString("SET_SERVER_CRED_INST");
    }

    public String getSavedCredentialsLabel() {
        return superClusterDBM ? msgBundle.getString("SAVED_HOST_CRED") : msgBundle.getString("SAVED_SSH_KEY_CRED");
    }
    
    public boolean isSuperClusterDBM() {
        return superClusterDBM;
    }
    
    public void populatePrefix(String adminHostAlias, String clientHostAlias)
    {
        prefix = "";
        String admin = "";
        String client = "";
        // Only the first alias of each comma-separated list is compared. For "dm01vm01,dm01vm02"
        // and "dm01client01", the common prefix is "dm01". If nothing matches, the prefix stays
        // "".
        String[] adminList = adminHostAlias.split(",");
        String[] clientList = clientHostAlias.split(",");
        if (adminList.length > 0)
            admin = adminList[0];
        if (clientList.length > 0)
            client = clientList[0];

        // Find the common prefix for the admin and client lists.
        int idx;
        int minLen = (admin.length() < client.length()) ? admin.length() : client.length();
        for (idx = 0; idx < minLen; idx++) {
            if (admin.charAt(idx) != client.charAt(idx))
                break;
        }
        // idx counts the leading characters that match, so it is 0 when the first characters
        // differ or either alias is empty.
        if (idx > 0)
            prefix = admin.substring(0, idx);

    }
    
    /**
     * Each selected server becomes one target carrying its admin credential. A server with no VM
     * in vmList, or a target type without a vmConfig property, is still added, but without VM
     * settings.
     */
    private void prepareVpTargets(ProcedureConfigurationManager pcm, TargetList tgtList) throws Exception
    {
        // Convert the VM list into a hashmap
        HashMap<String, VirtualMachine> vmMap = new HashMap<String, VirtualMachine>(0);
        for (VirtualMachine vm: vmList) {
            // VMs are keyed by server name. If two VMs share a server, the later one wins.
            vmMap.put(vm.getServerName(), vm);
        }

        for (Server server : selectedServers) 
        {
            Target target = tgtList.createTarget();
            target.setType(getTargetType());
            target.setName(server.getServerName());
            target.addCredential("adminCreds", server.getCredRef());

            MapValue vmConfig = (MapValue)target.getProperty("vmConfig");
            // Prepare the VM config map value.
            if (vmConfig != null) 
            {
                VirtualMachine vm = vmMap.get(server.getServerName());
                // Without a VM entry for the server, the target is added with no VM config.
                if (vm != null)
                {
                // Hostname
                String adminName = vm.getAdminName();
                String vmName = getShortHostname(adminName);

                setMapScalarProperty(pcm, vmConfig, "hostname", vm.getAdminName());
                setMapScalarProperty(pcm, vmConfig, "vmName", vmName);
                // serverVersion is sent only for non-SuperCluster machines, and the same holds for
                // hasPkey "no" below.
                if(!superClusterDBM) {
                    setMapScalarProperty(pcm, vmConfig, "serverVersion", server.getServerVersion());
                }
                setMapScalarProperty(pcm, vmConfig, "gatewayDevice", vmCommonConfig.getGatewayDevice());
                
                // MANAGEMENT NETWORK
                MapValue mgmtNetwork = (MapValue)vmConfig.getProperty("managementNetwork");
                if (mgmtNetwork != null)
                {
                    setMapScalarProperty(pcm, mgmtNetwork, "hostname", adminName);
                    setMapScalarProperty(pcm, mgmtNetwork, "ip", vm.getAdminIP());
                    setMapScalarProperty(pcm, mgmtNetwork, "gateway", vmCommonConfig.getAdminGatewayIP());
                    setMapScalarProperty(pcm, mgmtNetwork, "netmask", vmCommonConfig.getAdminNetmask());
                    setMapScalarProperty(pcm, mgmtNetwork, "interfaceName", vmCommonConfig.getAdminMasterInterface());

                    // A VLAN ID is sent only when VLANs are enabled and an ID was entered. The
                    // client side also adds slave interfaces only in that case.
                    if (vmCommonConfig.isEnableVlan() && !isNullOrEmpty(vmCommonConfig.getAdminVlanID())) 
                    {
                        setMapScalarProperty(pcm, mgmtNetwork, "vlanID", vmCommonConfig.getAdminVlanID());
                    }
                }
                
                // CLIENT NETWORK
                MapValue clientNetwork = (MapValue)vmConfig.getProperty("clientNetwork");
                if (clientNetwork != null)
                {
                    setMapScalarProperty(pcm, clientNetwork, "hostname", vm.getClientName());
                    setMapScalarProperty(pcm, clientNetwork, "ip", vm.getClientIP());
                    setMapScalarProperty(pcm, clientNetwork, "gateway", vmCommonConfig.getClientGatewayIP());
                    setMapScalarProperty(pcm, clientNetwork, "netmask", vmCommonConfig.getClientNetmask());
                    setMapScalarProperty(pcm, clientNetwork, "interfaceName", vmCommonConfig.getClientMasterInterface());

                    if (vmCommonConfig.isEnableVlan() && !isNullOrEmpty(vmCommonConfig.getClientVlanID())) 
                    {
                        setMapScalarProperty(pcm, clientNetwork, "vlanID", vmCommonConfig.getClientVlanID());
                        
                        ListValue slaveInterfaces = (ListValue)clientNetwork.getProperty("slaveInterfaces");

                        String slaveList = populateClientSlaves();
                        String[] slaves;
                        // With no slave list found, the client bond falls back to the pair eth4
                        // and eth5, so the loop below always sees at least two entries.
                        if (isNullOrEmpty(slaveList))
                            slaves = new String[]{"eth4", "eth5"};
                        else
                            slaves = slaveList.split(" ");
                        
                        // Only the first two slaves are used. A non-empty list with a single name,
                        // e.g. "eth4", fails here with ArrayIndexOutOfBoundsException, and any
                        // names past the second are ignored.
                        for (int idx = 0; idx < 2; idx++)
                        {
                            ScalarValue slave = pcm.createScalarValue(slaves[idx]);
                            slaveInterfaces.add(slave);
                        }
                    } 
                }
                
                // PKEY or PRIVATE NETWORKS
                if (vmCommonConfig.isPkeyConfigured())
                {
                    setMapScalarProperty(pcm, vmConfig, "hasPkey", "yes");
                    
                    MapValue pkeyInfo = (MapValue)vmConfig.getProperty("pkeyInfo");
                    if (pkeyInfo != null)
                    {
                        setMapScalarProperty(pcm, pkeyInfo, "clusterPkey", vmCommonConfig.getClusterPkey());
                        setMapScalarProperty(pcm, pkeyInfo, "storagePkey", vmCommonConfig.getStoragePkey());
                        setMapScalarProperty(pcm, pkeyInfo, "clusterNetmask", vmCommonConfig.getClusterNetmask());
                        setMapScalarProperty(pcm, pkeyInfo, "storageNetmask", vmCommonConfig.getStorageNetmask());
                        
                        ListValue clusterNames = (ListValue)pkeyInfo.getProperty("clusterNetNames");
                        // Pkey mode always sends exactly two cluster and two storage names and IPs
                        // per VM, in net1 then net2 order.
                        ScalarValue clusterName1 = pcm.createScalarValue(vm.getClusterNet1Name());
                        ScalarValue clusterName2 = pcm.createScalarValue(vm.getClusterNet2Name());
                        clusterNames.add(clusterName1);
                        clusterNames.add(clusterName2);

                        ListValue clusterIps = (ListValue)pkeyInfo.getProperty("clusterNetIps");
                        ScalarValue clusterIp1 = pcm.createScalarValue(vm.getClusterNet1Ip());
                        ScalarValue clusterIp2 = pcm.createScalarValue(vm.getClusterNet2Ip());
                        clusterIps.add(clusterIp1);
                        clusterIps.add(clusterIp2);

                        ListValue storageNames = (ListValue)pkeyInfo.getProperty("storageNetNames");
                        ScalarValue storageName1 = pcm.createScalarValue(vm.getStorageNet1Name());
                        ScalarValue storageName2 = pcm.createScalarValue(vm.getStorageNet2Name());
                        storageNames.add(storageName1);
                        storageNames.add(storageName2);

                        ListValue storageIps = (ListValue)pkeyInfo.getProperty("storageNetIps");
                        ScalarValue storageIp1 = pcm.createScalarValue(vm.getStorageNet1Ip());
                        ScalarValue storageIp2 = pcm.createScalarValue(vm.getStorageNet2Ip());
                        storageIps.add(storageIp1);
                        storageIps.add(storageIp2);
                    }
                }
                else
                {
                    if(!superClusterDBM) {
                        setMapScalarProperty(pcm, vmConfig, "hasPkey", "no");
                    }
                    MapValue privNetwork = (MapValue)vmConfig.getProperty("privateNetworks");
                    {
                        if (privNetwork != null)
                        {
                            //hostnames, interfacenames
                            ListValue names = (ListValue)privNetwork.getProperty("hostnames");
                            ScalarValue name1 = pcm.createScalarValue(vm.getPrivate1Name());
                            names.add(name1);
                            
                            ListValue ips = (ListValue)privNetwork.getProperty("ips");
                            ScalarValue ip1 = pcm.createScalarValue(vm.getPrivate1Ip());
                            ips.add(ip1);
                                
                            ListValue netmasks = (ListValue)privNetwork.getProperty("netmasks");
                            ScalarValue netmask = pcm.createScalarValue(vmCommonConfig.getPrivateNetmask());
                            netmasks.add(netmask);
                            ListValue interfaceNames = (ListValue)privNetwork.getProperty("interfaceNames");
                            ListValue slaveInterfaces = (ListValue)privNetwork.getProperty("slaveInterfaces");
                            // if Active-active bonding
                            if (vmCommonConfig.isPrivateActiveActiveBonding())
                            {
                                ScalarValue ib0 = pcm.createScalarValue("ib0");
                                ScalarValue ib1 = pcm.createScalarValue("ib1");
                                interfaceNames.add(ib0);
                                interfaceNames.add(ib1);
                                ScalarValue name2 = pcm.createScalarValue(vm.getPrivate2Name());
                                names.add(name2);
                                ScalarValue ip2 = pcm.createScalarValue(vm.getPrivate2Ip());
                                ips.add(ip2);
                                netmasks.add(netmask);
                            } else
                            // If active-backup bonding
                            {
                                ScalarValue interfacename = pcm.createScalarValue("bondib0");
                                interfaceNames.add(interfacename);
                                ScalarValue slaveInterface = pcm.createScalarValue("ib0,ib1");
                                slaveInterfaces.add(slaveInterface);
                            }
                        }
                    }
                }
                
                // VIP
                MapValue vipNetwork = (MapValue)vmConfig.getProperty("vip");
                if (vipNetwork != null) 
                {
                    setMapScalarProperty(pcm, vipNetwork, "hostname", vm.getVipName());
                    setMapScalarProperty(pcm, vipNetwork, "ip", vm.getVipIP());
                }
                }
            }
            tgtList.add(target);
        }
    }
    
	private void getCellPrivateIps(EMConnection repConn, List<Cell> cells) throws SQLException {
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, Cell> cellMap = new HashMap<String, Cell>(0);
		try {
			// An empty or null cell list returns before any statement is prepared. The finally
			// block still runs, and close is given two nulls.
			if (cells == null || cells.size() == 0)
				return;
			
			StringBuilder cellNames = new StringBuilder();
			int idx = 0;
			for (Cell cell: cells) {
				String cellName = cell.getCellName();
				if (idx > 0)
					cellNames.append(",");
				cellNames.append(cellName);
				cellMap.put(cellName, cell);
				idx++;
			}

			// Splits the comma-separated cell list into rows to join against the cell table.
			String sql =
					"WITH cells AS " +
			      "      (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) target_name" +
			      "       FROM dual  " +
			      "       CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
			      "      ) " +
			      "    SELECT x.target_name, x.ip_address_1, x.ip_address_2 " +
			      "    FROM mgmt$xa_cell x, cells c " +
			      "    WHERE x.target_name=c.target_name AND x.target_type='oracle_exadata'";
			
			stmt = (OraclePreparedStatement)repConn.prepareStatement(sql);
			// The single named bind feeds all three :list occurrences in the statement. Cell names
			// must not contain commas, since the list is split on them.
			stmt.setStringAtName("list", cellNames.toString());
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				String cellName = rs.getString(1);
				// Rows whose name matches no requested cell are ignored. A cell with no row keeps
				// its earlier private IPs.
				Cell cell = cellMap.get(cellName);
				if (cell != null) {
					String privIp1 = rs.getString(2);
					String privIp2 = rs.getString(3);
					cell.setPrivIp1(privIp1);
					cell.setPrivIp2(privIp2);
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

  private void prepareCellTargets(EMConnection repConn, ProcedureConfigurationManager pcm, TargetList tgtList)
  {
    try
    {
      // Private IPs are looked up for every selected cell before the loop, so each Target below
      // reads addresses that are already filled in.
      getCellPrivateIps(repConn, selectedCells);

      for (Cell cell : selectedCells)
      {
        Target target = tgtList.createTarget();

        target.setType("oracle_exadata");
        target.setName(cell.getCellName());

        ScalarValue privIp1 = pcm.createScalarValue(cell.getPrivIp1());
        target.setProperty("privateIp1", privIp1);

        // privateIp2 is set only when it exists and differs from privateIp1, so a cell with one
        // interface, or the same address twice, gets a single IP property.
        if (cell.getPrivIp2() != null && !cell.getPrivIp2().equals(cell.getPrivIp1()))
        {
          ScalarValue privIp2 = pcm.createScalarValue(cell.getPrivIp2());
          target.setProperty("privateIp2", privIp2);
        }

        // The agent URL, monitor type and credentials are attached only when a new cluster is
        // being created; otherwise the target carries only its name and IPs.
        if (this.createCluster == true)
        {
          ScalarValue agentEmdUrl = pcm.createScalarValue(cell.getEmdUrl());
          target.setProperty("emdUrl", agentEmdUrl);

          ScalarValue monType = pcm.createScalarValue(cell.getMonitorType());
          target.setProperty("monitorType", monType);

          // The monitor type decides which credentials go on the target: CellCLI takes the admin
          // credential, RESTfulAPI takes the exacli credential plus the monitoring agent
          // credential. Any other value adds no credential, and a null monitor type throws here.
          if (cell.getMonitorType().equals("CellCLI"))
          {
            target.addCredential("adminCreds", cell.getCredRef());
          }
          else if (cell.getMonitorType().equals("RESTfulAPI"))
          {
            // Add the exacli creds
            target.addCredential("exacliCreds", cell.getCredRef());

            // Add the monitoring agent (dbmachine) creds
            target.addCredential("monAgentCreds", cell.getCellMonAgent().getCredRef());
          }
        }

        tgtList.add(target);
      }
    }
    catch (Exception ex)
    {
      // Any failure is logged and swallowed, so the caller gets a target list that may be partly
      // filled, holding only the cells handled before the error.
      mLog.severe(ex.getMessage(), ex);
    }

  }

  /**
   * Fills the vmCommonConfig map with the VM settings and two freshly created host credentials. A
   * null map is skipped without error.
   */
  private void prepareVmCommonConfig(ProcedureConfigurationManager pcm, MapValue vmCommonConfigMap)
      throws Exception
  {
    if (vmCommonConfigMap != null)
    {
      setMapScalarProperty(pcm, vmCommonConfigMap, "rootPassword", vmCommonConfig.getRootPassword());
      //prepare for OS user
      String userName = osInputBean.getUserName();
      String passWord = osInputBean.getPassword();
      // The nanoTime suffix gives each run its own credential name, for example
      // "NormalCred_123456789".
      String credentialName = "NormalCred_" + System.nanoTime();
      try
      {
        String credential = Util.createHostCredential(credentialName, userName, passWord);
        vmCommonConfig.setCrsOsCreds(credential);
      } catch (Exception e) {
        mLog.severe("failed to create normal host credential", e);
      }
      // The second credential is always for "root", using the root password already copied into
      // the map above.
      userName = "root";
      passWord = vmCommonConfig.getRootPassword() ;
      credentialName = "RootCred_" + System.nanoTime();
      try
      {
         String credential = Util.createHostCredential(credentialName, userName, passWord);
         vmCommonConfig.setRootOsCreds(credential);
      } catch (Exception e) {
         mLog.severe("failed to create root host credential", e);
       }
      // end OS user
      setMapScalarProperty(pcm, vmCommonConfigMap, "root_os_creds", vmCommonConfig.getRootOsCreds());
      setMapScalarProperty(pcm, vmCommonConfigMap, "crs_os_creds", vmCommonConfig.getCrsOsCreds());
      // Numeric settings are written as strings; String.valueOf turns a null wrapper into the text
      // "null" rather than throwing.
      setMapScalarProperty(pcm, vmCommonConfigMap, "numCpu", String.valueOf(vmCommonConfig.getNumCpu()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "memSizeGb", String.valueOf(vmCommonConfig.getMemSizeGb()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "numIbHca", String.valueOf(vmCommonConfig.getNumIbHca()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbOraPath", vmCommonConfig.getDbOraPath());
      setMapScalarProperty(pcm, vmCommonConfigMap, "vgExaDbExtraSpace", String.valueOf(vmCommonConfig.getVgExaDbExtraSpace()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridVersion", vmCommonConfig.getGridVersion());
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridBase", vmCommonConfig.getGridBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridHome", vmCommonConfig.getGridHome());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbVersion", vmCommonConfig.getDbVersion());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbBase", vmCommonConfig.getDbBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbHome", vmCommonConfig.getDbHome());
      setMapScalarProperty(pcm, vmCommonConfigMap, "agentBase", vmCommonConfig.getAgentBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "agentPort", vmCommonConfig.getAgentPort());
      setMapScalarProperty(pcm, vmCommonConfigMap, "timeZone", vmCommonConfig.getTimeZone());
      setMapScalarProperty(pcm, vmCommonConfigMap, "osType", vmCommonConfig.getOsType());
      setMapScalarProperty(pcm, vmCommonConfigMap, "inventoryLoc", vmCommonConfig.getInventoryLoc());

      ListValue nameServers = pcm.createListValue();
      // An empty server list still writes an empty list property; a null list throws here.
      for (String nameServer : vmCommonConfig.getNameServers())
      {
        ScalarValue nsVal = pcm.createScalarValue(nameServer);
        nameServers.add(nsVal);
      }
      vmCommonConfigMap.setProperty("nameServers", nameServers);

      ListValue ntpServers = pcm.createListValue();
      for (String ntpServer : vmCommonConfig.getNtpServers())
      {
        ScalarValue ntpVal = pcm.createScalarValue(ntpServer);
        ntpServers.add(ntpVal);
      }
      vmCommonConfigMap.setProperty("ntpServers", ntpServers);

    }
  }

  /**
   * @param pcm : ProcedureConfigurationManager
   * @param configData: config Data for current procedure
   */
  private void  setOSConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
  {
    Variable<MapValue> vmCommonConfigVar =
        configData.<MapValue>getVar("vmCommonConfig");
    MapValue vmCommonConfigMap = vmCommonConfigVar
        .getValue();

    //set the VM User Name
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserName", vmCommonConfig.getSaveOsUserBean().getUserName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserName",vmCommonConfig.getSaveOsUserBean().getUserName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserName",vmCommonConfig.getSaveOsUserBean().getUserName());
    //set the VM User ID
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    //set the VM password
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    //set the VM home path
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    //set VM group
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbaGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmAdminGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbOperGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "oinstallGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmDbAdminGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmOperGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    //set VM group id
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbaGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbOperGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmAdminGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmDbAdminGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmOperGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "oinstallGroupId", vmCommonConfig.getSaveOsUserBean().getOinstallID());

  }

  /**
   * Writes the cluster, SCAN, ASM and check settings into procedure variables that must already
   * exist under these exact names; a missing variable throws before any later value is set.
   */
  private void setClusterConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
      throws LockedVariableException
  {
    Variable<ScalarValue> scanNameVar =
        configData.<ScalarValue>getVar("scanName");
    ScalarValue scanNamevVar  = scanNameVar.getValue();
    scanNamevVar.setActualValue(vmCommonConfig.getClusterInputbean().getScanName());

    Variable<ScalarValue> scanPortVar =
        configData.<ScalarValue>getVar("scanPort");
    ScalarValue scanPortvVar  = scanPortVar.getValue();
    scanPortvVar.setActualValue(vmCommonConfig.getClusterInputbean().getScanPort());

    Variable<ScalarValue> cluster =
        configData.<ScalarValue>getVar("CLUSTERNAME");
    ScalarValue sClusterName  = cluster.getValue();
    // The cluster name comes from this bean's own field, not from the cluster input bean, and it
    // is null until it has been set.
    sClusterName.setActualValue(this.clusterName);

    Variable<ScalarValue> asmPasswordVar =
        configData.<ScalarValue>getVar("ASM_SYS_PASSWORD");
    ScalarValue asmPasswordvarVar = asmPasswordVar.getValue();
    asmPasswordvarVar.setActualValue(vmCommonConfig.getClusterInputbean().getAsmPassword());

    Variable<ScalarValue> skipPrereqCheckVar =
        configData.<ScalarValue>getVar("SKIP_PREREQUISITE_CHECKS");
    ScalarValue skipPrereqCheckValue = skipPrereqCheckVar.getValue();
    // The procedure wants "skip" flags, so the check choices are negated: checkPrereq=false gives
    // "true". A null Boolean throws here when it is unboxed.
    skipPrereqCheckValue.setActualValue(Boolean.toString(!this.checkPrereq));

    Variable<ScalarValue> skipCVUCheckVar =
        configData.<ScalarValue>getVar("SKIP_CVU_CHECK");
    ScalarValue skipCVUCheckValue = skipCVUCheckVar.getValue();
    skipCVUCheckValue.setActualValue(Boolean.toString(!this.checkCvu));

    Variable<ScalarValue> prereqCheckErrormodeVar =
      configData.<ScalarValue>getVar("PREREQ_CHECK_ERRORMODE");
    ScalarValue prereqCheckErrormodeValue = prereqCheckErrormodeVar.getValue();
    // Error modes pass through unchanged and default to "stop".
    prereqCheckErrormodeValue.setActualValue(this.prereqCheckErrorMode);

    Variable<ScalarValue> cvuCheckErrorModeVar =
    configData.<ScalarValue>getVar("CVU_CHECK_ERRORMODE");
      ScalarValue cvuCheckErrorModeValue = cvuCheckErrorModeVar.getValue();
      cvuCheckErrorModeValue.setActualValue(this.cvuCheckErrorMode);
  }

    /**
     * Writes every database-creation variable. Each getVar result is dereferenced directly, so the
     * procedure configuration must define every variable named here. A missing name fails with a
     * NullPointerException instead of being skipped. The pcm argument is not read here.
     */
    private void setStartdbConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
            throws LockedVariableException, ProcedureException {
        
        Variable<ScalarValue> createInitialDbVar = configData.getVar("createInitialDatabase");
        ScalarValue createInitialDbvarVar = createInitialDbVar.getValue();
        // booleanValue() unboxes the flag, so a null IsSelectedInitialDb throws instead of
        // defaulting to false. The variable receives the text "true" or "false".
        createInitialDbvarVar.setActualValue(Boolean.toString(vmCommonConfig.getInitialDbInputBean().getIsSelectedInitialDb().booleanValue()));

        Variable<ScalarValue> flashRecAreaSizeVar = configData.getVar("FLASH_REC_AREA_SIZE");
        ScalarValue flashRecAreaSizevarVar = flashRecAreaSizeVar.getValue();
        flashRecAreaSizevarVar.setActualValue("3096");

        Variable<ScalarValue> dbtypeVar = configData.getVar("DATABASE_TYPE");
        ScalarValue dbtypevVar = dbtypeVar.getValue();
        dbtypevVar.setActualValue("dbTypeRAC");
        
        Variable<ScalarValue> dbnameVar = configData.getVar("COMMON_GLOBAL_DB_NAME");
        ScalarValue dbnamevVar = dbnameVar.getValue();
        dbnamevVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getGlbName());
        
        Variable<ScalarValue> sidVar = configData.getVar("COMMON_DB_SID");
        ScalarValue sidvVar = sidVar.getValue();
        sidvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getSid());

        Variable<ScalarValue> cdbVar = configData.getVar("DB_CONSOLIDATE");
        ScalarValue cdbvVar = cdbVar.getValue();
        // The consolidation flag uses "Y"/"N" rather than the "true"/"false" form used for
        // createInitialDatabase. Each variable keeps the spelling its consumer expects.
        cdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getIsdbversionabove21().booleanValue() ? "Y" : "N");
        
        // The pluggable-database variables are written only when the version flag is set.
        // Otherwise they keep whatever value the configuration already held.
        if (vmCommonConfig.getInitialDbInputBean().getIsdbversionabove21()){
            Variable<ScalarValue> emppdbVar = configData.getVar("IS_CREATE_DEFAULT_PDBS");
            ScalarValue emppdbvVar = emppdbVar.getValue();
            emppdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getCdbdefboolval().booleanValue() ? "Y" : "N");
            
            
            // The PDB prefix and count are set only when default PDBs are requested. This matches
            // the "Y" just written to IS_CREATE_DEFAULT_PDBS.
            if (vmCommonConfig.getInitialDbInputBean().getCdbdefboolval()){
                Variable<ScalarValue> pdbVar = configData.getVar("COMMON_PDB_NAME_PREFIX");
                ScalarValue pdbvVar = pdbVar.getValue();
                pdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPdbname());
                
                Variable<ScalarValue> numpdbVar = configData.getVar("NO_OF_PDBS");
                ScalarValue numpdbvVar = numpdbVar.getValue();
                // getTotalpdbs() is passed straight to setActualValue with no conversion, as is
                // getPdbname().
                numpdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalpdbs());
            }
            
            Variable<ScalarValue> pdbadminVar = configData.getVar("PDB_ADMIN_USERNAME");
            ScalarValue pdbadminvVar = pdbadminVar.getValue();
            // The PDB admin user name is fixed here, while its password comes from the
            // pdbAdminUserId account in the loop below.
            pdbadminvVar.setActualValue("PDBADMIN");
        }
        
        // Both branches write the same variable, so DB_ADMIN_PASSWORD_SAME is always set to "Y" or
        // "N".
        if (vmCommonConfig.getInitialDbInputBean().getDbCredBean().isUseSamePassword()) {
            Variable<ScalarValue> asmPasswdAdmCredsVar = configData.getVar("DB_ADMIN_PASSWORD_SAME");
            ScalarValue asmPasswdAdmCredsvVar = asmPasswdAdmCredsVar.getValue();
            asmPasswdAdmCredsvVar.setActualValue("Y");
        }
        else {
            Variable<ScalarValue> asmPasswdAdmCredsVar = configData.getVar("DB_ADMIN_PASSWORD_SAME");
            ScalarValue asmPasswdAdmCredsvVar = asmPasswdAdmCredsVar.getValue();
            asmPasswdAdmCredsvVar.setActualValue("N");
        }
        
        Variable<ScalarValue> blocksizeVar = configData.getVar("BLOCK_SIZE");
        ScalarValue blocksizevVar = blocksizeVar.getValue();
        blocksizevVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getBlocksize());
        
        
        // Only memType 1 maps to ASMM. Any other value, including unexpected ones, falls through
        // to AMM.
        if (vmCommonConfig.getInitialDbInputBean().getMemType()==1)
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEMORY_MANAGEMENT_TYPE");
            ScalarValue memtypevVar = memtypeVar.getValue();
            memtypevVar.setActualValue("ASMM");
        }
        else
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEMORY_MANAGEMENT_TYPE");
            ScalarValue memtypevVar = memtypeVar.getValue();
            memtypevVar.setActualValue("AMM");    
        }
        
        // getIsSelectedSpecifyMemSet() is auto-unboxed, so a null Boolean here throws a
        // NullPointerException.
        if (vmCommonConfig.getInitialDbInputBean().getIsSelectedSpecifyMemSet())
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEM_MGMT_TYPICAL");
            ScalarValue memtypevVar = memtypeVar.getValue();
            memtypevVar.setActualValue("Y");    
        }
        else
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEM_MGMT_TYPICAL");
            ScalarValue memtypevVar = memtypeVar.getValue();
            memtypevVar.setActualValue("N");    
        }
        
        Variable<ScalarValue> mempercentVar = configData.getVar("MEMORY_PERCENT");
        ScalarValue mempercentvVar = mempercentVar.getValue();
        mempercentvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPercentMemAllocation());
        
        Variable<ScalarValue> totalHostMemoryVar = configData.getVar("TOTAL_HOST_MEMORY");
        ScalarValue totalHostMemoryvVar = totalHostMemoryVar.getValue();
        // TOTAL_HOST_MEMORY is the one memory field stored from an int, so it is converted with
        // Integer.toString. The other memory fields are passed through as returned.
        totalHostMemoryvVar.setActualValue(Integer.toString(vmCommonConfig.getInitialDbInputBean().getTotalHostMemory()));
       
        
        Variable<ScalarValue> totalMemoryVar = configData.getVar("TOTAL_MEMORY");
        ScalarValue totalMemoryvVar = totalMemoryVar.getValue();
        totalMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalMemory());
        
        Variable<ScalarValue> pgaMemoryVar = configData.getVar("PGA_MEMORY");
        ScalarValue pgaMemoryvVar = pgaMemoryVar.getValue();
        pgaMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPgaMemory());
        
        Variable<ScalarValue> totalSGAMemoryVar = configData.getVar("SGA_MEMORY");
        ScalarValue totalSGAMemoryvVar = totalSGAMemoryVar.getValue();
        totalSGAMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalSGAMemory());
        
        Variable<ScalarValue> processesVar = configData.getVar("PROCESSES");
        ScalarValue processesvVar = processesVar.getValue();
        processesvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getProcesses());
        
        Variable<ScalarValue> defNCharsetDescVar = configData.getVar("NATIONAL_CHARSET");
        ScalarValue defNCharsetDescvVar = defNCharsetDescVar.getValue();
        defNCharsetDescvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getDefNCharsetDesc());
        
        Variable<ScalarValue> dbCharacterSetVar = configData.getVar("DATABASE_CHARSET");
        ScalarValue dbCharacterSetvVar = dbCharacterSetVar.getValue();
        dbCharacterSetvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getDbCharacterSet());
        

       
        // Passwords are mapped by account id. Ids other than the four cases are ignored. If an id
        // appears twice, the later account overwrites the earlier value. A case with no matching
        // account leaves that password variable unchanged.
        for (DbUserAccountBean userDetails: vmCommonConfig.getInitialDbInputBean().getDbCredBean().getUserAccounts()) {
            switch(userDetails.getId()) {
            case "sysUserId":
                Variable<ScalarValue> syspassWordVar = configData.getVar("COMMON_DB_SYS_PASSWORD");
                ScalarValue syspassWordvVar = syspassWordVar.getValue();
                syspassWordvVar.setActualValue(userDetails.getPassword());
                
                break;
            case "systemUserId":
                Variable<ScalarValue> systempassWordVar = configData.getVar("COMMON_DB_SYSTEM_PASSWORD");
                ScalarValue systempassWordvVar = systempassWordVar.getValue();
                systempassWordvVar.setActualValue(userDetails.getPassword());
                 
                break;
            case "pdbAdminUserId":
                Variable<ScalarValue> pdbAdminPwdVar = configData.getVar("PDB_ADMIN_PASSWORD");
                ScalarValue pdbAdminPwdValue = pdbAdminPwdVar.getValue();
                pdbAdminPwdValue.setActualValue(userDetails.getPassword());
                
                break;
            // Only the monitoring account also supplies its user name. The other accounts
            // contribute only a password.
            case "tgtMonUserId":
                Variable<ScalarValue> dbsnmppassWordVar = configData.getVar("COMMON_DB_MON_PASSWORD");
                ScalarValue dbsnmppassWordValue = dbsnmppassWordVar.getValue();
                dbsnmppassWordValue.setActualValue(userDetails.getPassword());
                
                Variable<ScalarValue> dbsnmpUserVar = configData.getVar("COMMON_DB_MON_USERNAME");
                ScalarValue dbsnmpUserVal = dbsnmpUserVar.getValue();
                dbsnmpUserVal.setActualValue(userDetails.getUserName());
                break;
            }
        }
        
        String templateName = "General_Purpose.dbc";
        // "1" selects the data-warehouse template. Any other value, null included, keeps
        // General_Purpose.dbc. The constant-first equals avoids a null dereference.
        if ("1".equals(vmCommonConfig.getInitialDbInputBean().getSelectedDatabaseType()))
        {
            templateName = "Data_Warehouse.dbc";
        }
        Variable<ScalarValue> dbTemplateVar = configData.getVar("DB_TEMPLATE");
        ScalarValue dbTemplateValue = dbTemplateVar.getValue();
        dbTemplateValue.setActualValue(templateName);

        Variable<ScalarValue> dbTemplateInSwlibVar = configData.getVar("DB_TEMPLATE_IN_SWLIB");
        ScalarValue dbTemplateInSwlibValue = dbTemplateInSwlibVar.getValue();
        // "N" marks the template as coming from the DB_TEMPLATE_STAGE directory set below rather
        // than from the software library.
        dbTemplateInSwlibValue.setActualValue("N");
        
        // This falls back to /tmp/ when no VMs are listed. Otherwise it uses the work directory
        // derived from the first VM's admin name. A trailing "/" is appended so the value can
        // prefix a file name. vmList must be non-null here, or size() throws.
        String workDir = "/tmp/";
        if (vmList.size() > 0 ) {
            workDir = Util.getWorkDirLocation(vmList.get(0).getAdminName()) + "/";
        }
        
        Variable<ScalarValue> dbTemplateStageVar = configData.getVar("DB_TEMPLATE_STAGE");
        ScalarValue dbTemplateStageValue = dbTemplateStageVar.getValue();
        dbTemplateStageValue.setActualValue(workDir);
        
        Variable<ScalarValue> dbStorageTypeVar = configData.getVar("DB_STORAGE_TYPE");
        ScalarValue dbStorageTypeValue = dbStorageTypeVar.getValue();
        // The storage, cluster, RAC and OMF settings below are fixed. They are not taken from user
        // input.
        dbStorageTypeValue.setActualValue("ASM");
        
        Variable<ScalarValue> dbStorageInstalledVar = configData.getVar("DB_SOFTWARE_INSTALLED");
        ScalarValue dbStorageInstalledValue = dbStorageInstalledVar.getValue();
        dbStorageInstalledValue.setActualValue("Y");
        
        Variable<ScalarValue> hostTargetVar = configData.getVar("HOST_TARGET_TYPE");
        ScalarValue hostTargetValue = hostTargetVar.getValue();
        hostTargetValue.setActualValue("Cluster");
        
        
        Variable<ScalarValue> useOMFVar = configData.getVar("USE_OMF");
        ScalarValue useOMFValue = useOMFVar.getValue();
        useOMFValue.setActualValue("Y");
        
        Variable<ScalarValue> racConfigTypeVar = configData.getVar("RAC_CONFIG_TYPE");
        ScalarValue racConfigTypeValue = racConfigTypeVar.getValue();
        racConfigTypeValue.setActualValue("adminManaged");
        
        Variable<ScalarValue> fileLocSameasTemplateVar = configData.getVar("FILE_LOC_SAME_AS_TEMPLATE");
        ScalarValue fileLocSameasTemplateValue = fileLocSameasTemplateVar.getValue();
        fileLocSameasTemplateValue.setActualValue("N");
        
        Variable<ScalarValue> emBeddedVar = configData.getVar("EMBEDDED_MODE");
        ScalarValue emBededValue = emBeddedVar.getValue();
        emBededValue.setActualValue("N");
        
        Variable<ScalarValue> recStorageTypeVar = configData.getVar("REC_STORAGE_TYPE_SAME_AS_DB_FILES");
        ScalarValue recStorageValue = recStorageTypeVar.getValue();
        recStorageValue.setActualValue("Y");

        Variable<ScalarValue> archiveLogVar = configData.getVar("ARCHIVE_LOG_MODE");
        ScalarValue archiveLogValue = archiveLogVar.getValue();
        archiveLogValue.setActualValue("N");
    }
    
    /**
     * Writes the job-level provisioning variables. The work directory is derived the same way as
     * in setStartdbConfigData, so both procedures stage in one place. Both vmList and
     * selectedServers must be non-null.
     */
    private void setProvisionConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
            throws LockedVariableException, ProcedureException {
        
        String workDir = "/tmp/";
        if (vmList.size() > 0 ) {
            workDir = Util.getWorkDirLocation(vmList.get(0).getAdminName()) + "/";
        }
       
        Variable<ScalarValue> workLocVar = configData.getVar("workLoc");
        ScalarValue sWorkLoc = workLocVar.getValue();
        sWorkLoc.setActualValue(workDir);
        
        Variable<ScalarValue> serverNumVar = configData.getVar("NUM_OF_SERVERS");
        ScalarValue sNumServer = serverNumVar.getValue();
        // The server count is the size of the selected list. An empty selection writes "0" rather
        // than failing.
        sNumServer.setActualValue(Integer.toString(selectedServers.size()));
        
        Variable<ScalarValue> connModeVar = configData.getVar("CONNECTION_MODE");
        ScalarValue connModeValue = connModeVar.getValue();
        connModeValue.setActualValue("CONN_MODE_SHARED");
        
        Variable<ScalarValue> configModeVar = configData.getVar("CONFIGURE_MODE");
        ScalarValue configModeValue = configModeVar.getValue();
        configModeValue.setActualValue("CONFIGURE_BOTH");
        
        Variable<ScalarValue> jobPrereqVar = configData.getVar("JOB_NEED_PREREQ");
        ScalarValue jobPrereqValue = jobPrereqVar.getValue();
        jobPrereqValue.setActualValue("Y");
        
        Variable<ScalarValue> jobConfigVar = configData.getVar("JOB_NEED_CONFIG_OPS");
        ScalarValue jobConfigValue = jobConfigVar.getValue();
        jobConfigValue.setActualValue("Y");
   
    }


  /**
   * Copies the wizard's choices into the procedure configuration for a cluster extend. Every named
   * variable must already exist in configData. Steps that can fail only log and carry on, so some
   * variables may end up null or unset rather than stopping the submission.
   */
  private void setExtendClusterConfigData(ProcedureConfigurationManager pcm,ConfigData configData) throws LockedVariableException, ProcedureException
  {
    //ClusterName
    Variable<ScalarValue> clusterNameVar = configData.getVar("CLUSTER_NAME");
    ScalarValue clusterValue = clusterNameVar.getValue();
    clusterValue.setActualValue(clusterName);

    // The exclude patterns are comma separated and written as one value. The ASM list and the RAC
    // list are the same except that RAC also skips bin/extjob0.
    String fileExcludePatternASM = "log/.*,EMStagedPatches,oratab,*.trc,*.dbf,cdump,listener.ora,dbs/.*";
    Variable<ScalarValue> fileAsmVar = configData.getVar("FILE_EXCLUDE_PATTERN_ASM");
    ScalarValue fileAsmValue = fileAsmVar.getValue();
    fileAsmValue.setActualValue(fileExcludePatternASM);

    String fileExcludePatternCRS = "log/.*,crs/init,racg/dump,srvm/log,cdata,EMStagedPatches,admin/samples/.*";
    Variable<ScalarValue> fileCRSVar = configData.getVar("FILE_EXCLUDE_PATTERN_CRS");
    ScalarValue fileCRSValue = fileCRSVar.getValue();
    fileCRSValue.setActualValue(fileExcludePatternCRS);

    String fileExcludePatternRAC = "log/.*,EMStagedPatches,oratab,*.trc,*.dbf,cdump,listener.ora,dbs/.*,bin/extjob0";
    Variable<ScalarValue> fileRacVar = configData.getVar("FILE_EXCLUDE_PATTERN_RAC");
    ScalarValue filRacValue = fileRacVar.getValue();
    filRacValue.setActualValue(fileExcludePatternRAC);

    //isAsmHomeShared
    Variable<ScalarValue> isAsmHomeSharedVar = configData.getVar("IS_ASM_HOME_SHARED");
    ScalarValue isAsmHomeSharedValue = isAsmHomeSharedVar.getValue();
    isAsmHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isCrsHomeShared
    Variable<ScalarValue> isCrsHomeSharedVar = configData.getVar("IS_CRS_HOME_SHARED");
    ScalarValue isCrsHomeSharedValue = isCrsHomeSharedVar.getValue();
    isCrsHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isGnsConfigured
    Variable<ScalarValue> isGnsConfiguredVar = configData.getVar("IS_GNS_CONFIGURED");
    ScalarValue isGnsConfiguredValue = isGnsConfiguredVar.getValue();
    isGnsConfiguredValue.setActualValue(Boolean.FALSE.toString());

    //isHomePost112
    int result = VersionUtil.compareVersion(vmCommonConfig.getDbVersion(), "11.2.0.1");
    Variable<ScalarValue>  isHomePost112Var = configData.getVar("IS_HOME_POST_112");
    ScalarValue isHomePost112Value = isHomePost112Var.getValue();
    isHomePost112Value.setActualValue(Boolean.toString(result == 1));

    // isPreReqEnabled
    Variable<ScalarValue> isPreReqEnabledVar = configData.getVar("IS_PRE_REQ_ENABLED");
    ScalarValue isPreReqEnabledValue = isPreReqEnabledVar.getValue();
    isPreReqEnabledValue.setActualValue(Boolean.toString(runPrerequisite));
 
    //isRacHomeShared
    Variable<ScalarValue> isRacHomeSharedVar = configData.getVar("IS_RAC_HOME_SHARED");
    ScalarValue isRacHomeSharedValue = isRacHomeSharedVar.getValue();
    isRacHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isServiceCentric
    Variable<ScalarValue> isServiceCentricVar = configData.getVar("IS_SERVICE_CENTRIC");
    ScalarValue isServiceCentricValue = isServiceCentricVar.getValue();
    isServiceCentricValue.setActualValue(Boolean.FALSE.toString());

    //runDeployment
    Variable<ScalarValue> runDeployVar = configData.getVar("RUN_DEPLOYMENT");
    ScalarValue runDeployValue = runDeployVar.getValue();
    runDeployValue.setActualValue(Boolean.TRUE.toString());

    //referenceNode Location
    String workDir = Util.getWorkDirLocation(refHostName);
    Variable<ScalarValue> refWorkDirLocVar = configData.getVar("REF_WORK_DIR_LOC");
    ScalarValue refWorkDirLocValue = refWorkDirLocVar.getValue();
    refWorkDirLocValue.setActualValue(workDir);

    Variable<ScalarValue> refNodeVar = configData.getVar("REF_NODENAME");
    ScalarValue refNodeValue = refNodeVar.getValue();
    refNodeValue.setActualValue(refHostName);

    //database
    Variable<ScalarValue> dbTargetVar = configData.getVar("DB_TARGET");
    ScalarValue dbTargetValue = dbTargetVar.getValue();
    // gdbName goes into DB_TARGET as is. It is whatever the wizard last set, possibly null.
    dbTargetValue.setActualValue(gdbName);

    // These stay null when a credential lookup below throws. The null values are then still
    // written into the ASM and DB variables.
    String asmSYSUserName = null;
    String asmSYSPassword = null;
    String clusterDBUserName = null;
    String clusterDBPassword = null;

    try
    {
      // The ASM and cluster database credentials are looked up separately. A failure in one is
      // logged and does not prevent the other from being read.
      EMCredentialReference asmCredRef
        = EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.
                                                getSelectedAsmCredential().getCredentialGuid());
      EMCredential emc = asmCredRef.getCredential();
      asmSYSPassword =  new String(emc.getAttributeValue("DBPassword"));
      asmSYSUserName = new String(emc.getAttributeValue("DBUserName"));

    }
    catch(EMCredentialException e)
    {
      mLog.severe("set cluster asm credential failed " + e.getMessage() , new Object[0]);
    }

    try
    {
      EMCredentialReference dbemCredRef
        = EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.
                                                         getSelectedClusterDBCredential().getCredentialGuid());
      EMCredential emc = dbemCredRef.getCredential();
      clusterDBPassword =  new String(emc.getAttributeValue("DBPassword"));
      clusterDBUserName = new String(emc.getAttributeValue("DBUserName"));
    }
    catch(EMCredentialException e)
    {
      mLog.severe("set cluster database credential failed " + e.getMessage(), new Object[0]);
    }

    // This runs whether or not the lookups above succeeded. It writes whatever values they
    // produced, including null.
    Variable<ScalarValue> asmSysUserNameVar = configData.getVar("ASM_SYS_USERNAME");
    ScalarValue asmSysUserNameValue = asmSysUserNameVar.getValue();
    asmSysUserNameValue.setActualValue(asmSYSUserName);

    Variable<ScalarValue> asmSysPasswordVar = configData.getVar("ASM_SYS_PASSWORD");
    ScalarValue asmSysPasswordValue = asmSysPasswordVar.getValue();
    asmSysPasswordValue.setActualValue(asmSYSPassword);

    Variable<ScalarValue> dbSysVar = configData.getVar("DB_SYS_USERNAME");
    ScalarValue dbSysValue = dbSysVar.getValue();
    dbSysValue.setActualValue(clusterDBUserName);

    Variable<ScalarValue> dbSysPasswordVar = configData.getVar("COMMON_DB_SYS_PASSWORD");
    ScalarValue dbSysPasswordValue = dbSysPasswordVar.getValue();
    dbSysPasswordValue.setActualValue(clusterDBPassword);

    // With no credential list, none of the CRS, ASM, RAC or agent OS credential variables are
    // written here. Only the root credential below can still be set.
    if (hostCredentialInput.getCredsList() != null)
    {
      if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_PREFERRED")
      {
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          // Target types are matched ignoring case, and entries of any other type are skipped.
          // When several entries share a type, the last one in the list wins.
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            // A cluster entry sets both CRS_OS_CREDS and ASM_OS_CREDS to the same credential.
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          
            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(hostCredentialInput.getPreferredCredName());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          }
        }
      }
      // This check is independent of the preferred-credential branch above. The two
      // named-credential branches are mutually exclusive because of the else.
      if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_NAMED" && hostCredentialInput.getSelectedTypeOption()=="DIFF_HOST_CREEDS" )
      {
        // Each target type takes the named credential from its own entry.
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(cred.getNamedCreds());

            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(cred.getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(cred.getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(cred.getNamedCreds());
          }
        }
      }
      else if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_NAMED" && hostCredentialInput.getSelectedTypeOption()=="SAME_HOST_CREDS")
      {
        // For the same-host option, every target type gets the named credential of the first list
        // entry, not its own.
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            // Reading index 0 assumes the list is non-empty. That holds here because this loop
            // body only runs when the list has at least one entry.
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());

            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
        }
      }
    }

    // The root credential is handled outside the credential-list check. It is set even when no
    // list exists, or left unset if neither option matches.
    if(hostCredentialInput.getSelectedRootCredOpt()=="CRED_OPT_PREFERRED")
    {
      Variable<ScalarValue> rootOsCredsVar = configData.getVar("ROOT_OS_CREDS");
      ScalarValue rootOsCredsvarVar = rootOsCredsVar.getValue();
      rootOsCredsvarVar.setActualValue(hostCredentialInput.getRootPreferredCredName());
    }
    if(hostCredentialInput.getSelectedRootCredOpt()=="CRED_OPT_NAMED")
    {
      Variable<ScalarValue> rootOsCredsVar = configData.getVar("ROOT_OS_CREDS");
      ScalarValue rootOsCredsvarVar = rootOsCredsVar.getValue();
      rootOsCredsvarVar.setActualValue(hostCredentialInput.getSelectedPrivCredName());
    }

    //for superclusters, get the server side sga memory information for the cluster
    if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try
      {
        EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        // The query walks from the named cluster to the databases that run on it. It then finds
        // their cluster members and their latest configuration snapshots, keeping only the
        // "Maximum SGA (MB)" entry.
        String getSGAMemoryTotalQuery =
          "SELECT sgasize FROM gc_assoc_instances assocs, " +
          "     gc_assoc_instances assocsracdb, " +
          "     mgmt$target clustertgt, " +
          "     mgmt$db_sga_all sga," + 
          "     mgmt$ecm_current_snapshots s " +
          "WHERE clustertgt.target_name= ? AND clustertgt.target_type='cluster' " +
          "AND assocs.assoc_type='runs_on_cluster' " +
          "AND assocs.dest_me_guid = clustertgt.target_guid " +
          "AND assocsracdb.assoc_type='cluster_contains' " +
          "AND assocsracdb.source_me_guid = assocs.source_me_guid " +
          "AND s.target_guid = assocsracdb.dest_me_guid "+
          "AND sga.snapshot_guid = s.ecm_snapshot_id "+
          "AND sga.sganame = 'Maximum SGA (MB)'";

        ps = repConn.prepareStatement(getSGAMemoryTotalQuery);
        ps.setString(1, clusterName);
        rs = ps.executeQuery();
        // If the query returns no rows, SGA_MEMORY is written as 0.
        int sgaSizeMB = 0;
        // Only the first row is read. When several instances match, the value comes from whichever
        // row the database returns first, since the query has no ordering.
        if(rs.next())
        {
          sgaSizeMB = rs.getInt(1);
        }

        Variable<ScalarValue> totalSGAMemoryVar = configData.getVar("SGA_MEMORY");
        ScalarValue totalSGAMemoryvVar = totalSGAMemoryVar.getValue();
        totalSGAMemoryvVar.setActualValue(Integer.toString(sgaSizeMB));
      }
      catch(Throwable t)
      {
        mLog.warning("Failed to get SGA size on cluster " + clusterName + " " + t.getMessage(), new Object[0]);
      }
      finally
      {
        // Both the statement and the result set are closed on every path. They stay null if the
        // failure happened before they were created.
        JDBCUtil.close(ps, rs);
      }
    }
  }

  /**
   * Copies wizard state into the procedure's ConfigData. A new cluster gets disk groups plus
   * provision, OS, cluster and start-db data. Extending a cluster gets only extend-cluster and OS
   * data. Any exception is logged and swallowed, so the caller gets no failure signal and the
   * configuration may be partly filled.
   */
  private void prepareProcedureInputs()
  {
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
      ProcedureConfiguration procConfig = this.intwCtx.getConfiguration();
      ConfigData configData = procConfig.getConfigData();

      List<TargetListDef> tgtListDefs = this.intwCtx.getCurrentProcedure().getTargetListDefs();
      // Only "vpList" and "cellList" are filled. Any other target list is logged as severe and
      // left as it is.
      for (TargetListDef tld : tgtListDefs)
      {
        String tldName = tld.getName();
        TargetList tgtList = configData.getTargetList(tldName);
        if (tldName.equals("vpList"))
        {
          prepareVpTargets(pcm, tgtList);
        }
        else if (tldName.equals("cellList"))
        {
          prepareCellTargets(repConn, pcm, tgtList);
        }
        else
        {
          mLog.severe("Target list " + tldName + " not supported", new Object[0]);
        }
      }

      // useSeparateRoles is always set to false
      Variable<ScalarValue> useSeprateRolesVar = configData.getVar("useSeparateRoles");
      ScalarValue useSeprateRolesVal = useSeprateRolesVar.getValue();
      useSeprateRolesVal.setActualValue("false");
      
      // createNewGriddisks
      if (createCluster)
      {
        Variable<ScalarValue> createNewGridDiskVar = configData.getVar("createNewGriddisks");
        ScalarValue createNewGridDiskVal = createNewGridDiskVar.getValue();
        createNewGridDiskVal.setActualValue(Boolean.toString(vmCommonConfig.isCreateNewGridDisk()));
      }

      Variable<MapValue> vmCommonConfigVar = configData.getVar("vmCommonConfig");
      MapValue vmCommonConfigMap = vmCommonConfigVar.getValue();
      prepareVmCommonConfig(pcm, vmCommonConfigMap);

      if (createCluster)
      {
        Variable<MapValue> diskGroupVar = configData.getVar("diskGroupMap");
        MapValue diskGroupMap = diskGroupVar.getValue();
        ListValue dgNameList = pcm.createListValue();
        ListValue dgSizeList = pcm.createListValue();
        ListValue dgRedundancyList = pcm.createListValue();
        ListValue dgCachingPolicyList = pcm.createListValue();
        
        int idx = 1;
        for (DiskGroup dg : dgList)
        {
          ScalarValue nameVal = pcm.createScalarValue(dg.getDiskgroupName());
          dgNameList.add(nameVal);
          ScalarValue sizeVal = pcm.createScalarValue(Integer.toString(dg.getSize()));
          dgSizeList.add(sizeVal);
          ScalarValue redundancyVal = pcm.createScalarValue(dg.getRedundancyStr());
          dgRedundancyList.add(redundancyVal);
          // Only the first disk group gets caching policy "default" and every later one gets
          // "none". With three groups the list is default, none, none. Reordering dgList changes
          // which group is cached.
          String cachingPolicy = ((idx == 1) ? "default" : "none");
          ScalarValue cachingPolicyVal = pcm.createScalarValue(cachingPolicy);
          dgCachingPolicyList.add(cachingPolicyVal);
          idx++;
        }
        diskGroupMap.setProperty("names", dgNameList);
        diskGroupMap.setProperty("sizesInGb", dgSizeList);
        diskGroupMap.setProperty("redundancySettings", dgRedundancyList);
        diskGroupMap.setProperty("cachingPolicies", dgCachingPolicyList);

      List<DbProvisioningDiskGroupBean> groupDisks = this.vmCommonConfig.getClusterInputbean().getGroupDisks();
      Variable<MapValue> diskGroupVar2 = configData.getVar("diskGroupMap");
      MapValue diskGroupMap2 = diskGroupVar2.getValue();
      ListValue dgNameList2 = pcm.createListValue();
      ListValue dgSizeList2 = pcm.createListValue();
      ListValue dgRedundancyList2 = pcm.createListValue();
      ListValue dgCachingPolicyList2 = pcm.createListValue();
      int index = 1;
      // The four lists are built in one pass, so they stay index-aligned: entry i of names, sizes,
      // redundancies and policies describes the same group.
      for (DbProvisioningDiskGroupBean diskGroup : groupDisks) {
        ScalarValue nameVal = pcm.createScalarValue(diskGroup.getDiskName());
        dgNameList2.add(nameVal);
        ScalarValue sizeVal = pcm.createScalarValue(diskGroup.getDiskSize());
        dgSizeList2.add(sizeVal);
        ScalarValue redundancyVal = pcm.createScalarValue(diskGroup.getDiskRedundancy());
        dgRedundancyList2.add(redundancyVal);
        
        // Same rule as above, keyed on the order of getGroupDisks(): the first group is "default"
        // and the rest are "none".
        String cachingPolicy = (index == 1 ? "default" : "none");
        ScalarValue cachingPolicyVal = pcm.createScalarValue(cachingPolicy);
        dgCachingPolicyList2.add(cachingPolicyVal);
        index++;
      }
      diskGroupMap2.setProperty("names", dgNameList2);
      diskGroupMap2.setProperty("sizesInGb", dgSizeList2);
      diskGroupMap2.setProperty("redundancySettings", dgRedundancyList2);
      diskGroupMap2.setProperty("cachingPolicies", dgCachingPolicyList2);



        
        setProvisionConfigData(pcm, configData);
        setOSConfigData(pcm, configData);
        setClusterConfigData(pcm, configData);
        setStartdbConfigData(pcm, configData);
      }
      else
      {
        // Extending an existing cluster sends no disk group, provision or start-db data.
        setExtendClusterConfigData(pcm, configData);
        setOSConfigData(pcm, configData);
      }
    }
    catch (Exception ex)
    {
      mLog.severe(ex.getMessage(), ex);
    }
  }

  /**
   * Picks one host whose repository data seeds the defaults. It returns "" when no server is
   * selected or no row matches, and every populate method that checks sampleVmHost then does
   * nothing. Only the first selected server is used. For a SuperCluster creating a cluster, the
   * server name itself is the host and no query runs.
   */
  private String findSampleVmHost()
  {
    String vmHost = "";

    if (this.selectedServers.size() == 0)
    {
      return vmHost;
    }
    
    String serverName = this.selectedServers.get(0).getServerName();
    if (this.superClusterDBM && this.createCluster)
    {
      vmHost = serverName;
    }
    else
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        if (this.createCluster)
        {
          // ORDER BY 1 together with taking only the first row makes the choice stable: the
          // alphabetically first member host wins.
          ps = repConn.prepareStatement("SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m WHERE m.AGGREGATE_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map') AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' ORDER by 1");
          ps.setString(1, serverName);
        }
        else
        {
          // When extending, the host is taken from the existing cluster named by clusterName, not
          // from the selected server.
          ps = repConn.prepareStatement("SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m WHERE m.AGGREGATE_TARGET_TYPE='cluster' AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' ORDER BY 1");
          ps.setString(1, this.clusterName);
        }
        rs = ps.executeQuery();
        if (rs.next()) {
          vmHost = rs.getString(1);
        }
      }
      catch (Exception ex)
      {
        mLog.severe(ex.getMessage(), new Object[0]);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    return vmHost;
  }

  /**
   * Sets IPV6DBM when the sample host resolves to an IPv6 address. It never sets the flag back to
   * false. An unresolvable name is logged at info level and leaves the flag unchanged.
   */
  private void checkIPV6()
  {
    
    if (this.sampleVmHost == null || this.sampleVmHost.equals("")) 
    {
        return;
      }
      try
      {
        InetAddress address = InetAddress.getByName(this.sampleVmHost);
        String resolvedIP = address.getHostAddress();
        if (Util.isValidInet6Address(resolvedIP)) {
          this.IPV6DBM = true;
        }
      }
      catch (UnknownHostException exp)
      {
        mLog.info(exp.getMessage(), new Object[0]);
      }

  }

  /**
   * Fills dns1..dns3 from the sample host's nameserver properties in the order the rows come back.
   * Rows after the third are ignored. With fewer rows, the remaining fields keep their previous
   * values.
   */
  private void populateDns()
  {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }  
    PreparedStatement ps = null;
    ResultSet rs = null;
    try  {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT p.value FROM mgmt$os_properties p WHERE p.target_name=? AND p.target_type  ='host' AND p.name LIKE 'nameserver%'");
      ps.setString(1, this.sampleVmHost);
      rs = ps.executeQuery();
      int idx = 1;
      while (rs.next())
      {
        switch (idx)
        {
        case 1: 
          this.dns1 = rs.getString(1);
          break;
        case 2: 
          this.dns2 = rs.getString(1);
          break;
        case 3: 
          this.dns3 = rs.getString(1);
        }
        idx++;
      }
    }
    catch (Exception ex) {
        mLog.severe(ex.getMessage(), new Object[0]);
      
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * When several rows match, the last one wins. A null or empty region leaves the configured time
   * zone unchanged. The region is resolved through getActualTimeZone before its ID is stored.
   */
  private void populateTz()
  {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }
    PreparedStatement ps = null;
    ResultSet rs = null; 
    try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        ps = repConn.prepareStatement("SELECT t.TIMEZONE_REGION FROM mgmt_targets t WHERE t.target_name=? AND t.target_type  ='host' ");
        ps.setString(1, this.sampleVmHost);
        rs = ps.executeQuery();
        String tzStr = "";
        while (rs.next()) {
          tzStr = rs.getString(1);
        }
        if ((tzStr != null) && (!tzStr.equals("")))
        {
          TimeZone tz = TimeZone.getTimeZone(tzStr);
          TimeZone actualTz = DateTimeUtils.getActualTimeZone(tz);
          this.vmCommonConfig.setTimeZone(actualTz.getID());
        }
      }
      catch (Exception ex)
      {
        mLog.severe(ex.getMessage(), new Object[0]);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
  }

  /**
   * NTP servers come from a comma-separated string, for example "ntpA,ntpB" gives ntp1=ntpA and
   * ntp2=ntpB. Entries after the third are ignored and no whitespace is trimmed. SuperCluster
   * platforms are skipped because no NTP data is collected for them.
   */
  private void populateNtp()
  {
     if (this.selectedServers.size() == 0) {
       return;
     }
     String serverName = this.selectedServers.get(0).getServerName();
     PreparedStatement ps = null;
     ResultSet rs = null;
     if (this.superClusterDBM) {
       mLog.info("No NTP info collected yet by EM on supercluster virtual platform " + serverName, new Object[0]);
       return;
     }
     try
     {
       EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
       ps = repConn.prepareStatement("SELECT v.NTP_SERVER FROM GP_VI_DM_VP_CFG_DETAILS v WHERE v.CM_TARGET_NAME=? AND v.CM_TARGET_TYPE  ='oracle_si_virtual_platform'");
       ps.setString(1, serverName);
       rs = ps.executeQuery();
       String ntpServerStr = "";
       // When several rows match, the last one wins.
       while (rs.next()) {
         ntpServerStr = rs.getString(1);
       }
       if ((ntpServerStr != null) && (!ntpServerStr.equals(""))) 
       {
         String[] ntpServers = ntpServerStr.split(",");
         for (int idx = 0; idx < ntpServers.length; idx++) {
           switch (idx)
           {
           case 0: 
             this.ntp1 = ntpServers[idx];
             break;
           case 1: 
             this.ntp2 = ntpServers[idx];
             break;
           case 2: 
             this.ntp3 = ntpServers[idx];
           }
         }
       }
     }
     catch (Exception ex)
     {
         mLog.severe(ex.getMessage(), new Object[0]);
     }
     finally
     {
       JDBCUtil.close(ps, rs);
     }

  }

  /**
   * Reads grid and database homes from the sample host. Rows are ordered by patch description and
   * each row overwrites the previous one, so the last bundle patch in that order sets the home and
   * version. Only the grid (oracle.crs) row sets the inventory location and language. Other
   * component names are ignored.
   */
  public void populateSoftwareInfo() {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      String sql = 
      "SELECT i.HOME_LOCATION, c.COMPONENT_NAME, i.HOME_POINTER, i.ORACLE_BASE, i.OH_OWNER, i.OH_OWNER_ID, i.OH_GROUP, i.OH_GROUP_ID, i.OH_OWNER_GROUPS, i.OH_OWNER_GROUPS_ID, c.VERSION, c.LANGUAGES, p.DESCRIPTION FROM mgmt$oh_home_info i, mgmt$oh_component c, mgmt$oh_patch p WHERE i.HOST_NAME=? AND i.TARGET_GUID=c.TARGET_GUID AND i.TARGET_GUID=p.TARGET_GUID AND c.COMPONENT_NAME IN ('oracle.server', 'oracle.crs') AND p.DESCRIPTION LIKE 'DATABASE BUNDLE PATCH%' ORDER BY p.DESCRIPTION ";

      ps = repConn.prepareStatement(sql);
      ps.setString(1, this.sampleVmHost);
      rs = ps.executeQuery();
      while (rs.next()) {
        switch (rs.getString("COMPONENT_NAME")) {
        case "oracle.crs":
          this.vmCommonConfig.setGridHome(rs.getString("HOME_LOCATION"));
          this.vmCommonConfig.setGridVersion(getVersionFromDesc(rs.getString("DESCRIPTION")));
          this.inventoryLoc = rs.getString("HOME_POINTER");
          this.softwareLanguage = rs.getString("LANGUAGES");
          break;
        case "oracle.server":
          this.vmCommonConfig.setDbHome(rs.getString("HOME_LOCATION"));
          this.vmCommonConfig.setDbVersion(getVersionFromDesc(rs.getString("DESCRIPTION")));
        
        }

      }

    } catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Extracts the dotted version around the first and last '.' (char 46). For "DATABASE BUNDLE
   * PATCH: 12.1.0.2.170117" the result is "12.1.0.2.170117". It returns "" when there is no '.'. A
   * null desc throws NullPointerException.
   */
  public String getVersionFromDesc(String desc) {
    int start = desc.indexOf(46);
    int end = desc.lastIndexOf(46);
    if ((start != -1) && (end != -1)) {
      // widen from the first and last '.' to the surrounding digits
      for (start--; start >= 0 && Character.isDigit(desc.charAt(start)); start--); for (end++; end < desc.length() && Character.isDigit(desc.charAt(end)); end++);
      return desc.substring(start + 1, end);
    }
    return "";
  }

  /**
   * Turns VLAN on when any datalink of a host mapped to the first selected server has a VLAN ID
   * other than 1. It only ever sets true. With no selected server, the index error is caught and
   * logged like any query error.
   */
  public void populateVlanInfo() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("select T.CM_TARGET_NAME,T.DATALINK_NAME,T.DATALINK_CLASS,T.DEVICE_NAME,T.VLAN_ID from MGMT$TARGET_ASSOCIATIONS M1, MGMT$TARGET_ASSOCIATIONS M2, MGMT$SI_NET_DATALINK_TGT_COMP T where M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' and M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform' and M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' and M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map' and M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME and M1.SOURCE_TARGET_NAME = ?  and T.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME and T.VLAN_ID is not null and T.VLAN_ID != '1' ");
      ps.setString(1, this.selectedServers.get(0).getServerName());
      rs = ps.executeQuery();
      if (rs.next()) {
        this.vmCommonConfig.setEnableVlan(true);
      }
    }
    catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Returns the OVER column (the slave links) of the datalink named by the client master interface
   * on the first selected server. It returns "" when nothing matches or the query fails. Only the
   * first row is used.
   */
  public String populateClientSlaves() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String slaves = "";
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT P.CM_TARGET_NAME,P.OVER AS SLAVES FROM MGMT$SI_NET_DATALINK_TGT_COMP P, MGMT$TARGET_ASSOCIATIONS M1, MGMT$TARGET_ASSOCIATIONS M2 WHERE M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' AND M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform'  AND M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' AND M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map'  AND M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME  AND M1.SOURCE_TARGET_NAME = ?   AND P.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME AND P.OVER IS NOT NULL AND P.DATALINK_NAME = ? ");

      ps.setString(1, this.selectedServers.get(0).getServerName());
      ps.setString(2, this.vmCommonConfig.getClientMasterInterface());
      rs = ps.executeQuery();
      if (rs.next()) {
        slaves = rs.getString("SLAVES");
      }
    }
    catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
    return slaves;
  }

  /**
   * Marks partition keys as configured when any network switch in the database machine named
   * dbmName has a fabric tag entry. It never sets the flag back to false.
   */
  public void populatePkeyInfo()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT F.CM_TARGET_NAME,F.PKEY FROM MGMT$TARGET_FLAT_MEMBERS M, MGMT$SI_IB_SW_FABTAG_MEM F WHERE M.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'  AND M.AGGREGATE_TARGET_NAME = ? AND M.MEMBER_TARGET_TYPE = 'oracle_si_netswitch' AND M.MEMBER_TARGET_GUID = F.CM_TARGET_GUID");
      ps.setString(1, this.dbmName);
      rs = ps.executeQuery();
      if (rs.next()) {
        this.vmCommonConfig.setPkeyConfigured(true);
      }
    }
    catch (Exception ex)
    {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
  }

	public void populateNetworkInfo(){
		if(sampleVmHost==null || sampleVmHost.equals("")){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String adminHostAlias="";
		String clientHostAlias="";
		String privateHostAlias="";
		
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

			ps = repConn.prepareStatement(getNetworkInfoSQLtatement());
			ps.setString(1,sampleVmHost);
			rs = ps.executeQuery();

			while (rs.next()) {
				String itfType = rs.getString("INTF_TYPE");
				String netmask =  rs.getString("MASK");
				// Convert an 8-digit hex netmask to dotted decimal form
				if(superClusterDBM && netmask != null && netmask.length()==8){
					StringBuilder sb = new StringBuilder();
					// The lookbehind on \G splits the string into consecutive 2-character chunks,
					// so "FFFFF000" becomes FF, FF, F0, 00 and then 255.255.240.0. Only masks of
					// exactly 8 characters are converted, and only for superClusterDBM; other
					// masks are stored as read.
					String[] hexaValues = netmask.split("(?<=\\G.{2})"); 
					// The index is advanced inside the body so that a dot is appended only between
					// octets and never after the last one.
					for (int i=0, length=hexaValues.length; i<length; ) {
					    sb.append(Integer.parseInt(hexaValues[i++], 16));
					    if (i<length) sb.append((".")); 
					}
					netmask=sb.toString(); 
				}
				switch( itfType )
				{
				case "admin":
					vmCommonConfig.setAdminMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setAdminNetmask( netmask);
					adminHostAlias=rs.getString("HOST_ALIASES");
					adminDomain=getDomainFromHostAlias(adminHostAlias);
					break;
				case "client":
					vmCommonConfig.setClientMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setClientNetmask( netmask);
					clientHostAlias=rs.getString("HOST_ALIASES");
					clientDomain=getDomainFromHostAlias(clientHostAlias);
					break;
				case "private":
					vmCommonConfig.setPrivateMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setPrivateNetmask( netmask);
					privateHostAlias=rs.getString("HOST_ALIASES");
					privateDomain=getDomainFromHostAlias(privateHostAlias);
					break;
				}
			}
			// Host prefixes are derived only when both an admin and a client row were seen; a null
			// HOST_ALIASES from the query would throw here and be logged by the catch.
			if(adminHostAlias.length()>0 && clientHostAlias.length()>0) {
				populatePrefix(adminHostAlias, clientHostAlias);
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally{
			JDBCUtil.close(ps, rs);
		}
		
		// IPv6 overrides any netmask read above with a prefix length of 64, and fills in the admin
		// interface only when the query supplied none.
		if(IPV6DBM){
			if(vmCommonConfig.getAdminMasterInterface()==null){
				vmCommonConfig.setAdminMasterInterface("eth0");
			}
			vmCommonConfig.setAdminNetmask("64");
			vmCommonConfig.setClientNetmask("64");
		}
		
		// A missing client interface defaults to bonded bondeth0. When an interface was found,
		// only "eth1" clears the bonded flag; any other value keeps the current setting.
		if (vmCommonConfig.getClientMasterInterface() == null){
			vmCommonConfig.setClientBonded(true);
			vmCommonConfig.setClientMasterInterface("bondeth0");
		}else{
			if (vmCommonConfig.getClientMasterInterface().equals("eth1"))
				vmCommonConfig.setClientBonded(false);
		}
	}

	public boolean checkRootPassword(){
		if (vmCommonConfig.getRootPassword() != null
				&& vmCommonConfig.getConfirmRootPassword() != null
				&& vmCommonConfig.getRootPassword().equals(vmCommonConfig.getConfirmRootPassword())) {
			return true;
		}
		return false;
	}

	public String getDomainFromHostAlias(String alias){
		// This is a reference comparison, so only the literal "" (or an identical interned string)
		// takes this branch. A null alias reaches split and throws NullPointerException.
		if(alias==""){
			return "";
		}
		String[] aliasList=alias.split(",");
		// The domain comes from the first alias with a dot after its first character: for
		// "db01,db01.example.com" it is "example.com". An alias that starts with a dot is skipped.
		for( String s : aliasList){
			int idx=s.indexOf('.');
			if(idx>0){
				return s.substring(idx + 1);
			}
		}
		return "";
	}
	
	public void populateVmSize(){
		if(sampleVmHost==null || sampleVmHost.equals("")){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			
			if(superClusterDBM){
				int cpu=1, diskSize=50;
				ps=repConn.prepareStatement("SELECT hw.LOGICAL_CPU_COUNT as allocated_cpu, fs.DISK_SPACE_IN_GB as allocated_storage_gb " +
						"FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW hw, MGMT$MGMT_ECM_OS_FILESYSTEM fs " +
						"WHERE s.TARGET_NAME = ? " +
                        "AND   s.TARGET_TYPE = 'host' " +
                        "AND   hw.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID " +
                        "AND   fs.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID " +
                        "AND   fs.RESOURCE_NAME = '/u01'");
				ps.setString(1, sampleVmHost);
				rs = ps.executeQuery();
				// Only the first row is used. With no row, the defaults of 1 CPU and 50 GB are
				// kept.
				if (rs.next()) {
					cpu = rs.getInt("allocated_cpu");
					// A VM gets an eighth of the host's logical CPU count
					cpu = cpu/8;
					diskSize = rs.getInt("allocated_storage_gb");
				}
				vmCommonConfig.setNumCpu(cpu);
				vmCommonConfig.setVgExaDbExtraSpace(diskSize);	
			}else{	
				ps=repConn.prepareStatement("SELECT d.CM_TARGET_NAME, d.ALLOCATED_CPU, d.ALLOCATED_MEMORY_MB, d.ALLOCATED_STORAGE_GB FROM MGMT$TARGET_FLAT_MEMBERS m,  "
						+ "MGMT$TARGET_FLAT_MEMBERS m2,GP_VI_DM_OSV_CFG_DETAILS d "
						+ "WHERE m.AGGREGATE_TARGET_TYPE='cluster' AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' "
						+ "AND m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server' AND m2.MEMBER_TARGET_TYPE='host' "
						+ "AND m2.MEMBER_TARGET_NAME=m.MEMBER_TARGET_NAME AND d.CM_TARGET_NAME=m2.AGGREGATE_TARGET_NAME AND d.CM_TARGET_TYPE=m2.AGGREGATE_TARGET_TYPE");
				
				ps.setString(1, clusterName);
				rs = ps.executeQuery();
				// Every row overwrites the previous one, so the last VM server returned decides
				// the values. Memory is floored to whole GB, so 3584 MB becomes 3.
				while (rs.next()) {
					int cpu = rs.getInt("allocated_cpu");
					int memory = rs.getInt("allocated_memory_mb");
					vmCommonConfig.setNumCpu(cpu);
					vmCommonConfig.setMemSizeGb(memory/1024);
					// Here 2 CPUs map to size 1, 4 to size 2, and any other count to size 3.
					vmSize = cpu==2?1:(cpu==4?2:3);
					
				} 
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	public void populateVMDomainName(){
		// This method has no null guard, unlike the other populate methods, so sampleVmHost must
		// be non-null before it is called.
		int idx=sampleVmHost.indexOf('.');
		if(idx>0){
			domain = sampleVmHost.substring(idx + 1);
		}else{
			domain = "";
		}
	}
	
	public void populateClusterDbInfo(){
		if(clusterName==null || clusterName.isEmpty()){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		
			// The first parameter only echoes the cluster name back as parent_name; the second one
			// filters the results.
			ps = repConn.prepareStatement(
					"SELECT DISTINCT ? parent_name," +
					"  'cluster' parent_type," +
					"           deptgts.target_name target_name ,deptgts.target_type target_type," +
					"          hosttgt.host_name host_name, ohtgt.target_name oracle_home_target_name," +
					"          ohinfo.property_value home_location,"+
					"  avail.current_status status," +
					"             hosttgt.target_guid, versionprop.property_value home_version,"+
					"            hosttgt.owner, hosttgt.display_name display_name,"+
					"           deptgts.type_display_name, oraclebaseinfo.property_value oracle_base"+
					"          FROM gc_assoc_instances assocs,"+
					"           gc_assoc_instances assocsoh,"+
					"          mgmt_current_availability avail,"+
					"           mgmt$target_properties versionprop,"+
					"           mgmt$target_properties ohinfo,"+
					"          mgmt$target_properties ohnameinfo,"+
					"          mgmt$target clustertgt,"+
					"          mgmt$target deptgts,"+
					"          mgmt$target hosttgt,"+
					"          mgmt$target ohtgt,"+
					"          mgmt$target_properties oraclebaseinfo"+
					"          WHERE clustertgt.target_name=?"+
					"          AND clustertgt.target_type='cluster'"+
					"           AND assocs.assoc_type='cluster_contains'"+
					"          AND clustertgt.target_guid = assocs.source_me_guid"+
					"          AND assocs.dest_me_guid = hosttgt.target_guid"+
					"          AND deptgts.host_name  = hosttgt.host_name"+
					"          AND deptgts.target_type IN ('has','oracle_listener', 'osm_cluster',"+
					"'osm_instance', 'oracle_database', 'rac_database', 'oracle_emd')"+
					"          AND ohinfo.target_guid = deptgts.target_guid"+
					"          AND ohinfo.property_name='OracleHome'"+
					"                     AND versionprop.property_name='orcl_gtp_target_version'"+
					"           AND versionprop.target_guid=deptgts.target_guid"+
					"          AND avail.target_guid=deptgts.target_guid"+
					"          AND deptgts.host_name  = ohtgt.host_name"+
					"          AND ohnameinfo.target_guid=ohtgt.target_guid"+
					"          AND ohnameinfo.property_name='INSTALL_LOCATION'"+
					"          AND ohnameinfo.property_value=ohinfo.property_value"+
					"          AND oraclebaseinfo.target_name=ohtgt.target_name"+
					"          AND oraclebaseinfo.property_name='ORACLE_BASE'");
			
			ps.setString(1, clusterName);	
			ps.setString(2, clusterName);
			
			rs = ps.executeQuery();
			// This default stays only when no database row overrides it. A database row can still
			// replace it with null when oracle_base is missing.
			vmCommonConfig.setDbBase("/u01/app/oracle");
			// Rows arrive in no set order, so when several databases match, the last one read
			// decides gdbName, the home and the version. refHostName is taken from the last row of
			// any type.
			while (rs.next()) {
				String val = rs.getString("target_type");
				if(val.equalsIgnoreCase("rac_database")){
					gdbName = rs.getString("target_name");
					String version = rs.getString("home_version");
					String dbHome = rs.getString("home_location");
					String dbBase = rs.getString("oracle_base");
					vmCommonConfig.setDbVersion(version);
					vmCommonConfig.setDbHome(dbHome);
					vmCommonConfig.setDbBase(dbBase);
					clusterWithNoDb=false;
				}else if(val.equalsIgnoreCase("oracle_database")){
					String gdbsid = rs.getString("target_name");
					// A target name such as "orcl_orcl1" gives gdbName "orcl" and dbsidName
					// "orcl1". A name without an underscore leaves both fields unchanged.
					String[] dbNames=gdbsid.split("_");
					if(dbNames.length>=2){
						gdbName=dbNames[0];
						dbsidName=dbNames[1];
					}
					String version = rs.getString("home_version");
					String dbHome = rs.getString("home_location");
					String dbBase = rs.getString("oracle_base");
					vmCommonConfig.setDbVersion(version);
					vmCommonConfig.setDbHome(dbHome);
					vmCommonConfig.setDbBase(dbBase);
					clusterWithNoDb=false;
				}else if(val.equalsIgnoreCase("has")){
					String version = rs.getString("home_version");
					String giHome = rs.getString("home_location");
					String giBase = rs.getString("oracle_base");
					vmCommonConfig.setGridVersion(version);
					vmCommonConfig.setGridHome(giHome);
					vmCommonConfig.setGridBase(giBase);
				}
				val = rs.getString("host_name");
				refHostName=val;
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	public void populateAgentInfo(){
		if(sampleVmHost==null || sampleVmHost.isEmpty()){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		
			ps = repConn.prepareStatement(" select t.target_name, p.property_name, p.property_value agentbase,"+
		        "  p1.property_value inventoryloc"+
		     "      from mgmt_target_properties p,"+
		          "mgmt_target_properties p1, mgmt_targets t , mgmt$oh_installed_targets oh"+
		     "      where t.target_guid = p.target_guid"+ 
		      "       and oh.oh_target_guid = p1.target_guid"+ 
		       "        and oh.inst_target_name = t.target_name"+
		     "      and p1.target_guid = oh.oh_target_guid" +
		     "      and t.target_name like ?"+
		     "      and t.target_type = 'oracle_emd'" +
		     "       and p.property_name = 'AgentBaseDir'"+
		     "      and p1.property_name = 'INVENTORY'");
			// This is a substring match, so agents on other hosts whose names contain sampleVmHost
			// also match, and the last such row wins.
			ps.setString(1, "%"+sampleVmHost+"%");
			
			rs = ps.executeQuery();
			while (rs.next()) {
				String val = rs.getString("target_name");
				// Agent target names look like "host:port"; a name without a colon falls back to
				// port 50001, not to the 3872 field default.
				String[] strarray=val.split(":");
				if(strarray.length>1) {
					agentPort = strarray[1];
				} else {
					agentPort = "50001";
				}
				agentBase = rs.getString("agentbase");
				vmCommonConfig.setAgentPort(agentPort);
				vmCommonConfig.setAgentBase(agentBase);
				inventoryLoc = rs.getString("inventoryloc");
				vmCommonConfig.setInventoryLoc(inventoryLoc);
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
		
	public String populateAllDiskInfo(String diskGroup, String targetName){
		if(isNullOrEmpty(diskGroup)){
			return null;
		}
		
		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String val="";
		
		try {
			repConn = (EMConnection) EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = repConn
					.prepareStatement("       select  count(*) count " +
							" from gc_metric_str_values_latest " +
							"               where entity_type='oracle_exadata' " +
							"               and entity_name=? " +
							"               and metric_group_name='Aggregated_Exadata_Diskgroup_Capacity_Metric' " +
							"               and key_part_2=?");
			
			ps.setString(1, targetName);
			ps.setString(2, diskGroup);
			rs = ps.executeQuery();
			// count(*) returns exactly one row, so the loop assigns once. An error returns ""
			// rather than null, which is what callers get for an empty disk group.
			while (rs.next()) {
				val= rs.getString("count");
			}

		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
			return val;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return val;
	}
	
	public void createSubnetMaskList() {
		subnetMaskList = new ArrayList<SelectItem>();
		subnetMaskList.add(new SelectItem("255.0.0.0", "255.0.0.0"));
		subnetMaskList.add(new SelectItem("255.128.0.0", "255.128.0.0"));
		subnetMaskList.add(new SelectItem("255.192.0.0", "255.192.0.0"));
		subnetMaskList.add(new SelectItem("255.224.0.0", "255.224.0.0"));
		subnetMaskList.add(new SelectItem("255.240.0.0", "255.240.0.0"));
		subnetMaskList.add(new SelectItem("255.248.0.0", "255.248.0.0"));
		subnetMaskList.add(new SelectItem("255.252.0.0", "255.252.0.0"));
		subnetMaskList.add(new SelectItem("255.254.0.0", "255.254.0.0"));
		subnetMaskList.add(new SelectItem("255.255.0.0", "255.255.0.0"));
		subnetMaskList.add(new SelectItem("255.255.128.0", "255.255.128.0"));
		subnetMaskList.add(new SelectItem("255.255.192.0", "255.255.192.0"));
		subnetMaskList.add(new SelectItem("255.255.224.0", "255.255.224.0"));
		subnetMaskList.add(new SelectItem("255.255.240.0", "255.255.240.0"));
		subnetMaskList.add(new SelectItem("255.255.248.0", "255.255.248.0"));
		subnetMaskList.add(new SelectItem("255.255.252.0", "255.255.252.0"));
		subnetMaskList.add(new SelectItem("255.255.254.0", "255.255.254.0"));
		subnetMaskList.add(new SelectItem("255.255.255.0", "255.255.255.0"));
		subnetMaskList.add(new SelectItem("255.255.255.128", "255.255.255.128"));
		subnetMaskList.add(new SelectItem("255.255.255.192", "255.255.255.192"));
		subnetMaskList.add(new SelectItem("255.255.255.224", "255.255.255.224"));
		subnetMaskList.add(new SelectItem("255.255.255.240", "255.255.255.240"));
		subnetMaskList.add(new SelectItem("255.255.255.248", "255.255.255.248"));
		subnetMaskList.add(new SelectItem("255.255.255.252", "255.255.255.252"));
		
		// The private network choices are a narrower range, from /20 to /30.
		privateSubnetMaskList = new ArrayList<SelectItem>();
		privateSubnetMaskList.add(new SelectItem("255.255.240.0", "255.255.240.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.248.0", "255.255.248.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.252.0", "255.255.252.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.254.0", "255.255.254.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.0", "255.255.255.0"));

		privateSubnetMaskList.add(new SelectItem("255.255.255.128", "255.255.255.128"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.192", "255.255.255.192"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.224", "255.255.255.224"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.240", "255.255.255.240"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.248", "255.255.255.248"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.252", "255.255.255.252"));
	}
  
  /**
   * A fixed catalogue of GI versions, whose values follow the same dotted five-part form that the
   * image scan produces.
   */
  public void createGIHomeList()
  {
    this.gridInfraHomeList = new ArrayList<SelectItem>();
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.3", "11.2.0.3 BP3"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.4", "11.2.0.3 BP4"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.5", "11.2.0.3 BP5"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.6", "11.2.0.3 BP6"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.7", "11.2.0.3 BP7"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.8", "11.2.0.3 BP8"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.9", "11.2.0.3 BP9"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.10", "11.2.0.3 BP10"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.11", "11.2.0.3 BP11"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.12", "11.2.0.3 BP12"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.13", "11.2.0.3 BP13"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.14", "11.2.0.3 BP14"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.15", "11.2.0.3 BP15"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.16", "11.2.0.3 BP16"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.17", "11.2.0.3 BP17"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.18", "11.2.0.3 BP18"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.19", "11.2.0.3 BP19"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.20", "11.2.0.3 BP20"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.21", "11.2.0.3 BP21"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.22", "11.2.0.3 BP22"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.23", "11.2.0.3 BP23"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.24", "11.2.0.3 BP24"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.25", "11.2.0.3 BP25"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.26", "11.2.0.3 BP26"));

    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.1", "11.2.0.4 BP1"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.2", "11.2.0.4 BP2"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.3", "11.2.0.4 BP3"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.4", "11.2.0.4 BP4"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.5", "11.2.0.4 BP5"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.6", "11.2.0.4 BP6"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.7", "11.2.0.4 BP7"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.8", "11.2.0.4 BP8"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.9", "11.2.0.4 BP9"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.10", "11.2.0.4 BP10"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.11", "11.2.0.4 BP11"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.12", "11.2.0.4 BP12"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.13", "11.2.0.4 BP13"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.14", "11.2.0.4 BP14"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.15", "11.2.0.4 BP15"));

    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.1", "12.1.0.1 PSU1"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.2", "12.1.0.1 PSU2"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.3", "12.1.0.1 PSU3"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.4", "12.1.0.1 PSU4"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.5", "12.1.0.1 PSU5"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.6", "12.1.0.1 PSU6"));

    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.1", "12.1.0.2 DBBP1"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.2", "12.1.0.2 DBBP2"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.3", "12.1.0.2 DBBP3"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.4", "12.1.0.2 DBBP4"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.5", "12.1.0.2 DBBP5"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.6", "12.1.0.2 DBBP6"));
    
  }

  /**
   * Copies the grid list, so createGIHomeList must run first or this throws on a null list. Later
   * changes to either list do not affect the other.
   */
  public void createDBHomeList()
  {
    this.dbHomeList = new ArrayList<SelectItem>();
    this.dbHomeList.addAll(this.gridInfraHomeList);
   
  }
  
  /**
   *  set selectedServers cell Version from cell
   *   
   */ 
  
  public void setServerVersionFromCell()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      
    ps = repConn
        .prepareStatement(" select distinct p.property_value" 
             +"  from mgmt$target_flat_members t, mgmt_target_properties p"
             +"  where "
             +"   t.aggregate_target_name = ? "
             +"  and "
             +"   t.aggregate_target_type = ? "
             +"  and  "
             +"   t.member_target_type = 'oracle_exadata' "
             +"  and "
             +"   t.member_target_guid = p.target_guid "
             +"  and "
             +"   p.property_name = 'releaseVersion'" );

    ps.setString(1, this.getDbmName());
    
    ps.setString(2, this.getDbmType());
    rs = ps.executeQuery();
   
    ArrayList<String> versionResult = new ArrayList<String>();
    // The query already uses distinct, and the contains check additionally keeps only one copy of
    // each value.
    while (rs.next())
    {
      String version = rs.getString(1);
      if(!versionResult.contains(version))
      {
        versionResult.add(version);
      }
    }
   
    if(versionResult.size()==1)
    {
      for(Server server:this.selectedServers)
      {
        server.setServerVersion(versionResult.get(0));
      }
    }
    else if(versionResult.size() >1)
    {
      this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, this.msgBundle.getString("CELL_VERSION_MISMATCH_ERROR"), 
          this.msgBundle.getString("CELL_VERSION_MISMATCH_ERROR")));
    }
    
    }
    catch (Exception ex)
    {
      mLog.warning(ex.getMessage(), new Object[0]);
    }
 
  }
  
  /**
   * Find the serverVersion to start with
   * 
   */
  public void populateServerVersion()
  {
    // Asks each selected server for its image version over SSH. At the first server whose output
    // is missing or malformed, it falls back to the cell lookup and stops. Servers already handled
    // keep their SSH version unless the lookup finds exactly one cell version, which then
    // overwrites every server.
    try
    {
      for (Server server : this.selectedServers)
      {
        String targetName = server.getServerName();
        String targetType = getTargetType();
        TMAuthScheme authScheme = Util.getVpTMAuthScheme(server.getServerName(), server.getCredRef());
        String serverVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "imageinfo -version",
            "");
        if (serverVersionOutput != null)
        {
          // Output is trimmed before validation so a trailing newline does not make the last part
          // non-numeric.
          serverVersionOutput = serverVersionOutput.trim();
        }

        if (!isValidServerVersion(serverVersionOutput))
        {
          setServerVersionFromCell();
          return;
        }
        else
          server.setServerVersion(serverVersionOutput);
      }
    }
    catch (Exception ex)
    {
      setServerVersionFromCell();
      mLog.warning(ex.getMessage(), new Object[0]);
    }

  }

  private static boolean isValidServerVersion(String version)
  {

    if (version == null || version.length() == 0)
      return false;
    // The dot is escaped because split takes a regular expression, and a bare "." would match
    // every character.
    String vArray[] = version.split("\\.");
    if (vArray.length >= 4)
    {
      
      for (int i = 0; i < vArray.length; i++)
      {
        String currentV = vArray[i];
        if (!currentV.matches("\\d+"))
        {
          return false;
        }
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  //builds the GI/DB lists from the clone zip images on the first selected server
  public void createSoftwareVersionList()
  {
    // The super cluster case takes versions from Util instead of listing images over SSH.
    if (this.superClusterDBM)
    {
      createSuperClusterSoftwareVersionList();
    }
    else
    {
      this.dbHomeList = new ArrayList<SelectItem>();
      this.gridInfraHomeList = new ArrayList<SelectItem>();
      
      try
      {
        // Only the first selected server is inspected, so the list needs at least one entry. Both
        // lists are reset first, so a failure leaves them empty or partly filled.
        TMAuthScheme authScheme = Util.getVpTMAuthScheme(this.selectedServers.get(0).getServerName(), this.selectedServers.get(0).getCredRef());
        
        String targetType = getTargetType();
       
        String targetName = this.selectedServers.get(0).getServerName();
        
        // The grep output is scanned as one string, and each "zip" occurrence is treated as one
        // image.
        String dbVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "cd /EXAVMIMAGES/ ; ls *.zip | grep db-klone", "");
        String gridVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "cd /EXAVMIMAGES/ ; ls *.zip | grep grid-klone", "");
      
        int idx;
        // Each pass finds the next "zip" and takes the text after the last '-' before it. The
        // search resumes at idx + 3 so the same "zip" is not matched again.
        for (idx = dbVersionOutput.indexOf("zip", 0); idx != -1; idx = dbVersionOutput.indexOf("zip", idx + 3)) {
          int idx0 = dbVersionOutput.lastIndexOf('-', idx);
          if (idx0 == -1)
        	  continue;
          // The end index idx - 1 drops the '.' before "zip". For example "...-112034.zip" gives
          // "112034".
          String version = dbVersionOutput.substring(idx0+1,idx-1);
          // A single leading non-digit is stripped, so "v112034" becomes "112034". An empty
          // version here throws, and the catch below ends the whole scan.
          if (!Character.isDigit(version.charAt(0)))
            version = version.substring(1);

          if (version.startsWith("11203"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("11.2.0.3.0", "11.2.0.3.0"));
            else
              this.dbHomeList.add(new SelectItem("11.2.0.3." + version.substring(5), "11.2.0.3 BP" + version.substring(5)));
          }
          else if (version.startsWith("11204"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("11.2.0.4.0", "11.2.0.4.0"));
            else
              this.dbHomeList.add(new SelectItem("11.2.0.4." + version.substring(5), "11.2.0.4 BP" + version.substring(5)));
          }
          else if (version.startsWith("12101"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.1.0.1.0", "12.1.0.1.0"));
            else
              this.dbHomeList.add(new SelectItem("12.1.0.1." + version.substring(5), "12.1.0.1 PSU" + version.substring(5)));
          }
          else if (version.startsWith("12102"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
            else
              this.dbHomeList.add(new SelectItem("12.1.0.2." + version.substring(5), "12.1.0.2 DBBP" + version.substring(5)));
          }
          else if (version.startsWith("12201"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.2.0.1.0", "12.2.0.1.0"));
            else
              this.dbHomeList.add(new SelectItem("12.2.0.1." + version.substring(5), "12.2.0.1 DBBP" + version.substring(5)));
          }
          else
          {
            SelectItem newItem = generateItemToAdd(version);
            if (newItem != null)
              this.dbHomeList.add(newItem);
          }
        }

        // Grid images are parsed the same way as database images, so change both loops together.
        for (idx = gridVersionOutput.indexOf("zip", 0); idx != -1; idx = gridVersionOutput.indexOf("zip", idx + 3))
        {
          int idx0 = gridVersionOutput.lastIndexOf('-', idx);
          if (idx0 == -1)
        	  continue;
          String version = gridVersionOutput.substring(idx0+1,idx - 1);
          if (!Character.isDigit(version.charAt(0)))
            version = version.substring(1);

          if (version.startsWith("11203"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.3.0", "11.2.0.3.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.3." + version.substring(5), "11.2.0.3 BP" + version.substring(5)));
            }
          }
          else if (version.startsWith("11204"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.4.0", "11.2.0.4.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.4." + version.substring(5), "11.2.0.4 BP" + version.substring(5)));
            }
          }
          else if (version.startsWith("12101"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.1.0", "12.1.0.1.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.1." + version.substring(5), "12.1.0.1 PSU" + version.substring(5)));
            }
          }
          else if (version.startsWith("12102"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.2." + version.substring(5), "12.1.0.2 DBBP" + version.substring(5)));
            }
          }
          else if (version.startsWith("12201"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.2.0.1.0", "12.2.0.1.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.2.0.1." + version.substring(5), "12.2.0.1 DBBP" + version.substring(5)));
            }
          }
          else
          {
            SelectItem newItem = generateItemToAdd(version);
            if (newItem != null)
              this.gridInfraHomeList.add(newItem);
          }

        }

      }
      catch (Exception ex)
      {
        mLog.warning(ex.getMessage(), new Object[0]);
      }

    }
  }

  /**
   * Builds an item for a prefix without an explicit branch. The first two digits are the major
   * version and the next four digits give one part each. Returns null when fewer than six
   * characters are present, and the caller then skips the image.
   */
  private SelectItem generateItemToAdd(String version)
  {
    if (version == null || version.length() < 6)
    {
      mLog.severe("Unexpected version number: " + version + ". This version will not be added to the GI/DB selection list", new Object[0]);
      return null;
    }
    SelectItem itemToAdd = null;
    String majorV = version.substring(0, 2);
    // The "(?!^)" pattern splits between every character, so "2017" becomes "2","0","1","7".
    String minorArray[] = version.substring(2, 6).split("(?!^)");
    if (minorArray[3].equals("0"))
    {
      String verDisplayStr = majorV;
      for (int i = 0; i < 4; i++)
      {
        verDisplayStr += ("." + minorArray[i]);
      }
      itemToAdd = new SelectItem(verDisplayStr, verDisplayStr);

    }

    else
    {
      String baseStr = majorV;
      for (int i = 0; i < 3; i++)
      {
        baseStr += ("." + minorArray[i]);
      }
      String versionValue = baseStr + "." + version.substring(5);
      String verDisplayStr = baseStr + " DBBP" + version.substring(5);
      itemToAdd = new SelectItem(versionValue, verDisplayStr);
    }

    return itemToAdd;
  }

  /**
   * Values come straight from Util, and each one is used as both the value and the label.
   */
  private void createSuperClusterSoftwareVersionList()
  {
    this.dbHomeList = new ArrayList<SelectItem>();
    this.gridInfraHomeList = new ArrayList<SelectItem>();
    Set<String> gridInfraVersions = Util.getGridInfrastructureSoftwareCloneVersions("23");
    for (String version : gridInfraVersions)
    {
      this.gridInfraHomeList.add(new SelectItem(version, version));
    }
    Set<String> dbVersions = Util.getDatabaseSoftwareCloneVersions("23");
    for (String version : dbVersions)
    {
      this.dbHomeList.add(new SelectItem(version, version));
    }
  }
      
  /**
   * Reads the OS user's ids, groups and home directory over SSH into osInputBean.
   */
  public void populateUserInfo(String targetName,String password,String userName)
  {
    // The user name is single-quoted so the remote shell treats it as one literal argument.
    final String USER_GROUP_CMD = "id " + shellQuote(userName);
    final String USER_HOME_CMD  = "cd ~; pwd ";
    
    try{
      TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(targetName);
      sshHostInfo.setWrapForbidden(true);
      TMAuthScheme authScheme = new TMSSHPasswordAuthScheme(userName, password, sshHostInfo);
          
      String user = SshCommand.execSshCommand(targetName, "host", authScheme, USER_GROUP_CMD, "");
      //uid=1303(oracle) gid=55(oinstall) groups=1303(oracle)
      String userInfos [] = user.split(" ");
      if (userInfos.length >= 3){
        String uid = userInfos[0];
        // Each map holds one entry for uid and gid, so these loops set the user and the oinstall
        // group once.
        Map<String, String> map = getToken(uid);
        Set<String>  keySet    = map.keySet();
        Iterator<String> it    = keySet.iterator(); 
        while (it.hasNext()) {
          String username = it.next();
          String userid = map.get(username);
          osInputBean.setUserName(username);
          osInputBean.setUserID(userid);
        }
        //uid was processed
        String gid = userInfos[1];
        map    = getToken(gid);
        keySet = map.keySet();
        it     = keySet.iterator(); 
        while (it.hasNext()) {
          String groupname = it.next();
          String grouprid = map.get(groupname);
          osInputBean.setOinstallName(groupname);
          osInputBean.setOinstallID(grouprid);
        }
        //gid was processed
        String groups = userInfos[2];
        map    = getToken(groups);
        keySet = map.keySet();
        it     = keySet.iterator(); 
        while (it.hasNext()) {
          String groupname = it.next();
          String grouprid = map.get(groupname);
          
          // The oinstall group must be set before this loop runs. If several other groups exist,
          // the last one in HashMap iteration order becomes the dba group, and that order is not
          // defined.
          if (false == osInputBean.getOinstallName().equalsIgnoreCase(groupname))
          {
            osInputBean.setDbaName(groupname);
            osInputBean.setDbaID(grouprid);
          }
        }
      }
      //User name is processed
      String userHome = SshCommand.execSshCommand(targetName, "host", authScheme, USER_HOME_CMD, "");
      osInputBean.setHomeDir(userHome);
      

    } catch(Exception e){
      mLog.severe(e.getMessage(), e);
    }
 
  }
  /**
   * Wraps the value in single quotes and turns each embedded quote into '\'', so o'x becomes
   * 'o'\''x'. Null becomes an empty quoted argument.
   */
  private static String shellQuote(String value)
  {
    if (value == null)
      return "''";
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Parses a "key=id(name),id(name)" token into a name-to-id map. For example
   * "groups=1303(oracle),1001(dba)" gives {oracle=1303, dba=1001}. Null or empty input returns
   * null rather than an empty map. A text without '=' gives an empty map. An entry without "(" or
   * ")" throws.
   */
  public Map<String,String> getToken(String groupInfo)
  {
    Map<String,String> map = null;
  
    if(isNullOrEmpty(groupInfo)) 
      return map;
  
    map = new HashMap<String, String>();
    String groups [] = groupInfo.split("=");
  
    if (groups.length >= 2){
      String data = groups[1];
      String groupList [] = data.split(",");
      for (int index = 0; index < groupList.length; index++){
        String group = groupList[index];
        String groupId = group.substring(0, group.indexOf("("));
        String groupName = group.substring(group.indexOf("(")+1, group.indexOf(")"));
        // Duplicate names keep the last id seen.
        map.put(groupName, groupId);
      }
    }
  
    return map;
  }
       
  public void setVmList(ArrayList<VirtualMachine> vmList)
  {
    this.vmList = vmList;
  }

  public ArrayList<VirtualMachine> getVmList()
  {
    return this.vmList;
  }

  /**
   * Returns a view of every entry after the first, backed by vmList. It throws when vmList is null
   * or empty.
   */
  public Collection<VirtualMachine> getOtherVirtualMachines()
  {
    return this.vmList.subList(1, this.vmList.size());
  }
  
  public void setVmNumPerServer(int vmNumPerServer)
  {
    this.vmNumPerServer = (vmNumPerServer);
  }

  public int getVmNumPerServer()
  {
    return this.vmNumPerServer;
  }
  
  public void setAdminPrefix(String adminPrefix)
  {
    this.adminPrefix = adminPrefix;
  }
  
  public String getAdminPrefix()
  {
    return this.adminPrefix;
  }
  
  public void setAdminStartId(String adminStartId)
  {
    this.adminStartId = adminStartId;
  }
  
  public String getAdminStartId()
  {
    return this.adminStartId;
  }

    public void setAdminSuffix(String adminSuffix) {
        this.adminSuffix = adminSuffix;
    }

    public String getAdminSuffix() {
        return adminSuffix;
    }

    public void setClientPrefix(String clientPrefix) {
        this.clientPrefix = clientPrefix;
    }

    public String getClientPrefix() {
        return clientPrefix;
    }

    public void setClientStartId(String clientStartId) {
        this.clientStartId = clientStartId;
    }

    public String getClientStartId() {
        return clientStartId;
    }

    public void setClientSuffix(String clientSuffix) {
        this.clientSuffix = clientSuffix;
    }

    public String getClientSuffix() {
        return clientSuffix;
    }

    public void setPrivatePrefix(String privatePrefix) {
        this.privatePrefix = privatePrefix;
    }

    public String getPrivatePrefix() {
        return privatePrefix;
    }

    public void setPrivateStartId(String privateStartId) {
        this.privateStartId = privateStartId;
    }

    public String getPrivateStartId() {
        return privateStartId;
    }

    public void setPrivateSuffix(String privateSuffix) {
        this.privateSuffix = privateSuffix;
    }

    public String getPrivateSuffix() {
        return privateSuffix;
    }

    public void setVipPrefix(String vipPrefix) {
        this.vipPrefix = vipPrefix;
    }

    public String getVipPrefix() {
        return vipPrefix;
    }

    public void setVipStartId(String vipStartId) {
        this.vipStartId = vipStartId;
    }

    public String getVipStartId() {
        return vipStartId;
    }

    public void setVipSuffix(String vipSuffix) {
        this.vipSuffix = vipSuffix;
    }

    public String getVipSuffix() {
        return vipSuffix;
    }

    public void setClusterNetPrefix(String clusterNetPrefix) {
        this.clusterNetPrefix = clusterNetPrefix;
    }

    public String getClusterNetPrefix() {
        return clusterNetPrefix;
    }

    public void setClusterNetStartId(String clusterNetStartId) {
        this.clusterNetStartId = clusterNetStartId;
    }

    public String getClusterNetStartId() {
        return clusterNetStartId;
    }

    public void setClusterNetSuffix(String clusterNetSuffix) {
        this.clusterNetSuffix = clusterNetSuffix;
    }

    public String getClusterNetSuffix() {
        return clusterNetSuffix;
    }

    public void setStorageNetPrefix(String storageNetPrefix) {
        this.storageNetPrefix = storageNetPrefix;
    }

    public String getStorageNetPrefix() {
        return storageNetPrefix;
    }

    public void setStorageNetStartId(String storageNetStartId) {
        this.storageNetStartId = storageNetStartId;
    }

    public String getStorageNetStartId() {
        return storageNetStartId;
    }

    public void setStorageNetSuffix(String storageNetSuffix) {
        this.storageNetSuffix = storageNetSuffix;
    }

    public String getStorageNetSuffix() {
        return storageNetSuffix;
    }

    public void setIntwCtx(InterviewContext intwCtx) {
        this.intwCtx = intwCtx;
    }

    public InterviewContext getIntwCtx() {
        return intwCtx;
    }


    /**
     * Returns the start id moved forward by offset as a zero-padded string of the same width.
     */
    public String getCurrentId(String startId, int offset) {
        int newId = Integer.parseInt(startId) + offset;
        String result = Integer.toString(newId);
        // Keeps the width of the start id by left-padding with zeros, so "007" with offset 3 gives
        // "010" and "09" with offset 2 gives "11". A result longer than the start id is not
        // shortened. A non-numeric startId throws NumberFormatException to the caller.
        while (result.length() < startId.length()) {
            result = "0" + result;
        }
        return result;
    }

    public String incrementNumber(String num, int offset, boolean ipv6Mode) {
        try {
            // IPv6 groups are hex, so "ff" plus 1 gives "100", and IPv4 octets are decimal, so "9"
            // plus 2 gives "11". The result is neither range-checked nor padded, so "254" plus 3
            // gives "257" and stays unchecked here.
            int radix = ipv6Mode ? 16 : 10;
            int newNum = Integer.parseInt(num, radix) + offset;
            return Integer.toString(newNum, radix);
        } catch (NumberFormatException nexp) {
            return "";
        }
    }

    public String buildIP(String ip, int offset, boolean ipv6Mode) {
        String exp = ipv6Mode ? ":" : ".";
        int idx = ip.lastIndexOf(exp);
        if (idx == -1) {
            return "";
        }
        String newIP = ip.substring(0, idx + 1);
        newIP += incrementNumber(ip.substring(idx + 1), offset, ipv6Mode);
        return newIP;
    }

    /**
     * Checks the start ids, then fills the names and IPs of all other VMs from the first VM.
     * If the first VM's input is invalid, a warning message is shown instead.
     *
     * @param actionEvent the triggering action
     */
    public void populateNameIPFromFirstVM(ActionEvent actionEvent) {
        try {
            // Every start id used by the current network layout must parse and be non-negative
            // before any VM is touched. With a pkey configured the private id is not checked but
            // the cluster and storage ids are, and without one it is the other way round. A null
            // id also fails parsing and lands in the catch.
            if (Integer.parseInt(adminStartId) < 0 || Integer.parseInt(clientStartId) < 0 ||
                    Integer.parseInt(vipStartId) < 0 || (!vmCommonConfig.isPkeyConfigured() &&
                    Integer.parseInt(privateStartId) < 0) ||
                    (vmCommonConfig.isPkeyConfigured() && (Integer.parseInt(clusterNetStartId) < 0 ||
                            Integer.parseInt(storageNetStartId) < 0))) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msgBundle.getString("NEG_STARTID_WARNING"),
                                          null);
                return;
            }
        } catch (NumberFormatException ex) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING,
                                      msgBundle.getString("INVALID_STARTID_WARNING"), null);
            return;
        }
        // The first VM must be filled and validated before it is copied, because every later VM
        // takes its names and IPs from VM 0. Copying stops if VM 0 has any error.
        prepFirstVmNameIP();
        populateVmNameIP(vmList.get(0));
        String errMsg = checkVMInput(vmList.get(0));
        if (errMsg.length() < 1) {
            for (int i = 1; i < vmList.size(); i++) {
                vmList.get(i).setAdminPrefix(adminPrefix);
                vmList.get(i).setAdminStartId(getCurrentId(adminStartId, i));
                // A null suffix leaves whatever suffix that VM already had.
                if (adminSuffix != null) {
                    vmList.get(i).setAdminSuffix(adminSuffix);
                }
                vmList.get(i).setAdminIP(buildIP(vmList.get(0).getAdminIP(), i, IPV6DBM));
                vmList.get(i).setClientPrefix(clientPrefix);
                vmList.get(i).setClientStartId(getCurrentId(clientStartId, i));
                if (clientSuffix != null) {
                    vmList.get(i).setClientSuffix(clientSuffix);
                }
                vmList.get(i).setClientIP(buildIP(vmList.get(0).getClientIP(), i, IPV6DBM));
                vmList.get(i).setVipPrefix(vipPrefix);
                vmList.get(i).setVipStartId(getCurrentId(vipStartId, i));
                if (vipSuffix != null) {
                    vmList.get(i).setVipSuffix(vipSuffix);
                }
                vmList.get(i).setVipIP(buildIP(vmList.get(0).getVipIP(), i, IPV6DBM));
                if (vmCommonConfig.isPkeyConfigured()) {
                    vmList.get(i).setClusterNetPrefix(clusterNetPrefix);
                    vmList.get(i).setClusterNetStartId(getCurrentId(clusterNetStartId, i));
                    // An empty cluster or storage suffix is changed to "priv" on the bean itself,
                    // so the change outlives this call.
                    if (isNullOrEmpty(clusterNetSuffix)) {
                        clusterNetSuffix = "priv";
                    }
                    vmList.get(i).setClusterNetSuffix(clusterNetSuffix);
                    //increase the 4th byte of the IP address by 2 each time
                    int offset = 2;
                    // Cluster and storage IPs always step by 2 per VM and are always read as IPv4,
                    // even on an IPv6 machine. The first VM at .10 gives .12 and .14.
                    vmList.get(i).setClusterNet1Ip(buildIP(vmList.get(0).getClusterNet1Ip(), offset * i, false));
                    vmList.get(i).setStorageNetPrefix(storageNetPrefix);
                    vmList.get(i).setStorageNetStartId(getCurrentId(storageNetStartId, i));
                    if (isNullOrEmpty(storageNetSuffix)) {
                        storageNetSuffix = "priv";
                    }
                    vmList.get(i).setStorageNetSuffix(storageNetSuffix);
                    vmList.get(i).setStorageNet1Ip(buildIP(vmList.get(0).getStorageNet1Ip(), offset * i, false));
                } else {

                    // With active-active bonding each VM takes two private addresses, so the step
                    // is 2. Otherwise it is 1.
                    if (vmCommonConfig.isPrivateActiveActiveBonding()) {
                        if (privateSuffix == null) {
                            privateSuffix = "priv";
                        }
                        vmList.get(i).setPrivate1Ip(buildIP(vmList.get(0).getPrivate1Ip(), 2 * i, false));
                    } else {
                        vmList.get(i).setPrivate1Ip(buildIP(vmList.get(0).getPrivate1Ip(), i, false));
                    }
                    vmList.get(i).setPrivatePrefix(privatePrefix);
                    vmList.get(i).setPrivateStartId(getCurrentId(privateStartId, i));
                    if (privateSuffix != null) {
                        vmList.get(i).setPrivateSuffix(privateSuffix);
                    }
                }
            }
            // Expands the other VMs' panel and refreshes the component, so the copied values are
            // shown.
            expandOtherVM = true;
            AdfUtil.addPartialTarget("emT:i1");
        } else {
            String headerMsg = vmList.get(0).getHeaderText();
            // The messages are joined with "<br>", so the detail is wrapped as HTML for the
            // warning.
            errMsg = "<html><body>" + errMsg + "</body></html>";
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, headerMsg, errMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Returns an empty string when the VM is valid. Otherwise it returns one localized message per
     * problem, each ending in "<br>". The pkey setting decides whether the cluster and storage
     * networks or the private network are checked.
     */
    public String checkVMInput(VirtualMachine vm) {
        String result = "";
        if (vm.getAdminName() == null || vm.getAdminName().isEmpty()) {
            result += msgBundle.getString("EMPTY_ADMIN_NAME") + "<br>";
        }
        if (vm.getAdminIP() == null || vm.getAdminIP().isEmpty() || !Util.isValidIP(vm.getAdminIP())) {
            result += msgBundle.getString("INVALID_ADMIN_IP") + "<br>";
        }
        if (vm.getClientName() == null || vm.getClientName().isEmpty()) {
            result += msgBundle.getString("EMPTY_CLIENT_NAME") + "<br>";
        }
        if (vm.getClientIP() == null || vm.getClientIP().isEmpty() || !Util.isValidIP(vm.getClientIP())) {
            result += msgBundle.getString("INVALID_CLIENT_IP") + "<br>";
        }
        if (vm.getVipName() == null || vm.getVipName().isEmpty()) {
            result += msgBundle.getString("EMPTY_VIP_NAME") + "<br>";
        }
        if (vm.getVipIP() == null || vm.getVipIP().isEmpty() || !Util.isValidIP(vm.getVipIP())) {
            result += msgBundle.getString("INVALID_VIP") + "<br>";
        }
        if (vmCommonConfig.isPkeyConfigured()) {
            if (vm.getClusterNet1Name() == null || vm.getClusterNet1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_CLUSTER_NET_NAME") + "<br>";
            }
            if (vm.getClusterNet1Ip() == null || vm.getClusterNet1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getClusterNet1Ip())) {
                result += msgBundle.getString("INVALID_CLUSTER_NET_IP") + "<br>";
            }
            if (vm.getStorageNet1Name() == null || vm.getStorageNet1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_STORAGE_NET_NAME") + "<br>";
            }
            if (vm.getStorageNet1Ip() == null || vm.getStorageNet1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getStorageNet1Ip())) {
                result += msgBundle.getString("INVALID_STORAGE_NET_IP") + "<br>";
            }
        } else {
            if (vm.getPrivate1Name() == null || vm.getPrivate1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_PRIVATE_NAME") + "<br>";
            }
            if (vm.getPrivate1Ip() == null || vm.getPrivate1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getPrivate1Ip())) {
                result += msgBundle.getString("INVALID_PRIVATE_IP") + "<br>";
            }
        }
        return result;
    }

    /**
     * Copies the admin start id to every other network's start id, then refreshes the region that
     * shows them. Ids set earlier are overwritten.
     */
    public void populateStartId(ValueChangeEvent valueChangeEvent) {
        clientStartId = (String)valueChangeEvent.getNewValue();
        privateStartId = (String)valueChangeEvent.getNewValue();
        vipStartId = (String)valueChangeEvent.getNewValue();
        clusterNetStartId = (String)valueChangeEvent.getNewValue();
        storageNetStartId = (String)valueChangeEvent.getNewValue();
        AdfUtil.addPartialTarget("emT:sdh1");
    }

    public void setVmSize(int vmSize) {
        this.vmSize = vmSize;
    }

    public int getVmSize() {
        return vmSize;
    }

    public Collection<DiskGroup> getDgList() {
        return dgList;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }


    public void setDbmName(String dbmName) {
        this.dbmName = dbmName;
        // Once a machine name is supplied, the selector is hidden. Later null or empty names do
        // not show it again.
        if (dbmName != null && !dbmName.isEmpty()) {
            displayDBMSelector = false;
        }
    }

    public String getDbmName() {
        return dbmName;
    }

    public void setDbmType(String dbmType) {
        // Null is ignored, so the type keeps its default or its last value.
        if (dbmType != null) {
            this.dbmType = dbmType;
        }
    }

    public String getDbmType() {
        return dbmType;
    }

    /**
     * populate all available servers.
     *
     * When creating a cluster, the servers are read from the DB Machine; otherwise from the selected cluster.
     */
    public void populateAvailableServers() {
        availableServersList = new ArrayList<SelectItem>();
        availableServers = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // With createCluster the query is bound to the machine name and type. Otherwise it is
            // bound only to clusterName. Each query expects "server" and "emdurl" columns.
            if (createCluster) {
                String sqlStatement = getAvalailableServersFromDBMSQLStatement();
                ps = repConn.prepareStatement(sqlStatement);
                ps.setString(1, dbmName);
                ps.setString(2, dbmType);
            } else {
                ps = repConn.prepareStatement(getAvalailableServersFromClusterSQLStatement());
                ps.setString(1, clusterName);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                String server = rs.getString("server");
                String emdurl = rs.getString("emdurl");
                // The host name is replaced before the domain check, so both the list and
                // emdurlMap are keyed by the returned name.
                if (superClusterDBM) {
                    // on a SuperCluster, only 'Database Domains' can be selected
                    server = getVirtualPlatformHostname(server);
                    if (!isSuperClusterDatabaseDomain(server)) { // not a 'Database Domain', skip it
                        mLog.info("Skipping host for DB zones provisioning as it is not a Database Domain : " + server);
                        continue;
                    }
                }
                availableServers.add(server);
                // emdurlMap is never created here and must be set before this runs, or a
                // NullPointerException is thrown, which is not caught as a SQLException. A
                // duplicate name overwrites the earlier URL.
                emdurlMap.put(server, emdurl);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
        // add available servers to dropdown list
        for (String server : availableServers) {
            String label = server;
            if (superClusterDBM) {
                String parentServer = getParentContainerTargetName(server, "host", "oracle_si_server_map");
                parentServer = getShortServerName(parentServer);
                label = server + " (on " + parentServer + ")"; // display server as 'server (on parentServer)'
            }
            availableServersList.add(new SelectItem(server, label));
        }
    }

    public void populateAvailableCells() {
        availableCellsList = new ArrayList<SelectItem>();
        availableCells = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Cells are the 'oracle_exadata' members of the machine, ordered by name. Their URLs
            // go into the same emdurlMap as the servers.
            ps =
                repConn.prepareStatement("SELECT t.target_name as cell, t.emd_url as emdurl FROM mgmt$target_flat_members m, " +
                                         "mgmt$target t WHERE m.aggregate_target_name=? AND m.aggregate_target_type=? " +
                                         "AND m.member_target_type='oracle_exadata' AND m.member_target_guid = " +
                                         "t.target_guid ORDER BY cell");
            ps.setString(1, dbmName);
            ps.setString(2, dbmType);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cell = rs.getString("cell");
                String emdurl = rs.getString("emdurl");
                availableCells.add(cell);
                emdurlMap.put(cell, emdurl);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
        for (String cell : availableCells) {
            availableCellsList.add(new SelectItem(cell, cell));
        }
    }

    public List<SelectItem> getAvailableServersList() {
        return availableServersList;
    }

    /**
     * Shows the server shuttle only once the source chosen by createCluster, either the machine or
     * the cluster, is known.
     */
    public boolean isDisplayServerShuttle() {
        if (createCluster)
            return dbmName != null;
        else
            return clusterName != null;
    }

    public void populateDBMClusterList() {
        dbmClusterList = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Lists the distinct clusters that share at least one member target with the named
            // machine.
            ps =
                    repConn.prepareStatement("select distinct(m2.AGGREGATE_TARGET_NAME) from MGMT$TARGET_FLAT_MEMBERS " +
                                             "m1, MGMT$TARGET_FLAT_MEMBERS m2 where " +
                                             "m1.AGGREGATE_TARGET_NAME =? and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
                                             "and m2.AGGREGATE_TARGET_TYPE = 'cluster' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
            ps.setString(1, dbmName);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cluster = rs.getString(1);
                dbmClusterList.add(cluster);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public List<SelectItem> getAvailableCellsList() {
        return availableCellsList;
    }

    /**
     * Replaces selectedCells with the Exadata cells that back the ASM disk groups of clusterName.
     * On a SQL error the list is left partly filled or empty.
     */
    public void populateClusterCellList() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        selectedCells = new ArrayList<Cell>();
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Uses the positional bind ":1", which is bound by setString(1, ...).
            ps =
                    repConn.prepareStatement("select distinct(cellsrv.target_name) as cell " + "from gc$assoc_instances asmtoclus, mgmt_targets clus, gc_manageable_entities dskgrp, " +
                                             "gc$assoc_instances dskgrptocell,mgmt_targets cellsrv " +
                                             "where asmtoclus.assoc_type='runs_on_cluster' and asmtoclus.dest_me_guid = clus.target_guid and " +
                                             "clus.target_type = 'cluster' " + "and clus.target_name =:1 " +
                                             "and asmtoclus.source_me_guid = dskgrp.parent_me_guid and " +
                                             "dskgrp.entity_type = 'casm_diskgroup_component' and dskgrp.parent_me_type = 'osm_cluster' " +
                                             "and dskgrptocell.source_me_guid = dskgrp.entity_guid " +
                                             "and dskgrptocell.dest_me_guid = cellsrv.target_guid " +
                                             "and cellsrv.target_type = 'oracle_exadata' ");
            ps.setString(1, clusterName);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cell = rs.getString("cell");
                selectedCells.add(new Cell(cell));
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public void setSelectedServers(List selectedServersList) {
        this.selectedServers = selectedServersList;
    }

    public List getSelectedServers() {
        return selectedServers;
    }

    public void setSelectedCells(List selectedCellsList) {
        selectedCells = selectedCellsList;
    }

    public List getSelectedCells() {
        return selectedCells;
    }

    public void setSelectedServersList(List selectedServersList) {
        this.selectedServersList = selectedServersList;
    }

    /**
     * Created lazily, so callers never receive null.
     */
    public List getSelectedServersList() {
        if (selectedServersList == null)
            selectedServersList = new ArrayList<Server>();
        return selectedServersList;
    }

    public void setSelectedCellsList(List selectedCellsList) {
        this.selectedCellsList = selectedCellsList;
    }

    public List getSelectedCellsList()
    {
      // Created lazily so the page always gets a non-null list.
      if(this.selectedCellsList == null)
          this.selectedCellsList = new ArrayList();
     
      return selectedCellsList;
    }
     
    public void setMonitoringAgents(List<Agent> monitoringAgents){
        this.monitoringAgents = monitoringAgents;
    }

    public List<Agent> getMonitoringAgents(){
        return monitoringAgents;
    }
    
    /**
     * Requires setMonitoringAgents to have been called. A null list throws here.
     */
    public boolean isDisplayAgentCredTable()
    {
      return !monitoringAgents.isEmpty();
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setServerCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference ref = null;
      try
      {
        // A null reference GUID means the dialog produced a new credential that is not stored yet.
        // It is saved and committed before any target points at it. An existing reference is used
        // as it is.
        if(serverCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           ref = serverCredsSegmentBean.getCredentialReference();
           cs.saveCredentialReference(conn, ref);
           conn.commit();        
        }
        else
          ref = serverCredsSegmentBean.getCredentialReference();

        List<Server> serverList = null;
        // With "selected", getCredTableSelectedRowData returns null when the table is not bound.
        // The loop then throws, and the generic catch only logs it.
        if (setCredType.equals ("selected")) {
            serverList = getCredTableSelectedRowData (serverCredsTable);
        } else {
            serverList = selectedServers;
        }
        
        // Only DMOvsBasicCreds shows the OVS user name. Every other credential type shows the
        // generic saved-credentials label.
        String credType = ref.getCredential().getCredTypeName();
        for (Server s: serverList)
        {
          s.setCredRef (ref); 
          s.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          if (credType.equals ("DMOvsBasicCreds")) {
            String username = new String(ref.getCredential().getAttributeValue("OVSUsername"));
            s.setCredDisplayText(username + "/" + "******");      
          } else {
            s.setCredDisplayText(getSavedCredentialsLabel());
          }
        }
      } catch (EMCredentialException emce)
      {
         mLog.severe(emce.getMessage(), emce);
         FacesContext context = FacesContext.getCurrentInstance();
         FacesMessage fMessage = new FacesMessage();
         StringBuffer sb = new StringBuffer();   
         sb.append("<html><body>");
         sb.append(emce.getMessage(NLSUtil.getClientLocale()));
         sb.append("<br><br>");
         sb.append("</body></html>");
         fMessage.setDetail(sb.toString());

         if (emce.isWarning())
         { 
           fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
           mLog.warning(emce.getMessage(), emce);
         } else {

            fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            mLog.severe(emce.getMessage(), emce);
         }  
         context.addMessage(null, fMessage);
         return;
       } catch (Exception e)
       {
          mLog.severe(e.getMessage(), e);
       }

       // Re-renders the server credentials table so the new credential text and the "not tested"
       // status appear.
       AdfUtil.addPartialTarget("emT:t1");
      
    }
  }
    
  public void setCellCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference cellCredRef = null;
      try
      {
        List<Cell> cellList = null;
        if (setCredType.equals ("selected")) {
            cellList = getCredTableSelectedRowData (cellCredsTable);
        } else {
            cellList = selectedCells;
        }
        
        if(cellCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           cellCredRef = cellCredsSegmentBean.getCredentialReference();
           // The first cell's monitor type decides how the credential is saved for the whole list.
           // The cells are therefore expected to share one monitor type. An empty list throws
           // here, and the generic catch below only logs it.
           String cellMonitorType = cellList.get(0).getMonitorType();
           // With a monitor type other than CellCLI or RESTfulAPI, nothing is saved and the
           // unsaved reference is still assigned to the cells.
           if(cellMonitorType.equalsIgnoreCase("CellCLI"))
           {
             cs.saveCredentialReference(conn, cellCredRef);
             conn.commit();        
           }
           else if(cellMonitorType.equalsIgnoreCase("RESTfulAPI"))
           {
             // RESTful monitoring needs ExaCLI credentials: copy the entered user and password into a new ExaCLI credential
             String username = new String(cellCredRef.getCredential().getAttributeValue("ExaUserName"));
             String password = new String(cellCredRef.getCredential().getAttributeValue("ExaPassword"));
             ArrayList<EMCredentialAttribute> credentialAttrributes = new ArrayList<EMCredentialAttribute>();
             credentialAttrributes.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIUserName", username.toCharArray()));
             credentialAttrributes.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIPassword", password.toCharArray()));
             EMCredential exacliCreds = EMCredentialObjectFactory.createCredential("oracle_exadata", "ExaCLICred", credentialAttrributes);
             EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
             info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
             info.setCredName(cellCredsSegmentBean.getEmCredsSegmentBean().getNewcredname());
             // For RESTful monitoring the reference entered in the dialog is replaced by a new
             // global ExaCLICred reference named after the dialog's new credential name. The loop
             // below therefore reads "ExaCLIUserName", not "ExaUserName".
             cellCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(exacliCreds, info, null, null);
             cs.saveCredentialReference(conn, cellCredRef);
             conn.commit();
           }                
        }
        else
          cellCredRef = cellCredsSegmentBean.getCredentialReference();

        for (Cell c: cellList)
        {
          String username = "";
          
          c.setCredRef (cellCredRef);
          String credType = cellCredRef.getCredential().getCredTypeName();
          if(credType.equalsIgnoreCase("ExaCreds"))
            username = new String(cellCredRef.getCredential().getAttributeValue("ExaUserName"));
          else if(credType.equalsIgnoreCase("ExaCLICred"))
            username = new String(cellCredRef.getCredential().getAttributeValue("ExaCLIUserName"));

          c.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          c.setCredDisplayText(username + "/" + "******");
        }
      }
      catch (EMCredentialException emce)
      {
        mLog.severe(emce.getMessage(), emce);
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(emce.getMessage(NLSUtil.getClientLocale()));
        sb.append("<br><br>");
        sb.append("</body></html>");
        fMessage.setDetail(sb.toString());

        if(emce.isWarning())
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
          mLog.warning(emce.getMessage(), emce);
        } 
        else
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
          mLog.severe(emce.getMessage(), emce);
        }

        context.addMessage(null, fMessage);
        return;
      }
      catch (Exception e)
      {
        mLog.severe(e.getMessage(), e);
      }
      // Re-renders the cell credentials table.
      AdfUtil.addPartialTarget("emT:t2");
    }
  }
  
  
  public void setAgentCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference ref = null;
      try
      {
        if(agentCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           ref = agentCredsSegmentBean.getCredentialReference();
           cs.saveCredentialReference(conn, ref);
           conn.commit();        
        }
        else
          ref = agentCredsSegmentBean.getCredentialReference();

        List<Agent> agentList = null;
        if (setCredType.equals ("selected")) {
            agentList = getCredTableSelectedRowData (cellMonAgentCredsTable);
        } else {
            agentList = monitoringAgents;
        }
 
          
        for (Agent ag: agentList)
        {
          ag.setCredRef (ref);
          ag.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          // The agent credential is assumed to carry a "HostUserName" attribute. A credential
          // without it fails here and is only logged by the generic catch.
          String username = new String(ref.getCredential().getAttributeValue("HostUserName"));
          ag.setCredDisplayText(username + "/" + "******");
        }
      }
      catch (EMCredentialException emce)
      {
        mLog.severe(emce.getMessage(), emce);
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(emce.getMessage(NLSUtil.getClientLocale()));
        sb.append("<br><br>");
        sb.append("</body></html>");
        fMessage.setDetail(sb.toString());

        if(emce.isWarning())
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
          mLog.warning(emce.getMessage(), emce);
        } 
        else
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
          mLog.severe(emce.getMessage(), emce);
        }

        context.addMessage(null, fMessage);
        return;
      }
      catch (Exception e)
      {
        mLog.severe(e.getMessage(), e);
      }
      // Re-renders the monitoring agent credentials table.
      AdfUtil.addPartialTarget("emT:t3");
    }
  }


    public void setServerCredsTable(RichTable serverCredsTable) {
        this.serverCredsTable = serverCredsTable;
    }

    public RichTable getServerCredsTable() {
        return serverCredsTable;
    }

    public void setCellCredsTable(RichTable cellCredsTable) {
        this.cellCredsTable = cellCredsTable;
    }

    public RichTable getCellCredsTable() {
        return cellCredsTable;
    }

    public void setCellMonAgentCredsTable(RichTable cellMonAgentCredsTable) {
        this.cellMonAgentCredsTable = cellMonAgentCredsTable;
    }

    public RichTable getCellMonAgentCredsTable() {
        return cellMonAgentCredsTable;
    }
    
    /**
     * Returns the row data of every selected row, or null when the table is not bound. This moves
     * the table's current row to the last selected key as a side effect.
     */
    public List getCredTableSelectedRowData(RichTable table)
    {
        if (table != null)       
        {
            List selectedRows = new ArrayList();      
            // get the selectedRowKeys and add them to the list
            RowKeySet selectedRowKeys = table.getSelectedRowKeys();
            Iterator i = selectedRowKeys.iterator();
            while(i.hasNext()) 
            {                
                Object rowKey = i.next();
                table.setRowKey(rowKey);
                selectedRows.add(table.getRowData());
            }
            return selectedRows;
        }
        else 
             return null;
    }

  /**
   * Runs "perl -e exit 0" on the target through the agent, so a success shows the credential can
   * start a process there. The result is the localized FAILED or SUCCEEDED text, except that an
   * exception returns the literal "Failed". Callers must therefore compare against the localized
   * SUCCEEDED string.
   */
  public String validateCreds(String hostname, String emdurl, TMAuthScheme authScheme) {

        // runs a trivial perl command through the agent to check that the credentials work
        try {
            TMClientFactory cf = TMClientFactory.getDefaultTMClientFactory();
            TMClient tmClient = cf.getTMClient (emdurl);
            tmClient.setTargetContext (
                TMClientFactory.getAgentTargetID (emdurl));
            TMUserDefinedOperation operation =
                new TMUserDefinedOperation ("perl", null);
            operation.setInput ("-e exit 0");
            TMOperationInput opInput = operation.input();
            TMOperationOutput opOutput = operation.output();
            TMOperationStatus status = tmClient.performOperation (
                operation, authScheme, opInput, opOutput);
            // Any status other than SUCCEEDED counts as a failure.
            if (status != TMOperationStatus.SUCCEEDED)
                return  msgBundle.getString("FAILED");
            else 
                return  msgBundle.getString("SUCCEEDED");
        } catch (Exception e) {
                mLog.severe(e.getMessage(), e);
                return "Failed";
        }
    }


    public void testCredsOnAllServersListener(ActionEvent ae) {
        testCredsOnAllServers();
    }
    /**
     * Returns true only if every selected server's credential tests successfully. An empty list
     * returns true. Each server's status text is updated as it goes.
     */
    public boolean testCredsOnAllServers() {       

        TMAuthScheme   authScheme  = null;
        boolean result = true;
        for (Server s: selectedServers)
        {
            String hostname = s.getServerName();
            String emdurl = s.getEmdUrl();
            EMCredentialReference credref = s.getCredRef();
            // Reset on every pass so that one server's scheme cannot be reused for the next one.
            authScheme = null;
            try {
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if (credType.equals ("DMOvsBasicCreds")) {
                    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(hostname);
                    sshHostInfo.setWrapForbidden (true);    
                    authScheme = new TMSSHPasswordAuthScheme(new 
                        String(emc.getAttributeValue ("OVSUsername")), 
                        new String (emc.getAttributeValue ("OVSPassword")), 
                        sshHostInfo);
                } else if (credType.equals ("DMOvsSshKeyCreds")) {
                    authScheme = new TMSSHKeysAuthScheme(new 
                        String(emc.getAttributeValue ("OVSUsername")), 
                        new String (emc.getAttributeValue ("SshPrivateKey")),
                        new String (emc.getAttributeValue ("SshPublicKey")));
                } else if (credType.equals ("HostCreds")) {
                    authScheme = new TMNativeAgentAuthScheme(new 
                        String(emc.getAttributeValue ("HostUserName")), 
                        new String (emc.getAttributeValue ("HostPassword")), 
                        null);
                }
            } catch (Exception ex) {
                mLog.warning(ex.getMessage(), ex);
            }
            if (authScheme == null) {
                s.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                result = false;
            } else {
                String authStatus = validateCreds (hostname, emdurl,
                    authScheme);
                s.setTestCredStatus(authStatus);
                if (!authStatus.equals (msgBundle.getString("SUCCEEDED")))
                    result = false;
            }
        }
        return result;
    }
 

    public void testCredsOnAllAgentsListener(ActionEvent ae) {
        testCredsOnAllAgents();
    }
    /**
     * Returns true only if every monitoring agent's credential tests as SUCCESS. Agents with no
     * credential are marked CRED_NOT_SET and count as failures.
     */
    public boolean testCredsOnAllAgents() {     
        boolean result = true;
        for (Agent ag: monitoringAgents)
        {
            String emdurl = ag.getEmdUrl();
            EMCredentialReference credref = ag.getCredRef();
            if (credref == null) {
                ag.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                result = false;
                continue;
            }
                
            try {
                TestDiscoveryTargetCreds.TestCredsOperationStatus status = 
                    TestDiscoveryTargetCreds.testCredsOnLocalHostAsync (
                    emdurl, credref);
                // Every status other than SUCCESS, including non-final ones, is reported as
                // FAILED.
                if (status != 
                    TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS) {
                    ag.setTestCredStatus (msgBundle.getString("FAILED"));
                    result = false; // in case of failure
                } else {
                    ag.setTestCredStatus (msgBundle.getString("SUCCEEDED"));
                }
            } catch (Exception ex) {
                mLog.severe(ex.getMessage(), ex);
                result = false;
                ag.setTestCredStatus (msgBundle.getString("FAILED"));
            }
        }
        return result;
    }
   
    public void testCredsOnAllCellsListener(ActionEvent ae) {
        testCredsOnAllCells();
    }
    /**
     * Tests each selected cell according to its monitor type. CellCLI cells are tested over SSH
     * with ExaCreds. RESTfulAPI cells are tested through their monitoring agent with ExaCLICred.
     * Cells of any other monitor type get no status and do not affect the result.
     */
    public boolean testCredsOnAllCells() {       

        TMAuthScheme   authScheme  = null;
        boolean result = true;
        for (Cell c: selectedCells)
        {
            String cellname = c.getCellName();
            String emdurl = c.getEmdUrl();
            String monitorType = c.getMonitorType();
            EMCredentialReference credref = c.getCredRef();
            authScheme = null;

            if(monitorType.equals("CellCLI"))
            {
              try {
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if (credType.equals ("ExaCreds")) {
                  TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(cellname);
                  sshHostInfo.setWrapForbidden (true);    
                  authScheme = new TMSSHPasswordAuthScheme(new 
                      String(emc.getAttributeValue ("ExaUserName")), 
                      new String (emc.getAttributeValue ("ExaPassword")), 
                      sshHostInfo);
                } else {
                  c.setTestCredStatus (msgBundle.getString("EXA_CRED_TYPE_NEEDED"));
                  result = false;                
                  continue;
                }
              } catch (Exception ex) {
                  mLog.warning(ex.getMessage(), ex);
              }
              if (authScheme == null) {
                  c.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                  result = false;
              } else {
                  String authStatus = validateCreds (cellname, emdurl,
                      authScheme);
                  c.setTestCredStatus(authStatus);
                  if (!authStatus.equals (msgBundle.getString("SUCCEEDED")))
                      result = false;
              }
            }
            else if (monitorType.equals ("RESTfulAPI"))
            {
              // The RESTful test runs through the cell's monitoring agent, so that agent's
              // credential must be set before the cell can be tested.
              if(c.getCellMonAgent().getCredRef() == null)
              {
                c.setTestCredStatus (msgBundle.getString("AGENT_CRED_NOT_SET"));
                result = false;
                continue;
              }

              String user = "";
              String pwd = "";
              try {
                // The agent's credential authenticates the operation on the agent host. The cell's
                // ExaCLI user and password are passed separately to the REST test.
                authScheme = c.getCellMonAgent().getCredRef().getTMAuthScheme(emdurl);
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if(credType.equals("ExaCLICred"))
                {
                  user = new String(emc.getAttributeValue("ExaCLIUserName"));
                  pwd = new String (emc.getAttributeValue("ExaCLIPassword"));
                }
                else
                {
                  c.setTestCredStatus(msgBundle.getString("EXACLI_CRED_TYPE_NEEDED"));
                  result = false;
                  continue;
                }               
              } catch (Exception ex) {
                  mLog.warning(ex.getMessage(), ex);
              }
              // An exception while reading the credential leaves the user and password empty, so
              // it ends up here as CRED_NOT_SET.
              if (authScheme == null || isNullOrEmpty(user) || isNullOrEmpty(pwd)) 
              {
                  c.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                  result = false;
              } 
              else
              {
                  // The REST test call fills this list with failure details, but only the returned
                  // status decides the result shown.
                  List<String> failureReason = new ArrayList<String>();
                  Map<String, String> cellProps = DbMachineUtil.getCellPropsForRestAPI(cellname);
                  TestDiscoveryTargetCreds.TestCredsOperationStatus status = 
                  DbMachineUtil.testCredOnCellByRestAPI(cellname, user, pwd, emdurl, authScheme, failureReason, cellProps);
                  if (status != TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)
                  {
                    c.setTestCredStatus(msgBundle.getString("FAILED"));
                    result = false;
                  }
                  else {
                      c.setTestCredStatus(msgBundle.getString("SUCCEEDED"));
                  }
              }                
            }
        }
        return result;
    }

    public int getVmMinCPU() 
    {
        return vmMinCPU;
    } 

    public int getVmMaxCPU() 
    {
        return vmMaxCPU;
    }

    public int getVmMinDisk()
    {
        return vmMinDisk;
    }

    public int getVmMaxDisk()
    {
        return vmMaxDisk;
    }
	
	public void setVM_SMALL_CPU(int VM_SMALL_CPU) {
        vmSmallCPU = VM_SMALL_CPU;
    }

    public int getVM_SMALL_CPU() {
        return vmSmallCPU;
    }

    public void setVM_SMALL_MEMORY(int VM_SMALL_MEMORY) {
        vmSmallMemory = VM_SMALL_MEMORY;
    }

    public int getVM_SMALL_MEMORY() {
        return vmSmallMemory;
    }

    public void setVM_SMALL_DISK(int VM_SMALL_DISK) {
        vmSmallDisk = VM_SMALL_DISK;
    }

    public int getVM_SMALL_DISK() {
        return vmSmallDisk;
    }

    public void setVM_MEDIUM_CPU(int VM_MEDIUM_CPU) {
        vmMediumCPU = VM_MEDIUM_CPU;
    }

    public int getVM_MEDIUM_CPU() {
        return vmMediumCPU;
    }

    public void setVM_MEDIUM_MEMORY(int VM_MEDIUM_MEMORY) {
        vmMediumMemory = VM_MEDIUM_MEMORY;
    }

    public int getVM_MEDIUM_MEMORY() {
        return vmMediumMemory;
    }

    public void setVM_MEDIUM_DISK(int VM_MEDIUM_DISK) {
        vmMediumDisk = VM_MEDIUM_DISK;
    }

    public int getVM_MEDIUM_DISK() {
        return vmMediumDisk;
    }

    public void setVM_LARGE_CPU(int VM_LARGE_CPU) {
        vmLargeCPU = VM_LARGE_CPU;
    }

    public int getVM_LARGE_CPU() {
        return vmLargeCPU;
    }

    public void setVM_LARGE_MEMORY(int VM_LARGE_MEMORY) {
        vmLargeMemory = VM_LARGE_MEMORY;
    }

    public int getVM_LARGE_MEMORY() {
        return vmLargeMemory;
    }

    public void setVM_LARGE_DISK(int VM_LARGE_DISK) {
        vmLargeDisk = VM_LARGE_DISK;
    }

    public int getVM_LARGE_DISK() {
        return vmLargeDisk;
    }
    
    public String getVMSizeTextExtend() {
    	String textExtend;
    	// The SuperCluster text shows CPU and extra storage space, while other systems show CPU
    	// and memory, matching getVMSizeText.
    	if (superClusterDBM) {
    		String[] para = { Integer.toString(vmCommonConfig.getNumCpu()),
  				  Integer.toString(vmCommonConfig.getVgExaDbExtraSpace())};
            textExtend = MessageFormat.format(msgBundle.getString("CPU_CORES_STORAGE_NUMBER"),para);
        } else {
        	String[] para = { Integer.toString(vmCommonConfig.getNumCpu()),
					  Integer.toString(vmCommonConfig.getMemSizeGb())};
        	textExtend = MessageFormat.format(msgBundle.getString("CPU_MEMORY"),para);
        }
    	return textExtend;
    }
    
    public String getDNSExtend() {
        // A null DNS or NTP entry shows up as the text "null" in the joined string.
        return dns1 + " " + dns2 + " " +dns3;
    }
    
    public String getNTPExtend() {
        return ntp1 + " " + ntp2 + " " + ntp3;
    }

    public String getVMSizeText() {
        int cpu;
        int memory;
        int disk;
        switch (vmSize) {
        case 2:
            cpu = vmMediumCPU;
            memory = vmMediumMemory;
            disk = vmMediumDisk;
            // The VM memory is in GB, and the host memory is set in MB: 32 GB gives 32768. Every
            // case sets it, since this getter is the place where the size choice reaches the
            // database bean.
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;

        case 3:
            cpu = vmLargeCPU;
            memory = vmLargeMemory;
            disk = vmLargeDisk;
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;
        // Any vmSize other than 2 or 3, including an unknown value, falls back to the small
        // profile.
        default:
            cpu = vmSmallCPU;
            memory = vmSmallMemory;
            disk = vmSmallDisk;
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;
        }

        String text;
        if (superClusterDBM) {
        	String[] para = { Integer.toString(cpu), Integer.toString(disk)};
        	text = MessageFormat.format(msgBundle.getString("CPU_CORES_STORAGE_NUMBER"),para);
        	
        	// host memory is taken from the total memory of the sample VM host, when known
        	int totalMemMB = getHostTotalMemoryMB(sampleVmHost);
        	if (totalMemMB > 0) {
        		initialDbInputBean.setTotalHostMemory(totalMemMB);
        	}
        	
        } else {
        	String[] para = { Integer.toString(cpu), Integer.toString(memory)};
        	text = MessageFormat.format(msgBundle.getString("CPU_MEMORY"),para);
        }
        
        return text;
    }
    
    /**
     * return listener of the customize size dialog; refreshes the size text on OK
     * 
     * @param dialogEvent
     */
    public void customizeSizeDlgReturnListener(DialogEvent dialogEvent) {
    	// Only OK refreshes the size text component; a cancel leaves the page as it was.
    	if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.addPartialTarget("emT:ot1");
		}
    }
    
    public void prepFirstVmNameIP() {
    	// Assumes vmList is non-empty. Only the first VM gets the bean-level prefix, start id and
    	// suffix, and the others keep whatever they already hold.
    	VirtualMachine vm = vmList.get(0);
    	// admin prefix and suffix default is ""
    	if (adminPrefix == null)
    		adminPrefix = "";
    	if (adminSuffix == null)
    		adminSuffix = "";
    	// client prefix and suffix default is ""
    	if (clientPrefix == null)
    		clientPrefix = "";
    	if (clientSuffix == null)
    		clientSuffix = "";
    	// vip prefix and suffix default is ""
    	if (vipPrefix == null)
    		vipPrefix = "";
    	if (vipSuffix == null)
    		vipSuffix = "";
    	// Without a pkey, names use the single private network. With a pkey, they use a cluster
    	// and storage network pair instead, and the other set is never copied.
    	if (vmCommonConfig.isPkeyConfigured() == false) {
    		// private prefix and suffix default is ""
        	if (privatePrefix == null)
        		privatePrefix = "";
        	if (privateSuffix == null)
        		privateSuffix = "";
        	
    		// suffix default is "priv" for bonded private network
        	if (vmCommonConfig.isPrivateActiveActiveBonding() && 
        			isNullOrEmpty(privateSuffix)) {
        		privateSuffix = "priv";
        	}

            vm.setPrivatePrefix(privatePrefix);
            vm.setPrivateStartId(privateStartId);
            vm.setPrivateSuffix(privateSuffix);
    	} else {
    		// clusterNetPrefix default is empty, clusterNetSuffix default is "priv"
    		if (clusterNetPrefix == null)
    			clusterNetPrefix = "";
    		// Unlike the prefixes, an empty suffix also gets the default, not just a null one.
    		if (isNullOrEmpty(clusterNetSuffix))
    			clusterNetSuffix = "priv";
    		
    		// storageNetPrefix default is empty, storageNetSuffix default is "priv"
    		if (storageNetPrefix == null)
    			storageNetPrefix = "";
    		if (isNullOrEmpty(storageNetSuffix))
    			storageNetSuffix = "priv";

    		vm.setClusterNetPrefix(clusterNetPrefix);
    		vm.setClusterNetStartId(clusterNetStartId);
    		vm.setClusterNetSuffix(clusterNetSuffix);
    		
    		vm.setStorageNetPrefix(storageNetPrefix);
    		vm.setStorageNetStartId(storageNetStartId);
    		vm.setStorageNetSuffix(storageNetSuffix);
    	}
    	
        vm.setAdminPrefix(adminPrefix);
        vm.setAdminStartId(adminStartId);
        vm.setAdminSuffix(adminSuffix);
        vm.setClientPrefix(clientPrefix);
        vm.setClientStartId(clientStartId);
        vm.setClientSuffix(clientSuffix);
        
        vm.setVipPrefix(vipPrefix);
        vm.setVipStartId(vipStartId);
        vm.setVipSuffix(vipSuffix);
    }
    
    /**
     * set bonded private1, private2 interface name and IP
     * name is prefix + startID + suffix + 1/2 + domain
     * IP is buildIP;
     * @param vm
     */
    public void setBondedPrivNameIP(VirtualMachine vm) {
    	// A blank suffix is replaced on the VM itself, so the stored value changes as well as the
    	// built names.
    	String vmSuffix = vm.getPrivateSuffix();
    	if (isNullOrEmpty(vmSuffix)) 
    		vm.setPrivateSuffix("priv");
    	
    	// For example, prefix "db", start id "01" and suffix "priv" give "db01priv1." +
    	// privateDomain, and "db01priv2." for the second interface.
    	vm.setPrivate1Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
    			vm.getPrivateSuffix() + "1." + privateDomain);
    	vm.setPrivate2Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
    			vm.getPrivateSuffix() + "2." + privateDomain);
    	
    	// The second IP is built from the first with an offset of 1 only when the first is valid.
    	// Otherwise the second IP is left as it is.
    	if (Util.isValidIP(vm.getPrivate1Ip())) {
    		vm.setPrivate2Ip(buildIP(vm.getPrivate1Ip(), 1, false));
    	}
    }
    
    /**
     * populate admin/client/vip/private interface name and IP
     * name is prefix + startID + suffix + domain
     * IP is buildIP() function
     * 
     * @param vm
     */
    public void populateVmNameIP(VirtualMachine vm) {
    	// A null part is concatenated as the text "null", so prepFirstVmNameIP should run first to
    	// default the prefixes and suffixes.
    	vm.setAdminName(vm.getAdminPrefix() + vm.getAdminStartId() + 
    			vm.getAdminSuffix() + "." + adminDomain);
        vm.setClientName(vm.getClientPrefix() + vm.getClientStartId() + 
        		vm.getClientSuffix() + "." + clientDomain);
        // The VIP shares the client domain, since there is no separate VIP domain.
        vm.setVipName(vm.getVipPrefix() + vm.getVipStartId() + 
        		vm.getVipSuffix() + "." + clientDomain);
        
        if (vmCommonConfig.isPkeyConfigured()) {
        	String vmCluSuffix = vm.getClusterNetSuffix();
        	if (isNullOrEmpty(vmCluSuffix)) 
        		vm.setClusterNetSuffix("priv");
        	
        	vm.setClusterNet1Name(vm.getClusterNetPrefix() + vm.getClusterNetStartId() + 
        			vm.getClusterNetSuffix() + "1." + clusterNetDomain);
        	vm.setClusterNet2Name(vm.getClusterNetPrefix() + vm.getClusterNetStartId() + 
        			vm.getClusterNetSuffix() + "2." + clusterNetDomain);

        	if (Util.isValidIP(vm.getClusterNet1Ip())) {
        		vm.setClusterNet2Ip(buildIP(vm.getClusterNet1Ip(), 1, false));
        	}
        	
        	String vmStrSuffix = vm.getStorageNetSuffix();
        	if (isNullOrEmpty(vmStrSuffix)) 
        		vm.setStorageNetSuffix("priv");
        	
        	vm.setStorageNet1Name(vm.getStorageNetPrefix() + vm.getStorageNetStartId() + 
        			vm.getStorageNetSuffix() + "1." + storageNetDomain);
        	vm.setStorageNet2Name(vm.getStorageNetPrefix() + vm.getStorageNetStartId() + 
        			vm.getStorageNetSuffix() + "2." + storageNetDomain);
        	
        	if (Util.isValidIP(vm.getStorageNet1Ip())) {
        		vm.setStorageNet2Ip(buildIP(vm.getStorageNet1Ip(), 1, false));
        	}
        	
        } else if (vmCommonConfig.isPrivateActiveActiveBonding()){
        	setBondedPrivNameIP(vm);
        } else {
        	// The unbonded private network gets one name with no "1"/"2" marker, and its IP is not
        	// derived.
        	vm.setPrivate1Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
        			vm.getPrivateSuffix() + "." + privateDomain);
        }
    }

    /**
     * function to populate names and IPs of all VM's
     */
    public void populateAllVmNameIP() {
    	for (int i=0; i<vmList.size(); i++) {
    		populateVmNameIP(vmList.get(i));
    	}
    }
    
    /**
     * check if the hostname resolves to the IP address given in the input
     * 
     * @param vm
     */
    public boolean validateIP(VirtualMachine vm) {
    	// Each of the admin, VIP and client names is checked in its own try block, so one failure
    	// does not stop the others. A mismatch overwrites the entered IP with the resolved one and
    	// marks the check false with an info icon, but it does not make the method return false.
    	// Only a lookup that throws does that.
    	boolean result = true;
    	try {
    		// A name or IP that is null skips the check and leaves the flag as it was.
    		if (vm.getAdminName() != null && vm.getAdminIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getAdminName());
    			String resolvedIP = address.getHostAddress();
    			
    			if (!resolvedIP.equals(vm.getAdminIP())) {
    				vm.setAdminIP(resolvedIP);
    				vm.setAdminIPCheck(false);
    				vm.setAdminIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setAdminIPCheckIcon("info");
    			}
    			else
    				vm.setAdminIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setAdminIPCheck(false);
    		vm.setAdminIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setAdminIPCheckIcon("warning");
    		result = false;
    	}
    	
    	try {
    		if (vm.getVipName() != null && vm.getVipIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getVipName());
    			String resolvedIP = address.getHostAddress();

    			if (!resolvedIP.equals(vm.getVipIP())) {
    				vm.setVipIP(resolvedIP);
    				vm.setVipIPCheck(false);
    				vm.setVipIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setVipIPCheckIcon("info");
    			}
    			else
    				vm.setVipIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setVipIPCheck(false);
    		vm.setVipIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setVipIPCheckIcon("warning");
    		result = false;
    	}
    	
    	try {
    		if (vm.getClientName() != null && vm.getClientIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getClientName());
    			String resolvedIP = address.getHostAddress();

    			if (!resolvedIP.equals(vm.getClientIP())) {
    				vm.setClientIP(resolvedIP);
    				vm.setClientIPCheck(false);
    				vm.setClientIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setClientIPCheckIcon("info");
    			}
    			else
    				vm.setClientIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setClientIPCheck(false);
    		vm.setClientIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setClientIPCheckIcon("warning");
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * check if there is duplicate name and IP.
     * 
     * @return true if duplicate names or IPs exist
     */
    public boolean hasDuplicateNameIP() {
    	HashSet<String> usedName = new HashSet<String>();
    	HashSet<String> usedIP = new HashSet<String>();
    	
    	boolean result = false;
    	String repeatedName = "";
    	String repeatedIP = "";
    	
    	// Names and IPs share one set per kind across all VMs, so a VIP name equal to another VM's
    	// client name counts as a duplicate too. A value seen a third time is listed twice, and a
    	// null name or IP is treated as a value, so two nulls count as a duplicate.
    	for (VirtualMachine vm : vmList) {
    		// name check
    		if (usedName.contains(vm.getAdminName())) {
    			result = true;
    			repeatedName += vm.getAdminName() + ",";
    		} else 
    			usedName.add(vm.getAdminName());

    		if (usedName.contains(vm.getClientName())) {
    			result = true;
    			repeatedName += vm.getClientName() + ",";
    		} else 
    			usedName.add(vm.getClientName());

    		if (usedName.contains(vm.getVipName())) {
    			result = true;
    			repeatedName += vm.getVipName() + ",";
    		} else 
    			usedName.add(vm.getVipName());

    		// IP check
    		if (usedIP.contains(vm.getAdminIP())) {
				result = true;
				repeatedIP += vm.getAdminIP() + ",";
			} else 
				usedIP.add(vm.getAdminIP());
				
			if (usedIP.contains(vm.getClientIP())) {
				result = true;
				repeatedIP += vm.getClientIP() + ",";
			} else 
				usedIP.add(vm.getClientIP());
				
			if (usedIP.contains(vm.getVipIP())) {
				result = true;
				repeatedIP += vm.getVipIP() + ",";
			} else 
				usedIP.add(vm.getVipIP());
    		
    		// Only the first interface of each pair is checked. Second names and IPs are derived
    		// from the first, so they follow its uniqueness.
    		if (vmCommonConfig.isPkeyConfigured()) {
    			// cluster network name check
    			if (usedName.contains(vm.getClusterNet1Name())) {
    				result = true;
    				repeatedName += vm.getClusterNet1Name() + ",";
    			} else 
    				usedName.add(vm.getClusterNet1Name());

    			// cluster network IP duplicate check
    			if (usedIP.contains(vm.getClusterNet1Ip())) {
    				result = true;
    				repeatedIP += vm.getClusterNet1Ip() + ",";
    			} else 
    				usedIP.add(vm.getClusterNet1Ip());

    			// storage network name check
    			if (usedName.contains(vm.getStorageNet1Name())) {
    				result = true;
    				repeatedName += vm.getStorageNet1Name() + ",";
    			} else 
    				usedName.add(vm.getStorageNet1Name());

    			// storage network IP duplicate check
    			if (usedIP.contains(vm.getStorageNet1Ip())) {
    				result = true;
    				repeatedIP += vm.getStorageNet1Ip() + ",";
    			} else 
    				usedIP.add(vm.getStorageNet1Ip());
    		} else {
    			// private name check
    			if (usedName.contains(vm.getPrivate1Name())) {
    				result = true;
    				repeatedName += vm.getPrivate1Name() + ",";
    			} else 
    				usedName.add(vm.getPrivate1Name());

    			// private IP duplicate check
    			if (usedIP.contains(vm.getPrivate1Ip())) {
    				result = true;
    				repeatedIP += vm.getPrivate1Ip() + ",";
    			} else 
    				usedIP.add(vm.getPrivate1Ip());
    		}
    	}
    	
    	if (result == true) {
    		String headerMsg  = msgBundle.getString("NAME_IP_CHECK_FAIL");
    		String errMsg = "<html><body><p>" + msgBundle.getString("DUPLICATE_WARNING_MSG") + "<br>";
    		
    		// remove the last "," in each string
    		if (repeatedName.length() > 0) {
    			// Each entry ends in a comma, so dropping the last character leaves "a,b" from
    			// "a,b,".
    			repeatedName = repeatedName.substring(0, repeatedName.length() - 1);
    			errMsg += repeatedName + "<br>";
    		}
    		
    		if (repeatedIP.length() > 0) {
    			repeatedIP = repeatedIP.substring(0, repeatedIP.length() - 1);
    			errMsg += repeatedIP + "<br>";
    		}
    		errMsg += "</p></body></html>";
    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, headerMsg, errMsg);
    		FacesContext.getCurrentInstance().addMessage(null, message);
    	}
    	
    	return result;
    }
    
    public boolean validateAllNameIP() {
    	// Order matters: defaults are pushed into the first VM, then names are built for every VM,
    	// and only after that are the built names checked.
    	prepFirstVmNameIP();
    	populateAllVmNameIP();
    	String warningMsg = "<html><body><p>";

    	if (!Util.isValidIP(vmCommonConfig.getAdminGatewayIP())) {
    		warningMsg += msgBundle.getString("INVALID_ADMIN_GATEWAY_IP") + "<br>";
    	}

    	if (!Util.isValidIP(vmCommonConfig.getClientGatewayIP())) {
    		warningMsg += msgBundle.getString("INVALID_CLIENT_GATEWAY_IP") + "<br>";
    	}
    	
    	for (VirtualMachine vm : vmList) {
    		String result = checkVMInput(vm);
    		if (result.length() > 0) {
    			warningMsg += vm.getHeaderText() + "<br>" + result;
    		}
    	}
    	
    	// The buffer still equal to its opening tags means that no gateway or VM check added a
    	// warning.
    	if (!warningMsg.equals("<html><body><p>")) {
    		warningMsg += "</p></body></html>";
    		String headerMsg  = msgBundle.getString("NAME_IP_CHECK_FAIL");

    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, 
    				headerMsg, warningMsg);
    		FacesContext.getCurrentInstance().addMessage(null, message);

    		return false;
    	}

    	// Runs only after every field check passed, so a duplicate error never appears alongside
    	// field warnings. DNS resolution in validateIP runs only when names and IPs are also
    	// unique.
    	if (hasDuplicateNameIP()) {
    		return false;
    	} else {
    		boolean result = true;
    		// Every VM is resolved even after one fails, so each VM gets its own check flag,
    		// message and icon.
    		for (VirtualMachine vm : vmList) {
        		if (!validateIP(vm))
        			result = false;
        	}
    		return result;
    	}
    }

    /**
     * Fails when a procedure execution with this name already exists for the current user. A null
     * or empty name passes without any lookup. Errors are appended to errorMessages, which is not
     * cleared here.
     */
    public boolean validateProcedureInstName() {

        if (errorMessages == null) {
            errorMessages = new ArrayList<FacesMessage>();
        }

        boolean retVal = true;
        if (!isNullOrEmpty(this.procInstName)) {
            try {
                EMConnection repConn =
                    (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
                // The result of this call is discarded; the manager used below comes from factory.
                ProcedureManagerFactory.instance(repConn).getConfigurationManager();
                ProcedureManager procMgr = factory.getManager();
                ProcedureExecution procExecObject =
                    procMgr.getExecutionByNameAndOwner(this.procInstName,
                                                       EMExecutionContext.getExecutionContext().getEMUser());
                if (null != procExecObject) {
                    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       "Duplicate Instance name",
                                                       "Instance name already exists");
                    errorMessages.add(fm);
                    retVal = false;
                }

            } catch (SQLException e) {
                mLog.severe("Error during validation of instance name", e);
                FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   "Validation Error", e.getMessage());
                errorMessages.add(fm);
                retVal = false;
            } catch (PAFException e) {
                mLog.severe("Error during validation of instance name", e);
                FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   "Validation Error", e.getMessage());
                errorMessages.add(fm);
                retVal = false;
            }
        }
        return retVal;
    }

    //Get the scan name via the DbProvisioningClusterBean object and validate it

    private boolean validateScanInfo() {
        mLog.info("inside validateScanInfo", new Object[0]);
        String scan = clusterInputBean.getScanName();
        // This and the bad-character failure are reported through addMessage against the SCAN
        // component. The DNS failures below go into errorMessages instead.
        if (isNullOrEmpty(scan)) {
            addMessage(clusterInputBean.getScanCompId(),
                       msgBundle.getString("VALIDATE_SCAN_NAME_INVALID_LENGTH_TITLE"),
                       msgBundle.getString("VALIDATE_SCAN_NAME_EMPTY_MSG"),
                       FacesMessage.SEVERITY_ERROR);
            return false;
        }

        // Characters rejected in a SCAN name. Unlike the disk-group set, it includes '_' and does
        // not include ':'.
        String exclSpCharsStr = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
        String BadChars =
            ValidationHelper.validateBadCharGetString(scan, exclSpCharsStr); //null or empty means good

        if (BadChars != null && !BadChars.isEmpty()) {
            String errorMsg =
                java.text.MessageFormat.format(msgBundle.getString("VALIDATE_SCAN_NAME_BADCHARS_MSG"),
                                               scan, BadChars);
            addMessage(clusterInputBean.getScanCompId(),
                       msgBundle.getString("VALIDATE_SCAN_NAME_VALIDCHARS_MSG"), errorMsg,
                       FacesMessage.SEVERITY_ERROR);
            return false;

        } else {
            //Check if the value is already being used or not
            try {
                // getAllByName either returns a non-empty array or throws UnknownHostException, so
                // the fall-through return below is reached only if the array is empty.
                InetAddress[] address = InetAddress.getAllByName(scan);
                if (address.length > 0) {
                    int timeOut = 5000;
                    boolean status =
                        InetAddress.getByName(scan).isReachable(timeOut);
                    // A name that resolves and answers within 5000 ms is reported as already in
                    // use, but the method still returns true. Only the collected message in
                    // errorMessages makes validate() skip the success message.
                    if (status == true) {
                        // the error message is collected, the check itself still returns true
                        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                           msgBundle.getString("VALIDATE_SCAN_NAME_TITLE"),
                                                           msgBundle.getString("VALIDATE_SCAN_NAME_USED_MSG")));
                        return true;
                    } else {
                        return true;
                    }
                }
                return true;
            }
            catch (UnknownHostException e) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   msgBundle.getString("VALIDATE_SCAN_NAME_TITLE"),
                                                   msgBundle.getString("VALIDATE_SCAN_NAME_INVALID_MSG")));
                return false;
            } catch (IOException e1) {
                mLog.severe(e1.getMessage(), e1);
                return false;
            }


        }

    }

    private boolean validateListener() {
        String listenPort = clusterInputBean.getScanPort();
        // The SCAN port bounds are 1025 and 65536, as passed to ValidationHelper.isValidNumber.
        if (!ValidationHelper.isValidNumber(listenPort, 1025, 65536)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SCAN_PORT_TITLE"),
                                               msgBundle.getString("VALIDATE_SCAN_PORT_INVALID")));
            return false;
        }
        return true;
    }

    private boolean validateSoftware() {
        // Validates the values from vmCommonConfig, not this class's inventoryLoc, gridInfraHome
        // or dbHome fields. Checking stops at the first failure, so at most one message is added.
        String oraInventory = vmCommonConfig.getInventoryLoc();
        if (isNullOrEmpty(oraInventory)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_TITLE"),
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(oraInventory,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_TITLE"),
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_ERR_MSG")));
            return false;
        }

        String gridHome = vmCommonConfig.getGridHome();
        if (isNullOrEmpty(gridHome)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GRID_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_GRID_HOME_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(gridHome,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GRID_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_GRID_HOME_ERR_MSG")));
            return false;
        }

        String dbHome = vmCommonConfig.getDbHome();
        if (isNullOrEmpty(dbHome)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(dbHome,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_ERR_MSG")));
            return false;
        }
        return true;
    }

    private boolean validateAgent() {
        // Checks the agentBase field of this class. Its default value passes the empty check.
        if (isNullOrEmpty(agentBase)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_EMPTY_DIR_ERROR_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(agentBase,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_INVALID_DIR_ERROR_MSG")));
            return false;
        }

        // An empty agent port fails the check without adding a message for the user.
        if (isNullOrEmpty(agentPort)) {
            return false;
        } else if (!ValidationHelper.isValidNumber(agentPort, 1, 65535)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_PORT_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_PORT_INVALID_NUM")));
            return false;
        }
        return true;
    }

    private boolean validateDatabase() {
        // Copies the global name and SID into the fields so they hold the last values checked,
        // even when the check fails.
        gdbName = initialDbInputBean.getGlbName();
        dbsidName = initialDbInputBean.getSid();
        if (isNullOrEmpty(gdbName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_EMPTY_MSG")));
            return false;
        }

        if (isNullOrEmpty(dbsidName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_NAME_EMPTY_MSG")));
            return false;
        }
        // A PDB name is required only when the initial-database bean in vmCommonConfig has its CDB
        // flag set. Note that this reads vmCommonConfig's bean, while the global name and SID come
        // from this class's own initialDbInputBean.
        if (vmCommonConfig.getInitialDbInputBean().getCdbdefboolval()) {
            String pdbname = vmCommonConfig.getInitialDbInputBean().getPdbname();
            if (isNullOrEmpty(pdbname)) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   msgBundle.getString("VALIDATE_PDB_TITLE"),
                                                   msgBundle.getString("VALIDATE_PDB_NAME_EMPTY_MSG")));
                return false;
            }

        }
        String dbName;
        String domainName;

        // Splits the global name at its first dot only when the dot is not the first character.
        // For example "orcl.example.com" gives db name "orcl" and domain "example.com". A name
        // starting with a dot is kept whole as the db name, with an empty domain.
        int datIndex = gdbName.indexOf('.');
        if (datIndex > 0) {
            dbName = gdbName.substring(0, datIndex);
            domainName = gdbName.substring(datIndex + 1);
        } else {
            dbName = gdbName;
            domainName = "";
        }
        // The db name part must be at most 8 characters and the domain at most 128. These limits
        // apply to the parts, not to the whole global name.
        if (dbName.length() > 8) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DBNAME_TOO_LONG")));
            return false;
        }

        if (domainName.length() > 128) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DOMAIN_NAME_TOO_LONG")));
            return false;
        }

        if (!ValidationHelper.isCharValid(dbName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DBNAME_CHAR_INVALID")));
            return false;
        }

        // validate sid
        if (dbsidName.length() > 12) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_TOO_LONG")));
            return false;
        }
        if (!ValidationHelper.isCharValid(dbsidName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_CHAR_INVALID")));
            return false;
        }
        return true;
    }


    private boolean validateDiskGroup() {
        boolean validator = true;
        List<DbProvisioningDiskGroupBean> groupDisks =
            clusterInputBean.getGroupDisks();
        // An empty disk-group list is rejected before selectedCells is used. With one or more
        // groups, selectedCells must be non-null or the iterator call throws.
        if (groupDisks.size() == 0) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                               msgBundle.getString("VALIDATE_DISK_GROUP_EMPTY_MSG")));
            return false;
        } else {
            // Each disk group is checked against every selected cell, so one bad name is reported
            // once per cell until the break below. The loop stops after the first cell that
            // produced any failure.
            Iterator itor = selectedCells.iterator();
            while (itor.hasNext()) {
                Cell cell = (Cell)itor.next();
                String cellhost = cell.getCellName();

                try {

                    Iterator iter = groupDisks.iterator();

                    while (iter.hasNext()) {
                        DbProvisioningDiskGroupBean diskGroupBean =
                            (DbProvisioningDiskGroupBean)iter.next();

                        // get disk group name and validate it
                        String sDiskGroupName =
                            diskGroupBean.getDiskName();
                        if (isNullOrEmpty(sDiskGroupName) ||
                            (sDiskGroupName.length() < 1) ||
                            (sDiskGroupName.length() > 30)) {
                            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_LENGTH_ERR_MSG")));
                            validator = false;
                        } else {
                            //characters not allowed in a disk group name: Space,!,@,%,^,&,*,(,),+,=,\,|,`,~,[,{,],},;,',",,,<,>,/,?,#,$,:
                            String exclSpCharsStrnum =
                                " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
                            String BadChars =
                                    ValidationHelper.validateBadCharGetString(sDiskGroupName,
                                                                              exclSpCharsStrnum); //null or empty means good

                            if (BadChars != null && !BadChars.isEmpty()) {
                                String errorMsg =
                                    java.text.MessageFormat.format(msgBundle.getString("VALIDATE_DISK_GROUP_BADCHARS_MSG"),
                                                                   sDiskGroupName,
                                                                   BadChars);
                                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                   msgBundle.getString("VALIDATE_DISK_GROUP_ERR_MSG"),
                                                                   errorMsg));
                                validator = false;

                            }
                        }
                        // The existence check runs even when the name failed the length or
                        // character checks above, so populateAllDiskInfo may be called with a null
                        // or invalid name. A non-numeric count makes parseInt throw, which the
                        // catch below logs as a fetch failure.
                        String count =
                            populateAllDiskInfo(sDiskGroupName, cellhost);
                        if (Integer.parseInt(count) > 0) {
                            String smsg =
                                MessageFormat.format(msgBundle.getString("VALIDATE_DISK_GROUP_EXISTED_MSG"),
                                                     sDiskGroupName, cellhost);
                            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                                               smsg));
                            validator = false;
                        } else {
                            // get disk size and validate it
                            String diskSize =
                                diskGroupBean.getDiskSize();
                            if (!ValidationHelper.isValidNumber(diskSize,
                                                                1,
                                                                65536)) {
                                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                   msgBundle.getString("VALIDATE_DISK_SIZE_TITLE"),
                                                                   msgBundle.getString("VALIDATE_DISK_SIZE_EMPTY_MSG")));
                                validator = false;
                            }
                        }
                    }
                    if (!validator) {
                        break;
                    }
                } catch (Exception e) {
                    mLog.severe("Exception occured while fetching grid disks.  " +
                                e.getMessage(), e);
                    validator = false;
                }
            }
        }
        return validator;
    }

    /**
     * Runs one named check and shows the result. The list is cleared first so messages from an
     * earlier run are not shown again. An item other than "SCANE_NAME" or "DISK_GROUP" runs no
     * check and reports success.
     */
    public void validate(String item) {

        if (errorMessages == null) {
            errorMessages = new ArrayList<FacesMessage>();
        } else {
            errorMessages.clear();
        }
        boolean validator = true;
        String sucMsg = msgBundle.getString("VALIDATE_SUCCESS");
        if (item.equals("SCANE_NAME")) {
            //scanName test
            validator &= validateScanInfo();
            sucMsg = msgBundle.getString("VALIDATE_SCAN_SUCCESS");

        } else if (item.equals("DISK_GROUP")) {
            validator &= validateDiskGroup();
        }

        // Success is shown only if no check failed and nothing was collected. This matters for the
        // SCAN check, which can return true while still recording an "in use" error.
        if (validator && errorMessages.isEmpty()) {
            String headerMsg =
                msgBundle.getString("VALIDATE_GI_DB_HEADER");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, headerMsg,
                                 sucMsg);
            FacesContext.getCurrentInstance().addMessage(null,
                                                         message);
        }
        showValidationMessages();
    }

    public VirtualMachine getFirstVM() {
        // Throws when vmList is empty or null. getFirstVMHeaderText returns "" for an empty list,
        // but it also requires vmList to be non-null.
        return vmList.get(0);
    }

    public String getFirstVMHeaderText() {
        if (vmList.size() > 0)
            return vmList.get(0).getHeaderText();
        return "";
    }


    public int getVmListSize() {
        return vmList.size();
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns3(String dns3) {
        this.dns3 = dns3;
    }

    public String getDns3() {
        return dns3;
    }

    public void setNtp1(String ntp1) {
        this.ntp1 = ntp1;
    }

    public String getNtp1() {
        return ntp1;
    }

    public void setNtp2(String ntp2) {
        this.ntp2 = ntp2;
    }

    public String getNtp2() {
        return ntp2;
    }

    public void setNtp3(String ntp3) {
        this.ntp3 = ntp3;
    }

    public String getNtp3() {
        return ntp3;
    }


    public void setDispPrivateBondingSelection(boolean dispPrivateBondingSelection) {
        this.dispPrivateBondingSelection = dispPrivateBondingSelection;
    }

    public boolean isDispPrivateBondingSelection() {
        return dispPrivateBondingSelection;
    }

    public void setPrivateSubnetMaskList(List<SelectItem> privateSubnetMaskList) {
        this.privateSubnetMaskList = privateSubnetMaskList;
    }

    public List<SelectItem> getPrivateSubnetMaskList() {
        return privateSubnetMaskList;
    }

    public void setInventoryLoc(String inventoryLoc) {
        this.inventoryLoc = inventoryLoc;
    }

    public String getInventoryLoc() {
        return inventoryLoc;
    }

    public void setGridInfraHomeList(List<SelectItem> gridInfraHomeList) {
        this.gridInfraHomeList = gridInfraHomeList;
    }

    public List<SelectItem> getGridInfraHomeList() {
        return gridInfraHomeList;
    }

    public void setDbHomeList(List<SelectItem> dbHomeList) {
        this.dbHomeList = dbHomeList;
    }

    public List<SelectItem> getDbHomeList() {
        return dbHomeList;
    }

    public void setGridInfraHome(String gridInfraHome) {
        this.gridInfraHome = gridInfraHome;
    }

    public String getGridInfraHome() {
        return gridInfraHome;
    }

    public void setDbHome(String dbHome) {
        this.dbHome = dbHome;
    }

    public String getDbHome() {
        return dbHome;
    }

    public void gridHomeValueChangeListener(ValueChangeEvent ve) {
        String oracleBasePrefix = "/u01/app";
        String oracleHomeSuffix = "/grid";
        String oracleBaseSuffix = "/grid";

        String version = (String)ve.getNewValue();
        String gridHome =
            oracleBasePrefix + "/" + version.substring(0, version.lastIndexOf('.')) +
            oracleHomeSuffix;
        // The grid base does not depend on the selected value; it is always "/u01/app/grid".
        String gridBase = oracleBasePrefix + oracleBaseSuffix;
        vmCommonConfig.setGridBase(gridBase);
        vmCommonConfig.setGridHome(gridHome);


    }


    
    
    /**
     * Reacts to a new database version choice. It derives the Oracle base and home paths and
     * stores them in the shared VM config. It also refreshes the 12-and-above flag and the
     * 21-and-above flag the initial database step reads. A null new value throws on the first
     * substring call.
     */
    public void dbHomeValueChangeListener(ValueChangeEvent ve) {
        String version = (String) ve.getNewValue();
        String dbBase = "/u01/app/oracle";
        String dbHome = dbBase + "/product/" + version.substring(0, version.lastIndexOf('.')) + "/dbhome_1";
        
        vmCommonConfig.setDbBase(dbBase);
        vmCommonConfig.setDbHome(dbHome);
        
        if (VersionUtil.compareVersion(version.substring(0, version.lastIndexOf('.')), "12.0.0.1") == 1) {
            dbVersion12 = true;
        }
        else {
            dbVersion12 = false;
        }
        // Unlike the check above, this compares the full, untruncated version string. Any version
        // at or above "21.0.0.0.0" turns on the CDB option in the initial database bean.
        if (VersionUtil.compareVersion(version, "21.0.0.0.0") >= 0) 
        {
        mLog.info("Enabling CDB option for db version 21 and above,current db version is", new Object[]{version});
        initialDbInputBean.setIsdbversionabove21(true);  
        }else {
        mLog.info("Disabling CDB option for db version less than 21,current db version is", new Object[]{version});
        initialDbInputBean.setIsdbversionabove21(false);
               }
        
    }
    
    public void agentBaseValueChangeListener(ValueChangeEvent ve) {
        String agentBase = (String) ve.getNewValue();
        vmCommonConfig.setAgentBase(agentBase);
    }
    public void agentPortValueChangeListener(ValueChangeEvent ve){
        String agentPort = (String) ve.getNewValue();
        vmCommonConfig.setAgentPort(agentPort);
    }
    
    private static HttpServletRequest getRequest()
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      return request;
    }

    private ServletContext getServletContext()
    {
      return getRequest().getSession().getServletContext();
    }
    /**
     * The result of getSecurityContext is discarded. The connection is then taken from the static
     * EMSecurityContext and handed to the procedure manager factory.
     */
    private ProcedureManagerFactory getProcedureManagerFactory() throws SQLException 
    {
        Connection conn = null;
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        return ProcedureManagerFactory.instance(conn);   
    }


    private ProcedureUIManager getUIManager() throws SQLException {
        ProcedureUIManager uiMgr = getProcedureManagerFactory().getUIManager();
        return uiMgr;
    }

    /**
     * Wraps a string in a scalar value and stores it under propName in the map. A
     * LockedVariableException is logged and swallowed, so on a locked variable the map keeps its
     * old property and the caller is not told.
     */
    private static void setMapScalarProperty(ProcedureConfigurationManager pcm, MapValue map, String propName, String value)
    {
        try
        {
            ScalarValue valObj = pcm.createScalarValue(value);
            map.setProperty(propName, valObj);
        }
        catch (LockedVariableException ex)
        {
            mLog.severe(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the part of a host name before the first dot, so "db01.example.com" gives "db01". A
     * null host name gives "". A name that starts with a dot also gives "", since the first split
     * element is empty.
     */
    private static String getShortHostname(String hostname)
    {
        String shortName = "";
        if (hostname != null) {
            try {
                String[] names = hostname.split("\\.");
                if (names.length > 0) {
                    shortName = names[0];
                }
            } catch (PatternSyntaxException ex) {
               mLog.severe(ex.getMessage(), ex);
            }
        }

        return shortName;
    }
    
    public void setSoftwareLanguage(String softwareLanguage) {
        this.softwareLanguage = softwareLanguage;
    }

    public String getSoftwareLanguage() {
        return softwareLanguage;
    }

    public void setClientDomain(String clientDomain) {
        this.clientDomain = clientDomain;
    }

    public String getClientDomain() {
        return clientDomain;
    }

    public void setAdminDomain(String adminDomain) {
        this.adminDomain = adminDomain;
    }

    public String getAdminDomain() {
        return adminDomain;
    }

    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public void setClusterNetDomain(String clusterNetDomain) {
        this.clusterNetDomain = clusterNetDomain;
    }

    public String getClusterNetDomain() {
        return clusterNetDomain;
    }

    public void setStorageNetDomain(String storageNetDomain) {
        this.storageNetDomain = storageNetDomain;
    }

    public String getStorageNetDomain() {
        return storageNetDomain;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setOmGateway(String customGateway) {
        this.customGateway = customGateway;
    }

    public String getOmGateway() {
        return customGateway;
    }
    
    public void setVmCommonConfig(VmCommonConfig vmCommonConfig) {
        this.vmCommonConfig = vmCommonConfig;
    }

    public VmCommonConfig getVmCommonConfig() {
        return vmCommonConfig;
    }

    public void setDisplayDBMSelector(boolean displayDBMSelector) {
        this.displayDBMSelector = displayDBMSelector;
    }

    public boolean isDisplayDBMSelector() {
        return displayDBMSelector;
    }

    public void setServerCredsSegmentBean(ProvisionTargetsCredSegmentBean serverCredsSegmentBean) {
        this.serverCredsSegmentBean = serverCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getServerCredsSegmentBean() {
        return serverCredsSegmentBean;
    }

    public void setCellCredsSegmentBean(ProvisionTargetsCredSegmentBean cellCredsSegmentBean) {
        this.cellCredsSegmentBean = cellCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getCellCredsSegmentBean() {
        return cellCredsSegmentBean;
    }

    public void setAgentCredsSegmentBean(ProvisionTargetsCredSegmentBean agentCredsSegmentBean) {
        this.agentCredsSegmentBean = agentCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getAgentCredsSegmentBean() {
        return agentCredsSegmentBean;
    }
    
    public void setSubnetMaskList(List<SelectItem> subnetMaskList) {
        this.subnetMaskList = subnetMaskList;
    }

    public List<SelectItem> getSubnetMaskList() {
        return subnetMaskList;
    }
    
    public void setVmNumTotal(int vmNumTotal) {
        this.vmNumTotal = vmNumTotal;
    }

    public int getVmNumTotal() {
        return vmNumTotal;
    }
    
    public void setDbVersion12(boolean dbVersion12) {
        this.dbVersion12 = dbVersion12;
    }

    public boolean isDbVersion12() {
        return dbVersion12;
    }

    
    private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {
        return new TargetSelectorColumn(col.getDisplayName(), col);
    }

    /**
     * Builds a single-select target selector that lists only database machines. The hidden SQL
     * filter keeps only machines that contain at least one virtual platform or virtual platform
     * map member. msgBundle must be set before this runs, or the header lookup throws.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {

        tgtSelUIBean = new TargetSelectorUIBean();
        tgtSelUIBean.setSingleSelect(true);
        tgtSelUIBean.setSimpleSearchFilters(1);
        String pageHeader = msgBundle.getString("SEARCH_SELECT_DBM");
        tgtSelUIBean.setPageHeader(pageHeader);
        
        List<AbstractTargetSelectorColumn> columns = Arrays.asList(
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        
        tgtSelUIBean.setColumns(columns);

        
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
         ArrayList<String> types = new ArrayList<String>();
        types.add("oracle_dbmachine");
        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);
        SQLTargetFilter tf  = new SQLTargetFilter();
        tf.setSql("select distinct(AGGREGATE_TARGET_GUID) from mgmt$target_flat_members where AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and MEMBER_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')");
        searchBean.getHiddenFilters().add(tf);
        
        tgtSelUIBean.setSearchBean(searchBean);
        
        TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
    }
    /**
     * Builds a single-select selector that lists clusters sharing at least one host member with
     * the database machine named by dbmName. The machine name is bound to :1 rather than
     * concatenated into the SQL. If no machine is chosen yet, the filter is bound to a null name.
     */
    public void prepareClusterSelector(ActionEvent ae) {

        cluSelUIBean = new TargetSelectorUIBean();
        cluSelUIBean.setSingleSelect(true);
        cluSelUIBean.setSimpleSearchFilters(1);
        String pageHeader = msgBundle.getString("SEARCH_SELECT_CLUSTER");
        cluSelUIBean.setPageHeader(pageHeader);
        
        List<AbstractTargetSelectorColumn> columns = Arrays.asList(
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        
        cluSelUIBean.setColumns(columns);

        
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
         ArrayList<String> types = new ArrayList<String>();
        types.add("cluster");
        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);
        SQLTargetFilter tf  = new SQLTargetFilter();
        tf.setSql("select distinct(m2.AGGREGATE_TARGET_GUID) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 where m1.AGGREGATE_TARGET_NAME =:1 and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_TYPE = 'cluster' and m1.MEMBER_TARGET_TYPE = 'host' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
        
        List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
        // This is the only bind variable, and it matches the single :1 placeholder in the filter
        // SQL above.
        TargetFilterBindVariable bv = new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, dbmName);
        bindVariables.add(bv);
        tf.setBindVariables(bindVariables);
        
        searchBean.getHiddenFilters().add(tf);
        
        cluSelUIBean.setSearchBean(searchBean);
        
        TargetSelectorUtils.setTargetSelectorParameters(cluSelUIBean);
    }
    
    /**
     * Handles the return from the database machine selector. A null return value means the dialog
     * was closed without a choice. Only the first selected target is used, which matches the
     * single-select setting.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent)
    {
        
        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
        if (bean == null) {
            return;
        }

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets != null && targets.size() > 0) {
            TargetSelectorTarget target = targets.get(0);
            dbmName = target.getTargetName();
            // The component is reset before the new value is set, so that any stale submitted
            // value does not override dbmName on the next render.
            dbmInput.resetValue();
            dbmInput.setValue(dbmName);
            keepInput = false;
            // The cluster list, servers and cells all depend on the new machine name, so each is
            // reloaded before the page regions are repainted.
            populateDBMClusterList();
            populateAvailableServers();
            populateAvailableCells();
            AdfUtil.addPartialTarget(dbmInput);
            AdfUtil.addPartialTarget("emT:ph2");
            AdfUtil.addPartialTarget("emT:ph3");
            AdfUtil.addPartialTarget("emT:ph1");
            
                  
        }
    }
    
    /**
     * Handles the return from the cluster selector. Choosing a cluster invalidates any credentials
     * already entered or tested, so stored host credentials are cleared and every test status is
     * set back to "not_validate". The server list is then reloaded for the new cluster.
     */
    public void returnFromClusterSelector(ReturnEvent re) {
        
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        if (bean == null) {
            return;
        }

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        
        
        if (targets != null && targets.size() > 0) {
            TargetSelectorTarget target = targets.get(0);
            clusterName = target.getTargetName();
            cluInput.resetValue();
            cluInput.setValue(clusterName);
            keepInput = false;
            // The null check guards the clear call, yet the two setters below run without it. A
            // null hostCredentialInput would still throw at that point.
            if (hostCredentialInput != null && hostCredentialInput.getCredsList() != null) {
            	hostCredentialInput.getCredsList().clear();
            	hostCredentialInput.setCredsList(null);
            }
            hostCredentialInput.setSetSearchOrNot(true);
            asmAndDBCredentialInput.setSetSearchOrNot(true);
            hostCredentialInput.setTestHostCredentials("not_validate");
            hostCredentialInput.setTestRootCredentials("not_validate");
            asmAndDBCredentialInput.setAsmCredsTestStatus("not_validate");
            asmAndDBCredentialInput.setDbCredsTestStatus("not_validate");
            populateAvailableServers();
            AdfUtil.addPartialTarget("emT:ph4");
            AdfUtil.addPartialTarget("emT:ph2");
                  
        }       
    }

    public void setDbmInput(RichInputText dbmInput) {
        this.dbmInput = dbmInput;
    }

    public RichInputText getDbmInput() {
        return dbmInput;
    }

    public void setCluInput(RichInputText cluInput) {
        this.cluInput = cluInput;
    }

    public RichInputText getCluInput() {
        return cluInput;
    }

    /**
     * Joins the selected server names with commas, for example "s1,s2,s3". An empty list gives "".
     * selectedServers must be non-null before this getter is called.
     */
    public String getSelectedServerName() {
        String output="";
        if (selectedServers.size() > 0) {
            output = selectedServers.get(0).getServerName();
            for (int i = 1; i < selectedServers.size(); i++) {
                output += "," + selectedServers.get(i).getServerName();
            }
        }
        return output;
    }
    
    /**
     * Joins the selected cell names with commas in list order. An empty list gives "".
     * selectedCells must be non-null before this getter is called.
     */
    public String getSelectedCellName() {
        String output="";
        if (selectedCells.size() > 0) {
            output = selectedCells.get(0).getCellName();
            for (int i = 1; i < selectedCells.size(); i++) {
                output += "," + selectedCells.get(i).getCellName();
            }
        }
        return output;
    }
    
    
    public String getAllDNS() {
        String allDns = dns1;
        if (!isNullOrEmpty(dns2)) {
            allDns += "," + dns2;
        }
        if (!isNullOrEmpty(dns3)) {
            allDns += "," + dns3;
        }
        return allDns;
    }
    
    /**
     * Same joining rule as getAllDNS. The first NTP server is taken as is, and the second and
     * third are appended with commas only when non-empty.
     */
    public String getAllNTP() {
        String allNtp = ntp1;
        if (!isNullOrEmpty(ntp2)) {
            allNtp += "," + ntp2;
        }
        if (!isNullOrEmpty(ntp3)) {
            allNtp += "," + ntp3;
        }
        return allNtp;
    }

    public void setSetCredType(String setCredType) {
        this.setCredType = setCredType;
    }

    public String getSetCredType() {
        return setCredType;
    }

    public void setAsmAndDBCredentialInput(DbProvisioningOtherCredentialsBean asmAndDBCredentialInput) {
        this.asmAndDBCredentialInput = asmAndDBCredentialInput;
    }

    public DbProvisioningOtherCredentialsBean getAsmAndDBCredentialInput() {
        return asmAndDBCredentialInput;
    }

    public void setHostCredentialInput(DbProvisioningHostCredentialsBean hostCredentialInput) {
        this.hostCredentialInput = hostCredentialInput;
    }

    public DbProvisioningHostCredentialsBean getHostCredentialInput() {
        return hostCredentialInput;
    }

    public void setInitialDbInputBean(DbProvisioningInitialDatabaseBean initialDbInputBean) {
        this.initialDbInputBean = initialDbInputBean;
    }

    public DbProvisioningInitialDatabaseBean getInitialDbInputBean() {
        return initialDbInputBean;
    }

    public void setClusterInputBean(DbProvisioningClusterBean clusterInputBean) {
        this.clusterInputBean = clusterInputBean;
    }

    public DbProvisioningClusterBean getClusterInputBean() {
        return clusterInputBean;
    }

    public void setOsInputBean(DbProvisioningOSUsersGroupsBean osInputBean) {
        this.osInputBean = osInputBean;
    }

    public DbProvisioningOSUsersGroupsBean getOsInputBean() {
        return osInputBean;
    }
    
    public void setDynamicTaskFlowIdCluster(String taskFlowId) {
            this.taskFlowId1 = taskFlowId;
        }

    /**
     * The stored ID string is parsed on every call, in the form "document path#task flow name". A
     * string without that form fails in TaskFlowId.parse at render time rather than in the setter.
     */
    public TaskFlowId getDynamicTaskFlowIdCluster() {
            return TaskFlowId.parse(taskFlowId1);
        }
    public void setDynamicTaskFlowIdInitdb(String taskFlowId) {
            this.taskFlowId2 = taskFlowId;
        }
  
    public TaskFlowId getDynamicTaskFlowIdInitdb() {
            return TaskFlowId.parse(taskFlowId2);
        }
    
    public void setDynamicTaskFlowId3(String taskFlowId) {
            this.taskFlowId3 = taskFlowId;
        }
    
    public TaskFlowId getDynamicTaskFlowId3() {
            return TaskFlowId.parse(taskFlowId3);
        }

  /**
   * Returns true for a null table, no selection set, or an empty selection.
   */
  public boolean isTableNotSelected(RichTable table) {
    boolean result = true;
    if ((table != null) &&
        (table.getSelectedRowKeys() != null) &&
        (table.getSelectedRowKeys().size() >= 1)) {
      result = false;
    }
    return result;
  }
  
  public boolean isDisableSetSelectedServerCred() {
    return isTableNotSelected(serverCredsTable);
  }
  
  public boolean isDisableSetSelectedCellCred() {
    return isTableNotSelected(cellCredsTable);
  }

  public boolean isDisableSetSelectedAgentCred() {
    return isTableNotSelected(cellMonAgentCredsTable);
  }

  public void serverCredTableSelectionListener(SelectionEvent selectionEvent) {
    // Each credential table selection refreshes its own "set selected" control, so its disabled
    // state, decided by isTableNotSelected, is re-evaluated.
    AdfUtil.addPartialTarget("emT:cmi2");
  }

  public void cellCredTableSelectionListener(SelectionEvent selectionEvent) {
    AdfUtil.addPartialTarget("emT:cmi4");
  }
  
  public void agentCredTableSelectionListener(SelectionEvent selectionEvent) {
    AdfUtil.addPartialTarget("emT:cmi6");
  }
  
  public void clientNetworkBondedValueChangeListener(ValueChangeEvent ve) {
    // Compares against the string "true", so the component must submit a String value. A null new
    // value throws.
    if (ve.getNewValue().equals("true")) {
      vmCommonConfig.setClientMasterInterface("bondeth0");
    } else {
      vmCommonConfig.setClientMasterInterface("eth1");
    }
  }
  
  public void setDisplayNoDBTip(boolean displayNoDBTip) {
    this.displayNoDBTip = displayNoDBTip;
  }

  public boolean isDisplayNoDBTip() {
    return displayNoDBTip;
  }
  
  public void setDisplayNoGITip(boolean displayNoGITip) {
    this.displayNoGITip = displayNoGITip;
  }

  public boolean isDisplayNoGITip() {
    return displayNoGITip;
  }

  /**
   * Parsed again on each read, so any value given to the setter must be in the "path#id" form that
   * TaskFlowId.parse accepts.
   */
  public TaskFlowId getDynamicTaskFlowId() {
    return TaskFlowId.parse(taskFlowId);
  }

  public void setDynamicTaskFlowId(String taskFlowId) {
    this.taskFlowId = taskFlowId;
  }

  public TaskFlowId getDynamicTaskFlowId4() {
    return TaskFlowId.parse(taskFlowId4);
  }

  public void setDynamicTaskFlowIdASMDBCred(String taskFlowId) {
    this.taskFlowId4 = taskFlowId;
  }
  
  public void setPrerequisite(boolean runPrerequisite) {
    this.runPrerequisite = runPrerequisite;
  }

  public boolean isPrerequisite() {
    return runPrerequisite;
  }
  
  public void setNetworkStepPopup(RichPopup networkStepPopup) {
    this.networkStepPopup = networkStepPopup;
  }

  public RichPopup getNetworkStepPopup() {
    return networkStepPopup;
  }
  
  public void validateIPActionListener(ActionEvent actionEvent) { 
    if (validateAllNameIP()) { 
      String sucMsg = msgBundle.getString("PASS_IP_CHECK");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO, "headerMsg", sucMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    // The other-VM section is expanded whether or not validation passed, so any error messages
    // stay visible. The partial target then redraws that section.
    expandOtherVM = true;
    AdfUtil.addPartialTarget("emT:i1");    
  }
  
  public boolean isX3OrOlderDBM(String identifier) {
    // The test is for a match past index 0, so an identifier that begins with "Machine X2" does
    // not count. For example, "SUN ... Database Machine X2-2" matches, but "Machine X3" at the
    // very start would not.
    if ((identifier != null) &&
        ((identifier.indexOf("Machine X2") > 0) ||
         (identifier.indexOf("Machine X3") > 0))) {
      return true;
    }
    return false;
  }

  public void getPrivateBondingSetting() {
    // Extend mode is signalled only by createCluster being false with no machine name yet. In that
    // case the machine is found from a cluster member host, and the first of the distinct names is
    // taken.
    if (!createCluster && dbmName == null) { // extend mode
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        ps =
            repConn.prepareStatement("select distinct(m2.AGGREGATE_TARGET_NAME) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS " +
                "m2 where m1.AGGREGATE_TARGET_NAME = ? and m1.AGGREGATE_TARGET_TYPE = 'cluster' and " +
                "m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
        ps.setString(1, clusterName);
        rs = ps.executeQuery();
        if (rs.next()) {
          dbmName = rs.getString(1);
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage());
      } finally {
        JDBCUtil.close(ps, rs);
      }
    }

    // dbmName may still be null after the lookup above, for example on no row or an exception.
    // Then nothing below runs, and the bonding display flag keeps its previous value.
    if (dbmName != null) {
      PreparedStatement ps = null;
      ResultSet rs = null;
      String machineID = null;
      try {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();       
        // The system identifier is read from the ILOM metric when the machine has 12c targets, and
        // from the server configuration view otherwise. Only the first row is used in both cases.
        if (oracle.sysman.db.dbmachine.ui.Util.has12cTgts(dbmName, "oracle_dbmachine")) {
            ps = repConn.prepareStatement("select m.value from GC$METRIC_STR_VALUES_LATEST m, " + 
                "MGMT$TARGET_FLAT_MEMBERS t where t.AGGREGATE_TARGET_NAME =? and t.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and " +
                "t.MEMBER_TARGET_TYPE = 'oracle_exa_ilom' and t.MEMBER_TARGET_NAME = m.ENTITY_NAME and " +
                "m.METRIC_COLUMN_NAME = 'SystemIdentifier' and m.METRIC_GROUP_NAME = 'SpInformation'");
        } else {
            ps = repConn.prepareStatement("select identifier from MGMT$TARGET_FLAT_MEMBERS m, MGMT$SI_SVR_SYSUM_CONFIG c where "+
                "m.AGGREGATE_TARGET_NAME =? and m.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m.MEMBER_TARGET_NAME = "+
                "c.CM_TARGET_NAME and c.CM_TARGET_TYPE = 'oracle_si_server_map'");
        }

        ps.setString(1, dbmName);
        rs = ps.executeQuery();
        if (rs.next()) {
          machineID = rs.getString(1);
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage());
      } finally {
        JDBCUtil.close(ps, rs);
      }
      // A null machineID, from no row or a failed query, is treated as newer than X3, so the
      // bonding choice is shown.
      if (isX3OrOlderDBM(machineID)) {
        dispPrivateBondingSelection = false;
        vmCommonConfig.setPrivateActiveActiveBonding(false);
      } else {
        dispPrivateBondingSelection = true;
        // Active-active private bonding is turned off when the private master interface is bondib0
        // and turned on for any other name. The getter must not return null here, or equals
        // throws.
        if (vmCommonConfig.getPrivateMasterInterface().equals("bondib0")) {
          vmCommonConfig.setPrivateActiveActiveBonding(false);
        }else {
          vmCommonConfig.setPrivateActiveActiveBonding(true);
        }
      }
    }
  }

  protected final void addMessage(String compID, String summary,
                                  String detail, FacesMessage.Severity severity) {
    FacesMessage fm = new FacesMessage();
    // A null severity defaults to error, and an empty or null component id posts a global message.
    if (severity == null) {
      severity = FacesMessage.SEVERITY_ERROR;
    }
    fm.setSeverity(severity);
    fm.setSummary(summary);
    fm.setDetail(detail);
    if (!isNullOrEmpty(compID)) {
      FacesContext.getCurrentInstance().addMessage(compID, fm);
    } else {
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }

  public void setDbmClusterList(List<String> dbmClusterList) {
    this.dbmClusterList = dbmClusterList;
  }

  public List<String> getDbmClusterList() {
    // The list is filled lazily, on first read after dbmName is known. A null list with no machine
    // name is returned as null. Once set, the list is not refreshed when dbmName changes.
    if (dbmClusterList == null && dbmName != null) {
      populateDBMClusterList();
    }
    return dbmClusterList;
  }
  
  
  public void setProcInstName(String procInstName) {
    this.procInstName = procInstName;
  }

  public String getProcInstName() {
    return procInstName;
  }

  public void setSchedule(Schedule m_schedule) {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule() {
    return m_schedule;
  }
  
  public String getHiddenScheduleComponents() {
    // Semicolon-separated schedule parts to hide from the scheduling UI.
    String scheduleComponents = "REPEAT;GRACEPERIOD;DURATION";
    return scheduleComponents;
  }
  
  public void setCvuCheckErrorMode(String cvuCheckErrorMode) {
    this.cvuCheckErrorMode = cvuCheckErrorMode;
  }

  public String getCvuCheckErrorMode() {
    return cvuCheckErrorMode;
  }

  public void setPrereqCheckErrorMode(String prereqCheckErrorMode) {
    this.prereqCheckErrorMode = prereqCheckErrorMode;
  }

  public String getPrereqCheckErrorMode() {
    return prereqCheckErrorMode;
  }
  
  public void setCheckCvu(Boolean checkCvu) {
    this.checkCvu = checkCvu;
  }

  public Boolean getCheckCvu() {
    return checkCvu;
  }

  public void setCheckPrereq(Boolean checkPrereq) {
    this.checkPrereq = checkPrereq;
  }

  public Boolean getCheckPrereq() {
    return checkPrereq;
  }
  
  public void setAgentBase(String agentBase) {
    this.agentBase = agentBase;
  }

  public String getAgentBase() {
    return agentBase;
  }

  public void setAgentPort(String agentPort) {
    this.agentPort = agentPort;
  }

  public String getAgentPort() {
    return agentPort;
  }

  public void setClusterWithNoDb(boolean clusterWithNoDb) {
    this.clusterWithNoDb = clusterWithNoDb;
  }

  public boolean isClusterWithNoDb() {
    return clusterWithNoDb;
  }
  
  public void clearOtherVmNameIP(ActionEvent actionEvent) {
    // The loop starts at 1, so the first virtual machine keeps its names and IPs. Only the other
    // VMs are reset. An empty list skips the loop, but a null vmList throws.
    for (int i = 1; i < vmList.size(); i++) {
      vmList.get(i).reset();
    }
    expandOtherVM = true;
    AdfUtil.addPartialTarget("emT:i1");
  }
  
  public void setExpandOtherVM(boolean expandOtherVM) {
    this.expandOtherVM = expandOtherVM;
  }

  public boolean isExpandOtherVM() {
    return expandOtherVM;
  }
  
  public void setIPV6DBM(boolean IPV6DBM) {
    this.IPV6DBM = IPV6DBM;
  }

  public boolean isIPV6DBM() {
    return IPV6DBM;
  }
  
  /**
   * Trims the entered IP value and writes it back to the input component.
   * @param ve ValueChangeEvent
   */
  public void IPValueChangeListener(ValueChangeEvent ve) {
    // Assumes the component is a RichInputText with a String value. A null value throws on trim.
    String newIP = (String)ve.getNewValue();
    RichInputText it = (RichInputText)ve.getComponent();
    it.setValue(newIP.trim());
  }

  private int getHostTotalMemoryMB(String hostTargetName) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Returns 0 when there is no snapshot row or the query fails, so a caller cannot tell an
    // unknown size from zero memory.
    int result = 0;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT m.MEMORY_SIZE_IN_MB FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW m" +
          " WHERE s.TARGET_NAME = ? AND" +
          "   s.TARGET_TYPE = 'host' AND" +
          "   m.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID" );
      ps.setString(1, hostTargetName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        result = rs.getInt(1);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get host total memory for : " + hostTargetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return result;
  }
  
  
  private String getVirtualPlatformHostname(String virtualPlatformTargetName) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Returns null when no 'hosted_by' association exists or the query fails. Only the first row
    // is used.
    String hostname = null;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT assoc.assoc_target_name from mgmt$target_associations assoc" +
          " WHERE assoc.source_target_name = ?" +
          " AND assoc.source_target_type IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')" +
          " AND assoc.association_type='hosted_by'" );
      ps.setString(1, virtualPlatformTargetName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        hostname = rs.getString(1);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get virtual platform host for : " + virtualPlatformTargetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return hostname;
  }

  private String getParentContainerTargetName(String targetName, String targetType, String expectedParentTargetType) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String parentTargetName = null;
    String parentTargetType = null;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT assoc.assoc_target_name, assoc.assoc_target_type from mgmt$target_associations assoc" +
          " WHERE assoc.source_target_name = ?" +
          " AND assoc.source_target_type = ?" +
          " AND assoc.association_type='deployed_on'" );
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        parentTargetName = rs.getString(1);
        parentTargetType = rs.getString(2);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get parent container of type "+expectedParentTargetType+" for : " + targetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    String result = parentTargetName;
    // Walks up the 'deployed_on' chain one association at a time until the parent has the expected
    // type. A null parent type ends the walk. When no row is found, the parent name stays null and
    // is returned. There is no depth limit, so a cycle in the associations would recurse without
    // end.
    if (parentTargetType != null && !parentTargetType.equals(expectedParentTargetType)) {
      result = getParentContainerTargetName(parentTargetName, parentTargetType, expectedParentTargetType);
    }
    return result;
  }
  
  private static String getShortServerName(String serverName) {
    String shortName = serverName;
    // A name containing '/' is returned unchanged. Otherwise the text is cut at the first dot, so
    // "db01.example.com" becomes "db01". A leading dot, as in ".x", leaves the name whole because
    // the index is 0.
    if (serverName.indexOf('/') < 0) {
      int firstDotIndex = serverName.indexOf('.');
      // short name can not be part of domain name
      if (firstDotIndex > 0) {
        shortName = serverName.substring(0, firstDotIndex);
      }
    }
    return shortName;
  }
  
  private String getPlatformId() {
    // The platform id, access point type, target type and default credential type all switch on
    // superClusterDBM and have to stay consistent with one another.
    return superClusterDBM ? "23" : "226" ;
  }
  
  /**
   * Both the DBM and cluster statements pick the SuperCluster zones query or the virtual platform
   * query from superClusterDBM. Each one returns the columns server and emdurl, sorted by server.
   * In the zones variant the EMD URL comes from the access point, not from the target.
   */
  private String getAvalailableServersFromDBMSQLStatement() {
    return superClusterDBM ? 
        "SELECT t.target_name as server, a.emd_url as emdurl FROM mgmt$target_flat_members m, mgmt$target t," + 
        " gc_access_point_details a WHERE a.target_type = 'oracle_si_virtual_platform_zones'" +
        " AND a.parent_target_guid = t.target_guid AND m.aggregate_target_name=? AND m.aggregate_target_type=?" +
        " AND m.member_target_type='oracle_si_virtual_platform_map' AND m.member_target_guid = t.target_guid ORDER BY server" : 
        "SELECT t.target_name as server, t.emd_url as emdurl FROM mgmt$target_flat_members m, mgmt$target t" + 
        " WHERE m.aggregate_target_name=? AND m.aggregate_target_type=?" +
        " AND m.member_target_type='oracle_si_virtual_platform' AND m.member_target_guid = t.target_guid ORDER BY server";
  }

  private String getAvalailableServersFromClusterSQLStatement() {
    return superClusterDBM ? 
        "select distinct(t.TARGET_NAME) as server, a.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS" + 
        " m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t, gc_access_point_details a where m1.AGGREGATE_TARGET_TYPE='cluster' and" +
        " m1.AGGREGATE_TARGET_NAME=? and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and" +
        " m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and" +
        " m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform_map' and m3.MEMBER_TARGET_GUID=t.TARGET_GUID and a.target_type = 'oracle_si_virtual_platform_zones'" +
        " AND a.parent_target_guid = t.target_guid ORDER BY server" :   
        "select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS" +
        " m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? and" +
        " m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and" +
        " m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform' and" +
        " m3.MEMBER_TARGET_GUID=t.TARGET_GUID ORDER BY server"; 
  }

  /**
   * Both queries map interface names to the types admin, client, private or other, and sort by
   * type and then name. The non-SuperCluster branch takes the text before the first space of the
   * NIC name. If there is no space, INSTR gives 0 and the SUBSTR length is -1, which yields null.
   * That branch also orders names descending.
   */
  private String getNetworkInfoSQLtatement() {
    return superClusterDBM ? 
        "SELECT name, name as intf_name, CASE name WHEN 'bondmgt0' THEN 'admin' WHEN 'bondeth0' THEN 'client'" +
        " WHEN 'bondib0' THEN 'private' ELSE 'other' END as intf_type, inet_address, mask, host_aliases, target_name, host_name FROM mgmt$hw_nic n " +
        " WHERE n.target_name=? AND n.target_type ='host' AND mask is not null AND host_aliases is not null" +
        " AND host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2" : 
        "SELECT name, SUBSTR(name,1,(INSTR(name,' ',1,1)-1)) as intf_name, CASE SUBSTR(name,1,(INSTR(name,' ',1,1)-1))" +
        " WHEN 'eth0' THEN 'admin' WHEN 'bondeth0' THEN 'client' WHEN 'eth1' THEN 'client' WHEN 'bondib0' THEN 'private' WHEN 'ib0' THEN 'private' WHEN 'ib1' THEN" +
        " 'private' ELSE 'other' END as intf_type, inet_address, mask, host_aliases, target_name, host_name FROM mgmt$hw_nic n" +
        " WHERE n.target_name=? AND n.target_type  ='host' AND mask is not null" +
        " AND host_aliases is not null AND host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2 desc";
  }
  
  private String getVirtualPlatformAccessPointTargetType() {
    return superClusterDBM ? "oracle_si_virtual_platform_zones" : "oracle_si_virtual_platform";
  }
  
  private String getTargetType() {
    return superClusterDBM ? "host" : "oracle_si_virtual_platform";
  }  
  
  private String getDefaultCredType() {
    return superClusterDBM ? "HostCreds" : "DMOvsBasicCreds";
  } 

  private String getTargetName(String virtualPlatformName)
  {
    String targetName;
    // Under SuperCluster the target is the virtual platform's host name. Otherwise the platform
    // name is used directly.
    if (superClusterDBM)
    {
      targetName = getVirtualPlatformHostname(virtualPlatformName);
    }
    else
    {
      targetName = virtualPlatformName;
    }
    return targetName;
  }
  
  private String getAccessPointName(String targetName, String accessPointType)
  {
    String accessPointName = targetName;
    
	// Outside SuperCluster the target name itself is returned as the access point. The same
	// fallback is used when the query finds no row or fails.
	if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        EMConnection repConn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());
        ps = repConn.prepareStatement("SELECT a.target_name FROM "+ " GC_ACCESS_POINT_DETAILS a, MGMT_TARGETS t"+
                " WHERE t.target_name = ? AND a.parent_target_guid = t.target_guid AND a.target_type = ?");
        ps.setString(1, targetName);
        ps.setString(2, accessPointType);

        rs = ps.executeQuery();

        // Only the first matching row is used. When several access points of this type exist,
        // which one is picked depends on the database's row order.
        if (rs != null && rs.next())
        {
          accessPointName = rs.getString(1);
        }
      }
      catch (Exception ex)
      {
        // Failures are logged and swallowed, so callers receive the target name unchanged instead
        // of an error.
        mLog.log(Level.SEVERE, "Failed to get access point of type " + accessPointType + " for " + targetName, ex);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    
    return accessPointName;
  }
  
  private boolean isSuperClusterDatabaseDomain(String hostname)
  {
    boolean dbDomain = false;
    if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        EMConnection repConn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());
        // Yields 1 if any service property row says the domain type is something other than 'db',
        // else 0. Only 0 counts as a database domain. A host with no snapshot rows returns no
        // group, so the result stays false.
        ps = repConn.prepareStatement(
			"select MAX(CASE            WHEN (p.service_id = 'svc:/system/oes/id:default'"+
           "                  AND p.key = 'configuration/domain_type'"+
           "                  AND p.value != 'db') THEN 1"+
           "            ELSE 0"+
           "            END) "+
 		 "FROM MGMT$ECM_CURRENT_SNAPSHOTS s, "+
       	 "MGMT$SI_CORE_HOST_OSSVC_PROPS p "+
		 "WHERE s.TARGET_NAME = ? AND   s.TARGET_TYPE = 'host' "+
		 "AND   p.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID "+
		 "GROUP BY s.TARGET_NAME");
        ps.setString(1, hostname);

        rs = ps.executeQuery();

        if (rs != null && rs.next())
        {
		   int value = rs.getInt(1);
		   dbDomain = (value == 0);
        }
      }
      catch (Exception ex)
      {
        // On failure the host is reported as not a database domain.
        mLog.log(Level.SEVERE, "Failed to check if host is a Database Domain: " + hostname, ex);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    return dbDomain;
  }

  public void pkeyValueValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    // A null value is not rejected here, so an empty field passes this validator.
    if(object!=null)
    {
      String pkeyInput = object.toString();
      // Accepts one to four hex digits with an optional lowercase "0x" prefix. For example,
      // "0x7fff" and "FFFF" pass, while "0X1" and "12345" are rejected.
      String regexp = "^(0x)?[0-9a-fA-F]{1,4}$";
      if(!pkeyInput.matches(regexp))
      {
        String errMsg = msgBundle.getString("PKEY_VALIDATE_ERR_MSG");
        FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, null);
        throw new ValidatorException(msg);
      }
    }
  }
  
  /** Validates credentials for the Monitoring Account **/
  private boolean validateMonitoringUser(DbUserAccountBean monUserAccountBean, boolean isCdb)
  {
    boolean result = true;
    
    // An empty user name stops validation before any prefix check, so the later checks can assume
    // a non-empty name.
    if (TextUtil.isNullOrEmpty(monUserAccountBean.getUserName()))
    {
      addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("MON_USER_NOT_SPECIFIED_ERR"),
          FacesMessage.SEVERITY_ERROR);
        
      return false;
    }

    if (!("DBSNMP".equalsIgnoreCase(monUserAccountBean.getUserName())))
    {
      // In the CDB case, a user other than DBSNMP must carry the C## or c## prefix plus at least
      // one more character. For example, "C##" alone is rejected and "C##MON" passes.
      if(isCdb && !( (monUserAccountBean.getUserName().startsWith("C##")
                      ||  monUserAccountBean.getUserName().startsWith("c##"))
                      && monUserAccountBean.getUserName().length()>3))
      {
        addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("CDB_COMMON_MON_USERNAME_PREFIX_ERR"),
          FacesMessage.SEVERITY_ERROR);
		return false;
      }
      else if(!isCdb&& ( monUserAccountBean.getUserName().startsWith("C##")
                         || monUserAccountBean.getUserName().startsWith("c##")))
      {
        addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("NONCDB_COMMON_MON_USERNAME_PREFIX_ERR"),
          FacesMessage.SEVERITY_ERROR);
		return false;
      }
    }
    
    //The predefined users SYSTEM and SYS are not accepted as the monitoring user
    if (("SYSTEM".equalsIgnoreCase(monUserAccountBean.getUserName())) ||
        ("SYS".equalsIgnoreCase(monUserAccountBean.getUserName())))
    {
       addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("MON_USER_NOT_USE_PREDEFINED_USER_ERR"),
          FacesMessage.SEVERITY_ERROR);
        return false; 
    }
    return result;
  }


  /** Validates user account credentials **/
  private boolean validateUserAccountCred(DbUserAccountBean dbUserAccountBean, boolean isSamePwdForAllAccounts)
  {
      // The checks are ordered as missing password, then missing confirmation, then mismatch. Only
      // the first failure is reported.
      if (TextUtil.isNullOrEmpty(dbUserAccountBean.getPassword()))
      {
        String str = null;
        
        // With a shared password, the message names no account, because every account holds the
        // same value.
        if (isSamePwdForAllAccounts)
        {
          str = msgBundle.getString("COMMON_PWD_NOT_SPECIFIED_ERR");
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not specified for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_SPECIFIED_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        
        return false;
      }
      else if (TextUtil.isNullOrEmpty(dbUserAccountBean.getConfirmPassword()))
      {
        String str = null;
        
        if (isSamePwdForAllAccounts)
        {
          str = msgBundle.getString("COMMON_PWD_NOT_CONFIRMED_ERR");
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not confirmed for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_CONFIRMED_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        
        return false;
      }        
      else if (!(dbUserAccountBean.getPassword().equals(dbUserAccountBean.getConfirmPassword())))
      {
        String str = null;
        
        if (isSamePwdForAllAccounts)
        {
          str = MessageFormat.format(msgBundle.getString("COMMON_PWD_NOT_MATCHING_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not matching for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_MATCHING_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }

        return false;
      }
     return true;
  }

  /** Validates credentials for Monitoring and Database accounts **/
  private boolean dbCredentialsValidation(DbCredBean dbCredBean)
  {
    //First Validate credentials for Monitoring User
    boolean isSamePwdForAllAccounts = dbCredBean.isUseSamePassword();
    DbUserAccountBean monUserAccountBean = null;

    // Only the account with id "tgtMonUserId" is treated as the monitoring user. If several share
    // that id, the last one is kept for the password copy.
    for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
    {
      if ("tgtMonUserId".equals(iterUserAccountBean.getId()))
      {
        monUserAccountBean = iterUserAccountBean;
        // The CDB rules for the monitoring user apply only when the database is a CDB and its
        // version is above 21. Otherwise the user is checked under the non-CDB rules.
        if (!validateMonitoringUser(iterUserAccountBean, initialDbInputBean.getCDB() && initialDbInputBean.getIsdbversionabove21()))
          return false;

        if (!validateUserAccountCred(iterUserAccountBean, isSamePwdForAllAccounts))
          return false;
      }
    }

    // The shared password is copied before the other accounts are validated. The loop below then
    // checks the monitoring user's values once more under each account's name.
    if (isSamePwdForAllAccounts && monUserAccountBean != null)
    {
      //User has selected Same Password for all the Underlying DB Accounts. Hence Set the Monitoring User's changed password for all other accounts.

      for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
      {
        if (!"tgtMonUserId".equals(iterUserAccountBean.getId()))
        {
          iterUserAccountBean.setPassword(monUserAccountBean.getPassword());
          iterUserAccountBean.setConfirmPassword(monUserAccountBean.getConfirmPassword());
        }
      }
    }

    // Now validate the credentials of all the other accounts
    for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
    {
      // Each remaining account is checked in list order. Validation stops at the first failure, so
      // at most one credential message is added per call.
      if (!"tgtMonUserId".equals(iterUserAccountBean.getId()))
      {
         if (!validateUserAccountCred(iterUserAccountBean, isSamePwdForAllAccounts))
         {
           return false;
         }
      }
    }
    return true;
  }

}
