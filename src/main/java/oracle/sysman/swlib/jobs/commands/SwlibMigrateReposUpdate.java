/*
 * Finishes a storage-location migration by re-pointing repository file entries from a source
 * location to a destination location once the files have been copied. executeSwlibCommand drives
 * the work in order: validateInputParameters reads the job parameters and resolves both locations
 * into fields, then doRelinkFileEntryLocations relinks the entries and can delete the source
 * location and its credential, then setDefault may change the default plugin, and finally the
 * destination's stats are refreshed. Each step reads fields that validation filled in, so
 * validation must run first. Any failure before the relink completes deactivates the source
 * location and returns a two-element status array.
 */
package oracle.sysman.swlib.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Responsible for updating the repository links after files are physically copied to destination storage location.
 */
public class SwlibMigrateReposUpdate extends AbstractSwlibCommand implements
LongRunningCommand
{

    /**
     * Keys looked up in the command parameter map; the plugin-type values must resolve through
     * StoragePluginType.fromKey.
     */
    private static final String SRC_STRG_PLUGIN_TYPE_PARAM = "srcStoragePluginType";
    private static final String DEST_STRG_PLUGIN_TYPE_PARAM = "destStoragePluginType";
    private static final String SRC_LOCATION_NAME_PARAM = "srcLocationName";
    private static final String DEST_LOCATION_NAME_PARAM = "destLocationName";
    private static final String DEL_SRC_LOC_AFTER_MIGRATE_PARAM = "delSrcLocAfterMigrate";

    /**
     * The location name and object fields are filled during validation and read by every later
     * step.
     */
    private String m_srcLocationName = null;
    private AbstractStorageLocation m_srcLocation = null;
    private String m_destLocationName = null;
    private AbstractStorageLocation m_destLocation = null;
    /**
     * Defaults to true and stays true when the parameter is absent.
     */
    private boolean m_delSrcLocAfterMigrate = true;
    private StoragePluginType m_srcPluginType = null;
    private StoragePluginType m_destPluginType = null;


    /**
     * Fails fast with IllegalArgumentException at the first bad parameter, so later fields stay
     * unset; executeSwlibCommand relies on that to decide what deactivateSourceLocation can act
     * on.
     */
    private void validateInputParameters(HashMap commandParameters, CommandManager manager)
    {
        String srcStrgPluginTypeStr = getStringParam(commandParameters, SRC_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
        m_srcPluginType = StoragePluginType.fromKey(srcStrgPluginTypeStr);
        if (m_srcPluginType == null) {
            String msg = "Not a valid source storage plugin type - [" + srcStrgPluginTypeStr + "]!";
            error(m_outputBuffer, msg);
            throw new IllegalArgumentException(msg);
        }

        String destStrgPluginTypeStr = getStringParam(commandParameters, DEST_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
        m_destPluginType = StoragePluginType.fromKey(destStrgPluginTypeStr);
        if (m_destPluginType == null) {
            String msg = "Not a valid destination storage plugin type - [" + destStrgPluginTypeStr + "]!";
            error(m_outputBuffer, msg);
            throw new IllegalArgumentException(msg);
        }

        // One reason buffer serves both location checks. The destination check is reached only
        // when the source check passed and appended nothing, so any text in it belongs to the
        // destination.
        StringBuffer reason = new StringBuffer();
        m_srcLocationName = getStringParam(commandParameters, SRC_LOCATION_NAME_PARAM, m_outputBuffer);
        boolean validSrcLocName = isValidSrcStorageLoc(m_srcPluginType, m_srcLocationName, reason);
        if (!validSrcLocName) {
            String msg = "Not a valid source storage location - [" + m_srcLocationName + "]. Reason: " + reason.toString();
            m_outputBuffer.append(msg + "\n");
            // Clearing the name makes deactivateSourceLocation skip the source, since a location
            // that failed the MIGRATING check is not touched.
            m_srcLocationName = null;
            throw new IllegalArgumentException(msg);
        }

        m_destLocationName = getStringParam(commandParameters, DEST_LOCATION_NAME_PARAM, m_outputBuffer);
        boolean validDestLocName = isValidDestStorageLoc(m_destPluginType, m_destLocationName, reason);
        if (!validDestLocName) {
            String msg = "Not a valid destination storage location - [" + m_destLocationName + "]. Reason: " + reason.toString();
            m_outputBuffer.append(msg + "\n");
            throw new IllegalArgumentException(msg);
        }

        String delSrcLocAfterMigrate = getStringParamNullVal(commandParameters, DEL_SRC_LOC_AFTER_MIGRATE_PARAM, m_outputBuffer);
        // Only null or "yes" in any case enables deletion. For example "YES" gives true, while
        // "true" or "no" give false.
        if (delSrcLocAfterMigrate == null || delSrcLocAfterMigrate.equalsIgnoreCase("yes")) {
            m_delSrcLocAfterMigrate = true;
        } else {
            m_delSrcLocAfterMigrate = false;
        }

    }


    /**
     * Valid only when the location exists and is in MIGRATING status. As a side effect it stores
     * the looked-up location in m_srcLocation, even when the result is false. A StorageException
     * becomes false plus a reason rather than propagating.
     */
    private boolean isValidSrcStorageLoc(StoragePluginType pluginType, String srcLocName, StringBuffer reason)
    {
        boolean valid = true;
        try {
            StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
            StoragePlugin plugin = (StoragePlugin) smgr.getStoragePlugin(pluginType);
            m_srcLocation = (AbstractStorageLocation) plugin.getStorageLocation(srcLocName);
            if ((m_srcLocation == null) ||
                (!LocationStatusType.MIGRATING.equals(m_srcLocation.getStatus()))) {
                valid = false;
                if (reason != null) {
                    reason.append("The source storage location is not in migrating status.");
                }
            }
        }
        catch (StorageException e) {
            if (reason != null) {
                reason.append("Error retrieving source storage location [" + srcLocName + "]! Reason: "
                              + e.getMessage());
            }
            valid = false;
        }

        return valid;
    }


    /**
     * Mirrors the source check but requires ACTIVE status. It leaves the looked-up location in
     * m_destLocation, which setDefault and the stats refresh later use.
     */
    private boolean isValidDestStorageLoc(StoragePluginType pluginType, String destLocName, StringBuffer reason)
    {
        boolean valid = true;
        try {
            StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
            StoragePlugin plugin = (StoragePlugin) smgr.getStoragePlugin(pluginType);
            m_destLocation = (AbstractStorageLocation) plugin.getStorageLocation(destLocName);
            if ((m_destLocation == null) ||
                (!LocationStatusType.ACTIVE.equals(m_destLocation.getStatus()))) {
                valid = false;
                if (reason != null) {
                    reason.append("The destination storage location is not active.");
                }
            }

        }
        catch (StorageException e) {
            if (reason != null) {
                reason.append("Error retrieving destination storage location [" + destLocName + "]! Reason="
                              + e.getMessage());
            }
            valid = false;
        }

        return valid;
    }


    private void doRelinkFileEntryLocations(CommandManager manager, ProvisionContext context)
    throws Exception
    {
        StorageManagerImpl smgr = (StorageManagerImpl) STRG_MGR_FACTORY.getStorageManager();
        // With the same plugin type on both sides, that plugin relinks entries by location name.
        // Otherwise the storage manager moves entries across plugin types, with the tenant-migrate
        // flag off.
        if (m_srcPluginType.equals(m_destPluginType)) {
            AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_srcPluginType);
            AbstractStorageLocation srcLoc = (AbstractStorageLocation) plugin.getStorageLocation(m_srcLocationName);
            m_outputBuffer.append("Updating the repository links...\n");
            plugin.migrateFileEntryLocations(m_srcLocationName, m_destLocationName);
        } else {
            boolean isTenantMigrate = false;
            smgr.migrateFileEntryLocation(m_srcPluginType, m_srcLocationName, m_destPluginType, m_destLocationName, isTenantMigrate);
        }
 
        // Reaching here means it's a success
        m_outputBuffer.append("Migration of files from [" + m_srcLocationName + "] to ["
                              + m_destLocationName + "] has completed successfully.\n");
        // Deletion runs only after relinking returned. The credential step reads m_srcLocation
        // held in memory, so removing the repository row first does not hide it. An exception from
        // either call reaches executeSwlibCommand, which reports failure although the links were
        // already updated.
        if (m_delSrcLocAfterMigrate) {
            deleteMigratedLocation(manager, context);
            deleteCredentialIfRequired(manager, context);
            m_outputBuffer.append("Deleted the source location [" + m_srcLocationName + "].\n");
        }

    }

    private void deleteMigratedLocation(CommandManager manager, ProvisionContext context) throws Exception {
        String sql = null;
        // Agent locations are deleted only when is_external is 0. Every other plugin type is
        // treated as an OMS location.
        if (StoragePluginType.AGENT.equals(m_srcPluginType)) {
            sql = "delete from em_swlib_agt_locations where name=? and is_external=0";
        } else {
            sql = "delete from em_swlib_oms_locations where name = ?";
        }

        // The connection comes from the context and is left open; only the statement is closed
        // here.
        Connection conn = context.getRepositoryConnection();
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, m_srcLocationName);
            ps.executeUpdate();
        }
        finally {
            JDBCUtil.close(ps);
        }
    }

    /**
     * The credential GUID comes from the agent location's auth reference or from the OMS
     * location's stored GUID. Any other location type yields no GUID and nothing is deleted.
     */
    private void deleteCredentialIfRequired(CommandManager manager, ProvisionContext context) throws Exception {
        EMCredentialReference credRef = null;
        String credRefGuid = null;

        if (m_srcLocation instanceof AGENTStorageLocationImpl) {
            AGENTStorageLocationImpl srcLoc = (AGENTStorageLocationImpl) m_srcLocation;
            credRef = srcLoc.getAuthInfo();
            if (credRef != null) {
                credRefGuid = credRef.getReferenceGuid();
            } else {
                // A missing agent credential reference is only a warning, and the method then
                // returns without deleting anything.
                warn(m_outputBuffer, 
                    "While deleting storage location " + srcLoc.getName() +
                     ", credential reference found null");
            }
        } else  if (m_srcLocation instanceof OMSStorageLocationImpl) {
            OMSStorageLocationImpl srcLoc = (OMSStorageLocationImpl) m_srcLocation;
            credRefGuid = srcLoc.getCredentialRefGuid();
        }
        
        if (credRefGuid != null) {
            try {
                AdminUtil.deleteSwlibStripeUsageCredential(credRefGuid);
            } catch (Exception e) {
                error(m_outputBuffer, "While deleting storage location " +
                    m_srcLocation.getName() +
                    ", could not delete associated credential. Cause : " +
                    e.getMessage(),
                    e);
                // Rethrown after logging so the caller treats a failed credential delete as a
                // failed migration.
                throw e;
            }
        }

    }

    /**
     * Returns a two-int status. Validation failures give {3,22} for IllegalArgumentException and
     * {3,21} for anything else; relink failures give {4,24}; success gives {5,0}.
     */
    @Override
    public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager,
                                     ProvisionContext context)
    {

        try {
            validateInputParameters(commandParameters, manager);
        }
        catch (IllegalArgumentException e) {
            // When the destination is invalid, the already validated source is deactivated. When
            // the source itself is invalid, its name was cleared, so nothing is deactivated.
            deactivateSourceLocation();
            s_log.severe("Invalid input params: " + e.getMessage(), e);
            return new int[] { 3, 22 };
        }
        catch (Exception e) {
            e.printStackTrace();
            String msg = "Exception occurred while validating input params: " + e.getMessage();
            s_log.severe(msg, e);
            m_outputBuffer.append(msg + "\n");
            deactivateSourceLocation();
            return new int[] { 3, 21 };
        }

        try {

            doRelinkFileEntryLocations(manager, context);
            // Set default only when no other active location of the same tenant remains.
            try {
                setDefault(manager, context);
            } catch (Exception e) {
                // A failure here is only logged, and the job still reports success.
                s_log.warning("Could not set " + m_destPluginType + " as default after migrating. Cause : " + e.getMessage(), e);
            }

            try {
                // A stats refresh failure is logged as severe but does not change the success
                // result.
                m_destLocation.refreshLocationStats();
            } catch (Exception e) {
                s_log.severe("Could not refresh location stats for " + m_destLocationName + " . Cause : " + e.getMessage(), e);
            }

        }
        catch (Exception e) {
            String msg = "Exception occurred while migrating file: reason=" + e.getMessage();
            e.printStackTrace();
            m_outputBuffer.append(msg + "\n");
            s_log.severe(msg, e);
            deactivateSourceLocation();
            return new int[] { 4, 24 };
        }

        return new int[] { 5, 0 };
    }


    private void setDefault(CommandManager manager, ProvisionContext context)
    throws StorageException
    {
        // The default plugin is switched only when the migration crossed plugin types.
        if (m_destPluginType.equals(m_srcPluginType)) {
            return;
        }

        StorageManagerImpl smgr = (StorageManagerImpl) STRG_MGR_FACTORY.getStorageManager();
        StoragePlugin sp = smgr.getStoragePlugin(m_srcPluginType);
        boolean atleastOneOtherLocationActive = false;
        if (sp != null) {
            // Only ACTIVE locations of the source plugin count. The name test excludes the source
            // itself regardless of its status.
            Iterable<StorageLocation> storageLocations = ((AbstractStoragePlugin) sp).getAllConfiguredStorageLocations(new LocationStatusType[] { LocationStatusType.ACTIVE });
            if (storageLocations != null) {
                Iterator iterator = storageLocations.iterator();
                while (iterator.hasNext()) {
                    StorageLocation storageLocation = (StorageLocation) iterator.next();
                    if ((m_srcLocationName != null)
                        && (!m_srcLocationName.equals(storageLocation.getName()))
                        && (((AbstractStorageLocation) storageLocation).getTenantId().equals(m_srcLocation.getTenantId()))) {
                        atleastOneOtherLocationActive = true;
                        break;
                    }
                }
            }
            if (!atleastOneOtherLocationActive) {
               
               // The root tenant's destination changes the global default plugin; any other tenant
               // gets a tenant-specific plugin setting.
               if ( TenantUtil.getRootTenantId().equals(m_destLocation.getTenantId())) {
                 smgr.updateStoragePluginAsDefault(m_destPluginType);
               } else {
                 smgr.updateStorageTenantPlugin(m_destLocation.getTenantId(),m_destPluginType);
               }
            }
        }
    }



    /**
     * Needs both the plugin type and the name, so it does nothing when validation failed before or
     * at the source check. A StorageException is logged only, so the caller's failure code is
     * still returned.
     */
    private void deactivateSourceLocation()
    {
        if (m_srcPluginType != null && m_srcLocationName != null) {
            try {
                StorageManagerImpl smgr = (StorageManagerImpl) STRG_MGR_FACTORY.getStorageManager();
                AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_srcPluginType);
                plugin.deactivate(m_srcLocationName);
            }
            catch (StorageException e) {
                String msg = "Exception occurred while deactivating the location : reason=" + e.getMessage();
                e.printStackTrace();
                m_outputBuffer.append(msg + "\n");
                s_log.severe(msg, e);
            }

        }
    }

}
