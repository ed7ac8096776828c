package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import oracle.sysman.db.stgilmhome.model.policy.PolicyTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Data access and helper methods for ILM policies.
 *
 */
public final class DbILMPolicyService 
{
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
