package oracle.sysman.db.discovery.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The repository queries of the database discovery pages.
 */
public class DiscoverySQLUtil
{
  /**
   * The instance properties that the latest metadata version of a target type defines: name,
   * display name and whether it is required.
   */
  private static final String GET_TYPE_STATIC_PROPERTIES =
      "SELECT p.property_name, p.property_display_name, p.required_flag " +
      "  FROM mgmt_target_prop_defs p " +
      " WHERE p.target_type = ? " +
      "   AND NOT EXISTS (SELECT 1 FROM mgmt_target_prop_defs p2 " +
      "        WHERE p2.target_type = p.target_type " +
      "          AND p2.property_name = p.property_name " +
      "          AND em_target.compare_type_meta_vers(p2.type_meta_ver, p.type_meta_ver) = 1) " +
      " ORDER BY p.property_name";

  /**
   * The instance properties of the target type, each with an empty value for the page to fill;
   * a required flag of 1 makes the property required.
   */
  public static List<TargetEntityProperty> getTypeStaticProperties(Connection conn, String targetType)
    throws SQLException
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_TYPE_STATIC_PROPERTIES);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        properties.add(new TargetEntityProperty(rs.getString(1), "", rs.getString(2), rs.getInt(3) == 1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return properties;
  }
}
