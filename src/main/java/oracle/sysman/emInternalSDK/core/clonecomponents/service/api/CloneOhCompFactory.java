package oracle.sysman.emInternalSDK.core.clonecomponents.service.api;

import java.sql.Connection;
import java.util.Locale;

/**
 * Holds the repository connection, locale and user that the clone components work with, set once
 * by the first caller, and hands out their managers.
 */
public class CloneOhCompFactory {

  private static Connection s_conn;
  private static Locale s_locale;
  private static String s_emUser;

  public static synchronized boolean isCloneOhContextSet() {
    return s_conn != null;
  }

  public static synchronized void setCloneOhCompContext(Connection conn, Locale locale, String emUser) {
    s_conn = conn;
    s_locale = locale;
    s_emUser = emUser;
  }

  public static CloneOhSwlibManager getCloneOhSwlibManager() {
    return new CloneOhSwlibManager();
  }
}
