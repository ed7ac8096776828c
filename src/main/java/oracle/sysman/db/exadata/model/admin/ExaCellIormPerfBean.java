/*
 * Manages IORM configuration and performance data for a single Exadata cell target. initializeData
 * runs once per bean. It loads the target instance and its release version, then the agent's
 * Exadata plugin version. It narrows the cell list to this one target and delegates to the base
 * class. It then warns when an IORM admin job finished after the last configuration collection,
 * and disables ASM in the inter-database plan on newer cells. fetchInitialIormConfig picks a
 * repository query by plugin version and hands the result to processFetchedConfig, which maps it
 * into bean state. updateIormConfigOnCell turns pending edits into CLI commands for the admin
 * page. The stored release version gates the flash log panel, IORM Lite features and ASM support.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.exadata.model.admin.model.ExaCell;
import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.xml.sax.SAXException;

public class ExaCellIormPerfBean extends IormPerfBean {
  private static final Logger s_log = Logger.getLogger(ExaCellIormPerfBean.class);

  /**
   * Cell release version, taken from the target's "releaseVersion" property or, if that is empty,
   * from a repository lookup; it stays null when the target instance cannot be fetched, and every
   * version check below then treats the feature as unsupported.
   */
  private String m_targetVersion = null;

  @Override
  public void initializeData() {
    // Guard so the setup runs once; the flag is set near the end, so a second call before that
    // point would repeat the work.
    if (!isObjectInitialized()) {
      // Must come first: the plugin version lookup reads the agent URL from the instance fetched
      // here, and the log line below prints the version it sets.
      fetchExaServerTargetInstance();
      fetchAgentExadataPluginVersion();
      
      m_cellNames = new ArrayList<String>();
      m_cellNames.add(getTargetName());
      // Quoted single name for SQL IN-style lists, e.g. a target named cellA becomes 'cellA'.
      m_cellNamesForQuery = "'" + getTargetName() + "'";
      
      s_log.fine("ExaCellIormPerfBean - Target name:" + getTargetName() + ", Target version:" + m_targetVersion);
      
      // Called only after the cell name fields and versions above are filled.
      super.initializeData();
      
      m_iormDbrmHookupBean =
          new IormDbrmHookupBean(getTargetName(), getTargetType(), m_modelExaIormMsgRsb);
      
      displayMsgToRefreshConfig();
      
      setObjectInitialized(true);

      // Runs after the initialized flag is set, and may change ASM support only on cells at
      // 12.2.0.0.0 or later.
      checkAsmSupportInInterDatabasePlan();
    }
  }

  // Shows a warning asking the user to get the latest configuration when an
  // IORM admin job of this user completed after the IORM configuration was
  // last collected into the repository.
  private void displayMsgToRefreshConfig() {
    
    // Declared outside the try so the finally block can close whatever was opened, including after
    // an early return.
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {

      con = getConnection();

      // Without a connection the check cannot be done, so only log it
      if (con == null) {
        IormPerfUtil.logConnNullMessage(s_log, getObjectName(),
            "displayMsgToRefreshConfig", getTargetName(), getTargetType());

        return;
      }

      ps = con.prepareStatement(IORM_ADMIN_JOB_COMPLETED_AFTER_CONFIG_COLL);
      // Get the EM user
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();
      String user = sec.getEMUser();
      // Binds in query order: 1 is the job owner, 2 the job target in the WITH clause, 3 the IORM
      // row's target and 4 the mgmt_targets row used for its time zone.
      ps.setString(1, user);
      ps.setString(2, getTargetName());
      ps.setString(3, getTargetName());
      ps.setString(4, getTargetName());
     
      rs = ps.executeQuery();

      // Any row means the latest succeeded IORM admin job ended after the last collection; one
      // warning is shown however many rows match.
      if (rs != null && rs.next()) {
          AdfUtil
              .passMessage(
                  AdfUtil.MESSAGE_TYPE.WARNING,
                  m_modelExaIormMsgRsb
                      .getString("IORM_CONFIG_UPDATED_USE_GET_LATEST"),
                  null, true);
      }
    } catch (SQLException sqlExc) {
      // A SQL failure only logs and shows no warning; the finally block still closes the
      // resources.
      s_log.log(
          Level.SEVERE,
          "Exception occured while checking whether needs to display configuration collect message "
              + getTargetName() + ", type:"
              + "oracle_exadata", sqlExc);
      return;
    } finally {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Asks the agent at the target's URL for its Exadata plugin version and stores it under the
   * target name only when non-empty. fetchInitialIormConfig later aborts if this entry is missing,
   * so a null instance or empty URL here means no configuration is loaded.
   */
  private void fetchAgentExadataPluginVersion() {
    String targetName = "";
    String targetType = "";
    String emdUrl = "";
    String agentExadataPluginVersion = "";
    targetName = getTargetName();
    targetType = getTargetType();

    if (m_exaServerTargetInstance == null) {
      s_log.logp(Level.SEVERE, getObjectName(),
          "fetchAgentExadataPluginVersion",
          "Target instance is null for the  target - target:" + targetName
              + ", type:" + targetType);

      return;
    }

    emdUrl = m_exaServerTargetInstance.getEmdUrl();

    if (TextUtil.isNullOrEmpty(emdUrl)) {
      s_log.logp(Level.SEVERE, getObjectName(),
          "fetchAgentExadataPluginVersion",
          "Agent URL is null for the target:" + targetName + ", type:"
              + targetType);
      return;
    }

    agentExadataPluginVersion = getAgentExaPlugVersion(emdUrl);

    if (!TextUtil.isNullOrEmpty(agentExadataPluginVersion)) {
      m_agentExadataPluginVersion.put(targetName, agentExadataPluginVersion);
    }
  }
  
  /**
   * Resolves the cell's target instance and release version. When the property is empty it falls
   * back to a repository query and writes the result back into the instance properties, so later
   * reads of the property see it.
   */
  private void fetchExaServerTargetInstance() {
    try {
      TargetManager tm = TargetManager.getInstance();
      m_exaServerTargetInstance =
          tm.getTargetInstance(getTargetName(), getTargetType(),
              getConnection());
      if (m_exaServerTargetInstance != null) {
        m_targetVersion =
            m_exaServerTargetInstance
                .getProperty("releaseVersion");
        if (TextUtil.isNullOrEmpty(m_targetVersion)) {
          // The map is keyed by target name, so this yields null when the repository has no
          // version for the cell.
          m_targetVersion =
              IormPerfUtil.fetchCellTargetsReleaseVersion(getConnection(),
                  "'" + getTargetName() + "'").get(getTargetName());
          m_exaServerTargetInstance.getProperties().setValue(
              "releaseVersion", m_targetVersion);
        }
      }
      
      // Holds the single instance, which may be null if the lookup found none; if either exception
      // is thrown earlier, this assignment is skipped and the member list is left unset.
      m_memberExaServerTargetInstances =
          new ArrayList<>();
      m_memberExaServerTargetInstances
          .add(m_exaServerTargetInstance);
    } catch (TargetException exc) {
      s_log.logp(Level.SEVERE, getObjectName(),
          "fetchExaServerTargetInstance",
          "Exception occured while fetching target Instance for the target="
              + getTargetName() + ", of type=" + getTargetType(), exc);
      return;
    } catch (SAXException saxe) {
      s_log.logp(Level.SEVERE, getObjectName(),
          "fetchExaServerTargetInstance",
          "Exception occured while setting target version for the target="
              + getTargetName() + ", of type=" + getTargetType(), saxe);
      
    }
  }
  
  
  /**
   * All ten chart data source builders in this bean return null, so no performance chart data is
   * prepared for a single cell here.
   */
  @Override
  public IormPerfChartDataSource prepareIormHDWaitTimeChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormFDWaitTimeChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormHDMultiChartChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormFDMultiChartChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormHDSmallIOTimeChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormFDSmallIOTimeChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormObjectiveChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormPerfChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormPerfFDChartDataSource() {
    return null;
  }

  @Override
  public IormPerfChartDataSource prepareIormPerfOtherChartDataSource() {
    return null;
  }

  /**
   * Example: 11.2.3.1.0 compares at or above 11.2.2.4.0 and shows the panel; 11.2.2.3.0, null or
   * empty hides it.
   */
  @Override
  public boolean isFlashLogDisplay() {
    // Display the Flash log panel only if the target is of 11.2.2.4.0 version or above
    if(!TextUtil.isNullOrEmpty(m_targetVersion) && VersionUtil.compareVersion(m_targetVersion,
        "11.2.2.4.0") >= 0) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String updateIormConfigOnCell() {
    // Commands are gathered in a fixed order: objective, then plan status, then inter-database
    // plan.
    List<String> commands = new ArrayList<String>();

    // Reset the error messages buffer 
    m_dbPlanErrMsgs = new StringBuilder();
    
    if (isIormObjectiveChange()) {
      String ObjCmd = getIormObjectiveCmd();
      if (ObjCmd != null) {
        commands.add(ObjCmd);
      }
    }

    if (isIormPlanStatusChange()) {
      String statusCmd = getIormPlanStatusCmd();
      if (statusCmd != null) {
        commands.add(statusCmd);
      }
    }

    if (isIormInterDatabasePlanChange()) {
      DbPlan dbplan = getIormModifiedDbPlan();
      // A null modified plan aborts the whole update, dropping any objective or status commands
      // already collected.
      if (dbplan == null) {
        return null;
      }

      if (dbplan != null) {
          // Only a percentage or share plan with at least one directive is validated; an empty
          // plan skips validation and goes straight to command generation.
          if (((dbplan instanceof PercentageDbPlan) &&
               ((PercentageDbPlan)dbplan).getDbPlanDirectives().size() != 0) ||
               ((dbplan instanceof ShareDbPlan) && 
                 ((ShareDbPlan)dbplan).getDbPlanDirectives().size() != 0)) {

          if (!dbplan.isValidIormDbPlan(m_dbPlanErrMsgs, m_modelExaIormMsgRsb)) {
            AdfUtil.showMessageDialog(
                null,
                AdfUtil.MESSAGE_TYPE.ERROR,
                m_modelExaIormMsgRsb.getString("IDBPLAN_ERROR"),
                "<html>" + m_dbPlanErrMsgs.toString() + "</html>");

            return null;
          }
        }
      }
      String dbPlanCmd = getIormInterDatabasePlanCmd();
      // The literal "error" returned by the command builder means the plan could not be turned
      // into a command, so the update stops with an error dialog.
      if ("error".equals(dbPlanCmd)) {
        AdfUtil.showMessageDialog(
            null,
            AdfUtil.MESSAGE_TYPE.ERROR,
            m_modelExaIormMsgRsb.getString("DBPLAN_ERROR"),
            m_modelExaIormMsgRsb
                .getString("DBPLAN_ERROR_INFO"));
        return null;
      }

      // A null or empty plan command adds nothing, so a plan-only edit that yields no command
      // falls through to the "not changed" warning.
      if (!TextUtil.isNullOrEmpty(dbPlanCmd)) {
        commands.add(dbPlanCmd);
      }

    }

    // There is no configuration change done
    if (commands.isEmpty()) {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING,
          m_modelExaIormMsgRsb
              .getString("CONFIG_NOT_CHANGED"), "");

      return null;
    } else {
      // The commands are attached to a cell target and flagged as an IORM page request; the admin
      // page launcher's return value becomes this method's result.
      TrainRequestBean trb = new TrainRequestBean();
      ExaCell target = new ExaCell(getTargetName(), getTargetType());
      target.setCliCmds(commands);
      trb.setSelectedTarget(target);
      trb.setIormPageRequest(true);

      return launchAdminPage(trb);
    }

  }

  @Override
  protected void processFetchedConfig(String configColl) {
    // Looks up the configuration stored for this cell under its target name; null means none was
    // fetched for it.
    IormConfig iormConfig = m_iormConfigPlaceHolder.get(getTargetName());
    m_dispConfigCollInfo = false;
    m_dispDbPlanMsg = false;
    
    // IORM Lite features are supported only from target version 11.2.3.2.0 onwards
    if(!TextUtil.isNullOrEmpty(m_targetVersion) && VersionUtil.compareVersion(m_targetVersion,
        "11.2.3.2.0") >= 0) {
      m_supportIormLiteFeatures = true;
    } else {
      s_log.logp(Level.SEVERE, getObjectName(), "processFetchedConfig", "Target version is null");
      m_supportIormLiteFeatures = false;
    }

    if (iormConfig != null) {
      DbPlan iormDbPlan = iormConfig.getDbPlan();
      // A plan counts as configured only when it is a percentage or share plan with at least one
      // directive; any other value, null included, is treated as no plan.
      if (((iormDbPlan instanceof PercentageDbPlan) && (((PercentageDbPlan)iormDbPlan).getDbPlanDirectives().size() > 0)) ||
           ((iormDbPlan instanceof ShareDbPlan) && (((ShareDbPlan)iormDbPlan).getDbPlanDirectives().size() > 0))) {
        setIormDbPlan(iormDbPlan);
        if (iormDbPlan instanceof ShareDbPlan) {
          setAvailableDbPlan(SHARE_DBPLAN_CONFIGURED);
        }
        else {
          setAvailableDbPlan(PERCENTAGE_DBPLAN_CONFIGURED);
        }
      } else {
        // PercentageDbPlan or ShareDbPlan is null meaning No Dbplan configured or empty specified 
        setIormDbPlan(null);
        setAvailableDbPlan(NO_DBPLAN_CONFIGURED);
        m_dbPlanMsg = "IORMPLAN_NOT_CONFIGURED";
        m_dispDbPlanMsg = true;
      }

      setIormObjective(iormConfig.getIormObj());
      setIormPlanStatus(iormConfig.getIormStatus());
    } else {
      // IORM config is not available for the cell
      setIormObjective("");
      setIormPlanStatus("");
      setIormDbPlan(null);
      setAvailableDbPlan(CONFIG_NOT_AVAIL);

      MessageFormat msg = null;

      // "CONFIG_REPOS" selects the no-configuration-in-repository message; any other value selects
      // the collection-error message. Both fill placeholder {0} with the target name.
      if ("CONFIG_REPOS".equals(configColl)) {
        msg =
            new MessageFormat(
                m_modelExaIormMsgRsb
                    .getString("NO_IORM_CONFIG_IN_REPOS"),
                IormPerfUtil.getLocale());
        m_configCollInfo = msg.format(new Object[] { getTargetName() }).toString();
      } else {
        msg =
            new MessageFormat(
                m_modelExaIormMsgRsb
                    .getString("IORM_CONFIG_COLL_ERROR"),
                IormPerfUtil.getLocale());
        m_configCollInfo = msg.format(new Object[] { getTargetName() }).toString();
        
      }

      // Set only when no configuration exists for the cell; it was cleared at the top of the
      // method.
      m_dispConfigCollInfo = true;

    }
  }

  @Override
   protected void fetchInitialIormConfig() {
    String targetName = getTargetName();
    String targetType = getTargetType();

    if(!TextUtil.isNullOrEmpty(targetName) && !TextUtil.isNullOrEmpty(targetType)) {
      boolean isOlderThanThreshold = false;
      String agentExadataPluginVersion = null;
      
      // Null if the target instance could not be fetched during
      // initialization.
      String emdUrl = (m_exaServerTargetInstance == null) ? null : m_exaServerTargetInstance.getEmdUrl();
      
      // Cannot fetch IORM Configuration unless we have Agent information.
      if (TextUtil.isNullOrEmpty(emdUrl)) {
        s_log.logp(Level.SEVERE, getObjectName(), "fetchInitialIormConfig",
            "Agent URL is null for the target:" + targetName + ", type:"
                + targetType);
        
        return;
      } 
      
      agentExadataPluginVersion = m_agentExadataPluginVersion.get(getTargetName());
      
      // Cannot fetch IORM Configuration unless we have agentExadataPluginVersion information.
      if (TextUtil.isNullOrEmpty(agentExadataPluginVersion)) {
        s_log.logp(Level.SEVERE, getObjectName(), "fetchInitialIormConfig",
            "Unable to fetch IORM configuration due to target:" + targetName + ", type:"
                + targetType + ", agentExadataPluginVersion:" + agentExadataPluginVersion);
        
        return;
      }
      
      // Example: plugin 12.1.0.1.0 compares below 12.1.0.2.0 and uses the older repository query;
      // 12.1.0.2.0 or later uses the standard one.
      isOlderThanThreshold =
          (VersionUtil.compareVersion(agentExadataPluginVersion,
              "12.1.0.2.0") < 0);
      
      if (isOlderThanThreshold) {
        fetchIormConfigFor121020LowerVersionFromRepos("'" + targetName + "'");
      } else {
        fetchIormConfigFromRepos("'" + targetName + "'");
      }

      // Always passes "CONFIG_REPOS", so a cell with no fetched configuration shows the repository
      // message here, not the collection error.
      processFetchedConfig("CONFIG_REPOS");
      // Display preparation runs after processFetchedConfig, which sets the plan and its
      // availability state.
      prepareDbPlanOptionToDisplay();
      prepareSharePlanDispaly();
    } else{
      s_log.logp(Level.SEVERE, getObjectName(), "fetchInitialIormConfig",
          "Invalid target - target:" + targetName + ", type:" + targetType);
    }
  }

  /**
   * Only ever sets ASM support to false; for older or unknown versions it leaves the current value
   * untouched.
   */
  private void checkAsmSupportInInterDatabasePlan() {

    /*
     * The Inter-database plan is not supported for ASM database from
     * 12.2.0.0.0 onwards.
     */
    if (!TextUtil.isNullOrEmpty(m_targetVersion) && 
          VersionUtil.compareVersion(m_targetVersion, "12.2.0.0.0") >= 0) {
      setAsmSupportInInterDatabasePlan(false);

    }

  }

  //Following SQL determines whether we require to display message to user to go back and click get latest or not, it performs following:
  // 1. Determines timestamp of last completed IORM admin job of the user for the current Cell.
  // 2. It compares whether that job completed after iorm configuration was last collected in repository or not.
  private static final String IORM_ADMIN_JOB_COMPLETED_AFTER_CONFIG_COLL =
    new StringBuilder("WITH CellAdminTS AS ")
        .append("( ")
        .append("  SELECT FROM_TZ(CAST(MAX(end_time) AS TIMESTAMP), 'UTC') AS ts ")
        .append("    FROM mgmt$job_execution_history ")
        .append("    WHERE job_name LIKE ('IORM_ADMIN_%')  ")
        .append("      AND job_owner = ? ")
        .append("      AND job_type = 'CellAdmin'                    ")
        .append("      AND status = 'Succeeded'  ")
        .append("      AND target_name = ? ")
        .append("      AND target_type = 'oracle_exadata' ")
        .append(") ")
        .append("SELECT 'Need_To_Refresh' as job_name ")
        .append("  FROM cm$em_exadata_iorm iorm, mgmt_targets trgs, CellAdminTS ")
        .append("  WHERE iorm.cm_target_name = ? ")
        .append("    AND trgs.target_name = ?  ") 
        .append("    AND trgs.target_type = 'oracle_exadata' ")
        .append("    AND CAST(ts AS TIMESTAMP WITH TIME ZONE) > ")
        .append("        CAST(FROM_TZ(cast(iorm.last_collection_timestamp as TIMESTAMP), ")
        .append("              trgs.timezone_region) AS TIMESTAMP WITH TIME ZONE) AT TIME ZONE 'UTC' ")
        .toString();
}
