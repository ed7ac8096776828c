package oracle.sysman.eml.ecm.snap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSParserDef;
import oracle.sysman.eml.ecm.ccs.CCSParsersXMLHandler;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.XMLUtilities;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads snapshot metadata definitions, generates scripts and resources
 * to register them, and retrieves registered metadata from the repository.
 */
public class MetadataRegistry
{
    // ========================
    // Class-level variables   
    // ========================    
    private final static Category s_log = Category.getInstance(MetadataRegistry.class.getName());      
    
    /**
     * The number of attempts made to retrieve metadata from the repository
     * while it appears to be under modification.
     */
    private static final short MAX_TRIES = 2;
    
    private static final String LOGGING_MODULE_NAME = "ECM_METADATA_REGISTRATION";
    
    /* The following error categories are used, for example, to explain appropriately, 
     * what exactly went wrong if a snapshot metadata update operation returned errors
     * instead of completing successfully.
     */
    static final short  HISTORY_PURGE_ERROR = 1;         // error purging history
    static final short COMPARISION_PURGE_ERROR = 2;      // error purging saved comparisions
    static final short SAVED_AND_MISC_PURGE_ERROR = 3;   // error purging saved and misc. temporary snapshot rows from mgmt_ecm_gen_snapshot table
    static final short METADATA_UPDATE_ERROR   = 4; // error updating metadata
    static final short TABLE_CREATE_ERROR      = 5; // error creating tables
    static final short TABLE_ALTER_ERROR       = 6; // error altering tables 
    static final short INDEX_COLLECT_ERROR     = 7;     // error collecting list of present indexes
    static final short INDEX_DROP_ERROR        = 8;        // error dropping index 
    static final short INDEX_CREATE_ERROR      = 9;      // error creating index
    static final short TABLE_DROP_ERROR        = 10;        // error dropping table
    static final short TABLE_UPDATE_ERROR      = 11;      // error updating table
    static final short METADATA_ATTR_UPDATE_ERROR = 12; // error performing metadata update for a metadata attribute

    
    /** 
    * Name of the temporary package created by the generated soft-update
    * registration script; the script drops the package after running it.
    */ 
    public static final String TMP_PACKAGE_NAME = "ECMLive_date_time_random";
    
    /**
     * Constants used to label error and warning sections reported as a result of verification checks
     * performed after importing metadata.
     */
    private static final String SEMANTIC_ERRORS = "Metadata Error(s) :\n";
    private static final String SEMANTIC_WARNINGS = "Metadata Warning(s) :\n";
    
    /**
     * Handler produced by the last file import, reused while the file hash is unchanged. 
     */
    private static MetadataXMLHandler s_lastHandler = null;
        
    /**
     * The default file extension.
     */
    private static final String SQL_FILE_EXTENSION = ".sql";

    /**
     * The DLF file extension.
     */
    public static final String DLF_FILE_EXTENSION = ".dlf";

    /**
     * The xml extension if needed.
     */
    private static final String XML_FILE_EXTENSION = ".xml";

    /**
     * The extension for the file with drop script.
     */
    private static final String DROP_FILE_EXTENSION = "_drop.sql";

    /**
     * The extension for the file with check script.
     */
    private static final String CHECK_FILE_EXTENSION = "_check.sql";

    /**
     * The extension for the file with table script.
     */
    public static final String TABLES_FILE_EXTENSION = "_create_tables.sql";

    /**
     * The extension for the file with Custom View script.
     */
    public static final String CUSTOM_VIEWS_FILE_EXTENSION = "_create_custom_views.sql";

    /**
     * The extension for the file with Default View script.
     */
    public static final String DEFAULT_VIEWS_FILE_EXTENSION = "_create_default_views.sql";

    /**
     * The extension for the Metric Template file.
     */
    public static final String METRIC_TEMPLATE_FILE_EXTENSION = "_metric.xml";

    /**
     * The extension for the Collection Item Template file.
     */
    public static final String COLLECTION_TEMPLATE_FILE_EXTENSION = "_collection.xml";

    /**
     * Retrieves metadata from the repository for the specified snapshot type/target type, and metadata kind.
     * 
     * @param targetType The target type of the metadata
     * @param snapshotType The snapshot type of the metadata
     * @param kind or category of metadata (1 for presentation, 0 for loader).
     * @param connection An open and working repository connection
     *
     * @return Metadata object with the metadata retrieved, and the metadata id field. 
     * @throws InvalidStateException if the metadata is not found in the repository.
     *              
     * @throws RepositoryOperationException if cannot access repository properly, 
     *         including, for example, the situation when a repository connection 
     *         is not provided, or if the metadata still appears to be under modification
     *         after all attempts.
     */
    public static Metadata getMetadata(String  targetType, String snapshotType,
                                       short   kind, OracleConnection connection) throws InvalidStateException, RepositoryOperationException
    {
        // Starts as true so the loop runs at least once. It stays true only when the last attempt
        // found no columns and the metadata reported itself stale. With MAX_TRIES of 2, the
        // repository is read at most twice.
        boolean staleMetadata = true;
        Metadata metadata = null;
        
        /* Try several times to retrieve metadata from the repository in case 
         * the metadata is modified by another transaction concurrently.
         */
        for (short tries = 0; staleMetadata && tries < MAX_TRIES; tries ++)
        {      
            // These argument checks sit inside the loop, but they fail on the first pass, so a
            // null argument never reaches the repository. The error is logged before it is thrown.
            if (targetType == null || 
                snapshotType == null || connection == null) {
                
                s_log.error("ECM: Internal Error: Cannot retrieve metadata for configuration " +
                          "information: either connection, target type " + '(' + targetType + ')' +  
                          ", or snapshot type (" + snapshotType + ") is null." + 
                          TrackUtilities.getMessageAndStackTrace(null));
                
                throw new RepositoryOperationException("Internal error: cannot retrieve metadata " +
                                                       "for configuration information: do not have " +
                                                       "repository connection or target/snapshot type identifier.");
            }

            // Only two kinds are accepted: 1 maps to "P" (presentation) and 0 maps to "L"
            // (loader). Any other value is rejected before a query is run, so the repository
            // string is always one of these two letters.
            String kindString = null;
            if (kind == 1) {
                kindString = "P";
            } else if (kind == 0) {
                kindString = "L";
            } else {
                s_log.error("ECM: Internal Error: Cannot retrieve metadata for configuration " +
                            "information: metadata kind (" + kind + ") is not recognized." + 
                            TrackUtilities.getMessageAndStackTrace(null));
                  
                throw new RepositoryOperationException("Internal error: cannot retrieve " + 
                                                       "metadata for configuration information: metadata kind is not recognized.");
            }
            
            // A null result means no row matched this target type, snapshot type and kind. That is
            // reported as InvalidStateException rather than retried, because a missing row is not
            // treated as a concurrent modification.
            metadata = retrieveMetadataRow(targetType, snapshotType, kind, kindString, connection);
            if (metadata == null)  {
                throw new InvalidStateException("Could not find (" + 
                                                (kind == 0 ? "loader" : "presentation") + 
                                                ") metadata in repository for target type \"" + 
                                                targetType + "\" and snapshot type \"" + snapshotType + "\".");
            }
            
            // The boolean returned by the table lookup is ignored. Whether to retry depends only
            // on whether any columns were found.
            retrieveTablesForMetadata(metadata, kindString, connection);
            // Cleared before the column lookup, so a successful column read ends the loop after
            // this pass.
            staleMetadata = false;
            
            // If no columns were found, the metadata may be in the middle of
            // a modification: check whether it is stale and, if so, retry.
            if (!retrieveColumnsForMetadata(metadata, kindString, connection)) {
                 // Reached only when no columns came back. If the metadata does not report itself
                 // stale, staleMetadata stays false and the metadata is returned without columns.
                 // If it does report stale, the next pass rebuilds the Metadata object from
                 // scratch.
                 staleMetadata = metadata.isStale(connection);
            }

        } // End for(;;)
        
        // The metadata was still stale after MAX_TRIES attempts.
        if (staleMetadata) {
            throw new RepositoryOperationException("Failed to retrieve metadata from repository: " +
                                                   "it appears to be in the process of modification " +
                                                   "in the repository. Please, try again later.");
        }
        
        // afterLoad runs only once the tables and columns of the final attempt are in place.
        metadata.afterLoad();
        
        return metadata;
    }
                                     
    /**
     * Retrieves metadata from the repository for the specified snapshot type/target type, and metadata kind.
     * 
     * @param targetType The target type of the metadata
     * @param snapshotType The snapshot type of the metadata
     * @param kind or category of metadata (e.g. presentation/loader).
     * @param kindString kind expressed as a repository string
     * @param connection An open and working repository connection
     *
     * @return Metadata object with the metadata retrieved, and the metadata id field. 
     * Otherwise, returns null.
     */
    private static Metadata
    retrieveMetadataRow (String targetType, String snapshotType, short kind,
                         String kindString, OracleConnection connection)
        throws RepositoryOperationException
    {
        // Holds one parameter set. Its three values bind, in order, to the three placeholders:
        // target type, snapshot type and kind string.
        ArrayList parameters = new ArrayList(1);            
        parameters.add(new Object [] {targetType, snapshotType, kindString});
        
        
        // The order of the selected columns must match returnTypes, maxReturnSizes and the
        // index-based reads below. Adding or moving a column means changing all four together.
        String query = 
            " SELECT METADATA_ID, UI_NAME, UI_ON, COMPARE_ON, COMPARE_UI_ON, " + 
                    " HISTORY_ON, HISTORY_UI_ON, " + 
                    " LINK_TABLE_NAME, AFTER_LOAD_PROC_NAME, AFTER_IMPORT_PROC_NAME, " +
                    " METADATA_VERSION, VIEW_URL, COMPARE_URL, HISTORY_URL, " +
                    " SAME_TARGET_COMPARE, COLLECTION_GROUP, RELATIVE_ORDER, DESCRIPTION, IS_CCS, FILE_HASH, " +
                    " GC_DATA_RETENTION_TIME, CCR_DATA_RETENTION_TIME " +
            " FROM MGMT_ECM_SNAPSHOT_METADATA" +
            " WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND " +  
                  " KIND = ? ";
         
        // One entry per bind placeholder. All three are passed as strings.
        int [] types = 
        {
            1, 1, 1
        };
        
        // One entry per selected column, 22 in total. The 2 entries are at positions 17, 19, 21
        // and 22: RELATIVE_ORDER, IS_CCS, GC_DATA_RETENTION_TIME and CCR_DATA_RETENTION_TIME.
        // Those are the values cast to Integer below.
        int [] returnTypes = 
        {
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 2, 1, 2, 2
        };
        
        // Maximum sizes line up with returnTypes position by position. The numeric columns have 0
        // here. The 1-character entries hold the Y/N and H flags.
        int [] maxReturnSizes = 
        {
            32, 256, 1, 1, 1, 1, 1, 30, 200, 200, 16,
            4000, 4000, 4000, 1, 64, 0, 4000, 0, 364, 0, 0
        };
         
        ArrayList result = null;
        try {
            result = TrackUtilities.executePreparedStatement(connection, query, types,
                                                             parameters, returnTypes, maxReturnSizes, false);
        } catch (Exception e) {
            s_log.error("ECM: Cannot retrieve metadata of kind " + kindString + 
                        " for target type " + targetType + " and snapshot type " + snapshotType + 
                        ": " + TrackUtilities.getMessageAndStackTrace(e));
            
            throw new RepositoryOperationException("Cannot retrieve metadata: " + 
                                                   e.getMessage(), null, null, null, e);
        }
        
        Metadata metadata = new Metadata(targetType, snapshotType, kind);
        
        if (result != null) {
            // Only the first row is read. Target type, snapshot type and kind are expected to
            // identify one metadata row.
            Object [] row = (Object []) result.get(0);
            int index = 0; // Column index in the query's output
                    
            metadata.setId((String)row[index ++]);
            metadata.setDisplaySnapshotType((String)row[index ++]);            
            // A flag is on only when the stored value is exactly "Y". Null or any other value
            // reads as off.
            metadata.setUIOn("Y".equals((String)row[index ++]));
            metadata.setCompareOn("Y".equals((String)row[index ++]));
            metadata.setCompareUIOn("Y".equals((String)row[index ++]));
            metadata.setHistoryOn("Y".equals((String)row[index ++]));
            metadata.setHistoryUIOn("Y".equals((String)row[index ++]));
            metadata.setLinkTableName((String)row[index ++]);
            metadata.setAfterLoadProc((String)row[index ++]);
            metadata.setAfterImportProcedure((String)row[index ++]);
            metadata.setVersion((String)row[index ++]);
            metadata.setViewURL((String)row[index ++]);
            metadata.setCompareURL((String)row[index ++]);
            metadata.setHistoryURL((String)row[index ++]);
            // "H" is the only value that turns on the use of the history flags for same-target
            // compare. Any other value, including null, leaves it off.
            metadata.setUseHistoryFlagsForSameTargetCompare("H".equals((String)row[index ++]));
            
            metadata.setCollectionGroup((String)row[index ++]);
            // This is read as an Integer because returnTypes marks this position as 2. It is
            // handed over as an object, so a null value is passed through as is.
            metadata.setRelativeOrder((Integer)row[index ++]);
            metadata.setDescription((String)row[index ++]);
            // Comparing against Integer 1 makes null and any other number count as not CCS.
            metadata.setIsCCS(Integer.valueOf(1).equals((Integer)row[index++]));
            metadata.setFileHash((String)row[index++]);
            metadata.setGcDataRetentionTime(((Integer)row[index ++]).intValue());
            metadata.setCcrDataRetentionTime(((Integer)row[index ++]).intValue());
        } else {
            // No metadata found.
            return null;
        } 
        
        return metadata;    
    }
    
    
    /**
     * Retrieves the list of tables in metadata with the specified attributes
     * into the specified metadata, and returns a true indicator if there 
     * was at least one table found and also copied into the metadata object. 
     * 
     * @param metadata     Metadata to retrieve tables for
     * @param kindString   Kind of metadata to retrieve tables for as a repository string
     * @param connection   An open and working database connection
     *
     * @return Returns true if at least one table is found and copied into metadata, and false otherwise.
     * @throws RepositoryOperationException if cannot access repository properly, including, 
     *                                      but not limited to the situation when a 
     *                                      repository connection is not provided.
     */
    private static boolean 
    retrieveTablesForMetadata(Metadata    metadata, 
                              String      kindString, 
                              OracleConnection connection)
        throws RepositoryOperationException
    {           
        // The metadata id is bound first because the query converts it with HEXTORAW. The target
        // type, snapshot type and kind bind after it, re-checking that the id belongs to this
        // metadata row.
        ArrayList parameters = new ArrayList(1);          
        parameters.add(new Object [] {
            metadata.getId(), metadata.getTargetType(), metadata.getSnapshotType(), 
            kindString});
        
        
        // For CCS metadata (IS_CCS other than 0), only top-level tables are loaded, meaning those
        // with no parent table. Rows come back in TBL_ORDER, and addTable receives them in that
        // order.
        String query =
            " SELECT A.NAME, A.UI_NAME, A.UI_ON, A.COMPARE_ON, A.COMPARE_UI_ON, " + 
                    " A.HISTORY_ON, A.HISTORY_UI_ON, " +
                    " A.PARENT_TABLE_NAME, A.IS_SINGLE_ROW, A.DATA_SOURCE " + 
            " FROM MGMT_ECM_SNAPSHOT_MD_TABLES A JOIN MGMT_ECM_SNAPSHOT_METADATA B ON B.METADATA_ID = A.METADATA_ID " + 
            " WHERE A.METADATA_ID = HEXTORAW(?) " + 
                  " AND  B.TARGET_TYPE = ? AND " +  
                  " B.SNAPSHOT_TYPE = ? AND " + 
                  " B.KIND = ? AND " +
                  " (B.IS_CCS = 0 OR A.PARENT_TABLE_NAME IS NULL) " + 
            " ORDER BY A.TBL_ORDER ASC ";
         
        int [] types = 
        {
            1, 1, 1, 1
        };
        
        // Ten string columns, matching the ten selected columns in order.
        int [] returnTypes = 
        {
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1
        };
        
        int [] maxReturnSizes = 
        {
            30, 256, 1, 1, 1, 1, 1, 30, 1, 1
        };
         
        ArrayList result = null;
        try {
            result = TrackUtilities.executePreparedStatement(connection, query, types,
                                                             parameters, returnTypes, maxReturnSizes, false);
                                       
        } catch (Exception e) {
            s_log.error("ECM: Cannot retrieve tables for metadata " + 
                        metadata.getDisplaySnapshotType() + " of kind " + metadata.getKind() + 
                        " for target type " + metadata.getTargetType() + " and snapshot type " + 
                        metadata.getSnapshotType() + ": " + TrackUtilities.getMessageAndStackTrace(e));
            
            throw new RepositoryOperationException("Cannot retrieve tables in the metadata: " + 
                                          e.getMessage());                                                        
        }

        int num = 0;
        if (result != null) {
            
            num = result.size();
            
            for (int i = 0; i < num; i++) {
                Object [] row = (Object []) result.get(i);
                int index = 0; // Column index in the query's result
                
                // The index order below follows the SELECT list exactly. The parent table name is
                // read into a local variable and passed to addTable, not set on the table itself.
                Table table = new Table((String)row[index ++]);
                table.setDisplayName((String) row[index ++]);
                table.setUIOn("Y".equals((String)row[index ++]));
                table.setCompareOn("Y".equals((String)row[index ++]));
                table.setCompareUIOn("Y".equals((String)row[index ++]));
                table.setHistoryOn("Y".equals((String)row[index ++]));
                table.setHistoryUIOn("Y".equals((String)row[index ++]));
                String parentTableName = (String) row[index ++];
                table.setSingleRow("Y".equals((String)row[index ++]));
                table.setDataSource((String)row[index ++]);

                metadata.addTable(table, parentTableName);
            } // End for/all tables in the result
         
        } 
        
        // True when at least one table row came back. An empty result and a null result both give
        // false.
        return num != 0;
    }
    
    /**
     * Retrieves the list of columns for each of the tables in the metadata object passed in the argument.
     * Returns an indicator of whether there were any columns returned by the query.
     * 
     * @param metadata    Metadata to retrieve columns for in all of its tables
     * @param kindString  Kind of metadata to retrieve tables for as a repository string
     * @param connection  An open and working database connection
     *
     * @return Returns true if at least one column is found and copied into some of the metadata tables, 
     *         and false otherwise.
     * @throws RepositoryOperationException if cannot access repository properly, including, 
     *                                      but not limited to the situation when a 
     *                                      repository connection is not provided, or if a column
     *                                      refers to a table not present in the metadata.
     */
    private static boolean 
    retrieveColumnsForMetadata(Metadata                    metadata, 
                               String                      kindString, 
                               OracleConnection connection)
        throws RepositoryOperationException
    {           
        ArrayList parameters = new ArrayList(1);          
        parameters.add(new Object [] { 
            metadata.getId(), metadata.getTargetType(), metadata.getSnapshotType(), 
            kindString});
        
        // The same CCS restriction as the table query is applied through the join to
        // MGMT_ECM_SNAPSHOT_MD_TABLES. This way, columns of child tables skipped there are not
        // returned here, and the lookup by table name below does not fail for them.
        String query = 
            " SELECT A.TABLE_NAME, A.NAME, A.UI_NAME, A.TYPE, A.TYPE_FORMAT, A.UI_ON, " +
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
         
        int [] types = 
        {
            1, 1, 1, 1
        };
        
        int [] returnTypes = 
        {
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
        };
        
        // Sizes line up with the 15 selected columns. TYPE_FORMAT allows up to 100 characters, and
        // the Y/N flags allow 1.
        int [] maxReturnSizes = 
        {
            30, 30, 256, 1, 100, 1, 1, 1, 1, 1, 1, 1, 1, 1, 30
        };
         
        ArrayList result = null;
        try {
            result = TrackUtilities.executePreparedStatement(connection, query, types, parameters,
                                                             returnTypes, maxReturnSizes, false);
                                               
        } catch (Exception e) {
            s_log.error("ECM: Cannot retrieve columns in tables for metadata " + 
                        metadata.getDisplaySnapshotType() + " of kind " + metadata.getKind() + 
                        " for target type " + metadata.getTargetType() + " and snapshot type " + 
                        metadata.getSnapshotType() + ": " + TrackUtilities.getMessageAndStackTrace(e));
            
            throw new RepositoryOperationException("Cannot retrieve columns in tables for the metadata: " + 
                                          e.getMessage());                                                        
        }

        int num = 0;
        if (result != null) {
            
            num = result.size();
                            
            for (int i = 0; i < num; i++) {
                Object [] row = (Object []) result.get(i);
                int index = 0; // Column index in the query's result
                
                // The first column selects the owning table. It must already have been loaded by
                // retrieveTablesForMetadata, which getMetadata always calls before this method.
                String tableName = (String) row[index ++];
                Table table = metadata.getTable(tableName);
                // A column whose table is not in the metadata stops the whole load with an
                // exception rather than being skipped.
                if (table == null) {
                    s_log.error("ECM: Data inconsistency in repository: retrieving a column for " +
                                "table " + tableName + "; however, no such table was " +
                                "found in the metadata " +  
                                metadata.getDisplaySnapshotType() + " of kind " + metadata.getKind() + 
                                " for target type " + metadata.getTargetType() + " and snapshot type " + 
                                metadata.getSnapshotType() + ".");
                    
                    throw new RepositoryOperationException("Data inconsistency in repository: " + 
                                                  "retrieving a column for table " + tableName + 
                                                  "; however, no such table was found in the metadata.");
                }
                
                // The index order below follows the SELECT list. Columns are added in COL_ORDER
                // order.
                Column column = new Column((String) row[index ++]);
                
                column.setDisplayName((String) row[index ++]);
                column.setTypeFromRepString((String) row[index ++]);
                column.setTypeFormat((String) row[index ++]);
                column.setUIOn("Y".equals((String)row[index ++]));
                column.setCompareOn("Y".equals((String)row[index ++]));
                column.setCompareUIOn("Y".equals((String)row[index ++]));
                column.setHistoryOn("Y".equals((String)row[index ++]));
                column.setHistoryUIOn("Y".equals((String)row[index ++]));
                
                column.setKey("Y".equals((String)row[index ++]));
                column.setContext("Y".equals((String)row[index ++]));
                column.setSummary("Y".equals((String)row[index ++]));
                column.setChildLink("Y".equals((String)row[index ++]));
                column.setLinkColumnName((String) row[index ++]);
                
                table.addColumn(column);
                
            } // End for/all columns
                    
        } 
        
        // True when at least one column came back. getMetadata uses false as the trigger for its
        // staleness check.
        return num != 0;        
    }
            
    /**
     * Imports metadatas from the specified XML file.
     * The last parsed handler is reused if the file hash and the kind of parsing are unchanged.
     *
     * @param inputFile  the file with the XML definitions
     * @param fileHashOnlyParsing an indicator passed to the handler selecting file-hash-only parsing
     * @return Handler for metadata parsed
     * @throws SAXException If parsing of the input failed or the file could not be read
     */
    public static MetadataXMLHandler importMetadatasFrom (File inputFile, boolean fileHashOnlyParsing) throws SAXException
    {
        // The hash is computed from a separate stream over the file before any parsing. When the
        // cached handler is reused, this hash is the only read of the file.
        String fileHash = null;
        
        try {
            InputStream inputStream = new BufferedInputStream(new FileInputStream(inputFile));
            
            fileHash = FileHash.getDigest(inputStream);
            
            // Reuse the last handler if the same kind of parsing was done for a file with the same hash
            synchronized(MetadataRegistry.class) {
                if (s_lastHandler == null || 
                    fileHashOnlyParsing != s_lastHandler.isFileHashOnlyParsing()) {
                    // Nothing to reuse
                } else {
                    String lastFileHash = s_lastHandler.getFileHash(); 
                    if (lastFileHash != null && 
                        lastFileHash.equals(fileHash)) {
                       return s_lastHandler; 
                    }
                }
            }
            
            // This parse reads the file again by name. It does not reuse the stream that was
            // hashed.
            MetadataXMLHandler handler = importMetadatas(inputFile, true, fileHashOnlyParsing);
            
            // The hash is stored on the handler so the next call can compare against it, and so
            // fileHashTest can compare it with the repository.
            handler.setFileHash(fileHash);
            
            synchronized(MetadataRegistry.class) {
                s_lastHandler = handler;
            }
            
            return handler;
         } catch (FileHashException e) {
            // Both hashing and opening failures are reported as SAXException, so callers deal with
            // a single exception type.
            throw new SAXException("Failure to obtain file hash value for \"" + inputFile.getName() + "\"", e);
         } catch (FileNotFoundException e) {
             throw new SAXException("Failure to process file \"" + inputFile.getName() + "\"", e);
         }
    } 
    
    /**
     * Imports metadatas from the specified XML file.
     *
     * @param inputFile  the file with the XML definitions
     *
     * @return Handler for metadata parsed
     * @throws SAXException If parsing of the input failed
     */
    public static MetadataXMLHandler importMetadatasFrom (File inputFile) throws SAXException
    {
        // Uses full parsing, not hash-only parsing.
        return importMetadatasFrom(inputFile, false);    
    } 
    
    /**
     * Imports metadatas from the specified XML file.
     *
     * @param filename  an absolute file name of the file with the XML definitions
     *
     * @return Handler for metadata parsed
     * @throws SAXException If parsing of the input failed
     */
    static MetadataXMLHandler importMetadatasFrom (String filename) throws SAXException
    {                
        // This path skips the hash cache and always parses the file.
        return importMetadatas(new File(filename), true);        
    } 
    
    /**
     * Imports metadatas from the specified input stream.
     *
     * @param inputStream  an input stream with the XML definitions
     *
     * @return Handler for metadata parsed
     * @throws SAXException If parsing of the input failed
     */
    private static MetadataXMLHandler importMetadatasFrom (InputStream inputStream) throws SAXException
    {         
        // Stream imports always parse fully and are never cached.
        return importMetadatas(inputStream, false);        
    } 
    
    /**
     * Returns the target type of the only metadata in the stream. The stream is parsed once, then
     * rewound with reset so the caller can read it again. That works only for a stream that
     * supports reset and has a mark at the start.
     */
    public static  String getCCSTargetType(InputStream inputStream) throws SAXException,CCSException, IOException {
        
        MetadataXMLHandler xmlHandler = importMetadatas(inputStream,false);
        inputStream.reset();
        ArrayList<Metadata>  metadatas = xmlHandler.getMetadatas();
        
        // No metadata, or a null list, is a CCS error. More than one metadata is also an error, so
        // the target type is never ambiguous.
        if( metadatas == null || metadatas.isEmpty() ){
            String message = "Failed to import CCS metadata: No metadata specified in the file.";
            s_log.error(  message );
            throw new CCSException(message,CCSException.Kind.GENERAL,null,CCSUtil.getCCSResourceBundle(),"CCS_EX_ImportFailedNoMetadata",null,null);
        }
        
        if( metadatas.size() > 1 ){
            String message = "Failed to import CCS metadata: more than one CCS metadata were specified.";
            s_log.error(  "ECM: CCS: " + message );
            throw new CCSException(message,CCSException.Kind.GENERAL,null,CCSUtil.getCCSResourceBundle(),"CCS_EX_ImportFailedMoreThanOneMetadata",null,null);
        }
        
        Metadata metadata = metadatas.get(0);
        return metadata.getTargetType();
    }
    
    
    /**
     * Parses with full parsing, not hash-only parsing.
     */
    private static MetadataXMLHandler importMetadatas(Object fileOrInputStream, boolean isFile) throws SAXException
    {
        return importMetadatas(fileOrInputStream, isFile, false);    
    }
        
    private static MetadataXMLHandler importMetadatas(Object fileOrInputStream, boolean isFile, boolean fileHashOnlyParsing) throws SAXException
    {
        // A new handler is created for each parse. Callers never receive a handler that another
        // parse is still filling in.
        MetadataXMLHandler handler = new MetadataXMLHandler();
        handler.setFileHashOnlyParsing(fileHashOnlyParsing);
        
        try {
            if (isFile) {
                XMLUtilities.parseXMLFile((File)fileOrInputStream, handler);
            } else {
                XMLUtilities.parseInputStream((InputStream)fileOrInputStream, handler);
            }
        } catch (SAXException e) {
            String newMessage = "Parsing of metadatas failed: " + e.getMessage();
            // A parse exception is rebuilt with a prefixed message, keeping its public id, system
            // id, line and column. main relies on the line number to report where the error is.
            if (e instanceof SAXParseException) {
                throw new SAXParseException(newMessage,
                                 ((SAXParseException)e).getPublicId(), 
                                 ((SAXParseException)e).getSystemId(), 
                                 ((SAXParseException)e).getLineNumber(), 
                                 ((SAXParseException)e).getColumnNumber(), 
                                 e);
            }
            
            throw new SAXException(newMessage, e);
        }
            
        return handler;
    } 
    
    
    /**
     * Imports the metadata defined in the specified input stream and writes out the
     * requested registration resources.
     *
     * @param inputStream         an input stream with metadata in XML format
     * @param regSQLpw            a print writer for the metadata registration SQL file, or null
     * @param tablesSQLpw         a print writer for the table creation SQL file, or null
     * @param checkSQLpw          a print writer for the check SQL file, or null
     * @param dropSQLpw           a print writer for the drop SQL file, or null
     * @param dlfpw               a print writer for the DLF file, or null
     * @param createTables        an indicator of whether create-table statements should also be 
     *                            included in the registration script.
     * @param plsqlOutput         if true, the generated SQL statements are surrounded by PL/SQL blocks
     * @param isMdOnlyReg         is true if only metadata need to be registered
     * @throws SAXException If parsing of the metadata definition from the input file fails or the 
     *                      parsed metadata is not valid
     * @throws IOException If an IO error happens
     */
    public static void register(InputStream inputStream, PrintWriter regSQLpw, 
                                PrintWriter tablesSQLpw, PrintWriter checkSQLpw, 
                                PrintWriter dropSQLpw, XmlPrintWriter dlfpw, boolean createTables, 
                                boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
	          // Passes null for the view and template writers, so only the registration, tables,
	          // check, drop and DLF outputs can be produced.
	          register(inputStream, regSQLpw, tablesSQLpw, null, null, checkSQLpw, dropSQLpw, dlfpw, 
	                   null, null, createTables, plsqlOutput, isMdOnlyReg);
    }

    public static void register(MetadataXMLHandler handler, PrintWriter regSQLpw, 
                                PrintWriter tablesSQLpw, PrintWriter checkSQLpw, 
                                PrintWriter dropSQLpw, XmlPrintWriter dlfpw, boolean createTables, 
                                boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
                register(handler, regSQLpw, tablesSQLpw, null, null, checkSQLpw, dropSQLpw, dlfpw, 
                         null, null, createTables, plsqlOutput, isMdOnlyReg);
    }

    /**
     * Imports the metadata defined in the specified input stream and writes out the
     * requested registration resources.
     *
     * @param inputStream         an input stream with metadata in XML format
     * @param regSQLpw            a print writer for the metadata registration SQL file, or null
     * @param tablesSQLpw         a print writer for the table creation SQL file, or null
     * @param customViewsSQLpw    a print writer for the custom view creation SQL file, or null
     * @param defaultViewsSQLpw   a print writer for the default view creation SQL file, or null
     * @param checkSQLpw          a print writer for the check SQL file, or null
     * @param dropSQLpw           a print writer for the drop SQL file, or null
     * @param dlfpw               a print writer for the DLF file, or null
     * @param mxmlpw              a print writer for the Metric Template file, or null
     * @param txmlpw              a print writer for the Collection Item Template file, or null
     * @param createTables        an indicator of whether create-table statements should also be 
     *                            included in the registration script.
     * @param plsqlOutput         if true, the generated SQL statements are surrounded by PL/SQL blocks
     * @param isMdOnlyReg         is true if only metadata need to be registered
     * @throws SAXException If parsing of the metadata definition from the input file fails or the 
     *                      parsed metadata is not valid
     * @throws IOException If an IO error happens
     */
    public static void register(InputStream inputStream, PrintWriter regSQLpw,
                                PrintWriter tablesSQLpw, PrintWriter customViewsSQLpw, PrintWriter defaultViewsSQLpw, 
                                PrintWriter checkSQLpw, PrintWriter dropSQLpw, XmlPrintWriter dlfpw,
                                XmlPrintWriter mxmlpw, XmlPrintWriter txmlpw,
                                boolean createTables, boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
        // A null stream is rejected as IOException before any parsing.
        if (inputStream == null) {
            throw new IOException("inputStream is null.");
        }

        MetadataXMLHandler handler = importMetadatasFrom(inputStream);
        register(handler, regSQLpw, tablesSQLpw, customViewsSQLpw, defaultViewsSQLpw, checkSQLpw, dropSQLpw, dlfpw, mxmlpw, txmlpw,
                 createTables, plsqlOutput, isMdOnlyReg);
    }

    /**
     * Writes out the requested registration resources for the metadata in the handler.
     * Every print writer that is not null is written to and closed.
     */
    public static void register(MetadataXMLHandler handler, PrintWriter regSQLpw,
                                PrintWriter tablesSQLpw, PrintWriter customViewsSQLpw, PrintWriter defaultViewsSQLpw, 
                                PrintWriter checkSQLpw, PrintWriter dropSQLpw, XmlPrintWriter dlfpw,
                                XmlPrintWriter mxmlpw, XmlPrintWriter txmlpw,
                                boolean createTables, boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
        // Each resource below is written only when its writer is not null. Each helper closes its
        // writer when done, so a writer must not be reused after this call. Writing stops at the
        // first helper that throws, and the writers after it are left untouched.
        if (handler == null) {
            throw new IOException("MetadataXMLHandler is null.");
        }

        if (regSQLpw != null) {
            registerMD(handler, regSQLpw, createTables, plsqlOutput, isMdOnlyReg);
        }
        if (tablesSQLpw != null) {
            registerTable(handler, tablesSQLpw, plsqlOutput);
        }
        if (customViewsSQLpw != null) {
            // The same view generator serves both files. true selects the custom views and false
            // selects the default views.
            registerViews(handler, customViewsSQLpw, plsqlOutput, true);
        }
        if (defaultViewsSQLpw != null) {
            registerViews(handler, defaultViewsSQLpw, plsqlOutput, false);
        }
        if (checkSQLpw != null) {
            registerCheck(handler, checkSQLpw, plsqlOutput);
        }
        if (dropSQLpw != null) {
            registerDrop(handler, dropSQLpw);
        }
        if (dlfpw != null) {
            registerDLF(handler, dlfpw, plsqlOutput);
        }
        if (mxmlpw != null) {
            registerMetric(handler, mxmlpw);
        }
        if (txmlpw != null) {
            registerCollection(handler, txmlpw);
        }
    }

    
    /**
     *
     * Has the same behavior as 
     * <pre>
     *  register (inputStream, regSQLpw, validationOnlyB, true);
     *  </pre>
     *  @exception SAXException when the update fails on any of the metadata
     *  @exception IOException when an IO error happens
     */
    public static void register(InputStream inputStream, PrintWriter regSQLpw, boolean validationOnlyB) 
    throws SAXException, IOException{
        // Defaults to generating the script as a temporary package.
        register (inputStream, regSQLpw, validationOnlyB, true);
    }
    
    /**
     * Imports the metadata defined in the specified input stream and prepares an SQL script
     * that updates the metadata previously existing in the repository ('soft-update').
     *  
     * @param inputStream         an input stream with metadata in XML format
     * @param regSQLpw            a print writer to write out the contents of the prepared file.
     *                            It can be null - in this case nothing will be written out.
     * @param validationOnlyB     Only checks if the update is possible for this metadata, but do not update the metadata
     * @param asPackageB          generate the script as a temporary package, otherwise
     *                            as an anonymous block to be run in SQL*Plus
     *         
     * @exception SAXException when the update fails on any of the metadata
     * @exception IOException when an IO error happens
     */
    public static void register(InputStream inputStream, PrintWriter regSQLpw,  
                                            boolean validationOnlyB,  boolean asPackageB)  
    throws SAXException, IOException{
        // The writer is checked only after parsing, so a null writer still parses and validates
        // the input but writes nothing.
        if (inputStream == null) {
            throw new IOException("inputStream is null.");
        }

        MetadataXMLHandler handler = importMetadatasFrom(inputStream);
        

        if (regSQLpw != null) {
            registerSoftMD(handler, regSQLpw, validationOnlyB, asPackageB);
        }
    }
    
    /**
     * Prepares a 'soft-update' SQL script for the metadata in the handler.
     *  @return true if the script was written out, false if no print writer was supplied
     *  @exception SAXException when the update fails on any of the metadata
     *  @exception IOException when an IO error happens
     */
    public static boolean register(MetadataXMLHandler handler, PrintWriter regSQLpw,  
                                            boolean validationOnlyB,  boolean asPackageB)  
    throws SAXException, IOException{
        if (handler == null) {
            throw new IOException("MetadataXMLHandler is null.");
        }

        // Returns false without touching the handler's metadata when there is no writer.
        if (regSQLpw == null) {
            return false;
        }

        registerSoftMD(handler, regSQLpw, validationOnlyB, asPackageB);
        return true;
    }
    
    
    /**
     * Test the match between file hash code in XML file, and metadata hash code in connected Repository
     * @param handler Handler contains the metadatas and fileHashCode
     * @param con Connection provides access to Repository, and that file hash code stored
     * @return true if hash code matches for all metadatas
     */
    public static boolean fileHashTest(MetadataXMLHandler handler, Connection con)
        throws SAXException, IOException {
          
          // The repository lookup needs an OracleConnection, so any other Connection is rejected
          // before a query runs.
          if (con  == null ) 
              throw new IOException("Provided connection is null");
          
          if (!(con instanceof OracleConnection) )
              throw new IOException("Provided connection is not an instance of the oracle.jdbc.OracleConnection class"); 
          
          String presentFileHash = handler.getFileHash();
          
          // A handler without a hash, for example one produced by a stream import, cannot be
          // compared and is rejected.
          if (presentFileHash == null)
              throw new IOException("There is no file hash value in handler.");  
          
          ArrayList<Metadata> metadatas = handler.getMetadatas();
          handler.getAllMetadataKindsIndicators();
          // A null metadata list gives true: there is nothing that can mismatch.
          if (metadatas != null) {
              Metadata existingMetadata = null;
              
              int           num = metadatas.size();
              Metadata      metadata = null;  
              for (int i = 0; i < num; i ++) {
                  metadata = metadatas.get(i);
                  
                  String mtSnapType = metadata.getSnapshotType();
                  String mtTargetType = metadata.getTargetType();
                  short kind = metadata.getKind();
                  String kindString = null;
                  // Uses the same kind mapping as getMetadata: 1 is "P" and 0 is "L". Any other
                  // kind is a parse-level error.
                  if (kind == 1) {
                      kindString = "P";
                  } else if (kind == 0) {
                      kindString = "L";
                  } else {
                      throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                             "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                             " (metadata " + (i + 1) + 
                                             " out of " + num + ") has unrecognizable kind (" + kind + ")");
                  }
                  
                  try {
                      existingMetadata = retrieveMetadataRow(mtTargetType, mtSnapType, kind, kindString, (OracleConnection)con);
                  } catch (RepositoryOperationException e) {
                      throw new IOException("Error retrieving existing metadata for target type \"" + metadata.getTargetType() +
                                            "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                            " (metadata " + (i + 1) + 
                                            " out of " + num + ") :" + e.getMessage());
                  }
                  // The loop stops at the first metadata that is missing in the repository, has no
                  // stored hash, or has a different hash. Every metadata in the file must match
                  // the single file hash for the result to be true.
                  if (existingMetadata == null) return false;
                  if (existingMetadata.getFileHash() == null) return false;
                  if (!existingMetadata.getFileHash().equals(presentFileHash)) return false;
                  
              }
          }       
          
          return true;
    }
    /**
     * Closes the print writer, reporting a failure with the supplied description. 
     */
    static void closePrintWriter (PrintWriter pw, String desc) throws IOException {
        // A null writer is ignored. Anything thrown while closing, including unchecked errors, is
        // reported as IOException with the given description.
        if (pw != null) {
            try {
                pw.close();
            } catch (Throwable t) {
                throw new IOException("IO problem: Failed to close a stream for the " + 
                                      desc + ": " + t.getMessage());
            }
        }
    }
          
    /**
     * Writes out the registration, drop and DLF resources for the metadata in the handler.
     */
    public static void register(MetadataXMLHandler handler, PrintWriter sqlpw, 
		                        XmlPrintWriter dlfpw, PrintWriter dropsqlpw, boolean createTables,  
		                        boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
      // Writes the registration, drop and DLF outputs only. The tables, views, check and template
      // writers are passed as null.
      register(handler,sqlpw, null,null, null, null, dropsqlpw,  dlfpw, null, null,createTables,plsqlOutput,isMdOnlyReg);
    }
    
    /**
     * Writes out the registration, check, drop and DLF resources for the metadata in the handler.
     */
    public static void register(MetadataXMLHandler handler, PrintWriter sqlpw, 
                                            XmlPrintWriter dlfpw, PrintWriter dropsqlpw, PrintWriter checksqlpw, boolean createTables,  
                                            boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
        register(handler,sqlpw, null,null, null, checksqlpw, dropsqlpw,  dlfpw, null, null,createTables,plsqlOutput,isMdOnlyReg);
    }

   /**
     * Writes out the registration, drop and DLF resources for the metadata in the input stream.
     */
    public static void register(InputStream inputStream, PrintWriter sqlpw, 
                                            XmlPrintWriter dlfpw, PrintWriter dropsqlpw, boolean createTables,  
                                            boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
            register(inputStream,sqlpw, null,null, null, null, dropsqlpw,  dlfpw, null, null,createTables,plsqlOutput,isMdOnlyReg);
    }
  
    
    /**
     * Writes out the registration, check, drop and DLF resources for the metadata in the input stream.
     */
    public static void register(InputStream inputStream, PrintWriter sqlpw, 
                                            XmlPrintWriter dlfpw, PrintWriter dropsqlpw, PrintWriter checksqlpw, boolean createTables, 
                                            boolean plsqlOutput, boolean isMdOnlyReg) throws SAXException, IOException {
        register(inputStream,sqlpw, null,null, null, checksqlpw, dropsqlpw,  dlfpw, null, null,createTables,plsqlOutput,isMdOnlyReg);
    }
    
    
    /**
     * Writes one MGMT_MESSAGES row. The message id and text are written as escaped character data.
     * The subsystem is always ECM_METADATA, so rows written here match the DLF lookup key only
     * under that subsystem. A null writer writes nothing.
     */
    static void
    printDLFRow(XmlPrintWriter dlfpw, String messageId, String message) {
        if (dlfpw != null) {
            dlfpw.println();
            dlfpw.println("  <row>");
            dlfpw.print("    <col name=\"MESSAGE_ID\">");
            dlfpw.printPCData(messageId);
            dlfpw.println("</col>");
            dlfpw.println("    <col name=\"SUBSYSTEM\">ECM_METADATA</col>");
            dlfpw.print("    <col name=\"MESSAGE\">");
            dlfpw.printPCData(message);
            dlfpw.println("</col>");
            dlfpw.println("  </row>");
        }    
    }
    

    /**
       * Imports the metadata defined in the specified file and generates registration
       * resources from it.
       *
       * @param args[0] - The name of the source file with metadata in XML format
       * @param args[1] - The name of the destination file (either with or without .sql extension),
       *        or the destination directory for the u/m commands.
       * @param args[2] - An optional command: y, n, r, f, u, m, s, d or v (case-insensitive);
       *        see the usage message for their meaning.
       * @param args[3] - An optional p or c (case-insensitive) requesting PL/SQL output,
       *        c also requesting a check script.
       *
       * Exits with a non-zero status if the input is invalid or files cannot be read or written.
       */
      public static void main(String[] args) {
          // Two to four arguments are required. Any other count prints usage and exits with status
          // 1.
          if (args == null || 
              args.length < 2 || args.length > 4) {
              System.err.println("Arguments: ");
              System.err.println("(1 - required) Absolute path of the source file with metadata in XML format.");
              System.err.println("(2 - required) Absolute path of the destination files " + 
                                 "(with optional .sql extension). Generated plsql and dlf files " +
                                 "will be written out with .sql and .dlf extensions.");
              System.err.println("(3 - optional) An indicator of whether create-table statements should be generated" +
                                 " based on the supplied schema. \n" +
                                 "By default, they will not be generated. " +
                                 "Possible values: \n\"y\", \"Y\", \"r\", or \"R\" (for generating only metadata registration script, " +
                                 "\n\"f\", or \"F\" (for generating table creation script, view creation script, Metric and Collection Item templates), " +
                                 "\n\"u\" of \"U\" (for generating all metadata resources (1) Create Table SQL, (2) Create User-Specified View SQL, (3) DLF File, (4) Metric Template, (5) Collection Item Template) " +
                                 "\n\"m\" of \"M\" (for generating all metadata resources (1) Create Table SQL, (2) Create User-Specified View SQL, (3) DLF File, (4) Metric Template, (5) Collection Item Template, (6) Create Default CM$ View SQL) " +
                                 "\n\"n\", or \"N\" without quotes, or " +
                                 "\n\"d\", or \"D\" without quotes for drop PL/SQL script, or " +
                                 "\n\"v\", or \"V\" without quotes for validation only, or " +
                                 "\n\"s\", or \"S\" without quotes for the 'soft-update'.");
              System.err.println("(4 - optional) An indicator of whether PL/SQL blocks should be generated" +
                                 " based on the supplied schema instead of SQL-Plus. " +
                                 "By default, SQL-Plus statements will be generated. " +
                                 "Possible values: to indicate PL/SQL statements, use either \"p\" or \"P\", \"c\" or \"C\" " +
                                 "(for generating check script as well) without quotes. ");
              System.err.println("Note. If there is 4th argument (\"p\" or \"P\", \"c\" or \"C\") the drop sql file is generated. " +
            		             "Otherwize the DFL xml file, Metric Template file,Collection Item Template file are generated.");
              System.exit(1);
          }
  
          int i = 0;
          String sourceFile = args[i ++];
          
          String destFile = args[i ++]; 
          
          boolean generateSoftUpdateStmtsSQL = false;
          boolean generateCreateTableStmtsSQL = false;
          boolean generateCreateTableStmts = false; // Whether create table statements must be generated also
          boolean generateTemplates = false;
          boolean generateDropSQL = false;
          boolean generateMetadataResources = false; // Generate all the '_create_table','_create_views','_DLF', 'Metric Template' and 'Collection Item Template'
          boolean generateMetadataRegistration = false; // Generate metadata registration only
          boolean generateDefaultViews = false; // Generate '_create_default_views'
          boolean validationOnly = false;
          // A third argument sets at most a few of these flags. "f" sets
          // generateCreateTableStmtsSQL, generateCreateTableStmts and generateTemplates. "u" sets
          // generateMetadataResources and generateCreateTableStmts. "m" sets
          // generateMetadataResources and generateDefaultViews, but not generateCreateTableStmts.
          // "y" sets only generateCreateTableStmts. "n" sets nothing.
          if (args.length >= i + 1) { // Get the third argument if it exists
              generateSoftUpdateStmtsSQL = args[i].equalsIgnoreCase("s");
              generateCreateTableStmtsSQL = args[i].equalsIgnoreCase("f");  
              generateMetadataResources = (args[i].equalsIgnoreCase("u")||args[i].equalsIgnoreCase("m")); // Generate '_create_table', '_create_views','_DLF', 'Metric Template' and 'Collection Item Template'
              generateDefaultViews = args[i].equalsIgnoreCase("m"); // Generate '_create_default_views'
              generateMetadataRegistration = (args[i].equalsIgnoreCase("r"));
              generateDropSQL = args[i].equalsIgnoreCase("d");
              generateCreateTableStmts = ( args[i].equalsIgnoreCase("y") ||  args[i].equalsIgnoreCase("f")||  args[i].equalsIgnoreCase("u"));
              generateTemplates = args[i].equalsIgnoreCase("f");
              validationOnly = args[i].equalsIgnoreCase("v");
              // Any value other than the listed letters exits with status 1. "n" passes this check
              // without setting any flag, so it runs the default registration without table
              // creation.
              if (!generateSoftUpdateStmtsSQL && !generateCreateTableStmts &&  !generateMetadataResources && !generateMetadataRegistration && !generateDropSQL && !validationOnly && !args[i].equalsIgnoreCase("n")) {
                  System.err.println("Unrecognized argument " + (i + 1) + ": \"" + args[i] + 
                                     "\" - it must be y,Y, r,R, f,F, u,U, m,M, s,S, d,D, v,V, n,N.");
                  System.exit(1);
              }
          }
          // Advances past the third position even when it was absent. When it is absent, the
          // fourth check below also finds nothing.
          i++;
          
          boolean generateCheckSQLOutput = false;
          boolean generatePlsqlOutput = false;
          if (args.length >= i + 1) { // Get the forth argument if it exists
              // "c" implies "p": it requests both PL/SQL output and a check script. Any other
              // fourth argument exits with status 1.
              generateCheckSQLOutput = args[i].equalsIgnoreCase("c");
              generatePlsqlOutput = args[i].equalsIgnoreCase("p") || args[i].equalsIgnoreCase("c");
              if ( !generatePlsqlOutput ) {
                  System.err.println("Unrecognized argument " + (i + 1) + ": \"" + args[i] + 
                          "\" - it must be p, P, c or C.");                
                  System.exit(1);
              }
          }
          // A drop script is always PL/SQL, whatever the fourth argument says.
          if (generateDropSQL) { 
              generatePlsqlOutput = true;
          }
          
          String destSQLFile = null;
          String destRegFile = null;
          String destTablesFile = null;
          String destCustomViewsFile = null;
          String destDefaultViewsFile = null;
          String destCheckFile = null;
          String destDropFile = null;
          String destDLFFile = null;   
          String destMetadataXMLFile = null;
          String destTargetCollXMLFile =null;
          // For "u" and "m", the second argument is a directory. The outputs are named after the
          // source file with ".xml" removed. For example, source "/in/foo.xml" with destination
          // "/out" gives the base "/out/foo", so the outputs become "/out/foo.dlf",
          // "/out/foo_create_tables.sql" and so on.
          if (generateMetadataResources) {// The destFile is a directory in this case
              String sourceFileBaseName = new File(sourceFile).getName();
              if (sourceFileBaseName.endsWith(XML_FILE_EXTENSION)) {
                  sourceFileBaseName = sourceFileBaseName.
                  substring(0, sourceFileBaseName.length() - XML_FILE_EXTENSION.length()); // Cut off the extension
              }
              destFile = new File(destFile, sourceFileBaseName).getPath();
          }
          
          // With a ".sql" destination, the other names replace that extension. For example,
          // "reg.sql" gives "reg.dlf", "reg_drop.sql" and "reg_create_tables.sql". Without the
          // extension, the suffixes are appended to the name as given.
          if (destFile.endsWith(SQL_FILE_EXTENSION)) {
              if (generateDropSQL) {
                  destDropFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + DROP_FILE_EXTENSION;
              } else {
                  // The resources and drop modes do not write a main registration file, so its
                  // name stays null and no writer is opened for it.
                  if (!generateMetadataResources && !generateDropSQL ) destSQLFile = destFile;
                  
                  if (!generateSoftUpdateStmtsSQL) {
                      // SQL*Plus output gets the DLF and template files. PL/SQL output gets a drop
                      // script instead. The soft-update mode gets neither.
                      if (!generatePlsqlOutput) {
                          destDLFFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + 
                          DLF_FILE_EXTENSION;
                          destMetadataXMLFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) +
                          METRIC_TEMPLATE_FILE_EXTENSION;
                          destTargetCollXMLFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) +
                          COLLECTION_TEMPLATE_FILE_EXTENSION;
                      } else {
                          destDropFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + DROP_FILE_EXTENSION;
                      }
                  } 
                  if (generateCreateTableStmtsSQL || generateMetadataResources) {
                          destTablesFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + TABLES_FILE_EXTENSION;
                          destCustomViewsFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + CUSTOM_VIEWS_FILE_EXTENSION;
                  }
                  if (generateDefaultViews) {
                      destDefaultViewsFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + DEFAULT_VIEWS_FILE_EXTENSION;
                  }
                  if (generateCheckSQLOutput) {
                      destCheckFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + 
                                      CHECK_FILE_EXTENSION;
                  }
              }
          } else {
              if (generateDropSQL) {
                  destDropFile = destFile + DROP_FILE_EXTENSION;
              } else {
                  if (!generateMetadataResources && !generateDropSQL) destSQLFile = destFile + SQL_FILE_EXTENSION;
                  
                  // In the resources mode, the DLF and template files are written whatever the
                  // output style, unlike the ".sql" branch above.
                  if (generateMetadataResources) {
                      destDLFFile = destFile + DLF_FILE_EXTENSION;
                      destMetadataXMLFile = destFile + METRIC_TEMPLATE_FILE_EXTENSION;
                      destTargetCollXMLFile = destFile + COLLECTION_TEMPLATE_FILE_EXTENSION;
                  } else if (!generateSoftUpdateStmtsSQL) {
                      if (!generatePlsqlOutput) {
                          destDLFFile = destFile + DLF_FILE_EXTENSION;
                          destMetadataXMLFile = destFile + METRIC_TEMPLATE_FILE_EXTENSION;
                          destTargetCollXMLFile = destFile + COLLECTION_TEMPLATE_FILE_EXTENSION;
                      } else {
                          destDropFile = destFile + DROP_FILE_EXTENSION;
                      }
                  }
                  if (generateCreateTableStmtsSQL || generateMetadataResources) {
                      destTablesFile = destFile + TABLES_FILE_EXTENSION;
                      destCustomViewsFile = destFile + CUSTOM_VIEWS_FILE_EXTENSION;
                  }
                  if (generateDefaultViews) {
                      destDefaultViewsFile =  destFile + DEFAULT_VIEWS_FILE_EXTENSION;
                  }
                  
                  if (generateCheckSQLOutput) {
                      destCheckFile = destFile + CHECK_FILE_EXTENSION;
                  }
              }
          }
          // Recomputes the check file name from a ".sql" destination. This also covers the drop
          // mode, where the branch above does not set it.
          if (generateCheckSQLOutput && destFile.endsWith(SQL_FILE_EXTENSION)) {
              destCheckFile = destFile.substring(0, destFile.length() - SQL_FILE_EXTENSION.length()) + 
                              CHECK_FILE_EXTENSION;
          }

          
          
          
          InputStream inputStream = null;
          PrintWriter sqlPrintWriter = null;
          PrintWriter checkPrintWriter = null;
          PrintWriter tablesPrintWriter = null;
          PrintWriter customViewsPrintWriter = null;
          PrintWriter defaultViewsPrintWriter = null;
          PrintWriter dropSqlPrintWriter = null;
          PrintWriter checkSqlPrintWriter = null;
          XmlPrintWriter dlfPrintWriter = null;
          XmlPrintWriter metadataXmlPrintWriter = null; 
          XmlPrintWriter targetCollXmlPw = null; 
          // Each output file is opened only when its name was set. A failure opening a file exits
          // with a status that identifies that file: 2 for the input, 3 to 9 for most outputs, and
          // 12 for either view file.
          try {
              try {
                  inputStream = getInputStreamForFile(sourceFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + sourceFile + 
                                     "\" for reading :" + e.getMessage());
                  System.exit(2);
              }
              
              try {
                  if (destSQLFile != null) sqlPrintWriter = getPrintWriterForFile(destSQLFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destSQLFile + 
                                     "\" for writing:" + e.getMessage());
                  System.exit(3);            
              }
              
              try {
                  if (destDLFFile != null) dlfPrintWriter = new XmlPrintWriter(getPrintWriterForFile(destDLFFile));
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destDLFFile + 
                                     "\" for writing:" + e.getMessage());
                  System.exit(4);            
              }          

              try {
                  if (destTablesFile != null) tablesPrintWriter = getPrintWriterForFile(destTablesFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destTablesFile + 
                                     "\" for writing:" + e.getMessage());
                  System.exit(5);            
              }
              
              try {
                  if (destCustomViewsFile != null) customViewsPrintWriter = getPrintWriterForFile(destCustomViewsFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destCustomViewsFile +
                                     "\" for writing:" + e.getMessage());
                  System.exit(12);            
              }         

              try {
                  if (destDefaultViewsFile != null) defaultViewsPrintWriter = getPrintWriterForFile(destDefaultViewsFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destDefaultViewsFile +
                                     "\" for writing:" + e.getMessage());
                  System.exit(12);            
              }
              try {
                  if (destCheckFile != null) checkPrintWriter = getPrintWriterForFile(destCheckFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destCheckFile + 
                                     "\" for writing:" + e.getMessage());
                  System.exit(6);            
              }
            
              try {
                  if (destDropFile != null) dropSqlPrintWriter = getPrintWriterForFile(destDropFile);
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file \"" + destDropFile + 
                                      "\" for writing:" + e.getMessage());
                  System.exit(7);            
              }

              try {
                  if (destMetadataXMLFile != null) metadataXmlPrintWriter =new XmlPrintWriter(getPrintWriterForFile(destMetadataXMLFile));
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file\""  + destMetadataXMLFile +
                                     "\" for writing:" + e.getMessage());
                  System.exit(8);            
              }

              try {
                  if (destTargetCollXMLFile != null) targetCollXmlPw =new XmlPrintWriter(getPrintWriterForFile( destTargetCollXMLFile));
              } catch (Exception e) {
                  System.err.println("Encountered a problem while opening file\""  + destTargetCollXMLFile +
                                     "\" for writing:" + e.getMessage());
                  System.exit(9);            
              }
              
       

              // Semantic errors stop the run with status 10. Warnings alone are printed and
              // processing continues.
              try {
                  String results = getWarnings(inputStream);
                  if (results != null && results.length() > 0) {
                      System.err.println("Snapshot metadata (file \"" + sourceFile + "\") : \n" + results);
                      if (results.indexOf(SEMANTIC_ERRORS) != -1) {
                          System.exit(10);
                      }
                  }
                  
                  // The first stream has been consumed by the validation above
                  inputStream = getInputStreamForFile(sourceFile);
                  
                  // The branches are tried in this order, so only one mode runs. The drop mode
                  // ignores every writer except the drop writer.
                  if (generateDropSQL) {                           
                      registerSoftDropMD(inputStream, dropSqlPrintWriter);
                  } else if (generateMetadataResources) {                           
                      register(inputStream, null, tablesPrintWriter, customViewsPrintWriter, defaultViewsPrintWriter, 
                               checkPrintWriter, dropSqlPrintWriter, dlfPrintWriter, 
                               metadataXmlPrintWriter, targetCollXmlPw, generateCreateTableStmts, generatePlsqlOutput, false);
                  } else if (generateMetadataRegistration) {
                      // Registration-only always writes PL/SQL and registers metadata only,
                      // whatever the fourth argument says.
                      register(inputStream, sqlPrintWriter, null, null, null, null,
                              null, null, null, null, false, true, true);
                  } else if (validationOnly) {
                      // Validation reads the source by file, which may reuse a cached handler when
                      // the file hash is unchanged. Errors and warnings are printed, but the exit
                      // status stays 0.
                      MetadataXMLHandler handler = importMetadatasFrom(new File(sourceFile));
                      String errorsAndOrWarnings = getWarnings(handler);
                      if (errorsAndOrWarnings != null && errorsAndOrWarnings.length() > 0) {
                          String msg = getMetadataErrors(errorsAndOrWarnings); 
                          if (msg != null && msg.length() > 0) {
                              System.err.println(msg);
                          }
                          msg = getMetadataWarnings(errorsAndOrWarnings);
                          if (msg != null && msg.length() > 0) {
                              System.err.println(msg);
                          }
                      }
                  } else if (generateSoftUpdateStmtsSQL) {
                      MetadataXMLHandler handler = importMetadatasFrom(new File(sourceFile));
                      // The soft update always generates a temporary package and performs the
                      // update; validation-only is off.
                      register( handler, sqlPrintWriter, false, true);
                  } else if (generateCreateTableStmtsSQL) {
                      register(inputStream, sqlPrintWriter, tablesPrintWriter, customViewsPrintWriter,defaultViewsPrintWriter, checkPrintWriter,  
                              dropSqlPrintWriter,  dlfPrintWriter, metadataXmlPrintWriter, targetCollXmlPw, generateCreateTableStmts, generatePlsqlOutput, false);
                  } else {
                      register(inputStream, sqlPrintWriter, dlfPrintWriter,  dropSqlPrintWriter, checkPrintWriter, 
                               generateCreateTableStmts, generatePlsqlOutput, false);
                  }
                 
              } catch (SAXException e) {
                  // A line number is printed only for parse exceptions that carry a positive line
                  // number.
                  int lineNumber = -1;
                  if (e instanceof SAXParseException) {
                      lineNumber = ((SAXParseException)e).getLineNumber();
                  }
                  System.err.println("Snapshot metadata syntax error in file \"" + sourceFile + "\"" +                                    
                                     (lineNumber > 0 ? " (around line " + lineNumber + ")": "") +
                                     ": \n" + e.getMessage());
                  System.exit(10);
              } catch (IOException e) {
                  System.err.println("Encountered a problem while writing into files \"" + destSQLFile + 
                                     "\" and \"" + destDLFFile + "\":" + e.getMessage());
                  e.printStackTrace();
                  System.exit(11);
              }
          } catch (Throwable t) {
              System.err.println("Unrecognized problem: " + t.getMessage());
              t.printStackTrace();
              System.exit(20);
          }
      }
    
      /**
       * @param filename FileName of file to get an InputStream for
       * @return Returns an InputStream for the supplied filename
       * @exception FileNotFoundException if the corresponding file is not found
       * @exception SecurityException if there is any access violation when opening the specified file
       */
       static InputStream getInputStreamForFile(String filename)
              throws FileNotFoundException, SecurityException {
          
          // The stream is buffered. Closing it is left to the caller.
          return new BufferedInputStream (new FileInputStream (filename));
      }
    
      /**
       * @param filename FileName of file to get a PrintWriter for
       * @return Returns a PrintWriter for the supplied filename
       * @exception FileNotFoundException if the specified file can not be opened for writing
       * @exception SecurityException if there is any access violation when opening the specified file
       */
       static PrintWriter getPrintWriterForFile(String filename)
              throws FileNotFoundException, SecurityException {
          
          try {
              // The output file is created or truncated. Opening failures from FileOutputStream
              // arrive as IOException and are rethrown as FileNotFoundException, so callers see
              // only the declared exception type.
              return new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(filename))));
          } catch (IOException e) {
              // Make sure that an exception of another type is reported as an exception of type FileNotFoundException
              throw new FileNotFoundException(e.getMessage());
          }
      }


      /**
       * Wrapper for importing CCS metadata from the UI.
       */  
      public static CCSMetadata importCCSmetadataIntoRepositoryFromUI(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.AUTHOR_TYPE operationType) throws SAXException,RepositoryOperationException,CCSException{
       	  // UI imports use the import-based version algorithm. They allow editing of non-editable
       	  // metadata, require no prefix, do a normal rather than template import, submit a
       	  // redeploy, and do not record the last registration operation.
       	  return importCCSmetadataIntoRepository( connection,input, isFilename,parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG,operationType, true, null, false, true, false);
      }
     
      /**
       * Wrapper for importing CCS metadata from the UI for template-based definition.
       */  
      public static CCSMetadata importCCSmetadataIntoRepositoryForTemplate(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.AUTHOR_TYPE operationType) throws SAXException,RepositoryOperationException,CCSException{
       	  // Same as the UI import, but it takes the template path, which returns the result of the
       	  // template registration.
       	  return importCCSmetadataIntoRepository( connection,input, isFilename,parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG,operationType, true, null, true, true, false);
      }
 
      /**
       * Imports CCS metadata from the specified file or stream, verifies that all referenced parsers exist,
       * and registers the CCS metadata in the repository.
       * @param connection - a connection to the repository
       * @param input File name or InputStream that contains the CCS metadata
       * @param isFilename - true if input is a filename false otherwise
       * @param parserOption - identifies how the parser section should be handled
       * @param versionOption - the version registration option
       * @param operationType - the author type of the operation
       * @param requiredPrefix - if not null, the snapshot type must start with this prefix followed by "_"
       * @return metadata - null if no CCS metadata was found, otherwise the registered CCS metadata
       * @throws SAXException If parsing of the metadata definition from the input file fails or the resulting metadata is not valid.   
       * @throws CCSException For CCS-specific metadata definition errors.
       * @throws RepositoryOperationException If an error happens
       */
      public static CCSMetadata importCCSmetadataIntoRepository(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS versionOption , CCSMetadata.AUTHOR_TYPE operationType, String requiredPrefix) throws SAXException,RepositoryOperationException,CCSException {
	        // This variant does not allow editing of non-editable metadata and always submits a
	        // redeploy.
	        return importCCSmetadataIntoRepository( connection,input, isFilename,parserOption, versionOption, operationType, false, requiredPrefix, false, true, false);
      }       

    /**
     * Imports CCS metadata from the specified file or stream, verifies that all referenced parsers exist,
     * and registers the CCS metadata in the repository.
     * @param connection - a connection to the repository
     * @param input File name or InputStream that contains the CCS metadata
     * @param isFilename - true if input is a filename false otherwise
     * @param parserOption - identifies how the parser section should be handled
     * @param versionOption - the version registration option
     * @param operationType - the author type of the operation
     * @param requiredPrefix - if not null, the snapshot type must start with this prefix followed by "_"
     * @param submitRedeploy - submit CCS redeployment if registration is successful
     * @return metadata - null if no CCS metadata was found, otherwise the registered CCS metadata
     * @throws SAXException If parsing of the metadata definition from the input file fails or the resulting metadata is not valid.   
     * @throws CCSException For CCS-specific metadata definition errors.
     * @throws RepositoryOperationException If an error happens
     */
    public static CCSMetadata importCCSmetadataIntoRepository(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS versionOption , CCSMetadata.AUTHOR_TYPE operationType, String requiredPrefix, boolean submitRedeploy) throws SAXException,RepositoryOperationException,CCSException {
          // Unlike the overload without submitRedeploy, this records the last registration
          // operation, which is passed as true here.
          return importCCSmetadataIntoRepository( connection,input, isFilename,parserOption, versionOption, operationType, false, requiredPrefix, false, submitRedeploy, true);
    }       

    /**
     * Imports CCS metadata from the specified file or stream, verifies that all referenced parsers exist,
     * and registers the CCS metadata in the repository.
     * @param connection - a connection to the repository
     * @param input File name or InputStream that contains the CCS metadata
     * @param isFilename - true if input is a filename false otherwise
     * @param parserOption - identifies how the parser section should be handled
     * @param versionOption - the version registration option
     * @param operationType - the author type of the operation
     * @param requiredPrefix - if not null, the snapshot type must start with this prefix followed by "_"
     * @param submitRedeploy - submit CCS redeployment if registration is successful
     * @param bypassPrivCheck - bypass privilege check
     * @return metadata - null if no CCS metadata was found, otherwise the registered CCS metadata
     * @throws SAXException If parsing of the metadata definition from the input file fails or the resulting metadata is not valid.   
     * @throws CCSException For CCS-specific metadata definition errors.
     * @throws RepositoryOperationException If an error happens
     */
    public static CCSMetadata importCCSmetadataIntoRepository(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS versionOption , CCSMetadata.AUTHOR_TYPE operationType, String requiredPrefix, boolean submitRedeploy, boolean bypassPrivCheck) throws SAXException,RepositoryOperationException,CCSException {
          // Passes the privilege bypass through. It is applied only on the non-template path.
          return importCCSmetadataIntoRepository( connection,input, isFilename,parserOption, versionOption, operationType, false, requiredPrefix, false, submitRedeploy, true, bypassPrivCheck);
    }

    private static CCSMetadata importCCSmetadataIntoRepository(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS versionOption, CCSMetadata.AUTHOR_TYPE operationType, boolean editNoneditable, String requiredPrefix, boolean templateImport, boolean submitRedeploy, boolean setLastRegOp) throws SAXException,RepositoryOperationException,CCSException {

 	  // A file name is parsed directly each time, without the hash cache. A stream is also parsed
 	  // fresh.
 	  MetadataXMLHandler handler =  isFilename ? importMetadatasFrom((String) input): importMetadatasFrom((InputStream)input);
    	  //get metadata from handler
    	  ArrayList<Metadata>  metadatas = handler.getMetadatas();
    
    	  // No metadata at all, or metadata without a CCS part, returns null instead of failing.
    	  // Callers must handle null.
    	  if( metadatas == null || metadatas.isEmpty() )
    	      return null;
    
    	  // A CCS import accepts exactly one metadata definition.
    	  if( metadatas.size() > 1 ){
    	      String message = "Failed to import CCS metadata: more than one CCS metadata was specified.";
    	      s_log.error(  "ECM: CCS: " + message );
    	      throw new CCSException(message,CCSException.Kind.GENERAL,null);
    	  }

    	  Metadata metadata = metadatas.get(0);
    	  CCSMetadata ccsMetadata = metadata.getCCSMetadata();
    	  if( ccsMetadata == null )
    	      return null;

    	  /* If operationType = 'O' then the metadata must have author type 'O' too,
    	   * and it is made non-editable
    	   */
    	  if( operationType == CCSMetadata.AUTHOR_TYPE.O ){
    	      if( CCSMetadata.AUTHOR_TYPE.O != ccsMetadata.getAuthorType() ){
    	          String message = "Author type attribute of CCS tag should be \"O\" for CCS metadata imported via Metadata Services.";
    	          s_log.error(  "ECM: CCS: " + message );
    	          throw new SAXException(message);
    	      }  
    	      ccsMetadata.setEditable(false);
    	  }

    	  if( requiredPrefix != null ){
    	      // The prefix must be followed by an underscore. For example, requiredPrefix "ABC"
    	      // accepts "ABC_X" but rejects "ABCX" and "ABC".
    	      String prefix = requiredPrefix + "_";
    	      if ( !ccsMetadata.getSnapshotType().startsWith(prefix) ) {
    	          String message = "CCS " + ccsMetadata.getSnapshotType() + " (for target type " + 
    	          ccsMetadata.getTargetType() + ") must start with prefix \"" + prefix + "\".";
    	          s_log.error("ECM: CCS: " + message);
    	          throw new CCSException(message,CCSException.Kind.CCS_SNAP_TYPE_NAMING_ERROR,new String[]{ccsMetadata.getTargetType(), prefix});
    	      }
    	  }
    	   
    	  /* Check that the parsers referenced but not defined in the file exist in the repository
    	   */
    	  ArrayList<String> refedNotDefedParsers = handler.getCCSReferencedParserIDs();
    	  if( !refedNotDefedParsers.isEmpty() ){
    	      ArrayList<String> missingParsers =  CCSParserDef.findMissingParsersIDs(refedNotDefedParsers,  connection );
    	      if( !missingParsers.isEmpty() ){
                  String ccsDisplayName = ccsMetadata.getDisplaySnapshotType();
                  String message = "Missing parser definition(s) in CCS metadata "+ 
                                   ( ccsDisplayName == null ? "" : "(" + ccsDisplayName + ")" ) + " for target type " +   
                                    ccsMetadata.getTargetType() +
                                    " and snapshot type " + 
                                    ccsMetadata.getSnapshotType() + 
                                    ". Referenced but missing parsers: " + 
                                    ( missingParsers == null ? "" : ": " + missingParsers.toString() );
                  s_log.error("ECM: CCS: " + message);
                  throw new CCSException(message,CCSException.Kind.PARSER_MISSING,missingParsers);
    	      }
    	  }

    	  // On the non-template path, the parsed CCS object itself is returned after registration.
    	  // On the template path, the object returned by the template registration replaces it.
    	  CCSMetadata result = ccsMetadata;

    	  if( templateImport ) 	         
    	      result = ccsMetadata.registerCCSMDforTemplate(connection, parserOption, operationType);
    	  else
    	      ccsMetadata.registerCCSMD(connection, parserOption, operationType, versionOption, -2, editNoneditable, true, submitRedeploy, setLastRegOp);

    	  return result;
    }

    private static CCSMetadata importCCSmetadataIntoRepository(OracleConnection connection, Object input, boolean isFilename, CCSMetadata.PARSER_OPTION parserOption, CCSMetadata.REGISTER_VERSION_OPTIONS versionOption, CCSMetadata.AUTHOR_TYPE operationType, boolean editNoneditable, String requiredPrefix, 
                                                                     boolean templateImport, boolean submitRedeploy, boolean setLastRegOp, boolean bypassPrivCheck) throws SAXException,RepositoryOperationException,CCSException {

          MetadataXMLHandler handler =  isFilename ? importMetadatasFrom((String) input): importMetadatasFrom((InputStream)input);
              //get metadata from handler
              ArrayList<Metadata>  metadatas = handler.getMetadatas();
      
              if( metadatas == null || metadatas.isEmpty() )
                  return null;
      
              if( metadatas.size() > 1 ){
                  String message = "Failed to import CCS metadata: more than one CCS metadata was specified.";
                  s_log.error(  "ECM: CCS: " + message );
                  throw new CCSException(message,CCSException.Kind.GENERAL,null);
              }

              Metadata metadata = metadatas.get(0);
              CCSMetadata ccsMetadata = metadata.getCCSMetadata();
              if( ccsMetadata == null )
                  return null;

              /* If operationType = 'O' then the metadata must have author type 'O' too,
               * and it is made non-editable
               */
              if( operationType == CCSMetadata.AUTHOR_TYPE.O ){
                  if( CCSMetadata.AUTHOR_TYPE.O != ccsMetadata.getAuthorType() ){
                      String message = "Author type attribute of CCS tag should be \"O\" for CCS metadata imported via Metadata Services.";
                      s_log.error(  "ECM: CCS: " + message );
                      throw new SAXException(message);
                  }  
                  ccsMetadata.setEditable(false);
              }

              if( requiredPrefix != null ){
                  String prefix = requiredPrefix + "_";
                  if ( !ccsMetadata.getSnapshotType().startsWith(prefix) ) {
                      String message = "CCS " + ccsMetadata.getSnapshotType() + " (for target type " + 
                      ccsMetadata.getTargetType() + ") must start with prefix \"" + prefix + "\".";
                      s_log.error("ECM: CCS: " + message);
                      throw new CCSException(message,CCSException.Kind.CCS_SNAP_TYPE_NAMING_ERROR,new String[]{ccsMetadata.getTargetType(), prefix});
                  }
              }
               
              /* Check that the parsers referenced but not defined in the file exist in the repository
               */
              ArrayList<String> refedNotDefedParsers = handler.getCCSReferencedParserIDs();
              if( !refedNotDefedParsers.isEmpty() ){
                  ArrayList<String> missingParsers =  CCSParserDef.findMissingParsersIDs(refedNotDefedParsers,  connection );
                  if( !missingParsers.isEmpty() ){
                      String ccsDisplayName = ccsMetadata.getDisplaySnapshotType();
                      String message = "Missing parser definition(s) in CCS metadata "+ 
                                       ( ccsDisplayName == null ? "" : "(" + ccsDisplayName + ")" ) + " for target type " +   
                                        ccsMetadata.getTargetType() +
                                        " and snapshot type " + 
                                        ccsMetadata.getSnapshotType() + 
                                        ". Referenced but missing parsers: " + 
                                        ( missingParsers == null ? "" : ": " + missingParsers.toString() );
                      s_log.error("ECM: CCS: " + message);
                      throw new CCSException(message,CCSException.Kind.PARSER_MISSING,missingParsers);
                  }
              }

              CCSMetadata result = ccsMetadata;

              if( templateImport ) 	         
                  result = ccsMetadata.registerCCSMDforTemplate(connection, parserOption, operationType);
              else {
                  // The bypass is only ever switched on here, never explicitly off, so a false
                  // value leaves the object's default in place.
                  if( bypassPrivCheck )
                      ccsMetadata.setBypassPrivCheck(bypassPrivCheck);   
                  ccsMetadata.registerCCSMD(connection, parserOption, operationType, versionOption, -2, editNoneditable, true, submitRedeploy, setLastRegOp);
              }
              return result;
  }

    
    /**
     * Retrieves the presentation metadata row from the repository for the specified snapshot type/target type. 
     * This method is for CCS only.
     * 
     * @param connection  An open and oracle connection
     * @param targetType  The target type for which ecm metadata is retrieved
     * @param snapshotType The snapshot type for which ecm metadata is retrieved
     * 
     * @return ECM Metadata object, or null if not found
     * @throws RepositoryOperationException if cannot access repository properly.
     */
    public static  Metadata retrieveCCSECMMetadataRow(OracleConnection connection, String  targetType, String snapshotType) throws RepositoryOperationException {
        // CCS metadata is always looked up as presentation metadata: kind 1, repository string
        // "P".
        return retrieveMetadataRow ( targetType, snapshotType, (short) 1, "P", connection);
    }

    /**
     * Parses the CCS parser definitions in the specified XML file.
     * @param filename The name of the XML file with the parser definitions
     * @return Handler for the parsed CCS parsers
     * @throws SAXException If parsing of the XML file fails
     */
    private static CCSParsersXMLHandler importCCSParsersFrom(String filename)  throws SAXException
    {
        return importCCSParsersFrom(new File(filename), true);
    }

     /**
      * Parses the CCS parser definitions in the specified input stream.
      * @param inputStream The input stream with the parser definitions
      * @return Handler for the parsed CCS parsers
      * @throws SAXException If parsing of the XML fails
      */
     public static CCSParsersXMLHandler importCCSParsersFrom (InputStream inputStream)  throws SAXException
     {
         return importCCSParsersFrom(inputStream, false);
     }
     
     /**
      * Imports CCS Parsers from the specified XML file or an input stream.
      *
      * @param fileOrInputStream  a File or InputStream with the CCS parser definitions
      * @param isFile  true if the first argument is a File
      *
      * @return Handler for the parsed CCS parsers
      * @throws SAXException If parsing of CCS parser definitions failed
      */
     private static CCSParsersXMLHandler importCCSParsersFrom (Object fileOrInputStream, boolean isFile) throws SAXException
     {
         // A new handler is created for each parse, as for metadata imports.
         CCSParsersXMLHandler handler = new CCSParsersXMLHandler();
         
         try {
             if (isFile) {
                 XMLUtilities.parseXMLFile((File)fileOrInputStream, handler);
             } else {
                 XMLUtilities.parseInputStream((InputStream)fileOrInputStream, handler);
             }
         } catch (SAXException e) {
             String newMessage = "Parsing of CCS parser specification failed: " + e.getMessage();
             // Keeps the location of a parse error and only prefixes the message, as
             // importMetadatas does.
             if (e instanceof SAXParseException) {
                 throw new SAXParseException(newMessage,
                                  ((SAXParseException)e).getPublicId(), 
                                  ((SAXParseException)e).getSystemId(), 
                                  ((SAXParseException)e).getLineNumber(), 
                                  ((SAXParseException)e).getColumnNumber(), 
                                  e);
             }
             
             throw new SAXException(newMessage, e);
         }
             
         return handler;
     }  
     
     
     /**
      * Imports Oracle-supplied CCS parsers from an XML file.
      * @param connection - a connection to a repository
      * @param input File name or InputStream that contains CCS parser definitions
      * @param isFilename - true if input is a filename false otherwise
      * @param localSnapshotPrefix - the required prefix passed on to the parser insertion
      * @return An array list of parser definitions
      * @throws SAXException If parsing of the parser definitions from the XML file fails
      * @throws CCSException For CCS-specific errors
      * @throws RepositoryOperationException If a repository error happens
      */
     public static ArrayList<CCSParserDef> importOracleCCSparserIntoRepository(OracleConnection connection, Object input, boolean isFilename, String localSnapshotPrefix) throws SAXException, RepositoryOperationException, CCSException {
          
         CCSParsersXMLHandler handler = isFilename ? importCCSParsersFrom((String)input): importCCSParsersFrom((InputStream) input);
         //get parsers from handler
         ArrayList<CCSParserDef> parserList = handler.getParsers();
         
         // The parsers are marked not to be removed when unused. This happens before the emptiness
         // check, so it also happens for an empty list.
         CCSParserDef.setRemoveIfUnused(parserList,false);
         
         // An empty list is returned without touching the repository. Unlike the customer import,
         // this is not an error.
         if( parserList.isEmpty() )
             return parserList;

         CCSParserDef.insertInternalOracleParsers(connection, parserList, true, localSnapshotPrefix);

         return parserList;
     }
     

    /**
     * Imports CCS parser definitions from the XML input stream into the repository.
     * 
     * @param connection - a connection to the repository
     * @param input The inputStream of the XML file from which parser definitions are retrieved.
     * @param owner - The owner of the parsers; if null, the current EM user is used.
     * @return An array list of parser definitions
     * @throws SAXException If parsing of the parser definitions from the XML file fails
     * @throws CCSException - If the input does not contain any parsers
     * @throws RepositoryOperationException If a repository error happens
     */
    public static ArrayList<CCSParserDef> importCCSparserIntoRepository(OracleConnection connection, InputStream input, String owner) throws SAXException, RepositoryOperationException, CCSException {
        
        // A null owner falls back to the current EM user before parsing.
        if( owner == null )
            owner = CCSMetadata.getCurrentEMUser();
        
        CCSParsersXMLHandler handler = importCCSParsersFrom(input);
        return insertCCSparserIntoRepository( connection, handler, owner); 
    }

    
    /**
     * Inserts the parsers in the specified handler into the repository. Does not invoke importCCSParsersFrom() 
     * 
     * @param connection - a connection to the repository
     * @param handler - the handler with the parsed parsers
     * @param owner - the owner of the parsers
     * @return the list of parsers inserted
     * @throws SAXException If the parser definitions are not valid.   
     * @throws CCSException If there are no parsers to import, or for other CCS-specific errors.
     * @throws RepositoryOperationException If a general error happens 
     */
    public static ArrayList<CCSParserDef> insertCCSparserIntoRepository(OracleConnection connection, CCSParsersXMLHandler handler, String owner) throws SAXException, RepositoryOperationException, CCSException {
        
        ArrayList<CCSParserDef> parserList = handler.getParsers();
        
        CCSParserDef.setRemoveIfUnused(parserList,false);
        
        // An empty import is an error here, carrying the empty list. The parsers are inserted with
        // author type C.
        if( parserList.isEmpty() )
                 throw new CCSException("No parsers were found in import file",CCSException.Kind.NO_PARSERS_TO_IMPORT,parserList);

        CCSParserDef.insertParsers(parserList, owner, CCSMetadata.AUTHOR_TYPE.C, connection);

        return parserList;
    }
    /**
     * Writes out the metadata registration script for the metadata in the specified handler.
     * @param handler Handler that aggregates the metadata objects parsed from an XML file
     * @param regSQLpw - a print writer to write out the contents of the metadata registration SQL file
     * @param createTables - whether table and view creation statements are included
     * @param plsqlOutput - whether PL/SQL blocks are generated instead of SQL*Plus statements
     * @param isMdOnlyReg - passed on to the metadata registration
     */
    static void 
    registerMD(MetadataXMLHandler  handler, 
               PrintWriter         regSQLpw,
               boolean             createTables,
               boolean             plsqlOutput,
               boolean             isMdOnlyReg) throws SAXException, IOException {
        
        // A null writer writes nothing and, unlike the other paths, is not closed.
        if (regSQLpw == null) {
            return;
        }
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        // This list is read by the same index as metadatas, so it must hold one flag per metadata
        // in the same order.
        ArrayList<Boolean> allMetadataKindsFlags = handler.getAllMetadataKindsIndicators();
        String indentationPrefix = "  ";
        if (!plsqlOutput) {
            indentationPrefix = ""; 
        }
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
    
                // SQL*Plus output turns substitution off so that ampersands in inserted strings
                // are not treated as variables. It turns substitution back on at the end. PL/SQL
                // output instead wraps everything in a single block that declares metadata_id and
                // found for the generated statements.
                if (!plsqlOutput) {
                    regSQLpw.println("--" + 
                                  " Uncomment the following line to see the commands during the script execution");
                    regSQLpw.println("-- " + "SET ECHO ON ");
                    regSQLpw.println();
                    regSQLpw.println("-- " + "Do not use substitution variables in this script so that there is no");
                    regSQLpw.println("-- " + "additional restrictions on the string values that are being inserted (such as ampersand ");
                    regSQLpw.println("-- " + "being interpreted specially by SQLPlus).");
                    regSQLpw.println("SET DEFINE OFF ");
                } else {
                    regSQLpw.println("DECLARE");
                    regSQLpw.println("  metadata_id            RAW(16);");
                    regSQLpw.println("  found                  INTEGER := 0;");
                    regSQLpw.println("BEGIN");
                    regSQLpw.print("  EXECUTE IMMEDIATE ");
                    regSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = DEFERRED\';");
                }
                
                // Each metadata is validated just before its own section is written. A failure
                // partway through leaves the earlier sections in the writer, which the finally
                // block then closes.
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }
                    
                    String mtSnapType = metadata.getSnapshotType();
                    String mtTargetType = metadata.getTargetType();
                    
                    // With createTables, the table DDL and both view kinds (custom, then default)
                    // are placed ahead of the registration itself.
                    if (createTables) {
                        registerTablePart(metadata, indentationPrefix, regSQLpw, plsqlOutput);
                        registerViewPart(metadata, indentationPrefix, regSQLpw, plsqlOutput, true);
                        registerViewPart(metadata, indentationPrefix, regSQLpw, plsqlOutput, false);
                    }
                    
                    regSQLpw.println();
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("--------------------------------------------");
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("-- Registering metadata " +
                                     (metadata.getDisplaySnapshotType() == null ? "" : metadata.getDisplaySnapshotType() + " ") + 
                                     "for target type " + 
                                     mtTargetType + " and snapshot type " + mtSnapType);
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("--------------------------------------------");
        
                    // SQL*Plus defers constraints for each metadata and restores them after it.
                    // PL/SQL does the same once for the whole block, using EXECUTE IMMEDIATE.
                    if (!plsqlOutput) {
                        regSQLpw.println("ALTER SESSION SET CONSTRAINTS = DEFERRED;");
                        
                    }
                    regSQLpw.println();
                    metadata.registerMD(regSQLpw, allMetadataKindsFlags.get(i), plsqlOutput, false, isMdOnlyReg);
                    
                    regSQLpw.println();
                    if (!plsqlOutput) {
                        regSQLpw.println("    ALTER SESSION SET CONSTRAINTS = IMMEDIATE;");
                    }
    
                    regSQLpw.println();
                    regSQLpw.print(indentationPrefix);
                    // Each metadata is committed before its derived metadata is updated.
                    regSQLpw.println("COMMIT;");
                    regSQLpw.println();
                    
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("-- Create Sdk Views(if needed) and Update derived metadata");
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("DECLARE");
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("  table_view_map GC_ECM_UTIL.GC_ECM_TABLE_VIEW_MAP_TYPE;");
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("BEGIN");
                    // Each table-to-view pair becomes one entry in the PL/SQL map. The keys and
                    // values are written between quotes without literal escaping.
                    HashMap<String, String> tableViewMap = metadata.getTablesWithViews();
                    for (String key : tableViewMap.keySet()) {
                        regSQLpw.print(indentationPrefix);
                        regSQLpw.println("  table_view_map('"+ key +  "') := '" +
                             tableViewMap.get(key)  + "' ;");
                    }
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("  GC_ECM_UTIL.UPDATE_ECM_METADATA('" + Utilities.stringToSQLliteral(mtTargetType) + "', '" + 
                                  Utilities.stringToSQLliteral(mtSnapType) + "', table_view_map);");
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("END;");
    
                    // In SQL*Plus, a slash is needed to run the nested PL/SQL block.
                    if (!plsqlOutput) {
                        regSQLpw.println("/");
                    }
                    regSQLpw.println();
                    regSQLpw.print(indentationPrefix);
                    regSQLpw.println("-- End of metadata registration " +
                                    (metadata.getDisplaySnapshotType() == null ? "" : "for metadata " + metadata.getDisplaySnapshotType())); 
                }
                regSQLpw.println();
                if (!plsqlOutput) {
                    regSQLpw.println("SET DEFINE ON ");
                } else {
                    regSQLpw.println();
                    regSQLpw.print("    EXECUTE IMMEDIATE ");
                    regSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = IMMEDIATE\';");
                    regSQLpw.println();
                    regSQLpw.println("END;");
                }
                regSQLpw.println();
            }  finally {
                if (regSQLpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                              "metadata registration script.");
                }
                
                closePrintWriter(regSQLpw , "metadata registration SQL file");
            }        
        } // End if/metadatas not null
    }
    
    /**
     * Writes out the table creation script for the metadata in the specified handler.
     * @param handler Handler that aggregates the metadata objects parsed from an XML file
     * @param tablesSQLpw - a print writer to write out the contents of the table creation SQL file
     * @param plsqlOutput - whether PL/SQL blocks are generated instead of SQL*Plus statements
     */
    static void 
    registerTable(MetadataXMLHandler  handler, 
                  PrintWriter         tablesSQLpw,
                  boolean             plsqlOutput) throws SAXException, IOException {

        if (tablesSQLpw == null) {
            return;
        }
        
        // A null metadata list writes nothing and leaves the writer open.
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        handler.getAllMetadataKindsIndicators();
        String indentationPrefix = "  "; 
        if (!plsqlOutput) {
            indentationPrefix = ""; 
        }
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
    
                // This header line is written first, in both output styles.
                tablesSQLpw.println("Rem drv: <create type=\"tables\" />");
                tablesSQLpw.println();
                
                if (!plsqlOutput) {
                    tablesSQLpw.println("--" + 
                                  " Uncomment the following line to see the commands during the script execution");
                    tablesSQLpw.println("-- " +"SET ECHO ON ");
                    tablesSQLpw.println();
                    tablesSQLpw.println("-- " + "Do not use substitution variables in this script so that there is no");
                    tablesSQLpw.println("-- " + "additional restrictions on the string values that are being inserted (such as ampersand ");
                    tablesSQLpw.println("-- " + "being interpreted specially by SQLPlus).");
                    tablesSQLpw.println("SET DEFINE OFF ");
                    tablesSQLpw.println();
                } else {
                    tablesSQLpw.println("DECLARE");
                    tablesSQLpw.println("  found INTEGER := 0;");
                    tablesSQLpw.println("BEGIN");
                    tablesSQLpw.println();
                    tablesSQLpw.print("  EXECUTE IMMEDIATE ");
                    tablesSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = DEFERRED\';");
                    tablesSQLpw.println();
                }
                
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }
                    
                    registerTablePart(metadata, indentationPrefix, tablesSQLpw, plsqlOutput);
                    
                    // In PL/SQL mode, every metadata after the first uses a deeper four-space
                    // prefix.
                    if (plsqlOutput ) {
                        indentationPrefix = "    ";
                    }
                       
                }
                if (!plsqlOutput) {
                    tablesSQLpw.println("SET DEFINE ON ");
                    tablesSQLpw.println();
                } else {
                    tablesSQLpw.println();
                    tablesSQLpw.println("  found := 0;");
                    tablesSQLpw.println();
                    tablesSQLpw.print("    EXECUTE IMMEDIATE ");
                    tablesSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = IMMEDIATE\';");
                    tablesSQLpw.println();
                    tablesSQLpw.println("END;");
                }
            }  finally {
                if (tablesSQLpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                              "tables creation script.");
                }
                
                closePrintWriter(tablesSQLpw , "table creation SQL file");
            }        
        } // End if/metadatas not null
    }
    
    private static void registerTablePart(Metadata metadata, 
                                          String indentationPrefix,
                                          PrintWriter tablesSQLpw,
                                          boolean plsqlOutput) throws SAXException, IOException {
        
        String mtSnapType = metadata.getSnapshotType();
        String mtTargetType = metadata.getTargetType();
        
        tablesSQLpw.println();
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("--------------------------------------------");
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("-- Table creation statements based on metadata " +
                        (metadata.getDisplaySnapshotType() == null ? "" : metadata.getDisplaySnapshotType() + " ") + 
                        "for target type " + 
                        mtTargetType + " and snapshot type " + mtSnapType);

        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("-- Please REVIEW the table creation statements below and modify them if necessary. Examples: ");
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("--   (1) You meant for a TABLE tag in the metadata to represent a view. " + 
                        "Then, remove the corresponding drop-table / create-table statements.");
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("--   (2) Generated PRIMARY KEY constraints are supposed to be uniqueness constraints instead.");
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("--   (3) You want to impose additional constraints on the tables.");

        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("--------------------------------------------");

        // SQL*Plus scripts drop each table before creating it. PL/SQL scripts only create.
        if (!plsqlOutput)  {
          metadata.generateTableDropCreateStatements(tablesSQLpw, plsqlOutput);
        } else {
          metadata.generateTableCreateStatements(tablesSQLpw, plsqlOutput);
        }
                
        tablesSQLpw.println();
        tablesSQLpw.print(indentationPrefix);
        tablesSQLpw.println("-- End of table creation " +
                            (metadata.getDisplaySnapshotType() == null ? "" : "for metadata " + metadata.getDisplaySnapshotType())); 
    }

    
    /**
     * Writes out the view creation script for the metadata in the specified handler.
     * @param handler Handler that aggregates the metadata objects parsed from an XML file
     * @param viewsSQLpw - a print writer to write out the contents of the views creation SQL file
     * @param plsqlOutput - whether PL/SQL blocks are generated instead of SQL*Plus statements
     * @param customOnly - whether only the custom views or the default views are generated
     */
    static void 
    registerViews(MetadataXMLHandler  handler, 
                  PrintWriter         viewsSQLpw,
                  boolean             plsqlOutput,
                  boolean             customOnly) throws SAXException, IOException {

        if (viewsSQLpw == null) {
            return;
        }
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        handler.getAllMetadataKindsIndicators();
        String indentationPrefix = "  "; 
        if (!plsqlOutput) {
            indentationPrefix = ""; 
        }
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
    
                // This header line is written first, in both output styles.
                viewsSQLpw.println("Rem drv: <create type=\"views\" />");
                viewsSQLpw.println();
                
                if (!plsqlOutput) {
                    viewsSQLpw.println("--" + 
                                  " Uncomment the following line to see the commands during the script execution");
                    viewsSQLpw.println("-- " +"SET ECHO ON ");
                    viewsSQLpw.println();
                    viewsSQLpw.println("-- " + "Do not use substitution variables in this script so that there is no");
                    viewsSQLpw.println("-- " + "additional restrictions on the string values that are being inserted (such as ampersand ");
                    viewsSQLpw.println("-- " + "being interpreted specially by SQLPlus).");
                    viewsSQLpw.println("SET DEFINE OFF ");
                    viewsSQLpw.println();
                } else {
                    viewsSQLpw.println("DECLARE");
                    viewsSQLpw.println("  found INTEGER := 0;");
                    viewsSQLpw.println("BEGIN");
                    viewsSQLpw.println();
                    viewsSQLpw.print("  EXECUTE IMMEDIATE ");
                    viewsSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = DEFERRED\';");
                    viewsSQLpw.println();
                }
                
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }
                    
                    // customOnly selects custom views when true and default views when false. The
                    // same generator serves both files.
                    registerViewPart(metadata, indentationPrefix, viewsSQLpw, plsqlOutput, customOnly);
                    
                    if (plsqlOutput ) {
                        indentationPrefix = "    ";
                    }
                       
                }
                if (!plsqlOutput) {
                    viewsSQLpw.println("SET DEFINE ON ");
                    viewsSQLpw.println();
                } else {
                    viewsSQLpw.println();
                    viewsSQLpw.println("  found := 0;");
                    viewsSQLpw.println();
                    viewsSQLpw.print("    EXECUTE IMMEDIATE ");
                    viewsSQLpw.println("\'ALTER SESSION SET CONSTRAINTS = IMMEDIATE\';");
                    viewsSQLpw.println();
                    viewsSQLpw.println("END;");
                }
            }  finally {
                if (viewsSQLpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                              "views creation script.");
                }
                
                closePrintWriter(viewsSQLpw , "view creation SQL file");
            }        
        } // End if/metadatas not null
    }
    
    /**
     * The framing lines here are written without the indentation prefix. Only the closing comment
     * uses it.
     */
    private static void registerViewPart(Metadata metadata, 
                                          String indentationPrefix,
                                          PrintWriter viewsSQLpw,
                                          boolean plsqlOutput, boolean customOnly) throws SAXException, IOException {
        
        String mtSnapType = metadata.getSnapshotType();
        String mtTargetType = metadata.getTargetType();
        
        viewsSQLpw.println("--------------------------------------------");
        viewsSQLpw.println("-- View creation statements based on metadata " +
                        (metadata.getDisplaySnapshotType() == null ? "" : metadata.getDisplaySnapshotType() + " ") + 
                        "for target type " + 
                        mtTargetType + " and snapshot type " + mtSnapType);        
        viewsSQLpw.println("--------------------------------------------");
        viewsSQLpw.println();
        if (!plsqlOutput)  {
          metadata.generateViewDropCreateStatements(viewsSQLpw, plsqlOutput,customOnly);
        } else {
          metadata.generateViewCreateStatements(viewsSQLpw, plsqlOutput,customOnly);
        }
                
        viewsSQLpw.println();
        viewsSQLpw.print(indentationPrefix);
        viewsSQLpw.println("-- End of view creation " +
                            (metadata.getDisplaySnapshotType() == null ? "" : "for metadata " + metadata.getDisplaySnapshotType())); 
    }

    
    /**
     * Writes a PL/SQL check script that fails with SNAPSHOT_DATA_EXIST_ERR when presentation
     * metadata already exists for any target and snapshot type in the file. The error message
     * lists the existing pairs as "<target type> / <snapshot type>".
     */
    static void 
    registerCheck(MetadataXMLHandler  handler, 
                  PrintWriter         checkSQLpw,
                  boolean             plsqlOutput) throws SAXException, IOException {
        
        if (checkSQLpw == null) {
            return;
        }
        
        // No SQL*Plus variant exists. The writer is then neither written nor closed.
        if (!plsqlOutput) {
            // Currently no SQL-Plus version is provided
            return;
        }
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        handler.getAllMetadataKindsIndicators();
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
                
                checkSQLpw.println("DECLARE");
                checkSQLpw.println("  found INTEGER := 0;");
                checkSQLpw.println("  existing_data VARCHAR2(500) := '';");
                checkSQLpw.println("  found_exception_msg VARCHAR2(1000) := '';");
                checkSQLpw.println("BEGIN");
                checkSQLpw.println();
                
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                " (metadata " + (i + 1) + 
                                " out of " + num + ") is invalid: " + t.getMessage());
                    }
                    
                    String mtSnapType = metadata.getSnapshotType();
                    String mtTargetType = metadata.getTargetType();
                    
                    checkSQLpw.println();
                    checkSQLpw.println("  --------Check if there is any existing data --------");
                    checkSQLpw.println("  BEGIN");
                    // found is reset before each lookup. NO_DATA_FOUND leaves it at 0, so each
                    // metadata is checked independently.
                    checkSQLpw.println("    found := 0; ");
                    checkSQLpw.println("    SELECT 1 INTO found ");
                    checkSQLpw.println("      FROM MGMT_ECM_SNAPSHOT_METADATA");
                    checkSQLpw.println("     WHERE TARGET_TYPE   = '" + Utilities.stringToSQLliteral(mtTargetType) + "'");
                    checkSQLpw.println("       AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral(mtSnapType) + "'");
                    // The check looks only at presentation rows, whatever kind the metadata in the
                    // file has.
                    checkSQLpw.println("       AND KIND          = 'P';");
                    checkSQLpw.println("  EXCEPTION ");
                    checkSQLpw.println("    WHEN NO_DATA_FOUND THEN NULL;");
                    checkSQLpw.println("  END; ");
                    checkSQLpw.println();
                    checkSQLpw.println("  IF ( found = 1 )");
                    checkSQLpw.println("  THEN ");
                    checkSQLpw.println("     existing_data := existing_data || ' ' || " + "'<" + Utilities.stringToSQLliteral(mtTargetType) + "> / <" +   Utilities.stringToSQLliteral(mtSnapType) + ">';");
                    checkSQLpw.println("  END IF; ");
                    checkSQLpw.println();
                }  // End for/all metadata definitions       
                
                checkSQLpw.println();
                checkSQLpw.println();
                checkSQLpw.println("    ---- Checking complete, report findings (existing data, if any) as custom exception ---");
                // existing_data starts empty and only grows, so a non-zero length means at least
                // one pair was found.
                checkSQLpw.println("  IF (LENGTH(existing_data) != 0)");
                checkSQLpw.println("  THEN");
                checkSQLpw.println("    found_exception_msg := 'Existing data (<target type> / <snapshot type>):' || existing_data;");
                checkSQLpw.println("    RAISE_APPLICATION_ERROR (MGMT_GLOBAL.SNAPSHOT_DATA_EXIST_ERR, found_exception_msg);");
                checkSQLpw.println("  END IF;");
                checkSQLpw.println();
                checkSQLpw.println("END;");
            } finally {
                if (checkSQLpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                          "check script.");
                }
                closePrintWriter(checkSQLpw , "check-only SQL file");
            }
        } // metadatas != null        
    }
    
    /**
     * Writes one self-contained PL/SQL block that drops a single metadata. The writer is left open
     * for the caller. The steps run in this order: purge history, purge saved comparisons,
     * before-removal hook, metadata drop, table drop, commit, purge snapshot rows, then
     * derived-metadata cleanup.
     */
    static void dropMetadata(String indentationPrefix, 
                             boolean kind,
                             Metadata metadata,
                             PrintWriter dropSQLpw) throws SAXException, IOException {
        
        try {
            // Validate the metadata before generating the drop statements
            try {
                metadata.validate();
            } catch (Throwable t) {
                throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                       "\" and snapshot type \""   + metadata.getSnapshotType() +" is invalid: " + t.getMessage());
            }
            
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("DECLARE");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  records_purged             INTEGER; ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  l_num_rows                 NUMBER := 0; ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  l_total_num_rows           NUMBER := 0; ");
            dropSQLpw.print(indentationPrefix);
            // The snapshot-row batch size starts at MGMT_GLOBAL.MAX_COMMIT. The comparison batch
            // is a tenth of that.
            dropSQLpw.println("  l_dropmd_delsnap_max_limit NUMBER := MGMT_GLOBAL.MAX_COMMIT;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  l_comp_master_max_del_rows NUMBER := MGMT_GLOBAL.MAX_COMMIT/10; ");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  tables_wo_custom_views     MGMT_SHORT_STRING_TABLE := NULL;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  custom_views               MGMT_SHORT_STRING_TABLE := NULL;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  test_error_msg             VARCHAR2(10000);");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  error_messages             VARCHAR2(10000);");
            dropSQLpw.println("BEGIN");
                
            // The values are escaped as SQL literal contents, so quotes in type names are doubled
            // before they are placed between quotes below. Null stays null.
            String mtSnapType = sqlLiteralOrNull(metadata.getSnapshotType());
            String mtTargetType = sqlLiteralOrNull(metadata.getTargetType());
            dropSQLpw.println();
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  ---------------------------------------------------------");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  --Purging of History and Compare Results ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  ---------------------------------------------------------");
            dropSQLpw.println();
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  --------------purge History ----------- ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  BEGIN ");
            dropSQLpw.print(indentationPrefix);
            // Each purge step has its own exception handler. A failure is logged as a warning with
            // its category code, and the drop continues.
            dropSQLpw.println("    records_purged := MGMT_DELTA.PURGE_HISTORY ( 0, " +
                                "\'" + mtSnapType    +  "\', " +
                                "\'" + mtTargetType  +  "\', "+
                                " NULL);");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("    COMMIT;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  EXCEPTION");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("    WHEN OTHERS THEN");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      -- log exception and proceed");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      MGMT_LOG.LOG_ERROR(\'" + LOGGING_MODULE_NAME + "\', " + HISTORY_PURGE_ERROR + ", ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         \'Encountered problems while deleting history for " + LOGGING_MODULE_NAME + ",\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  END; ");     
        
                                  
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println();
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  ------------- purge Compare Results ----------- ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  BEGIN ");
            dropSQLpw.print(indentationPrefix);
            // Rows are deleted in batches of at most l_comp_master_max_del_rows, with a commit
            // whenever the running total reaches that size. The loop ends after the first batch
            // that comes up short. For example, with a batch of 100 and 250 matching rows, the
            // batches are 100 (commit), 100 (commit) and 50 (exit). The last 50 are committed by
            // the COMMIT after the table drop.
            dropSQLpw.println("    LOOP ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      DELETE FROM MGMT_DELTA_SAVED_COMPARISON ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("       WHERE TARGET_TYPE = "    + "\'" + mtTargetType + "\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("         AND COMPARISON_TYPE = "+ "\'" + mtSnapType +"\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("         AND  ROWNUM <= l_comp_master_max_del_rows;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("    ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      l_num_rows := SQL%ROWCOUNT;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      l_total_num_rows := l_total_num_rows + l_num_rows;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      -- commit when enough rows are deleted");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      IF l_total_num_rows >= l_comp_master_max_del_rows THEN");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("        COMMIT;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("        l_total_num_rows := 0;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      END IF;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      EXIT WHEN l_num_rows < l_comp_master_max_del_rows;");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("    END LOOP;");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  EXCEPTION");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("    WHEN OTHERS THEN");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      -- log exception and proceed");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("      MGMT_LOG.LOG_ERROR(\'" + LOGGING_MODULE_NAME + "\', " + COMPARISION_PURGE_ERROR + ", ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         \'Encountered problems while deleting saved comparisions for " + LOGGING_MODULE_NAME + ",\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  END; ");                                                    
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  ---------------------------------------------------------");
            dropSQLpw.println();
            // The before-removal hook is generated ahead of the metadata and table drop
            // statements.
            metadata.generateBeforeMetadataRemovalInvocation(dropSQLpw, true);  

            metadata.generateMetaDataDropStatements(dropSQLpw, kind, true );
            dropSQLpw.println();
            metadata.generateTableDropStatements(dropSQLpw, true);
            dropSQLpw.println("  COMMIT;");
            // The snapshot-row purge is emitted only when both types are present. A null type
            // would otherwise be written as the text null between quotes.
            if (mtSnapType != null && mtTargetType != null) {
              dropSQLpw.println();
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ------------------------------------------------------------------------");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ---purge saved and misc. temporary snapshot rows from snapshot table  -- ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ------------------------------------------------------------------------");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  BEGIN ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    BEGIN");
              dropSQLpw.print(indentationPrefix); 
              // The batch size can be overridden by a repository parameter. If the lookup fails
              // for any reason, the MAX_COMMIT default is kept.
              dropSQLpw.println("      SELECT TO_NUMBER(parameter_value) INTO l_dropmd_delsnap_max_limit FROM mgmt_parameters WHERE parameter_name = ECM_CT.G_DROPMD_DEL_MAX_LIMIT_PNAME;"); 
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    EXCEPTION WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_dropmd_delsnap_max_limit := MGMT_GLOBAL.MAX_COMMIT;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    END;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    LOOP ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      DELETE FROM MGMT_ECM_GEN_SNAPSHOT ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("       WHERE TARGET_TYPE = "    + "\'" + mtTargetType + "\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("         AND SNAPSHOT_TYPE = "+ "\'" + mtSnapType +"\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("         AND  ROWNUM <= l_dropmd_delsnap_max_limit;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("       ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_num_rows := SQL%ROWCOUNT;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_total_num_rows := l_total_num_rows + l_num_rows;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      -- commit when enough rows are deleted");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      IF l_total_num_rows >= l_dropmd_delsnap_max_limit THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("        COMMIT;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("        l_total_num_rows := 0;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      END IF;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      EXIT WHEN l_num_rows < l_dropmd_delsnap_max_limit;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    END LOOP;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  EXCEPTION");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      -- log exception and proceed");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      MGMT_LOG.LOG_ERROR(\'" + LOGGING_MODULE_NAME + "\', " + SAVED_AND_MISC_PURGE_ERROR + ", ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         \'Encountered problems while deleting saved  and misc. temporary snapshot rows for " + LOGGING_MODULE_NAME + ",\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  END; ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ------------------------------------------------------------------------");
            }
            
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  -- Update derived metadata");
            dropSQLpw.print(indentationPrefix); 
            // The derived metadata is removed last, after the tables and snapshot rows.
            dropSQLpw.println("  BEGIN GC_ECM_UTIL.DELETE_ECM_DERIVED_METADATA(" +
                              "\'" + mtTargetType + "\', " +
                              "\'" + mtSnapType +  "\'); END;");
            
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("END;");
            dropSQLpw.println();
        } finally {
            // The writer is checked for errors here but not closed. registerDrop closes it.
            if (dropSQLpw.checkError()) {
                throw new IOException("Some error occurred during write out of " +
                                          "drop script.");
            }
        }
    }
    
    /**
     * Generates PL/SQL statements that drop the specified metadata and its tables.
     * @param indentationPrefix The prefix printed at the start of the generated lines
     * @param kind The metadata kinds indicator of the metadata
     * @param metadata The metadata to drop
     * @param dropSQLpw The print writer to output the statements to
     * @param validationOnlyB Whether the purge and commit statements are omitted
     * @throws SAXException If the metadata is not valid
     * @throws IOException If an I/O error happens
     */
    static void 
    softDropMetadata(String      indentationPrefix, 
                     boolean     kind,
                     Metadata    metadata,
                     PrintWriter dropSQLpw,
                     boolean     validationOnlyB) throws SAXException, IOException {
        
        // Uses the same block layout as dropMetadata, but through the soft-drop generators. With
        // validationOnlyB, the history and comparison purges, the COMMIT and the snapshot-row
        // purge are all left out. The metadata and table drop statements are still written.
        try {
            // Validate the metadata before generating the drop statements
            try {
                metadata.validate();
            } catch (Throwable t) {
                throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                       "\" and snapshot type \""   + metadata.getSnapshotType() +" is invalid: " + t.getMessage());
            }
            
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("DECLARE");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  records_purged INTEGER; ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  l_num_rows NUMBER := 0; ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  l_total_num_rows NUMBER := 0; ");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("  l_dropmd_delsnap_max_limit NUMBER := MGMT_GLOBAL.MAX_COMMIT;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  l_comp_master_max_del_rows NUMBER := MGMT_GLOBAL.MAX_COMMIT/10; ");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  tables_wo_custom_views     MGMT_SHORT_STRING_TABLE := NULL;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  custom_views               MGMT_SHORT_STRING_TABLE := NULL;");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  test_error_msg             VARCHAR2(10000);");
            dropSQLpw.print(indentationPrefix);      
            dropSQLpw.println("  error_messages             VARCHAR2(10000);");
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("BEGIN");
                
            String mtSnapType = sqlLiteralOrNull(metadata.getSnapshotType());
            String mtTargetType = sqlLiteralOrNull(metadata.getTargetType());
            if (!validationOnlyB) {
                dropSQLpw.println();
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  ---------------------------------------------------------");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  --Purging of History Results ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  ---------------------------------------------------------");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  BEGIN ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    records_purged := MGMT_DELTA.PURGE_HISTORY ( 0, " +
                                  "\'" + mtSnapType    +  "\', " +
                                  "\'" + mtTargetType  +  "\', "+
                                  " NULL);");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    COMMIT;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  EXCEPTION");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      -- log exception and proceed");
              dropSQLpw.print(indentationPrefix);
              // Soft-drop failures are logged under ECM_UTIL.LOG_MODULE_ECMCORE instead of this
              // class's module name. The message text still names LOGGING_MODULE_NAME.
              dropSQLpw.println("      MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + HISTORY_PURGE_ERROR + ", ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         \'Encountered problems while deleting history for " + LOGGING_MODULE_NAME + ",\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  END; ");   
              
              
                                        
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println();
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  ---------------------------------------------------------");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  --Purging of Compare Results ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  ---------------------------------------------------------");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("  BEGIN ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    LOOP ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      DELETE FROM MGMT_DELTA_SAVED_COMPARISON ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("       WHERE TARGET_TYPE = "    + "\'" + mtTargetType + "\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("         AND COMPARISON_TYPE = "+ "\'" + mtSnapType +"\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("         AND  ROWNUM <= l_comp_master_max_del_rows;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      l_num_rows := SQL%ROWCOUNT;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      l_total_num_rows := l_total_num_rows + l_num_rows;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      -- commit when enough rows are deleted");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      IF l_total_num_rows >= l_comp_master_max_del_rows THEN");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("        COMMIT;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("        l_total_num_rows := 0;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      END IF;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      EXIT WHEN l_num_rows < l_comp_master_max_del_rows;");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    END LOOP;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  EXCEPTION");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("    WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      -- log exception and proceed");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("      MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + COMPARISION_PURGE_ERROR + ", ");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         \'Encountered problems while deleting saved comparisions for " + LOGGING_MODULE_NAME + ",\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
              dropSQLpw.print(indentationPrefix);
              dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  END; ");                                                    
                dropSQLpw.println();
            }
            // The before-removal hook runs whether or not validationOnlyB is set.
            metadata.generateBeforeMetadataRemovalInvocation(dropSQLpw, true);

            metadata.generateSoftMetaDataDropStatements(indentationPrefix, dropSQLpw, kind);
            dropSQLpw.println();
            metadata.dropTables(indentationPrefix, dropSQLpw);

            if (!validationOnlyB) {
                dropSQLpw.print(indentationPrefix);
                dropSQLpw.println("  COMMIT;");
            }
            
            // The snapshot-row purge needs both types and is skipped in validation-only mode.
            if (!validationOnlyB && mtSnapType != null && mtTargetType != null) {
              dropSQLpw.println();
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ------------------------------------------------------------------------");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ---purge saved and misc. temporary snapshot rows from snapshot table  -- ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  ------------------------------------------------------------------------");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  BEGIN ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    BEGIN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      SELECT TO_NUMBER(parameter_value) INTO l_dropmd_delsnap_max_limit FROM mgmt_parameters WHERE parameter_name = ECM_CT.G_DROPMD_DEL_MAX_LIMIT_PNAME;"); 
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    EXCEPTION WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_dropmd_delsnap_max_limit := MGMT_GLOBAL.MAX_COMMIT;"); 
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    END;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    LOOP ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      DELETE FROM MGMT_ECM_GEN_SNAPSHOT ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("       WHERE TARGET_TYPE = "    + "\'" + mtTargetType + "\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("         AND SNAPSHOT_TYPE = "+ "\'" + mtSnapType +"\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("         AND  ROWNUM <= l_dropmd_delsnap_max_limit;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("       ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_num_rows := SQL%ROWCOUNT;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      l_total_num_rows := l_total_num_rows + l_num_rows;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      -- commit when enough rows are deleted");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      IF l_total_num_rows >= l_dropmd_delsnap_max_limit THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("        COMMIT;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("        l_total_num_rows := 0;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      END IF;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      EXIT WHEN l_num_rows < l_dropmd_delsnap_max_limit;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    END LOOP;");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  EXCEPTION");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("    WHEN OTHERS THEN");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      -- log exception and proceed");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("      MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + SAVED_AND_MISC_PURGE_ERROR + ", ");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         \'Encountered problems while deleting saved  and misc. temporary snapshot rows for " + LOGGING_MODULE_NAME + ",\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         ||\' for snapshot of type \"" + mtSnapType +  "\"target of type \"" + mtTargetType + "\":\'");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         || SQLCODE || \':\' || SQLERRM,");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("                         v_log_level_in => MGMT_GLOBAL.G_WARN );");
              dropSQLpw.print(indentationPrefix); 
              dropSQLpw.println("  END; ");
              dropSQLpw.println();
            }
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  ------------------------------------------------------------------------");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  -- Update derived metadata");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  ------------------------------------------------------------------------");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  BEGIN");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("    GC_ECM_UTIL.DELETE_ECM_DERIVED_METADATA(" +
                                   "\'" + mtTargetType + "\', " +
                                   "\'" + mtSnapType +  "\');");
            dropSQLpw.print(indentationPrefix); 
            dropSQLpw.println("  END;");
            dropSQLpw.println();
            
            dropSQLpw.print(indentationPrefix);
            dropSQLpw.println("END;");
        } finally {
            if (dropSQLpw.checkError()) {
                throw new IOException("Some error occurred during write out of " +
                                          "drop script.");
            }
        }
    }
    
    /**
     * Drops every metadata in the handler in one outer PL/SQL block. Each metadata gets its own
     * nested block, and the writer is closed at the end.
     */
    static void 
    registerDrop(MetadataXMLHandler  handler, 
                 PrintWriter         dropSQLpw) throws SAXException, IOException {
        
        if (dropSQLpw == null) {
            return;
        }
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        ArrayList<Boolean> allMetadataKindsFlags = handler.getAllMetadataKindsIndicators();
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
                
                // Validate all the metadata before writing anything
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }
                }
                               
                dropSQLpw.println("BEGIN");

                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    dropSQLpw.println("  BEGIN");
                    dropSQLpw.println("  -- Droping metadata (target type \"" + metadata.getTargetType() +
                                                           "\", snapshot type \""   + metadata.getSnapshotType() + "\")"  + 
                                      "  and its tables");
                    // The kinds flag at index i must belong to the metadata at index i.
                    dropMetadata("    ", allMetadataKindsFlags.get(i), metadata, dropSQLpw);    
                    dropSQLpw.println("  -- Done droping metadata (target type \"" + metadata.getTargetType() +
                                                            "\", snapshot type \"" + metadata.getSnapshotType() + "\")"  + 
                                      "  and its tables");
                    dropSQLpw.println("  END;");
                }
                dropSQLpw.println("END;");
                dropSQLpw.println();
            } finally {
                if (dropSQLpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                              "drop script.");
                }
                
                closePrintWriter(dropSQLpw , "un-install SQL file");
            }
        } // End if/metadatas not null
    }
    
    
    /**
     * Writes one MGMT_MESSAGES table in TransX format. Rows count as duplicates by message id,
     * subsystem, language and country. Only MESSAGE is marked for translation.
     */
    static void 
    registerDLF(MetadataXMLHandler  handler, 
		        XmlPrintWriter             dlfpw,
		        boolean             plsqlOutput) throws SAXException, IOException {
        
        if (dlfpw == null) {
            return;
        }
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        ArrayList<Boolean> allMetadataKindsFlags = handler.getAllMetadataKindsIndicators();
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;
                
                dlfpw.println("<table xml:lang=\"en\" name=\"MGMT_MESSAGES\">");
                dlfpw.println();
                dlfpw.println("<!-- lookup-key indicates which columns are used by TransX to recognize a row as a duplicate -->");
                dlfpw.println("<lookup-key>");
                dlfpw.println("  <column name=\"MESSAGE_ID\"/>");
                dlfpw.println("  <column name=\"SUBSYSTEM\"/>");
                dlfpw.println("  <column name=\"LANGUAGE_CODE\"/>");
                dlfpw.println("  <column name=\"COUNTRY_CODE\"/>");
                dlfpw.println("</lookup-key>");
                dlfpw.println();
                dlfpw.println("<!-- columns indicates which columns will be loaded as part of processing the dataset and");
                dlfpw.println("       which should be translated by the Translation Group -->");
                dlfpw.println("<columns>");
                dlfpw.println("  <column name=\"MESSAGE_ID\" type=\"string\" maxsize=\"256\"/>");
                dlfpw.println("  <column name=\"SUBSYSTEM\" type=\"string\" maxsize=\"64\"/>");
                dlfpw.println("  <column name=\"LANGUAGE_CODE\" type=\"string\" language=\"%l\"/>");
                dlfpw.println("  <column name=\"COUNTRY_CODE\" type=\"string\" language=\"%Cs\"/>");
                dlfpw.println("  <column name=\"MESSAGE\" type=\"string\" maxsize=\"1000\" translate=\"yes\"/>");
                dlfpw.println("</columns>");
                dlfpw.println();
                dlfpw.println("<!-- dataset specifies the data to be loaded into the repository -->");
                dlfpw.println("<dataset>");
                               
                                               
                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    // Validate the metadata before printing out its messages
                    try {
                        // Validation happens for each metadata as it is reached. An invalid one
                        // ends the file partway, and the writer is still checked and closed in the
                        // finally block.
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }
                    
                    metadata.getSnapshotType();
                    metadata.getTargetType();
                                 
                    metadata.registerDLF(dlfpw, allMetadataKindsFlags.get(i), plsqlOutput);
                }
                dlfpw.println();
                dlfpw.println("</dataset>");
                dlfpw.println();
                dlfpw.println("</table>");
            } finally {
                if (dlfpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                          "DLF file.");
                }
                
                closePrintWriter(dlfpw , "DLF file");
            } // End try/catch
        } // End if/metadatas not null
    }
    
    /**
     * Writes out the Metric Template for the metadata in the handler.
     * @param handler Repository for metadata objects to generate the template for
     * @param mxmlpw The print writer for the Metric Template file
     * @throws IOException If an I/O error happens
     */
    static void 
    registerMetric(MetadataXMLHandler  handler, 
		           XmlPrintWriter             mxmlpw) throws SAXException, IOException {
        
        // Every metadata's template is written in turn into the same writer, with no enclosing
        // element added here.
        if (mxmlpw == null) {
            return;
        }
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        handler.getAllMetadataKindsIndicators();
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;

                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    // Validate the metadata before printing out the template
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }

                    metadata.getSnapshotType();
                    metadata.getTargetType();

                    metadata.generateMetadataTemplate(mxmlpw);
                }

            } finally {
                if (mxmlpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                          "Metric Template file.");
                }

                closePrintWriter(mxmlpw , "Metric Template file");
            } // End try/catch
        } // End if/metadatas not null
    }
    
    /**
     * Writes out the Collection Item Template for the metadata in the handler.
     * @param handler Repository for metadata objects to generate the template for
     * @param txmlpw The print writer for the Collection Item Template file
     * @throws IOException If an I/O error happens
     */
    static void 
    registerCollection(MetadataXMLHandler  handler, 
		           XmlPrintWriter             txmlpw) throws SAXException, IOException {
        
        // Every metadata's collection template is written in turn into the same writer, with no
        // enclosing element added here.
        if (txmlpw == null) {
            return;
        }
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        handler.getAllMetadataKindsIndicators();
        
        if (metadatas != null) {
            try {
                int num = metadatas.size();
                Metadata metadata = null;

                for (int i = 0; i < num; i ++) {
                    metadata = metadatas.get(i);
                    // Validate the metadata before printing out the template
                    try {
                        metadata.validate();
                    } catch (Throwable t) {
                        throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                               "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                               " (metadata " + (i + 1) + 
                                               " out of " + num + ") is invalid: " + t.getMessage());
                    }

                    metadata.getSnapshotType();
                    metadata.getTargetType();

                    metadata.generateTargetCollection(txmlpw);
                }

            } finally {
                if (txmlpw.checkError()) {
                    throw new IOException("Some error occurred during write out of " +
                                          "Collection Item file.");
                }

                closePrintWriter(txmlpw, "Collection Item Template file");
            } // End try/catch
        } // End if/metadatas not null
    }

    
    /**
     * Writes a soft-update script. For each metadata it compares the repository state and
     * processes the tables. When nothing went wrong and something changed, it re-inserts the
     * metadata. At the end it commits, or it rolls back and raises ECM_SNAPSHOT_REGISTRATION_ERR.
     * The writer is always closed.
     */
    static void 
    registerSoftMD(MetadataXMLHandler  handler, 
               PrintWriter         regSQLpw,
               boolean             validationOnlyB,
               boolean             asPackageB) 
    throws SAXException, IOException {
        
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        ArrayList<Boolean> allMetadataKindsFlags = handler.getAllMetadataKindsIndicators();
        // A null metadata list returns before the try block, so the writer is then neither written
        // nor closed.
        if (metadatas == null) {
            return;
        }
        String indentationPrefix = "  "; 
        
        try {
            int num = metadatas.size();
            Metadata metadata = null;

            // Validate all the metadata before writing anything
            for (int i = 0; i < num; i ++) {
                metadata = metadatas.get(i);
                try {
                    metadata.validate();
                } catch (Throwable t) {
                    throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                           "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                           " (metadata " + (i + 1) + 
                                           " out of " + num + ") is invalid: " + t.getMessage());
                }
            }
            
            // Generate either a temporary package or an anonymous block
            if (asPackageB) {
                regSQLpw.println("CREATE OR REPLACE PACKAGE " + TMP_PACKAGE_NAME + " AS");
                regSQLpw.println(" PROCEDURE metadata_registration;");
                regSQLpw.println("END " + TMP_PACKAGE_NAME + ";");
                regSQLpw.println();
                regSQLpw.println("/");
                regSQLpw.println("CREATE OR REPLACE PACKAGE BODY " + TMP_PACKAGE_NAME + " AS");
                regSQLpw.println(" PROCEDURE metadata_registration IS");
            } else {
                regSQLpw.println(" DECLARE");
            }
            
            
            // These variables make up the working state that the checkAttributes, processTables
            // and registerMD output relies on. Removing one breaks the generated code, not this
            // class.
            regSQLpw.println("  specified_metadata_attributes EM_ECM_MD_UPG_PKG.metadata_columns_t;");
            regSQLpw.println("  specified_table_attributes    EM_ECM_MD_UPG_PKG.md_tables_columns_t;");
            regSQLpw.println("  specified_column_attributes   EM_ECM_MD_UPG_PKG.md_columns_columns_t;");
            regSQLpw.println("  specified_columns             EM_ECM_MD_UPG_PKG.columns_t := NULL;");
            regSQLpw.println("  specified_table               EM_ECM_MD_UPG_PKG.table_spec_t;");
            regSQLpw.println("  specified_tables              EM_ECM_MD_UPG_PKG.tables_t := NULL;");
            regSQLpw.println("  index_list                    EM_ECM_MD_UPG_PKG.indexes_t := NULL;");
            regSQLpw.println("  current_index                 EM_ECM_MD_UPG_PKG.index_spec_t := NULL;");
            regSQLpw.println("  metadata_id                   EM_ECM_MD_UPG_PKG.metadata_id_t;");
            regSQLpw.println("  table_action                  EM_ECM_MD_UPG_PKG.action_t;");
            regSQLpw.println("  column_actions                EM_ECM_MD_UPG_PKG.column_actions_t := NULL;");
            regSQLpw.println("  table_name                    VARCHAR2(30);");
            regSQLpw.println("  create_table_stmt             VARCHAR2(10000);");
            regSQLpw.println("  alter_stmt                    VARCHAR2(10000);");
            regSQLpw.println("  create_index_stmt             VARCHAR2(10000);");
            regSQLpw.println("  drop_index_stmt               VARCHAR2(1000);");
            regSQLpw.println("  found                         INTEGER := 0;");
            regSQLpw.println("  error_msg                     VARCHAR2(10000);");
            regSQLpw.println("  test_error_msg                VARCHAR2(10000);");
            regSQLpw.println("  error_messages                VARCHAR2(10000);");
            regSQLpw.println("  changed_tables                BOOLEAN;");
            regSQLpw.println("  changed_metadata_attributes   BOOLEAN;");
            regSQLpw.println("  ret                           BOOLEAN;");
            regSQLpw.println("  table_names                   MGMT_SHORT_STRING_TABLE := NULL;");
            regSQLpw.println("  tables_wo_custom_views        MGMT_SHORT_STRING_TABLE := NULL;");
            regSQLpw.println("  custom_views                  MGMT_SHORT_STRING_TABLE := NULL;");
            regSQLpw.println("  present_index_names           MGMT_SHORT_STRING_TABLE := NULL;");
            regSQLpw.println("  specified_index_names         MGMT_SHORT_STRING_TABLE := NULL;");
        
            regSQLpw.println(" BEGIN");
            
            regSQLpw.println("  EXECUTE IMMEDIATE " + "\'" + "ALTER SESSION SET CONSTRAINTS = DEFERRED\';");
                
            for (int i = 0; i < num; i ++) {
                metadata = metadatas.get(i);

                String mtSnapType = metadata.getSnapshotType();
                String mtTargetType = metadata.getTargetType();
                
                regSQLpw.println();
                regSQLpw.println("  -- Start of metadata registration " +
                                 (metadata.getDisplaySnapshotType() == null ? "" : "for \"" + 
                                                                               metadata.getDisplaySnapshotType() +  "\"") +
                                 "(target \"" + mtTargetType + "\", snapshot \"" + mtSnapType + "\")");
                
                regSQLpw.println();
                regSQLpw.println("  --------Check if there is any existing metadata --------");
                regSQLpw.println("  BEGIN");
                regSQLpw.println("    found := 0; ");
                regSQLpw.println("    SELECT 1 INTO found ");
                regSQLpw.println("      FROM MGMT_ECM_SNAPSHOT_METADATA");
                regSQLpw.println("     WHERE TARGET_TYPE   = '" + Utilities.stringToSQLliteral(mtTargetType) + "'");
                regSQLpw.println("       AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral(mtSnapType) + "'");
                // When the flag covers all kinds, any row for the pair counts, and ROWNUM < 2
                // keeps SELECT INTO from raising TOO_MANY_ROWS. Otherwise only the metadata's own
                // kind is matched.
                if (allMetadataKindsFlags.get(i)) {
                    regSQLpw.println("       AND ROWNUM < 2;");
                } else {
                    // Restrict the check to the metadata's own kind
                    regSQLpw.println("       AND KIND          = '" + metadata.getKindAsRepString() + "';");
                }
                regSQLpw.println("  EXCEPTION ");
                regSQLpw.println("    WHEN NO_DATA_FOUND THEN NULL;");
                regSQLpw.println("  END; ");
                regSQLpw.println();
                regSQLpw.println("  IF ( found = 1 )");
                regSQLpw.println("  THEN");
            
                // Attribute checks are generated only for metadata that already exists. They run
                // inside the IF found = 1 block.
                metadata.checkAttributes(regSQLpw, allMetadataKindsFlags.get(i));
                
                regSQLpw.println("  END IF;");
                regSQLpw.println();
                regSQLpw.println("  -- Processing tables");
                
                // Table processing is generated for new and existing metadata alike, and honours
                // validation-only mode.
                metadata.processTables(regSQLpw, allMetadataKindsFlags.get(i), validationOnlyB);
                regSQLpw.println("  -- Done processing tables");
                regSQLpw.println();

                if (!validationOnlyB) {

                    regSQLpw.println("  -- dbms_output.put_line('Metadata current error_messages are ' || error_messages);");
                    // Re-insertion happens only when no errors have been collected so far and a
                    // table or metadata attribute changed. An unchanged definition is left alone.
                    regSQLpw.println("  IF error_messages IS NULL AND ");
                    regSQLpw.println("     (changed_tables OR changed_metadata_attributes) THEN");
                    regSQLpw.println("  -- dbms_output.put_line('Metadata changed_tables or changed_metadata_attributes flags are TRUE');");
                    regSQLpw.println("  -- Re-inserting metadata");
                    // The metadata is re-registered as PL/SQL in soft mode, not as a metadata-only
                    // registration.
                    metadata.registerMD(regSQLpw, allMetadataKindsFlags.get(i), true, true, false);
                    regSQLpw.println("  -- Done re-inserting metadata ");
                    regSQLpw.println();
                    regSQLpw.println("  -- Create Sdk Views(if needed) and Update derived metadata");
                    regSQLpw.println("     DECLARE");
                    regSQLpw.println("       table_view_map GC_ECM_UTIL.GC_ECM_TABLE_VIEW_MAP_TYPE;");
                    regSQLpw.println("     BEGIN");
                    HashMap<String, String> tableViewMap = metadata.getTablesWithViews();
                    for (String key : tableViewMap.keySet()) {
                        regSQLpw.println("       table_view_map('"+ key +  "') := '" +
                                     tableViewMap.get(key)  + "' ;");
                    }
                    regSQLpw.println("       GC_ECM_UTIL.UPDATE_ECM_METADATA('" + 
                                     Utilities.stringToSQLliteral(mtTargetType) + "', '" + 
                                     Utilities.stringToSQLliteral(mtSnapType) + "', table_view_map);");
                    regSQLpw.println("     END;");
                    regSQLpw.println("  END IF; -- error_messages IS NULL AND changed_tables");
                    regSQLpw.println();
                }
                
                regSQLpw.println("  -- End of metadata registration " +
                                 (metadata.getDisplaySnapshotType() == null ? "" : "for \"" + metadata.getDisplaySnapshotType() + 
                                                                                "\"") +
                                 "(target \"" + mtTargetType + "\", snapshot \"" + mtSnapType + "\")");
        
                regSQLpw.println();
            } // End for/all metadata definitions       

            
            regSQLpw.println();   
            // All metadata in the file share one transaction: a single error rolls back every
            // change made by the script. In validation-only mode, nothing is ever committed here.
            // Errors are still logged and raised.
            if (!validationOnlyB) {
                regSQLpw.println("  IF (error_messages IS NULL)");
                regSQLpw.println("  THEN");
                regSQLpw.println("    COMMIT;");
                regSQLpw.println("  ELSE");
                regSQLpw.println("    ROLLBACK;         ");
                regSQLpw.println("    -- dbms_output.put_line('To log as error: ' || CHR(10) || error_messages);");
                regSQLpw.println("    MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + METADATA_UPDATE_ERROR + ",");
                regSQLpw.println("                      " + "\'" +  "Encountered problems while performing metadata update: ' || error_messages,");
                regSQLpw.println("                      v_log_level_in => MGMT_GLOBAL.G_ERROR );");
                regSQLpw.println("    RAISE_APPLICATION_ERROR (MGMT_GLOBAL.ECM_SNAPSHOT_REGISTRATION_ERR, error_messages);");
                regSQLpw.println("  END IF;");
            } else {
                regSQLpw.println("  IF (error_messages IS NOT NULL)");
                regSQLpw.println("  THEN");
                regSQLpw.println("    ROLLBACK;         ");
                regSQLpw.println("    -- dbms_output.put_line('To log as error: ' || CHR(10) || error_messages);");
                regSQLpw.println("    MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, " + METADATA_UPDATE_ERROR + ",");
                regSQLpw.println("                      " + "\'" +  "Encountered problems while performing metadata update: ' || error_messages,");
                regSQLpw.println("                      v_log_level_in => MGMT_GLOBAL.G_ERROR );");
                regSQLpw.println("    RAISE_APPLICATION_ERROR (MGMT_GLOBAL.ECM_SNAPSHOT_REGISTRATION_ERR, error_messages);");
                regSQLpw.println("  END IF;");
            }

            regSQLpw.println();   
            regSQLpw.println("  EXECUTE IMMEDIATE " + "\'" + "ALTER SESSION SET CONSTRAINTS = IMMEDIATE\';");

            regSQLpw.println();
                 
            regSQLpw.println(" EXCEPTION");
            regSQLpw.println("   WHEN OTHERS THEN");
            // Any unhandled database error is re-raised as ECM_SNAPSHOT_REGISTRATION_ERR with the
            // original message.
            regSQLpw.println("     RAISE_APPLICATION_ERROR (MGMT_GLOBAL.ECM_SNAPSHOT_REGISTRATION_ERR, SQLERRM);");
            
            if (asPackageB) {
              regSQLpw.println(" END metadata_registration;");
              regSQLpw.println("END " + TMP_PACKAGE_NAME + ";");

              
              regSQLpw.println();
              regSQLpw.println("/");
              regSQLpw.println("BEGIN");
              regSQLpw.println(" " + TMP_PACKAGE_NAME + ".metadata_registration;");
              regSQLpw.println("END;");
              
              regSQLpw.println();
              regSQLpw.println("/");
              regSQLpw.println("DROP PACKAGE " + TMP_PACKAGE_NAME);
              regSQLpw.println();
            } else {
              // The anonymous-block form ends with SHOW ERRORS and a COMMIT run in SQL*Plus after
              // the block.
              regSQLpw.println("END;");
              regSQLpw.println("/");
              regSQLpw.println("SHOW ERRORS;");
              regSQLpw.println("COMMIT;");
            }
        } finally {
            if (regSQLpw != null && regSQLpw.checkError()) {
                throw new IOException("Some error occurred during write out of " +
                                          "metadata registration script.");
            }
            
            if (regSQLpw != null) {
                try {
                    regSQLpw.close();
                } catch (Throwable t) {
                    throw new IOException("IO problem: Failed to close a stream for the " + 
                                          "SQL file: " + t.getMessage());
                }
            }
        }            
    }

    /**
     * Prints out statements to drop the metadata in the input stream.
     *
     * @param inputStream with metadata in XML format
     * @param dropSQLpw - the print writer to write out the drop statements.
     *                    It may be null - in this case nothing will be written
     * @throws IOException If an I/O error happens
     */
    public static void 
    registerSoftDropMD(InputStream inputStream, PrintWriter dropSQLpw) 
    throws SAXException, IOException{
        if (inputStream == null) {
            throw new IOException("inputStream is null.");
        }

        MetadataXMLHandler handler = importMetadatasFrom(inputStream);
                

        // A null writer parses the input but writes nothing.
        if (dropSQLpw != null) {
            registerSoftDropMD(handler, dropSQLpw);
        }
    }
    /**
     * Prints out statements to drop the metadata in the handler.
     * @param handler - the handler with the parsed metadata
     * @param dropSQLpw - the print writer to write out metadata deletion statements
     */
    static void 
    registerSoftDropMD(MetadataXMLHandler  handler, 
                       PrintWriter         dropSQLpw) throws SAXException, IOException {
        
        // A null metadata list returns before the try block, leaving the writer open.
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        ArrayList<Boolean> allMetadataKindsFlags = handler.getAllMetadataKindsIndicators();
        if (metadatas == null) {
            return;
        }
        String indentationPrefix = "  "; 
        try {
            int num = metadatas.size();
            Metadata metadata = null;

            // Validate all the metadata before writing anything
            for (int i = 0; i < num; i ++) {
                metadata = metadatas.get(i);
                try {
                    metadata.validate();
                } catch (Throwable t) {
                    throw new SAXException("Parsed in metadata for target type \"" + metadata.getTargetType() +
                                           "\" and snapshot type \""   + metadata.getSnapshotType() + "\"" +
                                           " (metadata " + (i + 1) + 
                                           " out of " + num + ") is invalid: " + t.getMessage());
                }
            }
            
            // table_names is declared once in the outer block. collectTableNames fills it for each
            // metadata before the drop statements that follow it.
            dropSQLpw.println("DECLARE");
            dropSQLpw.println("  table_names MGMT_SHORT_STRING_TABLE := NULL;");
            dropSQLpw.println("BEGIN");
                
            for (int i = 0; i < num; i ++) {
                metadata = metadatas.get(i);

                String mtSnapType   = metadata.getSnapshotType();
                String mtTargetType = metadata.getTargetType();
                
                dropSQLpw.println();
                dropSQLpw.println("  -- Start of metadata drop " +
                                 (metadata.getDisplaySnapshotType() == null ? "" : "for \"" + metadata.getDisplaySnapshotType() +  "\"") +
                                 "(target \"" + mtTargetType + "\", snapshot \"" + mtSnapType + "\")");
                dropSQLpw.println("  -- Droping existing metadata ");

                // Table names are collected just before each drop, inside the same outer block.
                metadata.collectTableNames("  " + indentationPrefix, dropSQLpw);
                // This is always a real drop, never validation-only, so the purges and commits are
                // included.
                softDropMetadata("  " + indentationPrefix, allMetadataKindsFlags.get(i), metadata, dropSQLpw, false);

                dropSQLpw.println("  -- Done droping existing metadata");
                
                dropSQLpw.println();
            } // End for/all metadata definitions

            dropSQLpw.println("END;");
            dropSQLpw.println("/");
            dropSQLpw.println();
        } finally {
            if (dropSQLpw != null && dropSQLpw.checkError()) {
                throw new IOException("Some error occurred during write out of " +
                                          "metadata registration script.");
            }
            
            if (dropSQLpw != null) {
                try {
                    dropSQLpw.close();
                } catch (Throwable t) {
                    throw new IOException("IO problem: Failed to close a stream for the " + 
                                          "SQL file: " + t.getMessage());
                }
            }
        }            
    }
    
    /**
     * Collects the validation errors and the warnings of all the metadata in the handler.
     * Errors are preceded by the SEMANTIC_ERRORS label and warnings by the SEMANTIC_WARNINGS label.
     *
     * @param handler the handler with the parsed metadata
     * @return the errors and warnings, an empty string if there are none, or "no metadatas"
     * @throws SAXException if validation of a metadata fails with an unexpected error
     */
    public static String getWarnings(MetadataXMLHandler handler) throws SAXException {
        // A null metadata list returns the text "no metadatas" rather than an empty string.
        ArrayList<Metadata> metadatas = handler.getMetadatas();
        if (metadatas == null) {
            return "no metadatas";
        }
        
        StringBuilder sbWarn = new StringBuilder();
        int num = metadatas.size();
        Metadata metadata = null;
        
        for (int i = 0; i < num; i ++) {
            metadata = metadatas.get(i);
            try {
                // Only IllegalStateException counts as a validation error and is collected. Any
                // other throwable aborts the whole check as SAXException.
                try {
                    metadata.validate();
                } catch (IllegalStateException e) {
                    sbWarn.append("Metadata for the target type \"" + metadata.getTargetType() +
                                  "\" and snapshot type \"" + metadata.getSnapshotType() + "\"" +
                                  " (metadata " + (i + 1) + 
                                  " out of " + num + ") is invalid: \n");
                    sbWarn.append(e.getMessage());
                }
            } catch (Throwable t) {
                throw new SAXException("Metadata for target type \"" + metadata.getTargetType() +
                                       "\" and snapshot type \"" + metadata.getSnapshotType() + "\"" +
                                       " (metadata " + (i + 1) + 
                                       " out of " + num + ") is invalid: " + t.getMessage() + "\n");
            }
        }
        // The errors label is inserted only when some error text was collected.
        if (sbWarn.length() > 0) {
            sbWarn.insert(0, SEMANTIC_ERRORS);
        }
        
        // Marks where the errors end, so the warnings label can be inserted at that point. For
        // example, with no errors and one warning, the result starts with the warnings label.
        int endOfErrors = sbWarn.length();
        String warnings = null;
        for (int i = 0; i < num; i ++) {
            metadata = metadatas.get(i);
            warnings = metadata.getWarnings();
            if (warnings != null && warnings.length() > 0) {
                sbWarn.append("Metadata for the target type \"" + metadata.getTargetType() +
                              "\" and snapshot type \"" + metadata.getSnapshotType() + "\"" +
                              " (metadata " + (i + 1) + 
                              " out of " + num + ") is incorrect: \n");
                sbWarn.append(metadata.getWarnings());
            }
        }
        // The warnings label is added only when warnings were appended after the errors.
        if (sbWarn.length() > endOfErrors) {
            sbWarn.insert(endOfErrors, SEMANTIC_WARNINGS);
        }
        
        return sbWarn.toString();
    }
    
    /**
     * Collects the validation errors and the warnings of all the metadata in the input stream.
     * @see #getWarnings(MetadataXMLHandler)
     */
    public static String getWarnings(InputStream inputStream) throws SAXException, IOException {
        if (inputStream == null) {
            throw new IOException("inputStream is null.");
        }
        
        MetadataXMLHandler handler = importMetadatasFrom(inputStream);
        return getWarnings(handler);
    }
    
    /**
     * Extracts the warnings section from the messages returned by getWarnings().
     */
    public static String getMetadataWarnings(String messages) {
        if (messages != null && messages.length() != 0) {
            // Returns everything after the warnings label, or an empty string when there is no
            // label or no input.
            if (messages.indexOf(SEMANTIC_WARNINGS) == -1) {
                return "";
            }
            int start = messages.indexOf(SEMANTIC_WARNINGS) + SEMANTIC_WARNINGS.length();
            return messages.substring(start);
        }
        return "";
    }
    
    /**
     * Extracts the errors section from the messages returned by getWarnings().
     */
    public static String getMetadataErrors(String messages) {
        if (messages != null && messages.length() != 0) {
            if (messages.indexOf(SEMANTIC_ERRORS) == -1) {
                return "";
            }
            // Keep the label's trailing line break at the start of the result
            int start = messages.indexOf(SEMANTIC_ERRORS) + SEMANTIC_ERRORS.length() - 1;
            String result = messages.substring(start);
            if (result.indexOf(SEMANTIC_WARNINGS) == -1) {
                return result;
            }
            // When a warnings section follows, the leading line break kept above is dropped, and
            // only the text up to the warnings label is returned. When there is no warnings
            // section, the result starts with that line break.
            int finish = result.indexOf(SEMANTIC_WARNINGS);
            return result.substring(1, finish);
        }
        return "";
    }
    
    /**
     * Returns the value as the contents of an SQL string literal, or null if the value is null.
     */
    private static String sqlLiteralOrNull(String value) {
        // Null stays null, so callers can tell a missing value from an empty one. Other values
        // have their quotes escaped for use inside an SQL literal.
        return value == null ? null : Utilities.stringToSQLliteral(value);
    }
    
}
