/*
 * Runs commands and moves files on remote hosts through the agent's remote-operation client
 * (EMDClient), either directly or through sudo, a PAM wrapper or a PDP run-as setting. Each public
 * entry point first merges run-as and profile values into a copy of the params (fillPDPParams),
 * reads the privilege keys, strips PDP data from the username and sends the call to a sudo, PAM or
 * normal variant. The sudo and PAM variants build an argv of wrapper arguments plus the shell
 * command, and decide by probe or by parameter whether the password must go on stdin; the sudo
 * variants also clear the cached sudo session. Writes under sudo or PAM wrap the data in a
 * one-entry tar stream that a Perl untar script unpacks on the host, and reads send a Perl script
 * that prints the file between BEGIN and END lines carrying the job id. Variants that drain the
 * output close the stream and return the client connection themselves, while variants that return
 * a stream leave it open and do not return the connection.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.jobs.util.PAFGetFileRemoteOperationInputStream;
import oracle.sysman.emdrep.jobs.procedure.jobs.util.PAFTarInputStream;
import oracle.sysman.emdrep.jobs.procedure.jobs.util.PerlUntarInputStream;
import oracle.sysman.emdrep.jobs.procedure.jobs.util.ShellFIFOPipeInputStream;
import oracle.sysman.emdrep.jobs.procedure.util.CatInputStream;
import oracle.sysman.emdrep.jobs.procedure.util.InputStreamTarEntry;
import oracle.sysman.emdrep.jobs.procedure.util.PAFInputStream;
import oracle.sysman.emdrep.jobs.procedure.util.TarEntry;
import oracle.sysman.emdrep.jobs.procedure.util.TarInputStream;

import org.apache.log4j.Category;

/**
 * A utility class for executing remote operations with and without the privileged operation library in EMD
 * 
 * 
 */
public class PAFRemoteUtil
{

  /**
   * Shared log category for every method here: debug for non-fatal seed and lookup failures, warn
   * for close and PDP problems, and error just before a failure is rethrown.
   */
  protected static final Category LOGGER = Category.getInstance("em.paf_jobs");

  /**
   * Used when params carry no shell_type or an empty one. The value "perl" makes the sudo, PAM and
   * PDP paths put -I %emd_root%/perl/lib after the command.
   */
  public static final String       DEFAULT_SHELL_TYPE    = "perl";
  /**
   * Fallback shell_command, and also the command used for the file-size probe and the write-file
   * helpers. The %perlbin% placeholder is passed on as text and is not expanded anywhere in this
   * class.
   */
  public static final String       DEFAULT_SHELL_CMD     = "%perlbin%/perl";
  public static final String       MKPIPE_SH_FILENAME    = "createPipeAndUntar.sh";
  public static final String       UNTAR_PL_FILENAME     = "untar.pl";

  /**
   * Equals 10 × 1024 × 1024. It is passed as the output limit to remoteOperation by every path
   * here that drains the output itself; the paths that hand the live stream back pass
   * NO_SIZE_LIMIT instead.
   */
  private static final int          DEFAULT_OUTPUT_SIZE_LIMIT = 10485760;
  private static final long         NO_SIZE_LIMIT = -1;
  
  /**
   * Joins the plain username and the PDP suffix in constructUsernameWithPDPData, for example
   * "user1$PDP=SUDO:RUNAS=root".
   */
  public static final String PDP_USERNAME_SEPARATOR = "$";
  
  /**
   * Per-thread print stream for command output
   */
  private static ThreadLocal m_ps = new ThreadLocal();
  
  /**
   * Argument vector for clearSudoSession. sudo -K discards the user's cached credentials, so the
   * next sudo call has to authenticate again.
   */
  private static final String[] SUDO_K = {"-K"};
  
  
  /**
   * Request execution of a specified command on a specified remote host using the specified credentials
   * 
   * @param manager
   *          The command manager to use for database services
   * @param command
   *          The command to be executed
   * @param args
   *          The argument array for the command
   * @param input
   *          An InpuStream containing any input to the command
   * @param targetName
   *          The target on which the command runs
   * @param targetType
   *          The type of the target
   * @param username
   *          The username to use for authentication on the remote host
   * @param password
   *          The password to use for authentication on the remote host
   * @param outputType
   *          The output type of the command; "command" marks command output
   */
  public static void requestRemoteCommand(CommandManager manager, String command, String[] args, InputStream input,
      String targetName, String targetType, String username, String password, 
      String outputType, HashMap params) throws
      RemoteOperationException, CommException, IOException
  {    
    // Asynchronous request: the given stream is stdin, no string input is sent, no output array is
    // filled and the exit value is discarded. Because the call is not synchronous, the variants
    // use the stream whatever alwaysUseInputStream says.
    executeRequestRemoteCommand(manager, command, args, targetName, targetType, username, password, null, input,
        null, outputType, params, false, false); 
  }

  /**
   * Executes a specified command on a specified remote host using the specified credentials
   * 
   * @param manager
   *          The command manager to use for database services
   * @param command
   *          The command to be executed
   * @param args
   *          The argument array for the command
   * @param targetName
   *          The target on which the command runs
   * @param targetType
   *          The type of the target
   * @param username
   *          The username to use for authentication on the remote host
   * @param password
   *          The password to use for authentication on the remote host
   * @param input
   *          The input to the command
   * @param output
   *          Receives the command output in its first element
   */
  public static int executeRemoteCommand(CommandManager manager, String command, String[] args, String targetName,
      String targetType, String username, String password, 
      String input, String[] output, HashMap params) throws
      RemoteOperationException, CommException, SQLException, IOException
  {
    try
    {
      // Runs synchronously, sends the string input as UTF-8 bytes, collects every output line into
      // output[0] and returns the remote exit value.
      return executeRequestRemoteCommand(manager, command, args, targetName, targetType, username, password, input, null,
          output, null, params, true, false);
    }
    catch (IOException ioe)
    {
      // An IOException raised while reading the output reaches the caller as a
      // RemoteOperationException, with the original exception kept as its cause.
      RemoteOperationException roe = new RemoteOperationException("IO Error");
      roe.initCause(ioe);
      throw roe;
    }
  }
  
  /**
   * Shared dispatcher for the string and stream entry points. When executeSynchronous is true and
   * alwaysUseInputStream is false the string input is used; otherwise the stream is used. output
   * is filled only when it is non-null, and the result is the remote exit value. params must not
   * be null, because fillPDPParams returns null for null and the keys are then read from it.
   */
  public static int executeRequestRemoteCommand(CommandManager manager, String command, String[] args, String targetName,
      String targetType, String username, String password, 
      String input, InputStream inputStream, String[] output, String outputType, 
      HashMap params, boolean executeSynchronous, boolean alwaysUseInputStream) throws
      RemoteOperationException, CommException, IOException
  {
    // Works on a copy that has runas_user and pbrun_profile filled from the cred_ keys or from the
    // manager's PDP runtime for the username. It must run before the username is stripped below,
    // because the runtime lookup uses the PDP-decorated name.
    params = fillPDPParams(manager, params, username);
 
    String runAs = (String)params.get("run_as");
    String sudo = (String) params.get("sudo");
    String sudoArgs = (String) params.get("sudo_args");
    String pam = (String)params.get("pam");
    String pamArgs = (String) params.get("pam_args");
    String passwordRequiredString = (String) params.get("password_required");
    String shellType = (String) params.get("shell_type");
    String runAsUser = (String)params.get("runas_user");
    String profile = (String) params.get("pbrun_profile");
    String credRunAsUser = (String)params.get("cred_runas_user");
    String credProfile = (String) params.get("cred_pbrun_profile");
  
    try
    {
      // Removes the PDP decoration from the username. On CredException the name stays as given and
      // only a warning is logged.
      username = CredentialManager.getPlainUserName(username);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + username, ce);
    }
    
    // A missing or empty shell_type becomes "perl", so callers get the Perl include path unless
    // they name another shell.
    if (shellType == null || shellType.equals(""))
    {
      shellType = DEFAULT_SHELL_TYPE; 
    }
    
    String shellCommand = (String) params.get("shell_command");
    if (shellCommand == null || shellCommand.equals(""))
    {
      shellCommand = DEFAULT_SHELL_CMD;
    }
    
    // Three-state flag: null means unknown and makes the sudo or PAM check probe the host, while
    // "true" or "false" skip the probe. Any other text parses as false through Boolean.valueOf.
    Boolean isPasswordRequired = null;
    if ( passwordRequiredString != null )
    {
      isPasswordRequired = Boolean.valueOf(passwordRequiredString);
    }
    
    // Whatever valueOf gives for a missing or unknown run_as, a null result is replaced by NORMAL
    // just below.
    ExecutionPrivilege ep = ExecutionPrivilege.valueOf(runAs); 
    
    if ( ep == null )
    {
      ep =  ExecutionPrivilege.NORMAL;
    }
    
    // SUDO takes the sudo path only when a sudo binary path is also given. SUDO without it, like
    // PAM without a pam value, falls to the normal path with the PDP flag off.
    if ( ep == ExecutionPrivilege.SUDO && sudo != null )
    {
      return sudoExecuteRequest(manager, command, args, targetName, targetType, username, password, input, inputStream,
          output, outputType, sudo, parseArgs(sudoArgs), isPasswordRequired, shellType, shellCommand, executeSynchronous, params, alwaysUseInputStream);
    }
    else if ( ep == ExecutionPrivilege.PAM && pam != null )
    {
      return pamExecuteRequest(manager, command, args, targetName, targetType, username, password, input, inputStream,
          output, outputType, pam, parseArgs(pamArgs), isPasswordRequired, shellType, shellCommand, executeSynchronous, params, alwaysUseInputStream);
    }
    else
    {
      // The PDP privilege is passed as a flag. The normal path then asks for a PDPRuntime and,
      // when it gets one, runs shellCommand instead of command.
      return normalExecuteRequest(manager, command, args, targetName, targetType, username, password, input, inputStream,
          output, outputType, shellType, shellCommand, ExecutionPrivilege.PDP.equals(ep), runAsUser, profile, executeSynchronous, params, alwaysUseInputStream);
    }
  }
  
  /**
   * Request execution of a specified command on a specified remote host through sudo
   * 
   * @param manager
   *          The command manager to use for database services
   * @param command
   *          The command to be executed
   * @param args
   *          The argument array for the command
   * @param inputStr
   *          The input to the command when executing synchronously
   * @param inputStream
   *          An InpuStream containing any input to the command
   * @param targetName
   *          The target on which the command runs
   * @param targetType
   *          The type of the target
   * @param username
   *          The username to use for authentication on the remote host
   * @param password
   *          The password to use for authentication on the remote host
   * @param outputType
   *          The output type of the command; "command" marks command output
   */
  private static int sudoExecuteRequest(CommandManager manager, String command, String[] args, String targetName,
      String targetType, String username, String password, 
      String inputStr, InputStream inputStream, String[] output, String outputType, 
      String sudo, String [] sudoArgs, Boolean isPasswordRequired, String shellType, String shellCommand, 
      boolean executeSynchronous, HashMap params, boolean alwaysUseInputStream)
      throws RemoteOperationException, CommException, IOException
  {
    // Builds the command part of the sudo argv; for perl, -I adds %emd_root%/perl/lib to Perl's
    // module search path. The full argv is sudoArgs + p + args: sudo_args "-u,root", command X and
    // args ["a"] give ["-u","root",X,"-I","%emd_root%/perl/lib","a"].
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = new String[3];
      p[0] = command; 
      p[1] = "-I";
      p[2] = "%emd_root%/perl/lib";
    }
    else 
    {
      p = new String[1];
      p[0] = command;
    }
    
    int returnCode = 0;
   
    // Decides whether the password must be written to stdin. This may run a probe sudo command,
    // and it records password_required as a job parameter before the real call starts.
    boolean needPassword = checkForSudoPassword(isPasswordRequired, sudo, sudoArgs, shellCommand, targetName, targetType, username, password, 
        manager, params);
   
    // The password is sent on STDIN and the PAF handles it

    RemoteOperationInputStream in = null;
    EMDClient client = null;

    try
    {
      
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      boolean commandOutput = false;
      
      if ( outputType != null )
      {
        commandOutput = outputType.equals("command");
      }
      
      // A synchronous call without alwaysUseInputStream sends the string input as UTF-8 bytes, or
      // nothing when it is null. Otherwise the given stream is sent, which may itself be null.
      InputStream finalStream = inputStream;
      if ( alwaysUseInputStream || !executeSynchronous )
      {
        finalStream = inputStream;
      }
      else
      {
        finalStream = inputStr == null ? null : new ByteArrayInputStream(inputStr.getBytes("UTF8"));
      }
      
      // Puts the password first on stdin: "pw\n" followed by the input, or just "pw" when there is
      // no other input.
      if (needPassword)
      {
        finalStream = addStringToInputStream(password, finalStream);
      }
     
      // Size sent with the request: 0 for no input, the PAFInputStream's own size when the stream
      // is one, else available().
      long size = finalStream == null ? 0 : finalStream.available();
      if ( finalStream instanceof PAFInputStream )
      {
        size = ((PAFInputStream)finalStream).size();
      }
      
      in = client.remoteOperation(username, password, sudo, 
        catArray(catArray(sudoArgs, p, 0), args, 0), finalStream, 
        executeSynchronous, (int)manager.getStepId(), commandOutput, DEFAULT_OUTPUT_SIZE_LIMIT, false, false, size);
      
      // Reads all output, storing it in output[0] when an array is given; the exit value is read
      // only after the stream has been drained.
      drain(in, output);
      returnCode = in.getExitVal();
    }
    catch (SQLException sqle )
    {
      // A repository error while looking up the agent URL is rethrown as RemoteOperationException
      // with the SQL exception as its cause.
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      // The stream is closed and the pooled client connection returned on every exit, including
      // errors; close failures are only logged.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
    
    // The sudo session is cleared again only after a normal return; an exception above skips this
    // call.
    clearSudoSession(manager, sudo, targetName, targetType, username, password);
    return returnCode;
  }
  
  /**
   * Request execution of a specified command on a specified remote host through pam
   * 
   * @param manager
   *          The command manager to use for database services
   * @param command
   *          The command to be executed
   * @param args
   *          The argument array for the command
   * @param inputStr
   *          The input to the command when executing synchronously
   * @param inputStream
   *          An InpuStream containing any input to the command
   * @param targetName
   *          The target on which the command runs
   * @param targetType
   *          The type of the target
   * @param username
   *          The username to use for authentication on the remote host
   * @param password
   *          The password to use for authentication on the remote host
   * @param outputType
   *          The output type of the command; "command" marks command output
   */
  private static int pamExecuteRequest(CommandManager manager, String command, String[] args, String targetName,
      String targetType, String username, String password, 
      String inputStr, InputStream inputStream, String[] output, String outputType, 
      String pam, String [] pamArgs, Boolean isPasswordRequired, String shellType, String shellCommand, boolean executeSynchronous, HashMap params, boolean alwaysUseInputStream)
      throws RemoteOperationException, CommException, IOException
  {
    int returnCode = 0;
  
    // Same argv layout as the sudo path: pamArgs + command (plus -I and the lib path for perl) +
    // args.
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = new String[3];
      p[0] = command; 
      p[1] = "-I";
      p[2] = "%emd_root%/perl/lib";
    }
    else 
    {
      p = new String[1];
      p[0] = command;
    }
    
    // As for sudo, a null isPasswordRequired makes the check run the PAM wrapper once and treat a
    // non-zero exit as needing a password; unlike sudo, no session is cleared.
    boolean needPassword = checkForPamPassword(isPasswordRequired, pam, pamArgs, shellCommand, targetName, targetType, username, password, 
        manager, params);
   
    RemoteOperationInputStream in = null;
    // PAM has no password feed: when a password is needed, the call fails with IOException before
    // any connection is opened.
    if (needPassword)
    {
      throw new IOException("PAM operations requiring password are currently not supported.");
    }
   
    EMDClient client = null;
    try
    {
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      boolean commandOutput = false;
      
      if ( outputType != null )
      {
        commandOutput = outputType.equals("command");
      }
      
      // The input is chosen by the same rule as in the sudo path, and no password is ever
      // prepended here.
      InputStream finalStream = inputStream;
      if ( alwaysUseInputStream || !executeSynchronous )
      {
        finalStream = inputStream;
      }
      else
      {
        finalStream = inputStr == null ? null : new ByteArrayInputStream(inputStr.getBytes("UTF8"));
      }
      
      long size = finalStream == null ? 0 : finalStream.available();
      if ( finalStream instanceof PAFInputStream )
      {
        size = ((PAFInputStream)finalStream).size();
      }
      
      in = client.remoteOperation(username, password, pam, 
        catArray(catArray(pamArgs, p, 0), args, 0), finalStream, 
        executeSynchronous, (int)manager.getStepId(), commandOutput, DEFAULT_OUTPUT_SIZE_LIMIT, false, false, size);
      
      drain(in, output);
      returnCode = in.getExitVal();
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
    
    // No session clearing follows, unlike the sudo path; the exit value is returned after the
    // finally block has released the stream and connection.
    return returnCode;
  }
  
  /**
   * Request execution of a specified command on a specified remote host without sudo or pam
   * 
   * @param manager
   *          The command manager to use for database services
   * @param command
   *          The command to be executed
   * @param args
   *          The argument array for the command
   * @param input
   *          The input to the command when executing synchronously
   * @param inputStream
   *          An InpuStream containing any input to the command
   * @param targetName
   *          The target on which the command runs
   * @param targetType
   *          The type of the target
   * @param username
   *          The username to use for authentication on the remote host
   * @param password
   *          The password to use for authentication on the remote host
   * @param outputType
   *          The output type of the command; "command" marks command output
   */
  private static int normalExecuteRequest(CommandManager manager, String command, String[] args, String targetName,
      String targetType, String username, String password, 
      String input, InputStream inputStream, String[] output, String outputType,
      String shellType, String shellCommand, boolean isPDPMode, 
      String runAsUser, String profile, boolean executeSynchronous, HashMap params, boolean alwaysUseInputStream)
      throws RemoteOperationException, CommException, IOException
  {
    
    RemoteOperationInputStream in = null;
    EMDClient client = null;
    
    try
    {
      
      // Looks up the agent URL for the target in the repository and opens a remote client. The OMS
      // seed is set to the step id, and a failure to set it is only logged at debug.
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      boolean commandOutput = false;
      
      if ( outputType != null )
      {
        commandOutput = outputType.equals("command");
      }
      
      // The string or stream input is chosen as in the sudo and PAM paths.
      InputStream finalStream = inputStream;
      if ( alwaysUseInputStream || !executeSynchronous )
      {
        finalStream = inputStream;
      }
      else
      {
        finalStream = input == null ? null : new ByteArrayInputStream(input.getBytes("UTF8"));
      }
      
      long size = finalStream == null ? 0 : finalStream.available();
      if ( finalStream instanceof PAFInputStream )
      {
        size = ((PAFInputStream)finalStream).size();
      }
      
      // Only the PDP privilege asks for a runtime. A PDPException is logged and leaves the runtime
      // null, so the command then takes the non-PDP branch.
      PDPRuntime pdpRuntime = null;
      if (isPDPMode)
      {
        try
        {
          pdpRuntime = createPDPRuntime(runAsUser, profile, targetName, targetType);
        }
        catch(PDPException pdpe)
        {
          LOGGER.warn("Unable to create PDPRuntime for target=" + targetName + "(" + targetType + ") " +
              "and RUNAS=" + runAsUser + " and PROFILE=" + profile, pdpe);
        }
      }
      
      // With a runtime the executable is shellCommand, and command itself is not passed on this
      // branch. For perl, -I and the lib path go in front: args ["s.pl","x"] become
      // ["-I","%emd_root%/perl/lib","s.pl","x"], and null args give just those two entries.
      if (pdpRuntime != null)
      {
        // Run the shell command, adding the perl lib path for perl shells
        String [] newArgs = args;
        if (shellType != null && shellType.equals("perl"))
        {
          int argsLength = 0;
          if (args != null)
          {
            argsLength = args.length;
          }
          // Two slots longer than args, to hold the include flag and path at indexes 0 and 1.
          newArgs = new String[2+argsLength];
          newArgs[0] = "-I";
          newArgs[1]= "%emd_root%/perl/lib";
          if (args != null)
          {
            for (int i=0; i< args.length; i++)
            {
              newArgs[2+i] = args[i];
            }
          }
        }
        in = client.remoteOperation(username, password, 
          shellCommand, 
          newArgs, 
          finalStream, 
          executeSynchronous, (int)manager.getStepId(), commandOutput, DEFAULT_OUTPUT_SIZE_LIMIT, false, false, size,
          pdpRuntime);        
      }
      else
      {
        in = client.remoteOperation(username, password, command, args, finalStream, 
          executeSynchronous, (int)manager.getStepId(), commandOutput, DEFAULT_OUTPUT_SIZE_LIMIT, false, false, size,
          pdpRuntime);        
      }
      
      // Output goes to output[0] when an array is given and the exit value is returned; the
      // finally block still closes the stream and returns the connection.
      drain(in, output);
      return in.getExitVal();
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
  }
  
  /**
   * Writes the contents of a specified input stream to a specified file on the a specified target host using the
   * specified username and password.
   * 
   * @param manager
   *          The command manager
   * @param target
   *          The host for the file to be written
   * @param targetType
   *          The type of the host
   * @param input
   *          The input stream to use for the file contents
   * @param path
   *          The path and name of the file on the target host
   * @param username
   *          The username to use when opening the file on the specified host
   * @param password
   *          The password to use when opening the file on the specified host
   * @param params
   *          A map of parameters used to control the file transfer
   */
  public static int putFile(CommandManager manager, String target, String targetType, InputStream input, String path,
      String username, String password, HashMap params) throws SQLException, RemoteOperationException, CommException, IOException
  {
    // Merges PDP run-as and profile into a copy of params before the username is stripped, as in
    // executeRequestRemoteCommand.
    params = fillPDPParams(manager, params, username);
    String runAs = (String)params.get("run_as");
    String sudo = (String) params.get("sudo");
    String sudoArgs = (String) params.get("sudo_args");
    String pam = (String)params.get("pam");
    String pamArgs = (String) params.get("pam_args");
    String passwordRequiredString = (String) params.get("password_required");
    String shellType = (String) params.get("shell_type");
    String runAsUser = (String)params.get("runas_user");
 
    String profile = (String) params.get("pbrun_profile");

    String credRunAsUser = (String)params.get("cred_runas_user");
    
    String credProfile = (String) params.get("cred_pbrun_profile");
   
    try
    {
      username = CredentialManager.getPlainUserName(username);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + username, ce);
    }
    
    if (shellType == null || shellType.equals(""))
    {
      shellType = DEFAULT_SHELL_TYPE; 
    }
    
    String shellCommand = (String) params.get("shell_command");
    if (shellCommand == null || shellCommand.equals(""))
    {
      shellCommand = DEFAULT_SHELL_CMD;
    }
    
    Boolean isPasswordRequired = null;
    if ( passwordRequiredString != null )
    {
      isPasswordRequired = Boolean.valueOf(passwordRequiredString);
    }
    
    // Look for directory separators and get directory and filename
    path = path.replace('\\', '/');
    // After backslashes become slashes, the last token is the filename and everything before it is
    // the directory, trailing slash included. "C:\tmp\a.txt" gives filename "a.txt" and directory
    // "C:/tmp/"; a path with no slash is its own filename with an empty directory.
    StringTokenizer st = new StringTokenizer(path, "/");
    String filename = path;
    while (st.hasMoreTokens())
    {
      filename = st.nextToken();
    }
    String directory = path.substring(0, path.length() - filename.length());
     
    ExecutionPrivilege ep = ExecutionPrivilege.valueOf(runAs); 
    
    // NORMAL, PDP, an unknown or a missing run_as write the data directly through the manager.
    // Only SUDO and PAM go through a tar stream and an untar step on the host, and this branch
    // tests run_as alone, not whether sudo or pam is set.
    if ( ep == null || (ep != ExecutionPrivilege.SUDO && ep != ExecutionPrivilege.PAM) )
    {
      // The manager needs the byte count up front: the PAFInputStream's declared size when the
      // input is one, else available().
      long size = input.available();
      if ( input instanceof PAFInputStream )
      {
        size = ((PAFInputStream)input).size();
      }
      // For PDP the username carries the PDP type, run-as user and profile, since manager.putFile
      // takes no PDPRuntime argument.
      if (ExecutionPrivilege.PDP.equals(ep))
      {
        username = constructUsernameWithPDPData(username, 
          runAsUser, profile, target, targetType);
      }
      return manager.putFile(target, targetType, input, size, path, username, password);
    }
    else
    {
      int bufferSize = -1;
      
      // Get the buffer size from the repository, only used for PAF InputStreams
      try
      {
        String bufferSizeStr = PAFDataSource.instance().getMGMTParam("paf.streamBufferSize");
        bufferSize = Integer.parseInt(bufferSizeStr);
        
        LOGGER.debug("Buffer size for PAF InputStreams: " + bufferSizeStr);
      }
      catch ( SQLException sqle )
      {
        // No major problem if it is not found, not like we can do anything about it here.
        LOGGER.debug("Error getting buffer size from repository", sqle);
      }
      catch ( NumberFormatException nfe )
      {
        // No major problem if not converted correctly, not like we can do anything about it here.
        LOGGER.debug("Error converting buffer size retrieved from repository", nfe);
      }
     
      // Wrap the input in a tar stream
      TarEntry[] entry = new TarEntry[1];
      // Wraps the data as a single tar entry named by the bare filename; the directory goes to the
      // untar step separately. The "551" string is passed to InputStreamTarEntry unchanged.
      entry[0] = new InputStreamTarEntry(input, filename, null, "551"); 
    
      TarInputStream stream = new TarInputStream(entry);
    
      // SUDO goes to sudoPutFile; every other value reaching this branch is PAM and goes to
      // pamPutFile, each with its own wrapper path and comma-split arguments.
      if ( ep == ExecutionPrivilege.SUDO )
      {
        return sudoPutFile(manager, target, targetType, entry, stream, filename, directory, username, password, sudo, parseArgs(sudoArgs),
          isPasswordRequired, shellType, shellCommand, params);
      }
      else
      {
        return pamPutFile(manager, target, targetType, entry, stream, filename, directory, username, password, pam, parseArgs(pamArgs),
          isPasswordRequired, shellType, shellCommand, params);

      }
    }
  }
  
  /**
   * Writes a one-entry tar stream into directory on the target under sudo and returns the exit
   * value of the write. For the sh shell type the data goes through a named pipe on the host;
   * otherwise a one-line Perl untar script runs under sudo with the tar stream, and the password
   * when needed, on stdin.
   */
  private static int sudoPutFile(CommandManager manager, String target, String targetType, 
      TarEntry[] entry, InputStream input, String filename, String directory, 
      String username, String password, String sudo, String [] sudoArgs,
      Boolean isPasswordRequired, String shellType, String shellCommand, HashMap params) 
      throws SQLException, RemoteOperationException, CommException, IOException
  {
   // Probes or reads password_required once, before either branch, and records the answer as a job
   // parameter.
   boolean needPassword = checkForSudoPassword(isPasswordRequired, sudo, sudoArgs, shellCommand, target, targetType, username, password, 
      manager, params);

    
    // sh path, in this order: a pipe-creating script for a pipe named "pipe" plus the job id (job
    // 42 gives "pipe42") is requested asynchronously with the same privilege params, and then the
    // tar data is put to directory + '/' + that name through the manager.
    if ( shellType != null && shellType.equals("sh"))
    {
      String pipename = "pipe" + manager.getJobId();
      
      ShellFIFOPipeInputStream createPipeStream = new ShellFIFOPipeInputStream(directory, pipename, CompDirCommandHelper
          .getPerlBin(manager, target, targetType, username, password),
          CompDirCommandHelper.getEmdRoot(manager, target, targetType), null, true); 
      
      requestRemoteCommand(manager, shellCommand, new String[0], createPipeStream, target, targetType, 
        username, password, 
        "normal", params);
      
      long size = input.available();
      if ( input instanceof PAFInputStream )
      {
        size = ((PAFInputStream)input).size();
      }
      return manager.putFile(target, targetType, input, size, directory + '/' + pipename,
        username, password);
    }
    else
    {
      RemoteOperationInputStream in = null;
      EMDClient client = null;
      InputStream stream = null;
      TarInputStream tarStream = null;
      PAFTarInputStream pafTarStream = null;
      
      try
      {
        // Send the shell command via sudo
        String emdURL = PAFDataSource.instance().getEMDURL(target, targetType);
        client = EMDClient.createRemoteEMDClient(emdURL);
        
        try {
          client.setOMSSeedString(String.valueOf(manager.getStepId()));
        } catch (IllegalAccessException iae) {
          // Not fatal
          LOGGER.debug("Exception while setting OMS Seed", iae);
        }
        
        // Gets the untar command and its arguments for directory, then puts the include flag and
        // path after the first element. [perl, a, b] becomes [perl, "-I", "%emd_root%/perl/lib",
        // a, b], which is why the array is two longer.
        String [] finalCommandAndArgs = PerlUntarInputStream.getOneLineVersionScript(shellCommand, directory, 
          null, false, null);
       
        String [] args = new String[finalCommandAndArgs.length + 2];
        args[0] = finalCommandAndArgs[0]; 
        args[1] = "-I";
        args[2] = "%emd_root%/perl/lib";
      
        for (int i=1; i< finalCommandAndArgs.length; i++)
        {
          args[i+2] = finalCommandAndArgs[i];
        }
      
        stream = input;
        
        // The password line is put ahead of the tar bytes, so the wrapper reads it before the
        // archive starts.
        if (needPassword) 
        {
          stream = addStringToInputStream(password, input);
        }
       
        long size = stream.available();
        if ( stream instanceof PAFInputStream )
        {
          size = ((PAFInputStream)stream).size();
        }
        
        in = client.remoteOperation(username, password, sudo, 
          catArray(sudoArgs, args, 0), 
          stream, true, -1, false, DEFAULT_OUTPUT_SIZE_LIMIT, 
          false, false, size);
        
        // Consume the remote output
        drain(in, null);
        
        // Cleared after the output is drained but before the exit value is read and the streams
        // are closed; an exception from drain skips this step.
        clearSudoSession(manager, sudo, target, targetType, username, password);
        
        return in.getExitVal();
      }
      finally
      {
        // Closes the tar stream, the password-joined stream and the original input. A failed close
        // ends this inner try and is logged, but the remote stream and the connection are still
        // released after it.
        try
        {
          if ( pafTarStream != null )
          {
            pafTarStream.close();
          }
          if ( tarStream != null )
          {
            tarStream.close();
          }
          if ( stream != null )
          {
            stream.close();
          }
          if ( input != null )
          {
            input.close();
          }
        }
        catch (IOException ioe)
        {
          LOGGER.warn("Error while closing streams", ioe);
        }
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (IOException ioe)
          {
            LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
          }
        }
        if (client != null)
        {
          client.returnConnection();
        }
      }
    }
  }
 
  /**
   * Writes a one-entry tar stream under a PAM wrapper. It follows sudoPutFile's two paths but
   * never feeds a password or clears a session, and it fails with IOException whenever a password
   * is needed.
   */
  private static int pamPutFile(CommandManager manager, String target, String targetType, 
      TarEntry[] entry, InputStream input, 
      String filename, String directory, 
      String username, String password, String pam, String [] pamArgs, 
      Boolean isPasswordRequired, String shellType, String shellCommand, HashMap params)
      throws SQLException, RemoteOperationException, 
      CommException, IOException 
  {
    boolean needPassword = checkForPamPassword(isPasswordRequired, pam, pamArgs, shellCommand, target, targetType, username, password, 
      manager, params);
    
    // Named pipe for the sh path, "pipe" plus the job id, created inside directory by the
    // requested script.
    String pipename = "pipe" + manager.getJobId();
    
    // sh path: the pipe-creating script is requested first, then the tar data is put to directory
    // + '/' + pipename through the manager.
    if ( shellType != null && shellType.equals("sh") )
    {
      if (needPassword)
      {
        throw new IOException("PAM operations requiring password are currently not supported.");
      }
      
      ShellFIFOPipeInputStream createPipeStream = new ShellFIFOPipeInputStream(directory, pipename, CompDirCommandHelper
          .getPerlBin(manager, target, targetType, username, password),
          CompDirCommandHelper.getEmdRoot(manager, target, targetType), null, true); 
      
      requestRemoteCommand(manager, shellCommand, new String[0], createPipeStream, target, targetType, 
          username, password, 
          "normal", params);
      
      long size = input.available();
      if ( input instanceof PAFInputStream )
      {
        size = ((PAFInputStream)input).size();
      }
     
      return manager.putFile(target, targetType, input, size, directory + '/' + pipename,
        username, password);
    }
    else
    {
      RemoteOperationInputStream in = null;
      EMDClient client = null;
      PerlUntarInputStream untarStream = null;
      PAFTarInputStream pafTarStream = null;
      
      try
      {
        // Send the shell command via pam
        String emdURL = PAFDataSource.instance().getEMDURL(target, targetType);
        client = EMDClient.createRemoteEMDClient(emdURL);
        
        try {
          client.setOMSSeedString(String.valueOf(manager.getStepId()));
        } catch (IllegalAccessException iae) {
          // Not fatal
          LOGGER.debug("Exception while setting OMS Seed", iae);
        }
        
        if (needPassword)
        {
          throw new IOException("PAM operations requiring password are currently not supported.");
        }
        
        // Same command layout as in sudoPutFile: the untar script's first element, then -I and the
        // lib path, then its remaining arguments.
        String [] finalCommandAndArgs = PerlUntarInputStream.getOneLineVersionScript(shellCommand, directory, 
          null, false, null);
     
        String [] args = new String[finalCommandAndArgs.length + 2];
        args[0] = finalCommandAndArgs[0]; 
        args[1] = "-I";
        args[2] = "%emd_root%/perl/lib";
      
        for (int i=1; i<finalCommandAndArgs.length; i++)
        {
          args[i+2] = finalCommandAndArgs[i];
        }
      
        // No password is joined on this path, so the size comes straight from the tar stream.
        long size = input.available();
        if ( input instanceof PAFInputStream )
        {
          size = ((PAFInputStream)input).size();
        }
       
        in = client.remoteOperation(username, password, pam, 
          catArray(pamArgs, args, 0), 
          input, true, -1, false, DEFAULT_OUTPUT_SIZE_LIMIT, 
          false, false, size);
        
        // Consume the remote output
        drain(in, null);
            
        // The exit value of the untar run is the result; the finally block below then closes the
        // streams and returns the connection.
        return in.getExitVal();
      }
      finally
      {
        try
        {
          if ( pafTarStream != null )
          {
            pafTarStream.close();
          }
          if ( untarStream != null )
          {
            untarStream.close();
          }
          
          if ( input != null )
          {
            input.close();
          }
        }
        catch (IOException ioe)
        {
          LOGGER.warn("Error while closing streams", ioe);
        }
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (IOException ioe)
          {
            LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
          }
        }
        if (client != null)
        {
          client.returnConnection();
        }
      }
    }
  }
  
  

  /**
   * Get an inputstream for a file on a specified host using the specified username and password.
   * 
   * @param manager
   *          The manager to use for databse access
   * @param targetName
   *          The host that contains the remote file to be opened
   * @param targetType
   *          The type of the host
   * @param fileName
   *          The path and name of the file on the remote host
   * @param username
   *          The username to use for authentication when opening the file on the remote host
   * @param password
   *          The password to use for authentication when opening the file on the remote host
   * @param params
   *          The parameters used to control the file transfer
   */
  public static InputStream getFile(CommandManager manager, String targetName, String targetType, String fileName,
      String username, String password, HashMap params) throws
      RemoteOperationException, CommException, IOException
  {
  
    // Same param reading and username stripping as the command dispatcher, on a copy from
    // fillPDPParams.
    params = fillPDPParams(manager, params, username);
    
    String runAs = (String)params.get("run_as");
    String sudo = (String) params.get("sudo");
    String sudoArgs = (String) params.get("sudo_args");
    String pam = (String)params.get("pam");
    String pamArgs = (String) params.get("pam_args");
    String passwordRequiredString = (String) params.get("password_required");
    String shellType = (String) params.get("shell_type");
    String runAsUser = (String)params.get("runas_user");
    String profile = (String) params.get("pbrun_profile");
    String credRunAsUser = (String)params.get("cred_runas_user");
    String credProfile = (String) params.get("cred_pbrun_profile");
  
    try
    {
      username = CredentialManager.getPlainUserName(username);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + username, ce);
    }
    
    if (shellType == null || shellType.equals(""))
    {
      shellType = DEFAULT_SHELL_TYPE; 
    }
    
    String shellCommand = (String) params.get("shell_command");
    if (shellCommand == null || shellCommand.equals(""))
    {
      shellCommand = DEFAULT_SHELL_CMD;
    }
    
    Boolean isPasswordRequired = null;
    if ( passwordRequiredString != null )
    {
      isPasswordRequired = Boolean.valueOf(passwordRequiredString);
    }
    
    ExecutionPrivilege ep = ExecutionPrivilege.valueOf(runAs); 
    
    if ( ep == null )
    {
      ep =  ExecutionPrivilege.NORMAL;
    }
    
    // SUDO with a sudo path and PAM with a pam value read through a Perl script; everything else,
    // PDP included, reads through the manager.
    if ( ep == ExecutionPrivilege.SUDO && sudo !=  null )
    {
      return sudoGetFile(manager, targetName, targetType, fileName, username, password, sudo, parseArgs(sudoArgs),
          isPasswordRequired, shellType, shellCommand, params);
    }
    else if ( ep == ExecutionPrivilege.PAM && pam != null )
    {
      return pamGetFile(manager, targetName, targetType, fileName, username, password, pam, parseArgs(pamArgs),
          isPasswordRequired, shellType, shellCommand, params);
    }
    else
    { 
      // PDP data travels in the username because manager.getFile takes no PDPRuntime argument.
      if (ExecutionPrivilege.PDP.equals(ep))
      {
        username = constructUsernameWithPDPData(username, 
          runAsUser, profile, targetName, targetType);
      }
      // The manager's stream is returned as is; this method does not close it.
      return manager.getFile(targetName, targetType, fileName, username, password);
    }
  }
  
  /**
   * Opens a remote file for reading under sudo and returns a stream over the script's output. A
   * Perl read script sent on stdin prints BEGIN <jobId>, the file's lines and END <jobId>, and the
   * returned PAFGetFileRemoteOperationInputStream gets the job id and file name. On success the
   * stream stays open and the client connection is not returned here.
   */
  public static InputStream sudoGetFile(CommandManager manager, String targetName, String targetType, 
      String fileName, String username, String password, String sudo, String [] sudoArgs, Boolean isPasswordRequired, 
      String shellType, String shellCommand, HashMap params) throws RemoteOperationException, CommException, IOException
  {
    
    try
    {
      // Target placeholders in the file name are replaced first, so the read script and the
      // returned wrapper both use the resolved path. A repository error becomes
      // RemoteOperationException.
      fileName = CommandHelper.replaceSpecialParams(manager, fileName, targetName, targetType);
    }
    catch (SQLException sqle)
    {
      LOGGER.error("Error replacing target parameters in : " + fileName, sqle);
      RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
          + fileName + " " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    
    // For perl the shell command reads the script from stdin with no extra arguments; other shells
    // get ["-c", "%perlbin%/perl"]. The final argv is sudoArgs + [shellCommand] + these.
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = getPerlReadFileArgs();
    }
    else 
    {
      p = getShellReadFileArgs();
    }
    String finalInput = getReadFileInputStream(fileName, manager.getJobId());
   
    boolean needPassword = checkForSudoPassword(isPasswordRequired, sudo, sudoArgs, shellCommand, targetName, targetType, username, password, 
        manager, params);
    
    InputStream input = null;
    
    if (needPassword)
    {
      // The password line goes ahead of the script text on stdin. These bytes use the platform
      // default charset, not UTF-8.
      finalInput = password + "\n" + finalInput;
    } 
   
    input = new ByteArrayInputStream(finalInput.getBytes());

    RemoteOperationInputStream in = null;
    EMDClient client = null;
    
    try
    {
      // Open access to the remote file
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      in = client.remoteOperation(username, password, sudo, 
        catArray(catArray(sudoArgs, new String[] {shellCommand}, 0), p, 0),
        input, true, -1, false, NO_SIZE_LIMIT, false, false, getInputStreamSize(input)); 
      
      // The session is cleared while the file stream is still open. On success the stream is
      // returned unclosed, the caller owns it, and the client is not returned here.
      boolean cleared = false;
      try
      {
        clearSudoSession(manager, sudo, targetName, targetType, username, password);
        cleared = true;
      }
      finally
      {
        // Reached only when clearing the session threw: the file stream is closed and the
        // connection returned before the exception propagates, because the caller never receives
        // the stream.
        if (!cleared)
        {
          try
          {
            in.close();
          }
          catch (IOException ioe)
          {
            LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
          }
          client.returnConnection();
        }
      }
      
      // Wrap the results
      return new PAFGetFileRemoteOperationInputStream(in, manager.getJobId(), fileName);
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
  }
  
  /**
   * PAM counterpart of sudoGetFile: same read script and argv layout, no session clearing, and an
   * IOException whenever a password would be needed.
   */
  public static InputStream pamGetFile(CommandManager manager, String targetName, String targetType, 
      String fileName, String username, String password, String pam, String [] pamArgs, Boolean isPasswordRequired,
      String shellType, String shellCommand, HashMap params)
      throws RemoteOperationException, CommException, IOException
  {
      
    try
    {
      fileName = CommandHelper.replaceSpecialParams(manager, fileName, targetName, targetType);
    }
    catch (SQLException sqle)
    {
      LOGGER.error("Error replacing target parameters in : " + fileName, sqle);
      RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
          + fileName + " " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = getPerlReadFileArgs();
    }
    else 
    {
      p = getShellReadFileArgs();
    }
    String finalInput = getReadFileInputStream(fileName, manager.getJobId());
      
    boolean needPassword = checkForPamPassword(isPasswordRequired, pam, pamArgs, shellCommand, targetName, targetType, username, password, 
        manager, params);
    
    if (needPassword)
    {
      throw new IOException("PAM operations requiring password are currently not supported.");
    }
   
    InputStream input = new ByteArrayInputStream(finalInput.getBytes());

    RemoteOperationInputStream in = null;
    EMDClient client = null;
    
    try
    {
      // Open access to the remote file
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
     
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      in = client.remoteOperation(username, password, pam, 
        catArray(catArray(pamArgs, new String[] {shellCommand}, 0), p, 0),
        input, true, -1, false, NO_SIZE_LIMIT, false, false, getInputStreamSize(input)); 
    
      // Wrap the results
      return new PAFGetFileRemoteOperationInputStream(in, manager.getJobId(), fileName);
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
  }

  /**
   * Copies a file, or a command's output, from a source target to a destination target, each side
   * with its own privilege settings. Keys prefixed source_ or dest_ override the common keys for
   * that side. With is_file_transfer true, helper Perl scripts are put first: a tar script on the
   * source when both commands are given, and an untar script on the destination when a destination
   * command is given. If either side uses SUDO or PAM the copy is driven here step by step;
   * otherwise the manager's own transfer runs with PDP-decorated usernames.
   */
  public static void requestEMDFileTransfer(
      CommandManager manager, 
      String sourceTargetName, String sourceTargetType,
      String destTargetName, String destTargetType,
      String sourceFile, String sourceCommand, String[] sourceArgs, String sourceInput, 
      String sourceUserName, String sourcePassword, 
      String destFile, String destCommand, String[] destArgs,
      String destUserName, String destPassword, HashMap params)
      throws RemoteOperationException, CommException, IOException, SQLException
  {
    // Defaults to "false"; only "true" in any letter case turns on putting the helper scripts.
    boolean isFileTransfer = Boolean.valueOf(
      CommandHelper.getStringParam(params, "is_file_transfer", "false")).booleanValue();
    
    // Replace embedded parameters using the target information, where a file is given
    
    try
    {
      // Placeholders are resolved against each side's own target. A null file name stays null,
      // which later selects the command-based branches.
      if ( sourceFile != null )
      {
        sourceFile = CommandHelper.replaceSpecialParams(manager, sourceFile, 
                            sourceTargetName, sourceTargetType);
      }
    }
    catch (SQLException sqle)
    {
      LOGGER.error("Error replacing target parameters in : " + sourceFile, sqle);
      RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
          + sourceFile + " " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    
    try
    {
      if ( destFile != null )
      {
        destFile = CommandHelper.replaceSpecialParams(manager, destFile, 
                            destTargetName, destTargetType);
      }
    }
    catch (SQLException sqle)
    {
      LOGGER.error("Error replacing target parameters in : " + destFile, sqle);
      RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
          + destFile + " " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }   

    // Common privilege settings, used where no source or destination setting is given
    String runAs = (String)params.get("run_as");
    String sudo = (String) params.get("sudo");
    String sudoArgs = (String) params.get("sudo_args");
    String pam = (String)params.get("pam");
    String pamArgs = (String) params.get("pam_args");
    String passwordRequiredString = (String) params.get("password_required");
    String shellType = (String) params.get("shell_type");
    
    if (shellType == null || shellType.equals(""))
    {
      shellType = DEFAULT_SHELL_TYPE; 
    }
    
    String shellCommand = (String) params.get("shell_command");
    if (shellCommand == null || shellCommand.equals(""))
    {
      shellCommand = DEFAULT_SHELL_CMD;
    }

    Boolean isPasswordRequired = null;
    if ( passwordRequiredString != null )
    {
      isPasswordRequired = Boolean.valueOf(passwordRequiredString);
    }
    
    String runAsUser = (String)params.get("runas_user");
    
    String profile = (String) params.get("pbrun_profile");
    
    String credRunAsUser = (String)params.get("cred_runas_user");
    
    String credProfile = (String) params.get("cred_pbrun_profile");
    
    // The common run-as user and profile fall back to the cred_ values when they are missing or
    // empty.
    if (runAsUser == null || runAsUser.length() == 0)
    {
      runAsUser = credRunAsUser;
    }
    if (profile == null || profile.length() == 0)
    {
      profile = credProfile;
    }

    // Now check for execution privileges with source and destinations
    
    String sourceRunAs = (String)params.get("source_run_as");
    // Each source setting uses source_<key> when that key is present, even if its value is empty;
    // otherwise it uses the common value.
    sourceRunAs = (sourceRunAs == null) ? runAs : sourceRunAs;
    
    String sourceSudo = (String) params.get("source_sudo");
    sourceSudo = (sourceSudo == null) ? sudo : sourceSudo;
    
    String sourceSudoArgs = (String) params.get("source_sudo_args");
    sourceSudoArgs = (sourceSudoArgs == null) ? sudoArgs : sourceSudoArgs;
    
    String sourcePam = (String)params.get("source_pam");
    sourcePam = (sourcePam == null) ? pam : sourcePam;
    
    String sourcePamArgs = (String) params.get("source_pam_args");
    sourcePamArgs = (sourcePamArgs == null) ? pamArgs : sourcePamArgs;
    
    String sourcePasswordRequiredString = (String) params.get("source_password_required");
    sourcePasswordRequiredString = (sourcePasswordRequiredString == null) 
      ? passwordRequiredString : sourcePasswordRequiredString;
    
    String sourceShellType = (String) params.get("source_shell_type");
    sourceShellType = (sourceShellType == null) ? shellType : sourceShellType;
    
    // An explicitly empty source_shell_type is reset to "perl" here, just as the common value was
    // above.
    if (sourceShellType == null || sourceShellType.equals(""))
    {
      sourceShellType = DEFAULT_SHELL_TYPE; 
    }
    
    String sourceShellCommand = (String) params.get("source_shell_command");
    sourceShellCommand = (sourceShellCommand == null) ? shellCommand : sourceShellCommand;
    
    if (sourceShellCommand == null || sourceShellCommand.equals(""))
    {
      sourceShellCommand = DEFAULT_SHELL_CMD;
    }

    Boolean sourceIsPasswordRequired = null;
    if ( sourcePasswordRequiredString != null )
    {
      sourceIsPasswordRequired = Boolean.valueOf(sourcePasswordRequiredString);
    }
    
    String sourceRunAsUser = (String)params.get("source_runas_user");
    
    String sourceCredRunAsUser = (String)params.get("source_cred_runas_user");

    // Run-as chain for the source: source_runas_user, then source_cred_runas_user when the first
    // is missing or empty, then the common run-as user when the result is still null. An empty
    // source_runas_user with no source_cred_runas_user gives null, so the common value is used.
    if (sourceRunAsUser == null || sourceRunAsUser.length() == 0)
    {
      sourceRunAsUser = sourceCredRunAsUser;
    }
    sourceRunAsUser = (sourceRunAsUser == null) ? runAsUser : sourceRunAsUser;
    
    String sourceProfile = (String) params.get("source_pbrun_profile");
    
    String sourceCredProfile = (String) params.get("source_cred_pbrun_profile");
    
    if (sourceProfile == null || sourceProfile.length() == 0)
    {
      sourceProfile = sourceCredProfile;
    }  
    sourceProfile = (sourceProfile == null) ? profile : sourceProfile;

    try
    {
      // Strips PDP data from the source username; on failure the name is kept and a warning
      // logged.
      sourceUserName = CredentialManager.getPlainUserName(sourceUserName);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + sourceUserName, ce);
    }
    
    String destRunAs = (String)params.get("dest_run_as");
    destRunAs = (destRunAs == null) ? runAs : destRunAs;
    
    String destSudo = (String) params.get("dest_sudo");
    destSudo = (destSudo == null) ? sudo : destSudo;
    
    String destSudoArgs = (String) params.get("dest_sudo_args");
    destSudoArgs = (destSudoArgs == null) ? sudoArgs : destSudoArgs;
    
    String destPam = (String)params.get("dest_pam");
    destPam = (destPam == null) ? pam : destPam;
    
    String destPamArgs = (String) params.get("dest_pam_args");
    destPamArgs = (destPamArgs == null) ? pamArgs : destPamArgs;
    
    String destPasswordRequiredString = (String) params.get("dest_password_required");
    destPasswordRequiredString = (destPasswordRequiredString == null) 
      ? passwordRequiredString : destPasswordRequiredString;
    
    String destShellType = (String) params.get("dest_shell_type");
    destShellType = (destShellType == null) ? shellType : destShellType;
    
    if (destShellType == null || destShellType.equals(""))
    {
      destShellType = DEFAULT_SHELL_TYPE; 
    }
    
    String destShellCommand = (String) params.get("dest_shell_command");
    destShellCommand = (destShellCommand == null) ? shellCommand : destShellCommand;
    
    if (destShellCommand == null || destShellCommand.equals(""))
    {
      destShellCommand = DEFAULT_SHELL_CMD;
    }
    
    Boolean destIsPasswordRequired = null;
    if ( destPasswordRequiredString != null )
    {
      destIsPasswordRequired = Boolean.valueOf(destPasswordRequiredString);
    }
    
    String destRunAsUser = (String)params.get("dest_runas_user");
    
    String destCredRunAsUser = (String)params.get("dest_cred_runas_user");
    
    // The destination follows the same chain: dest_runas_user, then dest_cred_runas_user when
    // missing or empty, then the common value when still null.
    if (destRunAsUser == null || destRunAsUser.length() == 0)
    {
      destRunAsUser = destCredRunAsUser;
    }
    destRunAsUser = (destRunAsUser == null) ? runAsUser : destRunAsUser;
    
    String destProfile = (String) params.get("dest_pbrun_profile");
    
    String destCredProfile = (String) params.get("dest_cred_pbrun_profile");
    
    if (destProfile == null || destProfile.length() == 0)
    {
      destProfile = destCredProfile;
    }
    destProfile = (destProfile == null) ? profile : destProfile;
    
    try
    {
      destUserName = CredentialManager.getPlainUserName(destUserName);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + destUserName, ce);
    }    
   
    // Set by the size probe below. It stays 0 when no probe runs, as on the command branches.
    long sourceFileSize = 0;
    String[] fileSizeOutput = new String[1];
   
    // A null privilege on either side, for example from a missing run_as, is handled as plain
    // access in every branch below.
    ExecutionPrivilege srcEP = ExecutionPrivilege.valueOf(sourceRunAs); 
    ExecutionPrivilege dstEP = ExecutionPrivilege.valueOf(destRunAs); 
    
    // Parameters for the source side
    HashMap clonedSourceParams = (HashMap)params.clone();
    // The copy holds the source's values under the plain key names, so putFile and
    // executeRemoteCommand read them without knowing about the prefixes. The caller's map is left
    // unchanged.
    clonedSourceParams.put("run_as", sourceRunAs);
    clonedSourceParams.put("sudo", sourceSudo);
    clonedSourceParams.put("sudo_args", sourceSudoArgs);
    clonedSourceParams.put("pam", sourcePam);
    clonedSourceParams.put("pam_args", sourcePamArgs);
    clonedSourceParams.put("password_required", sourcePasswordRequiredString);
    clonedSourceParams.put("shell_type", sourceShellType);
    clonedSourceParams.put("shell_command", sourceShellCommand);
    clonedSourceParams.put("runas_user", sourceRunAsUser);
    clonedSourceParams.put("pbrun_profile", sourceProfile);

    // Puts the tar-producing Perl script on the source at source_tar_file_loc. With SUDO or PAM on
    // the source it is wrapped in lines that print BEGIN and END with the job id.
    if (sourceCommand != null && destCommand != null && isFileTransfer) 
    {
      InputStream sourceTarFileInput = null;
      String sourceTarFileLoc = (String) params.get("source_tar_file_loc");     
      try
      {
        sourceTarFileInput = new ByteArrayInputStream((getTarFileContents(manager.getJobId(),srcEP)).getBytes());
        
        // A missing location, or a non-zero exit from the put below, aborts the whole transfer
        // with IOException.
        if (sourceTarFileLoc == null)
        {
          LOGGER.error("Source tar file location is null");  
          throw new IOException("Source tar file location is null");
        }
        try
        {
          sourceTarFileLoc = CommandHelper.replaceSpecialParams(manager, 
            sourceTarFileLoc, sourceTargetName, sourceTargetType);
        }
        catch (SQLException sqle)
        {
          LOGGER.error("Error replacing target parameters in : " + sourceTarFileLoc, sqle);
          RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
              + sourceTarFileLoc + " " + sqle.getMessage());
          roe.initCause(sqle);
          throw roe;
        }
        
        // Goes through this class's putFile, so the source's privilege settings from the cloned
        // map apply to the script upload too.
        int retVal = PAFRemoteUtil.putFile(manager, sourceTargetName, sourceTargetType, 
          sourceTarFileInput, sourceTarFileLoc, sourceUserName, sourcePassword, clonedSourceParams);
        
        if (retVal != 0)
        {
          LOGGER.error("Failed to transfer : " + sourceTarFileLoc + " to " + sourceTargetName 
            + " exit code: " + retVal);
          throw new IOException("Failed to transfer : " + sourceTarFileLoc + " to " + sourceTargetName 
              + " exit code: " + retVal);
        }
      }
      catch (SQLException sqe)
      {
        LOGGER.error("SQL Error while transfering " + sourceTarFileLoc, sqe);
        RemoteOperationException roe = new RemoteOperationException("SQL Error while transfering " + 
          sourceTarFileLoc + sqe.getMessage());
        roe.initCause(sqe);
        throw roe;
      }
      finally
      {
        if (sourceTarFileInput != null) 
        {
          try 
          {
            sourceTarFileInput.close();
          } 
          catch (IOException ioe) 
          {
          }
        }
      }
    }
    
    // Same key remapping for the destination side, built from the dest_ values.
    HashMap clonedDestParams = (HashMap)params.clone();
    clonedDestParams.put("run_as", destRunAs);
    clonedDestParams.put("sudo", destSudo);
    clonedDestParams.put("sudo_args", destSudoArgs);
    clonedDestParams.put("pam", destPam);
    clonedDestParams.put("pam_args", destPamArgs);
    clonedDestParams.put("password_required", destPasswordRequiredString);
    clonedDestParams.put("shell_type", destShellType);
    clonedDestParams.put("shell_command", destShellCommand);
    clonedDestParams.put("runas_user", destRunAsUser);
    clonedDestParams.put("pbrun_profile", destProfile);
    
    // Puts the untar script on the destination at dest_untar_file_loc. A missing location or a
    // non-zero exit aborts the transfer, as for the source script.
    if (destCommand != null && isFileTransfer) 
    {
      InputStream destUntarFileInput = null;
      
      String destUntarFileLoc = (String) params.get("dest_untar_file_loc");     
      try
      {
        // The script takes the target directory as its first argument and creates it if missing.
        // It then reads stdin in 512-byte blocks, checks each header's checksum, and creates
        // directories or writes files with their mode, owner and modification time, printing an "x
        // ..." line per entry.
        destUntarFileInput = new ByteArrayInputStream("use IO::File;\nuse File::Basename;\nuse File::Path;\nsub octalToDecimal\n{\n  local ( $oct, $rem, $dec, $mul );\n  $oct = shift;\n  $dec = 0;\n  $mul = 1;\n  while ( $oct != 0 )\n  {\n    $rem = $oct % 10;\n    $oct = int ( $oct / 10 );\n    $dec = $dec + $rem * $mul;\n    $mul = $mul * 8;\n  }\n  return $dec;\n}\nbinmode STDIN;\n$pd=shift;\nif(!-d $pd)\n{\n  umask 0;\n  eval\n  {\n    mkpath($pd,1);\n    chmod 01775, $pd;\n  };\n  die \"Unable to create $pd: $@\" if $@;\n};\nchdir($pd) or die $!;\nwhile($read=read(STDIN,$b,512))\n{\n  if(!defined $h || $l==0)\n  {\n    if(defined $h)\n    {\n      close $h;\n      $h=undef;\n      chmod oct($p),$f;\n      chown $uid, $gid, $f if $uid != 0;\n      utime $mt, $mt, $f;\n      print \"done\\n\";\n    }\n    $s=unpack(\"%32C*\",$b);\n    $f=substr($b,0,100);\n    $v=$s-unpack(\"%32C*\",substr($b,148,8))+32*8;\n    $c=oct(substr($b,148,6));\n    $uid=oct(substr($b,108,7));\n    $gid=oct(substr($b,116,7));\n    $mt=oct(substr($b,136,11));\n    $p=substr($b,103,4);\n    $t=substr($b,156,1);\n    $f=~s/\\x00//g;\n#    $l=oct(substr($b,124,11));\n    $l=octalToDecimal(substr($b,124,11));\n    if($s)\n    {\n      die \"$f bad header!\\n\" if $c!=$v;\n      if ( $t eq '5') \n      {\n        print \"x $pd/$f($l,$p) \";\n        mkpath ( $f,0,oct($p));\n        chown $uid, $gid, $f if $uid != 0;\n        utime $mt, $mt, $f;\n        print ( \"done\\n\" );\n      }\n      else\n      {\n        unlink $f;\n        $h= new IO::File \">$f\" or die $!;\n        binmode $h;\n        print \"x $pd/$f($l,$p) \";\n      }\n    }\n  }\n  else\n  {\n    if($l>=512)\n    {\n      syswrite($h,$b,512);\n      $l-=512;\n    }\n    else\n    {\n      syswrite($h,$b,$l);\n      $l=0;\n    }\n  }\n}\n"
            .getBytes());
        
        if (destUntarFileLoc == null)
        {
          LOGGER.error("Destination untar file location is null");  
          throw new IOException("Destination untar file location is null");
        }
        try
        {
          destUntarFileLoc = CommandHelper.replaceSpecialParams(manager, 
            destUntarFileLoc, destTargetName, destTargetType);
        }
        catch (SQLException sqle)
        {
          LOGGER.error("Error replacing target parameters in : " + destUntarFileLoc, sqle);
          RemoteOperationException roe = new RemoteOperationException("Error replacing target parameters in : " 
              + destUntarFileLoc + " " + sqle.getMessage());
          roe.initCause(sqle);
          throw roe;
        }
        
        int retVal = PAFRemoteUtil.putFile(manager, destTargetName, destTargetType, 
          destUntarFileInput, destUntarFileLoc, destUserName, destPassword, clonedDestParams);
       
        if (retVal != 0)
        {
          LOGGER.error("Failed to transfer : " + destUntarFileLoc + " to " + destTargetName 
              + " exit code: " + retVal);
          throw new IOException("Failed to transfer : " + destUntarFileLoc + " to " + destTargetName 
              + " exit code: " + retVal);
        }
      }
      catch (SQLException sqe)
      {
        LOGGER.error("SQL Error while transfering " + destUntarFileLoc, sqe);
        RemoteOperationException roe = new RemoteOperationException("SQL Error while transfering " + 
          destUntarFileLoc + sqe.getMessage());
        roe.initCause(sqe);
        throw roe;
      }
      finally
      {
        if (destUntarFileInput != null) 
        {
          try 
          {
            destUntarFileInput.close();
          } 
          catch (IOException ioe) 
          {
          }
        }
      }
    }
    
    // When either side is on SUDO or PAM the copy is run here step by step. When neither is, the
    // whole job goes to manager.requestEMDFileTransfer at the end.
    if ((srcEP != null && (srcEP.equals(ExecutionPrivilege.PAM) || srcEP.equals(ExecutionPrivilege.SUDO))) || 
        (dstEP != null && (dstEP.equals(ExecutionPrivilege.PAM) || dstEP.equals(ExecutionPrivilege.SUDO))))  
    {
      // File-to-file copy: the source size is read first with a small Perl probe, then the file is
      // opened as a stream on the source and written on the destination, each step through that
      // side's privilege path.
      if ( (sourceFile != null) && (destFile != null) )
      {
        InputStream fileInputStream = null;
        try
        {
          if (srcEP != null)
          {
            if (srcEP.equals(ExecutionPrivilege.PAM))
            {
              // Runs the size probe synchronously through PAM; its output, "size:@<n>@", lands in
              // fileSizeOutput[0]. A non-zero exit aborts with that output in the message.
              int retVal = PAFRemoteUtil.pamExecuteRequest(manager, 
                                                      PAFRemoteUtil.getFileSizeCommand(), 
                                                      PAFRemoteUtil.getFileSizeArgs(),
                                                      sourceTargetName, sourceTargetType, 
                                                      sourceUserName, sourcePassword, 
                                                      PAFRemoteUtil.getFileSizeInput(sourceFile), 
                                                      null, fileSizeOutput, 
                                                      "normal", sourcePam,
                                                      parseArgs(sourcePamArgs), 
                                                      sourceIsPasswordRequired, 
                                                      sourceShellType, sourceShellCommand, 
                                                      true, params, false);
              
              if (retVal != 0)
              {
                LOGGER.error("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
                throw new RemoteOperationException("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
              }
              
              // Output "size:@2048@\n" gives 2048, which is later used as the tar entry size or
              // the putFile size.
              sourceFileSize = PAFRemoteUtil.getFileSize(fileSizeOutput[0]);
              
              fileInputStream = PAFRemoteUtil.pamGetFile(manager, sourceTargetName, sourceTargetType, 
                                       sourceFile, sourceUserName, sourcePassword, sourcePam,
                                       parseArgs(sourcePamArgs), sourceIsPasswordRequired,
                                       sourceShellType, sourceShellCommand, params);
            }  
            else if (srcEP.equals(ExecutionPrivilege.SUDO))
            {
              // Same probe through sudo, which also clears the sudo session around it, before the
              // file is opened with sudoGetFile.
              int retVal = PAFRemoteUtil.sudoExecuteRequest(manager, 
                                                      PAFRemoteUtil.getFileSizeCommand(), 
                                                      PAFRemoteUtil.getFileSizeArgs(),
                                                      sourceTargetName, sourceTargetType, 
                                                      sourceUserName, sourcePassword, 
                                                      PAFRemoteUtil.getFileSizeInput(sourceFile), 
                                                      null, fileSizeOutput, 
                                                      "normal", sourceSudo,
                                                      parseArgs(sourceSudoArgs), 
                                                      sourceIsPasswordRequired, 
                                                      sourceShellType, sourceShellCommand,
                                                      true, params, false);
              
              if (retVal != 0)
              {
                LOGGER.error("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
                throw new RemoteOperationException("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
              }
              
              sourceFileSize = PAFRemoteUtil.getFileSize(fileSizeOutput[0]);
              
              fileInputStream = PAFRemoteUtil.sudoGetFile(manager, sourceTargetName, sourceTargetType, 
                                       sourceFile, sourceUserName, sourcePassword, sourceSudo,
                                       parseArgs(sourceSudoArgs), sourceIsPasswordRequired,
                                       sourceShellType, sourceShellCommand, params);
            }
            else
            {
              // Other privileges go through the manager directly, with PDP data folded into the
              // source username.
              if (ExecutionPrivilege.PDP.equals(srcEP))
              {
                sourceUserName = constructUsernameWithPDPData(sourceUserName, 
                  sourceRunAsUser, sourceProfile, sourceTargetName, 
                  sourceTargetType);
              }
              int retVal = manager.executeRemoteCommand(PAFRemoteUtil.getFileSizeCommand(), 
                                                      PAFRemoteUtil.getFileSizeArgs(), 
                                                      sourceTargetName, sourceTargetType, sourceUserName, sourcePassword, 
                                                      PAFRemoteUtil.getFileSizeInput(sourceFile), 
                                                      fileSizeOutput);
              if (retVal != 0)
              {
                LOGGER.error("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
                throw new RemoteOperationException("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
              }
              
              sourceFileSize = PAFRemoteUtil.getFileSize(fileSizeOutput[0]);
              
              fileInputStream = manager.getFile(sourceTargetName, sourceTargetType, sourceFile, 
                                          sourceUserName, sourcePassword);
            }
          }
          else
          {
            // A null source privilege probes and reads through the manager with the username as
            // given.
            int retVal = manager.executeRemoteCommand(PAFRemoteUtil.getFileSizeCommand(), 
                                                      PAFRemoteUtil.getFileSizeArgs(), 
                                                      sourceTargetName, sourceTargetType, sourceUserName, sourcePassword, 
                                                      PAFRemoteUtil.getFileSizeInput(sourceFile), 
                                                      fileSizeOutput);
        
            if (retVal != 0)
            {
              LOGGER.error("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
              throw new RemoteOperationException("Failed to get source file " + sourceFile + " size:  exit code : " + retVal + " output: " + fileSizeOutput[0]);
            }
            
            sourceFileSize = PAFRemoteUtil.getFileSize(fileSizeOutput[0]);
            
            fileInputStream = manager.getFile(sourceTargetName, sourceTargetType, sourceFile, 
                                          sourceUserName, sourcePassword);
          }
          
          if (dstEP != null)
          {
            if (dstEP.equals(ExecutionPrivilege.PAM))
            {
              // java.io.File splits destFile into name and parent: "/u01/out/a.dat" gives entry
              // "a.dat" written into "/u01/out". A bare name has a null parent.
              File file = new File(destFile);
              String destFileName = file.getName();
              
              String destFileDirectory = file.getParent();
              
              // Wrap the file contents in a tar stream
              TarEntry[] entry = new TarEntry[1];
              // Unlike putFile, the entry here uses the five-argument constructor, which also
              // takes the probed source size.
              entry[0] = new InputStreamTarEntry(fileInputStream, destFileName, null, "551", sourceFileSize); 
            
              TarInputStream stream = new TarInputStream(entry);
              
              try
              {
                int retVal = PAFRemoteUtil.pamPutFile(manager, destTargetName, destTargetType, 
                    entry, stream, destFileName, destFileDirectory, 
                    destUserName, destPassword, destPam, parseArgs(destPamArgs), 
                    destIsPasswordRequired, destShellType, destShellCommand, 
                    params);
               
                
                if (retVal != 0)
                {
                  LOGGER.error("Error transfering " + destFile + ", exit code: " + retVal);
                  throw new RemoteOperationException("Error transfering " + destFile + ", exit code: " + retVal);
                }
              }
              catch (SQLException sqe)
              {
                LOGGER.error("SQL Error while transfering " + destFile, sqe);
                RemoteOperationException roe = new RemoteOperationException("SQL Error while transfering " + 
                  destFile + sqe.getMessage());
                roe.initCause(sqe);
                throw roe;
              }
            }  
            else if (dstEP.equals(ExecutionPrivilege.SUDO))
            {
              File file = new File(destFile);
              String destFileName = file.getName();
              
              String destFileDirectory = file.getParent();
              
              // Wrap the file contents in a tar stream
              TarEntry[] entry = new TarEntry[1];
              entry[0] = new InputStreamTarEntry(fileInputStream, destFileName, null, "551", sourceFileSize); 
            
              TarInputStream stream = new TarInputStream(entry);
              
              try
              {
                // The destination's own sudo path and comma-split arguments unpack the entry; a
                // non-zero exit aborts the transfer.
                int retVal = PAFRemoteUtil.sudoPutFile(manager, destTargetName, destTargetType, 
                    entry, stream, destFileName, destFileDirectory, 
                    destUserName, destPassword, destSudo, parseArgs(destSudoArgs), 
                    destIsPasswordRequired, destShellType, destShellCommand, 
                    params);
                if (retVal != 0)
                {
                  LOGGER.error("Error transfering " + destFile + ", exit code: " + retVal);
                  throw new RemoteOperationException("Error transfering " + destFile + ", exit code: " + retVal);
                }
              }
              catch (SQLException sqe)
              {
                LOGGER.error("SQL Error while transfering " + destFile, sqe);
                RemoteOperationException roe = new RemoteOperationException("SQL Error while transfering " + 
                  destFile + sqe.getMessage());
                roe.initCause(sqe);
                throw roe;
              }
            }  
            else
            {
              if (ExecutionPrivilege.PDP.equals(dstEP))
              {
                destUserName = constructUsernameWithPDPData(
                  destUserName, destRunAsUser, destProfile, 
                  destTargetName, destTargetType);
              }
              // Direct write with the probed size, using the PDP-decorated username when the
              // destination is PDP.
              int retVal = manager.putFile(destTargetName, destTargetType, fileInputStream, sourceFileSize, destFile, 
                                          destUserName, destPassword);
              if (retVal != 0)
              {
                LOGGER.error("Error transfering " + destFile + ", exit code: " + retVal);
                throw new RemoteOperationException("Error transfering " + destFile + ", exit code: " + retVal);
              }
            }
          }
          else
          {
            int retVal = manager.putFile(destTargetName, destTargetType, fileInputStream, sourceFileSize, destFile, 
                                        destUserName, destPassword);
            if (retVal != 0)
            {
              LOGGER.error("Error transfering " + destFile + ", exit code: " + retVal);
              throw new RemoteOperationException("Error transfering " + destFile + ", exit code: " + retVal);
            }
          }
        } 
        finally
        {
          // The source stream is closed after the write, whether it succeeded or not; exceptions
          // from close are ignored.
          if (fileInputStream != null) 
          { 
            try 
            { 
              fileInputStream.close(); 
            } catch (Exception e) {} 
          }
        }
      }
      else
      {
        // Command branch. With both commands, the source command's output stream is fed to the
        // destination command; otherwise the manager transfer runs with PDP-decorated usernames.
        InputStream is = null;
        if (sourceCommand != null && destCommand != null)
        {
          is = executeRemoteCommand(manager, sourceCommand, sourceArgs, sourceTargetName, sourceTargetType,
            sourceUserName, sourcePassword, clonedSourceParams);

          // The source's still-unread output stream becomes stdin of the destination command,
          // which is requested asynchronously under the destination's cloned params.
          PAFRemoteUtil.requestRemoteCommand(manager, destCommand, destArgs, is, destTargetName, destTargetType,
            destUserName, destPassword, "normal", clonedDestParams);
        }
        else
        {
          if (ExecutionPrivilege.PDP.equals(srcEP))
          {
            sourceUserName = constructUsernameWithPDPData(
                sourceUserName, sourceRunAsUser, sourceProfile, sourceTargetName, sourceTargetType);
          }
          if (ExecutionPrivilege.PDP.equals(dstEP))
          {
            destUserName = constructUsernameWithPDPData(
                destUserName, destRunAsUser, destProfile, destTargetName, destTargetType);
          }
          
          manager.requestEMDFileTransfer(sourceTargetName, sourceTargetType, destTargetName,
              destTargetType, sourceFile, sourceCommand, sourceArgs, sourceInput, sourceUserName, sourcePassword,
              destFile, destCommand, destArgs, destUserName, destPassword);
        }
      }
    }
    else
    {
      // No SUDO or PAM on either side: both usernames get PDP data where needed and the manager
      // does the whole transfer.
      if (ExecutionPrivilege.PDP.equals(srcEP))
      {
        sourceUserName = constructUsernameWithPDPData(
            sourceUserName, sourceRunAsUser, sourceProfile, sourceTargetName, sourceTargetType);
      }
      if (ExecutionPrivilege.PDP.equals(dstEP))
      {
        destUserName = constructUsernameWithPDPData(
            destUserName, destRunAsUser, destProfile, destTargetName, destTargetType);  
      }
      
      manager.requestEMDFileTransfer(sourceTargetName, sourceTargetType, destTargetName, destTargetType,
          sourceFile, sourceCommand, sourceArgs, sourceInput, sourceUserName, sourcePassword,
          destFile, destCommand, destArgs, destUserName, destPassword);
    }
  }

  /**
   * Starts a command and returns its output stream unread; the caller reads and closes it.
   * Dispatch follows executeRequestRemoteCommand: SUDO needs a sudo path, PAM needs a pam value,
   * and anything else runs normally with PDP as a flag. No stdin is sent except the sudo password.
   */
  public static RemoteOperationInputStream executeRemoteCommand(CommandManager manager, String command, String[] args,
      String targetName, String targetType, String username, String password, 
      HashMap params) throws RemoteOperationException,
      CommException, SQLException, IOException
  {  
    
    // Same copy and key reading as the other entry points; the username is decorated for the PDP
    // lookup here and stripped right after.
    params = fillPDPParams(manager, params, username);
    
    String runAs = (String)params.get("run_as");
    String sudo = (String) params.get("sudo");
    String sudoArgs = (String) params.get("sudo_args");
    String pam = (String)params.get("pam");
    String pamArgs = (String) params.get("pam_args");
    String passwordRequiredString = (String) params.get("password_required");
    String shellType = (String) params.get("shell_type");
    String runAsUser = (String)params.get("runas_user");
    String profile = (String) params.get("pbrun_profile");
    String credRunAsUser = (String)params.get("cred_runas_user");
    String credProfile = (String) params.get("cred_pbrun_profile");

    try
    {
      username = CredentialManager.getPlainUserName(username);
    }
    catch (CredException ce)
    {
      LOGGER.warn("Unable to strip PDP info from username " + username, ce);
    }
    
    if (shellType == null || shellType.equals(""))
    {
      shellType = DEFAULT_SHELL_TYPE; 
    }
    
    String shellCommand = (String) params.get("shell_command");
    if (shellCommand == null || shellCommand.equals(""))
    {
      shellCommand = DEFAULT_SHELL_CMD;
    }
    
    Boolean isPasswordRequired = null;
    if ( passwordRequiredString != null )
    {
      isPasswordRequired = Boolean.valueOf(passwordRequiredString);
    }
    
    ExecutionPrivilege ep = ExecutionPrivilege.valueOf(runAs); 
    
    if ( ep == null )
    {
      ep =  ExecutionPrivilege.NORMAL;
    }
    
    if ( ep == ExecutionPrivilege.SUDO && sudo != null )
    {
      return sudoExecuteRemoteCommand(manager, command, args, targetName, targetType, username, password, sudo, parseArgs(sudoArgs),
          isPasswordRequired, shellType, shellCommand, params);
    }
    else if ( ep == ExecutionPrivilege.PAM && pam != null )
    {
      return pamExecuteRemoteCommand(manager, command, args, targetName, targetType, username, password, pam, parseArgs(pamArgs),
          isPasswordRequired, shellType, shellCommand, params);
    }
    else
    {
      return normalExecuteRemoteCommand(manager, command, args, targetName, targetType, username, password, 
        shellType, shellCommand, ExecutionPrivilege.PDP.equals(ep),
        runAsUser, profile, params);
    }
  }

  /**
   * Starts a command under sudo and returns the live output stream. When a password is needed it
   * is the whole of stdin, with no trailing newline.
   */
  private static RemoteOperationInputStream sudoExecuteRemoteCommand(CommandManager manager, String command,
      String[] args, String targetName, String targetType, String username, String password, String sudo,
      String[] sudoArgs, Boolean isPasswordRequired, String shellType, String shellCommand, HashMap params) throws RemoteOperationException,
      CommException, IOException
  {
    
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = new String[3];
      p[0] = command; 
      p[1] = "-I";
      p[2] = "%emd_root%/perl/lib";
    }
    else 
    {
      p = new String[1];
      p[0] = command;
    }
    
    int returnCode = 0;
   
    boolean needPassword = checkForSudoPassword(isPasswordRequired, sudo, sudoArgs, shellCommand, targetName, targetType, username, password, 
      manager, params);
  
    RemoteOperationInputStream in = null;
    EMDClient client = null;
    try
    {
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      // Stdin is empty unless the password is needed, in which case it holds the password's bytes
      // in the platform default charset.
      InputStream finalStream = null;
   
      // The password is sent on STDIN and the PAF handles it
      if (needPassword)
      {
        finalStream = new ByteArrayInputStream(password.getBytes());
      }
      
      long size = finalStream == null ? 0 : finalStream.available();
      if ( finalStream instanceof PAFInputStream )
      {
        size = ((PAFInputStream)finalStream).size();
      }
      
      in = client.remoteOperation(username, password, sudo, 
        catArray(catArray(sudoArgs, p, 0), args, 0), finalStream, 
        true, (int)manager.getStepId(), false, NO_SIZE_LIMIT, false, false, size);
      
      // Cleared right after the call returns, while the output stream is still open and unread.
      clearSudoSession(manager, sudo, targetName, targetType, username, password);
      
      // Hands over ownership: in and client are nulled so the finally block neither closes the
      // stream nor returns the connection on this path.
      RemoteOperationInputStream result = in;
      in = null;
      client = null;
      return result;
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      // On failure the stream is closed and the connection returned.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
  }  

  /**
   * Starts a command under a PAM wrapper and returns the live stream. It fails with IOException
   * when a password is needed and sends no stdin otherwise.
   */
  private static RemoteOperationInputStream pamExecuteRemoteCommand(CommandManager manager, String command,
      String[] args, String targetName, String targetType, String username, String password, String pam, 
      String [] pamArgs, Boolean isPasswordRequired, String shellType, String shellCommand,
      HashMap params) 
      throws RemoteOperationException, CommException, IOException
  {
    int returnCode = 0;
    
    String [] p;
    if ( shellType != null && shellType.equals("perl") )
    {
      p = new String[3];
      p[0] = command; 
      p[1] = "-I";
      p[2] = "%emd_root%/perl/lib";
    }
    else 
    {
      p = new String[1];
      p[0] = command;
    }
    
    boolean needPassword = checkForPamPassword(isPasswordRequired, pam, pamArgs, shellCommand, targetName, targetType, username, password, 
      manager, params);
  
    RemoteOperationInputStream in = null;
  
    if (needPassword)
    {
      throw new IOException("PAM operations requiring password are currently not supported.");
    }
    
    EMDClient client = null;
    
    try
    {
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);

      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      in = client.remoteOperation(username, password, pam, 
        catArray(catArray(pamArgs, p, 0), args, 0), null, 
        true, (int)manager.getStepId(), false, NO_SIZE_LIMIT, false, false, 0);
      
      // Same hand-over as in the sudo variant: only a failure before this point closes the stream
      // and returns the connection.
      RemoteOperationInputStream result = in;
      in = null;
      client = null;
      return result;
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
  }  

  /**
   * Starts a command normally or under PDP and returns the open stream. The PDP branch runs
   * shellCommand with the Perl include arguments and passes false for the synchronous flag, while
   * the plain branch passes true; neither sends stdin.
   */
  private static RemoteOperationInputStream normalExecuteRemoteCommand(CommandManager manager, String command,
      String[] args, String targetName, String targetType, String username, String password, 
      String shellType, String shellCommand, boolean isPDPMode,
      String runAsUser, String profile, HashMap params) throws RemoteOperationException,
      CommException, IOException
  {    
    RemoteOperationInputStream in = null;
    EMDClient client = null;
    try
    {
      String emdURL = PAFDataSource.instance().getEMDURL(targetName, targetType);
      client = EMDClient.createRemoteEMDClient(emdURL);
      
      try {
        client.setOMSSeedString(String.valueOf(manager.getStepId()));
      } catch (IllegalAccessException iae) {
        // Not fatal
        LOGGER.debug("Exception while setting OMS Seed", iae);
      }
      
      PDPRuntime pdpRuntime = null;
      if (isPDPMode)
      {
        try
        {
          pdpRuntime = createPDPRuntime(runAsUser, profile, targetName, targetType);
        }
        catch(PDPException pdpe)
        {
          LOGGER.warn("Unable to create PDPRuntime for target=" + targetName + "(" + targetType + ") " +
              "and RUNAS=" + runAsUser + " and PROFILE=" + profile, pdpe);
        }
      }
      // Same argument layout as normalExecuteRequest: with a runtime, shellCommand is the
      // executable and, for perl, -I and the lib path come before args.
      if (pdpRuntime != null)
      {
        // Run the shell command, adding the perl lib path for perl shells
        String [] newArgs = args;
        if (shellType != null && shellType.equals("perl"))
        {
          int argsLength = 0;
          if (args != null)
          {
            argsLength = args.length;
          }
          newArgs = new String[2+argsLength];
          newArgs[0] = "-I";
          newArgs[1] = "%emd_root%/perl/lib";
          if (args != null)
          {
            for (int i=0; i< args.length; i++)
            {
              newArgs[2+i] = args[i];
            }
          }
        }
        in = client.remoteOperation(username, password, shellCommand, 
          newArgs, null, 
          false, (int)manager.getStepId(), false, NO_SIZE_LIMIT, false, false, 0, pdpRuntime);
      }
      else
      {
        in = client.remoteOperation(username, password, command, args, null, 
          true, (int)manager.getStepId(), false, NO_SIZE_LIMIT, false, false, 0, pdpRuntime);
      }
      
      // Nulling in and client keeps the finally block from closing the returned stream or
      // returning the connection.
      RemoteOperationInputStream result = in;
      in = null;
      client = null;
      return result;
    }
    catch (SQLException sqle )
    {
      LOGGER.error("Unable to get EMDClient", sqle);
      RemoteOperationException roe = new RemoteOperationException("Unable to get EMDClient: " + sqle.getMessage());
      roe.initCause(sqle);
      throw roe;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
          LOGGER.warn("RemoteOperationInputStream is not closed properly", ioe);
        }
      }
      if (client != null)
      {
        client.returnConnection();
      }
    }
  }  

  /**
   * Puts str in front of input as UTF-8 bytes. With an input stream a newline separates them, so
   * "pw" and a stream give "pw\n" then the stream's bytes; with null input only "pw" is sent, with
   * no newline.
   */
  private static InputStream addStringToInputStream(String str, InputStream input) throws IOException
  { 
    if ( input == null )
    {
      return new ByteArrayInputStream(str.getBytes("UTF-8"));
    }
    str = str + "\n";
    return new CatInputStream(new ByteArrayInputStream(str.getBytes("UTF-8")), input);
  }
  
  /**
   * Returns whether sudo needs the password on stdin. With password_required given, its value is
   * used. With it null, the session is cleared and sudo runs once as sudoArgs + [shellCommand]
   * with no stdin, and any non-zero exit counts as needing a password. The answer is stored as job
   * parameter password_required, and the session is cleared again before returning.
   */
  protected static boolean checkForSudoPassword(Boolean isPasswordRequired, String sudo, String [] sudoArgs, 
      String shellCommand, String targetName, String targetType, String username, String password, 
      CommandManager manager, HashMap params) throws RemoteOperationException, CommException
  { 
    String [] commandOutput = new String[1];
    String [] command = {shellCommand};
    
    boolean needPassword;
    if ( isPasswordRequired == null )
    {
      
      // Clearing sudo session always while querying passwords
      clearSudoSession(manager, sudo, targetName, targetType, username, password);
      
      // sudo_args "-u,root" and shell command "%perlbin%/perl" make this run sudo -u root
      // %perlbin%/perl; only the exit code is used, and the output is discarded.
      int retCode = manager.executeRemoteCommand(sudo, catArray(sudoArgs, command, 0), targetName, targetType, 
        username, password, null, commandOutput);
     
      needPassword = retCode != 0;
    }
    else
    {
      needPassword = isPasswordRequired.booleanValue();
    }
    
    // Record whether the password was needed as a job parameter
    Parameter param = new Parameter("password_required", String.valueOf(needPassword));
    
    try
    {
      // A repository error while storing the parameter aborts with RemoteOperationException, and
      // the session clear after it is then skipped.
      manager.addJobParams(new Parameter [] { param });
    }
    catch (SQLException sqe)
    {
      RemoteOperationException roe = new RemoteOperationException("Error adding parameter");
      roe.initCause(sqe);
      throw roe;
    }

    // Clearing sudo session always after querying passwords
    clearSudoSession(manager, sudo, targetName, targetType, username, password);
    
    return needPassword;
  }
  
  /**
   * Clears the current sudo session for the specified target, user and password
   * @param manager The command manager used for running the sudo clearing of session
   * @param sudo The type of sudo binary being used (path to the binary on the target host)
   * @param target target hosting sudo
   * @param targetType The target type hosting sudo
   * @param username The username to use for the sudo command
   * @param password The password to use for the sudo command
   * @throws RemoteOperationException If there is some underlying OMS problem
   * @throws CommException If there is some communication problem with the OMS
   */
  private static void clearSudoSession(CommandManager manager, String sudo, String target, String targetType, 
    String username, String password) throws RemoteOperationException, CommException
  {
   String [] commandOutput = new String[1];
    
    // The exit value and output of sudo -K are not examined; only the declared exceptions end the
    // caller's operation.
    manager.executeRemoteCommand(sudo, SUDO_K, target, targetType, 
      username, password, null, commandOutput);
     
  }
  
  /**
   * Same decision as for sudo but with no session clearing: a null flag runs pam with pamArgs +
   * [shellCommand] once and treats a non-zero exit as needing a password. The answer is stored as
   * job parameter password_required.
   */
  protected static boolean checkForPamPassword(Boolean isPasswordRequired, String pam, String [] pamArgs, 
      String shellCommand, String targetName, String targetType, String username, String password, 
      CommandManager manager, HashMap params) throws RemoteOperationException, CommException
  { 
    String [] commandOutput = new String[1];
    String [] command = {shellCommand};
    
    boolean needPassword;
    if ( isPasswordRequired == null )
    {
      int retCode = manager.executeRemoteCommand(pam, catArray(pamArgs, command, 0), targetName, targetType, 
        username, password, null, commandOutput);
     
      needPassword = retCode != 0;
    }
    else
    {
      needPassword = isPasswordRequired.booleanValue();
    }
    
    // Record whether the password was needed as a job parameter
    Parameter param = new Parameter("password_required", String.valueOf(needPassword));
    
    try
    {
      manager.addJobParams(new Parameter [] { param });
    }
    catch (SQLException sqe)
    {
      RemoteOperationException roe = new RemoteOperationException("Error adding parameter");
      roe.initCause(sqe);
      throw roe;
    }
    
    return needPassword;
  }
 
  /**
   * Returns the print stream that all command output will be written to.
   * 
   * @return PrintStream that all command output will be written to
   */
  public static PrintStream getPrintStream()
  {
    // The first call on a thread stores System.out in the thread-local, so each thread keeps
    // System.out until setPrintStream replaces it.
    PrintStream ps = (PrintStream) m_ps.get();
    if (ps == null)
    {
      ps = System.out;
      m_ps.set(ps);
    }
    return ps;
  }

  public static void setPrintStream(PrintStream ps)
  {
    // Affects only the calling thread; passing null makes the next getPrintStream on this thread
    // fall back to System.out.
    m_ps.set(ps);
  }

  /**
   * Reads all remaining data in the InputStream, storing it in the first element of output if given.
   * 
   * @param in
   *          The input stream to be drained
   * @param output
   *          Receives the data read, may be null
   */
  private static void drain(InputStream in, String [] output) throws IOException
  {
    StringBuffer sBuf = null;
    // Output is collected only when the array has at least one slot; otherwise lines are read and
    // thrown away, which still consumes the whole stream.
    if ( output != null && output.length > 0 )
    {
      sBuf = new StringBuffer();
    }
    
    getPrintStream();
    String line = null;
    // InputStreamReader uses the platform default charset, and readLine drops line ends. Each line
    // gets "\n" back, so "a\r\nb" becomes "a\nb\n".
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    while (true)
    {
      try
      {
        if ( (line = br.readLine()) != null )
        {
          if ( sBuf != null )
          {          
            sBuf.append(line);
            sBuf.append("\n");
          }
        }
        else
        {
          break;
        }
      }
      catch (InterruptedIOException ie)
      {
        // An interrupted read is printed and the loop reads again; only the end of the stream ends
        // the loop.
        ie.printStackTrace();
      }
    }
  
    if ( sBuf != null )
    {
      output[0] = sBuf.toString();
    }
  }
  
  /**
   * Takes two string arrays and combines them, leaving n extra empty slots at the end. Used here for creating sudo
   * commands that allow sudo arguements.
   */
  private static String[] catArray(String[] s1, String[] s2, int n)
  {
    // ["-u","root"] and ["cmd"] with n = 1 give ["-u","root","cmd",null]; the sudo and PAM paths
    // pass 0. Neither array may be null, which is why parseArgs returns an empty array for null.
    String[] args = new String[s1.length + s2.length + n];
    System.arraycopy(s1, 0, args, 0, s1.length);
    System.arraycopy(s2, 0, args, s1.length, s2.length);
    return args;
  }

  /**
   * Takes two string arrays and a path and combines them, with the path last.
   */
  private static String[] catArgs(String[] a1, String[] a2, String path)
  {
    String[] args = catArray(a1, a2, 1);
    args[args.length - 1] = path;
    return args;
  }

  /**
   * Parses the input string by comma and returns each between the commas as an element in a string array.
   */
  private static String[] parseArgs(String args)
  {
    if (args == null)
    {
      return new String[0];
    }
    // Empty pieces are dropped and each piece is trimmed: "-u, root,,-H" gives ["-u","root","-H"],
    // and null or "" gives an empty array.
    StringTokenizer st = new StringTokenizer(args, ",");
    String[] ret = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens())
    {
      ret[i] = st.nextToken().trim();
      i++;
    }
    return ret;
  }
  
  /**
   * Returns a tar file contents as a String (to be used as input stream with byte array)
   * @param jobId used for the BEGIN/END markers
   * @param ep The execution privilege; PAM and SUDO wrap the script in BEGIN/END markers
   */
  protected static String getTarFileContents(String jobId, ExecutionPrivilege ep)
  {
    // For SUDO and PAM the plain script is wrapped in print statements for BEGIN <jobId> and END
    // <jobId>, built by calling this method again with a null privilege.
    if (ep != null && (ep.equals(ExecutionPrivilege.PAM) || ep.equals(ExecutionPrivilege.SUDO)))
    {
      return "print ( \"BEGIN " + jobId + "\\n\" );\n" + PAFRemoteUtil.getTarFileContents(jobId,null) + "print ( \"END " + jobId + "\\n\" );\n";
    }
    else
    {
      // The plain script takes a directory and a file spec as arguments, changes to the directory
      // and writes a tar stream to STDOUT. Each file or directory gets a 512-byte header with
      // name, mode, ids, size, mtime and a checksum, followed by its content padded to a 512-byte
      // boundary, and two zero blocks end the archive. A spec of "*" scans the whole directory,
      // and an entry that is neither a file nor a directory stops the script.
      return "use IO::File;\n" + "use File::Basename;\n" + "use File::Path;\n\n" + "sub scanDir\n" + "{\n"
          + "  local ($d,@es,$e,$fe);\n" + "  $d = shift;\n" + "  scanFile ( $d );\n\n" + "  opendir D, $d;\n"
          + "  @es = readdir D;\n" + "  closedir D;\n" + "  foreach  ( @es ) \n" + "  {\n" + "    $e = \"$_\";\n"
          + "    if ( ! ( $e eq \".\" || $e eq \"..\" ) )\n" + "    {\n" + "      $fe = \"$d/$e\";\n"
          + "      if ( -d $fe ) \n" + "      {\n" + "        scanDir ( $fe );\n" + "      }\n"
          + "      elsif ( -f $fe )\n" + "      {\n" + "        scanFile ( $fe );\n" + "      }\n" + "      else\n"
          + "      {\n" + "        die ( \"$fe is neither file nor directory.\\n\")\n" + "      }\n" + "    }\n"
          + "  }\n" + "}\n\n" + "sub scanFile\n" + "{\n" + "  local ($f,$mode,$uid,$gid,$size,$mtime);\n"
          + "  local ($uname,);\n" + "  local ($gname);\n" + "  local ( $type );\n" + "  $f = shift;\n"
          + "  $mode = (stat($f))[2];\n" + "  $uid = (stat($f))[4];\n" + "  $gid = (stat($f))[5];\n"
          + "  $size = (stat($f))[7];\n" + "  $mtime = (stat($f))[9];\n" + "  \n" + "  if ($^O eq 'MSWin32')\n"
          + "  {\n" + "    $uname = \"\";\n" + "    $gname = \"\";\n" + "  }\n" + "  else\n" + "  {\n"
          + "    $uname = (getpwuid ( $uid ))[0];\n" + "    $gname = (getgrgid ( $gid ))[0];\n" + "  }\n" + "\n"
          + "  if ( -d $f ) \n" + "  {\n" + "    $size = 0;\n" + "    $f = $f . \"/\";\n" + "    $type = \"5\";\n"
          + "  }\n" + "  else\n" + "  {\n" + "    $type = \"0\";\n" + "  }\n"
          + "  $mode = sprintf ( \"%o\", $mode ) % 1000;\n"
          + "  addTarEntry ( $f, $uname, $uid, $gname, $gid, $size, $mode, $type, $mtime );\n" + "}\n\n"
          + "sub addTarEntry\n" + "{\n"
          + "  local ( $name, $sname, $uname, $uid, $gname, $gid, $size, $mode, $type, $mtime, $chksum, $chksumstr, $th );\n"
          + "  $name = shift;\n" + "  $uname = shift;\n" + "  $uid = shift;\n" + "  $gname = shift;\n"
          + "  $gid = shift;\n" + "  $size = shift;\n" + "  $mode = shift;\n" + "  $type = shift;\n"
          + "  $mtime = shift;\n" + "  $th = \"\";\n" + "\n" + "  #$sname = substr $name, 0, 100;\n"
          + "  $sname = $name;\n" + "  addString ( \\$th, $name, 100 );\n"
          + "  addString ( \\$th, \"0000$mode\", 8 );\n" + "  addOctalString ( \\$th, $uid, 7, 8 );\n"
          + "  addOctalString ( \\$th, $gid, 7, 8 );\n" + "  addOctalString ( \\$th, $size, 11, 12 );\n"
          + "  addOctalString ( \\$th, $mtime, 11, 12 );\n" + "  addString ( \\$th, \"        \", 8 );\n"
          + "  addString ( \\$th, $type, 101 );\n" + "\n" + "  addString ( \\$th, \"ustar  \", 8 );\n"
          + "  addString ( \\$th, $uname, 32 );\n" + "  addString ( \\$th, $gname, 32 );\n"
          + "  addString ( \\$th, \"\", 8 );\n" + "  addString ( \\$th, \"\", 8 );\n"
          + "  addString ( \\$th, \"\", 155 );\n" + "  addString ( \\$th, \"\", 12 );\n"
          + "  $chksum = unpack ( \"%32C*\", $th );\n" + "  $chksumstr = \"\";\n"
          + "  addOctalString ( \\$chksumstr, $chksum, 6, 7 );\n"
          + "  $th = substr ( $th, 0, 148 ) . $chksumstr . \" \" . substr ( $th,  156, 356 );\n"
          + "  syswrite STDOUT, $th, 512;\n" + "  addTarEntryContents ( $name, $size, $type );\n" + "}\n\n"
          + "sub addTarEntryContents \n" + "{\n"
          + "  local ( $name, $size, $h, $str, $pad, $rb, $remain );\n" + "  $name = shift;\n" + "  $size = shift;\n"
          + "  $type = shift;\n" + "  if ( $type eq \"5\" ) \n" + "  {\n" + "    return;\n" + "  }\n" + "\n"
          + "  $remain = $size;\n" + "  $h= new IO::File \"<$name\" or die $!;\n" + "  binmode $h;\n" + "\n"
          + "  while ( $remain > 0 ) \n" + "  {\n" + "    if ( $remain > 512 ) \n" + "    {\n"
          + "      $rb = read ( $h, $str, 512 );\n" + "    }\n" + "    else\n" + "    {\n"
          + "      $rb = read ( $h, $str, $remain );\n" + "    }\n" + "    die ( \"Unable to read $name\\n\" ) if ( ! $rb );\n" + "    $remain -= $rb;\n"
          + "    syswrite STDOUT, $str, $rb;\n" + "  }\n" + "\n" + "  $pad = 512 - $size % 512;\n"
          + "  if ( $pad != 0 ) \n" + "  {\n" + "    $str = \"\";\n" + "    addString ( \\$str, \"\", $pad );\n"
          + "    syswrite STDOUT, $str, $pad;\n" + "  }\n" + "  close $f;\n" + "}\n\n" + "sub addTarPadding\n"
          + "{\n" + "  $str = \"\";\n" + "  addString ( \\$str, \"\", 512 );\n" + "  syswrite STDOUT, $str, 512;\n"
          + "  addString ( \\$str, \"\", 512 );\n" + "  syswrite STDOUT, $str, 512;\n" + "}\n\n" + "\n"
          + "sub toOctal \n" + "{ \n" + "  local ( $oct, $dec, $div, $rem ); \n" + "  $dec = shift; \n"
          + "  $div = int ( $dec / 8 ) ; \n" + "  $rem = $dec % 8; \n" + "  if ( $div == 0 ) \n" + "  { \n"
          + "    $oct = $rem; \n" + "  } \n" + "  else \n" + "  { \n" + "    $oct = toOctal ( $div ) . $rem; \n"
          + "  } \n" + "  return $oct; \n" + "} \n" + "sub addOctalString\n" + "{\n"
          + "  local ( $str, $oct, $oct_len, $len, $temp, $max, $cntr );\n" + "  $str = shift;\n" + "  $oct = shift;\n"
          + "  $oct_len = shift;\n" + "  $len = shift;\n" + "#  $oct = sprintf ( \"%o\", $oct );\n"
          + "  $oct = toOctal ( $oct );\n" + "  $max = $oct_len - length ( $oct );\n"
          + "  die ( \"$num has more than $len digits\\n\" ) if $max < 0;\n"
          + "  for ( $cntr = 0 ; $cntr < $max ; $cntr++ ) \n" + "  {\n" + "    $oct = \"0\" . $oct;\n" + "  }\n"
          + "  addString ( $str, $oct, $len );\n" + "}\n\n" + "sub addString \n" + "{\n"
          + "  local ( $str, $str1, $name, $len, $num, $cntr );\n" + "  $str = shift;\n" + "  $name = shift;\n"
          + "  $len = shift;\n" + "  $max = $len - length ( $name );\n"
          + "  die ( \"$name has more than $len characters\\n\" ) if $max < 0 ;\n" + "\n" + "  $str1 = $$str . $name;\n"
          + "  \n" + "  for ( $cntr = 0 ; $cntr < $max ; $cntr++ ) \n" + "  {\n" + "    $str1 = $str1 . \"\0\";\n"
          + "  }\n" + "  $$str = $str1;\n" + "}\n\n" + "binmode STDOUT;\n" + "$pd=shift;\n" + "$fs=shift;\n\n"
          + "chdir ( $pd ) or die ( \"Invalid directory $pd\\n\" );\n\n" + "if ( $fs eq \"*\" ) \n" + "{\n"
          + "  # This means all files\n" + "  scanDir ( \".\" );\n" + "}\n" + "else\n" + "{\n" + "  if ( -d $fs ) \n"
          + "  {\n" + "    scanDir ( \"$fs\" );\n" + "  }\n" + "  elsif ( -f $fs )\n" + "  {\n"
          + "    scanFile ( $fs );\n" + "  }\n" + "  else \n" + "  {\n"
          + "    die ( \"Invalid file specification $fs\\n\" );\n" + "  }\n" + "}\n" + "addTarPadding ();\n";
    }
  }

  protected static String[] getPerlWriteFileArgs()
  {
    return new String[0];
  }

  /**
   * ["-c", "%perlbin%/perl"] makes a shell start Perl, which then reads its program from stdin.
   */
  protected static String[] getShellWriteFileArgs()
  {
    return new String[] { "-c", DEFAULT_SHELL_CMD};
  }

  protected static String getWriteFileCommand()
  {
    return DEFAULT_SHELL_CMD;
  }

  protected static String[] getWriteFileArgs()
  {
    return new String[0];
  }

  /**
   * Builds a Perl script that writes a second script to uberFilePath and then calls chmod on it;
   * the second script copies stdin to fileName, starting after the first line that matches the job
   * id. uberFilePath is escaped for a double-quoted Perl string. fileName is escaped for a
   * double-quoted string and then again for the single-quoted print that writes it, so both
   * quoting layers hold.
   */
  protected static String getWriteFileInput(String uberFilePath, String fileName, String jobId)
  {
    return "$uberFilePath = \""
        + escapePerlString(uberFilePath)
        + "\";\n"
        + "open ( U, \">$uberFilePath\" ) or die ( \"Failed to open uber file $uberFile $!\" );\n"
        + "print U 'binmode STDIN;',\"\\n\";\n"
        + "print U '$startWrite = 0;',\"\\n\";\n"
        + "print U '$jobId = \""
        + jobId
        + "\";',\"\\n\";\n"
        + "print U '$fileName = \""
        + escapePerlSingleQuoted(escapePerlString(fileName))
        + "\";',\"\\n\";\n"
        + "print U 'open (A, \">$fileName\") or die ( \"Failed to open file $fileName $!\" );',\"\\n\";\n"
        + "print U 'while ( <STDIN> )',\"\\n\";\n"
        + "print U '{',\"\\n\";\n"
        + "print U '  if ( $start == 0 )',\"\\n\";\n"
        + "print U '  {',\"\\n\";\n"
        + "print U '    if ( $_ =~ /$jobId/ )',\"\\n\";\n"
        + "print U '    {',\"\\n\";\n"
        + "print U '      $start = 1;',\"\\n\";\n"
        + "print U '    }',\"\\n\";\n"
        + "print U '  }',\"\\n\";\n"
        + "print U '  else',\"\\n\";\n"
        + "print U '  {',\"\\n\";\n"
        + "print U '    print A $_;',\"\\n\";\n"
        + "print U '  }',\"\\n\";\n"
        + "print U '}',\"\\n\";\n"
        + "print U 'close A or die ( \"Error closing file $fileName $!\" );',\"\\n\";\n"
        + "print U 'print ( \"Successfully transfered file: $fileName.\\n\" );',\"\\n\";\n"
        + "close U or die ( \"Error closing uber file $uberFilePath $!\" );\n"
        + "chmod ( '0700', $uberFilePath );\n";
  }

  protected static String[] getPerlReadFileArgs()
  {
    return new String[0];
  }

  /**
   * Used by the get-file paths for non-perl shell types: the shell gets -c with the Perl path, and
   * the read script then arrives on Perl's stdin.
   */
  protected static String[] getShellReadFileArgs()
  {
    return new String[] { "-c", DEFAULT_SHELL_CMD};
  }

  protected static String getReadFileInputStream(String fileName, String jobId)
  {
    return getReadFileInputStream(fileName, jobId, null);
  }

  /**
   * Builds the read script used by sudoGetFile and pamGetFile: it opens fileName in binary mode
   * and prints BEGIN <jobId>, every line, and END <jobId>. The file name is escaped so $, @,
   * quotes and backslashes stay literal. With a password, a first print outputs it, escaped the
   * same way.
   */
  protected static String getReadFileInputStream(String fileName, String jobId, String password)
  {
    String returnString = "$jobId = \""
        + jobId
        + "\";\n"
        + "$fileName = \""
        + escapePerlString(fileName)
        + "\";\n"
        + "open (A, \"<$fileName\") or die ( \"Failed to open file $fileName $!\" );\n"
        + "binmode A;\n"
        + "print ( \"BEGIN $jobId\\n\" );\n" + "while ( <A> )\n" + "{\n" + "  print $_;\n" + "}\n"
        + "close A or die ( \"Error closing file $fileName $!\" );\n" + "print ( \"END $jobId\\n\" );\n";

    if (password != null)
    {
      returnString = "print ( \"" + escapePerlString(password) + "\\n\" );\n" + returnString;
    }

    return returnString;
  }

  /**
   * Escapes a value for literal use inside a Perl double-quoted string.
   */
  private static String escapePerlString(String s)
  {
    if (s == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length() + 8);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // a"b$c@d\e becomes a\"b\$c\@d\\e, so Perl neither interpolates a variable nor ends the
      // string early.
      if (c == '\\' || c == '"' || c == '$' || c == '@')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Escapes a value for literal use inside a Perl single-quoted string.
   */
  private static String escapePerlSingleQuoted(String s)
  {
    if (s == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length() + 8);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // a'b\c becomes a\'b\\c, the two characters that are special inside single quotes.
      if (c == '\\' || c == '\'')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Returns the system path to the command for getting file size on a remote host
   */
  protected static String getFileSizeCommand()
  {
    // The probe is Perl with the script from getFileSizeInput on stdin and no extra arguments.
    return DEFAULT_SHELL_CMD;
  }

  /**
   * Returns the string array containing all arguments for getting file size on a remote host
   */
  protected static String[] getFileSizeArgs()
  {
    return new String[0];
  }

  /**
   * Returns the string containing perl commands to get file size on a remote host
   * 
   * @param fileName
   *          The path to the file whose size is needed.
   */
  protected static String getFileSizeInput(String fileName)
  {
    // Uses Perl's -s on the escaped path and prints "size:@<bytes>@", the shape getFileSize
    // parses.
    return "$filesize = -s \"" + escapePerlString(fileName) + "\";\n" + "print (\"size:@\"."
        + "\"$filesize\".\"@\\n\" );\n";
  }

  /**
   * Parses the File Size output string and retrieves the actual size to be returned
   * 
   * @param fileSizeOutput
   *          String output returned from the Agent for the file size command
   */
  protected static long getFileSize(String fileSizeOutput)
  {
    long size = 0;

    if (fileSizeOutput != null)
    {
      // Takes the text between the first "size:@" and the last "@". Output with no marker gives 0;
      // an empty or non-numeric middle makes Long.parseLong throw NumberFormatException, which is
      // not caught here.
      int beginIdx = fileSizeOutput.indexOf("size:@");
      int endIdx = fileSizeOutput.lastIndexOf("@");

      if ((beginIdx >= 0) && (endIdx >= 0))
      {
        beginIdx = beginIdx + "size:@".length();
        String sizeString = fileSizeOutput.substring(beginIdx, endIdx);
        return Long.parseLong(sizeString);
      }
    }

    return size;
  }
  
  /**
   * Same rule as the inline size checks elsewhere: 0 for null, the PAFInputStream's declared size,
   * else available().
   */
  protected static long getInputStreamSize(InputStream is) throws IOException
  {
    if ( is == null )
    {
      return 0;
    }
    else if ( is instanceof PAFInputStream )
    {
      return ((PAFInputStream)is).size();
    }
    else
    {
      return is.available();
    }
  }
  
  protected static String constructUsernameWithPDPData(String username, String runAs, String profile, String targetName, 
          String targetType)
  {
    // Returns null for a null or empty username. "user1" on a POWERBROKER target with run-as
    // "root" and profile "p1" gives "user1$PDP=POWERBROKER:RUNAS=root:PROFILE=p1"; on a SUDO
    // target the profile is left out.
    if (username == null || username.length() == 0)
    {
      return null;
    }
    
    String pdpType = null;

    try
    {
      // A repository error is logged and handled like no PDP type, so the username comes back as
      // given.
      pdpType = PAFDataSource.instance().getPDPType(targetName, targetType);
    }
    catch(SQLException sqle)
    {
      LOGGER.warn("Unable to get PDP type for target " + targetName + "(" + targetType + ")", sqle);
    }
    
    if (pdpType == null || pdpType.length() == 0 || pdpType.equals("NONE"))
    {
      return username;
    }

    String usernameWithPDP = username + PDP_USERNAME_SEPARATOR + "PDP" + "=";

    if (pdpType.equals("SUDO"))
    {
      usernameWithPDP = usernameWithPDP + "SUDO";
      if (runAs != null && runAs.length() > 0)
      {
        usernameWithPDP = usernameWithPDP + ":RUNAS=" + runAs;
      }
    }
    else if (pdpType.equals("POWERBROKER"))
    {
      usernameWithPDP = usernameWithPDP + "POWERBROKER";
      if (runAs != null && runAs.length() > 0)
      {
        usernameWithPDP = usernameWithPDP + ":RUNAS=" + runAs;
      }
      if (profile != null && profile.length() > 0)
      {
        usernameWithPDP = usernameWithPDP + ":PROFILE=" + profile;
      }
    }
    // A PDP type other than SUDO or POWERBROKER still gets the "$PDP=" suffix, with nothing after
    // it.
    return usernameWithPDP;
  }
  
  /**
   * Builds a PDPRuntime object from the same data as constructUsernameWithPDPData. It is null when
   * the target has no PDP type, has "NONE" or the lookup fails; otherwise it is named SUDO or
   * POWERBROKER, with run-as and, for POWERBROKER, a PROFILE property. Other types give a runtime
   * with no name set, and every runtime returned is marked not trusted.
   */
  protected static PDPRuntime createPDPRuntime(String runAs, String profile, String targetName, 
      String targetType) throws PDPException
  {
    PDPRuntime pdpRuntime = null;
    String pdpType = null;
    try
    {
      pdpType = PAFDataSource.instance().getPDPType(targetName, targetType);
    }
    catch(SQLException sqle)
    {
      LOGGER.warn("Unable to get PDP type for target " + targetName + "(" + targetType + ")", sqle);
    }
    
    if (pdpType == null || pdpType.length() == 0 || pdpType.equals("NONE"))
    {
      return pdpRuntime;
    }
    pdpRuntime = new PDPRuntime();
    if (pdpType.equals("SUDO"))
    {
      pdpRuntime.setPDPName("SUDO");
      if (runAs != null && runAs.length() > 0)
      {
        pdpRuntime.setRunAs(runAs);
      }
    }
    else if (pdpType.equals("POWERBROKER"))
    {
      pdpRuntime.setPDPName("POWERBROKER");
      if (runAs != null && runAs.length() > 0)
      {
        pdpRuntime.setRunAs(runAs);
      }
      if (profile != null && profile.length() > 0)
      {
        pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
      }
    }

    pdpRuntime.setTrusted(false);

    return pdpRuntime;
  }
  
  private static boolean isEmptyString(String param)
  {
    return param == null || param.length() == 0;
  }
  
  private static PDPRuntime getPDPRuntime(CommandManager manager, String usernameWithPDP)
  {
    PDPRuntime pdpRuntime = null;
    try 
    {
      // Any exception from the manager lookup is logged at debug and yields null, so fillPDPParams
      // then leaves the value unset.
      pdpRuntime = manager.getPdpRuntime(usernameWithPDP);
    } 
    catch(Exception pe) 
    {
      LOGGER.debug("Unable to fetch PDP Runtime information ",pe);
    }
    
    return pdpRuntime;
  }
  
  private static String getRunAsFromUsername(PDPRuntime pdpRuntime, String usernameWithPDP) 
  {
    String runAs = null;
    
    // A null runtime gives null, so the caller does not add runas_user from this source.
    if (pdpRuntime != null)
    {
      runAs = pdpRuntime.getRunas();
    }
    else
    {
      LOGGER.debug("No PDP Information is associated with this user");
    }
    return runAs;
  }
  
  private static String getProfileFromUsername(PDPRuntime pdpRuntime, String usernameWithPDP) 
  {
    String profile = null;
    
    // Returns the runtime's PROFILE property, or null when there is no runtime.
    if (pdpRuntime != null)
    {
      profile = pdpRuntime.getPDPPropValue("PROFILE");
    }
    else
    {
      LOGGER.debug("No PDP Information is associated with this user");
    }
    return profile;
  }
  
  /**
   * Returns a new map holding the caller's entries plus resolved runas_user and pbrun_profile;
   * null params come back as null. Each value comes from its own key if non-empty, then from the
   * cred_ key, then from the PDP runtime the manager holds for username. runas_user "" with
   * cred_runas_user "root" puts "root", and an empty final result leaves the original entry, even
   * an empty one, in place.
   */
  public static HashMap fillPDPParams (
      CommandManager manager,
      HashMap params,
      String username)
  {
    if ( params == null )
    {
      LOGGER.debug("No params provided for populating PDP infomration");
      return params;
    }
    
    String l_runAsUser = (String)params.get("runas_user");
    
    String l_profile = (String) params.get("pbrun_profile");
    
    String l_credRunAsUser = (String)params.get("cred_runas_user");
    
    String l_credProfile = (String) params.get("cred_pbrun_profile");
   
    // The manager lookup runs on every call, even when both values are already present in params.
    PDPRuntime pdpRuntime = getPDPRuntime(manager, username);
  
    // Copying keeps the caller's map unchanged, so callers must use the returned map.
    HashMap l_params = new HashMap();
    l_params.putAll(params);
     
    if (isEmptyString(l_runAsUser))
    {
      l_runAsUser = l_credRunAsUser;
      if( isEmptyString(l_runAsUser))
      {
        l_runAsUser = getRunAsFromUsername(pdpRuntime, username);
      }
    } 
    
    if ( !isEmptyString(l_runAsUser) )
    {
      l_params.put( "runas_user", l_runAsUser );
    }

    if (isEmptyString(l_profile))
    {
      l_profile = l_credProfile;
      if( isEmptyString(l_profile))
      {
        l_profile = getProfileFromUsername(pdpRuntime, username);
      }
    }
    
    if ( !isEmptyString(l_profile) )
    {
      l_params.put( "pbrun_profile", l_profile );
    }
      
    
    return l_params;
  }
  
}
