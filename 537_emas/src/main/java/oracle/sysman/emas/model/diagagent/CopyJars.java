/*
 * Copies WebLogic client jar files from a source directory to a temporary directory on a target
 * host, as one job step run by the job system's CommandManager. The target's default host
 * credential is looked up first, then used for each file transfer. Each copy runs only while the
 * status is still 5, so the first failure skips every later copy. Progress and error messages are
 * gathered in a buffer and written as job output once, just before the status is returned.
 */
package oracle.sysman.emas.model.diagagent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class CopyJars implements CommandExecutor{
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.model.diagagent.CopyJars");
	/**
	 * Resource bundle name passed to DiagAgentUtil.getNLSString for every localized message this
	 * step writes.
	 */
	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";

	public static final String FORWARD_SLASH = "/";
	/**
	 * Instance field that is never cleared, so output from earlier calls on the same instance
	 * stays in it and is written again.
	 */
	private StringBuffer jobStepOutBuff = new StringBuffer();
	/**
	 * Copies wlfullclient.jar to the target host, plus cryptoj.jar and
	 * webserviceclient+ssl.jar for SSL, and wljmxclient.jar and wlcipher.jar
	 * for WebLogic 9.x and 10.0.x.
	 *
	 * @return int[] holding the step status and the failure type
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		// status stays 5 while no step has failed; 4 marks a failure
		int status 				= 5;


		// Directory holding the jars to copy; it is trimmed only when non-null and non-empty.
		String WlfullLocation 	= (String)commandParameters.get("wlfullclient_location");
		String targetName = (String)commandParameters.get("targetName");
		String targetType = (String)commandParameters.get("targetType");
		Target destTarget = new JobTarget(targetName, targetType);
		
		// Target-side directory that receives every copied jar.
		String destLocation = (String)commandParameters.get("temp_location");

		String wls_version =(String)commandParameters.get("wls_version");
		String isSsl = (String)commandParameters.get("isSsl");
		if((WlfullLocation != null) && (!"".equals(WlfullLocation)))
			WlfullLocation = WlfullLocation.trim();

		// Paths are always joined with a forward slash, whatever the operating system of either
		// host.
		String srcFile = WlfullLocation + FORWARD_SLASH + "wlfullclient.jar";
		String destFile = destLocation + FORWARD_SLASH + "wlfullclient.jar";

		EMCredentialReference credRef = null;
		
		try {

			// A failed lookup sets status 4, and since every transfer below is guarded by status
			// == 5, no file is copied.
			credRef = manager.getCredentialReference("defaultHostCred", destTarget);

		} catch (SQLException e) {
			status 				=  4;
            s_log.severe(e.getMessage(), e);
            jobStepOutBuff.append(e.getMessage());
		} catch (CredentialException e) {
			status 				=  4;
            s_log.severe(e.getMessage(), e);
            jobStepOutBuff.append(e.getMessage());
		}

		try {
			// putFile's result is checked against 0: zero counts as success and any other value as
			// a failure of that copy.
			int transferComplete = -1;
			if(status == 5){
				jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE1"));     	
				transferComplete = manager.putFile(destTarget, srcFile, destFile, credRef);
				if(transferComplete != 0){
					status 				=  4;
					jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE4", new Object[] {"wlfullclient.jar"}));
				}
				else
					jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE2", new Object[] {"wlfullclient.jar"}));
			}
			
			// The SSL jars are copied only when isSsl is exactly "true"; the comparison is
			// case-sensitive.
			if(isSsl.equals("true")){
				if(status == 5){
					srcFile = WlfullLocation + FORWARD_SLASH + "cryptoj.jar";
					destFile = destLocation + FORWARD_SLASH + "cryptoj.jar";
					transferComplete = -1;
					transferComplete = manager.putFile(destTarget, srcFile, destFile, credRef);
					if(transferComplete != 0){
						status 				=  4;
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE4", new Object[] {"cryptoj.jar"}) );
					}
					else
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE2", new Object[] {"cryptoj.jar"}) );
				}
				if(status == 5){
					srcFile = WlfullLocation + FORWARD_SLASH + "webserviceclientssl.jar";
					// The source and destination names differ: webserviceclientssl.jar is stored
					// on the target as webserviceclient+ssl.jar.
					destFile = destLocation + FORWARD_SLASH + "webserviceclient+ssl.jar";
					transferComplete = -1;
					transferComplete = manager.putFile(destTarget, srcFile, destFile, credRef);
					if(transferComplete != 0){
						status 				= 4;
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE4", new Object[] {"webserviceclient+ssl.jar"}) );
					}
					else{
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE2", new Object[] {"webserviceclient+ssl.jar"}));
					}
				}
			}

			// Matches by prefix, so "9.2" and "10.0.3" copy the two extra jars while "10.3.6" does
			// not.
			if(wls_version.startsWith("9.") || wls_version.startsWith("10.0.")){
				if(status == 5){
					srcFile = WlfullLocation + FORWARD_SLASH + "wljmxclient.jar";
					destFile = destLocation + FORWARD_SLASH + "wljmxclient.jar";
					transferComplete = -1;
					transferComplete = manager.putFile(destTarget, srcFile, destFile, credRef);
					if(transferComplete != 0) {
						status 				= 4;
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE4", new Object[] {"wljmxclient.jar"}) );
					}
					else
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE2", new Object[] {"wljmxclient.jar"}) );
				}
				if(status == 5){
					srcFile = WlfullLocation + FORWARD_SLASH + "wlcipher.jar";
					destFile = destLocation + FORWARD_SLASH + "wlcipher.jar";
					transferComplete = -1;
					transferComplete = manager.putFile(destTarget, srcFile, destFile, credRef);
					if(transferComplete != 0){
						status 				= 4;
						jobStepOutBuff.append( DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE4", new Object[] {"wlcipher.jar"}));
					}
					else
						jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE2", new Object[] {"wlcipher.jar"}));
				}
			}
		} catch (RemoteOperationException e) {
			// An exception thrown by putFile leaves the try block at once, so the remaining copies
			// are skipped as well as being marked failed.
			status 				=  4;
            s_log.severe(e.getMessage(), e);
            jobStepOutBuff.append(e.getMessage());
		} catch (CommException e) {
			status 				=  4;
            s_log.severe(e.getMessage(), e);
            jobStepOutBuff.append(e.getMessage());
		} catch (IOException e) {
			status 				=  4;
            s_log.severe(e.getMessage(), e);
            jobStepOutBuff.append(e.getMessage());
		}

		// The completion message is added only when every applicable copy succeeded.
		if(status == 5){
			jobStepOutBuff.append(DiagAgentUtil.getNLSString(RSC_BUNDLE, "COPYJARS_MESSAGE3") );
		}

		writeOutput(manager, jobStepOutBuff.toString());
		// The first element is 5 or 4; the second is always 0 here.
		return new int[] {status, 0};
	}

    /**
     * Writes the gathered job output; an SQLException is printed and logged but not rethrown, so
     * executeCommand still returns its status.
     */
    private void writeOutput(CommandManager manager, String outputString) {
    	try{
            manager.writeOutput(outputString);
    	}catch(SQLException sqlEx){
    		sqlEx.printStackTrace();
    		s_log.severe("Could not write job output",sqlEx);
    	}
    }
}
