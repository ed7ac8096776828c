/*
 * Reads in-memory column store sizes from a monitored database and, when heat map tracking is on,
 * segment access times too, returning them as lists of maps with fixed keys such as "objectName"
 * and "size". getTargetConnection resolves a connection for a target name and type, and getHeatMap
 * uses one to read two initialization parameters and decide whether heat map data exists.
 * getDataForIMCHeatMap lists tables and getSegmentDrillDownDataForIMCHeatMap lists the partitions
 * of one segment. Each picks one of the SQL constants from the heat map result, the viewBy string
 * and the RAC flags, then copies columns 1 to 11 by position into a map per row, and columns 12 to
 * 23 as well when heat map is on. Every list and drilldown statement therefore keeps the same
 * column order. The class holds no mutable state, and each method call obtains its own connection.
 */
package oracle.sysman.db.inmemory.model.view.heatmap;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Only static members are used, so callers use the methods on the class without creating an
 * instance. The string constants fall into three groups: list queries run as anonymous blocks
 * through prepareCall, drilldown queries run as plain queries with positional binds, and the
 * parameter query read by getHeatMap.
 */
public class ImcHeatmapModel {

    /**
     * This is an anonymous block that returns a ref cursor through its single ? out bind, so
     * callers use prepareCall and register index 1 as a CURSOR. Sizes are converted to GB by
     * dividing by 1024^3. The percentage is the populated share of disk bytes: 10 GB on disk with
     * 2 GB not populated gives 80.
     */
    public static final String OBJECTS_HEATMAP =
            "DECLARE \n" +
                    "objectsHeatmap sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsHeatmap for SELECT * from (with segment_size as \n" +
                    "(SELECT  segment_name, \n" +
                    " owner, \n" +
                    "(sum(bytes)/(1024*1024*1024)) totaldisk_size, \n" +
                    "(sum(inmemory_size)/(1024*1024*1024)) inmemory_size, \n" +
                    "(sum(bytes_not_populated)/(1024*1024*1024)) ondisk_size \n" +
                    "FROM v$im_segments \n" +
                    "group by segment_name,owner) \n" +
                    " select tb.table_name, \n" +
                    "s.totaldisk_size , \n" +
                    "s.inmemory_size, \n" +
                    "s.ondisk_size, \n" +
                    "((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage, \n" +
                    "tb.inmemory_compression, \n" +
                    "tb.inmemory_priority, \n" +
                    "tb.inmemory_distribute, \n" +
                    "tb.tablespace_name, \n" +
                    "s.owner schema, \n" +
                    "tb.partitioned, \n" +
                    "hto.MIN_WRITETIME, hto.MAX_WRITETIME, hto.AVG_WRITETIME, hto.MIN_READTIME, hto.MAX_READTIME, hto.AVG_READTIME, hto.MIN_FTSTIME, hto.MAX_FTSTIME, hto.AVG_FTSTIME, hto.MIN_LOOKUPTIME, hto.MAX_LOOKUPTIME, hto.AVG_LOOKUPTIME FROM  segment_size s, dba_tables tb, DBA_HEATMAP_TOP_OBJECTS hto \n" +
                    "WHERE s.segment_name = tb.table_name \n" +
                    "AND s.owner = tb.owner \n" +
                    "AND hto.OWNER(+) = tb.owner \n" +
                    "AND hto.OBJECT_NAME(+) = tb.table_name) ; \n" +
                    "? := objectsHeatmap; \n" +
                    "END;";
    /**
     * This is the same as OBJECTS_HEATMAP, but it reads gv$im_segments so that populations on
     * every instance are summed.
     */
    public static final String OBJECTS_HEATMAP_RAC =
            "DECLARE \n" +
                    "objectsHeatmap sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsHeatmap for SELECT * from (with segment_size as \n" +
                    "(SELECT  segment_name, \n" +
                    " owner, \n" +
                    "(sum(bytes)/(1024*1024*1024)) totaldisk_size, \n" +
                    "(sum(inmemory_size)/(1024*1024*1024)) inmemory_size, \n" +
                    "(sum(bytes_not_populated)/(1024*1024*1024)) ondisk_size \n" +
                    "FROM gv$im_segments \n" +
                    "group by segment_name,owner) \n" +
                    " select tb.table_name, \n" +
                    "s.totaldisk_size , \n" +
                    "s.inmemory_size, \n" +
                    "s.ondisk_size, \n" +
                    "((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage, \n" +
                    "tb.inmemory_compression, \n" +
                    "tb.inmemory_priority, \n" +
                    "tb.inmemory_distribute, \n" +
                    "tb.tablespace_name, \n" +
                    "s.owner schema, \n" +
                    "tb.partitioned, \n" +
                    "hto.MIN_WRITETIME, hto.MAX_WRITETIME, hto.AVG_WRITETIME, hto.MIN_READTIME, hto.MAX_READTIME, hto.AVG_READTIME, hto.MIN_FTSTIME, hto.MAX_FTSTIME, hto.AVG_FTSTIME, hto.MIN_LOOKUPTIME, hto.MAX_LOOKUPTIME, hto.AVG_LOOKUPTIME FROM  segment_size s, dba_tables tb, DBA_HEATMAP_TOP_OBJECTS hto \n" +
                    "WHERE s.segment_name = tb.table_name \n" +
                    "AND s.owner = tb.owner \n" +
                    "AND hto.OWNER(+) = tb.owner \n" +
                    "AND hto.OBJECT_NAME(+) = tb.table_name) ; \n" +
                    "? := objectsHeatmap; \n" +
                    "END;";
    /**
     * This lists tables whose segments are all DISABLED, with no ENABLED segment for the same
     * owner and name. Only tables that have a full-table-scan time are kept. Results are capped at
     * the 100 largest by disk size.
     */
    public static final String IM_NOTENABLED_OBJECTS_HEATMAP =
            "DECLARE \n" +
                    "objectsHeatmap sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsHeatmap for SELECT * from (WITH segment_size as \n" +
                    " (SELECT segment_name, owner, (sum(bytes)/(1024*1024*1024)) totaldisk_size \n" +
                    "  FROM dba_segments t where inmemory = 'DISABLED' GROUP BY segment_name, owner \n" +
                    "  ) \n" +
                    "  select tb.table_name, \n" +
                    "  s.totaldisk_size , \n" +
                    " s.totaldisk_size inmemory_size, \n" +
                    "  s.totaldisk_size ondisk_size,\n" +
                    "  0 inmemory_percentage, \n" +
                    "  'N/A' inmemory_compression, \n" +
                    "  'N/A' inmemory_priority, \n" +
                    " 'N/A' inmemory_distribute, \n" +
                    "  tb.tablespace_name, \n" +
                    " s.owner schema, \n" +
                    "  tb.partitioned, \n" +
                    "  hto.MIN_WRITETIME, \n" +
                    "  hto.MAX_WRITETIME, \n" +
                    "  hto.AVG_WRITETIME, \n" +
                    "   hto.MIN_READTIME, \n" +
                    "  hto.MAX_READTIME, \n" +
                    "  hto.AVG_READTIME, \n" +
                    " hto.MIN_FTSTIME, \n" +
                    "  hto.MAX_FTSTIME, \n" +
                    "   hto.AVG_FTSTIME, \n" +
                    "  hto.MIN_LOOKUPTIME,\n" +
                    "  hto.MAX_LOOKUPTIME, \n" +
                    "   hto.AVG_LOOKUPTIME, \n" +
                    "  row_number() over (ORDER BY s.totaldisk_size DESC) AS seqnum \n" +
                    " FROM  segment_size s, dba_tables tb, DBA_HEATMAP_TOP_OBJECTS hto \n" +
                    "  WHERE s.segment_name = tb.table_name \n" +
                    "  AND s.owner = tb.owner \n" +
                    "  AND hto.OWNER = tb.owner \n" +
                    "  AND hto.MAX_FTSTIME IS NOT NULL \n" +
                    " AND hto.OBJECT_NAME = tb.table_name AND NOT EXISTS (select 1 from dba_segments where inmemory='ENABLED' and owner=s.owner and segment_name=s.segment_name)) where seqnum<=100; \n" +
                    " ? := objectsHeatmap; \n" +
                    "END;";
    /**
     * This lists ENABLED segments that are absent from v$im_segments, keeping those with a
     * full-table-scan time. Results are capped at the 100 largest by disk size.
     */
    public static final String IM_NOTPOPULATED_OBJECTS_HEATMAP =
            "DECLARE \n" +
                    "objectsHeatmap sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsHeatmap for SELECT * from (with segment_size as \n" +
                    " (SELECT segment_name, owner,  (sum(bytes)/(1024*1024*1024)) totaldisk_size \n" +
                    "FROM dba_segments t WHERE inmemory = 'ENABLED' GROUP BY segment_name, owner \n" +
                    " ) \n" +
                    " select tb.table_name,   s.totaldisk_size , \n" +
                    " s.totaldisk_size inmemory_size, \n" +
                    " s.totaldisk_size ondisk_size,  \n" +
                    " 0 inmemory_percentage,  \n" +
                    "  tb.inmemory_compression,\n" +
                    " tb.inmemory_priority, \n" +
                    " tb.inmemory_distribute,  \n" +
                    " tb.tablespace_name, \n" +
                    " s.owner schema,\n" +
                    " tb.partitioned,  \n" +
                    "  hto.MIN_WRITETIME ,\n" +
                    "  hto.MAX_WRITETIME,   hto.AVG_WRITETIME,  \n" +
                    "  hto.MIN_READTIME,   hto.MAX_READTIME,  \n" +
                    " hto.AVG_READTIME,   hto.MIN_FTSTIME,  \n" +
                    "  hto.MAX_FTSTIME,   hto.AVG_FTSTIME,   \n" +
                    " hto.MIN_LOOKUPTIME,   hto.MAX_LOOKUPTIME,\n" +
                    " hto.AVG_LOOKUPTIME, \n" +
                    " row_number() over (ORDER BY s.totaldisk_size DESC) AS seqnum \n" +
                    " FROM  segment_size s, dba_tables tb,DBA_HEATMAP_TOP_OBJECTS hto \n" +
                    " WHERE s.segment_name = tb.table_name  \n" +
                    " AND s.owner = tb.owner  \n" +
                    " AND hto.OWNER = tb.owner  \n" +
                    " AND hto.OBJECT_NAME = tb.table_name  \n" +
                    " AND hto.MAX_FTSTIME IS NOT NULL  \n" +
                    "AND NOT EXISTS (SELECT 1 FROM  v$im_segments v where v.segment_name = s.segment_name and v.owner = s.owner)) where seqnum <=100; \n" +
                    "? := objectsHeatmap; \n" +
                    "END;";


    /**
     * Used when heat map is off. It returns the same first 11 columns but no access-time columns,
     * and joins through dba_users instead of the heat map view.
     */
    public static final String OBJECTS_SIZEMAP =
            "DECLARE \n" +
                    "objectsSearch sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsSearch for SELECT * from (with segment_size as \n" +
                    "(SELECT  segment_name, \n" +
                    " owner, \n" +
                    "(sum(bytes)/(1024*1024*1024)) totaldisk_size, \n" +
                    "(sum(inmemory_size)/(1024*1024*1024)) inmemory_size, \n" +
                    "(sum(bytes_not_populated)/(1024*1024*1024)) ondisk_size \n" +
                    "FROM v$im_segments \n" +
                    "group by segment_name,owner) \n" +
                    " select tb.table_name, \n" +
                    "s.totaldisk_size , \n" +
                    "s.inmemory_size, \n" +
                    "s.ondisk_size, \n" +
                    "((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage, \n" +
                    "tb.inmemory_compression, \n" +
                    "tb.inmemory_priority, \n" +
                    "tb.inmemory_distribute, \n" +
                    "tb.tablespace_name, \n" +
                    "s.owner schema, \n" +
                    "tb.partitioned \n" +
                    "FROM  segment_size s, dba_tables tb,dba_users u \n" +
                    "WHERE s.segment_name = tb.table_name \n" +
                    "AND s.owner = u.username \n" +
                    "AND tb.owner = u.username) ; \n" +
                    "? := objectsSearch; \n" +
                    "END;";

    /**
     * This is the RAC form of OBJECTS_SIZEMAP, reading gv$im_segments.
     */
    public static final String OBJECTS_SIZEMAP_RAC =
            "DECLARE \n" +
                    "objectsSearch sys_refcursor; \n" +
                    "BEGIN \n" +
                    " OPEN objectsSearch for SELECT * from (with segment_size as \n" +
                    "(SELECT  segment_name, \n" +
                    " owner, \n" +
                    "(sum(bytes)/(1024*1024*1024)) totaldisk_size, \n" +
                    "(sum(inmemory_size)/(1024*1024*1024)) inmemory_size, \n" +
                    "(sum(bytes_not_populated)/(1024*1024*1024)) ondisk_size \n" +
                    "FROM gv$im_segments \n" +
                    "group by segment_name,owner) \n" +
                    " select tb.table_name, \n" +
                    "s.totaldisk_size , \n" +
                    "s.inmemory_size, \n" +
                    "s.ondisk_size, \n" +
                    "((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage, \n" +
                    "tb.inmemory_compression, \n" +
                    "tb.inmemory_priority, \n" +
                    "tb.inmemory_distribute, \n" +
                    "tb.tablespace_name, \n" +
                    "s.owner schema, \n" +
                    "tb.partitioned \n" +
                    "FROM  segment_size s, dba_tables tb,dba_users u \n" +
                    "WHERE s.segment_name = tb.table_name \n" +
                    "AND s.owner = u.username \n" +
                    "AND tb.owner = u.username) ; \n" +
                    "? := objectsSearch; \n" +
                    "END;";

    /**
     * This query needs no heat map. The single bind is the segment name. A 'TABLE PARTITION' row
     * is labelled table.partition; any other segment type is looked up in DBA_TAB_SUBPARTITIONS
     * and labelled table.partition.subpartition.
     */
    public static final String OBJECTS_SIZEMAP_DRILLDOWN = "with segment_size as                           (SELECT                           (CASE                          WHEN ims.SEGMENT_TYPE = 'TABLE PARTITION'                          THEN  ims.SEGMENT_NAME||'.'||ims.PARTITION_NAME                          ELSE                            (SELECT ims.SEGMENT_NAME||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME                               FROM DBA_TAB_SUBPARTITIONS T                               WHERE T.TABLE_NAME = ims.SEGMENT_NAME                               AND T.SUBPARTITION_NAME = ims.PARTITION_NAME                               AND T.TABLE_OWNER        = ims.OWNER                            )                          END) seg_name,                           ims.segment_name,                           ims.owner,      ims.inmemory_priority,ims.inmemory_compression, ims.INMEMORY_DISTRIBUTE,ims.TABLESPACE_NAME,                        (ims.bytes)/(1024*1024*1024) totaldisk_size,                              (ims.inmemory_size)/(1024*1024*1024) inmemory_size,                              (ims.bytes_not_populated)/(1024*1024*1024) ondisk_size                              FROM v$im_segments ims  where ims.segment_name = ? )                               select s.seg_name,                              s.totaldisk_size ,                              s.inmemory_size,                              s.ondisk_size,                              ((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage,                              s.inmemory_compression,                              s.inmemory_priority,                              s.inmemory_distribute,                              s.tablespace_name,                              s.owner schema,                              tb.partitioned                              FROM  segment_size s, dba_tables tb,dba_users u                              WHERE  s.segment_name = tb.table_name                              AND s.owner = u.username                              AND tb.owner = u.username";

    /**
     * Differs from OBJECTS_SIZEMAP_DRILLDOWN only in reading gv$im_segments. Nothing groups the
     * rows, so a partition with rows from several instances appears once per such row, each with
     * that row's sizes. The segment name is still the only bind, and no bind restricts the owner,
     * so same-named segments in different schemas all match.
     */
    public static final String OBJECTS_RAC_SIZEMAP_DRILLDOWN = "with segment_size as                           (SELECT                           (CASE                          WHEN ims.SEGMENT_TYPE = 'TABLE PARTITION'                          THEN  ims.SEGMENT_NAME||'.'||ims.PARTITION_NAME                          ELSE                            (SELECT ims.SEGMENT_NAME||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME                               FROM DBA_TAB_SUBPARTITIONS T                               WHERE T.TABLE_NAME = ims.SEGMENT_NAME                               AND T.SUBPARTITION_NAME = ims.PARTITION_NAME                               AND T.TABLE_OWNER        = ims.OWNER                            )                          END) seg_name,                           ims.segment_name,                           ims.owner,      ims.inmemory_priority,ims.inmemory_compression, ims.INMEMORY_DISTRIBUTE,ims.TABLESPACE_NAME,                        (ims.bytes)/(1024*1024*1024) totaldisk_size,                              (ims.inmemory_size)/(1024*1024*1024) inmemory_size,                              (ims.bytes_not_populated)/(1024*1024*1024) ondisk_size                              FROM gv$im_segments ims  where ims.segment_name = ? )                               select s.seg_name,                              s.totaldisk_size ,                              s.inmemory_size,                              s.ondisk_size,                              ((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage,                              s.inmemory_compression,                              s.inmemory_priority,                              s.inmemory_distribute,                              s.tablespace_name,                              s.owner schema,                              tb.partitioned                              FROM  segment_size s, dba_tables tb,dba_users u                              WHERE  s.segment_name = tb.table_name                              AND s.owner = u.username                              AND tb.owner = u.username      ";


    /**
     * The first two binds go to object_heat_map(owner, segment), and the third restricts rows to
     * that segment. The partition join is an outer join on the v$im_segments side, so heat map
     * partitions that are not populated still appear, with null size columns.
     */
    public static final String SEG_DRILLDOWN_IMC_HEATMAP = "SELECT  ( \n" +
            " CASE \n" +
            " WHEN HTO.SEGMENT_TYPE = 'TABLE PARTITION' \n" +
            " THEN  HTO.SEGMENT_NAME||'.'||HTO.PARTITION_NAME \n" +
            " ELSE \n" +
            " (SELECT T.TABLE_NAME ||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME \n" +
            " FROM DBA_TAB_SUBPARTITIONS T \n" +
            " WHERE T.TABLE_NAME = HTO.SEGMENT_NAME \n" +
            " AND T.SUBPARTITION_NAME = HTO.PARTITION_NAME \n" +
            " AND T.TABLE_OWNER        = HTO.OWNER \n" +
            " ) \n" +
            " END) segment_name, \n" +
            " s.bytes/(1024*1024*1024) totaldisk_size , \n" +
            " s.inmemory_size/(1024*1024*1024) inmemory_size, \n" +
            " s.bytes_not_populated/(1024*1024*1024) ondisk_size, \n" +
            " ((s.bytes-s.bytes_not_populated)/s.bytes)*100 inmemory_percentage, \n" +
            " s.inmemory_compression, \n" +
            " s.inmemory_priority, \n" +
            " s.inmemory_distribute, \n" +
            " s.tablespace_name, \n" +
            " s.owner schema, \n" +
            "  'YES' partitioned, \n" +
            "  hto.MIN_WRITETIME,   hto.MAX_WRITETIME,  \n" +
            "  hto.AVG_WRITETIME,   hto.MIN_READTIME,  \n" +
            " hto.MAX_READTIME,   hto.AVG_READTIME,   hto.MIN_FTSTIME,\n" +
            " hto.MAX_FTSTIME,   hto.AVG_FTSTIME,  \n" +
            " hto.MIN_LOOKUPTIME,   hto.MAX_LOOKUPTIME,\n" +
            " hto.AVG_LOOKUPTIME  \n" +
            " FROM  v$im_segments s, (select * from TABLE(DBMS_HEAT_MAP.object_heat_map(?,?))) hto \n" +
            " WHERE s.partition_name (+) = hto.partition_name and s.segment_name (+) = hto.segment_name and hto.segment_name = ? \n" +
            " AND hto.OWNER = s.owner";

    /**
     * This query groups across instances. STORAGE_SIZE takes the MAX of BYTES, so each segment's
     * disk size is counted once. The in-memory sizes are summed over all instances. The two ?
     * multipliers come before the object_heat_map(owner, segment) arguments in bind order.
     */
    public static final String SEG_DRILLDOWN_IMC_RAC_HEATMAP =
            "WITH IMS AS \n" +
            "(SELECT IM.OWNER, IM.SEGMENT_NAME, IM.SEGMENT_TYPE, HMP.MIN_WRITETIME,   HMP.MAX_WRITETIME,\n" +
            "HMP.AVG_WRITETIME,   HMP.MIN_READTIME,\n" +
            "HMP.MAX_READTIME,   HMP.AVG_READTIME,   HMP.MIN_FTSTIME,\n" +
            "HMP.MAX_FTSTIME,   HMP.AVG_FTSTIME,\n" +
            "HMP.MIN_LOOKUPTIME,   HMP.MAX_LOOKUPTIME,\n" +
            "HMP.AVG_LOOKUPTIME, IM.PARTITION_NAME,  IM.INMEMORY_PRIORITY,\n" +
            "INMEMORY_COMPRESSION, INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, IM.TABLESPACE_NAME,MAX (BYTES) STORAGE_SIZE,\n" +
            "SUM (INMEMORY_SIZE)/1024/1024/1024 INMEMORY_COMPRESSED,\n" +
            "SUM (BYTES_NOT_POPULATED)/1024/1024/1024 INMEMORY_UNCOMPRESSED,\n" +
            "(sum(bytes-bytes_not_populated)/\n" +
            "MAX (\n" +
            "CASE\n" +
            "WHEN INMEMORY_DUPLICATE ='NO DUPLICATE'\n" +
            "THEN BYTES\n" +
            "WHEN INMEMORY_DUPLICATE ='DUPLICATE'\n" +
            "THEN ?    *BYTES\n" +
            "ELSE ? *BYTES\n" +
            "END))*100 inmemory_percentage\n" +
            " FROM GV$IM_SEGMENTS IM, TABLE(dbms_heat_map.object_heat_map(?,?)) HMP\n" +
            "WHERE IM.OWNER      = HMP.OWNER\n" +
            "AND IM.SEGMENT_NAME = HMP.SEGMENT_NAME\n" +
            "AND HMP.PARTITION_NAME = IM.PARTITION_NAME\n" +
            "GROUP BY  IM.OWNER, IM.SEGMENT_NAME, IM.SEGMENT_TYPE, IM.PARTITION_NAME, HMP.MIN_WRITETIME,   HMP.MAX_WRITETIME,\n" +
            "   HMP.AVG_WRITETIME,   HMP.MIN_READTIME,\n" +
            "  HMP.MAX_READTIME,   HMP.AVG_READTIME,   HMP.MIN_FTSTIME,\n" +
            " HMP.MAX_FTSTIME,   HMP.AVG_FTSTIME,\n" +
            " HMP.MIN_LOOKUPTIME,   HMP.MAX_LOOKUPTIME,\n" +
            " HMP.AVG_LOOKUPTIME, INMEMORY_PRIORITY, INMEMORY_COMPRESSION,   INMEMORY_DISTRIBUTE,   INMEMORY_DUPLICATE, IM.TABLESPACE_NAME\n" +
            ")\n" +
            "SELECT  (\n" +
            "CASE\n" +
            "WHEN SEGMENT_TYPE = 'TABLE PARTITION'\n" +
            "THEN  SEGMENT_NAME||'.'||PARTITION_NAME\n" +
            "ELSE\n" +
            "(SELECT SEGMENT_NAME||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME\n" +
            "FROM DBA_TAB_SUBPARTITIONS T\n" +
            "WHERE T.TABLE_NAME = IMS.SEGMENT_NAME\n" +
            "  AND T.SUBPARTITION_NAME = IMS.PARTITION_NAME\n" +
            " AND T.TABLE_OWNER        = IMS.OWNER\n" +
            ")\n" +
            " END) SEGMENT_NAME, STORAGE_SIZE/1024/1024/1024, \n" +
            "INMEMORY_COMPRESSED INMEMORY_SIZE,INMEMORY_UNCOMPRESSED,\n" +
            "INMEMORY_PERCENTAGE,\n" +
            "INMEMORY_COMPRESSION, INMEMORY_PRIORITY, INMEMORY_DISTRIBUTE, TABLESPACE_NAME, OWNER,'YES' partitioned,  MIN_WRITETIME,   MAX_WRITETIME,\n" +
            "  AVG_WRITETIME,   MIN_READTIME,\n" +
            "  MAX_READTIME,   AVG_READTIME,   MIN_FTSTIME,\n" +
            "  MAX_FTSTIME,   AVG_FTSTIME,\n" +
            "  MIN_LOOKUPTIME,   MAX_LOOKUPTIME,\n" +
            "  AVG_LOOKUPTIME\n" +
            "FROM IMS\n";


    /**
     * This version is for segments whose inmemory flag is DISABLED. All three size columns repeat
     * the disk size, the percentage is fixed at 0, and the in-memory attributes are 'N/A'. Column
     * order matches the other drilldowns, so the shared reader can map them by position.
     */
    public static final String SEG_DRILLDOWN_IMC_NOTENABLED = "WITH hto as (select * from TABLE(dbms_heat_map.object_heat_map(?, ?))) \n" +
            "SELECT  ( \n" +
            " CASE \n" +
            " WHEN HTO.SEGMENT_TYPE = 'TABLE PARTITION' \n" +
            " THEN  HTO.SEGMENT_NAME||'.'||HTO.PARTITION_NAME \n" +
            " ELSE \n" +
            " (SELECT T.TABLE_NAME ||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME \n" +
            " FROM DBA_TAB_SUBPARTITIONS T \n" +
            " WHERE T.TABLE_NAME = HTO.SEGMENT_NAME \n" +
            " AND T.SUBPARTITION_NAME = HTO.PARTITION_NAME \n" +
            " AND T.TABLE_OWNER        = HTO.OWNER \n" +
            " ) \n" +
            " END) segment_name, \n" +
            "  s.bytes/(1024*1024*1024) totaldisk_size, \n" +
            "s.bytes/(1024*1024*1024) inmemory_size, \n" +
            "s.bytes/(1024*1024*1024) ondisk_size, \n" +
            " 0 inmemory_percentage, \n" +
            " 'N/A' inmemory_compression, \n" +
            "'N/A' inmemory_priority, \n" +
            " 'N/A' inmemory_distribute, \n" +
            " hto.tablespace_name, \n" +
            "s.owner schema, \n" +
            "'YES', \n" +
            "hto.MIN_WRITETIME, \n" +
            " hto.MAX_WRITETIME, \n" +
            " hto.AVG_WRITETIME, \n" +
            "hto.MIN_READTIME,\n" +
            " hto.MAX_READTIME,\n" +
            " hto.AVG_READTIME, \n" +
            " hto.MIN_FTSTIME, \n" +
            "hto.MAX_FTSTIME, \n" +
            " hto.AVG_FTSTIME, \n" +
            " hto.MIN_LOOKUPTIME, \n" +
            "  hto.MAX_LOOKUPTIME, \n" +
            " hto.AVG_LOOKUPTIME \n" +
            " FROM  dba_segments s, hto \n" +
            "where      hto.OWNER = s.owner and s.inmemory='DISABLED' AND hto.segment_name=? AND hto.segment_name=s.segment_name\n" +
            "AND hto.PARtITION_NAME = s.partition_name";

    /**
     * This version is for segments that are in-memory ENABLED but have no matching row in
     * gv$im_segments for the same owner, segment and partition. Binds are owner, segment, then
     * segment again.
     */
    public static final String SEG_DRILLDOWN_IMC_NOTPOPULATED = "with hto as (select * from TABLE(dbms_heat_map.object_heat_map(?, ?))) \n" +
            "SELECT  ( \n" +
            " CASE \n" +
            " WHEN HTO.SEGMENT_TYPE = 'TABLE PARTITION' \n" +
            " THEN  HTO.SEGMENT_NAME||'.'||HTO.PARTITION_NAME \n" +
            " ELSE \n" +
            " (SELECT T.TABLE_NAME ||'.'||T.PARTITION_NAME||'.'||T.SUBPARTITION_NAME \n" +
            " FROM DBA_TAB_SUBPARTITIONS T \n" +
            " WHERE T.TABLE_NAME = HTO.SEGMENT_NAME \n" +
            " AND T.SUBPARTITION_NAME = HTO.PARTITION_NAME \n" +
            " AND T.TABLE_OWNER        = HTO.OWNER \n" +
            " ) \n" +
            " END) segment_name, \n" +
            " s.bytes/(1024*1024*1024) totaldisk_size ,   \n" +
            "s.bytes/(1024*1024*1024) inmemory_size,   \n" +
            "s.bytes/(1024*1024*1024) ondisk_size,   \n" +
            "0 inmemory_percentage,    \n" +
            " tb.inmemory_compression, \n" +
            "tb.inmemory_priority,   \n" +
            " tb.inmemory_distribute,   \n" +
            "tb.tablespace_name,   \n" +
            " s.owner schema, \n" +
            " tb.partitioned,   \n" +
            " hto.MIN_WRITETIME , \n" +
            " hto.MAX_WRITETIME,   hto.AVG_WRITETIME,   \n" +
            " hto.MIN_READTIME,   hto.MAX_READTIME, \n" +
            " hto.AVG_READTIME,   hto.MIN_FTSTIME, \n" +
            "  hto.MAX_FTSTIME,   hto.AVG_FTSTIME,   \n" +
            " hto.MIN_LOOKUPTIME,   hto.MAX_LOOKUPTIME,  \n" +
            " hto.AVG_LOOKUPTIME   \n" +
            "FROM  dba_segments s, dba_tables tb,hto \n" +
            "WHERE s.segment_name = tb.table_name  AND \n" +
            "s.inmemory = 'ENABLED' \n" +
            " AND s.owner = tb.owner   \n" +
            "AND hto.OWNER = tb.owner   AND hto.segment_name=?\n" +
            "AND hto.partition_name = s.partition_name  \n" +
            "AND NOT EXISTS (SELECT 1 FROM  gv$im_segments v where v.segment_name = s.segment_name and v.owner = s.owner and v.partition_name = s.partition_name)";

    // Reads both the heat_map parameter and the internal heat map flag
    public static final String FetchHeatMapInitParam = " select name, value from v$system_parameter where name IN ('heat_map', '_enable_heatmap_internal')";


    /**
     * @return EM connection to target
     */
    public static EMConnection getTargetConnection(String targetName,
                                                   String targetType) throws SQLException {
        // Both the name and the type are required. Either being null raises
        // IllegalArgumentException rather than SQLException.
        if (targetName != null && targetType != null) {
            // The connection is looked up through the security context returned for the current
            // call, so which targets resolve depends on that context and not on any state in this
            // class.
            final EMSecurityContext secContext = EMSecurityContext
                    .getSecurityContext();
            EMTargetConnection targetConn = null;
            EMConnection conn = null;
            // A target the context cannot resolve comes back as null here and is turned into an
            // exception just below.
            targetConn = secContext.getTargetConnection(targetName, targetType);

            // A null target connection is reported as SQLException, so callers only handle SQL
            // failures.
            if (targetConn == null) {
                throw new SQLException("Target connection is null");
            }

            // The cast assumes the target connection hands back an EMConnection; any other type
            // fails with ClassCastException at this line.
            conn = (EMConnection) targetConn.getConnection();
            // Nothing is cached, so every call repeats the lookup through the security context.
            return conn;
        } else {
            // Only reached when at least one argument is null; empty strings pass the check above
            // and go on to the lookup.
            throw new IllegalArgumentException(
                    "Target name and type must be valid.");
        }
    }


    /**
     * Get Data for IMC heatmap
     */
    public static List<Map<String, Object>> getDataForIMCHeatMap(
            String targetName, String targetType, String viewBy, boolean isRacPdb)
            throws SQLException {

        // This connection is used only for the list statement; getHeatMap, called below, resolves
        // its own connection through the same method.
        EMConnection conn = getTargetConnection(targetName, targetType);
        // getTargetConnection already throws when the target connection is missing, so this check
        // only covers a null result from getConnection.
        if (conn == null) {
            throw new SQLException("No EM Connection Available");
        }

        CallableStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        // This default survives only when the cursor is null; once a cursor exists it is replaced
        // by a fresh ArrayList, so a query with no rows yields an empty ArrayList rather than this
        // list.
        List<Map<String, Object>> objectsHeatmapList = Collections.emptyList();
        Map<String, Object> objectsHeatmap = null;
        // One calendar, in UTC with the client's locale, is built per call and passed to every
        // getDate call, so all twelve access-time columns of every row use the same zone.
        Calendar cal = new GregorianCalendar(TimeZone
                .getTimeZone("UTC"), NLSUtil.getClientLocale());

        // The catch only rethrows; the finally block matters more, closing the statement and
        // cursor whether the block succeeds or fails.
        try {

            // Based on heat_map init param, choose one of the SQLs;
            // access times are collected only if heat_map is on.


            if (getHeatMap(targetName, targetType)) {
                // viewBy selects the list: "INMEMORY" gives populated tables, "NOTENABLED" gives
                // tables whose segments are all DISABLED, and any other value, null included,
                // falls through to the enabled-but-not-populated list. The comparisons are
                // case-sensitive, so "inmemory" takes the last branch.
                if ("INMEMORY".equals(viewBy)) {
                    // When viewBy is "INMEMORY" and the type is neither RAC nor "oracle_database",
                    // sql stays empty and prepareCall receives "".
                    if ("rac_database".equals(targetType) || isRacPdb) {
                        // A RAC PDB is treated like a RAC database, so gv$im_segments sums
                        // populations across instances instead of counting only the local one.
                        sql = OBJECTS_HEATMAP_RAC;
                    } else if ("oracle_database".equals(targetType))  {
                        sql = OBJECTS_HEATMAP;
                    }

                } else if ("NOTENABLED".equals(viewBy)) {
                    // The not-enabled list reads dba_segments rather than an in-memory view, so
                    // the same statement serves RAC and single-instance targets and the RAC flags
                    // play no part.
                    sql = IM_NOTENABLED_OBJECTS_HEATMAP;
                } else {
                    // This statement tests absence in v$im_segments, the local instance view, for
                    // RAC targets too; the matching drilldown instead tests gv$im_segments.
                    sql = IM_NOTPOPULATED_OBJECTS_HEATMAP;
                }


            } else {
                // With heat map off, viewBy is not consulted at all. Only populated tables are
                // listed, and the statements return just 11 columns.
                if ("rac_database".equals(targetType) || isRacPdb) {
                    sql = OBJECTS_SIZEMAP_RAC;
                } else {
                    sql = OBJECTS_SIZEMAP;
                }
            }

            // Every statement chosen here is an anonymous block, so the cursor is read from out
            // parameter 1 rather than from executeQuery.
            stmt = conn.prepareCall(sql);
            // Index 1 is the only placeholder in every block chosen above, the target of the
            // block's final cursor assignment. It must be registered as a cursor before execute.
            stmt.registerOutParameter(1,OracleTypes.CURSOR);
            // Running the block opens the cursor on the server; rows are fetched only as the
            // result set is read below.
            stmt.execute();
            // The out parameter comes back as a ResultSet, which the finally block closes together
            // with the statement.
            rs = (ResultSet) stmt.getObject(1);

            // With a null cursor the method returns the immutable empty list, not a new ArrayList.
            if (rs != null) {
                objectsHeatmapList = new ArrayList<Map<String, Object>>();
                // Rows are added in the order the cursor returns them; none of the six list
                // statements has an ORDER BY on its outer select.
                while (rs.next()) {
                    objectsHeatmap = new HashMap<String, Object>();
                    // Column 1 is dba_tables.table_name in every list statement.
                    objectsHeatmap.put("objectName", rs.getString(1));
                    // Sizes arrive already in GB from the SQL. getDouble yields 0 for SQL NULL, so
                    // a missing size appears as 0.0 rather than null.
                    objectsHeatmap.put("size", rs.getDouble(2));
                    objectsHeatmap.put("sizeInMemory", rs.getDouble(3));
                    objectsHeatmap.put("sizeOnDisk", rs.getDouble(4));
                    // Worked through the SQL: 10 GB on disk with 2.5 GB not populated gives (10 -
                    // 2.5) / 10 * 100 = 75.0. The NOTENABLED and NOTPOPULATED lists return a fixed
                    // 0 here.
                    objectsHeatmap.put("inMemoryPercentage", rs.getDouble(5));
                    // For the NOTENABLED list, columns 6 to 8 hold the literal 'N/A' from the SQL
                    // rather than table attributes.
                    objectsHeatmap.put("compression", rs.getString(6));
                    objectsHeatmap.put("priority", rs.getString(7));
                    objectsHeatmap.put("distribution", rs.getString(8));
                    objectsHeatmap.put("tablespaceName", rs.getString(9));
                    // Column 10 is the segment owner, aliased schema in the SQL.
                    objectsHeatmap.put("schema", rs.getString(10));
                    // The "partition" key receives dba_tables.partitioned, the table's partitioned
                    // flag, not a partition name.
                    objectsHeatmap.put("partition", rs.getString(11));

                    // fetch only if heat_map is on.
                    if (getHeatMap(targetName, targetType)) {
                        // The dates are read with a UTC calendar, which sets how stored times are
                        // turned into instants.
                        objectsHeatmap.put("MIN_WRITETIME", rs.getDate(12, cal));
                        // In the INMEMORY lists the heat map view is outer-joined, so a table with
                        // no heat map row yields null for all twelve dates, and getDate passes
                        // those through as null.
                        objectsHeatmap.put("MAX_WRITETIME", rs.getDate(13, cal));
                        objectsHeatmap.put("AVG_WRITETIME", rs.getDate(14, cal));
                        objectsHeatmap.put("MIN_READTIME", rs.getDate(15, cal));
                        objectsHeatmap.put("MAX_READTIME", rs.getDate(16, cal));
                        objectsHeatmap.put("AVG_READTIME", rs.getDate(17, cal));
                        objectsHeatmap.put("MIN_FTSTIME", rs.getDate(18, cal));
                        objectsHeatmap.put("MAX_FTSTIME", rs.getDate(19, cal));
                        objectsHeatmap.put("AVG_FTSTIME", rs.getDate(20, cal));
                        objectsHeatmap.put("MIN_LOOKUPTIME", rs.getDate(21, cal));
                        objectsHeatmap.put("MAX_LOOKUPTIME", rs.getDate(22, cal));
                        objectsHeatmap.put("AVG_LOOKUPTIME", rs.getDate(23, cal));
                    }

                    // The map is added only after all its keys are set, so each list entry is
                    // complete when the loop moves on.
                    objectsHeatmapList.add(objectsHeatmap);
                }
            }

        } catch (SQLException e) {
            // Rethrown unchanged, so callers see the driver's SQLException with its original state
            // and cause.
            throw e;
        } finally {
            // Runs on success and on failure, so the statement and cursor are released before the
            // list is returned or the exception propagates.
            JDBCUtil.close(stmt, rs);
        }
        // Returns either the immutable empty list, for a null cursor, or an ArrayList with one map
        // per row.
        return objectsHeatmapList;
    }

    /**
     * Lists the partitions or subpartitions of one segment, one map per row, using the same keys
     * as getDataForIMCHeatMap. schema and segment feed the heat map binds; with heat map off only
     * segment is bound, so schema has no effect. isExadata changes the result only for RAC targets
     * in the INMEMORY view, where it sets the duplicate multipliers.
     */
    public static List<Map<String, Object>> getSegmentDrillDownDataForIMCHeatMap(
            String targetName, String targetType, String viewBy, String schema, String segment, boolean isRacPdb, boolean isExadata)
            throws SQLException {
        // Resolved before the instance count query because that query runs on it; getHeatMap later
        // resolves its own connection.
        EMConnection conn = getTargetConnection(targetName, targetType);
        // Stays 0 unless the branch below, for a RAC target with isExadata set, runs the count.
        int instancesCount = 0;
        // Both multipliers start at 1, so without that branch the percentage divisor in the RAC
        // statement is plain BYTES.
        int duplicate_all_normalizer = 1;
        int duplicate_normalizer = 1;
        String instanceCountSQL = "select count(*) from gv$instance";
        if (conn == null) {
            throw new SQLException("No EM Connection Available");
        }

        // The normalizers only change from 1 when the target is RAC (or a RAC PDB) on Exadata.
        // With 4 instances, duplicate_all_normalizer becomes 4 and duplicate_normalizer becomes 2.
        // The divisor then scales BYTES by the number of copies, so fully populated duplicated
        // segments still come out near 100 percent.
        if (("rac_database".equals(targetType) || isRacPdb) && isExadata) {
            // A plain Statement suffices because the count query has no binds; it is closed in the
            // finally block even if executeQuery throws.
            Statement countStmt = conn.createStatement();
            ResultSet countRs = null;
            try {
                countRs = countStmt.executeQuery("select count(*) from gv$instance");
                if (countRs != null) {
                    // The return value of next() is ignored because count(*) always returns
                    // exactly one row.
                    countRs.next();
                    instancesCount = countRs.getInt(1);
                }
            } finally {
                // Released before the drilldown statement below is prepared.
                JDBCUtil.close(countStmt, countRs);
            }

            // A count of 0 leaves both normalizers at 1, as does a count of 1, so the percentage
            // divisor is never multiplied by zero.
            if (instancesCount == 1) {
                duplicate_all_normalizer = 1;
                duplicate_normalizer = 1;
            } else if (instancesCount > 1) {
                // With 3 instances the multipliers become 3 and 2. A segment whose
                // INMEMORY_DUPLICATE is neither 'NO DUPLICATE' nor 'DUPLICATE', with rows from
                // three instances each of BYTES 10 GB and nothing unpopulated, gives 30 / (3 * 10)
                // * 100 = 100.
                duplicate_all_normalizer = instancesCount;
                // Rows marked 'DUPLICATE' are scaled by 2 whatever the instance count: two such
                // rows of 10 GB, fully populated, give 20 / (2 * 10) * 100 = 100. BYTES is not
                // converted to GB in that ratio, but the units cancel.
                duplicate_normalizer = 2;
            }
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        // As in the list method, the immutable empty list is returned only when executeQuery gives
        // no result set.
        List<Map<String, Object>> objectsHeatmapList = Collections.emptyList();
        Map<String, Object> objectsHeatmap = null;
        Calendar cal = new GregorianCalendar(TimeZone
                .getTimeZone("UTC"), NLSUtil.getClientLocale());

        // Based on heat_map init param, choose one of the SQLs;
        // access times are collected only if heat_map is on.

        boolean heatmap = getHeatMap(targetName, targetType);
        // Only SQLException is caught and rethrown; the finally block releases the drilldown
        // statement and result set.
        try {
            // The heatmap flag, read once above, decides both the SQL chosen here and the bind
            // layout further down, so the two always agree.
            if (heatmap) {
                if ("INMEMORY".equals(viewBy)) {
                    if ("rac_database".equals(targetType) || isRacPdb) {
                        // Only the INMEMORY view has a separate RAC statement. It groups
                        // gv$im_segments rows per partition and takes four binds instead of three.
                        sql = SEG_DRILLDOWN_IMC_RAC_HEATMAP;
                    } else {
                        // Single-instance populated partitions come from v$im_segments,
                        // outer-joined to the heat map rows.
                        sql = SEG_DRILLDOWN_IMC_HEATMAP;
                    }

                } else if ("NOTENABLED".equals(viewBy)) {
                    // NOTENABLED and the fallback below have no RAC variant; the same text runs
                    // for every target type.
                    sql = SEG_DRILLDOWN_IMC_NOTENABLED;
                } else {
                    // Any viewBy other than "INMEMORY" or "NOTENABLED", null included, selects
                    // this statement, which tests absence in gv$im_segments across all instances.
                    sql = SEG_DRILLDOWN_IMC_NOTPOPULATED;
                }


            } else {
                if ("rac_database".equals(targetType) || isRacPdb) {
                    // Without heat map, viewBy is ignored, and only populated partitions from the
                    // in-memory segment views are returned, with 11 columns.
                    sql = OBJECTS_RAC_SIZEMAP_DRILLDOWN;
                } else {
                    sql = OBJECTS_SIZEMAP_DRILLDOWN;
                }

            }
            // These are plain SELECT statements, so prepareStatement and executeQuery are used
            // instead of the cursor out parameter of the list method.
            stmt = conn.prepareStatement(sql);

            if (heatmap) {
                // The RAC test repeats the one used to pick the SQL, so with heat map on this
                // branch runs exactly when SEG_DRILLDOWN_IMC_RAC_HEATMAP was chosen.
                if (("rac_database".equals(targetType) || isRacPdb) && "INMEMORY".equals(viewBy)) {
                    // The RAC in-memory statement has two numeric binds before the heat map
                    // function arguments: the first multiplies BYTES for rows with
                    // INMEMORY_DUPLICATE = 'DUPLICATE', the second for all other rows that are not
                    // 'NO DUPLICATE'. The order must match the placeholders in
                    // SEG_DRILLDOWN_IMC_RAC_HEATMAP.
                    stmt.setInt(1, duplicate_normalizer);
                    stmt.setInt(2, duplicate_all_normalizer);
                    // Owner and segment are the object_heat_map arguments; this statement has no
                    // third placeholder filtering on the segment name.
                    stmt.setString(3, schema);
                    stmt.setString(4, segment);
                } else {
                    // The other heat map drilldowns take schema and segment for
                    // DBMS_HEAT_MAP.object_heat_map, then the segment again for the filter on
                    // hto.segment_name. So the segment is bound twice, at 2 and 3.
                    stmt.setString(1, schema);
                    stmt.setString(2, segment);
                    stmt.setString(3, segment);
                }
            } else {
                // Both size map drilldowns have a single placeholder, the segment name filter on
                // the in-memory segments view.
                stmt.setString(1, segment);
            }
            // Rows arrive in whatever order the database returns them; none of the drilldown
            // statements has an ORDER BY.
            rs = stmt.executeQuery();
            if (rs != null) {
                objectsHeatmapList = new ArrayList<Map<String, Object>>();
                while (rs.next()) {
                    objectsHeatmap = new HashMap<String, Object>();
                    // Column 1 is the row label: table.partition for a 'TABLE PARTITION' segment,
                    // otherwise table.partition.subpartition from DBA_TAB_SUBPARTITIONS. When no
                    // subpartition row matches, the scalar subquery yields null, and so does this
                    // value.
                    objectsHeatmap.put("objectName", rs.getString(1));
                    objectsHeatmap.put("size", rs.getDouble(2));
                    objectsHeatmap.put("sizeInMemory", rs.getDouble(3));
                    objectsHeatmap.put("sizeOnDisk", rs.getDouble(4));
                    // For a single-instance populated partition of 8 GB with 2 GB not populated,
                    // the SQL yields (8 - 2) / 8 * 100 = 75.0. The RAC statement computes its own
                    // value with the duplicate multipliers bound above.
                    objectsHeatmap.put("inMemoryPercentage", rs.getDouble(5));
                    objectsHeatmap.put("compression", rs.getString(6));
                    objectsHeatmap.put("priority", rs.getString(7));
                    objectsHeatmap.put("distribution", rs.getString(8));
                    objectsHeatmap.put("tablespaceName", rs.getString(9));
                    objectsHeatmap.put("schema", rs.getString(10));
                    // The heat map drilldowns other than NOTPOPULATED put a literal 'YES' here;
                    // NOTPOPULATED and the size map drilldowns take dba_tables.partitioned.
                    objectsHeatmap.put("partition", rs.getString(11));

                    // If this re-check says on while the size map SQL was chosen, columns 12 and
                    // above do not exist.
                    if (getHeatMap(targetName, targetType)) {
                        // Positions 12 to 23 line up across all four heat map drilldowns, so this
                        // one block reads every variant.
                        objectsHeatmap.put("MIN_WRITETIME", rs.getDate(12, cal));
                        objectsHeatmap.put("MAX_WRITETIME", rs.getDate(13, cal));
                        objectsHeatmap.put("AVG_WRITETIME", rs.getDate(14, cal));
                        objectsHeatmap.put("MIN_READTIME", rs.getDate(15, cal));
                        objectsHeatmap.put("MAX_READTIME", rs.getDate(16, cal));
                        objectsHeatmap.put("AVG_READTIME", rs.getDate(17, cal));
                        objectsHeatmap.put("MIN_FTSTIME", rs.getDate(18, cal));
                        objectsHeatmap.put("MAX_FTSTIME", rs.getDate(19, cal));
                        objectsHeatmap.put("AVG_FTSTIME", rs.getDate(20, cal));
                        objectsHeatmap.put("MIN_LOOKUPTIME", rs.getDate(21, cal));
                        objectsHeatmap.put("MAX_LOOKUPTIME", rs.getDate(22, cal));
                        objectsHeatmap.put("AVG_LOOKUPTIME", rs.getDate(23, cal));
                    }

                    objectsHeatmapList.add(objectsHeatmap);

                }
            }

        } catch (SQLException e) {
            throw e;
        } finally {
            // Released after the rows are copied, so the returned maps hold only plain values and
            // no live JDBC objects.
            JDBCUtil.close(stmt, rs);
        }
        return objectsHeatmapList;
    }

    /**
     * Returns false for "oracle_pdb" without touching the database; otherwise reads the heat map
     * parameters on a newly resolved connection each call. getDataForIMCHeatMap calls it once to
     * pick the SQL and again for every row, so each row issues this query again.
     */
    public static boolean getHeatMap(String targetName, String targetType) throws SQLException {

        // PDB targets never report heat map, and no query is issued for them.
        if ("oracle_pdb".equals(targetType)) return false;

        // Starts as true and is cleared only by the off test below. An empty parameter result
        // still ends false, because the defaults are "OFF" and false. A heat_map row whose value
        // is null leaves it true, since the test requires a non-null heatMap.
        boolean isHeatmap = true;
        // targetType is known to be non-null after this call, because getTargetConnection rejects
        // nulls; the later equalsIgnoreCase depends on that.
        EMConnection conn = getTargetConnection(targetName, targetType);

        // As in the other methods, this covers getConnection returning null.
        if (conn == null) {
            throw new SQLException("No EM Connection Available");
        }

        PreparedStatement stmt = null;
        ResultSet result = null;
        String sql = null;

        // Read the heat_map and _enable_heatmap_internal initialization parameters.

        HashMap heatMapInitParam = new HashMap<String,String>();
        try {
            sql =  FetchHeatMapInitParam;
            stmt = conn.prepareStatement(sql);
            result = stmt.executeQuery();
            if (result != null) {
                while(result.next()) {
                    // Names map to their values as strings; if a name came back twice, the later
                    // row would overwrite the earlier one.
                    heatMapInitParam.put(result.getString(1), result.getString(2));

                }
            }

            // Get the values from the map
            String heatMap = "OFF";
            if (heatMapInitParam != null && heatMapInitParam.containsKey("heat_map")) {
                // The value is compared ignoring case below, so "on" and "ON" both count as
                // enabled.
                heatMap = (String) heatMapInitParam.get("heat_map");
            }

            // Boolean.valueOf is true only for "true", ignoring case, so any other stored value
            // counts as false.
            Boolean  heatMapInternal = false;
            if (heatMapInitParam != null && heatMapInitParam.containsKey("_enable_heatmap_internal")) {
                // For example, "TRUE" or "true" gives true, while "FALSE", "1" or any other text
                // gives false.
                heatMapInternal = Boolean.valueOf((String) heatMapInitParam.get("_enable_heatmap_internal"));
            }

            // Heat map is off only when heat_map is not ON and the internal flag is also false.

            if (heatMap != null && !heatMap.equalsIgnoreCase("ON") &&
                    heatMapInternal != null && heatMapInternal == false) {
                // Worked cases: heat_map OFF with internal FALSE gives false. heat_map OFF with
                // internal TRUE, or heat_map ON with any internal value, keeps true.
                isHeatmap = false;
            }

            // This check repeats the one at entry, so it never changes the result.
            if (targetType.equalsIgnoreCase("oracle_pdb")) {
                isHeatmap = false;
            }

        } catch (SQLException e) {
            // Rethrown, so a failed parameter query stops the caller instead of falling back to
            // either set of statements.
            throw e;
        } finally {
            // Closes the parameter query's statement and result set on every path.
            JDBCUtil.close(stmt, result);
        }

        // true makes callers choose the heat map statements and read the 12 access-time columns
        // after the first 11.
        return isHeatmap;

    }

}
