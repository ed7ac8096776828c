/*
 * Models one data source runtime instance as a tree node. The full constructor takes the runtime
 * MBean name and sets the node text to its Location key and the instance name to its Name key. It
 * derives the connection pool runtime name by swapping the Type key, and records the runtime
 * MBean's attribute names as empty PropertyInfo entries in the metric map. refreshDSMetrics then
 * fetches values in one getAttributes call, filling only the names recorded at construction and
 * capturing State and Enabled with localized display strings. The single-argument constructor
 * builds a placeholder node that holds only text.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class DSRuntimeInfo extends AbstractTreeNode
{
  /*
   * get the logger for logging stuff.
   */
  private static final Logger s_log = Logger.getLogger(DSRuntimeInfo.class);

  /**
   * Loaded only by the full constructor; on placeholder nodes it stays null, and
   * _getLocalizedMessage then returns the key unchanged.
   */
  private ResourceBundle _rb;
  
  /**
   * Null when the instance is not a generic one, which also decides _dsInstanceType.
   */
  private ObjectName _jdbcDatasourceConfig;  
  private ObjectName _jdbcDatasourceRuntime; 
  /**
   * Built by _initializeRuntimeMBeans; stays null if the derived name cannot be parsed.
   */
  private ObjectName _jdbcConnPoolRuntime;   

  /**
   * Keys are fixed by _initDSMetrics from the MBean attribute descriptors; refresh only updates
   * values of existing entries.
   */
  private Map<String, PropertyInfo> _metricMap = new HashMap<String, PropertyInfo>();
  private String _dsInstanceName;
  private String _dsInstanceType;
  private String _dsInstanceTypeDisplayString = null;
  
  /**
   * True only for nodes made from a target name alone, which have no MBean names, instance name or
   * metrics.
   */
  private boolean _dummyNode = false;
  
  // Operation status.
  private String _state = null;
  private String _stateDisplayString = null;
  private String _enabled = null;
  private String _enabledDisplayString = null;
  
  public DSRuntimeInfo(ObjectName jdbcDatasourceRuntime, 
                       ObjectName jdbcDatasourceConfig, 
	                   MBeanServerConnection runtimeConn) throws Exception 
  {
    _rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());

    _jdbcDatasourceRuntime = jdbcDatasourceRuntime;
    _jdbcDatasourceConfig = jdbcDatasourceConfig; 
    setText(jdbcDatasourceRuntime.getKeyProperty("Location"));
    _dsInstanceName = jdbcDatasourceRuntime.getKeyProperty("Name");
    
    // If the jdbcDatasourceConfig is not null, then it is the basic data source instance.
    // Otherwise, derive the type from the instance name.
    _dsInstanceType = _jdbcDatasourceConfig != null ?  "DS_INSTANCE_TYPE_GENERIC" : 
      JDBCUtils.getDatasourceInstanceType(_dsInstanceName);
    // The instance type id doubles as the bundle key, so an id missing from the bundle is shown as
    // itself.
    _dsInstanceTypeDisplayString = _getLocalizedMessage(_dsInstanceType);
    
    // Must run after _jdbcDatasourceRuntime is set, as both steps below read it.
    _initializeRuntimeMBeans();

    _initDSMetrics(runtimeConn);
  }
  
  public DSRuntimeInfo(String targetName)
  {
	  setText(targetName);
	  _dummyNode = true;
  }

  /**
   * Builds the connection pool runtime MBean name from the
   * data source runtime MBean name, replacing its Type.
   */
  protected void _initializeRuntimeMBeans()
  {
    {
      // For example, com.bea:Name=ds1,Type=JDBCDataSourceRuntime,Location=ms1 becomes
      // com.bea:Name=ds1,Type=JDBCConnectionPoolRuntime,Location=ms1; key order follows the
      // hashtable, which ObjectName equality ignores.
      StringBuffer buf = new StringBuffer();
      buf.append(_jdbcDatasourceRuntime.getDomain()); 
      buf.append(":");                                
      Hashtable keyProperties = _jdbcDatasourceRuntime.getKeyPropertyList();
      Iterator iter = keyProperties.keySet().iterator();
      int i = 0;
      while (iter.hasNext())
      {
        String name = (String) iter.next();
        String val = (String) keyProperties.get(name);
        // A comma goes only between pairs, never before the first.
        if (i > 0)
        {
          buf.append(",");                   
        }
        buf.append(name);
        buf.append("=");                      
        if (name.equals("Type"))
        {
          buf.append("JDBCConnectionPoolRuntime");
        }
        else
        {
          buf.append(val);
        }
        i++;
      }
      try
      {
        _jdbcConnPoolRuntime = new ObjectName(buf.toString());
      }
      catch (Exception e)
      {
        // Failure is only logged, leaving _jdbcConnPoolRuntime null.
        s_log.warning("Exception occurs while creating _jdbcConnPoolRuntime ", e); 
      }
    }
  }

  protected String _getLocalizedMessage(String msgID)
  {
    {
        try
        {
            // A missing key or a null bundle throws, and the catch falls through to returning the
            // key.
            return _rb.getString(msgID);
        }
        catch (Exception e)
        {
        }
    }
    return msgID;
  }

  /**
   * Initialize the metric map from the attributes of the
   * data source runtime mbean.
   */
  private void _initDSMetrics(MBeanServerConnection runtimeConn)
  {
    try
    {
      Map<String, PropertyInfo> attrMap = new HashMap<String, PropertyInfo>();
      // Only attribute metadata is read here; values stay unset until a refresh.
      MBeanInfo mbeanInfo = runtimeConn.getMBeanInfo(_jdbcDatasourceRuntime);
      MBeanAttributeInfo[] attrInfo = mbeanInfo.getAttributes();
 
      for (int i = 0; i < attrInfo.length; i++)
      {
        // Create our own property info from information from this attribute 
        PropertyInfo propInfo = new PropertyInfo(attrInfo[i]);
 
        attrMap.put(attrInfo[i].getName(), propInfo);
      }

      if(s_log.isFineEnabled())
        s_log.fine("collected metrics: " + attrMap); 
      
      // Contents are replaced in place rather than swapping the map, so references handed out by
      // getMetricMap stay current.
      _metricMap.clear();
      _metricMap.putAll(attrMap);
    }
    catch (Exception e)
    {
      // On failure the map keeps its previous contents, which after construction means empty.
      s_log.warning("Exception occurs while intializing the runtime attributes for DS " + getName(), new Object[0]);
    }
  }
  
  /**
   * Refresh the attributes representing the performance metrics of the 
   * data source runtime mbean.
   */
  private void _refreshDSMetrics(MBeanServerConnection runtimeConn, Set<String> collectEnabledMetrics)
  {
    try
    {
      Map<String, PropertyInfo> attrMap = _metricMap;
      if (attrMap == null)
        return;
      
      if(s_log.isFineEnabled())
        s_log.fine("collected metrics: " + collectEnabledMetrics);
      
      // All known attributes are read when no metric set is given
      String[] attrNames = 
    	(collectEnabledMetrics == null ? 
          attrMap.keySet().toArray(new String[0]) : collectEnabledMetrics.toArray(new String[0]));
        
      // One remote call fetches every requested name; names absent from the map are still
      // requested but skipped below.
      AttributeList attrs = runtimeConn.getAttributes(_jdbcDatasourceRuntime, attrNames); 

      // Thrown into the catch below, so nothing is updated and only a warning is logged.
      if (attrs == null)
        throw new IllegalArgumentException("No attributes found on _jdbcDatasourceRuntime.");

      for (int i = 0; i < attrs.size(); i++)
      {
        Attribute attr = (Attribute) attrs.get(i);
        
        String name = attr.getName();
        if (name == null)
          continue;
        
        PropertyInfo propInfo = attrMap.get(name);
        // Attributes not recorded at construction are ignored.
        if (propInfo == null)
          continue;
        
        Object val = attr.getValue();
        
        propInfo.setObject(val); 
        
        // Check the operations state
        if(name.equals("State"))
        {
          // The raw state string is kept, and also used as a bundle key for its display text,
          // falling back to itself.
          _state = (String) attr.getValue();
          _stateDisplayString = _getLocalizedMessage(_state);
        }
        else if(name.equals("Enabled"))
        {
          // Converted with toString, so a Boolean true becomes "true", which then serves as the
          // bundle key.
          _enabled = (val == null ? null : val.toString());
          _enabledDisplayString = _getLocalizedMessage(_enabled);
        }
      }
    }
    catch (Exception e)
    {
      s_log.warning("Exception occurs while intializing the runtime attributes for DS " + getName(), new Object[0]);      
    }
  }

  /**
   * @return the dummyNode
   */
  public boolean isDummyNode() 
  {
	  return _dummyNode;
  }
  
  /**
   * Refresh the data source runtime metrics. 
   * 
   * @param runtimeConn the runtime mbean server connection
   * @param collectingEnabledMetrics the metrics to read, or null for all
   */
  public void refreshDSMetrics(MBeanServerConnection runtimeConn, Set<String> collectingEnabledMetrics)
  {
    _refreshDSMetrics(runtimeConn, collectingEnabledMetrics);
  }

  public ObjectName getJDBCDatasourceRuntimeMBean()
  {
	return _jdbcDatasourceRuntime;  
  }
  
  public String getName()
  {
    return _dsInstanceName;
  }
  
  public String getInstanceType()
  {
    return _dsInstanceType;
  }

  public String getInstanceTypeDisplayString()
  {
	return _dsInstanceTypeDisplayString;
  }
  
  public String getConfigType()
  {
	  String dsInstanceType = getInstanceType();
	  
	  // Maps the instance type to the config type codes used as _dsType in DSModelBeanBase:
	  // generic gives "0", GridLink gives "1", and anything else, including null, gives an empty
	  // string.
	  if(dsInstanceType != null && dsInstanceType.equals("DS_INSTANCE_TYPE_GENERIC"))
		  return "0";
	  else if(dsInstanceType != null && dsInstanceType.equals("DS_INSTANCE_TYPE_GRIDLINK"))
		  return "1";
	  
	  return "";
  }

  public String getConfigDisplayString()
  {
	  String dsInstanceType = getInstanceType();
	  
	  // Same mapping as getConfigType, but returning localized type names.
	  if(dsInstanceType != null && dsInstanceType.equals("DS_INSTANCE_TYPE_GENERIC"))
		  return _getLocalizedMessage("DS_TYPE_GENERIC"); 
	  else if(dsInstanceType != null && dsInstanceType.equals("DS_INSTANCE_TYPE_GRIDLINK"))
		  return _getLocalizedMessage("DS_TYPE_GRIDLINK"); 
	  
	  return "";
  }

  public String getState()
  {
	return _state;
  }

  public void setState(String param)
  {
	  // Null is ignored, so this setter can never clear a state once set.
	  if(param != null)
		  _state = param;
  }
  
  public String getStateDisplayString()
  {
	return _stateDisplayString;
  }
  
  public String getEnabled()
  {
	return _enabled;
  }
  
  public String getEnabledDisplayString()
  {
	return _enabledDisplayString;
  }
  
  public Map<String, PropertyInfo> getMetricMap()
  {
    return _metricMap;
  }
  
  public ObjectName getJdbcSystemDSConfigBean()
  {
	return _jdbcDatasourceConfig;  
  }

  public String getJdbcSystemDSConfigBeanString()
  {
	// Returns an empty string instead of null for instances with no config MBean.
	return _jdbcDatasourceConfig == null ? "" : _jdbcDatasourceConfig.toString();  
  }

}
