/*
 * Maps NFS file sets, their file entries and NFS storage locations to and from the repository
 * database. A file set is written through a PL/SQL call that takes a nested Oracle object record
 * built from the in-memory set. It is read back either by decoding such a record's attribute array
 * or by querying one details-view row per file entry. Both read paths build an empty
 * NFSFileSetImpl, create each NFSFileEntryImpl with that set as parent, key the entries by path,
 * and only then initialize the set. Location methods insert, rename, delete and look up rows in
 * the locations table, and insert and path lookup append the same trailing separator so stored and
 * queried base paths compare equal.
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
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Keeps no state of its own beyond the type-name constants; connections, prepared calls, struct
 * binding, datum readers, getInStatusSql and the s_log logger all come from BasePluginDAO.
 */
public class NFSStorageDAO extends BasePluginDAO
{


  /**
   * Database object type names for the file set record, one file entry record and the collection
   * of entry records. The fileset name is what insertFileSet passes to setStruct, and the
   * attribute arrays built below follow the order these types expect.
   */
  public static final String NFS_FILESET_TYPE         = "EM_SWLIB_NFS_FILESET_RECORD";
  public static final String NFS_FILEENTRY_TYPE       = "EM_SWLIB_NFS_FILEENTRY_RECORD";
  public static final String NFS_FILEENTRY_LIST_TYPE  = "EM_SWLIB_NFS_FILEENTRY_LIST";

  
  /**
   * Delegates to insertFileSet, which also stores the generated GUID on fs, but returns null
   * rather than that GUID; callers needing the GUID must read it from fs afterwards.
   */
  public String saveFileSet(NFSFileSetImpl fs) throws StorageException, SQLException
  {
     insertFileSet(fs);
     return null;
  }
  
  
  /**
   * Binds the file set as one struct in parameter 1 and its storage location name in parameter 2,
   * and reads the new fileset GUID back from OUT parameter 3. The GUID is written into fs before
   * returning, so the same object can be used for later lookups.
   */
  protected String insertFileSet(NFSFileSetImpl fs) throws StorageException, SQLException
  {
    final String INSERT_FILE_SET = "BEGIN swlib_storage.insert_NFS_fileset(?,?,?); END;";
    OracleCallableStatement cs = null;
    String filesetGUID = null;

     try
     {
       cs = prepareCall(INSERT_FILE_SET);
       // Builds the nested attribute array, including every file entry record, before the call is
       // executed.
       Object[] filesetFormat = getRepositoryFormatForFileSet(fs);
       setStruct(cs, 1, NFS_FILESET_TYPE, filesetFormat);
       cs.setString(2, fs.getStorageLocationName());
       cs.registerOutParameter(3, Types.VARCHAR);
       cs.execute();
       filesetGUID = cs.getString(3);
       fs.setGUID(filesetGUID);
     }
     finally
     {
       // Runs even when execute throws, so the statement is released on both the success and the
       // SQLException path.
       JDBCUtil.close(cs);
     }

     return filesetGUID;
  }


   /**
    * Decodes a fileset record returned by the database. Attribute positions match the array from
    * getRepositoryFormatForFileSet: 1 is the GUID, 6 the status code and 7 the file entry
    * collection. A null struct or null attribute array yields null.
    */
   NFSFileSetImpl getFileSetFromStruct(STRUCT outStruct) throws SQLException{
      NFSFileSetImpl fs = null;
      if (outStruct != null){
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
    * Rebuilds a file set from the entry collection; returns null when the collection is null, and
    * a set with no entries when it is empty. The entry attribute order matches
    * getRepositoryFormatForFileEntry, except that positions 4 and 5 are read as location name and
    * base path even though writes leave them null.
    */
   private NFSFileSetImpl getFileSetFromReposFormat(String fsGuid, int fsStatusCode, ARRAY feListInfo) throws SQLException{
       NFSFileSetImpl fs = null;
       Map<String, NFSFileEntryImpl> fileEntries = new HashMap<String, NFSFileEntryImpl>();
       
       if (feListInfo != null)
       {
         fs = new NFSFileSetImpl();
         // Rows of an array's result set hold the element index in column 1 and the element itself
         // in column 2, hence getObject(2) below.
         ResultSet rs = feListInfo.getResultSet();
         String mainFilePath = null;         
         String locName = null;
         String locBasePath = null;
         
         while (rs.next())
         {
           STRUCT feInfo = (STRUCT) rs.getObject(2);
           NFSFileEntryImpl fe = null;
           
           if (feInfo != null)
           {
             Datum[] feInfoItems = feInfo.getOracleAttributes();
             
             String feGuid = getDatumStringVal(feInfoItems[0]);
             String path = getDatumStringVal(feInfoItems[1]);
             int mainFile = getDatumIntVal(feInfoItems[2], 0);
             int feStatusCode = getDatumIntVal(feInfoItems[3], 0);
             // Location name is overwritten on every entry, so the set ends up with the value from
             // the last non-null entry; it stays null if no entry struct is present.
             locName = getDatumStringVal(feInfoItems[4]);
             locBasePath = getDatumStringVal(feInfoItems[5]);
             String storagePath = getDatumStringVal(feInfoItems[7]);
             long fileSize = getDatumLongVal(feInfoItems[8], -1);
             byte[] digest = getDatumBytesVal(feInfoItems[9]);             
             String contentType = getDatumStringVal(feInfoItems[10]);
             String feOwner = getDatumStringVal(feInfoItems[11]);
             
             fe = new NFSFileEntryImpl(fs);
             // The source path is the location base path followed by the stored relative path,
             // e.g. base "/export/swlib/" and storage "ab/cd.zip" give "/export/swlib/ab/cd.zip".
             // A main-file flag counts only when it equals exactly 1.
             fe.initialize(locName, path, locBasePath + storagePath, contentType, mainFile == 1, fileSize, digest, feStatusCode, feOwner);
             fe.setGUID(feGuid);
             
             
             // If several entries carry the flag, the last one read wins as the main file path.
             if (mainFile == 1){
               mainFilePath = path;
             }
           
             // Entries are keyed by path, so a repeated path replaces the earlier entry.
             fileEntries.put(path, fe);
           }
         }
       
       // Set initialization happens after the loop because it needs the complete entry map and
       // main file path gathered from all rows.
       fs.initialize(fsGuid, fileEntries, mainFilePath, fsStatusCode);
       fs.setStorageLocationName(locName);
      
      }
      
      return fs;
   }
 
  
  /**
   * Produces the eight-element fileset record: plugin type key, GUID, four unused nulls, status,
   * and the entry array. The status is always READY, whatever the status held by fs.
   */
  private Object[] getRepositoryFormatForFileSet(NFSFileSetImpl fs) throws StorageException
  {
    Object[] feList = getRepositoryFormatForFileEntries(fs);
    
    int fsReadyCode = FileSetStatusType.READY.getCode();
    
      // For a new set the GUID may still be null here; insertFileSet reads the assigned GUID from
      // the call's OUT parameter.
      Object[] fsRec= {fs.getStoragePluginType().getKey().toString(),
                        fs.getGUID(),
                        null,
                        null,
                        null,
                        null,
                        fsReadyCode,
                        feList}; 
      
      return fsRec;             
  }


  /**
   * Converts every entry of fs, in the iteration order of getFileEntries, into one nested Object[]
   * record; an empty set produces an empty array.
   */
  private Object[] getRepositoryFormatForFileEntries(NFSFileSetImpl fs) throws StorageException
  {
    ArrayList<Object> outFeList = new ArrayList<Object>();

    Iterable<NFSFileEntryImpl> inFeList = fs.getFileEntries();
    for (NFSFileEntryImpl fe: inFeList)
    {
      Object[] feRec = getRepositoryFormatForFileEntry(fe);
      outFeList.add(feRec);     
    }  

    return outFeList.toArray();
  }


  /**
   * Produces the twelve-element entry record: GUID, path, main flag as 1 or 0, READY status, three
   * nulls, then storage path, size, digest, content type and owner. The entry's source path is
   * stored in the storage_path slot.
   */
  private Object[] getRepositoryFormatForFileEntry(NFSFileEntryImpl fe) throws StorageException
  {
    String srcPath = fe.getSrcPath();
    if (s_log.isFineEnabled())
     s_log.fine("srcPath=" + srcPath);
    
    int feReadyCode = FileEntryStatusType.READY.getCode();

     Object[] feRec = { fe.getGUID(),
                        fe.getPath(),
                        fe.isMainFile() ? new Integer("1") : new Integer("0"),
                        feReadyCode,
                        null,
                        null,
                        null,
                        srcPath, //storage_path  
                        fe.getSize(), // file_size
                        fe.getDigest(),
                        fe.getContentType(),
                        fe.getOwner(),
                      };

    return feRec;
 }
 
  
  /**
   * Loads a file set only if it is marked DELETED; otherwise, or when the GUID has no rows,
   * returns null. The GUID is passed as hex text and converted with hextoraw in SQL.
   */
  NFSFileSetImpl getDeletedFileSet(String guid) throws SQLException {
    final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name, loc_host, file_size, digest, content_type, fe_owner  FROM em_swlib_nfs_fs_details WHERE fileset_guid = hextoraw(?) and fs_status = ?"; 
    Connection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    NFSFileSetImpl fs = null;
    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
      ps.setString(1,guid);
      ps.setInt(2, FileSetStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      // The first row is consumed by this check, so the do/while below must process it before
      // advancing; a plain while loop would skip one entry.
      if (rs.next()) {
        String mainFilePath = null; 
        if (s_log.isFineEnabled())
         s_log.fine("Found file entries for guid = " + guid);
         
        Map<String, NFSFileEntryImpl> fileEntries = new HashMap<String, NFSFileEntryImpl>();
        fs = new NFSFileSetImpl();
        // The fileset status is taken once from the first row, since every joined row belongs to
        // the same set.
        int fsStatusCode = rs.getInt("fs_status");
        String locName = null;
        do {         
          String feguid = rs.getString("fileentry_guid");
          int feStatusCode = rs.getInt("fe_status");
          String path = rs.getString("path");
          boolean mainFile = rs.getInt("main_file") == 1;
          NFSFileEntryImpl fe = new NFSFileEntryImpl(fs);
          long fileSize = rs.getLong("file_size");
          byte[] digest = rs.getBytes("digest");          
          String basePath = rs.getString("base_path");
          String storagePath = rs.getString("storage_path");
          String contentType = rs.getString("content_type");
          locName = rs.getString("loc_name");
          String feOwner = rs.getString("fe_owner");
          String hostName = rs.getString("loc_host");
          // Same base-plus-relative concatenation as in getFileSetFromReposFormat, so entries
          // loaded either way report matching source paths.
          String srcPath = basePath + storagePath;
          
          fe.initialize(locName, path, srcPath, contentType, mainFile, fileSize, digest, feStatusCode, feOwner);
          
          fe.setGUID(feguid);
          
          if (mainFile) {
            mainFilePath = path;            
          }          
          if (s_log.isFineEnabled())
           s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + ", basePath=" + basePath + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
         
          fileEntries.put(path, fe);          
        } while (rs.next());
        
      // Initialized with the caller's guid string rather than a value read from the rows.
      fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);
      fs.setStorageLocationName(locName);       
      }     
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return fs;    
  }


  /**
   * Same mapping as getDeletedFileSet but with the opposite filter: every status except DELETED. A
   * missing or deleted set returns null, so the two methods never both return a set for one GUID.
   */
  NFSFileSetImpl getFileSet(String guid) throws SQLException {
    final String GET_FILE_ENTRIES_FOR_FS = "SELECT fs_status, fileentry_guid, fe_status, path, main_file, base_path, storage_path, loc_name, loc_host, file_size, digest, content_type, fe_owner FROM em_swlib_nfs_fs_details WHERE fileset_guid = hextoraw(?) and fs_status != ?"; 
    Connection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    NFSFileSetImpl fs = null;
    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRIES_FOR_FS);
      ps.setString(1,guid);
      ps.setInt(2, FileSetStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      // As in getDeletedFileSet, the row already fetched here is handled by the first pass of the
      // do/while.
      if (rs.next()) {
        String mainFilePath = null; 
        if (s_log.isFineEnabled())
         s_log.fine("Found file entries for guid = " + guid);
         
        Map<String, NFSFileEntryImpl> fileEntries = new HashMap<String, NFSFileEntryImpl>();
        fs = new NFSFileSetImpl();
        int fsStatusCode = rs.getInt("fs_status");
        String locName = null;
        do {
         
          String feguid = rs.getString("fileentry_guid");
          int feStatusCode = rs.getInt("fe_status");
          String path = rs.getString("path");
          boolean mainFile = rs.getInt("main_file") == 1;
          NFSFileEntryImpl fe = new NFSFileEntryImpl(fs);

          long fileSize = rs.getLong("file_size");
          byte[] digest = rs.getBytes("digest");          
          String basePath = rs.getString("base_path");
          String storagePath = rs.getString("storage_path");
          String contentType = rs.getString("content_type");
          String feOwner = rs.getString("fe_owner");

          locName = rs.getString("loc_name");
          String hostName = rs.getString("loc_host");
          
          // Entries carry the location name of their own row; the set receives the value from the
          // last row processed.
          String srcPath = basePath + storagePath;
                    
          
          fe.initialize(locName, path, srcPath, contentType, mainFile, fileSize, digest, feStatusCode, feOwner);
          
          fe.setGUID(feguid);
          
          if (mainFile) {
            mainFilePath = path;            
          }          
          if (s_log.isFineEnabled())
           s_log.fine("feguid=" + feguid + ", path=" + path + ", mainFile=" + mainFile + ", basePath=" + basePath + ", storagePath=" + storagePath + ", festatus=" + feStatusCode + ", fsstatus=" + fsStatusCode);
          fileEntries.put(path, fe);          
        } while (rs.next());
        
       fs.initialize(guid, fileEntries, mainFilePath, fsStatusCode);       
       fs.setStorageLocationName(locName);
      }     
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return fs;
  }


  /**
   * Removes the set through the delete_nfs_fileset stored procedure, passing the fileset GUID and
   * the acting user in that order.
   */
  void deleteFileSet(String fsGuid, String user) throws SQLException {
     final String DELETE_FS = "begin swlib_storage.delete_nfs_fileset(?,?); end;";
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
   * Lists names of all locations not marked DELETED. Returns null, not an empty list, when there
   * are none, so callers must check for null before iterating.
   */
  public Iterable<String> getAllStorageLocationNames() throws SQLException {
  
	    final String GET_ALL_STORAGE_LOCS = "select name from em_swlib_nfs_locations where status != ?";
	 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String> locList = null;
    try {
      ps = conn.prepareStatement(GET_ALL_STORAGE_LOCS);
      ps.setInt(1, LocationStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      if (rs.next()) {
        locList = new ArrayList<String>();
        do {
          locList.add(rs.getString("name"));
        } while (rs.next());        
      }                   
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return locList;
  }
  
 /**
  * Maps each non-deleted location name to its stored base path, which ends in a separator when
  * written by insertStorageLocation. Returns null when no location qualifies.
  */
 public Map<String,String> getAllStorageLocationPaths() throws SQLException {
	    final String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_nfs_locations where status != ?";
	 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String,String> locMap = null;
    try {
      ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);
      ps.setInt(1, LocationStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      if (rs.next()) {
        locMap = new HashMap<String,String>();
        do {
          locMap.put(rs.getString("name"), rs.getString("base_path"));
        } while (rs.next());
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return locMap;
  }
 
  
  /**
   * Inserts an ACTIVE location with an id from the sequence and returns that id, read through
   * Oracle's DML returning clause; 0 is returned if no row or value comes back.
   */
  public long insertStorageLocation(NFSStorageLocationImpl loc) throws SQLException {
      final String INSERT_NFS_STORAGE_LOCATION = "insert into em_swlib_nfs_locations(location_id, name, host, base_path, status,tenant_id) values(EM_SWLIB_nfs_locationS_SEQ.nextval,?,?,?,?,HEXTORAW(?)) returning location_id into ?";
    OracleConnection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    Long locId = 0L;
    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_NFS_STORAGE_LOCATION);
      ps.setString(1, loc.getName());
      URI pathURI = loc.getPathURI();
      String path = pathURI.toString();
      String host = pathURI.getHost();
      String FILE_SEP = pathURI.getPath().substring(0,1);
      if (!path.endsWith(FILE_SEP))
        path = path + FILE_SEP;
      ps.setString(2, host);
      ps.setString(3, path);
      ps.setInt(4, LocationStatusType.ACTIVE.getCode());
      // The tenant id is given as hex text and turned into RAW by HEXTORAW in the statement.
      ps.setString(5, loc.getTenantId());
      // Parameter 6 is the target of the returning clause and must be registered before
      // executeUpdate.
      ps.registerReturnParameter(6, Types.NUMERIC);
      int count = ps.executeUpdate();
      if (count > 0) {
        rs = ps.getReturnResultSet();
        if (rs != null && rs.next())
          locId = rs.getLong(1);
      }
    } finally {
      JDBCUtil.close(ps);
    }

    return locId;
  }


  /**
   * Only the name can change; rows are matched by the location's numeric id. Zero rows matched is
   * reported as an SQLException.
   */
  public void updateStorageLocation(NFSStorageLocationImpl loc) throws SQLException {
    final String UPDATE_NFS_STORAGE_LOCATION = "update em_swlib_nfs_locations set name = ? where location_id = ?";
    OracleConnection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(UPDATE_NFS_STORAGE_LOCATION);
      ps.setString(1, loc.getName());
      ps.setLong(2, loc.getID());
      int count = ps.executeUpdate();
      if (count <= 0)
       throw new SQLException("No rows updated!");
    } finally {
      JDBCUtil.close(ps);
    }
  }


  /**
   * Physically deletes the row by id and does not check the update count, so an unknown id passes
   * silently.
   */
  public void deleteStorageLocation(long locId) throws SQLException {
    final String DELETE_NFS_STORAGE_LOCATION = "delete from em_swlib_nfs_locations where location_id = ?";
    Connection conn = getConnection();
    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(DELETE_NFS_STORAGE_LOCATION);
      ps.setLong(1, locId);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }


  
  /**
   * Returns locations whose status is in statusList, sorted by name; the WHERE clause text comes
   * from getInStatusSql. An empty result gives an empty list, never null.
   */
  List<NFSStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) throws SQLException, URISyntaxException {
	    List<NFSStorageLocationImpl> locs = new ArrayList<NFSStorageLocationImpl>();
    final String GET_ALL_STORAGE_LOCATIONS = "select location_id, name, base_path, status, host ,RAWTOHEX(tenant_id) as tenant_id from em_swlib_nfs_locations where "+
                                             getInStatusSql(statusList)+" order by name";
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    NFSStorageLocationImpl loc = null; 
    try {
      ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);
      rs = ps.executeQuery();
      while (rs.next()) {
        String host = rs.getString("host");
        URI pathURI = new URI(rs.getString("base_path"));
        int status = rs.getInt("status");
        HashMap<String,String> attrs = new HashMap<String,String>();
        attrs.put("HOST_NAME", host);
        // Each location gets an attribute map with the host under HOST_NAME, and the base path is
        // parsed into a URI, so a malformed stored path aborts the whole listing with
        // URISyntaxException.
        loc = new NFSStorageLocationImpl(rs.getString("name"), pathURI, attrs, null, status, host,rs.getString("tenant_id"));
        loc.setID(rs.getInt("location_id"));
        locs.add(loc);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return locs;
  }
  


  
  /**
   * Looks up a non-deleted location by exact name; returns null when none exists. The result keeps
   * the name passed in and carries the tenant id as hex.
   */
  NFSStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException, URISyntaxException {
    final String GET_STORAGE_LOCATION_GIVEN_NAME = "select location_id, base_path, status, host , RAWTOHEX(tenant_id) as tenant_id from em_swlib_nfs_locations where name = ? and status != ?"; 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    NFSStorageLocationImpl loc = null;
    try {
      ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_NAME);
      ps.setString(1,storageLocName);
      ps.setInt(2, LocationStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      if (rs.next()) {        
          String host = rs.getString("host");
          URI pathURI = new URI(rs.getString("base_path"));
          int status = rs.getInt("status");
          HashMap<String,String> attrs = new HashMap<String,String>();
          attrs.put("HOST_NAME", host);
          
          loc = new NFSStorageLocationImpl(storageLocName, pathURI, attrs, null, status, host,rs.getString("tenant_id"));
          loc.setID(rs.getInt("location_id"));  
      }     
    
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
    return loc;
  }

  
  public NFSStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException {    
    final String GET_STORAGE_LOCATION_GIVEN_PATH = "select location_id, name, status, RAWTOHEX(tenant_id) as tenant_id from em_swlib_nfs_locations where base_path = ? and host = ? and status != ?"; 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    NFSStorageLocationImpl loc = null;
    try {
      ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
      String path = pathURI.toString();
      String host = pathURI.getHost();
      System.err.println("path=" + path + ", host=" + host);
      
      String FILE_SEP = pathURI.getPath().substring(0,1);
      if (!path.endsWith(FILE_SEP))
        path = path + FILE_SEP;
        
      ps.setString(1,path);
      ps.setString(2, host);
      ps.setInt(3, LocationStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      if (rs.next()) {        
          
          int status = rs.getInt("status");
          HashMap<String,String> attrs = new HashMap<String,String>();
          attrs.put("HOST_NAME", host);
          // The location is built with the caller's URI as given, not the separator-normalized
          // string used in the query.
          loc = new NFSStorageLocationImpl(rs.getString("name"), pathURI, attrs, null, status, host,rs.getString("tenant_id"));
          loc.setID(rs.getInt("location_id"));  
      }     
    } finally {
      JDBCUtil.close(ps, rs);
    }   
    return loc;
  }
  
  
  /**
   * Looks up a non-deleted location by id. Unlike the name and path lookups, the returned location
   * has no attribute map.
   */
  public NFSStorageLocationImpl getStorageLocation(long locId) throws SQLException, URISyntaxException {
    final String GET_STORAGE_LOCATION_GIVEN_ID = "select name, base_path, host, status,RAWTOHEX(tenant_id) as tenant_id from em_swlib_nfs_locations where location_id = ? and status != ?"; 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    NFSStorageLocationImpl loc = null;
    try {
      ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_ID);
      ps.setLong(1,locId);
      ps.setInt(2, LocationStatusType.DELETED.getCode());
      rs = ps.executeQuery();
      if (rs.next()) {                
          String basePath = rs.getString("base_path");
          URI pathURI = new URI(basePath);
          int status = rs.getInt("status");
          String storageLocName = rs.getString("name");
          String host = rs.getString("host");
          loc = new NFSStorageLocationImpl(storageLocName, pathURI, null, null, status, host,rs.getString("tenant_id"));
          loc.setID(locId);
      }     
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
    return loc;
  }


  
  /**
   * Unlike the other lookups this does not exclude DELETED locations, so it reports the status of
   * any named row. Returns -1 when the name is not found.
   */
  public int getStorageLocationStatus(String storageLocName) throws SQLException {
    final String GET_STORAGE_LOCATION_STATUS = "select status from em_swlib_nfs_locations where name = ?"; 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int status = -1;
    
    try {
      ps = conn.prepareStatement(GET_STORAGE_LOCATION_STATUS);
      ps.setString(1,storageLocName);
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
   * True as soon as one ACTIVE location exists; locations in other non-deleted states do not
   * count.
   */
  public boolean isConfigured() throws SQLException{
    final String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_nfs_locations where status = ?";
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean configured = false;
    try {
      ps = conn.prepareStatement(GET_ACTIVE_STORAGE_LOCS);
      ps.setInt(1, LocationStatusType.ACTIVE.getCode());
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
   * Reassigns to destLocId every file entry whose details-view row names srcLocName as its
   * location; only the location id column is changed.
   */
  public void migrateFileEntryLocations(String srcLocName, 
                                        long destLocId) throws SQLException {
    final String MIGRATE_FE_STORAGE_LOCATION = "update em_swlib_fsys_fileentries set location_id = ? where fileentry_guid in ( select fileentry_guid from em_swlib_nfs_fs_details where loc_name = ? )";
    OracleConnection conn = getConnection();
    OraclePreparedStatement ps = null;
  
    try {    
      ps = (OraclePreparedStatement) conn.prepareStatement(MIGRATE_FE_STORAGE_LOCATION);
      ps.setLong(1, destLocId);
      ps.setString(2, srcLocName);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }

  }


  /**
   * Supplies the status update statement to the base class; parameter 1 is the new status code and
   * parameter 2 the location name.
   */
  @Override
  public String getUpdateStatusSql() {
    return "update em_swlib_nfs_locations set status = ? where name = ?";
  }
  
  
  /**
   * Hands the location name to the purge_nfs_loc stored procedure.
   */
  public void purge(String locName) throws SQLException {
    final String PURGE_LOC_FE_FS = "begin swlib_storage.purge_nfs_loc(?); end;";
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(PURGE_LOC_FE_FS);
      cs.setString(1, locName);
      cs.execute();
    } finally {
      JDBCUtil.close(cs);
    }        
   
  }
  
  
  /**
   * Maps file entry GUID to its relative storage path for every entry at the given location that
   * has a storage path. Returns null when no such entry exists.
   */
  public Map<String, String> getFileEntryStoragePaths(NFSStorageLocationImpl loc) throws SQLException {
    final String GET_STRG_PATHS_FOR_LOC_NAME = "select fileentry_guid, storage_path from em_swlib_nfs_fs_details where loc_name = ? and storage_path is not null ";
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
