/*
 * Holds shared time constants, target type names, metric names and SQL for the Exadata views, plus
 * helpers that look up the cell members of an aggregate target. Each of the four public lookup
 * methods first checks CacheUtil under the target name, the type and a key for that form. On a
 * miss it runs a member query through getCellList or getCellArrayList and caches only a non-null
 * result. getCellList yields a quoted, comma-separated string for an SQL IN clause, which
 * convertCellListStringtoArrayList can turn back into a list. The remaining helpers cover
 * finest-level tracing, timestamps, date parsing and null or empty checks.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.CacheUtil;

/**
 * Class ExaCommon contains constant definitions used among various Exadata classes.
 */
@SuppressWarnings("nls")
public final class ExaCommon
{

    /**
     * 1000 milliseconds
     */
    public static final long  ONE_SECOND        = 1000;

    /**
     * one minute in milliseconds
     */
    public static final long ONE_MINUTE  = 1000 * 60;

    /**
     * fifteen minutes in milliseconds
     */
    public static final long FIFTEEN_MINUTES    = 1000 * 60 * 15;

    /**
     * one hour in milliseconds
     */
    public static final long ONE_HOUR    = 1000 * 60 * 60;

    /**
     * two hours in milliseconds
     */
    public static final long TWO_HOURS   = 1000 * 60 * 60 * 2;

    /**
     * one day in milliseconds
     */
    public static final long ONE_DAY     = 1000 * 60 * 60 * 24;

    /**
     * one week in milliseconds
     */
    public static final long ONE_WEEK    = 1000 * 60 * 60 * 24 * 7;

    /**
     * one month in milliseconds
     */
    public static final long ONE_MONTH   = 1000L * 60 * 60 * 24 * 30;

    /**
     * one year in milliseconds
     */
    public static final long ONE_YEAR    = 1000L * 60 * 60 * 24 * 365;

    /**
     * minutes per day
     */
    public static int   MINUTES_PER_DAY             = 24 * 60;

    /**
     * The member queries below hard-code this same type string to select the member cells.
     */
    public static final String CELL_TARGET_TYPE = "oracle_exadata";
    public static final String EXADATA_GRID_TYPE = "oracle_exadata_grid";
    public static final String EXADATA_DBSYS = "oracle_exadata_dbsys";

    public static final int G_SEVERITY_CLEAR = 15;
    public static final int G_SEVERITY_WARNING = 20;
    public static final int G_SEVERITY_CRITICAL = 25;


    public static final String ALL = "alldisks";
    public static final String HARDDISKS = "harddisks";
    public static final String FLASHDISKS = "flashdisks";
    public static final String FLASHCACHE = "flashcache";

    public static final String AGG_CD_METRIC = "Aggregated_CellDisk_Metric";
    public static final String AGG_FHD_METRIC = "Aggregated_HardNFlashDisk_Metric";
    public static final String FC_METRIC = "FlashCache_Metric";
    public static final String CELL_METRIC = "Cell_Metric";

    // metric value query
    protected static final String METRIC_QUERY_SQL = "SELECT VALUE,collection_time FROM gc_metric_values " +
            " WHERE entity_name = ? AND entity_type = ? " +
            "   AND metric_group_name = ? AND metric_column_name = ? ";


    /**
     * Takes two bind values, the aggregate target type and then its name, and returns one
     * cell_name column per oracle_exadata member; getCellList and getCellArrayList bind them in
     * that order.
     */
    public static final String QUERY_ALLCELL = "SELECT m.member_target_name as cell_name " +
            "FROM MGMT$TARGET_MEMBERS m " +
            " WHERE m.aggregate_target_type = ? AND m.aggregate_target_name = ? " +
            "   AND m.member_target_type = 'oracle_exadata'";

    /**
     * Cache keys for the all-members query, one for the string form and one for the list form, so
     * both forms can be cached for the same target without overwriting each other.
     */
    private static final String ALLCELL_STR_CACHED_OBJ = "ALLCELL_STR_CACHED_OBJ";
    private static final String ALLCELL_ARRAYLIST_CACHED_OBJ =
        "ALLCELL_ARRAYLIST_CACHED_OBJ";

    /**
     * Same as QUERY_ALLCELL but joined with mgmt_current_availability on the member GUID and kept
     * only where current_status is 1, with the same two bind values.
     */
    public static final String QUERY_ALLCELL_UP = "SELECT m.member_target_name as cell_name " +
            " FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a " +
            " WHERE m.aggregate_target_type = ? AND m.aggregate_target_name = ? " +
            "   AND m.member_target_type = 'oracle_exadata' " +
            "  AND m.member_target_guid = a.target_guid AND a.current_status = 1 ";
    /**
     * Cache keys for results of QUERY_ALLCELL_UP, kept apart from the all-members keys so the two
     * member sets never share an entry.
     */
    private static final String ALLCELL_UP_STR_CACHED_OBJ = "ALLCELL_UP_STR_CACHED_OBJ";
    private static final String ALLCELL_UP_ARRAYLIST_CACHED_OBJ =
        "ALLCELL_UP_ARRAYLIST_CACHED_OBJ";

    /**
     * Used by getDate, which has no logger parameter of its own.
     */
    private static Logger m_log = Logger.getLogger(ExaCommon.class);

    // prevent instantiation
    ExaCommon()
    {
    }

    /**
     * Returns the quoted member list for an IN clause, from the cache when present, otherwise from
     * QUERY_ALLCELL; for example, members c1 and c2 give 'c1','c2'.
     */
    public static String getAllCellMembers(Logger logger, Connection conn,
                                           String targetType, String targetName)
    {
        String cells = null;

        // The cache is keyed by name first, then type, then the entry key, the reverse of this
        // method's parameter order.
        Object cachedObject =
            CacheUtil.getCachedProp(targetName, targetType, ALLCELL_STR_CACHED_OBJ);
        if (cachedObject != null)
        {
            cells = (String)cachedObject;
            return cells;
        }

        // A failed query yields "' '", which is not cached, so the next call queries again.
        cells = ExaCommon.getCellList(logger, conn, QUERY_ALLCELL, targetType, targetName);
        if (cells == null)
        {
            return "' '";
        }
        CacheUtil.setObjectInCacheManager(targetName, targetType, ALLCELL_STR_CACHED_OBJ,
                                          cells);
        return cells;
    }

    /**
     * List form of getAllCellMembers: the cached list if present, else a fresh query result that
     * is then cached.
     */
    public static ArrayList<String> getAllCellMembersArrayList(Logger logger,
                                                               Connection conn,
                                                               String targetType,
                                                               String targetName)
    {
        ArrayList<String> cells;

        Object cachedObject =
            CacheUtil.getCachedProp(targetName, targetType,
                                    ALLCELL_ARRAYLIST_CACHED_OBJ);
        if (cachedObject != null)
        {
            // Entries under this key are written by this method as ArrayList<String>, which the
            // unchecked cast relies on.
            cells = (ArrayList<String>)cachedObject;
            return cells;
        }

        // On SQL failure this returns an empty list without caching it.
        cells =
                ExaCommon.getCellArrayList(logger, conn, QUERY_ALLCELL, targetType, targetName);
        if (cells == null)
        {
            return new ArrayList<>();
        }
        CacheUtil.setObjectInCacheManager(targetName, targetType,
                                          ALLCELL_ARRAYLIST_CACHED_OBJ, cells);

        return cells;
    }

    /**
     * Like getAllCellMembers but runs QUERY_ALLCELL_UP and caches under its own key.
     */
    public static String getAllAvailableCellMembers(Logger logger,
                                                    Connection conn,
                                                    String targetType,
                                                    String targetName)
    {
        String cellsUp = null;

        Object cachedObject =
            CacheUtil.getCachedProp(targetName, targetType, ALLCELL_UP_STR_CACHED_OBJ);
        if (cachedObject != null)
        {
            cellsUp = (String)cachedObject;
            return cellsUp;
        }

        cellsUp = getCellList(logger, conn, QUERY_ALLCELL_UP, targetType, targetName);
        // Null signals a failed query; the IN-clause fallback goes back uncached so a later call
        // queries again.
        if (cellsUp == null)
        {
            return "' '";
        }
        CacheUtil.setObjectInCacheManager(targetName, targetType,
                                          ALLCELL_UP_STR_CACHED_OBJ, cellsUp);

        return cellsUp;
    }

    /**
     * List form of getAllAvailableCellMembers; a failed query returns a new empty list that is not
     * cached.
     */
    public static ArrayList<String> getAllAvailableCellMembersArrayList(Logger logger,
                                                                        Connection conn,
                                                                        String targetType,
                                                                        String targetName)
    {
        ArrayList<String> cellsUp;

        Object cachedObject =
            CacheUtil.getCachedProp(targetName, targetType,
                                    ALLCELL_UP_ARRAYLIST_CACHED_OBJ);
        if (cachedObject != null)
        {
            cellsUp = (ArrayList<String>)cachedObject;
            return cellsUp;
        }

        cellsUp = getCellArrayList(logger, conn, QUERY_ALLCELL_UP, targetType, targetName);
        if (cellsUp == null)
        {
            return new ArrayList<>();
        }
        CacheUtil.setObjectInCacheManager(targetName, targetType,
                                          ALLCELL_UP_ARRAYLIST_CACHED_OBJ, cellsUp);
        return cellsUp;
    }

    /**
     * Builds a string for use inside an SQL IN clause; the fallback "' '" keeps the clause valid
     * when no row comes back. On an error it returns null.
     */
    private static String getCellList(Logger logger, Connection conn, String query,
                                      String targetType, String targetName)
    {
        ExaCommon.traceFinest(logger, "enter getCellList", targetType, targetName);

        // Starts as the fallback, so a query with no rows returns "' '" rather than an empty
        // string.
        String cellList = "' '";
        // count decides whether a comma is needed and is traced on exit; for example, rows c1 and
        // c2 build 'c1' and then 'c1','c2' with count 2.
        int count = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Binds two parameters, type then name, as both member queries expect.
            ps = conn.prepareStatement(query);
            ps.setString(1, targetType);
            ps.setString(2, targetName);
            rs = ps.executeQuery();
            while (rs.next())
            {
                if (count == 0)
                {
                    cellList = "'" + rs.getString("cell_name") + "'";
                }
                else
                {
                    cellList += ",'" + rs.getString("cell_name") + "'";
                }

                count++;
            }
        }
        catch (SQLException ex)
        {
            // The exception is logged and null is returned, so callers do not cache a partial
            // result.
            logger.severe(ex.getMessage());
            return null;
        }
        finally
        {
            // Runs on both the success and the failure path, so the statement and result set are
            // closed even when null is returned.
            JDBCUtil.close(ps, rs);
        }

        ExaCommon.traceFinest(logger, "exit getCellList", String.valueOf(count),
                              "available Cell Name List: " + cellList, query);
        return cellList;
    }
    
    /**
     * Reverses the getCellList format: splits on commas and strips the first and last character of
     * each token, so 'c1','c2' gives [c1, c2].
     */
    public static ArrayList<String> convertCellListStringtoArrayList(String cellListString)
    {
        ArrayList<String> arrayList = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(cellListString, ",");  
        
        while (st.hasMoreTokens()) 
        {  
          String elem = st.nextToken();
          int len = elem.length();
          // Tokens of two characters or fewer, such as '', are dropped; the fallback ' ' has three
          // characters and becomes a single-space entry.
          if(len > 2)
              arrayList.add(elem.substring(1,len-1));  
        }
        
       return arrayList; 
    }
    

    /**
     * Follows the same query flow as getCellList but collects the raw names into a list; it
     * returns an empty list when there are no rows and null on SQLException.
     */
    private static ArrayList<String> getCellArrayList(Logger logger, Connection conn,
                                                      String query, String targetType,
                                                      String targetName)
    {
        ExaCommon.traceFinest(logger, "enter getCellArrayList", targetType,
                              targetName);

        ArrayList<String> cellList = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(query);
            ps.setString(1, targetType);
            ps.setString(2, targetName);
            rs = ps.executeQuery();
            while (rs.next())
            {
                cellList.add(rs.getString("cell_name"));
            }
        }
        catch (SQLException ex)
        {
            logger.severe(ex.getMessage());
            return null;
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        ExaCommon.traceFinest(logger, "exit getCellArrayList",
                              "available Cell Name List: " +
                              cellList.toString(), query);
        return cellList;
    }

    /*
    Logs the message with the extra parts at finest level, prefixed with the current time.
    */
    public static void traceFinest(Logger logger, String atLeast, String... extraMsg)
    {
        // The parts are joined only when finest is enabled, though callers still evaluate the
        // arguments they pass.
        if ((logger.isFinestEnabled()))
        {
            
            for (String msg : extraMsg)
            {
                // Each extra part is appended after a comma and space; for example, ("enter", "a",
                // "b") gives "enter, a, b".
                atLeast += ", " + msg;
            }
            logger.finest(ExaCommon.getCurrentTimeStamp() + "XYZ--" + atLeast);
        }
    }

    /**
     * Returns the current instant as a java.sql.Timestamp; the US locale affects only calendar
     * rules, not the instant returned.
     */
    static Timestamp getCurrentTimeStamp()
    {
        Calendar calendar = Calendar.getInstance(Locale.US);
        Date now = calendar.getTime();
        Timestamp currentTimestamp = new java.sql.Timestamp(now.getTime());
        return currentTimestamp;
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm in the default time zone, with a new formatter
     * per call since SimpleDateFormat is not thread-safe; on any exception the message goes to
     * m_log and null is returned, so callers must check for null.
     */
    static Date getDate(String dateString)
    {
        SimpleDateFormat df =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try
        {
            return df.parse(dateString);
        }
        catch (Exception e)
        {
        	m_log.severe(e.getMessage());      
        	return null;
        }
    }

    /**
     * Joins the elements between brackets with ", ": {a, b} gives [a, b], an empty array gives []
     * and null gives the text [null].
     */
    public static String convertArraystring(String [] arr)
    {
        String aStr;
        
        if(arr == null)
            return "[null]";
        
        aStr="[";
        
        if (arr.length > 0) {
            aStr = aStr + arr[0];
            for (int i=1; i < arr.length; i++) {
                aStr = aStr + ", " + arr[i];
            }
        }
        aStr = aStr + "]";
        
        return aStr;
    }
    
    /**
     * Strings that are blank after trim count as empty, so "  " returns true.
     */
    static boolean isNullOrEmpty(String str)
    {
        if (str == null || str.trim().equalsIgnoreCase(""))
            return true;
        else
            return false;
    }
    
    /**
     * List counterpart: true for null or for a list with no elements.
     */
    static boolean isNullOrEmpty(List<?> lst)
    {
        if (lst == null || lst.isEmpty())
            return true;
        else
            return false;
    }
}
