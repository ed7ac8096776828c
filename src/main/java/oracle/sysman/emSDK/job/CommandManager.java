package oracle.sysman.emSDK.job;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;

/**
 * Base CommandManager class implemented in the EM framework.
 */
public interface CommandManager extends JobExecutionContext
{
   /**
    * Output type names; the values are plain strings compared by callers.
    */
   String OUTPUT_TYPE_NORMAL = "normal";
   String OUTPUT_TYPE_COMMAND = "command";

   // Status code category determines the category of a step status code.
   int STATUS_CATEGORY_APP = 1;
   /**
    * Valid values for setStatusCodeCategory.
    */
   int STATUS_CATEGORY_INTERNAL = 2;

   /**
    * Get an agent proxy for the specified target. If requested, then a step
    * boundary checkpoint is created to allow for the agent proxy object to be
    * closed.
    * 
    * @param target the target
    * @param bCheckpoint if true a step boundary checkpoint is requested.
    * @throws RemoteOperationException
    */
   AgentProxy getAgentProxy(Target target, boolean bCheckpoint)
         throws RemoteOperationException;

   /**
    * Execute the remote command, write the output to the stdout and stderr
    * streams.
    * 
    * @deprecated Use
    *             {@link #executeRemoteCommand(String, String[], Target, EMCredentialReference, String, String[])}
    *             instead.
    * @param sCommand the command string.
    * @param asArgs the command arguments.
    * @param sHost the remote host name.
    * @param sPort the remote target (plugin) port number.
    * @param sUser the user name on the remote host.
    * @param sPassword the user password on the remote host.
    * @param sDomain the domain on the remote host (Windows systems only).
    * @param asEnvironment the environment string.
    * @throws RemoteOperationException Exception when remote operation failed.
    * @throws CommException when communication with the remote agent failed.
    * @return exit value from the command execution.
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   int executeRemoteCommand(String sCommand, String[] asArgs, String sHost,
         String sPort, String sUser, String sPassword, String sDomain,
         String[] asEnvironment) throws RemoteOperationException,
         CommException;

   /**
    * Execute the remote command, write the output to the stdout and stderr
    * streams.
    * 
    * @param sCommand the command string.
    * @param asArgs the command arguments.
    * @param targetTarget the remote target.
    * @param targetCredential the credential to be applied on the remote host.
    * @param targetCredentialRole the role of the credential to be applied on
    *        the remote host.
    * @param asEnvironment the environment string.
    * @throws RemoteOperationException Exception when remote operation failed.
    * @throws CommException when communication with the remote agent failed.
    * @return exit value from the command execution.
    */
   @Deprecated
   @DeprecatedSince("12.1.0.4.0")
   int executeRemoteCommand(String sCommand, String[] asArgs,
         Target targetTarget, EMCredentialReference targetCredential,
         String targetCredentialRole, String[] asEnvironment)
         throws RemoteOperationException, CommException;

   /**
    * Execute the remote command, write the output to the stdout and stderr
    * streams. The command is given a specified input stream.
    * 
    * @deprecated Use
    *             {@link #requestRemoteCommand(String, String[], InputStream, Target, EMCredentialReference, String)}
    *             instead.
    * @param command the command string
    * @param args the command arguments
    * @param stdin the stdin stream that provides data for the execution
    * @param host the host name
    * @param port the target (plugin) port number on the host
    * @param user the user name on the remote host
    * @param password the user password on the remote host
    * @param domain the domain on the remote host (Windows systems only)
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   void requestRemoteCommand(String command, String[] args, InputStream stdin,
         String host, String port, String user, String password, String domain)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Execute the remote command, write the output to the stdout and stderr
    * streams. The command is given a specified input stream.
    * 
    * @param sCommand the command string
    * @param asArgs the command arguments
    * @param stdin the stdin stream that provides data for the execution
    * @param targetTarget the remote target
    * @param targetCredential the credential to be applied on the remote host.
    * @param targetCredentialRole the role of the credential to be applied on
    *        the remote host.
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("12.1.0.4.0")
   void requestRemoteCommand(String sCommand, String[] asArgs,
         InputStream stdin, Target targetTarget,
         EMCredentialReference targetCredential, String targetCredentialRole)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Execute the remote file transfer, write the output to the stdout and
    * stderr streams.
    * 
    * @deprecated Use
    *             {@link #requestFileTransfer(Target, String, String, String[], String, EMCredentialReference, Target, String, String, String[], EMCredentialReference)}
    *             instead.
    * @param srcHost the host name of the source file
    * @param srcPort the target (plugin) port number on the source host
    * @param srcUser the user name on the source host
    * @param srcPassword the user password on the source host
    * @param srcFile the full path name of file to transfer
    * @param srcDomain the domain on the source host (Windows systems only)
    * @param srcArgs the agent explorer arguments
    * @param destHost the host name of the destination file
    * @param destPort the target (plugin) port number on the destination host
    * @param destUser the user name on the destination host
    * @param destPassword the user password on the destination host
    * @param destFile the full path name of the destination file
    * @param destArgs the agent explorer arguments
    * @param destDomain the domain on the destination host (Windows systems
    *        only)
    * @param filenameEncoding the encoding for file names and file system
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   void requestEMDFileTransfer(String srcHost, String srcPort, String srcUser,
         String srcPassword, String srcFile, String srcDomain,
         String[] srcArgs, String destHost, String destPort, String destUser,
         String destPassword, String destFile, String[] destArgs,
         String destDomain, String filenameEncoding)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Execute the remote file transfer, write the output to the stdout and
    * stderr streams.
    * 
    * @param sourceTarget the source target.
    * @param sSourceFileName the source file name.
    * @param sSystemUsername the system user name.
    * @param sSourceAgentExplorerArg the source file system agent explorer
    *        arguments.
    * @param sSourceDomain the source file system domain.
    * @param sourceCredential the source credential.
    * @param destinationTarget the destination target.
    * @param sDestinationFilename the destination file name.
    * @param sDestinationUsername the destination user name.
    * @param sDestinationAgentExplorerArg the destination file system agent
    *        explorer arguments.
    * @param destinationCredential the destination credential.
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   void requestFileTransfer(Target sourceTarget, String sSourceFileName,
         String sSystemUsername, String[] sSourceAgentExplorerArg,
         String sSourceDomain, EMCredentialReference sourceCredential,
         Target destinationTarget, String sDestinationFilename,
         String sDestinationUsername, String[] sDestinationAgentExplorerArg,
         EMCredentialReference destinationCredential)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Get a remote file with the specified name, write the output to the stdout
    * and stderr streams.
    * 
    * @deprecated Use
    *             {@link #getFile(Target, String, EMCredentialReference)}
    *             instead.
    * @param sHost the host name of the destination file
    * @param sPort the target (plugin) port number on the destination host
    * @param sUser the user name on the destination host
    * @param sPassword the user password on the destination host
    * @param sFileName the full path name of the destination file
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   InputStream getFile(String sHost, String sPort, String sUser,
         String sPassword, String sFileName) throws RemoteOperationException,
         CommException, IOException;

   /**
    * Get a remote file with the specified name.
    * 
    * @param targetTarget the target.
    * @param sFileName the full path name of the destination file
    * @param targetCredential the target credential.
    * @return InputStream the returned stream.
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   InputStream getFile(Target targetTarget, String sFileName,
         EMCredentialReference targetCredential)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Put a remote file with the specified name.
    * 
    * @deprecated Use
    *             {@link #putFile(Target, String, String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)}
    *             instead
    * @param sHost the host name of the destination file
    * @param sPort the target (plugin) port number on the destination host
    * @param sUser the user name on the destination host
    * @param sPassword the user password on the destination host
    * @param sLocalFileName the full path name of the local file
    * @param sFileName the full path name of the remote file
    * @return int the number of bytes written
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   int putFile(String sHost, String sPort, String sUser, String sPassword,
         String sLocalFileName, String sFileName)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Put a remote file with the specified name.
    * 
    * @param targetTarget the target.
    * @param sLocalFileName the local file name.
    * @param sRemoteFileName the remote file name.
    * @param targetCredential the target credential.
    * @return int the number of bytes written.
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   int putFile(Target targetTarget, String sLocalFileName,
         String sRemoteFileName, EMCredentialReference targetCredential)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Put a remote file with the specified name.
    * 
    * @deprecated Use
    *             {@link #putFile(Target, InputStream, long, String, EMCredentialReference, boolean)}
    *             instead.
    * @param sHost the host name of the destination file
    * @param sPort the target (plugin) port number on the destination host
    * @param stdin the data to be written
    * @param nFileSize the size of the file in bytes
    * @param sUser the user name on the destination host
    * @param sPassword the user password on the destination host
    * @param sFilename the full path name of the remote file
    * @param bOverwriteFlag the overwrite flag of the remote file
    * @return int the number of bytes written
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   int putFile(String sHost, String sPort, InputStream stdin, long nFileSize,
         String sUser, String sPassword, String sFilename, boolean bOverwriteFlag)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Put a remote file with the specified name.
    * 
    * @param targetTarget the target.
    * @param stdin the data to be written
    * @param nFileSize the size of the file in bytes
    * @param sFileName the full path name of the remote file
    * @param targetCredential the target credential.
    * @param bOverwriteFlag the overwrite flag of the remote file.
    * @return int the number of bytes written.
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   public int putFile(Target targetTarget, InputStream stdin, long nFileSize,
         String sFileName, EMCredentialReference targetCredential,
         boolean bOverwriteFlag)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Put a remote file with the specified name.
    * 
    * @deprecated Use
    *             {@link #putFile(Target, InputStream, long, String, EMCredentialReference, boolean)}
    *             instead
    * @param sHost the host name of the destination file
    * @param sPort the target (plugin) port number on the destination host
    * @param stdin the data to be written
    * @param nFileSize the size of the file in bytes
    * @param sUser the user name on the destination host
    * @param sPassword the user password on the destination host
    * @param sFilename the full path name of the remote file
    * @return int the number of bytes written
    * @throws RemoteOperationException
    * @throws CommException
    * @throws IOException
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   int putFile(String sHost, String sPort, InputStream stdin, long nFileSize,
         String sUser, String sPassword, String sFilename)
         throws RemoteOperationException, CommException, IOException;

   /**
    * Write the string to the step's output stream.
    * 
    * @deprecated Use {@link #getOutputWriter(Connection)} instead.
    * @param out the info to be appended to the step output stream
    * @throws SQLException
    */
   @Deprecated
   @DeprecatedSince("13.1.0.0.0")
   void writeOutput(String out) throws SQLException;   

   /**
    * Write the string to the step's output stream.
    * 
    * @deprecated Use {@link #getOutputWriter(Connection)} instead.
    * @param connection the job connection to use
    * @param out the info to be appended to the step output stream
    * @throws SQLException
    */
   @Deprecated
   @DeprecatedSince("13.1.0.0.0")
   void writeOutput(Connection connection, String out) throws SQLException;

   /**
    * Get the current servlet context for the EM application.
    * 
    * @return ServletContext the servlet context
    */
   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   ServletContext getServletContext();

   /**
    * Get a writer for writing to step's output stream.
    * 
    * @param connection the job connection to use
    * @return Writer the writer to use for the step output
    * @throws IOException
    * @throws SQLException
    */
   Writer getOutputWriter(Connection connection) throws IOException, SQLException;
   
   /**
    * Get a writer for writing to step's error stream.
    * 
    * @param connection the job connection to use
    * @return Writer the writer to use for the step error
    * @throws IOException
    * @throws SQLException
    */
   Writer getErrorWriter(Connection connection) throws IOException, SQLException;

   /**
    * Get the step output buffer length.
    * 
    * @return int the number of characters for the output buffer length.
    */
   int getOutputBufferSize();

   /**
    * Add job parameters. This method will replace existing parameters with the
    * same names.
    * 
    * @param params the parameters to be added
    * @throws SQLException
    */
   void addJobParams(Parameter[] params) throws SQLException;

   /**
    * Add job parameters. This method will replace existing parameters with the
    * same names.
    * 
    * @param connection the job connection to use
    * @param params the parameters to be added
    * @throws SQLException
    */
   void addJobParams(Connection connection, Parameter[] params)
         throws SQLException;

   /**
    * Suspend, or unsuspend a job.
    * 
    * @param suspend true to suspend the job, false to unsuspend it.
    * @throws RemoteOperationException
    * @throws SQLException
    */
   void suspendJob(boolean suspend) throws RemoteOperationException,
         SQLException;

   /**
    * Retrieve the special variable key for the target.
    * 
    * @param target the target for which the special property is retrieved
    * @param special the special variable key.
    * @return String the key to the variable associated with the special key
    *         name, or null if the special name is not supported.
    * @throws SQLException
    */
   String getSpecialTargetProperty(
         oracle.sysman.emSDK.job.dtd.Target target, String special)
         throws SQLException;

   /**
    * Set the targets for the step.
    * 
    * @deprecated Use {@link #setStepTargets(oracle.sysman.emSDK.job.dtd.Target[])} instead.
    * @param connection the job connection to use
    * @param targets the step targets
    * @throws SQLException
    */
   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   void setStepTargets(Connection connection, oracle.sysman.emSDK.job.dtd.Target[] targets)
         throws SQLException;

   /**
    * Set the targets for the step.
    * 
    * @param targets the step targets to be added.
    * @throws SQLException
    */
   public void setStepTargets(oracle.sysman.emSDK.job.dtd.Target[] targets)
         throws SQLException;
	      
   /**
    * Get the step targets for this step.
    * 
    * @return the targets associated with this step.
    */
   public oracle.sysman.emSDK.job.dtd.Target[] getStepTargets();

   /**
    * Handle a remote operation exception.
    * 
    * @param rope the remote operation exception
    * @return int[] an integer array for the handling, or null if the
    *         exception was not resolved.
    */
   public int[] handleRemoteOperationException(RemoteOperationException rope);

   /**
    * Handle a communication exception.
    * 
    * @param ee the communication exception
    * @return int[] an integer array for the handling, or null if the
    *         exception was not resolved.
    */
   public int[] handleCommException(CommException ee);

   /**
    * Handle an i/o exception.
    * 
    * @param ioe the i/o exception
    * @return int[] an integer array for the handling, or null if the
    *         exception was not resolved.
    */
   public int[] handleIOException(IOException ioe);

   /**
    * Set the status code category, one of STATUS_CATEGORY_APP or
    * STATUS_CATEGORY_INTERNAL.
    *
    * @param category the category for status codes.
    */
   public void setStatusCodeCategory(int category);

   /**
    * Get the status code category.
    * 
    * @return int the category for status codes.
    */
   public int getStatusCodeCategory();

   /**
    * A caller can call this method to tell the step to abort a remote
    * operation.
    * 
    * @deprecated Use
    *             {@link #abortOperation(Target, EMCredentialReference, Target, EMCredentialReference)}
    *             instead
    * @param sHost the remote agent host
    * @param sPort the remote agent (plugin) port
    * @param sUser the user name for the remote agent
    * @param sPassword the password for the remote agent
    * @throws AbortException exception for aborting the remote operation.
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   void abortOperation(String sHost, String sPort, String sUser,
         String sPassword) throws AbortException;

   /**
    * Use this method for aborting a remote operation that was initiated by a
    * previous file transfer request.
    * 
    * @deprecated Use
    *             {@link #abortOperation(Target, EMCredentialReference, Target, EMCredentialReference)}
    *             instead
    * @param srcHost the remote agent host
    * @param srcPort the remote agent (plugin) port
    * @param srcUser the user name for the remote agent
    * @param srcPassword the password for the remote agent
    * @param destHost the remote agent host
    * @param destPort the remote agent (plugin) port
    * @param destUser the user name for the remote agent
    * @param destPassword the password for the remote agent
    * @see #abortOperation(String, String, String, String)
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   void abortOperation(String srcHost, String srcPort, String srcUser,
         String srcPassword, String destHost, String destPort, String destUser,
         String destPassword) throws AbortException;

   /**
    * Use this method for aborting a remote operation that was initiated by a
    * previous file transfer request.
    * 
    * @param sourceTarget the source target
    * @param sourceCredential the source credential
    * @param destTarget the destination target
    * @param destCredential the destination credential
    * @see #abortOperation(String, String, String, String)
    */
   void abortOperation(Target sourceTarget,
         EMCredentialReference sourceCredential, Target destTarget,
         EMCredentialReference destCredential) throws AbortException;

   /**
    * Get the PDP runtime for the specified subtype.
    * 
    * @param subtype the subtype for the agent pdp.
    * @return PDPRuntime the PDP runtime object.
    */
   @Deprecated
   @DeprecatedSince("11.2.0.1.0")
   PDPRuntime getPdpRuntime(String subtype) throws CredException, PDPException;

   /**
    * Get the credential reference for the specified credential name and the
    * specified target.
    * 
    * @param credentialSet the provisioning credential name.
    * @param target the target to whom the credential is applied.
    * @return EMCredentialReference the credential reference.
    * @throws CredentialException
    * @throws SQLException
    */
   EMCredentialReference getCredentialReference(String credentialSet,
         Target target) throws SQLException, CredentialException;

}
