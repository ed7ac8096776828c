/*
 * Holds a database connection, locale and user name for each thread. setContext stores a new
 * instance for the calling thread only, and getContext returns that thread's instance, or null if
 * none was set or removeContext has run. The instance setters change the stored object in place,
 * so later getContext calls on the same thread see those changes.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.context;

import java.sql.Connection;
import java.util.Locale;

public class BMPContext
{
  /**
   * This is a raw ThreadLocal, so getContext casts its value back to BMPContext.
   */
  private static ThreadLocal context = new ThreadLocal();

  private Locale locale = null;

  private Connection connection = null;

  private String userName = null;

  private BMPContext()
  {
  }

  private BMPContext(Connection connection, Locale locale, String userName)
  {
    this.connection = connection;
    this.locale = locale;
    this.userName = userName;
  }

  public static void setContext(Connection connection, Locale locale, String userName) {
    context.set(new BMPContext(connection, locale, userName));
  }

  /**
   * The parameter shadows the static field, so context here is the argument. Its values are copied
   * into a fresh instance, so later setter calls on the argument do not reach the stored one. A
   * null argument throws NullPointerException.
   */
  public static void setContext(BMPContext context) {
    Connection lConnection = null;
    String lUsername = null;
    Locale lLocale = null;
    lConnection = context.getConnection();
    lUsername = context.getUserName();
    lLocale = context.getLocale();

    setContext(lConnection, lLocale, lUsername);
  }

  public static void removeContext() {
    // Clears only the calling thread's entry.
    context.remove();
  }

  public static void setSoftwareLibraryContext() {
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return this.locale;
  }

  public void setConnection(Connection connection) {
    this.connection = connection;
  }

  public Connection getConnection() {
    return this.connection;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return this.userName;
  }

  public static BMPContext getContext() {
    return (BMPContext)context.get();
  }
}
