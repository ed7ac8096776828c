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

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.db.stgilmhome.model.policy.TaskTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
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

  /**
   * Codes accepted by getPolicyObjects' objectType argument: 1 object names, 2 partition names,
   * 3 subpartition names. These fields are static but not final, so reassigning one changes
   * which branch a caller's code selects.
   */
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


  /**
   * Returns parameter/value pairs that define the Policy Counts.
   * Name-value pairs are stored as strings in a common List.
   * 
   * @return List A list of param/value pairs
   */
  public static List<String> getPolicyCounts(String targetName, String targetType, String tablespace, String schema, String object, String partition,
    String subpartition) throws SQLException
  {
    // Prefix for messages raised from this method, so a failure names where it came from.
    final String sMthdName = "DbILMPolicyService:getPolicyCounts: ";
    EMConnection conn;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // Flat list of pairs: even positions hold a name, odd positions its value. For example ["YES",
    // "3", "EVAL", "1"] means three enabled objects and one inactive task. Callers must read it
    // two entries at a time.
    List<String> paramList = new ArrayList<String>();

    // These flags pick exactly one of the query branches below. The branches are tested in a set
    // order, so a later branch may assume the earlier conditions were false.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    
    try
    {
      // Both queries below run on this one connection. The first statement is closed before the
      // second is prepared on it.
      conn = getTargetConnection(targetName, targetType);

      // A missing connection is reported as IllegalStateException, not SQLException, so callers
      // that catch only SQLException will not see it.
      if (conn == null)
      {
        throw new IllegalStateException(sMthdName + "Target connection is null");
      }
      
      String sql = null;
      // Chooses between two forms of every query. The in-memory form splits COMPRESSION policies
      // by policy_subtype, so the result can hold a MODIFY_INMEMORY entry that the other form
      // never returns.
      boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // No filters, do the aggregation for all tablespaces
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
      {
        // No filters, so there are no placeholders and nothing is bound. Each UNION ALL part
        // returns (name, count) rows: counts per enabled value, counts per action type, one EVAL
        // row and the ENABLED parameter. The DISTINCT subquery counts an object with several
        // policies only once.
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM (SELECT DISTINCT enabled, object_owner, "
          + "object_name, subobject_name FROM dba_ilmobjects) GROUP BY enabled UNION ALL " + "SELECT DECODE(action_type, "
          + "'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
          + "COUNT(*) FROM dba_ilmdatamovementpolicies GROUP BY action_type, policy_subtype UNION ALL "

          + "SELECT 'EVAL', COUNT(*) FROM dba_ilmtasks WHERE state = 'INACTIVE' UNION ALL "

          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          : "SELECT enabled, COUNT(*) FROM (SELECT DISTINCT enabled, object_owner, "
            + "object_name, subobject_name FROM dba_ilmobjects) GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM dba_ilmdatamovementpolicies GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM dba_ilmtasks WHERE state = 'INACTIVE' UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // No bind variables
        stmt = conn.prepareStatement(sql);
      }
      // If have Subpartition and
      // Have tablespace OR a partition, join with the subpartitions
      // for that tablespace and partition
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        // 3 sets of (tablespace, schema, object, partition, subpartition) LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the tablespace
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions sp "
          + "WHERE o.object_owner = sp.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name "
          + "AND o.object_name = sp.table_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
          + " GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions sp "
            + "WHERE o.object_owner = sp.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name "
            + "AND o.object_name = sp.table_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
            + " GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Only the values returned here are bound, never the raw arguments. In this branch either
        // the partition or the tablespace may be absent, and the absent one is still passed
        // through this call and bound.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);

        // Put tablespace, schema, object, partition and subpartition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, tablespace);
        // Binds follow the order of the placeholders: tablespace, schema, object, partition,
        // subpartition, once for each of the three filtered sections, which makes 15. The two SQL
        // forms have the same placeholders in the same order, so one bind sequence serves both. If
        // a LIKE is added or moved in either string, these indexes must change in both.
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);

        // Second set of five, for the policy-count section.
        stmt.setString(6, tablespace);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, partition);
        stmt.setString(10, subpartition);

        // Third set of five, for the eligible-task section.
        stmt.setString(11, tablespace);
        stmt.setString(12, schema);
        stmt.setString(13, object);
        stmt.setString(14, partition);
        stmt.setString(15, subpartition);

      }
      // if have Subpartition only
      else if (bHaveSubpartition)
      {
        // 3 sets of (schema, object, subpartition) LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the subpartition
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
          + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ?) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
          + "AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name LIKE ?)) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
            + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ?) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
            + "AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name LIKE ?)) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";
            
        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Tablespace and partition are false in this branch, so they are neither prepared nor
        // bound. Only objects whose type is TABLE SUBPARTITION are matched.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);

        // Put schema, object and subpartition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, schema);
        // Three placeholders per section, in the order schema, object, subpartition, which gives 9
        // in total. Both SQL forms must keep this order.
        stmt.setString(2, object);
        stmt.setString(3, subpartition);

        // Policy-count section.
        stmt.setString(4, schema);
        stmt.setString(5, object);
        stmt.setString(6, subpartition);

        // Eligible-task section.
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, subpartition);

      }
      // if have tablespace only
      else if (bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition)
      {
        // 11 occurrences of tablespace LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the tablespace
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t "
          + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.tablespace_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p "
          + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.partitioned = 'YES' "
          + "AND t.tablespace_name IS NULL "
          + "AND t.table_name = p.table_name AND p.tablespace_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? " 
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
          + "))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name(+) "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp "
          +     "WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          +       "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          +       "AND sp.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          +     "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          +       "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tables t "
          +     "WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name "
          +       "AND t.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_ilmpolicies pol "
          +     "WHERE tablespace LIKE ? AND mp.policy_name = pol.policy_name "
          + ")"
          + ") "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          +     "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
          +     "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tables t "
          +     "WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' "
          +     "AND tablespace_name LIKE ?"
          + "))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t "
            + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p "
            + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.partitioned = 'YES' "
            + "AND t.tablespace_name IS NULL " 
            + "AND t.table_name = p.table_name AND p.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? " + "))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name(+) "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp "
            +     "WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            +       "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            +       "AND sp.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            +     "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            +       "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tables t "
            +     "WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name "
            +       "AND t.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_ilmpolicies pol "
            +     "WHERE tablespace LIKE ? AND mp.policy_name = pol.policy_name "
            + ")"
            + ") " 
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            +     "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
            +     "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tables t "
            +     "WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' "
            +     "AND tablespace_name LIKE ?"
            + "))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // This branch runs only when schema, object and partition are all missing. Subpartition is
        // also false here, because either earlier subpartition branch would have caught it.
        stmt = conn.prepareStatement(sql);
        // Only the tablespace is prepared, because it is the only value bound in this branch.
        tablespace = prepSQLSearchString(tablespace);

        // Put tablespace that user requested
        // Same tablespace for all occurrences
        stmt.setString(1, tablespace);
        // There are 11 placeholders, all for the tablespace: 4 in the object section (table,
        // partitioned table whose own tablespace is NULL, partition, subpartition), 4 in the
        // policy section (subpartition, partition, table, and the policy's own tablespace) and 3
        // in the task section. If a union arm is added or removed, this count must change with it.
        stmt.setString(2, tablespace);
        stmt.setString(3, tablespace);
        stmt.setString(4, tablespace);
        stmt.setString(5, tablespace);

        // Indexes 5 to 8 belong to the policy section. In that section the outer join to
        // dba_ilmobjects lets the arm that checks dba_ilmpolicies match a policy by its tablespace
        // even when no object row matches.
        stmt.setString(6, tablespace);
        stmt.setString(7, tablespace);
        stmt.setString(8, tablespace);
        stmt.setString(9, tablespace);
        stmt.setString(10, tablespace);
        // Indexes 9 to 11 belong to the task section, which has only three arms.
        stmt.setString(11, tablespace);
      }
      // Have partition
      else if (bHavePartition)
      {
        // This branch is reached with a partition and no subpartition. It can also carry a
        // tablespace, schema or object. Subpartitions are matched through the partition that holds
        // them, so a policy on a subpartition still counts toward its partition.
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for any partitions that match, since subpartition is not specified.
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name "
          + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
          + "AND o.object_name = p.table_name "
          + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND p.partition_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
          + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? )) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks, including subpartitions
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? "
          + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          + "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
          + "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?"
          + "))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "

          // 1. Objects for any partitions that match, since subpartition is not specified.
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name "
            + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
            + "AND o.object_name = p.table_name "
            + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND p.partition_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
            + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? )) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? "
            + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            + "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
            + "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?"
            + "))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Subpartition is false in this branch and is not bound. A missing tablespace, schema or
        // object is still passed through this call and bound.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);

        // Put tablespace, schema, object and partition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, tablespace);
        // There are 24 placeholders in groups of four (tablespace, schema, object, partition): two
        // groups for each of the three sections. Inside each section the subpartition arm and the
        // partition arm come in a different order, but each group keeps the same column order, so
        // the sequence repeats cleanly.
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);

        // Object section, partition arm and then subpartition arm.
        stmt.setString(5, tablespace);
        stmt.setString(6, schema);
        stmt.setString(7, object);
        stmt.setString(8, partition);

        // Policy section, subpartition arm.
        stmt.setString(9, tablespace);
        stmt.setString(10, schema);
        stmt.setString(11, object);
        stmt.setString(12, partition);

        // Policy section, partition arm.
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, partition);
        
        // Task section, subpartition arm.
        stmt.setString(17, tablespace);
        stmt.setString(18, schema);
        stmt.setString(19, object);
        stmt.setString(20, partition);
        
        // Task section, partition arm.
        stmt.setString(21, tablespace);
        stmt.setString(22, schema);
        stmt.setString(23, object);
        stmt.setString(24, partition);
      }
      // didn't meet any other conditions -- so can only have schema and object
      else
      {
        // Get the overall aggregations matching input names
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects matching schema and object name
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
          + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? "
          + ")) GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND o.object_owner LIKE ? AND o.object_name LIKE ? ) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
          + "AND e.object_owner LIKE ? AND e.object_name LIKE ? "
          + ")) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "

          // 1. Objects matching schema and object name
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
            + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? "
            + ")) GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND o.object_owner LIKE ? AND o.object_name LIKE ? ) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
            + "AND e.object_owner LIKE ? AND e.object_name LIKE ? "
            + ")) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Any remaining input is handled here: schema and/or object, or a tablespace together with
        // a schema or object but no partition or subpartition. A tablespace in that last case is
        // not used by this query.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);

        // Put schema and object that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, schema);
        // Two placeholders per section (schema, object), which gives 6 in total.
        stmt.setString(2, object);

        // Policy-count section.
        stmt.setString(3, schema);
        stmt.setString(4, object);

        // Eligible-task section.
        stmt.setString(5, schema);
        stmt.setString(6, object);
      }

      // Extract name-value pairs from result set
      rset = stmt.executeQuery();

      // Each row adds two entries, so the list length stays even. Only the name is trimmed; values
      // are stored as returned.
      while (rset.next())
      {
        paramList.add(rset.getString(1).trim());
        paramList.add(rset.getString(2));
      }
      // The first statement and result set are closed here, because the variables are about to be
      // reused. Without this call they would not be closed, since the finally block closes only
      // the second pair.
      JDBCUtil.close(stmt, rset);
      
      //Heatmap value is a global setting and is not affected by filters
      sql = "SELECT 'CURRENT_USER', user FROM dual UNION ALL "
        + "SELECT 'HEATMAP', value FROM v$system_parameter WHERE name = 'heat_map'";

      // This query has no placeholders. CURRENT_USER and HEATMAP are always appended after the
      // filtered rows, whichever branch ran.
      stmt = conn.prepareStatement(sql);

      rset = stmt.executeQuery();
      while (rset.next())
      {
        paramList.add(rset.getString(1));
        paramList.add(rset.getString(2));
      }
    }
    catch (SQLException e)
    {
      // The exception is rethrown unchanged. This block exists only so that the finally block runs
      // for it.
      throw e;
    }
    finally
    {
      // Closes whichever statement and result set are still open, on both success and failure.
      JDBCUtil.close(stmt, rset);
    }

    return paramList;
  }


  /**
   * Runs queries that retrieve ILM data from
   * the target's database and returns the results
   * as a list of Strings. Results are returned for
   * jobs and associated policies that completed within
   * the last day, followed by counts per action type.
   * Searching can also be done for a specific tablespace,
   * schema, object, partition or subpartition.
   * 
   * @param targetName - name of target
   * @param targetType - name of target type
   * @param tablespace - specific tablespace or null
   * @param schema - specific schema or null
   * @param object - specific object or null
   * @param partition - specific partition or null
   * @param subpartition - specific subpartition or null
   * @return List of Strings
   * @throws SQLException
   */
  public static List<String> getExecutionCounts(String targetName, 
                                          String targetType, String tablespace, String schema, 
                                          String object,
                                          String partition, 
                                          String subpartition) throws SQLException
    { 
    // Both are declared outside the try so the finally block can close whichever statement and
    // result set was opened last.
    PreparedStatement stmt = null;
    ResultSet rset         = null;

    List<String> paramList    = new ArrayList<String>();
    // The branch chosen below depends only on which of these flags are set, and the second query
    // repeats the same branch order, so these flags decide both queries.
    boolean bHaveTablespace         = validSearchValue(tablespace);
    boolean bHaveSchema         = validSearchValue(schema);
    boolean bHaveObject         = validSearchValue(object);
    boolean bHavePartition         = validSearchValue(partition);
    boolean bHaveSubpartition         = validSearchValue(subpartition);

    try
      {
      // A null connection raises IllegalStateException, which the SQLException handler below does
      // not catch, so callers see it unchanged.
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        {
        throw new IllegalStateException("DbILMPolicyService:getExecutionCounts: Target connection is null");
        }

      String sql             = null;
      // Read once so both queries agree on whether the in-memory policy subtype is reported
      // separately.
      boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // This command is for target activities happening in the last 24 hours
      // No search string is necessary

        if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
        {
          // Three blocks are joined with UNION ALL. The first counts jobs per state as JSUCCESS,
          // JFAILED or OTHER. The second counts distinct policy and state pairs as PSUCCESS,
          // PFAILED or OTHER. The third counts evaluation rows of active tasks as JACTIVE.
          // "SYSDATE - 1" limits results to jobs completed in the last 24 hours.
          sql  = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        		   "COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        		   "GROUP BY r.job_state UNION ALL SELECT DECODE(job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER'), count(*) " +
        		   "FROM (SELECT r.job_state, COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 GROUP BY d.policy_name, r.job_state) " +
        		   "GROUP BY job_state UNION ALL SELECT 'JACTIVE', COUNT(d.job_name) FROM dba_ilmtasks t, dba_ilmevaluationdetails d WHERE t.state = 'ACTIVE' AND t.task_id = d.task_id";

          // This query has no placeholders, so nothing is bound.
          stmt = conn.prepareStatement(sql);
        }
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
        {
        // This branch must come before the plain subpartition branch. When a partition or
        // tablespace is also given, the match needs the tablespace and partition columns of
        // dba_tab_subpartitions, which the evaluation details alone do not carry.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d "+ 
        			"WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			") " +
        			"GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id and t.state = 'ACTIVE' AND e.job_name IS NOT NULL " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			"))";
    
        // The statement is prepared before the search strings are converted. Nothing is bound yet,
        // so the order is harmless.
        stmt = conn.prepareStatement(sql);
    
        // The converted values are written back into the parameters. The second query's matching
        // branch binds them without converting them again, so this conversion serves both queries.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);
    
        // The SQL repeats the same five placeholders in three blocks, each in the order
        // tablespace, schema, object, partition, subpartition. Bindings 1-5, 6-10 and 11-15 must
        // follow that order.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);
        stmt.setString(6, tablespace);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, partition);
        stmt.setString(10, subpartition);
        stmt.setString(11, tablespace);
        stmt.setString(12, schema);
        stmt.setString(13, object);
        stmt.setString(14, partition);
        stmt.setString(15, subpartition);
        }
      else if (bHaveSubpartition)
        {
        // With only a subpartition given, the filter works on the evaluation details' own
        // subobject name and object type, so no dictionary view is joined and tablespace is not
        // used.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.subobject_name LIKE ? " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.subobject_name LIKE ? " +
        			"GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id " +
        			"AND t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND e.subobject_name LIKE ? " +
        			")";
        stmt = conn.prepareStatement(sql);
    
        // Only the three values this query filters on are converted. The second query's
        // subpartition-only branch relies on these same converted values.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);
    
        // Each of the three blocks takes schema, object and subpartition in that order, giving 9
        // bindings.
        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, subpartition);
        stmt.setString(4, schema);
        stmt.setString(5, object);
        stmt.setString(6, subpartition);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, subpartition);
        }
      else if (bHavePartition)
        {
        // A partition name matches two ways: a subpartition row whose parent partition matches, or
        // a partition row whose own subobject name matches. The EXISTS therefore unions
        // dba_tab_subpartitions and dba_tab_partitions. Each of the three blocks holds 8
        // placeholders.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.subobject_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.subobject_name LIKE ? " +
        			") GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (" +
        			"SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id " +
        			"and t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner " +
        			"AND e.object_name = p.table_name " +
        			"AND e.subobject_name = p.partition_name " +
        			"AND e.object_type = 'TABLE PARTITION' " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND e.subobject_name LIKE ? " +
        			"))";
        stmt = conn.prepareStatement(sql);
    
        // The subpartition value is not used on this path. Only the four values bound below are
        // converted.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
    
        // The pattern is two sub-selects of (tablespace, schema, object, partition) per block,
        // repeated over three blocks: 2 x 3 x 4 = 24 bindings.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, tablespace);
        stmt.setString(6, schema);
        stmt.setString(7, object);
        stmt.setString(8, partition);
        stmt.setString(9, tablespace);
        stmt.setString(10, schema);
        stmt.setString(11, object);
        stmt.setString(12, partition);
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, partition);
        stmt.setString(17, tablespace);
        stmt.setString(18, schema);
        stmt.setString(19, object);
        stmt.setString(20, partition);
        stmt.setString(21, tablespace);
        stmt.setString(22, schema);
        stmt.setString(23, object);
        stmt.setString(24, partition);
        }
      else if (bHaveTablespace)
        {
        // A tablespace-only search has to check whole tables, partitions and subpartitions, since
        // each keeps its own tablespace name. This gives three EXISTS arms per block and 3 x 3 x 3
        // = 27 placeholders.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
        			"AND d.object_type = 'TABLE' " +
        			"AND d.object_name = t.table_name " +
        			"AND t.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
        			"AND d.object_type = 'TABLE' " +
        			"AND d.object_name = t.table_name " +
        			"AND t.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? ) " +
        			"GROUP BY d.policy_name, r.job_state) " +
        			"GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) " +
        			"FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id and t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner " +
        			"AND e.object_name = p.table_name " +
        			"AND e.subobject_name = p.partition_name " +
        			"AND e.object_type = 'TABLE PARTITION' " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner " +
        			"AND e.object_name = t.table_name " +
        			"AND e.object_type = 'TABLE' " +
        			"AND tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"))";
        stmt = conn.prepareStatement(sql);
    
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
    
        // The group (tablespace, schema, object) is bound nine times, once for each EXISTS arm in
        // each of the three blocks.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, tablespace);
        stmt.setString(5, schema);
        stmt.setString(6, object);
        stmt.setString(7, tablespace);
        stmt.setString(8, schema);
        stmt.setString(9, object);
        stmt.setString(10, tablespace);
        stmt.setString(11, schema);
        stmt.setString(12, object);
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, tablespace);
        stmt.setString(17, schema);
        stmt.setString(18, object);
        stmt.setString(19, tablespace);
        stmt.setString(20, schema);
        stmt.setString(21, object);
        stmt.setString(22, tablespace);
        stmt.setString(23, schema);
        stmt.setString(24, object);
        stmt.setString(25, tablespace);
        stmt.setString(26, schema);
        stmt.setString(27, object);
        }
      else
        {
        // This branch is reached when only schema and/or object is given. Both are always bound,
        // so whichever was left out is filtered only by the form prepSQLSearchString gives it.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 AND d.object_owner LIKE ? AND d.object_name LIKE ? GROUP BY r.job_state UNION ALL SELECT job_state, COUNT(*) FROM ( SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 AND d.object_owner LIKE ? AND d.object_name LIKE ? GROUP BY d.policy_name, r.job_state) GROUP BY job_state UNION ALL SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND e.job_name IS NOT NULL AND e.object_owner LIKE ? AND e.object_name LIKE ? )";
        stmt = conn.prepareStatement(sql);
    
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
    
        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, schema);
        stmt.setString(4, object);
        stmt.setString(5, schema);
        stmt.setString(6, object);
        }
      
      // Each row adds two entries, the state key followed by its count as text. Consumers read the
      // list in pairs.
      rset = stmt.executeQuery();
      while (rset.next())
        {
        paramList.add(rset.getString(1));
        paramList.add(rset.getString(2));
        }

      // The first statement is closed here because the variables are reassigned below. The finally
      // block closes only the second statement.
      JDBCUtil.close(stmt, rset);

      // This statement is for target activities that changed data/storage

      // first condition for no inputs is being able to display the results across all tablespaces for a policy
       if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
        {
       // The conditions of this second chain must stay identical to those of the first. The
       // bindings below reuse values that were already converted there.
       if (bSupportingAdoInMemory)
         {
         // When in-memory policies are supported, COMPRESSION actions whose policy subtype is
         // INMEMORY are reported as MODIFY_INMEMORY. The inner GROUP BY reduces the data to one
         // row per action and object. For example, three successful jobs compressing the same
         // table count as 1.
         sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), " +
         		"action_type), " +
         		"COUNT(*) FROM (" +
         		"SELECT m.action_type, " +
         		"d.object_owner, " +
         		"d.object_name, " +
         		"d.subobject_name, " +
         		"m.policy_subtype " +
         		"FROM " +
         		"dba_ilmevaluationdetails d, " +
         		"dba_ilmresults r, " +
         		"dba_ilmdatamovementpolicies m " +
         		"WHERE d.task_id = r.task_id " +
         		"AND d.job_name = r.job_name " +
         		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
         		"AND d.policy_name = m.policy_name " +
         		"AND r.completion_time > SYSDATE - 1 " +
         		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, " +
         		"m.policy_subtype" +
         		") GROUP BY action_type, policy_subtype";
         }
       else
         {
         // Without in-memory support, the policy subtype column is neither selected nor grouped,
         // so all compression actions share one key.
         sql = "SELECT action_type, COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
         		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
         		"WHERE d.task_id = r.task_id " +
         		"AND d.job_name = r.job_name " +
         		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
         		"AND d.policy_name = m.policy_name " +
         		"AND r.completion_time > SYSDATE - 1 " +
         		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
         		"GROUP BY action_type";
         }

        // This is the unfiltered case, so no placeholders are bound.
        stmt = conn.prepareStatement(sql);
        }

      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        if (bSupportingAdoInMemory)
          {
          // An inner join to dba_tab_subpartitions is used instead of EXISTS. The join keys are
          // owner, table and subpartition name, so a matching object should join at most once.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
          		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner = sp.table_owner " +
          		"AND d.object_name = sp.table_name " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.subobject_name = sp.subpartition_name " +
          		"AND sp.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"AND sp.partition_name LIKE ? " +
          		"AND sp.subpartition_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner = sp.table_owner " +
          		"AND d.object_name = sp.table_name " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.subobject_name = sp.subpartition_name " +
          		"AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? " +
          		"AND sp.subpartition_name LIKE ? GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) GROUP BY action_type";
          }
  
          stmt = conn.prepareStatement(sql);
    
          // These values were already converted in the matching branch of the first query. They
          // must not be converted a second time.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
      }
      // for subpartition-name
      else if (bHaveSubpartition)
        {
          if (bSupportingAdoInMemory)
            {
            // As in the first query, a subpartition without partition or tablespace matches
            // directly on the evaluation details.
            sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.object_type = 'TABLE SUBPARTITION' " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
            		"GROUP BY " +
            		"action_type, policy_subtype";
            }
          else
            {
            sql = "SELECT action_type, COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.object_type = 'TABLE SUBPARTITION' " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
            		"GROUP BY action_type";
            }
    
          stmt = conn.prepareStatement(sql);
    
          stmt.setString(1, schema);
          stmt.setString(2, object);
          stmt.setString(3, subpartition);
        }
      //for partition-name
      else if (bHavePartition)
        {
          if (bSupportingAdoInMemory)
            {
            // Two arms are combined: partition-level actions matched through dba_tab_partitions,
            // and subpartition-level actions whose parent partition matches, through
            // dba_tab_subpartitions. Each arm groups per object before the outer count.
            sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
            		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name  " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE PARTITION' " +
            		"AND d.subobject_name = t.partition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"UNION ALL SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE SUBPARTITION' " +
            		"AND d.subobject_name = t.subpartition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND t.partition_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
            		"GROUP BY " +
            		"action_type, policy_subtype";
            }
          else
            {
            sql = "SELECT action_type, COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, " +
            		"dba_tab_partitions t WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE PARTITION' " +
            		"AND d.subobject_name = t.partition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            		"UNION ALL " +
            		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE SUBPARTITION' " +
            		"AND d.subobject_name = t.subpartition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND t.partition_name LIKE ? " +
            		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
            		"GROUP BY action_type";
            }
    
          stmt = conn.prepareStatement(sql);
    
          // Each arm takes tablespace, schema, object and partition in that order.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, tablespace);
          stmt.setString(6, schema);
          stmt.setString(7, object);
          stmt.setString(8, partition);
      }
      //For tablespace case
      else if (bHaveTablespace)
      {
        if (bSupportingAdoInMemory)
          {
          // Three arms cover tables, partitions and subpartitions, each filtered on its own
          // tablespace name. An action on a partitioned table's partition is therefore counted
          // through the partition arm, not the table arm.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE' " +
          		"AND d.object_owner = t.owner " +
          		"AND d.object_name = t.table_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"UNION ALL " +
          		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          		"WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE PARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.partition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"UNION ALL " +
          		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.subpartition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
          		"GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE' " +
          		"AND d.object_owner = t.owner " +
          		"AND d.object_name = t.table_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"UNION ALL " +
          		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          		"WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE PARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.partition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"UNION ALL " +
          		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.subpartition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
          		"GROUP BY action_type";
          }
  
          stmt = conn.prepareStatement(sql);
  
          // The group (tablespace, schema, object) is bound once for each of the three arms.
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

      //final case is for searching by schema and object
      else
        {
        if (bSupportingAdoInMemory)
          {
          // This is the schema/object search with no dictionary join. Tablespace, partition and
          // subpartition play no part here.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
          		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
          		"GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
          		"GROUP BY action_type";
          }

        stmt = conn.prepareStatement(sql);

        stmt.setString(1, schema);
        stmt.setString(2, object);
        }

      // The rows from this query are added after the first query's rows in the same list, again as
      // key and count pairs.
      rset = stmt.executeQuery();
      while (rset.next())
        {
        // The action key is trimmed before it is added, unlike the keys from the first query.
        paramList.add(rset.getString(1).trim());
        paramList.add(rset.getString(2));
        }
      }

    catch(SQLException sqle)
      {
      // The exception is rethrown unchanged. The finally block still closes the statement that is
      // open at that point.
      throw(sqle);
      }

    finally
      {
      JDBCUtil.close(stmt, rset);
      }

    return paramList;
    }



	/**
	 * Returns the objects covered by a policy: tables, partitions and subpartitions, sorted by
	 * their dotted full name. With bEnabledOnly the rows carry no enabled state; otherwise each
	 * row gets a localized Enabled or Disabled label. A rowLimit of zero or less returns every
	 * row.
	 */
	public static List<ObjectTableRow> getObjectData(String targetName, String targetType, 
														String policyName, boolean bEnabledOnly, int rowLimit) throws SQLException {
		
		final String METHOD = "getObjectData";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<ObjectTableRow> tableData = Collections.emptyList();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = null;
	    	
	    	if (bEnabledOnly) {
		    	if (rowLimit > 0) {
			    	// The sort happens inside the subquery so that rownum is applied to sorted
			    	// rows. rownum < rowLimit + 2 keeps up to rowLimit + 1 rows; for rowLimit 10
			    	// the filter is rownum < 12, giving 11 rows. The one row past the limit shows
			    	// a caller that more rows exist.
			    	sql = 
			    		"SELECT * " + 
			    		"FROM ( " +
							"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
								"t.tablespace_name, o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tables t " +
							"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " + 
			    			"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " + 
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    				"t.tablespace_name, o.inherited_from " +
			    			"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    			"AND o.subobject_name = t.partition_name " +
			    			"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " +
				    		"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
				    			" o.subobject_name, o.object_type, t.tablespace_name, " +
				    			"o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    			"AND o.subobject_name = t.subpartition_name " +
				    			"AND TRIM(o.enabled) = 'YES' " +
				    		"ORDER BY 1 " +
				    	") WHERE rownum < " +
				    		String.valueOf(rowLimit + 2);
		    	} else {
			    	sql = 
			    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
							"t.tablespace_name, o.inherited_from " +
			    		"FROM dba_ilmobjects o, dba_tables t " +
						"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    		"AND o.object_owner = t.owner AND o.object_name = t.table_name " + 
			    		"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " + 
			    		"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    			"t.tablespace_name, o.inherited_from " +
			    		"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    		"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    		"AND o.subobject_name = t.partition_name " +
			    		"AND TRIM(o.enabled) = 'YES' " +
			    		"UNION ALL " +
				    		"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" +
				    			" o.subobject_name, o.object_type, t.tablespace_name, " +
				    			"o.inherited_from " +
				    		"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    		"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    			"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    			"AND o.subobject_name = t.subpartition_name " +
				    			"AND TRIM(o.enabled) = 'YES' " +
				    		"ORDER BY 1";
		    	}
	    	} else {
	    		// These queries add o.enabled as a fifth column. Only these branches select it, so
	    		// the loop reads column 5 only when bEnabledOnly is false.
	    		if (rowLimit > 0) {
			    	sql = 
			    		"SELECT * " +
			    		"FROM ( " +
				    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
				    			"t.tablespace_name, o.inherited_from, o.enabled " +
				    			"FROM dba_ilmobjects o, dba_tables t " +
				    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
				    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " +
				    		"UNION ALL " +
				    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
				    				"t.tablespace_name, o.inherited_from, o.enabled " +
				    				"FROM dba_ilmobjects o, dba_tab_partitions t " +
				    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
				    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    				"AND o.subobject_name = t.partition_name " +
				    		"UNION ALL " +
				    			"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
				    				" o.subobject_name, o.object_type, t.tablespace_name, " +
				    				"o.inherited_from, o.enabled " +
				    				"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
				    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
				    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
				    				"AND o.subobject_name = t.subpartition_name " +
				    			"ORDER BY 1 " +
				    		") WHERE rownum < " +
				    			String.valueOf(rowLimit + 2);
	    			
	    		} else {
			    	sql = 
			    		"SELECT o.object_owner || '.' || o.object_name, o.object_type, " + 
			    			"t.tablespace_name, o.inherited_from, o.enabled " +
			    			"FROM dba_ilmobjects o, dba_tables t " +
			    			"WHERE o.policy_name = ? AND o.object_type = 'TABLE' " + 
			    			"AND o.object_owner = t.owner AND o.object_name = t.table_name " +
			    		"UNION ALL " +
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, " +
			    				"t.tablespace_name, o.inherited_from, o.enabled " +
			    				"FROM dba_ilmobjects o, dba_tab_partitions t " +
			    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE PARTITION' " +
			    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    				"AND o.subobject_name = t.partition_name " +
			    		"UNION ALL " +
			    			"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' ||" + 
			    				" o.subobject_name, o.object_type, t.tablespace_name, " +
			    				"o.inherited_from, o.enabled " +
			    				"FROM dba_ilmobjects o, dba_tab_subpartitions t " +
			    				"WHERE o.policy_name = ? AND o.object_type = 'TABLE SUBPARTITION' " +
			    				"AND o.object_owner = t.table_owner AND o.object_name = t.table_name " +
			    				"AND o.subobject_name = t.subpartition_name " +
			    			"ORDER BY 1";		    			
	    		}
	    	}

	    	// Every variant has one placeholder in each of its three UNION ALL branches, so the
	    	// same policy name is bound three times. Adding or removing a branch means changing
	    	// these binds to match.
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	stmt.setString(2, policyName);
	    	stmt.setString(3, policyName);

	    	rset = stmt.executeQuery();
		    
	    	tableData = new ArrayList<ObjectTableRow>();
	    	
	    	ObjectTableRow row = null;
	    	
	    	// These English labels are used when no resource bundle is found.
	    	String enabled = "Enabled";
	    	String disabled = "Disabled";
	    	
	    	String val = null;
			ResourceBundle rb = null;

	    	if (!bEnabledOnly) {
			 
	    		rb = 
			        ProxyUtil.getBundle(
			                "oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", 
			                EMExecutionContext.getExecutionContext().getLocale());
		    
			    if (rb != null) {
			    	enabled = rb.getString("POLICY_ENABLED");
			    	disabled = rb.getString("POLICY_DISABLED");
			    }
	    		
	    	}
	    	
	    	while (rset.next()) {
	    		
	    		row = new ObjectTableRow();
	    		
	    		row.setFullObjectName(rset.getString(1));
	    		
	    		val = rset.getString(2);
	    		
	    		row.setObjectType(val == null ? "" : val);
	    		row.setTablespace(rset.getString(3));
	    		
	    		val = rset.getString(4);
	    		
	    		row.setInheritedFrom(val == null ? "" : val);
	    		
	    		if (!bEnabledOnly) {
	    			// The text is trimmed before comparing because the queries compare
	    			// TRIM(enabled) as well. Any value other than YES or NO becomes an empty
	    			// label.
	    			val = rset.getString(5).trim();
	    			
	    			if ("YES".equals(val)) {
	    				row.setEnabled(enabled);
	    			} else if ("NO".equals(val)) {
	    				row.setEnabled(disabled);
	    			} else {
	    				row.setEnabled("");
	    			}
	    		}

	    		tableData.add(row);
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return tableData;
	}		

	/**
	 * Get the text of the SQL statement for display to execute the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @return String SQL statement for display to execute the specified DB ILM policy
	 * @throws SQLException
	 */
	public static String getExecutePolicyDisplaySQL(
			String targetName, String targetType, String policyName) throws SQLException {
		
		final String METHOD = "getExecutePolicyDisplaySQL";
		
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    
		boolean bHaveEnabledObjects = false;
	    
    	StringBuffer plsql = new StringBuffer("DECLARE <br>");

    	plsql.append("execution_id NUMBER; <br>");
    	plsql.append("BEGIN <br>");
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);

	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = 
	    		"SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE " +
	    		"policy_name = ? AND TRIM(enabled) = 'YES'";

	    	String val = null;
	    	
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	
	    	rset = stmt.executeQuery();
	    	
	    	while (rset.next()) {
	    		
	    		plsql.append("dbms_ilm.execute_ilm(owner => '");
	    		plsql.append(rset.getString(1));
	    		plsql.append("', object_name => '");
	    		plsql.append(rset.getString(2));
	    		plsql.append("', task_id => execution_id");
	    		
	    		val = rset.getString(3);
	    		
	    		// A row with a null subobject name gets no subobject_name argument, so the call
	    		// runs against the whole object.
	    		if (val != null) {
		    		plsql.append(", subobject_name => '");
			    	plsql.append(val);
			    	plsql.append("'");	    			
	    		}
	    		
	    		plsql.append(", policy_name => '");
	    		plsql.append(policyName);
	    		plsql.append("'); <br>");
	    		
	    		bHaveEnabledObjects = true;
	    	}
	    	
	    	plsql.append("END;");
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    // Only the enabled-objects flag decides the result, so a block with only DECLARE and BEGIN
	    // is never returned.
	    if (bHaveEnabledObjects) {
	    	return plsql.toString();
	    } else {
	    	return "";
	    }
		
	}
	
	/**
	 * Get the text of the SQL statement for executing the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @return List<String> first entry is String SQL statement for executing the specified DB ILM policy,
	 * the remaining entries are the bind variable values to be used when executing the SQL statement
	 * @throws SQLException
	 */
	public static List<String> getExecutePolicyRealSQL(
			String targetName, String targetType, String policyName) throws SQLException {
		
		List<String> bindVars = new ArrayList<String>();
		
		final String METHOD = "getExecutePolicyRealSQL";
		
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    
    	StringBuffer execCmd = new StringBuffer("DECLARE \n");

    	execCmd.append("execution_id NUMBER; \n");
    	execCmd.append("BEGIN \n");
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);

	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	String sql = 
	    		"SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE " +
	    		"policy_name = ? AND TRIM(enabled) = 'YES'";

	    	String subobjName = null;
	    	
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	
	    	rset = stmt.executeQuery();
	    	
	    	while (rset.next()) {
	    		
	    		bindVars.add(rset.getString(1));
	    		bindVars.add(rset.getString(2));
	    		
	    		subobjName = rset.getString(3);
	    		
	    		// The two templates differ only in the subobject_name placeholder. That
	    		// placeholder must stay between task_id and policy_name so it lines up with the
	    		// bind order below.
	    		if (subobjName == null) {
	    			execCmd.append(
	    				"dbms_ilm.execute_ilm(owner => ?, object_name => ?, " +
	    				"task_id => execution_id, policy_name => ?);\n");
	    		} else {
	    			execCmd.append(
	    				"dbms_ilm.execute_ilm(owner => ?, object_name => ?, " +
	    				"task_id => execution_id, subobject_name => ?, policy_name => ?);\n");
	    			bindVars.add(subobjName);
	    		}
	    		
	    		bindVars.add(policyName);
	    	}
	    	
	    	execCmd.append("END;");
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    // The SQL is inserted at index 0 after all binds are collected, which shifts each bind to
	    // index n. That index is also its JDBC parameter number. With no enabled objects the list
	    // holds only the SQL.
	    bindVars.add(0, execCmd.toString());
	    
	    return bindVars;
	}	

	/**
	 * Execute the specified DB ILM policy
	 * @param targetName
	 * @param targetType
	 * @param policyName
	 * @throws SQLException
	 */
	public static void executePolicy(
			String targetName, String targetType, String policyName) throws SQLException {
		
		final String METHOD = "executePolicy";
		
	    OracleCallableStatement cstmt = null;
		
	    try {
	    	
	    	// This list is built before the connection check, and its binds start at index 1.
	    	List<String> bindVars = getExecutePolicyRealSQL(targetName, targetType, policyName);
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + " Target connection is null");
	    	}
	    	
	    	// Each object adds at least three binds (owner, name, policy). A size under 4
	    	// therefore means only the SQL entry is present and there is nothing to run.
	    	if (bindVars.size() >= 4) {

	    		String sql = bindVars.get(0);
	    		
	    		cstmt = (OracleCallableStatement) conn.prepareCall(sql);
	    		
	    		// The list index is used directly as the JDBC parameter number, so the loop relies
	    		// on the SQL sitting at index 0.
	    		for (int idx = 1; idx < bindVars.size(); idx++) {
	    			cstmt.setString(idx, bindVars.get(idx));
	    		}
	    		
	    		cstmt.execute();
	    	}
	    	
	    } catch (SQLException e) {
			throw e;
	    } finally {
	    	JDBCUtil.close(cstmt);
	    }
	    
	}

	/**
	 * Returns the policy's details as localized strings in a fixed order: type, scope, compression
	 * level, tier tablespace, condition type, condition days, custom function, status. The action
	 * clause is added as a ninth entry only for INMEMORY policies whose action is not EVICT. Null
	 * values become the "unavailable" label. Only the first row found is used, and the list is
	 * empty when the policy is not found.
	 */
	public static List<String> getPolicyDetails(					
			String targetName, String targetType, String policyName)
	throws SQLException {
		
		final String METHOD = "getPolicyDetails";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<String> valueList = new ArrayList<String>();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    	
	    	// Whether ADO in-memory is supported decides if policy_subtype and action_clause
	    	// (columns 9 and 10) are selected. Reading those columns is always guarded by this
	    	// flag.
	    	boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
	    	
	    	String enabled = "Enabled";
	    	String disabled = "Disabled";
	    	String na = "N/A";
	    	
	    	ResourceBundle rb = ProxyUtil.getBundle(
	    	        "oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", 
	    	        EMExecutionContext.getExecutionContext().getLocale());
	    	
	    	if (rb != null) {
	    		enabled = rb.getString("POLICY_ENABLED");
	    		disabled = rb.getString("POLICY_DISABLED");
	    		na = rb.getString("UNAVAILABLE");
	    	}
	            
	    	String sql = 
	    		bSupportingAdoInMemory ?
		    		"SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, dm.condition_type, " +
		    			"dm.condition_days, dm.custom_function, p.enabled, dm.policy_subtype, dm.action_clause " +
		    		"FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE " +
					"dm.policy_name = ? AND dm.policy_name = p.policy_name"
    			: 
		    		"SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, dm.condition_type, " +
		    			"dm.condition_days, dm.custom_function, p.enabled " +
		    		"FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE " +
					"dm.policy_name = ? AND dm.policy_name = p.policy_name";

	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);

	    	rset = stmt.executeQuery();
		    
	    	if (rset.next()) {
	    		
		    	String val = null;
		    	
		    	val = 
		    		getPolicyType(
		    				rset.getString(1),
		    				bSupportingAdoInMemory ? rset.getString(9) : "DISK",
		    				rb);
		    	
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getPolicyScope(rset.getString(2), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getCompressionLevel(rset.getString(3), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = rset.getString(4);
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getConditionType(rset.getString(5), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	// getInt returns 0 for a null condition_days, so this entry is never the
		    	// "unavailable" label.
		    	int num = rset.getInt(6);
		    	valueList.add(String.valueOf(num));
		    	
		    	val = rset.getString(7);
		    	
		    	valueList.add(val == null ? na : val);
		    	
		    	val = getPolicyStatus(rset.getString(8), rb);
		    	valueList.add(val == null ? na : val);
		    	
		    	if (bSupportingAdoInMemory && 
			    		"INMEMORY".equalsIgnoreCase(rset.getString(9))
		    			&& !"EVICT".equalsIgnoreCase(rset.getString(1))) {

		    		valueList.add(rset.getString(10));
		    	}
		    		
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return valueList;
	}
	
	/**
	 * Returns the evaluation and execution records for a policy, one row per evaluated object,
	 * sorted by task_id in descending order. rowLimit works as in getObjectData: a positive limit
	 * returns up to rowLimit + 1 rows, and zero or less returns all rows.
	 */
	public static List<ExecutionTableRow> getExecutionHistory(String targetName, String targetType, 
			String policyName, int rowLimit) throws SQLException {
		
		final String METHOD = "getExecutionHistory";
	    
		PreparedStatement stmt = null;
	    ResultSet rset = null;
	    List<ExecutionTableRow> tableData = Collections.emptyList();
	    
	    try {
	    	
	    	EMConnection conn = getTargetConnection(targetName, targetType);
	    	
	    	if (conn == null) {
	    		throw new IllegalStateException("DbILMPolicyService:" + METHOD + ": Target connection is null");
	    	}
	    
	    	String sql = null;
	    	
	    	if (rowLimit > 0) {
		    	sql = 
		    		"SELECT * " +
		    		"FROM ( " +
	    				"SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
							"ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
							"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
	    				"WHERE d.policy_name = ? AND d.task_id = t.task_id " + 
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE' " + 
	    					"AND d.object_owner = ta.owner AND d.object_name = ta.table_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
	    					"d.object_type, p.tablespace_name, " +
	    					"d.selected_for_execution, " +
							"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE PARTITION' " +
	    					"AND d.object_owner = p.table_owner AND d.object_name = p.table_name " +
	    					"AND d.subobject_name = p.partition_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' ||" + 
	    					" d.subobject_name, d.object_type, sp.tablespace_name, " +
	    					"d.selected_for_execution, " + 
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE SUBPARTITION' " + 
	    					"AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
	    					"AND d.subobject_name = sp.subpartition_name " +
		    			"ORDER BY 11 DESC " +
		    		") WHERE rownum < " +
		    			String.valueOf(rowLimit + 2);
	    	} else {
	    		sql =  
		    		"SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
						"ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
						"r.start_time, r.completion_time, " +
	    				"CONCAT(r.comments,d.comments) " +
						"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
	    				"WHERE d.policy_name = ? AND d.task_id = t.task_id " + 
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE' " + 
	    					"AND d.object_owner = ta.owner AND d.object_name = ta.table_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
	    					"d.object_type, p.tablespace_name, " +
	    					"d.selected_for_execution, " +
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE PARTITION' " +
	    					"AND d.object_owner = p.table_owner AND d.object_name = p.table_name " +
	    					"AND d.subobject_name = p.partition_name " +
	    			"UNION ALL " +
	    				"SELECT t.task_owner, " +
	    					"d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' ||" + 
	    					" d.subobject_name, d.object_type, sp.tablespace_name, " +
	    					"d.selected_for_execution, " + 
	    					"r.job_name, r.job_state, " +
	    					"r.start_time, r.completion_time, " +
		    				"CONCAT(r.comments,d.comments) " +
							"AS comments, d.task_id " +
	    				"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " + 
	    				"WHERE d.policy_name = ? " +
	    					"AND d.task_id = t.task_id " +
	    					"AND d.task_id = r.task_id(+) " +
	    					"AND d.job_name = r.job_name(+) " +
	    					"AND d.object_type = 'TABLE SUBPARTITION' " + 
	    					"AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
	    					"AND d.subobject_name = sp.subpartition_name " +
		    			"ORDER BY 11 DESC";
	    	}

	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, policyName);
	    	stmt.setString(2, policyName);
	    	stmt.setString(3, policyName);

	    	rset = stmt.executeQuery();
		    
	    	tableData = new ArrayList<ExecutionTableRow>();
	    	
	    	ExecutionTableRow row = null;
	    	
	    	String val = null;

	    	// Timestamps are read through a calendar in the JVM default time zone and the user's
	    	// locale.
	    	Calendar cal  = new GregorianCalendar(
	    			TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());
	    	    	
	    	while (rset.next()) {
	    		
	    		row = new ExecutionTableRow();
	    		
	    		row.setTaskOwner(rset.getString(1));
	    		row.setObjectName(rset.getString(2));
	    		
	    		val = rset.getString(3);
	    		
	    		row.setObjectType(val == null ? "" : val);
	    		row.setTablespace(rset.getString(4));
	    		
	    		val = rset.getString(5);
	    		
	    		// Null text columns become empty strings, but job name, job state and tablespace
	    		// are passed through unchanged and may be null.
	    		row.setSelectedForExec(val == null ? "" : val);
	    		row.setJobName(rset.getString(6));
	    		row.setJobState(rset.getString(7));

	    		row.setStartTimeTS(rset.getTimestamp(8, cal));
	    		row.setCompletionTimeTS(rset.getTimestamp(9, cal));
	    		
	    		val = rset.getString(10);
		    	
		    	row.setComments(val == null ? "" : val);

	    		tableData.add(row);
	    	}
	    	
	    } catch (SQLException e) {
	    	throw e;
	    } finally {
	    	JDBCUtil.close(stmt, rset);
	    }
	    
	    return tableData;	
	}



  /**
   * Retrieves the ILM History Last24Hours table data
   *
   * @param targetName
   *          target name
   * @param targetType
   *          target type name
   * @return the table data
   * @throws SQLException
   *           database connection failure
   */
  public static List<ExecutionTableRow> getExecutionHistoryLast24(String targetName, String targetType,
      String tablespace, String schema, String object, String partition, String subpartition, boolean bCompleted)
      throws SQLException {

    // Declared outside the try so the finally block can close whatever statement was prepared,
    // even when preparing or executing fails.
    PreparedStatement stmt = null;

    // Stays null if the query never runs. The finally block receives it either way.
    ResultSet rset = null;

    // Placeholder value only. Every normal exit replaces it with a fresh ArrayList at line 157, so
    // a query with no matches returns an empty mutable list, not this one.
    List<ExecutionTableRow> tableData = Collections.<ExecutionTableRow> emptyList();

    // Each flag records whether the caller gave a usable filter for that level. The flags decide
    // both which SQL shape is used and how many parameters get bound.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    // The subpartition flag is checked first below. A subpartition filter therefore wins over a
    // partition filter, and only subpartition rows can come back in that case.
    boolean bHaveSubpartition = validSearchValue(subpartition);

    boolean bSupportingAdoInMemory = false;

    try {
      EMConnection conn = getTargetConnection(targetName, targetType);

      // Without a target connection nothing can be queried. The unchecked exception escapes past
      // the SQLException handler and reaches the caller unwrapped.
      if (conn == null) {
        throw new IllegalStateException("DbILMPolicyService:getExecutionHistoryLast24: Target connection is null");
      }

      // Calculate the SQL query
      String sql = null;

      // Checked once per call, before any SQL is chosen. The result both selects the SQL variant
      // and later changes the second argument to getPolicyType, so the two must come from the same
      // value.
      bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // Any single filter switches to the LIKE-filtered queries. Only when all five are unusable
      // does the unfiltered query at line 142 run, and that one binds no parameters.
      if (bHaveTablespace || bHaveObject || bHaveSchema || bHavePartition || bHaveSubpartition) {
        // Subpartition level: one SELECT over dba_tab_subpartitions with five LIKE placeholders,
        // in the order tablespace, owner, object, partition, subpartition. The bindings at lines
        // 83 to 87 must keep that order.
        if (bHaveSubpartition) {
          if (bCompleted) {
            // Both variants keep rows whose job finished in the last day (SYSDATE - 1) with state
            // COMPLETED SUCCESSFULLY. The in-memory variant reports a COMPRESSION action whose
            // policy_subtype is INMEMORY as MODIFY_INMEMORY. Other action types pass through
            // unchanged. The other variant returns m.action_type as stored.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Same shape as the completed query, but it keeps only the three failure states
            // FAILED, JOB CREATION FAILED and FAILED TO REBUILD DEPENDENT OBJECTS. Jobs in any
            // other state appear in neither list.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // The statement is prepared before the search strings are rewritten. Only the bound
          // values change, never the SQL text, so user input never becomes part of the statement.
          stmt = conn.prepareStatement(sql);

          // All five values are rewritten and bound, even those whose flag is false. Whatever
          // prepSQLSearchString returns for an unset value is what the LIKE compares against.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);
          partition = prepSQLSearchString(partition);
          subpartition = prepSQLSearchString(subpartition);

          // Parameter index follows the order of the ? marks in the SQL. Swapping two lines here
          // silently filters the wrong column, with no error.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
        } else if (bHavePartition) {
          // Both halves apply the same one-day window and success state. Each half has its own
          // WHERE clause, so a change to the window or state list must be made in both.
          if (bCompleted) {
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Failure variant of the partition-level query. The three failure states appear twice
            // in each string, once per UNION ALL branch.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // Prepared once for both halves of the UNION ALL. The four values below are bound twice
          // because each half has its own copy of the placeholders.
          stmt = conn.prepareStatement(sql);

          // The subpartition value is not rewritten or bound here. Neither half of this SQL has a
          // subpartition placeholder.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);
          partition = prepSQLSearchString(partition);

          // Indexes 1 to 4 feed the partition SELECT: tablespace, owner, object, partition name.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          // Indexes 5 to 8 repeat the same four values for the subpartition SELECT, in the same
          // order. Both halves must always get identical filters.
          stmt.setString(5, tablespace);
          stmt.setString(6, schema);
          stmt.setString(7, object);
          stmt.setString(8, partition);
        } else {
          // Tablespace comes from dba_tables, dba_tab_partitions or dba_tab_subpartitions,
          // matching each row's object type. The object name column has one, two or three dotted
          // parts accordingly, for example OWNER.T, OWNER.T.P1 and OWNER.T.P1.SP1.
          if (bCompleted) {
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Failure variant of the three-way query. The same three failure states are repeated
            // in every UNION ALL branch.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // Prepared once. The three filter values are then bound once per UNION ALL branch, nine
          // parameters in total.
          stmt = conn.prepareStatement(sql);

          // Partition and subpartition values are left as they are. None of the three SELECTs has
          // a placeholder for them.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);

          // Indexes 1 to 3 are the table SELECT, 4 to 6 the partition SELECT and 7 to 9 the
          // subpartition SELECT. Each group is in the order tablespace, owner, object.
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
      } else {
        // Unfiltered case: the same three-way UNION ALL as above, but with no LIKE conditions. It
        // returns every table, partition and subpartition job from the last day in the chosen
        // outcome group.
        if (bCompleted) {
          // In every SQL text, ORDER BY 13 refers to the thirteenth select-list position,
          // d.task_id. Adding or reordering columns in any branch changes the sort key. It also
          // shifts the indexes read in the loop below.
          sql = bSupportingAdoInMemory
              ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
              : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
        } else {
          // Failure variant with no filters. It shares the column order and ORDER BY 13 rule of
          // every other query here.
          sql = bSupportingAdoInMemory
              ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
              : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
        }

        // No parameters are bound on this path, because none of these SQL texts contain a
        // placeholder.
        stmt = conn.prepareStatement(sql);
      }

      // Every branch above assigns stmt, so it is never null here. Any new branch must also
      // prepare a statement.
      rset = stmt.executeQuery();

      // Rows are collected in a new list, so callers get a list they can add to even when the
      // query matches nothing.
      tableData = new ArrayList<ExecutionTableRow>();
      ExecutionTableRow row = null;
      String val = null;

      // Labels for action types are resolved in the locale of the current execution context,
      // through this bundle.
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
          EMExecutionContext.getExecutionContext().getLocale());
      // Timestamps are read through this calendar, so the database values are interpreted in the
      // JVM's default time zone. The locale only affects calendar conventions, not the stored
      // instant.
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());

      // Columns are read by position and must match the select lists: 1 owner, 2 policy, 3 action,
      // 4 dotted object name, 5 type, 6 tablespace, 7 selected flag, 8 job name, 9 state, 10
      // start, 11 completion, 12 comments. Column 13, the sort key, is never read.
      while (rset.next()) {
        row = new oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow();
        row.setTaskOwner(rset.getString(1));
        row.setPolicyName(rset.getString(2));
        // The raw action value goes through getPolicyType. A single space is passed when the
        // in-memory variant was used and DISK otherwise, so the label depends on which SQL ran.
        row.setActionType(getPolicyType(rset.getString(3), bSupportingAdoInMemory ? " " : "DISK", rb));
        row.setObjectName(rset.getString(4));
        // Object type, the selected flag and comments are turned from null into an empty string.
        // Owner, policy, object name, tablespace, job fields and timestamps may still be null in a
        // row.
        val = rset.getString(5);
        row.setObjectType((val == null ? "" : val));
        row.setTablespace(rset.getString(6));
        val = rset.getString(7);
        row.setSelectedForExec((val == null ? "" : val));
        row.setJobName(rset.getString(8));
        row.setJobState(rset.getString(9));
        row.setStartTimeTS(rset.getTimestamp(10, cal));
        row.setCompletionTimeTS(rset.getTimestamp(11, cal));
        // Comments are the CONCAT of result comments and evaluation comments. The value is null
        // only when both parts are null.
        val = rset.getString(12);
        row.setComments((val == null ? "" : val));
        tableData.add(row);
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      // Closes the statement and result set on every exit, including failures, so cursors are not
      // held between calls. The connection is not closed here.
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }



    /**
     * Returns the objects that ILM policies of the given action type compressed or moved
     * in jobs that completed successfully within the last day.
     * @param rowLimit maximum number of rows wanted; when positive, one row more is fetched
     * @return the matching object rows
     * @throws SQLException
     */
    public static List<ObjectTableRow> getCompressedMovedLast24(final String targetName, 
                                                   final String targetType,
                                                   String tablespace,
                                                   String schema,
                                                   String object,
                                                   String partition,
                                                   String subpartition,
                                                   final String sActionType,
                                                   int rowLimit) throws SQLException {
        
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // This default is only returned if no branch reassigns it. Every path that reaches the
        // return has run the query.
        List<ObjectTableRow> tableData = Collections.<ObjectTableRow>emptyList();
        // Each flag records whether a field was supplied as a search value. The flags decide which
        // query shape is used and which values are converted into LIKE patterns.
        final boolean bHaveTablespace = validSearchValue(tablespace);
        final boolean bHaveSchema = validSearchValue(schema);
        final boolean bHaveObject = validSearchValue(object);
        final boolean bHavePartition = validSearchValue(partition);
        final boolean bHaveSubpartition = validSearchValue(subpartition);
        try {
            // The connection is obtained per call. A missing connection is reported as
            // IllegalStateException rather than SQLException.
            EMConnection conn = DbILMPolicyService.getTargetConnection(targetName, targetType);
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getCompresseedMovedLast24: Target connection is null");
            }
            String sql = null;
            // Support for ADO in-memory is checked on the live connection. The same caller
            // arguments can therefore produce different SQL on different targets.
            boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
            // The in-memory-aware queries are chosen only when the target supports ADO in-memory
            // and the action is COMPRESSION or MODIFY_INMEMORY. In that case the action type bound
            // to the query is always COMPRESSION, and the policy subtype tells the two apart. Any
            // other combination binds sActionType unchanged and does not filter on subtype.
            boolean bActionType_122 = bSupportingAdoInMemory && ("COMPRESSION".equals(sActionType) || "MODIFY_INMEMORY".equals(sActionType));
            // MODIFY_INMEMORY maps to subtype INMEMORY. Every other action maps to DISK. This
            // value is only bound when the in-memory-aware query is used.
            String sPolicy_subtype = "MODIFY_INMEMORY".equals(sActionType) ? "INMEMORY" : "DISK";
            // With no search values at all, every table, partition and subpartition result from
            // the last day is listed without LIKE filters.
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && ! bHavePartition && ! bHaveSubpartition) {
                // A positive rowLimit wraps the query so Oracle stops after rowLimit + 1 rows. For
                // example, rowLimit 50 gives "rownum < 52", so at most 51 rows are returned. A
                // caller can then tell there are more than 50 matches. Zero or a negative limit
                // returns every row.
                if (rowLimit > 0) {
                    // ORDER BY 2 sorts on the composed object name inside the wrapper, before
                    // rownum is applied. The capped result is therefore the first names in sort
                    // order, not an arbitrary subset.
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    // DISTINCT collapses identical rows that the joins repeat when several
                    // evaluation detail rows match one object and policy.
                    sql = bActionType_122 ?
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"; 
                }
                // SQL text is built only from fixed strings and the integer limit. All user search
                // values reach the database as bind values.
                stmt = conn.prepareStatement(sql);
                // The unfiltered queries have three union arms with two placeholders each in the
                // in-memory-aware form, and one each otherwise. Positions here must stay in the
                // placeholder order of the SQL text.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, "COMPRESSION");
                    stmt.setString(4, sPolicy_subtype);
                    stmt.setString(5, "COMPRESSION");
                    stmt.setString(6, sPolicy_subtype);
                } else {
                    stmt.setString(1, sActionType);
                    stmt.setString(2, sActionType);
                    stmt.setString(3, sActionType);
                }
            } else if (bHaveSubpartition) {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2";
                }
                stmt = conn.prepareStatement(sql);
                // Search values are converted after the statement is prepared but before binding.
                // Only the fields used by this branch are converted. Every LIKE placeholder of the
                // chosen query receives a converted pattern.
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                subpartition = prepSQLSearchString(subpartition);
                // Bind positions follow the placeholders of the first union arm: action, optional
                // subtype, tablespace, schema, object, partition, subpartition.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, partition);
                    stmt.setString(7, subpartition);
                } else {
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, partition);
                    stmt.setString(6, subpartition);
                }
            } else if (bHavePartition) {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                // The partition query has two union arms, each with the same filter set. The block
                // of binds is therefore repeated with positions continuing: 1 to 6 then 7 to 12 in
                // the in-memory-aware form, and 1 to 5 then 6 to 10 otherwise.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, partition);
                    stmt.setString(7, "COMPRESSION");
                    stmt.setString(8, sPolicy_subtype);
                    stmt.setString(9, tablespace);
                    stmt.setString(10, schema);
                    stmt.setString(11, object);
                    stmt.setString(12, partition);
                } else {
                    // The action type is bound once per union arm. The remaining values must keep
                    // the order tablespace, schema, object, partition within each arm.
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, partition);
                    stmt.setString(6, sActionType);
                    stmt.setString(7, tablespace);
                    stmt.setString(8, schema);
                    stmt.setString(9, object);
                    stmt.setString(10, partition);
                }
            } else {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"; 
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                // Three union arms, for tables, partitions and subpartitions, each take five binds
                // in the in-memory-aware form: action, subtype, tablespace, schema, object. That
                // fills positions 1 to 15.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, "COMPRESSION");
                    stmt.setString(7, sPolicy_subtype);
                    stmt.setString(8, tablespace);
                    stmt.setString(9, schema);
                    stmt.setString(10, object);
                    stmt.setString(11, "COMPRESSION");
                    stmt.setString(12, sPolicy_subtype);
                    stmt.setString(13, tablespace);
                    stmt.setString(14, schema);
                    stmt.setString(15, object);
                } else {
                    // Without subtype filtering, each of the three arms takes four binds, filling
                    // positions 1 to 12.
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, sActionType);
                    stmt.setString(6, tablespace);
                    stmt.setString(7, schema);
                    stmt.setString(8, object);
                    stmt.setString(9, sActionType);
                    stmt.setString(10, tablespace);
                    stmt.setString(11, schema);
                    stmt.setString(12, object);
                }
            }
            // The time window uses the database clock, SYSDATE - 1, so "last 24 hours" is measured
            // on the target, not the client.
            rset = stmt.executeQuery();
            // A fresh mutable list replaces the empty default once the query has run. A query with
            // no matches therefore returns an empty, modifiable list.
            tableData = new ArrayList<ObjectTableRow>();
            ObjectTableRow row = null;
            String val = null;
            while (rset.next()) {
                row = new ObjectTableRow();
                row.setPolicyName(rset.getString(1));
                // The full object name is owner.table for a table and owner.table.partition for a
                // partition. For a subpartition it is owner.table.partition.subpartition, for
                // example SALES.ORDERS.P1.SP1.
                row.setFullObjectName(rset.getString(2));
                val = rset.getString(3);
                // A null object type becomes an empty string so row consumers need not handle
                // null. Policy name, full name and tablespace are passed through as read, possibly
                // null.
                row.setObjectType((val == null)? "" : val);
                row.setTablespace(rset.getString(4));
                val = rset.getString(5);
                // A null inherited_from value also becomes an empty string.
                row.setInheritedFrom((val == null)? "" : val);
                tableData.add(row);
            }
        } catch (SQLException e) {
            // SQL errors are rethrown unchanged after the finally block closes the statement and
            // result set.
            throw e;
        } finally {
            // The statement and result set are closed on every exit, including when binding or
            // execution throws.
            JDBCUtil.close (stmt, rset);
        }
        return tableData;
    }
   
    
    /**
     * Applies ILM execution settings on the target. The list holds ENABLED or DISABLED flags and
     * triples of parameter, parameter value and setting value, all as strings.
     */
    public static void setExecutionSettings(final String targetName, 
                                              final String targetType,
                                              final List<String> paramList) throws SQLException {

        OracleCallableStatement stmt = null;
        String name = null;
        ArrayList<String> bindVars = new ArrayList<String>();
        // All requested changes are sent as one anonymous PL/SQL block. They run in one round
        // trip, in the order given. An empty list produces a block with no statements between
        // BEGIN and END.
        StringBuffer paramCmd = new StringBuffer("DECLARE \n");
        paramCmd.append("BEGIN \n");
        // The loop index is advanced inside the body for parameter triples, so entries are grouped
        // as they are read. The order of calls in the generated block follows list order.
        for (int idx = 0; idx < paramList.size(); idx++) {
            name = paramList.get(idx);
            if ("ENABLED".equals(name)) {
                paramCmd.append("dbms_ilm_admin.enable_ilm;\n");
            } else if ("DISABLED".equals(name)) {
                paramCmd.append("dbms_ilm_admin.disable_ilm;\n");
            } else {
                // any other entry is followed by its parameter and value entries
                paramCmd.append("dbms_ilm_admin.customize_ilm(parameter => ?, value => ?);\n");
                // These two reads consume the next two list entries, so an entry that is neither
                // ENABLED nor DISABLED must be followed by exactly two more. For example,
                // ["ENABLED", "7", "30"] yields enable_ilm and then one customize_ilm call with
                // binds 7 and 30. A list that ends early throws IndexOutOfBoundsException before
                // any SQL is sent.
                bindVars.add(paramList.get(++idx));
                bindVars.add(paramList.get(++idx));
            }
        }
        paramCmd.append("END;");
        try {
            EMConnection conn = DbILMPolicyService.getTargetConnection(targetName, targetType);
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:setExecutionSettings: Target connection is null");
            }
            // The block text depends only on the list entries that are flags or parameter names.
            // All numeric values travel as binds.
            String sql = paramCmd.toString();
            // The cast assumes the driver returns an Oracle callable statement for this
            // connection.
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            // Bind positions are 1-based and follow the order in which placeholders were appended.
            // Two consecutive entries of bindVars always belong to the same customize_ilm call.
            for (int idx = 0; idx < bindVars.size(); idx++) {
                // Each bound value is parsed as an integer here and again on the next line. A
                // value that is not a decimal integer throws NumberFormatException before anything
                // runs. So every parameter and value entry of a customize_ilm triple must be
                // numeric text, since both are bound with setInt.
                Integer.valueOf(bindVars.get(idx)).intValue();
                stmt.setInt(idx+1, Integer.valueOf(bindVars.get(idx)));
            }
            // The whole block runs once. If one call inside it fails, the error surfaces as a
            // SQLException for the entire request.
            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            // The statement is closed whether execution succeeds or fails.
            JDBCUtil.close (stmt);
        }
    }



    /**
     * Lists the ILM policies of a target that completed successfully (or failed) in the last 24 hours,
     * choosing the SQL by the search filters, and turns each result row into a PolicyTableRow.
     */
    public static List<PolicyTableRow> getPoliciesLast24(String targetName, String targetType, String tablespace,
                                                          String schema, String object, String partition,
                                                          String subpartition, boolean bCompleted)
      throws SQLException
    {
        // Both stay null until a branch prepares the statement and executes it. The finally block
        // closes them, whichever of them were opened.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Starts as the immutable empty list so nothing is built until a query has run. Once the
        // query runs, it is replaced by an ArrayList that is returned even when no rows match.
        List<PolicyTableRow> tableData = Collections.emptyList();

        boolean bHaveTablespace   = validSearchValue(tablespace);
        boolean bHaveSchema       = validSearchValue(schema);
        boolean bHaveObject       = validSearchValue(object);
        boolean bHavePartition    = validSearchValue(partition);
        boolean bHaveSubpartition = validSearchValue(subpartition);
        boolean bSupportingAdoInMemory = false;
        try {
            EMConnection conn = getTargetConnection(targetName, targetType);
            // Without a target connection no query can be chosen or run, so the call fails with an
            // unchecked exception instead of returning an empty list.
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getPoliciesLast24: Target connection is null");
            }

            String sql = null;
            // This decides both the SQL shape and the storage label passed to getPolicyType below.
            // With ADO in-memory support the second column is COMPRESSION, MODIFY_INMEMORY or the
            // raw action_type. Without it the raw action_type is returned.
            bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

            // No object search options, so return all policy data
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) {
                if(bCompleted) {
                    // No search options, so select policies successfully completed
                    // Query with policy_subtype, compression policies to check for INMEMORY
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 4 DESC";
                } else {
                    // No search options, so select policies in a failed state
                    // Query with policy_subtype, compression policies to check for INMEMORY
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 4 DESC";
                }
                // The no-filter queries have no placeholders, so no values are bound.
                stmt = conn.prepareStatement(sql);
            } else if (bHaveSubpartition) {
                // Subpartition passed in, so search for subpartitions matching the subpartition passed in
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                // The search values are rewritten before binding so they fit the LIKE comparisons.
                // The five placeholders in the subpartition query appear in the order tablespace,
                // schema, object, partition, subpartition, which is the order bound below.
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
            } else if (bHavePartition) {
                // Partition passed in, so search for partitions matching the partition passed in or
                // subpartitions matching that partition
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                // The partition query has two EXISTS branches (subpartitions, then partitions),
                // each taking four LIKE values in the order tablespace, schema, object, partition,
                // so parameters 1-4 and 5-8 get the same values. Adding or reordering a
                // placeholder in either branch shifts every later index.
                for (int i=0; i < 2; i++) {
                    stmt.setString(1 + 4*i, tablespace);
                    stmt.setString(2 + 4*i, schema);
                    stmt.setString(3 + 4*i, object);
                    stmt.setString(4 + 4*i, partition);
                }
            } else {
                // Only tablespace, schema or object passed in, so search for policies with objects
                // at table level or below
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                // The table-level query has three EXISTS branches (subpartitions, partitions,
                // tables), each taking tablespace, schema and object in that order. The loop binds
                // indexes 1-3, 4-6 and 7-9, for example i=2 gives 7, 8 and 9. The SQL and this
                // loop must change together.
                for (int i=0; i < 3; i++) {
                    stmt.setString(1 + 3*i, tablespace);
                    stmt.setString(2 + 3*i, schema);
                    stmt.setString(3 + 3*i, object);
                }
            }

            // Every branch has assigned stmt by here, so the query always runs against exactly one
            // of the eight SQL texts.
            rset = stmt.executeQuery();

            // Now walk through the result list and populate the List that will be
            // output to the front-end
            tableData = new ArrayList<PolicyTableRow>();  // create a list as initial size not known
            PolicyTableRow row = null;
            String enabled = "Enabled";
            String disabled = "Disabled";
            String val = null;
            // If the bundle is missing, the English defaults above are kept. If it is present,
            // both keys must exist, because getString throws MissingResourceException for an
            // absent key.
            ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
              EMExecutionContext.getExecutionContext().getLocale());
            // Get internationalized words for Enabled/Disabled
            if (rb != null) {
                enabled = rb.getString("POLICY_ENABLED");
                disabled = rb.getString("POLICY_DISABLED");
            }
            while (rset.next()) {
                row = new PolicyTableRow();
                row.setPolicyName(rset.getString(1));
                // Populate type if present, or just empty string if NULL
                val = rset.getString(2);
                // The second argument to getPolicyType depends on the same flag that chose the
                // SQL, " " with in-memory support and "DISK" without. It must stay in step with
                // the query, or action types get labelled for the wrong kind of query.
                row.setActionType((val == null) ? "" : getPolicyType(val,(bSupportingAdoInMemory) ? " ":"DISK", rb));
                // Populate scope if present, or just empty string if NULL
                val = rset.getString(3);
                row.setScope((val == null) ? "" : val);
                // obj_count comes from an outer join (policy_name(+)), so it is NULL for policies
                // with no rows in dba_ilmobjects. getInt returns 0 for those. Column 4 is also the
                // ORDER BY column, so policies with the most objects come first.
                row.setObjCount(rset.getInt(4));
                // The enabled column is trimmed before comparing, so padded values still match YES
                // or NO. This line assumes the column is never NULL; a NULL would throw
                // NullPointerException here.
                val = rset.getString(5).trim();
                if ("YES".equals(val)) {
                    row.setEnabled(enabled);
                }
                else if ("NO".equals(val)) {
                    row.setEnabled(disabled);
                }
                else {
                    // Other values are displayed as nothing
                    row.setEnabled("");
                }
                tableData.add(row);
            }
        } catch (SQLException e) {
            // SQL failures go to the caller unchanged; the finally block still closes the
            // statement and result set first.
            throw e;
        } finally {
            // This runs on success and on every exception, including the IllegalStateException
            // thrown above, when stmt and rset are still null.
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }


  
    /* 
     *  getEvaluationsData - returns a list of evaluations based upon the passed in criteria.
     *       Size of the list determines whether any results were found.
     */
  public static List<TaskTableRow> getEvaluationsData(String targetName, String targetType, String tablespace, 
                                                      String schema, String object, String partition, String subpartition)
        throws SQLException 
  {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Stays an empty list until the query has run. If the query throws, nothing is returned.
        List<TaskTableRow> tableData = Collections.emptyList();
        // These flags only choose which SQL text is built. The matching values are bound as LIKE
        // patterns after prepSQLSearchString.
        boolean bHaveTablespace = validSearchValue(tablespace);
        boolean bHaveSchema = validSearchValue(schema);
        boolean bHaveObject = validSearchValue(object);
        boolean bHavePartition = validSearchValue(partition);
        boolean bHaveSubpartition = validSearchValue(subpartition);

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            // A missing connection is reported as an unchecked IllegalStateException, not a
            // SQLException, so callers catching only SQLException will not see it.
            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:getEvaluationData: Target connection is null");
            }

            String sql = null;
            // With no criteria at all, the statement has no placeholders and nothing is bound.
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) 
            {
                    // no search value specified so return everything
                sql = "SELECT task_id, task_owner, creation_time FROM dba_ilmtasks WHERE state = 'INACTIVE' ORDER BY task_id DESC";                         
                stmt = conn.prepareStatement(sql);
            }
            else 
            {
                // Subpartition takes priority over partition and tablespace. Only this branch
                // matches subpartition names.
                if (bHaveSubpartition) 
                {
                    // With a partition or tablespace, the subpartition must be found in
                    // dba_tab_subpartitions. All five filters apply inside the EXISTS.
                    if (bHavePartition || bHaveTablespace)
                    {
                        sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND sp.partition_name LIKE ? " +
                                "AND sp.subpartition_name LIKE ? " +
                              ")) ORDER BY task_id DESC";                         
                        stmt = conn.prepareStatement(sql);
                        // The search strings are overwritten in place. From here on, the
                        // parameters hold the prepared patterns, not the caller's values.
                        tablespace = prepSQLSearchString(tablespace);
                        schema = prepSQLSearchString(schema);
                        object = prepSQLSearchString(object);
                        partition = prepSQLSearchString(partition);
                        subpartition = prepSQLSearchString(subpartition);
                        // Bind order must follow the placeholder order in the SQL above:
                        // tablespace, schema, object, partition, subpartition.
                        stmt.setString(1, tablespace);
                        stmt.setString(2, schema);
                        stmt.setString(3, object);
                        stmt.setString(4, partition);
                        stmt.setString(5, subpartition);
                    }
                    else
                    {
                        // Without partition or tablespace, the subpartition pattern is matched
                        // directly against subobject_name. No data dictionary join is done.
                        sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND e.subobject_name LIKE ?" +
                              ") ORDER BY task_id DESC";                         
                        stmt = conn.prepareStatement(sql);
                        schema = prepSQLSearchString(schema);
                        object = prepSQLSearchString(object);
                        subpartition = prepSQLSearchString(subpartition);
                        stmt.setString(1, schema);
                        stmt.setString(2, object);
                        stmt.setString(3, subpartition);
                    }
                }
                else if (bHavePartition) 
                {
                    // Tasks match if a subpartition or a partition of the table satisfies the
                    // filters. The two EXISTS arms are joined with UNION ALL, and the outer
                    // DISTINCT removes repeated tasks.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND sp.partition_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tab_partitions p " +
                                "WHERE e.object_owner = p.table_owner " +
                                "AND e.object_name = p.table_name " +
                                "AND e.object_type = 'TABLE PARTITION' " +
                                "AND e.subobject_name = p.partition_name " +
                                "AND p.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND e.subobject_name LIKE ? " +
                              ")) ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    tablespace = prepSQLSearchString(tablespace);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    partition = prepSQLSearchString(partition);
                    // The same four values are bound twice, once for the subpartition arm (1-4)
                    // and once for the partition arm (5-8).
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
                    // Tablespace is checked at every level: subpartition, partition and whole
                    // table. Any one match keeps the task.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tab_partitions p " +
                                "WHERE e.object_owner = p.table_owner " +
                                "AND e.object_name = p.table_name " +
                                "AND e.object_type = 'TABLE PARTITION' " +
                                "AND e.subobject_name = p.partition_name " +
                                "AND p.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tables t " +
                                "WHERE e.object_owner = t.owner " +
                                "AND e.object_name = t.table_name " +
                                "AND e.object_type = 'TABLE' " +
                                "AND tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ?" +
                              ")) ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    tablespace = prepSQLSearchString(tablespace);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    // Nine binds in three groups of tablespace, schema and object, one group per
                    // UNION ALL arm.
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
                    // Only schema and/or object were given, so no data dictionary join is needed.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                              ") ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    stmt.setString(1, schema);
                    stmt.setString(2, object);
                }
            }               // if dynamic sql
            // stmt is always assigned by one of the branches above before this point.
            rset = stmt.executeQuery(); 
            tableData = new ArrayList<TaskTableRow>();
            TaskTableRow row = null;
            // Creation times are read using the default time zone and the locale of the current
            // execution context.
            Calendar cal = new GregorianCalendar(TimeZone.getDefault(), 
                                                 EMExecutionContext.getExecutionContext().getLocale());
            while (rset.next()) 
            {
                row = new TaskTableRow();
                row.setTaskID(rset.getString(1));
                row.setTaskOwner(rset.getString(2));
                row.setCreationTimeTS(rset.getTimestamp(3, cal));

                tableData.add(row);
            }
        } 
        catch (SQLException e) 
        {
            // Rethrown unchanged. The catch adds nothing, and the finally block still closes the
            // statement and result set.
            throw e;
        } 
        finally 
        {
            // Also runs on exceptions. rset may still be null here if executeQuery was not
            // reached.
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }

    // getEvaluationsData
   
    /*
     *  getEvalExecObjectData - returns a list of objects associated with a specific evaluation.
     *       Size of the list determines whether any results were found.
     */
  public static List<ObjectTableRow> getEvalExecObjectData(String targetName, String targetType, String taskID, int rowLimit)
        throws SQLException 
  {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Stays an empty list if the query is never run.
        List<ObjectTableRow> tableData = Collections.emptyList();

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:getEvalExecObjectData: Target connection is null");
            }

            String sql = null;
            // A positive rowLimit wraps the query so that rownum is applied after the ORDER BY.
            // Otherwise rownum would cut rows before they are sorted.
            if (rowLimit > 0)
            {
                // The cutoff is rownum < rowLimit+2, so up to rowLimit+1 rows come back. For
                // example, rowLimit 50 gives rownum < 52, which is 51 rows. The extra row lets a
                // caller tell that more rows exist than the limit.
                sql = "SELECT * FROM ( " +
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                      "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND d.selected_for_execution = 'SELECTED FOR EXECUTION' " +
                      "AND d.task_id = ? " +
                    "UNION ALL "+ 
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                            "AND d.subobject_name = o.subobject_name " +
                      "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name " +
                      "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                    "UNION ALL " +
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                            "AND d.subobject_name = o.subobject_name " +
                      "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name " +
                      "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                    "ORDER BY 2 ) WHERE rownum < " + String.valueOf(rowLimit+2);
            }
            else
            {
                // Zero or a negative rowLimit means no limit: the same three-arm union, sorted by
                // the full object name.
                sql = "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from " +
                        "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
                        "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                        "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND d.selected_for_execution = 'SELECTED FOR EXECUTION' " +
                        "AND d.task_id = ? " +
                      "UNION ALL "+
                        "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                               "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
                               "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                                "AND d.subobject_name = o.subobject_name " +
                                "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name " +
                                "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                      "UNION ALL " +
                        "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                               "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
                               "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                                "AND d.subobject_name = o.subobject_name " +
                                "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name " +
                                "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                        "ORDER BY 2";                         
            }
            stmt = conn.prepareStatement(sql);
            // Each UNION ALL arm (table, partition, subpartition) has one task_id placeholder. All
            // three take the same task id.
            stmt.setString(1, taskID);
            stmt.setString(2, taskID);
            stmt.setString(3, taskID);
            rset = stmt.executeQuery(); 
            tableData = new ArrayList<ObjectTableRow>();
            ObjectTableRow row = null;

            String val = null;
            while (rset.next()) 
            {
                row = new ObjectTableRow();
                row.setPolicyName(rset.getString(1));
                // Column 2 is a dotted name. Tables give owner.table, partitions give
                // owner.table.partition, and subpartitions give
                // owner.table.partition.subpartition.
                row.setFullObjectName(rset.getString(2));
                row.setObjectType(rset.getString(3));
                row.setTablespace(rset.getString(4));
                val = rset.getString(5);
                // A null inherited_from is stored as an empty string, so rows never carry null
                // here.
                row.setInheritedFrom(val==null ? "" : val);

                tableData.add(row);
            }
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }
    
    /*
     *  getExecuteTaskDisplaySQL - returns a string of the sql statement used in the Evaluation confirmation page.
     */
  public static String getExecuteTaskDisplaySQL(String taskID)
  {
    // Built for display on the confirmation page, with <br> as HTML line breaks. The task id is
    // inserted as given. This text is not run by this class. executeTask binds its own values.
    StringBuffer plsql = new StringBuffer("BEGIN <br>");
    
    plsql.append("dbms_ilm.execute_ilm_task(task_id => '");
    plsql.append(taskID);
    plsql.append("'); <br>");
    plsql.append("END;");
    
    return plsql.toString();
  }

    /*
     *  executeTask - given a task_id, run dbms_ilm.execute_ilm_task on it.
     */
  public static void executeTask(String targetName, String targetType, String taskID) throws SQLException 
  {
        OracleCallableStatement cstmt = null;

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:executeTask Target connection is null");
            }
            
            String sql = "BEGIN dbms_ilm.execute_ilm_task(task_id => ?, execution_mode => ?, execution_schedule => ?); END;";
            
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            // Integer.valueOf throws NumberFormatException for a non-numeric or null taskID. That
            // happens before anything is sent to the database, and it is not a SQLException.
            cstmt.setInt(1, Integer.valueOf(taskID));
            // Mode and schedule are fixed. Callers cannot choose them.
            cstmt.setInt(2, S_ILM_EXECUTION_ONLINE);
            cstmt.setInt(3, S_SCHEDULE_IMMEDIATE);
            
            // No result is read back. A failure inside the PL/SQL block surfaces as a
            // SQLException.
            cstmt.execute();
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /*
     *  evaluatePolicies - obtaining evaluation task_id, run dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => DATABASE|SCHEMA)
     */
  public static void evaluatePolicies(String targetName, String targetType, String schema) throws SQLException 
  {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        OracleCallableStatement cstmt = null;
        String sql = null;
        int scope;

        // Only null means database scope. Any non-null schema, even an empty string, selects
        // schema scope. The schema name itself is not passed to the call.
        scope = schema==null ? S_SCOPE_DATABASE : S_SCOPE_SCHEMA;

        try 
        {
            conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:evaluatePolicies Target connection is null");
            }
            
            // evaluation_id is a local PL/SQL variable that preview_ilm fills in. It is not bound
            // to an OUT parameter, so the new task id is not returned to Java. Callers find it
            // afterwards through getEvaluationsData.
            sql = "DECLARE evaluation_id NUMBER; BEGIN dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => ?); END;";
                
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            cstmt.setInt(1, scope);
            
            cstmt.execute();
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            // Closed in a separate call from cstmt, so both close calls run in the finally block.
            JDBCUtil.close(stmt, rset);
            JDBCUtil.close(cstmt);
        }
    }



  /**
   * This method is used to retrieve currently active ILM jobs from the target
   * database.
   * 
   * @return <code>List<TaskTableRow></code> A list containing TaskTableRow objects.
   * @throws SQLException 
   */
  public static List<TaskTableRow> getActiveJobs(String targetName, String targetType, 
      String tablespace, String schema, String object,
      String partition, String subpartition) throws SQLException
  {
    // This name appears only in the error message for a missing connection.
    final String METHOD_NAME = "getInProgressData";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<TaskTableRow> tableData;

    // The empty list is returned only if an exception is raised before the result list is created;
    // on success a new list is returned, empty when no task matches.
    tableData = Collections.emptyList();
    final boolean bHaveTablespace = validSearchValue(tablespace);
    final boolean bHaveSchema = validSearchValue(schema);
    final boolean bHaveObject = validSearchValue(object);
    final boolean bHavePartition = validSearchValue(partition);
    final boolean bHaveSubpartition = validSearchValue(subpartition);

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        // A missing connection is raised as an unchecked exception rather than an SQLException, so
        // callers catching only SQLException will not see it.
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql;       // SQL used in a prepared statement

      // No filter - get all active ILM tasks
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
      {
        sql = "SELECT t.task_id, t.task_owner, t.start_time, COUNT(d.job_name) " +
              "FROM dba_ilmtasks t, dba_ilmevaluationdetails d " +
              "WHERE t.state = 'ACTIVE' " + 
              "AND t.task_id = d.task_id " +
              "GROUP BY t.task_id, t.task_owner, t.start_time " +
              "ORDER BY 3";

        stmt = conn.prepareStatement(sql);
      }
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        sql = 
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM "+ 
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
           "(SELECT 1 FROM dba_tab_subpartitions sp " +
            "WHERE e.object_owner = sp.table_owner " +
            "AND e.object_name = sp.table_name " +
            "AND e.object_type = 'TABLE SUBPARTITION' " +
            "AND e.subobject_name = sp.subpartition_name " +
            "AND sp.tablespace_name LIKE ? " +
            "AND e.object_owner LIKE ? " +
            "AND e.object_name LIKE ? " +
            "AND sp.partition_name LIKE ? "+
            "AND sp.subpartition_name LIKE ?)) " +
          "GROUP BY task_id, task_owner, start_time " +
          "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);

        // The bind order must follow the placeholders: tablespace, schema, object, partition,
        // subpartition. Every filter is bound, so a value that validSearchValue rejected still
        // reaches the LIKE after prepSQLSearchString.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);
      }
      else if (bHaveSubpartition)
      {
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM "+
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND e.object_type = 'TABLE SUBPARTITION' " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "AND e.subobject_name LIKE ?) " +
          "GROUP BY task_id, task_owner, start_time " +
          "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);

        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, subpartition);
      }
      else if (bHavePartition)
      {
        // A partition filter matches both subpartition rows whose parent partition matches and
        // partition rows themselves, joined with UNION ALL inside a single EXISTS.
        sql = 
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
           "(SELECT 1 FROM dba_tab_subpartitions sp " +
            "WHERE e.object_owner = sp.table_owner " +
            "AND e.object_name = sp.table_name " +
            "AND e.object_type = 'TABLE SUBPARTITION' " +
            "AND e.subobject_name = sp.subpartition_name " +
            "AND sp.tablespace_name LIKE ? " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "AND sp.partition_name LIKE ? " +
           "UNION ALL " +
           "SELECT 1 FROM dba_tab_partitions p " +
            "WHERE e.object_owner = p.table_owner " +
            "AND e.object_name = p.table_name " +
            "AND e.object_type = 'TABLE PARTITION' " +
            "AND e.subobject_name = p.partition_name " +
            "AND p.tablespace_name LIKE ? " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "AND e.subobject_name LIKE ? )) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);

        // Placeholders 1 to 4 belong to the subpartition branch of the EXISTS and 5 to 8 to the
        // partition branch; both receive the same four values in the same order.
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
        // With only a tablespace filter, an evaluated object matches if its subpartition,
        // partition or table segment sits in a matching tablespace.
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
           "(SELECT 1 FROM dba_tab_subpartitions sp " +
            "WHERE e.object_owner = sp.table_owner " +
            "AND e.object_name = sp.table_name " +
           "AND e.object_type = 'TABLE SUBPARTITION' " +
           "AND e.subobject_name = sp.subpartition_name " +
           "AND sp.tablespace_name LIKE ? " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "UNION ALL " +
           "SELECT 1 FROM dba_tab_partitions p " +
           "WHERE e.object_owner = p.table_owner " +
           "AND e.object_name = p.table_name " +
           "AND e.object_type = 'TABLE PARTITION' " +
           "AND e.subobject_name = p.partition_name " +
           "AND p.tablespace_name LIKE ? " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "UNION ALL " +
           "SELECT 1 FROM dba_tables t " +
           "WHERE e.object_owner = t.owner " +
           "AND e.object_name = t.table_name " +
           "AND e.object_type = 'TABLE' " +
           "AND tablespace_name LIKE ? " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ?)) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);

        // The nine placeholders form three groups of tablespace, schema and object, one for each
        // of the subpartition, partition and table branches of the EXISTS.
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
        // With only schema and object filters, no dictionary join is needed and the evaluation
        // details are matched directly.
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ?) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);     

        stmt.setString(1, schema);
        stmt.setString(2, object);
      }

      // Exactly one branch above has assigned both sql and stmt, so stmt is never null here.
      rset = stmt.executeQuery();

      // A new list is created only after the query has succeeded.
      tableData = new ArrayList<>();

      TaskTableRow row = null;

      Calendar cal =
        new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext
            .getExecutionContext().getLocale());

      while (rset.next())
      {
        row = new TaskTableRow();
        row.setTaskID(rset.getString(1));
        row.setTaskOwner(rset.getString(2));
        // The start time is read through a calendar in the server's default time zone and the
        // caller's locale, so that zone is used wherever the timestamp carries none.
        row.setStartTimeTS(rset.getTimestamp(3, cal));
        row.setJobCount(rset.getInt(4));

        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }

  /**
   * This method is used to stop an ILM job on the target database.
   * 
   * @throws SQLException
   */
  public static void stopTask(String targetName, String targetType, String taskID) 
    throws SQLException
  {
    final String METHOD_NAME = "stopTask";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      // Running jobs of the task are dropped as well as the task being stopped.
      final String sql = "BEGIN dbms_ilm.stop_ilm(task_id => ?, p_drop_running_jobs => true); END;";

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Integer.valueOf throws NumberFormatException for a task ID that is not a whole number,
      // before anything is run on the database.
      cstmt.setInt(1, Integer.valueOf(taskID));

      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * This method is used to retrieve the list of evaluated objects associated
   * with an ILM job.
   * 
   * @param taskID
   * @param rowLimit
   * 
   * @return List of ObjectTableRow objects.
   * 
   * @throws SQLException
   */
  public static List<ObjectTableRow> getEvalObjectData(String targetName, String targetType, 
      String taskID, int rowLimit)
    throws SQLException
  {
    final String METHOD_NAME = "getEvalObjectData";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<ObjectTableRow> tableData;

    tableData = Collections.emptyList();

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql;

      // A rowLimit of zero or below means no limit, and the plain query with no rownum clause is
      // used.
      if (rowLimit > 0)
      {
        // The query is wrapped so the row limit applies after the ORDER BY; rownum on the inner
        // query would cut rows before sorting. The bound is rowLimit + 2 with a strict less-than,
        // so up to rowLimit + 1 rows come back; for rowLimit 50 the clause is "rownum < 52" and
        // returns at most 51 rows, one more than the limit.
        sql = "SELECT * FROM ( "+
            "SELECT d.object_owner, d.object_name, null AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.object_type = 'TABLE' " +
            "AND d.object_owner = t.owner " +
            "AND d.object_name = t.table_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.object_type, t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE PARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.partition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, t.tablespace_name, " +
            "d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE SUBPARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.subpartition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution " +
            "ORDER BY 1,2,3,4 ) WHERE rownum < " + String.valueOf(rowLimit + 2);
      }
      else
      {
        sql = "SELECT d.object_owner, d.object_name, null AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.object_type = 'TABLE' " +
            "AND d.object_owner = t.owner " +
            "AND d.object_name = t.table_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.object_type, " +
                    "t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE PARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.partition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, " +
                    "t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE SUBPARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.subpartition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, " +
                     "d.object_type, t.tablespace_name, d.selected_for_execution " +
            "ORDER BY 1,2,3,4";

      }

      stmt = conn.prepareStatement(sql);

      // The same task ID is bound three times, once for each branch of the UNION ALL; both query
      // forms have exactly three placeholders in the same order.
      stmt.setString(1, taskID);
      stmt.setString(2, taskID);
      stmt.setString(3, taskID);

      rset = stmt.executeQuery();

      tableData = new ArrayList<>();

      ObjectTableRow row = null;
      String val = null;
      String objectOwner = null;
      String objectName = null;
      String partName = null;
      String subName = null;
      
      while (rset.next())
      {
        row = new ObjectTableRow();

        objectOwner = rset.getString(1);
        row.setObjectOwner(objectOwner);
        objectName = rset.getString(2);
        row.setObjectName(objectName);

        // Check if this is a subpartition 
        partName = rset.getString(3);
        subName = rset.getString(4);

        // The subpartition column is tested first because subpartition rows fill both columns 3
        // and 4, while partition rows fill only column 3 and plain table rows fill neither.
        if (subName != null)
        {
          // This is a subpartition
          row.setSubName(subName);
          row.setPartName(partName);
          // The full name joins owner, table, partition and subpartition with dots, so a
          // subpartition row reads OWNER.TABLE.PART.SUB.
          row.setFullObjectName(objectOwner + "." + objectName +
                                "." + partName + "." + subName);
        }
        else if (partName != null)
        {
          // This is a partition
          row.setPartName(partName);
          row.setFullObjectName(objectOwner + "." + objectName + "." + partName);
        }
        else
        {
          // Just a plain ol' table
          row.setFullObjectName(objectOwner + "." + objectName);
        }

        row.setObjectType(rset.getString(5));
        row.setTablespace(rset.getString(6));
        val = rset.getString(7);
        // A null selected-for-execution flag is stored as an empty string, so the row never holds
        // null for this field.
        row.setSelectedForExecution((val == null) ? "" : val);
        row.setPolicyCount(rset.getInt(8));

        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }

  /**
   * This method is used to remove an evaluated object from an existing ILM job
   * 
   * @param targetName
   * @param targetType
   * @param taskID
   * @param objectOwner
   * @param objectName
   * @param subobjectName
   * @throws SQLException
   */
  public static void removeEvalObject(
      String targetName, String targetType, 
      String taskID, String objectOwner, 
      String objectName,String subobjectName)
      throws SQLException 
  {
    final String METHOD_NAME = "removeEvalObject";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      final String sql;

      // Only a null or empty subobject name selects the three-argument call; a name holding only
      // blanks is passed on as a subobject name here, unlike in addEvalObject.
      if (subobjectName != null && !"".equals(subobjectName))
      {
        // The named-parameter form lets the subobject argument be left out entirely in the other
        // branch.
        sql = "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
        cstmt.setString(4, subobjectName);
      }
      else 
      {
        sql = "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
      }

      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * This method is used to add an evaluated object to an existing ILM job
   * 
   * @param targetName
   * @param targetType
   * @param taskID
   * @param objectOwner
   * @param objectName
   * @param subobjectName
   * @throws SQLException
   */
  public static void addEvalObject(
      String targetName, String targetType,
      String taskID, String objectOwner, 
      String objectName,String subobjectName)
    throws SQLException 
  {
    final String METHOD_NAME = "addEvalObject";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      final String sql;
      
      // The subobject name is trimmed before the check, so a name of blanks alone selects the
      // three-argument call.
      if (subobjectName != null && !"".equals(subobjectName.trim()))
      {
        sql = "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
        cstmt.setString(4, subobjectName);
      } 
      else 
      {
        sql = "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
      }

      cstmt.execute();
    } 
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * Retrieves the tablespaces that can be used to filter ILM data.
   * 
   * @param targetName
   * @param targetType
   * @return List of TablespaceLOVModel objects.
   * @throws SQLException 
   */
  public static List<TablespaceLOVModel> getFilterTablespaces(
      String targetName, String targetType)
      throws SQLException 
  {
    final String METHOD_NAME = "getFilterTablespaces"; 

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<TablespaceLOVModel> tablespaceList;

    tablespaceList = Collections.emptyList();

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      // Tablespaces holding segments of ILM objects, plus tablespaces
      // named in ILM policies.
      final String sql = 
          "SELECT DISTINCT tablespace_name " +
          "FROM (SELECT s.tablespace_name " +
            "FROM dba_ilmobjects o, dba_segments s " +
            "WHERE o.object_owner = s.owner " +
            "AND o.object_name = s.segment_name " +
            "AND o.object_type = s.segment_type  " +
          "UNION ALL " +
            "SELECT tablespace tablespace_name " +
            "FROM dba_ilmpolicies " +
            "WHERE tablespace IS NOT NULL) " +
          "ORDER BY 1";

      stmt = conn.prepareStatement(sql);
      rset = stmt.executeQuery();

      tablespaceList = new ArrayList<>();

      TablespaceLOVModel model = null;
      
      while (rset.next())
      {
        model = new TablespaceLOVModel();
        model.setName(rset.getString(1));

        tablespaceList.add(model);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tablespaceList;
  }

  /**
   * This function determines if the given string is a valid tablespace on
   * the target database or not.
   * 
   * @param targetName
   * @param targetType
   * @param tablespace
   * 
   * @return boolean - <code>true</code> if the tablespace is valid, or <code>
   *         false</code> if not.
   */
  public static boolean tablespaceExists(String targetName, String targetType, 
                                         String tablespace) 
  {
    final String METHOD_NAME = "tablespaceExists";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    boolean bRetVal = false;

    // A null or blank name is never treated as an existing tablespace, and no connection is
    // opened.
    if (tablespace == null || "".equals(tablespace.trim()))
    {
      return bRetVal;
    }

    // Fast path for generic wildcard search
    if ("%".equals(tablespace.trim()))
    {
      return true;
    }

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql = "SELECT 1 FROM dba_tablespaces WHERE tablespace_name LIKE ?";

      stmt = conn.prepareStatement(sql);

      // The name is matched with LIKE, so a pattern is reported as existing when at least one
      // tablespace matches it.
      stmt.setString(1, prepSQLSearchString(tablespace));
      rset = stmt.executeQuery();

      // One row is enough to answer the question, so the rest of the result is not read.
      if (rset.next())
      {
        bRetVal = true;
      }
    }
    catch (SQLException e)
    {      
      // Set retval to true, so that it will be treated as a valid tablespace
      bRetVal = true;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return bRetVal;
  }




    /**
     * Get the list of filter schemas for a given filter tablespace.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     */
    public static List<SchemaLOVModel> getFilterSchemas(String targetName, String targetType, String tablespace) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SchemaLOVModel> schemaList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterSchemas: Target connection is null");
            }
            // The EXISTS keeps only owners that have at least one ILM object whose segment lies in
            // a tablespace matching the pattern. DISTINCT removes owners repeated across objects,
            // and ORDER BY 1 sorts the list by owner name.
            String sql = "SELECT DISTINCT object_owner FROM ("
                    + " SELECT o.object_owner FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_segments s"
                    + " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND s.tablespace_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            // The single placeholder takes the tablespace pattern.
            stmt.setString(1, prepSQLSearchString(tablespace));
            rset = stmt.executeQuery();
            // The caller receives a fresh mutable list that holds one model per row, in query
            // order.
            schemaList = new ArrayList<SchemaLOVModel>();
            SchemaLOVModel model = null;
            while(rset.next()) {
                model = new SchemaLOVModel();
                model.setName(rset.getString(1));
                schemaList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            // The rethrow passes the failure to the caller unchanged, and the finally block still
            // closes the statement and result set. Because of this, the empty list above is
            // replaced before any normal return.
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(schemaList);
    }

    /**
     * Verify if a schema exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param schema
     *            The name of the schema to search for
     */
    public static boolean schemaExists(String targetName, String targetType, String schema) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        // Null or blank input answers false without querying the database.
        if (schema == null || "".equals(schema.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(schema.trim())) {
            // This shortcut returns before any connection is requested, so a "%" argument never
            // detects an unreachable target.
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                // IllegalStateException is not a SQLException, so the catch below does not turn it
                // into true. A null connection reaches the caller even though this method
                // otherwise only returns a boolean.
                throw new IllegalStateException("DbILMPolicyService:schemaExists: Target connection is null");
            }
            // Because this is LIKE, a pattern counts as existing when any username matches it. One
            // row is enough, so only the first row is read.
            String sql = "SELECT 1 FROM dba_users WHERE username LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(schema));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the schema is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter objects for a given filter tablespace and filter schema.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     */
    public static List<SegmentNameLOVModel> getFilterObjects(String targetName, String targetType, String tablespace, String schema) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> objectList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterObjects: Target connection is null");
            }
            // This query has the same shape as the schema list, with an added owner pattern. The
            // owner condition sits inside the EXISTS but tests the outer row.
            String sql = "SELECT DISTINCT object_name FROM ("
                    + " SELECT o.object_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_segments s"
                    + " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND s.tablespace_name LIKE ? AND o.object_owner LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            // The bind order must follow the placeholders: tablespace first, then schema.
            stmt.setString(2, prepSQLSearchString(schema));
            rset = stmt.executeQuery();
            objectList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                objectList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(objectList);
    }

    /**
     * Verify if a object exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param object
     *            The name of the object to search for
     */
    public static boolean objectExists(String targetName, String targetType, String object) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (object == null || "".equals(object.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(object.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:objectExists: Target connection is null");
            }
            // The match is by name alone across all owners and object types, so a name existing in
            // any schema makes this true.
            String sql = "SELECT 1 FROM dba_objects WHERE object_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(object));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the object is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter partitions for a given filter tablespace, filter schema, filter objects.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     * @param object
     *            The filter object name
     */
    public static List<SegmentNameLOVModel> getFilterPartitions(String targetName, String targetType, String tablespace, String schema, String object) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> partitionList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterPartitions: Target connection is null");
            }
            // Only 'TABLE PARTITION' rows in dba_ilmobjects are considered. The object filter is
            // applied to the partition's table_name, and the tablespace filter to the partition's
            // own tablespace.
            String sql = "SELECT DISTINCT subobject_name FROM ("
                    + " SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_tab_partitions p"
                    + " WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND o.subobject_name = p.partition_name"
                    + " AND o.object_type = 'TABLE PARTITION' AND p.tablespace_name LIKE ?"
                    + " AND o.object_owner LIKE ? AND p.table_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            stmt.setString(2, prepSQLSearchString(schema));
            // Binds are positional in order: tablespace, schema, object.
            stmt.setString(3, prepSQLSearchString(object));
            rset = stmt.executeQuery();
            partitionList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                partitionList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(partitionList);
    }

    /**
     * Verify if a partition exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param partition
     *            The name of the partition to search for
     */
    public static boolean partitionExists(String targetName, String targetType, String partition) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (partition == null || "".equals(partition.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(partition.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:partitionExists: Target connection is null");
            }
            // The match is on partition name only, across every table owner and table.
            String sql = "SELECT 1 FROM dba_tab_partitions WHERE partition_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(partition));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the partition is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter subpartitions for a given filter tablespace, filter schema, filter objects, filter partitions.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     * @param object
     *            The filter object name
     * @param partition
     *            The filter partition name
     */
    public static List<SegmentNameLOVModel> getFilterSubpartitions(String targetName, String targetType, String tablespace, String schema, String object, String partition) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> subpartitionList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterSubpartitions: Target connection is null");
            }
            // Only 'TABLE SUBPARTITION' rows are considered. The object filter tests the ILM row's
            // object_name, and the partition filter tests the parent partition of the
            // subpartition.
            String sql = "SELECT DISTINCT subobject_name FROM ("
                    + " SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_tab_subpartitions sp"
                    + " WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name"
                    + " AND o.object_type = 'TABLE SUBPARTITION' AND sp.tablespace_name LIKE ?"
                    + " AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            stmt.setString(2, prepSQLSearchString(schema));
            stmt.setString(3, prepSQLSearchString(object));
            // The fourth placeholder is the parent partition pattern, bound after tablespace,
            // schema and object.
            stmt.setString(4, prepSQLSearchString(partition));
            rset = stmt.executeQuery();
            subpartitionList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                subpartitionList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(subpartitionList);
    }

    /**
     * Verify if a subpartition exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param subpartition
     *            The name of the subpartition to search for
     */
    public static boolean subpartitionExists(String targetName, String targetType, String subpartition) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (subpartition == null || "".equals(subpartition.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(subpartition.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:subpartitionExists: Target connection is null");
            }
            // The match is on subpartition name only, across every owner, table and partition.
            String sql = "SELECT 1 FROM dba_tab_subpartitions WHERE subpartition_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(subpartition));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the subpartition is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of schemas/owners for object policies.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     */
    public static List<SchemaLOVModel> getPolicySchemas(String targetName, String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SchemaLOVModel> schemaList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getPolicySchemas: Target connection is null");
            }
            // This query has no filter and no bind parameters. It returns every owner that has any
            // ILM object, sorted by name.
            String sql = "SELECT DISTINCT object_owner FROM dba_ilmobjects ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            rset = stmt.executeQuery();
            schemaList = new ArrayList<SchemaLOVModel>();
            SchemaLOVModel model = null;
            while(rset.next()) {
                model = new SchemaLOVModel();
                model.setName(rset.getString(1));
                schemaList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(schemaList);
    }

    /**
     * Get the list of objects for object policies.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param objectOwner
     *            The object owner (schema) to filter on
     * @param objectName
     *            The table or object name to filter on
     * @param objectType
     *            The object type to filter on
     */
    public static List<SegmentNameLOVModel> getPolicyObjects(String targetName, String targetType, String objectOwner, String objectName, int objectType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> objectList = Collections.emptyList();
        // Blank or null owner and name are treated as absent. The branches below then bind "%" for
        // them, so LIKE matches every row.
        boolean bHaveObjectOwner = (objectOwner != null && !"".equals(objectOwner.trim()));
        boolean bHaveObjectName = (objectName != null && !"".equals(objectName.trim()));
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getPolicyObjects: Target connection is null");
            }
            String sql = null;
            // Dispatch on the type code. Each branch prepares its own SQL and binds its own
            // parameters. The code 1 branch binds only the owner; objectName is computed but not
            // used there.
            if (objectType == S_OBJECT_TYPE) {
                sql = "SELECT DISTINCT object_name FROM dba_ilmobjects WHERE object_owner LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    // A supplied owner goes through BeanUtils.prepForSQL, whereas the filter
                    // methods use prepSQLSearchString. Input reaching the LIKE here may therefore
                    // be transformed differently from the filter lists.
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                stmt.setString(1, objectOwner);
            } else if (objectType == S_PARTITION_TYPE) {
                // Partition names come from subobject_name of 'TABLE PARTITION' rows. The owner is
                // bound first and the table name second.
                sql = "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE PARTITION' AND object_name LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                if (!bHaveObjectName) {
                    objectName="%";
                } else {
                    objectName=BeanUtils.prepForSQL(objectName);
                }
                stmt.setString(1, objectOwner);
                stmt.setString(2, objectName);
            } else if (objectType == S_SUBPARTITION_TYPE) {
                 // This is the same shape as the partition branch, restricted to 'TABLE
                 // SUBPARTITION' rows.
                 sql = "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE SUBPARTITION' AND object_name LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                if (!bHaveObjectName) {
                    objectName="%";
                } else {
                    objectName=BeanUtils.prepForSQL(objectName);
                }
                stmt.setString(1, objectOwner);
                stmt.setString(2, objectName);
            }
            // The statement comes from whichever branch matched the type code above.
            rset = stmt.executeQuery();
            objectList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                // Column 1 is the single selected name column of whichever query ran.
                model.setName(rset.getString(1));
                objectList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(objectList);
    }



  /**
   * Returns the policy chart data for the database target.
   *
   * @param targetName - database target name
   * @param targetType - target type
   * @param tablespace - filter by tablespace
   * @param schema - filter by schema
   * @param object - filter by object
   * @param partition - filter by partition
   * @param subpartition - filter by subpartition
   * @return two dimensional arrays which displays the data for the policy chart
   */
  public static Object[][] getPolicyChartData(String targetName,
                                              String targetType,
                                              String tablespace,
                                              String schema,
                                              String object,
                                              String partition,
                                              String subpartition) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rset = null;
    Object[][] chartCounts = new Object[1][4];
    int itemCount = 0, compCount = 0, storCount = 0, noInMemoryCount = 0, setInMemoryCount = 0,
        modifyInMemoryCount = 0, multipleCount = 0;
    // The filters are checked before prepSQLSearchString rewrites them. After rewriting, each
    // value is bound to LIKE, so these flags alone choose which query shape is used.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bSupportingAdoInMemory = false;

    // Prepare the search string
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);

    try {
      // Get a connection on the target
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getPolicyChartData: Target connection is null");

      String sql = null;
      // This check decides both the array width (7 slices instead of 4) and whether the class
      // queries map in-memory compression subtypes to MODIFY_INMEMORY. Both must agree with the
      // output layout at the end.
      bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
      if (bSupportingAdoInMemory) {
        // There are 7 slices possible for the chart
        // compression, storage, set no inmemory, set inmemory, modify inmemory,
        // multiple policies of different types, unused.
        chartCounts = new Object[1][7];
      }
      //
      // Get the item count which represents the total in the pie chart
      //
      if (!bHaveObject  && !bHaveSchema   && 
          !bHavePartition && !bHaveSubpartition) {
        // Just a tablespace search get a count of the tablespaces in the heatmap candidate list
        sql = "SELECT COUNT(*) FROM dba_heatmap_top_tablespaces " +
              "WHERE tablespace_name LIKE ?";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
      } else {
        // The partition and subpartition queries keep only the 100 largest segments per segment
        // name (seg_rank < 101). The matching class queries below use the same limit so both sides
        // cover the same items.
        if (bHavePartition && bHaveSubpartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, s.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo, dba_tab_subpartitions sp " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.partition_name IS NOT NULL " +
                "AND s.segment_type = 'TABLE SUBPARTITION' " +
                "AND sp.table_owner = s.owner " +
                "AND sp.table_name = s.segment_name " +
                "AND sp.subpartition_name = s.partition_name " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND sp.partition_name LIKE ? " +
                "AND s.partition_name LIKE ?) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
        } else if (bHavePartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, p.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo, dba_tab_partitions p " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                "AND p.table_owner = topo.owner " +
                "AND p.table_name = topo.object_name " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND p.partition_name LIKE ? " +
                "GROUP BY topo.owner, s.segment_name, p.partition_name) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
        } else if (bHaveSubpartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, s.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.partition_name IS NOT NULL " +
                "AND s.segment_type = 'TABLE SUBPARTITION' " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND s.partition_name LIKE ?) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, subpartition);
        } else {
          sql = "SELECT COUNT(*) FROM"+
                "   (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects "+
                "    WHERE tablespace_name LIKE ? "+
                "    AND owner LIKE ? "+
                "    AND object_name LIKE ?)";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
        }
      }
      // execute the query to get the total item count (query is set above)
      rset = stmt.executeQuery();
      if (rset.next()) {
        itemCount = rset.getInt(1);
      }

      // The first statement is closed here because stmt and rset are reused for the class query.
      // The finally block closes only the last pair.
      JDBCUtil.close(stmt, rset);

      //
      // Get the individual class counts
      //
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) {
        sql = "SELECT DISTINCT tablespace_name, " +
              "action_type FROM dba_ilmdatamovementpolicies mp, " +
              "(SELECT topo.tablespace_name, o.policy_name " +
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo " +
              "WHERE o.object_owner = topo.owner " +
              "AND o.object_name = topo.object_name " +
              "UNION " +
              "SELECT o.tablespace tablespace_name, " +
              "o.policy_name " +
              "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "+
              "WHERE tt.tablespace_name = o.tablespace) hm " +
              "WHERE hm.policy_name = mp.policy_name " +
              "ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);

      } else if (bHavePartition && bHaveSubpartition) {
        sql = "WITH subs AS ( " +
          "SELECT owner, segment_name, partition_name FROM ( " +
          "SELECT topo.owner, s.segment_name, s.partition_name, " +
          "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
          "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp " +
          "WHERE s.owner = topo.owner " +
          "AND s.segment_name = topo.object_name " +
          "AND s.partition_name IS NOT NULL " +
          "AND s.segment_type = 'TABLE SUBPARTITION' " +
          "AND sp.table_owner = s.owner " +
          "AND sp.table_name = s.segment_name " +
          "AND sp.subpartition_name = s.partition_name " +
          "AND s.tablespace_name LIKE ? " +
          "AND s.owner LIKE ? " +
          "AND s.segment_name LIKE ? " +
          "AND sp.partition_name LIKE ? " +
          "AND s.partition_name LIKE ?) " +
          "WHERE seg_rank < 101) " +
          "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
          "mp.action_type FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp " +
          "WHERE o.object_owner = s.owner " +
          "AND o.object_name = s.segment_name " +
          "AND o.subobject_name = s.partition_name " +
          "AND o.policy_name = mp.policy_name " +
          "ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("mp.action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

         stmt = conn.prepareStatement(sql);
         stmt.setString(1, tablespace);
         stmt.setString(2, schema);
         stmt.setString(3, object);
         stmt.setString(4, partition);
         stmt.setString(5, subpartition);

      } else if (bHavePartition) {
        sql = "WITH parts AS ( " +
              "SELECT owner, segment_name, partition_name FROM ( " +
              "SELECT topo.owner, s.segment_name, p.partition_name, " +
              "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
              "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "+
              "WHERE s.owner = topo.owner " +
              "AND s.segment_name = topo.object_name " +
              "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "+
              "AND p.table_owner = topo.owner " +
              "AND p.table_name = topo.object_name " +
              "AND s.tablespace_name LIKE ? "+
              "AND s.owner LIKE ? " +
              "AND s.segment_name LIKE ? " +
              "AND p.partition_name LIKE ? " +
              "GROUP BY topo.owner, s.segment_name, p.partition_name) " +
              "WHERE seg_rank < 101)" +
              "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, " +
              "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) "+
              "FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp " +
              "WHERE o.object_owner = p.owner " +
              "AND o.object_name = p.segment_name " +
              "AND o.subobject_name IS NOT NULL " +
              "AND o.policy_name = mp.policy_name ORDER BY 1";

        // Without in-memory support use the plain action type
        if (!bSupportingAdoInMemory)
          sql = sql.replace("DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)",
                            "mp.action_type");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);

      } else if (bHaveSubpartition) {
        sql = "WITH subs AS ( " +
              "SELECT owner, segment_name, partition_name FROM ( " +
              "SELECT topo.owner, s.segment_name, s.partition_name, " +
              "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
              "FROM dba_segments s, dba_heatmap_top_objects topo "+
              "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
              "AND s.partition_name IS NOT NULL " +
              "AND s.segment_type = 'TABLE SUBPARTITION' " +
              "AND s.tablespace_name LIKE ? "+
              "AND s.owner LIKE ? " +
              "AND s.segment_name LIKE ? " +
              "AND s.partition_name LIKE ?) " +
              "WHERE seg_rank < 101) " +
              "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
              "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) "+
              "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "+
              "WHERE o.object_owner = s.owner " +
              "AND o.object_name = s.segment_name " +
              "AND o.subobject_name = s.partition_name " +
              "AND o.policy_name = mp.policy_name ORDER BY 1";

        // Without in-memory support use the plain action type
        if (!bSupportingAdoInMemory)
          sql = sql.replace("DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)",
                            "mp.action_type");
      
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, subpartition);

      } else if (bHaveTablespace && !bHaveSchema && !bHaveObject) {
        // Search for the policy class by tablespace only 
        sql = "SELECT DISTINCT tablespace_name, "+
              "action_type FROM dba_ilmdatamovementpolicies mp, "+
              "(SELECT topo.tablespace_name, o.policy_name "+
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "+
              "WHERE o.object_owner = topo.owner "+
              "AND o.object_name = topo.object_name "+
              "AND topo.tablespace_name LIKE ? "+
              "UNION "+
              "SELECT o.tablespace tablespace_name,"+
              " o.policy_name FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "+
              "WHERE tt.tablespace_name = o.tablespace "+
              "AND tt.tablespace_name LIKE ? ) hm "+
              "WHERE hm.policy_name = mp.policy_name ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, tablespace);

      } else {
        // Search for the policy class by object owner or object name
        sql = "SELECT DISTINCT object_name, "+
              "mp.action_type FROM dba_ilmdatamovementpolicies mp, "+
              "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "+
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "+
              "WHERE o.object_owner = topo.owner "+
              "AND o.object_name = topo.object_name "+
              "AND topo.tablespace_name LIKE ? "+
              "AND o.object_owner LIKE ? "+
              "AND o.object_name LIKE ? ) hm "+
              "WHERE hm.policy_name = mp.policy_name ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("mp.action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
      }

      rset = stmt.executeQuery();
      // Starting prevItem as an empty string means the first row is always treated as a new item,
      // unless its name is itself empty.
      String prevItem = "";
      String currItem = "";
      String currType = "";
      String prevType = "";
      while (rset.next()) {
        currItem = rset.getString(1);
        currType = rset.getString(2);
        // Rows arrive ordered by item (ORDER BY 1), so equal names are adjacent. An item with two
        // or more distinct action types counts once in the first type, and that count is taken
        // back here and moved to multipleCount. Clearing prevType stops a third row for the same
        // item from counting it again.
        if (prevItem.equals(currItem)) {
          if (prevType != null && !prevType.trim().isEmpty()) {
            multipleCount++;
            // correct for the extra entries
            if ("COMPRESSION".equals(prevType)) {
              compCount--;
            } else if ("STORAGE".equalsIgnoreCase(prevType)) {
              storCount--;
            } else if ("EVICT".equalsIgnoreCase(prevType)) {
              noInMemoryCount--;
            } else if ("ANNOTATE".equalsIgnoreCase(prevType)) {
              setInMemoryCount--;
            } else if ("MODIFY_INMEMORY".equalsIgnoreCase(prevType)) {
              modifyInMemoryCount--;
            }
            // Example: item A with rows COMPRESSION, STORAGE, EVICT gives compCount +1, then -1
            // with multipleCount +1, and the EVICT row changes nothing, so A is counted once as
            // multiple.
            prevType = "";
          }
        } else {
          // Only the first row of each item adds to a class. An action type matching none of the
          // five names adds nothing, so such an item falls into the unused slice.
          if ("COMPRESSION".equals(currType)) {
            compCount++;
          } else if ("STORAGE".equalsIgnoreCase(currType)) {
            storCount++;
          } else if ("EVICT".equalsIgnoreCase(currType)) {
            noInMemoryCount++;
          } else if ("ANNOTATE".equalsIgnoreCase(currType)) {
            setInMemoryCount++;
          } else if ("MODIFY_INMEMORY".equalsIgnoreCase(currType)) {
            modifyInMemoryCount++;
          }
          prevType = currType;
        }
        prevItem = currItem;
      }

    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    chartCounts[0][0] = compCount;
    chartCounts[0][1] = storCount;

    // The order of slices here is the chart order the caller reads: compression, storage, set
    // in-memory, modify in-memory, no in-memory, multiple, unused.
    if (bSupportingAdoInMemory) {
      chartCounts[0][2] = setInMemoryCount;
      chartCounts[0][3] = modifyInMemoryCount;
      chartCounts[0][4] = noInMemoryCount;
      chartCounts[0][5] = multipleCount;
      // The unused slice is whatever part of the total has no counted policy. Example: itemCount
      // 10, compression 3, storage 2, set 1, modify 0, evict 0, multiple 1 gives 3. The value can
      // go negative when the class query finds items the total query did not count, since the two
      // queries filter differently.
      chartCounts[0][6] = itemCount - (compCount + storCount + noInMemoryCount + setInMemoryCount + modifyInMemoryCount + multipleCount);
    } else {
      chartCounts[0][2] = multipleCount;
      // Without in-memory support there are four slices: compression, storage, multiple and
      // unused. Example: itemCount 8, compCount 3, storCount 1, multipleCount 2 gives 2 unused.
      chartCounts[0][3] = itemCount - (compCount + storCount + multipleCount);
    }

    return chartCounts;
  }


  /**
   * Returns one row per tablespace, object, partition or subpartition that has ILM policies, with
   * its size in MB and its policy count, largest first. Only non-blank search values narrow the
   * query. They are passed through prepSQLSearchString and bound as LIKE patterns. The validity
   * flags are computed before that rewrite, so they reflect the caller's raw input.
   */
  public static List<ObjectTableRow> getItemsWithPolicies(String targetName,
                                                          String targetType,
                                                          String tablespace,
                                                          String schema,
                                                          String object,
                                                          String partition,
                                                          String subpartition)
                                                   throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<ObjectTableRow> tableData = java.util.Collections.emptyList();
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bHaveObjectName = false;
    boolean bHaveSubobjectName = false;
    String sql;
    // Each search value is rewritten here, after the validity flags above were taken from the raw
    // input. From this point on, the variables hold the strings that are bound into the LIKE
    // clauses.
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);
    String objectOwner = null;
    String objectName = null;
    String partName = null;
    String subName = null;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      // A missing connection is reported as IllegalStateException rather than SQLException, so
      // callers that catch only SQLException will not see it.
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getItemsWithPolicies: Target connection is null");
      sql = null;
      // The branches are checked from most to least specific. A subpartition value wins over a
      // partition value, which wins over tablespace-only. Any mix of schema or object with no
      // partition or subpartition falls to the object-level query.
      if ((bHaveTablespace) || (bHaveObject) || (bHaveSchema) || (bHavePartition) || (bHaveSubpartition))
        if (bHaveSubpartition)
          sql = "WITH subs AS (" +
              " SELECT owner, segment_name, partition_name, tablespace_name, sub, bytes" +
              " FROM (" +
              "SELECT topo.owner, s.segment_name, sp.partition_name, s.partition_name AS sub, s.tablespace_name, s.bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL AND s.segment_type = 'TABLE SUBPARTITION'" +
                " AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?)" +
              " WHERE seg_rank < 101) " +
              "SELECT tablespace_name, sub_size, COUNT(policy_name), owner, segment_name, partition_name, sub" +
              " FROM (" +
              "SELECT DISTINCT s.tablespace_name, s.bytes/1024/1024 sub_size, s.owner, s.segment_name, s.partition_name, s.sub, o.policy_name" +
              " FROM dba_ilmobjects o, subs s" +
              " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.sub)" +
              " GROUP BY tablespace_name, sub_size, owner, segment_name, partition_name, sub" +
              " ORDER BY 2 DESC";
        else if (bHavePartition)
          sql = "WITH parts AS (" +
                " SELECT owner, segment_name, partition_name,  tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, sum(bytes) AS bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION')" +
                " AND p.table_owner = topo.owner AND p.table_name = topo.object_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ?" +
                " GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name)" +
                " WHERE seg_rank < 101) " +
             "SELECT tablespace_name, obj_size, COUNT(policy_name), owner, segment_name, partition_name" +
              " FROM (" +
              "SELECT DISTINCT p.tablespace_name, p.bytes/1024/1024 obj_size, p.owner, p.segment_name, p.partition_name, o.policy_name" +
              " FROM dba_ilmobjects o, parts p" +
              " WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL)" +
              " GROUP BY tablespace_name, obj_size, owner, segment_name, partition_name" +
              " ORDER BY 2 DESC";
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
          sql = "SELECT tablespace_name, ts_size, COUNT(policy_name) FROM" +
              " (SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
               " FROM dba_ilmobjects o, dba_heatmap_top_objects topo, dba_heatmap_top_tablespaces tt" +
               " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
          " UNION" +
              " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
               " FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt" +
               " WHERE tt.tablespace_name = o.tablespace)" +
               " WHERE tablespace_name LIKE ?"  +
               " GROUP BY tablespace_name, ts_size" +
               " ORDER BY 2 DESC";
          else
          {
            sql = "SELECT tablespace_name, object_size, COUNT(policy_name), owner, object_name" +
                  " FROM (" +
                 "SELECT DISTINCT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name, o.policy_name" +
                  " FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
                  " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name)" +
				  " WHERE tablespace_name LIKE ? AND owner LIKE ? AND object_name LIKE ?" +
                  " GROUP BY tablespace_name, object_size, owner, object_name" +
                  " ORDER BY 2 DESC";
          }
      else
      {
        sql = "SELECT tablespace_name, ts_size, COUNT(policy_name) FROM" +
          " (SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
           " FROM dba_ilmobjects o, dba_heatmap_top_objects topo, dba_heatmap_top_tablespaces tt" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
          " UNION" +
              " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
           " FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt" +
           " WHERE tt.tablespace_name = o.tablespace)" +
          " GROUP BY tablespace_name, ts_size" +
          " ORDER BY 2 DESC";
      }
      stmt = conn.prepareStatement(sql);
      // Every query except the unfiltered tablespace summary has at least one ? marker, so this
      // check skips binding only for that summary.
      if (sql.indexOf("?") >= 0)
      {
        // Bind order must match the ? order in the subpartition SQL: tablespace, owner, segment,
        // partition, subpartition. Reordering these calls filters on the wrong columns without any
        // error.
        if (bHaveSubpartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
          bHaveObjectName = true;
          bHaveSubobjectName = true;
        }
        else if (bHavePartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          bHaveObjectName = true;
          bHaveSubobjectName = true;
        }
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
        {
          stmt.setString(1, tablespace);
        }
        else
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          bHaveObjectName = true;
        }
      }
      rset = stmt.executeQuery();
      // The list is replaced only after the query runs. The empty list assigned at the start is
      // immutable, so rows must never be added to it.
      tableData = new java.util.ArrayList();
      ObjectTableRow row = null;
      while (rset.next())
      {
        row = new ObjectTableRow();
        row.setTablespace(rset.getString(1));
        // Column 2 holds megabytes, computed in SQL as bytes/1024/1024. For example, 52428800
        // bytes becomes 50.0 MB.
        row.setSizeMB(rset.getFloat(2));
        // Column 3 is COUNT(policy_name) over DISTINCT rows. A policy is therefore counted once
        // per reported item, even when joins would repeat it.
        row.setPolicyCount(rset.getInt(3));
        // The column layout depends on the branch chosen above. Columns 4 and 5 (owner, name)
        // exist only in the object, partition and subpartition queries; the tablespace queries
        // return just three columns.
        if (bHaveObjectName)
        {
          objectOwner = rset.getString(4);
          row.setObjectOwner(objectOwner);
          objectName = rset.getString(5);
          row.setObjectName(objectName);
          if (bHaveSubpartition)
          {
            partName = rset.getString(6);
            row.setPartName(partName);
            subName = rset.getString(7);
            row.setSubName(subName);
            // The full name joins owner, table, partition and subpartition with dots, for example
            // "SCOTT.SALES.P1.SP1". Any null part appears as the text "null".
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName + "." + subName);
          }
          else if (bHavePartition)
          {
            partName = rset.getString(6);
            row.setPartName(partName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName);
          }
          else
          {
            row.setFullObjectName(objectOwner + "."  + objectName);
           }
        }
        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      // SQL errors are rethrown unchanged. The finally block still closes the statement and result
      // set.
      throw e;
    }
    finally
    {
      // Runs on both success and failure. The rset may still be null if prepare or bind threw, and
      // stmt may be null if obtaining the connection failed.
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }

  /**
   * Mirrors getItemsWithPolicies but keeps only items with no matching ILM entry, using NOT
   * EXISTS. Rows carry no policy count, so every later column index is one lower than in that
   * method.
   */
  public static List<ObjectTableRow> getItemsWithoutPolicies(String targetName,
                                                             String targetType,
                                                             String tablespace,
                                                             String schema,
                                                             String object,
                                                             String partition,
                                                             String subpartition)
                                                   throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<ObjectTableRow> tableData = java.util.Collections.emptyList();
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bHaveObjectName = false;
    String sql;
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);
    String objectOwner = null;
    String objectName = null;
    String partName = null;
    String subName = null;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getItemsWithoutPolicies: Target connection is null");
      sql = null;
      if ((bHaveTablespace) || (bHaveObject) || (bHaveSchema) || (bHavePartition) || (bHaveSubpartition))
        if (bHaveSubpartition)
          sql = "WITH subs AS (" +
                " SELECT owner, segment_name, partition_name, sub, tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, sp.partition_name, s.partition_name AS sub, s.tablespace_name, s.bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL AND s.segment_type = 'TABLE SUBPARTITION'" +
                " AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?)" +
                " WHERE seg_rank < 101) " +
              "SELECT s.tablespace_name, s.bytes/1024/1024, s.owner, s.segment_name, s.partition_name, s.sub" +
              " FROM subs s" +
              " WHERE NOT EXISTS (SELECT 1 FROM dba_ilmobjects o WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.sub)" +
              " ORDER BY 2 DESC";
        else if (bHavePartition)
          sql = "WITH parts AS (" +
                " SELECT owner, segment_name, partition_name,  tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, sum(bytes) AS bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION')" +
                " AND p.table_owner = topo.owner AND p.table_name = topo.object_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ?" +
                " GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name)" +
                " WHERE seg_rank < 101) " +
             "SELECT p.tablespace_name, p.bytes/1024/1024, p.owner, p.segment_name, p.partition_name" +
              " FROM parts p" +
              " WHERE NOT EXISTS (SELECT 1 FROM dba_ilmobjects o WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL)" +
              " ORDER BY 2 DESC";
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
          sql = "SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024" +
           " FROM dba_heatmap_top_tablespaces tt" +
           " WHERE tt.tablespace_name LIKE ?"  +
           " AND NOT EXISTS(SELECT 1 FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
     " UNION ALL" +
           " SELECT 1 FROM dba_ilmpolicies o WHERE tt.tablespace_name = o.tablespace)" +
           " ORDER BY 2 DESC";
          else
          {
            sql = "SELECT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name" +
                  " FROM dba_heatmap_top_objects topo" +
                  " WHERE topo.tablespace_name LIKE ? AND topo.owner LIKE ? AND topo.object_name LIKE ?" +
                  " AND NOT EXISTS(SELECT 1 FROM dba_ilmobjects o" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name)" +
                  " ORDER BY 2 DESC";
          }
      else
        sql = "SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024" +
         " FROM dba_heatmap_top_tablespaces tt" +
         " WHERE NOT EXISTS(SELECT 1 FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
         " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
   " UNION ALL" +
         " SELECT 1 FROM dba_ilmpolicies o WHERE tt.tablespace_name = o.tablespace)" +
         " ORDER BY 2 DESC";
      stmt = conn.prepareStatement(sql);
      // Only the unfiltered tablespace query has no ? markers, so binding is skipped for it alone.
      if (sql.indexOf("?") >= 0)
      {
        // Bind order must match the ? order in the chosen query. It is the same sequence as in
        // getItemsWithPolicies, except that no subobject flag is needed here.
        if (bHaveSubpartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
          bHaveObjectName = true;
        }
        else if (bHavePartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          bHaveObjectName = true;
        }
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
        {
          stmt.setString(1, tablespace);
        }
        else
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          bHaveObjectName = true;
        }
      }
      rset = stmt.executeQuery();
      // The empty list assigned at the start is immutable and is returned only if an exception
      // occurs first. Rows are added to this new list instead.
      tableData = new java.util.ArrayList();
      ObjectTableRow row = null;
      while (rset.next())
      {
        row = new ObjectTableRow();
        row.setTablespace(rset.getString(1));
        row.setSizeMB(rset.getFloat(2));
        // The columns here are shifted one left compared with getItemsWithPolicies because there
        // is no count column. Owner is column 3, name is column 4, and the partition and
        // subpartition follow at 5 and 6.
        if (bHaveObjectName)
        {
          objectOwner = rset.getString(3);
          row.setObjectOwner(objectOwner);
          objectName = rset.getString(4);
          row.setObjectName(objectName);
          if (bHaveSubpartition)
          {
            partName = rset.getString(5);
            row.setPartName(partName);
            subName = rset.getString(6);
            row.setSubName(subName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName + "." + subName);
          }
          else if (bHavePartition)
          {
            partName = rset.getString(5);
            row.setPartName(partName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName);
          }
          else
          {
            row.setFullObjectName(objectOwner + "."  + objectName);
           }
        }
        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Closes the statement and result set on every path. Either may still be null if an earlier
      // step threw.
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }


  /**
   * Query DbaIlmPolicies view to get all defined ILM policies
   * @param targetName
   * @param targetType
   * @param searchTablespace
   * @param searchSchema
   * @param searchObject
   * @param searchPartition
   * @param searchSubpartition
   * @return List<PolicyTableRow> - list of policy table rows
   * @throws SQLException
   */
  public static List<PolicyTableRow> getPoliciesDefinedList (final String targetName, final String targetType,
      final String searchTablespace, final String searchSchema,
      final String searchObject, final String searchPartition,
      final String searchSubpartition) throws SQLException 
  {
    // Both resources start as null so that the finally block can close whatever was opened before
    // a failure, including the case where nothing was opened.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<PolicyTableRow> tableData = Collections.emptyList();
    final String METHOD= "DbILMPolicyService:getPoliciesDefinedList";
    // Verify what type information user provided
    validSearchValue (searchTablespace);
    boolean searchSchemaExists = validSearchValue (searchSchema);
    boolean searchObjectExists = validSearchValue (searchObject);
    boolean searchPartitionExists = validSearchValue (searchPartition);
    boolean searchSubpartitionExists = validSearchValue (searchSubpartition);

    try 
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null) 
        throw new IllegalStateException(METHOD + ": Target connection is null");
      String query = null;
      // Branch order matters. With no schema, object, partition or subpartition given, only the
      // tablespace is searched. Otherwise a subpartition wins over a partition, and the final
      // branch covers a schema or object search without either.
      if (!searchObjectExists && !searchSchemaExists && !searchPartitionExists && !searchSubpartitionExists)
      {
        query = "SELECT mp.policy_name, mp.action_type, mp.scope, " +
            "p.enabled, NVL(pp.object_type, 'TABLESPACE'), pol.tablespace, " +
            "pp.object_owner, pp.object_name, pp.part, pp.sub " +
            "FROM dba_ilmpolicies p, " +
            "dba_ilmdatamovementpolicies mp, " +
            "dba_ilmpolicies pol, " +
            "(SELECT o.policy_name " +
            "FROM dba_ilmobjects o, dba_heatmap_top_objects topo, dba_heatmap_top_tablespaces tt " +
            "WHERE o.object_owner = topo.owner " +
            "AND o.object_name = topo.object_name " +
            "AND tt.tablespace_name = ? " +
            "AND tt.tablespace_name = topo.tablespace_name " + 
            "UNION " + 
            "SELECT o.policy_name " +
            "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt " +
            "WHERE tt.tablespace_name = o.tablespace and tt.tablespace_name = ?) top, " +
            "(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, " +
            "DECODE(o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, " +
            "DECODE(o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub " +
            "FROM dba_ilmobjects o, dba_tab_subpartitions p " +
            "WHERE inherited_from = 'POLICY NOT INHERITED' " + 
            "AND o.object_owner = p.table_owner(+) " +
            "AND o.object_name = p.table_name(+) " +
            "AND o.subobject_name = p.subpartition_name(+)) pp " +
            "WHERE p.policy_name = mp.policy_name " +
            "AND p.policy_name = top.policy_name " +
            "AND p.policy_name = pol.policy_name " +
            "AND p.policy_name = pp.policy_name(+) " +
            "ORDER BY 1";
        // The tablespace-only query has two placeholders, one in each half of the UNION inside
        // "top". Both take the same tablespace value.
        stmt = conn.prepareStatement(query);
        stmt.setString(1, searchTablespace);
        stmt.setString(2, searchTablespace);
      }
      else if (searchSubpartitionExists)
      {
        // The subs step keeps at most 100 subpartition segments per segment name, the largest
        // first by bytes (seg_rank 1 to 100).
        query = "WITH subs AS ( SELECT owner, segment_name, partition_name, tablespace_name, bytes FROM (" +
            "SELECT topo.owner, s.segment_name, s.partition_name, s.tablespace_name, s.bytes, ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
            "FROM dba_segments s, dba_heatmap_top_objects topo " +  
            "WHERE s.owner = topo.owner " +
            "AND s.segment_name = topo.object_name " +
            "AND s.segment_type = 'TABLE SUBPARTITION' " + 
            "AND s.tablespace_name = ? " +
            "AND s.owner = ? " +
            "AND s.segment_name = ? " +
            "AND s.partition_name = ?) WHERE seg_rank < 101) " +
            "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, " + 
            "NVL(pp.object_type, 'TABLESPACE'), pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " + 
            "FROM dba_ilmpolicies p, " +
            "dba_ilmdatamovementpolicies mp, " +
            "dba_ilmpolicies pol, " +
            "(SELECT DISTINCT o.policy_name " +
            "FROM dba_ilmobjects o, subs s " +
            "WHERE o.object_owner = s.owner " +
            "AND o.object_name = s.segment_name " +
            "AND o.subobject_name = s.partition_name) tt, " + 
            "(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, " +
            "DECODE(o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, " +
            "DECODE(o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub " +
            "FROM dba_ilmobjects o, dba_tab_subpartitions p " +
            "WHERE inherited_from = 'POLICY NOT INHERITED' " + 
            "AND o.object_owner = p.table_owner(+) " +
            "AND o.object_name = p.table_name(+) " +
            "AND o.subobject_name = p.subpartition_name(+)) pp " +
            "WHERE p.policy_name = mp.policy_name " +
            "AND p.policy_name = tt.policy_name " + 
            "AND p.policy_name = pol.policy_name " + 
            "AND p.policy_name = pp.policy_name(+) ORDER BY 1"; 

        // Bind order follows the placeholders in subs: tablespace, owner, segment name, and then
        // the subpartition name, which is compared with dba_segments.partition_name.
        stmt = conn.prepareStatement(query);
        stmt.setString(1, searchTablespace);
        stmt.setString(2, searchSchema);
        stmt.setString(3, searchObject);
        stmt.setString(4, searchSubpartition);
      } else if (searchPartitionExists)
      {
        // The parts step sums bytes per owner, segment, partition and tablespace, and then keeps
        // the top 100 per segment name. It counts both partition and subpartition segments of the
        // table.
        query = "WITH parts AS ( SELECT owner, segment_name, partition_name, tablespace_name FROM (" +
            "SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
            "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p " +  
            "WHERE s.owner = topo.owner " +
            "AND s.segment_name = topo.object_name " +
            "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " + 
            "AND p.table_owner = topo.owner " +
            "AND p.table_name = topo.object_name " +
            "AND s.tablespace_name = ? " +
            "AND s.owner = ? " +
            "AND s.segment_name = ? " +
            "AND p.partition_name = ? " +
            "GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name) WHERE seg_rank < 101) " +
            "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, " + 
            "NVL(pp.object_type, 'TABLESPACE'), pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " + 
            "FROM dba_ilmpolicies p, " +
            "dba_ilmdatamovementpolicies mp, " +
            "dba_ilmpolicies pol, " +
            "(SELECT distinct o.policy_name " +
            "FROM dba_ilmobjects o, parts p " +
            "WHERE o.object_owner = p.owner " +
            "AND o.object_name = p.segment_name " +
            "AND o.subobject_name IS NOT NULL) tt, " + 
            "(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, " +
            "DECODE(o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, " +
            "DECODE(o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub " +
            "FROM dba_ilmobjects o, dba_tab_subpartitions p " +
            "WHERE inherited_from = 'POLICY NOT INHERITED' " + 
            "AND o.object_owner = p.table_owner(+) " +
            "AND o.object_name = p.table_name(+) " +
            "AND o.subobject_name = p.subpartition_name(+)) pp " +
            "WHERE p.policy_name = mp.policy_name " +
            "AND p.policy_name = tt.policy_name " + 
            "AND p.policy_name = pol.policy_name " + 
            "AND p.policy_name = pp.policy_name(+) ORDER BY 1"; 

        // Bind order follows the placeholders in parts: tablespace, owner, segment name, partition
        // name.
        stmt = conn.prepareStatement(query);
        stmt.setString(1, searchTablespace);
        stmt.setString(2, searchSchema);
        stmt.setString(3, searchObject);
        stmt.setString(4, searchPartition);
      }
      else 
      {
        // This branch filters on tablespace, owner and object name. A blank schema or object is
        // still bound as given.
        query = "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, " + 
            "NVL(pp.object_type, 'TABLESPACE'), pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " + 
            "FROM dba_ilmpolicies p, " +
            "dba_ilmdatamovementpolicies mp, " +
            "dba_ilmpolicies pol, " +
            "(SELECT DISTINCT o.policy_name " +
            "FROM dba_ilmobjects o, dba_heatmap_top_objects topo " +
            "WHERE o.object_owner = topo.owner " +
            "AND o.object_name = topo.object_name " +
            "AND topo.tablespace_name = ? " + 
            "AND o.object_owner = ? " + 
            "AND o.object_name = ?) tt, " + 
            "(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, " +
            "DECODE(o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, " +
            "DECODE(o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub " +
            "FROM dba_ilmobjects o, dba_tab_subpartitions p " +
            "WHERE inherited_from = 'POLICY NOT INHERITED' " + 
            "AND o.object_owner = p.table_owner(+) " +
            "AND o.object_name = p.table_name(+) " +
            "AND o.subobject_name = p.subpartition_name(+)) pp " +
            "WHERE p.policy_name = mp.policy_name " +
            "AND p.policy_name = tt.policy_name " + 
            "AND p.policy_name = pol.policy_name " + 
            "AND p.policy_name = pp.policy_name(+) ORDER BY 1"; 
        stmt = conn.prepareStatement(query);
        stmt.setString(1, searchTablespace);
        stmt.setString(2, searchSchema);
        stmt.setString(3, searchObject);
      }
      // Whichever branch ran, every query returns the same ten columns in the same order. The row
      // mapping below relies on that.
      rset = stmt.executeQuery();
      tableData = new ArrayList<PolicyTableRow>();
      PolicyTableRow row = null;
      String enabledValue = null;
      String val = null;
      String level = null;
      String tablespace = null;
      String owner = null;
      String name = null;
      String part = null;
      String sub = null;
      // These English defaults are used when the message bundle cannot be obtained.
      String enabledMessage = "Enabled";
      String disabledMessage = "Disabled";
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
      if (rb != null)
      {
        enabledMessage = rb.getString("POLICY_ENABLED");
        disabledMessage = rb.getString("POLICY_DISABLED");
      }
      // Rows come back ordered by policy name. A policy can appear more than once when it is
      // attached to several objects.
      while (rset.next()) 
      {
        row = new PolicyTableRow();
        row.setPolicyName(rset.getString(1));
        val = rset.getString(2);
        row.setActionType(val == null ? "" : val);
        val = rset.getString(3);
        row.setScope(val == null ? "" : val);
        // Column 4 is trimmed before it is compared. A NULL here would throw a
        // NullPointerException, because trim() is called without a null check.
        enabledValue = rset.getString(4).trim();
        if ("YES".equals(enabledValue))
          row.setEnabled(enabledMessage);
        else if ("NO".equals(enabledValue))
          row.setEnabled(disabledMessage);
        else
          row.setEnabled("");
        // The level is never null, because the query wraps it in NVL(..., 'TABLESPACE'). Policies
        // with no directly attached object therefore show as tablespace level.
        level = rset.getString(5);
        row.setLevel(level);
        tablespace = rset.getString(6);
        if (tablespace == null)
          tablespace = "";
        row.setTablespace(tablespace);
        owner = rset.getString(7);
        if (owner == null)
          owner = "";
        row.setObjectOwner(owner);
        name = rset.getString(8);
        if (name == null)
          name = "";
        row.setObjectName(name);
        part = rset.getString(9);
        if (part == null)
          part = "";
        row.setPartName(part);
        sub = rset.getString(10);
        if (sub == null)
          sub = "";
        row.setSubName(sub);
        // The display name joins the parts down to the row's level. For example, owner "OWN",
        // table "T", partition "P1" and subpartition "S1" give "OWN.T.P1" at TABLE PARTITION level
        // and "OWN.T.P1.S1" at TABLE SUBPARTITION level. Unknown levels get an empty name.
        if ("TABLESPACE".equals(level))
          row.setFullObjectName(tablespace);
        else if ("TABLE".equals(level))
          row.setFullObjectName(owner + "." + name);
        else if ("TABLE PARTITION".equals(level))
          row.setFullObjectName(owner + "." + name + "." + part);
        else if ("TABLE SUBPARTITION".equals(level))
          row.setFullObjectName(owner + "." + name + "." + part + "." + sub);
        else
          row.setFullObjectName("");
        tableData.add(row);
      }
    } 
    catch (SQLException e) 
    {
      // SQL errors reach the caller unchanged. The finally block still closes the statement and
      // result set.
      throw e;
    } 
    finally 
    {
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }
 
  /**
   * Fetch the object information of the given ILM policy: object type, owner,
   * name, partition and subpartition of the first matching row.
   * @param targetName
   * @param targetType
   * @param policyName
   * @return List<String> - the object information, empty if nothing was found
   * @throws SQLException
   */
  public static List<String> getPolicyObjectInfo (final String targetName, final String targetType,
      final String policyName) throws SQLException 
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<String> objInfoList = new ArrayList<String>();
    final String METHOD= "DbILMPolicyService:getPolicyObjectInfo";
    try 
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null) 
        throw new IllegalStateException(METHOD + ": Target connection is null");
      // The three UNION ALL parts return five columns in the same order: type, owner, name,
      // partition and subpartition. Columns that do not apply to a level are NULL. Subpartition
      // rows take their parent partition from dba_tab_subpartitions.
      String query = "SELECT 'TABLESPACE', null, tablespace, null, null " +
          "FROM dba_ilmpolicies WHERE policy_name = ? AND tablespace IS NOT NULL " + 
          "UNION ALL " +
          "SELECT object_type, object_owner, object_name, subobject_name, null " +
          "FROM dba_ilmobjects WHERE policy_name = ? AND inherited_from = 'POLICY NOT INHERITED' " + 
          "AND object_type IN ('TABLE', 'TABLE PARTITION') " + 
          "UNION ALL " +
          "SELECT o.object_type, o.object_owner, o.object_name, " + 
          "s.partition_name, o.subobject_name " +
          "FROM dba_ilmobjects o, dba_tab_subpartitions s " + 
          "WHERE o.policy_name = ? AND o.inherited_from = 'POLICY NOT INHERITED' " +  
          "AND o.object_type = 'TABLE SUBPARTITION' " + 
          "AND s.table_owner = o.object_owner " + 
          "AND s.table_name = o.object_name " + 
          "AND s.subpartition_name = o.subobject_name";
      stmt = conn.prepareStatement(query);
      // The policy name fills all three placeholders, one for each UNION ALL part.
      stmt.setString(1, policyName);
      stmt.setString(2, policyName);
      stmt.setString(3, policyName);
      rset = stmt.executeQuery();
      // Only the first row the database returns is used. The list has either exactly five entries,
      // some of which may be null, or none when the policy matches nothing.
      if (rset.next()) 
      {
        objInfoList.add(rset.getString(1));
        objInfoList.add(rset.getString(2));
        objInfoList.add(rset.getString(3));
        objInfoList.add(rset.getString(4));
        objInfoList.add(rset.getString(5));
      }
    } 
    catch (SQLException e) 
    {
      throw e;
    } 
    finally 
    {
      JDBCUtil.close(stmt, rset);
    }
    return objInfoList;
  }
  /**
   * Check if db supporting ADO & In-Memory
   * return true if technology supported otherwise it is false. 
   * @param targetName
   * @param targetType
   * @return true/false 
   */
  public static boolean isSupportingAdoInMemory(final String targetName, final String targetType) 
  {
    // Any failure, including a failed connection lookup, leaves the result false.
    boolean bResult = false;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      bResult = isSupportingAdoInMemory(conn);
    }
    catch (Exception ex) 
    {
      // ignore as return value is already false
    }
    return bResult;
  }
  /**
   * Check if db supporting ADO & In-Memory
   * return true if technology supported otherwise it is false. 
   * @param conn
   * @return true/false 
   */
  public static boolean isSupportingAdoInMemory(EMConnection conn) 
  {
    // ADO and In-Memory required DB 12.2.0.1. & Compatibility is 12.2
    return (conn != null && conn.isVersionEqualOrHigher("12.2.0.1") && conn.isCompatibleVersionEqualOrHigher("12.2"));
  }
  /**
   * To convert from dba_ilmpolicies scope text when displaying in user interface. 
   * @param sPolicyScope
   * @param rb - resource bundle to get language converted text
   * @return String containing language converted text
   */
  public static String getPolicyScope(String sPolicyScope, ResourceBundle rb)
  {
    // valid values "SEGMENT", "GROUP", and "ROW"
    // output is message resource bundle look up value
    String sResult = "";
    // A null, empty or blank scope with a bundle gives "" unless it is exactly null, which gives
    // the UNAVAILABLE text. Without a bundle the result is always "". Scopes that are not
    // recognised are passed through unchanged.
    if (isValidString(sPolicyScope) && rb != null)
    {
      if ("SEGMENT".equalsIgnoreCase(sPolicyScope))
      {
        sResult = rb.getString("POLICY_SCOPE_SEGMENT");
      }
      else if ("GROUP".equalsIgnoreCase(sPolicyScope))
      {
        sResult = rb.getString("POLICY_SCOPE_GROUP");
      }
      else if ("ROW".equalsIgnoreCase(sPolicyScope))
      {
        sResult = rb.getString("POLICY_SCOPE_ROW");
      }
      else
        sResult = sPolicyScope;
    }
    else if (sPolicyScope == null && rb != null)
    {
      sResult = rb.getString("UNAVAILABLE");
    }
    return sResult;
  }
  /**
   * To convert from dba_ilmpolicies status text when displaying in user interface. 
   * @param sStatus
   * @param rb - resource bundle to get language converted text
   * @return String containing language converted text
   */
  public static String getPolicyStatus(String sStatus, ResourceBundle rb)
  {
    String sResult = "";
    // The same null, blank and no-bundle rules apply as in getPolicyScope.
    if (isValidString(sStatus) && rb != null)
    {
      // The value is trimmed first, so padded values such as "YES " still match.
      String sPolicyStatus = sStatus.trim();
      if ("YES".equalsIgnoreCase(sPolicyStatus))
      {
        sResult = rb.getString("POLICY_ENABLED");
      }
      else if ("NO".equalsIgnoreCase(sPolicyStatus))
      {
        sResult = rb.getString("POLICY_DISABLED");
      }
      else
        sResult = sPolicyStatus;
    }
    else if (sStatus == null && rb != null)
    {
      sResult = rb.getString("UNAVAILABLE");
    }
    return sResult;
  }
  /**
   * To convert from dba_ilmpolicies type text when displaying in user interface. 
   * @param sPolicyType
   * @param sPolicySubtype
   * @param rb - resource bundle to get language converted text
   * @return String containing language converted text
   */
  public static String getPolicyType(String sPolicyType, String sPolicySubtype, ResourceBundle rb)
  {
    String sResult = "";
    if (isValidString(sPolicyType) && rb != null)
    {
      // For COMPRESSION the subtype chooses the label. Only an "INMEMORY" subtype, in any case,
      // gives the modify in-memory text. A null or any other subtype gives the compression text.
      if ("COMPRESSION".equalsIgnoreCase(sPolicyType))
      {
        // compression or In-Memory for ADO
        sResult = rb.getString("INMEMORY".equalsIgnoreCase(sPolicySubtype) ? "POLICY_MODIFY_INMEMORY" : "POLICY_COMPRESSION");
      }
      else if ("STORAGE".equalsIgnoreCase(sPolicyType))
      {
        sResult = rb.getString("POLICY_STORAGE_TIERING"); 
      }
      else if ("NO INMEMORY".equalsIgnoreCase(sPolicyType) || "EVICT".equalsIgnoreCase(sPolicyType))
      {
        sResult = rb.getString("POLICY_NO_INMEMORY");
      }
      else if ("ANNOTATE".equalsIgnoreCase(sPolicyType))
      {
        sResult = rb.getString("POLICY_SET_INMEMORY");
      }
      else if ("MODIFY_INMEMORY".equalsIgnoreCase(sPolicyType))
      {
        sResult = rb.getString("POLICY_MODIFY_INMEMORY");
      }
      else
        sResult = sPolicyType;
    }
    else if (sPolicyType == null && rb != null)
    {
      sResult = rb.getString("UNAVAILABLE");
    }
    return sResult;
  }
  /**
   * To convert from dba_ilmpolicies condition text when displaying in user interface. 
   * @param sConditionType
   * @param rb - resource bundle to get language converted text
   * @return String containing language converted text
   */
  public static String getConditionType(String sConditionType, ResourceBundle rb)
  {
    String sResult = "";
    // The null, blank and no-bundle rules match the other converters. A condition type that is not
    // recognised is shown as it is.
    if (isValidString(sConditionType) && rb != null)
    {
      if ("CREATION TIME".equalsIgnoreCase(sConditionType))
      {
        sResult = rb.getString("POLICY_CONDITION_TYPE_CREATION");
      }
      else if ("LAST MODIFICATION TIME".equalsIgnoreCase(sConditionType))
      {
        sResult = rb.getString("POLICY_CONDITION_TYPE_NO_MODIFICATION"); 
      }
      else if ("LAST ACCESS TIME".equalsIgnoreCase(sConditionType))
      {
        sResult = rb.getString("POLICY_CONDITION_TYPE_NO_ACCESS"); 
      }
      // Users Define
      else if ("USER DEFINED".equalsIgnoreCase(sConditionType))
      {
        sResult = rb.getString("POLICY_CONDITION_TYPE_USER_DEFINED"); 
      }
      else if ("LOW ACCESS".equalsIgnoreCase(sConditionType))
      {
        sResult = rb.getString("POLICY_CONDITION_TYPE_LOW_ACCESS"); 
      }
      else
      {
        sResult = sConditionType;
      }
    }
    else if (sConditionType == null && rb != null)
    {
      sResult = rb.getString("UNAVAILABLE");
    }
    return sResult;
  }
  /**
   * To convert from dba_ilmpolicies action compression levels when displaying in user interface. 
   * @param sCompressionLevel
   * @param rb - resource bundle to get language converted text
   * @return String containing language converted text
   */
  public static String getCompressionLevel(String sCompressionLevel, ResourceBundle rb)
  {
    String sResult = "";
    // The null, blank and no-bundle rules match the other converters. A compression level that is
    // not recognised is shown as it is.
    if (isValidString(sCompressionLevel) && rb != null)
    {
      if ("ADVANCED".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_ADVANCED");
      }
      else if ("ARCHIVE HIGH".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_ARCHIVE_HIGH");
      }
      else if ("ARCHIVE LOW".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_ARCHIVE_LOW");
      }
      else if ("QUERY HIGH".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_QUERY_HIGH");
      }
      else if ("QUERY LOW".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_QUERY_LOW");
      }
      else if ("OLTP".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_OLTP");
      }
      else if ("ALL OPERATIONS".equalsIgnoreCase(sCompressionLevel))
      {
        sResult = rb.getString("POLICY_COMPRESSION_LEVEL_ALL_OPERATION");
      }
      else
      {
        sResult = sCompressionLevel;
      }
    }
    else if (sCompressionLevel == null && rb != null)
    {
      sResult = rb.getString("UNAVAILABLE");
    }
    return sResult;
  }
  /**
   * Check if string is not null and not empty.
   * @param sString
   * @return true or false
   */
  public static boolean isValidString(String sString)
  {
    // Whitespace-only strings count as invalid, so "  " returns false.
    return sString != null && !sString.trim().isEmpty();
  }
}
