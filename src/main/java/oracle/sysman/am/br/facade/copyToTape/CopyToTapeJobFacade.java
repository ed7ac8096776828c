/*
 * Builds the display beans for copy-to-tape (SBT) jobs and their tasks on a Recovery Appliance
 * target. Rows come from CopyToTapeJobDAO over the session's target connection, and each database
 * unique name is then matched to an EM target through a repository connection. Job and library
 * states are turned into image paths from m_imageMap and tooltip text from m_tipMap. getSbtJobs
 * also asks AmBrUtil for the copy-to-tape deployment procedure's executions, picks one through
 * getEMStatusForCopyToTapeDP and turns its guid into a URL with getDPUrl. Checked failures are
 * logged and rethrown as JboException, and the repository data source is released in each method's
 * finally block.
 */
package oracle.sysman.am.br.facade.copyToTape;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.CopyToTapeJobEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.CopyToTapeTaskEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Facade for get copy to tape job and task information 
 *
 */
public class CopyToTapeJobFacade
{
  //priority
  public static final String SBT_PRIORITY_LOW = "Low";
  public static final String SBT_PRIORITY_MEDIUM = "Medium";
  public static final String SBT_PRIORITY_HIGH = "High";
  public static final String SBT_PRIORITY_CRITICAL = "Critical";


  //jobs and task states
  public static final String LIBRARY_PAUSE_STATE = "PAUSE";
  /**
   * Library states are compared with job.getLibraryStatus(); any value other than PAUSE or ERROR,
   * including null, is shown with the ready image and tooltip.
   */
  public static final String LIBRARY_READY_STATE = "READY";
  public static final String LIBRARY_ERROR_STATE = "ERROR";

  public static final String SBT_TASK_RUNNING_STATE = "RUNNING";
  public static final String SBT_TASK_EXECUTABLE_STATE = "EXECUTABLE";
  public static final String SBT_TASK_COMPLETE_STATE = "COMPLETED";
  public static final String SBT_TASK_RETRYING_STATE = "RETRYING";

  // job status labels
  public static final String TASK_PAUSE = "PAUSE";
  /**
   * The TASK_* labels are lookup keys shared by m_imageMap and m_tipMap; TASK_READY and TASK_NONE
   * have an image but no tooltip entry, so m_tipMap.get returns null for them.
   */
  public static final String TASK_READY = "READY";
  public static final String TASK_ERROR = "ERROR";

  public static final String TASK_OK = "OK";
  public static final String TASK_PENDING = "PENDING";
  public static final String TASK_NONE = "NONE";

  // DP status label
  public static final String EM_JOB_SCHEDULED = "EMSCHEDULED";
  /**
   * These are the status strings getEMStatusForCopyToTapeDP returns, used as keys into both maps;
   * EM_JOB_EXECUTING has an image but no tooltip, so an executing deployment procedure gets a null
   * tip.
   */
  public static final String EM_JOB_ERROR = "EMERROR";
  public static final String EM_JOB_EXECUTING = "EMEXECUTING";
  public static final String EM_JOB_COMPLETED = "EMCOMPLETED";

  /**
   * Tooltip keys only: library state images reuse the TASK_PAUSE, TASK_ERROR and TASK_READY image
   * entries.
   */
  public static final String LIBRARY_STATUS_PAUSE = "LIBRARY_STATUS_PAUSE";
  public static final String LIBRARY_STATUS_ERROR = "LIBRARY_STATUS_ERROR";
  public static final String LIBRARY_STATUS_READY = "LIBRARY_STATUS_READY";
  
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  /**
   * Reached only through its accessors; getSbtJobs stores each job's deployment procedure URL on
   * the job bean, not here.
   */
  private String m_dpExecGuid;

  /**
   * Resolved per instance with the client locale; it must stay declared before m_tipMap, because
   * instance initializers run in textual order and m_tipMap reads it while the object is
   * constructed.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle( "oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale() );
  private Logger m_logger =  Logger.getLogger("oracle.sysman.am.br.facade.copyToTape.CopyToTapeJobFacade");

  // images for job/task status
  private static final HashMap<String, String> m_imageMap = new HashMap<String, String>() {
      {
        // Static and shared by all instances; several keys share an image, e.g. both error keys
        // use the error icon and scheduled and executing both use the blue checkmark.
        put(TASK_PAUSE, "/images/pause_ena.png");
        put(TASK_READY, "/images/online_status.png");
        put(TASK_OK,    "/images/checkmark.png");
        put(TASK_PENDING,"/images/pending_16.png");
        put(TASK_ERROR,  "/images/error_status.png");
        put(EM_JOB_SCHEDULED, "/images/bluecheckmark_ena.png");
        put(EM_JOB_COMPLETED, "/images/checkmark.png");
        put(EM_JOB_EXECUTING, "/images/bluecheckmark_ena.png");
        put(EM_JOB_ERROR, "/images/error_status.png");
        // image for task has no error
        put(TASK_NONE, "/images/blank_16.png");
      }
  };

  // tooltip messages for job/task status
  private final HashMap<String, String> m_tipMap = new HashMap<String, String>() {
      {
        // Filled per instance from the bundle, so a missing key makes getString throw
        // MissingResourceException while the facade is constructed; EM_JOB_COMPLETED reuses the
        // TASK_OK text.
        put(TASK_PAUSE, m_resourceBundle.getString("COPY_TO_TAPE_TASK_RUN_PAUSED"));
        put(TASK_OK,  m_resourceBundle.getString("COPY_TO_TAPE_TASK_RUN_OK"));
        put(TASK_PENDING,  m_resourceBundle.getString("COPY_TO_TAPE_TASK_NOT_RUN"));
        put(TASK_ERROR,  m_resourceBundle.getString("COPY_TO_TAPE_TASK_RUN_ERROR"));
        put(EM_JOB_SCHEDULED, m_resourceBundle.getString("COPY_TO_TAPE_DP_SCHEDULED"));
        put(EM_JOB_COMPLETED, m_resourceBundle.getString("COPY_TO_TAPE_TASK_RUN_OK"));
        put(EM_JOB_ERROR, m_resourceBundle.getString("COPY_TO_TAPE_DP_ERROR"));
        put(LIBRARY_STATUS_PAUSE, m_resourceBundle.getString("PAUSED"));
        put(LIBRARY_STATUS_ERROR, m_resourceBundle.getString("PAUSED_ERROR"));
        put(LIBRARY_STATUS_READY, m_resourceBundle.getString("READY"));
      }
  };

  // Cached job list, reused for a limited number of subsequent calls
  private List<CopyToTapeJobBean> m_jobs = null;
  /**
   * getSbtJobs serves the cached list while this is above zero, decrementing it each time, and
   * nothing resets it: after the first fetch the next two calls reuse m_jobs, and from the fourth
   * call on every call queries again.
   */
  private int m_constructor_count = 2;

  /**
   * This method calls DAO methods to get a list of SBT jobs from the target and
   * resolves the EM target and deployment procedure status of each job
   *
   * @return List of Jobs
   */
  public List<CopyToTapeJobBean> getSbtJobs()
  {
    // A successful fetch has to come first to fill m_jobs; until then every call goes to the DAO.
    if((m_jobs != null) && (m_constructor_count > 0)) {
      m_constructor_count--;
      return  m_jobs;
    }

    // Taken from the session and not released in this method; only the repository data source is
    // released in finally.
    Connection targetConnection = SessionConnectionInfoUtils.getTargetDbConnection();
    Connection repoConnection = null;
    EmDataSource repoDataSource = null;
    List<CopyToTapeJobBean> jobs = new ArrayList<CopyToTapeJobBean>();

    try
    {
      if(targetConnection == null)
      {
        throw new DAOException(m_resourceBundle.getString( "CONNECTION_INFO_UNAVAILABLE") );
      }

      CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
      // Jobs are queried for the session's target name with the target type fixed to
      // "oracle_dblra".
      List<CopyToTapeJobEntityBean> daoJobs = dao.getSbtJobs(targetConnection,
                                                             SessionConnectionInfoUtils.getTargetName(),
                                                             "oracle_dblra");
      // Read from the same DAO instance right after getSbtJobs; the repository is opened only when
      // this array is non-empty, otherwise targetInfos stays null and no job gets a target link.
      Object[] dbUniqueNameList = dao.getDBUniqueNameList();
      Map<String,EmTargetEntityRow> targetInfos = null;
      if (dbUniqueNameList != null && dbUniqueNameList.length > 0)
      {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        repoConnection = repoDataSource.getConnection();
        TargetDAO targetDao = new TargetDAO();
        // One batched lookup for all names; below it is read with each unique name lowercased
        // under Locale.US, so a job only gets its target when the map's keys match that lowercase
        // form.
        targetInfos = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConnection, dbUniqueNameList);
      }

      if(daoJobs != null)
      {
        for(CopyToTapeJobEntityBean job: daoJobs)
        {
          CopyToTapeJobBean beanJob = new CopyToTapeJobBean();
          
          beanJob.setTemplateName(job.getSbtJobName());
          beanJob.setFullTemplateName(job.getFullTemplateName());
          beanJob.setProtectionPolicyName(job.getProtectionPolicyName());
          beanJob.setAttributeSetName(job.getAttributeSetName());
          beanJob.setLibraryName(job.getLibraryName());
          beanJob.setLibraryType(job.getLibraryType());
          beanJob.setBackupType(job.getBackupType());
            String dbName = job.getDbUniqueName();
            
          beanJob.setDbUniqueName(dbName);
            // Null or empty unique names, or a skipped repository lookup, leave the target name,
            // type and URL unset.
            if (dbName != null && !dbName.isEmpty() && targetInfos != null)
            {
              EmTargetEntityRow targetInfo = targetInfos.get(dbName.toLowerCase(Locale.US));
              if (targetInfo != null)
              {
                beanJob.setDbTargetName(targetInfo.getTargetName());
                beanJob.setDbTargetType(targetInfo.getTargetType());
                beanJob.setDbTargetUrl(AmBrUtil.getTargetUrl(beanJob.getDbTargetName(), beanJob.getDbTargetType()));
              }
            }

          beanJob.setPriority(job.getPriority());
            beanJob.setFromTag(job.getFromTag());

          //run task count 
          if(job.getRunTaskCount() > 0)
          {
            // Each count is copied only when positive; zero leaves the bean's default value.
            beanJob.setRunTaskCount(job.getRunTaskCount());
          }
          
          //execute task count
          if(job.getExeTaskCount() > 0)
          {
            beanJob.setExeTaskCount(job.getExeTaskCount());
          }
          
          //completed task count
          if(job.getCompletedTaskCount() > 0)
          {
            beanJob.setCompletedTaskCount(job.getCompletedTaskCount());
          }

          //backup GB
          double bytes = (job.getBytes()/1073741824.0)*1000.0; 
          // bytes holds GiB times 1000, so rounding and dividing by 1000 keeps three decimals:
          // 123456789 bytes gives 114.978, rounded to 115, shown as "0.115"; zero bytes leaves
          // Bytes unset.
          if(bytes > 0)
          {
            double gb = Math.round(bytes)/1000.0;
            
            beanJob.setBytes(String.valueOf(gb));
          }
      
          // A null window is shown as an empty string rather than "null".
          if(job.getWindow() != null)
          {
            beanJob.setWindow(job.getWindow().toString());
          }
          else
          {
            beanJob.setWindow("");
          }
          
          // String.valueOf formats the copy count as plain digits.
          beanJob.setCopies(String.valueOf(job.getCopies()));
          beanJob.setLastCopyTime(job.getLastCopyTime());

          String errorText = job.getErrorText();
          beanJob.setErrorText(errorText);
          beanJob.setErrorLastSeen(job.getErrorTimestamp());

          beanJob.setCompressionAlgorithm(job.getCompressionAlgorithm());
          beanJob.setEncryptionAlgorithm(job.getEncryptionAlgorithm());

          // Calling equals on the constant lets a null library status fall to the ready branch
          // instead of throwing.
          if(LIBRARY_PAUSE_STATE.equals(job.getLibraryStatus())) {
            beanJob.setLibraryStatus(m_imageMap.get(TASK_PAUSE));
	      beanJob.setLibraryStatusDesc(m_tipMap.get(LIBRARY_STATUS_PAUSE));
          }
          else if(LIBRARY_ERROR_STATE.equals(job.getLibraryStatus())) {
            beanJob.setLibraryStatus(m_imageMap.get(TASK_ERROR));
	      beanJob.setLibraryStatusDesc(m_tipMap.get(LIBRARY_STATUS_ERROR));
	    } 
	    else {
            beanJob.setLibraryStatus(m_imageMap.get(TASK_READY));
	      beanJob.setLibraryStatusDesc(m_tipMap.get(LIBRARY_STATUS_READY));

          }

          // Order matters: with no run, executable or completed tasks the job is pending even if
          // error text exists; otherwise error text wins; then a job whose tasks are only
          // executable (e.g. run 0, exe 3, completed 0) is pending; anything else, e.g. completed
          // 2, is OK.
          if((job.getRunTaskCount() == 0) && (job.getExeTaskCount() == 0) && (job.getCompletedTaskCount() == 0)) {
            beanJob.setStatusDesc(m_tipMap.get(TASK_PENDING));
            beanJob.setStatus(m_imageMap.get(TASK_PENDING));
          }
          else if((errorText != null) && (!errorText.isEmpty())) {
            beanJob.setStatusDesc(m_tipMap.get(TASK_ERROR));
            beanJob.setStatus(m_imageMap.get(TASK_ERROR));
          }
          else if((job.getRunTaskCount() == 0) && (job.getCompletedTaskCount() == 0)) {
            beanJob.setStatusDesc(m_tipMap.get(TASK_PENDING));
            beanJob.setStatus(m_imageMap.get(TASK_PENDING));
          }
          else {
            beanJob.setStatusDesc(m_tipMap.get(TASK_OK));
            beanJob.setStatus(m_imageMap.get(TASK_OK));
          }

          // handle EM status for copy to tape DP job info
          StringBuffer execGuid = new StringBuffer();
          // execGuid is an out-parameter: the helper fills it with the chosen execution guid, and
          // a null status means the deployment procedure has no execution in the requested states.
          String emJobStatus = getEMStatusForCopyToTapeDP(job.getSbtJobName(), execGuid); 
          beanJob.setEmJobStatus(emJobStatus);
          // Without a status the EM column gets an empty string, not a null image.
          beanJob.setEmScheduled((emJobStatus != null)&&(!emJobStatus.isEmpty())?m_imageMap.get(emJobStatus):"");
          // Tooltip and URL are set only when an execution guid was picked; the "/em" prefix is
          // stripped from the URL by getDPUrl.
          if(execGuid.length() > 0) {
            beanJob.setEmScheduledTip(m_tipMap.get(emJobStatus));
            beanJob.setDpExecGuid(getDPUrl(execGuid.toString()));
          }

          jobs.add(beanJob);
        }
      }
    }
    catch(java.sql.SQLException e)
    {
      // Each checked exception is logged with its stack and rethrown as a JboException carrying a
      // single-line message for the UI layer.
      m_logger.severe(e.toString(),e);
      String msg=AmBrUtil.getSingleLineExceptionMessage(e);
      throw new JboException(msg);
    }
    catch(PAFException e) 
    { 
      m_logger.severe(e.toString(), e);
      String msg=AmBrUtil.getSingleLineExceptionMessage(e);
      throw new JboException(msg);
    }
    catch(DAOException e)
    {
      m_logger.severe(e.toString(),e);
      String msg=AmBrUtil.getSingleLineExceptionMessage(e);
      throw new JboException(msg);
    }
    finally
    {
      // A failure to release the connection is logged at finest and swallowed, so it cannot
      // replace an exception already leaving the try block.
      try
      {
        if (repoDataSource != null)
        {
          repoDataSource.releaseConnection();
        }
      }
      catch (DAOException ei)
      {
        m_logger.finest("Benign exception in finally clause: ", ei);
      }
    }

    // Only reached on success, so a failed fetch keeps the previous m_jobs and does not touch the
    // counter.
    m_jobs = jobs;
    
    return jobs;
  }

  /**
   * This method calls DAO methods to get a list of job tasks in the similar way of
   * getSbtJobs.  
   * 
   * @param jobName job name
   * @param taskStatus task status
   * @return List of tasks
   */
  public List<CopyToTapeTaskBean> getSbtTasks(String jobName, String taskStatus)
  {
    // Unlike getSbtJobs, this opens a repository connection whenever the target connection exists,
    // and target details are looked up once per database unique name instead of in one batch.
    Connection targetConnection = SessionConnectionInfoUtils.getTargetDbConnection();
    
    Connection repoConnection = null;
    EmDataSource repoDataSource = null;

    List<CopyToTapeTaskBean> tasks = new ArrayList<CopyToTapeTaskBean>();

    try
    {
      if(targetConnection == null)
      {
        throw new DAOException(m_resourceBundle.getString( "CONNECTION_INFO_UNAVAILABLE") );
      }

      repoDataSource = EmDataSourceFactory.createRepoDataSource();
      repoConnection = repoDataSource.getConnection();
      TargetDAO targetDao = new TargetDAO();
      // Maps a unique name to the index in tasks of the first bean whose target lookup succeeded;
      // later tasks for the same database copy from that bean.
      Hashtable dbNameTable = new Hashtable();

      CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
      List<CopyToTapeTaskEntityBean> daoTasks = dao.getSbtTasks(targetConnection, jobName, taskStatus);

      if(daoTasks != null)
      {
      
        for(CopyToTapeTaskEntityBean task: daoTasks)
        {
          CopyToTapeTaskBean taskBean = new CopyToTapeTaskBean();
        
          taskBean.setTaskID(task.getTaskID());
          taskBean.setState(task.getState());
          taskBean.setElapsedTime(task.getElapsedTime());

          // handle error image
          String error = task.getErrorText();
          // A task without error text gets the blank TASK_NONE image, so every row has an image
          // path.
          if((error != null)&&(!error.isEmpty())) {
            taskBean.setErrorImage(m_imageMap.get(TASK_ERROR));
          }
          else { 
            taskBean.setErrorImage(m_imageMap.get(TASK_NONE));
          }
          taskBean.setErrorText(task.getErrorText());
          taskBean.setJobName(task.getJobName());

            String dbName = task.getDbUniqueName();
            
          taskBean.setDbUniqueName(dbName);
            // index of the first task already resolved for this database
            Integer key = (Integer) dbNameTable.get(dbName);
            if (key == null && dbName != null &&!dbName.isEmpty())
            {
              EmTargetEntityRow targetInfo = targetDao.getTargetInfo(repoConnection, dbName);
              if (targetInfo != null && targetInfo.getTargetName() != null)
              {
                taskBean.setDbTargetName(targetInfo.getTargetName());
                taskBean.setDbTargetType(targetInfo.getTargetType());
                taskBean.setDbTargetUrl(AmBrUtil.getTargetUrl(taskBean.getDbTargetName(), taskBean.getDbTargetType()));
                // tasks.size() is read before the bean is added, so it equals the index the bean
                // will take: the first resolved task for database "a" at position 0 stores 0. A
                // failed lookup stores nothing, so each later task for that name queries again.
                dbNameTable.put(dbName, new Integer(tasks.size()));
              }
            }
            else if (key != null)
            {
              // Name and type are copied from the earlier bean, and the URL is rebuilt from them
              // with AmBrUtil.getTargetUrl.
              int i = key.intValue();
              taskBean.setDbTargetName(tasks.get(i).getDbTargetName());
              taskBean.setDbTargetType(tasks.get(i).getDbTargetType());
              taskBean.setDbTargetUrl(AmBrUtil.getTargetUrl(tasks.get(i).getDbTargetName(), 
                  tasks.get(i).getDbTargetType()));
            }                 
          taskBean.setBackupSet(task.getBackupSet());
          taskBean.setBackupPiece(task.getBackupPiece());
          tasks.add(taskBean);
        }
      }
    }
    catch(DAOException e)
    {
      // Only DAOException is handled here; it is logged and rethrown as a JboException with a
      // single-line message.
      m_logger.severe(e.toString(),e);
      String msg=AmBrUtil.getSingleLineExceptionMessage(e);
      throw new JboException(msg);
    }
    finally
    {
      try
      {
        if (repoDataSource != null)
        {
          repoDataSource.releaseConnection();
        }
      }
      catch (DAOException ei)
      {
        m_logger.finest("Benign exception in finally clause: ", ei);
      }
    }
    
    return tasks;
  }

  /**
   * This method calls DAO methods to get a list of job tasks in the similar way of
   * getSbtJobs.  
   * 
   * @param targetName target name
   * @param jobName job name
   * @param taskStatus task status
   * @return List of tasks
   */
  public List<CopyToTapeTaskBean> getSbtTasks(String targetName,  
                                              String jobName,
                                              String taskStatus)
  {
    // Unlike the two-argument form, a missing session connection falls back to a
    // monitoring-credential connection for targetName, and the task's compression and encryption
    // algorithms are also copied.
    Connection targetConnection;
    Connection repoConnection = null;
    EmDataSource repoDataSource = null;

    try
    {
      targetConnection = SessionConnectionInfoUtils.getTargetDbConnection();

      if(targetConnection == null)
      {
        // Only when this fallback also returns null does the call fail with the
        // unavailable-connection message.
        targetConnection = ZDLRAModelUtil.getMonitorCredTargetConnection(targetName, "oracle_dblra");
        if(targetConnection == null)
        {
          throw new DAOException(m_resourceBundle.getString( "CONNECTION_INFO_UNAVAILABLE") );
        }
      }

      List<CopyToTapeTaskBean> tasks = new ArrayList<CopyToTapeTaskBean>();
      repoDataSource = EmDataSourceFactory.createRepoDataSource();
      repoConnection = repoDataSource.getConnection();
      TargetDAO targetDao = new TargetDAO();
      Hashtable dbNameTable = new Hashtable();

      CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
      List<CopyToTapeTaskEntityBean> daoTasks = dao.getSbtTasks(targetConnection, jobName, taskStatus);

      if(daoTasks != null)
      {
        for(CopyToTapeTaskEntityBean task: daoTasks)
        {
          CopyToTapeTaskBean taskBean = new CopyToTapeTaskBean();
        
          taskBean.setTaskID(task.getTaskID());
          taskBean.setState(task.getState());
          taskBean.setElapsedTime(task.getElapsedTime());
            String error=task.getErrorText();
            boolean existError= error != null && !error.isEmpty();
            // Only errors set an image here; a task without error text keeps the bean's default
            // error image instead of the blank one.
            if(existError){
                taskBean.setErrorImage(m_imageMap.get(TASK_ERROR));
            }
          taskBean.setErrorText(task.getErrorText());
          taskBean.setJobName(task.getJobName());

            String dbName = task.getDbUniqueName();

          taskBean.setDbUniqueName(dbName);

            taskBean.setCompressionAlgorithm(task.getCompressionAlgorithm());
            taskBean.setEncryptionAlgorithm(task.getEncryptionAlgorithm());

            // index of the first task already resolved for this database
            Integer key = (Integer) dbNameTable.get(dbName);
            if (key == null && dbName != null && !dbName.isEmpty())
            {
              EmTargetEntityRow targetInfo = targetDao.getTargetInfo(repoConnection, dbName);
              if (targetInfo != null && targetInfo.getTargetName() != null)
              {
                taskBean.setDbTargetName(targetInfo.getTargetName());
                taskBean.setDbTargetType(targetInfo.getTargetType());
                taskBean.setDbTargetUrl(AmBrUtil.getTargetUrl(taskBean.getDbTargetName(), taskBean.getDbTargetType()));
                // Same index trick as the two-argument form: the size before adding is the
                // position this bean will take.
                dbNameTable.put(dbName, new Integer(tasks.size()));
              }
            }
            else if (key != null)
            {
              int i = key.intValue();
              taskBean.setDbTargetName(tasks.get(i).getDbTargetName());
              taskBean.setDbTargetType(tasks.get(i).getDbTargetType());
              taskBean.setDbTargetUrl(AmBrUtil.getTargetUrl(tasks.get(i).getDbTargetName(), 
                  tasks.get(i).getDbTargetType()));
            }                 
          taskBean.setBackupSet(task.getBackupSet());
          taskBean.setBackupPiece(task.getBackupPiece());
          tasks.add(taskBean);
        }
      }

      // Returning inside try still runs the finally block, which releases the repository
      // connection.
      return tasks;
    }
    catch(DAOException e)
    {
      m_logger.severe(e.toString(),e);
      String msg=AmBrUtil.getSingleLineExceptionMessage(e);
      throw new JboException(msg);
    }
    finally
    {
      try
      {
        if (repoDataSource != null)
        {
          repoDataSource.releaseConnection();
        }
      }
      catch (DAOException ei)
      {
        m_logger.finest("Benign exception in finally clause: ", ei);
      }
    }
  }

  /**
   * Clears the out-buffer, asks AmBrUtil for the job's deployment procedure executions in five
   * states and scans the guid-to-status table. Hashtable enumeration order is unspecified, so
   * among executing, scheduled and completed executions the last one enumerated wins, with no
   * precedence between them. A null or empty table returns null and leaves the buffer empty.
   */
  private String getEMStatusForCopyToTapeDP(String jobName, 
                                            StringBuffer execGuid) throws java.sql.SQLException, PAFException
  {
    String status = null;
    // pick an execution guid and status for the copy to tape DP if there is one
    if(execGuid.length() > 0) {
      execGuid.delete(0, execGuid.length());
    }
    ArrayList<Status> statusList = new ArrayList<Status>();
    statusList.add(Status.EXECUTING);
    statusList.add(Status.SCHEDULED);
    statusList.add(Status.COMPLETED_WITH_ERRORS);
    statusList.add(Status.FAILED);    
    statusList.add(Status.COMPLETED);    
    // Failed and completed-with-errors executions are fetched too, so a job whose only executions
    // failed still returns a guid, through the error fallback below.
    Hashtable execGuidTable = AmBrUtil.getAllExeGUIDAndStatusForCopyToTapeDPBasedOnStatusArray(jobName, statusList);
    if((execGuidTable == null)||(execGuidTable.size() == 0)) {
      return null;
    }
    Enumeration guids = execGuidTable.keys();
    String guid = null;
    Integer sta = new Integer(0);
    while(guids.hasMoreElements()) {
      guid = (String)guids.nextElement();
      sta = (Integer)execGuidTable.get(guid);
      if(Status.EXECUTING.getCode() == sta.intValue()) {
        execGuid.delete(0, execGuid.length());
        execGuid.append(guid);
        status = EM_JOB_EXECUTING;
      }
      else if(Status.SCHEDULED.getCode() == sta.intValue()) {
        execGuid.delete(0, execGuid.length());
        execGuid.append(guid);
        status = EM_JOB_SCHEDULED;
      }
      else if(Status.COMPLETED.getCode() == sta.intValue()) {
        execGuid.delete(0, execGuid.length());
        execGuid.append(guid);
        status = EM_JOB_COMPLETED;
      }

    }
    // if execution guid and status are not in desired status, then use error status and
    // last available guid
    if((status == null)||((status != EM_JOB_EXECUTING) && (status != EM_JOB_SCHEDULED) && (status != EM_JOB_COMPLETED))) {
      // status is only ever null or one of the three constants, so this runs only when no
      // execution was executing, scheduled or completed; e.g. {g1: FAILED, g2:
      // COMPLETED_WITH_ERRORS} yields EM_JOB_ERROR with whichever guid was enumerated last.
      execGuid.delete(0, execGuid.length());
      status = EM_JOB_ERROR;
      execGuid.append(guid);
    }

    return status;                    
  }

  public void setDpExecGuid(String dpExecGuid)
  {
    m_dpExecGuid = dpExecGuid;
  }

  public String getDpExecGuid()
  {
    return m_dpExecGuid;
  }

  /** 
   * Returns the deployment procedure URL without a leading "/em".
   */
  private String getDPUrl(String exeID)
    throws SQLException
  {
    // indexOf("/em") == 0 means the URL starts with those three characters; "/em/console/x"
    // becomes "/console/x", and a null URL is returned unchanged.
    String dpUrl = AmBrUtil.getDPUrl(exeID);
    
    if(dpUrl != null && dpUrl.indexOf("/em") == 0) 
    {
      dpUrl = dpUrl.substring(3);
    }
    return dpUrl; 
  }
}
