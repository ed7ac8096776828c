/*
 * WebSphere helper: supplies the WebSphere connection helper, builds the SOA locator over JNDI
 * with WebSphere's initial context factory, and finds the bulk-operations MBean through a
 * federated query on the config connection.
 */
package oracle.sysman.emai.model.sca;

import java.util.Hashtable;

import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.SCAInfraConnectionHelper;
import oracle.sysman.emai.model.sca.util.SCAInfraWASConnectionHelper;

public final class WASObjectHelper extends SCAObjectHelper
{
  
  public WASObjectHelper(SCAObject source)
  {
    super(source);
  }    
  
  /**
   * Two stages with separate errors: failure to get the locator URL reports a SOA connection
   * failure, while failure to build the locator reports a locator connection error naming the URL.
   * Both wrap the cause in EMSystemException.
   */
  @Override
  protected Locator createLocator()
  {
    Locator ret = null;    
    String locatorURL = null;    
    try
    {                 
      locatorURL = _connHelper.getLocatorURL();        
    }
    catch(Throwable ex)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  EMResourceUtils.getEMLocalizedMessage("ERROR_LOCATOR_CONNECTION_SUMMARY"),
                                  EMResourceUtils.getEMLocalizedMessage("ERROR_SOA_CONN_FAIL"),ex);
    }
    try
    {              
      Hashtable jndiProps = new Hashtable();
      jndiProps.put(javax.naming.Context.PROVIDER_URL, locatorURL);        
      
      
      jndiProps.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
      // Credentials are always added here, unlike the WebLogic helper, which leaves them out under
      // SSO.
      Credentials credentials = _connHelper.getCredentials();
      jndiProps.put(javax.naming.Context.SECURITY_PRINCIPAL, credentials.getUser());
      jndiProps.put(javax.naming.Context.SECURITY_CREDENTIALS, credentials.getPassword());
         
      
      ret=LocatorFactory.createLocator(jndiProps);
      
      return ret;
      
    }  
    catch(Throwable ex)
    {      
      throw new EMSystemException(MessageType.ERROR,
                                  EMResourceUtils.getEMLocalizedMessage("ERROR_LOCATOR_CONNECTION_SUMMARY"),
                                  EMResourceUtils.getEMLocalizedMessage("ERROR_LOCATOR_CONNECTION", new String[]{locatorURL}),ex);
    }
    
    
  }
  
  /**
   * Takes the first match of the federated wildcard query; if nothing matches, iterator().next()
   * throws NoSuchElementException.
   */
  @Override
  public ObjectName getBulkMbeanName()
  {
    ObjectName query = JMXUtil.createObjectName("oracle.as.util:type=BulkOperations,*");        
    ObjectName fedQuery = WLSUtils.getFederatedObjectName(query);
    return (ObjectName) JMXUtil.queryObjectNames(getConfigMBeanConn(), fedQuery).iterator().next();
  }
  
  /**
   * Called from the base constructor, with _source already set.
   */
  @Override
  protected SCAInfraConnectionHelper createConnHelper()
  {
    return new SCAInfraWASConnectionHelper(_source);
  }

  private final static LoggerWrapper _sLog =
    LoggerWrapper.getLogger(WASObjectHelper.class);
}
