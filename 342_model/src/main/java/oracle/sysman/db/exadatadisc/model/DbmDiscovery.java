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

public class DbmDiscovery {

  public static final String CHECK_TARGET_SQL =
                                "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";

  public static final String CHECK_COMPUTE_NODE_TARGET_SQL =
                                "SELECT target_name FROM mgmt_targets WHERE target_name=? AND target_type=?";

  /**
   * Compares only the part of target_name before the first dot, so "node1.example" matches the
   * bind value "node1". Names without a dot are compared whole. The bind value must therefore be a
   * short name.
   */
  public static final String CHECK_COMPUTE_NODE_TARGET_SQL_NO_DOMAIN =
                                "SELECT target_name FROM mgmt_targets WHERE " +
                                "decode(instr(target_name,'.'), 0, target_name," +
                                "              substr(target_name,1,instr(target_name,'.') - 1)) = ?   AND target_type=?";


  public static final String EXISTING_TARGET_SQL =
                                "SELECT target_name FROM mgmt_targets WHERE target_type=?";

  public static final String ALL_COMPUTE_NODE_SQL =
                                "select distinct member_target_name from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "member_target_type in ('host', 'oracle_si_virtual_platform')";

  public static final String DBM_FLAT_MEMBERS_SQL =
                                "select distinct member_target_name, member_target_type "
                                + "from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "aggregate_target_name=? ";

  public static final String GET_DBM_BY_COMPUTE_NODE_SQL =
                                "select aggregate_target_name from mgmt$target_flat_members "
                                + "where aggregate_target_type='oracle_dbmachine' and "
                                + "member_target_type='host' and member_target_name=?";

  /**
   * The WITH clause splits the comma-separated :list bind into one row per switch name. The level
   * count is the number of commas plus one, so "ib1,ib2,ib3" yields three rows. The same :list
   * value must be bound for every occurrence.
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
   * Uses the same comma-list split as GET_DBM_BY_IB_SWITCH_SQL, but returns the IB network
   * aggregates containing the given switches instead of Database Machines.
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
   * Returns the lowest promote_status among the machine's members, excluding the database, virtual
   * platform/server and host types, together with the machine itself. Both guid binds must be the
   * same Database Machine guid.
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
   * Splits :list into compute node names and returns the distinct emd_url of the host members of
   * each named oracle_si_virtual_platform. A node that matches no platform contributes nothing.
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
   * Reads the virtual flag only for rows of the given host with platform_id 226. Any other
   * platform returns no row.
   */
  public static final String GET_LINUX_X64_HOST_VIRTUAL =
                         "select virtual from mgmt$os_hw_summary where host_name = ? and " +
                         "  platform_id=226";
                         
  /*=========================================================================
   * The following constants represent keys to resource bundle messages.
   *=========================================================================*/
  public static final String MODEL_MSG_BUNDLE="oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg";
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
   * Lists only agents whose oracle_emd target currently has status 1, with their target counts in
   * ascending order. The first row is therefore the least loaded up agent.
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
   * The bind is a LIKE pattern, so the caller supplies any wildcards needed to find similar
   * DBMachineID values.
   */
  public static final String GET_SIMILAR_DBM_ID =
                         "select property_value from mgmt$target_properties where target_type = "
                         + "'oracle_dbmachine' and property_name='DBMachineID' and property_value like ?";
  /**
   * Skips rack components whose name contains EMPTY.
   */
  public static final String GET_DBM_IB_SWITCH =
                         "select component_name from em_dbm_rack_components where target_type = "
                         + "'oracle_ibswitch' and dbm_target_guid=? and component_name not like '%EMPTY%' ";
  public static final String GET_DBM_RACK_COUNT =
                         "select count(*) from em_dbm_racks where dbm_target_guid=?";
  private static final String GET_DBM_PROMOTION_ASSOC_STATUS =
                          "SELECT promote_status FROM mgmt_targets where target_guid=? and target_type='oracle_dbmachine' ";

  /**
   * Values of promote_status compared by this model. Their meaning beyond these names is not shown
   * here.
   */
  private static final int TARGET_PROMOTION_ENABLED = 1;
  private static final int TARGET_PROMOTED = 3;
  
  /**
   * Instance names of the cell credential sets for the ExaCLI, admin and CellCLI paths.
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
   * Flags recording that the discovery agent is older than the named release.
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
   * Keeps the previously entered IB switch hostname alongside the current one.
   */
  private String ibSwitchHostnamePre;

  /* NM2_USER password entered for all ibswitches */
  private String nm2userPassword;

  /* discovery prerequisites */
  private ArrayList<Prereq> prereqs;
  private ArrayList<DiscoveredCellTarget> cellTargets;
  private ArrayList<DiscoveredIbSwitchTarget> discoveredIbSwitchTargets;
  private ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets;
  private ArrayList<DiscoveredComputeNodeTarget> computeNodes;
  private ArrayList<DiscoveredEthernetSwitchTarget> ethernetSwitchTargets;
  private ArrayList<DiscoveredKvmTarget> kvmTargets;
  private ArrayList<DiscoveredPduTarget> pduTargets;
  private ArrayList<DiscoveredIlomTarget> ilomTargets;
  private DiscoveredTarget discDbmTarget;
  private DiscoveredTarget discGridTarget;
  private DiscoveredTarget discIbnTarget;
  /**
   * Collects discovery warning text for later display.
   */
  private StringBuilder discWarnings;

  /* basic exadata targets */
  private TargetInstance exadataGridTarget;
  private TargetInstance ibNetworkTarget;
  private TargetInstance dbmTarget;

  /* names of existing targets */
  private HashSet<String> existingCellTargets = new HashSet<String>(0);
  private HashSet<String> existingIbSwitchTargets = new HashSet<String>(0);
  private HashSet<String> existingComputeNodeMembers = new HashSet<String>(0);
  private HashSet<String> allComputeNodeMembers = new HashSet<String>(0);
  private HashSet<String> existingEthernetSwitchTargets = new HashSet<String>(0);
  private HashSet<String> existingIlomTargets = new HashSet<String>(0);
  private HashSet<String> existingKvmTargets = new HashSet<String>(0);
  private HashSet<String> existingPduTargets = new HashSet<String>(0);
  private ArrayList<String> existingDbmTargets = new ArrayList<String>(0);
  /**
   * Null until an existing IB network target is found.
   */
  private String existingIbnTarget  = null;
  
  // For selecting existing exadata targets from the List of values
  private String existingDbmTargetName = "";
  
  public void setExistingDbmTargetName(String existingDbmTargetName) {
    this.existingDbmTargetName = existingDbmTargetName;
  }

  public String getExistingDbmTargetName() {
    return existingDbmTargetName;
  }
  


  /**
   * Counts of discovered cells, IB switches and compute nodes.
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
   * Starts at None and changes only through setSchematicParsingError.
   */
  private SchematicParsingError schematicParsingError = SchematicParsingError.None;

  /* target selections made in the model selection steps */
  private ArrayList<DiscoveredCellTarget> selectedCells =
    new ArrayList<DiscoveredCellTarget>(0);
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
  private ArrayList<DiscoveredTarget> newSystemTargets = 
    new ArrayList<DiscoveredTarget>(0);
  private ArrayList<DiscoveredTarget> newAgentSideSystemTargets = 
    new ArrayList<DiscoveredTarget>(0);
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
  private boolean diffAgentCred = false;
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
   * Defaults to ExaCLI as the metric source, matching useExacli=true and useCellcli=false.
   */
  private String metricSource = "ExaCLI";
  private boolean useExacli = true;
  private boolean useCellcli = false;

  /* flags for the cell software version */
  private boolean oldCellVersion = false;
  
  /**
   * Defaults assume a new cell software version.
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
   * Null means no global error message is set.
   */
  private String globalErrMsg = null;

  /* flag to indicate that DB Machine is in promoted status */
  private boolean dbmachinePromotionSuccess = false;

  /* List of schematic files */
  private ArrayList<SchematicFile> schematicFiles = new ArrayList<SchematicFile>(0);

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
    this.locale = locale;

    // Get the messages bundle for this locale.
    msgBundle = ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);

    // The agent credential bean hides its test button. The agent creds are set up before
    // updateCredsSegmentBeans is called, and the ILOM and IB switch root beans are created after
    // it.
    agentCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("agentCreds", "oracle_emd");
    agentCredsSegmentBean.getEmCredsSegmentBean().setShowTestButton(false);
    agentCredsSegmentBean.setApplyInputChanges();
    updateCredsSegmentBeans();

    ilomCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("ilomCreds", "oracle_exa_ilom");
    ilomCredsSegmentBean.setApplyInputChanges();

    ibswitchRootCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("ibswitchRootCreds", "oracle_ibswitch");
    // New IB switch root credentials are named with the IBSWITCH_ROOT prefix.
    ibswitchRootCredsSegmentBean.getEmCredsSegmentBean().setNewCredNamePrefix("IBSWITCH_ROOT");
    ibswitchRootCredsSegmentBean.setApplyInputChanges();
  }

  /**
   * Removes only the first entry equal to the given file.
   */
  public void removeSchematicFile(SchematicFile file) {
    schematicFiles.remove(file);
  }

  public void addSchematicFile(SchematicFile file) {
    schematicFiles.add(file);
  }

  /**
   * Keeps the discovery agent's schematic file at index 0. It adds the file only when the list is
   * empty. When the file's host differs from the host at index 0, it replaces that first entry and
   * tells the user the first row changed. When the hosts match, the call does nothing, so a second
   * file for the same host is never added.
   */
  public void addSchematicFileForDiscoveryAgent(SchematicFile file) {
    if (schematicFiles.size() < 1)
      schematicFiles.add(file);
    else if(!file.getHostName().equals(schematicFiles.get(0).getHostName())) {
      schematicFiles.remove(0);
      schematicFiles.add(0, file);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("FIRST_ROW_CHANGE"), null);
    }
  }

  /**
   * Host names in the same order as the schematic files, so index 0 is the discovery agent's host
   * when that file was added through addSchematicFileForDiscoveryAgent.
   */
  public ArrayList<String> getAllSchematicFileHost() {
    ArrayList<String> hostList = new ArrayList<String>();

    for (SchematicFile f : schematicFiles)
      hostList.add(f.getHostName());

    return hostList;
  }

  /**
   * Agent URLs in the same order as getAllSchematicFileHost, so the two lists line up by index.
   */
  public ArrayList<String> getAllSchematicFileEmdUrl() {
    ArrayList<String> urlList = new ArrayList<String>();

    for (SchematicFile f : schematicFiles)
      urlList.add(f.getEmdUrl());

    return urlList;
  }

  public void setAllSchematicHostCred(String user, String password, TMSSHKeysAuthScheme authScheme) {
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
}
