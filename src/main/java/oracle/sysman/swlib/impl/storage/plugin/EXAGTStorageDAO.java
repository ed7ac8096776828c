/*
 * Data access for agent-based software library storage, kept in repository tables, a details view
 * and the swlib_storage PL/SQL package. File sets are saved by binding a struct built from the
 * file set and its entries to a stored procedure, which returns the new file set GUID. File sets
 * are read back either from a repository struct or from rows of em_swlib_exagt_fs_details, one row
 * per file entry, grouped into one file set object. Storage location rows are inserted, updated,
 * deleted and looked up by name, base path URI or id, and every statement on
 * em_swlib_agt_locations restricts or sets is_external to 1. Most single-object and collection
 * lookups return null when no row matches; getAllConfiguredStorageLocations returns an empty list
 * instead.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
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
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EXAGTStorageDAO extends BasePluginDAO {

    // Following types are defined in repository.
    public static final String EXAGT_FILESET_TYPE        = "EM_SWLIB_AGT_FILESET_RECORD";
    /**
     * Repository object type name for one file entry record; its attribute positions are the ones
     * written by getRepositoryFormatForFileEntry and read by getFileSetFromReposFormat.
     */
    public static final String EXAGT_FILEENTRY_TYPE      = "EM_SWLIB_AGT_FILEENTRY_RECORD";
    /**
     * Repository collection type name for a list of file entry records.
     */
    public static final String EXAGT_FILEENTRY_LIST_TYPE = "EM_SWLIB_AGT_FILEENTRY_LIST";

    /**
     * Inserts the given file set into the repository.
     * 
     * @param fs
     *            the file set to save
     * @return always null
     * @throws StorageException
     * @throws SQLException
     */
    public String saveFileSet(EXAGTFileSetImpl fs) throws StorageException, SQLException {
        // insertFileSet also stores the generated GUID on fs, so callers read the GUID from the
        // file set rather than from this method's return value.
        insertFileSet(fs);
        return null;
    }

    /**
     * Runs swlib_storage.insert_agt_fileset with the file set struct, its location name, a
     * constant 1 and an out parameter, then writes the returned GUID onto fs and returns it. The
     * statement is closed in finally, so a failing call still releases it; on failure fs keeps its
     * old GUID.
     */
    protected String insertFileSet(EXAGTFileSetImpl fs) throws StorageException, SQLException {
        String INSERT_FILE_SET = "BEGIN swlib_storage.insert_agt_fileset(?,?,?,?); END;";

        OracleCallableStatement cs = null;
        String filesetGUID = null;
        try {
            cs = prepareCall(INSERT_FILE_SET);

            // Prepare file set attributes
            Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
            // The struct's attribute order must match the repository type;
            // getRepositoryFormatForFileSet fixes that order.
            setStruct(cs, 1, EXAGT_FILESET_TYPE, filesetFormat);
            cs.setString(2, fs.getStorageLocationName());
            // The third argument is always the constant 1, the same value the other procedure
            // calls in this class pass.
            cs.setInt(3, 1);

            if (s_log.isFineEnabled()) {
                s_log.fine("EXAGT fileset locName=" + fs.getStorageLocationName());
            }
            // out parameter
            cs.registerOutParameter(4, Types.VARCHAR);

            cs.execute();

            // The out parameter is only readable after execute; it holds the GUID the procedure
            // assigned.
            filesetGUID = cs.getString(4);

            fs.setGUID(filesetGUID);

            if (s_log.isFineEnabled()) {
                s_log.fine("EXAGT fileset inserted, filesetGUID=" + filesetGUID);
            }
        } finally {
            JDBCUtil.close(cs);
        }

        return filesetGUID;
    }

    /**
     * Decodes a file set struct by position: attribute 1 is the GUID, 6 the status code and 7 the
     * entry array, the same positions getRepositoryFormatForFileSet writes. Returns null when the
     * struct or its attributes are null, or when the entry array is null.
     */
    EXAGTFileSetImpl getFileSetFromStruct(STRUCT outStruct) throws SQLException {
        EXAGTFileSetImpl fs = null;
        if (outStruct != null) {
            Datum[] fsDetail = outStruct.getOracleAttributes();
            if (fsDetail != null) {
                String fsGuid = getDatumStringVal(fsDetail[1]);
                int fsStatusCode = getDatumIntVal(fsDetail[6], 0);

                // now extract the file entry infos
                ARRAY feListInfo = (ARRAY) fsDetail[7];
                fs = getFileSetFromReposFormat(fsGuid, fsStatusCode, feListInfo);
            }
        }

        return fs;
    }

    /**
     * Turns a repository array of file entry structs into a file set. Returns null if the array is
     * null. An empty array still gives a file set, but with no entries, a null main file path and
     * a null location name.
     */
    private EXAGTFileSetImpl getFileSetFromReposFormat(String fsGuid, int fsStatusCode, ARRAY feListInfo) throws SQLException {
        EXAGTFileSetImpl fs = null;
        Map<String, EXAGTFileEntryImpl> fileEntries = new HashMap<String, EXAGTFileEntryImpl>();
        if (feListInfo != null) {
            fs = new EXAGTFileSetImpl();

            ResultSet rs = feListInfo.getResultSet();
            String mainFilePath = null;
            String locName = null;
            String locBasePath = null;
            // The ARRAY result set puts each element's index in column 1 and the element itself in
            // column 2, which is why column 2 is read.
            while (rs.next()) {
                // get the next fileentry
                Object feRec = rs.getObject(2);

                EXAGTFileEntryImpl fe = null;
                if (feRec != null) {
                    STRUCT feInfo = (STRUCT) feRec;
                    Datum[] feInfoItems = feInfo.getOracleAttributes();
                    // Positions 0–3, 7 and 12–15 mirror what getRepositoryFormatForFileEntry
                    // writes; positions 4 and 5, null in what this class writes, are read here as
                    // location name and base path.
                    String feGuid = getDatumStringVal(feInfoItems[0]);
                    String path = getDatumStringVal(feInfoItems[1]);
                    int mainFile = getDatumIntVal(feInfoItems[2], 0);
                    int feStatusCode = getDatumIntVal(feInfoItems[3], 0);
                    // Location name and base path are overwritten on each entry, so the file set
                    // ends up with the values of the last non-null entry.
                    locName = getDatumStringVal(feInfoItems[4]);
                    locBasePath = getDatumStringVal(feInfoItems[5]);
                    String storagePath = getDatumStringVal(feInfoItems[7]);
                    long fileSize = getDatumLongVal(feInfoItems[12], -1);
                    byte[] digest = getDatumBytesVal(feInfoItems[13]);
                    String contentType = getDatumStringVal(feInfoItems[14]);
                    String owner = getDatumStringVal(feInfoItems[15]);
                    
                    // Create file entry now
                    fe = new EXAGTFileEntryImpl(fs);
                    // The entry is built with fs as its parent before fs itself is initialized; fs
                    // receives its entries only after the loop ends.
                    fe.initialize(locName, path, contentType, mainFile == 1, fileSize, digest, feStatusCode, owner);
                    fe.setGUID(feGuid);
                    if (storagePath != null) {
                        // The source path is plain string concatenation of base path and storage
                        // path, so the base path must end with a separator. For example,
                        // "file:/u01/lib/" plus "a/b" gives "file:/u01/lib/a/b".
                        // insertStorageLocation and getStorageLocation(URI) add that trailing
                        // separator.
                        fe.setSrcPath(locBasePath + storagePath);
                    }
                    if (mainFile == 1) {
                        // If more than one entry is flagged as main, the last one read wins.
                        mainFilePath = path;
                    }
                    // Entries are keyed by path, so a repeated path replaces the earlier entry.
                    fileEntries.put(path, fe);
                }
            }//end of while(rs.next())

            // initialize file set with all file entries
            fs.initialize(fsGuid, fileEntries, mainFilePath, fsStatusCode);
            fs.setStorageLocationName(locName);
        }

        return fs;
    }

    /**
     * Builds the eight-position file set record. Position 0 holds the plugin type key as a string,
     * 1 the GUID (null on a first save), 2–5 null, 6 the READY status code and 7 the entry
     * records. The status is READY whatever state fs is in.
     */
    private Object[] getRepositoryFormatForFileSet(EXAGTFileSetImpl fs) throws StorageException {
        Object[] feRecList = getRepositoryFormatForFileEntries(fs);

        int fsReadyCode = FileSetStatusType.READY.getCode();
        Object[] fsRec = new Object[] { fs.getStoragePluginType().getKey().toString(), fs.getGUID(), null, null, null, null, fsReadyCode,
                feRecList };
        return fsRec;
    }

    /**
     * Produces one record per entry in the file set's iteration order; an empty file set gives an
     * empty array.
     */
    private Object[] getRepositoryFormatForFileEntries(EXAGTFileSetImpl fs) throws StorageException {
        ArrayList<Object> outFeList = new ArrayList<Object>();

        Iterable<EXAGTFileEntryImpl> inFeList = fs.getFileEntries();
        for (EXAGTFileEntryImpl fe : inFeList) {
            Object[] feRec = getRepositoryFormatForFileEntry(fe);
            outFeList.add(feRec);
        }
        return outFeList.toArray();
    }

    /**
     * Builds the sixteen-position file entry record. It fills GUID, path, main flag, status,
     * source path at position 7, and size, digest, content type and owner at 12–15; every other
     * position is null. The status is always READY.
     */
    private Object[] getRepositoryFormatForFileEntry(EXAGTFileEntryImpl fe) throws StorageException {
        Object feRec[];

        String srcPath = fe.getSrcPath();

        if (s_log.isFineEnabled()) {
            s_log.fine("srcPath=" + srcPath);
        }

        int feReadyCode = FileEntryStatusType.READY.getCode();
        // The main-file flag is stored as integer 1 or 0, matching the == 1 tests used when
        // reading entries back.
        feRec = new Object[] { fe.getGUID(), fe.getPath(), fe.isMainFile() ? Integer.valueOf("1") : Integer.valueOf("0"), feReadyCode,
                null, null, null, srcPath, null, null, null, null, fe.getSize(), fe.getDigest(), fe.getContentType(), fe.getOwner() };

        return feRec;
    }

    /**
     * Loads a file set whose status is DELETED from the details view, one row per file entry.
     * Returns null when no row matches the GUID with that status.
     */
    EXAGTFileSetImpl getDeletedFileSet(String guid) throws SQLException {

        String GET_FILE_ENTRIES_FOR_FS =  "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name, file_size, digest, content_type, fe_owner "
                + "FROM em_swlib_exagt_fs_details WHERE fileset_guid = ? and fs_status = ?";

        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTFileSetImpl fs = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);

            ps.setString(1, guid);
            ps.setInt(2, FileSetStatusType.DELETED.getCode());

            rs = ps.executeQuery();

            // The first next() is used to detect an empty result, so the loop is a do-while;
            // otherwise the first row would be skipped.
            if (rs.next()) {
                String mainFilePath = null;
                if (s_log.isFineEnabled()) {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, EXAGTFileEntryImpl> fileEntries = new HashMap<String, EXAGTFileEntryImpl>();

                fs = new EXAGTFileSetImpl();

                // The file set status is read once from the first row, since every row shares the
                // same fileset_guid.
                int fsStatusCode = rs.getInt("fs_status");
                String locName = null;
                do {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    boolean mainFile = rs.getInt("main_file") == 1;

                    // create the file entry
                    EXAGTFileEntryImpl fe = new EXAGTFileEntryImpl(fs);
                    // A NULL file_size reads as 0 here by JDBC rules, whereas the struct path in
                    // getFileSetFromReposFormat passes -1 when reading the size.
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String basePath = rs.getString("base_path");
                    String storagePath = rs.getString("storage_path");
                    locName = rs.getString("loc_name");
                    String feOwner = rs.getString("fe_owner");
                    // This overload also receives the combined base and storage path. The separate
                    // source path is still set only when storage_path is non-null.
                    fe.initialize(locName, path, basePath + storagePath, contentType, mainFile, fileSize, digest, feStatusCode, feOwner);
                    fe.setGUID(feguid);
                    if (storagePath != null) {
                        fe.setSrcPath(basePath + storagePath);
                    }

                    if (mainFile) {
                        mainFilePath = path;
                    }

                    if (s_log.isFineEnabled()) {
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + ", basePath=" + basePath
                                + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }

                    // add to map
                    fileEntries.put(path, fe);

                } while (rs.next());

                // initialize file set with all file entries
                fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);
                // The location name comes from the last row read, as in getFileSetFromReposFormat.
                fs.setStorageLocationName(locName);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return fs;
    }
    
    
    /**
     * Same row-to-object mapping as getDeletedFileSet, except that it matches any file set status
     * other than DELETED. Returns null for an unknown GUID or a deleted file set.
     */
    EXAGTFileSetImpl getFileSet(String guid) throws SQLException {
        String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name, file_size, digest, content_type ,fe_owner "
                + "FROM em_swlib_exagt_fs_details WHERE fileset_guid = ? and fs_status != ?";

        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTFileSetImpl fs = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);

            ps.setString(1, guid);
            ps.setInt(2, FileSetStatusType.DELETED.getCode());

            rs = ps.executeQuery();

            if (rs.next()) {
                String mainFilePath = null;
                if (s_log.isFineEnabled()) {
                    s_log.fine("Found file entries for guid = " + guid);
                }

                Map<String, EXAGTFileEntryImpl> fileEntries = new HashMap<String, EXAGTFileEntryImpl>();

                fs = new EXAGTFileSetImpl();

                // The status is taken from the first row only; the remaining rows are used just
                // for their entries.
                int fsStatusCode = rs.getInt("fs_status");
                String locName = null;
                do {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    boolean mainFile = rs.getInt("main_file") == 1;

                    // create the file entry
                    EXAGTFileEntryImpl fe = new EXAGTFileEntryImpl(fs);
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String basePath = rs.getString("base_path");
                    String storagePath = rs.getString("storage_path");
                    locName = rs.getString("loc_name");
                    String feOwner = rs.getString("fe_owner");
                    fe.initialize(locName, path, basePath + storagePath, contentType, mainFile, fileSize, digest, feStatusCode, feOwner);
                    fe.setGUID(feguid);
                    if (storagePath != null) {
                        fe.setSrcPath(basePath + storagePath);
                    }

                    if (mainFile) {
                        mainFilePath = path;
                    }

                    if (s_log.isFineEnabled()) {
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + ", basePath=" + basePath
                                + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }

                    // add to map
                    fileEntries.put(path, fe);

                } while (rs.next());

                // initialize file set with all file entries
                fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);
                fs.setStorageLocationName(locName);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return fs;
    }
    
    

    /**
     * Calls swlib_storage.delete_agt_fileset with the GUID, the constant 1 and the user name;
     * nothing is read back.
     */
    void deleteFileSet(String fsGuid, String user) throws SQLException {
        String DELETE_FS = "begin swlib_storage.delete_agt_fileset(?,?,?); end;";
        OracleCallableStatement cs = null;
        String filesetGUID = null;
        try {
            cs = prepareCall(DELETE_FS);

            cs.setString(1, fsGuid);
            cs.setInt(2, 1);
            cs.setString(3, user);

            cs.execute();
        } finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Names of all non-deleted locations, in whatever order the database returns them. The result
     * is null, not an empty list, when there are none.
     */
    public Iterable<String> getAllStorageLocationNames() throws SQLException {
        String GET_ALL_STORAGE_LOCS = "select name from em_swlib_agt_locations where status != ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<String> locList = null;
        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCS);

            ps.setInt(1, LocationStatusType.DELETED.getCode());
            ps.setInt(2, 1);

            rs = ps.executeQuery();

            // The list is created only after a first row exists, which is why an empty result
            // yields null.
            if (rs.next()) {
                locList = new ArrayList<String>();
                do {
                    String locName = rs.getString("name");
                    locList.add(locName);
                } while (rs.next());
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return locList;
    }

    /**
     * Maps each non-deleted location name to its stored base path, or returns null when there are
     * none. A repeated name keeps the last row's path.
     */
    public Map<String, String> getAllStorageLocationPaths() throws SQLException {
        String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_agt_locations where status != ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, String> locMap = null;
        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);

            ps.setInt(1, LocationStatusType.DELETED.getCode());
            ps.setInt(2, 1);

            rs = ps.executeQuery();

            if (rs.next()) {
                locMap = new HashMap<String, String>();
                do {
                    String locName = rs.getString("name");
                    String basePath = rs.getString("base_path");
                    locMap.put(locName, basePath);
                } while (rs.next());
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return locMap;
    }

    /**
     * Inserts a location with id from EM_SWLIB_AGT_LOCATIONS_SEQ, status ACTIVE and is_external 1,
     * and returns the new id through the RETURNING clause. Returns 0 when no row is inserted or no
     * returned row is available.
     */
    public long insertStorageLocation(EXAGTStorageLocationImpl loc) throws SQLException {
        String INSERT_EXAGT_STORAGE_LOCATION = "insert into em_swlib_agt_locations(location_id, name, base_path, is_external, status, cred_guid, host,tenant_id) "
                + "values(EM_SWLIB_AGT_LOCATIONS_SEQ.nextval,?,?,?,?,?,?,HEXTORAW(?)) returning location_id into ?";

        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Long locId = 0L;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_EXAGT_STORAGE_LOCATION);

            ps.setString(1, loc.getName());

            URI pathURI = loc.getPathURI();
            String path = pathURI.toString();
            // The separator is the first character of the URI path, and a separator is appended
            // when missing. For example, "file:/u01/lib" has path "/u01/lib", so "/" is used and
            // "file:/u01/lib/" is stored. An empty URI path makes substring throw.
            String FILE_SEP = pathURI.getPath().substring(0, 1);
            if (!path.endsWith(FILE_SEP)) {
                path += FILE_SEP;
            }
            if (s_log.isFineEnabled()) {
                s_log.fine("path inserted is " + path);
            }

            ps.setString(2, path);
            ps.setInt(3, 1);// is_external
            ps.setInt(4, LocationStatusType.ACTIVE.getCode());// status
            ps.setString(5, loc.getCredentialRefGuid());
            ps.setString(6, loc.getHostName());
            // The tenant id goes through HEXTORAW in the SQL, so it must be a hex string; the
            // readers convert it back with RAWTOHEX.
            ps.setString(7, loc.getTenantId());

            // Registers position 8 as the RETURNING target; its value is fetched through
            // getReturnResultSet after the update.
            ps.registerReturnParameter(8, OracleTypes.NUMBER);

            int count = ps.executeUpdate();
            if (count > 0) {
                // get out parameter
                rs = ps.getReturnResultSet();
                if (rs != null && rs.next()) {
                    locId = rs.getLong(1);
                }
            }
        } finally {
            JDBCUtil.close(ps);
        }
        return locId;
    }

    /**
     * Changes only the name and credential reference of the row with loc's id. Base path, host,
     * status and tenant are left unchanged.
     */
    public void updateStorageLocation(EXAGTStorageLocationImpl loc) throws SQLException {
        String UPDATE_EXAGT_STORAGE_LOCATION = "update em_swlib_agt_locations set name = ?, cred_guid = ? where location_id = ? and is_external = ?";

        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(UPDATE_EXAGT_STORAGE_LOCATION);

            ps.setString(1, loc.getName());

            ps.setString(2, loc.getCredentialRefGuid());
            ps.setLong(3, loc.getID());
            ps.setInt(4, 1);

            int count = ps.executeUpdate();
            // No matching row, for example an unknown id or a row with another is_external value,
            // is reported as an SQLException.
            if (count <= 0) {
                throw new SQLException("No rows updated!");
            }
        } finally {
            JDBCUtil.close(ps);
        }
    }

    /**
     * Removes the location row by id; a missing id is not treated as an error. Only the location
     * row is deleted here, not file entries that refer to it.
     */
    public void deleteStorageLocation(long locId) throws SQLException {
        String DELETE_EXAGT_STORAGE_LOCATION = "delete from em_swlib_agt_locations where location_id = ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(DELETE_EXAGT_STORAGE_LOCATION);

            ps.setLong(1, locId);
            ps.setInt(2, 1);

            ps.executeUpdate();
        } finally {
            JDBCUtil.close(ps);
        }
    }

    /**
     * Lists locations whose status is in statusList, ordered by name, and returns an empty list
     * when none match. The status condition from getInStatusSql is concatenated into the SQL text,
     * while is_external stays a bound parameter.
     */
    List<EXAGTStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) throws SQLException, URISyntaxException {
        List<EXAGTStorageLocationImpl> locs = new ArrayList<EXAGTStorageLocationImpl>();

        String GET_ALL_STORAGE_LOCATIONS = "select location_id, name, base_path, cred_guid, status, host,RAWTOHEX(tenant_id) as tenant_id from em_swlib_agt_locations where is_external = ? and "
                + getInStatusSql(statusList) + " order by name";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTStorageLocationImpl loc = null;
        try {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);

            ps.setInt(1, 1);

            rs = ps.executeQuery();

            while (rs.next()) {
                String basePath = rs.getString("base_path");
                // A stored base path that is not a valid URI stops the whole listing with
                // URISyntaxException.
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String hostName = rs.getString("host");
                // The host is passed both in the attribute map under HOST_NAME and through
                // setHostName.
                Map<String, String> attrMap = new HashMap<String, String>();
                attrMap.put("HOST_NAME", hostName);
                loc = new EXAGTStorageLocationImpl(rs.getString("name"), pathURI, attrMap, null, status, rs.getString("tenant_id"));
                loc.setID(rs.getInt("location_id"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setBasePath(basePath);
                loc.setHostName(hostName);

                locs.add(loc);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return locs;
    }

    /**
     * Looks up a non-deleted location by exact name. Only the first matching row is used, and null
     * is returned when none matches.
     */
    EXAGTStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException, URISyntaxException {
        String GET_STORAGE_LOCATION_GIVEN_NAME = "select location_id, base_path, status,RAWTOHEX(tenant_id) as tenant_id,  cred_guid, host,tenant_id from em_swlib_agt_locations where name = ? and status != ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTStorageLocationImpl loc = null;
        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);

            ps.setString(1, storageLocName);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            ps.setInt(3, 1);

            rs = ps.executeQuery();

            if (rs.next()) {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String tenantId = rs.getString("tenant_id");
                String hostName = rs.getString("host");
                Map<String, String> attrMap = new HashMap<String, String>();
                attrMap.put("HOST_NAME", hostName);
                loc = new EXAGTStorageLocationImpl(storageLocName, pathURI, attrMap, null, status, tenantId);
                loc.setID(rs.getInt("location_id"));
                loc.setHostName(hostName);
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setBasePath(basePath);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Looks up a non-deleted location by base path. The URI is normalized with the same
     * trailing-separator rule as insertStorageLocation, so it matches the stored text.
     */
    public EXAGTStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException {
        String GET_STORAGE_LOCATION_GIVEN_PATH = "select location_id, name, status,RAWTOHEX(tenant_id) as tenant_id,  cred_guid, host,tenant_id from em_swlib_agt_locations where base_path = ? and status != ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTStorageLocationImpl loc = null;
        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);

            String path = pathURI.toString();
            String FILE_SEP = pathURI.getPath().substring(0, 1);
            if (!path.endsWith(FILE_SEP)) {
                path += FILE_SEP;
            }
            ps.setString(1, path);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            ps.setInt(3, 1);

            rs = ps.executeQuery();

            if (rs.next()) {
                int status = rs.getInt("status");
                String tenantId = rs.getString("tenant_id");
                String hostName = rs.getString("host");
                Map<String, String> attrMap = new HashMap<String, String>();
                attrMap.put("HOST_NAME", hostName);
                // The returned location keeps the caller's URI object, but its base path is set to
                // the normalized string that matched.
                loc = new EXAGTStorageLocationImpl(rs.getString("name"), pathURI, attrMap, null, status, tenantId);
                loc.setID(rs.getInt("location_id"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setHostName(hostName);
                loc.setBasePath(path);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return loc;
    }

    /**
     * Looks up a non-deleted location by id and returns null when none matches. Unlike the name
     * and path lookups, the attribute map here is null, so the host is set only through
     * setHostName.
     */
    public EXAGTStorageLocationImpl getStorageLocation(long locId) throws SQLException, URISyntaxException {        
        String GET_STORAGE_LOCATION_GIVEN_ID = "select name, base_path, status, RAWTOHEX(tenant_id) as tenant_id,  cred_guid, host,RAWTOHEX(tenant_id) as tenant_id from em_swlib_agt_locations where location_id = ? and status != ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        EXAGTStorageLocationImpl loc = null;
          
            try {
    
                ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
    
                ps.setLong(1, locId);
                ps.setInt(2, LocationStatusType.DELETED.getCode());
                ps.setInt(3, 1);
    
                rs = ps.executeQuery();
    
                if (rs.next()) {
                    String basePath = rs.getString("base_path");
                    URI pathURI = new URI(basePath);
                    int status = rs.getInt("status");
                    String storageLocName = rs.getString("name");
                    loc = new EXAGTStorageLocationImpl(storageLocName, pathURI, null, null, status, rs.getString("tenant_id"));
                    loc.setID(locId);
                    loc.setHostName(rs.getString("host"));
                    loc.setCredentialRefGuid(rs.getString("cred_guid"));
                    loc.setBasePath(basePath);
                }
            } finally {
                JDBCUtil.close(ps, rs);
            }
    
            return loc;
        }

    /**
     * Returns the raw status code for the named location, including deleted ones because status is
     * not filtered, or -1 when no row exists.
     */
    public int getStorageLocationStatus(String storageLocName) throws SQLException {
        String GET_STORAGE_LOCATION_STATUS = "select status from em_swlib_agt_locations where name = ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int status = -1;
        try {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_STATUS);
            ps.setString(1, storageLocName);
            ps.setInt(2, 1);

            rs = ps.executeQuery();
            if (rs.next()) {
                status = rs.getInt("status");
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return status;
    }

    /**
     * True as soon as one location with ACTIVE status exists; only the first row is checked.
     */
    public boolean isConfigured() throws SQLException {
        String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_agt_locations where status = ? and is_external = ?";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean configured = false;
        try {
            ps = conn.prepareStatement(GET_ACTIVE_STORAGE_LOCS);

            ps.setInt(1, LocationStatusType.ACTIVE.getCode());
            ps.setInt(2, 1);

            rs = ps.executeQuery();

            if (rs.next()) {
                configured = true;
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return configured;
    }

    /**
     * Repoints every file entry whose location name is srcLocName to destLocId in a single update.
     * Matching no rows is not an error, and the location rows themselves are left unchanged.
     */
    public void migrateFileEntryLocations(String srcLocName, long destLocId) throws SQLException {
        String MIGRATE_FE_STORAGE_LOCATION = "update em_swlib_fsys_fileentries set location_id = ? where fileentry_guid in ( select fileentry_guid from em_swlib_exagt_fs_details where loc_name = ? and is_external = ? )";

        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);

            ps.setLong(1, destLocId);
            ps.setString(2, srcLocName);
            ps.setInt(3, 1);

            ps.executeUpdate();
        } finally {
            JDBCUtil.close(ps);
        }
    }

    @Override
    protected String getUpdateStatusSql() {
        // Placeholders are the status, then the location name; is_external is written into the SQL
        // text rather than bound.
        return "update em_swlib_agt_locations set status = ? where name = ? and is_external = 1";
    }

    /**
     * Calls swlib_storage.purge_agt_loc with the location name and the constant 1; nothing is read
     * back.
     */
    public void purge(String locName) throws SQLException {
        String PURGE_LOC_FE_FS = "begin swlib_storage.purge_agt_loc(?,?); end;";

        OracleCallableStatement cs = null;
        try {
            cs = prepareCall(PURGE_LOC_FE_FS);

            cs.setString(1, locName);
            cs.setInt(2, 1);

            cs.execute();
        } finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Maps file entry GUID to storage path for entries in loc, matched only by loc's name and
     * skipping null storage paths. Returns null rather than an empty map when there are no rows.
     */
    public Map<String, String> getFileEntryStoragePaths(EXAGTStorageLocationImpl loc) throws SQLException {
        String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_exagt_fs_details where loc_name = ? and storage_path is not null ";

        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, String> feGuidPathMap = null;
        try {
            ps = conn.prepareStatement(GET_STRG_PATHS_FOR_LOC_NAME);

            ps.setString(1, loc.getName());

            rs = ps.executeQuery();

            if (rs.next()) {
                feGuidPathMap = new HashMap<String, String>();
                do {
                    String feGuid = rs.getString("fileentry_guid");
                    String strgPath = rs.getString("storage_path");
                    feGuidPathMap.put(feGuid, strgPath);
                } while (rs.next());
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return feGuidPathMap;
    }    
}
