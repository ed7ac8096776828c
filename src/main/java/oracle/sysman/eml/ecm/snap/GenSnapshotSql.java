/*
 * Gathers the repository table and view names, column size limits and SQL and PL/SQL text used to
 * read snapshot metadata, read and update snapshot rows, and call ECM_CT procedures. Snapshot,
 * metadata and target GUIDs are RAW in the database, so they cross this boundary as hex strings:
 * bound through HEXTORAW(?) and read back through RAWTOHEX. Callers prepare one of these strings
 * and must bind values in the order its placeholders appear.
 */
package oracle.sysman.eml.ecm.snap;

public class GenSnapshotSql {
    static final String TARGET_TABLE                    = "MGMT_TARGETS";
    static final String SNAPSHOT_TABLE                  = "MGMT_ECM_GEN_SNAPSHOT";
    static final String METADATA_TABLE                  = "MGMT_ECM_SNAPSHOT_METADATA";
    static final String MD_TABLE_TABLE                  = "MGMT_ECM_SNAPSHOT_MD_TABLES";
    static final String MD_COLUMN_TABLE                 = "MGMT_ECM_SNAPSHOT_MD_COLUMNS";
    static final String VISBILE_SNAPSHOT_VIEW           = "MGMT$ECM_VISIBLE_SNAPSHOTS";
    static final String VISBILE_CUR_SNAPSHOT_VIEW       = "MGMT$ECM_CURRENT_SNAPSHOTS";
    /**
     * The base snapshot table keys rows on SNAPSHOT_GUID, while the visible snapshot view is keyed
     * on ECM_SNAPSHOT_ID, so each query uses the column that matches its source.
     */
    static final String SNAPSHOT_TABLE_SNAPSHOT_ID_COLUMN        = "SNAPSHOT_GUID";
    static final String INTEGRATOR_TABLE_SNAPSHOT_ID_COLUMN      = "ECM_SNAPSHOT_ID";


    // used for upgrade scripts
    static final String UPDATE_PKG_NAME   = "EM_ECM_MD_UPG_PKG";
    /**
     * This is a SQL expression, not a Java newline, so it is meant to be concatenated into
     * generated SQL text.
     */
    static final String NEW_LINE          = "CHR(10)";

    // Column size constants

    public static final int MAX_SDK_VIEW_NAME_SIZE = 30;

    // used to model char(1)
    public static final int MAX_DATA_SOURCE_SIZE = 1;
    public static final int MAX_BOOLEAN_SIZE = 1;

    public static final int MAX_SQL_IDENTIFIER_SIZE = 30;
    /**
     * Equals the length of the RAWTOHEX text of a 16-byte RAW such as a snapshot GUID.
     */
    public static final int MAX_RAW_16_SIZE = 16 * 2; //need two hex chars to hold one byte

    public static final int MAX_SNAPSHOT_TYPE_SIZE = 64;
    public static final int MAX_SNAPSHOT_TARGET_NAME_SIZE = 256;
    public static final int MAX_SNAPSHOT_TARGET_TYPE_SIZE = 64;
    public static final int MAX_SNAPSHOT_DISPLAY_TARGET_NAME_SIZE = 256;
    public static final int MAX_SNAPSHOT_DISPLAY_TARGET_TYPE_SIZE = 128;
    public static final int MAX_SNAPSHOT_DESCRIPTION_SIZE = 4000;
    public static final int MAX_SNAPSHOT_STATUS_SIZE = 1;
    public static final int MAX_SNAPSHOT_MESSAGE_SIZE = 4000;
    public static final int MAX_USERNAME_SIZE = 256;

    public static final int MAX_METADATA_KIND_SIZE = 1;
    public static final int MAX_METADATA_UI_NAME_SIZE = 256;
    public static final int MAX_METADATA_VERSION_SIZE = 16;
    public static final int MAX_PROCEDURE_NAME_SIZE = 200;
    public static final int MAX_URL_SIZE = 4000;

    static final int MAX_SNAP_TYPE_DESC_SIZE = 4000 ;
    static final int MAX_FILE_HASH_SIZE = 364;

    public static final int MAX_COLLECTION_GROUP_SIZE = 64;
    public static final int MAX_TABLE_UI_NAME_SIZE = 256;
    public static final int MAX_COLUMN_UI_NAME_SIZE = 256;

    // used to model char(1)
    public static final int MAX_COLUMN_TYPE_SIZE = 1;
    public static final int MAX_COLUMN_TYPE_FORMAT_SIZE = 100;

   /**
    * Binds target type, snapshot type and kind in that order and returns 22 columns per metadata
    * row.
    */
   static final String getMetadatas = " SELECT METADATA_ID, UI_NAME, UI_ON, COMPARE_ON, COMPARE_UI_ON, " +
            " HISTORY_ON, HISTORY_UI_ON,  LINK_TABLE_NAME, AFTER_LOAD_PROC_NAME, AFTER_IMPORT_PROC_NAME, " +
            " METADATA_VERSION, VIEW_URL, COMPARE_URL, HISTORY_URL, " +
            " SAME_TARGET_COMPARE, COLLECTION_GROUP, RELATIVE_ORDER, DESCRIPTION, IS_CCS, FILE_HASH, " +
            " GC_DATA_RETENTION_TIME, CCR_DATA_RETENTION_TIME " +
            " FROM MGMT_ECM_SNAPSHOT_METADATA WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND " +
            " KIND = ? ";

    /**
     * Binds the metadata id as hex, then target type, snapshot type and kind; the join keeps a
     * table only if its metadata matches all four. When IS_CCS is nonzero, only tables with no
     * parent are returned. Rows come back in TBL_ORDER.
     */
    static final String getTables = " SELECT A.NAME, A.UI_NAME, A.UI_ON, A.COMPARE_ON, A.COMPARE_UI_ON, " +
            " A.HISTORY_ON, A.HISTORY_UI_ON, " +
            " A.PARENT_TABLE_NAME, A.IS_SINGLE_ROW, A.DATA_SOURCE " +
            " FROM MGMT_ECM_SNAPSHOT_MD_TABLES A JOIN MGMT_ECM_SNAPSHOT_METADATA B ON B.METADATA_ID = A.METADATA_ID " +
            " WHERE A.METADATA_ID = HEXTORAW(?) " +
            " AND " +
            " B.TARGET_TYPE = ? AND " +
            " B.SNAPSHOT_TYPE = ? AND " +
            " B.KIND = ? AND " +
            " (B.IS_CCS = 0 OR A.PARENT_TABLE_NAME IS NULL) " +
            " ORDER BY A.TBL_ORDER ASC ";


    /**
     * Columns are joined to their own table by metadata id and table name, so the same IS_CCS
     * parent filter as getTables applies, and the result matches the tables that query returns;
     * rows come in COL_ORDER.
     */
    static final String getColumns = " SELECT A.TABLE_NAME, A.NAME, A.UI_NAME, A.TYPE, A.TYPE_FORMAT, A.UI_ON, " +
            " A.COMPARE_ON, A.COMPARE_UI_ON, A.HISTORY_ON, A.HISTORY_UI_ON, " +
            " A.IS_KEY, A.IS_CONTEXT, A.IS_SUMMARY, " +
            " A.IS_CHILD_LINK, A.LINK_COLUMN_NAME " +
            " FROM MGMT_ECM_SNAPSHOT_MD_COLUMNS A JOIN MGMT_ECM_SNAPSHOT_MD_TABLES B ON B.METADATA_ID = A.METADATA_ID AND " +
            " B.NAME = A.TABLE_NAME JOIN MGMT_ECM_SNAPSHOT_METADATA C ON C.METADATA_ID = B.METADATA_ID " +
            " WHERE A.METADATA_ID = hextoraw(?) AND " +
            " C.TARGET_TYPE = ? AND " +
            " C.SNAPSHOT_TYPE = ? AND " +
            " C.KIND = ? AND " +
            " (C.IS_CCS = 0 OR B.PARENT_TABLE_NAME IS NULL) " +
            " ORDER BY COL_ORDER ASC ";

    /**
     * A row comes back only when the stored version equals the bound one, so an empty result means
     * the metadata changed or is absent.
     */
    static final String checkMetadataStaleness =
        " SELECT 1 FROM " + METADATA_TABLE + " WHERE " + "METADATA_ID = HEXTORAW(?) AND KIND = ?" +
                " AND METADATA_VERSION = ? " + "";

    /**
     * Returns a row only while the snapshot still has the bound current flag and start timestamp.
     */
    static final String checkSnapshotStaleness =
         " SELECT 1 FROM " + SNAPSHOT_TABLE + " WHERE " +"SNAPSHOT_GUID = HEXTORAW(?) AND IS_CURRENT = ? " +
		 " AND START_TIMESTAMP = ? " + "";

     // Snapshot ids are stored as RAW, so use RAWTOHEX when viewing and HEXTORAW when selecting
    static final String insertGenSnapshotInfo =
    	"begin " +
        	"ECM_CT.INSERT_GEN_SNAPSHOT_INFO_W_VER(?, ?, ?, ?, ?, ?, "+
        												" ?, ?, ?, ?, ?, ?, ?, ?);" +
        												" end; ";

    /**
     * getSnapshotForTarget selects only IS_CURRENT = 'Y', so after this update that query no
     * longer finds this snapshot.
     */
    static final String makeSnapshotNonCurrent =   "UPDATE " + SNAPSHOT_TABLE +  " SET IS_CURRENT = 'N' " +
    										 " WHERE " + SNAPSHOT_TABLE_SNAPSHOT_ID_COLUMN + " = HEXTORAW(?) ";

    /**
     * Returns 15 columns, with the target GUID already converted to hex.
     */
    static final String getSnapshotForSnapshotId =
    	  " SELECT s.snapshot_type, s.target_name, s.target_type, " +
    	  " RAWTOHEX(s.target_guid), s.display_target_name, s.display_target_type, " +
    	  " s.description, s.start_timestamp, s.elapsed_time, s.is_current, " +
    	  " s.status, s.message, " +
    	  " s.creator, s.saved_timestamp, s.version " +
    	  " FROM " + SNAPSHOT_TABLE + " s "  +
    	  " WHERE " + SNAPSHOT_TABLE_SNAPSHOT_ID_COLUMN + " = HEXTORAW(?) ";

    /**
     * Keeps the same column layout as getSnapshotForSnapshotId, so one reader can handle either
     * result.
     */
    static final String getVisibleSnapshotForSnapshotId =
        " SELECT s.snapshot_type, s.target_name, s.target_type, " +
        " RAWTOHEX(s.target_guid), s.display_target_name, s.display_target_type, " +
        " s.description, s.start_timestamp, s.elapsed_time, s.is_current, " +
        " s.status, s.message, " +
        " s.creator, s.saved_timestamp, s.version " +
        " FROM " + VISBILE_SNAPSHOT_VIEW + " s "  +
        " WHERE " + INTEGRATOR_TABLE_SNAPSHOT_ID_COLUMN + " = HEXTORAW(?) ";

    /**
     * Each block takes one bind, the id as a hex string.
     */
    public static final String deleteGenSnapshot = "begin ECM_CT.DELETE_SNAPSHOT(HEXTORAW(?)); end; ";
    public static final String deleteSavedConfig = "begin ECM_CT.DELETE_CONFIG(HEXTORAW(?)); end;";
    /**
     * Returns no row when no target has that name and type pair.
     */
    static final String getTargetId = " SELECT RAWTOHEX(TARGET_GUID) FROM " + TARGET_TABLE +
                                     " WHERE TARGET_NAME = ? AND TARGET_TYPE = ? ";

    /**
     * Clears only the link to the target; the snapshot row itself stays.
     */
    static final String nullifyTargetId = " UPDATE MGMT_ECM_GEN_SNAPSHOT SET TARGET_GUID = NULL " +
                                     " WHERE " + SNAPSHOT_TABLE_SNAPSHOT_ID_COLUMN + " = HEXTORAW(?) ";

    /**
     * The first placeholder receives the function result and must be registered as an out
     * parameter; the five inputs follow it. createSavedConfig works the same way with two inputs.
     */
    public static final String copyConfig = " begin ? := ECM_CT.COPY_SNAPSHOT_GEN(?,?,?,?,?); end;";
    public static final String createSavedConfig = "begin " +
    "? := ECM_CT.COPY_CONFIG(?,?); end;";

    /**
     * Same 15 columns as getSnapshotForSnapshotId plus the snapshot GUID as a 16th, which is not
     * passed through RAWTOHEX.
     */
    static final String getSnapshotForTarget = " SELECT s.snapshot_type, s.target_name, s.target_type, " +
    	  " RAWTOHEX(s.target_guid), s.display_target_name, s.display_target_type, " +
    	  " s.description, s.start_timestamp, s.elapsed_time, s.is_current, " +
    	  " s.status, s.message, " +
    	  " s.creator, s.saved_timestamp, s.version, s.snapshot_guid" +
    	  " FROM " + SNAPSHOT_TABLE + " s " +
    	  " WHERE " +
    	  " target_name = ? AND " +
    	  " target_type = ? AND " +
    	  " snapshot_type = ? AND " +
    	  " is_current    = 'Y' ";

    /**
     * Matches the 16-column layout of getSnapshotForTarget by putting the literal 'Y' in the
     * current-flag position and a single space in the creator position, so position-based readers
     * still work.
     */
    static final String getVisibleSnapshotForTarget = " SELECT s.snapshot_type, s.target_name, s.target_type, " +
    " RAWTOHEX(s.target_guid), s.display_target_name, s.display_target_type, " +
    		" s.description, s.start_timestamp, s.elapsed_time, 'Y', " +
    		" s.status, s.message, " +
    		" ' ', s.saved_timestamp, s.version, ECM_SNAPSHOT_ID" +
    		" FROM " + VISBILE_CUR_SNAPSHOT_VIEW + " s " +
    		" WHERE " +
    		" target_name = ? AND " +
    		" target_type = ? AND " +
    		" snapshot_type = ? ";

    public static final String saveCompositeConfigSql =
        "begin ECM_CT.SAVE_COMPOSITE_CONFIG(?,?,?,?); end;";

    /**
     * Kind is fixed to 'P' in the text, so only target type and snapshot type are bound.
     */
    static final String getMetadataUIname = " SELECT UI_NAME " + " FROM " + METADATA_TABLE +
                                         " WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND " + " KIND = 'P' " + "";
}
