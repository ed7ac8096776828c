/*
 * Turns a target type and name into a ready diagnostic driver. The target's UI provider, from
 * UiProviderFactory, supplies the target version and the host and target credential references.
 * Together with the login user name and the locale, these form a DiagDriverContext. The internal
 * factory then supplies an uninitialized driver, which is given that context. PageInfo and Target
 * overloads read the type and target and pass on the servlet request, so every request path
 * reaches the same context builder. Request-based lookups are cached in the HTTP session under a
 * type-and-name key, and replaceDriverInCache writes to that same key.
 */
package oracle.sysman.emSDK.swb;

import java.sql.Connection;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/*
    Provides diagnostic drivers for targets. Drivers obtained through a
    servlet request are cached in the session per target type and name.
 */
public class DriverFactory
{
   private static Logger s_logger = Logger
      .getLogger(DriverFactory.class);

   /**
    * Lazily creates one shared instance; synchronized so that concurrent first calls cannot create
    * two. The shared instance starts with no target, so its no-argument getDriver throws
    * IllegalStateException until both setters have been called.
    */
   @Deprecated
   public static synchronized DriverFactory getInstance()
   {
      if (s_instance == null)
      {
         s_instance = new DriverFactory();
      }
      return s_instance;
   }

   public DriverFactory()
   {
      super();
   }

   public DriverFactory(
      String targetType,
      String targetName)
   {
      m_targetType = targetType;
      m_targetName = targetName;
   }

   /**
    * Builds the context eagerly, so UnsupportedTargetTypeException can surface here. Afterwards
    * getDriverContext() returns this stored context even if the setters later change the type or
    * name.
    */
   public DriverFactory(
      PageInfo pageInfo) throws DiagException
   {
      Map<String, String> properties = pageInfo.getProperties();
      // A missing "type" or "target" key leaves the field null, and getDriver() rejects a null
      // field with IllegalStateException.
      m_targetType = properties.get("type");
      m_targetName = properties.get("target");
      m_driverContext = getDriverContext(pageInfo, m_targetType, m_targetName);
   }

   public void setTargetType(
      String targetType)
   {
      m_targetType = targetType;
   }

   public void setTargetName(
      String targetName)
   {
      m_targetName = targetName;
   }

   /** Registers a driver class for a target type.
   */
   public void registerDriver(String targetType,
      Class<? extends IDiagDriver> type)
   {
      // Delegates to the internal factory returned by its getInstance(); this object keeps no
      // registry of its own.
      getInternalInstance().registerDriver(targetType,
         type);
   }

   public boolean hasDriver(
      String targetType)
   {
      return getInternalInstance().hasDriver(targetType);
   }

   /**
    * Both target fields must be set even when a stored context exists. The cast throws
    * ClassCastException if the driver chosen for the type is not a BaseDriver.
    */
   public BaseDriver getDriver() throws DiagException
   {
      if (m_targetType == null)
      {
         throw new IllegalStateException("targetType is null");
      }
      if (m_targetName == null)
      {
         throw new IllegalStateException("targetName is null");
      }
      return (BaseDriver)getDriver(getDriverContext());
   }

   public IDiagDriver getDriver(
      PageInfo pageInfo) throws DiagException
   {
      Map<String, String> properties = pageInfo.getProperties();
      String targetType = properties.get("type");
      String targetName = properties.get("target");
      return (getDriver(pageInfo, targetType, targetName));
   }

   public IDiagDriver getDriver(
      HttpServletRequest servletRequest) throws DiagException
   {
      String targetType = servletRequest.getParameter("type");
      String targetName = servletRequest.getParameter("target");
      return (getDriver(servletRequest, targetType, targetName));
   }

   public IDiagDriver getDriver(
      PageInfo pageInfo,
      Target target) throws DiagException
   {
      return (getDriver(pageInfo, target.getTargetType(), target.getTargetName()));
   }

   public IDiagDriver getDriver(
      PageInfo pageInfo,
      String targetType,
      String targetName) throws DiagException
   {
      return (getDriver(pageInfo.getServletRequest(), targetType, targetName));
   }

   /** Stores the given driver in the session cache under the target type and
    * name taken from the request parameters.
    * 
    * @param request
    * @param driver
    */
   public static void replaceDriverInCache(HttpServletRequest request, IDiagDriver driver)
   {
      String targetType = request.getParameter("type");
      String targetName = request.getParameter("target");

      HttpSession session = request.getSession();
      ServletContext servletContext = session.getServletContext();

      // For example, type "oracle_database" and target "db1" give
      // "DriverFactory.oracle_database.db1". A missing parameter formats as "null", so two missing
      // parameters give "DriverFactory.null.null".
      String fullKey = String.format(driverKey, targetType,
         targetName);
      CacheManager cchMgr = (CacheManager)ServiceUtil.getService(servletContext,
         CacheManager.class.getName());
      // Uses the same key and timeout as the request-based getDriver, so the next lookup for this
      // type and target returns this driver instead of building a new one.
      cchMgr.setCachedObject(session, fullKey, driver, DRIVER_TIMEOUT);
   }

   public IDiagDriver getDriver(
      HttpServletRequest servletRequest,
      String targetType,
      String targetName) throws DiagException
   {
      if (servletRequest == null)
      {
         throw new IllegalArgumentException("Servlet Request is null");
      }
      HttpSession session = servletRequest.getSession();
      ServletContext servletContext = session.getServletContext();
      String fullKey = String.format(driverKey, targetType,
         targetName);
      CacheManager cchMgr = (CacheManager)ServiceUtil.getService(servletContext,
         CacheManager.class.getName());
      IDiagDriver driver = (IDiagDriver)cchMgr.getCachedObject(session,
         fullKey, true);
      // Cache miss: the full context is resolved from this request, and the new driver is stored
      // for DRIVER_TIMEOUT.
      if (driver == null)
      {
         DiagDriverContext driverContext = getDriverContext(
            servletRequest, targetType, targetName);
         driver = getDriver(driverContext);
         cchMgr.setCachedObject(session, fullKey, driver, DRIVER_TIMEOUT);
      }
      else
      {
         // Cache hit: the cached context holds only what was known when it was built. Any
         // credential reference or user name still missing is filled from the current request, and
         // values already present are kept.
         IUiProvider uiProvider = UiProviderFactory
            .getInstance().getUiProvider(targetType,
               targetName);
         DiagDriverContext driverContext = driver.getContext();
         if (driverContext.getAdrCredRef() == null)
         {
            driverContext.setAdrCredRef(uiProvider.getHostCredRef(servletRequest));
         }
         if (driverContext.getTargetCredRef() == null)
         {
            driverContext.setTargetCredRef(uiProvider.getTargetCredRef(servletRequest));
         }
         if (SwbUtil.isEmpty(driverContext.getUsername()))
         {
            driverContext.setUserName(LoginUtil.getUserName(servletRequest));
         }
      }
      return driver;
   }

   @Deprecated
   public IDiagDriver getDriver(
      HttpServletRequest servletRequest,
      Connection connection,
      String targetType,
      String targetName) throws DiagException
   {
      // Builds a fresh context and driver on every call, bypassing the session cache.
      DiagDriverContext driverContext = getDriverContext(servletRequest,
         targetType, targetName);
      return (getDriver(driverContext));
   }

   public IDiagDriver getDriver(
      DiagDriverContext driverContext) throws DiagException
   {
      // The internal factory chooses the driver from the context but returns it uninitialized, so
      // setContext must run before the driver is handed out.
      IDiagDriver driver = getInternalInstance()
         .getUninitializedDriver(driverContext);
      driver.setContext(driverContext);
      return (driver);
   }

   /**
    * Path for callers without a request: credentials come from the UI provider's preferred
    * credentials, and nothing is cached.
    */
   public IDiagDriver getDriver(
      String targetType,
      String targetName,
      String username,
      Locale locale) throws DiagException
   {
      IUiProvider uiProvider = UiProviderFactory.getInstance()
         .getUiProvider(targetType, targetName);
      if (uiProvider == null)
      {
         throw new UnsupportedTargetTypeException(locale,
            targetType);
      }
      EMCredentialReference adrCredRef = uiProvider.getHostPrefCreds();
      // Returns null rather than throwing when there are no preferred host credentials, so callers
      // must check for null.
      if (adrCredRef == null)
      {
         return null;
      }

      EMCredentialReference targetCredRef = null;
      // Target credentials are fetched only when the provider reports that ADR needs them; their
      // absence then also returns null. Otherwise targetCredRef stays null.
      if (uiProvider.adrRequiresTargetCreds())
      {
         targetCredRef = uiProvider.getTargetPrefCreds();
         if (targetCredRef == null)
         {
            return null;
         }
      }

      // Uses the constructor without the remote-monitoring flag, unlike the request-based builder.
      DiagDriverContext driverContext = new DiagDriverContext(targetType,
         targetName, uiProvider.getTargetVersion(), adrCredRef,
         targetCredRef, username, locale);

      return (getDriver(driverContext));
   }

   /**
    * When no context is stored, this reads the current JSF request, so it only works on a thread
    * that is serving a Faces request.
    */
   public DiagDriverContext getDriverContext() throws DiagException
   {
      // The driver context may have already been set so go with that if it is set.
      if (m_driverContext != null)
      {
         return (m_driverContext);
      }

      // Build the driver context from the target type and target name set on
      // this factory.
      if (m_targetType != null && m_targetName != null)
      {
         return (getDriverContext(getServletRequest(), m_targetType,
            m_targetName));
      }
      // Otherwise take the target from the parameters of the current request.
      return (getDriverContext(getServletRequest()));
   }

   public DiagDriverContext getDriverContext(
      PageInfo pageInfo) throws DiagException
   {
      Map<String, String> properties = pageInfo.getProperties();
      String targetType = properties.get("type");
      String targetName = properties.get("target");
      return (getDriverContext(pageInfo, targetType, targetName));
   }

   public DiagDriverContext getDriverContext(
      HttpServletRequest servletRequest) throws DiagException
   {
      String targetType = servletRequest.getParameter("type");
      String targetName = servletRequest.getParameter("target");
      return (getDriverContext(servletRequest, targetType,
         targetName));
   }

   public DiagDriverContext getDriverContext(
      PageInfo pageInfo,
      Target target) throws DiagException
   {
      return (getDriverContext(pageInfo, target.getTargetType(),
         target.getTargetName()));
   }

   public DiagDriverContext getDriverContext(
      PageInfo pageInfo,
      String targetType,
      String targetName) throws DiagException
   {
      HttpServletRequest servletRequest = pageInfo.getServletRequest();
      return (getDriverContext(servletRequest, targetType, targetName));
   }

   /**
    * Every request-based overload ends here. The request locale is passed to
    * UnsupportedTargetTypeException when no UI provider matches. Otherwise the version, user name,
    * both credential references and the remote-monitoring flag are all read fresh.
    */
   public DiagDriverContext getDriverContext(
      HttpServletRequest servletRequest,
      String targetType,
      String targetName) throws DiagException
   {
      Locale locale = servletRequest.getLocale();
      IUiProvider uiProvider = UiProviderFactory.getInstance()
         .getUiProvider(targetType, targetName);
      if (uiProvider == null)
      {
         throw new UnsupportedTargetTypeException(locale,
            targetType);
      }
      String targetVersion = uiProvider.getTargetVersion(servletRequest);
      String username = LoginUtil.getUserName(servletRequest);
      EMCredentialReference adrCredRef = uiProvider.getHostCredRef(servletRequest);
      EMCredentialReference targetCredRef = uiProvider.getTargetCredRef(servletRequest);
      boolean isTargetRemotelyMonitored = SwbUtil.isTargetRemotelyMonitored(targetName, targetType);

      return (new DiagDriverContext(targetType, targetName,
         targetVersion, adrCredRef, targetCredRef, username, locale,
         isTargetRemotelyMonitored));
   }

   private HttpServletRequest getServletRequest()
   {
      // FacesContext.getCurrentInstance() returns null outside a Faces request, so this line
      // throws NullPointerException there.
      return (HttpServletRequest)FacesContext.getCurrentInstance()
         .getExternalContext().getRequest();
   }

   private oracle.sysman.eml.swb.DriverFactory getInternalInstance()
   {
      return (oracle.sysman.eml.swb.DriverFactory.getInstance());
   }

   /**
    * Set only by the deprecated getInstance; instances created with new never touch it.
    */
   private static DriverFactory s_instance = null;
   private static final String driverKey = "DriverFactory.%s.%s";
   /**
    * 1000 * 60 * 5 = 300000, which is five minutes when read as milliseconds; both cache writes
    * use it.
    */
   private static final long DRIVER_TIMEOUT = 1000 * 60 * 5; // 5 minutes
   /**
    * Set only by the PageInfo constructor; when non-null, getDriverContext() returns it before
    * trying any other source.
    */
   private DiagDriverContext m_driverContext;
   private String m_targetType;
   private String m_targetName;
}
