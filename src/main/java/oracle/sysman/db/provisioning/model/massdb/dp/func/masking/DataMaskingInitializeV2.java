/*
 * Reads the step's job variables, writing each one to the job log, and stores the database target
 * name and type in fields. When any of the three run flags is "true", it adds one target built
 * from those fields to the "sourceDBTarget" list. The fields are shared state: execute sets them,
 * and buildDBTargetList and getSSGuidFromMaskingDefName read them, so both helpers depend on
 * execute having run first. getSSGuidFromMaskingDefName resolves a scope spec GUID by name through
 * a repository query.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.masking;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provisioning.model.massdb.dp.func.SwitchDBInit;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataMaskingInitializeV2 extends SwitchDBInit
{

	/**
	 * Holds DB_TARGET_NAME once execute runs. It is bound twice in getSSGuidFromMaskingDefName and
	 * used for the name of the added target, and it stays null until execute has run.
	 */
	private String dbTargetName = null;
	/**
	 * Holds DB_TARGET_TYPE once execute runs. It is used only as the type of the target that
	 * buildDBTargetList adds.
	 */
	private String dbTargetType = null;
	/*
	 ***************************************************************************
	 * NAME:         execute
	 * DESCRIPTION:  Input target initialization procedure step
	 ***************************************************************************
	 */
	@Override
	public Object execute() throws ProcedureException
	{

		writeDebugMsgToJobLog("\n\n *******************************************************************************");
		writeDebugMsgToJobLog("\n\n                          INPUT.PROP PARAMS                                     ");
		writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

		// Apart from DB_TARGET_NAME and DB_TARGET_TYPE and the three run flags, the values read in
		// this method are only written to the log.
		String adpStack = getVariableValueAsString("ADP_STACK");
		writeDebugMsgToJobLog("\n ADP_STACK: " + adpStack);

		String ociRegion = getVariableValueAsString("OCI_REGION");
		writeDebugMsgToJobLog("\n OCI_REGION: " + ociRegion);

		String pdbDbId = getVariableValueAsString("POD_DB_ID");
		writeDebugMsgToJobLog("\n POD_DB_ID: " + pdbDbId);

		String workDir = getVariableValueAsString("WORK_DIR");
		writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);

		String dbHostCreds = getVariableValueAsString("DB_HOSTS_CREDS");
		writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostCreds);

		String dbHosts = getVariableValueAsString("DB_HOSTS");
		writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);

		// The value goes into a field rather than a local so the helper methods can see it after
		// execute returns.
		dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);

		dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);


		String admName = getVariableValueAsString("ADM_NAME");
		writeDebugMsgToJobLog("\n ADM_NAME: " + admName);

		String admDesc = getVariableValueAsString("DESCRIPTION");
		writeDebugMsgToJobLog("\n DESCRIPTION: " + admDesc);

		String admImportFlag = getVariableValueAsString("IMPORT_ADM");
		writeDebugMsgToJobLog("\n IMPORT_ADM: " + admImportFlag);

		String filePath = getVariableValueAsString("ADM_FILE_PATH");
		writeDebugMsgToJobLog("\n ADM file Path: " + filePath);

		String inputMaskingDefName = getVariableValueAsString("MASKING_DEFINITION_NAME");
		writeDebugMsgToJobLog("\n MASKING_DEFINITION_NAME: " + inputMaskingDefName);

		String mskfilePath = getVariableValueAsString("MASKING_FILE_PATH");
		writeDebugMsgToJobLog("\n Masking Template file Path : " + mskfilePath);

		String mskImportFlag = getVariableValueAsString("IMPORT_MASK_DEF");
		writeDebugMsgToJobLog("\n IMPORT_MASK_DEF: " + mskImportFlag);

		String verifyJobFlag = getVariableValueAsString("RUN_VERIFY_JOB");
		writeDebugMsgToJobLog("\n RUN_VERIFY_JOB: " + verifyJobFlag);

		String genScriptFlag = getVariableValueAsString("RUN_GENERATE_SCRIPT_JOB");
		writeDebugMsgToJobLog("\n RUN_GENERATE_SCRIPT_JOB: " + genScriptFlag);

		String dataMaskJobFlag = getVariableValueAsString("RUN_DATA_MASK_JOB");
		writeDebugMsgToJobLog("\n RUN_DATA_MASK_JOB: " + dataMaskJobFlag);

		String scriptName = getVariableValueAsString("SCRIPT_NAME");
		writeDebugMsgToJobLog("\n SCRIPT_NAME: " + scriptName);

		String templateLocation = getVariableValueAsString("TEMPLATE_LOCATION");
		writeDebugMsgToJobLog("\n TEMPLATE_LOCATION: " + templateLocation + "\n\n");

		// Each flag is compared to "true" ignoring case. RUN_VERIFY_JOB "TRUE" with the other two
		// "false" still adds the target. If none of the three matches, the target list is left
		// unchanged.
		if (verifyJobFlag.equalsIgnoreCase("true") || genScriptFlag.equalsIgnoreCase("true")
				|| dataMaskJobFlag.equalsIgnoreCase("true")) {
			TargetList dbList = getTargetList("sourceDBTarget");
			buildDBTargetList(dbList);
		}

		// The step produces no result value. Its effects are the log output and the possible
		// change to the target list.
		return null;
	}

	/**
	 * Returns ss_guid for a scope spec whose upper-cased name matches the argument as a LIKE
	 * pattern. The spec must belong to either an 'oracle_database' target named dbTargetName and
	 * licensed for 'db_mas', or an 'oracle_pdb' target linked to a CDB (property CDB = YES) of
	 * that name with the same license. Only the column is upper-cased, so a lower-case argument
	 * never matches, and % or _ act as wildcards. Returns null when no row matches.
	 */
	private String getSSGuidFromMaskingDefName(String maskingDefName) throws SQLException
	{

		String sql = "SELECT ss_guid FROM mgmt_dm_scopespecs ms, mgmt_targets mt " + "WHERE UPPER(ms.ss_name) LIKE ? "
				+ "    AND ((ms.source_name = ? "
				+ "            AND ms.source_name=mt.target_name "
				+ "            AND mt.target_type IN ('oracle_database') "
				+ "            AND mt.target_guid IN "
				+ "                (SELECT target_guid FROM gc_licensed_targets WHERE pack_name IN ('db_mas')) "
				+ "        ) " + "        OR (mt.target_type='oracle_pdb' AND ms.source_name=mt.target_name "
				+ "            AND mt.target_guid IN ( "
				+ "                SELECT mta.SOURCE_ME_GUID "
				+ "                FROM mgmt_targets ct, mgmt_target_properties c, gc_licensed_targets gt, GC$ASSOC_INST_WITH_INVERSE mta "
				+ "                WHERE C.property_name = 'CDB' AND c.target_guid = ct.target_guid "
				+ "                    AND mta.DEST_ME_GUID = c.target_guid AND c.property_value = 'YES' "
				+ "                    AND ct.target_name=? AND gt.pack_name IN ('db_mas') "
				+ "                    AND gt.target_guid=ct.target_guid "
				+ "            ) "
				+ "        ) "
				+ "    )";

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String ssGuid = null;
		try {
			pstmt = getConn().prepareStatement(sql);
			pstmt.clearParameters();
			pstmt.setString(1, maskingDefName);
			// The same name is bound twice: here as the plain database source name, and next as
			// the container database name in the pluggable-database branch.
			pstmt.setString(2, dbTargetName);
			pstmt.setString(3, dbTargetName);
			rset = pstmt.executeQuery();

			// Only the first row is read. With no ORDER BY, the row returned when several specs
			// match is not fixed.
			if ((rset != null) && rset.next()) {
				ssGuid = rset.getString("SS_GUID");
			}
		}
		finally {
			// Closes the statement and result set whether the query succeeds or throws. The
			// connection from getConn stays open.
			JDBCUtil.close(pstmt, rset);
		}

		return ssGuid;
	}

	// Adds the input database target to the given target list
	private void buildDBTargetList(TargetList targetList) throws ProcedureException
	{
		// The new target gets its type and name from the fields that execute filled, and is then
		// appended to the given list.
		Target dbTarget = createTarget(targetList);
		dbTarget.setType(dbTargetType);
		dbTarget.setName(dbTargetName);
		targetList.add(dbTarget);
	}

}
