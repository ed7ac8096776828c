/*
 * Runs the emctl command named by the first program argument and ends the JVM with that command's
 * integer result as the exit status. main registers the commands in a shared name-to-command map
 * and sets up log4j2 logging from a log4j 1 style property set. It then removes a trailing -debug
 * flag when the command does not accept one, validates the arguments in a CommandContext and
 * executes the command. Debug state is kept in a static flag that the argument filter and system
 * properties can both set, and that other code reads through isDebugMode. Static helpers run
 * start, stop and status by delegating to new command instances.
 */
package oracle.sysman.emctl.wls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emctl.commands.Arg;
import oracle.sysman.emctl.commands.BaseCommand;
import oracle.sysman.emctl.commands.Command;
import oracle.sysman.emctl.commands.CommandContext;
import oracle.sysman.emctl.commands.DumpCommand;
import oracle.sysman.emctl.commands.EnrollCommand;
import oracle.sysman.emctl.commands.GenerateNGTraceReport;
import oracle.sysman.emctl.commands.GenerateReport;
import oracle.sysman.emctl.commands.IStartCommand;
import oracle.sysman.emctl.commands.IStatusCommand;
import oracle.sysman.emctl.commands.IStopCommand;
import oracle.sysman.emctl.commands.RedeployCommand;
import oracle.sysman.emctl.commands.ShowMetricsCommand;
import oracle.sysman.emctl.commands.StartCommand;
import oracle.sysman.emctl.commands.StartSingleAppCommand;
import oracle.sysman.emctl.commands.StatusCommand;
import oracle.sysman.emctl.commands.StopCommand;
import oracle.sysman.emctl.util.ctxt.CommandContextException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.config.Log4j1ConfigurationFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;

public class OMSController  {

  public static final Logger m_log = Logger.getLogger("emctl.wls.OMSController");

  /* ----------------- RETURN CODE ------------ */
  public static final int SUCCESS = 0x00;
  public static final int FAILED = 0x01;
  public static final int INVALID_INPUT = 0x02;

  /* ----------------- OMS START RETURN CODE ------------ */
  public static final int START_OMS_SUC           =  0;
  public static final int START_OMS_FAIL          =  1;
  public static final int START_OMS_UNCHANGED     =  2;
  public static final int START_OMS_SUC_AS_DOWN   =  10;
  public static final int START_OMS_AS_FAIL_MS_FAIL = 11;
  public static final int START_OMS_AS_FAIL_MS_UNCH = 12;
  public static final int START_OMS_NM_FAILED     =  4;
  public static final int START_OMS_TIMEOUT_START =  5;
  public static final int START_OMS_TIMEOUT_STOP  =  6;
  public static final int START_OMS_NM_DOWN       =  7;

  public static final int START_OMS_AS_FAIL_TIMEOUT_START = 15;
  public static final int START_OMS_AS_FAIL_TIMEOUT_STOP  = 16;

  public static final int START_AS_SUC           = 30;
  public static final int START_AS_FAIL          = 31;
  public static final int START_AS_UNCHANGED     = 32;
  public static final int START_AS_NM_FAILED     = 34;
  public static final int START_AS_TIMEOUT_START = 35;
  public static final int START_AS_TIMEOUT_STOP  = 36;

  /* ----------------- OMS STOP RETURN CODE ------------ */
  public static final int STOP_OMS_SUC               = 0;
  public static final int STOP_OMS_FAIL              = 1;
  public static final int STOP_OMS_UNCH              = 2;
  public static final int STOP_OMS_ERR               = 3;
  public static final int STOP_OMS_NM_DOWN           = 4;
  public static final int STOP_OMS_TIMEOUT_START     = 5;
  public static final int STOP_OMS_TIMEOUT_STOP      = 6;
  public static final int STOP_OMS_UNKNOWN           = 7;
  public static final int STOP_OMS_FAILED_NORESTART  = 8;

  // AS stop return code
  public static final int STOP_OMS_AS_SUC_MS_SUC    = 0;
  public static final int STOP_OMS_AS_SUC_MS_FAIL   = 1;
  public static final int STOP_OMS_AS_SUC_MS_UNCH   = 2;
  public static final int STOP_OMS_AS_FAIL_MS_SUC   = 10;
  public static final int STOP_OMS_AS_FAIL_MS_FAIL  = 11;
  public static final int STOP_OMS_AS_FAIL_MS_UNCH  = 12;
  public static final int STOP_OMS_AS_UNCH_MS_SUC   = 20;
  public static final int STOP_OMS_AS_UNCH_MS_FAIL  = 21;
  public static final int STOP_OMS_AS_UNCH_MS_UNCH  = 22;

  /* ----------------- OMS STATUS RETURN CODE ------------ */
  public static final int STATUS_OMS_AS_UP_MS_DOWN   = 20;
  public static final int STATUS_OMS_AS_DOWN_MS_DOWN = 21;
  public static final int STATUS_OMS_NM_DOWN         = 40;

  /* -----------EM artifact Suppport Return Codes -----*/
  public static final int REDEPLOY_SUC        = 41;
  public static final int REDEPLOY_FAIL       = 42;
  public static final int REDEPLOY_TIMEOUT    = 43;
  public static final int REDEPLOY_NEEDS_RESTART    = 44;

  /* -----------AS start/stop Return Codes -----*/
  public static final int CANNOT_CONNECT_TO_AS  = 10;
  /**
   * Codes in different groups share values; for example CANNOT_CONNECT_TO_AS and
   * START_OMS_SUC_AS_DOWN are both 10, and START_OMS_SUC and STOP_OMS_SUC are both 0, so a code
   * can only be read against the operation that returned it.
   */
  public static final int NOT_AS_HOST     = 11;
  public static final int AS_RUNNING      = 12;
  public static final int START_INFLIGHT  = 13;
  public static final int STOP_INFLIGHT   = 14;
  public static final int AS_STATUS_UNKNOWN   = 15;
  public static final int ERROR           = 125;
  public static final int DUMP_NOT_SUPPORTED = 200; 

  public static final String PROCESS_END = "_END_";

  private static final String INSTANCE_HOME_KEY = "INSTANCE_HOME";

  /**
   * Read once from the system property when the class loads, and EM_PROP_FILE is built from it at
   * that time, so a later assignment to INSTANCE_HOME leaves EM_PROP_FILE unchanged.
   */
  public static String INSTANCE_HOME = System.getProperty(INSTANCE_HOME_KEY);
  public static final String EM_PROP_FILE = INSTANCE_HOME + File.separator + "emgc.properties";

  /**
   * Keyed by getCommandName, holding the one instance that main runs for that name; it is empty
   * until init fills it.
   */
  private static Map <String, Command> s_commands = new HashMap<String, Command>(20);

  /**
   * Set by a trailing -debug argument or by the debug system properties; once true, main
   * reconfigures logging at DEBUG level.
   */
  private static boolean s_debug=false;

  /**
   * Must run before any lookup in s_commands, which is why main calls it first.
   */
  static void init(){
      register(new EnrollCommand());
      register(new DumpCommand());
      register(new IStartCommand());
      register(new StartCommand());
      register(new IStopCommand());
      register(new StopCommand());
      register(new RedeployCommand());
      register(new ShowMetricsCommand());
      register(new StatusCommand());
      register(new IStatusCommand());
      register(new GenerateReport());
      register(new GenerateNGTraceReport());
      register(new StartSingleAppCommand());
  }

  static void register(Command command){
      // A later command with the same name replaces the earlier one, because HashMap.put
      // overwrites the existing entry.
      s_commands.put(command.getCommandName(), command);
  }


  /**
   * The exit status is the command's result on success, INVALID_INPUT (2) for a
   * CommandContextException and FAILED (1) for any other Exception; System.exit stops the JVM, so
   * nothing runs after main.
   */
  public static void main(String args[]) {

      init();
      int ret = 0;
      String omsCmd = "";
      omsCmd = args[0];
      String logLoc = "";

      try {
          // initialize log file
          logLoc = BaseCommand.getLogLoc(INSTANCE_HOME);
          // Logging is configured before the command lookup, so an unknown command name is still
          // written to the log at logLoc.
          initLogging(logLoc, false);
          m_log.setLevel(Level.INFO);
          String commandString = args[0];

          Command command = s_commands.get(commandString);
          if(command == null){
              throw new Exception("No command registered for :" + commandString);
          }
          m_log.info("Executing emctl command : "+commandString);
          Arg[] commandArgs = command.getCommandArgs();
          // The filter runs before the context is built, so a command that declares no debug
          // argument never sees -debug and does not fail validation on it.
          String[] newArgs = initializeForDebugMode(args,commandArgs);
          CommandContext context = new CommandContext(newArgs,commandArgs);
          context.validate();
          // This check comes after validate, so DEBUG-level logging is switched on only once the
          // arguments are accepted; Boolean.getBoolean is true only when the system property
          // equals "true", ignoring case.
          if(s_debug || Boolean.getBoolean("debug")||(Boolean.getBoolean("DEBUG_MODE"))){
             //Turn on the debug logging
             initLogging(logLoc, true);
             s_debug=true;
          }
          ret = command.execute(context);
      } catch(CommandContextException cce){
          // invalid input
          ret = INVALID_INPUT;
          // This handler is checked before the general one, so argument errors return
          // INVALID_INPUT rather than FAILED.
          m_log.error("Invalid input: " + cce.getMessage(), cce);
          System.out.println("Error occurred:" + cce.getMessage());
          cce.printStackTrace();
          if (logLoc != null) {
              System.out.println("Please check " + logLoc +
              " for error details");
          }
      } catch (Exception e) {
          ret = FAILED;
          m_log.error("OMSController failed for " + omsCmd + " oms");
          m_log.error("OMSController Error: " + e.getMessage(), e);
          System.out.println("Error Occurred: " + e.getMessage());

          if (logLoc != null) {
              System.out.println("Please check " + logLoc +
              " for error details");
          }
      }

      // Flushing before exit makes sure buffered console output is written before the JVM stops.
      System.out.flush();
      System.exit(ret);

  } // End of main method

  /* 
   * When the command is run with the -debug option and the command does not
   * declare a debug argument, -debug is removed from the args.
   * 
   * @param : args - input args to main method.
   * @param : commandArgs - command args for a particular command.
   * @returns: New String[] without -debug option if required.
   * */
  @SuppressWarnings("unchecked")
  private static String[] initializeForDebugMode(String[] args,Arg[] commandArgs) {
      
    String[] newArgs = null;
    boolean hasDebugFlagAsCommandArgs = false;
    
    // Only the last position is checked, so a -debug placed earlier passes through unchanged. For
    // example, {"status","oms","-debug"} for a command with no argument named "debug" becomes
    // {"status","oms"}. If the command does declare "debug", the array is returned as is so the
    // command parses the flag itself. s_debug is set in both cases.
    if(args[(args.length)-1].equals("-debug")){
        s_debug=true;
        if(commandArgs != null && commandArgs.length > 0){
            for(int i = 0 ; i < commandArgs.length; i++){
                if("debug".equals(commandArgs[i].getName())){
                    hasDebugFlagAsCommandArgs = true;
                    break;
                }
            }
        }
        
        if(!hasDebugFlagAsCommandArgs){
            newArgs = new String[args.length-1];
            for(int i = 0 ; i < args.length-1; i++)
                newArgs[i] = args[i];
            return newArgs;
        }
    }
  
    return args;
  }

  @SuppressWarnings("deprecation")
  public static void initLogging(String logLoc, boolean debugMode) {
      /* Configures a rolling file appender "logAppender" writing to logLoc,
       * at DEBUG level in debug mode and INFO level otherwise. */

      Properties logProp = new Properties();
      // The keys use log4j 1 syntax, and the rootCategory value is the level followed by the
      // appender name.
      logProp.setProperty("log4j.appender.logAppender",
                          "org.apache.log4j.RollingFileAppender");
      logProp.setProperty("log4j.appender.logAppender.File", logLoc);
      logProp.setProperty("log4j.appender.logAppender.Append", "true");
      logProp.setProperty("log4j.appender.logAppender.layout",
                          "org.apache.log4j.PatternLayout");
      logProp.setProperty("log4j.appender.logAppender.layout.ConversionPattern",
                          "%d [%t] %-5p %c{2} %M.%L - %m%n");
      logProp.setProperty("log4j.appender.loggerId.MaxFileSize", "5MB");
      logProp.setProperty("log4j.appender.loggerId.MaxBackupIndex", "10");
      if(!debugMode) {
          logProp.put("log4j.rootCategory", "INFO, logAppender");
      } else {
          logProp.put("log4j.rootCategory", "DEBUG, logAppender");
      }
      try{
          // Init log4j2
          try(ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
              // The properties are written out in properties text format in memory and read back
              // as a ConfigurationSource. This lets Log4j1ConfigurationFactory translate the log4j
              // 1 keys into a log4j2 Configuration without a file on disk.
              logProp.store(bos, null);
              InputStream bis = new ByteArrayInputStream(bos.toByteArray());
              Log4j1ConfigurationFactory cf = new Log4j1ConfigurationFactory();
              LoggerContext loggerContext = (LoggerContext) LogManager.getContext(false);
              Configuration cfg = cf.getConfiguration(loggerContext, new ConfigurationSource(bis));
              // Starting the context with the new configuration replaces the one in effect, so the
              // second call main makes in debug mode replaces the INFO setup.
              loggerContext.start(cfg);
          }
      } catch(IOException ex){
          // An IOException is only printed; the earlier logging configuration stays in effect and
          // the caller carries on.
          ex.printStackTrace();
      }

  }// initLogging


  public static int startOMS(boolean isAdminStart) throws Exception {
      StartCommand cmd = new StartCommand();
      // Each wrapper makes a new command for every call, so no command state carries over between
      // calls or is shared with the instances in s_commands.
      return cmd.startOMS(isAdminStart, false,false);

  }

  public static int stopOMS(boolean isStopAll, boolean isForce ) throws Exception {
      StopCommand cmd = new StopCommand();
      return cmd.stopOMS(isStopAll,isForce);
  }


  public static int statusOMS(boolean isPrint) throws Exception {
      StatusCommand cmd = new StatusCommand();
      return cmd.statusOMS(isPrint);
  }

  public static String getLogLoc(final String oh) {
      return BaseCommand.getLogLoc(oh);
  }

  public static Properties getWlsProperties(final String wlsFileLoc)
          throws IOException, FileNotFoundException {
      return BaseCommand.getWlsProperties(wlsFileLoc);
  }

  public static void printWebTierStatus() {
      StatusCommand.printWebTierStatus();
  }

  public static boolean isDebugMode(){
      return s_debug;
  }
}
