package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.NFSStoragePlugin;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/***************************************************************
This class is the 'plugin' for the NFS storage
 ***************************************************************/
public class NFSStoragePluginImpl<T extends NFSFileSetImpl, U extends NFSFileEntryImpl, M extends NFSStorageLocationImpl, N>
    extends AbstractStoragePlugin<T, U, M, N>
  implements NFSStoragePlugin<T>
  {

  public void initialize(long id, String name, String dispName, String desc)
  {

    m_id = id;
    m_name = name;
    m_dispName = dispName;
    m_desc = desc;
  }

  public NFSFileSetImpl getDeletedFileSet(String guid)
    throws StorageException
  {
    // A null GUID returns null without a repository lookup.
    if (guid == null)
    {
      // nothing to find
      return null;
    }

    try
    {
      NFSFileSetImpl fs = getDAO().getDeletedFileSet(guid);
      return fs;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  public NFSFileSetImpl getFileSet(String guid) throws StorageException
  {
    // A null GUID returns null without a repository lookup.
    if (guid == null)
    {
      // nothing to find
      return null;
    }

    try
    {
      NFSFileSetImpl fs = getDAO().getFileSet(guid);
      return fs;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Retrieve the file set (type specific) referenced by the the specified
   * struct.
   * 
   * @param fsStruct
   *          A struct referencing the file entry on a particular storage.
   * @return NFSFileSetImpl - handle to the file set on this storage location
   * @throws StorageException
   *           If an error occurs while retrieving the file set
   */
  public NFSFileSetImpl getFileSet(STRUCT fsStruct) throws StorageException
  {
    try
    {
      NFSFileSetImpl fs = getDAO().getFileSetFromStruct(fsStruct);
      return fs;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  public NFSFileSetImpl createFileSet() throws StorageException
  {
    String defLoc;
    try
    {
      defLoc = getDefaultStorageLocationName();
    }
    catch (StorageException e)
    {
      // A missing default location is turned into the unchecked StorageError instead of a checked
      // StorageException, so it propagates past callers that only catch StorageException.
      throw new StorageError("Unable to find a default location!!", e);
    }

    return new NFSFileSetImpl(this, defLoc);
  }

  public NFSFileSetImpl createFileSet(String storageLocName)
    throws StorageException
  {
    // A null name is a programming error, not a storage failure, so it is an unchecked exception.
    if (storageLocName == null)
      throw new IllegalArgumentException("Specified storage location name is null!");
    NFSStorageLocationImpl loc = getStorageLocation(storageLocName);
    // A missing location and an inactive location both raise the same ERR_NOTACTIVE error. It is
    // marked as a validation error so callers can tell it apart from storage failures.
    if (loc == null)
    {
      // location 'storageLocName' not active
      StorageException se = new StorageException(NFSStorageImplMsgID.ERR_NOTACTIVE, new Object[]{storageLocName});
      se.setValidationException(true);
      throw se;
    }
    // Only ACTIVE locations accept new file sets. Any other status, including null, is rejected.
    if (LocationStatusType.ACTIVE.equals(loc.getStatus()))
    {
      return new NFSFileSetImpl(this, storageLocName);
    }
    else
    {
      // location 'storageLocName' not active
      StorageException se = new StorageException(NFSStorageImplMsgID.ERR_NOTACTIVE, new Object[]{storageLocName});
      se.setValidationException(true);
      throw se;
    }
  }

  public NFSFileEntryImpl createSharedFileEntry(NFSFileSetImpl parentFS,
      String path, boolean mainFile, String srcFEGuid)
    throws StorageException
  {
    // shared file entries are not supported on NFS storage
    throw new UnsupportedOperationException(
        "This operation is not supported!");
  }

  /**
   * Get an Iterable over all defined storage locations for this storage plugin.
   * 
   * @return Iterable - all storage location names, or null if no
   *         locations exist
   * @throws StorageException
   *           If an error occurs retrieving the locations
   */
  public Iterable<String> getAllStorageLocations() throws StorageException
  {
    Iterable<String> locList = null;
    try
    {
      locList = getDAO().getAllStorageLocationNames();
      return locList;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Get a map over all defined storage locations for this storage plugin.
   * 
   * @return Map<StorageName, uriPath> all storage locations
   *         and their corresponding paths, or null if no locations exist
   * @throws StorageException
   *           If an error occurs retrieving the locations
   */
  public Map<String, String> getAllStorageLocationPaths()
    throws StorageException
  {
    Map<String, String> locMap = null;
    try
    {
      locMap = getDAO().getAllStorageLocationPaths();
      return locMap;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Get a handle to the named storage location.
   * 
   * @param storageLocName
   *          Name of the storage location
   * @return StorageLocation - handle to the storage location or null if location
   *         doesn't exist
   * @throws StorageException
   *           If an error occurs retrieving storage location details
   */
  public NFSStorageLocationImpl getStorageLocation(String storageLocName)
    throws StorageException
  {
    // A null name is rejected before any DAO call.
    if (storageLocName == null)
      throw new IllegalArgumentException(
          "Specified storage location name is null!");
    try
    {
      NFSStorageLocationImpl loc = getDAO().getStorageLocation(storageLocName);
      return loc;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    catch (URISyntaxException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Get a flag indicating whether this storage location is configured for
   * writing files.
   * 
   * @return boolean - always false for NFS storage
   */
  public boolean isWriteable()
  {
    // NFS locations are always reported as not writeable.
    return false;
  }

  public String getDefaultStorageLocationName() throws StorageException
  {
    return super.getDefaultStorageLocationName();
  }

  /**
   * When retFileSet is true, this returns null after the GUID and location are prepared but before
   * anything is inserted. When it is false, the new GUID produced by the DAO insert is returned.
   */
  private Object saveFileSetInternal(NFSFileSetImpl fs, boolean retFileSet)
    throws StorageException
  {
    NFSFileSetImpl fsRet = null;
    String fs_guid = null;
    try
    {
      // New file set, should not have guid - to be generated!!
      fs.setGUID(null);
      // If Storage loc name is not set at this point set it to default
      if (fs.getStorageLocationName() == null)
      {
        // This is only set when the caller left the location unset. A location chosen earlier, for
        // example by createFileSet(String), is kept.
        fs.setStorageLocationName(getDefaultStorageLocationName());
      }

      // NFS Storage does not support returning the instance of the file set
      // that was saved
      if (retFileSet)
        return null;

      // Insert file set and file entries in the database
      fs_guid = getDAO().insertFileSet(fs);
      return fs_guid;

    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Save to this storage location a newly created file set.
   * 
   * @param fs
   *          File Set implementation instance.
   * @return String - globally unique identifier of the file set as stored.
   * @throws StorageException
   *           If an error occurs saving the file set
   */
  public String saveFileSet(NFSFileSetImpl fs) throws StorageException
  {
    Object ret = saveFileSetInternal(fs, false);
    // The cast is sound because saveFileSetInternal with false returns either the String GUID or
    // throws.
    return (String) ret;
  }

  /**
   * Save to this storage location a newly created file set.
   * NFS storage does not support returning the instance of the newly saved file
   * set.
   * 
   * @param fs
   *          File Set implementation instance.
   * @return always null
   * @throws StorageException
   *           If an error occurs saving the file set
   */
  public NFSFileSetImpl saveFileSetEx(NFSFileSetImpl fs)
    throws StorageException
  {
    // NFS Storage does not support returning the instance of the file set that
    // was saved!
    return null;
  }

  /**
   * Deletes the references to the file set in the metadata repository on
   * behalf of the current EM user.
   * 
   * @param fsGuid
   *          The guid of the file set to delete
   * @throws StorageException
   *           If an error occurs while deleting the file set
   */
  public void deleteFileSet(String fsGuid) throws StorageException
  {
    try
    {
      // The file set is deleted on behalf of the EM user in the current execution context, and
      // that user is passed to the DAO along with the GUID.
      EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
      String user = ectx.getEMUser();
      // Delete file set and file entries in the database
      getDAO().deleteFileSet(fsGuid, user);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Is this plugin capable of retrieving a InputStream to the file represented
   * by a file entry?
   * 
   * @return boolean
   */
  public boolean canRetrieveInputStream()
  {
    // NFS always reports that input streams can be retrieved.
    return true;
  }

  /**
   * Is the storage configured for use?
   * 
   * @return boolean true if the storage is configured
   * @throws StorageException
   *           If an error occurs while determining configuration status
   */
  public boolean isConfigured() throws StorageException
  {
    boolean configured = false;
    try
    {
      configured = getDAO().isConfigured();
      return configured;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  public LocationStatusType getStatus(String storageLocName)
    throws StorageException
  {
    LocationStatusType status = null;
    try
    {
      int statusCode = getDAO().getStorageLocationStatus(storageLocName);
      // The numeric status stored in the repository is mapped to a LocationStatusType here.
      status = LocationStatusType.fromCode(statusCode);
      return status;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Create an URI for the path specified for a new base path.
   * 
   * @param path
   *          path that may comprise the base path for the storage location.
   * @param attrs
   *          Map containing location specific attributes that may be needed for
   *          constructing the common URI form. the attribute 'HOST_NAME' is
   *          used in constructing the URI
   * @return URI
   * @throws LocationAccessException
   *           if an error is detected in constructing the URI
   */
  public URI createURIForBasePath(String path, Map attrs)
    throws LocationAccessException
  {
    // validate path arg
    if ((path == null) || (path.length() == 0) || (path.trim().length() == 0))
    {
      throw new IllegalArgumentException("Location path is invalid!");
    }

    // validate the location host name
    String host = null;
    // A null attribute map is rejected as an illegal argument. A map without "HOST_NAME" is
    // instead reported as a LocationAccessException. The order of these checks decides which
    // exception callers see.
    if (attrs != null)
    {
      host = (String) attrs.get("HOST_NAME");
      if (host == null)
      {
        throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_HOST);
      }
    }
    else
    {
      throw new IllegalArgumentException("Location host is invalid!");
    }
    // validate the path.
    path = path.trim();
    if (!path.startsWith("/"))
    {
      // Path for NFS location should begin with a slash!
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH,
          new String[]{path});
    }
    URI pathURI = null;
    try
    {
      // The host and path are joined by plain concatenation. Characters that are illegal in a URI
      // surface as URISyntaxException and are reported with the trimmed path.
      pathURI = new URI("nfs://" + host + path);
    }
    catch (URISyntaxException e)
    {
      throw new LocationAccessException(
          CommonMsgID.ERR_INVALID_LOC_PATH_SYNTAX, new String[]{path}, e);
    }

    return pathURI;
  }

  /**
   * Create a new storage location.
   * 
   * @param name
   *          name of the Storage location.
   * @param pathURI
   *          URI representing the base or root path of the location.
   * @param attrs
   *          Map containing location specific attributes, may be null.
   * @param authInfo
   *          Credential reference storage key for the entry for the remote
   *          location host containing the location path.
   * @return a new location implementation instance.
   */
  public NFSStorageLocationImpl newStorageLocation(String name, URI pathURI,
      Map attrs, Object authInfo)
  {
    // New locations always start ACTIVE and belong to the caller's tenant. Use the five-argument
    // overload to set a different tenant.
    return new NFSStorageLocationImpl(name, pathURI, attrs, authInfo, LocationStatusType.ACTIVE.getCode(), TenantUtil.getCallerTenantId());
  }

  /**
   * Common method called internally to create a new storage location.
   * 
   * @param name
   *          name of the Storage location.
   * @param pathURI
   *          URI representing the base or root path of the location.
   * @param attrs
   *          Map containing location specific attributes, may be null.
   * @param authInfo
   *          Credential reference storage key for the entry for the remote
   *          location host containing the location path.
   * @param tenantId
   *          tenant id of the location.
   * @return a new location implementation instance.
   */
  public NFSStorageLocationImpl newStorageLocation(String name, URI pathURI,
	      Map attrs, Object authInfo, String tenantId)
	    {
	      // This also starts the location ACTIVE, but takes the tenant from the caller instead of
	      // the execution context.
	      return new NFSStorageLocationImpl(name, pathURI, attrs, authInfo, LocationStatusType.ACTIVE.getCode(), tenantId);
	    }
  /**
   * Check for duplicate storage location paths. Checks location paths of all
   * storages on the same server to ensure there is no duplication of paths.
   * 
   * @param newLoc
   *          the new storage location.
   * @param locs
   *          the list of existing locations for this plugin
   * @throws LocationAccessException
   *           if duplicate location paths are detected.
   */
  public void checkDuplicateLocPath(NFSStorageLocationImpl newLoc,
      List<NFSStorageLocationImpl> locs) throws LocationAccessException
  {

    String basePath = null;
    String basePathMinusLastSlash = null;
    String server = null;

    String newLocServer = newLoc.getServerName();
    String newLocBasePath = newLoc.getBasePath();

    // A null list means there are no existing locations to compare against, so any new location
    // passes.
    if (locs != null)
    {
      for (NFSStorageLocationImpl loc : locs)
      {
        server = loc.getServerName();
        basePath = loc.getBasePath();
        // This drops the final character only when it is a slash. For example, an
        // existing base path "/sw/lib/" becomes "/sw/lib", so a new location at "/sw/lib" on the
        // same server is treated as a duplicate.
        basePathMinusLastSlash = basePath.endsWith("/") ? basePath.substring(0,
            basePath.length() - 1) : basePath;
        if ((basePath.equals(newLocBasePath)) ||
            (basePathMinusLastSlash.equals(newLocBasePath)))
        {
          // A matching path is a duplicate only on the same server name. The same path on
          // different servers is allowed.
          if (server.equals(newLocServer))
          {
            throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH,
                new String[]{server + ":" + basePath});
          }
        }
      }
    }

  }

  /**
   * Validate a new or replacement storage location. Checks include no duplicate
   * path locations, no duplicate location names, etc.
   * 
   * @param loc
   *          storage location to be validated as saved.
   * @param updateLoc
   *          flag indicating if this is an update of an existing location
   * @param oldLocName
   *          name of existing location to be updated
   * @throws LocationAccessException
   *           if invalid location details are detected.
   */
  public void doBasicLocationValidation(NFSStorageLocationImpl loc,
      boolean updateLoc, String oldLocName) throws LocationAccessException
  {
	//	Get the existing locations.
	List<NFSStorageLocationImpl> locs = super.doBasicLocationValidation(loc, updateLoc, oldLocName);
	//	Perform storage specific checks like duplicate base paths on the same host.
	checkDuplicateLocPath(loc, locs);
  }

  /**
   * Save a new storage location.
   * 
   * @param loc
   *          storage location instance to be saved.
   * @throws StorageException
   *           if an error occurs for saving
   */
  public void saveStorageLocation(NFSStorageLocationImpl loc)
    throws StorageException
  {
	// Validation happens before the insert, so a rejected location never reaches the repository.
	// The audit entry below is written only after a successful insert.
	doBasicLocationValidation(loc, false, null);

    try
    {
      getDAO().insertStorageLocation(loc);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    // log the creation or addition of the location
    SwlibAudit.auditAddStorageLoc(loc.getName(),
        StoragePluginType.NFS.toString(), loc.getBasePath());
  }

  /**
   * Update a storage location.
   * 
   * @param oldLocName
   *          name of the location to be updated.
   * @param loc
   *          storage location instance to be updated.
   * @throws StorageException
   *           if an error occurs for updating
   */
  public void updateStorageLocation(String oldLocName, NFSStorageLocationImpl loc)
    throws StorageException
  {
    // Validation runs in update mode with the old name, so the location being replaced is not
    // reported as a duplicate of itself.
    doBasicLocationValidation(loc, true, oldLocName);
    try
    {
      getDAO().updateStorageLocation(loc);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Deletes the storage location and audits the deletion.
   * 
   * @param loc
   *          storage location to be deleted.
   * @throws StorageException
   *           if error occurs
   */
  public void deleteStorageLocationInternal(NFSStorageLocationImpl loc)
    throws StorageException
  {
    try
    {
      // The audit entry is written only if the delete succeeds. A SQLException skips it.
      getDAO().deleteStorageLocation(loc.getID());
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    // log the operation
    SwlibAudit.auditDeleteStorageLoc(loc.getName(),
        StoragePluginType.NFS.toString(), loc.getBasePath());
  }

  protected void checkDeleteLocationInternal(NFSStorageLocationImpl loc)
    throws StorageException
  {

  }

  public void deleteStorageLocationInternal(long locId)
    throws StorageException
  {

    // getStorageLocation(long) rejects ids of zero or below before anything is deleted.
    NFSStorageLocationImpl loc = getStorageLocation(locId);
    deleteStorageLocationInternal(loc);
  }

  protected void checkDeleteLocationInternal(long locId)
    throws StorageException
  {

  }

  /**
   * Get a handle to the storage location with the specified path URI.
   * 
   * @param pathURI
   *          URI specifying the uniquely identifying root or base path of the
   *          location
   * @return NFSStorageLocationImpl - handle to the storage location that the
   *         pathURI resolves or is part of.
   * @throws StorageException
   *           If an error occurs retrieving storage location details
   */
  public NFSStorageLocationImpl getStorageLocation(URI pathURI)
    throws StorageException
  {
    // A null URI is rejected before any DAO call.
    if (pathURI == null)
      throw new IllegalArgumentException("Specified path URI is null!");
    try
    {
      NFSStorageLocationImpl loc = getDAO().getStorageLocation(pathURI);
      return loc;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Get a handle to the storage location with the specified id.
   * 
   * @param locId
   *          long specifying the unique id for the storage location
   * @return NFSStorageLocationImpl - handle to the storage location with the
   *         given id.
   * @throws StorageException
   *           If an error occurs retrieving storage location details
   */
  public NFSStorageLocationImpl getStorageLocation(long locId)
    throws StorageException
  {
    // Location ids must be positive. Zero and negative values are rejected without a DAO call.
    if (locId <= 0)
      throw new IllegalArgumentException(
          "Specified location id is invalid!");
    try
    {
      NFSStorageLocationImpl loc = getDAO().getStorageLocation(locId);
      return loc;
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    catch (URISyntaxException e)
    {
      throw new StorageException(e);
    }
  }

  /**
   * Migrate the file entries of the source location to the destination
   * location.
   * 
   * @param srcLocName
   *          name of the source storage location to migrate file entries from.
   * @param destLocName
   *          name of the destination storage location to migrate file entries
   *          to.
   * @throws StorageException
   *           If an error occurs migrating file entries.
   */
  public void migrateFileEntryLocations(String srcLocName, String destLocName)
    throws StorageException
  {
    // Both locations must exist before anything is migrated. The source is passed to the DAO by
    // name and the destination by id.
    NFSStorageLocationImpl srcLoc = getStorageLocation(srcLocName);
    if (srcLoc == null)
      throw new IllegalArgumentException("The specified source location ["
          + srcLocName + "] for migration does not exist!");
    NFSStorageLocationImpl destLoc = getStorageLocation(destLocName);
    if (destLoc == null)
      throw new IllegalArgumentException(
          "The specified destination location [" + destLocName
              + "] for migration does not exist!");
    try
    {
      getDAO().migrateFileEntryLocations(srcLocName, destLoc.getID());
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }

  }

  /**
   * Update the upload status of the file set (optionally including contained
   * file entries).
   * 
   * @param fs
   *          The file set instance to update the status for.
   * @param fsStatus
   *          The overall status of the upload attempt.
   * @param feStatsList
   *          ArrayList of Object[] for each file entry that was attempted to be
   *          uploaded. The arrays contain - {FileEntryImpl fe, String
   *          uploadStatus, T stored_fe, String errorCode} Could be null if only
   *          file set status is to be updated.
   * @throws StorageException
   *           If an error occurs updating store(s) with the upload status.
   */
  public void updateFileSetUploadStatus(NFSFileSetImpl fs,
      FileSetStatusType fsStatus, ArrayList feStatsList)
    throws StorageException
  {
    // nothing to do
  }

  /**
   * Update the upload status of the file set. Used to update the overall
   * 'transaction' status for the file set after updates to (previously failed)
   * contained file entries.
   * 
   * @param fsGuid
   *          String GUID identifying the file set to update.
   * @param fsStatus
   *          The overall status of the upload retry attempt.
   * @throws StorageException
   *           If an error occurs updating store(s) with the upload status.
   */
  public void updateFileSetUploadStatus(String fsGuid,
      FileSetStatusType fsStatus) throws StorageException
  {
    // nothing to do
  }

  /**
   * Update the upload status of the file entry. The file entry must be part of a
   * file set.
   * 
   * @param fs
   *          The parent file set.
   * @param fePath
   *          path to file entry with respect to file set/bundle root.
   * @param feStatsArray
   *          Object array for the file entry that was attempted to be uplodaded
   *          - {FileEntryImpl fe, String uploadStatus, T stored_fe, String
   *          errorCode}. Contains the file entry to update, update status, new
   *          storage file entry instance, and error code.
   * @throws StorageException
   */
  public void updateFileEntryUploadStatus(NFSFileSetImpl fs, String fePath,
      Object[] feStatsArray) throws StorageException
  {
    // nothing to do
  }

  public List<NFSStorageLocationImpl> getAllConfiguredStorageLocations(
      LocationStatusType[] statusList) throws StorageException
  {
    List<NFSStorageLocationImpl> locs = null;
    try
    {
      // Both SQL and URI parsing failures from the DAO are reported as a StorageException.
      locs = getDAO().getAllConfiguredStorageLocations(statusList);
    }
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
    catch (URISyntaxException e)
    {
      throw new StorageException(e);

    }

    return locs;

  }
  
  public void activate(String locName) throws StorageException {

	NFSStorageLocationImpl sl = this.getStorageLocation(locName);
	if (sl==null)
	  {
        throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[]{locName});
	  }
	// Only an INACTIVE location can be activated. Any other status is rejected before the DAO is
	// called.
	if (!sl.getStatus().equals(LocationStatusType.INACTIVE))
	  {
      throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_INACTIVE, new String[]{locName});
    }

	  try
	  {
		  getDAO().activate(locName);
	  }
	  catch (SQLException e)
	  {
		  Object[] args = {locName};
		  // A failed activation is logged as an incident before being rethrown, so the cause is
		  // recorded even if the caller discards it.
		  s_log.incident(NFSStorageImplMsgID.ERR_ACTIVATE.localize(args), e);
		  throw new StorageException(e);
	  }
	}
  public void deactivate(String locName) throws StorageException {
    
	  NFSStorageLocationImpl sl = this.getStorageLocation(locName);
      if (sl==null)
      {
          throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[]{locName});
      }
      // Only an ACTIVE location can be deactivated.
      if (!sl.getStatus().equals(LocationStatusType.ACTIVE))
      {
          throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_ACTIVE, new String[]{locName});
      }
      try
      {
        getDAO().deactivate(locName);
      }
      catch (Exception e)
      {
        Object[] args = {locName};
        s_log.incident(NFSStorageImplMsgID.ERR_DEACTIVATE.localize(args), e);
        throw new StorageException(e);
      }
    }

  /**
   * Purge the storage locations that have entries flagged for the subject
   * software library locations.
   * 
   * @return boolean - true if at least one location failed to be purged.
   */
  public boolean purge()
  {
    s_log.info("Purging of entities in NFS Storage started ...");
    boolean atLeastOnePurgeFailed = false;
    Iterable<String> locNames = null;

    try
    {
      // A failure to list locations aborts the whole purge with the unchecked StorageError. It is
      // not counted as a per-location failure.
      locNames = this.getAllStorageLocations();
    }
    catch (StorageException e)
    {
      s_log.incident(NFSStorageImplMsgID.ERR_PURGE.localize(), e);
      throw new StorageError(e);
    }

    // A null list means there are no locations, which counts as a purge with no failures.
    if (locNames == null)
    {
      // No locations to purge!
      s_log.info("Purging of entities in NFS Storage ... nothing to do");
      return false;
    }

    // Purge each storage location; a failure does not stop the others.
    for (String locName : locNames)
    {
      try
      {
        StringBuffer buf = new StringBuffer();
        this.purge(locName, buf);
      }
      catch (StorageException e)
      {
        // A failed location is logged and recorded, and the loop continues with the rest. The
        // return value reports whether any single location failed.
        atLeastOnePurgeFailed = true;
        s_log.severe(
            "Error while purging Software Library location '" + (locName)
                + "' in NFS Storage!", e);
      }
    }

    String msg = "successfully.";
    if (atLeastOnePurgeFailed)
    {
      // Some of the storages had errors!
      msg = " with errors.";
    }

    s_log.info("Purging of entities in NFS Storage completed" + msg);
    // The result is true when at least one location failed, not when the purge succeeded.
    return atLeastOnePurgeFailed;
  }

  /**
   * Purge the storage location. Deletes all entities that have been marked
   * for purge for the specified Software Library location.
   * 
   * @param locName
   *          specific storage location to purge.
   * @param buf
   *          StringBuffer option argument in which to return details of purged
   *          files or additional messages corresponding to the purging of each
   *          entity.
   * @throws StorageException
   *           if any error occurs during the purging.
   */
  public void purge(String locName, StringBuffer buf)
    throws StorageException
  {
	  try
	  {
	    // The purge is delegated entirely to the DAO, and buf is not written to here.
	    getDAO().purge(locName);
	  }
	  catch (SQLException e)
	  {
	    throw new StorageException(e);
	  }
  }

  /**
   * Check storage location accessibility by performing basic validation
   * check(s).
   * 
   * @param loc
   *          storage location to be checked.
   * @throws LocationAccessException
   *           if an accessibility error occurs.
   */
  public void checkLocationAccessibility(NFSStorageLocationImpl loc)
    throws LocationAccessException
  {
    // No accessibility checking for NFS.
  }

  /**
   * Public API method for checking accessibility of a location. The last 2
   * arguments of the method arguments are intended for allowing a different
   * account access other than the default location identified credential or
   * another OMS host to be used in the check.
   * 
   * @param loc
   *          the location to be checked
   * @param omsHostname
   *          omsHost name from which to access the location
   * @param omsHostCredRef
   *          EMCredentialReference for the account to use for the check
   * @throws LocationAccessException
   *           if an accessibility error occurs
   */
  public void checkLocationAccessibility(NFSStorageLocationImpl loc,
      String omsHostname, EMCredentialReference omsHostCredRef)
    throws LocationAccessException
  {
    // No accessibility checking for NFS.
  }

  /**
   * Method to get file entry storage paths corresponding to StorageLoc
   * 
   * @param loc
   *          storage location whose file entry storage paths to be fetched
   * @return A Map containing file entry guids and their storage
   *          path in given storage location
   */
public Map<String, String> getFileEntryStoragePaths(M loc)
    throws StorageException
{
	Map<String, String> feGuidStrgPathMap = null;
	
	try
	{
		// The map is keyed by file entry GUID, with each entry's storage path in the given
		// location as the value.
		feGuidStrgPathMap = getDAO().getFileEntryStoragePaths(loc);
		return feGuidStrgPathMap;
	}
    catch (SQLException e)
    {
      throw new StorageException(e);
    }
	
}


  /**
   *
   * @return NFSStorageDAO for the default tenant, otherwise null
   */
  public NFSStorageDAO getDAO()
  {	  
	  // A DAO is returned only when the caller's tenant id equals this exact literal. Any other
	  // tenant gets null, and every method here that goes through getDAO() depends on this check.
	  if ("0000000000000000".equals(TenantUtil.getCallerTenantId())) {
	     return new NFSStorageDAO();
	  } else {
		return null;
	  }
  }
}
