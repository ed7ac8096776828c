package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class RemoteOps {
	
	private static Logger s_log = Logger.getLogger(RemoteOps.class);
	
	/**
	 * Executes stat command on the remote machine
	 * Stat prints the various metadata information about a file like
	 * permissions, ower, size etc
	 * @param hostName remote host on which stat should be executed
	 * @param creds credentials to login to the remote host
	 * @param filePath filename to stat
	 * @return  String[] returns the stat details 
	 * @throws BMPException
	 */
	public static final String[] fetchFileDetails(String hostName, 
												  EMCredentialReference creds,
												  String filePath) 
												  throws BMPException
	{
		// The format is quoted so it reaches stat as one argument, and the caller gets back the
		// six whitespace-split fields in this order.
		String[] args = { "-c", "'%a %g %G %u %U %s'", filePath };
		return executeRemoteCommand(hostName, creds, "stat", args);
	}

	
	/**
	 * Find OS version and return true if it 7 or higher
	 * @param hostName remote host on which the check should be executed
	 * @param creds credentials to login to the remote host
	 * @return  boolean returns true if host is 7 or higher
	 * @throws BMPException
	 */
	static public boolean isOL7OrHigher(String hostName, 
			  EMCredentialReference creds) throws BMPException
	{
		try
		{
			// Only hosts whose release file starts with this prefix count as a match; every other
			// host answers false without parsing any version.
			String FILE_PREFIX = "Oracle";
			String [] args = {"/etc/oracle-release"};
			String[] result = executeRemoteCommand(hostName, creds, "/bin/cat", args);
			if(!result[0].startsWith(FILE_PREFIX))
			{
				return false;
			}

			// The last whitespace-separated token is read as the version, for example "7.9" gives
			// 7.9f. A non-numeric last token throws NumberFormatException, which the BMPException
			// catch below does not intercept.
			float olVersion = Float.parseFloat(result[result.length - 1]);
			if(!(olVersion >= 7.0))
			{
				return false;
			}
	
			return true;
		}
		catch(BMPException bmpe)
		{
			// Any remote failure, including a missing release file, surfaces as this one fixed
			// message, and the underlying output is dropped.
			throw new BMPException("Unexpected Error: Error parsing Linux version");
		}
	}
	
	/** Checks to see if service specified is running on the remote machine
	 * 
	 * @param hostName remote host on which stat should be executed
	 * @param creds credentials to login to the remote host
	 * @param serviceName service to check
	 * @return  String[]
	 * @throws BMPException
	 */
	public static final String[] checkService(String hostName, 
			  EMCredentialReference creds,
			  String serviceName) 
			  throws BMPException
	{
		String[] result = null;	
		//This check is necessary as service can detect the service under systemctl only for 7 or higher
		//so it is necessary to check the platform before service check is performed
		
		if(isOL7OrHigher(hostName, creds))
		{
			String CHECK_ACTIVE = "is-active";
			String SYSTEMCTL_CMD = "/usr/bin/systemctl";
			String[] args = { CHECK_ACTIVE, serviceName };
			result = executeRemoteCommand(hostName, creds, SYSTEMCTL_CMD, args);
			// An empty first token passes the check without an error. That is what output.split
			// gives for output that starts with whitespace.
			if(!result[0].equals(""))
			{
				// This path demands the exact token "active", while checkServiceOL7AndAbove only
				// needs the last token to contain it.
				if(!result[0].equals("active"))
				{
					throw new BMPException(serviceName + " service is not running");
				}
			}	
		}
		else
		{
			String[] args = { serviceName, "status"};
			result = executeRemoteCommand(hostName, creds, "/sbin/service", args);
	
			if(!result[0].equals(""))
			{
				// Only the last whitespace-separated token is examined, so "running" has to appear
				// in the final word of the status output.
				if(!(result[result.length - 1].contains("running")))
				{
					throw new BMPException(serviceName + " service is not running");
				}
			}		
		}
		return result;
	}

	/** Checks to see if service specified is running on the remote machine
	 * 
	 * @param hostName remote host on which stat should be executed
	 * @param creds credentials to login to the remote host
	 * @param serviceName service to check
	 * @return  String[]
	 * @throws BMPException
	 */
	public static final String[] checkServiceOL7AndAbove(String hostName, 
			  EMCredentialReference creds,
			  String serviceName) 
			  throws BMPException
	{
		String[] result = null;	
		
		String CHECK_ACTIVE = "is-active";
		String SYSTEMCTL_CMD = "/usr/bin/systemctl";
		String[] args = { CHECK_ACTIVE, serviceName };
		result = executeRemoteCommand(hostName, creds, SYSTEMCTL_CMD, args);
		if(!result[0].equals(""))
		{
			// contains() also accepts tokens such as "inactive"; only the last token is checked.
			if(!(result[result.length - 1]).contains("active"))
			{
				throw new BMPException(serviceName + " service is not running");
			}
		}	
		return result;
	}
	
	/**
	 * This method executes the command on the remote machine.
	 * 
	 * @param hostName - hostName is the machine on which the command needs to be 
	 * executed.
	 * @param creds - credential reference to be used to execute the command on
	 * the remote machine.
	 * @param command - command that needs to be executed.
	 * @param args - command arguments to be passed.
	 * @return returns the output of the command executed.
	 * 
	 * @throws BMPException
	 */
	public static final String[] executeRemoteCommand(String hostName, 
													  EMCredentialReference creds,
													  String command,
													  String[] args) 
													  throws BMPException
	{
		// Every remote operation here goes through a new RemoteCtrl for the "host" target type;
		// none is reused between calls.
		RemoteCtrl rctrl = new RemoteCtrl(hostName, "host");
		String[] resultDetails = null;
		try
		{
			RemoteOperationResult result = rctrl.remoteOperation(creds, command, args, null, true);
			// On a nonzero exit the output becomes the exception message, and the split result is
			// not returned. The BMPException thrown here is then caught by the generic Exception
			// handler below and rethrown with only its message.
			if (result.getExitVal() != 0)
			{
				String output = result.getOutput();
				// A null output at this point would throw NullPointerException, which the generic
				// handler below converts.
				resultDetails = output.split("\\s+");
				throw new BMPException(output);
			}
			else
			{
				String output = result.getOutput();
				if (null == output)
				{
					throw new BMPException();
				}
				// The output is split on runs of whitespace, so callers index tokens, not lines.
				// Leading whitespace gives an empty first element, for example " a b" becomes ["",
				// "a", "b"].
				resultDetails  = output.split("\\s+");
			}
		}
		catch (RemoteOperationException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException(e.getMessage());
		}
		catch (CommException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException(e.getMessage());
			
		}
		catch (EMCredentialException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException(e);
		}
		catch(Exception e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException(e.getMessage());
		}
		return resultDetails;		
	}
	
	
	/**
	 * fetches remote files from a remote host 
	 * @param hostname hostname
	 * @param ref credential reference to be used to execute the command on
	 * the remote machine.
	 * @param fileName  filename the needs to be fetched from the remote host
	 * @return stream of the remote file content
	 * @throws BMPException
	 */
	public static final InputStream getFileStream(String hostname, EMCredentialReference ref,
			String fileName) throws BMPException
	{
		RemoteCtrl rctrl = new RemoteCtrl(hostname, "host");
		RemoteOperationInputStream ris = null;
		try {
			// The returned stream is passed to the caller, who owns it and has to close it. All
			// failures are logged and then rethrown without a message.
			ris = rctrl.remoteGet(ref, fileName, true);
		} catch (RemoteOperationException e) {
			s_log.warning("Exception occured while fetching the file " + fileName +" from " + hostname + ":" + e.getMessage());
			throw new BMPException();
		} catch (CommException e) {
			s_log.warning("Exception occured while fetching the file " + fileName +" from " + hostname + ":" + e.getMessage());
			throw new BMPException();
		} catch (IOException e)
		{
			s_log.warning("Exception occured while fetching the file " + fileName +" from " + hostname + ":" + e.getMessage());
			throw new BMPException();
		}
		catch (EMCredentialException e)
		{
			s_log.warning("Exception occured while fetching the file " + fileName +" from " + hostname + ":" + e.getMessage());
			throw new BMPException();
		}
		catch(Exception e)
		{
			s_log.warning("Exception occured while fetching the file " + fileName +" from " + hostname + ":" + e.getMessage());
			throw new BMPException();
		}
		
		return ris;
	}
	
	/**
	 * <pre>
	 * Creates a file on the remote host with the content that is supplied
	 * </pre>
	 * @param hostName  remote host on which file is to be created
	 * @param ref  credentials to use to login to the remote host
	 * @param fileContent content of the file to be created as a string
	 * @param filePath full file path name of the file (includes the file name & directories if needed]
	 * @throws BMPException
	 */
	public static final void putFile(String hostName, EMCredentialReference ref, 
									  String fileContent, String filePath) 
									  throws BMPException
	{
		RemoteCtrl rctrl = new RemoteCtrl(hostName, "host");
		String[] resultDetails = null;
		ByteArrayInputStream bis = null;
		try
		{
			// This uses the platform default charset, so the bytes written depend on the JVM's
			// default encoding. The length passed below is the byte count, not the character
			// count.
			byte[] byteArray = fileContent.getBytes();
			bis = new ByteArrayInputStream(byteArray);
			rctrl.remotePut(ref, bis, byteArray.length, filePath, false);
		}
		catch (RemoteOperationException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch (CommException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch (IOException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch (EMCredentialException e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch(Exception e)
		{
			s_log.warning("Exception occured while executing comand on " + hostName +":" +e.getMessage());
			throw new BMPException();
		}
		finally
		{
			try
			{
				// If fileContent is null, bis is never assigned, and this close fails silently
				// inside the empty catch.
				bis.close();
			}
			catch(Exception e)
			{
				
			}
		}	
			
	}
	
	/**
	 * <pre>
	 * Creates the files directory on the destination server with the content 
	 * from the source host
	 * </pre>
	 * @param destRef destination reference
	 * @param destHostName destination host name
	 * @param destPath destination file path
	 * @param sourceRef source credential reference
	 * @param sourceHostName name of the source host
	 * @param sourcePath source file path
	 * @throws BMPException
	 */
	public static final void copyFileFromSourceToDestination(EMCredentialReference destRef, String destHostName,
													  		 String destPath, EMCredentialReference sourceRef,
													  		 String sourceHostName, String sourcePath) 
													  		 throws BMPException
	{
				// compose source emd url
		RemoteCtrl rctrlSrc = new RemoteCtrl(sourceHostName,"host");
		// The source is addressed by its agent URL, so the destination agent pulls the file
		// directly from the source agent.
		EMDClient emdClient = rctrlSrc.getAgent();
		String sourceUrl = emdClient.getEMDUrl();
  
  		// copy file from source to destination
		RemoteCtrl rctrlDest = new RemoteCtrl(destHostName,"host");
		try
		{
			rctrlDest.fileFromRemoteEMD(destRef, destPath, sourceUrl, 
										sourceRef, sourcePath, 1L);
		}
		catch (RemoteOperationException e)
		{
			s_log.warning("Exception occured while executing comand on " + destHostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch (CommException e)
		{
			s_log.warning("Exception occured while executing comand on " + destHostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch (EMCredentialException e)
		{
			s_log.warning("Exception occured while executing comand on " + destHostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch(Exception e)
		{
			s_log.warning("Exception occured while executing comand on " + destHostName +":" +e.getMessage());
			throw new BMPException();
		}
		catch(Throwable t)
		{
			s_log.warning("Exception occured while executing comand on " + destHostName +":" +t.getMessage());
			throw new BMPException();	
		}					  		
								
	}
		
}
