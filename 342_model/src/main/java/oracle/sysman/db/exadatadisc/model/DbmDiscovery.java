/*
 * Runs the steps of a database machine discovery wizard and keeps every intermediate result in
 * instance fields that later steps read. checkAgentPluginVersion and populateIbHost record the
 * discovery agent and its plugin version flags. discoverTargets runs agent-side discovery, sorts
 * the results into per-type candidate lists marked new or existing, and calls prepareSystemTargets
 * to decide which system targets are created or reused. The UI records choices through the
 * addSelected methods, and the monitoring agent methods spread new targets over agents.
 * promoteTargets then sets up SSH and SNMP, creates entities and associations, stores rack
 * schematics and starts a PostDiscoveryTask thread.
 */
package oracle.sysman.db.exadatadisc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.faces.model.SelectItem;
import oracle.sysman.db.dbmachine.model.DbmRack;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import java.sql.SQLException;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import java.sql.Connection;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.StopWatch;
import java.sql.PreparedStatement;
import java.util.Collection;
import javax.servlet.ServletContext;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import org.xml.sax.SAXException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.sysman.db.dbmachine.model.DbmRackComponent;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import java.util.Map;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import java.util.UUID;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * One instance carries a whole wizard session. Candidate lists, user selections, credential
 * choices and version flags are fields, and methods read what earlier steps stored instead of
 * taking it as arguments. For example, promoteTargets works from the selectedNew lists and from
 * discDbmTarget, both filled by earlier calls.
 */
public class DbmDiscovery {

  /**
   * Same text as the query inlined in isExistingTarget(EMConnection, String, String); that method
   * returns true as soon as any row comes back.
   */
  public static final String CHECK_TARGET_SQL =
                                "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";

  /**
   * Same text as the query in getComputeNodeTarget, which returns target_name of the first row, or
   * null when no row matches.
   */
  public static final String CHECK_COMPUTE_NODE_TARGET_SQL =
                                "SELECT target_name FROM mgmt_targets WHERE target_name=? AND target_type=?";

  /**
   * Compares only the part of each stored target name before its first dot. With a bound name of
   * cn01, a target named cn01.a.b matches, and a stored name with no dot is compared whole.
   * getComputeNodeTargetNoDomain runs the same text.
   */
  public static final String CHECK_COMPUTE_NODE_TARGET_SQL_NO_DOMAIN =
                                "SELECT target_name FROM mgmt_targets WHERE " +
                                "decode(instr(target_name,'.'), 0, target_name," +
                                "              substr(target_name,1,instr(target_name,'.') - 1)) = ?   AND target_type=?";


  /**
   * Same text as the query in getExistingTargets, which adds every returned name to the set it is
   * given.
   */
  public static final String EXISTING_TARGET_SQL =
                                "SELECT target_name FROM mgmt_targets WHERE target_type=?";

  /**
   * Same text as the query in getAllComputeNodes: every host or virtual platform that is a flat
   * member of any machine target.
   */
  public static final String ALL_COMPUTE_NODE_SQL =
                                "select distinct member_target_name from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "member_target_type in ('host', 'oracle_si_virtual_platform')";

  /**
   * Same text as the query in getDbmMembers, which turns each row into a ManageableEntity.
   */
  public static final String DBM_FLAT_MEMBERS_SQL =
                                "select distinct member_target_name, member_target_type "
                                + "from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "aggregate_target_name=? ";

  /**
   * Same text as the query in getDbmByCn, where the last returned row decides the result.
   */
  public static final String GET_DBM_BY_COMPUTE_NODE_SQL =
                                "select aggregate_target_name from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "member_target_type='host' and member_target_name=?";

  /**
   * The ibswitches subquery turns a comma list into rows. LENGTH minus LENGTH-without-commas
   * counts the commas, so for sw1,sw2,sw3 CONNECT BY yields levels 1 to 3, and regexp_substr takes
   * the nth comma-free token. The join returns each machine target that has any listed switch as a
   * member. getDbmTargetsByIbSwitch runs the same text.
   */
  public static final String GET_DBM_BY_IB_SWITCH_SQL =
                         "WITH ibswitches AS " +
                         "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                         "  FROM dual " +
                         "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                         "  ) " +
                         "SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                         "  ibswitches i WHERE aggregate_target_type='oracle_dbmachine' AND " +
                         "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs";

  /**
   * Same list splitting as GET_DBM_BY_IB_SWITCH_SQL, but returns the IB network aggregates that
   * contain a listed switch; getExistingIbNetworkTargetBySwitch reads only the first row.
   */
  public static final String GET_IBN_BY_SWITCH_SQL =
                         "WITH ibswitches AS " +
                         "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                         "  FROM dual " +
                         "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                         "  ) " +
                         "SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                         "  ibswitches i WHERE aggregate_target_type='oracle_ibnetwork' AND " +
                         "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs";

  /**
   * Query the Oracle homes and their versions for the given host name. 
   */
  public static final String GET_ORACLE_HOMES_SQL =
                         "SELECT home_location, version FROM mgmt$oh_component " + 
                         "WHERE host_name=? AND component_name='oracle.server'";
 
  /**
   * Takes the MIN promote_status over the machine target and its flat members. Databases, hosts
   * and virtual platform or server types are left out. The result therefore reaches a value only
   * once the least advanced counted target does. PostDiscoveryTask polls the same text.
   */
  public static final String GET_DBM_TARGETS_PROMOTE_STATUS =
                         "SELECT MIN(promote_status)\n" + 
                         "FROM\n" + 
                         "  (SELECT t.target_name, t.promote_status" +
                         "   FROM mgmt_targets t, mgmt$target_flat_members m" + 
                         "   WHERE m.aggregate_target_guid=?" + 
                         "   AND m.member_target_guid=t.target_guid" + 
                         "   AND m.member_target_type NOT IN ('oracle_database', 'rac_database'," +  
                         "     'oracle_pdb', 'oracle_si_server', 'oracle_si_virtual_platform', 'oracle_si_virtual_server', 'host')" + 
                         "   UNION" +  
                         "   SELECT t.target_name, t.promote_status" + 
                         "   FROM mgmt_targets t" +  
                         "   WHERE t.target_guid=? and target_type='oracle_dbmachine'" + 
                         "  )";

  /**
   * Splits a comma list of virtual platform names the same way as the switch queries. It returns
   * the distinct agent URLs of the host targets those platforms contain.
   * collectMonAgentChoicesVirtual runs the same text.
   */
  public static final String GET_EMDURL_FOR_DOM0 =
                         "    WITH compute_nodes AS " + 
                         "      (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) cn " +
                         "      FROM dual " +
                         "        CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " + 
                         "      ) " +
                         "    SELECT DISTINCT t.emd_url " + 
                         "    FROM mgmt$target_flat_members m, mgmt_targets t, " +
                         "      compute_nodes c " +
                         "    WHERE m.aggregate_target_type='oracle_si_virtual_platform' " + 
                         "    AND m.member_target_type='host' "  +
                         "    AND m.aggregate_target_name=c.cn " +
                         "    AND t.target_guid=m.member_target_guid";
                         
  /**
   * Returns the virtual column for the host on the one platform id fixed in the query;
   * isAgentLinuxX64HostVirtual reads only the first row and treats Yes as true.
   */
  public static final String GET_LINUX_X64_HOST_VIRTUAL =
                         "select virtual from mgmt$os_hw_summary where host_name = ? and " +
                         "  platform_id=226";
                         
  /*=========================================================================
   * The following constants represent keys to resource bundle messages.
   *=========================================================================*/
  public static final String MODEL_MSG_BUNDLE="oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg";
  /**
   * Keys into MODEL_MSG_BUNDLE. The methods below pass the same strings as literals, so a renamed
   * key must change both here and at each use.
   */
  public static final String DISC_WARN_MSG_ID = "DBM_DISCOVERY_WARNING";
  public static final String DISC_EXCEPTION_MSG_ID = "DISC_EXCEPTION";
  public static final String DBM_SCHEMATIC_ERROR_MSG_ID = "DBM_SCHEMATIC_ERROR";
  public static final String DBM_CELLSYS_ERROR_MSG_ID = "DBM_CELLSYS_ERROR";
  public static final String ASSOC_CREATION_MSG_ID = "ASSOC_CREATION_STATUS";
  public static final String EXISTING_DBM_NOT_FOUND_MSG_ID = "EXISTING_DBM_NOT_FOUND";
  public static final String EXISTING_DBM_NOT_SET_MSG_ID = "EXISTING_DBM_NOT_SET";
  public static final String EXISTING_DBM_INCORRECT_MSG_ID = "EXISTING_DBM_INCORRECT";
  public static final String DBM_ECM_COLLECT_JOB_DESC_MSG_ID = "DBM_ECM_COLLECT_JOB_DESC";
  public static final String DBM_SCHEMATIC_AGENT_NULL_PWD_MSG_ID = "DBM_SCHEMATIC_AGENT_NULL_PWD";

  /* The prefix used to name collection jobs */
  public static final String JOB_NAME_PREFIX = "dbm_ecm_";

  /* The maximum allowable job name length */
  public static final int JOB_NAME_MAX_LEN = 64;

  /**
   * Lists each agent whose own target has current_status 1, with the count of targets whose
   * emd_url is that agent. Rows are ordered by count ascending. assignAgents runs the same text,
   * so its agent list starts with the least loaded agent.
   */
  public static final String TARGET_COUNT_SQL =
                         "with up_agents as "
                         + "(select t.emd_url "
                         + "from mgmt_targets t, mgmt_current_availability av "
                         + "where av.target_guid = t.target_guid and t.target_type = 'oracle_emd' "
                         + "and av.current_status = 1) "
                         + "select a.emd_url, count(a.target_guid) from mgmt_targets a, up_agents ua "
                         + "where (a.emd_url is not null) and a.emd_url = ua.emd_url "
                         + "group by a.emd_url order by 2 ASC";

  /**
   * Database query to retrieve the target_guid, the display_name and the 
   * type_name_display for a particular target. Values for the target type 
   * and the target name must be provided.
   */
  public static final String GET_TARGET_SQL =
                         "SELECT target_guid, display_name, type_display_name " +
                         "FROM mgmt_targets WHERE target_type = ? AND target_name = ?";

  /**
   * Database query to retrieve the target type, the target name, and the 
   * association for all children of a particular target. Values for the 
   * target type and the target name must be provided.
   * 
   * Note that the value of association is always blank.
   */
  public static final String GET_CHILDREN_SQL =
                         "SELECT host.target_type, host.target_name, ' ' association " +
                         "FROM " + 
                         " mgmt_targets cls, gc_assoc_instances assoc, mgmt_targets host " +
                         "WHERE " +
                         " cls.target_type = ? AND cls.target_name = ? AND " + 
                         "   cls.target_guid = assoc.source_me_guid AND " +
                         "   assoc.assoc_type = 'cluster_contains' AND " +
                         "   assoc.dest_me_guid = host.target_guid";

  /**
   * Database query to retrieve the target type, the target name, and the 
   * association for all parents of a particular target. Values for the 
   * target type and the target name must be provided.
   */
  public static final String GET_PARENTS_SQL =
                         "SELECT composite_target_type, composite_target_name, association " +
                         "FROM mgmt$rac_memberships " +
                         "WHERE member_target_type = ? AND member_target_name = ?";

  /**
   * Database query to delete the racks for a given Database Machine from the 
   * EM_DBM_RACKS table.
   */
  private static final String DELETE_RACK_SQL =  
                         "DELETE FROM em_dbm_racks WHERE dbm_target_guid=?";

  /**
   * LIKE with the id plus a percent sign returns the id itself and every id that starts with it.
   * setNewDbmId needs that set to choose a free numeric suffix.
   */
  public static final String GET_SIMILAR_DBM_ID =
                         "select property_value from mgmt$target_properties where target_type = "
                         + "'oracle_dbmachine' and property_name='DBMachineID' and property_value like ?";
  /**
   * Stored switch component names for one machine guid, skipping placeholder rows whose name
   * contains EMPTY. storeDbmSchematicNew uses these names to recognise racks that are already
   * stored.
   */
  public static final String GET_DBM_IB_SWITCH =
                         "select component_name from em_dbm_rack_components where target_type = "
                         + "'oracle_ibswitch' and dbm_target_guid=? and component_name not like '%EMPTY%' ";
  /**
   * storeDbmSchematicNew numbers new racks after this count of stored racks.
   */
  public static final String GET_DBM_RACK_COUNT =
                         "select count(*) from em_dbm_racks where dbm_target_guid=?";
  /**
   * Same text as the query in validateDbmPromotion, which reads the status of the machine target
   * row alone.
   */
  private static final String GET_DBM_PROMOTION_ASSOC_STATUS =
                          "SELECT promote_status FROM mgmt_targets where target_guid=? and target_type='oracle_dbmachine' ";

  /**
   * Status values with the same numbers as the literals compared in validateDbmPromotion (at least
   * 1) and waitForTargetPromotion (at least 3).
   */
  private static final int TARGET_PROMOTION_ENABLED = 1;
  private static final int TARGET_PROMOTED = 3;
  
  /**
   * These names match the first argument given to the cell credential segment beans in
   * updateCredsSegmentBeans.
   */
  private static final String exacliCredInstanceName = "cellExacliCreds";
  private static final String cellAdminCredInstanceName = "cellAdminCreds";
  private static final String cellcliCredInstanceName = "cellCreds";

  /* The locale of this instance of the model */
  private Locale locale;

  /* The messages used by this instance of the model */
  private ResourceBundle msgBundle;

  /* overrides the default saved agent target url */
  private String discEmdUrl;

  /* default saved agent target machine */
  private String discHostname;

  /* another agent to turn to when the default is down */
  private String backupEmdUrl;

  /* flag indicating that the discovery should be carried out by a remote agent */
  private boolean useRemoteAgent;

  /**
   * Set together by checkAgentPluginVersion from the discovery plugin version. Each is true when
   * the plugin is older than the named version. Until that call they hold false, so every
   * version-dependent branch takes its newest path.
   */
  private boolean isOlderThan_12_1_0_2_0;
  private boolean isOlderThan_12_1_0_3_0;
  private boolean isOlderThan_12_1_0_4_0;
  private boolean isOlderThan_12_1_0_6_0;
  private boolean isOlderThan_13_1_0_0_0;

  /* plugin version of the discovery agent */
  private String discAgentPluginVersion;
  
  /* Oracle home of the database */
  private String dbOracleHome;

  /* The IBswitch hostname typed as Discovery Info*/
  private String ibSwitchHostname;
  /**
   * First switch name returned by the switch-only discovery in populateIbHost. It keeps its
   * earlier value when that discovery returns nothing.
   */
  private String ibSwitchHostnamePre;

  /* NM2_USER password entered for all ibswitches */
  private String nm2userPassword;

  /* discovery prerequisites */
  private ArrayList<Prereq> prereqs;
  /**
   * Candidate lists rebuilt by each discoverTargets call. Entries marked as existing targets are
   * still shown but are not created again.
   */
  private ArrayList<DiscoveredCellTarget> cellTargets;
  /**
   * Every switch the agent reported, whether or not it is offered for selection.
   * prepareSystemTargets uses these names to find machine targets that already contain the
   * switches.
   */
  private ArrayList<DiscoveredIbSwitchTarget> discoveredIbSwitchTargets;
  /**
   * Switches offered for selection. For a new machine this is every switch; for an existing
   * machine it is only switches that have no repository target yet.
   */
  private ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets;
  private ArrayList<DiscoveredComputeNodeTarget> computeNodes;
  private ArrayList<DiscoveredEthernetSwitchTarget> ethernetSwitchTargets;
  private ArrayList<DiscoveredKvmTarget> kvmTargets;
  private ArrayList<DiscoveredPduTarget> pduTargets;
  private ArrayList<DiscoveredIlomTarget> ilomTargets;
  /**
   * Wrappers for the machine, grid and IB network targets. prepareSystemTargets builds them and
   * flags them existing when they are reused rather than created.
   */
  private DiscoveredTarget discDbmTarget;
  private DiscoveredTarget discGridTarget;
  private DiscoveredTarget discIbnTarget;
  /**
   * Text of discovery warnings that did not map to a prereq, one line per warning in the form
   * <script>tag: message. Recreated by every doDiscoverTargetsNow run.
   */
  private StringBuilder discWarnings;

  /* basic exadata targets */
  private TargetInstance exadataGridTarget;
  /**
   * Raw instances from the last discovery. prepareSystemTargets may rename them to an existing
   * target's name or to a name built from the machine id.
   */
  private TargetInstance ibNetworkTarget;
  private TargetInstance dbmTarget;

  /* names of existing targets */
  private HashSet<String> existingCellTargets = new HashSet<String>(0);
  /**
   * Repository target names of each type, loaded afresh per discoverTargets call. A discovered
   * target whose name is in its set is marked existing.
   */
  private HashSet<String> existingIbSwitchTargets = new HashSet<String>(0);
  /**
   * Compute nodes already in the chosen existing machine, filled by prepareSystemTargets. Their
   * agents are also offered as monitoring choices.
   */
  private HashSet<String> existingComputeNodeMembers = new HashSet<String>(0);
  /**
   * Compute nodes already in any machine target, loaded by getAllComputeNodes. A found existing
   * node that is in this set is not offered again.
   */
  private HashSet<String> allComputeNodeMembers = new HashSet<String>(0);
  private HashSet<String> existingEthernetSwitchTargets = new HashSet<String>(0);
  private HashSet<String> existingIlomTargets = new HashSet<String>(0);
  private HashSet<String> existingKvmTargets = new HashSet<String>(0);
  private HashSet<String> existingPduTargets = new HashSet<String>(0);
  /**
   * Machine targets that already contain a discovered switch, filled by getDbmTargetsByIbSwitch. A
   * non-empty list during a new discovery marks the machine as partitioned.
   */
  private ArrayList<String> existingDbmTargets = new ArrayList<String>(0);
  /**
   * Name of an IB network that already holds the discovered switches, or null when none was found.
   */
  private String existingIbnTarget  = null;
  
  // For selecting existing exadata targets from the List of values
  private String existingDbmTargetName = "";
  
  /**
   * Read only when a remote agent discovers an existing machine. prepareSystemTargets rejects an
   * empty name, or a name not among existingDbmTargets, with an error message.
   */
  public void setExistingDbmTargetName(String existingDbmTargetName) {
    this.existingDbmTargetName = existingDbmTargetName;
  }

  public String getExistingDbmTargetName() {
    return existingDbmTargetName;
  }
  


  /**
   * Counts of members already in the existing grid, IB network and machine target, set during
   * discoverTargets and prepareSystemTargets. They count repository members, not discovered
   * candidates.
   */
  private int numCells;
  private int numIbSwitches;
  private int numComputeNodes;
  

  /* flag to indicate any schematic parsing errors */
  public enum SchematicParsingError {
    None,
    Page13FewerItemErr
  };

  /**
   * Set by handleRackError during schematic parsing and checked after each file by
   * readDbmSchematic.
   */
  private SchematicParsingError schematicParsingError = SchematicParsingError.None;

  /* target selections made in the model selection steps */
  private ArrayList<DiscoveredCellTarget> selectedCells =
    new ArrayList<DiscoveredCellTarget>(0);
  /**
   * Selections are kept in two forms. The plain lists hold every chosen component, new or
   * existing, and drive associations and error checks. The selectedNew lists below hold only
   * components to create, and drive entity creation, SSH, SNMP and agent assignment.
   */
  private ArrayList<DiscoveredIbSwitchTarget> selectedIbSwitches =
    new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredComputeNodeTarget> selectedComputeNodes =
    new ArrayList<DiscoveredComputeNodeTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedKvms =
    new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedPdus =
    new ArrayList<DiscoveredPduTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedIloms =
    new ArrayList<DiscoveredIlomTarget>(0);
  /**
   * System targets to be created; the grid is listed only here.
   */
  private ArrayList<DiscoveredTarget> newSystemTargets = 
    new ArrayList<DiscoveredTarget>(0);
  /**
   * System targets that need a monitoring agent: the machine and IB network targets when they are
   * new, but never the grid.
   */
  private ArrayList<DiscoveredTarget> newAgentSideSystemTargets = 
    new ArrayList<DiscoveredTarget>(0);
  /**
   * Agent URL choices for the UI, rebuilt by collectMonAgentChoices; getMonAgentChoices rebuilds
   * only when this field is null.
   */
  private ArrayList<SelectItem> monAgentChoices =
    new ArrayList<SelectItem>(0);

  /* the modified target selections */
  private ArrayList<DiscoveredCellTarget> selectedNewCells =
    new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches =
    new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedNewIloms =
    new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedNewKvms =
    new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedNewPdus =
    new ArrayList<DiscoveredPduTarget>(0);

  /* agent credentials that are common to all targets */
  private boolean sameAgentCred = true;
  /**
   * Each same/diff pair is kept opposite by its setters, so either form can be bound to a UI
   * control.
   */
  private boolean diffAgentCred = false;
  /**
   * Used for every agent when sameAgentCred is true. Otherwise agent operations get null here, and
   * only agentCredentialMap carries per-agent credentials.
   */
  private EMCredentialReference commonAgentCredRef;

  /* agent credentials by agent */
  private HashMap<String, AgentInfo> agentCredentialMap = new HashMap<String, AgentInfo>(0);

    /* cell credentials that are common to all cell targets */
  private boolean sameCellCred = true;
  private boolean diffCellCred = false;
  private String commonCellRootPassword;
  private String commonCellRootUserName;
  private String commonCellExacliUserName;
  private String commonCellExacliPassword;
  private String commonCellAdminUserName;
  private String commonCellAdminPassword;


  /**
   * This string, not the boolean flags below, decides useCellCLI and useExaCLI. Change it only
   * through setMetricSource so that selected cells and credential beans follow.
   */
  private String metricSource = "ExaCLI";
  private boolean useExacli = true;
  private boolean useCellcli = false;

  /* flags for the cell software version */
  private boolean oldCellVersion = false;
  
  /**
   * Kept opposite to oldCellVersion by setNewCellVersion; setUseCellcli(true) clears it without
   * touching oldCellVersion.
   */
  private boolean newCellVersion = true;

  /* cell SNMP credentials that are common to all cell targets */
  private EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean = null;

  /* IBswitch SNMPV1 credentials that are common to all ibswitch targets */
  private String commonIbSwitchSNMPV1CommStr;

  /* IBswitch Normal User credentials */
  private boolean sameIbSwitchNm2UsrCred = true;
  private boolean diffIbSwitchNm2UsrCred = false;
  private String commonIbSwitchNm2userPassword;

  /* IBswitch Root User credentials */
  private boolean sameIbSwitchRootUsrCred = true;
  private boolean diffIbSwitchRootUsrCred = false;
  private String commonIbSwitchRootuserPassword;

  /* Ilom credentials that are common to all Ilom targets */
  private boolean sameIlomCred = true;
  private boolean diffIlomCred = false;
  private String commonIlomUser;
  private String commonIlomPassword;

  /* flag - true means discovering a new Database Machine */
  private boolean discoverNewDbm = false;

  /* flag - true means uploading a new schematic files for DB Machine */
  private boolean reloadSchematic = false;

  //the guid of the existing exadata target
  private String dbmTargetGuid;

  //the id of the Database Machine
  private String dbmId;
  
  //flag - to check whether DBm is partitioned
  private boolean isDbmPartitioned = false;

  /* used to hold the racks */
  private ArrayList<DbmRack> racks;

  /* flag - true means set up SNMP on cell targets */
  private boolean setupSNMPonCells = true;

  /* flag - true means set up SNMP on IB switch targets */
  private boolean setupSNMPonIBSwitches = true;

  /* flag - true means set up ASR subscription */
  private boolean m_setupASRSubscription = false;

  /* flag - true means simple DBM creation summary */
  private boolean simpleSummary = true;

  //whether the Exadata is virtual
  private boolean isVirtualExadata = false;

  //credentials bean for agent monitoring credentials
  private DbmDiscoveryTargetsCredSegmentBean agentCredsSegmentBean;

  //credentials bean for cell monitoring credentials
  private DbmDiscoveryTargetsCredSegmentBean cellCellcliCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean cellExacliCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean cellAdminCredsSegmentBean;

  //credentials bean for ILOM monitoring credentials
  private DbmDiscoveryTargetsCredSegmentBean ilomCredsSegmentBean;

  //credentials bean for IBSWITCH monitoring credentials
  private DbmDiscoveryTargetsCredSegmentBean ibswitchRootCredsSegmentBean;

  //logging
  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  /**
   * Schematic errors collected as HTML fragments that end in <p>. Some paths append to it and
   * others replace it.
   */
  private String globalErrMsg = null;

  /* flag to indicate that DB Machine is in promoted status */
  private boolean dbmachinePromotionSuccess = false;

  /* List of schematic files */
  private ArrayList<SchematicFile> schematicFiles = new ArrayList<SchematicFile>(0);

  /**
   * Supplies the properties attached to every entity made by createDbMachineSystem. It may stay
   * null, in which case no extra properties are set.
   */
  private TargetPropertiesBean m_targetPropertiesBean;

  public void setTargetPropertiesBean(TargetPropertiesBean targetPropertiesBean) {
    m_targetPropertiesBean = targetPropertiesBean;
  }  

  /*
   * To set the parse error status
   */
  public void setSchematicParsingError(SchematicParsingError error) {
    schematicParsingError = error;
  }


  /*
   * To fetch the parse error status
   */
  public SchematicParsingError getSchematicParsingError() {
    return schematicParsingError;
  }
  
  public String getDiscEmdUrl() {
    return discEmdUrl;
  }

  /*
   * Constructor
   * @param locale
   */
  public DbmDiscovery(Locale locale) {
    // The locale drives both the message bundle and the collators used for sorting target names
    // and agent choices.
    this.locale = locale;

    // Get the messages bundle for this locale.
    msgBundle = ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);

    agentCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("agentCreds", "oracle_emd");
    // Only the agent bean hides its test button; the ILOM and switch beans keep theirs.
    agentCredsSegmentBean.getEmCredsSegmentBean().setShowTestButton(false);
    agentCredsSegmentBean.setApplyInputChanges();
    // Must run after msgBundle is loaded, because it reads bean titles from it. With the default
    // ExaCLI source it builds the ExaCLI monitoring and admin beans; the CellCLI bean waits until
    // the source changes.
    updateCredsSegmentBeans();

    ilomCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("ilomCreds", "oracle_exa_ilom");
    ilomCredsSegmentBean.setApplyInputChanges();

    ibswitchRootCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("ibswitchRootCreds", "oracle_ibswitch");
    ibswitchRootCredsSegmentBean.getEmCredsSegmentBean().setNewCredNamePrefix("IBSWITCH_ROOT");
    ibswitchRootCredsSegmentBean.setApplyInputChanges();
  }

  public void removeSchematicFile(SchematicFile file) {
    schematicFiles.remove(file);
  }

  public void addSchematicFile(SchematicFile file) {
    schematicFiles.add(file);
  }

  public void addSchematicFileForDiscoveryAgent(SchematicFile file) {
    // Row 0 stands for the discovery agent's host. An empty list gets the file appended. A file
    // from another host replaces row 0 and shows a notice. A file from the same host as row 0 is
    // not added at all.
    if (schematicFiles.size() < 1)
      schematicFiles.add(file);
    else if(!file.getHostName().equals(schematicFiles.get(0).getHostName())) {
      schematicFiles.remove(0);
      schematicFiles.add(0, file);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("FIRST_ROW_CHANGE"), null);
    }
  }

  public ArrayList<String> getAllSchematicFileHost() {
    // Both host and URL lists follow schematicFiles order, so index i in each refers to the same
    // file.
    ArrayList<String> hostList = new ArrayList<String>();

    for (SchematicFile f : schematicFiles)
      hostList.add(f.getHostName());

    return hostList;
  }

  public ArrayList<String> getAllSchematicFileEmdUrl() {
    ArrayList<String> urlList = new ArrayList<String>();

    for (SchematicFile f : schematicFiles)
      urlList.add(f.getEmdUrl());

    return urlList;
  }

  public void setAllSchematicHostCred(String user, String password, TMSSHKeysAuthScheme authScheme) {
    // With both user and password present, every file gets password credentials (type 0).
    // Otherwise every file gets the SSH key scheme (type 1) and keeps any password it already had.
    // The displayed credential masks the secret in both cases.
    if (user != null && password != null) {
      for (SchematicFile f : schematicFiles) {
        f.setUserName(user);
        f.setPassword(password);
        f.setCredential(user + "/******");
        // 0: password credentials
        f.setCredType(0);
      }
    } else {
      for (SchematicFile f : schematicFiles) {
        f.setUserName(user);
        f.setSshAuthScheme(authScheme);
        f.setCredential(user + "/******");
        // 1: SSH key credentials
        f.setCredType(1);
      }
    }
  }

  public ArrayList<DiscoveredCellTarget> getCellTargets() {
    return cellTargets;
  }
  public ArrayList<DiscoveredIbSwitchTarget> getIbSwitchTargets() {
    return ibSwitchTargets;
  }
  public TargetInstance getExadataGridTarget() {
    return exadataGridTarget;
  }
  public TargetInstance getIbNetworkTarget() {
    return ibNetworkTarget;
  }
  public TargetInstance getDbmTarget() {
    return dbmTarget;
  }
  public String getDiscWarnings() {
    // discWarnings exists only after doDiscoverTargetsNow has run at least once.
    return discWarnings.toString();
  }

  public ArrayList<DiscoveredComputeNodeTarget> getComputeNodes() {
    return computeNodes;
  }

  /**
   * discover Exadata targets, including existing cell targets,
   * ibSwitch targets and compute nodes.
   * Cells and ibSwitches belong to a cluster. To add more cells/switches,
   * existing cluster target needs to be found. Similarly for other types of targets,
   * existing target instance needs to be found.
   * @param discoverNewDbm true when a new DB machine target is discovered
   * @param ibSwitchHostname IB switch host name
   * @param nm2userPassword password of the nm2user account
   * @throws Exception
   */
  public void discoverTargets(boolean discoverNewDbm, String ibSwitchHostname, 
      String nm2userPassword) throws Exception
      {
    // These fields must be set before the discovery call below, because doDiscoverTargetsNow reads
    // the switch host name and the nm2user password from them.
    this.discoverNewDbm = discoverNewDbm;
    this.ibSwitchHostname = ibSwitchHostname;
    this.nm2userPassword = nm2userPassword;
    // Clearing earlier results lets the wizard step run again without merging in targets from a
    // previous run.
    existingDbmTargets.clear();
    existingComputeNodeMembers.clear();
    existingIbnTarget = null;
    newSystemTargets.clear();
    newAgentSideSystemTargets.clear();
    numCells = 0;
    numIbSwitches = 0;
    numComputeNodes = 0;
    EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    Vector<TargetInstance> targetList = null;
    // false requests the full discovery; true is the switch-only mode used by populateIbHost.
    targetList = doDiscoverTargetsNow(false);
    cellTargets = new ArrayList<DiscoveredCellTarget>(0);
    ibSwitchTargets = new ArrayList<DiscoveredIbSwitchTarget>(0);
    discoveredIbSwitchTargets = new ArrayList<DiscoveredIbSwitchTarget>(0);
    ethernetSwitchTargets = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
    kvmTargets = new ArrayList<DiscoveredKvmTarget>(0);
    pduTargets = new ArrayList<DiscoveredPduTarget>(0);
    ilomTargets = new ArrayList<DiscoveredIlomTarget>(0);
    computeNodes = new ArrayList<DiscoveredComputeNodeTarget>(0);

    // Fresh sets are needed per run, because getExistingTargets only adds names to the set it is
    // given.
    existingCellTargets = new HashSet<String>(0);
    existingIbSwitchTargets = new HashSet<String>(0);
    existingEthernetSwitchTargets = new HashSet<String>(0);
    existingIlomTargets = new HashSet<String>(0);
    existingPduTargets = new HashSet<String>(0);
    existingKvmTargets = new HashSet<String>(0);
    getExistingTargets(repConn, "oracle_exa_cisco_switch", existingEthernetSwitchTargets);
    getExistingTargets(repConn, "oracle_exa_kvm", existingKvmTargets);
    getExistingTargets(repConn, "oracle_exa_ilom", existingIlomTargets);
    getExistingTargets(repConn, "oracle_exa_pdu", existingPduTargets);
    getExistingTargets(repConn, "oracle_exadata", existingCellTargets);
    getExistingTargets(repConn, "oracle_ibswitch", existingIbSwitchTargets);
    // allComputeNodeMembers is not replaced here, so names added by earlier runs stay in it.
    getAllComputeNodes(repConn, allComputeNodeMembers);

    // First pass
    for (TargetInstance ti : targetList) {
      // A separate first pass finds the machine target; if several come back, the last one in name
      // order wins. With a local agent, an IsVirtualExadata property of 1 marks the system
      // virtual; with a remote agent the property is not read.
      if ("oracle_dbmachine".equals(ti.getType())) {
        dbmTarget = ti;
        m_log.fine("dbmTarget is set to "+ti.getName());
        if (! useRemoteAgent) {
          String prop = dbmTarget.getProperty("IsVirtualExadata");
          if (prop != null && prop.equals("1")) {
            isVirtualExadata = true;
          }
        }
        m_log.fine("useRemoteAgent="+useRemoteAgent);
        m_log.fine("isVirtualExadata="+isVirtualExadata);
      }
    }

    // Main Pass
    for (TargetInstance ti : targetList) {
      m_log.fine("ti="+ti.getName());
      // Targets from older agents are always auto-selected; otherwise
      // only those flagged as being in the schematic.
      boolean autoSelect = (isOlderThan_12_1_0_4_0 ||
          (ti.getProperty("InSchematic") != null &&
          ti.getProperty("InSchematic").equals("1")));

      // Existing cells stay in the list flagged as existing. They are removed further down only
      // when they already belong to the existing grid.
      if ("oracle_exadata".equals(ti.getType())) {
        DiscoveredCellTarget dct = new DiscoveredCellTarget(discEmdUrl, ti, locale);
        // The ILOM SNMP port is set only when the plugin is 13.1.0.0.0 or newer.
        if (! isOlderThan_13_1_0_0_0) {
          dct.setILOMSNMPPort();
        }
        if (existingCellTargets.contains(ti.getName())) {
          dct.setIsExistingTarget(true);
        }
        dct.setAutoSelect(autoSelect);
        cellTargets.add(dct);
      } else if ("oracle_ibswitch".equals(ti.getType())) {
        // For an existing machine, switches that already have targets are not offered. All
        // switches are still recorded in discoveredIbSwitchTargets for the machine lookup in
        // prepareSystemTargets.
        if (this.discoverNewDbm) {
          // Discover new Dbm, add all switches to ibSwitchTargets
          DiscoveredIbSwitchTarget dibst = new DiscoveredIbSwitchTarget(discEmdUrl, ti, locale);
          if (existingIbSwitchTargets.contains(ti.getName())) {
            dibst.setIsExistingTarget(true);
          }
          dibst.setAutoSelect(autoSelect);
          ibSwitchTargets.add(dibst);
          discoveredIbSwitchTargets.add(dibst);
        } else {
          DiscoveredIbSwitchTarget dibst = new DiscoveredIbSwitchTarget(discEmdUrl, ti, locale);
          if (! existingIbSwitchTargets.contains(ti.getName())) {
            dibst.setAutoSelect(autoSelect);
            ibSwitchTargets.add(dibst);
          }
          // Every discovered switch goes to discoveredIbSwitchTargets
          discoveredIbSwitchTargets.add(dibst);          
        }
      } else if ("oracle_exadata_grid".equals(ti.getType())) {
        // Grid and IB network instances are kept raw; prepareSystemTargets wraps them and may
        // rename them. A later instance of the same type replaces an earlier one.
        exadataGridTarget = ti;
      } else if ("oracle_ibnetwork".equals(ti.getType())) {
        ibNetworkTarget = ti;
      } else if ("oracle_exa_cisco_switch".equals(ti.getType())) {
        DiscoveredEthernetSwitchTarget et = new DiscoveredEthernetSwitchTarget(discEmdUrl, ti, locale);
        if (existingEthernetSwitchTargets.contains(ti.getName())) {
          et.setIsExistingTarget(true);
        }
        et.setAutoSelect(autoSelect);
        ethernetSwitchTargets.add(et);
      } else if ("oracle_exa_kvm".equals(ti.getType())) {
        DiscoveredKvmTarget kvm = new DiscoveredKvmTarget(discEmdUrl, ti, locale);
        if (existingKvmTargets.contains(ti.getName())) {
          kvm.setIsExistingTarget(true);
        }
        kvm.setAutoSelect(autoSelect);
        kvmTargets.add(kvm);
      } else if ("oracle_exa_ilom".equals(ti.getType())) {
        DiscoveredIlomTarget ilom = new DiscoveredIlomTarget(discEmdUrl, ti, locale);
        if (existingIlomTargets.contains(ti.getName())) {
          ilom.setIsExistingTarget(true);
        }
        ilom.setAutoSelect(autoSelect);
        ilomTargets.add(ilom);
      } else if ("host".equals(ti.getType())) {
        m_log.fine("isVirtualExadata 2 ="+isVirtualExadata);
        // A host is first looked up as a virtual platform, without being added when missing. Only
        // if no such platform exists is it looked up as a host, and then a host with no target yet
        // is added as new. Finding a virtual platform marks the whole system virtual.
        boolean foundCn = handleDiscoveredComputeNode(repConn, ti, "oracle_si_virtual_platform", autoSelect, false);
        if (! foundCn) {
          handleDiscoveredComputeNode(repConn, ti, "host", autoSelect, true);
        } else {
          isVirtualExadata = true;
        }
      } else if ("oracle_exa_pdu".equals(ti.getType())) {
        DiscoveredPduTarget pdu = new DiscoveredPduTarget(discEmdUrl, ti, locale);
        if (existingPduTargets.contains(ti.getName())) {
          pdu.setIsExistingTarget(true);
        }
        pdu.setAutoSelect(autoSelect);
        pduTargets.add(pdu);
      }
    }

    // Needs dbmTarget, the switch lists and the grid and network instances from the loops above.
    // It sets discGridTarget and discIbnTarget, which the pruning below reads.
    prepareSystemTargets(repConn);

    // Remove discovered targets that already are members of the existing
    // DB machine, grid or IB network targets from the selection lists.

    SystemManager sm = SystemManager.getInstance();

    // Only for an existing machine: kvm, pdu, Ethernet switch and ILOM candidates that are already
    // its members are dropped from the lists.
    if (!this.discoverNewDbm && dbmTarget != null) {
      // Find existing members of the DB machine target
      ManageableEntity[] members = sm.getMembers(repConn,
          dbmTarget.getName(), "oracle_dbmachine", 0L);
      // After the first candidate with the member's name is removed, the labelled continue moves
      // straight on to the next member.
      nextTarget : for (ManageableEntity me : members) {
        String memberTargetName = me.getName();
        if (me.getType().equals("oracle_exa_kvm")) {
          Iterator<DiscoveredKvmTarget> iter = kvmTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_pdu")) {
          Iterator<DiscoveredPduTarget> iter = pduTargets.iterator();
          while (iter.hasNext()) {
           if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_cisco_switch")) {
          Iterator<DiscoveredEthernetSwitchTarget> iter = ethernetSwitchTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_ilom")) {
          Iterator<DiscoveredIlomTarget> iter = ilomTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        }
      }
      // This check is to remove any existing cells belonging to the existing cluster
      if (discGridTarget != null && discGridTarget.isExistingTarget()) {
        // numCells counts every grid member, whether or not a matching candidate was removed.
        members = sm.getMembers(repConn,
            discGridTarget.getTargetName(), "oracle_exadata_grid", 0L);
        for (ManageableEntity me : members) {
          String memberTargetName = me.getName();
          numCells++;
          Iterator<DiscoveredCellTarget> iter = cellTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              break;
            }
          }
        }
      }
    }
    // This check is to remove any remaining existing switches belonging to
    // the existing ibnetwork target
    if (discIbnTarget != null && discIbnTarget.isExistingTarget()) {
      // Members are counted into numIbSwitches in both modes, but the switch list is filtered only
      // for a new machine. There, switches outside the existing network are dropped, so a new
      // machine keeps just the switches the reused network already holds.
      ManageableEntity[] members = sm.getMembers(repConn,
          discIbnTarget.getTargetName(), "oracle_ibnetwork", 0L);

      HashSet<String> memberNames = new HashSet<String>();
      // gather the member list
      for (ManageableEntity me : members) {
        String memberTargetName = me.getName();
        memberNames.add(memberTargetName);
        numIbSwitches++;
      }
      // Only when discovering a new dbMachine target, keep just the member switches
      if (this.discoverNewDbm) {
        Iterator<DiscoveredIbSwitchTarget> iter = ibSwitchTargets.iterator();
        while (iter.hasNext()) {
          if (! memberNames.contains(iter.next().getTargetName())) {
            iter.remove();
          }
        }
      }
    }
      }
  /**
   * Adds the discovered compute node as a target of the given type.
   * Returns true if such a target already exists in the repository.
   */
  private boolean handleDiscoveredComputeNode(EMConnection repConn, TargetInstance ti, 
      String targetType, boolean autoSelect, boolean addMissingTarget) throws Exception 
      {
    // found reports whether a repository target of targetType exists for the node. It is true even
    // when the node is not offered because it already belongs to a machine.
    boolean found = false;
    // An alternative name reported by discovery. When present it is looked up as well, and a hit
    // on either name counts.
    String clientHostName = ti.getProperty("ClientHostname");
    // getExistingComputeNodeTarget tries the full name, then the short name, then targets whose
    // short name equals a domainless host name.
    String mgmtTargetName = getExistingComputeNodeTarget(repConn, ti.getName(), targetType);
    m_log.fine("handleDiscoveredComputeNode targetType "+targetType+" mgmtTargetName "+mgmtTargetName+" clientHostName "+clientHostName);
    String clientTargetName = null;
    if (clientHostName != null && ! clientHostName.equals("")) {
      clientTargetName = getExistingComputeNodeTarget(repConn, clientHostName, targetType);
    }
    m_log.fine("handleDiscoveredComputeNode clientTargetName "+clientTargetName);
    // When neither name is known and this is the virtual platform pass, addMissingTarget is false,
    // so nothing is added and false is returned. The host pass then adds a new host candidate
    // under the node's discovered name.
    if (mgmtTargetName == null && clientTargetName == null) {
      // Target does not exist on this EM, proceed normally
      m_log.fine("handleDiscoveredComputeNode non-existing " + ti.getName());
      if (addMissingTarget) {
        m_log.fine("handleDiscoveredComputeNode adding non-existing " + ti.getName());
        DiscoveredComputeNodeTarget dt = 
            new DiscoveredComputeNodeTarget(ti.getName(), targetType, locale);
        dt.setAutoSelect(autoSelect);
        computeNodes.add(dt);
      }
    } else {
      // Existing target found by its own or its client host name; it is
      // offered only if it is not already a compute node member.
      String targetName = mgmtTargetName != null ? mgmtTargetName : clientTargetName;
      m_log.fine("handleDiscoveredComputeNode found existing " + targetName);
      // The repository name found for the node's own name wins over the one found for its client
      // name when both exist.
      found = true;
      // A node already in any machine target is not offered again. found stays true, so for a
      // virtual platform the caller still marks the system virtual.
      if (! allComputeNodeMembers.contains(targetName)) {
        DiscoveredComputeNodeTarget dt = 
            new DiscoveredComputeNodeTarget(targetName, targetType, locale);
        computeNodes.add(dt);
        dt.setAutoSelect(autoSelect);
        dt.setIsExistingTarget(true);
        m_log.fine("handleDiscoveredComputeNode existing 2 " + targetName);
      }
    }
    return found;
      }

  /**
   * Orders TargetInstances by name with the locale's collation. A null name sorts before any
   * other, and two nulls compare equal.
   */
  public class TargetNameComparator
    implements Comparator<TargetInstance>
  {

    // This comparator is used to sort the targets based on their names
    private Collator coll;

    public TargetNameComparator(Locale locale)
    {
      coll = Collator.getInstance(locale);
    }

    // Compare target names using a collator
    public int compare(TargetInstance t1, TargetInstance t2)
    {
      String name1 = t1.getName();
      String name2 = t2.getName();
      if (name1 == null && name2 == null)
        return 0;

      if (name1 == null)
        return -1;

      if (name2 == null)
        return 1;

      return coll.compare(name1, name2);
    }
  }

  /*
   * Do the discovery. Report any warnings as an error message.
   */
  private Vector<TargetInstance> doDiscoverTargetsNow(boolean getIbSwitches)
    throws Exception
  {
    // Reinitialize prereqs which can be generated if discovery fails
    prereqs = new ArrayList<Prereq>(0);

    // Filled by DiscoveryUtils.discoverTargetsNow with the targets and warnings reported by the
    // agent.
    Vector<TargetInstance> targetList = new Vector<TargetInstance>();
    Vector<DiscoveryWarning> warnings = new Vector<DiscoveryWarning>();

    // Keep track of any schematic file related warnings
    discWarnings = new StringBuilder();

    // One discovery category carries every input to the agent as named environment variables.
    DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLE_DBMACHINE");

    // Pass any needed env variables for discovery
    if(isOlderThan_12_1_0_6_0)
    {
      // Old Oracle Home not required in 12.1.0.6.0
      EnvVariable discEnv = new EnvVariable("OMSENV_DB_ORACLE_HOME",dbOracleHome);
      // The database home goes only to plugins older than 12.1.0.6.0.
      discoveryCat.addEnvVariable(discEnv);
    }
    if (!getIbSwitches)
    {
      // In switch-only mode, neither the switch host name nor the nm2user password is sent.
      EnvVariable discEnv = new EnvVariable("OMSENV_IB_SWITCH_HOSTNAME",ibSwitchHostname);
      discoveryCat.addEnvVariable(discEnv);

      // Mask NM2USER password starting 12.1.0.3.0
      if (!isOlderThan_12_1_0_3_0())
        discEnv = new EnvVariable("OMSENV_NM2USER_PWD",nm2userPassword,true); // Mask sensitive data
      else
        discEnv = new EnvVariable("OMSENV_NM2USER_PWD",nm2userPassword); // Do not mask password

      discoveryCat.addEnvVariable(discEnv);
    }
    // Tells the agent-side script which of the two modes to run; the value is the string true or
    // false.
    EnvVariable discEnv  = new EnvVariable("OMSENV_GET_IB_SWITCHES",Boolean.toString(getIbSwitches));
    discoveryCat.addEnvVariable(discEnv);
    discoveryCat.setPluginId("oracle.sysman.xa");

    // Pass schematic file info for 12.1.0.4.0 and later
    if (!isOlderThan_12_1_0_4_0)
    {
      // Each schematic file becomes a numbered group of variables: PATH0, HOST0, USER0 and so on.
      // The agent reports failures with that number, and the warning loop maps it back to the
      // prereq of the same file.
      for (int i = 0; i < schematicFiles.size(); i++)
      {
        String sfPath = schematicFiles.get(i).getFullFileName();
        String sfHost = schematicFiles.get(i).getHostName();
        String sfUser = schematicFiles.get(i).getUserName();
        String sfPw   = schematicFiles.get(i).getPassword();
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PATH"+Integer.toString(i),sfPath);
        discoveryCat.addEnvVariable(discEnv);
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_HOST"+Integer.toString(i),sfHost);
        discoveryCat.addEnvVariable(discEnv);
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_USER"+Integer.toString(i),sfUser);
        discoveryCat.addEnvVariable(discEnv);
        // Type 0 sends the password; any other type sends the file's private key instead. Both are
        // passed with the mask flag.
        if(schematicFiles.get(i).getCredType()==0) //password based?
        {
          discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PW"+Integer.toString(i),sfPw,true); // Password-based credential; Mask sensitive data
        }
        else
        {
          String privKey = schematicFiles.get(i).getPrivKey();
          discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PRIV_KEY"+Integer.toString(i),privKey,true); // Private key, Mask sensitive data
        }
        discoveryCat.addEnvVariable(discEnv);
      }
    }

    // The security context comes from the current JSF request's session, so this method has to run
    // inside a request.
    FacesContext fContext    = FacesContext.getCurrentInstance();
    HttpServletRequest request      = (HttpServletRequest) fContext.getExternalContext().getRequest();
    EMSecurityContext sec           = EMServletUtil.getEMSecurityContext(request.getSession());
    DiscoveryUtils.discoverTargetsNow(sec, "oracle.sysman.xa", discHostname,
                                      discEmdUrl, targetList, warnings,
                                      discoveryCat, true,
                                      600);
    
    // Sort the target list by name
    Collections.sort(targetList, new TargetNameComparator(locale));

                                      
    // Process any warnings from discovery. These usually indicate a missing prereq.
    String[] schematicPath        ={"/opt/oracle.SupportTools/onecommand/catalog.xml","/opt/oracle.SupportTools/onecommand/databasemachine.xml"};
    // All three prereqs are built on every call but are added to prereqs only when the version
    // branches below apply. Failures may still be flagged on ones that are not listed.
    Prereq kfod               = new Prereq(msgBundle.getString("KFOD_PREREQ"), msgBundle.getString("KFOD_ERROR"), msgBundle.getString("KFOD_RECOM"));
    Prereq schemExists        = new Prereq(msgBundle.getString("SCHEMATIC_EXISTENCE_PREREQ"), msgBundle.getString("SCHEMATIC_EXISTENCE_ERROR"), MessageFormat.format(msgBundle.getString("SCHEMATIC_EXISTENCE_HELP"),schematicPath));
    Prereq schemPerm          = new Prereq(msgBundle.getString("SCHEMATIC_PERMISSION_PREREQ"), msgBundle.getString("SCHEMATIC_PERMISSION_ERROR"), MessageFormat.format(msgBundle.getString("SCHEMATIC_PERMISSION_HELP"),schematicPath));
    // Offset of the first schematic prereq within prereqs: 1 when the KFOD prereq is listed ahead
    // of them, otherwise 0.
    int schPrereqStartIdx     = 0;  

    if(!getIbSwitches)
    {
      if(isOlderThan_12_1_0_6_0)
      {
        // KFOD prereq check applicable only for older than 12.1.0.6.0
        prereqs.add(kfod);
        schPrereqStartIdx++;
      }
      
      // Older plugins use fixed file locations, so two generic prereqs cover existence and
      // permission. Newer plugins get one named prereq per uploaded file, in schematicFiles order.
      if(isOlderThan_12_1_0_4_0) // Older versions check the default schematic locations
      {
        prereqs.add(schemExists);
        prereqs.add(schemPerm);
      }
      else // Do this only on 12.1.0.4.0 and later
      {
        for(SchematicFile file: schematicFiles)
        {
          String[] schematicInfo = {file.getFullFileName(),file.getHostName()};
          Prereq schemCheck  = new Prereq();
          // The prereq name shows the file path and its host. Error and recommendation are filled
          // in only if a warning with its index arrives.
          schemCheck.setName(MessageFormat.format(msgBundle.getString("SCHEMATIC_NAME"), schematicInfo));
          prereqs.add(schemCheck);
        }
      }

      // On 12.1.0.6.0 and later, when the agent host is a Linux x64 virtual host,
      // check that the VI plugin is deployed on the OMS.

      if (!isOlderThan_12_1_0_6_0  && !useRemoteAgent)
      {
        // The VI check is added after the schematic prereqs, so it does not shift their indices.
        EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        if (isAgentLinuxX64HostVirtual(repConn, discEmdUrl))
        {
          Prereq viPluginOMS  = new Prereq(msgBundle.getString("VI_OMS_PREREQ"), msgBundle.getString("VI_OMS_ERROR"), msgBundle.getString("VI_OMS_RECOM"));
          prereqs.add(viPluginOMS);
          if (!isViPluginDeployedOnOMS())
          {
            viPluginOMS.setFailed(true);
          }
        }
      }
    }

    for (DiscoveryWarning w : warnings)
    {
      // Older plugins are matched by fixed phrases in the script name. A missing schematic fails
      // both schematic prereqs; an unreadable one fails only the permission prereq.
      if (isOlderThan_12_1_0_4_0) // Do the prereq checks only on older version (not using discovery job file index)
      {
        // Treat known warnings as prereq failures
        if (w.getScriptName().contains("Schematic Not Found"))
        {
          schemExists.setFailed(true);
          schemPerm.setFailed(true);
        }
        else if (w.getScriptName().contains("Schematic Not Readable"))
        {
          schemPerm.setFailed(true);
        }
        else if (w.getScriptName().contains("KFOD Not Found"))
        {
          kfod.setFailed(true);
        }
        else
        {
          // Any other warning is kept as text, for example <scriptA>tagB: message, and shown later
          // in one error message.
          discWarnings.append("<");
          discWarnings.append(w.getScriptName());
          discWarnings.append(">");
          discWarnings.append(w.getTagName());
          discWarnings.append(": ");
          discWarnings.append(w.getWarning());
          discWarnings.append("\n");
        }
      }
      else
      {
        // Starting 12.1.0.4.0, build error and recommendation based on discovery job file index in the warning
        if (w.getScriptName().contains("File Index"))
        {
          // Switch-only runs add no prereqs, so index-based warnings are dropped there.
          if (! getIbSwitches) // Do not do any prereq checking when ib switches are being discovered
          {
            // The schematic prereqs follow the KFOD prereq, if present, so add the base
            int prereqIndex = schPrereqStartIdx + Integer.parseInt(w.getScriptName().substring(w.getScriptName().lastIndexOf(" ") + 1));

            // The index is the number after the last space in the script name plus the offset.
            // With KFOD listed and a name ending in 2, the third file's prereq at position 3 is
            // marked failed. A name matching none of the phrases below leaves the prereq failed
            // without error text.
            prereqs.get(prereqIndex).setFailed(true);
                
            if (w.getScriptName().contains("Schematic Not Found Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_EXISTENCE_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_EXISTENCE_RECOM"));
            }
          
            else if (w.getScriptName().contains("Schematic Permission Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_PERMISSION_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_PERMISSION_RECOM"));
            }
            else if (w.getScriptName().contains("Schematic XML Parser Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_PARSE_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_PARSE_RECOM"));
            }
            else if (w.getScriptName().contains("Schematic XML Content Error"))
            {      
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_CONTENT_PAGE13EMPTY_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_CONTENT_PAGE13EMPTY_RECOM"));
            }
            else if (w.getScriptName().contains("Invalid Schematic File Format"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_FILE_FORMAT_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_FILE_FORMAT_RECOM"));
            }
          }
        }
        // KFOD check applicable only for older than 12.1.0.6.0
        else if (isOlderThan_12_1_0_6_0 && w.getScriptName().contains("KFOD Not Found"))
        {
          // On plugins 12.1.0.6.0 and newer, a KFOD warning is not a prereq and falls through to
          // the generic warning text.
          kfod.setFailed(true);
        }
        else
        {
          discWarnings.append("<");
          discWarnings.append(w.getScriptName());
          discWarnings.append(">");
          discWarnings.append(w.getTagName());
          discWarnings.append(": ");
          discWarnings.append(w.getWarning());
          discWarnings.append("\n");
        }
      }
    }

    // Leftover warnings become one error message whose detail appends the collected lines to the
    // bundle text.
    if (discWarnings.length() > 0)
    {
      String warnMsg = msgBundle.getString("DBM_DISCOVERY_WARNING");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              warnMsg, 
                                              warnMsg + "\n" +
                                              discWarnings.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    // Returned in name order; discoverTargets relies on that order when the last of several
    // instances of one type wins.
    return targetList;
  }

  /*
   * Get DBMachine targets configured via the ib switch targets
   */
  private void getDbmTargetsByIbSwitch(EMConnection repConn, ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // With no switches it returns without touching existingDbmTargets.
      if (ibSwitchTargets == null || ibSwitchTargets.size() == 0)
        return;
        
      // Append all switch targets to a comma separated list
      StringBuilder ibsNames = new StringBuilder();
      // Builds a list such as sw1,sw2 for the :list placeholder in the query.
      int idx = 0;
      for (DiscoveredIbSwitchTarget ibs: ibSwitchTargets)
      {
        String ibsName = ibs.getTargetName();
        if (idx > 0)
          ibsNames.append(",");
        ibsNames.append(ibsName);
        idx++;
      }

      // SQL for splitting comma separated list into multiple rows
      stmt = (OraclePreparedStatement)repConn.prepareStatement(
                 "WITH " +
                 "ibswitches AS " +
                 "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                 "  FROM dual " +
                 "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                 "  ) SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                 "  ibswitches i WHERE aggregate_target_type='oracle_dbmachine' AND " +
                 "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs");

      // setStringAtName binds the value by name to the :list placeholder used in the query.
      stmt.setStringAtName("list",ibsNames.toString()); // bind comma separated list

      rs = stmt.executeQuery();

      while (rs.next())
      {
        // Rows are appended to existingDbmTargets, which discoverTargets clears at its start;
        // DISTINCT keeps one row per machine.
        existingDbmTargets.add(rs.getString(1)); 
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /*
   * Get the ib network target configured via the ib switch targets.
   * Only the first distinct match is returned.
   */
  private String  getExistingIbNetworkTargetBySwitch(EMConnection repConn, ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String ibnTargetName = null;

    try
    {
      // Returns an empty string for no switches, but null when no network holds them.
      // prepareSystemTargets calls it only with switches.
      if (ibSwitchTargets == null || ibSwitchTargets.size() == 0)
        return "";
        
      // Append all switch targets to a comma separated list
      StringBuilder ibsNames = new StringBuilder();
      int idx = 0;
      for (DiscoveredIbSwitchTarget ibs: ibSwitchTargets)
      {
        String ibsName = ibs.getTargetName();
        if (idx > 0)
          ibsNames.append(",");
        ibsNames.append(ibsName);
        idx++;
      }

      // SQL for splitting comma separated list into multiple rows
      stmt = (OraclePreparedStatement)repConn.prepareStatement(
                 "WITH " +
                 "ibswitches AS " +
                 "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                 "  FROM dual " +
                 "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                 "  ) SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                 "  ibswitches i WHERE aggregate_target_type='oracle_ibnetwork' AND " +
                 "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs");

      stmt.setStringAtName("list",ibsNames.toString()); // bind comma separated list

      rs = stmt.executeQuery();

      // Only the first row is read. There is no ORDER BY, so if the switches sit in several
      // networks, which one comes first is up to the database.
      if (rs.next())
      {
        ibnTargetName = rs.getString(1); 
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ibnTargetName;
  }

  /*
   * If its a new DBM, then make sure we have a unique DBM ID associated to the
   * new DBM. Query the mgmt repository
   */
  private void setNewDbmId(EMConnection repConn)
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    // Collects every stored id that starts with the current one, for example AK01, AK01_2 and
    // AK01X for AK01.
    HashSet<String> existingIds = new HashSet<String>();

    try
    {
      String sql = "select property_value from mgmt$target_properties " +
                   "where target_type = 'oracle_dbmachine' and property_name='DBMachineID' " +
                   "and property_value like ?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1,dbmId+"%");
      rs   = stmt.executeQuery();
      while (rs.next())
      {
        existingIds.add(rs.getString(1));
      }
      // A free id is kept as is. Otherwise suffixes count up from 2 until a free one is found, so
      // with AK01 and AK01_2 taken the result is AK01_3.
      if (existingIds.size() > 0 && existingIds.contains(dbmId))
      {
        int suffix = 2;
        String newDbmId = dbmId + "_" + suffix;
        while (existingIds.contains(newDbmId))
        {
          suffix++;
          newDbmId = dbmId + "_" + suffix; 
        }
        dbmId = newDbmId;
        // The new id is written into the machine instance's properties so the created target
        // carries it. dbmId is also used for the partitioned names.
        dbmTarget.getProperties().setValue("DBMachineID",newDbmId);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }
  
  /*
   * Get members of this dbm.
   */
  private ArrayList<ManageableEntity> getDbmMembers(EMConnection repConn, String dbmTargetName)
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    ArrayList<ManageableEntity> members = new ArrayList<ManageableEntity>();

    try
    {
      String sql = "select distinct member_target_name, member_target_type from mgmt$target_flat_members " +
                   "where aggregate_target_type='oracle_dbmachine' and aggregate_target_name=? ";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1,dbmTargetName);
      rs   = stmt.executeQuery();
      while (rs.next())
      {
        // Column 2 is the type and column 1 the name, matching the ManageableEntity(type, name)
        // argument order.
        members.add(new ManageableEntity(rs.getString(2),rs.getString(1)));
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    return members;
  }
  
  public boolean isAmInstPropertySet()
  {
    // Reads a property of dbmTarget, so discovery must have found a machine target first; only the
    // value 1 counts.
    String isAm =  dbmTarget.getProperty("IsDBLRA");
    if(isAm != null && isAm.equals("1"))
    {
      return true;
    }
    
    return false;
  }

  public void reportError(String msgId, String detail) {
    // Loads the same bundle as MODEL_MSG_BUNDLE for this locale; the detail fills placeholder {0}
    // of the message.
    ResourceBundle msgBundle = ResourceBundle.getBundle(
      "oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg", locale);
    String errMsg = MessageFormat.format(msgBundle.getString(msgId), detail);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, errMsg);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  public void reportError(String msgId) {
    ResourceBundle msgBundle = ResourceBundle.getBundle(
      "oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg", locale);
    String errMsg = msgBundle.getString(msgId);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, errMsg);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  // Copies the common ExaCLI credentials to every newly selected cell.
  private void syncCredentialsWithCell() {
    // Applies only for ExaCLI. The monitoring user and password are copied only when one
    // credential serves all cells, while the admin user and password are copied to every new cell.
    if (useExaCLI()) {
      for ( DiscoveredCellTarget dct : selectedNewCells ) {
        if ( isSameCellCred() ) {
          dct.setExacliUser(commonCellExacliUserName);
          dct.setExacliPwd(commonCellExacliPassword);
        }
        dct.setExacliAdminUser(commonCellAdminUserName);
        dct.setExacliAdminPwd(commonCellAdminPassword);
      }
    }
  }

  /**
   * Decides for the machine, grid and IB network targets whether each is created or reused, and
   * names them. It wraps them in discDbmTarget, discGridTarget and discIbnTarget and lists the
   * ones to create. Errors for an existing machine are shown as messages and stop the method.
   */
  private void prepareSystemTargets(
    EMConnection repConn
    ) throws Exception
  {
    // Without a machine target nothing is prepared; the wrappers keep any values from an earlier
    // run.
    if (dbmTarget == null) {
      m_log.warning("dbmTarget is null");
      return;
    }

    dbmId = dbmTarget.getProperty("DBMachineID");
    m_log.fine("dbmId is " + (dbmId));
    m_log.fine("discoverNewDbm is " + discoverNewDbm);

    // For a new machine, the id must not clash with any stored machine id, so it is made unique
    // before it is used in the names below.
    if ( discoverNewDbm ) {
      setNewDbmId(repConn);
    }
    m_log.fine("dbmId after setNewDbmId is " + (dbmId));
    // Partitioning is only checked when IB switches were discovered.
    if ( discoveredIbSwitchTargets != null && discoveredIbSwitchTargets.size() > 0 ) {
      getDbmTargetsByIbSwitch(repConn, discoveredIbSwitchTargets);
      // The flag is computed true only for a new machine whose switches already belong to some
      // machine target. With no discovered switches it is not recomputed.
      setIsDbmPartitioned(discoverNewDbm && existingDbmTargets.size() > 0);
    }
    m_log.fine("isDbmPartitioned is " + (isDbmPartitioned));
    if ( discoverNewDbm ) {
      if ( dbmTarget != null ) {
        // Only a partitioned machine is renamed. The prefix is chosen by its IsDBLRA property and
        // followed by the unique id.
        if ( isDbmPartitioned() ) {
          String isAm = dbmTarget.getProperty("IsDBLRA");
          if (isAm != null && isAm.equals("1")) {
              dbmTarget.setName("ZDLRA Hardware " + dbmId);
          }
          else {
              dbmTarget.setName("DB Machine " + dbmId);
          }
        }
        // A new machine goes into both lists: it is created and it also needs a monitoring agent.
        discDbmTarget = new DiscoveredTarget(discEmdUrl,dbmTarget,locale);
        newSystemTargets.add(discDbmTarget);
        newAgentSideSystemTargets.add(discDbmTarget);
        // Older plugins report compute nodes as machine members rather than as host targets, so
        // they are turned into candidates here.
        if ( isOlderThan_12_1_0_3_0() ) {
          handleComputeNodes12103(repConn);
        }
      }
      // The grid is created but, unlike the machine and the network, gets no agent of its own.
      if ( exadataGridTarget != null ) {
        if ( isDbmPartitioned() ) {
          exadataGridTarget.setName("Exadata Grid " + dbmId);
        }
        discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
        newSystemTargets.add(discGridTarget);
      }
      if ( ibSwitchTargets != null && ibSwitchTargets.size() > 0 ) {
        existingIbnTarget = getExistingIbNetworkTargetBySwitch(repConn, ibSwitchTargets);
      }
      m_log.fine("existingIbnTarget is " + (existingIbnTarget==null?"null":existingIbnTarget));
      // An IB network that already holds the switches is reused under its stored name and added to
      // neither list. Otherwise the discovered network, if there is one, is created.
      if ( existingIbnTarget != null ) {
        ibNetworkTarget.setName(existingIbnTarget);
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        discIbnTarget.setIsExistingTarget(true);
      } else if (ibNetworkTarget != null) {
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        newSystemTargets.add(discIbnTarget);
        newAgentSideSystemTargets.add(discIbnTarget);
      }
    }
    else {
      // With a remote agent, the user names the existing machine, and it must be one of those that
      // contain a discovered switch. Otherwise an error listing the switch names is shown and
      // nothing more is prepared.
      if ( useRemoteAgent ) {
        if ( (existingDbmTargetName == null) || (existingDbmTargetName.equals("")) ) {
          reportError("EXISTING_DBM_NOT_SET");
          return;
        }
        if ( !existingDbmTargets.contains(existingDbmTargetName) ) {
          StringBuilder ibsStr = new StringBuilder();
          int count = 0;
          for ( DiscoveredIbSwitchTarget ibs : discoveredIbSwitchTargets ) {
            if ( count>0 ) {
              ibsStr.append(", ");
            }
            ibsStr.append(ibs.getTargetName());
            count++;
          }
          reportError("EXISTING_DBM_INCORRECT", ibsStr.toString());
          return;
        }
        dbmTarget.setName(existingDbmTargetName);
      }
      else {
        // Look up the existing dbm target by the host name of the discovering compute node.
        String discComputeNodeName = AgentInfo.getEmdHostName(discEmdUrl);
        // With a local agent, the machine is the one that holds the agent's own host as a member.
        // getDbmByCn returns an empty string when there is none.
        String dbmTargetName = getDbmByCn(repConn,discComputeNodeName);
        if ( dbmTargetName.equals("") ) {
          reportError("EXISTING_DBM_NOT_FOUND", discComputeNodeName);
          return;
        }
        dbmTarget.setName(dbmTargetName);
      }
      discDbmTarget = new DiscoveredTarget(discEmdUrl,dbmTarget,locale);
      discDbmTarget.setIsExistingTarget(true);
      ManageableEntity existingExadataGrid = null;
      ManageableEntity existingIbNetwork = null;
      // The existing machine's members supply its compute nodes and the grid and IB network to
      // reuse; when several of a type exist, the last row wins.
      ArrayList<ManageableEntity> members = getDbmMembers(repConn,discDbmTarget.getTargetName());
      for ( ManageableEntity dbmMember : members ) {
        if ( "host".equals(dbmMember.getType()) ||
             "oracle_si_virtual_platform".equals(dbmMember.getType())
           ) {
          existingComputeNodeMembers.add(dbmMember.getName());
        }
        else if ( "oracle_exadata_grid".equals(dbmMember.getType()) ) {
          existingExadataGrid = dbmMember;
        }
        else if ( "oracle_ibnetwork".equals(dbmMember.getType()) ) {
          existingIbNetwork = dbmMember;
        }
      }
      numComputeNodes = existingComputeNodeMembers.size();
      if ( isOlderThan_12_1_0_3_0() ) {
        handleComputeNodes12103(repConn);
      }
      // A grid member of the machine is reused under its name; otherwise a new grid named after
      // the machine id is created.
      if ( exadataGridTarget != null ) {
        if ( existingExadataGrid != null ) {
          exadataGridTarget.setName(existingExadataGrid.getName());
          discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
          discGridTarget.setIsExistingTarget(true);
        }
        else {
          exadataGridTarget.setName("Exadata Grid " + dbmId);
          discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
          newSystemTargets.add(discGridTarget);
        }
      }
      // The IB network follows the same rule; a new network also needs a monitoring agent.
      if ( existingIbNetwork != null ) {
        ibNetworkTarget.setName(existingIbNetwork.getName());
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        discIbnTarget.setIsExistingTarget(true);
      }
      else {
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        newSystemTargets.add(discIbnTarget);
        newAgentSideSystemTargets.add(discIbnTarget);
      }
    }
  }

  /**
   * Order matters. Credentials are copied to the cells first, and SSH access and SNMP engine ids
   * are set up before entities exist. Then the repository system is created and schematic reading
   * fills dbmTargetGuid. Only after that do the background task and the promotion check use the
   * guid.
   */
  public void promoteTargets() throws Exception {
    syncCredentialsWithCell();
    EMConnection repConn =
      (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    setupSsh();
    setSNMPEngineId(repConn);
    // A failed bulk creation is retried with one call per entity and association. If that also
    // fails, the error becomes a message and the method carries on with the remaining steps.
    try {
      createDbMachineSystem(repConn,true);
    }
    catch (Exception ex) {
       m_log.severe("Exception caught at bulk mode: " + ex.getMessage(), ex);
       try {
           createDbMachineSystem(repConn,false);  // try again without bulk mode
       }
       catch (Exception se) {
           m_log.severe(se.getMessage(), se);
            String errMsg = msgBundle.getString("DISC_EXCEPTION");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, se.toString());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }
    // Sets dbmTargetGuid while parsing a schematic; PostDiscoveryTask and validateDbmPromotion
    // below read it.
    readDbmSchematic(repConn);
    setupSNMPSubscription();

    // Each credential save is tried separately, and a credential or SQL failure adds a message
    // while later saves still run. A save happens only when one shared credential was entered, the
    // user asked to keep it, and targets of that kind were selected. The cell bean used follows
    // the metric source.
    try {
      if (useCellCLI()) {
        if (  (getSelectedNewCells() != null)        &&
             (getSelectedNewCells().size() != 0)   &&
             (isSameCellCred())                    &&
              cellCellcliCredsSegmentBean.isSaveCreds()
           ) {
          cellCellcliCredsSegmentBean.createCreds();
        }
      }
      else {
        if (  (getSelectedNewCells() != null)        &&
             (getSelectedNewCells().size() != 0)   &&
             (isSameCellCred())                    &&
             cellExacliCredsSegmentBean.isSaveCreds()
           ) {
          cellExacliCredsSegmentBean.createCreds();
        }
      }
    } catch(SQLException sqlexc)  {
      addErrMsgToFacesContext(sqlexc.getLocalizedMessage(),sqlexc);
    } catch(EMCredentialException emce) {
      addErrMsgToFacesContext(emce.getMessage(locale),emce);
    }

    try {
      if (  (getAgentCredentialMap() != null)       &&
           (getAgentCredentialMap().size() != 0)  &&
           (isSameAgentCred())                    &&
            agentCredsSegmentBean.isSaveCreds()
         ) {
        agentCredsSegmentBean.createCreds();
      }
    } catch(SQLException sqlexc)  {
      addErrMsgToFacesContext(sqlexc.getLocalizedMessage(),sqlexc);
    } catch(EMCredentialException emce) {
      addErrMsgToFacesContext(emce.getMessage(locale),emce);
    }

    try {
      if (  (getSelectedNewIloms() != null)         &&
            (getSelectedNewIloms().size() != 0)     &&
            (isSameIlomCred())                      &&
             ilomCredsSegmentBean.isSaveCreds()
         ) {
        ilomCredsSegmentBean.createCreds();
      }
    } catch(SQLException sqlexc)  {
      addErrMsgToFacesContext(sqlexc.getLocalizedMessage(),sqlexc);
    } catch(EMCredentialException emce) {
      addErrMsgToFacesContext(emce.getMessage(locale),emce);
    }

    // Switch root credentials are saved only when SNMP is being set up on the switches.
    try {
      if (  (getSelectedNewIbSwitches() != null)     &&
            (getSelectedNewIbSwitches().size() != 0) &&
             getSetupSNMPonIBSwitches()              &&
             (isSameIbSwitchRootUsrCred())           &&
             ibswitchRootCredsSegmentBean.isSaveCreds()
         ) {
        ibswitchRootCredsSegmentBean.createCreds();
      }
    } catch(SQLException sqlexc)  {
      addErrMsgToFacesContext(sqlexc.getLocalizedMessage(),sqlexc);
    } catch(EMCredentialException emce) {
      addErrMsgToFacesContext(emce.getMessage(locale),emce);
    }

    createDbCellSystem(repConn);

    // The task gets the machine name and guid as they are now and runs on its own thread, so this
    // request does not wait for promotion.
    PostDiscoveryTask t =  new PostDiscoveryTask(dbmTarget.getName(), dbmTargetGuid);
    new Thread(t).start();

    syncUpSystem(repConn);
    // Checks the machine's promotion status once, right away; the background thread does the
    // waiting.
    validateDbmPromotion(repConn);
  }

  public void createDbCellSystem(EMConnection repConn) {
    if (discDbmTarget != null) {
      // Calls the repository procedure with the machine target name. Failures are shown as a
      // message rather than thrown, and nothing runs when there is no machine wrapper.
      String sql = "BEGIN em_dbm.create_db_cell_system(?); END;";
      OracleCallableStatement stmt = null;
      try {
        stmt = (OracleCallableStatement) repConn.prepareCall(sql);
        stmt.clearParameters();
        stmt.setString(1, discDbmTarget.getTargetName());
        stmt.execute();
      } catch (Exception ex) {
        m_log.severe(ex.getMessage(), ex);
        String errMsg = msgBundle.getString("DBM_CELLSYS_ERROR");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, errMsg + ": " + ex.toString());
        FacesContext.getCurrentInstance().addMessage(null, message);
       } finally {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
   * Create the discovered Database Machine system in the EM repository.
   * @param repConn Repository connection
   * @param bulkMode Indicate whether the components are created via bulk entity creation or one by one
   * @throws Exception
   */
  public void createDbMachineSystem(EMConnection repConn, boolean bulkMode)
    throws Exception
  {
    // Each property defined in the properties bean is passed to every entity created below.
    List<TargetProperty> tgtPropsList = new ArrayList<TargetProperty>();
    TargetProperties props = null;
    if (m_targetPropertiesBean != null)
      props = m_targetPropertiesBean.getTgtProps();

    if (props != null && props.getTargetProperties() != null)
    {
      for (TargetPropertyDef propDef: props.getTargetProperties())
        tgtPropsList.add(new TargetProperty(propDef.getPropertyName(),
                                            propDef.getPropertyValue(),
                                            propDef.getPropertyType()));
    }

    // In bulk mode, entities and associations are collected and saved in two batches. Otherwise
    // the lists stay null and each item is handled as it is built.
    ArrayList<ManageableEntity> targetsToBeCreated = null;
    if (bulkMode)
      targetsToBeCreated = new ArrayList<ManageableEntity>();

    for (DiscoveredCellTarget dct: selectedNewCells)
    {
      // ExaCLI credentials are saved per cell before its entity is built.
      if (useExaCLI())
        dct.saveExaCLICredential();

      // Components use their target name as their host name.
      dct.setHostName(dct.getTargetName());
      // The SNMP monitoring credential is attached to every new cell when one has been entered.
      if (getCellMonitoringCredsMap() != null)
        dct.getManageableEntity().setMonitoringCredentials(getCellMonitoringCredsMap());

      dct.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create new IB switches, Ethernet switches and KVMs
    for (DiscoveredIbSwitchTarget dibswt: selectedNewIbSwitches)
    {
      dibswt.setHostName(dibswt.getTargetName());
      dibswt.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }
    for (DiscoveredEthernetSwitchTarget et: selectedNewEthernetSwitches)
    {
      et.setHostName(et.getTargetName());
      et.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }
    for (DiscoveredKvmTarget kvm: selectedNewKvms)
    {
      kvm.setHostName(kvm.getTargetName());
      kvm.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    for (DiscoveredIlomTarget ilom: selectedNewIloms)
    {
      // The shared ILOM user and password overwrite each ILOM's own values only when one
      // credential serves all ILOMs.
      if (sameIlomCred)
      {
        ilom.setSpUser(commonIlomUser);
        ilom.setSpPassword(commonIlomPassword);
      }
      ilom.setHostName(ilom.getTargetName());
      ilom.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    for (DiscoveredPduTarget pdu: selectedNewPdus)
    {
      pdu.setHostName(pdu.getTargetName());
      pdu.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Database Machine Grid if they have been discovered and/or selected
    if (discGridTarget != null)
    {
      // Set Grid timezone if cells are selected.
      if (!selectedCells.isEmpty() && !discGridTarget.isExistingTarget())
      {
        // Get timezone from one of the cells
        DiscoveredCellTarget cell = selectedCells.get(0);
        // The grid time zone comes from the first selected cell's host; with no host name it stays
        // GMT. An existing grid is left as it is.
        String hostName = cell.getManageableEntity().getHostName();
        String tzRegion = "GMT";
        if (hostName != null)
          tzRegion = DbMachineUtil.getTargetTimezoneRegion("host", hostName);
        discGridTarget.getTargetInst().setTZRegion(tzRegion);
        m_log.fine("dbmdiscovery: setting target timezone of " + discGridTarget.getTargetName() +
                 " to " + tzRegion);
      }
      if (!discGridTarget.isExistingTarget())
        discGridTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Ibn only if does not exist already
    if (discIbnTarget != null && !discIbnTarget.isExistingTarget())
    {
      // For a virtual system or a remote agent, the network records the first new switch as its
      // SwitchHost property.
      if ((isVirtualExadata || useRemoteAgent) && selectedNewIbSwitches.size() > 0)
      {
        DiscoveredIbSwitchTarget ibsw = selectedNewIbSwitches.get(0);
        String switchName = ibsw.getTargetName();
        TargetProperty prop = new TargetProperty("SwitchHost", switchName, "INSTANCE");
        discIbnTarget.getTargetInst().addProperty(prop);
      }
      discIbnTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Database Machine only if does not exist already
    if (discDbmTarget != null && !discDbmTarget.isExistingTarget())
      discDbmTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);

    if (bulkMode)
    {
      StopWatch timer = new StopWatch();
      m_log.fine("DBM_DISC_12C: starting bulk createEntities call");
      EntityManager mgr = EntityManager.instance();
      timer.start();
      // All collected entities are created in one call. A failure here propagates to
      // promoteTargets, which retries in single mode.
      mgr.createEntities(repConn,
                         targetsToBeCreated.toArray(new ManageableEntity[targetsToBeCreated.size()]),
                         true);
      timer.stop();
      m_log.fine("DBM_DISC_12C: bulk createEntities call finished in " +
               timer.elapsedTimeMillis());
    }



    ArrayList<AssocInstance> assocsToBeCreated = null;
    if (bulkMode)
      assocsToBeCreated = new ArrayList<AssocInstance>(0);

    // Create associations
    AssociationManager am = AssociationManager.instance();

    if (discGridTarget != null)
    {
      // Add Cells to the Grid target
      AssocInstance assoc = null;
      // Every selected cell, new or existing, is associated with the grid, whether the grid is new
      // or reused.
      for (int idx = 0; idx < selectedCells.size(); idx++)
      {
        DiscoveredCellTarget dct = selectedCells.get(idx);
        assoc = new AssocInstance();
        assoc.setDestination(dct.getManageableEntity());
        assoc.setSource(discGridTarget.getManageableEntity());
        assoc.setAssocType("application_contains");
        addAssoc(repConn, am, dct, assoc, assocsToBeCreated, bulkMode);
      }
    }

    // Add all IB Switches
    if (discIbnTarget != null)
    {
      for (DiscoveredIbSwitchTarget dibswt: selectedNewIbSwitches)
      {
        AssocInstance assoc = new AssocInstance();

        // Set destination target and source target

        if (dibswt.getManageableEntity() != null)
        {
          // Only new switches are associated with the network, and a switch without a manageable
          // entity is skipped.
          assoc.setDestination(dibswt.getManageableEntity());
          assoc.setSource(discIbnTarget.getManageableEntity());
          assoc.setAssocType("cluster_contains");
          addAssoc(repConn, am, dibswt, assoc, assocsToBeCreated, bulkMode);
        }

      }
    }

    // Add all system components to Db machine target
    if (discDbmTarget != null)
    {
      if (discIbnTarget != null)
      {
        // Add InfinibandNetwork to DatabaseMachine
        if (discoverNewDbm || !discIbnTarget.isExistingTarget())
        {
          // The network is linked to the machine when either of them is new; an existing machine
          // with an existing network gets no new link. The grid below follows the same rule.
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(discIbnTarget.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, discIbnTarget, assoc, assocsToBeCreated, bulkMode);
        }
      }

      if (discGridTarget != null)
      {
        // Add Grid to DatabaseMachine
        if (discoverNewDbm || !discGridTarget.isExistingTarget())
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(discGridTarget.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, discGridTarget, assoc, assocsToBeCreated, bulkMode);
        }
      }

      // Add Compute Nodes to DB Machine target
      for (int idx = 0; idx < selectedComputeNodes.size(); idx++)
      {
        DiscoveredComputeNodeTarget computeNodeHost = selectedComputeNodes.get(idx);
        // Only compute nodes that already have targets are linked; no host entities are created
        // here.
        if (computeNodeHost.isExistingTarget())
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(computeNodeHost.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, computeNodeHost, assoc, assocsToBeCreated, bulkMode);
        }
      }

      // Add Ethernet Switches to DB Machine target
      for (int idx = 0; idx < selectedEthernetSwitches.size(); idx++)
      {
        // Ethernet switches, KVMs, ILOMs and PDUs are linked from the plain selection lists, so
        // existing selected components are linked too.
        DiscoveredEthernetSwitchTarget es = selectedEthernetSwitches.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(es.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, es, assoc, assocsToBeCreated, bulkMode);
      }

      // Add KVMs to DB Machine target
      for (int idx = 0; idx < selectedKvms.size(); idx++)
      {
        DiscoveredKvmTarget kvm = selectedKvms.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(kvm.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, kvm, assoc, assocsToBeCreated, bulkMode);
      }

      // Add Iloms to DB Machine target
      for (int idx = 0; idx < selectedIloms.size(); idx++)
      {
        DiscoveredIlomTarget ilom = selectedIloms.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(ilom.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, ilom, assoc, assocsToBeCreated, bulkMode);
      }

      // Add Pdus to DB Machine target
      for (int idx = 0; idx < selectedPdus.size(); idx++)
      {
        DiscoveredPduTarget pdu = selectedPdus.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(pdu.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, pdu, assoc, assocsToBeCreated, bulkMode);
      }
    }

    // Bulk associations are saved in one call, after all entities have been created.
    if (bulkMode)
      am.saveAssocInstances(repConn,
    		  				assocsToBeCreated.toArray(new AssocInstance[assocsToBeCreated.size()]));

    // One commit at the end covers the work done on this connection.
    repConn.commit();
  }


  /**
   * Get HashMap object of cell monitoring cred
   * @return the map of monitoring credentials, or null if none is set
   */
  private HashMap<String, EMCredential> getCellMonitoringCredsMap()
  {
    HashMap<String, EMCredential> credMap = null;
    try
    {
      // getCellSnmpMonCredsBean builds the bean when it is missing, so the map is null only when
      // no credential was entered or reading it failed.
      if ((getCellSnmpMonCredsBean() != null) &&
          (getCellSnmpMonCredsBean().getCredential() != null))
      {
        credMap = new HashMap<String, EMCredential>();
        // Stored under the monCredentials key.
        credMap.put("monCredentials", getCellSnmpMonCredsBean().getCredential());
      }

    } catch (EMCredentialException emce)
    {
      m_log.severe("Exception occurred while accessing Cell monitoring SNMP cred",emce);
    }
    return credMap;
  }

  /**
   * Add one AssocInstance: queued in bulk mode, saved right away otherwise.
   * @param am AssociationManager
   * @param assoc AssocInstance
   */
  private static void addAssoc(EMConnection repConn, AssociationManager am, DiscoveredTarget dt,
                               AssocInstance assoc, ArrayList<AssocInstance> assocsToBeCreated,
                               boolean bulkMode)
  {
    // Queued associations get no per-target status. Associations saved one at a time record
    // success or the exception on the target for the summary.
    if (bulkMode)
      assocsToBeCreated.add(assoc);
    else
    {
      try
      {
        am.saveAssocInstance(repConn, assoc, true);
        dt.reportSuccess("ASSOC_CREATION_STATUS");
      }
      catch (Exception ex)
      {
        dt.reportException("ASSOC_CREATION_STATUS", ex);
      }
    }
  }

  /**
   * After creation of the database machine system in EM repository,
   * call sync up system so that the machine composite target has the
   * correct member target list.
   * @param repConn
   */
  protected void syncUpSystem(EMConnection repConn)
  {
    if (discDbmTarget != null)
    {
      try
      {
        SystemManager sm = SystemManager.getInstance();
        // Failures are logged as warnings only, so promotion continues.
        sm.syncUpSystem(repConn, discDbmTarget.getTargetName(), discDbmTarget.getTargetType(), 0L);

      } catch (Exception ex)
      {
        m_log.warning(ex.getMessage(), ex);
      }
    }
  }

  public String getComponentSelectionMode()
  {
    // A new partitioned machine allows no component selection; all other cases allow several.
    if (isDbmPartitioned() && discoverNewDbm)
      return "none";

    return "multiple";
  }

  public void setupSNMPSubscription()
  {
    // With per-agent credentials the reference stays null and agentCredentialMap is passed along
    // with it.
    EMCredentialReference agentCredRef = null;
    if (isSameAgentCred())
      agentCredRef = commonAgentCredRef;
    if (setupSNMPonCells)
    {
      // The bean is created on first use, with its credential type chosen from the selected cells'
      // management addresses.
      if (m_cellSnmpMonCredsBean == null)
        prepareCellSnmpMonCredsBean();
      for (DiscoveredCellTarget cell: selectedNewCells)
      {
        // CellCLI needs the root password, shared or per cell. ExaCLI uses the shared admin user
        // and password for every cell.
        if (useCellCLI())
        {
          String cellRootPassword =
            isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
          cell.setRootPassword(cellRootPassword);
        }

        else
        {
          cell.setExacliAdminUser(commonCellAdminUserName);
          cell.setExacliAdminPwd(commonCellAdminPassword);
        }
        cell.setCellSnmpMonCredsBean(m_cellSnmpMonCredsBean);
        // Setup SNMP subscription for the selected cell
        cell.setupSubscription(1, agentCredRef, agentCredentialMap);
        // Subscription kind 1 is always set up; kind 3 is added when the ASR option is on.
        if (m_setupASRSubscription)
          cell.setupSubscription(3, agentCredRef, agentCredentialMap);
      }
    }

    for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
    {
      // Switches get the shared community string and the chosen root password only when SNMP on
      // switches is requested; otherwise nothing is done for them here.
      String rootUserPassword =
        isSameIbSwitchRootUsrCred() ? commonIbSwitchRootuserPassword : ibsw.getRootUserPassword();
      if (setupSNMPonIBSwitches)
      {
        ibsw.setSnmpV1CommString(commonIbSwitchSNMPV1CommStr);
        ibsw.setRootUserPassword(rootUserPassword);
        ibsw.setupSNMPSubscription();
      }
    }

  }

  /**
   * Retrieve the SNMP engineId from each cell. The SNMP engineId will be used
   * for sending SNMP alerts to this EM instance.
   * @param repConn
   */
  public void setSNMPEngineId(Connection repConn)
  {
    for (DiscoveredCellTarget cell: selectedNewCells)
    {
      // The agent reference is chosen inside the loop, but it is the same for every cell.
      EMCredentialReference agentCredRef = null;
      if (isSameAgentCred())
        agentCredRef = commonAgentCredRef;
      if (useCellCLI())
      {
        String cellRootPassword =
          isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
        // With per-cell credentials the user name is fixed to root.
        String cellRootUserName = isSameCellCred() ? commonCellRootUserName : "root";
        cell.setSNMPEngineId(cellRootUserName, cellRootPassword, repConn, agentCredRef,
                             agentCredentialMap);
      }
      else if (useExaCLI())
      {
        // ExaCLI reads the admin credentials already on the cell, which syncCredentialsWithCell
        // copies in promoteTargets before this runs.
        cell.setSNMPEngineId(cell.getExacliAdminUser(), cell.getExacliAdminPwd(), repConn,
                             agentCredRef, agentCredentialMap);
      }

    }
  }

  public void setupSsh()
  {
    EMCredentialReference agentCredRef = null;
    if (isSameAgentCred())
      agentCredRef = commonAgentCredRef;
    // Cells need SSH only with CellCLI, using the cellmonitor account; ExaCLI cells get none here.
    if (useCellCLI())
    {
      for (DiscoveredCellTarget cell: selectedNewCells)
      {
        String cellRootPassword =
          isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
        String cellRootUserName = isSameCellCred() ? commonCellRootUserName : "root";
        cell.setupSsh(agentCredRef, cell.getMgmtIpAddr(), cellRootUserName, cellRootPassword,
                      "cellmonitor", agentCredentialMap);
      }
    }

    // Setup SSH access info for the IB switches
    for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
    {
      // Every new switch gets SSH for nm2user on its own agents.
      String nm2userPassword =
        isSameIbSwitchNm2UsrCred() ? commonIbSwitchNm2userPassword : ibsw.getNm2userPassword();
      ibsw.setupSsh(agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword, "nm2user",
                    agentCredentialMap);
    }

    // If we have an InfiniBand network target, then set up SSH access on
    // its Agents as well.
    if (discIbnTarget != null)
    {
      for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
      {
        String nm2userPassword =
          isSameIbSwitchNm2UsrCred() ? commonIbSwitchNm2userPassword : ibsw.getNm2userPassword();

        // The network's monitoring and backup agents are set up too, unless they equal one of the
        // switch's own agents, which the loop above already handled.
        String emdUrl = discIbnTarget.getMonitoringAgentUrl();
        if (emdUrl != null && !emdUrl.equals(ibsw.getMonitoringAgentUrl()) &&
            !emdUrl.equals(ibsw.getBackupAgentUrl()))
          ibsw.setupSsh(emdUrl, agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword,
                        "nm2user", agentCredentialMap);
        emdUrl = discIbnTarget.getBackupAgentUrl();
        if (emdUrl != null && !emdUrl.equals(ibsw.getMonitoringAgentUrl()) &&
            !emdUrl.equals(ibsw.getBackupAgentUrl()))
          ibsw.setupSsh(emdUrl, agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword,
                        "nm2user", agentCredentialMap);
      }
    }
  }

  /**
   * Builds the monitoring agent choices as SelectItem objects that are used
   * as model values for the selection list values
   */
  private void collectMonAgentChoices()
  {
    // Rebuilt from scratch and sorted by label at the end. A JSF SelectItem built from a value
    // uses that value as its label, so the choices sort by URL.
    monAgentChoices = new ArrayList<SelectItem>(0);
    // If using separate backup agent, then count it as a choice as well for the
    // list
    if (useRemoteAgent)
    {
      // A remote agent offers itself and, when distinct and non-empty, the backup agent, but no
      // compute node agents.
      SelectItem item = new SelectItem(discEmdUrl);
      monAgentChoices.add(item);
      if ((backupEmdUrl != null) && !backupEmdUrl.equals("") && !discEmdUrl.equals(backupEmdUrl))
      {
        item = new SelectItem(backupEmdUrl);
        monAgentChoices.add(item);
      }
    }
    else
    {
      if (isVirtualExadata)
      {
        collectMonAgentChoicesVirtual();
      }
      else
      {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext) fContext.getExternalContext()
                .getContext();
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext()
                .getRequest();
        // Construct agent info for each selected compute node
        for (DiscoveredComputeNodeTarget computeNode : selectedComputeNodes)
        {
          String host = computeNode.getTargetName();
          // Agents are located per host of each selected and each existing compute node. The same
          // URL can appear twice; buildMonitoringAgentList removes duplicates later.
          String emdUrl = EMDLocator.locateEMD(servletContext, request, host, "host");
          if ((emdUrl != null) && !emdUrl.equals(""))
          {
            SelectItem item = new SelectItem(emdUrl);
            monAgentChoices.add(item);
          }
        }
        // Construct agent info for each existing compute node member
        for (String host : existingComputeNodeMembers)
        {
          String emdUrl = EMDLocator.locateEMD(servletContext, request, host, "host");
          if ((emdUrl != null) && !emdUrl.equals(""))
          {
            SelectItem item = new SelectItem(emdUrl);
            monAgentChoices.add(item);
          }
        }
      }
      // If no agents assigned, then assume we're assigning discovery agent
      if (monAgentChoices.size() == 0)
      {
        // When no agent was found, the discovery agent is the only choice.
        SelectItem item = new SelectItem(discEmdUrl);
        monAgentChoices.add(item);
      }
    }
    // Sort choices before returning
    Collections.sort(monAgentChoices, new SelectItemLabelComparator(this.locale));
  }

  /**
   * Get all monitoring agent choices for managing selected Exadata targets.
   * @return list of SelectItem monitoring agent choices
   */
  public Collection<SelectItem> getMonAgentChoices()
  {
    // The field starts as an empty list, so a rebuild here happens only after it was set to null.
    if (monAgentChoices != null)
    {
      return monAgentChoices;
    }
    collectMonAgentChoices();
    return monAgentChoices;
  }

  /**
   * Adds the agents monitoring the hosts of the selected and existing virtual
   * compute nodes to the monitoring agent choices.
   */
  private void collectMonAgentChoicesVirtual()
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      // Names of the selected and existing compute nodes are joined into one comma list for the
      // query.
      StringBuilder cnNames = new StringBuilder();
      int idx = 0;
      for (DiscoveredComputeNodeTarget computeNode : this.selectedComputeNodes)
      {
        String cn = computeNode.getTargetName();
        if (idx > 0)
        {
          cnNames.append(",");
        }
        cnNames.append(cn);
        ++idx;
      }
      for (String cn : this.existingComputeNodeMembers)
      {
        if (idx > 0)
        {
          cnNames.append(",");
        }
        cnNames.append(cn);
        ++idx;
      }
      stmt = (OraclePreparedStatement) repConn.prepareStatement("    WITH compute_nodes AS "
                                                                + "      (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) cn "
                                                                + "      FROM dual "
                                                                + "        CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 "
                                                                + "      ) "
                                                                + "    SELECT DISTINCT t.emd_url "
                                                                + "    FROM mgmt$target_flat_members m, mgmt_targets t, "
                                                                + "      compute_nodes c "
                                                                + "    WHERE m.aggregate_target_type='"
                                                                + "oracle_si_virtual_platform"
                                                                + "' "
                                                                + "    AND m.member_target_type='"
                                                                + "host"
                                                                + "' "
                                                                + "    AND m.aggregate_target_name=c.cn "
                                                                + "    AND t.target_guid=m.member_target_guid");
      stmt.setStringAtName("list", cnNames.toString());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String emdUrl = rs.getString(1);
        SelectItem item = new SelectItem(emdUrl);
        // Adds to the list collectMonAgentChoices has just created. A query failure is logged and
        // leaves any choices already added.
        monAgentChoices.add(item);
      }
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Assign agents to targets being discovered.
   * @param repConn repository connection
   * @param targets targets to assign agents to
   * @param availableAgents set of available agent URLs to choose from
   */
  protected void assignAgents(EMConnection repConn,
                              DiscoveredTarget[] targets,
                              HashSet<String> availableAgents)
  {
    // Find counts of managed targets for each agent that is up
    ArrayList<AgentInfo> agentList = new ArrayList<AgentInfo>(0);
    int totalTargets = 0;
    // With no available agents, the query is skipped and every target falls back to the discovery
    // agent.
    if (availableAgents != null && availableAgents.size() > 0)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = repConn.prepareStatement("with up_agents as ("
                                        + "select t.emd_url from"
                                        + " mgmt_targets t, mgmt_current_availability av"
                                        + " where av.target_guid = t.target_guid and"
                                        + " t.target_type = 'oracle_emd' and"
                                        + " av.current_status = 1) select"
                                        + " a.emd_url, count(a.target_guid)"
                                        + " from mgmt_targets a, up_agents ua"
                                        + " where (a.emd_url is not null)"
                                        + " and a.emd_url = ua.emd_url"
                                        + " group by a.emd_url"
                                        + " order by 2 ASC");
        stmt.clearParameters();
        rs = stmt.executeQuery();
        while (rs.next())
        {
          String emdUrl = rs.getString(1);
          int targetCount = rs.getInt(2);
          // Only agents that the query reports as up and that are in availableAgents count. The
          // list keeps the query's least-loaded-first order.
          if (emdUrl != null && !"".equals(emdUrl) && availableAgents.contains(emdUrl))
          {
                agentList.add(new AgentInfo(emdUrl, targetCount, this.locale));
            totalTargets += targetCount;
          }
        }
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
        String errMsg = msgBundle.getString("DISC_EXCEPTION");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, se.toString());
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    // If there are any agents, assign a monitoring agent to each target
    if (agentList.size() > 0)
    {
      // Include new targets in total targets count
      totalTargets += targets.length;
      // Approximate desired number of targets managed by each agent
      int avgTargets = (totalTargets + agentList.size() - 1) / agentList.size();
      // Loop over all targets, assign a monitoring agent and a backup agent to
      // it
      int agentIdx = 0;
      // Targets are shared round robin. Each agent takes targets until its count reaches the
      // average, the ceiling of existing plus new targets over agents, and the backup is the next
      // agent in the list. With A at 3, B at 5 and 4 new targets, the average is 12/2 = 6; targets
      // go to A, B, A, A and both end at 6. Since agents times average covers the total, the loop
      // always finds room.
      AgentInfo curAgent = agentList.get(agentIdx);
      // A target whose monitoring agent is already set skips the loop, keeps it, and adds nothing
      // to any agent's count.
      for (DiscoveredTarget target : targets)
      {
        // Until the target has a monitoring agent
        while (target.getMonitoringAgentUrl() == null)
        {
          if (curAgent.getNumTargets() < avgTargets)
          {
            target.setMonitoringAgentUrl(curAgent.getEmdUrl());
            // Pick next agent in the round robin, allow repeat of current agent
            // if it's the only one in list
            target.setBackupAgentUrl(agentList.get((agentIdx + 1) % agentList.size()).getEmdUrl());
            curAgent.incrNumTargets();
          }
          // Rotate to the next agent
          agentIdx = (agentIdx + 1) % agentList.size();
          curAgent = agentList.get(agentIdx);
        }
      }
    }
    else
    {
      for (DiscoveredTarget target : targets)
      {
        // Without usable agents, every target gets the discovery agent and no backup is set.
        target.setMonitoringAgentUrl(discEmdUrl);
      }
    }
  }

  /**
   * Check whether a target already exists in the repository.
   * @return true if the target exists, false otherwise or on error
   */
  public static boolean isExistingTarget(String targetName, String targetType)
  {
    try
    {
      // Uses the execution context's connection. A SQL error is logged and reported as false, the
      // same as a missing target.
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      return isExistingTarget(repConn, targetName, targetType);
    }
    catch (SQLException se)
    {
      m_log.severe(se.getMessage(), se);
      return false;
    }
  }

  /**
   * Check whether a target already exists in the repository.
   * @return true if the target exists
   * @throws SQLException
   */
  public static boolean isExistingTarget(EMConnection repConn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean rc = false;
    try
    {
      String sql = "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rc = true;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rc;
  }

  /**
   * Get cn host target name or null if none by host name.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getComputeNodeTarget(EMConnection repConn, String hostName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      String sql = "SELECT target_name FROM mgmt_targets WHERE target_name=? AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, hostName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targetName;
  }

  /**
   * Get cn host target name or null if none, matching the host name against
   * target names without their domain.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getComputeNodeTargetNoDomain(EMConnection repConn,
                                                     String hostName,
                                                     String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      String sql = "SELECT target_name FROM mgmt_targets WHERE decode(instr(target_name,'.'), 0, target_name,"
                   + "              substr(target_name,1,instr(target_name,'.') - 1)) = ?"
                   + "   AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, hostName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targetName;
  }

  /**
   * Get existing compute node host target name or null if none by host name.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getExistingComputeNodeTarget(EMConnection repConn,
                                                     String hostName,
                                                     String targetType)
    throws SQLException
  {
    m_log.fine("getExistingComputeNodeTarget hostName " + hostName + " targetType " + targetType);
    // Look for host target by full host name
    String targetName = getComputeNodeTarget(repConn, hostName, targetType);
    m_log.fine("getExistingComputeNodeTarget targetName " + targetName);
    // Only a dotted name is retried by its first label; a name starting with a dot has an empty
    // first label and is not retried.
    if (targetName == null && hostName.indexOf(".") >= 0)
    {
      // Look for host target by host name without domain
      String hn;
      String hnStrings[];
      hnStrings = hostName.split("\\.", 0);
      if (hnStrings != null && hnStrings.length > 0)
      {
        hn = hnStrings[0];
        if (hn != null && !hn.equals(""))
        {
          targetName = getComputeNodeTarget(repConn, hn, targetType);
          m_log.fine("getExistingComputeNodeTarget hn " + hn + " targetName " + targetName);
        }
      }
    }
    // Now look for host target assuming the host is configured with no domain
    if (targetName == null && hostName.indexOf(".") < 0)
    {
      // A name without a dot is matched against the part before the first dot of stored names, so
      // cn01 finds cn01.a.b. This lookup and the short-name retry above never both run.
      targetName = getComputeNodeTargetNoDomain(repConn, hostName, targetType);
      m_log.fine("getExistingComputeNodeTarget noDomain hostName " + hostName + " targetName "
                 + targetName);
    }
    m_log.fine("getExistingComputeNodeTarget return targetName " + targetName);
    return targetName;
  }

  /**
   * Get all target names of a given type.
   * @param repConn repository connection
   * @param targetType target type
   * @param existingTargets target names to be updated
   * @throws SQLException
   */
  public static void getExistingTargets(EMConnection repConn,
                                        String targetType,
                                        HashSet<String> existingTargets)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql = "SELECT target_name FROM mgmt_targets WHERE target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetName = rs.getString(1);
        // Adds to the caller's set without clearing it.
        existingTargets.add(targetName);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get existing dbmachine that compute node belongs to.
   * @param repConn repository connection
   * @param computeNodeName compute node name
   * @return DBMachine name
   * @throws SQLException
   */
  public static String getDbmByCn(EMConnection repConn, String computeNodeName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String dbmName = "";
    try
    {
      String sql = "select aggregate_target_name from mgmt$target_flat_members where aggregate_target_type='oracle_dbmachine' and member_target_type='host' and member_target_name=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, computeNodeName);
      rs = stmt.executeQuery();
      // If the host is in several machines, the last row wins. With none, the result is an empty
      // string, not null.
      while (rs.next())
      {
        dbmName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbmName;
  }

  /**
   * Get all compute nodes that belong to some dbmachine.
   * @param repConn repository connection
   * @param existingComputeNodes target names to be updated
   * @throws SQLException
   */
  public static void getAllComputeNodes(EMConnection repConn, HashSet<String> existingComputeNodes)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement("select distinct member_target_name from mgmt$target_flat_members where "
                                      + "aggregate_target_type='oracle_dbmachine' and member_target_type in ('"
                                      + "host"
                                      + "', '"
                                      + "oracle_si_virtual_platform"
                                      + "')");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetName = rs.getString(1);
        existingComputeNodes.add(targetName);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get a target from the repository, given target type and name.
   */
  public static TargetInstance getTargetFromRep(Connection conn, String type, String name)
    throws SQLException, SAXException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    TargetInstance tgt = null;
    try
    {
      stmt = conn.prepareStatement("SELECT target_guid, display_name, type_display_name FROM mgmt_targets WHERE target_type = ? AND target_name = ?");
      stmt.setString(1, type);
      stmt.setString(2, name);
      result = stmt.executeQuery();
      if (result.next())
      {
        tgt = new TargetInstance(type, name);
        result.getString(1);
        String displayName = result.getString(2);
        String typeDisplayName = result.getString(3);
        // Blank display names are not set, so the instance keeps its default ones.
        if (displayName != null && !displayName.trim().equals(""))
        {
          tgt.setDisplayName(displayName);
        }
        if (typeDisplayName != null && !typeDisplayName.trim().equals(""))
        {
          tgt.setTypeDisplayName(typeDisplayName);
        }
        // The target's parent memberships are loaded onto it before it is returned; a missing
        // target gives null.
        getMembershipsOfTarget(conn, tgt);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tgt;
  }

  /**
   * Get hierarchy of memberships for a target from the repository.
   */
  public static void getMembershipsOfTarget(Connection conn, TargetInstance childTgt)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement("SELECT composite_target_type, composite_target_name, association FROM mgmt$rac_memberships WHERE member_target_type = ? AND member_target_name = ?");
      stmt.setString(1, childTgt.getType());
      stmt.setString(2, childTgt.getName());
      result = stmt.executeQuery();
      while (result.next())
      {
        String pType = result.getString(1);
        String pName = result.getString(2);
        String association = result.getString(3);
        if (pType != null && pName != null && !pType.trim().equals("") && !pName.trim().equals(""))
        {
          // An empty association string is stored as null, and rows with a blank parent type or
          // name are skipped.
          if (association != null && association.equals(""))
          {
            association = null;
          }
          CompositeTarget comp = new CompositeTarget(pType, pName, association);
          childTgt.addMembership(comp);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Get the targets contained in a cluster target from the repository.
   */
  public static Vector getChildTargetsFromRep(Connection conn, String type, String name)
    throws SQLException, SAXException
  {
    Vector<TargetInstance> rst = new Vector<TargetInstance>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      String sql = "SELECT host.target_type, host.target_name, ' ' association "
                   + "FROM "
                   + " mgmt_targets cls, gc_assoc_instances assoc, mgmt_targets host "
                   + "WHERE "
                   + " cls.target_type = ? AND"
                   + " cls.target_name = ? AND "
                   + "   cls.target_guid = assoc.source_me_guid AND "
                   + "   assoc.assoc_type = 'cluster_contains' AND "
                   + "   assoc.dest_me_guid = host.target_guid";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, type);
      stmt.setString(2, name);
      result = stmt.executeQuery();
      while (result.next())
      {
        String memberType = result.getString(1);
        String memberName = result.getString(2);
        if (memberType != null && memberName != null && !memberType.trim().equals("")
            && !memberName.trim().equals(""))
        {
          // Each contained target is loaded again by type and name, memberships included, which
          // costs two more queries per child.
          rst.addElement(getTargetFromRep(conn, memberType, memberName));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return rst;
  }

  /**
   * Comparator provided for sorting SelectItem object labels.
   */
  public class SelectItemLabelComparator implements Comparator<SelectItem>
  {

    private Collator coll;

    public SelectItemLabelComparator(Locale locale)
    {
      coll = Collator.getInstance(locale);
    }

    public int compare(SelectItem s1, SelectItem s2)
    {
      // Same null-first collation rule as TargetNameComparator, applied to the labels.
      String name1 = s1.getLabel();
      String name2 = s2.getLabel();
      if (name1 == null && name2 == null)
      {
        return 0;
      }
      else if (name1 == null)
      {
        return -1;
      }
      else if (name2 == null)
      {
        return 1;
      }
      else
      {
        return coll.compare(name1, name2);
      }
    }
  }

  /**
   * Clears all selected components for re-selection.
   */
  public void clearSelectComponents()
  {
    // Lists are emptied in place, so references handed out by the getters see the change.
    selectedCells.clear();
    selectedComputeNodes.clear();
    selectedIbSwitches.clear();
    selectedKvms.clear();
    selectedIloms.clear();
    selectedEthernetSwitches.clear();
    selectedPdus.clear();

    selectedNewCells.clear();
    selectedNewIbSwitches.clear();
    selectedNewIloms.clear();
    selectedNewKvms.clear();
    selectedNewEthernetSwitches.clear();
    selectedNewPdus.clear();
  }

  /**
   * Select default monitoring agents for discovered targets
   */
  public void buildMonitoringAgentList()
  {
    // Always rebuilds the choices instead of using the cached list from getMonAgentChoices.
    collectMonAgentChoices();
    if (monAgentChoices == null || monAgentChoices.size() == 0)
    {
      return;
    }
    try
    {
      EMConnection repConn =
        (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      HashSet<String> availableAgents = new HashSet<String>(0);

      // The set drops duplicate URLs, and assignAgents checks agents against it.
      for (SelectItem si : monAgentChoices)
      {
        String ag = (String) si.getValue();
        availableAgents.add(ag);
      }

      // Add all targets that need monitoring agents
      ArrayList<DiscoveredTarget> targetList = new ArrayList<DiscoveredTarget>(0);

      // Targets needing an agent are every new component plus the new machine and network targets;
      // the grid is not included.
      targetList.addAll(getSelectedNewCells());
      targetList.addAll(getSelectedNewIbSwitches());
      targetList.addAll(getSelectedNewEthernetSwitches());
      targetList.addAll(getSelectedNewKvms());
      targetList.addAll(getSelectedNewIloms());
      targetList.addAll(getSelectedNewPdus());
      targetList.addAll(getNewAgentSideSystemTargets());

      DiscoveredTarget[] targetArray = new DiscoveredTarget[targetList.size()];

      targetArray = (DiscoveredTarget[]) targetList.toArray(targetArray);

      assignAgents(repConn, targetArray, availableAgents);
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // buildMonitoringAgentList

  /**
   * Reset selected monitoring agents for discovered targets
   */
  public void resetMonitoringAgentList()
  {
    try
    {
      EMConnection repConn =
        (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

      // Reset all targets that need monitoring agents
      ArrayList<DiscoveredTarget> targetList = new ArrayList<DiscoveredTarget>(0);

      targetList.addAll(getSelectedNewCells());
      targetList.addAll(getSelectedNewIbSwitches());
      targetList.addAll(getSelectedNewEthernetSwitches());
      targetList.addAll(getSelectedNewKvms());
      targetList.addAll(getSelectedNewIloms());
      targetList.addAll(getSelectedNewPdus());
      targetList.addAll(getNewAgentSideSystemTargets());

      DiscoveredTarget[] targetArray = new DiscoveredTarget[targetList.size()];

      targetArray = (DiscoveredTarget[]) targetList.toArray(targetArray);

      for (DiscoveredTarget target : targetArray)
      {
        // Both URLs are cleared because assignAgents only assigns targets whose monitoring agent
        // is null.
        target.setMonitoringAgentUrl(null);
        target.setBackupAgentUrl(null);
      }

      buildMonitoringAgentList();
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // resetMonitoringAgentList

  /**
   * Commit the monitoring agent list.
   * - Build credential map
   */
  public void commitMonitoringAgentList()
  {
    if (monAgentChoices == null || monAgentChoices.size() == 0)
    {
      return;
    }
    try
    {
      // The map is rebuilt from the current assignment, so agents no longer chosen drop out, and
      // the discovery agent is always added.
      agentCredentialMap.clear();

      buildAgentCredentialMap(getSelectedNewCells());
      buildAgentCredentialMap(getSelectedNewIbSwitches());
      buildAgentCredentialMap(getSelectedNewEthernetSwitches());
      buildAgentCredentialMap(getSelectedNewKvms());
      buildAgentCredentialMap(getSelectedNewIloms());
      buildAgentCredentialMap(getSelectedNewPdus());

      buildAgentCredentialMap(discEmdUrl);
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // commitMonitoringAgentList

  /**
   * Build agent credential map for selected targets and their monitoring agents
   */
  private void buildAgentCredentialMap(ArrayList<? extends DiscoveredTarget> selectedTargets)
  {
    for (DiscoveredTarget dt : selectedTargets)
    {
      // A URL already in the map keeps its entry. Whichever role is seen first for an agent,
      // monitoring (true) or backup (false), is the one recorded.
      String monAgent = dt.getMonitoringAgentUrl();
      if (!agentCredentialMap.containsKey(monAgent))
      {
        AgentInfo ai = new AgentInfo(monAgent, true, locale);
        agentCredentialMap.put(monAgent, ai);
      }
      String backupAgent = dt.getBackupAgentUrl();
      if (!agentCredentialMap.containsKey(backupAgent))
      {
        AgentInfo ai = new AgentInfo(backupAgent, false, locale);
        agentCredentialMap.put(backupAgent, ai);
      }
    } // for dt
  }
 // buildAgentCredentialMap

  /**
   * Build agent credential map for the given agent
   * @param emdUrl agent emd url
   */
  private void buildAgentCredentialMap(String emdUrl)
  {
    if (!agentCredentialMap.containsKey(emdUrl))
    {
      // The discovery agent entry uses the two-argument constructor and is added only when no role
      // entry exists for it.
      AgentInfo ai = new AgentInfo(emdUrl, locale);
      agentCredentialMap.put(emdUrl, ai);
    }
  }

  // buildAgentCredentialMap

  /**
   * Parse rack xml and return a DbmRack object
   */
  public DbmRack parseRackXml(String dbmTargetGuid, String ibNetworkName,
                              Element rackXml, Element layoutXml,
                              boolean isNew) throws Exception
  {
    if (rackXml == null)
    {
      return null;
    }
    // The rack is built from its PAGE0 entry, the matching PAGE13 layout if there is one, and the
    // virtual flag. Problems are reported through its error code rather than thrown.
    DbmRack rack =
      new DbmRack(dbmTargetGuid, ibNetworkName, rackXml, layoutXml, isNew,
                  isVirtualExadata);

    return rack;
  }

  // parseRackXml

  /**
   * Parse the schematic file and return discovered target entries in DbmRack objects
   *
   * @throws Exception
   */
  public void parseSchematicFile(EMConnection repConn, String emdUrl,
                                 TargetID targetid, TMAuthScheme auth,
                                 String remoteFilePath) throws Exception
  {
    RemoteOperationInputStream fileStream = null;

    try
    {
      // The remote client implementation is loaded only when no default factory exists yet.
      if (TMClientFactory.getDefaultTMClientFactory() == null)
      {
        TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      }
      boolean isNew = false;
      // A path ending in catalog.xml is treated as the newer schematic format and passed to each
      // rack as isNew.
      if (remoteFilePath.endsWith("catalog.xml"))
      {
        isNew = true;
      }
      TMClient tmClient =
        TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
      tmClient.setTargetContext(targetid);
      TMFileOutput getOutput = new TMFileOutput();
      // The file is fetched through the agent at emdUrl with the given authentication and read as
      // a stream.
      tmClient.getFile(remoteFilePath, auth, getOutput);
      fileStream = new RemoteOperationInputStream(getOutput, "get");
      // the schematic file comes from a remote host: do not resolve external entities
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(fileStream);
      EntityManager mgr = EntityManager.instance();
      // Sets the machine guid used by the schematic stores and later by the promotion checks. It
      // is looked up for discDbmTarget's entity, so discDbmTarget must be set.
      dbmTargetGuid = mgr.getEntityGuid(repConn, discDbmTarget.getManageableEntity());

      NodeList page0List = doc.getElementsByTagName("PAGE0");
      NodeList page13List = doc.getElementsByTagName("PAGE13");

      DbmRack rack;

      // Racks come from the first PAGE0 element; a file without one adds no racks and sets no
      // error.
      if (page0List != null && page0List.getLength() > 0)
      {
        Element page0 = (Element) page0List.item(0);

        NodeList nodes = page0.getElementsByTagName("RACK");

        int idx = 0;

        if (page13List != null && page13List.getLength() > 0)
        { // racks with layout information in <PAGE13>
          Element page13 = (Element) page13List.item(0);

          NodeList nodes13 = page13.getElementsByTagName("RACK");

          // Rack counts in PAGE0 and PAGE13 must match, because racks are paired by position. On a
          // mismatch the error is logged, no rack of this file is added, and schematicParsingError
          // stays as it was.
          if (nodes.getLength() > nodes13.getLength())
          {
            m_log.severe("<PAGE0> contains more racks than <PAGE13>(contains " +
                         Integer.toString(nodes13.getLength()) +
                         " racks), please check the schematic file");
            return;
          }

          if (nodes.getLength() < nodes13.getLength())
          {
            m_log.severe("<PAGE13> contains more racks than <PAGE0>(contains " +
                         Integer.toString(nodes.getLength()) +
                         " racks), please check the schematic file");
            return;
          }

          for (idx = 0; idx < nodes.getLength(); idx++)
          {
            Element rackXml = (Element) nodes.item(idx);
            Element layoutXml = (Element) nodes13.item(idx);

            rack =
                parseRackXml(dbmTargetGuid, discIbnTarget.getTargetName(), rackXml,
                             layoutXml, isNew);

            // The first rack with an error stops parsing. Racks from earlier files, and earlier
            // racks of this file, stay in racks.
            if (rack.getErrorCode() != DbmRack.ErrorCode.None)
            {
              handleRackError(rack);
              return;
            }

            racks.add(rack);
          }
          return;
        }
        else
        { // no <PAGE13> layout information
          for (idx = 0; idx < nodes.getLength(); idx++)
          {
            Element rackXml = (Element) nodes.item(idx);

            rack =
                parseRackXml(dbmTargetGuid, discIbnTarget.getTargetName(), rackXml,
                             null, isNew);

            if (rack.getErrorCode() != DbmRack.ErrorCode.None)
            {
              handleRackError(rack);
              return;
            }

            racks.add(rack);
          }
        }
      }
    } // try
    finally
    {
      // The stream is closed on every return path, including the early ones.
      if (fileStream != null)
      {
        fileStream.close();
      }
    }
  }

  // parseSchematicFile

  /**
   * Handle schematic file parsing errors.
   *
   * @param rack
   */
  public void handleRackError(DbmRack rack)
  {
    // Only the fewer-PAGE13-items code is recorded; any other error code leaves the parsing error
    // as it was.
    if (rack.getErrorCode() == DbmRack.ErrorCode.Page13FewerItemErr)
    {
      setSchematicParsingError(SchematicParsingError.Page13FewerItemErr);
    }
  }

  // handleRackError

  public void handleSchematicFileParsingError(String fileHost,
                                              String fileName)
  {
    String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
    String[] schematicInfo = new String[] { fileName, fileHost };

    // the schematic file contains fewer items in <PAGE13> than <PAGE0>
    if (getSchematicParsingError() == SchematicParsingError.Page13FewerItemErr)
    {
      // Replaces, rather than appends to, globalErrMsg, and names the file and host.
      globalErrMsg =
          errMsg + ": " +
          MessageFormat.format(msgBundle.getString("SCHEMATIC_ERROR_FEWER_PAGE13"),
                               schematicInfo) + "<p>";
    }
  }

  // handleSchematicFileParsingError

  /**
   * Read database machine schematic files and store them in the repository
   *
   * @param repConn
   */
  public void readDbmSchematic(EMConnection repConn)
  {
    try
    {
      if (dbmTarget == null)
      {
        return;
      }
      // A fresh rack list is created per call, and parseSchematicFile adds to it.
      racks = new ArrayList<DbmRack>();
      // Older plugins read from a fixed path on the discovery agent's host. They try catalog.xml
      // first and fall back to databasemachine.xml when anything in the first attempt throws.
      if (isOlderThan_12_1_0_4_0)
      {
        String emdUrl = discEmdUrl;
        String agentHostUser = null;
        String agentHostPassword = null;
        String remoteFilePath = null;
        String host = null;
        TargetID agenttargetid = null;
        TMAuthScheme authScheme = null;
        try
        {
          remoteFilePath = "/opt/oracle.SupportTools/onecommand/catalog.xml";

          host = AgentInfo.getEmdHostName(emdUrl);
          
          agenttargetid = TMClientFactory.getAgentTargetID(emdUrl);
          if (isSameAgentCred())
          {
            // With one shared agent credential, its reference supplies the authentication.
            // Otherwise the stored user and password for this agent are used, and both must be
            // non-empty.
            authScheme = commonAgentCredRef.getTMAuthScheme(emdUrl);
          }
          else
          { // use the agent credential
            AgentInfo ai = (AgentInfo) agentCredentialMap.get(emdUrl);
            if (ai != null)
            {
              agentHostUser = ai.getAgentUser();
              agentHostPassword = ai.getAgentUserPassword();
              if (agentHostUser != null && agentHostPassword != null &&
                  !"".equals(agentHostUser) && !"".equals(agentHostPassword))
              {
                authScheme =
                    new TMNativeAgentAuthScheme(agentHostUser, agentHostPassword);
              }
              else
              {
                String errMsg = msgBundle.getString("DBM_SCHEMATIC_AGENT_NULL_PWD");
                m_log.severe(errMsg);
                globalErrMsg = globalErrMsg + errMsg + "<p>";
              }
            }
          }
          //check for authScheme to not be null 

          if (authScheme == null)
          {
            String errMsg = msgBundle.getString("DBM_SCHEMATIC_AGENT_NULL_PWD");

            m_log.severe(errMsg);
            globalErrMsg = globalErrMsg + errMsg + "<p>";
            return;
          }
          parseSchematicFile(repConn, emdUrl, agenttargetid, authScheme,
                             remoteFilePath);

          // store the schematic
          if (getSchematicParsingError() == SchematicParsingError.None)
          {
            // Stored only when no parsing error was recorded; otherwise the error text is set from
            // the file and host.
            storeDbmSchematicOld(repConn);
          }
          else
          {
            handleSchematicFileParsingError(host, remoteFilePath);
          }
        } // try catalog.xml
        catch (Exception newex)
        {
          // try databasemachine.xml
          remoteFilePath =
              "/opt/oracle.SupportTools/onecommand/databasemachine.xml";
          // The second attempt is stored without checking the parsing error, and its own failure
          // goes to the outer catch.
          parseSchematicFile(repConn, emdUrl, agenttargetid, authScheme,
                             remoteFilePath);

          // store the schematic
          storeDbmSchematicOld(repConn);
        }
      }
      else
      { // version >= 12.1.0.4.X
        int i = 0;
        String agentHostUser = "";
        String agentHostPassword = "";
        String remoteFilePath = "";
        String emdUrl = "";
        TargetID targetid = null;
        String host = "";
        Object authScheme;
        try
        {
          // Each file is fetched with its own agent, target id and credential. Type 0 means agent
          // host user and password; any other type uses the SSH scheme stored on the file.
          for (i = 0; i < schematicFiles.size(); i++)
          {
            host = schematicFiles.get(i).getHostName();
            emdUrl = schematicFiles.get(i).getEmdUrl();
            targetid = schematicFiles.get(i).getTargetID();
            if (schematicFiles.get(i).getCredType() == 0)
            { // native agent
              agentHostUser = schematicFiles.get(i).getUserName();
              agentHostPassword = schematicFiles.get(i).getPassword();
              authScheme =
                  new TMNativeAgentAuthScheme(agentHostUser, agentHostPassword);
            }
            else
            { // ssh
              authScheme = schematicFiles.get(i).getSshAuthScheme();
            }
            remoteFilePath = schematicFiles.get(i).getFullFileName();
            parseSchematicFile(repConn, emdUrl, targetid,
                               (TMAuthScheme) authScheme, remoteFilePath);
            // A parsing error in any file stops the loop, and nothing is stored.
            if (getSchematicParsingError() != SchematicParsingError.None)
            {
              handleSchematicFileParsingError(host, remoteFilePath);
              return;
            }
          } // for

          // Re-set the rack id for each rack
          i = 1;
          // Racks are numbered 1 to n across all files in read order; storeDbmSchematicNew may
          // renumber new racks of an existing machine.
          for (DbmRack rack : racks)
          {
            rack.setRackId(i);
            i++;
          }

          storeDbmSchematicNew(repConn);
        }
        catch (Exception ex)
        {
          // Errors on the newer path are appended to globalErrMsg rather than thrown, so promotion
          // continues.
          m_log.severe(ex.getMessage() + " emdUrl=" + emdUrl, ex);
          String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

          globalErrMsg = globalErrMsg + errMsg + ": " + ex.toString() + "<p>";
        }
      }
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage() + " emdUrl=" + discEmdUrl, ex);
      String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

      globalErrMsg = globalErrMsg + errMsg + ": " + ex.toString() + "<p>";
    }
  }
 // readDbmSchematic

  /**
   * Runs every rack write and any reload delete in one transaction, so a failure part way rolls
   * back the delete together with the partial inserts. It leaves repConn open, so the caller can
   * keep using the connection afterwards.
   */
  private void storeDbmSchematicOld(EMConnection repConn)
  {
    Boolean autoCommit = null;
    PreparedStatement deleteStmt = null;

    try
    {
      // Auto-commit is saved and turned off so the delete and all rack writes commit or roll back
      // together; the finally block restores it.
      autoCommit = repConn.getAutoCommit();
      repConn.setAutoCommit(false);
      if (reloadSchematic)
      {
        // delete all dbm rack entry data from em_dbm_racks
        deleteStmt =
            repConn.prepareStatement("DELETE FROM em_dbm_racks WHERE dbm_target_guid=?");
        deleteStmt.setString(1, dbmTargetGuid);
        deleteStmt.execute();
      } // reloadSchematic
      // Only a re-scan of an existing machine without reload updates just the guids; new machines
      // and reloads write full rack data.
      boolean updateGuidOnly = !reloadSchematic &&
                               !discoverNewDbm;

      // call store schematic on the DbmRack objects
      for (DbmRack rack : racks)
      {
        rack.storeDbmSchematic(repConn, updateGuidOnly);
      } // for each racks

      repConn.commit();
    } // try
    catch (Exception e)
    {
      try
      {
        m_log.severe(e.getMessage(), e);
        repConn.rollback();
        String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

        // On failure, this message replaces any earlier globalErrMsg.
        globalErrMsg = errMsg + ": " + e.toString() + "<p>";
      } // try
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      } // catch
    } // catch
    finally
    {
      try
      {
        if (autoCommit != null)
        {
          repConn.setAutoCommit(autoCommit.booleanValue());
        }
        if (deleteStmt != null)
        {
          deleteStmt.close();
        }
      } // try
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      } // catch
    } // finally
  }
 // storeDbmSchematicOld

  private boolean isExistingRack(DbmRack rack, ArrayList<String> ibList)
  {
    // if there's no IB switch in this rack, it's a new full rack
    ArrayList<String> rackIbList = new ArrayList<String>();
    ArrayList<DbmRackComponent> components = rack.getComponents();
    // Collects the rack's real switch names, skipping placeholders that start with EMPTY.
    for (DbmRackComponent comp : components)
    {
      if (comp.getTargetType().equals("oracle_ibswitch") &&
          !comp.getComponentName().startsWith("EMPTY"))
      {
        rackIbList.add(comp.getComponentName());
      }
    }

    // A rack counts as existing when any of its switches is already in ibList, and its unseen
    // switches are then added. With ibList {sw1}, rack {sw1, sw2} shrinks from 2 to 1, returns
    // true and adds sw2. Rack {sw3} stays at 1, returns false and adds sw3. A rack without
    // switches is always new.
    if (rackIbList.size() > 0)
    {
      int oldSize = rackIbList.size();
      rackIbList.removeAll(ibList);
      int newSize = rackIbList.size();
      ibList.addAll(rackIbList);
      if (oldSize != newSize)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }
 // isExistingRack
  
  /**
   * Writes the rack schematic for dbmTargetGuid in one transaction. On any failure it rolls back
   * and sets globalErrMsg instead of throwing. It leaves repConn open, so the caller can keep
   * using the connection afterwards.
   */
  private void storeDbmSchematicNew(EMConnection repConn)
  {

    Boolean old_ac = null;
    PreparedStatement delStmt = null;
    PreparedStatement ibStmt = null;
    PreparedStatement rackCountStmt = null;
    ResultSet ibRs = null;
    ResultSet rackCountRs = null;

    try
    {

      // Auto-commit is off so the reload delete and all rack writes form one transaction; the old
      // setting is restored in finally.
      old_ac = repConn.getAutoCommit();
      repConn.setAutoCommit(false);

      // delete existing entry only when we are reloading the schematic for 
      // an already discovered DBM target
      if (reloadSchematic)
      {
        delStmt =
            repConn.prepareStatement("DELETE FROM em_dbm_racks WHERE dbm_target_guid=?");

        delStmt.setString(1, dbmTargetGuid);

        delStmt.execute();
      }
      
      // ibList gathers the switch names seen so far, both from storage and from earlier racks in
      // this run.
      ArrayList<String> ibList = new ArrayList<String>();

      int rackNum = 0;

      // For an existing DBM, collect its IB switches so that racks already
      // stored can be recognized; new racks are numbered after the stored ones.
      if (!discoverNewDbm)
      {
        // For an existing machine, stored switches mark racks to update in place, and new racks
        // are numbered after the stored count. With 2 racks stored, one new rack gets id 3.
        ibStmt =
            repConn.prepareStatement("select component_name from em_dbm_rack_components where target_type = 'oracle_ibswitch' and dbm_target_guid=? and component_name not like '%EMPTY%' ");

        ibStmt.setString(1, dbmTargetGuid);

        ibRs = ibStmt.executeQuery();

        while (ibRs.next())
        {
          ibList.add(ibRs.getString(1));
        }

        // A failed count is logged and recorded, rackNum stays 0, and storing continues.
        try
        {
          rackCountStmt =
              repConn.prepareStatement("select count(*) from em_dbm_racks where dbm_target_guid=?");

          rackCountStmt.setString(1, dbmTargetGuid);

          rackCountRs = rackCountStmt.executeQuery();

          if (rackCountRs.next())
          {
            rackNum = rackCountRs.getInt(1);
          }
        }
        catch (Exception e)
        {
          m_log.severe(e.getMessage(), e);

          String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
  
          globalErrMsg = errMsg + ": " + e.toString() + "<p>";
        }
        finally
        {
          JDBCUtil.close(rackCountRs);
        }
        
        for (DbmRack rack : racks)
        {
          if (isExistingRack(rack, ibList))
          {
            rack.storeDbmSchematic(repConn, true);
            // Any updated rack turns off the simple summary.
            simpleSummary = false;
          }
          else
          {
            rackNum++;
            rack.setRackId(rackNum);
            rack.storeDbmSchematic(repConn, false);
          }
        }
      }
      else
      {
        // For a new machine ibList starts empty, so the first rack is always new with id 1. A
        // later rack that shares a switch with an earlier one is stored as an update instead of
        // taking the next id.
        rackNum = 1;
        for (DbmRack rack : racks)
        {
          if (isExistingRack(rack, ibList))
          {
            rack.storeDbmSchematic(repConn, true);
            simpleSummary = false;
          }
          else
          {
            rack.setRackId(rackNum);
            rack.storeDbmSchematic(repConn, false);
            rackNum++;
          }
        } 
      }
      // Commits only when every rack was written; the catch below rolls all of it back.
      repConn.commit();
    }
    catch (Exception e)
    {
      try
      {
        m_log.severe(e.getMessage(), e);
        // rollback
        repConn.rollback();
 
        String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
  
        globalErrMsg = errMsg + ": " + e.toString() + "<p>";
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      }
    }
    finally
    {
      try
      {
        if (old_ac != null)
        {
          repConn.setAutoCommit(old_ac);
        }
        if (delStmt != null)
        {
          delStmt.close();
        }
        JDBCUtil.close(ibStmt, ibRs);
        
        if (rackCountStmt != null)
        {
          rackCountStmt.close();
        }
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      }
    }
  }

  private void validateDbmPromotion(EMConnection repConn)
  {

    int promoteStatus = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps =
          repConn.prepareStatement("SELECT promote_status FROM mgmt_targets where target_guid=? and target_type='oracle_dbmachine' ");

      // dbmTargetGuid is set during schematic parsing. If it was never set, no row matches and the
      // status stays 0.
      ps.setString(1, dbmTargetGuid);

      rs = ps.executeQuery();

      if (rs.next())
      {
        promoteStatus = rs.getInt(1);
      }
      // Any status of 1 or more sets the success flag; a lower status leaves the flag as it was.
      if (promoteStatus >= 1)
      {
        dbmachinePromotionSuccess = true;
      }
    }
    catch (SQLException sqle)
    {
      m_log.severe("Exception occured while verifying the DBM target promotion status",
                   sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

  }

  /**
   * A new cell has to be in both lists to be created and associated with the grid.
   * createDbMachineSystem creates entities from the selectedNew lists and links cells, Ethernet
   * switches, KVMs, ILOMs and PDUs from the plain lists. IB switches are created and linked from
   * selectedNewIbSwitches alone.
   */
  public void addSelectedCell(DiscoveredCellTarget cell)
  {
    selectedCells.add(cell);
  }

  public void addSelectedNewCell(DiscoveredCellTarget cell)
  {
    selectedNewCells.add(cell);
  }

  public void addSelectedIbSwitch(DiscoveredIbSwitchTarget ibSwitch)
  {
    selectedIbSwitches.add(ibSwitch);
  }

  public void addSelectedNewIbSwitch(DiscoveredIbSwitchTarget ibSwitch)
  {
    selectedNewIbSwitches.add(ibSwitch);
  }

  public void addSelectedComputeNode(DiscoveredComputeNodeTarget computeNode)
  {
    selectedComputeNodes.add(computeNode);
  }

  public void addSelectedEthernetSwitch(DiscoveredEthernetSwitchTarget ethernetSwitch)
  {
    selectedEthernetSwitches.add(ethernetSwitch);
  }

  public void addSelectedNewEthernetSwitch(DiscoveredEthernetSwitchTarget ethernetSwitch)
  {
    selectedNewEthernetSwitches.add(ethernetSwitch);
  }

  public void addSelectedKvm(DiscoveredKvmTarget kvm)
  {
    selectedKvms.add(kvm);
  }

  public void addSelectedNewKvm(DiscoveredKvmTarget kvm)
  {
    selectedNewKvms.add(kvm);
  }

  public void addSelectedIlom(DiscoveredIlomTarget ilom)
  {
    selectedIloms.add(ilom);
  }

  public void addSelectedNewIlom(DiscoveredIlomTarget ilom)
  {
    selectedNewIloms.add(ilom);
  }

  public void addSelectedPdu(DiscoveredPduTarget pdu)
  {
    selectedPdus.add(pdu);
  }

  public void addSelectedNewPdu(DiscoveredPduTarget pdu)
  {
    selectedNewPdus.add(pdu);
  }

  public HashSet<String> getExistingCellTargets()
  {
    return existingCellTargets;
  }

  public HashSet<String> getExistingIbSwitchTargets()
  {
    return existingIbSwitchTargets;
  }

  public int getNumCells()
  {
    return numCells;
  }

  public int getNumIbSwitches()
  {
    return numIbSwitches;
  }

  public int getNumComputeNodes()
  {
    return numComputeNodes;
  }

  public ArrayList<DiscoveredCellTarget> getSelectedCells()
  {
    return selectedCells;
  }

  public ArrayList<DiscoveredIbSwitchTarget> getSelectedIbSwitches()
  {
    return selectedIbSwitches;
  }

  public ArrayList<DiscoveredComputeNodeTarget> getSelectedComputeNodes()
  {
    return selectedComputeNodes;
  }

  public void setMonAgentChoices(ArrayList<SelectItem> monAgentChoices)
  {
    this.monAgentChoices = monAgentChoices;
  }

  /*
   * User can decide whether they want to choose a different credential for each em agent
   */
  public void setSameAgentCred(boolean sameAgentCred)
  {
    this.sameAgentCred = sameAgentCred;

    diffAgentCred = !sameAgentCred;
  }

  public boolean isSameAgentCred()
  {
    return sameAgentCred;
  }

  public void setDiffAgentCred(boolean diffAgentCred)
  {
    this.diffAgentCred = diffAgentCred;

    sameAgentCred = !diffAgentCred;
  }

  public boolean isDiffAgentCred()
  {
    return diffAgentCred;
  }

  /*
   * User can decide whether they want to choose a different cell server common root password
   */
  public void setDiffCellCred(boolean diffCellCred)
  {
    this.diffCellCred = diffCellCred;

    sameCellCred = !diffCellCred;
  }

  public boolean isDiffCellCred()
  {
    return diffCellCred;
  }

  /*
   * User can decide whether they want to choose a different IB Switch common nm2user password
   */
  public void setDiffIbSwitchNm2UsrCred(boolean diffIbSwitchNm2UsrCred)
  {
    this.diffIbSwitchNm2UsrCred = diffIbSwitchNm2UsrCred;

    sameIbSwitchNm2UsrCred = !diffIbSwitchNm2UsrCred;
  }

  /*
   * User can decide whether they want to choose a different IB Switch common root password
   */
  public void setDiffIbSwitchRootUsrCred(boolean diffIbSwitchRootUsrCred)
  {
    this.diffIbSwitchRootUsrCred = diffIbSwitchRootUsrCred;

    sameIbSwitchRootUsrCred = !diffIbSwitchRootUsrCred;
  }

  public boolean isDiffIbSwitchNm2UsrCred()
  {
    return diffIbSwitchNm2UsrCred;
  }

  public boolean isDiffIbSwitchRootUsrCred()
  {
    return diffIbSwitchRootUsrCred;
  }

  /*
   * map from em agent to the credential options that the user selects for that agent.
   */
  public void setAgentCredentialMap(HashMap<String, AgentInfo> agentCredentials)
  {
    this.agentCredentialMap = agentCredentials;
  }

  public HashMap<String, AgentInfo> getAgentCredentialMap()
  {
    return agentCredentialMap;
  }

  public Collection<AgentInfo> getAgentCredentials()
  {
    // Returns a new list of the map values, in the HashMap's iteration order.
    ArrayList<AgentInfo> aiList = new ArrayList<AgentInfo>(agentCredentialMap.size());

    for (Map.Entry<String, AgentInfo> entry : agentCredentialMap.entrySet())
    {
      aiList.add(entry.getValue());
    }

    return aiList;
  }

  public Collection<SchematicFile> getSchematicFiles()
  {
    return schematicFiles;
  }

  /*
   * User can decide whether they want to choose a different cell server common root password
   */
  public void setSameCellCred(boolean sameCellCred)
  {
    this.sameCellCred = sameCellCred;

    diffCellCred = !sameCellCred;
  }

  public boolean isSameCellCred()
  {
    return sameCellCred;
  }

  public void setCommonCellRootPassword(String commonCellRootPassword)
  {
    this.commonCellRootPassword = commonCellRootPassword;
  }

  public String getCommonCellRootPassword()
  {
    return commonCellRootPassword;
  }

  /*
   * Does the user want to setup snmp on cells?
   */
  public void setSetupSNMPonCells(boolean setupSNMP)
  {
    this.setupSNMPonCells = setupSNMP;
  }

  public boolean getSetupSNMPonCells()
  {
    return setupSNMPonCells;
  }

  /*
   * Does the user want to setup snmp on ib switches?
   */
  public void setSetupSNMPonIBSwitches(boolean setupSNMP)
  {
    this.setupSNMPonIBSwitches = setupSNMP;
  }

  public boolean getSetupSNMPonIBSwitches()
  {
    return setupSNMPonIBSwitches;
  }

  /*
   * User can decide whether they want to choose a different ib switch common nm2user password
   */
  public void setSameIbSwitchNm2UsrCred(boolean sameIbSwitchNm2UsrCred)
  {
    this.sameIbSwitchNm2UsrCred = sameIbSwitchNm2UsrCred;

    diffIbSwitchNm2UsrCred = !sameIbSwitchNm2UsrCred;
  }

  /*
   * User can decide whether they want to choose a different ib switch common root password
   */
  public void setSameIbSwitchRootUsrCred(boolean sameIbSwitchRootUsrCred)
  {
    this.sameIbSwitchRootUsrCred = sameIbSwitchRootUsrCred;

    diffIbSwitchRootUsrCred = !sameIbSwitchRootUsrCred;
  }

  public boolean isSameIbSwitchNm2UsrCred()
  {
    return sameIbSwitchNm2UsrCred;
  }

  public boolean isSameIbSwitchRootUsrCred()
  {
    return sameIbSwitchRootUsrCred;
  }

  public void setCommonIbSwitchNm2userPassword(String commonIbSwitchNm2userPassword)
  {
    this.commonIbSwitchNm2userPassword = commonIbSwitchNm2userPassword;
  }

  public String getCommonIbSwitchNm2userPassword()
  {
    return commonIbSwitchNm2userPassword;
  }

  public void setCommonIbSwitchRootuserPassword(String commonIbSwitchRootuserPassword)
  {
    this.commonIbSwitchRootuserPassword = commonIbSwitchRootuserPassword;
  }

  public String getCommonIbSwitchRootuserPassword()
  {
    return commonIbSwitchRootuserPassword;
  }

  public void setCellSnmpMonCredsBean(EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean)
  {
    this.m_cellSnmpMonCredsBean = m_cellSnmpMonCredsBean;
  }

  private void prepareCellSnmpMonCredsBean()
  {
    // the credential type of the creds UI bean depends on the management IP
    // address of the cell servers: IPV6 uses SNMP V3 credentials, otherwise
    // the default monitoring credentials are used.
    boolean isMgmtIPV6Address = isCellMgmtIPV6Address();
    // Built with the credential type that fits the cells selected at this moment.
    m_cellSnmpMonCredsBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();
    if (isMgmtIPV6Address)
    {
      m_cellSnmpMonCredsBean.setCredentialDetails("", "oracle_exadata",
                                                  "snmp_v3", null);
    }
    else
    {
      m_cellSnmpMonCredsBean.setCredentialDetails("", "oracle_exadata",
                                                  "monCredentials", null);
    }
  }


  /**
   * Method to be used to find out whether the Management IP address of the cell is of 
   * type IPV6. 
   * @return true if any selected cell has an IPV6 management address
   */
  public boolean isCellMgmtIPV6Address()
  {
    // Checks every selected cell, new or existing; one IPV6 management address is enough.
    if (selectedCells != null)
    {
      for (DiscoveredCellTarget cell : selectedCells)
      {
        if (cell.isMgmtIPV6Address())
        {
          return true;
        }
      }
    }

    return false;
  }

  public EMMonitoringCredsRegionBean getCellSnmpMonCredsBean()
  {
    // Created on first access and reused afterwards; later changes to the selected cells do not
    // rebuild it.
    if (m_cellSnmpMonCredsBean == null)
    {
      prepareCellSnmpMonCredsBean();
    }

    return m_cellSnmpMonCredsBean;
  }

  /**
   * @param commonIbSwitchSNMPV1CommStr community string for ib switch
   */
  public void setCommonIbSwitchSNMPV1CommStr(String commonIbSwitchSNMPV1CommStr)
  {
    this.commonIbSwitchSNMPV1CommStr = commonIbSwitchSNMPV1CommStr;
  }

  /**
   * @return community string for ib switch
   */
  public String getCommonIbSwitchSNMPV1CommStr()
  {
    return commonIbSwitchSNMPV1CommStr;
  }

  public void setEthernetSwitchTargets(ArrayList<DiscoveredEthernetSwitchTarget> ethernetSwitchTargets)
  {
    this.ethernetSwitchTargets = ethernetSwitchTargets;
  }

  public ArrayList<DiscoveredEthernetSwitchTarget> getEthernetSwitchTargets()
  {
    return ethernetSwitchTargets;
  }

  public void setKvmTargets(ArrayList<DiscoveredKvmTarget> kvmTargets)
  {
    this.kvmTargets = kvmTargets;
  }

  public ArrayList<DiscoveredKvmTarget> getKvmTargets()
  {
    return kvmTargets;
  }

  public void setPduTargets(ArrayList<DiscoveredPduTarget> pduTargets)
  {
    this.pduTargets = pduTargets;
  }

  public ArrayList<DiscoveredPduTarget> getPduTargets()
  {
    return pduTargets;
  }

  public void setIlomTargets(ArrayList<DiscoveredIlomTarget> ilomTargets)
  {
    this.ilomTargets = ilomTargets;
  }

  public ArrayList<DiscoveredIlomTarget> getIlomTargets()
  {
    return ilomTargets;
  }
    
	/** Compares targets by name using the locale's collation; null names sort first. */
	public class DiscoveredTargetNameComparator implements Comparator<DiscoveredTarget>
	{
		/**
		 * Collator for the given locale; handleComputeNodes12103 uses this comparator to order the
		 * compute node candidates.
		 */
		private Collator coll;

		public DiscoveredTargetNameComparator(Locale locale)
		{
			super();
			coll = Collator.getInstance(locale);
		}

		public int compare(DiscoveredTarget t1, DiscoveredTarget t2)
		{
			String name1 = t1.getTargetName();
			String name2 = t2.getTargetName();
			if(name1 == null && name2 == null)
				return 0;
			if(name1 == null)
				return -1;
			if(name2 == null)
				return 1;
			return coll.compare(name1, name2);
		}
	}

	public void setSelectedEthernetSwitches(ArrayList<DiscoveredEthernetSwitchTarget> selectedEtherntSwitches) {
		this.selectedEthernetSwitches = selectedEtherntSwitches;
	}

	public ArrayList<DiscoveredEthernetSwitchTarget> getSelectedEthernetSwitches() {
		return selectedEthernetSwitches;
	}

	public void setSelectedKvms(ArrayList<DiscoveredKvmTarget> selectedKvms)
	{
		this.selectedKvms = selectedKvms;
	}

	public ArrayList<DiscoveredKvmTarget> getSelectedKvms()
	{
		return selectedKvms;
	}

	public void setSelectedPdus(ArrayList<DiscoveredPduTarget> selectedPdus)
	{
		this.selectedPdus = selectedPdus;
	}

	public ArrayList<DiscoveredPduTarget> getSelectedPdus()
	{
		return selectedPdus;
	}

	public void setSelectedIloms(ArrayList<DiscoveredIlomTarget> selectedIloms)
	{
		this.selectedIloms = selectedIloms;
	}

	public ArrayList<DiscoveredIlomTarget> getSelectedIloms()
	{
		return selectedIloms;
	}

	public void setNewSystemTargets(ArrayList<DiscoveredTarget> newSystemTargets)
	{
		this.newSystemTargets = newSystemTargets;
	}

	public ArrayList<DiscoveredTarget> getNewSystemTargets()
	{
		return newSystemTargets;
	}

	public void setSameIlomCred(boolean sameIlomCred)
	{
		this.sameIlomCred = sameIlomCred;
		this.diffIlomCred = !sameIlomCred;
	}

	public boolean isSameIlomCred()
	{
		return sameIlomCred;
	}

	public void setDiffIlomCred(boolean diffIlomCred)
	{
		this.diffIlomCred = diffIlomCred;
		this.sameIlomCred = !diffIlomCred;
	}

	public boolean isDiffIlomCred()
	{
		return diffIlomCred;
	}

	public void setCommonIlomPassword(String commonIlomPassword)
	{
		this.commonIlomPassword = commonIlomPassword;
	}

	public String getCommonIlomPassword()
	{
		return commonIlomPassword;
	}

	public void setCommonIlomUser(String commonIlomUser)
	{
		this.commonIlomUser = commonIlomUser;
	}

	public String getCommonIlomUser()
	{
		return commonIlomUser;
	}

	/**
	 * When true, both schematic stores delete the machine's stored racks before writing the new
	 * ones.
	 */
	public void setReloadSchematic(boolean reloadSchematic)
	{
		this.reloadSchematic = reloadSchematic;
	}

	public boolean isReloadSchematic()
	{
		return reloadSchematic;
	}
	
	/**
	 * Normally set by prepareSystemTargets from the switch lookup.
	 */
	public void setIsDbmPartitioned(boolean isDbmPartitioned)
	{
		this.isDbmPartitioned = isDbmPartitioned;
	}

	public boolean isDbmPartitioned()
	{
		return isDbmPartitioned;
	}
	
	//---bean getter & setters
	public void setAgentCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean agentCredsSegmentBean) {
		this.agentCredsSegmentBean = agentCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getAgentCredsSegmentBean() {
		return agentCredsSegmentBean;
	}

	public void setCellCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean cellCredsSegmentBean) {
		// Stores the bean in the slot for the current metric source, so switching the source later
		// exposes the other bean.
		if (useCellCLI())
			this.cellCellcliCredsSegmentBean = cellCredsSegmentBean;
		else
			this.cellExacliCredsSegmentBean = cellCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getCellCredsSegmentBean() {
		if (useCellCLI())
			return this.cellCellcliCredsSegmentBean;
		else
			return this.cellExacliCredsSegmentBean;
	}
	
	public void setCommonCellRootUserName(String commonCellRootUserName) {
		this.commonCellRootUserName = commonCellRootUserName;
	}

	public String getCommonCellRootUserName() {
		return commonCellRootUserName;
	}
	
	public void setIlomCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean ilomCredsSegmentBean) {
		this.ilomCredsSegmentBean = ilomCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getIlomCredsSegmentBean() {
		return ilomCredsSegmentBean;
	}
	
	public void setIbswitchRootCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean ibswitchRootCredsSegmentBean) {
		this.ibswitchRootCredsSegmentBean = ibswitchRootCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getIbswitchRootCredsSegmentBean() {
		return ibswitchRootCredsSegmentBean;
	}

	public String getGlobalErrMsg()
	{
		return globalErrMsg;
	}

	public void setGlobalErrMsg(final String msg)
	{
		this.globalErrMsg = msg;
	}
	
	public boolean isDbmMemberTargetsPromotionSuc()
	{
		// Any target with an error in newSystemTargets or in any plain selection list makes this
		// false; when all lists are empty it is true.
		for(DiscoveredTarget target : newSystemTargets) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedCells) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedComputeNodes) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedIbSwitches) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedEthernetSwitches) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedIloms) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedKvms) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedPdus) {
			if(target.isHasError() == true)
				return false;
		}
		
		return true;
	}

	public boolean isDbmachinePromotionSuccess()
	{
		return dbmachinePromotionSuccess;
	}

	private void handleComputeNodes12103(EMConnection repConn) throws SQLException
	{
		// Works from the member list of the discovered machine instance, not from the repository.
		Vector<Member> dbmMembers = dbmTarget.getMembers();
		for(int idx = 0; idx < dbmMembers.size(); idx++)
		{
			Member member = dbmMembers.get(idx);
			if("host".equals(member.getType()))
			{
				// A host without a target becomes a new candidate. An existing host is offered as
				// existing only when no machine holds it yet, and hosts already in a machine are
				// skipped.
				if(!isExistingTarget(repConn, member.getName(), member.getType()))
				{
					DiscoveredComputeNodeTarget dt = new DiscoveredComputeNodeTarget(member.getName(), "host", locale);
			    	computeNodes.add(dt);
				}
				else if (!allComputeNodeMembers.contains(member.getName())) {
					// existing host target not yet known as a compute node member
					DiscoveredComputeNodeTarget dt = new DiscoveredComputeNodeTarget(member.getName(), "host", locale);
			    	computeNodes.add(dt);
			    	dt.setIsExistingTarget(true);
				}
			}
		}
		// sort by target name
		Collections.sort(computeNodes, new DiscoveredTargetNameComparator(locale));
	}

	public void setDbmachinePromotionSuccess(boolean dbmPromotionSuccess)
	{
		this.dbmachinePromotionSuccess = dbmPromotionSuccess;
	}
	
	/**
	 * Reads the discovery plugin version deployed on the given agent and sets the version flags.
	 * @param emdurl
	 */
	public void checkAgentPluginVersion(String emdurl) {
		// Also records the agent URL that every later discovery call uses.
		discEmdUrl = emdurl;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			discAgentPluginVersion = DbMachineUtil.getAgentPluginVersion(repConn, "oracle.sysman.xa", "Discovery", DbMachineUtil.getEmdTargetName(discEmdUrl));
			// Each flag is true when compareVersion ranks the plugin below that version; a
			// 12.1.0.5.0 plugin is older than 12.1.0.6.0 and 13.1.0.0.0 only. On a SQL error the
			// flags keep their earlier values.
			isOlderThan_12_1_0_2_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.2.0") < 0;
			isOlderThan_12_1_0_3_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.3.0") < 0;
			isOlderThan_12_1_0_4_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.4.0") < 0;
			isOlderThan_12_1_0_6_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.6.0") < 0;
			isOlderThan_13_1_0_0_0 = VersionUtil.compareVersion(discAgentPluginVersion, "13.1.0.0.0") < 0;
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
	}

	/**
	 * Checks if VI plugin is deployed
	 */
	private boolean isViPluginDeployedOnOMS() {
		String viPluginVersion = null;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			viPluginVersion = DbMachineUtil.getPluginVersion(repConn, "oracle.sysman.vi", "Plugin",
					"Repository", "Repository");
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
		
		// Deployed means a non-empty version came back; a SQL error is logged and treated as not
		// deployed.
		return viPluginVersion != null && !viPluginVersion.equals("");
	}

	public boolean isAgentDiscoveryPluginOlderThan12_1_0_6_0(String emdurl) {
		// Overwrites discEmdUrl and discAgentPluginVersion like checkAgentPluginVersion, but sets
		// none of the version flags.
		discEmdUrl = emdurl;
		boolean rc = false;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			discAgentPluginVersion = DbMachineUtil.getAgentPluginVersion(repConn, "oracle.sysman.xa", "Discovery", DbMachineUtil.getEmdTargetName(discEmdUrl));
			rc = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.6.0") < 0;
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
		return rc;
		
	}
	
	/**
	 * Stores the discovery agent settings and, for plugin 12.1.0.2.0 or later, runs the IB switch
	 * discovery to take the first found switch name.
	 */
	public void populateIbHost(final String emdUrl, final String backupEmdUrl, final boolean useRemoteAgent, final String dbOracleHome) throws Exception
	{
		// Stores the agent settings that later discovery reads. The version flag checked below
		// comes from checkAgentPluginVersion; while it is still false, the switch-only discovery
		// runs.
		this.discEmdUrl = emdUrl;
		this.backupEmdUrl = backupEmdUrl;
		this.useRemoteAgent = useRemoteAgent;
		this.discHostname = AgentInfo.getEmdHostName(emdUrl);
		this.dbOracleHome = dbOracleHome;
		
		if(!this.isOlderThan_12_1_0_2_0) {
			// Switch-only discovery also resets prereqs and discWarnings. The first name in the
			// sorted result becomes the suggested switch host.
			final Vector<TargetInstance> targetList = this.doDiscoverTargetsNow(true);
			if((targetList != null) && (targetList.size() > 0))
				this.ibSwitchHostnamePre = targetList.elementAt(0).getName();
		}
	}
	
	/**
	 * Tells whether the agent's host is a virtual Linux x64 host.
	 */
	private boolean isAgentLinuxX64HostVirtual(EMConnection repConn, String emdUrl) throws Exception
	{
		boolean rc = false;
		String hostname = DbMachineUtil.getEmdHostName(emdUrl);
		// An agent URL whose host name cannot be found gives false without a query.
		if((hostname == null) || (hostname.equals("")))
			return rc;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			final String sql = "select virtual from mgmt$os_hw_summary where host_name = ? and   platform_id=226";
			ps = repConn.prepareStatement(sql);
			ps.setString(1, hostname);
			rs = ps.executeQuery();
			if(rs.next())
			{
				// only the first row is used
				String virtual = rs.getString(1);
				// Only the exact value Yes counts; a SQL error is logged and gives false.
				rc = (virtual != null) && (virtual.equals("Yes"));
			}
		}
		catch (SQLException sqle)
		{
			m_log.severe(sqle.getMessage(), sqle);
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
		return rc;
	}
	
	public String populateOracleHome(String agent) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String oracleHome="";
		try {
			EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			String Q_oraHomeDetails="SELECT home_location, version FROM mgmt$oh_component WHERE host_name=? AND component_name='oracle.server'";
			stmt = repConn.prepareStatement(Q_oraHomeDetails);
			stmt.setString(1, AgentInfo.getEmdHostName(agent));
			rs = stmt.executeQuery();
			while(rs.next()){
				String temp = rs.getString(1);
				String version = rs.getString(2);
				
			    // Returns the first home, in result order, whose version is at least 11.2.0.0.0.
			    // With homes at 11.1 and 12.1 the 12.1 home is chosen; when none qualifies the
			    // result is an empty string.
			    if(VersionUtil.compareVersion("11.2.0.0.0", version)<=0){
			    	oracleHome = temp;
			    	break;
			    }
			}
			return oracleHome;
		}finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public void setIbSwitchHostnamePre(String ibSwitchHostnamePre) {
		this.ibSwitchHostnamePre = ibSwitchHostnamePre;
	}

	public String getIbSwitchHostnamePre() {
		return ibSwitchHostnamePre;
	}
	
	private void addErrMsgToFacesContext(String errMsg, Exception exp) {
		FacesContext ctx = FacesContext.getCurrentInstance();
		// The message has an empty detail; the exception goes only to the log.
		FacesMessage fm = new FacesMessage (FacesMessage.SEVERITY_ERROR, errMsg, "");
		ctx.addMessage(null, fm); 
		m_log.severe(errMsg, exp);
	}

	public void setNewAgentSideSystemTargets(ArrayList<DiscoveredTarget> newAgentSideSystemTargets) {
		this.newAgentSideSystemTargets = newAgentSideSystemTargets;
	}

	public ArrayList<DiscoveredTarget> getNewAgentSideSystemTargets() {
		return newAgentSideSystemTargets;
	}
	
	public void setPrereqs(ArrayList<Prereq> prereqs) {
		this.prereqs = prereqs;
	}

	public ArrayList<Prereq> getPrereqs() {
		return prereqs;
	}
	
	public void setDiscDbmTarget(DiscoveredTarget discDbmTarget) {
		this.discDbmTarget = discDbmTarget;
	}

	public DiscoveredTarget getDiscDbmTarget() {
		return discDbmTarget;
	}

	public void setIsOlderThan_12_1_0_3_0(boolean isOlderThan_12_1_0_3_0) {
		this.isOlderThan_12_1_0_3_0 = isOlderThan_12_1_0_3_0;
	}

	public boolean isOlderThan_12_1_0_3_0() {
		return isOlderThan_12_1_0_3_0;
	}
	
	public void setDiscAgentPluginVersion(String discAgentPluginVersion) {
		this.discAgentPluginVersion = discAgentPluginVersion;
	}

	public String getDiscAgentPluginVersion() {
		return discAgentPluginVersion;
	}

	public void setIsOlderThan_12_1_0_2_0(boolean isOlderThan_12_1_0_2_0) {
		this.isOlderThan_12_1_0_2_0 = isOlderThan_12_1_0_2_0;
	}

	public boolean isOlderThan_12_1_0_2_0() {
		return isOlderThan_12_1_0_2_0;
	}

	public void setSelectedNewIbSwitches(ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches) {
		this.selectedNewIbSwitches = selectedNewIbSwitches;
	}

	public ArrayList<DiscoveredIbSwitchTarget> getSelectedNewIbSwitches() {
		return selectedNewIbSwitches;
	}

	public void setSelectedNewEthernetSwitches(ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches) {
		this.selectedNewEthernetSwitches = selectedNewEthernetSwitches;
	}

	public ArrayList<DiscoveredEthernetSwitchTarget> getSelectedNewEthernetSwitches() {
		return selectedNewEthernetSwitches;
	}

  /**
   * Runs after promoteTargets returns, on its own thread with no request. It waits for the machine
   * and its hardware members to be promoted, submits a configuration collection job, then runs the
   * derived association rules. It reads msgBundle from the outer instance.
   */
  public class PostDiscoveryTask implements Runnable {
    /**
     * Values are copied when the task is built, so later changes to the outer fields do not affect
     * it.
     */
    private String dbmTargetName;
    private String dbmTargetGuid;

    public PostDiscoveryTask(String dbmTargetName, String dbmTargetGuid) {
      this.dbmTargetName = dbmTargetName;
      this.dbmTargetGuid = dbmTargetGuid;
    }

    private void refreshConfigMetrics(Connection repConn) {
      if (dbmTargetName != null) {
        try {
          JobTarget[] targets = new JobTarget[1];
          // Job names are truncated to 64 characters.
          String jobName = "dbm_ecm_" + dbmTargetName.replace(' ', '_') +
            "_" + UUID.randomUUID().toString();
          // The name is dbm_ecm_, then the machine name with spaces as underscores, an underscore
          // and a 36-character UUID. A 13-character machine name gives 58 characters and is kept
          // whole. A 30-character name gives 75 and loses the last 11 characters of the UUID.
          if (jobName.length() > 64) {
            jobName = jobName.substring(0, 64);
          }
          String jobDescription =
            msgBundle.getString("DBM_ECM_COLLECT_JOB_DESC");
          targets[0] = new JobTarget(dbmTargetName, "oracle_dbmachine");
          // Failures are logged as warnings and do not stop the remaining steps.
          String jobGuid = SnapshotFactory.submitSnapshotCollectionJob(
              jobName, jobDescription, targets, (EMConnection) repConn);
          m_log.info("Job ID for " + jobName + " is " + jobGuid);
        }
        catch (Exception ex) {
          m_log.warning("Exception for DB Machine ECM collection job " +
            dbmTargetName, ex);
        }
      }
    }

    private void waitForTargetPromotion(Connection repConn) throws Exception {
      int promoteStatus = 0;
      PreparedStatement ps = null;
      ResultSet rs = null;

      m_log.info("waitForTargetPromotion() started for DBM target guid " +
                 dbmTargetGuid);

      try {
        ps = repConn.prepareStatement(
          "SELECT MIN(promote_status)\n" +
          "FROM\n" +
          "  (SELECT t.target_name, t.promote_status " +
            "  FROM mgmt_targets t, mgmt$target_flat_members m " +
            "  WHERE m.aggregate_target_guid=? " +
            "  AND m.member_target_guid=t.target_guid " +
            "  AND m.member_target_type NOT IN ('oracle_database', 'rac_database', " +
              "    'oracle_pdb', 'oracle_si_server', 'oracle_si_virtual_platform', 'oracle_si_virtual_server', 'host')" +
            "   UNION " +
            "  SELECT t.target_name, t.promote_status " +
            "  FROM mgmt_targets t " +
            "  WHERE t.target_guid=? and target_type='oracle_dbmachine'" +
            "  )");
        // The guid fills both placeholders: the flat-member side and the machine row itself.
        ps.setString(1, dbmTargetGuid);
        ps.setString(2, dbmTargetGuid);
        // Try up to 20 times, sleeping one minute between tries
        int timeout = 20;
        int idx = 0;
        // Polls up to 20 times, a minute apart, so about 20 minutes at most. A minimum status of 3
        // or more means every counted target reached that status and ends the wait early. The
        // sleep also follows the last unsuccessful try.
        for (idx=0; idx < timeout; idx++) {
          try {
            rs = ps.executeQuery();
            if (rs.next()) {
              promoteStatus = rs.getInt(1);
            }
            // If all targets are promoted, we can stop
            if (promoteStatus >= 3) {
              m_log.info("waitForTargetPromotion() target promotion done " +
                "for DBM target guid " + dbmTargetGuid + ": idx=" + idx);
              break;
            }
            // Wait one minute before checking again
            Thread.sleep(60000);
          }
          finally {
            // Each result set is closed after its try, while the statement is reused.
            JDBCUtil.close(rs);
          }
        }
        // idx reaches 20 only when no try broke out. That case is logged, and the task goes on
        // anyway.
        if (idx == timeout) {
          m_log.warning("waitForTargetPromotion() timed out for DBM target " +
            "guid " + dbmTargetGuid + ": idx=" + idx);
        }
      }
      catch (SQLException sqle) {
        m_log.severe("Exception occured while waiting for the " +
          "DBM target promotion", sqle.getMessage(), sqle);
      }
      finally {
        JDBCUtil.close(ps);
      }
    }

    private void runDerivAssocRule(Connection repConn, String ruleName,
        String columnFlag) {
      // Nothing runs without a guid. A failing rule is logged and the next rule is still tried.
      if (dbmTargetGuid != null) {
        OracleCallableStatement cs = null;
        try {
          String plsql = "{call gc$ecm_config.run_assoc_deriv_rule(?,?,?,?)}";
          cs = (OracleCallableStatement) repConn.prepareCall(plsql);
          cs.setString(1, dbmTargetGuid);
          cs.setString(2, ruleName);
          cs.setString(3, columnFlag);
          cs.registerOutParameter(4, oracle.jdbc.OracleTypes.ARRAY,
              "GC$DERIV_ASSOC_CHANGE_LIST");
          cs.execute();
        }
        catch (Exception ex) {
          m_log.warning("Exception in running derived assoc rule " + ruleName +
                        " columnFlag " + columnFlag +
                        " for DBM target guid " + dbmTargetGuid, ex);
        }
        finally {
          JDBCUtil.close(cs);
        }
      }
    }

    /**
     * Four rules run in a fixed order, the first with flag D and the others with V; the flags are
     * passed as is.
     */
    private void runDbmDerivAssocRules(Connection repConn) {
      if (dbmTargetName != null) {
        try {
          // Derive Exadata assoc for database targets
          runDerivAssocRule(repConn, "db_deployed_on_dbmachine", "D");
          // Derive Exadata assoc for RAC and database instance targets
          runDerivAssocRule(repConn,
            "rac_exadata_dbsys_application_contains_oracle_exadata", "V");
          runDerivAssocRule(repConn,
            "db_inst_exadata_dbsys_application_contains_oracle_exadata", "V");
          runDerivAssocRule(repConn,
            "db_inst_osm_cluster_exadata_dbsys_application_contains_oracle_exadata",
            "V");
        }
        catch (Exception ex) {
          m_log.severe("Exception in runDbmDerivAssocRules for " +
                       dbmTargetName, ex);
        }
      }
    }

    /**
     * Sets up what a request thread would have: a security context for the configured repository
     * user, a private connection, and an execution context in the default locale.
     */
    public void run() {
      Connection conn = null;
      try {

        ConfigManager cm = ConfigManager.getInstance();
        // Get the EM user to create the security context and attach to
        // the thread
        String user = cm.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        EMUserInfo userInfo  = new EMUserInfo();
        userInfo.setEMUser(user);

        ConnectionService cs = ConnectionService.getInstance();
        conn = cs.getPrivateConnection();
        EMSecurityContext secCtxt = new EMSecurityContext(userInfo);
        EMSecurityContext.setSecurityContext(secCtxt);
        EMSecurityContext.setConnection(conn);
        // Creating a new Execution context with locale as the default Locale
        // This is needed because the current Thread do not have the execution
        // context
        EMExecutionContext execCtxt = new EMExecutionContext();
        EMExecutionContext.setExecutionContext(execCtxt);
        execCtxt.setLocale(Locale.getDefault());
        // The contexts are set before this check, so the finally block still clears them when no
        // connection was obtained.
        if (conn == null) {
          m_log.severe("Could not get connection to repository.");
          return;
        }
        // Wait until the discovered targets are promoted
        waitForTargetPromotion(conn);
        // Collection and rule steps run only after the wait, whether it ended in promotion or in
        // time-out.
        refreshConfigMetrics(conn);
        runDbmDerivAssocRules(conn);
      }
      catch(Throwable ex) {
        // Catching Throwable keeps any failure inside this thread, and it goes to the log.
        m_log.severe(ex.getMessage(), ex);
      }
      finally {
        if (conn != null) {
          JDBCUtil.close(conn);
        }
        // Clearing the contexts leaves the thread without this task's identity afterwards.
        EMSecurityContext.clearSecurityContext();
        EMExecutionContext.clearExecutionContext();
      }
    }
  }

  public void setSelectedNewKvms(ArrayList<DiscoveredKvmTarget> selectedNewKvms) {
    this.selectedNewKvms = selectedNewKvms;
  }

  public ArrayList<DiscoveredKvmTarget> getSelectedNewKvms() {
    return selectedNewKvms;
  }

  public void setSelectedNewPdus(ArrayList<DiscoveredPduTarget> selectedNewPdus) {
    this.selectedNewPdus = selectedNewPdus;
  }

  public ArrayList<DiscoveredPduTarget> getSelectedNewPdus() {
    return selectedNewPdus;
  }

  public void setDiscoverNewDbm(boolean discoverNewDbm) {
    this.discoverNewDbm = discoverNewDbm;
  }

  public boolean isDiscoverNewDbm() {
    return discoverNewDbm;
  }

  public void setSelectedNewCells(ArrayList<DiscoveredCellTarget> selectedNewCells) {
    this.selectedNewCells = selectedNewCells;
  }

  public ArrayList<DiscoveredCellTarget> getSelectedNewCells() {
    return selectedNewCells;
  }

  public void setSelectedNewIloms(ArrayList<DiscoveredIlomTarget> selectedNewIloms) {
    this.selectedNewIloms = selectedNewIloms;
  }

  public ArrayList<DiscoveredIlomTarget> getSelectedNewIloms() {
    return selectedNewIloms;
  }

  public void setIsOlderThan_12_1_0_4_0(boolean isOlderThan_12_1_0_4_0) {
    this.isOlderThan_12_1_0_4_0 = isOlderThan_12_1_0_4_0;
  }

  public void setSimpleSummary(boolean simpleSummary) {
    this.simpleSummary = simpleSummary;
  }

  public boolean isOlderThan_12_1_0_4_0() {
    return isOlderThan_12_1_0_4_0;
  }

  public boolean isSimpleSummary() {
    return simpleSummary;
  }

  public void setCommonAgentCredRef(EMCredentialReference commonAgentCredRef) {
    this.commonAgentCredRef = commonAgentCredRef;
  }

  public EMCredentialReference getCommonAgentCredRef() {
    return commonAgentCredRef;
  }


  /**
   * @param m_setupASRSubscription the m_setupASRSubscription to set
   */
  public void setSetupASRSubscription(boolean m_setupASRSubscription) {
    this.m_setupASRSubscription = m_setupASRSubscription;
  }


  /**
   * @return the m_setupASRSubscription
   */
  public boolean isSetupASRSubscription() {
    return m_setupASRSubscription;
  }

  /**
   * Sets whether ExaCLI is used and switches the metric source accordingly.
   */
  public void setUseExacli(boolean useExacli) {
    // Goes through setMetricSource, which also updates the selected cells and the credential
    // beans; useCellcli is left unchanged.
    this.useExacli = useExacli;
    if (useExacli) {
      setMetricSource("ExaCLI");
    }
    else {
      setMetricSource("CellCLI");
    }
  }

  public boolean isUseExacli() {
    return useExacli;
  }

  /**
   * Sets whether CellCLI is used; when true, switches the metric source
   * to CellCLI.
   */
  public void setUseCellcli(boolean useCellcli) {
    // Passing false changes only the flag; the metric source stays as it was.
    this.useCellcli = useCellcli;
    if (useCellcli) {
      this.setMetricSource("CellCLI");
      this.newCellVersion = false;
    }
  }

  public boolean isUseCellcli() {
    return useCellcli;
  }

  /**
   * Ignored; the old cell version flag follows setNewCellVersion.
   */
  public void setOldCellVersion(boolean oldCellVersion) {
  }

  public boolean isOldCellVersion() {
    return oldCellVersion;
  }

  /**
   * Sets whether the cells are of the new version, which use ExaCLI,
   * and switches the metric source accordingly.
   */
  public void setNewCellVersion(boolean newCellVersion) {
    // Sets both version flags and switches useExacli and the metric source together. For example,
    // false gives CellCLI, oldCellVersion true and useExacli false.
    this.newCellVersion = newCellVersion;
    this.oldCellVersion = !newCellVersion;

    if (newCellVersion) {
      setMetricSource("ExaCLI");
      useExacli = true;
    }
    else {
      setMetricSource("CellCLI");
      useExacli = false;
    }
  }

  public boolean isNewCellVersion() {
    return newCellVersion;
  }

  /**
   * Returns whether the cells are monitored with CellCLI.
   */
  public boolean useCellCLI() {
    // Decided by metricSource alone. With any other source string, both this and useExaCLI return
    // false.
    return metricSource.equals("CellCLI");
  }

  /**
   * Returns whether the cells are monitored with ExaCLI.
   */
  public boolean useExaCLI() {
    return metricSource.equals("ExaCLI");
  }

  /**
   * Sets up the cell's credential segment bean for the current metric
   * source; for ExaCLI also sets up the cell CELL_EXACLI_ADMIN bean.
   */
  private void updateCredsSegmentBeans() {
    // Beans are created only when missing, so switching sources back and forth reuses the ones
    // already built, along with the user's input.
    if (useCellCLI()) {
      if (cellCellcliCredsSegmentBean == null) {
        cellCellcliCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean(
            "cellCreds", "oracle_exadata", metricSource, true);
        EMCredsSegmentBean credBean = cellCellcliCredsSegmentBean.getEmCredsSegmentBean();
        if (credBean != null) {
          credBean.setTitle(msgBundle.getString("SUPPLY_ROOT_CRED"));
        }
        cellCellcliCredsSegmentBean.setApplyInputChanges();
      }
    }
    else {
      if (cellExacliCredsSegmentBean == null) {
        cellExacliCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean(
            "cellExacliCreds", "oracle_exadata", metricSource, true);
        EMCredsSegmentBean credBean = cellExacliCredsSegmentBean.getEmCredsSegmentBean();
        if (credBean != null) {
          credBean.setNewCredNamePrefix("CELL_EXACLI_MON");
          credBean.setTitle(msgBundle.getString("SUPPLY_EXACLI_MON_CRED"));
        }
        cellExacliCredsSegmentBean.setApplyInputChanges();
      }
      // Cell CELL_EXACLI_ADMIN credential segment for all cells in Exadata
      if (cellAdminCredsSegmentBean == null) {
        cellAdminCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean(
            "cellAdminCreds", "oracle_exadata");
        EMCredsSegmentBean credBean = cellAdminCredsSegmentBean.getEmCredsSegmentBean();
        if (credBean != null) {
          credBean.setNewCredNamePrefix("CELL_EXACLI_ADMIN");
          credBean.setTitle(msgBundle.getString("SUPPLY_EXACLI_ADMIN_CRED"));
        }
        cellAdminCredsSegmentBean.setApplyInputChanges();
      }
    }
  }
  /**
   * Selected cells are updated before the beans, so both follow the new source.
   */
  public void setMetricSource(String metricSource) {
    this.metricSource = metricSource;
    // Sync metric source change with the selected cells
    syncMetricSourceWithCell();
    // Sync metric source change with the credential segment bean
    updateCredsSegmentBeans();
  }

  /**
   * If there is a change in metric source, need to sync the cell's object
   * metric source, because this cell object is referenced by
   * selectedNewCells.
   */
  public void syncMetricSourceWithCell() {
    // Only selectedNewCells are updated; cells selected as existing keep their own source.
    for (DiscoveredCellTarget dct:selectedNewCells) {
      dct.setMetricSource(metricSource);
    }
  }

  public String getMetricSource() {
    return metricSource;
  }

  public void setCommonCellExacliPassword(String commonCellExacliPassword) {
    this.commonCellExacliPassword = commonCellExacliPassword;
  }

  public String getCommonCellExacliPassword() {
    return commonCellExacliPassword;
  }

  public void setCommonCellExacliUserName(String commonCellExacliUserName) {
    this.commonCellExacliUserName = commonCellExacliUserName;
  }

  public String getCommonCellExacliUserName() {
    return commonCellExacliUserName;
  }
  
  public void setCellExacliCredsSegmentBean(
      DbmDiscoveryTargetsCredSegmentBean cellExacliCredsSegmentBean) {
    this.cellExacliCredsSegmentBean = cellExacliCredsSegmentBean;
  }
  
  public DbmDiscoveryTargetsCredSegmentBean getCellExacliCredsSegmentBean() {
    return cellExacliCredsSegmentBean;
  }

  /**
   * Used to set cell CELL_EXACLI_ADMIN credentials
   */
  public void setCellAdminCredsSegmentBean(
      DbmDiscoveryTargetsCredSegmentBean cellAdminCredsSegmentBean) {
    this.cellAdminCredsSegmentBean = cellAdminCredsSegmentBean;
  }

  public DbmDiscoveryTargetsCredSegmentBean getCellAdminCredsSegmentBean() {
    return cellAdminCredsSegmentBean;
  }

  public void setCommonCellAdminUserName(String commonCellAdminUserName) {
    this.commonCellAdminUserName = commonCellAdminUserName;
  }

  public String getCommonCellAdminUserName() {
    return commonCellAdminUserName;
  }

  public void setCommonCellAdminPassword(String commonCellAdminPassword) {
    this.commonCellAdminPassword = commonCellAdminPassword;
  }

  public String getCommonCellAdminPassword() {
    return commonCellAdminPassword;
  }
}
