/*
 * Backs a dialog that schedules a data comparison job between a reference and a candidate
 * database. init stores the comparison and target details, then builds one credential-entry bean
 * per target. onOK saves the entered credentials and tests them. It then checks the reference user
 * name and its access to dbms_comparison, rejects a SYS candidate user, and submits the job
 * through scheduleDataCompareJob. The returned job id and execution id are written to the
 * comparison through two model operation bindings. When reference and candidate are the same
 * target, the candidate steps reuse the reference credential reference.
 */
package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.binding.OperationBinding;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.datacomparison.model.job.DataComparisonJob;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.LoginUtility;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.log4j.Category;

public class DataComparisonJobBean 
{
  public DataComparisonJobBean()
  {
  }
  
  /** Initialization method for all properties of this bean. 
   */
  public void init(oracle.jbo.domain.Number comparisonId, String comparisonName, 
                   String referenceDBName, String candidateDBName, String referenceDBType,
                   String candidateDBType, String referenceDBUser)
  {
    // Names and types are stored before initCreds runs, because createCredsBean reads them to bind
    // each bean to its target; calling initCreds first would pass the previous or null values.
    m_comparisonId = comparisonId;
    m_comparisonName = comparisonName;
    m_referenceDBName = referenceDBName;
    m_candidateDBName = candidateDBName;
    m_referenceDBType = referenceDBType;
    m_candidateDBType = candidateDBType;
    m_referenceDBUser = referenceDBUser;
    initCreds();
    // A new Schedule on each init, so a later dialog does not reuse the schedule chosen in an
    // earlier one.
    m_schedule = new Schedule();
  }
  
  private void initCreds()
  {
    // The prefixes R and C give newly saved reference and candidate credentials distinct name
    // prefixes.
    m_referenceCredsBean = createCredsBean("db_datacomparison_ref_dbcreds", "R", m_referenceDBName, m_referenceDBType);
    m_candidateCredsBean = createCredsBean("db_datacomparison_cand_dbcreds", "C", m_candidateDBName, m_candidateDBType);
  }
  
  /**
   * Builds an edit-mode credential bean limited to DBCreds for one target. Credential-set search
   * and named-credential search are each turned on only when the target has such associations. On
   * EMCredentialException the error is logged and shown, and the bean is returned as far as it was
   * set up: null if creation itself failed, otherwise partly configured.
   */
  private EMCredsSegmentBean createCredsBean(String instanceName, String newCredNamePrefix, String targetName, String targetType)
  {
    EMCredsSegmentBean credsBean = null;
    try
    {
      credsBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
      credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      credsBean.setStripeName("TARGETS");
      credsBean.setTitle("");
      credsBean.setInstruction(null);
      credsBean.setNewCredAllowed(true);
      /* Only DBCreds are supported */
      credsBean.setSupportedCredTypes(new String[]{"DBCreds"});
      credsBean.setAuthenticatingTargetType(targetType);
      
      credsBean.setAlwaysSaveNewCred(true);
      credsBean.setNewCredNamePrefix(newCredNamePrefix);
      
      credsBean.setTarget(targetName, targetType);
      credsBean.setSearchByCredSet(LoginUtility.hasAssociatedCredSets(targetName, targetType));
      credsBean.setSearchByCredName(LoginUtility.hasAssociatedNamedCreds(targetName, targetType));
      credsBean.applyInputSettings();
    }
    catch(EMCredentialException e)
    {
      s_log.error(e,e);
      CMUIUtils.showError(e.getLocalizedMessage());
    }
    
    return credsBean;
  }
  
  /**
   * True when the targets differ in name or type. For example, the same name and the same type on
   * both sides gives false, so onOK reuses the reference credential. Reference name and type must
   * be non-null, since equals is called on them.
   */
  public boolean getCandidateDBCredsRequired()
  {
    return !getReferenceDBName().equals(getCandidateDBName()) ||
           !getReferenceDBType().equals(getCandidateDBType());
  }
  
  public EMCredsSegmentBean getReferenceCredsBean()
  {
    return m_referenceCredsBean;
  }
  
  public EMCredsSegmentBean getCandidateCredsBean()
  {
    return m_candidateCredsBean;
  }
  
  public oracle.jbo.domain.Number getComparisonId()
  {
    return m_comparisonId;
  }

  public void setComparisonId(oracle.jbo.domain.Number id)
  {
    m_comparisonId = id;
  }

  public String getComparisonName()
  {
    return m_comparisonName;
  }

  public void setComparisonName(String name)
  {
    m_comparisonName = name;
  }
  
  public String getReferenceDBName()
  {
    return m_referenceDBName;
  }
  
  public void setReferenceDBName(String dbName)
  {
    m_referenceDBName = dbName;
  }
  
  public String getCandidateDBName()
  {
    return m_candidateDBName;
  }
  
  public void setCandidateDBName(String dbName)
  {
    m_candidateDBName = dbName;
  }
  
  public String getReferenceDBType()
  {
    return m_referenceDBType;
  }
  
  public void setReferenceDBType(String dbType)
  {
    m_referenceDBType = dbType;
  }
  
  public String getCandidateDBType()
  {
    return m_candidateDBType;
  }
  
  public void setCandidateDBType(String dbType)
  {
    m_candidateDBType = dbType;
  }
  
  public String getReferenceDBUser()
  {
    return m_referenceDBUser;
  }
  
  public void setReferenceDBUser(String user)
  {
    m_referenceDBUser = user;
  }
  
  public Schedule getSchedule()
  {
    return m_schedule;
  }
  
  /**
   * Runs the submit sequence in order: save credentials, test them, check the reference user name,
   * check the dbms_comparison privilege, reject a SYS candidate, submit the job, then record its
   * ids. The later checks read attributes of the saved credential references, so saving must come
   * first.
   */
  public void onOK(ActionEvent ae)
  {
    EMCredentialReference refCredsRef = CMUIUtils.saveCreds(getReferenceCredsBean(), "ERROR_REF_DB_CREDS");
    // When both sides are the same target, the reference credential reference doubles as the
    // candidate one and the candidate bean is not saved.
    EMCredentialReference candCredsRef = 
      getCandidateDBCredsRequired() ? CMUIUtils.saveCreds(getCandidateCredsBean(), "ERROR_CAND_DB_CREDS") : refCredsRef;
    
    /* Test reference credentials */
    if(!dbCredentialsValidated(getReferenceDBName(), getReferenceDBType(), refCredsRef))
    {
      // The ERR_INVALIDCRED text is loaded from the ChangeMgrCommonMsg bundle in the user's locale
      // and passed as the argument of ERROR_REF_DB_CREDS.
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), CMUIUtils.getLocale());
      String msgArg = rb.getString("ERR_INVALIDCRED");

      CMUIUtils.showError("ERROR_REF_DB_CREDS", msgArg);
    }
    
    /* Test candidate credentials */
    if(getCandidateDBCredsRequired() && !dbCredentialsValidated(getCandidateDBName(), getCandidateDBType(), candCredsRef))
    {
      // Same message as for the reference side, only reached when the candidate has its own
      // credentials.
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), CMUIUtils.getLocale());
      String msgArg = rb.getString("ERR_INVALIDCRED");

      CMUIUtils.showError("ERROR_CAND_DB_CREDS", msgArg);
    }
    
    //Make sure that the DBUserName is not changed.
    if (getReferenceDBUser()!=null && !getReferenceDBUser().isEmpty())
    {
      // Compares the saved DBUserName with the model's user, ignoring case; SCOTT and scott pass.
      // If the credential is null, refUser stays null, equalsIgnoreCase returns false and
      // ERROR_USER_CHANGED is shown.
      EMCredential refCred = null;
      String refUser = null;
      try 
      {
        refCred = refCredsRef.getCredential();
        if(refCred!=null)
          refUser = new String(refCred.getAttributeValue("DBUserName"));
        if (!getReferenceDBUser().equalsIgnoreCase(refUser))
        {
          CMUIUtils.showError("ERROR_USER_CHANGED",getReferenceDBUser());
        }
      }
      catch (EMCredentialException e)
      {
        s_log.error(e,e);
      }
    }
    
    //Make sure that the user has the privilege to run "dbms_comparison.drop_comparison()" with these creds
    OracleCallableStatement validateExecPrivStmt = null;
    EMCredential refCred = null;
    Connection repConn = null;
    Connection refConn = null;
    String refUsername = null;
    String refPassword = null;
    String refRole = null;
    try
    {
      // Opens a direct connection to the reference database with the saved user, password and
      // role, resolved through the repository connection.
      EMCredential referenceCred = refCredsRef.getCredential();
      refUsername = new String(referenceCred.getAttributeValue("DBUserName"));
      refPassword = new String(referenceCred.getAttributeValue("DBPassword"));
      refRole = new String(referenceCred.getAttributeValue("DBRole"));
      repConn = CMUIUtils.getRepConnection();
      refConn = DataComparisonJob.createTargetConnection(repConn, getReferenceDBType(), getReferenceDBName(),
                                                         refUsername, refPassword, refRole);
      validateExecPrivStmt = (OracleCallableStatement)refConn.prepareCall(s_ValidateExecuteDbmsComparisonSql);
      validateExecPrivStmt.executeUpdate();
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);
    }
    catch (SQLException e)
    {
      // PLS-00201 (identifier must be declared) is how Oracle reports that the block could not
      // resolve dbms_comparison, so it is shown as a missing execute privilege for that user. Any
      // other SQL error is only logged.
      if (e.getMessage()!=null && e.getMessage().indexOf("PLS-00201")!=-1)
      {
        CMUIUtils.showError("ERROR_NO_EXEC_DBMS_COMPARISON", refUsername);
      }
      else
        s_log.error(e,e);
    }
    finally
    {
      // repConn is closed here as well, so the job submission below has to open a new repository
      // connection.
      JDBCUtil.close(validateExecPrivStmt);
      JDBCUtil.close(refConn);
      JDBCUtil.close(repConn);
    }
    // Only a candidate with its own credentials is checked for SYS; the match ignores case, so sys
    // and Sys are caught too.
    if (getCandidateDBCredsRequired())
    {
      EMCredential candCred = null;
      String candUser = null;
      try 
      {
        candCred = candCredsRef.getCredential();
        if (candCred!=null)
          candUser = new String(candCred.getAttributeValue("DBUserName"));
         if (candUser!=null && "SYS".equalsIgnoreCase(candUser))
         {
           CMUIUtils.showError(CMUIUtils.getMessage("ERROR_USER_SYS"));
         }
      }
      catch (EMCredentialException e)
      {
          s_log.error(e,e);
      }
    }   
    
    Locale locale = CMUIUtils.getLocale();
    String[] retvals = null;
    try
    {
      // A fresh repository connection, because the earlier one was closed in the finally block
      // above.
      repConn = CMUIUtils.getRepConnection();
      retvals = scheduleDataCompareJob(repConn, locale, getReferenceDBName(), getCandidateDBName(), 
        getReferenceDBType(), getCandidateDBType(), refCredsRef, candCredsRef, 
        getSchedule(), getComparisonId(), getComparisonName(), CMUIUtils.getEMUser());
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
      CMUIUtils.showError("ERROR_SUBMITTING_COMPARISON_JOB", e.getLocalizedMessage());
    }
    catch(Throwable e)
    {
      // Any other failure, including the IllegalArgumentException from the parameter check, is
      // logged and reported under the same message key.
      s_log.error(e, e);
      CMUIUtils.showError("ERROR_SUBMITTING_COMPARISON_JOB", e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    
    String jobId = null;
    String jobExecId = null;
    String jobName = null;
    // retvals holds job id, execution id and job name in that order; if submission failed it stays
    // null and all three stay null.
    if(retvals != null && retvals.length >= 3)
    {
      jobId = retvals[0];
      jobExecId = retvals[1];
      jobName = retvals[2];
    }
    
    /* Success - tell the user */
    String summaryMsg = CMUIUtils.getMessage("SUBMIT_JOB_SUCC");
    String detailMsg = CMUIUtils.getMessage("SUBMIT_JOB_SUCC_DETAIL");
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMsg, detailMsg, true, "emT:inlineMsgParentLayout");
    
    /* Associate the jobId with the comparison */
    OperationBinding ob = CMUIUtils.getBindingContainer().getOperationBinding("setDataComparisonJobId");
    // The parameter map is filled before execute: the comparison id is wrapped in a new Number and
    // the job id in a Raw built from its string.
    Map params = ob.getParamsMap();
    try
    {
      params.put("comparisonId", new oracle.jbo.domain.Number(getComparisonId()));
      params.put("jobId", new Raw(jobId));
    }
    catch(SQLException e)
    {
      s_log.error(e,e);
    }
    ob.execute();
    
    /* Associate the jobExecId with the comparison */
    ob = CMUIUtils.getBindingContainer().getOperationBinding("setDataComparisonJobExecutionId");
    // Same pattern for the execution id, through a second binding whose parameter is
    // jobExecutionId.
    params = ob.getParamsMap();
    try
    {
      params.put("comparisonId", new oracle.jbo.domain.Number(getComparisonId()));
      params.put("jobExecutionId", new Raw(jobExecId));
    }
    catch(SQLException e)
    {
      s_log.error(e,e);
    }
    ob.execute();
  }
  
  /** Tests a connection to a DB using the supplied credentials
   * @param targetName 
   * @param targetType 
   * @param credRef 
   */
  public static boolean dbCredentialsValidated(String targetName, String targetType, EMCredentialReference credRef)
  {
    try
    {
      // Exit code 0 from the JDBC test means valid. Any other exit code, or an
      // EMCredentialException while reading the credential, yields false, so callers get no reason
      // for the failure.
      EMCredential cred = credRef.getCredential();
     
      TestDBCredentialHandler testDBCredential = new TestDBCredentialHandler();
      EMTestResult validationResult = testDBCredential.validateUsingJDBC(targetName, targetType, cred);  
      
      int exitCode = validationResult.getExitCode();
      if (0 != exitCode)
        return false;

      return true;
    }
    catch (EMCredentialException e)
    {
      /* Failed creds */
      return false;
    }
  }
  
  /**
   * Builds and submits a DataComparison job with both targets and their credentials, stored under
   * referenceDBCred and candidateDBCred. It also sets the schedule and the variables jobName,
   * jobOwner, comparisonId, plus locale when set, then commits on repConn. comparisonName must be
   * non-null too, since it is dereferenced.
   */
  public String[] scheduleDataCompareJob(Connection repConn, Locale locale,
    String referenceTargetName, String candidateTargetName, 
    String referenceTargetType, String candidateTargetType,
    EMCredentialReference referenceCredRef, EMCredentialReference candidateCredRef,
    Schedule schedule, oracle.jbo.domain.Number comparisonId, 
    String comparisonName, String jobOwner) throws IllegalArgumentException, SQLException,
                                        Throwable
  {
    if(repConn == null || referenceTargetName == null || candidateTargetName == null || comparisonId == null)
      throw new IllegalArgumentException("One or more invalid params: referenceTargetName=" + referenceTargetName + 
        ", candidateTargetName=" + candidateTargetName + ", comparisonId=" + comparisonId);
      
    String jobName = "";
    Job job = null;
    try
    {
      String nextSeq = "";
      nextSeq = JobUtil.getNextJobSequence(repConn);

      // Example: name "sales check" with sequence 17 gives DATA_COMPARISON_SALES_CHECK_17. Only
      // spaces are replaced, and upper-casing uses the given locale.
      jobName = "DATA_COMPARISON_" + comparisonName.replace(' ', '_').toUpperCase(locale) + "_" + nextSeq;
      String jobType = "DataComparison";
      String jobDesc = CMUIUtils.getMessage("DATA_COMPARISON");

      job = Job.createForNew(jobName, jobType, jobDesc);
      
      /* Add the reference target */
      JobTarget referenceTarget = new JobTarget(referenceTargetName, referenceTargetType);
       
      job.addTarget(referenceTarget);
      
      /* Add the candidate target */
      JobTarget candidateTarget = new JobTarget(candidateTargetName, candidateTargetType);
      job.addTarget(candidateTarget);
      
      /* Add the target credentials */
      job.addJobCredential(referenceTarget, "referenceDBCred", referenceCredRef);
      job.addJobCredential(candidateTarget, "candidateDBCred", candidateCredRef);
      
      job.setSchedule(schedule);  
      
      /* Add params for the scheduling step */
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("jobName", jobName));
      variables.add(new JobVariable("jobOwner", jobOwner));
      variables.add(new JobVariable("comparisonId", comparisonId.toString()));
      
      if(locale != null)
        variables.add(new JobVariable("locale", locale.toString()));
      
      job.addVariables(variables);
      
      // Submit the job.                                                                                              
      JobManager.instance().submitJob(repConn, job);  
      
      // Committed here, so the job is stored in the repository before onOK records its ids.
      repConn.commit();
    }
    catch(SQLException e)
    {
      // Failures are logged and rethrown so onOK can show them; no array is returned in that case.
      s_log.error(e,e);
      throw e;
    }
    catch(Throwable t)
    {
      s_log.error(t,t);
      throw t;
    }
    
    return new String[]{job.getJobId(), job.getExecutionId(), jobName};
  }
  
  /* Db objects */
  private oracle.jbo.domain.Number m_comparisonId;
  private String m_comparisonName;
  private String m_referenceDBName;
  private String m_candidateDBName;
  private String m_referenceDBType;
  private String m_candidateDBType;
  
  /* The user defined on the model to use as the DBUserName, not the value user could have edited in the credential */
  private String m_referenceDBUser;
  
  /* Creds objects */
  private EMCredsSegmentBean m_referenceCredsBean;
  private EMCredsSegmentBean m_candidateCredsBean;
   
  /* Misc */
  private Schedule m_schedule;
  
  private static Category s_log = Category.getInstance(DataComparisonJobBean.class);
  /**
   * The dbms_comparison call never runs because 1 = 0 is false. Compiling the block still makes
   * the database resolve dbms_comparison for the connected user, so missing access fails with
   * PLS-00201 without dropping anything.
   */
  private final static String s_ValidateExecuteDbmsComparisonSql = 
    "BEGIN \n" +
    "IF (1 = 0) THEN \n" +
           " dbms_comparison.drop_comparison('MGMT$CM'); \n" +
    "END IF; \n" +
    "END;";
}
