package oracle.sysman.core.tmapi.service;

import java.io.UnsupportedEncodingException;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.tmapi.model.AccessPoint;
import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ApiMonitoringCredential;
import oracle.sysman.core.tmapi.model.ApiTarget;
import oracle.sysman.core.tmapi.model.ApiTargetDescriptor;
import oracle.sysman.core.tmapi.model.ApiTargetProperty;
import oracle.sysman.core.tmapi.model.ApiTargetStatus;
import oracle.sysman.core.tmapi.model.ApiTargetStatusSummary;
import oracle.sysman.core.tmapi.model.Associate;
import oracle.sysman.core.tmapi.model.BulkCreateTarget;
import oracle.sysman.core.tmapi.model.BulkCreateTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkDeleteTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkModifyTarget;
import oracle.sysman.core.tmapi.model.BulkModifyTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkOperationMode;
import oracle.sysman.core.tmapi.model.BulkTargetResponse;
import oracle.sysman.core.tmapi.model.BulkTargetResponseItem;
import oracle.sysman.core.tmapi.model.CreateTargetPayload;
import oracle.sysman.core.tmapi.model.CursorField;
import oracle.sysman.core.tmapi.model.DeleteTargetRequest;
import oracle.sysman.core.tmapi.model.ItemsList;
import oracle.sysman.core.tmapi.model.LookupTargetPayload;
import oracle.sysman.core.tmapi.model.ModifyTargetPayload;
import oracle.sysman.core.tmapi.model.NameTypeNamePair;
import oracle.sysman.core.tmapi.model.NameTypePair;
import oracle.sysman.core.tmapi.model.NameValuePair;
import oracle.sysman.core.tmapi.model.PropertyQueryCriteria;
import oracle.sysman.core.tmapi.model.SetPropertiesPayload;
import oracle.sysman.core.tmapi.model.StatusHistoryQueryCriteria;
import oracle.sysman.core.tmapi.model.TargetQueryCriteria;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.webservices.common.entity.AgentNotFoundException;
import oracle.sysman.emSDK.webservices.common.entity.AmbiguousAgentException;
import oracle.sysman.emSDK.webservices.common.entity.NoSuchEntityException;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Service class for processing targets.
 */
@SuppressWarnings("deprecation")
public class TargetsService
{
  private static Logger logger = Logger.getLogger(TargetsService.class);

  // Actions for all APIs in the Targets context
  public static final String MODULE_ID = "TARGET";
  public static final String ACTION_GET_TARGETS = "TARGET.GET_TARGETS";
  public static final String ACTION_GET_TARGET = "TARGET.GET_TARGET";
  public static final String ACTION_POST_TARGET = "TARGET.POST_TARGET";
  public static final String ACTION_PATCH_TARGET = "TARGET.PATCH_TARGET";
  public static final String ACTION_GET_TARGET_PROPERTIES = "TARGET.GET_TARGET_PROPS";
  public static final String ACTION_POST_TARGET_PROPERTIES = "TARGET.POST_TARGET_PROPS";
  public static final String ACTION_DELETE_TARGET = "TARGET.DELETE_TARGET";
  public static final String ACTION_GET_TARGET_STATUS_HISTORY = "TARGET.GET_TARGET_STATUS_HISTORY";
  public static final String ACTION_LOOKUP_TARGET = "TARGET.LOOKUP_TARGET";
  public static final String ACTION_BULK_CREATE_TARGETS = "TARGET.BULK_CREATE_TARGETS";
  public static final String ACTION_BULK_MODIFY_TARGETS = "TARGET.BULK_MODIFY_TARGETS";
  public static final String ACTION_BULK_DELETE_TARGETS = "TARGET.BULK_DELETE_TARGETS";

  /** Maximum value allowed for the limit query parameter. */
  public static final int MAX_LIMIT = 2000;
  
  /** Maximum number of targets bulk create/modify/delete operations could take. */
  public static final int MAX_BULK_TARGETS_SIZE = 10;
  
  /** Should we use offset/pagination. */
  public static final boolean USE_OFFSET_PAGINATION = true;

  /** URL prefix for the targets API. */
  public static String TARGETS_API_PREFIX = "/em/api/targets";

  /** URL prefix for the blackouts API. */
  public static String BLACKOUTS_API_PREFIX = "/em/api/blackouts";

  /** List of field names that can be used for sorting. */
  public static Set<String> allowedFields;
  
  /** Map of field names to column names. */
  public static Map<String, String> fieldColumnMapping;
  

  /** SQL for fetching the emd_url of a target. */
  private static final String GET_EMD_URL_SQL = 
      "SELECT emd_url " +
      "FROM em_targets " + 
      " WHERE target_name = ? " + 
      "   AND target_type = ?";

  /** SQL for fetching the host_name of a target. */
  private static final String GET_HOST_NAME_SQL = 
      "SELECT host_name " +
      "  FROM em_targets " +
      " WHERE target_name = ? " +
      "   AND target_type = ?";

  /** SQL for fetching a single target by guid. */
  private static final String GET_TARGET_SQL = 
      "SELECT t.target_name, t.target_type, t.type_meta_ver, t.display_name, t.type_display_name, " +
      "      t.host_name, t.emd_url, t.timezone_region, t.owner, t.load_timestamp, t.broken_reason, t.broken_str, " +
      "       ca.current_status, ca.current_sub_status " +
      "  FROM em_targets t, em_current_availability ca " + 
      " WHERE t.target_guid = hextoraw(?) " + 
      "   AND t.target_guid = ca.target_guid (+)";

  /** SQL for the time zone of a target by guid. */
  private static final String GET_TARGET_TIMEZONE_SQL =
      "SELECT timezone_region FROM em_targets WHERE target_guid = hextoraw(?)";

  /** SQL for a page of the status periods of one target that overlap a time window, oldest first. */
  private static final String GET_STATUS_HISTORY_ASC_SQL =
      "SELECT availability_status_code, start_timestamp, end_timestamp " +
      "  FROM mgmt$availability_history " +
      " WHERE target_guid = hextoraw(?) " +
      "   AND (? IS NULL OR end_timestamp IS NULL OR end_timestamp >= ?) " +
      "   AND (? IS NULL OR start_timestamp <= ?) " +
      " ORDER BY start_timestamp ASC " +
      " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

  /** The same page, newest first. */
  private static final String GET_STATUS_HISTORY_DESC_SQL =
      GET_STATUS_HISTORY_ASC_SQL.replace("start_timestamp ASC", "start_timestamp DESC");

  /** SQL for fetching a all tagets properties of one target by guid. */
  private static final String GET_TARGET_PROPERTIES_SQL =
      "SELECT pn, pv, pd, pdn " +
      " FROM (SELECT tp.property_name pn, tp.property_value pv, (CASE WHEN pdx.property_display_name IS NULL THEN tp.property_name ELSE pdx.property_display_name END) pd, pdx.property_display_nlsid pdn " +
      "         FROM mgmt_target_properties tp, " +
      "               (SELECT pd.property_name, pd.property_display_name, pd.property_display_nlsid "+
      "                  FROM mgmt_targets t, mgmt_target_prop_defs pd " +
      "                 WHERE t.target_guid = hextoraw(?) "+
      "                   AND t.type_meta_ver = pd.type_meta_ver " +
      "                   AND t.target_type = pd.target_type " + 
      "                   AND pd.hidden_flag = 0 " + 
      "                   AND pd.credential_flag = 0 " +
      "               UNION " + 
      "                SELECT ad.property_name, ad.property_display_name, ad.property_display_nlsid "+
      "                  FROM mgmt_all_target_props ad "+
      "                 WHERE ad.hidden_flag = 0 " + 
      "                   AND ad.credential_flag = 0) pdx " + 
      "         WHERE tp.target_guid = hextoraw(?) " + 
      "           AND tp.property_name = pdx.property_name (+) " +
      "           NAME_ID_CLAUSE " +
      "         ORDER BY SORT_BY_COLUMN) " +
      " OFFSET_LIMIT_CLAUSE";

  /** SQL for getting target properties definitions. */
  private static final String GET_TARGET_PROPERTIES_DEF_SQL =
      "SELECT pd.property_name, pd.property_display_name, pd.property_display_nlsid " +
      "  FROM mgmt_target_prop_defs pd, mgmt_target_types tt " + 
      " WHERE pd.target_type = ? " +
      "   AND tt.target_type = pd.target_type " +
      "   AND tt.max_type_meta_ver = pd.type_meta_ver " +
      "   AND pd.hidden_flag = 0 " + 
      "   AND pd.credential_flag = 0 " +
      "UNION " + 
      "SELECT property_name, property_display_name, property_display_nlsid " +
      "  FROM mgmt_all_target_props " +
      " WHERE hidden_flag = 0 " +
      "   AND credential_flag = 0";

  /** SQL for fetching common target property definition names. */
  private static final String GET_GLOBAL_PROPERTY_NAMES_SQL =
      "SELECT property_name " +
      "  FROM mgmt_all_target_props " + 
      " WHERE hidden_flag = 0 " + 
      "   AND credential_flag = 0 " +
      "   AND property_name IN (SELECT /* cardinality(x, 10) */ * FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_TABLE)) x)";
  
  /** SQL for fetching credential property definition names. */
  private static final String GET_CREDENTIAL_NAMES_SQL = 
      "SELECT pd.property_name, pd.required_flag, pd.computed_flag " +
      "  FROM mgmt_target_prop_defs pd, mgmt_target_types tt " +
      " WHERE tt.target_type = ? " +
      "   AND pd.credential_flag = 1 " +
      "   AND pd.target_type = tt.target_type " +
      "   AND pd.type_meta_ver = tt.max_type_meta_ver " +
      " ORDER BY pd.property_name";
  
  /** SQL for fetching mandatory property names. */
  private static final String GET_MANDATORY_PROPERTY_NAMES_SQL =
      "SELECT pd.property_name " + 
      "  FROM mgmt_target_prop_defs pd, mgmt_target_types tt " + 
      " WHERE tt.target_type = ? " +
      "   AND pd.type_meta_ver = tt.max_type_meta_ver " +
      "   AND pd.target_type = tt.target_type " +
      "   AND pd.credential_flag = 0 " +
      "   AND pd.required_flag = 1 " +
      "   AND pd.computed_flag = 0";

  /** SQL for getting target properties definition for a given target GUID. */
  private static final String GET_TARGET_PROPERTIES_DEF_FOR_GUID_SQL =
      "SELECT pd.property_name, pd.property_display_name, pd.property_display_nlsid " +
      "  FROM mgmt_target_prop_defs pd, mgmt_targets t " +
      " WHERE t.target_guid = hextoraw(?) "+
      "   AND t.target_type = pd.target_type " +
      "   AND t.type_meta_ver = pd.type_meta_ver " +
      "   AND pd.hidden_flag = 0 " + 
      "   AND pd.credential_flag = 0 " +
      "UNION " + 
      "SELECT property_name, property_display_name, property_display_nlsid " +
      "  FROM mgmt_all_target_props " +
      " WHERE hidden_flag = 0 " +
      "   AND credential_flag = 0";
  
  /** SQL for fetching a list of target summaries filtered by criteria. */
  private static final String GET_TARGETS_FILTERED_SQL =
      "SELECT t.target_guid, t.target_name, t.target_type, t.display_name, t.owner EXTRA_COLUMNS " +
      "  FROM mgmt_targets t EXTRA_TABLES " +
      " WHERE_CLAUSE " +
      " ORDER_BY_CLAUSE " +
      " OFFSET_LIMIT_CLAUSE";

  /** SQL fragment for an offset/limit clause. */
  private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
  private static final String OFFSET_LIMIT_CLAUSE_CURSOR = "FETCH NEXT ? ROWS ONLY";

  /** SQL for fetching the total number of targets found by a filtered search. */
  private static final String GET_TARGETS_TOTAL_SQL =
      "SELECT COUNT(*) " +
      "  FROM mgmt_targets t EXTRA_TABLES " +
      "  WHERE_CLAUSE";

  /** SQL for checking if target type is multi-agent. */
  private static final String CHECK_MULTI_AGENT_TARGET_SQL =
      "SELECT target_type " +
      "  FROM mgmt_type_properties " +
      " WHERE property_name = 'is_cluster' " +
      "   AND property_value = '1' " +
      "   AND target_type = ?";

  /** SQL for checking if a MAP target already exists on a host. */
  private static final String CHECK_MAP_TARGET_EXISTS_SQL =
      "SELECT target_name " +
      "  FROM em_targets " +
      " WHERE target_type = ? " +
      "   AND host_name = ?";

  /** SQL for checking if we know a type at all. */
  private static final String CHECK_TYPE_SQL =
      "SELECT target_type " +
      "  FROM mgmt_target_types " + 
      " WHERE target_type = ?";

  /** SQL for checking if creation is allowed for a given type. */
  private static final String CHECK_CREATION_ALLOWED_SQL =
      "SELECT target_type " +
      "  FROM mgmt_type_properties " +
      " WHERE target_type = ? " +
      "   AND property_name = 'add_target_verb' " +
      "   AND NOT EXISTS (SELECT target_type FROM em_target_create_samples WHERE target_type = ?)";

  /** SQL for checking if there is a custom creation definition for a type that is incompatible with our discovery. */
  private static final String CHECK_CUSTOM_CREATE_SQL =
      "SELECT target_type " +
      "  FROM mgmt_type_properties " +
      " WHERE target_type = ?";

  /** SQL for finding all associates of a given target. */
  private static final String GET_ASSOCIATES_SQL =
      "SELECT tgt_name, tgt_type, assoc_type, is_src " +
      "  FROM (SELECT t.target_type tgt_type, t.target_name tgt_name, a.assoc_type assoc_type, 1 is_src " +
      "          FROM mgmt_assoc_instances a, mgmt_targets t " +
      "         WHERE a.dest_me_guid = ? " +
      "           AND a.source_me_guid = t.target_guid " +
      "        UNION ALL " +
      "        SELECT t.target_type tgt_type, t.target_name tgt_name, a.assoc_type assoc_type, 0 is_src " +
      "          FROM mgmt_assoc_instances a, mgmt_targets t " +
      "         WHERE a.source_me_guid = ? " +
      "           AND a.dest_me_guid = t.target_guid) " +
      " ORDER BY tgt_type, tgt_name, assoc_type";

  // Fields for association operations
  private static int AssocAlreadyExists = 20621;
  private static int AssocNotExists = 20622;
  private static int IllegalAssocType = 20624;
  private static int CyclicMemberAssoc = 20625; 

  // For Singleton
  private static TargetsService instance = new TargetsService();
  
  // For pagination
  static {
    // Fill the fieldColumnMapping map
    fieldColumnMapping = new HashMap<String, String>();
    fieldColumnMapping.put("name", "t.target_name");
    fieldColumnMapping.put("type", "t.target_type");
    fieldColumnMapping.put("displayName", "t.display_name");
    fieldColumnMapping.put("typeDisplayName", "lt.value");
    fieldColumnMapping.put("owner", "t.owner");
    fieldColumnMapping.put("status", "ca.current_status");

    // Get the allowed fields by copying the key set
    allowedFields = new HashSet<String>();
    // allowedFields is copied before "guid" is added, so clients can never sort by guid directly
    // while the cursor and order-by code can still map it to a column.
    allowedFields.addAll(fieldColumnMapping.keySet());

    // Add the fields that can only be handled internally
    fieldColumnMapping.put("guid", "t.target_guid");
  }

  /** Private constructor for singleton. */
  private TargetsService(){};
  
  /**
   * Get the singleton instance.
   * 
   * @return The singleton instance.
   */
  public static TargetsService getInstance()
  {
    return instance;
  }

  /**
   * Encode the given GUID for safe use in a URL.
   * 
   * @param guid String to encode.
   * @return Encoded string.
   * @throws UnsupportedEncodingException
   */
  private final static String encode(String guid) throws UnsupportedEncodingException
  {
    return RestfulUtil.encode(guid);
  }

  /**
   * Check a payload used for creating or modifying a MAP target for correctness.
   * 
   * @param conn Database connection.
   * @param hostName Contents of attribute host_name.
   * @param targetName Name of target.
   * @param targetType Type of target.
   * @param accessPoint Access point.
   * @throws ApiException
   */
  private static void checkMAPTarget(Connection conn, String hostName, 
                                     String targetName, String targetType, NameTypePair accessPoint) throws ApiException
  {
    // Check if a host name is provided
    if (hostName == null || hostName.isEmpty())
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_HOST_NAME_ERROR");

    // Check if there is already a target of the same type that is located on the given host
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      String parentTargetType = RestfulUtil.getParentTargetType(conn, accessPoint.getType());

      // Check for access point type
      if (parentTargetType == null)
        throw new ApiException(ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "INVALIDE_ACCESS_POINT_TYPE_ERROR");
      if (!targetType.equals(parentTargetType))
        throw new ApiException(ErrorCode.InvalidParameter, "INVALIDE_ACCESS_POINT_TYPE_ERROR");

      // Run the check SQL
      stmt = conn.prepareStatement(CHECK_MAP_TARGET_EXISTS_SQL);
      stmt.setFetchSize(100);
      stmt.setString(1, targetType);
      stmt.setString(2, hostName);
      rset = stmt.executeQuery();

      // We need to check that the targetName is the same as the found targetName as this would mean modification in fact
      if (rset.next() && !targetName.equals(rset.getString(1)))
        throw new ApiException(ErrorCode.InvalidParameter, "MAP_TARGET_EXISTS_ON_HOST_ERROR");
      
      // Check for target name on target instance
      String apGuid = RestfulUtil.getTargetGuidByNameAndType(conn, accessPoint.getName(),
                                                             accessPoint.getType(), true);
      // The access point itself must not already exist as a target.
      if(apGuid != null)
      {
        throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "UNAUTHORIZED_OR_TARGET_EXIST_ERROR");
      }
    }
    catch (SQLException ex)
    {
      logger.severe("error checking for MAP target existance", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Check if the database connection delivers at least one row for the given SQL.
   * 
   * @param conn Database connection.
   * @param sql SQL to run.
   * @param binds Bind variables.
   * @return True if at least one row was returned.
   * @throws SQLException
   */
  private static boolean singleCheck(Connection conn, String sql, Object... binds) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      for (int i = 0; i < binds.length; i++)
      {
        stmt.setObject(i + 1, binds[i]);
      }
      rset = stmt.executeQuery();
      return rset.next();
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Check if the given type is a multi-agent target type.
   * 
   * @param conn Database connection.
   * @param targetType Target type to check.
   * @return True if the target type is a multi-agent type.
   * @throws SQLException
   */
  private static boolean isMultiAgentTargetType(Connection conn, String targetType) throws SQLException
  {
    return singleCheck(conn, CHECK_MULTI_AGENT_TARGET_SQL, targetType);
  }
  
  /**
   * Check if we know the given type.
   * 
   * @param conn Database connection.
   * @param targetType Target type to check.
   * @return True if the target type is known to the system.
   * @throws SQLException
   */
  private static boolean isKnownType(Connection conn, String targetType) throws SQLException
  {
    return singleCheck(conn, CHECK_TYPE_SQL, targetType);
  }
  
  /**
   * Get the emd_url of the host target with the given name.
   * 
   * @param conn Database connection.
   * @param name Name of the host target.
   * @return The emdUrl if the host target exists, null otherwise.
   * @throws SQLException
   */
  private static String getHostEmdUrl(Connection conn, String name) throws SQLException
  {
    return RestfulUtil.runSingleRowSql(conn, GET_EMD_URL_SQL, name, "host");
  }
  
  /**
   * Check if we need to join with localized type display names (order by or search uses typeDisplayName).
   * 
   * @param fields List of fields to order by.
   * 
   * @return True if we need to join with localized type display names.
   */
  private static boolean isOrderByTypeDisplayName(List<CursorField> fields)
  {
    for (CursorField field : fields)
    {
      if (field.getFilterName().equals("typeDisplayName"))
        return true;
    }
    return false;
  }
  
  /**
   * Get the column name for a provided sort field.
   * 
   * @param field Sort field.
   * @throws ApiException
   */
  private static String getColumnName(String field) throws ApiException
  {
    String column = fieldColumnMapping.get(field);
    if (column == null)
      throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_FIELD_ERROR");
    return column;
  }
  
  /** 
   * Extract a list of cursor fields from the criteria.
   * 
   * @param criteria Criteria to extract from.
   * @param allowStatus Allow sorting by status.
   * 
   * @return A list of cursor fields.
   * @throws ApiException 
   */
  private static List<CursorField> extractCursorFields(TargetQueryCriteria criteria, boolean allowStatus) throws ApiException
  {
    // Add each field in the sort list, but only if the field is allowed to be used
    List<CursorField> fields = new ArrayList<CursorField>();

    if (criteria.getSortBy() != null)
    {
      for (String entry : criteria.getSortBy())
      {

        // Separate the sort direction from the field (optional)
        String[] parts = entry.split(":", 2);
        // The direction after the colon is uppercased and matched as a prefix, so "a", "asc" and
        // "ascending" are all ascending and "d", "desc" descending; with no colon the direction is
        // ascending. An empty direction after the colon is a prefix of "ASCENDING" and is treated
        // as ascending.
        String direction = (parts.length == 1) ? "ASC" : parts[1].trim().toUpperCase();

        // Determine if ascending or descending
        boolean ascending = true;
        if ("ASCENDING".startsWith(direction))
        {
          ascending = true;
        }
        else if ("DESCENDING".startsWith(direction))
        {
          ascending = false;
        }
        else
        {
          throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_DIRECTION_ERROR");
        }
        
        // Check if allowed
        String field = parts[0];
        // Status sorting is allowed only when the availability table is joined, since its column
        // lives in em_current_availability.
        if (!allowedFields.contains(field) || "status".equals(field) && !allowStatus)
          throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_FIELD_ERROR");
        fields.add(new CursorField(field, null, ascending));
      }
    }

    // Always add GUID at the end of the list
    fields.add(new CursorField("guid", null, true));
    
    return fields;
  }
  
  /**
   * Check if Access point is null or non-null with valid name and type.
   * @param accessPoint accessPoint input to check
   * @return true if null or non-null with valid name and type, false otherwise
   */
  private boolean checkAccessPoint(NameTypePair accessPoint)
  {
    return accessPoint == null ||
  (accessPoint.getName() != null && accessPoint.getType() != null && !accessPoint.getName().isEmpty() && !accessPoint.getType().isEmpty());
    
  }
  /**
   * Check the credentials against the definition in MGMT_TARGET_PROP_DEFS.
   * 
   * @param conn Database connection.
   * @param typeName Name of type.
   * @param credentials Credentials to check.
   * @throws ApiException
   */
  private void checkCredentials(Connection conn, String typeName, Map<String, String> credentials) throws ApiException
  {
    // Get the credential definitions
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Set<String> names = new HashSet<String>();
    if (credentials != null)
      names.addAll(credentials.keySet());

    try
    {
      stmt = conn.prepareStatement(GET_CREDENTIAL_NAMES_SQL);
      stmt.setFetchSize(100);
      stmt.setString(1, typeName);
      rset = stmt.executeQuery();

      // We run through the result set to check all credentials that are required
      boolean requiredCredsMissing = false;
      List<String> defCreds = new ArrayList<String>();
      List<String> requiredCreds = new ArrayList<String>();
      while (rset.next())
      {
        String defCred = rset.getString(1);
        boolean required = rset.getInt(2) == 1;
        boolean computed = rset.getInt(3) == 1;
        defCreds.add(defCred);
        // Computed credentials are never demanded from the caller even if marked required.
        if (required && !computed)
        {
          requiredCreds.add(defCred);
          if (!names.contains(defCred))
            requiredCredsMissing = true;
        }

        // Remove from provided credentials, at the end contents of names not found in properties are contained
        names.remove(defCred);
      }

      // If at least one required credential is missing, we error out
      if (requiredCredsMissing)
      {
        String reqCreds = RestfulUtil.join(",", requiredCreds);
        throw new ApiException(ErrorCode.MissingParameter, "CREDENTIALS_MISSING_ERROR", reqCreds);
      }

      // If provided credentials that are not defined for the type, we also error out
      if (!names.isEmpty())
      {
        if (defCreds.isEmpty())
        {
          throw new ApiException(ErrorCode.InvalidParameter, "NO_CREDENTIALS_DEFINED_FOR_TYPE_ERROR");
        }
        else
        {
          String supportedCreds = RestfulUtil.join(",", defCreds);
          throw new ApiException(ErrorCode.InvalidParameter, "CREDENTIALS_UNKNOWN_ERROR", supportedCreds);
        }
      }

    }
    catch (SQLException ex)
    {
      logger.severe("Error getting credential properties for type " + typeName, ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Check for presence of mandatory properties.
   * 
   * @param conn Database connection.
   * @param typeName Name of type.
   * @param properties Properties to check.
   * @throws ApiException
   */
  private void checkMandatoryProperties(Connection conn, String typeName, List<ApiTargetProperty> properties) throws ApiException
  {
    // Get the property definitions
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Set<String> names = new HashSet<String>();
    if (properties != null)
    {
      for (ApiTargetProperty prop : properties)
      {
        names.add(prop.getId());
      }
    }

    try
    {
      stmt = conn.prepareStatement(GET_MANDATORY_PROPERTY_NAMES_SQL);
      stmt.setFetchSize(100);
      stmt.setString(1, typeName);
      rset = stmt.executeQuery();

      // We run through the result set to check all properties that are required
      boolean requiredPropsMissing = false;
      List<String> requiredProps = new ArrayList<String>();
      while (rset.next())
      {
        String reqProp = rset.getString(1);
        requiredProps.add(reqProp);
        if (!names.contains(reqProp))
        {
          requiredPropsMissing = true;
        }
        else
        {
          names.remove(reqProp);
        }
      }

      // If at least one required property is missing, we error out
      if (requiredPropsMissing)
      {
        String reqProps = RestfulUtil.join(",", requiredProps);
        throw new ApiException(ErrorCode.MissingParameter, "PROPERTIES_INCOMPLETE_ERROR", reqProps);
      }
    }
    catch (SQLException ex)
    {
      logger.severe("Error getting mandatory properties for type " + typeName, ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Check if target creation is allowed for the given target type.
   *
   * @param conn Database connection.
   * @param targetType Target type to check.
   * @return True if target creation is allowed.
   * @throws SQLException
   */
  private static boolean creationAllowed(Connection conn, String targetType) throws SQLException
  {
    // Creation is allowed when the type has no add_target_verb property or has a creation sample,
    // i.e. when the check query returns nothing.
    return RestfulUtil.runSingleRowSql(conn, CHECK_CREATION_ALLOWED_SQL, targetType, targetType) == null;
  }
  
  /**
   * Check if custom creation is needed for the given target type.
   *
   * @param conn Database connection.
   * @param targetType Target type to check.
   * @return True if custom creation is needed.
   * @throws SQLException
   */
  private static boolean checkCustomCreation(Connection conn, String targetType) throws SQLException
  {
      return RestfulUtil.runSingleRowSql(conn, CHECK_CUSTOM_CREATE_SQL, targetType) != null;
  }
  
  /**
   * Check if we need to join using the display name as this requires a join into LTE table in database.
   * @param criteria Criteria for which we check.
   * @return True if we need to join with the database table.
   */
  private static boolean isJoinWithLocalizedDisplayNames(TargetQueryCriteria criteria)
  {
    if ((criteria.getTypeDisplayName() != null && !criteria.getTypeDisplayName().isEmpty()) ||
        (criteria.getTypeDisplayNameMatches() != null && !criteria.getTypeDisplayNameMatches().isEmpty()))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Get the order by clause.
   * 
   * @param criteria Query criteria.
   * @param allowStatus Allow sorting by status.
   * @param invert Invert sort order if true.
   * @return Order by clause.
   * @throws ApiException 
   */
  private static String getOrderByClause(TargetQueryCriteria criteria, boolean allowStatus, boolean invert) throws ApiException
  {
    // Get and check the cursor fields
    List<CursorField> fields = criteria.getCursorField();
    StringBuilder orderByClause = new StringBuilder();

    // We need to order by every single field, and always by GUID at the end.
    orderByClause.append("ORDER BY ");
    String sep = "";
    for (CursorField cursorField : fields)
    {

      // Generate the ORDER BY clause
      String direction = (cursorField.isAscending() == invert) ? "DESC" : "ASC";
      String column = getColumnName(cursorField.getFilterName());
      orderByClause.append(sep).append(column).append(" ").append(direction);
      sep = ",";
    }
    return orderByClause.toString();
  }

  /**
   * Build the cursor clause.
   * 
   * @param criteria Query criteria.
   * @param bindVars Bind variables added to this list.
   * @return Cursor clause.
   * @throws ApiException
   */
  private static String buildCursorClause(TargetQueryCriteria criteria, List<Object> bindVars) throws ApiException
  {
    if (criteria.getCursorField() == null || criteria.getCursorField().isEmpty())
      return "";

    // The row comparison (a, b, c) > (:a, :b, :c) is expanded into OR'd segments:
    //
    //      ( ( a > :a )
    //      OR
    //      ( ( a = :a )  AND  ( b > :b ) )
    //      OR
    //      ( ( a = :a )  AND  ( b = :b ) AND ( c > :c ) ) )
    StringBuilder clause = new StringBuilder();
    clause.append("(");

    // For each field generate clause segments that are OR'd together
    String sep = "";
    List<CursorField> fields = criteria.getCursorField();
    for (int i = 0; i < fields.size(); i++)
    {

      // Add field by field
      clause.append(sep).append(" ( ");
      String sep2 = "";

      // Add preceding comparisons
      for (int j = 0; j < i; j++)
      {
        clause.append(sep2).append(getColumnName(fields.get(j).getFilterName()));
        clause.append(" = ? ");
        bindVars.add(fields.get(j).getFilterValue());
        sep2 = " AND ";
      }

      clause.append(sep2).append(getColumnName(fields.get(i).getFilterName()));
      // A field sorted ascending normally continues with ">", but when the page is walked
      // backwards (invert true) the comparison flips to "<", matching the flipped direction in
      // getOrderByClause.
      clause.append(fields.get(i).isAscending() == criteria.getInvert() ? " < ?)" : " > ?)");
      bindVars.add(fields.get(i).getFilterValue());
      sep = " OR ";
    }
    clause.append(")");

    return clause.toString();
  }

  /**
   * Build an exclude clause from the given exclude string.
   * @param conn Database connection.
   * @param exclude Exclude string.
   * @param bindVars Bind variables are added to this list.
   * @return Exclude clause.
   * @throws ApiException
   */
  public static String getExcludeClause(Connection conn, String exclude, List<Object> bindVars) throws ApiException
  {
    // Just return an empty string if we have nothing to exclude
    if (exclude == null || exclude.trim().isEmpty())
      return "";

    // The exclude ID is the part before the first comma, all following parameters are the bind variables
    String[] parts = exclude.split(",");
    String excludeId = parts[0];
    
    // Check if we have a functionality for the given exclude ID
    ExcludeSQL excludeSql = TargetExcludeSQLs.getExcludeSQL(excludeId);
    String sql = excludeSql.getSql();
    int numBinds = excludeSql.getNumBinds();
    
    // Check number of binds and add them to the bind variable list
    if (parts.length - 1 != numBinds)
      throw new ApiException(ErrorCode.InvalidParameter, "INVALID_EXCLUDE_PARAMETERS_ERROR");
    for (int i = 1; i < parts.length; i++)
      bindVars.add(parts[i]);

    return "t.target_guid NOT IN (" + sql + ")";
  }
  
  /**
   * Build a criteria SQL from the given criteria.
   * 
   * @param request HTTP request.
   * @param conn Database connection.
   * @param criteria Query criteria.
   * @param bindVars Bind variables added to this list.
   * @param localizedTypeDisplayNameMap Map of localized type display names.
   * @param forTotals Get SQL for totals.
   * @param useOffset Use offset instead of cursor pagination.
   * @return Criteria SQL.
   * @throws ApiException
   * @throws SQLException 
   */
  private static String buildCriteriaSql(HttpServletRequest request,
                                         Connection conn, 
                                         TargetQueryCriteria criteria,
                                         List<Object> bindVars,
                                         Map<String, String> localizedTypeDisplayNameMap,
                                         boolean forTotals,
                                         boolean useOffset) throws ApiException, SQLException
  {
    // Format limit and offset
    int limit = criteria.getLimit() == null ? 20 : criteria.getLimit();
    int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();
    RestfulUtil.checkOffsetLimit(offset, limit);

    // Start with our big SQL template
    String sql = forTotals ? GET_TARGETS_TOTAL_SQL : GET_TARGETS_FILTERED_SQL;

    // Join with em_current_availability if requested, or needed by filtering for either status or sub status
    boolean joinWithAvailability = criteria.getIncludeStatus() ||
    (criteria.getStatus() != null && !criteria.getStatus().isEmpty());
    List<CursorField> fields = extractCursorFields(criteria, joinWithAvailability);
    criteria.setCursorField(fields);
    
    // Check if we need to join with localized type display names (order by or search uses typeDisplayName)
    boolean orderByTypeDisplayName = isOrderByTypeDisplayName(fields);
    boolean joinWithLocalizedDisplayNames = orderByTypeDisplayName ||
      (criteria.getTypeDisplayNameMatches() != null && !criteria.getTypeDisplayNameMatches().isEmpty());
    
    // Add extra tables and columns as required
    String extraTables = "";
    String extraColumns = "";

    if (joinWithAvailability)
    {
      extraTables += ", em_current_availability ca";
      extraColumns += ", ca.current_status, ca.current_sub_status";
    }
    
    if (joinWithLocalizedDisplayNames)
    {
      // This placeholder sits in the FROM clause, which precedes every WHERE placeholder, so its
      // array is bound before any filter binds are added below.
      extraTables += ", (SELECT /* cardinality(ltt, 10) */ name, value FROM TABLE(CAST(? AS mgmt_namevalue_array))ltt) lt";
      extraColumns += ", lt.value";
      Array localizedTypeDisplayNames = getLocalizedTypeDisplayNamesArray(localizedTypeDisplayNameMap, conn);
      bindVars.add(localizedTypeDisplayNames);
    }
    
    // The template keywords are replaced textually; replaceFirst treats the replacement as a regex
    // replacement string, so extra text must not contain "$" or backslashes.
    sql = sql.replaceFirst("EXTRA_COLUMNS", extraColumns);
    sql = sql.replaceFirst("EXTRA_TABLES", extraTables);

    // Build where clause
    StringBuilder whereClause = new StringBuilder();
    String sep = "";

    // Join with em_current_availability if requested
    if (joinWithAvailability)
    {
      whereClause.append("t.target_guid = ca.target_guid (+)");
      sep = " AND ";
    }
    
    // Join with localized type display names if requested
    if (joinWithLocalizedDisplayNames)
    {
      whereClause.append(sep).append("t.target_type = lt.name");
      sep = " AND ";
    }
    
    // Add target type clause
    String clause = RestfulUtil.getClause("t.target_type", criteria.getTargetType(), criteria.getTargetTypeMatches(), "OR", bindVars);
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }

    // Add target name clause
    clause = RestfulUtil.getClause("t.target_name", criteria.getTargetName(), criteria.getTargetNameMatches(), "OR", bindVars);
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }

    // Add owner clause
    clause = RestfulUtil.getClause("t.owner", criteria.getOwner(), null, "OR", bindVars);
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }
   
    // Add display name clause
    clause = RestfulUtil.getClause("t.display_name", criteria.getDisplayName(), criteria.getDisplayNameMatches(), "OR", bindVars);
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }
   
    // Add type display name (localized) clause
    clause = RestfulUtil.getClause("lt.value", criteria.getTypeDisplayName(), criteria.getTypeDisplayNameMatches(), "OR", bindVars);
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }
   
    // Add exclude clause
    clause = getExcludeClause(conn, criteria.getExclude(), bindVars); 
    if (!clause.isEmpty())
    {
      whereClause.append(sep).append(clause);
      sep = " AND ";
    }
    
    // Add status clause
    if (joinWithAvailability && criteria.getStatus() != null && !criteria.getStatus().isEmpty())
    {
      
      // Add clause
      List<Integer> statusCodes = new ArrayList<Integer>();
      for (ApiTargetStatus status : criteria.getStatus())
        statusCodes.add(status.getStatusCode());
      clause = RestfulUtil.getClause("ca.current_status", statusCodes, null,"OR", bindVars);
      if (!clause.isEmpty())
      {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }
    }

    // Add complete, multi-field comparison clause for cursor field handling
    if (!forTotals && !useOffset)
    {
      clause = buildCursorClause(criteria, bindVars);
      if (!clause.isEmpty())
      {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }
    }

    // Replace/Add the where clause
    if (!sep.isEmpty())
    {
      sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
    }
    else
    {
      sql = sql.replaceFirst("WHERE_CLAUSE", "");
    }

    // Only needed for targets (not totals)
    if (!forTotals)
    {
      sql = sql.replaceFirst("ORDER_BY_CLAUSE", getOrderByClause(criteria, joinWithAvailability, criteria.getInvert()));
      sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
      // These two binds are appended last because the offset/limit placeholders are the last ones
      // in the SQL text; the bind order must follow placeholder order exactly.
      bindVars.add(new Integer(offset));
      // One row beyond the limit is requested; if it comes back, a next page exists and the extra
      // row is removed by the caller. With limit 20, 21 rows are bound.
      bindVars.add(new Integer(limit + 1)); // Fetch one more than we need as then we know if there are still items
    }

    return sql;
  }

  /**
   * Create a new cursor field list based on a given list and a target description.
   * 
   * @param criteria Query criteria containing the base field list.
   * @param target Target descriptor providing the values.
   * @return A new cursor field list.
   * @throws ApiException Invalid fild name found.
   */
  private static List<CursorField> buildCursorFields(TargetQueryCriteria criteria, ApiTargetDescriptor target) throws ApiException
  {
    List<CursorField> fields = new ArrayList<CursorField>();
    for (CursorField field : criteria.getCursorField())
    {
      switch (field.getFilterName())
      {
        case "name":
          fields.add(new CursorField("name", target.getName(), field.isAscending()));
          break;

        case "type":
          fields.add(new CursorField("type", target.getTypeName(), field.isAscending()));
          break;

        case "guid":
          fields.add(new CursorField("guid", target.getId(), field.isAscending()));
          break;

        case "displayName":
          fields.add(new CursorField("displayName", target.getDisplayName(), field.isAscending()));
          break;

        case "typeDisplayName":
          fields.add(new CursorField("typeDisplayName", target.getTypeDisplayName(), field.isAscending()));
          break;
          
        case "owner":
          fields.add(new CursorField("owner", target.getOwner(), field.isAscending()));
          break;

        case "status":
          fields.add(new CursorField("status", target.getStatus().getStatusCode(), field.isAscending()));
          break;
          
        default:
          throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
      }
    }
    
    return fields;
  }
  
  /**
   * Build a page token.
   * 
   * @param criteria Criteria to use as a basis.
   * @param invert Invert criteria if true.
   * @param target Target descriptor to use for creating the next token.
   * @return Page token.   
   * @throws ApiException
   */
  private static String getPageToken(TargetQueryCriteria criteria, boolean invert, ApiTargetDescriptor target) throws ApiException
  {
    // Build our new criteria
    TargetQueryCriteria crit = criteria.copy();
    crit.setInvert(invert);
    crit.setCursorField(buildCursorFields(crit, target));
    
    // Encode the new criteria
    try
    {
      return TargetQueryCriteria.encodePage(crit);
    }
    catch (Exception ex)
    {
      logger.severe("Can not encode cursor criteria", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Build a page token using the offset.
   * 
   * @param criteria Criteria to use as a basis.
   * @param offset Offset value.
   * @return Page token.   
   * @throws ApiException
   */
  private static String getOffsetPageToken(TargetQueryCriteria criteria, int offset) throws ApiException
  {
    // Clone our criteria
    TargetQueryCriteria crit = criteria.copy();
    crit.setCursorField(null);
    crit.setOffset(offset < 0 ? 0 : offset);
    
    // Encode the new criteria
    try
    {
      return TargetQueryCriteria.encodePage(crit);
    }
    catch (Exception ex)
    {
      logger.severe("Can not encode offset criteria", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Build a page token using the offset.
   * 
   * @param criteria Criteria to use as a basis.
   * @param offset Offset value.
   * @return Page token.   
   * @throws ApiException
   */
  private static String getPropertiesToken(PropertyQueryCriteria criteria, int offset) throws ApiException
  {
    // Clone our criteria
    PropertyQueryCriteria crit = criteria.copy();
    crit.setOffset(offset < 0 ? 0 : offset);
    
    // Encode the new criteria
    try
    {
      return PropertyQueryCriteria.encodePage(crit);
    }
    catch (Exception ex)
    {
      logger.severe("Can not encode offset criteria", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Get the localized type display names as an array ready to be used in a filter predicate.
   * 
   * @param displayNames Display names map.
   * @param conn Database connection.
   * @return Localized type display name as an array.
   * @throws SQLException Error creating the array.
   */
  private static Array getLocalizedTypeDisplayNamesArray(Map<String, String> displayNames, Connection conn) throws SQLException
  {
    // Create the array elements
    String[][] elements = new String[displayNames.size()][2];
    int i = 0;
    for (Map.Entry<String, String> entry : displayNames.entrySet())
    {
      elements[i][0] = entry.getKey();
      elements[i][1] = entry.getValue();
      i++;
    }    
    
    // Create and return the actual array
    return JDBCUtil.getArray(conn, "MGMT_NAMEVALUE_ARRAY", elements);
  }
  
  /**
   * Get a map of the properties using their ID.
   * 
   * @param properties
   * @param useId Use the ID if true, otherwise the name.
   * @return The property map.
   */
  private Map<String, String> getPropertiesMapFromList(List<ApiTargetProperty> properties, boolean useId)
  {
    Map<String, String> propMap = new HashMap<String, String>();
    for (ApiTargetProperty prop : properties)
    {
      propMap.put(useId ? prop.getId() : prop.getName(), prop.getValue());
    }
    return propMap;
  }
  
  /**
   * Enrich the given list of properties with missing IDs / Names.
   * 
   * @param conn Database connection.
   * @param targetType Type of target (only one of targetType/targetGuid should be provided).
   * @param targetGuid Guid of target (only one of targetType/targetGuid should be provided).
   * @param properties List of properties to be enriched.
   * @forId Enrich by known ID, where available.
   * @forName Enrich by known Name, where available.
   * @param checkForEmptyValue Check if any of the properties have no value.
   * @param locale Client locale.
   *
   * @throws ApiException
   */
  private void enrichProperties(Connection conn, String targetType, String targetGuid,
                                List<ApiTargetProperty> properties,
                                boolean forId, boolean forName, boolean checkForEmptyValue,
                                Locale locale) throws ApiException
  {
    TargetTypeResourceBundleProxy bundle = new TargetTypeResourceBundleProxy(targetType, locale);
    boolean foundName = false;
    boolean foundId = false;
    boolean foundDisplayName = false;
    for (ApiTargetProperty prop : properties)
    {
      // Check if at least one property has no ID
      if (prop.getId() != null)
      {
        foundId = true;
      }
      else if (prop.getName() != null)
      {
        foundName = true;
      }
      else if (prop.getDisplayName() != null)
      {
        foundDisplayName = true;
      }
      else
      {
        throw new ApiException(ErrorCode.InvalidParameter, "EMPTY_PROPERTY_ERROR");
      }

      // Check if at least one property has no value
      if (checkForEmptyValue)
      {
        if (prop.getValue() == null)
        {
          throw new ApiException(ErrorCode.InvalidParameter, "PROPERTY_WITHOUT_VALUE_ERROR");
        }
      }
    }
    
    // If we have incomplete properties, run the query against the database
    if ((forId && (foundDisplayName || foundName)) || (forName && (foundId || foundDisplayName)))
    {
      // Run the query to get the property definitions
      PreparedStatement stmt = null;
      ResultSet rset = null;
      Map<String, String> idToName = new HashMap<String, String>();
      Map<String, String> displayNameToName = new HashMap<String, String>();
      Map<String, String> nameToId = new HashMap<String, String>();
      Map<String, String> displayNameToId = new HashMap<String, String>();
      try
      {
        if (targetGuid != null)
        {
          stmt = conn.prepareStatement(GET_TARGET_PROPERTIES_DEF_FOR_GUID_SQL);
          stmt.setString(1, targetGuid);
        }
        else
        {
          stmt = conn.prepareStatement(GET_TARGET_PROPERTIES_DEF_SQL);
          stmt.setString(1, targetType);
        }
        stmt.setFetchSize(100);
        rset = stmt.executeQuery();
        while (rset.next())
        {
          if (foundDisplayName)
          {
            // Display names are mapped through the type resource bundle, so lookup matches the
            // client's locale; two definitions with the same localized label overwrite each other.
            displayNameToId.put(bundle.getLabel(rset.getString(3), rset.getString(2)), rset.getString(1));
            displayNameToName.put(bundle.getLabel(rset.getString(3), rset.getString(2)), rset.getString(2));
          }
          if (foundName)
            nameToId.put(rset.getString(2), rset.getString(1));  
          if (foundId)
            idToName.put(rset.getString(1), rset.getString(2));
        }
      }
      catch (SQLException ex)
      {
        logger.severe("Unable to get the property definitions for given target", ex);
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
      
      // Run through the properties and enrich what is necessary
      for (ApiTargetProperty prop : properties)
      {
        // Check if we need to get the ID
        if (prop.getId() == null)
        {
          String id = (prop.getName() == null) ? displayNameToId.get(prop.getDisplayName()) : nameToId.get(prop.getName());
          if (id == null)
          {
            if (prop.getName() != null)
            {
              // There is no property id, we just flill out the property name, as this seems to be the most likely case
              id = prop.getName();
            }
            else if (prop.getDisplayName() != null)
            {
              // There is no property name, we just fill out the property displayname, as this seems to be the most likely case
              id = prop.getDisplayName();
            }
            else
            {
              throw new ApiException(ErrorCode.InvalidParameter, "UNKNOWN_PROPERTY_PROVIDED_ERROR");
            }
          }
          prop.setId(id);
        }

        // Check if we need to get the name
        if (prop.getName() == null)
        {
          String name = (prop.getId() == null) ? displayNameToName.get(prop.getDisplayName()) : idToName.get(prop.getId());
          if (name == null)
          {
            if (prop.getId() != null)
            {
              // There is no property name, we just fill out the property id, as this seems to be the most likely case
              name = prop.getId();
            }
            else if (prop.getDisplayName() != null)
            {
              // There is no property id, we just flill out the property displayname, as this seems to be the most likely case
              name = prop.getDisplayName();
            }
            else
            {
              throw new ApiException(ErrorCode.InvalidParameter, "UNKNOWN_PROPERTY_PROVIDED_ERROR");
            }
          }
          prop.setName(name);
        }
      }
    }
  }
  
  /**
   * Convenience integration method for getting target properties.
   * 
   * The returned target properties use the property name (not ID).
   * 
   * @param conn Database connection.
   * @param guid Target of the target.
   * @param propertyIds Specific property IDs to retrieve, or null if no particular IDs are requested.
   * @return A list of properties.
   * 
   * @throws SQLException
   * @throws ApiException
   */
  public List<ApiTargetProperty> getProperties(Connection conn, String guid, List<String> propertyIds) throws SQLException, ApiException
  {
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();
    // Limit equals the number of requested IDs, but offset/limit only apply when no IDs are
    // passed; propertyIds must be non-null here.
    return getProperties(conn, guid, null, propertyIds, "id", true, 0, propertyIds.size(), locale);
  }
  
  /**
   * Get a list of properties for a given target.
   * 
   * @param conn Database connection.
   * @param guid Guid of target.
   * @param propertyNames Property displayNames to filter by.
   * @param propertyIds Property IDs to filter by.
   * @param sortBy Sort mode to use, "id" or "displayName".
   * @param ascending If true sort ascending, otherwise descending.
   * @param offset Offset for pagination.
   * @param limit Limit for pagination.
   * @param locale Locale.
   *
   * @return List of target properties.
   * 
   * @throws SQLException
   * @throws ApiException
   */
  private List<ApiTargetProperty> getProperties(Connection conn, String guid, List<String> propertyNames, List<String> propertyIds,
                                                String sortBy, boolean ascending, Integer offset, Integer limit, 
                                                Locale locale) throws SQLException, ApiException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    // First we get the type of the target and prepare the bundle for translating the display names
    NameTypePair nameType = RestfulUtil.getNameAndTypeByGuid(conn, guid);
    if (nameType == null)
    {
      throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    }
    
    try
    {
      String sql = GET_TARGET_PROPERTIES_SQL;

      // Add clause if we want to retrieve specific properties
      String sep = "";
      String nameIdClause = " AND (";
      boolean useNames = false, useIds = false, useOffsetLimit = false;
      if (propertyNames != null && !propertyNames.isEmpty())
      {
        nameIdClause += "((pdx.property_display_name IN (SELECT /* cardinality(x, 10) */ * FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_TABLE)) x)) OR " +  
                        " (pdx.property_display_name IS NULL AND tp.property_name IN (SELECT /* cardinality(y, 10) */ * FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_TABLE)) y)))";
        sep = " OR ";
        useNames = true;
      }
      if (propertyIds != null && !propertyIds.isEmpty())
      {
        nameIdClause += sep + "tp.property_name IN (SELECT /* cardinality(z, 10) */ * FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_TABLE)) z)";
        useIds = true;
      }
      if (!useNames && !useIds)
      {
        sql = sql.replaceFirst("NAME_ID_CLAUSE", "");
      }
      else
      {
        nameIdClause += ")";
        sql = sql.replaceFirst("NAME_ID_CLAUSE", nameIdClause);
      }
      // Offset and limit apply only when no name or ID filter is given; filtered requests return
      // every match.
      if (offset != null && limit != null && !useNames && !useIds)
      {
        // If we do not filter with either name or ID, we can retrieve specific properties using offset and limit
        sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
        useOffsetLimit = true;
      }
      else
      {
        sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", "");
      }
      
      // Build order by clause
      String orderByClause = sortBy.equals("id") ? "pn" : "pd";
      orderByClause += ascending ? " ASC" : " DESC";
      sql = sql.replaceFirst("SORT_BY_COLUMN", orderByClause);
      
      // Run the query
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);

      // Bind variables: guid twice 
      int i = 1;
      // The GUID is bound twice because the SQL compares it in both the inner definition join and
      // the outer property filter.
      stmt.setString(i++, guid);
      stmt.setString(i++, guid);
      
      // Bind a property name array if we have one
      if (useNames)
      {
        Array array = JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", propertyNames.toArray());
        stmt.setArray(i++, array);
        // The same names array fills two placeholders: one matching display names, one matching
        // raw names that have no display name.
        stmt.setArray(i++, array);
      }
      
      // Bind a property ID array if we have one
      if (useIds)
      {
        Array array = JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", propertyIds.toArray());
        stmt.setArray(i++, array);
      }
      
      // Bind offset and limit if requested
      if (useOffsetLimit)
      {
        stmt.setInt(i++, offset);
        stmt.setInt(i++, limit);
      }
      
      // Get the result
      rset = stmt.executeQuery();
      
      // Get the resource bundle of the type
      TargetTypeResourceBundleProxy bundle = new TargetTypeResourceBundleProxy(nameType.getType(), locale);

      // Fill the result list
      List<ApiTargetProperty> properties = new ArrayList<ApiTargetProperty>();
      while (rset.next())
      {
        ApiTargetProperty property = new ApiTargetProperty();
        property.setId(rset.getString(1));
        property.setValue(rset.getString(2));
        if (rset.getString(3) == null)
          property.setName(property.getId());
        else
          property.setName(rset.getString(3));
        if (rset.getString(4) == null)
          property.setDisplayName(property.getName());
        else
          property.setDisplayName(bundle.getLabel(rset.getString(4), property.getName()));
        properties.add(property);
      }
      return properties;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Get a list of associates for a given target.
   * 
   * @param conn Database connection.
   * @param guid Guid of target.
   * 
   * @return A list of associates.
   * @throws SQLException
   * @throws ApiException
   */
  private List<Associate> getAssociates(Connection conn, String guid) throws SQLException, ApiException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    // First we get the type of the target
    List<Associate> associates = new ArrayList<Associate>();
    NameTypePair nameType = RestfulUtil.getNameAndTypeByGuid(conn, guid);
    if (nameType == null)
    {
      throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    }

    try
    {
      // Run the query to get the data
      stmt = conn.prepareStatement(GET_ASSOCIATES_SQL);
      stmt.setFetchSize(100);

      // Bind parameters
      stmt.setString(1, guid);
      stmt.setString(2, guid);

      // Run the query
      rset = stmt.executeQuery();

      // Get all associates. NOTE: Don't check if we are still in a cluster with this.
      while (rset.next())
      {
        Associate associate = new Associate(rset.getString(1), rset.getString(2), rset.getString(3), rset.getInt(4) == 1);
        associates.add(associate);
      }
      return associates;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Get a target.
   * 
   * @param request HTTP request (used for localizing type display names).
   * @param targetGuid Guid of target to get.
   * @param expandProperties True if properties need to be included.
   * @param expandAccessPoints True if access points need to be included.
   * @param expandAssociates True if associates need to be included.
   * 
   * @return The target descriptor.
   * 
   * @throws InstanceNotFoundException
   * @throws SQLException
   * @throws UnsupportedEncodingException
   * @throws ApiException
   */
  public ApiTarget getTarget(HttpServletRequest request, String targetGuid, 
                             boolean expandProperties, boolean expandAccessPoints, boolean expandAssociates)
                             throws InstanceNotFoundException, SQLException, UnsupportedEncodingException, ApiException
  {
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_TARGET);
    return getTarget(request, conn, targetGuid, expandProperties, expandAccessPoints, expandAssociates);
  }
  
  /**
   * Get a target.
   * 
   * @param request HTTP request (used for localizing type display names).
   * @param conn Database connection.
   * @param targetGuid Guid of target to get.
   * @param expandProperties True if properties need to be included.
   * @param expandAccessPoints True if access points need to be included.
   * @param expandAssociates True if associates need to be included.
   * 
   * @return The target descriptor.
   * 
   * @throws InstanceNotFoundException
   * @throws SQLException
   * @throws UnsupportedEncodingException
   * @throws ApiException
   */
  private ApiTarget getTarget(HttpServletRequest request, Connection conn, String targetGuid, 
                              boolean expandProperties, boolean expandAccessPoints, boolean expandAssociates)
   throws InstanceNotFoundException, SQLException, UnsupportedEncodingException, ApiException
  {
    // Check if we still need to fill in the EMSecurityContext adapter
    EMSecurityContext.getSecurityContext();

    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();
    
    // Query the database
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      // Define and fill out a target descriptor object
      ApiTarget target = new ApiTarget();

      // Get the standard properties from EM_TARGETS
      stmt = conn.prepareStatement(GET_TARGET_SQL);
      stmt.setFetchSize(100);
      stmt.setString(1, targetGuid);
      rset = stmt.executeQuery();
      if (!rset.next())
      {
        throw new InstanceNotFoundException();
      }
      int i = 1;

      // Fill in our result data
      target.setId(targetGuid);
      target.setName(rset.getString(i++));
      target.setTypeName(rset.getString(i++));
      target.setTypeVersion(rset.getString(i++));
      target.setDisplayName(rset.getString(i++));
      
      // Get and adjust the localized type display name
      String typeDisplayName = rset.getString(i++);
      String localizedTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, target.getTypeName());
      target.setTypeDisplayName(localizedTypeDisplayName == null ? typeDisplayName : localizedTypeDisplayName);
      
      target.setHostName(rset.getString(i++));
      target.setAgentUrl(rset.getString(i++));
      target.setTimezoneRegion(rset.getString(i++));
      target.setOwner(rset.getString(i++));
      target.setTimeCreated(RestfulUtil.formatDateTime(rset.getDate(i++), target.getTimezoneRegion()));
      target.setBrokenReason(rset.getInt(i++));
      target.setBrokenString(rset.getString(i++));
      target.setStatusCode(rset.getInt(i++));
      // getInt returns 0 for SQL NULL, so wasNull is checked to keep a missing status (outer join
      // with no row) distinct from status 0.
      if (rset.wasNull())
        target.setStatusCode(null);
      target.setSubStatusCode(rset.getInt(i++));
      // The sub status is dropped whenever the main status is missing, as it has no meaning alone.
      if (rset.wasNull() || target.getStatusCode() == null)
        target.setSubStatusCode(null);

      // Get the additional data from AvailState if the status code is valid
      if (target.getStatusCode() != null)
      {
        try
        {
          AvailState availState;
          if (target.getSubStatusCode() == null)
            availState = AvailState.getAvailState(target.getStatusCode());
          else
            availState = AvailState.getAvailState(target.getStatusCode(), target.getSubStatusCode());
          target.setStatus(ApiTargetStatus.valueOf(target.getStatusCode()));
          target.setStatusDisplayName(availState.getLocalizedStatus());
          target.setSubStatus(availState.getLocalizedReason());
          target.setStatusIconPath(AvailState.getStatusIcon(availState));
        }
        catch (Exception ex)
        {
          logger.severe("Error converting status code", ex);
          target.setSubStatus(null);
          target.setStatus(null);
          target.setStatusDisplayName(null);
          target.setStatusIconPath(null);
        }
      }

      // Get the properties if requested
      if (expandProperties)
      {
        List<ApiTargetProperty> properties = getProperties(conn, targetGuid, null, null, "id", true, null, null, locale);
        if (!properties.isEmpty())
          target.setProperties(properties);
      }  

      // Get the access points if requested
      if (expandAccessPoints)
      {     
        // Retrieve the access points
        ManageableEntity entity = new ManageableEntity(target.getTypeName(), target.getName());
        List<ManageableEntity> aps = EntityUtil.getAccessPoints(conn, entity);
        if (aps != null && !aps.isEmpty())
        {
          List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
          for (ManageableEntity ap : aps)
          {
            // Only add access points for non-parent entities
            if (!ap.getEntityGuid().equals(ap.getParentEntity().getEntityGuid()))
            {
              AccessPoint accessPoint = new AccessPoint();
              accessPoint.setName(ap.getName());
              accessPoint.setType(ap.getType());
              accessPoint.setAgent(ap.getAgent());
              accessPoints.add(accessPoint);
            }
          }
          if (!accessPoints.isEmpty())
            target.setAccessPoints(accessPoints);
        }
      }

      // Get the associates if requested
      if (expandAssociates)
      {
        target.setAssociates(getAssociates(conn, targetGuid));
      }

      // Get HOST and AGENT GUID
      String agentGuid = null;
      String hostGuid = null;
      if (target.getHostName() != null)
        hostGuid = RestfulUtil.getTargetGuidByNameAndType(conn, target.getHostName(), "host", false);
      if (target.getAgentUrl() != null)
      {
        // Failure to resolve the agent GUID is ignored; the target is still returned, just without
        // an "agent" link.
        try
        {
          agentGuid = EntityUtil.getAgentGuidFromEmdUrl(conn, target.getAgentUrl());
        }
        catch (Exception ex)
        {
        }
      }

      // Set link URLs
      Map<String, ApiLink> links = new HashMap<String, ApiLink>();
      links.put("self", new ApiLink(TARGETS_API_PREFIX + "/" + encode(targetGuid)));
      links.put("properties", new ApiLink(TARGETS_API_PREFIX + "/" + encode(targetGuid) + "/properties"));
      links.put("blackouts", new ApiLink(BLACKOUTS_API_PREFIX + "?targetId=" + encode(targetGuid)));
      if (agentGuid != null)
        links.put("agent", new ApiLink(TARGETS_API_PREFIX + "/" + encode(agentGuid)));
      if (hostGuid != null)
        links.put("host", new ApiLink(TARGETS_API_PREFIX + "/" + encode(hostGuid)));
      target.setLinks(links);

      return target;
    }
    catch (SQLException e)
    {
      // A GUID that is not pure hex makes hextoraw fail in SQL; that case is reported as not found
      // rather than as a database error.
      if (targetGuid != null && targetGuid.matches("[0-9a-fA-F]+"))
      {
        throw e;
      }
      throw new InstanceNotFoundException();
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Get a list of targets filtered by criteria.
   * 
   * @param request Servlet request.
   * @param criteria Query criteria.
   * 
   * @return Filtered targets.
   * 
   * @throws ApiException
   * @throws SQLException
   */
  public ItemsList<ApiTargetDescriptor> getTargets(HttpServletRequest request, TargetQueryCriteria criteria) throws ApiException, SQLException
  {
    // Check if we still need to fill in the EMSecurityContext adapter
    EMSecurityContext.getSecurityContext();
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_TARGETS);
    PreparedStatement stmt = null;
    ResultSet rset = null;

    if (criteria != null)
    {
      if (criteria.getLocale() == null || 
          !criteria.getLocale().equals(EMExecutionContext.getExecutionContext().getLocale()))
      {
        throw new ApiException(ErrorCode.InvalidParameter, "CLIENT_LOCALE_CHANGED_ERROR");
      }
      
      // The invert flag is always reset
      if (criteria.getInvert() != null)
      {
      }
      // Paging always starts non-inverted, whatever the incoming page token carried.
      criteria.setInvert(false);
      
      // Get the allowStatus flag, switch on pagination
      boolean allowStatus = criteria.getIncludeStatus() || (criteria.getStatus() != null && !criteria.getStatus().isEmpty());
      List<CursorField> cursorFields = null;
      boolean useOffset = USE_OFFSET_PAGINATION;
      criteria.setCursorField(cursorFields);
      
      try
      {
        List<Object> bindVars = new ArrayList<Object>();
        
        // Build our localized type display name map
        Map<String, String> localizedDisplayNameMap = TargetMetricUtil.getLocalizedTargetTypeLabelMap(request);
        
        // If we have typeDisplayName filters, we map them to targetType filters
        Map<String, String> localizedDisplayNameMapReversed = null;
        if (criteria.getTypeDisplayName() != null && !criteria.getTypeDisplayName().isEmpty())
        {
          // Build the reverse map as a helper map
          localizedDisplayNameMapReversed = new HashMap<String, String>();
          for (Map.Entry<String, String> entry : localizedDisplayNameMap.entrySet())
            localizedDisplayNameMapReversed.put(entry.getValue(), entry.getKey());
          
          // Now append to the targetType part of the criteria
          if (criteria.getTargetType() == null)
            criteria.setTargetType(new ArrayList<String>());
          // Each localized type display name is mapped back to its internal type; a name with no
          // match adds null to the type filter.
          for (String typeDisplayName: criteria.getTypeDisplayName())
            criteria.getTargetType().add(localizedDisplayNameMapReversed.get(typeDisplayName));
          
          // Empty the display name filter
          criteria.setTypeDisplayName(null);
        }
        
        String sql = buildCriteriaSql(request, conn, criteria, bindVars, localizedDisplayNameMap, false, useOffset);
        if (logger.isFineEnabled())
          logger.fine(RestfulUtil.createLog("Running SQL to get list of targets", sql, bindVars));
        stmt = conn.prepareStatement(sql);
        stmt.setFetchSize(100);

        // Add bind variables.
        int i = 1;
        for (Object bindVar : bindVars)
          stmt.setObject(i++, bindVar);

        // Run the query
        rset = stmt.executeQuery();
        TargetListExtractor extractor = new TargetListExtractor(localizedDisplayNameMap);
        List<ApiTargetDescriptor> items = extractor.extractTargetSummary(request, rset, criteria.getIncludeStatus());
        
        // If requested, we need to run the count query, first release the cursor for the initial query
        Integer totalCount = null;
        if (criteria.getIncludeTotal())
        {
          // The first cursor is released before the count query so both statements are not held
          // open at the same time.
          JDBCUtil.close(stmt, rset);
          bindVars = new ArrayList<Object>();
          sql = buildCriteriaSql(request, conn, criteria, bindVars, localizedDisplayNameMap, true, useOffset);
          if (logger.isFineEnabled())
            logger.fine(RestfulUtil.createLog("Running SQL to get total count of targets", sql, bindVars));
          stmt = conn.prepareStatement(sql);
          stmt.setFetchSize(100);

          // Add bind variables.
          i = 1;
          for (Object bindVar : bindVars)
            stmt.setObject(i++, bindVar);

          // Run the query
          rset = stmt.executeQuery();
          // COUNT(*) always returns exactly one row, so next() is not checked.
          rset.next();
          totalCount = rset.getInt(1);
        }

        // Build our criteria for self
        TargetQueryCriteria selfCriteria = criteria.copy();
        if (useOffset)
          selfCriteria.setCursorField(null);
        String selfPage = TargetQueryCriteria.encodePage(selfCriteria);

        // Set next and previous page.
        String prevPage = null;
        String nextPage = null;
        int limit = criteria.getLimit() == null ? 20 : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();
        // Only cursor paging can be inverted; with USE_OFFSET_PAGINATION true this branch is not
        // taken and the offset branch below runs.
        if (criteria.getInvert() && !useOffset)
        {
          Collections.reverse(items);
          if (items.size() > limit)
          {
            items.remove(0);
            prevPage = getPageToken(criteria, true, items.get(0));
          }
          if (items.size() > 0)
            nextPage = getPageToken(criteria, false, items.get(items.size() - 1));
        }
        else
        {
          if (items.size() > limit)
          {
            // Removing index limit drops the extra row fetched to detect a further page. With
            // offset 40 and limit 20 the next token carries offset 60.
            items.remove(limit);
            nextPage = getOffsetPageToken(criteria, offset + limit);
          }
          // Under offset paging a previous link exists only after the first page;
          // getOffsetPageToken clamps a negative offset to 0, so offset 10 with limit 20 gives a
          // previous offset of 0.
          if (items.size() > 0 && (!useOffset || (useOffset && offset > 0)))
            prevPage = getOffsetPageToken(criteria, offset - limit);
        }
        
        return new ItemsList<ApiTargetDescriptor>(items, TARGETS_API_PREFIX, selfPage, prevPage, nextPage, totalCount);
      }
      catch (ApiException ex)
      {
        throw ex;
      }
      catch (Exception ex)
      {
        logger.severe("Error in getTargets", ex);
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
    }
    else
    {
      logger.severe("getTargets called without criteria", new Object[]{});
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Lookup target by type name and lookup attributes.
   * 
   * @param request Servlet request.
   * @param payload Payload.
   *          
   * @return target found
   * 
   * @throws ApiException
   * 
   */
  public ApiTarget lookupTarget(HttpServletRequest request, LookupTargetPayload payload) throws ApiException
  {
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_LOOKUP_TARGET);

    // validate parameters
    if (payload.getTypeName() == null || payload.getTypeName().isEmpty()) {
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_TYPE_NAME_ERROR");
    }
    if (payload.getLookupAttributes() == null || payload.getLookupAttributes().isEmpty()) {
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_LOOKUP_ATTRIBUTES_ERROR");
    }

    // set lookup attributes
    NVPair[] attributes = new NVPair[payload.getLookupAttributes().size()];
    int i = 0;
    for (Map.Entry<String, String> attrib : payload.getLookupAttributes().entrySet()) {
      if (attrib.getKey() == null || attrib.getKey().isEmpty() || attrib.getValue() == null) {
        throw new ApiException(ErrorCode.InvalidParameter, "INVALID_LOOKUP_ATTRIBUTE_ERROR");
      }
      attributes[i++] = new NVPair(attrib.getKey(), attrib.getValue());
    }

    // lookup entity and return if found or throw exception when not found
    try {
      if (!isKnownType(conn, payload.getTypeName())) {
        throw new ApiException(ErrorCode.InvalidParameter, "TYPE_UNKNOWN_ERROR");
      }
      EntityManager entityManager = EntityManager.instance();
      String guid = entityManager.lookupEntity(conn, payload.getTypeName(), attributes);
      if (guid == null) {
        throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
      } else {
        return getTarget(request, conn, guid, false, false, false);
      }
    } catch (ApiException ex) {
      throw ex;
    } catch (Throwable ex) {
      logger.severe("Error in lookupTarget, cannot retrieve target of type " + payload.getTypeName()
          + " with this lookup attributes: " + RestfulUtil.mapToString(payload.getLookupAttributes()), ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
 
  /**
   * Add monitoring credentials to the command.
   * 
   * @param builder Command builder.
   * @param monitoringCredentials Monitoring credentials to add.
   * @throws ApiException 
   */
  private void addMonitoringCredentials(CommandBuilder builder, List<ApiMonitoringCredential> monitoringCredentials) throws ApiException
  {
    if(monitoringCredentials != null && !monitoringCredentials.isEmpty())
    {
      for(ApiMonitoringCredential monCred: monitoringCredentials)
      {
        
        if(monCred.getMonitoringCredentialSetName() == null || monCred.getMonitoringCredentialSetName().isEmpty() ||
            monCred.getAuthenticatingTargetType() == null || monCred.getAuthenticatingTargetType().isEmpty() ||
            monCred.getCredentialType() == null || monCred.getCredentialType().isEmpty()
          )
        {
          throw new ApiException(ErrorCode.InvalidParameter, "INVALID_MONITORING_CREDENTIALS_ERROR");
        }
        
        StringBuilder sb = new StringBuilder();
        String separator;
        String subSeparator;
        
        if(monCred.getAttributes() != null && !monCred.getAttributes().isEmpty())
        {
          String seps = VerbUtil.findSeparatorsNVPair(monCred.getAttributes());
          // Exactly two characters are expected: the separator between fields and the
          // sub-separator between an attribute's name and value.
          if(seps.length() != 2)
          {
            throw new ApiException(ErrorCode.InvalidParameter, "MONITORING_CREDENTIALS_PROCESSING_ERROR");
          }
          separator = seps.substring(0, 1);
          subSeparator = seps.substring(1);
          sb.append(monCred.getMonitoringCredentialSetName()).append(separator)
            .append(monCred.getAuthenticatingTargetType()).append(separator)
            .append(monCred.getCredentialType());
          for(NameValuePair attribute: monCred.getAttributes())
          {
            sb.append(separator)
              .append(attribute.getName()).append(subSeparator)
              .append(attribute.getValue());
          } 
        }
        else
        {
          // Without attributes the default separators ";" and ":" are used and a trailing
          // separator ends the record.
          sb.append(monCred.getMonitoringCredentialSetName()).append(';')
            .append(monCred.getAuthenticatingTargetType()).append(';')
            .append(monCred.getCredentialType()).append(';');
          separator = ";";
          subSeparator = ":";
        }
        
        // pass property in the format
        //"monitoring_cred=<cred_set_name>,<authenticating_target_type>,<cred_type>,<name1>,<value1>,<name2>,<value2>...,nameN,<valueN>"
        builder.pass("monitoring_cred", sb.toString());
        builder.pass("separator", "monitoring_cred=" + separator);
        builder.pass("subseparator", "monitoring_cred=" + subSeparator);
      }
    }
  }
  
  /**
   * Create a single target.
   * 
   * @param request Servlet request.
   * @param payload The payload used for creation.
   * 
   * @return Returns the created target.
   * 
   * @throws ApiException
   */
  public ApiTarget createTarget(HttpServletRequest request, CreateTargetPayload payload) throws ApiException, SQLException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_POST_TARGET);
    if (payload.getName() == null || payload.getName().isEmpty() ||
        payload.getTypeName() == null || payload.getTypeName().isEmpty())
    {
      throw new ApiException(ErrorCode.MissingParameter, "TARGET_NAME_AND_TYPE_ERROR");
    }

    // Check if we know the provided type at all
    if (!isKnownType(conn, payload.getTypeName()))
    {
      throw new ApiException(ErrorCode.InvalidParameter, "TYPE_UNKNOWN_ERROR");
    }

    // Check if creation is allowed for this type
    if (!creationAllowed(conn, payload.getTypeName()))
    {
      throw new ApiException(ErrorCode.InvalidParameter, "OPERATION_NOT_SUPPORTED_ERROR");
    }
    
    // Check give associates
    checkAssociates(payload.getAssociates());

    // Build our basic EM CLI command with name and type
    CommandBuilder builder = CommandBuilder.For("add_target").pass("is_rest_call", true)
                                                             .pass("name", payload.getName())
                                                             .pass("type", payload.getTypeName());
    if (payload.getDisplayName() != null && !payload.getDisplayName().isEmpty())
    {
      builder.pass("display_name", payload.getDisplayName());
    }
    
    // Add host if given
    if (payload.getHostName() != null && !payload.getHostName().isEmpty())
    {
      builder.pass("host", payload.getHostName());
    }
    
    // Add timezone if given
    if (payload.getTimezoneRegion() != null && !payload.getTimezoneRegion().isEmpty())
    {
      builder.pass("timezone_region", payload.getTimezoneRegion());
    }
    
    // Add properties in the format
    // "properties=<name1>,<value1>,<name2>,<value2>...,nameN,<valueN>"
    if (payload.getProperties() != null && !payload.getProperties().isEmpty())
    {
      // Enrich the given properties, check for mandatory properties missing
      enrichProperties(conn, payload.getTypeName(), null, payload.getProperties(), true, false, true, locale);
      checkMandatoryProperties(conn, payload.getTypeName(), payload.getProperties());
     
      // Add the string with the verb util
      Map<String, String> propMap = getPropertiesMapFromList(payload.getProperties(), true);
      VerbUtil.addSeparated(builder, "properties", propMap);
    }
    else
    {
      // Not properties given, we need to check if we need some
      checkMandatoryProperties(conn, payload.getTypeName(), new ArrayList<ApiTargetProperty>());
    }

    // Add monitor_mode = 1 if it's a cluster target type
    if (isMultiAgentTargetType(conn, payload.getTypeName()))
    {
      builder.pass("monitor_mode", "1");
    }
    
    // Add credentials in the format
    //    "credentials=<name1>:<value1>;<name2>:<value2>;...;nameN:<valueN>"
    //
    //    Credential set names or credential property names that are not defined for the particular target type are not allowed.
    //    Any required credentials that are not provided results in an object fault.
    checkCredentials(conn, payload.getTypeName(), payload.getCredentials());
    VerbUtil.addSeparated(builder, "credentials", payload.getCredentials(), ";:");

    // Add instances in the format
    //    "instances=member1;member2;...;memberN"
    VerbUtil.addSeparated(builder, "instances", payload.getInstances());
    
    // Add access point in the format
    //    access_point_name=<name> access_point_type=<type>
    if (payload.getAccessPoint() != null)
    {
      // Check if we have a name and type in the input
      if(!checkAccessPoint(payload.getAccessPoint()))
      {
        throw new ApiException(ErrorCode.MissingParameter, "ACCESS_POINT_NAME_TYPE_ERROR");
      }
      builder.pass("access_point_name", payload.getAccessPoint().getName());
      builder.pass("access_point_type", payload.getAccessPoint().getType());
    }
    
    // Add monitoring credentials in the format
    // "monitoring_cred=<cred_set_name>,<authenticating_target_type>,<cred_type>,<name1>,<value1>,<name2>,<value2>...,nameN,<valueN>"
    // (if attributes are not supplied then the default behavior is to map them to NULL..it is mandatory to supply credset,authTargetType and credType)
    addMonitoringCredentials(builder, payload.getMonitoringCredentials());

    // Run CLI verb and check return code
    CLIResponse response = CommandInvoker.getInstance().invoke(builder);
    if (!response.isSuccess())
    {
      logger.severe("Error creating a target, status code = " + response.getResponseCode() + 
                    ", output = " + response.getOutput() + 
                    ", error = " + response.getError(), new Object[]{});
      if (response.hasRestfulResponse())
      {
        logger.severe(
                  " RestfulErrorResponse errorCode = " + response.getRestfulStatusCode() +
                  ", localizedMessage = " + response.getRestfulLocalizedMessage() + 
                  ", englishMessage = " + response.getRestfulEnglishMessage(), new Object[]{});
        if(response.getRestfulDetailedMessage() != null)
        {
          logger.severe(response.getRestfulDetailedMessage(), new Object[]{});
        }
        throw new ApiException(response.getRestfulHttpCode(), response.getRestfulStatusCode(),
                               response.getRestfulLocalizedMessage(),
                               response.getRestfulEnglishMessage());
      }
      else
      {
        // Something went wrong setting up the creation in the plugin
        logger.severe("Error: Creation of target allowed but plugin custom create incompatible. Error output: " + response.getError(), new Object[]{});
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
    }

    // Load the newly created target
    ApiTarget result = null;
    try
    {
      // Get the target GUID of the newly created target and return the queried target
      String createdTargetGuid = RestfulUtil.getTargetGuidByNameAndType(conn, payload.getName(), payload.getTypeName(), true);
      if (createdTargetGuid == null)
      {
        logger.severe("Error in createTargets, cannot find created target", new Object[]{});
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
      result = getTarget(request, conn, createdTargetGuid, false, payload.getAccessPoint() != null, false);
    }
    catch (ApiException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      logger.severe("Error in createTargets, cannot retrieve created target", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  
    // Add associates
    if (payload.getAssociates() != null && !payload.getAssociates().isEmpty())
    {
      addAssociations(conn, result, payload.getAssociates());
    }
   
    return result;
  }
  
  /**
   * Bulk create a list of target metadata.
   * 
   * @param request Servlet request.
   * @param payload The payload used for bulk creation.
   * 
   * @return BulkTargetResponse object.
   * 
   * @throws ApiException
   */
  public BulkTargetResponse bulkCreateTargets(HttpServletRequest request, BulkCreateTargetsPayload payload) throws ApiException, SQLException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Check if we do a single or multiple transaction
    boolean singleTransaction = true;
    // Single transaction is the default; only an explicit MULTIPLE_TRANSACTION mode processes each
    // target on its own.
    if (payload.getMode() != null && payload.getMode() == BulkOperationMode.MULTIPLE_TRANSACTION)
    {
      singleTransaction = false;
    }
    
    if (payload.getTargets() == null || payload.getTargets().isEmpty())
    {
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_TARGETS_ERROR");
    }
    
    // Check if payload size is allowed
    if (payload.getTargets().size() > MAX_BULK_TARGETS_SIZE)
    {
      throw new ApiException(ErrorCode.LimitExceeded, "BULK_TARGET_PAYLOAD_TOO_LARGE", MAX_BULK_TARGETS_SIZE);
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    execCtx.getLocale();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_BULK_CREATE_TARGETS);

    // Fill out the initial response with success entries
    BulkTargetResponse response = new BulkTargetResponse();
    List<BulkTargetResponseItem> responseItems = new ArrayList<>();
    response.setItems(responseItems);
    
    // Perform Precheck
    int i = 0;
    boolean hasErrors = false;
    ManageableEntity[] entities = new ManageableEntity[payload.getTargets().size()];
    for (BulkCreateTarget target : payload.getTargets())
    {
      try
      {
        // Prepare response with success
        BulkTargetResponseItem item = new BulkTargetResponseItem();
        // Every item starts as success and is downgraded on error, so response items stay
        // index-aligned with payload targets and the entities array.
        item.setHttpStatusCode(HttpServletResponse.SC_CREATED);
        item.setTarget(new ApiTargetDescriptor(target.getName(), target.getTypeName()));
        responseItems.add(item);

        // Get manageable entity from bulk payload
        entities[i] = toManageableEntity(conn, target, true);
        
        // Check credentials
        if (target.getCredentials() != null)
          checkCredentials(conn, target.getTypeName(), target.getCredentials());
      }
      catch (ApiException ex)
      {
        // An entity that failed precheck leaves a null slot in entities; in multiple-transaction
        // mode such items are skipped because their status is no longer SC_CREATED.
        responseItems.get(i).update(ex);
        hasErrors = true;
      }
      ++i;
    }
    
    // For single transaction we skip the creation if we have errors 
    if (singleTransaction && hasErrors)
    {
      // In single-transaction mode any precheck error turns all still-successful items into
      // skipped and nothing is created.
      response.skipSuccessful(HttpServletResponse.SC_CREATED);
      JDBCUtil.forceTransactionRollback(conn);
      return response;
    }

    // Add target metadata
    if (singleTransaction)
    {
      boolean success = addOrModifyEntities(conn, entities, null, response.getItems(), -1, true, payload.getPushPlugin());
      if (!success)
        response.skipSuccessful(HttpServletResponse.SC_CREATED);
    }
    else
    {
      for (i = 0; i < entities.length; i++)
      {
        if (responseItems.get(i).getHttpStatusCode() == HttpServletResponse.SC_CREATED)
        {
          addOrModifyEntities(conn, entities, null, response.getItems(), i, true, payload.getPushPlugin());
        }
      }
    }
    
    // Fill in missing data into the response
    updateBulkResponse(request, conn, HttpServletResponse.SC_CREATED, response.getItems());
    response.updateCounters(HttpServletResponse.SC_CREATED);

    return response;
  }
  
  /**
   * Bulk modify a list of target metadata.
   * 
   * @param request Servlet request.
   * @param payload The payload used for bulk modification.
   * 
   * @return BulkTargetResponse object.
   * 
   * @throws ApiException
   */
  public BulkTargetResponse bulkModifyTargets(HttpServletRequest request, BulkModifyTargetsPayload payload) throws ApiException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Check if we do a single or multiple transaction
    boolean singleTransaction = true;
    if (payload.getMode() != null && payload.getMode() == BulkOperationMode.MULTIPLE_TRANSACTION)
    {
      singleTransaction = false;
    }
    
    // Check for required parameters
    if (payload.getTargets() == null || payload.getTargets().isEmpty())
    {
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_TARGETS_ERROR");
    }
    
    // Check if payload size is allowed
    if (payload.getTargets().size() > MAX_BULK_TARGETS_SIZE)
    {
      throw new ApiException(ErrorCode.LimitExceeded, "BULK_TARGET_PAYLOAD_TOO_LARGE", MAX_BULK_TARGETS_SIZE);
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext.getExecutionContext();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_BULK_MODIFY_TARGETS);

    // Fill out the initial response with success entries
    BulkTargetResponse response = new BulkTargetResponse();
    List<BulkTargetResponseItem> responseItems = new ArrayList<>();
    response.setItems(responseItems);
    
    // Perform Precheck
    int i = 0;
    boolean hasErrors = false;
    ManageableEntity[] entities = new ManageableEntity[payload.getTargets().size()];
    List<List<AssocInstance>> assocsToRemove = new ArrayList<List<AssocInstance>>();
    for (BulkModifyTarget target : payload.getTargets())
    {
      try
      {
        // Prepare response with success
        BulkTargetResponseItem item = new BulkTargetResponseItem();
        item.setHttpStatusCode(HttpServletResponse.SC_OK);
        item.setTarget(new ApiTargetDescriptor(target.getName(), target.getTypeName()));
        responseItems.add(item);

        // Get manageable entity from payload
        if (target.getName() == null || target.getName().isEmpty() ||
            target.getTypeName() == null || target.getTypeName().isEmpty())
        {
          throw new ApiException(ErrorCode.MissingParameter, "TARGET_NAME_AND_TYPE_ERROR");
        }
        String targetGuid = RestfulUtil.getTargetGuidByNameAndType(conn, target.getName(),
                                                                   target.getTypeName(), true);
        if (targetGuid == null)
        {
          throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        
        // Get the corresponding manageable entity
        BulkCreateTarget createTarget = target.toCreateTarget();
        createTarget.setHostName(RestfulUtil.runSingleRowSql(conn, GET_HOST_NAME_SQL, 
                                                             target.getName(), target.getTypeName()));
        entities[i] = toManageableEntity(conn, createTarget, false);
        
        // Check credentials
        if (target.getCredentials() != null)
          checkCredentials(conn, target.getTypeName(), target.getCredentials());
        
        // Check dissociates
        checkAssociates(target.getRemoveAssociates());
        assocsToRemove.add(getAssocInstances(target.getName(), target.getTypeName(), target.getRemoveAssociates()));
      }
      catch (ApiException ex)
      {
        responseItems.get(i).update(ex);
        hasErrors = true;
        // An empty list is still added on failure so assocsToRemove stays index-aligned with
        // entities.
        assocsToRemove.add(new ArrayList<AssocInstance>());
      }
      catch (SQLException ex)
      {
        logger.severe(MessageFormat.format("Error in bulk modify target for target name={0} and type={1}", 
                                           target.getName(), target.getTypeName()), ex);
        responseItems.get(i).update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        hasErrors = true;
        assocsToRemove.add(new ArrayList<AssocInstance>());
      }
      ++i;
    }
    
    // For single transaction we skip the creation if we have errors 
    if (singleTransaction && hasErrors)
    {
      response.skipSuccessful(HttpServletResponse.SC_OK);
      return response;
    }

    // Add target metadata
    if (singleTransaction)
    {
      boolean success = addOrModifyEntities(conn, entities, assocsToRemove, response.getItems(), -1, false, false);
      if (!success)
        response.skipSuccessful(HttpServletResponse.SC_OK);
    }
    else
    {
      for (i = 0; i < entities.length; i++)
      {
        if (responseItems.get(i).getHttpStatusCode() == HttpServletResponse.SC_OK)
        {
          addOrModifyEntities(conn, entities, assocsToRemove, response.getItems(), i, false, false);
        }
      }
    }
    
    // Fill in missing data into the response
    updateBulkResponse(request, conn, HttpServletResponse.SC_OK, response.getItems());
    response.updateCounters(HttpServletResponse.SC_OK);

    return response;
  }
  
  /**
   * Create or modify a list of manageable entities.
   * 
   * @param conn DB connection.
   * @param entities Entity metadata for create / modify.
   * @param assocsToRemove Associations to delete in a modify.
   * @param responseItems List of response items.
   * @param idx Target you would want to create.
   * @param isCreate True if creating, false if modifying.
   * @param pushPlugin True if need to push to plugin.
   * 
   * @return True if successful, e.g. a commit was executed.
   *
   * @throws ApiException
   */
  private boolean addOrModifyEntities(Connection conn, ManageableEntity[] entities, List<List<AssocInstance>> assocsToRemove,
                                      List<BulkTargetResponseItem> responseItems, int idx, boolean isCreate, 
                                      Boolean pushPlugin) throws ApiException
  {
    // Check if we want to create a single target or all targets
    int from = 0;
    int to = entities.length;
    // A non-negative idx processes only that one entity; -1 processes all of them in one
    // transaction.
    if (idx >= 0)
    {
      from = idx;
      to = idx + 1;
    }
    int successCode = isCreate ? HttpServletResponse.SC_CREATED : HttpServletResponse.SC_OK;
      
    // Lightweight prechecks
    boolean foundError = false;
    for (int i = from; i < to; i++)
    {
      // Get entity GUID
      ManageableEntity entity = entities[i];
      try
      {
        String guid = RestfulUtil.getTargetGuidByNameAndType(conn, entity.getName(), 
                                                             entity.getType(), true);
        if (guid == null && !isCreate)
        {
          responseItems.get(i).update(new ApiException(ErrorCode.NotAuthorizedOrNotFound, 
                                                       "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR"));
          foundError = true;
        }
        else if (guid != null && isCreate)
        {
          responseItems.get(i).update(new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, 
                                                       "UNAUTHORIZED_OR_TARGET_EXIST_ERROR"));
          foundError = true;
        }
      }
      catch (SQLException ex)
      {
        logger.severe(MessageFormat.format("Error in bulk add or modify entities for entity name={0}, type={1}", 
                                           entity.getName(), entity.getType()), ex);
        // A lookup SQL error marks the item but does not set foundError, so processing continues.
        responseItems.get(i).update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
      }
    }
    
    // We have an error, so we stop here
    if (foundError)
    {
      return false;
    }

    // Set a savepoint before creating or modifying the entities
    EntityManager entityManager = EntityManager.instance();
    ApiException apiEx = null;
    Exception origEx = null;
    ManageableEntity errorTarget = null;
    Savepoint savepoint = null;
    try
    {
      // The savepoint is used only to detect, after an error, whether a plugin callback committed
      // already; without driver support it stays null and the rollback path is used directly.
      savepoint = conn.setSavepoint();
    }
    catch (SQLFeatureNotSupportedException ex)
    {
      logger.severe("JDBC driver does not support savepoints", ex);
    }
    catch (SQLException ex)
    {
      logger.severe("Unable to set savepoint for bulk create/modify", ex);
      for (int i = from; i < to; i++)
        responseItems.get(i).update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
      return false;
    }
    try
    {
      // Create entity or modify properties
      ManageableEntity[] processEntities;
      if (idx < 0)
      {
        processEntities = entities;
      }
      else
      {
        processEntities = new ManageableEntity[1];
        processEntities[0] = entities[idx];
      }
      entityManager.createEntities(conn, processEntities, pushPlugin == null ? true : pushPlugin);
      
      // Set display name
      if (!isCreate)
      {
        for (int i = from; i < to; i++)
        {
          if (entities[i].getDisplayName() != null)
          {
            entityManager.updateDisplayName(conn, entities[i], entities[i].getDisplayName());
          }
        }
      }
      
      // Dissociate target instances
      if (assocsToRemove != null && !assocsToRemove.isEmpty())
      {
        AssociationManager assocManager = AssociationManager.instance();
        for (int i = from; i < to; i++)
        {
          List<AssocInstance> assocs = assocsToRemove.get(i);
          if (assocs != null && !assocs.isEmpty())
            assocManager.deleteAssocInstances(conn, assocs.toArray(new AssocInstance[assocs.size()]));
        }
      }
    }
    catch (InvalidEntityException ex)
    {
      errorTarget = ex.getEntity();
      origEx = ex;
      if (ex.getErrorCode() == 20247 || ex.getMessage().startsWith("ORA-20247"))
        apiEx = new ApiException(ErrorCode.MissingParameter, "MISSING_HOST_NAME_ERROR");
      else
        apiEx = new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_ERROR");
    }
    catch (InvalidPropertyException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_ERROR");
      origEx = ex;
    }
    catch (InsufficientPrivilegesException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "UNAUTHORIZED_OR_TARGET_EXIST_ERROR");
      origEx = ex;
    }
    catch (DuplicateEntityException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "DUPLICATE_TARGET_DIFFERENT_NAME_ERROR");
      origEx = ex;
    }
    catch (NoSuchEntityException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
      origEx = ex;
    }
    catch (AmbiguousAgentException ex)
    {
      logger.severe("Error in bulk " + (isCreate ? "create" : "modify") + " target", ex);
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    catch (AgentNotFoundException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "UNAUTHORIZED_OR_AGENT_NOT_EXIST_ERROR");
      origEx = ex;
    }
    catch (AssociationException ex)
    {
      origEx = ex;
      String message = ex.getMessage();
      if (message == null)
      {
        logger.severe("Error in bulk " + (isCreate ? "create" : "modify") + " target, no exception message", ex);
        apiEx = new ApiException(ErrorCode.InternalServerError, "ASSOCIATION_INTERNAL_SERVER_BULK_ERROR");
        // origEx is cleared after a severe log so the same error is not logged again at fine
        // level.
        origEx = null;
      }
      else if (message.contains("ORA-20621"))
      {
        apiEx = new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "ASSOCIATION_ALREADY_EXISTS_BULK_ERROR");
      }
      else if (message.contains("ORA-20624"))
      {
        apiEx = new ApiException(ErrorCode.InvalidParameter, "ASSOCIATION_DEF_NOT_EXISTS_BULK_ERROR");
      }
      else if (message.contains("ORA-20625"))
      {
        apiEx = new ApiException(ErrorCode.IncorrectState, "ASSOCIATION_CYCLIC_BULK_ERROR");
      }
      else if (message.contains("ORA-20206"))
      {
        apiEx = new ApiException(ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "UNAUTHORIZED_OR_ASSOCIATED_TARGET_NOT_EXIST_BULK_ERROR");
      }
      else
      {
        apiEx = new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "ASSOCIATION_ALREADY_EXISTS_BULK_ERROR");
      }
    }
    catch (SQLException ex)
    {
      origEx = ex;
      if (ex.getErrorCode() == AssocAlreadyExists)
      {
        apiEx = new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "ASSOCIATION_ALREADY_EXISTS_BULK_ERROR");
      }
      else if (ex.getErrorCode() == IllegalAssocType)
      {
        apiEx = new ApiException(ErrorCode.InvalidParameter, "ASSOCIATION_DEF_NOT_EXISTS_BULK_ERROR");
      }
      else if (ex.getErrorCode() == CyclicMemberAssoc)
      {
        apiEx = new ApiException(ErrorCode.IncorrectState, "ASSOCIATION_CYCLIC_BULK_ERROR");
      }
      else
      {
        logger.severe("Error in bulk " + (isCreate ? "create" : "modify") + " target", ex);
        apiEx = new ApiException(ErrorCode.InternalServerError, "ASSOCIATION_INTERNAL_SERVER_BULK_ERROR");
        origEx = null;
      }
    }
    catch (EntityException ex)
    {
      errorTarget = ex.getEntity();
      apiEx = new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_ERROR");
      origEx = ex;
    }
    catch (Exception ex)
    {
      logger.severe("Error in create/modify bulk", ex);
      apiEx = new ApiException(ErrorCode.InternalServerError, "ASSOCIATION_INTERNAL_SERVER_BULK_ERROR");
    }
    
    if (origEx != null && logger.isFineEnabled())
      logger.fine("Error in bulk " + (isCreate ? "create" : "modify") + " target", origEx);
    
    // Process errors  
    if (apiEx != null)
    {
      // If we have an error target, we mark it on the entity
      if (idx >= 0)
      {
        // With a single entity the error goes to it; with all entities it goes to the named
        // failing target, or, if unknown, to every item still marked successful.
        responseItems.get(idx).update(apiEx);
      }
      else if (errorTarget != null)
      {
        for (BulkTargetResponseItem item : responseItems)
        {
          if (item.getHttpStatusCode() == successCode &&
              item.getTarget().getName().equals(errorTarget.getName()) &&
              item.getTarget().getTypeName().equals(errorTarget.getType()))
          {
            item.update(apiEx);
            break;
          }
        }
      }
      else
      {
        for (BulkTargetResponseItem item : responseItems)
        {
          if (item.getHttpStatusCode() == successCode)
          {
            item.update(apiEx);
          }
        }
      }
      
      // Release the savepoint before rolling back
      if (savepoint != null && isCreate)
      {
        try
        {
          // If release savepoint throws an exception, we gracefully handle the condition where targets
          // got already committed by the plugin create script
          conn.releaseSavepoint(savepoint);
        }
        catch (Exception ex)
        {
          // We cannot rollback, so we delete the created targets instead
          StringBuilder logMessage = new StringBuilder();
          logMessage.append("Unable to release save point which means that there was a commit in callback for ");
          logMessage.append("em_target.add_target found. These are the types in question: ");
          String sep = "";
          for (int i = from; i < to; i++)
          {
            logMessage.append(sep).append(entities[i].getType());
            sep = ",";
          }
          logger.severe(logMessage.toString(), new Object[]{});
          
          // Try to delete created targets
          for (int i = from; i < to; i++)
          {
            try
            {
              entityManager.deleteEntity(conn, entities[i], false);
            }
            catch (Exception exx)
            {
              logger.severe(MessageFormat.format("Failed to delete target which got created with error: name={0}, type={1}", 
                                                 entities[i].getName(), entities[i].getType()), exx);
            }
          }
          
          // Commit the changes
          try
          {
            conn.commit();
          }
          catch (SQLException exx)
          {
            logger.severe("Error committing delete after false creation", exx);
          }
          return false;
        }
      }
      
      RestfulUtil.rollback(conn);
    }
    else
    {
      try
      {
        conn.commit();
        return true;
      }
      catch (SQLException ex)
      {
        logger.severe("Error committing changes", new Object[]{});
        apiEx = new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        for (int i = from; i < to; i++)
        {
          if (responseItems.get(i).getHttpStatusCode() == successCode)
            responseItems.get(i).update(apiEx);
        }
      }
    }
    
    return false;
  }
  
  /**
   * Bulk delete a list of targets.
   * 
   * @param request Servlet request.
   * @param payload The payload used for bulk delete.
   * 
   * @return BulkDeleteResponse object.
   * 
   * @throws ApiException
   */
  public BulkTargetResponse bulkDeleteTargets(HttpServletRequest request, BulkDeleteTargetsPayload payload) throws ApiException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Check for required parameters
    if (payload.getTargets() == null || payload.getTargets().isEmpty())
    {
      throw new ApiException(ErrorCode.MissingParameter, "MISSING_TARGETS_ERROR");
    }
    
    // Check if payload size is allowed
    if (payload.getTargets().size() > MAX_BULK_TARGETS_SIZE)
    {
      throw new ApiException(ErrorCode.LimitExceeded, "BULK_TARGET_PAYLOAD_TOO_LARGE", MAX_BULK_TARGETS_SIZE);
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    execCtx.getLocale();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_BULK_DELETE_TARGETS);
   
    // Prepare the response that we will fill out
    BulkTargetResponse response = new BulkTargetResponse();
    List<BulkTargetResponseItem> responseItems = new ArrayList<>();
    response.setItems(responseItems);
    
    // Set allow delete monitored entites flag
    boolean deleteMembers = payload.getDeleteMembers() == null ? false : payload.getDeleteMembers();
    
    // Perform deletion of targets
    EntityManager entityManager = EntityManager.instance();
    for (NameTypeNamePair target : payload.getTargets())
    {
      // Prepare the response item
      BulkTargetResponseItem item = new BulkTargetResponseItem();
      item.setHttpStatusCode(HttpServletResponse.SC_NO_CONTENT);
      item.setTarget(new ApiTargetDescriptor(target.getName(), target.getTypeName()));
      responseItems.add(item);
      
      // Check if we have enough values to process
      if (target.getName() == null || target.getName().isEmpty() ||
          target.getTypeName() == null || target.getTypeName().isEmpty())
      {
        item.update(new ApiException(ErrorCode.MissingParameter, "TARGET_NAME_AND_TYPE_ERROR"));
      }
      else
      {
        // Delete the target, errors are handles by the catch blocks and stored in the response item
        ApiException apiEx = null;
        ManageableEntity entity = new ManageableEntity(target.getTypeName(), target.getName());
        Exception origEx = null;
        try
        {
          entityManager.deleteEntity(conn, entity, deleteMembers);
          // Each deletion commits separately, so earlier deletes stay even if a later one fails.
          conn.commit();
        }
        catch (InvalidEntityException ex)
        {
          origEx = ex;
          apiEx = new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_ERROR");
        }
        catch (InsufficientPrivilegesException | NoSuchEntityException e)
        {
          origEx = e;
          apiEx = new ApiException(ErrorCode.NotAuthorized, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (EntityException ex)
        {
          logger.severe(MessageFormat.format("Error in bulk delete target for target name={0}, type={1}", 
                                             target.getName(), target.getTypeName()), ex);
          apiEx = new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
        catch (SQLException ex)
        {
          origEx = ex; 
          switch (ex.getErrorCode())
          {
            // These error codes are those raised by the database; they are grouped by the API
            // error reported.
            case 20206:        // ORA-20206: @REL : unauthorized target (GUID:) or target was deleted (GUID:) 
            case 20221:        // ORA-20221: Unauthorized target (GUID:) or target does not exist (GUID). 
              apiEx = new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
              break;
            case 20238:        // ORA-20238: Target deletion is in progress (<target name>[<target type>])
              apiEx = new ApiException(ErrorCode.IncorrectState, "TARGET_DELETION_IN_PROGRESS_ERROR");
              break;
            case 20242:        // ORA-20242: top-level agent ([<agent name>])cannot be deleted until the target being monitored by the agent are decommissioned first.
              apiEx = new ApiException(ErrorCode.IncorrectState, "AGENT_DELETE_ERROR");
              break;
            case 20246:        // ORA-20014 - ORA-20246: Cannot delete host (<host name>) 
              apiEx = new ApiException(ErrorCode.IncorrectState, "HOST_DELETE_ERROR");
              break;
            case 20256:        // ORA-20256: Failed to delete target plugin metadata [<type>]: [<error msg>]
              logger.severe(MessageFormat.format("Error in bulk delete target for target name={0}, type={1}", 
                                                 target.getName(), target.getTypeName()), ex);
              apiEx = new ApiException(ErrorCode.IncorrectState, "PROCESSING_ERROR");
              origEx = null;
              break;
            case 20257:        // ORA-20257: agent can not be decommissioned while it is up.
              apiEx = new ApiException(ErrorCode.IncorrectState, "AGENT_DELETE_IN_UP_ERROR");
              break;
            default:
              logger.severe(MessageFormat.format("Error in bulk delete target for target name={0}, type={1}, error code={2,int}", 
                                                 target.getName(), target.getTypeName(), ex.getErrorCode()), ex);
              origEx = null;
              apiEx = new ApiException(ErrorCode.IncorrectState, "PROCESSING_ERROR");
              break;
          }
        }
        
        if (origEx != null && logger.isFineEnabled())
          logger.fine(MessageFormat.format("Error in bulk delete for target {0} of type {1}", target.getName(), target.getTypeName()), origEx);
        
        // Process error
        if (apiEx != null)
        {
          item.update(apiEx);
          RestfulUtil.rollback(conn);
        }
        else
        {
          try
          {
            conn.commit();
          }
          catch (SQLException ex)
          {
            logger.severe(MessageFormat.format("Error in commit of bulk delete for target name={0}, type={1}", 
                                               target.getName(), target.getTypeName()), ex);
            item.update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
            RestfulUtil.rollback(conn);
          }
        }
      }
    }
    
    response.updateCounters(HttpServletResponse.SC_NO_CONTENT);
    return response;
  }
  
  /**
   * Check to see if associates are correctly defined in the payload.
   * 
   * @param associates Associates to check.
   * @throws ApiException 
   */
  private void checkAssociates(List<Associate> associates) throws ApiException
  {
    if (associates != null)
    {
      Set<String> missingParameters = new HashSet<String>();
      for (Associate assoc : associates)
      {
        if (assoc.getName() == null || assoc.getName().isEmpty())
          missingParameters.add("name");
        if (assoc.getTypeName() == null || assoc.getTypeName().isEmpty())
          missingParameters.add("typeName");
        if (assoc.getAssociationType() == null || assoc.getAssociationType().isEmpty())
          missingParameters.add("associationType");
        if (assoc.getIsSource() == null)
          missingParameters.add("isSource");
        // internal_contains is rejected even when other fields are missing, ahead of the
        // missing-parameter error.
        if ("internal_contains".equals(assoc.getAssociationType()))
          throw new ApiException(ErrorCode.InvalidParameter, "ASSOCIATION_INTERNAL_CONTAINS_ERROR");
      }
      if (!missingParameters.isEmpty())
        throw new ApiException(ErrorCode.MissingParameter, "INVALID_ASSOCIATE_ERROR", RestfulUtil.join(",", missingParameters));
    }
  }

  /**
   * Fill out missing data in responses.
   * 
   * @param request Servlet request to provide localization.
   * @param conn Database connection.
   * @param successCode Our success code.
   * @param items Bulk response items.
   */
  private void updateBulkResponse(HttpServletRequest request, Connection conn, int successCode, List<BulkTargetResponseItem> items)
  {
    // At the end we enrich our response items with the target data that we got
    for (BulkTargetResponseItem item : items)
    {
      if (item.getHttpStatusCode() == successCode)
      {
        // Get the target GUID of the newly created target and return the queried target
        ApiTargetDescriptor target = item.getTarget();
        String createdTargetGuid = null;
        try
        {
          createdTargetGuid = RestfulUtil.getTargetGuidByNameAndType(conn, target.getName(), target.getTypeName(), true);
          if (createdTargetGuid == null)
          {
            logger.severe("Error in createTargets, cannot find created target", new Object[]{});
            item.update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
          }
          else
          {
            item.setTarget(new ApiTargetDescriptor(getTarget(request, conn, createdTargetGuid, false, false, false)));
          }
        }
        catch (Exception ex)
        {
          logger.severe("Error in createTargets, cannot find created target", new Object[]{});
          item.update(new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
      }
    }
  }
  
  /**
   * Get the list of association instances for a given set of associates.
   * 
   * @param name Name of target.
   * @param typeName Type of target.
   * @param associates Associates to delete.
   * 
   * @return List of association instances matching associates.
   */
  List<AssocInstance> getAssocInstances(String name, String typeName, List<Associate> associates)
  {
    // Loop through all associates and copy their values
    List<AssocInstance> assocInstances = new ArrayList<AssocInstance>();
    if (associates != null && !associates.isEmpty())
    {
      for (Associate associate : associates)
      {
        AssocInstance inst = new AssocInstance();
        // getIsSource is unboxed here; checkAssociates must run first to reject null values.
        if (associate.getIsSource())
        {
          inst.setSource(new ManageableEntity(associate.getTypeName(), associate.getName()));
          inst.setDestination(new ManageableEntity(typeName, name));
        }
        else
        {
          inst.setSource(new ManageableEntity(typeName, name));
          inst.setDestination(new ManageableEntity(associate.getTypeName(), associate.getName()));
        }
        inst.setAssocType(associate.getAssociationType());
        assocInstances.add(inst);
      }
    }
    return assocInstances;
  }
  
  /**
   * Add associations in given list.
   * 
   * @param conn Database connection.
   * @param target Target descriptor with name and typeName to be associated with.
   * @param associates List of associates to be added.
   * 
   * @throws ApiException If we encounter a problem creating the assoiations.
   */
  private void addAssociations(Connection conn, ApiTarget target, List<Associate> associates) throws ApiException
  {
    AssociationManager assocMgr = AssociationManager.instance();
    List<AssocInstance> assocInstancesList = getAssocInstances(target.getName(), target.getTypeName(), associates);
    AssocInstance[] assocInstances = assocInstancesList.toArray(new AssocInstance[assocInstancesList.size()]);
    boolean rollback = true;
    try
    {
      assocMgr.saveAssocInstances(conn, assocInstances);
      rollback = false;
    }
    catch (AssociationException ex)
    {
      throw new ApiException(ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "UNAUTHORIZED_OR_ASSOCIATED_TARGET_NOT_EXIST_ERROR");
    }
    catch (SQLException ex)
    {
      if (ex.getErrorCode() == AssocAlreadyExists)
      {
        throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "ASSOCIATION_ALREADY_EXISTS_ERROR");
      }
      else if (ex.getErrorCode() == IllegalAssocType)
      {
        throw new ApiException(ErrorCode.InvalidParameter, "ASSOCIATION_DEF_NOT_EXISTS_ERROR");
      }
      else if (ex.getErrorCode() == CyclicMemberAssoc)
      {
        throw new ApiException(ErrorCode.IncorrectState, "ASSOCIATION_CYCLIC_ERROR");
      }
      else
      {
        logger.severe("Error in createTarget, cannot create associations for target " + target.getName() +
                      " of type " + target.getTypeName() + " and associates:" + RestfulUtil.join(associates), ex);
        throw new ApiException(ErrorCode.InternalServerError, "ASSOCIATION_INTERNAL_SERVER_ERROR");
      }
    }
    finally
    {
      // Rollback only when saving associations failed, undoing partial association changes.
      if (rollback)
        RestfulUtil.rollback(conn);
    }
  }

  /**
   * Update a single target.
   * 
   * @param request Servlet request.
   * @param guid Guid of target to modify.
   * @param payload Payload that provides information what the target is changed to.
   * 
   * @return The modified target.
   * 
   * @throws SQLException
   * @throws InstanceNotFoundException
   * @throws ApiException
   */
  public ApiTarget modifyTarget(HttpServletRequest request, String guid, ModifyTargetPayload payload) throws SQLException, InstanceNotFoundException, ApiException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_PATCH_TARGET);
    NameTypePair targetDesc = RestfulUtil.getNameAndTypeByGuid(conn, guid);
    if (targetDesc == null)
      throw new InstanceNotFoundException();
    if(!checkAccessPoint(payload.getAccessPoint()))
    {
      throw new ApiException(ErrorCode.MissingParameter, "ACCESS_POINT_NAME_TYPE_ERROR");
    }    
    // Build our basic EM CLI command 
    CommandBuilder builder = CommandBuilder.For("modify_target").pass("is_rest_call", true)
                                                                .pass("name", targetDesc.getName())
                                                                .pass("type", targetDesc.getType());
    if (payload.getDisplayName() != null && !payload.getDisplayName().isEmpty())
    {
      builder.pass("display_name", payload.getDisplayName());
    }
    // Add access point in the format
    //    access_point_name=<name>
    //    access_point_type=<type>
    if (payload.getAccessPoint() != null)
    {
      builder = builder.pass("access_point_name", payload.getAccessPoint().getName())
          .pass("access_point_type", payload.getAccessPoint().getType());
    }

   
    // Add the propagateToAgent flag
    builder.pass("on_agent", payload.getPropagateToAgent() == null ? false : payload.getPropagateToAgent());
    
    // Add properties in the format
    // "properties=<name1>,<value1>,<name2>,<value2>...,nameN,<valueN>"
    if (payload.getProperties() != null && !payload.getProperties().isEmpty()) {
      // Enrich the given properties
      enrichProperties(conn, null, guid, payload.getProperties(), true, false, true, locale);
      
      // Add the string with the verb util
      Map<String, String> propMap = getPropertiesMapFromList(payload.getProperties(), true);
      VerbUtil.addSeparated(builder, "properties", propMap);
    }
   
    // Add credentials in the format
    //    "credentials=<name1>:<value1>;<name2>:<value2>;...;nameN:<valueN>"
    //
    //    Credential set names or credential property names that are not defined for the particular target type are not allowed.
    //    Any required credentials that are not provided results in an object fault.
    if (payload.getCredentials() != null && !payload.getCredentials().isEmpty()) {
      checkCredentials(conn, targetDesc.getType(), payload.getCredentials());
    }
    VerbUtil.addSeparated(builder, "credentials", payload.getCredentials(), ";:");
    
    
   
    // Run CLI verb and check return code
    CLIResponse response = CommandInvoker.getInstance().invoke(builder);
    if (!response.isSuccess()) {
      
      int returnCode = response.getResponseCode();

      // Return codes come from the modify_target CLI verb; 24 forwards the verb's own messages.
      switch (returnCode)
      {
      case 8: 
        throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PROPERTY_ERROR");
      case 15: 
        throw new ApiException(ErrorCode.IncorrectState, "TARGET_DELETION_IN_PROGRESS_ERROR");	  
      case 24: 
    	  //pass the actual error message for this case in localized message 
    	  throw new ApiException(ErrorCode.InvalidParameter.getStatusCode(), ErrorCode.InvalidParameter.name(),
                                     response.getRestfulLocalizedMessage(), response.getRestfulEnglishMessage());
      case 25:
        throw new ApiException(ErrorCode.IncorrectState, "CREDENTIAL_SETTING_ERROR");
      default:
        throw new ApiException(ErrorCode.IncorrectState, "MODIFY_TARGET_ERROR", response.getError());
      }
    }

    try {      
      return getTarget(request, conn, guid, false, false, false);
    } catch (Exception ex) {
      logger.severe("Error in createTargets", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Deletes a target.
   * 
   * @param targetGuid - target guid to delete.
   * @param payload - Delete target request parameters 
   * .
   * @throws SQLException
   * @throws InstanceNotFoundException
   * @throws ApiException
   */
  public void deleteTarget(String targetGuid, DeleteTargetRequest payload) throws SQLException, InstanceNotFoundException, ApiException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    if (payload.getAccessPoint() != null && !payload.getAccessPoint().isValid())
    {
      throw new ApiException(ErrorCode.MissingParameter, "ACCESS_POINT_NAME_TYPE_ERROR");
    }
    // Assign values to required target's details from AccessPoint
    String accessPointName = payload.getAccessPoint() == null ? null : payload.getAccessPoint().getName();
    String accessPointType = payload.getAccessPoint() == null ? null : payload.getAccessPoint().getType();
    boolean deleteMonitoredTargets = payload.getDeleteMonitoredTargets() == null ? false : payload.getDeleteMonitoredTargets();
    
    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_DELETE_TARGET);    
    NameTypePair targetDesc = RestfulUtil.getNameAndTypeByGuid(conn, targetGuid);
    if (targetDesc == null)
      throw new InstanceNotFoundException();

    // Build our basic EM CLI command 
    CommandBuilder builder = CommandBuilder.For("delete_target")
        .pass("name", targetDesc.getName())
        .pass("type", targetDesc.getType())
        .pass("delete_monitored_targets", deleteMonitoredTargets);
    
    // Add access point in the format
    //    access_point_name=<name>
    //    access_point_type=<type>
    if (accessPointName != null)
    {
      builder = builder.pass("access_point_name", accessPointName)
          .pass("access_point_type",accessPointType);
    }

    // Run CLI verb and check return code
    CLIResponse response = CommandInvoker.getInstance().invoke(builder);
    if (!response.isSuccess()) {
      
      Integer returnCode = response.getResponseCode();
      
      // A null return code would fail to unbox in the switch, so it is reported as an internal
      // error first.
      if(returnCode == null)
      {
        logger.severe("DELETE error message = " + response.getError() + " / " + response.getOutput(), new Object[]{});
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
      switch (returnCode)
      {
        case 219 : // ORA-20219 : ora_agent_guid: unauthorized target (guid = xxx)
        case 220 : // ORA-20220 : unauthorized target (guid = xxx)
          throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        case 221 : // ORA-20221 : targetname: processing error
          logger.severe("Processing error while deleting target " + response.getError(), new Object[]{});
          throw new ApiException(ErrorCode.IncorrectState, "PROCESSING_ERROR");
        case 15 : // ORA-20015 : targetname: target deletion is already in progress
          throw new ApiException(ErrorCode.IncorrectState, "TARGET_DELETION_IN_PROGRESS_ERROR");
        case 20242 : // ORA-20242 : agent with monitored targets cannot be decommissioned
          throw new ApiException(ErrorCode.IncorrectState, "AGENT_DELETE_ERROR");
        case 20246 : // ORA-20246 : Cannot delete host
          throw new ApiException(ErrorCode.IncorrectState, "HOST_DELETE_ERROR");
        case 20257 : // ORA-20257 : agent can not be decommissioned while it is up.
          throw new ApiException(ErrorCode.IncorrectState, "AGENT_DELETE_IN_UP_ERROR");
        default:
          logger.severe("Processing error while deleting target " + response.getError(), new Object[]{});
          throw new ApiException(ErrorCode.IncorrectState, "PROCESSING_ERROR");
      }
    }
  }
  /**
   * Get a list of properties for a given target.
   * 
   * @param guid Guid of target.
   * @param criteria Filtering criteria (for pagination).
   * @param properties Property displayNames to filter by.
   * @param propertyIds Property IDs to filter by.
   * 
   * @return List of target properties.
   * 
   * @throws InstanceNotFoundException
   * @throws SQLException
   * @throws ApiException
   * @throws UnsupportedEncodingException
   */
  public ItemsList<ApiTargetProperty> getProperties(String guid, PropertyQueryCriteria criteria,
                                                    List<String> properties, List<String> propertyIds)
                                                    throws InstanceNotFoundException, SQLException, ApiException, UnsupportedEncodingException
  {
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();
    
    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_TARGET_PROPERTIES);
    
    // Get the properties. 
    if (criteria == null)
      {
      logger.severe("getTargetProperties called with empty criteria", new Object[]{});
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
    // NOTE: We request one more tha limit so that we can create the next link
    List<ApiTargetProperty> items;
    items = getProperties(conn, guid, properties, propertyIds, criteria.getSortBy(), criteria.getAscending(),
                             criteria.getOffset(), criteria.getUseLimit() + 1, locale);
        
    // Are we requested specific properties?
    if ((properties != null && !properties.isEmpty()) ||
        (propertyIds != null && !propertyIds.isEmpty()))
    {
      // Specific properties don't use pagination or return a total count, so we can return
      ItemsList<ApiTargetProperty> result = new ItemsList<ApiTargetProperty>();
      result.setItems(items);
      StringBuilder uri = new StringBuilder(TARGETS_API_PREFIX);
      uri.append("/").append(encode(guid)).append("/properties?sortBy=").append(criteria.getSortBy());
      if (properties != null)
      {
        for (String name : properties)
          uri.append("&name=").append(encode(name));
      }
      if (propertyIds != null)
      {
        for (String id : propertyIds)
          uri.append("&id=").append(encode(id));
      }
      result.setLinks(RestfulUtil.getLinks("self", new ApiLink(uri.toString())));
      result.setCount(items.size());
      return result;
    }
    else
    {
      // Set next and previous page.
      String selfToken = getPropertiesToken(criteria, criteria.getOffset());
      String nextToken = null;
      String prevToken = null;
      
      // Do we have a next token?
      if (items.size() > criteria.getLimit())
      {
        items.remove(criteria.getLimit().intValue());
        nextToken = getPropertiesToken(criteria, criteria.getOffset() + criteria.getLimit());
      }
      if (criteria.getOffset() > 0)
      {
        prevToken = getPropertiesToken(criteria, criteria.getOffset() - criteria.getLimit());
      }
      
      return new ItemsList<ApiTargetProperty>(items, TARGETS_API_PREFIX + "/" + encode(guid) + "/properties",
                                              selfToken, prevToken, nextToken, null);
    }
  }
  
  /**
   * Get a page of the status history of a target: the periods of one status that overlap the
   * criteria's window (timestamps in ISO-8601 form), with their start and end in the output time
   * zone of the criteria, else the target's own.
   *
   * @param guid Guid of target.
   * @param criteria Window, order, offset and limit of the page.
   *
   * @return Page of status periods, with links to the previous and next pages.
   *
   * @throws InstanceNotFoundException
   * @throws SQLException
   * @throws ApiException
   * @throws UnsupportedEncodingException
   */
  public ItemsList<ApiTargetStatusSummary> getStatusHistory(String guid, StatusHistoryQueryCriteria criteria)
                                                    throws InstanceNotFoundException, SQLException, ApiException, UnsupportedEncodingException
  {
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_TARGET_STATUS_HISTORY);
    if (RestfulUtil.getNameAndTypeByGuid(conn, guid) == null)
      throw new InstanceNotFoundException();
    String targetTimezone = RestfulUtil.runSingleRowSql(conn, GET_TARGET_TIMEZONE_SQL, guid);

    // The repository keeps the history in the target's own time zone
    ZoneId targetZone = toZone(targetTimezone == null ? "UTC" : targetTimezone);
    String outputTimezone = criteria.getOutputTimezone() == null ? targetZone.getId() : criteria.getOutputTimezone();
    toZone(outputTimezone);
    Timestamp from = toTargetTime(criteria.getFromTimestamp(), targetZone);
    Timestamp to = toTargetTime(criteria.getToTimestamp(), targetZone);

    // NOTE: We request one more than limit so that we can create the next link
    List<ApiTargetStatusSummary> items = new ArrayList<ApiTargetStatusSummary>();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(Boolean.FALSE.equals(criteria.getAscending()) ?
                                   GET_STATUS_HISTORY_DESC_SQL : GET_STATUS_HISTORY_ASC_SQL);
      stmt.setString(1, guid);
      stmt.setTimestamp(2, from);
      stmt.setTimestamp(3, from);
      stmt.setTimestamp(4, to);
      stmt.setTimestamp(5, to);
      stmt.setInt(6, criteria.getOffset());
      stmt.setInt(7, criteria.getLimit() + 1);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        Timestamp end = rset.getTimestamp(3);
        items.add(new ApiTargetStatusSummary(ApiTargetStatus.valueOf(rset.getInt(1)),
                                             fromTargetTime(rset.getTimestamp(2), targetZone, outputTimezone),
                                             end == null ? null : fromTargetTime(end, targetZone, outputTimezone)));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    String selfToken = getStatusHistoryToken(criteria, criteria.getOffset());
    String nextToken = null;
    String prevToken = null;
    if (items.size() > criteria.getLimit())
    {
      items.remove(criteria.getLimit().intValue());
      nextToken = getStatusHistoryToken(criteria, criteria.getOffset() + criteria.getLimit());
    }
    if (criteria.getOffset() > 0)
    {
      prevToken = getStatusHistoryToken(criteria, criteria.getOffset() - criteria.getLimit());
    }
    return new ItemsList<ApiTargetStatusSummary>(items, TARGETS_API_PREFIX + "/" + encode(guid) + "/statusHistory",
                                                 selfToken, prevToken, nextToken, null);
  }

  private static ZoneId toZone(String timezone) throws ApiException
  {
    try
    {
      return ZoneId.of(timezone);
    }
    catch (Exception ex)
    {
      throw new ApiException(ErrorCode.InvalidParameter, "INVALID_TIMEZONE_ERROR", timezone);
    }
  }

  /** An ISO-8601 timestamp (null for none) as the wall-clock time of the target's zone. */
  private static Timestamp toTargetTime(String timestamp, ZoneId targetZone) throws ApiException
  {
    if (timestamp == null || timestamp.isEmpty())
      return null;
    try
    {
      return Timestamp.valueOf(OffsetDateTime.parse(timestamp).atZoneSameInstant(targetZone).toLocalDateTime());
    }
    catch (Exception ex)
    {
      throw new ApiException(ErrorCode.InvalidParameter, "INVALID_TIMESTAMP_ERROR", timestamp);
    }
  }

  private static String fromTargetTime(Timestamp time, ZoneId targetZone, String outputTimezone)
  {
    return RestfulUtil.formatDateTime(Date.from(time.toLocalDateTime().atZone(targetZone).toInstant()), outputTimezone);
  }

  private static String getStatusHistoryToken(StatusHistoryQueryCriteria criteria, int offset) throws ApiException
  {
    StatusHistoryQueryCriteria crit = criteria.copy();
    crit.setOffset(offset < 0 ? 0 : offset);
    try
    {
      return StatusHistoryQueryCriteria.encodePage(crit);
    }
    catch (Exception ex)
    {
      logger.severe("Can not encode offset criteria", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }

  /** 
   * Get the property IDs in the given list of properties that use a definition in MGMT_ALL_TARGET_PROPS.
   * 
   * @param conn Database connection.
   * @param properties List of properties to test.
   * 
   * @return Set of property IDs that use MGMT_ALL_TARGET_PROPS.
   * @throws ApiException
   */
  private Set<String> getGlobalPropertyIds(Connection conn, List<ApiTargetProperty> properties) throws ApiException
  {
    Set<String> result = new HashSet<String>();
    List<String> ids = new ArrayList<String>();
    for (ApiTargetProperty prop : properties)
    {
      ids.add(prop.getId());
    }
    
    // Run the query
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(GET_GLOBAL_PROPERTY_NAMES_SQL);
      stmt.setFetchSize(100);
      stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", ids.toArray()));
      rset = stmt.executeQuery();
      while (rset.next())
        result.add(rset.getString(1));
    }
    catch (SQLException ex)
    {
      logger.severe("Error getting global property ids", ex);
      throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
    return result;
  }
    
  /**
   * Update target properties.
   * 
   * @param request Servlet request.
   * @param guid Guid of target.
   * @param payload Payload that contains the properties that we want to update.
   * 
   * @throws InstanceNotFoundException
   * @throws ApiException
   */
  public void updateProperties(HttpServletRequest request, String guid, SetPropertiesPayload payload)
                               throws InstanceNotFoundException, ApiException, SQLException
  {
    // Check if the payload is given at all
    if (payload == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    List<ApiTargetProperty> properties = payload.getProperties();
    boolean propagateToMembers = payload.getPropagateToMembers() == null ? false : payload.getPropagateToMembers();
    
    // Check if the properties are given at all
    if (properties == null)
    {
      throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
    }
    
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    // Get database connection
    Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_POST_TARGET_PROPERTIES);

    NameTypePair targetDesc = RestfulUtil.getNameAndTypeByGuid(conn, guid);
    if (targetDesc == null)
      throw new InstanceNotFoundException();
    
    // First, check the input properties and make sure we have a name and value
    if (properties != null && !properties.isEmpty())
    {
      // Enrich the given properties
      enrichProperties(conn, null, guid, properties, true, true, true, locale);
      
      // Check which of the properties is a global property (defined in MGMT_ALL_TARGET_PROPS)
      Set<String> globIds = getGlobalPropertyIds(conn, properties);

      // Split in target properties and global properties
      List<ApiTargetProperty> targetProps = new ArrayList<ApiTargetProperty>();
      Map<String, String> propMap = new HashMap<String, String>();
      for (ApiTargetProperty prop : properties)
      {
        // Global properties go to set_target_property_value, target-type properties to
        // modify_target.
        if (globIds.contains(prop.getId()))
          propMap.put(prop.getName(), prop.getValue());
        else
          targetProps.add(prop);
      }
      
      // Target properties are processed first, global properties last
      if (propagateToMembers && !targetProps.isEmpty())
      {
        // Target properties from MGMT_TARGET_PROP_DEFS are not allowed to be propagated to members
        throw new ApiException(ErrorCode.InvalidParameter, "PROPERTY_PROPAGATION_ERROR");
      }
      if (!targetProps.isEmpty())
      {
        // Use the modifyTarget method for the target properties
        ModifyTargetPayload modifyPayload = new ModifyTargetPayload();
        modifyPayload.setProperties(targetProps);
        modifyPayload.setPropagateToAgent(false);
        modifyTarget(request, guid, modifyPayload);
      }
      if (!propMap.isEmpty())
      {
        // Find separators that do not occur in any of the elements
        List<String> elements = new ArrayList<String>();
        elements.addAll(propMap.keySet());
        elements.addAll(propMap.values());
        elements.add(targetDesc.getName());
        elements.add(targetDesc.getType());
        // Two separators not found in any name, value, target name or type are needed so records
        // can be split unambiguously.
        String separators = VerbUtil.findSeparators(elements, 2);
        if (separators.length() != 2)
        {
          logger.severe("Can not handle target properties, no separator found", new Object[]{});
          throw new ApiException(ErrorCode.InvalidParameter, "PROPERTY_PROCESSING_ERROR");
        }
        StringBuilder sb = new StringBuilder();
        String separator = separators.substring(0, 1);
        String subSeparator = separators.substring(1);
        String sep = new String();
        for (Map.Entry<String, String> prop : propMap.entrySet())
        {
          // Each record is name, type, property key and value joined by the sub-separator; records
          // are joined by the separator.
          sb.append(sep).append(targetDesc.getName()).append(subSeparator)
                        .append(targetDesc.getType()).append(subSeparator)
                        .append(prop.getKey()).append(subSeparator)
                        .append(prop.getValue());
          sep = separator;
        }
        String propertyRecords = sb.toString();
        
        // Build the command
        CommandBuilder builder = CommandBuilder.For("set_target_property_value")
                                               .pass("is_rest_call", true)
                                               .pass("property_records", propertyRecords)
                                               .pass("separator", "property_records=" + separator)
                                               .pass("subseparator", "property_records=" + subSeparator)
                                               .pass("propagate_to_members", propagateToMembers);
        
        // Invoke the command
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);

        // Check return parameters. 
        if (!response.isSuccess())
        {
          int returnCode = response.getResponseCode();
  
          switch (returnCode)
          {
          case -20683:
            throw new ApiException(ErrorCode.InvalidParameter, "PROPERTY_MASTER_LIST_ERROR"); 
          case 6:
            throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PROPERTY_ERROR");
          case 7:
            throw new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_TYPE_ERROR");
          case 8:
            throw new ApiException(ErrorCode.InvalidParameter, "INVALID_TARGET_ERROR");
          case 9: 
            throw new ApiException(ErrorCode.IncorrectState, "PROPERTY_PROCESSING_ERROR");
          case 219: 
            throw new ApiException(ErrorCode.NotAuthorized, "PROPERTY_PROCESSING_ERROR");
          case 223: 
            throw new ApiException(ErrorCode.InvalidParameter.getStatusCode(), ErrorCode.InvalidParameter.name(),
                                   response.getRestfulLocalizedMessage(), response.getRestfulEnglishMessage());
          default:
            logger.severe("Failed to set target properties with returnCode = " + returnCode + 
                          ", error message = " + response.getError(), new Object[]{});
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
          }
        }
      }
    }
  }
  
  /**
   * Convert the given payload into a manageable entity.
   * 
   * @param conn Database connection.
   * @param payload Bulk create target payload.
   * @param isCreate Creating if true, modifying if false.
   * 
   * @return Manageable entity.
   *
   * @throws ApiException
   * @throws SQLException
   */
  private ManageableEntity toManageableEntity(Connection conn, BulkCreateTarget payload, boolean isCreate) throws ApiException, SQLException
  {
    // Get the contents of the EMExecution Context
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    if (payload.getName() == null || payload.getName().isEmpty() ||
        payload.getTypeName() == null || payload.getTypeName().isEmpty())
    {
      throw new ApiException(ErrorCode.MissingParameter, "TARGET_NAME_AND_TYPE_ERROR");
    }

    // Check if we know the provided type at all
    if (!isKnownType(conn, payload.getTypeName()))
    {
      throw new ApiException(ErrorCode.InvalidParameter, "TYPE_UNKNOWN_ERROR");
    }

    // Copy available data
    ManageableEntity result = new ManageableEntity(payload.getTypeName(), payload.getName());
    result.setHostName(payload.getHostName());
    result.setTimeZone(payload.getTimezoneRegion());
    result.setDisplayName(payload.getDisplayName());

    // Check parent target
    NameTypeNamePair parentTarget = payload.getParentTarget();
    if (parentTarget != null)
    {
      if (parentTarget.checkEmpty())
      {
        throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PARENT_TARGET_ERROR");
      }
      result.setParentEntity(new ManageableEntity(parentTarget.getTypeName(), parentTarget.getName()));
    }
    
    // Credentials (check given credentials against what we need first)
    if (payload.getCredentials() != null && !payload.getCredentials().isEmpty())
    {
      // Check credentials
      checkCredentials(conn, payload.getTypeName(), payload.getCredentials());
      
      // Copy credentials as NameValuePairs
      Map<String, String> credentials = payload.getCredentials();
      NVPair[] creds = new NVPair[credentials.size()];
      int i = 0;
      for (Map.Entry<String, String> entry : credentials.entrySet())
        creds[i++] = new NVPair(entry.getKey(), entry.getValue());
      result.setCredentials(creds);
    }

    // Copy properties by using their IDs always and check for mandatory properties (in case of a create)
    if (payload.getProperties() != null && !payload.getProperties().isEmpty())
    {
      // Enrich the given properties, check for mandatory properties missing
      enrichProperties(conn, payload.getTypeName(), null, payload.getProperties(), true, false, true, locale);
      if (isCreate)
        checkMandatoryProperties(conn, payload.getTypeName(), payload.getProperties());
      Map<String, String> propMap = getPropertiesMapFromList(payload.getProperties(), true);
      payload.getProperties();

      // Add properties
      int i = 0;
      TargetProperty[] targetProps = new TargetProperty[propMap.size()];
      for (Map.Entry<String, String> entry : propMap.entrySet())
      {
        targetProps[i++] = new TargetProperty(entry.getKey(), entry.getValue(), "INSTANCE");
      }
      result.setProperties(targetProps);
    }
    else if (isCreate)
    {
      // Still check mandatory target properties
      checkMandatoryProperties(conn, payload.getTypeName(), null);  
    }
    
    // Check associates
    if (payload.getAssociates() != null && !payload.getAssociates().isEmpty())
    {
      checkAssociates(payload.getAssociates());
      int i = 0;
      AssocInstance[] assocInstances = new AssocInstance[payload.getAssociates().size()];
      for (Associate assoc : payload.getAssociates())
      {
        AssocInstance inst = new AssocInstance();
        if (assoc.getIsSource())
        {
          inst.setSource(new ManageableEntity(assoc.getTypeName(), assoc.getName()));
          inst.setDestination(new ManageableEntity(payload.getTypeName(), payload.getName()));
        }
        else
        {
          inst.setSource(new ManageableEntity(payload.getTypeName(), payload.getName()));
          inst.setDestination(new ManageableEntity(assoc.getTypeName(), assoc.getName()));
        }
        inst.setAssocType(assoc.getAssociationType());
        assocInstances[i++] = inst;
      }
      result.setAssociations(assocInstances);
    }
    
    // Check monitoring credentials
    if (payload.getMonitoringCredentials() != null && !payload.getMonitoringCredentials().isEmpty())
    {
      // Add monitoring credentials to manageable entity
      HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
      for (ApiMonitoringCredential cred : payload.getMonitoringCredentials())
      {
        // Check input data for correctness
        if (cred.getMonitoringCredentialSetName() == null || cred.getMonitoringCredentialSetName().isEmpty())
        {
          throw new ApiException(ErrorCode.InvalidParameter, "INVALID_MONITORING_CREDENTIALS_ERROR");
        }
        if (cred.getCredentialType() == null || cred.getCredentialType().isEmpty())
        {
          throw new ApiException(ErrorCode.InvalidParameter, "INVALID_MONITORING_CREDENTIALS_ERROR");
        }
        if (cred.getAttributes() == null || cred.getAttributes().isEmpty())
        {
          throw new ApiException(ErrorCode.InvalidParameter, "INVALID_MONITORING_CREDENTIALS_ERROR");
        }
        
        // Get authenticating target type
        String authenticatingType = cred.getAuthenticatingTargetType() == null ? payload.getTypeName() : cred.getAuthenticatingTargetType(); 
      
        // Create EMCredential entity
        List<EMCredentialAttribute> attribs = new ArrayList<EMCredentialAttribute>();
        for (NameValuePair attrib : cred.getAttributes())
        {
           // A null attribute value throws NullPointerException here.
           attribs.add(EMCredentialObjectFactory.createCredentialAttribute(attrib.getName(), attrib.getValue().toCharArray()));
        }
        EMCredential emCred;
        try
        {
           emCred = EMCredentialObjectFactory.createCredential(authenticatingType, cred.getCredentialType(), attribs);
        }
        catch(EMCredentialException e)
        {
           throw new ApiException(ErrorCode.InvalidParameter, "INVALID_MONITORING_CREDENTIALS_ERROR");
        }
        monitoringCreds.put(cred.getMonitoringCredentialSetName(), emCred);
      }
      result.setMonitoringCredentials(monitoringCreds);
    }
    
    // Set host and agent references from host name
    if (payload.getHostName() != null && !payload.getHostName().isEmpty())
    {
      try
      {
        // The host name must resolve to a host target with an agent URL, which becomes the
        // entity's agent.
        String emdUrl = getHostEmdUrl(conn, payload.getHostName());
        if (emdUrl == null)
        {
          throw new ApiException(ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR");
        }
        result.setAgent(emdUrl);
      }
      catch (SQLException ex)
      {
        logger.severe("Failed to get the emdUrl of host", ex);
        throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
      }
    }
    
    // Done
    return result;
  }
}
