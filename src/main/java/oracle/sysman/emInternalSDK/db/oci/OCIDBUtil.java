package oracle.sysman.emInternalSDK.db.oci;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Methods for accessing Autonomous Database related data stored in the EM
 * repository
 */
public class OCIDBUtil
{
  protected static final Log4jLogger m_log = Log4jLogger.getLogger(OCIDBUtil.class);
  private EMSecurityContext context = null;
  private String targetName;
  private String targetType;

  private static final String OCI_OCID = "OCI_OCID";
  private static final String OCI_REGION = "OCI_REGION";

  private static final String ADW = "oracle_cloud_adw";
  private static final String ATP = "oracle_cloud_atp";

  // REST API
  private static final String URL_HOSTNAME_1 = "https://database";
  private static final String URL_HOSTNAME_2 = ".oraclecloud.com/";
  private static final String URL_VERSION = "20160918";
  private static final String URL_SECOND_HALF = "/autonomousDatabases/";

  private static final String GET_TARGET_PROPERTY_VALUE =
      "select property_name, property_value from mgmt_target_properties where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=? and property_name=?)";

  public OCIDBUtil()
  {

  }

  /**
   * Return the value of the property that represents the OCID (OCI identifier)
   * for the autonomous database, as stored in the EM repository.
   * 
   * @param targetName
   * @param targetType
   * @return The OCID of the target
   * @throws SQLException
   */
  public static String getOCID(final String targetName, final String targetType)
      throws SQLException
  {
    String ret = getTargetProperty(targetName, targetType, OCI_OCID);
    return ret;
  }

  /**
   * Return the value of the property that represents the OCI region for the
   * autonomous database, as stored in the EM repository.
   * 
   * @param targetName
   * @param targetType
   * @return The OCI region for the target
   * @throws SQLException
   */
  public static String getOCIRegion(final String targetName,
                                    final String targetType) throws SQLException
  {
    String ret = getTargetProperty(targetName, targetType, OCI_REGION);
    return ret;
  }

  /**
   * Return the URL for the REST Management Service in OCI for the autonomous
   * database
   * 
   * @param targetName
   * @param targetType
   * @return The URL for the target
   * @throws Exception
   */
  public static String getServiceUrl(final String targetName,
                                     final String targetType) throws Exception
  {
    // Only the two autonomous database target types are accepted; any other type, including null,
    // fails before any repository query runs.
    if (!ADW.equals(targetType) && !ATP.equals(targetType))
      throw new Exception("Unsupported target type " + targetType);

    // Get the necessary identifiers

    String region = getTargetProperty(targetName, targetType, OCI_REGION);
    // Each property lookup opens and closes its own repository connection, so building one URL
    // takes two connections.
    String ocid = getTargetProperty(targetName, targetType, OCI_OCID);

    // build the string
    StringBuilder ret = new StringBuilder();
    ret.append(URL_HOSTNAME_1);
    ret.append(".");
    ret.append(region);
    ret.append(URL_HOSTNAME_2);
    ret.append(URL_VERSION);
    ret.append(URL_SECOND_HALF);
    ret.append(ocid);

    return ret.toString();
  }

  /**
   * Get a summary of information about the database. This uses the
   * oci_db_summary metric to talk to the agent to get this data
   * 
   * @param targetName
   * @param targetType
   * @return JSON-formatted summary of data from the target
   * @throws Exception
   */
  public static String getAutonomousDBSummary(final String targetName,
                                              final String targetType)
      throws Exception
  {
    // The target instance supplies the agent URL used to build the client.
    TargetInstance tgtInst =
      TargetManager.getInstance().getTargetInstance(targetName, targetType);
    // Stays empty when the metric returns no rows or no columns.
    String jsonString = "";

    try
    {
      TMClient client = TMClientFactory.getTMClient(tgtInst.getEmdUrl());
      MetricID metric =
        MetricID.generateID(TargetID.generateID(targetType, targetName),
                            "oci_db_summary");

      TMCollectionResult result = client.collectMetric(metric,
                                                       new TMMetricInput());

      // Each column overwrites jsonString, so only the last column of the last row is returned.
      Iterator<CollectionRow> rowIter = result.getRowIterator();
      while (rowIter.hasNext())
      {
        CollectionRow thisRow = rowIter.next();
        Iterator<CollectionValue> columns = thisRow.getCollectionValueIterator();
        while (columns.hasNext())
        {
          jsonString = columns.next().collectionStringValue();
        }
      }
    }
    catch (Exception ex)
    {
      // The failure is logged here and rethrown unchanged, so callers still see the original
      // exception.
      m_log.error("Cannot obtain data from Autonomous", ex);
      throw ex;
    }

    return jsonString;

  }

  /**
   * Failures are logged as severe and rethrown; the caller owns the returned connection and must
   * close it.
   */
  private static Connection getReposConnection() throws SQLException
  {
    Connection repConn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      repConn = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      m_log.severe("getReposConnection(): Failed to get connection.", e);
      throw e;
    }
    return repConn;
  }

  private static String getTargetProperty(final String targetName,
                                          final String targetType,
                                          final String propName) throws SQLException
  {
    // Name, type and property are concatenated without separators in this message.
    m_log.debug("Entering getTargetProperties with name, type, prop " +
                targetName + targetType + propName);
    Connection conn = getReposConnection();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String property_name = null;
    String property_value = null;
    new ArrayList<>();

    try
    {
      stmt = conn.prepareStatement(GET_TARGET_PROPERTY_VALUE);
      int iBind = 1;

      stmt.setString(iBind++, targetName);
      stmt.setString(iBind++, targetType);
      stmt.setString(iBind++, propName);

      result = stmt.executeQuery();

      // If several rows match, the value from the last row wins; if none match, null is returned.
      while (result != null && result.next())
      {
        property_name = result.getString(1);
        property_value = result.getString(2);

      }

    }
    catch (SQLException e)
    {

      throw e;

    }
    finally
    {
      // Closing in the finally block releases the result set, statement and connection on both
      // success and failure.
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }

    return property_value;
  }

}
