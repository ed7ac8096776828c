package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBMetric;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

/**
 * 
 * Model class to collect and hold the info for the 'Fine Grained Region'
 * in the OSB Service Details Page 
 */  
public class OSBServiceDetailRegionModel
  extends EMObject
{
  public static final String BEAN_NAME = "pageFlowScope.emai_gc_osb_regions_OSBServiceDetailRegionModel";
  private static Logger s_log = Logger.getLogger(OSBServiceDetailRegionModel.class);

  // OSB Resource type ids
  private static final String WEB_SERVICE_OPERATION_ID = "web_service_operation";
  private static final String END_POINT_URI_ID = "end_point_URI";
  
  /* 
   * Default constructor for the OSBServiceDetailRegionModel 
   */
  public OSBServiceDetailRegionModel()
  {
    // Place the metric name at an index in the hashmap corresponding to the OSB Resource type
    metricMap = new HashMap();
    metricMap.put(WEB_SERVICE_OPERATION_ID, "OSBResourceWSOMetrics");
    metricMap.put(END_POINT_URI_ID, "OSBResourceURIMetrics");
  }
  
  /*
   * 'Database of node to row mappings
   */
  private ArrayList<OSBServiceDetailNode> osbServiceDetailTable;
  
  /* 
   * Reference to the current connection object
   */
  private Connection m_connection;
    
  /*
   * Reference to the String value to indicate the OSB Resource type
   */
  private String osbComponentId;

  /**
   * Service Name
   */
  private String entityName;

  /**
   * Service Type
   */
  private String entityType;
  
  /*
   * Locale-specific column header Strings
   */
  private String column1Header;
  private String column2Header;
  private String column3Header;
  private String column4Header;
        
  // the metric group name  
  private String metricGroupName;

  // Related map containing the metricgroupNames based on the metricgroup Name
  private HashMap metricMap;

  // Metadata check
  private boolean metadataVersionNew = true;

  // the target name=service
  private String targetName;

  // the target type
  private String targetType;

  // Metricerror.rate, countstat.rate and avgStat value     
  private String metricColumnError;
  private String metricColumnMessages;
  private String metricColumnAvgResTime;

  // Column Widths for the respective entity type 
  private final String columnWidthSingleFineGrainRegion = "240";
  private final String columnWidthDoubleFineGrainRegion = "80";
  private String columnWidth;

  /**
   * Inner class to define a metric group
   */

  private class OSBDetailsMetric
    implements OSBMetric
  {
    private String _metricGroupName;
    private String _serviceId;

    /**
     * Constructor
     *
     * @param metricName the metric group name
     * @param sId the id of the service
     */

    public OSBDetailsMetric(String metricName, String sId)
    {
      _metricGroupName = metricName;
      _serviceId = sId;
    }

    /**
     * Fetches the metric name.
     *
     * @return The metric name
     */

    public String getMetricName()
    {
      return _metricGroupName;
    }

    /**
     * Returns the metrics
     *
     * @return The metricTable
     */

    public String[] getMetricColumns()
    {
      // Reads the enclosing model's flag on each call, so the result follows the last
      // initializeData rather than the moment of construction.
      if (metadataVersionNew)
      {
        return (OSBServiceDetailNode.METRIC_LIST);
      }
      else
      {
        return (OSBServiceDetailNode.OLD_METRIC_LIST);
      }
    }

    /**
     * Fetches the list of keys for the metric.
     *
     * @return The list of keys
     */

    public LinkedHashMap<String, String> getMetricKeyValues()
    {
      // LinkedHashMap keeps the key columns in KEY_METRICS order.
      LinkedHashMap<String, String> keyNameValues = new LinkedHashMap<String, String>();
      // The first key column always gets the service id; each later key column gets its fixed
      // default value from KEY_METRICS.
      for (int i = 0; i < OSBServiceDetailNode.KEY_METRICS.length; i++)
      {
        if (i == 0)
        {
          keyNameValues.put(OSBServiceDetailNode.KEY_METRICS[i][0], _serviceId);
        }
        else
        {
          keyNameValues.put(OSBServiceDetailNode.KEY_METRICS[i][0],
                            OSBServiceDetailNode.KEY_METRICS[i][1]);
        }
      }
      return keyNameValues;
    }
  }
  
  /**
   * Method which is called to initialize this view model
   */
  @Override
  public void initializeData()
  {
    s_log.info("Entered - OSBServiceDetailRegionModel - initializeData() " +
               getTargetName() + ":" + getTargetType() + ":" + getEntityName() +
               getEntityType() + ":" + getOsbComponentId() , new Object[0] );
    
    // Set TargetName
    if (this.getTargetName() == null)
    {
      // TargetName is null on this branch, so the concatenation only ever appends the text "null".
      s_log.info("TargetName is null from getTargetName() : OSBServiceDetailRegionModel" + 
                 this.getTargetName(), new Object[0]);    
    }
    else
    {
      // Assigns the field its own value through its getter; it has no effect beyond the null check
      // above.
      this.targetName = this.getTargetName();
    }

    // Set TargetType
    if (this.getTargetType() == null)
    {
      s_log.info("TargetType is null from getTargetType() : OSBServiceDetailRegionModel" + 
                 this.getTargetType(), new Object[0]);
    }
    else
    {
      this.targetType = this.getTargetType();
    }

    // Set ServiceName
    if (this.getEntityName() == null)
    {
      s_log.info("EntityName is null from getEntityName() : OSBServiceDetailRegionModel" + 
                 this.getEntityName(), new Object[0]);
    }
    else
    {
      this.entityName = this.getEntityName();
    }

    // Set Id
    if (this.getOsbComponentId() == null)
    {
        // By default, Web Service Operation will be displayed...
        this.osbComponentId = WEB_SERVICE_OPERATION_ID;       
    }
    else
    {
      // Keeps a caller-supplied id as is; only null falls back to the web service operation
      // default.
      this.osbComponentId = this.getOsbComponentId();
    }

    //Set Header Names based on Id
    if (this.osbComponentId.equals(WEB_SERVICE_OPERATION_ID))
    {
        // Set Column Headers for WSO
        this.setColumn1Header(this.getBundle().getString("WSO_COLUMN1"));
        this.setColumn2Header(this.getBundle().getString("WSO_COLUMN2"));
        this.setColumn3Header(this.getBundle().getString("WSO_COLUMN3"));
        this.setColumn4Header(this.getBundle().getString("WSO_COLUMN4"));
    }
    else if (this.osbComponentId.equals(END_POINT_URI_ID))
    {            
       this.setColumn1Header(this.getBundle().getString("URI_COLUMN1"));
       this.setColumn2Header(this.getBundle().getString("URI_COLUMN2"));
       this.setColumn3Header(this.getBundle().getString("URI_COLUMN3"));
       this.setColumn4Header(this.getBundle().getString("URI_COLUMN4")); 
    }
    else
    {
       // Only logged; initialization goes on with null headers and a null metric group name.
       s_log.info("Incorrect parameter passed: OSBServiceDetailRegionModel" , new Object[0]);   
    }        
    
    // get metric group names
    this.metricGroupName = (String)metricMap.get(this.osbComponentId);
    
    // Metadata Check
    this.metadataVersionNew = OSBUtil.getMetaVersion(this.getTargetName(),
                                                     this.getTargetType(),
                                                     this.getConnection());

    // Get the OSBServiceDetailTable data
    this.getDataFromRepos(targetName, metricGroupName);

    // Set the Metric columns
    this.initializemetricColumns();
  }
  
  /**
   * Set the Metric columns
   * Based on metadata version, get the metric columns
   */
  public void initializemetricColumns()
  {
    // New metadata uses the rate columns and old metadata uses failureRate/Throughput; avgStat is
    // the same in both.
    if (this.metadataVersionNew)
    {
      this.setMetricColumnError("errorStat.rate");
      this.setMetricColumnMessages("countStat.rate");
    }
    else
    {
      this.setMetricColumnError("failureRate");
      this.setMetricColumnMessages("Throughput");
    }
    this.setMetricColumnAvgResTime("avgStat");
  }

  /**
   * Set the Connection object
   *
   * @param m_connection
   */
  public void setM_connection(Connection m_connection)
  {
    this.m_connection = m_connection;
  }

  /**
   * Set Metric Column Error
   *
   * @param metricColumnError
   */
  public void setMetricColumnError(String metricColumnError)
  {
    this.metricColumnError = metricColumnError;
  }

  /**
   * Get Metric Column Error
   *
   * @return metricColumnError
   */
  public String getMetricColumnError()
  {
    return metricColumnError;
  }
	
  /**
   * Set Metric Column Messages
   *
   * @param metricColumnMessages
   */
  public void setMetricColumnMessages(String metricColumnMessages)
  {
    this.metricColumnMessages = metricColumnMessages;
  }

  /**
   * Get Metric Column Messages
   *
   * @return metricColumnMessages
   */
  public String getMetricColumnMessages()
  {
    return metricColumnMessages;
  }
	
  /**
   * Set Metric Column Average Response Time
   *
   * @param metricColumnAvgResTime
   */
  public void setMetricColumnAvgResTime(String metricColumnAvgResTime)
  {
    this.metricColumnAvgResTime = metricColumnAvgResTime;
  }

  /**
   * Get Metric Column Average Response Time
   *
   * @return metricColumnAvgResTime
   */
  public String getMetricColumnAvgResTime()
  {
    return metricColumnAvgResTime;
  }
    
  /**
   * Set Column Width
   *
   * @param columnWidth
   */
  public void setColumnWidth(String columnWidth)
  {
    this.columnWidth = columnWidth;
  }
	
  /** 
   * Get Column Width
   *
   * @return columnWidth
   */
  public String getColumnWidth()
  {
    // Based on the ServiceType, retrieve the appropriate column width...
    if(this.getEntityType() != null)
    {
      // Any other non-null type leaves columnWidth as last set, either through setColumnWidth or
      // by an earlier call.
      if ((this.getEntityType()).equals("osb_proxy_service"))
      {
        // If the entity type is Proxy Service, set the width of each column to single width...
        this.columnWidth = columnWidthSingleFineGrainRegion;
      }
      else if ( (this.getEntityType()).equals("osb_business_service") || 
                (this.getEntityType()).equals("osb_pipeline") )
      {
        // Otherwise if the entity type is Business Service or Pipeline, set the width of each column to double width...
        this.columnWidth = columnWidthDoubleFineGrainRegion;
      }
    }

    // This getter overwrites any value set through setColumnWidth whenever the entity type is one
    // of the three known types.
    return columnWidth;
  }
	
  /**
   * Fetches the data from repository
   *
   * @param targetName the name of the target (service)
   * @param groupName the metric group name
   */
	
  private void getDataFromRepos(String targetName, String groupName)
  {
    s_log.info("Reached: getDataFromRepos - OSBServiceDetailRegionModel" , new Object[0]);
    OSBServiceDetailNode sdnObject = null;
    
    // Initialize the ArrayList
    osbServiceDetailTable = new ArrayList<OSBServiceDetailNode>();

    // Get Data for the corresponding Service Detail View for the Metric Group
    Map metricRows = getServiceDetailDataFromRepos(targetName,
                                                   targetType,
                                                   groupName,
                                                   this.getEntityName());        

    // No data when the repository query failed
    if (metricRows == null)
    {
      return;
    }

    String key = null;
    Map value = null;
    Iterator it = metricRows.entrySet().iterator();

    // Loop through the data and store it as a node in the ArrayList (OSBServiceDetailNode object)
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry) it.next();
      key = (String) entry.getKey();

      // Entries with a null value produce no node.
      if (entry.getValue() != null)
      {
        value = (Map) entry.getValue();
        s_log.info("Node: key: " + key + " value:" + value , new Object[0] );
                
        // Nodes are added in HashMap iteration order, so the row order is not defined.
        sdnObject = OSBServiceDetailNode.createInstance(value,
                                                        this.metadataVersionNew);
        sdnObject.setEntityName(this.getEntityName());
        sdnObject.setEntityType(this.getEntityType());
        sdnObject.setMetricGroupName(groupName);
        osbServiceDetailTable.add(sdnObject);
      }
    }
    s_log.info("OSBServiceDetailRegionModel: getDataFromRepos() osbServiceDetailTable - " +
               osbServiceDetailTable, new Object[0]);
  }
	
  /**
   * Retrieves data from gc_metric_values_latest for the services
   *
   * @param targetName the name of the target (service)
   * @param targetType the type of the target
   * @param metricGroupName the metric group name
   * @param serviceName the service name
   */
	
  public Map getServiceDetailDataFromRepos(String targetName,
                                           String targetType,
                                           String metricGroupName,
                                           String serviceName)
  {
    // Rows are grouped by KEY_PART_3 (the resource name); KEY_PART_1 must equal the service name.
    String query =
        "select rm.metric_key_value, KEY_PART_3, rm.value, rm.metric_column_name " +
        "from gc_metric_values_latest rm " +
        "where rm.entity_name = ? and rm.entity_type = ? and rm.metric_group_name = ? " +
        "and rm.metric_column_name in (" +
        (this.metadataVersionNew ? "'errorStat.rate','countStat.rate'" : "'failureRate','Throughput'") +
        ",'avgStat') " +
        "and KEY_PART_1 = ?  ";
        

    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    int i = 1;
    Map<String, Object> dataMap = null;
    Map serviceMap = null;
    String keyValue = null;
        
    try
    {
      
      conn = this.getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);
      stmt.setString(i++, metricGroupName);
      stmt.setString(i++, serviceName);
      rs = stmt.executeQuery();
      // An empty result gives an empty map; only an exception gives null.
      if(rs != null) {
        serviceMap = new HashMap();
        while(rs.next()) {
          keyValue = rs.getString(2);
          // getFloat returns 0 for a SQL NULL, so a missing value is stored as 0.0.
          float value = rs.getFloat(3);
          String metricColumn = rs.getString(4);
          // The first row for a resource creates its data map; each later row adds one more metric
          // column to that map.
          if(serviceMap.get(keyValue) == null) {
            dataMap = new HashMap();
            serviceMap.put(keyValue, dataMap);
            dataMap.put("resourceName", keyValue);
            // The guid is taken from the first row seen for the resource only.
            dataMap.put("resourceGuid", rs.getString(1));
          } else {
            dataMap = (HashMap)serviceMap.get(keyValue);
          }
          dataMap.put(metricColumn, Float.valueOf(value));
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error in retrieving the Data for Metric: " + metricGroupName + " Service: " + serviceName + " Target: " + targetName, e);
      // Null tells getDataFromRepos to leave the table empty.
      return null;
    }
    finally
    {
      // Only the statement and result set are closed; the connection stays with its owner.
      JDBCUtil.close(stmt, rs);
    }
    return serviceMap;
  }
 
  /**
   * Fetches the locale-specific resource bundle
   *
   * @return the bundle
   */
	
  ResourceBundle getBundle()
  {
    // The bundle is resolved on each call for the current locale, so a missing key throws
    // MissingResourceException.
    return ResourceBundle.getBundle(OSBMsg.class.getName(), getLocale());
  }
    
  /**
   * Sets the OSBServiceDetailTable table to hold the datamart/repos data
   *
   * @param osbServiceDetailTable
   */
    
  public void setOsbServiceDetailTable(ArrayList<OSBServiceDetailNode> osbServiceDetailTable)
  {
    this.osbServiceDetailTable = osbServiceDetailTable;
  }
    
  /**
   * Returns the OSBServiceDetailTable table data
   *
   * @return OSBServiceDetailTable table
   */
	
  public ArrayList<OSBServiceDetailNode> getOsbServiceDetailTable()
  {
      s_log.info("OSBServiceDetailTable: Repos Data" , new Object[0] );
      return osbServiceDetailTable;
  }
    
  /**
   * Sets column1Header field
   *
   * @param information to indicate name of the column
   */
    
  public void setColumn1Header(String column1Header)
  {
    this.column1Header = column1Header;
  }
  
  /**
   * Gets column1Header field
   *
   * @return information to indicate name of column1
   */
	
  public String getColumn1Header()
  {
    return column1Header;
  }
  
  /**
   * Sets column2Header field
   *
   * @param information to indicate name of the column
   */
    
  public void setColumn2Header(String column2Header)
  {
    this.column2Header = column2Header;
  }
  
  /**
   * Gets column2Header field
   *
   * @return information to indicate name of column2
   */
    
  public String getColumn2Header()
  {
    return column2Header;
  }
  
  /**
   * Sets column3Header field
   *
   * @param information to indicate name of the column
   */
    
  public void setColumn3Header(String column3Header)
  {
    this.column3Header = column3Header;
  }
  
  /**
   * Gets column3Header field
   *
   * @return information to indicate name of column3
   */
	
  public String getColumn3Header()
  {
    return column3Header;
  }
  
  /**
   * Sets column4Header field
   *
   * @param information to indicate name of the column
   */
    
  public void setColumn4Header(String column4Header)
  {
    this.column4Header = column4Header;
  }
  
  /**
   * Gets column4Header field
   *
   * @return information to indicate name of column4
   */
	
  public String getColumn4Header()
  {
    return column4Header;
  }
  
  /**
   * Sets the String to indicate which OSB Resource type
   * is displayed
   *
   * @param String osbComponentId
   */
	
  public void setOsbComponentId(String osbComponentId)
  {
    this.osbComponentId = osbComponentId;
  }
    
  /**
   * Gets the String osbComponentId
   *
   * @return String osbComponentId
   */
	
  public String getOsbComponentId()
  {
    return osbComponentId;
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

  public String getEntityType()
  {
    return entityType;
  }
}
