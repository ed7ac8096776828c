/*
 * Moves the agent storage plugin's filesets, file entries and storage locations between Java
 * objects and the repository. Writes go through PL/SQL calls in the swlib_storage package; reads
 * use plain SQL against em_swlib_agt_locations, em_swlib_agt_loc_stats and the
 * em_swlib_agt_fs_details view. On the way in, a fileset becomes nested object arrays that
 * setStruct binds as a fileset record holding a list of file entry records. On the way out, a
 * fileset is rebuilt from a returned STRUCT or from detail rows, with its entries keyed by path.
 * Location queries keep to is_external = 0, and most lookups skip DELETED locations. Each location
 * is left-joined to its statistics row, and insertStorageLocation creates that row for
 * storeLocationStats to update later.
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
 * Repository access for filesets, file entries and storage locations of the
 * non-external agent storage plugin.
 */

public class AGENTStorageDAO extends BasePluginDAO
{
	/**
	 * Oracle object type names for the fileset record, the file entry record and the file entry
	 * list. The calls below spell the same names out as literals, so renaming a type means
	 * changing those literals as well.
	 */
	public static final String AGENT_FILESET_TYPE = "EM_SWLIB_AGT_FILESET_RECORD";
	public static final String AGENT_FILEENTRY_TYPE = "EM_SWLIB_AGT_FILEENTRY_RECORD";
	public static final String AGENT_FILEENTRY_LIST_TYPE = "EM_SWLIB_AGT_FILEENTRY_LIST";
	
	/**
	 * Statistics columns shared by the four location lookups. Because of the left join they come
	 * back as SQL NULL when a location has no stats row; getSpaceStatistics turns them into
	 * additional attributes.
	 */
	private static final String SELECT_COLUMNS_FOR_LOC_STATS = " locstats.free_space, locstats.total_space, locstats.del_ent_used_space, " +
	      "locstats.used_space, locstats.last_computed ";

    /**
     * Stores the fileset in the repository.
     *
     * @param fs: the fileset to store
     * @return always null
     * @throws : StorageException, SQLException
     */
	public String saveFileSet(AGENTFileSetImpl fs) throws StorageException, SQLException {
		// The GUID returned by the procedure is not passed back here. The method returns null
		// whatever happens, and callers read the new GUID from fs.getGUID() afterwards.
		insertFileSet(fs);
		return null;
	}
	
	/**
	 * Calls insert_agt_fileset with the fileset record, the location name and a fixed 0, then
	 * reads the fileset GUID from the VARCHAR OUT parameter. It stores that GUID on fs and also
	 * returns it.
	 */
	protected String insertFileSet(AGENTFileSetImpl fs) throws StorageException, SQLException {
	    String INSERT_FILE_SET= 
                "BEGIN swlib_storage.insert_agt_fileset(?,?,?,?); END;";
		OracleCallableStatement cs = null;
		
		String filesetGUID= null;
		
		try
		{
			// The statement is closed in the finally block even if execute throws. Any exception
			// goes to the caller and fs is left without a new GUID.
			cs = prepareCall(INSERT_FILE_SET);
			Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
			// The struct holds the 8-slot fileset record from getRepositoryFormatForFileSet. Its
			// last slot is the array of 16-slot file entry records, which setStruct must turn into
			// the list type.
			setStruct(cs, 1, "EM_SWLIB_AGT_FILESET_RECORD", filesetFormat);
			cs.setString(2, fs.getStorageLocationName());
			cs.setInt(3, 0);
			if (s_log.isFineEnabled()) s_log.fine("AGENT fileset locName="+fs.getStorageLocationName());
			// The OUT parameter has to be registered before execute. Otherwise getString(4) has
			// nothing to read.
			cs.registerOutParameter(4, Types.VARCHAR);
			cs.execute();
			filesetGUID = cs.getString(4);
			fs.setGUID(filesetGUID);
			if (s_log.isFineEnabled()) s_log.fine("AGENT fileset inserted, filesetGUID="+filesetGUID);
		}
		finally
		{
			JDBCUtil.close(cs);
		}

		return filesetGUID;
	}
	
	/**
	 * Makes the same insert_agt_fileset call as insertFileSet, but registers slot 4 as a full
	 * fileset record. The method returns a new AGENTFileSetImpl built from what the procedure
	 * returned. The only change made to fs itself is its GUID.
	 */
	protected AGENTFileSetImpl insertFileSetEx(AGENTFileSetImpl fs) throws StorageException, SQLException {
		String INSERT_FILE_SET= 
                "BEGIN swlib_storage.insert_agt_fileset(?,?,?,?); END;";
		OracleCallableStatement cs = null;
		
		String filesetGUID= null;
		AGENTFileSetImpl fsRet = null;
		
		try
		{
			cs = prepareCall(INSERT_FILE_SET);
			Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
			setStruct(cs, 1, "EM_SWLIB_AGT_FILESET_RECORD", filesetFormat);
			cs.setString(2, fs.getStorageLocationName());
			cs.setInt(3, 0);
			if (s_log.isFineEnabled()) s_log.fine("AGENT fileset locName="+fs.getStorageLocationName());
			// The OUT type name must match the record type of the IN struct. getFileSetFromStruct
			// then reads the GUID, the status and the entry list by position.
			cs.registerOutParameter(4, Types.STRUCT, "EM_SWLIB_AGT_FILESET_RECORD");
			cs.execute();
			STRUCT  outStruct  = cs.getSTRUCT(4);
			fsRet = getFileSetFromStruct(outStruct);
			// fsRet is null when the procedure returns a null struct, null attributes or a null
			// entry list. In that case fs keeps whatever GUID it had before the call.
			if (fsRet != null)
				fs.setGUID(fsRet.getGUID());
			if (s_log.isFineEnabled()) s_log.fine("AGENT fileset inserted, filesetGUID="+fs.getGUID());
		}
		finally
		{
			JDBCUtil.close(cs);
		}

		return fsRet;
	}
	
	/**
	 * @param outStruct : fileset retrieved from the Database.
	 * @return an instance of the File Set, or null if the struct is empty.
	 * @throws SQLException
	 */
	AGENTFileSetImpl getFileSetFromStruct(STRUCT outStruct) throws SQLException
    {
		// Reads fileset record attributes by position, mirroring the layout built in
		// getRepositoryFormatForFileSet: slot 1 is the GUID, slot 6 the status code and slot 7 the
		// entry list. A null status falls back to 0.
		AGENTFileSetImpl fs = null;
        if (outStruct != null)
	    {
	        //create the fileset and return
	        Datum[] fsDetail = outStruct.getOracleAttributes();
			if (fsDetail != null)
			{
				String fsGuid = getDatumStringVal(fsDetail[1]);
				int fsStatusCode = getDatumIntVal(fsDetail[6], 0);
				// The cast assumes slot 7 holds the ARRAY of file entry records. Any other type
				// there fails with a ClassCastException.
				ARRAY feListInfo = (ARRAY)fsDetail[7];
				fs = getFileSetFromReposFormat(fsGuid, fsStatusCode, feListInfo);
			}
        }

        return fs;
    }
	
	 /**
	  * Returns null when the entry list is null. Otherwise it builds a fileset from every non-null
	  * file entry record and reads each record's attributes by position. A list with no entries
	  * still gives a fileset, with an empty map, a null main file path and a null location name.
	  */
	 private AGENTFileSetImpl getFileSetFromReposFormat(String fsGuid, int fsStatusCode, ARRAY feListInfo) throws SQLException
	    {
	        AGENTFileSetImpl fs = null;
	        Map<String, AGENTFileEntryImpl> fileEntries = new HashMap<String, AGENTFileEntryImpl>();

	        if (feListInfo != null)
	        {
	            fs = new AGENTFileSetImpl();
	            // An Oracle ARRAY result set has one row per element: the element index is in
	            // column 1 and the element itself in column 2.
	            ResultSet rs = feListInfo.getResultSet();
	            String mainFilePath = null;
	            String locName = null;
	            String locBasePath = null;
	            while(rs.next())
	            {
	                STRUCT feInfo = (STRUCT) rs.getObject(2);
	                AGENTFileEntryImpl fe = null;
	                // Null elements are skipped, so they add no entry to the fileset.
	                if (feInfo != null)
	                {
	                    Datum[] feInfoItems = feInfo.getOracleAttributes();
                        String feGuid = getDatumStringVal(feInfoItems[0]);
                        String path = getDatumStringVal(feInfoItems[1]);
                        int mainFile = getDatumIntVal(feInfoItems[2], 0);
                        int feStatusCode = getDatumIntVal(feInfoItems[3], 0);
                        // locName and locBasePath are overwritten for each entry. The fileset's
                        // location name therefore comes from the last non-null entry, and each
                        // source path uses its own entry's base path.
                        locName = getDatumStringVal(feInfoItems[4]);
                        locBasePath = getDatumStringVal(feInfoItems[5]);
                        String storagePath = getDatumStringVal(feInfoItems[7]);
                        // A null file size becomes -1 in this path. The row-based readers below
                        // get 0 instead, because JDBC getLong maps SQL NULL to 0.
                        long fileSize = getDatumLongVal(feInfoItems[12], -1);
                        byte[] digest = getDatumBytesVal(feInfoItems[13]);
                        String contentType = getDatumStringVal(feInfoItems[14]);
                        String owner = getDatumStringVal(feInfoItems[15]);
	                    
	                    fe = new AGENTFileEntryImpl(fs);
	                    fe.initialize(locName,
	                                  path,
	                                  contentType,
	                                  mainFile == 1,
	                                  fileSize,
	                                  digest,
	                                  feStatusCode,
	                                  owner);
	                    fe.setGUID(feGuid);
	                    // The source path is the base path and storage path joined with no
	                    // separator added. For example, "file:/swlib/" plus "ab/c.zip" gives
	                    // "file:/swlib/ab/c.zip". This works because insertStorageLocation stores
	                    // base paths that end in a separator.
	                    if (storagePath != null)
	                    {
	                        fe.setSrcPath(locBasePath + storagePath);
	                    }
	                    // If more than one entry has the main-file flag set, the last one read
	                    // becomes the fileset's main file path.
	                    if (mainFile == 1)
	                    {
	                        mainFilePath = path;
	                    }
	                    // Entries are keyed by path, so a later record with the same path replaces
	                    // the earlier one.
	                    fileEntries.put(path, fe);
	                }
	            }
	            fs.initialize(fsGuid, fileEntries, mainFilePath, fsStatusCode);
	            fs.setStorageLocationName(locName);
	        }
	        return fs;
	    }

	/**
	 * @param fs: the fileset instance to get the repository format for
	 * @return An object representing the data in the repository format
	 * @throws StorageException on error
	 */
	private Object[] getRepositoryFormatForFileSet(AGENTFileSetImpl fs) throws StorageException
	{
		// Builds the 8-slot fileset record: plugin key, GUID, four null slots, status code and the
		// file entry records. The slot order must match the database type and the indices read
		// back in getFileSetFromStruct (1, 6 and 7).
		Object[] feRecords = getRepositoryFormatForFileEntries(fs);
		int fsStatusCode = fs.getStatus().getCode();
		if (s_log.isFineEnabled()) s_log.fine("fsStatusCode = " + fs.getStatus().getCode());
		int fsNewCode = FileSetStatusType.NEW.getCode();
		// A NEW fileset is stored as PENDING.
		int fsPendingCode = FileSetStatusType.PENDING.getCode();
		// Only the NEW status is rewritten. Every other status code is passed through unchanged.
		Object[] fsRec = {
				fs.getStoragePluginType().getKey().toString(),
				fs.getGUID(),
				null,
				null,
				null,
				null,
				(fsStatusCode == fsNewCode)? fsPendingCode : fsStatusCode,
				feRecords};

		return fsRec;
	}

	/**
	 * Produces one 16-slot record per entry, in the order the fileset iterates them. The result is
	 * an Object[] of Object[], which setStruct binds as the nested list attribute.
	 */
	private Object[] getRepositoryFormatForFileEntries(AGENTFileSetImpl fs) throws StorageException
	{
		ArrayList<Object> outFeList = new ArrayList<Object>();
		Iterable<AGENTFileEntryImpl> inFeList = fs.getFileEntries();
		for (AGENTFileEntryImpl fe : inFeList)
		{
			Object[] feRec = getRepositoryFormatForFileEntry(fe);
			outFeList.add(feRec);
		}

		return outFeList.toArray();
	}

	private Object[] getRepositoryFormatForFileEntry(AGENTFileEntryImpl fe) throws StorageException
	{
        // Fills only slots 0 to 3 (GUID, path, main flag and status) and slot 15 (owner). Slots 4
        // to 14 are left null. On read, getFileSetFromReposFormat takes the location name, base
        // path, storage path, size, digest and content type from positions 4, 5, 7, 12, 13 and 14.
        int feStatusCode = fe.getStatus().getCode();
        int feNewCode = FileEntryStatusType.NEW.getCode();
        // A NEW file entry is stored as PENDING.
        int fePendingCode = FileEntryStatusType.PENDING.getCode();
		Object[] feRec = {
				fe.getGUID(),
				fe.getPath(),
				fe.isMainFile() ? Integer.valueOf("1") : Integer.valueOf("0"),
				(feStatusCode == feNewCode)? fePendingCode : feStatusCode,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				fe.getOwner()
		};

		return feRec;
	}
	
	/**
	 * Loads a fileset only if it is in DELETED status. Each row is one file entry joined with its
	 * fileset and location. The method returns null when there are no matching rows, including
	 * when the fileset exists but is not deleted.
	 */
	AGENTFileSetImpl getDeletedFileSet(String guid) throws SQLException
    {
        // hextoraw turns the GUID string into RAW form to compare with the fileset_guid column.
        // The GUID must therefore be a hex string.
        String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, " +
        		"base_path, storage_path, loc_name, file_size, digest, content_type, fe_owner FROM " + 
        		"em_swlib_agt_fs_details WHERE fileset_guid = hextoraw(?) and fs_status = ?";
        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        AGENTFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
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
                Map<String, AGENTFileEntryImpl> fileEntries = new HashMap<String, AGENTFileEntryImpl>();
                
                fs = new AGENTFileSetImpl();
                
                // fs_status is read once from the first row, since every row belongs to the same
                // fileset.
                int fsStatusCode = rs.getInt("fs_status");
                String locName = null;
                do
                {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    boolean mainFile = (rs.getInt("main_file") == 1);
                    AGENTFileEntryImpl fe = new AGENTFileEntryImpl(fs);
                    // A NULL file_size or main_file column reads as 0 here. So a NULL main_file
                    // marks the entry as not the main file.
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String owner = rs.getString("fe_owner");
                    
                    // The location name is overwritten for each row, and the fileset gets the
                    // value from the last row.
                    locName = rs.getString("loc_name");
                    fe.initialize(locName, path, contentType, mainFile, fileSize, digest, feStatusCode, owner);
                    fe.setGUID(feguid);

                    String basePath = rs.getString("base_path");
                    String storagePath = rs.getString("storage_path");
                    // The source path is base_path plus storage_path, exactly as in
                    // getFileSetFromReposFormat. Entries without a storage path get no source
                    // path.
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
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + 
                                ", basePath=" + basePath + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }
                    // Keyed by path, so two rows with the same path leave only the later one in
                    // the map.
                    fileEntries.put(path, fe);
                } while(rs.next());
                // The fileset is initialised only after all rows are read. Entries created earlier
                // already point to fs through their constructor.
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
	 * Same row-to-fileset mapping as getDeletedFileSet, but it matches every status except
	 * DELETED. A change to the column mapping has to be made in both methods.
	 */
	AGENTFileSetImpl getFileSet(String guid) throws SQLException
    {
        String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, " +
                "base_path, storage_path, loc_name, file_size, digest, content_type, fe_owner FROM " + 
                "em_swlib_agt_fs_details WHERE fileset_guid = hextoraw(?) and fs_status != ?";
        Connection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        AGENTFileSetImpl fs = null;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
            ps.setString(1, guid);
            ps.setInt(2, FileSetStatusType.DELETED.getCode());
            rs = ps.executeQuery();
            // No matching rows, whether from an unknown GUID or a DELETED fileset, leaves fs null.
            if (rs.next())
            {
                String mainFilePath = null;
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Found file entries for guid = " + guid);
                }
                Map<String, AGENTFileEntryImpl> fileEntries = new HashMap<String, AGENTFileEntryImpl>();
                
                fs = new AGENTFileSetImpl();
                
                int fsStatusCode = rs.getInt("fs_status");
                String locName = null;
                do
                {
                    String feguid = rs.getString("fileentry_guid");
                    int feStatusCode = rs.getInt("fe_status");
                    String path = rs.getString("path");
                    boolean mainFile = (rs.getInt("main_file") == 1);
                    AGENTFileEntryImpl fe = new AGENTFileEntryImpl(fs);
                    long fileSize = rs.getLong("file_size");
                    byte[] digest = rs.getBytes("digest");
                    String contentType = rs.getString("content_type");
                    String owner = rs.getString("fe_owner");
                    
                    locName = rs.getString("loc_name");
                    fe.initialize(locName, path, contentType, mainFile, fileSize, digest, feStatusCode, owner);
                    fe.setGUID(feguid);

                    String basePath = rs.getString("base_path");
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
                        s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + 
                                ", basePath=" + basePath + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
                    }
                    fileEntries.put(path, fe);
                } while(rs.next());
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
	 * Hands deletion of the fileset to swlib_storage.delete_agt_fileset, passing the GUID, a fixed
	 * 0 and the acting user's name. No row is changed directly here.
	 */
	void deleteFileSet(String fsGuid, String user) throws SQLException
	{
	    String DELETE_FS= 
                "begin swlib_storage.delete_agt_fileset(?,?,?); end;";
		OracleCallableStatement cs = null;
		String filesetGUID= null;
		try
		{
			cs = prepareCall(DELETE_FS);
			cs.setString(1, fsGuid);
			cs.setInt(2, 0);
			cs.setString(3, user);
			cs.execute();
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Builds a new entry under parentFS that reuses an existing file entry's GUID and stored file.
	 * The caller's path and main-file flag replace the source entry's own. The method returns null
	 * when no matching READY entry exists.
	 */
	AGENTFileEntryImpl createSharedFileEntry(AGENTFileSetImpl parentFS, String path, boolean mainFile, String srcFEGuid) throws SQLException
	{
	    // Joins the file entry, its filesystem storage row, its agent location and its plugin.
	    // Only READY entries of the named plugin qualify, and only in a location that is not
	    // DELETED.
	    String GET_FILE_ENTRY_GIVEN_GUID = "select p.name as plugin_name, f.status, loc.name as loc_name, loc.base_path, " +
	    		"fsys.storage_path, fsys.file_size, fsys.digest, fsys.content_type,f.owner as fe_owner from " +
	    		"em_swlib_fileentries f, " +
	    		"em_swlib_fsys_fileentries fsys, " +
	    		"em_swlib_agt_locations loc, " +
				"em_swlib_storage_plugins p where f.fileentry_guid = hextoraw(?) and " +
				"f.status = ? and " +
				"f.fileentry_guid = fsys.fileentry_guid and " +
				"fsys.location_id = loc.location_id and " +
				"f.plugin_id = p.plugin_id and " +
				"p.name = ? and loc.status != " + LocationStatusType.DELETED.getCode();
		Connection conn = getConnection();
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		AGENTFileEntryImpl fe = null;
		try
		{
			ps = (OraclePreparedStatement)conn.prepareStatement(GET_FILE_ENTRY_GIVEN_GUID);
			ps.setString(1, srcFEGuid);
			ps.setInt(2, FileEntryStatusType.READY.getCode());
			// Only entries that belong to the plugin registered under this name can be shared.
			ps.setString(3, "PLUGIN_Agent");
			rs = ps.executeQuery();
			if (rs.next())
			{
				fe = new AGENTFileEntryImpl(parentFS);
				int feStatusCode = rs.getInt("status");
				long fileSize = rs.getLong("file_size");
				byte[] digest = rs.getBytes("digest");
				String contentType = rs.getString("content_type");
				String feOwner = rs.getString("fe_owner");
				
				// Location, content type, size, digest and owner come from the source row. The
				// status is the source's READY code.
				fe.initialize(rs.getString("loc_name"), path, contentType, mainFile, fileSize, digest, feStatusCode, feOwner);
				// The new entry takes the source GUID, so both filesets refer to the same stored
				// file entry.
				fe.setGUID(srcFEGuid);

				String basePath = rs.getString("base_path");
				String storagePath = rs.getString("storage_path");
				// A READY entry must have a storage path. A missing one throws StorageError
				// instead of returning an entry with no source path.
				if (storagePath == null)
				{
				    throw new StorageError("Storage Path is not set for existing file entry with " + 
				            "guid=[" + srcFEGuid + "] in READY status!!");
				}
				fe.setSrcPath(basePath + storagePath);
			}
			else
			{
			    if (s_log.isFineEnabled())
                {
                    s_log.fine("Could not find an existing file entry in OMS Agent Filesystem Storage with " +
                    		"guid=[" + srcFEGuid + "] in READY status!!");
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
     * Gets all the non-external storage locations currently configured in the Software Library.
     *
     * @return list of configured Software Library storage locations
     * @throws: SQLException
     */
	
	public Iterable<String> getAllStorageLocationNames() throws SQLException {
	    // Returns null, not an empty list, when no non-deleted non-external location exists.
	    // Callers must check for null before iterating.
	    String GET_ALL_STORAGE_LOCS = "select name from em_swlib_agt_locations where status != ? and is_external = ?";
	    Connection conn = getConnection();
	    PreparedStatement ps = null;
        ResultSet rs = null;
        List<String> locList = null;
        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOCS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            ps.setInt(2, 0);
            rs = ps.executeQuery();
            if (rs.next())
            {
                // The list is created only after the first row is found. That is why the result
                // stays null when there are no rows.
                locList = new ArrayList<String>();
                do
                {
                    locList.add(rs.getString("name"));
                } while(rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return locList;
	}
	
	/**
     * Gets all the non-external storage locations currently configured in the Software Library.
     *
     * @return map of configured Software Library storage locations' names and base paths
     * @throws: SQLException
     */
	
	public Map<String, String> getAllStorageLocationPaths() throws SQLException {
        // Maps each location name to its stored base path, which ends in a separator when the
        // location was inserted here. Returns null when there are no rows.
        String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_agt_locations where status != ? and is_external = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, String> locMap = null;
        try
        {
            ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);
            ps.setInt(1, LocationStatusType.DELETED.getCode());
            ps.setInt(2, 0);
            rs = ps.executeQuery();
            if (rs.next())
            {
                locMap = new HashMap<String, String>();
                do
                {
                    locMap.put(rs.getString("name"), rs.getString("base_path"));
                } while(rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return locMap;
    }
	
	/**
	 * Gets the storage paths of the file entries of a location which are owned by users of the given tenant.
	 *
	 * @param loc - storage location of the file entries
	 * @param tenantId - tenant id guid
	 * @return map of fileentry guids and the respective storage paths, or null if none
	 * @throws: SQLException
	 */
	public Map<String, String> getFileEntryStoragePathsOfTenant(AGENTStorageLocationImpl loc, String tenantId) throws SQLException
	{
	    // Owners are matched case-insensitively against the user names of the tenant given as a
	    // hex GUID. Entries without a storage path are left out.
	    String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_agt_fs_details where " +
	            "loc_name = ?  and upper(fe_owner) in (select upper(user_name) from MGMT_CREATED_USERS where tenant_id = hextoraw(?) )" +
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
                    // A file entry shared by several filesets appears in several detail rows. It
                    // keeps a single map key because it has the same GUID and storage path each
                    // time.
                    feGuidPathMap.put(feGuid, strgPath);
                } while(rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return feGuidPathMap;
	}
	
	

	/**
     * Inserts a new non-external storage location together with its initial statistics record.
     *
     * @param loc - AGENTStorageLocationImpl of the location to insert
     * @return location ID of the inserted location
     * @throws: SQLException
     */
	public long insertStorageLocation(AGENTStorageLocationImpl loc) throws SQLException {
	    // The location id comes from the sequence. The RETURNING clause gives it back as a return
	    // parameter, so no second query is needed.
	    String INSERT_AGENT_STORAGE_LOCATION = "insert into em_swlib_agt_locations" +
	            "(location_id, name, base_path, is_external, status, cred_guid, host,tenant_id) " +
	            "values(EM_SWLIB_AGT_LOCATIONS_SEQ.nextval,?,?,?,?,?,?,HEXTORAW(?)) " +
	            "returning location_id into ?";
	    OracleConnection conn = getConnection();
	    OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Long locId = 0L;
        
        try {
	        ps = (OraclePreparedStatement)conn.prepareStatement(INSERT_AGENT_STORAGE_LOCATION);
	        ps.setString(1, loc.getName());
	        URI pathURI = loc.getPathURI();
	        String path = pathURI.toString();
	        // the stored path always ends with the separator used by the URI path
	        String FILE_SEP = pathURI.getPath().substring(0,1);
	        if (!path.endsWith(FILE_SEP))
	        {
	            path = path + FILE_SEP;
	        }
	        if (s_log.isFineEnabled())
            {
                s_log.fine("path inserted is " + path);
            }
	        ps.setString(2, path);
	        // New locations are always inserted as non-external (0) and ACTIVE.
	        ps.setInt(3, 0);
	        ps.setInt(4, LocationStatusType.ACTIVE.getCode());
	        ps.setString(5, loc.getCredentialRefGuid());
	        ps.setString(6, loc.getHostName());
	        ps.setString(7, loc.getTenantId());
	        // Registering index 8 binds the id that the Oracle driver returns through
	        // getReturnResultSet after executeUpdate.
	        ps.registerReturnParameter(8, Types.NUMERIC);
	        int count = ps.executeUpdate();
	        if (count > 0)
	        {
	            rs = ps.getReturnResultSet();
	            if (rs != null && rs.next())
	            {
	                // locId stays 0 if the insert reports no rows or no value is returned.
	                locId = rs.getLong(1);
	            }
	        }
        }
        finally
        {
            JDBCUtil.close(ps);
        }
        // The statistics row is inserted after the location statement is closed, on the same
        // connection. Both inserts therefore run on one session.
        insertLocationStats(locId, conn);
        return locId;
	}
	
	/**
	  * Update the storage location details for the corresponding location ID passed in the AGENTStorageLocationImpl.
      *
      * @param loc- AGENTStorageLocation instance containing the information for the relevant storage location
      * @throws SQLException
      */
	public void updateStorageLocation(AGENTStorageLocationImpl loc) throws SQLException
	{
		// Only the name and credential reference change, and the row is found by location id. A
		// location id that matches no non-external row gives a SQLException.
		String UPDATE_AGENT_STORAGE_LOCATION = "update em_swlib_agt_locations " + 
				"set name = ?, cred_guid = ? where location_id = ? and is_external = ?";
	    OracleConnection conn = getConnection();
	    OraclePreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
	        ps = (OraclePreparedStatement)conn.prepareStatement(UPDATE_AGENT_STORAGE_LOCATION);
	        ps.setString(1, loc.getName());
	        
	        ps.setString(2, loc.getCredentialRefGuid());
	        ps.setLong(3, loc.getID());
	        ps.setInt(4, 0);
	        int count = ps.executeUpdate();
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
	
	public void updateStorageLocationHostAndCreds(AGENTStorageLocationImpl loc) throws SQLException
	{
		// Finds the row by location name instead of id, and updates host and credential reference.
		// It fails the same way when nothing matches.
		String UPDATE_AGENT_STORAGE_LOCATION2 = "update em_swlib_agt_locations " + 
				"set host = ?, cred_guid = ? where name = ? and is_external = ?";
	    OracleConnection conn = getConnection();
	    OraclePreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
	        ps = (OraclePreparedStatement)conn.prepareStatement(UPDATE_AGENT_STORAGE_LOCATION2);
	        ps.setString(1, loc.getHostName());
	        
	        ps.setString(2, loc.getCredentialRefGuid());
	        ps.setString(3, loc.getName());
	        ps.setInt(4, 0);
	        int count = ps.executeUpdate();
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
	 * Delete the storage location details for the corresponding location ID.
     *
     * @param locId- Long value of location ID in repository to specify the storage location to be removed
     * @throws SQLException
     */
	public void deleteStorageLocation(long locId) throws SQLException
	{
		// Deletes the row outright, unlike the status-based flows, and only for non-external
		// locations. An id that matches nothing is not an error. The statistics row and file
		// entries are not touched here.
		String DELETE_AGENT_STORAGE_LOCATION = "delete from em_swlib_agt_locations where location_id = ? and is_external = ?";
	    Connection conn = getConnection();
	    PreparedStatement ps = null;
        
        try
        {
	        ps = conn.prepareStatement(DELETE_AGENT_STORAGE_LOCATION);
	        ps.setLong(1, locId);
	        ps.setInt(2, 0);
	        ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }
	}
	
	/**
     * Gets all the configured non-external storage locations currently registered with the Software Library.
     *
     * @param statusList: List of status of the configured non-external storage location which are requested
     * @return list of AGENTStorageLocationImpl with configured non-external storage locations
     * @throws: SQLException
     * @throws: URISyntaxException
     */
	List<AGENTStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) 
		throws SQLException, URISyntaxException
	{
		// The status filter comes from getInStatusSql in the base class, which builds SQL text
		// from statusList. Rows are ordered by location name, and the returned list is empty, not
		// null, when nothing matches.
		List<AGENTStorageLocationImpl> locs = new ArrayList<AGENTStorageLocationImpl>();
	    
	    String GET_ALL_STORAGE_LOCATIONS = "select location_id, locs.name, locs.base_path, " +
	    	"locs.cred_guid, locs.status, locs.host,RAWTOHEX(locs.tenant_id) as tenant_id,  "+SELECT_COLUMNS_FOR_LOC_STATS+
	    	" from em_swlib_agt_locations locs left join em_swlib_agt_loc_stats locstats using (location_id) where is_external = ? " +
	    	" and "+ getInStatusSql(statusList)+
	    	"  order by name";
	    Connection conn = getConnection();
	    PreparedStatement ps = null;
        ResultSet rs = null;
        AGENTStorageLocationImpl loc = null;
        try
        {
        	ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);
	        ps.setInt(1, 0);
	        rs = ps.executeQuery();
	        while(rs.next())
	        {
	            String basePath = rs.getString("base_path");
	            // A stored base path that is not a valid URI throws URISyntaxException, and no
	            // list is returned at all.
	            URI pathURI = new URI(basePath);
	            int status = rs.getInt("status");
	            Map<String, String> attrMap = new HashMap<String, String>();
	            String hostName = rs.getString("host");
	            // HOST_NAME goes into the constructor's attribute map. setAdditionalAttributes
	            // then replaces the additional attributes with the space statistics from the same
	            // row.
	            attrMap.put("HOST_NAME", hostName);
	            loc = new AGENTStorageLocationImpl(rs.getString("name"), 
	                                       pathURI, 
	                                       attrMap,
	                                       null,
	                                       status,
	                                       rs.getString("tenant_id"));
	            loc.setID(rs.getInt("location_id"));
	            loc.setCredentialRefGuid(rs.getString("cred_guid"));
	            loc.setBasePath(basePath);
	            loc.setHostName(hostName);
	            loc.setAdditionalAttributes(getSpaceStatistics(rs, loc.getName()));
	            locs.add(loc);
	        }
        }
        finally
        {
            JDBCUtil.close(ps,rs);
        }
        return locs;
	}
	
	/**
     * Gets storage location details configured in the Software Library given its name.
     *
     * @param storageLocName : Name of the storage location to identify the same
     * @return an instance of AGENTStorageLocationImpl with the storage location details
     * @throws SQLException
     * @throws URISyntaxException
     */
	AGENTStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException, URISyntaxException
	{
	    // Looks up one non-deleted, non-external location by exact name. The method returns null
	    // when nothing matches.
	    String GET_STORAGE_LOCATION_GIVEN_NAME = "select location_id, base_path, " +
	    		"cred_guid, status, RAWTOHEX(tenant_id) as tenant_id, host, "+SELECT_COLUMNS_FOR_LOC_STATS+
	    		" from em_swlib_agt_locations locs left join em_swlib_agt_loc_stats locstats using (location_id) where name = ? " +
	    		"and status != ? and is_external = ?";
	    Connection conn = getConnection();
	    PreparedStatement ps = null;
        ResultSet rs = null;
        AGENTStorageLocationImpl loc = null;
        try
        {
	        ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);
	        ps.setString(1, storageLocName);
	        ps.setInt(2, LocationStatusType.DELETED.getCode());
	        ps.setInt(3, 0);
	        rs = ps.executeQuery();
	        if (rs.next())
	        {
	            String basePath = rs.getString("base_path");
	            URI pathURI = new URI(basePath);
	            int status = rs.getInt("status");
	            String tenantId = rs.getString("tenant_id");
	            Map<String, String> attrMap = new HashMap<String, String>();
	            String hostName = rs.getString("host");
	            attrMap.put("HOST_NAME", hostName);
	            loc = new AGENTStorageLocationImpl(storageLocName, 
	                    pathURI, 
	                    attrMap,
	                    null,
	                    status,
	                    tenantId);
	            loc.setID(rs.getInt("location_id"));
	            loc.setHostName(hostName);
	            loc.setCredentialRefGuid(rs.getString("cred_guid"));
	            loc.setBasePath(basePath);
	            // Space statistics come from the left-joined columns of the same row. They are
	            // null when the location has no stats row.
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
     * Gets storage location configured in the Software Library given its path.
     *
     * @param pathURI: path of the storage location
     * @return an instance of AGENTStorageLocationImpl with the storage location details
     * @throws SQLException
     */
    public AGENTStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException
    {
        // The caller's URI gets the same trailing separator added as in insertStorageLocation. So
        // file:/swlib/store and file:/swlib/store/ both match the stored file:/swlib/store/.
        String GET_STORAGE_LOCATION_GIVEN_PATH = "select location_id, name, status, RAWTOHEX(tenant_id) as tenant_id, cred_guid, host, "+SELECT_COLUMNS_FOR_LOC_STATS+
        		" from em_swlib_agt_locations locs left join em_swlib_agt_loc_stats locstats using (location_id) where base_path = ? and status != ? and is_external = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        AGENTStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
            String path = pathURI.toString();
            String FILE_SEP = pathURI.getPath().substring(0,1);
            if (!path.endsWith(FILE_SEP))
            {
                path = path + FILE_SEP;
            }
            ps.setString(1, path);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            ps.setInt(3, 0);
            rs = ps.executeQuery();
            if (rs.next())
            {
                int status = rs.getInt("status");
                String tenantId = rs.getString("tenant_id");
                Map<String, String> attrMap = new HashMap<String, String>();
                String hostName = rs.getString("host");
                attrMap.put("HOST_NAME", hostName);
                // The returned location keeps the caller's URI unchanged, while its base path is
                // set to the normalised string that matched.
                loc = new AGENTStorageLocationImpl(rs.getString("name"), 
                        pathURI, 
                        attrMap,
                        null,
                        status,
                        tenantId);
                
                loc.setID(rs.getInt("location_id"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
                loc.setHostName(hostName);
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
     * Gets storage location configured in the Software Library given its location id.
     *
     * @param locId: Location ID of the storage location to be retrieved
     * @return an instance of AGENTStorageLocationImpl with the storage location details
     * @throws SQLException
     * @throws URISyntaxException
     */
    public AGENTStorageLocationImpl getStorageLocation(long locId) throws SQLException, URISyntaxException
    {
        // Looks up by id, excluding deleted and external locations. Unlike the name and path
        // lookups, it passes a null attribute map and sets the host only through setHostName.
        String GET_STORAGE_LOCATION_GIVEN_ID = "select name, base_path, status, cred_guid, host," +
        		"RAWTOHEX(tenant_id) as tenant_id,  "+SELECT_COLUMNS_FOR_LOC_STATS+" from em_swlib_agt_locations locs left join em_swlib_agt_loc_stats locstats using (location_id) where location_id = ? and status != ? " +
        				"and is_external = ?";
        Connection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        AGENTStorageLocationImpl loc = null;
        try
        {
            ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
            ps.setLong(1, locId);
            ps.setInt(2, LocationStatusType.DELETED.getCode());
            ps.setInt(3, 0);
            rs = ps.executeQuery();
            if (rs.next())
            {
                String basePath = rs.getString("base_path");
                URI pathURI = new URI(basePath);
                int status = rs.getInt("status");
                String storageLocName = rs.getString("name");
                String tenantId = rs.getString("tenant_id");
                loc = new AGENTStorageLocationImpl(storageLocName, 
                        pathURI, 
                        null,
                        null,
                        status,
                        tenantId);
                
                loc.setID(locId);
                loc.setHostName(rs.getString("host"));
                loc.setCredentialRefGuid(rs.getString("cred_guid"));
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
     * Check to see if at least one active non-external storage location is configured (on the Software Library)
     *
     * @return true if an active storage location exists
     * @throws: SQLException
     */
	public boolean isConfigured() throws SQLException
	{
        String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_agt_locations where status = ? and is_external = ?";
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
            // One ACTIVE non-external row is enough, so the other rows are never read.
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
     * Gets the storage paths of the file entries in the storage repository which are associated with a storage location.
     *
     * @param loc- AGENTStorageLocationImpl of the storage location for which the associated file entries are to be obtained
     * @return map of fileentry guids and storage paths of all file entries associated with that location
     * @throws: SQLException
     */
	public Map<String, String> getFileEntryStoragePaths(AGENTStorageLocationImpl loc) throws SQLException
	{
	    // Covers every file entry in the named location whatever its fileset or entry status, as
	    // long as it has a storage path. Returns null when there are none.
	    String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_agt_fs_details " +
                "where loc_name = ? and storage_path is not null ";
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
                } while(rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return feGuidPathMap;
	}
	
	/**
     * Updates the location_id of the file entries associated with any given storage location
     *
     * @param srcLocName - name of storage location of the file entries
     * @param destLocId - Location ID of the new storage location where file entries are to be migrated
     * @throws: SQLException
     */
	public void migrateFileEntryLocations(String srcLocName, long destLocId) throws SQLException {
	    // Only the location id of the repository rows changes; no stored files are moved. The
	    // subquery picks the entries of the source location by name, limited to non-external ones.
	    String MIGRATE_FE_STORAGE_LOCATION = "update em_swlib_fsys_fileentries set location_id = ? where " +
	    		"fileentry_guid in ( select fileentry_guid from em_swlib_agt_fs_details where loc_name = ? and is_external = ? )";
	    OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);
            ps.setLong(1, destLocId);
            ps.setString(2, srcLocName);
            ps.setInt(3, 0);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }
	}
	   /**
     * Updates the location_id of the file entries associated with any given storage location
     *
     * @param srcLocName - name of storage location of the file entries
     * @param destLocId - Location ID of the new storage location where file entries are to be migrated
     * @param destTenantId - tenant id guid
     * @throws: SQLException
     */
	public void migrateFileEntryLocations(String srcLocName, long destLocId, String destTenantId) throws SQLException {
	    // Like the two-argument version, but only moves entries whose owner, compared
	    // case-insensitively, is a user of the given tenant.
	    String MIGRATE_FE_STORAGE_LOCATION = "update em_swlib_fsys_fileentries set location_id = ? where " +
				"fileentry_guid in ( select fileentry_guid from em_swlib_agt_fs_details where loc_name = ? and is_external = ? " +
				" and upper(fe_owner) in (select upper(user_name) from MGMT_CREATED_USERS where tenant_id = hextoraw(?) ) )";
	    OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);
            ps.setLong(1, destLocId);
            ps.setString(2, srcLocName);
            ps.setInt(3, 0);
            ps.setString(4, destTenantId);
            ps.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(ps);
        }
	}

	/**
     * Updates the status of the file entry as well as the file entry's location information
     *
     * @param fs : AGENTFileSetImpl of the fileset containing this file entry
     * @param fePath : path of the file entry
     * @param feStatsItem : information of the status and attributes to update for the file entry
     * @throws: SQLException
     */
	public void updateFileEntryStats(AGENTFileSetImpl fs, String fePath, Object[] feStatsItem) 
		throws SQLException
	{
		// feStatsItem is bound as one file entry record, so it must follow the 16-slot layout of
		// getRepositoryFormatForFileEntry.
		String UPDATE_AGENT_FILEENTRY_STATS= 
				"BEGIN swlib_storage.update_agt_fileentry_status(?); END;";
		OracleCallableStatement cs = null;
		try
		{
			cs = prepareCall(UPDATE_AGENT_FILEENTRY_STATS);
			setStruct(cs, 1, "EM_SWLIB_AGT_FILEENTRY_RECORD", feStatsItem);
			cs.execute();
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Sets the file set status and also updates the file entry 
	 * guid and status for the given file entries of this file set
    *
    * @param fsGuid - GUID of the file set
    * @param fsStatus - new status of the file set, or null to keep it
    * @param feList : list of the file entries and their statuses
    * @throws: SQLException
    */
	public void updateFileSetUploadStatus(String fsGuid, FileSetStatusType fsStatus, ArrayList feList) throws SQLException
	{
		// Sends the fileset GUID, a status code and the file entry records in one procedure call.
		String UPDATE_FILE_SET_UPLOAD_STATUS= 
                "BEGIN swlib_storage.update_agt_fileset_status(?,?,?); END;";
		OracleCallableStatement cs = null;
		String filesetGUID= null;
		try
		{
			cs = prepareCall(UPDATE_FILE_SET_UPLOAD_STATUS);
			cs.setString(1, fsGuid);
	        
	        // If fileset status is not going to be changed, it is indicated by setting -1
	        cs.setInt(2, (fsStatus == null) ? -1 : fsStatus.getCode());
	        
	        // The file entry records are passed to the procedure as an ARRAY.
	        Object[] feListObj = feList.toArray();
			setArray(cs, 3, "EM_SWLIB_AGT_FILEENTRY_LIST", feListObj);

			cs.execute();
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Sets the file set status without updating any file entries.
    *
    * @param fsGuid - GUID of the file set
    * @param fsStatus - new status of the file set, or null to keep it
    * @throws: SQLException
    */
	public void updateFileSetUploadStatus(String fsGuid, FileSetStatusType fsStatus) throws SQLException
	{
		// Same procedure as the three-argument overload, with a null entry list, so only the
		// fileset status is sent.
		String UPDATE_FILE_SET_UPLOAD_STATUS= 
                "BEGIN swlib_storage.update_agt_fileset_status(?,?,?); END;";
		OracleCallableStatement cs = null;
		String filesetGUID= null;
		try
		{
			cs = prepareCall(UPDATE_FILE_SET_UPLOAD_STATUS);
			cs.setString(1, fsGuid);
	        
	        // If fileset status is not going to be changed, it is indicated by setting -1
	        cs.setInt(2, (fsStatus == null) ? -1 : fsStatus.getCode());
	        
	        // No file entry records are passed.
			setArray(cs, 3, "EM_SWLIB_AGT_FILEENTRY_LIST", null);

			cs.execute();
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}

	/**
	 * Used by the base class to change a location's status by name. It has two parameters, status
	 * then name, and only non-external rows are matched.
	 */
	@Override
	protected String getUpdateStatusSql() {
		return "update em_swlib_agt_locations set status = ? where name = ? and is_external = 0";
	}
	
	/**
     * Purges the file entry and file set records of a storage location in the repository.
     *
     * @param locName - name of location for which such records are to be cleaned up.
     * @throws: SQLException
     */
	public void purge(String locName) throws SQLException {
	    // Hands cleanup of the location's fileset and file entry records to
	    // swlib_storage.purge_agt_loc, passing the name and a fixed 0.
	    String PURGE_LOC_FE_FS = "begin swlib_storage.purge_agt_loc(?,?); end;";
	    OracleCallableStatement cs = null;
	    try
	    {
	        cs = prepareCall(PURGE_LOC_FE_FS);
	        cs.setString(1, locName);
	        cs.setInt(2, 0);
	        cs.execute();
	    }
	    finally
	    {
	        JDBCUtil.close(cs);
	    }
	}
	
	/**
     * Gets the paths of all the file entries for a location marked for deletion.
     *
     * @param locName: name of the location for which paths of marked deleted file entries are to be retrieved.
     * @return: List of paths which are of the paths of all the file entries for given location marked for deletion.
     * @throws: SQLException
     */
	public List<String> getDeletedFileEntryPaths(String locName) throws SQLException {
	    // Returns the distinct full source paths (base_path concatenated with storage_path) of
	    // DELETED entries in DELETED filesets at this location. Both status codes are put into the
	    // SQL text as literals.
	    String GET_DELETED_FE_PATHS = "select distinct base_path||storage_path as \"src_path\" from em_swlib_agt_fs_details " +
	    		"where fs_status = " + FileSetStatusType.DELETED.getCode() + "and " +
	    		"fe_status = " + FileEntryStatusType.DELETED.getCode() + "and " +
	    		"loc_name = ?";
	    Connection conn = getConnection();
	    PreparedStatement ps = null;
        ResultSet rs = null;
        // The list is created before the query, so the result is empty rather than null when there
        // are no rows.
        ArrayList<String> feSrcPathList = new ArrayList<String>();
        try
        {
            ps = conn.prepareStatement(GET_DELETED_FE_PATHS);
            ps.setString(1, locName);
            rs = ps.executeQuery();
            if (rs.next())
            {
                do
                {
                    feSrcPathList.add(rs.getString("src_path"));
                } while(rs.next());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return feSrcPathList;
	}
	
	/**
	 * Creates the statistics row with zero free, total and deleted-entity space and a
	 * last-computed time of epoch 0. USED_SPACE and IS_ACCESSIBLE are not set by this insert. An
	 * insert that reports no rows throws StorageError.
	 */
	private void insertLocationStats(long locId, Connection conn) throws SQLException {
        String INSERT_AGT_LOCATION_STATS = "insert into EM_SWLIB_AGT_LOC_STATS(LOCATION_ID, FREE_SPACE, " +
                "TOTAL_SPACE, DEL_ENT_USED_SPACE, LAST_COMPUTED) values(?,?,?,?,?) ";
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
            try
            {
                ps = (OraclePreparedStatement)conn.prepareStatement(INSERT_AGT_LOCATION_STATS);
                ps.setLong(1, locId);
                ps.setLong(2, 0);
                ps.setLong(3, 0);
                ps.setLong(4, 0);
                ps.setTimestamp(5, new Timestamp(0));
                int count = ps.executeUpdate();
                if (count <= 0)
                {
                    throw new StorageError("No rows of EM_SWLIB_AGT_LOC_STATS inserted");
                }
            }
            finally
            {
                JDBCUtil.close(ps);
                JDBCUtil.close(rs);
            }
    }
	
	/**
	 * Reads four space figures as strings from the location's additional attributes and stores
	 * them with the current time. A missing or non-numeric figure makes Long.parseLong throw
	 * NumberFormatException before any update runs.
	 */
	public void storeLocationStats(AGENTStorageLocationImpl loc) throws SQLException {
	    String UPDATE_AGT_LOCATION_STATS = "update EM_SWLIB_AGT_LOC_STATS set FREE_SPACE = ?, " +
	            "TOTAL_SPACE = ?, DEL_ENT_USED_SPACE = ?, USED_SPACE = ?, LAST_COMPUTED = ?, IS_ACCESSIBLE = ? where LOCATION_ID = ?";
        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        boolean recordPresent = false;
            try
            {
            	String freeSpace = (String)loc.getAdditionalAttributes().get("LS_LOC_STATS_FREESPACE");
            	String totalSpace = (String)loc.getAdditionalAttributes().get("LS_LOC_STATS_TOTALSPACE");
            	String delEntUsedSpace = (String)loc.getAdditionalAttributes().get("LS_LOC_STATS_DELENTUSEDSPACE");
            	String usedSpace = (String)loc.getAdditionalAttributes().get("LS_LOC_STATS_USEDSPACE");
            	int isAccessibleInt = 0; 
            	// Only the exact string "true" marks the location accessible (1). Anything else,
            	// including a missing value, stores 0.
            	if("true".equals((String)loc.getAdditionalAttributes().get("LS_LOC_STATS_ACCESS"))) {
            		isAccessibleInt = 1;
            	}
            	Timestamp lastComputedDate = new Timestamp(System.currentTimeMillis());
            	
                ps = (OraclePreparedStatement)conn.prepareStatement(UPDATE_AGT_LOCATION_STATS);
                ps.setLong(1, Long.parseLong(freeSpace));
                ps.setLong(2, Long.parseLong(totalSpace));
                ps.setLong(3, Long.parseLong(delEntUsedSpace));
                ps.setLong(4, Long.parseLong(usedSpace));
                ps.setTimestamp(5, lastComputedDate);
                ps.setInt(6, isAccessibleInt);
                ps.setLong(7, loc.getID());
                int count = ps.executeUpdate();
                // A location without a stats row is only logged, not treated as an error, so its
                // figures are silently lost.
                if (count <= 0)
                {
                    s_log.warning("No rows of EM_SWLIB_AGT_LOC_STATS updated");
                }
            }
            finally
            {
                JDBCUtil.close(ps);
                JDBCUtil.close(rs);
            }
    }
	
	/**
	 * Sums sizes over distinct (fileentry_guid, file_size) pairs, so an entry shared by several
	 * deleted filesets counts once. For example, a 100-byte entry in two deleted filesets adds
	 * 100, not 200.
	 */
	public long getDeletedEntitesUsedSpace(String locName) throws SQLException
    {
	    String GET_DELENTUSEDSPACE =
                "select sum(file_size) as delentusedspace from ( select distinct fileentry_guid, file_size " +
                "from " +
                "em_swlib_agt_fs_details " + // where deleted fs, deleted fe
                " where loc_name = ? and fs_status ="+FileSetStatusType.DELETED.getCode() +
            	" and fe_status = " + FileEntryStatusType.DELETED.getCode()+")";
        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        long delentusedspace = 0;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(GET_DELENTUSEDSPACE);
            ps.setString(1, locName);
            rs = ps.executeQuery();
            if (rs.next())
            {
                // SUM over no rows returns NULL, which getLong reads as 0. An empty location
                // therefore gives 0.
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
 * Counts READY entries in filesets that are not DELETED, with the same distinct pairing as
 * getDeletedEntitesUsedSpace, so shared entries count once.
 */
public long getUsedSpace(String locName) throws SQLException
    {
    String GET_USEDSPACE  ="select sum(file_size) as used_space from ( select distinct fileentry_guid, file_size " +
                "from " +
                "em_swlib_agt_fs_details " + // where active fs, active fe 
                " where loc_name = ? and fs_status !="+FileSetStatusType.DELETED.getCode() +
                   " and fe_status = " +FileEntryStatusType.READY.getCode()+")";
        OracleConnection conn = getConnection();
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        long usedSpace= 0;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(GET_USEDSPACE);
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
	  * Sums file sizes across all locations with no distinct step, so an entry shared by several
	  * filesets adds its size once per fileset. Only filesets whose entity revision status is not
	  * 2 or 5 are counted.
	  */
	 public long totalSizeAllFiles() throws SQLException
	    {
	    	String sql = "select sum(file_size) size from em_swlib_agt_fs_details where file_size is not null " +
	    			"and fileset_guid in (select fileset_guid from mgmt_swlib_entity_revisions where status not in (2,5))";
	        
	        Connection conn = getConnection();
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        long totalSize = 0;
	        try
	        {
	            ps = conn.prepareStatement(sql);
	            rs = ps.executeQuery();
	            // An aggregate query returns one row even when nothing matches. Its NULL sum reads
	            // as 0.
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
	     * Counts the migrate-to jobs requested for the given location.
	     *
	     * @param locname - name of the storage location
	     * @return number of migrate-to jobs
	     * @throws: SQLException
	     */
		public int findMigrateToJob(String locname) throws SQLException {
			// -1 is returned only if the call completes without setting the count. Any failure
			// comes out as an exception instead.
			int cnt = -1;
			String FIND_MIGRATETO_JOBS = "BEGIN swlib_storage.findMigrateToJobs(?,?,?); END;";
			OracleCallableStatement cs = null;
			try {
				cs = prepareCall(FIND_MIGRATETO_JOBS);
				cs.setString(1, locname);
				// The plugin is identified to the procedure by its numeric code converted to a
				// string.
				cs.setString(2, StoragePluginType.AGENT.getCode()+"");
				cs.registerOutParameter(3, Types.NUMERIC);
				cs.execute();
				cnt = cs.getInt(3);
				if (s_log.isFineEnabled()) s_log.fine("Migrate to jobs for location "+locname+"="+cnt);
			} finally {
				JDBCUtil.close(cs);
			}
	
			return cnt;
		}
}
