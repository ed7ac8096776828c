/*
 * Shared base for storage plugin DAOs. It changes a location's status by name, builds the status
 * IN clause and the tenant filter that subclasses splice into their SQL, and turns a location's
 * statistics columns into an attribute map. Subclasses supply the update statement through
 * getUpdateStatusSql, which must bind the new status code as parameter 1 and the location name as
 * parameter 2. Each time the tenant filter is built, checkIfTenantIsTrusted runs one extra query.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.BaseDAO;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This is a base class providing methods for managing 
 * storage locations in the EM DB.
 * 
 */
public abstract class BasePluginDAO extends BaseDAO
{
  protected static final Logger s_log = Logger.getLogger("swlib.storage");

  public void deactivate(String name) throws SQLException 
  {
    setStatus(name, LocationStatusType.INACTIVE.getCode());
  }

  public void activate(String name) throws SQLException 
  {
    setStatus(name, LocationStatusType.ACTIVE.getCode());
  }

  /**
   * Runs the subclass update with the given code and name. The updated row count is ignored, so an
   * unknown name changes nothing and raises no error.
   */
  public void setStatus(String name, int code) throws SQLException
  {
    final String updateStatusSql = getUpdateStatusSql();
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    try
    {
      ps = conn.prepareStatement(updateStatusSql);
      ps.setInt(1, code);
      ps.setString(2, name);
      
      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Builds an IN clause from the status codes in array order. For two statuses with codes 1 and 2,
   * the loop gives "status in ( 1, 2, " and cutting at the last ", " leaves "status in ( 1, 2 )".
   * A null or empty array yields an empty string.
   */
  protected String getInStatusSql(LocationStatusType[] statusList)
  {
    String statusInSql = "";
    if ( statusList != null && statusList.length > 0 )
    {
      statusInSql = "status in ( ";
      for( LocationStatusType st : statusList )
      {
        statusInSql += st.getCode() + ", ";
      }
      
      statusInSql = statusInSql.substring(0, statusInSql.lastIndexOf(", ")) + " )";
    }
    return statusInSql;
  }
  
  /**
   * Returns a clause starting with " and" that filters on locs.tenant_id. An untrusted caller sees
   * only rows of its own tenant, and a trusted caller sees only rows whose tenant_id equals the
   * fixed literal.
   */
  protected String getSqlFilterBasedTenantTrust() throws SQLException
  {
    String sqlFilterBasedTenantTrust = null;
    if (!checkIfTenantIsTrusted())
    {
      sqlFilterBasedTenantTrust = " and locs.tenant_id = '" + TenantUtil.getCallerTenantId() + "' ";
    }
    else
    {
      sqlFilterBasedTenantTrust = " and locs.tenant_id = '0000000000000000'";
    }

    return sqlFilterBasedTenantTrust;
  }
  
  protected abstract String getUpdateStatusSql();

  /**
   * This method retrieves space statistics for a storage location from a ResultSet.
   * If values are not available the retrieved values will be 0.
   * 
   * @param rs
   * @param locname
   *          Used only for logging purposes.
   * @return
   * @throws SQLException
   *           if column labels are missing in the ResultSet.
   */
  protected HashMap getSpaceStatistics(ResultSet rs, String locname) throws SQLException
  {
    String freeSpace = "0";
    String totalSpace = "0";
    String delEntUsedSpace = "0";
    String usedSpace = "0";
    String lastComputed = "0";

    // A missing stats row shows as a null free_space, which getLong reads as 0 with wasNull true;
    // all five values then stay "0". A stored free_space of 0 is not null, so it takes the else
    // branch.
    if ( rs.getLong("free_space") == 0 && rs.wasNull() )
    {
      s_log.warning("No record found in location stats table for location " + locname);
    }
    else
    {
      freeSpace = rs.getLong("free_space") + "";
      totalSpace = rs.getLong("total_space") + "";
      delEntUsedSpace = rs.getLong("del_ent_used_space") + "";
      usedSpace = rs.getLong("used_space") + "";
      // last_computed becomes milliseconds since the epoch, kept as a string like the other
      // values.
      lastComputed = rs.getTimestamp("last_computed").getTime() + "";
    }
    HashMap attrMap = new HashMap();
    attrMap.put ("LS_LOC_STATS_FREESPACE", freeSpace);
    attrMap.put ("LS_LOC_STATS_TOTALSPACE", totalSpace);
    attrMap.put ("LS_LOC_STATS_DELENTUSEDSPACE", delEntUsedSpace);
    attrMap.put ("LS_LOC_STATS_USEDSPACE", usedSpace);
    attrMap.put ("LS_LOC_STATS_TIME", lastComputed);
    return attrMap;
  }

  /**
   * Sets the location status to MIGRATING unless it already has that status.
   * @param name
   * @return the number of rows updated
   * @throws SQLException
   */
  public int setMigratingStatus(String name) throws SQLException
  {
    String sql = getUpdateStatusSql();
    // The extra condition is appended right after the subclass SQL, so a location that is already
    // MIGRATING is not updated and the method returns 0. An unknown name also gives 0.
    final String updateStatusSql = sql + "and status <> " + LocationStatusType.MIGRATING.getCode();
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rowsupdated = -1; //Default value lesser than 0 
    int code = LocationStatusType.MIGRATING.getCode();
    
    try
    {
      ps = conn.prepareStatement(updateStatusSql);
      ps.setInt(1, code);
      ps.setString(2, name);
      
      rowsupdated = ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return rowsupdated;
  }
  
  /**
   * Counts the rows for the tenant, but the CASE gives 1 when the bound id equals the literal.
   * Because count(*) has no GROUP BY, the query always returns exactly one row.
   */
  private static String CHECK_STORAGE_FOR_TENANT_EXIST =
    "select (case when ? = '0000000000000000' " +
            "then 1 " +
            "        else count(*) " +
            "        end ) as cnt " +
      "from EM_SWLIB_STORAGE_TENANTS " +
     "where tenant_id = ? ";
  /**
   * Check if this tenant has storage configured for.
   * @param tenantId
   * @return
   * @throws SQLException
   */
  public boolean checkStorageTenantExists(String tenantId) throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = conn.prepareStatement(CHECK_STORAGE_FOR_TENANT_EXIST);
      ps.setString(1, tenantId);
      ps.setString(2, tenantId);
      rs = ps.executeQuery();

      if (rs != null)
      {
        while (rs.next())
        {
          int cnt = rs.getInt("cnt");
          if (cnt > 0)
          {
              return true;
          }
        }
      }
      return false;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

  }

  /**
   * There is no aggregate here, so a tenant without a row in the tenants table gets no result,
   * which checkIfTenantIsTrusted treats as untrusted. For a tenant that has a row, is_trusted
   * decides, and the literal tenant id yields 1.
   */
  private static String CHECK_IF_TENANT_IS_TRUSTED =
    "select (case when MGMT_USER.GET_CURRENT_TENANT_ID = '0000000000000000' " +
                 "then 1 " +
                 "            else is_trusted " +
                 "       end ) as is_trusted " +
    "from EM_SWLIB_STORAGE_TENANTS " +
    "where tenant_id = MGMT_USER.GET_CURRENT_TENANT_ID ";

  /**
   * Check if the current tenant is trusted.
   * @return
   * @throws SQLException
   */
  public boolean checkIfTenantIsTrusted() throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(CHECK_IF_TENANT_IS_TRUSTED);
      rs = ps.executeQuery();
      if (rs != null)
      {
        while (rs.next())
        {
          // Only the value 1 counts as trusted; any other value, or no row at all, makes the
          // method return false.
          int istrusted = rs.getInt("is_trusted");
          if (istrusted == 1)
          {
            return true;
          }
        }
      }
      return false;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

}
