/*
 * Starts or ends a blackout on a pluggable database target, or on another target type, as one step
 * of a provisioning procedure. execute reads positional arguments: target name, operation,
 * blackout GUID, procedure type, and a fifth value whose meaning depends on the procedure type. On
 * CREATE it maps the procedure type to a Procedure constant, which supplies the blackout name
 * prefix and reason, then stores the new GUID in the BLACKOUT_GUID job variable. A later END run
 * reads that variable when no GUID argument is passed, and ROLLBACK_PDB instead ends every GUID
 * listed in EXISTING_BLACKOUT_GUID.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class BlackoutPdbTarget extends DbProvCommonComputeStep {


	private String targetName = null;

	/**
	 * Null means blackout checks and creation use the "oracle_pdb" type; it is set from argument 4
	 * only for DG_PDB_RECOVERY.
	 */
	private String targetType = null;

	/**
	 * Starts as argument 2; CREATE overwrites it with the new blackout's GUID, while END falls
	 * back to a job variable when it is empty.
	 */
	private String blackoutGuid = null;

	private String blackoutOperation = null;
	/**
	 * Set only on the CREATE path and stays null on END, so createBlackoutName must only run after
	 * a CREATE has chosen it.
	 */
	Procedure procedure;

	/**
	 * Each constant's name is what the procedure-type argument is matched against, except
	 * RELOCATE_PDB_NORMAL and RELOCATE_PDB_MAX, which are reached through the availability
	 * argument under RELOCATE_PDB.
	 */
	private enum Procedure {

		/** Used when the PDB is refreshed from its Source */
		REFRESH_PDB("REFRESH_PDB", "Refreshing PDB clone from its source"),

		/** Used when the PDB is relocated to another CDB */
		RELOCATE_PDB("RELOCATE_PDB", "Relocating PDB from one CDB to another"),

		/** Used when the PDB is relocated to another CDB in normal availability mode */
		RELOCATE_PDB_NORMAL("RELOCATE_PDB_NORMAL", "Relocating PDB from one CDB to another in normal availability mode"),

		/** Used when the PDB is relocated to another CDB in maximum availability mode */
		RELOCATE_PDB_MAX("RELOCATE_PDB_MAX", "This is a tombstone PDB which is the result of maximum availability PDB relocation."),

		/** Used when the PDB requires DG PDB Recovery */
		DG_PDB_RECOVERY("DG_PDB_RECOVERY", "Enabling Data Guard synchronization after the new PDB is relocated/plugged-in to primary CDB.");

		String name = null;
		String desc = null;

		Procedure(String name, String desc) {
			this.name = name;
			this.desc = desc;
		}

		private String getName() {
			return this.name;
		}
		
		private String getDesc() {
			return this.desc;
		}

	}

	private static final Logger logger = Logger.getLogger(BlackoutPdbTarget.class);

	private static final String BLACKOUT_OPERATION_CREATE = "CREATE";

	private static final String BLACKOUT_OPERATION_END = "END";

	private static final String BLACKOUT_GUID_VAR_NAME = "BLACKOUT_GUID";

	private static final String EXISTING_BLACKOUT_GUID_VAR_NAME = "EXISTING_BLACKOUT_GUID";

	private static final String COMMA_SEP = ",";

	private static final String ROLLBACK_PDB = "ROLLBACK_PDB";

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep#execute()
	 */

	@Override
	public Object execute() throws ProcedureException {

		// All five arguments must be present even when index 4 is never read, as for a REFRESH_PDB
		// create or a plain END.
		if (getArguments().length < 5) {

			throw new ProcedureException("Insufficient number of arguments passed! Exiting..");
		}

		this.targetName = (String) getArguments()[0];
		this.blackoutOperation = (String) getArguments()[1];
		this.blackoutGuid = (String) getArguments()[2];

		writeDebugMsgToJobLog("\nTarget Name: " + this.targetName + "\n");
		writeDebugMsgToJobLog("\nBlackout Operation: " + this.blackoutOperation + "\n");

		String procedureType = (String) getArguments()[3];

		// The operation is compared case-insensitively, but procedure types are matched
		// case-sensitively, apart from ROLLBACK_PDB on the END path.
		if (BLACKOUT_OPERATION_CREATE.equalsIgnoreCase(this.blackoutOperation)) {
			
			if (Procedure.REFRESH_PDB.getName().equals(procedureType)) {
				this.procedure = Procedure.REFRESH_PDB;

			} else if (Procedure.RELOCATE_PDB.getName().equals(procedureType)) {

				// A null or empty value gives RELOCATE_PDB, "NORMAL" and "MAXIMUM" pick their
				// modes, and any other value leaves procedure null so the check below throws.
				String availability = (String) getArguments()[4];

				if (DbProvCommonUtil.isNullOrEmpty(availability)) {
					this.procedure = Procedure.RELOCATE_PDB;
				} else if ("NORMAL".equals(availability)) {
					this.procedure = Procedure.RELOCATE_PDB_NORMAL;
				} else if ("MAXIMUM".equals(availability)) {
					this.procedure = Procedure.RELOCATE_PDB_MAX;
				}

			} else if (Procedure.DG_PDB_RECOVERY.getName().equals(procedureType)) {

				this.targetType = (String) getArguments()[4];
				this.procedure = Procedure.DG_PDB_RECOVERY;
			}
			
			// Catches both unknown procedure types and unrecognised relocation availability values
			// before any blackout is attempted.
			if (this.procedure == null) {
				logger.severe("Invalid procedure type specified for blackout creation: " + procedureType);
				throw new ProcedureException("Unsupported procedure type for blackout creation: " + procedureType);
			}

			writeDebugMsgToJobLog("Procedure Name: " + this.procedure.getName() + "\n");
			writeDebugMsgToJobLog("Procedure Description: " + this.procedure.getDesc() + "\n");

			createBlackout();

		} else if (BLACKOUT_OPERATION_END.equalsIgnoreCase(this.blackoutOperation)) {

			// Only DG_PDB_RECOVERY passes a target type on END; every other type is checked as
			// "oracle_pdb".
			if (Procedure.DG_PDB_RECOVERY.getName().equals(procedureType)) {

				this.targetType = (String) getArguments()[4];
			}

			// Ends the blackouts that already existed before the procedure, rather than the one
			// this step's CREATE started.
			if (ROLLBACK_PDB.equalsIgnoreCase(procedureType)) {
				endExistingBlackouts();
			} else {
				endBlackout();
			}

		} else {

			logger.severe("Invalid blackout operation specified. Allowed values are <" + BLACKOUT_OPERATION_CREATE
					+ " | " + BLACKOUT_OPERATION_END + ">");

			throw new ProcedureException("Allowed values for Blackout Operation: <" + BLACKOUT_OPERATION_CREATE + " | "
					+ BLACKOUT_OPERATION_END + ">");
		}

		return null;
	}


/* ----------------------------------------------------------------------------
 * Create blackout name specific to the current procedure
 *-----------------------------------------------------------------------------
 */
	private StringBuffer createBlackoutName() {

		// Built with the current time, so the name records when the blackout was requested.
		Calendar calendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
		StringBuffer name = new StringBuffer(this.procedure.getName());
		name.append(calendar.get(Calendar.DAY_OF_MONTH));
		name.append("_");
		// Calendar.MONTH is zero-based, hence the +1.
		name.append(calendar.get(Calendar.MONTH) + 1);
		name.append("_");
		name.append(calendar.get(Calendar.YEAR));
		name.append("_");
		// HOUR is the 12-hour field (0 to 11), and no field is zero-padded: 14:07:09.250 appends
		// "2:7:9:250", then the nanoTime value and "_PM" from the AM_PM check below.
		name.append(calendar.get(Calendar.HOUR));
		name.append(":");
		name.append(calendar.get(Calendar.MINUTE));
		name.append(":");
		name.append(calendar.get(Calendar.SECOND));
		name.append(":");
		name.append(calendar.get(Calendar.MILLISECOND));
		name.append(":");
		// Keeps names distinct even for two calls within the same millisecond.
		name.append(System.nanoTime());
		name.append("_");
		if (calendar.get(Calendar.AM_PM) == 0) {
			name.append("AM");
		} else
			name.append("PM");

		return name;
	}

/* ----------------------------------------------------------------------------
 * Starts the target blackout unless the target is already blacked out
 *-----------------------------------------------------------------------------
 */
	private void createBlackout() throws ProcedureException {

		try {

			// Either a blackout on the given type or one on "oracle_pdb" skips creation, which
			// leaves blackoutGuid as the argument value and BLACKOUT_GUID unset.
			if (this.targetType != null) {

				if (DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, this.targetType)) {
					return;
				}
			}

			if (DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, "oracle_pdb")) {
				return;
			}

			List<String> tgtNames = new ArrayList<String>();

			tgtNames.add(this.targetName);

			writeDebugMsgToJobLog("\nBlacking out the target '" + this.targetName + "'..\n");

			if (this.targetType != null) {

			this.blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, this.targetType, "0", "0",
					createBlackoutName().toString(), this.procedure.getDesc());

			} else {
				this.blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, "oracle_pdb", "0", "0",
						createBlackoutName().toString(), this.procedure.getDesc());
			}

			// Stored before waiting, so the GUID is recorded for a later END step even if the wait
			// below throws.
			setVariableValue(BLACKOUT_GUID_VAR_NAME, this.blackoutGuid);

			// The step does not return until the blackout has started.
			DbProvisioningUtil.waitForBlackoutStart(getConn(), this.blackoutGuid);

			writeDebugMsgToJobLog("Blackout GUID: " + this.blackoutGuid + "\n");
			
		} catch (Exception e) {

			// Every failure, including the checks above, becomes a ProcedureException carrying
			// only the message; the cause is kept in the log.
			String errMsg = "Exception while creating target blackout: " + e.getLocalizedMessage();
			logger.severe(errMsg, e);
			throw new ProcedureException(errMsg);
		}
	}

	/* ----------------------------------------------------------------------------
	 * End target blackout
	 *-----------------------------------------------------------------------------
	 */
	private void endBlackout() throws ProcedureException {

		// A GUID passed as an argument takes precedence over the one createBlackout saved in the
		// job variable.
		if (DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) {
			this.blackoutGuid = getVariableValueAsString(BLACKOUT_GUID_VAR_NAME);
		}

		if (DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) {
			logger.severe("Blackout GUID not specified.");
			throw new ProcedureException("Blackout GUID is mandatory to end target blackout.");
		}

		try {

			// If the given type is not on blackout, control falls through to the "oracle_pdb"
			// check; if neither is, nothing is stopped and no error is raised.
			if (this.targetType != null
					&& DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, this.targetType)) {
				writeDebugMsgToJobLog("\nAbout to end the target '" + this.targetName + "' blackout..\n");
				DbProvisioningUtil.stopBlackout(getConn(), this.blackoutGuid);

			} else {

				if (DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, "oracle_pdb")) {
					writeDebugMsgToJobLog("\nAbout to end the PDB target '" + this.targetName + "' blackout..\n");
					DbProvisioningUtil.stopBlackout(getConn(), this.blackoutGuid);
				}
			}

		} catch (Exception e) {

			String errMsg = "Exception while ending target blackout: " + e.getLocalizedMessage();
			logger.severe(errMsg, e);
			throw new ProcedureException(errMsg);
		}
	}

	/* ----------------------------------------------------------------------------
	 * End existing blackout
	 *-----------------------------------------------------------------------------
	 */
	private void endExistingBlackouts() throws ProcedureException {

		// Falls back to the job variable holding the GUIDs of blackouts found before the
		// procedure.
		if (DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) {
			this.blackoutGuid = getVariableValueAsString(EXISTING_BLACKOUT_GUID_VAR_NAME);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) {
			try {
				// For "A,B", A is stopped and then B; an exception while stopping A leaves B
				// running and ends the step with a ProcedureException.
				String blackoutGuids[] = this.blackoutGuid.split(COMMA_SEP);
				for (int i = 0; blackoutGuids != null && i < blackoutGuids.length; i++) {
					DbProvisioningUtil.stopBlackout(getConn(), blackoutGuids[i]);
				}
			} catch (Exception e) {
				String errMsg = "Exception while ending target blackout: " + e.getLocalizedMessage();
				logger.severe(errMsg, e);
				throw new ProcedureException(errMsg);
			}
		} else {
			// Having no existing blackouts is only logged, so the step still completes normally.
			logger.severe("There is no existing blackouts for the target " + this.targetName);
		}
	}
}
