/*
 * Checks that the destination pluggable database of a clone, relocation or creation procedure is
 * not open in restricted mode, and fails the step if it is. initialize reads the PDB name, CDB
 * target name and type, and credentials from procedure-specific job variables or target
 * properties. execute then validates them, opens a CDB connection and asks PDBConfigUtil about the
 * PDB's mode. On restricted mode it prints the PDB's plug-in violations to the job log and throws.
 * The connection is closed in a finally block on every path that opened it.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBViolationInfo;

/**
 * This step verifies whether the PDB is in restricted mode.
 */
public class PdbStatusChecker extends DbProvCommonComputeStep {
	private static final Logger logger = Logger.getLogger(PdbStatusChecker.class);
	
	/**
	 * These four procedure names are the only ones initialize accepts; any other procedure fails
	 * the step with "Unsupported procedure".
	 */
	private static final String PROC_PDB_CLONE = "pdb_clone_procedure";
	private static final String PROC_DB_PDB_CLONE = "noncdb_pdb_clone";
	private static final String PROC_PDB_RELOCATION = "pdb_relocate_procedure";
	private static final String PROC_PDB_CREATE = "config_pdb_create_procedure";
	
	/**
	 * These fields start null and are filled only by initialize, so execute must call it before
	 * reading them; cdbCred is what the CDB connection is opened with.
	 */
	private String pdbName = null;
	private String cdbTargetName = null;
	private String cdbTargetType = null;
	private String cdbCredName = null;
	
	private EMCredential cdbCred = null;
	
    /**
     * Returns null when the PDB is not restricted; every failure, including a restricted PDB, is
     * reported by throwing ProcedureException.
     */
    @Override
    public Object execute() throws ProcedureException {
    	
    	writeDebugMsgToJobLogWithNewLine("\n\t===========   Checking pluggable database mode   ===========\n");
    	
    	// An unsupported procedure name throws here, before any validation; for the create
    	// procedure with no CDB list the fields stay null and the first check below fails.
    	initialize();
    	
    	if(DbProvCommonUtil.isNullOrEmpty(this.pdbName)) {
    		String errMsg = "PDB name not provided.";
    		
    		writeErrMsgToJobLog(errMsg);
    		throw new ProcedureException(errMsg);
    	}
    	writeDebugMsgToJobLogWithNewLine("PDB Name: "+this.pdbName);
    	
    	
    	if(DbProvCommonUtil.isNullOrEmpty(this.cdbTargetName)) {
    		String errMsg = "CDB target name not provided.";
    		
    		writeErrMsgToJobLog(errMsg);
    		throw new ProcedureException(errMsg);
    	}
    	writeDebugMsgToJobLogWithNewLine("CDB Target Name: "+this.cdbTargetName);
    	
    	
    	if(DbProvCommonUtil.isNullOrEmpty(this.cdbTargetType)) {
    		String errMsg = "CDB target type not provided.";
    		
    		writeErrMsgToJobLog(errMsg);
    		throw new ProcedureException(errMsg);
    	}
    	writeDebugMsgToJobLogWithNewLine("CDB Target Type: "+this.cdbTargetType);
    	
    	// The credential name is only logged, not required, because the create procedure may take
    	// the credential from the target's properties instead.
    	if(!DbProvCommonUtil.isNullOrEmpty(this.cdbCredName)) {
    		writeDebugMsgToJobLogWithNewLine("CDB Credential Name: "+this.cdbCredName);
    	}
    	
    	writeDebugMsgToJobLog("\n");
    	
    	Connection cdbConn = null;
    	boolean pdbRestrictedMode = false;
    	
    	// The connection is opened outside the try/finally, so a connect failure throws before
    	// there is anything to close.
    	try {
    		cdbConn =  DBConnectionUtil.getConnection(this.cdbTargetName, this.cdbTargetType, this.cdbCred);
    	} catch (SQLException | InvalidArgumentException e) {
    		String errorMsg = "Unable to connect to the CDB '" + this.cdbTargetName + "': "+e.getLocalizedMessage();
    		
    		logger.severe(errorMsg, e);
    		writeErrMsgToJobLog(errorMsg);
    		throw new ProcedureException(errorMsg);
    	}
    	
    	// The outer try exists only so the finally below closes the connection after a normal
    	// return and after every exception thrown in the check, including the restricted-mode one.
    	try {
    	try {

    		pdbRestrictedMode = PDBConfigUtil.isPdbInRestrictedMode(cdbConn, this.pdbName);
    		
    	} catch (SQLException e) {
    		
    		String errorMsg = "Error while checking if the PDB '" + this.pdbName + "' is in restricted mode: "+e.getLocalizedMessage();
    		
    		logger.severe(errorMsg);
    		writeErrMsgToJobLog(errorMsg);
    		throw new ProcedureException(errorMsg);			
    	}

    	// Violations are printed before the throw; if printing itself fails, its
    	// ProcedureException is thrown instead of this one.
    	if (pdbRestrictedMode) {
    		String errorMsg = "The PDB '" + this.pdbName
    				+ "' is in restricted mode. ";

    		writeErrMsgToJobLog(errorMsg);
    		logger.severe(errorMsg);

    		String infoMsg = "Review the PDB_PLUG_IN_VIOLATIONS which are printed below.";
    		
    		writeDebugMsgToJobLog(infoMsg);
    		writeDebugMsgToJobLog("\n");
    		
    		printPdbPlugInViolations(cdbConn);

    		throw new ProcedureException(errorMsg);
    	}
    	
    	String infoMsg = "The PDB '" + this.pdbName
				+ "' is not in restricted mode.";
    	
		logger.info(infoMsg);
		writeDebugMsgToJobLogWithNewLine(infoMsg);
    		
        return null;
    	} finally {
    		try {
    			// A close failure is only logged at info level, so it never turns a passed check
    			// into a failed step.
    			cdbConn.close();
    		} catch (SQLException e) {
    			logger.info("Unable to close the connection to the CDB '" + this.cdbTargetName + "': " + e.getLocalizedMessage(), e);
    		}
    	}
    }

	/**
	 * Method to query the pdb_plugin_violations table and print the errors.
	 * 
	 * @param cdbConn
	 * @throws ProcedureException
	 */
	private void printPdbPlugInViolations(Connection cdbConn)
			throws ProcedureException {
		
		// Catches every Exception, including runtime ones, and rethrows it as a ProcedureException
		// carrying the PDB name.
		try {

			List<PDBViolationInfo> violations = PDBConfigUtil
					.getPDBViolations(cdbConn, this.pdbName);

			// A null or empty list prints nothing, not even the header.
			if (violations != null && violations.size() > 0) {

				writeDebugMsgToJobLog("\n-------------------------------------------------------------------------------------------------");
				writeDebugMsgToJobLog("\nCause\t\tType\t\tStatus\t\tMessage");
				writeDebugMsgToJobLog("\n-------------------------------------------------------------------------------------------------");

				for (PDBViolationInfo v : violations) {
					String cause = v.getCause();
					String type = v.getType();
					String message = v.getMessage();
					String status = v.getStatus();

					// Each row is tab-separated in the header's order (cause, type, status,
					// message), even though the getters are called in a different order above.
					writeDebugMsgToJobLog("\n" + cause + "\t" + type + "\t"
							+ status + "\t" + message);
				}

			}
		} catch (Exception e) {
			String errorMsg = "Error while printing the violations for PDB '" + this.pdbName + "': "+e.getLocalizedMessage();
			
			logger.severe(errorMsg, e);
			
			// The job log gets only the raw exception message, while the logger gets the message
			// prefixed with the PDB name.
			writeErrMsgToJobLog(e.getLocalizedMessage());
			
			throw new ProcedureException(errorMsg);
		}
	}
	
	/**
	 * Maps the current procedure name to where its inputs live. pdb_clone_procedure reads
	 * DEST_CDB_TARGET/DEST_CDB_TYPE/DEST_CDB_CREDS, while the non-CDB clone and relocation read
	 * DEST_CDB_TARGET_NAME/DEST_CDB_TARGET_TYPE/DEST_CDB_CRED. These three cases then resolve the
	 * named credential. PDB creation takes its inputs from the exec data's target list.
	 */
	private void initialize() throws ProcedureException {
		
		switch (getCurrentProcedure().getName()) {
		case PROC_PDB_CLONE:
			this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
			this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET");
			this.cdbTargetType = getVariableValueAsString("DEST_CDB_TYPE");
			this.cdbCredName = getVariableValueAsString("DEST_CDB_CREDS");
			
			setCredentials();
			
			break;
		case PROC_DB_PDB_CLONE:
			this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
			this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
			this.cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
			this.cdbCredName = getVariableValueAsString("DEST_CDB_CRED");
			
			setCredentials();
			
			break;
		case PROC_PDB_RELOCATION:
			this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
			this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
			this.cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
			this.cdbCredName = getVariableValueAsString("DEST_CDB_CRED");
			
			setCredentials();
			
			break;
		case PROC_PDB_CREATE:
			
			
			TargetList cdbTargetsForPDBCreation = getExecData().getTargetList("cdbListForPDBCreation");
			
			//Nothing to read if no CDB list was passed
			//If PDB creation procedure, cdbTargetsForPDBCreation will be available
			if(cdbTargetsForPDBCreation == null) {
				break;
			}
			
			//We will get only 1 CDB as we are creating only one PDB.
			Target cdbTarget = (Target) cdbTargetsForPDBCreation.getValues().get(0);
			
			//Get pdb name
			List<String> pdbNames = getListTargetProperty(cdbTarget, "PDB_NAME");
			// If the target has no PDB_NAME property, pdbName stays null and execute fails with
			// "PDB name not provided."
			if(pdbNames != null && pdbNames.size() > 0) {
				this.pdbName = pdbNames.get(0);
			}
			
			//Get CDB name and CDB type
			this.cdbTargetName = cdbTarget.getName();
			this.cdbTargetType = cdbTarget.getType();
			
			//Get Creds from Target's property
			EMCredentialReference cdbCredRef = (EMCredentialReference)cdbTarget.getCredentials().get("target_database_creds");
			
			try {
				// A credential lookup failure here is logged only at info level and leaves cdbCred
				// null, which sends control to the job-variable fallback below.
				this.cdbCred = (cdbCredRef != null) ? cdbCredRef.getCredential() : null;
			} catch (EMCredentialException e) {
				String errMsg = "Unable to get CDB credentials: "+e.getLocalizedMessage();
				
				logger.info(errMsg, e);
			}
			
			if(this.cdbCred == null) {	//If creds did not come from the target properties, get it from user params
				// Unlike the other cases, this overload reads DEST_CDB_CREDS with the exec data
				// passed in explicitly.
				this.cdbCredName = getVariableValueAsString("DEST_CDB_CREDS", this.getExecData());
				
				setCredentials();
			}
			
			
			break;
		default:
			logger.severe("Unsupported procedure: "
					+ getCurrentProcedure().getName());
			throw new ProcedureException(
					"Unsupported procedure: "
							+ getCurrentProcedure().getName());
		}
		
	}

	/**
	 * Resolves cdbCredName for the current CDB target and type against the "DBCredsSYSDBA"
	 * credential set. Unlike the target-property path in initialize, any failure here is fatal and
	 * is rethrown as ProcedureException.
	 */
	private void setCredentials() throws ProcedureException {
		try {
			EMCredentialReference cdbCredRef = DbProvCommonUtil.getCredentialReference(this.cdbCredName, this.cdbTargetName,
					this.cdbTargetType, "DBCredsSYSDBA");

			this.cdbCred = cdbCredRef.getCredential();
		} catch (EMCredentialException | SQLException e) {
			String errMsg = "Unable to get CDB credentials: "
					+ e.getLocalizedMessage();

			logger.severe(errMsg, e);
			throw new ProcedureException(errMsg);
		}
	}
    

}
