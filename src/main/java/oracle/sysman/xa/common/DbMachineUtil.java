package oracle.sysman.xa.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Helpers of the engineered systems' pages.
 */
public class DbMachineUtil
{
  /**
   * Whether the target's packs license the component, a licensable page of the license
   * definitions (such as "/exadata_ib_throughput"); the license manager decides.
   */
  public static boolean isComponentLicensed(HttpServletRequest request, String targetName,
                                            String targetType, String component)
  {
    HashMap params = new HashMap();
    params.put("target", targetName);
    params.put("type", targetType);
    return LicenseUtil.isLicensed(request, component, params, new Vector());
  }

  /**
   * The host of an agent's URL, http[s]://HOST:PORT/emd/main; "" when it has none.
   */
  public static String getEmdHostName(String emdUrl)
  {
    int slashIndex = emdUrl.indexOf("//");
    int colonIndex = emdUrl.lastIndexOf(":");
    if (slashIndex > 0 && colonIndex > slashIndex)
      return emdUrl.substring(slashIndex + 2, colonIndex);
    return "";
  }

  /**
   * The port of an agent's URL, http[s]://HOST:PORT/emd/main; "" when it has none.
   */
  public static String getEmdPort(String emdUrl)
  {
    if (emdUrl == null)
      return "";
    int colonIndex = emdUrl.lastIndexOf(":");
    int slashIndex = colonIndex > 0 ? emdUrl.indexOf("/", colonIndex) : -1;
    return slashIndex > 0 ? emdUrl.substring(colonIndex + 1, slashIndex) : "";
  }

  /**
   * The operating system user that owns the home of the agent of that URL, from the repository;
   * "" when the repository knows none.
   *
   * @throws IllegalStateException when the repository can't be queried
   */
  public static String getAgentOwner(String emdUrl)
  {
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      String owner = PAUtils.getAgentOwner(conn, emdUrl);
      return owner == null ? "" : owner;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The owner of the agent " + emdUrl + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The time zone region of the target, as the repository knows it; GMT when the target can't be
   * found.
   */
  public static String getTargetTimezoneRegion(String targetType, String targetName)
  {
    try
    {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType).getTZRegion();
    }
    catch (TargetException e)
    {
      return "GMT";
    }
  }
}
