package oracle.sysman.emInternalSDK.cfw.core;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * The context of the cloud framework's operations on the current thread: the repository
 * connection they use, the user's locale and the user they run for, and what they run on (the
 * public cloud's services are reached in the OPC context). A job step or page sets it before it
 * calls the framework and removes it when it is done.
 */
public final class CfwContext
{
  /**
   * The id of the context in which the framework works on the services of a public cloud
   * account; the framework's factories then give the cloud's managers.
   */
  public static final String OPC_CONTEXT_ID = "OPC";

  private static final ThreadLocal<CfwContext> s_context = new ThreadLocal<CfwContext>();

  private final Connection m_connection;
  private final Locale m_locale;
  private final String m_userName;
  private String m_contextId;

  private CfwContext(Connection connection, Locale locale, String userName)
  {
    m_connection = connection;
    m_locale = locale;
    m_userName = userName;
  }

  /**
   * Sets the context of the current thread, replacing any set before.
   */
  public static void setContext(Connection connection, Locale locale, String userName)
  {
    s_context.set(new CfwContext(connection, locale, userName));
  }

  /**
   * Sets the context of the current thread with its id, replacing any set before.
   */
  public static void setContext(Connection connection, Locale locale, String userName,
                                String contextId)
  {
    setContext(connection, locale, userName);
    s_context.get().m_contextId = contextId;
  }

  /**
   * Sets the context of the current thread for a call of the REST API, replacing any set before.
   */
  public static void setContext(Connection connection, Locale locale, String userName,
                                HttpServletRequest request)
  {
    setContext(connection, locale, userName);
  }

  /**
   * The context of the current thread, null when none is set.
   */
  public static CfwContext getContext()
  {
    return s_context.get();
  }

  public static boolean isContextSet()
  {
    return s_context.get() != null;
  }

  /**
   * Removes the context of the current thread.
   */
  public static void removeContext()
  {
    s_context.remove();
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public String getContextId()
  {
    return m_contextId;
  }

  public void setContextId(String contextId)
  {
    m_contextId = contextId;
  }

  /**
   * Whether the current thread works in the OPC context.
   */
  public static boolean isOPCContext()
  {
    CfwContext ctx = s_context.get();
    return (ctx != null) && OPC_CONTEXT_ID.equals(ctx.m_contextId);
  }
}
