/*
 * Builds dashboard figures about sensitive columns, each from one read-only query run over the
 * repository connection given to the constructor. getReport takes a comma-separated list of report
 * keys and, for each key equal to one of the public constants, runs the matching query and stores
 * the result under that same key. A result is a count as a string, a list of row maps, or a map
 * from a label to a long count. Each query method opens and closes its own statement, so they can
 * run in any order, but all share one connection, which this class never closes.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DashboardManager {
  /**
   * Each of these constants is both a key a caller may pass to getReport and the key its result is
   * stored under in the returned map.
   */
  public static final String SENSITIVE_COLUMNS_GROUP_BY_TYPES = "SENSITIVE_COLUMNS_GROUP_BY_TYPES";
  public static final String SENSITIVE_COLUMNS_NEED_REVIEW     = "SENSITIVE_COLUMNS_NEED_REVIEW";
  public static final String SENSITIVE_COLUMNS_NUMBER          = "SENSITIVE_COLUMNS_NUMBER";
  public static final String SENSITIVE_COLUMNS_TYPE           = "SENSITIVE_COLUMNS_TYPE";

	public static final String SENSITIVE_COLUMNS_BY_STATUS		= "SENSITIVE_COLUMNS_BY_STATUS";
	public static final String SENSITIVE_COLUMNS_BY_TARGET = "SENSITIVE_COLUMNS_BY_TARGET";

	
  private static final LoggerWrapper logger = LoggerWrapper.getInstance(DashboardManager.class);

  /**
   * Shared by every query method; nothing here closes it, so its lifetime stays with whoever
   * passed it in.
   */
  private Connection reposCon;

  /**
   * constructor of the class, which set the repository Connection.
   */
  public DashboardManager(Connection resposCon) {
    this.reposCon = resposCon;

  }

  /**
   * For "SENSITIVE_COLUMNS_NUMBER,SENSITIVE_COLUMNS_TYPE" the map gets those two keys, each
   * holding a count string. Keys that match no constant are skipped, so an empty string gives an
   * empty map, and a key listed twice runs its query twice, the second result replacing the first.
   * A null argument fails at split with a NullPointerException.
   */
  public Map<String, Object> getReport(String reportTypes) throws SQLException {
    Map<String, Object> result = new HashMap<String, Object>();

    // Parts are not trimmed, so "A, B" yields " B", which equals no constant and is skipped.
    String[] reports = reportTypes.split(",");

    for (String report : reports) {
      if (SENSITIVE_COLUMNS_GROUP_BY_TYPES.equals(report)) {
        result.put(SENSITIVE_COLUMNS_GROUP_BY_TYPES, sensitiveColsGroupByType());
      } else if (SENSITIVE_COLUMNS_NEED_REVIEW.equals(report)) {
        result.put(SENSITIVE_COLUMNS_NEED_REVIEW, sensitiveColsNeedReview());
      } else if (SENSITIVE_COLUMNS_NUMBER.equals(report)) {
        result.put(SENSITIVE_COLUMNS_NUMBER, getNumberOfSensitiveCols());
      } else if (SENSITIVE_COLUMNS_TYPE.equals(report)) {
        result.put(SENSITIVE_COLUMNS_TYPE, getNumberOfSensitiveTypes());
      } else if (SENSITIVE_COLUMNS_BY_STATUS.equals(report)){
        result.put(SENSITIVE_COLUMNS_BY_STATUS, getSensitiveColsByStatus());
      } else if (SENSITIVE_COLUMNS_BY_TARGET.equals(report)){
        result.put(SENSITIVE_COLUMNS_BY_TARGET, getSensitiveColsByTarget());
      }
    }

    return result;

  }

  /**
   * Counts status 1 rows per type_id, then joins to the type table for names, sorted by name. The
   * inner join means a type with no status 1 rows does not appear. Counts come back as strings.
   */
  public List<Map<String, String>> sensitiveColsGroupByType() throws SQLException {
    PreparedStatement psmt = null;
    ResultSet rs = null;

    try {
      psmt = reposCon.prepareStatement("select name as sensitive_type_name, num_sensitive_cols from sysman.db_ddrm_sensitive_types sty,\n"
                                       + "(select type_id, count(type_id) as num_sensitive_cols from sysman.DB_DDRM_SENSITIVE_INFO where status = 1 group by type_id) countby\n"
                                       + "where sty.type_id = countby.type_id order by sensitive_type_name");

      rs = psmt.executeQuery();

      List<Map<String, String>> reportList = new ArrayList<Map<String, String>>();

      while (rs.next()) {
        // A fresh map per row, holding the two selected columns under their SQL aliases.
        Map<String, String> row = new HashMap<String, String>();
        row.put("sensitive_type_name", rs.getString("sensitive_type_name"));
        row.put("num_sensitive_cols", rs.getString("num_sensitive_cols"));

        reportList.add(row);
      }

      return reportList;
    } finally {
      if (psmt != null) {
        psmt.close();
      }

      if (rs != null) {
        rs.close();
      }
    }
  }

  /**
   * Counts status 3 rows, the same rows getSensitiveColsByStatus labels 'Undefined'. A count
   * without group by yields one row, so the result is a number string even when zero.
   */
  public String sensitiveColsNeedReview() throws SQLException {
    PreparedStatement psmt = null;
    ResultSet rs = null;

    try {
      psmt = reposCon.prepareStatement("select count(*) from DB_DDRM_SENSITIVE_INFO where status = 3");

      rs = psmt.executeQuery();

      String result = null;

      if (rs.next()) {
        result = rs.getString(1);
      }

      return result;
    } finally {
      if (psmt != null) {
        psmt.close();
      }

      if (rs != null) {
        rs.close();
      }
    }

  }

  /**
   * Counts distinct (as_name, object_name, column_name) triples among status 1 rows, so a column
   * marked under two sensitive types counts once here.
   */
  public String getNumberOfSensitiveCols() throws SQLException {
    PreparedStatement psmt = null;
    ResultSet rs = null;

    try {
      psmt = reposCon.prepareStatement("select count(*) from (select distinct as_name, object_name, column_name from DB_DDRM_SENSITIVE_INFO where status = 1)");

      rs = psmt.executeQuery();

      String result = null;

      if (rs.next()) {
        result = rs.getString(1);
      }

      return result;
    } finally {
      if (psmt != null) {
        psmt.close();
      }

      if (rs != null) {
        rs.close();
      }
    }
  }
  
  /**
   * Counts distinct type_id values among status 1 rows.
   */
  public String getNumberOfSensitiveTypes() throws SQLException {
    PreparedStatement psmt = null;
    ResultSet rs = null;

    try {
      psmt = reposCon.prepareStatement("select count(*) from (select distinct type_id from DB_DDRM_SENSITIVE_INFO where status = 1)");

      rs = psmt.executeQuery();

      String result = null;

      if (rs.next()) {
        result = rs.getString(1);
      }

      return result;
    } finally {
      if (psmt != null) {
        psmt.close();
      }
      if (rs != null) {
        rs.close();
      }
    }
  }
  
  /**
   * Each UNION branch is a plain count, so it returns one row even at zero, and the three rows
   * differ by label, so UNION drops none. With 5 rows at status 1 and none at 2 or 3, the map is
   * {Sensitive=5, Not Sensitive=0, Undefined=0}.
   */
  public Map<String, Long> getSensitiveColsByStatus() throws SQLException {
    PreparedStatement psmt = null;
    ResultSet rs = null;
    Map<String, Long> breakdown = new HashMap<String, Long>();

    try {
      psmt = reposCon.prepareStatement(
        "select 'Sensitive' Status, count(*) Count from db_ddrm_sensitive_info where status = 1 " +
        "UNION select 'Not Sensitive' Status, count(*) Count from db_ddrm_sensitive_info where status = 2 " +
        "UNION select 'Undefined' Status, count(*) Count from db_ddrm_sensitive_info where status = 3");

      rs = psmt.executeQuery();
      
      while (rs.next()) {
        String status = rs.getString("Status");
        long count = rs.getLong("Count");
        breakdown.put(status, count);
      }

    } finally {
      if (psmt != null) {
        psmt.close();
      }
      if (rs != null) {
        rs.close();
      }
    }
    return breakdown;
  }

  /**
   * The inner query keeps one row per (target guid, type, object, column) for status 1 entries
   * linked through db_ddrm_defs, and the middle query counts those per target. A column marked
   * under two types therefore counts twice for its target, unlike getNumberOfSensitiveCols. Target
   * guids are replaced by names through mgmt_targets.
   */
  public Map<String, Long> getSensitiveColsByTarget() throws SQLException {
        PreparedStatement psmt = null;
        ResultSet rs = null;
        Map<String, Long> breakdown = new HashMap<String, Long>();

        try {
          psmt = reposCon.prepareStatement(
          		"select target_name Target, Count " +
          		"from (select target_guid, count(*) Count " +
          		"   from     (select defs.ddrm_src_tgt_id target_guid, info.type_id, info.object_name, info.column_name " +
          		"       from db_ddrm_defs defs, db_ddrm_sensitive_info info " +
          		"       where defs.ddrm_id = info.ddrm_id and info.status = 1 " +
          		"       group by defs.ddrm_src_tgt_id,info.type_id,info.object_name,info.column_name " + 
          		"       order by defs.ddrm_src_tgt_id " +
          		"   ) " +
          		"   group by target_guid " +
          		") tbl JOIN mgmt_targets t ON tbl.target_guid = t.target_guid order by count desc");
        	
          rs = psmt.executeQuery();
          
          while (rs.next()) {
            String target = rs.getString("Target");
            long count = rs.getLong("Count");
            // Keyed by target name.
            breakdown.put(target, count);
          }

        } finally {
          if (psmt != null) {
        	  psmt.close();
          }
          if (rs != null) {
        	  rs.close();
          }
        }
        return breakdown;
  }

}
