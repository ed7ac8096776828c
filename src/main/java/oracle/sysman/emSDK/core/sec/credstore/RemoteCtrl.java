package oracle.sysman.emSDK.core.sec.credstore;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emInternalSDK.agent.client.ClientAPITranslator;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

import org.apache.log4j.Category;

/**
 * <p>The
 * <code>RemoteCtrl</code> class is <B>not</B>
 * thread safe.</p>
 */
public class RemoteCtrl
{
	/**
	 * Sub-component specific log category.
	 */
	private static final Category s_log =
		LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, RemoteCtrl.class);

	/**
	 * The agent client every call goes through; it is assigned only by the public constructors, so
	 * an instance made by the private constructor has it null and any operation would throw
	 * NullPointerException.
	 */
	private EMDClient  m_agent      = null;
	/**
	 * Stays null when built from a URL; every method that branches on it then resolves credentials
	 * by agent URL instead of by target.
	 */
	private String     m_targetName = null;
	/**
	 * Set together with m_targetName, and used only when m_targetName is not null.
	 */
	private String     m_targetType = null;


	/**
	 * <p>This (deprecated) constructor creates a new instance of RemoteCtrl
	 * for the agent at the given <code>url</code>.</p>
	 * @param url
	 *        EM agent url
	 */
    @Deprecated
	public RemoteCtrl(String url)
	{
		// Leaves m_targetName null, so credential lookups on this instance are keyed by the agent
		// URL.
		m_agent = EMDClient.createRemoteEMDClient(url);
	}


	/**
	 * <p>This constructor creates a new instance of RemoteCtrl specifically for
	 * the agent related to the given <code>targetName</code> and
	 * <code>targetType</code>.</p>
	 * @param targetName
	 * @param targetType
	 */
	public RemoteCtrl(String targetName, String targetType)
	{
		// Keeping the target name and type here makes credential lookups key on the target rather
		// than on the agent URL.
		m_targetName = targetName;
		m_targetType = targetType;
		// The client is located from the target, so the agent used is the one that monitors this
		// target.
		m_agent = EMDClient.createRemoteEMDClient(targetName, targetType);
	}

	/**
	 * Convenience constructor delegating to
     * {@link #RemoteCtrl(String, String)}.
	 * @param targetId  The target id.
	 */
	public RemoteCtrl(TargetID targetId)
	{
        // targetId must not be null; its name and type are read before delegation.
        this(targetId.getName(), targetId.getTypeName());
	}

	/**
	 * Leaves every field null, so the instance is unusable for remote calls unless fields are set
	 * elsewhere in this class.
	 */
	private RemoteCtrl()
	{
	}


	/**
	 * For internal use only
	 * @return the agent client
	 */
	public EMDClient getAgent()
	{
		// Returns the shared client itself, so callers act on the same connection state as this
		// object.
		return m_agent;
	}


	//	 ****************************************************
	//	 *             remoteOperation METHODs              *
	//	 ****************************************************

	/**
	 * This method is used for calling a remote operation on the agent.
     * <p><b>CAUTION:</b> DO NOT USE <code>remoteOperation</code> METHODs where
	 * invoking ANY binary operation with CP (call-and-pick) option (Unix and Windows), unless
	 * you use <code>remoteExtOperation</code> which properly protects inputs.
     * In this case you should query status of the operation via <code>getOperationStatus</code>
     * METHOD.</p>
	 *
	 *
	 * @param ec
	 *        EMCredential Reference
	 * @param command
	 *        Executable to execute remotely
	 * @param args
	 *        An array of Strings consisting of arguments to be passed
	 *        to the remote executable.
	 * @param input
	 *        A String containing the contents to be supplied to the
	 *        stdin of the remote executable. (or <code>null</code>)
     * @param keepAlive
     *        Use 'persistent connections (True) / one shot connection' (False)
     *        with the agent.
	 *
	 * @return A <code>RemoteOperationResult</code> containing results
	 */
	public RemoteOperationResult remoteOperation(EMCredentialReference ec,
            String command, String[] args, String input, boolean keepAlive)
            throws RemoteOperationException, CommException, EMCredentialException
    {
        // A null plugin id marks the operation as a core agent operation.
        return remoteOperation(ec, null, command, args, input, keepAlive);
    }

    /**
    * This method is used for calling a remote operation on the agent.
    * <p><b>CAUTION:</b> DO NOT USE <code>remoteOperation</code> METHODs where
    * invoking ANY binary operation with CP (call-and-pick) option (Unix and Windows), unless
    * you use <code>remoteExtOperation</code> which properly protects inputs.
    * In this case you should query status of the operation via <code>getOperationStatus</code>
    * METHOD.</p>
    *
    * @param ec
    *        EMCredential Reference
     * @param pluginId
     *        The plugin id if it is an operation from a plugin, or null if it is core
     *        agent (PA) operation.
    * @param command
    *        Executable to execute remotely
    * @param args
    *        An array of Strings consisting of arguments to be passed
    *        to the remote executable.
    * @param input
    *        A String containing the contents to be supplied to the
    *        stdin of the remote executable. (or <code>null</code>)
     * @param keepAlive
     *        Use 'persistent connections (True) / one shot connection' (False)
     *        with the agent.
    *
    * @return A <code>RemoteOperationResult</code> containing results
    */
    public RemoteOperationResult remoteOperation(EMCredentialReference ec,
            String pluginId, String command, String[] args, String input, boolean keepAlive)
            throws RemoteOperationException, CommException, EMCredentialException
    {
        // Passes allowUnsafe as false, so agents lacking safe passing of inputs are not used
        // through this overload.
        return remoteOperation(ec, pluginId, false, command, args, input, keepAlive);
    }

    /**
     * This method is used for calling a remote operation on the agent.
     * <p><b>CAUTION:</b> DO NOT USE <code>remoteOperation</code> METHODs where
     * invoking ANY binary operation with CP (call-and-pick) option (Unix and Windows), unless
     * you use <code>remoteExtOperation</code> which properly protects inputs.
     * In this case you should query status of the operation via <code>getOperationStatus</code>
     * METHOD.</p>
     *
     * @param ec
     *        EMCredential Reference
     * @param pluginId
     *        The plugin id if it is an operation from a plugin, or null if it is core
     *        agent (PA) operation
     * @param allowUnsafe
     *        Will permit operation invocation on agents which do not have SafePassingOfInputs
     *        feature. Most callers will want to set this to false.
     * @param command
     *        Executable to execute remotely
     * @param args
     *        An array of Strings consisting of arguments to be passed
     *        to the remote executable.
     * @param input
     *        A String containing the contents to be supplied to the
     *        stdin of the remote executable. (or <code>null</code>)
     * @param keepAlive
     *        Use 'persistent connections (True) / one shot connection' (False)
     *        with the agent.
     * @return A <code>RemoteOperationResult</code> containing results
     *
     * @throws CommException
     * @throws RemoteOperationException
     */
    public RemoteOperationResult remoteOperation(EMCredentialReference ec,
            String pluginId, boolean allowUnsafe, String command, String[] args, String input, boolean keepAlive)
            throws RemoteOperationException, CommException, EMCredentialException
    {
        // The URL is read even when a target is set; it is used only on the URL branch below.
        String emdurl = this.m_agent.getEMDUrl();

        // Get the credentials.
        TMAuthScheme tas = null;
        // Credentials are resolved by target when one was given at construction, otherwise by the
        // agent URL; the same rule is repeated in each single-agent method.
        if (this.m_targetName == null) {
            tas = ec.getTMAuthScheme(emdurl);
        } else {
            tas = ec.getTMAuthScheme(m_targetName, m_targetType);
        }

        ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();

        // All parameters are passed through unchanged; validation and execution are left to the
        // translator.
        RemoteOperationResult result =
            clientApiTranslator.remoteOperation(tas, pluginId, allowUnsafe,
                command, args, input, keepAlive);

        return result;
    }

	/**
	 * <p> This method is used for calling a remote operation on the agent.</p>
	 *
	 * @param ec
	 *        EMCredential Reference
     * @param pluginId
     *        The plugin id if it is an operation from a plugin, or null if it is core
     *        agent (PA) operation.
	 * @param command
	 *        Executable to execute remotely
	 * @param args
	 *        An array of Strings consisting of arguments to be passed
	 *        to the remote executable.
	 * @param input
	 *        An InputStream for supplying data to the
	 *        stdin of the remote executable. (or <code>null</code>)
	 * @param synchronous
     *        <code>true</code> if this is a synchronous operation
     *        otherwise <code>false</code>.
	 * @param notificationId
     *        This is the id of the mailer used for
     *        operational event messages.
	 * @param commandChannel
	 *        A boolean containing whether or not command channel is to be used
	 * @param maxOutputLen
	 *        A long value representing the maximum output length.
	 * @param enableOutputConversion
	 *        A boolean containing whether newlines are automatically
     *        converted to that of the server platform.
	 * @param enableInputConversion
     *        A boolean containing whether newlines are automatically
     *        converted to that of the server platform.
	 * @param length
	 * 		  length of the streamed input.
	 * @param keepAlive
     *        Use 'persistent connections (True) / one shot connection' (False)
     *        with the agent.
	 *
	 * @return RemoteOperationInputStream
	 *
	 * @throws CommException
	 * @throws RemoteOperationException
	 * @throws IOException
	 */
	public RemoteOperationInputStream remoteOperation(EMCredentialReference ec,
            String pluginId, String command, String[] args, InputStream input, boolean synchronous,
			long notificationId, boolean commandChannel, long maxOutputLen,
			boolean enableOutputConversion, boolean enableInputConversion,
			long length, boolean keepAlive)
			throws RemoteOperationException, CommException, IOException, EMCredentialException
	{
	    // Passes allowUnsafe as false, as the string-input overloads do.
	    return remoteOperation(ec, pluginId, false, command, args, input, synchronous, notificationId,
	            commandChannel, maxOutputLen, enableOutputConversion, enableInputConversion,
	            length, keepAlive);
	}

    /**
    * <p> This method is used for calling a remote operation on the agent.</p>
    *
    * @param ec
    *        EMCredential Reference
     * @param pluginId
     *        The plugin id if it is an operation from a plugin, or null if it is core
     *        agent (PA) operation.
     * @param allowUnsafe
     *        Will permit operation invocation on agents which do not have SafePassingOfInputs
     *        feature. Most callers will want to set this to false.
    * @param command
    *        Executable to execute remotely
    * @param args
    *        An array of Strings consisting of arguments to be passed
    *        to the remote executable.
    * @param input
    *        An InputStream for supplying data to the
    *        stdin of the remote executable. (or <code>null</code>)
    * @param synchronous
     *        <code>true</code> if this is a synchronous operation
     *        otherwise <code>false</code>.
    * @param notificationId
     *        This is the id of the mailer used for
     *        operational event messages.
    * @param commandChannel
    *        A boolean containing whether or not command channel is to be used
    * @param maxOutputLen
    *        A long value representing the maximum output length.
    * @param enableOutputConversion
    *        A boolean containing whether newlines are automatically
     *        converted to that of the server platform.
    * @param enableInputConversion
     *        A boolean containing whether newlines are automatically
     *        converted to that of the server platform.
    * @param length
    *        length of the streamed input.
    * @param keepAlive
     *        Use 'persistent connections (True) / one shot connection' (False)
     *        with the agent.
    *
    * @return RemoteOperationInputStream
    *
    * @throws CommException
    * @throws RemoteOperationException
    * @throws IOException
    */
   public RemoteOperationInputStream remoteOperation(EMCredentialReference ec,
           String pluginId, boolean allowUnsafe, String command, String[] args, InputStream input, boolean synchronous,
           long notificationId, boolean commandChannel, long maxOutputLen,
           boolean enableOutputConversion, boolean enableInputConversion,
           long length, boolean keepAlive)
           throws RemoteOperationException, CommException, IOException, EMCredentialException
   {
       // Same credential resolution as the string-input overload: by target if set, else by URL.
       String emdurl = this.m_agent.getEMDUrl();

       // Get the credentials.
       TMAuthScheme tas = null;
       if (this.m_targetName == null) {
           tas = ec.getTMAuthScheme(emdurl);
       } else {
           tas = ec.getTMAuthScheme(m_targetName, m_targetType);
       }

       ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();

       // The returned stream carries the remote output; the caller is responsible for reading and
       // closing it.
       RemoteOperationInputStream res = clientApiTranslator.remoteOperation(tas, pluginId,
           allowUnsafe, command, args, input, synchronous, notificationId,
           commandChannel, maxOutputLen, enableOutputConversion,
           enableInputConversion, length, keepAlive);

       return res;
   }

   /**
	 * @deprecated  Use the signature having pluginId as the second parameter.
	 * <p> This method is used for calling a remote operation on the agent.</p>
	 *
	 * @param ec
	 *        EMCredential Reference
	 * @param command
	 *        Executable to execute remotely
	 * @param args
	 *        An array of Strings consisting of arguments to be passed
	 *        to the remote executable.
	 * @param input
	 *        An InputStream for supplying data to the
	 *        stdin of the remote executable (optional).
	 * @param synchronous
     *        <code>true </code>if this is a synchronous operation
     *        otherwise <code>false</code>.
	 * @param notificationId
     *        This is the id of the mailer to be used for containing response.
	 * @param commandChannel
	 *        A boolean containing whether or not command channel is to be used
	 * @param maxOutputLen
	 *        A long value representing the maximum output length.
	 * @param enableOutputConversion
	 *        A boolean containing whether newlines are automatically
     *        converted to that of the server platform.
	 * @param enableInputConversion
	 *        A boolean containing whether newlines are automatically converted
     *        to that of the server platform.
	 * @param length
	 * 		  length of the streamed input.
	 * @param keepAlive
     *        Use 'persistent connections (true) / one shot connection (false)'
     *        with the agent.
	 *
	 * @return RemoteOperationInputStream
	 *@throws CommException
	 * @throws RemoteOperationException
	 * @throws IOException
	 */
	@Deprecated
    @DeprecatedSince("11.1.0.0")
	public RemoteOperationInputStream remoteOperation(EMCredentialReference ec,
			String command, String[] args, InputStream input, boolean synchronous,
			long notificationId, boolean commandChannel, long maxOutputLen,
			boolean enableOutputConversion, boolean enableInputConversion,
			long length, boolean keepAlive) throws RemoteOperationException,
			CommException, IOException, EMCredentialException
	{
	   // Delegates with a null plugin id, so this always runs as a core agent operation with
	   // allowUnsafe false.
	   return remoteOperation(ec, null, command, args, input, synchronous,
           notificationId, commandChannel, maxOutputLen, enableOutputConversion,
           enableInputConversion, length, keepAlive);
	}


/**
 * For internal use only
 *
 */
@Deprecated
@DeprecatedSince("1.0.0.1")
public RemoteOperationInputStream remoteOperation(EMCredentialReference ec,
	String command, String[] args, InputStream input, boolean synchronous,
	int notificationId, boolean commandChannel, long maxOutputLen,
	boolean enableOutputConversion, boolean enableInputConversion,
	long length, boolean keepAlive)
    throws RemoteOperationException, CommException, IOException,
    EMCredentialException
{
   // notificationId is widened from int to long, which selects the long overload rather than
   // recursing into this one.
   return remoteOperation(ec, null, command, args, input, synchronous,
           notificationId, commandChannel, maxOutputLen, enableOutputConversion,
           enableInputConversion, length, keepAlive);
}


	/**
	 * <p> This method is used to put a file at <code>remotePath</code>
     * on the agent.</p>
	 *
	 * @param ec
	 *        EMCredential Reference
	 * @param fileContents
	 *        An InputStream supplying the file contents.
	 * @param fileLength
	 * 		  streamed input length.
	 * @param remotePath
	 *        The remote file path to put
	 * @param convertInput
	 *        A boolean containing whether newlines are automatically converted
     *        to that of the server platform.
	 *
     * @return RemoteOperationInputStream
	 *
	 *@throws CommException
	 * @throws RemoteOperationException
	 * @throws IOException
	 */
    public RemoteOperationInputStream remotePut(
            EMCredentialReference ec,
            InputStream fileContents,
            long fileLength,
            String remotePath,
            boolean convertInput)
            throws RemoteOperationException, CommException, IOException,
            EMCredentialException
    {
        // Same credential resolution as remoteOperation: by target if set, else by URL.
        String emdurl = this.m_agent.getEMDUrl();

        // Get the credentials.
        TMAuthScheme tas = null;
        if (this.m_targetName == null)
        {
            tas = ec.getTMAuthScheme(emdurl);
        } else
        {
            tas = ec.getTMAuthScheme(m_targetName, m_targetType);
        }

        ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();

        // fileLength is passed as given; it is expected to match what fileContents supplies.
        RemoteOperationInputStream res = clientApiTranslator.remotePut(tas,
                    fileContents, fileLength, remotePath, convertInput);

        return res;
    }


    /**
     * Reads the file at remotePath on the agent and returns its contents as a stream;
     * convertOutput controls newline conversion to the server platform.
     */
    public RemoteOperationInputStream remoteGet(EMCredentialReference ec,
            String remotePath, boolean convertOutput)
            throws RemoteOperationException, CommException, IOException,
            EMCredentialException
    {
        // Same credential resolution as the other single-agent methods.
        String emdurl = this.m_agent.getEMDUrl();

        // Get the credentials.
        TMAuthScheme tas = null;
        if (this.m_targetName == null) {
            tas = ec.getTMAuthScheme(emdurl);
        } else {
            tas = ec.getTMAuthScheme(m_targetName, m_targetType);
        }

        ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
        RemoteOperationInputStream res = clientApiTranslator.remoteGet(tas, remotePath,
                convertOutput);

        return res;
    }

	//	 ****************************************************
	//	 *                     GET/PUT METHODs              *
	//	 ****************************************************

	/**
	 * Fetches a file at a remote EMD to this EMD.
	 *
	 *@deprecated Use fileFromRemoteEMD(destEc, destPath,
	 * sourceTMTargetLocator, srcEc, srcPath, notificationId)
	 *
	 *@param destEc
     *        The credentials used for
	 *        authentication on this EMD.
	 * @param destPath
	 *			Destination path of the file on this EMD.
	 * @param sourceURL
	 *		  The url of the remote EMD
	 * @param srcEc
	 *      The credentials used for
	 *       authentication on remote EMD.
	 * @param sourcePath
	 *	 	The path of the file on the remote EMD.
	 * @param notificationId
     *      This is the id of the mailer to be used for containing response.
     *
	 * @throws CommException
	 * @throws RemoteOperationException
	 * @throws EMCredentialException
	 */
	@Deprecated
	public void fileFromRemoteEMD(EMCredentialReference destEc,
			String destPath, String sourceURL,
			EMCredentialReference srcEc, String sourcePath,
			long notificationId) throws CommException,
			RemoteOperationException, EMCredentialException
	{
		// Despite the local name, this is this object's own agent, the destination; destination
		// credentials are always keyed by URL here, even when a target was given.
		String remote_emdurl = this.m_agent.getEMDUrl();
		// Get the credentials.
		TMAuthScheme destTMAuthScheme = destEc.getTMAuthScheme(remote_emdurl);
		// Source credentials are resolved by the caller-supplied URL, never by target.
		TMAuthScheme srcTMAuthScheme = srcEc.getTMAuthScheme(sourceURL);

		ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
        clientApiTranslator.fileFromRemoteEMD(destTMAuthScheme,destPath,
			sourceURL,srcTMAuthScheme,sourcePath, notificationId);
	}

	/**
	 * Fetches a file at a remote EMD to this EMD.
	 *
	 *@param destEc
     *        The credentials used for
     *        authentication on this EMD.
	 * @param destPath
	 *			Destination path of the file on this EMD.
	 * @param sourceTL
     *        The target locator of the remote EMD
	 * @param srcEc
     *        The credentials used for
     *        authentication on remote EMD.
	 * @param sourcePath
     *        The path of the file on the remote EMD.
	 * @param notificationId
     *        This is the id of the mailer to be used for containing response.
	 *
	 * @throws CommException
	 * @throws RemoteOperationException
	 * @throws EMCredentialException
	 */
	public void fileFromRemoteEMD(EMCredentialReference destEc,
	String destPath, TMTargetLocator sourceTL,
    EMCredentialReference srcEc, String sourcePath,
    long notificationId) throws CommException,
    RemoteOperationException, EMCredentialException
	{
		// This object's agent is the destination of the fetch.
		String remote_emdurl = this.m_agent.getEMDUrl();
		// The source URL is taken from the locator only to look up source credentials; the locator
		// itself is what the translator receives.
		String sourceURL = sourceTL.getAgentURL();
	    // Get the credentials.
	    TMAuthScheme destTMAuthScheme = destEc.getTMAuthScheme(remote_emdurl);
	    TMAuthScheme srcTMAuthScheme = srcEc.getTMAuthScheme(sourceURL);

	    ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
        clientApiTranslator.fileFromRemoteEMD(destTMAuthScheme,destPath,
	    sourceTL,srcTMAuthScheme,sourcePath, notificationId);
	}


	/**
	 * <p>Fetches a file at a remote EMD to this EMD.</p>
	 *
	 *@param destEc EMCredentialReference for the EMD URL on which the fetch
     *        should happen.
	 * @param destPath
     *        Destination path of the file on this EMD
	 * @param sourceURL
     *        The url of the remote EMD
	 * @param srcEc
     *        EMCredentialReference for the source url.
	 * @param sourcePath
     *        The path of the file on the remote EMD.
	 * @param notificationId
     *        This is the id of the mailer to be used for containing response.
	 * @param sourceCommandHost
     *        Ignored.
     *
	 * @throws CommException
	 * @throws RemoteOperationException
	 * @throws EMCredentialException
     * @deprecated See {@link #fileFromRemoteEMD(EMCredentialReference, String, String,
     *              EMCredentialReference, String, long)}
	 */
	@Deprecated
    @DeprecatedSince("1.0.0.1")
	public void fileFromRemoteEMD(EMCredentialReference destEc,
			String destPath, String sourceURL,
			EMCredentialReference srcEc, String sourcePath,
			long notificationId, String sourceCommandHost)
			throws CommException, RemoteOperationException, EMCredentialException
	{
		// sourceCommandHost is dropped; only the six-argument overload is used.
		fileFromRemoteEMD(destEc, destPath, sourceURL, srcEc,
				sourcePath, notificationId);
	}


	/**
	 * For internal use only
	 *
	 */
	@Deprecated
    @DeprecatedSince("1.0.0.1")
	public void fileFromRemoteEMD(EMCredentialReference destEc,
			String destPath, String sourceURL,
			EMCredentialReference srcEc, String sourcePath,
			int notificationId, String sourceCommandHost)
	    throws CommException, RemoteOperationException,
	    EMCredentialException
	{
		// The int notificationId widens to long, reaching the long overload and dropping
		// sourceCommandHost.
		fileFromRemoteEMD(destEc, destPath, sourceURL, srcEc,
				sourcePath, notificationId);
	}


	//	 ****************************************************
	//	 *                     pipedRemoteOps METHODs              *
	//	 ****************************************************

	/**
	 * This method sends 2 command pipe between 2 EMDs.
	 * For security reasons User MUST provide CredentialReference
	 *
	 * eg.
	 * call_localEMD1( “tar –zcvf  fifo” );
	 * call_remoteEMD2( “untar  fifo” );
	 *
	 * @param srcURL
	 *      - Source EMD (the 1st command command)
	 * @param srcCredRef
     *      - EMCredential Reference for source url.
	 * @param srcCommand
     *      - The source command
     *
	 * @param srcArgs
     *      - An array of Strings consisting of the source arguments.
	 * @param srcInput
     *      - A String containing the contents to be supplied
     *      to the stdin of the source executable EMD. (or <code>null</code>).
	 * @param destCredRef
     *      - EMCredential Reference for destination url
	 * @param destCommand
     *      - The destination command
	 *
	 * @param destArgs
     *      - An array of Strings consisting of the
     *      destination arguments.
	 * @param destInput
     *      - A String containing the contents to be supplied
     *      to the stdin of the destination
     *      executable on the destination EMD. (or <code>null</code>).
	 * @param destKeepAlive
     *        Use one shot connection (false) or persistent connections (true) with
     *        the destination agent.
	 * @param notificationId
     *      - This is the id of the mailer to be used for containing response.
	 * @param maxOutputLen
     *      - Output threshold for both the
     *        destination command and srcCommand.
	 */
     public void pipedRemoteOps(String srcURL, EMCredentialReference srcCredRef,
            String srcCommand, String[] srcArgs, String srcInput,
            EMCredentialReference destCredRef, String destCommand, String[] destArgs,
			String destInput, boolean destKeepAlive, long notificationId, long maxOutputLen)
			throws RemoteOperationException, CommException, EMCredentialException
	{
        // A null plugin id makes this a core agent operation.
        pipedRemoteOps(srcURL, srcCredRef, null, srcCommand, srcArgs, srcInput,
            destCredRef, destCommand, destArgs, destInput, destKeepAlive, notificationId,
            maxOutputLen);
	}

	/**
	 * For internal use only
	 *
	 */
	@Deprecated
	public void pipedRemoteOps(String srcURL, EMCredentialReference srcCredRef,
					String pluginId, String srcCommand, String[] srcArgs, String srcInput,
					EMCredentialReference destCredRef, String destCommand, String[] destArgs,
					String destInput, boolean destKeepAlive, long notificationId, long maxOutputLen)
					throws RemoteOperationException, CommException, EMCredentialException
    {
        // Passes allowUnsafe as false.
        pipedRemoteOps(srcURL, srcCredRef, pluginId, false, srcCommand, srcArgs, srcInput,
           destCredRef, destCommand, destArgs, destInput, destKeepAlive, notificationId,
           maxOutputLen);
    }


	/**
	 * For internal use only
	 */
	@Deprecated
    public void pipedRemoteOps(String srcURL, EMCredentialReference srcCredRef,
            String pluginId, boolean allowUnsafe, String srcCommand, String[] srcArgs,
            String srcInput, EMCredentialReference destCredRef, String destCommand,
            String[] destArgs, String destInput, boolean destKeepAlive, long notificationId,
            long maxOutputLen)
            throws RemoteOperationException, CommException, EMCredentialException
	{
		// This object's agent is the destination; its credentials are keyed by URL, not by target.
		String dest_emdurl = this.m_agent.getEMDUrl();
		// Get the credentials.
		TMAuthScheme destTMAuthScheme = destCredRef.getTMAuthScheme(dest_emdurl);
		// Source credentials are keyed by srcURL, so srcCredRef must hold credentials valid for
		// that agent.
		TMAuthScheme srcTMAuthScheme = srcCredRef.getTMAuthScheme(srcURL);

		ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
		clientApiTranslator.pipedRemoteOps(srcURL,srcTMAuthScheme,pluginId,allowUnsafe,
			srcCommand, srcArgs, srcInput, destTMAuthScheme,
			destCommand, destArgs, destInput, destKeepAlive, notificationId, maxOutputLen);
	}


    /**
     * This method sends 2 command pipe between 2 EMDs.
     * For security reasons User MUST provide CredentialReference
     *
     * eg.
     * call_localEMD1( “tar –zcvf  fifo” );
     * call_remoteEMD2( “untar  fifo” );
     *
     * @param srcTL
     *      - target information for the source agent
     * @param srcCredRef
     *      - EMCredential Reference for source url
     * @param pluginId
     *      - the plugin id  if the op is from a plugin, or null if it is core agent (PA) operation.
     * @param allowUnsafe
     *      - The operation will be permitted to invoke on target hosts where the agents do not
     *      have SafePassingOfInputs security feature.
     *      From security perspective we recommend that this be false
     * @param srcCommand
     *      - The first command command
     *
     * @param srcArgs
     *      - An array of Strings consisting of the first command arguments
     * @param srcInput
     *      - A String containing the contents to be supplied
     *      to the stdin of the first executable EMD. (or <code>null</code>)
     * @param destCredRef
     *      - EMCredential Reference for destination url
     * @param destCommand
     *      - The destination command
     *
     * @param destArgs
     *      - An array of Strings consisting of the
     *      destination arguments.
     * @param destInput
     *      - A String containing the contents to be supplied
     *      to the stdin of the destination
     *      executable on the destination EMD. (or <code>null</code>).
     * @param destKeepAlive
     *      Use one shot connection (false) or persistent connections (true) during the
     *      execution with the destination agent.
     *
     * @param notificationId
     *      - This is the id of the mailer to be used for containing response.
     * @param maxOutputLen
     *      - A long value representing the maximum output length for both the
     *        destination command and srcCommand.
     */
     public void pipedRemoteOps(TMTargetLocator srcTL, EMCredentialReference srcCredRef,
         String pluginId, boolean allowUnsafe, String srcCommand, String[] srcArgs, String srcInput,
         EMCredentialReference destCredRef, String destCommand,
         String[] destArgs, String destInput, boolean destKeepAlive, long notificationId,
         long maxOutputLen)
         throws RemoteOperationException, CommException, EMCredentialException
    {
        String dest_emdurl = this.m_agent.getEMDUrl();
        // The locator's agent URL is used only to look up the source credentials.
        String srcURL = srcTL.getAgentURL();

        // Get the credentials.
        TMAuthScheme destTMAuthScheme = destCredRef.getTMAuthScheme(dest_emdurl);
        TMAuthScheme srcTMAuthScheme = srcCredRef.getTMAuthScheme(srcURL);

        ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
        clientApiTranslator.pipedRemoteOps(srcTL, srcTMAuthScheme, pluginId, allowUnsafe,
            srcCommand, srcArgs, srcInput, destTMAuthScheme, destCommand,
            destArgs, destInput, destKeepAlive, notificationId, maxOutputLen);
    }


	/**
	 * <p>This method sends command pipe between up to 2 EMDs. The commands are
	 * sent to the src EMD and dest EMD.</p>
	 * <p>For security reasons User MUST provide CredentialReference </p>
	 * <p><b>An example of use of this method is as follows:</b>
	 * <ul><br/>
	 * 		<li>call_localEMD1( “tar –zcvf  &lt;fifo&gt;” );</li>
	 * 		<li>call_remoteEMD2( “untar  frm &lt;fifo&gt;” );</li>
	 * </ul><br/>
	 *
	 * @param srcURL
     *        - Source EMD (the 1st command command)
	 * @param srcCredRef
     *        - EMCredential Reference for source url
	 * @param srcCommand
     *        - The source command
	 * @param srcArgs
     *        - An array of Strings consisting of the source arguments.
	 * @param srcInput
     *        - A String containing the contents to be supplied
     *        to the stdin of the source executable EMD. (or <code>null</code>).
	 * @param srcFileOp
     *        Ignored.
	 * @param destCredRef
     *        - EMCredential Reference for destination url
	 * @param destCommand
     *        - The destination command
	 *
	 * @param destArgs
     *        - An array of Strings consisting of the
     *        destination arguments.
	 * @param destInput
     *        - A String containing the contents to be supplied
     *        to the stdin of the destination
     *        executable on the destination EMD. (or <code>null</code>).
	 * @param destFileOp
     *        Ignored.
	 * @param notificationId
     *        - This is the id of the mailer
     *        to be used  for containing response from the cmd executed on dest EMD.
	 * @param maxOutputLen
     *        -A long value representing the maximum output length, both for command
     *        issued on destination
     *        and srcCommand.
	 */
	@Deprecated
    @DeprecatedSince("1.0.0.1")
	public void pipedRemoteOps(String srcURL,
			EMCredentialReference srcCredRef, String srcCommand,
			String[] srcArgs, String srcInput, boolean srcFileOp,
			EMCredentialReference destCredRef, String destCommand,
			String[] destArgs, String destInput, boolean destFileOp,
			long notificationId, long maxOutputLen)
    throws RemoteOperationException, CommException, EMCredentialException
	{
        // srcFileOp and destFileOp are ignored, and destKeepAlive is fixed to false, so the
        // destination uses a one shot connection.
        pipedRemoteOps(srcURL, srcCredRef, srcCommand,
                srcArgs, srcInput, destCredRef, destCommand,
                destArgs, destInput, false, notificationId, maxOutputLen);
	}


	/**
	 * For internal use only
	 */
	@Deprecated
    @DeprecatedSince("1.0.0.1")
	public void pipedRemoteOps(String srcURL, EMCredentialReference srcCredRef,
			String srcCommand, String[] srcArgs, String srcInput,
			boolean srcFileOp, EMCredentialReference destCredRef,
			String destCommand, String[] destArgs, String destInput,
			boolean destFileOp, int notificationId, long maxOutputLen)
			throws RemoteOperationException, CommException, EMCredentialException
	{
        // The int notificationId widens to long; file op flags are ignored and destKeepAlive is
        // false.
        pipedRemoteOps(srcURL, srcCredRef, srcCommand,
            srcArgs, srcInput, destCredRef, destCommand,
            destArgs, destInput, false, notificationId, maxOutputLen);
	}

	/**
	 * For internal use only
	 */
	@Deprecated
	public boolean abortOperation(String requestID, EMCredentialReference destCredRef,
					String sourceURL, EMCredentialReference srcCredRef)
    throws IllegalAccessException, OperationException,
    CommException, EMCredentialException
    {
		// Destination credentials are keyed by this agent's URL; source credentials by sourceURL.
		String dest_emdurl = this.m_agent.getEMDUrl();
		// Get the credentials.
		TMAuthScheme destTMAuthScheme = destCredRef.getTMAuthScheme(dest_emdurl);
		TMAuthScheme srcTMAuthScheme = srcCredRef.getTMAuthScheme(sourceURL);

		ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
		// Returns the translator's result unchanged.
		boolean res = clientApiTranslator.abortOperation(requestID,
            destTMAuthScheme, sourceURL, srcTMAuthScheme);

		return res;
	}


	/**
	 * For internal use only
	 */
	public boolean abortOperation(String requestID,
	EMCredentialReference credRef) throws IllegalAccessException,
    OperationException, CommException, EMCredentialException
	{
		String emdurl = this.m_agent.getEMDUrl();

		// Get the credentials.
		TMAuthScheme tas = null;
		// Same credential resolution as remoteOperation: by target if set, else by URL.
		if (this.m_targetName == null) {
			tas = credRef.getTMAuthScheme(emdurl);
		} else {
			tas = credRef.getTMAuthScheme(m_targetName, m_targetType);
		}

		ClientAPITranslator clientApiTranslator = this.m_agent.getAPITranslator();
		boolean res = clientApiTranslator.abortOperation(requestID,
                  		tas);
		return res;
	}

}
