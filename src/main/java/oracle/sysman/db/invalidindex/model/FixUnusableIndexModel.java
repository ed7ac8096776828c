/*
 * Repairs unusable indexes and index partitions by submitting a SQLScript job through JobManager,
 * which runs a generated PL/SQL block of ALTER INDEX ... REBUILD statements on the target. fixit
 * first gets host credentials from the segment bean and database credentials from the target
 * connection, saving either one if it is new. It then builds the script with newline breaks,
 * submits the job with the schedule, and writes the script into the job's large parameter.
 * getSqlCommand renders the same script with <br> breaks for display. The rebuild options come
 * from the base class flags plus the online and statistics flags kept here.
 */
package oracle.sysman.db.invalidindex.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sql.CLOB;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FixUnusableIndexModel extends FixInvalidIndexBaseModel
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(FixUnusableIndexModel.class);

  /**
   * Arguments passed to SQLPlus Job
   */
  public static final String SQLPLUS_ARGS = "sqlplus_args";

  /**
   * SQL Script
   */
  public static final String LARGE_SQL_SCRIPT = "large_sql_script";

  /**
   * Adds ONLINE to each rebuild statement when true.
   */
  private boolean operateOnline;

  /**
   * Adds COMPUTE STATISTICS to each rebuild statement when true.
   */
  private boolean gatherOptimizerStats;

  /**
   * fixit reads this field directly, so it must be set, or created through
   * getHostCredsSegmentBean, before fixit runs.
   */
  private EMCredsSegmentBean hostCredsSegmentBean;

  private String jobName;

  private String jobDescription;

  /**
   * Fix the unusable global and local index partitions
   */
  public FixInvalidIndexResult fixit() throws Exception
  {
    FixInvalidIndexResult results = null;
    EMCredentialReference hostCredRef = hostCredsSegmentBean.getCredentialReference();

    EMCredentialReference dbCredsReference = getDbCredentialReference(getTargetName(), getTargetType());

    // Both checks run, and a new host credential is saved, even when there are no indexes to fix.
    if (hostCredRef == null || dbCredsReference == null)
    {
      throw new Exception("Please provide valid Host and Database credentials.");
    }

    // A reference without a guid is a credential that was entered but not yet stored. It is saved,
    // and the bean is rebound to it.
    if (hostCredRef.getReferenceGuid() == null)
      saveCredentialReference(hostCredRef, hostCredsSegmentBean);

    //Rebuild indexes only if indexesToFix is not empty
    if (this.indexesToFix != null && !this.indexesToFix.isEmpty())
    {

      // Built with newline breaks because this script is executed, not displayed.
      String sqlScript = getSqlCommand(false);
      
      String jobName = getJobName();

      //create the job
      Job newJob = Job.createForNew(jobName, "SQLScript", getJobDescription());

      // create list of variables needed for the job
      ArrayList<Variable> paramsList = new ArrayList<Variable>();

      // sqlplus_args gets -s, while large_sql_script is declared with no value here and is filled
      // after submission.
      paramsList.add(new Parameter(SQLPLUS_ARGS, "-s"));
      paramsList.add(new Parameter(LARGE_SQL_SCRIPT));

      // add the parameter list to the job
      newJob.addVariables(paramsList);

      Target jobTarget = new Target(getTargetName(), getTargetType());
      newJob.addTarget(jobTarget);

      CredentialData credsMap = new CredentialData();

      credsMap.addCredential(jobTarget, "defaultHostCred", hostCredRef);
      credsMap.addCredential(jobTarget, "defaultDBCred", dbCredsReference);

      newJob.addJobCredentials(credsMap);

      newJob.setSchedule(getSchedule());

      // The job must be submitted before its id and execution id exist, and both are needed to
      // fetch the CLOB that receives the script.
      JobManager.instance().submitJob(getConnection(), newJob);
      String jobId = newJob.getJobId();
      String jobExecId = newJob.getExecutionId();
      // the script is written into the job's large parameter after submission
      CLOB largeParam = JobManager.instance().getLargeParameter(getConnection(), jobId, jobExecId, LARGE_SQL_SCRIPT);
      // Writes the whole script starting at CLOB position 1, the first character.
      largeParam.putString(1, sqlScript);

      results = new FixInvalidIndexResult();
      results.setTypeOfJob("EM_JOB");
      results.setJobId(jobId);
      results.setJobExecutionId(jobExecId);
      results.setJobName(jobName);
      
    }
    // Null when indexesToFix is null or empty, since no job is created.
    return results;
  }

  /**
   * Set if operation is online
   * @param operateOnline
   */
  public void setOperateOnline(boolean operateOnline)
  {
    this.operateOnline = operateOnline;
  }

  /**
   * Return if operation is online
   * @return operateOnline
   */
  public boolean isOperateOnline()
  {
    return operateOnline;
  }

  /**
   * Set if optimizer stats is gathered
   * @param gatherOptimizerStats
   */
  public void setGatherOptimizerStats(boolean gatherOptimizerStats)
  {
    this.gatherOptimizerStats = gatherOptimizerStats;
  }

  /**
   * Return if optimizer stats is gathered
   * @return gatherOptimizerStats
   */
  public boolean isGatherOptimizerStats()
  {
    return gatherOptimizerStats;
  }

  public void setHostCredsSegmentBean(EMCredsSegmentBean hostCredsSegmentBean)
  {
    this.hostCredsSegmentBean = hostCredsSegmentBean;
  }

  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    if (hostCredsSegmentBean == null)
    {
      try
      {
        // The bean is built only on the first call. If any step throws, the error is logged at
        // debug level and the bean keeps whatever state it reached, or stays null if creation
        // itself failed.
        hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("IdxHostCredsBean");
        hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        hostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        hostCredsSegmentBean.setStripeName("TARGETS");
        hostCredsSegmentBean.setTitle("");
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.storagehome.model.DbStoragehomeModelMsg",
            NLSUtil.getClientLocale());
        hostCredsSegmentBean.setInstruction(rb.getString("USUSABLEINDEX_HOST_CREDS_INSTRUCTION"));
        hostCredsSegmentBean.setNewCredAllowed(true);
        hostCredsSegmentBean.setShowSaveDetails(true);
        hostCredsSegmentBean.setAlwaysSaveNewCred(true);
        hostCredsSegmentBean.setShowTestButton(true);

        hostCredsSegmentBean.setTarget(getTargetName(), getTargetType());
        hostCredsSegmentBean.setAuthenticatingTargetType("host");
        hostCredsSegmentBean.applyInputSettings();
      }
      catch (Exception e)
      {
        s_log.debug("Exception in setting up host creds bean", e);
      }
    }
    return hostCredsSegmentBean;
  }

  private EMCredentialReference getDbCredentialReference(String targetName, String targetType) throws Exception
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
    EMConnection emConn = (EMConnection)targetConn.getConnection();
    // The target connection object must also be a DBMetaConnection, which carries the database
    // credential reference.
    DBMetaConnection metaConn = (DBMetaConnection)targetConn;
    EMCredentialReference credRef = metaConn.getCredentialReference();

    // a reference without a guid is a new credential that has to be saved first
    if (credRef != null
        && (credRef.getReferenceGuid() == null || credRef.getReferenceGuid().equals("")))
    {
      // New references are cast to EMCredentialReferenceForNewCred so they can be named before
      // saving; target db+1 gives a name like DBIDXNC_db_1_ followed by the current milliseconds.
      EMCredentialInfo lCredInfo = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo();
      if (lCredInfo != null)
      {
        String lStrippedTargetName = targetName.replaceAll("[+]", "_");
        lCredInfo.setCredName("DBIDXNC_" + lStrippedTargetName + "_" + System.currentTimeMillis());
      }
      // No bean is passed, so only the credential service is updated.
      saveCredentialReference(credRef, null);
    }

    return credRef;
  }

  private void saveCredentialReference(EMCredentialReference pRef, EMCredsSegmentBean pBean)
      throws Exception
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = getConnection();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // Saves through the credential service on the connection returned by getConnection. Afterwards
    // the bean, when one is given, is rebound to the saved reference in edit mode and its settings
    // are reapplied.
    cs.saveCredentialReference(conn, pRef);
    if (pBean != null)
    {
      pBean.setCredentialReference(pRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      pBean.applyInputSettings();
    }
  }

  /**
   * @param jobName the jobName to set
   */
  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  /**
   * @return the jobName
   */
  public String getJobName()
  {
    // Each call builds a new name from the target name and current milliseconds and overwrites the
    // field, so a value from setJobName never survives. fixit calls this once and reuses the
    // result.
    jobName = "REBUILD_INDEXES_" + getTargetName() + "_" + System.currentTimeMillis();
    return jobName;
  }

  /**
   * @param jobDescription the jobDescription to set
   */
  public void setJobDescription(String jobDescription)
  {
    this.jobDescription = jobDescription;
  }

  /**
   * @return the jobDescription
   */
  public String getJobDescription()
  {
    return jobDescription;
  }
  
  /**
   * This function builds SQL Query to rebuild the indexes
   * @return
   */
  public String getSqlCommand()
  {
	  return getSqlCommand(true);
  }
  
  /**
   * Generates the SQL to be run, given br tags or newline as delimiter.
   * @param addHtmlLinebreaks if enabled, append "<br>" as the linebreak.
   * @return
   */
  private String getSqlCommand(boolean addHtmlLinebreaks)
  {
    // HTML <br> is used for display; a newline padded with spaces is used for the executed script.
    String LINE_BREAK = addHtmlLinebreaks ? "<br>" : " \n ";
    StringBuffer sb = new StringBuffer();
    sb.append("BEGIN ");
    sb.append(LINE_BREAK);
    for (IndexModel idx : indexesToFix)
    {
      // Names pass through BeanUtils.prepForSQL before being placed inside the quoted EXECUTE
      // IMMEDIATE string.
      String schemaName = BeanUtils.prepForSQL(idx.getSchemaName());
      String idxName = BeanUtils.prepForSQL(idx.getIndexName());

      sb.append("EXECUTE IMMEDIATE 'ALTER INDEX ");
      sb.append(schemaName);
      sb.append(".");
      sb.append(idxName);
      sb.append(" REBUILD ");
      // The type text picks the clause case-insensitively; any other type, such as Index, rebuilds
      // the whole index.
      if ("Index Partition".equalsIgnoreCase(idx.getType()))
      {
        sb.append(" PARTITION ");
        sb.append(BeanUtils.prepForSQL(idx.getPartitionName()));
        sb.append(" ");
      }
      else if ("Index Subpartition".equalsIgnoreCase(idx.getType()))
      {
        sb.append(" SUBPARTITION ");
        sb.append(BeanUtils.prepForSQL(idx.getSubpartitionName()));
        sb.append(" ");
      }

      if (isOperateInParallel())
      {
        sb.append("PARALLEL");
        // A count is appended only when useValueNumOfThreads is set and the stored count is
        // non-blank; otherwise PARALLEL is written with no degree.
        if (isUseValueNumOfThreads())
        {
          String numOfParallelThreads = getNumberOfParallelThreads();
          if (numOfParallelThreads != null && ! (numOfParallelThreads.trim().isEmpty())){
           sb.append(" ");
           sb.append(getNumberOfParallelThreads());
          }
        }
      }
      else
      {
        sb.append("NOPARALLEL");
      }
      if (operateOnline)
        sb.append(" ONLINE");
      if (isGatherOptimizerStats())
        sb.append(" COMPUTE STATISTICS");

      sb.append("'; ");
      sb.append(LINE_BREAK);
    }
    sb.append(" END; ");
    sb.append(LINE_BREAK);
    // The trailing slash after END; is the SQL*Plus line that runs the PL/SQL block.
    sb.append(" / ");
    return sb.toString();
  }
}
