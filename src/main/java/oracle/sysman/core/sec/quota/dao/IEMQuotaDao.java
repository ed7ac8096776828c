/*
 * Declares the data-access operations for quota metadata, allocation, revocation, checking,
 * request tracking and usage reporting, each taking a Connection from the caller and reporting
 * failure as EMSecDaoException. Alongside them it holds anonymous PL/SQL block strings calling the
 * EM_QUOTA_METADATA and EM_QUOTA database packages, and string names of database types. The cache
 * manager calls getAllQuotaMedata over a connection it opens and closes itself, so the
 * connection's lifetime belongs to the caller.
 */
package oracle.sysman.core.sec.quota.dao;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.beans.EMQuotaMetadata;
import oracle.sysman.core.sec.quota.beans.EMQuotaUsageDetail;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;

public interface IEMQuotaDao
{
  /**
   * Fields in an interface are implicitly public, static and final, so every constant here is
   * shared whatever modifiers it spells out.
   */
  public final String QUOTA_GLOBAL_OBJECT_ID = "0000000000000000";
  /**
   * Database type names kept as plain strings; nothing in this interface refers to them.
   */
  public final String QUOTA_DATA_ARRAY_TYPE = "QUOTA_DATA_ARRAY";
  public final String QUOTA_RESULT_ARRAY_TYPE = "QUOTA_RESULT_ARRAY";
  public final String QUOTA_OPERATION_RESULT_TYPE = "QUOTA_OPS_RESULT";
  public final String QUOTA_ASSIGNABLE_OBJECT_TYPE = "QUOTA_ASSIGNABLE_OBJECT";
  public final String QUOTA_ALLOCATION_REC_TYPE = "QUOTA_ALLOCATION_RECORDS";
  public final String QUOTA_USAGE_DETAILS_TYPE = "QUOTA_USAGE_DETAILS";

  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                            QUOTA SQL
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  public static final String GET_ALL_METADATA_SQL = 
                                          "BEGIN EM_QUOTA_METADATA.get_all_quota_objects(" +
                                          "p_resource_names     => ?," +
                                          "p_resource_props     => ?," +
                                          "p_entity_props       => ?," + 
                                          "p_unit_group_props   => ?," +
                                          "p_unit_props         => ?," +
                                          "p_key_columns        => ?);END;";

  /**
   * Fifteen placeholders, each tied to a PL/SQL parameter by named notation (=>), while JDBC still
   * binds them by position in the order written; the padding spaces are only whitespace inside the
   * block.
   */
  public static final String REGISTER_COMPONENT_SQL =
              "begin EM_QUOTA_METADATA.register_resource(" +
                          "p_resource_name               => ?," +
                          "                                         p_resource_desc                => ?," +
                          "                                         p_resource_display_name_nlsid  => ?," +
                          "                                         p_resource_desc_nlsid          => ?," +
                          "                                         p_resource_bundle              => ?," +
                          "                                         p_quota_evaluator_type         => ?," +
                          "                                         p_quota_collector_class        => ?," +
                          "                                         p_base_table_name              => ?," +
                          "                                         p_object_id_col_name           => ?," +
                          "                                         p_object_owner_col_name        => ?," +
                          "                                         p_object_tenant_id_col_name    => ?," +
                          "                                         p_entity_list                  => ?," +
                          "                                         p_unit_group_list              => ?," +
                          "                                         p_qa_object                    => ?," +
                          "                                         p_registered_by                => ?); end;";

  /**
   * Procedure call with four positional placeholders and no result slot.
   */
  public static final String ALLOCATE_QUOTA_SQL = "BEGIN EM_QUOTA.allocate_quotas(?,?,?,?); END; ";
  /**
   * Five placeholders, the same count as revokeQuota's arguments after the connection.
   */
  public static final String REVOKE_QUOTA_SQL = "BEGIN EM_QUOTA.revoke_quotas(?,?,?,?,?); END; ";
  /**
   * In a "? :=" block the first placeholder receives the function result and must be registered as
   * an OUT parameter before executing; the rest are inputs.
   */
  public static final String QUOTA_RESOURCE_IN_PROCESS = "BEGIN ? := EM_QUOTA.resource_in_process_requests(?,?); END;";
  public static final String QUOTA_CHECK_SQL = "BEGIN ? := EM_QUOTA.check_quotas(?); END; ";
  /**
   * Procedure with two inputs, matching in count the requestId and quotaData of
   * resourceRequestComplete.
   */
  public static final String QUOTA_RESOURCE_COMPLETION = "BEGIN EM_QUOTA.resource_completion_request(?,?); END;";
  public static final String GET_QUOTA_ALLOCATIONS ="BEGIN  ? := EM_QUOTA.get_quota_allocations(?,?); END;";
  public static final String GET_EFFECTIVE_ALLOCATIONS = 
                          "BEGIN EM_QUOTA.get_effective_allocations(?,?,?,?,?); END;";
  /**
   * Function result plus five inputs, as many as getAssigneeQuotaAllocations takes after the
   * connection.
   */
  public static final String GET_ASSIGNEE_QUOTA_ALLOCATIONS ="BEGIN  ? := EM_QUOTA.get_assignee_quota_allocations(?,?,?,?,?); END;";
  public static final String UPDATE_ALLOCATIONS = "BEGIN EM_QUOTA.update_allocations(?); END;";
  /**
   * Function result plus four inputs, as many as getAssigneeUsageDetails takes after the
   * connection.
   */
  public static final String GET_ASSIGNEE_USAGE_DETAILS = 
                          "BEGIN ? := EM_QUOTA.get_assignee_usage_details(?,?,?,?); END;";
  public static final String GET_USER_ID_TO_NAME_MAP = 
                          "BEGIN ? := EM_QUOTA.get_user_id_to_name_map(?); END;";
// Register quota resources for a plugin.
	void registerComponent(Connection conn,
                         EMQuotaComponent component,
                         EMPluginId pluginId) 
                         throws EMSecDaoException;

	// Gets metadata for all quota components
	public EMQuotaMetadata getAllQuotaMedata(Connection conn) throws EMSecDaoException;
    
  /**
   * Declared void: success shows only as a normal return and any failure as EMSecDaoException.
   */
  void allocateQuota(Connection conn, 
                     String componentName,  
                     int serial, 
                     String entityName, 
                     List<QuotaDataObject> quotaData) throws EMSecDaoException;

  /**
   * Takes the same arguments as allocateQuota plus the bestEffort flag.
   */
  void revokeQuota(Connection conn, 
                   String componentName,  
                   int serial, 
                   String entityName, 
                   List<QuotaDataObject> quotaData, 
                   boolean bestEffort) throws EMSecDaoException;

  /**
   * Unlike allocateQuota, returns its outcome as a QuotaOperationResult instead of only throwing.
   */
  QuotaOperationResult checkQuota(Connection conn, List<QuotaDataObject> quotaData) throws EMSecDaoException;
 
  QuotaOperationResult resourceRequestInProcess(Connection conn, 
                                                String componentName, 
                                                List<QuotaDataObject> quotaData) 
                                               throws EMSecDaoException;

  /**
   * Identifies the request by a request id rather than by component name.
   */
  void resourceRequestComplete(Connection conn, String requestId, List<QuotaDataObject> quotaData) throws EMSecDaoException;

  /**
   * Looks allocations up by a list of object ids within one quota resource.
   */
  List<EMQuotaAllocationRecord> getQuotaAllocations(Connection conn, List<String> objectIds, String quotaResource) 
                                                    throws EMSecDaoException;

  List<EMQuotaAllocationRecord> getAssigneeQuotaAllocations(Connection conn, 
                                                            String quotaResource, 
                                                            String assigneeType, 
                                                            String assigneeName, 
                                                            List<String> entityNames, 
                                                            List<String> entityUnits) 
                                                            throws EMSecDaoException;

  void updateQuotaAllocations(Connection conn, List<EMQuotaAllocationRecord> allocationRecords) 
                                                           throws EMSecDaoException;

  List<EMQuotaUsageDetail> getAssigneeUsageDetails(Connection conn,
                                                   String quotaResource,
                                                   String entityName,
                                                   String quotaUnit,
                                                   List<String> assigneeIds)
                                                   throws EMSecDaoException;

  Map<String,Map<String,String>> getQAObjectIdToNameMap(Connection conn,
                                                        String componentName,
                                                        String entityName,
                                                        List<String> objectIds,
                                                        List<String> tenantIds)
                                                        throws EMSecDaoException;

  /**
   * Takes a component name, a target name and quota data, and returns lists of quota data grouped
   * under string keys.
   */
  Map<String, List<QuotaDataObject>> getEffectiveAllocations(Connection conn,
                                                       String componentName,
                                                       String targetName,
                                                       List<QuotaDataObject> tabletQuotaData)
                                                       throws EMSecDaoException;
}
