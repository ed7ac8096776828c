/*
 * Implements the HTTP storage plugin, where locations are registered by http URL and file sets and
 * locations are kept as database records. Nearly every method gets a DAO through getDAO, makes one
 * call on it, and wraps SQLException (and URI or URL parse errors) in StorageException. To add or
 * update a location, the code validates it first (superclass checks, then duplicate path, then
 * http syntax), writes it through the DAO, and on add or delete writes an audit record. A new file
 * set needs an existing ACTIVE location. Activate and deactivate check the current status before
 * asking the DAO to change it. Purge walks every stored location name.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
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
import oracle.sysman.emSDK.swlib.storage.plugin.HTTPStoragePlugin;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * The bounds tie the file-set, file-entry and location type parameters to their HTTP
 * implementations. N is passed to AbstractStoragePlugin without a bound.
 */
public class HTTPStoragePluginImpl<T extends HTTPFileSetImpl,U extends HTTPFileEntryImpl,M extends HTTPStorageLocationImpl,N> extends AbstractStoragePlugin<T,U,M,N> implements HTTPStoragePlugin<T>
{



	/**
	 * Stores the identity values into fields declared in the superclass; nothing is validated or
	 * looked up here.
	 */
	public void initialize(long id, String name, String dispName, String desc) 
	{
		this.m_id = id;
		this.m_name = name;
		this.m_dispName = dispName;
		this.m_desc = desc;
	}



	@Override
	public HTTPFileSetImpl getDeletedFileSet(String guid) throws StorageException {
		// A null GUID returns null without touching the DAO, so callers see it the same way as a
		// GUID that matches no file set.
		if (guid == null)
			return null;

		HTTPFileSetImpl fs;

		try {
			// Uses the DAO's deleted-file-set lookup, not the regular getFileSet query used by the
			// overload below.
			fs = this.getDAO().getDeletedFileSet(guid);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
		return fs;
	}
	
	@Override
	public HTTPFileSetImpl getFileSet(String guid) throws StorageException {
		if (guid == null)
			return null;

		HTTPFileSetImpl fs;

		try {
			fs = this.getDAO().getFileSet(guid);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
		return fs;
	}


	@Override
	public HTTPFileSetImpl getFileSet(STRUCT fsStruct) throws StorageException 
	{
		HTTPFileSetImpl fs;
		try 
		{
			// The struct is not checked for null here; it goes to the DAO as given.
			fs = this.getDAO().getFileSetFromStruct(fsStruct);
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		}
		return fs;
	}

	@Override
	public HTTPFileSetImpl createFileSet() throws StorageException {
		String defLoc;
		try {
			defLoc = this.getDefaultStorageLocationName();
		} catch (StorageException e) {
			// A failed default-location lookup is rethrown wrapped in StorageError with its own
			// message, not passed on as the original StorageException.
			throw new StorageError("Unable to find a default location!!", e);
		}

		return new HTTPFileSetImpl(this, defLoc);
	}

	@Override
	public HTTPFileSetImpl createFileSet(String storageLocName)
			throws StorageException {
		if (storageLocName == null)
			throw new IllegalArgumentException(
					"Specified storage location name is null!");

		// find the location
		HTTPStorageLocationImpl loc = getStorageLocation(storageLocName);
		// getStorageLocation returns null when the DAO finds no match. That case becomes a
		// StorageException flagged as a validation exception.
		if (loc == null) {
			StorageException se = new StorageException(
					HTTPStorageImplMsgID.ERR_LOCNOTFND, new Object[] {
							storageLocName });
			se.setValidationException(true);
			throw se;
		}

		// Only an ACTIVE location accepts new file sets; any other status, such as INACTIVE,
		// raises ERR_NOTACTIVE with the location name.
		if (LocationStatusType.ACTIVE.equals(loc.getStatus()))
			return new HTTPFileSetImpl(this, storageLocName);
		else {
			StorageException se = new StorageException(
					HTTPStorageImplMsgID.ERR_NOTACTIVE,
					new Object[] { storageLocName });
			se.setValidationException(true);
			throw se;
		}
	}

	@Override
	public HTTPFileEntryImpl createSharedFileEntry(
			HTTPFileSetImpl parentFS, String path, boolean mainFile,
			String srcFEGuid) throws StorageException {
		// Callers always get UnsupportedOperationException, whatever arguments they pass.
		throw new UnsupportedOperationException("This operation is not supported!");
	}

	@Override
	public Iterable<String> getAllStorageLocations()
			throws StorageException {
		Iterable<String> locList = null;
		try {
			// The DAO result is returned as is, so callers must allow for null; purge checks for
			// it.
			locList = this.getDAO().getAllStorageLocationNames();
		} catch (SQLException e) {
			throw new StorageException(e);
		}
		
		return locList;
	}

	@Override
	public List<HTTPStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList)
			throws StorageException {
		List<HTTPStorageLocationImpl> locs = null;

		try {
			// The status filter goes to the DAO unchanged. URISyntaxException comes from the DAO
			// while it builds the location URIs.
			locs = this.getDAO().getAllConfiguredStorageLocations(statusList);
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}

		return locs;
	}

	@Override
	public Map<String, String> getAllStorageLocationPaths() throws StorageException 
	{
		Map<String, String> locMap = null;

		try 
		{
			locMap = this.getDAO().getAllStorageLocationPaths();
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		}

		return locMap;
	}

	@Override
	public HTTPStorageLocationImpl getStorageLocation(String storageLocName)
			throws StorageException {
		// A null name is rejected with an unchecked IllegalArgumentException, while a name that
		// matches nothing returns null.
		if (storageLocName == null)
			throw new IllegalArgumentException(
					"Specified storage location name is null!");

		HTTPStorageLocationImpl loc = null;

		try {
			loc = this.getDAO().getStorageLocation(storageLocName);
		} catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}

		return loc;
	}

	@Override
	public boolean isWriteable() {
		// HTTP locations are read-only references
		return false;
	}

	@Override
	public String getDefaultStorageLocationName() throws StorageException {
		// Passes straight to the superclass; the override changes nothing.
		return super.getDefaultStorageLocationName();
	}
	
	private Object saveFileSetInternal(HTTPFileSetImpl fs, boolean retFileSet)
			throws StorageException {
		String fsGuid = null;
		HTTPFileSetImpl fsRet = null;
		try {
			// The GUID is cleared before the insert, and insertFileSet returns the GUID of the new
			// record.
			fs.setGUID(null);

			// A file set with no location is stored against the plugin's default location.
			if (fs.getStorageLocationName() == null)
				fs.setStorageLocationName(getDefaultStorageLocationName());

			if (retFileSet) {
				// returning the saved file set is not implemented
				return null;
			} else {
				fsGuid = this.getDAO().insertFileSet(fs);
				return fsGuid;
			}
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public String saveFileSet(HTTPFileSetImpl fs) throws StorageException {
		Object ret = saveFileSetInternal(fs, false);
		// The cast holds because a false retFileSet takes the branch that returns the String GUID
		// from insertFileSet.
		return (String) ret;
	}

	@Override
	public HTTPFileSetImpl saveFileSetEx(HTTPFileSetImpl fs) throws StorageException {
		return null;
	}

	@Override
	public void deleteFileSet(String fsGuid) throws StorageException {
		try {
			// The user is taken from the current execution context and passed to the DAO along
			// with the GUID.
			EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
			String user = ectx.getEMUser();
			this.getDAO().deleteFileSet(fsGuid, user);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	public boolean canRetrieveInputStream() {
		return true;
	}
	
	@Override
	public boolean isConfigured() throws StorageException {
		boolean configured = false;

		try {
			configured = this.getDAO().isConfigured();
		} catch (SQLException e) {
			throw new StorageException(e);
		}

		return configured;
	}



	public LocationStatusType getStatus(String storageLocName) throws StorageException {
		LocationStatusType status = null;

		try {
			int statusCode = this.getDAO().getStorageLocationStatus(storageLocName);
			// The stored integer status is mapped to the enum through LocationStatusType.fromCode.
			status = LocationStatusType.fromCode(statusCode);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
		
		return status;
	}



	@Override
	public HTTPStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs, Object authInfo)
	{
		// New locations always start ACTIVE; this overload takes the tenant from the caller
		// context, while the next one takes it as an argument.
		return new HTTPStorageLocationImpl(name, pathURI, attrs, authInfo, LocationStatusType.ACTIVE.getCode(), TenantUtil.getCallerTenantId());
	}



	@Override
	public HTTPStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs, Object authInfo, String tenantId) 
	{
		return new HTTPStorageLocationImpl(name,pathURI,attrs,authInfo,LocationStatusType.ACTIVE.getCode(),tenantId);
	}



	public void checkDuplicateLocPath(HTTPStorageLocationImpl newLoc,List<HTTPStorageLocationImpl> locs) throws LocationAccessException 
	{
		String newLocURL = newLoc.getPathURI().toString();
		String newLocURLPlusSlash = newLocURL + "/";
		if (locs != null) 
		{
			for (HTTPStorageLocationImpl loc : locs) 
			{
				String locURL = loc.getPathURI().toString();
				if (newLocURL.equals(locURL) || newLocURLPlusSlash.equals(locURL)) 
				{
					throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH, new String[] { newLocURL });
				}
			}
		}
	}



	public void doBasicLocationValidation(HTTPStorageLocationImpl loc, boolean updateLoc, String oldLocName) throws LocationAccessException 
	{
		// The superclass validation returns the existing locations, and this list feeds the
		// duplicate-path check. The URI syntax is checked only after both of those checks pass.
		List<HTTPStorageLocationImpl> locs = super.doBasicLocationValidation(loc, updateLoc, oldLocName);
		checkDuplicateLocPath(loc, locs);

		//Check URI syntax
		URI pathURI = loc.getPathURI();
		if (pathURI != null) 
		{
			if (!"http".equals(pathURI.getScheme()) || !pathURI.toString().startsWith("http://")) 
			{
				throw new LocationAccessException(CommonMsgID.ERR_INVALID_HTTP_PATH,new String[] { pathURI.toString() });
			} 
			else 
			{
				try 
				{
					// The URL is discarded; the call only proves that the URI converts, raising
					// MalformedURLException when it does not.
					pathURI.toURL();
				} catch (MalformedURLException e) 
				{
					throw new LocationAccessException(CommonMsgID.ERR_INVALID_HTTP_PATH, new String[] { pathURI.toString() });
				}
			}
		}
	}	




	@Override
	public URI createURIForBasePath(String path, Map attrs) throws LocationAccessException 
	{
		// A null or zero-length path is a programming error, so it raises IllegalArgumentException
		// and not LocationAccessException.
		if (path == null || path.length() == 0) 
		{
			throw new IllegalArgumentException("Location path is invalid!");
		}
		
		// Trimming before parsing keeps leading or trailing spaces from causing a
		// URISyntaxException.
		path = path.trim();		
		URI pathURI = null;
		try 
		{
			pathURI = new URI(path);
		} catch (URISyntaxException e) 
		{
			throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH_SYNTAX,new String[] { path }, e);		
		}
		return pathURI;
	}



	@Override
	public void saveStorageLocation(HTTPStorageLocationImpl loc) throws StorageException 
	{
		// Validation runs before the insert. The audit runs only after a successful insert,
		// because a SQLException leaves the method before it.
		doBasicLocationValidation(loc, false, null);

		try
		{
			this.getDAO().insertStorageLocation(loc);
		} catch (SQLException e) {
			throw new StorageException(e);
		}

		SwlibAudit.auditAddStorageLoc(loc.getName(), StoragePluginType.HTTP.toString(), loc.getBasePath());
	}


	
	@Override
	public void updateStorageLocation(String oldLocName, HTTPStorageLocationImpl loc) throws StorageException {
		// Passing true with the old name tells the superclass validation that this is an update.
		// No audit record is written on update.
		doBasicLocationValidation(loc, true, oldLocName);

		try {
			this.getDAO().updateStorageLocation(loc);
		} catch (SQLException e) {
			throw new StorageException(e);
		}
	}


	@Override
	public void deleteStorageLocationInternal(HTTPStorageLocationImpl loc) throws StorageException
	{
		try
		{
			// Deletes by database id. The audit below is written only if the delete succeeds.
			this.getDAO().deleteStorageLocation(loc.getID());
		} catch (SQLException e)
		{
			throw new StorageException(e);
		}

		SwlibAudit.auditDeleteStorageLoc(loc.getName(), StoragePluginType.HTTP.toString(), loc.getBasePath());
	}

	@Override
	protected void checkDeleteLocationInternal(HTTPStorageLocationImpl loc) throws StorageException 
	{
	}


	@Override
	public void deleteStorageLocationInternal(long locId) throws StorageException 
	{
		// Resolves the id first, so an id of zero or less fails with IllegalArgumentException
		// before any delete.
		HTTPStorageLocationImpl loc = getStorageLocation(locId);

		deleteStorageLocationInternal(loc);	
	}
	
	@Override
	protected void checkDeleteLocationInternal(long locId) throws StorageException 
	{
	}



	public HTTPStorageLocationImpl getStorageLocation(URI pathURI) throws StorageException 
	{
		if (pathURI == null)
			throw new IllegalArgumentException("Specified path URI is null!");

		HTTPStorageLocationImpl loc = null;

		try 
		{
			// toURL also raises IllegalArgumentException for a URI that is not absolute, and that
			// exception is not wrapped here.
			loc = this.getDAO().getStorageLocation(pathURI.toURL());
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		} catch (MalformedURLException e) 
		{
			throw new StorageException(e);
		}

		return loc;
	}



	public HTTPStorageLocationImpl getStorageLocation(long locId) throws StorageException 
	{
		// Location ids must be positive; zero and negative values are rejected before the DAO is
		// called.
		if (locId <= 0)
			throw new IllegalArgumentException("Specified location id is invalid!");

		HTTPStorageLocationImpl loc = null;

		try 
		{
			loc = this.getDAO().getStorageLocation(locId);
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		} catch (URISyntaxException e) 
		{
			throw new StorageException(e);
		}

		return loc;
	}



	@Override
	public void migrateFileEntryLocations(String srcLocName, String destLocName)throws StorageException 
	{
		// Both locations must exist. The source is then passed to the DAO by name and the
		// destination by its id.
		HTTPStorageLocationImpl srcLoc = getStorageLocation(srcLocName);
		if(srcLoc == null)
		{
			throw new IllegalArgumentException("The specified source location ["+srcLocName+"] for migration does not exist!");
		}

		HTTPStorageLocationImpl destLoc = getStorageLocation(destLocName);
		if(destLoc == null)
		{
			throw new IllegalArgumentException("The specified destination location ["+destLocName+"] for migration does not exist!");
		}

		try
		{
			this.getDAO().migrateFileEntryLocations(srcLocName,destLoc.getID());
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		}

	}



	@Override
	public void updateFileSetUploadStatus(HTTPFileSetImpl fs,FileSetStatusType fsStatus, ArrayList feStatsList)throws StorageException 
	{
		// no-op for HTTP locations
	}



	@Override
	public void updateFileSetUploadStatus(String fsGuid,FileSetStatusType status) throws StorageException 
	{
		// no-op for HTTP locations
	}



	@Override
	public void updateFileEntryUploadStatus(HTTPFileSetImpl fs,String fePath, Object[] feStatsItem) throws StorageException  
	{
		// no-op for HTTP locations
	}



	@Override
	public void activate(String locName) throws StorageException 
	{
		HTTPStorageLocationImpl sl = getStorageLocation(locName);
		if (sl == null) 
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[] { locName });
		}
		// Only an INACTIVE location can be activated; the message ids come from
		// OMSStorageImplMsgID, not HTTPStorageImplMsgID.
		if(!sl.getStatus().equals(LocationStatusType.INACTIVE))
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_INACTIVE, new String[] { locName });
		}
		try 
		{
			this.getDAO().activate(locName);
		} catch (SQLException e)
		{
			Object[] args = {locName};
			// Database failures are logged as incidents with the location name before being
			// rethrown wrapped.
			s_log.incident(HTTPStorageImplMsgID.ERR_ACTIVATE.localize(args), e);
			throw new StorageException(e);
		}
	}



	@Override
	public void deactivate(String locName) throws StorageException 
	{
		HTTPStorageLocationImpl sl = getStorageLocation(locName);
		if (sl == null) 
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[] { locName });
		}
		// Only an ACTIVE location can be deactivated; any other status is reported as
		// ERR_STORAGE_NOT_ACTIVE.
		if(!sl.getStatus().equals(LocationStatusType.ACTIVE))
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_ACTIVE, new String[] { locName });
		}

		try
		{
			this.getDAO().deactivate(locName);
		} catch (SQLException e) 
		{
			Object[] args = {locName};
			s_log.incident(HTTPStorageImplMsgID.ERR_DEACTIVATE.localize(args), e);
			throw new StorageException(e);
		}
	}

	@Override
	public boolean purge()
	{
		// Returns true when at least one location failed, so false means success or nothing to do.
		s_log.info("Purging of entities in HTTP Storage started ...");

		boolean atLeastOnePurgeFailed = false;
		
		Iterable<String> locNames = null;
		try 
		{
			locNames = getAllStorageLocations();
		} catch (StorageException e) 
		{
			s_log.incident(HTTPStorageImplMsgID.ERR_PURGE.localize(), e);
			// If the location list cannot be read, the error is escalated as StorageError instead
			// of being returned as a failure flag.
			throw new StorageError(e);
		}
		
		if (locNames == null) 
		{
			s_log.info("Purging of entities in HTTP Storage ... nothing to do");
			return false;
		}

		// Each location is purged on its own. One location failing is logged and recorded, and the
		// rest are still purged.
		for (String locName : locNames) 
		{
			try 
			{
				StringBuffer buf = new StringBuffer();
				purge(locName, buf);
			} catch (StorageException e) 
			{
				atLeastOnePurgeFailed = true;
				
				s_log.severe("Error while purging Software Library location '" + locName + "' in HTTP Storage!", e);
			}
		}
		String msg = "successfully.";
		if(atLeastOnePurgeFailed)
		{
			msg = " with errors.";
		}
		s_log.info("Purging of entities in HTTP Storage completed"+msg);

		return atLeastOnePurgeFailed;
	}

	@Override
	public void purge(String locName, StringBuffer buf) throws StorageException
	{
		try 
		{
			this.getDAO().purge(locName);
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		}
	}




	@Override
	public void checkLocationAccessibility(HTTPStorageLocationImpl loc)throws LocationAccessException 
	{
		String basePath = loc.getBasePath();
		URL locURL = null;
		try 
		{
			// The stored base path must parse as a java.net.URL; if it does not, the error is
			// ERR_INVALID_LOC_PATH and no connection is tried.
			locURL = new URL(basePath);
		} catch (MalformedURLException e) 
		{
			throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH,new String[] { basePath });
		}

		URLConnection conn = null;
		try
		{
			 // A request is sent so that an unreachable host is detected here. The cast holds for
			 // http URLs, which location validation requires.
			 conn = locURL.openConnection();
			HttpURLConnection connection = (HttpURLConnection)conn; 
			// The status code is read but not checked, so a reachable server that answers 404
			// still passes. Only an IOException fails the check.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) 
		{
			throw new LocationAccessException(CommonMsgID.ERR_LOC_HTTP_OPEN_URL,new String[] { basePath });
		}
	}


	@Override
	public void checkLocationAccessibility(HTTPStorageLocationImpl loc,String omsHostname, EMCredentialReference omsHostCredRef)throws LocationAccessException 
	{
	}
	
	
	
	@Override
	public Map<String, String> getFileEntryStoragePaths(M loc) throws StorageException 
	{
		Map<String, String> feGuidStrgPathMap = null;
		
		try 
		{
			// The DAO map for the given location is returned unchanged, and may be null if the DAO
			// returns null.
			feGuidStrgPathMap = this.getDAO().getFileEntryStoragePaths(loc);
		} catch (SQLException e) 
		{
			throw new StorageException(e);
		}

		return feGuidStrgPathMap;
	}


	// only the default tenant gets a DAO; any other tenant gets null
	public HTTPStorageDAO getDAO() 
	{
		// The caller's tenant id is read on every call. For the matching tenant, each call builds
		// a new DAO, so methods share no DAO state.
		if("0000000000000000".equals(TenantUtil.getCallerTenantId()))
		{
			return new HTTPStorageDAO();
		}
		
		return null;
	}
}
