/*
 * Implements the External Agent software-library storage plugin, whose locations are directories
 * on remote hosts and which reports itself as not writeable. Nearly every public method gets a
 * data access object from getDAO, makes one query or update on it, and rewraps SQLException (and
 * URISyntaxException where the DAO raises it) as StorageException. Saving or updating a location
 * first runs doBasicLocationValidation, which chains the superclass checks, a duplicate
 * host-and-path check, host eligibility checks and a temp-folder check; the DAO write comes next,
 * and creation and deletion are then audited. Upload-status callbacks are empty, and the
 * no-argument purge walks every location name, purging each one separately.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.EXAGTStoragePlugin;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * The type parameters are bounded by the External Agent file set, file entry and location classes,
 * so the inherited plugin logic works on these concrete types, while the methods here mostly
 * declare the concrete classes directly.
 */
public class EXAGTStoragePluginImpl<T extends EXAGTFileSetImpl, 
													  U extends EXAGTFileEntryImpl,
													  M extends EXAGTStorageLocationImpl,
				      								  N extends EMCredentialReference>
				extends AbstractStoragePlugin<T, U, M, N> implements 	EXAGTStoragePlugin<T> 
{
	
	/**
	 * Copies the plugin identity into the m_ fields as given; no value is checked, so nulls are
	 * stored unchanged.
	 */
	public void initialize(long id, String name, String dispName, String desc)
	{
		m_id = id;
		m_name = name;
		m_dispName = dispName;
		m_desc = desc;
	}
	
	public EXAGTFileSetImpl getDeletedFileSet(String guid) throws StorageException {
		
		// A null GUID returns null without touching the DAO, so callers cannot tell a null
		// argument from a file set that was not found.
		if(guid == null)
			return null;
		EXAGTFileSetImpl fs = null;
		try
		{
			fs = getDAO().getDeletedFileSet(guid);
			return fs;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	public EXAGTFileSetImpl getFileSet(String guid) throws StorageException
	{
		if(guid == null)
			return null;
		EXAGTFileSetImpl fs = null;
		try
		{
			fs = getDAO().getFileSet(guid);
			return fs;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	/**
	 * Builds the file set from a database STRUCT through the DAO; unlike the GUID overloads there
	 * is no null guard, so a null struct goes straight to the DAO.
	 */
	public EXAGTFileSetImpl getFileSet(STRUCT fsStruct) throws StorageException
	{
		EXAGTFileSetImpl fs = null;
		try
		{
			fs = getDAO().getFileSetFromStruct(fsStruct);
			return fs;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	public EXAGTFileSetImpl createFileSet() throws StorageException {
		
		String defLoc = null;
		//if location is not specified then use the default
		try {
			// The checked StorageException is turned into StorageError, so a missing default
			// location reaches the caller as that error type instead of the declared
			// StorageException.
			defLoc = getDefaultStorageLocationName();
		}
		catch (StorageException e) {
			throw new StorageError("Unable to find a default location!!", e);
		}
		
		return new EXAGTFileSetImpl(this, defLoc);
	}
	
	public EXAGTFileSetImpl createFileSet(String storageLocName) throws StorageException {
		
		if (storageLocName == null)
			throw new IllegalArgumentException("Specified storage location name is null!");
		//check if the location exists
		EXAGTStorageLocationImpl loc = getStorageLocation(storageLocName);
		// Both rejection paths mark the exception as a validation exception, so callers can tell a
		// bad location name or state apart from a database failure.
		if (loc == null){
			StorageException se = new StorageException(EXAGTStorageImplMsgID.ERR_LOCNOTFND, new Object[] {storageLocName});
			se.setValidationException(true);
			throw se; 
		}
		//if location is not "ACTIVE" then throw an error
		if (LocationStatusType.ACTIVE.equals(loc.getStatus()))
			return new EXAGTFileSetImpl(this, storageLocName);
		
		StorageException se = new StorageException(EXAGTStorageImplMsgID.ERR_NOTACTIVE, new Object[] {storageLocName});
		se.setValidationException(true);
		throw se; 
	}
	
	
	public EXAGTFileEntryImpl createSharedFileEntry(EXAGTFileSetImpl parentFS, 
										String path, boolean mainFile, String srcFEGuid) 
	throws StorageException {
		
		//not supported for External Agent storage
		throw new UnsupportedOperationException("This operation is not supported!");
	}

	public Iterable<String> getAllStorageLocations() throws StorageException
	{
		Iterable<String> locList = null;
		try
		{
			locList = getDAO().getAllStorageLocationNames();
			return locList;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	public List<EXAGTStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList) throws StorageException
	{
		List<EXAGTStorageLocationImpl> locs = null;
		try	{
			locs = getDAO().getAllConfiguredStorageLocations(statusList);
			return locs;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}
	
	public Map<String, String> getAllStorageLocationPaths() throws StorageException {
		Map<String, String> locMap = null;
		try {
			locMap = getDAO().getAllStorageLocationPaths();
			return locMap;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	public EXAGTStorageLocationImpl getStorageLocation(String storageLocName) throws StorageException {
		
		// Null names are rejected with an unchecked IllegalArgumentException, while a name that is
		// not found comes back as whatever the DAO returns, which callers such as createFileSet
		// and activate test for null.
		if (storageLocName == null)	{
			throw new IllegalArgumentException("Specified storage location name is null!");
		}
		try {
			EXAGTStorageLocationImpl loc = getDAO().getStorageLocation(storageLocName);
			return loc;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}
	
	public boolean isWriteable() {
		
		//This is not a writable storage
		return false;
	}
	
	public String getDefaultStorageLocationName() throws StorageException
	{
		return super.getDefaultStorageLocationName();
	}

	
	private Object saveFileSetInternal(EXAGTFileSetImpl fs,
														boolean retFileSet) throws StorageException 
	{
		EXAGTFileSetImpl fsRet = null;
		String fs_guid = null;
		try {
			//initialize with null to let the db generate the guid for the inserted fileset
			fs.setGUID(null);
			//if no location is specified then use the default
			if (fs.getStorageLocationName()== null)
				fs.setStorageLocationName(getDefaultStorageLocationName());
			if (retFileSet)
			{
				return null;
			}
			else
			{
				// With retFileSet false, as saveFileSet passes, the GUID returned by the insert is
				// handed back as an Object, which saveFileSet casts to String.
				fs_guid  = getDAO().insertFileSet(fs);
				return fs_guid;
			}
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}

	public String saveFileSet(EXAGTFileSetImpl fs) throws StorageException {
		Object ret = saveFileSetInternal(fs, false);
		return (String)ret;
	}
	
	public EXAGTFileSetImpl saveFileSetEx(EXAGTFileSetImpl fs) throws StorageException {
		return null;
	}
	
	public void deleteFileSet(String fsGuid) throws StorageException
	{
		try
		{
			// The current EM user from the execution context is passed to the DAO together with
			// the file set GUID, so the delete is recorded against the caller.
			EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
			String user = ectx.getEMUser();
			getDAO().deleteFileSet(fsGuid, user);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}			
	}
			
	public boolean canRetrieveInputStream(){
		return true;			
	}
	
	public boolean isConfigured() throws StorageException {
		
		boolean configured = false;
		try {
			configured = getDAO().isConfigured();
			return configured;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	public LocationStatusType getStatus(String storageLocName) throws StorageException {
		
		LocationStatusType status = null;
		try {
			// The DAO returns a numeric code, and LocationStatusType.fromCode maps it to the enum
			// value.
			int statusCode = getDAO().getStorageLocationStatus(storageLocName);
			status = LocationStatusType.fromCode(statusCode);
			return status;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	public URI createURIForBasePath(String path, Map attrs) throws LocationAccessException
	{
		boolean winHost 			= false;
		Connection conn 			= null;
		String hostTarget 		= null;
		
		try{
			// The repository connection is fetched before the attributes are checked, so a missing
			// connection is reported as LocationAccessException even when attrs is also null.
			conn 						= ProvisioningRequest.getContext().getRepositoryConnection();
		}
		catch(Exception e){
			s_log.severe("Unable to retrieve a connection to repository, reason=" + e.getMessage(), e);
			throw new LocationAccessException(e);
		}
		
		if(attrs == null)
			throw new IllegalArgumentException("Additional attributes not specified!");
		
		// The host target name must come in the HOST_NAME attribute; it is used to look up the
		// target's operating system.
		hostTarget = (String)attrs.get("HOST_NAME"); 
		if(hostTarget == null)
			throw new IllegalArgumentException("Host not specified!");
		
		try{
			winHost	= AdminUtil.isTargetOSWindows(conn, hostTarget, "host");
		}
		catch(Exception e) {
			s_log.severe("Unable to verify platform of host target (" + hostTarget 
							+ ") with repository, reason=" + e.getMessage()  
							+ "\n Defaulting to Java check and continuing...", e);
			// If the repository lookup fails, the OMS's own file separator decides: on an OMS
			// running Windows, File.separator is "\\", so winHost becomes true, and on any other
			// OMS it stays false.
			if (File.separator.equals("\\"))
				winHost = true;
		}
		
		return AdminUtil.createURIForFileSysBasePath(path, winHost);
	}
	
	public EXAGTStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs, 
			EMCredentialReference credRef)
	{
		// New locations always start with ACTIVE status, and this overload takes the tenant from
		// the caller's context.
		return new EXAGTStorageLocationImpl(name, pathURI,
										  attrs, credRef, LocationStatusType.ACTIVE.getCode(), 
										  TenantUtil.getCallerTenantId());
	}
	
	public EXAGTStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs, 
			EMCredentialReference credRef,
			String tenantId)
	{
		return new EXAGTStorageLocationImpl(name, pathURI, 
												attrs, credRef, LocationStatusType.ACTIVE.getCode(), 
												tenantId);
	}
	
	public void saveStorageLocation(EXAGTStorageLocationImpl loc) throws StorageException
	{
		// Validation runs before the insert, so a rejected location never reaches the database.
		doBasicLocationValidation(loc, false, null);
		
		try	{
			getDAO().insertStorageLocation(loc);
		}			
		catch (SQLException e) {
			throw new StorageException(e);
		}
		//audit the creation of the location
		SwlibAudit.auditAddStorageLoc(loc.getName(), StoragePluginType.EXTAGENT.toString(), loc.getBasePath());
	}
	
	public void updateStorageLocation(String oldLocName, EXAGTStorageLocationImpl loc) throws StorageException
	{
		//perform all the validation necessary for an update
		doBasicLocationValidation(loc, true, oldLocName);
		try {
			getDAO().updateStorageLocation(loc);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}	
	
	public void deleteStorageLocationInternal(EXAGTStorageLocationImpl loc) throws StorageException
	{
		try
		{
			// The row is removed by numeric ID, and the audit afterwards uses the name and base
			// path still held by the object.
			getDAO().deleteStorageLocation(loc.getID());
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
		//audit the deletion of the location
		SwlibAudit.auditDeleteStorageLoc(loc.getName(), StoragePluginType.EXTAGENT.toString(), loc.getBasePath());
	}
	
	protected void checkDeleteLocationInternal(EXAGTStorageLocationImpl loc) throws StorageException
	{
	}

	public void deleteStorageLocationInternal(long locId) throws StorageException
	{
		// Resolves the ID to a location through getStorageLocation(long), which rejects IDs of
		// zero or less, and then runs the object-based delete and its audit.
		EXAGTStorageLocationImpl loc = getStorageLocation(locId);
		deleteStorageLocationInternal(loc);
	}
	
	protected void checkDeleteLocationInternal(long locId) throws StorageException
	{
	}

	public EXAGTStorageLocationImpl getStorageLocation(URI pathURI) throws StorageException {
		
		if (pathURI == null)	{
			throw new IllegalArgumentException("Specified path URI is null!");
		}
		try {
			EXAGTStorageLocationImpl loc = getDAO().getStorageLocation(pathURI);
			return loc;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	public EXAGTStorageLocationImpl getStorageLocation(long locId) throws StorageException
	{
		if (locId <= 0)
			throw new IllegalArgumentException("Specified location id is invalid!");
	
		try	{
			EXAGTStorageLocationImpl loc = getDAO().getStorageLocation(locId);
			return loc;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
	}

	public void migrateFileEntryLocations(String srcLocName, String destLocName) throws StorageException
	{
		//validate that source and destination locations exist, or throw a validation error
		EXAGTStorageLocationImpl srcLoc = getStorageLocation(srcLocName);
		if (srcLoc == null) 
			throw new IllegalArgumentException("The specified source location [" + srcLocName + "] for migration does not exist!");
		
		EXAGTStorageLocationImpl destLoc = getStorageLocation(destLocName);
		if (destLoc == null)
			throw new IllegalArgumentException("The specified destination location [" + destLocName + "] for migration does not exist!");
		
		
		try {
			//update all the file entries matching the source loc guid with the destination loc guid
			
			getDAO().migrateFileEntryLocations(srcLocName, destLoc.getID());
			
						
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	//external agent does not upload any files so not implementing
	public void updateFileSetUploadStatus(EXAGTFileSetImpl fs,
											FileSetStatusType fsStatus,
											ArrayList feStatsList)
									throws StorageException {
	
		
	}
	
	//external agent does not upload any files so not implementing
	public void updateFileSetUploadStatus(String fsGuid, 
											FileSetStatusType fsStatus)
									throws StorageException {
	
		
	}
	
	//external agent does not upload any files so not implementing
	public void updateFileEntryUploadStatus(EXAGTFileSetImpl fs, 
										String fePath,  
										Object[] feStatsItem)
							throws StorageException {
		
		
	}

	public void activate(String locName) throws StorageException
	{
		
		EXAGTStorageLocationImpl sl	= getStorageLocation(locName);
		if (sl == null)
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[]{locName});
		}
		
		// Activation is allowed only from INACTIVE; any other status, ACTIVE included, fails with
		// ERR_STORAGE_NOT_INACTIVE before the DAO is called.
		if(!sl.getStatus().equals(LocationStatusType.INACTIVE))
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_INACTIVE, new String[]{locName});
		}
		
		try
		{
			getDAO().activate(locName);
		}
		catch(SQLException e) 
		{
			Object args[] = new Object[]{locName};
			// A database failure is logged as an incident with the location name before being
			// rethrown, unlike most other methods, which only rewrap.
			s_log.incident(EXAGTStorageImplMsgID.ERR_ACTIVATE.localize(args), e);
			throw new StorageException(e);
		}
	}
	
	public void deactivate(String locName) throws StorageException
	{
		EXAGTStorageLocationImpl sl	= getStorageLocation(locName);
		if (sl == null)
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, new String[]{locName});
		}
		
		// Deactivation is allowed only from ACTIVE, the reverse of the check in activate.
		if(!sl.getStatus().equals(LocationStatusType.ACTIVE))
		{
			throw new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_ACTIVE, new String[]{locName});
		}
		
		try
		{
			getDAO().deactivate(locName);
		}
		catch(SQLException e) 
		{
			Object args[] = new Object[]{locName};
			s_log.incident(EXAGTStorageImplMsgID.ERR_DEACTIVATE.localize(args), e);
			throw new StorageException(e);
		}
	}
	
	public boolean purge() 
	{
		s_log.info("Purging of entities in External Agent Storage started ...");
		
		// The return value is true when at least one location failed to purge, so false means
		// every location succeeded or there was nothing to purge.
		boolean atLeastOnePurgeFailed = false;
		Iterable<String> locNames = null;
		try
		{
			locNames = getAllStorageLocations();
		}
		catch (StorageException e)
		{
			s_log.incident(EXAGTStorageImplMsgID.ERR_PURGE.localize(), e);
			// Failing to list locations aborts the whole purge with StorageError, whereas a
			// failure on a single location below is logged and the loop moves on.
			throw new StorageError(e);
		}
		
		if(locNames == null)
		{
			s_log.info("Purging of entities in External Agent Storage ... nothing to do");
			return atLeastOnePurgeFailed;
		}
		
		for(String locName : locNames)
		{
			try
			{
				// A fresh buffer is passed for each location because the purge signature requires
				// one; purge(String, StringBuffer) never writes to it.
				StringBuffer buf = new StringBuffer();
				purge(locName, buf);
			}
			catch(StorageException e)
			{
				atLeastOnePurgeFailed = true;
				s_log.severe("Error while purging Software Library location '" + locName + "' in External Agent Storage!", e);
			}
		}
		
		String msg = "successfully.";
		if(atLeastOnePurgeFailed)
			msg = " with errors.";
		s_log.info("Purging of entities in External Agent Storage completed" + msg );
		
		return atLeastOnePurgeFailed;
	}
	
	/**
	 * <b>Description</b> : Clears the specified location of deleted file sets and unused file entries
	 * 
	 * @param locName 		- name of the location to purge
	 * @param buf			- not used by this storage
	 * @throws StorageException
	 */
	public void purge(String locName, StringBuffer buf) throws StorageException
	{
		try {
			getDAO().purge(locName);
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	/**
	 * <b>Description</b> : Checks if the given storage location's host name and base path is already used by 
	 * a location in the list of given locations. 
	 * 
	 * @param newLoc					- location whose basePath must be checked
	 * @param locs						- existing locations to check against
	 * @throws LocationAccessException
	 */
	public void checkDuplicateLocPath(EXAGTStorageLocationImpl newLoc, 
										List<EXAGTStorageLocationImpl> locs) 
	throws LocationAccessException {
	
		//validate if location host has been specified
		String newLocHost = newLoc.getHostName();
		// A null or blank host is rejected before any comparison, since duplicates are defined by
		// host and path together.
		if (newLocHost == null || (newLocHost.trim().length() == 0))
			throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_HOST);
		
		String newLocBasePath = newLoc.getBasePath();
		
		if (locs != null)	{
			String host = null;
			String path = null;
			for (EXAGTStorageLocationImpl loc: locs) {
				host = loc.getHostName();
				path = loc.getBasePath();
				// This strips a trailing slash of the stored path, so a stored "/u01/lib/" also
				// matches a new "/u01/lib". Only the stored side is trimmed.
				String basePathMinusLastSlash = path.endsWith("/") ? path.substring(0, path.length()-1) : path;
				// The host is compared only after a path match, and both comparisons are exact and
				// case-sensitive; for example, a stored location on host1 at "/u01/lib/" and a new
				// one on host1 at "/u01/lib" fail with the argument "host1:/u01/lib/", built from
				// the stored path.
				if(path.equals(newLocBasePath) || basePathMinusLastSlash.equals(newLocBasePath))
						if	(host.equals(newLocHost)) {
					String args[] = new String[1];
					args[0] = host + ":" + path;
					throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH, args);
				}
			}
		}
	}

	/**
	 * <b>Description</b> : Performs basic validations for a deployment location such as path availability, 
	 * access permissions. Used during creation and update of locations.
	 * 
	 * 'updateLoc' and oldLocName' are necessary for cases when an update operation is performed and the 
	 * new name is not the same as the old name, but the update occurs for the same location. 
	 * 
	 * @param loc						- location for validation
	 * @param updateLoc					- true if the validation is for a location update
	 * @param oldLocName			- name of the location being updated if the method is called 
	 * 								  for a location update, else null
	 * @throws LocationAccessException
	 */
	public void doBasicLocationValidation(EXAGTStorageLocationImpl loc,
													 boolean updateLoc, 
													 String oldLocName)
							throws LocationAccessException 
	{

		// The superclass checks run first and return the existing locations that the duplicate
		// host-and-path check below compares against.
		List<EXAGTStorageLocationImpl> locs = super.doBasicLocationValidation(loc, updateLoc, oldLocName);

		checkDuplicateLocPath(loc, locs);

		// A PaaS agent host is refused as a reference location unless the SwlibPropUtil setting
		// allows hybrid targets.
		if (!SwlibPropUtil.isHybTgtAllowedAsRefAgt() &&
				(RemoteUtil.isPaaSAgent(loc.getHostName(), "host"))) {
			throw new LocationAccessException(CommonMsgID.ERR_PAASTGT_FOR_REFLOC_ERR, new String[] {loc.getHostName()});
		}
		StoragePluginUtil.checkHostPathExistsInAgentLocs(loc);
		
		String basePath = loc.getBasePath();
		String tempDir = null;
		try 
		{
			// The temp folder is read from the remote host using the location's credentials; a
			// LocationAccessException is rethrown as is, and any other failure is wrapped in one.
			tempDir = RemoteUtil.getTempFolder(loc.getHostName(), loc.getAuthInfo());
		}
		catch (Exception e)
		{
			if(e instanceof LocationAccessException)
				throw (LocationAccessException)e;
			throw new LocationAccessException(e);
		}
		// The base path and that host's temp folder go to AdminUtil.isDirectoryPathAllowed, and a
		// false result rejects the location with ERR_INVALID_TEMP_LOC_PATH.
		boolean allowed = AdminUtil.isDirectoryPathAllowed(basePath, tempDir);
		if(!allowed)
		{
			throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {basePath});
		}
	}
	
	public void checkLocationAccessibility(EXAGTStorageLocationImpl loc) 
	throws LocationAccessException {
		
		String basePath = loc.getBasePath();
		String locHostName = loc.getHostName();
		EMCredentialReference credRef = null;
		try
		{
			credRef = loc.getAuthInfo();
		}
		catch (StorageException e)
		{
			// getAuthInfo declares StorageException, so a LocationAccessException keeps its own
			// type and any other storage failure is wrapped, giving callers a single exception
			// type.
			if(e instanceof LocationAccessException)
				throw (LocationAccessException)e;
			throw new LocationAccessException(e);
		}
		
		StringBuffer outputBuf = new StringBuffer();
		boolean isDir = false;
		try
		{
			// The remote directory check runs on the location's host with its credentials; the
			// output buffer is filled by the call but not read here.
			isDir = RemoteUtil.isDirectory(locHostName, basePath, credRef, outputBuf);
		}
		catch (Exception e)
		{
			throw new LocationAccessException(e);
		}
		// Any false result, including a path that exists but is a plain file, is reported as
		// ERR_INVALID_LOC_PATH.
		if (!isDir)
		{
			//path not found on remote target
			throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH, new String[] {basePath});
		}
	}
	
	public void checkLocationAccessibility(EXAGTStorageLocationImpl loc,
				String omsHostname, 
				EMCredentialReference omsHostCredRef)
	throws LocationAccessException
	{
	}
	
	public Map<String, String> getFileEntryStoragePaths(M loc) throws StorageException
	{
		Map<String, String> feGuidStrgPathMap = null;
		try
		{
			// Returns, for the given location, a map that pairs each file entry GUID with its
			// storage path, as the variable name records.
			feGuidStrgPathMap = getDAO().getFileEntryStoragePaths(loc);
			return feGuidStrgPathMap;
		}
		catch (SQLException e) {
			throw new StorageException(e);
		}
	}
	
	//the DAO is only available to the system tenant
	public EXAGTStorageDAO getDAO()
	{
		// Each call builds a new DAO, so no DAO state is shared between calls; the caller's tenant
		// ID must equal this fixed value, and otherwise null comes back.
		if("0000000000000000".equals(TenantUtil.getCallerTenantId()))
			return new EXAGTStorageDAO();
		else
			return null;
	}
}
