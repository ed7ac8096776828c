/*
 * Builds the job's "FPPServerList" target list so that certificate work can run once per FPP
 * server host. execute reads an optional server GUID from the job variables, fetches the matching
 * server details into the serverDetails field, and then calls createTargetList. createTargetList
 * turns each entry into a host target that carries six string properties and a host credential.
 * execute must run first because createTargetList reads only the field it fills. An empty GUID is
 * passed to the lookup unchanged, and the job log records that all registered servers will be
 * processed.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class FPPCertificateInitializeDP extends ProvCommonComputeStep {
	protected static final Logger	logger			= Logger.getLogger(FPPCertificateInitializeDP.class);
	
	/**
	 * Replaced wholesale by each execute call, so entries never carry over from an earlier run of
	 * this step.
	 */
	List<FPPServerDetails>			serverDetails	= new ArrayList<FPPServerDetails>();
	
	@Override
    public Object execute(Object[] args)throws ProcedureException {
		writeDebugMsgToJobLog("\nFPP Certificate initialize step.\n");
		
		try {
			// Null and empty are treated alike here and only change the log message; the lookup
			// below gets the raw value either way.
			String fppServerGuid = getVariableValueAsString(FPPConstants.FPP_SERVER_GUID);
		    if(ProvCommonUtil.isNullOrEmpty(fppServerGuid)){
		        writeDebugMsgToJobLog("Server target GUID is not passed, certificate will be synchronized for all the registered FPP servers.");
		    }else{
		        writeDebugMsgToJobLog("Fetching server details for server guid :"+fppServerGuid);
		        logger.info("FPP Server Guid passed: " + fppServerGuid);
		    }
			// A SQLException from this lookup or from createTargetList is logged with its cause,
			// but the ProcedureException thrown carries only a fixed message.
			serverDetails = FPPUtil.getFPPServerDetailsForCertificate(fppServerGuid);
			
			createTargetList();
			
		} catch (SQLException e) {
			logger.severe("Error in fetching FPP server details", e);
			throw new ProcedureException("Error in fetching FPP server details");
		}
		
		return null;
	}
	
	/**
	 * Adds one host target per server to the existing "FPPServerList" list and fails the whole
	 * step on the first server that cannot be set up. Targets added before that failure stay in
	 * the list.
	 */
	private void createTargetList() throws ProcedureException {
		TargetList fppServerList = getTargetList("FPPServerList");
		
		// An empty list is a hard failure rather than a no-op, so the job stops instead of running
		// later steps with no targets.
		if (serverDetails == null || serverDetails.isEmpty()) {
			writeDebugMsgToJobLog("No FPP server is registered with Fleet Maintenance");
			throw new ProcedureException("No FPP server is registered with Fleet Maintenance");
		}
		
		writeDebugMsgToJobLog("\n************* Creating target list for FPP servers ***************");
		
		for (FPPServerDetails serverDetails : serverDetails) {
			String hostCred = serverDetails.getHostCred();
			String host = serverDetails.getHost();
			String targetGuid = serverDetails.getServerGuid();
			String oracleHome = serverDetails.getOracleHome();
			
			writeDebugMsgToJobLog("\nCreating target for server "+ serverDetails.getServerName());
			writeDebugMsgToJobLog("Agent Host: "+ host);
			writeDebugMsgToJobLog("Server target Guid: "+ targetGuid);
			writeDebugMsgToJobLog("Agent Cred: "+ hostCred);
			writeDebugMsgToJobLog("Grid Home: "+ oracleHome);
			
			EMCredentialReference os_creds = null;
			
			try {
				// This ProcedureException matches neither catch clause below, so it ends the loop
				// at once. Because the check comes before createTarget, no target is added for
				// this server.
				if (ProvCommonUtil.isNullOrEmpty(oracleHome)) {
					throw new ProcedureException("Cannot generate certificate as oracle grid home is not available");
				}
				
				// The credential is resolved before the target is created. A credential failure
				// therefore leaves no half-built target for this host.
				os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, FPPConstants.HOST_TARGET_TYPE, null);
				Target certificateTarget = fppServerList.createTarget(host, FPPConstants.HOST_TARGET_TYPE);
				logger.info("Host: " + host + ",SERVER_TARGET_GUID: " + targetGuid + ",HOST_CRED: " + hostCred + ",GRID_HOME: " + oracleHome);
				
				String workDir = FPPUtil.getStageDirectory(host);
				
				// This check runs after createTarget, so when it fails a target for this host is
				// already in the list but has none of the properties below.
				if (ProvCommonUtil.isNullOrEmpty(workDir)) {
					throw new ProcedureException("Cannot generate certificate as working directory is not available");
				}
				
				writeDebugMsgToJobLog("Working Directory: "+ workDir);
				
				// Example: GUID "A1" and nanoTime 5000 give "A1_5000.pem". nanoTime changes
				// between calls, so each run writes a different file name for the same server.
				String fileName = new StringBuilder(targetGuid)
									.append(FPPConstants.UNDERSCORE)
									.append(System.nanoTime())
									.append(FPPConstants.DOT)
									.append(FPPConstants.FILETYPE_PEM).toString();
				writeDebugMsgToJobLog("Certificate fileName: "+ fileName);
				
				// These six property keys are how downstream steps learn the host, GUID,
				// credential name, grid home, directory and file name for this target.
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.HOST, host);
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.SERVER_TARGET_GUID, targetGuid);
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.HOST_CRED, hostCred);
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.GRID_HOME, oracleHome);
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.WORKING_DIRECTORY, workDir);
				setTargetPropertyForStringVal(certificateTarget, FPPConstants.CERT_FILE_NAME, fileName);
				
				// The resolved credential is attached under the fixed name "defaultHostCred", so
				// any step that runs on this target must look it up by that name.
				certificateTarget.addCredential("defaultHostCred", os_creds);
				
			} catch (EMCredentialException | CredentialException e) {
				logger.severe("Error while creating target list due to credential", e);
				throw new ProcedureException("Error while creating target list due to credential. Error - "+ e.getMessage());
			} catch (SQLException e) {
				logger.severe("Error while creating target list", e);
				throw new ProcedureException("Error while creating target list");
			}
		}
		writeDebugMsgToJobLog("\n\nCreated target list for FPP servers");
		
	}
}
