package oracle.sysman.core.common.notification;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The notification devices' settings in the repository.
 */
public class DeviceManager
{
  private static final String GET_REPEAT_SETTINGS =
    "BEGIN EMD_NOTIFICATION.get_global_repeat_settings(?, ?, ?); END;";

  private DeviceManager()
  {
  }

  /**
   * The global settings of repeated notifications: REPEAT_ENABLED (1 or 0), REPEAT_FREQUENCY
   * (minutes between two notifications) and REPEAT_COUNT (their most), as Integers.
   */
  public static Map getGlobalRepeatSettings(Connection conn) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(GET_REPEAT_SETTINGS);
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.registerOutParameter(2, Types.INTEGER);
      stmt.registerOutParameter(3, Types.INTEGER);
      stmt.execute();
      Map settings = new HashMap();
      settings.put("REPEAT_ENABLED", Integer.valueOf(stmt.getInt(1)));
      settings.put("REPEAT_FREQUENCY", Integer.valueOf(stmt.getInt(2)));
      settings.put("REPEAT_COUNT", Integer.valueOf(stmt.getInt(3)));
      return settings;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
