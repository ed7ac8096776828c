/*
 * Runs one RCU session. The constructor loads properties. Setters then gather passwords,
 * listeners, SSL properties, a parent frame and a checkpointing flag, and execute hands them to an
 * RCUCommandLineParser built from the arguments. Once parsing succeeds, execute picks a silent or
 * an interactive model from the parser's silent flag, publishes it through SingletonRCUModel,
 * initializes it, attaches listeners and starts the operation. Failures reach the caller as
 * RCUExecutionException or RCUCanceledException. Setters must be called before execute, because
 * execute reads the fields only once. main wraps execute and turns its outcome into the process
 * exit code.
 */
package oracle.sysman.assistants.rcu;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.PermissionUtil;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUCanceledException;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.SilentRCUModel;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUCheckpoint;
import oracle.sysman.assistants.rcu.util.RCUFWUtil;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.StatusListener;

public class Rcu
{
  /**
   * Passed only to the interactive model; it may stay null.
   */
  private Frame m_parentFrame;
  private ErrorListener m_errorListener;
  private StatusListener m_statusListener;

  /**
   * The char-array setters keep the caller's array itself, so later changes the caller makes to
   * that array are seen here.
   */
  private char[] m_dbPassword = null;
  private char[] m_masPassword = null;
  private char[] m_commonSchemaPassword = null;
  /* Schema passwords per component ID, keyed by schema user key */
  private HashMap<String,HashMap<String,String>> m_schemaPasswordMap = null;

  /**
   * Forwarded to the parser in execute only when true.
   */
  private boolean m_checkpointing = false;

  /**
   * Null until execute reaches model creation; getExitStatus and getRCUModel depend on that.
   */
  RCUModel m_rcuModel = null;

  private static long cnt = 0;

  /**
   * Forwarded to the parser only when non-null.
   */
  private String sslConnProperties;

  /**
   * Static and overwritten by every constructor call; parseBoolean yields false unless the
   * property is "true" in any case, including when it is missing.
   */
  public static boolean IS_CONSOLIDATE_MODE  = false;

  public Rcu()
  {
    /**
     * Initializing the Property Manager
     */
    PropertyManager.initializeVarMap();
    // The variable map and properties are loaded before the consolidate-mode property is read, so
    // that read sees loaded values.
    PropertyManager.initialize();
    IS_CONSOLIDATE_MODE  = Boolean.parseBoolean(PropertyManager.getProperty("CONSOLIDATE_SCHEMA_MODE"));

  }

  /**
   * Called from execute only when the RCU_API_MODE system property is not true; it sets up logging
   * from properties, logs the version, adjusts the log file's permissions and prints its path.
   */
  private void initLoggingManager() throws IOException
  {
    String logfileName = PropertyManager.getProperty("RCU_LOG_NAME");
    String loglevel = PropertyManager.getProperty("RCU_LOG_LEVEL");
    String loglocation = PropertyManager.getProperty("RCU_LOG_LOCATION");
    String timestampLogdirStr = PropertyManager.getProperty("RCU_TIMESTAMP_LOG_DIR");
    String useParentHandlerStr = PropertyManager.getProperty("RCU_LOG_USE_PARENT_HANDLER");
    String formatterClass = PropertyManager.getProperty("RCU_LOG_FORMATTER");
    String loggerName = PropertyManager.getProperty("RCU_LOG_LOGGER_NAME");
    // Boolean.valueOf treats a missing property as false.
    boolean useParentHandler = Boolean.valueOf(useParentHandlerStr);
    LoggingManager.getInstance().initialize(loglocation, logfileName, loglevel,
            timestampLogdirStr, useParentHandler, formatterClass, loggerName);
    /**
     * Log the RCU version information in the log
     */
    String rcuVerion = PropertyManager.getProperty("RCU_VERSION");
    if(rcuVerion == null)
    {
      // A missing version is logged as "NA" rather than "null".
      rcuVerion = "NA";
    }
    LoggingManager.getLogger().log(Level.INFO, "RCU version:"+rcuVerion);
    // The log file path is the logging manager's directory joined with the configured file name.
    PermissionUtil.changePermission("640", LoggingManager.getLogDirectory() + File.separator + logfileName);
    System.out.println( "\n" + "\t" + RCUResource.getMessage("RCU_LOGFILE_NAME") + ": " + LoggingManager.getLogDirectory() + File.separator + logfileName + "\n");
  }

  public void enableCheckpointing()
  {
    m_checkpointing = true;
  }

  public void disableCheckpointing()
  {
    m_checkpointing = false;
  }

  public void setDBPassword(char[] passwd)
  {
    m_dbPassword = passwd;
  }

  /**
   * This is used to set schema password and Store in the Hashmap.
   *
   * @param compID
   * @param passwd
   */
  public void setSchemaPassword(String compID, String passwd)
  {
      // The outer map is created lazily, so it stays null (and is not sent to the parser) until
      // some schema password is set.
      if (m_schemaPasswordMap == null)
      {
         m_schemaPasswordMap = new HashMap<String,HashMap<String,String>>();
      }
      // Both schema setters share the per-component inner map: setSchemaPassword("X","a") then
      // setAddSchemaPassword("X",2,"b") leaves X mapped to SCHEMA_USER=a and
      // ADDITIONAL_SCHEMA_USER2=b, and repeating a key replaces its password.
      HashMap<String,String> map = m_schemaPasswordMap.get(compID);
      if(map == null){
        map = new HashMap<String,String>();
      }
      map.put("SCHEMA_USER", passwd);
      m_schemaPasswordMap.put(compID,map);
  }
  /**
   * This is used to set the password of an additional schema
   * and Store it in the Hashmap.
   *
   * @param compID
   * @param schema_num
   * @param passwd
   */
  public void setAddSchemaPassword(String compID,int schema_num,String passwd){
    if (m_schemaPasswordMap == null)
    {
      m_schemaPasswordMap = new HashMap<String,HashMap<String,String>>();
    }
    HashMap<String,String> map = m_schemaPasswordMap.get(compID);
    if(map == null){
      map = new HashMap<String,String>();
    }
    // The key is built by concatenation, so schema_num 1 gives ADDITIONAL_SCHEMA_USER1.
    map.put("ADDITIONAL_SCHEMA_USER"+schema_num, passwd);
    m_schemaPasswordMap.put(compID, map);

  }
  public void setDBPasswordStr(String passwd)
  {
    // passwd must be non-null, since toCharArray is called on it.
    m_dbPassword = passwd.toCharArray();
  }

  public void setMASPassword(char[] passwd)
  {
    m_masPassword = passwd;
  }

  public void setMASPasswordStr(String passwd)
  {
    m_masPassword = passwd.toCharArray();
  }

  /**
   * Setter for common schema password.
   *
   * @param commonSchemaPassword
   */
  public void setCommonSchemaPassword(char[] commonSchemaPassword)
  {
    m_commonSchemaPassword=commonSchemaPassword;
  }

  /**
   * Returns the RCU exit status, or 1 when no model has been created.
   */
  public int getExitStatus(){
    // Returns 1 whenever execute has not created a model, including when it failed before model
    // creation.
    if(m_rcuModel != null)
      return m_rcuModel.getExitStatus();
    return 1;
  }

  // Set the input variable in the PropertyManager
  public void setVariable(String varName, String varValue)
  {
    // A null name or value is ignored without any error.
    if(varName!=null && varValue!=null)
    {
      PropertyManager.addVariables(varName, varValue);
    }
  }
  // Returns the value of the variable
  // Here we parse the RCUCheckpoint object instead of the PropertyMAnager object.
  public static String getValue(String varName, String checkPointLocation) throws FileNotFoundException, IOException, ClassNotFoundException
  {
    // Static and independent of any instance: the checkpoint file's "variables" option holds
    // comma-separated name=value pairs, and the first pair whose name matches ignoring case wins,
    // so "A=1,b=2" with varName "B" returns "2"; with no match or no option the result is "".
    RCUCheckpoint checkpoint = RCUCheckpoint.readObject(checkPointLocation);
    HashMap<String, Object> optionMap = checkpoint.getOptionMap();
    String var = "variables";
    String emptyString = "";
    if (optionMap.get(var.toLowerCase()) != null)
    {
      String variables = (String) optionMap.get(var.toLowerCase());
      String[] nameValPairs = variables.split(",");
      for(int i=0;i<nameValPairs.length;i++)
      {
        String[] splitString = nameValPairs[i].split("=");
        if(splitString[0].equalsIgnoreCase(varName))
        {
          return splitString[1];
        }
      }
    }
    return emptyString;
  }

  public void execute(String[] args)
          throws RCUExecutionException, RCUCanceledException
  {
    // Arguments are normalized first, so the parser sees real spaces.
    args = handleArgumentValue(args);
    try
    {
      // Boolean.getBoolean reads a JVM system property, not a PropertyManager property.
      if(!Boolean.getBoolean("RCU_API_MODE"))
      {
        initLoggingManager();
        // The JDBC driver's logger is routed to a discard stream so its messages stay out of the
        // console.
        redirectLogMsgs("oracle.jdbc", getNullPrintStream());        
      }
    }
    catch (Exception ioe)
    {
      // Any exception from logging setup, checked or not, becomes an RCUExecutionException with
      // the same message.
      throw new RCUExecutionException(ioe.getMessage(), ioe);
    }

    LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, "Launching RCU.");
    RCUCommandLineParser cmdLineParser = null;
    try
    {
      cmdLineParser = new RCUCommandLineParser(args);
      LoggingManager.getLogger().log(ODLLevel.TRACE, "Version: "+cmdLineParser.getVersion());
      LoggingManager.getLogger().log(ODLLevel.TRACE, "Label: "+RCUFWUtil.getRCULabel());
      LoggingManager.getLogger().log(ODLLevel.TRACE, "RCU Jar: "+RCUFWUtil.getRcuJarPath());
      // Values given through the setters are pushed into the parser before parse runs, so
      // validation takes them into account.
      if (m_dbPassword != null)
      {
        cmdLineParser.setDBPassword(m_dbPassword);
      }
      if(m_schemaPasswordMap!=null)
      {
        cmdLineParser.setSchemaPasswordMap(m_schemaPasswordMap);
      }

      if(sslConnProperties!=null)
      {
        cmdLineParser.addToSSLArguments(sslConnProperties);
      }

      // The common schema password is forwarded only when StringUtil.isNotEmpty accepts it.
      if(StringUtil.isNotEmpty(m_commonSchemaPassword))
      {
        cmdLineParser.setCommonSchemaPassword(m_commonSchemaPassword);
      }

      if (m_checkpointing)
      {
        cmdLineParser.enableCheckpointing();
      }

      boolean validate = true;

      /* Allow mix of cmdline arguments and API set methods*/
      if(!cmdLineParser.parse(validate))
      {
        // A parse failure is logged, printed with a help hint, and thrown; no model is created.
        String errorMsg =cmdLineParser.getErrorMessage();
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errorMsg);
        System.out.println(errorMsg);
        System.out.println("\n"+RCUResource.getMessage("RUN_RCU_HELP_MSG")+"\n");
        throw new RCUExecutionException(errorMsg);
      }

      // The parser's silent flag alone picks the model type.
      if (cmdLineParser.isSilent())
      {
        LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, "Creating SilentRCUModel");
        m_rcuModel = new SilentRCUModel(cmdLineParser);
        if(cmdLineParser.isValidate())
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,RCUResource.getMessage("RCU_RUNNING_VALIDATE_MODE"));  
        }
      }
      else
      {
        LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, "Creating InteractiveRCUModel");
        m_rcuModel = new InteractiveRCUModel(cmdLineParser, m_parentFrame);
      }
      // The model is published before initialize runs, so it is visible to SingletonRCUModel
      // readers even if initialization fails.
      SingletonRCUModel.setModel(m_rcuModel);

      boolean status =  m_rcuModel.initialize();
      if(!status){
        // The error text comes from the parser, not from the model.
        String errorMsg =cmdLineParser.getErrorMessage();
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errorMsg);
        System.out.println(errorMsg);        
        throw new RCUExecutionException(errorMsg);
      }
      
      /*
       * Test driver for the Listener.
       */
      if(PropertyManager.getProperty("USE_LISTENER_FOR_TESTING")!=null)
      {
        // When this property is set, the test listeners replace any listeners the caller supplied.
        m_errorListener = new TestErrorListener();
        m_statusListener = new TestStatusListener();
      }
      
      /*
       * Set the Listener Objects.
       */
      if(m_errorListener != null)
      {
        m_rcuModel.setErrorListener(m_errorListener);
      }
      if(m_statusListener != null)
      {
        m_rcuModel.setStatusListener(m_statusListener);
      }
      
      // Listeners are attached before the operation starts, so they receive its events from the
      // first task on.
      m_rcuModel.startOperation();
    }
    catch (RCUExecutionException rcuEe)
    {
      // Rethrown unchanged; an RCUCanceledException also passes through, since it is declared on
      // the method.
      throw rcuEe;
    } 
    finally
    {
      // Logging is closed only for silent runs; if the parser constructor threw, cmdLineParser is
      // null and nothing is closed.
      if (cmdLineParser != null && cmdLineParser.isSilent())
      {
        LoggingManager.getInstance().close();
      }
    }
  }

  public void setSSLConnProperties(String sslConnProperties)
  {
    this.sslConnProperties = sslConnProperties;   
  }

  public RCUModel getRCUModel()
  {
    return m_rcuModel;    
    
  }
  
  
  /**
   * @param args
   */
  public static void main(String[] args)
  {

  // Holds the arguments only so the "-silent" check below can use contains.
  List myList = new ArrayList();  
  Rcu rcu = new Rcu();
  boolean failed = false;
  // The log location is read before execute and used for the permission change in finally.
  String loglocation = PropertyManager.getProperty("RCU_LOG_LOCATION");
    try
    {
      rcu.execute(args);
    }
    catch (RCUExecutionException e1)
    {
      LoggingManager.getLogger().log(ODLLevel.ERROR,
              "RCU Execution failed with exception:" + e1.getMessage());
      failed = true;
    }
    catch (RCUCanceledException e2)
    {
      // A cancellation counts as a failure but, unlike an execution error, is not logged.
      failed = true;
    }
    finally{
      LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, "Execution Complete."); 
      PermissionUtil.changePermission("750", loglocation);
      // In silent mode, exit with the model's exit status
      Collections.addAll(myList, args);
      // Failure exits with 1. Otherwise the process exits with the model's status only when
      // "-silent" is an exact argument, and main returns normally in the other cases.
      if(failed){
        System.exit(1);
      }
      if(myList.contains("-silent")){
        System.exit(rcu.getExitStatus());
      }
      
    }

  }

  // Arguments that are not options may carry @space@ in place of a space;
  // convert those back to actual spaces here
  private String[] handleArgumentValue(String[] args)
  {
    String[] nArgs = null;
    if(args != null)
    {
      nArgs = new String[args.length];
      for (int i = 0; i < args.length; i++)
      {
        String arg = args[i];
        // Only arguments not starting with "-" are rewritten: "My@space@Dir" becomes "My Dir"
        // while "-x@space@" is kept. The pattern has no regex metacharacters, so replaceAll
        // matches it literally, and a null array returns null.
        if(!arg.startsWith("-") && arg.contains("@space@"))
        {
          nArgs[i] = arg.replaceAll("@space@", " ");
        }
        else
        {
          nArgs[i] = args[i];
        }
      }
    }
    return nArgs;
  }

  public void setErrorListener(ErrorListener errLsnr)
  {
    m_errorListener = errLsnr;
  }

  public void setStatusListener(StatusListener statusLsnr)
  {
    m_statusListener = statusLsnr;
  }

  public void setParentFrame(Frame frame)
  {
    m_parentFrame = frame;
  }

  /**
   * The handler writes through a SimpleFormatter to the given stream. Turning off parent handlers
   * stops the records from reaching the root logger's handlers, and each call adds one more
   * handler.
   */
  public static void redirectLogMsgs(String logger, PrintStream stream)
  {
    Logger jdbcLogger = Logger.getLogger(logger);
    Handler stdoutHandler = new StreamHandler(stream, new SimpleFormatter());
    jdbcLogger.addHandler(stdoutHandler);
    jdbcLogger.setUseParentHandlers(false);    
  }

  public static PrintStream getNullPrintStream()
  {
    String nullDestination = "/dev/null";
    File file = null;
    try
    {
      nullDestination = "/dev/null";
      // A "/" separator selects /dev/null; any other separator selects a file named NUL under the
      // user.dir property from PropertyManager.
      if (!File.separator.equals("/"))
      {
        nullDestination = PropertyManager.getProperty("user.dir")+File.separator+"NUL";
      }
      file = new File(nullDestination);
      return new PrintStream(file);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If the stream cannot be opened, the stack trace is printed and System.out is returned, so
      // redirected messages then reach standard output.
      return System.out;
    }
  }

  /**
   * Deprecated : Moved to PermissionUtil
   * @param permissions
   * @param file
   */
  @Deprecated
  public static void changePermissions(String permissions, String file)
  {
    // Null arguments end the call at once.
    if (file == null || permissions == null)
      return;

    String osname = System.getProperty("os.name");
    String cmd = "";

    // Together the two tests let the command run only when os.name equals "Linux" ignoring case.
    if (!osname.equalsIgnoreCase("Linux") || osname.equalsIgnoreCase("Solaris"))
      return;

    cmd = "chmod " + permissions + " " + file;

    try
    {
      // The process is started but not waited on, and any exception from exec is swallowed.
      Runtime.getRuntime().exec(cmd);
    }
    catch (Exception e)
    {
    }

  }
  
  /**
   * Testing class for handling errors.
   */
  class TestErrorListener implements ErrorListener
  {
    /**
     * Used only when USE_LISTENER_FOR_TESTING is set; every callback just prints to standard
     * output.
     */
    public void gotError()
    {
      System.out.println("Got an error");
    }

    @Override
    public void handleFatalError(String[] error)
    {
      System.out.println("Handling Fatal errors"+error);
      
    }

    @Override
    public boolean handleNonIgnorableError(String[] error)
    {
      System.out.println("Handling NonIgnorable errors"+error);
      return true;
    }
  }
  
  /**
   * Testing class for handling statues.
   */
  class TestStatusListener implements StatusListener
  {
    /**
     * Used only when USE_LISTENER_FOR_TESTING is set; each event is printed to standard output
     * with its task ID and details.
     */
    @Override
    public void startedTask(String taskId, String info)
    {
      System.out.println("Started task:"+taskId+"\nInfo:"+info);
    }

    @Override
    public void completedTask(String taskId, boolean success, String info)
    {
      System.out.println("Completed task:"+taskId+"\nStatus:"+success+"\nInfo:"+info);
     
    }

    @Override
    public void completedTask(String taskId, boolean success,
                              Exception e)
    {
      System.out.println("Started task:"+taskId+"\nStatus:"+success+"\nException:"+e);
      
    }

    @Override
    public void startedAction(String taskId, String action, String info)
    {
      System.out.println("Started task:"+taskId+"\nAction:"+action+"\nInfo:"+info); 
     
    }

    @Override
    public void completedAction(String taskId, String action,
                                boolean success, String info)
    {
      System.out.println("Started task:"+taskId+"Action:"+action+"\nStatus:"+success+"\nInfo:"+info); 
     
    }

    @Override
    public void completedAction(String taskId, String action,
                                boolean status, Exception e)
    {
      System.out.println("Started task:"+taskId+"Action:"+action+"\nStatus:"+status+"\nException:"+e);
      
    }
    
    
    
  }
}
