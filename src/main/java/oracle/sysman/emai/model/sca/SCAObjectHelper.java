/*
 * Abstract per-object helper that supplies SOA connection resources: a connection helper built in
 * the constructor, the JMX runtime and config connections taken from it, and a lazily created
 * locator. Whether the server is WebSphere is decided once at class load, and getInstance uses
 * that flag to return either the WebSphere or the WebLogic subclass.
 */
package oracle.sysman.emai.model.sca;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.soa.management.facade.Locator;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.util.SCAInfraConnectionHelper;

public abstract class SCAObjectHelper
{
  protected SCAObject _source = null;
  protected SCAInfraConnectionHelper _connHelper;

  public static enum ServerTypes
  {
    WLS, WAS
  };
  
  
  private final static LoggerWrapper _sLog =
    LoggerWrapper.getLogger(SCAObjectHelper.class);


  /**
   * Shared by all instances and fixed after class loading; false means WebLogic.
   */
  private static boolean _isWAS = false;  

  /**
   * Any failure, including a missing JRF class, leaves the flag false, so WebLogic is the default.
   */
  static
  {
    // assume weblogic when we do not know
    try
    {
      ServerPlatformSupport sps = ServerPlatformSupportFactory.getInstance();
      _sLog.debug("JRF API sps.isWebSphere() is " + sps.isWebSphere());
      _sLog.debug("JRF API sps.isWebLogic() is " + sps.isWebLogic());
      if (sps.isWebSphere())
        _isWAS = true;
    }
    catch (Throwable ex)
    {
      _sLog.error("Error getting server details from JRF API");
    }
  }
  
  public static SCAObjectHelper getInstance(SCAObject source)
  {
    if (_isWAS)
    {
      _sLog.info("Returning WASObjectHelper");
      return new WASObjectHelper(source);
    }
    _sLog.info("Returning WLSObjectHelper");
    return new WLSObjectHelper(source);
  }
  
  /**
   * _source is assigned before createConnHelper runs so the subclass can build the connection
   * helper from it.
   */
  public SCAObjectHelper(SCAObject source)
  {
    _source = source;
    _connHelper = createConnHelper();
  }
  
  public SCAInfraConnectionHelper getConnHelper()
  {
    return _connHelper;
  }
  
  public MBeanServerConnection getRuntimeMBeanConn()
  {
    return _connHelper.getRuntimeMBeanConn();
  }
  
  public MBeanServerConnection getConfigMBeanConn()
  {
    return _connHelper.getConfigMBeanConn();
  }
  
  public abstract ObjectName getBulkMbeanName();
  
  protected abstract SCAInfraConnectionHelper createConnHelper();
  
  protected abstract Locator createLocator();
  
  protected Locator _locator;
  
  /**
   * Creates the locator on first use and sets its locale from the source object at that moment
   * only; later locale changes are not applied to the cached locator.
   */
  public final Locator getLocator()
  {
    if(_locator == null)
    {
      _locator = createLocator();
      _locator.setLocale(_source.getLocale());
    }
        
    return _locator;
    
  }
  public final boolean isWAS()
  {
    return _isWAS;
  }
  
  public final ServerTypes getServerType()
  {
    if (_isWAS)
      return ServerTypes.WAS;
    
    return ServerTypes.WLS;
  }
}
