package oracle.sysman.db.rac.util;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.RemoteCtrl;

/**
 * Where the console keeps the Perl scripts that manage a cluster database's services with
 * srvctl: WEB-INF/perl/db/rac of the web application.
 */
public class RacSrvctlUtil
{
  private static final String[] SERVICES_COMPS = { "db", "rac" };

  /** The folder of the services scripts, or null when the web application has none. */
  public static String getServicesPerlPath(PageInfo pageInfo)
  {
    return RemoteCtrl.getOMSPerlPath(pageInfo.getServletContext(), SERVICES_COMPS);
  }
}
