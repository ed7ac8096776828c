/*
 * Persists and loads HTTP storage data: filesets with their file entries, and URL storage
 * locations with their base URLs and status. To save a fileset, the code packs it into nested
 * object arrays laid out like the database record types and passes them to a stored procedure.
 * Filesets are read back either by unpacking such a record or by walking rows of the
 * em_swlib_http_fs_details view, one row per file entry. Location methods run plain SQL against
 * em_swlib_url_locations, and most lookups skip rows whose status is the DELETED code. Each
 * statement created is closed in a finally block.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data access abstraction to wrap access to Oracle objects through JDBC
 * 
 */

public class HTTPStorageDAO extends BasePluginDAO
{
    /**
     * Type name passed to setStruct for the fileset record; its attribute order is the one built
     * by getRepositoryFormatForFileSet.
     */
    public static final String HTTP_FILESET_TYPE = "EM_SWLIB_HTTP_FILESET_RECORD";
    /**
     * Record and collection type names for file entries, the elements nested inside a fileset
     * record.
     */
    public static final String HTTP_FILEENTRY_TYPE = "EM_SWLIB_HTTP_FILEENTRY_RECORD";
    public static final String HTTP_FILEENTRY_LIST_TYPE = "EM_SWLIB_HTTP_FILEENTRY_LIST";

    /** SAVE PROCEDURE FS AND FE INFORMATION **/
    public String saveFileSet(HTTPFileSetImpl fs) throws StorageException, SQLException
    {
        // Delegates to insertFileSet, which also writes the assigned GUID into fs; that returned
        // GUID is not passed on here, so callers read it from fs.
        insertFileSet(fs);
        return null;
    }

    /** SAVE PROCEDURE FS AND FE INFORMATION **/
    /* returns the stored GUID */
    protected String insertFileSet(HTTPFileSetImpl fs) throws StorageException, SQLException
    {
        // Parameter 1 is the fileset record, 2 the storage location name, and 3 an OUT VARCHAR
        // that receives the GUID the database assigns.
        final String INSERT_FILE_SET = "BEGIN swlib_storage.insert_http_fileset(?,?,?); END;";
        OracleCallableStatement cs = null;
        String filesetGUID = null;
        try
        {
            cs = prepareCall(INSERT_FILE_SET);

            // Packs the fileset and every entry into the nested array layout of the fileset record
            // type.
            Object[] filesetFormat = getRepositoryFormatForFileSet(fs);

            setStruct(cs, 1, HTTP_FILESET_TYPE, filesetFormat);

            cs.setString(2, fs.getStorageLocationName());
            // The OUT parameter must be registered before execute, or getString(3) cannot read it
            // afterwards.
            cs.registerOutParameter(3, Types.VARCHAR);
            cs.execute();
            filesetGUID = cs.getString(3);
            // The returned GUID is copied into the in-memory fileset as well as being returned.
            fs.setGUID(filesetGUID);
        }
        finally
        {
            // Runs whether or not execute throws; the exception still reaches the caller.
            JDBCUtil.close(cs);
        }
        return filesetGUID;
    }

    /** Implementation specific struct conversion methods **/
    HTTPFileSetImpl getFileSetFromStruct(STRUCT outStruct) throws SQLException
    {
        // Unpacks a fileset record: attribute 1 is the GUID, 6 the status code and 7 the entry
        // collection, the same slots getRepositoryFormatForFileSet fills. A null struct or a null
        // attribute array yields null.
        HTTPFileSetImpl fs = null;

        if (outStruct != null)
        {
            Datum[] fsDetail = outStruct.getOracleAttributes();
            if (fsDetail != null)
            {

                String fsGuid = getDatumStringVal(fsDetail[1]);
                int fsStatusCode = getDatumIntVal(fsDetail[6], 0);
                ARRAY feListInfo = (ARRAY) fsDetail[7];

                fs = getFileSetFromReposFormat(fsGuid, fsStatusCode, feListInfo);
            }
        }

        return fs;
    }

    /**
     * Builds a fileset from its GUID, status and entry collection. A null collection returns null,
     * so a record without an entry collection yields no fileset. Entries are keyed by path, so a
     * repeated path keeps only the last entry read.
     */
    private HTTPFileSetImpl getFileSetFromReposFormat(String fsGuid, int fsStatusCode,
            ARRAY feListInfo) throws SQLException
    {
        HTTPFileSetImpl fs = null;
        // Declared outside the loop, but each entry overwrites it with its own size, using the -1
        // fallback that is passed in.
        long size = -1;

        Map<String, HTTPFileEntryImpl> fileEntries = new HashMap<String, HTTPFileEntryImpl>();
        if (feListInfo != null)
        {
            fs = new HTTPFileSetImpl();

            // An oracle.sql.ARRAY exposes its elements as a result set whose column 1 is the index
            // and column 2 the element, hence getObject(2) below.
            ResultSet rs = feListInfo.getResultSet();
            String mainFilePath = null;
            String locName = null;
            String locBaseUrl = null;
            while (rs.next())
            {
                STRUCT feInfo = (STRUCT) rs.getObject(2);
                HTTPFileEntryImpl fe = null;
                if (feInfo != null)
                {
                    Datum[] feInfoItems = feInfo.getOracleAttributes();
                    // Slots mirror getRepositoryFormatForFileEntry: 0 GUID, 1 path, 2 main flag, 3
                    // status, 7 storage path, 8 size, 9 digest, 10 content type, 11 owner. Slots 4
                    // and 5 are written as null but read back here as location name and base URL.
                    String feGuid = getDatumStringVal(feInfoItems[0]);
                    String path = getDatumStringVal(feInfoItems[1]);
                    // attribute 2 is 1 for the main file
                    int mainFile = getDatumIntVal(feInfoItems[2], 0);
                    int feStatusCode = getDatumIntVal(feInfoItems[3], 0);
                    locName = getDatumStringVal(feInfoItems[4]);
                    locBaseUrl = getDatumStringVal(feInfoItems[5]);
                    String storagePath = getDatumStringVal(feInfoItems[7]);
                    size = getDatumLongVal(feInfoItems[8], -1);
                    byte[] digest = getDatumBytesVal(feInfoItems[9]);
                    String contentType = getDatumStringVal(feInfoItems[10]);
                    String feOwner = getDatumStringVal(feInfoItems[11]);

                    // Each entry is constructed with its owning fileset before that fileset is
                    // initialized with the finished entry map.
                    fe = new HTTPFileEntryImpl(fs);

                    fe.initialize(locName, path, locBaseUrl + storagePath, contentType,
                            (mainFile == 1), size, digest, feStatusCode, feOwner);

                    fe.setGUID(feGuid);
                    // The source path is set explicitly only when the record carries a storage
                    // path.
                    if (storagePath != null)
                    {
                        fe.setSrcPath(locBaseUrl + storagePath);
                    }

                    // If more than one entry carries the flag, the last one read becomes the main
                    // file path; if none does, it stays null.
                    if (mainFile == 1)
                    {
                        mainFilePath = path;
                    }
                    fileEntries.put(path, fe);
                }

            }

            fs.initialize(fsGuid, fileEntries, mainFilePath, fsStatusCode);
            // Location name comes from whichever entry was read last.
            fs.setStorageLocationName(locName);
        }
        return fs;
    }

    /**
     * Fileset record layout: 0 plugin type key, 1 GUID, 2 to 5 null, 6 status, 7 entry array. The
     * status slot always holds READY's code, whatever the fileset's in-memory status is.
     */
    private Object[] getRepositoryFormatForFileSet(HTTPFileSetImpl fs) throws StorageException
    {
        Object[] feList2 = getRepositoryFormatForFileEntries(fs);
        int fsReadyCode = FileSetStatusType.READY.getCode();
        Object[] fsRec = new Object[]
        { fs.getStoragePluginType().getKey().toString(), fs.getGUID(), null, null, null, null,
                fsReadyCode, feList2 };
        return fsRec;
    }

    /**
     * Produces one record array per entry, in the iteration order of fs.getFileEntries(); a
     * fileset with no entries gives an empty array.
     */
    private Object[] getRepositoryFormatForFileEntries(HTTPFileSetImpl fs) throws StorageException
    {
        ArrayList<Object> outFeList = new ArrayList<Object>();
        Iterable<HTTPFileEntryImpl> inFeList = fs.getFileEntries();

        for (HTTPFileEntryImpl fe : inFeList)
        {
            Object[] feRec = getRepositoryFormatForFileEntry(fe);
            outFeList.add(feRec);
        }

        // The result is an Object[] whose elements are themselves Object[] records, the nested
        // shape placed in slot 7 of the fileset record.
        return outFeList.toArray();
    }

    /**
     * Builds one entry record. Slots 4 to 6 are left null, the status slot always holds READY's
     * code, and the main flag is stored as the integer 1 or 0, which both readers compare against
     * 1.
     */
    private Object[] getRepositoryFormatForFileEntry(HTTPFileEntryImpl fe) throws StorageException
    {
        String srcPath = fe.getSrcPath();

        // Guarded so the log string is only built when fine logging is enabled.
        if (s_log.isFineEnabled())
        {
            s_log.fine("srcPath=" + srcPath);
        }

        int feReadyCode = FileEntryStatusType.READY.getCode();
        Object[] feRec = new Object[]
                {
                        fe.getGUID(), fe.getPath(),
                        fe.isMainFile() ? new Integer("1") : new Integer("0"), feReadyCode, null,
                        null, null, srcPath, fe.getSize(), fe.getDigest(), fe.getContentType(),
                        fe.getOwner() };
        return feRec;
    }

    /** QUERY, UPDATE, and DELETE PROCEDURES **/
    // get a fileset in the db that has been marked "user deleted"
    HTTPFileSetImpl getDeletedFileSet(String guid) throws SQLException
    {

        // Loads a fileset whose status equals the DELETED code. Each view row is one file entry
        // with the fileset status repeated on it, so that status is read from the first row only.
        // Returns null when no row matches.
        final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, "
                + "path, main_file, base_url, storage_path, loc_name, file_size, digest, "
                + "content_type, fe_owner FROM em_swlib_http_fs_details WHERE fileset_guid = ? and "
                + "fs_status = ?";
        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        HTTPFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
            ps.setString(1, guid);
            // Binding the DELETED code restricts the match to filesets in exactly that status.
            ps.setInt(2, FileSetStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            String path = null;
            String basePath = null;
            String storagePath = null;
            String contentType = null;
            String mainFilePath = null;
            boolean mainFile = false;
            int feStatusCode = -1;
            int fsStatusCode = -1;
            String locName = null;
            // The first next() decides whether a fileset exists at all; the do-while then
            // processes that already positioned row before advancing, so no row is skipped.
            if (rs.next())
            {
                String feguid = null;
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, HTTPFileEntryImpl> fileEntries = new HashMap<String, HTTPFileEntryImpl>();
                // At least one record was found, so build the fileset.
                fs = new HTTPFileSetImpl();
                fsStatusCode = rs.getInt("fs_status");
                do
                {
                    feguid = rs.getString("fileentry_guid");
                    feStatusCode = rs.getInt("fe_status");
                    path = rs.getString("path");
                    mainFile = (rs.getInt("main_file") == 1);
                    // Each entry gets the fileset created above as its owner; the fileset is only
                    // initialized after the loop.
                    HTTPFileEntryImpl fe = new HTTPFileEntryImpl(fs);
                    // JDBC getLong returns 0 for a SQL NULL, whereas the struct path falls back to
                    // -1.
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    contentType = rs.getString("content_type");
                    basePath = rs.getString("base_url");
                    storagePath = rs.getString("storage_path");
                    String feOwner = rs.getString("fe_owner");
                    locName = rs.getString("loc_name");
                    // Same base URL plus storage path join as in getFileSetFromReposFormat.
                    fe.initialize(locName, path, basePath + storagePath, contentType, mainFile,
                            fileSize, digest, feStatusCode, feOwner);
                    fe.setGUID(feguid);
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
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile
                                + ", basePath=" + basePath + ", storagePath=" + storagePath
                                + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }
                    // Keyed by path, so a repeated path replaces the entry stored earlier.
                    fileEntries.put(path, fe);
                }
                while (rs.next());

                // The fileset keeps the guid argument, and its storage location name is the one
                // from the last row read.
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

    // get a non-deleted fileset in the db and return a fileset linked in memory to
    // its fileentries
    HTTPFileSetImpl getFileSet(String guid) throws SQLException
    {
        // Mirrors getDeletedFileSet but matches every status other than DELETED, so a deleted
        // fileset yields null here.
        final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_url, storage_path, loc_name, file_size, digest, "
                + "content_type, fe_owner FROM em_swlib_http_fs_details WHERE fileset_guid = ? and fs_status != ?";
        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        HTTPFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
            ps.setString(1, guid);
            // Same DELETED code, this time used to exclude rather than select.
            ps.setInt(2, FileSetStatusType.DELETED.getCode());
            rs = ps.executeQuery();

            String path = null;
            String basePath = null;
            String locName = null;
            String storagePath = null;
            String contentType = null;

            String mainFilePath = null;
            boolean mainFile = false;
            int fsStatusCode = -1;
            int feStatusCode = -1;
            if (rs.next())
            {
                String feguid = null;
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, HTTPFileEntryImpl> fileEntries = new HashMap<String, HTTPFileEntryImpl>();
                // At least one record was found, so build the fileset.
                fs = new HTTPFileSetImpl();
                fsStatusCode = rs.getInt("fs_status");
                do
                {
                    feguid = rs.getString("fileentry_guid");
                    feStatusCode = rs.getInt("fe_status");
                    path = rs.getString("path");
                    mainFile = (rs.getInt("main_file") == 1);
                    // Entries reference the fileset before its initialize call, which only happens
                    // once all rows are read.
                    HTTPFileEntryImpl fe = new HTTPFileEntryImpl(fs);
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    contentType = rs.getString("content_type");
                    basePath = rs.getString("base_url");
                    storagePath = rs.getString("storage_path");
                    String feOwner = rs.getString("fe_owner");
                    locName = rs.getString("loc_name");
                    fe.initialize(locName, path, basePath + storagePath, contentType, mainFile,
                            fileSize, digest, feStatusCode, feOwner);
                    fe.setGUID(feguid);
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
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile
                                + ", basePath=" + basePath + ", storagePath=" + storagePath
                                + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }
                    // A repeated path replaces the entry stored earlier, and the last flagged
                    // entry decides the main file path.
                    fileEntries.put(path, fe);
                }
                while (rs.next());

                // Initialized only when at least one row was found; otherwise fs stays null.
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

    /** DELETE PROCEDURES **/
    void deleteFileSet(String fsGuid, String user) throws SQLException
    {

        // Binds only the fileset GUID and user name; all row changes happen inside the stored
        // procedure.
        final String DELETE_FS = "begin swlib_storage.delete_http_fileset(?,?); end;";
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

    /** GET NAMES OF ALL NON-DELETED URL LOCATIONS **/
    public Iterable<String> getAllStorageLocationNames() throws SQLException
    {
        // Returns null, not an empty list, when no non-deleted location exists, so callers must
        // check for null.
        final String GET_ALL_STORAGE_LOCS = "select name from em_swlib_url_locations where status != ?";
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
                }
                while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return locList;
    }

    /** GET HTTP LOCATION AND PATH Information **/
    public Map<String, String> getAllStorageLocationPaths() throws SQLException
    {
        // Maps location name to base URL for each non-deleted location. It returns null when none
        // exist, and a repeated name keeps the last base URL read.
        final String GET_ALL_STORAGE_LOC_PATHS = "select name, base_url from em_swlib_url_locations where status != ?";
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
                    locMap.put(rs.getString("name"), rs.getString("base_url"));
                }
                while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return locMap;
    }

    /** INSERT PROCEDURE URL LOCATION INFO **/
    public long insertStorageLocation(HTTPStorageLocationImpl loc) throws SQLException
    {
        // The id comes from the sequence, the tenant id is converted from hex text by HEXTORAW,
        // and the generated id comes back through the RETURNING clause into parameter 5.
        final String INSERT_HTTP_STORAGE_LOCATION = "insert into em_swlib_url_locations(location_id, name, base_url, status,tenant_id) " +
                                                    "values(EM_SWLIB_URL_LOCATIONS_SEQ.nextval,?,?,?,HEXTORAW(?)) returning location_id into ?";
        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Long locId = 0l;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_HTTP_STORAGE_LOCATION);
            ps.setString(1, loc.getName());
            
            URI pathURI = loc.getPathURI();
            String path = pathURI.toString();
            final String FILE_SEP = "/";
            if ( ! path.endsWith(FILE_SEP) ) {
                path = path + FILE_SEP;
            }
            System.err.println("path inserted is "+path);
            ps.setString( 2, path);
            // New locations always start with the ACTIVE status code.
            ps.setInt(3, LocationStatusType.ACTIVE.getCode());
            ps.setString(4,  loc.getTenantId());
            // Oracle-specific return parameter; after executeUpdate its value is read through
            // getReturnResultSet.
            ps.registerReturnParameter(5, Types.NUMERIC);

            int count = ps.executeUpdate();
            // locId stays 0 when no row was inserted or no id came back, so 0 means no id.
            if (count > 0)
            {
                rs = ps.getReturnResultSet();
                if (rs != null && rs.next())
                {
                    // should always be only 1
                    locId = rs.getLong(1);
                }

            }
        }
        finally
        {
            JDBCUtil.close(ps);
        }

        return locId;
    }

    public void updateStorageLocation(HTTPStorageLocationImpl loc) throws SQLException
    {
        // Renames a location by id; no other column changes.
        final String UPDATE_HTTP_STORAGE_LOCATION = "update em_swlib_url_locations set name = ? where location_id = ?";
        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(UPDATE_HTTP_STORAGE_LOCATION);
            ps.setString(1, loc.getName());
            ps.setLong(2, loc.getID());

            int count = ps.executeUpdate();
            // An id that matches no row is reported as an SQLException instead of passing
            // silently.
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

    /** DELETE STORAGE LOCATION INFO PROCEDURE **/
    public void deleteStorageLocation(long locId) throws SQLException
    {
        // Physically removes the row instead of changing its status; the update count is not
        // checked, so an unknown id is not an error.
        final String DELETE_HTTP_STORAGE_LOCATION = "delete from em_swlib_url_locations where location_id = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        try
        {
            ps = conn.prepareStatement(DELETE_HTTP_STORAGE_LOCATION);
            ps.setLong(1, locId);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }

    }

    /** GET STORAGE LOCATION BY NAME, ID, STATUS **/
    List<HTTPStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList)
            throws SQLException, URISyntaxException
    {
        // Returns an empty list, never null, when nothing matches, sorted by name. The status
        // condition text from getInStatusSql is concatenated into the statement, so no parameters
        // are bound.
        List<HTTPStorageLocationImpl> locs = new ArrayList<HTTPStorageLocationImpl>();
        final String GET_ALL_STORAGE_LOCATIONS = "select location_id, name, base_url, status,RAWTOHEX(tenant_id) as tenant_id from em_swlib_url_locations where "
                + getInStatusSql(statusList) + " order by name";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HTTPStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);

            rs = ps.executeQuery();
            while (rs.next())
            {
                // A stored base URL that is not a valid URI ends the whole listing with
                // URISyntaxException.
                URI pathURI = new URI(rs.getString("base_url"));
                int status = rs.getInt("status");
                loc = new HTTPStorageLocationImpl(rs.getString("name"), pathURI, null, null,
                        status,rs.getString("tenant_id"));
                loc.setID(rs.getInt("location_id"));
                locs.add(loc);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return locs;
    }

    // Get a location if it is not deleted.
    HTTPStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException,
            URISyntaxException
    {

        // Looks up a non-deleted location by exact name and returns null if none exists. The
        // tenant id is read back as hex text by RAWTOHEX, the inverse of the HEXTORAW used on
        // insert, and only the first matching row is used.
        final String GET_STORAGE_LOCATION_GIVEN_NAME = "select location_id, base_url, status,  RAWTOHEX(tenant_id) as tenant_id from em_swlib_url_locations where name = ? and status != ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HTTPStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);
            ps.setString(1, storageLocName);
            ps.setInt(2, LocationStatusType.DELETED.getCode());

            rs = ps.executeQuery();
            if (rs.next())
            {

                URI pathURI = new URI(rs.getString("base_url"));
                int status = rs.getInt("status");
                // The name comes from the argument, since the query does not select it.
                loc = new HTTPStorageLocationImpl(storageLocName, pathURI, null, null, status,rs.getString("tenant_id"));
                loc.setID(rs.getInt("location_id"));
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return loc;
    }

    public HTTPStorageLocationImpl getStorageLocation(URL pathURL) throws SQLException
    {

        // Looks up a non-deleted location by base URL; the URL gets the same trailing slash rule
        // as insertStorageLocation so it can compare equal to the stored value.
        final String GET_STORAGE_LOCATION_GIVEN_PATH = "select location_id, name, status, RAWTOHEX(tenant_id) as tenant_id from em_swlib_url_locations where base_url = ? and status != ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HTTPStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
            String path = pathURL.toString();
            final String FILE_SEP = "/";
            if ( ! path.endsWith(FILE_SEP) ) {
                path = path + FILE_SEP;
            }
            ps.setString( 1, path);
            ps.setInt(2, LocationStatusType.DELETED.getCode());

            rs = ps.executeQuery();
            if (rs.next())
            {
                int status = rs.getInt("status");
                // URL.toURI throws the checked URISyntaxException, which is wrapped in
                // SQLException to fit this method's signature.
                try
                {
                    loc = new HTTPStorageLocationImpl(rs.getString("name"), pathURL.toURI(), null, null, status,rs.getString("tenant_id"));
                }
                catch (URISyntaxException e)
                {
                    throw new SQLException(e);
                }
                loc.setID(rs.getInt("location_id"));
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return loc;
    }

    public HTTPStorageLocationImpl getStorageLocation(long locId) throws SQLException,
            URISyntaxException
    {

        // Looks up a non-deleted location by id; the id is taken from the argument since the query
        // does not select it.
        final String GET_STORAGE_LOCATION_GIVEN_ID = "select name, base_url, status ,  RAWTOHEX(tenant_id) as tenant_id from em_swlib_url_locations where location_id = ? and status != ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HTTPStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
            ps.setLong(1, locId);
            ps.setInt(2, LocationStatusType.DELETED.getCode());

            rs = ps.executeQuery();
            if (rs.next())
            {
                String basePath = rs.getString("base_url");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String storageLocName = rs.getString("name");
                loc = new HTTPStorageLocationImpl(storageLocName, pathURI, null, null, status,rs.getString("tenant_id"));
                loc.setID(locId);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return loc;
    }

    /** GET STORAGE LOCATION STATUS BY NAME **/
    public int getStorageLocationStatus(String storageLocName) throws SQLException
    {

        // No status filter here, so a deleted location's status is returned too; -1 means no
        // location has that name.
        final String GET_STORAGE_LOCATION_STATUS = "select status from em_swlib_url_locations where name = ?";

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

    /** STORAGE CONFIGURED PROCEDURE **/
    public boolean isConfigured() throws SQLException
    {
        // True as soon as one ACTIVE location exists; locations in any other status do not count.
        final String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_url_locations where status = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean configured = false;
        try
        {
            ps = conn.prepareStatement(GET_ACTIVE_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.ACTIVE.getCode());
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

    /** MIGRATE LOCATION PROCEDURES **/
    public void migrateFileEntryLocations(String srcLocName, long destLocId) throws SQLException
    {
        // this only updates the location_id reference in the fileentry table
        final String MIGRATE_FE_STORAGE_LOCATION = "update em_swlib_fsys_fileentries set location_id = ? where fileentry_guid in "
                + "( select fileentry_guid from em_swlib_http_fs_details where loc_name = ? )";
        // Entries are picked by location name through the details view, then updated by GUID in
        // the file entry table. The update count is not checked, so a source with no entries is
        // not an error.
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

    /** UPDATE LOCATION STATUS SQL **/
    @Override
    protected String getUpdateStatusSql()
    {
        // Placeholder order is the status code first, then the location name.
        return "update em_swlib_url_locations set status = ? where name = ?";
    }

    /** PURGE PROCEDURE **/
    public void purge(String locName) throws SQLException
    {
        // The whole purge runs inside the stored procedure in a single call; only the location
        // name is bound.
        final String PURGE_LOC_FE_FS = "begin swlib_storage.purge_http_loc(?); end;";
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

    /** get the storage paths, keyed by fileentry guid, of all fileentries in the given location */
    public Map<String, String> getFileEntryStoragePaths(HTTPStorageLocationImpl loc)
            throws SQLException
    {
        // Rows with a null storage path are excluded in SQL. Returns null rather than an empty map
        // when the location has no such entries, and a repeated GUID keeps the last path read.
        final String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_http_fs_details where loc_name = ? and storage_path is not null ";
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
                }
                while (rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return feGuidPathMap;
    }
}
