/*
 * String constants hold SQL that lists the largest segments of one tablespace with their size and
 * compression setting, plus small lookups for tablespace names, a target's host and whether the
 * database is a container database. The dictionary-view queries name a segs subquery they do not
 * define, so the segs clause must be placed in front of them. The FAST queries carry their own
 * top100 WITH block instead. Both pick at most 100 segment names by summed bytes (ROWNUM < 101)
 * and skip names starting with BIN$. The search clause and then the order clause go after the
 * closing parenthesis, so they filter and sort on the outer aliases owner, seg_name and obj_type.
 */
package oracle.sysman.db.stgcompresshome.model;

/**
 * Bind values follow text order. The segs clause and each top100 block take the tablespace name
 * twice, and the 11.2 and 12.1 FAST queries take it a third time for sfs_segs. The search clause
 * then takes an owner pattern, an uppercase name pattern and an object-type pattern. Every union
 * branch returns the same eight columns. FAST bytes come from seg$: if bit 131072 of spare1 is
 * set, s.blocks is used; otherwise bit 1 chooses between dbms_space_admin.segment_number_blocks
 * and s.blocks. The block count is then multiplied by ts.blocksize, so 1024 blocks of 8192 bytes
 * give 8388608.
 */
public class DbCompressHomeSQLCommands
{
  /* segs clause for "fast" query */
  public static final
  String GetCompressDataSqlTablespace_segsClause = "WITH segs AS " +
                                                   "(" +
                                                   " SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type" +
                                                   " FROM (SELECT * FROM " +
                                                   "(select s.segment_name, SUM(bytes) FROM dba_segments s, sys.sys_objects o WHERE tablespace_name = ? AND s.segment_type = " +
                                                   "o.object_type AND o.segment_type_id in (5,6,8) AND s.header_file = o.header_file AND s.header_block = o.header_block AND segment_name NOT LIKE " +
                                                   "'BIN$%' GROUP BY segment_name ORDER BY SUM(bytes) DESC) WHERE rownum < 101) b, dba_segments a WHERE b.segment_name = a.segment_name AND a.tablespace_name = ? " +
                                                   "AND segment_type IN ('TABLE'," +
                                                   "'TABLE PARTITION'," +
                                                   "'TABLE SUBPARTITION'," +
                                                   "'INDEX'," +
                                                   "'INDEX PARTITION'," +
                                                   "'INDEX SUBPARTITION'," +
                                                   "'LOBSEGMENT'," +
                                                   "'LOB PARTITION'," +
                                                   "'LOB SUBPARTITION')" +
                                           " ) ";

  /* "fast" query for 11g*/
  public static final
  String GetCompressDataSqlTablespace11g =
          "SELECT * FROM (" +
          // =========================================================================
          // Get table segments.
          // =========================================================================
          //    NO partitions,          NO IOT's,         NO LOB's
          " SELECT s.bytes, " +
          "        compress_for comp_type," +
          "        'TABLE' obj_type," +
          "        t.table_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
          "   FROM dba_tables t, segs s" +
          "  WHERE t.partitioned = 'NO'" +
          "    AND s.owner =  t.owner" +
          "    AND s.segment_name =  t.table_name" +
          "    AND s.tablespace_name =  t.tablespace_name" +
          "    AND s.segment_type = 'TABLE'" +
          "    AND t.iot_type IS NULL" +

          " UNION ALL" +

          //    YES partitions,         NO IOT's,         NO LOB's,         NO subparts
          " SELECT s.bytes," +
          "        compress_for comp_type," +
          "        'TABLE' obj_type," +
          "        tp.table_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
          "   FROM dba_tab_partitions tp, segs s" +
          "  WHERE s.owner =  tp.table_owner" +
          "    AND s.segment_name =  tp.table_name" +
          "    AND s.partition_name = tp.partition_name" +
          "    AND s.tablespace_name = tp.tablespace_name" +
          "    AND s.segment_type = 'TABLE PARTITION'" +
          "    AND s.segment_name NOT LIKE '%_IOT_%'" +   // dont want any iot table partitions (overflow segment dont count)
          "    AND tp.subpartition_count = 0" +

          " UNION ALL" +
          //    YES partitions,          NO IOT's,         NO LOB's,         YES subparts
          " SELECT s.bytes," +
          "        compress_for comp_type," +
          "        'TABLE' obj_type," +
          "        tsp.table_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
          "   FROM dba_tab_subpartitions tsp, segs s" +
          "  WHERE s.owner = tsp.table_owner" +
          "    AND s.segment_name = tsp.table_name" +
          "    AND s.partition_name = tsp.subpartition_name" +
          "    AND s.tablespace_name = tsp.tablespace_name" +
          "    AND s.segment_type = 'TABLE SUBPARTITION'" +

          " UNION ALL" +

          // =========================================================================
          // Get index segments
          // =========================================================================
          //   NO partitions,          NO stats,        NO IOT's
          " SELECT s.bytes, " +
          "        compression comp_type," +
          "        'INDEX' obj_type," +
          "        i.index_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
          "   FROM dba_indexes i, segs s" +
          "  WHERE i.partitioned = 'NO'" +
          "    AND s.owner = i.owner" +
          "    AND s.segment_name = i.index_name" +
          "    AND s.tablespace_name = i.tablespace_name" +
          "    AND s.segment_type = 'INDEX'" +
          "    AND i.index_type != 'IOT - TOP'"+
          
          " UNION ALL" +
          
          //   YES partitions,          NO stats,        NO IOT's
          " SELECT s.bytes," +
          "        ip.compression comp_type," +
          "        'INDEX' obj_type," +
          "        ip.index_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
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

                  //  YES partitions,         NO stats,        NO IOT's
          " SELECT s.bytes," +
          "        isp.compression comp_type," +
          "        'INDEX' obj_type," +
          "        isp.index_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        ' ' table_name, ' ' col_name" +
          "   FROM dba_ind_subpartitions isp, segs s" +
          "  WHERE s.owner = isp.index_owner" +
          "    AND s.segment_name = isp.index_name" +
          "    AND s.partition_name = isp.subpartition_name" +
          "    AND s.tablespace_name = isp.tablespace_name" +
          "    AND s.segment_type = 'INDEX SUBPARTITION'" +

          " UNION ALL" +

          // =========================================================================
          // Get LOB segments
          // =========================================================================
          //    NO partitions,          NO stats,         NO DBFS
          " SELECT s.bytes," +
          "        compression comp_type," +
          "        'LOB' obj_type," +
          "        l.table_name || '.' || l.column_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        l.table_name table_name," +
          "        l.column_name col_name" +
          "   FROM dba_lobs l, segs s" +
          "  WHERE l.partitioned = 'NO'" +
          "    AND s.owner = l.owner" +
          "    AND s.segment_name = l.segment_name" +
          "    AND s.tablespace_name = l.tablespace_name" +
          "    AND s.segment_type = 'LOBSEGMENT'" +

          " UNION ALL" +

          //   YES partitions,          NO stats,        NO DBFS
          " SELECT s.bytes," +
          "        compression comp_type," +
          "        'LOB' obj_type," +
          "        dlp.table_name || '.' || dlp.column_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        dlp.table_name table_name," +
          "        dlp.column_name col_name" +
          "   FROM dba_lob_partitions dlp, segs s" +
          "  WHERE s.owner = dlp.TABLE_OWNER" +
          "    AND s.segment_name = dlp.LOB_NAME" +
          "    AND s.partition_name = dlp.LOB_PARTITION_NAME" +
          "    AND s.tablespace_name = dlp.tablespace_name" +
          "    AND s.segment_type = 'LOB PARTITION'"  +

          " UNION ALL" +

          //  YES partitions,         NO stats,        NO DBFS
          " SELECT s.bytes," +
          "        compression comp_type," +
          "        'LOB' obj_type," +
          "        dls.table_name || '.' || dls.column_name seg_name," +
          "        s.segment_type seg_type," +
          "        s.owner," +
          "        dls.table_name table_name," +
          "        dls.column_name col_name" +
          "   FROM dba_lob_subpartitions dls, segs s" +
          "  WHERE s.owner = dls.TABLE_OWNER" +
          "     AND s.segment_name = dls.LOB_NAME" +
          "     AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
          "     AND s.tablespace_name = dls.tablespace_name" +
          "     AND s.segment_type = 'LOB SUBPARTITION'" +

          "  ) ";


  /* "fast" query for 11g */
  public static final
  String GetCompressDataSqlTablespacePriv11gFAST = "WITH top100 AS (" +
                                                   " SELECT so.object_id FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id FROM dba_segments s, sys.sys_objects o WHERE tablespace_name = ? AND s.segment_type = o.object_type" +
                                                   " AND o.segment_type_id IN (5,6,8) AND s.header_file = o.header_file AND s.header_block = o.header_block AND segment_name NOT LIKE 'BIN$%' GROUP BY segment_name, segment_type_id" +
                                                   " ORDER BY sum(bytes) DESC) WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts WHERE a.segment_name=o.object_name AND o.object_id = so.object_id" +
                                                   " AND ts.name = ? AND ts.ts# = so.ts_number AND so.segment_type_id = a.segment_type_id AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                                                   ") " +
                                                    
                                                    "SELECT * FROM ( " +


                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                    "s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), " +
                                                    "0, null, DECODE(BITAND(s.spare1, 16777216), 16777216, " +
                                                    "'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type, " +
                                                    "'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                    "' ' table_name, ' ' col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, " +
                                                    "sys.\"_BASE_USER\" u, top100 top " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND o.obj# = so.object_id " +
                                                    "AND o.obj# = top.object_id " +
                                                    "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id " +
                                                    
                                                    "AND o.name NOT LIKE '%_IOT_%' " +
                                                    "AND s.type# = 5 AND so.object_type_id = 2 AND so.object_type != " +
                                                    "'NESTED TABLE' AND BITAND(o.flags, 128) != 128 AND o.obj# = t.obj# " +
                                                    "AND BITAND(t.property, 1) = 0 AND o.owner# = u.user# " +

                                                    "UNION ALL " + 

                                                     
                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                    "s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), " +
                                                    "0, null, DECODE(BITAND(s.spare1, 16777216), 16777216, " +
                                                    "'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY')) comp_type, " +
                                                    "'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                    "' ' table_name, ' ' col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                    " sys.\"_BASE_USER\" u, top100 top " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND o.obj# = so.object_id " +
                                                    "AND o.obj# = top.object_id " +
                                                    "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id " +
                                                    
                                                    "AND o.name NOT LIKE '%_IOT_%' " +
                                                    "AND s.type# = 5 AND so.object_type_id IN (19,34) AND " +
                                                    "BITAND(o.flags, 128) != 128 AND o.owner# = u.user# " +

                                                    "UNION ALL " +
                                                     

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                    "s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, " +
                                                    "32), 0, 'DISABLED', 32, 'ENABLED', null) comp_type, 'INDEX' obj_type, " +
                                                    "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                    "' ' table_name, ' ' col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                    "sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                    "s.type# = so.segment_type_id AND o.obj# = so.object_id AND " +
                                                    "o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                    "i.type# NOT IN (4,5) AND so.object_type = 'INDEX' AND o.obj# = " +
                                                    "top.object_id AND " +
                                                    "i.obj# = o.obj# AND i.file# = s.file#(+) AND i.block# = s.block#(+) AND " +
                                                    "i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) AND BITAND(i.flags, 4096) = 0 " +
                                                    "AND " +
                                                    "o.owner# = u.user# " +

                                                    "UNION ALL " +
                                                     

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                    "s.blocks))) * ts.blocksize bytes, DECODE(BITAND(ip.flags, " +
                                                    "1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, " +
                                                    "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                    "' ' table_name, ' ' col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                    "sys.ind$ i, sys.tab$ t, sys.indpartv$ ip, sys.\"_BASE_USER\" u, top100 top " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                    "s.type# = so.segment_type_id AND o.obj# = so.object_id AND " +
                                                    "o.obj# = top.object_id AND " +
                                                    "o.type# = so.object_type_id AND so.object_type = 'INDEX PARTITION' AND " +
                                                    "ip.obj# = o.obj# AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) " +
                                                    "AND ip.ts# = s.ts#(+) AND ip.ts# = ts.ts# AND " +
                                                    "BITAND(ip.flags, 8388608) = 0 AND i.obj# = ip.bo# AND " +
                                                    "i.bo# = t.obj# AND i.type# NOT IN (4,5,9) AND " +
                                                    "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.namespace = 4 AND " +
                                                    "o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                    "AND o.owner# = u.user# " +
                                                     

                                                    "UNION ALL " +
                                                     

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                    "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                    "DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', " +
                                                    "null) comp_type, 'INDEX' obj_type, o.name seg_name, " +
                                                    "so.object_type seg_type, u.name owner, ' ' table_name, " +
                                                    "' ' col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                    "sys.indcompart$ icp, sys.indsubpartv$ isp, sys.ind$ i, sys.tab$ t, " +
                                                    "sys.\"_BASE_USER\" u, top100 top " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                    "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                    "AND o.type# = so.object_type_id AND o.obj# = top.object_id " +
                                                   
                                                    "AND so.object_type = 'INDEX SUBPARTITION' AND " +
                                                    "isp.obj# = o.obj# AND isp.file# = s.file#(+) " +
                                                    "AND isp.block# = s.block#(+) AND isp.ts# = s.ts#(+) " +
                                                    "AND isp.ts# = ts.ts# " +
                                                    "AND BITAND(isp.flags, 8388608) = 0 AND " +
                                                    "icp.obj# = isp.pobj# AND icp.bo# = i.obj# AND i.bo# = t.obj# " +
                                                    "AND BITAND(icp.flags, 8388608) = 0 AND " +
                                                    "BITAND(t.trigflag, 1073741824) != 1073741824 " +
                                                    "AND o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                    "AND o.owner# = u.user# " +

                                                    "UNION ALL " +

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                    "s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                    "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, " +
                                                    "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, " +
                                                    "2048), 2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, " +
                                                    "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name) seg_name, " +
                                                    "so.object_type seg_type, u.name owner, " +
                                                    "o2.name table_name, " +
                                                    "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                    "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                    "sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sys.obj$ o2, sys.col$ c, " +
                                                    "sys.attrcol$ ac " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = " +
                                                    "8 AND s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                    "AND o.obj# = top.object_id " +
                                                    "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                    "so.object_type = 'LOBSEGMENT' AND l.lobj# = o.obj# AND l.file#" +
                                                    " = s.file#(+) AND l.block# = s.block#(+) AND l.ts# = s.ts#(+) AND " +
                                                    "l.ts# = ts.ts#(+) AND o.owner# = u.user# " +
                                                    "AND o2.owner# = u.user# AND " +
                                                    "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                    "c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                                    "c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                    "AND BITAND(c.property,32768) != 32768 " +

                                                    "UNION ALL " +

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                    "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                    "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                    "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                    "2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, " +
                                                    "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name) seg_name, " +
                                                    "so.object_type seg_type, u.name owner, " +
                                                    "o2.name table_name, " +
                                                    "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                    "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                    "sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, " +
                                                    "top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                    "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                    "AND o.obj# = top.object_id " +
                                                    "AND " +
                                                    "o.type# = so.object_type_id AND so.object_type IN ('LOB PARTITION') " +
                                                    "AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND " +
                                                    "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                    "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                    "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.owner# = " +
                                                    "u.user# AND o2.owner# = u.user# AND " +
                                                    "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                    "l.lobj# = lf.parentobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                    "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                    "AND BITAND(c.property,32768) != 32768 " +


                                                    "UNION ALL " +

                                                     

                                                    "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                    "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                    "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                    "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                    "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                    "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                    "2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, " +
                                                    "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " +
                                                    "so.object_type seg_type, u.name owner, " +
                                                    "o2.name table_name, " +
                                                    "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                    "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                    "sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, " +
                                                    "top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, " +
                                                    "sys.lobcomppart$ lcp " +
                                                    "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                    "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                    "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                    "AND o.obj# = top.object_id " +
                                                    "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) != " +
                                                    "128 AND so.object_type IN ('LOB SUBPARTITION') AND lf.fragobj# = " +
                                                    "o.obj# AND lf.file# = s.file#(+) AND " +
                                                    "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                    "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                    "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.owner# = " +
                                                    "u.user# AND o2.owner# = u.user# AND " +
                                                    "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND l.lobj# " +
                                                    "= lcp.lobj# AND BITAND(lcp.defflags, 67108864) = 0 " +
                                                    "AND lf.parentobj# = lcp.partobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                    "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                    "AND BITAND(c.property,32768) != 32768 " +

                                                    " ) ";


  /* "fast" query for >=11.2 */
  public static final
  String GetCompressDataSqlTablespacePriv112 = "SELECT * FROM (" +
                                               // =========================================================================
                                               // Get table segments.
                                               // =========================================================================
                                               //    NO partitions,          NO IOT's,         NO LOB's
                                               " SELECT s.bytes, " +
                                               "        compress_for comp_type," +
                                               "        'TABLE' obj_type," +
                                               "        t.table_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
                                               "   FROM dba_tables t, segs s" +
                                               "  WHERE t.partitioned = 'NO'" +
                                               "    AND t.iot_type IS NULL" +         //exclude iot tables
                                               "    AND t.dropped = 'NO'" +   //exclude dropped tables
                                               "    AND s.owner =  t.owner" +
                                               "    AND s.segment_name =  t.table_name" +
                                               "    AND s.tablespace_name =  t.tablespace_name" +
                                               "    AND s.segment_type = 'TABLE'" +

                                               " UNION ALL" +

                                               //    YES partitions,         NO IOT's,         NO LOB's,         NO subparts
                                               " SELECT s.bytes," +
                                               "        compress_for comp_type," +
                                               "        'TABLE' obj_type," +
                                               "        tp.table_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
                                               "   FROM dba_tab_partitions tp, segs s" +
                                               "  WHERE s.owner = tp.table_owner" +
                                               "    AND s.segment_name NOT LIKE '%_IOT_%'" +   //dont include IOT TBL$OV segments
                                               "    AND s.segment_name = tp.table_name" +
                                               "    AND s.partition_name = tp.partition_name" +
                                               "    AND s.tablespace_name = tp.tablespace_name" +
                                               "    AND s.segment_type = 'TABLE PARTITION'" +
                                               "    AND tp.subpartition_count = 0" +

                                               " UNION ALL" +
                                               //    YES partitions,          NO IOT's,         NO LOB's,         YES subparts
                                               " SELECT s.bytes," +
                                               "        compress_for comp_type," +
                                               "        'TABLE' obj_type," +
                                               "        tsp.table_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
                                               "   FROM dba_tab_subpartitions tsp, segs s" +
                                               "  WHERE s.owner = tsp.table_owner" +
                                               "    AND s.segment_name = tsp.table_name" +
                                               "    AND s.partition_name = tsp.subpartition_name" +
                                               "    AND s.tablespace_name = tsp.tablespace_name" +
                                               "    AND s.segment_type = 'TABLE SUBPARTITION'" +

                                               " UNION ALL" +

                                               // =========================================================================
                                               // Get index segments
                                               // =========================================================================
                                               //   NO partitions,          NO stats,        NO IOT's
                                               " SELECT s.bytes, " +
                                               "        i.compression comp_type," +
                                               "        'INDEX' obj_type," +
                                               "        i.index_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
                                               "   FROM dba_indexes i, segs s" +
                                               "  WHERE i.partitioned = 'NO'" +
                                               "    AND i.index_type != 'IOT - TOP'"+  //dont include IOT index segments
                                               "    AND s.owner = i.owner" +
                                               "    AND s.segment_name = i.index_name" +
                                               "    AND s.tablespace_name = i.tablespace_name" +
                                               "    AND s.segment_type = 'INDEX'" +

                                               " UNION ALL" +

                                               //  YES partitions,         NO stats,        NO IOT's
                                               " SELECT s.bytes," +
                                               "        ip.compression comp_type," +
                                               "        'INDEX' obj_type," +
                                               "        ip.index_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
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

                                               //  YES partitions,         NO stats,        NO IOT's
                                               " SELECT s.bytes," +
                                               "        isp.compression comp_type," +
                                               "        'INDEX' obj_type," +
                                               "        isp.index_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        ' ' table_name, ' ' col_name" +
                                               "   FROM dba_ind_subpartitions isp, segs s" +
                                               "  WHERE s.owner = isp.index_owner" +
                                               "    AND s.segment_name = isp.index_name" +
                                               "    AND s.partition_name = isp.subpartition_name" +
                                               "    AND s.tablespace_name = isp.tablespace_name" +
                                               "    AND s.segment_type = 'INDEX SUBPARTITION'" +

                                               " UNION ALL" +

                                               // =========================================================================
                                               // Get LOB segments
                                               // =========================================================================
                                               //    NO partitions,          NO stats,         NO DBFS
                                               " SELECT s.bytes," +
                                               "        compression comp_type," +
                                               "        DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type," +
                                               "        DECODE(sfs.table_name, null, l.table_name || '.' || l.column_name, sfs2.store_name) seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        l.table_name table_name," +
                                               "        l.column_name col_name" +
                                               "   FROM dba_lobs l, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2" +
                                               "  WHERE l.partitioned = 'NO'" +
                                               "    AND s.owner = l.owner" +
                                               "    AND s.segment_name = l.segment_name" +
                                               "    AND s.tablespace_name = l.tablespace_name" +
                                               "    AND s.segment_type = 'LOBSEGMENT'" +
                                               "    AND l.owner = sfs.schema_name(+)" +
                                               "    AND l.table_name = sfs.table_name(+)" +
                                               "    AND sfs.tabid = sfs2.tabid(+)" +

                                               " UNION ALL" +

                                               //   YES partitions,          NO stats,        NO DBFS
                                               " SELECT s.bytes," +
                                               "        compression comp_type," +
                                               "        DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type," +
                                               "        DECODE(sfs.table_name, null, dlp.table_name || '.' || dlp.column_name, sfs2.store_name) seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        dlp.table_name table_name," +
                                               "        dlp.column_name col_name" +
                                               "   FROM dba_lob_partitions dlp, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2" +
                                               "  WHERE s.owner = dlp.TABLE_OWNER" +
                                               "    AND s.segment_name = dlp.LOB_NAME" +
                                               "    AND s.partition_name = dlp.LOB_PARTITION_NAME" +
                                               "    AND s.tablespace_name = dlp.tablespace_name" +
                                               "    AND s.segment_type = 'LOB PARTITION'" +
                                               "    AND dlp.table_owner = sfs.schema_name(+)" +
                                               "    AND dlp.table_name = sfs.table_name(+)" +
                                               "    AND sfs.tabid = sfs2.tabid(+)" +

                                               " UNION ALL" +

                                               //  YES partitions,         NO stats,        NO DBFS
                                               " SELECT s.bytes," +
                                               "        compression comp_type," +
                                               "        'LOB' obj_type," +
                                               "        dls.table_name || '.' || dls.column_name seg_name," +
                                               "        s.segment_type seg_type," +
                                               "        s.owner," +
                                               "        dls.table_name table_name," +
                                               "        dls.column_name col_name" +
                                               "   FROM dba_lob_subpartitions dls, segs s" +
                                               "  WHERE s.owner = dls.TABLE_OWNER" +
                                               "    AND s.segment_name = dls.LOB_NAME" +
                                               "    AND s.partition_name = dls.LOB_SUBPARTITION_NAME" +
                                               "    AND s.tablespace_name = dls.tablespace_name" +
                                               "    AND s.segment_type = 'LOB SUBPARTITION'" +

                                               " UNION ALL" +
                                           // =========================================================================
                                           // Get generic dummy segment
                                           // =========================================================================
                                           " SELECT 0 bytes, ' ' comp_type, ' ' obj_type, ' ' seg_name, " +
                                           " ' ' seg_type, ' ' schema_name, ' ' table_name, ' ' col_name " +
                                           " FROM ( SELECT sfs.schema_name FROM " +
                                           " sys.dbfs_sfs$_tab sfs, dba_lobs dl WHERE sfs.schema_name = dl.owner AND sfs.table_name = 'DUMMY' ) sfss," +
                                           " dba_segments ds" +
                                           " WHERE ds.owner = sfss.schema_name" +

                                               "  ) ";

  /* "fast" query for >=11.2 */
  public static final
  String GetCompressDataSqlTablespacePriv112FAST = "WITH top100 AS " +
                                                   "(" +
                                                   " SELECT so.object_id FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id FROM dba_segments s, sys.sys_objects o WHERE tablespace_name = ? AND s.segment_type = o.object_type " +
                                                   "AND o.segment_type_id IN (5,6,8) AND s.header_file = o.header_file AND s.header_block = o.header_block AND segment_name NOT LIKE 'BIN$%' GROUP BY segment_name, segment_type_id " +
                                                   "ORDER BY sum(bytes) DESC) WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts WHERE a.segment_name=o.object_name AND o.object_id = so.object_id AND ts.name = ? AND ts.ts# = so.ts_number " +
                                                   "AND so.segment_type_id = a.segment_type_id AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                                                   ")" +
                                                   ", sfs_segs AS (SELECT o.obj#, sfs2.store_name" +
                                                   " FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2, sys.lob$ l, sys.ts$ ts" +
                                                   " WHERE o.type# = 21 AND BITAND(o.flags, 128) != 128" +
                                                   " AND l.obj# = o2.obj# AND o2.name = sfs.table_name AND sfs.tabid = sfs2.tabid AND l.lobj# = o.obj# AND l.ts# = ts.ts# AND ts.name = ?" +
                                                   ") " +
                                                   "SELECT * FROM ( " +

                                                   // =========================================================================
                                                   // Get all the Object Segments
                                                   // =========================================================================
                                                   // TABLE SEGMENTS: All tables except IOT TOP & IOT OVERFLOW segments
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), " +
                                                   "0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' ELSE 'BASIC' END) comp_type, " +
                                                   "'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, " +
                                                   "sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# " +
                                                                                         
                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id " +
                                                   
                                                   "AND o.name NOT LIKE '%_IOT_%' " +
                                                   "AND s.type# = 5 AND so.object_type_id = 2 AND so.object_type != " +
                                                   "'NESTED TABLE' AND BITAND(o.flags, 128) != 128 AND o.obj# = t.obj# " +
                                                   "AND BITAND(t.property, 1) = 0 " +
                                                   "AND o.owner# = u.user# " +

                                                   "UNION ALL " +                                    
                                                   // =========================================================================
                                                   // CLUSTER SEGMENTS: All clusters
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks)))*ts.blocksize bytes, DECODE(BITAND(s.spare1, 2048), " +
                                                   "0, null, CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' ELSE 'BASIC' END) comp_type, " +
                                                   "'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   " sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# " +

                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id " +
                                                   
                                                   "AND o.name NOT LIKE '%_IOT_%' " +
                                                   "AND s.type# = 5 AND so.object_type_id IN (19,34) AND " +
                                                   "BITAND(o.flags, 128) != 128 AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX SEGMENTS: Non-partitioned indexes
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, " +
                                                   "32), 0, 'DISABLED', 32, 'ENABLED', null) comp_type, 'INDEX' obj_type, " +
                                                   "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id AND " +
                                                   "o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                   "i.type# NOT IN (4,5) AND so.object_type = 'INDEX' " +

                                                   
                                                   "AND o.obj# = top.object_id AND " +
                                                   "i.obj# = o.obj# AND i.file# = s.file#(+) AND i.block# = s.block#(+) AND " +
                                                   "i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) AND BITAND(i.flags, 4096) = 0 " +
                                                   "AND " +
                                                   "o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX PARTITIONS: All index partitions
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks))) * ts.blocksize bytes, DECODE(BITAND(ip.flags, " +
                                                   "1024), 0, 'DISABLED', 1024, 'ENABLED', null) comp_type, 'INDEX' obj_type, " +
                                                   "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                   "AND o.obj# = top.object_id " + 
                                                   "AND o.type# = so.object_type_id AND so.object_type = 'INDEX PARTITION' AND " +
                                                   "ip.obj# = o.obj# AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) " +
                                                   "AND ip.ts# = s.ts#(+) AND ip.ts# = ts.ts# AND " +
                                                   "BITAND(ip.flags, 8388608) = 0 AND i.obj# = ip.bo# AND " +
                                                   "i.bo# = t.obj# AND i.type# NOT IN (4,5,9) AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.namespace = 4 AND " +
                                                   "o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                   "AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX SUBPARTITIONS: All index subpartitions
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                   "s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', 1024, 'ENABLED', " +
                                                   "null) comp_type, 'INDEX' obj_type, o.name seg_name, " +
                                                   "so.object_type seg_type, u.name owner, ' ' table_name, " +
                                                   "' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, " +
                                                   "sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                   "AND o.type# = so.object_type_id " +
                                                   "AND o.obj# = top.object_id " +
                                                   "AND so.object_type = 'INDEX SUBPARTITION' AND " +
                                                   "isp.obj# = o.obj# AND isp.file# = s.file#(+) " +
                                                   "AND isp.block# = s.block#(+) AND isp.ts# = s.ts#(+) " +
                                                   "AND isp.ts# = ts.ts# " +
                                                   "AND BITAND(isp.flags, 8388608) = 0 AND " +
                                                   "icp.obj# = isp.pobj# AND icp.bo# = i.obj# AND i.bo# = t.obj# " +
                                                   "AND BITAND(icp.flags, 8388608) = 0 AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 " +
                                                   "AND o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                   "AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB SEGMENTS: All lobs in non-partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, " +
                                                   "2048), 2048, 'NO', 'NONE'))  comp_type, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                                   "DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +

                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = " +
                                                   "8 AND s.type# = so.segment_type_id " +

                                                   
                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                   "so.object_type = 'LOBSEGMENT' AND l.lobj# = o.obj# AND l.file#" +
                                                   " = s.file#(+) AND l.block# = s.block#(+) AND l.ts# = s.ts#(+) AND " +
                                                   "l.ts# = ts.ts#(+) AND l.lobj# = sfs.obj#(+) AND o.owner# = u.user# " +
                                                   "AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                   "c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                                   "c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB PARTITIONS: All lobs in partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                   "2048, 'NO', 'NONE')) comp_type, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                                   "DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                   "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                   "sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, " +
                                                   "top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                   "s.type# = so.segment_type_id " +

                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND " +
                                                   "o.type# = so.object_type_id AND so.object_type IN ('LOB PARTITION') " +
                                                   "AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND " +
                                                   "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                   "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND lf.parentobj# = sfs.obj#(+) AND o.owner# = " +
                                                   "u.user# AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                   "l.lobj# = lf.parentobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                   "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +


                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB SUBPARTITIONS: All lobs in partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                   "2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, " +
                                                   "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                   "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                   "sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, " +
                                                   "top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, " +
                                                   "sys.attrcol$ ac, sys.lobcomppart$ lcp " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                   "s.type# = so.segment_type_id " +

                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND " +
                                                   "o.type# = so.object_type_id AND " +
                                                   "BITAND(o.flags, 128) != 128 AND so.object_type IN ('LOB SUBPARTITION') " +
                                                   "AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND " +
                                                   "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                   "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.owner# = " +
                                                   "u.user# AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND l.lobj# " +
                                                   "= lcp.lobj# AND BITAND(lcp.defflags, 67108864) = 0 " +
                                                   "AND lf.parentobj# = lcp.partobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                   "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +

                                                   " ) ";

  /* "fast" query for >=12.1 */
  public static final
  String GetCompressDataSqlTablespacePriv121FAST = "WITH top100 AS " +
                                                   "(" +
                                                   " SELECT so.object_id FROM (SELECT * FROM (SELECT s.segment_name, segment_type_id FROM dba_segments s, sys.sys_objects o WHERE tablespace_name = ? AND s.segment_type = o.object_type " +
                                                   "AND o.segment_type_id IN (5,6,8) AND s.header_file = o.header_file AND s.header_block = o.header_block AND segment_name NOT LIKE 'BIN$%' GROUP BY segment_name, segment_type_id" +
                                                   " ORDER BY sum(bytes) DESC) WHERE ROWNUM < 101) a, dba_objects o, sys.sys_objects so, sys.ts$ ts WHERE a.segment_name=o.object_name AND o.object_id = so.object_id " +
                                                   "AND ts.name = ? AND ts.ts# = so.ts_number AND so.segment_type_id = a.segment_type_id AND o.object_type IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION', 'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                                                   ")" +
                                                   ", sfs_segs AS (SELECT o.obj#, sfs2.store_name" +
                                                   " FROM sys.obj$ o, sys.obj$ o2, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2, sys.lob$ l, sys.ts$ ts" +
                                                   " WHERE o.type# = 21 AND BITAND(o.flags, 128) != 128" +
                                                   " AND l.obj# = o2.obj# AND o2.name = sfs.table_name AND sfs.tabid = sfs2.tabid AND l.lobj# = o.obj# AND l.ts# = ts.ts# AND ts.name = ?" +
                                                   ") " +
                                                   "SELECT * FROM ( " +

                                                   // =========================================================================
                                                   // Get all the Object Segments
                                                   // =========================================================================
                                                   // TABLE SEGMENTS: All tables except IOT TOP & IOT OVERFLOW segments
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks)))*ts.blocksize bytes, " +
                                                   "DECODE(BITAND(s.spare1, 2048), " +
                                                   "0, null, " +
                                                   "CASE " +
                                                   "WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "ELSE 'BASIC' " +
                                                   "END" +
                                                   ") " +
                                                   "comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, " +
                                                   "sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# " +
                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id AND o.name NOT LIKE '%_IOT_%' " +
                                                   "AND s.type# = 5 AND so.object_type_id = 2 AND so.object_type != " +
                                                   "'NESTED TABLE' AND BITAND(o.flags, 128) != 128 AND o.obj# = t.obj# " +
                                                   "AND BITAND(t.property, 1) = 0 AND o.owner# = u.user# " +

                                                   "UNION ALL " +
                                                   // =========================================================================
                                                   // CLUSTER SEGMENTS: All clusters
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks)))*ts.blocksize bytes, " +
                                                   "DECODE(BITAND(s.spare1, 2048), " +
                                                   "0, null, " +
                                                   "CASE " +
                                                   "WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
                                                   "ELSE 'BASIC' " +
                                                   "END" +
                                                   ") " +
                                                   "comp_type, 'TABLE' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   " sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block AND s.ts# = so.ts_number AND s.ts# = ts.ts# " +
                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND s.type# = so.segment_type_id AND o.type# = so.object_type_id AND o.name NOT LIKE '%_IOT_%' " +
                                                   "AND s.type# = 5 AND so.object_type_id IN (19,34) AND " +
                                                   "BITAND(o.flags, 128) != 128 AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX SEGMENTS: Non-partitioned indexes
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks))) * ts.blocksize bytes, DECODE(BITAND(i.flags, 1073741824), 1073741824, 'ADVANCED HIGH', " +
                                                   "DECODE(BITAND(i.flags, 32), 0, 'DISABLED', " +
                                                   "DECODE(BITAND(i.flags, 2147483648), 0, 'ENABLED', " +
                                                   "2147483648, 'ADVANCED LOW'))) " +
                                                   "comp_type, 'INDEX' obj_type, " +
                                                   "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id AND " +
                                                   "o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                   "i.type# NOT IN (4,5) AND so.object_type = 'INDEX' " +
                                                   "AND o.obj# = top.object_id AND " +
                                                   "i.obj# = o.obj# AND i.file# = s.file#(+) AND i.block# = s.block#(+) AND " +
                                                   "i.ts# = s.ts#(+) AND i.ts# = ts.ts#(+) AND BITAND(i.flags, 4096) = 0 " +
                                                   "AND " +
                                                   "o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX PARTITIONS: All index partitions
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), s.blocks), " +
                                                   "s.blocks))) * ts.blocksize bytes, " +
                                                   "CASE " +
                                                   "WHEN BITAND(ip.flags, 1024) = 1024 THEN " +
                                                   "'ENABLED' " +
                                                   "ELSE " +
                                                   "DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') " +
                                                   "END comp_type, 'INDEX' obj_type, " +
                                                   "o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                   "AND o.obj# = top.object_id " +
                                                   "AND o.type# = so.object_type_id AND so.object_type = 'INDEX PARTITION' AND " +
                                                   "ip.obj# = o.obj# AND ip.file# = s.file#(+) AND ip.block# = s.block#(+) " +
                                                   "AND ip.ts# = s.ts#(+) AND ip.ts# = ts.ts# AND " +
                                                   "BITAND(ip.flags, 8388608) = 0 AND i.obj# = ip.bo# AND " +
                                                   "i.bo# = t.obj# AND i.type# NOT IN (4,5,9) AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.namespace = 4 AND " +
                                                   "o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                   "AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // INDEX SUBPARTITIONS: All index subpartitions
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                   "s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "CASE " +
                                                   "WHEN BITAND(isp.flags, 1024) = 1024 THEN " +
                                                   "'ENABLED' " +
                                                   "ELSE " +
                                                   "DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') " +
                                                   "END comp_type, " +
                                                   "'INDEX' obj_type, o.name seg_name, so.object_type seg_type, u.name owner, " +
                                                   "' ' table_name, ' ' col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, " +
                                                   "sys.\"_BASE_USER\" u, top100 top " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 6 AND " +
                                                   "s.type# = so.segment_type_id AND o.obj# = so.object_id " +
                                                   "AND o.type# = so.object_type_id AND o.obj# = top.object_id " +
                                                   "AND so.object_type = 'INDEX SUBPARTITION' AND " +
                                                   "isp.obj# = o.obj# AND isp.file# = s.file#(+) " +
                                                   "AND isp.block# = s.block#(+) AND isp.ts# = s.ts#(+) " +
                                                   "AND isp.ts# = ts.ts# " +
                                                   "AND BITAND(isp.flags, 8388608) = 0 AND " +
                                                   "icp.obj# = isp.pobj# AND icp.bo# = i.obj# AND i.bo# = t.obj# " +
                                                   "AND BITAND(icp.flags, 8388608) = 0 AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 " +
                                                   "AND o.namespace = 4 AND o.remoteowner IS NULL AND o.linkname IS NULL " +
                                                   "AND o.owner# = u.user# " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB SEGMENTS: All lobs in non-partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(l.property, " +
                                                   "2048), 2048, 'NO', 'NONE'))  comp_type, " +
                                                   "DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                                   "DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                   "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, " +
                                                   "sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = " +
                                                   "8 AND s.type# = so.segment_type_id " +

                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND o.type# = so.object_type_id AND BITAND(o.flags, 128) = 0 AND " +
                                                   "so.object_type = 'LOBSEGMENT' AND l.lobj# = o.obj# AND l.file#" +
                                                   " = s.file#(+) AND l.block# = s.block#(+) AND l.ts# = s.ts#(+) AND " +
                                                   "l.ts# = ts.ts#(+) AND l.lobj# = sfs.obj#(+) AND o.owner# = u.user# " +
                                                   "AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                   "c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                                   "c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB PARTITIONS: All lobs in partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                   "2048, 'NO', 'NONE')) comp_type, DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                                   "DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                   "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                   "sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, " +
                                                   "top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                   "s.type# = so.segment_type_id " +

                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +

                                                   "AND " +
                                                   "o.type# = so.object_type_id AND so.object_type IN ('LOB PARTITION') " +
                                                   "AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND " +
                                                   "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                   "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND lf.parentobj# = sfs.obj#(+) AND o.owner# = " +
                                                   "u.user# AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND " +
                                                   "l.lobj# = lf.parentobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                   "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +

                                                   "UNION ALL " +

                                                   // =========================================================================
                                                   // LOB SUBPARTITIONS: All lobs in partitioned tables
                                                   // =========================================================================
                                                   "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, " +
                                                   "s.blocks, (DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                   "dbms_space_admin.segment_number_blocks(ts.ts#, s.file#, " +
                                                   "s.block#, s.type#, BITAND(s.cachehint, 3), NVL(s.spare1,0), " +
                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, " +
                                                   "o.dataobj#), s.blocks), s.blocks))) * ts.blocksize bytes, " +
                                                   "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, " +
                                                   "'MEDIUM', 32768, 'HIGH', DECODE(BITAND(lf.fragpro,2048), " +
                                                   "2048, 'NO', 'NONE')) comp_type, 'LOB' obj_type, " +
                                                   "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " +
                                                   "so.object_type seg_type, u.name owner, " +
                                                   "o2.name table_name, " +
                                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                                                   "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, " +
                                                   "sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, " +
                                                   "top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, " +
                                                   "sys.attrcol$ ac, sys.lobcomppart$ lcp " +
                                                   "WHERE s.file# = so.header_file AND s.block# = so.header_block " +
                                                   "AND s.ts# = so.ts_number AND s.ts# = ts.ts# AND s.type# = 8 AND " +
                                                   "s.type# = so.segment_type_id " +
                                                   "AND o.obj# = so.object_id AND o.obj# = top.object_id " +
                                                   "AND " +
                                                   "o.type# = so.object_type_id AND " +
                                                   "BITAND(o.flags, 128) != 128 AND so.object_type IN ('LOB SUBPARTITION') " +
                                                   "AND lf.fragobj# = o.obj# AND lf.file# = s.file#(+) AND " +
                                                   "lf.block# = s.block#(+) AND lf.ts# = s.ts#(+) AND lf.ts# = ts.ts# " +
                                                   "AND BITAND(lf.fragflags, 67108864) = 0 AND o2.obj# = t.obj# AND " +
                                                   "BITAND(t.trigflag, 1073741824) != 1073741824 AND o.owner# = " +
                                                   "u.user# AND o2.owner# = u.user# AND " +
                                                   "BITAND(o2.flags, 128) = 0 AND o2.obj# = c.obj# AND l.lobj# " +
                                                   "= lcp.lobj# AND BITAND(lcp.defflags, 67108864) = 0 " +
                                                   "AND lf.parentobj# = lcp.partobj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# " +
                                                   "AND c.obj# = ac.obj#(+) AND c.intcol# = ac.intcol#(+) " +
                                                   "AND BITAND(c.property,32768) != 32768 " +

                                                   " ) ";

  /* search clause appended to the queries */
  public static final
  String GetCompressDataSqlTablespace_searchClause = " WHERE owner LIKE ? AND UPPER(seg_name) " +
                                                     "LIKE ? AND obj_type LIKE ? ";

  /* order clause appended to all queries */
  public static final String GetCompressDataSqlTablespace_orderClause = " ORDER BY obj_type, seg_name "; 

  // Sql used to get a list of tablespaces in DB
  public static final String FetchTblspaceNames = "SELECT tablespace_name FROM dba_tablespaces ORDER BY tablespace_name";
  
  // Sql used to get hostname of target_name
  public static final String GetHostNameForTarget = "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  // SQL to query if the database is cdb enabled
  public static final String GetCdbEnabled = "SELECT DECODE(cdb,\'YES\',1,0) FROM v$database";  
}
