/*
 * Copies the EMKey in one direction, between a file and either the credential store (reached over
 * a JMX domain runtime connection) or the repository (reached over a JDBC connection). main sets
 * up logging and parses the arguments against getValidArgs. It stores INSTANCE_HOME in the
 * context, calls processEmKeyBRCmd, prints the result message and exits with its code.
 * processEmKeyBRCmd checks INSTANCE_HOME, requires exactly one of four action switches, opens the
 * connection that action needs and delegates reading and writing the key to EMKeyCmds. main maps
 * CommandContextException to exit code 5 and every other exception to 4.
 */
package oracle.sysman.emctl.config.oms;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jmx.JMXUtil;

/**
 * Utility class to backup and restore the EMKey.
 *
 **/
public class EMKeyBRCmds {


  /**
   * Boolean action switches; exactly one of these four must be set per run, which
   * processEmKeyBRCmd enforces by counting them.
   */
  public static final String COPY_TO_FILE_FROM_CREDSTORE = "copy_to_file_from_credstore";
  public static final String COPY_TO_CREDSTORE_FROM_FILE = "copy_to_credstore_from_file";
  public static final String COPY_TO_FILE_FROM_REPOS = "copy_to_file_from_repos";
  public static final String COPY_TO_REPOS_FROM_FILE = "copy_to_repos_from_file";
  /**
   * Path of the key file that every action either reads or writes; it is the one plain option
   * declared mandatory in getValidArgs.
   */
  public static final String EMKEY_FILE = "emkey_file";

  /**
   * Repository connection options; host, port and SID are used only when repos_conndesc is absent,
   * in which case they are combined into a TCP connect descriptor.
   */
  public static final String REPOS_HOST = "repos_host";
  public static final String REPOS_PORT = "repos_port";
  public static final String REPOS_SID = "repos_sid";
  public static final String REPOS_CONNDESC = "repos_conndesc";
  public static final String REPOS_USER = "repos_user";
  public static final String REPOS_PWD = "repos_pwd";

   /**
    * Used only by main, to record each caught failure together with its stack trace.
    */
   private static Logger s_log = Logger.getLogger(EMKeyBRCmds.class);

  /**
   *
   * Copies the EMKey between a file and the Credential Store or the
   * Management Repository, depending on the single action switch given.
   *
   * @param cmdCtxt command context holding the arguments
   * @return CommandResult with exit code and message
   *
   **/
   public static CommandResult processEmKeyBRCmd(CommandContext cmdCtxt) throws Exception {

    Password emKey = null;
    ArrayList<CommandArgument> validArgs = null;
    String msg =  null;
    MBeanServerConnection mbeanConn = null;
    OracleConnection reposConn = null;

    // Default failure code; each action branch sets it to 0 only after its copy calls return
    // without throwing.
    int exitCode = 4;

    String adminHost = null;
    String adminPortStr = null;
    String adminUser = null;
    Password adminPwd = null;

    String reposHost =  null;
    String reposPort = null;
    String reposSID = null;
    String reposUser =  null;
    Password reposPwd = null;
    String reposConnDescr = null;


    // Read from the context, where main stores the value of the INSTANCE_HOME system property.
    String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");

    if((instanceHome == null) || (instanceHome.equals(""))) {
      throw new CommandContextException("Missing value of property INSTANCE_HOME");
    }
    File fileIH = new File(instanceHome);
    // The path must exist, be a directory and be writable; otherwise the command stops before any
    // argument processing or connection.
    if(fileIH.exists() == false || fileIH.isDirectory() != true || fileIH.canWrite() != true) {
      throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
    }

    //Process Command Arguments
    validArgs = getValidArgs();
    // Checks the context against the definitions from getValidArgs and applies their declared
    // defaults, such as "false" for the action switches.
    cmdCtxt.validateAndSetDfltVals(validArgs);


    boolean copyToFileFromCredStore = cmdCtxt.getBooleanParameter(COPY_TO_FILE_FROM_CREDSTORE);
    boolean copyToCredStoreFromFile = cmdCtxt.getBooleanParameter(COPY_TO_CREDSTORE_FROM_FILE);
    boolean copyToFileFromRepos = cmdCtxt.getBooleanParameter(COPY_TO_FILE_FROM_REPOS);
    boolean copyToReposFromFile = cmdCtxt.getBooleanParameter(COPY_TO_REPOS_FROM_FILE);
    
    // Counts the switches that are set; zero, or more than one, is raised as a
    // CommandContextException, which main turns into exit code 5. For example, giving both
    // copy_to_file_from_repos and copy_to_repos_from_file yields a count of 2 and is rejected.
    int actionsCount = 0;
    if(copyToFileFromCredStore) {
      actionsCount++;
    }
    if(copyToCredStoreFromFile) {
      actionsCount++;
    }
    if(copyToFileFromRepos) {
      actionsCount++;
    }
    if(copyToReposFromFile) {
      actionsCount++;
    }
    if( actionsCount == 0) {
      throw new CommandContextException("Action to be performed not specified");
    }else if(actionsCount != 1) {
       throw new CommandContextException("Only one action can be performed at a time");
    }

    String emKeyFile = cmdCtxt.getParameter(EMKEY_FILE);


    // Called for every action, before any connection is opened.
    EmctlUtil.setTrust(instanceHome);
    if(copyToFileFromCredStore ) {
            msg = "Failed to copy the EMKey to file.";

            //Get Mandatory options for this action
            adminHost = cmdCtxt.getParameter("admin_host");
            adminPortStr = cmdCtxt.getParameter("admin_port");
            int adminPort = Integer.parseInt(adminPortStr);
            adminUser = cmdCtxt.getParameter("admin_user");
            adminPwd = cmdCtxt.getSensitiveParam("admin_pwd");

            //Validate input data
            if((adminHost == null) || (adminPortStr == null) || (adminUser == null) ) {
             System.out.println("Provide values for admin_host,admin_port and admin_user options on command line");
             throw new Exception("Provide values for admin_host,admin_port and admin_user options on command line");
            }

             // Connects over t3s to the domain runtime MBean server with the admin credentials;
             // the credential store is read through this connection.
             mbeanConn = JMXUtil.getMBeanServerConn(adminHost,
                                                      "t3s",
                                                       adminPort,
                                                       adminUser,
                                                       adminPwd.getPassword(),
                                                       "weblogic.management.mbeanservers.domainruntime");

            // Reads the key from the credential store first, then writes it to emkey_file.
            emKey = EMKeyCmds.getEmKeyFromCredStore(mbeanConn);
            EMKeyCmds.writeEmKeyToFile(emKey, emKeyFile);

            exitCode = 0;
            msg = "The EMKey has been copied to file.";

    } else if(copyToCredStoreFromFile) {
            msg = "The EMKey has been copied to the Credential Store.";

            //Get Mandatory options for this action
            adminHost = cmdCtxt.getParameter("admin_host");
            adminPortStr = cmdCtxt.getParameter("admin_port");
            int adminPort = Integer.parseInt(adminPortStr);
            adminUser = cmdCtxt.getParameter("admin_user");
            adminPwd = cmdCtxt.getSensitiveParam("admin_pwd");

            //Validate input data
            if((adminHost == null) || (adminPortStr == null) || (adminUser == null) ) {
             System.out.println("Provide values for admin_host,admin_port and admin_user options on command line");
             throw new Exception("Provide values for admin_host,admin_port and admin_user options on command line");
            }

            mbeanConn = JMXUtil.getMBeanServerConn(adminHost, "t3s", adminPort,
                                                      adminUser,
                                                      adminPwd.getPassword(),
                                                      "weblogic.management.mbeanservers.domainruntime");

            // Reads the key from emkey_file first, then stores it in the credential store through
            // the MBean connection.
            emKey = EMKeyCmds.getEmKeyFromFile(emKeyFile);
            EMKeyCmds.copyEmKeyToCredStore(mbeanConn, emKey);
            exitCode = 0;
            msg = "The EMKey has been copied to the Credential Store.";

    } else if (copyToFileFromRepos) {
           
            msg = "Failed to copy the EMKey to file.";

            //Get Mandatory options for this action
            reposHost = cmdCtxt.getParameter("repos_host");
            reposPort = cmdCtxt.getParameter("repos_port");
            reposSID = cmdCtxt.getParameter("repos_sid");
            reposConnDescr = cmdCtxt.getParameter("repos_conndesc");
            reposUser = cmdCtxt.getParameter("repos_user");
            reposPwd = cmdCtxt.getSensitiveParam("repos_pwd");

            //Validate input data
            if((reposUser == null)  ) {
             System.out.println("Mandatory option repos_user not specified on command line");
             throw new Exception("Mandatory option repos_user not specified on command line");
            }

            // An explicit repos_conndesc takes precedence; without it, host, port and SID must all
            // be given, and they are combined into a descriptor.
            if((reposConnDescr == null)) {
              if((reposHost == null) || (reposPort == null) || (reposSID == null) ) {
                 System.out.println("Provide either (repos_host,repos_port and repos_sid) or the repos_conndesc");
                 throw new Exception("Provide either (repos_host,repos_port and repos_sid) or the repos_conndesc");

              } else {
                   Object [] msgArgs = {reposHost, reposPort, reposSID};
                   // For example, host dbhost, port 1521 and SID emrep give
                   // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1521)))(CONNECT_DATA=(SID=emrep))).
                   reposConnDescr = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", msgArgs);
              }
            }


            // Opens the repository connection from the descriptor and the user credentials; the
            // final argument is passed as null.
            reposConn = ChangeReposPwd.getReposConnection(reposConnDescr, reposUser, reposPwd, null);
            // This branch only reads from the repository, so no commit follows; the key goes
            // straight to emkey_file.
            emKey = EMKeyCmds.getEmKeyFromRepos(reposConn);
            EMKeyCmds.writeEmKeyToFile(emKey, emKeyFile);

            exitCode = 0;
            msg = "The EMKey has been copied to file.";
    } else if(copyToReposFromFile) {
            msg = "The EMKey has been copied to the Management Repository. This operation will cause the EMKey to become unsecure.\n"+
                  "After the required operation has been completed, secure the EMKey by running \"emctl config emkey -remove_from_repos\".";

            //Get Mandatory options for this action
            reposHost = cmdCtxt.getParameter("repos_host");
            reposPort = cmdCtxt.getParameter("repos_port");
            reposSID = cmdCtxt.getParameter("repos_sid");
            reposConnDescr = cmdCtxt.getParameter("repos_conndesc");
            reposUser = cmdCtxt.getParameter("repos_user");
            reposPwd = cmdCtxt.getSensitiveParam("repos_pwd");

            //Validate input data
            if((reposUser == null)  ) {
             System.out.println("Mandatory option repos_user not specified on command line");
             throw new Exception("Mandatory option repos_user not specified on command line");
            }

            if((reposConnDescr == null)) {
              if((reposHost == null) || (reposPort == null) || (reposSID == null) ) {
                 System.out.println("Provide either (repos_host,repos_port and repos_sid) or the repos_conndesc");
                 throw new Exception("Provide either (repos_host,repos_port and repos_sid) or the repos_conndesc");

              } else {
                   Object [] msgArgs = {reposHost, reposPort, reposSID};
                   reposConnDescr = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", msgArgs);
              }
            }


            reposConn = ChangeReposPwd.getReposConnection(reposConnDescr, reposUser, reposPwd, null);
            // The file is read only after the repository connection has been opened, so an
            // unreadable file still fails after connecting.
            emKey = EMKeyCmds.getEmKeyFromFile(emKeyFile);

            // Commits only when copyEmKeyToRepos returns normally; if it throws, the finally block
            // skips the commit and the exception propagates to the caller.
            boolean commitTxn = false;
            try{
              EMKeyCmds.copyEmKeyToRepos(reposConn, emKey);
              commitTxn = true;
            }finally{
              if(commitTxn) {
                reposConn.commit();
              }
            }
            exitCode = 0;
            // The success text tells the user that the key stored in the repository should
            // afterwards be removed with -remove_from_repos.
            msg = "The EMKey has been copied to the Management Repository. This operation will cause the EMKey to become unsecure.\n"+
                  "After the required operation has been completed, secure the EMKey by running \"emctl config emkey -remove_from_repos\".";

    }

     // Reached only after one branch has completed, because every failure above throws rather than
     // returning.
     CommandResult cmdRes = new CommandResult(exitCode, msg);
     return cmdRes;

  }

   /**
   *
   * Command line entry point; exits with the command's exit code.
   *
  **/
  public static void main(String[] args) {
    CommandResult cmdResult = null;
    int exitCode = 4;


    // INSTANCE_HOME comes from a system property and also decides the log location; its directory
    // is validated later, in processEmKeyBRCmd.
    String instanceHome = System.getProperty("INSTANCE_HOME");
    String logLoc = SecureOMSCmds.getSysmanLogLoc(instanceHome);

    try {
      boolean debugMode = false;
      // Debug logging is turned on only when the debug property equals "true", ignoring case; the
      // property defaults to an empty string.
      String debug = System.getProperty("debug", "");
      if (debug.equalsIgnoreCase("true")) {
        debugMode = true ;
      }

      // Creates the log's parent directory before logging is initialised.
      File logDir = new File(logLoc).getParentFile();
      logDir.mkdirs();
      EmctlUtil.initLogging(logLoc, debugMode);

      ArrayList<CommandArgument> validArgs = null;

      String option = args[0];
      validArgs = getValidArgs();

      // Parses the raw arguments against the same definitions that processEmKeyBRCmd validates
      // again.
      CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
      cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);

      cmdResult = processEmKeyBRCmd(cmdCtxt);
      System.out.println(cmdResult.getMessage());
      exitCode = cmdResult.getExitCode();

    } catch (CommandContextException cce) {
      System.out.println(cce.getMessage());
      s_log.severe(cce.getMessage(), cce);
      exitCode = 5;
    }  catch (EmKeyCmdException eke) {
      System.out.println(eke.getMessage());
      s_log.severe(eke.getMessage(), eke);
      exitCode = 4;
    } catch(Exception e) {
      System.out.println("Error occurred. Check the log " + logLoc);
      s_log.severe(e.getMessage(), e);
      exitCode = 4;
    }
    // Always ends the JVM with the chosen code; on success that code comes from the command
    // result.
    System.exit(exitCode);

  }

   /**
   *
   * Valid arguments for the EMKey backup and restore command
   *
  **/
   private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException {
    // Each definition gives name, required flag, type, arity and default; the two password entries
    // also carry a prompt text.
    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument> ();
    CommandArgument cmdArg = null;

    //Mandatory Options
    cmdArg = new CommandArgument(EMKEY_FILE, "mandatory", "string", "onearg", null);
    validArgs.add(cmdArg);

    //Optional options Credential Store options
    cmdArg = new CommandArgument("admin_host", "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    // The port defaults to -1 when the option is not given.
    cmdArg = new CommandArgument("admin_port", "optional", "integer", "onearg", "-1");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument("admin_user", "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    // Both password options are declared mandatory, even though each action uses only one of them.
    cmdArg = new CommandArgument("admin_pwd", "mandatory", "password", "onearg", null, "Enter Admin User's Password : ");
    validArgs.add(cmdArg);


    //Optional options Repository options
    cmdArg = new CommandArgument(REPOS_HOST, "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_PORT, "optional", "integer", "onearg", "-1");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_SID, "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_CONNDESC, "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_USER, "optional", "string", "onearg", null);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_PWD, "mandatory", "password", "onearg", null, "Enter Enterprise Manager Root (SYSMAN) Password : ");
    validArgs.add(cmdArg);

    //Action switches, only one switch can be specified
    cmdArg = new CommandArgument(COPY_TO_FILE_FROM_CREDSTORE, "optional", "boolean", "noarg", "false");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(COPY_TO_CREDSTORE_FROM_FILE, "optional", "boolean", "noarg", "false");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(COPY_TO_FILE_FROM_REPOS, "optional", "boolean", "noarg", "false");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(COPY_TO_REPOS_FROM_FILE, "optional", "boolean", "noarg", "false");
    validArgs.add(cmdArg);

    // A new list is built on each call; main and processEmKeyBRCmd each call this method.
    return validArgs;
  }


}
