/*
 * Manages masking definitions stored in the repository: it reads one definition through a single
 * joined query, creates definitions with their column rules and options, applies partial JSON-map
 * updates, and deletes definitions one at a time or in bulk. Every statement runs on the one
 * repository connection held by the instance. Create and update switch auto-commit off and use a
 * savepoint, so column rule changes, option writes and script resets either commit together or
 * roll back together. Option objects are turned into column values by computeDegrees and
 * computeMaskFlags, and updates compare recomputed values with current ones so that only changed
 * columns are written.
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

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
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
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DataMaskingOptions.RandomNumberGenerator;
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
 * Each instance works over one caller-supplied repository connection; methods open and close their
 * own statements but never close the connection, and several commit or roll back on it.
 */
public class MaskingDfnMgr
{

	private static final LoggerWrapper logger = LoggerWrapper.getInstance(MaskingDfnMgr.class);

  private final Connection reposConn;

  private final HttpServletRequest request;

  private int size;

  public MaskingDfnMgr(Connection conn, HttpServletRequest request)
  {
    this.reposConn = conn;
    this.request = request;
  }
  
  /**
   * Throws if the current user does not have the masking designer role
   * for the given masking definition.
   */
  public static void validateCanModifyMaskingDefinition(MaskingDfnOverview maskingDefinition)
  {
	// The check is keyed only by the definition id, so any MaskingDfnOverview, including the
	// MaskingDfnInputs passed in by updateMaskingDefinition, can be checked before a write.
	if(!AuthUtil.isMaskingDesigner(maskingDefinition.getId())) {
		throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "MASKING_DESIGNER"));
	}
  }
  
  public int getSize()
  {
    return size;
  }

  public void setSize(int size)
  {
    this.size = size;
  }

  /**
   * Pairs the open statement with its result set so a caller can read the positioned row and then
   * close both together.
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
   * Validates the id as hex, runs the query and returns with the cursor already on the matching
   * row; the caller takes ownership and must close both objects.
   */
  private GetMaskingDefinitionHelperResult getMaskingDefinitionHelper(String maskingDefinitionId) throws SQLException
  {
	DMSUtils.validateParameters(new Parameter("maskingDefinitionId", maskingDefinitionId,
		SpecificType.HEX));
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Joins the definition with its DDRM and target (inner joins), an outer-joined count of
      // enabled columns, and the most recent job execution, picked by ROW_NUMBER over
      // submission_ts descending with seq = 1. The same status CASE is computed twice, as status1
      // and status2. script_status is 3 when both full_script and inline_mask are set, 2 for
      // full_script only, 1 for inline_mask only, else 0. Definitions whose target is not one of
      // the listed types, or not licensed under the db_mas pack, return no row.
      stmt = this.reposConn
        .prepareStatement("SELECT ss.ss_name, ss.ss_owner, ss.source_id, ss.disable_logs, ss.refresh_stats, ss.drop_temp_tables,"
          + " ss.parallel_degree, ss.pre_mask_script, ss.post_mask_script, ss.dm_flags,"
          + " ddrm.name, ddrm.ddrm_id, t.target_type, ss.source_name, ss.description, ss.rat_compatible, ss.ensure_rat_compatible, ss.dsd_id, tc.column_cnt AS total_columns,"
          + " CASE WHEN ss.full_script IS NULL AND EXEC.status_internal IS NULL THEN 1"
          + " WHEN ss.script_date < ss.modify_date AND EXEC.status_internal IS NULL THEN 1"
          + " WHEN ss.script_date > ss.modify_date AND EXEC.status_internal IS NULL THEN 2"
          + " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 2"
          + " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 8"
          + " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 9"
          + " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 10"
          + " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 10"
          + " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 3"
          + " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 4"
          + " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 5"
          + " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 6"
          + " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 6"
          + " ELSE 7 END status1,"
          + " CASE WHEN EXEC.end_time IS NOT NULL THEN "
          + "FROM_TZ(CAST(EXEC.end_time AS TIMESTAMP), EXEC.timezone_region) ELSE NULL END END_TIME, ss.ss_guid, EXEC.timezone_region, job.job_name, "
          + " EXEC.execution_id, CASE WHEN ss.full_script IS NULL AND EXEC.status_internal IS NULL THEN 1"
          + " WHEN ss.script_date < ss.modify_date AND EXEC.status_internal IS NULL THEN 1"
          + " WHEN ss.script_date > ss.modify_date AND EXEC.status_internal IS NULL THEN 2"
          + " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 2"
          + " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 8"
          + " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 9"
          + " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 10"
          + " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN 10"
          + " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 3"
          + " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 4"
          + " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 5"
          + " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 6"
          + " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking') THEN 6"
          + " ELSE 7 END  status2,"
          + " dm_jobs.spa_task_name, dm_jobs.spa_task_owner, "
          + " CASE WHEN ss.full_script IS NOT NULL AND ss.inline_mask IS NOT NULL THEN 3"
          + " WHEN ss.full_script IS NOT NULL THEN 2"
          + " WHEN ss.inline_mask IS NOT NULL THEN 1"
          + " ELSE 0 END           script_status"
          + " FROM   sysman.mgmt$jobs job, sysman.mgmt$job_execution_history EXEC, sysman.mgmt_dm_scopespecs ss, sysman.mgmt_targets t, sysman.db_ddrm_defs ddrm, "
          + " (SELECT ss_guid, Count(column_name) AS column_cnt  FROM   sysman.mgmt_dm_ss_columns  WHERE  enable = 1  GROUP  BY ss_guid) tc, "
          + " (SELECT ss_guid, execution_id, Row_number() over ( PARTITION BY ss_guid ORDER BY submission_ts DESC) AS seq, spa_task_name, spa_task_owner FROM   sysman.mgmt_dm_job_executions) dm_jobs "
          + " WHERE  job.job_id (+) = EXEC.job_id "
          + " AND EXEC.execution_id (+) = dm_jobs.execution_id "
          + " AND dm_jobs.ss_guid (+) = ss.ss_guid "
          + " AND dm_jobs.seq (+) = 1 "
          + " AND tc.ss_guid (+) = ss.ss_guid "
          + " AND ddrm.ddrm_id = ss.ddrm_id "
          + " AND ss.source_id = t.target_guid "
          + " AND t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb',"
          + "                       'oracle_cloud_atp', 'oracle_cloud_adw') "
          + " AND t.target_guid IN ((SELECT dest_me_guid AS target_guid FROM   sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t "
          + " WHERE  a.dest_me_guid = t.target_guid    AND t.target_type = 'oracle_pdb'    AND a.assoc_type = 'app_composite_contains'    AND a.source_me_guid = glt.target_guid    AND glt.pack_name = 'db_mas') "
          + " UNION (SELECT target_guid AS target_guid FROM   sysman.gc_licensed_targets glt WHERE  glt.pack_name = 'db_mas' "
          + " AND glt.target_guid NOT IN ( SELECT t.target_guid FROM   sysman.mgmt_targets t "
          + " JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid "
          + " WHERE c.property_name = 'CDB' AND c.property_value = 'YES' AND t.target_type = 'oracle_database'))) AND ss.ss_guid = hextoraw(?)");
      // The hex string is turned into the RAW key by hextoraw inside the query.
      stmt.setString(1, maskingDefinitionId);
  	  rs = stmt.executeQuery();
  	  // No row means the id is unknown or the target is filtered out; both cases raise the same
  	  // not-authorized-or-not-found error.
  	  if (!rs.next())
			throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("MASKING_DEFINITION_NOT_FOUND", maskingDefinitionId));
		return new GetMaskingDefinitionHelperResult(stmt, rs);
	} catch (Exception e) {
		// On any failure, including not-found, the resources are released here because ownership
		// has not yet passed to the caller.
		JDBCUtil.close(stmt, rs);
		throw e;
	}
  }
  
  /**
   * Builds the lightweight view from the row and closes the statement in finally; result stays
   * null if the helper threw, and the helper has already closed its own resources in that case.
   */
  public MaskingDfnOverview getMaskingDefinitionOverview(String maskingDefinitionId) throws SQLException
  {
	  GetMaskingDefinitionHelperResult result = null;
	  // First attempt to get and return the result of the masking definition helper
	  try {
		  result = getMaskingDefinitionHelper(maskingDefinitionId);
		  return new MaskingDfnOverview(result.resultSet);
	  } finally {
		  if (result != null)
			  JDBCUtil.close(result.preparedStatement, result.resultSet);
	  }
  }
  
  /**
   * Builds the full definition from the row, then attaches column rules. The rules are first
   * listed, then each one is fetched again by id for its detail, which costs one extra lookup per
   * rule.
   */
  public MaskingDfnInputs getMaskingDefinition(String maskingDefinitionId) throws SQLException
  {
	GetMaskingDefinitionHelperResult result = null;
	try {
	  result = getMaskingDefinitionHelper(maskingDefinitionId);
	  MaskingDfnInputs maskingDefinition = new MaskingDfnInputs(result.resultSet);

	  //Logic to append the column rules to the response
	  ColumnRuleMgr columnRuleMgr = new ColumnRuleMgr(reposConn);
	  List<MaskingColumnRule> columnRules = columnRuleMgr.getMaskingColumnRules(maskingDefinitionId, maskingDefinition.getAdmId(), maskingDefinition.getSourceDatabaseTargetId());
	  // The list is replaced in place by index, so the list returned by getMaskingColumnRules must
	  // support set.
	  int n = columnRules.size();
	  for (int i = 0; i < n; i++)
	  {
		MaskingColumnRule mcr = columnRules.get(i);
		columnRules.set(i, columnRuleMgr.getColumnRule(maskingDefinitionId, mcr.getId(), false, true, true, true));
	  }
	  maskingDefinition.setColumnRules(columnRules);
	  return maskingDefinition;
	} finally {
      if (result != null)
        JDBCUtil.close(result.preparedStatement, result.resultSet);
    }
  }
  
  /**
   * Runs the repository removal procedure without a permission check or commit; whether the delete
   * persists depends on the caller's transaction and auto-commit setting.
   */
  public void deleteMaskingDfn(String maskGuid) throws SQLException {
	  PreparedStatement psmt = null;
	  try {
		  psmt = this.reposConn.prepareStatement("BEGIN sysman.mgmt_dm.remove_masking_definition(hextoraw(?)); END;");
		  psmt.setString(1, maskGuid);
		  psmt.execute();
	  } finally {
		JDBCUtil.close(psmt);
	  }
  }
  
  /**
   * Deletes each listed definition on its own: an id that is not hex, not found or not permitted
   * is recorded as a failure and the loop continues. Because each success commits right away,
   * earlier deletions stay even when later ids fail.
   */
  public BulkOperationResult bulkDeleteMaskingDefinitions(DeleteMaskingDefinitionDetails deleteDetails) {
	  List<String> definitionsToDelete = deleteDetails.getDefinitionsToDelete();
  	  DMSUtils.validateParameters(new Parameter("definitionsToDelete", definitionsToDelete));
	  // A second manager on the same connection serves only the overview lookup and needs no
	  // request.
	  MaskingDfnMgr manager = new MaskingDfnMgr(this.reposConn, null);
	  BulkOperationResult bulkOperationResult = new BulkOperationResult();
	  for (String id : deleteDetails.getDefinitionsToDelete()) {
		  CallableStatement callableStatement = null;
		  try {
			  DMSUtils.validateParameters(new Parameter("id", id, SpecificType.HEX));
		  	  // Loading the overview confirms that the definition exists and is visible before the
		  	  // permission check and the delete.
		  	  MaskingDfnOverview maskingDefinition = manager.getMaskingDefinitionOverview(id);
		  	  validateCanModifyMaskingDefinition(maskingDefinition);
		  	  callableStatement = this.reposConn.prepareCall("BEGIN sysman.mgmt_dm.remove_masking_definition(hextoraw(?)); END;");
		  	  callableStatement.setString(1, id);
		  	  callableStatement.execute();
		  	  // Committing per id keeps each successful delete independent of the ids that follow.
		  	  this.reposConn.commit();
			  bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(DeleteMaskingDefinitionDetails.SUCCESS_RESPONSE_CODE, DMSUtils.getStringFromDmsResourceBundle("MASKING_DELETE_SUCCESS_MSG", id)).appendId(id));
		  } catch (Exception exception) {
	  		  // Exceptions are turned into per-id failure entries rather than thrown, so the
	  		  // caller always receives a full result.
	  		  bulkOperationResult.addExceptionFailureResult(exception, id);
	  	  } finally {
	  		  JDBCUtil.close(callableStatement);
	  	  }
	  }
	  return bulkOperationResult;
  }
  
  /**
   * Validates the request, resolves the associated database and the credential, creates the
   * definition row, creates its column rules, writes the advanced options and commits, then
   * rereads the stored definition. Any failure after the savepoint rolls all of these back.
   */
  @SuppressWarnings({ "unchecked" })
  public MaskingDfnInputs createMaskingDefinition(String authHeaderValue, CreateMaskingDefinitionDetails createDetails) throws EMCredentialException, SQLException, IOException, CMUtilAssertionException
  {
    // Bean validation runs before any repository access, so an invalid request writes nothing.
    createDetails.validate();
    AssociatedDatabaseManager admgr = new AssociatedDatabaseManager(reposConn);
    // The associated database supplies the target name and type for the creation call and its id
    // for the column rule request.
    AssociatedDatabase associatedDatabase = admgr.getAssociatedDatabase(createDetails.getAdmId(), createDetails.getSourceDatabaseTargetId());
	// The credential is built for the target's type from the request's auth header and is used
	// when column rules are created against the target.
	Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, associatedDatabase.getTargetTypeName());
    
    OracleCallableStatement call = null;
    // Auto-commit is turned off before the savepoint is taken, and everything up to the commit,
    // including column rule creation and the options update, is undone together if any step fails.
    this.reposConn.setAutoCommit(false);
    Savepoint preCreateMaskingDefinitionSavepoint = this.reposConn.setSavepoint();
    try {
      call = (OracleCallableStatement)this.reposConn
        .prepareCall("begin ?:= mgmt_dm.create_masking_definition(?,?,?,?,?,?); end;");
      // The function's return value, the new definition's RAW id, is registered as JDBC type -2,
      // which is java.sql.Types.BINARY.
      call.registerOutParameter(1, -2);
      call.setString(2, DMSUtils.getUser());
      call.setString(3, createDetails.getName());
      call.setString(4, createDetails.getAdmId());
      call.setString(5, associatedDatabase.getTargetName());
      call.setString(6, associatedDatabase.getTargetTypeName());
      call.setString(7, createDetails.getDescription()); 

      call.execute();
      
      // RAW.stringValue gives the id as a hex string, the same form the other methods pass to
      // hextoraw; a null RAW leaves the id null.
      RAW rawId = call.getRAW(1);
      String maskingDefinitionId = null;
      if (rawId != null) {
        maskingDefinitionId = rawId.stringValue();
      }
      
      // Only id, ADM id and owner are set on this bean; it serves as context for column rule
      // creation, not as the returned result.
      MaskingDfnInputs maskingDefinition = new MaskingDfnInputs();
      maskingDefinition.setId(maskingDefinitionId);
      maskingDefinition.setAdmId(createDetails.getAdmId());
      maskingDefinition.setOwner(DMSUtils.getUser());
      
      ColumnRuleMgr cmgr = new ColumnRuleMgr(reposConn);
      BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = new BulkCreateColumnRuleDetails();
      bulkCreateColumnRuleDetails.setTargetId(associatedDatabase.getId());
	  bulkCreateColumnRuleDetails.setColumnRulesToCreate(createDetails.getColumnRules());
      cmgr.createColumnRules(targetCredential, maskingDefinition, bulkCreateColumnRuleDetails,
        associatedDatabase, false);
      
	  // Writes every option column in one UPDATE; blank scripts or missing options fall back to
	  // the defaults chosen in updateAdvancedOptions.
	  updateAdvancedOptions(maskingDefinitionId, createDetails.getPreMaskScript(), createDetails.getPostMaskScript(), createDetails.getDataMaskingOptions());
      
      this.reposConn.commit();
      
      // The reread happens after the commit and goes through the same licensed-target query as any
      // other read.
      return getMaskingDefinition(maskingDefinitionId);
    } catch (Exception e) {
      // Rolls back to the savepoint and rethrows, undoing the definition row, its column rules and
      // its options together.
      this.reposConn.rollback(preCreateMaskingDefinitionSavepoint);
      throw e;
    } finally {
      JDBCUtil.close(call);
    }
  }
  
  /**
   * Returns null for a null or blank string, so a blank script clears the column; any value that
   * is not a String fails naming the JSON property. For example "   " gives null, while "BEGIN
   * NULL; END;" gives a new CLOB the caller must free.
   */
  private Clob createClobFromUpdateDetails(String jsonProperty, Object value) throws SQLException {
	  if (value == null)
		  return null;
	  else if (!(value instanceof String))
		  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", jsonProperty));
	  String stringValue;
	  if (StringUtils.isBlank((stringValue = (String) value)))
		  return null;
	  Clob clob = this.reposConn.createClob();
      clob.setString(1L, stringValue);
      return clob;
  }
  
  /**
   * Returns the nested object as a map; a missing or null value raises an error naming both the
   * parent and the nested property.
   */
  @SuppressWarnings("unchecked")
  private Map<String, Object> tryCastMap(Map<String, Object> input, String parentJsonProperty, String jsonProperty) {
	  Object object = input.get(jsonProperty);
	  Map<String, Object> map = null;
	  if (object != null) {
		  try {
			  map = (Map<String, Object>) object;
		  } catch (Exception exception) {
		  }
	  }
	  if (map == null)
		  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_NESTED_PARAMETERS", parentJsonProperty, jsonProperty));
	  return map;
  }
  
  /**
   * A Boolean is returned as is; any other value goes through Boolean.valueOf on its text, which
   * gives true only for "true" in any case. So "TRUE" gives true, while "yes" or 1 give false;
   * only a missing or null value raises the error.
   */
  private boolean tryCastBoolean(Map<String, Object> input, String parentJsonProperty, String jsonProperty) {
	  Object object = input.get(jsonProperty);
	  Boolean bool = null;
	  if (object != null) {
		  try {
			  if (!(object instanceof Boolean))
				  object = Boolean.valueOf(object.toString());
			  bool = (Boolean) object;
		  } catch (Exception exception) {
		  }
	  }
	  if (bool == null)
		  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_NESTED_PARAMETERS", parentJsonProperty, jsonProperty));
	  return bool;
  }

  /**
   * An Integer is returned as is; any other value is parsed from its text, so "12" or a Long 12
   * give 12, while "12.5" fails to parse and raises the error naming the nested property.
   */
  private int tryCastInt(Map<String, Object> input, String parentJsonProperty, String jsonProperty) {
	Object object = input.get(jsonProperty);
	Integer integer = null;
	if (object != null) {
	  try {
		if (!(object instanceof Integer))
		  object = Integer.valueOf(object.toString());
		integer = (Integer) object;
	  } catch (Exception exception) {
	  }
    }
	if (integer == null)
	  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_NESTED_PARAMETERS", parentJsonProperty, jsonProperty));
	return integer;
  }
  
  /**
   * Appends SET entries to the builder only for options that change. Plain yes/no columns go
   * through validateAndAppend with their current Y/N value; parallel execution, recompilation and
   * the random generator are rebuilt from current state plus the request and written only when
   * they differ.
   */
  private void populateDataMaskingOptionsUpdates(UpdateQueryBuilder updateQueryBuilder, DataMaskingOptions currentDataMaskingOptions, Map<String, Object> dataMaskingOptionUpdates) {
	// Turns the request text into the column's Y/N form: "true" in any case gives Y, anything else
	// gives N.
	Function<String, String> booleanStringToYN = (String rawValue) -> {return "true".equalsIgnoreCase(rawValue) ? "Y" : "N";};
    // One JSON property feeds two columns, so ENSURE_RAT_COMPATIBLE and RAT_COMPATIBLE always
    // receive the same value here, matching updateAdvancedOptions.
    updateQueryBuilder.validateAndAppend("isWorkloadCompatibilityEnsured",
      "ENSURE_RAT_COMPATIBLE", currentDataMaskingOptions.isWorkloadCompatibilityEnsured() ? "Y" : "N",
      new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(booleanStringToYN));
	updateQueryBuilder.validateAndAppend("isWorkloadCompatibilityEnsured",
      "RAT_COMPATIBLE", currentDataMaskingOptions.isWorkloadCompatibilityEnsured() ? "Y" : "N",
      new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(booleanStringToYN));
    // The current value passed here is the inverse of isRedoLogGenerationEnabled because the
    // column stores the disable setting, as updateAdvancedOptions also does.
    updateQueryBuilder.validateAndAppend("isRedoLogGenerationEnabled",
      "DISABLE_LOGS", currentDataMaskingOptions.isRedoLogGenerationEnabled() ? "N" : "Y",
      new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(booleanStringToYN));
    updateQueryBuilder.validateAndAppend("isRefreshStatisticsEnabled",
      "REFRESH_STATS", currentDataMaskingOptions.getRefreshStatisticsEnabled() ? "Y" : "N",
     new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(booleanStringToYN));
    updateQueryBuilder.validateAndAppend("isDropTempTablesEnabled",
      "DROP_TEMP_TABLES", currentDataMaskingOptions.getDropTempTablesEnabled() ? "Y" : "N",
      new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(booleanStringToYN));
    // Logic to handle changes to the parallel execution options
    if (dataMaskingOptionUpdates.containsKey("parallelExecutionOptions")) {
      Map<String, Object> parallelExecutionOptionUpdates = tryCastMap(dataMaskingOptionUpdates, "dataMaskingOptions", "parallelExecutionOptions");
      // Set up the current and the updated parallel execution options
      ParallelExecutionOptions currentParallelExecutionOptions = currentDataMaskingOptions.getParallelExecutionOptions();
      ParallelExecutionOptions updatedParallelExecutionOptions = new ParallelExecutionOptions();
      // Logic to determine the updated enabled setting
      boolean isCurrentlyEnabled = currentParallelExecutionOptions.isEnabled();
      // The && short-circuits, so the current degree options are only read when parallel execution
      // is currently enabled; otherwise the value is false.
      boolean isCurrentlyDefaultDegreesUsed = isCurrentlyEnabled && currentParallelExecutionOptions.getDegreeOptions().isDefaultDegreesUsed();
      // An absent isEnabled keeps the current setting instead of turning the feature off.
      if (!parallelExecutionOptionUpdates.containsKey("isEnabled")) {
    	  updatedParallelExecutionOptions.setEnabled(isCurrentlyEnabled);
      } else {
    	  updatedParallelExecutionOptions.setEnabled(tryCastBoolean(parallelExecutionOptionUpdates, "parallelExecutionOptions", "isEnabled"));
      }
      // When the result is disabled no degree options are attached, and computeDegrees will then
      // give "-1".
      if (updatedParallelExecutionOptions.isEnabled()) {
    	  // Set up the respective degree options to be configured
    	  DegreeOptions updatedDegreeOptions = new DegreeOptions();
    	  updatedParallelExecutionOptions.setDegreeOptions(updatedDegreeOptions);
    	  // Default degrees are the starting point, so enabling a currently disabled feature
    	  // without degreeOptions uses default degrees.
    	  updatedDegreeOptions.setDefaultDegreesUsed(true);
    	  if (!parallelExecutionOptionUpdates.containsKey("degreeOptions")) {
    		  // Only an already enabled feature inherits its existing degree choice and count when
    		  // degreeOptions is absent.
    		  if (isCurrentlyEnabled) {
    			  updatedDegreeOptions.setDefaultDegreesUsed(isCurrentlyDefaultDegreesUsed);
    			  updatedDegreeOptions.setDegreesCount(currentParallelExecutionOptions.getDegreeOptions().getDegreesCount());
    		  }
    	  } else {
    		  Map<String, Object> degreeOptionUpdates = tryCastMap(parallelExecutionOptionUpdates, "parallelExecutionOptions", "degreeOptions");
    		  // Handle the logic to determine the degree option updates
    		  handleDegreeOptionUpdates(degreeOptionUpdates, updatedDegreeOptions, currentParallelExecutionOptions.getDegreeOptions(), isCurrentlyEnabled, isCurrentlyDefaultDegreesUsed);
    	  }
      }
      // The column is written only when the rebuilt options differ from the current ones; e.g.
      // enabled with a custom count of 8 is validated and stored as "8".
      if (!updatedParallelExecutionOptions.equals(currentParallelExecutionOptions)) {
    	  updatedParallelExecutionOptions.validate();
    	  updateQueryBuilder.append("PARALLEL_DEGREE", computeDegrees(updatedParallelExecutionOptions));
      }
    }
    // The current flags are recomputed from the loaded options rather than read from DM_FLAGS, and
    // each change below is applied to the copy so the two can be compared at the end.
    long currentMaskingFlags = computeMaskFlags(currentDataMaskingOptions);
    long updatedMaskingFlags = currentMaskingFlags;
    if (dataMaskingOptionUpdates.containsKey("recompileInvalidObjectOptions")) {
    	Map<String, Object> recompileInvalidObjectOptionUpdates = tryCastMap(dataMaskingOptionUpdates, "dataMaskingOptions", "recompileInvalidObjectOptions");
    	RecompileInvalidObjectOptions currentRecompileInvalidObjectOptions = currentDataMaskingOptions.getRecompileInvalidObjectOptions();
    	RecompileInvalidObjectOptions updatedRecompileInvalidObjectOptions = new RecompileInvalidObjectOptions();
    	boolean isCurrentlyEnabled = currentRecompileInvalidObjectOptions.isEnabled();
    	// Both values short-circuit: parallel recompilation counts as on only when recompilation
    	// is on, and default degrees only when parallel recompilation is on.
    	boolean isParallelCurrentlyEnabled = isCurrentlyEnabled && currentRecompileInvalidObjectOptions.isParallelRecompilationEnabled();
    	boolean isCurrentlyDefaultDegreesUsed = isParallelCurrentlyEnabled && currentRecompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed();
    	// As with parallel execution, an absent isEnabled keeps the current state.
    	if (!recompileInvalidObjectOptionUpdates.containsKey("isEnabled")) {
    	  updatedRecompileInvalidObjectOptions.setEnabled(isCurrentlyEnabled);
        } else {
          updatedRecompileInvalidObjectOptions.setEnabled(tryCastBoolean(recompileInvalidObjectOptionUpdates, "recompileInvalidObjectOptions", "isEnabled"));
        }
    	if (updatedRecompileInvalidObjectOptions.isEnabled()) {
    	  // Set and Determine if parallel recompilation is enabled
    	  updatedRecompileInvalidObjectOptions.setParallelRecompilationEnabled(false);
    	  if (!recompileInvalidObjectOptionUpdates.containsKey("isParallelRecompilationEnabled")) {
    		if (isCurrentlyEnabled) {
    		  updatedRecompileInvalidObjectOptions.setParallelRecompilationEnabled(isParallelCurrentlyEnabled);
    		}
    	  } else {
    		updatedRecompileInvalidObjectOptions.setParallelRecompilationEnabled(tryCastBoolean(recompileInvalidObjectOptionUpdates, "recompileInvalidObjectOptions", "isParallelRecompilationEnabled"));
    	  }
    	  if (updatedRecompileInvalidObjectOptions.isParallelRecompilationEnabled()) {
    		// Set the updated degree options
    		DegreeOptions updatedDegreeOptions = new DegreeOptions();
    		updatedRecompileInvalidObjectOptions.setDegreeOptions(updatedDegreeOptions);
    		// Default degrees are the starting point, overridden by the current settings only when
    		// parallel recompilation is already on and degreeOptions is absent.
    		updatedDegreeOptions.setDefaultDegreesUsed(true);
    		if (!recompileInvalidObjectOptionUpdates.containsKey("degreeOptions")) {
    		  if (isParallelCurrentlyEnabled) {
    		    updatedDegreeOptions.setDefaultDegreesUsed(currentRecompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed());
    		    updatedDegreeOptions.setDegreesCount(currentRecompileInvalidObjectOptions.getDegreeOptions().getDegreesCount());
    		  }
    		} else {
    		  Map<String, Object> degreeOptionUpdates = tryCastMap(recompileInvalidObjectOptionUpdates, "recompileInvalidObjectOptions", "degreeOptions");
    		  handleDegreeOptionUpdates(degreeOptionUpdates, updatedDegreeOptions, currentRecompileInvalidObjectOptions.getDegreeOptions(), isParallelCurrentlyEnabled, isCurrentlyDefaultDegreesUsed);
    		}
    	  }
    	}
    	// Flag bits are changed only when the rebuilt recompilation options differ, after they
    	// pass validate().
    	if (!updatedRecompileInvalidObjectOptions.equals(currentRecompileInvalidObjectOptions)) {
    	  updatedRecompileInvalidObjectOptions.validate();
    	  updatedMaskingFlags = updateRecompileInvalidObjectOptionsFlag(updatedMaskingFlags, updatedRecompileInvalidObjectOptions);
    	}
    }
    // A present key must name a known generator; null or an unknown string raises an
    // invalid-parameter error, since failures inside fromString leave the value null.
    if (dataMaskingOptionUpdates.containsKey("randomNumberGenerator")) {
    	Object randomGeneratorObject = dataMaskingOptionUpdates.get("randomNumberGenerator");
    	RandomNumberGenerator updatedRandomNumberGenerator = null;
    	try {
    	  if (randomGeneratorObject != null) {
    		updatedRandomNumberGenerator = RandomNumberGenerator.fromString(randomGeneratorObject.toString());
    	  }
    	} catch (Exception exception) {
    	  // Do nothing
    	}
    	if (updatedRandomNumberGenerator == null)
    		throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "randomNumberGenerator"));
    	// Enum constants compare by identity, so the flag bit is recomputed only when the
    	// generator actually changes.
    	if (currentDataMaskingOptions.getRandomNumberGenerator() != updatedRandomNumberGenerator)
    		updatedMaskingFlags = updateRandomGeneratorFlag(updatedMaskingFlags, updatedRandomNumberGenerator);
    }
    // DM_FLAGS is appended only when at least one bit changed, so a request that restates current
    // values writes nothing.
    if (currentMaskingFlags != updatedMaskingFlags)
    	updateQueryBuilder.append("DM_FLAGS", updatedMaskingFlags);
  }
  
  /**
   * Resolves the degree choice from a degreeOptions map. An absent isDefaultDegreesUsed inherits
   * the current choice when parallel is currently on, else uses defaults. With custom degrees and
   * no degreesCount, the count is copied from the current options when
   * isCurrentlyDefaultDegreesUsed is false, otherwise it is 0. For example,
   * {"isDefaultDegreesUsed": false} over a current custom count of 4 gives 4, and over current
   * default degrees gives 0, which is left for validate() to judge.
   */
  private void handleDegreeOptionUpdates(Map<String, Object> degreeOptionUpdates, DegreeOptions updatedDegreeOptions, DegreeOptions currentDegreeOptions, boolean isParallelCurrentlyEnabled, boolean isCurrentlyDefaultDegreesUsed) {
	if (!degreeOptionUpdates.containsKey("isDefaultDegreesUsed")) {
	  if (isParallelCurrentlyEnabled) {
	    updatedDegreeOptions.setDefaultDegreesUsed(isCurrentlyDefaultDegreesUsed);
	  } else {
		updatedDegreeOptions.setDefaultDegreesUsed(true);
	  }
	} else {
	  updatedDegreeOptions.setDefaultDegreesUsed(tryCastBoolean(degreeOptionUpdates, "degreeOptions", "isDefaultDegreesUsed"));
	}
	if (!updatedDegreeOptions.isDefaultDegreesUsed()) {
	  // The count is reset first so that a stale value never survives when the branches below set
	  // nothing.
	  updatedDegreeOptions.setDegreesCount(0);
	  if (!degreeOptionUpdates.containsKey("degreesCount")) {
	    if (!isCurrentlyDefaultDegreesUsed) {
		  updatedDegreeOptions.setDegreesCount(currentDegreeOptions.getDegreesCount());
	    } else {
	      updatedDegreeOptions.setDegreesCount(0);
	    }
	  } else {
	    updatedDegreeOptions.setDegreesCount(tryCastInt(degreeOptionUpdates, "degreeOptions", "degreesCount"));
	  }
	}
  }
	 
  /**
   * Validates and maps the top-level scalar properties onto scope-spec columns: name up to 40
   * characters, description nullable up to 2000, and source target id as hex. Nested data masking
   * options are then added when present.
   */
  @SuppressWarnings("unchecked")
  private UpdateQueryBuilder createMaskingDefinitionUpdateQueryBuilder(MaskingDfnInputs maskingDefinition, Map<String, Object> updateDetails) {
	
	UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);
	updateQueryBuilder.validateAndAppend("name", "SS_NAME", maskingDefinition.getName(), new UpdateQueryBuilder.ValidationConfig().setMaxLength(40));
	updateQueryBuilder.validateAndAppend("description", "DESCRIPTION", maskingDefinition.getDescription(), new UpdateQueryBuilder.ValidationConfig().setNullable(true).setMaxLength(2000));
	updateQueryBuilder.validateAndAppend("sourceDatabaseTargetId", "SOURCE_ID", maskingDefinition.getSourceDatabaseTargetId(), new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.HEX));
	
	Object dataMaskingOptionsObject = null;
	// A null or absent dataMaskingOptions is skipped. Any failure inside, including a value that
	// is not a map and the specific nested-property errors, is replaced by one invalid-parameter
	// error for dataMaskingOptions.
	if ((dataMaskingOptionsObject = updateDetails.get("dataMaskingOptions")) != null) {
	  try {
		populateDataMaskingOptionsUpdates(updateQueryBuilder, maskingDefinition.getDataMaskingOptions(), (Map<String, Object>) dataMaskingOptionsObject);
	  } catch (Exception ignored) {
		throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "dataMaskingOptions"));
	  }
	}
	return updateQueryBuilder;
  }
  
  /**
   * Runs a single UPDATE built from the builder's SET clause; a null builder or one with no bind
   * values does nothing.
   */
  private void handleUpdateQueryBuilderUpdates(String maskingDefinitionId, UpdateQueryBuilder updateQueryBuilder) throws SQLException {
	if (updateQueryBuilder != null && !updateQueryBuilder.getBindParameters().isEmpty()) {
	  List<Object> bindParameters = updateQueryBuilder.getBindParameters();
	  // The definition id is added after the SET values so that it binds to the final placeholder
	  // in the WHERE clause.
	  bindParameters.add(maskingDefinitionId);
	  String sqlQuery = new StringBuilder().append("UPDATE sysman.mgmt_dm_scopespecs SET ").append(updateQueryBuilder.getSetString()).append(" WHERE ").append("SS_GUID").append(" = ?").toString();
	  PreparedStatement preparedStatement = null;
	  try {
	    // Auto-commit is switched off so that this UPDATE joins the caller's transaction and can
	    // be rolled back to its savepoint.
	    this.reposConn.setAutoCommit(false);
		preparedStatement = this.reposConn.prepareStatement(sqlQuery);
		int n = bindParameters.size();
		// Values are bound by position in the order the builder collected them, which must match
		// the placeholders in getSetString.
		for (int i = 0; i < n; i++)
			preparedStatement.setObject(i + 1, bindParameters.get(i));
		preparedStatement.executeUpdate();
	  } finally {
		JDBCUtil.close(preparedStatement);
	  }
    }
  }
   
  /**
   * Sorts the requested rules into create, delete and enable/disable lists by matching ids against
   * the current rules. A matched rule whose masking rules text changed is deleted and recreated;
   * one whose only difference is the enabled flag is toggled; current rules missing from the
   * request are deleted. For example, current {A, B} and requested {A with new rules, C with no
   * id} give delete A and B, create A' and C.
   */
  private void determineColumnRuleUpdates(List<MaskingColumnRule> currentColumnRules, List<MaskingColumnRule> updatedColumnRules, List<MaskingColumnRule> columnRulesToCreate, List<MaskingColumnRule> columnRulesToDelete, List<MaskingColumnRule> columnRulesToEnableDisable) {
	// An empty or null request removes every current rule, and a definition with no current rules
	// creates every requested one without the per-rule checks below.
	if (updatedColumnRules == null || updatedColumnRules.isEmpty()) {
	  if (currentColumnRules != null)
	    columnRulesToDelete.addAll(currentColumnRules);
	  return;
	} else if (currentColumnRules == null || currentColumnRules.isEmpty()) {
	  columnRulesToCreate.addAll(updatedColumnRules);
	  return;
	}
	Map<String, MaskingColumnRule> originalColumnRuleMap = new HashMap<>();
	Set<String> newColumnRuleIds = new HashSet<>();
	for (MaskingColumnRule columnRule : currentColumnRules)
	  originalColumnRuleMap.put(columnRule.getId(), columnRule);
	for (MaskingColumnRule updateColumnRule : updatedColumnRules) {
	  // A null entry in the request array is rejected before any work is done.
	  if (updateColumnRule == null) {
		throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "columnRules"));
	  }
	  // Each requested rule must carry schema, object and column names before it is matched.
	  DMSUtils.validateNestedParameters("columnRules",
		  new Parameter("schemaName", updateColumnRule.getSchemaName()),
	      new Parameter("objectName", updateColumnRule.getObjectName()),
		  new Parameter("columnName", updateColumnRule.getColumnName()));
	  newColumnRuleIds.add(updateColumnRule.getId());
	  MaskingColumnRule originalColumnRule = originalColumnRuleMap.get(updateColumnRule.getId());
	  // A rule without an id, or with an id not among the current rules, is created, because map
	  // lookup finds nothing for it.
	  if (originalColumnRule == null) {
	    columnRulesToCreate.add(updateColumnRule);
	  } else if (!updateColumnRule.getMaskingRulesString().equals(originalColumnRule.getMaskingRulesString())) {
	    columnRulesToDelete.add(originalColumnRule);
	    columnRulesToCreate.add(updateColumnRule);
	  } else if (updateColumnRule.isEnabled() != originalColumnRule.isEnabled()) {
		columnRulesToEnableDisable.add(updateColumnRule);
	  }
	}
	for (MaskingColumnRule currentColumnRule : currentColumnRules) {
	  if (!newColumnRuleIds.contains(currentColumnRule.getId()))
		columnRulesToDelete.add(currentColumnRule);
	}
  }
  
  /**
   * Converts a loosely typed value from the parsed request map into a typed value by writing it
   * back to JSON and reading it as valueType with the supplied ObjectMapper. A missing value or
   * one that cannot be converted raises an invalid-parameter error naming the key.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private <T> T tryGetFromMap(Map<String, Object> map, String key, TypeReference<T> valueType, ObjectMapper objectMapper) {
	Object object = map.get(key);
	if (object == null)
	  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", key));
	try {
	  String objectString = objectMapper.writeValueAsString(object);
	  return (T) objectMapper.readValue(objectString, valueType);
	} catch (Exception exception) {
	  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", key));
	}
  }
  
  /**
   * Runs one PL/SQL block on the caller's transaction; p_commit => 0 keeps the job execution
   * deletion uncommitted so the caller's commit or rollback covers it.
   */
  private void resetMaskingDefinitionAfterUpdate(String maskingDefinitionId) throws SQLException {
	CallableStatement callableStatement = null;
	try {
	  // Clears the generated scripts and impact entries and removes previous job executions of the definition
	  callableStatement = this.reposConn.prepareCall(
			  "DECLARE" +
			  "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
		      "    l_exec_ids mgmt_job_guid_array := NULL;" +
			  "BEGIN" +
			  "    UPDATE sysman.mgmt_dm_scopespecs SET " +
			  "        full_script = NULL," +
			  "        inline_mask = NULL," +
			  "        graph_data = NULL," +
			  "        subset_params = NULL " +
			  "    WHERE ss_guid = l_masking_definition_id;" +
			  "    DELETE FROM mgmt_dm_impact_entries WHERE ss_guid = l_masking_definition_id;" +
			  "    SELECT execution_id BULK COLLECT INTO l_exec_ids" +
	          "     FROM sysman.mgmt_dm_job_executions WHERE ss_guid = l_masking_definition_id;" +
			  "    IF (l_exec_ids IS NOT NULL AND l_exec_ids.COUNT > 0) THEN " +
	          "         sysman.mgmt_jobs.delete_job_executions(p_execution_ids => l_exec_ids, p_commit => 0);" +
	          "    END IF;" +
			  "END;");
	  callableStatement.setString(1, maskingDefinitionId);
	  callableStatement.execute();
	} catch (Exception exception) {
	  /**
	   * This specific error from mgmt_jobs.delete_job_executions is ignored, any other errors are thrown.
	   */
	  if (!exception.getMessage().contains("The specified execution does not exist or is not viewable"))
		throw exception;
	} finally {
	  JDBCUtil.close(callableStatement);
	}
  }
  
  /**
   * Applies a partial update given as a parsed JSON map. The stored definition is loaded and the
   * permission checked first, and all validation and CLOB preparation happen before the savepoint.
   * Then scalar columns are written, column rules are diffed and applied, stored scripts and
   * executions are reset and everything is committed; any failure rolls back to the savepoint and
   * is rethrown.
   */
  public void updateMaskingDefinition(String authHeaderValue, String maskingDefinitionId, ObjectMapper objectMapper, Map<String, Object> updateDetails) throws SQLException, EMCredentialException {
	if (updateDetails.isEmpty())
	  throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
	// Loading the full definition also confirms that it exists and is visible, and gives the
	// current values the update is compared against.
	MaskingDfnInputs maskingDefinition = getMaskingDefinition(maskingDefinitionId);
	validateCanModifyMaskingDefinition(maskingDefinition);
	Adm adm = new AdmManager(this.reposConn).getAdm(maskingDefinition.getAdmId());
	Clob preMaskScriptClob = null;
	Clob postMaskScriptClob = null;
	// Building the query validates every scalar and nested option before any CLOB is created or
	// any row is written.
	UpdateQueryBuilder updateQueryBuilder = createMaskingDefinitionUpdateQueryBuilder(maskingDefinition, updateDetails);
  	Object targetIdObject = updateDetails.get("sourceDatabaseTargetId");
  	AssociatedDatabase associatedDatabase;
  	// A new source target id in the request is used when it is a string; otherwise the
  	// definition's current target decides which associated database the column rules are checked
  	// against.
  	if (targetIdObject instanceof String) {
  		associatedDatabase = new AssociatedDatabaseManager(this.reposConn).getAssociatedDatabase(adm.getId(), (String) targetIdObject);
  	} else {
    	associatedDatabase = new AssociatedDatabaseManager(this.reposConn).getAssociatedDatabase(adm.getId(), maskingDefinition.getSourceDatabaseTargetId());
  	}
  	Credential targetCredential;
  	try {
  	if (updateDetails.containsKey("preMaskScript")) {
      preMaskScriptClob = createClobFromUpdateDetails("preMaskScript", updateDetails.get("preMaskScript"));
      // A null CLOB is appended only when the stored script is not blank, so clearing a script
      // that is already empty is not counted as a change; e.g. stored null with a request of ""
      // appends nothing.
      if (preMaskScriptClob != null || StringUtils.isNotBlank(maskingDefinition.getPreMaskScript()))
    	updateQueryBuilder.append("PRE_MASK_SCRIPT", preMaskScriptClob);
  	}
  	if (updateDetails.containsKey("postMaskScript")) {
      postMaskScriptClob = createClobFromUpdateDetails("postMaskScript", updateDetails.get("postMaskScript"));
      if (postMaskScriptClob != null || StringUtils.isNotBlank(maskingDefinition.getPostMaskScript()))
        updateQueryBuilder.append("POST_MASK_SCRIPT", postMaskScriptClob);
  	}
    targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, associatedDatabase.getTargetTypeName());
  	} catch (Exception exception) {
  	  try {
  	    if (preMaskScriptClob != null)
  	      preMaskScriptClob.free();
  	    if (postMaskScriptClob != null)
  	      postMaskScriptClob.free();
  	  } catch (Exception ignored) {
  	  }
  	  throw exception;
  	}
  	ColumnRuleMgr columnRuleManager = new ColumnRuleMgr(this.reposConn);
    Savepoint savepoint = this.reposConn.setSavepoint();
    // Stays true only when no column write and no rule change happen, which turns the request into
    // an empty-update error.
    boolean isEmptyUpdate = true;
	try {
	  if (!updateQueryBuilder.getBindParameters().isEmpty()) {
		handleUpdateQueryBuilderUpdates(maskingDefinitionId, updateQueryBuilder);
		isEmptyUpdate = false;
	  }
	  if (updateDetails.containsKey("columnRules")) {
		List<MaskingColumnRule> updatedColumnRules = tryGetFromMap(updateDetails, "columnRules", new TypeReference<List<MaskingColumnRule>>(){}, objectMapper);
		List<MaskingColumnRule> columnRulesToCreate = new ArrayList<MaskingColumnRule>();
		List<MaskingColumnRule> columnRulesToDelete = new ArrayList<MaskingColumnRule>();
		List<MaskingColumnRule> columnRulesToEnableDisable = new ArrayList<MaskingColumnRule>();
		// The current rules are the detailed ones loaded by getMaskingDefinition, so matching is
		// by the ids returned there.
		determineColumnRuleUpdates(maskingDefinition.getColumnRules(), updatedColumnRules, columnRulesToCreate, columnRulesToDelete, columnRulesToEnableDisable);
		if (!columnRulesToDelete.isEmpty()) {
      	  for (MaskingColumnRule columnRule : columnRulesToDelete)
      	    columnRuleManager.deleteColumnRule(maskingDefinitionId, columnRule, true);
      	  isEmptyUpdate = false;
		}
		if (!columnRulesToCreate.isEmpty()) {
      	  Set<CreateColumnRuleDetails> columnRulesToCreateSet = new HashSet<CreateColumnRuleDetails>();
      	  for (MaskingColumnRule columnRule : columnRulesToCreate) {
      		// Only names, column group and masking rules are copied; the id and enabled flag of
      		// the requested rule are not carried into creation.
      		CreateColumnRuleDetails createColumnRuleDetails = new CreateColumnRuleDetails();
      		createColumnRuleDetails.setSchemaName(columnRule.getSchemaName());
      		createColumnRuleDetails.setObjectName(columnRule.getObjectName());
      		createColumnRuleDetails.setColumnName(columnRule.getColumnName());
      		createColumnRuleDetails.setColumnGroup(columnRule.getColumnGroup());
      		createColumnRuleDetails.setMaskingRules(columnRule.getMaskingRules());
      		columnRulesToCreateSet.add(createColumnRuleDetails);
      	  }
      	  BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails = new BulkCreateColumnRuleDetails();
      	  bulkCreateColumnRuleDetails.setTargetId(associatedDatabase.getId());
      	  bulkCreateColumnRuleDetails.setColumnRulesToCreate(columnRulesToCreateSet);
          columnRuleManager.createColumnRules(targetCredential, maskingDefinition, bulkCreateColumnRuleDetails, associatedDatabase, false);
          isEmptyUpdate = false;
		}
		if (!columnRulesToEnableDisable.isEmpty()) {
      	  for (MaskingColumnRule enableDisableColumnRule : columnRulesToEnableDisable)
      		columnRuleManager.enableDisableColumnRule(maskingDefinitionId, enableDisableColumnRule, enableDisableColumnRule.isEnabled(), false);
      	  isEmptyUpdate = false;
		}
	  }
	  // Thrown inside the try so that the catch rolls back to the savepoint, even though nothing
	  // was written by then.
	  if (isEmptyUpdate)
	    throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
	  // Runs after every non-empty update, so stored scripts, inline mask, impact entries and job
	  // executions are cleared whenever the definition changes.
	  resetMaskingDefinitionAfterUpdate(maskingDefinitionId);
      this.reposConn.commit();
    } catch (Exception exception) {
      // Rolls back to the savepoint taken above and rethrows, undoing scalar writes, rule changes
      // and the reset together.
      SQLUtils.rollback(this.reposConn, savepoint);
      throw exception;
    } finally {
      // Freeing runs after commit or rollback, because the UPDATE has consumed the CLOB values by
      // then; free failures are ignored so they cannot hide the original outcome.
      try {
      	if (preMaskScriptClob != null)
      	  preMaskScriptClob.free();
      	if (postMaskScriptClob != null)
      	  postMaskScriptClob.free();
      } catch (Exception ignored) {
      }
    }
  }
  
  /**
   * Sets bit 16 only for DBMS_CRYPTO and clears it for any other value, including null. For
   * example, 14 becomes 30, and 30 with DBMS_RANDOM becomes 14 again.
   */
  private long updateRandomGeneratorFlag(long flags, RandomNumberGenerator randomNumberGenerator) {
	if (randomNumberGenerator == RandomNumberGenerator.DBMS_CRYPTO) {
	  flags = flags | 16;
    } else {
      flags = flags & ~16;
    }
	return flags;
  }
  
  // If parallel recompilation is enabled and default degree is selected, the degree value in DM_FLAGS is set to 0
  private long updateRecompileInvalidObjectOptionsFlag(long flags, RecompileInvalidObjectOptions recompileInvalidObjectOptions) {
    // Disabled or null options clear both mode bits 0x20 and 0x40 and the degree field 0x3f80,
    // which spans bits 7 to 13.
    if (recompileInvalidObjectOptions == null || !recompileInvalidObjectOptions.isEnabled()) {
      flags &= ~0x40;
      flags &= ~0x20;
      flags &= ~0x3f80;
    } else {
      if (recompileInvalidObjectOptions.isParallelRecompilationEnabled()) {
        // Parallel mode sets 0x40 and clears 0x20; serial mode below does the opposite, so at most
        // one of the two bits is ever set.
        flags |= 0x40;
        flags &= ~0x20;
        if (recompileInvalidObjectOptions.getDegreeOptions().isDefaultDegreesUsed()) {
    	  flags &= ~0x3f80;
    	} else {
    	  long recompileDegrees = recompileInvalidObjectOptions.getDegreeOptions().getDegreesCount();
    	  // The field is cleared before the count is shifted in, so an old degree never mixes with
    	  // the new one. For example, a count of 4 adds 4 << 7 = 0x200, so 14 with parallel mode
    	  // becomes 0x4E | 0x200 = 0x24E. The shifted count is ORed in without a mask, so the
    	  // field holds counts from 0 to 127.
    	  flags &= ~0x3f80;
    	  flags |= recompileDegrees << 7;
    	}
	  } else {
        flags |= 0x20;
        flags &= ~0x40;
	    flags &= ~0x3f80;
	  }
    }
    return flags;
  }

  /**
   * Builds DM_FLAGS from the options starting at a base of 14. Null options give DBMS_RANDOM,
   * recompilation off and decryption off, so the result stays 14. DBMS_CRYPTO with serial
   * recompilation and decryption gives 14 | 16 = 0x1E, then | 0x20 = 0x3E, then | 0x80000 =
   * 0x8003E.
   */
  private long computeMaskFlags(DataMaskingOptions dataMaskingOptions) {
	long maskFlags = 14;
    RandomNumberGenerator randomNumberGenerator = dataMaskingOptions == null ? RandomNumberGenerator.DBMS_RANDOM : dataMaskingOptions.getRandomNumberGenerator();

    maskFlags = updateRandomGeneratorFlag(maskFlags, randomNumberGenerator);
    maskFlags = updateRecompileInvalidObjectOptionsFlag(maskFlags, dataMaskingOptions == null ? null : dataMaskingOptions.getRecompileInvalidObjectOptions());
    // Bit 0x80000 follows the decrypt-columns option and is cleared explicitly so it never keeps a
    // value from the base.
    if (dataMaskingOptions != null && dataMaskingOptions.isDecryptColumnsEnabled())
      maskFlags |= 0x80000;
    else
      maskFlags &= ~0x80000;
    return maskFlags;
  }

  // Returns "-1" when parallel execution is disabled, "DEFAULT" when default degrees are used,
  // otherwise the configured degree count.
  private String computeDegrees(ParallelExecutionOptions parallelExecutionOptions) {
    String degrees = "-1";

    if (parallelExecutionOptions != null && parallelExecutionOptions.isEnabled()) {
    	degrees = "DEFAULT";

    	// Enabled options with null degree options still give "DEFAULT"; a custom count such as 8
    	// gives "8".
    	if (parallelExecutionOptions.getDegreeOptions() != null && !parallelExecutionOptions.getDegreeOptions().isDefaultDegreesUsed()) {
    		degrees = String.valueOf(parallelExecutionOptions.getDegreeOptions().getDegreesCount());
    	}

    }

    return degrees;
  }

  /**
   * Overwrites every option column and modify_date in one UPDATE without committing;
   * createMaskingDefinition commits it. With null options the row gets DISABLE_LOGS "Y",
   * REFRESH_STATS "Y", DROP_TEMP_TABLES "Y", PARALLEL_DEGREE "-1", DM_FLAGS 14 and both RAT
   * columns "N".
   */
  private void updateAdvancedOptions(String maskingDefinitionId, String preMaskScript, String postMaskScript, DataMaskingOptions dataMaskingOptions) throws SQLException, IOException {

	PreparedStatement stmt = null;
	Clob preMaskScriptClob = null, postMaskScriptClob = null;

	try {
	  stmt = this.reposConn.prepareStatement("update mgmt_dm_scopespecs set disable_logs=?, refresh_stats=?, drop_temp_tables=?, parallel_degree=?, dm_flags=?, " +
      "post_mask_script=?, pre_mask_script=?,rat_compatible=?,ensure_rat_compatible=?," +
      "modify_date=sysdate where ss_guid=hextoraw(?)");

	  // Blank scripts leave the CLOB null, so the script columns are bound as null rather than as
	  // empty text.
	  if (StringUtils .isNotBlank(preMaskScript)) {
	    preMaskScriptClob = createClobFromUpdateDetails("preMaskScript", preMaskScript);
	  }

	  if (StringUtils .isNotBlank(postMaskScript)) {
	    postMaskScriptClob = createClobFromUpdateDetails("postMaskScript", postMaskScript);
	  }

      boolean isWorkloadCompatibilityEnsured = (dataMaskingOptions != null) && dataMaskingOptions.isWorkloadCompatibilityEnsured();
      String degree = "-1";
      if (dataMaskingOptions != null) {
        ParallelExecutionOptions parallelExecutionOptions = dataMaskingOptions.getParallelExecutionOptions();
        degree = computeDegrees(parallelExecutionOptions);
      }
      long maskFlags = computeMaskFlags(dataMaskingOptions);

      // DISABLE_LOGS stores the inverse of the redo option, while the refresh and drop columns
      // default to "Y" unless the option is explicitly false.
      stmt.setString(1, (dataMaskingOptions != null && dataMaskingOptions.isRedoLogGenerationEnabled()) ? "N" : "Y");
      stmt.setString(2, (dataMaskingOptions != null && !dataMaskingOptions.getRefreshStatisticsEnabled()) ? "N" : "Y" );
      stmt.setString(3, (dataMaskingOptions != null && !dataMaskingOptions.getDropTempTablesEnabled()) ? "N" : "Y");
      stmt.setString(4, degree);
      stmt.setLong(5, maskFlags);
      stmt.setClob(6, postMaskScriptClob);
      stmt.setClob(7, preMaskScriptClob);
      stmt.setString(8, isWorkloadCompatibilityEnsured ? "Y" : "N");
      stmt.setString(9, isWorkloadCompatibilityEnsured ? "Y" : "N");
      stmt.setString(10, maskingDefinitionId);

      stmt.executeUpdate();
    }
	finally {
	  // The CLOBs are freed before the statement is closed, and free failures are ignored so they
	  // cannot mask an update error.
	  try {
	    if (preMaskScriptClob != null) preMaskScriptClob.free();
	    if (postMaskScriptClob != null) postMaskScriptClob.free();
	  } catch(Exception e) {}

	  JDBCUtil.close(stmt);
	}
  }

  /**
   * Returns a default Oracle home, script directory and unique script name for submitting a
   * masking job against the named target.
   */
  public DefaultConfig getDefaultConfigsForSubmitMask(String targetName, String targetTypeName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String nextSeq = null;
    try {

      // Each call draws a new value from the sequence, so repeated calls give different names such
      // as masking42.sql.
      stmt = this.reposConn.prepareStatement("select SYSMAN.dm_maptbl_seq.nextval from dual");
      rs = stmt.executeQuery();
      if(rs.next())
      {
        nextSeq = rs.getString(1);
      }

      String scriptName = "masking" + nextSeq + ".sql";
      String scriptDirectory = "";

      java.util.HashMap props = MaskingUtils.getDBProperty(this.reposConn, targetName, targetTypeName);

      String oracleHome = (String) props.get("OracleHome");
      // The separator follows the style of the home path: a home containing "/" gets "/dbs"
      // appended, while one without it, such as a backslash path, gets "\dbs".
      if(oracleHome.contains("/")) {
        scriptDirectory = oracleHome + "/dbs";
      } else {
        scriptDirectory = oracleHome + "\\dbs";
      }

      DefaultConfig dc = new DefaultConfig();
      dc.setOracleHome(oracleHome);
      dc.setScriptDirectory(scriptDirectory);
      dc.setScriptName(scriptName);

      return dc;
    }
    finally {
      // Only the sequence query's statement and result set are closed here; the connection stays
      // open for the caller.
      JDBCUtil.close(stmt, rs);
    }
  }
}
