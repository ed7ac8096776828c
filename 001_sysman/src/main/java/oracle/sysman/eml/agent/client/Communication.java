package oracle.sysman.eml.agent.client;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import oracle.sysman.common.cache.ExpirationCache;
import oracle.sysman.core.common.proxy.ProxyTargetStatusDownHandler;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientCommunication;
import oracle.sysman.emSDK.agent.comm.TMProxy;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.logging.Logger;

/**
 * This class provides a default implementation of the communication plumbing 
 * that caches proxy settings per agent and resolves proxy details from the 
 * repository.
 * <p>
 * Supply an instance as the {@link Communication} for the component to the 
 * {@link TMClientManager}.
 */
public class Communication extends TMClientManager.CommunicationBase
{
  public Communication()
  {
    // Proxy settings are kept per agent rather than shared.
    m_proxyPerAgent = true;
    // The property name is this class name with ".eml." replaced by ".core."; the value defaults
    // to 3 and is read as minutes.
    int maxAge = Config.newIntProperty(Communication.class.getName().replace(".eml.", ".core.") + ".maxAge", 3).get();
    s_log.info(String.format("maxAge for communication proxy settings is %d minutes", maxAge));
    ExpirationCache<String, TMProxy> idToProxy = new ExpirationCache<String, TMProxy>();
    // Cached proxy entries expire after maxAge minutes, so repository changes show up within that
    // window.
    idToProxy.setPolicy(idToProxy.newPolicy().setExpiry(maxAge, TimeUnit.MINUTES));
    m_idToProxy = idToProxy;

    // make sure the handler for proxy targets going down is initialized
    ProxyTargetStatusDownHandler.getInstance();    
  }

  /**
   * Gets details of a proxy based on retrieving information about it from the 
   * repository (via the configured {@link ConnectionProvider}).
   */
  public String[] getProxyDetails(String proxyId)
  {
    if (s_log.isTraceEnabled())
    {
      s_log.trace(String.format("using proxy id: %s", proxyId));
    }
    String[]  details = null;
    // Without a provider, null is returned and no lookup happens.
    if (m_connectionProvider != null)
    {
      Connection cxn = null;
      try
      {
        cxn = m_connectionProvider.getConnection();
        details = RepositoryUtils.getAgentProxyDetails(cxn, proxyId);
      }
      catch (SQLException sqlx)
      {
        // Unlike the AgentMetadata getters, a repository failure here is rethrown rather than
        // logged and swallowed.
        throw new IllegalStateException("unable to get agent proxy details from the repository", sqlx);
      }
      finally
      {
        // Can receive null when getConnection threw.
        m_connectionProvider.returnConnection(cxn);
      }
    }
    return  details;
  }

  /**
   * {@inheritDoc}
   */
  public Logger getLogger()
  {
    return s_log;
  }

  /**
   * {@inheritDoc}
   * <p>
   * This implementation removes the cached proxy details of the agent.
   */
  public void forgetAgentsProxy(String agentId)
  {
    s_log.info(String.format("forgetting agent proxy details for: %s", agentId));
    super.clearProxyDetails(agentId);
  }

  /**
   * {@inheritDoc}
   */
  public void forgetProxy(TargetID agentProxy)
  {
    s_log.info(String.format("forgetting agent proxy %s details for all agents", agentProxy));
    super.clearProxyDetails(agentProxy);
  }
  
  public static Communication getInstance()
  {
    // Returns null, with a warning, when no communication is registered or a different
    // implementation is registered.
    TMClientCommunication comm = TMClientManager.getInstance().getCommunication();
    if (comm instanceof Communication)
    {
      return (Communication)comm;
    }
    s_log.warn(comm == null ? "no Communication instance registered" :
      String.format("TMClientCommunication type %s is registered", comm.getClass().getName()));
    return null;
  }

  private ConnectionProvider m_connectionProvider = new RepositoryUtils.EMServiceConnectionProvider();
  
  private static final Logger s_log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(Communication.class);
}
