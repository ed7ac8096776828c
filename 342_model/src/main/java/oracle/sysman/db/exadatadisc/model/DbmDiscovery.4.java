package oracle.sysman.db.exadatadisc.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;

public class DbmDiscovery
{
  private Locale locale;
  private ResourceBundle msgBundle;
  private String discEmdUrl;
  private boolean useRemoteAgent;
  private boolean isOlderThan_12_1_0_3_0;

  public void reportError(String msgId, String detail) {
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

  private boolean     isDbmPartitioned = false;

  // Discovered targets
  private ArrayList<DiscoveredIbSwitchTarget>       discoveredIbSwitchTargets;

  private ArrayList<DiscoveredIbSwitchTarget>       ibSwitchTargets;
  private DiscoveredTarget            discDbmTarget;
  private DiscoveredTarget            discGridTarget;
  private DiscoveredTarget            discIbnTarget;

  private TargetInstance              exadataGridTarget;
  private TargetInstance              ibNetworkTarget;

  private TargetInstance              dbmTarget;
  private HashSet<String>             existingComputeNodeMembers = new HashSet<String>(0);

  // Names of existing oracle_si_dbmachine targets found through the discovered IB switches.
  private ArrayList<String>           existingDbmTargets         = new ArrayList<String>(0);
  private String                      existingIbnTarget          = null;
  // Used only for remote agent use case:
  // the existing oracle_si_dbmachine to attach grid + network members to.
  private String                      existingDbmTargetName      = "";
  private int                         numComputeNodes;

  private ArrayList<DiscoveredTarget> newSystemTargets           = new ArrayList<DiscoveredTarget>(0); // All new targets to register with EM server
  private ArrayList<DiscoveredTarget> newAgentSideSystemTargets  = new ArrayList<DiscoveredTarget>(0);
  private ArrayList<DiscoveredCellTarget> selectedNewCells               = new ArrayList<DiscoveredCellTarget>(0);

  private String                      commonCellExacliUserName;
  private String                      commonCellExacliPassword;
  private String                      commonCellAdminUserName;
  private String                      commonCellAdminPassword;

  // Copies the common ExaCLI credentials to every newly selected cell.
  private void syncCredentialsWithCell() {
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

  private boolean               discoverNewDbm             = false;

  private String dbmTargetGuid;
  private String dbmId;

  private DbmDiscoveryTargetsCredSegmentBean agentCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean cellCellcliCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean cellExacliCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean ilomCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean ibswitchRootCredsSegmentBean;

  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  /**
   * Builds the system-level targets (DB machine, Exadata grid, IB network) either as new targets
   * or as references to existing ones. Returns early, without changes, when dbmTarget is null. On
   * the existing-machine path, each reported error also returns early, leaving discDbmTarget
   * unset.
   */
  private void prepareSystemTargets(
    EMConnection repConn
    ) throws Exception
  {
    if (dbmTarget == null) {
      m_log.warning("dbmTarget is null");
      return;
    }

    dbmId = dbmTarget.getProperty("DBMachineID");
    m_log.fine("dbmId is " + (dbmId));
    m_log.fine("discoverNewDbm is " + discoverNewDbm);

    // setNewDbmId must run before any name is built from dbmId, because the partitioned names
    // below append it.
    if ( discoverNewDbm ) {
      setNewDbmId(repConn);
    }
    m_log.fine("dbmId after setNewDbmId is " + (dbmId));
    // Partitioning is only checked when IB switches were discovered.
    if ( discoveredIbSwitchTargets != null && discoveredIbSwitchTargets.size() > 0 ) {
      getDbmTargetsByIbSwitch(repConn, discoveredIbSwitchTargets);
      // A new machine counts as partitioned only when its IB switches already belong to at least
      // one oracle_si_dbmachine target. Rediscovering an existing machine never sets this flag
      // here.
      setIsDbmPartitioned(discoverNewDbm && existingDbmTargets.size() > 0);
    }
    m_log.fine("isDbmPartitioned is " + (isDbmPartitioned));
    if ( discoverNewDbm ) {
      if ( dbmTarget != null ) {
        // Only a partitioned new machine is renamed, with the id appended. This keeps it from
        // clashing with the dbm target that already shares its switches. If IsDBLRA is absent or
        // not "1", the "DB Machine" prefix is used.
        if ( isDbmPartitioned() ) {
          String isAm = dbmTarget.getProperty("IsDBLRA");
          if (isAm != null && isAm.equals("1")) {
              dbmTarget.setName("ZDLRA Hardware " + dbmId);
          }
          else {
              dbmTarget.setName("DB Machine " + dbmId);
          }
        }
        discDbmTarget = new DiscoveredTarget(discEmdUrl,dbmTarget,locale);
        newSystemTargets.add(discDbmTarget);
        // The dbm target goes to both lists: to newSystemTargets to register with the server, and
        // to newAgentSideSystemTargets for the agent side.
        newAgentSideSystemTargets.add(discDbmTarget);
        if ( isOlderThan_12_1_0_3_0() ) {
          handleComputeNodes12103(repConn);
        }
      }
      if ( exadataGridTarget != null ) {
        if ( isDbmPartitioned() ) {
          exadataGridTarget.setName("Exadata Grid " + dbmId);
        }
        discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
        newSystemTargets.add(discGridTarget);
      }
      if ( ibSwitchTargets != null && ibSwitchTargets.size() > 0 ) {
        // The IB network lookup uses ibSwitchTargets, not discoveredIbSwitchTargets. If either
        // list is null or empty, existingIbnTarget keeps its earlier value.
        existingIbnTarget = getExistingIbNetworkTargetBySwitch(repConn, ibSwitchTargets);
      }
      m_log.fine("existingIbnTarget is " + (existingIbnTarget==null?"null":existingIbnTarget));
      // An IB network found through the switches is reused under its existing name and left out of
      // both new-target lists, so it is not registered twice.
      if ( existingIbnTarget != null ) {
        // This line assumes ibNetworkTarget is non-null whenever an existing network name was
        // found.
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
      if ( useRemoteAgent ) {
        // For a remote agent, the caller must choose the existing dbm by name. An empty or null
        // name stops discovery with an error.
        if ( (existingDbmTargetName == null) || (existingDbmTargetName.equals("")) ) {
          reportError("EXISTING_DBM_NOT_SET");
          return;
        }
        // The chosen name must be one of the dbm targets reachable through the discovered IB
        // switches. The error lists those switches, comma separated, for example "sw1, sw2".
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
        String dbmTargetName = getDbmByCn(repConn,discComputeNodeName);
        // getDbmByCn returns "" when no dbm contains this compute node. The check assumes it never
        // returns null.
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
      // Sorts the existing dbm members by type. Hosts and virtual platforms count as compute
      // nodes. If several members share the grid or network type, the last one wins.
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
      // numComputeNodes comes from the distinct compute node names already in the system. The
      // HashSet drops duplicates.
      numComputeNodes = existingComputeNodeMembers.size();
      if ( isOlderThan_12_1_0_3_0() ) {
        handleComputeNodes12103(repConn);
      }
      if ( exadataGridTarget != null ) {
        if ( existingExadataGrid != null ) {
          exadataGridTarget.setName(existingExadataGrid.getName());
          discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
          discGridTarget.setIsExistingTarget(true);
        }
        else {
          // If the existing dbm has no grid member, a new grid is created and named from dbmId
          // with no partition check.
          exadataGridTarget.setName("Exadata Grid " + dbmId);
          discGridTarget = new DiscoveredTarget(discEmdUrl,exadataGridTarget,locale);
          newSystemTargets.add(discGridTarget);
        }
      }
      if ( existingIbNetwork != null ) {
        ibNetworkTarget.setName(existingIbNetwork.getName());
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        discIbnTarget.setIsExistingTarget(true);
      }
      else {
        // With no existing network member, a new IB network target is always registered. This path
        // does not check ibNetworkTarget for null.
        discIbnTarget = new DiscoveredTarget(discEmdUrl,ibNetworkTarget,locale);
        newSystemTargets.add(discIbnTarget);
        newAgentSideSystemTargets.add(discIbnTarget);
      }
    }
  }

  /**
   * Promotes the discovered targets and then saves the optional shared credentials. A failure in
   * one credential block is reported to the page and does not stop the later steps.
   */
  public void promoteTargets() throws Exception {
    syncCredentialsWithCell();
    EMConnection repConn =
      (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    setupSsh();
    // SSH and the SNMP engine id are set up before the system is created.
    setSNMPEngineId(repConn);
    // First tries bulk creation. If that throws, it retries once without bulk mode. Only a second
    // failure is shown to the user, and promotion still continues after it.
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
    readDbmSchematic(repConn);
    setupSNMPSubscription();

    try {
      // Common cell credentials are saved only for the interface in use: CellCLI if useCellCLI()
      // is true, otherwise ExaCLI. They are saved only when new cells were selected and the user
      // asked to save them.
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

    try {
      // IB switch root credentials matter only when SNMP is being set up on the switches, so they
      // are saved only in that case.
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

    // The db cell system is created after the dbm and its credentials exist. The post-discovery
    // task then runs on its own thread, and syncUpSystem and validation do not wait for it.
    createDbCellSystem(repConn);

    // This line assumes dbmTarget is non-null here. dbmTargetGuid is passed as it stands at this
    // point.
    PostDiscoveryTask t =  new PostDiscoveryTask(dbmTarget.getName(), dbmTargetGuid);
    new Thread(t).start();

    syncUpSystem(repConn);
    validateDbmPromotion(repConn);
  }

  /**
   * Does nothing when no dbm target was prepared. Errors are logged and shown on the page instead
   * of being thrown, and the statement is always closed.
   */
  public void createDbCellSystem(EMConnection repConn) {
    if (discDbmTarget != null) {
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
}
