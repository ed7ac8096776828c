package oracle.sysman.core.common.omsproperties;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.omsproperties.InvalidPropertyDefinitionException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The repository's property definitions, as loaded by the SDK's manager; this one is the
 * instance that core code initializes and reads.
 */
public class ManagePropertyDefinition extends oracle.sysman.emSDK.omsproperties.ManagePropertyDefinition
{
  private static ManagePropertyDefinition s_instance = null;

  protected ManagePropertyDefinition()
  {
    super();
  }

  public static synchronized ManagePropertyDefinition getInstance()
  {
    if (s_instance == null)
      s_instance = new ManagePropertyDefinition();
    return s_instance;
  }

  private final static String[] SQL_DELETE_PLUGIN_PROP_DEFS = {
      "DELETE FROM EM_OMS_PROP_CBK WHERE PROPERTY_ID IN (SELECT PROPERTY_ID FROM "
          + PROPERTY_DEF_TABLE + " WHERE PLUGIN_ID = ?)",
      "DELETE FROM " + PROPERTY_DEF_ENUM_TABLE + " WHERE PROPERTY_ID IN (SELECT PROPERTY_ID FROM "
          + PROPERTY_DEF_TABLE + " WHERE PLUGIN_ID = ?)",
      "DELETE FROM " + PROPERTY_DEF_TABLE + " WHERE PLUGIN_ID = ?" };

  /**
   * Deletes the property definitions of a plug-in, with their possible values and callbacks, on
   * the caller's connection; the caller commits.
   */
  public synchronized void deletePluginPropDefs(Connection conn, String pluginId)
    throws InvalidPropertyDefinitionException
  {
    for (String sql : SQL_DELETE_PLUGIN_PROP_DEFS)
    {
      PreparedStatement stmt = null;
      try
      {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, pluginId);
        stmt.executeUpdate();
      }
      catch (SQLException e)
      {
        throw new InvalidPropertyDefinitionException(0, pluginId);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }
}
