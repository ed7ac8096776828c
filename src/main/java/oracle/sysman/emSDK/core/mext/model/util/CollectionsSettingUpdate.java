package oracle.sysman.emSDK.core.mext.model.util;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;

/**
 * Utility for updating collections and thresholds in the repository
 * from metric extension information.
 *
 */
public class CollectionsSettingUpdate
{
  private static final String addDefaultCollection          = "BEGIN em_mext.add_default_collections(?,?,NULL,?,?,NULL,?,?,?,?,?,?,?,?,?); END;";

  private static final String deleteDefaultCollection       = "BEGIN em_mext.delete_default_collections(?,?,NULL,?,NULL); END;";

  private static final String syncDefaultThreshold          = "BEGIN em_mext.add_default_thresholds(?,?,NULL,?,?,?,?,?,?); END;";

  private static final String syncCollections               = "BEGIN em_mext.add_target_collections(?, ?, ?, TRUE); END;";

  private static final String syncTemplateCollections       = "BEGIN em_template.add_template_collections(?, ?, ?, TRUE); END;";

  private static final String syncThreshold                 = "BEGIN em_mext.add_target_policy_assoc(?, ?, ?, ?, 1, ?, TRUE); END;";

  private static final String syncTemplateThreshold         = "BEGIN em_mext.add_template_policy_assoc(?, ?, ?, ?, 1, ?); END;";

  private static final String removeCollections             = "BEGIN MGMT_COLLECTION.DELETE_COLLECTION(?,?,?); END;";

  private static final String updateSystemMextInTemplate    = "BEGIN em_mext.update_ccs_in_template(?, ?, ?); END;";

  private static final String updateCapabilities            = "BEGIN em_mext.update_capabilities( "
                                                              + "       p_mext_name         => ? , "
                                                              + "       p_target_name       => ? , "
                                                              + "       p_target_type       => ? , "
                                                              + "       p_access_points     => ? , "
                                                              + "       p_enable_capability => ? "
                                                              + "); END; " ;

  private static final String getAgentSideTargetTypes       = "BEGIN em_mext.get_agent_side_target_types( "
                                                              + "       p_target_type                 => ? , "
                                                              + "       p_agent_side_target_types     => ? "
                                                              + "); END; " ;

  public  static final int TARGET_DOES_NOT_EXISTS = 20206;

  private static Logger m_log = null;
  static
  {
    try
    {
         m_log =  Logger.getLogger(CollectionsSettingUpdate.class);
    }
    catch (Throwable eee)
    {

    }
  }

  /**
   * Adds the default collection without a repository side schedule.
   * @param connection
   * @param targetType
   * @param minTypeMetaVer
   * @param autoEnable
   * @param collectionItem
   * @throws SQLException
   */
  public static void addDefaultCollection(Connection connection,
      String targetType, String minTypeMetaVer, boolean autoEnable,
      CollectionItem collectionItem) throws SQLException
  {
    addDefaultCollection(connection, targetType, minTypeMetaVer, autoEnable,
        collectionItem, false);
  }

  /**
  * This adds the default collection for the metric extension.
  *
  * @param connection   OracleConnection
    * @param targetType the type of the target
    * @param minTypeMetaVer the minimum version of type metadata needed for the
    *        mext to become visible
    * @param collectionItem the collection item to add
  */
  public static void addDefaultCollection(Connection connection,
      String targetType, String minTypeMetaVer, boolean autoEnable,
      CollectionItem collectionItem, boolean isReposME) throws SQLException
  {
    // A null connection or item is ignored silently, with no statement prepared.
    if (connection == null || collectionItem == null)
    {
      return;
    }
    OracleCallableStatement stmt = null;
    try
    {
      // Add default collection and metric collection attributes.
      stmt =
        (OracleCallableStatement) connection
            .prepareCall(addDefaultCollection);
      // Parameters are bound positionally by incrementing col. The ten binds must match the ten
      // placeholders of add_default_collections in order, including the branches, which bind the
      // same positions either way.
      int col = 0;
      col++;
      stmt.setString(col, targetType);
      col++;
      stmt.setString(col, minTypeMetaVer);
      col++;
      // The array may be null when the item has neither metric collections nor a default metric
      // collection.
      JDBCUtil.setArray(connection,
          stmt,
          col,
          "MGMT_SHORT_STRING_ARRAY",
          getMetricsNameArray(connection, collectionItem));
      col++;
      stmt.setString(col, collectionItem.getCollName());
      // A repository-side extension carries a schedule object at position 5 and a null schedule
      // XML at position 10. An agent-side one does the reverse: a null MGMT_COLL_SCHEDULE_OBJ and
      // the schedule as XML.
      if (isReposME)
      {
        col++;
        stmt.setObject(col,
            MextUtil.getScheduleObject(connection, collectionItem));
      }
      else
      {
        col++;
        stmt.setNull(col, Types.STRUCT, "MGMT_COLL_SCHEDULE_OBJ");
      }
      col++;
      JDBCUtil.setArray(connection,
          stmt,
          col,
          "MGMT_NAMEARRAY_ARRAY",
          getMetricCollPropertiesNVArray(connection, collectionItem));
      col++;
      stmt.setInt(col, collectionItem.isUpload() ? 1 : 0);
      col++;
      // Inverted: 1 means enabled, so a disabled item sends 0.
      stmt.setInt(col, collectionItem.isDisabled() ? 0 : 1);
      col++;
      stmt.setInt(col, autoEnable ? 1 : 0);
      if (isReposME)
      {
        col++;
        stmt.setString(col, null);
      }
      else
      {
        col++;
        stmt.setString(col, getScheduleEx(collectionItem.getSchedule()));
      }
      col++;
      stmt.setString(col, Integer.toString(collectionItem.getUploadFreq()));
      // Position 12 marks a repository-side extension with 1 and any other with 0.
      if (isReposME)
      {
        col++;
        stmt.setInt(col, 1);
      }
      else
      {
        col++;
        stmt.setInt(col, 0);
      }
      col++;
      stmt.setInt(col, collectionItem.isNoData()? 1 : 0);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * This removes the default collection by name
   * @param connection
   * @param targetType
   * @param minTypeMetaVer
   * @param collectionName
   */
  public static void removeDefaultCollection(Connection connection,
      String targetType, String minTypeMetaVer, String collectionName) throws SQLException
  {
    PreparedStatement stmt = null;
    if (connection == null || collectionName == null)
    {
      return;
    }
    try
    {
        stmt = connection.prepareStatement(deleteDefaultCollection);

    stmt.clearParameters();
    stmt.setString(1, targetType);
    stmt.setString(2, minTypeMetaVer);
    stmt.setString(3, collectionName);

      stmt.execute();

    JDBCUtil.close(stmt);
    }
    finally
    {
    JDBCUtil.close(stmt);
    }
  }

  /**
   * This adds the default collection thresholds for each metric collection
   * of the given collection item.
   *
   * @param connection   mextConnection
   * @param targetType the type of the target
   * @param minTypeMetaVer the minimum version of type metadata needed for the
    *        mext to become visible
    * @param collectionItem the default collection item from which the collection name will be used
   */
  public static void addDefaultThreshold(Connection connection,
      String targetType, String minTypeMetaVer, CollectionItem collectionItem)
      throws SQLException
  {
    if (connection == null || collectionItem == null)
    {
      return;
    }

    // A separate statement is prepared for each metric collection that has conditions and is
    // closed before the next one is prepared.
    for(MetricColl metricColl : MextUtil.getCollectionMetricColls(collectionItem)) {
    if(metricColl == null) {
      continue;
    }

    Vector<Condition> conditions = metricColl.getConditions();

    if (conditions == null)
    {
      continue;
    }
    OracleCallableStatement stmt =
        (OracleCallableStatement) connection
            .prepareCall(syncDefaultThreshold);
      // Each condition is sent on its own with a one-element key-value array, unlike
      // syncThreshold, which groups by column.
      try {
       for (Condition condition : conditions) {
           stmt.clearParameters();
           int col = 0;
           col++;
           stmt.setString(col, targetType);
           col++;
           stmt.setString(col, minTypeMetaVer);
           col++;
           stmt.setString(col, collectionItem.getCollName());  // get collection mext name
           col++;
           stmt.setString(col, metricColl.getMetricName());
           col++;
           stmt.setString(col, condition.getColumnName());
           col++;
           JDBCUtil.setArray(connection, stmt, col, "MGMT_POLICY_KEY_VAL_ARRAY", getPolicyKeyValArray(
             connection, condition));
           col++;
           // The flag is inverted: a disabled collection item sends 0 and an enabled one sends 1.
           stmt.setInt(col, collectionItem.isDisabled() ? 0 : 1);
           col++;
           JDBCUtil.setArray(connection, stmt, col, "MGMT_SHORT_STRING_ARRAY", condition.getAlertContext());
           stmt.execute();
         }
      }
      finally {
        JDBCUtil.close(stmt);
      }
  }
  }

  /**
   * Sets the collections for the target in the repository.
   *
   * @param connection   OracleConnection
    * @param targetName the name of the target
    * @param targetType the type of the target
    * @param collectionList the list of collection items to sync
   *
    * @see         oracle.sql.ARRAY
    * @see         oracle.sql.STRUCT
    * @see         oracle.sql.ArrayDescriptor
    * @see         oracle.sql.StructDescriptor
    */
  public static void syncCollections(Connection connection, String targetName,
      String targetType, List<CollectionItem> collectionList)
      throws SQLException
  {
      syncCollections(connection,
          targetName,
          targetType,
          collectionList,
          false);
  }


  /**
   * Sets the collections for the target in the repository.
   *
   * @param connection   OracleConnection
    * @param targetName the name of the target
    * @param targetType the type of the target
    * @param collectionList the list of collection items to sync
   * @param isReposME
   *
    * @see         oracle.sql.ARRAY
    * @see         oracle.sql.STRUCT
    * @see         oracle.sql.ArrayDescriptor
    * @see         oracle.sql.StructDescriptor
    */
  public static void syncCollections(Connection connection, String targetName,
      String targetType, List<CollectionItem> collectionList, boolean isReposME)
      throws SQLException
  {
    // collNames has its trailing comma removed, for example "a,b," becomes "a,b", before it is
    // used in the diagnostic message.
    String collNames = "";
    String collItemXml = "// Collection XML \n ";

    if (connection == null || collectionList == null)
    {
      return;
    }
    // Every element is dereferenced here, whereas getCollectionItemArray skips null entries.
    for (CollectionItem c : collectionList) {
      collNames = collNames + c.getCollName() + ",";
      collItemXml = collItemXml +
        CollectionUtil.getXmlRepresentation(c) + "\n";
    }
    if (!collNames.equals("")) {
      collNames = collNames.replaceAll(",$", "");
    }

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) connection
          .prepareCall(syncCollections);
      int col = 0;
      col++;
      stmt.setString(col, targetType);
      col++;
      stmt.setString(col, targetName);
      col++;
      JDBCUtil.setArray(connection, stmt, col, "MGMT_MNTR_COLLECTION_ARRAY",
          getCollectionItemArray(connection, collectionList, isReposME));
      stmt.execute();

      // ////////////////////////
      // add xml for debugging
      // ///////////////////////
      AgentUpdateStatus.getAgentUpdateStatus().addMextDiagInfo(
          "SetMextCollectionInRepository",
          collNames,
          null,
          "Collection item for " + collNames + " is set in the repository.",
          collItemXml);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Sets the collections for the template in the management repository.
   *
   * @param connection   OracleConnection
    * @param templateName the name of the template
    * @param targetType the type of the target
    * @param collectionList the list of collection items to sync
   *
    * @see         oracle.sql.ARRAY
    * @see         oracle.sql.STRUCT
    * @see         oracle.sql.ArrayDescriptor
    * @see         oracle.sql.StructDescriptor
    */
  public static void syncTemplateCollections(Connection connection, String templateName,
      String targetType, List<CollectionItem> collectionList)
      throws SQLException
  {
    if (connection == null || collectionList == null)
    {
      return;
    }
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) connection
          .prepareCall(syncTemplateCollections);
      int col = 0;
      col++;
      stmt.setString(col, targetType);
      col++;
      stmt.setString(col, templateName);
      col++;
      JDBCUtil.setArray(connection, stmt, col, "MGMT_MNTR_COLLECTION_ARRAY",
          getCollectionItemArray(connection, collectionList, false));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Sets the thresholds for a template in the management repository.
   *
   * @param connection   OracleConnection
    * @param templateName the name of the template
    * @param targetType the type of the target
  * @param collectionList the collection items whose conditions are added
   *
  * @see         oracle.sql.ARRAY
  * @see         oracle.sql.STRUCT
  * @see         oracle.sql.ArrayDescriptor
  * @see         oracle.sql.StructDescriptor
    */
  public static void syncTemplateThresholds(Connection connection, String templateName,
      String targetType, List<CollectionItem> collectionList)
      throws SQLException
  {
      syncObjectThresholds(connection,
          OBJTYPE_TEMPLATE,
          templateName,
          targetType,
          collectionList);
  }

  /**
   * Sets the thresholds for a target in the management repository.
   *
   * @param connection   OracleConnection
    * @param targetName the name of the target
    * @param targetType the type of the target
  * @param collectionList the collection items whose conditions are added
   *
  * @see         oracle.sql.ARRAY
  * @see         oracle.sql.STRUCT
  * @see         oracle.sql.ArrayDescriptor
  * @see         oracle.sql.StructDescriptor
    */
  public static void syncThresholds(Connection connection, String targetName,
      String targetType, List<CollectionItem> collectionList)
      throws SQLException
  {
    syncObjectThresholds(connection,
        OBJTYPE_TARGET,
        targetName,
        targetType,
        collectionList);
  }

  public static final int OBJTYPE_TARGET = 2;

  public static final int OBJTYPE_TEMPLATE = 3;

  public static void syncObjectThresholds(Connection connection, int objType, String objectName,
      String targetType, List<CollectionItem> collectionList)
      throws SQLException
  {
    if (connection == null || collectionList == null) {
      return;
    }

    for(CollectionItem collectionItem : collectionList) {
      for(MetricColl metricColl : MextUtil.getCollectionMetricColls(collectionItem)) {
        syncThreshold(connection, objType, objectName, targetType,
            collectionItem.getCollName(), metricColl);
      }
    }
  }

  /**
   * The single collection synced is the one named after the extension. Any failure is recorded as
   * diagnostic info, logged and rethrown unchanged.
   */
  public static void syncReposAgentSettings(Connection conn, String targetName,
      String targetType, String meName, List<TargetAgentInfo> targetAgentsInfo) throws Exception
  {
    try {
      Set<String> collNames = new HashSet<String>();
      collNames.add(meName);

      CollectionUtil.syncReposAgents(conn,
          targetName,
          targetType,
          collNames,
          null,
          targetAgentsInfo,
          true,
          true,
          true,
          true,
          true,
          false);
    } catch(Exception ex){
      AgentUpdateStatus.getAgentUpdateStatus().addMextDiagInfo(
          "SyncReposAgentSettings",
          meName,
          null,
          "Caught Exception when synching repository agent setting for metric extension "
          + meName + ".", AgentUpdateStatus.getStackTrace(ex));
      m_log.severe("Unable to sync repos and agent collections. , msg:"+ex.getMessage(), new Object[0]);
      throw ex;
    }
  }

  /**
   *
   * @param conn
   * @param targetID
   * @param emdUrl
   * @param skipMonitoringCheck
   * @return a list of target agents info objects, or null on error.
   * @see  TargetAgentInfo
   */
  public static List<TargetAgentInfo> getFilteredTargetAgentsInfo(Connection conn,
      MextTargetID targetID, String emdUrl,
      boolean skipMonitoringCheck)
  {
    List<TargetAgentInfo> targetAgentInfo = null;

    try
    {
      targetAgentInfo =
          CollectionUtil.getFilteredTargetAgentsInfo(conn,
              targetID.getTargetName(),
              targetID.getTargetType(),
              emdUrl,
              skipMonitoringCheck);
    }
    catch (Exception ex)
    {
      m_log.severe("getFilteredTargetAgentsInfo : Error occured.", ex);
    }

    return targetAgentInfo;
  }

  public static void updateMultiAccessTargetCapabilities(Connection conn,
      MextID mextID,
      MextTargetID targetID,
      List<TargetAgentInfo> targetAgentsInfo,
      boolean enableCapabilites) throws SQLException
  {
    // Component GUIDs are collected into a set, so duplicate access points are sent only once and
    // in no fixed order.
    OracleCallableStatement stmt = null;
    Set<String> accessPoints = new HashSet<String>();

    for (TargetAgentInfo targetAgentInfo : targetAgentsInfo)
    {
      accessPoints.add(targetAgentInfo.getComponentGuid());
    }

    // With no agents there is nothing to update, and no statement is prepared. A null agent list
    // throws a NullPointerException before this check.
    if (accessPoints.size() == 0)
    {
      return;
    }

    try
    {
      stmt = (OracleCallableStatement) conn
          .prepareCall(updateCapabilities);
      int col = 0;
      col++;
      stmt.setString(col, mextID.getName());
      col++;
      stmt.setString(col, targetID.getTargetName());
      col++;
      stmt.setString(col, targetID.getTargetType());
      col++;
      JDBCUtil.setArray(conn,
          stmt,
          col,
          "MGMT_TARGET_GUID_ARRAY",
          accessPoints.toArray());
      col++;
      stmt.setInt(col, enableCapabilites ? 1 : 0);
      stmt.execute();
    }
    catch (SQLException e)
    {
      m_log.severe("updateMultiAccessTargetCapabilities : Error occured."
          + e.getErrorCode() + ", msg:" + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * A target type with no agent-side types yields an empty list, not null.
   */
  public static List<String> getAgentSideTargetTypes(Connection conn, String targetType)throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet cur = null;
    List<String> agentSideTargetTypes = new ArrayList<String>();

    try
    {
      stmt = (OracleCallableStatement) conn
          .prepareCall(getAgentSideTargetTypes);
      int col = 0;
      col++;
      stmt.setString(col, targetType);
      col++;
      stmt.registerOutParameter(col, OracleTypes.CURSOR);
      stmt.execute();

      // Read the agent side target types from the returned cursor.
      cur = (ResultSet) stmt.getCursor(2);

      while (cur.next())
      {

        String agentSideTargetType = cur.getString("target_type");

        agentSideTargetTypes.add(agentSideTargetType);

      }
    }
    catch (SQLException e)
    {
      m_log.severe("getAgentSideTargetTypes : Error occured."
          + e.getErrorCode() + ", msg:" + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, cur);
    }

    return agentSideTargetTypes;
  }

  /**
   * A failure to set the trace level is logged and swallowed, so callers continue without debug
   * tracing.
   */
  public static void setTraceDebugLevel(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;

    if (conn == null)
    {
      return;
    }
    // ////////////////////////
    // Set diagnosis trace for Repository
    // ////////////////////////
    String debugLevel = "BEGIN emdw_log.set_session_trace_level("
      + "v_trace_level =>  EMDW_LOG.LDEBUG); END;";

    try
    {
      stmt = conn.prepareStatement(debugLevel);
      stmt.clearParameters();
      stmt.execute();
      JDBCUtil.close(stmt);
    }
    catch (SQLException e)
    {
      m_log.severe("Unable to set debug trace level."
          + e.getErrorCode() + ", msg:" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void removeCollections(Connection conn, String targetName,
      String targetType, String collNames[]) throws SQLException
  {
    // The comma-stripped names are used only in messages. For ["a","b"], "a, b, " becomes "a b ".
    String strCollNames = "";
    
    // collNames is iterated before the null-connection check, so a null array throws even when
    // conn is null.
    for (String c : collNames)
    {
      strCollNames = strCollNames + c + ", ";
    }
    if (!strCollNames.equals("")) 
    {
      strCollNames = strCollNames.replace(",", "");
    }

    PreparedStatement stmt = null;

    if (conn == null)
    {
      return;
    }

    try
    {

      // Each name gets its own call. A failure stops the loop, leaving earlier names removed and
      // later ones kept, and is logged and recorded rather than rethrown.
      for (int i = 0; i < collNames.length; i++)
      {

        stmt = conn.prepareStatement(removeCollections);
        stmt.clearParameters();
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        stmt.setString(3, collNames[i]);
        stmt.execute();

        // Closing inside the loop releases each statement before the next is prepared; the finally
        // close covers the one left open by a failure.
        JDBCUtil.close(stmt);
      }

      AgentUpdateStatus.getAgentUpdateStatus().addMextDiagInfo(
          "RemoveCollectionsFromRepository",
          strCollNames,
          null,
          "Removed collections from repository for " + strCollNames);
    }
    catch (SQLException e)
    {
      m_log.severe("Unable to delete collections from repository. "
          + e.getErrorCode()
          + ", msg:"
          + e.getMessage(), e);

      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo(
          "RemoveCollectionsFromRepository",
          "Caught SQLException when removing collections from repository for " +
          strCollNames, AgentUpdateStatus.getStackTrace(e));
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  private static Object[] getMetricsNameArray(Connection connection,
      CollectionItem collectionItem) throws SQLException
  { 
    List<String> metricNameList = new ArrayList<String>(); 

    for(MetricColl metricColl : MextUtil.getCollectionMetricColls(collectionItem)) 
    {
      if(metricColl != null) 
      {
        metricNameList.add(metricColl.getMetricName());
      }
    }
    // No metric colls: fall back to the default metric collection
    if( metricNameList.isEmpty() ) 
    {
      if (collectionItem.getDefaultMetricColl() == null)
      {
        return null;
      }
      // get metric name for a simple metric
      metricNameList.add(collectionItem.getDefaultMetricColl().getMetricName());
    }
    
    return metricNameList.toArray();
  }

  private static ARRAY getShortStringArray(Connection connection,
      Object[] strArray) throws SQLException
  {
    ArrayDescriptor stringArrayDesc =
        ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY",
            connection);
    ARRAY stringArray = new ARRAY(stringArrayDesc, connection, strArray);
    return stringArray;
  }

  private static Object[] getCollectionItemArray(Connection connection,
      List<CollectionItem> collectionList, boolean isReposME) throws SQLException
  {
    List<STRUCT> mntrCollectionStructList = new ArrayList<STRUCT>();
    StructDescriptor mntrCollectionStructDesc =
      StructDescriptor.createDescriptor("MGMT_MNTR_COLLECTION", connection);
    for (CollectionItem collectionItem : collectionList)
    {
      if (collectionItem != null)
      {
        if (isReposME)
        {
          // The repository-side form sends the schedule object and leaves the schedule XML null;
          // the other form does the opposite. In both, field order must match
          // MGMT_MNTR_COLLECTION.
          mntrCollectionStructList.add(new STRUCT(mntrCollectionStructDesc,
              connection, new Object[]{collectionItem.getCollName(),
              new Integer(collectionItem.isDisabled() ? 0 : 1),
              new Integer(0),     // Not Editable
              new Integer(1),     // IsTargetCollection
              new Integer(collectionItem.getUploadFreq()),
              null,  //schedule xml as string
              MextUtil.getScheduleObject(connection, collectionItem),
              getMetricCollArray(connection, collectionItem),
              new Integer(1) })); 
        }
        else
        {
          mntrCollectionStructList.add(new STRUCT(mntrCollectionStructDesc,
              connection, new Object[]{collectionItem.getCollName(),
              new Integer(collectionItem.isDisabled() ? 0 : 1),
              new Integer(0),     // Not Editable
        new Integer(1),     // IsTargetCollection
              new Integer(collectionItem.getUploadFreq()),
              getScheduleEx(collectionItem.getSchedule()),
              null,
              getMetricCollArray(connection, collectionItem),
              new Integer(1) }));
        } 
      }
    }
    // Returns null instead of an empty array when the list has no non-null items.
    if (mntrCollectionStructList.isEmpty())
    {
      return null;
    }

    return mntrCollectionStructList.toArray();
  }

  private static ARRAY getMetricCollArray(Connection connection,
      CollectionItem collectionItem) throws SQLException
  {
    List<STRUCT> collMetricStructList = new ArrayList<STRUCT>();
    StructDescriptor collMetricStructDesc =
      StructDescriptor.createDescriptor("MGMT_COLL_METRIC", connection);
    for(MetricColl metricColl : MextUtil.getCollectionMetricColls(collectionItem)) {
      if (metricColl != null) {
        collMetricStructList.add(new STRUCT(collMetricStructDesc, connection,
            new Object[]{metricColl.getMetricName(),
            getItemPropertyArray(connection, metricColl),
            null //filter not yet supported
        }));
      }
    }
    // Null, not an empty ARRAY, when there are no non-null metric collections.
    if (collMetricStructList.isEmpty()) {
      return null;
    }
    ArrayDescriptor collMetricArrayDesc = ArrayDescriptor.createDescriptor("MGMT_COLL_METRIC_ARRAY", connection);
    return new ARRAY(collMetricArrayDesc, connection, collMetricStructList.toArray());
  }

  private static Object[] getMetricCollPropertiesNVArray(
      Connection connection, CollectionItem collectionItem
      ) throws SQLException {
    List<STRUCT> nameArrayStructList = new ArrayList<STRUCT>();
    // Name Value Array
    StructDescriptor nameArrayStructDesc =
      StructDescriptor.createDescriptor("MGMT_NAMEARRAY_OBJ", connection);

    for(MetricColl metricColl : MextUtil.getCollectionMetricColls(collectionItem)) {
      if (metricColl != null) {
        // Name Value Array, Per Metric Coll
        nameArrayStructList.add(new STRUCT(nameArrayStructDesc,
            connection, new Object[]{ metricColl.getMetricName(),
            getItemPropertyNVArray(connection,
              metricColl.getItemProperties())
        }));
      }
    }
    // Name Value array can be empty if we have no metric colls
    if( nameArrayStructList.isEmpty() ) {
        // Name Value Array
        MetricColl metricColl = collectionItem.getDefaultMetricColl();
        if( metricColl == null ) {
          return null;
        } 

        // Name Value Array, Per Metric Coll
        nameArrayStructList.add(new STRUCT(nameArrayStructDesc,
            connection, new Object[]{ metricColl.getMetricName(),
            getItemPropertyNVArray(connection,
                metricColl.getItemProperties())
        })); 
    }
    return nameArrayStructList.toArray();
  }

  private static ARRAY getItemPropertyNVArray(
      Connection connection, Vector<ItemProperty> itemProperties 
      ) throws SQLException {
     List<STRUCT> nameValueStructList = new ArrayList<STRUCT>();
     // Populate name Value structs
     StructDescriptor nameValueStructDesc =
                                   StructDescriptor.createDescriptor(
                                   "MGMT_NAMEVALUE_OBJ", connection);

     // A null property vector throws a NullPointerException here.
     for (ItemProperty itemProperty : itemProperties)
     {
         // Encrypted properties are skipped.
         if (itemProperty != null && !itemProperty.isEncrypted())
         {
           nameValueStructList.add(new STRUCT(nameValueStructDesc,
               connection, new Object[]{ itemProperty.getName(),
               itemProperty.getValue()
           }));
         }
     } 
    // Null when every property is encrypted or null, so encrypted values are never sent.
    if( nameValueStructList.isEmpty())
    {
      return null;
    }
 
     ArrayDescriptor nameValueArrayDesc =
                                ArrayDescriptor.createDescriptor(
                                "MGMT_NAMEVALUE_ARRAY", connection);
     return new ARRAY(nameValueArrayDesc, connection,
         nameValueStructList.toArray());
  }

  /**
   * Get the MGMT_COLL_PROP_ARRAY representation of a metric's properties.
   *
  * @param connection   OracleConnection
   * @param metricColl Metric Collection
   * @return the array, or null if there are no unencrypted properties
   * @throws SQLException
   */
  private static ARRAY getItemPropertyArray(Connection connection,
      MetricColl metricColl) throws SQLException
  {
    // Get a list of MGMT_COLL_PROP
    List<STRUCT> collPropStructList = new ArrayList<STRUCT>();
    StructDescriptor collPropStructDesc =
      StructDescriptor.createDescriptor("MGMT_COLL_PROP", connection);
    Vector<ItemProperty> itemProperties = metricColl.getItemProperties();
    for (ItemProperty itemProperty : itemProperties)
    {
      // Encrypted properties are skipped.
      if (itemProperty != null && !itemProperty.isEncrypted())
      {
        // The third field is always 0 here.
        collPropStructList.add(new STRUCT(collPropStructDesc, connection,
            new Object[] { itemProperty.getName(), itemProperty.getValue(), Integer.valueOf(0)}));
      }
    }
    if (collPropStructList.isEmpty())
    {
      return null;
    }
    //Prepare MGMT_COLL_PROP_ARRAY
    ArrayDescriptor collPropArrayDesc =
        ArrayDescriptor.createDescriptor("MGMT_COLL_PROP_ARRAY", connection);
    return new ARRAY(collPropArrayDesc, connection,
        collPropStructList.toArray());
  }

  /**
   * Returns XML representation of the collection schedule
   * @return string containing the schedule information in XML
   */
  private static String getScheduleEx(Schedule schedule)
  {
    String xml = null;
    // A null schedule yields null XML rather than an empty string.
    if (schedule != null)
    {
      StringWriter sw = new StringWriter();
      XmlPrintWriter pw = new XmlPrintWriter(sw);
      try
      {
        schedule.printXml(pw);
        pw.flush();
        xml = sw.toString();
      }
      finally
      {
        pw.close();
      }
    }
    return xml;
  }

  /**
   * Sets the thresholds of a metric collection for an entity in the management repository.
   *
   * @param connection   OracleConnection
    * @param objType OBJTYPE_TARGET or OBJTYPE_TEMPLATE
    * @param objectName the name of the target or template
    * @param targetType the type of the target
    * @param collName the collection name
    * @param metricColl the metric collection holding the conditions
   *
    * @see         oracle.sql.ARRAY
    * @see         oracle.sql.STRUCT
    * @see         oracle.sql.ArrayDescriptor
    * @see         oracle.sql.StructDescriptor
   */
  private static void syncThreshold(Connection connection, int objType, String objectName,
      String targetType, String collName, MetricColl metricColl)
      throws SQLException
  {
    if(metricColl == null) {
      return;
    }
    Vector<Condition> conditions = metricColl.getConditions();
    if (conditions == null)
    {
      return;
    }

    // Any objType other than OBJTYPE_TARGET, not only OBJTYPE_TEMPLATE, selects the template
    // statement.
    String syncStmt = (objType == OBJTYPE_TARGET ?
      syncThreshold : syncTemplateThreshold);

    // The statement is prepared before the grouping loop, outside the try; an exception raised
    // while grouping leaves it unclosed.
    OracleCallableStatement stmt =
      (OracleCallableStatement) connection.prepareCall(syncStmt);

    // Group conditions by column
    Map<String, Vector<Condition>> conditionsGrouped = new HashMap<String, Vector<Condition>>();
    for (Condition condition : conditions)
    {
      String columnName = condition.getColumnName();
      if (!conditionsGrouped.containsKey(columnName))
      {
        conditionsGrouped.put(columnName, new Vector<Condition>());
      }
      conditionsGrouped.get(columnName).add(condition);
    }

    try
    {
      // HashMap key order is unspecified, so the per-column calls run in no fixed order.
      for (String columnName : conditionsGrouped.keySet())
      {
        stmt.clearParameters();
        int col = 0;
        col++;
        stmt.setString(col, targetType);
        col++;
        stmt.setString(col,objectName);
        col++;
        // The policy name passed is the metric name and column name joined by one space; for
        // metric "Load" and column "cpu" it is "Load cpu".
        stmt.setString(col, metricColl.getMetricName() + " " + columnName);
        col++;
        stmt.setString(col, collName);
        col++;
        JDBCUtil.setArray(connection, stmt, col, "MGMT_POLICY_KEY_VAL_ARRAY", getPolicyKeyValArray(
            connection, conditionsGrouped.get(columnName)));
        stmt.execute();

        // Write this threshold as an update record.
        for (Condition condition : conditionsGrouped.get(columnName))
        {
          AgentUpdateStatus.getAgentUpdateStatus().addMextDiagInfo(
              "SetMextThresholdInRepository",
              collName,
              null,
              "Threshold set for collection item " + collName + " in the repository.",
              CollectionUtil.getXmlRepresentation(condition));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Provides a MGMT_POLICY_KEY_VAL_ARRAY representation of a vector of thresholds.
   *
  * @param connection   OracleConnection
   * @param conditions
   * @return the structs, or null if conditions is null
   * @throws SQLException
   */
  private static Object[] getPolicyKeyValArray(Connection connection, Vector<Condition> conditions)
      throws SQLException
  {
    // Null conditions give null, not an empty array; the caller then binds a null
    // MGMT_POLICY_KEY_VAL_ARRAY rather than an array with no elements.
    if (conditions == null)
    {
      return null;
    }
    // The array is sized from conditions before the reorder; remove followed by add keeps the
    // size, so every slot is filled.
    STRUCT[] policyKeyValStructs = new STRUCT[conditions.size()];
    StructDescriptor policyKeyValStructDesc =
        StructDescriptor.createDescriptor("EM_POLICY_KEY_VAL", connection);

    // Move the first condition without key columns to the end.
    int index = -1;

    // Only the first condition whose key-column list is null is moved; any later ones stay where
    // they are. For conditions [A(keys), B(null), C(keys), D(null)] the order becomes [A, C, D,
    // B].
    for(int i=0; i<conditions.size(); i++) {
      List<KeyColumn> keyColumns = conditions.get(i).getKeyColumns();

      if(keyColumns == null) {
        index = i;
        break;
      }
    }

    if(index != -1) {
      Condition c = conditions.get(index);
      // This reorders the caller's own Vector in place, so the grouped vector in syncThreshold is
      // changed by the call.
      conditions.remove(index);
      conditions.add(c);
    }
    
    // Build one struct per condition; each condition may carry
    // multiple key columns.
    int c = 0;
    for (Condition condition : conditions)
    {
      policyKeyValStructs[c++] = new STRUCT(policyKeyValStructDesc, connection,
          new Object[]
            {
                getPolicyKeyColCondArray(connection, condition.getKeyColumns()),    //key col cond
                new Integer(0),  // is_non_metric_data
                new Integer(0),  // is_persisted
                null,             // column label
                null,             // persist column
                null,             // alternate column ID
                null,             // alternate column label
                new Integer(1),   //alert on repeat
                null,                 //timed notifs
                new Integer(condition.getOccurrence()),               // occurrences
                new Integer(condition.isPushCondition() ? 1 : 0),     // push condition
                new Integer(condition.getOperator()),
                condition.getMessage(),
                condition.getMessageNLSID(),
                condition.getClearMessage(),
                condition.getClearMessageNLSID(),
                getPolicyParamValArray(connection, condition),
                null, // Alert Tkt Details
                null, // Beacon InfoArray
                new Integer(condition.isStateless() ? 1 : 0),
                new Integer(0), // dispatch full context
                null, // url list
                null, //key col clause
                null, //historical
            });
    }
    return policyKeyValStructs;
  }

  private static Object[] getPolicyKeyValArray(Connection connection, Condition condition)
      throws SQLException
  {
    if (condition == null)
    {
      return null;
    }
    // Always a one-element array holding the struct for this single condition.
    STRUCT[] policyKeyValStructs = new STRUCT[1];
    StructDescriptor policyKeyValStructDesc =
        StructDescriptor.createDescriptor("EM_POLICY_KEY_VAL", connection);
    // Build the struct for this threshold

   policyKeyValStructs[0] = new STRUCT(policyKeyValStructDesc, connection,
          new Object[]
            {
            getPolicyKeyColCondArray(connection, condition.getKeyColumns()),    //key col cond
            new Integer(0),                                      // is_non_metric_data
            new Integer(0),                                      // is_persisted
            null,                                                // column label
            null,                                                // persist column
            null,   // alternate column ID
            null,   // alternate column label
            new Integer(1),   //alert on repeat
            null,   // timed notifs
            new Integer(condition.getOccurrence()),              // occurrences
            new Integer(condition.isPushCondition() ? 1 : 0),    // push condition
            new Integer(condition.getOperator()),
            condition.getMessage(),
            condition.getMessageNLSID(),
            condition.getClearMessage(),
            condition.getClearMessageNLSID(),
            getPolicyParamValArray(connection, condition),
            null,   // Alert Tkt Details
            null,   // Beacon InfoArray
            new Integer(condition.isStateless() ? 1 : 0),
            new Integer(0),  // dispatch full context
            null, // url list
            null, // key col clause
            null  // historical
        });
    return policyKeyValStructs;
  }

  /**
   * Provides a MGMT_POLICY_KEY_COL_COND_ARRAY representation of keyColumns
   *
   * @param connection
   * @param keyColumns
   * @return ARRAY, or null if there are no key columns
   * @throws SQLException
   */
  private static ARRAY getPolicyKeyColCondArray(Connection connection, List<KeyColumn> keyColumns)
      throws SQLException
  {
    if (keyColumns == null)
    {
      return null;
    }
    List<STRUCT> policyKeyColCondStructList = new ArrayList<STRUCT>();
    StructDescriptor policyKeyColCondStructDesc =
        StructDescriptor.createDescriptor("MGMT_POLICY_KEY_COL_COND", connection);

    // Null key columns are skipped. If all are null, the result is null, like a missing list.
    for (KeyColumn keyColumn : keyColumns)
    {
      // Operator 1 maps to 1, any other operator to 0
      if (keyColumn != null)
      {
        policyKeyColCondStructList.add(new STRUCT(policyKeyColCondStructDesc, connection,
            new Object[]
            { keyColumn.getValue(), new Integer(keyColumn.getOperator() == 1 ? 1 : 0), keyColumn.getName() }));
      }
    }

    if (policyKeyColCondStructList.isEmpty())
    {
      return null;
    }

    ArrayDescriptor policyKeyColCondArrayDesc =
        ArrayDescriptor.createDescriptor("MGMT_POLICY_KEY_COL_COND_ARRAY", connection);
    return new ARRAY(policyKeyColCondArrayDesc, connection, policyKeyColCondStructList.toArray());
  }

  /**
   * Provides a MGMT_POLICY_PARAM_VAL_ARRAY holding the critical and warning values of a condition.
   *
  * @param connection   OracleConnection
   * @param condition
   * @return the array, or null if condition is null
   * @throws SQLException
   */
  private static ARRAY getPolicyParamValArray(
  Connection connection, Condition condition)
      throws SQLException
  {
    if (condition == null)
    {
      return null;
    }
    STRUCT[] policyParamValStructs = new STRUCT[1];
    StructDescriptor policyParamValStructDesc =
        StructDescriptor.createDescriptor("MGMT_POLICY_PARAM_VAL", connection);
    // CONDITION struct is type MGMT_POLICY_PARAM_VAL

   policyParamValStructs[0] = new STRUCT(policyParamValStructDesc, connection,
          new Object[] { " ", condition.getCritical(), condition.getWarning(), " " }

      );
    ArrayDescriptor policyParamValArrayDesc =
        ArrayDescriptor.createDescriptor("MGMT_POLICY_PARAM_VAL_ARRAY", connection);
    return new ARRAY(policyParamValArrayDesc,
        connection, policyParamValStructs);
  }
  
  /**
   * The list always holds exactly the extension's name; targetID is not used.
   */
  public static List<String> getCollectionsOnMext(MextID mextID, MextTargetID targetID) {
    List<String> collectionItemNames = new ArrayList<String>();
    
    collectionItemNames.add(mextID.getName());
      
    return collectionItemNames;
  }

  public static void updateSystemMextInTemplate(Connection connection,
      String targetType, String collName, List<CollectionItem> collectionList)
      throws SQLException
  {
    if (connection == null || collectionList == null)
    {
      return;
    }
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) connection
          .prepareCall(updateSystemMextInTemplate);
      int col = 0;
      col++;
      stmt.setString(col, targetType);
      col++;
      stmt.setString(col, collName);
      col++;
      JDBCUtil.setArray(connection, stmt, col, "MGMT_MNTR_COLLECTION_ARRAY",
          getCollectionItemArray(connection, collectionList, false));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
