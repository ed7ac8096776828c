package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * The database provisioning context of the current thread: the repository connection, locale,
 * EM user and HTTP request of the request being served. A REST call sets it first and removes
 * it when it ends, so that it does not leak to the next request on the thread.
 */
public class DbContext
{
  private static ThreadLocal<DbContext> context = new ThreadLocal<DbContext>();

  private Connection connection;
  private Locale locale;
  private String userName;
  private HttpServletRequest request;

  private DbContext(Connection connection, Locale locale, String userName, HttpServletRequest request)
  {
    this.connection = connection;
    this.locale = locale;
    this.userName = userName;
    this.request = request;
  }

  /**
   * Replaces any context already held by the current thread.
   */
  public static void setContext(Connection connection, Locale locale, String userName, HttpServletRequest request)
  {
    context.set(new DbContext(connection, locale, userName, request));
  }

  public static void removeContext()
  {
    context.remove();
  }
}
