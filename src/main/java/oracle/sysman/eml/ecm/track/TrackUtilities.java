package oracle.sysman.eml.ecm.track;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.core.target.map.AccessPointAwareClient;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Class TrackUtilities contains EHC specific utilities: - includes Track
 * constants For JSP implementation
 */

public class TrackUtilities extends BaseTrackUtilities
{
  private static final Category s_log = Category.getInstance(
      TrackUtilities.class.getName());

  // Constants used for space UI padding
  public static final String NON_BREAKING_SPACE = "&nbsp;";
  public static final int NON_BREAKING_SIZE = 6;
  public static final String NON_BREAKING_START_TAG = "<nobr>";
  public static final String NON_BREAKING_END_TAG = "</nobr>";
  public static final String SPACE = " ";

  //This is the key that is used to identify session Id in the session
  public static final String SESSION_ID = "ECM_SESSION_ID";

  //This is the value that indicates that no metric data collection should be attempted
  public static final int NO_METRIC_TIMEOUT = -1;

  // Identifiers for execute statement parameters' and return values' types
  public static final int UNKNOWN_TYPE    = 0;
  public static final int STRING_TYPE     = 1;
  public static final int INTEGER_TYPE    = 2;
  public static final int LONG_TYPE       = 3;
  public static final int TIMESTAMP_TYPE  = 4;
  public static final int BIGDECIMAL_TYPE = 5;
  /**
   * RAW_TYPE shares the value 5 with BIGDECIMAL_TYPE. A switch can therefore contain only one of
   * the two, and the two readers pick different ones: getResultsGivenARRAY handles 5 as
   * BigDecimal, while the statement helpers handle it as RAW.
   */
  public static final int RAW_TYPE        = 5;
  public static final int CURSOR_TYPE     = 6;
  public static final int ARRAY_TYPE      = 7;
  public static final int CLOB_TYPE       = 8;
  public static final int NUMBER_TYPE     = 9;

  //Constant used to commit/flush a batch of updates
  public static final int BATCH_SIZE = 30;

  // Call to MGMT_LOG.LOG_ERROR used by logSystemError
  private static final String LOG_ERROR_SQL = "BEGIN MGMT_LOG.LOG_ERROR(v_module_name_in => ?, " +
                                 " v_error_code_in => ?, " + " v_error_msg_in => ?); END;";

  /**
   * Get collection metric value for the given metric and target.
   * This is a synchronous remote call to target's agent.
   * @param targetName - internal target Name
   * @param targetType - internal target Type
   * @param metricName - metric Name
   * @param properties - vector of NV Properties
   * @return metric value stored as String array
   * @throws RemoteAccessException
   */
  public static String[] getMetric(String targetName, String targetType, String metricName,
    Vector properties) throws RemoteAccessException
  {
    MetricID metric = MetricID.generateID(TargetID.generateID(targetType, targetName), metricName);

    TMMetricInput input = new TMMetricInput();

    if (properties != null)
    {
      for (int i=0; i< properties.size(); i++)
      {
        NVProperty nvProp = (NVProperty) properties.elementAt(i);

        input.setUserProperty(nvProp.getName(), nvProp.getValue());
      }
    }

    // With this Failure option, a target that has no implementation is reported as a failure and
    // not silently ignored.
    AccessPointAwareClient client = new AccessPointAwareClient(new AccessPointAwareClient.Failure[] { AccessPointAwareClient.Failure.NO_IMPLEMENTATION });

    TMCollectionResult metricResult = null;

    try
    {
      metricResult = client.getMetricCollectionResult(metric, input);
    }
    catch (TMExchangeException e)
    {
      s_log.error("ECM: Encountered TMExchangeException with message {"+e.getMessage()+"} when " +
      		"retrieving metric " + metricName + " for target with (internal) name " + targetName +
      		" and of (internal) type " + targetType);
      throw new RemoteAccessException(e.getMessage());
    }
    catch (TMCommException e)
    {
      s_log.error("ECM: Encountered TMCommException when retrieving metric " + metricName +
          " for target with (internal) name " + targetName + " and of (internal) type " + targetType +
          ": {"+e.getMessage()+"}");

      String[] args = { targetName };

      throw new RemoteAccessException("Unable to communicate with Management Agent.",
        TrackResourceBundle.class.getName(), "COMMUNICATION_PROBLEM", args, null);
    }
    catch (Throwable t)
    {
      s_log.error("ECM: Encountered the following problem when retrieving metric " + metricName +
          " for target with (internal) name " + targetName + " and of (internal) type " + targetType +
          ": {"+t.getMessage()+"} "+ getMessageAndStackTrace(t));

      throw new RemoteAccessException(t.getMessage());
    }

    if(metricResult == null){
      throw new RemoteAccessException();
    }

    CollectionRow row = null;

    //Ignore anything but the first row for now.
    row = metricResult.getRow(0);

    if (row == null) {
      throw new RemoteAccessException("Metric Collection Result Row [0] is null.");
    }

    String[] result = new String[2];
    result[0] = row.getCollectionValueIdx(0).collectionStringValue();

    // An empty first value is treated as a failed remote call.
    if(result[0] == null){

      throw new RemoteAccessException();
    }

    try
    {
      result[1] = row.getCollectionValueIdx(1).collectionStringValue();
    }
    catch(Throwable e)
    {
    }

    return result;
  }

  /**
   * Instruct target's agent to perform a collection of the specified metric and store the collected
   * data with the agent. This is a synchronous remote call to the target's agent.
   * @param targetName - internal target Name
   * @param targetType - internal target Type
   * @param collectionName - collection Name
   * @throws RemoteAccessException
   */
  public static void doCollection(String targetName, String targetType, String collectionName)
    throws RemoteAccessException
  {
    List<TMMetricInput> inputs = new ArrayList<TMMetricInput>(1);
    inputs.add(new TMMetricInput());
    List<CollectionID> collections = new ArrayList<CollectionID>(1);
    collections.add(new CollectionID(TargetID.generateID(targetType, targetName), collectionName));
    Map<Set<CollectionID>, Future<Collection<TMCollectionStatus>>> statuses;

    AccessPointAwareClient client = new AccessPointAwareClient(new AccessPointAwareClient.Failure[] { AccessPointAwareClient.Failure.NO_IMPLEMENTATION });

    try
    {
      // A new single-thread executor is created for each call to run the collection futures.
      statuses = client.runCollections(collections, inputs, Executors.newSingleThreadExecutor());
    }
    catch (TMExchangeException e)
    {
      s_log.error("ECM: Encountered CommException when performing a collection of "
        + collectionName + " collection for target with (internal) name " + targetName + " and of (internal) type "
        + targetType + ": " + getMessageAndStackTrace(e));

      String[] args = { targetName };

      throw new RemoteAccessException("Encountered the following error while communicating with Management Agent: "
        + targetName, TrackResourceBundle.class.getName(), "COMMUNICATION_PROBLEM", args, null);
    }

    try
    {
      Collection<TMCollectionStatus> statusList = null;

      // Get the TMCollectionStatus of this operation
      for (Future<Collection<TMCollectionStatus>> statusFuture: statuses.values())
      {
        try
        {
          statusList = statusFuture.get();
        }
        catch (Exception e)
        {
          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug("ECM: Error getting future value: " + e.getMessage());
        }

        // A future that failed or produced no statuses is skipped. The first one with statuses
        // decides the outcome, and the break ignores the rest.
        if (statusList == null) continue;

        for (TMCollectionStatus status: statusList)
        {
          TMExchangeException exception = status.getException();

          if(exception != null)
          {
            // This is rethrown as a plain Exception so the catch below wraps it as
            // REMOTE_COLLECTION_PROBLEM with the agent's message.
            throw new Exception(exception.getMessage());
          }
        }

        break;
      }

      if (statusList == null)
        throw new Exception("All the MAP statuses are null.");
    }
    catch (Exception e)
    {
      s_log.error("ECM: Encountered an exception while performing a collection and loading of "
        + collectionName + " collection for target with (internal) name " + targetName + " and of (internal) type "
        + targetType + ": " + getMessageAndStackTrace(e));

      String[] args = { e.getMessage() };

      throw new RemoteAccessException("Encountered the following problem during collection and loading process: " + args[0],
        TrackResourceBundle.class.getName(), "REMOTE_COLLECTION_PROBLEM", args, null);
    }
  }

  /**
   * Get the internal name and internal type of the target from the repository. If the operation fails throw an exception.
   * @param connection
   * @param targetGuid the target ID
   * @return a String array comprising of the target name on the first position and the target type stored on the second.
   * @throws RepositoryOperationException
   */
  static String[] getTargetNameAndType(OracleConnection connection, String targetGuid) throws RepositoryOperationException {
    ArrayList result = null;
    ArrayList params = new ArrayList(1);
    String[] targetInfo;
    Object[] resultRow;
    params.add(new Object[] { targetGuid});

    try
    {
      // Preparing repository query for target's name and type
      result = TrackUtilities.executePreparedStatement(connection,
              "SELECT target_name, target_type FROM MGMT_TARGETS WHERE target_guid = HEXTORAW(:tg)",
              new int[] { STRING_TYPE }, params,
              new int[] { STRING_TYPE,
                          STRING_TYPE },
              new int[] { 256, 64},
              false);
    }
    catch (SQLException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("Cannot get requested target information for target with id "
        + targetGuid,
        TrackResourceBundle.class.getName(),
        "CANNOT_GET_TARGET_INFO",
        args,
        null);
    }
    catch(RepositoryOperationException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("Cannot get requested target information for target with id "
        + targetGuid,
        TrackResourceBundle.class.getName(),
        "CANNOT_GET_TARGET_INFO",
        args,
        null);
    }

    if (result == null)
    {
      String msg = EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(), "NO_TARGET_INFO_IN_REPOS", null);

      String[] args = {msg};

      throw new RepositoryOperationException("Cannot get requested target information for target with id "
        + targetGuid,
        TrackResourceBundle.class.getName(),
        "CANNOT_GET_TARGET_INFO",
        args,
        null);
    }

    // Only the first matching row is used. Both columns are read as strings limited to 256 and 64
    // characters.
    resultRow = (Object[]) result.get(0);
    targetInfo = new String[2];
    targetInfo[0] = (String) resultRow[0]; // target name
    targetInfo[1] = (String) resultRow[1]; // target type

    return targetInfo;
  }

  /**
   * Retrieve target type from the repository. If the operation is not succesful
   * throw an exception.
   * @param connection
   * @param targetGuid target's ID
   * @return String - internal target type
   * @throws RepositoryOperationException
   */
  public static String getTargetType(OracleConnection connection, String targetGuid) throws RepositoryOperationException
  {
    String[] nameAndType = null;
    String targetType = null;

    nameAndType = getTargetNameAndType(connection, targetGuid);
    targetType = nameAndType[1];

    return targetType;
  }

  /**
   * Perform a synchronous collection (including post-load) for an array of collections.
   * This is a remote call into agent.
   * @param targetGuid
   * @param collectionNames array of collection names
   * @param connection
   * @throws RepositoryOperationException
   * @throws RemoteAccessException
   */
  public static void doCollection(String targetGuid, String[] collectionNames, OracleConnection connection)
  throws RepositoryOperationException, RemoteAccessException
  {
    doCollection(targetGuid, collectionNames, connection, false);
  }
  
  /**
   * Perform a collection for an array of collections; when runAsync is set,
   * post-load processing is skipped.
   * This is a remote call into agent.
   * @param targetGuid
   * @param collectionNames array of collection names
   * @param connection
   * @param runAsync
   * @throws RepositoryOperationException
   * @throws RemoteAccessException
   */ 

  public static void doCollection(String targetGuid, String[] collectionNames, OracleConnection connection, boolean runAsync)
  throws RepositoryOperationException, RemoteAccessException
  {
    String[] nameAndType = null;
    String targetName = null;
    String targetType = null;

    nameAndType = getTargetNameAndType(connection, targetGuid);
    targetName = nameAndType[0];
    targetType = nameAndType[1];

    List<TMMetricInput> inputs = new ArrayList<TMMetricInput>(collectionNames.length);
    List<CollectionID> collections = new ArrayList<CollectionID>(collectionNames.length);
    TargetID targetId = TargetID.generateID(targetType, targetName);

    for (int j = 0; j < collectionNames.length; j++)
    {
      collections.add(new CollectionID(targetId, collectionNames[j]));
      inputs.add(new TMMetricInput());
    }

    AccessPointAwareClient client = new AccessPointAwareClient(new AccessPointAwareClient.Failure[] { AccessPointAwareClient.Failure.NO_IMPLEMENTATION });
    Map<Set<CollectionID>, ? extends Future<? extends Collection<? extends TMCollectionStatus>>> statuses;

    try
    {
      if (runAsync){
        statuses = client.runCollectionsNoPostLoad(collections, inputs, Executors.newSingleThreadExecutor());
      }else{
        statuses = client.runCollections(collections, inputs, Executors.newSingleThreadExecutor());
      }
    }
    catch (TMExchangeException e)
    {
      s_log.error("ECM: Encountered TMExchangeException when performing a collection of "
        + Arrays.toString(collectionNames) + " collections for target with (internal) name " + targetName +
        " and of (internal) type " + targetType + ": " + getMessageAndStackTrace(e));

      String[] args = { targetName };

      throw new RemoteAccessException("Encountered the following error while communicating with Management Agent: "
        + targetName, TrackResourceBundle.class.getName(), "COMMUNICATION_PROBLEM", args, null);
    }

    ArrayList<String> failureMessages = new ArrayList<String> ();

    Collection<? extends TMCollectionStatus> statusList = null;

    // Get the TMCollectionStatus of this operation
    for (Future<? extends Collection<? extends TMCollectionStatus>> statusFuture: statuses.values())
    {
      String failureMessage = null;
      statusList = null;

      try
      {
        try
        {
          statusList = statusFuture.get();
        }
        catch (Exception e)
        {
          // A "no such collection item" reply is only logged; anything else is rethrown.
          if (!e.getMessage().matches("(.*)no such collection item(.*)"))
          {
            throw e;
          } else
          {
            if (s_log.isInfoEnabled())
            {
              s_log.info("ECM: Agent returned \"no such collection item\" when asked to collect the "
                                 + "collection for target with ID "
                                 + targetGuid);
            }
          }
        }
      }
      catch (Exception e)
      {
        s_log.error("ECM: Encountered an exception while performing a collection and loading of "
          + "collection for target with ID "
          + targetGuid + ": " + getMessageAndStackTrace(e));

        failureMessage = e.getMessage();
      }

      if (statusList == null)
      {
        if (failureMessage == null)
          failureMessage = "Error while collection of target with ID "
            + targetGuid + ": MAP return status is null but no exception was thrown.";

          failureMessages.add(failureMessage);
      }
      else
      {
        for (TMCollectionStatus status: statusList)
        {
          TMExchangeException exception = status.getException();

          if(exception != null)
          {
            // failureMessage is null unless the future itself failed, so this entry may begin with
            // "null: ".
            failureMessages.add(failureMessage + ": " + exception.getMessage());
          }
        }
      }

      // The method throws only once failures reach the number of requested collections. Fewer
      // failures are swallowed, and partial success returns normally.
      if (collectionNames.length <= failureMessages.size())
      {
        String[] args = (String[]) failureMessages.toArray(new String[1]);

        throw new RemoteAccessException("Encountered the following problem(s) during collection and loading process: "
          + Arrays.toString(args),
          TrackResourceBundle.class.getName(), "REMOTE_COLLECTION_PROBLEM", new String[] {Arrays.toString(args)}, null);
       }
    }
  }

  /**
   * Get a set of metrics with a given name from a MAP
   *
   * @param connection
   * @param targetGuid target's ID
   * @param emdURL
   * @param metricNames
   * @return the MAP result for a given metric name
   * @throws TMCommException
   * @throws TMExchangeException
   */
  public static TMCollectionResultList getMetricData(OracleConnection connection,
            String targetGuid, String emdURL, String[] metricNames)
  throws RepositoryOperationException, TMCommException,
      TMExchangeException
  {
    return getMetricData(null, null, emdURL, metricNames, targetGuid, connection);
  }

  /**
   * Get a set of metrics with a given name from a MAP
   *
   * @param targetName
   * @param targetType
   * @param connection
   * @param metricNames
   * @return the MAP result for a given metric name
   * @throws TMCommException
   * @throws TMExchangeException
   */
  public static TMCollectionResultList getMetricData(String targetName, String targetType,
                                                   OracleConnection connection, String[] metricNames)
            throws RepositoryOperationException, TMCommException, TMExchangeException
  {             
    return getMetricData(targetName, targetType, null, metricNames, null, connection);
  }

  /**
   * Get a set of metrics with a given name from a MAP
   *
   * @param targetName
   * @param targetType
   * @param emdURL
   * @param metricNames
   * @return the MAP result for a given metric name
   * @throws TMCommException
   * @throws TMExchangeException
   */
  public static TMCollectionResultList getMetricData(String targetName, String targetType,
                                                   String emdURL, String[] metricNames)
         throws TMCommException, TMExchangeException
  {
    // This overload passes no connection or guid, so a repository lookup should not happen. A
    // RepositoryOperationException is turned into IllegalArgumentException.
    try {
      return getMetricData(targetName, targetType, emdURL, metricNames, null, null);
    } catch (RepositoryOperationException e) {
      // Not expecting this error in this case..
      String errMsg = "ECM internal error: getMetricData: target " + targetName
            + " of type " + targetType + "; emd url = " + emdURL
            + "; metric names: " + Arrays.toString(metricNames)
            + " RepositoryOperationException thrown unexpectedly: "
            + e.getMessage();
      s_log.error("ECM: " + errMsg);
      throw new IllegalArgumentException(errMsg, e);
    }
  }

  /**
   * Get a set of metrics with a given name from a MAP
   *
   * @param targetName
   * @param targetType
   * @param emdURL
   * @param metricNames
   * @param targetGuid target's ID, used when target name or type is null
   * @param connection
   * @return the MAP result for a given metric name
   * @throws TMCommException
   * @throws TMExchangeException
   */
  private static TMCollectionResultList getMetricData(String targetName, String targetType,
                                                   String emdURL, String[] metricNames,
                                                   String targetGuid, OracleConnection connection)
          throws RepositoryOperationException, NoSuchTargetTypeException, NoSuchTargetException, NoSuchMetricException
  {
    if (s_log.isEnabledFor(Priority.DEBUG))
    {
      s_log.debug("ECM: Entering getMetricData for target " + targetName 
                   + " of type " + targetType + " with emd url " + emdURL 
                   + "; target id " + targetGuid
                   + "; metrics names " + Arrays.toString(metricNames)
                   + "; connection is " + (connection == null ? "null" : "non-null"));
    }

    // Empty or null metricNames returns null without contacting the agent.
    if (metricNames == null || metricNames.length == 0)
    {
      s_log.error("ECM: getMetricData is called for target " + targetName 
                   + " of type " + targetType + " with emd url " + emdURL 
                   + "; target id " + targetGuid
                   + "; and with NO metrics to collect");
      
      return null;
    }

    // Either name and type together, or connection plus guid, must be supplied. The guid is
    // resolved through the repository only when name or type is missing.
    if (targetName == null || targetType == null)
    {
      if (connection == null || targetGuid == null)
      {
        String errMsg = "When target name or type are null, connection and target id cannot be null, " +
                "however, passed in parameters include target name of " + targetName + 
                "; target type of " + targetType + 
                "; connection " + (connection == null? "null" : "non-null") +
                "; and target id of " + targetGuid;

        s_log.error("ECM: " + errMsg);
        throw new IllegalArgumentException(errMsg);
      } else {
        String[] targetNameAndType = getTargetNameAndType (connection, targetGuid);
        targetName = targetNameAndType[0];
        targetType = targetNameAndType[1];
      }
    }

    // Instance of a client
    AccessPointAwareClient client = new AccessPointAwareClient();

    // retrieve MAP result(s)
    TargetID targetID = TargetID.generateID(targetType, targetName);

    ArrayList<MetricID> metricIDs = new ArrayList<MetricID>(metricNames.length);
    List<TMMetricInput> inputs = new ArrayList<TMMetricInput>(metricNames.length);

    for (int i = 0; i < metricNames.length; i++)
    {
      metricIDs.add(MetricID.generateID(targetID, metricNames[i]));
      inputs.add(new TMMetricInput());
    }

    TMCollectionResultList result = null;

    Map<Set<MetricID>, Future<TMCollectionResultList>> results;

    try
    {
      results = client.getMetricCollectionResults(metricIDs, inputs, Executors.newSingleThreadExecutor());
    }
    catch (NoSuchTargetTypeException e)
    {
      if (s_log.isEnabledFor(Priority.INFO))
      {
        s_log.info("ECM: getMetricData: Error NoSuchTargetTypeException: " + e.getMessage());
      }

      throw e;
    }
    catch (NoSuchTargetException e)
    {
      if (s_log.isEnabledFor(Priority.INFO))
      {
        s_log.info("ECM: getMetricData: Error NoSuchTargetException: " + e.getMessage());
      }

      throw e;
    }
    catch (NoSuchMetricException e)
    {
      if (s_log.isEnabledFor(Priority.INFO))
      {
        s_log.info("ECM: getMetricData: Error NoSuchMetricException: " + e.getMessage());
      }

      throw e;
    }

    // Get the TMCollectionResultList of this operation
    for (Future<TMCollectionResultList> resultFuture: results.values())
    {
      // The first non-null result among the futures is returned. Failed or null futures are only
      // logged, so null means every future produced nothing.
      try
      {
        result = resultFuture.get();

        if (result == null)
          continue;
      }
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Priority.INFO))
        {
          s_log.info("ECM: getMetricData: Error getting future: " + e.getMessage());
        }

        continue;
      }

      break;
    }

    if (result == null)
    {
      if (s_log.isEnabledFor(Priority.INFO))
      {
        s_log.info("ECM: getMetricData: All the MAP TMCollectionResultList results are null.");
      }
    }
    if (s_log.isEnabledFor(Priority.DEBUG))
    {
      s_log.debug("ECM: Exiting getMetricData for " + targetName 
                   + " of type " + targetType + " with emd url " + emdURL);
    }

    return result;
  }

  /**
   * Execute Callable Statement given string, array of paramaters types and values, array of return types 
   * @param connection   - connection to repository
   * @param statement - SQL statement as string
   * @param paramTypes - array of parameter types
   * @param params - array of parameter's values
   * @param paramPositions - positions of parameters
   * @param returnTypes - array of return types (can be null)
   * @param returnValuePositions - positions of return values
   * @return objectArray of retruned values
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static Object[] executeCallableStatement(OracleConnection connection, String statement, int[] paramTypes, Object[] params,
                                              int[] paramPositions, int[] returnTypes, int [] returnValuePositions)
                                              throws SQLException, RepositoryOperationException {
    return executeCallableStatement(connection, statement, paramTypes, params, paramPositions, returnTypes, 
                                    returnValuePositions, null);
    }
   
  /*
   * Same as above; arrayObjects holds the SQL type names used to register
   * ARRAY out parameters.
   */
  public static Object[] executeCallableStatement(OracleConnection connection, String statement, int[] paramTypes, Object[] params,
                                              int[] paramPositions, int[] returnTypes, int [] returnValuePositions, String[] arrayObjects)
                                              throws SQLException, RepositoryOperationException
  {
    if(connection == null) {
       String errMsg = EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(),
                                                  "REP_CONN_MISSING", null);

       throw new RepositoryOperationException(errMsg);
    }

    OracleCallableStatement stmt = null;
    Object result [] = null;

    try
    {
      stmt = (OracleCallableStatement) connection.prepareCall(statement);

      setStatementInputParameters(stmt, paramTypes, paramPositions, params);
      setStatementReturnParameters(stmt, returnTypes, returnValuePositions,
                                   arrayObjects);
      stmt.execute();

      // Return values are read before the finally block closes the statement. A CURSOR result read
      // here is tied to that statement, so it may not be usable after this method returns.
      if (returnTypes != null)
        result = getStatementReturnValues(stmt, returnTypes, returnValuePositions);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return result;
  }
  
  /**
   * Execute Callable Statement without closing the statement (returns the statement back)
   * The caller must close the statement to save DB resources
   * @param connection   - connection to repository
   * @param statement - SQL statement as string
   * @param paramTypes - array of parameter types
   * @param params - array of parameter's values
   * @param paramPositions - positions of parameters
   * @param returnTypes - array of return types (can be null)
   * @param returnValuePositions - positions of return values
   * @param arrayObjects - SQL type names used to register ARRAY out parameters
   * @return an array of objects: 1st element: objectArray of retruned values; 2nd element: the stmt which executed the statement 
   *         Object[0]: retruned values
   *         Object[1]: callable statement
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static Object[] executeCallableStatementWithoutClose(OracleConnection connection, String statement, int[] paramTypes, Object[] params,
                                              int[] paramPositions, int[] returnTypes, int[] returnValuePositions, String[] arrayObjects)
                                              throws SQLException, RepositoryOperationException
  {
    if(connection == null) {
       String errMsg = EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(),
                                                  "REP_CONN_MISSING", null);

       throw new RepositoryOperationException(errMsg);
    }

    OracleCallableStatement stmt = null;
    Object result [] = null;

    stmt = (OracleCallableStatement) connection.prepareCall(statement);

    setStatementInputParameters(stmt, paramTypes, paramPositions, params);
    setStatementReturnParameters(stmt, returnTypes, returnValuePositions,
                                   arrayObjects);
    stmt.execute();

    if (returnTypes != null)
        result = getStatementReturnValues(stmt, returnTypes, returnValuePositions);
    
    //NOTE that the caller must close the stmt to save DB resources
    Object[] resultWithStatement = {result, stmt};

    return resultWithStatement;
    
  }

  /**
   * Execute Callable Statement given string, array of paramaters types and values, and one return value specified by return type 
   * @param connection   - connection to repository
   * @param statement - SQL statement as string
   * @param paramTypes - array of parameter types
   * @param params - array of parameter's values
   * @param returnType - return type (UNKNOWN_TYPE for none)
   * @return retruned value
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static Object executeCallableStatement(OracleConnection connection, String statement, int[] paramTypes, Object[] params,
                                              int returnType) throws SQLException, RepositoryOperationException
  {
    if(connection == null) {
      throw new RepositoryOperationException("Repository Connection missing.",
                                               TrackResourceBundle.class.getName(),
                                               "REP_CONN_MISSING",
                                               null,
                                               null);

    }

    OracleCallableStatement stmt = null;
    Object result = null;

    try
    {
      stmt = (OracleCallableStatement) connection.prepareCall(statement);

      setStatementParameters(stmt, paramTypes, params);

      // The single out value is registered at position params.length + 1, so the statement's last
      // placeholder must be the return. For example, with two params the SQL needs three
      // placeholders and the return is read from position 3.
      if (returnType != 0) {
        switch (returnType)
        {
          case STRING_TYPE:
            stmt.registerOutParameter(params.length + 1, Types.VARCHAR);
            break;
          case INTEGER_TYPE:
            stmt.registerOutParameter(params.length + 1, Types.INTEGER);
            break;
          case LONG_TYPE:
            stmt.registerOutParameter(params.length + 1, Types.NUMERIC);
            break;
          case TIMESTAMP_TYPE:
            stmt.registerOutParameter(params.length + 1, Types.TIMESTAMP);
            break;
          case RAW_TYPE:
            stmt.registerOutParameter(params.length + 1, OracleTypes.RAW);
            break;
        }
      }

      stmt.execute();

      // UNKNOWN_TYPE (0) means no out parameter is registered or read, and null is returned.
      if (returnType != 0) {
        switch (returnType)
        {
          case STRING_TYPE:
            result = stmt.getString(params.length + 1);
            break;
          case INTEGER_TYPE:
            if (stmt.getString(params.length + 1) != null) {
              result = new Integer(stmt.getInt(params.length + 1));
            }
            else {
              result = null;
            }
            break;
          case LONG_TYPE:
            if (stmt.getString(params.length + 1) != null) {
              result = new Long(stmt.getLong(params.length + 1));
            }
            else {
             result = null;
            }
            break;
          case TIMESTAMP_TYPE:
            result = stmt.getTimestamp(params.length + 1);
            break;
          case RAW_TYPE:
            result = stmt.getRAW(params.length + 1);
            break;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return result;
  }


  /**
   * Execute Prepared Statement given string, array of paramaters types and values, array of return types 
   * @param connection   - connection to repository
   * @param statement - SQL statement as string
   * @param paramTypes - array of parameter types
   * @param params - list of parameter value arrays
   * @param returnTypes - array of return types (can be null)
   * @param maxSizesForVARCHAR - array of maximum sizes for each VARCHAR return type
   * @return ArrayList of retruned values
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static ArrayList executePreparedStatement(OracleConnection connection, String statement, int[] paramTypes, ArrayList params,
                                          int[] returnTypes, int [] maxSizesForVARCHAR, boolean isUpdateStatement)
                                          throws SQLException, RepositoryOperationException
  {
    if(connection == null) {
      throw new RepositoryOperationException("Repository Connection missing.",
                                               TrackResourceBundle.class.getName(),
                                               "REP_CONN_MISSING",
                                               null,
                                               null);

    }

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    ArrayList result = new ArrayList();
    Object[] row;
    int numberOfReturnColumns;

    int numberOfUpdatedRows = 0;

    try
    {
      stmt = (OraclePreparedStatement) connection.prepareStatement(statement);

      if (isUpdateStatement)
      {
        if (params != null) {
          // With Oracle update batching, executeUpdate queues rows and sends them every BATCH_SIZE
          // (30) executions. sendBatch flushes the remainder, and its count is added so the total
          // covers every row.
          stmt.setExecuteBatch(BATCH_SIZE);

          int num = params.size();

          // An empty but non-null params list still runs the statement once, with no bind values.
          if(num==0){
            numberOfUpdatedRows += stmt.executeUpdate();
          }else
          {
            for (int i=0; i < num;i++)
            {
              setStatementParameters(stmt, paramTypes, (Object[]) params.get(i));
              numberOfUpdatedRows += stmt.executeUpdate();
            }
          }

          numberOfUpdatedRows += stmt.sendBatch();
        }

        // For updates, the result is a one-element list holding the updated row count. When params
        // is null, the statement is never executed and the count is 0.
        result.add(new Integer(numberOfUpdatedRows));
      } else {
        if (params != null) {
          // Queries bind only the first parameter array. Any further arrays in params are ignored
          // here.
          setStatementParameters(stmt, paramTypes, (Object[]) params.get(0));
        }

        numberOfReturnColumns = 0;
        if (returnTypes != null) {
          numberOfReturnColumns = returnTypes.length;
          // Column types are predefined only when VARCHAR sizes are supplied. A size of 0 is
          // passed for non-string columns, where it is not used.
          if (maxSizesForVARCHAR != null) {
          for ( int i = 0; i <  numberOfReturnColumns; i++)
            switch (returnTypes[i])
            {
              case STRING_TYPE: stmt.defineColumnType(i + 1, Types.VARCHAR, maxSizesForVARCHAR[i]);
                                           break;
              case INTEGER_TYPE: stmt.defineColumnType(i + 1, Types.INTEGER);
                                           break;
              case LONG_TYPE: stmt.defineColumnType(i + 1, Types.NUMERIC);
                                           break;
              case TIMESTAMP_TYPE: stmt.defineColumnType(i + 1, Types.TIMESTAMP);
                                           break;
              case RAW_TYPE: stmt.defineColumnType(i + 1, OracleTypes.RAW);
                                           break;
              case CLOB_TYPE: stmt.defineColumnType(i + 1, Types.CLOB);
                                           break;
              case NUMBER_TYPE: stmt.defineColumnType(i + 1, Types.NUMERIC);
                                           break;
            }
          }
        }

        rs = (OracleResultSet) stmt.executeQuery();

        // A null returnTypes makes a query return null even when it produced rows.
        if (rs == null || returnTypes == null)
        {
          return null;
        }

        while(rs.next())
        {
          row = new Object[ numberOfReturnColumns];

          for ( int i = 0; i <  numberOfReturnColumns; i++) {
            switch (returnTypes[i])
            {
              case STRING_TYPE: row[i] = rs.getString(i + 1);
                                           break;
              // getString is used first to detect SQL NULL, because getInt and getLong return 0
              // for NULL. This keeps NULL distinct from zero.
              case INTEGER_TYPE: if (rs.getString(i + 1) != null)
                                             row[i] = new Integer(rs.getInt(i + 1));
                                           else
                                             row[i] = null;
                                           break;
              case LONG_TYPE: if (rs.getString(i + 1) != null)
                                              row[i] = new Long(rs.getLong(i + 1));
                                           else
                                             row[i] = null;
                                           break;
              case TIMESTAMP_TYPE: row[i] = rs.getTimestamp(i + 1);
                                           break;
              case RAW_TYPE: row[i] = (RAW) rs.getRAW(i+1);
                                           break;
              case CLOB_TYPE: row[i] = rs.getCLOB(i+1);
                                           break;
              case NUMBER_TYPE: row[i] = (NUMBER) rs.getNUMBER(i+1);
                                           break;
            }
          }

          result.add(row);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // An empty result is returned as null, never as an empty list. Callers test for null to mean
    // "no rows".
    if (result.isEmpty()) {
      return null;
    } else {
      return result;
    }
  }

  /**
   * Extracts result records from supplied result set and returns an arraylist. Each element in the arraylist is an array of objects.
   * Each array of objects contains the result for one row
   * @param returnTypes - array of return types
   * @param rs - result set
   * @return ArrayList of retruned values
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static ArrayList getResultsGivenResultSet(int[] returnTypes, ResultSet rs) 
                                                                   throws SQLException, RepositoryOperationException
  {
    
    ArrayList result = new ArrayList();
    Object[] row;
    int numberOfReturnColumns = returnTypes.length;

    // returnTypes is dereferenced above, so a null returnTypes throws before this check can return
    // null. The result set is closed after reading.
    if (rs != null && returnTypes != null)
    {
      try {
    	  while(rs.next())
          {
          	
            row = new Object[ numberOfReturnColumns];

            for ( int i = 0; i <  numberOfReturnColumns; i++) {
              switch (returnTypes[i])
              {
                case STRING_TYPE: row[i] = rs.getString(i + 1);
                                             break;
                case INTEGER_TYPE: if (rs.getString(i + 1) != null)
                                               row[i] = new Integer(rs.getInt(i + 1));
                                             else
                                               row[i] = null;
                                             break;
                case LONG_TYPE: if (rs.getString(i + 1) != null)
                                                row[i] = new Long(rs.getLong(i + 1));
                                             else
                                               row[i] = null;
                                             break;
                case TIMESTAMP_TYPE: row[i] = rs.getTimestamp(i + 1);
                                             break;
              }
            }

            result.add(row);
          }
      }
      finally {
        JDBCUtil.close(rs);
      }
    } else {
      return null;
    }
    
    return result;
  }
  
  /**
   * Extracts result records from supplied ARRAY and returns an arraylist. Each element in the arraylist is an array of objects.
   * Each array of objects contains the result for one row
   * @param returnTypes - array of return types of each element of the STRUCT
   * @param arr - ARRAY
   * @return ArrayList of retruned values
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static ArrayList getResultsGivenARRAY(int[] returnTypes, ARRAY arr) 
                                                                   throws SQLException, RepositoryOperationException
  {
    
    ArrayList result = new ArrayList();
    int numberOfReturnColumns = returnTypes.length;

    if (arr != null && returnTypes != null)
    {
      // Every element must be a STRUCT whose attributes line up with returnTypes. Types not
      // handled in the switch are left null.
      Object[] rows = (Object[]) arr.getArray();
      if (rows != null)
      {
        for (int count=0; count < rows.length; count++)
        {
          STRUCT struct = (STRUCT) rows[count];
          Object[] fields = struct.getAttributes();
          Object[] row = new Object[ numberOfReturnColumns];

          for ( int i = 0; i <  numberOfReturnColumns; i++) {
            switch (returnTypes[i])
            {
              case STRING_TYPE: row[i] = (String)fields[i];
                                           break;
              case INTEGER_TYPE: 
                                                   row[i] = (fields[i] == null) ? null : new Integer(((Number)fields[i]).intValue());
                                           break;
              case LONG_TYPE: 
                                              row[i] = (fields[i] == null) ? null : new Long(((Number)fields[i]).longValue());
                                           break;
              case TIMESTAMP_TYPE: row[i] = (Timestamp)fields[i];
                                           break;
              case BIGDECIMAL_TYPE: row[i] = (BigDecimal)fields[i];
                                           break;
            }
          }

          result.add(row); 
        }
      }
    } else {
      return null;
    }
    
    return result;
  }

  /**
   * Set return parameters for the statement
   * @param stmt - callable statement
   * @param returnTypes - array of return types
   * @param returnValuePositions - poustions of the return values
   * @param arrayObject SQL objectType for registering output parameter of ARRAY
   * 
   * @throws SQLException
   */
  private static void setStatementReturnParameters(OracleCallableStatement stmt, int[] returnTypes, int [] returnValuePositions, String[] arrayObject) throws SQLException
  {

    if (returnTypes == null) return;

    int j=0;
    for ( int i = 0; i <  returnTypes.length; i++) {
      switch (returnTypes[i])
      {
        case STRING_TYPE: stmt.registerOutParameter(returnValuePositions[i], Types.VARCHAR);
                                     break;
        case INTEGER_TYPE: stmt.registerOutParameter(returnValuePositions[i], Types.INTEGER);
                                     break;
        case LONG_TYPE: stmt.registerOutParameter(returnValuePositions[i], Types.NUMERIC);
                                     break;
        case TIMESTAMP_TYPE: stmt.registerOutParameter(returnValuePositions[i], Types.TIMESTAMP);
                                     break;
        case RAW_TYPE: stmt.registerOutParameter(returnValuePositions[i], OracleTypes.RAW);
                                     break;
        case CURSOR_TYPE: stmt.registerOutParameter(returnValuePositions[i], OracleTypes.CURSOR);
                                     break;
        // ARRAY out parameters consume arrayObject entries in order, one per ARRAY_TYPE,
        // independent of the position i. For example, with types {STRING, ARRAY, CURSOR, ARRAY},
        // the two ARRAYs use arrayObject[0] and arrayObject[1].
        case ARRAY_TYPE: stmt.registerOutParameter(returnValuePositions[i], Types.ARRAY, arrayObject[j++]);
                                      break;
      }
    }
  }

  /**
   * Set input parameters for the statement
   * @param stmt - callable statement
   * @param paramTypes - array of parameter types
   * @param paramPositions - positions of the parameters
   * @param params - array of parameter values
   * 
   * @throws SQLException
   */
  private static void setStatementInputParameters(OracleCallableStatement stmt, int[] paramTypes, int[] paramPositions, Object[] params) throws SQLException
  {
    if (paramTypes == null || params == null || stmt == null || paramPositions == null) return;
    
    int numberOfParams = params.length;

    // paramTypes and paramPositions must be at least as long as params. Each value i is bound at
    // paramPositions[i], not at i+1.
    for ( int i = 0; i < numberOfParams; i++) {
      switch (paramTypes[i])
      {
        case STRING_TYPE: stmt.setString(paramPositions[i], (String) params[i]);
                                     break;
        case INTEGER_TYPE: if (params[i] != null)
                                       stmt.setInt(paramPositions[i], ((Integer) params[i]).intValue());
                                     else
                                       stmt.setNull(paramPositions[i], Types.INTEGER);
                                     break;
        case LONG_TYPE: if (params[i] != null)
                                       stmt.setLong(paramPositions[i], ((Long) params[i]).longValue());
                                     else
                                       stmt.setNull(paramPositions[i], Types.NUMERIC);
                                     break;
        case TIMESTAMP_TYPE: stmt.setTimestamp(paramPositions[i], (Timestamp) params[i]);
                                     break;
        case RAW_TYPE: stmt.setRAW(paramPositions[i], (RAW) params[i]);
                                     break;
        case ARRAY_TYPE: stmt.setARRAY(paramPositions[i], (ARRAY) params[i]);
                                     break;
        case NUMBER_TYPE: stmt.setNUMBER(paramPositions[i], (NUMBER) params[i]);
                                     break;
      }
    }
  }

  /**
   * Get the return values from the callable statement
   * @param stmt - callable statement
   * @param returnTypes - array of return types
   * @param returnValuePositions - positions of the returned values
   * @return object[] of returned values
   * 
   * @throws SQLException
   */
  private static Object [] getStatementReturnValues(OracleCallableStatement stmt, int[] returnTypes, int[] returnValuePositions) throws SQLException
  {
    Object [] result = null;

    if (returnTypes == null || returnValuePositions == null) return result;

    // The result array is sized by returnValuePositions, while the loop runs over returnTypes.
    // Both arrays must have the same length.
    result = new Object[returnValuePositions.length];

    for ( int i = 0; i <  returnTypes.length; i++) {
      switch (returnTypes[i])
      {
        case STRING_TYPE: result[i] = stmt.getString(returnValuePositions[i]);
                                     break;
        case INTEGER_TYPE: if (stmt.getString(returnValuePositions[i]) != null) {
                                       int value = stmt.getInt(returnValuePositions[i]);
                                       result[i] = new Integer(value);
                                     } else {
                                     result[i] = null;
                                     }
                                     break;
        case LONG_TYPE: if (stmt.getString(returnValuePositions[i]) != null) {
                                        result[i] = new Long(stmt.getLong(returnValuePositions[i]));
                                     } else {
                                        result[i] = null;
                                     }
                                     break;
        case TIMESTAMP_TYPE: result[i] = stmt.getTimestamp(returnValuePositions[i]);
                                     break;
        case RAW_TYPE: result[i] = (RAW)stmt.getRAW(returnValuePositions[i]);
                                     break;
        case CURSOR_TYPE: result[i] = (ResultSet) stmt.getObject(returnValuePositions[i]);
                                     break;
        case ARRAY_TYPE: result[i] = (ARRAY) stmt.getARRAY(returnValuePositions[i]);
                                     break;
        case NUMBER_TYPE: result[i] = (NUMBER)stmt.getNUMBER(returnValuePositions[i]);
                                     break;
      }
    }
    return result;
  }
  
  /**
   * Calls MGMT_LOG.LOG_ERROR procedure
   * @param conn - Connection object
   * @param errorType - interger representing the error Type
   * @param module - module name
   * @param errorMsg - string representing error msg
   */
  public static void logSystemError(Connection conn, int errorType, String module, String errorMsg)
  {

    OracleCallableStatement cs = null;
    try
    {
      cs = (OracleCallableStatement) conn.prepareCall(LOG_ERROR_SQL);
      cs.setString(1,module);
      cs.setInt(2, errorType);
      cs.setString(3, errorMsg);
      cs.execute();
    }
    catch (SQLException e) 
    {
      // Errors while logging are swallowed so that the caller's own work continues.
      s_log.error("Excption occurred while loggin system error ", e);
    }
    finally 
    {
      JDBCUtil.close(cs); // closing database resources.
    }
  }

  /**
   * Set parameters for the statement
   * @param stmt - prepared statement
   * @param paramTypes - array of parameter types
   * @param params - array of parameter values
   * 
   * @throws SQLException
   */
  private static void setStatementParameters(OraclePreparedStatement stmt, int[] paramTypes, Object[] params) throws SQLException
  {
    if (params == null || stmt == null) return;
    
    int numberOfParams = params.length;

    // Parameters bind to positions i+1 in array order, so values must follow the placeholder order
    // of the SQL.
    for ( int i = 0; i < numberOfParams; i++) {
      switch (paramTypes[i])
      {
        case STRING_TYPE:
           // Strings over 4000 characters are cut to 3978 characters and given the 22-character
           // suffix "...[Value Truncated]", so exactly 4000 are bound. For example, a
           // 5000-character value is stored as its first 3978 characters plus the suffix. The
           // truncation is also written to the repository error log.
           if(params[i] != null && ((String)params[i]).length() > 4000 )
           {
             String valueTruncated = ((String)params[i]).substring(0,4000 -22)+"...[Value Truncated]";
             stmt.setString(i+1, valueTruncated );
             String errorMessage = "A value (index "+i+") in the following params set exceeds maximum size (4000"+
             ") imposed by repository constraints, it will be truncated. Params ("+Arrays.toString(params)+") ";
             s_log.error("ECM: "+errorMessage);
             //flagging error in log errors table..
             logSystemError(stmt.getConnection(), 0, "EM.ECM", 
                 TrackUtilities.class.getSimpleName()+": "+errorMessage);
           }
           else
           {
             stmt.setString(i+1, (String) params[i]);
           }
                                     break;
        case INTEGER_TYPE: if (params[i] != null)
                                       stmt.setInt(i+1, ((Integer) params[i]).intValue());
                                     else
                                       stmt.setNull(i+1, Types.INTEGER);
                                     break;
        case LONG_TYPE: if (params[i] != null)
                                       stmt.setLong(i+1, ((Long) params[i]).longValue());
                                     else
                                       stmt.setNull(i+1, Types.NUMERIC);
                                     break;
        case TIMESTAMP_TYPE: stmt.setTimestamp(i+1, (Timestamp) params[i]);
                                     break;
        case RAW_TYPE: stmt.setRAW(i+1, (RAW) params[i]);
                                     break;
        case ARRAY_TYPE: stmt.setARRAY(i+1, (ARRAY) params[i]);
                                     break;
        // CLOB parameters are bound from a String through setStringForClob, so the 4000-character
        // cut above does not apply to them.
        case CLOB_TYPE: stmt.setStringForClob(i+1, (String) params[i]);
                                             break;
        case NUMBER_TYPE: stmt.setNUMBER(i+1, (NUMBER) params[i]);
                                     break;
      }
    }
  }

  /**
   * This metod checks if pass in snapshot is a stale snapshot or not
   * @param connection - OracleConnection
   * @param id - Snapshot guid
   * @return boolean
   * 
   * @throws RepositoryOperationException
   */
  public static boolean isSnapshotStale(OracleConnection connection, String id) throws RepositoryOperationException
  {
    ArrayList param = new ArrayList(1);
    param.add(new Object[] {id});

    boolean isStale = false;
    ArrayList result = null;

    try
    {
      result = executePreparedStatement(connection,
                        " SELECT 1 FROM MGMT_ECM_SNAPSHOT WHERE snapshot_guid = HEXTORAW(?) ",
                        new int[] {STRING_TYPE},
                        param,
                        new int[] {INTEGER_TYPE},
                        new int[] {0},
                        false);

      // "SELECT 1" returns null from executePreparedStatement when the snapshot row is absent, and
      // that absence is what marks the snapshot as stale.
      if (result == null) {
        isStale = true;
      }
    }
    catch (SQLException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("SQLException: Snapshot Stale check failed.",
        TrackResourceBundle.class.getName(),
        "STALE_CHECK_FAILED",
        args,
        null);
    }

    return isStale;
  }

  /**
   * This method takes a boolean indicating whether pass in snapshot is stale or not.
   * @param isStale
   * @throws SnapshotStaleException
   */
  public static void isSnapshotStale(boolean isStale) throws SnapshotStaleException
  {
    if (isStale) {
      throw new SnapshotStaleException("Snapshot is Stale. Underlying snapshot may have been overwritten.",
                   TrackResourceBundle.class.getName(),
                   "STALE_SNAPSHOT",
                   null,
                   null);
    }
  }

  /**
   * This method converts HEX string to RAW format and return it to client
   * @param conn
   * @param id - HEX string
   * @return RAW converted to RAW format
   * @throws RepositoryOperationException
   */
  public static RAW convertHexToRaw(OracleConnection conn, String id) throws RepositoryOperationException
  {
    ArrayList param = new ArrayList(1);
    param.add(new Object[] {id});

    RAW guid = null;

    try
    {
      ArrayList result = executePreparedStatement(conn,
                        " SELECT HEXTORAW(?) FROM DUAL ",
                        new int[] {STRING_TYPE},
                        param, // Each element is Object []
                        new int[] {RAW_TYPE},
                        new int[] {0},
                        false);
      // result is null if the query returns no row, in which case this line throws
      // NullPointerException rather than RepositoryOperationException.
      Object row[] = (Object[]) result.get(0);
      guid = (RAW) row[0];
    }
    catch (SQLException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("SQLException: HEX to RAW conversion failed.",
        TrackResourceBundle.class.getName(),
        "HEX_TO_RAW_FAILED",
        args,
        null);
    }

    return guid;
  }

  /**
   * Truncates the string passed to the given size
   * @param str
   * @param size
   * @return String
   */
  public static String truncate(String str, int size)
  {
    if ((str != null) && (str.length() > size))
      return str.substring(0, size);

    return str;
  }

  /**
   * Method to fit the required strings into tables if it exceeds the repositiory table field size
   * @param str - input string that needs to be pasted into repository
   * @param maxSize - max size excepted by repository for that particular string field
   * @param canTruncate - pass true if you want to truncate the input string to the defined max size
   * @param fieldDescription - arbitrary description of that particular field. (usually a repository column name)
   * @param object - any class instance which will have a shortObjectDescription
   * @param canBeNull - whether null values can be passed to repository
   * @return String  - value that needs to be pasted into repository
   */
  public static String fitIntoRepository(String str, int maxSize, boolean canTruncate, String fieldDescription,
                    ObjectDescriptionBuilderInterface object, boolean canBeNull)
                    throws RepositoryOperationException
  {
      String errorMessage = null;
      // A null value is rejected only when canBeNull is false. An allowed null passes the length
      // check below unchanged.
      if (canBeNull == false && str == null)
      {
        if(object == null)
        {
          errorMessage = "";
        }
        else
        {
          errorMessage = "Cannot save "+fieldDescription+" into repository for: "+ object.shortObjectDescription()+ ". "+ getLineSeparator();
        }
        errorMessage = errorMessage+fieldDescription +" is null contrary to repository constraints that disallow this.";
        s_log.error("ECM: "+errorMessage+getLineSeparator()+ getStackTrace(null));
        throw new RepositoryOperationException(errorMessage);
      }

      if ((str != null) && (str.length() > maxSize))
      {
        if(canTruncate)
        {
          if(s_log.isEnabledFor(Priority.DEBUG))
        {
            s_log.debug("ECM: Truncated "+fieldDescription+" ("+str+") while inserting it into repository " +
            (object == null? "": "for: "+ object.shortObjectDescription()));
        }
        // Keeps maxSize-3 characters and appends "...", so the result is exactly maxSize long. For
        // example, maxSize 10 turns "abcdefghijkl" into "abcdefg...". maxSize must be at least 3.
        return str.substring(0, maxSize-3)+"...";
        }
        else
        {
          if(object == null)
          {
            errorMessage = "";
          }
          else
          {
            errorMessage = "Cannot save "+fieldDescription+" into repository for: "+ object.shortObjectDescription()+ ". "+getLineSeparator();
          }
          errorMessage = errorMessage+ fieldDescription +" ("+str+") exceeds maximum size ("+maxSize+")" +
                       " imposed by repository constraints and cannot be truncated.";
          s_log.error("ECM: "+errorMessage+getLineSeparator()+ getStackTrace(null));
          throw new RepositoryOperationException(errorMessage);
        }
      }

      return str;
  }

  /**
   * This method converts valid time to UI format
   * @param request - HttpServletRequest
   * @param ts - Timestamp to format
   * @return - Time returned in UI Format
   */
  public static String convertValidTimetoUIFormat(HttpServletRequest request, Timestamp ts)
  {
      if(ts == null)
      {
        return EcmUIUtil.getResourceString(request, TrackResourceBundle.class.getName(), "NA", null);
      }

      Locale clientLocale = NLSUtil.getClientLocale(request);

      return NLSUtil.getFormattedDate(clientLocale, ts);
  }

  /**
   * This method converts time to UI format
   * @param request - HttpServletRequest
   * @param shortTime - Time in sring format
   * @return - Time returned in UI Format
   * @throws java.text.ParseException
   */
  public static String convertTimetoUIFormat(HttpServletRequest request, String shortTime) throws ParseException
  {
    Timestamp ts = convertStringToTS(shortTime);

    Locale clientLocale = NLSUtil.getClientLocale(request);

    return NLSUtil.getFormattedDate(clientLocale, ts);
  }

  /**
   * Convert soaked time (agent) into omslog friendly locale (english)
   * @param shortTime
   * @return String
   * @throws java.text.ParseException
   */
  public static String getTimeToLog(String shortTime) throws ParseException
  {
    Timestamp ts = convertStringToTS(shortTime);

    return NLSUtil.getFormattedDate(Locale.ENGLISH, ts);
  }

  /**
   * This method computes the maximum length of the items present in the given
   * ArrayList
   *
   * @param itemList
   * @return int
   */
  public static int computeMaxLength(ArrayList itemList)
  {
    int maxLen = 0;
    int len = itemList.size();

    for (int i = 0; i < len; i++)
    {
      String name = (String) itemList.get(i);
      int nameLen = name.length();

      if (maxLen < nameLen)
        maxLen = nameLen;
    }

    /*
     * Add 6 characters for the non_breaking space..
     */

    return maxLen + NON_BREAKING_SIZE;
  }

  /**
   * This method is used to append spaces to the original String. This is to
   * ensure that all the menu items are of same length.
   *
   * @param paddedStrLen
   * @param orgString
   * @return String
   */
  public static String appendSpaces(int paddedStrLen, String orgString)
  {
    int len = orgString.length();
    // Strings already longer than the target come back unchanged. A string exactly at the target
    // gets no padding.
    if (len > paddedStrLen)
      return orgString;

    String newString = orgString;

    int padLen = paddedStrLen - len;

    // Padding counts characters, and each pad is a six-character "&nbsp;" entity that displays as
    // one space. For example, "abc" padded to 5 gets two entities.
    for (int i = 0; i < padLen; i++)
    {
      newString += NON_BREAKING_SPACE;
    }

    return newString;
  }

  /**
   * This method is used to append spaces to the original String. This is to
   * ensure that all the menu items are of same length.
   *
   * @param paddedStrLen
   * @param orgString
   * @return String
   */
  public static String appendSpaces(int paddedStrLen, StringBuffer orgString)
  {
    int len = orgString.length();
    if (len > paddedStrLen)
      return orgString.toString();

	int padLen = paddedStrLen - len;

    for (int i = 0; i < padLen; i++)
    {
      // This mutates the caller's buffer and returns its contents.
      orgString.append(NON_BREAKING_SPACE);
    }

    return orgString.toString();
  }

  /**
   * This method creates the padded name for the menu item.
   *
   * @param maxLen
   * @param currentString
   * @param originalString
   * @return String
   */
  public static String createPaddedString(int maxLen, String currentString,
    String originalString)
  {
    // The layout is: tag, then the name plus one space padded to maxLen, then another space, the
    // closing tag, and a plain space. The plain space outside nobr lets items wrap between one
    // another.
    originalString += NON_BREAKING_START_TAG;
    currentString += NON_BREAKING_SPACE;
    originalString += appendSpaces(maxLen, currentString);
    originalString += NON_BREAKING_SPACE;
    originalString += NON_BREAKING_END_TAG;
    originalString += " ";

    return originalString;
  }

  /**
   * This method appends the padded name for the menu item, to string buffer.
   *
   * @param maxLen
   * @param currentString
   * @param originalString
   */
  public static void appendPaddedString(int maxLen, String currentString,
    StringBuffer originalString)
  {
    StringBuffer currentStringPlusNonBreakingSpace =new StringBuffer(currentString);
    currentStringPlusNonBreakingSpace.append(NON_BREAKING_SPACE);
    originalString.append(NON_BREAKING_START_TAG);
    originalString.append(appendSpaces(maxLen, currentStringPlusNonBreakingSpace));
    originalString.append(NON_BREAKING_SPACE);
    originalString.append(NON_BREAKING_END_TAG);
    originalString.append(" ");
  }

  /**
   * Obtain a connection to repository for use by the jsp.
   * @param BajaContext
   * @returns Connection
   */
  public static OracleConnection getConnection(BajaContext bajaContext) throws RepositoryOperationException
  {
    return getConnection(getServletContext(bajaContext), (HttpServletRequest)bajaContext.getServletRequest());
  }

  /**
   * Retrieve servlet context object from baja context
   * @param bajaContext
   * @return ServletContext
   */
  public static ServletContext getServletContext(BajaContext bajaContext)
  {
    ServletConfig config = (ServletConfig) bajaContext.getService(ServletConfig.class, null);
    return config.getServletContext();
  }

  /**
   * Obtain a connection to repository for use by the jsp.
   * @param ServletContext
   * @param HttpServletRequest
   * @returns OracleConnection

   */
  public static OracleConnection getConnection(ServletContext context, HttpServletRequest request) throws RepositoryOperationException
  {
    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

    return getConnection(connectionService, request);
  }

  /**
   * Obtain a connection to repository for use by the jsp.
   * @param ConnectionService
   * @param HttpServletRequest
   * @returns OracleConnection
   */
  public static OracleConnection getConnection(ConnectionService connectionService, HttpServletRequest request) throws RepositoryOperationException
  {
    Connection connection = null;

    try
    {
      // A request gives a connection bound to that request. Without one, a private connection is
      // used.
      if(request != null)
      {
        connection = (OracleConnection)connectionService.getConnection(request);
      }
      else
      {
        connection = (OracleConnection)connectionService.getPrivateConnection();
      }
    }
    catch(SQLException e)
    {
      throw new RepositoryOperationException("SQLException: Repository Connection failed.",
        TrackResourceBundle.class.getName(),
        "GETCONNECTION_FAILED",
        null,
        null);
    }

    if(connection == null)
    {
      throw new RepositoryOperationException("SQLException: Repository Connection failed.",
        TrackResourceBundle.class.getName(),
        "GETCONNECTION_FAILED",
        null,
        null);
    }

    return (OracleConnection)connection;
  }

  /**
   * Return an URL-formatted filename for snapshot comparison
   * @param filename
   * @param source - either
   *                  0 (first compare file)
   *                  1 (second compare file)
   * @return String
   */
  public static String getCompareFileNameURL(String filename, int source)
  {

    String filenameStr = "";

    if(filename != null)
    {
      // Any source other than 0 or 1, or a null filename, gives an empty string.
      if(source == 0){
        filenameStr = "$firstCompareFile="+filename;
      }else
      if(source == 1){
        filenameStr = "$secondCompareFile="+filename;
      }
    }

    return filenameStr;
  }

  /**
   * Retrieve current session id from the Session Object, if one exists
   * @param connection
   * @param session
   * @return sessionId
   * @throws RepositoryOperationException
   */
  public static RAW getSessionId(OracleConnection connection, HttpSession session) throws RepositoryOperationException
  {
    RAW sessionId = null;

    /**
     * Get synchronization to make sure two jsp pages in the same session
     * do not set the session ID at the same time.
     */
    synchronized(session)
    {
      // The check and the set happen under the session lock, so concurrent requests in one session
      // share a single generated id and never create two.
      if((sessionId = (RAW)session.getAttribute(SESSION_ID)) == null)
      {
        // Session ID has not been set, set the session ID
        sessionId = getNewSessionID(connection);

        if(sessionId != null)
        {
          session.setAttribute(SESSION_ID, sessionId);
        }
      }
    }

    return sessionId;
  }

  /**
   * Generate a new session id in the repository
   * @param connection
   * @return sessionID
   * @throws RepositoryOperationException
   */
  public static RAW getNewSessionID(OracleConnection connection) throws RepositoryOperationException
  {
    ArrayList result = null;
    RAW sessionId = null;

    try
    {
      result = executePreparedStatement(connection,
                          "SELECT SYS_GUID() FROM DUAL",
                          null,
                          null,
                          new int[] {RAW_TYPE},
                          new int[] { 0 },
                          false);
    }
    catch(SQLException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("SQLException: Cannot generate session id.",
        TrackResourceBundle.class.getName(),
        "CANNOT_GENERATE_SESSID",
        args,
        null);
    }
    catch(RepositoryOperationException e)
    {
      String[] args = {e.getMessage()};

      throw new RepositoryOperationException("SQLException: Cannot generate session id.",
        TrackResourceBundle.class.getName(),
        "CANNOT_GENERATE_SESSID",
        args,
        null);
    }

    // SYS_GUID always yields a row, so an empty result indicates a failed query.
    if(result == null || result.size() <= 0)
    {
      String msg = EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(), "NO_NEW_IDS_AVAIL", null);

      String[] args = {msg};

      throw new RepositoryOperationException("SQLException: Cannot generate session id.",
        TrackResourceBundle.class.getName(),
        "CANNOT_GENERATE_SESSID",
        args,
        null);
    }

    sessionId = (RAW)((Object[])result.get(0))[0];

    return sessionId;
  }

  /**
   * Get information on a per-component basis for the given snapshot.
   * @param context BajaContext
   * @param snapshotGuid
   * @return an ArrayList of rows, each of which is an
   * Object array, where:
   *   Object[0] = component name
   *   Object[1] = collection status
   *   Object[2] = collection message
   * @throws RepositoryOperationException, SQLException
   */
  public static ArrayList getSnapshotComponentsInfo(BajaContext context, String snapshotGuid)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    ArrayList rows = null;

    parameters.add(new Object[] { snapshotGuid });
    rows = TrackUtilities.executePreparedStatement(getConnection(context),
                                                   " SELECT component_name, collection_status, collection_message " +
                                                   " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) ",
                                                    new int[] { STRING_TYPE },
                                                    parameters,
                                                    new int[] { STRING_TYPE,
                                                                STRING_TYPE,
                                                                STRING_TYPE },
                                                    new int[] { 40,
                                                                2048,
                                                                2048 },
                                                    false);

    return rows;
  }
  
  /**
   * Get information on a per-component basis for the given snapshot.
   * @param context BajaContext
   * @param snapshotGuid
   * @param compName
   * @return an ArrayList of one row, each of which is an
   * Object array, where:
   *   Object[0] = collection status
   *   Object[1] = collection message
   * @throws RepositoryOperationException, SQLException
   */
  public static ArrayList getSnapshotComponentInfo(BajaContext context, String snapshotGuid, String compName)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    ArrayList rows = null;

    parameters.add(new Object[] { snapshotGuid, compName });
    rows = TrackUtilities.executePreparedStatement(getConnection(context),
                                                   " SELECT collection_status, collection_message " +
                                                   " FROM MGMT_ECM_SNAP_COMPONENT_INFO" +
                                                   " WHERE snapshot_guid = HEXTORAW(?) and component_name = ? ",
                                                    new int[] { STRING_TYPE, STRING_TYPE },
                                                    parameters,
                                                    new int[] { STRING_TYPE,
                                                                STRING_TYPE },
                                                    new int[] { 2048,
                                                                2048 },
                                                    false);

    return rows;
  }

  /**
   * Get the container name from container location.
   * @param context
   * @param snapshotGuid
   * @param location
   * @return String - the container name
   * @throws RepositoryOperationException
   * @throws java.sql.SQLException
   */
  public static String getContainerName(BajaContext context, String snapshotGuid, String location)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] { snapshotGuid, location });

    int[] returnTypes = { STRING_TYPE };
    int[] maxSizesForVARCHAR = { 64 };

    ArrayList rows = TrackUtilities.executePreparedStatement(
      TrackUtilities.getConnection(context),
      " select home.container_name from MGMT_INV_CONTAINER home " +
      "   where  home.snapshot_guid = HEXTORAW(?) and " +
      "          home.container_location = ? "
      , new int[] { STRING_TYPE,
                    STRING_TYPE }
      , parameters, returnTypes, maxSizesForVARCHAR, false);

    // Only the first matching container row is used. If there is no match, the method returns
    // null.
    if (rows != null)
    {
      Object[] row = (Object[]) rows.get(0);

      return (String) row[0];
    }
    else
      return null;
  }

  /**
   * Get the container type of a container location in a particular snapshot
   * @param context
   * @param snapshotGuid
   * @param location
   * @return String - the container type
   * @throws RepositoryOperationException
   * @throws java.sql.SQLException
   */
  public static String getContainerType(BajaContext context, String snapshotGuid, String location)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] { snapshotGuid, location });

    int[] returnTypes = { STRING_TYPE };
    int[] maxSizesForVARCHAR = { 64 };

    ArrayList rows = TrackUtilities.executePreparedStatement(
      TrackUtilities.getConnection(context),
      " select home.container_type from MGMT_INV_CONTAINER home " +
      " where  home.snapshot_guid = HEXTORAW(?) and " +
      "  home.container_location = ? "
      , new int[] { STRING_TYPE,
                    STRING_TYPE }
      , parameters, returnTypes, maxSizesForVARCHAR, false);

    if (rows != null)
    {
      Object[] row = (Object[]) rows.get(0);

       return (String) row[0];
    }
    else
      return null;
  }

  /**
   * Get the container property value given a container location and property Name
   */
  public static String getContainerProperty(BajaContext context,
    String snapshotGuid, String location, String property)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] { snapshotGuid, location, property });

    int[] returnTypes = { STRING_TYPE };
    int[] maxSizesForVARCHAR = { 1024 };

    ArrayList rows;
    rows = TrackUtilities.executePreparedStatement(
      TrackUtilities.getConnection(context),
     "  select prop.PROPERTY_VALUE" +
     "  from MGMT_INV_CONTAINER_PROPERTY prop, MGMT_INV_CONTAINER cont" +
     "  where" +
     "       cont.snapshot_guid = HEXTORAW(?) and" +
     "       cont.container_location = ? and" +
     "      cont.container_guid = prop.container_guid and" +
     "       upper(prop.property_name) = upper(?) "
     , new int[] { STRING_TYPE,
                   STRING_TYPE,
                   STRING_TYPE }, parameters,
      returnTypes, maxSizesForVARCHAR, false);

    if (rows != null)
    {
      Object[] row = (Object[]) rows.get(0);
      return (String) row[0];
    }
    else
      return null;
  }


  /**
   * Get container name and location given a container location (matched case-insensitively).
   * @param context
   * @param snapshotGuid
   * @param location
   * @return String[] - the container name and the container location
   * @throws RepositoryOperationException
   * @throws java.sql.SQLException
   */
  public static String[] getContainerNameAndLocation(BajaContext context, String snapshotGuid, String location)
    throws RepositoryOperationException, SQLException
  {
    String[] nameLocation = new String[2];
    nameLocation[0] = null;
    nameLocation[1] = null;

    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] { snapshotGuid, location });

    int[] returnTypes = { STRING_TYPE,
                          STRING_TYPE };
    int[] maxSizesForVARCHAR = { 64,
                                 128 };

    ArrayList rows = TrackUtilities.executePreparedStatement(
      TrackUtilities.getConnection(context),
      " select home.container_name, home.container_location from MGMT_INV_CONTAINER home " +
      "   where  home.snapshot_guid = HEXTORAW(?) and " +
      "          upper(home.container_location) = upper(?) "
      , new int[] { STRING_TYPE,
                    STRING_TYPE }
      , parameters, returnTypes, maxSizesForVARCHAR, false);

    // Both entries stay null when no container matches. The location is matched
    // case-insensitively, and the stored casing is returned.
    if (rows != null) {
      Object[] row = (Object[]) rows.get(0);

      nameLocation[0] = (String) row[0];
      nameLocation[1] = (String) row[1];
    }

    return nameLocation;
  }

  /**
   * Get information on the top level installed components for the given snapshot,
   * flagging homes that have critical patch advisories.
   * @param context
   * @param snapGuid
   * @param targetName
   * @param targetType
   * @return an ArrayList of component information rows for the snapshot
   * @throws RepositoryOperationException
   * @throws java.sql.SQLException
   */
  public static ArrayList getInstalledOracleProductsInfo(BajaContext context, String snapGuid, String targetName, String targetType)
    throws RepositoryOperationException, SQLException
  {
    ArrayList parameters = new ArrayList(1);
    parameters.add(new Object[] { targetName, targetType, snapGuid });

    // Binds are targetName, targetType and snapGuid, in that order: the first two feed the
    // advisory subquery and the last is the snapshot filter. has_advisory (column 8) is 1 when the
    // home has a current, unexempted critical patch violation, otherwise 0. An exemption with code
    // 2 stops counting once exempt_until has passed.
    ArrayList rows = TrackUtilities.executePreparedStatement(
      TrackUtilities.getConnection(context),
      " SELECT comp.name, comp.external_name, " +
      " decode(patch.version, NULL, comp.version, patch.version) as version, " +
      " comp.version as base_version, " +
      " cont.container_location, cont.container_name, comp.TIMESTAMP, " +
      " count(*), " +
      " decode(advisory.home_location, NULL, 0, 1) as has_advisory " +
      " FROM " +
      " MGMT_INV_COMPONENT comp, MGMT_INV_CONTAINER cont, MGMT_INV_VERSIONED_PATCH patch," +
      " (SELECT unique hrv.column_str_value as home_location" +
      " FROM mgmt_policies p, mgmt_current_violation v, mgmt_violation_context hrv, mgmt_targets t" +
      " WHERE  t.target_name = ?" +
      " AND t.target_type = ?" +
      " AND p.author = 'ORACLE'" +
      " AND p.target_type = 'host'" +
      " AND p.policy_name = 'Critical Patch Advisories for Oracle Homes'" +
      " AND p.policy_guid = v.policy_guid" +
      " AND (v.exempt_code = 0 or" +
      "     (v.exempt_code = 2 and v.exempt_until <= SYSDATE))" +
      " AND v.target_guid = t.target_guid" +
      " AND v.policy_guid = hrv.policy_guid " +
      " AND v.key_value = hrv.key_value" +
      " AND hrv.column_name = 'HOME_LOCATION' ) advisory " +
      " WHERE comp.is_top_level = 'Y' " +
      "    and comp.component_guid = patch.component_guid(+) " +
      "    and comp.container_guid = cont.container_guid " +
      "    and cont.snapshot_guid = HEXTORAW(?)  " +
      "    and cont.container_location = advisory.home_location(+) " +
      "  GROUP BY comp.name, comp.external_name, " +
      "           decode(patch.version, NULL, comp.version, patch.version), " +
      "           comp.version, cont.container_location, cont.container_name, " +
      "           comp.TIMESTAMP, advisory.home_location "
     , new int[] {   STRING_TYPE,
                     STRING_TYPE,
                     STRING_TYPE }
      , parameters,
    new int[] {STRING_TYPE, // 0
     STRING_TYPE,  // 1
     STRING_TYPE,  // 2
     STRING_TYPE,  // 3
     STRING_TYPE,  // 4
     STRING_TYPE,  // 5
     TIMESTAMP_TYPE,      // 6
     INTEGER_TYPE,     // 7
     INTEGER_TYPE },    // 8
     new int[] {
       128, // 0
       128, // 1
       64, // 2
       64, // 3
       128, // 4
       64, // 5
       0, // 6
       0,  // 7
       0 // 8
     }, false);

    return rows;
  }

  /**
   * This methods runs a query against the repository and will subsequently check if thr underlying snapshot
   * has been overwritten/staled if no row matches the given condition.
   * @param connection
   * @param statement
   * @param paramTypes
   * @param params
   * @param returnTypes
   * @param maxSizesForVARCHAR
   * @param isUpdateStatement
   * @param snapId
   * @return ArrayList of retruned values
   *
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static ArrayList executePreparedStatementWithStaleSnapshotCheck(OracleConnection connection,
                                          String statement, int[] paramTypes, ArrayList params,
                                          int[] returnTypes, int [] maxSizesForVARCHAR, boolean isUpdateStatement,
                                          String snapId)
                                          throws SQLException, RepositoryOperationException, SnapshotStaleException
  {
      ArrayList list = executePreparedStatement(connection, statement, paramTypes, params, returnTypes, maxSizesForVARCHAR,
                                               isUpdateStatement);

      // A missing row can mean either no matching data or a snapshot that has been overwritten.
      // The snapshot check tells these apart and throws SnapshotStaleException in the second case.
      if (list == null || ((list != null) && (list.size() == 0)))
      {
        // No rows: check whether the underlying snapshot has gone stale
        boolean isStale = isSnapshotStale(connection, snapId);

        isSnapshotStale (isStale);
      }

      return list;
  }

  /**
   * Gets the host count from the repository.
   * @param context
   * @param request
   * @return int
   * @throws Exception
   */
  public static int getHostCountInRepository(ServletContext context, HttpServletRequest request) throws Exception
  {
    int hostCount = 0;

    ArrayList rows =  null;
    rows = TrackUtilities.executePreparedStatement(
      getConnection(context, request),
      "select count(*) from mgmt_targets where target_type = 'host'"
      , null
      , null, new int[] { INTEGER_TYPE }, new int[] { 0 }, false);
    Object row[];
    Integer count = null;
    // No rows leaves the count at 0.
    if (rows != null)
    {
      row = (Object[]) rows.get(0);
      count = (Integer) row[0];
      hostCount = count.intValue();
    }

    return hostCount;
  }

  /**
   * Return bool indicating if this target type is "host".
   * @param targetType 
   * @returns boolean
   */
  public static boolean isHostTargetType(String targetType) {
    // targetType must not be null. The comparison is exact and case-sensitive.
    if (targetType.equals("host")) {
      return true;
    }
 
    return false;
  }
  
  /**
   * determines if the snapshot is a Generic Snapshot or its just a normal
   * snapshot.
   *
   * @param fin
   *          this is the config stream that is uploaded
   * @return true if generic <br>
   *         false otherwise
   * @throws java.io.IOException
   */
  public static boolean isGenericConfig(InputStream fin) throws IOException
  {
    if (fin == null)
      return false;

    // Only the first 20 bytes are examined. mark and reset put the stream back so the caller can
    // still read it from the start, which requires a stream that supports mark.
    int MAX_LEN = 20;
    byte b[] = new byte[MAX_LEN];
    // reading in the first MAX_LEN bytes to determine if it is a Generic
    // snapshot.

    fin.mark(MAX_LEN);
    fin.read(b, 0, MAX_LEN);
    String x = new String(b);
    fin.reset();
    // The marker must appear after byte 0. A stream that begins with it returns false.
    if (x.indexOf("GEN_SNAPSHOT") > 0)
      return true;
    return false;
  }

  /**
   * get cache manager from servlet context
   * @param context
   */
  public static CacheManager getCacheManager(BajaContext context)
  {
    HttpSession session = context.getServletRequest().getSession();
    // The CacheManager is looked up by class name in the servlet context of the request's session,
    // and a session is created if none exists.
    return (CacheManager) ServiceUtil.getService(
        session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
  }
  
  /**
   * Increment usage count for specified feature. 
   * Failure to increment usage count of feature should not affect the end-user.
   * @param connection DB Connection
   * @param featureName Feature's name
   */
  public static void incrementUsageCount(Connection connection, String featureName) {
    try
    {
      Object args[] = { featureName };
      // UNKNOWN_TYPE means no return value. The PL/SQL block commits on its own, and failures are
      // only logged so that feature counting never disrupts the user.
      executeCallableStatement ((OracleConnection) connection,
         "BEGIN ECM_FU.ECM_FEATURE_USAGE_INCR(?); COMMIT; END;",
         new int[] { TrackUtilities.STRING_TYPE }, args, TrackUtilities.UNKNOWN_TYPE);
    }
    catch (Exception e)
    {
      s_log.error("ECM: Could not increment "+featureName+"Sequence for usage count" + getMessageAndStackTrace(e));
      // The exception should not stop the execution.
    }

    return;
  }

  /**
   * Execute Prepared Statement given string, array of paramaters types and values, array of return types where params is ArrayList of Object Arrays 
   * @param connection   - connection to repository
   * @param statement - SQL statement as string
   * @param paramTypes - array of parameter types
   * @param params - list of parameter value arrays, the query is run once per array
   * @param returnTypes - array of return types (can be null)
   * @return ArrayList of retruned values
   * 
   * @throws RepositoryOperationException
   * @throws SQLException
   */
  public static ArrayList executePreparedStatementForSelectQueryWithMultipleBindParameters(OracleConnection connection, String statement, int[] paramTypes,
		  ArrayList params, int[] returnTypes) throws SQLException, RepositoryOperationException
 {
	if (connection == null)
	{
		throw new RepositoryOperationException("Repository Connection missing.",
		                                       TrackResourceBundle.class.getName(), "REP_CONN_MISSING", null, null);
	}
	
	OraclePreparedStatement stmt = null;
	OracleResultSet rs = null;
	Object[] row;
	int numberOfReturnColumns;
	ArrayList result = new ArrayList();
	try
	{
		stmt = (OraclePreparedStatement) connection.prepareStatement(statement);
	
		if (params != null)
		{
			// The statement is executed once per parameter array, and all rows are appended to one
			// list in input order. Each result set is closed before the next execution.
			for (int ii = 0; ii < params.size(); ii++)
			{
				try
				{
					setStatementParameters(stmt, paramTypes, (Object[])params.get(ii));
				
					numberOfReturnColumns = 0;
					if (returnTypes != null)
					{
						numberOfReturnColumns = returnTypes.length;
					}
				
					rs = (OracleResultSet) stmt.executeQuery();
					if (rs == null || returnTypes == null)
					{
						// When returnTypes is null, each execution's rows are skipped, and the
						// method ends up returning null.
						continue;
					}
				
					while(rs.next())
					{
						row = new Object[ numberOfReturnColumns];
					
						for ( int i = 0; i <  numberOfReturnColumns; i++) {
							switch (returnTypes[i])
							{
								case STRING_TYPE: row[i] = rs.getString(i + 1);
																		 break;
								case INTEGER_TYPE: if (rs.getString(i + 1) != null)
																		 row[i] = new Integer(rs.getInt(i + 1));
																		 else
																		 row[i] = null;
																		 break;
								case LONG_TYPE: if (rs.getString(i + 1) != null)
																		  row[i] = new Long(rs.getLong(i + 1));
																		  else
																		  row[i] = null;
																		  break;
								case TIMESTAMP_TYPE: row[i] = rs.getTimestamp(i + 1);
																		 break;
								case RAW_TYPE: row[i] = (RAW) rs.getRAW(i+1);
																		  break;
								case CLOB_TYPE: row[i] = rs.getCLOB(i+1);
																		  break;
								case NUMBER_TYPE: row[i] = (NUMBER) rs.getNUMBER(i+1);
																		  break;
							}
						}
						
						result.add(row);
					}
				}
				finally
				{
					JDBCUtil.close(rs);
				}
			}
		}
	}
    finally
    {
      JDBCUtil.close(stmt);
    }
	
    if (result.isEmpty())
    {
	    return null;
    }
    else
    {
	    return result;
    }
  }
}
