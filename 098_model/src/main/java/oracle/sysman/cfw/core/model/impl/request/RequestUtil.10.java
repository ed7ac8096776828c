package oracle.sysman.cfw.core.model.impl.request;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.executable.ConfigXmlElement;
import oracle.sysman.cfw.core.model.impl.executable.handler.ExecutableConfigXml;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.request.executor.CfwConfigDataImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Static helpers that turn request data into job or deployment procedure submissions, then record
 * the submission and grant access on it.
 */
public class RequestUtil
{
  private static Logger            logger                      = Logger.getLogger(RequestUtil.class);

  /**
   * This method returns the action configruation stored under the given guid.
   * @param conn the connection
   * @param configGuid the guid of the action config
   * @return the action config if found else null
   * @throws SQLException
   * @throws JAXBException
   */
  public static CfwConfigDataImpl getActionConfig(Connection conn, String configGuid) throws SQLException, JAXBException
  {
    CfwConfigDataImpl config = null;
    String sql = "select ext_job_guid, config_data from cfw_action_config where guid = hextoraw(?)";
    PreparedStatement ps = null;
    ResultSet rs = null;
    String extGuid = null;
    String data = null;
    try
    {
      // The conn argument is overwritten here, so the query always runs on the context connection
      // and the caller's connection is never used.
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, configGuid);
      rs = ps.executeQuery();
      if (rs.next())
      {
        extGuid = rs.getString(1);
        data = rs.getString(2);
        // Only the first matching row is read; a guid with no row gives null rather than an
        // exception.
        config = new CfwConfigDataImpl(null, RequestUtil.xmlToValueHolderList(data));
        config.setConfigExtId(extGuid);
        config.setConfigId(configGuid);
      }
    }
    finally
    {
      // Both statement and result set are closed even when the query or the XML parsing throws.
      JDBCUtil.close(ps, rs);
    }

    return config;
  }

  /**
   * This method converts the map of values stored in the database to marshalled xml string of that data
   * @param values the map of values needed to be marshalled and stored in database
   * @return the xml string
   * @throws IOException
   * @throws JAXBException
   */
  public static String valueHolderMapToXml(Map<String, ValueHolder> values) throws IOException, JAXBException
  {
    // A null or empty map yields an empty string, not an empty ConfigXml document, so callers must
    // accept "" as a stored value.
    if (values != null && !values.isEmpty())
    {
      List<ConfigXmlElement> elemList = new ArrayList<ConfigXmlElement>();
      for (Map.Entry<String, ValueHolder> val : values.entrySet())
      {
        ValueHolder vh = val.getValue();
        // Entries whose holder is null are dropped, so the XML can list fewer elements than the
        // map has keys.
        if (vh != null)
        {
          String value = null;
          if(vh.getValue() != null)
            value = vh.getValue().toString(); // check if we need to do some masking so that password is not in clear
          
          ConfigXmlElement elem = new ConfigXmlElement();
          ValueDescriptor vd = vh.getValueDescriptor();
          elem.setName(val.getKey());
          elem.setValue(value);
          // vd is dereferenced without a check, so every non-null holder must carry a value
          // descriptor.
          elem.setMandatory(vd.isRequired());
          // The visible flag is filled from isHidden as it stands; readers of the XML receive the
          // hidden flag under this name.
          elem.setVisible(vd.isHidden());
          elemList.add(elem);
        }
      }

      ExecutableConfigXml config = new ExecutableConfigXml();
      config.setElements(elemList);
      StringWriter writer = new StringWriter();
      JAXBContext context = JAXBContext.newInstance(ExecutableConfigXml.class);
      // The root element is named ConfigXml explicitly through a QName, so the output does not
      // depend on any root annotation on the class.
      JAXBElement<ExecutableConfigXml> jaxbElement = new JAXBElement<ExecutableConfigXml>(new QName("ConfigXml"), ExecutableConfigXml.class, config);
      Marshaller m = context.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      m.marshal(jaxbElement, writer);

      return writer.toString();
    }

    return "";
  }

  /**
   * Carries one request's submission inputs, and after a successful submission holds the resulting
   * submission data for the caller to read back.
   */
  public static class CfwDpRequestProcessInput
  {
    private int requestId;
    private String requestName;
    private Schedule schedule;
    private String runAsUser;
    private Executable executable;
    private CfwSavedExecData submissionData;

    public CfwDpRequestProcessInput(int requestId, String requestName, Schedule schedule, String runAsUser, Executable executable)
    {
      this.requestId = requestId;
      this.requestName = requestName;
      this.schedule = schedule;
      this.runAsUser = runAsUser;
      this.executable = executable;
    }

    public int getRequestId()
    {
      return requestId;
    }

    public String getRequestName()
    {
      return requestName;
    }

    public Schedule getSchedule()
    {
      return schedule;
    }

    public String getRunAsUser()
    {
      return runAsUser;
    }

    public void setSubmissionData(CfwSavedExecData submissionData)
    {
      this.submissionData = submissionData;
    }

    public CfwSavedExecData getSubmissionData()
    {
      return submissionData;
    }

    public Executable getExecutable()
    {
      return executable;
    }
  }

  /**
   * Unit of work that submits the create and then the delete request on one connection, so both
   * run as the switched user in doWorkAsUser.
   */
  public static class DpSubmitter implements EMWork
  {
    private CfwDpRequestProcessInput createReq;
    private CfwDpRequestProcessInput delReq;

    public DpSubmitter(CfwDpRequestProcessInput createReq, CfwDpRequestProcessInput delRequest)
    {
      this.createReq = createReq;
      this.delReq = delRequest;
    }

    public void doWork() throws Exception
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // Create is always submitted before delete; if the create submission throws, the delete
      // request is never submitted.
      RequestUtil.submitRequestProcessingDP(conn, createReq, true);
      RequestUtil.submitRequestProcessingDP(conn, delReq, true);
    }
  }

  public static CfwSavedExecData submitRequestProcessingDP(int reqId, String requestName, Schedule jobSch, String runAsUser, Executable exec)
  throws RequestException
  {
    CfwDpRequestProcessInput reqInput = new CfwDpRequestProcessInput(reqId, requestName, jobSch, runAsUser, exec);
    // Runs on the context connection without switching users and without registering a status
    // callback.
    Connection conn = CfwContext.getContext().getConnection();
    submitRequestProcessingDP(conn, reqInput, false);
    return reqInput.getSubmissionData();
  }

  /**
   * This method submits the request job, as the given owner if it differs from the effective user
   * @param reqInput
   * @param svcConfig
   * @param switchCtxOwner
   * @throws RequestException
   */
  public static void submitRequestJob(CfwDpRequestProcessInput reqInput, final ServiceTemplateConfiguration svcConfig, String switchCtxOwner)
  throws RequestException
  {
    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    secCtx.getEMUser();
    String effUser = secCtx.getEffectiveUser();
    Connection conn = null;

    try
    {
      // The user is switched only when an owner is given and differs from the effective user;
      // otherwise the submission runs directly on the context connection.
      if (null == switchCtxOwner || switchCtxOwner.equals(effUser))
      {
        conn = CfwContext.getContext().getConnection();
        submitRequestJob(conn, reqInput, svcConfig);
      }
      else
      {
        EMSecurityContext.getSecurityContext().doWorkAsUser(switchCtxOwner, new EMWork()
          {
            public void doWork() throws Exception
            {
              EMSecurityContext.getSecurityContext();
              // Inside doWorkAsUser the connection is taken from the security context so the job
              // is submitted under the switched identity.
              Connection conn = EMSecurityContext.getConnection();
              submitRequestJob(conn, reqInput, svcConfig);
            }
        });
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  public static void submitRequestJob(Connection conn, CfwDpRequestProcessInput requestInput, ServiceTemplateConfiguration svcConfig)
  throws RequestException
  {
    int reqId = requestInput.getRequestId();
    String requestName = requestInput.getRequestName();
    Schedule jobSch = requestInput.getSchedule();
    String runAsUser = requestInput.getRunAsUser();
    Job jobConfig = null;
    JobManager jobMgr = JobManager.instance();
    requestInput.getExecutable();
    CfwSavedExecData execData = null;
    try
    {
      // Only job executables are handled; for other types this method returns without submitting
      // anything or setting submission data.
      if (ExecutableType.JOB.equals(svcConfig.getDefinition().getExecutable().getExecutableType()))
      {
        jobConfig = (Job) svcConfig.getConfigDataObject();
        String jobName = RequestUtil.getSubmissionName(requestName, reqId);
        /*
         * Only a job marked as library is copied and the copy submitted
         */
        if (jobConfig.isLibrary())
        {
          // creating job
          Job newJob = Job.createForExisting(jobConfig.getName(), jobConfig.getOwner());
          // The copy is renamed to the submission name so it is distinct from the library job it
          // is copied from.
          newJob.setName(jobName);
          newJob.setDescription(jobConfig.getDescription());
          newJob.setJobType(jobConfig.getJobType());
          newJob.setTargetType(jobConfig.getTargetType());
          newJob.setVariablesList(jobConfig.getVariablesList());
          newJob.addTargets(jobConfig.getTargets());
          newJob.addJobCredentials(jobConfig.getJobCredentials());
          newJob.setSchedule(jobSch);

          // The run-as identity is set only for the engine user; any other runAsUser value leaves
          // the job's default identity in place.
          if("CLOUD_ENGINE_USER".equals(runAsUser))
            newJob.setRunAsIdentity("CLOUD_ENGINE_USER");

          // The engine user is always granted full job access, even when the job runs as another
          // identity.
          newJob.grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);

          // submit job
          jobMgr.submitJob(conn, newJob);

          // The job id and name are read after submitJob, because the submission is what produces
          // them.
          String subGuid = newJob.getJobId();
          String subName = newJob.getName();
          RequestUtil.setRequestStatusCallback(ExecutableType.JOB, subGuid);

          // This grant uses the context connection rather than conn, so it may run on a different
          // connection from the submission.
          PrivilegesUtil.grantJobPrivilegeToCfwAdmins(CfwContext.getContext().getConnection(),
              subGuid, subName);
          
          // Submission data is stored on the input before access is granted, so callers can read
          // it even though the grant step logs its own errors instead of throwing.
          execData = new CfwSavedExecData(subName, newJob.getOwner(), newJob.getJobType(), subGuid, newJob.getExecutionId());
          requestInput.setSubmissionData(execData);
          grantAccessOnJobObjs(conn, requestInput.getRequestId(), subGuid);

          // delete the library job
          jobMgr.deleteJob(conn, jobConfig.getJobId(), false);
        }
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  /**
   * Submits the create and delete requests in that order, under switchCtxOwner when it differs
   * from the effective user.
   */
  public static void submitRequestProcessingDP(final CfwDpRequestProcessInput createRequestInput,
      final CfwDpRequestProcessInput deleteRequestInput,
      String switchCtxOwner)
  throws RequestException
  {
    DpSubmitter submitWrk = null;

    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    String effUser = secCtx.getEffectiveUser();
    Connection conn = null;

    try
    {
      if (null == switchCtxOwner || switchCtxOwner.equals(effUser))
      {
        conn = CfwContext.getContext().getConnection();
        // The callback is registered for both requests on this path, unlike the single-request
        // overload that passes false.
        submitRequestProcessingDP(conn, createRequestInput, true);
        submitRequestProcessingDP(conn, deleteRequestInput, true);
      }
      else
      {
        submitWrk = new DpSubmitter(createRequestInput, deleteRequestInput);
        EMSecurityContext.getSecurityContext().doWorkAsUser(switchCtxOwner, submitWrk);
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  public static void submitRequestProcessingDP(Connection conn, CfwDpRequestProcessInput requestInput, boolean registerCallback) throws
  RequestException
  {
    CfwSavedExecData execData = null;
    int reqId = -1;
    String requestName = null;
    Schedule jobSch = null;
    String runAsUser = null;
    Executable exec = null;
    try
    {
      // A null input is silently ignored, so the delete request may be null.
      if (requestInput != null)
      {
        reqId = requestInput.getRequestId();
        requestName = requestInput.getRequestName();
        jobSch = requestInput.getSchedule();
        runAsUser = requestInput.getRunAsUser();
        exec = requestInput.getExecutable();

        String reqProcessDP = "CfwProcessRequestDP";
        EMExecutionContext.getExecutionContext();

        final String dataProcName = reqProcessDP;

        if (null == requestName)
          throw new NullPointerException("Error submitting the request. RequestName missing.");

        String user = EMSecurityContext.getSecurityContext().getEffectiveUser();

        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
        ProcedureManager procMgr = factory.getManager();

        Procedure proc = procMgr.getLatestProcedureByName(dataProcName);

        ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);

        ConfigData configData = dpConfig.getConfigData();

        Variable reqIdVar = configData.getVar("requestId");

        // The procedure must declare a requestId variable with a scalar value; a variable with no
        // value aborts the submission.
        if (null == reqIdVar.getValue())
          throw new RequestException(CfwCoreModelUtil.getLocalizableString("REQPROC_NO_REQUESTID_VAR"));

        ((ScalarValue)reqIdVar.getValue()).setActualValue(reqId + "");

        String subName = getSubmissionName(requestName, reqId);
        dpConfig.setName(subName);
        dpConfig.setSchedule(jobSch);
        // A blank or missing runAsUser falls back to the effective user; the logged user and the
        // owner stored in the submission data stay the effective user either way.
        runAsUser = (null == runAsUser || runAsUser.trim().isEmpty()) ? user : runAsUser;
        String submissionGUID = submitDPForExecution(conn, procMgr, dpConfig, runAsUser);

        logger.info("Request submitted for user \"" + user + "\" with id=" + submissionGUID);

        // exec is dereferenced here, so the input must carry an executable.
        execData = new CfwSavedExecData(requestName, user, exec.getExecutableName(), submissionGUID, null);
        requestInput.setSubmissionData(execData);

        if(registerCallback)
          setRequestStatusCallback(exec.getExecutableType(), submissionGUID);

        grantAccessOnJobObjs(conn, reqId, submissionGUID);
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error submitting the request: ", exp);
      // Every failure, including the missing-name NullPointerException, is wrapped in a
      // RequestException with the cause's message appended.
      throw new RequestException("Error submitting the DP:" + exp.getMessage(), exp);
    }
  }

  /**
   * This method fetches the service instances of the request, uses the target of the first one to extract the access
   * on the target and grants shared users the same access on respective job object
   * @param conn
   * @param reqId
   * @param submissionGuid
   */
  public static void grantAccessOnJobObjs(Connection conn, int reqId, String submissionGuid)
  {
    List<CfwServiceInstance> svcInsts = null;
    EMAccessPolicy[] accPolicies = null;
    Map<String, Set<String>> tgtPrivToUsrs = null;
    try
    {
      svcInsts = CfwRequestUtil.fetchSvcInstsFromDest(conn, reqId);
      if (svcInsts != null && !svcInsts.isEmpty())
      {
        // Only the first service instance's target is consulted, so every job gets the access
        // rights of that one target.
        CfwServiceInstance inst = svcInsts.get(0);
        String tgtGuid = inst.getTargetGuid();
        accPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity("TARGET", tgtGuid);
        tgtPrivToUsrs = CfwRequestUtil.getPrivToUsers(accPolicies);

        if (tgtPrivToUsrs != null && !tgtPrivToUsrs.isEmpty())
        {
          Set<String> usrs = new HashSet<String>();
          // The privilege names themselves are dropped; every user holding any privilege on the
          // target gets FULL_JOB on the job.
          for (String key : tgtPrivToUsrs.keySet())
          {
            usrs.addAll(tgtPrivToUsrs.get(key));
          }

          Set<String> jobGuids = new HashSet<String>();
          jobGuids.add(submissionGuid);

          PrivilegesUtil.grantPrivilegesToUsrRoles(conn, usrs, jobGuids, "FULL_JOB");
        }
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error occurred while granting access on JobObjects to shared users", exp);
    }
  }

  public static String submitDPForExecution(Connection conn, ProcedureManager procMgr,
      ProcedureConfiguration dpConfig, String runAsUser)
  throws ValidationException, PAFException, Exception
  {
    String submissionGUID = null;
    String submissionName = dpConfig.getName();

    submissionGUID = procMgr.submitProcedure(runAsUser, dpConfig, submissionName);

    // Admins are granted access right after submitProcedure, so the grant needs a submission guid
    // that already exists.
    PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn, submissionGUID, submissionName);

    return submissionGUID;
  }

  /**
   * This method fetches the submission guid corresponding to request
   * @param conn
   * @param requestid the id of the request
   * @return submissionGuid
   * @throws Exception
   */
  public static String getSubmissionGuid(Connection conn, int requestid) throws Exception
  {
    String subGuid = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "select submission_guid from cfw_request_execution where request_id = ?";
    try
    {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, requestid);
      rs = ps.executeQuery();
      // If several rows match, the last one read wins; no row gives null.
      while (rs.next())
      {
        subGuid = rs.getString("submission_guid");
      }
    }
    catch (Exception exp)
    {
      logger.info("Error fetching submissionGuid", new Object[]
      {
        exp
      });
      throw exp;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return subGuid;
  }

  public static void setRequestStatusCallback(ExecutableType execType, String submissionGuid) throws Exception
  {
    // setting up a callback for Request Status Update
    logger.info("Submitting status callback for request with submissionGuid: " + submissionGuid);

    Connection conn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      
      // Only JOB executables use the job status callback; every other type, including null, gets
      // the deployment procedure callback.
      if(execType == ExecutableType.JOB)
      {
        PpcInternalJobManager.registerJobDPCallback(conn, submissionGuid, "CFW_XAAS_REQUEST.JOB_STATUS_CHANGE_UPDATE");
      }
      else
        PpcInternalJobManager.registerJobDPCallback(conn, submissionGuid, "CFW_XAAS_REQUEST.DP_STATUS_CHANGE_UPDATE");
    }
    catch (Exception exp)
    {
      logger.warning("Exception while registering request status callbacks.", exp);
      // The exception is rethrown after logging; submitRequestProcessingDP then wraps it, so a
      // callback failure fails the submission after the job is already submitted.
      throw exp;
    }
  }

  public static void updateReqApprovedData(CfwDpRequestProcessInput crReqData, Timestamp crTsInUtc, CfwDpRequestProcessInput delReqData, Timestamp delTsInUtc)
  throws Exception
  {
    String reqExeSql = "update cfw_request_execution set submission_guid = ? where request_id = ?";
    String reqActSql = "update cfw_request_action_data set scheduled = ? where request_id = ?";
    String reqSqlWithStatus = "update cfw_requests set begin_date = ?, status = ?,  last_modified_by=?, last_modified_date =  mgmt_global.SYSDATE_UTC() where request_id = ?";
    Connection conn = null;
    PreparedStatement stExec = null;
    PreparedStatement stReqAct = null;
    PreparedStatement stReqDtSt = null;
    String loginUsr = null;
    int crReqId = -1;
    int delReqId = -1;

    try
    {
      conn = CfwContext.getContext().getConnection();
      loginUsr = EMExecutionContext.getExecutionContext().getEMUser();

      crReqId = crReqData.getRequestId();
      if (null != delReqData)
        delReqId = delReqData.getRequestId();

      // Updating execution table with submission guid
      stExec = conn.prepareStatement(reqExeSql);
      // crReqData must already carry submission data, which means it was submitted before this
      // update.
      stExec.setString(1, crReqData.getSubmissionData().getSubmissionGuid());
      stExec.setInt(2, crReqId);
      stExec.addBatch();
      if (null != delReqData)
      {
        stExec.setString(1, delReqData.getSubmissionData().getSubmissionGuid());
        stExec.setInt(2, delReqId);
        stExec.addBatch();
      }
      stExec.executeBatch();
      logger.info("Request Approval: Updated Execution table with SubmissionGuid");

      // if modified date is present, that is there is change in schedule then need to change
      // the scheduled time in action data and the begin date and status in request table
      Timestamp ts = null;
      // A non-null create timestamp marks a schedule change; without one, only the statuses are
      // set to SCHEDULED.
      if (null != crTsInUtc)
      {
        ts = crReqData.getSchedule().getStartTime();
        // if the ts is null that is the schedule is immediate
        ts = null == ts ? new Timestamp(Calendar.getInstance(Locale.getDefault()).getTimeInMillis()) : ts;
        stReqAct = conn.prepareStatement(reqActSql);
        stReqAct.setTimestamp(1, ts);
        stReqAct.setInt(2, crReqId);
        stReqAct.addBatch();

        stReqDtSt = conn.prepareStatement(reqSqlWithStatus);
        stReqDtSt.setTimestamp(1, crTsInUtc);
        stReqDtSt.setString(2, RequestStatus.EXECUTING.name());
        stReqDtSt.setString(3, loginUsr);
        stReqDtSt.setInt(4, crReqId);
        stReqDtSt.addBatch();

        if (null != delReqData && null != delTsInUtc)
        {
          // Unlike the create path, a null start time here is written as null; it is not replaced
          // by the current time.
          ts = delReqData.getSchedule().getStartTime();

          stReqAct.setTimestamp(1, ts);
          stReqAct.setInt(2, delReqId);
          stReqAct.addBatch();

          stReqDtSt.setTimestamp(1, delTsInUtc);
          stReqDtSt.setString(2, RequestStatus.SCHEDULED.name());
          stReqDtSt.setString(3, loginUsr);
          stReqDtSt.setInt(4, delReqId);
          stReqDtSt.addBatch();
        }
        else if (null != delReqData && null == delTsInUtc)
        {
          // This status update runs on its own, before the two batches below are executed.
          updateRequestStatus(delReqId, RequestStatus.SCHEDULED);
        }

        // The action batch runs before the request batch, so if the second batch fails the first
        // has already been applied.
        stReqAct.executeBatch();

        stReqDtSt.executeBatch();
        logger.info("Request Approval: Updated Action and request status with modified begin date");
      }
      else
      {
        List<Integer> reqIds = new ArrayList<Integer>();
        reqIds.add(crReqId);
        if (null != delReqData)
          reqIds.add(delReqId);

        updateRequestStatus(reqIds, RequestStatus.SCHEDULED);
      }
    }
    catch (Exception exp)
    {
      logger.warning("Request Approval status update: Error while udpating Request tables for approval", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close(stReqAct);
      JDBCUtil.close(stReqDtSt);
      JDBCUtil.close(stExec);
    }
  }

}
