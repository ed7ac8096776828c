package oracle.sysman.emInternalSDK.cfw.core;

import java.sql.Connection;
import java.util.Locale;

/**
 * The context of the cloud framework's operations on the current thread: the repository
 * connection they use, the user's locale and the user they run for. A job step or page sets it
 * before it calls the framework and removes it when it is done.
 */
public final class CfwContext
{
  private static final ThreadLocal<CfwContext> s_context = new ThreadLocal<CfwContext>();

  private final Connection m_connection;
  private final Locale m_locale;
  private final String m_userName;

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
}
