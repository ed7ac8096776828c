package oracle.sysman.csp.cspserver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.csp.common.MessageBundle;
import oracle.sysman.csp.common.ResourceID;
import oracle.sysman.csp.common.ServerConfig;
import oracle.sysman.csp.common.exception.ConfigException;
import oracle.sysman.csp.jdbc.CSPConnectionCache;
import oracle.sysman.csp.jdbc.DataSource;
import oracle.sysman.csp.jdbc.DataSources;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * The support portal server: it starts the services that its configuration lists
 * (Services.Service elements of config/CSPServer.xml: the service class, its display name key,
 * its backend service), hands them to the service manager, which watches their status and
 * retries those that did not start, and finds a running service by name. Its messages come from
 * the Common facility's resource bundle.
 */
public class CSPAppServer implements CSPAppServerInterface
{
  private static Logger s_logger = Logger.getLogger(CSPAppServer.class, "resources/CommonMsg");

  private static final CSPAppServer s_instance = new CSPAppServer();

  /** The services by name, once initialized. */
  private final Map<String, Service> m_services = new HashMap<String, Service>();

  /** The connection caches of the data sources, by name. */
  private final Map<String, CSPConnectionCache> m_caches = new HashMap<String, CSPConnectionCache>();

  /** How long blockUntilRepositoryValid waits between two tries, in milliseconds. */
  private static final long REPOSITORY_RETRY_MILLIS = 60 * 1000L;

  public static CSPAppServer getInstance()
  {
    return s_instance;
  }

  public ServerConfig getServerConfig()
  {
    return ServerConfig.getInstance();
  }

  /**
   * Starts each configured service: a service whose class can't be loaded, or that fails to
   * initialize or start, is logged and left to the service manager, which retries it.
   */
  public void startServices() throws StartupException
  {
    ServiceManager manager = ServiceManager.getInstance();
    for (Element elm : getServerConfig().getElements("Services.Service"))
    {
      ServiceInfo info = new ServiceInfo(elm);
      startService(info);
      manager.addService(info);
    }
    manager.manageNotStartedServices();
  }

  /**
   * Loads, initializes and starts one service; true when it runs.
   */
  synchronized boolean startService(ServiceInfo info)
  {
    try
    {
      Service service = info.instantiateService();
      if (service.initializeService(this) && service.startService())
      {
        m_services.put(service.getServiceName(), service);
        return true;
      }
      s_logger.severe("Service " + info.getServiceName() + " did not start");
    }
    catch (Throwable e)
    {
      s_logger.severe("Service " + info.getServiceName() + " could not be started", e);
    }
    return false;
  }

  public synchronized void stopServices()
  {
    for (Service service : m_services.values())
      service.stopService();
    m_services.clear();
    ServiceManager.getInstance().shutdown();
  }

  public synchronized Service getReference(String service) throws NoSuchServiceException
  {
    Service s = m_services.get(service);
    if (s == null)
      throw new NoSuchServiceException(service);
    return s;
  }

  public synchronized boolean isServiceInitialized(String service)
  {
    return m_services.containsKey(service);
  }

  /**
   * Makes the connection cache of a data source that DataSources has registered.
   *
   * @throws SQLException when the data source is not registered
   */
  public synchronized void initDataSource(String name) throws SQLException
  {
    DataSource ds = DataSources.getDataSource(name);
    if (ds == null)
      throw new SQLException("No data source " + name);
    m_caches.put(name, new CSPConnectionCache(ds));
  }

  /**
   * The connection cache of a data source.
   *
   * @throws ConfigException when the data source has none
   */
  public synchronized CSPConnectionCache getDataSource(String name) throws ConfigException
  {
    CSPConnectionCache cache = m_caches.get(name);
    if (cache == null)
      throw new ConfigException("Missing DataSource: " + name);
    return cache;
  }

  /**
   * Waits until the repository (the ccr data source) answers, trying again every minute:
   * 0 once it does, 1 when the wait is interrupted.
   */
  public int blockUntilRepositoryValid()
  {
    while (true)
    {
      try (java.sql.Connection conn = getDataSource("ccr").getConnection();
           java.sql.Statement stmt = conn.createStatement())
      {
        stmt.executeQuery("select * from dual").close();
        return 0;
      }
      catch (Exception e)
      {
        s_logger.warning("The repository is not available yet: " + e.getMessage());
      }
      try
      {
        Thread.sleep(REPOSITORY_RETRY_MILLIS);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return 1;
      }
    }
  }

  public String getServerIP()
  {
    try
    {
      return InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException e)
    {
      return InetAddress.getLoopbackAddress().getHostAddress();
    }
  }

  /** A message of the Common facility in the given locale. */
  public static String getCommonMessage(ResourceID id, Locale locale)
  {
    return MessageBundle.getInstance(id.getBundle(), locale).getMessage(id.getName());
  }

  /** A message of the Common facility in the given locale, its {n} arguments filled in. */
  public static String getCommonMessage(ResourceID id, Object[] args, Locale locale)
  {
    return MessageBundle.getInstance(id.getBundle(), locale).getMessage(id.getName(), false, args);
  }

  /** A message of the Common facility in the server's locale, its {n} arguments filled in. */
  public static String getCommonMessage(ResourceID id, Object[] args)
  {
    return getCommonMessage(id, args, Locale.getDefault());
  }
}
