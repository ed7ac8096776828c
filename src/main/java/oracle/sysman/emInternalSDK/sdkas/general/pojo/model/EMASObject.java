package oracle.sysman.emInternalSDK.sdkas.general.pojo.model;

import java.io.IOException;

import javax.management.MBeanServerConnection;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupportFactory;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;

/**
 * Base model bean of the middleware (application server) target pages: the target's name, type,
 * locale and repository connection, with the lifecycle hooks, of EMObject; they reach the managed
 * server's MBeans through the connection of the target that the current request names.
 */
public class EMASObject extends EMObject
{
  private static final Logger s_log = Logger.getLogger(EMASObject.class);

  private ChangeCenterManager _changeCenterManager;

  public EMASObject()
  {
  }

  /**
   * Checks, before the page's model is prepared, that the user may see what the page shows; a page
   * model whose target needs a privilege checks it here.
   */
  public void checkPermissions()
  {
    // no privilege is needed beyond the target's own
  }

  /**
   * The MBean server connection of the current request's target, or null when none can be had.
   */
  public MBeanServerConnection getMasConn()
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    if (factory == null)
    {
      return null;
    }
    try
    {
      return factory.getMBeanServerConnection();
    }
    catch (IOException e)
    {
      s_log.warning("No MBean server connection for " + factory.getSecureTargetName(), e);
      return null;
    }
  }

  /**
   * The connection to the domain runtime MBean server of the current request's target's domain
   * (the server that the target's connection factory opens), or null when none can be had.
   */
  public MBeanServerConnection getDomainRunTimeMBeanConnection()
  {
    return getMasConn();
  }

  /**
   * The configuration version of the target's WebLogic domain (its Domain MBean's
   * ConfigurationVersion, such as "12.2.1.3.0"), or null when it can't be read.
   */
  public String getDomainVersion()
  {
    MBeanServerConnection conn = getMasConn();
    try
    {
      java.util.Set<javax.management.ObjectName> domains =
        conn.queryNames(new javax.management.ObjectName("com.bea:Type=Domain,*"), null);
      return domains.isEmpty() ? null : (String)conn.getAttribute(domains.iterator().next(), "ConfigurationVersion");
    }
    catch (Exception e)
    {
      s_log.warning("No domain version for " + getTargetName(), e);
      return null;
    }
  }

  /**
   * The connection to the edit MBean server of the current request's target's domain, or null
   * when none can be had.
   */
  public MBeanServerConnection getEditMBeanConnection()
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    if (factory == null)
    {
      return null;
    }
    try
    {
      return factory.getEditConnectionFactory().getMBeanServerConnection();
    }
    catch (IOException e)
    {
      s_log.warning("No edit MBean server connection for " + factory.getSecureTargetName(), e);
      return null;
    }
  }

  /** The name of the current page's target, or null outside a page that names one. */
  public String getTargetName()
  {
    ContextObject target = getPageTarget();
    return (target == null) ? null : target.getName();
  }

  /** The type of the current page's target, or null outside a page that names one. */
  public String getTargetType()
  {
    ContextObject target = getPageTarget();
    return (target == null) ? null : target.getType();
  }

  /** The farm named by setFarmName, in place of the page target's. */
  private String m_farmName;

  /** Names the farm (domain) of the object, in place of the current page target's. */
  public void setFarmName(String farmName)
  {
    m_farmName = farmName;
  }

  /** The name of the farm (domain) of the current page's target, or null when it has none. */
  public String getFarmName()
  {
    if (m_farmName != null)
    {
      return m_farmName;
    }
    String name = getTargetName();
    if (name == null)
    {
      return null;
    }
    TargetInstance farm = EMASConnectionHandler.getFarmInstance(name, getTargetType());
    return (farm == null) ? null : farm.getName();
  }

  /**
   * The change center (edit session) of the current view's domain; one for this page's target
   * when the view has none.
   */
  public ChangeCenterManager getChangeCenterManager()
  {
    if (_changeCenterManager == null)
    {
      _changeCenterManager = ChangeCenterManager.getChangeCenterManagerForCurrentView();
      if (_changeCenterManager.getTargetName() == null)
      {
        _changeCenterManager.setTargetName(getTargetName());
        _changeCenterManager.setTargetType(getTargetType());
      }
    }
    return _changeCenterManager;
  }

  /** Has the page use the change center (edit session) given. */
  public void setChangeCenterManager(ChangeCenterManager changeCenterManager)
  {
    _changeCenterManager = changeCenterManager;
  }

  /** Whether the page may change the domain's configuration now (see the change center). */
  public boolean isEditEnabled()
  {
    return getChangeCenterManager().isEditEnabled();
  }

  /** Has the page's data reset whenever its change center is refreshed. */
  protected void registerChangeCenterRefreshListener()
  {
    getChangeCenterManager().addRefreshListener(this);
  }

  /** Whether the server that the console runs in is WebLogic (the portability layer's answer). */
  public boolean isWebLogic()
  {
    try
    {
      return ServerPlatformSupportFactory.getInstance().isWebLogic();
    }
    catch (PortabilityLayerException e)
    {
      s_log.warning("The server platform is unknown", e);
      return false;
    }
  }

  /** Whether the console's user logged in to a domain partition rather than to the domain. */
  public boolean isPartitionUserLogin()
  {
    return MTUtil.isPartitionUserLogin();
  }

  /** The partition that the console's user logged in to, or null for a domain user. */
  public String getPartitionName()
  {
    // partition logins are not made (MTUtil.isPartitionUserLogin): a domain user has no partition
    return null;
  }

  private static ContextObject getPageTarget()
  {
    EMContext context = EMContext.getCurrentEMContext();
    return (context == null) ? null : context.getPageContext();
  }

  /**
   * The transaction that the framework runs this model's changes in; none (null) unless a model
   * has its own.
   */
  public TransactionManager fwkCreateTransactionManager()
  {
    return null;
  }

  /** The audit of this model's audited change of the given module and event. */
  public AuditHelper fwkCreateAuditManager(String eventName, String moduleName)
  {
    return new AuditHelper(eventName, moduleName);
  }
}
