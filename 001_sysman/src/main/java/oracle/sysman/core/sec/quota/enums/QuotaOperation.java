/*
 * Each constant builds one Oracle JDBC statement for the quota framework and binds its inputs from
 * a positional args array, casting each slot to the type that constant expects. Most constants
 * call an EM_QUOTA or EM_QUOTA_METADATA PL/SQL procedure or function. Lists of quota data are
 * first turned into row arrays by EMQuotaDaoImpl and then bound as named SQL collection types
 * through JDBCUtil. Out parameters are registered here, but nothing is executed: the caller runs
 * the returned statement, reads any outputs by parameter index and closes it. A wrong arg order or
 * type surfaces as a ClassCastException or ArrayIndexOutOfBoundsException before anything is
 * bound.
 */
package oracle.sysman.core.sec.quota.enums;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.beans.EMQuotaEntity;
import oracle.sysman.core.sec.quota.beans.EMQuotaUnitGroup;
import oracle.sysman.core.sec.quota.dao.impl.EMQuotaDaoImpl;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This enum defines various quota related SQL queries/statements that are used by quota framework. 
 *
 */
public enum QuotaOperation {

  /**
   * Expects args[0] as the EMQuotaComponent to register and args[1] as its owning EMPluginId, and
   * fills all 15 named parameters of register_resource in declaration order.
   */
  REGISTER_COMPONENT_SQL {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) throws SQLException
    {
      OracleCallableStatement cstmt = (OracleCallableStatement) conn.prepareCall( 
                  "begin EM_QUOTA_METADATA.register_resource(" +
                  "  p_resource_name               => ?, " +
                  "   " +
                  "  p_resource_desc                => ?, " +
                  "   " +
                  "  p_resource_display_name_nlsid  => ?, " +
                  "   " +
                  "  p_resource_desc_nlsid          => ?, " +
                  "   " +
                  "  p_resource_bundle              => ?, " +
                  "   " +
                  "  p_quota_evaluator_type         => ?, " +
                  "   " +
                  "  p_quota_collector_class        => ?, " +
                  "   " +
                  "  p_base_table_name              => ?, " +
                  "   " +
                  "  p_object_id_col_name           => ?, " +
                  "   " +
                  "  p_object_owner_col_name        => ?, " +
                  "   " +
                  "  p_object_tenant_id_col_name    => ?, " +
                  "   " +
                  "  p_entity_list                  => ?, " +
                  "   " +
                  "  p_unit_group_list              => ?, " +
                  "   " +
                  "  p_qa_object                    => ?, " +
                  "   " +
                  "  p_registered_by                => ? " +
                  "); " +
                  "end;"
      );
            
      cstmt.clearParameters();
      
      // placeholder for the string values to be set on the statement
      String             paramValue = null;
      
      // attributes of the incoming args
      EMQuotaComponent   component = (EMQuotaComponent) args[0];
      EMPluginId         emPluginId = (EMPluginId) args[1];
      
      // 1. resource name
      paramValue = component.getComponentName();
      // The same pattern repeats for parameters 1 to 11: a missing attribute is bound as a typed
      // VARCHAR NULL, so the procedure receives NULL for that column.
      if (paramValue != null)
        cstmt.setString(1, paramValue);
      else
        cstmt.setNull(1, Types.VARCHAR);
      
      // 2. resource description
      paramValue = component.getComponentDescription();
      if (paramValue != null)
        cstmt.setString(2, paramValue);
      else
        cstmt.setNull(2, Types.VARCHAR);
      
      // 3. resource display name nls id
      paramValue = component.getDisplayNameNLSID();
      if (paramValue != null)
        cstmt.setString(3, paramValue);
      else
        cstmt.setNull(3, Types.VARCHAR);      
      
      // 4. resource description nls id
      paramValue = component.getDescNLSID();
      if (paramValue != null)
        cstmt.setString(4, paramValue);
      else
        cstmt.setNull(4, Types.VARCHAR);      
      
      // 5. resource bundle
      paramValue = component.getResourceBundle();
      if (paramValue != null)
        cstmt.setString(5, paramValue);
      else
        cstmt.setNull(5, Types.VARCHAR);
      
      // 6. evaluator type
      paramValue = component.getEvaluatorType().getValue();  
      if (paramValue != null)
        cstmt.setString(6, paramValue);
      else
        cstmt.setNull(6, Types.VARCHAR);
      
      // 7. usage collector class
      paramValue = component.getUsageCollectorClassName();  
      if (paramValue != null)
        cstmt.setString(7, paramValue);
      else
        cstmt.setNull(7, Types.VARCHAR);      
      
      // 8. base table name
      paramValue = component.getBaseTableName();  
      if (paramValue != null)
        cstmt.setString(8, paramValue);
      else
        cstmt.setNull(8, Types.VARCHAR);      
      
      // 9. object id column name
      paramValue = component.getObjectIdColumnName();  
      if (paramValue != null)
        cstmt.setString(9, paramValue);
      else
        cstmt.setNull(9, Types.VARCHAR);     
      
      // 10. object owner column name
      paramValue = component.getObjectOwnerColumnName();  
      if (paramValue != null)
        cstmt.setString(10, paramValue);
      else
        cstmt.setNull(10, Types.VARCHAR);
      
      // 11. object tenant id column name
      paramValue = component.getObjectTenantIdColumnName();  
      if (paramValue != null)
        cstmt.setString(11, paramValue);
      else
        cstmt.setNull(11, Types.VARCHAR); 
      
      // 12. Entity map
      Map<String, EMQuotaEntity> entityMap = component.getEntityMap();
      // A null map and an empty map are handled alike and sent as a typed NULL collection, so the
      // procedure never gets an empty entity array.
      if (entityMap != null && entityMap.size() > 0)
      { 
        // One row per entity, filled in key-set iteration order; j counts the rows, so three
        // entities fill indexes 0, 1 and 2.
        Object[][] entityProps = new Object[entityMap.size()][];
        int j = 0;
        for (String entityName : entityMap.keySet())
        {
          EMQuotaEntity entity = entityMap.get(entityName);
          // Each row is the attribute array from getSqlObject; note the argument order (plugin id,
          // then connection), which differs from the unit group call below.
          entityProps[j++] = entity.getSqlObject(emPluginId, conn);
        }
        
        // JDBCUtil builds a QUOTA_ENTITY_PROPS collection from the rows and binds it at position
        // 12.
        JDBCUtil.setArray(conn, cstmt, 12, "QUOTA_ENTITY_PROPS", entityProps);
      }
      else
      {
        cstmt.setNull(12, OracleTypes.ARRAY,  "QUOTA_ENTITY_PROPS");
      }

      // 13. Unit groups map
      Map<String, EMQuotaUnitGroup> groupMap = component.getUnitGroupMap();
      // Unit groups follow the same rule as entities: null or empty maps become a typed NULL
      // QUOTA_UNIT_GROUP_PROPS.
      if (groupMap != null && groupMap.size() > 0)
      {
        Object[][] groupProps = new Object[groupMap.size()][];
        int j = 0;
        for (String groupName : groupMap.keySet())
        {
          EMQuotaUnitGroup group = groupMap.get(groupName);
          // getSqlObject here takes the connection first and the plugin id second.
          groupProps[j++] = group.getSqlObject(conn, emPluginId);
        }
                
        JDBCUtil.setArray(conn, cstmt, 13, "QUOTA_UNIT_GROUP_PROPS", groupProps);
        
      }
      else
      {
        cstmt.setNull(13, OracleTypes.ARRAY,  "QUOTA_UNIT_GROUP_PROPS");
      }
      
      // 14. Quota Assignable object
      if (component.getQuotaAssignableObject() != null)
      {
        // The quota assignable object is sent as a single QUOTA_ASSIGNABLE_OBJECT struct rather
        // than as a collection.
        Object[] qaSqlObject = component.getQuotaAssignableObject().getSqlObject(conn);
        JDBCUtil.setStruct(conn, cstmt, 14, "QUOTA_ASSIGNABLE_OBJECT", qaSqlObject);  
      }
      else
      {
        // Struct NULLs need the SQL type name as well as Types.STRUCT.
        cstmt.setNull(14, Types.STRUCT, "QUOTA_ASSIGNABLE_OBJECT");    
      }
      
      // 15. owner plugin id
      paramValue = emPluginId.toString();
      if (paramValue != null)
        cstmt.setString(15, paramValue);
      else
        cstmt.setNull(15, Types.VARCHAR);       
      
      return cstmt;
    }
  },
  
  
  /**
   * Takes no args; passing NULL for p_resource_names and reading five collection outputs
   * (positions 2 to 6: resources, entities, unit groups, units, key columns) from one call.
   */
  GET_ALL_QUOTA_METADATA {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) throws SQLException
    {
      OracleCallableStatement cstmt = (OracleCallableStatement) conn.prepareCall(
                "BEGIN "
                     +"EM_QUOTA_METADATA.get_all_quota_objects("
                     +"p_resource_names     => ?,"
                     +"p_resource_props     => ?,"
                     +"p_entity_props       => ?,"
                     +"p_unit_group_props   => ?,"
                     +"p_unit_props         => ?,"
                     +"p_key_columns        => ?"
                     +");"
                     +"END;"
      );
      
      // The only input is left NULL, which is bound with its collection type name so the driver
      // can type it.
      cstmt.setNull(1, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
      cstmt.registerOutParameter(2, Types.ARRAY, "QUOTA_RESOURCE_PROPS");
      cstmt.registerOutParameter(3, Types.ARRAY, "QUOTA_ENTITY_PROPS");
      cstmt.registerOutParameter(4, Types.ARRAY, "QUOTA_UNIT_GROUP_PROPS");
      cstmt.registerOutParameter(5, Types.ARRAY, "QUOTA_UNIT_PROPS");
      cstmt.registerOutParameter(6, Types.ARRAY, "QUOTA_KEY_COLUMNS");
      return cstmt;   
    }
  },
  
  /**
   * Expects args as assignee name, assignee type (Integer), tenant name and a List of
   * QuotaDataObject.
   */
  ALLOCATE_QUOTA {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) throws SQLException
    {
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
              "BEGIN "
                  + "EM_QUOTA.allocate_quotas(?,?,?,?); "
              + "END; "
      );
      String assigneeName = (String)args[0];
      Integer assigneeType = (Integer) args[1];
      String tenantName = (String)args[2];
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaDataList = (List<QuotaDataObject>)args[3];
      
      stmt.clearParameters();
      
      // Converts the request list into QUOTA_DATA_ARRAY rows before binding.
      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaDataList);
      
      stmt.setString(1, assigneeName);
      // The numeric assignee type is passed as text, e.g. 3 becomes "3"; String.valueOf on a null
      // Integer gives the text "null".
      stmt.setString(2, String.valueOf(assigneeType));
      stmt.setString(3, tenantName);
      JDBCUtil.setArray(conn, stmt, 4, "QUOTA_DATA_ARRAY", quotaDataArray);
      return stmt;
    }
  },
  
  /**
   * Same args as ALLOCATE_QUOTA plus args[4], a Boolean force flag.
   */
  REVOKE_QUOTA {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
                 "BEGIN "
                     + "EM_QUOTA.revoke_quotas(?,?,?,?,?); "
                 + "END; "
      );
      
      String assigneeName = (String)args[0];
      Integer assigneeType = (Integer) args[1];
      String tenantName = (String)args[2];
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaDataList = (List<QuotaDataObject>)args[3];
      Boolean force = (Boolean) args[4];

      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaDataList);
      
      stmt.clearParameters();
      stmt.setString(1, assigneeName);
      stmt.setString(2, String.valueOf(assigneeType));
      stmt.setString(3, tenantName);
      JDBCUtil.setArray(conn, stmt, 4, "QUOTA_DATA_ARRAY", quotaDataArray);
      // The flag is unboxed, so args[4] must be non-null; true is sent as 1 and false as 0.
      if (force)
        stmt.setInt(5, 1);
      else
        stmt.setInt(5, 0);
      return stmt;
    }
  },  
  
  /**
   * Expects args as tenant name and a List of QuotaDataObject; the function result comes back as a
   * QUOTA_OPS_RESULT struct.
   */
  QUOTA_RESOURCE_IN_PROCESS {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
               "BEGIN "
                   + "? := EM_QUOTA.resource_in_process_requests(?,?); "
               + "END;"
      );
      String tenantName = (String)args[0];
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaDataList = (List<QuotaDataObject>)args[1];
      
      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaDataList);
      
      stmt.clearParameters();
      // Position 1 is the "? :=" return slot, so the inputs shift to positions 2 and 3; it must be
      // registered before execution for the caller to read it.
      stmt.registerOutParameter(1, OracleTypes.STRUCT,"QUOTA_OPS_RESULT");
      stmt.setString(2, tenantName);
      JDBCUtil.setArray(conn, stmt, 3, "QUOTA_DATA_ARRAY", quotaDataArray);
      return stmt;
    }
  },    
  
  /**
   * Takes only args[0], the request list, with no tenant or assignee; the function returns a
   * QUOTA_OPS_RESULT struct at position 1.
   */
  CHECK_QUOTA {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaDataList = (List<QuotaDataObject>)args[0];
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
               "BEGIN "
                   + "? := EM_QUOTA.check_quotas(?); "
               + "END; "
      );
      
      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaDataList);
      
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.STRUCT,"QUOTA_OPS_RESULT");
      JDBCUtil.setArray(conn, stmt, 2, "QUOTA_DATA_ARRAY", quotaDataArray);
      return stmt;
    }
  },  
  
  /**
   * Expects args as tenant name and request list; the procedure has no outputs, so the caller only
   * executes it.
   */
  QUOTA_RESOURCE_COMPLETION {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      String tenantName = (String)args[0];
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaDataList = (List<QuotaDataObject>)args[1];
      
      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaDataList);
      
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
               "BEGIN "
                   + "EM_QUOTA.resource_completion_request(?,?); "
               + "END;"
      );
      stmt.clearParameters();
      stmt.setString(1, tenantName);
      JDBCUtil.setArray(conn, stmt, 2, "QUOTA_DATA_ARRAY", quotaDataArray);
      return stmt;
    }
  },
  
  /**
   * Expects args[0] as a List of component names and args[1] as one assignable object id; the
   * result is a QUOTA_ALLOCATION_RECORDS collection at position 1.
   */
  GET_QUOTA_ALLOCATIONS {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      @SuppressWarnings("all")
      List<String> componentNames = (List<String>)args[0];
      String qaObjectId = (String)args[1];
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
      "BEGIN  "
          + "? := EM_QUOTA.get_quota_allocations(?,?); "
                 + "END;"
      );
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.ARRAY, "QUOTA_ALLOCATION_RECORDS");
      // The name list is dereferenced directly, so it must be non-null; each name becomes one
      // element of MGMT_MEDIUM_STRING_ARRAY.
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_MEDIUM_STRING_ARRAY", componentNames.toArray());
      stmt.setString(3, qaObjectId);
      return stmt;
    }
  },  
  
  /**
   * Expects args as user name, tenant name and request list; the two outputs at positions 4 and 5
   * use the same QUOTA_DATA_ARRAY type as the input at position 3.
   */
  GET_EFFECTIVE_ALLOCATIONS {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      String userName = (String)args[0];
      String tenantName = (String)args[1];
      @SuppressWarnings("all")
      List<QuotaDataObject> quotaRequests = (List<QuotaDataObject>)args[2];
      Object[][] quotaDataArray = EMQuotaDaoImpl.getQuotaDataArray(conn,quotaRequests);
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
              "BEGIN "
                      + "EM_QUOTA.get_effective_allocations(?,?,?,?,?); "
                   + "END;"
      );
      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.setString(2, tenantName);
      JDBCUtil.setArray(conn, stmt, 3, "QUOTA_DATA_ARRAY", quotaDataArray);
      stmt.registerOutParameter(4, OracleTypes.ARRAY, "QUOTA_DATA_ARRAY");
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "QUOTA_DATA_ARRAY");
      return stmt;
    }
  },
  
  /**
   * Unlike ALLOCATE_QUOTA, the assignee type arrives as a String in args[1] and is converted to
   * its integer code here; args[3] and args[4] are optional filter lists.
   */
  GET_ASSIGNEE_QUOTA_ALLOCATIONS {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      String assigneeName = (String) args[0];
      String assigneeType = (String) args[1];
      String tenant = (String) args[2];
      @SuppressWarnings("all")
      List<String> componentNames = (List<String>) args[3];
      @SuppressWarnings("all")
      List<String> qaObjectIds = (List<String>) args[4];
      
      Integer type = EMQuotaDaoImpl.convertAssigneeTypeToInt(assigneeType);
      
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
              "BEGIN  "
                      + "? := EM_QUOTA.get_assignee_quota_allocations(?,?,?,?,?); "
                   + "END;"
      );
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.ARRAY, "QUOTA_ALLOCATION_RECORDS");
      stmt.setString(2, assigneeName);
      // setInt unboxes the converted type, so the conversion must yield a non-null Integer.
      stmt.setInt(3, type);
      stmt.setString(4, tenant);
      // A null filter list is still bound at its position, with a null array, so the call always
      // has six bound parameters.
      if (componentNames != null)
      {
        JDBCUtil.setArray(conn, stmt, 5, "MGMT_MEDIUM_STRING_ARRAY", componentNames.toArray());
      }
      else
      {
        // The cast gives the null a concrete array type for the call, and JDBCUtil decides how a
        // null collection is bound.
        JDBCUtil.setArray(conn, stmt, 5, "MGMT_MEDIUM_STRING_ARRAY", (Object[][])null);  
      }
      if (qaObjectIds != null)
      {
        JDBCUtil.setArray(conn, stmt, 6, "MGMT_USER_GUID_ARRAY", qaObjectIds.toArray());  
      }
      else
      {
        JDBCUtil.setArray(conn, stmt, 6, "MGMT_USER_GUID_ARRAY", (Object[][])null);  
      }
      return stmt;
    }
  },
  
  
  /**
   * Expects args as assignee name, assignee type as a String, one assignable object id and a
   * component name list, which must be non-null; returns a QUOTA_USAGE_DETAILS collection.
   */
  GET_ASSIGNEE_USAGE_DETAILS {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      String assigneeName = (String) args[0];
      String assigneeType = (String) args[1];
      String qaObjectId = (String) args[2];

      @SuppressWarnings("all")
      List<String> componentNames = (List<String>) args[3];      
      Integer type = EMQuotaDaoImpl.convertAssigneeTypeToInt(assigneeType);
      
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
              "BEGIN ? := EM_QUOTA.get_assignee_usage_details(?,?,?,?); "
                   + "END;"
      );
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.ARRAY, "QUOTA_USAGE_DETAILS");
      stmt.setString(2, assigneeName);
      stmt.setInt(3, type);
      stmt.setString(4, qaObjectId);
      JDBCUtil.setArray(conn, stmt, 5, "MGMT_MEDIUM_STRING_ARRAY", componentNames.toArray());
      return stmt;
    }
  },
  
  
  
  /**
   * Builds a plain SELECT instead of a PL/SQL call: the object id column first, then the key
   * columns in list order. For table T, id column ID and keys [NAME, OWNER] the text is "SELECT
   * ID, NAME, OWNER FROM T". keyColumnNames must be non-null.
   */
  GET_QA_OBJECT_ID_TO_NAMES {
    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      String baseTableName = (String) args[0];
      String objectIdColName = (String) args[1];
      @SuppressWarnings("all")
      List<String> keyColumnNames = (List<String>) args[2];
      @SuppressWarnings("all")
      List<String> qaObjectIds = (List<String>) args[3];
      
      String colNameSubQuery = objectIdColName;
      
      for (String colName : keyColumnNames)
      {
        colNameSubQuery += ", " + colName;
      }
      
      String query = "SELECT " + colNameSubQuery +  
                     " FROM " + baseTableName;
      
      // Only a non-empty id list adds the WHERE filter; a null or empty list selects every row of
      // the table.
      if ((qaObjectIds != null) &&
          (qaObjectIds.size() > 0))
      {
        // The ids are bound as one MGMT_USER_GUID_ARRAY and unnested with TABLE(CAST(...)), so any
        // number of ids uses a single placeholder.
        query += " WHERE " + objectIdColName +
                 " IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_USER_GUID_ARRAY)))"; 
      }
      
      OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      
      stmt.clearParameters();

      // Repeats the WHERE condition so that the single placeholder is bound only when it exists in
      // the query text.
      if ((qaObjectIds != null) &&
          (qaObjectIds.size() > 0))
      {
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_USER_GUID_ARRAY", qaObjectIds.toArray());  
      }
      
      return stmt;
    }
  },
  
  /**
   * Expects args[0] as a List of EMQuotaAllocationRecord, converted to QUOTA_ALLOCATION_RECORDS
   * rows and sent in one call.
   */
  UPDATE_ALLOCATIONS {

    @Override
    public Statement setStatementParameters(Connection conn, Object... args) 
                                                          throws SQLException
    {
      @SuppressWarnings("all")
      List<EMQuotaAllocationRecord> records = (List<EMQuotaAllocationRecord>) args[0];
      
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
         "BEGIN "
             + "EM_QUOTA.update_allocations(?); "
         + "END;"
      );
      stmt.clearParameters(); 
      Object[][] allocationRecordArray = EMQuotaDaoImpl.getAllocationRecordArray(conn, records);
      JDBCUtil.setArray(conn, stmt, 1, "QUOTA_ALLOCATION_RECORDS", allocationRecordArray);
      return stmt;
    }
  },
  
  
  /**
   * Expects args[0] as a Set of user ids; the result is read as a QUOTA_USAGE_DETAILS collection
   * at position 1.
   */
  GET_USER_ID_TO_NAME_MAP {

    @Override
    public Statement setStatementParameters(Connection conn, Object... args)
        throws SQLException
    {      
      @SuppressWarnings("all")
      Set<String> userIds = (Set<String>) args[0]; 
      
      OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(
              "BEGIN "
              + "? := EM_QUOTA.get_user_id_to_name_map(?); " 
                   + "END;"
      );
      
      stmt.clearParameters();

      stmt.registerOutParameter(1, OracleTypes.ARRAY, "QUOTA_USAGE_DETAILS");
      // Set iteration order decides the element order of the id array.
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_USER_GUID_ARRAY", userIds.toArray());
      
      return stmt;
    }
  };

  /**
   * Each constant prepares its statement on conn, binds args by position and returns it
   * unexecuted; the returned statement belongs to the caller.
   */
  public abstract Statement setStatementParameters(Connection conn, Object... args) 
                                                                 throws SQLException;
}
