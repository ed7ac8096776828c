/*
 * Queries a target container database's dictionary views for storage figures and returns them as
 * plain maps for the storage home page. Each public query method first gets a connection from
 * getTargetConnection, which looks it up through the security context. It then runs one fixed SQL
 * statement with no bind parameters, copies the rows into maps, and closes the statement and
 * result set in a finally block. All three queries split tablespaces into UNION ALL branches for
 * permanent, locally managed temporary and undo tablespaces; they differ in units, grouping and
 * row limit. The class has no fields, so calls share no state.
 */
package oracle.sysman.db.storagehome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * DbStorageHomeService 
 *    Runs the space usage queries for the storage home page against the
 *    target database.
 *    
 *    INTERNAL class. Do not use outside /oracle/sysman/db/storagehome 
 *    package.
 */
public final class DbStorageHomeService
{
  /**
   * The class has only static methods, and the private constructor prevents instances.
   */
  private DbStorageHomeService()
  {
  }

  /**
   * getSpaceUsageSummary 
   *     returns list of Map with following values:
   *         (1) container 
   *         (2) allocated size (allocatedSize)
   *         (3) allocated space used (allocSpaceUsed)
   *         (4) allocated space free (allocFreeSpace)
   *         (5) tablespace count (tablespace)
   *         (6) datafile/tempfile count (datafile)
   *         (7) maximum PDB storage (max_pdb_size)
   *         (8) open mode (pdbMode)
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static List<Map<String, Object>> getSpaceUsageSummary(
                                              String targetName, 
                                              String targetType) 
    throws SQLException
  {
    // A null name or type throws IllegalArgumentException, and a missing target connection throws
    // SQLException, before any SQL is built.
    EMConnection conn = getTargetConnection(targetName, targetType);
    
    if (conn == null)
      throw new SQLException("No EM Connection Available");
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    // Starts as the immutable empty list and is replaced by a mutable ArrayList only once a result
    // set exists, so callers must not add to the list returned when no result set came back.
    List<Map<String, Object>> sizesList = Collections.emptyList();
    Map<String, Object> sizesMap = null;
    List<Map<String, Object>> sizesList1 = null;

    try
    {
      // Sizes are bytes divided by 1024 three times, so 2147483648 bytes reads 2.0. Each of three
      // UNION ALL branches gives one row per container: permanent tablespaces count used space as
      // allocated minus cdb_free_space, locally managed temporary ones as sort-segment used_blocks
      // times block_size (131072 blocks of 8192 bytes is 1.0), and undo ones as ACTIVE or
      // UNEXPIRED undo extents. A fourth branch adds a zero row for containers not open READ ONLY
      // or READ WRITE, so they still appear. The outer query sums the branches per name and open
      // mode, sorted by name, and container id 2 is left out.
      sql = "SELECT c1 as container,"
          + "sum(c2) as allocatedSize,"
          + "sum(c3) as usedSize,"
          + "sum(c4) as freeSpace,"
          + "sum(c5) as tablespaces,"
          + "SUM(c6) as datafiles,"
          + " MAX(c7) as max_pdb_size,"
          + " c8 as pdbMode "
          + "FROM ( "
          + "WITH df AS "
          + "(SELECT CON_ID, tablespace_name, SUM(bytes) bytes,"
            + "COUNT(file_name) dfile_count "
            + "FROM cdb_data_files GROUP BY CON_ID,tablespace_name), "
          + "tf AS ("
            + " SELECT CON_ID, tablespace_name, SUM(bytes) bytes,"
            + "COUNT(file_name) dfile_count FROM cdb_temp_files GROUP BY CON_ID,tablespace_name), "
          + "pdb AS ("
            + " select   con_id,name as pdb, open_mode from v$containers where con_id != 2), "
          + "max AS (" 
            + "  select con_id, decode(property_value,'UNLIMITED',2147483647,(property_value/1024/1024/1024)) as maxpdb from cdb_properties where property_name='MAX_PDB_STORAGE') " 
          + "SELECT p.pdb as c1, SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2,"
            + " SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c3,"
            + " SUM(NVL(f.bytes, 0)/1024/1024/1024) as c4, COUNT(*) as c5,"
            + " SUM(a.dfile_count) as c6, NVL(g.maxpdb,0) as c7, p.open_mode as c8 FROM cdb_tablespaces d, df a, pdb p, "
            + "(SELECT  CON_ID, tablespace_name,"
                     + "          SUM(bytes) bytes"
              + " FROM     cdb_free_space GROUP BY CON_ID,tablespace_name ) f, max g "
            + "WHERE  d.tablespace_name = a.tablespace_name(+) "
            + "AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' AND NOT    ("
            + "          d.extent_management = 'LOCAL'"
            + "     AND d.contents          = 'TEMPORARY' ) AND d.tablespace_name LIKE '%' "
            + "AND p.con_id = d.con_id "
            + "AND p.con_id = a.con_id(+) "
            + "AND p.con_id = f.con_id(+) "
            + "AND p.con_id = g.con_id(+) "
          + "GROUP BY p.pdb, g.maxpdb, p.open_mode "
          + "UNION ALL SELECT p.pdb as c1,"
            + "  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2,"
            + " SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c3,"
            + " SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c4,"
            + " COUNT(*) as c5, SUM(a.dfile_count)  as c6, NVL(g.maxpdb,0) as c7, p.open_mode as c8 FROM pdb p, cdb_tablespaces d, tf a, ("
            + "SELECT  ss.CON_ID, ss.tablespace_name ,"
            + "          sum(ss.used_blocks) ub"
            + " FROM     gv$sort_segment ss GROUP BY ss.CON_ID,ss.tablespace_name ) t, max g"
            + " WHERE  d.tablespace_name   = a.tablespace_name(+) "
            + "AND d.tablespace_name   = t.tablespace_name(+)"
            + " AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' "
            + "AND d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) "
            + "AND p.con_id = t.con_id(+) AND p.con_id = g.con_id(+) "
          + "GROUP BY p.pdb, g.maxpdb, p.open_mode "
          + "UNION ALL SELECT p.pdb as c1, "
              + " SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2, SUM(NVL(u.bytes, 0)/1024/1024/1024) as c3,"
              + " SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c4, COUNT(*) as c5, SUM(a.dfile_count) as c6"
              + " ,NVL(g.maxpdb,0) as c7, p.open_mode as c8 FROM pdb p, cdb_tablespaces d, df a, "
            + "(SELECT  CON_ID, tablespace_name,"
             + "         SUM(bytes) bytes FROM     cdb_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY CON_ID,tablespace_name ) u, max g "
            + "WHERE    d.tablespace_name = a.tablespace_name(+)"
            + " AND d.tablespace_name = u.tablespace_name(+) AND d.contents        = 'UNDO' AND "
            + "d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) AND p.con_id = u.con_id(+) AND p.con_id = g.con_id(+)"
          + " GROUP BY p.pdb, g.maxpdb, p.open_mode "
         + "UNION ALL SELECT p.pdb as c1, 0 as c2, 0 as c3, 0 as c4, 0 as c5, 0 as c6, 0 as c7, p.open_mode as c8 FROM pdb p WHERE p.open_mode NOT IN ('READ ONLY','READ WRITE')"
       + " ) "
        + "GROUP BY c1, c8 ORDER BY c1 ";

      // The SQL is a constant string with no placeholders, so the statement runs with nothing
      // bound.
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      // When no result set comes back, the empty list set above is returned unchanged.
      if (result != null)
      {
        sizesList = new ArrayList<Map<String, Object>>();
        while (result.next())
        {
          sizesMap = new HashMap<String, Object>();
          // JDBC getDouble and getLong return 0 for SQL NULL, so empty sums come back as 0 rather
          // than null; only the two string columns can be null.
          sizesMap.put("container", result.getString(1));
          sizesMap.put("allocatedSize", result.getDouble(2));
          sizesMap.put("allocSpaceUsed", result.getDouble(3));
          sizesMap.put("allocFreeSpace", result.getDouble(4));
          // tablespace is the summed COUNT(*) across branches, so a container with 5 permanent, 1
          // temporary and 1 undo tablespace shows 7.
          sizesMap.put("tablespace", result.getLong(5));
          sizesMap.put("datafile", result.getLong(6));
          // max_pdb_size comes from the MAX_PDB_STORAGE property: a numeric value is divided by
          // 1024 three times, UNLIMITED becomes 2147483647, and a container without the property
          // gets 0.
          sizesMap.put("max_pdb_size",  result.getDouble(7));
          sizesMap.put("pdbMode", result.getString(8));
          sizesList.add(sizesMap);
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Runs on success and on error, so the statement and result set are released even when
      // executeQuery or a getter throws; either may still be null here.
      JDBCUtil.close(stmt, result);
    }

    return sizesList;
  }

 
  /**
   * getTotalSizesInMB
   *    Returns Map with following keys:
   *       (1) allocatedSize : total allocated size,
   *       (2) usedSize : total allocated space used,
   *       (3) freeSpace : total allocated space free
   *       (4) containers : Number of containers
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static Map<String, Double> getTotalSizesInMB(
                                                String targetName, 
                                                String targetType) 
    throws SQLException
  {
    // Uses the same connection lookup and the same failures as getSpaceUsageSummary.
    EMConnection conn = getTargetConnection(targetName, targetType);
    
    if (conn == null)
      throw new SQLException("No EM Connection Available");
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    // Stays the immutable empty map if no result set or no row comes back.
    Map<String, Double> sizesMap = Collections.emptyMap();

    try
    {
      // Values are bytes divided by 1024 three times, so 1073741824 bytes gives 1.0. The three
      // tablespace branches are summed across all containers at once rather than per container.
      // The pdb subquery puts the count of containers other than id 2 on every row. Only the
      // permanent branch reports that count, via MAX, and the other two report 0, so with 3
      // containers the outer sum(c4) is 3 + 0 + 0 = 3.
      sql = "SELECT sum(c1) as allocatedSize,"
          + "sum(c2) as usedSize,"
          + "sum(c3) as freeSpace, "
          + "sum(c4) FROM ( " 
          + "WITH df AS ("
            + "SELECT CON_ID, tablespace_name, SUM(bytes) bytes "
            + "FROM cdb_data_files GROUP BY CON_ID,tablespace_name), "
          + "tf AS (" 
            + " SELECT CON_ID, tablespace_name, SUM(bytes) bytes "
            + "FROM cdb_temp_files GROUP BY CON_ID,tablespace_name), "
          + "pdb AS ("
            + " SELECT con_id,name as pdb, r.count as cCount FROM v$containers, (SELECT count(*) count FROM v$containers WHERE con_id != 2) r WHERE con_id != 2) "
          + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1,"
            + " SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2,"
            + " SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, MAX(p.cCount) as c4 FROM cdb_tablespaces d, df a, pdb p, " 
            + "(SELECT  CON_ID, tablespace_name,"
            + "          SUM(bytes) bytes FROM     cdb_free_space GROUP BY CON_ID,tablespace_name ) f WHERE  "
            + "d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' "
            + "AND NOT    (          d.extent_management = 'LOCAL'"
            + "     AND d.contents          = 'TEMPORARY' ) AND d.tablespace_name LIKE '%' "
            + "AND p.con_id = d.con_id AND p.con_id = a.con_id(+) AND p.con_id = f.con_id(+) "
          + "UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1,"
            + " SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2,"
            + " SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, 0 as c4"
            + " FROM pdb p, "
            + "cdb_tablespaces d, tf a, (SELECT  ss.CON_ID, ss.tablespace_name ,"
            + "          sum(ss.used_blocks) ub FROM     gv$sort_segment ss "
            + "GROUP BY ss.CON_ID,ss.tablespace_name ) t "
            + "WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) "
            + "AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' AND d.tablespace_name LIKE '%' AND p.con_id = d.con_id "
            + "AND p.con_id = a.con_id(+) AND p.con_id = t.con_id(+) "
          +"UNION ALL SELECT  "
              + "SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2,"
              + " SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, 0 as c4 FROM pdb p, cdb_tablespaces d, df a, "
            + "(SELECT  CON_ID, tablespace_name,"
             + "         SUM(bytes) bytes FROM     cdb_undo_extents where   status in ('ACTIVE','UNEXPIRED') "
             + "GROUP BY CON_ID,tablespace_name ) u "
            + "WHERE    d.tablespace_name = a.tablespace_name(+)"
            + " AND d.tablespace_name = u.tablespace_name(+) AND d.contents        = 'UNDO' AND "
            + "d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) "
            + "AND p.con_id = u.con_id(+) "
         + " ) ";

      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      if (result != null)
      {
        // The outer query has aggregates and no GROUP BY, so it yields a single row. If no
        // tablespaces match, its sums are NULL and getDouble turns them into 0.0.
        if (result.next())
        {
          sizesMap = new HashMap<String, Double>();
          sizesMap.put("allocatedSize", result.getDouble(1));
          sizesMap.put("usedSize", result.getDouble(2));
          sizesMap.put("freeSpace", result.getDouble(3));
          // The container count is stored as a Double like the sizes, because the map holds only
          // Double values.
          sizesMap.put("containers", result.getDouble(4));
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return sizesMap;
  }

  /** 
   * Get EM Connection. Requires target name and type. 
   * @param targetName
   * @param targetType
   * @return
   */
  public static EMConnection getTargetConnection(String targetName, 
                                                 String targetType)
    throws SQLException
  {
    // Both arguments are required; a null fails with IllegalArgumentException, not SQLException.
    if ((targetName == null) || (targetType == null))
      throw new IllegalArgumentException("Target name and type must be valid.");
    
    // The target connection is looked up through the static EMSecurityContext for the current call
    // rather than passed in.
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = null;
    EMConnection conn = null;

    targetConn = secContext.getTargetConnection(targetName, targetType);

    if (targetConn == null)
      throw new SQLException("Target connection is null");

    // The cast throws ClassCastException if the object is not an EMConnection; callers still check
    // the result for null.
    conn = 
      (EMConnection) targetConn.getConnection();
      
    return conn;
  }

  
  /**
   * Returns map of the containers with the highest allocated sizes.
   * The first entry, keyed TOTALALLOCSIZE, holds the rollup total;
   * the remaining entries are keyed by container name.
   */
  
  public static Map<String, Double> getMaxFiveAllocSizesInMB(
      String targetName, String targetType) 
          throws SQLException
  {
    // Uses the same connection lookup and the same failures as the other query methods.
    EMConnection conn = getTargetConnection(targetName, targetType);
    if (conn == null)
      throw new SQLException("No EM Connection Available");
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    Map<String, Double> sizesMap = Collections.emptyMap();
    try
    {
      // Sizes here are in MB. ROLLUP(c1) adds a grand-total row with a null c1. Because it is the
      // sum of all the non-negative container rows, it sorts first under ORDER BY c2 DESC, and
      // c1 NULLS FIRST keeps it first when a container ties with it. ROWNUM
      // < 8 keeps seven rows: the total plus the six largest containers.
      sql = "SELECT * FROM (  SELECT  c1 ,SUM(c2) as c2 FROM ( "
          + "WITH df AS (SELECT CON_ID, tablespace_name, SUM(bytes) bytes FROM "
            + "cdb_data_files GROUP BY CON_ID,tablespace_name), "
          + "tf AS ( SELECT CON_ID, tablespace_name, SUM(bytes) bytes FROM cdb_temp_files "
            + "GROUP BY CON_ID,tablespace_name), "
          + "pdb AS ( select   con_id,name as pdb from v$containers where con_id != 2) "
          + "SELECT p.pdb as c1, SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2 FROM cdb_tablespaces d, df a, "
            + "pdb p, (SELECT  CON_ID, tablespace_name,          SUM(bytes) bytes FROM     cdb_free_space GROUP BY CON_ID,tablespace_name )"
            + " f WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' AND NOT    (          d.extent_management = 'LOCAL' "
            + "    AND d.contents          = 'TEMPORARY' ) AND d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) AND p.con_id = f.con_id(+) "
          + "GROUP BY p.pdb "
          + "UNION ALL SELECT p.pdb as c1,  SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2 FROM pdb p, cdb_tablespaces d, "
            + "tf a, (SELECT  ss.CON_ID, ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.CON_ID,ss.tablespace_name ) t "
            + "WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' "
           + "AND d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) AND p.con_id = t.con_id(+) "
          + "GROUP BY p.pdb "
          + "UNION ALL SELECT p.pdb as c1,  SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2 FROM pdb p, cdb_tablespaces d, "
            + "df a, (SELECT  CON_ID, tablespace_name,         SUM(bytes) bytes FROM     cdb_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY CON_ID,tablespace_name ) u "
            + "WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) "
            + "AND d.contents        = 'UNDO' AND d.tablespace_name LIKE '%' AND p.con_id = d.con_id AND p.con_id = a.con_id(+) AND p.con_id = u.con_id(+)  "
            + "GROUP BY p.pdb ) GROUP BY ROLLUP(c1) ORDER BY c2 DESC, c1 NULLS FIRST ) WHERE ROWNUM < 8";

      // Each container's c2 adds the allocated megabytes of its permanent, temporary and undo
      // tablespaces; free and used space play no part in this query.
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      if (result != null)
      {
        // LinkedHashMap keeps the query's descending order, so rows (null, 800), (A, 500), (B,
        // 300) become {TOTALALLOCSIZE=800, A=500, B=300}, iterated in that order.
        sizesMap = new LinkedHashMap<String, Double>(); 
        boolean bFirstRow = true;
        while (result.next())
        {
          // The rollup total sorts first as the largest value.
          if (bFirstRow)
          {
            // The rollup row's null name is never used as a key; its value goes under the fixed
            // key instead.
            sizesMap.put("TOTALALLOCSIZE", result.getDouble(2));
            bFirstRow = false;
          }
          else
            sizesMap.put(result.getString(1), result.getDouble(2));
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // Holds at most seven entries because of the ROWNUM limit.
    return sizesMap;
  }
}
