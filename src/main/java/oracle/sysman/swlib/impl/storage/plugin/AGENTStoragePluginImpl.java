/*
 * Manages software library storage held on the filesystems of agent-monitored hosts. It covers
 * filesets and file entries, storage locations and their status, purging and accessibility checks.
 * Most public methods check their arguments, call a DAO that getDAO() builds fresh on every call,
 * and wrap SQLException or URISyntaxException in StorageException. A location is created ACTIVE
 * and can be deactivated, reactivated, marked MIGRATING or purged, and new filesets are bound to a
 * location by name. Saving a location first runs a validation chain: the parent's checks, a
 * duplicate host/path check and a temp-folder path check. Accessibility checks go further and
 * write a temp file on the host, read it back and delete it through RemoteUtil. Purging removes
 * the remote files of deleted entries first and then clears their repository rows.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.AGENTStoragePlugin;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAudit;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * The type parameters bind the parent plugin's fileset, file entry, location and credential types
 * to the agent implementations. Most method signatures here name the concrete Impl classes
 * directly instead of the parameters.
 */
public class AGENTStoragePluginImpl<T extends AGENTFileSetImpl, U extends AGENTFileEntryImpl, M extends AGENTStorageLocationImpl, N extends EMCredentialReference>
    extends AbstractStoragePlugin<T, U, M, N> implements AGENTStoragePlugin<T>
{

    /**
     * Stores the plugin's identity fields as given. Nothing is validated, so null names or
     * descriptions are kept.
     */
    public void initialize(long id, String name, String dispName, String desc)
    {
        m_id = id;
        m_name = name;
        m_dispName = dispName;
        m_desc = desc;
    }

    /**
     * A null guid returns null without touching the DAO. Otherwise the lookup runs against deleted
     * filesets only, and database failures surface as StorageException.
     */
    public AGENTFileSetImpl getDeletedFileSet(String guid)
        throws StorageException
    {
        if (guid == null)
        {
            return null;
        }
        try
        {
            AGENTFileSetImpl fs = getDAO().getDeletedFileSet(guid);
            return fs;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * Uses the same null-guid short circuit as getDeletedFileSet, but searches the live filesets
     * instead.
     */
    public AGENTFileSetImpl getFileSet(String guid)
        throws StorageException
    {
        if (guid == null)
        {
            return null;
        }
        try
        {
            AGENTFileSetImpl fs = getDAO().getFileSet(guid);
            return fs;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }

    }

    /**
     * Builds a fileset from a database STRUCT. The struct is passed to the DAO unchecked, so what
     * happens on null depends on the DAO.
     */
    public AGENTFileSetImpl getFileSet(STRUCT fsStruct)
        throws StorageException
    {
        try
        {
            AGENTFileSetImpl fs = getDAO().getFileSetFromStruct(fsStruct);
            return fs;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }

    }

    /**
     * The new fileset is held only in memory, bound to the default location's name. If the default
     * cannot be resolved, the checked StorageException becomes the unchecked StorageError, so
     * callers see an error rather than the declared exception.
     */
    public AGENTFileSetImpl createFileSet()
        throws StorageException
    {
        String defLoc;
        try
        {
            defLoc = getDefaultStorageLocationName();
        }
        catch (StorageException e)
        {
            throw new StorageError("Unexpected error creating fileset. "+
                                   "Unable to find a default location for " +
                                   "OMS Agent storage type!", e);
        }
        return new AGENTFileSetImpl(this, defLoc);
    }

    /**
     * Only a location in ACTIVE status yields a fileset. A missing location raises ERR_LOCNOTFND
     * and any other status raises ERR_NOTACTIVE. Both are flagged as validation exceptions so they
     * can be told apart from internal failures.
     */
    public AGENTFileSetImpl createFileSet(String storageLocName)
        throws StorageException
    {
        if (storageLocName == null)
        {
            throw new IllegalArgumentException("Specified storage location name is null!");
        }
        AGENTStorageLocationImpl loc = getStorageLocation(storageLocName);
        if (loc == null)
        {
            StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_LOCNOTFND, 
                    new Object[] { storageLocName });
            se.setValidationException(true);
            throw se;
        }
        if (LocationStatusType.ACTIVE.equals(loc.getStatus()))
        {
            return new AGENTFileSetImpl(this, storageLocName);
        }
        else
        {
            StorageException se =  new StorageException(AGENTStorageImplMsgID.ERR_NOTACTIVE, 
                    new Object[] { storageLocName });
            se.setValidationException(true);
            throw se;
        }
    }

    /**
     * Applies createFileSet's location rules, then adds one entry path. The fileset is not
     * persisted here; saveFileSet or saveFileSetEx must follow.
     */
    public AGENTFileSetImpl createFileSetWithOneFileEntry(String storageLocName, String fePath)
        throws StorageException
    {
        AGENTFileSetImpl fs = createFileSet(storageLocName);
        fs.addFileEntry(fePath);
        return fs;
    }

    /**
     * parentFS, path and srcFEGuid are all required, while mainFile is passed straight through.
     * The DAO creates an entry under parentFS that is tied to the existing entry named by
     * srcFEGuid.
     */
    public AGENTFileEntryImpl createSharedFileEntry(AGENTFileSetImpl parentFS, String path, boolean mainFile,
                                                String srcFEGuid)
        throws StorageException
    {
        if (parentFS == null)
        {
            throw new IllegalArgumentException("Specified parent fileset is null!");
        }
        if (path == null)
        {
            throw new IllegalArgumentException("Specified path is null!");
        }
        if (srcFEGuid == null)
        {
            throw new IllegalArgumentException("Specified source file entry guid is null!");
        }
        try
        {
            AGENTFileEntryImpl fe = getDAO().createSharedFileEntry(parentFS, path, mainFile,
                                                                         srcFEGuid);
            return fe;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * Passes the DAO's name list through unchanged. purge() treats a null result as having nothing
     * to purge.
     */
    public Iterable<String> getAllStorageLocations()
        throws StorageException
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
     * Passes the DAO's name-to-path map through unchanged. Any SQL failure is wrapped in
     * StorageException.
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
     * A null name is a programming error (IllegalArgumentException). A name that is not found
     * yields whatever the DAO returns, and the callers in this class treat null as "not found". A
     * stored path that does not parse as a URI is also wrapped in StorageException.
     */
    public AGENTStorageLocationImpl getStorageLocation(String storageLocName)
        throws StorageException
    {
        if (storageLocName == null)
        {
            throw new IllegalArgumentException("Specified storage location name is null!");
        }
        try
        {
            AGENTStorageLocationImpl loc = getDAO().getStorageLocation(storageLocName);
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

    public boolean isWriteable()
    {
        return true;
    }

    /**
     * Resolution is left to the parent. createFileSet() and saveFileSetInternal() depend on it for
     * filesets that have no location name.
     */
    public String getDefaultStorageLocationName()
        throws StorageException
    {
        return super.getDefaultStorageLocationName();
    }

    /**
     * Shared by saveFileSet and saveFileSetEx. retFileSet selects either the DAO insert that
     * returns the stored fileset or the one that returns only its guid. The Object result is cast
     * back by each caller, so the flag and the cast must stay paired.
     */
    private Object saveFileSetInternal(AGENTFileSetImpl fs, boolean retFileSet)
        throws StorageException
    {
        AGENTFileSetImpl fsRet = null;
        String fs_guid = null;

        try
        {
            // Any guid already set on fs is discarded before the insert. A missing location name
            // is then filled with the default location's name.
            fs.setGUID(null);

            if (fs.getStorageLocationName() == null)
            {
                fs.setStorageLocationName(this.getDefaultStorageLocationName());
            }

            if (retFileSet)
            {
                fsRet = getDAO().insertFileSetEx(fs);
                return (Object)fsRet;
            }
            else
            {
                fs_guid = getDAO().insertFileSet(fs);
                return (Object)fs_guid;
            }
        }
        catch (SQLException e)
        {
            // When the insert fails, the cause is diagnosed from the configured locations. If no
            // ACTIVE or INACTIVE location exists, the result is ERR_NOT_CONFIGURED. If some exist
            // but none is ACTIVE, it is ERR_NOT_ACTIVE; for example, a single INACTIVE location
            // gives ERR_NOT_ACTIVE. Otherwise the original SQLException is wrapped.
            List<AGENTStorageLocationImpl> locs;
            LocationStatusType statusList[] = {LocationStatusType.ACTIVE, LocationStatusType.INACTIVE};
            
            locs = this.getAllConfiguredStorageLocations(statusList);
            boolean activeExists = false;
            if(locs != null)
            {
                for (AGENTStorageLocationImpl loc : locs)
                {
                    if (LocationStatusType.ACTIVE.equals(loc.getStatus()))
                    {
                        activeExists = true;
                        break;
                    }
                }
                
            }
            // A null list and an empty list both fall to the not-configured branch. A lookup
            // failure inside this handler propagates instead of the original SQL error.
            if(locs != null && !locs.isEmpty())
            {
                if (!activeExists)
                {
                    StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_NOT_ACTIVE);
                    se.setValidationException(true);
                    throw se;
                }
                throw new StorageException(e);
            }
            else
            {
                StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_NOT_CONFIGURED);
                se.setValidationException(true);
                throw se;
            }
            
        }
    }

    /**
     * Returns only the new guid. The cast is valid because retFileSet=false makes
     * saveFileSetInternal return the DAO's String guid.
     */
    public String saveFileSet(AGENTFileSetImpl fs)
        throws StorageException
    {
        Object ret = saveFileSetInternal(fs, false);
        return (String)ret;
    }

    /**
     * Returns the stored fileset object. The cast is valid because retFileSet=true selects
     * insertFileSetEx.
     */
    public AGENTFileSetImpl saveFileSetEx(AGENTFileSetImpl fs)
        throws StorageException
    {
        Object ret = saveFileSetInternal(fs, true);
        return (AGENTFileSetImpl)ret;
    }

    /**
     * Passes the current EM user, taken from the thread's execution context, to the DAO together
     * with the guid. The guid itself is not null-checked here.
     */
    public void deleteFileSet(String fsGuid)
        throws StorageException
    {
        try
        {
            EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
            String user = ectx.getEMUser();
            getDAO().deleteFileSet(fsGuid, user);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    public boolean canRetrieveInputStream()
    {
        return true;
    }

    /**
     * Delegates to the DAO. A failing query raises StorageException instead of reporting false.
     */
    public boolean isConfigured()
        throws StorageException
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

    /**
     * A null name fails with IllegalArgumentException inside getStorageLocation. An unknown name
     * raises a validation StorageException with ERR_LOCNOTFND, so callers never receive a null
     * status for a missing location.
     */
    public LocationStatusType getStatus(String storageLocName)
        throws StorageException
    {

        LocationStatusType status = null;

        AGENTStorageLocationImpl loc = getStorageLocation(storageLocName);
        if (loc == null)
        {
            StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_LOCNOTFND, 
                    new Object[] { storageLocName });
            se.setValidationException(true);
            throw se;
        }
        status = loc.getStatus();

        return status;
    }

    //---------------------------------------------------------------------
    // Storage Location related methods
    //---------------------------------------------------------------------

    /*
     * Overidden from parent
     */
    public AGENTStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs,
                                                         EMCredentialReference credRef)
    {
        // New locations always start in ACTIVE status and are owned by the tenant of the calling
        // thread.
        return new AGENTStorageLocationImpl(name, pathURI, attrs, credRef,
                                            LocationStatusType.ACTIVE.getCode(),
                                            TenantUtil.getCallerTenantId());
    }

    /*
     * Overidden from parent
     */
    public AGENTStorageLocationImpl newStorageLocation(String name, URI pathURI, Map attrs,
                                                         EMCredentialReference credRef, String tenantId)
    {
        // Same as the overload above, but the owning tenant is supplied by the caller instead of
        // being read from the thread.
        return new AGENTStorageLocationImpl(name, pathURI, attrs, credRef,
                                            LocationStatusType.ACTIVE.getCode(), tenantId);
    }

    /*
     * Checks for duplicate location (host, path) combination
     */
    public void checkDuplicateLocPath(AGENTStorageLocationImpl newLoc, List<AGENTStorageLocationImpl> locs)
        throws LocationAccessException
    {
        // A null or blank host is rejected before any repository access.
        String newLocHost = newLoc.getHostName();
        if (newLocHost == null || newLocHost.trim().length() == 0)
        {
            throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_HOST);
        }

        // make a windows host decision once, at the start
        boolean isWin = false;
        // The Windows decision is made once for the new location's host, using the repository
        // connection of the current provisioning context. Any failure is only logged, and matching
        // then stays case-sensitive.
        try
        {
            Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
            boolean isOmsWin = AdminUtil.isOMSHostOnWindows(conn, newLocHost);
            if (isOmsWin) isWin = true; 
        }
        catch (Exception e)
        {
            // can only assume non windows host in case of error at least here
            s_log.warning("Could not check if OMS host is windows. Reason : " + e.getMessage(), e);
        }

        // Every existing location is compared with the new one. The first match on the same host
        // throws ERR_DUP_LOC_PATH, naming the stored host:path. A null list skips the check
        // entirely.
        String newLocBasePath = newLoc.getBasePath();
        if (locs != null)
        {
            for (AGENTStorageLocationImpl loc : locs)
            {
                String host = loc.getHostName();
                String path = loc.getBasePath();

                // This drops the last character of the stored path only when it is a slash.
                // For a stored "/u01/lib/" it yields "/u01/lib", so a new
                // "/u01/lib" counts as a duplicate. The new path is never trimmed, so a new
                // "/u01/lib/" against a stored "/u01/lib" is only caught by the exact comparison.
                String basePathMinusLastSlash = path.endsWith("/") ? path.substring(0, path.length()-1) : path;
                // eliminate case where the only differentiating factor between the new
                // path and an existing path, is the presence of trailing "/"
                if ( (path.equals(newLocBasePath)) ||
                      (basePathMinusLastSlash.equals(newLocBasePath)) )
                {
                    // A matching path alone is not a duplicate. The host must also match exactly
                    // and case-sensitively, so the same path on a different host is accepted.
                    if (host.equals(newLocHost))
                    {
                        throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH, new String [] { host + ":" + path });
                    }
                }
                else
                {
                    // on windows, check from the reference and conditionally make a validation
                    if (isWin)
                    {
                        // case of simple differences existing in upper - lower case
                        if ((path.equalsIgnoreCase(newLocBasePath)) ||
                             (basePathMinusLastSlash.equalsIgnoreCase(newLocBasePath)))
                        {
                            // Reached only for a Windows host. For example, an existing "C:/Lib"
                            // and a new "c:/lib" on the same host are treated as duplicates.
                            if (host.equals(newLocHost)) 
                            {
                                throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH, new String [] { host + ":" + path });
                            }
                        }
                    } // is windows
                } // not case var
            } // end for
            
        } // end if not null
    }

    @Override
    public URI createURIForBasePath(String path, Map attrs) throws LocationAccessException  // NOPMD
    {
        // A null or empty path is rejected before AdminUtil converts the path to a URI.
        if (path == null || path.length() == 0)
        {
            throw new IllegalArgumentException("Location path is invalid!");
        }
        return AdminUtil.createURIForFileSysBasePath(path);
    }

    /**
     * The checks run in a fixed order: the parent's basic checks, which also return the existing
     * locations; the duplicate host/path test against those locations; the check against external
     * agent locations; and finally the base path against the host's temp folder. The first failure
     * stops validation.
     */
    public void doBasicLocationValidation(AGENTStorageLocationImpl loc, boolean updateLoc, String oldLocName)
        throws LocationAccessException
    {
        // call parent's validation for initial trivial checks. 
        List<AGENTStorageLocationImpl> locs = super.doBasicLocationValidation(loc, updateLoc, oldLocName);
        
        // check for duplicate location <host, path> combination against existing locations
        checkDuplicateLocPath(loc, locs);

        StoragePluginUtil.checkHostPathExistsInExtAgentLocs(loc);
        
        String basePath = loc.getBasePath();
        String tempDir = null;
        try
        {
            // The temp folder is fetched remotely with the location's credentials. A
            // LocationAccessException is rethrown as is to keep its message id, and any other
            // exception is wrapped in one.
            tempDir = RemoteUtil.getTempFolder(loc.getHostName(), loc.getAuthInfo());
        }
        catch (Exception e)
        {
            if (!(e instanceof LocationAccessException))
            {
                throw new LocationAccessException(e);
            }
            throw (LocationAccessException) e;
        }
        // If AdminUtil does not allow the base path relative to the temp folder, the location is
        // rejected as a validation error that names the base path.
        boolean allowed = AdminUtil.isDirectoryPathAllowed(basePath, tempDir);
        if (!allowed)
        {
            LocationAccessException lae = new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, 
                                                  new String[] { basePath }); 
            lae.setValidationException(true);
            throw lae;
        }
        
    }

    /**
     * Validation runs first, so an invalid location never reaches the DAO. The generated id is
     * stored back on loc, and the audit record is written only after a successful insert.
     */
    public void saveStorageLocation(AGENTStorageLocationImpl loc)
        throws StorageException
    {
        doBasicLocationValidation(loc, false, null);
        long locId;
        try
        {
            locId = getDAO().insertStorageLocation(loc);
            loc.setID(locId);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
        SwlibAudit.auditAddStorageLoc(loc.getName(), StoragePluginType.AGENT.toString(),
                                      loc.getBasePath());
    }

    /**
     * Passing true and the old name tells the parent validation that this is a rename or update.
     * Unlike saveStorageLocation, no audit record is written.
     */
    public void updateStorageLocation(String oldLocName, AGENTStorageLocationImpl loc)
        throws StorageException
    {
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
     * This plugin adds no pre-delete checks for a location object.
     */
    protected void checkDeleteLocationInternal(AGENTStorageLocationImpl loc)
    {
        // do nada
    }

    /**
     * Deletes by the location's id, then audits with its name and base path. A failed delete
     * throws before the audit is written.
     */
    public void deleteStorageLocationInternal(AGENTStorageLocationImpl loc)
        throws StorageException
    {
        try
        {
            getDAO().deleteStorageLocation(loc.getID());
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
        SwlibAudit.auditDeleteStorageLoc(loc.getName(), StoragePluginType.AGENT.toString(),
                                         loc.getBasePath());
    }

    /**
     * This plugin adds no pre-delete checks when deleting by id.
     */
    protected void checkDeleteLocationInternal(long locId)
        throws StorageException
    {
        // do nada
    }

    /**
     * Loads the location first. An id of zero or less fails with IllegalArgumentException, and the
     * loaded object is passed on unchecked to the object-based delete.
     */
    public void deleteStorageLocationInternal(long locId)
        throws StorageException
    {
        AGENTStorageLocationImpl loc = getStorageLocation(locId);
        deleteStorageLocationInternal(loc);
    }

    /**
     * A null URI is rejected. Otherwise the location whose path URI matches is returned as the DAO
     * finds it.
     */
    public AGENTStorageLocationImpl getStorageLocation(URI pathURI)
        throws StorageException
    {
        if (pathURI == null)
        {
            throw new IllegalArgumentException("Specified path URI is null!");
        }
        try
        {
            AGENTStorageLocationImpl loc = getDAO().getStorageLocation(pathURI);
            return loc;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * Ids of zero or less are rejected before any query. Both SQL and URI parsing failures become
     * StorageException.
     */
    public AGENTStorageLocationImpl getStorageLocation(long locId)
        throws StorageException
    {
        if (locId <= 0)
        {
            throw new IllegalArgumentException("Specified location id is invalid!");
        }
        try
        {
            AGENTStorageLocationImpl loc = getDAO().getStorageLocation(
                locId);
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
     * Returns the DAO's map of string pairs for the entries stored in loc, unchanged.
     */
    public Map<String, String> getFileEntryStoragePaths(AGENTStorageLocationImpl loc)
        throws StorageException
    {
        Map<String, String> feGuidStrgPathMap = null;
        try
        {
            feGuidStrgPathMap = getDAO().getFileEntryStoragePaths(loc);
            return feGuidStrgPathMap;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * Same as getFileEntryStoragePaths, limited to the given tenant. tenantId is passed to the DAO
     * unchecked.
     */
    public Map<String, String> getFileEntryStoragePathsOfTenant(AGENTStorageLocationImpl loc, String tenantId)
           throws StorageException
    {
        Map<String, String> feGuidStrgPathMap = null;
        try
        {
            feGuidStrgPathMap = getDAO().getFileEntryStoragePathsOfTenant(loc, tenantId);
            return feGuidStrgPathMap;
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
        }
    /**
     * Both locations must exist; a missing one raises an unchecked IllegalArgumentException that
     * names it. The DAO receives the source by name but the destination by id and tenant id.
     */
    public void migrateFileEntryLocations(String srcLocName, String destLocName)
        throws StorageException
    {
        AGENTStorageLocationImpl srcLoc = getStorageLocation(srcLocName);
        if (srcLoc == null)
        {
            throw new IllegalArgumentException("The specified source location [" +
                                               srcLocName + "] for migration does not exist!");
        }
        AGENTStorageLocationImpl destLoc = getStorageLocation(destLocName);
        if (destLoc == null)
        {
            throw new IllegalArgumentException("The specified destination location [" +
                                               destLocName + "] for migration does not exist!");
        }

        try
        {
            getDAO().migrateFileEntryLocations(srcLocName, destLoc.getID(), destLoc.getTenantId());
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * A fileset and a non-empty stats list are required. fsStatus is passed through unchecked, and
     * the update is keyed by the fileset's guid.
     */
    public void updateFileSetUploadStatus(AGENTFileSetImpl fs, FileSetStatusType fsStatus,
                                       ArrayList feStatsList)
        throws StorageException
    {
        if (fs == null)
        {
            throw new IllegalArgumentException("Specified fileset is null!");
        }
        if (feStatsList == null || feStatsList.size() == 0)
        {
            throw new IllegalArgumentException("Specified file entry stats list is invalid!");
        }
        try
        {
            getDAO().updateFileSetUploadStatus(fs.getGUID(), fsStatus, feStatsList);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * Updates only the fileset-level status. A null guid is rejected before the DAO is called.
     */
    public void updateFileSetUploadStatus(String fsGuid, FileSetStatusType fsStatus)
        throws StorageException
    {
        if (fsGuid == null)
        {
            throw new IllegalArgumentException("Specified fileset guid is null!");
        }

        try
        {
            getDAO().updateFileSetUploadStatus(fsGuid, fsStatus);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * The fileset and a non-empty entry path are required. feStatsItem goes to the DAO unchecked.
     */
    public void updateFileEntryUploadStatus(AGENTFileSetImpl fs, String fePath, Object[] feStatsItem)
        throws StorageException
    {
        if (fs == null)
        {
            throw new IllegalArgumentException("Specified fileset is null!");
        }
        if (fePath == null || fePath.length() == 0)
        {
            throw new IllegalArgumentException("Specified file entry path is invalid!");
        }

        try
        {
            getDAO().updateFileEntryStats(fs, fePath, feStatsItem);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
    }

    /**
     * statusList acts as a filter passed to the DAO. Callers in this class pass ACTIVE and
     * INACTIVE.
     */
    public List<AGENTStorageLocationImpl> getAllConfiguredStorageLocations(LocationStatusType[] statusList)
        throws StorageException
    {
        List<AGENTStorageLocationImpl> locs = null;
        try
        {
            locs = getDAO().getAllConfiguredStorageLocations(statusList);
            return locs;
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
     * Only an INACTIVE location can be activated. A missing location or any other status raises a
     * validation StorageException. A database failure is logged as an incident before being
     * wrapped.
     */
    public void activate(String locName)
        throws StorageException
    {
        AGENTStorageLocationImpl sl = getStorageLocation(locName);
        if (sl == null)
        {
            StorageException se = new StorageException(OMSStorageImplMsgID.ERR_DOES_NOT_EXIST, 
                    new String[]{locName});
            se.setValidationException(true);
            throw se;
        }
        if (!sl.getStatus().equals(LocationStatusType.INACTIVE))
        {
            StorageException se = new StorageException(OMSStorageImplMsgID.ERR_STORAGE_NOT_INACTIVE, 
                    new String[]{locName});
            se.setValidationException(true);
            throw se;
        }

        try
        {
            getDAO().activate(locName);
        }
        catch (SQLException e)
        {
            Object[] args = new Object[] { locName };
            s_log.incident(AGENTStorageImplMsgID.ERR_ACTIVATE.localize(args), e);
            throw new StorageException(e);
        }
    }

    /**
     * Allowed only from ACTIVE or MIGRATING status. Any other status gives ERR_NOTACTIVEORMIG, and
     * a missing location gives ERR_LOCNOTFND.
     */
    public void deactivate(String locName)
        throws StorageException
    {
        AGENTStorageLocationImpl sl = getStorageLocation(locName);
        if (sl == null)
        {
            StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_LOCNOTFND, 
                    new String[] { locName });
            se.setValidationException(true);
            throw se;
        }
        if (!sl.getStatus().equals(LocationStatusType.ACTIVE) &&
            !sl.getStatus().equals(LocationStatusType.MIGRATING))
        {
            StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_NOTACTIVEORMIG, 
                    new String[] { locName });
            se.setValidationException(true);
            throw se;
        }

        try
        {
            getDAO().deactivate(locName);
        }
        catch (SQLException e)
        {
            Object[] args = new Object[] { locName };
            s_log.incident(AGENTStorageImplMsgID.ERR_DEACTIVATE.localize(args), e);
            throw new StorageException(e);
        }
    }

    /**
     * Purges every location in turn. A StorageException marks a failure but the loop goes on. An
     * IllegalArgumentException (an unknown, DELETED or MIGRATING location) is only logged as
     * skipped. The result is true when at least one purge failed, not when all succeeded. Each
     * location's detail messages go to a throwaway buffer, so only the log keeps them.
     */
    public boolean purge()
    {
        s_log.info("Purging of entities in Agent Storage started ...");

        boolean atLeastOnePurgeFailed = false;
        Iterable<String> locNames = null;
        try
        {
            // If the location list cannot be read, the incident is logged and StorageError is
            // thrown, so nothing is purged and no audit record is written.
            locNames = getAllStorageLocations();
        }
        catch (StorageException e)
        {
           s_log.incident(AGENTStorageImplMsgID.ERR_PURGE.localize(), e);
           throw new StorageError(e);
        }
        // A null name list ends the purge early with false and writes no audit record.
        if (locNames == null) 
        {
            s_log.info("Purging of entities in OMS Agent Storage ... nothing to do");
            return false;
        }
        
        for (String locName : locNames)
        {
            try
            {
                StringBuffer buf = new StringBuffer();
                purge(locName, buf);
            }
            catch (StorageException e)
            {
                atLeastOnePurgeFailed = true;
                s_log.severe("Error while purging Software Library location '" + 
                             locName + "' in Agent Storage!", e);
            }
            catch (IllegalArgumentException e)
            {
                s_log.warning("Skipped purging Software Library location '" +
                              locName + "' in Agent Storage.", e);
            }
        }

        String msg = "successfully.";
        if (atLeastOnePurgeFailed)
        {
            msg = " with errors.";
        }
        else
        {
            msg = " successfully.";
        }
        s_log.info("Purging of entities in Agent Storage completed" + msg);
        // A single "ALL" audit record is written, whether or not any location failed.
        SwlibAudit.auditPurgeStorageLoc("ALL", StoragePluginType.AGENT.toString(),
                                     "-");
        return atLeastOnePurgeFailed;
    }

    /**
     * Writes the message to the log and appends a timestamped INFO line to the caller's buffer.
     */
    public static void info(StringBuffer outputBuf, String msg)
    {
        Date tStamp = new Date();
        s_log.info(msg);
        outputBuf.append("INFO [" + tStamp + "] " + msg).append("\n");
    }

    /**
     * Appends a timestamped ERROR line to the buffer. The throwable, when present, goes only to
     * the log, never into the buffer.
     */
    public static void error(StringBuffer outputBuf, String msg, Throwable t)
    {
        Date tStamp = new Date();
        outputBuf.append("ERROR [" + tStamp + "] " + msg + "\n");
        if (t == null)
        {
            s_log.severe(msg);
        }
        else
        {
            s_log.severe(msg, t);
        }
    }

    /**
     * Both arguments are required. An unknown, DELETED or MIGRATING location is recorded in buf
     * and then raises IllegalArgumentException, which the bulk purge treats as a skip. Remote
     * delete problems are written to buf but do not stop the repository purge.
     */
    public void purge(String locName, StringBuffer buf)
        throws StorageException
    {
        if (locName == null) throw new IllegalArgumentException("The agent storage location specified is null!");
        if (buf == null) throw new IllegalArgumentException("Message buffer provided is null!");

        AGENTStorageLocationImpl loc = this.getStorageLocation(locName);
        String msg = "";
        if (loc == null)
        {
            msg = "The storage location specified [" + locName + "] does not exist!";
            error(buf, msg, null);
            throw new IllegalArgumentException(msg);
        }

        LocationStatusType status = loc.getStatus();
        if (LocationStatusType.DELETED.equals(status) ||
            LocationStatusType.MIGRATING.equals(status))
        {
            msg = "Cannot purge a storage location in DELETED or MIGRATING status!";
            error(buf, msg, null);
            throw new IllegalArgumentException(msg);
        }

        msg = "Purging of files in location '" + locName + "' started ...";
        info(buf, msg);
        
        String srcHostName = loc.getHostName();
        EMCredentialReference credRef = loc.getAuthInfo();
        List<String> feSrcPathList = null;
        try
        {
            // Collects the paths of deleted entries recorded for this location. An empty or null
            // list leads straight to the "nothing to purge" message.
            feSrcPathList = getDAO().getDeletedFileEntryPaths(locName);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
        if ((feSrcPathList != null) && (feSrcPathList.size() != 0))
        {
            try
            {
                StringBuffer outputBuf = new StringBuffer();
                // Deletes the files on the location's own host with its stored credentials.
                // Non-empty output is reported in buf as issues but does not count as a failure.
                String output =
                    RemoteUtil.deleteRemoteFiles(srcHostName, credRef, feSrcPathList,
                                                 outputBuf);
                if ((output != null) && (output.length() > 0))
                {
                    info(buf, "The following issues were encountered while purging files from the location [" +
                          locName + "]: "); 
                    info(buf, output);
                }
            }
            catch (Exception e)
            {
                error(buf, "There were errors while purging files from the location [" + locName + "]!.", e);
            }

            // purge the deleted entries of this location in the repository
            try
            {
                // Runs whether or not the remote delete above succeeded or threw. Only a
                // repository failure here makes this location's purge fail.
                getDAO().purge(locName);
            }
            catch (SQLException e)
            {
                throw new StorageException(e);
            }
            info(buf, "Purging of files in location '" + locName + "' completed successfully.");
            // Stats refresh and the per-location audit happen only after the repository purge
            // succeeds.
            loc.refreshLocationStats();
            SwlibAudit.auditPurgeStorageLoc(locName,
                                            StoragePluginType.AGENT.toString(), loc.getBasePath());
        }
        else
        {
            msg = "There are no file entries to be purged!";
            info(buf, msg);
        }
    }

    /**
     * Resolves the auth scheme from the location's credentials and creates a client for the
     * location host. It then delegates to the three-argument overload. Failure in either step is
     * logged as severe and raised as LocationAccessException.
     */
    public void checkLocationAccessibility(AGENTStorageLocationImpl loc)
        throws LocationAccessException
    {
        TMAuthScheme tmAuthScheme;
        try
        {
            tmAuthScheme = loc.getAuthInfo().getTMAuthScheme();
        }
        catch (StorageException | EMCredentialException e)
        {
            String msg = "Unable to fetch TMAuthScheme for storage location " + loc.getHostName();
            s_log.severe(msg);
            throw new LocationAccessException(e);
        }
        TMClient tmClient;
        try
        {
            tmClient = RemoteUtil.createTMClient(loc.getHostName(), "host", s_log);
        }
        catch (Exception e)
        {
            String msg = "Unable to fetch TMClient for storage location " + loc.getHostName();
            s_log.severe(msg);
            throw new LocationAccessException(e);
        }
        
        checkLocationAccessibility(loc, tmAuthScheme, tmClient);
    }
    
    public void checkLocationAccessibility(AGENTStorageLocationImpl loc, String omsHostName, EMCredentialReference omsHostCredRef)
        throws LocationAccessException
    {
        // the storage location's own host and credentials are used; the OMS host arguments are ignored
        checkLocationAccessibility(loc);
    }


    /**
     * Checks run in order: credential test, directory check, temp file write, read-back length
     * check, temp file delete. Failures before the read-back raise LocationAccessException with
     * host:path or credential details. The read-back failure raises StorageError instead, and a
     * failed cleanup is only logged.
     */
    public void checkLocationAccessibility(AGENTStorageLocationImpl loc, TMAuthScheme authScheme, TMClient tmClient)
        throws LocationAccessException
    {
        String locName = loc.getName();
        String basePath = loc.getBasePath();
        String locHostName = loc.getHostName();
        EMCredentialReference credRef = null;
        try
        {
            credRef = loc.getAuthInfo();
        }
        catch (StorageException e)
        {
            // A LocationAccessException from getAuthInfo is rethrown unchanged. Any other
            // StorageException is wrapped so that the method's declared exception type holds.
            if (!(e instanceof LocationAccessException))
            {
                throw new LocationAccessException(e);
            }
            else 
            {
                throw (LocationAccessException) e;
            }
        }

        // for agent storage, do some very basic credential checks of our own
        try
        {
            AdminUtil.testCredential(credRef, locHostName, "host");
        }
        catch (AdminException ae)
        {
            throw new LocationAccessException(ae);
        }
        
        StringBuffer outputBuf = new StringBuffer();
        boolean isDir = false;
        try
        {
            // An exception and a false result both report ERR_LOC_PATH_NOT_VALID_DIR with
            // "host:path" and the location name. Only the exception case keeps its cause.
            isDir = RemoteUtil.isDirectory(authScheme, tmClient, locHostName, basePath, credRef, outputBuf);
        }
        catch (Exception e)
        {
            throw new LocationAccessException(CommonMsgID.ERR_LOC_PATH_NOT_VALID_DIR, 
                                              new String[] { locHostName + ":" + basePath, locName }, e);
        }
        if (!isDir)
        {
            throw new LocationAccessException(CommonMsgID.ERR_LOC_PATH_NOT_VALID_DIR, 
                                              new String[] { locHostName + ":" + basePath, locName }); 
        }
        
        // do a file creation test to verify accessibility
        // get the connection from the current provisioning context
        Connection conn = null;
        try
        {
            // A missing context or connection is treated as an internal error (StorageError), not
            // as a location access problem.
            conn = ProvisioningRequest.getContext().getRepositoryConnection();
        }
        catch (Exception e)
        {
            throw new StorageError("Unexpected error retrieving connection from context!", e);
        }
        if (conn == null)
        {
            throw new StorageError("Current provision context has null connection!");
        }
        
        // The file name is "TEMPFILE-" followed by the current millisecond count, appended to the
        // base path. AdminUtil then adjusts the full path for the target host.
        String tempFileName = "TEMPFILE-" + System.currentTimeMillis();
        String tempFilePath = basePath + "/" + tempFileName;
        tempFilePath = AdminUtil.prepareTargetPath(conn, locHostName, "host", tempFilePath);
        String credDet [] = null;
        try
        {
            // Index 0 is the credential name and index 2 the user name. Both are used only in
            // error and warning messages.
            credDet = AdminUtil.getCredDetails(credRef, locHostName, "host");
        }
        catch (EMCredentialException e)
        {
            throw new LocationAccessException(e);
        }
        String userName = credDet[2];
        String credName = credDet[0];
        
        // The text is 46 ASCII characters. The read-back below counts bytes and expects exactly
        // this length.
        String fileContent = "temporary file created for accessibility check";
        
        try
        {
            RemoteUtil.createRemoteFile(authScheme, tmClient, locHostName, credRef, tempFilePath, fileContent, s_log);
        }
        catch (Exception e)
        {
            throw new LocationAccessException(CommonMsgID.ERR_REMOTE_FILE_CREATE, 
                                              new String[] { basePath, locName, credName, userName }, e); 
        }

        InputStream is;
        try
        {
            is = RemoteUtil.getRemoteFile(authScheme, tmClient, locHostName, credRef, tempFilePath, s_log);
        }
        catch (Exception e)
        {
            throw new LocationAccessException(CommonMsgID.ERR_REMOTE_FILE_GET, 
                                              new String[] { basePath, locName, credName, userName }, e); 
        }
        if (is == null)
        {
            throw new LocationAccessException(CommonMsgID.ERR_REMOTE_FILE_GET, 
                                              new String[] { basePath, locName, credName, userName }); 
        }

        try
        {

            int byteCount = 0;
            // Counts the bytes one by one until end of stream. The StorageError thrown on a
            // mismatch is caught by the handler below and rethrown as the generic read error, with
            // the mismatch kept as its cause.
            while (is.read() != -1)
            {
                byteCount++;
            }
            int expectedLen = fileContent.length();
            if (expectedLen != byteCount)
            {
                throw new StorageError("Length of the file [" + tempFilePath + "] does not match expected value. " +
                                       "Expected [" + expectedLen + "] got [" + byteCount + "]!");
            }
        }
        catch (Exception e)
        {
            throw new StorageError("Unexpected error reading file stream!", e);
        }
        finally
        {
            // The stream is closed on every path. A failure to close is only logged and does not
            // change the outcome.
            try
            {
                is.close();
            }
            catch (Exception ce)
            {
                s_log.warning("Unable to close stream for file '" + tempFilePath + "'");
            }
        }

        // if everything was ok, clean up the temp file
        try
        {
            // Reached only when every check above has passed. A failed delete leaves the temp file
            // on the host but does not fail the check.
            ArrayList<String> fileList = new ArrayList<String>(1);
            fileList.add(tempFilePath);
            RemoteUtil.deleteRemoteFiles(authScheme, tmClient, locHostName, credRef, fileList, outputBuf);
        }
        catch (Exception e)
        {
            // unexpected service exception happened, log a warning to admin 
            s_log.warning("Unable to clean up temp file '" + locHostName + ":" + tempFilePath + "' after " +
                          "accessibility check for OMS Agent Filesystem location '" + locName + "' using " +
                          "credential '" + credName + "(" + userName + ")'");
        }
    
        
    }

    /**
     * Refreshes the stats of each ACTIVE and INACTIVE location and returns their names in the
     * order the DAO listed them.
     */
    public List<String> refreshLocationStats()
        throws StorageException
    {
        List<AGENTStorageLocationImpl> locs = null;
        List<String> locNames = new ArrayList<String>();
        LocationStatusType[] filter = {LocationStatusType.ACTIVE, LocationStatusType.INACTIVE };
        locs = getAllConfiguredStorageLocations(filter);
        for (AGENTStorageLocationImpl loc : locs)
        {
            loc.refreshLocationStats();
            locNames.add(loc.getName());
        }
        return locNames;
    }

    public void setLocationStatusMigrating(String locName) throws StorageException
    {
        AGENTStorageLocationImpl sl = getStorageLocation(locName) ;
        if (sl==null) {
            StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_LOCNOTFND, 
                    new String[] { locName });
            se.setValidationException(true);
            throw se;
        }
        int rowsupdated=-1;
        try
        {
            // The status change must touch exactly one row; any other count is a validation error
            // with ERR_SETSTATUSMIG. Only SQL failures are logged as incidents; the validation
            // exception passes through unchanged.
            rowsupdated = getDAO().setMigratingStatus(locName);

            if(rowsupdated!=1)
            {
                StorageException se = new StorageException(AGENTStorageImplMsgID.ERR_SETSTATUSMIG,
                                               new String[]{locName});
                se.setValidationException(true);
                throw se;
            }
        }
        catch (SQLException e)
        {
            Object[] args = new Object[] { locName };
            s_log.incident(AGENTStorageImplMsgID.ERR_SETSTATUSMIG.localize(args), e);
            throw new StorageException(e);
        }

    }
    
    /**
     * Returns the DAO's count for the given location name unchanged. A query failure becomes
     * StorageException.
     */
    public int findMigrateToJobs(String locname) throws StorageException
    {
        int cnt=0;
        try
        {
            cnt = getDAO().findMigrateToJob(locname);
        }
        catch (SQLException e)
        {
            throw new StorageException(e);
        }
        return cnt;
    }

    /**
     * A new DAO is built on every call, so DAO instances share no state between calls. The plain
     * AGENTStorageDAO is used only when the caller's tenant id equals the fixed literal; every
     * other tenant id gets AGENTTenantStorageDAO.
     */
    public AGENTStorageDAO getDAO()
    {
        if("0000000000000000".equals(TenantUtil.getCallerTenantId())){
            return new AGENTStorageDAO();
        }
        else
            return new AGENTTenantStorageDAO();
    }
}
