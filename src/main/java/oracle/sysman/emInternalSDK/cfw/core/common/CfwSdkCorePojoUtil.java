package oracle.sysman.emInternalSDK.cfw.core.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * How the cloud framework keeps a list of strings in one column: its items separated by commas.
 */
public class CfwSdkCorePojoUtil
{
  /**
   * The items of the comma-separated string, trimmed; null for null.
   */
  public static List<String> tokenizeString(String value)
  {
    if (value == null)
      return null;
    List<String> items = new ArrayList<String>();
    for (String item : value.split(","))
    {
      if (item.trim().length() > 0)
        items.add(item.trim());
    }
    return items;
  }

  /**
   * The items joined by commas; null for null.
   */
  public static String fetchCommaSepString(List<String> items)
  {
    if (items == null)
      return null;
    StringBuilder sb = new StringBuilder();
    for (String item : items)
    {
      if (sb.length() > 0)
        sb.append(',');
      sb.append(item);
    }
    return sb.toString();
  }

  /**
   * Whether writable software library storage is configured, as the calling user of the
   * current security context sees it.
   */
  public static boolean isSoftwareLibraryConfigured() throws Exception
  {
    Connection conn = EMSecurityContext.getConnection();
    return PAUtils.isSoftwareLibraryConfigured(conn,
                                               EMSecurityContext.getSecurityContext().getEMUser());
  }
}
