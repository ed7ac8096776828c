/*
 * Applies a saved monitoring template to one target. It resolves the template clone from a
 * data-set guid, checks that agents monitor the target and deploys the template's metric
 * extensions to them. It then turns the clone into a per-target template copy, writes the copy's
 * settings onto the target in the repository, audits the change and propagates it to the agents
 * before committing. applyTemplateRepOnly runs the same repository steps without any agent work.
 * getOperationDetails must run first in both paths, because it loads instance fields (user,
 * template name, trace flag, sync operation id, master flag) that later steps and the error
 * handlers read; failures are sorted by SQL error code or exception type into
 * roll-back-and-rethrow paths.
 */
package oracle.sysman.core.templ.uimodel.applicationModule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.dfw.dump.DiagnosticDump;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.tc.uimodel.sync.SyncResultIntg;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.core.templ.uimodel.applicationModule.common.ApplyTemplateAM;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.diag.dump.OMSDump;
import oracle.sysman.emSDK.core.diag.dump.RepositoryInfoDump;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.metrics.MultiAgentIntegrator;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MetricsAuditManager;
import oracle.sysman.eml.metrics.target.MonitoringChecksumDiffHandler;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.eml.metrics.template.ApplyTemplateManager;
import oracle.sysman.eml.metrics.template.CompareSettingsBean;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.SAXException;

import weblogic.jdbc.extensions.WLConnection;

/**
 * Runs as an application module, so all repository work uses the module's DBTransaction: commits
 * and rollbacks go through getTransaction(), and the metric-extension manager is found as the
 * nested module MextAM1.
 */
public class ApplyTemplateAMImpl extends EMApplicationModuleImpl implements ApplyTemplateAM, ApplyTemplateManager {
  private static Logger s_log = Logger.getLogger(ApplyTemplateAMImpl.class);

  /**
   * Creator recorded on the template copy, passed as the acting user to both audit calls; set by
   * getOperationDetails, so it holds a value only after that call has found a row.
   */
  private String user = null;
  // Name of the template used to deploy
  private String templateName = null;
  // 0 = no, 1 = yes
  private int generateFailureEvents = 0;

  /**
   * Filled by getOperationDetails; null when the template row is gone, because
   * queryOperationDetails outer-joins mgmt_templates.
   */
  private String templateGuid = null;
  private String templateOwner = null;
  /**
   * Same created_by column as user, loaded by getOperationDetails.
   */
  private String appliedBy = null;
  private String templateCloneGuid = null;
  /**
   * Copy creation time, converted to UTC by the query and read with a UTC calendar so the value is
   * not shifted into the JVM's default zone.
   */
  private java.sql.Timestamp appliedOn = null;
  /**
   * Sync operation that syncTemplateCollectionCallback records the success or failure status
   * against, for master templates.
   */
  private int syncOperationId = 0;
  /**
   * Compared with MASTER_TEMPLATE everywhere; a NULL column, as for a deleted template, is read by
   * getInt as 0, so no master sync status is then recorded.
   */
  private int isMasterTemplate = 0;
  
  /**
   * Incident capture object built once for the class; createIncidentDiagnostics skips all dump
   * collection when the factory returns null.
   */
  private static final EMDiag m_emDiag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(ApplyTemplateAMImpl.class, TemplateMsg.class.getName());
  /**
   * The 'yes' value for isMasterTemplate, and also the value the is_master_agent result must equal
   * before a sync status is saved.
   */
  private static final int MASTER_TEMPLATE = 1;

  /**
   * Parameter 1 is the template copy guid and parameter 2 the target guid, bound as strings by
   * saveTemplateCopyToTarget.
   */
  public static final String saveTemplateCopyToTarget = "begin mgmt_template.save_template_copy_to_target(?,?); end; ";
  /**
   * The first placeholder receives the new copy's guid; the next four take target type, clone
   * guid, target name and copy request guid, in that order.
   */
  public static final String createTemplateCopyFromClone = "begin ? := mgmt_template.create_template_copy_clone(?,?,?,?); end; ";
  /**
   * Maps the data-set guid, sent as hex text, to the template clone guid; getTemplateCopyGuid
   * reads only the first matching row.
   */
  private static final String getTemplateCopyGuid = "SELECT m.template_copy_guid FROM MGMT_UPDATE_TEMPLATE_DATA_MAP m WHERE m.data_set_guid = HEXTORAW(?)";
  /**
   * Writes one timing row per call with named parameters; SYSDATE stamps it, 'Y' marks it as a
   * total and the name is fixed to 'Apply Template', so only job, duration, client data, module
   * and action vary.
   */
  private static final String logPerformance = "BEGIN   mgmt_log.log_performance(     v_job_name_in    => ?,     v_duration_in    => ?,     v_time_in        => SYSDATE,     v_is_total_in    => 'Y',     v_name_in        => 'Apply Template',     v_client_data_in => ?,     v_module_in      => ?,     v_action_in      => ?); END; ";
  /**
   * The (+) outer join keeps the copy row when its template was deleted, giving '<Deleted
   * template>' as the name and NULL template columns. applied_on is converted to UTC, and
   * apply_options concatenates copy type, alert, sync and advanced-set settings into one readable
   * string for the diag record.
   */
  private static final String queryOperationDetails = "SELECT tc.created_by user_name, NVL(t.template_name, '<Deleted template>') template_name, tc.gen_failure_event gen_failure_event ,t.template_guid template_guid, t.owner template_owner, tc.created_by applied_by,mgmt_global.TO_UTC_DST(tc.created_date, to_char(systimestamp,'TZR')) applied_on, tc.sync_operation_id sync_operation_id, t.is_master_template is_master_template, 'Applied By=' || created_by || ', Copy Type='|| copy_type || ', Disable Alert='  || disable_alerts || ', Sync Operation Id'|| sync_operation_id || ', Advance Set Apply Mode=' || adv_set_apply_mode as apply_options, tc.created_date  FROM mgmt_template_copies tc, mgmt_templates t WHERE template_copy_guid = HEXTORAW(?) AND t.template_guid (+)= tc.template_guid";

  /**
   * Turns repository error codes met during an apply into short diag text; each known text begins
   * with a space because the caller appends it to a prefix. Example: code 60 yields "Caught
   * SQLException : Deadlock Detected" in applyTemplate, while an unlisted code falls to the
   * default branch.
   */
  private String getErrorMsgForErrorCode(int errorCode, Exception e) {
    String errorMessage = "";
    switch (errorCode)
    {
      case 54 : 
        errorMessage = " Resource busy ";
        break;
      case 60 : 
        errorMessage = " Deadlock Detected";
        break;
      case 20414 : 
        errorMessage = " Job has active execution.";
        break;
      case 20435 : 
        errorMessage = " Job delete has completed";
        break;
      case 20615 : 
        errorMessage = " Severity received during blackout.";
        break;
      case 20751 : 
        errorMessage = " Metric setting lock busy.";
        break;
      case 20778 : 
        errorMessage = " Response metric not associated with target.";
        break;
      // Unlisted codes use the exception's own message, which may be null and then appears as the
      // text null after the prefix.
      default : 
        errorMessage = e.getMessage();
    }
    return errorMessage;
  }

  /*
   * Does'nt throw Exception
   * */
  private void safeFlushDiagInfo(Connection conn) {
    try {
      AgentUpdateStatus.getAgentUpdateStatus().flushDiagInfo(conn);
    }
    catch (Exception e) {
      s_log.warning("Failed to log diag info" + e.getMessage());
    }
  }

  // This API is to apply target specific changes to repository
  private void saveTemplateCopyToTarget(Connection conn, String templateCopyGuid, String targetGuid) throws SQLException {

    // Issues no commit itself; the caller's commitApplyOperation or rollbackApplyOperation settles
    // this write together with the rest of the apply.
    CallableStatement stmt = null;
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:saveTemplateCopyToTarget IN : targetGuid = " + targetGuid + ", templateCopyGuid =" + templateCopyGuid + " .");

    try {
      stmt = conn.prepareCall(saveTemplateCopyToTarget);
      stmt.clearParameters();
      stmt.setString(1, templateCopyGuid);
      stmt.setString(2, targetGuid);
      stmt.execute();
    }
    finally {
      // The statement is closed on both paths; an exception from execute propagates and skips the
      // success diag entry below.
      JDBCUtil.close(stmt);
    }
    long endTime = System.currentTimeMillis();
    // Added only after execute returns, so this entry in the diag trail means the repository save
    // completed.
    AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SaveTemplateCopyToTargetInRepository",
        "Template copy settings successfully applied to target in repository");
    s_log.info("ApplyTemplateAMImpl:saveTemplateCopyToTarget OUT : targetGuid = " + targetGuid + ", templateCopyGuid =" + templateCopyGuid
        + " . Total time taken = " + (endTime - startTime) + " .");
  }

  /**
   * Returns the clone guid for a data set, or null when no row matches; callers pass that value
   * straight on to getOperationDetails and createTemplateCopyFromClone without checking it.
   */
  private String getTemplateCopyGuid(Connection conn, String dataSetGuid) throws SQLException {
    String templateCopyGuid = null;
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:getTemplateCopyGuid IN : dataSetGuid = " + dataSetGuid + " .");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(getTemplateCopyGuid);
      stmt.setString(1, dataSetGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        // findColumn resolves the column by its label, so reordering the select list does not
        // change what is read.
        templateCopyGuid = rs.getString(rs.findColumn("template_copy_guid"));
      }
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:getTemplateCopyGuid OUT : dataSetGuid = " + dataSetGuid + " . Total time taken = " + (endTime - startTime)
        + " .");
    return templateCopyGuid;
  }

  /**
   * Copies one row of operation details into instance fields and pushes apply options, template
   * name and submission time to AgentUpdateStatus. When no row matches nothing is assigned, and
   * the fields keep whatever values they held before.
   */
  private void getOperationDetails(Connection conn, String templateCopyGuid) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:getOperationDetails IN : templateCopyGuid = " + templateCopyGuid + " .");

    try {
      stmt = conn.prepareStatement(queryOperationDetails);
      stmt.setString(1, templateCopyGuid);
      rs = stmt.executeQuery();
      // The UTC calendar matches the UTC value produced by TO_UTC_DST, so getTimestamp builds the
      // instant without applying the JVM's default zone.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
      if (rs.next()) {
        user = rs.getString(rs.findColumn("user_name"));
        templateName = rs.getString(rs.findColumn("template_name"));
        // A NULL gen_failure_event reads as 0, which leaves the logPerfMessage trace lines off; in
        // this class the flag only gates those trace lines.
        generateFailureEvents = rs.getInt(rs.findColumn("gen_failure_event"));
        templateGuid = rs.getString(rs.findColumn("template_guid"));
        templateOwner = rs.getString(rs.findColumn("template_owner"));
        appliedBy = rs.getString(rs.findColumn("applied_by"));
        appliedOn = rs.getTimestamp(rs.findColumn("applied_on"), cal);
        syncOperationId = rs.getInt(rs.findColumn("sync_operation_id"));
        // Read last among the fields; the error handlers test it to decide whether a failed sync
        // status must be saved.
        isMasterTemplate = rs.getInt(rs.findColumn("is_master_template"));
        String applyOptions = rs.getString(rs.findColumn("apply_options"));
        java.sql.Date createdOn = rs.getDate(rs.findColumn("created_date"));
        AgentUpdateStatus.getAgentUpdateStatus().setTemplateApplyOptions(applyOptions);
        AgentUpdateStatus.getAgentUpdateStatus().setTemplateName(templateName);
        // Submission date comes from the raw created_date as epoch milliseconds, not from the
        // UTC-converted applied_on column.
        AgentUpdateStatus.getAgentUpdateStatus().setSubmissionDate(createdOn.getTime());
      }
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:getOperationDetails OUT : templateCopyGuid = " + templateCopyGuid + " . Total time taken = "
        + (endTime - startTime) + " .");
  }

  /**
   * Creates the per-target template copy from the clone and returns the guid the function hands
   * back; both callers pass the data-set guid as copyReqGuid.
   */
  private String createTemplateCopyFromClone(Connection conn, String targetType, String templateCloneGuid, String targetName, String copyReqGuid)
      throws SQLException {
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:createTemplateCopyFromClone IN : targetType = " + targetType + ", templateCloneGuid = " + templateCloneGuid
        + ", targetName = " + targetName + ", copyReqGuid = " + copyReqGuid + " .");

    OracleCallableStatement stmt = null;
    String templateCopyGuid = null;
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(createTemplateCopyFromClone);
      stmt.clearParameters();
      // -2 is java.sql.Types.BINARY, matching a RAW guid result; getString then reads it as the
      // string later passed to saveTemplateCopyToTarget and the baseline sync.
      stmt.registerOutParameter(1, -2);
      stmt.setString(2, targetType);
      stmt.setString(3, templateCloneGuid);
      stmt.setString(4, targetName);
      stmt.setString(5, copyReqGuid);
      stmt.execute();
      templateCopyGuid = stmt.getString(1);
    }
    finally {
      JDBCUtil.close(stmt);
    }
    long endTime = System.currentTimeMillis();
    // Recorded only after execute succeeds, with the new copy guid so later diag entries can be
    // tied to it.
    AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("CreateTemplateCopyFromClone",
        "Template copy created successfully. Template copy guid=" + templateCopyGuid);
    s_log.info("ApplyTemplateAMImpl:createTemplateCopyFromClone OUT : targetType = " + targetType + ", templateCloneGuid = " + templateCloneGuid
        + ", targetName = " + targetName + ", copyReqGuid = " + copyReqGuid + " . Total time taken = " + (endTime - startTime) + " .");
    return templateCopyGuid;
  }

  /**
   * Record the apply time stats. Note: This function should not raise any
   * exceptions as it is non critical.
   */
  private int logPerformance(Connection conn, String jobName, long timeTaken, String moduleName, String clientData, String actionText) {
    // Timing is non-critical: any failure, including prepareCall, is logged and swallowed. The
    // method returns the elapsed time it was given so callers can embed it in a log line, as the
    // OUT log of both apply methods does.
    OracleCallableStatement stmt = null;
    try {

      stmt = (OracleCallableStatement)conn.prepareCall(logPerformance);
      stmt.clearParameters();
      stmt.setString(1, jobName);
      // The long duration is narrowed to int milliseconds, the same narrowed value the method
      // returns.
      stmt.setInt(2, (int)timeTaken);
      stmt.setString(3, clientData);
      stmt.setString(4, moduleName);
      stmt.setString(5, actionText);
      stmt.execute();
    }
    catch (Exception e) {
      s_log.severe("ApplyTemplateAMImpl:logPerformance Exception occured: ", e);
    }
    finally {
      JDBCUtil.close(stmt);
    }
    return (int)timeTaken;
  }

  /**
   * Counts associations flagged for delete, used only in the diag message; three associations with
   * one flagged give 1. The list must be non-null because the loop dereferences it.
   */
  private int getMextMarkForDeleteCount(List<MextTemplateAssoc> templateCloneMexts) {
    int markedForDelete = 0;
    for (MextTemplateAssoc t : templateCloneMexts) {
      if (t.getMarkForDelete())
        markedForDelete++;
    }
    return markedForDelete;
  }

  /**
   * Full apply path with a fixed order: details load first, the master agent is probed, extensions
   * are deployed before the copy is created, and the audit before-snapshot is taken before
   * settings are copied and saved. The first commit comes only after agent propagation, the master
   * sync callback and the checksum updates. The emd argument appears only in a trace message;
   * agent clients come from the repository's agent list for the target.
   */
  @Override
  public void applyTemplate(TMClient emd, String dataSetGuid, String targetName, String targetType, String targetGuid, String agentName)
      throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, MextException, MextDeployException,
      Throwable {
    // startTime covers the whole call, intgStartTime and intgEndTime bracket phases for the info
    // logs, and agentCallStartTime is reused to hold the elapsed time of the agent probe.
    long startTime = System.currentTimeMillis();
    long intgStartTime = System.currentTimeMillis();
    long intgEndTime = System.currentTimeMillis();
    long agentCallStartTime = 0;
    s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = " + targetGuid
        + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid + " .");

    String templateCloneGuid = null;
    String templateCopyGuid = null;
    Connection conn = null;
    MextManager mextMgr = null;
    ResourceBundle tmplRB = NLSUtil.getBundle(TemplateMsg.class.getName(), null);
    List<TargetAgentInfo> targetAgentsInfo = null;
    TMClient tmClient = null;
    // One client per agent URL, shared by the probe loop and the deployment loop so an agent
    // listed in several rows gets a single client.
    Map<String, TMClient> agentsInfo = new HashMap<String, TMClient>();
    Exception exp = null;
    String agentCall = null;

    // The same status object is fetched repeatedly below; entries added during the apply feed
    // safeFlushDiagInfo, and its checksum data feeds updateChecksum.
    AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
    try {
      // The connection behind the module's transaction, so every statement below is settled by
      // that transaction's commit or rollback.
      conn = getConnection();
      //SQLException
      templateCloneGuid = getTemplateCopyGuid(conn, dataSetGuid);
      //SQLException
      getOperationDetails(conn, templateCloneGuid);
      //SQLException
      targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(conn, targetName, targetType, true);
      // A null or empty agent list fails the apply with a plain Exception, which reaches the
      // Throwable handler, is recorded as an incident and is rolled back.
      if (targetAgentsInfo == null || targetAgentsInfo.size() == 0) {
        agentUpdateStatus.addDiagInfo("GetTargetAgentsInfoFromRepository", "No agent is currently monitoring the target.");
        throw new Exception("No agent is currently monitoring target = " + targetName + " ,type = " + targetType);
      }
      // Builds the client map and probes only the master agent, by asking it for the target
      // instance.
      for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
        // Clients are cached by URL, so a URL listed twice triggers one getTMClient call.
        if (!agentsInfo.containsKey(targetAgentInfo.getEmdUrl())) {
          tmClient = MonitoringSettingsUtil.getTMClient(targetAgentInfo.getEmdUrl());
          agentsInfo.put(targetAgentInfo.getEmdUrl(), tmClient);
        }
        tmClient = agentsInfo.get(targetAgentInfo.getEmdUrl());
        // Only master-agent rows are probed; other agents are not contacted in this loop.
        if (targetAgentInfo.getIsMasterAgent()) {
          try {
            TargetID targetID = TargetID.generateID(targetType, targetName);
            //agent operation
            agentCall = tmClient.getClass().getSimpleName() + ".getTargetInstance(TargetID)";
            agentCallStartTime = System.currentTimeMillis();
            tmClient.getTargetInstance(targetID);
            // The start time is overwritten with the elapsed milliseconds; a start of 1000 and an
            // end of 1250 record 250.
            agentCallStartTime = System.currentTimeMillis() - agentCallStartTime;
            agentUpdateStatus.addAgentCallDiagInfo("CheckTargetExistOnAgent", "Target exists on the agent.", agentCall, null, agentCallStartTime);
          }
          catch (TMCommException e) {
            // On failure the variable still holds the start time, so this subtraction gives the
            // time spent before the exception.
            agentCallStartTime = System.currentTimeMillis() - agentCallStartTime;
            String infoMsg = tmplRB.getString("AGENT_EXCEPTION1");
            // The agent error becomes a CommException with a localized message but the original
            // stack trace, so the CommException handler decides between retry and, for a master
            // template, a failed sync.
            CommException ce = new CommException(infoMsg);
            ce.setStackTrace(e.getStackTrace());
            agentUpdateStatus.addAgentCallDiagInfo("CheckTargetExistOnAgent", "Check for target exsitence on agent failed. Error message : "
                + e.getMessage(), agentCall, AgentUpdateStatus.getStackTrace(e), agentCallStartTime);
            throw ce;
          }
        }
      }
      // The trace flag comes from getOperationDetails; while it is off, none of the logPerfMessage
      // lines in this method are written.
      if (generateFailureEvents == 1) {
        logPerfMessage("EXECUTION STARTED. ApplyTemplateAMImpl: IN applyTemplate() targetName=<" + targetName + "> targetType=<" + targetType
            + "> targetGuid=<" + targetGuid + "> dataSetGuid=<" + dataSetGuid + "> EmdClient =<" + emd + ">");
        logPerfMessage("Fetched Operation Details. START Check/Initiate Metric Extenstion Deployment Operation");
      }

      // The manager found here is also passed to rollbackApplyOperation, so its extension state is
      // reset when the apply fails.
      mextMgr = (MextManager)findApplicationModule("MextAM1");
      intgStartTime = System.currentTimeMillis();
      // Associations are read against the clone, because the per-target copy does not exist until
      // createTemplateCopyFromClone runs further down.
      List<MextTemplateAssoc> templateCloneMexts = mextMgr.getMextsForTemplate(MextTemplateAssoc.TemplateType.TEMPLATE_COPY, new Raw(templateCloneGuid), true);
      int markedForDelete = 0;
      markedForDelete = getMextMarkForDeleteCount(templateCloneMexts);
      agentUpdateStatus.addDiagInfo("GetListOfMextsOnTemplate", "Found " + templateCloneMexts.size() + " metric extensions on the template. "
          + markedForDelete + " metric extensions are marked for delete");
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid + " . Time take in populating templateCloneMexts = "
          + (intgEndTime - intgStartTime) + " .");
      // Agent deployment runs only when the clone carries metric extensions; without them the
      // method goes straight to creating the copy.
      if (templateCloneMexts != null && templateCloneMexts.size() > 0) {

        // failedOnAllAgents stays true until one agent succeeds; numberOfProcessedAgents counts
        // distinct URLs so it can be compared with the size of the agentsInfo map.
        boolean failedOnAllAgents = true;
        Set processedAgents = new HashSet<String>();
        int numberOfProcessedAgents = 0;
        // Cleared so the agent exceptions recorded by this loop describe only the current apply.
        AgentUpdateStatus.getAgentUpdateStatus().clearExceptionsInfo();
        for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
          try {
            exp = null;
            // Each agent URL is deployed to once, even when several rows name the same agent.
            if (processedAgents.contains(targetAgentInfo.getEmdUrl())) {
              continue;
            }
            numberOfProcessedAgents++;
            processedAgents.add(targetAgentInfo.getEmdUrl());
            tmClient = agentsInfo.get(targetAgentInfo.getEmdUrl());
            String agntName = EntityUtil.getAgentNameFromEmdUrl(conn, targetAgentInfo.getEmdUrl());
            //MextException
            deployMextAssocsToTarget(mextMgr, tmClient, targetName, targetType, templateCloneMexts, false, true, false, agntName);
            failedOnAllAgents = false;
          }
          catch (Exception ex) {
            // Diag entries are flushed before deciding, so the failing agent's trail is written
            // even when the loop moves on.
            safeFlushDiagInfo(conn);
            targetAgentInfo.setOperationStatus(MultiAgentIntegrator.OperationStatus.OPERATION_FAILED);
            targetAgentInfo.setOperationMessage(ex.getMessage());

            AgentUpdateStatus.getAgentUpdateStatus().addAgentUpdateException(targetAgentInfo);
            // A failure on a non-master agent is tolerated unless every processed agent has failed
            if (!targetAgentInfo.getIsMasterAgent() && (!failedOnAllAgents || (numberOfProcessedAgents != agentsInfo.size()))) {
              continue;
            }
            throw ex;
          }
        }
        // The pending extension changes are validated and posted to the database but not
        // committed; the commit or rollback later in this method settles them.
        getDBTransaction().validate();
        getDBTransaction().postChanges();
        safeFlushDiagInfo(conn);
      }
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Metric Extenstion Deployment Operation. START Create template copy from template clone mgmt_template.create_template_copy_clone");
      }
      // Each repository phase is timed with actionStartTime and written by logPerformance under
      // APPLY_TEMPLATE_JOB, with client data such as "h1:host:ABC" built as target:type:dataSet.
      long actionStartTime = System.currentTimeMillis();
      //SQLEXception
      templateCopyGuid = createTemplateCopyFromClone(conn, targetType, templateCloneGuid, targetName, dataSetGuid);
      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "Create Template Copy");
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Create template copy from template clone. START Apply changes to repository mgmt_template.save_template_copy_to_target ");
      }

      actionStartTime = System.currentTimeMillis();

      MonitoringSettings destTargetSettings = null;
      MonitoringSettings sourceTargetSettings = null;
      // Before-snapshot for auditing: the target's current settings are loaded before they are
      // copied and overwritten, and only when either audit option is on; otherwise
      // destTargetSettings stays null.
      if ((AuditManager.getInstance().isAuditOn("MODIFY_METRIC_SETTINGS") || AuditManager.getInstance().isAuditOn(
          "APPLY_TEMPLATE"))) {
        destTargetSettings = new MonitoringSettings();
        //SQLException
        destTargetSettings.init(conn, targetName, targetType, 0, "en", "us");
      }

      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "Target Setting Before");
      // The time returned by copyMetricSettings is kept and later passed as the third argument of
      // submit_ms_post_process_job.
      intgStartTime = System.currentTimeMillis();
      //SQLException
      long timeInMillis = MonitoringSettingsUtil.copyMetricSettings(conn, targetName, targetType);
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid + " . Time take in copyMetricSettings = "
          + (intgEndTime - intgStartTime) + " .");

      // saveTemplateCopyToTarget and the baseline sync both take the copy guid, so they have to
      // follow createTemplateCopyFromClone.
      actionStartTime = System.currentTimeMillis();
      //SQLEXception
      saveTemplateCopyToTarget(conn, templateCopyGuid, targetGuid);
      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "Save Settings");
      actionStartTime = System.currentTimeMillis();
      submitAdaptiveProcessingJob(conn, templateCopyGuid, targetName, targetType);
      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "Submit Adaptive Processing Job");
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED save_template_copy_to_target. START Check/Initiate Audit Operation.");
      }

      SetCollectionException[] scException = null;
      intgEndTime = System.currentTimeMillis();
      actionStartTime = System.currentTimeMillis();
      try {
        // After-snapshot: reloaded after the save so that comparing it with the before-snapshot
        // yields one audit record per changed setting.
        if ((AuditManager.getInstance().isAuditOn("MODIFY_METRIC_SETTINGS") || AuditManager.getInstance().isAuditOn(
            "APPLY_TEMPLATE"))) {
          sourceTargetSettings = new MonitoringSettings();
          //SQLException
          sourceTargetSettings.init(conn, targetName, targetType, 0, "en", "us");

          CompareSettingsBean modelBean = new CompareSettingsBean(targetName, targetType);
          if (generateFailureEvents == 1)
            logPerfMessage("Audit Operation : Fetched sourceTargetSettings and CompareSettingsBean modelbean for auditing Metric Settings Change. Start  modelBean.fetchAuditRecords() Operation");
          List records = modelBean.fetchAuditRecords(destTargetSettings, sourceTargetSettings, targetGuid, false);
          if (generateFailureEvents == 1)
            logPerfMessage("Audit Operation : Completed modelBean.fetchAuditRecords() Operations.  Start MetricsAuditManager.bulkAuditRecords Operation");
          // The changed settings are written as metric-settings audit records under the
          // apply-template invoker label, then one apply audit entry covers the operation as a
          // whole.
          MetricsAuditManager.bulkAuditRecords(conn, records, targetType, targetName, user, templateCopyGuid, tmplRB
              .getString("INVOKER_APPLY_TEMPLATE"));
          if (generateFailureEvents == 1)
            logPerfMessage("Audit Operation :Completed MetricsAuditManager.bulkAuditRecords Operation. Start TemplateUtil.audit operation to audit Apply Operation");
          TemplateUtil.audit(conn, null, "apply", user, templateName, targetType, targetName, templateCopyGuid, tmplRB
              .getString("INVOKER_JOBS_SYSTEM"));
        }
      }
      catch (Exception e) {
        // An audit failure fails the whole apply: it is logged, recorded with its stack and
        // rethrown to the outer handlers, which roll back.
        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Error during audit operation: " + e.getMessage(), e);
        AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("Auditing", "Error during audit operation: " + e.getMessage(),
            AgentUpdateStatus.getStackTrace(e));
        if (generateFailureEvents == 1)
          logPerfMessage("Audit Operation : Exception During Audit. Apply Operation would Fail");
        throw e;
      }

      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid + " . Time take in audit = " + (intgEndTime - intgStartTime)
          + " .");
      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "Auditing");
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Check/Initiate Audit Operation. START Propagate changes to the agent");
      }
      intgEndTime = System.currentTimeMillis();
      actionStartTime = System.currentTimeMillis();
      // The 'propagate changes to the agent' phase; it runs before the first commit, so a failure
      // here is still undone by the rollback paths.
      CollectionUtil.syncReposAgents(conn, targetName, targetType, false);
      logPerformance(conn, "APPLY_TEMPLATE_JOB", (System.currentTimeMillis() - actionStartTime), "applyTemplate", targetName
          + ":" + targetType + ":" + dataSetGuid, "syncReposAgents");
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid
          + " . Time take in saveMonitoringSettingsToEmd = " + (intgEndTime - intgStartTime) + " .");

      if ((scException != null) && (scException.length > 0)) {
        for (int i = 0, count = scException.length; i < count; i++) {
          if (scException[i] != null) {
            s_log.warning("Set Collection Exception while applying Monitoring Setting targetName = " + targetName + ", targetType = " + targetType
                + ", targetGuid = " + targetGuid + ", agentName = " + agentName + " Item name " + scException[i].getItemName() + " Message "
                + scException[i].getMessage(), scException[i]);
          }
        }
        scException = null; // To facilitate GC
      }

      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Propagate changes to the agent. START check/initiate syncTemplateCollectionCallback");
      }
      // Success status is saved for master templates before the commit, so it becomes durable
      // together with the settings.
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.TRUE, agentName);
      }
      // Stores against the target the checksum value and type gathered in AgentUpdateStatus during
      // the earlier steps.
      CollectionUtil.updateChecksum(conn, targetName, targetType, AgentUpdateStatus.getAgentUpdateStatus().getNewCheckSum(),
          AgentUpdateStatus.getAgentUpdateStatus().getChecksumType());
      String msg = null;
      // Extension checksums are refreshed only when extensions were deployed; tmClient is the
      // client assigned last by the loops above. A non-null message is kept as diag info and does
      // not fail the apply.
      if (templateCloneMexts != null && templateCloneMexts.size() > 0) {
        msg = MonitoringChecksumDiffHandler.updateMextChecksums(mextMgr.getConnection(), new MextTargetID(targetType, targetName),
            MextUtil.getAgentID(tmClient), "AgentSyncMEAttachment");
      }
      if (msg != null) {
        AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("UpdateMextChecksums",
            "Error in updating metric extension checksum for " + targetName + "[" + targetType + "] Error message: " + msg);
      }

      // First commit: settings, extension changes, audit rows and sync status become durable
      // together. A commit failure is rethrown and handled by the Throwable handler.
      commitApplyOperation();
      safeFlushDiagInfo(conn);

      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED syncTemplateCollectionCallback. No exception Committed Apply Template Operation. Start Submit job for post-process phase MetricSettingsCustomizer ");
      }

      intgEndTime = System.currentTimeMillis();
      // A target type may supply a post-process customizer; when it does, a post-process job is
      // submitted after the main commit.
      MetricSettingsCustomizer msc = TemplateUtil.getPostProcessCustomizer(conn, targetType);

      if (msc != null) {
        if (s_log.isLoggable(Level.INFO)) {
          s_log.info("TargetSettings.save: msc class = " + msc.getClass());
          s_log.info("TargetSettings.save: m_targetName = " + targetName);
          s_log.info("TargetSettings.save: m_targetType = " + targetType);
          s_log.info("TargetSettings.save: Calling em_metric_us.submit_ms_post_process_job");
        }
        OracleCallableStatement stmt2 = null;
        try {
          stmt2 = (OracleCallableStatement)conn.prepareCall("begin em_metric_ui.submit_ms_post_process_job(?,?,?); end;");
          stmt2.clearParameters();
          stmt2.setString(1, targetName);
          stmt2.setString(2, targetType);
          stmt2.setLong(3, timeInMillis);
          stmt2.execute();
          // Separate commit for the job submission; the apply itself is already committed, so
          // nothing done here can undo it.
          commitApplyOperation();
          agentUpdateStatus.addDiagInfo("SubmitMetricSettingPostProcessJob", "Metric setting post process job submitted successfully."
              + "The metric setting customizer class was " + msc.getClass().getSimpleName());
        }
        catch (SQLException e) {
          // A failure to submit the post process job does not fail the apply
          s_log.severe(
              "Exception in target settings: Post process phase, while calling submit_ms_post_process_job", e);
          agentUpdateStatus.addDiagInfo("SubmitMetricSettingPostProcessJobLevel",
              "Error submitting metric setting post process job." + "The metric setting customizer class was " + msc.getClass().getSimpleName()
                  + "Error: " + e.getMessage(), AgentUpdateStatus.getStackTrace(e));
        }
        finally {
          JDBCUtil.close(stmt2);
        }
      }
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplate IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", agentName = " + agentName + ", dataSetGuid = " + dataSetGuid + " . Time take in Post process phase = "
          + (intgEndTime - intgStartTime) + " .");
      if (generateFailureEvents == 1) {
        logPerfMessage("Completed Submit job MetricSettingsCustomizer. Completed ApplyTemplateAMImpl ApplyTemplate Opertion.");
      } // Checking Event Generation

    }
    catch (SQLException e) {
      // Every branch below rolls back the transaction and the extension state; they differ in
      // incident capture, log level and what gets rethrown.
      String diagMsg = "Caught SQLException :";
      int errorCode = e.getErrorCode();
      int SEVERITY_RECEIVED_DURING_BLACOUT_ERR = 20615;
      diagMsg = diagMsg + getErrorMsgForErrorCode(errorCode, e);
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("ApplyTemplate", diagMsg, AgentUpdateStatus.getStackTrace(e));
      // 20414 and 20435 are the job-state codes from getErrorMsgForErrorCode; they capture an
      // incident, then fall through to the master sync callback and rethrow.
      if (errorCode == 20414 || errorCode == 20435) {
        s_log.warning("ApplyTemplateAMImpl: applyTemplate :: Sql Exception : " + e.getMessage(), e);
        createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), targetGuid, dataSetGuid,
            templateCloneGuid, templateCopyGuid, conn);
        rollbackApplyOperation(mextMgr);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ") JOB_ACTIVE_EXECUTION_EXISTS/JOB_DELETE_JOB_COMPLETE Occured. Apply Template Opertaion Aborted");
        }
      }
      else if (SEVERITY_RECEIVED_DURING_BLACOUT_ERR == errorCode) {
        diagMsg = diagMsg + " Severity received during blackout error.";
        s_log.warning("ApplyTemplateAMImpl: applyTemplate :: Sql Exception : ", e);
        rollbackApplyOperation(mextMgr);
      }
      else if (errorCode == 54 || errorCode == 60
          || errorCode == 20751 || errorCode == 20778) {
        // The metric-setting lock code 20751 logs its stack only at FINE; otherwise the frequent
        // busy case produces a single warning line without a stack.
        if (errorCode != 20751) {
          s_log.warning(
              "ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage(), e);
        }
        else {
          if (s_log.isLoggable(Level.FINE)) {
            s_log.fine(
                "ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage(), e);
          }
          else {
            s_log.warning(
                "ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage());
          }
        }
        rollbackApplyOperation(mextMgr);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ")RESOURCE_BUSY/DEADLOCK_DETECTED/METRIC_SETTINGS_LOCK_BUSY/RESP_METRIC_NOT_ASSOCIATED" + " Occured. Apply Template Opertaion Retried");
        }
        // A deadlock is rethrown as a new SQLException carrying only the localized text, so
        // callers see vendor code 0; other retriable codes rethrow the original.
        if (errorCode == 60) {
          String infoMsg = tmplRB.getString("AGENT_EXCEPTION2");
          throw new SQLException(infoMsg);
        }
        else {
          throw e;
        }
      }
      else {
        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), e);
        createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), targetGuid, dataSetGuid,
            templateCloneGuid, templateCopyGuid, conn);
        rollbackApplyOperation(mextMgr);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ") Occured. Apply Template Opertaion Aborted");
        }
      }
      // Reached by the job-state, blackout and generic branches: a master template records a
      // failed sync before the original exception is rethrown.
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
      } //End if isMAsterTemplate
      throw e;
    }
    catch (CommException e) {
      // Agent communication failures, including the converted probe failure above: for a master
      // template the failure is final and rethrown as a plain Exception, otherwise it is rolled
      // back and rethrown unchanged for a retry.
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("ApplyTemplate", "Caught CommException", AgentUpdateStatus.getStackTrace(e));
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Master Template Sync Operation CommException Error : " + e.getMessage(), e);
        createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Master Template Sync Operation CommException Error : " + e.getMessage(),
            targetGuid, dataSetGuid, templateCloneGuid, templateCopyGuid, conn);
        rollbackApplyOperation(mextMgr);
        if (generateFailureEvents == 1) {
          logPerfMessage("CommException Occured. Sync Master Apply Template Opertaion Aborted");
        }
        // The plain Exception carries only the message, so callers no longer see a CommException
        // type for master templates.
        throw new Exception("ApplyTemplateAMImpl: applyTemplate :: Master Template Sync Operation CommException Error : " + e.getMessage());
      }
      s_log.warning("ApplyTemplateAMImpl: applyTemplate operaion will be retried:: CommException : " + e.getMessage());
      rollbackApplyOperation(mextMgr);
      if (generateFailureEvents == 1) {
        logPerfMessage("CommException Occured. Apply Template Opertaion Will be Retried");
      }
      throw e;
    }
    catch (NoSuchTargetException | SAXException | SetCollectionException | UnsupportedAPIException
        | MextException e) {
      // Shared handler for target, parsing, collection, unsupported-API and extension errors:
      // incident dump, rollback, failed sync status for master templates, then rethrow.
      String exceptionName = e.getClass().getSimpleName();
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("ApplyTemplate", "Caught " + exceptionName, AgentUpdateStatus.getStackTrace(e));
      s_log.severe("ApplyTemplateAMImpl: applyTemplate :: " + exceptionName + " Error : " + e.getMessage(), e);
      createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: " + exceptionName + " Error : " + e.getMessage(), targetGuid, dataSetGuid,
          templateCloneGuid, templateCopyGuid, conn);
      rollbackApplyOperation(mextMgr);
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
      }
      if (generateFailureEvents == 1) {
        logPerfMessage(exceptionName + " Occurred. Apply tTemplate operation will be retried");
      }

      // A missing target is rethrown as a fresh NoSuchTargetException with localized text and its
      // own stack, not the agent's.
      if (e instanceof NoSuchTargetException) {
        String infoMsg = tmplRB.getString("AGENT_EXCEPTION3");
        throw new NoSuchTargetException(infoMsg);
      }
      throw e;
    }
    catch (MextDeployException e) {

      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("ApplyTemplate", "Caught MextDeployException", AgentUpdateStatus.getStackTrace(e));
      // Only the AGENT_ERROR code mirrors the CommException handling; any other code gets an
      // incident dump, rollback and a failed sync status for master templates.
      if (e.getErrorCode().equals("AGENT_ERROR")) {
        if (isMasterTemplate == MASTER_TEMPLATE) {
          syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
          s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Master Template Sync Operation MextDeployException.AGENT_ERROR :" + e.getMessage(),
              e);
          createIncidentDiagnostics(e,
              "ApplyTemplateAMImpl: applyTemplate :: Master Template Sync Operation MextDeployException.AGENT_ERROR : " + e.getMessage(), targetGuid,
              dataSetGuid, templateCloneGuid, templateCopyGuid, conn);
          rollbackApplyOperation(mextMgr);
          if (generateFailureEvents == 1) {
            logPerfMessage("MextDeployException.AGENT_ERROR Occured. Sync Master Apply Template Opertaion Aborted");
          }
          throw new Exception("ApplyTemplateAMImpl:applyTemplate :: Master Template Sync Operation"
              + "MextDeployException.AGENT_ERROR : " + e.getMessage());
        }
        s_log.warning("ApplyTemplateAMImpl: applyTemplate operaion will be retried:: MextDeployException.AGENT_ERROR :" + e.getMessage());
        rollbackApplyOperation(mextMgr);
        if (generateFailureEvents == 1) {
          logPerfMessage("MextDeployException.AGENT_ERROR Occured. Apply Template Opertaion Will be Retried");
        }
        throw e;
      }
      createIncidentDiagnostics(e, "ApplyTemplateAMImpl:applyTemplate ::MextDeployException Error : " + e.getMessage(), targetGuid, dataSetGuid,
          templateCloneGuid, templateCopyGuid, conn);
      rollbackApplyOperation(mextMgr);
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
      }
      if (generateFailureEvents == 1) {
        logPerfMessage("MextDeployException Occured. Apply Template Opertaion Will be Retried");
      }
      throw e;
    }

    catch (Throwable t) {
      // Catch-all, including the plain Exception thrown when no agent monitors the target and
      // commit failures: recorded, dumped, rolled back and rethrown unchanged.
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("ApplyTemplate", "Caught Throwable", AgentUpdateStatus.getStackTrace(t));
      s_log.severe("ApplyTemplateAMImpl: applyTemplate ::Throwable Error : " + t.getMessage(), t);
      createIncidentDiagnostics(t, "ApplyTemplateAMImpl: applyTemplate ::Throwable Error : " + t.getMessage(), targetGuid, dataSetGuid,
          templateCloneGuid, templateCopyGuid, conn);
      rollbackApplyOperation(mextMgr);
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, agentName);
      }
      if (generateFailureEvents == 1) {
        logPerfMessage("Throwable Exception Occured. Apply Template Opertaion Will be Retried");
      }
      throw t;
    }
    finally {
      // This trace runs on success and failure alike, before the success trace or the propagating
      // exception.
      if (generateFailureEvents == 1) {
        logPerfMessage("In finally,  Return to PropagateTargetsData for complting the Job, if exception has occured ");
      }
    }
    if (generateFailureEvents == 1) {
      logPerfMessage("COMPLETED Apply Opertaion Successfully. Return to PropagateTargetsData for complting the Job ");
    }
    // logPerformance records the total time and returns it, so the same value appears in this OUT
    // log line.
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:applyTemplate OUT : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = " + targetGuid
        + ", agentName = " + agentName + " ., dataSetGuid = " + dataSetGuid + ". Total time taken = "
        + logPerformance(conn, "APPLY_TEMPLATE_JOB", endTime - startTime, "applyTemplate", targetName + ":" + targetType + ":"
            + dataSetGuid, "Apply Complete") + " .");
  }



  /*
   * Applies the template settings to the target in the repository only,
   * without deploying metric extensions to the agents.
   * */
  @Override
  public void applyTemplateRepOnly(String dataSetGuid, String targetName, String targetType, String targetGuid) throws Exception {
    // Compared with applyTemplate it skips the agent probe, agent propagation, per-phase
    // logPerformance rows and checksum updates. Rollbacks pass a null manager, so only the
    // transaction is undone.
    long startTime = System.currentTimeMillis();
    long intgStartTime = System.currentTimeMillis();
    long intgEndTime = System.currentTimeMillis();

    s_log.info("ApplyTemplateAMImpl:applyTemplateRepOnly IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
        + targetGuid + " ., dataSetGuid = " + dataSetGuid + " .");

    String templateCloneGuid = null;
    String templateCopyGuid = null;
    Connection conn = null;

    try {
      conn = getConnection();
      // As in applyTemplate, the details have to load before anything reads the instance fields.
      templateCloneGuid = getTemplateCopyGuid(conn, dataSetGuid);
      getOperationDetails(conn, templateCloneGuid);
      if (generateFailureEvents == 1) {
        logPerfMessage("EXECUTION STARTED. PropagateMetricsData: IN applyTemplateRepOnly() targetName=<" + targetName + "> targetType=<" + targetType
            + "> targetGuid=<" + targetGuid + "> dataSetGuid=<" + dataSetGuid + ">");
        logPerfMessage("Fetched Operation Details. START Create template copy from template clone mgmt_template.create_template_copy_clone.");
      }
      //SQLException
      templateCopyGuid = createTemplateCopyFromClone(conn, targetType, templateCloneGuid, targetName, dataSetGuid);
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Create template copy from template clone. START Apply changes to repository mgmt_template.save_template_copy_to_target ");
      }

      MonitoringSettings destTargetSettings = null;
      MonitoringSettings sourceTargetSettings = null;
      // Before-snapshot taken ahead of copyMetricSettings and the save, for the audit comparison
      // further down.
      if ((AuditManager.getInstance().isAuditOn("MODIFY_METRIC_SETTINGS") || AuditManager.getInstance().isAuditOn(
          "APPLY_TEMPLATE"))) {
        destTargetSettings = new MonitoringSettings();
        //SQLException
        destTargetSettings.init(conn, targetName, targetType, 0, "en", "us");
      }
      intgStartTime = System.currentTimeMillis();
      //SQLException
      long timeInMillis = MonitoringSettingsUtil.copyMetricSettings(conn, targetName, targetType);
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplateRepOnly IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", dataSetGuid = " + dataSetGuid + " . Time take in copyMetricSettings = " + (intgEndTime - intgStartTime) + " .");

      //SQLException
      saveTemplateCopyToTarget(conn, templateCopyGuid, targetGuid);

      // Baseline sync for the new copy; a SQLException here is sorted by the error-code handler
      // below.
      submitAdaptiveProcessingJob(conn, templateCopyGuid, targetName, targetType);

      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED save_template_copy_to_target. START Check/Initiate Audit Operation.");
      }

      intgStartTime = System.currentTimeMillis();

      try {
        if ((AuditManager.getInstance().isAuditOn("MODIFY_METRIC_SETTINGS") || AuditManager.getInstance().isAuditOn(
            "APPLY_TEMPLATE"))) {
          // The message bundle is loaded only when auditing is on, for the two invoker labels.
          ResourceBundle tmplRB = NLSUtil.getBundle(TemplateMsg.class.getName(), null);

          //SQLException
          sourceTargetSettings = new MonitoringSettings();
          sourceTargetSettings.init(conn, targetName, targetType, 0, "en", "us");

          CompareSettingsBean modelBean = new CompareSettingsBean(targetName, targetType);

          if (generateFailureEvents == 1) {
            logPerfMessage("Audit Operation : Fetched sourceTargetSettings and CompareSettingsBean modelbean for auditing Metric Settings Change. Start  modelBean.fetchAuditRecords() Operation");
          }
          List records = modelBean.fetchAuditRecords(destTargetSettings, sourceTargetSettings, targetGuid, false);
          if (generateFailureEvents == 1) {
            logPerfMessage("Audit Operation : Completed modelBean.fetchAuditRecords() Operations.  Start MetricsAuditManager.bulkAuditRecords Operation");
          }
          MetricsAuditManager.bulkAuditRecords(conn, records, targetType, targetName, user, templateCopyGuid, tmplRB
              .getString("INVOKER_APPLY_TEMPLATE"));
          if (generateFailureEvents == 1) {
            logPerfMessage("Audit Operation :Completed MetricsAuditManager.bulkAuditRecords Operation. Start TemplateUtil.audit operation to audit Apply Operation");
          }

          TemplateUtil.audit(conn, null, "apply", user, templateName, targetType, targetName, templateCopyGuid, tmplRB
              .getString("INVOKER_JOBS_SYSTEM"));
        }
      }
      catch (SQLException e) {
        // SQL and other audit failures are both logged and rethrown with their type kept, so they
        // reach the matching outer handler.
        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Error during audit operation: " + e.getMessage(), e);
        if (generateFailureEvents == 1) {
          logPerfMessage("Audit Operation : SQLException During Audit. Apply Operation would Fail");
        }
        throw e;
      }
      catch (Exception e) {

        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Error during audit operation: " + e.getMessage(), e);
        if (generateFailureEvents == 1) {
          logPerfMessage("Audit Operation : Exception During Audit. Apply Operation would Fail");
        }
        throw e;
      }

      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplateRepOnly IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", dataSetGuid = " + dataSetGuid + " . Time take in audit = " + (intgEndTime - intgStartTime) + " .");

      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED Check/Initiate Audit Operation.  START check/initiate syncTemplateCollectionCallback");
      }
      if (isMasterTemplate == MASTER_TEMPLATE) {
        // A null agent name skips the is_master_agent check, so the success status is saved
        // whenever the template is a master template.
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.TRUE, null);
      }
      // The commit precedes the post-process job, whose own commit below cannot undo the apply.
      commitApplyOperation();
      if (generateFailureEvents == 1) {
        logPerfMessage("COMPLETED syncTemplateCollectionCallback. No exception Committed Apply Template Operation. Start Submit job for post-process phase MetricSettingsCustomizer ");
      }
      intgStartTime = System.currentTimeMillis();
      MetricSettingsCustomizer msc = TemplateUtil.getPostProcessCustomizer(conn, targetType);

      if (msc != null) {

        if (s_log.isLoggable(Level.INFO)) {
          s_log.info("TargetSettings.save: msc class = " + msc.getClass());
          s_log.info("TargetSettings.save: m_targetName = " + targetName);
          s_log.info("TargetSettings.save: m_targetType = " + targetType);
          s_log.info("TargetSettings.save: Calling em_metric_us.submit_ms_post_process_job");
        }
        OracleCallableStatement stmt2 = null;
        try {
          stmt2 = (OracleCallableStatement)conn.prepareCall("begin em_metric_ui.submit_ms_post_process_job(?,?,?); end;");
          stmt2.clearParameters();
          stmt2.setString(1, targetName);
          stmt2.setString(2, targetType);
          stmt2.setLong(3, timeInMillis);
          stmt2.execute();
          commitApplyOperation();
        }
        catch (SQLException e) {
          // A failure to submit the post process job does not fail the apply
          s_log.severe(
              "Exception in target settings: Post process phase, while calling submit_ms_post_process_job", e);
        }
        finally {
          JDBCUtil.close(stmt2);
        }
      }
      intgEndTime = System.currentTimeMillis();
      s_log.info("ApplyTemplateAMImpl:applyTemplateRepOnly IN : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
          + targetGuid + ", dataSetGuid = " + dataSetGuid + " . Time take in Post process phase = " + (intgEndTime - intgStartTime) + " .");
      if (generateFailureEvents == 1) {
        logPerfMessage("Completed Submit job MetricSettingsCustomizer. Completed ApplyTemplateAMImpl ApplyTemplate Opertion.");
      } // Checking Event Generation
    }
    catch (SQLException e) {
      // Unlike applyTemplate, no diag entry is added here and the retriable set omits 20778, which
      // therefore takes the generic branch with an incident dump.
      int errorCode = e.getErrorCode();
      int SEVERITY_RECEIVED_DURING_BLACOUT_ERR = 20615;
      if (errorCode == 20414 || errorCode == 20435) {
        s_log.warning("ApplyTemplateAMImpl: applyTemplate :: Sql Exception : " + e.getMessage(), e);
        createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), targetGuid, dataSetGuid,
            templateCloneGuid, templateCopyGuid, conn);
        rollbackApplyOperation(null);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ") JOB_ACTIVE_EXECUTION_EXISTS/JOB_DELETE_JOB_COMPLETE Occured. Apply Template Opertaion Aborted");
        }
      }
      else if (SEVERITY_RECEIVED_DURING_BLACOUT_ERR == errorCode) {
        // The blackout code logs a warning, with no incident dump, before the master sync callback
        // and rethrow.
        s_log.warning("ApplyTemplateAMImpl: applyTemplate :: Sql Exception : " + e.getMessage(), e);
      }
      else if (errorCode == 54 || errorCode == 60
          || errorCode == 20751) {
        if (errorCode != 20751) {
          s_log.warning("ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage(), e);
        }
        else {
          if (s_log.isLoggable(Level.FINE)) {
            s_log.fine("ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage(), e);
          }
          else {
            s_log.warning("ApplyTemplateAMImpl: applyTemplate operation will be retried :: Sql Exception : " + e.getMessage());
          }
        }
        rollbackApplyOperation(null);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ")RESOURCE_BUSY/DEADLOCK_DETECTED/METRIC_SETTINGS_LOCK_BUSY Occured. Apply Template Opertaion Retried");
        }
        // Retriable codes rethrow from inside the branch and skip the master sync callback.
        throw e;
      }
      else {
        s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), e);
        createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Sql Exception Error : " + e.getMessage(), targetGuid, dataSetGuid,
            templateCloneGuid, templateCopyGuid, conn);
        rollbackApplyOperation(null);
        if (generateFailureEvents == 1) {
          logPerfMessage("SQLException(" + errorCode + ") Occured. Apply Template Opertaion Aborted");
        }
      }
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, null);
      }
      throw e;
    }
    catch (Exception e) {
      // Any other exception, including audit failures and the Exception thrown by
      // commitApplyOperation, is dumped and rolled back; a failed sync status is saved for master
      // templates before the rethrow.
      s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Failed to apply template: due to unknown Exception " + e.getMessage(), e);
      createIncidentDiagnostics(e, "ApplyTemplateAMImpl: applyTemplate :: Failed to apply template: due to unknown Exception " + e.getMessage(),
          targetGuid, dataSetGuid, templateCloneGuid, templateCopyGuid, conn);
      rollbackApplyOperation(null);
      if (isMasterTemplate == MASTER_TEMPLATE) {
        syncTemplateCollectionCallback(conn, targetGuid, syncOperationId, Boolean.FALSE, null);
      }
      if (generateFailureEvents == 1) {
        logPerfMessage("General Exception Occured. Apply Template Opertaion Aborted");
      }
      throw e;
    }
    if (generateFailureEvents == 1) {
      logPerfMessage("COMPLETED applyTemplateRepOnly() Apply Opertaion Successfully. Return to PropagateTargetsData for complting the Job ");
    }
    // The total time is logged once, through logPerformance, under the applyTemplateRepOnly module
    // name.
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:applyTemplateRepOnly OUT : targetName = " + targetName + ", targetType = " + targetType + ", targetGuid = "
        + targetGuid + " ., dataSetGuid = " + dataSetGuid + ". Total time taken = "
        + logPerformance(conn, "APPLY_TEMPLATE_JOB", endTime - startTime, "applyTemplateRepOnly", targetName + ":" + targetType + ":"
            + dataSetGuid, "Apply Complete") + " .");
  }


  /**
   *This static method calls the deployMextAssocsToAgent and attachMextAssocsToTarget
   * based on rules of Metric Extension Deployment.
   * @param mextMgr EJB MextAM bean to be used for this deployment
   * @param tmClient tmClient used to deploy MExt to agent
   * @param targetName TargetName to deploy the MExt 
   * @param targetType TargetType to deploy the MExt
   * @param mextAssocs List of MextTemplateAssoc to be deployed
   * @return void.
   * @throws MextException Exception  thrown
   */
  public static void deployMextAssocsToTarget(MextManager mextMgr, TMClient tmClient, String targetName, String targetType, List mextAssocs,
      boolean alwaysRedeploy, boolean isMasterAgent, boolean skipMonitoringCheck, String agentName) throws MextException, MextDeployException,
      Throwable {
    // The three steps run in a fixed order: deploy to the agent, save the target's rollback state,
    // then apply the associations, so a failure in the last step can be reset to the saved state.
    // Nothing is done when the list is empty or the manager or client is null.
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:deployMextAssocsToTarget IN : targetName = " + targetName + ", targetType = " + targetType + ", agentName = "
        + agentName + ", isMasterAgent = " + isMasterAgent + ", skipMonitoringCheck = " + skipMonitoringCheck + " .");

    String deployDebugInfo = null;
    // Prefix reused in each step description; type host and name h1 give "(host:h1) monitored by
    // agent (", which is completed with the agent name and ")".
    String targetDetails = "(" + targetType + ":" + targetName + ") monitored by agent (";
    MextTargetID agentID = null;
    MextTargetID targetID = null;
    // operation and deployDebugInfo name the step in progress, so the handler can report which of
    // the three steps failed.
    String operation = null;
    try {
      targetID = new MextTargetID(targetType, targetName);

      s_log.fine("mextAssocs=<" + mextAssocs + ">:mextAssocs.size()=" + mextAssocs.size() + ":");

      if ((mextAssocs != null) && (mextAssocs.size() > 0) &&
          (mextMgr != null) && (tmClient != null)) {
        // The agent is identified by agentName under the oracle_emd target type, not through the
        // client object.
        agentID = new MextTargetID("oracle_emd", agentName);

        // Deploy the MEs to the agent
        deployDebugInfo = "Deploy MEs to Agent for Target " + targetDetails + agentID.getTargetName() + ")";
        operation = "DeployMextAssocsToAgent";
        mextMgr.deployMextAssocsToAgent(mextAssocs, tmClient, alwaysRedeploy);

        // Save target state before attach/detach ops so we can rollback to this state
        deployDebugInfo = "Save Target state before detach/attach to facilitate rollback to target " + targetDetails + agentID.getTargetName() + ")";
        operation = "SaveTargetRollbackState";
        mextMgr.saveTargetRollbackState(targetID, agentID);

        // Mark desired associations for this target
        deployDebugInfo = "Attach/Detach MEs to Target " + targetDetails + agentID.getTargetName() + ")";
        operation = "ApplyMextAssocsToTarget";
        mextMgr.applyMextAssocsToTarget(mextAssocs, tmClient, targetID, isMasterAgent, skipMonitoringCheck);
      }

    }
    catch (Throwable me) {
      s_log.severe(" deployMextAssocsToTarget :: Caught " + me.getClass().getSimpleName() + " while " + deployDebugInfo + ":" + me.getMessage(), me);
      // A failure in any step resets the manager to its rollback state, adds a diag entry under
      // the failing step's name and rethrows the original throwable unchanged.
      mextMgr.syncToRollbackState();
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo(operation, "Caught MextException " + me.getMessage(),
          AgentUpdateStatus.getStackTrace(me));
      throw me;
    }
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:deployMextAssocsToTarget OUT : targetName = " + targetName + ", targetType = " + targetType + ", agentName = "
        + agentName + ", isMasterAgent = " + isMasterAgent + ", skipMonitoringCheck = " + skipMonitoringCheck + ". Total time taken = "
        + (endTime - startTime) + " .");
  }

  /**
   * Rolls back the module transaction first, then resets the extension state when a manager is
   * given. A failure in either is logged and rethrown, and leaves the calling handler in place of
   * the exception it was handling.
   */
  private void rollbackApplyOperation(MextManager mextMgr) throws Exception {
    try {
      getTransaction().rollback();
      if (mextMgr != null) {
        mextMgr.syncToRollbackState();
      }
    }
    catch (Exception rollBackEx) {
      s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Exception Rollback of Apply Template  : " + rollBackEx.getMessage(), rollBackEx);
      throw rollBackEx;
    }
  }

  /**
   * Commits the module transaction and records a diag entry on both outcomes; a commit failure is
   * recorded with its stack and rethrown.
   */
  private void commitApplyOperation() throws Exception {
    try {
      getTransaction().commit();
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("CommitApplyOperation", "Transaction Committed Successfully.", null);
    }
    catch (Exception commitEx) {
      s_log.severe("ApplyTemplateAMImpl: applyTemplate :: Exception Commit of Apply Template  : " + commitEx.getMessage(), commitEx);
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("CommitApplyOperation",
          "Exception while commiting apply operation. " + commitEx.getMessage(), AgentUpdateStatus.getStackTrace(commitEx));
      throw commitEx;
    }
  }

  /**
   * Gets the connection behind the module's transaction by opening a short-lived statement and
   * asking it for its connection. The statement is closed, but the connection stays owned by the
   * transaction; no method in this class closes it.
   */
  private Connection getConnection() throws SQLException {
    OracleConnection orclConn = null;
    DBTransaction trans = getDBTransaction();
    Statement st = null;
    try {
      st = trans.createStatement(0);
      orclConn = (OracleConnection)(st.getConnection());
      // Under WebLogic the connection is a wrapper; the vendor connection underneath is used so
      // the casts to Oracle JDBC types succeed.
      if (orclConn instanceof WLConnection) {
        orclConn = (OracleConnection)((WLConnection)orclConn).getVendorConnection();
      }
      return orclConn;
    }
    finally {
      if (st != null) {
        try {
          st.close();
        }
        catch (SQLException s2) {
          return null;
        }

      }
    }
  }

  /**
   * Saves the master template sync status of the target, for both success and failure.
   * The status is saved only when no agent name is given or the agent is the master agent
   * of the target. Exceptions are logged and not rethrown.
   * @param conn connection to repository
   * @param targetGuid regarding target
   * @param syncOperationId regarding synch operation
   * @param isSuccess regarding syncMetric success or not
   * @param agentName agent to check for being the master agent, may be null
   */
  private void syncTemplateCollectionCallback(Connection conn, String targetGuid, int syncOperationId, boolean isSuccess, String agentName) {
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:syncTemplateCollectionCallback IN : targetGuid = " + targetGuid + ", syncOperationId = " + syncOperationId
        + ", agentName = " + agentName + ", isSuccess = " + isSuccess + " .");

    // entityType is passed unchanged to saveTargetSyncStatus; isMasterAgent starts at 1, so a null
    // agent name counts as the master agent.
    int entityType = 1;
    int isMasterAgent = 1;
    OracleCallableStatement stmt = null;
    try {

      if (agentName != null) {
        stmt = (OracleCallableStatement)conn.prepareCall("begin ? := em_template.is_master_agent(?, ? ); end;");
        stmt.clearParameters();
        // 2 is java.sql.Types.NUMERIC for the function's numeric result; any value other than 1
        // leaves the sync status unsaved.
        stmt.registerOutParameter(1, 2);
        stmt.setString(2, targetGuid);
        stmt.setString(3, agentName);
        stmt.execute();
        isMasterAgent = stmt.getInt(1);
      }
      if (isMasterAgent == MASTER_TEMPLATE) {
        // Success is saved as status 0 with no message, failure as status 1 with a fixed failure
        // message.
        if (isSuccess) {
          SyncResultIntg result = new SyncResultIntg(syncOperationId, 0, null);
          TemplateTypeUtil.saveTargetSyncStatus((OracleConnection)conn, targetGuid, entityType, result);
          AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SyncTemplateCollectionCallback",
              "Master template sync operation successful." + "Saved target sync status successful.", null);
        }
        else {
          SyncResultIntg result = new SyncResultIntg(syncOperationId, 1, "ApplyTemplateAMImpl: applyTemplate ::  Master Template Sync Operation  Failed." );
          TemplateTypeUtil.saveTargetSyncStatus((OracleConnection)conn, targetGuid, entityType, result);
          AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SyncTemplateCollectionCallback",
              "Master template sync operation failed." + " Saved target sync status successful.");
        }
      }
    }
    catch (Exception e) {
      // Errors are only logged and kept as diag info, so a callback made from an error handler
      // does not replace the exception being handled.
      s_log.warning(
          "ApplyTemplateAMImpl: syncTemplateCollectionCallback :: Exception while saveTargetSyncStatus callback : " + e.getMessage(), e);
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SyncTemplateCollectionCallback",
          "Caught Exception while synching template collection " + e.getMessage(), AgentUpdateStatus.getStackTrace(e));
    }
    finally {
      if (stmt != null) {
        JDBCUtil.close(stmt);
      }
    }
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:syncTemplateCollectionCallback OUT : targetGuid = " + targetGuid + ", syncOperationId = " + syncOperationId
        + ", agentName = " + agentName + ", isSuccess = " + isSuccess + " . Total time taken = " + (endTime - startTime) + " .");
  }

  /**
   * Captures an incident only when m_emDiag exists: it builds the dumps for the guids involved and
   * passes the message as the single argument of the fixed code EM-02902, with an empty
   * health-check list.
   */
  private void createIncidentDiagnostics(Throwable ex, String errorMessage, String targetGuid, String dataSetGuid, String templateCloneGuid,
      String templateCopyGuid, Connection conn) {
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:createIncidentDiagnostics IN : targetGuid = " + targetGuid + ", dataSetGuid = " + dataSetGuid
        + ", templateCloneGuid = " + templateCloneGuid + ", templateCopyGuid = " + templateCopyGuid + " .");

    if (m_emDiag != null) {
      List<DiagnosticDump> diagDumpList = populateDiagnosticDumps(targetGuid, dataSetGuid, templateCloneGuid, templateCopyGuid, conn);
      List<HealthCheck> healthCheckList = new ArrayList<HealthCheck>();
      m_emDiag.captureDiagData("EM-02902", new Object[] {errorMessage}, ex, diagDumpList, healthCheckList);
    }
    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:createIncidentDiagnostics OUT : targetGuid = " + targetGuid + ", dataSetGuid = " + dataSetGuid
        + ", templateCloneGuid = " + templateCloneGuid + ", templateCopyGuid = " + templateCopyGuid + " . Total time taken = "
        + (endTime - startTime) + " .");
  }

  /**
   * Builds ten diagnostic queries with the guids written into the SQL text and logs them all at
   * warning level. It returns three dumps: a table dump that runs the queries on conn, an OMS dump
   * and a repository-info dump.
   */
  private List<DiagnosticDump> populateDiagnosticDumps(String targetGuid, String dataSetGuid, String templateCloneGuid, String templateCopyGuid,
      Connection conn) {
    List<DiagnosticDump> diagDumpList = new ArrayList<DiagnosticDump>();
    long startTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:populateDiagnosticDumps IN : targetGuid = " + targetGuid + ", dataSetGuid = " + dataSetGuid
        + ", templateCloneGuid = " + templateCloneGuid + ", templateCopyGuid = " + templateCopyGuid + " .");

    // Each null guid is replaced with a fixed literal, so the concatenation never writes the text
    // null into HEXTORAW.
    String DumpSql_1_Info =
        "SELECT template_copy_guid, template_guid, target_guid, copy_req_guid, copy_type, "
            + "       TO_CHAR(created_date,'DD-MON-YYYY HH24:MI:SS') created, "
            + "       Created_by, disable_alerts, gen_failure_event "
            + "FROM   mgmt_template_copies "
            + "WHERE   copy_req_guid= HEXTORAW('"
            + (dataSetGuid == null ? "00000000000000000000000000000000" : dataSetGuid)
            + "')";

    // Queries 2 to 9 put the target, the clone and the copy in one IN list, so the dump shows
    // their settings side by side, ordered by object guid.
    String DumpSql2_Collections =
        "SELECT c.object_guid, c.coll_name, c.is_enabled enb, c.object_type, "
            + "       c.schedule_ex, c.store_metric sto, c.upload_frequency upf, c.frequency_code frq, "
            + "       TO_CHAR(c.start_time,'DD-MON-YYYY HH24:MI:SS') start_time, "
            + "       TO_CHAR(c.end_time,'DD-MON-YYYY HH24:MI:SS') end_time, "
            + "       c.execution_hours exh, c.execution_minutes exm, c.interval int, c.months, c.days "
            + "FROM   mgmt_collections c "
            + "WHERE  c.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  c.object_type IN (2, 4) "
            + "ORDER BY c.object_guid, c.coll_name ";

    String DumpSql3_CollectionMetrics =
        "SELECT DISTINCT c.object_guid, c.coll_name, m.metric_guid, m.metric_name, m.metric_column, c.object_type "
            + "FROM   mgmt_collections c, mgmt_collection_metric_tasks cmt, "
            + "       mgmt_metrics m "
            + "WHERE  c.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  c.object_type IN (2, 4) "
            + "  AND  c.object_guid   = cmt.target_guid "
            + "  AND  c.coll_name     = cmt.coll_name "
            + "  AND  m.metric_guid   = cmt.metric_guid "
            + "ORDER BY c.object_guid, c.coll_name, m.metric_name, m.metric_column ";

    String DumpSql4_CollectionProperties =
        "SELECT c.object_guid, c.coll_name, p.metric_guid, p.property_name, p.property_value , c.object_type "
            + "FROM   mgmt_collections c, mgmt_coll_item_properties p "
            + "WHERE  c.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  c.object_type IN (2, 4) "
            + "  AND  c.object_guid   = p.object_guid "
            + "  AND  c.coll_name     = p.coll_name "
            + "ORDER BY c.object_guid, c.coll_name, p.metric_guid, p.property_name ";

    String DumpSql5_MetricAssociation =
        "SELECT a.object_guid, p.policy_name, p.policy_type, a.coll_name, a.is_enabled, a.object_type "
            + "FROM    mgmt_policies p, mgmt_policy_assoc a "
            + "WHERE  a.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  a.policy_guid   = p.policy_guid "
            + "  and  a.object_type  IN (2, 4) "
            + "  and  p.policy_type   = 1 "
            + "ORDER BY a.object_guid, p.policy_name, a.coll_name ";

    String DumpSql6_MetricCompositeKeys =
        "SELECT m.object_guid, m.composite_key, m.key_part1_value, "
            + "       m.key_part2_value, m.key_part3_value, m.key_part4_value, m.key_part5_value, m.key_part6_value, m.key_part7_value "
            + "FROM   em_composite_keys m "
            + "WHERE  m.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' ))"
            + "ORDER BY m.object_guid, m.composite_key ";

    String DumpSql7_MetricAssociationConfig =
        "SELECT a.object_guid, p.policy_name, a.coll_name, a.key_value, a.key_operator oper, a.eval_order ord, a.is_exception excp, "
            + "       a.has_active_baseline bsl, a.prevent_override tov, a.importance imp, a.num_occurrences occ, "
            + "       a.is_push psh, a.simultaneous_actions sa, a.fixit_job "
            + "FROM   mgmt_policies p, mgmt_policy_assoc_cfg a "
            + "WHERE  a.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  p.policy_type   = 1 "
            + "  AND  a.policy_guid   = p.policy_guid "
            + "ORDER BY a.object_guid, p.policy_name, a.coll_name, a.eval_order ";

    String DumpSql8_MetricCorrectiveActions =
        "SELECT a.object_guid, p.policy_name, a.coll_name, a.key_value, a.key_operator oper, "
            + "       c_ca.job_name crit_ca, w_ca.job_name warn_ca, i_ca.job_name info_ca "
            + "FROM   mgmt_policies p, mgmt_policy_assoc_cfg a, "
            + "       (SELECT job_id, job_name, job_owner "
            + "        FROM   mgmt_job "
            + "        WHERE  is_corrective_action = 1) c_ca, "
            + "       (SELECT job_id, job_name, job_owner "
            + "        FROM   mgmt_job j "
            + "        WHERE  is_corrective_action = 1) w_ca, "
            + "       (SELECT job_id, job_name, job_owner "
            + "        FROM   mgmt_job "
            + "        WHERE  is_corrective_action = 1) i_ca "
            + "WHERE  a.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  p.policy_type   = 1 "
            + "  AND  a.policy_guid   = p.policy_guid "
            + "  AND  a.crit_action_job_id = c_ca.job_id (+) "
            + "  AND  a.warn_action_job_id = w_ca.job_id (+) "
            + "  AND  a.info_action_job_id = i_ca.job_id (+) "
            + "  AND  ( a.crit_action_job_id IS NOT NULL OR a.warn_action_job_id IS NOT NULL OR a.info_action_job_id IS NOT NULL ) "
            + "ORDER BY a.object_guid, p.policy_name, a.coll_name, a.eval_order ";

    String DumpSql9_MetricAssociationParameters =
        "SELECT ac.object_guid, p.policy_name, ap.coll_name, ap.key_value, ap.key_operator oper, "
            + "       ap.crit_threshold, ap.warn_threshold, ap.info_threshold "
            + "FROM   mgmt_policies p, mgmt_policy_assoc_cfg ac, mgmt_policy_assoc_cfg_params ap "
            + "WHERE  ac.object_guid IN ( HEXTORAW('"
            + (targetGuid == null ? "00000000000000000000000000000000" : targetGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCloneGuid == null ? "00000000000000000000000000000000" : templateCloneGuid)
            + "'), "
            + "                         HEXTORAW('"
            + (templateCopyGuid == null ? "00000000000000000000000000000000" : templateCopyGuid)
            + "' )) "
            + " AND  p.policy_type   = 1 "
            + "  AND  ac.policy_guid  = p.policy_guid "
            + "  AND  ap.object_guid  = ac.object_guid "
            + "  AND  ap.policy_guid  = ac.policy_guid "
            + "  AND  ap.coll_name    = ac.coll_name "
            + "  AND  ap.key_value    = ac.key_value "
            + "  AND  ap.key_operator = ac.key_operator "
            + "ORDER BY ac.object_guid, p.policy_name, ap.coll_name, ac.eval_order, ap.param_name ";

    // Repository error log for the two template modules over the last ten minutes: 1/24/60 of a
    // day is one minute, and times 10 gives ten minutes.
    String DumpSql10_SystemError =
        "SELECT TO_CHAR(occur_date,'DD-MON-YYYY HH24:MI:SS')occur_date, error_code, error_msg "
            + "FROM   mgmt_system_error_log "
            + "WHERE  module_name IN ('EM_TEMPLATE','MGMT_TEMPLATE') "
            + "  AND  log_level   = 'ERROR' "
            + "  AND  occur_date > (SYSDATE - (1/24/60)*10) "
            + "ORDER BY occur_date DESC ";

    // Logged at warning level so the exact query text for this failure sits in the log next to the
    // dump it produced.
    s_log.warning(" Apply Template Operation Failed : Collecting Repository Table Dumps using Sqls" + ":\n DumpSql_1_Info=" + DumpSql_1_Info
        + "\n DumpSql2_Collections=" + DumpSql2_Collections + "\n DumpSql3_CollectionMetrics=" + DumpSql3_CollectionMetrics
        + "\n DumpSql4_CollectionProperties=" + DumpSql4_CollectionProperties + "\n DumpSql5_MetricAssociation=" + DumpSql5_MetricAssociation
        + "\n DumpSql6_MetricCompositeKeys=" + DumpSql6_MetricCompositeKeys + "\n DumpSql7_MetricAssociationConfig="
        + DumpSql7_MetricAssociationConfig + "\n DumpSql8_MetricCorrectiveActions=" + DumpSql8_MetricCorrectiveActions
        + "\n DumpSql9_MetricAssociationParameters=" + DumpSql9_MetricAssociationParameters + "\n DumpSql10_SystemError=" + DumpSql10_SystemError);

    diagDumpList.add(new RepositoryTableDump((EMConnection)conn, new String[] {DumpSql_1_Info, DumpSql2_Collections, DumpSql3_CollectionMetrics,
        DumpSql4_CollectionProperties, DumpSql5_MetricAssociation, DumpSql6_MetricCompositeKeys, DumpSql7_MetricAssociationConfig,
        DumpSql8_MetricCorrectiveActions, DumpSql9_MetricAssociationParameters, DumpSql10_SystemError}));

    diagDumpList.add(new OMSDump());
    diagDumpList.add(new RepositoryInfoDump());

    long endTime = System.currentTimeMillis();
    s_log.info("ApplyTemplateAMImpl:populateDiagnosticDumps OUT : targetGuid = " + targetGuid + ", dataSetGuid = " + dataSetGuid
        + ", templateCloneGuid = " + templateCloneGuid + ", templateCopyGuid = " + templateCopyGuid + " . Total time taken = "
        + (endTime - startTime) + " .");

    return diagDumpList;
  }

  /**
   * Trace line for the gen_failure_event mode, logged at warning level and stamped with epoch
   * milliseconds; the gap between two lines times a phase, so stamps 5000 and 5300 mean 300 ms.
   */
  private void logPerfMessage(String message) {
    s_log.warning("APPLY_TEMPLATE_PERF_MODE: <" + System.currentTimeMillis() + "> =>" + message);
  }

  /**
   * Runs sync_templ_baseline for the new copy and the destination target, with the copy guid
   * converted from hex text by hextoraw. Errors go to the caller's SQLException handler, and the
   * success diag entry is added only after execute returns.
   */
  private static void submitAdaptiveProcessingJob(Connection conn, String templCopyGuid, String desTargetName, String destTargetType)
      throws SQLException {
    OracleCallableStatement cstmt = null;

    try {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN em_baseline_ui.sync_templ_baseline (hextoraw(?),?,?); END;");
      cstmt.setString(1, templCopyGuid);
      cstmt.setString(2, desTargetName);
      cstmt.setString(3, destTargetType);
      cstmt.execute();
      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SubmitAdaptiveProcessingJob", "Successfully submitted Adaptive Processing Job.");
    }
    finally {
      JDBCUtil.close(cstmt);
    }
  }

}
