/*
 * Stores and reads OMS shared-storage filesets, their file entries and storage locations in the
 * repository, using plain SQL and calls into the swlib_storage PL/SQL package. On the write path,
 * a fileset is flattened into positional Object arrays by the getRepositoryFormat* helpers and
 * bound as repository object types. On the read path, OMSFileSetImpl objects are rebuilt either
 * from a returned STRUCT or from rows of em_swlib_oms_fs_details. Location methods manage
 * em_swlib_oms_locations and its companion stats table: insertStorageLocation creates the stats
 * row that storeLocationStats later updates. Statements are closed in finally blocks, while the
 * connection from getConnection is left open.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds on BasePluginDAO for getConnection, prepareCall, setStruct, setArray, the getDatum*
 * readers, getInStatusSql, getSpaceStatistics and s_log. It also overrides getUpdateStatusSql so
 * that status updates target em_swlib_oms_locations.
 */
public class OMSStorageDAO extends BasePluginDAO
{
    /**
     * Repository object type bound for a whole fileset. Its attribute order must match the array
     * built in getRepositoryFormatForFileSet and the indexes read back in getFileSetFromStruct.
     */
    public static final String OMS_FILESET_TYPE = "EM_SWLIB_OMS_FILESET_RECORD";

    /**
     * Repository object type for a single file entry, bound by updateFileEntryStats. The Object
     * array passed there must follow this type's attribute order.
     */
    public static final String OMS_FILEENTRY_TYPE = "EM_SWLIB_OMS_FILEENTRY_RECORD";

    /**
     * Repository collection type that carries file entry records, bound as the third argument of
     * update_oms_fileset_status.
     */
    public static final String OMS_FILEENTRY_LIST_TYPE = "EM_SWLIB_OMS_FILEENTRY_LIST";

    /**
     * Stats columns read from the left-joined em_swlib_oms_loc_stats alias locstats. The query
     * text in front of it must end with a comma and must alias the stats table as locstats for the
     * concatenation to parse.
     */
    private static final String SELECT_COLUMNS_FOR_LOC_STATS = " locstats.free_space, locstats.total_space, locstats.del_ent_used_space, "
            + "locstats.used_space, locstats.last_computed ";

    /**
     * Delegates to insertFileSet, which writes the new GUID onto fs. The value returned here is
     * always null, so callers must read the GUID from fs afterwards.
     */
    public String saveFileSet(OMSFileSetImpl fs) throws StorageException, SQLException
    {
        insertFileSet(fs);

        return null;
    }

    /**
     * create a fileset and file entry in oms repository tables. 
     */
    protected String insertFileSet(OMSFileSetImpl fs) throws StorageException, SQLException
    {
        final String INSERT_FILE_SET = "BEGIN swlib_storage.insert_oms_fileset(?,?,?); END;";
        OracleCallableStatement cs = null;
        String filesetGUID = null;

        try
        {
            cs = prepareCall(INSERT_FILE_SET);
            // Flattens the fileset and its entries into the positional array for the fileset type;
            // NEW statuses are sent as PENDING.
            Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
            setStruct(cs, 1, OMS_FILESET_TYPE, filesetFormat);
            // The second procedure argument names the storage location, which is taken from the
            // fileset rather than from its entries.
            cs.setString(2, fs.getStorageLocationName());
            if (s_log.isFineEnabled())
            {
                s_log.fine("oms fileset locaName=" + fs.getStorageLocationName());
            }

            // The third argument is an OUT VARCHAR through which the procedure returns the fileset
            // GUID.
            cs.registerOutParameter(3, Types.VARCHAR);
            cs.execute();
            filesetGUID = cs.getString(3);
            // Writes the returned GUID back onto the caller's fileset, so the same object can be
            // used in later lookups or status updates.
            fs.setGUID(filesetGUID);

            if (s_log.isFineEnabled())
            {
                s_log.fine("oms fileset inserted, filesetGUID=" + filesetGUID);
            }

        }
        finally
        {
            JDBCUtil.close(cs);
        }

        return filesetGUID;

    }

    /**
     * same as insertFileSet except for return struct is not string
     */
    protected OMSFileSetImpl insertFileSetEx(OMSFileSetImpl fs) throws StorageException, SQLException
    {
        final String INSERT_FILE_SET = "BEGIN swlib_storage.insert_oms_fileset(?,?,?); END;";
        OracleCallableStatement cs = null;
        String filesetGUID = null;
        OMSFileSetImpl fsRet = null;

        try
        {
            cs = prepareCall(INSERT_FILE_SET);
            // Binding is identical to insertFileSet; only the OUT parameter differs, being read as
            // a fileset-type STRUCT instead of a string.
            Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
            setStruct(cs, 1, OMS_FILESET_TYPE, filesetFormat);
            cs.setString(2, fs.getStorageLocationName());
            if (s_log.isFineEnabled())
            {
                s_log.fine("oms fileset locName=" + fs.getStorageLocationName());
            }

            // Registering the OUT parameter with the type name lets the driver hand back a STRUCT,
            // which getFileSetFromStruct turns into a new OMSFileSetImpl.
            cs.registerOutParameter(3, Types.STRUCT, OMS_FILESET_TYPE);
            cs.execute();
            STRUCT outStruct = cs.getSTRUCT(3);
            fsRet = getFileSetFromStruct(outStruct);

            // getFileSetFromStruct yields null when the struct, its attributes or its file entry
            // list is null. In that case fs keeps whatever GUID it already had, and null is
            // returned.
            if (fsRet != null)
            {
                fs.setGUID(fsRet.getGUID());
            }

            if (s_log.isFineEnabled())
            {
                s_log.fine("oms fileset inserted, filesetGUID=" + fs.getGUID());
            }

        }
        finally
        {
            JDBCUtil.close(cs);
        }

        return fsRet;

    }

    /**
     * Indexes into the attribute array are zero-based and mirror getRepositoryFormatForFileSet.
     * Position 0 holds the plugin type and positions 2 to 5 are not read. Package-private, so only
     * classes in this package decode returned structs.
     */
    OMSFileSetImpl getFileSetFromStruct(STRUCT outStruct) throws SQLException
    {
        OMSFileSetImpl fs = null;

        if (outStruct != null)
        {
            Datum[] fsDetail = outStruct.getOracleAttributes();

            if (fsDetail != null)
            {
                // attributes: 1 = guid, 6 = status, 7 = file entry list
                String fsGuid = getDatumStringVal(fsDetail[1]);
                int fsStatusCode = getDatumIntVal(fsDetail[6], 0);
                // The entry list attribute is cast straight to ARRAY; getFileSetFromReposFormat
                // handles the null case.
                ARRAY feListInfo = (ARRAY) fsDetail[7];

                fs = getFileSetFromReposFormat(fsGuid, fsStatusCode, feListInfo);

            }

        }

        return fs;
    }

    /**
     * Returns null when the entry list is null. For an empty list it returns a fileset with no
     * entries, a null main file path and a null location name. Entries are keyed by path, so two
     * elements with the same path leave only the later one.
     */
    private OMSFileSetImpl getFileSetFromReposFormat(String fsGuid, int fsStatusCode, oracle.sql.ARRAY feListInfo) throws SQLException
    {
        OMSFileSetImpl fs = null;
        // Filled while iterating and handed to fs.initialize only after the loop, so the fileset
        // is never initialised with a partial map.
        Map<String, OMSFileEntryImpl> fileEntries = new HashMap<String, OMSFileEntryImpl>();

        if (feListInfo != null)
        {
            fs = new OMSFileSetImpl();
            // An Oracle ARRAY result set has the element index in column 1 and the element value
            // in column 2, which is why the loop reads column 2.
            java.sql.ResultSet rs = feListInfo.getResultSet();
            String mainFilePath = null;
            String locName = null;
            String locBasePath = null;

            while (rs.next())
            {
                oracle.sql.STRUCT feInfo = (oracle.sql.STRUCT) rs.getObject(2);

                // recover the attributes within the object
                OMSFileEntryImpl fe = null;
                // Null elements are skipped and contribute neither an entry nor a location name.
                if (feInfo != null)
                {
                    // Attribute indexes follow the sixteen positions of
                    // getRepositoryFormatForFileEntry: 0 guid, 1 path, 2 main flag, 3 status, 4
                    // location name, 5 base path, 7 storage path, 12 size, 13 digest, 14 content
                    // type, 15 owner. Positions 6 and 8 to 11 are ignored.
                    Datum[] feInfoItems = feInfo.getOracleAttributes();
                    String feGuid = getDatumStringVal(feInfoItems[0]);
                    String path = getDatumStringVal(feInfoItems[1]);
                    int mainFile = getDatumIntVal(feInfoItems[2], 0);
                    int feStatusCode = getDatumIntVal(feInfoItems[3], 0);
                    // Overwritten for each element, so the fileset ends up with the location name
                    // of the last non-null entry read.
                    locName = getDatumStringVal(feInfoItems[4]);
                    locBasePath = getDatumStringVal(feInfoItems[5]);
                    String storagePath = getDatumStringVal(feInfoItems[7]);
                    long fileSize = getDatumLongVal(feInfoItems[12], -1);
                    byte[] digest = getDatumBytesVal(feInfoItems[13]);
                    String contentType = getDatumStringVal(feInfoItems[14]);
                    String owner = getDatumStringVal(feInfoItems[15]);

                    fe = new OMSFileEntryImpl(fs);
                    // The main file flag is true only when the stored value is exactly 1, matching
                    // the 1 or 0 written on the way in.
                    fe.initialize(locName, path, contentType, mainFile == 1,
                            fileSize, digest, feStatusCode, owner);
                    fe.setGUID(feGuid);
                    fe.setLocationBasePath(locBasePath);

                    // The source path is plain string concatenation with no separator added. For
                    // example, base "/u01/swlib/" plus storage path "ab/cd.zip" gives
                    // "/u01/swlib/ab/cd.zip". It is correct only when the base path already ends
                    // in a separator, as insertStorageLocation ensures.
                    if (storagePath != null)
                    {
                        fe.setSrcPath(locBasePath + storagePath);
                    }

                    // If several entries are flagged as main, the last one seen wins; if none is
                    // flagged, mainFilePath stays null.
                    if (mainFile == 1)
                    {
                        mainFilePath = path;
                    }
                    fileEntries.put(path, fe);
                } //if feInfo 
            }//while	
            fs.initialize(fsGuid, fileEntries, mainFilePath, fsStatusCode);
            fs.setStorageLocationName(locName);
        }//if feListInfo

        return fs;
    }

    /**
     * Produces the eight-attribute fileset record. The entry list is built first, so a failure
     * while formatting an entry aborts the conversion before any status handling.
     */
    private Object[] getRepositoryFormatForFileSet(OMSFileSetImpl fs) throws StorageException
    {
        Object[] feList = getRepositoryFormatForFileEntries(fs);
        int fsStatusCode = fs.getStatus().getCode();
        if (s_log.isFineEnabled())
        {
            s_log.fine("fsStatusCode = " + fs.getStatus().getCode());
        }
        final int fsNewCode = FileSetStatusType.NEW.getCode();
        final int fsPendingCode = FileSetStatusType.PENDING.getCode();
        //convert NEW to PENDING
        int statusCode = fsStatusCode == fsNewCode ? fsPendingCode : fsStatusCode;
        if (s_log.isFineEnabled())
        {
            s_log.fine("fsStatusCode = " + fs.getStatus().getCode() + ", statusCode=" + statusCode);
        }
        // Positions 2 to 5 are sent as null and are not read back by getFileSetFromStruct. The
        // GUID may be null for a fileset that has not yet been inserted.
        Object[] fsRec = {
                fs.getStoragePluginType().getKey().toString(), // PLUGIN_TYPE
                fs.getGUID(), // FILESET_GUID
                null,
                null,
                null,
                null,
                statusCode, // STATUS
                feList // file entry list
        };
        return fsRec;
    }

    /**
     * Produces one Object array per entry, in the iteration order of fs.getFileEntries. A fileset
     * with no entries gives an empty outer array rather than null.
     */
    private Object[] getRepositoryFormatForFileEntries(OMSFileSetImpl fs) throws StorageException
    {
        ArrayList<Object> outFeList = new ArrayList<Object>();
        Iterable<OMSFileEntryImpl> inFeList = fs.getFileEntries();

        for (OMSFileEntryImpl fe : inFeList)
        {
            Object[] feRec = getRepositoryFormatForFileEntry(fe);
            outFeList.add(feRec);
        }

        return outFeList.toArray();
    }

    private Object[] getRepositoryFormatForFileEntry(OMSFileEntryImpl fe) throws StorageException
    {
        // Only the guid, path, main flag, status and owner are supplied; the other eleven of the
        // sixteen positions are null. When a record comes back as a STRUCT,
        // getFileSetFromReposFormat reads location, base path, storage path, size, digest and
        // content type from those positions.
        int feStatusCode = fe.getStatus().getCode();
        final int feNewCode = FileEntryStatusType.NEW.getCode();
        final int fePendingCode = FileEntryStatusType.PENDING.getCode();
        //convert NEW to PENDING
        Object[] feRec = {
                fe.getGUID(), // ENTITY_GUID
                fe.getPath(), // PATH
                fe.isMainFile() ? Integer.valueOf("1") : Integer.valueOf("0"), // MAIN_FILE
                (feStatusCode == feNewCode) ? fePendingCode : feStatusCode, // 4 : STATUS
                null, // 5 : LOCATION NAME
                null, // 6 : LOCATION BASE PATH
                null,
                null, // 8 : STORAGE_PATH
                null,
                null,
                null,
                null,
                null, // 13 : FILE_SIZE
                null, // 14 : DIGEST
                null, // 15 : CONTENT TYPE
                fe.getOwner() // 16 OWNER
        };
        return feRec;
    }

    /**
     * Same row mapping as getFileSet, but restricted to filesets whose status is DELETED. Unlike
     * getFileSet, it does not call setLocationBasePath on the entries.
     */
    OMSFileSetImpl getDeletedFileSet(String guid) throws SQLException
    {
        // Each row describes one file entry and repeats the fileset columns. The GUID is bound as
        // a hex string and converted with hextoraw.
        final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name," +
                " file_size, digest, content_type, fe_owner" +
                " FROM em_swlib_oms_fs_details" +
                " WHERE fileset_guid = hextoraw(?) and fs_status = ?";
        Connection conn = getConnection();
        oracle.jdbc.OraclePreparedStatement ps = null;
        ResultSet rs = null;
        OMSFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
            ps.setString(1, guid);
            ps.setInt(2, FileSetStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            // With no matching rows the method returns null. Otherwise the first row is already
            // positioned, which is why the loop below is a do-while.
            if (rs.next())
            {
                String mainFilePath = null;
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, OMSFileEntryImpl> fileEntries = new HashMap<String, OMSFileEntryImpl>();
                fs = new OMSFileSetImpl();

                // The fileset status is read once from the first row and applied to the whole set.
                int fsStatusCode = rs.getInt("fs_status");

                String locName = null;

                do
                {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    boolean mainFile = rs.getInt("main_file") == 1;

                    OMSFileEntryImpl fe = new OMSFileEntryImpl(fs);
                    // JDBC getLong returns 0 for SQL NULL, so an entry without a size is loaded
                    // with size 0 here.
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String owner = rs.getString("fe_owner");
                    // Overwritten on every row, so the fileset takes the location name of the last
                    // row returned.
                    locName = rs.getString("loc_name");

                    fe.initialize(locName, path, contentType, mainFile,
                            fileSize, digest, feStatusCode, owner);
                    fe.setGUID(feguid);

                    String basePath = rs.getString("base_path");
                    String storagePath = rs.getString("storage_path");

                    // The source path is base path plus storage path, concatenated without a
                    // separator; entries without a storage path keep no source path.
                    if (storagePath != null)
                    {
                        fe.setSrcPath(basePath + storagePath);
                    }

                    if (mainFile)
                    {
                        mainFilePath = path;
                    }

                    if (s_log.isFineEnabled())
                    {
                        s_log.fine("feguid=" + feguid + ", path=" + path +
                                ", mainFile=" + mainFile + ", basePath=" + basePath +
                                ", storagePath=" + storagePath + ", festatus=" + feStatusCode +
                                ", fsstatus=" + fsStatusCode);
                    }
                    fileEntries.put(path, fe);
                } while (rs.next());

                // The GUID passed in by the caller is used as the fileset GUID; it is not read
                // back from the result set.
                fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);
                fs.setStorageLocationName(locName);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return fs;
    }

    /**
     * Loads every file entry of a fileset that is not DELETED and keys them by path, so duplicate
     * paths keep the last row. Returns null when no row matches.
     */
    OMSFileSetImpl getFileSet(String guid) throws SQLException
    {
        final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name," +
                " file_size, digest, content_type, fe_owner" +
                " FROM em_swlib_oms_fs_details" +
                " WHERE fileset_guid = hextoraw(?) and fs_status != ?";
        Connection conn = getConnection();
        oracle.jdbc.OraclePreparedStatement ps = null;
        ResultSet rs = null;
        OMSFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
            ps.setString(1, guid);
            ps.setInt(2, FileSetStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                String mainFilePath = null;
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, OMSFileEntryImpl> fileEntries = new HashMap<String, OMSFileEntryImpl>();
                fs = new OMSFileSetImpl();

                int fsStatusCode = rs.getInt("fs_status");

                String locName = null;

                do
                {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    // As in the other loaders, only the stored value 1 marks the main file.
                    boolean mainFile = (rs.getInt("main_file") == 1);

                    OMSFileEntryImpl fe = new OMSFileEntryImpl(fs);
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String feOwner = rs.getString("fe_owner");
                    locName = rs.getString("loc_name");

                    fe.initialize(locName, path, contentType, mainFile,
                            fileSize, digest, feStatusCode, feOwner);
                    fe.setGUID(feguid);

                    String basePath = rs.getString("base_path");
                    // Sets the base path on each entry; for rows with a null base_path this stores
                    // null.
                    fe.setLocationBasePath(basePath);

                    String storagePath = rs.getString("storage_path");

                    if (storagePath != null)
                    {
                        fe.setSrcPath(basePath + storagePath);
                    }

                    if (mainFile)
                    {
                        mainFilePath = path;
                    }

                    if (s_log.isFineEnabled())
                    {
                        s_log.fine("feguid=" + feguid + ", path=" + path +
                                ", mainFile=" + mainFile + ", basePath=" + basePath +
                                ", storagePath=" + storagePath + ", festatus=" + feStatusCode +
                                ", fsstatus=" + fsStatusCode);
                    }
                    fileEntries.put(path, fe);
                } while (rs.next());

                fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);
                fs.setStorageLocationName(locName);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return fs;
    }

    /**
     * Passes the fileset GUID and the acting user to delete_oms_fileset. The procedure reports
     * nothing back, so any failure surfaces only as an SQLException.
     */
    void deleteFileSet(String fsGuid, String user) throws SQLException
    {
        final String DELETE_FS = "begin swlib_storage.delete_oms_fileset(?,?); end;";

        OracleCallableStatement cs = null;
        String filesetGUID = null;

        try
        {
            cs = prepareCall(DELETE_FS);
            cs.setString(1, fsGuid);
            cs.setString(2, user);

            cs.execute();
        }
        finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * given a file entry's guid, add an existing file entry in READY status from the database that also belongs to
     * PLUGIN_Oms plugin as part of the given parent fileset
     */
    OMSFileEntryImpl createSharedFileEntry(OMSFileSetImpl parentFS, String path, boolean mainFile, String srcFEGuid)
            throws SQLException
    {
        // Matches only entries that are in the requested status, belong to the plugin named in the
        // third parameter, and sit in a location whose status is not DELETED. The DELETED code is
        // concatenated into the SQL text rather than bound.
        final String GET_FILE_ENTRY_GIVEN_GUID = "select p.name as plugin_name, f.status, loc.name as loc_name, loc.base_path," +
                " fsys.storage_path, fsys.file_size, fsys.digest, fsys.content_type,f.owner as owner " +
                " from em_swlib_fileentries f, em_swlib_fsys_fileentries fsys, em_swlib_oms_locations loc, em_swlib_storage_plugins p " +
                " where f.fileentry_guid = hextoraw(?) and f.status = ? and f.fileentry_guid = fsys.fileentry_guid" +
                " and fsys.location_id = loc.location_id and f.plugin_id = p.plugin_id and p.name = ?" +
                " and loc.status != " + LocationStatusType.DELETED.getCode();

        Connection conn = getConnection();
        oracle.jdbc.OraclePreparedStatement ps = null;
        ResultSet rs = null;
        OMSFileEntryImpl fe = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRY_GIVEN_GUID);
            ps.setString(1, srcFEGuid);
            ps.setInt(2, FileEntryStatusType.READY.getCode());
            // The plugin name is fixed, so entries owned by other storage plugins are never shared
            // through this method.
            ps.setString(3, "PLUGIN_Oms");
            rs = ps.executeQuery();

            if (rs.next())
            {
                // The new entry belongs to parentFS and uses the caller's path and main flag. It
                // reuses the source GUID, so both filesets refer to the same stored file.
                fe = new OMSFileEntryImpl(parentFS);
                int feStatusCode = rs.getInt("status");
                long fileSize = rs.getLong("file_size");
                byte[] digest = rs.getBytes("digest");
                String contentType = rs.getString("content_type");
                String owner = rs.getString("owner");

                fe.initialize(rs.getString("loc_name"), path, contentType,
                        mainFile, fileSize, digest, feStatusCode, owner);
                fe.setGUID(srcFEGuid);

                String basePath = rs.getString("base_path");
                String storagePath = rs.getString("storage_path");

                // Without this check the concatenation below would produce the base path followed
                // by the text "null", for example "/u01/swlib/null".
                if (storagePath == null)
                {
                    throw new StorageError("Storage Path is not set for existing file entry with guid=[" + srcFEGuid + "] in READY status!!");
                }

                fe.setSrcPath(basePath + storagePath);
            }
            else
            {
                // When no match is found, nothing is thrown and null is returned; the miss is
                // logged only at fine level.
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Could not find an existing file entry in OMS Shared Storage with guid=[" + srcFEGuid + "] in READY status!!");
                }
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return fe;
    }

    /**
     * Returns names of all locations that are not DELETED, in database order, or null rather than
     * an empty list when none exist.
     */
    public Iterable<String> getAllStorageLocationNames() throws SQLException
    {
        final String GET_ALL_STORAGE_LOCS = "select name from em_swlib_oms_locations where status != ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<String> locList = null;

        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                locList = new ArrayList<String>();
                do
                {
                    locList.add(rs.getString("name"));
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return locList;
    }

    /**
     * Maps location name to base path for locations that are not DELETED. Returns null when there
     * are none, and a repeated name keeps the last row's path.
     */
    public Map<String, String> getAllStorageLocationPaths() throws SQLException
    {
        final String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_oms_locations where status != ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, String> locMap = null;

        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                locMap = new HashMap<String, String>();
                do
                {
                    locMap.put(rs.getString("name"), rs.getString("base_path"));
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return locMap;
    }

    /**
     * Inserts an ACTIVE location, creates its zeroed stats row on the same connection, and returns
     * the sequence-generated id. The credential and tenant ids are bound as hex strings.
     */
    public long insertStorageLocation(OMSStorageLocationImpl loc) throws SQLException
    {
        final String INSERT_OMS_STORAGE_LOCATION = "insert into em_swlib_oms_locations(location_id, name, base_path, status, cred_guid,tenant_id) "
                + "values(EM_SWLIB_OMS_LOCATIONS_SEQ.nextval,?,?,?,hextoraw(?),hextoraw(?)) returning location_id into ?";
        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Long locId = 0L;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_OMS_STORAGE_LOCATION);
            ps.setString(1, loc.getName());

            URI pathURI = loc.getPathURI();
            String path = pathURI.toString();
            // The first character of the URI path is used as the separator. For file:/u01/swlib,
            // getPath gives "/u01/swlib", the separator is "/", and "file:/u01/swlib/" is stored.
            // An empty path makes substring throw.
            final String FILE_SEP = pathURI.getPath().substring(0, 1);

            if (!path.endsWith(FILE_SEP))
            {
                path = path + FILE_SEP;
            }

            if (s_log.isFineEnabled())
            {
                s_log.fine("path inserted is " + path);
            }
            ps.setString(2, path);
            ps.setInt(3, LocationStatusType.ACTIVE.getCode());
            ps.setString(4, loc.getCredentialRefGuid());
            ps.setString(5, loc.getTenantId());
            // Registers the target of the RETURNING clause so the new location_id can be read
            // through getReturnResultSet after the update.
            ps.registerReturnParameter(6, OracleTypes.NUMBER);
            int count = ps.executeUpdate();

            // locId stays 0 when no row is inserted or no returned row is available.
            if (count > 0)
            {
                rs = ps.getReturnResultSet();
                if ((rs != null) && (rs.next()))
                {
                    locId = rs.getLong(1);
                }
            }
        }
        finally
        {
            JDBCUtil.close(ps);
        }
        // Runs after the insert statement is closed. It uses whatever locId was obtained, which is
        // 0 when the RETURNING value was missing.
        insertLocationStats(locId, conn);

        return locId;
    }

    /**
     * Renames a location and replaces its credential reference, matched by id. The base path,
     * status and tenant are not changed.
     */
    public void updateStorageLocation(OMSStorageLocationImpl loc) throws SQLException
    {
        final String UPDATE_OMS_STORAGE_LOCATION = "update em_swlib_oms_locations set name = ?, cred_guid = ? where location_id = ?";
        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(UPDATE_OMS_STORAGE_LOCATION);
            ps.setString(1, loc.getName());
            ps.setString(2, loc.getCredentialRefGuid());
            ps.setLong(3, loc.getID());
            int count = ps.executeUpdate();

            // An id that matches no row is reported as an SQLException rather than ignored.
            if (count <= 0)
            {
                throw new SQLException("No rows updated!");
            }
        }
        finally
        {
            JDBCUtil.close(ps);
        }

    }

    /**
     * Deletes the location row by id without checking how many rows were affected, so an unknown
     * id passes silently. The stats row is not touched here.
     */
    public void deleteStorageLocation(long locId) throws SQLException
    {
        final String DELETE_OMS_STORAGE_LOCATION = "delete from em_swlib_oms_locations where location_id = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;

        try
        {
            ps = conn.prepareStatement(DELETE_OMS_STORAGE_LOCATION);
            ps.setLong(1, locId);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }
    }

    /**
     * The status filter comes from getInStatusSql and is concatenated into the SQL text. The left
     * join keeps locations that have no stats row, and results are ordered by name.
     */
    List<OMSStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) throws SQLException, URISyntaxException
    {
        List<OMSStorageLocationImpl> locs = new ArrayList<OMSStorageLocationImpl>();

        final String GET_ALL_STORAGE_LOCATIONS =
                "select location_id, locs.name, locs.base_path, rawtohex(locs.cred_guid) as cred_guid, locs.status, rawtohex(locs.tenant_id) as tenant_id, "
                        + SELECT_COLUMNS_FOR_LOC_STATS
                        + " from em_swlib_oms_locations locs left join em_swlib_oms_loc_stats locstats using (location_id) " +
                        " where " + getInStatusSql(statusList) + " order by name";
        Connection conn = getConnection();

        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);
            rs = ps.executeQuery();

            while (rs.next())
            {
                String basePath = rs.getString("base_path");
                // A stored base path that is not a valid URI throws URISyntaxException, which
                // aborts the whole list.
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                loc = new OMSStorageLocationImpl(rs.getString("name"), pathURI, null, null, status, rs.getString("tenant_id"));
                loc.setID(rs.getInt("location_id"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setBasePath(basePath);
                // Space statistics are read from the current row's locstats columns, which are
                // null for a location without a stats row.
                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
                locs.add(loc);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return locs;
    }

    /**
     * Looks up a location that is not DELETED by exact name and returns null when none matches.
     * The credential GUID is read raw here, whereas getAllConfiguredStorageLocations reads it
     * through rawtohex.
     */
    OMSStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException, URISyntaxException
    {
        final String GET_STORAGE_LOCATION_GIVEN_NAME =
                "select location_id, base_path, cred_guid, status, " +
                        " RAWTOHEX(tenant_id) as tenant_id, "
                        + SELECT_COLUMNS_FOR_LOC_STATS +
                        " from em_swlib_oms_locations locs left join em_swlib_oms_loc_stats locstats using (location_id) " +
                        " where name = ? and status != ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("getStorageLocation storageLocName=" + storageLocName);
            }
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);
            ps.setString(1, storageLocName);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String tenantId = rs.getString("tenant_id");
                loc = new OMSStorageLocationImpl(storageLocName, pathURI, null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(rs.getInt("location_id"));
                loc.setBasePath(basePath);
                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));

                if (s_log.isFineEnabled())
                {
                    // The credential GUID and id are read from the result set a second time only
                    // for this log line.
                    s_log.fine("getOMSStorageLocation storageLocName=" + storageLocName +
                            ", basePath=" + basePath +
                            ", status=" + status +
                            ", credGuid=" + rs.getString("cred_guid") +
                            ", locId=" + rs.getInt("location_id"));
                }
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Finds a location that is not DELETED by base path. The path is normalised to end with a
     * separator, the same way insertStorageLocation stores it, so "file:/u01/swlib" and
     * "file:/u01/swlib/" both match.
     */
    public OMSStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException
    {
        final String GET_STORAGE_LOCATION_GIVEN_PATH =
                "select location_id, name, cred_guid, status,RAWTOHEX(tenant_id) as tenant_id,  "
                        + SELECT_COLUMNS_FOR_LOC_STATS +
                        " from em_swlib_oms_locations locs left join em_swlib_oms_loc_stats locstats using (location_id) "
                        + " where base_path = ? and status != ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
            String path = pathURI.toString();
            final String FILE_SEP = pathURI.getPath().substring(0, 1);

            if (!path.endsWith(FILE_SEP))
            {
                path = path + FILE_SEP;
            }

            ps.setString(1, path);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                int status = rs.getInt("status");
                String tenantId = rs.getString("tenant_id");
                loc = new OMSStorageLocationImpl(rs.getString("name"), pathURI, null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(rs.getInt("location_id"));
                // The stored base path is taken from the normalised lookup string, while the URI
                // object keeps the caller's original form.
                loc.setBasePath(path);
                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Looks up a location that is not DELETED by id and returns null when absent. The id passed in
     * is set directly on the result instead of being read back.
     */
    public OMSStorageLocationImpl getStorageLocation(long locId) throws SQLException, URISyntaxException
    {
        final String GET_STORAGE_LOCATION_GIVEN_ID =
                "select name, base_path, cred_guid, status, " +
                        "RAWTOHEX(tenant_id) as tenant_id, "
                        + SELECT_COLUMNS_FOR_LOC_STATS +
                        " from em_swlib_oms_locations locs left join em_swlib_oms_loc_stats locstats using (location_id) " +
                        " where location_id = ? and status != ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        OMSStorageLocationImpl loc = null;

        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
            ps.setLong(1, locId);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String storageLocName = rs.getString("name");
                String tenantId = rs.getString("tenant_id");
                loc = new OMSStorageLocationImpl(storageLocName, pathURI, null, null, status, tenantId);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setID(locId);
                loc.setBasePath(basePath);
                loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Reads the status of a location by name, including DELETED locations. Returns -1 when the
     * name is unknown.
     */
    public int getStorageLocationStatus(String storageLocName) throws SQLException
    {
        final String GET_STORAGE_LOCATION_STATUS = "select status from em_swlib_oms_locations where name = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int status = -1;

        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_STATUS);
            ps.setString(1, storageLocName);
            rs = ps.executeQuery();

            if (rs.next())
            {
                status = rs.getInt("status");
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return status;
    }

    /**
     * True as soon as one row has ACTIVE status and disabled equal to 0; only the first row is
     * examined.
     */
    public boolean isConfigured() throws SQLException
    {
        final String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_oms_locations where status = ? and disabled = ?";
        Connection conn = getConnection();

        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean configured = false;

        try
        {
            ps = conn.prepareStatement(GET_ACTIVE_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.ACTIVE.getCode());
            ps.setInt(2, 0);
            rs = ps.executeQuery();

            if (rs.next())
            {
                configured = true;
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return configured;
    }

    /**
     * Maps file entry GUID to storage path for every entry at the location that has a storage
     * path. Returns null, not an empty map, when none exist; rows repeating a GUID collapse into
     * one key.
     */
    public Map<String, String> getFileEntryStoragePaths(OMSStorageLocationImpl loc) throws SQLException
    {
        final String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_oms_fs_details where loc_name = ? and storage_path is not null ";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, String> feGuidPathMap = null;

        try
        {
            ps = conn.prepareStatement(GET_STRG_PATHS_FOR_LOC_NAME);
            ps.setString(1, loc.getName());
            rs = ps.executeQuery();

            if (rs.next())
            {
                feGuidPathMap = new HashMap<String, String>();

                do
                {
                    String feGuid = rs.getString("fileentry_guid");
                    String strgPath = rs.getString("storage_path");
                    feGuidPathMap.put(feGuid, strgPath);
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return feGuidPathMap;
    }

    /**
     * Same mapping as getFileEntryStoragePaths, limited to entries whose owner matches,
     * case-insensitively, a user created under the given tenant. The tenantId is bound directly,
     * without hextoraw.
     */
    public Map<String, String> getFileEntryStoragePathsOfTenant(OMSStorageLocationImpl loc, String tenantId) throws SQLException
    {
        final String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_oms_fs_details where loc_name = ? "
                +
                " and upper(fe_owner) in (select upper(user_name) from MGMT_CREATED_USERS where tenant_id = ? )" +
                "and storage_path is not null ";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, String> feGuidPathMap = null;

        try
        {
            ps = conn.prepareStatement(GET_STRG_PATHS_FOR_LOC_NAME);
            ps.setString(1, loc.getName());
            ps.setString(2, tenantId);
            rs = ps.executeQuery();

            if (rs.next())
            {
                feGuidPathMap = new HashMap<String, String>();

                do
                {
                    String feGuid = rs.getString("fileentry_guid");
                    String strgPath = rs.getString("storage_path");
                    feGuidPathMap.put(feGuid, strgPath);
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return feGuidPathMap;
    }

    /**
     * Repoints every file entry listed at the source location to the destination location id in
     * one update. The affected row count is not checked.
     */
    public void migrateFileEntryLocations(String srcLocName, long destLocId) throws SQLException
    {
        final String MIGRATE_FE_STORAGE_LOCATION =
                "update em_swlib_fsys_fileentries set location_id = ? where fileentry_guid in (select fileentry_guid from em_swlib_oms_fs_details where loc_name = ? )";

        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);
            ps.setLong(1, destLocId);
            ps.setString(2, srcLocName);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }

    }

    /**
     * Like the two-argument form, but moves only entries whose owner belongs to the destination
     * tenant; the tenant id is passed as a hex string.
     */
    public void migrateFileEntryLocations(String srcLocName, long destLocId, String destTenantId) throws SQLException
    {
        final String MIGRATE_FE_STORAGE_LOCATION =
                "update em_swlib_fsys_fileentries set location_id = ? where fileentry_guid in "
                        +
                        "(select fileentry_guid from em_swlib_oms_fs_details  "
                        +
                        "where loc_name = ? and upper(fe_owner) in (select upper(user_name) from MGMT_CREATED_USERS where tenant_id = hextoraw(?) ) )";

        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);
            ps.setLong(1, destLocId);
            ps.setString(2, srcLocName);
            ps.setString(3, destTenantId);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }

    }

    /**
     * Sends one file entry record to update_oms_fileset_status's sibling procedure
     * update_oms_fileentry_status. Only feStatsItem reaches the database; fs and fePath are not
     * bound.
     */
    public void updateFileEntryStats(OMSFileSetImpl fs, String fePath, Object[] feStatsItem) throws SQLException
    {
        final String UPDATE_OMS_FILEENTRY_STATS = "BEGIN swlib_storage.update_oms_fileentry_status(?); END;";

        OracleCallableStatement cs = null;

        try
        {
            cs = prepareCall(UPDATE_OMS_FILEENTRY_STATS);

            setStruct(cs, 1, OMS_FILEENTRY_TYPE, feStatsItem);

            cs.execute();
        }
        finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Updates a fileset's status together with per-entry records. A null status is sent as -1, and
     * feStatsList must not be null because toArray is called on it.
     */
    public void updateFileSetUploadStatus(String fsGuid, FileSetStatusType fsStatus, ArrayList feStatsList) throws SQLException
    {
        final String UPDATE_FILE_SET_UPLOAD_STATUS = "BEGIN swlib_storage.update_oms_fileset_status(?,?,?); END;";

        OracleCallableStatement cs = null;
        String filesetGUID = null;

        try
        {
            cs = prepareCall(UPDATE_FILE_SET_UPLOAD_STATUS);

            cs.setString(1, fsGuid);
            cs.setInt(2, (fsStatus == null) ? -1 : fsStatus.getCode());

            Object[] feStatsListObj = feStatsList.toArray();
            // The list elements are bound as a collection of the file entry list type, so each
            // element must fit that collection's element type.
            setArray(cs, 3, OMS_FILEENTRY_LIST_TYPE, feStatsListObj);

            cs.execute();
        }
        finally
        {
            JDBCUtil.close(cs);
        }

    }

    // updates the fileset status without any file entry statistics
    public void updateFileSetUploadStatus(String fsGuid, FileSetStatusType fsStatus) throws SQLException
    {
        final String UPDATE_FILE_SET_UPLOAD_STATUS = "BEGIN swlib_storage.update_oms_fileset_status(?,?,?); END;";

        OracleCallableStatement cs = null;
        String filesetGUID = null;

        try
        {
            cs = prepareCall(UPDATE_FILE_SET_UPLOAD_STATUS);

            cs.setString(1, fsGuid);
            cs.setInt(2, (fsStatus == null) ? -1 : fsStatus.getCode());
            // A null collection is bound for the third argument, so only the fileset status is
            // passed.
            setArray(cs, 3, OMS_FILEENTRY_LIST_TYPE, null);

            cs.execute();
        }
        finally
        {
            JDBCUtil.close(cs);
        }

    }

    /**
     * Placeholders are bound in order: the new status first, then the location name.
     */
    @Override
    protected String getUpdateStatusSql()
    {
        return "update em_swlib_oms_locations set status = ? where name = ?";
    }

    /**
     * Returns GUIDs of filesets at the location with the given status, or null when none exist.
     * There is no DISTINCT, so a fileset appears once per matching row. fsStatus must not be null.
     */
    public List<String> getFileSets(String locName, FileSetStatusType fsStatus) throws SQLException
    {
        final String GET_FS_LIST_GIVEN_LOC = "SELECT fileset_guid FROM em_swlib_oms_fs_details WHERE loc_name = ? AND fs_status = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<String> fsGuidList = null;

        try
        {
            ps = conn.prepareStatement(GET_FS_LIST_GIVEN_LOC);
            ps.setString(1, locName);
            ps.setInt(2, fsStatus.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                fsGuidList = new ArrayList<String>();

                do
                {
                    fsGuidList.add(rs.getString("fileset_guid"));
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return fsGuidList;
    }

    /**
     * 
     * @return list of complete src paths - base path + storage file path
     */
    public List<String> getFESrcPathList(String locName, FileSetStatusType fsStatus, FileEntryStatusType feStatus) throws SQLException
    {
        // Concatenation in SQL builds each full source path, and DISTINCT collapses entries that
        // several filesets share. Rows without a storage path are excluded.
        final String GET_FE_SRC_PATH_LIST =
                "SELECT distinct base_path||storage_path as \"src_path\" FROM em_swlib_oms_fs_details"
                        + " WHERE loc_name = ? AND fs_status = ? AND fe_status = ? AND" + " storage_path IS NOT NULL";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<String> feSrcPathList = new ArrayList<String>();

        try
        {
            ps = conn.prepareStatement(GET_FE_SRC_PATH_LIST);
            ps.setString(1, locName);
            ps.setInt(2, fsStatus.getCode());
            ps.setInt(3, feStatus.getCode());
            rs = ps.executeQuery();

            if (rs.next())
            {
                do
                {
                    feSrcPathList.add(rs.getString("src_path"));
                } while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return feSrcPathList;
    }

    /**
     * Hands the location name to purge_oms_loc; which filesets and entries are removed is decided
     * by the procedure.
     */
    public void purge(String locName) throws SQLException
    {
        final String PURGE_LOC_FE_FS = "begin swlib_storage.purge_oms_loc(?); end;";

        OracleCallableStatement cs = null;

        try
        {
            cs = prepareCall(PURGE_LOC_FE_FS);
            cs.setString(1, locName);
            cs.execute();
        }
        finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Creates the stats row for a new location with zero free, total and deleted-entity space, and
     * LAST_COMPUTED set to the epoch. USED_SPACE and IS_ACCESSIBLE are not listed, so their column
     * defaults apply.
     */
    private void insertLocationStats(long locId, Connection conn) throws SQLException
    {
        final String INSERT_OMS_LOCATION_STATS =
                "insert into EM_SWLIB_OMS_LOC_STATS(LOCATION_ID, FREE_SPACE, TOTAL_SPACE, DEL_ENT_USED_SPACE, LAST_COMPUTED) "
                        +
                        "values(?,?,?,?,?) ";

        OraclePreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_OMS_LOCATION_STATS);
            ps.setLong(1, locId);
            ps.setLong(2, 0L);
            ps.setLong(3, 0L);
            ps.setLong(4, 0L);
            ps.setTimestamp(5, new Timestamp(0L));
            int count = ps.executeUpdate();

            // A zero insert count is turned into a StorageError, so insertStorageLocation fails
            // instead of returning an id without stats.
            if (count <= 0)
            {
                throw new StorageError("No rows of EM_SWLIB_OMS_LOC_STATS inserted");
            }
        }
        finally
        {
            JDBCUtil.close(ps);
            JDBCUtil.close(rs);
        }
    }

    /**
     * Copies the four space figures and the accessibility flag from the location's additional
     * attributes into its stats row and stamps the current time.
     */
    public void storeLocationStats(OMSStorageLocationImpl loc) throws SQLException
    {
        final String UPDATE_OMS_LOCATION_STATS =
                "update EM_SWLIB_OMS_LOC_STATS set FREE_SPACE = ?, TOTAL_SPACE = ?, DEL_ENT_USED_SPACE = ?, USED_SPACE = ?, LAST_COMPUTED = ?, " +
                        "IS_ACCESSIBLE = ? where LOCATION_ID = ?";

        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        boolean recordPresent = false;

        try
        {
            // Each figure is stored as a String and parsed with Long.parseLong. A missing key or a
            // non-numeric value throws NumberFormatException before any update runs.
            String freeSpace = (String) loc.getAdditionalAttributes().get("LS_LOC_STATS_FREESPACE");
            String totalSpace = (String) loc.getAdditionalAttributes().get("LS_LOC_STATS_TOTALSPACE");
            String delEntUsedSpace =
                    (String) loc.getAdditionalAttributes().get("LS_LOC_STATS_DELENTUSEDSPACE");
            String usedSpace = (String) loc.getAdditionalAttributes().get("LS_LOC_STATS_USEDSPACE");
            int isAccessibleInt = 0;
            // Only the exact string "true" stores 1. Any other value, including "TRUE" or a
            // missing key, stores 0.
            if ("true".equals((String) loc.getAdditionalAttributes().get("LS_LOC_STATS_ACCESS")))
            {
                isAccessibleInt = 1;
            }
            Timestamp lastComputedDate = new Timestamp(System.currentTimeMillis());

            ps = (OraclePreparedStatement) conn.prepareStatement(UPDATE_OMS_LOCATION_STATS);
            ps.setLong(1, Long.parseLong(freeSpace));
            ps.setLong(2, Long.parseLong(totalSpace));
            ps.setLong(3, Long.parseLong(delEntUsedSpace));
            ps.setLong(4, Long.parseLong(usedSpace));
            ps.setTimestamp(5, lastComputedDate);
            ps.setLong(6, isAccessibleInt);
            ps.setLong(7, loc.getID());
            int count = ps.executeUpdate();

            // If the location has no stats row, nothing is inserted; the miss is only logged as a
            // warning.
            if (count == 0)
            {
                s_log.warning("No rows of EM_SWLIB_OMS_LOC_STATS updated for loc Id : " + loc.getID());
            }
        }
        finally
        {
            JDBCUtil.close(ps);
            JDBCUtil.close(rs);
        }

    }

    /**
     * Sums the sizes of DELETED entries in DELETED filesets at the location. DISTINCT on guid and
     * size counts a shared entry once: a 100-byte entry in two deleted filesets adds 100, not 200.
     */
    public long getDeletedEntitesUsedSpace(String locName) throws SQLException
    {
        final String GET_DELENTUSEDSPACE =
                "select sum(file_size) as delentusedspace from ( " +
                        "select distinct fileentry_guid, file_size  from em_swlib_oms_fs_details " +
                        " where loc_name = ? and fs_status =" + FileSetStatusType.DELETED.getCode() + " and fe_status = "
                        + FileEntryStatusType.DELETED.getCode() + ")";
        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        long delentusedspace = 0;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_DELENTUSEDSPACE);
            ps.setString(1, locName);
            rs = ps.executeQuery();

            // SUM over no rows yields NULL, and getLong reads that as 0.
            if (rs.next())
            {
                delentusedspace = rs.getLong("delentusedspace");
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return delentusedspace;
    }

    /**
     * Sums the sizes of READY entries at the location whose fileset is not DELETED, counting each
     * entry GUID and size pair once, so shared entries are not double-counted. Returns 0 when
     * nothing matches.
     */
    public long getUsedSpace(String locName) throws SQLException
    {
        final String GET_USEDSPACE =
                "select sum(file_size) as used_space from ( "
                        +
                        "select distinct fileentry_guid, file_size  from em_swlib_oms_fs_details "
                        +
                        " where loc_name = ? and fs_status !=" + FileSetStatusType.DELETED.getCode() + " and fe_status = "
                        + FileEntryStatusType.READY.getCode() + ")";
        OracleConnection conn = getConnection();

        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        long usedSpace = 0;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_USEDSPACE);
            ps.setString(1, locName);
            rs = ps.executeQuery();

            if (rs.next())
            {
                usedSpace = rs.getLong("used_space");
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return usedSpace;
    }

    /**
     * Sums file sizes over all locations for filesets whose entity revision status is neither 2
     * nor 5. There is no DISTINCT, so an entry shared by several filesets is counted once per
     * fileset.
     */
    public long totalSizeAllFiles() throws SQLException
    {
        final String sql = "select sum(file_size) size from em_swlib_oms_fs_details where file_size is not null "
                + "and fileset_guid in (select fileset_guid from mgmt_swlib_entity_revisions where status not in (2,5))";

        Connection conn = getConnection();

        PreparedStatement ps = null;
        ResultSet rs = null;
        long totalSize = 0;

        try
        {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next())
            {
                totalSize = rs.getLong("size");
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return totalSize;
    }

    /**
     * Asks findMigrateToJobs for a count of jobs for the location under the OMS plugin code, which
     * is passed as a string. The result comes from the OUT number; a NULL result reads as 0.
     */
    public int findMigrateToJob(String locname) throws SQLException
    {
        int cnt = -1;
        final String FIND_MIGRATETO_JOBS = "BEGIN swlib_storage.findMigrateToJobs(?,?,?); END;";
        OracleCallableStatement cs = null;

        try
        {
            cs = prepareCall(FIND_MIGRATETO_JOBS);
            cs.setString(1, locname);
            cs.setString(2, StoragePluginType.OMS.getCode() + "");

            cs.registerOutParameter(3, OracleTypes.NUMBER);
            cs.execute();
            cnt = cs.getInt(3);
            if (s_log.isFineEnabled())
            {
                s_log.fine("Migrate to jobs for location " + locname + "=" + cnt);
            }
        }
        finally
        {
            JDBCUtil.close(cs);
        }

        return cnt;
    }

}
