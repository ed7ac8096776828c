/*
 * Prepares the sync job by creating one host target per FPP server in the FPPServerList target
 * list. execute reads the optional FPP_SERVER_GUID variable and fetches server details for it into
 * the serverDetails field. It sets TIMEOUT_IN_MS when a timeout is configured, then calls
 * createTargetList. For each server, createTargetList checks the SSL settings and stores the
 * connection properties. It also lets validateAndUpdateFppRestUrl point the REST URL at the node
 * that srvctl reports, persisting the new URL when it changes.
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

public class FPPSyncInitializeDP extends ProvCommonComputeStep { 
	
	protected static final Logger logger  = Logger.getLogger(FPPSyncInitializeDP.class);

	/**
	 * Filled by execute before createTargetList reads it, so that order of calls is required.
	 */
	List<FPPServerDetails> serverDetails = new ArrayList<FPPServerDetails>();
	
	@Override
	public Object execute(Object[] args) throws ProcedureException {
		
		writeDebugMsgToJobLog("\nFPP Sync initialize step.\n");
		try {
			String FPPServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
			if(ProvCommonUtil.isNullOrEmpty(FPPServerGuid)) {
				writeDebugMsgToJobLog("Server target GUID is not passed, " +
						"Job will run for all the registered FPP servers.");
			} else {
				writeDebugMsgToJobLog("Fetching server details for server guid :" + FPPServerGuid);
				logger.info("FPP Server Guid passed:"+FPPServerGuid);								
			}
			
			// The GUID is passed through even when null or empty.
			serverDetails = FPPUtil.getFPPServerDetails(FPPServerGuid);
			String timeoutInMs = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getConnectTimeout(FPPServerGuid);
			// TIMEOUT_IN_MS is set only for a non-blank value; otherwise the variable is left
			// untouched.
			if(timeoutInMs != null && !timeoutInMs.trim().equals("")) {
				setVariableValue("TIMEOUT_IN_MS", timeoutInMs);
			}
			logger.info("FPP connect timeout in ms: "+timeoutInMs);
			createTargetList();
			
		} catch(SQLException e) {
			logger.severe("Error fetching FPP server details", e);
			throw new ProcedureException("Error fetching FPP server details");
		} catch (Exception e) {
			logger.severe("Error deriving and setting data for this operation", e);
			throw new ProcedureException("Error deriving and setting data for this operation. "+e.getMessage());
		}
		return null;
	}
	
	private void createTargetList() throws ProcedureException {
		TargetList fppServerList = getTargetList("FPPServerList");
		// An empty or null server list fails the step instead of yielding an empty target list.
		if(serverDetails == null || serverDetails.size() == 0) {
			writeDebugMsgToJobLog("No FPP server is registered with FM");
			throw new ProcedureException("No FPP server is registered with FM");
		}

		writeDebugMsgToJobLog("\n************* Creating target list for FPP servers ***************");
		// The loop variable shadows the serverDetails field inside the loop body.
		for(FPPServerDetails serverDetails : serverDetails) {
			writeDebugMsgToJobLog("\nCreating target for server " + serverDetails.getServerName());
			writeDebugMsgToJobLog("Agent Host:" + serverDetails.getHost());
			writeDebugMsgToJobLog("Agent Cred:" + serverDetails.getHostCred());
			
			String hostCred = serverDetails.getHostCred();
			String host = serverDetails.getHost();
			String targetGuid = serverDetails.getServerGuid();
			EMCredentialReference os_creds = null;
			try {
				os_creds = ConfigDataUtil.getCredentialReference(hostCred,host,"host",null);
				String sslTrustAll = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppProperty(targetGuid, "SSL_TRUST_ALL");				
				String sslCertificate = null;
				
				// A certificate is required only when trust-all is empty or "false" in any case.
				// Any other value, such as "TRUE", leaves sslCertificate null, and null is what
				// gets stored.
				if (ProvCommonUtil.isNullOrEmpty(sslTrustAll) || "FALSE".equalsIgnoreCase(sslTrustAll)) {					
					writeDebugMsgToJobLog("Setting SSL certificate value as SSL trust all is disabled");
					sslCertificate = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppCertificate(targetGuid);
					if (ProvCommonUtil.isNullOrEmpty(sslCertificate)) {
						// This ProcedureException is not matched by the catches below, so it
						// leaves the loop, skips any remaining servers, and is rewrapped by
						// execute.
						throw new ProcedureException("SSL certifcate is not synchronized for server. Synchronize the SSL certificate and try again.");
					}
				}
				
				// The value is stored unvalidated; being non-empty only triggers the log line.
				String syncBatchSize = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppProperty(targetGuid, "SYNC_BATCH_SIZE");	
				if(!ProvCommonUtil.isNullOrEmpty(syncBatchSize)) {
					writeDebugMsgToJobLog("Sync job batch size registered with server is " + syncBatchSize);
				}
				
				Target series = null;
				logger.info("Host:"+host+",SERVER_TARGET_GUID:"+targetGuid+",HOST_CRED:"+
				serverDetails.getHostCred()+",REST_CRED:"+serverDetails.getRestCred());
				series = fppServerList.createTarget(host,"host");
				String workDir = FPPUtil.getStageDirectory(host);

				setTargetPropertyForStringVal(series,"HOST",host);
				setTargetPropertyForStringVal(series,"SERVER_TARGET_GUID",targetGuid);				
				setTargetPropertyForStringVal(series,"HOST_CRED",serverDetails.getHostCred());				
				setTargetPropertyForStringVal(series,"REST_CRED",serverDetails.getRestCred());				
				setTargetPropertyForStringVal(series,"WORKING_DIRECTORY",workDir);
				setTargetPropertyForStringVal(series,"SSL_TRUST_ALL",sslTrustAll);				
				setTargetPropertyForStringVal(series,"SSL_CERTIFICATE",sslCertificate);				
				setTargetPropertyForStringVal(series,"SYNC_BATCH_SIZE",syncBatchSize);				
				setTargetPropertyForStringVal(series,"SERVER_CLUSTER_NAME",serverDetails.getServerName());								

				String updatedUrl = validateAndUpdateFppRestUrl(targetGuid, host, os_creds, serverDetails.getRestURI());
				
				String endPoint = updatedUrl + "/series";
				writeDebugMsgToJobLog("REST URI to get all series:" + endPoint);				
				setTargetPropertyForStringVal(series,"REST_URL",updatedUrl);				
				setTargetPropertyForStringVal(series,"REST_URL_GET_SERIES",endPoint);
				
				series.addCredential("defaultHostCred", os_creds);
			}catch (EMCredentialException | CredentialException e) {
				logger.severe("Error while creating target list due to credential", e);
				throw new ProcedureException("Error while creating target list due to credential. Error - "+e.getMessage());
			} catch (SQLException e) {
				logger.severe("Error while creating target list", e);
				throw new ProcedureException("Error while creating target list");
			} 
		}
		writeDebugMsgToJobLog("\n\nCreated target list for FPP servers");
	}

	private String validateAndUpdateFppRestUrl(String targetGuid, String host, EMCredentialReference os_creds, String restUri) throws ProcedureException {
		String gridHome = null;
		String fppServerStatus = null;
		try {
			gridHome = FPPUtil.getOracleHomeLocation(targetGuid, getConn());

			// Runs "srvctl status rhpserver" from the grid home through the Perl script built by
			// getScript.
			fppServerStatus = FPPUtil.runCommandOnHost(host, getScript(gridHome, "/bin/srvctl status rhpserver"), os_creds);
			int nodeIndex = fppServerStatus.indexOf("node");
			if(nodeIndex < 0) {
				writeDebugMsgToJobLog("\n\nFPP Server status does not name a node." +
						"Existing REST_URL property will be used.");
				return restUri;
			}
			// The node is the text after the first occurrence of "node " (five characters),
			// trimmed; "running on node n2" gives "n2".
			String node = fppServerStatus.substring(nodeIndex + 5).trim();
			writeDebugMsgToJobLog("FPP Server is running on node " + node);
			
			// The URL is left unchanged when it already contains the node name anywhere.
			if(restUri.contains(node)) {
				return restUri;
			}
			
			String updatedUrl = restUri.replace(
					restUri.substring(restUri.indexOf("//")+2, restUri.indexOf(".")),
					node);
			
			writeDebugMsgToJobLog("Updated REST endpoint is " + updatedUrl);
			// Persisted so later runs start from the updated URL.
			FPPUtil.upsertProperty(targetGuid, "REST_URL", updatedUrl, getConn());
			return updatedUrl;
			
		} catch (SQLException e) {
			logger.severe("Error while validating/updating the REST END POINT", e);
			writeDebugMsgToJobLog("\n\nCould not validate/update the REST endpoint for FPP server." +
					"Existing  REST_URL property will be used.");
			return restUri;
			
		} catch (Exception e) {
			logger.severe("Error while validating/updating the REST END POINT", e);
			writeDebugMsgToJobLog("\n\nCould not validate/update the REST endpoint for FPP server." +
					"Existing REST_URL property will be used.");
			return restUri;
		}
	}

	private String getScript(String oracleHomePath, String command) throws ProcedureException {
		// Builds a two-line Perl script; with home "/g" and the srvctl command, $command is
		// "/g/bin/srvctl status rhpserver", which system() then runs.
		StringBuffer script = new StringBuffer("my $command = \"" + oracleHomePath);
		script.append(command + "\";\n");
		script.append("system($command);\n");
		return script.toString();
	}
}
