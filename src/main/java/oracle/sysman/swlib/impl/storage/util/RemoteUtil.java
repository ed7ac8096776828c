/*
 * Runs work on remote hosts through agent clients and returns what that work prints. Most helpers
 * build a small Perl program in memory and feed it on standard input to the agent's perl, started
 * with two library paths. Results come back either as raw text or as a value the script wraps
 * between a marker such as "size:@" and a closing "@". getEmbeddedValue cuts that value out, and
 * the typed wrappers parse it to a long, a boolean or a String. Every script or command run passes
 * through the private remoteOperation, which creates a client when none is given, applies a
 * timeout only when positive, resolves the auth scheme from the credential reference when needed,
 * and turns a stopped operation into an exception. File movement uses the client's put, get, copy
 * and peer-copy calls directly, with a fixed-delay retry wrapper for uploads and asynchronous peer
 * copies tied to a job step.
 */
package oracle.sysman.swlib.impl.storage.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMAsynchronousTaskHandle;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.exception.TimeoutException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LogUtil;

/**
 * Keeps no mutable state: the fields are a logger, timeout constants and a script template, and
 * every member is static.
 */
public class RemoteUtil
{
	
	/**
	 * Shared logger for the helpers that take no logger parameter, such as the file-list, size,
	 * digest, mkdir, temp-dir, disk-space and cleanup scripts.
	 */
	private final static Logger s_log = Logger.getLogger( "swlib.storage" );

	/**
	 * Timeouts are in seconds, as passed to setRequestTimeout; 120 s is used for short probes such
	 * as file size, digest, temp dir, directory checks and disk space.
	 */
	public static final int TWO_MIN_TIMEOUT = 120;

	/**
	 * 300 s, used for directory creation, the empty-directory check and directory deletion.
	 */
	public static final int FIVE_MIN_TIMEOUT = 300;

	/**
	 * 6 × 60 × 60 = 21600 s, used for the file-list scripts and recursive cleanup, whose run time
	 * grows with the number of files.
	 */
	public static final int SIX_HR_TIMEOUT = 6 * 60 * 60;

	/**
	 * Every timeout check in this class tests for a value above zero, so -1 (or 0) skips
	 * setRequestTimeout and the client keeps whatever timeout it already had; used for unzip, zip
	 * runs and agent copies.
	 */
	public static final int NO_TIMEOUT = -1;

	/**
	 * Fixes the target type to "host"; doSyncStreamTransferFromOMSToAgent uses this form when no
	 * client is passed in.
	 */
	public static TMClient createTMClient( String destHostName, Logger logger ) throws Exception
	{
		return createTMClient( destHostName, "host", logger );
		
	}
	
	/**
	 * The client comes from the factory, keyed by a target ID built from type and name; the agent
	 * URL lookup feeds only the fine-level log message.
	 */
	public static TMClient createTMClient( String destTargetName, String destTargetType, Logger logger ) throws Exception
	{
		TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destTargetName ,destTargetType);
		
		TMClient destClient = TMClientFactory.getTMClient(TargetID.generateID(destTargetType, destTargetName));
		if ( logger.isFineEnabled() )
		{
			LogUtil.debug( "RemoteOp TMClient created ... " + " destHostName=" + destTargetName + " destAgentUrl="
			        + destAgentUrl, logger );
		}
		return destClient;
		
	}

	/**
	 * Passes a null client down the overload chain, so a new client is created for a "host"
	 * target, and with no auth scheme the credential reference must be non-null.
	 */
	private static TMStreamingOutput remoteOperation( String destHostName, EMCredentialReference destHostCredRef,
	        String command, String[] args, InputStream scriptStream, int timeoutSecs, Logger logger ) throws Exception
	{
		return remoteOperation( (TMClient) null, destHostName, destHostCredRef, command, args, scriptStream,
		        timeoutSecs, logger );
	}

	private static TMStreamingOutput remoteOperation( TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger ) throws Exception
	{
		return remoteOperation(destClient, destHostName, "host",destHostCredRef,command,args,scriptStream,timeoutSecs,logger);


	}

	private static TMStreamingOutput remoteOperation( TMClient destClient, String destTgtName,String destTgtType,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger ) throws Exception
	{
		return remoteOperation((TMAuthScheme) null, destClient, destTgtName, "host", destHostCredRef, command, args,
				scriptStream, timeoutSecs, logger );

	}

	/**
	 * Wraps the command and its argument list as a user-defined agent operation, sends the
	 * optional stdin stream, and returns the streaming output unread. The caller reads getStream()
	 * afterwards, as remoteOperationEx does. A non-zero exit code becomes an exception only in the
	 * stopped-operation case below.
	 */
	private static TMStreamingOutput remoteOperation( TMAuthScheme destAuthScheme, TMClient destClient,
	        String destTgtName, String destTgtType, EMCredentialReference destHostCredRef, String command,
	        String[] args, InputStream scriptStream, int timeoutSecs, Logger logger ) throws Exception
	{
		
		// Arrays.asList throws on a null array, so args must be non-null; an empty array gives an
		// empty argument list.
		List<String> largs = Arrays.asList( args );
		TMUserDefinedOperation operation = new TMUserDefinedOperation( command, largs );
		operation.setKeptAlive( false );
		// A caller-supplied client is reused as is, including any timeout set on it by an earlier
		// call.
		if( destClient == null ) {
			destClient = createTMClient(destTgtName,destTgtType, logger);
		}
		

		// Only a positive value is applied, and it is set on the client object itself, so a reused
		// client keeps this timeout for later calls.
		if( timeoutSecs > 0 ) {
			destClient.setRequestTimeout( timeoutSecs );
			if( logger.isFineEnabled() ) {
				LogUtil.debug( "Remote operation timeout set to " + timeoutSecs + " seconds.", logger );
			}
		}
		// A passed-in scheme takes precedence; otherwise the credential reference must be non-null
		// and is resolved for the target name with type "host".
		if ( destAuthScheme == null ) {
			destAuthScheme = destHostCredRef.getTMAuthScheme( destTgtName, "host" );
		}
		TMStreamingOutput output = new TMStreamingOutput();
		TMStreamingInput input = null;
		// With no stream the command gets no standard input; remoteUnzip relies on this, since
		// unzip gets everything from its arguments.
		if( scriptStream != null ) {
			input = new TMStreamingInput( scriptStream );
		}
		TMOperationStatus status = null;
		try {
			status = destClient.performOperation( operation, destAuthScheme, input, output );
			if( logger.isFineEnabled() ) {
				LogUtil.debug( "Remote operation status: " + status, logger );
			}
		} catch( TimeoutException e ) {
			LogUtil.warn( "Remote operation timed out after " + timeoutSecs + " secs.", e, logger );
			throw e;
		}
		// An operation the agent ended early comes back as SUCCEEDED with a non-zero exit code and
		// the error text "Remote operation stopped"; only that exact pair is turned into a plain
		// Exception with a timeout message. Any other non-zero exit, or any other status, falls
		// through and the output is returned.
		if( status == TMOperationStatus.SUCCEEDED ) {
			String errMsg = output.getError();
			int exitCode = output.getExitCode();
			if( output.getExitCode() != 0 && "Remote operation stopped".equals( errMsg ) ) {
				if( logger.isFineEnabled() ) {
					LogUtil.debug( "Remote operation exit code: " + exitCode, logger );
				}
				LogUtil.warn( "Remote operation timed out after " + timeoutSecs + " secs.", logger );
				throw new Exception( "Remote operation timed out after " + timeoutSecs + " secs." );
			}
		}
		
		return output;
	}

	/**
	 * Uses a new client for a "host" target and takes the auth scheme from the credential
	 * reference.
	 */
	public static String remoteOperationEx( String destHostName, EMCredentialReference destHostCredRef,
	        String command, String[] args, InputStream scriptStream, int timeoutSecs, Logger logger ) throws Exception
	{
		return remoteOperationEx( null, (TMClient) null, destHostName, destHostCredRef, command, args, scriptStream,
		        timeoutSecs, logger );
	}

	/**
	 * Same as the shorter form, but lets the caller reuse a client and an auth scheme; the target
	 * type is fixed to "host".
	 */
	public static String remoteOperationEx( TMAuthScheme destAuthScheme, TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger ) throws Exception
	{
		return remoteOperationEx(destAuthScheme, destClient, destHostName, "host",destHostCredRef, command, args,
				scriptStream, timeoutSecs, logger );
	}

	/**
	 * Runs the operation and drains its stdout into one string through getSyncOutput, decoding it
	 * as UTF-8. Returns null when the operation yields no output object or no stream. A run that
	 * prints nothing gives "". Each output that is read is logged in full at warning level.
	 */
	public static String remoteOperationEx( TMAuthScheme destAuthScheme, TMClient destClient, String destTargetName,
	        String destTargetType, EMCredentialReference destHostCredRef, String command, String[] args,
	        InputStream scriptStream, int timeoutSecs, Logger logger ) throws Exception
	{
		TMStreamingOutput out = remoteOperation( destAuthScheme, destClient, destTargetName, destTargetType,
		        destHostCredRef, command, args, scriptStream, timeoutSecs, logger );
		InputStream is = null;
		String output = null;
		if( out != null ) {
			is = out.getStream();
			if( is != null ) {
				output = getSyncOutput( new InputStreamReader( is, "UTF8" ) );
				LogUtil.warn( "Remote Op Output: " + output, logger );
			} else {
				if( logger.isFineEnabled() ) {
					LogUtil.debug( "remote operation returned null stream!", logger );
				}
			}
		} else {
			if( logger.isFineEnabled() ) {
				LogUtil.debug( "remote operation returned null output!", logger );
			}
		}
		return output;
	}

	/**
	 * Uses a new client and the target type "host".
	 */
	public static long remoteOperationExLong( String destHostName, EMCredentialReference destHostCredRef,
	        String command, String[] args, InputStream scriptStream, int timeoutSecs, Logger logger, String retValMarker )
	        throws Exception
	{
		return remoteOperationExLong( null, destHostName, destHostCredRef, command, args, scriptStream, timeoutSecs,
		        logger, retValMarker );
	}

	public static long remoteOperationExLong( TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger, String retValMarker ) throws Exception
	{
		return remoteOperationExLong(destClient, destHostName, "host",destHostCredRef, command, args, scriptStream,
	        timeoutSecs, logger, retValMarker );
	}
	
	public static long remoteOperationExLong( TMClient destClient, String destTargetName, String destTargetType,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger, String retValMarker ) throws Exception
	{
		String output = remoteOperationEx( null, destClient, destTargetName, destTargetType, destHostCredRef, command,
		        args, scriptStream, timeoutSecs, logger );
		String longString = getEmbeddedValue( retValMarker + ":@", "@", output );
		if( longString == null || longString.trim().length() == 0 ) {
			return -1;
		}
		long longVal = Long.parseLong( longString );
		return longVal;
	}

	public static boolean remoteOperationExBool( TMAuthScheme destAuthScheme, TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger, String retValMarker ) throws Exception
	{
		String output = remoteOperationEx( destAuthScheme, destClient, destHostName, destHostCredRef, command, args,
		        scriptStream, timeoutSecs, logger );
		String boolString = getEmbeddedValue( retValMarker + ":@", "@", output );
		boolean boolVal = Boolean.parseBoolean( boolString );
		return boolVal;
	}

	/**
	 * Uses a new client and the target type "host".
	 */
	public static String remoteOperationExStr( String destHostName, EMCredentialReference destHostCredRef,
	        String command, String[] args, InputStream scriptStream, int timeoutSecs, Logger logger, String retValMarker )
	        throws Exception
	{
		return remoteOperationExStr( (TMClient) null, destHostName, destHostCredRef, command, args, scriptStream,
		        timeoutSecs, logger, retValMarker );
	}

	/**
	 * Returns the raw text between the marker and the last "@", untrimmed, or null when the output
	 * or the marker is absent.
	 */
	public static String remoteOperationExStr( TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String command, String[] args, InputStream scriptStream,
	        int timeoutSecs, Logger logger, String retValMarker ) throws Exception
	{
		String output = remoteOperationEx( null, destClient, destHostName, destHostCredRef, command, args, scriptStream,
		        timeoutSecs, logger );
		String str = getEmbeddedValue( retValMarker + ":@", "@", output );
		return str;
	}

	/***
	 * Deletes remote files on a given host, i.e at absolute paths specified by
	 * the list.
	 * 
	 * @param hostName
	 *            NV: Remote Host name .
	 * @param credRef
	 *            NV: Remote host credentials
	 * @param fileList
	 *            NV: File List
	 * @return Output of the perl script used.
	 * @throws Exception
	 */
	public static String deleteRemoteFiles(
			String hostName ,
			EMCredentialReference credRef ,
			List<String> fileList ,
			StringBuffer outputBuf) 
									throws Exception
	{
		// Uses a new client and takes the auth scheme from credRef.
		return deleteRemoteFiles(null, null, hostName, credRef, fileList, outputBuf );
	}

	/**
	 * Builds a Perl script that lists every path as a literal and unlinks each one in turn,
	 * returning the script's stdout.
	 */
	public static String deleteRemoteFiles(
			TMAuthScheme authScheme , 
			TMClient tmClient ,
			String hostName , 
			EMCredentialReference credRef , 
			List<String> fileList ,
			StringBuffer outputBuf ) 
									throws Exception
	{
		// A null or empty list is rejected with IllegalArgumentException before any remote call is
		// made.
		if (fileList != null && fileList.size() > 0)
		{
			StringBuffer scriptBuf = new StringBuffer();
			scriptBuf.append( "my @fileList;\n" );
			for (String file : fileList)
			{
				// Each path becomes a single-quoted Perl literal; the escaping keeps a name such
				// as "it's.log" from ending the literal early.
				scriptBuf.append( "push @fileList, '" + escapePerlSingleQuoted( file ) + "';\n" );
			}
			scriptBuf.append( "foreach  my $file ( @fileList ) {\n" );
			// A failed unlink only warns, and the loop goes on, so one undeletable file does not
			// stop the rest; warn writes to Perl's standard error, not to the stdout that is
			// returned.
			scriptBuf.append( "    unlink($file) or warn \"Could not delete $file: $!\"\n" );
			scriptBuf.append( "}\n" );
			// perl gets two -I library paths and no script argument, so it reads the program from
			// standard input, which is the stream built below; the %perlbin% and %emd_root% tokens
			// are passed as is and are not expanded anywhere in this class.
			String command = "%perlbin%/perl";
			String[] args = new String[] {"-I" ,
					                      "%emd_root%/perl/lib",
					                      "-I",
					                      "%emd_root%/perl/lib/site_perl" };
			String inputScript = scriptBuf.toString();
			// getBytes() with no charset encodes with the platform default, so non-ASCII paths
			// depend on the server's default encoding.
			InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
			String output = remoteOperationEx(authScheme,
			  									tmClient, 
			  									hostName, 
			  									credRef, 
			  									command, 
			  									args, 
			  									scriptStream, 
			  									SIX_HR_TIMEOUT, 
			  									s_log);
			return output;
		}
		else 
		{
			throw new IllegalArgumentException( "File list specified is invalid!" );
		}
	}

	/***
	 * Resyncs remote cache node, i.e at absolute paths specified by the list.
	 * 
	 * @param hostName
	 *            : Remote Host name.
	 * @param credRef
	 *            : Remote host credentials
	 * @param fileList
	 *            : File List
	 * @param basePath
	 *            : Cache dir path
	 * @return Output of the perl script used.
	 * @throws Exception
	 */
	public static String resyncCacheNode(
											String hostName , 
											EMCredentialReference credRef , 
											List<String> fileList , 
											String basePath ,
											StringBuffer outputBuf ) 
									throws Exception
	{
		// A null or empty list is rejected before any remote call.
		if (fileList != null && fileList.size() > 0)
		{
			StringBuffer scriptBuf = new StringBuffer();
			// The generated script compares the given paths with every regular file under basePath
			// and prints one status line per file.
			scriptBuf.append( "use File::Find;\n" );
			scriptBuf.append( "my @filelist;\n" );
			for (String file : fileList)
			{
				scriptBuf.append( "push @filelist, '" + escapePerlSingleQuoted( file ) + "';\n" );
			}
			scriptBuf.append( "my @cacheFileList;\n" );
			// File::Find calls wanted for each entry under basePath, with $File::Find::name
			// holding the full path built from basePath, so list entries must be full paths
			// spelled the same way to match.
			scriptBuf.append( "find ( \\&wanted, '" + escapePerlSingleQuoted( basePath ) + "');\n" );
			// After the walk, a hash of the paths found lets the script print each list entry that
			// was never seen on disk as "only in repository".
			scriptBuf.append( "my %second = map {$_=>1} @cacheFileList;\n" );
			scriptBuf.append( "my @only_in_first = grep { !$second{$_} } @filelist;\n" );
			scriptBuf.append( "for( @only_in_first ) {\n" );
			scriptBuf.append( "   print $_ . \" only in repository\\n\";\n" );
			scriptBuf.append( "}\n" );
			scriptBuf.append( "sub wanted {\n" );
			// Non-files such as directories return at once and are neither printed nor recorded.
			scriptBuf.append( "  !-f && return;\n" );
			scriptBuf.append( "  my $match = 0;\n" );
			// Scans the whole list once for every file found, so the work is the list size times
			// the file count.
			scriptBuf.append( "  for( @filelist ) {\n" );
			scriptBuf.append( "    if ( $File::Find::name eq $_ ) {\n" );
			scriptBuf.append( "      $match = 1;\n" );
			scriptBuf.append( "      last;\n" );
			scriptBuf.append( "    }\n" );
			scriptBuf.append( "  }\n" );
			scriptBuf.append( "  if ( $match ) {\n" );
			scriptBuf.append( "    print $File::Find::name . \" in repository and on cache node\\n\";\n" );
			scriptBuf.append( "  } else {\n" );
			scriptBuf.append( "    print $File::Find::name . \" only on cache node\\n\";\n" );
			scriptBuf.append( "  }\n" );
			scriptBuf.append( "  push @cacheFileList, $File::Find::name;\n" );
			scriptBuf.append( "  return;\n" );
			scriptBuf.append( "}\n" );
			String command = "%perlbin%/perl";
			String[] args = new String[] {"-I" ,
					                      "%emd_root%/perl/lib",
					                      "-I",
					                      "%emd_root%/perl/lib/site_perl" };
			String inputScript = scriptBuf.toString();
			InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
			String output = remoteOperationEx(hostName, credRef, command, args, scriptStream, SIX_HR_TIMEOUT, s_log);
			return output;
		}
		else 
		{
			throw new IllegalArgumentException( "File list specified is invalid!" );
		}
	}

	/***
	 * Checks file list on a given host, i.e. at paths relative to the base
	 * path.
	 * 
	 * @param hostName
	 *            NV : remote host name
	 * @param credRef
	 *            NV : credentials
	 * @param fileList
	 *            NV : file list
	 * @param basePath
	 * @return The files of the list that exist, or null if the script gave no output.
	 * @throws Exception
	 */
	public static List<String> checkFileListExists( String hostName, EMCredentialReference credRef,
	        List<String> fileList, String basePath , StringBuffer outputBuf) throws Exception
	{

		// Fixes the target type to "host".
		return checkFileListExists(hostName, "host", credRef, fileList, basePath, outputBuf);
		
	}

	public static List<String> checkFileListExists( String tgtName, String tgtType, EMCredentialReference credRef,
	        List<String> fileList, String basePath , StringBuffer outputBuf) throws Exception
	{

		// A null or empty list is rejected with IllegalArgumentException before any remote call.
		if (fileList != null && fileList.size() > 0)
		{
			StringBuffer scriptBuf = new StringBuffer();
			scriptBuf.append( "my @fileList;\n" );
			for (String file : fileList)
			{
				// Each entry is resolved under basePath with a "/" separator; basePath "/cache"
				// and entry "a/b.zip" test "/cache/a/b.zip".
				scriptBuf.append( "push @fileList, '" + escapePerlSingleQuoted( basePath + '/' + file ) + "';\n" );
			}
			scriptBuf.append( "foreach  my $file ( @fileList ) {\n" );
			// Prints one "y:" or "n:" token per file in list order and no line break, so the whole
			// answer is one line such as "y:n:y:".
			scriptBuf.append( "    if(-e $file){ \n     print 'y:'; \n } \n else{ \n     print 'n:'; \n }" );
			scriptBuf.append( "}\n" );
			String command = "%perlbin%/perl";
			String[] args = new String[] {"-I" ,
					                      "%emd_root%/perl/lib",
					                      "-I",
					                      "%emd_root%/perl/lib/site_perl" };
			String inputScript = scriptBuf.toString();
			InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
			String output = remoteOperationEx( null, null, tgtName, tgtType, credRef, command, args, scriptStream,
			        SIX_HR_TIMEOUT, s_log );
			if( s_log.isFineEnabled() ) {
				LogUtil.debug( "checkFileListExists: fileList.size()=[" + fileList.size() + "], output=[" + output
				        + "]", s_log );
			}
			// Stays null when the operation gave no stdout stream; remoteZip treats null the same
			// as no file found.
			List<String> fileListCopy = null;
			if( output != null ) {
				fileListCopy = new ArrayList<String>();
				// getSyncOutput adds "\n" after the last line, so "y:n:" splits into ["y", "n",
				// "\n"]; the trailing element is never read, because the loop runs only to
				// fileList.size().
				String[] retList = output.split( ":" );
				if( s_log.isFineEnabled() ) {
					LogUtil.debug( "checkFileListExists: retList.length=[" + retList.length + "]", s_log );
				}
				if( retList != null ) {
					for (int i = 0; i < fileList.size(); i++)
					{
						if( s_log.isFineEnabled() ) {
							LogUtil.debug( "checkFileListExists: retList[" + i + "]=[" + retList[i] + "]", s_log );
						}
						// Token i belongs to fileList entry i, and anything other than exactly "y"
						// counts as absent.
						if( "y".equals( retList[i] ) ) {
							fileListCopy.add( fileList.get( i ) );
						} else {
							String msg = "checkFileListExists: file " + basePath + '/'+ fileList.get( i ) + " does not exist";
							Date tStamp = new Date();
							// Absent files are reported into outputBuf with a timestamp, so
							// outputBuf must be non-null whenever a file is missing.
							outputBuf.append("INFO [" + tStamp + "]" + msg).append("\n");
							s_log.info( msg,  new Object[0]);
						}
					}
				} else {
					if( s_log.isFineEnabled() ) {
						LogUtil.debug( "checkFileListExists: retList is null", s_log );
					}
				}
			}
			return fileListCopy;
		} else {
			throw new IllegalArgumentException( "File list specified is invalid!" );
		}
	}

	/***
	 * Gets SHA1 Hashcode of file.
	 * 
	 * @param destHostName
	 *            : Remote host name
	 * @param destFilePath
	 *            : File path
	 * @param destHostCredRef
	 *            : Remote host credentials
	 * @return String: SHA1 digest of file contents.
	 * @throws Exception
	 */
	public static String getSHA1HashHex( TMClient destClient, String destHostName , String destFilePath ,
	        EMCredentialReference destHostCredRef ) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// In the template, --FILEPATH-- sits inside single quotes, so the path is escaped before
		// it is substituted.
		String inputScript = getSHA1DigestHexScript;
		inputScript = inputScript.replace( "--FILEPATH--", escapePerlSingleQuoted( destFilePath ) );
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		// Returns the text between "digest:@" and "@", which is 40 hex characters for SHA-1, or
		// null when the script prints no marker, for example when the file cannot be opened.
		String hash = remoteOperationExStr(destClient, destHostName, destHostCredRef, command, args, scriptStream,
        TWO_MIN_TIMEOUT, s_log, "digest" );
		return hash;
	}

	/***
	 * Gets remote file size. Calls perl script to get file size.
	 * 
	 * @param destHostName
	 * @param destFilePath
	 * @param destHostCredRef
	 * @return long: length of file in bytes.
	 * @throws Exception
	 */
	public static long getRemoteFileSize( String destHostName, String destFilePath,
	        EMCredentialReference destHostCredRef , StringBuffer outputBuf) throws Exception
	{
		// Fixes the target type to "host".
		return getRemoteFileSize( destHostName, "host", destFilePath, destHostCredRef, outputBuf );
	}

	public static long getRemoteFileSize( String destTargetName, String destTargetType, String destFilePath,
	        EMCredentialReference destHostCredRef , StringBuffer outputBuf) throws Exception
	{
		// Passes a null client, so remoteOperation creates one.
		return getRemoteFileSize( null, destTargetName, destTargetType, destFilePath, destHostCredRef, outputBuf);
	}
	
	/**
	 * Fixes the target type to "host" and reuses the given client, if any.
	 */
	public static long getRemoteFileSize( TMClient destClient, String destHostName, String destFilePath,
	        EMCredentialReference destHostCredRef, StringBuffer outputBuf ) throws Exception
	{
		return getRemoteFileSize( destClient,destHostName, "host", destFilePath,destHostCredRef, outputBuf );
	}

	/**
	 * Perl's -s gives the size only for an existing, non-empty file; for a missing or zero-length
	 * file the script prints "size:@@" and remoteOperationExLong returns -1, so -1 covers both
	 * cases.
	 */
	public static long getRemoteFileSize( TMClient destClient, String destTargetName, String destTargetType, String destFilePath,
	        EMCredentialReference destHostCredRef, StringBuffer outputBuf ) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		String inputScript = "$filesize = -s '" + escapePerlSingleQuoted( destFilePath ) + "'; print('size:@'."
		        + "\"$filesize\".'@'.\"\\n\");";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		long fileSize = remoteOperationExLong(destClient, destTargetName, destTargetType, destHostCredRef, command, args, scriptStream,
		        TWO_MIN_TIMEOUT, s_log, "size" );
		return fileSize;
	}

	/***
	 * Run a command in working directory
	 * 
	 * @param hostName
	 *            Host on which command is to be executed.
	 * @param credRef
	 *            Remote host credentials.
	 * @param command
	 *            Command path relative to the agent's emd_root
	 * @param cmdArgs
	 *            Command argumets
	 * @param wd
	 *            working directory
	 * @throws Exception
	 * @return void
	 * 
	 */

	private static void runCommandInDir( String hostName, EMCredentialReference credRef, String command,
	        String[] cmdArgs, String wd, long maxOutputLen, StringBuffer outputBuf,
	        Logger logger ) throws Exception
	{
		// Reads the agent's emd_root path from the repository's special parameters for the host,
		// so exec can be given a concrete path; if no parameter of that name exists, emdroot stays
		// null.
		Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
		Parameter[] params = CommandHelper.collectSpecialParams( conn, hostName, "host" );
		String emdroot = null;
		if( params != null ) {
			for (Parameter param : params)
			{
				if( "emd_root".equals( param.getName() ) ) {
					emdroot = param.getValue().getString();
					break;
				}
			}
		}
		String wrapperCommand = "%perlbin%/perl";
		String[] wrapperArgs = new String[6];
		wrapperArgs[0] = "-I";
		wrapperArgs[1] = "%emd_root%/perl/lib";
		wrapperArgs[2] = "-I";
		wrapperArgs[3] = "%emd_root%/perl/lib/site_perl";
		// "-" tells perl to read the program from standard input and to hand the arguments after
		// it to the program in @ARGV, so the emd_root value arrives as $ARGV[0].
		wrapperArgs[4] = "-";
		wrapperArgs[5] = emdroot;
		StringBuffer cmdArgsArrayDecl = new StringBuffer();
		// Builds a comma-separated list of single-quoted literals; {"-m", "x"} becomes "'-m',
		// 'x'", and an empty array gives "()" in the script.
		for (int i = 0; i < cmdArgs.length; i++)
		{
			if( i != cmdArgs.length - 1 ) {
				cmdArgsArrayDecl.append( "'" + escapePerlSingleQuoted( cmdArgs[i] ) + "', " );
			} else {
				cmdArgsArrayDecl.append( "'" + escapePerlSingleQuoted( cmdArgs[i] ) + "'" );
			}
		}
		// The script first prints @ARGV, so the returned text begins with the emd_root value. It
		// then shifts that value off, changes to wd, and execs $emdroot/command with the listed
		// arguments. exec replaces perl, so the command's own output follows.
		String inputScript = "print @ARGV; my @zipArgs = (" + cmdArgsArrayDecl.toString() + ");\n my $emdroot=shift;\n"
		        + "chdir '" + escapePerlSingleQuoted( wd ) + "';\n" + "exec \"$emdroot/" + command + "\", @zipArgs;\n";
		// Appended before the run, so outputBuf records the request even if the remote call
		// throws.
		outputBuf.append( "Running command " + command + " with arguments " + cmdArgsArrayDecl + " on host "
		        + hostName + " with working directory as " + wd + "\n" );
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		// No timeout is set here; whatever timeout the new client already has governs the run.
		String output = remoteOperationEx( hostName, credRef, wrapperCommand, wrapperArgs, scriptStream, NO_TIMEOUT,
		        logger );
		outputBuf.append( output );
	}

	/***
	 * Check whether a given directory is empty and whether we can create a
	 * directory inside it
	 * 
	 * @param hostName
	 *            Host on which directory is to be checked.
	 * @param credRef
	 *            Remote host credentials.
	 * @param dirPath
	 *            Full path of directory.
	 * @throws Exception
	 * @return boolean
	 */
	public static boolean isDirEmptyAndCanMkdirInIt( String hostName, EMCredentialReference credRef, String dirPath,
	        Logger logger ) throws Exception
	{

		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                    "%emd_root%/perl/lib" ,
				                    "-I",
				                    "%emd_root%/perl/lib/site_perl" };

		// Names that begin with a dot, including "." and "..", are ignored, so a directory that
		// holds only hidden entries counts as empty. A "test" subdirectory is created to prove
		// write access and then removed; if one already exists, mkdir fails and the script dies.
		String inputScript = "my $dir='" + escapePerlSingleQuoted( dirPath ) + "';\n"
		        + "opendir(DIR, $dir) or die \"Cannot open directory $dir for reading, reason : $!\\n\";\n"
		        + "my @notStartWithDot = grep {!/^\\./} readdir (DIR);\n"
		        + "mkdir ${dir}.'/test' or die \"Cannot create test directory inside directory $dir, reason : $!\\n\";\n"
		        + "if( (scalar(@notStartWithDot) == 0) && (-d ${dir}.'/test') ){\n" + "print \"ok\";\n" + "}\n"
		        + "else{\n" + "print \"notok\";\n" + "}\n" + "rmdir ${dir}.'/test';\n";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		String output = remoteOperationEx( hostName, credRef, command, args, scriptStream, FIVE_MIN_TIMEOUT, logger );
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "RemoteUtil.isDirEmptyAndCanMkdirInIt : " + "got output :" + output + ": for directory "
			        + dirPath + " on host " + hostName, logger );
		}
		// Returns true only when the trimmed output is exactly "ok"; "notok", a script that died,
		// or no output all give false.
		return (output == null || !"ok".equals( output.trim() )) ? (false) : (true);
	}

	/***
	 * Unzip a file on remote machine
	 * 
	 * @param hostName
	 *            NV : names of the host
	 * @param credRef
	 *            NV : credentials to login to the host.
	 * @param srcZipPath
	 *            NN : source zip file path
	 * @param destinationDirPath
	 *            NN : destination path
	 * @throws Exception
	 */
	public static void remoteUnzip( String hostName, EMCredentialReference credRef, String srcZipPath,
	        String destinationDirPath, StringBuffer outputBuf, boolean overwrite, Logger logger ) throws Exception
	{
		// Runs with no include or exclude patterns.
		remoteUnzip( hostName, credRef, srcZipPath, destinationDirPath, outputBuf, overwrite, logger, null, null );
	}

	public static void remoteUnzip( String hostName, EMCredentialReference credRef, String srcZipPath,
	        String destinationDirPath, StringBuffer outputBuf, boolean overwrite, Logger logger,
	        List<String> include, List<String> exclude ) throws Exception
	{
		// Runs the unzip binary under the agent home directly, with no stdin script, so each
		// argument is passed as a separate string and needs no quoting.
		String command = "%emd_root%/bin/unzip";


		List<String> argsList = new ArrayList<String>();
		argsList.add( ((overwrite) ? ("-o") : ("-n")) );
		argsList.add( srcZipPath );
		argsList.add( "-d" );
		argsList.add( destinationDirPath );
		if( include != null && include.size() > 0 ) {
			argsList.addAll( include );
		}
		if( exclude != null && exclude.size() > 0 ) {
			argsList.add( "-x" );
			argsList.addAll( exclude );
		}
		String[] args = argsList.toArray( new String[]{} );

		String output = remoteOperationEx( hostName, credRef, command, args, null, NO_TIMEOUT, logger );
		// A null output is still appended, and StringBuffer writes it as the text "null".
		outputBuf.append( output );
	}

	public static void remoteZip( String hostname, EMCredentialReference credRef , String tgtZipPath, String[] srcDirPaths,
	        StringBuffer outputBuf, boolean overwrite, String workingDir, Logger logger ) throws Exception
	{
		// Drops one trailing slash so the prefix length below matches; "/stage/" becomes "/stage".
		if( workingDir.endsWith( "/" ) ) {
			workingDir = workingDir.substring( 0, workingDir.length() - 1 );
		}
		// Backslashes in the archive path become forward slashes.
		tgtZipPath = tgtZipPath.replace( "\\", "/" );
		String command = "bin/zip";
		String[] args = new String[3 + srcDirPaths.length];
		// "-m" deletes the sources once they are in the archive, and "-r" recurses into
		// directories.
		args[0] = "-m";
		args[1] = "-r";
		args[2] = tgtZipPath;
		for (int i = 0; i < srcDirPaths.length; i++)
		{
			// Each source must be an absolute path under workingDir, whose prefix and separator
			// are cut off; workingDir "/stage" (6 chars) and "/stage/comp/a" give substring(7) =
			// "comp/a", and a source shorter than that prefix throws
			// StringIndexOutOfBoundsException.
			args[i + 3] = srcDirPaths[i].substring( (workingDir.length() + 1) );
		}
		// The command is relative ("bin/zip") because runCommandInDir puts the agent's emd_root
		// path in front of it.
		runCommandInDir( hostname, credRef, command, args, workingDir, 10000, outputBuf, logger );
	}
	
	public static String deleteRemoteDirectory(
			String srcHostName , 
			EMCredentialReference credRef , 
			String directory , 
			StringBuffer outputBuf) 
									throws Exception
	{
		// A null or empty path is rejected with IllegalArgumentException before any remote call.
		if (directory != null && directory.length() > 0)
		{
			StringBuffer scriptBuf = new StringBuffer();
			// Calls rmtree in its list form with verbose 0 and safe 1, so entries the process
			// cannot delete are skipped. rmtree returns the number of entries removed, so die
			// fires when nothing was removed, for example for a path that does not exist.
			scriptBuf.append( "my $dir='" + escapePerlSingleQuoted( directory ) + "';\n" +
			 		      " use File::Path;" +
			  		      "rmtree([$dir], 0, 1) or die \"Cannot delete directory inside directory $dir, reason : $!\\n\";\n");
			String command = "%perlbin%/perl";
			String[] args = new String[] {"-I" ,
						                "%emd_root%/perl/lib",
						                "-I",
						                "%emd_root%/perl/lib/site_perl" };
			String inputScript = scriptBuf.toString();
			InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
			String output = remoteOperationEx(srcHostName, credRef, command, args, scriptStream, FIVE_MIN_TIMEOUT, s_log);
			return output;
		}
		else 
		{
			throw new IllegalArgumentException( "File list specified is invalid!" );
		}
	}

	/***
	 * Zip directories on a remote machine into a par file inside the working
	 * directory, moving the zipped files into the archive, and copy the par
	 * file to the destination directory. Fails if a file with the same name
	 * already exists there.
	 * 
	 * @param hostName
	 *            NV : remote host name.
	 * @param credRef
	 *            NV : creds to connect to remote host.
	 * @param parFilename
	 *            NN : name of the par file to create
	 * @param srcDirPaths
	 *            NN : source paths, relative to the working directory
	 * @param outputBuf
	 *            NN : output buffer
	 * @param workingDir
	 *            NN : directory in which zip is run
	 * @param destinationRemoteFilePath
	 *            NN : directory the par file is copied to
	 * @throws Exception
	 */
	public static void remoteZip( String hostName, EMCredentialReference credRef, String parFilename, String[] srcDirPaths, StringBuffer outputBuf, boolean overwrite, String workingDir, Logger logger, String destinationRemoteFilePath ) throws Exception
	{
		// Drops one trailing slash, so "/stage/" and "/stage" build the same copy source path
		// below.
		if (workingDir.endsWith("/")){
			workingDir = workingDir.substring( 0, (workingDir.length() - 1) );
		}
		String command = "bin/zip";
		String[] args = new String[3 + srcDirPaths.length];
		args[0] = "-m";
		args[1] = "-r";
		args[2] = parFilename;
		for (int i = 0; i < srcDirPaths.length; i++)
		{
			// Unlike the other remoteZip, sources are used as given and must already be relative
			// to workingDir; the archive is written inside workingDir.
			args[i + 3] = srcDirPaths[i];
		}
		// The zip runs before the existence check below, so by the time that check throws, "-m"
		// has already moved the sources into the archive in workingDir.
		runCommandInDir( hostName, credRef, command, args, workingDir, 10000, outputBuf, logger );
		List<String> filestocheck = new ArrayList<String>();
		filestocheck.add( parFilename );
		// Looks for a file of the same name at the destination; a null result, from a run with no
		// output, counts as absent.
		List fileExistList = checkFileListExists( hostName, credRef, filestocheck, destinationRemoteFilePath, outputBuf );
		if ((fileExistList != null) && (fileExistList.size() > 0))
		{
			throw new Exception( "Archive file '" + parFilename + "' already exists at '" + destinationRemoteFilePath + "'." );
		}
		outputBuf.append( "Creating exported par file " + parFilename + " in directory " + destinationRemoteFilePath
		        + " on host " + hostName + "\n" );
		// The agent copies workingDir/parFilename to the destination on the same host, with both
		// paths local to it and no timeout set.
		RemoteUtil.doSyncAgentCopyFile( hostName, credRef, (workingDir + "/" + parFilename),
		        (destinationRemoteFilePath + "/" + parFilename), NO_TIMEOUT, logger );
	}

	/***
	 * Creates a directory on a remote machine.
	 * 
	 * @param hostName
	 *            NV:Remote host name
	 * @param credRef
	 *            NV : remote host credentials
	 * @param dirToCreate
	 *            NN : Directory to create.
	 * @param buffer
	 *            NN : output buffer
	 * @throws Exception
	 */
	public static void remoteMkdir( String hostName , EMCredentialReference credRef , String dirToCreate,
	        StringBuffer buffer ) throws Exception
	{
		// Fixes the target type to "host".
		remoteMkdir(hostName, "host",credRef,dirToCreate,buffer);
	}

	public static void remoteMkdir( String targetName , String targetType, EMCredentialReference credRef , String dirToCreate,
	        StringBuffer buffer ) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// mkpath creates every missing parent, like mkdir -p, and leaves a directory that already
		// exists untouched.
		String inputScript = "use File::Path; \n $dirToCreate=" + "'" + escapePerlSingleQuoted( dirToCreate ) + "'"
		        + "; \n mkpath $dirToCreate; \n";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		String output = remoteOperationEx( null, null, targetName, targetType, credRef, command, args, scriptStream,
		        FIVE_MIN_TIMEOUT, s_log );
		buffer.append( output );
	}

	/***
	 * Gets the temp folder location of the given host through a perl script..
	 * 
	 * @param destHostName
	 *            : Remote host name
	 * @param destHostCredRef
	 *            : Remote host credentials
	 * @return String: path of the temp folder.
	 * @throws Exception
	 */
	public static String getTempFolder( String destHostName, EMCredentialReference destHostCredRef ) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// File::Spec->tmpdir returns the first writable temp directory it finds, for example from
		// TMPDIR, and falls back to the current directory; the value between "temp:@" and "@" is
		// returned, or null when the marker is absent.
		String inputScript = "use File::Spec; \n my($temp_dir) = File::Spec -> tmpdir;"
		        + " \n print 'temp:@'.$temp_dir.'@'; \n";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		String tmpDir = remoteOperationExStr( destHostName, destHostCredRef, command, args, scriptStream, TWO_MIN_TIMEOUT,
		        s_log, "temp" );
		return tmpDir;
	}

	/***
	 * Check if the file does not exists and if the file does not exist check if
	 * the parent directory exists, if not create it.
	 * 
	 * @param hostName
	 *            : Host name.
	 * @param filePath
	 *            : File Path
	 * @param credRef
	 *            : Remote Creds
	 * @return boolean : true, if the file exists and is not empty
	 * @throws Exception
	 */
	public static boolean ensureParentDirExistsIfFileDoesNotExist( String hostName, String filePath,
	        EMCredentialReference credRef ) throws Exception
	{
		String command = "%perlbin%/perl";

		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// Prints "y" only when the path exists with a non-zero size, so an empty file gives false.
		// Otherwise it prints "n" and, if the parent directory is missing, creates just that one
		// level with mkdir, which does not create intermediate directories.
		String inputScript = "use File::Basename; \n" + " $filepath='" + escapePerlSingleQuoted( filePath ) + "'; \n"
		        + " if((-e $filepath) && ((-s $filepath) > 0))" + "{ \n" + "     print 'y'; \n" + " } \n" + " else{ \n"
		        + "     print 'n'; \n" + " $dirpath=dirname($filepath); \n" + "     if(-d $dirpath){ \n"
		        + "         exit; \n" + "     } \n" + "     else{ \n" + "         mkdir $dirpath; \n" + "     } \n"
		        + "}";

		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		String output = remoteOperationEx(hostName, credRef, command, args, scriptStream, TWO_MIN_TIMEOUT, s_log);

		// the collected output ends with a line break
		if( output != null && "y".equals( output.trim() ) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks if a file at given filepath on given host is actually a directory
	 * 
	 * @param hostName
	 * @param dirPath
	 * @param credRef
	 * @return
	 * @throws Exception
	 */
	public static boolean isDirectory( String hostName, String dirPath, EMCredentialReference credRef , StringBuffer outputBuf) throws Exception
	{
		// Uses a new client and takes the auth scheme from credRef.
		return isDirectory( null, null, hostName, dirPath, credRef, outputBuf );
	}

	public static boolean isDirectory( TMAuthScheme destAuthScheme, TMClient destClient, String hostName,
	        String dirPath, EMCredentialReference credRef, StringBuffer outputBuf ) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// Prints "dir:@true@" or "dir:@false@" with a newline; remoteOperationExBool cuts out the
		// "dir" value and returns false on any other output.
		String inputScript = "if (-d " + "'" + escapePerlSingleQuoted( dirPath ) + "'" + ") { print('dir:@true@'.\"\\n\"); } "
		        + "else { print('dir:@false@'.\"\\n\") };";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		boolean isDir = remoteOperationExBool( destAuthScheme, destClient, hostName, credRef, command, args,
		        scriptStream, TWO_MIN_TIMEOUT, s_log, "dir" );
		return isDir;
	}


	public static boolean isDirectoryWriteable( String hostName, String dirPath,
	        EMCredentialReference credRef ,StringBuffer outputBuf) throws Exception
	{
		String command = "%perlbin%/perl";
		String[] args = new String[] {"-I" ,
				                      "%emd_root%/perl/lib",
				                      "-I",
				                      "%emd_root%/perl/lib/site_perl" };
		// The path must be a directory and also writable; Perl's -w tests write permission for the
		// effective user and group the agent runs the script as.
		String inputScript = "if (-d " + "'" + escapePerlSingleQuoted( dirPath ) + "'" + " and -w " + "'"
		        + escapePerlSingleQuoted( dirPath ) + "'" + ") { print('dir:@true@'.\"\\n\"); } "
		        + "else { print('dir:@false@'.\"\\n\") };";
		InputStream  scriptStream = new ByteArrayInputStream( inputScript.getBytes() );
		boolean isDir = remoteOperationExBool( null, null, hostName, credRef, command, args, scriptStream, TWO_MIN_TIMEOUT, s_log,
		        "dir" );
		return isDir;
	}

	// Utility methods
	private static String escapePerlSingleQuoted( String value )
	{
		// Doubles backslashes first and then escapes quotes, because the other order would double
		// the backslash just added before each quote. "a'b\c" becomes "a\'b\\c", which Perl reads
		// back as a'b\c inside single quotes. Null passes through, and concatenating it writes
		// "null".
		if( value == null ) {
			return null;
		}
		return value.replace( "\\", "\\\\" ).replace( "'", "\\'" );
	}

	public static String getEmbeddedValue( String startsWith, String endsWith, String text )
	{
		String value = null;
		if( text != null ) {
			int beginIdx = text.indexOf( startsWith );
			// The end is the last occurrence in the whole text, so a value may itself contain "@".
			// If the closing "@" is missing, the last "@" is the marker's own, endIdx falls before
			// the value start, and substring throws StringIndexOutOfBoundsException.
			int endIdx = text.lastIndexOf( endsWith );
			if( (beginIdx >= 0) && (endIdx >= 0) ) {
				beginIdx += startsWith.length();
				value = text.substring( beginIdx, endIdx );
			}
		}
		return value;
	}

	/**
	 * Reads line by line and rejoins the lines with "\n", so "\r\n" endings become "\n" and the
	 * last line gets a newline even if the source had none. Throws RemoteOperationException once
	 * the text exceeds 50 × 1024 × 1024 = 52,428,800 characters. The reader is not closed here.
	 */
	public static String getSyncOutput( Reader reader ) throws RemoteOperationException, IOException
	{
		BufferedReader br = new BufferedReader( reader );
		int MAX_SYNC_OUTPUT = 50 * 1024 * 1024;// 50Mb
		StringBuffer s = new StringBuffer();
		String line = null;
		while( (line = br.readLine()) != null ) {
			s.append( line );
			s.append( "\n" );
			if( s.length() > MAX_SYNC_OUTPUT ) {
				throw new RemoteOperationException( "Output too large" );
			}
		}
		return s.toString();
	}

	/**
	 * Copies between two paths on the local machine. If the output file cannot be opened, the
	 * input is closed before the exception is rethrown; after that copyStream owns both streams
	 * and closes them.
	 */
	public static void doOMSLocalCopyFile( String srcFilePath, String destFilePath, Logger logger ) throws Exception
	{
		BufferedInputStream in = new BufferedInputStream( new FileInputStream( srcFilePath ) );
		BufferedOutputStream out;
		try {
			out = new BufferedOutputStream( new FileOutputStream( destFilePath ) );
		} catch( IOException e ) {
			in.close();
			throw e;
		}
		copyStream( in, out );
	}

	public static void copyStream( InputStream in, OutputStream out ) throws IOException
	{
		byte[] buffer = new byte[10000];
		int read = 0;
		try {
			// read returns -1 only at end of stream; a read of 0 bytes writes nothing and loops
			// again, and the finally block closes both streams on success or failure.
			while( (read = in.read( buffer )) > -1 ) {
				out.write( buffer, 0, read );
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Both paths are on the destination host, and its agent copies one to the other. A new client
	 * is always taken from the factory, and the timeout is applied only when positive.
	 */
	public static TMOperationStatus doSyncAgentCopyFile( String destHostName, EMCredentialReference destHostCredRef,
	        String srcRemoteFilePath, String destRemoteFilePath, int timeoutSecs, Logger logger ) throws Exception
	{
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "A2A Copy File ... " + " destHostName=" + destHostName + " srcRemoteFilePath="
			        + srcRemoteFilePath + " destRemoteFilePath=" + destRemoteFilePath + " destHostCredRef="
			        + destHostCredRef + " timeoutSecs=" + timeoutSecs, logger );
		}
		TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destHostName, "host");
		TMClient destClient = TMClientFactory.getTMClient(TargetID.generateID("host", destHostName));
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "TMClient created ... " + " destHostName=" + destHostName + " destAgentUrl=" + destAgentUrl,
			        logger );
		}
		if( timeoutSecs > 0 ) {
			destClient.setRequestTimeout( timeoutSecs );
			LogUtil.debug( "File transfer timeout set to " + timeoutSecs + " seconds.", logger );
		}

		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme(destHostName, "host" );
		TMOperationStatus opStatus = destClient.copyFile( srcRemoteFilePath, destRemoteFilePath, destAuthScheme );
		return opStatus;
	}

	public static TMOperationStatus doSyncStreamTransferFromOMSToAgent( String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, InputStream stream, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		// Passes a null client, so one is created for the "host" target.
		return doSyncStreamTransferFromOMSToAgent( null, destHostName, destHostCredRef, destFilePath, stream,
		        timeoutSecs, logger );
	}

	/**
	 * Streams the caller's InputStream through the agent into destFilePath; an existing client is
	 * reused, or one is created for the "host" target.
	 */
	public static TMOperationStatus doSyncStreamTransferFromOMSToAgent( TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, InputStream stream, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "O2A Stream Txfr ... " + " destHostName=" + destHostName + " destFilePath=" + destFilePath
			        + " destHostCredRef=" + destHostCredRef + " timeoutSecs=" + timeoutSecs, logger );
		}

		if( destClient == null ) {
			destClient = createTMClient( destHostName, logger );
		}
		if( timeoutSecs > 0 ) {
			destClient.setRequestTimeout( timeoutSecs );
			LogUtil.debug( "File transfer timeout set to " + timeoutSecs + " seconds.", logger );
		}

		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme(destHostName, "host" );
		TMStreamingInput input = new TMStreamingInput( stream );
		TMOperationStatus opStatus = destClient.putFile( input, destFilePath, destAuthScheme );
		return opStatus;
	}

	/**
	 * Fixes the target type to "host".
	 */
	public static TMOperationStatus doSyncTxfrFromOMSToAgentWithRetry( String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, String omsFilePath, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		return doSyncTxfrFromOMSToAgentWithRetry(destHostName, "host",destHostCredRef,destFilePath,omsFilePath,timeoutSecs,logger);
	}
	
	public static TMOperationStatus doSyncTxfrFromOMSToAgentWithRetry( String destTargetName, String destTargetType,
	        EMCredentialReference destHostCredRef, String destFilePath, String omsFilePath, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		// Makes one transfer attempt, and only a ClientException marked transient starts the retry
		// sequence; any other failure is rethrown at once. If the first attempt succeeds, its
		// status is returned with no waiting.
		TMOperationStatus opStatus = null;
		boolean initRetry = false;
		try {
			// First attempt to transfer the file
			opStatus = doSyncFileTransferFromOMSToAgent(destTargetName, destTargetType, destHostCredRef, destFilePath, omsFilePath,
			        timeoutSecs, logger );
		} catch( Exception e ) {
			if( e instanceof ClientException && ((ClientException) e).isTransient() ) {
				// Exception is transient, so lets retry
				initRetry = true;
				if( logger.isFineEnabled() ) {
					LogUtil.debug( "File transfer failed with a transient exception, will retry operation. Reason: "
					        + e.getMessage(), logger );
				}
			} else {
				// Exception is non-transient, so retrying is useless
				if( logger.isFineEnabled() ) {
					LogUtil.debug( "File transfer failed with a non-transient exception. Reason: " + e.getMessage(),
					        logger );
				}
				throw e;
			}
		}
		boolean retrySuccess = false;
		if( initRetry ) {
			try {
				// Retry the failed file transfer
				logger.info( "Initiating retry sequence for failed file transfer ...",  new Object[0]);
				// Retries 1 and 2 run inside the loop after 60 s and 120 s waits and swallow their
				// failures; a success sets retrySuccess and breaks out, which skips the final
				// attempt.
				for (int i = 1; i < 3; i++)
				{
					long secs = i * 60; // Sleep for 1min before 1st try, 2min
										// before 2nd try
					logger.info( "Sleeping for " + secs + "s before retrying ...",  new Object[0]);
					Thread.sleep( secs * 1000 );
					try {
						logger.info( "Retrying failed for file transfer [#" + i + "] ...",  new Object[0]);
						opStatus = doSyncFileTransferFromOMSToAgent(destTargetName, destTargetType, destHostCredRef, destFilePath, omsFilePath, timeoutSecs, logger );
						retrySuccess = true;
						logger.info( "Retrying for file transfer [#" + i + "] succeeded.",  new Object[0]);
						break;
					} catch( Exception e ) {
						// Retry failed, so lets continue with the retry cycle
						logger.info( "Retry for file transfer [#" + i + "] failed. Reason: " + e.getMessage() ,  new Object[0]);
						logger.info( "Continuing to retry again ..." ,  new Object[0]);
					}
				}
				// After a third wait of 180 s, the last attempt runs outside any catch for
				// Exception, so its failure reaches the caller; in the worst case the sleeps add
				// 60 + 120 + 180 = 360 s.
				if( !retrySuccess ) {
					long secs = 6 * 30; // Sleep for 3min before 3rd try (last
										// try)
					logger.info( "Sleeping for " + secs + "s before retrying ...",  new Object[0]);
					Thread.sleep( secs * 1000 );
					logger.info( "Retrying failed for file transfer [#3] (last try) ..." ,  new Object[0]);
					opStatus = doSyncFileTransferFromOMSToAgent(destTargetName, destTargetType, destHostCredRef, destFilePath, omsFilePath, timeoutSecs, logger );
					logger.info( "Retrying for file transfer [#3] succeeded." ,  new Object[0]);
				}
			} catch( InterruptedException e ) {
				logger.info( "Thread interrupted, exiting retry sequence ..." ,  new Object[0]);
				// Sets the thread's interrupt flag again, so the interruption stays visible to
				// callers that check the flag after catching the rethrown exception.
				Thread.currentThread().interrupt();
				throw e;
			}
		}
		// The status of the attempt that succeeded.
		return opStatus;
	}

	/**
	 * Fixes the target type to "host".
	 */
	public static TMOperationStatus doSyncFileTransferFromOMSToAgent( String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, String omsFilePath, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		return doSyncFileTransferFromOMSToAgent(destHostName, "host", destHostCredRef, destFilePath, omsFilePath, timeoutSecs, logger );
	}
	
	/**
	 * Uploads the local file omsFilePath to destFilePath on the target's agent as a resumable put:
	 * prepareResumablePutFile returns a task handle, and putFile with that handle does the
	 * transfer and returns its status.
	 */
	public static TMOperationStatus doSyncFileTransferFromOMSToAgent( String destTargetName, String destTargetType,
	        EMCredentialReference destHostCredRef, String destFilePath, String omsFilePath, int timeoutSecs,
	        Logger logger ) throws Exception
	{
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "O2A File Txfr ... " + " destTargetName=" + destTargetName + " destFilePath=" + destFilePath
			        + " destHostCredRef=" + destHostCredRef + " omsFilePath=" + omsFilePath + " timeoutSecs="
			        + timeoutSecs, logger );
		}

		TargetManager tgtMgr = TargetManager.getInstance();
		Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
		AdminUtil.getCurrentOMSHostName( conn );
		String destAgentUrl = tgtMgr.getAgentEmdUrl( destTargetName, destTargetType );
		TMClient destClient = TMClientFactory.getTMClient(TargetID.generateID(destTargetType, destTargetName));

		if( logger.isFineEnabled() ) {
			LogUtil.debug( "TMClient created ... " + " destTargetName=" + destTargetName + " destAgentUrl="
			        + destAgentUrl, logger );
		}
		if( timeoutSecs > 0 ) {
			destClient.setRequestTimeout( timeoutSecs );
			LogUtil.debug( "File transfer timeout set to " + timeoutSecs + " seconds.", logger );
		}

		TMAuthScheme destAuthScheme = null;

		TargetID tid = TargetID.generateID( destTargetType, destTargetName );
		// Points the client at the target's own ID before the handle is prepared.
		destClient.setTargetContext( tid );


		// Host targets resolve the scheme with the target name; any other type uses the credential
		// reference's no-argument scheme.
		if ("host".equals(destTargetType))
		{
			destAuthScheme = destHostCredRef.getTMAuthScheme(destTargetName, "host");
		}
		else
		{
			destAuthScheme = destHostCredRef.getTMAuthScheme();
		}
		
		TMAsynchronousTaskHandle putFileHandle = destClient.prepareResumablePutFile( omsFilePath, destFilePath,
		        destAuthScheme );
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "put file task handle: " + putFileHandle, logger );
		}

		TMOperationStatus opStatus = destClient.putFile( putFileHandle, omsFilePath, destFilePath, destAuthScheme );
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "putFile() initiated, operation status is " + opStatus, logger );
		}

		return opStatus;

	}

	/**
	 * Uses type "host" for both sides and no transfer updates.
	 */
	public static TMAsynchronousOutput startAsyncFileTransferBtwAgents( String srcHostName,
	        EMCredentialReference srcHostCredRef, String srcFilePath, String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, CommandManager cmdMgr, long jobStepId,
	        int timeoutSecs, Logger logger ) throws Exception
	{
		return startAsyncFileTransferBtwAgents(srcHostName, "host",srcHostCredRef,srcFilePath,destHostName, "host",destHostCredRef,destFilePath,cmdMgr,jobStepId,timeoutSecs,logger,false);
	}
	
	/**
	 * The destination agent's client starts a resumable copy that pulls srcFilePath from the
	 * source agent, and returns an asynchronous output object right away instead of waiting for
	 * the copy to finish.
	 */
	public static TMAsynchronousOutput startAsyncFileTransferBtwAgents( String srcTgtName, String srcTgtType,
	        EMCredentialReference srcHostCredRef, String srcFilePath, String destTgtName, String destTgtType,
	        EMCredentialReference destHostCredRef, String destFilePath, CommandManager cmdMgr, long jobStepId,
	        int timeoutSecs, Logger logger, boolean sendTransferUpdates ) throws Exception
	{

		if( logger.isFineEnabled() ) {
			LogUtil.debug( "A2A File Txfr ... " + " destTgtName=" + destTgtName + " destFilePath=" + destFilePath
			        + " destHostCredRef=" + destHostCredRef + " srcTgtName=" + srcTgtName + " srcHostCredRef="
			        + srcHostCredRef + " srcFilePath=" + srcFilePath + " jobStepId=" + jobStepId + " timeoutSecs="
			        + timeoutSecs + " sendTransferUpdates=" + sendTransferUpdates, logger );
		}
		
		TargetManager tgtMgr = TargetManager.getInstance();
		String destAgentUrl = tgtMgr.getAgentEmdUrl(destTgtName,destTgtType);
		String srcAgentUrl = tgtMgr.getAgentEmdUrl(srcTgtName,srcTgtType);

		// The client for the destination target drives the copy, and the source is found through
		// cmdMgr's agent proxy, so cmdMgr must be non-null at this point.
		TMClient proxyEMD = TMClientFactory.getTMClient(TargetID.generateID( destTgtType, destTgtName ));
		TMTargetLocator tgtLocator = (TMTargetLocator)cmdMgr.getAgentProxy(new JobTarget( srcTgtName,srcTgtType),true );
		
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "TMClient created ... " + " destAgentUrl=" + destAgentUrl + " srcTgtName="
			        + srcTgtName + " srcAgentUrl=" + srcAgentUrl, logger );
		}
		if( timeoutSecs > 0 ) {
			proxyEMD.setRequestTimeout( timeoutSecs );
			LogUtil.debug( "File transfer timeout set to " + timeoutSecs + " seconds.", logger );
		}

		// Both schemes come from the no-argument getTMAuthScheme, unlike the host-specific lookups
		// used elsewhere in this class.
		TMAuthScheme srcAuthScheme = srcHostCredRef.getTMAuthScheme( );
		TMAuthScheme destAuthScheme = destHostCredRef.getTMAuthScheme( );

		TMAsynchronousTaskHandle copyFileHandle = proxyEMD.prepareResumableCopyFileFromPeer( tgtLocator, srcFilePath,
		        srcAuthScheme, destFilePath, destAuthScheme );
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "copy file task handle: " + copyFileHandle, logger );
		}

		TMAsynchronousOutput output = new TMAsynchronousOutput();
		// A positive job step id becomes the output's notification ID; zero or less leaves it
		// unset.
		if( jobStepId > 0 ) {
			if( logger.isFineEnabled() ) {
				LogUtil.debug( "step id is " + jobStepId, logger );
			}
			output.setNotificationID( jobStepId );
		}
		TMOperationStatus opStatus = null;
		List<TMClientFeature.TM_CLIENT_FEATURE> featureList = proxyEMD.getTMClientFeatures();
		if (featureList != null && featureList.contains(TMClientFeature.TM_CLIENT_FEATURE.COPYFILE_STATUSUPDATES)) {
			opStatus = proxyEMD.copyFileFromPeer( copyFileHandle, tgtLocator, srcFilePath,
		        srcAuthScheme, destFilePath, destAuthScheme, output );
		}
		
		else {
			opStatus = proxyEMD.copyFileFromPeer( copyFileHandle, tgtLocator, srcFilePath,
			        srcAuthScheme, destFilePath, destAuthScheme, output );
			
		}
			
		// cmdMgr is cast to the concrete jobs CommandManager and given the destination agent URL;
		// any other implementation fails the cast with ClassCastException.
		if (cmdMgr != null) {
			oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager) cmdMgr;
			mgrImpl.setAsyncEmdUrl(destAgentUrl);
		}
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "copyFileFromPeer() initiated, operation status is " + opStatus, logger );

		}
		// The returned output object is the caller's handle on the running copy; the operation
		// status is only logged.
		return output;
	}

	public static TMAsynchronousOutput startAsyncFileTransferFromOMSAgent( String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, EMCredentialReference omsHostCredRef,
	        String omsFilePath, CommandManager cmdMgr, long jobStepId, int timeoutSecs, Logger logger ) throws Exception
	{
		// Finds the current OMS host through the repository connection and copies from that host's
		// agent to the destination host.
		Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
		String omsHostName = AdminUtil.getCurrentOMSHostName( conn );
		TMAsynchronousOutput output = startAsyncFileTransferBtwAgents( omsHostName, omsHostCredRef, omsFilePath,
		        destHostName, destHostCredRef, destFilePath, cmdMgr, jobStepId, timeoutSecs, logger );
		return output;
	}

	public static TMAsynchronousOutput startAsyncFileTransferToOMSAgent( String srcHostName,
	        EMCredentialReference srcHostCredRef, String srcFilePath, EMCredentialReference omsHostCredRef,
	        String omsFilePath, CommandManager cmdMgr, long jobStepId, int timeoutSecs, Logger logger ) throws Exception
	{
		// Same lookup as the method above, with the OMS host as the copy destination and
		// srcHostName as the source.
		Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
		String omsHostName = AdminUtil.getCurrentOMSHostName( conn );
		TMAsynchronousOutput output = startAsyncFileTransferBtwAgents( srcHostName, srcHostCredRef, srcFilePath,
		        omsHostName, omsHostCredRef, omsFilePath, cmdMgr, jobStepId, timeoutSecs, logger );
		return output;
	}

	public static void createRemoteFile( String destHostName, EMCredentialReference destHostCredRef, String destFilePath,
	        String fileContent, Logger logger ) throws Exception
	{
		createRemoteFile( null, null, destHostName, destHostCredRef, destFilePath, fileContent, logger );
	}

	/**
	 * Writes a string as the whole content of a remote file through putFile; the agent URL feeds
	 * only the debug log.
	 */
	public static void createRemoteFile( TMAuthScheme destAuthScheme, TMClient destClient, String destHostName,
	        EMCredentialReference destHostCredRef, String destFilePath, String fileContent, Logger logger )
	        throws Exception
	{
		TargetManager tgtMgr = TargetManager.getInstance();		
		String destAgentUrl =  tgtMgr.getAgentEmdUrl( destHostName, "host");
		if( destClient == null ) {
			destClient = TMClientFactory.getTMClient(TargetID.generateID( "host", destHostName ));
		}
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "TMClient created ... " + " destHostName=" + destHostName + " destAgentUrl=" + destAgentUrl,
			        logger );
		}

		if( destAuthScheme == null ) {
			destAuthScheme = destHostCredRef.getTMAuthScheme(destHostName, "host" );
		}
		// getBytes() uses the platform default charset, so the remote bytes depend on the server's
		// default encoding; fileContent must be non-null.
		InputStream fileContentIS = new ByteArrayInputStream( fileContent.getBytes() );
		TMStreamingInput input = new TMStreamingInput( fileContentIS );
		destClient.putFile( input, destFilePath, destAuthScheme );
	}

	public static InputStream getRemoteFile( String srcHostName, EMCredentialReference srcHostCredRef, String srcFilePath,
	        Logger logger ) throws Exception
	{
		return getRemoteFile( null, null, srcHostName, srcHostCredRef, srcFilePath, logger );
	}

	/**
	 * getFile fills a TMFileOutput, and the stream it holds is returned for the caller to read.
	 */
	public static InputStream getRemoteFile( TMAuthScheme srcAuthScheme, TMClient srcClient, String srcHostName,
	        EMCredentialReference srcHostCredRef, String srcFilePath, Logger logger ) throws Exception
	{
		TargetManager tgtMgr = TargetManager.getInstance();
		String srcAgentUrl =  tgtMgr.getAgentEmdUrl(srcHostName, "host");
		if( srcClient == null ) {
			srcClient = TMClientFactory.getTMClient(TargetID.generateID( "host",  srcHostName ));
		}
		if( logger.isFineEnabled() ) {
			LogUtil.debug( "TMClient created ... " + " destHostName=" + srcHostName + " destAgentUrl="
			        + srcAgentUrl, logger );

		}

		if( srcAuthScheme == null ) {
			srcAuthScheme = srcHostCredRef.getTMAuthScheme(srcHostName, "host");
		}
		TMFileOutput output = new TMFileOutput();
		srcClient.getFile( srcFilePath, srcAuthScheme, output );
		return output.getStream();
	}

	/**
	 * Fixes the target type to "host", with no auth scheme or client.
	 */
	public static long[] getSpaceDetailsOnAgent( String hostName, String filepath , EMCredentialReference credRef ) throws Exception {
		return getSpaceDetailsOnAgent(null,null,hostName, "host",filepath,credRef);
	}
	
	/**
	 * Return a long array where array[0] is total space
	 * array[1] is the actually free disk space on that partition
	 * @param targetName
	 * @param filepath
	 * @param credRef
	 * @return
	 */
	public static long[] getSpaceDetailsOnAgent( TMAuthScheme destAuthScheme, TMClient destClient, String targetName, String targetType, String filepath, EMCredentialReference credRef) throws Exception {
		// The regex "\\\\" matches one backslash, so "C:\app\tmp" becomes "C:/app/tmp".
		filepath = filepath.replaceAll("\\\\", "/");
		long spaceArray[] = { -1,-1};
		long result[] = getSpaceKBOnAgentPerl(targetName, targetType, filepath,credRef);
		// Converts KB to bytes, so 2048 KB becomes 2,097,152 bytes; a failed lookup keeps -1,
		// which turns into -1024 here.
		spaceArray[0] = result[0] * 1024;
		spaceArray[1] = result[1] * 1024;
		return spaceArray;

	}

	public static long getFreeSpaceKBOnAgentPerl( String targetName, String targetType, String dirpath, EMCredentialReference credRef) throws Exception
	{
		
		// Index 1 holds free space, or -1 when the lookup failed.
		long[] spaceInfo = getSpaceKBOnAgentPerl(targetName, targetType, dirpath, credRef);
		return spaceInfo[1];
	}
	
	/**
	 * Return a long array where array[0] is total space 
	 * array[1] is the actually free disk space on that partition
	 * @param targetName
	 * @param dirpath
	 * @param credRef
	 * @return
	 */
	public static long[] getSpaceKBOnAgentPerl( String targetName, String targetType, String dirpath, EMCredentialReference credRef) throws Exception
	{
	    dirpath=dirpath.replaceAll("\\\\","/");
	    String command = "%perlbin%/perl";
	    String[] args = new String[] {"-I" , "%emd_root%/perl/lib",         
	                            "-I","%emd_root%/perl/lib/site_perl"};
	    // The Perl program is read from bin/findAvailableSpace.pl under the directory named by
	    // this JVM system property; without the property, no remote call is made.
	    String oracleHome = System.getProperty("ORACLE_HOME");
	    String inputScript=null;
		long spaceArray[] = { -1,-1};
	    if (oracleHome != null) {
	    	inputScript = oracleHome + "/bin/findAvailableSpace.pl";
	    	inputScript = inputScript.replaceAll("\\\\","/");
	    	String script = readFile(inputScript);
	    	// In "chdir(.*)" the parentheses form a group, so the pattern matches "chdir" and the
	    	// rest of its line, and every such occurrence becomes chdir('<dirpath>');
	    	// quoteReplacement keeps "$" or "\" in the path from being read as group references.
	    	script = script.replaceAll("chdir(.*)", Matcher.quoteReplacement("chdir('"+escapePerlSingleQuoted(dirpath)+"')"));
	    	InputStream scriptStream = new ByteArrayInputStream(script.getBytes("UTF-8"));
	        String output = remoteOperationEx(null,null, targetName, targetType, credRef, command, args, scriptStream, TWO_MIN_TIMEOUT,s_log);
	        // Logged at warning level on every call, whether or not parsing then succeeds.
	        s_log.warning("Disk space details [Format freeSpace:totalSpace] on target " + targetName + "(" + targetType + ")" + " filesystem (directory " + dirpath +") is " + output + "KB." ,  new Object[0]);
	        if(output != null) {
		        try {
		        	// The script should print "free:total" in KB; "2048:10240\n" gives total 10240
		        	// at index 0 and free 2048 at index 1, and trim removes the trailing newline.
		        	StringTokenizer st = new StringTokenizer(output, ":");
		        	Long freeSpace = Long.parseLong(st.nextToken().trim());
		        	Long totalSpace = Long.parseLong(st.nextToken().trim());
		        	spaceArray[0] = totalSpace;
		        	spaceArray[1] = freeSpace;
		        } catch(Exception e) {
		        	// Fewer than two tokens (NoSuchElementException) or a non-number leaves
		        	// entries at -1; only a failure on the first token leaves both untouched.
		        	s_log.warning("Unable to retrieve disk space details from agent '" + targetName + ":" + targetType + ":" + dirpath + "', output=[" + output + "]", new Object[0]);
		        }
	        } else {
	        	s_log.warning("Unable to retrieve disk space details from agent '" + targetName + ":" + targetType + ":" + dirpath + "', output=[" + output + "]", new Object[0]);
	        }
	        return spaceArray;
	    } else {
	        // Without the property both entries stay -1.
	        s_log.warning("Unable to retrieve disk space details from agent, ORACLE_HOME is null!", new Object[0]);
	        return spaceArray;
	    }
	}



    /**
     * Loads the whole file into memory and decodes it as UTF-8.
     */
    private static String readFile(String filepath) throws IOException
    {
        byte[] encodedBytes = Files.readAllBytes(Paths.get(filepath));
        return new String(encodedBytes, Charset.forName("UTF-8"));
    }

	/**
	 * Recursively deletes a directory on a remote host.
	 * 
	 * @param hostName
	 * @param credRef
	 * @param dirPath
	 * @param outputBuf
	 * @throws Exception
	 */
    public static void remoteCleanup( String hostName, EMCredentialReference credRef, String dirPath, StringBuffer outputBuf, Logger logger ) throws Exception
    {
        String command = "%perlbin%/perl";
        String[] args = new String[] {
            "-I" ,"%emd_root%/perl/lib",         
            "-I","%emd_root%/perl/lib/site_perl"};
        // rmtree removes the directory and everything under it; File::Path reports errors as
        // warnings and does not stop the script.
        String inputScript = "use File::Path qw(rmtree);\nmy $dir = '"+escapePerlSingleQuoted(dirPath)+"';\nrmtree($dir);\n";
        
        InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());
        String output = remoteOperationEx(hostName, credRef, command, args, scriptStream, SIX_HR_TIMEOUT, s_log); 
        outputBuf.append(output);
    }

	/**
	 * Is the agent a cloud/paas agent.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public static boolean isPaaSAgent( String targetName , String targetType )
	{
		// Any exception, including a failed agent lookup, is logged and gives false, so false can
		// also mean the answer was not known.
		boolean result = false;
		try {
			TargetManager tgtMgr = TargetManager.getInstance();
			String destAgentUrl =  tgtMgr.getAgentEmdUrl( targetName,targetType);

			Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
			result = PaasApi.isPaasAgent( destAgentUrl,conn );
			if( s_log.isFineEnabled() ) {
				LogUtil.debug( "isPaaSAgent: [" + targetName + ":" + targetType + "], output=["
				        + result + "]", s_log );
			}

		} catch( Exception e ) {
			s_log.warning( "Error determining if the agent is a PaaS agent for " + targetName, e );
		}
		return result;
	}

	/**
	 * Template for getSHA1HashHex: it reads the file in binary mode and prints "digest:@<hex>@"
	 * with a newline. The statements are joined with no newlines, so each must end in a semicolon.
	 * If the file cannot be opened, die ends the script before anything is printed.
	 */
	private static final String getSHA1DigestHexScript =
		            "use strict;"
   					+"use warnings;"
   					+"use Digest::SHA1;"
   					+"my $sha = Digest::SHA1->new;"
   					+"my $filename = '--FILEPATH--';"
   					+"open(FILE, $filename) or die \"Can't open '$filename': $!\";"
   					+"binmode(FILE);$sha->addfile(*FILE);close(FILE);"
   					+"my $digest2 = $sha->hexdigest;print \"digest:@\".$digest2.\"@\\n\";" ;

}
