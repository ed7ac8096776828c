/*
 * Reads and updates the database records for software library storage plugins and for each
 * tenant's storage settings. Every method gets its connection from BaseDAO, either through
 * getConnection or prepareCall, and runs one SQL query, update or PL/SQL block from the static
 * strings. Its statements and result sets are closed in a finally block through JDBCUtil, and the
 * connection itself is left open. Plugin rows are turned into StoragePlugin objects by reflection.
 * Other calls change the default plugin, tenant trust and plugin settings, and file-entry
 * locations, or copy file sizes from disk into the file-entry rows.
 */
package oracle.sysman.swlib.impl.storage;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.BaseDAO;
import oracle.sysman.util.jdbc.JDBCUtil;

public class StorageDAO extends BaseDAO {

  private static String GET_ALL_PLUGIN_NAMES =
    "SELECT name, java_classname, plugin_id, display_name, description FROM em_swlib_storage_plugins"; 

  private static String GET_ALL_READONLY_PLUGIN_NAMES =
    "SELECT name, java_classname FROM em_swlib_storage_plugins WHERE is_read_only = 1";

  /**
   * NVL returns the current tenant's default plugin when the tenant has a row with is_trusted = 0.
   * Otherwise it falls back to the global plugin marked default and not read-only. Selecting from
   * dual gives exactly one row, whose NAME is null when neither lookup finds a plugin.
   */
  private static String GET_DEFAULT_WRITEABLE_PLUGIN = 
      "select NVL(" +
      "           (SELECT p.name from EM_SWLIB_STORAGE_TENANTS EST, EM_SWLIB_STORAGE_PLUGINS P " +
      "               WHERE EST.TENANT_ID = MGMT_USER.GET_CURRENT_TENANT_ID and EST.DEFAULT_PLUGIN_ID = p.plugin_id and est.is_trusted = 0 )," +
      "           (SELECT name FROM EM_SWLIB_STORAGE_PLUGINS WHERE IS_DEFAULT=1 and IS_READ_ONLY=0 )" +
      "       ) name FROM dual";

  /**
   * hextoraw turns the bound GUID string into RAW before the comparison, so the caller must pass
   * the GUID as hex text.
   */
  private static String GET_PLUGIN_TYPE_BY_GUID =
    "SELECT sp.name FROM em_swlib_storage_plugins sp, em_swlib_filesets fs " +
    "WHERE sp.plugin_id = fs.plugin_id AND fs.fileset_guid=hextoraw(?) ";

  // Toggles is_default so that only the named plugin remains the default
  private static String UPDATE_STRG_PLUGIN_AS_DFLT = 
    "UPDATE em_swlib_storage_plugins SET is_default = decode(is_default, 1, 0, 0, 1) WHERE (is_default = 1 and name != ?) OR (is_default = 0 and name = ?)";
  
  private static String UPGRADE_LOCATIONS =
    "SELECT old_path, new_path, user_error, ora_error, status FROM EM_SWLIB_UPG_LOCS ";

  /**
   * Selects file-system entries whose size is zero or null and whose storage path is set, where
   * fe.plugin_id = 0 and the status matches the bound value. The OMS location's base_path is
   * returned so the full file path can be built.
   */
  private static String SELECT_FILE_SIZES =
    "SELECT "+
      "fsysfe.rowid, fsysfe.file_size, fsysfe.storage_path, omslocs.base_path " +
      "from "+
      "EM_SWLIB_FSYS_FILEENTRIES fsysfe, " +
      "EM_SWLIB_FILEENTRIES fe"+
      ", em_swlib_oms_locations omslocs " +
      "where fsysfe.fileentry_guid = fe.fileentry_guid and " +
      "(fsysfe.file_size = 0 or fsysfe.file_size is null) and " +
      "fsysfe.storage_path is not null and " +
      "fe.plugin_id = 0 and "+
      "omslocs.location_id = fsysfe.location_id and fe.status = ?";
  
  /**
   * The rowid returned by SELECT_FILE_SIZES picks out the exact row to update.
   */
  private static String UPDATE_FILE_SIZE =
      "update EM_SWLIB_FSYS_FILEENTRIES set file_size = ? where rowid = ?";


  private static String IS_SWLIB_CONFIGURED = 
      "begin ? := GC_SWLIB_UTL.get_swlib_configured(); end;";

  
  private static String IS_SWLIB_CONFIGURED_FOR_TENANT = 
      "begin ? := GC_SWLIB_UTL.get_swlib_configured(?); end;";

  /**
   * The PL/SQL function's numeric result comes back through out parameter 1, and any nonzero value
   * means configured. For example, 1 gives true and 0 gives false; a SQL NULL reads as 0 through
   * getFloat and so also gives false.
   */
  boolean isWriteableStorageConfigured() throws SQLException
  {

    Connection conn = getConnection();
     
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(IS_SWLIB_CONFIGURED);
      
      stmt.registerOutParameter(1, Types.NUMERIC);

      stmt.execute();

      float ret = stmt.getFloat(1);

      return (ret==0?false:true);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }
  /**
   * Same check as the no-argument form, but the tenant id is passed to the function as input
   * parameter 2.
   */
  boolean isWriteableStorageConfigured(String tenantId) throws SQLException
  {

    Connection conn = getConnection();
     
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(IS_SWLIB_CONFIGURED_FOR_TENANT);
      
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, tenantId);
      stmt.execute();

      float ret = stmt.getFloat(1);

      return (ret==0?false:true);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }

  /**
   * Returns the plugin name from the single row, which may be null. A second row would raise
   * SQLException, so callers get either one name or an error.
   */
  String getDefaultWriteablePlugin() throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    String pluginName = null;
    try
    {
      ps = conn.prepareStatement(GET_DEFAULT_WRITEABLE_PLUGIN);
      rs = ps.executeQuery();
      if(rs.next())
        pluginName = rs.getString("NAME");

      if(rs.next())
        throw new SQLException("More than one default writeable storage plugin found!!");
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

    return pluginName;
  }
  
  /**
   * For each registered plugin row, loads the Java class by name and creates it with its
   * no-argument constructor. It then calls initialize(long, String, String, String) with the id,
   * name, display name and description. getDeclaredMethod sees only methods declared on that class
   * itself, not inherited ones. Any failure propagates and no map is returned; a duplicate name
   * keeps the last row read.
   */
  Map<String,StoragePlugin> getAllPluginNames() throws Exception
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String,StoragePlugin> nameMap = new HashMap<String,StoragePlugin>();
    try
    {
      ps = conn.prepareStatement(GET_ALL_PLUGIN_NAMES);
      rs = ps.executeQuery();
      while(rs.next())
      {
        String javaClassname = rs.getString("JAVA_CLASSNAME");
        Class spClass = Class.forName(javaClassname);
        StoragePlugin sp = (StoragePlugin)spClass.newInstance();
        Method initMethod = spClass.getDeclaredMethod("initialize"
            , new Class[]{ long.class, String.class, String.class, String.class });
        String name = rs.getString("NAME");
        String pluginId = rs.getString("PLUGIN_ID");
        // plugin_id is read as a string and parsed, so a null or non-numeric value throws
        // NumberFormatException.
        long pluginIdLong = Long.parseLong(pluginId);
        String displayName = rs.getString("DISPLAY_NAME");
        String description = rs.getString("DESCRIPTION");
        initMethod.invoke(sp, new Object[] { new Long(pluginIdLong), name, displayName, description });
        nameMap.put(name, sp);
      }
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

    return nameMap;
  }

  /**
   * Maps each read-only plugin's name to its class name without loading or creating the class.
   */
  Map<String,String> getAllReadOnlyPluginNames() throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String,String> nameMap = new HashMap<String,String>();

    try
    {
      ps = conn.prepareStatement(GET_ALL_READONLY_PLUGIN_NAMES);

      rs = ps.executeQuery();

      while(rs.next())
      {
        nameMap.put(rs.getString("NAME"), rs.getString("JAVA_CLASSNAME"));
      }
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

    return nameMap;
  }
  
  /**
   * Only the first matching row is used; when no fileset matches, fromKey receives null.
   */
  StoragePluginType getPluginGivenFileSetGuid(String guid) throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    String pluginName = null;
    try
    {
      ps = conn.prepareStatement(GET_PLUGIN_TYPE_BY_GUID);
      ps.setString(1, guid);
      rs = ps.executeQuery();
      if(rs.next())
        pluginName = rs.getString("NAME");
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

    return StoragePluginType.fromKey(pluginName);
  }
  
  /**
   * One statement moves the default flag: rows that are default under another name drop to 0, and
   * the named row rises to 1. For example, with A as default and B requested, A becomes 0 and B
   * becomes 1. If B is already default, only other default rows change.
   */
  void updateStoragePluginAsDefault(StoragePluginType pluginType) throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement ps = null;

    ResultSet rs = null;
    String pluginName = null;
    try
    {
      ps = conn.prepareStatement(UPDATE_STRG_PLUGIN_AS_DFLT);
      // The same key is bound to both placeholders, one for each side of the WHERE clause.
      ps.setString(1, pluginType.getKey().toString());
      ps.setString(2, pluginType.getKey().toString());
      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

  }

  /**
   * For each READY entry with a missing size, reads the file's length from disk and writes it back
   * to that row. The path is a plain concatenation: base "/swlib" plus storage "/a/b" gives
   * "/swlib/a/b". Rows whose file cannot be read are left as they are.
   */
  public void updateSharedOMSFSFileSizes() throws SQLException
  {

    Connection conn = getConnection();

    PreparedStatement psSelect = null;
    PreparedStatement psUpdate = null;

    ResultSet rs = null;
    try
    {
      psSelect = conn.prepareStatement(SELECT_FILE_SIZES);
      psSelect.setInt(1, FileEntryStatusType.READY.getCode());
      rs = psSelect.executeQuery();
      while(rs.next())
      {
        try
        {
          String storagePath = rs.getString("STORAGE_PATH");
          String basePath = rs.getString("BASE_PATH");
          String rowid = rs.getString("ROWID");
          File file = new File(basePath + storagePath);
          if(file.canRead())
          {
            long size = file.length();
            try
            {
              // A new update statement is prepared for each row and closed in its own finally
              // block, before the next row is read.
              psUpdate = conn.prepareStatement(UPDATE_FILE_SIZE);
              psUpdate.setLong(1, size);
              psUpdate.setString(2, rowid);
              psUpdate.executeUpdate();
            }
            finally
            {
              JDBCUtil.close(psUpdate);
            }
          }
        }
        catch(Throwable e)
        {
        }
      }
    }
    finally
    {
      JDBCUtil.close(psSelect,rs);
    }
  }

  private static String MIGRATE_FS_FE_BTW_DIFF_PLUGIN_LOCS =
      "BEGIN swlib_storage.migrate_fsfe_across_upld_strg(?, ?, ?, ?, ?); END;";
  
  /**
   * Passes the source and destination plugin keys and location names to the PL/SQL procedure, with
   * the tenant-migration boolean sent as 1 or 0.
   */
  void migrateFileEntryLocation(StoragePluginType srcPluginType, String srcLocName, 
      StoragePluginType destPluginType, String destLocName, boolean isTenantMigrate) throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    String pluginName = null;
    try
    {
      ps = conn.prepareStatement(MIGRATE_FS_FE_BTW_DIFF_PLUGIN_LOCS);
      ps.setString(1, srcPluginType.getKey().toString());
      ps.setString(2, srcLocName);
      ps.setString(3, destPluginType.getKey().toString());
      ps.setString(4, destLocName);
      ps.setInt(5, (isTenantMigrate?1:0));
      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

  }
  private static String UPDATE_STORAGE_TENANT_CONFIG =
       "BEGIN SWLIB_STORAGE.update_storage_tenant(?,?,?); END;";
  private static String UPDATE_STORAGE_TENANT_TRUST =
      "BEGIN SWLIB_STORAGE.update_storage_tenant_trust(?,?); END;";
  private static String UPDATE_STORAGE_TENANT_PLUGIN =
      "BEGIN SWLIB_STORAGE.update_storage_tenant_plugin(?,?); END;";

  
  /**
   * Writes the trust flag and plugin id for a tenant in one procedure call; both ints are passed
   * through as given.
   */
  public void updateStorageTenantConfig(String tenantId, int isTrusted, int pluginId) throws SQLException
  {
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(UPDATE_STORAGE_TENANT_CONFIG);
      cs.setString(1, tenantId);
      cs.setInt(2, isTrusted);
      cs.setInt(3, pluginId);
      cs.execute();
    } finally {
      JDBCUtil.close(cs);
    }
  }

  public void updateStorageTenantTrust(String tenantId, int isTrusted) throws SQLException
  {
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(UPDATE_STORAGE_TENANT_TRUST);
      cs.setString(1, tenantId);
      cs.setInt(2, isTrusted);
      cs.execute();
    } finally {
      JDBCUtil.close(cs);
    }
  }

  public void updateStorageTenantPlugin(String tenantId, int pluginId) throws SQLException
  {
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(UPDATE_STORAGE_TENANT_PLUGIN);
      cs.setString(1, tenantId);
      cs.setInt(2, pluginId);
      cs.execute();
    } finally {
      JDBCUtil.close(cs);
    }
  }

 /**
  * When the session's current tenant id equals the literal in the CASE expression, every row
  * reports 1. Otherwise each row reports its own is_trusted value.
  */
 private static String CHECK_IF_TENANT_IS_TRUSTED = "select "+
          "(case when MGMT_USER.GET_CURRENT_TENANT_ID = '0000000000000000' " + 
          "            then 1 " +
          "            else is_trusted " +
          "        end ) as is_trusted "+
          "from EM_SWLIB_STORAGE_TENANTS where tenant_id = ? ";


  /**
   * Returns true at the first row whose value is 1. A tenant with no row in
   * EM_SWLIB_STORAGE_TENANTS gives false.
   */
  public boolean checkIfTenantIsTrusted(String tenantId) throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(CHECK_IF_TENANT_IS_TRUSTED);

      ps.setString(1, tenantId);

      rs = ps.executeQuery();

      int istrusted = 0;
      // trusted if any returned row has is_trusted = 1
      while (rs!= null && rs.next()) {
        istrusted = rs.getInt("is_trusted");
        if (istrusted == 1 ) {
          return true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return false;
  }

  private String DEL_TENT_FRM_STORGE_TBL_SQL = "delete from EM_SWLIB_STORAGE_TENANTS where tenant_id = ?";

  /**
   * Deletes the tenant's storage row. After that, checkIfTenantIsTrusted returns false for the
   * tenant, and for a current tenant with no row the default writeable plugin lookup falls back to
   * the global default.
   */
  public void deConfigureTenant(String tenantId) throws SQLException
  {
    Connection conn = getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    String pluginName = null;
    try
    {
      ps = conn.prepareStatement(DEL_TENT_FRM_STORGE_TBL_SQL);
      ps.setString(1, tenantId);
      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }

  }

}
