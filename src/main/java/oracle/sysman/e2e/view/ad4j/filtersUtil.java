package oracle.sysman.e2e.view.ad4j;

import java.text.MessageFormat;

import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * Texts shared by the JVM diagnostics pages' filters and graphs.
 */
public class filtersUtil
{
  /** The text of a key of the pages' resource bundle; the key itself when it has none. */
  public static String getNLSString(String key)
  {
    return UIUtil.getNLSString(key);
  }

  /** getNLSString with its {0}, {1}... filled from params. */
  public static String GETRBMSG(String key, Object... params)
  {
    return MessageFormat.format(getNLSString(key), params);
  }

  /**
   * Why the samples' database is shown as databaseName ("Not Defined"): no database registered
   * with JVM diagnostics answers at the host, port and SID or service that the samples name
   * (hostPortSid, else service or sid).
   */
  public static String generateReason(String databaseName, String hostPortSid, String service, String sid)
  {
    String where = (hostPortSid != null) ? hostPortSid : (service != null) ? service : sid;
    if (where == null)
      return GETRBMSG("DB_NOT_REGISTERED_REASON", databaseName);
    return GETRBMSG("DB_NOT_REGISTERED_AT_REASON", databaseName, where);
  }
}
