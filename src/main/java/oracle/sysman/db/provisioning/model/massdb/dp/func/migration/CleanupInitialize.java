/*
 * Builds the run settings for a database cleanup procedure from this step's inputs and the
 * target's own properties. execute reads the inputs into fields with fetchDPVariables, then
 * createHostTargetList resolves the host, Oracle home, SID, base, GUID, database kind, RAC nodes
 * and host credential GUIDs. Only after that are the cleanup procedure's configuration data filled
 * from those fields by setProcedureConfiguration and stored in DYNAMIC_DB_CLEANUP_CONFIG_DATA. The
 * instance fields are the only channel between these methods, so the call order matters. Any
 * failure ends the step as a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cleanup Initialize Step
 */
public class CleanupInitialize extends DbProvCommonComputeStep
{
	/**
	 * Shared across every instance of this step.
	 */
	protected final static Logger logger = Logger.getLogger(CleanupInitialize.class);
	private String dbTargetList = null;
	private String dbTargetNameList = null;
	private String dbTargetType = null;
	/**
	 * Host normal credential name; it is only a lookup key, and the GUID it resolves to is what
	 * reaches the configuration.
	 */
	private String normalCredsName = null;
	/**
	 * Root credential name, resolved like normalCredsName but in the privileged credential set.
	 */
	private String privilegeCredsName = null;
	/**
	 * Database credential name, copied by name into DB_CREDS_NAME without any GUID lookup.
	 */
	private String databaseCredsName = null;
	private String oracleHomeList = null;
	private String oracleHomeNameList = null;
	private String workDir = null;
	private String hostName = null;
	private String oracleHomeTargetDetails = null;
	private String maintPurpose = null;
	/**
	 * Stays null when no normal credential reference is found, and is then written as null into
	 * HOST_CREDS.
	 */
	private String normalCredsGuid = null;
	private String privilegeCredsGuid = null;
	/**
	 * Joins RAC node names into one value, so nodes "n1" and "n2" become "n1,n2".
	 */
	private static final String VAL_SEP = ",";
	/**
	 * Name of the procedure whose latest shipped configuration is filled in for the cleanup run.
	 */
	private String procName = "DB_CLEANUP_PROC";
	
	/**
	 * Read from the target's DBName property, not from an input variable.
	 */
	private String dbSID=null;
	/**
	 * Holds "dbTypeRAC" or "dbTypeSI", never the raw target type string.
	 */
	private String dbType=null;
	/**
	 * Filled only for rac_database targets, so it stays null for a single instance database.
	 */
	private String nodeList = null;
	private String dbOracleHome = null;
	private String oracleBase = null;
	private String targetGuid = null;
	private String requestType = null;
	

	/**
	 * ***********************************************************************************************
	 * NAME:         execute
	 * DESCRIPTION:  compute step to process the pojo and resolve the variables to instance data types
	 * @return
	 ***********************************************************************************************
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		try {
			writeDebugMsgToJobLog("CleanupDP Initialize Step \n");
			ExecutionData ed = getExecData();
			// Has to run first, because createHostTargetList reads dbTargetType and the credential
			// names that this call sets.
			fetchDPVariables();
			
			
			// This must run before setProcedureConfiguration, because it fills the host, SID,
			// home, base, GUID, type and node fields that the configuration copies.
			createHostTargetList(dbTargetList);
			
			// The configuration is loaded by procedure name, so it is the cleanup procedure's
			// settings that get filled, not this procedure's own.
			ProcedureConfiguration configuration = MigrateDBtoPDBUtil.getProfileProcedureConfiguration(procName);
			
			ConfigData innerData = setProcedureConfiguration(configuration);
			
			// The filled data reaches later steps only through this variable.
			Variable cVar = ed.getVar("DYNAMIC_DB_CLEANUP_CONFIG_DATA");
			// If the procedure has no DYNAMIC_DB_CLEANUP_CONFIG_DATA variable, the computed
			// configuration is dropped without an error.
			if ((null != cVar) && (null != innerData)) {
				cVar.setValue(innerData);
			}

			// The step has no return value; its result is the variable set above.
			return null;
		}
		catch (Exception e ) {
			writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables in CleanupInitialize" + e.getMessage());
			// The message is also sent to the logger, so the failure shows up outside the job log.
			logger.severe( " Error Setting the Computed Variables in CleanupInitialize.java " + e.getMessage());
			throw new ProcedureException("\n Error Setting the Computed Variables", e);
		}
	}

	/**
	 * ***********************************************************************************************
	 * NAME:         fetchDPVariables
	 * DESCRIPTION:  reads the procedure input variables into the instance fields
	 ***********************************************************************************************
	 */
	protected void fetchDPVariables() throws ProcedureException
	{

		// Despite the field name, "target_name" holds a single database target name; it becomes
		// the DBNAME in the configuration.
		this.dbTargetList = this.getVariableValueAsString("target_name");
		writeDebugMsgToJobLog("Database target name:" + this.dbTargetList + "\n");
		// Decides later between the RAC and single instance paths, and is also the type used for
		// every target lookup.
		this.dbTargetType = this.getVariableValueAsString("target_type");
		writeDebugMsgToJobLog("Database target type:" + this.dbTargetType + "\n");
		this.oracleHomeList = this.getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		writeDebugMsgToJobLog("Oracle Home list:" + this.oracleHomeList + "\n");
		this.oracleHomeNameList = this.getVariableValueAsString("ORACLE_HOME_TARGET_NAME_LIST");
		writeDebugMsgToJobLog("Oracle Home Name List:" + this.oracleHomeNameList + "\n");
		// The "normal_credential" input is used as the host normal credential name.
		this.normalCredsName = this.getVariableValueAsString("normal_credential");
		writeDebugMsgToJobLog("Oracle Home Normal Creds:" + this.normalCredsName + "\n");
		this.privilegeCredsName = this.getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");
		writeDebugMsgToJobLog("Oracle Home Privilege Creds:" + this.privilegeCredsName + "\n");
		this.databaseCredsName = this.getVariableValueAsString("DB_CREDS_NAME");
		writeDebugMsgToJobLog("Database creds:" + this.databaseCredsName + "\n");
		this.oracleHomeTargetDetails = this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
		writeDebugMsgToJobLog("Oracle Home Target Details:" + this.oracleHomeTargetDetails + "\n");
		// Passed on unchanged as OPERATION_TYPE in the cleanup configuration.
		this.requestType = this.getVariableValueAsString("OPERATION_TYPE");
		writeDebugMsgToJobLog("RequestType:" + this.requestType + "\n");
		
	}
	
	// Resolves the database's host, Oracle home, SID, base, GUID, RAC nodes and host credential GUIDs
    private void createHostTargetList(String dbName) throws ProcedureException{
    	writeDebugMsgToJobLog("\nCreate Host target list ========= Start");
    	// These hold the looked-up references only long enough to read their GUIDs.
    	EMCredentialReference m_hostCredRef = null;
    	EMCredentialReference m_hostPrivCredRef = null;
    	try{
    		
    		// Oracle home from TargetInstance
    		TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbName, dbTargetType);
    		
    		// If the target lookup returns null, this call throws a NullPointerException, which
    		// the outer catch turns into a ProcedureException.
    		dbOracleHome = tgt.getProperty("OracleHome");
    		writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + dbOracleHome);
    		
    		//Host Name from TargetManager
    		hostName = TargetManager.getInstance().getHostForTarget(dbName, dbTargetType).getName();
    		writeDebugMsgToJobLog("\n\n\t Host name : "+hostName);
    		
    		//SID from TargetInstance
    		dbSID = tgt.getProperty("DBName");
    		writeDebugMsgToJobLog("\n\nSID is  : "+dbSID);
    		
    		// Oracle base from TargetInstance
    		oracleBase =tgt.getProperty("AdrBase");
    		writeDebugMsgToJobLog("\n\noracle base is : " +oracleBase);
    		
    		// The GUID is fetched by name and type, separately from the TargetInstance above.
    		targetGuid = DbProvCommonUtil.getTargetGuid(dbName, dbTargetType);
    		
    		// This is to decide if the RAC or SI
    		if(this.dbTargetType.equalsIgnoreCase("rac_database") ){
        		// For RAC, the node list comes from the cluster that the host belongs to, found
        		// from the host name resolved above.
        		dbType="dbTypeRAC";
    			String clusterName = DbProvCommonUtil.getClusterNameFromHost(hostName);
    			// If dbTargetType is null, the equalsIgnoreCase call before this branch throws and
    			// fails the step through the outer catch.
    			nodeList = DbProvCommonUtil.implodeList(DbProvisioningUtil.getNodeList(clusterName), VAL_SEP);
    		} else {
    			// A type that is not rac_database, in any letter case, takes this branch, and
    			// nodeList is not set.
    			dbType="dbTypeSI";
    		}
    		
    		//Host credential GUIDs
    		
    		try {

				// Looked up in the "HostCredsNormal" set for host hostName with target type
				// "host"; a null reference leaves normalCredsGuid unset and is not an error.
				m_hostCredRef = DbProvCommonUtil.getCredentialReference(this.normalCredsName, hostName, "host", "HostCredsNormal");
				if(m_hostCredRef != null){
					normalCredsGuid = m_hostCredRef.getReferenceGuid();

				}

				// The privileged reference is looked up by the root credential name, under the
				// "HostCredsPriv" set.
				m_hostPrivCredRef = DbProvCommonUtil.getCredentialReference(this.privilegeCredsName, hostName, "host", "HostCredsPriv");
				if(m_hostPrivCredRef !=null){

					// As with the normal credential, a missing privileged reference is not an
					// error.
					privilegeCredsGuid = m_hostPrivCredRef.getReferenceGuid();
				}

			} catch (EMCredentialException e) {
				writeDebugMsgToJobLog("Exception occurred while fetching credentials. ");
				throw new ProcedureException("Error fetching host credentials", e);
			}

    		// Logs every resolved value in one line before the method returns, which helps trace
    		// which lookup gave an empty result.
    		writeDebugMsgToJobLog("Adding to database target list : dbSID=" + this.dbSID + " hostName="
    				+ this.hostName + " dbOracleHome=" + this.dbOracleHome + " normalCredsGuid="
    				+ this.normalCredsGuid + " priviledgeCredsGuid=" + this.privilegeCredsGuid + " nodeList=" + this.nodeList);
    	} catch(Exception ex){
    		writeDebugMsgToJobLog("\n\n Unable to process the deletion of the database target due to the exception :"
    				+ ex.getMessage() + "\n");
    		// Every failure in this method, credential errors included, surfaces with this
    		// message.
    		throw new ProcedureException("Error deleting the Db Target", ex);
        }
    	writeDebugMsgToJobLog("\nCreate Host target list ========= END");
    }
    
    /**
     * Adds a host target carrying the database properties to DB_TARGET_LIST and logs each
     * property. FORCE_CLEANUP is always "NO".
     */
    private void addtarget(String dbSID, String hostName,
    		String hostCredGuid, String rootCredGuid,
    		String dbTargetType, String dbOracleHome, String dbName, String oracleBase,
    		String targetGuid, String nodeList)
    {
    	TargetList tgtList = getTargetList("DB_TARGET_LIST");
    	Target tgt=tgtList.createTarget(hostName,"host");
    	setTargetPropertyForStringVal(tgt,"DB_SID",dbSID);
    	setTargetPropertyForStringVal(tgt,"HOST_CREDS",hostCredGuid);
    	setTargetPropertyForStringVal(tgt,"ROOT_CREDS", rootCredGuid);
    	setTargetPropertyForStringVal(tgt,"DATABASE_TYPE",dbTargetType);
    	setTargetPropertyForStringVal(tgt,"DB_ORACLE_HOME_LOC",dbOracleHome);
    	setTargetPropertyForStringVal(tgt,"DBNAME",dbName);
    	setTargetPropertyForStringVal(tgt,"ORACLE_BASE",oracleBase);
    	setTargetPropertyForStringVal(tgt,"TARGET_GUID",targetGuid);
    	setTargetPropertyForStringVal(tgt,"FORCE_CLEANUP","NO");
    	setTargetPropertyForStringVal(tgt,"RAC_NODE_LIST",nodeList);
    	Set<String> targetProperties=tgt.getPropertyNames();
    	for (String property : targetProperties) {
			writeDebugMsgToJobLog("\nProperty = " + property + ", Value = " + getStringTargetProperty(tgt, property));
		}
    	
    }
    
    /**
     * Copies the resolved fields into the procedure's configuration data and returns it. Each
     * value is read back and logged, which confirms what was stored.
     */
    private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) throws Exception
    {
    	// Each set below writes into this object, which is then returned.
    	ConfigData data = configuration.getConfigData();

		try {
		     writeDebugMsgToJobLog("\n\n**** Database Cleanup Config data Creation Start ****** ");
		     // Each value is set and then read back from data for the log, so the log shows what
		     // was stored rather than the field.
		     setStringValueToDPVariable(data, "DB_SID", this.dbSID, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DB_SID:" + getVariableValueAsString(data, "DB_SID"));
			 
			 setStringValueToDPVariable(data, "HOST_NAME", this.hostName, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("HOST_NAME:" + getVariableValueAsString(data, "HOST_NAME"));
			 
			 setStringValueToDPVariable(data, "HOST_CREDS", this.normalCredsGuid, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("HOST_CREDS:" + getVariableValueAsString(data, "HOST_CREDS"));
			 
			 setStringValueToDPVariable(data, "ROOT_CREDS", this.privilegeCredsGuid, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("ROOT_CREDS:" + getVariableValueAsString(data, "ROOT_CREDS"));
			 
			 // Takes the derived dbType, so a rac_database target is written as "dbTypeRAC".
			 setStringValueToDPVariable(data, "DATABASE_TYPE", this.dbType, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DATABASE_TYPE:" + getVariableValueAsString(data, "DATABASE_TYPE"));

			 setStringValueToDPVariable(data, "DB_ORACLE_HOME_LOC", this.dbOracleHome, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DB_ORACLE_HOME_LOC:"
					 + getVariableValueAsString(data, "DB_ORACLE_HOME_LOC"));
			 // DBNAME takes the target name input, not the SID that was read from the target
			 // properties.
			 setStringValueToDPVariable(data, "DBNAME", this.dbTargetList, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DBNAME:" + getVariableValueAsString(data, "DBNAME"));
			 // FORCE_CLEANUP and REFRESH_DATABASE are always written as "NO" by this step.
			 setStringValueToDPVariable(data, "FORCE_CLEANUP", "NO", false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("FORCE_CLEANUP:" + getVariableValueAsString(data, "FORCE_CLEANUP"));
			 
			 // For a single instance database this writes null, because nodeList was never set.
			 setStringValueToDPVariable(data, "RAC_NODE_LIST", this.nodeList, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("RAC_NODE_LIST:" + getVariableValueAsString(data, "RAC_NODE_LIST"));
			 
			 setStringValueToDPVariable(data, "ORACLE_BASE", this.oracleBase, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("ORACLE_BASE:" + getVariableValueAsString(data, "ORACLE_BASE"));
			 
			 // The field targetGuid is written under the key DB_TARGET_GUID, not TARGET_GUID.
			 setStringValueToDPVariable(data, "DB_TARGET_GUID", this.targetGuid, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DB_TARGET_GUID:" + getVariableValueAsString(data, "DB_TARGET_GUID"));
			 
			 setStringValueToDPVariable(data, "REFRESH_DATABASE", "NO", false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("REFRESH_DATABASE:" + getVariableValueAsString(data, "REFRESH_DATABASE"));
			 
			 // Unlike the host credentials, the database credential is passed by name, not as a
			 // GUID.
			 setStringValueToDPVariable(data, "DB_CREDS_NAME", this.databaseCredsName, false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("DB_CREDS_NAME:" + getVariableValueAsString(data, "DB_CREDS_NAME"));
			 
			 // Copies the OPERATION_TYPE input through unchanged.
			 setStringValueToDPVariable(data, "OPERATION_TYPE",this.requestType , false);
			 writeDebugMsgToJobLog("\n\t");
			 writeDebugMsgToJobLog("OPERATION_TYPE:" + getVariableValueAsString(data, "OPERATION_TYPE"));
			 
		}
		catch (LockedVariableException e) {
			// Only LockedVariableException is wrapped here; any other exception reaches execute
			// unchanged.
			throw new Exception( "Error in creating config properties of Cleanup DP Software.  Check OMS logs for more details.", e);
 	    }
		// Returns the same data object that the calls above filled.
		return data;
    }
}
