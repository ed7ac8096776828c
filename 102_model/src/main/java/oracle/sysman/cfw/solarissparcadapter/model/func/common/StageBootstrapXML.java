package oracle.sysman.cfw.solarissparcadapter.model.func.common;

import oracle.sysman.cfw.solarissparcadapter.model.func.SolarisSparcAbstractComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Writes the bootstrap XML and the password file into the input location on the remote host.
 */
public class StageBootstrapXML extends SolarisSparcAbstractComputeStep {

	private String opsCenterStageLocation;
	private String opsCenterBootstrapLocation;
	private Target hostTagret;

	/*
	 ***************************************************************************************************************************************************************
	 * S E Q U E N C E   O F   E X E C U T I O N
	 ***************************************************************************************************************************************************************
	 *
	 * STEP 0. Fetch the adapter data
	 * STEP 1. Create the bootstrap XML and stage it, together with the password file, to the remote server
	 * ***************************************************************************************************************************************************************
	 */
	@Override
	public Object execute() throws ProcedureException {
		//**** START STEP 0: Fetch the adapter data ****
		fetchAdapterData();
		//**** END STEP 0 ****
		
		//**** STEP 1: Create the bootstrap XML and stage it to remote server ****
		stageFileOnRemoteHost(hostTagret.getName(), (EMCredentialReference) hostTagret.getCredentials().get("defaultHostCred"), opsCenterBootstrapLocation, "bootstrap.xml", getBootstrapXMLAsString());
		// The password is written as plain file content into the same input folder as
		// bootstrap.xml.
		stageFileOnRemoteHost(hostTagret.getName(), (EMCredentialReference) hostTagret.getCredentials().get("defaultHostCred"), opsCenterBootstrapLocation, "oc-pass.txt", solarisSparcAdapterDetails.getPassword());
		//**** END STEP 1 ****
		
		return null;
	}
	
	/**
	 * This method fetches all the required argument/variable values from the job context 
	 * Assigning them to java variables for further use.
	 * @throws ProcedureException
	 */
	private void fetchAdapterData() throws ProcedureException {
		fetchSolarisSparcAdapterDetails();
		
		Object[] args = getArguments();
		
		// As in the other steps, argument 0 must be the host Target.
		hostTagret = (Target) args[0];
		
		opsCenterStageLocation = getVariableValueAsString("SOLARIS_SPARC_STAGE_LOCATION");
		
		// Both locations come from variables set by InitializeSolarisSparcDP, so that step must
		// run first.
		opsCenterBootstrapLocation = getVariableValueAsString("SOLARIS_SPARC_INPUT_LOC");
	}
	
	/**
	 * This method prepares the bootstrap XML contents and returns it as a string
	 * @return the bootstrap XML contents
	 */
	private String getBootstrapXMLAsString() {
		StringBuilder bootstrapXML = new StringBuilder("<bootStrap version=\"1.0\" name=\"boot_strap\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"bootstrap.xsd\">\n");
		bootstrapXML.append(" <opsCenterDetails>\n");
		// The values are joined into the XML without escaping, so characters such as "<" or "&" in
		// them would produce XML that is not well formed.
		bootstrapXML.append("   <opsCenterURL>"+solarisSparcAdapterDetails.getURL()+"</opsCenterURL>\n   <opsCenterUser>"+solarisSparcAdapterDetails.getUsername()+"</opsCenterUser>\n   <opsCenterHome>"+solarisSparcAdapterDetails.getHomeLocation()+"</opsCenterHome>\n   <opsCenterStageLoc>"+opsCenterStageLocation+"</opsCenterStageLoc>\n");
		bootstrapXML.append(" </opsCenterDetails>\n");
		bootstrapXML.append("</bootStrap>");
		
		// The full XML is written to the job log, so the URL, user and paths it holds appear there
		// as well.
		writeDebugMsgToJobLog("Building bootstrap xml...\n"+"Bootstrap xml contents:\n"+bootstrapXML.toString()+"\n");
		
		return bootstrapXML.toString();
	}

}
