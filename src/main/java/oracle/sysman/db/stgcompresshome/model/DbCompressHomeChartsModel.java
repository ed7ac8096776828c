/*
 * Reads segment space for an Oracle database target and returns it grouped by tablespace, object
 * type and compression type. Each group is an instance of this same class. A top-level model is
 * built with a target name and type. Its initializeData calls getCompressData, which borrows a
 * pooled connection, picks one of five SQL constants from the database version and from
 * hasAdditionalDbappsPrivs, and on a failed first execute retries once with a query that needs
 * fewer privileges. Each result row becomes a new no-argument instance filled by column position.
 * The resulting list is kept in compressDataList on the top-level model only.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *         This object returns the compression data, grouped by tablespace, object type and compression type.
 */

public class DbCompressHomeChartsModel extends EMObject {
	/**
	 * This is the summed segment size in bytes for one group. It is stored as a double from column
	 * 1.
	 */
	private double spaceUsage;

	/**
	 * COUNT(*) over the rows that fell into one group, read from column 2. For example, three
	 * 1048576-byte table segments in one tablespace with the same label form one group, with
	 * segmentCount 3 and spaceUsage 3145728.
	 */
	private long segmentCount;

	/**
	 * Filled from column 3. It comes from dba_segments.tablespace_name in the dba_* queries and
	 * from ts.name in the FAST queries, and it is limited there to the 100 largest permanent
	 * tablespaces.
	 */
	private String tablespaceName;

	/**
	 * Filled from column 4 with the literal obj_type that each UNION ALL branch of the chosen
	 * query assigns.
	 */
	private String objType;

	/**
	 * Filled from column 5, and the label set depends on the query. For LOBs in the FAST queries,
	 * flags masked with 57344 equal to 16384 gives 'MEDIUM'. With none of 8192, 16384 or 32768
	 * matched, property bit 2048 set gives 'NO', and otherwise 'NONE'.
	 */
	private String compType;

	/**
	 * For the top-level model this holds the query results. It stays null until initializeData
	 * succeeds, and is never set on the per-row instances.
	 */
	private List<DbCompressHomeChartsModel> compressDataList = null;

	/**
	 * A single static logger is shared by every instance. Info entries name the chosen query as Q1
	 * to Q5: Q1 is GetCompressDataSql11g, Q2 is GetCompressDataSqlPriv11gFAST, Q3 is
	 * GetCompressDataSqlPriv112, Q4 is GetCompressDataSqlPriv112FAST and Q5 is
	 * GetCompressDataSqlPriv121FAST. Warnings carry the caught exception.
	 */
	private static Logger s_log = Logger.getLogger(DbCompressHomeChartsModel.class);

	/**
	 * This is the baseline query that reads only dba_* views. It is used when the target lacks
	 * additional dbapps privileges, and it is the fallback for targets below 11.2. The segs
	 * subquery keeps only the table, index and LOB segment types listed, in the 100 largest
	 * permanent user tablespaces, and caps the set at the 10000 largest segments. Each UNION ALL
	 * branch joins segs to the matching dictionary view, so that every segment lands in exactly
	 * one branch. Unpartitioned objects are matched with partitioned = 'NO', partitions with
	 * subpartition_count = 0, and subpartitions through their own views. IOT top segments and
	 * '%_IOT_%' names are excluded.
	 */
	public static final String GetCompressDataSql11g = "WITH segs AS "
			+ "(SELECT bytes, owner, segment_name, partition_name, tablespace_name, segment_type "
			+ "FROM (SELECT bytes, owner, segment_name, partition_name, tablespace_name, segment_type "
			+ "FROM dba_segments WHERE segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX',"
			+ "'INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION') "
			+ "AND tablespace_name IN (SELECT tablespace_name FROM ( "
			+ "SELECT ddf.tablespace_name tablespace_name,        SUM(ddf.bytes) bytes   "
			+ "FROM dba_data_files ddf, dba_tablespaces dt "
			+ " WHERE ddf.tablespace_name NOT IN ('SYSTEM', 'SYSAUX', 'SYSEXT')    "
			+ "AND dt.contents = 'PERMANENT'    AND ddf.tablespace_name = dt.tablespace_name "
			+ "GROUP BY ddf.tablespace_name ORDER BY bytes desc) WHERE rownum < 101) "
			+ "ORDER BY bytes desc) WHERE rownum < 10001) SELECT SUM(bytes) size_b, count(*), "
			+ "tablespace_name, obj_type, comp_type FROM ( "
			+ "SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        s.tablespace_name   "
			+ "FROM dba_tables t, segs s  WHERE t.partitioned = 'NO'    AND s.owner =  t.owner    "
			+ "AND s.segment_name =  t.table_name    AND s.tablespace_name =  t.tablespace_name    "
			+ "AND s.segment_type = 'TABLE'    AND t.iot_type IS NULL "
			+ "UNION ALL SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        "
			+ "s.tablespace_name   FROM dba_tab_partitions tp, segs s  WHERE s.owner =  tp.table_owner    "
			+ "AND s.segment_name =  tp.table_name    AND s.partition_name = tp.partition_name   "
			+ " AND s.tablespace_name = tp.tablespace_name    AND s.segment_type = 'TABLE PARTITION'    "
			+ "AND s.segment_name NOT LIKE '%_IOT_%'    AND tp.subpartition_count = 0 "
			+ "UNION ALL SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,       "
			+ " s.tablespace_name   FROM dba_tab_subpartitions tp, segs s  WHERE s.owner =  tp.table_owner    "
			+ "AND s.segment_name =  tp.table_name    AND s.partition_name = tp.subpartition_name   "
			+ " AND s.tablespace_name = tp.tablespace_name    AND s.segment_type = 'TABLE SUBPARTITION' "
			+ "UNION ALL SELECT s.bytes,        compression comp_type,        'INDEX' obj_type, "
			+ "       s.tablespace_name   FROM dba_indexes i, segs s  WHERE i.partitioned = 'NO'   "
			+ " AND s.owner = i.owner    AND s.segment_name = i.index_name    AND s.tablespace_name = i.tablespace_name  "
			+ "  AND s.segment_type = 'INDEX'    AND i.index_type != 'IOT - TOP' "
			+ "UNION ALL SELECT s.bytes,        ip.compression comp_type,        'INDEX' obj_type,        "
			+ "s.tablespace_name   FROM dba_ind_partitions ip, dba_indexes i, segs s  WHERE s.owner = ip.index_owner"
			+ "    AND s.segment_name = ip.index_name    AND s.partition_name = ip.partition_name    "
			+ "AND s.tablespace_name = ip.tablespace_name    AND s.segment_type = 'INDEX PARTITION'    "
			+ "AND s.owner = i.owner    AND s.segment_name = i.index_name    AND i.index_type != "
			+ "'IOT - TOP'    AND ip.subpartition_count = 0 UNION ALL SELECT s.bytes,        "
			+ "compression comp_type,        'INDEX' obj_type,        s.tablespace_name   "
			+ "FROM dba_ind_subpartitions isp, segs s  WHERE s.owner = isp.index_owner    AND s.segment_name = "
			+ "isp.index_name    AND s.partition_name = isp.subpartition_name    AND s.tablespace_name = "
			+ "isp.tablespace_name    AND s.segment_type = 'INDEX SUBPARTITION' UNION ALL SELECT s.bytes,        "
			+ "compression comp_type,        'LOB' obj_type,        s.tablespace_name   FROM dba_lobs l, segs s "
			+ " WHERE l.partitioned = 'NO'    AND s.owner = l.owner    AND s.segment_name = l.segment_name    "
			+ "AND s.tablespace_name = l.tablespace_name    AND s.segment_type = 'LOBSEGMENT' "
			+ "UNION ALL SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        "
			+ "s.tablespace_name   FROM dba_lob_partitions dlp, segs s  WHERE s.owner = dlp.TABLE_OWNER  "
			+ "  AND s.segment_name = dlp.LOB_NAME    AND s.partition_name = dlp.LOB_PARTITION_NAME    "
			+ "AND s.tablespace_name = dlp.tablespace_name    AND s.segment_type = 'LOB PARTITION' "
			+ "UNION ALL SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        "
			+ "s.tablespace_name   FROM dba_lob_subpartitions dls, segs s  WHERE s.owner = dls.TABLE_OWNER "
			+ "   AND s.segment_name = dls.LOB_NAME    AND s.partition_name = dls.LOB_SUBPARTITION_NAME   "
			+ " AND s.tablespace_name = dls.tablespace_name    AND s.segment_type = 'LOB SUBPARTITION' "
			+ ") GROUP BY tablespace_name, obj_type, comp_type ORDER BY tablespace_name, obj_type, comp_type";

	/**
	 * This query has the same shape as GetCompressDataSql11g. In addition, it labels unpartitioned
	 * and partitioned LOB segments as 'DBFS' when an outer join finds the owner and table in
	 * sys.dbfs_sfs$_tab. The last branch contributes only rows of 0 bytes labelled with single
	 * spaces. It still makes the whole statement fail when sys.dbfs_sfs$_tab is not readable. The
	 * query is used only as the retry for 11.2+ targets.
	 */
	public static final String GetCompressDataSqlPriv112 = "WITH segs AS "
			+ "(SELECT bytes, owner, segment_name, partition_name, tablespace_name, segment_type "
			+ "FROM (SELECT bytes, owner, segment_name, partition_name, tablespace_name, segment_type "
			+ "FROM dba_segments WHERE segment_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION',"
			+ "'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION', "
			+ "'LOB SUBPARTITION') AND tablespace_name IN (SELECT tablespace_name FROM ( "
			+ "SELECT ddf.tablespace_name tablespace_name, SUM(ddf.bytes) bytes FROM dba_data_files ddf, "
			+ "dba_tablespaces dt WHERE ddf.tablespace_name NOT IN ('SYSTEM','SYSAUX','SYSEXT') AND "
			+ "dt.contents = 'PERMANENT' AND ddf.tablespace_name = dt.tablespace_name GROUP BY "
			+ "ddf.tablespace_name ORDER BY bytes DESC) WHERE rownum < 101) ORDER BY bytes desc) "
			+ "WHERE ROWNUM < 10001) SELECT SUM(bytes) size_b, count(*), "
			+ "tablespace_name, obj_type, comp_type FROM ( "
			+ "SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        s.tablespace_name   "
			+ "FROM  dba_tables t, segs s  WHERE t.partitioned = 'NO'    AND s.owner =  t.owner  "
			+ "  AND s.segment_name = t.table_name    AND s.tablespace_name = t.tablespace_name   "
			+ " AND s.segment_type = 'TABLE'    AND t.iot_type IS NULL "
			+ "UNION ALL SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        "
			+ "s.tablespace_name   FROM dba_tab_partitions tp, segs s  WHERE s.owner =  tp.table_owner  "
			+ "  AND s.segment_name = tp.table_name    AND s.partition_name = tp.partition_name   "
			+ " AND s.tablespace_name = tp.tablespace_name    AND s.segment_type = 'TABLE PARTITION'   "
			+ " AND s.segment_name NOT LIKE '%_IOT_%'    AND tp.subpartition_count = 0 "
			+ "UNION ALL SELECT s.bytes,        compress_for comp_type,        'TABLE' obj_type,        "
			+ "s.tablespace_name   FROM dba_tab_subpartitions tp, segs s  WHERE s.owner =  tp.table_owner  "
			+ "  AND s.segment_name = tp.table_name    AND s.partition_name = tp.subpartition_name   "
			+ " AND s.tablespace_name = tp.tablespace_name    AND s.segment_type = 'TABLE SUBPARTITION' "
			+ "UNION ALL SELECT s.bytes,        compression comp_type,        'INDEX' obj_type, "
			+ "       s.tablespace_name   FROM dba_indexes i, segs s  WHERE i.partitioned = 'NO'   "
			+ " AND s.owner = i.owner    AND s.segment_name = i.index_name    AND s.tablespace_name = i.tablespace_name  "
			+ "  AND s.segment_type = 'INDEX'    AND i.index_type != 'IOT - TOP' "
			+ "UNION ALL SELECT s.bytes,        ip.compression comp_type,        'INDEX' obj_type,        "
			+ "s.tablespace_name   FROM dba_ind_partitions ip, dba_indexes i, segs s  WHERE s.owner = "
			+ "ip.index_owner    AND s.segment_name = ip.index_name    AND s.partition_name = "
			+ "ip.partition_name    AND s.tablespace_name = ip.tablespace_name    AND s.segment_type = "
			+ "'INDEX PARTITION'    AND s.owner = i.owner    AND s.segment_name = i.index_name    AND i.index_type != "
			+ "'IOT - TOP'    AND ip.subpartition_count = 0 UNION ALL SELECT s.bytes,  "
			+ "      compression comp_type,        'INDEX' obj_type,        s.tablespace_name   FROM dba_ind_subpartitions "
			+ "isp, segs s  WHERE s.owner = isp.index_owner    AND s.segment_name = isp.index_name    AND s.partition_name = "
			+ "isp.subpartition_name    AND s.tablespace_name = isp.tablespace_name    AND s.segment_type = 'INDEX SUBPARTITION' UNION ALL "
			+ "SELECT s.bytes,        compression comp_type,        DECODE(sfs.schema_name, null, "
			+ "'LOB', (DECODE(sfs.table_name, null, 'LOB','DBFS'))) obj_type,        s.tablespace_name   FROM dba_lobs l, segs s, sys.dbfs_sfs$_tab sfs  "
			+ "WHERE l.partitioned = 'NO'    AND s.owner = l.owner    AND s.segment_name = l.segment_name    AND s.tablespace_name = l.tablespace_name  "
			+ "  AND s.segment_type = 'LOBSEGMENT'    AND l.owner = sfs.schema_name(+)    AND l.table_name = sfs.table_name(+) UNION ALL SELECT s.bytes, "
			+ "       compression comp_type,        DECODE(sfs.schema_name, null, "
			+ "'LOB', (DECODE(sfs.table_name, null, 'LOB','DBFS'))) obj_type,        s.tablespace_name   FROM dba_lob_partitions dlp, segs s, sys.dbfs_sfs$_tab sfs  WHERE s.owner = dlp.TABLE_OWNER  "
			+ "  AND s.segment_name = dlp.LOB_NAME    AND s.partition_name = dlp.LOB_PARTITION_NAME    AND s.tablespace_name = dlp.tablespace_name   "
			+ " AND s.segment_type = 'LOB PARTITION'    AND dlp.table_owner = sfs.schema_name(+)    AND dlp.table_name = sfs.table_name(+) "
			+ "UNION ALL SELECT s.bytes,        compression comp_type,        'LOB' obj_type,        "
			+ "s.tablespace_name   FROM dba_lob_subpartitions dls, segs s  WHERE s.owner = dls.TABLE_OWNER  "
			+ "  AND s.segment_name = dls.LOB_NAME    AND s.partition_name = dls.LOB_SUBPARTITION_NAME   "
			+ " AND s.tablespace_name = dls.tablespace_name    AND s.segment_type = 'LOB SUBPARTITION' "
			+ "UNION ALL SELECT 0 bytes, ' ' comp_type, ' ' obj_type, ' ' tablespace_name "
			+ "FROM ( SELECT sfs.schema_name FROM sys.dbfs_sfs$_tab sfs, dba_lobs dl WHERE "
			+ "sfs.schema_name = dl.owner AND sfs.table_name = 'DUMMY' ) sfss, dba_segments ds "
			+ "WHERE ds.owner = sfss.schema_name ) GROUP BY tablespace_name, obj_type, comp_type ORDER BY tablespace_name, obj_type, comp_type";

	/*
	 * Reads segment sizes and compression settings directly from the dictionary tables.
	 */
	public static final String GetCompressDataSqlPriv11gFAST = "WITH top100 AS (SELECT * FROM "
			+ "(SELECT df.tablespace_name, SUM(df.bytes) bytes FROM  dba_data_files df, dba_tablespaces ts WHERE "
			+ "df.tablespace_name  NOT IN ('SYSTEM','SYSAUX','SYSEXT') AND ts.contents = 'PERMANENT' AND df.tablespace_name = ts.tablespace_name "
			+ "GROUP BY df.tablespace_name ORDER BY bytes DESC) WHERE rownum < 101) "
			+ "SELECT SUM(bytes), COUNT(*), tablespace_name, obj_type, comp_type "
			+ "FROM ( "
			// Table
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, "
			+ "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, "
			+ "ts.name tablespace_name, 'TABLE' obj_type, DECODE(BITAND(s.spare1, 2048), 0, null, "
			+ "DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number "
			+ "AND s.ts# = ts.ts# AND o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = so.object_type_id "
			+ "AND o.name NOT LIKE '%_IOT_%' "
			+ "AND s.type# = 5 "
			+ "AND so.object_type_id = 2 AND so.object_type != 'NESTED TABLE' "
			+ "AND ts.name = tts.tablespace_name "
			+ "AND BITAND(o.flags, 128) != 128 AND o.obj# = t.obj# "
			+ "AND BITAND(t.property, 1) = 0 "
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), "
			+ "s.blocks), "
			+ "s.blocks)))*ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'TABLE' obj_type, "
			+ "DECODE(BITAND(s.spare1, 2048), 0, null, DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number "
			+ "AND s.ts# = ts.ts# AND o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = so.object_type_id "
			+ "AND o.name NOT LIKE '%_IOT_%' "
			+ "AND s.type# = 5 "
			+ "AND so.object_type_id IN (19,34) "
			+ "AND ts.name = tts.tablespace_name "
			+ "AND BITAND(o.flags, 128) != 128 "
			// Index
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'INDEX' obj_type, "
			+ "DECODE(BITAND(i.flags, 32), 0, 'DISABLED', 32, 'ENABLED', null) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# "
			+ "AND s.type# = 6 "
			+ "AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = so.object_type_id "
			+ "AND BITAND(o.flags, 128) = 0 "
			+ "AND i.type# NOT IN (4,5) "
			+ "AND so.object_type = 'INDEX' AND ts.name = tts.tablespace_name "
			+ "AND i.obj# = o.obj# "
			+ "AND i.file# = s.file#(+) AND i.block# = s.block#(+) AND i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) "
			+ "AND BITAND(i.flags, 4096) = 0 "
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'INDEX' obj_type, "
			+ "DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpartv$ ip, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number "
			+ "AND s.ts# = ts.ts# AND s.type# = 6 "
			+ "AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = so.object_type_id "
			+ "AND so.object_type = 'INDEX PARTITION' "
			+ "AND ts.name = tts.tablespace_name "
			+ "AND ip.obj# = o.obj# "
			+ "AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) AND ip.ts#=s.ts#(+) AND ip.ts# = ts.ts#  "
			+ "AND BITAND(ip.flags, 8388608) = 0 "
			+ "AND i.obj# = ip.bo# "
			+ "AND i.bo# = t.obj#  "
			+ "AND i.type# NOT IN (4,5,9) "
			+ "AND BITAND(t.trigflag, 1073741824) != 1073741824 "
			+ "AND o.namespace = 4 "
			+ "AND o.remoteowner IS NULL "
			+ "AND o.linkname IS NULL "
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'INDEX' obj_type, "
			+ "DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpartv$ isp, "
			+ "sys.ind$ i, sys.tab$ t, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number "
			+ "AND s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = so.object_id "
			+ "AND o.type# = so.object_type_id AND so.object_type = 'INDEX SUBPARTITION' "
			+ "AND ts.name = tts.tablespace_name "
			+ "AND isp.obj# = o.obj#  "
			+ "AND isp.file# = s.file#(+) AND isp.block# = s.block#(+) AND isp.ts# = s.ts#(+) AND isp.ts# = ts.ts# "
			+ "AND BITAND(isp.flags, 8388608) = 0 "
			+ "AND icp.obj# = isp.pobj# "
			+ "AND icp.bo# = i.obj# "
			+ "AND i.bo# = t.obj# "
			+ "AND BITAND(icp.flags, 8388608) = 0 "
			+ "AND BITAND(t.trigflag, 1073741824) != 1073741824 "
			+ "AND o.namespace = 4 "
			+ "AND o.remoteowner IS NULL "
			+ "AND o.linkname IS NULL "
			// LOB
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'LOB' obj_type, "
			+ "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE')) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# "
			+ "AND s.type# = 8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = so.object_type_id "
			+ "AND BITAND(o.flags, 128) = 0 "
			+ "AND so.object_type = 'LOBSEGMENT' "
			+ "AND ts.name = tts.tablespace_name "
			+ "AND l.lobj# = o.obj# "
			+ "AND l.file# = s.file#(+) AND l.block# = s.block#(+) AND l.ts# = s.ts#(+) AND l.ts# = ts.ts#(+) "
			+ "UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, "
			+ "ts.name tablespace_name, "
			+ "'LOB' obj_type, "
			+ "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfragv$ lf, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# "
			+ "AND s.type# = 8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = so.object_type_id "
			+ "AND BITAND(o.flags, 128) = 0 AND so.object_type IN ('LOB PARTITION','LOB SUBPARTITION') AND ts.name = tts.tablespace_name "
			+ "AND lf.fragobj# = o.obj# "
			+ "AND lf.file# = s.file#(+) AND lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# "
			+ "AND BITAND(lf.fragflags, 67108864) = 0 "
			+ ") "
			+ "GROUP BY tablespace_name, obj_type, comp_type ORDER BY tablespace_name, obj_type, comp_type";

	/*
	 * Reads segment sizes and compression settings directly from the dictionary tables
	 * and marks LOB segments of DBFS tables as 'DBFS'.
	 */
	public static final String GetCompressDataSqlPriv112FAST = "WITH "
			+ "top100 AS (SELECT * FROM "
			+ "(SELECT df.tablespace_name, SUM(df.bytes) bytes FROM  dba_data_files df, "
			+ "dba_tablespaces ts WHERE df.tablespace_name  NOT IN ('SYSTEM','SYSAUX','SYSEXT') AND "
			+ "ts.contents = 'PERMANENT' AND df.tablespace_name = ts.tablespace_name "
			+ "GROUP BY df.tablespace_name ORDER BY bytes DESC) WHERE rownum < 101), "
			+ "sfs_segs AS (SELECT o.obj#  FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.lob$ l WHERE "
			+ "o.type# = 21 AND BITAND(o.flags, 128) != 128 AND l.obj# = o2.obj#  AND o2.name = sfs.table_name AND "
			+ "l.lobj# = o.obj#) SELECT SUM(bytes), COUNT(*), tablespace_name, obj_type, comp_type FROM ( "

			// Table
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, "
			+ "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, "
			+ "o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, ts.name tablespace_name, 'TABLE' obj_type, "
			+ "DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' "
			+ "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = "
			+ "67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN "
			+ "BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' ELSE 'BASIC' END) comp_type FROM "
			+ "sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, top100 tts  "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND "
			+ "s.ts# = ts.ts# AND o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = "
			+ "so.object_type_id AND o.name NOT LIKE '%_IOT_%' AND s.type# = 5 AND so.object_type_id = 2 AND "
			+ "so.object_type != 'NESTED TABLE' AND ts.name = tts.tablespace_name AND BITAND(o.flags, 128) != "
			+ "128 AND o.obj# = t.obj# AND BITAND(t.property, 1) = 0 UNION ALL SELECT DECODE(BITAND(NVL(s.spare1,0), "
			+ "131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, "
			+ "s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, "
			+ "o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, ts.name tablespace_name, 'TABLE' obj_type, DECODE(BITAND(s.spare1, 2048), "
			+ "0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' WHEN BITAND(s.spare1, 100663296) = "
			+ "33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, "
			+ "100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' "
			+ "ELSE 'BASIC' END) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, top100 tts "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND "
			+ "s.ts# = ts.ts# AND o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = "
			+ "so.object_type_id AND o.name NOT LIKE '%_IOT_%' AND s.type# = 5 AND so.object_type_id "
			+ "IN (19,34) AND ts.name = tts.tablespace_name AND BITAND(o.flags, 128) != 128 UNION ALL "

			// Index
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, DECODE(BITAND(i.flags, 32), 0, 'DISABLED', "
			+ "32, 'ENABLED', null) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, "
			+ "top100 tts WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND "
			+ "s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = "
			+ "so.object_type_id AND BITAND(o.flags, 128) = 0 AND i.type# NOT IN (4,5) AND so.object_type = 'INDEX' AND "
			+ "ts.name = tts.tablespace_name AND i.obj# = o.obj# AND i.file# = s.file#(+) AND i.block# = s.block#(+) AND "
			+ "i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) AND BITAND(i.flags, 4096) = 0 UNION ALL "

			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED', "
			+ "1024, 'ENABLED', null) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, "
			+ "sys.tab$ t, sys.indpart$ ip, top100 tts WHERE s.file# = so.header_file AND s.block# = so.header_block AND "
			+ "s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = "
			+ "so.object_id AND o.type# = so.object_type_id AND so.object_type = 'INDEX PARTITION' AND ts.name = "
			+ "tts.tablespace_name AND ip.obj# = o.obj# AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) AND "
			+ "ip.ts#=s.ts#(+) AND ip.ts# = ts.ts#  AND BITAND(ip.flags, 8388608) = 0 "
			+ "AND i.obj# = ip.bo# AND i.bo# = t.obj#  AND i.type# NOT IN (4,5,9) AND BITAND(t.trigflag, 1073741824) != "
			+ "1073741824 AND o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL UNION ALL SELECT "
			+ "DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', "
			+ "1024, 'ENABLED', null) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ "
			+ "icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, top100 tts WHERE s.file# = so.header_file AND s.block# = "
			+ "so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id "
			+ "AND o.obj# = so.object_id AND o.type# = so.object_type_id AND so.object_type = 'INDEX SUBPARTITION' AND "
			+ "ts.name = tts.tablespace_name AND isp.obj# = o.obj#  AND isp.file# = s.file#(+) AND isp.block# = s.block#(+) "
			+ "AND isp.ts# = s.ts#(+) AND isp.ts# = ts.ts# AND BITAND(isp.flags, 8388608) = 0 AND icp.obj# = isp.pobj# AND "
			+ "icp.bo# = i.obj# AND i.bo# = t.obj# AND BITAND(icp.flags, 8388608) = 0 AND BITAND(t.trigflag, 1073741824) != "
			+ "1073741824 AND o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL UNION ALL "

			// LOB
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, "
			+ "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), "
			+ "2048, 'NO', 'NONE'))  comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, "
			+ "top100 tts, sfs_segs sfs WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = "
			+ "so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id "
			+ "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND so.object_type = 'LOBSEGMENT' AND "
			+ "ts.name = tts.tablespace_name AND l.lobj# = o.obj# AND l.file# = s.file#(+) AND l.block# = s.block#(+) AND "
			+ "l.ts# = s.ts#(+) AND l.ts# = ts.ts#(+) AND l.lobj# = sfs.obj#(+) UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, "
			+ "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), "
			+ "2048, 'NO', 'NONE')) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, "
			+ "top100 tts,  sfs_segs sfs WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number "
			+ "AND s.ts# = ts.ts# AND s.type# = 8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND "
			+ "o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND so.object_type IN ('LOB PARTITION','LOB SUBPARTITION') "
			+ "AND ts.name = tts.tablespace_name AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND lf.block# = s.block#(+) "
			+ "AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# AND BITAND(lf.fragflags, 67108864) = 0 AND lf.parentobj# = sfs.obj#(+) "
			+ ") GROUP BY tablespace_name, obj_type, comp_type ORDER BY tablespace_name, obj_type, comp_type";

	/**
	 * This query has the same structure as GetCompressDataSqlPriv112FAST. The table compression
	 * labels differ: 'ADVANCED' replaces 'OLTP', and ' ROW LEVEL LOCKING' is appended when spare1
	 * bit 2147483648 is set. Index labels add 'ADVANCED HIGH' and 'ADVANCED LOW'. It is used for
	 * 12.1+ targets with additional dbapps privileges.
	 */
	public static final String GetCompressDataSqlPriv121FAST = "WITH top100 AS (SELECT * FROM "
			+ "(SELECT df.tablespace_name, SUM(df.bytes) bytes FROM  dba_data_files df, dba_tablespaces ts WHERE "
			+ "df.tablespace_name  NOT IN ('SYSTEM','SYSAUX','SYSEXT') AND ts.contents = 'PERMANENT' AND df.tablespace_name = ts.tablespace_name "
			+ "GROUP BY df.tablespace_name ORDER BY bytes DESC) WHERE rownum < 101), "
			+ "sfs_segs AS (SELECT o.obj#  FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.lob$ l WHERE "
			+ "o.type# = 21 AND BITAND(o.flags, 128) != 128 AND l.obj# = o2.obj#  AND o2.name = sfs.table_name AND "
			+ "l.lobj# = o.obj#) SELECT SUM(bytes), COUNT(*), tablespace_name, obj_type, comp_type FROM ( "

			// Table
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, "
			+ "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, "
			+ "o.dataobj#), s.blocks), s.blocks)))*ts.blocksize bytes, ts.name tablespace_name, 'TABLE' obj_type, "
			+ "DECODE(BITAND(s.spare1, 2048), 0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' "
			+ "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), "
			+ "2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', "
			+ "DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = "
			+ "100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) "
			+ "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), "
			+ "2147483648, ' ROW LEVEL LOCKING', '')) ELSE 'BASIC' END) comp_type FROM "
			+ "sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, top100 tts  "
			+ "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND "
			+ "s.ts# = ts.ts# AND o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = "
			+ "so.object_type_id AND o.name NOT LIKE '%_IOT_%' AND s.type# = 5 AND so.object_type_id = 2 AND "
			+ "so.object_type != 'NESTED TABLE' AND ts.name = tts.tablespace_name AND BITAND(o.flags, 128) != "
			+ "128 AND o.obj# = t.obj# AND BITAND(t.property, 1) = 0 UNION ALL SELECT "
			+ "DECODE(BITAND(NVL(s.spare1,0), 131072), "
			+ "131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), s.blocks)))*"
			+ "ts.blocksize bytes, ts.name tablespace_name, 'TABLE' obj_type, DECODE(BITAND(s.spare1, 2048), 0, null, "
			+ "CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' WHEN BITAND(s.spare1, 100663296) = "
			+ "33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) "
			+ "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), "
			+ "2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', "
			+ "DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) WHEN BITAND(s.spare1, 134217728) = "
			+ "134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) "
			+ "ELSE 'BASIC' END) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, top100 tts WHERE "
			+ "s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND "
			+ "o.obj# = so.object_id AND s.type# = so.segment_type_id AND o.type# = so.object_type_id AND o.name NOT LIKE "
			+ "'%_IOT_%' AND s.type# = 5 AND so.object_type_id IN (19,34) AND ts.name = tts.tablespace_name AND BITAND(o.flags, 128) != 128 UNION ALL "

			// Index
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, DECODE(BITAND(i.flags, 1073741824), "
			+ "1073741824, 'ADVANCED HIGH', DECODE(BITAND(i.flags, 32), 0, 'DISABLED', DECODE(BITAND(i.flags, 2147483648), "
			+ "0, 'ENABLED', 2147483648, 'ADVANCED LOW'))) comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects "
			+ "so, sys.ind$ i, top100 tts WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = "
			+ "so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = so.object_id "
			+ "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND i.type# NOT IN (4,5) AND so.object_type "
			+ "= 'INDEX' AND ts.name = tts.tablespace_name AND i.obj# = o.obj# AND i.file# = s.file#(+) AND i.block# = "
			+ "s.block#(+) AND i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) AND BITAND(i.flags, 4096) = 0 UNION ALL "

			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, CASE WHEN BITAND(ip.flags, 1024) = "
			+ "1024 THEN 'ENABLED' ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + "
			+ "1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') END comp_type FROM "
			+ "sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpart$ ip, top100 "
			+ "tts WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# "
			+ "= ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = "
			+ "so.object_type_id AND so.object_type = 'INDEX PARTITION' AND ts.name = tts.tablespace_name AND "
			+ "ip.obj# = o.obj# AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) AND ip.ts#=s.ts#(+) AND ip.ts# "
			+ "= ts.ts#  AND BITAND(ip.flags, 8388608) = 0 AND i.obj# = ip.bo# AND i.bo# = t.obj#  AND i.type# NOT "
			+ "IN (4,5,9) AND BITAND(t.trigflag, 1073741824) != 1073741824 AND o.namespace = 4 AND o.remoteowner IS NULL "
			+ "AND o.linkname IS NULL UNION ALL SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, "
			+ "(DECODE(BITAND(NVL(s.spare1,0),1),1, dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, "
			+ "s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), "
			+ "s.blocks), s.blocks))) * ts.blocksize bytes, ts.name tablespace_name, 'INDEX' obj_type, CASE WHEN BITAND(isp.flags, "
			+ "1024) = 1024 THEN 'ENABLED' ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + "
			+ "1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') END comp_type FROM sys.obj$ "
			+ "o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, "
			+ "sys.tab$ t, top100 tts WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = "
			+ "so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND s.type# = so.segment_type_id AND o.obj# = so.object_id "
			+ "AND o.type# = so.object_type_id AND so.object_type = 'INDEX SUBPARTITION' AND ts.name = tts.tablespace_name "
			+ "AND isp.obj# = o.obj#  AND isp.file# = s.file#(+) AND isp.block# = s.block#(+) AND isp.ts# = s.ts#(+) AND "
			+ "isp.ts# = ts.ts# AND BITAND(isp.flags, 8388608) = 0 AND icp.obj# = isp.pobj# AND icp.bo# = i.obj# AND "
			+ "i.bo# = t.obj# AND BITAND(icp.flags, 8388608) = 0 AND BITAND(t.trigflag, 1073741824) != 1073741824 AND "
			+ "o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL UNION ALL "

			// LOB
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * "
			+ "ts.blocksize bytes, ts.name tablespace_name, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, "
			+ "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, 2048), "
			+ "2048, 'NO', 'NONE'))  comp_type FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, "
			+ "top100 tts, sfs_segs sfs WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = "
			+ "so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id "
			+ "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND so.object_type = 'LOBSEGMENT' AND ts.name "
			+ "= tts.tablespace_name AND l.lobj# = o.obj# AND l.file# = s.file#(+) AND l.block# = s.block#(+) AND l.ts# = "
			+ "s.ts#(+) AND l.ts# = ts.ts#(+) AND l.lobj# = sfs.obj#(+) UNION ALL "
			+ "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, "
			+ "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, s.block#, s.type#, BITAND(s.cachehint, 3), "
			+ "NVL(s.spare1,0), DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), s.blocks))) * ts.blocksize "
			+ "bytes, ts.name tablespace_name, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, DECODE(BITAND(lf.fragflags,57344), "
			+ "8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type "
			+ "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, top100 tts,  sfs_segs sfs WHERE "
			+ "s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND "
			+ "s.type# = so.segment_type_id AND o.obj# = so.object_id AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 "
			+ "AND so.object_type IN ('LOB PARTITION','LOB SUBPARTITION') AND ts.name = tts.tablespace_name AND lf.fragobj# = o.obj# AND "
			+ "lf.file# = s.file#(+) AND lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# "
			+ "AND BITAND(lf.fragflags, 67108864) = 0 AND lf.parentobj# = sfs.obj#(+) ) GROUP BY tablespace_name, obj_type, "
			+ "comp_type ORDER BY tablespace_name, obj_type, comp_type";

	/**
	 * The no-argument constructor is used for each result row, and for those rows the target
	 * fields stay unset.
	 */
	public DbCompressHomeChartsModel() {
		// No target name or type is set here, so calling initializeData on a row instance stops at
		// its first check and runs no query.
		super();
	}

	/**
	 * Target name and type must be set before initializeData or getCompressData is called. Both
	 * are used to choose the connection pool.
	 */
	public DbCompressHomeChartsModel(String targName, String targType) {
		// The values are stored through the inherited setters. getCompressData reads them back
		// with getTargetName and getTargetType to look up the target's connection pool.
		setTargetName(targName);
		// Either argument may be null. initializeData then returns without querying, and the list
		// stays null.
		setTargetType(targType);
	}

	/**
	 * Summed bytes of the group as returned by column 1. In the FAST queries each segment's bytes
	 * are blocks times ts.blocksize. For example, with spare1 bit 131072 set the raw s.blocks is
	 * used, so 128 blocks at a block size of 8192 contribute 1048576.
	 */
	public double getSpaceUsage() {
		// The value is a double, so very large sums keep their magnitude, though integer precision
		// beyond 2^53 bytes is not kept.
		return spaceUsage;
	}

	/**
	 * Set once per row from result column 1 by getCompressData. No other code shown here changes
	 * it.
	 */
	public void setSpaceUsage(double spaceUsage) {
		this.spaceUsage = spaceUsage;
	}

	/**
	 * Holds the widened int from column 2. It is 0 only if set explicitly, because every returned
	 * group has at least one row.
	 */
	public long getSegmentCount() {
		return segmentCount;
	}

	/**
	 * getCompressData passes result.getInt(2) here, and the int widens implicitly to long.
	 */
	public void setSegmentCount(long segmentCount) {
		this.segmentCount = segmentCount;
	}

	/**
	 * This can be a single space for the 0-byte group that GetCompressDataSqlPriv112 may add.
	 */
	public String getTablespaceName() {
		return tablespaceName;
	}

	/**
	 * Set from result column 3 for each row. Callers filtering by tablespace compare against this
	 * exact string.
	 */
	public void setTablespaceName(String tablespaceName) {
		this.tablespaceName = tablespaceName;
	}

	/**
	 * Values come straight from the SQL literals, so a caller comparing labels must match their
	 * exact spelling and case.
	 */
	public String getObjType() {
		return objType;
	}

	/**
	 * Set from result column 4 for each row.
	 */
	public void setObjType(String objType) {
		this.objType = objType;
	}

	/**
	 * The spelling differs by version. The same table compression shows as 'OLTP' under
	 * GetCompressDataSqlPriv112FAST and as 'ADVANCED' under GetCompressDataSqlPriv121FAST, and
	 * pre-11.2 FAST rows use 'FOR ALL OPERATIONS' or 'DIRECT LOAD ONLY'.
	 */
	public String getCompType() {
		return compType;
	}

	/**
	 * Set from result column 5 for each row, and it may receive null.
	 */
	public void setCompType(String compType) {
		this.compType = compType;
	}

	/**
	 * Three outcomes are possible. It is null before initializeData succeeds or when target name
	 * or type is missing. It is the immutable empty list when no connection or query succeeds.
	 * Otherwise it is an ArrayList in the SQL ORDER BY order, possibly holding only the rows read
	 * before a failure.
	 */
	public List<DbCompressHomeChartsModel> getCompressDataList() {
		// The stored reference itself is returned, so callers that mutate it change the model's
		// state. The immutable empty list rejects additions.
		return compressDataList;
	}

	/**
	 * initializeData calls this with whatever getCompressData returns. The reference is stored as
	 * given.
	 */
	public void setCompressDataList(List<DbCompressHomeChartsModel> compressDataList) {
		this.compressDataList = compressDataList;
	}

	/**
	 * Builds one row per (tablespace, object type, compression type) group, holding the summed
	 * bytes and the segment count. The SQL orders the rows by those three keys. Every query covers
	 * at most the 100 largest permanent tablespaces, excluding SYSTEM, SYSAUX and SYSEXT. The
	 * dba_* variants also cap the segments considered at the 10000 largest. Exceptions are logged
	 * and swallowed, so callers get an empty list rather than an exception. If reading fails
	 * partway through the rows, the rows already read are returned.
	 */
	public List<DbCompressHomeChartsModel> getCompressData() throws SQLException {
		// This is declared outside the try so that the finally block can close it. It stays null
		// when the pool gives no connection, and the method then returns the empty list.
		EMConnection conn = null;
		// This is reassigned when the fallback query is prepared. The finally block therefore
		// closes whichever statement is current when the method ends.
		PreparedStatement stmt = null;
		// This stays null if both executions fail or preparing throws. The result-reading block is
		// then skipped and the list stays empty.
		ResultSet result = null;
		// This immutable empty list is what is returned when no connection is available or a query
		// fails. Callers must not add to it.
		List<DbCompressHomeChartsModel> compressDataList = Collections.emptyList();
		// It is set true in both the 12.1 and the 11.2 branch and read only in the fallback. For
		// example, a 12.1 target whose first query fails retries with GetCompressDataSqlPriv112,
		// and a 10.2 target retries with GetCompressDataSql11g.
		boolean bIs112OrHigher = false;

		// One outer try covers lookup, prepare, execute and row reading, so any failure in those
		// steps ends in the same logged warning.
		try {
			// get connection, prepare the SQL statement
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			// The target login service obtained here supplies the pool for this model's target.
			EMTargetLoginService tls = sc.getTargetLoginService();
			// The pool is chosen by the target name and type set in the two-argument constructor.
			// A model built without them is stopped earlier by initializeData, but a direct call
			// to getCompressData still reaches this lookup.
			EMTargetConnectionPool tcpool = tls.getTargetConnectionPool(getTargetName(), getTargetType());
			// The connection is borrowed from the target's pool. The finally block hands it back
			// through JDBCUtil.close on every path, including the early throw.
			EMTargetConnection tconn = tcpool.getConnection(true);
			// A null target connection leaves conn null, which the next check turns into the "No
			// EM Connection Available" exception.
			if (tconn != null) {
				// The cast to EMConnection is what makes isVersionEqualOrHigher and
				// hasAdditionalDbappsPrivs available for choosing the query.
				conn = (EMConnection) tconn.getConnection();
			}

			// Throwing here goes straight to the outer catch. The missing connection is therefore
			// only logged, and an empty list is returned.
			if (conn == null) {
				throw new SQLException("No EM Connection Available");
			}

			// Version checks run from the newest version down, so the first match wins. A 12.1
			// target also satisfies the 11.2 check and must never reach it. Without additional
			// dbapps privileges, every version uses GetCompressDataSql11g, which reads only the
			// dba_* views.
			if (conn.isVersionEqualOrHigher("12.1")) {
				// This flag does not control which query runs first. It only decides which query
				// the fallback below uses.
				bIs112OrHigher = true;
				// The privilege check is made again inside each version branch, so exactly one of
				// five prepareStatement calls runs on any path.
				if (conn.hasAdditionalDbappsPrivs()) {
					// This is the 12.1+ query. Its index labels are derived from i.flags: bit
					// 1073741824 set gives 'ADVANCED HIGH'; otherwise bit 32 clear gives
					// 'DISABLED'; otherwise bit 2147483648 set gives 'ADVANCED LOW' and clear
					// gives 'ENABLED'.
					s_log.info("DB getCompressData: using query Q5", new Object[0]);
					// prepareStatement sits outside the inner retry try. An exception from
					// preparing therefore skips the fallback entirely and ends in the outer catch
					// with an empty list.
					stmt = conn.prepareStatement(GetCompressDataSqlPriv121FAST);
				} else {
					// This is the unprivileged 12.1+ path. It reads only dba_* views and caps the
					// input at the 10000 largest segments, so totals can be lower than under the
					// FAST queries.
					s_log.info("DB getCompressData: using query Q1", new Object[0]);
					// If this query fails, the flag set above makes the retry
					// GetCompressDataSqlPriv112 rather than this same query.
					stmt = conn.prepareStatement(GetCompressDataSql11g);
				}
			} else if (conn.isVersionEqualOrHigher("11.2")) {
				// This branch is reached only for 11.2 up to, but not including, 12.1, because the
				// 12.1 check runs first.
				bIs112OrHigher = true;
				// The result of this check selects between the dictionary-table FAST query and the
				// dba_* query for 11.2.
				if (conn.hasAdditionalDbappsPrivs()) {
					// Q4 is logged before prepare and execute, so the log names the query that was
					// attempted, not one known to have succeeded.
					s_log.info("DB getCompressData: using query Q4", new Object[0]);
					// The table labels come from s.spare1. With bit 2048 set and 16777216 clear,
					// spare1 masked with 100663296 equal to 67108864 gives 'QUERY HIGH'. If
					// 16777216 is set the label is 'OLTP', and with no CASE arm matching it is
					// 'BASIC'.
					stmt = conn.prepareStatement(GetCompressDataSqlPriv112FAST);
				} else {
					// This is the unprivileged 11.2 path, logged with the same Q1 label as the
					// other dba_* paths.
					s_log.info("DB getCompressData: using query Q1", new Object[0]);
					// If this fails, the retry uses GetCompressDataSqlPriv112, which also joins
					// sys.dbfs_sfs$_tab.
					stmt = conn.prepareStatement(GetCompressDataSql11g);
				}
			} else if (conn.hasAdditionalDbappsPrivs()) {
				// This covers targets below 11.2, which the two version checks above have
				// excluded. bIs112OrHigher stays false here.
				s_log.info("DB getCompressData: using query Q2", new Object[0]);
				// Table labels here are simpler. With spare1 bit 2048 clear the label is null;
				// with it set, bit 16777216 set gives 'FOR ALL OPERATIONS', otherwise 'DIRECT LOAD
				// ONLY'. If the query fails, the retry is GetCompressDataSql11g.
				stmt = conn.prepareStatement(GetCompressDataSqlPriv11gFAST);
			} else {
				// This is the lowest path: below 11.2 and without the extra privileges.
				s_log.info("DB getCompressData: using query Q1", new Object[0]);
				// If this first run fails, the fallback prepares GetCompressDataSql11g again, so
				// the same query runs a second time before the method gives up.
				stmt = conn.prepareStatement(GetCompressDataSql11g);
			}

			// The first attempt runs whichever query was chosen above. Any SQLException from it,
			// including a missing privilege on the sys.* dictionary tables or on
			// sys.dbfs_sfs$_tab, is caught here and answered with exactly one retry. A failure of
			// the retry is not caught at this level and goes to the outer catch, so the method
			// then returns an empty list.
			try {
				// Only this call is guarded by the retry. A failure while reading rows later is
				// not retried.
				result = stmt.executeQuery();
			} catch (SQLException e) {
				/*
				 * Fall back to a query on the dba_* views.
				 */
				JDBCUtil.close(stmt, result);

				// The retry query depends only on the version flag and not on which query failed.
				// Targets at 11.2 or higher get GetCompressDataSqlPriv112, which still joins
				// sys.dbfs_sfs$_tab. Older targets get GetCompressDataSql11g, which reads only
				// dba_* views.
				if (bIs112OrHigher) {
					// Q3 is logged only on the fallback path. A log showing Q4 or Q5 followed by
					// Q3 means the first query raised an SQLException.
					s_log.info("DB getCompressData: privileged query failed, using query Q3", new Object[0]);

					// The new statement replaces the old one, which has just been closed, so only
					// one statement is open at a time.
					stmt = conn.prepareStatement(GetCompressDataSqlPriv112);
				} else {
					// The message names the failed query "privileged" even when the query that
					// failed was Q1 itself.
					s_log.info("DB getCompressData: privileged query failed, using query Q1", new Object[0]);

					// This is the fallback for targets below 11.2, whichever of Q1 or Q2 failed
					// first.
					stmt = conn.prepareStatement(GetCompressDataSql11g);
				}

				// Unlike the first execution, this one is not wrapped. Its SQLException reaches
				// the outer catch and the method returns the empty list.
				result = stmt.executeQuery();
			}

			// The variable is declared once and reassigned for every row, and each assignment is a
			// fresh instance.
			DbCompressHomeChartsModel compressDataModel = null;
			// Every successful executeQuery call assigns result, so this check only matters if the
			// driver returns null.
			if (result != null) {
				// The mutable list replaces the immutable empty one only once a result set exists.
				// Rows added before a later exception therefore stay in the returned list.
				compressDataList = new ArrayList<DbCompressHomeChartsModel>();

				// Rows arrive sorted by tablespace, then object type, then compression type, and
				// the list keeps that order. For example, TABLE groups come before INDEX groups in
				// the same tablespace only if the string sort places them there.
				while (result.next()) {
					// The no-argument constructor is used, so the row carries no target name, type
					// or list.
					compressDataModel = new DbCompressHomeChartsModel();
					// The columns are read by position, so every query must keep the same select
					// order. That order is summed bytes, row count, tablespace name, object type
					// and compression type.
					compressDataModel.setSpaceUsage(result.getDouble(1));
					// The count is read as an int and widened to long. With at most 10000 segments
					// per group in the dba_* queries, this fits easily.
					compressDataModel.setSegmentCount(result.getInt(2));
					// The "privileged query failed" fallback GetCompressDataSqlPriv112 can add a
					// group whose tablespace, object type and compression type are a single space
					// each, with 0 bytes. Consumers may therefore see blank labels.
					compressDataModel.setTablespaceName(result.getString(3));
					// The object type is 'TABLE', 'INDEX' or 'LOB', and is 'DBFS' for LOB segments
					// whose owning table appears in sys.dbfs_sfs$_tab in the 11.2+ queries. An
					// empty string is also possible through the placeholder row described above.
					compressDataModel.setObjType(result.getString(4));
					// The compression label can be null. For example, the FAST queries give null
					// for tables whose spare1 bit 2048 is clear.
					compressDataModel.setCompType(result.getString(5));
					// Duplicate keys cannot appear, because the SQL groups by all three label
					// columns.
					compressDataList.add(compressDataModel);
				}
			}
		} catch (Exception e) {
			// Catching Exception rather than only SQLException also turns runtime exceptions from
			// the lookup and cast steps into a logged warning. The method's throws clause is then
			// reached only from the finally block.
			s_log.warning("Failed to get compression data", e);
		} finally {
			// On the fallback path the first statement was already closed inside the inner catch,
			// so this closes the retry statement and its result set.
			JDBCUtil.close(stmt, result);
			// The statement is closed first, while its connection is still open. Then the
			// connection borrowed from the pool is released.
			JDBCUtil.close(conn);
		}

		// Only the local list is returned here. The compressDataList field is updated only by the
		// caller, such as initializeData.
		return compressDataList;
	}

	/**
	 * Call this on a model built with target name and type before reading getCompressDataList. On
	 * each successful call the stored list is replaced with a fresh query result.
	 */
	@Override
	public void initializeData() {
		// Without both a target name and a type, no connection pool can be looked up. The model is
		// then left uninitialized, and the list stays null rather than empty.
		if (getTargetName() == null || getTargetType() == null) {
			// Returning here also skips super.initializeData, so a model without target identity
			// gets no base initialization either.
			return;
		}

		// The base class is initialized before the query runs, so that target state set up there
		// is in place first.
		super.initializeData();

		// The assignment happens only if getCompressData returns normally. The list may be empty
		// or partial, but after a normal return it is never null.
		try {
			// getCompressData catches everything itself. This catch is therefore reached only for
			// an SQLException that escapes its finally block, and the list keeps its previous
			// value.
			setCompressDataList(getCompressData());
		} catch (SQLException e) {
			// The list keeps its previous value: null on a first call, or the earlier result on
			// repeated calls.
			s_log.warning("Failed to initialize DBCompressHomeChartsModel", e);
		}
	}
}
