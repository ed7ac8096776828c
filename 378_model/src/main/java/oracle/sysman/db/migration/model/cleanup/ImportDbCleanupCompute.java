/*
 * Cleans up after a Data Pump import: it loads the variables saved by an inner execution, resolves
 * the destination database target and credential, drops the import master table, and can delete
 * the dump files on a host through a generated Perl script. The steps in execute must run in
 * order. The execution data must load first, because the later steps read the shared m_scalarData
 * map and the fields that parseSourceData sets. Errors are written to the job log and raised as
 * ProcedureException.
 */
package oracle.sysman.db.migration.model.cleanup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class ImportDbCleanupCompute extends DbProvCommonComputeStep
{

	private static final Logger s_log = Logger.getLogger(ImportDbCleanupCompute.class);

	/**
	 * Set by parseSourceData and read by dropMasterTable and the cleanup messages; a lookup that
	 * throws stops the step before it is used.
	 */
	private TargetInstance m_targetInstance = null;

	private String dbCredName = null;
	private String masterTabelName = null;
	/**
	 * Stays false unless CLOUD_DUMPFILES_FROM_DESTINATION is set to a value that parses as true.
	 */
	private boolean isCleanDumpfiles = false;

	/**
	 * Starts as an empty map, so every lookup returns null when no execution GUID is given;
	 * getExecDataFromExecGuid replaces the whole map.
	 */
	private Map<String, Object> m_scalarData = new HashMap<String, Object>();

	@Override
	public Object execute() throws ProcedureException
	{
		boolean ctxSet = false;
		try {
			// The context is cleared in finally only when this call reports that it set it.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getLoginUserName());

			// Must run before parseSourceData. With no GUID the map stays empty,
			// CLOUD_DB_TARGET_NAME resolves to null, and parseSourceData raises an error.
			getExecDataFromExecGuid();

			parseSourceData();

			dropMasterTable();

			if (isCleanDumpfiles)
				removeDumpfilesFromDumpDirectory();

		}
		catch (Exception e) {
			// ProcedureExceptions raised by the helper methods are caught here too, so their
			// message is logged again with this prefix and thrown as a new ProcedureException that
			// wraps the first one.
			logError("Error while performing export cleanup: " + e.getLocalizedMessage(), e);
		}
		finally {
			if (ctxSet)
				ProvisioningRequest.clearContext();
		}
		return null;
	}

	private void parseSourceData() throws Exception
	{
		String cleanDumpfileStr = getVariableValueAsString("CLEANUP_DUMPFILES_FROM_DESTINATION");
		if (!ConfigDataUtil.isNullOrEmpty(cleanDumpfileStr)) {
			// Boolean.parseBoolean accepts only "true", ignoring case, so "TRUE" turns cleanup on
			// while "yes" or "1" leave it off.
			isCleanDumpfiles = Boolean.parseBoolean(cleanDumpfileStr);
		}
		writeDebugMsgToJobLog("Cleanup dumpfiles from destinations host? " + isCleanDumpfiles);

		writeDebugMsgToJobLogWithNewLine("Destination Target Details:");
		String targetName = getScalarValue(m_scalarData, "CLOUD_DB_TARGET_NAME");
		// logError always throws, so an empty name ends parsing here.
		if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
			logError("Target name is empty. You must specify a valid reference target(CLOUD_DB_TARGET_NAME).");
		}

		writeDebugMsgToJobLogWithNewLine("Destination target name is: " + targetName);

		String targetType = getScalarValue(m_scalarData, "CLOUD_DB_TARGET_TYPE");
		// An empty target type is rejected here.
		if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
			logError("Target type is empty. You must specify a valid reference target type(CLOUD_DB_TARGET_TYPE).");
		}
		writeDebugMsgToJobLogWithNewLine("Destination target type is: " + targetType);

		try {
			writeDebugMsgToJobLogWithNewLine("About to fetch the destination database details from Enterprise Manager Repository.");
			// A TargetException is rethrown through logError, so later steps run only after a
			// lookup that did not throw.
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e1) {
			logError("Unable to find the target in EM." + e1.getMessage());
		}

		// An empty name is still passed on, and dropMasterTable then looks for an available
		// preferred credential set instead.
		dbCredName = getScalarValue(m_scalarData, "CLOUD_DB_CREDENTIAL");
		if (!ConfigDataUtil.isNullOrEmpty(dbCredName)) {
			writeDebugMsgToJobLogWithNewLine("Database credentials: " + dbCredName);
		}
		else {
			writeDebugMsgToJobLogWithNewLine("Database credentials is not set. Using preferred credentials.");
		}

		// An empty value here makes dropMasterTable skip the drop.
		masterTabelName = getScalarValue(m_scalarData, "IMPORT_JOB_NAME");
		String msg = "Master table '" + masterTabelName + "' will be dropped from " + m_targetInstance.getName() + ".";
		if (ConfigDataUtil.isNullOrEmpty(masterTabelName)) {
			msg = "Unable to identify master table name from the procedure. Skipping master table deletion.";
		}
	}

	private void dropMasterTable() throws Exception
	{
		// The preferred credential set is resolved first, and the credential reference is built
		// from the name, the target and that set.
		String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(dbCredName, m_targetInstance.getName(), m_targetInstance.getType(),
				false);
		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, m_targetInstance.getName(), m_targetInstance.getType(),
				prefCredSetName);
		// This branch only logs; whether the drop runs depends on masterTabelName alone.
		if (ConfigDataUtil.isNullOrEmpty(dbCredRef)) {
			writeDebugMsgToJobLog(
					"Either database credential is not set or is not visible for user: " + EMExecutionContext.getExecutionContext().getEMUser());
			writeDebugMsgToJobLog("Master table will not be dropped.");
		}

		if (!ConfigDataUtil.isNullOrEmpty(masterTabelName)) {
			writeDebugMsgToJobLogWithNewLine("Dropping master table: " + masterTabelName);
			try {
				MigrationUtil.dropMasterTable(dbCredRef, m_targetInstance.getName(), m_targetInstance.getType(), masterTabelName);
			}
			catch (Exception e) {
				// A failed drop is only a warning. The method returns, so execute still goes on to
				// remove the dump files.
				s_log.warning("Error while dropping master table. Skipping cleanup of master table.", e);
				writeDebugMsgToJobLogWithNewLine("Error occurred while deleting master table: " + masterTabelName + " for target: "
						+ m_targetInstance.getName() + "(" + m_targetInstance.getType() + "). Drop table manually using statement: DROP TABLE "
						+ masterTabelName);
				return;
			}
			writeDebugMsgToJobLogWithNewLine("Master table successfully dropped.");
		}
	}

	private void getExecDataFromExecGuid() throws ProcedureException
	{
		String executionGuid = getVariableValueAsString("IMPORT_INNER_EXECUTION_GUID");
		// With no GUID the empty map stays in place and no error is raised here.
		if (executionGuid == null || executionGuid.isEmpty()) {
			return;
		}
		writeDebugMsgToJobLog("Getting execution data for execution id: " + executionGuid);

		try {
			m_scalarData = ConfigDataUtil.getExecutionDataMap(executionGuid);
		}
		catch (Exception e) {

			logError("Error: Unable to get the execution data for execution[" + executionGuid + "]: " + e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Both overloads log and then throw, so a call never returns normally and nothing after it in
	 * the same branch runs.
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	private void logError(String message, Throwable e) throws ProcedureException
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, e);
	}

	/**
	 * Overload that treats a null or empty variable as fatal and raises errMsg instead of
	 * returning it.
	 */
	public String getVariableValueAsString(final String sVarName, String errMsg) throws ProcedureException
	{
		String val = super.getVariableValueAsString(sVarName);
		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			this.logError(errMsg);
		}
		return val;
	}

	/**
	 * Returns null when the key is absent, when its value is null, or when the value is not a
	 * ScalarValue.
	 */
	private String getScalarValue(Map<String, Object> map, String key)
	{
		if (map.containsKey(key)) {
			Object o = map.get(key);
			String val = null;
			if (o != null && o instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue) {
				ScalarValue sv = (ScalarValue) o;
				val = sv.getActualValue();
				return val;
			}
		}
		return null;
	}

	/**
	 * Never returns null; a missing key or a non-ListValue gives an empty list, and elements that
	 * are not ScalarValue are skipped. For example, [scalar "a.dmp", null, scalar "b.dmp"] gives
	 * ["a.dmp", "b.dmp"].
	 */
	private List<String> getListValue(Map<String, Object> map, String key)
	{
		List<String> val = new ArrayList<String>();
		if (map.containsKey(key)) {
			Object o = map.get(key);
			if (o != null && o instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ListValue) {
				ListValue lv = (ListValue) o;
				List lstV = lv.getValues();
				if (lstV != null && !lstV.isEmpty()) {
					for (Object so : lstV) {
						if (so != null && so instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue) {
							ScalarValue scalarValue = (ScalarValue) so;
							val.add(scalarValue.getActualValue());
						}
					}
				}
				return val;
			}
		}
		return val;
	}

	private void removeDumpfilesFromDumpDirectory() throws Exception
	{
		writeDebugMsgToJobLogWithNewLine("Deleting dumpfiles...");
		List<String> fileList = getListValue(m_scalarData, "LOCAL_DUMP_FILES_LIST");
		String dumpDirPath = getScalarValue(m_scalarData, "DEST_DUMP_DIR_PATH");
		writeDebugMsgToJobLogWithNewLine("Dump Directory Location: " + dumpDirPath);

		writeDebugMsgToJobLogWithNewLine("File List: ");
		if (fileList != null && !fileList.isEmpty()) {
			for (String fn : fileList) {
				writeDebugMsgToJobLog(fn + " ");
			}
		}

		// An empty list makes removeFiles do nothing.
		removeFiles(fileList, dumpDirPath);

	}

	/**
	 * Escapes a value so it can be placed inside a double-quoted Perl string literal.
	 */
	private static String escapePerlString(String value)
	{
		// String.valueOf turns null into the text "null". Backslashes are escaped first, so the
		// backslashes added before quotes, $ and @ are not doubled: a"$b becomes a\"\$b, and C:\x
		// becomes C:\\x.
		String s = String.valueOf(value);
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
	}

	private void removeFiles(List<String> filesList, String dumpDirPath) throws Exception
	{
		if (filesList != null && !filesList.isEmpty()) {

			// The same host name picks the path separator and the host credential below.
			String hostName = getScalarValue(m_scalarData, "IMPORT_HOST_NAME");

			String pathSep = "/";
			// Non-Unix hosts get a backslash: directory D:\dump with a.dmp gives D:\dump\a.dmp,
			// which appears in the script as D:\\dump\\a.dmp.
			if (!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), hostName, "host")) {
				pathSep = "\\";
			}

			StringBuffer sb = new StringBuffer();
			sb.append("#!/usr/bin/perl\n");
			sb.append("use strict;\n");
			sb.append("use warnings;\n");

			// The first path is written without a leading comma and the rest with ", ": directory
			// /d with [a.dmp, b.dmp] gives my @files = ("/d/a.dmp", "/d/b.dmp");.
			sb.append("my @files = (\"").append(escapePerlString(dumpDirPath + pathSep + filesList.get(0))).append("\"");
			for (int i = 1; i < filesList.size(); i++)
				sb.append(", \"").append(escapePerlString(dumpDirPath + pathSep + filesList.get(i))).append("\"");
			sb.append(");\n");
			sb.append("print(\"Removing the files...\\n\");\n");
			sb.append("for my $i (0 .. $#files )\n{\n");
			sb.append("my $filename = $files[$i];\n");
			sb.append("print(\"Deleting $filename \\n\");\n");
			// Missing files are skipped silently, a failed unlink only warns, and the script
			// always ends with exit 0, so failed deletes show only in the output.
			sb.append("if(-e $filename) {\n");
			sb.append("unlink $filename or warn(\"Could not unlink $filename: $! \");");
			sb.append("}\n");
			sb.append("}\n");
			sb.append("exit 0; \n");

			String script = sb.toString();
			try {
				EMCredentialReference credRef = ConfigUtil.getHostCredentialReference(hostName,
						getScalarValue(m_scalarData, "HOST_NAMED_CREDENTIAL"));
				RemoteOperationResult result = ConfigUtil.executePerlScript(this.getConn(), hostName, credRef, new String[] { }, script);
				String opString = result.getOutput();
				writeDebugMsgToJobLog("Script Output:\n=========\n" + opString + "\n\n");
				// The output is searched for the literal text "Error:", and logError throws when
				// it is found.
				if (opString.contains("Error:"))
					logError("Invalid files list. Please check if the files exist and access permission is set. Error Message:\n" + opString);

				if (result.getExitVal() != 0)
					logError("Error: Unable to delete the given files in source host.");
				else
					writeDebugMsgToJobLogWithNewLine("Successfully deleted the dump files: " + "\n" + filesList);
			}
			catch (Exception e) {
				// ProcedureExceptions raised by the output and exit-value checks above are also
				// caught here and wrapped with this message.
				this.logError("Error: Unable to check the existence of given files in source host. " + e.getMessage(), e);
			}
		}
	}

}
