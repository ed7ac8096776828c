/*
 * Reads Agent filesystem storage locations and shared file entries from the EM repository, and
 * limits each location query to what the calling tenant may see. Every method except
 * createSharedFileEntry appends getSqlFilterBasedTenantTrust, so its SQL must alias the locations
 * table as locs, and binds is_external to 0 so that only non-external locations are returned. Most
 * of them also skip DELETED locations. The lookups by name, path and id left-join the stats table
 * and pass the row to getSpaceStatistics. Each method takes its connection from getConnection and
 * closes its statement and result set in a finally block.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class provides methods for managing tenant specific 
 * Agent Filesystem storage locations in the EM DB.
 * 
 */
public class AGENTTenantStorageDAO extends AGENTStorageDAO
{
  
  /**
   * Lists the stats columns, using the labels that getSpaceStatistics reads. The location queries
   * below spell out the same columns inline.
   */
  private final static String SELECT_COLUMNS_FOR_LOC_STATS = 
                                          " locstats.free_space, locstats.total_space, " +
                                          "locstats.del_ent_used_space, locstats.used_space, " +
                                          "locstats.last_computed ";
  
  /**
   * Builds a new entry under parentFS that refers to the stored file of an existing READY entry
   * instead of copying it. The new entry keeps the source GUID, and its source path is the
   * location base_path followed by storage_path. The exists subquery accepts the source only if a
   * fileset revision of the caller's tenant holds it. Entries on DELETED locations are skipped.
   * When no row matches, the method logs and returns null.
   */
  @Override
  AGENTFileEntryImpl createSharedFileEntry(AGENTFileSetImpl parentFS, String path, boolean isMainFile, String sourceFileEntryGuid) throws SQLException
  {
    // The tenant id and the DELETED code are written into the SQL text, while the GUID, status and
    // plugin name are bound as parameters 1 to 3.
    final String GET_FILE_ENTRY_GIVEN_GUID = "select p.name as plugin_name, f.status, locs.name as loc_name, " + 
                                             "locs.base_path, fsys.storage_path, fsys.file_size, fsys.digest, " + 
                                             "fsys.content_type,f.owner as fe_owner " + 
                                             "from em_swlib_fileentries f, em_swlib_fsys_fileentries fsys, " + 
                                             "em_swlib_agt_locations locs, " + 
                                             "em_swlib_storage_plugins p " + 
                                             "where f.fileentry_guid = ? and f.status = ? " + 
                                             "and f.fileentry_guid = fsys.fileentry_guid " + 
                                             "and fsys.location_id = locs.location_id " + 
                                             "and f.plugin_id = p.plugin_id and p.name = ? " +
                                             "and exists ( select 1 from em_swlib_fs_fileentries fsmap," + 
                                             "               MGMT_SWLIB_ENTITY_REVISIONS rev " +
                                             "                where f.fileentry_guid = fsmap.fileentry_guid " +
                                             "                  and fsmap.fileset_guid = rev.fileset_guid " +
                                             "                  and rev.tenant_id = '" + TenantUtil.getCallerTenantId() + "' )"+
                                             "and locs.status != " + LocationStatusType.DELETED.getCode();
    
    Connection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    AGENTFileEntryImpl fe = null;
    
    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(GET_FILE_ENTRY_GIVEN_GUID);
      //Use the guid of the file entry from the source file set
      ps.setString(1, sourceFileEntryGuid);
      ps.setInt(2, FileEntryStatusType.READY.getCode());
      ps.setString(3, "PLUGIN_Agent");
      // Only entries that belong to the Agent filesystem plugin match.
      rs = ps.executeQuery();
      
      if ( rs.next() )
      {
        fe = new AGENTFileEntryImpl(parentFS);
        
        int feStatusCode = rs.getInt("status");
        long fileSize = rs.getLong("file_size");
        byte[] digest = rs.getBytes("digest");
        String contentType = rs.getString("content_type");
        String feOwner = rs.getString("fe_owner");
        
        // The location name, size, digest, content type, status and owner come from the source
        // row; the path and main-file flag come from the arguments.
        fe.initialize(rs.getString("loc_name"), path, contentType, isMainFile, fileSize, digest, feStatusCode, feOwner);
        // Set the guid of the file entry source
        fe.setGUID(sourceFileEntryGuid);
        String basePath = rs.getString("base_path");
        String storagePath = rs.getString("storage_path");
        // The entry is already initialized here, but the throw discards it, so the caller never
        // receives an entry without a source path.
        if ( storagePath == null )
        {
          throw new StorageError("Storage Path is not set for existing file entry with guid=[" + sourceFileEntryGuid + "] in " + 
                                 "READY status!!");
        }
        // No separator is inserted between the two parts. For example, base /u01/swlib/ and
        // storage path ab/cd.zip give /u01/swlib/ab/cd.zip.
        fe.setSrcPath(basePath + storagePath);
      }
      else
      {
        // fe is still null on this branch, so the caller receives null.
        s_log.severe("Could not find an existing file entry in OMS Agent Filesystem Storage with guid=[" + sourceFileEntryGuid + 
                     "] in " + "READY status belonging to tenant !", new Object[0]);
      }
      
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    
    return fe;
  }

  /////////////////////////////////////////// DB Access Methods //////////////////////////////////////

  @Override
  public Iterable<String> getAllStorageLocationNames() throws SQLException
  {
    // Lists the names of visible, non-DELETED, non-external locations.
    final String GET_ALL_STORAGE_LOCS = "select name from em_swlib_agt_locations locs where status != ? and is_external = ? " 
                                        + getSqlFilterBasedTenantTrust();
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
      
      // The list is created only when a first row exists, so the method returns null rather than
      // an empty list when nothing matches.
      if ( rs.next() )
      {
        locList = new ArrayList<String>();
        do
        {
          locList.add(rs.getString("name"));
        }
        while ( rs.next() );
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return locList;
  }

  /**
   * Uses the same filter as the name listing but maps each name to its base_path. It returns null
   * when nothing matches, and if a name repeats, the last row's path wins.
   */
  @Override
  public Map<String, String> getAllStorageLocationPaths() throws SQLException
  {
    final String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_agt_locations locs where status != ? and is_external = ? " 
                                              + getSqlFilterBasedTenantTrust();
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
      
      if ( rs.next() )
      {
        locMap = new HashMap<String, String>();
        do
        {
          locMap.put(rs.getString("name"), rs.getString("base_path"));
        }
        while ( rs.next() );
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    
    return locMap;
  }

  /**
   * The status filter comes from statusList through getInStatusSql instead of a DELETED exclusion,
   * so DELETED locations appear when that status is listed. Rows are ordered by name, and the list
   * is empty, not null, when nothing matches.
   */
  @Override
  List<AGENTStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) throws SQLException, URISyntaxException
  {
    List<AGENTStorageLocationImpl> locs = new ArrayList<AGENTStorageLocationImpl>();
    final String GET_ALL_STORAGE_LOCATIONS = "select location_id, locs.name, locs.base_path, locs.cred_guid, locs.status, locs.host," +
                                              "RAWTOHEX(locs.tenant_id) as tenant_id, " +
                                              " locstats.free_space, locstats.total_space, " +
                                              "locstats.del_ent_used_space, locstats.used_space, " +
                                              "locstats.last_computed " +
                                              " from em_swlib_agt_locations locs left join em_swlib_agt_loc_stats " +
                                              "locstats using (location_id) where is_external = ? " +
                                              " and " + getInStatusSql(statusList) + " " + getSqlFilterBasedTenantTrust() + " order by name"; 
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AGENTStorageLocationImpl loc = null;
    try {
    ps = conn.prepareStatement(GET_ALL_STORAGE_LOCATIONS);
    // Only is_external is bound; the status codes and the tenant filter are already literal text
    // in the SQL.
    ps.setInt(1, 0);
   
    rs = ps.executeQuery();
    
    while ( rs.next() )
    {
     String basePath = rs.getString("base_path");
     // A base_path that is not a valid URI stops the whole listing with URISyntaxException.
     URI pathURI = new URI(basePath);
     int  status = rs.getInt("status");
     Map<String,String> attrMap = new HashMap<String,String>();
     String hostName = rs.getString("host");
     attrMap.put("HOST_NAME",hostName);
     loc = new AGENTStorageLocationImpl(rs.getString("name"), pathURI,attrMap, null, status, rs.getString("tenant_id"));
     loc.setID(rs.getInt("location_id"));
     loc.setCredentialRefGuid(rs.getString("cred_guid"));
     loc.setBasePath(basePath);
     loc.setHostName(hostName);
     // Because of the left join, a location without a stats row is still returned, with all of its
     // statistics reported as "0".
     loc.setAdditionalAttributes(getSpaceStatistics(rs,loc.getName()));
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
   * Looks up one visible, non-DELETED, non-external location by exact name. It returns null when
   * none matches and reads only the first row if several do.
   */
  @Override
  AGENTStorageLocationImpl getStorageLocation(String storageLocName) throws SQLException, URISyntaxException
  {
    final String GET_STORAGE_LOCATION_GIVEN_NAME = "select location_id, base_path, cred_guid, " + 
                                                    "status, RAWTOHEX(tenant_id) as tenant_id, host, " +
                                                    " locstats.free_space, locstats.total_space, " +
                                                    "locstats.del_ent_used_space, locstats.used_space, " +
                                                    "locstats.last_computed " +
                                                    " from em_swlib_agt_locations " + 
                                                    "locs left join em_swlib_agt_loc_stats " + 
                                                    "locstats using (location_id) " + 
                                                    "where name = ? and status != ? and is_external = ? "
                                                      + getSqlFilterBasedTenantTrust();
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
      
      if ( rs.next() )
      {
        String basePath = rs.getString("base_path");
        URI pathURI = new URI(basePath);
        int  status = rs.getInt("status");
        String tenantId = rs.getString("tenant_id");
        Map<String, String> attrMap = new HashMap<String, String>();
        String hostName = rs.getString("host");
        attrMap.put("HOST_NAME", hostName);
        loc = new AGENTStorageLocationImpl(storageLocName, pathURI, attrMap, null, status, tenantId);
        loc.setID(rs.getInt("location_id"));
        loc.setHostName(hostName);
        loc.setCredentialRefGuid(rs.getString("cred_guid"));
        loc.setBasePath(basePath);
        loc.setAdditionalAttributes(getSpaceStatistics(rs,loc.getName()));
      }  
   }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return loc;
  }

  /**
   * Finds the location whose stored base_path equals the given URI string once a trailing
   * separator is ensured. This lookup builds no URI from the row, so it does not throw
   * URISyntaxException.
   */
  @Override
  public  AGENTStorageLocationImpl getStorageLocation(URI pathURI) throws SQLException
  {
    final String GET_STORAGE_LOCATION_GIVEN_PATH = "select location_id, name, status, RAWTOHEX(tenant_id) as tenant_id, cred_guid, host, " +
                                                    " locstats.free_space, locstats.total_space, " +
                                                    "locstats.del_ent_used_space, locstats.used_space, " +
                                                    "locstats.last_computed " +
                                                    " from em_swlib_agt_locations " +
                                                    "locs left join em_swlib_agt_loc_stats " + 
                                                    "locstats using (location_id) " +
                                                    "where " +
                                                    "base_path = ? and status != ? and is_external = ? "
                                                    + getSqlFilterBasedTenantTrust();
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AGENTStorageLocationImpl loc = null;
   
    try
    {
      ps = conn.prepareStatement(GET_STORAGE_LOCATION_GIVEN_PATH);
      String path = pathURI.toString();
      // The separator is the first character of the URI's path, so a URI with an empty path makes
      // substring throw StringIndexOutOfBoundsException.
      final String FILE_SEP = pathURI.getPath().substring(0,1);
      // Make sure path ends with the separator taken from the start of the URI's path
      if (!path.endsWith(FILE_SEP))
      {
        // For example, /u01/swlib becomes /u01/swlib/ before it is compared with base_path; a path
        // that already ends in / is left unchanged.
        path = path + FILE_SEP;
      }
      ps.setString(1,path);
      ps.setInt(2, LocationStatusType.DELETED.getCode());
      ps.setInt(3, 0);
      
      rs = ps.executeQuery();
      if ( rs.next() )
      {
        int status = rs.getInt("status");
        String tenantId = rs.getString("tenant_id");
        Map<String, String> attrMap = new HashMap<String, String>();
        String hostName = rs.getString("host");
        attrMap.put("HOST_NAME", hostName);
        // The location object keeps the caller's URI unchanged, while setBasePath below receives
        // the normalized path with the trailing separator.
        loc = new AGENTStorageLocationImpl(rs.getString("name"), pathURI, attrMap, null, status, tenantId);
        loc.setID(rs.getInt("location_id"));
        loc.setCredentialRefGuid(rs.getString("cred_guid"));
        loc.setHostName(hostName);
        loc.setBasePath(path);
        loc.setAdditionalAttributes(getSpaceStatistics(rs,loc.getName()));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return loc;
  }
  
  /**
   * Looks up a location by numeric id. Unlike the name and path lookups, it passes a null
   * attribute map, so HOST_NAME is set only through setHostName.
   */
  @Override
  public  AGENTStorageLocationImpl getStorageLocation(long locId) throws SQLException, URISyntaxException
  {
    final String GET_STORAGE_LOCATION_GIVEN_ID = "select name, base_path, status, cred_guid, host," +
                                                  "RAWTOHEX(tenant_id) as tenant_id, " +
                                                  " locstats.free_space, locstats.total_space, " +
                                                  "locstats.del_ent_used_space, locstats.used_space, " +
                                                  "locstats.last_computed " +
                                                  " from em_swlib_agt_locations" + 
                                                  " locs left join em_swlib_agt_loc_stats " + 
                                                  "locstats using (location_id) " +
                                                  "where " + 
                                                  "location_id = ? and status != ? and is_external = ? "
                                                  + getSqlFilterBasedTenantTrust();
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
      if ( rs.next() )
      {
        String basePath = rs.getString("base_path");
        URI pathURI = new URI(basePath);
        int  status = rs.getInt("status");
        String storageLocName = rs.getString("name");
        String tenantId = rs.getString("tenant_id");
        loc = new AGENTStorageLocationImpl(storageLocName, pathURI, null, null, status, tenantId);
        loc.setID(locId);
        loc.setHostName(rs.getString("host"));
        loc.setCredentialRefGuid(rs.getString("cred_guid"));
        loc.setBasePath(basePath);
        loc.setAdditionalAttributes(getSpaceStatistics(rs,loc.getName()));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return loc;
  }
  
  /**
   * Returns true as soon as one ACTIVE, non-external location visible to the caller exists; only
   * the first row is checked.
   */
  @Override
  public boolean isConfigured() throws SQLException
  {
    final String GET_ACTIVE_STORAGE_LOCS = "select name from em_swlib_agt_locations locs where status = ? and is_external = ? " 
                                               + getSqlFilterBasedTenantTrust();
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
      if ( rs.next() )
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

  
}
