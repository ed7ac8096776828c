/*
 * Shared constants for the storage home. Several string keys equal the column aliases of the
 * per-container space query in DbStorageHomeSQLCommands, so results can be read by these names.
 */
package oracle.sysman.db.storagehome.model;

/**
 *  This is the constants file for DbStorage Home. 
 *  
 */
public interface DbStorageHomeConstants {
    /**
     * Equals the allocatedSize alias of that query, whose size columns are in gigabytes, computed
     * as bytes divided by 1024 three times.
     */
    public final static String ALLOC_SIZE               = "allocatedSize";
    public final static String USED_SIZE                = "usedSize";
    public final static String FREE_SPACE               = "freeSpace";
    public final static String CONTAINERS               = "containers";
    public final static double MIN_WIDTH                = 3.0;
    public final static double ZERO                     = 0.0;
    public final static double DOUBLE_MAX               = Double.MAX_VALUE;
    public final static long   LONG_MAX                 = Long.MAX_VALUE;
    public final static String CONTAINER                = "container";
    public final static String TABLESPACE               = "tablespace";
    public static final String DATAFILE                 = "datafile";
    /**
     * Matches the max_pdb_size column, which is 2147483647 when MAX_PDB_STORAGE is UNLIMITED, 0
     * when no property row joins, and otherwise the limit in gigabytes.
     */
    public static final String MAX_PDB_SIZE             = "max_pdb_size";
    public static final String ALLOC_SPACE_CDB          = "allocSpaceCDB";
    public static final String ALLOC_SPACE_USED_PCT     = "allocSpaceUsedPct";
    public static final String ALLOC_FREE_SPACE         = "allocFreeSpace";
    public static final String ALLOC_SPACE_USED         = "allocSpaceUsed";
    /**
     * Matches the pdbMode column from v$containers open_mode; containers not open READ ONLY or
     * READ WRITE still return a row with zero sizes.
     */
    public static final String PDB_MODE                 = "pdbMode";
    //Tablespace report constants
    public static final String TBLSPACE_DAILY_SPACE_USAGE_REPORT_NAME = "DBMSG_ DATABASE_SPACE_USAGE";
    public static final String TBLSPACE_MONTHLY_SPACE_USAGE_REPORT_NAME   = "DBMS" + " G_TBLSPC_MONTHLY_SPACE_USAGE";
    public static final String REPORT_OWNER = "SYSMAN";
   
}
