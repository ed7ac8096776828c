/*
 * Base for storage plugins that manage file sets, file entries and storage locations of one
 * storage type. It keeps the plugin's id, name, display name and description, and builds shared
 * flows on abstract hooks: choosing a default location from the ACTIVE ones, turning a base path
 * into a URI before creating a location, checking before deleting a location, and validating a
 * location name against existing ones. Several listing and statistics methods return null or do
 * nothing here.
 */
package oracle.sysman.swlib.spi.storage;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;

/**
 * T is the file set type, U the file entry type, M the storage location type and N the type of the
 * authentication info passed when creating a location.
 */
public abstract class AbstractStoragePlugin<T extends FileSet, U extends FileEntry, M extends StorageLocation, N>
  implements StoragePlugin<T>
{
  /**
   * Stays zero, and the names stay null, when the no-argument constructor is used.
   */
  protected long m_id = 0L;
  protected String m_name = null;
  protected String m_dispName = null;
  protected String m_desc = null;
  protected static final Logger s_log = Logger.getLogger("swlib.storage");
  
  public AbstractStoragePlugin() {}
  
  public AbstractStoragePlugin(long id, String name, String dispName, String description)
  {
    this.m_id = id;
    this.m_name = name;
    this.m_dispName = dispName;
    this.m_desc = description;
  }
  
  public long getID()
    throws StorageException
  {
    return this.m_id;
  }
  
  public StoragePluginType getType()
  {
    // The type is looked up from the internal name, not the display name.
    return StoragePluginType.fromKey(this.m_name);
  }
  
  public String getDisplayName()
  {
    return this.m_dispName;
  }
  
  public String getDescription()
  {
    return this.m_desc;
  }
  
  public Iterable<T> getAllFileSets()
    throws StorageException
  {
    return null;
  }
  
  public abstract <T extends FileSet> T getFileSet(String paramString)
    throws StorageException;
  
  public abstract <T extends FileSet> T getFileSet(STRUCT paramSTRUCT)
    throws StorageException;
  
  public abstract T saveFileSetEx(T paramT)
    throws StorageException;
  
  public abstract <T extends FileSet> T getDeletedFileSet(String paramString)
    throws StorageException;
  
  public abstract void deleteFileSet(String paramString)
    throws StorageException;
  
  public abstract <U extends FileEntry> U createSharedFileEntry(T paramT, String paramString1, boolean paramBoolean, String paramString2)
    throws StorageException;
  
  public String getDefaultStorageLocationName()
    throws StorageException
  {
    // Only ACTIVE locations qualify, and the first in the order the subclass returns them wins; a
    // null or empty list is logged and raised as an error naming the plugin type.
    LocationStatusType[] filter = { LocationStatusType.ACTIVE };
    List<AbstractStorageLocation> locList = getAllConfiguredStorageLocations(filter);
    if ((locList != null) && (locList.size() > 0))
    {
      AbstractStorageLocation loc = locList.iterator().next();
      return loc.getName();
    }
    s_log.severe("Unable to provide a default location. Reason: No ACTIVE locations found for storage type '" + this.m_dispName + "'!", new Object[0]);
    
    throw new StorageException(CommonMsgID.ERR_NO_ACTIVE_LOC_DFLT_PLUGIN, new String[] { getType().toString() });
  }
  
  public abstract <M extends AbstractStorageLocation> M newStorageLocation(String paramString, URI paramURI, Map paramMap, N paramN)
    throws StorageException;
  
  public abstract <M extends AbstractStorageLocation> M newStorageLocation(String paramString1, URI paramURI, Map paramMap, N paramN, String paramString2)
    throws StorageException;
  
  public <M extends AbstractStorageLocation> M newStorageLocation(String locName, String basePath, Map addnlAttr, N authInfo)
    throws LocationAccessException, StorageException
  {
    // Blank or null base paths are rejected before any URI is built; the raw value goes into the
    // error message.
    if ((basePath == null) || (basePath.trim().length() == 0)) {
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH, new String[] { basePath });
    }
    URI pathURI = createURIForBasePath(basePath, addnlAttr);
    
    // Delegates to the subclass overload that takes the URI; the attribute map is passed both to
    // URI creation and to the new location.
    return newStorageLocation(locName, pathURI, addnlAttr, authInfo);
  }
  
  public <M extends AbstractStorageLocation> M newStorageLocation(String locName, String basePath, Map addnlAttr, N authInfo, String tenantId)
    throws LocationAccessException, StorageException
  {
    // Same checks as the overload without a tenant, then the tenant id is passed through to the
    // subclass.
    if ((basePath == null) || (basePath.trim().length() == 0)) {
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH, new String[] { basePath });
    }
    URI pathURI = createURIForBasePath(basePath, addnlAttr);
    
    return newStorageLocation(locName, pathURI, addnlAttr, authInfo, tenantId);
  }
  
  protected abstract URI createURIForBasePath(String paramString, Map paramMap)
    throws LocationAccessException;
  
  public abstract void saveStorageLocation(M paramM)
    throws StorageException;
  
  public abstract void updateStorageLocation(String paramString, M paramM)
    throws StorageException;
  
  protected abstract void deleteStorageLocationInternal(M paramM)
    throws StorageException;
  
  protected abstract void checkDeleteLocationInternal(M paramM)
    throws StorageException;
  
  protected abstract void deleteStorageLocationInternal(long paramLong)
    throws StorageException;
  
  protected abstract void checkDeleteLocationInternal(long paramLong)
    throws StorageException;
  
  public void deleteStorageLocation(M loc)
    throws StorageException
  {
    // The check runs first, so a check that throws leaves the location undeleted.
    checkDeleteLocationInternal(loc);
    deleteStorageLocationInternal(loc);
  }
  
  public void deleteStorageLocation(long locId)
    throws StorageException
  {
    // Same order as deleting by object: check, then delete, both by id.
    checkDeleteLocationInternal(locId);
    deleteStorageLocationInternal(locId);
  }
  
  public abstract void updateFileSetUploadStatus(String paramString, FileSetStatusType paramFileSetStatusType)
    throws StorageException;
  
  public abstract void updateFileSetUploadStatus(T paramT, FileSetStatusType paramFileSetStatusType, ArrayList paramArrayList)
    throws StorageException;
  
  public abstract void updateFileEntryUploadStatus(T paramT, String paramString, Object[] paramArrayOfObject)
    throws StorageException;
  
  public abstract <M extends AbstractStorageLocation> List<M> getAllConfiguredStorageLocations(LocationStatusType... paramArrayOfLocationStatusType)
    throws StorageException;
  
  public abstract void deactivate(String paramString)
    throws StorageException;
  
  public abstract void activate(String paramString)
    throws StorageException;
  
  public abstract boolean purge();
  
  public abstract void purge(String paramString, StringBuffer paramStringBuffer)
    throws StorageException;
  
  public List<String> getFileSets(String locationName, FileSetStatusType fileSetStatus)
    throws StorageException
  {
    return null;
  }
  
  public abstract Map<String, String> getAllStorageLocationPaths()
    throws StorageException;
  
  // Checks the location name for emptiness and duplicates; on update the old entry is left out of the check.
  public <M extends AbstractStorageLocation> List<M> doBasicLocationValidation(M loc, boolean update, String oldLocName)
    throws LocationAccessException
  {
    // The trimmed name is used only for the checks; the location object keeps its name as given.
    String locName = loc.getName();
    if (locName != null) {
      locName = locName.trim();
    }
    loc.getBasePath();
    List<M> locList = null;
    Map<String, URI> locNamePathMap = null;
    // Rejects null, empty and whitespace-only names before the existing locations are read.
    if ((locName == null) || (locName.trim().isEmpty())) {
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_NAME, new String[] { locName });
    }
    try
    {
      // Locations in these three statuses count as taken names; a location in any other status
      // does not block reuse of its name.
      LocationStatusType[] filter = { LocationStatusType.ACTIVE, LocationStatusType.INACTIVE, LocationStatusType.MIGRATING };
      locList = getAllConfiguredStorageLocations(filter);
      if (locList != null)
      {
        // Keyed by name, so if two returned locations share a name only the last path is kept; the
        // map is used only for its keys below.
        locNamePathMap = new HashMap();
        for (M location : locList) {
          locNamePathMap.put(location.getName(), location.getPathURI());
        }
      }
    }
    catch (StorageException e)
    {
      // A failure to list locations is reported as an access error wrapping the original.
      throw new LocationAccessException(e);
    }
    if ((update) && (locNamePathMap != null) && (oldLocName != null))
    {
      // On rename the old name is freed so a location may keep its own name; the matching entry is
      // also dropped from the returned list.
      locNamePathMap.remove(oldLocName);
      for (M location : locList) {
        if (location.getName().equals(oldLocName))
        {
          locList.remove(location);
          // Stops right after the removal, since continuing a for-each loop over a list just
          // changed by remove throws ConcurrentModificationException for the usual java.util
          // lists.
          break;
        }
      }
    }
    if (locNamePathMap != null)
    {
      Set<String> names = locNamePathMap.keySet();
      // Exact, case-sensitive match of the trimmed new name against stored names. Example: with A
      // and B existing, updating A with new name A passes, with new name B fails, and creating a
      // new A fails.
      if (names.contains(locName)) {
        throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_NAME, new String[] { locName });
      }
    }
    // Returns the listed locations minus the old one on update, or null when the subclass returned
    // null.
    return locList;
  }
  
  public abstract void checkLocationAccessibility(M paramM, String paramString, EMCredentialReference paramEMCredentialReference)
    throws LocationAccessException;
  
  public abstract void checkLocationAccessibility(M paramM)
    throws LocationAccessException;
  
  public Map<String, String> getFileEntryStoragePaths(M loc)
    throws StorageException
  {
    return null;
  }
  
  public Map<String, String> getFileEntryStoragePathsOfTenant(M loc, String tenantId)
    throws StorageException
  {
    return null;
  }
  
  public abstract void migrateFileEntryLocations(String paramString1, String paramString2)
    throws StorageException;
  
  public List<String> refreshLocationStats()
    throws StorageException
  {
    return null;
  }
  
  public void setLocationStatusMigrating(String name)
    throws StorageException
  {}
}
