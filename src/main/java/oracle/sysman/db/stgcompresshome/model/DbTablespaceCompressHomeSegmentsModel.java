/*
 * Lists the segments of one database tablespace with their size and compression setting, as rows
 * of DbTablespaceCompressHomeChartsModel. initializeData does no querying: it copies the list
 * already held by the charts model given to setModel. searchSegs runs its own SQL against the
 * target. It takes a pooled connection and picks one of several query texts by database release
 * and by whether the connection reports extra privileges. It then adds owner, name and type
 * filters, and if execution fails it retries once with a simpler query built on the dba_* views.
 * The charts model supplies the tablespace name, and the searched rows are returned to the caller
 * rather than stored.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model object tied to the target name and type it inherits from EMObject. It keeps two pieces of
 * state. The first is the charts model passed to setModel, which supplies the tablespace name for
 * every search and the preloaded rows. The second is compressDataList, which initializeData fills
 * from that model. searchSegs reads m_model and the target identity but writes neither field. A
 * caller that wants searched rows kept on this object has to hand them to setCompressDataList.
 */
public class DbTablespaceCompressHomeSegmentsModel extends EMObject {
  /**
   * Shared by all instances. searchSegs writes one info line naming the query variant it picked, a
   * second one when it falls back, and a warning carrying the exception when a search fails. The
   * warning is the only place a failure shows up, because the method returns a list instead of
   * rethrowing.
   */
  private static Logger s_log = Logger.getLogger(DbTablespaceCompressHomeSegmentsModel.class);
  /**
   * Null on a fresh instance. After initializeData or reset runs with a target name and type, it
   * holds whatever m_model.getCompressDataList returned at that call.
   */
  private List<DbTablespaceCompressHomeChartsModel> compressDataList = null;

  /**
   * Supplies the tablespace name bound into every search query and the list copied by
   * initializeData. It has to be set before initializeData, reset or searchSegs runs with a
   * target, because each of them dereferences it without a null check.
   */
  private DbTablespaceCompressHomeChartsModel m_model;

  /**
   * Returns the stored reference as is. It is null until initializeData has run with a target, or
   * until a list was set directly.
   */
  public List<DbTablespaceCompressHomeChartsModel> getCompressDataList() {
    return compressDataList;
  }

  /**
   * Stores the given reference with no copy and no null check. The next initializeData or reset
   * with a target overwrites it with m_model's list.
   */
  public void setCompressDataList(List<DbTablespaceCompressHomeChartsModel> compressDataList) {
    this.compressDataList = compressDataList;
  }

  /**
   * Call this before initializeData, reset or searchSegs whenever a target name and type are set.
   * All three read this field, and a null value there ends in a NullPointerException.
   */
  public void setModel(DbTablespaceCompressHomeChartsModel model) {
    m_model = model;
  }

  /**
   * Returns the model last passed to setModel, or null if none was set.
   */
  public DbTablespaceCompressHomeChartsModel getModel() {
    return m_model;
  }

  /**
   * This method initializes the model.
   */
  @Override
  public void initializeData() {
    // Without both a target name and a target type there is nothing to load. The method returns
    // before the base class is initialized and leaves compressDataList at its previous value (null
    // on a fresh instance) rather than clearing it.
    if (getTargetName() == null || getTargetType() == null) {
      return;
    }

    // The base class initialization runs only once the target identity is known, and before the
    // list is copied below.
    super.initializeData();
    // Takes the preloaded rows from m_model instead of querying the database. A null m_model
    // raises NullPointerException here. A null list from m_model simply leaves the field null.
    setCompressDataList(m_model.getCompressDataList());
  }

  /**
   * Reloads by rerunning initializeData, so it has the same early return when the target is
   * unknown and the same dependency on m_model. It never runs searchSegs.
   */
  public void reset() {
    initializeData();
  }

  /**
   * Queries the target for the largest segments of m_model's tablespace and filters them by owner,
   * name and object type. owner and segName go through SearchKeyUtils.convertSearchKey; type
   * matches everything when it equals ALL in any letter case, e.g. 'all'. The result is never
   * null. On success it is a new ArrayList sorted by obj_type, then seg_name. If something fails
   * before a result set exists, it is the immutable empty list. If something fails while rows are
   * read, it holds the rows read up to that point.
   */
  public List<DbTablespaceCompressHomeChartsModel> searchSegs(String segName, String owner, String type) {
    // Closed in the finally block after the statement and the result set, on every path out of the
    // method.
    EMConnection conn = null;
    // One-based JDBC parameter index, advanced after each bind. Q4 and Q5 need six values: three
    // tablespace names plus owner, name and type. Every other text needs five. The fallback path
    // resets it to 1 before binding its own statement.
    int iBindingItem = 1;
    // Holds the first statement and, after a failed execution, the fallback statement. The finally
    // block closes whichever one it refers to last.
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Local list that shadows the field of the same name. It starts as the immutable empty list so
    // that any failure before the result loop still returns a non-null value. It is replaced by a
    // mutable list only once a result set exists.
    List<DbTablespaceCompressHomeChartsModel> compressDataList = Collections.emptyList();

    // Final SQL text, taken from sql_old just before each prepareStatement call.
    String sql = null;
    // True for targets at 11.2 or later. After a failed execution it decides the fallback: Q3,
    // which can also report 'DBFS' rows, or the plain Q1 text.
    boolean bIs112OrHigher = false;
    // True only for Q4 and Q5, whose sfs_segs block carries a third tablespace placeholder. Q2
    // leaves it false because its only placeholders are the two in top100. The number of values
    // bound has to equal the number of placeholders in the chosen text, and this flag is what
    // keeps the two in step.
    boolean bIsPriv112Query = false;

    // Every failure inside this block ends in the catch below. That includes a missing connection,
    // a failed prepare and a failed fallback query. The catch logs the error and lets the method
    // return whatever compressDataList holds at that point.
    try {
      // get a connection to the target
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // The connection is found through the current security context. Its target login service
      // hands out a connection pool for the target name and type inherited from EMObject.
      EMTargetLoginService tls = sc.getTargetLoginService();
      EMTargetConnectionPool tcpool = tls.getTargetConnectionPool(getTargetName(), getTargetType());
      // A null wrapper is tolerated here. The null check on conn below turns that case into a
      // failure.
      EMTargetConnection tconn = tcpool.getConnection(true);

      if (tconn != null) {
        // The cast expects the pool to hand out EMConnection objects. The release test and
        // privilege test below are methods of that class.
        conn = (EMConnection)tconn.getConnection();
      }

      // Thrown inside the try, so it is handled like any query failure: the catch logs a warning
      // and the method returns the empty list.
      if (conn == null) {
        throw (new SQLException("No EM Connection Available"));
      }

      // Receives exactly one of the query texts chosen below. The owner, name and type filter and
      // the ORDER BY are appended afterwards. Every variant must therefore end with a derived
      // table whose columns are named owner, seg_name and obj_type, with bytes first and col_name
      // eighth.
      StringBuffer sql_old = new StringBuffer();

      // Releases are tested from newest to oldest, so the first match wins. A target reporting
      // 12.1 or later takes this branch. One reporting 11.2 fails this test and passes the next
      // one. Anything older reaches the final else. Within each release, the privilege test
      // chooses between a query on the sys base tables and Q1.
      if (conn.isVersionEqualOrHigher("12.1")) {
        // Marks 12.1 and later as 11.2-or-higher as well, so a failure of Q5 or Q1 in this branch
        // falls back to Q3, not to Q1.
        bIs112OrHigher = true;

        // Each branch of Q5 computes bytes as a block count times ts.blocksize. The count is
        // s.blocks when bit 131072 of spare1 is set or bit 1 is clear; otherwise it comes from
        // dbms_space_admin.segment_number_blocks. Example: 1280 blocks in a tablespace with
        // 8192-byte blocks gives 10485760 bytes. Table comp_type is null when bit 2048 of spare1
        // is clear. With spare1 = 2048 + 67108864 + 2147483648, the mask 100663296 yields
        // 67108864, which gives 'QUERY HIGH', and bit 2147483648 appends ' ROW LEVEL LOCKING'.
        if (conn.hasAdditionalDbappsPrivs()) {
          //use query Q5
              s_log.info("SEARCH getCompressData: using query Q5");

              // Q5 first builds two blocks. top100 holds the object ids of the 100 largest name
              // and segment-type groups in the tablespace, excluding names that start with BIN$.
              // sfs_segs holds the LOB objects (type# 21) of the tablespace whose table appears in
              // sys.dbfs_sfs$_tab, each paired with its store name. Eight UNION ALL branches
              // follow. Two cover tables (object type 2, and object types 19 and 34), three cover
              // indexes with their partitions and subpartitions, and three cover LOB segments,
              // partitions and subpartitions. LOB comp_type comes from bits 57344 of the flags:
              // 8192 gives LOW, 16384 MEDIUM, 32768 HIGH, and otherwise 'NO' or 'NONE'.
              sql_old.append("WITH " +
                             "top100 AS (" +
                             " SELECT so.object_id" +
                             " FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id" +
                             "       FROM dba_segments s, sys.sys_objects o" +
                             "       WHERE tablespace_name = ?" +
                             "       AND s.segment_type = o.object_type" +
                             "       AND o.segment_type_id IN (5,6,8)" +
                             "       AND s.header_file = o.header_file" +
                             "       AND s.header_block = o.header_block" +
                             "       AND segment_name NOT LIKE 'BIN$%'" +
                             "       GROUP BY segment_name, segment_type_id" +
                             "       ORDER BY sum(bytes) DESC) " +
                             " WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts" +
                             " WHERE a.segment_name=o.object_name" +
                             " AND o.object_id = so.object_id" +
                             " AND ts.name = ?" +
                             " AND ts.ts# = so.ts_number" +
                             " AND so.segment_type_id = a.segment_type_id" +
                             " AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                             ")," +
                             " sfs_segs AS (" +
                             " SELECT o.obj#, sfs2.store_name" +
                             " FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2, sys.lob$ l, sys.ts$ ts" +
                             " WHERE o.type# = 21" +
                             " AND BITAND(o.flags, 128) != 128" +
                             " AND l.obj# = o2.obj#" +
                             " AND o2.name = sfs.table_name" +
                             " AND sfs.tabid = sfs2.tabid" +
                             " AND l.lobj# = o.obj#" +
                             " AND l.ts# = ts.ts#" +
                             " AND ts.name = ?" +
                             ")" +
                             " SELECT * FROM (" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) ELSE 'BASIC' END) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND o.name NOT LIKE '%_IOT_%'" +
                             " AND s.type# = 5" +
                             " AND so.object_type_id = 2" +
                             " AND so.object_type != 'NESTED TABLE'" +
                             " AND BITAND(o.flags, 128) != 128" +
                             " AND o.obj# = t.obj#" +
                             " AND BITAND(t.property, 1) = 0" +
                             " AND o.owner# = u.user#" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) ELSE 'BASIC' END) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                             " sys.\"_BASE_USER\" u, top100 top" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND o.name NOT LIKE '%_IOT_%'" +
                             " AND s.type# = 5" +
                             " AND so.object_type_id IN (19,34)" +
                             " AND BITAND(o.flags, 128) != 128" +
                             " AND o.owner# = u.user#" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, 1073741824), 1073741824, 'ADVANCED HIGH', DECODE(BITAND(i.flags, 32), 0, 'DISABLED', DECODE(BITAND(i.flags, 2147483648), 0, 'ENABLED', 2147483648, 'ADVANCED LOW'))) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 6" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND BITAND(o.flags, 128) = 0" +
                             " AND i.type# NOT IN (4,5)" +
                             " AND so.object_type = 'INDEX'" +
                             " AND o.obj# = top.object_id" +
                             " AND i.obj# = o.obj#" +
                             " AND i.file# = s.file#(+)" +
                             " AND i.block# = s.block#(+)" +
                             " AND i.ts# = s.ts#(+)" +
                             " AND i.ts# = ts.ts#(+)" +
                             " AND BITAND(i.flags, 4096) = 0" +
                             " AND o.owner# = u.user#" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, CASE WHEN BITAND(ip.flags, 1024) = 1024 THEN 'ENABLED' ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') END comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 6" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND so.object_type = 'INDEX PARTITION'" +
                             " AND ip.obj# = o.obj#" +
                             " AND ip.file# = s.file#(+)" +
                             " AND ip.block# = s.block#(+)" +
                             " AND ip.ts# = s.ts#(+)" +
                             " AND ip.ts# = ts.ts#" +
                             " AND BITAND(ip.flags, 8388608) = 0" +
                             " AND i.obj# = ip.bo#" +
                             " AND i.bo# = t.obj#" +
                             " AND i.type# NOT IN (4,5,9)" +
                             " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                             " AND o.namespace = 4" +
                             " AND o.remoteowner IS NULL" +
                             " AND o.linkname IS NULL" +
                             " AND o.owner# = u.user#" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, CASE WHEN BITAND(isp.flags, 1024) = 1024 THEN 'ENABLED' ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') END comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 6" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND o.obj# = top.object_id" +
                             " AND so.object_type = 'INDEX SUBPARTITION'" +
                             " AND isp.obj# = o.obj#" +
                             " AND isp.file# = s.file#(+)" +
                             " AND isp.block# = s.block#(+)" +
                             " AND isp.ts# = s.ts#(+)" +
                             " AND isp.ts# = ts.ts#" +
                             " AND BITAND(isp.flags, 8388608) = 0" +
                             " AND icp.obj# = isp.pobj#" +
                             " AND icp.bo# = i.obj#" +
                             " AND i.bo# = t.obj#" +
                             " AND BITAND(icp.flags, 8388608) = 0" +
                             " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                             " AND o.namespace = 4" +
                             " AND o.remoteowner IS NULL" +
                             " AND o.linkname IS NULL" +
                             " AND o.owner# = u.user#" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE'))  comp_type," +
                             " DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                             " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 8" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND BITAND(o.flags, 128) = 0" +
                             " AND so.object_type = 'LOBSEGMENT'" +
                             " AND l.lobj# = o.obj#" +
                             " AND l.file# = s.file#(+)" +
                             " AND l.block# = s.block#(+)" +
                             " AND l.ts# = s.ts#(+)" +
                             " AND l.ts# = ts.ts#(+)" +
                             " AND l.lobj# = sfs.obj#(+)" +
                             " AND o.owner# = u.user#" +
                             " AND o2.owner# = u.user#" +
                             " AND BITAND(o2.flags, 128) = 0" +
                             " AND o2.obj# = c.obj#" +
                             " AND c.obj# = l.obj#" +
                             " AND c.intcol# = l.intcol#" +
                             " AND c.obj# = ac.obj#(+)" +
                             " AND c.intcol# = ac.intcol#(+)" +
                             " AND BITAND(c.property,32768) != 32768" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                             " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 8" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND so.object_type IN ('LOB PARTITION')" +
                             " AND lf.fragobj# = o.obj#" +
                             " AND lf.file# = s.file#(+)" +
                             " AND lf.block# = s.block#(+)" +
                             " AND lf.ts# = s.ts#(+)" +
                             " AND lf.ts# = ts.ts#" +
                             " AND BITAND(lf.fragflags, 67108864) = 0" +
                             " AND o2.obj# = t.obj#" +
                             " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                             " AND lf.parentobj# = sfs.obj#(+)" +
                             " AND o.owner# = u.user#" +
                             " AND o2.owner# = u.user#" +
                             " AND BITAND(o2.flags, 128) = 0" +
                             " AND o2.obj# = c.obj#" +
                             " AND l.lobj# = lf.parentobj#" +
                             " AND c.obj# = l.obj#" +
                             " AND c.intcol# = l.intcol#" +
                             " AND c.obj# = ac.obj#(+)" +
                             " AND c.intcol# = ac.intcol#(+)" +
                             " AND BITAND(c.property,32768) != 32768" +
                             " UNION ALL" +
                             " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                             " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp" +
                             " WHERE s.file# = so.header_file" +
                             " AND s.block# = so.header_block" +
                             " AND s.ts# = so.ts_number" +
                             " AND s.ts# = ts.ts#" +
                             " AND s.type# = 8" +
                             " AND s.type# = so.segment_type_id" +
                             " AND o.obj# = so.object_id" +
                             " AND o.obj# = top.object_id" +
                             " AND o.type# = so.object_type_id" +
                             " AND BITAND(o.flags, 128) != 128" +
                             " AND so.object_type IN ('LOB SUBPARTITION')" +
                             " AND lf.fragobj# = o.obj#" +
                             " AND lf.file# = s.file#(+)" +
                             " AND lf.block# = s.block#(+)" +
                             " AND lf.ts# = s.ts#(+)" +
                             " AND lf.ts# = ts.ts#" +
                             " AND BITAND(lf.fragflags, 67108864) = 0" +
                             " AND o2.obj# = t.obj#" +
                             " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                             " AND o.owner# = u.user#" +
                             " AND o2.owner# = u.user#" +
                             " AND BITAND(o2.flags, 128) = 0" +
                             " AND o2.obj# = c.obj#" +
                             " AND l.lobj# = lcp.lobj#" +
                             " AND BITAND(lcp.defflags, 67108864) = 0" +
                             " AND lf.parentobj# = lcp.partobj#" +
                             " AND c.obj# = l.obj#" +
                             " AND c.intcol# = l.intcol#" +
                             " AND c.obj# = ac.obj#(+)" +
                             " AND c.intcol# = ac.intcol#(+)" +
                             " AND BITAND(c.property,32768) != 32768" +
                             " ) "
              );

              // The third tablespace placeholder sits in sfs_segs. The LOB segment and LOB
              // partition branches outer-join to it. A LOB found there is reported with obj_type
              // 'DBFS' and its store name as seg_name. Any other LOB is reported as 'LOB' with
              // TABLE.COLUMN, the column name taken from attrcol$ when bit 1 of col$.property is
              // set. LOB subpartitions are always 'LOB'. This flag makes the bind code below
              // supply the third value.
              bIsPriv112Query = true;
        } else {
          //use query Q1
          s_log.info("SEARCH getCompressData: using query Q1");

          // Q1 is chosen when the connection lacks the extra privileges. It reads dba_* views and
          // sys.sys_objects instead of the sys base tables. Its segs block keeps every segment of
          // the tablespace whose name is among the 100 largest name groups. Nine UNION ALL
          // branches join segs to the table, index and LOB views for whole objects, partitions and
          // subpartitions. Partitions appear only with subpartition_count = 0, so a subpartitioned
          // table is listed through its subpartitions. In '%_IOT_%' the underscores are LIKE
          // wildcards, so a partition of a table named PATRIOTS is skipped too.
          sql_old.append("WITH " +
                         "segs AS ( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type" +
                         " FROM (SELECT * FROM (select s.segment_name, SUM(bytes)" +
                         "       FROM dba_segments s, sys.sys_objects o" +
                         "       WHERE tablespace_name = ?" +
                         "       AND s.segment_type = o.object_type" +
                         "       AND o.segment_type_id in (5,6,8)" +
                         "       AND s.header_file = o.header_file" +
                         "       AND s.header_block = o.header_block" +
                         "       AND segment_name NOT LIKE 'BIN$%'" +
                         "       GROUP BY segment_name ORDER BY SUM(bytes) DESC)" +
                         " WHERE rownum < 101)" +
                         " b, dba_segments a" +
                         " WHERE b.segment_name = a.segment_name" +
                         " AND a.tablespace_name = ?" +
                         " AND segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION') )" +
                         " SELECT * FROM (" +
                         " SELECT s.bytes, compress_for comp_type," +
                         " 'TABLE' obj_type, t.table_name seg_name," +
                         " s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tables t, segs s" +
                         " WHERE t.partitioned = 'NO'" +
                         " AND s.owner =  t.owner" +
                         " AND s.segment_name =  t.table_name" +
                         " AND s.tablespace_name =  t.tablespace_name" +
                         " AND s.segment_type = 'TABLE'" +
                         " AND t.iot_type IS NULL" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compress_for comp_type, 'TABLE' obj_type, tp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_partitions tp, segs s" +
                         " WHERE s.owner =  tp.table_owner" +
                         " AND s.segment_name =  tp.table_name" +
                         " AND s.partition_name = tp.partition_name" +
                         " AND s.tablespace_name = tp.tablespace_name" +
                         " AND s.segment_type = 'TABLE PARTITION'" +
                         " AND s.segment_name NOT LIKE '%_IOT_%'" +
                         " AND tp.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes, compress_for comp_type, 'TABLE' obj_type, tsp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_subpartitions tsp, segs s" +
                         " WHERE s.owner = tsp.table_owner" +
                         " AND s.segment_name = tsp.table_name" +
                         " AND s.partition_name = tsp.subpartition_name" +
                         " AND s.tablespace_name = tsp.tablespace_name" +
                         " AND s.segment_type = 'TABLE SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'INDEX' obj_type, i.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_indexes i, segs s" +
                         " WHERE i.partitioned = 'NO'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND s.tablespace_name = i.tablespace_name" +
                         " AND s.segment_type = 'INDEX'" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " ip.compression comp_type, 'INDEX' obj_type, ip.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_partitions ip, dba_indexes i, segs s" +
                         " WHERE s.owner = ip.index_owner" +
                         " AND s.segment_name = ip.index_name" +
                         " AND s.partition_name = ip.partition_name" +
                         " AND s.tablespace_name = ip.tablespace_name" +
                         " AND s.segment_type = 'INDEX PARTITION'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " AND ip.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " isp.compression comp_type, 'INDEX' obj_type, isp.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_subpartitions isp, segs s" +
                         " WHERE s.owner = isp.index_owner" +
                         " AND s.segment_name = isp.index_name" +
                         " AND s.partition_name = isp.subpartition_name" +
                         " AND s.tablespace_name = isp.tablespace_name" +
                         " AND s.segment_type = 'INDEX SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, l.table_name || '.' || l.column_name seg_name, s.segment_type seg_type, s.owner, l.table_name table_name, l.column_name col_name" +
                         " FROM dba_lobs l, segs s" +
                         " WHERE l.partitioned = 'NO'" +
                         " AND s.owner = l.owner" +
                         " AND s.segment_name = l.segment_name" +
                         " AND s.tablespace_name = l.tablespace_name" +
                         " AND s.segment_type = 'LOBSEGMENT'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dlp.table_name || '.' || dlp.column_name seg_name, s.segment_type seg_type, s.owner, dlp.table_name table_name, dlp.column_name col_name" +
                         " FROM dba_lob_partitions dlp, segs s" +
                         " WHERE s.owner = dlp.TABLE_OWNER" +
                         " AND s.segment_name = dlp.LOB_NAME" +
                         " AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                         " AND s.tablespace_name = dlp.tablespace_name" +
                         " AND s.segment_type = 'LOB PARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dls.table_name || '.' || dls.column_name seg_name, s.segment_type seg_type, s.owner, dls.table_name table_name, dls.column_name col_name" +
                         " FROM dba_lob_subpartitions dls, segs s" +
                         " WHERE s.owner = dls.TABLE_OWNER" +
                         " AND s.segment_name = dls.LOB_NAME" +
                         " AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                         " AND s.tablespace_name = dls.tablespace_name" +
                         " AND s.segment_type = 'LOB SUBPARTITION'" +
                         " ) "
              );
        }
      } else if (conn.isVersionEqualOrHigher("11.2")) {
        // Marks 11.2 targets for the Q3 fallback, the same way the 12.1 branch does.
        bIs112OrHigher = true;

        // Same privilege split as for 12.1. Q4 and Q5 have the same placeholders, so the bind code
        // below handles both through bIsPriv112Query.
        if (conn.hasAdditionalDbappsPrivs()) {
          //use query Q4
          s_log.info("SEARCH getCompressData: using query Q4");

          // Q4 is used at 11.2 when the connection reports the extra privileges. It shares Q5's
          // joins, filters, top100 and sfs_segs blocks, and has the same three tablespace
          // placeholders. For tables, bit 16777216 reports 'OLTP' instead of 'ADVANCED', and there
          // is no row-level-locking suffix. Indexes, index partitions and index subpartitions
          // report only 'ENABLED' or 'DISABLED', from bit 32 of their flags for whole indexes
          // and from bit 1024 for partitions and subpartitions.
          sql_old.append("WITH " +
                         "top100 AS (" +
                         " SELECT so.object_id" +
                         " FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id" +
                         "       FROM dba_segments s, sys.sys_objects o" +
                         "       WHERE tablespace_name = ?" +
                         "       AND s.segment_type = o.object_type" +
                         "       AND o.segment_type_id IN (5,6,8)" +
                         "       AND s.header_file = o.header_file" +
                         "       AND s.header_block = o.header_block" +
                         "       AND segment_name NOT LIKE 'BIN$%'" +
                         "       GROUP BY segment_name, segment_type_id" +
                         "       ORDER BY sum(bytes) DESC) " +
                         " WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts" +
                         " WHERE a.segment_name=o.object_name" +
                         " AND o.object_id = so.object_id" +
                         " AND ts.name = ?" +
                         " AND ts.ts# = so.ts_number" +
                         " AND so.segment_type_id = a.segment_type_id" +
                         " AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                         ")," +
                         " sfs_segs AS (" +
                         " SELECT o.obj#, sfs2.store_name" +
                         " FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2, sys.lob$ l, sys.ts$ ts" +
                         " WHERE o.type# = 21" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND l.obj# = o2.obj#" +
                         " AND o2.name = sfs.table_name" +
                         " AND sfs.tabid = sfs2.tabid" +
                         " AND l.lobj# = o.obj#" +
                         " AND l.ts# = ts.ts#" +
                         " AND ts.name = ?" +
                         ")" +
                         " SELECT * FROM (" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' ELSE 'BASIC' END) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.name NOT LIKE '%_IOT_%'" +
                         " AND s.type# = 5" +
                         " AND so.object_type_id = 2" +
                         " AND so.object_type != 'NESTED TABLE'" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND o.obj# = t.obj#" +
                         " AND BITAND(t.property, 1) = 0" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' ELSE 'BASIC' END) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                         " sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.name NOT LIKE '%_IOT_%'" +
                         " AND s.type# = 5" +
                         " AND so.object_type_id IN (19,34)" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, 32), 0, 'DISABLED', 32, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) = 0" +
                         " AND i.type# NOT IN (4,5)" +
                         " AND so.object_type = 'INDEX'" +
                         " AND o.obj# = top.object_id" +
                         " AND i.obj# = o.obj#" +
                         " AND i.file# = s.file#(+)" +
                         " AND i.block# = s.block#(+)" +
                         " AND i.ts# = s.ts#(+)" +
                         " AND i.ts# = ts.ts#(+)" +
                         " AND BITAND(i.flags, 4096) = 0" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND so.object_type = 'INDEX PARTITION'" +
                         " AND ip.obj# = o.obj#" +
                         " AND ip.file# = s.file#(+)" +
                         " AND ip.block# = s.block#(+)" +
                         " AND ip.ts# = s.ts#(+)" +
                         " AND ip.ts# = ts.ts#" +
                         " AND BITAND(ip.flags, 8388608) = 0" +
                         " AND i.obj# = ip.bo#" +
                         " AND i.bo# = t.obj#" +
                         " AND i.type# NOT IN (4,5,9)" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.namespace = 4" +
                         " AND o.remoteowner IS NULL" +
                         " AND o.linkname IS NULL" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.obj# = top.object_id" +
                         " AND so.object_type = 'INDEX SUBPARTITION'" +
                         " AND isp.obj# = o.obj#" +
                         " AND isp.file# = s.file#(+)" +
                         " AND isp.block# = s.block#(+)" +
                         " AND isp.ts# = s.ts#(+)" +
                         " AND isp.ts# = ts.ts#" +
                         " AND BITAND(isp.flags, 8388608) = 0" +
                         " AND icp.obj# = isp.pobj#" +
                         " AND icp.bo# = i.obj#" +
                         " AND i.bo# = t.obj#" +
                         " AND BITAND(icp.flags, 8388608) = 0" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.namespace = 4" +
                         " AND o.remoteowner IS NULL" +
                         " AND o.linkname IS NULL" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE')) comp_type," +
                         " DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) = 0" +
                         " AND so.object_type = 'LOBSEGMENT'" +
                         " AND l.lobj# = o.obj#" +
                         " AND l.file# = s.file#(+)" +
                         " AND l.block# = s.block#(+)" +
                         " AND l.ts# = s.ts#(+)" +
                         " AND l.ts# = ts.ts#(+)" +
                         " AND l.lobj# = sfs.obj#(+)" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                         " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND so.object_type IN ('LOB PARTITION')" +
                         " AND lf.fragobj# = o.obj#" +
                         " AND lf.file# = s.file#(+)" +
                         " AND lf.block# = s.block#(+)" +
                         " AND lf.ts# = s.ts#(+)" +
                         " AND lf.ts# = ts.ts#" +
                         " AND BITAND(lf.fragflags, 67108864) = 0" +
                         " AND o2.obj# = t.obj#" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND lf.parentobj# = sfs.obj#(+)" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND l.lobj# = lf.parentobj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                         " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND so.object_type IN ('LOB SUBPARTITION')" +
                         " AND lf.fragobj# = o.obj#" +
                         " AND lf.file# = s.file#(+)" +
                         " AND lf.block# = s.block#(+)" +
                         " AND lf.ts# = s.ts#(+)" +
                         " AND lf.ts# = ts.ts#" +
                         " AND BITAND(lf.fragflags, 67108864) = 0" +
                         " AND o2.obj# = t.obj#" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND l.lobj# = lcp.lobj#" +
                         " AND BITAND(lcp.defflags, 67108864) = 0" +
                         " AND lf.parentobj# = lcp.partobj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " ) "
              );

          // Q4 also carries the sfs_segs placeholder. Without this flag, the owner key would land
          // in the sfs_segs slot, the name key in the owner slot, and the last placeholder would
          // stay unbound.
          bIsPriv112Query = true;
        } else {
          //use query Q1
          s_log.info("SEARCH getCompressData: using query Q1");

          // This Q1 text is identical to the copies in the 12.1 and pre-11.2 branches. Keeping all
          // three in step keeps search results the same on every release that lacks the extra
          // privileges.
          sql_old.append("WITH " +
                         "segs AS ( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type" +
                         " FROM (SELECT * FROM (select s.segment_name, SUM(bytes)" +
                         "       FROM dba_segments s, sys.sys_objects o" +
                         "       WHERE tablespace_name = ?" +
                         "       AND s.segment_type = o.object_type" +
                         "       AND o.segment_type_id in (5,6,8)" +
                         "       AND s.header_file = o.header_file" +
                         "       AND s.header_block = o.header_block" +
                         "       AND segment_name NOT LIKE 'BIN$%'" +
                         "       GROUP BY segment_name ORDER BY SUM(bytes) DESC)" +
                         " WHERE rownum < 101)" +
                         " b, dba_segments a" +
                         " WHERE b.segment_name = a.segment_name" +
                         " AND a.tablespace_name = ?" +
                         " AND segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION') )" +
                         " SELECT * FROM (" +
                         " SELECT s.bytes, compress_for comp_type," +
                         " 'TABLE' obj_type, t.table_name seg_name," +
                         " s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tables t, segs s" +
                         " WHERE t.partitioned = 'NO'" +
                         " AND s.owner =  t.owner" +
                         " AND s.segment_name =  t.table_name" +
                         " AND s.tablespace_name =  t.tablespace_name" +
                         " AND s.segment_type = 'TABLE'" +
                         " AND t.iot_type IS NULL" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compress_for comp_type, 'TABLE' obj_type, tp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_partitions tp, segs s" +
                         " WHERE s.owner =  tp.table_owner" +
                         " AND s.segment_name =  tp.table_name" +
                         " AND s.partition_name = tp.partition_name" +
                         " AND s.tablespace_name = tp.tablespace_name" +
                         " AND s.segment_type = 'TABLE PARTITION'" +
                         " AND s.segment_name NOT LIKE '%_IOT_%'" +
                         " AND tp.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes, compress_for comp_type, 'TABLE' obj_type, tsp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_subpartitions tsp, segs s" +
                         " WHERE s.owner = tsp.table_owner" +
                         " AND s.segment_name = tsp.table_name" +
                         " AND s.partition_name = tsp.subpartition_name" +
                         " AND s.tablespace_name = tsp.tablespace_name" +
                         " AND s.segment_type = 'TABLE SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'INDEX' obj_type, i.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_indexes i, segs s" +
                         " WHERE i.partitioned = 'NO'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND s.tablespace_name = i.tablespace_name" +
                         " AND s.segment_type = 'INDEX'" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " ip.compression comp_type, 'INDEX' obj_type, ip.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_partitions ip, dba_indexes i, segs s" +
                         " WHERE s.owner = ip.index_owner" +
                         " AND s.segment_name = ip.index_name" +
                         " AND s.partition_name = ip.partition_name" +
                         " AND s.tablespace_name = ip.tablespace_name" +
                         " AND s.segment_type = 'INDEX PARTITION'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " AND ip.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " isp.compression comp_type, 'INDEX' obj_type, isp.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_subpartitions isp, segs s" +
                         " WHERE s.owner = isp.index_owner" +
                         " AND s.segment_name = isp.index_name" +
                         " AND s.partition_name = isp.subpartition_name" +
                         " AND s.tablespace_name = isp.tablespace_name" +
                         " AND s.segment_type = 'INDEX SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, l.table_name || '.' || l.column_name seg_name, s.segment_type seg_type, s.owner, l.table_name table_name, l.column_name col_name" +
                         " FROM dba_lobs l, segs s" +
                         " WHERE l.partitioned = 'NO'" +
                         " AND s.owner = l.owner" +
                         " AND s.segment_name = l.segment_name" +
                         " AND s.tablespace_name = l.tablespace_name" +
                         " AND s.segment_type = 'LOBSEGMENT'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dlp.table_name || '.' || dlp.column_name seg_name, s.segment_type seg_type, s.owner, dlp.table_name table_name, dlp.column_name col_name" +
                         " FROM dba_lob_partitions dlp, segs s" +
                         " WHERE s.owner = dlp.TABLE_OWNER" +
                         " AND s.segment_name = dlp.LOB_NAME" +
                         " AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                         " AND s.tablespace_name = dlp.tablespace_name" +
                         " AND s.segment_type = 'LOB PARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dls.table_name || '.' || dls.column_name seg_name, s.segment_type seg_type, s.owner, dls.table_name table_name, dls.column_name col_name" +
                         " FROM dba_lob_subpartitions dls, segs s" +
                         " WHERE s.owner = dls.TABLE_OWNER" +
                         " AND s.segment_name = dls.LOB_NAME" +
                         " AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                         " AND s.tablespace_name = dls.tablespace_name" +
                         " AND s.segment_type = 'LOB SUBPARTITION'" +
                         " ) "
              );
        }
      } else {
        // Below 11.2, bIs112OrHigher stays false, so whichever query fails here, the fallback is
        // Q1.
        if (conn.hasAdditionalDbappsPrivs()) {
          //use query Q2
          s_log.info("SEARCH getCompressData: using query Q2");

          // Q2 has only the top100 block, so it binds two tablespace values and leaves
          // bIsPriv112Query false. Table comp_type is null when bit 2048 of spare1 is clear;
          // otherwise it is 'FOR ALL OPERATIONS' or 'DIRECT LOAD ONLY', depending on bit 16777216.
          // Indexes report only 'ENABLED' or 'DISABLED'. Index partitions, index subpartitions and
          // LOB fragments are read from indpartv$, indsubpartv$ and lobfragv$. Every LOB row is
          // reported as 'LOB', never as 'DBFS', because Q2 has no sfs_segs block.
          sql_old.append("WITH " +
                         "top100 AS (" +
                         " SELECT so.object_id" +
                         " FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id" +
                         "       FROM dba_segments s, sys.sys_objects o" +
                         "       WHERE tablespace_name = ?" +
                         "       AND s.segment_type = o.object_type" +
                         "       AND o.segment_type_id IN (5,6,8)" +
                         "       AND s.header_file = o.header_file" +
                         "       AND s.header_block = o.header_block" +
                         "       AND segment_name NOT LIKE 'BIN$%'" +
                         "       GROUP BY segment_name, segment_type_id" +
                         "       ORDER BY sum(bytes) DESC) " +
                         " WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts" +
                         " WHERE a.segment_name=o.object_name" +
                         " AND o.object_id = so.object_id" +
                         " AND ts.name = ?" +
                         " AND ts.ts# = so.ts_number" +
                         " AND so.segment_type_id = a.segment_type_id" +
                         " AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                         ")" +
                         " SELECT * FROM (" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.name NOT LIKE '%_IOT_%'" +
                         " AND s.type# = 5" +
                         " AND so.object_type_id = 2" +
                         " AND so.object_type != 'NESTED TABLE'" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND o.obj# = t.obj#" +
                         " AND BITAND(t.property, 1) = 0" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), 0, null, DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                         " sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.name NOT LIKE '%_IOT_%'" +
                         " AND s.type# = 5" +
                         " AND so.object_type_id IN (19,34)" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, 32), 0, 'DISABLED', 32, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) = 0" +
                         " AND i.type# NOT IN (4,5)" +
                         " AND so.object_type = 'INDEX'" +
                         " AND o.obj# = top.object_id" +
                         " AND i.obj# = o.obj#" +
                         " AND i.file# = s.file#(+)" +
                         " AND i.block# = s.block#(+)" +
                         " AND i.ts# = s.ts#(+)" +
                         " AND i.ts# = ts.ts#(+)" +
                         " AND BITAND(i.flags, 4096) = 0" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpartv$ ip, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND so.object_type = 'INDEX PARTITION'" +
                         " AND ip.obj# = o.obj#" +
                         " AND ip.file# = s.file#(+)" +
                         " AND ip.block# = s.block#(+)" +
                         " AND ip.ts# = s.ts#(+)" +
                         " AND ip.ts# = ts.ts#" +
                         " AND BITAND(ip.flags, 8388608) = 0" +
                         " AND i.obj# = ip.bo#" +
                         " AND i.bo# = t.obj#" +
                         " AND i.type# NOT IN (4,5,9)" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.namespace = 4" +
                         " AND o.remoteowner IS NULL" +
                         " AND o.linkname IS NULL" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, ' ' table_name, ' ' col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpartv$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 6" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND o.obj# = top.object_id" +
                         " AND so.object_type = 'INDEX SUBPARTITION'" +
                         " AND isp.obj# = o.obj#" +
                         " AND isp.file# = s.file#(+)" +
                         " AND isp.block# = s.block#(+)" +
                         " AND isp.ts# = s.ts#(+)" +
                         " AND isp.ts# = ts.ts#" +
                         " AND BITAND(isp.flags, 8388608) = 0" +
                         " AND icp.obj# = isp.pobj#" +
                         " AND icp.bo# = i.obj#" +
                         " AND i.bo# = t.obj#" +
                         " AND BITAND(icp.flags, 8388608) = 0" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.namespace = 4" +
                         " AND o.remoteowner IS NULL" +
                         " AND o.linkname IS NULL" +
                         " AND o.owner# = u.user#" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name) seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                         " FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) = 0" +
                         " AND so.object_type = 'LOBSEGMENT'" +
                         " AND l.lobj# = o.obj#" +
                         " AND l.file# = s.file#(+)" +
                         " AND l.block# = s.block#(+)" +
                         " AND l.ts# = s.ts#(+)" +
                         " AND l.ts# = ts.ts#(+)" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                         " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND so.object_type IN ('LOB PARTITION')" +
                         " AND lf.fragobj# = o.obj#" +
                         " AND lf.file# = s.file#(+)" +
                         " AND lf.block# = s.block#(+)" +
                         " AND lf.ts# = s.ts#(+)" +
                         " AND lf.ts# = ts.ts#" +
                         " AND BITAND(lf.fragflags, 67108864) = 0" +
                         " AND o2.obj# = t.obj#" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND l.lobj# = lf.parentobj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " UNION ALL" +
                         " SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, so.object_type seg_type, u.name owner, o2.name table_name, DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name" +
                         " FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp" +
                         " WHERE s.file# = so.header_file" +
                         " AND s.block# = so.header_block" +
                         " AND s.ts# = so.ts_number" +
                         " AND s.ts# = ts.ts#" +
                         " AND s.type# = 8" +
                         " AND s.type# = so.segment_type_id" +
                         " AND o.obj# = so.object_id" +
                         " AND o.obj# = top.object_id" +
                         " AND o.type# = so.object_type_id" +
                         " AND BITAND(o.flags, 128) != 128" +
                         " AND so.object_type IN ('LOB SUBPARTITION')" +
                         " AND lf.fragobj# = o.obj#" +
                         " AND lf.file# = s.file#(+)" +
                         " AND lf.block# = s.block#(+)" +
                         " AND lf.ts# = s.ts#(+)" +
                         " AND lf.ts# = ts.ts#" +
                         " AND BITAND(lf.fragflags, 67108864) = 0" +
                         " AND o2.obj# = t.obj#" +
                         " AND BITAND(t.trigflag, 1073741824) != 1073741824" +
                         " AND o.owner# = u.user#" +
                         " AND o2.owner# = u.user#" +
                         " AND BITAND(o2.flags, 128) = 0" +
                         " AND o2.obj# = c.obj#" +
                         " AND l.lobj# = lcp.lobj#" +
                         " AND BITAND(lcp.defflags, 67108864) = 0" +
                         " AND lf.parentobj# = lcp.partobj#" +
                         " AND c.obj# = l.obj#" +
                         " AND c.intcol# = l.intcol#" +
                         " AND c.obj# = ac.obj#(+)" +
                         " AND c.intcol# = ac.intcol#(+)" +
                         " AND BITAND(c.property,32768) != 32768" +
                         " ) "
              );

        } else {
          //use query Q1
          s_log.info("SEARCH getCompressData: using query Q1");

          // Copy of the Q1 text used in the other two release branches. If it fails, the fallback
          // below runs the same joins and filters again.
          sql_old.append("WITH " +
                         "segs AS ( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type" +
                         " FROM (SELECT * FROM (select s.segment_name, SUM(bytes)" +
                         "       FROM dba_segments s, sys.sys_objects o" +
                         "       WHERE tablespace_name = ?" +
                         "       AND s.segment_type = o.object_type" +
                         "       AND o.segment_type_id in (5,6,8)" +
                         "       AND s.header_file = o.header_file" +
                         "       AND s.header_block = o.header_block" +
                         "       AND segment_name NOT LIKE 'BIN$%'" +
                         "       GROUP BY segment_name ORDER BY SUM(bytes) DESC)" +
                         " WHERE rownum < 101)" +
                         " b, dba_segments a" +
                         " WHERE b.segment_name = a.segment_name" +
                         " AND a.tablespace_name = ?" +
                         " AND segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION') )" +
                         " SELECT * FROM (" +
                         " SELECT s.bytes, compress_for comp_type," +
                         " 'TABLE' obj_type, t.table_name seg_name," +
                         " s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tables t, segs s" +
                         " WHERE t.partitioned = 'NO'" +
                         " AND s.owner =  t.owner" +
                         " AND s.segment_name =  t.table_name" +
                         " AND s.tablespace_name =  t.tablespace_name" +
                         " AND s.segment_type = 'TABLE'" +
                         " AND t.iot_type IS NULL" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compress_for comp_type, 'TABLE' obj_type, tp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_partitions tp, segs s" +
                         " WHERE s.owner =  tp.table_owner" +
                         " AND s.segment_name =  tp.table_name" +
                         " AND s.partition_name = tp.partition_name" +
                         " AND s.tablespace_name = tp.tablespace_name" +
                         " AND s.segment_type = 'TABLE PARTITION'" +
                         " AND s.segment_name NOT LIKE '%_IOT_%'" +
                         " AND tp.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes, compress_for comp_type, 'TABLE' obj_type, tsp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_subpartitions tsp, segs s" +
                         " WHERE s.owner = tsp.table_owner" +
                         " AND s.segment_name = tsp.table_name" +
                         " AND s.partition_name = tsp.subpartition_name" +
                         " AND s.tablespace_name = tsp.tablespace_name" +
                         " AND s.segment_type = 'TABLE SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'INDEX' obj_type, i.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_indexes i, segs s" +
                         " WHERE i.partitioned = 'NO'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND s.tablespace_name = i.tablespace_name" +
                         " AND s.segment_type = 'INDEX'" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " ip.compression comp_type, 'INDEX' obj_type, ip.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_partitions ip, dba_indexes i, segs s" +
                         " WHERE s.owner = ip.index_owner" +
                         " AND s.segment_name = ip.index_name" +
                         " AND s.partition_name = ip.partition_name" +
                         " AND s.tablespace_name = ip.tablespace_name" +
                         " AND s.segment_type = 'INDEX PARTITION'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " AND ip.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " isp.compression comp_type, 'INDEX' obj_type, isp.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_subpartitions isp, segs s" +
                         " WHERE s.owner = isp.index_owner" +
                         " AND s.segment_name = isp.index_name" +
                         " AND s.partition_name = isp.subpartition_name" +
                         " AND s.tablespace_name = isp.tablespace_name" +
                         " AND s.segment_type = 'INDEX SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, l.table_name || '.' || l.column_name seg_name, s.segment_type seg_type, s.owner, l.table_name table_name, l.column_name col_name" +
                         " FROM dba_lobs l, segs s" +
                         " WHERE l.partitioned = 'NO'" +
                         " AND s.owner = l.owner" +
                         " AND s.segment_name = l.segment_name" +
                         " AND s.tablespace_name = l.tablespace_name" +
                         " AND s.segment_type = 'LOBSEGMENT'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dlp.table_name || '.' || dlp.column_name seg_name, s.segment_type seg_type, s.owner, dlp.table_name table_name, dlp.column_name col_name" +
                         " FROM dba_lob_partitions dlp, segs s" +
                         " WHERE s.owner = dlp.TABLE_OWNER" +
                         " AND s.segment_name = dlp.LOB_NAME" +
                         " AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                         " AND s.tablespace_name = dlp.tablespace_name" +
                         " AND s.segment_type = 'LOB PARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dls.table_name || '.' || dls.column_name seg_name, s.segment_type seg_type, s.owner, dls.table_name table_name, dls.column_name col_name" +
                         " FROM dba_lob_subpartitions dls, segs s" +
                         " WHERE s.owner = dls.TABLE_OWNER" +
                         " AND s.segment_name = dls.LOB_NAME" +
                         " AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                         " AND s.tablespace_name = dls.tablespace_name" +
                         " AND s.segment_type = 'LOB SUBPARTITION'" +
                         " ) "
              );
        }
      }

      // Applied to the outer derived table, after the top-100 limit, so a search only ever sees
      // the largest name groups. For example, if the tablespace holds 300 segment names and ORDERS
      // ranks 150th by bytes, a search for ORDERS returns nothing even though the segment exists.
      // seg_name is upper-cased before the LIKE test, while owner and obj_type are compared as
      // stored.
      sql_old.append(" WHERE owner LIKE ? AND UPPER(seg_name) LIKE ? AND obj_type LIKE ? ");
      // Sorts by obj_type as text ('DBFS', 'INDEX', 'LOB', 'TABLE'), then by name. Partition rows
      // can share one seg_name, and this clause does not fix their order among themselves.
      sql_old.append(" ORDER BY obj_type, seg_name ");

      sql = sql_old.toString();
      // Preparing happens outside the inner try below. A failure here therefore goes straight to
      // the outer catch and the empty list, and the fallback query is not tried.
      stmt = conn.prepareStatement(sql);
      // First placeholder: the tablespace filter inside the top-100 ranking. Placeholders are
      // numbered by their position in the text, so the bind order follows the order of the blocks.
      stmt.setString(iBindingItem++, m_model.getTablespaceName());
      // Second placeholder: the tablespace the ranked names are joined back to, ts.name in top100
      // or a.tablespace_name in Q1's segs.
      stmt.setString(iBindingItem++, m_model.getTablespaceName());
      // Only Q4 and Q5 take this third value, the tablespace of sfs_segs. That block comes before
      // the final WHERE, so this value must be bound before the search keys.
      if (bIsPriv112Query) {
        stmt.setString(iBindingItem++, m_model.getTablespaceName());
      }
      // Owner key, matched with LIKE against the owner column. How the raw text becomes a pattern
      // is left to SearchKeyUtils.
      stmt.setString(iBindingItem++, SearchKeyUtils.convertSearchKey(owner));
      // Name key, compared with UPPER(seg_name). For LOBs, seg_name is TABLE.COLUMN, and for
      // 'DBFS' rows it is the store name, so a name search has to match those forms.
      stmt.setString(iBindingItem++, SearchKeyUtils.convertSearchKey(segName));
      // ALL, in any letter case, becomes '%' so every obj_type matches. Any other value, including
      // null, goes through convertSearchKey. The index is not advanced because this is the last
      // placeholder.
      if (type != null && (type.equalsIgnoreCase("ALL"))) {
        stmt.setString(iBindingItem, "%");
      } else {
        stmt.setString(iBindingItem, SearchKeyUtils.convertSearchKey(type));
      }

      // Only a failure of executeQuery switches to the fallback. The inner catch closes the first
      // statement and result before a new statement is prepared on the same connection.
      try {
        result = stmt.executeQuery();
      } catch (SQLException e) {
        //try another query via catching the exception
        JDBCUtil.close(stmt, result);
        // Starts a new text and restarts numbering at 1, because both fallback texts have five
        // placeholders and no sfs_segs block.
        sql_old = new StringBuffer();
        iBindingItem = 1;

        // This segs block ranks by segment name alone. Bytes are summed per name across owners and
        // segment types, the 100 largest names are kept, and then every segment of the tablespace
        // with such a name and one of the listed types is returned. For example, an EMP table of
        // 30 MB in one schema and one of 20 MB in another count as a single 50 MB group, and both
        // come back as separate rows.
        sql_old.append("WITH " +
                       "segs AS ( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type" +
                       " FROM (SELECT * FROM (select s.segment_name, SUM(bytes)" +
                       "       FROM dba_segments s, sys.sys_objects o" +
                       "       WHERE tablespace_name = ?" +
                       "       AND s.segment_type = o.object_type" +
                       "       AND o.segment_type_id in (5,6,8)" +
                       "       AND s.header_file = o.header_file" +
                       "       AND s.header_block = o.header_block" +
                       "       AND segment_name NOT LIKE 'BIN$%'" +
                       "       GROUP BY segment_name ORDER BY SUM(bytes) DESC)" +
                       " WHERE rownum < 101)" +
                       " b, dba_segments a" +
                       " WHERE b.segment_name = a.segment_name" +
                       " AND a.tablespace_name = ?" +
                       " AND segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION') )"
        );

        // Picks Q3 for 11.2 and later and Q1 otherwise. If this second execution also fails, it is
        // not retried: the outer catch logs the error and the method returns the empty list.
        if (bIs112OrHigher) { //11.2 or higher
          //use query Q3
          s_log.info("SEARCH getCompressData: privileged query failed, using query Q3");

          // Q3 follows Q1 but also requires t.dropped = 'NO' for tables. It outer-joins LOB
          // segments and LOB partitions to sys.dbfs_sfs$_tab by owner and table name, and reports
          // a match as 'DBFS' with the store name from sys.dbfs_sfs$_fs. Its last branch yields
          // rows of 0 bytes with single-space text, one per dba_segments row whose owner has a
          // dbfs_sfs$_tab entry named 'DUMMY'. UNION ALL takes column names from its first branch,
          // so that branch's schema_name column is filtered as owner.
          sql_old.append(" SELECT * FROM (" +
                         " SELECT s.bytes," +
                         " compress_for comp_type, 'TABLE' obj_type," +
                         " t.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tables t, segs s" +
                         " WHERE t.partitioned = 'NO'" +
                         " AND t.iot_type IS NULL" +
                         " AND t.dropped = 'NO'" +
                         " AND s.owner =  t.owner" +
                         " AND s.segment_name =  t.table_name" +
                         " AND s.tablespace_name =  t.tablespace_name" +
                         " AND s.segment_type = 'TABLE'" +
                         " UNION ALL" +
                         " SELECT s.bytes, compress_for comp_type, 'TABLE' obj_type, tp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_partitions tp, segs s" +
                         " WHERE s.owner = tp.table_owner" +
                         " AND s.segment_name NOT LIKE '%_IOT_%'" +
                         " AND s.segment_name = tp.table_name" +
                         " AND s.partition_name = tp.partition_name" +
                         " AND s.tablespace_name = tp.tablespace_name" +
                         " AND s.segment_type = 'TABLE PARTITION'" +
                         " AND tp.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes, compress_for comp_type, 'TABLE' obj_type, tsp.table_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_tab_subpartitions tsp, segs s" +
                         " WHERE s.owner = tsp.table_owner" +
                         " AND s.segment_name = tsp.table_name" +
                         " AND s.partition_name = tsp.subpartition_name" +
                         " AND s.tablespace_name = tsp.tablespace_name" +
                         " AND s.segment_type = 'TABLE SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes, i.compression comp_type, 'INDEX' obj_type, i.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_indexes i, segs s" +
                         " WHERE i.partitioned = 'NO'" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND s.tablespace_name = i.tablespace_name" +
                         " AND s.segment_type = 'INDEX'" +
                         " UNION ALL" +
                         " SELECT s.bytes, ip.compression comp_type, 'INDEX' obj_type, ip.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_partitions ip, dba_indexes i, segs s" +
                         " WHERE s.owner = ip.index_owner" +
                         " AND s.segment_name = ip.index_name" +
                         " AND s.partition_name = ip.partition_name" +
                         " AND s.tablespace_name = ip.tablespace_name" +
                         " AND s.segment_type = 'INDEX PARTITION'" +
                         " AND s.owner = i.owner" +
                         " AND s.segment_name = i.index_name" +
                         " AND i.index_type != 'IOT - TOP'" +
                         " AND ip.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes, isp.compression comp_type, 'INDEX' obj_type, isp.index_name seg_name, s.segment_type seg_type, s.owner, ' ' table_name, ' ' col_name" +
                         " FROM dba_ind_subpartitions isp, segs s" +
                         " WHERE s.owner = isp.index_owner" +
                         " AND s.segment_name = isp.index_name" +
                         " AND s.partition_name = isp.subpartition_name" +
                         " AND s.tablespace_name = isp.tablespace_name" +
                         " AND s.segment_type = 'INDEX SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.table_name, null, l.table_name || '.' || l.column_name, sfs2.store_name) seg_name, s.segment_type seg_type, s.owner, l.table_name table_name, l.column_name col_name" +
                         " FROM dba_lobs l, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2" +
                         " WHERE l.partitioned = 'NO'" +
                         " AND s.owner = l.owner" +
                         " AND s.segment_name = l.segment_name" +
                         " AND s.tablespace_name = l.tablespace_name" +
                         " AND s.segment_type = 'LOBSEGMENT'" +
                         " AND l.owner = sfs.schema_name(+)" +
                         " AND l.table_name = sfs.table_name(+)" +
                         " AND sfs.tabid = sfs2.tabid(+)" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type, DECODE(sfs.table_name, null, dlp.table_name || '.' || dlp.column_name, sfs2.store_name) seg_name, s.segment_type seg_type, s.owner, dlp.table_name table_name, dlp.column_name col_name" +
                         " FROM dba_lob_partitions dlp, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2" +
                         " WHERE s.owner = dlp.TABLE_OWNER" +
                         " AND s.segment_name = dlp.LOB_NAME" +
                         " AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                         " AND s.tablespace_name = dlp.tablespace_name" +
                         " AND s.segment_type = 'LOB PARTITION'" +
                         " AND dlp.table_owner = sfs.schema_name(+)" +
                         " AND dlp.table_name = sfs.table_name(+)" +
                         " AND sfs.tabid = sfs2.tabid(+)" +
                         " UNION ALL" +
                         " SELECT s.bytes," +
                         " compression comp_type, 'LOB' obj_type, dls.table_name || '.' || dls.column_name seg_name, s.segment_type seg_type, s.owner, dls.table_name table_name, dls.column_name col_name" +
                         " FROM dba_lob_subpartitions dls, segs s" +
                         " WHERE s.owner = dls.TABLE_OWNER" +
                         " AND s.segment_name = dls.LOB_NAME" +
                         " AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                         " AND s.tablespace_name = dls.tablespace_name" +
                         " AND s.segment_type = 'LOB SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT 0 bytes, ' ' comp_type, ' ' obj_type, ' ' seg_name,  ' ' seg_type, ' ' schema_name, ' ' table_name, ' ' col_name" +
                         " FROM ( SELECT sfs.schema_name FROM  sys.dbfs_sfs$_tab sfs, dba_lobs dl WHERE sfs.schema_name = dl.owner AND sfs.table_name = 'DUMMY' ) sfss," +
                         " dba_segments ds WHERE ds.owner = sfss.schema_name " +
                         " ) "
          );
        } else {//before 11.2
          //use query Q1
          s_log.info("SEARCH getCompressData: privileged query failed, using query Q1");

          // Same joins and filters as the Q1 texts above, with different spacing. It is reached
          // only below 11.2.
          sql_old.append(" SELECT * FROM (" +
                         " SELECT s.bytes,         compress_for comp_type,        'TABLE' obj_type,        t.table_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_tables t, segs s" +
                         "  WHERE t.partitioned = 'NO'" +
                         "    AND s.owner =  t.owner" +
                         "    AND s.segment_name =  t.table_name" +
                         "    AND s.tablespace_name =  t.tablespace_name" +
                         "    AND s.segment_type = 'TABLE'" +
                         "    AND t.iot_type IS NULL" +
                         " UNION ALL" +
                         " SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        tp.table_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_tab_partitions tp, segs s" +
                         "  WHERE s.owner =  tp.table_owner" +
                         "    AND s.segment_name =  tp.table_name" +
                         "    AND s.partition_name = tp.partition_name" +
                         "    AND s.tablespace_name = tp.tablespace_name" +
                         "    AND s.segment_type = 'TABLE PARTITION'" +
                         "    AND s.segment_name NOT LIKE '%_IOT_%'" +
                         "    AND tp.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        tsp.table_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_tab_subpartitions tsp, segs s" +
                         "  WHERE s.owner = tsp.table_owner" +
                         "    AND s.segment_name = tsp.table_name" +
                         "    AND s.partition_name = tsp.subpartition_name" +
                         "    AND s.tablespace_name = tsp.tablespace_name" +
                         "    AND s.segment_type = 'TABLE SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes,         compression comp_type,        'INDEX' obj_type,        i.index_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_indexes i, segs s" +
                         "  WHERE i.partitioned = 'NO'" +
                         "    AND s.owner = i.owner" +
                         "    AND s.segment_name = i.index_name" +
                         "    AND s.tablespace_name = i.tablespace_name" +
                         "    AND s.segment_type = 'INDEX'" +
                         "    AND i.index_type != 'IOT - TOP'" +
                         " UNION ALL" +
                         " SELECT s.bytes,        ip.compression comp_type,        'INDEX' obj_type,        ip.index_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_ind_partitions ip, dba_indexes i, segs s" +
                         "  WHERE s.owner = ip.index_owner" +
                         "    AND s.segment_name = ip.index_name" +
                         "    AND s.partition_name = ip.partition_name" +
                         "    AND s.tablespace_name = ip.tablespace_name" +
                         "    AND s.segment_type = 'INDEX PARTITION'" +
                         "    AND s.owner = i.owner" +
                         "    AND s.segment_name = i.index_name" +
                         "    AND i.index_type != 'IOT - TOP'" +
                         "    AND ip.subpartition_count = 0" +
                         " UNION ALL" +
                         " SELECT s.bytes,        isp.compression comp_type,        'INDEX' obj_type,        isp.index_name seg_name,        s.segment_type seg_type,        s.owner,        ' ' table_name, ' ' col_name" +
                         "   FROM dba_ind_subpartitions isp, segs s" +
                         "  WHERE s.owner = isp.index_owner" +
                         "    AND s.segment_name = isp.index_name" +
                         "    AND s.partition_name = isp.subpartition_name" +
                         "    AND s.tablespace_name = isp.tablespace_name" +
                         "    AND s.segment_type = 'INDEX SUBPARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        l.table_name || '.' || l.column_name seg_name,        s.segment_type seg_type,        s.owner,        l.table_name table_name,        l.column_name col_name" +
                         "   FROM dba_lobs l, segs s" +
                         "  WHERE l.partitioned = 'NO'" +
                         "    AND s.owner = l.owner" +
                         "    AND s.segment_name = l.segment_name" +
                         "    AND s.tablespace_name = l.tablespace_name" +
                         "    AND s.segment_type = 'LOBSEGMENT'" +
                         " UNION ALL" +
                         " SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        dlp.table_name || '.' || dlp.column_name seg_name,        s.segment_type seg_type,        s.owner,        dlp.table_name table_name,        dlp.column_name col_name" +
                         "   FROM dba_lob_partitions dlp, segs s" +
                         "  WHERE s.owner = dlp.TABLE_OWNER" +
                         "    AND s.segment_name = dlp.LOB_NAME" +
                         "    AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                         "    AND s.tablespace_name = dlp.tablespace_name" +
                         "    AND s.segment_type = 'LOB PARTITION'" +
                         " UNION ALL" +
                         " SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        dls.table_name || '.' || dls.column_name seg_name,        s.segment_type seg_type,        s.owner,        dls.table_name table_name,        dls.column_name col_name" +
                         "   FROM dba_lob_subpartitions dls, segs s" +
                         "  WHERE s.owner = dls.TABLE_OWNER" +
                         "    AND s.segment_name = dls.LOB_NAME" +
                         "    AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                         "    AND s.tablespace_name = dls.tablespace_name" +
                         "    AND s.segment_type = 'LOB SUBPARTITION'" +
                         " ) "
          );
        }

        // Same filter and ordering as the first attempt, so rows from either path have the same
        // column layout and order.
        sql_old.append(" WHERE owner LIKE ? AND UPPER(seg_name) LIKE ? AND obj_type LIKE ? ");
        sql_old.append(" ORDER BY obj_type, seg_name ");
        sql = sql_old.toString();

        // Replaces the closed first statement in stmt, so the finally block closes this one.
        stmt = conn.prepareStatement(sql);
        // Two tablespace binds only: the segs ranking and the join back. Neither fallback text has
        // sfs_segs.
        stmt.setString(iBindingItem++, m_model.getTablespaceName());
        stmt.setString(iBindingItem++, m_model.getTablespaceName());
        // Owner, name and type keys follow at positions 3, 4 and 5, converted exactly as on the
        // first attempt.
        stmt.setString(iBindingItem++, SearchKeyUtils.convertSearchKey(owner));
        stmt.setString(iBindingItem++, SearchKeyUtils.convertSearchKey(segName));
        // Same ALL rule as the first attempt: any letter case matches every obj_type.
        if (type != null && (type.equalsIgnoreCase("ALL"))) {
          stmt.setString(iBindingItem, "%");
        } else {
          stmt.setString(iBindingItem, SearchKeyUtils.convertSearchKey(type));
        }

        // If this throws as well, the outer catch logs it and the method returns the empty list.
        result = stmt.executeQuery();
      }

      // Reassigned for every row, so each row becomes its own object.
      DbTablespaceCompressHomeChartsModel compressDataModel = null;
      // Guards the case where no result set was obtained. The empty list is returned then.
      if (result != null) {
        // Replaced before any row is read. A failure part way through the rows therefore returns a
        // partial list, not the empty one. Example: if reading the fourth row throws, the caller
        // gets three rows, and only the logged warning shows the error.
        compressDataList = new ArrayList<DbTablespaceCompressHomeChartsModel>();

        // One charts model per row, in ORDER BY order. The row count is whatever the SQL returns
        // after the top-100 ranking and the search filter.
        while (result.next()) {
          compressDataModel = new DbTablespaceCompressHomeChartsModel();

          // Column 1, bytes: a block count times block size in Q2, Q4 and Q5, or dba_segments
          // bytes in Q1 and Q3. getDouble returns 0 for SQL NULL, and the rows of Q3's last branch
          // carry 0 as well.
          compressDataModel.setSpaceUsage(result.getDouble(1));
          // Column 2, comp_type, can be null, e.g. for a table whose spare1 bit 2048 is clear in
          // Q2, Q4 or Q5. In Q5, an index with flag bit 32 set and bit 2147483648 clear reports
          // 'ENABLED', and with both set it reports 'ADVANCED LOW'.
          compressDataModel.setCompType(result.getString(2));
          // Column 3, obj_type: 'TABLE', 'INDEX', 'LOB' or 'DBFS', or a single space from Q3's
          // last branch.
          compressDataModel.setObjType(result.getString(3));
          // Column 4, seg_name: the table or index name (also on partition rows), TABLE.COLUMN for
          // LOBs, or the store name on 'DBFS' rows.
          compressDataModel.setSegName(result.getString(4));
          // Column 5, seg_type: the segment or object type text, such as 'TABLE PARTITION' or
          // 'LOBSEGMENT'. This is what tells partition rows apart from whole objects that share
          // their seg_name.
          compressDataModel.setSegType(result.getString(5));
          // Column 6, owner. Columns are read by position, so the name schema_name in Q3's last
          // branch makes no difference here.
          compressDataModel.setOwner(result.getString(6));
          // Columns 7 and 8 hold a single space, not null, on table and index rows. Only LOB and
          // 'DBFS' rows carry a real table name.
          compressDataModel.setTableName(result.getString(7));
          // Column 8, the LOB column name. In Q2, Q4 and Q5 it comes from attrcol$ when bit 1 of
          // col$.property is set, otherwise from col$.
          compressDataModel.setColumnName(result.getString(8));

          compressDataList.add(compressDataModel);
        }
      }
    } catch (Exception e) {
      // Catches every Exception, not only SQLException, so a runtime error such as a
      // NullPointerException from a null m_model is logged here and not passed on. The caller sees
      // only an empty or partial list.
      s_log.warning("Failed to get SEARCH tablespace compression data", e);
    } finally {
      // Closes the statement and result before the connection, on every path. On the fallback
      // path, stmt refers to the second statement.
      JDBCUtil.close(stmt, result);
      // Each search closes its connection here, so no connection is kept between calls.
      JDBCUtil.close(conn);
    }

    // Never null: either the empty list or the list built from the result set. The
    // compressDataList field is left as it was.
    return compressDataList;
  }
}
