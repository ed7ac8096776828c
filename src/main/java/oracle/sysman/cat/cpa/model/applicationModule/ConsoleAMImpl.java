package oracle.sysman.cat.cpa.model.applicationModule;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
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
 * Application module for the console pages: typed getters over its view objects, a call that
 * changes project status, report refreshers, and static helpers that build localized UI strings
 * from the CatCpaUiModelMsg and CatCpaItemMsg bundles.
 */
public class ConsoleAMImpl extends EMApplicationModuleImpl {

    //-- storage template constants
    public static final Number STORAGE_TEMPLATE_ID_NONE = new Number(-2);
    /**
     * Negative ids mark storage template choices that are not real template rows, so they cannot
     * clash with positive ids read from the database.
     */
    public static final Number STORAGE_TEMPLATE_ID_GENERIC = new Number(-1);
    public static final Number STORAGE_TEMPLATE_ID_DEFAULT = new Number(726);

    // Constants for different CPU aggregation levels
    public static final String AGGREGATION_AGGRESSIVE           = "Average";
    /**
     * These strings are aggregation level values, so their spelling has to match what readers of
     * these constants compare against; renaming one changes behaviour, not just display.
     */
    public static final String AGGREGATION_MEDIUM               = "80_percentile";
    public static final String AGGREGATION_CONSERVATIVE         = "Maximum";
    public static final String AGGREGATION_ULTRA_CONSERVATIVE   = "MaximumNonHourly";


    public ConsoleAMImpl() {
        super();
    }

    /**
     * Static, so it is shared by every instance and usable from the static message helpers below.
     */
    private static Logger m_log = Logger.getLogger(ConsoleAMImpl.class);

    /**
     * Container's getter for HeatMapTgtServer1
     * @return HeatMapTgtServer1
     */
    public EMViewObjectImpl getHeatMapTgtServer1() {
        return (EMViewObjectImpl)findViewObject("HeatMapTgtServer1");
    }

    /**
     * Container's getter for HeatMapTimePeriod1
     * @return HeatMapTimePeriod1
     */
    public EMViewObjectImpl getHeatMapTimePeriod1() {
        return (EMViewObjectImpl)findViewObject("HeatMapTimePeriod1");
    }

    /**
     * Container's getter for HeatMap1
     * @return HeatMap1
     */
    public EMViewObjectImpl getHeatMap1() {
        return (EMViewObjectImpl)findViewObject("HeatMap1");
    }

    /**
     * Container's getter for HeatMapSrcServer1
     * @return HeatMapSrcServer1
     */
    public EMViewObjectImpl getHeatMapSrcServer1() {
        return (EMViewObjectImpl)findViewObject("HeatMapSrcServer1");
    }

    /**
     * Container's getter for HeatMapSrcTimePeriod1
     * @return HeatMapSrcTimePeriod1
     */
    public EMViewObjectImpl getHeatMapSrcTimePeriod1() {
        return (EMViewObjectImpl)findViewObject("HeatMapSrcTimePeriod1");
    }

    /**
     * Container's getter for HeatMapSrc1
     * @return HeatMapSrc1
     */
    public EMViewObjectImpl getHeatMapSrc1() {
        return (EMViewObjectImpl)findViewObject("HeatMapSrc1");
    }

    /**
     * Container's getter for ProjectStatus
     * @return ProjectStatus
     */
    public ProjectVOImpl getProjectStatus() {
        return (ProjectVOImpl)findViewObject("ProjectStatus");
    }

    /**
     * This utility method is used to change the state of a project.
     * @param project_id 
     * @param status_name
     * @param update_by
     */
    public void changeProjectStatus(int project_id, String status_name, 
                                    String update_by) {
        if (m_log.isFinerEnabled())
            m_log.entering(ConsoleAMImpl.class.getName(), 
                           "changeProjectStatus", new Object[] { });
        // Positional binds :1 to :3 are filled by setInt/setString in that order, so changing the
        // parameter order here means changing the binds too.
        String exec_stmt = "begin EMCT_CPA_LOADER.change_project_status " + 
            "(   p_project_id => :1, \n" + "   p_new_status => :2, \n" + 
            "   p_updated_by => :3 \n   ); end;";

        if (m_log.isFineEnabled()) {
            m_log.fine("estimation_stmt: " + exec_stmt);
            m_log.fine("project_id: " + project_id);
            m_log.fine("status_name: " + status_name);
            m_log.fine("update_by: " + update_by);
        }
        CallableStatement stmt = null;
        try {
            // The statement is created through the module's own transaction, so the update runs in
            // that transaction and is committed or rolled back with it, not on its own.
            stmt = 
this.getDBTransaction().createCallableStatement(exec_stmt, 0);
            stmt.setInt(1, project_id);
            stmt.setString(2, status_name);
            stmt.setString(3, update_by);
            stmt.executeUpdate();
            if (m_log.isFineEnabled())
                m_log.fine("exec_stmt executed.");
        } catch (Exception ex) {
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // stmt stays null if createCallableStatement threw, so the close has to be guarded.
            if (stmt != null)
                try {
                    stmt.close();
                } catch (Exception ex) {

                    // An exception thrown here replaces any exception already propagating from the
                    // catch block above, so a close failure can hide the original error.
                    LocalizedMessage lm = 
                        new LocalizedMessage(ex.getMessage());
                    throw new EMSystemException(MessageType.ERROR, lm, 
                                                null);
                }
        }
        // Reached only when both the call and the close succeed.
        if (m_log.isFinerEnabled())
            m_log.exiting(ConsoleAMImpl.class.getName(), 
                          "changeProjectStatus");
    }

    /**
     * This is a utility method that returns the database connection
     * object for the current user.
     * @return java.sql.Connection
     * @throws java.sql.SQLException
     */
    public static java.sql.Connection getConnection() throws SQLException {
        // Static and not tied to this module's transaction: it uses the execution context's
        // connection, so work done through it is not part of getDBTransaction().
        return 
oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext().getConnection();
    }

    /**
     * Re-queries the source server heat map for one project; the bind variable name must match the
     * one declared on that view object.
     */
    public void refreshProjectReport(int project_id) {
        if (m_log.isFinerEnabled())
            m_log.entering(ProjectCreationAMImpl.class.getName(), 
                           "refreshProjectReport", new Object[] { });
        if (m_log.isFineEnabled()) {
            m_log.fine("project_id: " + project_id);
        }
        ViewObject vo = this.getHeatMapSrcServer1();
        vo.setNamedWhereClauseParam("p_projectid", new 
                                         Number(project_id));
        vo.executeQuery();
        if (m_log.isFinerEnabled())
            m_log.exiting(ProjectCreationAMImpl.class.getName(), 
                          "refreshProjectReport");
    }

    /**
     * showServerPool is not used; only plan_id affects the query.
     */
    public void refreshPlanReport(int plan_id, boolean showServerPool) {
        if (m_log.isFinerEnabled())
            m_log.entering(ProjectCreationAMImpl.class.getName(), 
                           "refreshPlanReport", new Object[] { });
        if (m_log.isFineEnabled()) {
            m_log.fine("plan_id: " + plan_id);
        }
        ViewObject vo = this.getHeatMapTgtServer1();
        vo.setNamedWhereClauseParam("p_planid", new Number(plan_id));
        vo.executeQuery();
        if (m_log.isFinerEnabled())
            m_log.exiting(ProjectCreationAMImpl.class.getName(), 
                          "refreshPlanReport");
    }

    /**
     * This will return a String which will contain information about the database layer.
     * @param isNew True if instance is a new instance, false if existing
     * @param isCDB True if database is a container database
     * @param isRAC True if database is a RAC database
     * @param isADBS True if database is an Autonomous Database Service instance
     * @param numRACInstances num. of RAC instances
     */
    public static String getDatabaseLayerType(boolean isNew, 
                                              boolean isCDB, 
                                              boolean isRAC, 
                                              boolean isADBS, 
                                              Integer numRACInstances) {

        // ADBS is checked before CDB and RAC, so an ADBS instance gets its own label whatever the
        // other flags are. Existing instances ignore every other argument.
        if (isNew) {
            // New instance
            if (isADBS) {
                return getCatCpaUiModelMsg("DatabaseTypeADBS");
            }
            
            String containerType = ((isCDB) ? 
                                    getCatCpaUiModelMsg("DatabaseTypeCDB") : 
                                    getCatCpaUiModelMsg("DatabaseTypeSDB"));

            if (isRAC) {
                // The bundle pattern for DatabaseTypeNewRAC must use {0} for the container type
                // and {1} for the instance count. A null count is passed through as-is.
                Object[] replacement = new Object[] { containerType, numRACInstances };
                return getCatCpaUiModelFormattedMsg("DatabaseTypeNewRAC", replacement);
            } else {
                Object[] replacement = new Object[] { containerType };
                return getCatCpaUiModelFormattedMsg("DatabaseTypeNewSIDB", replacement);
            }
        }

        // Existing instance
        return getCatCpaUiModelMsg("DatabaseTypeExisting");
    }

    /**
     * This will return a String which will contain information about the server layer.
     * @param isNewServer True if new server, false if pre-existing server
     * @param isNewOracleServer True if the new server is an Oracle server
     * @param isADBS True if database is an Autonomous Database Service instance
     * @param templateName name of the server template
     */
    public static String getServerLayerType(boolean isNewServer, 
                                            boolean isNewOracleServer, 
                                            boolean isADBS, 
                                            String templateName) {

        if (isNewServer) {
            if (isNewOracleServer) {
                // ADBS only matters for a new Oracle server; a new non-Oracle server ignores both
                // it and templateName.
                if (isADBS) {
                    return getCatCpaUiModelMsg("ServerTypeNewADBS");
                }

                Object[] replacement = new Object[] { templateName };
                return getCatCpaUiModelFormattedMsg("ServerTypeNewOracle", replacement);
            }

            return getCatCpaUiModelMsg("ServerTypeNew");
        }

        // Pre-existing server
        return getCatCpaUiModelMsg("ServerTypeExisting");
    }


    /**
     * Container's getter for HeatMapConfidence1
     * @return HeatMapConfidence1
     */
    public EMViewObjectImpl getHeatMapConfidence1() {
        return (EMViewObjectImpl)findViewObject("HeatMapConfidence1");
    }

    /**
     * Gets a localized message from a resource bundle.
     * @param locale Locale of the message. If null then the default locale is used.
     * @param msgNLSId Key of the string in the resource bundle
     * @param rscBundle ResourceBundle which contains the message to be obtained.
     * @param defMsg Value that should be obtained if the message is not in the bundle.
     * @return Localized message.
     */
    public static String getLocalizedMessage(Locale locale, 
                                             String msgNLSId, 
                                             String rscBundle, 
                                             String defMsg) {
        // Passing null replacements means the bundle text is returned as-is, without
        // MessageFormat, so apostrophes and braces in it are not processed.
        return getLocalizedMessage(locale, msgNLSId, rscBundle, defMsg, null);
    }

    /**
     * Gets a localized message from a resource bundle.
     * @param locale Locale of the message. If null then the default locale is used.
     * @param msgNLSId Key of the string in the resource bundle
     * @param rscBundle ResourceBundle which contains the message to be obtained.
     * @param defMsg Value that should be obtained if the message is not in the bundle.
     * @param replacements Values that should be substituted for tags in the message.
     * @return Localized message.
     */
    public static String getLocalizedMessage(Locale locale, 
                                             String msgNLSId, 
                                             String rscBundle, 
                                             String defMsg, 
                                             java.lang.Object[] replacements) {
        // A missing or empty key or bundle name returns defMsg right away without looking up the
        // bundle; a null locale falls back to the JVM default.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (msgNLSId == null || "".equals(msgNLSId) || 
            rscBundle == null || "".equals(rscBundle)) {
            return defMsg;
        }
        ResourceBundle bundle = null;
        try {
            bundle = ResourceBundle.getBundle(rscBundle, locale);
        } catch (MissingResourceException e) {
            if (m_log.isFinestEnabled()) {
                m_log.finest("getLocalizedMessage(): Missing ResourceBundle :" + 
                             rscBundle);
            }

        }
        // A bundle that cannot be loaded is not an error: the caller gets defMsg, and the failure
        // is only logged at FINEST.
        if (bundle == null)
            return defMsg;
        else {
            String msg = null;
            try {
                if (replacements == null) {
                    msg = bundle.getString(msgNLSId);
                } else {
                    // With replacements the text goes through MessageFormat, so single quotes in
                    // the bundle text must be doubled. For example the pattern "{0} on {1} nodes"
                    // with {"CDB", 2} gives "CDB on 2 nodes".
                    msg = 
                        MessageFormat.format(bundle.getString(msgNLSId), replacements);
                }


            } catch (Exception e) {
                msg = null;
            }
            if (msg == null) {
                if (m_log.isFinestEnabled())
                    m_log.finest("getLocalizedEventMessage: Unable to find localized message " + "msgNLSId -> " + 
                                 msgNLSId + " rscBundle -> " + rscBundle);
                return defMsg;
            }

            return msg;
        }

    }

    /**
     * Gets a localized message from CatCpaUiModelMsg resource bundle.
     * @param key Key of the string in the resource bundle
     * @return Localized message.
     */
    public static String getCatCpaUiModelMsg(String key) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = 
            "oracle.sysman.cat.cpa.model.CatCpaUiModelMsg";
        // The key doubles as the default, so a missing entry shows the raw key in the UI rather
        // than null.
        return getLocalizedMessage(locale, key, rscBundle, key);
    }

    /**
     * Gets a localized message from CatCpaItemMsg resource bundle.
     * @param key Key of the string in the resource bundle
     * @return Localized message.
     */
    public static String getCatCpaItemMsg(String key) {
        return getCatCpaItemMsg(key, null);
    }

    /**
     * Gets a localized message from CatCpaItemMsg resource bundle.
     * @param key Key of the string in the resource bundle
     * @param defaultMsg Default string if key is not found
     * @return Localized message.
     */
    public static String getCatCpaItemMsg(String key, String defaultMsg) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = 
            "oracle.sysman.cat.cpa.nls.CatCpaItemMsg";
        // With no default given, a missing entry falls back to the key itself.
        String defMsg = ((defaultMsg == null) ? key : defaultMsg);
        return getLocalizedMessage(locale, key, rscBundle, defMsg);
    }

    /**
     * Gets a localized message from CatCpaUiModelMsg resource bundle.
     * @param key Key of the string in the resource bundle
     * @param replacements Values that should be substituted for tags in the message.
     * @return Localized message.
     */
    public static String getCatCpaUiModelFormattedMsg(String key, Object[] replacements) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = 
            "oracle.sysman.cat.cpa.model.CatCpaUiModelMsg";
        return getLocalizedMessage(locale, key, rscBundle, key, replacements);
    }

    /**
     * Gets a localized message from CatCpaItemMsg resource bundle.
     * @param key Key of the string in the resource bundle
     * @param replacements Values that should be substituted for tags in the message.
     * @return Localized message.
     */
    public static String getCatCpaItemFormattedMsg(String key, Object[] replacements) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String rscBundle = 
            "oracle.sysman.cat.cpa.nls.CatCpaItemMsg";
        return getLocalizedMessage(locale, key, rscBundle, key, replacements);
    }

    /**
     * Converts Advisor rule result key to a proper string
     * taken from NLS bundle.
     * @param value Advisor rule result
     * @return Localized message
     */
    public static String getWorkloadTypeFromAdvisorRuleResult(String value) {
        String result = value;

        // Only these five advisor codes are translated; any other value, including null, is
        // returned unchanged.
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


    /**
     * Container's getter for HeatMapResource1
     * @return HeatMapResource1
     */
    public EMViewObjectImpl getHeatMapResource1() {
        return (EMViewObjectImpl)findViewObject("HeatMapResource1");
    }

    /**
     * Localizes the capacity input value flag.
     * 1  - estimated
     * @param value Flag value
     * @return Localized message
     */
    public static String getCapacityFlagMessage(String value) {
        // Null is shown as "0", "0" is returned unchanged, "1" becomes the localized ESTIMATED
        // text, and any other value becomes an empty string.
        if (value == null) {
            return "0";
        }
        else if (value.equals("0")) {
            return value;
        }
        else if (value.equals("1")) {
            return getCatCpaUiModelMsg("ESTIMATED");
        }
        else {
            return "";
        }
    }


    /**
     * Converts job status value obtained from database to string which
     * should be displayed in UI.
     * @param jobStatus Job status value
     * @param fAppendix Appendix added to failed message
     * @param sAppendix Appendix added to not executed message
     * @return Localized message
     */
    public static String getJobStatusMessage(String jobStatus, 
                                             String fAppendix, 
                                             String sAppendix) {
        if (jobStatus != null) {
            // Matching is by prefix and case-sensitive, so for example "Failed - retry" counts as
            // failed. The appendix is joined straight onto the key, so a null appendix gives a key
            // ending in "null".
            if (jobStatus.startsWith("Error") || 
                jobStatus.startsWith("Failed")) {
                return getCatCpaUiModelMsg("JobFailed" + fAppendix);
            } else if (jobStatus.startsWith("Suspend") || 
                       jobStatus.startsWith("Stop") || 
                       jobStatus.startsWith("Inactive") || 
                       jobStatus.startsWith("Queued") || 
                       jobStatus.startsWith("Waiting") || 
                       jobStatus.startsWith("Skipped") || 
                       jobStatus.startsWith("Action") || 
                       jobStatus.startsWith("Missing")) {
                return getCatCpaUiModelMsg("JobNotExecuted" + 
                                           sAppendix);
            }
        }
        // Returned for a null status and for any status not listed above, such as one that
        // succeeded or is still running; callers must handle null.
        return null;
    }

    /**
     * Gets estimated host utilization value. If host utilization is lower
     * than database utilization, it is estimated as database utilization
     * plus 5 percent, capped at 100 and rounded to 2 decimal places.
     * @param dbHostVal Host utilization
     * @param dbVal Database utilization
     * @return estimated host utilization value
     */
    public static oracle.jbo.domain.Number getDbHostUtilization(oracle.jbo.domain.Number dbHostVal,
                                                                oracle.jbo.domain.Number dbVal)   {

        // If either value is null, or host is already at or above database, dbHostVal is returned
        // unchanged.
        if ((dbHostVal != null) && (dbVal != null)) {

            if (dbHostVal.floatValue() < dbVal.floatValue()) {
                // Scales by 5 percent of the database value rather than adding 5 points. For
                // example, db 40 and host 30 gives 42.00; db 98 gives 102.9, which is capped to
                // 100.
                float estimatedHostVal = dbVal.floatValue() * 1.05f;

                if (estimatedHostVal > 100.0f) {
                    estimatedHostVal = 100.0f;
                }

                dbHostVal = new Number(estimatedHostVal);
                // Rounding is applied after the cap, so the result never goes above 100.00.
                dbHostVal = (Number)dbHostVal.round(2);
            }
        }

        return dbHostVal;
    }


    /**
     * Container's getter for ProjectServerPoolInfo1
     * @return ProjectServerPoolInfo1
     */
    public EMViewObjectImpl getProjectServerPoolInfo1() {
        return (EMViewObjectImpl)findViewObject("ProjectServerPoolInfo1");
    }

    /**
     * Container's getter for ConflictingDBNames1
     * @return ConflictingDBNames1
     */
    public EMViewObjectImpl getConflictingDBNames1() {
        return (EMViewObjectImpl)findViewObject("ConflictingDBNames1");
    }

    /**
     * Container's getter for ProjectSourceServerPoolInfo1
     * @return ProjectSourceServerPoolInfo1
     */
    public EMViewObjectImpl getProjectSourceServerPoolInfo1() {
        return (EMViewObjectImpl)findViewObject("ProjectSourceServerPoolInfo1");
    }

    /**
     * Container's getter for ProjectSourceServerPool1
     * @return ProjectSourceServerPool1
     */
    public EMViewObjectImpl getProjectSourceServerPool1() {
        return (EMViewObjectImpl)findViewObject("ProjectSourceServerPool1");
    }

    /**
     * Container's getter for ProjectRacSourcesConfig1
     * @return ProjectRacSourcesConfig1
     */
    public EMViewObjectImpl getProjectRacSourcesConfig1() {
        return (EMViewObjectImpl)findViewObject("ProjectRacSourcesConfig1");
    }

    /**
     * Container's getter for ProjectSourceServerPoolVOToProjectRacSourcesConfigVO
     * @return ProjectSourceServerPoolVOToProjectRacSourcesConfigVO
     */
    public ViewLinkImpl getProjectSourceServerPoolVOToProjectRacSourcesConfigVO() {
        return (ViewLinkImpl)findViewLink("ProjectSourceServerPoolVOToProjectRacSourcesConfigVO");
    }

    /**
     * Container's getter for AdvisorResultsForProject1
     * @return AdvisorResultsForProject1
     */
    public EMViewObjectImpl getAdvisorResultsForProject1() {
        return (EMViewObjectImpl)findViewObject("AdvisorResultsForProject1");
    }

    /**
     * Container's getter for AdvisorResultsForPlan1
     * @return AdvisorResultsForPlan1
     */
    public EMViewObjectImpl getAdvisorResultsForPlan1() {
        return (EMViewObjectImpl)findViewObject("AdvisorResultsForPlan1");
    }

    /**
     * Container's getter for AdvisorProjectSeverities1
     * @return AdvisorProjectSeverities1
     */
    public EMViewObjectImpl getAdvisorProjectSeverities1() {
        return (EMViewObjectImpl)findViewObject("AdvisorProjectSeverities1");
    }

    /**
     * Container's getter for AdvisorPlanSeverities1
     * @return AdvisorPlanSeverities1
     */
    public EMViewObjectImpl getAdvisorPlanSeverities1() {
        return (EMViewObjectImpl)findViewObject("AdvisorPlanSeverities1");
    }
}
