/*
 * Reads the latest OSB flow metric values for one service from the repository and groups them per
 * flow item for the Flow Details region. Its two query methods share one pattern: bind the target
 * name, target type, a fixed metric group and the entity name, then fold the rows into a map keyed
 * by a key-part column, each value a map of metric column to value plus a GUID entry. The entity
 * name must be set, and the inherited connection and target must be available, before either
 * method is called. Each method returns null when the query throws, and an empty map when nothing
 * matches.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Model class to collect and hold the info for the 'Flow Details Region'
 * in the OSB Service Details Page 
 */  
public class OSBServiceFlowDetailRegionModel
  extends EMObject
{

  public static final String BEAN_NAME = "pageFlowScope.emai_model_gc_osb_regions_OSBServiceFlowDetailRegionModel";
  private static Logger s_log = Logger.getLogger(OSBServiceFlowDetailRegionModel.class);
   
  /**
   * Key under which each action's metric_key_value is stored in its data map.
   */
  public static final String ACTION_GUID =
    "actionGuid";
  /**
   * Same string as OSBServiceFlowDetailNode.RESOURCE_GUID, so node construction from these maps
   * finds the GUID.
   */
  public static final String RESOURCE_GUID = "resourceGuid";

  /**
   * Service Name
   */
  private String entityName;

  /**
   * Service Type
   */
  private String entityType;
  
  /**
   * Nothing is initialized here; entityName has to be set through its setter before the queries
   * run.
   */
  public OSBServiceFlowDetailRegionModel()
  {
  }
  
  /**
   * Retrieves the action data of the service from
   * gc_metric_values_latest and gc_metric_str_values_latest
   */
  public Map getActionDataFromRepos()
  {
    // Get all the actions

    String query =
            "select rm.metric_key_value, KEY_PART_2, null string_value , rm.value val ,  rm.metric_column_name  " +
            "from gc_metric_values_latest rm  where rm.metric_column_name in ('avgStat','countStat.rate')  " +
            "and rm.entity_name = ? and rm.entity_type = ? and  rm.metric_group_name = ? and KEY_PART_1 = ?  " +
            "union all select rm.metric_key_value, KEY_PART_2, rm.value string_value , null val ,rm.metric_column_name  " +
            "from gc_metric_str_values_latest rm where  rm.metric_column_name in ('label','parent','extendedParent')  " +
            "and rm.entity_name = ? and rm.entity_type = ? and  rm.metric_group_name = ?  and KEY_PART_1 = ? ";
            
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    // The query has eight placeholders: the first four serve the numeric branch of the union and
    // the last four the string branch, bound with the same values in the same order.
    int i = 1;
    Map<String, Object> dataMap = null;
    Map serviceMap = null;
    String keyValue = null;
    String stringValue = null;
        
    try
    {
      
      conn = this.getConnection();
      stmt = conn.prepareStatement(query);
      // The target name is matched against entity_name, while the service's entity name is matched
      // against KEY_PART_1.
      stmt.setString(i++, this.getTargetName());
      stmt.setString(i++, this.getTargetType());
      stmt.setString(i++,
                               "OSBActions");
      stmt.setString(i++, this.getEntityName());
      stmt.setString(i++, this.getTargetName());
      stmt.setString(i++, this.getTargetType());
      stmt.setString(i++,
                               "OSBActions");
      stmt.setString(i++, this.getEntityName());
      rs = stmt.executeQuery();
      if (rs != null)
      {
        serviceMap = new HashMap();
        while (rs.next())
        {
          // Rows are grouped by KEY_PART_2; the first row seen for a key creates its map and
          // records that row's metric_key_value, and later rows reuse the map.
          keyValue = rs.getString(2);
          // String-branch rows carry a NULL val, which getFloat returns as 0.
          float value = rs.getFloat(4);
          stringValue = rs.getString(3);
          String metricColumn = rs.getString(5);
          if (serviceMap.get(keyValue) == null)
          {
            dataMap = new HashMap();
            serviceMap.put(keyValue, dataMap);
            dataMap.put("serviceId", keyValue);
            dataMap.put(ACTION_GUID, rs.getString(1));
            
          }
          else
          {
            dataMap = (HashMap)serviceMap.get(keyValue);
          }
          // Numeric columns are stored as strings; a missing extendedParent is skipped
          if ((stringValue == null) && !metricColumn.equals(OSBServiceFlowDetailNode.ACTION_EXTENDED_PARENT)) 
          {
            // everything else is numeric
            stringValue = String.valueOf(value);
          }
          
          if (stringValue != null)
            dataMap.put(metricColumn, stringValue);
        }
      }
    }
    catch (Exception e)
    {
      // Returning null lets callers tell a failed query apart from an empty result.
      s_log.log(Level.WARNING,
                "ServiceDetailViewModel - Error in retrieving the action data",
                e);
      return null;
    }
    finally
    {
      // Closes the statement and result set on both paths; the connection is left open.
      JDBCUtil.close(stmt, rs);
    }
    return serviceMap;
  }
  
  /**
   * Retrieves Flow Data from gc_metric_values_latest 
   *
   */
  
  public Map getServiceDetailDataFromRepos()
  {
    // Unlike the fine-grained region, the column names are fixed here and do not depend on the
    // metadata version.
    String query =
        "select distinct rm.metric_key_value, KEY_PART_3, rm.value, rm.metric_column_name " +
        "from gc_metric_values_latest rm " +
        "where rm.entity_name = ? and rm.entity_type = ? and rm.metric_group_name = ? " +
        "and rm.metric_column_name in ('errorStat.rate','countStat.rate','avgStat') " +
        "and KEY_PART_1 = ?  ";
        

    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    int i = 1;
    Map<String, Object> dataMap = null;
    Map serviceMap = null;
    String keyValue = null;
    String stringValue = null;
        
    try
    {
      
      conn = this.getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(i++, this.getTargetName());
      stmt.setString(i++, this.getTargetType());
      // The metric group matches the metric name that OSBServiceFlowDetailNode gives to map-built
      // nodes.
      stmt.setString(i++,
                               "OSBResourceFCMetrics");
      stmt.setString(i++, this.getEntityName());
      rs = stmt.executeQuery();
      if (rs != null)
      {
        serviceMap = new HashMap();
        while (rs.next())
        {
          // Flow components are grouped by KEY_PART_3, whereas actions are grouped by KEY_PART_2.
          keyValue = rs.getString(2);
          float value = rs.getFloat(3);
          String metricColumn = rs.getString(4);
          if (serviceMap.get(keyValue) == null)
          {
            dataMap = new HashMap();
            serviceMap.put(keyValue, dataMap);
            dataMap.put("serviceId", keyValue);
            dataMap.put(RESOURCE_GUID, rs.getString(1));
          }
          else
          {
            dataMap = (HashMap)serviceMap.get(keyValue);
          }
          // Values are stored as Float objects; a repeated column for the same key overwrites the
          // earlier value.
          dataMap.put(metricColumn, Float.valueOf(value));
        }
      }
    }
    catch (Exception e)
    {
      s_log.log(Level.WARNING,
                "ServiceDetailViewModel - Error in retrieving the flow component data",
                e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return serviceMap;
  }
    
  /**
   * Sets the service name of the proxy service
   *
   * @param service name of the selected proxy/business service
   */

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  /**
   * Returns the service name
   *
   * @return String the proxy/business service name
   */
  public String getEntityName()
  {
    return entityName;
  }

  /**
   * Sets the service type of the proxy service
   *
   * @param service type of the selected proxy/business service
   */
  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  /**
   * The entity type is only stored; neither query reads it.
   */
  public String getEntityType()
  {
    return entityType;
  }
}
