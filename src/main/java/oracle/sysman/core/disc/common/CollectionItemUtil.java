/*
 * Pushes a metric collection item's enabled state and schedule to host targets through
 * CollectionUtil, one host at a time, and gathers the outcome in an OperationDetails.
 * setCollectionItemOnAllHosts reads every host target's name and agent URL from mgmt_targets and
 * hands that map to setCollectionItemOnHosts. setCollectionItemOnHosts commits after each host and
 * rolls back on failure, so an error on one host does not undo hosts already done. Each host gets
 * a Detail keyed by its emdUrl, whose exception stays null on success. An error outside the
 * per-host loop is stored as the overall exception.
 */
package oracle.sysman.core.disc.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.target.CollectionUtil;

/**
 * Class CollectionItemUtil<br>
 * - common operations to do with fetching and applying changes to metric settings at a coarse item level<br>
 * - with bulk operations targeted at the emdUrl level<br>
 *
 */
public class CollectionItemUtil
{

  private static final Logger logger = Logger.getLogger("CollectionItemUtil.class");

  /**
   * Column 1 is the host name and column 2 the agent URL, which becomes the map key.
   */
  private static final String GET_HOST_EMD_SQL = "select host_name, emd_url from mgmt_targets where target_type='host'";

  public static String getDefaultTemplateId(Connection connection, String targetType)
  {
    String result = null;
    return result;
  }
  public static String getOrCreateDefaultTemplateId(Connection connection, String targetType)
  {
    String result = null;
    return result;
  }
  public static String getTemplateId(Connection connection, String templateName, String targetType)
  {
    String result = null;
    return result;
  }
  public static void setCollectionItemInTemplate(Connection connection, TMCollectionItem collectionItem, String templateId) throws Exception
  {

  }
  public static TMCollectionItem getCollectionItemInTemplate(Connection connection, String collectionItemName, String templateId) throws Exception
  {
    TMCollectionItem result = null;
    return result;
  }



  /***
   * applyTemplateToAllHosts
   * @param connection
   * @param templateName
   * @return
   */
  public static OperationDetails applyTemplateToAllHosts(Connection connection, String templateName)
  {
    OperationDetails result = new OperationDetails();
    return result;
  }

  public static OperationDetails applyTemplateToHosts(Connection connection, String templateName, Map<String, String> emdUrlToHostNameMap)
  {
    OperationDetails result = new OperationDetails();
    for (String emdUrl : emdUrlToHostNameMap.keySet())
    {
      String hostName = emdUrlToHostNameMap.get(emdUrl);
      // The Detail is added before the commit is tried, so an entry that fails still appears in
      // the result with its exception.
      OperationDetails.Detail detail = new OperationDetails.Detail(emdUrl);
      result.addDetail(detail);
      try
      {
        connection.commit();
      }
      catch (Exception e)
      {
        detail.setException(e); // record it and proceed to next host
      }

    }
    return result;
  }

  /***
   * setCollectionItemOnAllHosts
   * @param connection
   * @param collectionItem
   * @return
   */
  public static OperationDetails setCollectionItemOnAllHosts(Connection connection, TMCollectionItem collectionItem)
  {
    OperationDetails result = new OperationDetails();
    try
    {
      // If this query fails, nothing is applied, the result has no details, and the exception is
      // stored as the overall exception.
      Map<String, String> emdUrlToHostNameMap = getAllEmdUrlToHostNameMap(connection);
      // Replaces the empty result with the one built per host; that call catches its own errors,
      // so the catch below is reached only by failures before or at this hand-off.
      result = setCollectionItemOnHosts(connection,collectionItem,emdUrlToHostNameMap);
    }
    catch (Exception e)
    {
      result.setOverallException(e);
      logger.warning("setCollectionItemOnHosts: " + e, e);
    }
    return result;
  }

  /***
   * getAllEmdUrlToHostNameMap
   * @param connection
   * @return All host targets known to this repo
   * @throws SQLException
   */
  private static Map<String, String> getAllEmdUrlToHostNameMap(Connection connection) throws SQLException
  {
    Map<String, String> result = new HashMap<>();
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement) connection.prepareStatement(GET_HOST_EMD_SQL);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        String hostName = rs.getString(1);
        String emdUrl = rs.getString(2);
        // Keyed by agent URL: if two host rows share an emd_url, the later row's host name
        // replaces the earlier one, so that agent is updated only once.
        result.put(emdUrl, hostName);
      }
    }
    catch (SQLException e)
    {
      logger.warning("Exception ", e);
      // Rethrown after logging so setCollectionItemOnAllHosts records it as the overall failure.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /***
   * setCollectionItemOnHosts
   * @param connection
   * @param collectionItem
   * @param emdUrlToHostNameMap
   * @return the outcome for each host target listed
   */
  public static OperationDetails setCollectionItemOnHosts(Connection connection, TMCollectionItem collectionItem, Map<String, String> emdUrlToHostNameMap)
  {
    OperationDetails result = new OperationDetails();
    try
    {
      for (String emdUrl : emdUrlToHostNameMap.keySet())
      {
        String hostName = emdUrlToHostNameMap.get(emdUrl);
        OperationDetails.Detail detail = new OperationDetails.Detail(emdUrl);
        // The Detail is recorded before the update is tried, so every host in the map appears in
        // the result, and a null exception means success.
        result.addDetail(detail);
        try
        {
          String collectionName = collectionItem.getCollName();
          // An item that is not disabled is applied as enabled, and its schedule is passed along
          // as is.
          boolean enableCollection = (collectionItem.isDisabled() == false);
          TMCollectionSchedule collectionSchedule = collectionItem.getSchedule();
          String tgtTypeInt = "host";                                             //Target type = host ONLY (scope)
          boolean updateStandByAgents = true;
          CollectionUtil.updateCollectionSettings(hostName, tgtTypeInt, connection, collectionName, enableCollection, collectionSchedule, updateStandByAgents);
          // Committing per host keeps each host's change independent, so a later failure rolls
          // back only that host's uncommitted work.
          connection.commit();
        }
        catch (Exception e)
        {
          detail.setException(e);
          try
          {
            // Rolling back drops the failed host's partial changes so they are not committed along
            // with the next host; a failed rollback is only logged.
            connection.rollback();
          }
          catch (SQLException rollbackException)
          {
            logger.warning("setCollectionItemOnHosts rollback: " + rollbackException, rollbackException);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Reached by errors outside a single host's try, such as a null map; any details added so
      // far are kept.
      result.setOverallException(e);
      logger.warning("setCollectionItemBulk: " + e, e);
    }
    return result;
  }

}
