/*
 * Reaches a target's management agent and its metric data. getEMDCLient reads the target's emd_url
 * from the repository table mgmt_targets and builds a remote EMD client from it, which
 * isCollectionEnabled uses to read a collection's disabled flag. getMetricResult instead resolves
 * a TM client from the agent id in the plugin metadata and runs a metric query with optional
 * name-value properties. It returns the column types and value rows, which getMetricResultAsJSON
 * turns into a JSON "items" array. No state is shared beyond the logger and the SQL text.
 */
package oracle.sysman.db.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.codehaus.jettison.json.JSONObject;

/**
 * Static utilities for querying agents and metric results.
 */

public class MetricUtils
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(MetricUtils.class.getName());
  /**
   * Target name and type bind to the two placeholders, and only the first matching row is read.
   */
  private static final String getEmdURL =
    "select emd_url " +
     "from mgmt_targets " +
     "where target_name = ? and target_type = ? ";

  public static boolean isCollectionEnabled(EMConnection reposConn, String target, String type, String collection)
    throws CommException, NoSuchTargetException, Exception 
  {   
    // getEMDCLient reports every failure as null, so a missing client surfaces here as a plain
    // Exception.
    EMDClient emdClient = getEMDCLient(reposConn, target, type);
    if(emdClient != null)
    {
      CollectionItem collItm = emdClient.getCollectionItem(type, target, collection);
      // The collection counts as enabled exactly when the agent's collection item is not marked
      // disabled.
      return !collItm.isDisabled();
    }
    else
    {
      throw new Exception("Couldnot get EMDClient");
    }
  }


  /**
   * Returns null in every failure case: a query error, no matching row or a null emd_url, or an
   * error while building the client. These failures are logged only at debug level.
   */
  public static EMDClient getEMDCLient(EMConnection reposConn, String target, String type) 
  {     OraclePreparedStatement stmt = null;
      OracleResultSet result = null; 
       String emdUrl = null;

      try
      {
            stmt =(OraclePreparedStatement) reposConn.prepareStatement(getEmdURL);
            stmt.setString(1, target);
            stmt.setString(2, type);

            result = (OracleResultSet)stmt.executeQuery();

            if (result.next())
            {
              emdUrl =result.getString(1);

                if (s_log.isDebugEnabled()) {
                  s_log.debug("target " + type + ":" + target + " emd url : " + emdUrl);
                }
            }
        }
      catch(Exception e)
      {
         s_log.debug("Exception retrieving EMDClient url",e);
         return null;
      } 
    finally
    {
      // The statement and result set are closed before the client is created, whether the query
      // succeeded or failed.
      JDBCUtil.close(stmt, result);
    }

    //create client from url
     try
     {
       if(emdUrl == null)
         return null;

       EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
       return emdClient; 
     }
     catch(Exception e)
     {
      s_log.debug(e, e);
      s_log.debug("Couldnot create EMDClient for : " + target + ", " + type + " from " + emdUrl, e);
      return null;
     }
  }


  /**
   * jsonPrefix must open a JSON object, because only the closing brace is appended. For example,
   * with prefix "{", a NUMBER column SIZE and a VARCHAR2 column NAME, the row (10, DATA) gives
   * {"items":[{"SIZE":10,"NAME":"DATA"}]}.
   */
  public static String getMetricResultAsJSON(String target, String type, String metric, List<NVProperty> metricParams, String jsonPrefix)
    throws Exception {

    StringBuffer result = new StringBuffer(jsonPrefix);
    List<Vector> resVec = getMetricResult(target, type, metric, metricParams);

    // An empty list means no client was found or no rows came back. Otherwise index 0 holds the
    // column types and index 1 the value rows, in the order getMetricResult adds them.
    if (resVec.size() == 0 || resVec.get(1).size() == 0) {
      result.append("\"items\": [] }");
      return result.toString();
    }

    Vector headers = resVec.get(0);
    Vector values = resVec.get(1);

    // Parse vector
    if (values.size() > 0) {
      result.append("\"items\":[");

      for (int row = 0; row < values.size(); row++) {
        if (row > 0) {
          result.append(",");
        }
        result.append("{");
        for (int col = 0; col < headers.size(); col++) {
          if (col > 0) {
            result.append(",");
          }

          ColType colType = (ColType)headers.get(col);
          result.append("\"");
          result.append(colType.getName());
          result.append("\":");

          ValueRow valueRow = (ValueRow)values.get(row);
          // Only NUMBER columns are emitted bare; every other type, including nulls, is quoted,
          // and quoted values are JSON-escaped.
          if (!colType.getType().equals("NUMBER")) {
            result.append(JSONObject.quote(String.valueOf(valueRow.getValue(col))));
          } else {
            // NUMBER values are appended as their string form without quotes, so a null NUMBER
            // becomes the bare JSON token null.
            result.append(valueRow.getValue(col));
          }
        }
        result.append("}");
      }
      result.append("]");
    }
    result.append("}");

    return result.toString();
  }


  /**
   * Returns an empty list when no TM client is found or the result has no value rows. Otherwise it
   * returns two elements, the column types and then the value rows. Query failures are logged and
   * rethrown.
   */
  public static List<Vector> getMetricResult(String target, String type, String metric, List<NVProperty> metricParams)
    throws Exception {

    List<Vector> result = new ArrayList<Vector>();

    TMClient pemd = getTMClient(target, type);

    if (pemd != null) {
      try {
        if (s_log.isDebugEnabled()) {
          s_log.debug("getMetricResult getting metric: " + metric);
        }
        MetricQuery metricQuery = new MetricQuery(type, target, metric);
        if (metricParams != null && metricParams.size() > 0) {
           for (NVProperty prop : metricParams) {
             metricQuery.addNVProperty(prop);
           }
        }
    
        // The metric id is built from the query's own target type, target name and metric name, so
        // it matches the input sent to the agent.
        MetricID metric_new =
            MetricID.generateID(TargetID.generateID(
                metricQuery.getTargetType(),
                metricQuery.getTargetName()),
                metricQuery.getMetricName());
        TMMetricInput input = metricQuery.toTMMetricInput();
        MetricResult res =
            new MetricResult(pemd.getMetricCollectionResult(
                metric_new,
                input,
                false));
        if (res != null && res.getValueRows() != null) {
          result.add(res.getTypeHdr().getColTypes());
          result.add(res.getValueRows());
        } 

      } catch (Exception e) {
        s_log.error("getMetricResult (metric: " + metric + ") : exception:" + e.getMessage());
        throw (e);
      }
    }
    return result;
  }


  /**
   * Maps the target to its agent id through the plugin metadata and asks the factory for that
   * agent's client. It returns null when no target id is generated, and logs then rethrows any
   * exception.
   */
  public static TMClient getTMClient(String targetName, String targetType) throws Exception {

    TMClient tmClient = null;

    try {
      TargetID tId = TargetID.generateID(targetType, targetName);
      if (tId != null) {
        tmClient = TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata().getAgentId(tId));
      }
      return tmClient;
    } catch(Exception e) {
      s_log.error("getTMClient(): Exception: " + e.getMessage());
      throw e;
    }
  }
}
