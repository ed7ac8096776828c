package oracle.sysman.cfw.solarissparcadapter.model.func.collection;

import java.io.InputStream;
import java.sql.SQLException;

import oracle.sysman.cfw.solarissparcadapter.model.func.SolarisSparcAbstractComputeStep;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeServerTemplatesResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVnetsResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVolumesResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVserverTypesResult;
import oracle.sysman.cfw.solarissparcadapter.model.util.SolarisSparcUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Job step that reads the result XML files written under the result location on the remote host
 * and saves each one into the repository for this adapter instance.
 */
public class DataCollectionPostProcessing extends SolarisSparcAbstractComputeStep {

	private Target hostTagret;
	private String solarisSparcResultXMLLocation;

	/*
	 ***************************************************************************************************************************************************************
	 * S E Q U E N C E   O F   E X E C U T I O N
	 ***************************************************************************************************************************************************************
	 *
	 * STEP 0. Get the host target from the arguments and the result XML location from the DP variable
	 * STEP 1. Parse the XML files from the remote host and save the data of each result object into the repository tables
	 * ***************************************************************************************************************************************************************
	 */
	@Override
	public Object execute() throws ProcedureException {
		
		//**** START STEP 0: Get all the required parameters from the argument list and DP variables ****
		Object[] args = getArguments();
		
		// The first argument must be the host Target; a missing argument or another type fails
		// here with a runtime exception before anything is read.
		hostTagret = (Target) args[0];
		
		// This variable is set by InitializeSolarisSparcDP as "<stage location>/output", so that
		// step must run first in the same procedure.
		solarisSparcResultXMLLocation = getVariableValueAsString("SOLARIS_SPARC_RESULTXML_LOC");
		//**** END STEP 0 ****
		
		//**** STEP 1: Parse the XML files and start inserting data into the repository tables ****
		saveVNetworksata();
		// Each save runs on its own, so if a later file fails, the data already saved by the
		// earlier calls stays in the repository.
		saveVServerTemplatesData();
		saveVServerTypesData();
		saveVolumnsData();

		//**** END STEP 1 ****
		
		return null;
	}
	
	/**
	 * Saves the vserver_templates.xml data into the repository tables
	 * @throws ProcedureException
	 */
	private void saveVServerTemplatesData() throws ProcedureException {
		// For example, a result location of ".../1a2b3c/output" gives
		// ".../1a2b3c/output/vserver_templates.xml".
		String accountsXMLPath = SolarisSparcUtil.getPath(solarisSparcResultXMLLocation,
				"vserver_templates.xml");
		// The cast assumes the parser returns this result type for this file; any other type
		// raises ClassCastException instead of a ProcedureException.
		DescribeServerTemplatesResult serverTemplatesResult = (DescribeServerTemplatesResult) parseXMLAndGetResult(getRemoteFileInputStream(accountsXMLPath));

		writeDebugMsgToJobLog("Saving server templates data...\n");

		// SQLException and CfwException are both logged and rethrown through
		// writeToErrLogAndThrowException, so the step fails with the cause attached.
		try {
			SolarisSparcUtil.saveServerTemplates(getAdapterInstanceId(), serverTemplatesResult);

			writeDebugMsgToJobLog("Data saved successfully...\n");
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occurred while saving server templates data. " + e.getLocalizedMessage() + "\n", e);
		} catch (CfwException e) {
			writeToErrLogAndThrowException("Error occurred while saving server templates data. " + e.getLocalizedMessage() + "\n", e);
		}

	}
	
	/**
	 * Saves the vnets.xml data into the repository tables
	 * @throws ProcedureException
	 */
	private void saveVNetworksata() throws ProcedureException {
		String accountsXMLPath = SolarisSparcUtil.getPath(solarisSparcResultXMLLocation,
				"vnets.xml");
		// Networks are saved first, so later saves run only after this file has been parsed and
		// stored.
		DescribeVnetsResult vnetwroksResult = (DescribeVnetsResult) parseXMLAndGetResult(getRemoteFileInputStream(accountsXMLPath));

		writeDebugMsgToJobLog("Saving Virtual networks data...\n");

		try {
			SolarisSparcUtil.saveNetworks(getAdapterInstanceId(), vnetwroksResult);

			writeDebugMsgToJobLog("Data saved successfully...\n");
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occurred while saving networks data. " + e.getLocalizedMessage() + "\n", e);
		} catch (CfwException e) {
			writeToErrLogAndThrowException("Error occurred while saving networks data. " + e.getLocalizedMessage() + "\n", e);
		}

	}
	
	/**
	 * Saves the vols.xml data into the repository tables
	 * @throws ProcedureException
	 */
	private void saveVolumnsData() throws ProcedureException {
		// Uses the same read, parse and save pattern as the other methods, but for vols.xml.
		String accountsXMLPath = SolarisSparcUtil.getPath(solarisSparcResultXMLLocation,
				"vols.xml");
		DescribeVolumesResult volumnsResult = (DescribeVolumesResult) parseXMLAndGetResult(getRemoteFileInputStream(accountsXMLPath));

		writeDebugMsgToJobLog("Saving storage data...\n");

		try {
			SolarisSparcUtil.saveStorage(getAdapterInstanceId(), volumnsResult);

			writeDebugMsgToJobLog("Data saved successfully...\n");
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occurred while saving storage data. " + e.getLocalizedMessage() + "\n", e);
		} catch (CfwException e) {
			writeToErrLogAndThrowException("Error occurred while saving storage data. " + e.getLocalizedMessage() + "\n", e);
		}

	}
	
	/**
	 * Saves the vserver_types.xml data into the repository table
	 * @throws ProcedureException
	 */
	private void saveVServerTypesData() throws ProcedureException {
		String accountsXMLPath = SolarisSparcUtil.getPath(solarisSparcResultXMLLocation,
				"vserver_types.xml");
		// The cast must match the type the parser returns for vserver_types.xml.
		DescribeVserverTypesResult vserverTypesResult = (DescribeVserverTypesResult) parseXMLAndGetResult(getRemoteFileInputStream(accountsXMLPath));

		writeDebugMsgToJobLog("Saving server types data...\n");

		try {
			SolarisSparcUtil.saveServerTypes(getAdapterInstanceId(), vserverTypesResult);

			writeDebugMsgToJobLog("Data saved successfully...\n");
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occurred while saving server types data. " + e.getLocalizedMessage() + "\n", e);
		} catch (CfwException e) {
			writeToErrLogAndThrowException("Error occurred while saving server types data. " + e.getLocalizedMessage() + "\n", e);
		}
	}

	/**
	 * This is a helper method to get Remote File Input Stream associated with file located on remote host
	 * @param remotePath
	 * @return the input stream of the remote file
	 * @throws ProcedureException
	 */
	private InputStream getRemoteFileInputStream(final String remotePath) throws ProcedureException {
		// Reads the file from the step's host using the "defaultHostCred" credential that
		// InitializeSolarisSparcDP attached to the target.
		return getRemoteFileInputStream(hostTagret.getName(),
				(EMCredentialReference) hostTagret.getCredentials().get("defaultHostCred"), remotePath);
	}
}
