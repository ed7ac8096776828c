package oracle.sysman.eml.admin.rep.emdConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

import org.apache.log4j.Category;

/**
 * The target types of the target configuration pages: those that can be added, and the group
 * types.
 */
public class TargetConfigUtil
{
  private static final Category m_log = Category.getInstance(TargetConfigUtil.class);

  /**
   * The target types that the pages add, as pairs of type name and default display name
   * (AdminUtil's list).
   */
  public static String[][] getTypeArray(HttpServletRequest request)
  {
    return AdminUtil.getTypeList();
  }

  /**
   * The group target types of the repository (see TargetUtil.isGroup), each under its name; none
   * when the repository cannot be read.
   */
  public static Map getGroupTypeMap(HttpServletRequest request)
  {
    Map groupTypes = new HashMap();
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        request.getSession().getServletContext(), ConnectionService.class.getName());
      Connection conn = connSrv.getConnection(request);
      for (Iterator it = TargetUtil.getTargetTypes(false, conn).iterator(); it.hasNext();)
      {
        String type = (String) it.next();
        if (TargetUtil.isGroup(request, type))
          groupTypes.put(type, type);
      }
    }
    catch (SQLException e)
    {
      m_log.error("Error reading the group target types", e);
    }
    return groupTypes;
  }
}
