package oracle.sysman.cfw.solarissparcadapter.model.func.common;

import oracle.sysman.cfw.solarissparcadapter.model.func.SolarisSparcAbstractComputeStep;
import oracle.sysman.cfw.solarissparcadapter.model.util.SolarisSparcUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * First step of the procedure; it sets the shared location variables and builds the host target
 * list that later steps take as their host argument.
 */
public class InitializeSolarisSparcDP extends SolarisSparcAbstractComputeStep {

	/*
	 ***************************************************************************************************************************************************************
	 * S E Q U E N C E   O F   E X E C U T I O N
	 ***************************************************************************************************************************************************************
	 *
	 * STEP 0. Fetch the adapter details
	 * STEP 1. Set all the required DP variable values
	 * STEP 2. Create the host target for job execution
	 * ***************************************************************************************************************************************************************
	 */
	@Override
	public Object execute() throws ProcedureException {

		//**** START STEP 0: Fetch the adapter details ****
		fetchSolarisSparcAdapterDetails();
		//**** END STEP 0 ****

		//**** START STEP 1: Create and Set the DP variables ****
		setDPVariables();
		//**** END STEP 1 ****

		//**** START STEP 2: Create the refrence target ****
		createRefHost(solarisSparcAdapterDetails.getHost());
		//**** END STEP 2 ****

		return null;
	}

	/**
	 * Creating Solaris SPARC stage location, 	and sets its value in the DP variable named "SOLARIS_SPARC_STAGE_LOCATION".
	 * Creating Solaris SPARC bootstrap location, and sets its value in the DP variable named "SOLARIS_SPARC_INPUT_LOC".
	 * Setting the REST API script location, and sets its value in the DP variable named "SOLARIS_SPARC_BIN_LOC".
	 * Creating Solaris SPARC output location, and sets its value in the DP variable named "SOLARIS_SPARC_RESULTXML_LOC".
	 * @throws ProcedureException
	 */
	private void setDPVariables() throws ProcedureException {
		// The order matters: the output and input paths are built from the stage location created
		// just above.
		try {
			// Creating Solaris SPARC stage location, and sets its value in the DP variable named "SOLARIS_SPARC_STAGE_LOCATION".
			String solarisSparcStageLocation = SolarisSparcUtil.getPath(solarisSparcAdapterDetails.getStageLocation(), Long.toHexString(System.nanoTime()));
			// The stage folder name is the hex value of System.nanoTime(), so each run gets its
			// own folder; for example, a nanoTime of 255 gives "ff".
			setVariableValueAsString("SOLARIS_SPARC_STAGE_LOCATION", solarisSparcStageLocation, true, false);
			
			// Creating Solaris SPARC output location, and sets its value in the DP variable named "SOLARIS_SPARC_RESULTXML_LOC".
			String resultXMLLocation = SolarisSparcUtil.getPath(solarisSparcStageLocation, "output");
			// DataCollectionPostProcessing reads its result XML files from this location.
			setVariableValueAsString("SOLARIS_SPARC_RESULTXML_LOC", resultXMLLocation, true, false);
			
			// Setting the REST API script location, and sets its value in the DP variable named "SOLARIS_SPARC_BIN_LOC".
			setVariableValueAsString("SOLARIS_SPARC_BIN_LOC", solarisSparcAdapterDetails.getHomeLocation(), true, false);
			
			// Creating Solaris SPARC bootstrap location, and sets its value in the DP variable named "SOLARIS_SPARC_INPUT_LOC".
			String bootstrapXMLLocation = SolarisSparcUtil.getPath(solarisSparcStageLocation, "input");
			// StageBootstrapXML writes bootstrap.xml and oc-pass.txt into this location.
			setVariableValueAsString("SOLARIS_SPARC_INPUT_LOC", bootstrapXMLLocation, true, false);
		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException("Error setting the DP variables. " + e.getMessage(), e);
		}
	}

	/**
	 * Creates the host target 
	 * @param hostName
	 * @throws ProcedureException
	 */
	private void createRefHost(final String hostName) throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** HOST TARGET LIST CREATION START ****");

		String targetListName = "solaris_sparc_hosts_target_list";

		TargetList tgtList = getTargetList(targetListName);

		// A target is added only when the list exists and is empty, so calling this again adds no
		// second host; a null list or null host name just logs the start and end markers.
		if (null != tgtList && tgtList.getValues().size() == 0) {
			if (null != hostName) {
				Target tgt = tgtList.createTarget();

				tgt.setName(hostName);
				writeDebugMsgToJobLog("\n* Target Name: "+hostName);
				tgt.setType("host");
				writeDebugMsgToJobLog("\n* Target Type: host");
				
				// The target is added to the list before its credential is set, so if the
				// credential lookup fails the list already holds a target with no credential.
				tgtList.add(tgt);
				
				try {
					// The key "defaultHostCred" must match the key that the later steps use to
					// read the credential.
					addEMCredRefToTarget(tgt, "defaultHostCred", EMSecurityContext.getCredentialService().getCredentialReference(solarisSparcAdapterDetails.getHostCredGuid()));
					writeDebugMsgToJobLog("\nAdded Named Credential for the Solaris SPRAC Server host: " + hostName + ".\n");
				} catch (CredentialException e) {
					writeToErrLogAndThrowException("\n" + e.getLocalizedMessage(), e);
				} catch (EMCredentialException e) {
					writeToErrLogAndThrowException("\n" + e.getLocalizedMessage(), e);
				}
			}
		}

		writeDebugMsgToJobLog("\n**** HOST TARGET LIST CREATION END ****\n");
	}
}
