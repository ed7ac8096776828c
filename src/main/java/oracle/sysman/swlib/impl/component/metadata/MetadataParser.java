/*
 * Registers Software Library metadata for a plugin from a directory of XML files. It also removes
 * a plugin's metadata again. The Connection form of parse saves the caller's provisioning context
 * and installs one built on the given connection. It decides whether this run counts as an
 * upgrade, hands off to parseInternal1, and restores the saved context afterwards. parseInternal1
 * decides whether storage is ready, reads the optional self-update token file into the instance
 * fields, and imports each listed XML file in its own commit or rollback. It then records imported
 * URNs for self-update, asks for a cache refresh if needed, and reports the errors and warnings it
 * collected. The token fields are only ever set, never cleared, so values from an earlier run on
 * the same instance stay unless a readable token file replaces them.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationSkippedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisionContextRuntimeException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.dao.UpgradeDAO;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetadataParser extends AbstractMetadataService {

    /**
     * Looked up directly inside the metadata directory. If a readable file of this name is
     * present, the run is treated as self-update.
     */
    private static final String s_selfUpdateTokenFile = "su_swlib_map.properties";

    /**
     * Set to true by initializeSelfUpdateInfo once the token file is readable. It is copied into
     * every importer and decides whether updateSelfUpdateRepos writes anything.
     */
    private boolean m_isSelfUpdate = false;
    /**
     * Comes from the token file's swlib.URN key and is passed to each importer. It stays null when
     * the key or the file is absent.
     */
    private String m_selfUpdateComponentUrn = null;
    /**
     * Comes from the token file's selfUpdate.entityID key. updateSelfUpdateRepos needs it to be
     * non-empty whenever self-update is on and URNs were imported.
     */
    private String m_selfUpdateEntityId = null;
    /**
     * Value of the ora_error column that noLocationReconfiguredYet looks for in em_swlib_upg_locs.
     * One matching row is enough to make that method return false.
     */
    private static final int ORA_ERROR_MDS_DONE = 1;

    /**
     * The SQLOutputContext form has no implementation; only the Connection form below does
     * registration.
     */
    public void parse(File xmlFile,
            EMPlugin plugin,
            EMSDKLevel instanceSdkLevel,
            EMConfigMode mode,
            SQLOutputContext sqlContext,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataRegistrationFailureException,
                    EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {
        throw new EMMethodNotImplementedException();
    }

    /**
     * Runs registration with a context built on conn, so every DAO and importer reached from here
     * uses the caller's connection and transaction. The finally block puts the caller's previous
     * context back, or clears it, on every exit path, including thrown exceptions. Success, skip
     * and failure are told apart by the exception type that comes out of parseInternal1.
     */
    public void parse(File xmlFile,
            EMPlugin plugin,
            EMSDKLevel instanceSdkLevel,
            EMConfigMode mode,
            Connection conn,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataRegistrationFailureException,
                    EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {

        // Starts from the requested mode, but a 2-system upgrade replaces this value further down
        // whatever the mode was.
        boolean isUpgrade = false;

        ProvisionContext oldCtx = null;
        if (EMConfigMode.UPGRADE.equals(mode)) {
            logger.info("Software Library metadata registration called in "
                    + "upgrade mode, but continuing", new Object[]{});
            isUpgrade = true;
        }
        else {
            logger.info("Software Library metadata registration called in "
                    + "fresh mode, continuing", new Object[]{});
        }

        try {
            /* Backing up the context, so the new context can be set safely and can be reset later on. */
            try {
                // Saved so the finally block can restore it. A null here also means no context was
                // installed before the call.
                oldCtx = ProvisioningRequest.getContext();
            }
            /* If context was not set, a runtime exception would be thrown. catching it so we know we have a null context,
             * which we will reset to later */
            catch (ProvisionContextRuntimeException pcre) {
                oldCtx = null;
            }

            /* Check if the code is being run in a non-root tenant user context */
            if ((oldCtx != null) && (!TenantUtil.isRootTenantUser())) {
                throw new EMMetadataRegistrationFailureException("Software Library metadata registration cannot be called "
                        + "by a non-root tenant user.");
            }

            /* Now we create a new context for use and set it. */
            ProvisionContext ctx = new OracleProvisionContext(conn);
            // Must be installed before the UpgradeDAO and the importers are created, because they
            // read ProvisioningRequest.getContext().
            ProvisioningRequest.setContext(ctx);

            // Reads through the context just installed, so its queries run on conn.
            UpgradeDAO dao = new UpgradeDAO(ProvisioningRequest.getContext());
            boolean is2SystemUpgrade = false;
            try {
                // SQLException and ComponentException are both wrapped into the same registration
                // failure, with the cause kept.
                is2SystemUpgrade = dao.is2SystemUpgrade();
            }
            catch (SQLException e) {
                throw new EMMetadataRegistrationFailureException(
                        "Error in determining if this is a 2-system upgrade", e);
            }
            catch (ComponentException e) {
                throw new EMMetadataRegistrationFailureException(
                        "Error in determining if this is a 2-system upgrade", e);
            }

            if (is2SystemUpgrade) {
                // For a 2-system upgrade the requested mode is ignored. The run is treated as an
                // upgrade exactly when no location row carries ORA_ERROR_MDS_DONE yet. For
                // example, mode FRESH with no such row still gives isUpgrade true, and mode
                // UPGRADE with one such row gives false.
                isUpgrade = MetadataParser.this.noLocationReconfiguredYet(conn);
            }

            // Runs while the new context is still installed. Any exception passes through the
            // finally below after the context has been restored.
            parseInternal1(isUpgrade, is2SystemUpgrade, xmlFile, plugin, conn, logger, pl);

        }
        finally {
            /* If the previous context was null, clear the context */
            if (oldCtx == null) {
                // Clearing, rather than leaving the new context in place, means no context built
                // on conn stays installed once this method returns.
                ProvisioningRequest.clearContext();
            }
            /* If there was a previous context, set it again */
            else {
                // Reinstalls exactly the object that was read at the start, so the caller's
                // context is unchanged after the call.
                ProvisioningRequest.setContext(oldCtx);
            }
        }

    }

    /**
     * All the work after context creation is done here.
     */
    void parseInternal1(boolean isUpgrade, boolean is2SystemUpgrade,
            File xmlFile,
            EMPlugin plugin,
            Connection conn,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataRegistrationFailureException,
                    EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {

        // Both checks fail before any storage or database work. The path must name an existing
        // directory, not the XML file itself.
        if (xmlFile == null) {
            throw new EMMetadataRegistrationFailureException("Directory provided as"
                    + " metadata location is null");
        }

        if (!xmlFile.isDirectory()) {
            throw new EMMetadataRegistrationFailureException("File provided as"
                    + " metadata location does not represent a directory");
        }

        /* if self-update, we initialize self-update information */
        File tokenFile = null;
        if (xmlFile.isDirectory()) {
            String dirPath = xmlFile.getPath();
            // The token path is the directory plus the separator plus the token file name. For
            // example, /x/meta gives /x/meta/su_swlib_map.properties.
            String tokenFilePath = dirPath + File.separator + s_selfUpdateTokenFile;
            tokenFile = new File(tokenFilePath);
            // Must run before the import loop, because each importer copies m_isSelfUpdate and
            // m_selfUpdateComponentUrn when it is created.
            initializeSelfUpdateInfo(tokenFile);
        }
        /* Check if OMS shared storage is configured */
        StorageManagerFactory smf = StorageManagerFactory.getInstance();
        StorageManager sm = null;
        // Stays false unless one of the checks below succeeds. False leads to the skip branch at
        // the end, which throws EMMetadataRegistrationSkippedException.
        boolean toProceed = false;
        try {
            // A storage manager that cannot be created is treated as a hard failure, not a skip.
            sm = smf.getStorageManager();
        }
        catch (StorageException e) {
            throw new EMMetadataRegistrationFailureException(
                    "Error in determining Software Library configuration status: "
                            + "cannot create StorageManager", e);
        }
        try {
            // After a 2-system upgrade, readiness comes from the location table and the plugin of
            // type code 3, not from isWriteableStorageConfigured.
            if (is2SystemUpgrade) {
                // Only the existence of a row matters, so a single row with status 0 is enough to
                // proceed.
                String sql = "select 1 from em_swlib_oms_locations where status = ?";
                PreparedStatement ps = null;
                ResultSet rs = null;
                List<StorageLocation> slsList = new ArrayList<StorageLocation>();
                try {
                    ps = conn.prepareStatement(sql);
                    ps.setInt(1, 0);
                    rs = ps.executeQuery();
                    if (rs.next()) {
                        toProceed = true;
                    }

                    // This is reached only when no row matched. The plugin must be present and
                    // report itself configured.
                    if (!toProceed) {
                        /* agent storage plugin */
                        StoragePluginType agtPt = StoragePluginType.fromCode(3);
                        StoragePlugin agtSp = sm.getStoragePlugin(agtPt);
                        if (agtSp != null && agtSp.isConfigured()) {
                            toProceed = true;
                        }
                    }
                }
                finally {
                    // Closes the statement and result set whether the query, getStoragePlugin or
                    // isConfigured succeeded or threw.
                    JDBCUtil.close(ps, rs);
                }
            }
            else {
                // In every other case the storage manager alone decides whether writeable storage
                // is configured.
                toProceed = sm.isWriteableStorageConfigured();
            }
        }
        catch (SQLException sqle) {
            throw new EMMetadataRegistrationFailureException(
                    "Error in determining status of OMS shared locations", sqle);
        }
        catch (StorageException e) {
            throw new EMMetadataRegistrationFailureException(
                    "Error in determining Software Library configuration status: "
                            + "cannot figure out if OMS storage is configured", e);
        }

        if (toProceed) {
            logger.info("Starting Software Library metadata registration for plugin "
                    + plugin.toString(), new Object[]{});

            /* OMS storage plugin */
            StoragePluginType omsPt = StoragePluginType.fromCode(0);
            // Both plugins are cast to AbstractStoragePlugin below. An exception during either
            // check is logged by the catch that follows, and the flags not yet assigned keep their
            // default.
            StoragePlugin omsSp = sm.getStoragePlugin(omsPt);

            /* agent storage plugin */
            StoragePluginType agPt = StoragePluginType.fromCode(3);
            StoragePlugin agSp = sm.getStoragePlugin(agPt);

            String currentOmsHostName = null;

            try {
                // A failure only logs and leaves the host name null. atLeastOneActiveLocPathExists
                // then counts every active agent location as reachable without checking its path.
                currentOmsHostName = AdminUtil.getCurrentOMSHostName(conn, true);
            }
            catch (Exception e) {
                logger.severe("Exception in AdminUtil.getCurrentOMSHostName. Continuing. "
                        + "Exception Message : " + e.getMessage(), e);
            }

            // Both flags start true, so an exception while checking cannot by itself block
            // registration. If the first check throws, neither flag is reassigned. If the second
            // throws, only the first keeps its computed value.
            boolean anyActiveOmsLocPathExists = true;
            boolean anyActiveAgLocPathExists = true;

            try {
                anyActiveOmsLocPathExists = atLeastOneActiveLocPathExists(
                        (AbstractStoragePlugin) omsSp, currentOmsHostName, logger);

                anyActiveAgLocPathExists = atLeastOneActiveLocPathExists(
                        (AbstractStoragePlugin) agSp, currentOmsHostName, logger);
            }
            catch (Exception e) {
                logger.severe("Error checking existence of directory paths of configured storage locations. Continuing. Cause : " + e.getMessage(), e);
            }

            // Registration continues when at least one plugin has a reachable active location. For
            // example, OMS false and agent true gives true.
            boolean anyActiveLocPathExists = anyActiveOmsLocPathExists || anyActiveAgLocPathExists;

            // The message goes to the progress listener when one is given and to standard output
            // otherwise. It is also logged before the failure is thrown.
            if (!anyActiveLocPathExists) {
                String msg = "None of the active upload storage locations"
                        + " in Software Library are accessible.";
                logger.severe(msg, new Object[]{});
                if (pl != null) {
                    pl.onProgress(msg);
                }
                else {
                    System.out.println(msg);
                }
                throw new EMMetadataRegistrationFailureException(msg);
            }

            /*
             * Check for OMS agent configured storage if its the configuration
             * on this local host
             */
            if (!ConfigManager.isInContainer()) {
                try {
                    // Used only to find the storage plugin type of the default writeable storage.
                    FileSet testFileSet = sm.newDefaultWriteableFileSet();

                    if (testFileSet == null) {
                        throw new EMMetadataRegistrationFailureException("Error "
                                + "getting writable fileset for Software Library");
                    }

                    StoragePluginType testSpt = testFileSet.getStoragePluginType();

                    if (testSpt == null) {
                        throw new EMMetadataRegistrationFailureException(
                                "Error getting storage plugin type for default writable plugin for Software Library");
                    }

                    StoragePlugin testSp = sm.getStoragePlugin(testSpt);
                    if (testSp == null) {
                        throw new EMMetadataRegistrationFailureException(
                                "Error getting storage plugin for default writable plugin for Software Library");
                    }

                    AbstractStoragePlugin testAsp = null;

                    // Only AbstractStoragePlugin gives access to getStorageLocation by name, so
                    // any other implementation is rejected.
                    if (testSp instanceof AbstractStoragePlugin) {
                        testAsp = (AbstractStoragePlugin) testSp;
                    }
                    else {
                        throw new EMMetadataRegistrationFailureException("Unknown implementation of default storage plugin " + testSp.getDisplayName());
                    }

                    String testDefLocName = testSp
                            .getDefaultStorageLocationName();
                    // Both null and empty names are treated as a missing default location.
                    if (testDefLocName == null || "".equals(testDefLocName)) {
                        throw new EMMetadataRegistrationFailureException("Error getting default storage location name for writable plugins for Software Library");
                    }

                    StorageLocation testSl = testAsp
                            .getStorageLocation(testDefLocName);
                    if (testSl == null) {
                        throw new EMMetadataRegistrationFailureException("Error getting default storage location for writable plugins for Software Library");
                    }

                    // Only an agent-backed default location is checked against this host. Every
                    // other location type passes without a host check.
                    if (testSl instanceof AGENTStorageLocationImpl) {
                        AGENTStorageLocationImpl testAsli = (AGENTStorageLocationImpl) testSl;

                        /*
                         * If its not local skip the metadata registration on
                         * this host
                         */
                        boolean isLocal = StorageUtil
                                .isAgentLocal(testAsli);
                        if (!isLocal) {
                            String excpMsg = "Software Library is configured to use OMS Agent filesystem storage type "
                                    + "on OMS host "
                                    + testAsli.getHostName()
                                    + ". For this configuration "
                                    + "Software Library metadata registration can only be performed on the host "
                                    + "which is configured for storage i.e. "
                                    + testAsli.getHostName() + ". Skipping.";
                            if (pl != null) {
                                pl.onProgress(excpMsg);
                            }
                            else {
                                System.out.println(excpMsg);
                            }

                            logger.warning(excpMsg, new Object[]{});
                            throw new EMMetadataRegistrationSkippedException(excpMsg);
                        }
                    }
                }
                catch (StorageException se) {
                    throw new EMMetadataRegistrationFailureException(
                            "Error checking for default storage and correct host", se);
                }
            }

            // Initialize

            String dirPath = xmlFile.getAbsolutePath();

            File swlibXmlFile = null;

            try {
                // Turning auto-commit off makes each XML file's import a single unit, which the
                // commit or rollback in the loop below then ends.
                conn.setAutoCommit(false);
            }
            catch (SQLException e) {
                throw new EMMetadataRegistrationFailureException(
                        "Error registering Software Library metadata : issue with"
                                + " commit behaviour of connection", e);
            }

            List<String> orderOfXmlFiles = null;
            try {
                // A null result means the directory has no order.xml. Any exception while parsing
                // it becomes a registration failure.
                orderOfXmlFiles = MetadataUtil.parseOrderXmlFile(xmlFile,
                        logger);
            }
            catch (Exception e) {
                throw new EMMetadataRegistrationFailureException(
                        "Error parsing Software Library order.xml");
            }

            // Both maps are keyed by XML file name and collect entries from every file. They are
            // only reported after the loop, so one failing file does not stop the others.
            Map<String, MessagesForFile> errors = new HashMap<String, MessagesForFile>();
            Map<String, MessagesForFile> warnings = new HashMap<String, MessagesForFile>();

            // With no order.xml, swlib.xml is processed as a list of one file.
            if (orderOfXmlFiles == null) {
                /* There is no order.xml, we look for swlib.xml */

                logger.finer("No order.xml found in the specified directory. Continuing"
                        + " by looking for swlib.xml");

                String swlibXmlPath = dirPath + File.separator + "swlib.xml";
                swlibXmlFile = new File(swlibXmlPath);

                if (!swlibXmlFile.exists()) {
                    logger.warning("No order.xml or swlib.xml found in the specified"
                            + " directory. Exiting.", new Object[]{});
                    // Returns normally, with nothing registered and no summary printed, so the
                    // caller sees this as success.
                    return;
                }

                orderOfXmlFiles = new ArrayList<String>();
                orderOfXmlFiles.add("swlib.xml");

            }

            // This is the context parse installed on conn, shared by every importer and by the
            // SwlibMetadataDAO below.
            ProvisionContext ctx = ProvisioningRequest.getContext();
            // Filled only from files whose import committed, so URNs from rolled-back files never
            // reach updateSelfUpdateRepos or the summary count.
            List<URN> entityUrnsImported = new ArrayList<URN>();
            // Once any importer reports that an admin message is needed, this stays true for the
            // remaining files.
            boolean toPostAdminMsg = false;

            for (String fileName : orderOfXmlFiles) {

                // A fresh importer is built for each file, so the error and warning maps read
                // after the try come from this importer only.
                ImportMetadataXML importer = new ImportMetadataXML(ctx, logger);

                importer.setPlugin(plugin);
                importer.setSelfUpdate(m_isSelfUpdate);
                importer.setSelfUpdateCompUrn(m_selfUpdateComponentUrn);

                try {
                    logger.info("Trying to register Software Library metadata xml "
                            + fileName, new Object[]{});

                    // The path is the directory's absolute path, the separator and the listed file
                    // name. For example, /x/meta and a.xml give /x/meta/a.xml.
                    importer.importXml(dirPath + File.separator + fileName,
                            logger, isUpgrade);

                    Map<String, MessagesForFile> registrationErrors = importer
                            .getErrorsMap();
                    // Errors reported without an exception still roll back this file's changes.
                    // Those errors are merged into the shared map after the try, not here.
                    if (registrationErrors != null
                            && registrationErrors.size() != 0) {

                        try {
                            conn.rollback();
                            logger.info("Failed to register Software Library metadata xml "
                                    + fileName, new Object[]{});
                        }
                        catch (SQLException sqle) {
                            logger.warning("Error rolling back after encountering error in "
                                    + "registering Software Library metadata : " + sqle.getMessage(), new Object[]{});
                        }

                    }
                    else {
                        try {
                            // Commits before reading the URNs, so only files whose changes are
                            // committed add to the imported list.
                            conn.commit();
                            List<URN> entityUrnsImportedNow = importer
                                    .getEntityURNs();
                            if (entityUrnsImportedNow != null)
                                entityUrnsImported.addAll(entityUrnsImportedNow);

                            logger.info("Successfully registered Software Library metadata xml "
                                    + fileName, new Object[]{});
                        }
                        catch (SQLException e) {
                            throw new EMMetadataRegistrationFailureException(
                                    "Error registering Software Library metadata : "
                                            + "cannot commit");
                        }
                    }

                    // Skipped when an exception is thrown above it, so a failed file cannot
                    // request the admin message.
                    toPostAdminMsg = toPostAdminMsg || importer.getNeedToPostAdminMsg();
                }
                catch (Exception e) {
                    e.printStackTrace();

                    /* Continue with the other XML files, but record an error
                     * message for this XML file.
                     */
                    try {
                        conn.rollback();
                        logger.severe("Failed to register Software Library metadata xml "
                                + fileName + ", reason=" + e.getMessage(), new Object[]{});
                    }
                    catch (SQLException sqle) {
                        logger.warning("Error rolling back after encountering error in "
                                + "registering Software Library metadata : " + sqle.getMessage(), new Object[]{});
                    }

                    MetadataUtil.addMessageToMap(errors, fileName,
                            "Error registering this file. "
                                    + "Check log files for details: "
                                    + e.getMessage(), e);

                }

                /*
                 * Do this always, do processing at the end to check whether
                 * there are any errors or warnings
                 */
                Map<String, MessagesForFile> registrationErrors = importer
                        .getErrorsMap();
                if (registrationErrors != null) {
                    MetadataUtil.addMap(errors, registrationErrors);
                }
                Map<String, MessagesForFile> registrationWarnings = importer
                        .getWarningsMap();
                if (registrationWarnings != null) {
                    MetadataUtil.addMap(warnings, registrationWarnings);
                }
            }

            // Runs once after all files, with the URNs of committed files only. It may commit
            // again on conn when self-update is on.
            updateSelfUpdateRepos(entityUrnsImported, conn);
            // A DAO that cannot be created, or a post that fails, is only logged. Registration
            // still counts as done in both cases.
            if (toPostAdminMsg) {
                SwlibMetadataDAO sDao = null;
                try {
                    sDao = new SwlibMetadataDAO(ctx);
                }
                catch (ProvisionContextException e) {
                    logger.severe("Types or subtypes were registered, "
                            + "but could not get context to post request to OMS to refresh"
                            + " their cache. OMS need to be restarted for types or subtypes"
                            + " to take effect. Cause for not getting context : " + e.getMessage(), e);
                }

                if (sDao != null) {
                    try {
                        sDao.postAdminMsg(plugin);
                        logger.info("Types or subtypes were registered, posted request"
                                + " to OMS to refresh their cache.", new Object[]{});
                    }
                    catch (Exception e) {
                        logger.severe("Types or subtypes were registered, "
                                + "but there was an error getting context to post request to "
                                + "OMS to refresh their cache. OMS need to be restarted for types "
                                + "or subtypes to take effect. Error message : " + e.getMessage(), e);
                    }
                }

            }
            /*
             * Log the time taken so far for status update and file upload
             */
            try {
                // Timing is logged only for an OracleProvisionContext with fine logging enabled.
                // Any exception here is logged at fine level and ignored.
                ProvisionContext opc = ProvisioningRequest.getContext();
                if (opc instanceof oracle.sysman.swlib.impl.component.metadata.OracleProvisionContext) {
                    if (logger.isFineEnabled()) {
                        logger.fine("Dajv5Riz : Register metadata start. "
                                + "Total time taken so far for status update for plugin "
                                + plugin + " : " + ((OracleProvisionContext) opc).m_statusUpdateTime);
                        logger.fine("Dajv5Riz : Register metadata start. "
                                + "Total time taken so far for file upload for plugin "
                                + plugin + " : " + ((OracleProvisionContext) opc).m_uploadTime);
                    }
                }
            }
            catch (Exception e) {
                logger.fine("Could not log time taken for upload and status "
                        + "update for plugin " + plugin + ". Cause : " + e.getMessage());
            }

            /*
             * Log errors and warnings; an error is rethrown once the warnings
             * have been logged.
             */

            EMMetadataValidationFailureException emvfe = null;
            // Errors are handled first, but their exception is held, so the warnings are still
            // counted and logged before it is rethrown.
            int numberOfErrors = 0;
            try {
                numberOfErrors = handleErrorsWarnings(errors, true, logger,
                        plugin);
            }
            catch (EMMetadataValidationFailureException e) {
                emvfe = e;
            }

            // Returns the total number of warning messages. A non-empty warning map never throws.
            int numberOfWarnings = handleErrorsWarnings(warnings, false, logger,
                    plugin);
            if (emvfe != null) {
                throw emvfe;
            }

            // Reached only when handleErrorsWarnings did not throw for errors, which means the
            // error map was empty and numberOfErrors is 0.
            if (pl != null) {
                pl.onProgress("Total " + numberOfErrors + " errors, "
                        + numberOfWarnings + " warnings. "
                        + entityUrnsImported.size() + " entities imported.");

            }
            else {
                System.out.println("Total " + numberOfErrors + " errors, "
                        + numberOfWarnings + " warnings. "
                        + entityUrnsImported.size() + " entities imported.");
            }

        }
        else {

            /*
             * Skip the metadata registration.
             */
            String twoSysAppendage = "";
            // The extra text is added only for 2-system upgrades. It goes to the listener or
            // standard output, to the warning log and into the exception message alike.
            if (is2SystemUpgrade) {
                twoSysAppendage = ". This system has been upgraded as a 2-system upgrade. "
                        + "Software Library could be pending reconfiguration.";
            }

            if (pl != null) {
                pl.onProgress("Software Library OMS shared storage is not configured, "
                        + "skipping metadata registration" + twoSysAppendage);
            }
            else {
                System.out.println("Software Library OMS shared storage is not configured, "
                        + "skipping metadata registration" + twoSysAppendage);
            }
            logger.warning("Software Library OMS shared storage is not configured, "
                    + "skipping metadata registration" + twoSysAppendage, new Object[]{});
            // A skip, not a failure: nothing was imported, and the context is still restored by
            // parse.
            throw new EMMetadataRegistrationSkippedException(
                    "Software Library OMS shared storage is not configured,"
                            + " skipping metadata registration"
                            + twoSysAppendage);
        }
    }

    /**
     * Logs at severe level on entry, then always throws EMMethodNotImplementedException.
     */
    public EMMetadataInstance[] getDoc(File xmlFile,
            EMPlugin plugin,
            EMSDKLevel instanceSdkLevel,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {

        logger.severe("MetadataParser: entered getDoc", new Object[]{});
        throw new EMMethodNotImplementedException();
    }

    /**
     * Logs at severe level on entry, then always throws EMMethodNotImplementedException.
     */
    public void generateResource(File xmlFile,
            EMPlugin plugin,
            EMSDKLevel instanceSdkLevel,
            OutputStream outFileStream,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {

        logger.severe("MetadataParser: entered generateResource", new Object[]{});
        throw new EMMethodNotImplementedException();
    }

    /**
     * Not implemented. Validation happens only as part of importing the files.
     */
    public Collection<EMMetadataInstanceID> validateXml(File xmlFile,
            EMPlugin plugin,
            EMSDKLevel instanceSdkLevel,
            Connection conn,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {
        throw new EMMethodNotImplementedException();

    }

    /**
     * Builds its own context on conn but does not install it through ProvisioningRequest. A
     * ProvisionContextException is rethrown as a SQLException with its cause, the only checked
     * type this method declares. A null plugin, id or version is logged and the method returns
     * without deleting anything.
     */
    public void deleteMetadata(EMPlugin plugin,
            Connection conn,
            Logger logger,
            ProgressListener pl)
                    throws SQLException {

        logger.info("Software Library metadata delete called for plugin "
                + plugin, new Object[]{});

        ProvisionContext ctx = new OracleProvisionContext(conn);
        SwlibMetadataDAO smd = null;
        try {
            smd = new SwlibMetadataDAO(ctx);
        }
        catch (ProvisionContextException e) {
            // Logged and rethrown as a SQLException that carries the cause.
            logger.severe("Improper provision context. Cause : " + e.getMessage(), new Object[]{});
            throw new SQLException("Improper provision context. Cause : " + e.getMessage(), e);
        }

        if (plugin != null) {
            EMPluginId pluginIdObj = plugin.getPluginId();
            EMPluginVersion empv = plugin.getPluginVersion();

            if (pluginIdObj != null && empv != null) {
                String pluginId = pluginIdObj.toString();
                String version = empv.getVersion();
                // The plugin id's string form and its version string identify what pluginDeinstall
                // removes. It runs on the caller's conn, and this method does no commit of its
                // own.
                smd.pluginDeinstall(pluginId, version, logger, conn);
                logger.info("Software Library metadata delete successful for plugin "
                        + plugin.toString() + ", pluginId " + pluginId, new Object[]{});
            }
            else {
                logger.severe("Received null plugin ID for the plugin to delete metadata. "
                        + "Plugin is " + plugin.toString(), new Object[]{});
            }
        }
        else {
            logger.severe("Received null plugin to delete metadata. Exiting.", new Object[]{});
        }
    }

    /**
     * The three-argument form has no implementation. The five-argument overload below returns true
     * instead.
     */
    @Override
    public void deleteMetadataInstance(File xmlFile, EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMetadataRegistrationFailureException, EMMethodNotImplementedException {

        throw new EMMethodNotImplementedException();

    }

    /**
     * Counts every message in every file's entry and logs each one, numbered from 1 within its
     * file. For warnings it returns the count, for example 2 in one file and 3 in another give 5.
     * For errors it throws as soon as the map is non-empty, so with isError true it returns only
     * when the map is null or empty, and the value is then 0.
     */
    private int handleErrorsWarnings(Map<String, MessagesForFile> map,
            boolean isError, Logger logger, EMPlugin plugin)
                    throws EMMetadataValidationFailureException {
        int number = 0;

        String errorOrWarning = isError ? "error" : "warning";
        // A null plugin is labelled fakePlugin only in these log lines.
        String pluginString = (plugin == null ? "fakePlugin"
                : plugin.toString());
        if (map != null && map.size() > 0) {
            // The per-file totals are logged at severe level for warnings too. Only the individual
            // messages switch to warning level.
            logger.severe("Number of XML files with " + errorOrWarning + "s "
                    + "while registering Software Library metadata for plugin "
                    + pluginString + ": " + map.size(), new Object[]{});

            // we will cycle through the map to count and log the
            // errors/warnings of each file
            String sampleMsg = null;
            Exception sampleException = null;

            // The map is a HashMap, so files are visited in no fixed order. That order also
            // decides which message becomes the sample.
            for (String fileName : map.keySet()) {
                MessagesForFile messagessInThisFile = map.get(fileName);
                if (messagessInThisFile != null) {
                    List<Message> discreteMessagesInThisFile = messagessInThisFile
                            .getMessages();
                    if (discreteMessagesInThisFile != null
                            && discreteMessagesInThisFile.size() > 0) {
                        number += discreteMessagesInThisFile.size();

                        String msg = "Number of " + errorOrWarning + "s in file "
                                + fileName + " is "
                                + discreteMessagesInThisFile.size();
                        logger.severe(msg, new Object[]{});
                        int i = 1;
                        for (Message amessageInThisFile : discreteMessagesInThisFile) {
                            // The sample is replaced while either part is still null. With
                            // messages m1 without an exception and m2 with exception e2, the
                            // sample ends as m2 and e2 and then stays fixed. If no message has an
                            // exception, the last message visited becomes the sample.
                            if (sampleMsg == null || sampleException == null) {
                                sampleMsg = amessageInThisFile.getMessage();
                                sampleException = amessageInThisFile
                                        .getException();
                            }

                            if (isError) {
                                logger.severe(errorOrWarning + " number " + i + " - " + amessageInThisFile.getMessage(), new Object[]{});
                            }
                            else {
                                logger.warning(errorOrWarning + " number " + i + " - " + amessageInThisFile.getMessage(), new Object[]{});
                            }

                            i++;
                        }
                    }
                }
            }

            // Thrown even when every entry had no messages. In that case the sample message and
            // exception are both null.
            if (isError) {
                throw new EMMetadataValidationFailureException(
                        "Error registering Software Library metadata - please look"
                                + " into log files for all errors - " + sampleMsg,
                        sampleException);
            }

        }
        return number;
    }

    /**
     * Always reports success; nothing is deleted here.
     */
    public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile,
            EMPlugin plugin,
            Connection conn,
            Logger logger,
            ProgressListener pl)
                    throws EMMetadataRegistrationFailureException,
                    EMMetadataValidationFailureException,
                    EMMethodNotImplementedException {

        return true;
    }

    /* Record the imported entity URNs in the context data of the self-update entity. */
    private void updateSelfUpdateRepos(List<URN> entityUrns, Connection conn)
            throws EMMetadataRegistrationFailureException {

        // Without imported URNs nothing is written, even in self-update mode, and a missing entity
        // ID is not reported.
        if (entityUrns == null || entityUrns.size() == 0) {
            return;
        }

        if (m_isSelfUpdate) {
            // The entity ID comes from the token file. A missing or empty value fails only when
            // there are URNs to record.
            if (m_selfUpdateEntityId == null
                    || m_selfUpdateEntityId.equals("")) {
                throw new EMMetadataRegistrationFailureException(
                        "Failed to update self-update repository - couldn't get selfUpdate entityID");
            }

            // Joins the URNs with commas and no trailing comma. For example, u1, u2 and u3 give
            // u1,u2,u3, stored as ENTITY_URNS=u1,u2,u3.
            String commaSeparatedEntityURNs = "";
            for (int i = 0; i < entityUrns.size(); i++) {
                commaSeparatedEntityURNs += entityUrns.get(i).toString();
                if (i != entityUrns.size() - 1) {
                    commaSeparatedEntityURNs += ",";
                }
            }

            try {
                // Writes through the caller's conn. Auto-commit was turned off earlier, so the
                // commit below is what makes the write permanent.
                InventoryManager.setContextData(conn, m_selfUpdateEntityId, "ENTITY_URNS=" + commaSeparatedEntityURNs);

                // read back the context data to print it
                Entity suEntity = InventoryManager.getEntity(conn,
                        m_selfUpdateEntityId);
                String contextData = suEntity.getContextData();
                // Commits after the read-back. A failure anywhere in this block, including a null
                // entity from getEntity, becomes a registration failure.
                conn.commit();

                System.out.println("MetadataParser : Retrieved context data immediately after setting = "
                        + contextData);
            }
            catch (Exception e) {
                throw new EMMetadataRegistrationFailureException(
                        "Failed to update self-update repository - error in setting context"
                                + " data " + e.getMessage(), e);
            }
        }
    }

    /**
     * The readable token file marks the run as self-update even if loading its properties later
     * fails. Missing keys leave the fields null. The stream is closed after loading.
     */
    private void initializeSelfUpdateInfo(File tokenFile) throws EMMetadataRegistrationFailureException {
        InputStream fis = null;
        // A missing or unreadable token file leaves the stream null, so the method returns without
        // changing any field.
        if (tokenFile != null && tokenFile.canRead()) {
            m_isSelfUpdate = true;
            try {
                fis = new FileInputStream(tokenFile);
            }
            catch (FileNotFoundException fnfe) {
                throw new EMMetadataRegistrationFailureException("Seems to be a "
                        + "self-update metadata registration but cannot read "
                        + "the self-update information", fnfe);
            }
        }
        if (fis == null) {
            return;
        }

        Properties suProps = new Properties();
        try {
            // After loading, the properties are also printed to standard output.
            suProps.load(fis);
            suProps.list(System.out);
        }
        catch (IOException ioe) {
            throw new EMMetadataRegistrationFailureException(
                    "Failed to update self-update repository - couldn't get "
                            + "properties " + ioe.getMessage(), ioe);
        }
        finally {
            try {
                fis.close();
            }
            catch (IOException ioe) {
                // ignore close failure
            }
        }
        // Property values are cast to String. A missing key yields null, and that null then
        // overwrites any earlier value of the field.
        m_selfUpdateEntityId = (String) suProps.get("selfUpdate.entityID");
        m_selfUpdateComponentUrn = (String) suProps.get("swlib.URN");
    }

    /**
     * Returns true when no row of em_swlib_upg_locs has ora_error equal to ORA_ERROR_MDS_DONE, and
     * false as soon as one row has it. parse uses the result as the upgrade flag after a 2-system
     * upgrade. A query failure becomes a registration failure, and the statement and result set
     * are closed on every path.
     */
    private boolean noLocationReconfiguredYet(Connection conn)
            throws EMMetadataRegistrationFailureException {
        String sql = "select 1 from em_swlib_upg_locs where ora_error = ?";

        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean noLocationReconfiguredYet = true;
        try {
            ps = conn.prepareStatement(sql);
            ps.setInt(1, ORA_ERROR_MDS_DONE);
            rs = ps.executeQuery();
            if (rs.next()) {
                noLocationReconfiguredYet = false;
            }

        }
        catch (SQLException sqle) {
            throw new EMMetadataRegistrationFailureException(
                    "Failed to determine if any location has been "
                            + "reconfigured after 2-system upgrade. Cause = "
                            + sqle.getMessage(), sqle);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return noLocationReconfiguredYet;
    }

    /**
     * To check whether at least one active configured location has its base
     * path existing on the filesystem. Agent locations on another host than
     * the current OMS host are assumed to exist.
     */
    private boolean atLeastOneActiveLocPathExists(AbstractStoragePlugin asp, String currentOmsHostName,
            Logger logger)
                    throws StorageException {

        // Stays false when the plugin returns no locations, when all locations are null, or when
        // no checked path exists.
        boolean anyActiveLocPathExists = false;

        // Only locations with ACTIVE status are considered, so paths of inactive locations never
        // affect the result.
        Iterable<? extends AbstractStorageLocation> locs = asp.getAllConfiguredStorageLocations(LocationStatusType.ACTIVE);

        if (locs != null) {
            for (AbstractStorageLocation loc : locs) {
                if (loc != null) {
                    String locName = loc.getName();
                    String locBasePath = loc.getBasePath();
                    File locBasePathFile = new File(locBasePath);

                    // Agent locations can only be checked on the file system when they belong to
                    // the host this OMS runs on.
                    if (loc instanceof AGENTStorageLocationImpl) {
                        /*
                         * check for OMS
                         * agent location
                         * filesystem needs to happen on
                         * the correct host
                         */
                        String host = ((AGENTStorageLocationImpl) loc)
                                .getHostName();

                        // A null current host name, or a location on another host, counts as
                        // reachable at once and ends the loop. For example, current host h1 and a
                        // location on h2 gives true without checking the file system.
                        if (currentOmsHostName == null
                                || !currentOmsHostName.equals(host)) {
                            /*
                             * Cannot check existence here
                             * - so just assume its ok
                             */
                            anyActiveLocPathExists = true;
                            break;
                        }

                        // On the same host, the base path must exist. Otherwise the loop logs it
                        // and tries the next location.
                        if (locBasePathFile.exists()) {
                            anyActiveLocPathExists = true;
                            break;
                        }
                        logger.fine("Location path " + locBasePathFile
                                + " for location \"" + locName
                                + "\" in storage plugin " + asp.toString()
                                + " does not exist");
                    }
                    else {
                        // Non-agent locations are always checked on the local file system. The
                        // first existing base path ends the loop with true.
                        if (locBasePathFile.exists()) {
                            anyActiveLocPathExists = true;
                            break;
                        }
                        logger.fine("Location path " + locBasePathFile
                                + " for location \"" + locName
                                + "\" in storage plugin " + asp.toString()
                                + " does not exist");
                    }
                }
            }
        }
        else {
            // A null location list is logged at fine level, and false is returned for this plugin.
            logger.fine("No active locations for storage plugin "
                    + asp.toString());
        }

        return anyActiveLocPathExists;
    }

}
