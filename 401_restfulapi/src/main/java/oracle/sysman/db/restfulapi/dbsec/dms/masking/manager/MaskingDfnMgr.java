/*
 * Reads, creates, updates and deletes masking definitions in the repository through one shared
 * JDBC connection, checking the designer privilege before bulk deletes and updates. Reads go
 * through one large query that returns a row per definition with a derived status and an
 * enabled-column total, and the full read then fills in column rules through ColumnRuleMgr.
 * Creation and update work under a savepoint on the shared connection, commit at the end and roll
 * back on failure, while bulk delete commits per definition. An update arrives as a JSON-shaped
 * map, is merged with the stored definition into an UpdateQueryBuilder, and changed column rules
 * are split into delete, create and enable/disable sets before the generated script state is
 * cleared.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.VerifyStatus;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager.AssociatedDatabaseManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResultDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.UpdateQueryBuilder;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.BulkCreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateMaskingDefinitionDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DataMaskingOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DefaultConfig;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DegreeOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DeleteMaskingDefinitionDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRule;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.ParallelExecutionOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.RecompileInvalidObjectOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.AuthUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

import org.apache.commons.lang.StringUtils;

/**
 * Each public operation opens and closes its own statements but never closes the connection it was
 * given, so the caller owns the connection's lifetime.
 */
public class MaskingDfnMgr {
	private static final LoggerWrapper logger =
		LoggerWrapper.getInstance(MaskingDfnMgr.class);

	/**
	 * Every statement, savepoint, commit and rollback in this class runs on this one connection,
	 * so methods that change auto-commit or commit here also affect any work the caller has
	 * pending on it.
	 */
	private final Connection reposConn;
	private int size;

	public MaskingDfnMgr(Connection reposConn) {
		this.reposConn = reposConn;
	}

	/**
	 * Throws NotAuthorizedException unless AuthUtil reports the current user as a masking designer
	 * for this definition's id; returns normally otherwise, so callers use it as a guard before
	 * any write.
	 */
	public static void validateCanModifyMaskingDefinition(MaskingDfnOverview maskingDefinition) {
		if (!AuthUtil.isMaskingDesigner(maskingDefinition.getId())) {
			throw new NotAuthorizedException(
				DMSUtils.getStringFromDmsResourceBundle(
					"INSUFFICIENT_PRIVILEGES",
					"MASKING_DESIGNER"));
		}
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Carries the open statement and its result set out of getMaskingDefinitionHelper so that the
	 * caller, after reading the current row, can close both in its own finally block.
	 */
	private static class GetMaskingDefinitionHelperResult {
		private final PreparedStatement preparedStatement;
		private final ResultSet resultSet;

		GetMaskingDefinitionHelperResult(PreparedStatement preparedStatement, ResultSet resultSet) {
			this.preparedStatement = preparedStatement;
			this.resultSet = resultSet;
		}
	}

	/**
	 * Returns an open statement and a result set already positioned on the one matching row; the
	 * caller must close both. On any failure, including the not-found case, both are closed here
	 * before the exception propagates, so the caller only closes on success.
	 */
	private GetMaskingDefinitionHelperResult getMaskingDefinitionHelper(String maskingDefinitionId)
		throws SQLException {
		// The id must be hex because the query feeds it to hextoraw; an invalid id is rejected
		// here before any statement is prepared.
		DMSUtils.validateParameters(
			new Parameter(
				"maskingDefinitionId",
				maskingDefinitionId,
				SpecificType.HEX));
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Outer joins keep a definition that has no jobs or no target; dm_jobs numbers
			// executions per definition newest first, and seq = 1 keeps only the latest, so the
			// job columns describe the most recent run. A definition passes the target filter when
			// it has no target, or its target is one of the listed database types and is licensed
			// for the db_mas pack, either directly as a non-CDB target or as a PDB contained in a
			// licensed composite.
			stmt = reposConn.prepareStatement("SELECT ss.ss_name, "
				+ "ss.ss_owner, "
				+ "ss.source_id, "
				+ "ss.disable_logs, "
				+ "ss.refresh_stats, "
				+ "ss.drop_temp_tables, "
				+ "ss.parallel_degree, "
				+ "ss.pre_mask_script, "
				+ "ss.post_mask_script, "
				+ "ss.dm_flags, "
				+ "ddrm.name, "
				+ "ddrm.ddrm_id, "
				+ "t.target_type, "
				+ "ss.source_name, "
				+ "ss.description, "
				+ "ss.modify_date, "
				+ "ss.rat_compatible, "
				+"ss.ensure_rat_compatible, "
				+"ss.dsd_id, "
				+ "nvl(tc.column_cnt,0) AS total_columns, "

				// Status derived from the script state and the latest job execution
				+ "CASE "
				+ "WHEN ss.full_script IS NULL AND exec.status_internal IS NULL THEN 1 "
				+ "WHEN ss.script_date < ss.modify_date AND exec.status_internal IS NULL THEN 1 "
				+ "WHEN ss.script_date > ss.modify_date AND exec.status_internal IS NULL THEN 2 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 2 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 8 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 9 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 10 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 10 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 13 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 12 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 11 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 14 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 14 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 3 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 4 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 5 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 6 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 6 "
				+ "ELSE 7 "
				+ "END status1"
				+ ", "

				+ "CASE "
				+ "WHEN exec.end_time IS NOT NULL THEN FROM_TZ(CAST(exec.end_time AS TIMESTAMP), exec.timezone_region) "
				+ "ELSE NULL "
				+ "END END_TIME, "

				+ "ss.ss_guid, "
				+ "exec.timezone_region, "
				+ "job.job_name, "

				+ "exec.execution_id, "
				// Same status, under a second alias
				+ "CASE "
				+ "WHEN ss.full_script IS NULL AND exec.status_internal IS NULL THEN 1 "
				+ "WHEN ss.script_date < ss.modify_date AND exec.status_internal IS NULL THEN 1 "
				+ "WHEN ss.script_date > ss.modify_date AND exec.status_internal IS NULL THEN 2 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 2 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 8 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 9 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 10 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN 10 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 13 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 12 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 11 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 14 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN 14 "
				+ "WHEN exec.status_internal = 5 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 3 "
				+ "WHEN exec.status_internal = 2 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 4 "
				+ "WHEN exec.status_internal = 1 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 5 "
				+ "WHEN exec.status_internal = 4 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 6 "
				+ "WHEN exec.status_internal = 3 AND ( exec.job_type = 'DataMasking' OR exec.job_type = 'AtSourceMasking' ) THEN 6 "
				+ "ELSE 7 "
				+ "END  status2"
				+ ", "
				+ "dm_jobs.spa_task_name, "
				+ "dm_jobs.spa_task_owner ,"
				+ "CASE "
				+ "WHEN ss.full_script IS NOT NULL AND ss.inline_mask IS NOT NULL THEN 3 "
				+ "WHEN ss.full_script IS NOT NULL THEN 2 "
				+ "WHEN ss.inline_mask IS NOT NULL THEN 1 "
				+ "ELSE 0 "
				+ "END           script_status "

				+ "FROM   sysman.mgmt$jobs job, "
				+ "sysman.mgmt$job_execution_history exec, "
				+ "sysman.mgmt_dm_scopespecs ss, "
				+ "sysman.mgmt_targets t, "
				+ "sysman.db_ddrm_defs ddrm, "
				+ "(SELECT ss_guid, Count(column_name) AS column_cnt "
				+ "FROM   sysman.mgmt_dm_ss_columns "
				+ "WHERE  enable = 1 "
				+ "GROUP  BY ss_guid) tc, " // enabled column count per definition
				+ "(SELECT ss_guid, execution_id, Row_number() over ( "
				+ "PARTITION BY ss_guid "
				+ "ORDER BY submission_ts DESC) AS seq, spa_task_name, spa_task_owner "
				+ "FROM   sysman.mgmt_dm_job_executions) dm_jobs "

				+"WHERE  job.job_id (+) = exec.job_id "//left outer join
				+ "AND exec.execution_id (+) = dm_jobs.execution_id " //left outer join
				+ "AND dm_jobs.ss_guid (+) = ss.ss_guid " //left outer join
				+ "AND dm_jobs.seq (+) = 1 " //left outer join
				+ "AND tc.ss_guid (+) = ss.ss_guid " //left outer join
				+ "AND ss.source_id = t.target_guid (+) " //left outer join
				+ "AND ddrm.ddrm_id = ss.ddrm_id "
				+ "AND (t.target_guid IS NULL "
				+ "OR (t.target_type IN ('oracle_database', "
				+ "'rac_database', "
				+ "'rac_instance', "
				+ "'oracle_pdb', "
				+ "'oracle_cloud_atp', "
				+ "'oracle_cloud_adw') "
				+ "AND t.target_guid IN ("
				+ "(SELECT dest_me_guid AS target_guid "
				+ "FROM   sysman.gc$assoc_instances a, "
				+ "sysman.gc_licensed_targets glt, "
				+ "sysman.mgmt_targets t "
				+ "WHERE  a.dest_me_guid = t.target_guid "
				+ "AND t.target_type = 'oracle_pdb' "
				+ "AND a.assoc_type = 'app_composite_contains' "
				+ "AND a.source_me_guid = glt.target_guid "
				+ "AND glt.pack_name = 'db_mas') "
				+ "UNION "
				+ "(SELECT target_guid AS target_guid "
				+ "FROM   sysman.gc_licensed_targets glt "
				+ "WHERE  glt.pack_name = 'db_mas' "
				+ "AND glt.target_guid NOT IN ( "
				+ "SELECT t.target_guid "
				+ "FROM   sysman.mgmt_targets t "
				+ "JOIN sysman.mgmt_target_properties c "
				+ "ON t.target_guid = c.target_guid "
				+ "WHERE c.property_name = 'CDB' "
				+ "AND c.property_value = 'YES' "
				+ "AND t.target_type = 'oracle_database'))))) "
				+ "AND ss.ss_guid = hextoraw(?)");
			// Within the row, status1 and status2 hold the same CASE result, driven by script
			// dates when there is no execution and by job type plus status_internal otherwise; for
			// example status_internal 5 on a DataMaskingScriptGeneration job yields 2, and an
			// unmatched pair falls to 7. script_status is 3 when both full_script and inline_mask
			// are set, 2 for full_script alone, 1 for inline_mask alone, else 0.
			stmt.setString(1, maskingDefinitionId);
			rs = stmt.executeQuery();
			// No row means either the id does not exist or the target filter excluded it, and both
			// cases raise the same not-authorized-or-not-found error.
			if (!rs.next()) {
				throw new NotAuthorizedOrNotFoundException(
					DMSUtils.getStringFromDmsResourceBundle(
						"MASKING_DEFINITION_NOT_FOUND",
						maskingDefinitionId));
			}
			return new GetMaskingDefinitionHelperResult(stmt, rs);
		}
		catch (Exception exception) {
			JDBCUtil.close(stmt, rs);
			throw exception;
		}
	}

	/**
	 * Builds the overview bean from the current row of the shared query; the statement is closed
	 * in finally whether or not the bean construction succeeds.
	 */
	public MaskingDfnOverview getMaskingDefinitionOverview(String maskingDefinitionId)
		throws SQLException {
		GetMaskingDefinitionHelperResult result = null;
		try {
			result = getMaskingDefinitionHelper(maskingDefinitionId);
			return new MaskingDfnOverview(result.resultSet);
		}
		finally {
			// result stays null when the helper threw, and the helper has already closed its
			// resources in that case.
			if (result != null) {
				JDBCUtil.close(result.preparedStatement, result.resultSet);
			}
		}
	}

	

	/**
	 * Loads the definition row, then the summary list of column rules, and replaces each summary
	 * with the detailed rule fetched by id; the result set stays open until the column rules are
	 * loaded and is closed in finally.
	 */
	public MaskingDfnInputs getMaskingDefinition(String maskingDefinitionId)
		throws SQLException {
		GetMaskingDefinitionHelperResult result = null;
		try {
			result = getMaskingDefinitionHelper(maskingDefinitionId);
			MaskingDfnInputs maskingDefinition = new MaskingDfnInputs(result.resultSet);

			ColumnRuleMgr columnRuleMgr = new ColumnRuleMgr(reposConn);
			List<MaskingColumnRule> columnRules =
				columnRuleMgr.getMaskingColumnRules(maskingDefinitionId,
					maskingDefinition.getAdmId(), maskingDefinition.getSourceDatabaseTargetId());
			int n = columnRules.size();
			// Replacing by index keeps the rule order returned by getMaskingColumnRules; a list of
			// n rules costs n further getColumnRule calls.
			for (int i = 0; i < n; ++i) {
				MaskingColumnRule mcr = columnRules.get(i);
				columnRules.set(
					i,
					columnRuleMgr.getColumnRule(maskingDefinitionId, mcr.getId(), false, true, true, true));
			}
			maskingDefinition.setColumnRules(columnRules);
			return maskingDefinition;
		}
		finally {
			if (result != null) {
				JDBCUtil.close(result.preparedStatement, result.resultSet);
			}
		}
	}

	

	/**
	 * Removes one definition through the repository package without any privilege check or commit
	 * here, so the change stays in the caller's transaction until the caller commits.
	 */
	public void deleteMaskingDfn(String maskGuid)
		throws SQLException {

		PreparedStatement psmt = null;
		try {
			psmt =
				reposConn.prepareStatement("BEGIN sysman.mgmt_dm.remove_masking_definition(hextoraw(?)); END;");
			psmt.setString(1, maskGuid);
			psmt.execute();

		}
		finally {

			JDBCUtil.close(psmt);
		}

	}

	/**
	 * Each id is handled independently: a failure on one is recorded and the loop goes on, and
	 * each success is committed at once, so definitions deleted before a later failure stay
	 * deleted.
	 */
	public BulkOperationResult bulkDeleteMaskingDefinitions(DeleteMaskingDefinitionDetails deleteDetails) {
		List<String> definitionsToDelete = deleteDetails.getDefinitionsToDelete();
		// Only the list itself is validated before the loop; a failure here throws out of the
		// method instead of being recorded per id.
		DMSUtils.validateParameters(new Parameter("definitionsToDelete", definitionsToDelete));

		MaskingDfnMgr manager = new MaskingDfnMgr(reposConn);
		BulkOperationResult bulkOperationResult = new BulkOperationResult();

		for (String id : deleteDetails.getDefinitionsToDelete()) {
			try {
				DMSUtils.validateParameters(new Parameter("id", id, SpecificType.HEX));

				// Loading the overview both proves the definition exists and is visible and
				// supplies the id needed for the privilege check; a missing id throws and ends up
				// as a failure entry.
				MaskingDfnOverview maskingDefinition = manager.getMaskingDefinitionOverview(id);
				validateCanModifyMaskingDefinition(maskingDefinition);

				CallableStatement callableStatement = reposConn.prepareCall("BEGIN sysman.mgmt_dm.remove_masking_definition(hextoraw(?)); END;");
				try {
					callableStatement.setString(1, id);
					callableStatement.execute();
				} finally {
					JDBCUtil.close(callableStatement);
				}
				// The commit follows each successful delete, so the result list and the repository
				// agree entry by entry.
				reposConn.commit();

				bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(
						DeleteMaskingDefinitionDetails.SUCCESS_RESPONSE_CODE,
						DMSUtils.getStringFromDmsResourceBundle(
								"MASKING_DELETE_SUCCESS_MSG", id))
						.appendId(id));
			} catch (Exception exception) {
				// Any exception, whether validation, lookup, privilege or SQL, becomes a failure
				// entry tagged with this id.
				bulkOperationResult.addExceptionFailureResult(exception, id);
			}
		}

		return bulkOperationResult;
	}

	

	/**
	 * Validates the request, checks the ADM and resolves the source database before touching the
	 * transaction; then creates the definition row, its column rules and its advanced options
	 * under one savepoint and commits, returning the freshly read full definition.
	 */
	public MaskingDfnInputs createMaskingDefinition(String authHeaderValue, CreateMaskingDefinitionDetails createDetails)
		throws EMCredentialException, SQLException, IOException, CMUtilAssertionException {
		createDetails.validate();
		Adm adm = new AdmManager(reposConn).getAdm(createDetails.getAdmId());
		// The ADM must have a VALID source database verify status, at least one application, and
		// must not be locked; any one of these failing rejects the request before any write.
		if ((adm.getSourceDatabaseVerifyStatus() != VerifyStatus.VALID)
			|| (adm.getApplicationsCount() < 1)
			|| (adm.isLocked())) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromDmsResourceBundle(
					"INVALID_ADM_STATE_FOR_MASKING"));
		}

		AssociatedDatabase associatedDatabase =
			new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(
				createDetails.getAdmId(),
				createDetails.getSourceDatabaseTargetId());
		// The target credential comes from the request's auth header, typed by the associated
		// database's target type, and is used when column rules are created against that database.
		Credential targetCredential =
			CredentialFactory.createCredentialFromHeader(
				authHeaderValue,
				associatedDatabase.getTargetTypeName());

		OracleCallableStatement call = null;
		// Auto-commit is turned off so that the function call, the column rules and the option
		// update form one unit that the savepoint can undo.
		reposConn.setAutoCommit(false);
		Savepoint savepoint = reposConn.setSavepoint();
		try {

			call = (OracleCallableStatement) reposConn.prepareCall("begin ?:= mgmt_dm.create_masking_definition(?,?,?,?,?,?); end;");
			// RAW return value
			call.registerOutParameter(1, -2);
			// Placeholders 2 to 7 follow the function's argument order: current user, name, ADM
			// id, target name, target type name and description.
			call.setString(2, DMSUtils.getUser());
			call.setString(3, createDetails.getName());
			call.setString(4, createDetails.getAdmId());
			call.setString(5, associatedDatabase.getTargetName());
			call.setString(6, associatedDatabase.getTargetTypeName());
			call.setString(7, createDetails.getDescription());

			call.execute();

			// The RAW is turned into its hex string form, the same form the other methods pass to
			// hextoraw; a null return leaves the id null.
			RAW rawId = call.getRAW(1);
			String maskingDefinitionId = null;
			if (rawId != null) {
				maskingDefinitionId = rawId.stringValue();
			}

			MaskingDfnInputs maskingDefinition = new MaskingDfnInputs();
			maskingDefinition.setId(maskingDefinitionId);
			maskingDefinition.setAdmId(createDetails.getAdmId());
			maskingDefinition.setOwner(DMSUtils.getUser());

			// The column rules are created with the new definition's id and the associated
			// database, inside the same transaction as the definition row.
			ColumnRuleMgr cmgr = new ColumnRuleMgr(reposConn);
			BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = new BulkCreateColumnRuleDetails();
			bulkCreateColumnRuleDetails.setTargetId(associatedDatabase.getId());
			bulkCreateColumnRuleDetails.setColumnRulesToCreate(createDetails.getColumnRules());
			cmgr.createColumnRules(targetCredential, maskingDefinition, bulkCreateColumnRuleDetails,
				associatedDatabase, false);

			// Writes scripts, redo/statistics/temp-table flags, parallel degree and mask flags in
			// one UPDATE on the new row, with defaults when the options are null.
			updateAdvancedOptions(
				maskingDefinitionId,
				createDetails.getPreMaskScript(),
				createDetails.getPostMaskScript(),
				createDetails.getDataMaskingOptions());

			reposConn.commit();
			// After the commit the savepoint is no longer valid, so it is cleared to keep the
			// catch block from rolling back to it if the final read fails.
			savepoint = null;
			return getMaskingDefinition(maskingDefinitionId);
		}
		catch (Exception exception) {
			// A failure before the commit rolls back to the savepoint, undoing the definition row,
			// rules and options written in this call.
			if (savepoint != null) {
				reposConn.rollback(savepoint);
			}
			throw exception;
		}
		finally {
			JDBCUtil.close(call);
		}
	}

	/**
	 * Returns null for a null value or a blank string, throws InvalidParameterException naming the
	 * JSON property when the value is not a String, and otherwise returns a new Clob holding the
	 * text, which the caller must free.
	 */
	private Clob createClobFromUpdateDetails(String jsonProperty, Object value) throws SQLException {
		if (value == null) {
			return null;
		}
		String stringValue;
		if (!(value instanceof String)) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromDmsResourceBundle(
					"INVALID_PARAMETERS",
					jsonProperty));
		}
		else if (StringUtils.isBlank(stringValue = (String) value)) {
			return null;
		}

		Clob clob = reposConn.createClob();
		clob.setString(1, stringValue);
		return clob;
	}

	/**
	 * Reads a nested object from the map; an absent or null entry raises INVALID_NESTED_PARAMETERS
	 * naming the parent and child properties.
	 */
	private Map<String, Object> tryCastMap(Map<String, Object> input,
			String parentJsonProperty, String jsonProperty) {
		Object object = input.get(jsonProperty);
		Map<String, Object> map = null;
		if (object != null) {
			try {
				map = (Map<String, Object>) object;
			} catch (Exception exception) {
				// Do nothing
			}
		}
		if (map == null) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle(
							"INVALID_NESTED_PARAMETERS",
							parentJsonProperty,
							jsonProperty));
		}

		return map;
	}

	/**
	 * Accepts a Boolean or anything whose string form Boolean.valueOf can read; an absent or null
	 * entry raises INVALID_NESTED_PARAMETERS.
	 */
	private boolean tryCastBoolean(Map<String, Object> input,
			String parentJsonProperty, String jsonProperty) {
		Object object = input.get(jsonProperty);
		Boolean bool = null;
		if (object != null) {
			try {
				if (!(object instanceof Boolean)) {
					// Boolean.valueOf only returns true for "true" in any case, so a string such
					// as "yes" becomes false rather than an error.
					object = Boolean.valueOf(object.toString());
				}
				bool = (Boolean) object;
			} catch (Exception exception) {
				// Do nothing
			}
		}
		if (bool == null) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle(
							"INVALID_NESTED_PARAMETERS",
							parentJsonProperty,
							jsonProperty));
		}

		return bool;
	}

	/**
	 * Accepts an Integer or a value whose string form parses as one; anything else raises
	 * INVALID_NESTED_PARAMETERS.
	 */
	private int tryCastInt(Map<String, Object> input,
			String parentJsonProperty, String jsonProperty) {
		Object object = input.get(jsonProperty);
		Integer integer = null;
		if (object != null) {
			try {
				if (!(object instanceof Integer)) {
					// Integer.valueOf throws on "4.5" or on a Double printed as "4.0"; the
					// exception is swallowed, integer stays null, and the check below reports the
					// property.
					object = Integer.valueOf(object.toString());
				}
				integer = (Integer) object;
			} catch (Exception exception) {
				// Do nothing
			}
		}
		if (integer == null) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle(
							"INVALID_NESTED_PARAMETERS",
							parentJsonProperty,
							jsonProperty));
		}

		return integer;
	}

	/**
	 * Merges the partial dataMaskingOptions update with the stored options and appends only
	 * columns whose values change: three Y/N columns, PARALLEL_DEGREE when the parallel settings
	 * differ, and DM_FLAGS when the recompile or random generator bits differ. Keys absent from
	 * the update inherit the current values.
	 */
	private void populateDataMaskingOptionsUpdates(UpdateQueryBuilder updateQueryBuilder,
			DataMaskingOptions currentDataMaskingOptions,
			Map<String, Object> dataMaskingOptionUpdates) {
		// Maps a boolean string to Y or N for the refresh statistics and drop temp tables columns,
		// which store the option directly.
		Function<String, String> booleanStringToYN = rawValue ->
				"true".equalsIgnoreCase(rawValue) ? "Y" : "N";
		// DISABLE_LOGS stores the inverse of isRedoLogGenerationEnabled, so true becomes N and
		// false becomes Y, both for the current value and for the update.
		updateQueryBuilder.validateAndAppend(dataMaskingOptionUpdates, "isRedoLogGenerationEnabled",
				"DISABLE_LOGS", currentDataMaskingOptions.isRedoLogGenerationEnabled() ? "N" : "Y",
				new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN)
				.setValueFunction(rawValue -> "true".equalsIgnoreCase(rawValue) ? "N" : "Y"));
		updateQueryBuilder.validateAndAppend(dataMaskingOptionUpdates, "isRefreshStatisticsEnabled",
				"REFRESH_STATS", currentDataMaskingOptions.isRefreshStatisticsEnabled() ? "Y" : "N",
				new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN)
				.setValueFunction(booleanStringToYN));
		updateQueryBuilder.validateAndAppend(dataMaskingOptionUpdates, "isDropTempTablesEnabled",
				"DROP_TEMP_TABLES", currentDataMaskingOptions.isDropTempTablesEnabled() ? "Y" : "N",
				new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN)
				.setValueFunction(booleanStringToYN));
		
		// Parallel execution is rebuilt as a complete object from the update plus the current
		// settings, so it can be compared as a whole with the current one.
		if (dataMaskingOptionUpdates.containsKey("parallelExecutionOptions")) {
			Map<String, Object> parallelExecutionOptionUpdates =
					tryCastMap(dataMaskingOptionUpdates, "dataMaskingOptions", "parallelExecutionOptions");

			ParallelExecutionOptions currentParallelExecutionOptions =
					currentDataMaskingOptions.getParallelExecutionOptions();
			ParallelExecutionOptions updatedParallelExecutionOptions = new ParallelExecutionOptions();

			boolean isCurrentlyEnabled = currentParallelExecutionOptions.isEnabled();
			// The current default-degrees flag is only read when parallel execution is currently
			// on, so the current degree options are consulted only in that case.
			boolean isCurrentlyDefaultDegreesUsed = isCurrentlyEnabled &&
					currentParallelExecutionOptions.getDegreeOptions().isDefaultDegreesUsed();
			if (!(parallelExecutionOptionUpdates.containsKey("isEnabled"))) {
				updatedParallelExecutionOptions.setEnabled(isCurrentlyEnabled);
			} else {
				updatedParallelExecutionOptions.setEnabled(tryCastBoolean(
						parallelExecutionOptionUpdates,
						"parallelExecutionOptions",
						"isEnabled"));
			}

			// Disabled parallel execution leaves degree options unset; enabled starts from default
			// degrees, which is what a newly enabled option gets when no degreeOptions are sent.
			if (updatedParallelExecutionOptions.isEnabled()) {
				DegreeOptions updatedDegreeOptions = new DegreeOptions();
				updatedParallelExecutionOptions.setDegreeOptions(updatedDegreeOptions);
				updatedDegreeOptions.setDefaultDegreesUsed(true);

				if (!(parallelExecutionOptionUpdates.containsKey("degreeOptions"))) {
					// Without degreeOptions in the update, the current degree settings carry over
					// only if parallel execution was already on.
					if (isCurrentlyEnabled) {
						updatedDegreeOptions.setDefaultDegreesUsed(isCurrentlyDefaultDegreesUsed);
						updatedDegreeOptions.setDegreesCount(
								currentParallelExecutionOptions.getDegreeOptions().getDegreesCount());
					}
				} else {
					Map<String, Object> degreeOptionUpdates =
							tryCastMap(parallelExecutionOptionUpdates, "parallelExecutionOptions", "degreeOptions");
					handleDegreeOptionUpdates(degreeOptionUpdates, updatedDegreeOptions,
							currentParallelExecutionOptions.getDegreeOptions(),
							isCurrentlyEnabled, isCurrentlyDefaultDegreesUsed);
				}
			}

			// Nothing is appended when the merged options equal the current ones; validation runs
			// only on a real change, before PARALLEL_DEGREE is set to "-1", "DEFAULT" or the
			// count.
			if (!(updatedParallelExecutionOptions.equals(currentParallelExecutionOptions))) {
				updatedParallelExecutionOptions.validate();
				updateQueryBuilder.append("PARALLEL_DEGREE",
						computeDegrees(updatedParallelExecutionOptions));
			}
		}

		// Both flag values start from the current options, and the update branches below modify
		// only the copy, so DM_FLAGS is written only when a bit actually changes.
		long currentMaskingFlags = computeMaskFlags(currentDataMaskingOptions);
		long updatedMaskingFlags = currentMaskingFlags;
		if (dataMaskingOptionUpdates.containsKey("recompileInvalidObjectOptions")) {
			Map<String, Object> recompileInvalidObjectOptionUpdates =
					tryCastMap(dataMaskingOptionUpdates, "dataMaskingOptions",
							"recompileInvalidObjectOptions");

			RecompileInvalidObjectOptions currentRecompileInvalidObjectOptions =
					currentDataMaskingOptions.getRecompileInvalidObjectOptions();
			RecompileInvalidObjectOptions updatedRecompileInvalidObjectOptions =
					new RecompileInvalidObjectOptions();

			// Each nested setting is treated as on only when every enclosing setting is also
			// currently on, which guards the reads of the current degree options.
			boolean isCurrentlyEnabled = currentRecompileInvalidObjectOptions.isEnabled();
			boolean isParallelCurrentlyEnabled = isCurrentlyEnabled &&
					currentRecompileInvalidObjectOptions.isParallelRecompilationEnabled();
			boolean isCurrentlyDefaultDegreesUsed = isParallelCurrentlyEnabled &&
					currentRecompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed();
			if (!(recompileInvalidObjectOptionUpdates.containsKey("isEnabled"))) {
				updatedRecompileInvalidObjectOptions.setEnabled(isCurrentlyEnabled);
			} else {
				updatedRecompileInvalidObjectOptions.setEnabled(tryCastBoolean(
						recompileInvalidObjectOptionUpdates,
						"recompileInvalidObjectOptions",
						"isEnabled"));
			}

			if (updatedRecompileInvalidObjectOptions.isEnabled()) {
				// Parallel recompilation starts off and is turned on only by inheritance from a
				// currently enabled option or by an explicit isParallelRecompilationEnabled in the
				// update.
				updatedRecompileInvalidObjectOptions.setParallelRecompilationEnabled(false);
				if (!(recompileInvalidObjectOptionUpdates.containsKey("isParallelRecompilationEnabled"))) {
					if (isCurrentlyEnabled) {
						updatedRecompileInvalidObjectOptions
								.setParallelRecompilationEnabled(isParallelCurrentlyEnabled);
					}
				} else {
					updatedRecompileInvalidObjectOptions.setParallelRecompilationEnabled(tryCastBoolean(
							recompileInvalidObjectOptionUpdates,
							"recompileInvalidObjectOptions",
							"isParallelRecompilationEnabled"));
				}

				// Degree options for recompilation follow the same inheritance as for parallel
				// execution, but keyed on whether parallel recompilation is currently on.
				if (updatedRecompileInvalidObjectOptions.isParallelRecompilationEnabled()) {
					DegreeOptions updatedDegreeOptions = new DegreeOptions();
					updatedRecompileInvalidObjectOptions.setDegreeOptions(updatedDegreeOptions);
					updatedDegreeOptions.setDefaultDegreesUsed(true);

					if (!(recompileInvalidObjectOptionUpdates.containsKey("degreeOptions"))) {
						if (isParallelCurrentlyEnabled) {
							updatedDegreeOptions.setDefaultDegreesUsed(
									currentRecompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed());
							updatedDegreeOptions.setDegreesCount(
									currentRecompileInvalidObjectOptions.getDegreeOptions().getDegreesCount());
						}
					} else {
						Map<String, Object> degreeOptionUpdates =
								tryCastMap(recompileInvalidObjectOptionUpdates,
										"recompileInvalidObjectOptions", "degreeOptions");
						handleDegreeOptionUpdates(degreeOptionUpdates, updatedDegreeOptions,
								currentRecompileInvalidObjectOptions.getDegreeOptions(),
								isParallelCurrentlyEnabled, isCurrentlyDefaultDegreesUsed);
					}
				}
			}

			// When the merged recompile options differ from the current ones, they are validated
			// and folded into the 0x20, 0x40 and 0x3f80 bits of the working flags.
			if (!updatedRecompileInvalidObjectOptions.equals(currentRecompileInvalidObjectOptions)) {
				updatedRecompileInvalidObjectOptions.validate();
				updatedMaskingFlags = updateRecompileInvalidObjectOptionsFlag(
						updatedMaskingFlags, updatedRecompileInvalidObjectOptions);
			}
		}

		// The value is parsed from its string form; a null value or a string fromString cannot
		// read leaves the generator null and is rejected as an invalid randomNumberGenerator.
		if (dataMaskingOptionUpdates.containsKey("randomNumberGenerator")) {
			Object randomGeneratorObject = dataMaskingOptionUpdates.get("randomNumberGenerator");
			DataMaskingOptions.RandomNumberGenerator updatedRandomNumberGenerator = null;
			try {
				if (randomGeneratorObject != null) {
					updatedRandomNumberGenerator =
							DataMaskingOptions.RandomNumberGenerator.fromString(randomGeneratorObject.toString());
				}
			} catch (Exception exception) {
				// Do nothing
			}

			if (updatedRandomNumberGenerator == null) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle(
								"INVALID_PARAMETERS",
								"randomNumberGenerator"));
			}

			// Only a different generator touches the 0x10 bit.
			if (currentDataMaskingOptions.getRandomNumberGenerator() != updatedRandomNumberGenerator) {
				updatedMaskingFlags = updateRandomGeneratorFlag(
						updatedMaskingFlags, updatedRandomNumberGenerator);
			}
		}

		// Both flag edits land in a single DM_FLAGS value, appended once.
		if (currentMaskingFlags != updatedMaskingFlags) {
			updateQueryBuilder.append("DM_FLAGS", Long.valueOf(updatedMaskingFlags));
		}
	}

	/**
	 * Fills updatedDegreeOptions from the update map, falling back to the current options: an
	 * absent isDefaultDegreesUsed inherits the current value only when parallel is currently on,
	 * otherwise defaults to true.
	 */
	private void handleDegreeOptionUpdates(Map<String, Object> degreeOptionUpdates,
			DegreeOptions updatedDegreeOptions, DegreeOptions currentDegreeOptions,
			boolean isParallelCurrentlyEnabled, boolean isCurrentlyDefaultDegreesUsed) {
		if (!(degreeOptionUpdates.containsKey("isDefaultDegreesUsed"))) {
			if (isParallelCurrentlyEnabled) {
				updatedDegreeOptions.setDefaultDegreesUsed(isCurrentlyDefaultDegreesUsed);
			} else {
				updatedDegreeOptions.setDefaultDegreesUsed(true);
			}
		} else {
			updatedDegreeOptions.setDefaultDegreesUsed(tryCastBoolean(degreeOptionUpdates,
					"degreeOptions", "isDefaultDegreesUsed"));
		}

		// With explicit degrees, an absent degreesCount inherits the current count only when
		// explicit degrees were already in use; otherwise it is 0, left for validate() to judge.
		if (!updatedDegreeOptions.isDefaultDegreesUsed()) {
			updatedDegreeOptions.setDegreesCount(0);
			if (!(degreeOptionUpdates.containsKey("degreesCount"))) {
				if (isParallelCurrentlyEnabled && !isCurrentlyDefaultDegreesUsed) {
					updatedDegreeOptions.setDegreesCount(currentDegreeOptions.getDegreesCount());
				} else {
					updatedDegreeOptions.setDegreesCount(0);
				}
			} else {
				updatedDegreeOptions.setDegreesCount(tryCastInt(degreeOptionUpdates,
						"degreeOptions", "degreesCount"));
			}
		}
	}

	/**
	 * Builds the SET list for the scopespecs row from the top-level update keys: name up to 40
	 * characters, description nullable up to 2000, and a hex source database id, each appended
	 * only when validateAndAppend decides it applies.
	 */
	private UpdateQueryBuilder createMaskingDefinitionUpdateQueryBuilder(
			MaskingDfnInputs maskingDefinition, Map<String, Object> updateDetails) {
		UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);
		updateQueryBuilder.validateAndAppend("name", "SS_NAME",
				maskingDefinition.getName(), new UpdateQueryBuilder.ValidationConfig().setMaxLength(40));

		updateQueryBuilder.validateAndAppend("description", "DESCRIPTION",
				maskingDefinition.getDescription(),
				new UpdateQueryBuilder.ValidationConfig().setNullable(true).setMaxLength(2000));

		updateQueryBuilder.validateAndAppend("sourceDatabaseTargetId", "SOURCE_ID",
				maskingDefinition.getSourceDatabaseTargetId(),
				new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.HEX));

		Object dataMaskingOptionsObject = null;
		if ((dataMaskingOptionsObject = updateDetails.get("dataMaskingOptions")) != null) {
			try {
				populateDataMaskingOptionsUpdates(
						updateQueryBuilder,
						maskingDefinition.getDataMaskingOptions(),
						(Map<String, Object>) dataMaskingOptionsObject);
			} catch (Exception ignored) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle(
								"INVALID_PARAMETERS",
								"dataMaskingOptions"));
			}
		}

		return updateQueryBuilder;
	}

	/**
	 * Runs the accumulated UPDATE on the definition row; a null builder or one with no bind values
	 * does nothing.
	 */
	private void handleUpdateQueryBuilderUpdates(String maskingDefinitionId,
			UpdateQueryBuilder updateQueryBuilder) throws SQLException {
		if ((updateQueryBuilder == null) || updateQueryBuilder.getBindParameters().isEmpty()) {
			return;
		}

		List<Object> bindParameters = updateQueryBuilder.getBindParameters();
		// The id is added last because it binds the trailing SS_GUID placeholder; the builder's
		// own values bind the SET placeholders in order before it.
		bindParameters.add(maskingDefinitionId);
		String sqlQuery = "UPDATE sysman.mgmt_dm_scopespecs SET "
				+ updateQueryBuilder.getSetString()
				+ " WHERE "
				+ "SS_GUID"
				+ " = ?";

		PreparedStatement preparedStatement = null;
		try {
			// Auto-commit is switched off here so the update stays part of the caller's savepoint
			// and commit.
			reposConn.setAutoCommit(false);
			preparedStatement = reposConn.prepareStatement(sqlQuery);

			int n = bindParameters.size();
			for (int i = 0; i < n; ++i) {
				preparedStatement.setObject(i + 1, bindParameters.get(i));
			}
			preparedStatement.executeUpdate();
		} finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * Splits the requested column rules against the current ones into three output lists supplied
	 * by the caller: rules to delete, rules to create, and rules whose only change is the enabled
	 * flag. A changed masking rule becomes a delete plus a create, and a change to one member of a
	 * column group recreates every member of that group.
	 */
	private void determineColumnRuleUpdates(List<MaskingColumnRule> currentColumnRules,
			List<MaskingColumnRule> updatedColumnRules,
			List<MaskingColumnRule> columnRulesToCreate,
			List<MaskingColumnRule> columnRulesToDelete,
			List<MaskingColumnRule> columnRulesToEnableDisable) {

		

		// A null or empty request means the definition should end up with no column rules, so
		// every current rule is deleted.
		if (updatedColumnRules == null || updatedColumnRules.isEmpty()) {
			if (currentColumnRules != null) {
				columnRulesToDelete.addAll(currentColumnRules);
			}
			
			return;
		}

		// With no current rules, every requested rule is new.
		if (currentColumnRules == null || currentColumnRules.isEmpty()) {
			columnRulesToCreate.addAll(updatedColumnRules);
			
			return;
		}

		// Current rules are indexed by id; the requested ids, the changed rules per group, and the
		// requested rule ids per group are collected in the first pass.
		Map<String, MaskingColumnRule> originalColumnRuleMap = new HashMap<>();
		Set<String> newColumnRuleIds = new HashSet<>();
		Map<String, Set<String>> columnGroupsUpdated = new HashMap<>();
		Map<String, Set<String>> columnGroupToColumnRuleIds = new HashMap<>();

		for (MaskingColumnRule columnRule : currentColumnRules) {
			originalColumnRuleMap.put(columnRule.getId(), columnRule);
		}

		MaskingColumnRule originalColumnRule, updateColumnRule;
		for (MaskingColumnRule current : updatedColumnRules) {
			updateColumnRule = current;
			if (updateColumnRule == null) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle(
								"INVALID_PARAMETERS",
								"columnRules"));
			}

			DMSUtils.validateNestedParameters("columnRules",
					new Parameter("schemaName", updateColumnRule.getSchemaName()),
					new Parameter("objectName", updateColumnRule.getObjectName()),
					new Parameter("columnName", updateColumnRule.getColumnName()));

			newColumnRuleIds.add(updateColumnRule.getId());

			boolean isPartOfColumnGroup = StringUtils.isNotBlank(updateColumnRule.getColumnGroup());
			if (isPartOfColumnGroup) {
				columnGroupToColumnRuleIds.computeIfAbsent(
						updateColumnRule.getColumnGroup(),
						k -> new HashSet<>()).add(updateColumnRule.getId());
			}

			// A requested rule whose id matches no current rule is created; a matching one is
			// compared by its masking rules string.
			originalColumnRule = originalColumnRuleMap.get(updateColumnRule.getId());
			if (originalColumnRule == null) {
				columnRulesToCreate.add(updateColumnRule);
			} else {
				String updateColumnRuleMaskingRulesString =
						updateColumnRule.getMaskingRulesString();
				// Example: current rule A with rules string S1 and requested A with S2 puts the
				// old A in the delete list and the new A in the create list, and records A under
				// its group if it has one.
				if (!updateColumnRuleMaskingRulesString.equals(
						originalColumnRule.getMaskingRulesString())) {
					columnRulesToDelete.add(originalColumnRule);
					columnRulesToCreate.add(updateColumnRule);
					if (isPartOfColumnGroup) {
						columnGroupsUpdated.computeIfAbsent(
									updateColumnRule.getColumnGroup(),
									k -> new HashSet<>())
								.add(updateColumnRule.getId());
					}
				} else if (updateColumnRule.isEnabled() != originalColumnRule.isEnabled()) {
					columnRulesToEnableDisable.add(updateColumnRule);
				}
			}
		}

		// Second pass: for a group with a changed member, every other requested member of that
		// group is also deleted, if it exists, and recreated. For group G with A and B where only
		// A changed, B is recreated too.
		if (!columnGroupsUpdated.isEmpty()) {
			for (MaskingColumnRule current : updatedColumnRules) {
				updateColumnRule = current;
				String columnGroup = updateColumnRule.getColumnGroup();
				String id = updateColumnRule.getId();
				if (StringUtils.isNotBlank(columnGroup) &&
						columnGroupsUpdated.containsKey(columnGroup) &&
						!columnGroupsUpdated.get(columnGroup).contains(id)) {
					originalColumnRule = originalColumnRuleMap.get(id);
					if (originalColumnRule != null) {
						columnRulesToDelete.add(originalColumnRule);
					}
					columnRulesToCreate.add(updateColumnRule);
				}
			}
		}

		String currentColumnRuleId, currentColumnGroup;
		// Third pass: current rules whose id is absent from the request are deleted.
		for (MaskingColumnRule current : currentColumnRules) {
			MaskingColumnRule currentColumnRule = current;
			currentColumnRuleId = currentColumnRule.getId();
			if (!newColumnRuleIds.contains(currentColumnRuleId)) {
				columnRulesToDelete.add(currentColumnRule);

				currentColumnGroup = currentColumnRule.getColumnGroup();
				if (StringUtils.isNotBlank(currentColumnGroup)) {
					Set<String> columnRuleIds = columnGroupToColumnRuleIds.get(currentColumnGroup);
					if (columnRuleIds != null) {
						columnRuleIds.remove(currentColumnRuleId);
					}
				}
			}
		}

		// After the passes, a column group left with exactly one requested rule is rejected, so a
		// group must keep at least two columns.
		for (Map.Entry<String, Set<String>> columnGroupToColumnRuleIdsEntry : columnGroupToColumnRuleIds.entrySet()) {
			if (columnGroupToColumnRuleIdsEntry.getValue().size() == 1) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle(
								"MSKGRPERR_ONE_MASKING_COLUMN",
								columnGroupToColumnRuleIdsEntry.getKey()));
			}
		}
	}

	/**
	 * Converts a loosely typed map entry into the requested type by writing it to JSON and reading
	 * it back with the ObjectMapper; a null entry or a conversion failure raises
	 * INVALID_PARAMETERS for the key.
	 */
	private <T> T tryGetFromMap(Map<String, Object> map, String key,
			TypeReference<T> valueType, ObjectMapper objectMapper) {
		Object object = map.get(key);
		if (object == null) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle(
							"INVALID_PARAMETERS",
							key));
		}

		try {
			String objectString = objectMapper.writeValueAsString(object);
			return objectMapper.readValue(objectString, valueType);
		} catch (Exception exception) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle(
							"INVALID_PARAMETERS",
							key));
		}
	}

	/**
	 * Clears the generated script, inline mask, graph and subset data of the definition, deletes
	 * its impact entries and its job executions, so the definition no longer reports a stale
	 * script or run after an edit.
	 */
	private void resetMaskingDefinitionAfterUpdate(String maskingDefinitionId) throws SQLException {
		CallableStatement callableStatement = null;
		try {
			// p_commit => 0 keeps the execution deletion inside the caller's transaction, so a
			// later rollback undoes it along with the rest of the update.
			callableStatement = reposConn.prepareCall("DECLARE" +
					"    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
					"    l_exec_ids mgmt_job_guid_array := NULL;" +
					"BEGIN" +
					"    UPDATE sysman.mgmt_dm_scopespecs SET " +
					"        full_script = NULL," +
					"        inline_mask = NULL," +
					"        graph_data = NULL," +
					"        subset_params = NULL " +
					"    WHERE ss_guid = l_masking_definition_id;" +
					"    DELETE FROM sysman.mgmt_dm_impact_entries WHERE ss_guid = l_masking_definition_id;" +
					"    SELECT execution_id BULK COLLECT INTO l_exec_ids " +
					"    FROM sysman.mgmt_dm_job_executions WHERE ss_guid = l_masking_definition_id;" +
					"    IF (l_exec_ids IS NOT NULL AND l_exec_ids.COUNT > 0) THEN " +
					"        sysman.mgmt_jobs.delete_job_executions(p_execution_ids => l_exec_ids, p_commit => 0);" +
					"    END IF;" +
					"END;");
			callableStatement.setString(1, maskingDefinitionId);
			callableStatement.execute();
		} catch (Exception exception) {
			// An error whose message contains this execution-not-viewable text is ignored; any
			// other error is rethrown.
			if (!(exception.getMessage().contains(
					"The specified execution does not exist or is not viewable"))) {
				throw exception;
			}
		} finally {
			JDBCUtil.close(callableStatement);
		}
	}

	/**
	 * Appends the pre- or post-mask script column only when the requested script differs from the
	 * current one, and returns the Clob it created so the caller can free it; returns null when
	 * nothing changed or the script is cleared.
	 */
	private Clob handlePreAndPostMaskScriptUpdates(String currentMaskScript,
			UpdateQueryBuilder updateQueryBuilder, Map<String, Object> updateDetails,
			String jsonProperty, String sqlColumn) throws SQLException {
		Object updatedMaskScriptObject = updateDetails.get(jsonProperty);
		String updatedMaskScript = null;
		if (updatedMaskScriptObject != null) {
			updatedMaskScript = updatedMaskScriptObject.toString();
		}

		// Examples: current "a", update "b" gives a new Clob appended; current "x", update "  "
		// binds null to clear it; current null and update "" counts as unchanged; current "" and
		// update null creates no Clob and appends nothing.
		if ((StringUtils.isBlank(currentMaskScript) != StringUtils.isBlank(updatedMaskScript)) ||
				(((currentMaskScript != null)) &&
						!(currentMaskScript.equals(updatedMaskScript)))) {
			Clob maskScriptClob = createClobFromUpdateDetails(jsonProperty,
					updateDetails.get(jsonProperty));
			// A null Clob is appended only when there is a current script to clear, so a blank
			// update over a blank script writes nothing.
			if ((maskScriptClob != null) || StringUtils.isNotBlank(currentMaskScript)) {
				updateQueryBuilder.append(sqlColumn, maskScriptClob);
			}
			return maskScriptClob;
		}

		return null;
	}

	/**
	 * Applies a partial update map to one definition: validates and merges scalar fields and
	 * options, writes scripts and scalar columns in one UPDATE, applies column rule deletes,
	 * creates and toggles, then resets generated state and commits. Everything after the savepoint
	 * is rolled back on any failure, and an update that changes nothing is rejected.
	 */
	public void updateMaskingDefinition(String authHeaderValue, String maskingDefinitionId,
			ObjectMapper objectMapper, Map<String, Object> updateDetails)
				throws SQLException, EMCredentialException {
		// An empty map is rejected before any lookup or database work.
		if (updateDetails.isEmpty()) {
			// empty update
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
		}

		// The full definition, including detailed column rules, is needed both for the privilege
		// check and as the baseline for every comparison below.
		MaskingDfnInputs maskingDefinition = getMaskingDefinition(maskingDefinitionId);
		validateCanModifyMaskingDefinition(maskingDefinition);
		Adm adm = new AdmManager(reposConn).getAdm(maskingDefinition.getAdmId());

		Clob preMaskScriptClob = null;
		Clob postMaskScriptClob = null;

		// Create the basic query:

		UpdateQueryBuilder updateQueryBuilder =
				createMaskingDefinitionUpdateQueryBuilder(maskingDefinition, updateDetails);

		// Resolve the associated database:
		AssociatedDatabase associatedDatabase;
		// A new source database id in the update, when given as a string, decides which associated
		// database the column rules are created against; otherwise the stored one is used.
		Object targetIdObject = updateDetails.get("sourceDatabaseTargetId");
		if (targetIdObject instanceof String) {
			associatedDatabase = new AssociatedDatabaseManager(reposConn)
					.getAssociatedDatabase(adm.getId(), (String) targetIdObject);
		} else {
			associatedDatabase = new AssociatedDatabaseManager(reposConn)
					.getAssociatedDatabase(adm.getId(),
							maskingDefinition.getSourceDatabaseTargetId());
		}

		// Branch out to column-rule handling, etc. as necessary
		ColumnRuleMgr columnRuleManager = new ColumnRuleMgr(reposConn);
		Credential targetCredential = CredentialFactory.createCredentialFromHeader(
				authHeaderValue, associatedDatabase.getTargetTypeName());
		// Field validation above has already run, so failures that occur before this point leave
		// no writes to undo.
		Savepoint savepoint = reposConn.setSavepoint();
		boolean isEmptyUpdate = true;
		try {
			// Clobs:
			if (updateDetails.containsKey("preMaskScript")) {
				preMaskScriptClob = handlePreAndPostMaskScriptUpdates(
						maskingDefinition.getPreMaskScript(), updateQueryBuilder, updateDetails,
						"preMaskScript", "PRE_MASK_SCRIPT");
			}

			if (updateDetails.containsKey("postMaskScript")) {
				postMaskScriptClob = handlePreAndPostMaskScriptUpdates(
						maskingDefinition.getPostMaskScript(), updateQueryBuilder, updateDetails,
						"postMaskScript", "POST_MASK_SCRIPT");
			}

			// Script columns are appended to the same builder before this point, so scalar fields
			// and scripts go out in one UPDATE statement.
			if (!updateQueryBuilder.getBindParameters().isEmpty()) {
				handleUpdateQueryBuilderUpdates(maskingDefinitionId, updateQueryBuilder);
				isEmptyUpdate = false;
			}
			if (updateDetails.containsKey("columnRules")) {
				// The columnRules entry is a generic JSON list at this point and is turned into
				// MaskingColumnRule objects through the ObjectMapper round trip.
				List<MaskingColumnRule> updatedColumnRules = tryGetFromMap(updateDetails,
						"columnRules", new TypeReference<List<MaskingColumnRule>>() {}, objectMapper);
				List<MaskingColumnRule> columnRulesToCreate = new ArrayList<>();
				List<MaskingColumnRule> columnRulesToDelete = new ArrayList<>();
				List<MaskingColumnRule> columnRulesToEnableDisable = new ArrayList<>();
				
				determineColumnRuleUpdates(maskingDefinition.getColumnRules(),
						updatedColumnRules, columnRulesToCreate, columnRulesToDelete,
						columnRulesToEnableDisable);

				// Deletes run before creates, so a rule recreated because its masking rules
				// changed does not meet its old copy.
				if (!columnRulesToDelete.isEmpty()) {
					for (MaskingColumnRule columnRule : columnRulesToDelete) {
						columnRuleManager.deleteColumnRule(maskingDefinitionId, columnRule, true);
					}
					isEmptyUpdate = false;
				}

				// Only the schema, object, column, group and masking rules are copied into the
				// creation details; the rules are then created in one bulk call against the
				// resolved associated database.
				if (!columnRulesToCreate.isEmpty()) {
					Set<CreateColumnRuleDetails> columnRulesToCreateSet = new HashSet<>();
					CreateColumnRuleDetails createColumnRuleDetails;
					for (MaskingColumnRule columnRule : columnRulesToCreate) {
						createColumnRuleDetails = new CreateColumnRuleDetails();
						createColumnRuleDetails.setSchemaName(columnRule.getSchemaName());
						createColumnRuleDetails.setObjectName(columnRule.getObjectName());
						createColumnRuleDetails.setColumnName(columnRule.getColumnName());
						createColumnRuleDetails.setColumnGroup(columnRule.getColumnGroup());
						createColumnRuleDetails.setMaskingRules(columnRule.getMaskingRules());
						columnRulesToCreateSet.add(createColumnRuleDetails);
					}
					BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails =
							new BulkCreateColumnRuleDetails();
					bulkCreateColumnRuleDetails.setTargetId(associatedDatabase.getId());
					bulkCreateColumnRuleDetails.setColumnRulesToCreate(columnRulesToCreateSet);
					columnRuleManager.createColumnRules(
							targetCredential,
							maskingDefinition,
							bulkCreateColumnRuleDetails,
							associatedDatabase,
							false);
					isEmptyUpdate = false;
				}

				// Toggles run last and use the requested enabled value of each rule.
				if (!columnRulesToEnableDisable.isEmpty()) {
					for (MaskingColumnRule enableDisableColumnRule : columnRulesToEnableDisable) {
						columnRuleManager.enableDisableColumnRule(maskingDefinitionId,
								enableDisableColumnRule, enableDisableColumnRule.isEnabled(), false);
					}
					isEmptyUpdate = false;
				}
			}

			// Reaching here with no write means every requested value matched the current state;
			// throwing rolls the savepoint back and reports an empty update.
			if (isEmptyUpdate) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
			}
			// Generated scripts and past executions are cleared in the same transaction, just
			// before the commit.
			resetMaskingDefinitionAfterUpdate(maskingDefinitionId);
			reposConn.commit();
		} catch (Exception exception) {
			// The rollback targets the savepoint, undoing everything this call wrote, and the
			// original exception is rethrown.
			SQLUtils.rollback(reposConn, savepoint);
			throw exception;
		} finally {
			// The Clobs are freed only after the commit or rollback, since the UPDATE that bound
			// them must run first; errors while freeing are ignored.
			try {
				if (preMaskScriptClob != null) {
					preMaskScriptClob.free();
				}
				if (postMaskScriptClob != null) {
					postMaskScriptClob.free();
				}
			} catch (Exception exception) {
				// Do nothing
			}
		}
	}

	/**
	 * Sets bit 0x10 for DBMS_CRYPTO and clears it for any other generator, leaving all other bits
	 * as they were.
	 */
	private long updateRandomGeneratorFlag(long flags,
			DataMaskingOptions.RandomNumberGenerator randomNumberGenerator) {
		// 0x10: use DBMS_CRYPTO
		if (randomNumberGenerator == DataMaskingOptions.RandomNumberGenerator.DBMS_CRYPTO) {
			return (flags | 0x10L);
		} else {
			return (flags & ~(0x10L));
		}
	}

	/**
	 * Writes the recompile settings into three bit ranges. Example: enabled, parallel, 4 explicit
	 * degrees on base 14 gives 14 | 0x40 = 78, then 0x3f80 cleared and 4 << 7 = 512 added, for
	 * 590. Enabled without parallel sets only 0x20; disabled or null clears all three ranges.
	 * Counts from 0 to 127 fit the seven bits of 0x3f80.
	 */
	private long updateRecompileInvalidObjectOptionsFlag(long flags,
			RecompileInvalidObjectOptions recompileInvalidObjectOptions) {
		// 0x20: recompile objects, 0x40: recompile in parallel, 0x3f80: recompile degrees (shifted by 7)
		if ((recompileInvalidObjectOptions != null) &&
				recompileInvalidObjectOptions.isEnabled()) {
			if (recompileInvalidObjectOptions.isParallelRecompilationEnabled()) {
				flags |= 0x40L;
				flags &= ~(0x20L);
				if (recompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed()) {
					flags &= ~(0x3f80L);
				} else {
					long recompileDegrees =
							recompileInvalidObjectOptions.getDegreeOptions().getDegreesCount();
					flags &= ~(0x3f80L);
					flags |= (recompileDegrees << 7);
				}
			} else {
				flags |= 0x20L;
				flags &= ~(0x40L);
				flags &= ~(0x3f80L);
			}
		} else {
			flags &= ~(0x40L);
			flags &= ~(0x20L);
			flags &= ~(0x3f80L);
		}

		return flags;
	}

	/**
	 * Derives the full DM_FLAGS value from options alone, starting from a fixed base and applying
	 * the generator, recompile and decrypt bits. With null options the result stays 14, since each
	 * helper only clears bits there.
	 */
	private long computeMaskFlags(
			DataMaskingOptions dataMaskingOptions) {
		// None of the helpers below touch the bits of this base value, so they survive into every
		// result.
		long maskFlags = 14L;
				
		DataMaskingOptions.RandomNumberGenerator randomNumberGenerator;
		if (dataMaskingOptions == null) {
			randomNumberGenerator = DataMaskingOptions.RandomNumberGenerator.DBMS_RANDOM;
		} else {
			randomNumberGenerator = dataMaskingOptions.getRandomNumberGenerator();
		}
		maskFlags = updateRandomGeneratorFlag(maskFlags, randomNumberGenerator);

		maskFlags = updateRecompileInvalidObjectOptionsFlag(maskFlags,
				(dataMaskingOptions == null) ? null :
				dataMaskingOptions.getRecompileInvalidObjectOptions());
		
		// 0x80000: decrypt columns
		if ((dataMaskingOptions != null) && dataMaskingOptions.isDecryptColumnsEnabled()) {
			// Bit 0x80000 is set only when options are present and decrypt columns is enabled.
			maskFlags |= 0x80000L;
		} else {
			maskFlags &= ~0x80000L;
		}

		return maskFlags;
	}

	/**
	 * Returns "-1" when options are null or parallel execution is off, "DEFAULT" when enabled with
	 * default or missing degree options, and the degree count as text otherwise, for example "4".
	 */
	private String computeDegrees(ParallelExecutionOptions parallelExecutionOptions) {
		String degrees = "-1";
		if ((parallelExecutionOptions != null) && parallelExecutionOptions.isEnabled()) {
			degrees = "DEFAULT";
			if ((parallelExecutionOptions.getDegreeOptions() != null) &&
					!(parallelExecutionOptions.getDegreeOptions().isDefaultDegreesUsed())) {
				degrees = String.valueOf(
						parallelExecutionOptions.getDegreeOptions().getDegreesCount());
			}
		}

		return degrees;
	}

	/**
	 * Overwrites every advanced option column of one definition in a single UPDATE, using defaults
	 * when dataMaskingOptions is null: Y for the three flag columns, "-1" for the degree, the base
	 * mask flags, and N for both rat columns. Blank scripts bind a null Clob.
	 */
	private void updateAdvancedOptions(String maskingDefinitionId,
			String preMaskScript, String postMaskScript, DataMaskingOptions dataMaskingOptions)
				throws SQLException, IOException {
		PreparedStatement stmt = null;
		Clob preMaskScriptClob = null;
		Clob postMaskScriptClob = null;
		try {
			stmt = reposConn.prepareStatement(
					"update mgmt_dm_scopespecs set disable_logs=?, refresh_stats=?,"
					+ " drop_temp_tables=?, parallel_degree=?, dm_flags=?,"
					+ " post_mask_script=?, pre_mask_script=?,rat_compatible=?,ensure_rat_compatible=?,modify_date=sysdate"
					+ " where ss_guid=hextoraw(?)");

			if (StringUtils.isNotBlank(preMaskScript)) {
				preMaskScriptClob = createClobFromUpdateDetails("preMaskScript", preMaskScript);
			}

			if (StringUtils.isNotBlank(postMaskScript)) {
				postMaskScriptClob = createClobFromUpdateDetails("postMaskScript", postMaskScript);
			}

			String degree = "-1";
			if (dataMaskingOptions != null) {
				ParallelExecutionOptions parallelExecutionOptions =
						dataMaskingOptions.getParallelExecutionOptions();
				degree = computeDegrees(parallelExecutionOptions);
			}
			long maskFlags = computeMaskFlags(dataMaskingOptions);

			// disable_logs is N only when redo log generation is enabled; refresh_stats and
			// drop_temp_tables are N only when the option exists and is disabled.
			stmt.setString(1,
					(dataMaskingOptions != null && dataMaskingOptions.isRedoLogGenerationEnabled())
							? "N"
							: "Y");
			stmt.setString(2,
					(dataMaskingOptions != null && !dataMaskingOptions.isRefreshStatisticsEnabled())
							? "N"
							: "Y");
			stmt.setString(3,
					(dataMaskingOptions != null && !dataMaskingOptions.isDropTempTablesEnabled())
							? "N"
							: "Y");
			stmt.setString(4, degree);
			stmt.setLong(5, maskFlags);
			stmt.setClob(6, postMaskScriptClob);
			stmt.setClob(7, preMaskScriptClob);
			// Both rat columns are written as N and modify_date is set to sysdate in the statement
			// itself.
			stmt.setString(8, "N");
			stmt.setString(9, "N");
			stmt.setString(10, maskingDefinitionId);
			stmt.executeUpdate();
		}
		finally {
			try {
				if (preMaskScriptClob != null) {
					preMaskScriptClob.free();
				}
				if (postMaskScriptClob != null) {
					postMaskScriptClob.free();
				}
			}
			catch (Exception exception) {
				// Do nothing
			}

			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Builds default settings for a masking submission: a unique script name from the repository
	 * sequence, the database's Oracle home, and a dbs directory under it.
	 */
	public DefaultConfig getDefaultConfigsForSubmitMask(String targetName, String targetTypeName)
		throws SQLException {

		String nextSeq = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// get the sequence

			stmt = reposConn.prepareStatement("select SYSMAN.dm_maptbl_seq.nextval from dual");
			// Each call takes a new sequence number, so two calls never produce the same script
			// name; a value of 7 gives masking7.sql.
			rs = stmt.executeQuery();
			if (rs.next()) {
				nextSeq = rs.getString(1);

			}
			// generate script name
			String scriptName = "masking" + nextSeq + ".sql";
			// The directory starts empty and is then set from the Oracle home, so the result
			// always ends in dbs.
			String scriptDirectory = "";
			HashMap props = MaskingUtils.getDBProperty(reposConn, targetName, targetTypeName);
			String oracleHome = (String) props.get("OracleHome");
			// A home containing a forward slash is treated as a Unix path, so /opt/db becomes
			// /opt/db/dbs; any other home gets a backslash separator.
			if (oracleHome.contains("/")) {
				// unix
				scriptDirectory = oracleHome + "/dbs";
			}
			else {
				// windows
				scriptDirectory = oracleHome + "\\dbs";
			}

			DefaultConfig dc = new DefaultConfig();
			dc.setOracleHome(oracleHome);
			dc.setScriptDirectory(scriptDirectory);
			dc.setScriptName(scriptName);

			return dc;
		}
		finally {
			// The sequence statement is closed here whether the property lookup succeeds or
			// throws.
			JDBCUtil.close(stmt, rs);
		}
	}

}
