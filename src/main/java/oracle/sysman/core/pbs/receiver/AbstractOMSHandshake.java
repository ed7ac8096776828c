package oracle.sysman.core.pbs.receiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.emd.comm.HandshakeHost;
import oracle.sysman.emSDK.emd.comm.HandshakeHost3;

/**
 * This server's side of the handshake with the agents: one per web application, kept in its
 * servlet context. It checks the agents that upload to the server, holds the keys by which the
 * server and each agent know each other, and the versions that each agent told.
 */
public abstract class AbstractOMSHandshake implements HandshakeHost, HandshakeHost3
{
  private static final String CONTEXT_ATTRIBUTE = AbstractOMSHandshake.class.getName();

  private final Map<String, String> m_agentKeys = new ConcurrentHashMap<String, String>();
  private final Map<String, String> m_agentVersions = new ConcurrentHashMap<String, String>();

  /** The handshake of the web application of that context; made on first use. */
  public static AbstractOMSHandshake getInstance(ServletContext context)
  {
    synchronized (AbstractOMSHandshake.class)
    {
      AbstractOMSHandshake hs = (AbstractOMSHandshake) context.getAttribute(CONTEXT_ATTRIBUTE);
      if (hs == null)
      {
        hs = new OMSHandshake(context);
        context.setAttribute(CONTEXT_ATTRIBUTE, hs);
      }
      return hs;
    }
  }

  /**
   * Checks the agent that sent the request; on failure answers it, puts the reason in
   * failureMsg[0] and returns false.
   * @param useCache whether the agent's key may come from the cache
   */
  public abstract boolean handshake(HttpServletRequest request, HttpServletResponse response,
                                    boolean useCache, Object[] failureMsg);

  /** As handshake(request, response, true, failureMsg). */
  public boolean handshake(HttpServletRequest request, HttpServletResponse response, Object[] failureMsg)
  {
    return handshake(request, response, true, failureMsg);
  }

  /** The key that the agent at that URL registered with, or null when none is known. */
  public String getServerKey(String emdUrl)
  {
    return emdUrl == null ? null : m_agentKeys.get(emdUrl);
  }

  /** Records the key that the agent at that URL registered with. */
  public void setAgentKey(String emdUrl, String key)
  {
    m_agentKeys.put(emdUrl, key);
  }

  /** Forgets the agent's key, so that it is looked up again; returns the key now known. */
  public String resolveKeyMismatch(String emdUrl)
  {
    removeAgentKeyFromCache(emdUrl);
    return getServerKey(emdUrl);
  }

  public void removeAgentKeyFromCache(String emdUrl)
  {
    if (emdUrl != null)
      m_agentKeys.remove(emdUrl);
  }

  public String getClientSSLProtocol()
  {
    return "TLS";
  }

  public String getServerVersion(String emdUrl)
  {
    return emdUrl == null ? null : m_agentVersions.get(emdUrl);
  }

  public void setServerVersion(String emdUrl, String version)
  {
    if (emdUrl != null && version != null)
      m_agentVersions.put(emdUrl, version);
  }
}
