package oracle.sysman.emInternalSDK.core.model.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Singleton holding the target type to ManageableEntity class mappings, loaded from
 * mgmt_model_ext_map and read again on a later request only if that load failed.
 */
final class ExtensionHelper
{
  private Map<String, Class<? extends ManageableEntity>> m_typeMap;
  private static final Logger s_logger = Logger.getLogger(ExtensionHelper.class.getName());

  private ExtensionHelper() 
  {
    initializeMap();
  }
  
  public synchronized Map<String, Class<? extends ManageableEntity>> getMap()
  {
    if (m_typeMap == null) {
      initializeMap();
    }
    return m_typeMap;
  }

  /**
   * The holder class is loaded on first getInstance(), so the map is read from the database only
   * then, and again later only if that read failed.
   */
  private static class LazyHolder
  {
    static final ExtensionHelper singletonInstance = new ExtensionHelper();
  }

  public static ExtensionHelper getInstance()
  {
    return LazyHolder.singletonInstance;
  }
  
  public static Map<String, Class<? extends ManageableEntity>> getTypeMap()
  {
    ExtensionHelper inst = ExtensionHelper.getInstance();
    return inst.getMap();
  }
  
  public static Class<? extends ManageableEntity> getClassForType(String targetType)
  {
    // Returns null for an unmapped type, and also when the map itself failed to load, where
    // getTypeMap() returns null and this throws.
    return ExtensionHelper.getTypeMap().get(targetType);
  }
  
  private void initializeMap()
  {
    final String SQL = "select target_type, class_name from mgmt_model_ext_map";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL);
      rs = stmt.executeQuery();
      // Created only after the query succeeds, so an SQLException before this point leaves
      // m_typeMap null.
      m_typeMap = new HashMap<String, Class<? extends ManageableEntity>>();
      while (rs.next()) {
        String targetType = rs.getString(1);
        String klassName = rs.getString(2);
        try {
          // A class that cannot be loaded skips just its own row; a repeated target type keeps the
          // last row read.
          Class mappedKlass = Class.forName(klassName);
          m_typeMap.put(targetType, mappedKlass);
          if (s_logger.isLoggable(Level.FINEST)) {
            s_logger.finest("new mapping defined " + targetType + "->" + klassName);
          }
        }
        catch (ClassNotFoundException cnfe) {
          // just log the failure but do not abort the whole thing
          s_logger.warning("Cannot get class " + klassName + " for mapping definition of target type " + targetType);
        }
      }
    }
    catch (SQLException sqle)
    {
      // log that no entity mappings available because of ex
      s_logger.severe("Could not load target type to class mappings");
    }
    finally
    {
      // Only the statement and result set are closed; the connection comes from the execution
      // context.
      JDBCUtil.close(stmt, rs);
    }

  }
}
