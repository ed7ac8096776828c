/*
 * Holds deployment connection parameters in a map and hands out WebLogic deployment managers built
 * from them. The map constructor copies the caller's parameters. It fills any missing host, port,
 * locality flag, subject and credentials from the current EMAS connection factory, fetching the
 * factory at most once. getConnectedDeploymentManager reads those stored parameters and opens a
 * local session, with the subject or with user and password, or a remote session with user and
 * password. It then applies the client locale. getParameters returns a shallow copy, so callers
 * can read the entries but not change the stored map.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.security.auth.Subject;

import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

public class WLSDeploymentContextSupport implements DeploymentContext
{
  private static final LoggerWrapper s_log                    = LoggerWrapper.getLogger(WLSDeploymentContextSupport.class);
  public static final boolean        USING_CONTEXT_DEPLOYMENTMANAGER = true;
  
  /**
   * Parameter store keyed by names such as "SERVER_HOST_NAME", "USER_NAME", "is_LOCALE" and
   * "CONTEXT_SUBJECT". Values are strings except the locality flag, which is a Boolean, and the
   * subject.
   */
  protected HashMap<String, Object>        _params = new HashMap<String, Object>();

  /*
   * A default constructor won't do anything but this leave the instance none-intialized. Call this only if you are sure to initialize
   * the object immediately.
   */
  public WLSDeploymentContextSupport()
  {

  }

  public WLSDeploymentContextSupport(Map<String, Object> params)
  {
    // params must be non-null; putAll on null throws NullPointerException before any defaults are
    // filled.
    _params.putAll(params);

    String host = getParameter("SERVER_HOST_NAME");
    String port = getParameter("SERVER_PORT");
    String usr = getParameter("USER_NAME");
    String passwd = getParameter("PASSWORD");
    Subject contextSubject = (Subject) _params.get("CONTEXT_SUBJECT");
    // This cast sits outside the try, so a non-Boolean value throws ClassCastException unwrapped.
    Boolean isLocal = (Boolean) _params.get("is_LOCALE");

    try
    {
      EMASConnectionFactory masConnFac = null;
      // initalize domain information
      if (host == null || port == null)
      {
        // Host and port are both taken from the factory even when only one of them was missing.
        masConnFac = getMASConnectionFactory();
        host = masConnFac.getMasServerName();
        port = masConnFac.getMasPort();
        _params.put("SERVER_HOST_NAME", host);
        _params.put("SERVER_PORT", port);
      }

      // initalize isLocale
      if (isLocal == null)
      {
        // Locality is computed only when host and port are known; otherwise the flag stays absent
        // and isLocalHost reports false.
        if (host != null && port != null)
        {
          if (masConnFac == null)
          {
            masConnFac = getMASConnectionFactory();
          }
          EMASConnectionFactory factory = masConnFac;
          isLocal = Boolean.valueOf(EMASConnectionFactory.isServerLocal(host, port));
          _params.put("is_LOCALE", isLocal);

        }
      }

      // The factory's subject is stored only when the caller supplied no user, no password and no
      // subject.
      if (usr == null && passwd == null && contextSubject == null)
      {
        if (masConnFac == null)
        {
          masConnFac = getMASConnectionFactory();
        }
        _params.put("CONTEXT_SUBJECT", masConnFac.getSubject());
      }

      // initlize credentials
      if (usr == null || passwd == null)
      {
        // User and password are replaced together even if only one was missing.
        if (masConnFac == null)
        {
          masConnFac = getMASConnectionFactory();
        }
        usr = masConnFac.getUsername();
        passwd = masConnFac.getAdminPw();
        _params.put("USER_NAME", usr);
        _params.put("PASSWORD", passwd);
      }

    }

    catch (Exception e)
    {
      // Any failure, including failure to obtain the factory, surfaces as IllegalArgumentException
      // with the original exception as its cause.
      IllegalArgumentException ex = new IllegalArgumentException();
      ex.initCause(e);
      throw ex;
    }
  }

  public String getParameter(String propName)
  {
    Object value = _params.get(propName);
    if (value != null)
    {
      // Values are converted with toString, so the Boolean locality flag reads back as "true" or
      // "false".
      return value.toString();
    }
    return null;
  }

  public Map<String, Object> getParameters()
  {
    return (Map<String, Object>) _params.clone();
  }

  public String toString()
  {
    return _params.toString();
  }

  /**
   * Get a context specific disconnected deployment manager. This implementation returns the connected deployment manager.
   */
  public DeploymentManager getDisconnectedDeploymentManager() throws Exception
  {
    return getConnectedDeploymentManager();
  }

  /**
   * Get a context specific deployment manager. this manager is already connected.
   */
  public DeploymentManager getConnectedDeploymentManager() throws Exception
  {
    DeploymentManager manager = null;
    Exception cause = null;

    try
    {
      // Failures are logged and then rethrown unchanged to the caller.
      manager = _getManager(getParameters(), true);
      if (s_log.isDebugEnabled())
        s_log.debug("Secure manager =" + manager);

      return manager;
    }

    catch (Exception e)
    {
      s_log.warn("Failed in getting deployment manager manager.", e);
      throw e;
      
    }

  }

  public static EMASConnectionFactory getMASConnectionFactory() throws Exception
  {
    EMASConnectionFactory masConnFac=AppServerLogin.getCurrentConnectionFactory(null);
    return masConnFac;
  }

  /**
   * Get the Subject of the connection factory.
   */
  public static Subject getContextSubject()
  {
    // Returns null when getting the factory or its subject throws anything; the failure is logged,
    // not thrown.
    Subject contextSubject = null;
    try
    {
      EMASConnectionFactory masConnFac = getMASConnectionFactory();
      contextSubject = masConnFac.getSubject();
    }
    catch (Throwable e)
    {
        s_log.warn("Failed in getting contextSubject. contextSubject is not initialized.",e);
    }

    return contextSubject;
  }

  public void close()
  {
    // default implemenation dose NOT cache any manager so this does nothing.
  }

  private DeploymentManager _getManager(Map param, boolean usingSSL) throws Exception
  {
    // Connection details come from this instance's parameter map.
    String host = getParameter("SERVER_HOST_NAME");
    String port = getParameter("SERVER_PORT");
    String usr = getParameter("USER_NAME");
    String passwd = getParameter("PASSWORD");
	

    WebLogicDeploymentManager deploymentManager;

    // Only a missing host and port together stop here; a single missing value is passed on to
    // SessionHelper.
    if (host == null && port == null)
    {
      throw new IOException("There is no connecting informtion found to get ConnectedDeplotmentManager.");
    }

    // Locality comes from the cached flag, so an unset flag selects the remote branch.
    boolean isLocal = isLocalHost(host);

    if (isLocal)
    {
      // A local target with a stored subject connects with host and port only; without a subject
      // it needs both user and password.
      Subject contextSubject = (Subject) _params.get("CONTEXT_SUBJECT");
      if (contextSubject == null)
      {
        if (usr == null || passwd == null)
          throw new IOException("There is no credentails found to get DeplotmentManager.");

        deploymentManager = (WebLogicDeploymentManager) SessionHelper.getDeploymentManager(host, port, usr, passwd);
      } else
      {
        deploymentManager = (WebLogicDeploymentManager) SessionHelper.getDeploymentManager(host, port);
        if (s_log.isInfoEnabled())
          s_log.info("Got deployment manager without password. Completed.");
      }

    } else
    {
      // A remote target always needs user and password.
      if (usr == null || passwd == null)
        throw new IOException("There is no credentails found to get remote DeplotmentManager.");

      deploymentManager = (WebLogicDeploymentManager) SessionHelper.getRemoteDeploymentManager(host, port, usr, passwd);

      if (s_log.isInfoEnabled())
        s_log.info("Got deployment manager with password for remote target. Completed.");

    }

    /*
     * Always set the Client Locale so that we can show the message in correct language.
     */
    Locale locale = NLSUtil.getClientLocale();
    // The locale is applied only when both the manager and the client locale are non-null.
    if (deploymentManager != null && locale != null)
    {
        deploymentManager.setLocale(locale);
    }

    return (DeploymentManager) deploymentManager;
  }

  public List getApplicationAttributes(String moduleType)
  {
    // Returns a new empty list on every call, whatever moduleType is.
    ArrayList result = new ArrayList();
    return result;
  }

  /**
   * Get the context sensitive {@link BeanPropertyEditor}. Actually you don't need a context to get a property editor but get a instance from
   * context can be context sensitive.
   */
  public BeanPropertyEditor getGeneralPropertyEditor()
  {
    return new WLSBeanPropertyEditorImpl();
  }

  /**
   * Tells whether the target server is local, based on the cached "is_LOCALE" parameter. The host argument is not consulted.
   */
  public boolean isLocalHost(String host) throws Exception
  {
    Boolean isLocale = (Boolean) _params.get("is_LOCALE");
    return (isLocale == null ? false : isLocale.booleanValue());
  }

  
  /**
   * Walks the cause chain and returns the message of the deepest throwable whose message is
   * non-null. Example: A("outer") caused by B(null) caused by C("root") gives "root". With no
   * messages anywhere it returns an empty string. e must be non-null.
   */
  public String getNestedMessage(Throwable e){
      List exceptions=new ArrayList();
      Throwable current=e;
      String message="";
      do{
          exceptions.add(current);
          if (current.getMessage()!=null) {
              message=current.getMessage();
          }
          current=current.getCause();
      }while (current!=null && !exceptions.contains(current));
      return message;
  }

}
