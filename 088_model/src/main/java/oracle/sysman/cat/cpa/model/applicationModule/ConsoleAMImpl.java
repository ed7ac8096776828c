package oracle.sysman.cat.cpa.model.applicationModule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 UI Application Module Implementation Class
 
 * This is the implementation class for the Application Module.
 */
public class ConsoleAMImpl extends EMApplicationModuleImpl {
  /**
   * Aggregation names are stored as these exact strings, so they must not be changed without
   * changing every consumer that compares against them.
   */
  public final static String AGGREGATION_AGGRESSIVE = "Average";
  public final static String AGGREGATION_MEDIUM = "80_percentile";
  public final static String AGGREGATION_CONSERVATIVE =  "Maximum";
  public final static String AGGREGATION_ULTRA_CONSERVATIVE = "MaximumNonHourly";
  
  /**
   * Template ids: -2 and -1 are sentinel values below any real id, and 165 is used as the default
   * template id.
   */
  public final static oracle.jbo.domain.Number STORAGE_TEMPLATE_ID_NONE = new oracle.jbo.domain.Number(-2);
  public final static oracle.jbo.domain.Number STORAGE_TEMPLATE_ID_GENERIC = new oracle.jbo.domain.Number(-1);
  public final static oracle.jbo.domain.Number STORAGE_TEMPLATE_ID_DEFAULT = new oracle.jbo.domain.Number(165);

  private static Logger m_log =
    Logger.getLogger(ConsoleAMImpl.class);
  
  /**This is the default constructor (do not remove)
   */
  public ConsoleAMImpl() {
  }

  /**Container's getter for HeatMapTgtServer1
   */
  public EMViewObjectImpl getHeatMapTgtServer1() {
    return (EMViewObjectImpl)findViewObject("HeatMapTgtServer1");
  }

  /**Container's getter for HeatMapTimePeriod1
   */
  public EMViewObjectImpl getHeatMapTimePeriod1() {
    return (EMViewObjectImpl)findViewObject("HeatMapTimePeriod1");
  }


  /**
   * Container's getter for HeatMap1.
   * @return HeatMap1
   */
  public EMViewObjectImpl getHeatMap1() {
    return (EMViewObjectImpl)findViewObject("HeatMap1");
  }

  /**Container's getter for HeatMapSrcServer1
   */
  public EMViewObjectImpl getHeatMapSrcServer1() {
    return (EMViewObjectImpl)findViewObject("HeatMapSrcServer1");
  }

  /**Container's getter for HeatMapSrcTimePeriod1
   */
  public EMViewObjectImpl getHeatMapSrcTimePeriod1() {
    return (EMViewObjectImpl) findViewObject("HeatMapSrcTimePeriod1");
  }

  /**Container's getter for HeatMapSrc1
   */
  public EMViewObjectImpl getHeatMapSrc1() {
    return (EMViewObjectImpl)findViewObject("HeatMapSrc1");
  }

  /**Container's getter for ProjectStatus
   */
  public ProjectVOImpl getProjectStatus() {
    return (ProjectVOImpl)findViewObject("ProjectStatus");
  }

  /**
   * Calls EMCT_CPA_LOADER.change_project_status via CallableStatement.
   * @param project_id
   * @param status_name
   * @param update_by
   */
  public void changeProjectStatus(int project_id, String status_name, String update_by) {
    if (m_log.isFinerEnabled())
      m_log.entering(ConsoleAMImpl.class.getName(), "changeProjectStatus");
    String exec_stmt; 
    exec_stmt = "begin EMCT_CPA_LOADER.change_project_status (" +
    "   p_project_id => :1, \n" + 
    "   p_new_status => :2, \n" + 
    "   p_updated_by => :3 \n" + 
    "   ); end;";
    if (m_log.isFineEnabled()) {
      m_log.fine("estimation_stmt: "+exec_stmt);
      m_log.fine("project_id: "+project_id);
      m_log.fine("status_name: "+status_name);
      m_log.fine("update_by: "+update_by);
    }
    CallableStatement stmt = null;
    try {
      // The statement runs in the application module's own transaction, so the status change
      // commits or rolls back with that transaction and is not committed here.
      stmt = getDBTransaction().createCallableStatement(exec_stmt, 0);
      // The bind order must match the positional placeholders 1 to 3 in the block: project id, new
      // status, updated by.
      stmt.setInt(1, project_id);
      stmt.setString(2, status_name);
      stmt.setString(3, update_by);
      stmt.executeUpdate();
      if (m_log.isFineEnabled())
        m_log.fine("exec_stmt executed.");
    } catch (Exception ex) {
      // Every failure, whether checked or runtime, is rethrown as EMSystemException carrying only
      // the original message text.
      LocalizedMessage lm =
        new LocalizedMessage((ex.getMessage())); throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
      // The statement is closed even when execution fails; a failure on close also raises
      // EMSystemException and replaces any exception already being thrown.
      if (stmt != null){
        try {
          stmt.close();
        } catch (Exception ex) {
          LocalizedMessage lm =
            new LocalizedMessage((ex.getMessage())); throw new EMSystemException(MessageType.ERROR, 
                                                                                 lm, null);
        }
      }
    }
    if (m_log.isFinerEnabled())
      m_log.exiting(ConsoleAMImpl.class.getName(),
                    "changeProjectStatus");
    
  }

    /**
     * Uses the execution context's connection, which is separate from getDBTransaction, so work
     * done on it is outside this module's transaction.
     */
    public static Connection getConnection() throws SQLException  {
      return EMExecutionContext.getExecutionContext().getConnection();
    }

    /**
     * Executes refresh to run heat map query on project report
     * @param project_id
     */
    public void refreshProjectReport(int project_id) {
      // The entry and exit logs name ProjectCreationAMImpl, so traces for this method appear under
      // that class name.
      if (m_log.isFinerEnabled())
        m_log.entering(ProjectCreationAMImpl.class.getName(),
                      "refreshProjectReport");
      if (m_log.isFineEnabled()) {
          m_log.fine("project_id: "+project_id);
      }
      ViewObject vo = null;
      vo = getHeatMapSrcServer1();
      // The bind name must match the named where-clause parameter defined on the view object; the
      // query is re-run each time so the report reflects the given project.
      vo.setNamedWhereClauseParam("p_projectid", new oracle.jbo.domain.Number(project_id));
      vo.executeQuery();
      if (m_log.isFinerEnabled())
        m_log.exiting(ProjectCreationAMImpl.class.getName(),
                      "refreshProjectReport");
    }

    /**
     * Executes refresh to run heat map query on plan report
     * @param plan_id
     * @param showServerPool
     */
    public void refreshPlanReport(int plan_id, boolean showServerPool) {
      if (m_log.isFinerEnabled())
        m_log.entering(ProjectCreationAMImpl.class.getName(),
                      "refreshPlanReport");
      if (m_log.isFineEnabled()) {
          m_log.fine("plan_id: "+plan_id);
      }

      ViewObject vo = null;
      vo = getHeatMapTgtServer1();
      // As with the project report, the bind name must match the view object's parameter.
      // showServerPool is not read here.
      vo.setNamedWhereClauseParam("p_planid", new oracle.jbo.domain.Number(plan_id));
      vo.executeQuery();
      if (m_log.isFinerEnabled())
        m_log.exiting(ProjectCreationAMImpl.class.getName(),
                      "refreshPlanReport");
    }

    /**
     * Returns Database Layer as text describing type of project/plan:
     * Existing (no PDB name)
     * New RAC Database (sub_type CDB/PDB, n-node))
     * New Single Instance Database (sub_type CDB/PDB)
     * New Autonomous Database
     * 
     * @param isNew new database?
     * @param isCDB container database (not pluggable)?
     * @param isRAC database is rac database?
     * @param isADBS database is autonomous database?
     * @param numRACInstances number of rac instances
     * @return Database Layer type as text
     */
    public static String getDatabaseLayerType(boolean isNew, boolean isCDB,
                                           boolean isRAC, boolean isADBS,
                                           Integer numRACInstances) {

        // Existing databases return a single label whatever the other flags are; for new databases
        // the autonomous flag takes precedence over the container and RAC flags.
        if (isNew) {
            if (isADBS) {
                return getCatCpaUiModelMsg("DatabaseTypeADBS");
            } else {
                String containerType =
                    isCDB ? getCatCpaUiModelMsg("DatabaseTypeCDB") :
                    getCatCpaUiModelMsg("DatabaseTypeSDB");

                // The instance count is passed as is, so a null count is formatted as "null" and a
                // count of 0 is shown as 0.
                if (isRAC) {
                    Object[] replacement =
                        { containerType, numRACInstances }; //If Cataloug returned 0 let it show in View page
                    return getCatCpaUiModelFormattedMsg("DatabaseTypeNewRAC",
                                                        replacement);
                } else {
                    Object[] replacement =
                        { containerType };
                    return getCatCpaUiModelFormattedMsg("DatabaseTypeNewSIDB",
                                                        replacement);
                }
            }
        } else
            return getCatCpaUiModelMsg("DatabaseTypeExisting");

    }

    public static String getServerLayerType(boolean isNewServer,
                                     boolean isNewOracleServer,
                                     boolean isADBS, String templateName) {

        // The existing-server label ignores every other flag, and the autonomous flag is checked
        // only for new Oracle servers; the template name is used only in the non-autonomous Oracle
        // case.
        if (isNewServer) {

            if (isNewOracleServer) {
                if (isADBS) {
                    return getCatCpaUiModelMsg("ServerTypeNewADBS");
                } else {
                    Object[] replacement = { templateName };
                    return getCatCpaUiModelFormattedMsg("ServerTypeNewOracle",
                                                        replacement);
                }
            } else
                return getCatCpaUiModelMsg("ServerTypeNew");

        } else
            return getCatCpaUiModelMsg("ServerTypeExisting");

    }

    /**Container's getter for HeatMapConfidence1
    */
    public EMViewObjectImpl getHeatMapConfidence1() {
        return (EMViewObjectImpl) findViewObject("HeatMapConfidence1");
    }

    /**
     * Given msgNLSId and resourceBundle, return locale specific msg
     * @param rscBundle
     * @param msgNLSId
     * @return text message
     */
    public static String getLocalizedMessage(Locale locale, String msgNLSId, String rscBundle,
                                             String defMsg) {
        return getLocalizedMessage(locale, msgNLSId, rscBundle, defMsg, null);
    }

    public static String getLocalizedMessage(Locale locale, String msgNLSId, String rscBundle,
                                             String defMsg, Object[] replacements) {

        ResourceBundle bundle;
        String msg;
        // A null locale falls back to the JVM default rather than failing in getBundle.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // A null or empty key or bundle name skips the lookup and returns the default message,
        // which may itself be null.
        if ((msgNLSId == null) || "".equals(msgNLSId) || (rscBundle == null) || "".equals(rscBundle)) {
            return defMsg;
        }

        bundle = null;

        try {
            // A missing bundle is logged at finest level only and the call returns the default
            // message.
            bundle = ResourceBundle.getBundle(rscBundle, locale);
        } catch (MissingResourceException e) {
            if (m_log.isFinestEnabled()) {
                m_log.finest("getLocalizedMessage(): Missing ResourceBundle :" + rscBundle);
            }
        }

        if (bundle == null) {
            return defMsg;
        }

        msg = null;

        // Note if msgNLSId is not found then getString throws MissingResourceException
        // which will be handled below
        try {
            if (replacements == null) {
                msg = bundle.getString(msgNLSId);
            } else {
                // MessageFormat applies only when replacements are given, so a plain lookup
                // returns the bundle text with any placeholders and quotes left as they are.
                msg = MessageFormat.format(bundle.getString(msgNLSId), replacements);
            }
        } catch (Exception e) {
            msg = null;
        }

        if (msg == null) {
            if (m_log.isFinestEnabled()){
                m_log.finest("getLocalizedEventMessage: Unable to find localized message msgNLSId -> " +
                             msgNLSId + " rscBundle -> " + rscBundle);
            }
            msg = defMsg;
        }
        return msg;
    }
    
    /**
     * Returns localized message for given NLS ID from this model
     * @param key NLS ID
     * @return text message
     */
    public static String getCatCpaUiModelMsg(String key) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = "oracle.sysman.cat.cpa.model.CatCpaUiModelMsg";
        // The key doubles as the default, so a missing entry shows the raw key in the UI instead
        // of null.
        return getLocalizedMessage(locale, key, rscBundle, key);
    }
    
    /**
     * Returns localized message for given NLS ID from emct_cpa_project/plan/action_item tables
     * @param key NLS ID
     * @return text message
     */
    public static String getCatCpaItemMsg(String key) {
        return getCatCpaItemMsg(key, null);
    }
    
    public static String getCatCpaItemMsg(String key, String defaultMsg) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = "oracle.sysman.cat.cpa.nls.CatCpaItemMsg";
	// A null default falls back to the key itself, so a missing entry shows its key rather than
	// null.
	String defMsg = defaultMsg == null ? key : defaultMsg;
        return getLocalizedMessage(locale, key, rscBundle, defMsg);
    }
    
    /**
     * Returns localized message for given NLS ID from this model
     * @param key NLS key
     * @param replacements object list of values to replace the place holders in NLS messages
     * @return text message
     */
    public static String getCatCpaUiModelFormattedMsg(String key, Object[] replacements) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = "oracle.sysman.cat.cpa.model.CatCpaUiModelMsg";
        return getLocalizedMessage(locale, key, rscBundle, key, replacements);
    }    

    /**
     * Returns localized message for given NLS ID from emct_cpa_project/plan/action_item tables
     * @param key NLS key
     * @param replacements object list of values to replace the place holders in NLS messages
     * @return text message
     */
    public static String getCatCpaItemFormattedMsg(String key, Object[] replacements) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = "oracle.sysman.cat.cpa.nls.CatCpaItemMsg";
        return getLocalizedMessage(locale, key, rscBundle, key, replacements);
    }

    /**
     * Returns workload type for advisor rule results -- 
     * WORKLOAD_OLTP_MSG, WORKLOAD_DSS_MSG, WORKLOAD_MIXED_MSG, 
     * RULE_INPUT_DATA_UNAVAILABLE
     * RULE_INPUT_INSUFFICIENT_DATA
     * @param value Rule result value
     * @return  localized mapped value
     */
    public static String getWorkloadTypeFromAdvisorRuleResult(String value) {
        // Values that are not one of the listed codes, including null, are returned unchanged.
        String result = value;
        
        if ("WORKLOAD_OLTP_MSG".equals(result)) {
            result = getCatCpaUiModelMsg("WORKLOAD_OLTP");
        } else if ("WORKLOAD_DSS_MSG".equals(result)) {
            result = getCatCpaUiModelMsg("WORKLOAD_DSS");
        } else if ("WORKLOAD_MIXED_MSG".equals(result)) {
            result = getCatCpaUiModelMsg("WORKLOAD_MIXED");
        } else if ("RULE_INPUT_DATA_UNAVAILABLE".equals(result)) {
            result = getCatCpaUiModelMsg("NOT_AVAILABLE");
        } else if ("RULE_INPUT_INSUFFICIENT_DATA".equals(result)) {
            result = getCatCpaUiModelMsg("INSUFFICIENT_DATA");
        }

        return result;
    }

    /**Container's getter for HeatMapResource1
     */
    public EMViewObjectImpl getHeatMapResource1() {
        return (EMViewObjectImpl) findViewObject("HeatMapResource1");
    }

    public static String getCapacityFlagMessage(String value) {
    
        // Null is shown as "0", "0" is returned as is, and "1" maps to the localized estimated
        // label; every other value returns an empty string.
        if (value == null) {
            return "0";
        } else if(value.equals("0")){
            return value;
        } else if (value.equals("1")) {
            return getCatCpaUiModelMsg("ESTIMATED");
        }
        
        return "";
    }
    
    
    public static String getJobStatusMessage(String jobStatus, String fAppendix, String sAppendix) {
        
        // Status matching uses prefixes, so any status starting with "Error" or "Failed" counts as
        // failed.
        if (jobStatus == null)
            return null;
        else if (jobStatus.startsWith("Error") || jobStatus.startsWith("Failed"))
            return getCatCpaUiModelMsg("JobFailed" + fAppendix);
        else if (jobStatus.startsWith("Suspend") || jobStatus.startsWith("Stop") || jobStatus.startsWith("Inactive") || 
                 jobStatus.startsWith("Queued") || jobStatus.startsWith("Waiting") || jobStatus.startsWith("Skipped") || 
                 jobStatus.startsWith("Action") || jobStatus.startsWith("Missing"))
            return getCatCpaUiModelMsg("JobNotExecuted" + sAppendix);
        else
            return null; //when jobStatus starting with something else or jobStatus is blank string then dont show any message
    }

     /**Container's getter for ProjectServerPoolInfo1
     */
    public EMViewObjectImpl getProjectServerPoolInfo1() {
        return (EMViewObjectImpl) findViewObject("ProjectServerPoolInfo1");
    }
        
     /**Container's getter for ConflictingDBNames1
     */
    public EMViewObjectImpl getConflictingDBNames1() {
        return (EMViewObjectImpl) findViewObject("ConflictingDBNames1");
    }
    
    public EMViewObjectImpl getProjectSourceServerPoolInfo1() {
        return (EMViewObjectImpl) findViewObject("ProjectSourceServerPoolInfo1");
    }

    public EMViewObjectImpl getProjectSourceServerPool1() {
        return (EMViewObjectImpl) findViewObject("ProjectSourceServerPool1");
    }

    public EMViewObjectImpl getProjectRacSourcesConfig1() {
        return (EMViewObjectImpl) findViewObject("ProjectRacSourcesConfig1");
    }

    public ViewLinkImpl getProjectSourceServerPoolVOToProjectRacSourcesConfigVO() {
        return (ViewLinkImpl) findViewLink("ProjectSourceServerPoolVOToProjectRacSourcesConfigVO");
    }

    public EMViewObjectImpl getAdvisorResultsForProject1() {
        return (EMViewObjectImpl) findViewObject("AdvisorResultsForProject1");
    }

    public EMViewObjectImpl getAdvisorResultsForPlan1() {
        return (EMViewObjectImpl) findViewObject("AdvisorResultsForPlan1");
    }

    /**
     * Container's getter for AdvisorProjectSeverities1.
     * @return AdvisorProjectSeverities1
     */
    public EMViewObjectImpl getAdvisorProjectSeverities1() {
        return (EMViewObjectImpl)findViewObject("AdvisorProjectSeverities1");
    }

    /**
     * Container's getter for AdvisorPlanSeverities1.
     * @return AdvisorPlanSeverities1
     */
    public EMViewObjectImpl getAdvisorPlanSeverities1() {
        return (EMViewObjectImpl) findViewObject("AdvisorPlanSeverities1");
    }
    
    //If the host value is below the database value, raise it to 105% of the database value, capped at 100
    public static oracle.jbo.domain.Number getDbHostUtilization(oracle.jbo.domain.Number dbHostVal,
                                                                oracle.jbo.domain.Number dbVal) {
        // Applies only when both values are present and the host value is below the database
        // value; otherwise the host value is returned unchanged, even when it is null.
        if (dbHostVal != null && dbVal != null &&
            (dbHostVal.floatValue() < dbVal.floatValue())) {
            // Adds a 5% margin over the database value, then caps the result at 100, e.g. 90
            // becomes 94.5 and 99 becomes 100.
            float estimatedHostVal = dbVal.floatValue() * 1.05f;
            if (estimatedHostVal > 100.0f)
                estimatedHostVal = 100.0f;
            dbHostVal = new oracle.jbo.domain.Number(estimatedHostVal);
            // Keeps two decimal places, so a database value of 70 gives a host value of 73.5 and
            // 96 gives 100.
            dbHostVal = (oracle.jbo.domain.Number) (Object) dbHostVal.round(2);
        }
        return dbHostVal; 
    }
   
}
