/*
 * Loads and saves the metric and collection monitoring settings of one target through repository
 * stored procedures. Both init overloads call emd_mntr.get_target_settings, copy its scalar
 * outputs into fields and hand its nine cursors to the one MonitoringSettings object that callers
 * read and edit through getMonitoringSettings. The request-based init also caches a clone of that
 * object in the HTTP session. save turns the same object into arrays, calls
 * emd_mntr.save_target_settings, syncs the agents, audits against the cached clone when auditing
 * is on, commits and may submit a post-process job. Each of these methods returns a failure as an
 * Exception instead of throwing it.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsBean;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetSettings {
    private static final Category m_log = Category.getInstance(TargetSettings.class);

    private String m_targetName = null;

    private String m_targetType = null;

    private String displayLabel = null;

    /**
     * Filled from numeric out parameter 5 of get_target_settings; stays 0 until an init succeeds
     * that far.
     */
    private int m_hasPriv = 0;

    /**
     * Filled from numeric out parameter 7.
     */
    private int m_hasUpdateExecution = 0;

    /**
     * Holds 6 until an init replaces it with numeric out parameter 8.
     */
    private int m_agentStatus = 6;

    /**
     * Both init methods map a null out parameter 9 to "", so this is never null.
     */
    private String m_agentVersion = "";

    /**
     * Parsed from VARCHAR out parameter 10 with Boolean.valueOf, so only "true" in any letter case
     * gives true; null, "Y" or "1" give false.
     */
    private boolean m_isBaselineable = false;

    /**
     * Created once in the constructor and only mutated afterwards, so a reference taken from
     * getMonitoringSettings stays valid across later init calls.
     */
    private MonitoringSettings m_monitoringSettings = null;

    /**
     * Does no database work; the settings stay empty and the agent status stays 6 until one of the
     * init methods runs.
     */
    public TargetSettings(String targetName, String targetType) {
        m_targetName = targetName;
        m_targetType = targetType;
        m_monitoringSettings = new MonitoringSettings();
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public int getHasPriv() {
        return m_hasPriv;
    }

    public int getHasUpdateExecution() {
        return m_hasUpdateExecution;
    }

    public int getAgentStatus() {
        return m_agentStatus;
    }

    public String getAgentVersion() {
        return m_agentVersion;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public boolean getIsBaselineable() {
        return m_isBaselineable;
    }

    public MonitoringSettings getMonitoringSettings() {
        return m_monitoringSettings;
    }

    /**
     * Loads the settings for the current request, using the client locale and a connection from
     * the ConnectionService. Returns null on success, or the SQL, credential or other exception
     * caught while loading; the session snapshot at the end is taken either way.
     */
    public Exception init(ServletContext context, HttpServletRequest request) {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                .getName());
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;

        ResultSet caMultitaskCur = null;
        OracleResultSet caParamCur = null;
        ResultSet caCredCur = null;
        ResultSet credDataCur = null;
        ResultSet jobTypeCur = null;
        ResultSet policyCtxtCur = null;
        ResultSet policyCur = null;
        OracleResultSet collCur = null;
        ResultSet keyRenderCur = null;

        // Its language and country are sent as parameters 3 and 4 so that the procedure can return
        // localized text.
        Locale locale = NLSUtil.getClientLocale(request, 1);

        try {

            // Parameters 1–4 are inputs; 5–8 are numeric outputs, 9–10 VARCHAR outputs, 11–19
            // cursors and 20–21 VARCHAR outputs. The positions must match the procedure signature
            // and the getters below.
            String query = "begin emd_mntr.get_target_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            conn = (OracleConnection) connSrv.getConnection(request);
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            stmt.setString(3, locale.getLanguage());
            stmt.setString(4, PolicyJspUtil.getCountry(locale));
            stmt.registerOutParameter(5, Types.NUMERIC);
            stmt.registerOutParameter(6, Types.NUMERIC);
            stmt.registerOutParameter(7, Types.NUMERIC);
            stmt.registerOutParameter(8, Types.NUMERIC);
            stmt.registerOutParameter(9, Types.VARCHAR);
            stmt.registerOutParameter(10, Types.VARCHAR);
            stmt.registerOutParameter(11, OracleTypes.CURSOR);
            stmt.registerOutParameter(12, OracleTypes.CURSOR);
            stmt.registerOutParameter(13, OracleTypes.CURSOR);
            stmt.registerOutParameter(14, OracleTypes.CURSOR);
            stmt.registerOutParameter(15, OracleTypes.CURSOR);
            stmt.registerOutParameter(16, OracleTypes.CURSOR);
            stmt.registerOutParameter(17, OracleTypes.CURSOR);
            stmt.registerOutParameter(18, OracleTypes.CURSOR);
            stmt.registerOutParameter(19, OracleTypes.CURSOR);
            stmt.registerOutParameter(20, Types.VARCHAR);
            stmt.registerOutParameter(21, Types.VARCHAR);
            // Out values and cursors can be read only after this call; each cursor is read once
            // below and closed in the finally block.
            stmt.execute();

            m_hasPriv = stmt.getInt(5);
            m_monitoringSettings.setHasRemote(stmt.getInt(6));

            // Data for the pages
            m_monitoringSettings.setTargetType(m_targetType);
            m_hasUpdateExecution = stmt.getInt(7);
            m_agentStatus = stmt.getInt(8);
            m_agentVersion = stmt.getString(9);
            // Keeps the null-to-empty rule that the field starts with.
            m_agentVersion = (m_agentVersion != null) ? m_agentVersion : "";
            m_isBaselineable = Boolean.valueOf(stmt.getString(10)).booleanValue();

            // Refresh active credentials model
            caMultitaskCur = stmt.getCursor(15);
            caParamCur = (OracleResultSet) stmt.getCursor(16);
            caCredCur = stmt.getCursor(17);
            credDataCur = stmt.getCursor(18);
            jobTypeCur = stmt.getCursor(19);
            m_monitoringSettings.initCA(conn, caMultitaskCur, caParamCur, caCredCur, credDataCur, jobTypeCur,
                    m_targetType);

            // Refresh update models
            policyCur = stmt.getCursor(11);
            keyRenderCur = stmt.getCursor(13);
            m_monitoringSettings.initPolicy(policyCur, keyRenderCur, m_targetName, m_targetType, conn, 0);

            policyCtxtCur = stmt.getCursor(14);
            m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

            // Refresh standalone datafields collection model
            collCur = (OracleResultSet) stmt.getCursor(12);
            m_monitoringSettings.initCollection(collCur);

            // Fetch the triggered collections
            final int objectType = 2;
            m_monitoringSettings.initTriggeredCollInfo(m_targetName, m_targetType, objectType);

            // Fetch loggedin user id.
            m_monitoringSettings.setLoggedInUserID(MonitoringSettingsUtil.getCurrentUserID(conn));

            // Save display label
            String displayLabel = stmt.getString(20);
            if ((displayLabel == null) || ("".equals(displayLabel.trim()))) {
                displayLabel = m_targetName;
            }
            setDisplayLabel(displayLabel);
            stmt.getString(21);

            // The same label is stored on the settings object so that views of the model alone can
            // show it.
            m_monitoringSettings.setDisplayLabel(displayLabel);

            // Runs last, after every cursor has been consumed, and uses the same connection.
            initOtherCollItems(conn);
        } catch (SQLException e) {
            ex = e;
        } catch (CredentialException e) {
            ex = e;
        } catch (Exception e) {
            ex = e;
        } finally {
            JDBCUtil.close(policyCur);
            JDBCUtil.close(collCur);
            JDBCUtil.close(keyRenderCur);
            JDBCUtil.close(policyCtxtCur);
            JDBCUtil.close(caMultitaskCur);
            JDBCUtil.close(caParamCur);
            JDBCUtil.close(caCredCur);
            JDBCUtil.close(credDataCur);
            JDBCUtil.close(jobTypeCur);
            JDBCUtil.close(conn, stmt);

        }

        // The snapshot is taken after the finally block, so on failure it holds whatever was
        // loaded before the error. save later reads it back as the before-edit state for auditing.
        MonitoringSettings monitoringSettingsClone = (MonitoringSettings) m_monitoringSettings.clone();
        // storing backup monitoringsettings obj
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        String cacheName = "AUDITCHANGESCACHE";
        // Long.MAX_VALUE is passed as the lifetime of the cached entry.
        cacheMgr.setCachedObject(request.getSession(), cacheName, monitoringSettingsClone, Long.MAX_VALUE);

        return ex;

    }

    /**
     * Chooses the lookup context from the target name: a non-blank name is sent with ctxt 2. A
     * null or blank name, such as "  ", is sent as null with ctxt 1. The resulting list replaces
     * the model's other collection items.
     */
    private void initOtherCollItems(OracleConnection con) throws Exception {

        String tgtType = m_targetType;
        String objName = null;
        int ctxt = 0;
        List<String> otherCollItems = null;
        if (m_targetName != null && !("".equals(m_targetName.trim()))) {
            objName = m_targetName;
            ctxt = 2;
        } else {
            objName = null;
            ctxt = 1;
        }
        otherCollItems = MonitoringSettingsUtil.initOtherCollItems(con, objName, tgtType, ctxt);
        m_monitoringSettings.setOtherCollItems(otherCollItems);

    }

    /**
     * Writes the edited model to the repository and agents in one transaction and returns null on
     * success or the exception that made it roll back. Failures while submitting the post-process
     * job are only logged and never returned.
     */
    public Exception save(ServletContext context, HttpServletRequest request) {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                .getName());
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;
        SetCollectionException[] scException = null;
        int forceCADelete = 0;
        boolean validMessages = false;
        long timeInMillis = 0;
        String currentUserId = null;

        // Only the exact text "Yes" sets the flag; "yes", "Y" or a missing parameter leave it at
        // 0.
        String forceCADeleteText = request.getParameter("forceCADelete");
        if ("Yes".equals(forceCADeleteText)) {
            forceCADelete = 1;
        }
        // set diaginfo to store log information
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        agentUpdateStatus.clearDiagInfo();
        agentUpdateStatus.setTargetName(m_targetName);
        agentUpdateStatus.setTargetType(m_targetType);

        try {
            conn = (OracleConnection) connSrv.getConnection(request);

            currentUserId = MonitoringSettingsUtil.getCurrentUserID(conn);
            // A blank user id is replaced by the current time in hex, for example 255 ms becomes
            // "ff". A null id would throw NullPointerException here and end in the generic catch.
            if(currentUserId.trim().equals(""))
            	currentUserId = Long.toHexString(System.currentTimeMillis());
            
            agentUpdateStatus.setTargetGuid(TargetUtil.getTargetGuid(conn, m_targetName, m_targetType));
            agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(m_targetName, m_targetType, conn));
            agentUpdateStatus.setSourceNameExecId("Metric & Collection Settings UI", currentUserId);
            agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());

            // Store the requested metric setting to backup location
            // timestamp is needed for post process phase correlation
            timeInMillis = MonitoringSettingsUtil.copyMetricSettings(conn, m_targetName, m_targetType);

            String query = "begin emd_mntr.save_target_settings(?,?,?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            // Elements 0–2 of the returned arrays become parameters 3–5, in that order.
            ARRAY array[] = m_monitoringSettings.toArray(conn, 0, false, null, null);
            stmt.clearParameters();
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            stmt.setArray(3, array[0]);
            stmt.setArray(4, array[1]);
            stmt.setArray(5, array[2]);
            stmt.setInt(6, forceCADelete);
            stmt.registerOutParameter(7, java.sql.Types.VARCHAR);
            // Set just before execute so that the SQLException handler can tell failures during
            // setup, which it replaces with a generic exception, from failures of the save call
            // and later steps, which it returns unchanged.
            validMessages = true;
            stmt.execute();
            
            agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo", "Target Settings saved to repository.");

            // Sync the saved settings with the agents
            CollectionUtil.syncReposAgents(conn, m_targetName, m_targetType);

            // Stays null, so the audit branch below always reloads the saved settings from the
            // repository.
            MonitoringSettings targetSettings = null;

            if (scException == null || scException.length == 0) {

                // Audit the metrics changes
                // before proceeding, check if audit is on
                if (AuditManager.getInstance().isAuditOn("MODIFY_METRIC_SETTINGS")) {
                    // resource bundle
                    ResourceBundle tmplRB = NLSUtil.getBundle(TemplateMsg.class.getName(), request);
                    // Fetch the old metric setting
                    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                            "oracle.sysman.emSDK.svc.cache.CacheManager");
                    String cacheName = "AUDITCHANGESCACHE";
                    // Reads the snapshot that init cached in this session, which holds the
                    // settings as they were before the edit.
                    MonitoringSettings destObject = (MonitoringSettings) cacheMgr.getCachedObject(
                            request.getSession(), cacheName);
                    // Fetch the current saved setting
                    MonitoringSettings sourceObject = targetSettings;
                    // load the current saved setting from the repository if not available
                    if (sourceObject == null) {
                        sourceObject = new MonitoringSettings();
                        // Reloaded on the same uncommitted connection, so it reflects this save,
                        // using a fixed "en"/"us" locale instead of the client locale.
                        sourceObject.init(conn, m_targetName, m_targetType, 0,
                                "en", "us");
                    }
                    cacheMgr.resetCachedObject(request.getSession(), "UDMCACHE");
                    // create a model bean of compare settings bean using the parameters
                    CompareSettingsBean modelBean = new CompareSettingsBean(context, request, m_targetName,
                            m_targetType);
                    modelBean.setApplyOption(0);
                    // fetch the target guid
                    String destTargetGuid = CompareSettingsUIBean.getTargetGuid(m_targetName, m_targetType, conn);
                    // Compares the cached before-edit settings with the reloaded ones for the
                    // target's GUID to produce the records to audit.
                    List records = modelBean.fetchAuditRecords(destObject, sourceObject, destTargetGuid, false);
                    // audit the records if present
                    String invoker = tmplRB.getString("INVOKER_UI");
                    String currentUser = LoginUtil.getUserName(request);
                    // Creates one audit entry for the whole save and returns the GUID that ties
                    // the per-setting records below to it.
                    String saveOperationGuid = MetricsAuditManager.auditSaveMetrics(request, m_targetType,
                            m_targetName, currentUser, invoker);

                    MetricsAuditManager.bulkAuditRecords(request, records, m_targetType, m_targetName, currentUser,
                            saveOperationGuid, invoker);
                }

                // Monitoring settings saved in Repository. Commit here.
                conn.commit();
                agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo", "Changes committed in Repository.");

                // Success message will be shown notifying that agentUpdate is in progress
                ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
                String msg = mntrRB.getString("UPDATE_SUCCEEDED_MESSAGE");
                String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
                // Stored in the session for the page shown after the redirect to read.
                request.getSession().setAttribute("targetSettingsSaveMsg", finalMsg);
                
                // If a post-process customizer exists for the target type, submit the post-process job
                MetricSettingsCustomizer msc = TemplateUtil
                        .getPostProcessCustomizer(conn, m_targetType);

                if (msc != null) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("TargetSettings.save: " + "msc class = " + msc.getClass());
                        m_log.debug("TargetSettings.save: " + "m_targetName = " + m_targetName);
                        m_log.debug("TargetSettings.save: " + "m_targetType = " + m_targetType);
                        m_log.debug("TargetSettings.save: " + "Calling em_metric_us.submit_ms_post_process_job");
                    }

                    OracleCallableStatement stmt2 = null;

                    // The settings are already committed at this point, so an SQL failure here is
                    // logged and recorded in the diagnostics but never sets ex and causes no
                    // rollback.
                    try {
                        stmt2 = (OracleCallableStatement) conn
                                .prepareCall("begin em_metric_ui.submit_ms_post_process_job(?,?,?); end;");
                        stmt2.clearParameters();
                        stmt2.setString(1, m_targetName);
                        stmt2.setString(2, m_targetType);
                        stmt2.setLong(3, timeInMillis);
                        stmt2.execute();
                        // commit the submitted post processing job
                        conn.commit();
                        agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo",
                                "Metric Setting Post Processing Job Submitted.");
                    }

                    catch (SQLException e) {
                        agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo",
                                "Caught SQLException when submitting metric settings post processing job ");
                        m_log.error("TargetSettings : save : SQLException (submit_ms_post_process_job)"
                                + " : Target Name = " + m_targetName + " Target Type = " + m_targetType
                                + "  Exception in target settings: Post process phase, while calling submit_ms_post_process_job",
                                e);
                    }

                    finally {
                        JDBCUtil.close(stmt2);
                    }
                }
            } else // Exceptions while invoking set collection
            {
                String itemName = null;
                String message = null;

                for (int i = 0; i < scException.length; i++) {
                    if (scException[i] != null) {
                        
                        itemName = scException[i].getItemName();
                        message = scException[i].getMessage();
                        m_log.warn("Set COllection Exception while saving data to the agent, TargetName"
                                + m_targetName + ":" + m_targetType + ", " + itemName + " " + message,
                                scException[i]);
                    }
                }
            }
        } catch (SQLException e) {
            ex = e;
            int errorCode = e.getErrorCode();
            // These three error codes are logged as warnings and returned unchanged for the page
            // to show.
            if (errorCode == 20414 || errorCode == 20464 || errorCode == 20435) {
                m_log.warn("TargetSettings : save : SQLException : active CA message" + " : Target Name = "
                        + m_targetName + " Target Type = " + m_targetType + " Exception in target settings", ex);
            } else if (!validMessages) {
                m_log.error("TargetSettings : save : SQLException" + " : Target Name = " + m_targetName
                        + " Target Type = " + m_targetType + "  Exception in target settings", ex);
                agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo",
                        "Caught SQLException when saving settings to repository:" + e.getMessage());
                // Setup failures before the save call are replaced by a blank SQLException with
                // error code 2, so the caller does not get the original message.
                ex = new SQLException(" ", " ", 2);
            } else {
                agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo",
                        "Caught SQLException. It is logged and ignored.:" + e.getMessage());
                m_log.error("TargetSettings : save : SQLException" + " : Target Name = " + m_targetName
                        + " Target Type = " + m_targetType + "  Exception in target settings", ex);
            }
        }

        catch (IOException e) {
            ex = e;
            agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo", "Caught IOException. It is logged and ignored.:"
                    + e.getMessage());
            m_log.error("TargetSettings : save : IOException" + " : Target Name = " + m_targetName
                    + " Target Type = " + m_targetType + "  Exception in target settings", ex);

        } catch (UnsupportedAPIException e) {
            agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo", "Caught UnsupportedAPIException : "
                    + e.getMessage());
            m_log.error("TargetSettings : save : UnsupportedAPIException" + " : Target Name = " + m_targetName
                    + " Target Type = " + m_targetType + "  Exception in target settings", e);
            // Returned as a plain Exception carrying the message translated to the client locale.
            String errorMessage = e.getTranslatedMessage(NLSUtil
                    .getClientLocale(request));
            ex = new Exception(errorMessage);
        }

        catch (SetCollectionException e) {
            // log to the server log only
            ex = e;
            agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo",
                    "Caught SetCollectionException. It is logged and ignored. " + e.getMessage());

            m_log.error("TargetSettings : save : SetCollectionException" + " : Target Name = " + m_targetName
                    + " Target Type = " + m_targetType + "  Exception in target settings", ex);
        } catch (Exception e) {
            // log to the server log only
            ex = e;
            agentUpdateStatus.addDiagInfo("SaveTargetSettingsToRepo", "Caught Exception. It is logged and ignored. "
                    + e.getMessage());
            m_log.error("TargetSettings : save : Exception" + " : Target Name = " + m_targetName + " Target Type = "
                    + m_targetType + "  Exception in target settings", ex);
        }

        finally {
            // Any returned exception triggers a rollback. The job-submission failures above do
            // not, because they never set ex.
            if (ex != null) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            // write out the collected diagnostic info
            agentUpdateStatus.flushDiagInfo(conn);

            JDBCUtil.close(conn, stmt);
        }

        return ex;

    }

    /**
     * Loads the settings with a connection, language and country supplied by the caller instead of
     * a request. Unlike the request-based init, it does not set the logged-in user or display
     * label and does not cache a snapshot for auditing. The caller keeps ownership of the
     * connection.
     */
    public Exception init(ServletContext context, String availableCountry, String availableLang,
            Connection availableConn, String availableContextPath) {

        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;

        ResultSet caMultitaskCur = null;
        OracleResultSet caParamCur = null;
        ResultSet caCredCur = null;
        ResultSet credDataCur = null;
        ResultSet jobTypeCur = null;
        ResultSet policyCtxtCur = null;
        ResultSet policyCur = null;
        OracleResultSet collCur = null;
        ResultSet keyRenderCur = null;

        try {

            String query = "begin emd_mntr.get_target_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            conn = (OracleConnection) availableConn;
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            // The language goes to parameter 3 and the country to parameter 4, the reverse of
            // their order in this method's arguments.
            stmt.setString(3, availableLang);
            stmt.setString(4, availableCountry);
            stmt.registerOutParameter(5, Types.NUMERIC);
            stmt.registerOutParameter(6, Types.NUMERIC);
            stmt.registerOutParameter(7, Types.NUMERIC);
            stmt.registerOutParameter(8, Types.NUMERIC);
            stmt.registerOutParameter(9, Types.VARCHAR);
            stmt.registerOutParameter(10, Types.VARCHAR);
            stmt.registerOutParameter(11, OracleTypes.CURSOR);
            stmt.registerOutParameter(12, OracleTypes.CURSOR);
            stmt.registerOutParameter(13, OracleTypes.CURSOR);
            stmt.registerOutParameter(14, OracleTypes.CURSOR);
            stmt.registerOutParameter(15, OracleTypes.CURSOR);
            stmt.registerOutParameter(16, OracleTypes.CURSOR);
            stmt.registerOutParameter(17, OracleTypes.CURSOR);
            stmt.registerOutParameter(18, OracleTypes.CURSOR);
            stmt.registerOutParameter(19, OracleTypes.CURSOR);
            stmt.registerOutParameter(20, Types.VARCHAR);
            stmt.registerOutParameter(21, Types.VARCHAR);
            stmt.execute();

            m_hasPriv = stmt.getInt(5);
            m_monitoringSettings.setHasRemote(stmt.getInt(6));

            // Data for the pages
            m_monitoringSettings.setTargetType(m_targetType);
            m_hasUpdateExecution = stmt.getInt(7);
            m_agentStatus = stmt.getInt(8);
            m_agentVersion = stmt.getString(9);
            m_agentVersion = (m_agentVersion != null) ? m_agentVersion : "";
            m_isBaselineable = Boolean.valueOf(stmt.getString(10)).booleanValue();

            // Refresh active credentials model
            caMultitaskCur = stmt.getCursor(15);
            caParamCur = (OracleResultSet) stmt.getCursor(16);
            caCredCur = stmt.getCursor(17);
            credDataCur = stmt.getCursor(18);
            jobTypeCur = stmt.getCursor(19);
            m_monitoringSettings.initCA(conn, caMultitaskCur, caParamCur, caCredCur, credDataCur, jobTypeCur,
                    m_targetType);

            // Refresh update models
            policyCur = stmt.getCursor(11);
            keyRenderCur = stmt.getCursor(13);
            // Passes -1 here where the request-based init passes 0.
            m_monitoringSettings.initPolicy(policyCur, keyRenderCur, m_targetName, m_targetType, conn, -1);

            policyCtxtCur = stmt.getCursor(14);
            m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

            // Refresh standalone datafields collection model
            collCur = (OracleResultSet) stmt.getCursor(12);
            m_monitoringSettings.initCollection(collCur);

            // Fetch the triggered collections
            final int objectType = 2;
            m_monitoringSettings.initTriggeredCollInfo(m_targetName, m_targetType, objectType);

            initOtherCollItems(conn);
        } catch (SQLException e) {
            ex = e;
        } catch (CredentialException e) {
            ex = e;
        } catch (Exception e) {
            ex = e;
        } finally {
            JDBCUtil.close(policyCur);
            JDBCUtil.close(collCur);
            JDBCUtil.close(keyRenderCur);
            JDBCUtil.close(policyCtxtCur);
            JDBCUtil.close(caMultitaskCur);
            JDBCUtil.close(caParamCur);
            JDBCUtil.close(caCredCur);
            JDBCUtil.close(credDataCur);
            JDBCUtil.close(jobTypeCur);
            // Only the statement is closed, because the connection belongs to the caller and stays
            // open.
            JDBCUtil.close(stmt);
        }

        return ex;
    }

}
