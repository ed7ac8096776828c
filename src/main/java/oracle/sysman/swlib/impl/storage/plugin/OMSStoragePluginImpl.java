package oracle.sysman.swlib.impl.storage.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.OMSStoragePlugin;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.OMSAgentData;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.LocationAccessExceptionImpl;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * OMS storage plugin implementation.
 */
public class OMSStoragePluginImpl<T extends OMSFileSetImpl, U extends OMSFileEntryImpl,
	M extends OMSStorageLocationImpl, N extends EMCredentialReference>
	extends AbstractStoragePlugin<T, U, M, N>
	implements OMSStoragePlugin<T>
{
	private static final String LINE_SEP = System.getProperty("line.separator");

	/**
	 * Initialize an OMS storage plugin with the given parameters.
	 * 
	 * @param id The database id associated with the Storage Plugin
	 * @param name The name of the storage plugin
	 * @param dispName The display name of the storage plugin
	 * @param desc The description of the storage plugin
	 */
	public void initialize(long id, String name, String dispName, String desc)
	{
		m_id = id;
		m_name = name;
		m_dispName = dispName;
		m_desc = desc;
	}

	/**
	 * Get a deleted fileset from OMS storage plugin.
	 *
	 * @param guid The globally unique identifier for the deleted fileset
	 * @return The deleted fileset
	 * @throws StorageException if the fileset cannot be retrieved
	 */
	@Override
	public OMSFileSetImpl getDeletedFileSet(String guid)
		throws StorageException
	{
		// A null GUID returns null instead of throwing, unlike most lookups in this class.
		if (guid == null)
			return null;

		try {
			OMSFileSetImpl fs = getDAO().getDeletedFileSet(guid);
			return fs;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	/**
	 * Get a fileset from OMS storage plugin.
	 *
	 * @param guid The globally unique identifier for the fileset
	 * @return The fileset
	 * @throws StorageException if the fileset cannot be retrieved
	 */
	@Override
	public OMSFileSetImpl getFileSet(String guid)
		throws StorageException
	{
		if (guid == null)
			return null;

		try {
			OMSFileSetImpl fs = getDAO().getFileSet(guid);
			return fs;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Get a fileset from OMS storage plugin.
	 *
	 * @param fsStruct STRUCT containing the details
	 * @return The fileset
	 * @throws StorageException if the fileset cannot be retrieved
	 */
	@Override
	public OMSFileSetImpl getFileSet(STRUCT fsStruct)
		throws StorageException
	{
		try {
			OMSFileSetImpl fs = getDAO().getFileSetFromStruct(fsStruct);
			return fs;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Create a fileset in the default location in the OMS storage plugin.
	 *
	 * @return The configured fileset
	 */
	@Override
	public OMSFileSetImpl createFileSet()
		throws StorageException
	{
		String defLoc = null;
		try {
			defLoc = getDefaultStorageLocationName();
		} catch (StorageException e) {
			// The failure is printed and then rethrown as StorageError, which callers of this
			// method see even though it declares StorageException.
			e.printStackTrace();
			throw new StorageError("Unexpected error creating fileset. Unable to find a default location for OMS storage type!", e);
		}
		return new OMSFileSetImpl(this, defLoc);
	}

	/**
	 * Create a fileset in the specified location in the OMS storage plugin.
	 *
	 * @param name The name of the storage location within the OMS storage plugin
	 * @return The configured fileset
	 */
	@Override
	public OMSFileSetImpl createFileSet(String name)
		throws StorageException
	{
		if (name == null)
			throw new IllegalArgumentException("Specified storage location name is null!");

		//check location is active
		OMSStorageLocationImpl loc = getStorageLocation(name);
		// An unknown location name gets the same validation error as a location that is not active.
		if (loc != null && LocationStatusType.ACTIVE.equals(loc.getStatus()))
			return new OMSFileSetImpl(this, name);
		else {
			StorageException se = new StorageException(
				OMSStorageImplMsgID.ERR_NOTACTIVE,
				new Object[] {name});
			se.setValidationException(true);
			throw se;
		}
	}

	/**
	 * Create a fileset with one entry in the specified location in the OMS storage plugin.
	 * 
	 * @param name The name of the storage location within the OMS storage plugin
	 * @param path The file path of the FileEntry in the FileSet
	 * @return The configured fileset
	 * @throws StorageException if FileSet can't be created
	 */
	public OMSFileSetImpl createFileSetWithOneFileEntry(String name, String path)
		throws StorageException
	{
		OMSFileSetImpl fs = createFileSet(name);
		fs.addFileEntry(path);
		return fs;
	}

	/**
   * Create a shared file entry in the parent fileset.
   *
   * @param parentFS The parent file set 
   * @param path The file path of the FileEntry in the FileSet
   * @param mainFile Is this the main file for this fileset ?
   * @param sharedFEGuid GUID of the source file entry that is to be shared
   * @return The configured file entry
   * @throws StorageException if the file entry can't be created
   */
	@Override
	public OMSFileEntryImpl createSharedFileEntry(OMSFileSetImpl parentFS, String path, boolean mainFile, String sharedFEGuid)
		throws StorageException
	{
		if (parentFS == null)
			throw new IllegalArgumentException("Specified parent fileset is null!");
		if (path == null)
			throw new IllegalArgumentException("Specified path is null!");
		if (sharedFEGuid == null)
			throw new IllegalArgumentException("Specified source file entry guid is null!");

		try {
			OMSFileEntryImpl fe = getDAO().createSharedFileEntry(parentFS, path, mainFile, sharedFEGuid);
			return fe;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Get all storage locations defined for the OMS storage type.
	 * @return The list of storage location names.
	 */
	@Override
	public Iterable<String> getAllStorageLocations()
		throws StorageException
	{
		Iterable<String> locList = null;
		try {
			locList = getDAO().getAllStorageLocationNames();
			return locList;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Get all storage locations defined for the OMS storage type.
	 * @return The list of storage location objects.
	 */
	@Override
	public List<OMSStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList)
		throws StorageException
	{
		List<OMSStorageLocationImpl> locs = null;
		try {
			locs = getDAO().getAllConfiguredStorageLocations(statusList);
			return locs;
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Get the list of all the paths for configured 
	 * storage locations for this OMS storage type. 
	 * @return A map of all the paths
	 * @throws StorageException if unable to retrieve
	 */
	@Override
	public Map<String, String> getAllStorageLocationPaths() 
		throws StorageException 
	{
		Map<String, String> locMap = null;
		try {
			locMap = getDAO().getAllStorageLocationPaths();
			return locMap;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Get the specified storage location.
	 * @param name The storage location name
	 * @return A valid storage location object
	 */
	@Override
	public OMSStorageLocationImpl getStorageLocation(String name) 
		throws StorageException 
	{
		if (name == null)
			throw new IllegalArgumentException("Specified storage location name is null!");
		try {
			OMSStorageLocationImpl loc = getDAO().getStorageLocation(name);
			return loc;
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Is the plugin writeable?
	 *
	 * @return true if writeable
	 */
	@Override
	public boolean isWriteable()
	{
		return true;
	}

	/**
	 * Get the default storage location for this storage type
	 * @return The default storage location for this storage plugin
	 */
	@Override
	public String getDefaultStorageLocationName()
		throws StorageException
	{
		return super.getDefaultStorageLocationName();
	}

	/**
	 * Save a FileSet in the repository.
	 *
	 * @param fs - The FileSet to save.
	 * @return the guid of the saved FileSet
	 */
	@Override
	public String saveFileSet(OMSFileSetImpl fs)
		throws StorageException
	{
		// The boolean decides the return type of saveFileSetInternal, which here is a String GUID;
		// the cast depends on passing false.
		Object ret = saveFileSetInternal(fs, false); 
		return (String) ret;
	}

	/**
	 * Save a FileSet in the repository, retrieving 
   * detailed FileSet info back into the passed OMSFileSetImpl
   * 
   * @param fs - The FileSet to save.
   * @return the passed OMSFileSetImpl, with any updated info
	 */
	@Override
	public OMSFileSetImpl saveFileSetEx(OMSFileSetImpl fs)
		throws StorageException
	{
		// With true, saveFileSetInternal returns the fileset returned by insertFileSetEx, so this
		// cast holds.
		Object ret = saveFileSetInternal(fs, true); 
		return (OMSFileSetImpl) ret;
	}	
	
	private Object saveFileSetInternal(OMSFileSetImpl fs, boolean retFileSet)
		throws StorageException
	{
		OMSFileSetImpl fsRet = null;
		String fs_guid = null;
		try {
			// The GUID is cleared before every insert, so saving a fileset always inserts a new
			// row and never updates an existing one. The caller's object is changed as a side
			// effect.
			fs.setGUID(null);
			// A fileset with no location name is saved under the default location, and this choice
			// is written back into the caller's fileset.
			if (fs.getStorageLocationName() == null)
				fs.setStorageLocationName(getDefaultStorageLocationName());
			if (retFileSet) {
				fsRet = getDAO().insertFileSetEx(fs);
				return fsRet;
			} else {
				fs_guid = getDAO().insertFileSet(fs);
				return fs_guid;				
			}
		} catch (SQLException e) {
			boolean activeExists = false;
			LocationStatusType[] statusList = {LocationStatusType.ACTIVE, LocationStatusType.INACTIVE};
			List<OMSStorageLocationImpl> locs = getAllConfiguredStorageLocations(statusList);
			if (locs != null) {
				for (OMSStorageLocationImpl loc : locs) {
					if (LocationStatusType.ACTIVE.equals(loc.getStatus())) {
						activeExists = true;
						break;
					}
				}
			}
			if (locs == null || locs.isEmpty()) {
				StorageException se = new StorageException(OMSStorageImplMsgID.ERR_NOT_CONFIGURED);
				se.setValidationException(true);
				throw se;
			} else if (! activeExists) {
				StorageException se = new StorageException(OMSStorageImplMsgID.ERR_NOT_ACTIVE);
				se.setValidationException(true);
				throw se;
			}
			throw new StorageException(e);
		}
	}
	
	/**
	 * Delete a FileSet from the repository.
	 * @param fsGuid The guid of the FileSet to delete
	 */
	@Override
	public void deleteFileSet(String fsGuid)
		throws StorageException
	{
		try {
			// The current user is passed on along with the deletion
			EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
			String user = ectx.getEMUser(); 
			getDAO().deleteFileSet(fsGuid, user);
		} catch (SQLException e) {
			throw new StorageException(e);
		}	
	}

	/**
	 * Indicates whether input streams can be retrieved.
	 */
	public boolean canRetrieveInputStream()
	{
		return true;
	}

	@Override
	public boolean isConfigured()
		throws StorageException
	{
		boolean configured = false;
		try {
			configured = getDAO().isConfigured();
			return configured;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@SuppressWarnings("oracle.jdeveloper.java.unused-throws-clause")
	public LocationStatusType getStatus(String locationName)
		throws StorageException
	{
		LocationStatusType status = null;
		try {
			int statusCode = getDAO().getStorageLocationStatus(locationName);
			status = LocationStatusType.fromCode(statusCode);
			return status;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public OMSStorageLocationImpl newStorageLocation(String name, URI basePath, Map locationDetails, EMCredentialReference credRef)
	{
		return new OMSStorageLocationImpl(name, basePath, locationDetails, credRef, LocationStatusType.ACTIVE.getCode(), TenantUtil.getCallerTenantId());
	}

	@Override
	public OMSStorageLocationImpl newStorageLocation(String name, URI basePath, Map locationDetails, EMCredentialReference credRef, String tenantId)
	{
		return new OMSStorageLocationImpl(name, basePath, locationDetails, credRef, LocationStatusType.ACTIVE.getCode(), tenantId);
	}

	@Override
	public URI createURIForBasePath(String basePath, Map locDetails)
		throws LocationAccessException
	{
		if ((basePath == null) || (basePath.length() == 0))
			throw new IllegalArgumentException("Location path is invalid!");

		return AdminUtil.createURIForFileSysBasePath(basePath);
	}

	public void checkDuplicateLocPath(OMSStorageLocationImpl location, List<OMSStorageLocationImpl> locations)
		throws LocationAccessException
	{
		boolean isWin = false;
		// A failure to look up the OMS host is only logged, so duplicate checking still goes ahead
		// using case-sensitive comparison.
		try {
			//get the OMS hostname
			Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
			String omsHostName = AdminUtil.getCurrentOMSHostName(conn);
			if (omsHostName != null) {
				boolean isOmsWin = AdminUtil.isOMSHostOnWindows(conn, omsHostName);
				if (isOmsWin)
					isWin = true;
			}
		} catch (Exception e) {
			s_log.warning("Could not check if OMS host is windows. Reason : " + e.getMessage(), e);
		}

		String newLocBasePath = location.getBasePath();
		if (locations != null) {
			for (OMSStorageLocationImpl loc : locations) {
				//if there is match with base path of existing location or
				// if there is a match with base path of existing location minus last slash, then its a duplicate
				String basePath = loc.getBasePath();
				// Only a trailing slash is dropped, so "/a/b/" and a new path "/a/b" count as
				// duplicates.
				String basePathMinusLastSlash = (basePath.endsWith("/") || basePath.endsWith(File.separator)) ?
						basePath.substring(0, basePath.length()-1) : basePath;
				if (basePath.equals(newLocBasePath) || basePathMinusLastSlash.equals(newLocBasePath))
					throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH,new String[] {basePath});
				else if (isWin) {
					if (basePath.equalsIgnoreCase(newLocBasePath) || basePathMinusLastSlash.equalsIgnoreCase(newLocBasePath))
						throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH,new String[] {basePath});
				}
			}
		}
	}
	
	public void doBasicLocationValidation(OMSStorageLocationImpl location, boolean checkForUpdate, String existingLocName)
		throws LocationAccessException
	{
		List<OMSStorageLocationImpl> locations = super.doBasicLocationValidation(location, checkForUpdate, existingLocName);

		checkDuplicateLocPath(location, locations);

		String basePath = location.getBasePath();
		String tempDir = System.getProperty("java.io.tmpdir");
		boolean dirAllowed = AdminUtil.isDirectoryPathAllowed(basePath, tempDir);
		if (!dirAllowed) {
			LocationAccessException lae = new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH,new String[] {basePath});
			lae.setValidationException(true);
			throw lae;
		}
	}

	/**
	 * @param location The location to save
	 * @throws StorageException
	 */
	@Override
	public void saveStorageLocation(OMSStorageLocationImpl location)
		throws StorageException
	{
		doBasicLocationValidation(location, false, null);
		try {
			long locId = getDAO().insertStorageLocation(location);
			location.setID(locId);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
		SwlibAudit.auditAddStorageLoc(location.getName(), StoragePluginType.OMS.toString(), location.getBasePath());
	}

	@Override
	public void updateStorageLocation(String oldLocName, OMSStorageLocationImpl newLocation)
		throws StorageException
	{
		doBasicLocationValidation(newLocation, true, oldLocName);
		try {
			getDAO().updateStorageLocation(newLocation);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	protected void deleteStorageLocationInternal(OMSStorageLocationImpl location)
		throws StorageException
	{
		try {
			getDAO().deleteStorageLocation(location.getID());
		} catch (SQLException e) {
			throw new StorageException(e);
		}
		SwlibAudit.auditDeleteStorageLoc(location.getName(), StoragePluginType.OMS.toString(), location.getBasePath());
	}

	@SuppressWarnings("oracle.jdeveloper.java.unused-method-param")
	@Override
	protected void checkDeleteLocationInternal(OMSStorageLocationImpl location)
		throws StorageException
	{
	}
	
	@Override
	public void deleteStorageLocationInternal(long locId)
		throws StorageException
	{
		OMSStorageLocationImpl impl = getStorageLocation(locId);
		
		deleteStorageLocationInternal(impl);
	}

	@SuppressWarnings("oracle.jdeveloper.java.unused-method-param")
	@Override
	protected void checkDeleteLocationInternal(long locId)
		throws StorageException
	{
	
	}

	public OMSStorageLocationImpl getStorageLocation(URI pathURI)
		throws StorageException
	{
		if (pathURI == null)
			throw new IllegalArgumentException("Specified path URI is null!");
		try {
			OMSStorageLocationImpl loc = getDAO().getStorageLocation(pathURI);
			return loc;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	public OMSStorageLocationImpl getStorageLocation(long id) throws StorageException 
	{
		// Ids must be positive; zero or a negative id is rejected before any query runs.
		if (id <= 0)
			throw new IllegalArgumentException("Specified location id is invalid!");
		try {
			OMSStorageLocationImpl loc = getDAO().getStorageLocation(id);
			return loc;
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}	

	@Override
	public Map<String, String> getFileEntryStoragePaths(OMSStorageLocationImpl sl)
		throws StorageException
	{
		Map<String, String> feGuidStrgPathMap = null;
		try {
			feGuidStrgPathMap = getDAO().getFileEntryStoragePaths(sl);
			return feGuidStrgPathMap;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public Map<String, String> getFileEntryStoragePathsOfTenant(OMSStorageLocationImpl sl, String tenantId) throws StorageException
	{
		Map<String, String> feGuidStrgPathMap = null;
		try {
			feGuidStrgPathMap = getDAO().getFileEntryStoragePathsOfTenant(sl, tenantId);
			return feGuidStrgPathMap;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void migrateFileEntryLocations(String sourceLoc, String destLoc)
		throws StorageException
	{
		//Does source location exist?
		OMSStorageLocationImpl srcLoc = getStorageLocation(sourceLoc);
		// Checking both locations first means an unknown name fails before any file entry is
		// moved. The DAO gets the source by name but the destination by id and tenant.
		if (srcLoc == null)
			throw new IllegalArgumentException("The specified source location ["+sourceLoc+"] for migration does not exist!");

		//Does dest location exist?
		OMSStorageLocationImpl destLoc2 = getStorageLocation(destLoc);
		if (destLoc2 == null)
			throw new IllegalArgumentException("The specified destination location ["+destLoc+"] for migration does not exist!");

		try {
			getDAO().migrateFileEntryLocations(sourceLoc, destLoc2.getID(), destLoc2.getTenantId());
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void updateFileSetUploadStatus(OMSFileSetImpl fs, FileSetStatusType fsStatus, ArrayList feStatsList)
		throws StorageException
	{
		if (fs == null)
			throw new IllegalArgumentException("Specified fileset is null!");
		// An empty or null stats list is rejected, so this method always updates at least one file
		// entry's status.
		if ((feStatsList == null) || (feStatsList.size() == 0))
			throw new IllegalArgumentException("Specified file entry stats list is invalid!");

		try {
			getDAO().updateFileSetUploadStatus(fs.getGUID(), fsStatus, feStatsList);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void updateFileSetUploadStatus(String fsGUID, FileSetStatusType fsStatus) throws StorageException
	{
		if (fsGUID == null)
			throw new IllegalArgumentException("Specified fileset guid is null!"); 

		try {
			getDAO().updateFileSetUploadStatus(fsGUID, fsStatus);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}	

	/**
	 * 
	 * @param fs - Updated FileSet
	 * @param fePath - file entry path
	 * @param feStats - updated status
	 */
	@Override
	public void updateFileEntryUploadStatus(OMSFileSetImpl fs, String fePath, Object[] feStats)
		throws StorageException
	{
		if (fs == null)
			throw new IllegalArgumentException("Specified fileset is null!");
		if ((fePath == null) || (fePath.length() == 0))
			throw new IllegalArgumentException("Specified file entry path is invalid!");

		try {
			getDAO().updateFileEntryStats(fs, fePath, feStats);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@SuppressWarnings("oracle.jdeveloper.java.unused-throws-clause")
	@Override
	public void activate(String locationName)
		throws StorageException 
	{
		OMSStorageLocationImpl sl = getStorageLocation(locationName);
		StorageException se;
		if (sl == null) {
			se = new StorageException(
				OMSStorageImplMsgID.ERR_DOES_NOT_EXIST,
				new String[] {locationName});
			se.setValidationException(true);
			throw se;
		}
		// Only an INACTIVE location can be activated. For deactivate, the location must be ACTIVE
		// or MIGRATING.
		if (! sl.getStatus().equals(LocationStatusType.INACTIVE)) {
			se = new StorageException(
				OMSStorageImplMsgID.ERR_STORAGE_NOT_INACTIVE,
				new String[] {locationName});
			se.setValidationException(true);
			throw se;
		}
		try {
			getDAO().activate(locationName);
		} catch (SQLException e) {
			s_log.incident(OMSStorageImplMsgID.ERR_ACTIVATE.localize(new Object[]{locationName}),e);
			throw new StorageException(e);
		}
	}

	@SuppressWarnings("oracle.jdeveloper.java.unused-throws-clause")
	@Override
	public void deactivate(String locationName)
		throws StorageException
	{
		OMSStorageLocationImpl sl = getStorageLocation(locationName);
		StorageException se;
		if (sl == null) {
			se = new StorageException(
				OMSStorageImplMsgID.ERR_DOES_NOT_EXIST,
				new String[] {locationName});
			se.setValidationException(true);
			throw se;
		}
		if (! sl.getStatus().equals(LocationStatusType.ACTIVE) &&
		    ! sl.getStatus().equals(LocationStatusType.MIGRATING)) {
			se = new StorageException(
				OMSStorageImplMsgID.ERR_NOTACTIVEORMIG,
				new String[] {locationName});
			se.setValidationException(true);
			throw se;
		}

		try {
			getDAO().deactivate(locationName);
		} catch (SQLException e) {
			s_log.incident(OMSStorageImplMsgID.ERR_DEACTIVATE.localize(new Object[]{locationName}),e);
			throw new StorageException(e);
		}
	}
	
	@Override
	public List<String> getFileSets(String loc, FileSetStatusType state) 
		throws StorageException 
	{
		if (loc == null)
			throw new IllegalArgumentException("Location name provided is null!");
		
		List<String> fsGuidList = null;
		try {
			fsGuidList = getDAO().getFileSets(loc, state);
			return fsGuidList;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public boolean purge()
	{
		s_log.info("Purging of entities in OMS Shared Storage started ...");
		
		boolean atLeastOnePurgeFailed = false;
	
		Iterable<String> locNames = null;
		try {
			locNames = getAllStorageLocations();
		} catch (StorageException e) {
			s_log.incident(OMSStorageImplMsgID.ERR_PURGE.localize(), e);
			throw new StorageError(e);
		}
		if (locNames == null) {
			s_log.info("Purging of entities in OMS Shared Storage ... nothing to do");
			return false;
		}
		
		// Each location is purged on its own, so a StorageException in one is logged and the loop
		// goes on to the rest. A location that cannot be purged, such as one in DELETED or
		// MIGRATING status, is logged and skipped.
		for (String locName : locNames) {
			try {
				StringBuffer buf = new StringBuffer();
				purge(locName, buf);
			} catch (StorageException e) {
				atLeastOnePurgeFailed = true;
				s_log.severe("Error while purging Software Library location '" + locName + "' in OMS Shared Storage!", e);
				
			} catch (IllegalArgumentException e) {
				s_log.warning("Skipped purging Software Library location '" + locName + "' in OMS Shared Storage.", e);
			}
		}
		
		String msg = "successfully.";
		// The assignment above is always overwritten by one of these branches.
		if (atLeastOnePurgeFailed)
			msg = " with errors.";
		else
			msg = " successfully.";
	
		s_log.info("Purging of entities in Software Library OMS Shared Filesystem Storage completed"+msg);
		
		//Audit
		SwlibAudit.auditPurgeStorageLoc("ALL", StoragePluginType.OMS.toString(), "-");
		
		// Returns true when at least one location failed, not when the purge succeeded. A null
		// location list returns false without writing the audit entry.
		return atLeastOnePurgeFailed;
	} //end purge

	/**
	 * Log an info message and append it, time stamped, to the output buffer.
	 * @param outputBuf
	 * @param msg
	 */
	public static void info(StringBuffer outputBuf, String msg) {
		Date tStamp = new Date();
		s_log.info(msg);
		outputBuf.append("INFO [" + tStamp + "] "+msg).append("\n");
	}
	
	/**
	 * Log an error message and append it, time stamped, to the output buffer.
	 * @param outputBuf
	 * @param msg
	 * @param t The cause, can be null
	 */
	public static void error(StringBuffer outputBuf, String msg, Throwable t) {
		final Date tStamp = new Date();
		outputBuf.append("ERROR ["+ tStamp +"] " + msg + "\n");

		if (t == null)
			s_log.severe(msg);
		else
			s_log.severe(msg, t);
	}
	
	/**
	 * Purge files of specified storage location, if applicable.
	 * 
	 * @param loc Name of storage location for which purging of files to be done
	 * @param buf Buffer that will contain message sent
	 */
	@Override
	public void purge(String loc, StringBuffer buf) 
		throws StorageException
	{
		if (loc == null) 
			throw new IllegalArgumentException("Location name provided is null!");
		
		if (buf == null)
			throw new IllegalArgumentException("Message buffer provided is null!");
		
		OMSStorageLocationImpl locImpl = getStorageLocation(loc);

		String msg = "";
		if (locImpl == null) {
			msg = "The storage location specified [" + loc + "] does not exist!";
			error(buf, msg, null);
			throw new IllegalArgumentException(msg);
		}

		LocationStatusType lStatus = locImpl.getStatus();
		if (LocationStatusType.DELETED.equals(lStatus) || LocationStatusType.MIGRATING.equals(lStatus)) {
			msg = "Cannot purge a storage location in DELETED or MIGRATING status!";
			error(buf, msg, null);
			throw new IllegalArgumentException(msg);
		}
		
		msg = "Purging of files in location '" + loc + "' started ...";
		info(buf, msg);
		
		List<String> feSrcPathList = null;
		try {
			feSrcPathList = getDAO().getFESrcPathList(loc, FileSetStatusType.DELETED, FileEntryStatusType.DELETED);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
			
		// An empty result is only reported here; the loop below then runs zero times and purging
		// goes on to the database purge and commit. A null list, though, makes the loop throw
		// NullPointerException.
		if ((feSrcPathList == null) || (feSrcPathList.size() == 0)) {
			msg = "There are no file entries to be purged!";
			info(buf, msg);
		}
			
		StringBuffer problemFiles = new StringBuffer("");
		int deletedFiles = 0;
		int deletionFailedFiles = 0;
			
		for (String srcPath : feSrcPathList) {
			File file = new File(srcPath);
			// A path that is already gone counts as a failed deletion, so it shows up in the
			// partial or full failure report.
			if (!file.exists()) {
				deletionFailedFiles++;
				problemFiles.append(file.getPath() + LINE_SEP);
			} else {
				try {
					long fileSize = 0;
					// The size is used only in the log message; if reading it fails, the message
					// shows 0 bytes.
					try {fileSize = file.length();} catch (Exception e) {};
					if (!file.delete()) {
						msg = "Unable to delete file - " + srcPath +
								". The user may not have the permission to delete the file or the file " +
								"may have been locked by some other process.";
						error(buf, msg, null);
						deletionFailedFiles++;
						problemFiles.append(srcPath+";"+LINE_SEP);
					} else {
						msg = "Deleted file - " + srcPath + " ("+fileSize+" bytes)";
						info(buf, msg);
						deletedFiles++;
					}
				} catch (SecurityException e) {
					msg = "Unable to delete file - " + srcPath;
					error(buf, msg, e);
					deletionFailedFiles++;
					problemFiles.append(file.getPath() + ";" + LINE_SEP);
				}
			}
		} //end for

		// The database purge is committed even when some files could not be deleted, and this
		// happens before the failure exceptions below. So rows for files that were left behind are
		// purged anyway.
		try {
			getDAO().purge(loc);
			Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();				
			conn.commit();
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (ProvisionContextException e1) {
			throw new StorageException(e1);
		}
			
		//Technically, there are only partial failures, other than entire failure.
		//For now, in the interest of simplicity and clarity in messaging, it is simply stated as one of : 
		// * partial
		// * full
		// * none (expected)
		if (deletedFiles > 0 && deletionFailedFiles > 0) {
			msg = "Purging of location '" + loc + "' was partially completed. The following file(s) could not be deleted:\n\n" +
					problemFiles.toString() + "\n" +
					"These file(s) may not be accessible or the user may not have the required delete permissions.\n"+
					"See the logs for details.";
			error(buf, msg, null);
			StorageException se = new StorageException(
				OMSStorageImplMsgID.ERR_PARTIAL_PURGE,
				new String[] {loc, problemFiles.toString()});
			se.setValidationException(true);
			throw se;
		} else if (deletionFailedFiles > 0) {
			msg = "Purging of location '" + loc + "' failed. The following file(s) could not be deleted\n\n" + 
					problemFiles.toString()+"\n" + 
					"These file(s) may not be accessible or the user may not have the required delete permissions.\n"+
					"See the logs for details.";	
			error(buf, msg, null);
			StorageException se = new StorageException(
				OMSStorageImplMsgID.ERR_PURGE_FAILURE,
				new String[] {loc, problemFiles.toString()});
			se.setValidationException(true);
			throw se;
		}

		msg = "Purging of files in location '" + loc + "' completed successfully.";
		info(buf, msg);
		
		// Stats are refreshed and the audit entry written only on full success; both failure
		// branches throw before reaching here.
		locImpl.refreshLocationStats();

		SwlibAudit.auditPurgeStorageLoc(loc, StoragePluginType.OMS.toString(), locImpl.getBasePath());	

	} //end purge

	@Override
	public void checkLocationAccessibility(OMSStorageLocationImpl location, String agentTargetName, EMCredentialReference oms_credentialRef)
		throws LocationAccessException 
	{
		String tempFilePath = null;
		try {
			String locName = location.getName();
			String basePath = location.getBasePath();
			// Resolve Credential Reference (can be null)
			String credRefGuid = location.getCredentialRefGuid();
			EMCredentialReference credRef = null;
			if (credRefGuid != null)
				credRef = AdminUtil.getCredentialReference(credRefGuid);

			//do basic OMS local dir check
			checkBasicLocAccessibility(locName, basePath);

			String fileContent = "temporary file created for accessibility check";
			//create temp file in the location for remote access test
			try {
				tempFilePath = AdminUtil.createLocalTempFile(basePath, fileContent);
			} catch (Exception e) {
				throw new LocationAccessException(CommonMsgID.ERR_LOC_WRITE_LOCAL,
						new String[] {basePath, locName}, e);
			}

			ResourceKey rk = OMSStorageImplMsgID.ERR_REMOTE_FILE_GET_SP;
			//test with the given OMS host credential set
			localWriteAgentRead(locName, basePath, tempFilePath, fileContent, agentTargetName, oms_credentialRef, rk);
			agentWriteLocalRead(locName, basePath, agentTargetName, oms_credentialRef);
			agentWriteAgentRead(locName, basePath, agentTargetName, oms_credentialRef);

			//also test with the location credential set, if any
			if (credRef != null) {
				ResourceKey rk1 = OMSStorageImplMsgID.ERR_REMOTE_FILE_GET_LC;
				localWriteAgentRead(locName, basePath, tempFilePath, fileContent, agentTargetName, credRef, rk1);
				agentWriteLocalRead(locName, basePath, agentTargetName, credRef);
				agentWriteAgentRead(locName, basePath, agentTargetName, credRef);
			}
		} catch (Exception e) {
			// LocationAccessException is passed through unchanged; any other exception, including
			// StorageError from the read checks, is wrapped.
			if (e instanceof LocationAccessException)
				throw (LocationAccessException) e;
			else
				throw new LocationAccessException(e);
		} finally {
			// The local temp file is removed whether the checks pass or fail.
			if (tempFilePath != null)
				AdminUtil.deleteLocalTempFile(tempFilePath);
		}

	} //end checkLocationaccessibility()

	@SuppressWarnings("unchecked")
	@Override
	public void checkLocationAccessibility(OMSStorageLocationImpl location) 
		throws LocationAccessException 
	{
		String tempFilePath = null;
		try {
			String locName = location.getName();
			String basePath = location.getBasePath();

			//do basic OMS local dir check
			checkBasicLocAccessibility(locName, basePath);

			//obtain the OMS host details
			Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
			List<OMSAgentData> omsDataList = AdminUtil.getOMSList(conn);

			//create temp file in the location for remote access test
			String fileContent = "temporary file created for accessibility check";	
			try {
				tempFilePath = AdminUtil.createLocalTempFile(basePath, fileContent);
			} catch (Exception e) {
				throw new LocationAccessException(CommonMsgID.ERR_LOC_WRITE_LOCAL,
						new String[] {basePath, locName}, e);
			}		

			//Resolve the location credential set, if any
			String credRefGuid = location.getCredentialRefGuid();
			EMCredentialReference locCredRef = null;
			if (credRefGuid != null)
				locCredRef = AdminUtil.getCredentialReference(credRefGuid);

			//If using location credentials, test this credential set before performing local to remote write
			// If credential test fails, treat this as failure rather than just continuing to test from various
			// agents with their preferred credential set
			if (locCredRef != null) {
				try	{
					String currentOMs = AdminUtil.getCurrentOMSHostName(conn);

					AdminUtil.testCredential(locCredRef, currentOMs, "host");
				} catch (AdminException ae) {
					throw new LocationAccessException(ae);
				}
			}

			// *** combination cases (OMS + Credential) are given below **** 
			// Case 1: HA + Location Credential => ASSUMING Location Credential works for all agents
			//				1. Do Local Write - operation self
			//				2. Test for agent read - for each agent with location credential
			//				3. Test for local read - local read
			//				4. Test for agent write - For all agents with location credential
			// Case 2: HA + No Location Credential => NEED TO CONSIDER THE VARIOUS OMS AGENT PREFERRED CREDENTIAL SETS
			//				1. Read the preferred credential set for each of the OMS agents
			//				2. Do Local Write
			//				3. For all agents, test read with the corresponding preferred credential set
			// Case 3: No HA + Location Credential => SPECIAL CASE OF CASE 1, DO A ONE TIME THING ONLY
			// Case 4: No HA + No Location Credential => only the basic local read and write check is done
			if (omsDataList.size() > 1 || locCredRef != null) {

				//Map of OMSHosts and their corresponding set of preferred credentials
				Map<String, EMCredentialReference> omsHostsPrefCredSet = new HashMap<String, EMCredentialReference>();
				//List of OMSHosts that have not set preferred credential set
				List<String> omsHostsWithoutPrefCredSet = new ArrayList<String>();
				String omsHostsNotSetPrefCredn = null;

				for (OMSAgentData omsData : omsDataList) {
					//Get the OMS hostname
					String omsHostName = omsData.getOMSHostname();

					//Get Preferred credential set for each agent
					EMCredentialReference credRef = AdminUtil.getHostPrefCredRef(conn, omsHostName);
					if (credRef == null) { 
						omsHostsWithoutPrefCredSet.add(omsHostName);
						if (omsHostsNotSetPrefCredn != null)
							omsHostsNotSetPrefCredn = omsHostsNotSetPrefCredn + "," + omsHostName;
						else
							omsHostsNotSetPrefCredn = omsHostName;
					} else {
						omsHostsPrefCredSet.put(omsHostName, credRef);
					}
				}

				//throw exception if some OMS host has no preferred credential set and no credential has been set
				// at location level to test with
				if (omsHostsNotSetPrefCredn != null && locCredRef == null) {
					LocationAccessExceptionImpl laei = new LocationAccessExceptionImpl(CommonMsgID.ERR_PREF_CRED_NOT_SET_UI, 
							new String[] {omsHostsNotSetPrefCredn});
					//Flag this as a special case exception, so that callers can handle it
					// specifically instead of showing it as a plain error message
					Map excFlags = laei.getFlags();
					if (excFlags == null) {
						excFlags = new HashMap<String,List<String>>();
						laei.setFlags(excFlags);
					}
					excFlags.put("FLAG_OMS_HOSTS_WO_PREF_CRED", omsHostsWithoutPrefCredSet);
					excFlags.put("FLAG_OMS_HOSTS_WO_PREF_CRED_RK", CommonMsgID.ERR_PREF_CRED_NOT_SET_UI); 
					throw laei;
				}

				// TEST cycle begins ...
				// Policy: check all combinations but whenever hit failure, it contributes to a consolidated 
				// failure reporting ... do not throw first exception and stop
				String unableAccessOmsHosts = null;
				for (OMSAgentData omsData : omsDataList) {

					//Get the OMS hostname
					String omsHostName = omsData.getOMSHostname();

					//credential to be used, and whether it is a location credential set
					EMCredentialReference credRef = null;
					// When a location credential exists, it is used for every host and the
					// preferred credentials are ignored.
					boolean locationHasCred = locCredRef != null;
					credRef = resolveCredFromLocOrPrefCred(omsHostsPrefCredSet, omsHostName, locCredRef);
					
					try	{

						//Test cases
						// 1. Test Agent Read - 
						ResourceKey rk = locationHasCred? OMSStorageImplMsgID.ERR_REMOTE_FILE_GET_LC : OMSStorageImplMsgID.ERR_REMOTE_FILE_GET_PC;
						localWriteAgentRead(locName, basePath, tempFilePath, fileContent, omsHostName, credRef, rk);

						// 2. Test Local Read
						agentWriteLocalRead(locName, basePath, omsHostName, credRef);

						// 3. Test Agent Write Agent Read
						agentWriteAgentRead(locName, basePath, omsHostName, credRef);
					} catch (Exception e) {
						s_log.severe("Unable to access location '"+ locName + "[" + basePath + "]" +
								"' from '"+omsHostName+"' using the Normal preferred credentials", e);
						
						if (unableAccessOmsHosts != null)
							unableAccessOmsHosts = unableAccessOmsHosts + "," +  omsHostName;
						else
							unableAccessOmsHosts = omsHostName; 
					}
				} //end-for
				if (unableAccessOmsHosts != null) {
					throw new LocationAccessException(
						CommonMsgID.ERR_UNABLE_TO_ACCESS_LOC,
						new String[] {basePath, locName, unableAccessOmsHosts});
				}
				// END test cycle
			} //end - if ... check remote access of the folder

		} catch (Exception e) {
			if (e instanceof LocationAccessException)
				throw (LocationAccessException) e;
			else
				throw new LocationAccessException(e);
		} finally {
			if (tempFilePath != null)
				AdminUtil.deleteLocalTempFile(tempFilePath);
		}
	} //end

	
	private void checkBasicLocAccessibility(String locName, String basePath)
		throws LocationAccessException
	{
		//directory exists on local OMS?
		File locDir = new File(basePath);
		if (! locDir.isDirectory())
			throw new LocationAccessException(CommonMsgID.ERR_LOC_PATH_NOT_VALID_DIR, new String[] {basePath, locName});

		//Check for write permissions
		if (! locDir.canWrite())
			throw new LocationAccessException(CommonMsgID.ERR_LOC_PATH_NO_WRITE_PERMS, new String[] {basePath, locName});
		//Check for read permissions
		if (! locDir.canRead())
			throw new LocationAccessException(CommonMsgID.ERR_LOC_PATH_NO_READ_PERMS, new String[] {basePath, locName});
	}

	private void localWriteAgentRead(String locName, String basePath, String tempFilePath, String fileContent, String omsHostName, 
				EMCredentialReference credRef, ResourceKey failureResourceKey)
		throws LocationAccessException, EMCredentialException
	{

		// The credential details array is read at index 2 for the user name and index 0 for the
		// credential name; both are used only in error messages.
		String[] credDet = AdminUtil.getCredDetails(credRef, omsHostName, "host");
		String userName = credDet[2];
		String credName = credDet[0];

		InputStream is = null; 
		try {
			is = RemoteUtil.getRemoteFile(omsHostName, credRef, tempFilePath, s_log);
		} catch (Exception e) {
			throw new LocationAccessException(failureResourceKey, new String[] {omsHostName + ":"+ basePath, locName, credName, userName}, e);
		}

		if (is == null) {
			//If location credential set given, or a preferred credential set of some other omsHost given,
			// and it doesn't work, then it needs to be reported as an exception
			throw new LocationAccessException(failureResourceKey, new String[] {basePath, locName, credName, userName});			
		}
		
		//Now that stream is retrieved, we can know if the passed remotefile path even exists
		try {
			String output = RemoteUtil.getSyncOutput(new InputStreamReader(is, "UTF8"));
			// Both the mismatch error and any read error become StorageError, not
			// LocationAccessException. The outer catch in checkLocationAccessibility then wraps
			// it.
			if (output.contains(fileContent) == false)
				throw new StorageError("Content of the file ["+tempFilePath + "] does not match expected value. " + 
						"Expected ["+fileContent+"] got ["+output+"]!");
	 	} catch (Exception e) {
			throw new StorageError("Unexpected error reading file stream!", e);
		} finally {
			try {is.close();} catch (Exception e) {}
		}
	}

	private void agentWriteLocalRead(String locName, String basePath, String omsHostName, EMCredentialReference credRef)
		throws LocationAccessException
	{
		// The nanoTime suffix keeps repeated checks from reusing one file name, for example
		// basePath "/s" gives a file such as "/s/tmp123456789". The file is deleted locally
		// afterwards, whatever the outcome.
		String tempFilePath = basePath + "/tmp" + System.nanoTime();
		String fileContent = "content of " + tempFilePath;

		FileInputStream fis = null;
		try {
			RemoteUtil.createRemoteFile(omsHostName, credRef, tempFilePath, fileContent, s_log);
			fis = new FileInputStream(tempFilePath);
			String output = RemoteUtil.getSyncOutput(new InputStreamReader(fis, "UTF8"));
		  // The local copy only has to start with the expected content, so trailing data from the
		  // read, such as a line ending, is allowed. Output shorter than the expected content
		  // throws here and is reported as StorageError. Even the LocationAccessException thrown
		  // below is caught by this method's own catch and becomes StorageError.
		  if (fileContent.equals(output.substring(0, fileContent.length())) == false)
		  	throw new LocationAccessException(CommonMsgID.ERR_LOCAL_FILE_GET, new String[] {basePath, locName}); 
		} catch (Exception e) {
			throw new StorageError("Unexpected error creating file using agent and reading locally!", e);
		} finally {
			if (fis != null)
				try {fis.close();} catch (Exception e) {}
			if (tempFilePath != null)
				AdminUtil.deleteLocalTempFile(tempFilePath);
		}
  }

	// no agent write / agent read check is performed
	private void agentWriteAgentRead(String locName, String basePath, String omsHostName, EMCredentialReference credRef) 
		throws LocationAccessException 
	{
	}
	
	/**
	 * Refresh the statistics of all active and inactive locations.
	 * 
	 * @return locationNames  
	 * @throws StorageException
	 */
	@Override
	public List<String> refreshLocationStats()
		throws StorageException
	{
		List<OMSStorageLocationImpl> locs = null;
		List<String> locNames = new ArrayList<String>();
		LocationStatusType[] filter = {LocationStatusType.ACTIVE, LocationStatusType.INACTIVE};
		locs = getAllConfiguredStorageLocations(filter);
		// If getAllConfiguredStorageLocations returns null, this loop throws NullPointerException.
		for (OMSStorageLocationImpl loc : locs) {
			loc.refreshLocationStats();
			locNames.add(loc.getName());
		}

		return locNames;
	}

	@
	SuppressWarnings("oracle.jdeveloper.java.unused-throws-clause")
	@Override
	public void setLocationStatusMigrating(String location)
		throws StorageException
	{
		OMSStorageLocationImpl sl = getStorageLocation(location);
		StorageException se;
		if (sl == null) {
			se = new StorageException(
				OMSStorageImplMsgID.ERR_DOES_NOT_EXIST,
				new String[] {location});
			se.setValidationException(true);
			throw se;
		}
		try {
			int rowsupdated = -1;

			rowsupdated = getDAO().setMigratingStatus(location);
			// Any update count other than exactly one, including zero when the DAO matched no row,
			// is reported as a failure to set the migrating status.
			if (rowsupdated  != 1) { //assuming only 1 can be updated at a time... 
				se = new StorageException(
					OMSStorageImplMsgID.ERR_SETSTATUSMIG,
					new String[] {location});
				se.setValidationException(true);
				throw se;
			}
		} catch (SQLException e) {
			s_log.incident(OMSStorageImplMsgID.ERR_SETSTATUSMIG.localize(new Object[]{location}),e);
			throw new StorageException(e);
		}
	}

	public int findMigrateToJobs(String location) 
		throws StorageException
	{
		int cnt = 0;
		try {
			cnt = getDAO().findMigrateToJob(location);
			return cnt;
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	/**
	 * Get the OMSStorageDAO.
	 * 
	 * @return OMSStorageDAO
	 */
	public OMSStorageDAO getDAO() {
		// A new DAO is built on every call, so nothing is cached between calls and each call picks
		// its DAO from the caller's tenant at that moment. The caller tenant id is compared with a
		// fixed string; only an exact match gets the plain DAO, and every other tenant id gets the
		// tenant DAO.
		return ("0000000000000000".equals(TenantUtil.getCallerTenantId())) ? new OMSStorageDAO() : new OMSTenantStorageDAO();
	}

	private EMCredentialReference resolveCredFromLocOrPrefCred(
			Map<String, EMCredentialReference> map, String omsHost,
			EMCredentialReference locCred) {
		
		if (locCred != null) 
			return locCred; 
		
		// Returns null for a host with no preferred credential; this only happens when there is no
		// location credential, and the checks above have already rejected that case.
		if (map != null)
			return map.get(omsHost);
		
		return null;
	}

}
