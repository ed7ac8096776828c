package oracle.sysman.db.exadatadisc.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.UUID;
import javax.faces.model.SelectItem;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;

public class DbmDiscovery {

  /**
  * Logger to log messages to the log file.
  */
  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  private boolean isOlderThan_12_1_0_4_0;
  private boolean discoverNewDbm = false;
  private boolean m_setupASRSubscription = false;
  private boolean simpleSummary = true;
  private ArrayList<DiscoveredCellTarget> selectedNewCells = new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedNewIloms = new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedNewKvms = new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedNewPdus = new ArrayList<DiscoveredPduTarget>(0);
  private Locale locale;
  private ResourceBundle msgBundle;
  // Common credential reference for the agents
  private EMCredentialReference commonAgentCredRef;
  private String commonCellExacliUserName;
  private String commonCellExacliPassword;
  private String commonCellAdminUserName;
  private String commonCellAdminPassword;
  private String metricSource = "ExaCLI";
  private boolean useExacli = true;
  private boolean useCellcli = false;
  private boolean oldCellVersion = false;
  private boolean newCellVersion = true;
  private String dbmTargetGuid;
  // Holds the credentials for all selected cell targets when method of
  // monitoring is CellCLI
  private DbmDiscoveryTargetsCredSegmentBean cellCellcliCredsSegmentBean;
  // Holds the credentials for all selected cell targets when method of
  // monitoring is ExaCLI
  private DbmDiscoveryTargetsCredSegmentBean cellExacliCredsSegmentBean;
  // Holds the CELL_EXACLI_ADMIN credentials for all selected cell targets
  // when method of monitoring is ExaCLI
  private DbmDiscoveryTargetsCredSegmentBean cellAdminCredsSegmentBean;

  /**
   * Orders targets by name with a locale-aware Collator, so the ordering follows the given locale
   * rather than raw character codes.
   */
  public class TargetNameComparator implements Comparator<TargetInstance> {
    private Collator coll;

    public TargetNameComparator(Locale locale) {
      coll = Collator.getInstance(locale);
    }

    public int compare(TargetInstance t1, TargetInstance t2) {
      String name1 = t1.getName();
      String name2 = t2.getName();
      // Null names sort before all non-null names; two nulls compare as equal.
      if (name1 == null && name2 == null) return 0;
      if (name1 == null) return -1;
      if (name2 == null) return 1;
      return (coll.compare(name1, name2));
    }
  }

  public class DiscoveredTargetNameComparator implements Comparator<DiscoveredTarget> {
    private Collator coll;

    public DiscoveredTargetNameComparator(Locale locale) {
      coll = Collator.getInstance(locale);
    }

    public int compare(DiscoveredTarget t1, DiscoveredTarget t2) {
      String name1 = t1.getTargetName();
      String name2 = t2.getTargetName();
      if (name1 == null && name2 == null) return 0;
      if (name1 == null) return -1;
      if (name2 == null) return 1;
      return (coll.compare(name1, name2));
    }
  }

  public class SelectItemLabelComparator implements Comparator<SelectItem> {
    private Collator coll;

    public SelectItemLabelComparator(Locale locale) {
      coll = Collator.getInstance(locale);
    }

    public int compare(SelectItem s1, SelectItem s2) {
      String name1 = s1.getLabel();
      String name2 = s2.getLabel();
      if (name1 == null && name2 == null) return 0;
      if (name1 == null) return -1;
      if (name2 == null) return 1;
      return (coll.compare(name1, name2));
    }
  }

  public class PostDiscoveryTask implements Runnable {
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
          // Names longer than 64 characters are cut to exactly 64, which can drop part of the UUID
          // suffix; a long target name can leave no UUID at all, so uniqueness then rests on the
          // target name alone.
          if (jobName.length() > 64) {
            jobName = jobName.substring(0, 64);
          }
          String jobDescription =
            msgBundle.getString("DBM_ECM_COLLECT_JOB_DESC");
          targets[0] = new JobTarget(dbmTargetName, "oracle_dbmachine");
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
        // Takes the lowest promote_status over the machine target and its flat members, leaving
        // out database, host and virtualization types, so the check passes only once every
        // remaining member has reached status 3 or more.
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
        // The same guid binds both placeholders: once as the aggregate in the member query and
        // once as the machine target itself in the UNION branch.
        ps.setString(1, dbmTargetGuid);
        ps.setString(2, dbmTargetGuid);
        // Try up to 20 times, sleeping one minute between tries
        int timeout = 20;
        int idx = 0;
        // Polls at most 20 times with a 60-second sleep after each failed check, so the wait can
        // block this thread for about 20 minutes before giving up.
        for (idx=0; idx < timeout; idx++) {
          try {
            rs = ps.executeQuery();
            // If the query returns no row, promoteStatus keeps its value from the previous try (0
            // at first), so the loop keeps waiting.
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
            // The result set is closed on every try, including the one that breaks out early,
            // while the prepared statement is reused across all tries.
            JDBCUtil.close(rs);
          }
        }
        // idx equals the limit only when no try broke out of the loop; a timeout is logged but not
        // thrown, so config collection and association rules still run afterwards.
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

    /**
     * Runs one derived association rule for the machine target; the fourth argument is an out
     * parameter of type GC$DERIV_ASSOC_CHANGE_LIST that this method registers but never reads.
     * Failures are logged, so one failing rule does not stop the others.
     */
    private void runDerivAssocRule(Connection repConn, String ruleName,
        String columnFlag) {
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
     * Each rule call handles its own exceptions, so the outer catch here only sees errors raised
     * outside runDerivAssocRule.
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
     * Runs on a thread with no request context, so it builds its own security and execution
     * context from the repository user and clears both in finally; the order is promotion wait,
     * then config collection, then association rules.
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
        // The contexts are set before this check so the finally block always clears them, even
        // when no connection was obtained.
        if (conn == null) {
          m_log.severe("Could not get connection to repository.");
          return;
        }
        // Wait until the discovered targets are promoted
        waitForTargetPromotion(conn);
        refreshConfigMetrics(conn);
        runDbmDerivAssocRules(conn);
      }
      catch(Throwable ex) {
        m_log.severe(ex.getMessage(), ex);
      }
      finally {
        if (conn != null) {
          JDBCUtil.close(conn);
        }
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
    // Switching the metric source also re-syncs every selected cell and may create credential
    // beans, so msgBundle must be set before this is called.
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
    // Setting false changes neither the metric source nor newCellVersion; only true switches to
    // CellCLI and marks the cells as not the new version.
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
    // Keeps oldCellVersion the exact inverse of newCellVersion and keeps useExacli matching it;
    // useCellcli is left untouched here.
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
    // Both checks compare against the metricSource string, not the useExacli or useCellcli flags,
    // which can disagree with it.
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
    // Beans are created lazily and only once per kind, so switching sources back and forth reuses
    // earlier beans and keeps any input already entered in them.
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
        // The admin bean is built without a metric source argument and exists only on the ExaCLI
        // path, next to the monitoring bean.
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
   * The selected cells must be synced before the credential beans are updated; callers replacing
   * selectedNewCells later must call syncMetricSourceWithCell again.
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
