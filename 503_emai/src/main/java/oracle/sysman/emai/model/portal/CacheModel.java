package oracle.sysman.emai.model.portal;

import java.io.IOException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

/**
 * Model class for mod_plsql cache parameters of the Portal PL/SQL cartridge.
 * <p>
 * Portal cache settings have their own MBean, accessed directly via JMX.
 */
public class CacheModel extends PortalConfigModelBase
{
  /**
   * Default constructor
   */
  public CacheModel()
  {
    super();
  }
  private CacheConfig cacheConfig;
  private CacheConfig tempCacheConfig;

  // MBean attribute names for the Cache MBean
  private final String ATTR_CACHE_TOTAL_SIZE   = "CacheTotalSize";
  private final String ATTR_CACHE_MAX_SIZE     = "CacheMaxSize";
  private final String ATTR_CACHE_MAX_AGE      = "CacheMaxAge";
  private final String ATTR_CACHE_ENABLE       = "CacheEnable";
  private final String ATTR_CACHE_DIRECTORY    = "CacheDirectory";
  private final String ATTR_CACHE_CLEANUPTIME  = "CacheCleanupTime";
  
  /** For logging by the Logger tool. */
  private static final Logger s_log =
      Logger.getLogger(CacheModel.class, PortalMsg.class.getName());
  
  /** The bean name of this class */
  public static final String BEAN_NAME =  "viewScope.portal_cache_model"; 
  
  /** The JMX MBean used by this model.
   * The naming scheme for the Cache MBean is:<br/>
   * oracle.portal.config:type=PortalConfig,name=Cache
   */
  private static final String CACHE_MBEAN = "oracle.portal.config:type=PortalConfig,name=Cache";
  
  //========================= Methods ================================================
    
  /**
   * Write the values of the config object to the relevant MBean.
   */
  public boolean setCacheConfig()
  {
    // Returns false instead of throwing. The cause is logged and kept through setErrorDetails for
    // display.
    boolean retVal = true;
    MBeanServerConnection mbsc = null;
    try
    {
      mbsc = getMasConn();
      
      ObjectName cacheObjName = getCacheObjectName(mbsc);
      setMBeanFromConfig(cacheConfig != null ? cacheConfig : tempCacheConfig,mbsc,cacheObjName);
    }
    catch (Exception e)
    {
      retVal = false;
      s_log.severe("EM-02069", e);
      setErrorDetails(e.getMessage());
    }
    return  retVal;
  }

  /**
   * Write the values in the config object to the MBean.
   */
  public void setMBeanFromConfig(CacheConfig cfg,
      MBeanServerConnection mbsc,ObjectName cacheMBeanObjectName)
  throws InstanceNotFoundException,
      ReflectionException,
      IOException
  {
    // All six attributes go to the MBean in a single setAttributes call rather than one call per
    // attribute.
    AttributeList attrs = new AttributeList();
    Attribute     attr;
    
    attr = new Attribute(ATTR_CACHE_TOTAL_SIZE, cfg.getPlsqlCacheTotalSize());
    attrs.add(attr);
    attr = new Attribute(ATTR_CACHE_MAX_SIZE, cfg.getPlsqlCacheMaxSize());
    attrs.add(attr);
    attr = new Attribute(ATTR_CACHE_MAX_AGE, cfg.getPlsqlCacheMaxAge());
    attrs.add(attr);
    attr = new Attribute(ATTR_CACHE_ENABLE, cfg.getPlsqlCacheEnable());
    attrs.add(attr);
    attr = new Attribute(ATTR_CACHE_DIRECTORY, cfg.getPlsqlCacheDirectory());
    attrs.add(attr);
    // The cleanup time is sent as the single combined "day hh:mm" string, the same form
    // getConfigFromMBean reads back and splits.
    attr = new Attribute(ATTR_CACHE_CLEANUPTIME, cfg.getPlsqlCacheCleanupTime());
    attrs.add(attr);
    
    // set them all
    mbsc.setAttributes(cacheMBeanObjectName,attrs);
  }
  
  /**
   * Get the jmx object name of the cache object.
   */
  private ObjectName getCacheObjectName(MBeanServerConnection mbsc) 
    throws MalformedObjectNameException, IOException
  {
    String cacheObj = null;
    try 
    {
      //Append server and application
      cacheObj = CACHE_MBEAN + ",Location="   + PortalJMXUtil.getServerName(getTargetName(), getTargetType());
      cacheObj+= ",Application=" + PortalJMXUtil.getApplicationName(getTargetName(), getTargetType());
    }
    catch (Exception e)
    { 
      // The exception is logged and passed to the caller as an IOException, so no partial name
      // is used.
      s_log.severe("EM-02057",e); 
      throw new IOException(e.getMessage(), e);
    }
    
    return ObjectName.getInstance(cacheObj);
  
  }
  
  /**
   * Return a CacheConfig object based on querying the appropriate MBean.
   */
  public CacheConfig getCacheConfig()
  {
    // The first successful read is kept for the lifetime of this model, so later calls do not
    // query the MBean again. setCacheConfig writes this same instance, so edits made to it are
    // what gets saved.
    if (cacheConfig != null)
      return cacheConfig;
    
    MBeanServerConnection serverConn = getMasConn();
    try
    {
      ObjectName cacheConfigObjName = getCacheObjectName(serverConn);
      cacheConfig = getConfigFromMBean(serverConn,cacheConfigObjName);
    }
    catch (Exception e)
    {
      s_log.severe("EM-02068", e);
      setErrorDetails(e.getMessage());
    }
    // On failure one empty config is returned and kept only for saving, not as the read
    // result, so the next call queries the MBean again.
    if (cacheConfig != null)
      return cacheConfig;
    // Fail-safe - an empty config when the MBean could not be read; every failed read returns
    // the same one, so edits made through any of them are what gets saved
    if (tempCacheConfig == null)
      tempCacheConfig = new CacheConfig();
    return tempCacheConfig;
  }
  
  /**
   * Read the cache attributes of the given MBean into a new CacheConfig.
   */
  public CacheConfig getConfigFromMBean(MBeanServerConnection mbsc,ObjectName cacheObjName)
    throws Exception
  {
    CacheConfig cfg = new CacheConfig();
    
    try
    {
      String value;
      
      // Numeric attributes are read through toString and parsed, so the MBean may return any
      // Number or numeric string.
      value = mbsc.getAttribute(cacheObjName, ATTR_CACHE_TOTAL_SIZE).toString();
      cfg.setPlsqlCacheTotalSize(Long.valueOf(value));
      
      value = mbsc.getAttribute(cacheObjName, ATTR_CACHE_MAX_SIZE).toString();
      cfg.setPlsqlCacheMaxSize(Long.valueOf(value));
      
      value = mbsc.getAttribute(cacheObjName, ATTR_CACHE_MAX_AGE).toString();
      cfg.setPlsqlCacheMaxAge(Integer.valueOf(value));
      
      // CacheEnable is cast directly to Boolean rather than parsed from text. The value is then
      // unboxed into the primitive setter.
      Boolean valueOnOff =  (Boolean) mbsc.getAttribute(cacheObjName, ATTR_CACHE_ENABLE); 
      cfg.setPlsqlCacheEnable(valueOnOff);
  
      value = mbsc.getAttribute(cacheObjName, ATTR_CACHE_DIRECTORY).toString();
      cfg.setPlsqlCacheDirectory(value);
      
      value = mbsc.getAttribute(cacheObjName, ATTR_CACHE_CLEANUPTIME).toString();
      cfg.setPlsqlCacheCleanupTime(value);
    }
    catch (Exception ex)
    {
      s_log.severe("EM-02059",cacheObjName, ex);
      ex.printStackTrace();
      // The exception is rethrown after logging, so getCacheConfig also logs it and records the
      // error details.
      throw ex;
    }
    
    return cfg;

  }
}
