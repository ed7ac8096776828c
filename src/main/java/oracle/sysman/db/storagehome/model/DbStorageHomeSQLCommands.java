package oracle.sysman.db.storagehome.model;

/**
 * This class is used to store all the SQL Queries in DbStorageHome
 *
 */
public abstract class DbStorageHomeSQLCommands 
{

    /**
     * This Query is used to get the Tablespace graph information from DB
     */
    public static final String TablespacesSpaceUsage12CDB = "SELECT \n" + 
    "  c1 as container,\n" + 
    "  sum(c2) as allocatedSize,\n" + 
    "  sum(c3) as usedSize,\n" + 
    "  sum(c4) as freeSpace,\n" + 
    "  sum(c5) as tablespaces,\n" +
    "  SUM(c6) as datafiles, \n" +
    "  MAX(c7) as max_pdb_size, \n" +
    "  c8 as pdbMode\n" +
    "FROM (\n" + 
    "\n" + 
    "WITH df AS\n" + 
    "  (SELECT CON_ID, tablespace_name, SUM(bytes) bytes,\n" + 
    "          COUNT(file_name) dfile_count\n" + 
    "   FROM   cdb_data_files\n" + 
    "   GROUP BY CON_ID,tablespace_name),\n" + 
    "tf AS\n" + 
    "(\n" + 
    " SELECT CON_ID, tablespace_name, SUM(bytes) bytes,\n" + 
    "          COUNT(file_name) dfile_count\n" + 
    "   FROM   cdb_temp_files\n" + 
    "   GROUP BY CON_ID,tablespace_name),\n" + 
    "   pdb AS\n" + 
    "   (       \n" + 
    "       select  \n" + 
    "         con_id,name as pdb,\n" + 
    "         open_mode\n" + 
    "       \n" + 
    "       from v$containers where con_id != 2), \n" +
    "max AS \n" +
    "(\n" + 
    " select con_id, decode(property_value,'UNLIMITED',2147483647,(property_value/1024/1024/1024)) as maxpdb from cdb_properties where property_name='MAX_PDB_STORAGE')\n" + 
    "\n" + 
    "SELECT\n" + 
    "      p.pdb as c1,\n" + 
    "                        SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2,\n" + 
    "                        SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c3,\n" + 
    "                        SUM(NVL(f.bytes, 0)/1024/1024/1024) as c4,\n" + 
    "                        COUNT(*) as c5,\n" + 
    "                        SUM(a.dfile_count) as c6,\n" + 
    "                        NVL(g.maxpdb,0) as c7,\n" + 
    "                        p.open_mode as c8\n" + 
    "      FROM\n" + 
    "      cdb_tablespaces d,\n" + 
    "                                  df a,\n" + 
    "                                  pdb p,\n" + 
    "                                  (SELECT  CON_ID, tablespace_name,\n" + 
    "                                           SUM(bytes) bytes\n" + 
    "                                   FROM     cdb_free_space\n" + 
    "                                   GROUP BY CON_ID,tablespace_name\n" + 
    "                                  ) f,\n" + 
    "                                  max g\n" + 
    "     WHERE\n" + 
    "               d.tablespace_name = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name = f.tablespace_name(+)\n" + 
    "         AND NOT d.contents    = 'UNDO'\n" + 
    "         AND NOT    (\n" + 
    "                             d.extent_management = 'LOCAL'\n" + 
    "                    AND d.contents          = 'TEMPORARY'\n" + 
    "                    )\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = f.con_id(+)\n" + 
    "         AND p.con_id = g.con_id(+)\n" + 
    " GROUP BY p.pdb, g.maxpdb , p.open_mode\n" + 
    " UNION ALL\n" + 
    " SELECT\n" + 
    "      p.pdb as c1, \n" + 
    "        SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2,\n" + 
    "        SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c3,\n" + 
    "        SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c4,\n" + 
    "        COUNT(*) as c5,\n" + 
    "        SUM(a.dfile_count)  as c6,\n" + 
    "        NVL(g.maxpdb,0) as c7,\n" +
    "        p.open_mode as c8\n" +
    "      FROM\n" + 
    "                                  pdb p,\n" + 
    "                                  cdb_tablespaces d,\n" + 
    "                                  tf a,\n" + 
    "                                  (SELECT  ss.CON_ID, ss.tablespace_name ,\n" + 
    "                                          sum(ss.used_blocks) ub\n" + 
    "                                   FROM     gv$sort_segment ss\n" + 
    "                                   GROUP BY ss.CON_ID,ss.tablespace_name\n" + 
    "                                  ) t,\n" + 
    "                                  max g\n" + 
    "     WHERE\n" + 
    "               d.tablespace_name   = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name   = t.tablespace_name(+)\n" + 
    "         AND d.extent_management = 'LOCAL'\n" + 
    "         AND d.contents          = 'TEMPORARY'\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = t.con_id(+)\n" + 
    "         AND p.con_id = g.con_id(+)\n" + 
    " GROUP BY p.pdb, g.maxpdb , p.open_mode\n" + 
    " UNION ALL\n" + 
    " SELECT\n" + 
    "      p.pdb as c1, \n" + 
    "        SUM(NVL(a.bytes/1024/1024/1024, 0)) as c2,\n" + 
    "        SUM(NVL(u.bytes, 0)/1024/1024/1024) as c3,\n" + 
    "        SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c4,\n" + 
    "        COUNT(*) as c5,\n" + 
    "        SUM(a.dfile_count) as c6 ,\n" + 
    "        NVL(g.maxpdb,0) as c7 ,\n" +
    "        p.open_mode as c8\n" + 
    "     FROM\n" + 
    "                                  pdb p,\n" + 
    "                                  cdb_tablespaces d,\n" + 
    "                                  df a,\n" + 
    "                                  (SELECT  CON_ID, tablespace_name,\n" + 
    "                                          SUM(bytes) bytes\n" + 
    "                                   FROM     cdb_undo_extents\n" + 
    "                                   where   status in ('ACTIVE','UNEXPIRED')\n" + 
    "                                   GROUP BY CON_ID,tablespace_name\n" + 
    "                                  ) u,\n" + 
    "                                  max g\n" + 
    "    WHERE\n" + 
    "               d.tablespace_name = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name = u.tablespace_name(+)\n" + 
    "         AND d.contents        = 'UNDO'\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = u.con_id(+)\n" + 
    "         AND p.con_id = g.con_id(+)\n" + 
    " GROUP BY p.pdb, g.maxpdb, p.open_mode \n" + 
    " UNION ALL \n" +
    " SELECT p.pdb as c1,\n" +
    "0 as c2,\n" +
    "0 as c3,\n" +
    "0 as c4,\n" +
    "0 as c5,\n" +
    "0 as c6,\n" +
    "0 as c7,\n" +
    " p.open_mode as c8 \n" +
    "FROM pdb p \n" +
    "WHERE p.open_mode NOT IN ('READ ONLY','READ WRITE') \n" +
    ")\n" + 
    " GROUP BY c1, c8\n" + 
    " ORDER BY c1 ";


    /**
     * This Query is used to get the Tablespace summary information from DB
     */
    public static final String TablespacesTotalSizes12CDB = "SELECT \n" + 
    
    "  sum(c1) as allocatedSize,\n" + 
    "  sum(c2) as usedSize,\n" + 
    "  sum(c3) as freeSpace, \n" +
    "  sum(c4)\n" +
    "FROM (\n" +
    "\n" +
    "WITH df AS \n" +
    "(SELECT CON_ID, tablespace_name, SUM(bytes) bytes FROM cdb_data_files GROUP BY CON_ID,tablespace_name),\n" +
    "tf AS ( SELECT CON_ID, tablespace_name, SUM(bytes) bytes FROM cdb_temp_files GROUP BY CON_ID,tablespace_name),\n" +
    "pdb AS\n" +
    "(       select  con_id,name as pdb, r.count as cCount \n" +
    "FROM v$containers, (SELECT count(*) count FROM v$containers\n" +
    "WHERE con_id != 2) r  WHERE con_id != 2 )\n" +
    "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1,\n" +
    "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2,\n" +
    "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3,\n" +
    "MAX(p.cCount) as c4\n" +
    "FROM\n" +
    "cdb_tablespaces d, df a, pdb p, \n" +
    "(SELECT  CON_ID, tablespace_name, SUM(bytes) bytes FROM cdb_free_space GROUP BY CON_ID,tablespace_name) f\n" +
    "WHERE d.tablespace_name = a.tablespace_name(+)\n" +
    "AND d.tablespace_name = f.tablespace_name(+)\n" +
    "AND NOT d.contents    = 'UNDO'\n" +
    "AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') \n" +
    "AND d.tablespace_name LIKE '%' \n" +
    "AND p.con_id = d.con_id \n" +
    "AND p.con_id = a.con_id(+) \n" +
    "AND p.con_id = f.con_id(+) \n" +
    "UNION ALL \n" +
    "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, \n" +
    "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, \n" +
    "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, 0 as c4 \n" +
    "FROM pdb p, \n" +
    "cdb_tablespaces d, \n" +
    "tf a, \n" +
    "(SELECT  ss.CON_ID, ss.tablespace_name , sum(ss.used_blocks) ub \n" +
    "FROM gv$sort_segment ss GROUP BY ss.CON_ID,ss.tablespace_name ) t\n" +
    "WHERE d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) \n" +
    "AND d.extent_management = 'LOCAL' \n" +
    "AND d.contents          = 'TEMPORARY' \n" +
    "AND d.tablespace_name LIKE '%' \n" +
    "AND p.con_id = d.con_id \n" +
    "AND p.con_id = a.con_id(+) \n" +
    "AND p.con_id = t.con_id(+) \n" +
    "UNION ALL \n" +
    "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, \n" +
    "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, \n" +
    "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, \n" +
    "0 as c4 FROM pdb p, \n" +
    "cdb_tablespaces d, \n" +
    "df a, \n" +
    "(SELECT  CON_ID, tablespace_name, SUM(bytes) bytes \n" +
    "FROM cdb_undo_extents where status in ('ACTIVE','UNEXPIRED') GROUP BY CON_ID,tablespace_name ) u\n" +
    "WHERE d.tablespace_name = a.tablespace_name(+) \n" +
    "AND d.tablespace_name = u.tablespace_name(+) \n" +
    "AND d.contents        = 'UNDO'\n" +
    "AND d.tablespace_name LIKE '%' \n" +
    "AND p.con_id = d.con_id \n" +
    "AND p.con_id = a.con_id(+) \n" +
    "AND p.con_id = u.con_id(+)  ) ";


    /**
     * This Query is used to get the containers with the largest allocated size, plus a rollup total, from DB.
     */
    public static final String TablespacesAllocSizeMaxFive12CDB = "SELECT *\n" +
    "FROM (  \n" + 
    "SELECT \n" + 
    " c1 ,\n" + 
    "SUM(c2) as c2 \n" + 
    "FROM (\n" + 
    "\n" + 
    "WITH df AS\n" + 
    "  (SELECT CON_ID, tablespace_name, SUM(bytes) bytes\n" + 
    "   FROM   cdb_data_files\n" + 
    "   GROUP BY CON_ID,tablespace_name),\n" + 
    "tf AS\n" +
    "(  \n" +
    " SELECT CON_ID, tablespace_name, SUM(bytes) bytes\n" + 
    "   FROM   cdb_temp_files\n" + 
    "   GROUP BY CON_ID,tablespace_name),\n" +
    "   pdb AS\n" + 
    "   (      \n" + 
    "       select \n" +  
    "         con_id,name as pdb\n"+ 
    "       from v$containers where con_id != 2)\n" + 
    "SELECT\n" + 
    "      p.pdb as c1,\n" + 
    "      SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2\n" + 
    "     \n" + 
    "      FROM\n" + 
    "      cdb_tablespaces d,\n" + 
    "                                  df a,\n" + 
    "                                  pdb p,\n" + 
    "                                  (SELECT CON_ID, tablespace_name,\n" + 
    "                                          SUM(bytes) bytes\n" + 
    "                                   FROM cdb_free_space\n" + 
    "                                   GROUP BY CON_ID,tablespace_name\n" + 
    "                                  ) f\n" + 
    "    \n" + 
    "              WHERE d.tablespace_name = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name = f.tablespace_name(+)\n" + 
    "         AND NOT d.contents = 'UNDO'\n" + 
    "         AND NOT (d.extent_management = 'LOCAL'\n" + 
    "                    AND d.contents          = 'TEMPORARY')\n" + 
    "                    \n" + 
    "\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = f.con_id(+)\n" + 
    " GROUP BY p.pdb\n" + 
    " UNION ALL\n" + 
    " SELECT \n" +
    "      p.pdb as c1, \n" + 
    "        SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2\n" + 
    "       \n" + 
    "      FROM\n" + 
    "                                  pdb p,\n" + 
    "                                  cdb_tablespaces d,\n" + 
    "                                  tf a,\n" + 
    "                                  (SELECT  ss.CON_ID, ss.tablespace_name ,\n" + 
    "                                          sum(ss.used_blocks) ub\n" + 
    "                                   FROM     gv$sort_segment ss\n" + 
    "                                   GROUP BY ss.CON_ID,ss.tablespace_name\n" + 
    "                                  ) t\n" + 
    "                                  \n" + 
    "     WHERE\n" + 
    "               d.tablespace_name   = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name   = t.tablespace_name(+)\n" + 
    "         AND d.extent_management = 'LOCAL'\n" + 
    "         AND d.contents          = 'TEMPORARY'\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = t.con_id(+)\n" + 
    " GROUP BY p.pdb\n" + 
    " UNION ALL\n" + 
    " SELECT \n" + 
    "      p.pdb as c1, \n" + 
    "       SUM(NVL(a.bytes / 1024 / 1024, 0)) as c2\n" + 
    "      \n" + 
    "     FROM\n" + 
    "                                  pdb p,\n" + 
    "                                  cdb_tablespaces d,\n" + 
    "                                  df a,\n" + 
    "                                  (SELECT  CON_ID, tablespace_name,\n" + 
    "                                          SUM(bytes) bytes\n" + 
    "                                   FROM     cdb_undo_extents\n" + 
    "                                   where   status in ('ACTIVE','UNEXPIRED')\n" + 
    "                                   GROUP BY CON_ID,tablespace_name\n" + 
    "                                  ) u\n" + 
    "                                  \n" + 
    "    WHERE\n" + 
    "               d.tablespace_name = a.tablespace_name(+)\n" + 
    "         AND d.tablespace_name = u.tablespace_name(+)\n" + 
    "         AND d.contents        = 'UNDO'\n" + 
    "         AND d.tablespace_name LIKE '%'\n" + 
    "         AND p.con_id = d.con_id\n" + 
    "         AND p.con_id = a.con_id(+)\n" + 
    "         AND p.con_id = u.con_id(+)\n" + 
    " GROUP BY p.pdb\n" + 
    ") GROUP BY ROLLUP(c1) ORDER BY c2\n" + 
    "DESC ) WHERE ROWNUM < 8" ;
}
