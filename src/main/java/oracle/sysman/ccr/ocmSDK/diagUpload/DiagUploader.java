package oracle.sysman.ccr.ocmSDK.diagUpload;

import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.sysman.ccr.collector.install.ConnectionException;
import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.collector.util.Hostname;
import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.ResourceID;
import oracle.sysman.ccr.common.exception.CSIMismatchException;
import oracle.sysman.ccr.common.exception.InternalException;
import oracle.sysman.ccr.common.exception.InvalidCredentialsException;
import oracle.sysman.ccr.common.exception.InvalidEndPointException;
import oracle.sysman.ccr.common.exception.InvalidRequestException;
import oracle.sysman.ccr.common.exception.InvalidSRException;
import oracle.sysman.ccr.common.exception.KeyMismatchException;
import oracle.sysman.ccr.common.exception.MessageFormatException;
import oracle.sysman.ccr.common.exception.NoSuchReqException;
import oracle.sysman.ccr.common.exception.SRClosedException;
import oracle.sysman.ccr.common.exception.SRFormatException;
import oracle.sysman.ccr.common.exception.network.InvalidResponseException;
import oracle.sysman.ccr.common.exception.network.InvalidSessionException;
import oracle.sysman.ccr.common.exception.network.NotSupportedException;
import oracle.sysman.ccr.common.exception.network.ServerException;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.diagnostic.common.DiagPackage;
import oracle.sysman.ccr.diagnostic.common.DiagUploadState;
import oracle.sysman.ccr.diagnostic.common.DiagnosticUtil;
import oracle.sysman.ccr.diagnostic.common.UploaderMsgID;
import oracle.sysman.ccr.diagnostic.common.exception.AlreadyUploadedException;
import oracle.sysman.ccr.diagnostic.common.exception.DuplicateUploadException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.InvalidPackageException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageAccessException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageModifiedException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageNotFoundException;
import oracle.sysman.ccr.diagnostic.common.exception.diagstate.InvalidStateException;
import oracle.sysman.ccr.diagnostic.common.exception.diagstate.StateAccessException;
import oracle.sysman.ccr.diagnostic.common.exception.diagstate.StateCreationException;
import oracle.sysman.ccr.netmgr.DiagnosticResponse;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.EndPointAddr;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.ServerAccessException;
import oracle.sysman.ccr.netmgr.SessionTimeoutLimitException;
import oracle.sysman.ccr.netmgr.UploadConnection;
import oracle.sysman.ccr.netmgr.UploadRequest;
import oracle.sysman.ccr.netmgr.ValidationRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder;

/**
 * Upload/Restart serialized diag package to OCM backend.
 */
public class DiagUploader
{
	// --------------------------------------------------------------------------
	// Members
	// --------------------------------------------------------------------------
	protected UploadStatusListener m_USL = null; 	// client provided status listner
	protected String m_SRNumber = null; 			// the service request number
	protected DiagPackage m_diagPkg = null;			// the diagnostic package
	protected DiagUploadState m_uploadState = null;	// upload state (in memory only)
	protected UploadConnection m_diagCon = null;	// connection with receiver	
	protected long m_progress = -1; 				// current progress made in the upload
	protected String m_state = null; 				// the upload state [STARTED | COMPLETED | FAILED | ABORTED]
	protected boolean restart = false; 				// should a restart be attempted?
	protected int m_sessionTimeout = -1;			// current server session timeout
	protected String m_sessionID = null;			// current session ID
	protected UploadRequest m_request = null;		// upload request
	protected DiagnosticResponse m_response = null;	// response from server
	protected NetworkConfiguration m_netConfig = null;// network configuration
	protected volatile boolean m_bAbort = false;	// a flag for abort
	protected boolean m_busy = false;				// true if uploader is currently busy with a upload
	private   Object  syncObject = null;
	protected String m_hostName = null;
	protected ValidationRequest m_valRequest = null;

	protected static final String START_UPLOAD_URI = "/emdiag/upload";
	protected static final String RESTART_UPLOAD_URI = "/emdiag/restartUpload";
	protected static final String CONTINUE_UPLOAD_URI = "/emdiag/continuation";

	protected int m_chunkSize = -1;	


	// -- Logging --
	static final String OCM_LOG_LEVEL = "OCM_LOG_LEVEL";
	static final String DEFAULT_LOG_LEVEL = "WARN";
	private static Logger s_logger = null;
	private static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.diagnostic.common.Uploader");
	
	static
	{
		init();
	}

	public static void init()
	{
		// Builds a console-only log4j setup only when logging is not already configured, so a host
		// application's own setup is kept.
		if(Logger.isLoggingConfigured() == false)
		{
			Properties properties = new Properties();
			
			properties.put("name", "DiagUploaderLogger");
			properties.put("status", "ERROR");
			properties.put("dest", "out");

			properties.put("appender.Console.type", "Console");
			properties.put("appender.Console.name", "Console");
			properties.put("appender.Console.layout.type", "PatternLayout");
			properties.put("appender.Console.layout.pattern", "%d [%t] %-5p - %m%n");				

			// The level can be set with the OCM_LOG_LEVEL system property and is WARN otherwise.
			String logLevel = System.getProperty(OCM_LOG_LEVEL);
			if(logLevel == null)
			{
				logLevel = DEFAULT_LOG_LEVEL;
			}			
			properties.put("rootLogger.level", logLevel);
			properties.put("rootLogger.appenderRef.Console.ref", "Console");
			configure(properties);
		}
		
		// Set on every init call, even when logging was already configured.
		System.setProperty("ocm.keystore_resource", "true");
		s_logger = Logger.getInstance(DiagUploader.class);
	}
	
	public static void configure(Properties properties)
	{
		PropertiesConfigurationBuilder builder = new PropertiesConfigurationBuilder();
		Configuration configuration = builder.setConfigurationSource(null).setRootProperties(properties).build();
		configure(configuration);
	}

	/**
	 * Configures logging.
	 * @param configuration		logging configuration to use
	 */
	
	public static void configure(Configuration configuration)
	{
		// getContext(false) takes the context for this class loader rather than the caller's, and
		// reconfigure replaces its whole configuration.
		LoggerContext context = (LoggerContext)(Object)LogManager.getContext(false);
		configuration.initialize();
		context.reconfigure(configuration);
	}

	
	// --------------------------------------------------------------------------
	// Public Methods
	// --------------------------------------------------------------------------
	/** 
	 * Construct a uploader.
	 * @param srNumber		The SR number
	 * @param packagePath	Path of the diagnostic package
	 * @throws InvalidPackageException If the package is invalid.
	 * @throws PackageNotFoundException If the package is not found.
	 * @throws PackageAccessException If the package can not be accessed.
	 */
	protected DiagUploader (String srNumber, String packagePath) 
		throws InvalidPackageException, PackageNotFoundException, PackageAccessException, InternalException
	{
		// The chained constructor creates the lock object that every upload needs.
		this(); //call the defualt constructor
		this.printMesgID(UploaderMsgID.INIT_UPLOAD);

		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Initializing upload.", srNumber, packagePath));
		}

		m_SRNumber = srNumber;
		m_diagPkg = new DiagPackage(packagePath);
		// Starting session timeout in seconds and chunk size of 512 KiB; uploadFile sets the same
		// values again.
		m_sessionTimeout = 150;
		m_chunkSize = 524288;			
		
	}
	//default constructor
	public DiagUploader()
	{
		syncObject = new Object();
	}

	/**
	 * Update the upload state (in memory and client)
	 * @throws StateCreationException If the state file can not be created.
	 * @throws StateAccessException If the state file can not be accessed.
	 */
	protected void updateState() throws StateCreationException, StateAccessException
	{
		// The in-memory state changes first, then the listener is told, so the listener always
		// sees the newest state and progress.
		m_uploadState.update(m_state, m_progress);			

		if (m_USL != null)
		{
			UploadStatusEvent uploadStatusEvent = new UploadStatusEvent( this, m_uploadState );
			m_USL.UploadStatusAlert(uploadStatusEvent);
		}
	}	

	
	/**
	 * Upload the file.
	 * @throws ServerAccessException  If receiver is not accessible.
	 * @throws PackageAccessException  If the package file can not be accessed.
	 * @throws PackageModifiedException If the package file has been modified after being read.
	 * @throws SessionTimeoutLimitException  If session timeout limit exceeded.
	 * @throws InvalidStateException  If request to restart a disabled/completed request.
	 * @throws InvalidEndPointException If the end point address file is invalid or not accessible.
	 * @throws NetworkException If some network error occurs.
	 * @throws InvalidResponseException  If invalid response received from receiver.
	 * @throws InvalidSessionException  If invalid session timeout specified.
	 * @throws InvalidSRException  If invalid SR number.
	 * @throws MessageFormatException  If invalid diagnostic upload message.
	 * @throws NoSuchReqException  If the request to restart does not exists at the server.
	 * @throws NotSupportedException  If the server version is not supported.
	 * @throws DuplicateUploadException  If the request is a duplicate upload.
	 * @throws AlreadyUploadedException  If the package has already been uploaded.
	 * @throws InvalidCredentialsException  If specified Metalink credentials are invalid.
	 * @throws SRClosedException  If the specified SR is closed.
	 * @throws ServerException  If some server side error occured.
	 * @throws InvalidRequestException  If some invalid request received.
	 */
	public void uploadFile(NetworkConfiguration netConfig, String srNumber, String metalinkLoginId, byte[] metalinkPwd, File packageFile, 
			UploadStatusListener uploadStatusListener) throws ServerAccessException, PackageAccessException,
			PackageModifiedException, SessionTimeoutLimitException, InvalidStateException,
			InvalidEndPointException, NetworkException, InvalidResponseException,
			InvalidSessionException, InvalidSRException, MessageFormatException,
			NoSuchReqException, NotSupportedException, DuplicateUploadException,
			AlreadyUploadedException, SRClosedException, InvalidRequestException,
			ServerException, InvalidCredentialsException,
			CSIMismatchException, 
			SSLPeerUnverifiedException, UnknownHostException, IOException, InvalidPackageException, 
			PackageNotFoundException, InternalException, SRFormatException, ConnectionException
	
	{
		if(netConfig ==  null)
			throw new IllegalArgumentException("pass valid NetworkConfiguration");
		if((srNumber == null) ||(srNumber.length() == 0))
			throw new IllegalArgumentException("pass valid SR number");
		if((metalinkLoginId == null) || (metalinkLoginId.length() == 0))
			throw new IllegalArgumentException("pass valid Metalink Username");
		if(metalinkPwd == null)
			throw new IllegalArgumentException("pass valid Metalink password");
		if(packageFile == null)
			throw new IllegalArgumentException("pass valid package File");
		
		// Only one upload may run per instance; the flag is set under the lock and cleared in
		// cleanup, which runs in the finally block below.
		synchronized(syncObject)
		{
			if(m_busy == true)
				throw new InvalidRequestException("An Upload is in progress");
			m_busy = true;
			m_bAbort = false;
		}

		// Everything after the busy flag is set sits inside this try so the finally block always
		// clears it.
		try {
//--------Allocate and initialize variables------------------------------------------------------------		    	    
		    
		    //validate SR Format --> throws exception if sr fails criteria
			DiagnosticUtil.validateSRFormat(srNumber, packageFile.getAbsolutePath());
			
			m_SRNumber = srNumber;
			// Package and limits are reset on every call, so an instance can be reused after a
			// previous upload finishes.
			m_diagPkg = new DiagPackage(packageFile.getAbsolutePath());
			m_sessionTimeout = 150;
			m_chunkSize = 524288;	
			
			m_USL = uploadStatusListener;
			this.m_netConfig = netConfig;
			// Every call through uploadFile starts a new upload rather than a restart.
			restart = false;
			
			printMesgID(UploaderMsgID.STARTING_UPLOAD);
			
			m_uploadState = new DiagUploadState(m_SRNumber, m_diagPkg.getName(), m_diagPkg.getSize(), m_diagPkg.getDigest());
			m_progress = 0;
			
			//prepare the validation request struct
			m_valRequest = new ValidationRequest();
			// The password is turned into chars for the validation XML; the caller's byte array is
			// neither kept nor cleared here.
			m_valRequest.createValidationXML("1.0", metalinkLoginId, new String(metalinkPwd).toCharArray());
			
			//connect to the receiver and get the Conection object
			this.connect();		    
			
//------------	Actual upload of the file to the OCM Backend -----------------------------------------------	    	       
	      
			this.upload();
	
		} catch(KeyMismatchException ke) 
		{
			// nothing to be done to restart this operation
			throw new IOException(ke.getMessage(), ke);
		}
		catch(StateCreationException e)
		{
			// nothing to be done to restart this operation
			throw new IOException(e.getMessage(), e);
			
		}
		catch(StateAccessException ex)
		{
			// nothing to be done to restart this operation
			throw new IOException(ex.getMessage(), ex);
			
		}
		finally 
		{
			this.cleanup();
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	// protected methods
	// ---------------------------------------------------------------------------------------------------------------------
	private void connect() throws InvalidEndPointException, NetworkException, ServerAccessException,
									KeyMismatchException, SSLPeerUnverifiedException, 
									UnknownHostException, IOException, ConnectionException
	{			
		printMesgID(UploaderMsgID.CONNECTING);

		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Retrieving connection parameters for diagnostic upload.", m_SRNumber,  m_diagPkg.getName()));
		}
		
		URI uri = null;
		final EndPointAddr ep = getEndpoint();
		if ( ep != null)
		{
			uri = ep.getURI();
			ep.getIsRepeater();
		}
		
		m_hostName = Hostname.getHostname();

		if(s_logger.isDebugEnabled())
		{
			// Here uri is null when getEndpoint returned null, which would fail in this debug
			// message.
			s_logger.debug(DiagnosticUtil.prefixMsg("Establishing connection to diagnostic receiver: " + uri.toExternalForm(), m_SRNumber,  m_diagPkg.getName()));
			s_logger.debug(DiagnosticUtil.prefixMsg("host name: " + m_hostName, m_SRNumber,  m_diagPkg.getName()));
		}


		m_diagCon = new UploadConnection(uri, m_hostName, m_SRNumber, m_diagPkg.getName(), m_diagPkg.getSize(), m_diagPkg.getDigest(), m_netConfig);
	}

	/**
	 * Get the next available endpoint.
	 * @return EndPoint address and repeater.
	 * @throws InvalidEndPointException If invalid endpoint specified / found.
	 * @throws ConnectionException If the connection test fails.
	 */
	private EndPointAddr getEndpoint() throws 
		SSLPeerUnverifiedException,
		UnknownHostException, IOException, InvalidEndPointException, ConnectionException
  	{    	
		URL url = null;
    	EndPoint nextEndpoint = null;
  		String conString = null;
  		
		// step 1. Test extended connection
		nextEndpoint = m_netConfig.testExtendedConnection();
		// The extended connection is tried first; the proxy connection is only a fallback when it
		// gives no endpoint.
		if (nextEndpoint == null)
		{
			// step 2. Test proxy connection
			nextEndpoint = m_netConfig.testProxyConnection();
			
		}

		// With neither connection available the upload cannot start.
		if ( nextEndpoint == null )
		{
			String errMsg = s_msgBundle.getMessage(UploaderMsgID.DIAGNOSTIC_ENDPOINT_ERROR, false);			
			throw new InvalidEndPointException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber,  m_diagPkg.getName()));
		}

    	url = nextEndpoint.getConnectionURL();
    		
    	// The URI path depends on the restart flag, which uploadFile always sets to false, so
    	// connect always targets the start path here.
    	if ( restart )
    	{
    		conString = RESTART_UPLOAD_URI;
    	}
    	else
    	{
    		conString = START_UPLOAD_URI;
    	}
    	
    	try
    	{ 
    		// Only protocol, host and port come from the endpoint URL; its own path is replaced by
    		// the upload path.
    		URI uri =  new URI(url.getProtocol(), url.getHost(), url.getPort(), conString);
    		EndPointAddr retVal = new EndPointAddr(null, this.m_netConfig.getIsRepeater(), uri);    		    		
    		return retVal;    
    	}
    	catch ( ParseException parseEx ) 
    	{ 
			String errMsg = s_msgBundle.getMessage(UploaderMsgID.DIAGNOSTIC_ENDPOINT_ERROR, false);  		
    		throw new InvalidEndPointException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
    	}	
	
  	}
	
	/**
	 * Upload the diagnostic package.
	 * @throws ServerAccessException  If receiver is not accessible.
	 * @throws PackageAccessException  If the package file can not be accessed.
	 * @throws PackageModifiedException If the package file has been modified after being read.
	 * @throws SessionTimeoutLimitException  If session timeout limit exceeded.
	 * @throws InvalidStateException  If request to restart a disabled/completed request.
	 * @throws InvalidEndPointException If the end point address file is invalid or not accessible.
	 * @throws NetworkException If some network error occurs.
	 * @throws InvalidResponseException  If invalid response received from receiver.
	 * @throws InvalidSessionException  If invalid session timeout specified.
	 * @throws InvalidSRException  If invalid SR number.
	 * @throws MessageFormatException  If invalid diagnostic upload message.
	 * @throws NoSuchReqException  If the request to restart does not exists at the server.
	 * @throws NotSupportedException  If the server version is not supported.
	 * @throws DuplicateUploadException  If the request is a duplicate upload.
	 * @throws AlreadyUploadedException  If the package has already been uploaded.
	 * @throws InvalidCredentialsException  If specified Metalink credentials are invalid.
	 * @throws SRClosedException  If the specified SR is closed.
	 * @throws ServerException  If some server side error occurred.
	 * @throws InvalidRequestException  If some invalid request received.
	 * @throws StateAccessException if there is some issue with state access 
	 * @throws StateCreationException if there is some issue with state creation
	 */
	protected void upload()  throws InvalidEndPointException, NetworkException, ServerAccessException, KeyMismatchException,
		StateCreationException, StateAccessException, PackageAccessException, PackageModifiedException, InvalidResponseException, SessionTimeoutLimitException,
		InvalidStateException, InvalidRequestException, ServerException, InvalidSessionException, InvalidSRException, MessageFormatException, NoSuchReqException,
		NotSupportedException, DuplicateUploadException, AlreadyUploadedException,InvalidCredentialsException, SRClosedException, CSIMismatchException
		{
		String uriPath = null;
		byte[] chunk = null;
		int bytesRead = 0;
	
		printMesgID(UploaderMsgID.UPLOADING);
	
		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Allocating " + m_chunkSize + " bytes memory for chunk buffer", m_SRNumber, m_diagPkg.getName()));
		}
		
		chunk = new byte[m_chunkSize];
		m_request = new UploadRequest();
		// start all over again or restart
		if ( restart == true )			
		{
			uriPath = RESTART_UPLOAD_URI;				
			// Restart path resumes reading from the saved progress offset instead of the start of
			// the package.
			bytesRead = m_diagPkg.readChunk(m_progress, chunk);
		}
		else
		{
			uriPath = START_UPLOAD_URI;
			// Start path: credentials are validated first and only then does data go to the
			// continuation path; a rejected validation throws from handleFailureResponse.
			if(sendValidationRequest(uriPath) == false)
			{
				handleFailureResponse(true);	
			}
			
			else 
			{
				// now we can send actual request
				uriPath = CONTINUE_UPLOAD_URI;
				bytesRead = m_diagPkg.readChunk(chunk);					
			}
		}
	
		// Set after the first chunk is read so the loop runs at least once.
		m_state = "STARTED";	
		// Loop ends when a successful response carries session ID "0" for a zero-length chunk, or
		// when abortUpload sets the flag; every failure path in the loop either throws or, for
		// code 6, retries the same chunk on the restart path.
		while((m_state.equalsIgnoreCase("COMPLETED") == false) && (m_bAbort == false))
		{			
			// upload the current chunk
			if (uploadChunk(uriPath, chunk, bytesRead) == false)
			{
				// Failure code 6 is treated as a server-side session timeout and is retried rather
				// than thrown: the timeout grows by 10% and the same chunk is resent on the
				// restart path, so a stalled server ends only via SessionTimeoutLimitException
				// once 600 seconds is reached.
				if (m_response.getFailureCode() == 6)
				{	
					if(s_logger.isDebugEnabled())
					{
						s_logger.debug(DiagnosticUtil.prefixMsg("Session timed out at server.", m_SRNumber, m_diagPkg.getName()));
					}
					s_logger.error(UploaderMsgID.SESSION_TIMEOUT_ERR);
					adjustSessionTimeout();
					uriPath = RESTART_UPLOAD_URI;
					// Clearing the session ID makes the restart request go out without the expired
					// session.
					m_sessionID = null;
				}
				
				// failure on the initial request does not mark the upload as failed
				else if(uriPath.equals(START_UPLOAD_URI))
					handleFailureResponse(true);				
									
				else 
					handleFailureResponse(false);				
			}
			
			// chunk accepted, continue with the next one
			else
			{ 
				// Only a successful chunk moves the read position forward; on failure the same
				// chunk buffer and length are sent again.
				uriPath = CONTINUE_UPLOAD_URI;
				bytesRead = m_diagPkg.readChunk(chunk);					
			}	
		}	
		
		// An abort after the last chunk was accepted keeps the COMPLETED state and does not record
		// ABORTED.
		if(m_bAbort == false)
			printMesgID(UploaderMsgID.UPLOAD_COMPLETED);
		else if( m_state.equalsIgnoreCase("COMPLETED")==false)
		{
			m_state = "ABORTED";
			this.updateState();
		}	
		// cleanup also runs in uploadFile's finally block, so it is called twice on a normal
		// finish; it must stay safe to repeat.
		cleanup();
	}

	/**
	 * Clean up method.
	 */
	private void cleanup()
	{
		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Cleaning up...", m_SRNumber, m_diagPkg != null ? m_diagPkg.getName() : ""));
		}

		if (m_diagPkg != null)
			m_diagPkg.close();
			
		synchronized(syncObject)
		{
			m_busy = false;
		}
	}
	
	public void abortUpload()
	{
		// Checked only between chunks, so a send that is already in progress finishes before the
		// abort takes effect.
		m_bAbort = true;
	}

	/**
	 * Adjust session timeout (increase by 10%).
	 * @throws SessionTimeoutLimitException If session timeout limit exceeds.
	 */
	protected void adjustSessionTimeout() throws SessionTimeoutLimitException
	{
		// The limit is checked before growing, so a timeout already at 600 seconds throws instead
		// of retrying again.
		if (m_sessionTimeout >= 600)
		{
			String formatArray[] = {Integer.toString(600)};
			String errMsg = s_msgBundle.getMessage(UploaderMsgID.SESSION_TIMEOUT_LIMIT_ERR, false, formatArray);			
			throw new SessionTimeoutLimitException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber,  m_diagPkg.getName()));
		}
		
		// Grows by 10% with truncation: 150 becomes 165, then 181, 199, 218 and so on, capped at
		// 600 by the check below.
		m_sessionTimeout = (int)( m_sessionTimeout * 1.1);
		
		if(m_sessionTimeout > 600)
			m_sessionTimeout = 600;
	}
	
	
	protected boolean sendValidationRequest(String uriPath) throws NetworkException,
																	ServerAccessException,
																	InvalidResponseException
	{
		try	{
			if(s_logger.isDebugEnabled())
			{
				s_logger.debug(DiagnosticUtil.prefixMsg("Sending validation request to uri path " + uriPath, m_SRNumber, m_diagPkg.getName()));
			}
			
			// Reset first so a thrown send leaves no stale response from an earlier call.
			m_response = null;
			m_response = m_diagCon.send(uriPath, m_valRequest, m_sessionID);
			if(( m_response != null) && m_response.isSuccessful())
			{
				if(s_logger.isDebugEnabled())
				{
					s_logger.debug(DiagnosticUtil.prefixMsg("Validation performed sucessfully.", m_SRNumber, m_diagPkg.getName()));
				}
				m_sessionID = m_response.getSessionID();
				return true;
			}
			else
			{
				if(s_logger.isDebugEnabled())
				{
					s_logger.debug(DiagnosticUtil.prefixMsg("Validation unsuccessful. Server failure code: " + m_response.getFailureCode() + ", message: " + m_response.getFailureMsg(), m_SRNumber, m_diagPkg.getName()));
				}				
				return false;
			}
		}
		finally
		{
			// close the validation request
			if (m_valRequest != null) m_valRequest.close();		
		}			
	}
	/**
	 * Upload a chunk.
	 * @param uriPath URI path to upload to.
	 * @param chunk Buffer containing chunk to upload.
	 * @param length Length of chunk buffer to upload.
	 * @return true if upload successfully, false otherwise.
	 * @throws NetworkException If some network error occurs.
	 * @throws ServerAccessException  If receiver is not accessible.
	 * @throws InvalidResponseException  If invalid response received from receiver.
	 * @throws StateCreationException if there is issue with state creation
	 * @throws StateAccessException if there is issue with state access
	 */
	protected boolean uploadChunk(String uriPath, byte[] chunk, int length) throws NetworkException, ServerAccessException,
		InvalidResponseException , StateCreationException, StateAccessException
	{
		// A negative read result, as at end of file, is sent as an empty chunk.
		if ( length <= 0)
			length	= 0;
		
		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Preparing upload request for chunk of " + length + " bytes, offset is " + m_progress + " bytes, " +
					"session timeout is " + m_sessionTimeout + " seconds.", m_SRNumber, m_diagPkg.getName()));
		}
		
		m_request.prepareUploadRequest(chunk, length, m_progress, m_sessionTimeout);
		
		if(s_logger.isDebugEnabled())
		{
			s_logger.debug(DiagnosticUtil.prefixMsg("Uploading chunk to uri path " + uriPath + " with session ID: " + m_sessionID, m_SRNumber, m_diagPkg.getName()));
		}

		try
		{
			m_response = null;
			m_response = this.m_diagCon.send(uriPath, m_request, m_sessionID );
		}
		finally
		{
			//update upload state as FAILED on connection exception for a given upload state
			if (m_response == null && !START_UPLOAD_URI.equals(uriPath))
			{
				m_state = "FAILED";
				this.updateState();				
			}
		}
		// successfully uploaded
		if(( m_response != null) && m_response.isSuccessful())
		{
			if(s_logger.isDebugEnabled())
			{
				s_logger.debug(DiagnosticUtil.prefixMsg("Chunk uploaded sucessfully.", m_SRNumber, m_diagPkg.getName()));
			}
			
			m_sessionID = m_response.getSessionID();
			// Completion needs both the "0" session ID and a zero-length chunk, so the last data
			// chunk is always followed by an empty one that closes the upload.
			if ( m_sessionID.equals("0") && ( length == 0 ))
			{
				if(s_logger.isDebugEnabled())
				{
					s_logger.debug(DiagnosticUtil.prefixMsg("Diagnostic package uploaded sucessfully.", m_SRNumber, m_diagPkg.getName()));
				}
				m_state = "COMPLETED";
			}
			else
			{
				m_state = "STARTED";
			}

			// update the offset
			m_progress = m_progress+length;
			updateState();
			return true;
		}
		else
		{
			if(s_logger.isDebugEnabled())
			{
				s_logger.debug(DiagnosticUtil.prefixMsg("Upload unsuccessful. Server failure code: " + m_response.getFailureCode() + ", message: " + m_response.getFailureMsg(), m_SRNumber, m_diagPkg.getName()));
			}	
			return false;
		}
	}
	
	/**
	 * Interpret and throw exceptions for failure response from server
	 * @param attemptingUpload true if the failure occurred on the initial request; the state is then not marked as failed.
	 * @throws StateCreationException if there is issue with state creation
	 * @throws StateAccessException if there is issue with state access
	 * @throws InvalidStateException if there is issue with state  
	 * @throws InvalidRequestException When invalid request.
	 * @throws PackageModifiedException When the package has been modified.
	 * @throws ServerException When some server exception occurred.
	 * @throws KeyMismatchException When key mismatch.
	 * @throws InvalidSessionException When the session is invalid.
	 * @throws InvalidSRException When SR is invalid.
	 * @throws MessageFormatException invalid diagnostic upload message.
	 * @throws NoSuchReqException When no such req at server. 
	 * @throws NotSupportedException When the operation is not supported by server.
	 * @throws DuplicateUploadException When duplicate upload request.
	 * @throws AlreadyUploadedException When already uploaded.
	 * @throws InvalidCredentialsException When invalid Metalink credentials.
	 * @throws SRClosedException When SR already closed.
	 */
	protected void handleFailureResponse(boolean attemptingUpload) throws StateCreationException, StateAccessException, InvalidStateException, InvalidRequestException, 
																		  PackageModifiedException, ServerException, KeyMismatchException, 
																		  InvalidSessionException, InvalidSRException, MessageFormatException,
																		  NoSuchReqException, NotSupportedException, DuplicateUploadException,
																		  AlreadyUploadedException, InvalidCredentialsException, SRClosedException, 
																		  CSIMismatchException
	{	
		// Must only be called after a non-null failed response, since both values are read from
		// m_response.
		int failureCode = m_response.getFailureCode();
		String failureMsg = m_response.getFailureMsg();
		
		// Failures on the initial request leave the stored state alone, so a start that never
		// began is not recorded as FAILED.
		if (!attemptingUpload)
		{					
			// update the upload state.
			m_state = "FAILED";
			this.updateState();
		}
		
		// Every branch throws, so this method never returns normally.
		switch (failureCode)
		{
			case 1:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.NOT_SUPPORTED, false, new Object[]{failureMsg});
				throw new NotSupportedException(errMsg);
			}
			
			case 2:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.CSI_MISMATCH, false, new Object[]{this.m_SRNumber});
				throw new CSIMismatchException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 3:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.NO_SUCH_REQ_RESTART, false);
				throw new NoSuchReqException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 4:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.INVALID_REG_KEY, false);
				throw new KeyMismatchException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 5:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.DUPLICATE_UPLOAD_REQ_SERVER, false, new Object[]{failureMsg});
				throw new DuplicateUploadException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
							
			case 7:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.INVALID_UPLOAD_STATE, false);
 				throw new InvalidStateException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
							
			case 8:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.PACKAGE_MODIFIED_ERR, false, new Object[]{m_diagPkg.getName()});
				throw new PackageModifiedException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}

			case 9:
			{
				String formatArray[] = {Integer.toString(failureCode), failureMsg};
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.DIAGNOSTIC_UPLOAD_ERROR, false, formatArray);
				throw new InvalidSessionException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}

			case 10:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.PACKAGE_MODIFIED_ERR, false);
				throw new PackageModifiedException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
				
			// treat these codes as server exceptions
			case 14:						
			case 15:
			case 16:
			{
				String formatArray[] = {Integer.toString(failureCode), failureMsg};
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.SERVER_ERROR, false, formatArray);
				throw new ServerException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 17:
			{
				String formatArray[] = {Integer.toString(failureCode), failureMsg};
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.DIAGNOSTIC_UPLOAD_ERROR, false, formatArray);
				throw new InvalidRequestException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 18:
			{
				String formatArray[] = {Integer.toString(failureCode), failureMsg};
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.DIAGNOSTIC_UPLOAD_ERROR, false, formatArray);
				throw new MessageFormatException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
				
			// Code 21 records the package as COMPLETED before throwing, so the client listener
			// sees a finished upload even though an exception is raised.
			case 21:
			{
				m_state = "COMPLETED";
				this.updateState();

				String errMsg = s_msgBundle.getMessage(UploaderMsgID.ALREADY_UPLOADED, false);
				throw new AlreadyUploadedException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
				
			case 22:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.INVALID_ML_CREDS, false);
				throw new InvalidCredentialsException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 23:					
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.SR_NOT_FOUND, false, new Object[]{m_SRNumber});
				throw new InvalidSRException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			case 24:
			{
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.SR_CLOSED, false, new Object[]{m_SRNumber});
				throw new SRClosedException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
			default:
			{
				String formatArray[] = {Integer.toString(failureCode), failureMsg};
				String errMsg = s_msgBundle.getMessage(UploaderMsgID.SERVER_ERROR, false, formatArray);
				throw new ServerException(DiagnosticUtil.prefixMsg(errMsg, m_SRNumber, m_diagPkg.getName()));
			}
			
		}
	}
	
	/**
	 * Log a message id.
	 * @param mesgID  The message id
	 */
	protected void printMesgID(ResourceID mesgID)
	{
		if(s_logger.isDebugEnabled())
			s_logger.debug(s_msgBundle.getMessage(mesgID, false));
	}
}
