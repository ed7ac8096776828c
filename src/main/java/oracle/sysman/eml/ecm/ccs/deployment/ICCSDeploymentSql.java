/*
 * Holds the SQL text and PL/SQL block calls used to deploy, undeploy and delete CEs, as constants
 * with positional ? binds. The statements read and write deployment rows, CE metadata, snapshot
 * rows, target and agent data, template associations and job history. Callers must bind values in
 * exactly the order the placeholders appear.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

/**
 * SQL statements and PL/SQL calls used for CCS deployment.
 */
public interface ICCSDeploymentSql
{
  public final static String getTargetType = "SELECT target_type " +
                                             "FROM mgmt_target_Types WHERE target_type = ? ";
  public final static String getTargetInfo = "SELECT emd_url,target_type, target_name, host_name " +
                                             "FROM mgmt_targets " + "WHERE target_guid = ? ";
  public final static String getAgentNameAndType = "SELECT agent_name, agent_type " +
                                                   "  FROM gc_agents_monitoring_targets " +
                                                   " WHERE target_guid = ? " + "   AND agent_is_master = 1 ";
  public final static String getTargetId = "SELECT target_guid " + " FROM mgmt_targets " +
                                           " WHERE target_type = ? AND target_name = ?";
  /**
   * Binds target type, target name and collection name, in that order, after the fixed object_type
   * filter.
   */
  public final static String getSchedule = "SELECT c.schedule_ex " + "  FROM mgmt_collections c, mgmt_targets t " +
                                           " WHERE c.object_type = 2 " + "   AND c.object_guid = t.target_guid " +
                                           "   AND t.target_type = ? " + "   AND t.target_name = ? " +
                                           "   AND c.coll_name   = ? ";
  /**
   * Joins to mgmt_targets only to add target_name, so a deployment whose target GUID has no target
   * row returns nothing.
   */
  public final static String getDeploymentByPK =
    "SELECT t.target_name, ecd.target_type, snapshot_type, version, ecd.target_guid, status, error_message, new_base_path," +
    "new_db_connection_info, job_id, base_path, is_mat " + " FROM em_ccs_deployments ecd, mgmt_targets t " +
    " WHERE ecd.target_type = ? AND snapshot_type = ? AND ecd.target_guid = ? " +
    " AND ecd.target_guid = t.target_guid";
  /**
   * Returns at most one target name through rownum, from any deployment of the CE.
   */
  public final static String getSampleTargetName = "SELECT t.target_name FROM em_ccs_deployments ecd, mgmt_targets t " +
                                                   " WHERE ecd.target_type = ? AND snapshot_type = ? " +
                                                   " AND ecd.target_guid = t.target_guid AND rownum <= 1";
  /**
   * rawtohex turns each RAW GUID into a hex string. syncDeleteCE treats any row as a live
   * deployment and refuses deletion.
   */
  public final static String getDeploymentTargetGuids =
    "SELECT rawtohex(target_guid) " + " FROM em_ccs_deployments " +
    " WHERE target_type = ? AND snapshot_type = ?";

  public final static String updateStatusAndErrorMsg =
    "UPDATE em_ccs_deployments set " + "status = ?, error_message = ? " +
    "WHERE target_type = ? AND snapshot_type = ? AND target_guid = ?";

  public final static String updateCCSDeploymentSuccess =
    "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_DEPLOYMENT_SUCCESS(?, ?, ?, ?, ?, ?, ?); END;";
  public final static String updateCCSDeployUndeployFailure =
    "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_DEPLOY_UNDEPLOY_FAILURE(?, ?, ?, ?, ?, ?, ?, ?); END;";

  /**
   * Calls the undeployment-success procedure with five binds.
   */
  public final static String deleteDeployment =
    "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_UNDEPLOYMENT_SUCCESS(?, ?, ?, ?, ?); END;";

  /**
   * Stops at the first row, so the result only says whether any deployment of the CE exists.
   */
  public final static String checkDeployments = "SELECT 1 FROM em_ccs_deployments " +
                                                " WHERE target_type = ? AND snapshot_type = ? AND ROWNUM <= 1";

  public final static String insertDeployment = "BEGIN EM_ECM_CCS_DEPL_PKG.INSERT_DEPLOYMENT(?, ?, ?, ?, ?, ?); END;";

  public final static String updateDeployment = "UPDATE em_ccs_deployments " +
                                                "   SET status = ?, new_base_path = ?, new_db_connection_info = ? " +
                                                " WHERE target_guid = ? " + "   AND target_type = ? " +
                                                "   AND snapshot_type = ? ";

  /**
   * rownum < 2 limits this to one row, making it an existence check for a single target's
   * deployment.
   */
  public final static String deploymentExists = "  SELECT 1 FROM em_ccs_deployments " +
                                                "   WHERE target_guid = ? " + "     AND target_type = ? " +
                                                "     AND snapshot_type = ? " + "     AND rownum < 2";

  public final static String isCCSPresent =
    " SELECT 1 FROM em_ccs_metadata " + " WHERE target_type = ? AND snapshot_type = ?";
  /**
   * The job ID arrives as hex text and is stored as RAW through hextoraw.
   */
  public final static String updateDeleteCCSJobId =
    "UPDATE em_ccs_metadata SET delete_job_id = hextoraw(?) WHERE target_type = ? and snapshot_type = ? ";
  /**
   * Drafts are the metadata rows whose base_snapshot_type is the main CE's snapshot type.
   */
  public final static String getDraftCCSSnapshotType =
    " SELECT snapshot_type " + " FROM em_ccs_metadata " +
    " WHERE target_type = ? AND base_snapshot_type = ?";
  /**
   * Binds the target type and the extension name, which is the CE's snapshot type. The result
   * lists the templates associated with any version of that metric extension.
   */
  public final static String getTemplateDisplayNames =
    " SELECT display_name FROM mgmt_templates " + "  WHERE template_guid IN ( " +
    " SELECT t.template_guid " + "   FROM em_mext_template_assoc t, em_mext_versions m " +
    "  WHERE m.target_type = ? AND m.name = ? " + "    AND t.mext_version_id = m.mext_version_id )";
  /**
   * Binds the new version first, then target type and snapshot type. checkAndUpdateCCSForDeletion
   * passes -1 here.
   */
  public final static String updateCCSMetadataVersion =
    "UPDATE mgmt_ecm_snapshot_metadata SET metadata_version = ? " + " WHERE target_type = ? AND snapshot_type = ? ";
  /**
   * Takes five binds in order: job type, first parameter name, a value that must appear in that
   * parameter's vector, second parameter name and its scalar value. Executions in any of the
   * listed end states are excluded, so only unfinished runs match.
   */
  public final static String checkDeleteJobForCCS =
    "       SELECT e.execution_id" + "        FROM mgmt$job_execution_history e, mgmt_job_parameter p1,"
    + "            mgmt_job_parameter p2"
    +
    "          WHERE e.job_id = p1.job_id AND e.job_type= ?"
    +
    "            AND e.status NOT IN ('Completed', 'Succeeded', 'Error', 'Failed',"
    +
    "                                'Aborted', 'Stopped', 'Skipped')"
    +
    "           AND p1.job_id = e.job_id" + "            AND p1.execution_id = e.execution_id"
    + "            AND p1.parameter_name = ?"
    +
    "            AND EXISTS (SELECT 1 FROM TABLE (p1.vector_value) WHERE COLUMN_VALUE = ? )"
    + "           AND p2.job_id = e.job_id" + "            AND p2.execution_id = e.execution_id"
    + "            AND p2.parameter_name = ?" + "            AND p2.scalar_value = ? ";


  public final static String createTargetGuidParam =
    "begin EM_ECM_CCS_DEPL_PKG.CREATE_TGT_JOB_PARAM_FOR_DEL(?, ?, ?, ?, ?); end;";
  public final static String createCcsIdParam = "begin EM_ECM_CCS_DEPL_PKG.CREATE_CCS_ID_JOB_PARAM(?, ?, ?, ?); end;";

  public final static String markDeployments =
    "begin EM_ECM_CCS_DEPL_PKG.MARK_DEPLOYMENTS(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";
  /**
   * Changes only the snapshot row that is current for the given snapshot type and target, from 'Y'
   * to 'D'.
   */
  public final static String markCurrentSnapshotForDeletion =
    " UPDATE mgmt_ecm_gen_snapshot SET is_current = 'D' " + "  WHERE snapshot_type = ? and target_guid = ? "
    + "and is_current = 'Y' ";
  /**
   * Binds the operation ID first, then target type, snapshot type and target GUID.
   */
  public final static String updateTargetRecordOperationID =
    "UPDATE em_ccs_deployments SET operation_id = ? " + " WHERE target_type = ? AND snapshot_type = ? "
    + "AND target_guid = ? ";
  public final static String getTargetTypeMonitoringMode =
    " SELECT MONITORED_BY " + "   FROM MGMT_TARGET_TYPES " + "  WHERE TARGET_TYPE = ? ";
  /**
   * Matches only when the named agent is the master monitoring agent of the target, so a
   * non-master agent gives no row.
   */
  public final static String isMonitoringAgent =
    " SELECT 1 " + "   FROM gc_agents_monitoring_targets " + "  WHERE target_name = ? " + "    AND target_type = ? "
    + "    AND agent_name = ? " + "    AND agent_type = ? " + "    AND agent_is_master = 1 ";

  // *********** PROCEDURE CALLS ******************************************************
  public final static String handleAsyncCCSDeployCB =
    " BEGIN EM_ECM_CCS_DEPL_PKG.HANDLE_ASYNC_CCS_DEPLOY_CB(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  /**
   * Takes ten binds, the same count as the deploy callback above it.
   */
  public final static String handleAsyncCCSUndeployCB =
    " BEGIN EM_ECM_CCS_DEPL_PKG.HANDLE_ASYNC_CCS_UNDEPLOY_CB(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
}
