package oracle.sysman.core.common.omsproperties;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.omsproperties.PropertyDefinition;
import oracle.sysman.emSDK.omsproperties.ScopeType;

/**
 * Where the repository keeps a property's value, and the defaults of the property definitions.
 */
public class OMSPropertyUtil
{
  /** The OMS id under which properties shared by all servers are kept. */
  public static final int GLOBAL_OMS_ID = -9999;

  /**
   * The OMS id under which the property's value is kept: the shared id for a global property and
   * for a logging property that a server may override, else the server's own id.
   */
  public static int getPropOmsID(String propName, int omsId, Connection conn) throws SQLException
  {
    PropertyDefinition pd = ManagePropertyDefinition.getInstance().getPropertyDefinition(conn, propName);
    if (pd != null)
    {
      if (pd.getPropertyScope() == ScopeType.GLOBAL)
        return GLOBAL_OMS_ID;
      if ("LOGGING".equals(pd.getPropertyModule()) && pd.getPropertyScope() == ScopeType.LOCAL_OVERRIDE_GLOBAL)
        return GLOBAL_OMS_ID;
    }
    return omsId;
  }

  /**
   * The default value of each defined property that has one, by property name.
   */
  public static Map<String, String> getPropertyDefaultValue(Connection conn) throws SQLException
  {
    Map<String, String> defaults = new HashMap<String, String>();
    try (PreparedStatement stmt = conn.prepareStatement(
           "SELECT PROPERTY_NAME, DEFAULT_VALUE FROM MGMT_OMS_PROPERTY_DEF WHERE DEFAULT_VALUE IS NOT NULL");
         ResultSet rs = stmt.executeQuery())
    {
      while (rs.next())
        defaults.put(rs.getString(1), rs.getString(2));
    }
    return defaults;
  }
}
