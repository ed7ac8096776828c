package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.stgilmhome.model.policy.PolicyTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Service for reading ILM policy rows and ILM execution settings from a target database.
 */
public final class DbILMPolicyService
{
  /*
  * Logger for this class.
  */
  private static Logger s_log = Logger.getLogger(DbILMPolicyService.class, null);

  /*
   * Scope of an ILM policy
   */
  private static int  S_SCOPE_DATABASE = 1;
  private static int  S_SCOPE_SCHEMA = 2;

  /*
   * Execution Mode of an ILM policy
   */
  private static int  S_ILM_EXECUTION_ONLINE = 2;

  private static int  S_SCHEDULE_IMMEDIATE = 1;

  private static int  S_OBJECT_TYPE = 1;
  private static int  S_PARTITION_TYPE = 2;
  private static int  S_SUBPARTITION_TYPE = 3;

  /**
   * Get connection for the specified database target.
   *
   * @param targetName name of database target
   * @param targetType type of database target
   * @return connection
   * @throws SQLException
   */
  private static EMConnection getTargetConnection(String targetName, String targetType)
  throws SQLException
  {
    if (targetName == null || targetType == null)
    {
      throw new IllegalArgumentException("DbILMPolicyService: Target name and target type must be specified");
    }

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

    if ( secContext == null)
    {
      throw new SQLException ("DbILMPolicyService: Security context is null");
    }
    EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);

    if ( targetConn == null)
    {
      throw new SQLException ("DbILMPolicyService: Target connection is null");
    }
    return (EMConnection)targetConn.getConnection();
  }

  /**
   * Modify search string containing wildcards to make it a suitable use in a SQL statement.
   *
   * @param sText
   * @return modified search string
   */
  private static String prepSQLSearchString(String sText)
  {
    if ((sText != null) && (!"".equals(sText.trim())))
    {
      sText = sText.trim();
      // A quoted string or one already ending in % gets no % appended
      if ((sText.length() > 0) && ((sText.charAt(0) == '"') &&
                                  (sText.charAt((sText.length() - 1)) == '"')) ||
          (sText.charAt((sText.length() - 1)) == '%'))
      {
        return BeanUtils.prepForSQL(sText);
      }

      sText += "%";
      return BeanUtils.prepForSQL(sText);
    }
    return "%";
  }

  /**
   * Check wether the specified string contains a meaningful value.
   *
   * @param sText string
   * @return true if string has a value that differs from the wildcard character (%)
   */
  private static boolean validSearchValue(String sText)
  {
    if (sText == null)
    {
      return false;
    }
    sText = sText.replace ('%', ' ');
    if ("".equals(sText.trim()))
    {
      return false;
    }

    return true;
  }
  /**
   * Get the ILM policies matching the specified search criteria.
   *
   * @param targetName database target name
   * @param targetType database target type
   * @param tablespace tablespace search string
   * @param schema     schema search string
   * @param object     object search string
   * @param partition  partition search string
   * @param subpartition sub-partition search string
   * @param rowLimit   maximum number of rows to show, 0 or less for no limit
   * @return list of PolicyTableRow objects
   * @throws SQLException
   */
  public static List<PolicyTableRow> getPolicyData(String targetName, String targetType, String tablespace, String schema, 
                       String object, String partition, String subpartition, int rowLimit) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // The result stays an empty immutable list if no query runs; after a query it becomes a new
    // mutable list.
    List<PolicyTableRow> tableData = Collections.emptyList();
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);

    // Get connection to target database
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      // getTargetConnection throws instead of returning null when the context or connection is
      // missing, so this check covers only a null from getConnection.
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService:getPolicyData: Target connection is null");
      }

      boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
      String sql = null;
      
      // The branches are tested in order, so a subpartition value combined with a partition or
      // tablespace value must be checked before the subpartition-only branch, and the
      // tablespace-only branch before the partition branch; reordering them changes which query
      // runs.
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
      {
        if (rowLimit > 0)
        {
          // The inner query is ordered by object count and the outer rownum filter keeps rows
          // whose rownum is below rowLimit + 2, so up to rowLimit + 1 rows come back; a rowLimit
          // of 50 yields at most 51 rows.
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT mp.policy_name, mp.action_type, mp.scope, COUNT(o.object_name), p.enabled, mp.policy_subtype " : 
                                                               "SELECT mp.policy_name, mp.action_type, mp.scope, COUNT(o.object_name), p.enabled ") +
                "FROM dba_ilmobjects o, dba_ilmdatamovementpolicies mp, dba_ilmpolicies p " +
                "WHERE p.policy_name = mp.policy_name AND p.policy_name = o.policy_name(+) " +
                "GROUP BY mp.policy_name, mp.action_type, mp.scope, p.enabled " + (bSupportingAdoInMemory ? " , mp.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          // Without a row limit the same query runs unwrapped. The outer join on dba_ilmobjects
          // keeps policies that have no objects, giving them a count of 0.
          sql = (bSupportingAdoInMemory ? "SELECT mp.policy_name, mp.action_type, mp.scope, COUNT(o.object_name), p.enabled, mp.policy_subtype " : 
                                          "SELECT mp.policy_name, mp.action_type, mp.scope, COUNT(o.object_name), p.enabled ") +
	            "FROM dba_ilmobjects o, dba_ilmdatamovementpolicies mp, dba_ilmpolicies p " +
	            "WHERE p.policy_name = mp.policy_name AND p.policy_name = o.policy_name(+) " +
	            "GROUP BY mp.policy_name, mp.action_type, mp.scope, p.enabled "+ (bSupportingAdoInMemory ? " , mp.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      stmt = conn.prepareStatement(sql);
      }
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                               "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE " +
		          "p.policy_name = t.policy_name AND p.policy_name = o.policy_name " +
		          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
		          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name " +
		          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name " +
		          "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
		          "AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND o.policy_name = t.policy_name) " +
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                          "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE " +
		          "p.policy_name = t.policy_name AND p.policy_name = o.policy_name " +
		          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
		          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name " +
		          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name " +
		          "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
		          "AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND o.policy_name = t.policy_name) " +
		          "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      // The bind values below must follow the order of the ? placeholders in the SQL:
	      // tablespace, schema, object, partition, then subpartition.
	      stmt = conn.prepareStatement(sql);
	      // Each value is turned into a LIKE pattern only after validSearchValue has been
	      // evaluated on the raw input, so an empty value still becomes "%" and matches
	      // everything.
	      tablespace = prepSQLSearchString(tablespace);
	      schema = prepSQLSearchString(schema);
	      object = prepSQLSearchString(object);
	      partition = prepSQLSearchString(partition);
	      subpartition = prepSQLSearchString(subpartition);
	      stmt.setString(1, tablespace);
	      stmt.setString(2, schema);
	      stmt.setString(3, object);
	      stmt.setString(4, partition);
	      stmt.setString(5, subpartition);
      }
      else if (bHaveSubpartition)
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                               "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
                "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE " +
                "p.policy_name = t.policy_name AND p.policy_name = o.policy_name " +
                "AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
                "AND o.subobject_name LIKE ? " +
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                          "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
	          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE " +
	          "p.policy_name = t.policy_name AND p.policy_name = o.policy_name " +
	          "AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
	          "AND o.subobject_name LIKE ? " +
	          "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      // Tablespace and partition criteria are ignored on this path; only schema, object and
	      // subpartition are bound, in placeholder order.
	      stmt = conn.prepareStatement(sql);
	      schema = prepSQLSearchString(schema);
	      object = prepSQLSearchString(object);
	      subpartition = prepSQLSearchString(subpartition);
	      stmt.setString(1, schema);
	      stmt.setString(2, object);
	      stmt.setString(3, subpartition);
      }
      else if ((bHaveTablespace) && (!bHaveObject) && (!bHaveSchema) && (!bHavePartition)) 
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                               "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		            "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND "+
		            "p.policy_name = o.policy_name(+) AND "+
		            "EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp WHERE o.object_owner = sp.table_owner "+
		            "AND o.object_name = sp.table_name AND o.object_type = 'TABLE SUBPARTITION' "+
		            "AND o.subobject_name = sp.subpartition_name AND "+
		            "sp.tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
		            "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
		            "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
		            "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
		            "AND p.tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
		            "SELECT 1 FROM dba_ilmobjects o, dba_tables t "+
		            "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' "+
		            "AND tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
		            "SELECT 1 FROM dba_ilmpolicies pol where tablespace LIKE ? and t.policy_name = pol.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
              "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
            "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND "+
            "p.policy_name = o.policy_name(+) AND "+
            "EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp WHERE o.object_owner = sp.table_owner "+
            "AND o.object_name = sp.table_name AND o.object_type = 'TABLE SUBPARTITION' "+
            "AND o.subobject_name = sp.subpartition_name AND "+
            "sp.tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
            "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
            "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
            "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
            "AND p.tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
            "SELECT 1 FROM dba_ilmobjects o, dba_tables t "+
            "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' "+
            "AND tablespace_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
            "SELECT 1 FROM dba_ilmpolicies pol where tablespace LIKE ? and t.policy_name = pol.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      // The tablespace pattern fills all four placeholders, once for each UNION ALL arm:
	      // subpartitions, partitions, tables and the policy's own tablespace.
	      stmt = conn.prepareStatement(sql);
	      tablespace = prepSQLSearchString(tablespace);
	      stmt.setString(1, tablespace);
	      stmt.setString(2, tablespace);
	      stmt.setString(3, tablespace);
        stmt.setString(4, tablespace);
      }
      else if (bHavePartition)
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                               "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
		          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp "+
		          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name "+
		          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name AND "+
		          "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
		          "sp.partition_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
		          "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
		          "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
		          "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
		          "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
		          "o.subobject_name LIKE ? AND o.policy_name = t.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                          "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
	          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
	          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp "+
	          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name "+
	          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name AND "+
	          "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
	          "sp.partition_name LIKE ? AND o.policy_name = t.policy_name UNION ALL "+
	          "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
	          "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
	          "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
	          "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
	          "o.subobject_name LIKE ? AND o.policy_name = t.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      // Eight placeholders are bound: the same four patterns, first for the subpartition arm
	      // and then for the partition arm.
	      stmt = conn.prepareStatement(sql);
	      tablespace = prepSQLSearchString(tablespace);
	      schema = prepSQLSearchString(schema);
	      object = prepSQLSearchString(object);
	      partition = prepSQLSearchString(partition);
	      stmt.setString(1, tablespace);
	      stmt.setString(2, schema);
	      stmt.setString(3, object);
	      stmt.setString(4, partition);
	      stmt.setString(5, tablespace);
        stmt.setString(6, schema);
        stmt.setString(7, object);
	      stmt.setString(8, partition);
      }
      else if (bHaveTablespace)
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                               "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
		          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp "+
		          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name "+
		          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name AND "+
		          "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
		          "o.policy_name = t.policy_name UNION ALL "+
		          "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
		          "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
		          "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
		          "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
		          "o.policy_name = t.policy_name UNION ALL "+
		          "SELECT 1 FROM dba_ilmobjects o, dba_tables t "+
		          "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' "+
		          "AND tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
		          "o.policy_name = t.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                          "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
	          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
	          "AND EXISTS (SELECT 1 FROM dba_ilmobjects o, dba_tab_subpartitions sp "+
	          "WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name "+
	          "AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name AND "+
	          "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
	          "o.policy_name = t.policy_name UNION ALL "+
	          "SELECT 1 FROM dba_ilmobjects o, dba_tab_partitions p "+
	          "WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND "+
	          "o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "+
	          "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
	          "o.policy_name = t.policy_name UNION ALL "+
	          "SELECT 1 FROM dba_ilmobjects o, dba_tables t "+
	          "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' "+
	          "AND tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND "+
	          "o.policy_name = t.policy_name) "+
                "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      // Nine placeholders are bound: the tablespace, schema and object patterns repeated for
	      // the subpartition, partition and table arms.
	      stmt = conn.prepareStatement(sql);
	      tablespace = prepSQLSearchString(tablespace); 
	      schema = prepSQLSearchString(schema);
	      object = prepSQLSearchString(object);
	      stmt.setString(1, tablespace);
	      stmt.setString(2, schema);
	      stmt.setString(3, object);
	      stmt.setString(4, tablespace);
	      stmt.setString(5, schema);
	      stmt.setString(6, object);
	      stmt.setString(7, tablespace);
	      stmt.setString(8, schema);
	      stmt.setString(9, object);
      }
      else
      {
        if (rowLimit > 0)
        {
          sql = "SELECT * FROM ( " + (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                                                 "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
		          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
		          "AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
                  "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC"
                  + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
        }
        else 
        {
          sql = (bSupportingAdoInMemory ? "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled, t.policy_subtype " : 
                                          "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), p.enabled ") +
	          "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t WHERE p.policy_name = t.policy_name AND p.policy_name = o.policy_name "+
	          "AND o.object_owner LIKE ? AND o.object_name LIKE ? " +
	          "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " + (bSupportingAdoInMemory ? " , t.policy_subtype " : " ") + "ORDER BY 4 DESC";
        }
	      stmt = conn.prepareStatement(sql);
	      // This path is reached when only schema and object criteria remain, and it binds just
	      // those two.
	      schema = prepSQLSearchString(schema);
	      object = prepSQLSearchString(object);
	      stmt.setString(1, schema);
	      stmt.setString(2, object);
       }

      rset = stmt.executeQuery();
      tableData = new ArrayList<PolicyTableRow>();
      PolicyTableRow row = null;
      String val = null;
      // The bundle is resolved for the locale of the current execution context, so the type, scope
      // and status labels are localized per request.
      ResourceBundle rb = ProxyUtil.getBundle(
      "oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
      EMExecutionContext.getExecutionContext().getLocale());

      while (rset.next())
      {
        row = new PolicyTableRow();

        row.setPolicyName(rset.getString(1));

        // Column 6 is read only when it was selected; otherwise the subtype passed on is "DISK".
        val = getPolicyType(rset.getString(2), bSupportingAdoInMemory ? rset.getString(6) : "DISK", rb);
        // A null label becomes an empty string for action type and scope, while the status value
        // is stored as returned.
        row.setActionType((val == null) ? "" : val);

        val = getPolicyScope(rset.getString(3), rb);
        row.setScope((val == null) ? "" : val);

        // Column 4 is the per-policy object count that the ORDER BY 4 DESC clause sorts on.
        row.setObjCount(rset.getInt(4));

        val = getPolicyStatus(rset.getString(5),rb);
        row.setEnabled(val);
        tableData.add(row);

      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      // The statement and result set are closed on every path, including when an exception is
      // thrown; the connection itself is not closed here.
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }

  /**
   *  Get the ILM Automation policy execution settings
   *
   * @param targetName database target name
   * @param targetType database target type
   * @return List<String> paramList list containing parameter_name & parameter_value
   */
  public static List<String> getExecSettings(String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<String> paramList = new ArrayList<String>();

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService:getExecSettings: Target connection is null");
      }

      // The IN list is fixed, so adding a new setting means extending this list.
      String sql = "SELECT name, value FROM dba_ilmparameters WHERE name IN ('ENABLED','JOB LIMIT'," +
            "'EXECUTION MODE','EXECUTION INTERVAL','TBS PERCENT USED','TBS PERCENT FREE',"+
            "'DEGREE OF PARALLELISM','PURGE INTERVAL','RETENTION TIME')";
      stmt = conn.prepareStatement(sql);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        paramList.add(rset.getString(1));
        paramList.add(rset.getString(2));
      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return paramList;
  }


}
