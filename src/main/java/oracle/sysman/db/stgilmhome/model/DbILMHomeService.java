/*
 * Reads heat-map activity and ILM policy data from a target database and runs ILM policies on
 * request, returning rows as maps with fixed string keys or as small model objects. Each public
 * method fetches the target's connection through getTargetConnection, builds its SQL, binds
 * values, reads the result set and closes the statement and result set in a finally block. The
 * search methods append optional filters and record each filter's placeholder position in a
 * key-to-position map that setBindParams reads later, so the SQL text and the map must be built in
 * the same order. isSupportingAdoInMemory chooses between query variants that do or do not read
 * policy_subtype and action_clause, and getPolicyType turns the aggregated action codes into
 * display text from a resource bundle. executeObjectPolicies depends on generatePolicyExecutionSQL
 * and bindVariablesSql agreeing on five placeholders per policy, and the task ids it returns are
 * the input of getObjectPolicyExecutionDetails.
 */
package oracle.sysman.db.stgilmhome.model;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.DbILMHomeModelUtil;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentPolicy;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Has no fields, so calls share no state. Each method asks for the target connection on every call
 * and leaves it open, closing only its own statements and result sets through JDBCUtil.close.
 * Dates are read and bound through calendars set to UTC throughout, so a change of zone in one
 * method has to be matched in all the others.
 */
public final class DbILMHomeService
{

  /**
   * Returns one map per object in a tablespace, with its size, latest write, lookup and full-scan
   * times, policy count and display policy type. Filters on schema, name and the date ranges come
   * from attribs. Throws SQLException when no connection is available or the main query fails.
   */
  public static List<Map<String, Object>> getSegmentActivity (String targetName, String targetType,
      int rowLimit, SegmentAttributes attribs, boolean isSearch) throws SQLException
  {

    // getTargetConnection already throws when the security context has no target connection, so
    // the null check below only catches a target connection whose getConnection returned null.
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    StringBuilder sql1 = null;
    // Starts as the immutable empty list and is replaced with an ArrayList only once the main
    // query has returned a result set, so callers must not assume the returned list can be
    // modified.
    List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
    Map<String, Object> sizesMap = null;
    // Maps each optional filter key, such as "schema" or "BOTH WRITE", to the first placeholder
    // position that filter occupies. setBindParams binds by these stored positions, not by map
    // order.
    Map<String, Integer> bindParams = new HashMap<String, Integer>();
    // Holds the next free placeholder position. It is reset to 2 or 4 once the base query is
    // chosen, because the two base queries use one or three tablespace placeholders before any
    // filter.
    Integer bindCount = 1;
    boolean topTablespace = true;
    ResourceBundle rb = null;
    // The bundle supplies the display names that getPolicyType uses when each row's policy types
    // are rendered.
    rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    // The ADO/InMemory variants of the queries read p.policy_subtype. For a COMPRESSION action
    // with the INMEMORY subtype they report MODIFY_INMEMORY, which getPolicyType then renders with
    // its own display name.
    boolean bIsSupportingAdoInMemory = isSupportingAdoInMemory(targetName, targetType);
    try
    {
      // first we check whether the table is within the top tablespaces; if so, then 
      // top tablespace else it is all tablespace.
      sql = "select  count(*) from DBA_HEATMAP_TOP_TABLESPACES where tablespace_name = ? ";
      stmt = conn.prepareStatement(sql);
      // The tablespace is bound exactly here, with no search-key conversion, because the view
      // lookup compares with "=".
      stmt.setString(1, attribs.getTablespace());
      result = stmt.executeQuery();
      int tbCount = 0;
      while (result.next())
      {
        // count(*) without GROUP BY returns exactly one row, so this loop runs once. A count of 0
        // selects the all-tablespace query and any positive count keeps the top-objects query. For
        // example, a tablespace listed once gives tbCount 1 and topTablespace true.
        tbCount = result.getInt(1);
        topTablespace = (tbCount == 0) ? false : true;
      }
    } catch (SQLException sqle)
    {
      // do nothing, on failure fall back to topTablespace=true
    } finally
    {
      // Closing here releases the count statement before stmt and result are reassigned for the
      // main query.
      JDBCUtil.close(stmt, result);
    }

    try
    {
      if (topTablespace)
      {

        // Top-tablespace query: objects come from dba_heatmap_top_objects and are outer-joined to
        // their ILM objects and data-movement policies, so an object without a policy still
        // appears. SUM(DECODE(l.policy_name,null,0,1)) then gives it 0, while an object with two
        // policies gets pol_count 2 and both action types joined by ", ".
        sql1 = new StringBuilder(bIsSupportingAdoInMemory ? 
        		 "SELECT s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime, " 
        		+" SUM(DECODE( l.policy_name,null,0,1))  pol_count, " 
        		+" listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ', ') "
        		+"  WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  pol_type " 
        		+" FROM dba_ilmobjects l, dba_heatmap_top_objects s, dba_ilmdatamovementpolicies p " 
        		+" WHERE s.owner = l.object_owner(+) "
        		+" AND s.object_name = l.object_name(+) "
        		+" AND s.object_type = l.object_type(+) "
        		+" AND l.policy_name = p.policy_name(+) " 
        		+" AND s.tablespace_name = ? ":
        	    "SELECT s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime, " 
        		+" SUM(DECODE( l.policy_name,null,0,1))  pol_count, " 
        		+" listagg(p.action_type, ', ') WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  pol_type " 
        		+" FROM dba_ilmobjects l, dba_heatmap_top_objects s, dba_ilmdatamovementpolicies p " 
        		+" WHERE s.owner = l.object_owner(+) "
        		+" AND s.object_name = l.object_name(+) "
        		+" AND s.object_type = l.object_type(+) "
        		+" AND l.policy_name = p.policy_name(+) " 
        		+" AND s.tablespace_name = ? "
        		);
         // In the top-tablespace query only position 1 is used, by the tablespace, so the optional
         // filters start at 2.
         bindCount = 2;
      } else
      {
        // All-tablespace query: segs gathers the tablespace's table, LOB and index segments under
        // the owning table name, and four subqueries take min, max and average track_time from
        // sys.heat_map_stat$ for rows whose segment_access has bit 1 (writetime), 2 (readtime), 4
        // (ftstime) or 8 (lookuptime) set. seg_size is bytes divided by 1024 twice, so three
        // 1048576-byte segments give seg_size 3 and seg_count 3. The average is sysdate minus the
        // mean age, so track times two and four days old average three days old. The opening
        // "select * from (" is closed by the GROUP BY text appended later.
        sql1 = new StringBuilder(bIsSupportingAdoInMemory ?
         " select * from (SELECT "
         + "        s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_count, seg_size,"
         + "       s.min_writetime, s.max_writetime, s.avg_writetime, "
         + "      s.min_readtime, s.max_readtime,  s.avg_readtime, "
         + "      s.min_ftstime, s.max_ftstime,  s.avg_ftstime, "
         + "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime,"
         + "      SUM(DECODE(l.policy_name, null, 0, 1)) POL_COUNT, "
         + "      listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ' ') WITHIN GROUP (order by s.object_name, s.OWNER ) "
         + "  FROM  "
         + "      (  WITH segs AS (         "
         + "         SELECT tablespace_id, s.tablespace_name, s.segment_objd, s.segment_name  TABLE_NAME, s.segment_name SEGMENT_NAME, s.owner OWNER, ds.bytes, 1 seg_count "
         + "         FROM sys.sys_dba_segs s, dba_segments ds"
         + "         WHERE "
         + "             s.segment_type like '%TABLE%' and s.tablespace_name=? and "
         + "           s.tablespace_name= ds.tablespace_name and "
         + "            s.segment_name = ds.segment_name and "
         + "            (s.partition_name IS NULL OR (s.partition_name =ds.partition_name)) and "
         + "              s.owner = ds.owner "
         + "      UNION ALL "
         + "        SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER, ds.bytes, 1 seg_count "
         + "        FROM dba_lobs,  sys.sys_dba_segs s, dba_segments ds "
         + "         WHERE "
         + "              s.tablespace_name= ? and "
         + "              s.segment_name = dba_lobs.segment_name and "
         + "              s.owner = dba_lobs.owner and "
         + "               s.tablespace_name= ds.tablespace_name and "
         + "              s.segment_name = ds.segment_name and "
         + "              s.owner = ds.owner "
         + "      UNION ALL "
         + "       SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER,  ds.bytes, 1 seg_count "
         + "        FROM dba_indexes , sys.sys_dba_segs s, dba_segments ds"
         + "        WHERE "
         + "              s.tablespace_name= ? and "
         + "              s.segment_name = dba_indexes.index_name and "
         + "              s.owner = dba_indexes.owner and "
         + "              s.tablespace_name= ds.tablespace_name and "
         + "              s.segment_name = ds.segment_name and "
         + "              s.owner = ds.owner "
         + " ) "
         + "      SELECT ftstime.table_name object_name, ftstime.owner, seg_sum.seg_size, seg_sum.seg_count, ftstime.tablespace_name, "
         + "       ftstime.min_ftstime,  ftstime.max_ftstime, ftstime.avg_ftstime,lookuptime.min_lookuptime, lookuptime.max_lookuptime , lookuptime.avg_lookuptime, readtime.min_readtime, readtime.max_readtime, readtime.avg_readtime, "
         + "        writetime.min_writetime, writetime.max_writetime, writetime.avg_writetime "
         + "      FROM "
         + "      ( SELECT "
         + "          s.table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_ftstime, max(track_time) max_ftstime, sysdate - avg(sysdate-track_time) avg_ftstime, sum(s.bytes)/1024/1024 seg_size, sum(s.seg_count) seg_count "
         + "       FROM segs s, sys.heat_map_stat$ st "
         + "       WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+) "
         + "           and bitand(segment_access(+), 4) = 4 "
         + "      group by s.table_name, owner, s.tablespace_name) ftstime, "
         + "    ( SELECT "
         + "         s. table_name, s.owner, s.tablespace_name, "
         + "          min(track_time) min_lookuptime, max(track_time) max_lookuptime, sysdate - avg(sysdate-track_time) avg_lookuptime "
         + "        FROM segs s, sys.heat_map_stat$ st "
         + "        WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+)  "
         + "           and bitand(segment_access(+), 8) = 8 "
         + "        group by s.table_name, owner, s.tablespace_name) lookuptime , "
         + "   ( SELECT "
         + "          s. table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_readtime, max(track_time) max_readtime, sysdate - avg(sysdate-track_time) avg_readtime "
         + "        FROM segs s, sys.heat_map_stat$ st "
         + "        WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+) "
         + "          and bitand(segment_access(+), 2) = 2 "
         + "      group by s.table_name, owner, s.tablespace_name) readtime , "
         + "      ( SELECT "
         + "          s. table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_writetime, max(track_time) max_writetime, sysdate - avg(sysdate-track_time) avg_writetime "
         + "           FROM segs s, sys.heat_map_stat$ st "
         + "            WHERE s.tablespace_id = st.ts# (+) "
         + "              and s.segment_objd = st.dataobj# (+) "
         + "             and bitand(segment_access(+), 1) = 1 "
         + "         group by s.table_name, owner, s.tablespace_name) writetime , "
         + "      ( SELECT "
         + "          s.table_name, s.owner, sum(s.bytes)/1024/1024 seg_size, sum(seg_count) seg_count "
         + "          FROM segs s "
         + "          group by s.table_name, s.owner) seg_sum "
         + "  where ftstime.table_name = lookuptime.table_name and "
         + "       ftstime.owner = lookuptime.owner and "
         + "      ftstime.table_name = readtime.table_name and "
         + "       ftstime.owner = readtime.owner and "
         + "      ftstime.table_name = writetime.table_name and "
         + "      ftstime.owner = writetime.owner and "
         + "      ftstime.owner = seg_sum.owner and "
         + "      ftstime.table_name = seg_sum.table_name) s, dba_ilmobjects l, dba_ilmdatamovementpolicies p "
         + "      where  "
         + "       s.OWNER = l.OBJECT_OWNER(+) AND "
         + "      s.OBJECT_NAME = l.OBJECT_NAME(+) AND "
         + "       l.OBJECT_TYPE(+) = 'TABLE'  AND "
         + "      l.policy_name = p.policy_name (+) "
        :  " select * from (SELECT "
         + "        s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_count, seg_size,"
         + "       s.min_writetime, s.max_writetime, s.avg_writetime, "
         + "      s.min_readtime, s.max_readtime,  s.avg_readtime, "
         + "      s.min_ftstime, s.max_ftstime,  s.avg_ftstime, "
         + "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime,"
         + "      SUM(DECODE(l.policy_name, null, 0, 1)) POL_COUNT, "
         + "      listagg(p.action_type, ' ') WITHIN GROUP (order by s.object_name, s.OWNER ) "
         + "  FROM  "
         + "      (  WITH segs AS (         "
         + "         SELECT tablespace_id, s.tablespace_name, s.segment_objd, s.segment_name  TABLE_NAME, s.segment_name SEGMENT_NAME, s.owner OWNER, ds.bytes, 1 seg_count "
         + "         FROM sys.sys_dba_segs s, dba_segments ds"
         + "         WHERE "
         + "             s.segment_type like '%TABLE%' and s.tablespace_name=? and "
         + "           s.tablespace_name= ds.tablespace_name and "
         + "            s.segment_name = ds.segment_name and "
         + "            (s.partition_name IS NULL OR (s.partition_name =ds.partition_name)) and "
         + "              s.owner = ds.owner "
         + "      UNION ALL "
         + "        SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER, ds.bytes, 1 seg_count "
         + "        FROM dba_lobs,  sys.sys_dba_segs s, dba_segments ds "
         + "         WHERE "
         + "              s.tablespace_name= ? and "
         + "              s.segment_name = dba_lobs.segment_name and "
         + "              s.owner = dba_lobs.owner and "
         + "               s.tablespace_name= ds.tablespace_name and "
         + "              s.segment_name = ds.segment_name and "
         + "              s.owner = ds.owner "
         + "      UNION ALL "
         + "       SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER,  ds.bytes, 1 seg_count "
         + "        FROM dba_indexes , sys.sys_dba_segs s, dba_segments ds"
         + "        WHERE "
         + "              s.tablespace_name= ? and "
         + "              s.segment_name = dba_indexes.index_name and "
         + "              s.owner = dba_indexes.owner and "
         + "              s.tablespace_name= ds.tablespace_name and "
         + "              s.segment_name = ds.segment_name and "
         + "              s.owner = ds.owner "
         + " ) "
         + "      SELECT ftstime.table_name object_name, ftstime.owner, seg_sum.seg_size, seg_sum.seg_count, ftstime.tablespace_name, "
         + "       ftstime.min_ftstime,  ftstime.max_ftstime, ftstime.avg_ftstime,lookuptime.min_lookuptime, lookuptime.max_lookuptime , lookuptime.avg_lookuptime, readtime.min_readtime, readtime.max_readtime, readtime.avg_readtime, "
         + "        writetime.min_writetime, writetime.max_writetime, writetime.avg_writetime "
         + "      FROM "
         + "      ( SELECT "
         + "          s.table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_ftstime, max(track_time) max_ftstime, sysdate - avg(sysdate-track_time) avg_ftstime, sum(s.bytes)/1024/1024 seg_size, sum(s.seg_count) seg_count "
         + "       FROM segs s, sys.heat_map_stat$ st "
         + "       WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+) "
         + "           and bitand(segment_access(+), 4) = 4 "
         + "      group by s.table_name, owner, s.tablespace_name) ftstime, "
         + "    ( SELECT "
         + "         s. table_name, s.owner, s.tablespace_name, "
         + "          min(track_time) min_lookuptime, max(track_time) max_lookuptime, sysdate - avg(sysdate-track_time) avg_lookuptime "
         + "        FROM segs s, sys.heat_map_stat$ st "
         + "        WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+)  "
         + "           and bitand(segment_access(+), 8) = 8 "
         + "        group by s.table_name, owner, s.tablespace_name) lookuptime , "
         + "   ( SELECT "
         + "          s. table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_readtime, max(track_time) max_readtime, sysdate - avg(sysdate-track_time) avg_readtime "
         + "        FROM segs s, sys.heat_map_stat$ st "
         + "        WHERE s.tablespace_id = st.ts# (+) "
         + "          and s.segment_objd = st.dataobj# (+) "
         + "          and bitand(segment_access(+), 2) = 2 "
         + "      group by s.table_name, owner, s.tablespace_name) readtime , "
         + "      ( SELECT "
         + "          s. table_name, s.owner, s.tablespace_name, "
         + "           min(track_time) min_writetime, max(track_time) max_writetime, sysdate - avg(sysdate-track_time) avg_writetime "
         + "           FROM segs s, sys.heat_map_stat$ st "
         + "            WHERE s.tablespace_id = st.ts# (+) "
         + "              and s.segment_objd = st.dataobj# (+) "
         + "             and bitand(segment_access(+), 1) = 1 "
         + "         group by s.table_name, owner, s.tablespace_name) writetime , "
         + "      ( SELECT "
         + "          s.table_name, s.owner, sum(s.bytes)/1024/1024 seg_size, sum(seg_count) seg_count "
         + "          FROM segs s "
         + "          group by s.table_name, s.owner) seg_sum "
         + "  where ftstime.table_name = lookuptime.table_name and "
         + "       ftstime.owner = lookuptime.owner and "
         + "      ftstime.table_name = readtime.table_name and "
         + "       ftstime.owner = readtime.owner and "
         + "      ftstime.table_name = writetime.table_name and "
         + "      ftstime.owner = writetime.owner and "
         + "      ftstime.owner = seg_sum.owner and "
         + "      ftstime.table_name = seg_sum.table_name) s, dba_ilmobjects l, dba_ilmdatamovementpolicies p "
         + "      where  "
         + "       s.OWNER = l.OBJECT_OWNER(+) AND "
         + "      s.OBJECT_NAME = l.OBJECT_NAME(+) AND "
         + "       l.OBJECT_TYPE(+) = 'TABLE'  AND "
         + "      l.policy_name = p.policy_name (+) "
         );
        // The all-tablespace query uses the tablespace three times, at positions 1 to 3 (once per
        // UNION ALL branch of segs), so the optional filters start at 4.
        bindCount = 4;

      }

      // The schema and name filters use LIKE. setBindParams converts the value to a search key
      // when isSearch is true.
      if (DbILMHomeModelUtil.isNotEmpty(attribs.getSchema()))
      {
        // Both base queries end inside their WHERE clause, so each optional filter begins with
        // AND.
        sql1.append(" AND ");
        sql1.append("  s.owner LIKE ?  ");
        // The position is recorded before bindCount is incremented, keeping the map in step with
        // the "?" just appended.
        bindParams.put("schema", bindCount);
        bindCount++;
      }

      // Schema comes before name. With both given in the top-tablespace case, schema binds at 2,
      // name at 3, and the date filters start at 4.
      if (DbILMHomeModelUtil.isNotEmpty(attribs.getName()))
      {
        sql1.append(" AND ");
        sql1.append("  s.object_name LIKE ?  ");
        bindParams.put("name", bindCount);
        bindCount++;
      }

      // Date filters gather in temp and are appended after the schema and name filters, so their
      // placeholders follow those positions.
      StringBuilder temp = new StringBuilder("");
      boolean isPrev = false;

      // With both ends set, the pair takes two consecutive positions: the start date at the
      // recorded position and, as setBindParams binds it, the day after the end date at the next
      // one.
      if ((attribs.getStartWriteDate() != null && attribs.getEndWriteDate() != null))
      {
        temp.append(" AND ");
        temp.append("  max_writetime >= ?  AND max_writetime <= ? ");
        bindParams.put("BOTH WRITE", bindCount);
        // Two placeholders were added, so the next filter starts two positions on. For example,
        // BOTH WRITE at 2 leaves 4 for the next filter.
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartWriteDate() != null)
      {
        // Only a start date: one placeholder with an inclusive lower bound.
        temp.append(" AND ");
        temp.append("  max_writetime >= ? ");
        bindParams.put("START WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndWriteDate() != null)
      {
        // Only an end date: the comparison is strict because setBindParams binds the day after the
        // end date, so the whole end day is still included.
        temp.append(" AND ");
        temp.append("  max_writetime < ? ");
        bindParams.put("END WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      // The full-scan filters follow the same three cases as the write filters and are combined
      // with them; each kind adds its own AND.
      if ((attribs.getStartFullDate() != null && attribs.getEndFullDate() != null))
      {
        temp.append(" AND ");
        temp.append("  max_ftstime >= ?  AND max_ftstime <= ?");
        bindParams.put("BOTH FULL", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartFullDate() != null)
      {
        temp.append(" AND ");
        temp.append("  max_ftstime >= ? ");
        bindParams.put("START FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndFullDate() != null)
      {
        temp.append(" AND ");
        temp.append("  max_ftstime < ? ");
        bindParams.put("END FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      // The lookup filters work the same way. When more than one kind is set, write, full-scan and
      // lookup filters all apply together.
      if ((attribs.getStartLookDate() != null && attribs.getEndLookDate() != null))
      {
        temp.append(" AND ");
        temp.append("  max_lookuptime >= ? AND max_lookuptime <= ? ");
        bindParams.put("BOTH LOOKUP", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartLookDate() != null)
      {
        temp.append(" AND ");
        temp.append("  max_lookuptime >= ? ");
        bindParams.put("START LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndLookDate() != null)
      {
        temp.append(" AND ");
        temp.append("  max_lookuptime < ? ");
        bindParams.put("END LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      // The combined access-date filter applies only when no write, full-scan or lookup filter was
      // added. Any per-kind filter takes priority over it.
      if (!isPrev)
      {
        // Both ends set: one combined condition over lookup, write and full-scan, each with its
        // own half-open range.
        if ((attribs.getStartAccessDate() != null && attribs.getEndAccessDate() != null))
        {
          temp.append(" AND ");
          temp.append(" ((max_lookuptime >= ? AND max_lookuptime < ?) " + "OR  (max_writetime >= ?  AND max_writetime < ?) " + "OR  (max_ftstime >= ?  AND max_ftstime < ?)) ");
          // The ACCESS filters do not advance bindCount because they are always appended last.
          // setBindParams binds 6 consecutive positions for BOTH ACCESS and 3 for START or END
          // ACCESS, starting here.
          bindParams.put("BOTH ACCESS", bindCount);

        } else if (attribs.getStartAccessDate() != null)
        {
          // Only a start date: the object matches when any of the three latest times reaches it.
          temp.append(" AND ");
          temp.append("  (max_lookuptime >= ? OR max_writetime >= ? OR max_ftstime >= ?)  ");
          bindParams.put("START ACCESS", bindCount);
        } else if (attribs.getEndAccessDate() != null)
        {
          // Only an end date: the object matches when any of the three latest times falls before
          // the day after it.
          temp.append(" AND ");
          temp.append("  (max_lookuptime < ? OR max_writetime < ? OR max_ftstime < ?) ");
          bindParams.put("END ACCESS", bindCount);
        }
      }

      if (temp.length() > 0)
      {
        sql1.append(temp);
      }

      // Both queries aggregate policies with SUM and listagg, so each needs a GROUP BY over all
      // the other selected columns. The all-tablespace query also closes its outer subquery and
      // keeps the first 100 rows by seg_size.
      if (topTablespace)
      {
        // The GROUP BY lists the nine non-aggregated columns of the top-tablespace select, and
        // rows are sorted largest object_size first.
        sql = sql1.append(" GROUP BY " + " s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime " + " ORDER BY s.object_size DESC ").toString();
      } else
      {
        // The GROUP BY repeats the 18 non-aggregated outer columns, including the literal 'TABLE',
        // and sorts by seg_size before the enclosing select keeps 100 rows.
        sql = sql1.append("      group by  " + "s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_size, seg_count, "
            + "      s.min_writetime, s.max_writetime, s.avg_writetime, " + "      s.min_readtime, s.max_readtime,  s.avg_readtime, "
            + "      s.min_ftstime, s.max_ftstime, s.avg_ftstime, "
            + "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime " + "      order by seg_size DESC ) where rownum <= 100 ").toString();
      }

      // The SQL text is final at this point, so every recorded position refers to a "?" in it.
      stmt = conn.prepareStatement(sql);

      if (!topTablespace)
      {

        // The three positions are the tablespace in each UNION ALL branch of segs, which is why
        // the optional filters were numbered from 4.
        stmt.setString(1, attribs.getTablespace());
        stmt.setString(2, attribs.getTablespace());
        stmt.setString(3, attribs.getTablespace());
      } else
      {
        // The single tablespace placeholder of the top-tablespace query; its filters were numbered
        // from 2.
        stmt.setString(1, attribs.getTablespace());
      }

      // isTop is passed as true, so the schema and name values become search keys through
      // SearchKeyUtils whenever isSearch is true.
      setBindParams(stmt, bindParams, attribs, isSearch, true);
      result = stmt.executeQuery();

      // Dates are read through a UTC calendar, so the values in the map are interpreted as UTC.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
      if (result != null)
      {
        // A fresh mutable list replaces the empty one, so a query with no rows still yields an
        // empty ArrayList.
        sizesList = new ArrayList<Map<String, Object>>();
        // The loop stops once rowLimit has been decremented to -2, so rowLimit N adds up to N+1
        // rows. For example, a rowLimit of 3 adds four rows. The query itself returns at most 100
        // rows in the all-tablespace case.
        while (result.next() && --rowLimit != -2)
        {
          sizesMap = new HashMap<String, Object>();
          if (topTablespace)
          {

            // Top-tablespace columns follow the select list from 1 to 11: column 10 is pol_count
            // and column 11 the aggregated action types.
            sizesMap.put("OWNER", result.getString(1));
            sizesMap.put("OBJECT_NAME", result.getString(2));
            sizesMap.put("SEGMENT_COUNT", result.getInt(3));
            sizesMap.put("OBJECT_TYPE", result.getString(4));
            sizesMap.put("OBJECT_SIZE", result.getDouble(5));
            sizesMap.put("TABLESPACE_NAME", result.getString(6));
            sizesMap.put("MAX_WRITETIME", result.getDate(7, cal));
            sizesMap.put("MAX_LOOKUPTIME", result.getDate(8, cal));
            sizesMap.put("MAX_FTSTIME", result.getDate(9, cal));
            sizesMap.put("policies", result.getLong(10));
            String polType = result.getString(11);
            sizesMap.put("policyType", getPolicyType(polType, rb));

          } else
          {
            // The all-tablespace outer select has another order: 3 is the literal 'TABLE', 5
            // seg_count, 6 seg_size, 8 max_writetime, 14 max_ftstime, 17 max_lookuptime, 19 the
            // policy count and 20 the action types. Read times are selected but not copied.
            sizesMap.put("OWNER", result.getString(1));
            sizesMap.put("OBJECT_NAME", result.getString(2));
            sizesMap.put("SEGMENT_COUNT", result.getInt(5));
            sizesMap.put("OBJECT_TYPE", result.getString(3));
            // Unlike the top-tablespace path, OBJECT_SIZE here is seg_size, the byte sum divided
            // by 1024 twice.
            sizesMap.put("OBJECT_SIZE", result.getDouble(6));
            sizesMap.put("TABLESPACE_NAME", result.getString(4));

            sizesMap.put("MAX_WRITETIME", result.getDate(8, cal));

            sizesMap.put("MAX_LOOKUPTIME", result.getDate(17, cal));

            sizesMap.put("MAX_FTSTIME", result.getDate(14, cal));
            sizesMap.put("policies", result.getLong(19));
            // This query joins action types with a space rather than a comma, so getPolicyType has
            // no comma to replace here.
            String polType = result.getString(20);
            sizesMap.put("policyType", getPolicyType(polType, rb));

          }
          sizesList.add(sizesMap);
        }
      }
    } catch (SQLException sqle)
    {
      // Rethrowing lets the finally block close the statement while the caller still receives the
      // original SQLException.
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return sizesList;
  }

  /**
   * Returns at most one summary row for one object in one tablespace: segment count, size in MB
   * and latest access times from object_heat_map. A second query adds the object's table policies.
   */
  public static List<Map<String, Object>> getAllSegmentActivity (String targetName,
      String targetType, String tablespace, String schema,
      String name) throws SQLException
  {

    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    PreparedStatement stmt1 = null;
    ResultSet result = null;
    ResultSet result1 = null;
    String sql = null;
    String sql1 = null;
    List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
    Map<String, Object> sizesMap = null;
    Map<String, Integer> bindParams = new HashMap<String, Integer>();
    Integer bindCount = 1;

    try
    {
      // Aggregates object_heat_map for one schema and object, keeping only segments in the given
      // tablespace. With no GROUP BY the query returns one row even when nothing matches, with
      // count 0 and null sums and dates. The size is bytes divided by 1024 twice, so 2097152 bytes
      // give 2.0.
      sql = " SELECT count(*), sum(s.segment_size)/1024/1024, max(s.max_writetime),  max(s.max_lookuptime), max(s.max_ftstime)  "
          + " FROM table(dbms_heat_map.object_heat_map(?, ?)) s  where s.tablespace_name=? ";

      // Positions 1 and 2 are the table function arguments and 3 is the tablespace filter.
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, schema);
      stmt.setString(2, name);
      stmt.setString(3, tablespace);
      result = stmt.executeQuery();
      // Dates are read through a UTC calendar, as in the other methods here.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

      if (result != null)
      {
        sizesList = new ArrayList<Map<String, Object>>();
        while (result.next())
        {
          sizesMap = new HashMap<String, Object>();
          // Schema, name and tablespace are copied from the arguments, and type is always "TABLE",
          // whatever segments were found.
          sizesMap.put("schema", schema);
          sizesMap.put("name", name);
          sizesMap.put("segCount", result.getInt(1));
          sizesMap.put("type", "TABLE");
          // A null sum is read as 0.0 by getDouble.
          sizesMap.put("size", result.getDouble(2));
          sizesMap.put("tablespace", tablespace);

          sizesMap.put("write", result.getDate(3, cal));
          sizesMap.put("lookup", result.getDate(4, cal));
          sizesMap.put("full", result.getDate(5, cal));

          // The policy query runs once per summary row, and count(*) with listagg returns a single
          // row. polCount and polType therefore hold that row's values, or 0 and "" when the query
          // returns nothing.
          sql1 = " SELECT count(*),  " + " listagg(p.action_type, ', ') "
              + " WITHIN GROUP (order by l.OBJECT_NAME, l.OBJECT_OWNER, l.OBJECT_TYPE)  " + " FROM  dba_ilmobjects l,  "
              + " dba_ilmdatamovementpolicies p " + " where  " + " l.object_owner = ? " + " and l.object_name = ? "
              + " and l.object_type='TABLE'  " + " and l.policy_name = p.policy_name";

          // The policy query filters on owner, name and TABLE type only, so it counts the object's
          // policies regardless of the tablespace argument.
          stmt1 = conn.prepareStatement(sql1);
          stmt1.setString(1, schema);
          stmt1.setString(2, name);
          int polCount = 0;
          String polType = "";
          result1 = stmt1.executeQuery();
          if (result1 != null)
            while (result1.next())
            {
              polCount = result1.getInt(1);
              polType = result1.getString(2);
            }
          // The count is stored as an Integer here, while getSegmentActivity and getObjectActivity
          // store a Long under "policies".
          sizesMap.put("policies", polCount);
          // The aggregated action types collapse to one of four fixed labels: both, COMPRESSION,
          // STORAGE or an empty string. Other action types are not reported here.
          if (polType != null && polType.contains("COMPRESSION") && polType.contains("STORAGE"))
            sizesMap.put("policyType", "COMPRESSION, STORAGE");
          else if (polType != null && polType.contains("COMPRESSION"))
            sizesMap.put("policyType", "COMPRESSION");
          else if (polType != null && polType.contains("STORAGE"))
            sizesMap.put("policyType", "STORAGE");
          else
            sizesMap.put("policyType", "");

          sizesList.add(sizesMap);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      // Closes the summary statement. The policy statement is closed separately just after.
      JDBCUtil.close(stmt, result);
      // stmt1 is prepared again for each row, and only the last statement and result set are
      // closed here.
      JDBCUtil.close(stmt1, result1);
    }
    return sizesList;
  }

  /**
   * Runs the caller's sqlName, which must select the 11 columns read below and use placeholders 1
   * and 2 for schema and object name. Filters are appended to it, starting with WHERE because
   * sqlName is assumed to have no WHERE clause of its own.
   */
  public static List<Map<String, Object>> getObjectActivity (String targetName, String targetType,
      int rowLimit, SegmentAttributes attribs, boolean isSearch, boolean topSeg,
      String sqlName) throws SQLException
  {

    // The connection is checked before any SQL is built.
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    StringBuilder sql1 = null;
    List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
    Map<String, Object> sizesMap = null;
    Map<String, Integer> bindParams = new HashMap<String, Integer>();
    // Positions 1 and 2 are taken by the schema and object name that the caller's sqlName passes
    // to the table function, and they are bound just before setBindParams. The generated filters
    // therefore start numbering at 3.
    Integer bindCount = 3;
    // Tracks whether a filter has been appended yet, so that the first one opens with WHERE and
    // every later one continues with AND.
    boolean whereAdded = false;

    try
    {

      // The caller's SQL is the base text, and every filter is appended after it in the order of
      // the blocks below.
      sql1 = new StringBuilder(sqlName);

      // Example: with only a tablespace given and type "ALL", the text gains " WHERE
      // tablespace_name LIKE ?" and "tablespace" maps to position 3.
      if (DbILMHomeModelUtil.isNotEmpty(attribs.getTablespace()))
      {
        if (!whereAdded)
        {
          sql1.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql1.append(" AND ");
        }
        sql1.append(" tablespace_name LIKE ?  ");
        bindParams.put("tablespace", bindCount);
        bindCount++;
      }

      // A type of "ALL" means no segment_type filter. Any other value, including null, adds an
      // exact "segment_type = ?" filter.
      if (!"ALL".equals(attribs.getType()))
      {
        if (!whereAdded)
        {
          sql1.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql1.append(" AND ");
        }
        sql1.append("   segment_type = ?   ");
        bindParams.put("type", bindCount);
        bindCount++;
      }

      // The name filter uses attribs.getName, while position 2 is bound from attribs.getObjName;
      // the two come from separate fields.
      if (DbILMHomeModelUtil.isNotEmpty(attribs.getName()))
      {
        if (!whereAdded)
        {
          sql1.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql1.append(" AND ");
        }
        sql1.append("  segment_name LIKE ?  ");
        bindParams.put("name", bindCount);
        bindCount++;
      }

      // With tablespace, a type other than "ALL", name and partition all set, they take positions
      // 3, 4, 5 and 6 in that order.
      if (DbILMHomeModelUtil.isNotEmpty(attribs.getPartition()))
      {
        if (!whereAdded)
        {
          sql1.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql1.append(" AND ");
        }
        sql1.append("  partition_name LIKE ? ");
        bindParams.put("partition", bindCount);
        bindCount++;

      }

      // temp holds the date filters. It shares whereAdded with the text filters, so a date filter
      // opens the WHERE only when no text filter was added.
      StringBuilder temp = new StringBuilder("");
      boolean isPrev = false;

      // The date filters follow the same rules as in getSegmentActivity; only the choice between
      // WHERE and AND differs.
      if ((attribs.getStartWriteDate() != null && attribs.getEndWriteDate() != null))
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_writetime >= ?  AND max_writetime <= ? ");
        bindParams.put("BOTH WRITE", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartWriteDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_writetime >= ? ");
        bindParams.put("START WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndWriteDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_writetime < ? ");
        bindParams.put("END WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      if ((attribs.getStartFullDate() != null && attribs.getEndFullDate() != null))
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_ftstime >= ?  AND max_ftstime <= ?");
        bindParams.put("BOTH FULL", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartFullDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_ftstime >= ? ");
        bindParams.put("START FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndFullDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_ftstime < ? ");
        bindParams.put("END FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      if ((attribs.getStartLookDate() != null && attribs.getEndLookDate() != null))
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_lookuptime >= ? AND max_lookuptime <= ? ");
        bindParams.put("BOTH LOOKUP", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartLookDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_lookuptime >= ? ");
        bindParams.put("START LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndLookDate() != null)
      {
        if (!whereAdded)
        {
          temp.append(" WHERE ");
          whereAdded = true;
        } else
        {
          temp.append(" AND ");
        }
        temp.append("  max_lookuptime < ? ");
        bindParams.put("END LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      // The combined access-date filter is used only when none of the write, full-scan or lookup
      // filters was added, as in getSegmentActivity.
      if (!isPrev)
      {
        if ((attribs.getStartAccessDate() != null && attribs.getEndAccessDate() != null))
        {
          if (!whereAdded)
          {
            temp.append(" WHERE ");
            whereAdded = true;
          } else
          {
            temp.append(" AND ");
          }
          temp.append(" ((max_lookuptime >= ? AND max_lookuptime < ?) " + "OR  (max_writetime >= ?  AND max_writetime < ?) " + "OR  (max_ftstime >= ?  AND max_ftstime < ?)) ");
          bindParams.put("BOTH ACCESS", bindCount);

        } else if (attribs.getStartAccessDate() != null)
        {
          if (!whereAdded)
          {
            temp.append(" WHERE ");
            whereAdded = true;
          } else
          {
            temp.append(" AND ");
          }
          temp.append("  (max_lookuptime >= ? OR max_writetime >= ? OR max_ftstime >= ?)  ");
          bindParams.put("START ACCESS", bindCount);
        } else if (attribs.getEndAccessDate() != null)
        {
          if (!whereAdded)
          {
            temp.append(" WHERE ");
            whereAdded = true;
          } else
          {
            temp.append(" AND ");
          }
          temp.append("  (max_lookuptime < ? OR max_writetime < ? OR max_ftstime < ?) ");
          bindParams.put("END ACCESS", bindCount);
        }
      }
      if (temp.length() > 0)
      {
        sql1.append(temp);
      }

      // The result is ordered by seg_size, which sqlName must expose under that name.
      sql = sql1.append(" order by seg_size desc").toString();
      // Positions 1 and 2 are bound from schema and objName before the recorded filters.
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, attribs.getSchema());
      stmt.setString(2, attribs.getObjName());

      // The recorded filters are bound next. With isSearch true, the tablespace, name and
      // partition values become search keys, while type is bound as given.
      setBindParams(stmt, bindParams, attribs, isSearch, true);

      result = stmt.executeQuery();



      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

      ResourceBundle rb = null;
      // The bundle is loaded after the query runs and is used only for the policy type text.
      rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
      if (result != null)
      {
        sizesList = new ArrayList<Map<String, Object>>();
        // The stop rule is the one in getSegmentActivity: a rowLimit of N adds up to N+1 rows.
        while (result.next() && --rowLimit != -2)
        {
          sizesMap = new HashMap<String, Object>();
          // The first eleven columns of sqlName map in order to schema, name, partition,
          // tablespace, type, size, write, lookup and full-scan times, policy count and policy
          // types.
          sizesMap.put("schema", result.getString(1));
          sizesMap.put("name", result.getString(2));
          sizesMap.put("partition", result.getString(3));
          sizesMap.put("tablespace", result.getString(4));
          sizesMap.put("type", result.getString(5));
          sizesMap.put("size", result.getDouble(6));

          sizesMap.put("write", result.getDate(7, cal));
          sizesMap.put("lookup", result.getDate(8, cal));
          sizesMap.put("full", result.getDate(9, cal));
          sizesMap.put("policies", result.getLong(10));
          String polType = result.getString(11);
          sizesMap.put("policyType", getPolicyType(polType, rb));

          sizesList.add(sizesMap);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return sizesList;
  }


  /**
   * Binds each optional filter recorded in bindParams at its stored position, taking the value
   * from attribs. Iteration order over the HashMap does not matter because every entry carries its
   * own position. Keys with no matching branch are skipped, so a new filter key needs a branch
   * here as well as in the SQL builder that records it. Date keys bind one, two, three or six
   * positions, as traced below.
   */
  private static void setBindParams (PreparedStatement stmt, Map<String, Integer> bindParams,
      SegmentAttributes attribs, boolean isSearch,
      boolean isTop) throws SQLException
  {

    // All dates are bound through a UTC calendar, matching the UTC calendar used when the results
    // are read back.
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
    // An empty map binds nothing, and positions the caller bound before the call are left as they
    // are.
    if (!bindParams.isEmpty())
    {
      for (Map.Entry<String, Integer> entry : bindParams.entrySet())
      {
        if ("schema".equals(entry.getKey()))
        {
          // Text filters are turned into search keys with SearchKeyUtils only when both isSearch
          // and isTop are true; otherwise the value is bound as given. getTablespaceActSummary
          // passes isTop=false for the all-tablespace query, so its "tablespace" entry binds the
          // plain name into tablespace_heat_map(?).
          if (isSearch && isTop)
          {
            stmt.setString(entry.getValue(), SearchKeyUtils.convertSearchKey(attribs.getSchema()));
          } else
          {
            stmt.setString(entry.getValue(), attribs.getSchema());
          }
        } else if ("objName".equals(entry.getKey()))
        {
          if (isSearch && isTop)
          {
            stmt.setString(entry.getValue(), SearchKeyUtils.convertSearchKey(attribs.getObjName()));
          } else
          {
            stmt.setString(entry.getValue(), attribs.getObjName());
          }
        } else if ("tablespace".equals(entry.getKey()))
        {
          if (isSearch && isTop)
          {
            stmt.setString(entry.getValue(), SearchKeyUtils.convertSearchKey(attribs.getTablespace()));
          } else
          {
            stmt.setString(entry.getValue(), attribs.getTablespace());
          }
        } else if ("name".equals(entry.getKey()))
        {
          if (isSearch && isTop)
          {
            stmt.setString(entry.getValue(), SearchKeyUtils.convertSearchKey(attribs.getName()));
          } else
          {
            stmt.setString(entry.getValue(), attribs.getName());
          }
        } else if ("type".equals(entry.getKey()))
        {
          // The segment type is always bound exactly, never converted to a search key, because it
          // is compared with "=".
          stmt.setString(entry.getValue(), attribs.getType());
        } else if ("partition".equals(entry.getKey()))
        {
          if (isSearch && isTop)
          {
            stmt.setString(entry.getValue(), SearchKeyUtils.convertSearchKey(attribs.getPartition()));
          } else
          {
            stmt.setString(entry.getValue(), attribs.getPartition());
          }
        } else if ("BOTH FULL".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // Start dates are bound as given; only end dates are moved forward by a day.
          stmt.setDate(pos, new java.sql.Date(attribs.getStartFullDate().getTime()), cal);
          // For an end day D, setTime followed by adding one day yields D+1. With BOTH FULL at
          // position 4, the start goes to 4 and D+1 to 5.
          cal.setTime(new java.sql.Date(attribs.getEndFullDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(++pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("START FULL".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // A single inclusive lower bound at the recorded position.
          stmt.setDate(pos, new java.sql.Date(attribs.getStartFullDate().getTime()), cal);
        } else if ("END FULL".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // The single strict "<" placeholder receives D+1, so the whole end day matches.
          cal.setTime(new java.sql.Date(attribs.getEndFullDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("BOTH LOOKUP".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // Same two-position pattern as BOTH FULL, applied to the lookup dates.
          stmt.setDate(pos, new java.sql.Date(attribs.getStartLookDate().getTime()), cal);
          cal.setTime(new java.sql.Date(attribs.getEndLookDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(++pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("START LOOKUP".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          stmt.setDate(pos, new java.sql.Date(attribs.getStartLookDate().getTime()), cal);
        } else if ("END LOOKUP".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // Same D+1 shift as END FULL, applied to the lookup end date.
          cal.setTime(new java.sql.Date(attribs.getEndLookDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("BOTH WRITE".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // Same two-position pattern, applied to the write dates.
          stmt.setDate(pos, new java.sql.Date(attribs.getStartWriteDate().getTime()), cal);
          cal.setTime(new java.sql.Date(attribs.getEndWriteDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(++pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("START WRITE".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          stmt.setDate(pos, new java.sql.Date(attribs.getStartWriteDate().getTime()), cal);
        } else if ("END WRITE".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // Same D+1 shift, applied to the write end date.
          cal.setTime(new java.sql.Date(attribs.getEndWriteDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          stmt.setDate(pos, new java.sql.Date(cal.getTime().getTime()), cal);
        } else if ("BOTH ACCESS".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // One start value serves all three lower bounds of the combined condition.
          java.sql.Date sdate = new java.sql.Date(attribs.getStartAccessDate().getTime());
          cal.setTime(new java.sql.Date(attribs.getEndAccessDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          // Each of the three access kinds gets the same [start, end + 1 day) pair, bound at
          // positions pos through pos+5 in the order lookup, write, full-scan, as written in the
          // SQL text.
          java.sql.Date edate = new java.sql.Date(cal.getTime().getTime());

          stmt.setDate(pos, sdate, cal);
          stmt.setDate(++pos, edate, cal);

          stmt.setDate(++pos, sdate, cal);
          stmt.setDate(++pos, edate, cal);

          stmt.setDate(++pos, sdate, cal);
          stmt.setDate(++pos, edate, cal);
        } else if ("START ACCESS".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          // One start value serves all three alternatives.
          java.sql.Date date = new java.sql.Date(attribs.getStartAccessDate().getTime());

          // START ACCESS fills three consecutive positions with the same start date, one each for
          // lookup, write and full-scan time.
          stmt.setDate(pos, date, cal);
          stmt.setDate(++pos, date, cal);
          stmt.setDate(++pos, date, cal);
        } else if ("END ACCESS".equals(entry.getKey()))
        {
          Integer pos = entry.getValue();
          cal.setTime(new java.sql.Date(attribs.getEndAccessDate().getTime()));
          // we need to include this whole day
          cal.add(Calendar.DAY_OF_YEAR, 1);
          java.sql.Date edate = new java.sql.Date(cal.getTime().getTime());

          // END ACCESS fills three consecutive positions with the day after the end date, so each
          // "< ?" comparison includes the whole end day.
          stmt.setDate(pos, edate, cal);
          stmt.setDate(++pos, edate, cal);
          stmt.setDate(++pos, edate, cal);
        }
      }
    }
  }
  
  /**
   * Summarises the heat-map top tablespaces, at most 100 rows, with policy counts. The SQL ends
   * inside a WHERE clause so that getTablespaceActSummary can append AND filters.
   */
  public static List<Map<String, Object>> getTopTablespaceActSummary(String targetName, String targetType,  SegmentAttributes attribs) throws SQLException
  {
    // Passes topTbsp true, which tells getTablespaceActSummary that this SQL has no placeholder of
    // its own. isSupportingAdoInMemory does its own connection lookup to pick the variant.
    // Policies are outer-joined on the tablespace name through DBA_ILMPOLICIES, so a tablespace
    // without policies still appears with POL_COUNT 0.
    return getTablespaceActSummary (targetName, targetType, attribs, true, 
    		isSupportingAdoInMemory(targetName, targetType) ?
    		 "SELECT     "
          + "    s.TABLESPACE_NAME,     "
          + "     s.SEGMENT_COUNT,     "
          + "     s.ALLOCATED_BYTES,    "
          + "     s.MIN_WRITETIME,     "
          + "     s.MAX_WRITETIME,     "
          + "     s.AVG_WRITETIME,    "
          + "     s.MIN_READTIME,     "
          + "     s.MAX_READTIME,    "
          + "     s.AVG_READTIME,    "
          + "     s.MIN_FTSTIME,     "
          + "     s.MAX_FTSTIME,     "
          + "     s.AVG_FTSTIME,     "
          + "     s.MIN_LOOKUPTIME,     "
          + "     s.MAX_LOOKUPTIME,     "
          + "     s.AVG_LOOKUPTIME, "
          + "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, "
          + "      listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ', ') " 
          + "      WITHIN GROUP (order by s.TABLESPACE_NAME)  "
          + " FROM DBA_HEATMAP_TOP_TABLESPACES s,  DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p  "
          + " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND "
          + "    l.POLICY_NAME = p.POLICY_NAME(+) AND "
          + "    ROWNUM<=100 ":
          "SELECT     "
          + "    s.TABLESPACE_NAME,     "
          + "     s.SEGMENT_COUNT,     "
          + "     s.ALLOCATED_BYTES,    "
          + "     s.MIN_WRITETIME,     "
          + "     s.MAX_WRITETIME,     "
          + "     s.AVG_WRITETIME,    "
          + "     s.MIN_READTIME,     "
          + "     s.MAX_READTIME,    "
          + "     s.AVG_READTIME,    "
          + "     s.MIN_FTSTIME,     "
          + "     s.MAX_FTSTIME,     "
          + "     s.AVG_FTSTIME,     "
          + "     s.MIN_LOOKUPTIME,     "
          + "     s.MAX_LOOKUPTIME,     "
          + "     s.AVG_LOOKUPTIME, "
          + "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, "
          + "      listagg(p.action_type, ', ') " 
          + "      WITHIN GROUP (order by s.TABLESPACE_NAME)  "
          + " FROM DBA_HEATMAP_TOP_TABLESPACES s,  DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p  "
          + " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND "
          + "    l.POLICY_NAME = p.POLICY_NAME(+) AND "
          + "    ROWNUM<=100 ");
  }
  
  /**
   * Summarises one tablespace through dbms_heat_map.tablespace_heat_map(?), with policy counts.
   * Position 1 is the tablespace argument, bound by getTablespaceActSummary.
   */
  public static List<Map<String, Object>> getAllTablespaceActSummary(String targetName, String targetType,  SegmentAttributes attribs) throws SQLException
  {
    // Passes topTbsp false, so getTablespaceActSummary records the tablespace argument of
    // tablespace_heat_map at position 1 and numbers the filters from 2. This SQL also ends inside
    // a WHERE clause, after its outer-join conditions.
    return getTablespaceActSummary (targetName, targetType, attribs, false, 
    		isSupportingAdoInMemory(targetName, targetType) ?
    		 "SELECT     "
          + "    s.TABLESPACE_NAME,     "
          + "     s.SEGMENT_COUNT,     "
          + "     s.ALLOCATED_BYTES,    "
          + "     s.MIN_WRITETIME,     "
          + "     s.MAX_WRITETIME,     "
          + "     s.AVG_WRITETIME,    "
          + "     s.MIN_READTIME,     "
          + "     s.MAX_READTIME,    "
          + "     s.AVG_READTIME,    "
          + "     s.MIN_FTSTIME,     "
          + "     s.MAX_FTSTIME,     "
          + "     s.AVG_FTSTIME,     "
          + "     s.MIN_LOOKUPTIME,     "
          + "     s.MAX_LOOKUPTIME,     "
          + "     s.AVG_LOOKUPTIME," 
          + "    SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,    " 
          + "      listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ', ') " 
          + " WITHIN GROUP (order by s.TABLESPACE_NAME)   "
          + " FROM table( dbms_heat_map.tablespace_heat_map(?)) s, "
          + " DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p  "
          + " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND "
          + "   l.POLICY_NAME = p.POLICY_NAME(+)":
          "SELECT     "
          + "    s.TABLESPACE_NAME,     "
          + "     s.SEGMENT_COUNT,     "
          + "     s.ALLOCATED_BYTES,    "
          + "     s.MIN_WRITETIME,     "
          + "     s.MAX_WRITETIME,     "
          + "     s.AVG_WRITETIME,    "
          + "     s.MIN_READTIME,     "
          + "     s.MAX_READTIME,    "
          + "     s.AVG_READTIME,    "
          + "     s.MIN_FTSTIME,     "
          + "     s.MAX_FTSTIME,     "
          + "     s.AVG_FTSTIME,     "
          + "     s.MIN_LOOKUPTIME,     "
          + "     s.MAX_LOOKUPTIME,     "
          + "     s.AVG_LOOKUPTIME," 
          + "    SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,    " 
          + "      listagg(p.action_type, ', ') " 
          + " WITHIN GROUP (order by s.TABLESPACE_NAME)   "
          + " FROM table( dbms_heat_map.tablespace_heat_map(?)) s, "
          + " DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p  "
          + " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND "
          + "   l.POLICY_NAME = p.POLICY_NAME(+)");
  }

  /**
   * Appends date filters, GROUP BY and ORDER BY to sqlName and returns one map per tablespace. The
   * maps include MIN, MAX and AVG access times combined from write, full-scan and lookup. topTbsp
   * must match the kind of SQL passed in, because it decides how position 1 is used.
   */
  public static List<Map<String, Object>> getTablespaceActSummary (String targetName, String targetType, SegmentAttributes attribs, boolean topTbsp, String sqlName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    List<Map<String, Object>> summaryList = Collections.<Map<String, Object>> emptyList();
    Map<String, Object> sizesMap = null;
    Map<String, Integer> bindParams = new HashMap<String, Integer>();
    // Starts at 1 because sqlName carries either no placeholder or the function argument, which is
    // recorded below as position 1.
    Integer bindCount = 1;
    boolean whereAdded = false;
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
    ResourceBundle rb = null;
    rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    try
    {
      // The connection is obtained inside the try, so its SQLException passes through the same
      // catch and finally as query errors.
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new SQLException("No EM Connection Available");
      }
      // Filters are appended straight onto sqlName; unlike the other search methods there is no
      // separate buffer for the dates.
      StringBuffer sql = new StringBuffer(sqlName);
      // The top-tablespace SQL already ends with "WHERE ... ROWNUM<=100", so every added filter
      // must begin with AND.
      if(topTbsp)
      {
        whereAdded = true;
        if (DbILMHomeModelUtil.isNotEmpty(attribs.getTablespace()))
        {
          // With a tablespace given, the LIKE filter takes position 1 and the date filters start
          // at 2; without one, they start at 1.
          sql.append(" AND TABLESPACE_NAME LIKE ?");
          bindParams.put("tablespace", bindCount);
          bindCount++;
        }
      }else
      {
        // the all-tablespaces query already has a WHERE clause
        whereAdded = true;
        // Here "tablespace" is the tablespace_heat_map argument; it is bound without search-key
        // conversion because isTop is false.
        bindParams.put("tablespace", bindCount);
        bindCount++;
      }

      boolean isPrev = false;

      // The date filters follow the same three cases per kind as in the other search methods.
      if ((attribs.getStartWriteDate() != null && attribs.getEndWriteDate() != null))
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_writetime >= ?  AND max_writetime <= ? ");
        bindParams.put("BOTH WRITE", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartWriteDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_writetime >= ? ");
        bindParams.put("START WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndWriteDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_writetime < ? ");
        bindParams.put("END WRITE", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      if ((attribs.getStartFullDate() != null && attribs.getEndFullDate() != null))
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_ftstime >= ?  AND max_ftstime <= ?");
        bindParams.put("BOTH FULL", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartFullDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_ftstime >= ? ");
        bindParams.put("START FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndFullDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_ftstime < ? ");
        bindParams.put("END FULL", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      if ((attribs.getStartLookDate() != null && attribs.getEndLookDate() != null))
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_lookuptime >= ? AND max_lookuptime <= ? ");
        bindParams.put("BOTH LOOKUP", bindCount);
        bindCount = bindCount + 2;
        isPrev = true;
      } else if (attribs.getStartLookDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_lookuptime >= ? ");
        bindParams.put("START LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      } else if (attribs.getEndLookDate() != null)
      {
        if (!whereAdded)
        {
          sql.append(" WHERE ");
          whereAdded = true;
        } else
        {
          sql.append(" AND ");
        }
        sql.append("  max_lookuptime < ? ");
        bindParams.put("END LOOKUP", bindCount);
        bindCount = bindCount + 1;
        isPrev = true;
      }

      // The combined access-date filter is used only when no per-kind date filter was added, as in
      // the other search methods.
      if (!isPrev)
      {
        if ((attribs.getStartAccessDate() != null && attribs.getEndAccessDate() != null))
        {
          if (!whereAdded)
          {
            sql.append(" WHERE ");
            whereAdded = true;
          } else
          {
            sql.append(" AND ");
          }
          sql.append(" ((max_lookuptime >= ? AND max_lookuptime < ?) " + "OR  (max_writetime >= ?  AND max_writetime < ?) " + "OR  (max_ftstime >= ?  AND max_ftstime < ?)) ");
          bindParams.put("BOTH ACCESS", bindCount);

        } else if (attribs.getStartAccessDate() != null)
        {
          if (!whereAdded)
          {
            sql.append(" WHERE ");
            whereAdded = true;
          } else
          {
            sql.append(" AND ");
          }
          sql.append("  (max_lookuptime >= ? OR max_writetime >= ? OR max_ftstime >= ?)  ");
          bindParams.put("START ACCESS", bindCount);
        } else if (attribs.getEndAccessDate() != null)
        {
          if (!whereAdded)
          {
            sql.append(" WHERE ");
            whereAdded = true;
          } else
          {
            sql.append(" AND ");
          }
          sql.append("  (max_lookuptime < ? OR max_writetime < ? OR max_ftstime < ?) ");
          bindParams.put("END ACCESS", bindCount);
        }
      }
      // The GROUP BY is needed because the select list mixes the tablespace columns with SUM and
      // listagg over the policy join. It must list every non-aggregated column of the select.
      sql.append( " GROUP BY s.TABLESPACE_NAME,   "
          + "\t s.SEGMENT_COUNT,     "
          + "      s.ALLOCATED_BYTES,    "
          + "     s.MIN_WRITETIME,     "
          + "     s.MAX_WRITETIME,     "
          + "     s.AVG_WRITETIME,    "
          + "     s.MIN_READTIME,     "
          + "     s.MAX_READTIME,    "
          + "     s.AVG_READTIME,    "
          + "     s.MIN_FTSTIME,     "
          + "     s.MAX_FTSTIME,     "
          + "     s.AVG_FTSTIME,     "
          + "     s.MIN_LOOKUPTIME,     "
          + "     s.MAX_LOOKUPTIME,     "
          + "     s.AVG_LOOKUPTIME " );
      // Rows are sorted largest allocated bytes first.
      sql.append(" ORDER BY ALLOCATED_BYTES DESC ");
      stmt = conn.prepareStatement(sql.toString());
      // isSearch is always true here, so the top-tablespace LIKE filter gets a converted search
      // key while the all-tablespace function argument is bound unchanged.
      setBindParams(stmt, bindParams, attribs, true, topTbsp);
      
      // The query runs only after every recorded position has been bound by setBindParams.
      result = stmt.executeQuery();
      if (result != null)
      {
        // A fresh mutable list replaces the empty one before the rows are read.
        summaryList = new ArrayList<Map<String, Object>>();
        while (result.next())
        {
          sizesMap = new HashMap<String, Object>();
          // Columns 1 to 17 follow the select list: name, segment count, allocated bytes, then
          // min, max and avg for write, read, full-scan and lookup, then policy count and policy
          // types.
          sizesMap.put("TABLESPACE_NAME", result.getString(1));
          sizesMap.put("SEGMENT_COUNT"  , result.getInt(2));
          sizesMap.put("ALLOCATED_BYTES", result.getDouble(3));
          // The MB value is derived from the same byte column: 1048576 bytes give 1.0.
          sizesMap.put("ALLOCATED_MBYTES", result.getDouble(3)/1024/1024);
          // The earliest and latest values of write, full-scan and lookup are kept in locals
          // because they feed the combined access times below.
          Date writeTimeEarliest = result.getDate(4, cal);
          sizesMap.put("MIN_WRITETIME", writeTimeEarliest);     
          Date writeTimeLatest = result.getDate(5, cal);
          sizesMap.put( "MAX_WRITETIME", writeTimeLatest);
          sizesMap.put( "AVG_WRITETIME", result.getDate(6, cal));
          sizesMap.put( "MIN_READTIME" , result.getDate(7, cal)); 
          sizesMap.put( "MAX_READTIME" , result.getDate(8, cal));     
          sizesMap.put( "AVG_READTIME" , result.getDate(9, cal)); 
          Date fullscanTimeEarliest =  result.getDate(10, cal);
          sizesMap.put("MIN_FTSTIME", fullscanTimeEarliest);     
          Date fullscanTimeLatest =  result.getDate(11, cal); 
          sizesMap.put("MAX_FTSTIME", fullscanTimeLatest);
          sizesMap.put("AVG_FTSTIME", result.getDate(12, cal));
          Date lookupTimeEarliest =  result.getDate(13, cal);
          sizesMap.put("MIN_LOOKUPTIME", lookupTimeEarliest);     
          Date lookupTimeLatest =  result.getDate(14, cal); 
          sizesMap.put("MAX_LOOKUPTIME", lookupTimeLatest);     
          sizesMap.put("AVG_LOOKUPTIME", result.getDate(15, cal)); 
          // The keys here are upper case, unlike the "policies" and "policyType" keys of the
          // object searches.
          sizesMap.put("POLICY_COUNT", result.getInt(16)); 
          String polType = getPolicyType(result.getString(17), rb); 
          sizesMap.put("POLICY_TYPE", polType);
          
          // The earliest and latest access are taken across write, full-scan and lookup times;
          // read times are not part of this combination.
          Date accessEarliest =  DbILMHomeModelUtil.min(writeTimeEarliest, 
              DbILMHomeModelUtil.min(fullscanTimeEarliest, lookupTimeEarliest));     
          Date accessLatest =    DbILMHomeModelUtil.max(writeTimeLatest,
              DbILMHomeModelUtil.max(fullscanTimeLatest, lookupTimeLatest)); 
          // accessAverage stays null unless the earliest and latest access are known.
          Date accessAverage = null;
          // When both ends are null, the tablespace has no recorded access, and the average stays
          // null.
          if(accessEarliest == null && accessLatest == null)
          {
            accessAverage = null;
          }else
          { 
            Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"),
                                                                                      NLSUtil.getClientLocale());
            // cal1 and cal2 hold the earliest and latest access in UTC so that their millisecond
            // values can be subtracted.
            cal1.setTime(accessEarliest);
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"),
                                                                                      NLSUtil.getClientLocale());
            cal2.setTime(accessLatest);
            
            if(cal1==null ||cal2==null)
            {
            }else
            {
              // The average access time is the midpoint of the earliest and latest access. For
              // example, an earliest time at 0 ms and a latest 10 days later give an average 5
              // days after the earliest.
              long timeDiff = (cal2.getTimeInMillis() - cal1.getTimeInMillis())/2;
              accessAverage =  new Date((cal1.getTimeInMillis() + timeDiff));
            }
                          
          }  
          // The combined values are stored next to the per-kind times under the MIN, MAX and AVG
          // ACCTIME keys.
          sizesMap.put("MIN_ACCTIME", accessEarliest); 
          sizesMap.put("MAX_ACCTIME", accessLatest);
          sizesMap.put("AVG_ACCTIME", accessAverage); 
          
          summaryList.add(sizesMap);
          
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return summaryList;
  }

  /**
   * Runs the caller's SQL, which must take the tablespace as its only placeholder and return the
   * schema name in column 1.
   */
  public static List<SchemaLOVModel> getSchemaNames (String targetName,
      String targetType, String tablespace,
      String sql) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    List<SchemaLOVModel> schemaList = Collections.<SchemaLOVModel> emptyList();

    try
    {
      // The caller's SQL is run as given, and position 1 receives the tablespace.
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, tablespace);
      result = stmt.executeQuery();
      if (result != null)
      {
        schemaList = new ArrayList<SchemaLOVModel>();
        SchemaLOVModel model = null;
        while (result.next())
        {
          model = new SchemaLOVModel();
          // Each row becomes one SchemaLOVModel with only its name set.
          model.setName(result.getString(1));
          schemaList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return schemaList;
  }

  /**
   * Lists the distinct tablespaces that hold segments of one object, as reported by
   * object_heat_map.
   */
  public static List<TablespaceLOVModel> getObjTblspaceNames (String targetName,
      String targetType, String owner,
      String objName) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    List<TablespaceLOVModel> tbspaceList = Collections.<TablespaceLOVModel> emptyList();

    try
    {
      // distinct removes repeats when several segments of the object share a tablespace.
      stmt = conn.prepareStatement("select distinct(tablespace_name) FROM "
          + "table(dbms_heat_map.object_heat_map(?, ?)) ");
      // Owner and object name are the two table function arguments.
      stmt.setString(1, owner);
      stmt.setString(2, objName);

      result = stmt.executeQuery();
      if (result != null)
      {
        tbspaceList = new ArrayList<TablespaceLOVModel>();
        TablespaceLOVModel model = null;
        while (result.next())
        {
          model = new TablespaceLOVModel();
          model.setName(result.getString(1));

          tbspaceList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tbspaceList;
  }

  /**
   * Runs the caller's SQL with no binds and reads the tablespace name from column 1.
   */
  public static List<TablespaceLOVModel> getTblspaceNames (String targetName,
      String targetType,
      String sql) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    List<TablespaceLOVModel> tbspaceList = Collections.<TablespaceLOVModel> emptyList();

    try
    {
      // The caller's SQL is run with no binds.
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      if (result != null)
      {
        tbspaceList = new ArrayList<TablespaceLOVModel>();
        TablespaceLOVModel model = null;
        while (result.next())
        {
          model = new TablespaceLOVModel();
          model.setName(result.getString(1));
          tbspaceList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tbspaceList;
  }

  /**
   * Lists the distinct object or segment names in a tablespace, optionally for one owner.
   * topObjects selects DBA_HEATMAP_TOP_OBJECTS instead of dba_segments.
   */
  public static List<SegmentNameLOVModel> getSegmentNames (String targetName, String targetType, String tablespace, String schema, boolean topObjects) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    StringBuffer sql = new StringBuffer();
    // The top-objects view lists object names and dba_segments lists segment names; both start
    // with tablespace_name=? so position 1 is always the tablespace.
    if (topObjects)
    {
      sql.append(" select distinct object_name from DBA_HEATMAP_TOP_OBJECTS "
          + " where tablespace_name=? ");

    } else
    {
      sql.append(" select distinct segment_name from dba_segments "
          + " where tablespace_name=? ");
    }
    List<SegmentNameLOVModel> segList = Collections.<SegmentNameLOVModel> emptyList();


    try
    {
      // The owner placeholder is appended only for a non-empty schema, so position 2 is bound
      // under the same condition below.
      if (schema != null && !schema.equals(""))
      {
        // A null or empty schema adds no owner filter, so names from all owners are listed.
        sql.append(" and owner = ? ");
      }
      if (topObjects)
      {
        // Sorting uses the name column of the view that was chosen.
        sql.append(" order by object_name");
      } else
      {
        sql.append(" order by segment_name");
      }
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, tablespace);
      if (schema != null && !schema.equals(""))
      {
        stmt.setString(2, schema);
      }

      result = stmt.executeQuery();
      if (result != null)
      {
        segList = new ArrayList<SegmentNameLOVModel>();
        SegmentNameLOVModel model = null;
        while (result.next())
        {
          model = new SegmentNameLOVModel();
          model.setName(result.getString(1));
          segList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return segList;
  }

  /**
   * The tablespace and partition are matched with LIKE. An empty value becomes "%", which matches
   * any value that is not null.
   */
  public static List<SegmentNameLOVModel> getObjSegmentNames (String targetName,
      String targetType, String owner,
      String objName,
      String tablespace, String partition) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    List<SegmentNameLOVModel> segList = Collections.<SegmentNameLOVModel> emptyList();

    try
    {
      // Positions 1 and 2 are the table function arguments; 3 and 4 are LIKE patterns built by
      // prepSQLSearchString.
      stmt = conn.prepareStatement("select distinct(segment_name) FROM "
          + "table(dbms_heat_map.object_heat_map(?, ?)) "
          + " where tablespace_name LIKE ? "
          + " and partition_name LIKE ? "
          + " order by segment_name");
      stmt.setString(1, owner);
      stmt.setString(2, objName);
      // prepSQLSearchString turns a bare value into a prefix match. For example, "USERS" becomes
      // "USERS%".
      stmt.setString(3, prepSQLSearchString(tablespace));
      // A null or blank partition becomes "%"; a value wrapped in double quotes is kept without an
      // added wildcard.
      stmt.setString(4, prepSQLSearchString(partition));

      result = stmt.executeQuery();
      if (result != null)
      {
        segList = new ArrayList<SegmentNameLOVModel>();
        SegmentNameLOVModel model = null;
        while (result.next())
        {
          model = new SegmentNameLOVModel();
          model.setName(result.getString(1));

          segList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return segList;
  }

  /**
   * Lists the distinct partitions of one object's segments, filtered by tablespace and segment
   * name with prefix LIKE matching.
   */
  public static List<SegmentNameLOVModel> getObjPartitionNames (String targetName,
      String targetType, String owner,
      String objName,
      String tablespace, String segment) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    List<SegmentNameLOVModel> segList = Collections.<SegmentNameLOVModel> emptyList();

    try
    {
      // Same pattern as getObjSegmentNames, returning partition names and filtering on segment
      // name instead.
      stmt = conn.prepareStatement("select distinct(partition_name) FROM "
          + "table(dbms_heat_map.object_heat_map(?, ?)) "
          + " where tablespace_name LIKE ? "
          + " and segment_name LIKE ? "
          + " order by partition_name");
      stmt.setString(1, owner);
      stmt.setString(2, objName);
      stmt.setString(3, prepSQLSearchString(tablespace));
      // The segment value is turned into a prefix pattern the same way as the tablespace.
      stmt.setString(4, prepSQLSearchString(segment));

      result = stmt.executeQuery();
      if (result != null)
      {
        segList = new ArrayList<SegmentNameLOVModel>();
        SegmentNameLOVModel model = null;
        while (result.next())
        {
          model = new SegmentNameLOVModel();
          model.setName(result.getString(1));

          segList.add(model);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return segList;
  }


  /**
   * Returns the policies attached to one segment. A non-null partition means that exact partition;
   * a null partition means the whole, non-partitioned segment.
   */
  public static List<SegmentPolicy> getSegmentPolicies (String targetName, String targetType,
      SegmentAttributes attribs) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    List<SegmentPolicy> policyList = Collections.<SegmentPolicy> emptyList();

    try
    {

      // policies are matched to the segment through dba_segments,
      // with or without a partition
      if (attribs.getPartition() != null)
      {
        // Partition query: the segment is matched by owner, name, tablespace, type and partition,
        // and the ILM object must carry that partition as its subobject. Rows are ordered by the
        // enabled column.
        sql = " select "
            + " null, "
            + " l.policy_name, "
            + " l.inherited_from, "
            + " l.enabled, "
            + " t.action_type, "
            + " t.scope, "
            + " t.compression_level, "
            + " t.tier_tablespace, "
            + " t.condition_type, "
            + " t.condition_days "
            + " from  "
            + " dba_ilmobjects  l,"
            + "dba_segments s, dba_ilmdatamovementpolicies t "
            + " where  s.owner = ? "
            + " and s.segment_name = ? "
            + " and s.tablespace_name=? "
            + " and s.segment_type =? "
            + " and s.partition_name =? "
            + " and l.object_owner=s.owner "
            + " and l.object_type=s.segment_type "
            + " and l.object_name=s.segment_name "
            + " and s.partition_name=l.subobject_name "
            + " and l.policy_name=t.policy_name ORDER BY enabled ";
      } else
      {
        // Non-partition query: both the segment and the ILM object must have no partition, so
        // policies on individual partitions are left out.
        sql = " select "
            + " null, "
            + " l.policy_name, "
            + " l.inherited_from, "
            + " l.enabled, "
            + " t.action_type, "
            + " t.scope, "
            + " t.compression_level, "
            + " t.tier_tablespace, "
            + " t.condition_type, "
            + " t.condition_days "
            + " from  "
            + " dba_ilmobjects  l,"
            + "dba_segments s, dba_ilmdatamovementpolicies t "
            + " where  s.owner = ? "
            + " and s.segment_name = ? "
            + " and s.partition_name IS NULL "
            + " and s.tablespace_name=? "
            + " and s.segment_type =? "
            + " and l.object_owner=s.owner "
            + " and l.object_type=s.segment_type "
            + " and l.object_name=s.segment_name "
            + " and l.subobject_name IS NULL "
            + " and l.policy_name=t.policy_name ORDER BY enabled ";
      }


      stmt = conn.prepareStatement(sql);
      // Positions 1 to 4 are bound in the same order for both queries, schema, name, tablespace
      // and type, because the IS NULL conditions of the non-partition query take no placeholder.
      stmt.setString(1, attribs.getSchema());
      stmt.setString(2, attribs.getName());
      stmt.setString(3, attribs.getTablespace());
      stmt.setString(4, attribs.getType());
      // Position 5 exists only in the partition query, so it is bound only when a partition is
      // given.
      if (attribs.getPartition() != null)
      {
        stmt.setString(5, attribs.getPartition());
      }
      result = stmt.executeQuery();
      if (result != null)
      {
        policyList = new ArrayList<SegmentPolicy>();
        SegmentPolicy policy = null;
        while (result.next())
        {
          // Column 1 is a null placeholder and is never read; the setters use columns 2 to 10.
          policy = new SegmentPolicy();
          policy.setActionType(result.getString(5));
          policy.setCompressionLevel(result.getString(7));
          // getLong reads a null condition_days as 0.
          policy.setConditionDays(result.getLong(10));
          policy.setConditiontype(result.getString(9));
          policy.setPolicyName(result.getString(2));
          policy.setScope(result.getString(6));
          policy.setTierTablespace(result.getString(8));
          policy.setInheritedFrom(result.getString(3));
          policy.setEnabled(result.getString(4));
          policyList.add(policy);
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return policyList;
  }

  /**
   * Function to manually trigger a refresh of heatmap data.
   * @param targetName
   * @param targetType
   * @throws SQLException
   */
  public static void refreshHeatmapData (String targetName, String targetType) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    String sql = null;

    try
    {
      // Runs the heat-map advisor job synchronously; the call returns once the PL/SQL block has
      // finished.
      sql = "begin dbms_heat_map.auto_advisor_heatmap_job; end;";

      // The call is prepared as an OracleCallableStatement because the block is PL/SQL.
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      // There is no catch, so any database error reaches the caller as SQLException after the
      // finally block closes the statement.
      stmt.execute();
    } finally
    {
      JDBCUtil.close(stmt, result);
    }

  }

  /**
   * Runs dbms_ilm.execute_ilm once for each selected policy on the object in attribs, all in one
   * PL/SQL block. Returns the task ids in the same order as selectedPolicies. An empty list
   * produces a block with no calls and returns no ids.
   */
  public static ArrayList<String> executeObjectPolicies (String targetName, String targetType,
      SegmentAttributes attribs,
      List<Map<String, Object>> selectedPolicies) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    String error = null;
    List<String> m = Collections.<String> emptyList();
    // Filled in the same order as selectedPolicies.
    ArrayList<String> taskIds = new ArrayList<String>();

    try
    {
      // The block has one call per policy, so its placeholder count is five times the list size.
      sql = generatePolicyExecutionSQL(selectedPolicies);
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      // Binds the inputs and registers the task id outputs; this has to happen before execute.
      bindVariablesSql(attribs, selectedPolicies, stmt);

      // All calls run in one block. If any call fails, the block raises SQLException and no task
      // ids are returned.
      stmt.execute();

      // the task id out parameter is the 3rd of each 5 bound per policy
      Iterator<Map<String, Object>> iter = selectedPolicies.iterator();
      String taskId;
      // There are five parameters per policy in the order owner, object_name, task_id,
      // subobject_name, policy_name. The task_id out parameter therefore sits at 3, 8, 13 and so
      // on: for two policies the ids are read from positions 3 and 8. This stride must match
      // bindVariablesSql and generatePolicyExecutionSQL.
      for (int i = 3; iter.hasNext();)
      {
        // The map is not read; advancing the iterator only keeps the number of reads equal to the
        // number of policies.
        iter.next();
        // Reads the registered INTEGER out parameter and turns it into a String; for three
        // policies, positions 3, 8 and 13 are read.
        taskId = Integer.toString(stmt.getInt(i));
        i += 5;
        taskIds.add(taskId);

      }
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return taskIds;
  }

  /**
   * Builds one anonymous block with one execute_ilm call per policy, each with five placeholders.
   * The number of calls must equal the number of policies bound by bindVariablesSql.
   */
  private static String generatePolicyExecutionSQL (List<Map<String, Object>> selectedPolicies)
  {
    // The block opens with a DECLARE section that holds one number variable, followed by BEGIN and
    // the calls.
    StringBuffer execCommand = new StringBuffer("DECLARE \n");
    //add vars
    execCommand.append("\n execution_id number;");

    //add body
    execCommand.append("\n\n BEGIN");
    Iterator<Map<String, Object>> iter = selectedPolicies.iterator();
    //one execute_ilm call per selected policy
    while (iter.hasNext())
    {

      // Only the number of entries matters here; the values are bound later by bindVariablesSql.
      Map<String, Object> segPol = iter.next();

      // Named notation fixes which argument each "?" feeds, so the placeholder order is owner,
      // object_name, task_id, subobject_name, policy_name. For two policies the block holds two
      // such lines and ten placeholders.
      execCommand.append("\n dbms_ilm.execute_ilm(owner=>?, object_name=> ?, task_id=>?, subobject_name=> ?, policy_name=>?);");


    }
    // The block is closed after the last call; with no policies it holds only BEGIN and END.
    execCommand.append("\n END;");
    return execCommand.toString();


  }

  //this will bind owner, object, subobject and policy variables for each policy 
  //and register the task id out parameter
  public static void bindVariablesSql (SegmentAttributes attribs,
      List<Map<String, Object>> selectedPolicies,
      OracleCallableStatement stmt) throws SQLException
  {
    // Owner, object and partition are read from attribs once and repeated for every policy, so all
    // policies run on the same object.
    String owner = attribs.getSchema();
    String object = attribs.getName();
    String subobjectName = attribs.getPartition();

    Iterator<Map<String, Object>> iter = selectedPolicies.iterator();
    // i walks through all placeholders and advances by five for each policy, so the second policy
    // starts at 6.
    int i = 1;
    while (iter.hasNext())
    {

      Map<String, Object> segPol = iter.next();
      // Each map must hold the policy name under "policyName". A missing key binds null.
      String polName = (String)segPol.get("policyName");

      // The first two placeholders of each call are the owner and object name.
      stmt.setString(i++, owner);
      stmt.setString(i++, object);
      // The third placeholder of each execute_ilm call is the task_id out parameter. Registering
      // it here is what lets executeObjectPolicies read the task id back with getInt after
      // execute.
      stmt.registerOutParameter(i++, Types.INTEGER);
      // With no partition, an empty string is bound as the subobject name.
      if ((null != subobjectName) && !subobjectName.equals(""))
      {
        stmt.setString(i++, subobjectName);
      } else
      {
        stmt.setString(i++, "");
      }
      // The policy name fills the fifth placeholder of each call.
      stmt.setString(i++, polName);

    }

  }

  /**
   * Binds the task ids to positions 1..n in list order, matching the "?" list built in
   * getObjectPolicyExecutionDetails.
   */
  public static void bindVariablesExecSql (ArrayList<String> taskIds, PreparedStatement stmt) throws SQLException
  {
    Iterator<String> iter = taskIds.iterator();

    // Ids are bound as strings in list order, starting at position 1.
    int i = 1;
    while (iter.hasNext())
    {
      String taskId = iter.next();
      stmt.setString(i++, taskId);
    }
  }

  /**
   * Reads the evaluation details of the given ILM task ids, one row per evaluated object with its
   * policy, task owner, tablespace and any job result, and turns them into ExecutionTableRow
   * objects. It builds one "?" per id and binds them through bindVariablesExecSql, so the text and
   * the binding must see the same list. An empty list returns the immutable empty list without
   * touching the database.
   */
  public static List<ExecutionTableRow> getObjectPolicyExecutionDetails (String targetName, String targetType, ArrayList<String> taskIds) throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<ExecutionTableRow> tableData = Collections.<ExecutionTableRow> emptyList();

    // An empty list returns at once, because "IN ( )" with no placeholders would not be valid SQL.
    if (taskIds.isEmpty())
    {
      return tableData;
    }

    try
    {
      // The connection is obtained only after the empty-list check.
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
      {
        // A null connection raises IllegalStateException here, unlike the SQLException thrown by
        // the other methods.
        throw new IllegalStateException("DbILMPolicyService:getExecutionDetails: Target connection is null");
      }

      // The object name column joins owner and name, adding the subobject when there is one: owner
      // O, object T and subobject P give "O.T.P", and without P give "O.T". dba_ilmresults is
      // outer-joined, so a task with no result still appears with null job name, state and time.
      // dba_segments is matched including the partition, so the evaluated object must exist as a
      // segment.
      StringBuffer sql = new StringBuffer("SELECT "
          + "  d.policy_name, "
          + "  t.task_owner, "
          + "  DECODE(d.subobject_name,"
          + "  null, "
          + "  d.object_owner || '.' || d.object_name, "
          + "  d.object_owner || '.' || d.object_name || '.' || d.subobject_name) AS object_name, "
          + "  d.object_type, "
          + "  s.tablespace_name, "
          + "  d.selected_for_execution, "
          + "  r.job_name, "
          + "  r.job_state, "
          + "  r.completion_time, "
          + "  CONCAT(r.comments,d.comments) AS comments "
          + " FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_segments s "
          + " WHERE d.task_id = t.task_id "
          + " AND d.task_id = r.task_id(+) "
          + " AND d.job_name = r.job_name(+) "
          + " AND d.object_owner = s.owner "
              + " AND d.object_type = s.segment_type "
          + " AND d.object_name = s.segment_name "
          + " AND ((s.partition_name = d.subobject_name) "
           + " OR (s.partition_name IS NULL AND d.subobject_name IS NULL)) " 
          + " AND d.task_id IN ( ");

      //one bind placeholder per task id
      Iterator<String> iter = taskIds.iterator();

      // i only tells the first id apart from the rest.
      int i = 0;
      while (iter.hasNext())
      {
        String taskId = iter.next();
        // The first id gets "?" and each later id gets " ,?". For example, three ids give "? ,?
        // ,?".
        if (i++ == 0)
        {
          sql.append("?");
        } else
        {
          sql.append(" ,?");
        }
      }

      sql.append(") ");

      // Column 9 is completion_time, so the newest results come first; rows without a result have
      // a null time.
      sql.append("ORDER BY 9 DESC");

      // The text now has exactly one "?" per id.
      stmt = conn.prepareStatement(sql.toString());

      // Binds the ids in the same order that the "?" list was built.
      bindVariablesExecSql(taskIds, stmt);
      rset = stmt.executeQuery();
      // A mutable list is created only after the query succeeds.
      tableData = new ArrayList<ExecutionTableRow>();
      ExecutionTableRow row = null;
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
                                                                NLSUtil.getClientLocale());
      String val = null;
      while (rset.next())
      {
        row = new ExecutionTableRow();
        // Columns 1 to 10 follow the select list. Object type, selected-for-execution and comments
        // become "" when null; the other strings stay null.
        row.setPolicyName(rset.getString(1));
        row.setTaskOwner(rset.getString(2));
        row.setObjectName(rset.getString(3));
        val = rset.getString(4);
        row.setObjectType((val == null) ? "" : val);
        row.setTablespace(rset.getString(5));
        val = rset.getString(6);
        row.setSelectedForExec((val == null) ? "" : val);
        row.setJobName(rset.getString(7));
        row.setJobState(rset.getString(8));
        //read the completion time with the UTC calendar
        row.setCompletionTimeTS(rset.getTimestamp(9,cal));
        val = rset.getString(10);
        row.setComments((val == null) ? "" : val);
        tableData.add(row);
      }

    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }
  
 

  /**
   * Lists the policies on a tablespace, with codes turned into display text. On ADO/InMemory
   * targets the query also selects action_clause as column 10, and only then is "actionClause"
   * set.
   */
  public static List<Map<String, Object>> getTablespacePolicies
    (String targetName, String targetType,
         String tablespaceName) throws SQLException
   {
      EMConnection conn = getTargetConnection(targetName, targetType);
  
      if (conn == null)
      {
         throw new SQLException("No EM Connection Available");
      }
  
      PreparedStatement stmt = null;
      ResultSet result = null;
      // The version check decides both the SQL text and whether column 10 is read, so the two must
      // change together.
      boolean bIsSupportingAdoInMemory = isSupportingAdoInMemory(targetName, targetType);

      // Both variants join data-movement policies to tablespace-level policies by name and take
      // the tablespace at position 1. The ADO/InMemory variant reports MODIFY_INMEMORY for a
      // COMPRESSION action whose subtype is INMEMORY.
      StringBuffer sql = new StringBuffer(
    		  bIsSupportingAdoInMemory?
    		  " select " +
              "   t.policy_name, " +
              "   DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
              "   t.scope, " +
              "    t.compression_level, " +
              "   t.tier_tablespace, " +
              "   t.condition_type, " +
              "   t.condition_days, " +
              "   t.custom_function, " +
              "    p.enabled, " + 
              "   t.action_clause " +
              " FROM dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
              " WHERE p.policy_name = t.policy_name " +
              "   AND p.tablespace = ?" :
           " select " +
              "   t.policy_name, " +
              "   t.action_type, " +
              "   t.scope, " +
              "    t.compression_level, " +
              "   t.tier_tablespace, " +
              "   t.condition_type, " +
              "   t.condition_days, " +
              "   t.custom_function, " +
              "    p.enabled " + 
              " FROM dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
              " WHERE p.policy_name = t.policy_name " +
              "   AND p.tablespace = ?");
      
      List<Map<String, Object>> policyList = Collections.<Map<String, Object>>emptyList();
      Map<String, Object> policy = null;
  
      ResourceBundle rb = null;
      rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
  
      try
      {
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, tablespaceName);
  
         result = stmt.executeQuery();
         if (null != result)
         {
            // A fresh mutable list replaces the empty one before the rows are read.
            policyList = new ArrayList<Map<String, Object>>();
            while (result.next())
            {
               policy = new HashMap<String, Object>();
               //format the data that is passed in
         
               policy.put("actionType", getPolicyType (result.getString(2), rb));
               // compressionLevel, conditionType and scope are converted through
               // DbILMPolicyService helpers with the same bundle, while tierTablespace, customProc
               // and enabled are passed through as read.
               policy.put("compressionLevel", DbILMPolicyService.getCompressionLevel(result.getString(4), rb));
               // getLong reads a null condition_days as 0.
               policy.put("conditionDays", result.getLong(7));
               policy.put("conditionType", DbILMPolicyService.getConditionType(result.getString(6), rb));
               policy.put("policyName", result.getString(1));
               policy.put("scope", DbILMPolicyService.getPolicyScope(result.getString(3), rb));
               policy.put("tierTablespace", result.getString(5));
               policy.put("customProc", result.getString(8));
               policy.put("enabled", result.getString(9));
               if(bIsSupportingAdoInMemory)
            	   policy.put("actionClause", result.getString(10));
               policyList.add(policy);
            }
         }
      } catch (SQLException sqle)
      {
         throw sqle;
      } finally
      {
         JDBCUtil.close(stmt, result);
      }
      
      return policyList;
   }
   
   /**
    * Lists the policies on one object. A non-empty partition adds a subobject filter bound at
    * position 4; otherwise policies for all subobjects are included.
    */
   public static List<Map<String, Object>> getObjectPolicies
     (String targetName, String targetType,
         SegmentAttributes attribs) throws SQLException
   {
      EMConnection conn = getTargetConnection(targetName, targetType);
  
      if (conn == null)
      {
         throw new SQLException("No EM Connection Available");
      }
      PreparedStatement stmt = null;
      ResultSet result = null;
      // The version check decides both the SQL text and whether column 11 is read.
      boolean bIsSupportingAdoInMemory = isSupportingAdoInMemory(targetName, targetType);
      
      // Policies come from dba_ilmobjects matched on owner, name and type. Column 4 holds the
      // action type, which the ADO/InMemory variant maps to MODIFY_INMEMORY for in-memory
      // compression.
      StringBuffer sql = new StringBuffer(
    		  bIsSupportingAdoInMemory?
    		  " select " +
              "   l.policy_name, " +
              "   l.inherited_from, " +
              "   l.enabled, " +
              "   DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
              "   t.scope, " +
              "    t.compression_level, " +
              "   t.tier_tablespace, " +
              "   t.condition_type, " +
              "   t.condition_days, " +
              "   t.custom_function, " +
              "   t.action_clause " +
              " from  " +
              "   dba_ilmobjects  l, dba_ilmdatamovementpolicies t " +
              " where  " +
              "   l.object_owner = ? " +
              "   and l.object_name = ? " +
              "   and l.object_type =? " +
              "   and l.policy_name=t.policy_name " :
            " select " +
              "   l.policy_name, " +
              "   l.inherited_from, " +
              "   l.enabled, " +
              "   t.action_type, " +
              "   t.scope, " +
              "    t.compression_level, " +
              "   t.tier_tablespace, " +
              "   t.condition_type, " +
              "   t.condition_days, " +
              "   t.custom_function " +
              " from  " +
              "   dba_ilmobjects  l, dba_ilmdatamovementpolicies t " +
              " where  " +
              "   l.object_owner = ? " +
              "   and l.object_name = ? " +
              "   and l.object_type =? " +
              "   and l.policy_name=t.policy_name ");
      
      List<Map<String, Object>> policyList = Collections.<Map<String, Object>>emptyList();
      Map<String, Object> policy = null;
  
      ResourceBundle rb = null;
      rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
  
      try
      {
         // A null or empty partition adds no subobject filter.
         String partition = attribs.getPartition();
         
         if ( null != partition && !partition.equals(""))
           {
           // The preceding SQL ends with a space, so this clause can start directly with "and".
           sql.append("and l.subobject_name = ?");
         }
        
         stmt = conn.prepareStatement(sql.toString());
         // Positions 1 to 3 are always schema, name and type; position 4 exists only with the
         // partition clause.
         stmt.setString(1, attribs.getSchema());
         stmt.setString(2, attribs.getName());
         stmt.setString(3, attribs.getType());
   
         if ( null != partition && !partition.equals(""))
         {
            stmt.setString(4, partition);
         }
   
         result = stmt.executeQuery();
         if (null != result)
         {
            policyList = new ArrayList<Map<String, Object>>();
            while (result.next())
            {
              policy = new HashMap<String, Object>();
              // The column order differs from getTablespacePolicies: inherited_from and enabled
              // come before the action type here.
              policy.put("actionType", getPolicyType (result.getString(4), rb));
              policy.put("compressionLevel", DbILMPolicyService.getCompressionLevel(result.getString(6), rb));
              policy.put("conditionDays", result.getLong(9));
              policy.put("conditionType", DbILMPolicyService.getConditionType(result.getString(8), rb));
              policy.put("policyName", result.getString(1));
              policy.put("scope", DbILMPolicyService.getPolicyScope(result.getString(5), rb));
              policy.put("tierTablespace", result.getString(7));
              policy.put("inheritedFrom", result.getString(2));
              policy.put("enabled", result.getString(3));
              policy.put("customProc", result.getString(10));
              // action_clause is column 11 only in the ADO/InMemory query; the older query has 10
              // columns.
              if(bIsSupportingAdoInMemory)
            	  policy.put("actionClause", result.getString(11));
              policyList.add(policy);
            }
         }
      } catch (SQLException sqle)
      {
         throw sqle;
      } finally
      {
         JDBCUtil.close(stmt, result);
      }
      
      return policyList;
   }
   
   /**
    * Returns up to 100 table, table partition or subpartition segments of a tablespace, largest
    * first, with their latest write, full-scan and lookup times. The ROWNUM limit is applied
    * outside the ordered WITH, so the cut follows the BYTES ordering.
    */
   public static List<Map<String, Object>> getSegmentsForTreeMap
     (String targetName, String targetType,
         String tablespaceName) throws SQLException
   {

     EMConnection conn = getTargetConnection(targetName, targetType);

     if (conn == null)
     {
       throw new SQLException("No EM Connection Available");
     }

     PreparedStatement stmt = null;
     ResultSet result = null;
     String sql = null;
     List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
     Map<String, Object> sizesMap = null;

     Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

     try
     {
       // For each table, table partition or table subpartition segment in the tablespace, joins
       // DBA_HEAT_MAP_SEGMENT by owner and name, matching a partition to the same subobject or no
       // partition to no subobject. max with GROUP BY keeps the latest write, full-scan and lookup
       // time per segment. The join is inner, so segments without heat-map rows are not returned.
       sql = "WITH segs AS (" + 
               "   SELECT  s.OWNER ,"+ 
               "         s.SEGMENT_NAME  ,"+ 
               "         s.PARTITION_NAME," + 
               "         s.SEGMENT_TYPE  ,"+ 
               "         s.BYTES,"+ 
               "         max(SEGMENT_WRITE_TIME) as WRITE ,"+ 
               "         max(full_scan) as FULL     ,"+ 
               "         max(lookup_scan) as LOOKUP " + 
               " FROM    dba_segments s,"+ 
               "         DBA_HEAT_MAP_SEGMENT  t " + 
               " WHERE   s.owner              = t.owner " + 
               "         AND s.segment_name   = t.object_name "+ 
               "         AND s.SEGMENT_TYPE  IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION')"+ 
               "         AND s.TABLESPACE_NAME= ? " + 
               "         AND " + 
               "         ( "+ 
               "                 ( "+ 
               "                         s.partition_name     IS NULL "+ 
               "                         AND t.subobject_name IS NULL "+ 
               "                 ) "+ 
               "                 OR "+ 
               "                 ( "+ 
               "                         s.partition_name = t.subobject_name "+ 
               "                 ) "+ 
               "         ) "+ 
               "  group by s.owner,s.SEGMENT_NAME,s.SEGMENT_TYPE,s.PARTITION_NAME,s.BYTES ORDER BY BYTES DESC)  "+
               " SELECT  * FROM    segs WHERE ROWNUM<=100";

       stmt = conn.prepareStatement(sql);
       // The tablespace is the query's only placeholder.
       stmt.setString(1, tablespaceName);

       result = stmt.executeQuery();
       if (result != null)
       {
         sizesList = new ArrayList<Map<String, Object>>();
         while (result.next())
         {
           sizesMap = new HashMap<String, Object>();
           sizesMap.put("schema",result.getString(1));
           sizesMap.put("name",result.getString(2));
           sizesMap.put("partition", result.getString(3));
           sizesMap.put("type",result.getString(4)); 
           // Size is the BYTES column as a double, not converted to MB.
           sizesMap.put("size",result.getDouble(5));
           // Column order here is write 6, full-scan 7 and lookup 8.
           sizesMap.put("write", result.getDate(6, cal));
           sizesMap.put("full", result.getDate(7, cal));
           sizesMap.put("lookup", result.getDate(8, cal));

           sizesList.add(sizesMap);
         }
       }
     } catch (SQLException sqle)
     {
       throw sqle;
     } finally
     {
       JDBCUtil.close(stmt, result);
     }
     return sizesList;
   }

   /**
    * Returns up to 100 segments of one object from object_heat_map, largest first. The limit is
    * applied outside the ordered subquery.
    */
   public static List<Map<String, Object>> getSegmentsForOBJTreeMap
     (String targetName, String targetType,
         String objectOwner, String objectName) throws SQLException
   {

     EMConnection conn = getTargetConnection(targetName, targetType);

     if (conn == null)
     {
       throw new SQLException("No EM Connection Available");
     }

     PreparedStatement stmt = null;
     ResultSet result = null;
     String sql = null;
     List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
     Map<String, Object> sizesMap = null;

     Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

     try
     {
       // Reads every size and time column of object_heat_map, and the outer ROWNUM keeps the 100
       // largest segments after sorting by segment_size.
       sql = "SELECT * FROM "+ 
             "( " + 
             "SELECT  " + 
             " segment_name,  " + 
             " partition_name,  " + 
             " tablespace_name,  " + 
             " segment_type,  " + 
             " segment_size,  " + 
             " min_writetime,  " + 
             " max_writetime,  " + 
             " avg_writetime,  " + 
             " min_readtime,  " + 
             " max_readtime,  " + 
             " avg_readtime,  " + 
             " min_ftstime,  " + 
             " max_ftstime,  " + 
             " avg_ftstime,  " + 
             " min_lookuptime,  " + 
             " max_lookuptime,  " + 
             " avg_lookuptime " + 
             "FROM  " + 
             " table(dbms_heat_map.object_heat_map(?,?)) "+ 
             " order by segment_size DESC ) " + 
             " WHERE ROWNUM<=100 ";

       stmt = conn.prepareStatement(sql);
       // Owner and object name are the two table function arguments.
       stmt.setString(1, objectOwner);
       stmt.setString(2, objectName);

       result = stmt.executeQuery();
       if (result != null)
       {
         sizesList = new ArrayList<Map<String, Object>>();
         while (result.next())
         {
           sizesMap = new HashMap<String, Object>();
           // The keys mix lower-case segment fields with upper-case time fields, and callers must
           // use them as written.
           sizesMap.put("segment_name",result.getString(1));
           sizesMap.put("partition_name",result.getString(2)); 
           sizesMap.put("TABLESPACE_NAME", result.getString(3));
           sizesMap.put("segment_type",result.getString(4));            
           sizesMap.put("segment_size",result.getDouble(5));
           sizesMap.put("MIN_WRITETIME", result.getDate(6, cal));
           sizesMap.put("MAX_WRITETIME", result.getDate(7, cal));
           sizesMap.put("AVG_WRITETIME", result.getDate(8, cal));
           sizesMap.put("MIN_READTIME", result.getDate(9, cal));
           sizesMap.put("MAX_READTIME", result.getDate(10, cal));
           sizesMap.put("AVG_READTIME", result.getDate(11, cal));
           sizesMap.put("MIN_FTSTIME", result.getDate(12, cal));
           sizesMap.put("MAX_FTSTIME", result.getDate(13, cal));
           sizesMap.put("AVG_FTSTIME", result.getDate(14, cal));
           sizesMap.put("MIN_LOOKUPTIME", result.getDate(15, cal));
           sizesMap.put("MAX_LOOKUPTIME", result.getDate(16, cal));
           sizesMap.put("AVG_LOOKUPTIME", result.getDate(17, cal));
           sizesList.add(sizesMap);
         }
       }
     } catch (SQLException sqle)
     {
       throw sqle;
     } finally
     {
       JDBCUtil.close(stmt, result);
     }
     return sizesList;
   }
   
   /**
    * Fills the map from the top-objects query. If that returns nothing, it runs the all-segments
    * query for the tablespace instead. Both queries must keep the same 20-column layout that
    * addResultToList reads.
    */
   public static List<Map<String, Object>> getObjectsForTSTreeMap
    (String targetName, String targetType,
        String tablespaceName) throws SQLException
  {
     
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
       throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
    Map<String, Object> sizesMap = null;
    // The version check affects only the top-objects query; the fallback query text is fixed.
    boolean bIsSupportingAdoInMemory = isSupportingAdoInMemory(targetName, targetType);

    try
    {
      // The list is mutable from the start, so the isEmpty check below can tell whether the first
      // query found any row.
      sizesList = new ArrayList<Map<String, Object>>();
      // populate the sizesList with values from the top objects
      sql = bIsSupportingAdoInMemory ?
    		"SELECT "+ 
            "     s.OWNER, "+ 
            "     s.OBJECT_NAME, "+ 
            "     s.OBJECT_TYPE, "+ 
            "     s.TABLESPACE_NAME, "+ 
            "     s.SEGMENT_COUNT, "+ 
            "     s.OBJECT_SIZE, "+ 
            "     s.MIN_WRITETIME, "+ 
            "     s.MAX_WRITETIME, "+ 
            "     s.AVG_WRITETIME, "+ 
            "     s.MIN_READTIME, "+ 
            "     s.MAX_READTIME, "+ 
            "     s.AVG_READTIME, "+ 
            "     s.MIN_FTSTIME, "+ 
            "     s.MAX_FTSTIME, "+ 
            "     s.AVG_FTSTIME, "+ 
            "     s.MIN_LOOKUPTIME, "+ 
            "     s.MAX_LOOKUPTIME, "+ 
            "     s.AVG_LOOKUPTIME, " + 
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, "+
            "      listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ', ') " +
            "  WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  " +
            "  FROM DBA_HEATMAP_TOP_OBJECTS s, DBA_ILMOBJECTS l, DBA_ILMDATAMOVEMENTPOLICIES p " +
            "  WHERE s.TABLESPACE_NAME = ? AND " +
            "  s.OWNER = l.OBJECT_OWNER(+) " +
            "  AND s.OBJECT_NAME = l.OBJECT_NAME(+) " +
            "  AND s.OBJECT_TYPE = l.OBJECT_TYPE(+) " +
            "  AND l.POLICY_NAME = p.POLICY_NAME(+) " +
            "  AND ROWNUM<=100 " + 
            "  GROUP BY s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME  " +  
            " ORDER BY s.OBJECT_SIZE DESC" :
          "SELECT "+ 
            "     s.OWNER, "+ 
            "     s.OBJECT_NAME, "+ 
            "     s.OBJECT_TYPE, "+ 
            "     s.TABLESPACE_NAME, "+ 
            "     s.SEGMENT_COUNT, "+ 
            "     s.OBJECT_SIZE, "+ 
            "     s.MIN_WRITETIME, "+ 
            "     s.MAX_WRITETIME, "+ 
            "     s.AVG_WRITETIME, "+ 
            "     s.MIN_READTIME, "+ 
            "     s.MAX_READTIME, "+ 
            "     s.AVG_READTIME, "+ 
            "     s.MIN_FTSTIME, "+ 
            "     s.MAX_FTSTIME, "+ 
            "     s.AVG_FTSTIME, "+ 
            "     s.MIN_LOOKUPTIME, "+ 
            "     s.MAX_LOOKUPTIME, "+ 
            "     s.AVG_LOOKUPTIME, " + 
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, "+
            "      listagg(p.action_type, ', ') " +
            "  WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  " +
            "  FROM DBA_HEATMAP_TOP_OBJECTS s, DBA_ILMOBJECTS l, DBA_ILMDATAMOVEMENTPOLICIES p " +
            "  WHERE s.TABLESPACE_NAME = ? AND " +
            "  s.OWNER = l.OBJECT_OWNER(+) " +
            "  AND s.OBJECT_NAME = l.OBJECT_NAME(+) " +
            "  AND s.OBJECT_TYPE = l.OBJECT_TYPE(+) " +
            "  AND l.POLICY_NAME = p.POLICY_NAME(+) " +
            "  AND ROWNUM<=100 " + 
            "  GROUP BY s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME  " +  
            " ORDER BY s.OBJECT_SIZE DESC";
      // The tablespace is the only placeholder in the top-objects query.
      stmt = conn.prepareStatement(sql);
       
      stmt.setString(1, tablespaceName);

      result = stmt.executeQuery();
      if (result != null)
      {
         // Each row fills its own map through addResultToList, which expects the 20-column layout.
         while (result.next())
         {
            sizesMap = new HashMap<String, Object>(); 
            addResultToList(sizesMap, result);
            sizesList.add(sizesMap);
         }
      }
      // The fallback runs only when the top-objects query returned no rows at all.
      if(sizesList.isEmpty())
      {
        // if we didn't get any results, populate the sizesList with values from all objects in this
        // tablespace instead
        
        JDBCUtil.close(stmt, result);
        // This fallback always uses the query without the policy subtype, whatever the target
        // version. Its three placeholders are the same tablespace, once per UNION ALL branch.
        StringBuilder sql1 = new StringBuilder(" select * from (SELECT "
            + "        s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_count, seg_size,"
            + "       s.min_writetime, s.max_writetime, s.avg_writetime, "
            + "      s.min_readtime, s.max_readtime,  s.avg_readtime, "
            + "      s.min_ftstime, s.max_ftstime,  s.avg_ftstime, "
            + "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime,"
            + "      SUM(DECODE(l.policy_name, null, 0, 1)) POL_COUNT, "
            + "      listagg(p.action_type, ' ') WITHIN GROUP (order by s.object_name, s.OWNER ) "
            + "  FROM  "
            + "      (  WITH segs AS (         "
            + "         SELECT tablespace_id, s.tablespace_name, s.segment_objd, s.segment_name  TABLE_NAME, s.segment_name SEGMENT_NAME, s.owner OWNER, ds.bytes, 1 seg_count "
            + "         FROM sys.sys_dba_segs s, dba_segments ds"
            + "         WHERE "
            + "             s.segment_type like '%TABLE%' and s.tablespace_name=? and "
            + "           s.tablespace_name= ds.tablespace_name and "
            + "            s.segment_name = ds.segment_name and "
            + "            (s.partition_name IS NULL OR (s.partition_name =ds.partition_name)) and "
            + "              s.owner = ds.owner "
            + "      UNION ALL "
            + "        SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER, ds.bytes, 1 seg_count "
            + "        FROM dba_lobs,  sys.sys_dba_segs s, dba_segments ds "
            + "         WHERE "
            + "              s.tablespace_name= ? and "
            + "              s.segment_name = dba_lobs.segment_name and "
            + "              s.owner = dba_lobs.owner and "
            + "               s.tablespace_name= ds.tablespace_name and "
            + "              s.segment_name = ds.segment_name and "
            + "              s.owner = ds.owner "
            + "      UNION ALL "
            + "       SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER,  ds.bytes, 1 seg_count "
            + "        FROM dba_indexes , sys.sys_dba_segs s, dba_segments ds"
            + "        WHERE "
            + "              s.tablespace_name= ? and "
            + "              s.segment_name = dba_indexes.index_name and "
            + "              s.owner = dba_indexes.owner and "
            + "              s.tablespace_name= ds.tablespace_name and "
            + "              s.segment_name = ds.segment_name and "
            + "              s.owner = ds.owner "
            + " ) "
            + "      SELECT ftstime.table_name object_name, ftstime.owner, seg_sum.seg_size, seg_sum.seg_count, ftstime.tablespace_name, "
            + "       ftstime.min_ftstime,  ftstime.max_ftstime, ftstime.avg_ftstime,lookuptime.min_lookuptime, lookuptime.max_lookuptime , lookuptime.avg_lookuptime, readtime.min_readtime, readtime.max_readtime, readtime.avg_readtime, "
            + "        writetime.min_writetime, writetime.max_writetime, writetime.avg_writetime "
            + "      FROM "
            + "      ( SELECT "
            + "          s.table_name, s.owner, s.tablespace_name, "
            + "           min(track_time) min_ftstime, max(track_time) max_ftstime, sysdate - avg(sysdate-track_time) avg_ftstime, sum(s.bytes)/1024/1024 seg_size, sum(s.seg_count) seg_count "
            + "       FROM segs s, sys.heat_map_stat$ st "
            + "       WHERE s.tablespace_id = st.ts# (+) "
            + "          and s.segment_objd = st.dataobj# (+) "
            + "           and bitand(segment_access(+), 4) = 4 "
            + "      group by s.table_name, owner, s.tablespace_name) ftstime, "
            + "    ( SELECT "
            + "         s. table_name, s.owner, s.tablespace_name, "
            + "          min(track_time) min_lookuptime, max(track_time) max_lookuptime, sysdate - avg(sysdate-track_time) avg_lookuptime "
            + "        FROM segs s, sys.heat_map_stat$ st "
            + "        WHERE s.tablespace_id = st.ts# (+) "
            + "          and s.segment_objd = st.dataobj# (+)  "
            + "           and bitand(segment_access(+), 8) = 8 "
            + "        group by s.table_name, owner, s.tablespace_name) lookuptime , "
            + "   ( SELECT "
            + "          s. table_name, s.owner, s.tablespace_name, "
            + "           min(track_time) min_readtime, max(track_time) max_readtime, sysdate - avg(sysdate-track_time) avg_readtime "
            + "        FROM segs s, sys.heat_map_stat$ st "
            + "        WHERE s.tablespace_id = st.ts# (+) "
            + "          and s.segment_objd = st.dataobj# (+) "
            + "          and bitand(segment_access(+), 2) = 2 "
            + "      group by s.table_name, owner, s.tablespace_name) readtime , "
            + "      ( SELECT "
            + "          s. table_name, s.owner, s.tablespace_name, "
            + "           min(track_time) min_writetime, max(track_time) max_writetime, sysdate - avg(sysdate-track_time) avg_writetime "
            + "           FROM segs s, sys.heat_map_stat$ st "
            + "            WHERE s.tablespace_id = st.ts# (+) "
            + "              and s.segment_objd = st.dataobj# (+) "
            + "             and bitand(segment_access(+), 1) = 1 "
            + "         group by s.table_name, owner, s.tablespace_name) writetime , "
            + "      ( SELECT "
            + "          s.table_name, s.owner, sum(s.bytes)/1024/1024 seg_size, sum(seg_count) seg_count "
            + "          FROM segs s "
            + "          group by s.table_name, s.owner) seg_sum "
            + "  where ftstime.table_name = lookuptime.table_name and "
            + "       ftstime.owner = lookuptime.owner and "
            + "      ftstime.table_name = readtime.table_name and "
            + "       ftstime.owner = readtime.owner and "
            + "      ftstime.table_name = writetime.table_name and "
            + "      ftstime.owner = writetime.owner and "
            + "      ftstime.owner = seg_sum.owner and "
            + "      ftstime.table_name = seg_sum.table_name) s, dba_ilmobjects l, dba_ilmdatamovementpolicies p "
            + "      where  "
            + "       s.OWNER = l.OBJECT_OWNER(+) AND "
            + "      s.OBJECT_NAME = l.OBJECT_NAME(+) AND "
            + "       l.OBJECT_TYPE(+) = 'TABLE'  AND "
            + "      l.policy_name = p.policy_name (+) "
            );
        
        
        // The GROUP BY and ORDER BY close the outer subquery opened by "select * from (", and
        // rownum keeps the 100 largest tables.
        sql1.append("      group by  "
            + "s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_size, seg_count, "
            + "      s.min_writetime, s.max_writetime, s.avg_writetime, "
            + "      s.min_readtime, s.max_readtime,  s.avg_readtime, "
            + "      s.min_ftstime, s.max_ftstime, s.avg_ftstime, "
            + "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime "
            + "      order by seg_size DESC ) where rownum <= 100 ");
      
        stmt = conn.prepareStatement(sql1.toString());

        // The same tablespace goes to all three placeholders.
        stmt.setString(1, tablespaceName);
        stmt.setString(2, tablespaceName);
        stmt.setString(3, tablespaceName);
      
        result = stmt.executeQuery();
        if(result!=null)
        {
          
           // The list is replaced, so the returned list holds only the fallback rows.
           sizesList = new ArrayList<Map<String, Object>>();
           while(result.next()){
             sizesMap = new HashMap<String, Object>(); 
             addResultToList(sizesMap, result);
             sizesList.add(sizesMap);
           }
        }   
      }  
    } 
    catch(SQLException sqle)
    {
       throw sqle;
    }finally
    {
       JDBCUtil.close(stmt, result);
    }
    return sizesList;
  }
    
   /**
    * Reads a 20-column row laid out as owner, name, type, tablespace, segment count, size, then
    * min/max/avg for write, read, full-scan and lookup, then the policy count and the policy
    * types.
    */
   private static void addResultToList(Map<String, Object> sizesMap, ResultSet result) throws SQLException
   {
      // The bundle and UTC calendar are fetched for every row because the helper keeps no state
      // between calls.
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg", EMExecutionContext.getExecutionContext().getLocale());
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
      sizesMap.put("OWNER", result.getString(1)); 
      sizesMap.put("OBJECT_NAME", result.getString(2));  
      sizesMap.put("OBJECT_TYPE", result.getString(3)); 
      sizesMap.put("TABLESPACE_NAME",result.getString(4));  
      sizesMap.put("SEGMENT_COUNT",result.getInt(5));  
      sizesMap.put("OBJECT_SIZE", result.getDouble(6));  
      sizesMap.put("MIN_WRITETIME", result.getDate(7, cal));
      sizesMap.put("MAX_WRITETIME", result.getDate(8, cal));
      sizesMap.put("AVG_WRITETIME", result.getDate(9, cal));
      sizesMap.put("MIN_READTIME", result.getDate(10, cal));
      sizesMap.put("MAX_READTIME", result.getDate(11, cal));
      sizesMap.put("AVG_READTIME", result.getDate(12, cal));
      sizesMap.put("MIN_FTSTIME", result.getDate(13, cal));  
      sizesMap.put("MAX_FTSTIME", result.getDate(14, cal)); 
      sizesMap.put("AVG_FTSTIME", result.getDate(15, cal)); 
      sizesMap.put("MIN_LOOKUPTIME", result.getDate(16, cal));
      sizesMap.put("MAX_LOOKUPTIME", result.getDate(17, cal)); 
      sizesMap.put("AVG_LOOKUPTIME", result.getDate(18, cal));
      // Read with getInt here, while getSegmentActivity stores a Long under the same key.
      sizesMap.put("policies", result.getInt(19));
      String polType = result.getString(20);
      // Column 20 holds the aggregated action codes, rendered through getPolicyType.
      sizesMap.put("policyType", getPolicyType(polType, rb));
   }
   
   /**
    * Returns heat-map top tablespaces with their sizes and access times. ROWNUM is applied in the
    * same WHERE as the ORDER BY, so at most 100 rows are sorted.
    */
   public static List<Map<String, Object>> getTablespacesForDBTreeMap
     (String targetName, String targetType) throws SQLException
  {
      EMConnection conn = getTargetConnection(targetName, targetType);

     if (conn == null)
     {
       throw new SQLException("No EM Connection Available");
     }

     PreparedStatement stmt = null;
     ResultSet result = null;
     String sql = null;
     List<Map<String, Object>> sizesList = Collections.<Map<String, Object>> emptyList();
     Map<String, Object> sizesMap = null;

     Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());     

     try
     {     
      // Get at most 100 of the heat map top tablespaces, ordered by allocated bytes
      sql = "SELECT "+ 
              "     TABLESPACE_NAME, "+ 
              "     SEGMENT_COUNT, "+ 
              "     ALLOCATED_BYTES, "+ 
              "     MIN_WRITETIME, "+ 
              "     MAX_WRITETIME, "+ 
              "     AVG_WRITETIME, "+ 
              "     MIN_READTIME, "+ 
              "     MAX_READTIME, "+ 
              "     AVG_READTIME, "+ 
              "     MIN_FTSTIME, "+ 
              "     MAX_FTSTIME, "+ 
              "     AVG_FTSTIME, "+ 
              "     MIN_LOOKUPTIME, "+ 
              "     MAX_LOOKUPTIME, "+ 
              "     AVG_LOOKUPTIME "+ 
              "FROM DBA_HEATMAP_TOP_TABLESPACES " + 
              "WHERE ROWNUM<=100 ORDER BY ALLOCATED_BYTES DESC ";

       // The query has no placeholders.
       stmt = conn.prepareStatement(sql);

       result = stmt.executeQuery();
       if (result != null)
       {
         sizesList = new ArrayList<Map<String, Object>>();
         while (result.next())
         {
           sizesMap = new HashMap<String, Object>();
           // Columns 1 to 15 follow the select list; this method adds no policy data.
           sizesMap.put("TABLESPACE_NAME",result.getString(1));
           sizesMap.put("SEGMENT_COUNT",result.getInt(2)); 
           sizesMap.put("ALLOCATED_BYTES", result.getDouble(3));
           sizesMap.put("MIN_WRITETIME", result.getDate(4, cal));
           sizesMap.put("MAX_WRITETIME", result.getDate(5, cal));
           sizesMap.put("AVG_WRITETIME", result.getDate(6, cal));
           sizesMap.put("MIN_READTIME", result.getDate(7, cal));
           sizesMap.put("MAX_READTIME", result.getDate(8, cal));
           sizesMap.put("AVG_READTIME", result.getDate(9, cal));
           sizesMap.put("MIN_FTSTIME", result.getDate(10, cal));
           sizesMap.put("MAX_FTSTIME", result.getDate(11, cal));
           sizesMap.put("AVG_FTSTIME", result.getDate(12, cal));
           sizesMap.put("MIN_LOOKUPTIME", result.getDate(13, cal));
           sizesMap.put("MAX_LOOKUPTIME", result.getDate(14, cal));
           sizesMap.put("AVG_LOOKUPTIME", result.getDate(15, cal));
           
           
           sizesList.add(sizesMap);
         }
       }
     } catch (SQLException sqle)
     {
       throw sqle;
     } finally
     {
       JDBCUtil.close(stmt, result);
     }
     return sizesList;
   }  

  /**
   * Throws IllegalArgumentException when the name or type is null, and SQLException when the
   * security context has no connection for the target. The returned connection belongs to that
   * context, and the methods here close only their statements and result sets.
   */
  public static EMConnection getTargetConnection (String targetName, String targetType) throws SQLException
  {
    EMConnection conn = null;

    // Checked before the security context is used, so a null name or type never reaches it.
    if (targetName == null || targetType == null)
    {
      throw new IllegalArgumentException("Target name and type must be valid.");
    }

    //get the target connection from the security context
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = null;

    // The security context resolves the target by name and type.
    targetConn = secContext.getTargetConnection(targetName, targetType);

    if (targetConn == null)
    {
      //something is really wrong
      throw new SQLException("Target connection is null");
    }
    // The cast requires the underlying connection to be an EMConnection; any other type raises
    // ClassCastException.
    conn = (EMConnection)targetConn.getConnection();


    return conn;
  }

  /**
   * Get the Heat Map intial parameters. 
   * @param targetName Oracle DB target name
   * @param targetType Oracle DB target type
   * @return initial parameters and values stored in a HashMap data structure 
   * @throws SQLException 
   */
  public static HashMap getHeatMapInitParam (String targetName, String targetType) throws SQLException
  {
    EMConnection conn = getTargetConnection(targetName, targetType);

    if (conn == null)
    {
      throw new SQLException("No EM Connection Available");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    // A raw HashMap keyed by parameter name and holding the value as a string; a parameter missing
    // from v$system_parameter simply has no key.
    HashMap heatMapInitParam = new HashMap();
    try
    {
      // Only the two named parameters are read.
      sql = " select name, value from v$system_parameter where name IN ('heat_map', '_enable_heatmap_internal')"; 
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      if (result != null)
      {
        while (result.next())
        {
          heatMapInitParam.put(result.getString(1), result.getString(2));
        }
      }
    } catch (SQLException sqle)
    {
      throw sqle;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return heatMapInitParam;
  }
  
  /**
   * Function to return the parent partition for subpartition.
   * Returns null when no connection is available and "" on a SQL error.
   * @param targetName
   * @param targetType
   */
  public static String getPartitionForSubpart(String targetName, String targetType, String owner, String tableName, String subPart)
  {
     PreparedStatement stmt = null;
     ResultSet result = null;
     String sql = null;
     // Starts as "", so a query that matches nothing returns "".
     String partName = "";
     EMConnection conn = null;  
    
     try
     {
       // Only SQLException is caught, so the IllegalArgumentException for a null name or type
       // reaches the caller.
       conn = getTargetConnection(targetName, targetType);

       if (conn == null)
       {
         partName = null;
       }
       else
       {
         sql = " SELECT partition_name "+ 
               " FROM dba_tab_subpartitions "+                
               " WHERE table_owner = ? "+
               " AND "+  
               " table_name = ? "+
               " AND "+
               " subpartition_name = ?";
         stmt = conn.prepareStatement(sql);
         stmt.setString(1,owner);
         stmt.setString(2,tableName);
         stmt.setString(3,subPart);
         result = stmt.executeQuery();

         if (result != null)
         {
           // If several rows match, the last one read wins. No match leaves "".
           while (result.next())
           {
             partName = result.getString(1);
           }
         }
        }
     } catch (SQLException sqle)
     {
       // Any SQL failure is reported as "", the same as no match.
       partName = "";
     }
     finally
     {
       JDBCUtil.close(stmt, result);
     }
     return partName;
  }

  /**
   * Modify the search string to suit SQL matching.
   * @param value
   * @return the search key, "%" for an empty value
   */
  private static String prepSQLSearchString(String value)
  {
    String key;
    // Input that is null or blank after trimming becomes "%", which matches every non-null value.
    if (value == null || "".equals(value.trim()))
    {
      key = "%";
    } else
    {
      // The value is trimmed before the wildcard check, so " USERS " becomes "USERS%". A value
      // that both starts and ends with a double quote gets no wildcard, and "ABC%" is left as it
      // is.
      value = value.trim();
      //wildcard search at the end of the string if not user gave value within quotes
      if (value.length() > 0 && (value.charAt(0) != '\"' || value.charAt(value.length() - 1) != '\"'))
      {
        //append only if the last character is not already a wildcard
        if (value.charAt(value.length() - 1) != '%')
        {
          value += '%';
        }
      }
      // The prepared value then passes through BeanUtils.prepForSQL before it is bound.
      key = BeanUtils.prepForSQL(value);
    }
    return key;
  }

  /**
   * Check if oracle sql version supports ADO and InMemory
   * @param conn
   * @return true when it is supported; false otherwise
   */
  public static boolean isSupportingAdoInMemory(EMConnection conn)
  {
    // Both the release and the compatible setting must reach 12.2 before the policy_subtype and
    // action_clause columns are used; a null connection counts as unsupported.
    return conn != null && 
        conn.isVersionEqualOrHigher("12.2.0.1") && 
        conn.isCompatibleVersionEqualOrHigher("12.2");
  }


  /**
   * Check if oracle target name and type supports ADO and InMemory
   * @param targetName
   * @param targetType
   * @return true when it is supported; false otherwise
   */
  public static boolean isSupportingAdoInMemory(String targetName, String targetType)
  {
    // Stays false unless a connection was found and passed the version checks.
    boolean bResult = false;
    // Any failure, including a missing connection or a null target name, is reported as
    // unsupported, so callers fall back to the older queries.
    try {
        // The lookup runs on every call, so each caller pays for a connection lookup before its
        // own query.
        EMConnection conn = getTargetConnection(targetName, targetType);
        bResult = isSupportingAdoInMemory(conn);
    } catch(Exception e)
    {
        //just return false if there is any exception
    }
    return bResult;
  }

  /**
   * Get policy type
   * @param sPolicyType
   * @param rb
   * @return the policy type with its parts replaced by their display names
   */
  public static String getPolicyType(String sPolicyType, ResourceBundle rb)
  {
    String sResult = "";
    // Each known action code is replaced by its display name and commas by the separator text. For
    // example, "COMPRESSION, STORAGE" becomes the compression name, separator, space and
    // storage-tiering name. Null, blank input or a null bundle give "".
    if (isValidString(sPolicyType) && (rb != null))
    {
        sResult = sPolicyType;
        // Replacements run in a fixed order: COMPRESSION, STORAGE, EVICT, ANNOTATE,
        // MODIFY_INMEMORY, then commas.
        if(sResult.contains("COMPRESSION"))
            sResult = stringSubstitute(sResult, "COMPRESSION", rb.getString("POLICY_COMPRESSION"));
        if (sResult.contains("STORAGE"))
            sResult = stringSubstitute(sResult, "STORAGE", rb.getString("POLICY_STORAGE_TIERING"));
        if (sResult.contains("EVICT"))
            sResult = stringSubstitute(sResult, "EVICT", rb.getString("POLICY_NO_INMEMORY"));
        if (sResult.contains("ANNOTATE"))
            sResult = stringSubstitute(sResult, "ANNOTATE", rb.getString("POLICY_SET_INMEMORY"));
        // MODIFY_INMEMORY does not contain COMPRESSION or STORAGE, so the earlier replacements
        // leave it intact for this step.
        if (sResult.contains("MODIFY_INMEMORY"))
            sResult = stringSubstitute(sResult, "MODIFY_INMEMORY", rb.getString("POLICY_MODIFY_INMEMORY"));
        // Commas are replaced last, after every code has been turned into its display name.
        if (sResult.contains(","))
            sResult = stringSubstitute(sResult, ",", rb.getString("FIELD_SEPARATOR"));
    }
    return sResult;
  }

/** 
 * Check whether a string is not Null and not empty
 * @param sString
 * @return true if the parameter is not null or empty string
 */
  public static boolean isValidString(String sString) 
  {
     // Whitespace-only input counts as invalid; for example, "  " gives false.
     return (sString != null) && !sString.trim().isEmpty();
  }

/**
 * String substitution
 * @param originalString
 * @param oldValue
 * @param newValue
 * @return the string with every occurrence of oldValue replaced by newValue
 */
  public static String stringSubstitute(String originalString, String oldValue, String newValue)
  {
      // result starts as the input and is returned unchanged when oldValue does not occur in it.
      String result = originalString;
      if ((oldValue != null) && (result.indexOf(oldValue) >= 0) && (newValue != null))
      {
        StringBuffer sb = new StringBuffer();
        int index;
         
        // Every occurrence is replaced from left to right, and the search continues after the
        // inserted text. For example, replacing "," in "A,B,C" with ";" gives "A;B;C". A null
        // oldValue or newValue returns the input unchanged.
        while ((index=result.indexOf(oldValue)) >= 0)
        {
          // Copies the text before the match and then the replacement into the buffer.
          sb.append(result.substring(0,index)+newValue);
          // index moves past the matched text so that the search resumes after it.
          index += oldValue.length();
          // When the match ends the string, the remainder becomes "" and the loop stops.
          result = (index < result.length())?result.substring(index):"";
        }
        sb.append(result);
        result = sb.toString();
      }
      return result;
  }


}
