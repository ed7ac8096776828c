/*
 * WebLogic helper: supplies the WebLogic connection helper, builds the SOA locator over JNDI with
 * WebLogic's initial context factory, and names the bulk-operations MBean directly without
 * querying.
 */
package oracle.sysman.emai.model.sca;

import java.util.Hashtable;

import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.SCAInfraConnectionHelper;
import oracle.sysman.emai.model.sca.util.SCAInfraWLSConnectionHelper;

public final class WLSObjectHelper extends SCAObjectHelper
{
  protected Locator _locator;
  
  public WLSObjectHelper(SCAObject source)
  {
    super(source);
  }    
  
  /**
   * Errors are split as in the WebSphere helper: a URL lookup failure reports a SOA connection
   * failure, and any later failure a locator connection error naming the URL, both wrapped in
   * EMSystemException.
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
      
      jndiProps.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");      
      
	  // Credentials go into the JNDI properties only when the user did not log in through SSO;
	  // under SSO the principal and credentials are left out.
	  EMASConnectionFactory factory = AppServerLogin.getCurrentConnectionFactory(null);	            

      if (!factory.isLoggedInFromSSO())
      {
        Credentials credentials = _connHelper.getCredentials();
        jndiProps.put(javax.naming.Context.SECURITY_PRINCIPAL, credentials.getUser());
        jndiProps.put(javax.naming.Context.SECURITY_CREDENTIALS, credentials.getPassword());
      }      
      
      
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
   * Called from the base constructor, after _source is set.
   */
  @Override
  protected SCAInfraConnectionHelper createConnHelper()
  {
    return new SCAInfraWLSConnectionHelper(_source);
  }
  
  /**
   * Fixed, non-wildcard name; no connection is used and no check is made that the MBean exists.
   */
  @Override
  public ObjectName getBulkMbeanName()
  {
    return JMXUtil.createObjectName("oracle.as.util:type=BulkOperations");
  }


  private final static LoggerWrapper _sLog =
    LoggerWrapper.getLogger(WLSObjectHelper.class);
}
