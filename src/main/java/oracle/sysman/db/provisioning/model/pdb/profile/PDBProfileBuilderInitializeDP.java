/*
 * Builds a configuration for the procedure named "config_pdb_unplug_procedure" and fills it from
 * the running step's inputs. execute calls setConfigData, which copies each container database
 * target from the step's "cdbListForPDBUnplug" list into the new configuration, along with its
 * credentials and properties. It then sets scalar values such as the host credential name, dump
 * settings, database version, staging location and wallet values, and stores the configuration in
 * the execution variable "UNPLUG_PDB_CONFIG_DATA". The fields carry values from the target loop to
 * the later version lookup. setCreatePDPDPStringValue writes into m_PDBConfigData, so it works
 * only after that field has been assigned.
 */
package oracle.sysman.db.provisioning.model.pdb.profile;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Connection, inputs, logging and throwError come from the parent step class, since this class
 * calls them without defining them.
 */
public class PDBProfileBuilderInitializeDP extends PDBProfileBuilderAbstractComputeStep
{

	/**
	 * Set from the "dbhost_creds" entry; when several targets carry it, the last one iterated
	 * wins.
	 */
	EMCredentialReference		hostNamedCred					= null;

	/**
	 * Assigned at the start of setConfigData; every later value write goes into it.
	 */
	ConfigData m_PDBConfigData = null;

	/**
	 * Together with oraHomeLoc and hostNamedCred, holds the last target's values, which are used
	 * for the version lookup after the loop.
	 */
	String hostTargetName = null;

	String oraHomeLoc = null;

	/**
	 * Holds the PDB_NAME read from the last target iterated.
	 */
	private String pdbName = null;


	/**
	 * Function to set the config data and set the DP variables.
	 * @throws ProcedureException
	 */
	private void setConfigData() throws ProcedureException, Exception
	{

		try {


			// Takes the latest procedure with this name and creates a fresh configuration from it.
			// This must happen before the loop, which fills that configuration.
			Procedure proc = ProcedureManagerFactory.instance(getConn()).getMetadataManager().getLatestOOBProcByName("config_pdb_unplug_procedure");
			ProcedureConfiguration config = ProcedureManagerFactory.instance(getConn()).getConfigurationManager().createProcedureConfiguration(proc);
			m_PDBConfigData = config.getConfigData();

			// Both lists share one name: the first belongs to the new configuration and receives
			// targets, the second is the step's own input and supplies them.
			TargetList cdbTargetList = m_PDBConfigData.getTargetList("cdbListForPDBUnplug");
			TargetList unplugpdbCDBTargetList = getTargetList("cdbListForPDBUnplug");

			List<Target> targetList = unplugpdbCDBTargetList.getValues();

			// Each input target gets a matching target, by name and type, in the new list. With
			// two inputs there are two new targets, and the fields end up with the second one's
			// values.
			for (Target cdbTarget : targetList) {
				Target t = cdbTargetList.createTarget(cdbTarget.getName(), cdbTarget.getType());

				Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();

				// A credential is copied only when its usage key is present, so a target without
				// it gets no credential under that usage.
				if(credsMap.containsKey("dbhost_creds")){

					hostNamedCred = credsMap.get("dbhost_creds");
					addTargetCredential(t, "dbhost_creds", hostNamedCred);

				}

				if(credsMap.containsKey("target_database_creds")){

					EMCredentialReference ref = credsMap.get("target_database_creds");

					// The database credential is passed through ConfigUtil.populatePrefCredRef
					// with the target's name and type before it is added, unlike the host
					// credential, which is added as is.
					ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());

					t.addCredential("target_database_creds", ref);

				}

				String val = DbProvCommonUtil.getOracleHomeLocation(this.getConn(), cdbTarget.getName(), cdbTarget.getType());

				writeDebugMsgToJobLog("ORACLE_HOME_LOC:" + val + "\n");
				this.oraHomeLoc = val;
				this.writeTargetProperty(t, "ORACLE_HOME_LOC", val);

				// The host target name is read from a property of the input target, not looked up.
				val = getTargetPropertyValue(cdbTarget, "HOST_TARGET_NAME");
				this.writeTargetProperty(t, "HOST_TARGET_NAME", val);
				writeDebugMsgToJobLog("HOST_TARGET_NAME:" + val + "\n"); 
				this.hostTargetName = val;

				this.writeTargetProperty(t, "HOST_TARGET_TYPE", "host");
				writeDebugMsgToJobLog("HOST_TARGET_TYPE:host\n");

				val = getVariableValueAsString("PDB_NAME");
				// The PDB_NAME written to the new target is the input target's property value.
				val =  getTargetPropertyValue(cdbTarget, "PDB_NAME");
				this.writeTargetProperty(t, "PDB_NAME", val);
				writeDebugMsgToJobLog("PDB_NAME:" + val + "\n"); 

				this.pdbName = val;

			}


			// The database version is read from the host using the last target's host, credential
			// and home location, with the server's Perl path.
			String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
			String oraVersion = ConfigUtil.getOracleHomeVersion(this.hostTargetName, this.hostNamedCred,
					this.oraHomeLoc, omsPerlPath);

			// The host credential is cast to its by-name form to publish only its name.
			EMCredentialReferenceForCredName  hostNamedCred1  = (EMCredentialReferenceForCredName)hostNamedCred;
			setCreatePDPDPStringValue("NAME_FOR_NEW_HOST", hostNamedCred1.getCredName());
			writeDebugMsgToJobLog("NAME_FOR_NEW_HOST" + ":" + hostNamedCred1.getCredName() + "\n");

			// These two values are fixed for every run, whatever the inputs.
			setCreatePDPDPStringValue("UNPDB_IS_SWLIB", "N");
			writeDebugMsgToJobLog("UNPDB_IS_SWLIB" + ":" + "N" +"\n");

			setCreatePDPDPStringValue("UNPDB_DUMP_TYPE", "RMAN");
			writeDebugMsgToJobLog("UNPDB_DUMP_TYPE" + ":" + "RMAN" +"\n");

			// Dump file names are copied from the step's inputs under UNPDB_ prefixed names.
			String filename = getVariableValueAsString("DUMP_METADATA_FILE");
			setCreatePDPDPStringValue("UNPDB_DUMP_METADATA_FILE", filename);
			writeDebugMsgToJobLog("UNPDB_DUMP_METADATA_FILE" + ":" + filename +"\n");


			filename = getVariableValueAsString("DUMP_DATAFILE_BACKUP");
			setCreatePDPDPStringValue("UNPDB_DUMP_DATAFILE_BACKUP", filename);
			writeDebugMsgToJobLog("UNPDB_DUMP_DATAFILE_BACKUP" + ":" + filename +"\n");

			setCreatePDPDPStringValue("DATABASE_VERSION", oraVersion);
			writeDebugMsgToJobLog("DATABASE_VERSION" + ":" + oraVersion +"\n");

			// Three job flags set to fixed values for every run.
			setCreatePDPDPStringValue("JOB_NEED_CONFIG_OPS", "Y");

			setCreatePDPDPStringValue("IS_DELETE_TARGET", "N");

			setCreatePDPDPStringValue("JOB_NEED_PREREQ", "N");

			String tmpDir = getVariableValueAsString("SWLIB_TEMPORARY_STAGE_LOCATION");

			// A null or empty staging location becomes "/tmp", for example an empty input gives
			// "/tmp".
			if(DbProvCommonUtil.isNullOrEmpty(tmpDir)){
			  tmpDir = "/tmp";
			}
			
			setCreatePDPDPStringValue("SWLIB_TEMPORARY_STAGE_LOCATION", tmpDir);
			writeDebugMsgToJobLog("SWLIB_TEMPORARY_STAGE_LOCATION" + ":" + tmpDir);
						
			String val = getVariableValueAsString("UNPLUGPDB");
			writeDebugMsgToJobLog("\nUNPLUGPDB" + ":" + val + "\n");

			String swlibCompName = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_NAME");
			writeDebugMsgToJobLog("UNPLUG_PDB_SWLIB_COMPONENT_NAME" + ":" + swlibCompName + "\n");

			String swlibCompDesc = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_DESC");
			writeDebugMsgToJobLog("UNPLUG_PDB_SWLIB_COMPONENT_DESC" + ":" + swlibCompDesc + "\n");


			// Both wallet values are copied even when empty, while the location and file below
			// depend on them.
			String walletPassword = getVariableValueAsString("WALLET_PASSWORD");
			setCreatePDPDPStringValue("WALLET_PASSWORD", walletPassword);
			String walletTransportSecret = getVariableValueAsString("WALLET_TRANSPORT_SECRET");
			setCreatePDPDPStringValue("WALLET_TRANSPORT_SECRET", walletTransportSecret);

			// Wallet location and file are set only when a password or transport secret is given.
			// The location is the staging location set above, including the "/tmp" fallback.
			if(!DbProvCommonUtil.isNullOrEmpty(walletPassword) || !DbProvCommonUtil.isNullOrEmpty(walletTransportSecret)) {
				String walletLocation = tmpDir;
				String walletFile = getVariableValueAsString("UNPLUG_WALLET_FILE");
				setCreatePDPDPStringValue("WALLET_LOCATION", walletLocation);
				setCreatePDPDPStringValue("UNPLUG_WALLET_FILE", walletFile);
			}

			// Stores the configuration that all earlier writes went into under the execution
			// variable.
			Variable<ConfigData> configDataVar = this.getExecData().getVar("UNPLUG_PDB_CONFIG_DATA");
			configDataVar.setValue(m_PDBConfigData);

		} catch (PAFException e) {
			writeDebugMsgToJobLog("\n Exception while setting DP variable Unplug PDB Config data. \n " + e.getMessage());
			throwError("Exception while setting DP variable Unplug PDB Config data. " + e.getMessage()+ e + "\n");
		}

	}



	/**
	 * Function to set value to DP Variable throws LockedVariableException 
	 * @param varName
	 * @param varValue
	 * @throws LockedVariableException 
	 */
	private void setCreatePDPDPStringValue(final String varName, final String varValue) throws LockedVariableException
	{
		 // Always writes into m_PDBConfigData; the name comes before the value, the reverse of
		 // setStringToConfigData's parameters.
		 setStringValueToDPVariable(m_PDBConfigData, varName, varValue,false);
	}


	/**

	 * Function to set String value to config data 
	 **/    
	public void setStringToConfigData(final ConfigData configData,
			final String paramVariableValue, final String nameInDP)
	throws LockedVariableException {

		// The value and name parameters are swapped when passed, since the utility takes the name
		// first.
		DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, nameInDP, paramVariableValue, false);
	}


	/**
	 * Function to add target credentials
	 * @throws Exception  
	 */
	private void addTargetCredential(final Target t, final String credUsage, final EMCredentialReference credRef) throws Exception
	{

		t.addCredential(credUsage, credRef);

	}


	/**
	 * Precondition: the target must already have the named property and it must be a ScalarValue,
	 * or the cast or call fails.
	 */
	public static void writeTargetProperty(final Target t, final String propertyName, final String propertyValue) throws Exception
	{
		((ScalarValue) t.getProperty(propertyName)).setActualValue(propertyValue);
	}


	/**
	 * Runs setConfigData once. Any exception is logged and passed to throwError, and the return
	 * value is always null.
	 */
	public Object execute() throws ProcedureException
	{
		try {
			writeDebugMsgToJobLog("\n=============================Start of Pluggable Database ProfileBuilder InitializeDP=============\n");
			setConfigData();
		} catch (Exception e) {
			this.writeErrMsgToJobLog("Exception occured while setting config data for  pluggable database procedure" + e.getMessage() );
			throwError("Exception occured while setting config data for  pluggable database procedure. " + e.getMessage()+ e + "\n");
		}

		return null;
	}

}
