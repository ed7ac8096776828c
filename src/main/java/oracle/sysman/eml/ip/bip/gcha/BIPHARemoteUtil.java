package oracle.sysman.eml.ip.bip.gcha;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.exception.TimeoutException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class encapsulating remote operations on monitored hosts.
 *
 */
public class BIPHARemoteUtil
{
	/** UNIX file separator character. */
	public static final char UNIX_SEP_CHAR = '/';

	/** Windows file separator character. */
	public static final char WIN_SEP_CHAR  = '\\';

	public static final int FIVE_MIN_TIMEOUT = 5 * 60;

	public static final int TWO_MIN_TIMEOUT  = 2 * 60;
	
	/** Logger used for BIP HA plugin. */
	private static final Logger s_log = Logger.getLogger(BIPHARemoteUtil.class);
	
	/**
	 * Utility method to prepare a target file path. This method converts 
	 * all slashes in the path to a form based on the file system (Windows or UNIX).
	 * 
	 * @param log log to use
	 * @param conn real-time database connection for target discovery - can be null
	 * @param targetName name of the target containing the path
	 * @param targetType type of the target containing the path
	 * @param path path to be fixed
	 * @return prepared target path
	 */
	public static String prepareTargetPath(
			Logger log, 
			Connection conn,
			String targetName,
			String targetType,
			String path) 
	{
		boolean winOS = false;

		try {
			winOS = isTargetOSWindows(log, conn, targetName, targetType);
		} 
		catch (Exception e) {
			log.warning("Unable to retrieve the OS property for host [" + targetName + "]!, reason: " + e.getMessage());
			winOS = false;
		}

		char sepChar;
		String prepPath = path;
		
		if (winOS)
		{
			// Windows
			sepChar = WIN_SEP_CHAR;
			// Convert all backslash file separators to slashes
			prepPath = path.replaceAll("\\\\", "/");
		}
		else
		{	
			// UNIX 
			// Get rid of duplicate file separators
			sepChar = UNIX_SEP_CHAR;
			prepPath = path.replaceAll("[\\\\]+", "" + sepChar);
		}
		
		// NOTE: We should not add/remove the leading backslash/slash because it denotes a UNC name
		// which means the file may reside on another host.
		
		return prepPath;

	} // prepareTargetPath(.)
	
	
	/**
	 * Returns true if the OS of the targeted host is Windows, false otherwise.
	 * @param log log to use - can be null
	 * @param conn DB connection used for discovery - can be null
	 * @param targetName target name
	 * @param targetType target type
	 * @return true if the OS of the targeted host is Windows, false otherwise.
	 * @throws Exception
	 */
	public static boolean isTargetOSWindows(
			Logger log, 
			Connection conn,
			String targetName,
			String targetType) throws Exception 
	{
		boolean winOS = false;
		
		TargetManager tgtMgr = TargetManager.getInstance();
		TargetInstance tgt = tgtMgr.getTargetInstance(targetName, targetType);
		String os = tgt.getProperty("OS");

		if ("Windows".equalsIgnoreCase(os)) {
			winOS = true;
		}

		return winOS;
		
	} // isTargetOSWindows(.)

	/**
	 * Utility method for dealing with mapped/named credentials on a target.
	 * This returns an array of 3 if mapped credentials are in place, for the actual monitored target:
	 * <ul>
	 * <li>[0] cred storage name
	 * <li>[1] cred storage owner
	 * <li>[2] target user
	 * </ul>
	 * <p>
	 * It returns an array of 4 if mapped credentials are in place, for a generic target:
	 * <ul>
	 * <li>[0] cred storage name
	 * <li>[1] cred storage owner
	 * <li>[2] target user
	 * <li>[3] credset name <br>
	 * </ul>
	 * </p>
	 * <p>
	 * This returns an array of 3 if named credentials are used:
	 * <ul>
	 * <li>[0] cred storage name
	 * <li>[1] cred storage owner
	 * <li>[2] target user
	 * </ul>
	 * </p>
	 * Invoker is responsible to prepend the target/user name if necessary.
	 * @param credRef credential references
	 * @return string array containing the cred details as described above
	 * @throws EMCredentialException
	 */
	public static String [] getCredDetails(Logger log, EMCredentialReference credRef, String targetName, String targetType)
		throws EMCredentialException
	{
		if (credRef == null) {
			return null;
		}
		String [] credDet = null;
				
		EMCredentialReference.CredReferenceType credRefType = credRef.getCredReferenceType();
		if ((EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED).equals(credRefType)) {
			credDet = new String[3];
			EMCredentialReferenceForNewCred credRefForNew = (EMCredentialReferenceForNewCred)credRef;
	    	EMCredential cred = credRefForNew.getCredential();
	    	EMCredentialInfo credInfo = credRefForNew.getCredentialInfo();    	
	    	
	    	credDet[0] = credInfo.getCredName();
	    	credDet[1] = credInfo.getCredOwner();

			credDet[2] = cred.getTargetUsername();	
		}
		else if ((EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME).equals(credRefType)) {
			credDet = new String[3];
			EMCredentialReferenceForCredName credRefForName = (EMCredentialReferenceForCredName)credRef;
			credDet[0] = credRefForName.getCredName();
			credDet[1] = credRefForName.getCredOwner();
	    	EMCredential cred = credRefForName.getCredential();
			credDet[2] = cred.getTargetUsername();
		}
		else if ((EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET).equals(credRefType)) {
			credDet = new String[4];
			EMCredentialReferenceForCredSet credRefForSet = (EMCredentialReferenceForCredSet) credRef;
			EMCredentialReferenceForCredName actualCredRef = credRefForSet.getAssociatedNamedCredentialReference(targetName, targetType);
			credDet[0] = actualCredRef.getCredName();
			credDet[1] = actualCredRef.getCredOwner();
	    	EMCredential cred = actualCredRef.getCredential();
			credDet[2] = cred.getTargetUsername();
			credDet[3] = credRefForSet.getCredSetName();
		}
		else {
			// invokers should handle null
			return null;
		}
		
		return credDet;
		
	} // getCredDetails(.)

    /**
     * Given a directory path, determine if it points to a valid directory
     * or not.
     * @param dirPath
     * @return true if the given directory is a valid directory, false otherwise.
     * @throws Exception 
     */
    public static boolean isDirectory(
    		Logger log, 
			String hostName, 
			String dirPath, 
			EMCredentialReference credRef,
			StringBuffer outputBuf) 
				throws Exception 
	{
		String command = "%perlbin%/perl";

		String[] args = {
				"-I",
				"%emd_root%/perl/lib",
				"-I",
				"%emd_root%/perl/lib/site_perl"
		};

		String inputScript = 
			  "  if (-d '" + escapePerlSingleQuoted(dirPath) + "')\n"
			+ " { \n"
			+ "   print('dir:@true@'.\"\\n\");\n"
			+ "} else { "
		    + "    print('dir:@false@'.\"\\n\")\n"
		    + "};\n";

		InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());
		
		boolean isDir = false;
		
		try {
			isDir = BIPHARemoteUtil.remoteOperationExBool(log, hostName, credRef, command, args, scriptStream, TWO_MIN_TIMEOUT, "dir", outputBuf);
		}
		catch (Exception e) {
			throw new Exception("Cannot determine if remote path is a valid directory: " + e.getMessage());
		}

		// false is just a default.
		return isDir;
		
    } // isDirectory(.)
    
    public static void createRemoteFile(
    		Logger log,
    		String destHostName,
    		EMCredentialReference destHostCredRef,
    		String destFilePath,
    		String fileContent) throws Exception
    {
    	TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destHostName, "host");
		TMClient destClient = TMClientFactory.getTMClient(destAgentUrl);
		
		log.fine("PDP FIX: createRemoteFile: Creating remote file.\nTMClient created ... " +
						"destHostName = '" + destHostName + "' " +
						"destAgentUrl= '" + destAgentUrl + "'");
		
		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme(destHostName, "host");
		
		InputStream fileContentIS = new ByteArrayInputStream(fileContent.getBytes());
		TMStreamingInput input = new TMStreamingInput(fileContentIS);
		
		destClient.putFile(input, destFilePath, destAuthScheme);

		log.fine("Remote file '" + destFilePath + "' successsfully created");
    }

    public static InputStream getRemoteFile(
    		Logger log,
    		String destHostName,
    		EMCredentialReference destHostCredRef,
    		String srcFilePath) throws Exception
    {
    	TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destHostName, "host");
		TMClient destClient = TMClientFactory.getTMClient(destAgentUrl);

		log.fine("PDP FIX: getRemoteFile: TMClient created ... " +
				 "destHostName = '" + destHostName + "' " +
				 "destAgentUrl = '" + destAgentUrl + 
				 ". Getting remote file named '" + srcFilePath + "'");

		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme(destHostName, "host");
    	
		TMFileOutput output = new TMFileOutput();
		destClient.getFile(srcFilePath, destAuthScheme, output);
		
		return output.getStream();
    }
    
    public static int deleteRemoteFiles(
    		Logger log,
    		String hostName,
    		EMCredentialReference credRef,
    		List<String> fileList,
			StringBuffer outputBuf) throws Exception
	{
    	// validate file list
    	if (null == fileList || 0 >= fileList.size() ) {
    		throw new IllegalArgumentException("File list specified is invalid!");
    	}

    	StringBuffer scriptBuf = new StringBuffer();
    	
    	scriptBuf.append("my @fileList;\n") ;

    	for (String file : fileList)
    		scriptBuf.append("push @fileList, \'" + escapePerlSingleQuoted(file) +"\';\n");
    	
    	scriptBuf.append("foreach  my $file ( @fileList ) {\n") ;
    	scriptBuf.append("    print \"Deleting file: $file\n\";\n");
    	scriptBuf.append("    print \"File deleted\n\";\n") ;
    	scriptBuf.append("    unlink($file) or warn \"Could not delete $file: $!\"\n") ;
    	// end of for loop
    	scriptBuf.append("}\n") ;

    	
		String command = "%perlbin%/perl";

		String[] args = {
				"-I",
				"%emd_root%/perl/lib",
				"-I",
				"%emd_root%/perl/lib/site_perl"
		};
		
		String inputScript = scriptBuf.toString();
		InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());

		// in the event of a timeout, the exception shall be thrown...
        int returnCode = BIPHARemoteUtil.remoteOperationEx(log, hostName, credRef, command, args, scriptStream, FIVE_MIN_TIMEOUT, outputBuf);
        
		return returnCode;
		
	} // deleteRemoteFiles(.)

	/**
	 * Escapes a value so it can be placed inside a single-quoted Perl string literal.
	 */
	private static String escapePerlSingleQuoted(String value)
	{
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
    
	/**
     * Creates a {@link TMClient} object
     * @param log
     * @param destTargetName
     * @param destTargetType
     * @return the new {@link TMClient} object
     * @throws Exception
     */
    public static TMClient createTMClient(
    		Logger log, 
    		String destTargetName, 
    		String destTargetType) 
				throws Exception
    {
		TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destTargetName, destTargetType);
		TMClient destClient = TMClientFactory.getTMClient(destAgentUrl);
		
		// For host targets, set the target context to the destination host.
		if ("host".equals(destTargetType)) {
			TargetID tid = TargetID.generateID("host", destTargetName);
			destClient.setTargetContext(tid);	
		}
		
        log.fine("RemoteOp TMClient created ...  destHostName=" + destTargetName + " destAgentUrl=" + destAgentUrl);

        return destClient;
    }
 
    /**
	 * 
	 * @param log
	 * @param destHostName
	 * @param destHostCredRef - used to authenticate. Cannot be null.
	 * @param command
	 * @param args
	 * @param scriptStream
	 * @param timeoutSecs
	 * @return
	 * @throws Exception
	 */
	private static TMStreamingOutput remoteOperation(
			Logger log, 
			String destHostName, 
			EMCredentialReference destHostCredRef, 
			String command,
			String[] args,
			InputStream scriptStream,
			int timeoutSecs
			) throws Exception
	{
		return remoteOperation(log, null, destHostName, destHostCredRef, command, args, scriptStream, timeoutSecs);
	}
	
	/**
	 * 
	 * @param log
	 * @param destClient
	 * @param destHostName
	 * @param destHostCredRef
	 * @param command
	 * @param args
	 * @param scriptStream
	 * @param timeoutSecs
	 * @return
	 * @throws Exception
	 */
	private static TMStreamingOutput remoteOperation(
			Logger log, 
			TMClient destClient, 
			String destHostName, 
			EMCredentialReference destHostCredRef, 
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs
			) throws Exception
	{
		return remoteOperation(
				log, destClient, destHostName, "host", destHostCredRef, command, args, scriptStream, timeoutSecs);
	}
	
	/**
	 * @param log
	 * @param destTgtName - target for remote op
	 * @param destTgtType - target for remote op
	 * @param destHostCredRef - used to authenticate. Cannot be null.
	 * @param command
	 * @param args
	 * @param scriptStream
	 * @param timeoutSecs - time to wait for a response. 0 or less leaves the client's timeout unchanged.
	 * @return TMStreamingOutput object.
	 * @throws Exception
	 */
    // NOTE: destTgtType is only used if destClient is null.
	private static TMStreamingOutput remoteOperation(
			Logger log, 
			TMClient destClient,
			String destTgtName, 
			String destTgtType,
			EMCredentialReference destHostCredRef, 
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs
			) throws Exception
	{

		List<String> largs = Arrays.asList(args);
		TMUserDefinedOperation operation = new TMUserDefinedOperation(command, largs);
		operation.setKeptAlive(false);

		if (destClient == null) {
	        destClient = createTMClient(log, destTgtName, destTgtType);
		}
		
		if (timeoutSecs > 0) {
			destClient.setRequestTimeout(timeoutSecs);
			log.fine("Remote operation timeout set to " + timeoutSecs + " seconds.");
		}
		
		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme(destTgtName, "host");
		TMStreamingOutput output = new TMStreamingOutput();
		TMStreamingInput input=null;
        
		if (scriptStream != null) {
			input = new TMStreamingInput(scriptStream);
		}
		TMOperationStatus status = null;
		
		try {
        	log.fine("PDP FIX: remoteOperation: Executing remote operation:\n");

        	status = destClient.performOperation(operation, destAuthScheme, input, output);

            log.fine("Remote operation status: " + status);
		} 
		catch (TimeoutException e) {
			log.warning("Remote operation timed out after " + timeoutSecs + " secs: " + e);
			throw e;
		}

		if (TMOperationStatus.SUCCEEDED == status) {
			String errMsg = output.getError();
			int exitCode = output.getExitCode();
			// A non-zero exit code together with this error message means the
			// operation was stopped before it completed; treat it as a timeout.
			if (0 != output.getExitCode() &&
				"Remote operation stopped".equals(errMsg) ) {
				log.fine("Remote operation exit code: " + exitCode);
				log.warning("Remote operation timed out after " + timeoutSecs + " secs.");
				throw new Exception("Remote operation timed out after " + timeoutSecs + " secs.");
			}
			// else - all systems go
		}
		
		return output;
		
	} // remoteOperation(.)


	public static int remoteOperationEx(
			Logger log, 
			String destHostName, 
			EMCredentialReference destHostCredRef, 
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs,
			StringBuffer outputBuffer
			) throws Exception
	{
		return remoteOperationEx(
				log, null, destHostName, destHostCredRef, command, args, scriptStream, timeoutSecs, outputBuffer);
	}
	
	public static int remoteOperationEx(
			Logger log, 
			TMClient destClient, 
			String destHostName, 
			EMCredentialReference destHostCredRef,
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs,
			StringBuffer outputBuffer
			) throws Exception
	{
		return remoteOperationEx(
				log, destClient, destHostName, "host", destHostCredRef, command, args, scriptStream, timeoutSecs, outputBuffer);	
	}
	
	/**
	 * Utility method to perform and log a remote operation. 
	 * @param log
	 * @param destClient
	 * @param destTargetName
	 * @param destTargetType
	 * @param destHostCredRef
	 * @param command
	 * @param args
	 * @param scriptStream
	 * @param timeoutSecs
	 * @param outputBuffer
	 * @return
	 * @throws Exception
	 */
	public static int remoteOperationEx(
			Logger log, TMClient destClient, 
			String destTargetName, String destTargetType,
			EMCredentialReference destHostCredRef,
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs,
			StringBuffer outputBuffer
			) throws Exception
	{
		int returnCode = 0;
		
	    log.fine("Performing remote operation on '" + destTargetName + "'");
	    log.fine("Executing command '" + command + "'");
	    int i=1;
	    for (String arg : args) {
	    	log.fine("Argument #" + i + " = '" + arg + "'");
	    	i++;
	    }

		TMStreamingOutput out = 
			BIPHARemoteUtil.remoteOperation(
					log, destClient, destTargetName, destTargetType, destHostCredRef, command, args, scriptStream, timeoutSecs);

		InputStream is=null;
    	String output=null;

		if (out != null)
		{
	        returnCode = out.getExitCode();
	        is = out.getStream();
	        
	        if (is != null) {
	        	output = getSyncOutput(new InputStreamReader(is, "UTF8"));
	        	outputBuffer.append(output); 
	        }
	        else {
	        	log.fine("remote operation returned null stream!");
	        }
	        	
		}
		else {
			log.fine("remote operation returned null output!");
		}
        
	    log.fine(
	    		"Remote operation returnCode = '" + returnCode + "'. " +
                   "returned output:\n" + output  + "\n");
		
		return returnCode;
		
	} // remoteOperationEx(.)
	
	/**
	 * Utility method to perform a remote operation likely expected to return a single bool value.
	 * @param log
	 * @param destHostName
	 * @param destHostCredRef - cannot be null
	 * @param command
	 * @param args
	 * @param scriptStream
	 * @param timeoutSecs
	 * @param retValMarker
	 * @return true if the remote operation returns true; false otherwise.
	 * @throws Exception - if the return code is non-zero.
	 */
	public static boolean remoteOperationExBool(
			Logger log, 
			String destHostName, 
			EMCredentialReference destHostCredRef, 
			String command,
			String[] args, 
			InputStream scriptStream,
			int timeoutSecs,
			String retValMarker,
			StringBuffer outputBuf
			) throws Exception
	{
		int returnCode = remoteOperationEx(
				log, destHostName, destHostCredRef, command, args, scriptStream, timeoutSecs, outputBuf);

		if (0 == returnCode)
		{
			// return value is delimited by @'s as follows:
			// <marker>:@returnValue@\n
			String boolString = 
				BIPHARemoteUtil.getEmbeddedValue(retValMarker + ":@", "@", outputBuf.toString());
			boolean boolVal = Boolean.parseBoolean(boolString);
			return boolVal;
		}
		else {
			throw new Exception("Return code from remote operation is '" + returnCode + "'");
		}
	}

	/**
	 * Utility method to retrieve a marked value from a given output string.
	 * @param text - must contain startsWith and endsWith k/w
	 * @return the text between startsWith and the last endsWith; returns null if text does not contain both
	 */
	public static String getEmbeddedValue(
			String startsWith, 
			String endsWith, 
			String text) 
	{
		String value=null;

		if (text != null) {
			int beginIdx = text.indexOf(startsWith);
			int endIdx = (text.lastIndexOf(endsWith));
	
			if (beginIdx >= 0 && endIdx >= 0) {
				beginIdx += startsWith.length();
				value = text.substring(beginIdx, endIdx);
			}
		}
		
		return value;

	} // getEmbeddedValue(.)
    
    
	/**
	 * Retrieves the output from the given reader.
	 * 
	 * @param reader
	 * @return sync output
	 */
	public static String getSyncOutput(Reader reader)
	throws RemoteOperationException, IOException
	{
		BufferedReader br = new BufferedReader(reader);
		
		int MAX_SYNC_OUTPUT = 50 * 1024;
		StringBuffer s = new StringBuffer();
		
		String line=null;
		while ((line = br.readLine()) != null)
		{
			s.append(line);
			s.append("\n");
			
			// Fail if the output exceeds the max
			if (s.length() > MAX_SYNC_OUTPUT) {
				throw new RemoteOperationException("Output too large");
			}

		}
		
		return s.toString();

	} // getSyncOutput(Reader)

	
}
