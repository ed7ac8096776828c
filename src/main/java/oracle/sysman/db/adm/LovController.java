package oracle.sysman.db.adm;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The list-of-values pages of the database administration pages. A page that opens one against
 * a database other than the page's target hands the list its connection under a key.
 */
public class LovController
{
  /** Keeps the connection in the page's session under the key, for the list opened with it. */
  public static void setSpecialEMConnection(PageInfo pageInfo, EMConnection conn, String key)
  {
    pageInfo.getServletRequest().getSession().setAttribute(key, conn);
  }
}
