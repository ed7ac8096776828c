/*
 * Builds, for one tablespace of a database target, a list of its largest segments, each with its
 * size in bytes, compression setting, object type, segment type and owner, plus table and column
 * names for LOBs. An instance built with a target name and type loads the list through
 * initializeData or reset, which call getCompressData and store the result in compressDataList.
 * Each result row is another instance of the same class, filled only through its setters.
 * getCompressData borrows a pooled target connection and picks one query text by database version
 * and by whether the connection has extra dictionary privileges. It binds the tablespace name to
 * two or three placeholders and, if execution fails, retries once with a query built mainly on the
 * DBA views. Errors are logged and produce an empty or partial list rather than an exception.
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
 * Chart model for compression in one tablespace. The same class serves two roles: the instance
 * with a target loads rows, and each row is a plain instance built with the no-argument
 * constructor.
 */
public class DbTablespaceCompressHomeChartsModel extends EMObject
{
	/**
	 * One logger is shared by all instances. getCompressData logs the chosen query variant at info
	 * level and any failure at warning level, and initializeData logs at warning level when an
	 * SQLException reaches it.
	 */
	private static Logger s_log = Logger
			.getLogger(DbTablespaceCompressHomeChartsModel.class);
	/**
	 * This is the size of the row's segment in bytes, read from result column 1. The dictionary
	 * queries compute it as block count times ts.blocksize, and the DBA-view queries take
	 * dba_segments.bytes. It defaults to 0.0 until setSpaceUsage runs.
	 */
	private double spaceUsage;
	/**
	 * On the loader instance this names the tablespace, and every query placeholder is bound from
	 * it. Rows built from a result set never have it set, so it stays null on them.
	 */
	private String tablespaceName;
	/**
	 * This is the category text from result column 3. It is TABLE, INDEX, LOB or DBFS, or a single
	 * space for the filler rows that the Q3 fallback can add.
	 */
	private String objType;
	/**
	 * This is the compression label from result column 2. Its wording depends on which query ran,
	 * for example ADVANCED or QUERY LOW ROW LEVEL LOCKING for 12.1 dictionary rows, OLTP for 11.2,
	 * FOR ALL OPERATIONS below 11.2, or the compress_for or compression text of a DBA view. It can
	 * be null, for example for a dictionary table row whose spare1 bit 2048 is clear.
	 */
	private String compType;
	private String objectCompType;
	/**
	 * This is the segment type from result column 5, such as TABLE PARTITION or LOBSEGMENT. The
	 * dictionary queries take it from sys_objects.object_type, and the DBA-view queries take it
	 * from dba_segments.segment_type.
	 */
	private String segType;
	/**
	 * This is the display name from result column 4. It is the object name for table and index
	 * rows, and table.column for LOB rows. For LOBs that belong to a DBFS store in Q5, Q4 and Q3,
	 * it is the store name.
	 */
	private String segName;
	/**
	 * This is the owning schema from result column 6. The dictionary queries get it by joining
	 * owner# to the user table; in Q3 filler rows it is a single space.
	 */
	private String owner;
	/**
	 * For LOB and DBFS rows this holds the owning table name. Table and index rows get a single
	 * space here, not null.
	 */
	private String tableName;
	/**
	 * For LOB rows this holds the column name. In the dictionary queries, when c.property bit 1 is
	 * set, the attrcol$ name replaces the col$ name. Non-LOB rows carry a single space.
	 */
	private String columnName;

	
	/**
	 * This stays null until initializeData has run with a target name and type set.
	 */
	private List<DbTablespaceCompressHomeChartsModel> compressDataList = null;

	/**
	 * getCompressData uses this constructor for each result row. No target is recorded, so
	 * initializeData on such an instance returns at once until setTargetName and setTargetType
	 * have been called.
	 */
	public DbTablespaceCompressHomeChartsModel()
	{
		super();
	}
	
	/**
	 * This only records the target. The data is loaded later, through initializeData or reset.
	 */
	public DbTablespaceCompressHomeChartsModel(String targetName, String targetType)
	{
		// The target name and type are kept through the inherited setters. getCompressData reads
		// them back with getTargetName and getTargetType to choose the connection pool.
		setTargetName(targetName);
		// Both values must be non-null for initializeData to do anything. It tests each one before
		// any query runs.
		setTargetType(targetType);
	}
	
	/**
	 * This returns the byte count as a double, so sizes above the int range are kept. On the
	 * loader instance it stays 0.0 unless a caller sets it.
	 */
	public double getSpaceUsage() {
		return spaceUsage;
	}

	/**
	 * getCompressData calls this once per row with result column 1.
	 */
	public void setSpaceUsage(double spaceUsage) {
		this.spaceUsage = spaceUsage;
	}
	
	/**
	 * getCompressData reads this once per bound placeholder, two or three times per attempt and
	 * two more times on the fallback. A change made between loads therefore takes effect at the
	 * next initializeData or reset.
	 */
	public String getTablespaceName()
	{
		return tablespaceName;
	}

	/**
	 * This has to be called on the loader instance before initializeData or reset, because neither
	 * constructor sets it and every placeholder is bound from it.
	 */
	public void setTablespaceName(String tablespaceName)
	{
		this.tablespaceName = tablespaceName;
	}

    /**
     * Callers can use this value to tell LOB and DBFS rows, which carry real table and column
     * names, from table and index rows, which carry single spaces.
     */
    public String getObjType()
    {
        return objType;
    }
    
    /**
     * getCompressData fills this from result column 3.
     */
    public void setObjType(String objType)
    {
        this.objType = objType;
    }
    
	/**
	 * This may return null; see the compType field for the cases.
	 */
	public String getCompType() {
		return compType;
	}

	/**
	 * getCompressData fills this from result column 2, which may be SQL NULL.
	 */
	public void setCompType(String compType) {
		this.compType = compType;
	}

	/**
	 * This returns null until initializeData has run with a target set. After that it returns
	 * whatever getCompressData produced, which can be the immutable empty list that
	 * Collections.emptyList gives.
	 */
	public List<DbTablespaceCompressHomeChartsModel> getCompressDataList() {
		return compressDataList;
	}

	/**
	 * The list reference is stored as given, not copied. In this class initializeData is its only
	 * caller.
	 */
	public void setCompressDataList(
			List<DbTablespaceCompressHomeChartsModel> compressDataList) {
		this.compressDataList = compressDataList;
	}
	
	/*
	 * Returns compression data for the largest segments of the tablespace.
	 * If the dictionary query fails, falls back to a query on the DBA views.
	 */
	public List<DbTablespaceCompressHomeChartsModel> getCompressData() throws SQLException 
	{	
		// The rest of this method uses a local list, not the field of the same name. The field is
		// set only by the caller, through setCompressDataList.
		EMConnection conn = null;
		// stmt is declared outside the try so that the finally block can close it. It is
		// reassigned when the fallback query is prepared, after the first statement has been
		// passed to JDBCUtil.close.
		PreparedStatement stmt = null;
		// result stays null unless a query executes. The row loop is guarded on it, so no rows are
		// read in that case.
		ResultSet result = null;
		// This starts as an immutable empty list, so a failure before any rows are read returns an
		// empty, non-null result.
		List<DbTablespaceCompressHomeChartsModel> compressDataList = Collections.emptyList();
		// The flag is named for 11.2 but is also set for 12.1 and above. It only chooses the
		// fallback query text.
		boolean bIs112OrHigher = false;
		// This is true only for Q5 and Q4. It controls whether a third parameter is bound.
		boolean bIsPriv112Query = false;
			
		// Everything from the connection lookup to the last row read runs inside this try. Any
		// Exception, checked or runtime, therefore ends in the warning log and the method still
		// returns a list.
		try {
			// The security context supplies the target login service, which owns the per-target
			// connection pools used below.
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			EMTargetLoginService tls = sc.getTargetLoginService();
			// The pool is looked up by the target name and type recorded on this instance. These
			// come from the two-argument constructor or the inherited setters.
			EMTargetConnectionPool tcpool = tls.getTargetConnectionPool(getTargetName(), getTargetType());
			// A null wrapper or a null inner connection both end in the SQLException below. That
			// exception is caught by the outer handler, so the caller sees an empty list, not an
			// exception.
			EMTargetConnection tconn = tcpool.getConnection(true);
			// The inner connection is unwrapped only when the pool returned a wrapper; otherwise
			// conn keeps its initial null.
			if (tconn != null) {
				// The cast to EMConnection gives access to isVersionEqualOrHigher and
				// hasAdditionalDbappsPrivs, which choose the query text below, and to
				// prepareStatement.
				conn = (EMConnection)tconn.getConnection();
			}
			if (conn == null) { throw new SQLException("No EM Connection Available"); }
			
			// One buffer collects the chosen query text. It is turned into a String only once,
			// when the statement is prepared, and the fallback path builds its own new buffer.
			StringBuffer sql = new StringBuffer();
			
			// The version checks run from newest to oldest. A 12.1 target must never reach the
			// 11.2 branch, because the two branches label table and index compression differently.
			if (conn.isVersionEqualOrHigher("12.1"))
			{
				// The flag is set before the privilege check, so both the Q5 path and the Q1 path
				// on this version fall back to Q3 if their query fails to execute.
				bIs112OrHigher = true;
				// This privilege check chooses between querying the sys dictionary tables directly
				// (Q5, Q4, Q2) and using only the DBA views (Q1).
				if (conn.hasAdditionalDbappsPrivs())
				{
					// Worked example for table rows in Q5: spare1 = 2048 + 33554432 = 33556480 has
					// bit 2048 set and bit 16777216 clear, and BITAND with 100663296 gives
					// 33554432, so comp_type is QUERY LOW. Adding 2147483648 gives QUERY LOW ROW
					// LEVEL LOCKING. For bytes, spare1 = 0 fails both the 131072 and the bit 1
					// tests, so s.blocks is used: 640 blocks at a block size of 8192 give 5242880.
					s_log.info("TS getCompressData: using query Q5", new Object[]{});
					// The top100 block picks the 100 largest segment names in the tablespace by
					// summed bytes, because ROWNUM < 101 is applied after the ORDER BY. It then
					// maps those names back to object ids in the same tablespace. Every branch
					// below is limited to these ids through top.object_id. The bytes column is
					// blocks times ts.blocksize. If spare1 bit 131072 is set, or bit 1 is clear,
					// s.blocks is used as it stands. Otherwise
					// dbms_space_admin.segment_number_blocks computes the count. For table rows,
					// comp_type is null unless spare1 bit 2048 is set. The WHEN order matters: bit
					// 16777216 is tested first. After that, the two-bit field under mask 100663296
					// (33554432 + 67108864) separates 33554432, 67108864 and both bits together.
					// Bit 2147483648 adds the ROW LEVEL LOCKING suffix. For index partitions and
					// subpartitions, the flag bit 1024 wins over the spare1 bits.
					sql.append("WITH top100 AS " +
                        "( SELECT so.object_id " +
                        "FROM (SELECT * " +
                              "FROM (SELECT s.segment_name, segment_type_id " +
                                    "FROM dba_segments s, sys.sys_objects o " +
                                    "WHERE tablespace_name = ? " +		  //param1
                                    "AND s.segment_type = o.object_type " +
                                    "AND o.segment_type_id IN (5,6,8) " +
                                    "AND s.header_file = o.header_file " +
                                    "AND s.header_block = o.header_block " +
                                    "AND segment_name NOT LIKE 'BIN$%' " +
                                    "GROUP BY segment_name, segment_type_id " +
                                    "ORDER BY sum(bytes) DESC) " +
                              "WHERE ROWNUM < 101" +
                             ") a, dba_objects o, sys.sys_objects so, sys.ts$ ts " +
                        "WHERE a.segment_name=o.object_name " +
                        "AND o.object_id = so.object_id " +
                        "AND ts.name = ? " +                  //param2 
                        "AND ts.ts# = so.ts_number " +
						"AND so.segment_type_id = a.segment_type_id " +
                        "AND o.object_type IN " +
                           "('TABLE','TABLE PARTITION','TABLE SUBPARTITION', " +
                            "'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                        "), " +
                        "sfs_segs AS " +
                        "(SELECT o.obj#, sfs2.store_name " +
                        "FROM sys.obj$ o, " +
                            "sys.obj$ o2, " +
                            "sys.dbfs_sfs$_tab sfs, " +
                            "sys.dbfs_sfs$_fs sfs2, " +
                            "sys.lob$ l, sys.ts$ ts " +
                        "WHERE o.type# = 21 " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND l.obj# = o2.obj# " +
                        "AND o2.name = sfs.table_name " +
                        "AND sfs.tabid = sfs2.tabid " +
                        "AND l.lobj# = o.obj# " +
                        "AND l.ts# = ts.ts# " +
                        "AND ts.name = ? " +           //param3
                        ") " +
                        "SELECT * " +
                        "FROM " +
                        "( SELECT   DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                         "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                       "s.file#, " +
                                                                                       "s.block#, " +
                                                                                       "s.type#, " +
                                                                                       "BITAND(s.cachehint, 3), " +
                                                                                       "NVL(s.spare1,0), " +
                                                                                       "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                       "s.blocks),  " +
                                                "s.blocks)" +
                                        "))*ts.blocksize bytes, " +
                                "DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' " +   //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +     //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +    //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +    //NEW for 12c
                                         "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +   //NEW for 12c
                                         "ELSE 'BASIC' " +
                                    "END" +
                                ") comp_type, " +
                                "'TABLE' obj_type, " +
                                "o.name seg_name, "+
                                "so.object_type seg_type, "+
                                "u.name owner, "+
                                "' ' table_name, "+
                                "' ' col_name "+
                        "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " +
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND o.name NOT LIKE '%_IOT_%' "+
                        "AND s.type# = 5 " +
                        "AND so.object_type_id = 2 " +
                        "AND so.object_type != 'NESTED TABLE' " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND o.obj# = t.obj# " +
                        "AND BITAND(t.property, 1) = 0 " +
                        "AND o.owner# = u.user# " +
                      "UNION ALL " +
                        "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " +
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks),  " +
                                           "s.blocks)" +
                                      "))*ts.blocksize bytes, "+
                                " DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'ADVANCED' " +   //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN CONCAT('QUERY LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +     //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN CONCAT('QUERY HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +     //NEW for 12c
                                         "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN CONCAT('ARCHIVE LOW', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +    //NEW for 12c
                                         "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN CONCAT('ARCHIVE HIGH', DECODE(BITAND(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +   //NEW for 12c
                                         "ELSE 'BASIC' " +
                                    "END" +
                                ") comp_type, " +
                                "'TABLE' obj_type, " + 
                                "o.name seg_name, " + 
                                "so.object_type seg_type, " + 
                                "u.name owner, " + 
                                "' ' table_name, " +
                                "' ' col_name " +
                        "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so,  sys.\"_BASE_USER\" u, top100 top " +
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND o.name NOT LIKE '%_IOT_%' " +
                        "AND s.type# = 5 " +
                        "AND so.object_type_id IN (19,34) " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND o.owner# = u.user# " +
                      "UNION ALL " +
                        "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " + 
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                 "DECODE(BITAND(i.flags, 1073741824), 1073741824, 'ADVANCED HIGH', " +  //NEW for 12c
                                 "DECODE(BITAND(i.flags, 32), 0, 'DISABLED',  " +                  //Standard property - Compression enabled?
                                 "DECODE(BITAND(i.flags, 2147483648), 0, 'ENABLED', 2147483648, 'ADVANCED LOW'))) comp_type, " +
                                 "'INDEX' obj_type, " + 
                                 "o.name seg_name, " + 
                                 "so.object_type seg_type, " + 
                                 "u.name owner, " + 
                                 "' ' table_name, " + 
                                 "' ' col_name " +
                         "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " + 
                         "WHERE s.file# = so.header_file " +
                         "AND s.block# = so.header_block " +
                         "AND s.ts# = so.ts_number " +
                         "AND s.ts# = ts.ts# " +
                         "AND s.type# = 6 " +
                         "AND s.type# = so.segment_type_id " +
                         "AND o.obj# = so.object_id " +
                         "AND o.type# = so.object_type_id " +
                         "AND BITAND(o.flags, 128) = 0 " +
                         "AND i.type# NOT IN (4,5) " +                         //domain, lob indexes
                         "AND so.object_type = 'INDEX' " +
                         "AND o.obj# = top.object_id " +
                         "AND i.obj# = o.obj# " +
                         "AND i.file# = s.file#(+) " + 
                         "AND i.block# = s.block#(+) " + 
                         "AND i.ts# = s.ts#(+) " + 
                         "AND i.ts# = ts.ts#(+) " + 
                         "AND BITAND(i.flags, 4096) = 0 " +
                         "AND o.owner# = u.user# " +
                      "UNION ALL " +
                         "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " + 
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                  "CASE WHEN BITAND(ip.flags, 1024) = 1024 THEN 'ENABLED' " +    // Standard property - Compression Enabled?
						          "ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') " +
						          "END comp_type, " +
                                  "'INDEX' obj_type, " +
                                  "o.name seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "' ' table_name, " +
                                  "' ' col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top " + 
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 6 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND so.object_type = 'INDEX PARTITION' " +
                          "AND ip.obj# = o.obj# " +
                          "AND ip.file# = s.file#(+) " + 
                          "AND ip.block# = s.block#(+) " + 
                          "AND ip.ts# = s.ts#(+) " + 
                          "AND ip.ts# = ts.ts# " +                                   //logical segments
                          "AND BITAND(ip.flags, 8388608) = 0 " +                      //dropped=yes indexes
                          "AND i.obj# = ip.bo# " +
                          "AND i.bo# = t.obj# " +
                          "AND i.type# NOT IN (4,5,9) " +                             //domain, lob, nestedtab indextypes
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +       //mat_views
                          "AND o.namespace = 4 " +
                          "AND o.remoteowner IS NULL " +                              //remote indexes
                          "AND o.linkname IS NULL " +                                 //remote indexes
                          "AND o.owner# = u.user# " +
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                   "s.file#, " + 
                                                                                   "s.block#, " +
                                                                                   "s.type#, " +
                                                                                   "BITAND(s.cachehint, 3), " +
                                                                                   "NVL(s.spare1,0), " +
                                                                                  "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                   "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                  "CASE WHEN BITAND(isp.flags, 1024) = 1024 THEN 'ENABLED' " +   // Standard property - Compression Enabled?
							      "ELSE DECODE(BITAND(s.spare1, 2048), 2048, DECODE(BITAND(s.spare1, 16777216 + 1048576), 16777216, 'ADVANCED HIGH', 1048576, 'ADVANCED LOW', NULL), 'DISABLED') " +
								  "END comp_type, " +
                                  "'INDEX' obj_type, " +
                                  "o.name seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "' ' table_name, " +
                                  "' ' col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " + 
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 6 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND o.obj# = top.object_id " +
                          "AND so.object_type = 'INDEX SUBPARTITION' " +
                          "AND isp.obj# = o.obj# " +
                          "AND isp.file# = s.file#(+) " + 
                          "AND isp.block# = s.block#(+) " + 
                          "AND isp.ts# = s.ts#(+) " + 
                          "AND isp.ts# = ts.ts# " +                                //logical segments
                          "AND BITAND(isp.flags, 8388608) = 0 " +                  //dropped = yes fragments
                          "AND icp.obj# = isp.pobj# " +
                          "AND icp.bo# = i.obj# " +
                          "AND i.bo# = t.obj# " +
                          "AND BITAND(icp.flags, 8388608) = 0 " +                  //dropped = yes comparts
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +    //mat_views
                          "AND o.namespace = 4 " +
                          "AND o.remoteowner IS NULL " +                           //remote indexes
                          "AND o.linkname IS NULL " +                              //remote indexes
                          "AND o.owner# = u.user# " +
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +     
                                   "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                           "DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE'))  comp_type, " +
                                   "DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                   "DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                   "so.object_type seg_type, " +
                                   "u.name owner, " +
                                   "o2.name table_name, " +
                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " + 
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 8 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND BITAND(o.flags, 128) = 0 " +
                          "AND so.object_type = 'LOBSEGMENT' " +
                          "AND l.lobj# = o.obj# " +
                          "AND l.file# = s.file#(+) " + 
                          "AND l.block# = s.block#(+) " + 
                          "AND l.ts# = s.ts#(+) " + 
                          "AND l.ts# = ts.ts#(+) " +
                          "AND l.lobj# = sfs.obj#(+) " + 
                          "AND o.owner# = u.user# " +
                          "AND o2.owner# = u.user# " +
                          "AND BITAND(o2.flags, 128) = 0 " +
                          "AND o2.obj# = c.obj# " +
                          "AND c.obj# = l.obj# " +
                          "AND c.intcol# = l.intcol# " +
                          "AND c.obj# = ac.obj#(+) " + 
                          "AND c.intcol# = ac.intcol#(+) " +
                          "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +
                                  "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                      "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                  "DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " + 
                                  "DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "o2.name table_name, " +
                                  "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                          "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " + 
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " + 
                          "AND s.type# = 8 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND so.object_type IN ('LOB PARTITION') " +
                          "AND lf.fragobj# = o.obj# " +
                          "AND lf.file# = s.file#(+) " + 
                          "AND lf.block# = s.block#(+) " + 
                          "AND lf.ts# = s.ts#(+) " +
                          "AND lf.ts# = ts.ts# " +                    //Logical segments
                          "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                          "AND o2.obj# = t.obj# " +
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                          "AND lf.parentobj# = sfs.obj#(+) " +
                          "AND o.owner# = u.user# " +
                          "AND o2.owner# = u.user# " +
                          "AND BITAND(o2.flags, 128) = 0 " +
                          "AND o2.obj# = c.obj# " +
                          "AND l.lobj# = lf.parentobj# " +
                          "AND c.obj# = l.obj# " +
                          "AND c.intcol# = l.intcol# " +
                          "AND c.obj# = ac.obj#(+) " +
                          "AND c.intcol# = ac.intcol#(+) " +
                          "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                      "UNION ALL " + 
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                   "s.file#, " +
                                                                                   "s.block#, " +
                                                                                   "s.type#, " +
                                                                                   "BITAND(s.cachehint, 3), " +
                                                                                   "NVL(s.spare1,0), " +
                                                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                   "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +
                                "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                    "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                "'LOB' obj_type, " +
                                "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " + 
                                "so.object_type seg_type, " +
                                "u.name owner, " +
                                "o2.name table_name, " +
                                "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                        "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp " + 
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " + 
                        "AND s.type# = 8 " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND so.object_type IN ('LOB SUBPARTITION') " +
                        "AND lf.fragobj# = o.obj# " +
                        "AND lf.file# = s.file#(+) " + 
                        "AND lf.block# = s.block#(+) " + 
                        "AND lf.ts# = s.ts#(+) " +
                        "AND lf.ts# = ts.ts# " +  			//Logical segments
                        "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                        "AND o2.obj# = t.obj# " +
                        "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                        "AND o.owner# = u.user# " +
                        "AND o2.owner# = u.user# " +
                        "AND BITAND(o2.flags, 128) = 0 " +
                        "AND o2.obj# = c.obj# " +
                        "AND l.lobj# = lcp.lobj# " +
                        "AND BITAND(lcp.defflags, 67108864) = 0 " +
                        "AND lf.parentobj# = lcp.partobj# " +
                        "AND c.obj# = l.obj# " +
                        "AND c.intcol# = l.intcol# " +
                        "AND c.obj# = ac.obj#(+) " + 
                        "AND c.intcol# = ac.intcol#(+) " +
                        "AND BITAND(c.property,32768) != 32768 " + 	      //Exclude internal columns
                 ") "
					);
					// Q5 has three placeholders (top100, the tablespace match in top100, and
					// sfs_segs), so the third value has to be bound.
					bIsPriv112Query = true;
				}
				else
				{
					// This is the unprivileged path on 12.1 and above. bIsPriv112Query keeps its
					// initial false, so only two values are bound, matching the two placeholders
					// in the segs block.
					s_log.info("TS getCompressData: using query Q1", new Object[]{});
					// Q1 uses only DBA views. segs holds every segment of the top 100 names that
					// lies in this tablespace. The top list is grouped by segment_name alone, so
					// segments with the same name under different owners count as one entry in the
					// top 100.
					sql.append("WITH segs AS " +
							"( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type " +		
							  "FROM (SELECT * " + 
									"FROM (select s.segment_name, SUM(bytes) "+
										  "FROM dba_segments s, sys.sys_objects o " +
										  "WHERE tablespace_name = ? " +		  //param1
										  "AND s.segment_type = o.object_type " +
										  "AND o.segment_type_id in (5,6,8) " +
										  "AND s.header_file = o.header_file " +
										  "AND s.header_block = o.header_block " +
										  "AND segment_name NOT LIKE 'BIN$%' " +
                                          "GROUP BY segment_name " +
										  "ORDER BY SUM(bytes) DESC) " +
									"WHERE rownum < 101" +
								   ") b, dba_segments a " +
							  "WHERE b.segment_name = a.segment_name " +
							  "AND a.tablespace_name = ? " +		//param2
							  "AND segment_type IN " +
								  "('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION')" +
							") "
					);

					// Each branch joins segs to the DBA view for one segment type and matches
					// owner, name, partition and tablespace. Non-LOB rows carry a single space in
					// table_name and col_name, so those columns are never null for them.
					sql.append("SELECT * FROM (" +
								"SELECT s.bytes, " +
								"compress_for comp_type, " +
								"'TABLE' obj_type, " +
								"t.table_name seg_name, " +
								"s.segment_type seg_type, " +
							    "s.owner, " +
							    "' ' table_name, " +
							    "' ' col_name " +
                            "FROM dba_tables t, segs s " +
                            "WHERE t.partitioned = 'NO' " +
                            "AND s.owner =  t.owner " +
                            "AND s.segment_name =  t.table_name " +
                            "AND s.tablespace_name =  t.tablespace_name " +
                            "AND s.segment_type = 'TABLE' " +
                            "AND t.iot_type IS NULL " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_tab_partitions tp, segs s " +
                            "WHERE s.owner =  tp.table_owner " +
                            "AND s.segment_name =  tp.table_name " +
                            "AND s.partition_name = tp.partition_name " +
                            "AND s.tablespace_name = tp.tablespace_name " +
                            "AND s.segment_type = 'TABLE PARTITION' " +
						    "AND s.segment_name NOT LIKE '%_IOT_%' " +
                            "AND tp.subpartition_count = 0 " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tsp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
							"' ' table_name, " +
							"' ' col_name " +
                            "FROM dba_tab_subpartitions tsp, segs s "+
                            "WHERE s.owner = tsp.table_owner " +
                            "AND s.segment_name = tsp.table_name " +
                            "AND s.partition_name = tsp.subpartition_name " +
                            "AND s.tablespace_name = tsp.tablespace_name " +
                            "AND s.segment_type = 'TABLE SUBPARTITION' " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "i.index_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_indexes i, segs s " +
                            "WHERE i.partitioned = 'NO' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND s.tablespace_name = i.tablespace_name " +
                            "AND s.segment_type = 'INDEX' " +
						    "AND i.index_type != 'IOT - TOP' " +
						   "UNION ALL " +
                            "SELECT s.bytes, " +
                            "ip.compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "ip.index_name seg_name, " +
                            "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
                            "FROM dba_ind_partitions ip, dba_indexes i, segs s " +
                            "WHERE s.owner = ip.index_owner " +
                            "AND s.segment_name = ip.index_name " +
                            "AND s.partition_name = ip.partition_name " +
                            "AND s.tablespace_name = ip.tablespace_name " +
                            "AND s.segment_type = 'INDEX PARTITION' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND i.index_type != 'IOT - TOP' " +
                            "AND ip.subpartition_count = 0 " +
                           "UNION ALL " +
						    "SELECT s.bytes, " +
						    "isp.compression comp_type, " +
						    "'INDEX' obj_type, " +
						    "isp.index_name seg_name, " +
						    "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
							"FROM dba_ind_subpartitions isp, segs s " +
							"WHERE s.owner = isp.index_owner " +
							"AND s.segment_name = isp.index_name "+
							"AND s.partition_name = isp.subpartition_name " +
							"AND s.tablespace_name = isp.tablespace_name " +
							"AND s.segment_type = 'INDEX SUBPARTITION' " +
						   "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"l.table_name || '.' || l.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"l.table_name table_name, " +
							"l.column_name col_name " +
							"FROM dba_lobs l, segs s " +
							"WHERE l.partitioned = 'NO' " +
							"AND s.owner = l.owner " +
							"AND s.segment_name = l.segment_name " +
							"AND s.tablespace_name = l.tablespace_name " +
							"AND s.segment_type = 'LOBSEGMENT' " +
                           "UNION ALL " +
						   	"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dlp.table_name || '.' || dlp.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dlp.table_name table_name, " +
							"dlp.column_name col_name " +
							"FROM dba_lob_partitions dlp, segs s " +
							"WHERE s.owner = dlp.TABLE_OWNER " +
							"AND s.segment_name = dlp.LOB_NAME " +
							"AND s.partition_name = dlp.LOB_PARTITION_NAME " +
							"AND s.tablespace_name = dlp.tablespace_name " +
							"AND s.segment_type = 'LOB PARTITION' " +
                           "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dls.table_name || '.' || dls.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dls.table_name table_name, " +
							"dls.column_name col_name " +
							"FROM dba_lob_subpartitions dls, segs s " +
							"WHERE s.owner = dls.TABLE_OWNER " +
							"AND s.segment_name = dls.LOB_NAME " +
							"AND s.partition_name = dls.LOB_SUBPARTITION_NAME " +
							"AND s.tablespace_name = dls.tablespace_name " +
							"AND s.segment_type = 'LOB SUBPARTITION' " +
						") "
					);
				}	
			}
			//11.2.x
			else if (conn.isVersionEqualOrHigher("11.2"))
			{
				// 11.2 targets share the 12.1 fallback choice, so this flag is set here too.
				bIs112OrHigher = true;
				// This is the same split as on 12.1: with the extra privileges the sys dictionary
				// text Q4 is used, and without them the DBA-view text Q1.
				if (conn.hasAdditionalDbappsPrivs())
				{
					// Only an 11.2 target with the extra privileges reaches here, because 12.1 and
					// above were caught by the first version test. Worked example: spare1 = 2048 +
					// 16777216 = 16779264 labels a table OLTP. For a LOB, BITAND(l.flags, 57344) =
					// 16384 gives MEDIUM. If none of the three bits is set, property bit 2048
					// chooses NO, and otherwise NONE.
					s_log.info("TS getCompressData: using query Q4", new Object[]{});
					// Q4 has the same structure and three placeholders as Q5. The difference is in
					// comp_type labels: tables get OLTP, and there is no row-level-locking suffix.
					// Indexes report only the DISABLED or ENABLED state, from flag bit 32 for whole
					// indexes and from flag bit 1024 for partitions and subpartitions.
					sql.append("WITH top100 AS " +
                        "( SELECT so.object_id " +
                        "FROM (SELECT * " +
                              "FROM (SELECT s.segment_name, segment_type_id " +
                                    "FROM dba_segments s, sys.sys_objects o " +
                                    "WHERE tablespace_name = ? " +
                                    "AND s.segment_type = o.object_type " +
                                    "AND o.segment_type_id IN (5,6,8) " +
                                    "AND s.header_file = o.header_file " +
                                    "AND s.header_block = o.header_block " +
                                    "AND segment_name NOT LIKE 'BIN$%' " +
                                    "GROUP BY segment_name, segment_type_id " +
                                    "ORDER BY sum(bytes) DESC) " +
                              "WHERE ROWNUM < 101" +
                             ") a, dba_objects o, sys.sys_objects so, sys.ts$ ts " +
                        "WHERE a.segment_name=o.object_name " +
                        "AND o.object_id = so.object_id " +
                        "AND ts.name = ? " +
                        "AND ts.ts# = so.ts_number " +
						"AND so.segment_type_id = a.segment_type_id " +
                        "AND o.object_type IN " +
                          "('TABLE','TABLE PARTITION','TABLE SUBPARTITION', " +
                          "'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                        "), " +
                        "sfs_segs AS " +
                        "(SELECT o.obj#, sfs2.store_name " +
                        "FROM sys.obj$ o, " +
                             "sys.obj$ o2, " +
                             "sys.dbfs_sfs$_tab sfs, " +
                             "sys.dbfs_sfs$_fs sfs2, " +
                             "sys.lob$ l, sys.ts$ ts " +
                        "WHERE o.type# = 21 " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND l.obj# = o2.obj# " +
                        "AND o2.name = sfs.table_name " +
                        "AND sfs.tabid = sfs2.tabid " +
                        "AND l.lobj# = o.obj# " +
                        "AND l.ts# = ts.ts# " +
                        "AND ts.name = ? " +
                        ") " +
                        "SELECT * " +
                        "FROM " +
                        "( SELECT   DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                         "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                       "s.file#, " +
                                                                                       "s.block#, " +
                                                                                       "s.type#, " +
                                                                                       "BITAND(s.cachehint, 3), " +
                                                                                       "NVL(s.spare1,0), " +
                                                                                       "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                       "s.blocks),  " +
                                                "s.blocks)" +
                                        "))*ts.blocksize bytes, " +
                                "DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' " +     //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' " +    //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' " +   //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' " +   //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' " +   //NEW for 11gR2
                                         "ELSE 'BASIC' " +
                                    "END" +
                                ") comp_type, " +
                                "'TABLE' obj_type, " +
                                "o.name seg_name, "+
                                "so.object_type seg_type, "+
                                "u.name owner, "+
                                "' ' table_name, "+
                                "' ' col_name "+
                        "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " +
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND o.name NOT LIKE '%_IOT_%' "+
                        "AND s.type# = 5 " +
                        "AND so.object_type_id = 2 " +
                        "AND so.object_type != 'NESTED TABLE' " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND o.obj# = t.obj# " +
                        "AND BITAND(t.property, 1) = 0 " +
                        "AND o.owner# = u.user# " +
                      "UNION ALL " +
                        "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " +
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks),  " +
                                           "s.blocks)" +
                                      "))*ts.blocksize bytes, "+
                                " DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "CASE WHEN BITAND(s.spare1, 16777216) = 16777216 THEN 'OLTP' " +     //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 33554432 THEN 'QUERY LOW' " +    //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 67108864 THEN 'QUERY HIGH' " +   //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 100663296) = 100663296 THEN 'ARCHIVE LOW' " +   //NEW for 11gR2
                                         "WHEN BITAND(s.spare1, 134217728) = 134217728 THEN 'ARCHIVE HIGH' " +   //NEW for 11gR2
                                         "ELSE 'BASIC' " +
                                    "END" +
                                ") comp_type, " +
                                "'TABLE' obj_type, " +
                                "o.name seg_name, " +
                                "so.object_type seg_type, " +
                                "u.name owner, " +
                                "' ' table_name, " +
                                "' ' col_name " +
                        "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so,  sys.\"_BASE_USER\" u, top100 top " +
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND o.name NOT LIKE '%_IOT_%' " +
                        "AND s.type# = 5 " +
                        "AND so.object_type_id IN (19,34) " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND o.owner# = u.user# " +
                      "UNION ALL " +
                        "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " +
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                 "DECODE(BITAND(i.flags, 32), 0, 'DISABLED',  " +  //compression enabled?
                                                              "32, 'ENABLED',     " +
                                                              "null                " +
                                        ") comp_type, " +
                                 "'INDEX' obj_type, " +
                                 "o.name seg_name, " +
                                 "so.object_type seg_type, " +
                                 "u.name owner, " +
                                 "' ' table_name, " +
                                 "' ' col_name " +
                         "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " +
                         "WHERE s.file# = so.header_file " +
                         "AND s.block# = so.header_block " +
                         "AND s.ts# = so.ts_number " +
                         "AND s.ts# = ts.ts# " +
                         "AND s.type# = 6 " +
                         "AND s.type# = so.segment_type_id " +
                         "AND o.obj# = so.object_id " +
                         "AND o.type# = so.object_type_id " +
                         "AND BITAND(o.flags, 128) = 0 " +
                         "AND i.type# NOT IN (4,5) " +
                         "AND so.object_type = 'INDEX' " +
                         "AND o.obj# = top.object_id " +
                         "AND i.obj# = o.obj# " +
                         "AND i.file# = s.file#(+) " +
                         "AND i.block# = s.block#(+) " +
                         "AND i.ts# = s.ts#(+) " +
                         "AND i.ts# = ts.ts#(+) " +
                         "AND BITAND(i.flags, 4096) = 0 " +
                         "AND o.owner# = u.user# " +
                      "UNION ALL " +
                         "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                      "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                          "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                "s.file#, " +
                                                                                "s.block#, " +
                                                                                "s.type#, " +
                                                                                "BITAND(s.cachehint, 3), " +
                                                                                "NVL(s.spare1,0), " +
                                                                                "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                  "DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED', " +   //compression enabled?
                                                               "1024, 'ENABLED', " +
                                                               "null " +
                                          ") comp_type, " +
                                  "'INDEX' obj_type, " +
                                  "o.name seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "' ' table_name, " +
                                  "' ' col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpart$ ip, sys.\"_BASE_USER\" u, top100 top " +
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 6 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND so.object_type = 'INDEX PARTITION' " +
                          "AND ip.obj# = o.obj# " +
                          "AND ip.file# = s.file#(+) " +
                          "AND ip.block# = s.block#(+) " +
                          "AND ip.ts# = s.ts#(+) " +
                          "AND ip.ts# = ts.ts# " +
                          "AND BITAND(ip.flags, 8388608) = 0 " +  //dropped=yes indexes
                          "AND i.obj# = ip.bo# " +
                          "AND i.bo# = t.obj# " +
                          "AND i.type# NOT IN (4,5,9) " +
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //mat_views
                          "AND o.namespace = 4 " +
                          "AND o.remoteowner IS NULL " +  //remote indexes
                          "AND o.linkname IS NULL " +  //remote indexes
                          "AND o.owner# = u.user# " +
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                   "s.file#, " +
                                                                                   "s.block#, " +
                                                                                   "s.type#, " +
                                                                                   "BITAND(s.cachehint, 3), " +
                                                                                   "NVL(s.spare1,0), " +
                                                                                  "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                   "s.blocks), " +
                                           "s.blocks)" +
                                      ")) * ts.blocksize bytes, " +
                                  "DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED',  " +  //compression enabled?
                                                               "1024, 'ENABLED', " +
                                                               "null " +
                                          ") comp_type, " +
                                  "'INDEX' obj_type, " +
                                  "o.name seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "' ' table_name, " +
                                  "' ' col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpart$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " +
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 6 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND o.obj# = top.object_id " +
                          "AND so.object_type = 'INDEX SUBPARTITION' " +
                          "AND isp.obj# = o.obj# " +
                          "AND isp.file# = s.file#(+) " +
                          "AND isp.block# = s.block#(+) " +
                          "AND isp.ts# = s.ts#(+) " +
                          "AND isp.ts# = ts.ts# " +
                          "AND BITAND(isp.flags, 8388608) = 0 " +  //dropped = yes fragments
                          "AND icp.obj# = isp.pobj# " +
                          "AND icp.bo# = i.obj# " +
                          "AND i.bo# = t.obj# " +
                          "AND BITAND(icp.flags, 8388608) = 0 " +  //dropped = yes comparts
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //mat_views
                          "AND o.namespace = 4 " +
                          "AND o.remoteowner IS NULL " +  //remote indexes
                          "AND o.linkname IS NULL " +  //remote indexes
                          "AND o.owner# = u.user# " +
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +
                                   "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                           "DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE'))  comp_type, " +
                                   "DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                   "DECODE(sfs.obj#, null, o2.name || '.' || decode(bitand(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                   "so.object_type seg_type, " +
                                   "u.name owner, " +
                                   "o2.name table_name, " +
                                   "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                          "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 8 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND BITAND(o.flags, 128) = 0 " +
                          "AND so.object_type = 'LOBSEGMENT' " +
                          "AND l.lobj# = o.obj# " +
                          "AND l.file# = s.file#(+) " +
                          "AND l.block# = s.block#(+) " +
                          "AND l.ts# = s.ts#(+) " +
                          "AND l.ts# = ts.ts#(+) " +
                          "AND l.lobj# = sfs.obj#(+) " +
                          "AND o.owner# = u.user# " +
                          "AND o2.owner# = u.user# " +
                          "AND BITAND(o2.flags, 128) = 0 " +
                          "AND o2.obj# = c.obj# " +
                          "AND c.obj# = l.obj# " +
                          "AND c.intcol# = l.intcol# " +
                          "AND c.obj# = ac.obj#(+) " +
                          "AND c.intcol# = ac.intcol#(+) " +
                          "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +
                                  "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                      "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                  "DECODE(sfs.obj#, null, 'LOB', 'DBFS') obj_type, " +
                                  "DECODE(sfs.obj#, null, o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name), sfs.store_name) seg_name, " +
                                  "so.object_type seg_type, " +
                                  "u.name owner, " +
                                  "o2.name table_name, " +
                                  "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                          "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sfs_segs sfs, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                          "WHERE s.file# = so.header_file " +
                          "AND s.block# = so.header_block " +
                          "AND s.ts# = so.ts_number " +
                          "AND s.ts# = ts.ts# " +
                          "AND s.type# = 8 " +
                          "AND s.type# = so.segment_type_id " +
                          "AND o.obj# = so.object_id " +
                          "AND o.obj# = top.object_id " +
                          "AND o.type# = so.object_type_id " +
                          "AND so.object_type IN ('LOB PARTITION') " +
                          "AND lf.fragobj# = o.obj# " +
                          "AND lf.file# = s.file#(+) " +
                          "AND lf.block# = s.block#(+) " +
                          "AND lf.ts# = s.ts#(+) " +
                          "AND lf.ts# = ts.ts# " +
                          "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                          "AND o2.obj# = t.obj# " +
                          "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                          "AND lf.parentobj# = sfs.obj#(+) " +
                          "AND o.owner# = u.user# " +
                          "AND o2.owner# = u.user# " +
                          "AND BITAND(o2.flags, 128) = 0 " +
                          "AND o2.obj# = c.obj# " +
                          "AND l.lobj# = lf.parentobj# " +
                          "AND c.obj# = l.obj# " +
                          "AND c.intcol# = l.intcol# " +
                          "AND c.obj# = ac.obj#(+) " +
                          "AND c.intcol# = ac.intcol#(+) " +
                          "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                      "UNION ALL " +
                          "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                        "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                            "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                   "s.file#, " +
                                                                                   "s.block#, " +
                                                                                   "s.type#, " +
                                                                                   "BITAND(s.cachehint, 3), " +
                                                                                   "NVL(s.spare1,0), " +
                                                                                   "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                   "s.blocks), " +
                                            "s.blocks)" +
                                        ")) * ts.blocksize bytes, " +
                                "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                    "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                "'LOB' obj_type, " +
                                "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " +
                                "so.object_type seg_type, " +
                                "u.name owner, " +
                                "o2.name table_name, " +
                                "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                        "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfrag$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp " +
                        "WHERE s.file# = so.header_file " +
                        "AND s.block# = so.header_block " +
                        "AND s.ts# = so.ts_number " +
                        "AND s.ts# = ts.ts# " +
                        "AND s.type# = 8 " +
                        "AND s.type# = so.segment_type_id " +
                        "AND o.obj# = so.object_id " +
                        "AND o.obj# = top.object_id " +
                        "AND o.type# = so.object_type_id " +
                        "AND BITAND(o.flags, 128) != 128 " +
                        "AND so.object_type IN ('LOB SUBPARTITION') " +
                        "AND lf.fragobj# = o.obj# " +
                        "AND lf.file# = s.file#(+) " +
                        "AND lf.block# = s.block#(+) " +
                        "AND lf.ts# = s.ts#(+) " +
                        "AND lf.ts# = ts.ts# " +  			//Logical segments
                        "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                        "AND o2.obj# = t.obj# " +
                        "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                        "AND o.owner# = u.user# " +
                        "AND o2.owner# = u.user# " +
                        "AND BITAND(o2.flags, 128) = 0 " +
                        "AND o2.obj# = c.obj# " +
                        "AND l.lobj# = lcp.lobj# " +
                        "AND BITAND(lcp.defflags, 67108864) = 0 " +
                        "AND lf.parentobj# = lcp.partobj# " +
                        "AND c.obj# = l.obj# " +
                        "AND c.intcol# = l.intcol# " +
                        "AND c.obj# = ac.obj#(+) " +
                        "AND c.intcol# = ac.intcol#(+) " +
                        "AND BITAND(c.property,32768) != 32768 " + 	        //Exclude internal columns
                     ") "
					);
					// This must be set, because Q4 also carries the third placeholder in sfs_segs.
					bIsPriv112Query = true;
				}
				else
				{
					// An 11.2 target without the extra privileges reaches here, and
					// bIsPriv112Query keeps its initial false.
					s_log.info("TS getCompressData: using query Q1", new Object[]{});
					// This is the same Q1 text as in the 12.1 branch. It has two placeholders.
					sql.append("WITH segs AS " +
							"( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type " +
							  "FROM (SELECT * " +
									"FROM (select s.segment_name, SUM(bytes) "+
										  "FROM dba_segments s, sys.sys_objects o " +
										  "WHERE tablespace_name = ? " +
										  "AND s.segment_type = o.object_type " +
										  "AND o.segment_type_id in (5,6,8) " +
										  "AND s.header_file = o.header_file " +
										  "AND s.header_block = o.header_block " +
										  "AND segment_name NOT LIKE 'BIN$%' " +
                                          "GROUP BY segment_name " +
										  "ORDER BY SUM(bytes) DESC) " +
									"WHERE rownum < 101" +
								   ") b, dba_segments a " +
							  "WHERE b.segment_name = a.segment_name " +
							  "AND a.tablespace_name = ? " +
							  "AND segment_type IN " +
								  "('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION')" +
							") "
					);

					// The main select follows the WITH block in the same buffer. Its nine UNION
					// ALL branches match the nine segment types listed in segs, one branch each.
					// The partition branches require subpartition_count = 0, so a partition that
					// has subpartitions is not reported by them.
					sql.append("SELECT * FROM (" +
								"SELECT s.bytes, " +
								"compress_for comp_type, " +
								"'TABLE' obj_type, " +
								"t.table_name seg_name, " +
								"s.segment_type seg_type, " +
							    "s.owner, " +
							    "' ' table_name, " +
							    "' ' col_name " +
                            "FROM dba_tables t, segs s " +
                            "WHERE t.partitioned = 'NO' " +
                            "AND s.owner =  t.owner " +
                            "AND s.segment_name =  t.table_name " +
                            "AND s.tablespace_name =  t.tablespace_name " +
                            "AND s.segment_type = 'TABLE' " +
                            "AND t.iot_type IS NULL " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_tab_partitions tp, segs s " +
                            "WHERE s.owner =  tp.table_owner " +
                            "AND s.segment_name =  tp.table_name " +
                            "AND s.partition_name = tp.partition_name " +
                            "AND s.tablespace_name = tp.tablespace_name " +
                            "AND s.segment_type = 'TABLE PARTITION' " +
						    "AND s.segment_name NOT LIKE '%_IOT_%' " +
                            "AND tp.subpartition_count = 0 " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tsp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
							"' ' table_name, " +
							"' ' col_name " +
                            "FROM dba_tab_subpartitions tsp, segs s "+
                            "WHERE s.owner = tsp.table_owner " +
                            "AND s.segment_name = tsp.table_name " +
                            "AND s.partition_name = tsp.subpartition_name " +
                            "AND s.tablespace_name = tsp.tablespace_name " +
                            "AND s.segment_type = 'TABLE SUBPARTITION' " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "i.index_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_indexes i, segs s " +
                            "WHERE i.partitioned = 'NO' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND s.tablespace_name = i.tablespace_name " +
                            "AND s.segment_type = 'INDEX' " +
						    "AND i.index_type != 'IOT - TOP' " +
						   "UNION ALL " +
                            "SELECT s.bytes, " +
                            "ip.compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "ip.index_name seg_name, " +
                            "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
                            "FROM dba_ind_partitions ip, dba_indexes i, segs s " +
                            "WHERE s.owner = ip.index_owner " +
                            "AND s.segment_name = ip.index_name " +
                            "AND s.partition_name = ip.partition_name " +
                            "AND s.tablespace_name = ip.tablespace_name " +
                            "AND s.segment_type = 'INDEX PARTITION' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND i.index_type != 'IOT - TOP' " +
                            "AND ip.subpartition_count = 0 " +
                           "UNION ALL " +
						    "SELECT s.bytes, " +
						    "isp.compression comp_type, " +
						    "'INDEX' obj_type, " +
						    "isp.index_name seg_name, " +
						    "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
							"FROM dba_ind_subpartitions isp, segs s " +
							"WHERE s.owner = isp.index_owner " +
							"AND s.segment_name = isp.index_name "+
							"AND s.partition_name = isp.subpartition_name " +
							"AND s.tablespace_name = isp.tablespace_name " +
							"AND s.segment_type = 'INDEX SUBPARTITION' " +
						   "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"l.table_name || '.' || l.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"l.table_name table_name, " +
							"l.column_name col_name " +
							"FROM dba_lobs l, segs s " +
							"WHERE l.partitioned = 'NO' " +
							"AND s.owner = l.owner " +
							"AND s.segment_name = l.segment_name " +
							"AND s.tablespace_name = l.tablespace_name " +
							"AND s.segment_type = 'LOBSEGMENT' " +
                           "UNION ALL " +
						   	"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dlp.table_name || '.' || dlp.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dlp.table_name table_name, " +
							"dlp.column_name col_name " +
							"FROM dba_lob_partitions dlp, segs s " +
							"WHERE s.owner = dlp.TABLE_OWNER " +
							"AND s.segment_name = dlp.LOB_NAME " +
							"AND s.partition_name = dlp.LOB_PARTITION_NAME " +
							"AND s.tablespace_name = dlp.tablespace_name " +
							"AND s.segment_type = 'LOB PARTITION' " +
                           "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dls.table_name || '.' || dls.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dls.table_name table_name, " +
							"dls.column_name col_name " +
							"FROM dba_lob_subpartitions dls, segs s " +
							"WHERE s.owner = dls.TABLE_OWNER " +
							"AND s.segment_name = dls.LOB_NAME " +
							"AND s.partition_name = dls.LOB_SUBPARTITION_NAME " +
							"AND s.tablespace_name = dls.tablespace_name " +
							"AND s.segment_type = 'LOB SUBPARTITION' " +
						") "
					);
				}
			}
			//below 11.2
			else
			{
                // Below 11.2 the privileged query (Q2) has no sfs_segs block and therefore only
                // two placeholders. That is why bIsPriv112Query stays false on this path.
                if (conn.hasAdditionalDbappsPrivs())
                {
                	//privileged query without SecureFiles
                	s_log.info("TS getCompressData: using query Q2", new Object[]{});
                	// Q2 reports table compression as FOR ALL OPERATIONS or DIRECT LOAD ONLY from
                	// spare1 bit 16777216. It reads index partition state from bit 1024 of
                	// indpartv$ and indsubpartv$. LOBs always get obj_type 'LOB' here, because
                	// there is no DBFS lookup.
                	sql.append("WITH top100 AS " +
                            "( SELECT so.object_id " +
                            "FROM (SELECT * " +
                                  "FROM (SELECT s.segment_name, segment_type_id " +
                                        "FROM dba_segments s, sys.sys_objects o " +
                                        "WHERE tablespace_name = ? " +
                                        "AND s.segment_type = o.object_type " +
                                        "AND o.segment_type_id IN (5,6,8) " +
                                        "AND s.header_file = o.header_file " +
                                        "AND s.header_block = o.header_block " +
                                        "AND segment_name NOT LIKE 'BIN$%' " +
                                        "GROUP BY segment_name, segment_type_id " +
                                        "ORDER BY sum(bytes) DESC) " +
                                  "WHERE ROWNUM < 101" +
                                 ") a, dba_objects o, sys.sys_objects so, sys.ts$ ts " +
                            "WHERE a.segment_name=o.object_name " +
                            "AND o.object_id = so.object_id " +
                            "AND ts.name = ? " +
                            "AND ts.ts# = so.ts_number " +
    						"AND so.segment_type_id = a.segment_type_id " +
                            "AND o.object_type IN " +
                              "('TABLE','TABLE PARTITION','TABLE SUBPARTITION', " +
                              "'INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOB', 'LOB PARTITION', 'LOB SUBPARTITION')" +
                            ") " +
                            "SELECT * " +
                            "FROM " +
                            "( SELECT   DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                             "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                    "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                           "s.file#, " +
                                                                                           "s.block#, " +
                                                                                           "s.type#, " +
                                                                                           "BITAND(s.cachehint, 3), " +
                                                                                           "NVL(s.spare1,0), " +
                                                                                           "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                           "s.blocks),  " +
                                                    "s.blocks)" +
                                            "))*ts.blocksize bytes, " +
                                    "DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY') " +
                                    ") comp_type, " +
                                    "'TABLE' obj_type, " +
                                    "o.name seg_name, "+
                                    "so.object_type seg_type, "+
                                    "u.name owner, "+
                                    "' ' table_name, "+
                                    "' ' col_name "+
                            "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " +
                            "WHERE s.file# = so.header_file " +
                            "AND s.block# = so.header_block " +
                            "AND s.ts# = so.ts_number " +
                            "AND s.ts# = ts.ts# " +
                            "AND o.obj# = so.object_id " +
                            "AND o.obj# = top.object_id " +
                            "AND s.type# = so.segment_type_id " +
                            "AND o.type# = so.object_type_id " +
                            "AND o.name NOT LIKE '%_IOT_%' "+
                            "AND s.type# = 5 " +
                            "AND so.object_type_id = 2 " +
                            "AND so.object_type != 'NESTED TABLE' " +
                            "AND BITAND(o.flags, 128) != 128 " +
                            "AND o.obj# = t.obj# " +
                            "AND BITAND(t.property, 1) = 0 " +
                            "AND o.owner# = u.user# " +
                          "UNION ALL " +
                            "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                          "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                              "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1,  s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks),  " +
                                               "s.blocks)" +
                                          "))*ts.blocksize bytes, "+
                                    "DECODE(BITAND(s.spare1, 2048), " +
                                    "0, null, " +
                                    "DECODE(BITAND(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY') " +
                                    ") comp_type, " +
                                    "'TABLE' obj_type, " +
                                    "o.name seg_name, " +
                                    "so.object_type seg_type, " +
                                    "u.name owner, " +
                                    "' ' table_name, " +
                                    "' ' col_name " +
                            "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so,  sys.\"_BASE_USER\" u, top100 top " +
                            "WHERE s.file# = so.header_file " +
                            "AND s.block# = so.header_block " +
                            "AND s.ts# = so.ts_number " +
                            "AND s.ts# = ts.ts# " +
                            "AND o.obj# = so.object_id " +
                            "AND o.obj# = top.object_id " +
                            "AND s.type# = so.segment_type_id " +
                            "AND o.type# = so.object_type_id " +
                            "AND o.name NOT LIKE '%_IOT_%' " +
                            "AND s.type# = 5 " +
                            "AND so.object_type_id IN (19,34) " +
                            "AND BITAND(o.flags, 128) != 128 " +
                            "AND o.owner# = u.user# " +
                          "UNION ALL " +
                            "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                          "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                              "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                               "s.blocks)" +
                                          ")) * ts.blocksize bytes, " +
                                     "DECODE(BITAND(i.flags, 32), 0, 'DISABLED',  " +  //compression enabled?
                                                                  "32, 'ENABLED',     " +
                                                                  "null                " +
                                            ") comp_type, " +
                                     "'INDEX' obj_type, " +
                                     "o.name seg_name, " +
                                     "so.object_type seg_type, " +
                                     "u.name owner, " +
                                     "' ' table_name, " +
                                     "' ' col_name " +
                             "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.\"_BASE_USER\" u, top100 top " +
                             "WHERE s.file# = so.header_file " +
                             "AND s.block# = so.header_block " +
                             "AND s.ts# = so.ts_number " +
                             "AND s.ts# = ts.ts# " +
                             "AND s.type# = 6 " +
                             "AND s.type# = so.segment_type_id " +
                             "AND o.obj# = so.object_id " +
                             "AND o.type# = so.object_type_id " +
                             "AND BITAND(o.flags, 128) = 0 " +
                             "AND i.type# NOT IN (4,5) " +
                             "AND so.object_type = 'INDEX' " +
                             "AND o.obj# = top.object_id " +
                             "AND i.obj# = o.obj# " +
                             "AND i.file# = s.file#(+) " +
                             "AND i.block# = s.block#(+) " +
                             "AND i.ts# = s.ts#(+) " +
                             "AND i.ts# = ts.ts#(+) " +
                             "AND BITAND(i.flags, 4096) = 0 " +
                             "AND o.owner# = u.user# " +
                          "UNION ALL " +
                             "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                          "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                              "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                    "s.file#, " +
                                                                                    "s.block#, " +
                                                                                    "s.type#, " +
                                                                                    "BITAND(s.cachehint, 3), " +
                                                                                    "NVL(s.spare1,0), " +
                                                                                    "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                    "s.blocks), " +
                                               "s.blocks)" +
                                          ")) * ts.blocksize bytes, " +
                                      "DECODE(BITAND(ip.flags, 1024), 0, 'DISABLED',   " +  //compression enabled?
                                                                  "1024, 'ENABLED',      " +
                                                                  "null                 " +
                                          ") comp_type, " +
                                      "'INDEX' obj_type, " +
                                      "o.name seg_name, " +
                                      "so.object_type seg_type, " +
                                      "u.name owner, " +
                                      "' ' table_name, " +
                                      "' ' col_name " +
                              "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.ind$ i, sys.tab$ t, sys.indpartv$ ip, sys.\"_BASE_USER\" u, top100 top " +
                              "WHERE s.file# = so.header_file " +
                              "AND s.block# = so.header_block " +
                              "AND s.ts# = so.ts_number " +
                              "AND s.ts# = ts.ts# " +
                              "AND s.type# = 6 " +
                              "AND s.type# = so.segment_type_id " +
                              "AND o.obj# = so.object_id " +
                              "AND o.obj# = top.object_id " +
                              "AND o.type# = so.object_type_id " +
                              "AND so.object_type = 'INDEX PARTITION' " +
                              "AND ip.obj# = o.obj# " +
                              "AND ip.file# = s.file#(+) " +
                              "AND ip.block# = s.block#(+) " +
                              "AND ip.ts# = s.ts#(+) " +
                              "AND ip.ts# = ts.ts# " +
                              "AND BITAND(ip.flags, 8388608) = 0 " +  //dropped=yes indexes
                              "AND i.obj# = ip.bo# " +
                              "AND i.bo# = t.obj# " +
                              "AND i.type# NOT IN (4,5,9) " +
                              "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //mat_views
                              "AND o.namespace = 4 " +
                              "AND o.remoteowner IS NULL " +  //remote indexes
                              "AND o.linkname IS NULL " +  //remote indexes
                              "AND o.owner# = u.user# " +
                          "UNION ALL " +
                              "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                            "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                       "s.file#, " +
                                                                                       "s.block#, " +
                                                                                       "s.type#, " +
                                                                                       "BITAND(s.cachehint, 3), " +
                                                                                       "NVL(s.spare1,0), " +
                                                                                      "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                       "s.blocks), " +
                                               "s.blocks)" +
                                          ")) * ts.blocksize bytes, " +
                                      "DECODE(BITAND(isp.flags, 1024), 0, 'DISABLED', " +   //compression enabled?
                                                                    "1024, 'ENABLED', " +
                                                                    "null " +
                                              ") comp_type, " +
                                      "'INDEX' obj_type, " +
                                      "o.name seg_name, " +
                                      "so.object_type seg_type, " +
                                      "u.name owner, " +
                                      "' ' table_name, " +
                                      "' ' col_name " +
                              "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.indcompart$ icp, sys.indsubpartv$ isp, sys.ind$ i, sys.tab$ t, sys.\"_BASE_USER\" u, top100 top " +
                              "WHERE s.file# = so.header_file " +
                              "AND s.block# = so.header_block " +
                              "AND s.ts# = so.ts_number " +
                              "AND s.ts# = ts.ts# " +
                              "AND s.type# = 6 " +
                              "AND s.type# = so.segment_type_id " +
                              "AND o.obj# = so.object_id " +
                              "AND o.type# = so.object_type_id " +
                              "AND o.obj# = top.object_id " +
                              "AND so.object_type = 'INDEX SUBPARTITION' " +
                              "AND isp.obj# = o.obj# " +
                              "AND isp.file# = s.file#(+) " +
                              "AND isp.block# = s.block#(+) " +
                              "AND isp.ts# = s.ts#(+) " +
                              "AND isp.ts# = ts.ts# " +
                              "AND BITAND(isp.flags, 8388608) = 0 " +  //dropped = yes fragments
                              "AND icp.obj# = isp.pobj# " +
                              "AND icp.bo# = i.obj# " +
                              "AND i.bo# = t.obj# " +
                              "AND BITAND(icp.flags, 8388608) = 0 " +  //dropped = yes comparts
                              "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //mat_views
                              "AND o.namespace = 4 " +
                              "AND o.remoteowner IS NULL " +  //remote indexes
                              "AND o.linkname IS NULL " +  //remote indexes
                              "AND o.owner# = u.user# " +
                          "UNION ALL " +
                              "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                            "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                        "s.file#, " +
                                                                                        "s.block#, " +
                                                                                        "s.type#, " +
                                                                                        "BITAND(s.cachehint, 3), " +
                                                                                        "NVL(s.spare1,0), " +
                                                                                        "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                        "s.blocks), " +
                                                "s.blocks)" +
                                            ")) * ts.blocksize bytes, " +
                                       "DECODE(BITAND(l.flags, 57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                               "DECODE(BITAND(l.property, 2048), 2048, 'NO', 'NONE'))  comp_type, " +
                                       "'LOB' obj_type, " +
                                       "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name) seg_name, " +
                                       "so.object_type seg_type, " +
                                       "u.name owner, " +
                                       "o2.name table_name, " +
                                       "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                              "FROM sys.obj$ o, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lob$ l, sys.\"_BASE_USER\" u, top100 top, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                              "WHERE s.file# = so.header_file " +
                              "AND s.block# = so.header_block " +
                              "AND s.ts# = so.ts_number " +
                              "AND s.ts# = ts.ts# " +
                              "AND s.type# = 8 " +
                              "AND s.type# = so.segment_type_id " +
                              "AND o.obj# = so.object_id " +
                              "AND o.obj# = top.object_id " +
                              "AND o.type# = so.object_type_id " +
                              "AND BITAND(o.flags, 128) = 0 " +
                              "AND so.object_type = 'LOBSEGMENT' " +
                              "AND l.lobj# = o.obj# " +
                              "AND l.file# = s.file#(+) " +
                              "AND l.block# = s.block#(+) " +
                              "AND l.ts# = s.ts#(+) " +
                              "AND l.ts# = ts.ts#(+) " +
                              "AND o.owner# = u.user# " +
                              "AND o2.owner# = u.user# " +
                              "AND BITAND(o2.flags, 128) = 0 " +
                              "AND o2.obj# = c.obj# " +
                              "AND c.obj# = l.obj# " +
                              "AND c.intcol# = l.intcol# " +
                              "AND c.obj# = ac.obj#(+) " +
                              "AND c.intcol# = ac.intcol#(+) " +
                              "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                          "UNION ALL " +
                              "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                            "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                       "s.file#, " +
                                                                                       "s.block#, " +
                                                                                       "s.type#, " +
                                                                                       "BITAND(s.cachehint, 3), " +
                                                                                       "NVL(s.spare1,0), " +
                                                                                       "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                       "s.blocks), " +
                                                "s.blocks)" +
                                            ")) * ts.blocksize bytes, " +
                                      "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                          "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                      "'LOB' obj_type, " +
                                      "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name) seg_name, " +
                                      "so.object_type seg_type, " +
                                      "u.name owner, " +
                                      "o2.name table_name, " +
                                      "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                              "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac " +
                              "WHERE s.file# = so.header_file " +
                              "AND s.block# = so.header_block " +
                              "AND s.ts# = so.ts_number " +
                              "AND s.ts# = ts.ts# " +
                              "AND s.type# = 8 " +
                              "AND s.type# = so.segment_type_id " +
                              "AND o.obj# = so.object_id " +
                              "AND o.obj# = top.object_id " +
                              "AND o.type# = so.object_type_id " +
                              "AND so.object_type IN ('LOB PARTITION') " +
                              "AND lf.fragobj# = o.obj# " +
                              "AND lf.file# = s.file#(+) " +
                              "AND lf.block# = s.block#(+) " +
                              "AND lf.ts# = s.ts#(+) " +
                              "AND lf.ts# = ts.ts# " +
                              "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                              "AND o2.obj# = t.obj# " +
                              "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                              "AND o.owner# = u.user# " +
                              "AND o2.owner# = u.user# " +
                              "AND BITAND(o2.flags, 128) = 0 " +
                              "AND o2.obj# = c.obj# " +
                              "AND l.lobj# = lf.parentobj# " +
                              "AND c.obj# = l.obj# " +
                              "AND c.intcol# = l.intcol# " +
                              "AND c.obj# = ac.obj#(+) " +
                              "AND c.intcol# = ac.intcol#(+) " +
                              "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                          "UNION ALL " +
                              "SELECT DECODE(BITAND(NVL(s.spare1,0), 131072), 131072, s.blocks, " +
                                            "(DECODE(BITAND(NVL(s.spare1,0),1),1, " +
                                                "dbms_space_admin.segment_number_blocks(ts.ts#, " +
                                                                                       "s.file#, " +
                                                                                       "s.block#, " +
                                                                                       "s.type#, " +
                                                                                       "BITAND(s.cachehint, 3), " +
                                                                                       "NVL(s.spare1,0), " +
                                                                                       "DECODE(BITAND(s.spare1, 1), 1, s.hwmincr, o.dataobj#), " +
                                                                                       "s.blocks), " +
                                                "s.blocks)" +
                                            ")) * ts.blocksize bytes, " +
                                    "DECODE(BITAND(lf.fragflags,57344), 8192, 'LOW', 16384, 'MEDIUM', 32768, 'HIGH', " +
                                        "DECODE(BITAND(lf.fragpro,2048), 2048, 'NO', 'NONE')) comp_type, " +
                                    "'LOB' obj_type, " +
                                    "o2.name || '.' || DECODE(BITAND(c.property, 1), 1, ac.name, c.name)  seg_name, " +
                                    "so.object_type seg_type, " +
                                    "u.name owner, " +
                                    "o2.name table_name, " +
                                    "DECODE(BITAND(c.property, 1), 1, ac.name, c.name) col_name " +
                            "FROM sys.obj$ o, sys.tab$ t, sys.ts$ ts, sys.seg$ s, sys.sys_objects so, sys.lobfragv$ lf, sys.\"_BASE_USER\" u, top100 top, sys.lob$ l, sys.obj$ o2, sys.col$ c, sys.attrcol$ ac, sys.lobcomppart$ lcp " +
                            "WHERE s.file# = so.header_file " +
                            "AND s.block# = so.header_block " +
                            "AND s.ts# = so.ts_number " +
                            "AND s.ts# = ts.ts# " +
                            "AND s.type# = 8 " +
                            "AND s.type# = so.segment_type_id " +
                            "AND o.obj# = so.object_id " +
                            "AND o.obj# = top.object_id " +
                            "AND o.type# = so.object_type_id " +
                            "AND BITAND(o.flags, 128) != 128 " +
                            "AND so.object_type IN ('LOB SUBPARTITION') " +
                            "AND lf.fragobj# = o.obj# " +
                            "AND lf.file# = s.file#(+) " +
                            "AND lf.block# = s.block#(+) " +
                            "AND lf.ts# = s.ts#(+) " +
                            "AND lf.ts# = ts.ts# " +  //Logical segments
                            "AND BITAND(lf.fragflags, 67108864) = 0 " +   //Dropped=yes lobfrags
                            "AND o2.obj# = t.obj# " +
                            "AND BITAND(t.trigflag, 1073741824) != 1073741824 " +  //Mat_Views
                            "AND o.owner# = u.user# " +
                            "AND o2.owner# = u.user# " +
                            "AND BITAND(o2.flags, 128) = 0 " +
                            "AND o2.obj# = c.obj# " +
                            "AND l.lobj# = lcp.lobj# " +
                            "AND BITAND(lcp.defflags, 67108864) = 0 " +
                            "AND lf.parentobj# = lcp.partobj# " +
                            "AND c.obj# = l.obj# " +
                            "AND c.intcol# = l.intcol# " +
                            "AND c.obj# = ac.obj#(+) " +
                            "AND c.intcol# = ac.intcol#(+) " +
                            "AND BITAND(c.property,32768) != 32768 " + 	//Exclude internal columns
                         ") "
    					);
    				}
                else
                {
    				//unprivileged query
    				s_log.info("TS getCompressData: using query Q1", new Object[]{});
    				// This is the unprivileged Q1 text again. Only the first two parameters are
    				// bound.
    				sql.append("WITH segs AS " +
    							"( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type " +
    							  "FROM (SELECT * " +
    									"FROM (select s.segment_name, SUM(bytes) "+
    										  "FROM dba_segments s, sys.sys_objects o " +
    										  "WHERE tablespace_name = ? " +
    										  "AND s.segment_type = o.object_type " +
    										  "AND o.segment_type_id in (5,6,8) " +
    										  "AND s.header_file = o.header_file " +
    										  "AND s.header_block = o.header_block " +
    										  "AND segment_name NOT LIKE 'BIN$%' " +
                                              "GROUP BY segment_name " +
    										  "ORDER BY SUM(bytes) DESC) " +
    									"WHERE rownum < 101" +
    								   ") b, dba_segments a " +
    							  "WHERE b.segment_name = a.segment_name " +
    							  "AND a.tablespace_name = ? " +
    							  "AND segment_type IN " +
    								  "('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION')" +
    							") "
    						);
    					// This select has the same nine branches as the other Q1 copies. Its text
    					// ends with the closing parenthesis, and the shared ORDER BY is appended
    					// after all the version branches have finished.
    					sql.append("SELECT * FROM (" +
    									"SELECT s.bytes, " +
    									"compress_for comp_type, " +
    									"'TABLE' obj_type, " +
    									"t.table_name seg_name, " +
    									"s.segment_type seg_type, " +
    								    "s.owner, " +
    								    "' ' table_name, " +
    								    "' ' col_name " +
    	                            "FROM dba_tables t, segs s " +
    	                            "WHERE t.partitioned = 'NO' " +
    	                            "AND s.owner =  t.owner " +
    	                            "AND s.segment_name =  t.table_name " +
    	                            "AND s.tablespace_name =  t.tablespace_name " +
    	                            "AND s.segment_type = 'TABLE' " +
    	                            "AND t.iot_type IS NULL " +
    	                           "UNION ALL " +
    	                            "SELECT s.bytes, " +
    	                            "compress_for comp_type, " +
    	                            "'TABLE' obj_type, " +
    	                            "tp.table_name seg_name, " +
    	                            "s.segment_type seg_type, " +
    	                            "s.owner, " +
    	                            "' ' table_name, " +
    	                            "' ' col_name " +
    	                            "FROM dba_tab_partitions tp, segs s " +
    	                            "WHERE s.owner =  tp.table_owner " +
    	                            "AND s.segment_name =  tp.table_name " +
    	                            "AND s.partition_name = tp.partition_name " +
    	                            "AND s.tablespace_name = tp.tablespace_name " +
    	                            "AND s.segment_type = 'TABLE PARTITION' " +
    							    "AND s.segment_name NOT LIKE '%_IOT_%' " +
    	                            "AND tp.subpartition_count = 0 " +
    	                           "UNION ALL " +
    	                            "SELECT s.bytes, " +
    	                            "compress_for comp_type, " +
    	                            "'TABLE' obj_type, " +
    	                            "tsp.table_name seg_name, " +
    	                            "s.segment_type seg_type, " +
    	                            "s.owner, " +
    								"' ' table_name, " +
    								"' ' col_name " +
    								"FROM dba_tab_subpartitions tsp, segs s "+
    								"WHERE s.owner = tsp.table_owner "+
    								"AND s.segment_name = tsp.table_name "+
    								"AND s.partition_name = tsp.subpartition_name " +
    								"AND s.tablespace_name = tsp.tablespace_name " +
    								"AND s.segment_type = 'TABLE SUBPARTITION' " +
    							   "UNION ALL " +
    	                            "SELECT s.bytes, " +
    	                            "compression comp_type, " +
    	                            "'INDEX' obj_type, " +
    	                            "i.index_name seg_name, " +
    	                            "s.segment_type seg_type, " +
    	                            "s.owner, " +
    	                            "' ' table_name, " +
    	                            "' ' col_name " +
    	                            "FROM dba_indexes i, segs s " +
    	                            "WHERE i.partitioned = 'NO' " +
    	                            "AND s.owner = i.owner " +
    	                            "AND s.segment_name = i.index_name " +
    	                            "AND s.tablespace_name = i.tablespace_name " +
    	                            "AND s.segment_type = 'INDEX' " +
    							    "AND i.index_type != 'IOT - TOP' " +
    							   "UNION ALL " +
    	                            "SELECT s.bytes, " +
    	                            "ip.compression comp_type, " +
    	                            "'INDEX' obj_type, " +
    	                            "ip.index_name seg_name, " +
    	                            "s.segment_type seg_type, " +
    							    "s.owner, " +
    							    "' ' table_name, " +
    							    "' ' col_name " +
    	                            "FROM dba_ind_partitions ip, dba_indexes i, segs s " +
    	                            "WHERE s.owner = ip.index_owner " +
    	                            "AND s.segment_name = ip.index_name " +
    	                            "AND s.partition_name = ip.partition_name " +
    	                            "AND s.tablespace_name = ip.tablespace_name " +
    	                            "AND s.segment_type = 'INDEX PARTITION' " +
    	                            "AND s.owner = i.owner " +
    	                            "AND s.segment_name = i.index_name " +
    	                            "AND i.index_type != 'IOT - TOP' " +
    	                            "AND ip.subpartition_count = 0 " +
    	                           "UNION ALL " +
    							    "SELECT s.bytes, " +
    							    "isp.compression comp_type, " +
    							    "'INDEX' obj_type, " +
    							    "isp.index_name seg_name, " +
    							    "s.segment_type seg_type, " +
    							    "s.owner, " +
    							    "' ' table_name, " +
    							    "' ' col_name " +
    								"FROM dba_ind_subpartitions isp, segs s " +
    								"WHERE s.owner = isp.index_owner " +
    								"AND s.segment_name = isp.index_name "+
    								"AND s.partition_name = isp.subpartition_name " +
    								"AND s.tablespace_name = isp.tablespace_name " +
    								"AND s.segment_type = 'INDEX SUBPARTITION' " +
    							   "UNION ALL " +
    								"SELECT s.bytes, " +
    								"compression comp_type, " +
    								"'LOB' obj_type, " +
    								"l.table_name || '.' || l.column_name seg_name, " +
    								"s.segment_type seg_type, " +
    								"s.owner, " +
    								"l.table_name table_name, " +
    								"l.column_name col_name " +
    								"FROM dba_lobs l, segs s " +
    								"WHERE l.partitioned = 'NO' " +
    								"AND s.owner = l.owner " +
    								"AND s.segment_name = l.segment_name " +
    								"AND s.tablespace_name = l.tablespace_name " +
    								"AND s.segment_type = 'LOBSEGMENT' " +
									"UNION ALL " +
	    								"SELECT s.bytes, " +
	    								"compression comp_type, " +
	    								"'LOB' obj_type, " +
	    								"dlp.table_name || '.' || dlp.column_name seg_name, " +
	    								"s.segment_type seg_type, " +
	    								"s.owner, " +
	    								"dlp.table_name table_name, " +
	    								"dlp.column_name col_name " +
	    								"FROM dba_lob_partitions dlp, segs s " +
	    								"WHERE s.owner = dlp.TABLE_OWNER " +
	    								"AND s.segment_name = dlp.LOB_NAME " +
	    								"AND s.partition_name = dlp.LOB_PARTITION_NAME " +
	    								"AND s.tablespace_name = dlp.tablespace_name " +
	    								"AND s.segment_type = 'LOB PARTITION' " +
	                                   "UNION ALL " +
									"SELECT s.bytes, " +
									"compression comp_type, " +
									"'LOB' obj_type, " +
									"dls.table_name || '.' || dls.column_name seg_name, " +
									"s.segment_type seg_type, " +
									"s.owner, " +
									"dls.table_name table_name, " +
									"dls.column_name col_name " +
                                    "FROM dba_lob_subpartitions dls, segs s " +
                                    "WHERE s.owner = dls.TABLE_OWNER " +
                                    "AND s.segment_name = dls.LOB_NAME " +
                                    "AND s.partition_name = dls.LOB_SUBPARTITION_NAME " +
                                    "AND s.tablespace_name = dls.tablespace_name " +
                                    "AND s.segment_type = 'LOB SUBPARTITION' " +
								")"
                            );
    			}
			} 
			// This sorts the whole union. It is appended after the closing parenthesis so that
			// obj_type and seg_name refer to the aliases of the outer select.
			sql.append(" ORDER BY obj_type, seg_name ");
			
			// The statement is prepared only after the version branches have finished appending,
			// so this one prepare call serves every version and privilege combination.
			stmt = conn.prepareStatement(sql.toString());
			// The first two placeholders in every query variant are the tablespace name. One
			// selects the top segments and the other re-filters them to this tablespace, so both
			// are bound to the same value.
			stmt.setString(1, getTablespaceName());
			// Index numbers follow the order of the ? marks in the text, so param1 is in the
			// top-segment subquery and param2 is in the tablespace re-filter. Both are given the
			// same tablespace name.
			stmt.setString(2, getTablespaceName());
			// Only Q5 and Q4 have a third placeholder, inside their sfs_segs block, so this flag
			// must be set exactly for those two. Q2 also uses the sys tables but has no sfs_segs
			// block and only two placeholders. Binding a third value there would fail.
			if (bIsPriv112Query)
			{
				// In Q5 and Q4 this value fills the ts.name = ? test inside sfs_segs, which limits
				// the DBFS lookup to LOBs stored in the same tablespace.
				stmt.setString(3, getTablespaceName());
			}
			// Only a failure of executeQuery is retried with the DBA-view query. A failure in
			// prepareStatement or in binding goes to the outer catch instead, and the method then
			// returns an empty list.
			try
			{
				// When this succeeds, result holds the rows of the first query and the whole
				// fallback block is skipped.
				result = stmt.executeQuery();
			} catch (SQLException e)
			{
				// The dictionary query failed, fall back to the DBA views
				JDBCUtil.close(stmt, result);
				
				// A new buffer replaces the failed text. Appending to the old one would produce
				// invalid SQL.
				sql = new StringBuffer();
				// This segs block is the same as in Q1, so the fallback binds the same two
				// tablespace parameters.
				sql.append("WITH segs AS " +   
							"( SELECT bytes, owner, a.segment_name, partition_name, tablespace_name, segment_type " +		
							  "FROM (SELECT * " + 
									"FROM (select s.segment_name, SUM(bytes) "+
										  "FROM dba_segments s, sys.sys_objects o " +
										  "WHERE tablespace_name = ? " +		  //param1
										  "AND s.segment_type = o.object_type " +
										  "AND o.segment_type_id in (5,6,8) " +
										  "AND s.header_file = o.header_file " +
										  "AND s.header_block = o.header_block " +
										  "AND segment_name NOT LIKE 'BIN$%' " +
                                          "GROUP BY segment_name " +
										  "ORDER BY SUM(bytes) DESC) " +
									"WHERE rownum < 101" +
								   ") b, dba_segments a " +
							  "WHERE b.segment_name = a.segment_name " +
							  "AND a.tablespace_name = ? " +
							  "AND segment_type IN " +
								  "('TABLE','TABLE PARTITION','TABLE SUBPARTITION','INDEX','INDEX PARTITION','INDEX SUBPARTITION','LOBSEGMENT','LOB PARTITION','LOB SUBPARTITION')" +
							") "
					);
				
				// This flag is also true on 12.1 and higher, so every target from 11.2 up falls
				// back to Q3. Q3 names the DBFS store tables. Any target below 11.2 falls back to
				// the plain Q1 text.
				if (bIs112OrHigher)
				{
					// Q3 adds t.dropped = 'NO' for tables. It outer-joins the DBFS store tables,
					// so LOB rows that belong to a store report obj_type DBFS and the store name.
					// The final branch adds rows with 0 bytes and blank text fields. These rows
					// are keyed on dba_segments owners that match a DBFS table named DUMMY. Like
					// the other branches, this statement references sys.dbfs_sfs$_tab, so it can
					// only run where that table is visible.
					s_log.info("TS getCompressData: privileged query failed, using query Q3", new Object[]{});
					//11.2.x and above, with DBFS store names for LOBs
					sql.append("SELECT * FROM (" +
	                            "SELECT s.bytes, " +
	                            "compress_for comp_type, " +
	                            "'TABLE' obj_type, " +
	                            "t.table_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_tables t, segs s " +
	                            "WHERE t.partitioned = 'NO' " +
	                            "AND t.iot_type IS NULL " +
	                            "AND t.dropped = 'NO' " +
	                            "AND s.owner =  t.owner " +
	                            "AND s.segment_name =  t.table_name " +
	                            "AND s.tablespace_name =  t.tablespace_name " +
	                            "AND s.segment_type = 'TABLE' " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "compress_for comp_type, " +
	                            "'TABLE' obj_type, " +
	                            "tp.table_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_tab_partitions tp, segs s " +
	                            "WHERE s.owner = tp.table_owner " +
	                            "AND s.segment_name NOT LIKE '%_IOT_%' " +
	                            "AND s.segment_name = tp.table_name " +
	                            "AND s.partition_name = tp.partition_name " +
	                            "AND s.tablespace_name = tp.tablespace_name " +
	                            "AND s.segment_type = 'TABLE PARTITION' " +
	                            "AND tp.subpartition_count = 0 " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "compress_for comp_type, " +
	                            "'TABLE' obj_type, " +
	                            "tsp.table_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_tab_subpartitions tsp, segs s "+
	                            "WHERE s.owner = tsp.table_owner "+
	                            "AND s.segment_name = tsp.table_name "+
	                            "AND s.partition_name = tsp.subpartition_name " +
	                            "AND s.tablespace_name = tsp.tablespace_name " + 
	                            "AND s.segment_type = 'TABLE SUBPARTITION' " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "i.compression comp_type, " +
	                            "'INDEX' obj_type, " +
	                            "i.index_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_indexes i, segs s " +
	                            "WHERE i.partitioned = 'NO' " +
	                            "AND i.index_type != 'IOT - TOP' " +
	                            "AND s.owner = i.owner " +
	                            "AND s.segment_name = i.index_name " +
	                            "AND s.tablespace_name = i.tablespace_name " +
	                            "AND s.segment_type = 'INDEX' " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "ip.compression comp_type, " +
	                            "'INDEX' obj_type, " +
	                            "ip.index_name seg_name, " +
	                            "s.segment_type seg_type, " +
								"s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_ind_partitions ip, dba_indexes i, segs s " +
	                            "WHERE s.owner = ip.index_owner " +
	                            "AND s.segment_name = ip.index_name " +
	                            "AND s.partition_name = ip.partition_name " +
	                            "AND s.tablespace_name = ip.tablespace_name " +
	                            "AND s.segment_type = 'INDEX PARTITION' " +
	                            "AND s.owner = i.owner " +
	                            "AND s.segment_name = i.index_name " +
	                            "AND i.index_type != 'IOT - TOP' " +
	                            "AND ip.subpartition_count = 0 " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "isp.compression comp_type, " +
	                            "'INDEX' obj_type, " +
	                            "isp.index_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "' ' table_name, " +
	                            "' ' col_name " +
	                            "FROM dba_ind_subpartitions isp, segs s " +
	                            "WHERE s.owner = isp.index_owner " +
	                            "AND s.segment_name = isp.index_name "+
	                            "AND s.partition_name = isp.subpartition_name " +
	                            "AND s.tablespace_name = isp.tablespace_name " +
	                            "AND s.segment_type = 'INDEX SUBPARTITION' " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "compression comp_type, " +
								"DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type, " +
								"DECODE(sfs.table_name, null, l.table_name || '.' || l.column_name, sfs2.store_name) seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "l.table_name table_name, " +
	                            "l.column_name col_name " +
	                            "FROM dba_lobs l, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2 " +
	                            "WHERE l.partitioned = 'NO' " +
	                            "AND s.owner = l.owner " +
	                            "AND s.segment_name = l.segment_name " +
	                            "AND s.tablespace_name = l.tablespace_name " +
	                            "AND s.segment_type = 'LOBSEGMENT' " +
								"AND l.owner = sfs.schema_name(+) " +
								"AND l.table_name = sfs.table_name(+) " +
								"AND sfs.tabid = sfs2.tabid(+) " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "compression comp_type, " +
								"DECODE(sfs.table_name, null, 'LOB', 'DBFS') obj_type, " +
								"DECODE(sfs.table_name, null, dlp.table_name || '.' || dlp.column_name, sfs2.store_name) seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "dlp.table_name table_name, " +
	                            "dlp.column_name col_name " +
	                            "FROM dba_lob_partitions dlp, segs s, sys.dbfs_sfs$_tab sfs, sys.dbfs_sfs$_fs sfs2 " +
	                            "WHERE s.owner = dlp.TABLE_OWNER " +
	                            "AND s.segment_name = dlp.LOB_NAME " +
	                            "AND s.partition_name = dlp.LOB_PARTITION_NAME " +
	                            "AND s.tablespace_name = dlp.tablespace_name " +
	                            "AND s.segment_type = 'LOB PARTITION' " +
								"AND dlp.table_owner = sfs.schema_name(+) " +
								"AND dlp.table_name = sfs.table_name(+)  " +
								"AND sfs.tabid = sfs2.tabid(+)  " +
	                           "UNION ALL " +
	                            "SELECT s.bytes, " +
	                            "compression comp_type, " +
	                            "'LOB' obj_type, " +
	                            "dls.table_name || '.' || dls.column_name seg_name, " +
	                            "s.segment_type seg_type, " +
	                            "s.owner, " +
	                            "dls.table_name table_name, " +
	                            "dls.column_name col_name " +
	                            "FROM dba_lob_subpartitions dls, segs s " +
	                            "WHERE s.owner = dls.TABLE_OWNER " +
	                            "AND s.segment_name = dls.LOB_NAME " +
	                            "AND s.partition_name = dls.LOB_SUBPARTITION_NAME " +
	                            "AND s.tablespace_name = dls.tablespace_name " +
	                            "AND s.segment_type = 'LOB SUBPARTITION' " +
	                           "UNION ALL " +
								"SELECT 0 bytes, " +
								"' ' comp_type, " +
								"' ' obj_type, " +
								"' ' seg_name,  " +
								"' ' seg_type, " +
								"' ' schema_name, " +
								"' ' table_name, " +
								"' ' col_name  " +
								"FROM ( " +
								"SELECT sfs.schema_name FROM  sys.dbfs_sfs$_tab sfs, dba_lobs dl " + 
								"WHERE sfs.schema_name = dl.owner AND sfs.table_name = 'DUMMY' ) sfss, " +
								"dba_segments ds " +
								"WHERE ds.owner = sfss.schema_name  " +
							") "
	    				);
					}
					else
					{
						// Below 11.2 the fallback uses the plain DBA-view query, with no DBFS
						// lookup.
						s_log.info("TS getCompressData: privileged query failed, using query Q1", new Object[]{});
						//below 11.2, DBA views only
						sql.append("SELECT * FROM (" +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "t.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_tables t, segs s " +
                            "WHERE t.partitioned = 'NO' " +
                            "AND s.owner =  t.owner " +
                            "AND s.segment_name =  t.table_name " +
                            "AND s.tablespace_name =  t.tablespace_name " +
                            "AND s.segment_type = 'TABLE' " +
                            "AND t.iot_type IS NULL " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_tab_partitions tp, segs s " +
                            "WHERE s.owner =  tp.table_owner " +
                            "AND s.segment_name =  tp.table_name " +
                            "AND s.partition_name = tp.partition_name " +
                            "AND s.tablespace_name = tp.tablespace_name " +
                            "AND s.segment_type = 'TABLE PARTITION' " +
						    "AND s.segment_name NOT LIKE '%_IOT_%' " +
                            "AND tp.subpartition_count = 0 " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compress_for comp_type, " +
                            "'TABLE' obj_type, " +
                            "tsp.table_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
							"' ' table_name, " +
							"' ' col_name " +
                            "FROM dba_tab_subpartitions tsp, segs s "+
                            "WHERE s.owner = tsp.table_owner " +
                            "AND s.segment_name = tsp.table_name " +
                            "AND s.partition_name = tsp.subpartition_name " +
                            "AND s.tablespace_name = tsp.tablespace_name " +
                            "AND s.segment_type = 'TABLE SUBPARTITION' " +
                           "UNION ALL " +
                            "SELECT s.bytes, " +
                            "compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "i.index_name seg_name, " +
                            "s.segment_type seg_type, " +
                            "s.owner, " +
                            "' ' table_name, " +
                            "' ' col_name " +
                            "FROM dba_indexes i, segs s " +
                            "WHERE i.partitioned = 'NO' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND s.tablespace_name = i.tablespace_name " +
                            "AND s.segment_type = 'INDEX' " +
						    "AND i.index_type != 'IOT - TOP' " +
						   "UNION ALL " +
                            "SELECT s.bytes, " +
                            "ip.compression comp_type, " +
                            "'INDEX' obj_type, " +
                            "ip.index_name seg_name, " +
                            "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
                            "FROM dba_ind_partitions ip, dba_indexes i, segs s " +
                            "WHERE s.owner = ip.index_owner " +
                            "AND s.segment_name = ip.index_name " +
                            "AND s.partition_name = ip.partition_name " +
                            "AND s.tablespace_name = ip.tablespace_name " +
                            "AND s.segment_type = 'INDEX PARTITION' " +
                            "AND s.owner = i.owner " +
                            "AND s.segment_name = i.index_name " +
                            "AND i.index_type != 'IOT - TOP' " +
                            "AND ip.subpartition_count = 0 " +
                           "UNION ALL " +
						    "SELECT s.bytes, " +
						    "isp.compression comp_type, " +
						    "'INDEX' obj_type, " +
						    "isp.index_name seg_name, " +
						    "s.segment_type seg_type, " +
						    "s.owner, " +
						    "' ' table_name, " +
						    "' ' col_name " +
							"FROM dba_ind_subpartitions isp, segs s " +
							"WHERE s.owner = isp.index_owner " +
							"AND s.segment_name = isp.index_name "+
							"AND s.partition_name = isp.subpartition_name " +
							"AND s.tablespace_name = isp.tablespace_name " +
							"AND s.segment_type = 'INDEX SUBPARTITION' " +
						   "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"l.table_name || '.' || l.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"l.table_name table_name, " +
							"l.column_name col_name " +
							"FROM dba_lobs l, segs s " +
							"WHERE l.partitioned = 'NO' " +
							"AND s.owner = l.owner " +
							"AND s.segment_name = l.segment_name " +
							"AND s.tablespace_name = l.tablespace_name " +
							"AND s.segment_type = 'LOBSEGMENT' " +
                           "UNION ALL " +
						   	"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dlp.table_name || '.' || dlp.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dlp.table_name table_name, " +
							"dlp.column_name col_name " +
							"FROM dba_lob_partitions dlp, segs s " +
							"WHERE s.owner = dlp.TABLE_OWNER " +
							"AND s.segment_name = dlp.LOB_NAME " +
							"AND s.partition_name = dlp.LOB_PARTITION_NAME " +
							"AND s.tablespace_name = dlp.tablespace_name " +
							"AND s.segment_type = 'LOB PARTITION' " +
                           "UNION ALL " +
							"SELECT s.bytes, " +
							"compression comp_type, " +
							"'LOB' obj_type, " +
							"dls.table_name || '.' || dls.column_name seg_name, " +
							"s.segment_type seg_type, " +
							"s.owner, " +
							"dls.table_name table_name, " +
							"dls.column_name col_name " +
							"FROM dba_lob_subpartitions dls, segs s " +
							"WHERE s.owner = dls.TABLE_OWNER " +
							"AND s.segment_name = dls.LOB_NAME " +
							"AND s.partition_name = dls.LOB_SUBPARTITION_NAME " +
							"AND s.tablespace_name = dls.tablespace_name " +
							"AND s.segment_type = 'LOB SUBPARTITION' " +
						")"
					);
					}
				// The ORDER BY is appended again to the new buffer, because the one appended
				// before the first attempt went away with the old buffer.
				sql.append(" ORDER BY obj_type, seg_name ");
				// stmt is overwritten with the fallback statement. The first statement was already
				// passed to JDBCUtil.close at the start of this catch block.
				stmt = conn.prepareStatement(sql.toString());
				// The fallback text has only two placeholders, whatever the first query was, so no
				// third value is bound here.
				stmt.setString(1, getTablespaceName());
				// Both placeholders sit in the segs block, which the fallback shares with Q1, so
				// the same tablespace name fills both.
				stmt.setString(2, getTablespaceName());
				// If this second attempt fails, the exception goes to the outer catch, which logs
				// it and returns an empty list.
				result = stmt.executeQuery();
			}
	
			// This holds the row instance being filled. A new one is created for every result row,
			// so no two list entries share state.
			DbTablespaceCompressHomeChartsModel compressDataModel = null;
			// result is null only if no query ran. In that case the immutable empty list from the
			// start of the method is returned unchanged. Callers must not add to the returned list
			// in that case.
			if (result != null) {
				// A fresh mutable list replaces the immutable empty one as soon as a result set
				// exists, even if that set has no rows. In that case an empty ArrayList is
				// returned.
				compressDataList = new ArrayList<DbTablespaceCompressHomeChartsModel>();
				// The columns are read by position, not by name. Every UNION ALL branch of every
				// variant must keep the same eight columns in the same order: bytes, comp_type,
				// obj_type, seg_name, seg_type, owner, table_name, col_name. Reordering a select
				// list in one branch silently shifts the values into the wrong fields.
				while (result.next()) {
					// Row objects use the no-argument constructor, so they carry no target, and
					// their own initializeData would return without querying.
					compressDataModel = new DbTablespaceCompressHomeChartsModel();
					// bytes is read as a double so that large values from blocks times block size
					// are kept. For example, 128 blocks times 8192 gives 1048576.
					compressDataModel.setSpaceUsage(result.getDouble(1));
					// getString returns null for SQL NULL, so for example a dictionary table row
					// with spare1 bit 2048 clear gets a null compType.
					compressDataModel.setCompType(result.getString(2));
					// The stored values are TABLE, INDEX, LOB or DBFS, or a single space for Q3
					// filler rows.
					compressDataModel.setObjType(result.getString(3));
					// For a LOB row this is table.column, for example a table ORDERS with column
					// NOTES gives ORDERS.NOTES, unless a DBFS store name replaced it.
					compressDataModel.setSegName(result.getString(4));
					// Dictionary queries read this from sys_objects.object_type, and the DBA-view
					// queries read it from dba_segments.segment_type.
					compressDataModel.setSegType(result.getString(5));
					// In the Q3 filler branch this column is aliased schema_name rather than
					// owner, but it still lands here because columns are read by position.
					compressDataModel.setOwner(result.getString(6));
					// Only LOB and DBFS rows fill this with a real table name; the other rows
					// store a single space.
					compressDataModel.setTableName(result.getString(7));
					// For dictionary LOB rows whose column has property bit 1 set, this name comes
					// from attrcol$ instead of col$.
					compressDataModel.setColumnName(result.getString(8));
					// Rows are added in the order the database returned them, which the query
					// sorted by obj_type and then seg_name.
					compressDataList.add(compressDataModel);
				}
			}
		} catch (Exception e)
		{
			// Because Exception is caught here, runtime failures are logged too. The method then
			// returns whatever compressDataList held at the failure: the initial empty list, or an
			// ArrayList that was partly filled if the failure came mid-loop.
			s_log.warning("Failed to get tablespace compression data", e);
		} finally {

			// Both the statement and the connection are released on every path. This includes the
			// path where the connection came back null and the SQLException was thrown before any
			// statement existed.
			JDBCUtil.close(stmt, result);
			// The connection is closed after the statement and result set, so those are released
			// before the connection that owns them.
			JDBCUtil.close(conn);
		}

		// The returned list is never null. It is either the initial immutable empty list or the
		// ArrayList created when a result set was obtained.
		return compressDataList;
	}

	/**
	 * The model cannot query until a target is known. A bean created with the no-argument
	 * constructor is therefore left without data until setTargetName and setTargetType have been
	 * called.
	 */
	@Override
	public void initializeData()  
	{
		// Skip initialization until the target name and type are set
		if (getTargetName() == null || getTargetType() == null) {
			// Returning early leaves compressDataList as it was, which is null on a fresh
			// instance. It also skips the parent's initializeData.
			return;
		} else {
			// The parent class initializes first, so that its state is in place before the query
			// runs.
			super.initializeData();

			// setCompressDataList runs only if getCompressData returns normally.
			try {				
				// On any failure inside getCompressData, the stored list becomes an empty list,
				// not null. An earlier result is replaced either way.
				setCompressDataList(getCompressData());
			} catch (SQLException e) {
				// If an SQLException escapes getCompressData, setCompressDataList is skipped, so
				// the list from any earlier load stays in place.
				s_log.warning("Failed to initialize DbTablespaceCompressHomeChartsModel", e);
			}
		}
	}

    /**
     * A reset queries the target again. It also runs the null check in initializeData, so it does
     * nothing while the target is unset.
     */
    public void reset()
    {        
        // Reloads the compression data
        initializeData();       
    }

	/**
	 * getCompressData calls this once per row with result column 5.
	 */
	public void setSegType(String segType) {
		this.segType = segType;
	}

	/**
	 * getCompressData sets this only on new row instances, so on the loader instance it stays null
	 * unless a caller sets it.
	 */
	public String getSegType() {
		return segType;
	}

	/**
	 * getCompressData calls this once per row with result column 4.
	 */
	public void setSegName(String segName) {
		this.segName = segName;
	}

	/**
	 * For DBFS rows this returns the store name rather than table.column.
	 */
	public String getSegName() {
		return segName;
	}

	/**
	 * getCompressData calls this once per row with result column 6.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * This returns a single space for Q3 filler rows.
	 */
	public String getOwner() {
		return owner;
	}
	
    /**
     * getCompressData calls this once per row with result column 7.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * This returns a single space for table and index rows.
     */
    public String getTableName() {
        return tableName;
    }
    
    /**
     * getCompressData calls this once per row with result column 8.
     */
    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * This returns a single space for table and index rows.
     */
    public String getColumnName() {
        return columnName;
    }
}
