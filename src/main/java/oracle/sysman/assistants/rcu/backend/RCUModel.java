/*
 * Base model that drives one run of the repository tool: the constructor reads tool properties
 * into the shared JDBCEngine settings, initialize() builds the options, config, task-runner and
 * validator objects, and startOperation() hands control to the subclass's performOperation() once
 * the command-line parser accepts the input. executeTasks() runs the task list and records the
 * exit status. It then saves or deletes a checkpoint of pending components so a later run can
 * resume. cleanUp() and cleanTbs() rerun components in a cleanup-only mode through the same
 * TaskRunner. The getters for the option model, managers, runner and validator return null until
 * initialize() has run.
 */
package oracle.sysman.assistants.rcu.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.MessageHandler;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;
import oracle.sysman.assistants.rcu.backend.task.AbstractCompTask;
import oracle.sysman.assistants.rcu.backend.task.ComponentTask;
import oracle.sysman.assistants.rcu.backend.task.CustomCompManager;
import oracle.sysman.assistants.rcu.backend.task.TaskContext;
import oracle.sysman.assistants.rcu.backend.task.TaskManager;
import oracle.sysman.assistants.rcu.backend.task.TaskRunner;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUCheckpoint;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.StatusListener;

public abstract class RCUModel {
/**
 * Exit codes kept in m_exitStatus; executeTasks compares the runner's result against FAILED to
 * decide whether to show the failure message.
 */
public static final int CANCELED = -1;
  public static final int SUCCEEDED = 0;
  public static final int FAILED = 1;
  public static final int ABORTED = 2;
  public static final String CHECKPOINT_OBJECT_NAME = "RCUCheckpointObj";
  /**
   * Starts as SUCCEEDED and is overwritten by executeTasks with the runner's result or by
   * setExitStatus.
   */
  protected int m_exitStatus = 0;
  // Logic components of the model
  private RCUCommandLineParser m_cmdLineParser;
  private OptionsModel m_optionsModel;
  private RepositoryConfigManager m_repConfigManager = null;
  private CustomCompManager m_customCompManager = null;
  private TaskRunner m_taskRunner = null;
  private StepValidator m_stepValidator = null;
  private ErrorListener m_errorListener = null;
  private StatusListener m_statusListener = null;
  private String m_taskErrorMsg = null;
  /**
   * Created on first populateDBUsers call and appended to on every later call, so it stays null
   * until then.
   */
  private ArrayList<String> m_DBUsers;
  // Checkpoint data
  private RCUCheckpoint m_checkpoint = null;
  private RCUCheckpoint m_resumeCheckpoint = null;
  /**
   * Stays null unless a checkpoint file was written, and then holds the path that succeeded.
   */
  private String m_checkpointWrittenAt = null;
  private long m_totalElapsedTime = 0;
  
  /**
   * Static, so the console-output and final-status switches set by the latest constructed model
   * apply to every instance.
   */
  private static boolean m_output = true; // for console message;
  private static boolean m_finalStatus = false; //for all schema drop status;
  private static boolean flag=false; //Unsuccessful Component Flag
  private static boolean m_saveScript = false;
  /**
   * Tablespace names keyed by component ID, read by getCleanupTbsList and checked for null by
   * cleanTbs.
   */
  private HashMap<String, ArrayList<String>> m_tbsList;
  private ArrayList<String> m_editions;
  /**
   * Static and replaced on each initCustomErrorMessages call; maps message IDs (keys) to
   * normalized error text (values).
   */
  private static Properties m_props = null;
  static final public String   CUSTOM_ERROR_MESSAGES_PROPERTY_FILE= "customerrormessages.properties";
  static final public String RCU_HOME = "RCU_HOME"; 

  /**
   * Creates the model for the given command line parser
   */
  public RCUModel(RCUCommandLineParser cmdLineParser) 
  {
    // Reads the tool properties once and pushes them into JDBCEngine's static settings, so they
    // affect every engine used afterwards.
    m_cmdLineParser = cmdLineParser;
    String consoleOutputValue=null;
    String finalStatusValue=null;
    String flag=null;

    consoleOutputValue=PropertyManager.getProperty("RCU_CONSOLE_OUTPUT");
    finalStatusValue=PropertyManager.getProperty("RCU_FINAL_STATUS");
    flag=PropertyManager.getProperty("DBMS_OUTPUT_TIMESTAMP");
    // Console output is on unless RCU_CONSOLE_OUTPUT is exactly "false" in any case; a missing
    // property leaves it on.
    if(consoleOutputValue != null && consoleOutputValue.equalsIgnoreCase("FALSE"))
      m_output=false;
    else    
      m_output=true;

    if(finalStatusValue != null && finalStatusValue.equalsIgnoreCase("TRUE"))
      m_finalStatus=true;
    else    
      m_finalStatus=false;

    String dbType =null;
    // A parser with no database type is treated as ORACLE, which decides which login-timeout
    // property is read below.
    if(m_cmdLineParser.getDatabaseType() == null) dbType = "ORACLE";
    else dbType = m_cmdLineParser.getDatabaseType();


   String loginTimeoutStr = PropertyManager.getProperty("JDBC_LOGIN_TIMEOUT");
   // For IBMDB2 the DB2-specific timeout replaces the general one even when that property is
   // absent, in which case the 10-second default applies.
   if(dbType.equalsIgnoreCase("IBMDB2")){
    loginTimeoutStr = PropertyManager.getProperty("JDBC_LOGIN_TIMEOUT_DB2");
   }
   String dbmsOutputInSeparateFile = PropertyManager.getProperty("RCU_DBMS_OUTPUT_IN_SEPARATE_FILE");
 
   if (loginTimeoutStr != null)
   {
      // A non-numeric value such as "abc" makes parseInt throw, so the timeout falls back to 10
      // like a missing property.
      try {
        int timeout = Integer.parseInt(loginTimeoutStr);
        JDBCEngine.setLoginTimeout(timeout);
      }
      catch (Exception e)
      {
        JDBCEngine.setLoginTimeout(10);
      }
    }
    else
      JDBCEngine.setLoginTimeout(10);

   //set  JDBCEngine dbmsOutputToSeperateFile static member var from resource properties 
   if(dbmsOutputInSeparateFile != null && dbmsOutputInSeparateFile.equalsIgnoreCase("true"))
      JDBCEngine.setDbmsOutputToSeparateFile("true");    
   else if(dbmsOutputInSeparateFile != null && dbmsOutputInSeparateFile.equalsIgnoreCase("stdout"))
	  JDBCEngine.setDbmsOutputToSeparateFile("stdout");
   else
      JDBCEngine.setDbmsOutputToSeparateFile("false");
    
    //set  JDBCEngine dbmsOutputTimeStamp static member var from resource properties 
    if(flag != null && flag.equalsIgnoreCase("TRUE"))
       JDBCEngine.setDbmsOutputTimeStamp("true");    
    else    
       JDBCEngine.setDbmsOutputTimeStamp("false");        
    
    // set JDBC Query timeout interval
    try
    {
     // parseInt throws NumberFormatException on a null or non-numeric value, which is caught
     // below; zero or negative values also leave JDBCEngine's default untouched.
     int queryTimeOutInterval = Integer.parseInt( PropertyManager.getProperty("RCU_QUERY_TIMEOUT"));
     if( queryTimeOutInterval > 0 )
      JDBCEngine.setQueryTimeOutInterval( queryTimeOutInterval);
    }catch( NumberFormatException nfe )
    {
      //ignore for default behavior
    }
  }

  /**
   * Returns the m_cmdLineParser
   */
  public RCUCommandLineParser getCommandLineParser() {
    return m_cmdLineParser;
  }

  public boolean getConsoleOutput()
  {
    return m_output;
  }

  public boolean getFinalStatus()
  {
    return m_finalStatus;
  }

  /**
   * The initialize method
   */
  public boolean initialize() {

    // The fresh checkpoint exists before the parser's resume check runs, so that check can work
    // with a non-null current checkpoint.
    m_checkpoint = new RCUCheckpoint();

    // The resume-check result is what initialize returns; the components below are built whatever
    // it is.
    boolean status = m_cmdLineParser.checkResumeModeAndGetData(this);

    // Initialize the models and managers
    m_optionsModel = new OptionsModel(this);
    // Each manager built here receives or reads this model, so the order of getters they use must
    // match these assignments.
    m_repConfigManager = new RepositoryConfigManager();
    m_customCompManager = new CustomCompManager(this);
    m_taskRunner = new TaskRunner(this);
    m_stepValidator = new StepValidator(this);
    
    // Runs after the managers are built and reloads the static message table each time.
    initCustomErrorMessages();
    return status;
  }

  public void initCustomErrorMessages()
  {     
    m_props = new Properties();  
    
    // Resolved under RCU_HOME's rcu/config folder; when the file is absent the table stays empty
    // and every lookup returns an empty string.
    String customErrorMessagePropertyFile = PropertyManager.getProperty(RCU_HOME) + File.separator + "rcu" + File.separator + 
               File.separator + "config" + File.separator + CUSTOM_ERROR_MESSAGES_PROPERTY_FILE;

    if(new File(customErrorMessagePropertyFile).exists()){
        FileInputStream in = null;
        try {
            in = new FileInputStream(customErrorMessagePropertyFile);
            // A read failure is logged and leaves whatever entries were already loaded, and the
            // stream is closed in the finally block either way.
            m_props.load(in);
        } catch (IOException e) {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Error loading RCU property file. ", e);
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
              // ignore
            }
          }
        }
    } 
  }
 
  /*
   * For an error message retrieved from the database, it returns the messageID 
   * fetched from the custom error messages properties file. 
   */ 
  public String getCustomErrorMsgID(String msg)
  {
    String empty_string = ""; 
    // Every run of whitespace in the input collapses to one space before the exact comparison, so
    // "ORA  error\n x" is compared as "ORA error x".
    Pattern pattern = Pattern.compile("\\s+");
    Matcher matcher = pattern.matcher(msg);
 
    msg = msg.replaceAll("\\n"," ");
    msg = msg.replaceAll("\\t"," ");
    String normalizedMsg = matcher.replaceAll(" ");
    
    // Returns the first key whose value equals the normalized text, in the properties table's hash
    // order, or an empty string when none match.
    Iterator it = m_props.keySet().iterator();
    while (it.hasNext()) 
    {
      String key = (String)it.next();
      String value = (String)m_props.get(key);

      if(normalizedMsg.equals(value)){
        return key;
      }
    }
    return empty_string;  
  }
  
  public void addToElapsedTime(long time)
  {
    // Accumulates timings reported by callers; there is no reset, so the total covers the model's
    // lifetime.
    m_totalElapsedTime = m_totalElapsedTime + time;
  }

  public long getTotalElapsedTime()
  {
    return m_totalElapsedTime;
  }

  public void setSaveScript(boolean flag)
  {
    m_saveScript = flag;
  }

  public boolean getSaveScript()
  {
    return m_saveScript;
  }

  /**
   * Set the checkpoint that was store durring a run that should be resumed.
   * 
   * @param checkpoint 
   */
  public void setResumeCheckpoint(RCUCheckpoint checkpoint) {
    m_resumeCheckpoint = checkpoint;
  }

  /**
   * @returns the Checkpoint that was store durring a run that should be
   *          resumed.
   */
  public RCUCheckpoint getResumeCheckpoint() {
    return m_resumeCheckpoint;
  }

  /**
   * The startOperation method
   */
  public void startOperation() throws RCUExecutionException 
  {
    // performOperation runs only when the parser's process call returns true; otherwise nothing
    // happens and no exception is raised here.
    if (m_cmdLineParser.process(this)) 
    {
      performOperation();
    } 
  }
  
  /**
   * The performOperation method
   */
  public abstract void performOperation() throws RCUExecutionException;
  /**
   * The showCompletionMessage method
   */
  protected abstract void showCompletionMessage();
  /**
   * The getMessageHandler method
   */
  public abstract MessageHandler getMessageHandler();
  /**
   * The createProgressor method
   */
  public abstract Progressor createProgressor(String title, String operationMessage, String completionMessage, boolean showProgress);
  // Getters for the 'logic' components of the RCU model
  public RCUCheckpoint getCheckpoint() {
    return m_checkpoint;
  }

  public OptionsModel getOptionsModel() {
    return m_optionsModel;
  }

  public RepositoryConfigManager getRepConfigManager() {
    return m_repConfigManager;
  }

  public CustomCompManager getCustomCompManager() {
    return m_customCompManager;
  }

  public TaskContext getTaskContext() {
    // Delegates to the runner, so it needs initialize() to have run first.
    return m_taskRunner.getTaskContext();
  }

  public TaskRunner getTaskRunner() {
    return m_taskRunner;
  }

  public StepValidator getStepValidator() {
    return m_stepValidator;
  }

  public String getLoggingFolder() {
    // Returns the canonical form of the log directory, or the raw path if canonicalization fails
    // with an IOException.
    String filePath = LoggingManager.getLogDirectory();
    try {
      File file = new File(filePath);
      return file.getCanonicalPath();
    } catch(IOException ioe) {
      // otherwise return what's currently cached
      return filePath;
    }
  }

  public void executeTasks(Progressor progressor) {
    TaskManager taskManager = new TaskManager(this);

    ArrayList taskList = taskManager.getTaskList();
    // The runner's return code becomes the exit status; only FAILED triggers the RCU-6130 message
    // with the stored task error text.
    m_exitStatus = m_taskRunner.runTasks(progressor, taskList);
    if (m_exitStatus == FAILED) 
    {
      String[] param = {getTaskErrorMsg()};
      getMessageHandler().showMessage(RCUResource.getMessage("RCU-6130", param), 2, 1,0);
    }
    try {
      // The validator's JDBC engine is closed after the tasks finish; an IOException from closing
      // is swallowed so checkpointing still happens.
      m_stepValidator.getJDBCEngine().done();
    } catch(IOException ioe) {
      ;
    }

    // Write checkpoint
    // --------------------------------------------------------------------
    // First, mark a checkpoint from any pending components.
    this.m_checkpoint.moveComponentToPending();

    // Second, serialize the checkpoint to disk.
    String objectName = PropertyManager.getProperty("CHECKPOINT_LOCATION");
    // With CHECKPOINT_LOCATION unset, the path becomes the separator followed by the object name,
    // for example "/RCUCheckpointObj" on Unix.
    if( objectName == null ) 
    {
      objectName = "";
    }
    objectName +=  File.separator + CHECKPOINT_OBJECT_NAME;
    // A checkpoint is written only when components remain pending after moveComponentToPending;
    // otherwise the old file is removed.
    if (this.m_checkpoint.getPendingComponents().length > 0) 
    {
      try {
        // On success m_checkpointWrittenAt records the path so getCheckpointLocation can report
        // it.
        RCUCheckpoint.writeObject(this.m_checkpoint, objectName);
        m_checkpointWrittenAt = objectName;
      } catch(IOException ioe) {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("FAILED_WRITING_CHECKPOINT", objectName));
        // Second attempt writes to the log directory; if that also fails the user is shown
        // RCU-6068 and m_checkpointWrittenAt keeps its earlier value.
        objectName = LoggingManager.getLogDirectory();
        objectName += File.separator + CHECKPOINT_OBJECT_NAME;

        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("WRITING_CHECKPOINT_AT", objectName));
        try {
          RCUCheckpoint.writeObject(this.m_checkpoint, objectName);
          m_checkpointWrittenAt = objectName;
        } catch(IOException nioe) {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("FAILED_WRITING_CHECKPOINT", objectName), nioe);
          getMessageHandler().showMessage(RCUResource.getMessage("RCU-6068"));
        }
      }
    } 
    else 
    {
      // But if we're done with everything, delete the checkpoint object
      // file (if it exists).
      File checkpointFile = new File(objectName);
      // Deletes only the file at the configured location, not a copy that may have been written to
      // the log directory; a missing file is not an error.
      checkpointFile.delete();
    }
    
    // --------------------------------------------------------------------
    // Now send out the final message.
    if(!getOptionsModel().getGenerateScriptSelected())
      showCompletionMessage();
  }

  public String getCheckpointLocation() 
  {
    return m_checkpointWrittenAt;
  }

  public void setExitStatus(int code) 
    {
    m_exitStatus = code;
  }

  public int getExitStatus() 
  {
    return m_exitStatus;
  }

  public ErrorListener getErrorListener() 
  {
    return m_errorListener;
  }

  public void setErrorListener(ErrorListener statusLsnr) 
  {
    m_errorListener = statusLsnr;
  }

  public StatusListener getStatusListener() 
  {
    return m_statusListener;
  }

  public void setStatusListener(StatusListener statusLsnr) 
  {
    m_statusListener = statusLsnr;
  }

   public void setTaskErrorMsg(String taskErrorMsg) {
    m_taskErrorMsg = taskErrorMsg;
  }

  public String getTaskErrorMsg() {
    return m_taskErrorMsg;
  }

  public void populateDBUsers(ArrayList<String> users) 
  {
    // Appends to any existing list, so repeated calls accumulate entries including duplicates.
    if(m_DBUsers == null) 
    {
      m_DBUsers = new ArrayList<String>();
    }
    for(int i = 0; i< users.size(); i++) 
    {
      String row = users.get(i);
      m_DBUsers.add(row);
    }   
  }

  public ArrayList<String> getDBUsers() 
  {
    return(this.m_DBUsers);
  }

  public void populateEditions(ArrayList<String> editions) 
  {
    // Unlike populateDBUsers, each call replaces the previous list with a fresh copy of the
    // argument.
    m_editions = new ArrayList<String>();
    for(int i = 0; i< editions.size(); i++) {
      String row = editions.get(i);
      m_editions.add(row);
    }    
  }

  public  ArrayList<String> getEditions() 
  {
    return(this.m_editions);
  }

  public void setCleanupTbsList(HashMap<String, ArrayList<String>> cleanupTbsList) 
  {
    m_tbsList = cleanupTbsList;
  }
  
  public  ArrayList<String> getCleanupTbsList(String compID) 
  {
    String tablespaceName = null;
    ArrayList<String> dropTbsList=new ArrayList<String>();

    // compID must be known to the selection model, since its bean is dereferenced without a null
    // check.
    ComponentInfoBean compInfo = this.getOptionsModel().getCompSelectionModel().getComponentInfoBean(compID);
    // Tablespaces are returned only for a component whose run did not succeed; a successful
    // component, a null map or an unknown ID all yield an empty list.
    if( !compInfo.getSuccess() && m_tbsList!=null && m_tbsList.containsKey(compInfo.getComponentId()))
    {
      ArrayList<String> tbs =m_tbsList.get(compInfo.getComponentId());
      for(int j=0;j<tbs.size();j++)
      {
        tablespaceName=tbs.get(j);
        dropTbsList.add(tablespaceName);
      }
     }
    return(dropTbsList);
  }

  public boolean cleanUp()
  {
    String operation = null;
    SQLErrorHandler errHandler= new SQLErrorHandler();
    ArrayList<AbstractCompTask> taskList = new ArrayList<AbstractCompTask>(); 
    operation = RCUResource.getMessage("DROP_CLEANUP_FAILED_SCHEMAS");
    String param=PropertyManager.getProperty("RCU_PRODUCT_NAME");
    if(param==null)
    {
      param=RCUResource.getString("RCU_TITLE");
    }
    String[] params = {param,operation};
    String progressorStr  = RCUResource.getMessage("PROGRESSOR_MESSAGE", params);
    // Only selected components are considered; each one that failed while cleanup is selected gets
    // a cleanup task.
    ComponentInfoBean[] compInfo = getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans();
    
    for(int i = 0; i < compInfo.length; i++)
    {
      if(!compInfo[i].getSuccess() && getOptionsModel().getCleanupSelected())
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding LocalIgnorable Errors");
        flag=true;
        // Switches the options into cleanup-only mode so the ComponentTask built below runs the
        // cleanup step instead of load or drop.
        getOptionsModel().setCleanupSelected(true);
        getOptionsModel().setDropSelected(false);
        getOptionsModel().setLoadSelected(false);
        if(m_errorListener == null) m_errorListener = new CleanUpErrorListener();
        errHandler.setErrorListener(m_errorListener);
        errHandler.setAnyErrorIgnorable(true);
        try
        {
           // Connection errors are ignored so that cleanup tasks are still queued even if
           // connecting fails.
           getStepValidator().connectDatabase();
        } 
        catch(SQLFatalErrorException sofe)
        {
           // ignore.
        }
        catch (InterruptedException e) 
        {
           //ignore.
        }
        // One task per failed component, in selection order.
        taskList.add(new ComponentTask(compInfo[i].getComponentId(), this));
      }
    }
    // When no component was flagged for cleanup, the log is closed (unless silent) and the method
    // reports success without running anything.
    if (!flag)
    {
      if (m_cmdLineParser.isSilent() != true) LoggingManager.getInstance().close();
      return true;
    }
    int retCode = 0;
    String operationMsg=RCUResource.getMessage("PROGRESSOR_PROGRESS_MESSAGE",operation);
    String completionMsg=RCUResource.getMessage("PROGRESSOR_COMPLETE_MESSAGE",operation);
    // An interactive run gets the subclass's progressor; a silent run prints to the console
    // through SilentProgressor.
    if(getOptionsModel().getCleanupSelected())
    {
      if (m_cmdLineParser.isSilent() != true)
      {
        Progressor progressor = this.createProgressor(progressorStr, operationMsg, completionMsg, true);
        progressor.setTitle(progressorStr);
        progressor.setOperationMessage(operationMsg);
        progressor.setCompletionMessage(completionMsg);
        retCode = getTaskRunner().runTasks(progressor, taskList);
      }
      else
      {
        SilentProgressor progressor = new SilentProgressor();
        progressor.setTitle(progressorStr);
        progressor.setOperationMessage(operationMsg);
        progressor.setCompletionMessage(completionMsg);
        progressor.setShowProgress(true);
        retCode = getTaskRunner().runTasks(progressor, taskList);
          
        // Integer division in SilentProgressor can stop short of 100 (three 1-unit tasks give 33
        // each, 99 in total), so the bar is forced to completion.
        if(progressor.getCurrentPercentage() < 100)
           {
          progressor.progress(100);
           }
      }
    }
    if (m_cmdLineParser.isSilent() != true) LoggingManager.getInstance().close();
    // Success means the runner returned 0; any other code, including the constants above, gives
    // false.
    return (retCode == 0) ? true : false;
  }

  /*
   * This method checks the whether software platform is Window or not
   */ 
  public boolean isWindowPlatform()
{
    boolean isWindowPlatform = false;
    
    if ((this.getOptionsModel() != null) && (this.getOptionsModel().getDatabaseModel() != null) && (this.getOptionsModel().getDatabaseModel().getDatabasePlatform() != null))
    {
        // Plain substring match, so any platform name containing "Window" counts; a null options
        // model, database model or platform gives false.
        isWindowPlatform = this.getOptionsModel().getDatabaseModel().getDatabasePlatform().contains("Window");
    }          
    
    return isWindowPlatform;
  }

  public boolean cleanTbs()
  {
    SQLErrorHandler errHandler= new SQLErrorHandler();
    ArrayList<AbstractCompTask> taskList = new ArrayList<AbstractCompTask>(); 
    int i = 0;
    
    String dbType=this.getOptionsModel().getConnectionModel().getDatabaseType();
    // SQLSERVER and MYSQL are rejected before any work, so callers get false for them without
    // tasks being run.
    if (dbType.equals("SQLSERVER") || dbType.equals("MYSQL"))
      return false;
    if (m_tbsList != null)
    {
      ComponentInfoBean[] compInfo = getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans();
      
      for(i = 0; i < compInfo.length; i++)
      {
        // After the first pass sets cleanup-tablespace on, the condition stays true, so every
        // selected component gets a task once either mode was selected.
        if( getOptionsModel().getLoadSelected() ||
            getOptionsModel().getCleanupTbsSelected() )
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding LocalIgnorable Errors");
          // Leaves tablespace cleanup as the only selected mode for the tasks that follow.
          getOptionsModel().setCleanupTbsSelected(true);
          getOptionsModel().setCleanupSelected(false);
          getOptionsModel().setDropSelected(false);
          getOptionsModel().setLoadSelected(false);
          if(m_errorListener == null) m_errorListener = new CleanUpErrorListener();
          errHandler.setErrorListener(m_errorListener);
          errHandler.setAnyErrorIgnorable(true);
          taskList.add(new ComponentTask(compInfo[i].getComponentId(), this));
        }
      }
    }
    // add a progressor for silent mode
    SilentProgressor progressor = new SilentProgressor();
    // Progress output is turned off, so only the title-free run happens; with a null m_tbsList the
    // runner receives an empty list.
    progressor.setShowProgress(false);
    int retCode = getTaskRunner().runTasks(progressor, taskList);
    return (retCode == 0) ? true : false;
  }


  class CleanUpErrorListener implements ErrorListener
  {
     public void gotError() {}

     /**
      * Returns true for every message set; the other two callbacks do nothing.
      */
     public boolean handleNonIgnorableError(String[] msgs)
     {
       return true; 
     }

     public void handleFatalError(String[] msgs) {}
  }
}
