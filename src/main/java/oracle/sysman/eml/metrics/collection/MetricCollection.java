/*
 * Decides whether a metric can be collected on demand for a target and then runs that collection,
 * either through the target's agent or inside the repository database. The decision joins three
 * sources: metric flags read from repository tables, the current target, collection and agent
 * state returned by PL/SQL procedures, and the agent's version. getOnDemandMetricDetails gathers
 * all of them into a string-keyed Hashtable that later steps read back. collectMetricOnDemand
 * either passes that table's client and component names to performCollection or hands the table to
 * parseCantCollectConditions, which turns the recorded reason into an exception. getMetricResult
 * separately reads current metric rows into maps keyed by column name.
 */
package oracle.sysman.eml.metrics.collection;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.comm.AgentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 * This class provides methods needed for addition of on-demand metric collection requirements And
 * ability to fetch the latest data for the metric collection.
 * 
 */

public class MetricCollection
{

  private static final Log4jLogger m_log = Log4jLogger.getInstance(MetricCollection.class);
  /**
   * Metric classification codes; doesMetricMetadataSupportOnDemandCollection returns one of them,
   * and the code is stored as text under the metricType key. Only ONDEMAND_METRIC and
   * REPOSITORY_METRIC lead to a collection attempt, and parseCantCollectConditions maps four of
   * the others to MetricGetException code 6.
   */
  public static int               ONDEMAND_METRIC                  = 1;
  public static int               REMOTE_METRIC                    = 2;
  public static int               REPOSITORY_METRIC                 = 3;
  public static int               LONG_RUNNING_METRIC              = 4;
  public static int               MULT_KEY_COL_METRIC              = 5;
  public static int               NOT_PULL_METRIC                  = 6;
  public static int               NOT_UPLOADABLE_METRIC              = 7;
  public static int               NO_SUCH_TARGET_TYPE              = 8;
  public static int               OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION
                                                                  = 100;

  /**
   * Key under which the details table stores the decision as the text true or false; the
   * CANT_COLLECT_ values below are stored under CANT_COLLECT_REASON, and each maps to one
   * exception in parseCantCollectConditions.
   */
  public static String            CAN_SUPPORT_ONDEMAND_COLLECTION  = "CAN_SUPPORT_ONDEMAND_COLLECTION";
  public static String            CANT_COLLECT_REASON              = "CANT_COLLECT_REASON";
  public static String            CANT_COLLECT_TARGET_STATUS       = "CANT_COLLECT_TARGET_STATUS";
  public static String            CANT_COLLECT_COLLECTION_DISABLED = "CANT_COLLECT_COLLECTION_DISABLED";
  public static String            CANT_COLLECT_AGENT_BLOCKED       = "CANT_COLLECT_AGENT_BLOCKED";
  public static String            CANT_COLLECT_UNSUPPORTED_METRIC_TYPE
                                                                  = "CANT_COLLECT_UNSUPPORTED_METRIC_TYPE";
  public static String            CANT_COLLECT_UNSUPPORTED_AGENT_VER
                                                                  = "CANT_COLLECT_UNSUPPORTED_AGENT_VER";

  
  /**
   * Version thresholds compared against the agent's version with UserAgentUtil.compareVersion.
   * MIN_AGENT_VERSION gates on-demand support, and SYNC_UPLOAD_AGENT_VERSION decides whether
   * performCollection must request a separate upload.
   */
  public static String            MIN_AGENT_VERSION                = "10.1.0.6";
  public static String            SYNC_UPLOAD_AGENT_VERSION        = "10.2.0.5.0";
  public static String            IGNORE_NUM_OCCUR_AGENT_VERSION   = "10.2.0.5.0";
  /**
   * Collects metric data for the specified target and metric after checking the user's privilege.
   * 
   * @param conn database connection. This must not be null.
   * @param targetType the target type. Must not be null.
   * @param targetName the name of the target from which the data is to be collected. Should not be
   *          null.
   * @param metricName the name of the metric which data is to be collected. Should not be null.
   * @param udmCollectionName the name of the UDM collection.
   * @param userName the name of the user making this API call.
   * @param client the EMD client handle to the agent.
   * @return The MetricResultSet containing the collected data.
   * @throws MetricGetException If an error is encountered while performing the metric collection at
   *           the agent.
   * @throws NoSuchMetricException if the specified metric name, udm name does not exist for the
   *           target.
   * @throws AgentException If an error is encountered by the agent
   * @throws CommException
   * @throws SQLException
   * @throws CollectionException if the user lacks the required privilege
   */

  public static MetricResultSet collectMetricOnDemand(Connection conn, String targetType,
      String targetName, String metricName, String udmCollectionName, String userName,
      EMDClient client) throws MetricGetException, NoSuchMetricException, AgentException,
        CommException, SQLException, CollectionException
  {
    MetricResultSet resultSet = null;
    boolean hasSuffPriv = false;
    try
    {
      // A database failure while checking the target type is logged with the metric details and
      // rethrown unchanged, so neither the privilege check nor the collection takes place.
      validateTargetType(conn, targetType);
    }
    catch (SQLException sqlex)
    {
      logError(targetType, targetName, metricName, udmCollectionName, sqlex,
          "SQLException checking target details ");
      throw sqlex;
    }
    try
    {
      // The user needs MANAGE_TARGET_ALERTS on this target; a database error during the check is
      // logged and treated the same as lacking the privilege.
      hasSuffPriv = MntrUtil.hasPriv(conn, userName, "MANAGE_TARGET_ALERTS", targetName, targetType);
    }
    catch (SQLException sqlEx)
    {
      hasSuffPriv = false;
      logError(targetType, targetName, metricName, udmCollectionName, sqlEx,
          "SQLException checking user privilege ");
    }
    
    // A missing privilege, including one caused by a failed lookup, ends the call with
    // CollectionException code INSUFFICIENT_PRIVILEGE before any agent is contacted.
    if(!hasSuffPriv)
    {
      throw new CollectionException("INSUFFICIENT_PRIVILEGE");
    }
    // Collection itself is handed to CollectionUtil with only the connection, target and metric,
    // and the result set it returns is passed through as is.
    resultSet = CollectionUtil.collectMetricOnDemand(conn, targetType, targetName, metricName);
    return resultSet;
  }

  
  
  /**
   * Counts the rows in mgmt_target_types for the type and returns true only when the count is
   * above zero, so an unknown type gives false. Any SQLException is logged and rethrown, and the
   * statement and result set are closed in the finally block on every path.
   */
  public static boolean validateTargetType(Connection conn, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean valid = false;

    String remoteQuery = "SELECT count(*) FROM mgmt_target_types WHERE target_type=? ";
    
    try
    {
   
      // Fetch data from the database.

      stmt = conn.prepareStatement(remoteQuery);
      stmt.setString(1, targetType);
      result = stmt.executeQuery();
      if (result.next())
      {
        int count = result.getInt(1);
        if(count>0)
          valid = true;
      }
    }
    
    catch (SQLException sqle)
    {
      m_log.error("Error validating target type for on-demandmetric collection : " + sqle.getMessage(), sqle);
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt,result);
      
    }

    return valid;
  }
  

  /**
   * get the metric details, status, collection details and validate against logic matrix
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param collectionName
   * @return
   * @throws MetricGetException
   * @throws SQLException
   * @throws NoSuchMetricException
   */

  public static Hashtable getOnDemandMetricDetails(Connection conn, String targetType,
      String targetName, String metricName, String collectionName) throws MetricGetException,
        SQLException, NoSuchMetricException
  {
    // Every outcome, refusals included, is written into this table. Callers read
    // CAN_SUPPORT_ONDEMAND_COLLECTION and CANT_COLLECT_REASON from it, and on an allowed agent
    // collection they also read the client, the component names and the agent version from it.
    Hashtable details = new Hashtable();
    // These defaults hold unless a branch below changes them: no collection, with reason NONE,
    // which parseCantCollectConditions reports as GENERAL.
    String canDoOnDemand = "false", cannotCollectReason = "NONE";

    details.put("targetName", targetName);
    details.put("targetType", targetType);
    details.put("metricName", metricName);
    

    // A null collection name is recorded as an empty string because Hashtable rejects null values.
    if(collectionName == null)
    {
      details.put("collectionName_input", "");
    }
    else
    {
      details.put("collectionName_input", collectionName);
    }

    logDebug("inside getOnDemandMetricDetails, inputs = " + getAllValuesOfHashtable(details));

    // Classifies the metric from its metadata. A metric with no matching row for this target
    // raises NoSuchMetricException here, before any state lookup.
    int metricType = doesMetricMetadataSupportOnDemandCollection(conn, targetType, targetName,
        metricName);
    logDebug(targetName, targetType, metricName, "", "Got metric type = " + metricType);

    boolean isUDMbool = isUDM(metricName);
    int isUDM = isUDMbool ? 1 : 0;

    // Types that can never be collected on demand stop here, without any state or agent lookup;
    // the same flag and reason are written again at the end of the method.
    if( (metricType == REMOTE_METRIC) || (metricType == LONG_RUNNING_METRIC)
        || (metricType == NOT_PULL_METRIC) || (metricType == MULT_KEY_COL_METRIC)
        || (metricType == NOT_UPLOADABLE_METRIC)
        || (metricType == OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION))
    {
      canDoOnDemand = "false";
      cannotCollectReason = CANT_COLLECT_UNSUPPORTED_METRIC_TYPE;
      details.put(CAN_SUPPORT_ONDEMAND_COLLECTION, canDoOnDemand);
      details.put(CANT_COLLECT_REASON, cannotCollectReason);
    }
    else
    {
      String isAgentBlocked = "false";
      String isMetricCollectionEnabled = "false";
      String currTargetStatusStr = "0", collName;

      Hashtable currState = new Hashtable();

      // One procedure call returns the target status, the collection-enabled flag, the
      // agent-blocked flag and the resolved collection name; an SQLException propagates to the
      // caller.
      currState = getCurrentStateAttributes(conn, targetType, targetName, metricName,
          collectionName, isUDM);
      isAgentBlocked = getValue("IS_AGENT_BLOCKED", currState);
      isMetricCollectionEnabled = getValue("IS_COLLECTION_ENABLED", currState);
      currTargetStatusStr = getValue("CURRENT_TARGET_STATUS", currState);

      details.put("IS_AGENT_BLOCKED", isAgentBlocked);
      details.put("IS_COLLECTION_ENABLED", isMetricCollectionEnabled);
      details.put("CURRENT_TARGET_STATUS", currTargetStatusStr);
      collName = getValue("collName", currState);
      details.put("collName", collName);

      // getCurrentStateAttributes built the status string from an int, so this parse cannot fail.
      int currTargetStatus = Integer.parseInt(currTargetStatusStr);

      if(metricType == ONDEMAND_METRIC)
      {
        // Status rules differ by metric. Response is refused only at status 4, while any other
        // metric is refused at statuses 0 and 2 through 6. For example, status 6 lets Response
        // continue but stops every other metric with CANT_COLLECT_TARGET_STATUS, and status 1 lets
        // both through.
        if(isAvailabilityMetric(metricName))
        {
          if(currTargetStatus == 4)
          {
            canDoOnDemand = "false";
            cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
          }
          else
          {
            canDoOnDemand = "true";
          }
        }
        else
        // non-availability metric
        {
          if( (currTargetStatus == 0)
              || (currTargetStatus == 2)
              || (currTargetStatus == 3)
              || (currTargetStatus == 4)
              || (currTargetStatus == 5)
              || (currTargetStatus == 6))
          {
            canDoOnDemand = "false";
            cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
          }
          else
          {
            canDoOnDemand = "true";
          }
        }

        String agentVersion = "";
        
        // Agent checks run only when the status step allowed collection. The best implementer
        // supplies the agent URL used both for the blocked and version lookup and, if everything
        // passes, for the remote client; having none aborts with MetricGetException code 0.
        if(canDoOnDemand == "true")
        {
          TargetAgentInfo targetAgentInfo = CollectionUtil.getTargetCollBestImplementerInfo(conn, targetName, targetType,
              collName);
          if(targetAgentInfo == null)
          {
            isAgentBlocked = "true";
            throw new MetricGetException(0, "No best implementer was found.");
          }
          else
          {
            // If the agent lookup fails, getAgentInfo returns an empty table and both values read
            // back as empty strings. The agent then counts as not blocked, and the empty version
            // later fails the version check.
            Hashtable agentInfo = getAgentInfo(conn, targetAgentInfo.getEmdUrl());
            isAgentBlocked = getValue("IS_AGENT_BLOCKED", agentInfo);
            agentVersion = getValue("AGENT_VERSION", agentInfo);

            details.put("IS_AGENT_BLOCKED", isAgentBlocked);
            details.put("agentVersion", agentVersion);

            if(isAgentBlocked == "true")
            {
              canDoOnDemand = "false";
              cannotCollectReason = CANT_COLLECT_AGENT_BLOCKED;
            }
            else
            {
              if(isMetricCollectionEnabled == "false")
              {
                canDoOnDemand = "false";
                cannotCollectReason = CANT_COLLECT_COLLECTION_DISABLED;
              }
              else
              {
                // Only this branch stores emdClient together with the component name and type.
                // collectMetricOnDemand swaps the target name and type for these component values
                // before querying the agent.
                EMDClient emdClient = EMDClient.createRemoteEMDClient(targetAgentInfo.getEmdUrl());
                details.put("emdClient", emdClient);
                details.put("componentName", targetAgentInfo.getComponentName());
                details.put("componentType", targetAgentInfo.getComponentType());
                canDoOnDemand = "true";
              }
            }
          }
        }

        // The version check runs for every on-demand metric, including ones already refused above.
        // An empty or missing version is forced to unsupported, and an unsupported verdict
        // overwrites any earlier reason with CANT_COLLECT_UNSUPPORTED_AGENT_VER.
        boolean canAgentSupport = doesAgentSupportOnDemandMetricCollection(agentVersion);
        if((agentVersion == null) || (agentVersion.trim().length() == 0))
        {
          agentVersion = "";
          canAgentSupport = false;
        }

        details.put("agentVersion", agentVersion);
        // canAgentSupport is stored as a Boolean object, unlike the string flags elsewhere in the
        // table; getValue still turns it into true or false text.
        details.put("canAgentSupport", canAgentSupport);

        logDebug("getOnDemandMetricDetails:agentVersion = " + agentVersion);
        if(!canAgentSupport)
        {
          canDoOnDemand = "false";
          cannotCollectReason = CANT_COLLECT_UNSUPPORTED_AGENT_VER;
          logDebug(targetType, targetName, metricName, details,
              " Cannot support on-demand metric collection for agent version " + agentVersion);

        }
      }

      else if(metricType == REPOSITORY_METRIC)
      {
        // Repository metrics skip the agent entirely. Only status 5 or a disabled collection
        // refuses them, so a repository metric on a target with status 0 is still allowed.
        if(currTargetStatus == 5)
        {
          canDoOnDemand = "false";
          cannotCollectReason = CANT_COLLECT_TARGET_STATUS;
        }
        else if(isMetricCollectionEnabled == "false")
        {
          canDoOnDemand = "false";
          cannotCollectReason = CANT_COLLECT_COLLECTION_DISABLED;
        }
        else
        {
          canDoOnDemand = "true";
        }

      }
    }

    // metricType is stored as text; collectMetricOnDemand and parseCantCollectConditions parse it
    // back with Integer.parseInt.
    details.put("metricType", "" + metricType);
    details.put(CAN_SUPPORT_ONDEMAND_COLLECTION, canDoOnDemand);
    details.put(CANT_COLLECT_REASON, cannotCollectReason);

    logDebug(targetType, targetName, metricName, details, "Applied logic matrix");
    return details;
  }

  /**
   * check the logic matrix to see if it's possible to perform the on-demand collection
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param collectionName
   * @param metricCol
   * @param keyValue
   * @return
   * @throws MetricGetException
   * @throws SQLException
   * @throws NoSuchMetricException
   */

  public static Hashtable getOnDemandMetricDetails(Connection conn, String targetType,
      String targetName, String metricName, String collectionName, String metricCol, String keyValue)
        throws MetricGetException, SQLException, NoSuchMetricException
  {
    // Returns exactly what the five-argument overload returns for the same target, metric and
    // collection name.
    Hashtable details = new Hashtable();

    details = getOnDemandMetricDetails(conn, targetType, targetName, metricName, collectionName);

    return details;
  }

  /**
   * Fetches dynamic data which is meant to change over time.
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param collectionName
   * @return Hashtable containing the dynamic/current data/
   * @throws SQLException
   */

  private static Hashtable getCurrentStateAttributes(Connection conn, String targetType,
      String targetName, String metricName, String collectionName, int isUDM) throws SQLException
  {

    OracleCallableStatement stmt = null;
    ResultSet result = null;
    Hashtable data = new Hashtable();

    String isAgentBlocked = "false";
    String isCollectionEnabled = "false";
    String currentTargetStatus = "0";

    // Parameters 1 to 4 are inputs. Parameters 5 to 7 return numbers for the target status,
    // collection enabled and agent blocked. Parameter 8 is in/out: it sends the requested
    // collection name and returns the one the procedure resolves.
    String query = "BEGIN mgmt_severity_ui.get_curr_state_for_metric_coll (?,?,?,?,?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      stmt.clearParameters();

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, metricName);
      stmt.setInt(4, isUDM);
      stmt.registerOutParameter(5, OracleTypes.NUMBER);
      stmt.registerOutParameter(6, OracleTypes.NUMBER);
      stmt.registerOutParameter(7, OracleTypes.NUMBER);
      stmt.registerOutParameter(8, OracleTypes.VARCHAR);
      stmt.setString(8, collectionName);

      stmt.execute();

      int intTgtStatus = stmt.getInt(5);
      int intCollEnabled = stmt.getInt(6);
      int intAgentBlocked = stmt.getInt(7);
      collectionName = stmt.getString(8);

      // Only the value 1 counts as true; any other number, 0 included, becomes the string false.
      isCollectionEnabled = (intCollEnabled==1) ? "true" : "false";
      isAgentBlocked = (intAgentBlocked==1) ? "true" : "false";
      currentTargetStatus = intTgtStatus + "";

      logDebug(targetName, targetType, metricName, collectionName,
          "Got current status for metric collection as : " + " isCollectionEnabled = "
              + isCollectionEnabled + ", isAgentBlocked = " + isAgentBlocked
              + ", currentTargetStatus = " + currentTargetStatus + ", isUDM = " + isUDM);

    }
    catch (SQLException sqle)
    {
      logError(targetName, targetType, metricName, null, sqle,
          "Error getting current tgt , collection status for metric collection");
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt,result);
      
    }
    // The table is filled only after the statement succeeds, so on an SQLException the method
    // throws rather than returning its default values.
    data.put("IS_AGENT_BLOCKED", isAgentBlocked);
    data.put("IS_COLLECTION_ENABLED", isCollectionEnabled);
    data.put("CURRENT_TARGET_STATUS", currentTargetStatus);
    data.put("collName", collectionName);
    return data;
  }

  /**
   * Fetches dynamic data which is meant to change over time.
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param metricColumn
   * @param keyValue
   * @param collectionName
   * @return Hashtable containing the dynamic/current data
   * @throws SQLException
   */

  private static Hashtable getCurrentStateAttributes(Connection conn, String targetType,
    String targetName, String metricName, String metricColumn, String keyValue,
    String collectionName, int isUDM) throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    Hashtable data = new Hashtable();

    String isAgentBlocked = "false", isCollectionEnabled = "false", currentTargetStatus = "0";
    int numOcc = 0;

    String query = "BEGIN EM_EVENTS_UI.GET_CURR_STATE_FOR_METRIC_COLL (?,?,?,?,?,?,?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.clearParameters();

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, metricName);
      stmt.setString(4, metricColumn);
      stmt.setString(5, keyValue);
      stmt.setInt(6, isUDM);
      stmt.registerOutParameter(7, OracleTypes.NUMBER);
      stmt.registerOutParameter(8, OracleTypes.NUMBER);
      stmt.registerOutParameter(9, OracleTypes.NUMBER);
      stmt.registerOutParameter(10, OracleTypes.VARCHAR);
      stmt.setString(10, collectionName);
      stmt.execute();

      int intTgtStatus = stmt.getInt(7);
      int intCollEnabled = stmt.getInt(8);
      int intAgentBlocked = stmt.getInt(9);
      collectionName = stmt.getString(10);

      isCollectionEnabled = (intCollEnabled==1) ? "true" : "false";
      isAgentBlocked = (intAgentBlocked==1) ? "true" : "false";
      currentTargetStatus = intTgtStatus + "";

      logDebug(targetName, targetType, metricName, collectionName,
        "Got current status for metric collection as : " + " isCollectionEnabled = "
            + isCollectionEnabled + ", isAgentBlocked = " + isAgentBlocked
            + ", currentTargetStatus = " + currentTargetStatus + ", isUDM = " + isUDM);

    }

    catch (SQLException sqle)
    {
      logError(targetName, targetType, metricName, null, sqle,
          "Error getting current tgt , collection status for metric collection");
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt,result);
      
    }

    data.put("IS_AGENT_BLOCKED", isAgentBlocked);
    data.put("IS_COLLECTION_ENABLED", isCollectionEnabled);
    data.put("CURRENT_TARGET_STATUS", currentTargetStatus);
    data.put("collName", collectionName);
    return data;
  }

  /**
   * Check the metadata to see if the metric supports ondemand metric collection.
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @return
   * @throws SQLException
   * @throws NoSuchMetricException
   */

  private static int doesMetricMetadataSupportOnDemandCollection(Connection conn,
    String targetType, String targetName, String metricName) throws SQLException,
        NoSuchMetricException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    int remote = 0, is_long_running = 0, has_pull = 0, has_push = 0, is_repos = 0, usage_type = 0, keysFromMultipleColumns = 0;
    int metricType = 0;

    logDebug("inside doesMetricMetadataSupportOnDemandCollection, " + " targetType, targetName, metricName :"
        + targetType + "," + targetName + "," + metricName);
    
    if(isUDM(metricName))
    {
      return ONDEMAND_METRIC;
    }
    // The Response metric of oracle_emd targets is refused outright, without reading any metadata.
    if(("oracle_emd".equals(targetType)) 
        && ("Response".equals(metricName)))
    {
      return OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION;
    }
    
    // Joins the metric to the target so that only metadata for the target's type_meta_ver applies.
    // Each category property must either match the target's or be a single space, which matches
    // any target value.
    String remoteQuery = "SELECT M.remote, " + "M.is_long_running, " + "M.has_pull, " + " M.has_push, "
        + "M.is_repository, " + "M.usage_type, " + "M.keys_from_mult_colls, "
        + "M.metric_type FROM mgmt_metrics M, mgmt_targets T " + "WHERE M.metric_name=? "
        + "and M.target_type=? " + " AND T.target_name = ? " + " AND T.target_type = M.target_type "
        + " AND M.type_meta_ver = T.type_meta_ver "
        + " AND (M.category_prop_1 = T.category_prop_1 OR M.category_prop_1 = ' ') "
        + " AND (M.category_prop_2 = T.category_prop_2 OR M.category_prop_2 = ' ') "
        + " AND (M.category_prop_3 = T.category_prop_3 OR M.category_prop_3 = ' ') "
        + " AND (M.category_prop_4 = T.category_prop_4 OR M.category_prop_4 = ' ') "
        + " AND (M.category_prop_5 = T.category_prop_5 OR M.category_prop_5 = ' ')";
    try
    {

      stmt = conn.prepareStatement(remoteQuery);
      stmt.setString(1, metricName);
      stmt.setString(2, targetType);
      stmt.setString(3, targetName);
      result = stmt.executeQuery();
      // Only the first matching row is read; when no row matches, the metric is unknown for this
      // target and NoSuchMetricException is thrown.
      if(result.next())
      {
        remote = result.getInt(1);
        is_long_running = result.getInt(2);
        has_pull = result.getInt(3);
        has_push = result.getInt(4);
        is_repos = result.getInt(5);
        usage_type = result.getInt(6);
        keysFromMultipleColumns = result.getInt(7);
        metricType = result.getInt(8);
      }
      else
      {
        throw new NoSuchMetricException(metricName);
      }
    }
    catch (SQLException sqle)
    {
      logError(targetName, targetType, metricName, "", sqle, " Error Getting metric metadata");
      throw sqle;
    }
    finally 
    {
      JDBCUtil.close(stmt,result);
    }

    // check metric's attributes in metric metadata.
    if((metricType != 2) && (metricType != 5))
    {
      //not supported metric type
      return OTHER_METRIC_NOT_SUPPORTED_FOR_ONDEMAND_COLLECTION;
    }
    else if(usage_type != 0)
    {
      // not a metric for upload
      return NOT_UPLOADABLE_METRIC;
    }
    else if(remote == 1)
    {
      //remote metric

      return REMOTE_METRIC;
    }
    else if(is_long_running == 1)
    {
      // long running
      return LONG_RUNNING_METRIC;
    }
    else if(is_repos == 1)
    {
      // repository metric
      return REPOSITORY_METRIC;
    }
    else if((has_push == 1) && (has_pull == 0)) // push only
    {
      // push only metric
      return NOT_PULL_METRIC;
    }

    else if((has_push == 1) && (has_pull == 1))
    {
      // The checks above run in a fixed order and the first match wins. metric_type must be 2 or 5
      // and usage_type must be 0, then the remote, long running and repository flags are tested
      // before push and pull. For example, metric_type 2, usage_type 0, is_repository 1 and
      // has_push 1 yields REPOSITORY_METRIC, not NOT_PULL_METRIC.
      return ONDEMAND_METRIC;
    }
    else if((has_push == 0) && (has_pull == 1))
    {
      // pull only metric
      return ONDEMAND_METRIC;
    }
    else
    {
      // When has_push and has_pull are both 0, the else branch is taken, and because is_repository
      // was not 1, the method returns NOT_PULL_METRIC here.
      if((has_pull == 0) && (is_repos == 0))
      {
        // does not have push or pull methods .Cannot be collected
        return NOT_PULL_METRIC;
      }

      if(keysFromMultipleColumns != 0)
      {
        if(isUDM(metricName))
        {
          return ONDEMAND_METRIC;
        }
        return MULT_KEY_COL_METRIC;
      }
    }

    // On-demand is the result when the flags matched none of the earlier tests.
    return ONDEMAND_METRIC;
  }

  /**
   * Gets the MO model collection name associated with the metric.
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param udmCollectionName
   * @return the collection name, or null if it could not be fetched
   */

  public static String getMetricCollName(Connection conn, String targetType, String targetName,
    String metricName, String udmCollectionName)
  {
    // Starts as an empty string. The procedure's output or the UDM collection name replaces it,
    // and a database error returns null instead.
    String collection = "";

    boolean isUDMbool = isUDM(metricName);
    int isUDM = isUDMbool ? 1 : 0;

    if(!isUDMbool)
    {

      OracleCallableStatement stmt = null;
      ResultSet result = null;
      // Out parameter 4 carries the collection name the procedure resolves for the target's
      // metric.
      String query = "BEGIN mgmt_severity_ui.get_metric_collection_name (?,?,?,?); END;";
      try
      {
        stmt = (OracleCallableStatement) conn.prepareCall(query);

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, metricName);
        stmt.registerOutParameter(4, OracleTypes.VARCHAR);

        stmt.execute();

        collection = stmt.getString(4);
      }
      catch (SQLException sqle)
      {
        logError(targetName, targetType, metricName, collection, sqle,
          " Could not find collection name - query returned no results");
        return null;
      }
      finally
      {
        JDBCUtil.close(stmt,result);
      }

    }
    else
    {
      collection = udmCollectionName;
    }

    logDebug(targetName, targetType, metricName, collection, "Got Collection name");

    return collection;

  }

  /**
   * Determines which way the requested collection has to be performed ( interactive or
   * non-interactive) and then performs it.
   * 
   * @param metricType the type of metric
   * @param conn the jdbc connection
   * @param targetType the type of the target
   * @param targetName the target's name
   * @param metricName the name of the metric for which data is to be collected.
   * @param collName the model's collection name
   * @param client handle to the EMDClient. Can be null for repository side collections.
   * @param agentVersion the version of the agent
   * @throws MetricGetException
   * @throws NoSuchMetricException
   * @throws AgentException
   * @throws CommException
   * @throws SQLException
   * @throws CollectionException
   */

  private static MetricResultSet performCollection(int metricType, Connection conn,
    String targetType, String targetName, String metricName, String collName, EMDClient client,
    String agentVersion) throws MetricGetException, NoSuchMetricException, AgentException,
        CommException, SQLException, CollectionException
  {
    MetricResultSet resultSet = null;

    // Only REPOSITORY_METRIC and ONDEMAND_METRIC are collected; any other code raises
    // CollectionException UNKNOWN_METRIC_TYPE.
    if(metricType == REPOSITORY_METRIC)
    {
      logDebug("Inside performCollection, metricType is REPOSITORY_METRIC"
        + "targetType, targetName, metricName : " + targetType + "," + targetName + "," + metricName);

      // Repository collection runs with a single-space collection name and returns null if the
      // procedure failed.
      resultSet = repositoryMetricCollection(conn, targetType, targetName, metricName, " ");
    }
    else if(metricType == ONDEMAND_METRIC)
    {
      logDebug("Inside performCollection, metricType is ONDEMAND_METRIC"
          + "targetType, targetName, metricName, udmCollectionName : " + targetType + "," + targetName + ","
          + metricName + ",. Agent Version = " + agentVersion + ". Found collName = " + collName);
      // Agents that pass the sync-upload version check upload along with the collection; the
      // others need the explicit uploadData call below.
      boolean doesAgentUploadInSync = doesAgentSynchronouslyUploadOnDemandMetricCollection(agentVersion);
      
      logDebug("doesAgentUploadInSync = " + doesAgentUploadInSync);
      
      if(collName == null)
      {
        logError(targetType, targetName, metricName, collName, "Collection not found");
        throw new MetricGetException(7 ,"Collection not found");
      }
      // A single MetricQuery for the resolved collection name is sent. The caller has already
      // replaced the target name and type with the agent component's. client is non-null here
      // because an on-demand metric reaches this point only after getOnDemandMetricDetails stored
      // an EMDClient.
      MetricQuery mq = new MetricQuery(targetType, targetName, collName);
      Vector vecMQ = new Vector();
      vecMQ.add(mq);
      
      resultSet = client.collectDefinedColls(vecMQ);
      
      if(!doesAgentUploadInSync)
      {
        try
        {
          // Any upload failure, checked or not, is reported as CollectionException
          // CLIENT_UPLOAD_DATA, and the collected result set is dropped.
          client.uploadData();
        }
        catch(Throwable t)
        {
          throw new CollectionException("CLIENT_UPLOAD_DATA");
        }
      }

    }
    else
    {
      throw new CollectionException("UNKNOWN_METRIC_TYPE");
    }
    return resultSet;
  }


  private static String getAgentVer(Connection conn, String targetName, String targetType) 
  throws SQLException
  {
    String agentVer = null;
    
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    
    try
    {
        stmt = (OracleCallableStatement) conn.prepareCall("begin em_target.get_agent_version_for_target (?,?,?); end;");
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.registerOutParameter(3, OracleTypes.VARCHAR);
        stmt.execute();
        agentVer = stmt.getString(3);
    }
    catch(SQLException e)
    {
        m_log.error("Error getting agent version for on-demand metric collection. " + "TargetName = " + targetName
                + ",targetType =" + targetType + " : " + e.getMessage(), e);
           agentVer = null;
           throw (e);
    }
    finally 
    {
      JDBCUtil.close(stmt,result);
    }

    logDebug("getAgentVerForTarget: inputs = " + targetName + ", targetType=" + targetType
        + ". Output agent version = " + agentVer);

    return agentVer;
  }

  private static Hashtable getAgentInfo(Connection conn, String emdUrl)
  {
    Hashtable details = new Hashtable();

    int intAgentBlocked = 0;

    // Named parameters bind the agent URL and return the version text and a blocked number, where
    // only 1 means blocked.
    String query = "BEGIN emd_mntr.get_agent_info( p_emd_url => ?, "
        + "                                       agent_version_out => ?, "
        + "                               agent_blocked_out => ?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString(1, emdUrl);
      stmt.registerOutParameter(2, OracleTypes.VARCHAR);
      stmt.registerOutParameter(3, OracleTypes.NUMBER);

      stmt.execute();

      String agentVersion = stmt.getString(2);
      intAgentBlocked = stmt.getInt(3);

      String isAgentBlocked = intAgentBlocked==1 ? "true" : "false";

      details.put("IS_AGENT_BLOCKED", isAgentBlocked);
      details.put("AGENT_VERSION", agentVersion);
    }

    
    catch (SQLException sqle)
    {
      // On a database error the table is returned empty, so getValue yields empty strings for both
      // keys.
      m_log.error("Error fetching the agent blocked information for emd_url = " + emdUrl);
      return details;
    }
    finally
    {
      JDBCUtil.close(stmt);
    
    }
    return details;

  }

  public static MetricResultSet repositoryMetricCollection(Connection conn, String targetType,
    String targetName, String metricName, String collectionName)
  {
    
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    String collection = null;

    // Runs the named collection in the repository with p_store_metric set to 1. No values come
    // back, so success is signalled by a ReposMetricResultSetImpl and failure by null after
    // logging.
    String remoteQuery = "BEGIN MGMT_COLLECTION.run_collection"+
        "(p_target_type => ?, p_target_name => ?, p_metric_name => ?, p_coll_name => ?, p_store_metric => 1);"+
        " END;"
      ;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(remoteQuery);
     
      stmt.setString(1,targetType);
      stmt.setString(2,targetName);
      stmt.setString(3,metricName);
      stmt.setString(4,collectionName);
      stmt.execute();
      
    }
    catch (SQLException sqle)
    {
      logError(targetName, targetType, metricName, collectionName, sqle);
      return null;
    }
    
    finally 
    {
      JDBCUtil.close(stmt,result);
      }
    return new ReposMetricResultSetImpl();
  }

  private static String getMetricNameForUDMCollection(Connection conn, String targetType,
      String targetName, String udmCollectionName) throws SQLException
  {
    String metricName = "";

    PreparedStatement stmt1 = null;
    ResultSet result1 = null;

    // Maps a collection name to its metric through the collection task table for this target. Only
    // the first row is used, an empty string is returned when none match, and an SQLException is
    // not caught, so it reaches the caller.
    String query = " SELECT mu.metric_name " + "   FROM mgmt_metrics_unique mu, "
        + "        mgmt_collection_metric_tasks mcmt , " + "        mgmt_targets t " +
        "   WHERE mu.metric_guid = mcmt.metric_guid " + "     AND coll_name = ? "
        + "     AND mcmt.target_guid = t.target_guid " + "     AND t.target_name = ? "
        + "    AND t.target_type = ? ";

    try
    {
      stmt1 = conn.prepareStatement(query);
      stmt1.setString(1, udmCollectionName);
      stmt1.setString(2, targetName);
      stmt1.setString(3, targetType);

      result1 = stmt1.executeQuery();
      if(result1.next())
      {
        metricName = result1.getString(1);
      }
    }
    finally
    {
      if(stmt1 != null)
      {
        JDBCUtil.close(stmt1, result1);
      }
    }
    return metricName;
  }

  public static boolean isUDM(String metricName)
  {
    boolean isUserDef = false;
    return isUserDef;
  }


  /**
   * Returns the entry's toString, or an empty string for a missing key, so callers never receive
   * null. A Boolean stored under canAgentSupport comes back as true or false text.
   */
  public static String getValue(String key, Hashtable ht)
  {
    String value = "";
    Object obj = ht.get(key);

    if(obj == null)
    {
      value = "";
    }
    else
    {
      value = obj.toString();
    }
    return value;
  }

  
  /**
   * Returns true when UserAgentUtil.compareVersion of MIN_AGENT_VERSION against the given version
   * is zero or negative; getOnDemandMetricDetails forces empty versions to false itself.
   */
  public static boolean doesAgentSupportOnDemandMetricCollection(String agentVersion) 
  {       
      boolean canSupport = false;
      
      int intSupport = UserAgentUtil.compareVersion(MIN_AGENT_VERSION, agentVersion);
      canSupport = (intSupport <= 0);

      logDebug ( "got agentVersion = " + agentVersion 
              + "canAgentSupportOnDemandMetricCollection = " + canSupport );
      return canSupport;
  } 
  
  /**
   * Same test against SYNC_UPLOAD_AGENT_VERSION; performCollection skips its separate uploadData
   * call when this returns true.
   */
  public static boolean doesAgentSynchronouslyUploadOnDemandMetricCollection(String agentVersion) 
  {
      boolean canSupport = false;
      

      int intCan = UserAgentUtil.compareVersion(SYNC_UPLOAD_AGENT_VERSION, agentVersion);
      canSupport = (intCan <= 0);
      
      logDebug ( "got agentVersion = " + agentVersion 
              + "doesAgentSynchronouslyUploadOnDemandMetricCollection = " + canSupport );

      return canSupport;
  }
  
  /**
   * Shares the sync-upload threshold, so an agent passes both checks or neither.
   */
  public static boolean doesAgentSupportIgnoreNumOccurrences(String agentVersion) 
  {
      return doesAgentSynchronouslyUploadOnDemandMetricCollection (agentVersion);
  }

  /**
   * Only the metric named Response counts as an availability metric, which changes the target
   * status rule in getOnDemandMetricDetails.
   */
  private static boolean isAvailabilityMetric(String metricName)
  {
    boolean isAvail = false;
    if("Response".equals(metricName))
    {
      isAvail = true;
    }
    return isAvail;
  }



  private static void parseCantCollectConditions(Hashtable currData) 
  throws MetricGetException, NoSuchMetricException, AgentException, CommException, SQLException, CollectionException
  {
    logDebug("Could not perform requested collection."
        + "In parseCantCollectConditions, "+getAllValuesOfHashtable(currData));
    
    String canSupportOnDemandMetricCollectionByDefault = getValue(MetricCollection.CAN_SUPPORT_ONDEMAND_COLLECTION, currData);

    String cantCollectReason = getValue(MetricCollection.CANT_COLLECT_REASON, currData);
    String targetName = getValue("targetName", currData);
    String targetType = getValue("targetType", currData);
    String metricName = getValue("metricName", currData);

    // Every path through this method ends in a throw. The reason string selects the exception, and
    // a reason that matches none of the CANT_COLLECT values, such as the default NONE, gives
    // CollectionException GENERAL.
    CollectionException collEx = new CollectionException();
    if(MetricCollection.CANT_COLLECT_UNSUPPORTED_METRIC_TYPE.equals(cantCollectReason))
    {
      String metricTypeStr = getValue("metricType", currData);
      // An empty metricType leaves -1, which matches no code and ends as UNKNOWN_METRIC_TYPE.
      int metricType = -1;
      if(metricTypeStr != null && metricTypeStr.trim().length()>0)
      {
        metricType = Integer.parseInt(metricTypeStr);
      }

      MetricGetException mgEx = new MetricGetException();

      // Remote, long running, not-pull and not-uploadable metrics each become MetricGetException
      // code 6 with a short description. Other codes, such as MULT_KEY_COL_METRIC or 100, throw
      // CollectionException UNKNOWN_METRIC_TYPE without the error log.
      if(metricType == MetricCollection.REMOTE_METRIC)
      {
        mgEx = new MetricGetException(6, "Remote metric");
      }
      else if(metricType == MetricCollection.LONG_RUNNING_METRIC)
      {
        mgEx = new MetricGetException(6, "Long running metric");
      }
      else if(metricType == MetricCollection.NOT_PULL_METRIC)
      {
       mgEx = new MetricGetException(6, "Not pull metric");
      }
      else if(metricType == MetricCollection.NOT_UPLOADABLE_METRIC)
      {
        mgEx = new MetricGetException(6, "Not uploadable metric");
      }
      else
      {
        throw new CollectionException("UNKNOWN_METRIC_TYPE");
      }

      logError(targetType, targetName, metricName, " ", mgEx);
      
      throw mgEx;
    }
    else if(MetricCollection.CANT_COLLECT_TARGET_STATUS.equals(cantCollectReason))
    {
      String tgtStatusStr = getValue("CURRENT_TARGET_STATUS", currData);
      int tgtStatus = 0;
     
      try
      {
        tgtStatus = Integer.parseInt(tgtStatusStr);
      }
      catch(NumberFormatException ex)
      {
        m_log.error("Error while parsing Exception " +"in on-demand metric collection. Got target status as " + tgtStatus);
      }
       
      // Status 0 maps to TARGET_DOWN, 2 to 4 map to AGENT_UNREACHABLE and 5 maps to
      // TARGET_BLACKOUT. Any other status, such as 6, throws the CollectionException built with no
      // code at the top of the method, and an unparsable status stays 0 and is reported as
      // TARGET_DOWN.
      switch(tgtStatus)
      {
        case 0:
          collEx = new CollectionException("TARGET_DOWN");
          break;
        case 2:
        case 3:
        case 4:
          collEx = new CollectionException("AGENT_UNREACHABLE");
          break;
        case 5:
          collEx = new CollectionException("TARGET_BLACKOUT");
          break;
        default: break;
      }
      throw collEx;
    }
    else if(MetricCollection.CANT_COLLECT_COLLECTION_DISABLED.equals(cantCollectReason))
    {
     throw new CollectionException("COLLECTION_DISABLED");
    }
    else if(MetricCollection.CANT_COLLECT_AGENT_BLOCKED.equals(cantCollectReason))
    {
      throw new CollectionException("AGENT_BLOCKED");
    }
    else if(MetricCollection.CANT_COLLECT_UNSUPPORTED_AGENT_VER.equals(cantCollectReason))
    {
      throw new CollectionException("UNSUPPORTED_AGENT_VERSION");
    }
     throw new CollectionException("GENERAL");
  }

  private static String getAllValuesOfHashtable(Hashtable ht)
  {
    // Builds one log string of bracketed key=value pairs by walking the key and value enumerations
    // side by side; an empty table gives an empty string.
    StringBuffer sb = new StringBuffer();
    Enumeration elem = ht.elements();
    Enumeration keys = ht.keys();
    
    while(keys.hasMoreElements())
    {
      sb.append("[" + keys.nextElement() + "=");
      sb.append(elem.nextElement() + "]");
    }
    return sb.toString();
        
  }

  

  private static void logDebug(String msg)
  {
    // Skips the logger call when debug output is off, although callers have already built their
    // message strings by then.
    if(m_log.isDebugEnabled())
    {
      m_log.debug(msg);
    }
  }

  private static void logDebug(String targetType, String targetName, String metricName, Hashtable ht,
      String msg)
  {
    // Prefixes the message with the target, the metric and an empty collection name, then appends
    // every entry of the table.
    StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, "");
    sb.append(" Debug Message = " + msg);
    sb.append(" Values = "+getAllValuesOfHashtable(ht));
    logDebug(sb.toString());
  }

  
  private static void logDebug(String targetType, String targetName, String metricName,
      String collectionName, String msg)
  {
    StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
    sb.append(" Debug Message = " + msg); 
    logDebug(sb.toString());
  }

  private static void logError(String targetType, String targetName, String metricName,
      String collectionName, Exception ex, String msg)
  {
    // The error log variants share one prefix from getBasicMetricInfoForLog and add the
    // exception's class and message. The exception object itself is not passed to the logger, so
    // no stack trace is written.
    StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
    sb.append(" Exception = " + ex.getClass());
    sb.append(" ,  " + ex.getMessage());
    sb.append(" , Message : " + msg);
    m_log.error(sb.toString());
  }

  private static void logError(String targetType, String targetName, String metricName,
      String collectionName, Exception ex)
  {
    StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
    sb.append(" Exception = " + ex.getClass());
    sb.append(" ,  " + ex.getMessage());
    m_log.error(sb.toString());
  }

  private static void logError(String targetType, String targetName, String metricName,
      String collectionName, String msg)
  {
    StringBuffer sb = getBasicMetricInfoForLog(targetType, targetName, metricName, collectionName);
    sb.append(" Message = " + msg);
    m_log.error(sb.toString());
  }

  private static StringBuffer getBasicMetricInfoForLog(String targetType, String targetName,
      String metricName, String collectionName)
  {
    // Returns a fresh StringBuffer that callers append to; null arguments appear as the text null.
    StringBuffer sb = new StringBuffer();
    sb.append(" Metric collection info : ");
    sb.append(" targetType = " + targetType);
    sb.append(" targetName = " + targetName);
    sb.append(" metricName = " + metricName);
    sb.append(" collectionName = " + collectionName);

    return sb;
  }

  private static Hashtable getMetricDetails(Connection conn, String targetName, String targetType,
      String metricName)
  {
    // Holds the metric group's flags and, only when the group can be read, its metricColumns and
    // metricKeyColumns lists. getMetricResult returns null when metricColumns is absent.
    Hashtable details = new Hashtable();

    // Outer joins to the collection task table, so a group without a task still returns a row,
    // with a null coll_name that is then replaced by the group name.
    String metricGroupDetail = "SELECT gt.is_remote, gt.is_transposed, "
        + "           gt.has_pull, gt.is_long_running, "
        + "          gt.has_push, gt.is_repository, "
        + "            gt.metric_type, gt.source_type, "
        + "           gt.num_keys, cmt.coll_name "
        + "           FROM gc_metric_groups_target gt, "
        + "               mgmt_collection_metric_tasks cmt " + "    WHERE gt.entity_name = ? "
        + "                    AND gt.entity_type = ? "
        + "                    AND gt.metric_group_name = ? "
        + "              AND gt.entity_guid = cmt.target_guid(+) "
        + "   AND gt.metric_group_guid = cmt.metric_guid(+) ";

    // Only usage_type 0 columns are read. Sorting by column_type descending and then column_index
    // fixes the order of each list, and the key list order decides the KEY_PARTn numbering and the
    // input to the composite key.
    String metricGroupColumnDetail = "SELECT DISTINCT ct.metric_column_name, "
        + "           ct.column_type, ct.column_index"
        + "      FROM gc_metric_columns_target ct "
        + "         WHERE ct.entity_name = ? " + "                    AND ct.entity_type = ? "
        + "                    AND ct.metric_group_name = ? "
        + "              AND ct.usage_type = 0 " + "                   ORDER BY ct.column_type desc, "
        + "                     ct.column_index, "
        + "                          ct.metric_column_name " + "           ";

    PreparedStatement metricGroupDetailStmt = null;
    ResultSet metricGroupDetailResult = null;

    PreparedStatement metricGroupColumnDetailStmt = null;
    ResultSet metricGroupColumnDetailResult = null;

    int hasPush = 0;
    int columnType = 0;
    String columnName = "";

    boolean canfetchMetricResult = true;

    try
    {

      metricGroupDetailStmt = conn.prepareStatement(metricGroupDetail);
      metricGroupDetailStmt.setString(1, targetName);
      metricGroupDetailStmt.setString(2, targetType);
      metricGroupDetailStmt.setString(3, metricName);

      metricGroupDetailResult = metricGroupDetailStmt.executeQuery();
      if(metricGroupDetailResult.next())
      {
        int isRemote = metricGroupDetailResult.getInt("is_remote");
        int isTransposed = metricGroupDetailResult.getInt("is_transposed");
        int hasPull = metricGroupDetailResult.getInt("has_pull");
        int isLongRunning = metricGroupDetailResult.getInt("is_long_running");
        hasPush = metricGroupDetailResult.getInt("has_push");
        int isRepository = metricGroupDetailResult.getInt("is_repository");
        int metricType = metricGroupDetailResult.getInt("metric_type");
        int sourceType = metricGroupDetailResult.getInt("source_type");
        int numKeys = metricGroupDetailResult.getInt("num_keys");
        String collName = metricGroupDetailResult.getString("coll_name");

        if(collName == null)
        {
          collName = metricName;
        }

        details.put("isRemote", isRemote);
        details.put("isTransposed", isTransposed);
        details.put("hasPull", hasPull);
        details.put("isLongRunning", isLongRunning);
        details.put("hasPush", hasPush);
        details.put("isRepository", isRepository);
        details.put("metricType", metricType);
        details.put("sourceType", sourceType);
        details.put("numKeys", numKeys);
        details.put("collName", collName);

        // The first matching rule wins. Remote or transposed groups are refused even with pull;
        // has_pull 1 is accepted next; then long running or push, no pull and no repository,
        // metric_type 1, and source_type 5 each refuse. For example, has_pull 0, has_push 0,
        // is_repository 1, metric_type 2 and source_type 0 reach the final else and are read from
        // the repository.
        if( (isRemote > 0) || (isTransposed > 0))
        {
          /* remote or transposed metrics are not supported */
          canfetchMetricResult = false;
        }
        else if(hasPull == 1)
        {
          canfetchMetricResult = true;
        }
        else if( (isLongRunning > 0) || (hasPush > 0))
        {
          /* long running or push only metrics are not supported */
          canfetchMetricResult = false;
        }

        else if( (hasPull == 0) && (isRepository == 0))
        {
          /* neither pull nor repository metric */
          canfetchMetricResult = false;
        }
        else if(metricType == 1)
        {
          canfetchMetricResult = false;
        }

        else if(sourceType == 5)
        {
          /* 5 Metadata Only Metric */
          canfetchMetricResult = false;
        }
        else
        {
          canfetchMetricResult = true;
        }
      }
      else
      {
        // The generic catch below handles this exception, so an unknown group yields an empty
        // table and getMetricResult returns null rather than throwing.
        throw new NoSuchMetricException(metricName);
      }

      if(canfetchMetricResult)
      {
        metricGroupColumnDetailStmt = conn.prepareStatement(metricGroupColumnDetail);
        metricGroupColumnDetailStmt.setString(1, targetName);
        metricGroupColumnDetailStmt.setString(2, targetType);
        metricGroupColumnDetailStmt.setString(3, metricName);

        metricGroupColumnDetailResult = metricGroupColumnDetailStmt.executeQuery();

        List<String> metricColumns = new ArrayList<String>();
        List<String> metricKeyColumns = new ArrayList<String>();

        while(metricGroupColumnDetailResult.next())
        {
          columnName = metricGroupColumnDetailResult.getString("metric_column_name");
          columnType = metricGroupColumnDetailResult.getInt("column_type");
          // column_type 0 marks a data column; any other value marks a key column.
          if(columnType == 0)
          {
            metricColumns.add(columnName);
          }
          else
          {
            metricKeyColumns.add(columnName);
          }
        }
        details.put("metricColumns", metricColumns);
        details.put("metricKeyColumns", metricKeyColumns);
      }
    }
    catch (Exception sqle)
    {
      // Any failure, SQL or not, is logged and whatever was stored so far is returned. If the
      // column query failed, the lists are absent and the caller returns null.
      logError(targetName, targetType, metricName, "", sqle, " Error Getting metric metadata");
      return details;
    }

    finally
    {
      // Each statement is closed with its result set only if it was prepared.
      if(metricGroupDetailStmt != null)
      {
        JDBCUtil.close(metricGroupDetailStmt, metricGroupDetailResult);
      }
      if(metricGroupColumnDetailStmt != null)
      {
        JDBCUtil.close(metricGroupColumnDetailStmt, metricGroupColumnDetailResult);
      }
    }
    
    return details;

  }

  private static MetricGroupResult getRepositorySideMetricResult(Connection conn, String targetName,
      String targetType, String metricGroupName, int numKeys, List<String> metricColumns,
      List<String> metricKeyList) throws SQLException
  {
    MetricGroupResult metricGroupResult = null;

    OracleCallableStatement stmt = null;

    // Runs the collection with p_store_metric set to 0 and receives the values through an out
    // parameter of the database type MGMT_METRIC_VALUE_ARRAY.
    String remoteQuery = "BEGIN mgmt_collection.run_collection( "
        + "                                         p_target_name => ?, "
        + "                                         p_target_type => ?, "
        + "                                         p_metric_name => ?, "
        + "                                         p_metric_values => ?, "
        + "                                     p_store_metric  => 0); END;";

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(remoteQuery);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, metricGroupName);
      stmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_METRIC_VALUE_ARRAY");
      stmt.execute();

      Array array = stmt.getArray(4);
      // A null array gives a null result rather than an empty MetricGroupResult.
      if(array == null)
      {
        return metricGroupResult;
      }
      Object[] elements = (Object[]) array.getArray();
      int elementsLength = elements.length;

      metricGroupResult = new MetricGroupResult(metricGroupName, metricColumns, metricKeyList);

      for(int count = 0; count < elementsLength; count++)
      {
        Map<String, Object> metricData = new HashMap<String, Object>();

        // Each array element is a STRUCT whose fourth attribute, when present, is a nested array
        // of STRUCTs holding a column name and a value. An element without it still adds an empty
        // row map.
        STRUCT struct1 = (STRUCT) elements[count];
        Object[] fields1 = struct1.getAttributes();

        if(fields1[3] != null)
        {
          Object[] metricarray1 = (Object[]) ((Array) fields1[3]).getArray();
          int metricarray1Length = metricarray1.length;

          String value = "";
          String[] keyPartValues = new String[numKeys];

          int index = 0;
          for(int j = 0; j < metricarray1Length; j++)
          {
            STRUCT metric1 = (STRUCT) metricarray1[j];
            if(metric1 != null)
            {
              Object[] metricfields1 = metric1.getAttributes();

              if((metricfields1 != null) && (metricfields1.length != 0))
              {
                String metricName = (String) metricfields1[0];
                String metricValue = (String) metricfields1[1];

                // For a single key, the trimmed value is stored under the key column as a
                // BigDecimal when it parses and as text otherwise, and it is kept for KeyValue.
                if((numKeys == 1) && metricKeyList.contains(metricName))
                {
                  value = metricValue;

                  if(value != null)
                  {
                    value = value.trim();
                    try
                    {
                      BigDecimal decimal = new BigDecimal(value);
                      metricData.put(metricKeyList.get(0), decimal);
                    }
                    catch (NumberFormatException nfe)
                    {
                      metricData.put(metricKeyList.get(0), value);
                    }
                  }
                }
                else if((numKeys > 1) && metricKeyList.contains(metricName))
                {
                  // With several keys, the n-th key column met in the nested array fills
                  // keyPartValues[n] and is stored under the n-th name of metricKeyList and as
                  // KEY_PART n+1. A null value becomes an empty string but still takes a slot. For
                  // example, with keys [A, B], entries A=x then B=' 12 ' give A=x, KEY_PART1=x,
                  // B=BigDecimal 12 and KEY_PART2=12.
                  if(metricValue != null)
                  {
                    keyPartValues[index] = metricValue.trim();
                    try
                    {
                      BigDecimal decimal = new BigDecimal(keyPartValues[index]);
                      metricData.put(metricKeyList.get(index), decimal);
                    }
                    catch (NumberFormatException nfe)
                    {
                      metricData.put(metricKeyList.get(index),
                          keyPartValues[index]);
                    }
                  }
                  else
                  {
                    keyPartValues[index] = "";
                  }
                  metricData.put("KEY_PART" + (index + 1), keyPartValues[index]);
                  index++;

                }
                else
                {
                  // Data values are parsed without trimming. Any parse failure stores the raw
                  // string, and null values are left out of the row.
                  if(metricValue != null)
                  {
                    try
                    {
                      BigDecimal decimal = new BigDecimal(metricValue);
                      metricData.put(metricName, decimal);
                    }
                    catch (Exception nfe)
                    {
                      metricData.put(metricName, metricValue);
                    }
                  }
                }
              }
            }
          }
          
          // KeyValue is the composite key guid for several keys, or the trimmed single key for one
          // key, which is an empty string if that key never appeared. With no keys, neither
          // KeyValue nor any KEY_PART entry is added.
          if(numKeys>0)
          {
            if(numKeys>1)
            {
              value = MetricUtil.getCompositeKeyGuid(keyPartValues);
            }
            metricData.put("KeyValue", value);
            
            if(numKeys==1)
              metricData.put("KEY_PART1", value);
           }
        }
       
        metricGroupResult.getMetricResult().add(metricData);
      }

    }
    catch (SQLException sqle)
    {
      logError(targetName, targetType, metricGroupName, "", sqle);
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return metricGroupResult;

  }

  private static MetricGroupResult getAgentSideMetricResult(Connection conn, String targetName,
      String targetType, String metricGroupName, String collName, int numKeys, List<String> metricColumns,
      List<String> metricKeyList) throws NoSuchTargetException, NoSuchMetricException,
      SQLException, MetricGetException, CommException, Exception
  {
    MetricGroupResult metricGroupResult = null;

    // The collection's best implementer supplies the agent URL and the component type and name,
    // which the metric query uses instead of the target's own; finding none aborts with
    // MetricGetException code 0.
    TargetAgentInfo targetAgentInfo = CollectionUtil.getTargetCollBestImplementerInfo(conn, targetName, targetType,
      collName);
    if(targetAgentInfo == null)
    {
      throw new MetricGetException(0, "No best implementer was found.");
    }

    EMDClient emdClient = EMDClient.createRemoteEMDClient(targetAgentInfo.getEmdUrl());

    MetricResult metricResult = null;

    Vector metricRows = null;
    TypeHeader typeHeader = null;
    Vector colTypes = null;

    metricResult = emdClient.getMetric(new MetricQuery(targetAgentInfo.getComponentType(),
      targetAgentInfo.getComponentName(), metricGroupName), false);

    metricRows = metricResult.getValueRows();

    typeHeader = metricResult.getTypeHdr();
    colTypes = typeHeader.getColTypes();

    // compute the metric row size
    int metricRowSize = 0;

    // When the agent returns no rows vector, the result stays null and the loop does not run; an
    // empty vector gives an empty MetricGroupResult.
    if(metricRows != null)
    {
      metricRowSize = metricRows.size();
      metricGroupResult = new MetricGroupResult(metricGroupName, metricColumns, metricKeyList);
    }

    // go through all the metric rows
    for(int metricRowIndex = 0; metricRowIndex < metricRowSize; metricRowIndex++)
    {
      Map<String, Object> metricData = new HashMap<String, Object>();

      // get the row objects from the list
      ValueRow row = (ValueRow) metricRows.elementAt(metricRowIndex);

      if(row != null)
      {
        String value = "";
        String[] keyPartValues = new String[numKeys];

        // build the key value from the key columns
        if(numKeys == 1)
        {
          // A single key is read from its column, with null turned into an empty string and
          // surrounding spaces removed. For example, a key value of ' db1 ' is stored as db1 under
          // KeyValue, under the key column and under KEY_PART1.
          value = row.getValue(metricKeyList.get(0));
          if(value == null)
            value = "";
          value = value.trim();
        }
        else if(numKeys > 1)
        {
          // With several keys, the raw, untrimmed values are read in metricKeyList order and
          // combined by MetricUtil.getCompositeKeyGuid into KeyValue.
          int index = 0;

          for(String keyName : metricKeyList)
          {
            keyPartValues[index++] = row.getValue(keyName);
          }
          value = MetricUtil.getCompositeKeyGuid(keyPartValues);

        }

        // Only data columns are copied here. Trimmed values that parse become BigDecimal, others
        // stay strings, and nulls are skipped.
        for(String colName : metricColumns)
        {
          String currentValue = row.getValue(colName);
          if(currentValue != null)
          {
            currentValue = currentValue.trim();
            try
            {
              BigDecimal decimal = new BigDecimal(currentValue);
              metricData.put(colName, decimal);
            }
            catch (NumberFormatException nfe)
            {
              metricData.put(colName, currentValue);
            }
          }
        }

        // Individual key parts are copied under their column names and as KEY_PART1 to KEY_PART7;
        // any part beyond the seventh appears only inside the composite KeyValue.
        if(numKeys > 0)
        {
          metricData.put("KeyValue", value);
          
          if(numKeys == 1)
          {
            metricData.put(metricKeyList.get(0), value);
            metricData.put("KEY_PART1", value);
          }
          if((numKeys > 1) && (keyPartValues.length > 1))
          {
            metricData.put(metricKeyList.get(0), keyPartValues[0]);
            metricData.put("KEY_PART1", keyPartValues[0]);
            metricData.put(metricKeyList.get(1), keyPartValues[1]);
            metricData.put("KEY_PART2", keyPartValues[1]);
          }
          if((numKeys > 2) && (keyPartValues.length > 2))
          {
            metricData.put(metricKeyList.get(2), keyPartValues[2]);
            metricData.put("KEY_PART3", keyPartValues[2]);
          }
          if((numKeys > 3) && (keyPartValues.length > 3))
          {
            metricData.put(metricKeyList.get(3), keyPartValues[3]);
            metricData.put("KEY_PART4", keyPartValues[3]);
          }
          if((numKeys > 4) && (keyPartValues.length > 4))
          {
            metricData.put(metricKeyList.get(4), keyPartValues[4]);
            metricData.put("KEY_PART5", keyPartValues[4]);
          }
          if((numKeys > 5) && (keyPartValues.length > 5))
          {
            metricData.put(metricKeyList.get(5), keyPartValues[5]);
            metricData.put("KEY_PART6", keyPartValues[5]);
          }
          if((numKeys > 6) && (keyPartValues.length > 6))
          {
            metricData.put(metricKeyList.get(6), keyPartValues[6]);
            metricData.put("KEY_PART7", keyPartValues[6]);
          }
        }
        
        // Each non-null row adds one map; null rows are skipped.
        metricGroupResult.getMetricResult().add(metricData);
        
      }
    }

    return metricGroupResult;
  }

  public static MetricGroupResult getMetricResult(Connection conn, String targetName,
      String targetType, String metricGroupName) throws NoSuchTargetException,
      NoSuchMetricException, SQLException, MetricGetException, CommException, Exception
  {
    MetricGroupResult metricGroupResult = null;
    Hashtable metricDetails = getMetricDetails(conn, targetName, targetType, metricGroupName);
    
    // A missing metricColumns entry means the group was unknown, could not be fetched or failed to
    // load, and null is returned.
    if(metricDetails.get("metricColumns") == null)
    {
      return metricGroupResult;
    }
    List<String> metricColumns = (List<String>) metricDetails.get("metricColumns");
    List<String> metricKeyColumns = (List<String>) metricDetails.get("metricKeyColumns");
    // getMetricDetails stored isRepository and numKeys as boxed Integers before the column lists,
    // so both exist whenever metricColumns does, and these casts unbox them.
    int isRepository = (Integer) metricDetails.get("isRepository");
    int numKeys = (Integer) metricDetails.get("numKeys");
    String collName = (String) metricDetails.get("collName");

    // A group flagged is_repository 0 is read live from the agent; any other value runs the
    // repository collection without storing the values.
    if(isRepository == 0)
    {
      metricGroupResult = getAgentSideMetricResult(conn, targetName, targetType, metricGroupName,
          collName, numKeys, metricColumns, metricKeyColumns);
    }
    else
    {
      metricGroupResult = getRepositorySideMetricResult(conn, targetName, targetType,
          metricGroupName, numKeys, metricColumns, metricKeyColumns);
    }
    return metricGroupResult;
  }

  
  
  public static MetricResultSet collectMetricOnDemand(Connection conn, String targetType,
    String targetName, String metricName, String udmCollectionName) throws MetricGetException,
      NoSuchMetricException, AgentException, CommException, SQLException, CollectionException
  {
    String canSupportOnDemandMetricCollectionByDefault
      ;

    MetricResultSet resultSet = null;
    EMDClient client = null;
    String agentVersion = "";

    // A blank UDM collection name is normalised to null, so the checks below treat it as absent.
    if(udmCollectionName != null && udmCollectionName.trim().equals(""))
    {
      udmCollectionName = null;
    }

    // At least a metric name or a UDM collection name is required; with neither,
    // NoSuchMetricException is thrown before any database access.
    if(metricName == null && udmCollectionName == null)
    {
      logError(targetType, targetName, metricName, udmCollectionName, "Metric name is null.");
      throw new NoSuchMetricException("Metric name is null.");
    }

    // When a UDM collection is given, its metric name is looked up and replaces the one passed in,
    // becoming an empty string if no row matches.
    if( (udmCollectionName != null) && (udmCollectionName.trim().length() > 0))
    {
      try
      {
        metricName = getMetricNameForUDMCollection(conn, targetType, targetName, udmCollectionName);
      }
      catch (SQLException sqlex)
      {
        logError(targetType, targetName, metricName, udmCollectionName, sqlex,
            "SQLException finding UDM's metric name ");
        throw sqlex;
      }
    }

    Hashtable currData = null;
    currData = getOnDemandMetricDetails(
            conn, targetType, targetName, metricName, udmCollectionName);

    String collName = getValue("collName", currData);
    
    // getOnDemandMetricDetails always stores this key, so toString is never called on null.
    canSupportOnDemandMetricCollectionByDefault = currData.get(CAN_SUPPORT_ONDEMAND_COLLECTION)
    .toString();

    boolean canCollect = "true".equals(canSupportOnDemandMetricCollectionByDefault);

    int metricType = 0;

    if(canCollect)
    {
      Object oMetricType = currData.get("metricType");
      Object emdClient = currData.get("emdClient");

      if(oMetricType != null)
      {
        String metricTypeStr = oMetricType.toString();
        metricType = Integer.parseInt(metricTypeStr);
      }
      else
      {
        canCollect = false;
        currData.put(CAN_SUPPORT_ONDEMAND_COLLECTION, "false");
        currData.put(CANT_COLLECT_REASON, MetricCollection.CANT_COLLECT_UNSUPPORTED_METRIC_TYPE);
        m_log.error("Got NULL Metric Type");

      }

      // For an agent-side collection, the target name and type are replaced by the implementing
      // component's, and the agent version comes from the details table. Repository metrics keep
      // the original names and a null client.
      if(emdClient != null)
      {
        client = (EMDClient) emdClient;
        targetName = getValue("componentName", currData);
        targetType = getValue("componentType", currData);
        agentVersion = getValue("agentVersion", currData);
        
        
      }

    }

    if(canCollect)
    {
      logDebug("before performing collection : agentVersion = " + agentVersion);
      // The result is null only when a repository collection fails; agent collections either
      // return the agent's result set or throw.
      resultSet = performCollection(metricType, conn, targetType, targetName, metricName,
        collName, client, agentVersion);
    }

    else
    {
      // The names are written back so the log in parseCantCollectConditions shows the values used
      // here. That method always throws, so this branch never returns normally.
      currData.put("targetName", targetName);
      currData.put("targetType", targetType);
      currData.put("metricName", metricName);

      logDebug(targetType, targetName, metricName, currData,
          "Inside collectMetricOnDemand : Cannot collect data.");
      parseCantCollectConditions(currData);
    }

    
    return resultSet;
  }

  /**
   * Result returned after a successful repository-side collection. It holds no collected values
   * and always reports exactly one result.
   */
  static class ReposMetricResultSetImpl implements MetricResultSet
  {

    private Vector m_responses = null;

    private ReposMetricResultSetImpl()
    {
      m_responses = null;
    }

    private ReposMetricResultSetImpl(Vector responses)
    {
      if(responses == null)
      {
        m_responses = new Vector();
      }
      else
      {
        m_responses = responses;
      }
    }
    
    public int getNumResults()
    {
      return 1;
    }

    /**
     * Position 0 returns a new, empty MetricResult on each call; every other position returns
     * null.
     */
    public MetricResult getResult(int pos) throws MetricGetException, NoSuchTargetException,
        NoSuchMetricException, OperationException
    {
      if(pos == 0)
        return new MetricResult();

      return null;
    }
  }

}
