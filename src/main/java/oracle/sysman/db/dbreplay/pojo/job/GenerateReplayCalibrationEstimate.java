/*
 * Runs a job command that computes a replay calibration estimate for one captured workload against
 * a target database and stores it on that workload's repository row. executeCommand reads five
 * string parameters, validates them, converts the workload id, then calls
 * generateCalibrationEstimate over a newly opened target connection and passes the result to
 * saveCalibrationEstimate. The save writes the estimate inside an application module transaction
 * and then writes a short summary to the job output. The failures these methods anticipate are
 * raised as CommandException with an error code, which executeCommand turns into a failed status
 * pair; the connection and application module are released in finally blocks.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Database;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ReplayCalibration;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

public class GenerateReplayCalibrationEstimate extends DbreplayCommandExecutor
{

	/**
	 * Keys into the command parameter map; validateParameters rejects the job with code 1 if any
	 * of these five is empty.
	 */
	public static final String PARAM_DB_TARGET_NAME = "dbTargetName";
	public static final String PARAM_DB_TARGET_TYPE = "dbTargetType";
	public static final String PARAM_DB_CRED_REF_GUID = "dbCredRefGuid";
    public static final String PARAM_WORKLOAD_ID = "workloadId";
    public static final String PARAM_WORKLOAD_DIR_OBJECT_NAME = "workloadDirObjectName";

	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters,
								CommandManager manager)
	{
		String dbTargetName = (String) commandParameters.get(PARAM_DB_TARGET_NAME);
		String dbTargetType = (String) commandParameters.get(PARAM_DB_TARGET_TYPE);
		String dbCredRefGuid = (String) commandParameters.get(PARAM_DB_CRED_REF_GUID);

		// obtain the workload Id and dir object name path.
        String workloadIdStr = (String) commandParameters.get(PARAM_WORKLOAD_ID);
        String workloadDirObjectName = (String) commandParameters.get(PARAM_WORKLOAD_DIR_OBJECT_NAME);

		try
		{
			validateParameters(dbTargetName, dbTargetType, dbCredRefGuid,
							   workloadIdStr, workloadDirObjectName);

			// Conversion happens only after validation, so an empty id string never reaches it.
			Number workloadId = convertId(workloadIdStr);

			ReplayCalibration calibrationEstimate = generateCalibrationEstimate(dbTargetName,
																dbTargetType,
																dbCredRefGuid,
																workloadId,
																workloadDirObjectName);

			// Reached only when the estimate was generated without an exception.
			saveCalibrationEstimate(workloadId, calibrationEstimate, manager);

		}
		catch (CommandException e)
		{
			logError(e.getMessage(), e.getCause(), manager);
			// The failure status is 4, paired with the exception's own code: 1 for missing
			// parameters, 2 for the other failures raised in this class.
			return new int[]
			{ 4, e.getErrorCode() };
		}

		return new int[]
		{ 5, 0 };
	}


	/**
	 * Calls ReplayCalibrationUtil.calibrate to generate and return a replay
	 * calibration estimate for the workload.
	 *
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param dbCredRefGuid
	 * @param workloadId
	 * @param workloadDirObjectName
	 * @return
	 * @throws CommandException
	 */
	private ReplayCalibration generateCalibrationEstimate(String dbTargetName,
														String dbTargetType,
														String dbCredRefGuid,
														Number workloadId,
														String workloadDirObjectName)
		throws CommandException
	{
		EMConnection conn = null;

		try
		{
			conn = (EMConnection) DbreplayPojoUtil.createTargetConnection(dbTargetName,
																		  dbTargetType,
																		  dbCredRefGuid);

			// A null connection with no exception is also treated as failure, so calibrate is
			// never called without a connection.
			if (conn == null)
			{
				String msg = String.format("Invalid connection to target %s (%s)", dbTargetName, dbTargetType);
				throw new CommandException(2, msg);
			}

			// calibrate takes a map from workload id to directory object name, so this single
			// workload is wrapped in a one-entry map.
			HashMap<Number, String> workloadDirObjectNameMap = new HashMap<Number, String>();
			workloadDirObjectNameMap.put(workloadId, workloadDirObjectName);

			ReplayCalibration calibrationEstimate = ReplayCalibrationUtil.calibrate(conn,
																					dbTargetType,
																					workloadDirObjectNameMap);


			return calibrationEstimate;

		}
		catch (EMCredentialException ex)
		{
			String msg = String.format("Error resolving credential reference from parameter %s", PARAM_DB_CRED_REF_GUID);
			throw new CommandException(2, msg, ex);
		}
		catch (SQLException ex)
		{

			// conn is still null if the SQLException came from opening the connection, so the
			// message can tell a connection failure from a failure inside calibrate.
			String msg = (conn == null) ?
						 String.format("Error creating connection to target %s (%s)", dbTargetName, dbTargetType) :
						 "Error performing calibrate";
			throw new CommandException(2, msg, ex);
		}
		catch (XMLUtil.XMLConversionException ex)
		{
			String msg = "Error parsing replay calibration report.";
			throw new CommandException(2, msg, ex);
		}
		finally
		{
			// Runs on success and on every exit path; conn may still be null here when connection
			// creation threw.
			JDBCUtil.close(conn);
		}
	}






	/**
	 * Save the passed-in workload calibration estimate into the workload
	 * specified by Id.  If the passed-in calibration estimate is established
	 * as being invalid, throw a CommandException.  If unable to save the
	 * estimate to the workload, throw a CommandException.  Upon success,
	 * write a detailed info message into the job content log for the job.
	 *
	 * @param workloadId
	 * @param calibrationEstimate
	 * @param manager
	 * @throws CommandException
	 */
	private void saveCalibrationEstimate(Number workloadId,
										 ReplayCalibration calibrationEstimate,
										 CommandManager manager)
		throws CommandException
	{
		// Checked before any application module is created, so a missing estimate opens no
		// transaction.
		if(ReplayCalibrationUtil.isEstimateMissing(calibrationEstimate))
		{
			String msg = "Replay calibration estimate missing.";
			throw new CommandException(2, msg);
		}

		// The flag lets the finally block roll back whenever anything between module creation and
		// commit throws, including the invalid workload id case.
		boolean committed = false;
		DbReplayAppModel am = null;
		try
		{
			// save the estimate onto the workload
			am = DbReplayModelUtil.createApplicationModule();
			DbReplayWorkloadVORow workload = am.findWorkloadById(workloadId);

			if(workload == null)
			{
				String msg = String.format("Invalid workload ID: %s", workloadId);
				throw new CommandException(2, msg);
			}

			// save the calibration estimate into the workload.
			saveCalibrationEstimateToWorkload(workload, calibrationEstimate);
			am.getTransaction().commit();
			// Set right after the commit so that a failure while logging the summary does not
			// trigger a rollback of work already committed.
			committed = true;

			// build a simple output string for the log.
			logCalibrationEstimate(workloadId, workload.getName(), calibrationEstimate, manager);
		}
		finally
		{
			if (!committed && am != null)
			{
				am.getTransaction().rollback();
			}
			// Called whether or not the commit succeeded; am is still null here if module creation
			// threw.
			DbReplayModelUtil.releaseApplicationModule(am);
		}
	}


	private void saveCalibrationEstimateToWorkload(DbReplayWorkloadVORow workload,
			ReplayCalibration newCalibrationEstimate) throws CommandException
	{
		try
		{
			ReplayCalibrationUtil.updateReplayCalibrationEstimate(workload,
																  newCalibrationEstimate);
		}
		catch (ReplayCalibrationUtil.ReplayCalibrationConversionException ex)
		{
			// The conversion failure is wrapped with the workload's name so the job log shows
			// which workload could not be updated.
			String msg = String.format("Error saving calibration estimate to workload %s.", workload.getName());
			throw new CommandException(2, msg, ex);
		}
	}

	/**
	 * Method used to make sure that mandatory job parameters are not null or
	 * empty. If any of these checks fail, we throw a CommandException.
	 *
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param dbCredRefGuid
	 * @param workloadIdStr
	 * @param workloadDirObjectName
	 * @throws CommandException
	 */
	private void validateParameters(String dbTargetName, String dbTargetType,
									String dbCredRefGuid, String workloadIdStr,
									String workloadDirObjectName)
		throws CommandException
	{
		// Every required value is checked together, and failure uses code 1, which separates bad
		// input from the code 2 failures raised later.
		if (DbreplayPojoUtil.isEmpty(dbTargetName) ||
			DbreplayPojoUtil.isEmpty(dbTargetType) ||
			DbreplayPojoUtil.isEmpty(dbCredRefGuid) ||
			DbreplayPojoUtil.isEmpty(workloadIdStr) ||
			DbreplayPojoUtil.isEmpty(workloadDirObjectName))
		{
			String msg = "A required job parameter is null or empty.";
			throw new CommandException(1, msg);
		}
	}


	private void logCalibrationEstimate(Number workloadId,
										String workloadName,
										ReplayCalibration calibrationEstimate,
										CommandManager manager)
	{
		// Guards the get(0) calls below, which need at least one capture holding at least one
		// database.
		if(ReplayCalibrationUtil.isEstimateMissing(calibrationEstimate))
		{
			String output = DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_MISSING", workloadName);
			CommandHelper.writeOutput(manager, output);
			return;
		}

		// extract the interesting details to output
		Capture capture = calibrationEstimate.getCaptures().getCapture().get(0);
		Database database = (Database) capture.getDatabases().getDatabase().get(0);


		final char newline = '\n';
		// Holds five lines, each ending in a newline: client count, CPU count, workload name,
		// workload id and database version, each formatted through a message key.
		StringBuffer buffer = new StringBuffer();

		buffer.append(DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_CLIENTS", String.valueOf(database.getClients()))).append(newline);
		buffer.append(DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_CPUS", String.valueOf(database.getCpus()))).append(newline);

        buffer.append(DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_WKLD_NAME", workloadName)).append(
                newline);
        // longValue prints the id as a plain whole number, for example 42 rather than a decimal
        // form.
        buffer.append(DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_WKLD_ID",
                String.valueOf(workloadId.longValue()))).append(newline);

		buffer.append(DbreplayPojoUtil.getString("REPLAY_CALIBRATION_ESTIMATE_DB_VER", database.getVersion())).
        append(newline);

		// Writes the whole summary as a single output entry for the job.
		CommandHelper.writeOutput(manager, buffer.toString());
	}

}
