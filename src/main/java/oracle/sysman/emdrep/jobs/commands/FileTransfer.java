/*
 * Runs a job command that moves data from a source target to a destination target, either by
 * copying a file or by piping one command's output into another command. executeCommand and
 * stopCommand both begin by rerunning validateRuntimeParameters, which fills the instance fields
 * that the rest of the class reads. When neither side has a credential reference, the command
 * manager does the transfer or abort with usernames and passwords. Otherwise the code gets agent
 * proxies, builds remote file or operation objects bound to the references, and runs them. Results
 * are two-element int arrays, and on success the target names and types are published as out
 * parameters.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.StoppableJobCommand;

public class FileTransfer
  extends AbstractJobCommand
  implements CommandExecutor, StoppableJobCommand
{
  /**
   * Usage keys passed to getCredentialReference to look up the read credential on the source
   * target and the write credential on the destination target.
   */
  protected static final String SRC_CRED_USAGE = "srcReadCreds";
  protected static final String DST_CRED_USAGE = "dstWriteCreds";

  // Constants enumerating the runtime parameters for the command
  public static final String SOURCETARGETNAME_PARAM = "sourceTargetName";
  public static final String SOURCETARGETTYPE_PARAM = "sourceTargetType";
  public static final String DESTTARGETNAME_PARAM   = "destTargetName";
  public static final String DESTTARGETTYPE_PARAM   = "destTargetType";
  public static final String SOURCEFILE_PARAM       = "sourceFile";
  public static final String SOURCEUSERNAME_PARAM   = "sourceUsername";
  private static final String SOURCEPASSWORD_PARAM   = "sourcePassword";
  public static final String SOURCECOMMAND_PARAM    = "sourceCommand";
  public static final String SOURCEARGS_PARAM       = "sourceArgs";
  private static final String SOURCEINPUT_PARAM     = "sourceInput";
  public static final String DESTFILE_PARAM         = "destFile";
  public static final String DESTUSERNAME_PARAM   = "destUsername";
  private static final String DESTPASSWORD_PARAM   = "destPassword";
  public static final String DESTCOMMAND_PARAM    = "destCommand";
  public static final String DESTARGS_PARAM       = "destArgs";
  /**
   * The status parameters are accepted only together with a destination command, as
   * validateRuntimeParameters enforces.
   */
  private static final String SUCCESSSTATUS_PARAM   = "successStatus";
  private static final String FAILURESTATUS_PARAM   = "failureStatus";


  /**
   * These fields are filled by the validation methods and read later by executeCommand,
   * stopCommand and fetchFileTransferDetails. They stay on the instance between calls, so each
   * entry point revalidates before using them.
   */
  private String m_sourceFile           = null;
  private String m_sourceUsername       = null;
  private String m_sourcePassword       = null;
  private String m_sourceCommand        = null;
  private String[] m_sourceArgs         = null;
  private String m_sourceInput          = null;
  private String m_destFile             = null;
  private String m_destUsername       = null;
  private String m_destPassword       = null;
  private String m_destCommand        = null;
  private String[] m_destArgs         = null;
  private String m_successCodes         = null;
  private String m_failureCodes         = null;
  /**
   * True for a file-to-file copy and false for command-to-command piping. It is set only in
   * validateRuntimeParameters, after mixed combinations have been rejected.
   */
  private boolean m_isFileTxfer         = false;
  /**
   * Set by validateTargets; validateCredentials uses them as lookup keys, so targets must be
   * resolved before credentials.
   */
  JobTarget m_srcTarget                 = null;
  JobTarget m_dstTarget                 = null;
  /**
   * A non-null reference on either side moves executeCommand and stopCommand from the
   * username/password path to the credential-reference path.
   */
  EMCredentialReference m_srcCredRef    = null;
  EMCredentialReference m_dstCredRef    = null;


  /**
   * Validate the source and destination credentials.
   * Credential references are looked up first; if none is found, the
   * username and password parameters are required instead.
   *
   * @param manager           CommandManager.
   * @param commandParameters Parameters specified to CommandExecutor.executeCommand.
   * @param output            If a validation error occurs, the error message is returned here
   * @return 0 if validation succeeds, otherwise an error code
   */
  protected int validateCredentials (oracle.sysman.emSDK.job.CommandManager manager,
                                     Map commandParameters, String[] output)
  {
    // A lookup failure of any kind is only logged as a warning. The reference stays null, so the
    // code falls through to the username and password parameters.
    try {
      m_srcCredRef = manager.getCredentialReference(SRC_CRED_USAGE, m_srcTarget);
    } catch (Throwable e) {
      manager.getUserLogger().warning("EM-00173", m_srcTarget, e);
    }
    // The username is checked before the password, and the password is never read if the username
    // is missing. Both failures return 1 with the same message, so the output does not say which
    // of the two was absent.
    if (null == m_srcCredRef) {
      m_sourceUsername = CommandHelper.getStringParam (commandParameters, SOURCEUSERNAME_PARAM, output);
      if (m_sourceUsername == null)
      {
        output[0] = "Missing source credentials (username/password)";
        return 1;
      }
      m_sourcePassword = CommandHelper.getStringParam (commandParameters, SOURCEPASSWORD_PARAM, output);
      if (m_sourcePassword == null)
      {
        output[0] = "Missing source credentials (username/password)";
        return 1;
      }
    }
    // The destination is handled the same way, but only after the source has passed. A source
    // failure returns before any destination lookup.
    try {
      m_dstCredRef = manager.getCredentialReference(DST_CRED_USAGE, m_dstTarget);
    } catch (Throwable e) {
      manager.getUserLogger().warning("EM-00173", m_dstTarget, e);
    }
    if (null == m_dstCredRef) {
      m_destUsername = CommandHelper.getStringParam (commandParameters, DESTUSERNAME_PARAM, output);
      if (m_destUsername == null)
      {
        output[0] = "Missing destination credentials (username/password)";
        return 1;
      }
      m_destPassword = CommandHelper.getStringParam (commandParameters, DESTPASSWORD_PARAM, output);
      if (m_destPassword == null)
      {
        output[0] = "Missing destination credentials (username/password)";
        return 1;
      }
    }
    // Sides may differ: for example, a source reference can be paired with a destination username
    // and password.
    return 0;
  }
 /**
   * Fetch and validate the source and destination targets.
   *
   * @param manager           CommandManager.
   * @param commandParameters Parameters specified to CommandExecutor.executeCommand.
   * @param output            If a validation error occurs, the error message is returned here     
   * @return 0 if validation succeeds, otherwise an error code
   */
 protected int validateTargets (oracle.sysman.emSDK.job.CommandManager manager,
                                     Map commandParameters, String[] output)
  {
    // The source is fetched first. If it is null, the method returns 1 without fetching the
    // destination, and output is passed through to fetchTarget for any message.
    m_srcTarget =  fetchTarget(manager, commandParameters, output, FileTransfer.SOURCETARGETNAME_PARAM, FileTransfer.SOURCETARGETTYPE_PARAM);
    if (null == m_srcTarget) {
      return 1;
    }  
    m_dstTarget = fetchTarget(manager, commandParameters, output, FileTransfer.DESTTARGETNAME_PARAM, FileTransfer.DESTTARGETTYPE_PARAM);
    if (null == m_dstTarget) {
      return 1;
    }
    return 0;
  }
  /**
   * Validate the runtime parameters of the command (source and destination
   * files or commands, status codes), then the remaining parameters.
   *
   * @param manager           CommandManager.
   * @param commandParameters Parameters specified to CommandExecutor.executeCommand.
   * @param output            If a validation error occurs, the error message is returned here     
   * @return 0 if validation succeeds, otherwise an error code
   */
  private int validateRuntimeParameters (oracle.sysman.emSDK.job.CommandManager manager,
                                               Map commandParameters, String[] output)
  {
    // At least one method of specifying source file data should be there

    m_sourceFile = (String)commandParameters.get(SOURCEFILE_PARAM);
    // Values are read with plain casts, so a non-String value throws ClassCastException. Source
    // input is only stored here and is checked later in executeCommand.
    m_sourceCommand = (String)commandParameters.get(SOURCECOMMAND_PARAM);
    m_sourceArgs = CommandHelper.getParamAsStringArray(commandParameters, SOURCEARGS_PARAM);
    m_sourceInput    = (String) commandParameters.get(SOURCEINPUT_PARAM);

    // Exactly one of source file or source command must be present. Both null gives the first
    // message and both set gives the second, and each returns 1.
    if (m_sourceCommand == null && m_sourceFile == null)
    {
      output[0] = "One of " + SOURCECOMMAND_PARAM + " or " + SOURCEFILE_PARAM + " must be specified";
      return 1;
    }
    if (m_sourceCommand != null && m_sourceFile != null)
    {
      output[0] = "Either source command or source file may be specified, not both.";
      return 1;
    }

    // The destination follows the same exactly-one rule and also returns 1 on failure.
    m_destFile = (String)commandParameters.get(DESTFILE_PARAM);
    m_destCommand = (String)commandParameters.get(DESTCOMMAND_PARAM);
    m_destArgs = CommandHelper.getParamAsStringArray(commandParameters, DESTARGS_PARAM);
    if (m_destCommand == null && m_destFile == null)
    {
      output[0] = "One of " + DESTCOMMAND_PARAM + " or " + DESTFILE_PARAM + " must be specified";
      return 1;
    }
    if (m_destCommand != null && m_destFile != null)
    {
      output[0] = "Either destination command or destination file may be specified, not both.";
      return 1;
    }

    // The status codes are only read and stored here; nothing in this class parses them.
    m_successCodes = (String)commandParameters.get(SUCCESSSTATUS_PARAM);
    m_failureCodes = (String)commandParameters.get(FAILURESTATUS_PARAM);

    // With a destination file instead of a command, either status code being present returns 2.
    if (m_destCommand == null && (m_successCodes != null || m_failureCodes != null))
    {
      output[0] = "Success and failure codes can be provided only if " + DESTCOMMAND_PARAM + " is specified";
      return 2;
    }

    // We accept both types of parameters, but they cannot be mixed
    // up, so either both files are specified, or none.
    if (m_sourceFile != null && m_destFile != null) {
      // Each side now holds exactly one of file or command, so only the two matched pairs pass.
      // For example, a source file with a destination command reaches the else branch and returns
      // 2.
      m_isFileTxfer = true;
    } else if (m_sourceCommand != null && m_destCommand != null){
      m_isFileTxfer = false;
    } else {
      output[0] = "Currently cannot mix and match pipe and file xfer functions";
      return 2;
    }
    
    // The inherited validateParameters runs only after all checks above have passed, and its
    // result becomes this method's result.
    return validateParameters (manager, commandParameters, output);
  }

  /**
   * Execute the commmand.
   * This method validates parameters, performs the file transfer or piped
   * operation, and sets name and type of both targets as out parameters.
   *
   * @param commandName       Command name.
   * @param commandParameters Command parameters.
   * @param manager           Job Manager that invoked this command.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    manager.getUserLogger().entering("FileTransfer", "executeCommand");
    // A one-element array serves as the out parameter for validation messages. It starts empty, so
    // writing it is harmless even when no message was set.
    String[] output = new String[1];
    output[0] = "";
    
    int errCode = validateRuntimeParameters(manager, commandParameters, output);
    String outputMsg = "";

    // Any positive code aborts before an agent is contacted. The message is written to job output,
    // and a failure to write it is only logged. The result is {3, errCode}, for example {3, 2}
    // when a file is mixed with a command.
    if (errCode > 0)
    {
      try {
        manager.writeOutput(output[0]);
      }  catch(SQLException e) {
         String error = "Unable to write output due to: " + e.getMessage();
         manager.getUserLogger().warning(error + "\n",e);
      }
      if (manager.getUserLogger().isFineEnabled())
      {
        manager.getUserLogger().fine("fileTransfer: Aborting, insufficient/invalid params");
      }
      return new int[] { 3, errCode };
    }

    if (manager.getSupportLogger().isFineEnabled())
    {
      manager.getSupportLogger().fine("fileTransfer: validated parameters");
    }    
    try {

      // The details summary is written before the transfer starts. outputMsg is kept so a
      // RemoteOperationException message can be prefixed with it below.
      outputMsg = fetchFileTransferDetails ();
      CommandHelper.writeOutput(manager , outputMsg.toString());

    if (manager.getUserLogger().isFineEnabled()) {
        manager.getUserLogger().fine("fileTransfer: source file " + m_sourceFile);
        manager.getUserLogger().fine("fileTransfer: destination file " + m_destFile);
        manager.getUserLogger().fine("fileTransfer: source command " + m_sourceCommand);
        if (m_sourceCommand != null && m_sourceArgs != null) {
            manager.getUserLogger().fine("Source Args: ");
            for (int i = 0; i < m_sourceArgs.length; i++) {
                manager.getUserLogger().fine(m_sourceArgs[i]);
            }
        }
        manager.getUserLogger().fine("fileTransfer: destination command " + m_destCommand);
        if (m_destCommand != null && m_destArgs != null) {
            manager.getUserLogger().fine("Dest Args: ");
            for (int i = 0; i < m_destArgs.length; i++) {
                manager.getUserLogger().fine(m_destArgs[i]);
            }
        }
    }
      // Target parameters in the source input are substituted using the source target's name and
      // type.
      if(m_sourceInput != null)
         m_sourceInput = CommandHelper.replaceTargetParams(manager, m_sourceInput, m_srcTarget.getName(), m_srcTarget.getType());
      // The manager performs the transfer with the validated usernames and passwords only when
      // both references are null.
      if (null == m_srcCredRef && null == m_dstCredRef) {
        manager.requestEMDFileTransfer(m_srcTarget.getName(),
                                   m_srcTarget.getType(),
                                   m_dstTarget.getName(),
                                   m_dstTarget.getType(),
                                   m_sourceFile,
                                   m_sourceCommand, m_sourceArgs, m_sourceInput,
                                   m_sourceUsername,
                                   m_sourcePassword,
                                   m_destFile,
                                   m_destCommand, m_destArgs,
                                   m_destUsername,
                                   m_destPassword);
      } else {
        // This cast to the repository CommandManager is needed for createRemoteOpException; it
        // fails with ClassCastException for any other manager implementation.
        oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)manager;
        try {
          AgentProxy srcAgent = manager.getAgentProxy(m_srcTarget, false);
          AgentProxy destAgent = manager.getAgentProxy(m_dstTarget, false);
          // For a file copy, each side's RemoteFileIO gets its own credential and path, and the
          // destination copies from the source object.
          if (m_isFileTxfer) {
            RemoteFileIO srcFileOp = srcAgent.createRemoteFileIO();
            RemoteFileIO destFileOp = destAgent.createRemoteFileIO();
            srcFileOp.setCredentials(m_srcCredRef).setRemotePath(m_sourceFile);
            destFileOp.setCredentials(m_dstCredRef).setRemotePath(m_destFile);
            destFileOp.copyFileFromAgent(srcFileOp);
          } else {
            // Piped operations reject non-empty source input with a RemoteOperationException,
            // which the outer catch handles like any other remote failure. Both operations are
            // then given null input.
            if (!LangUtil.isEmpty(m_sourceInput)) {
              throw new RemoteOperationException("Source input must be null for piped remote operations.");
            }
            RemoteOperation srcRemoteOp = srcAgent.createRemoteOperation();
            RemoteOperation destRemoteOp = destAgent.createRemoteOperation();
            srcRemoteOp.setCredential(m_srcCredRef).setCommand(m_sourceCommand).setArgs(m_sourceArgs).setInput(null);
            destRemoteOp.setCredential(m_dstCredRef).setCommand(m_destCommand).setArgs(m_destArgs).setInput(null);
            destRemoteOp.pipeOperations(srcRemoteOp);
          }
        } catch (ClientException e) {
          // A ClientException is passed to ExceptionTranslator to be rethrown. Credential and
          // abort failures are converted by the manager and thrown instead of returned.
          ExceptionTranslator excTrans = new ExceptionTranslator(e);
          excTrans.rethrowFileFromRemoteEMD();
        } catch (EMCredentialException e) {
          throw mgrImpl.createRemoteOpException(e);          
        } catch (AbortException e) {
          throw mgrImpl.createRemoteOpException(e);          
        }
      }
      // Save the target information as out parameter 
      //if there's no exception occured yet since the execution is successful.
      setTargetOutParameters(manager, commandParameters);

      // Success returns the fixed pair {5, 0}.
      return new int[] { 5, 0 };
    } catch (RemoteOperationException e) {
      if (manager.getSupportLogger().isFineEnabled()) {
        manager.getSupportLogger().fine("fileTransfer:", e);
      }
      // The error message is prefixed with the details summary, so job output shows which targets
      // and files were involved.
      return ((oracle.sysman.emdrep.jobs.CommandManager)manager).handleRemoteOperationErrors(outputMsg + e.getErrMsg() , e);
    } catch (CommException e) {
      if (manager.getSupportLogger().isFineEnabled()) {
        manager.getSupportLogger().fine("fileTransfer:", e);
      }
      return manager.handleCommException(e);
    } catch (IOException e) {
      if (manager.getSupportLogger().isFineEnabled()) {
        manager.getSupportLogger().fine("fileTransfer:", e);
      }
      return ((oracle.sysman.emdrep.jobs.CommandManager)manager).handleIOException(e);
    } catch (SQLException e) {
      if (manager.getSupportLogger().isFineEnabled()) {
        manager.getSupportLogger().fine("fileTransfer:", e);
      }
      // SQL failures write the exception message and return the fixed pair {3, 7}.
      CommandHelper.writeOutput(manager , e.getMessage());
      return new int[] { 3, 7 };
    }
  }
  
  /** setTargetOutParameters()
    *
    * Set name and type of source and destination targets as substitution valid
    * out parameters. 
    */
  private void setTargetOutParameters(CommandManager manager,HashMap commandParameters)throws SQLException
  {
    // Out parameter names are taken from the command parameters under these keys; the target
    // values themselves come from elsewhere.
    final String SRC_TARGET_NAME_PARAM = "srcTargetNameOutParam";
    final String SRC_TARGET_TYPE_PARAM = "srcTargetTypeOutParam";
    final String DEST_TARGET_NAME_PARAM = "destTargetNameOutParam";
    final String DEST_TARGET_TYPE_PARAM = "destTargetTypeOutParam";

    // Index 0 holds the source and index 1 the destination. A key that is absent leaves its slot
    // null.
    String[] targetNameParams = new String[2];
    String[] targetTypeParams = new String[2];
    
    String srcTargetNameParam = (String) commandParameters.get(SRC_TARGET_NAME_PARAM);
    if(srcTargetNameParam != null)
    {
      targetNameParams[0] = srcTargetNameParam;
    }

    String destTargetNameParam = (String) commandParameters.get(DEST_TARGET_NAME_PARAM);
    if(destTargetNameParam != null)
    {
      targetNameParams[1] = destTargetNameParam;
    }

    String srcTargetTypeParam = (String) commandParameters.get(SRC_TARGET_TYPE_PARAM);
    if(srcTargetTypeParam != null)
    {
      targetTypeParams[0] = srcTargetTypeParam;
    }

    String destTargetTypeParam = (String) commandParameters.get(DEST_TARGET_TYPE_PARAM);
    if(destTargetTypeParam != null)
    {
      targetTypeParams[1] = destTargetTypeParam;
    }

    // Both arrays are passed even when every slot is null.
    CommandHelper.setTargetOutParameters(manager, targetNameParams, targetTypeParams);
    
  }//end setTargetOutParameters()
  
  /**
   * Attempts to stop the command by aborting the running operation on the
   * source and destination targets.
   *
   * @param manager           Job Manager that invoked this command.
   * @param commandName       Command name
   * @param commandParameters Parameters passed to executeCommand
   * @throws oracle.sysman.emSDK.job.AbortException AbortException.
   */
  public void stopCommand(CommandManager manager, 
                                  String commandName,
                                  Map commandParameters)
    throws AbortException
  {
    manager.getSupportLogger().fine("fileTransfer: stopCommand Start");
    String[] output = new String[1];
    output[0] = "";
    
    // The fields are rebuilt by rerunning the same validation as executeCommand. Here a failure
    // becomes an AbortException carrying the error code and message, instead of an int array.
    int errCode = validateRuntimeParameters(manager, commandParameters, output);

    if (errCode > 0)
    {
      if (manager.getSupportLogger().isFineEnabled())
      {
        manager.getSupportLogger().fine("fileTransfer: Aborting, insufficient params");
      }
      throw new AbortException(errCode, output[0]);
    }

    if (manager.getSupportLogger().isFineEnabled())
    {
      manager.getSupportLogger().fine("fileTransfer: stopCommand validated");
      // Only usernames and targets are logged; passwords are never written.
      manager.getSupportLogger().fine("fileTransfer: stopCommand sourceUsername   : " + m_sourceUsername);
      manager.getSupportLogger().fine("fileTransfer: stopCommand sourceTargetName : " + m_srcTarget.getName());
      manager.getSupportLogger().fine("fileTransfer: stopCommand sourceTargetType : " + m_srcTarget.getType());
      manager.getSupportLogger().fine("fileTransfer: stopCommand destUsername     : " + m_destUsername);
      manager.getSupportLogger().fine("fileTransfer: stopCommand destTargetName   : " + m_dstTarget.getName());
      manager.getSupportLogger().fine("fileTransfer: stopCommand destTargetType   : " + m_dstTarget.getType());
    }

    // The abort mirrors executeCommand's choice of path. The username/password form is used only
    // when both references are null and lists the destination first; the reference form lists the
    // source first.
    if (null == m_srcCredRef && null == m_dstCredRef) {
      manager.abortOperation(m_destUsername,
                           m_destPassword,
                           m_dstTarget.getName(),
                           m_dstTarget.getType(),
                           m_sourceUsername,
                           m_sourcePassword,
                           m_srcTarget.getName(),
                           m_srcTarget.getType());
    } else {
      manager.abortOperation(m_srcTarget, m_srcCredRef, m_dstTarget, m_dstCredRef);
    }

    manager.getSupportLogger().fine("fileTransfer: stopCommand Done");
  }

  /**
   * Builds a multi-line summary with one line per non-null value, and targets are appended through
   * their toString. Credential names appear only for EMCredentialReferenceImpl references;
   * usernames and passwords are never included. For example, a file copy with two such references
   * gives seven lines, while piping without references gives three.
   */
  private String fetchFileTransferDetails() 
  {

    StringBuilder outputMsg = new StringBuilder("File Transfer Details:").append(System.lineSeparator());

    if (null != m_srcTarget) {
        outputMsg.append (" Source: ").append(m_srcTarget).append(System.lineSeparator());
    }   
    if (null != m_dstTarget) {
        outputMsg.append (" Destination: ").append(m_dstTarget).append(System.lineSeparator());
    }
    if (null != m_sourceFile) {
       outputMsg.append(" Source File:").append(m_sourceFile).append(System.lineSeparator());
    }

    if (null != m_destFile) {
       outputMsg.append(" Destination File:").append(m_destFile).append(System.lineSeparator());
    }

    if(null != m_srcCredRef && m_srcCredRef instanceof EMCredentialReferenceImpl){
       outputMsg.append(" Source Credential:").append(((EMCredentialReferenceImpl) m_srcCredRef).getCredName()).append(System.lineSeparator());
    }

    if(null != m_dstCredRef && m_dstCredRef instanceof EMCredentialReferenceImpl){
       outputMsg.append(" Destination Credential:").append(((EMCredentialReferenceImpl) m_dstCredRef).getCredName()).append(System.lineSeparator());
    }

    return outputMsg.toString(); 
  }    
}
