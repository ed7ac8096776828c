/*
 * Checks that the image files an Exadata image needs are present, by searching for each configured
 * file name in the directory listing text held in the UNIX_COMMAND_RESULT job variable. It reads
 * the variables, writes them to the debug log, and then validates them. If the listing reports a
 * missing directory, or if any configured file name is not found in it, the step writes warnings
 * to the job log and throws a ProcedureException through logError, which then reaches the caller
 * wrapped again by execute's catch.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step that checks whether the files needed for an Exadata image are
 * present in the image location on the FPP server.
 */
public class ExadataCheckImageDetailsDP extends DbProvCommonComputeStep {
	private static final Logger logger = Logger
			.getLogger(ExadataCheckImageDetailsDP.class);

	private String imageId;
	private String versionNameId;
	private String versionName;
	private String imageName;
	private String fppServerGuid;
	/**
	 * Optional expected file names. A null or empty value means that file is neither logged nor
	 * checked.
	 */
	private String switchFile;
	private String storageFile;
	private String dbNodeFile;
	private String patchManagerLocation;
	private String imageLocation;
	private String fppServerHostName;
	/**
	 * Listing output for imageLocation; the validation searches this text for substrings.
	 */
	private String unixCommandResult = null;
	private static final String IMAGE_NAME = "IMAGE_NAME";
	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	private static final String UNIX_COMMAND_RESULT = "UNIX_COMMAND_RESULT";
	private static final String IMAGE_LOCATION = "IMAGE_LOCATION";
	private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
	private static final String IMAGE_ID = "IMAGE_ID";

	/**
	 * Main execution state of the compute step where by the job framework
	 * executes the code associated with the step.
	 */
	@Override
	public Object execute() throws ProcedureException {
		// Records whether the provisioning context was set, so it is cleared only when this step
		// set it.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil()
					.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			// Fills the fields that validateGoldImageFiles reads, so it must run first.
			parseSourceData();

			// Check that the image files are present
			validateGoldImageFiles();
		} catch (Exception e) {
			// Failed validations arrive here as ProcedureExceptions, and logError throws them
			// again wrapped with this message.
			logError("Error occurred while finalize." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	private void parseSourceData() throws ProcedureException {
		imageId = getVariableValueAsString(IMAGE_ID);
		versionNameId = getVariableValueAsString("DATABASE_IMAGE_ID");
		imageName = getVariableValueAsString(IMAGE_NAME);
		versionName = getVariableValueAsString(VERSION_NAME);
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		unixCommandResult = getVariableValueAsString(UNIX_COMMAND_RESULT);
		// The variable keys for the four optional entries come from GIPropEnum values, not from
		// local constants.
		switchFile = getVariableValueAsString(GIPropEnum.SWITCH_FILE
				.getValue());
		storageFile = getVariableValueAsString(GIPropEnum.STORAGE_FILE
				.getValue());
		dbNodeFile = getVariableValueAsString(GIPropEnum.DBNODE_FILE.getValue());
		patchManagerLocation = getVariableValueAsString(GIPropEnum.PATCHMGR_LOCATION
				.getValue());
		fppServerHostName = getVariableValueAsString(FPP_SERVER_HOST_NAME);
		imageLocation = getVariableValueAsString(IMAGE_LOCATION);

		writeDebugMsgToJobLog("\nImage ID = " + imageId + "\n");
		writeDebugMsgToJobLog("\nImage version Name Id = " + versionNameId
				+ "\n");
		writeDebugMsgToJobLog("\nImage Name = " + imageName + "\n");
		writeDebugMsgToJobLog("\nVersion Name = " + versionName + "\n");
		writeDebugMsgToJobLog("\nFPP Server Guid = " + fppServerGuid + "\n");

		if (!DbProvCommonUtil.isNullOrEmpty(switchFile))
			writeDebugMsgToJobLog("\nSwitch file: " + switchFile + "\n");
		if (!DbProvCommonUtil.isNullOrEmpty(storageFile))
			writeDebugMsgToJobLog("\nStorage file: " + storageFile + "\n");
		if (!DbProvCommonUtil.isNullOrEmpty(dbNodeFile))
			writeDebugMsgToJobLog("\nDB Node file: " + dbNodeFile + "\n");
		if (!DbProvCommonUtil.isNullOrEmpty(patchManagerLocation))
			writeDebugMsgToJobLog("\nPatch Manager Location: "
					+ patchManagerLocation + "\n");

		writeDebugMsgToJobLog("\n================================================================");
		writeDebugMsgToJobLog("\nContent  of directory " + imageLocation
				+ " : \n" + unixCommandResult);
	}

	/**
	 * This API will check if all required zip files are present in directory
	 * where we are going to create Image
	 * 
	 * @throws ProcedureException
	 */
	private void validateGoldImageFiles() throws ProcedureException {
		writeDebugMsgToJobLog("\n================================================================");
		writeDebugMsgToJobLog("\nChecking for image files....\n");
		// Collects one line per missing file, so every missing file is reported in a single
		// warning.
		String errors = "";

		// When the listing contains this error text, the location is treated as missing and no
		// file check runs.
		if (unixCommandResult.contains("No such file or directory")) {
			writeDebugMsgToJobLog("\n WARNING: We were unable to find location: "
					+ imageLocation + " on host " + fppServerHostName + ".\n");
			writeErrMsgToJobLog("\n WARNING: We were unable to find location: "
					+ imageLocation + " on host " + fppServerHostName + ".");

			writeErrMsgToJobLog("\n We are going to continue with the operation but image creation might fail or created image may have missig files to update exadata software successfully.");
			// Throws, so the step ends here even though the message says the operation continues.
			logError("\n Image Files Validation.");
		} else {
			// A plain substring test. For example, a configured "sw.zip" is counted as present
			// when the listing holds only "old_sw.zip".
			if (!DbProvCommonUtil.isNullOrEmpty(switchFile)
					&& !unixCommandResult.contains(switchFile)) {
				errors += "Switch zip file: " + switchFile
						+ " was not found on location: " + imageLocation + "\n";
			}
			if (!DbProvCommonUtil.isNullOrEmpty(storageFile)
					&& !unixCommandResult.contains(storageFile)) {
				errors += "Storage zip file: " + storageFile
						+ " was not found found on location: " + imageLocation
						+ "\n";
			}
			if (!DbProvCommonUtil.isNullOrEmpty(dbNodeFile)
					&& !unixCommandResult.contains(dbNodeFile)) {
				errors += "Db Node zip file: " + dbNodeFile
						+ " was not found found on location: " + imageLocation
						+ "\n";
			}
			if (!DbProvCommonUtil.isNullOrEmpty(patchManagerLocation)
					&& !unixCommandResult.contains(patchManagerLocation)) {
				errors += "Patch Manager location: " + patchManagerLocation
						+ " was not found found on location: " + imageLocation
						+ "\n";
			}

			// A non-empty string means at least one configured file was not found in the listing.
			if (!DbProvCommonUtil.isNullOrEmpty(errors)) {
				writeDebugMsgToJobLog("\n\n WARNING: " + errors);
				writeErrMsgToJobLog("\n\n WARNING: " + errors);

				writeErrMsgToJobLog("\n We are going to continue with the operation but image creation might fail or created image may have missig files to update exadata software successfully.");
				logError("\nImage Files Validation.");
			}
		}

	}

	/**
	 * Logs nothing: it always throws a ProcedureException with a newline appended.
	 */
	private void logError(String message) throws ProcedureException {
		throw new ProcedureException(message + "\n");
	}

	/**
	 * Same as the other overload, but keeps the cause in the thrown exception.
	 */
	private void logError(String message, Throwable cause)
			throws ProcedureException {
		throw new ProcedureException(message + "\n", cause);
	}

}
