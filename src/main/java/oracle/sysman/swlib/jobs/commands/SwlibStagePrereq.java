/*
 * Validates a request to stage a software-library component onto a host, then publishes the job
 * parameters that later staging steps read. executeSwlibCommand first runs
 * validateInputParameters, which reads the target, entity and file-entry lists, checks
 * credentials, the stage location and free space, and stores the results in instance fields.
 * setParams then reads those fields to work out the directories to create and, for NFS filesets,
 * the mount details, and adds them to the CommandManager. The fields are shared state, so
 * setParams is only meaningful after validation has filled them.
 */
package oracle.sysman.swlib.jobs.commands;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.plugin.NFSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSStoragePluginImpl;

/**
 * One command step; the fields below carry state from validation into parameter setup within a
 * single executeSwlibCommand call.
 */
public class SwlibStagePrereq
extends AbstractSwlibCommand
{
    private static final String LINE_SEP = System.getProperty("line.separator");
    private static final String ENTITY_URN_PARAM = "entityURN";
    private static final String PLUGIN_TYPE_PARAM = "pluginType";
    private static final String STAGE_PATHS_PARAM = "stagePaths";
    private static final String STAGE_LOCATION_PARAM = "stageLocation";
    private static final String STAGE_FILE_ENTRY_PATHS_PARAM = "stageFileEntryPaths";
    private static final String STAGE_FILE_ENTRY_SRC_PATHS_PARAM = "stageFileEntrySrcPaths";
    private static final String DEST_HOST_NAME = "destHostName";
    private static final String DEST_HOST_TYPE = "destHostType";
    private static final String CREATE_SRC_PATHS_PARAM = "createSrcPaths";
    private static final String MOUNT_FROM_HOST_PARAM = "MOUNT_FROM_HOST";
    private static final String MOUNT_SRC_MOUNT_DIR_PARAM = "SRC_MOUNT_DIR";
    private static final String NFS_OPER_MODE_PARAM = "operMode";
    private static final String NFS_FS_GUID_PARAM = "nfsFsGuid";
    private static final String NFS_STAGE_LOC_PARAM = "nfsStageLocation";
    private static final String ENFORCE_FILESET_REQUIRED_PARAM = "enforceFileSetRequired";
    private static final String ANY_FILES_TOBE_STAGED_PARAM = "anyFilesToBeStaged";
    private String m_entityUrnStr = null;
    /**
     * Null means the parameter was not supplied and an empty array means "stage all entries"; in
     * both cases validation replaces it with the fileset's full entry list.
     */
    private String[] m_stageFileEntryPaths = null;
    /**
     * Read as the parallel source-path list for the entries above, then recomputed from the
     * fileset during validation.
     */
    private String[] m_stageFileEntrySrcPaths = null;
    /**
     * After validation this holds the value returned by prepareTargetPath, so setParams builds its
     * paths from the target-specific form.
     */
    private String m_stageLocation = null;
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * Optional; setParams defaults null to "mount" for NFS filesets and rejects any value other
     * than "mount" or "unmount".
     */
    private String m_operMode = null;
    public String m_entityDispName = null;
    /**
     * True unless the enforceFileSetRequired parameter is exactly "no"; when false nothing is
     * staged.
     */
    public boolean m_enforceFileSetRequired = true;

    /**
     * Returns the component to stage, or null when fileset enforcement is off; throws
     * IllegalArgumentException for bad input, which the caller reports as a parameter validation
     * failure.
     */
    private Component validateInputParameters(HashMap commandParameters, CommandManager manager, ProvisionContext context)
    throws Exception
    {
        String enforceFileSetRequired = getStringParamNullVal(commandParameters, "enforceFileSetRequired", this.m_outputBuffer);
        // The comparison is case-sensitive, so a null value or "No" keeps enforcement on; only
        // "no" turns it off.
        this.m_enforceFileSetRequired = ((enforceFileSetRequired == null) || (!(enforceFileSetRequired.equals("no"))));

        this.m_targetName = getStringParam(commandParameters, "destHostName", this.m_outputBuffer);
        this.m_targetType = getStringParam(commandParameters, "destHostType", this.m_outputBuffer);
        // Runs before the stage location is read below, so that read sees whatever this call
        // leaves in the parameter map.
        replaceTargetProperties(manager, commandParameters, this.m_targetName, this.m_targetType, this.m_outputBuffer, "stageLocation");

        this.m_entityUrnStr = getStringParam(commandParameters, "entityURN", this.m_outputBuffer);
        Component comp = checkValidEntity(this.m_entityUrnStr, this.m_outputBuffer);
        // An unknown entity URN is turned into IllegalArgumentException so the caller returns the
        // parameter-failure code.
        if (comp == null) {
            if (s_log.isFineEnabled())
              debug(this.m_outputBuffer, "entity URN is " + this.m_entityUrnStr);
            String user = EMExecutionContext.getExecutionContext().getEMUser();
            String msg = JobsMsgID.ERR_ENTITY_DOES_NOT_EXIST.localize(new String[] { user });
            throw new IllegalArgumentException(msg);
        }
        ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();

        info(this.m_outputBuffer, "Processing request for staging of the entity " + cmgr.getComponentPath(comp.getUrn()));

        // setParams later checks m_hackIsActive and the non-host target fields, so this call must
        // happen during validation.
        setHackParams(commandParameters, this.m_outputBuffer);

        this.m_stageFileEntryPaths = getStringArrayParamNullVal(commandParameters, "stageFileEntryPaths", this.m_outputBuffer);

        this.m_stageFileEntrySrcPaths = getStringArrayParamNullVal(commandParameters, "stageFileEntrySrcPaths", this.m_outputBuffer);

        if (s_log.isFineEnabled()) {
            debug(this.m_outputBuffer, "Validating fileset ...");
        }

        FileSet fs = comp.getFileSet();
        this.m_entityDispName = comp.getDisplayName();

        if (this.m_enforceFileSetRequired) {
            validateFileSet(fs, comp);

            // A null list skips this check entirely; only a non-empty list is checked entry by
            // entry against the component.
            if (this.m_stageFileEntryPaths != null) {
                boolean feListValid = false;
                if (this.m_stageFileEntryPaths.length == 0) {
                    if (s_log.isFineEnabled())
                        debug(this.m_outputBuffer, "File entry path list is 0 length, all file entries will be staged.");
                    feListValid = true;
                }
                else {
                    if (s_log.isFineEnabled()) {
                        debug(this.m_outputBuffer, "Validating file entry path list ...");
                    }
                    feListValid = isValidFileEntryPathList(comp, this.m_stageFileEntryPaths, this.m_outputBuffer);
                }
                if (!(feListValid)) {
                    String msg = "File entry path list parameter validation failed!";

                    throw new IllegalArgumentException(msg);
                }

            }

            this.m_stageLocation = getStringParam(commandParameters, "stageLocation", this.m_outputBuffer);
            this.m_operMode = getStringParamNullVal(commandParameters, "operMode", this.m_outputBuffer);
            StoragePluginType pluginType = fs.getStoragePluginType();

            if (s_log.isFineEnabled()) {
                debug(this.m_outputBuffer, "Fileset storage plugin type is " + pluginType);
            }

            String credUsage = null;
            // NFS filesets are mounted on the target, which is refused for Windows hosts, and they
            // use a different credential usage than other storage types.
            if (StoragePluginType.NFS.equals(pluginType))
            {
                Connection conn = manager.getConnection();
                boolean winOS = isTargetOSWindows(conn, this.m_targetName, this.m_targetType);
                if (winOS) {
                    String msg = "The entity '" + this.m_entityDispName + "' refers to files from an NFS storage. " + "Mounting of an NFS storage location on a Windows host" + " is not supported.";

                    throw new IllegalArgumentException(msg);
                }

                credUsage = "stageNfsHostCreds";
            } else {
                credUsage = "stageHostCreds";
            }

            // The credential reference returned here is reused for both the stage location check
            // and the space check below.
            EMCredentialReference testedCredRef = validateCredential(manager, credUsage, this.m_targetName, this.m_targetType);

            Connection conn = context.getRepositoryConnection();
            this.m_stageLocation = prepareTargetPath(conn, this.m_targetName, this.m_targetType, this.m_stageLocation);

            AdminUtil.validateStageLocation(this.m_targetName, this.m_stageLocation, testedCredRef, pluginType, this.m_targetName, this.m_targetType, this.m_outputBuffer);

            // When no specific entries were requested, both path lists are replaced with the
            // fileset's full lists; otherwise only the source paths are looked up for the
            // requested entries.
            if ((this.m_stageFileEntryPaths == null) || (this.m_stageFileEntryPaths.length == 0)) {
                if (s_log.isFineEnabled()) {
                    debug(this.m_outputBuffer, "Retrieving all file entries for fileset ...");
                }
                this.m_stageFileEntryPaths = getAllFileEntriesList(manager, fs, this.m_outputBuffer);
                this.m_stageFileEntrySrcPaths = getAllFileEntriesSrcPathlist(manager, fs, this.m_outputBuffer);
            }
            else
            {
                this.m_stageFileEntrySrcPaths = getFileEntriesSrcPathlist(manager, fs, this.m_stageFileEntryPaths, this.m_outputBuffer);
            }

            boolean successfullyCheckedSpace = AdminUtil.validateSpaceAvailability(this.m_stageFileEntryPaths, this.m_targetName, this.m_targetType, this.m_stageLocation, testedCredRef, fs, this.m_outputBuffer, s_log);

            // A failed space check only adds a warning; staging still goes ahead.
            if (!(successfullyCheckedSpace)) {
                warn(this.m_outputBuffer, "Could not check space availability on target " + this.m_targetName + ". See log file for error message. Proceeding to stage.");
            }

            return comp;
        }

        // Reached only when enforcement is off; returning null makes executeSwlibCommand skip
        // setParams and report success, with anyFilesToBeStaged set to "no".
        info(this.m_outputBuffer, "No fileset associated with the entity, ignoring stage request...");
        Parameter[] params = new Parameter[1];
        params[0] = new Parameter("anyFilesToBeStaged", "no");
        manager.addJobParams(params);
        return null;
    }

    private void validateFileSet(FileSet fs, Component comp)
    {
        // A null fileset means there is nothing to stage while enforcement is on, so the request
        // is rejected.
        if (fs == null) {
            String msg = "Unable to find a fileset for the specified entity [" + comp.getDisplayName() + "]! " + "Check if upload of the file for the entity was successful.";

            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Returns the parent directory of a slash-separated path, e.g. "/stage/a/b.zip" gives
     * "/stage/a"; callers always build the path with a '/' so the index is never -1.
     */
    private String getStagePath(String path) {
        int index = path.lastIndexOf(47);

        return path.substring(0, index);
    }

    /**
     * Uses the fields filled by validateInputParameters, including m_stageFileEntryPaths, which
     * must be non-null here; it adds the branch-specific parameters, then the non-host flags, then
     * pluginType, stagePaths and anyFilesToBeStaged.
     */
    public void setParams(CommandManager manager, ProvisionContext context, Component comp, StringBuffer m_outputBuffer)
    throws Exception
    {
        FileSet fs = comp.getFileSet();
        StoragePluginType pluginType = fs.getStoragePluginType();
        ArrayList<String> stagePaths = new ArrayList<>();

        // Non-NFS branch: only the per-entry parent directories are collected.
        if (!(StoragePluginType.NFS.equals(pluginType)))
        {
            if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "Preparing the stage path for the target ...");
            }
            String[] entryPaths = this.m_stageFileEntryPaths; int entryCount = entryPaths.length; for (int entryIndex = 0; entryIndex < entryCount; ++entryIndex) { String path = entryPaths[entryIndex];

              if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "Processing file entry path [" + path + "].");
              }
              FileEntry fe = null;
                try {
                    fe = fs.getFileEntry(path);
                    String fileName = fe.getFileName();
                    // An entry whose path equals its file name sits at the top of the fileset and
                    // needs no directory of its own.
                    if (path.equals(fileName))
                    {
                        if (s_log.isFineEnabled())
                            debug(m_outputBuffer, "No directory to be created for [" + path + "], continuing ...");
                    }
                    else
                    {
                        // For example, a stage location "/stage" and an entry path "a/b.zip" give
                        // "/stage/a/b.zip", whose parent "/stage/a" is converted for the target
                        // and recorded.
                        String temp = this.m_stageLocation + '/' + fe.getPath();
                        String stagePath = getStagePath(temp);
                        Connection conn = context.getRepositoryConnection();
                        stagePath = prepareTargetPath(conn, this.m_targetName, this.m_targetType, stagePath);
                        if (s_log.isFineEnabled()) {
                            debug(m_outputBuffer, "Temporary stage file path is " + temp);
                            debug(m_outputBuffer, "Target specific stage file path is " + stagePath);
                        }

                        stagePaths.add(stagePath);
                    }
                } catch (Exception e) {
                    String msg = "Error preparing stage path for target. " + "Reason: " + e.getMessage();

                    s_log.severe(msg, e);
                    throw e;
                }
            }

            Parameter[] params = new Parameter[2];
            // Directory creation is requested only when at least one entry needed a directory.
            params[0] = new Parameter("createSrcPaths", (stagePaths.size() > 0) ? "yes" : "no");
            params[1] = new Parameter("stageFileEntryPaths", this.m_stageFileEntryPaths);
            manager.addJobParams(params);
        }
        else
        {
            if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "Preparing the stage path for the target ...");
            }
            String[] entryPaths = this.m_stageFileEntryPaths; int entryCount = entryPaths.length; for (int entryIndex = 0; entryIndex < entryCount; ++entryIndex) { String path = entryPaths[entryIndex];
                if (s_log.isFineEnabled()) {
                    debug(m_outputBuffer, "Processing file entry path [" + path + "].");
                }
                FileEntry fe = null;
                try {
                    fe = fs.getFileEntry(path);
                    String fileName = fe.getFileName();
                    if (path.equals(fileName)) {
                        if (s_log.isFineEnabled())
                            debug(m_outputBuffer, "No directory to be created for [" + path + "], continuing ...");
                    }
                    else
                    {
                        String temp = this.m_stageLocation + '/' + fe.getPath();
                        String stagePath = getStagePath(temp);
                        Connection conn = context.getRepositoryConnection();
                        stagePath = prepareTargetPath(conn, this.m_targetName, this.m_targetType, stagePath);
                        if (s_log.isFineEnabled()) {
                            debug(m_outputBuffer, "Temporary stage file path is " + temp);
                            debug(m_outputBuffer, "Target specific stage file path is " + stagePath);
                        }

                        stagePaths.add(stagePath);
                    }
                } catch (Exception e) {
                    String msg = "Error preparing stage path for target. " + "Reason: " + e.getMessage();

                    s_log.severe(msg, e);
                    throw e;
                }
            }

            // An invalid mode throws from setParams, so it is reported as an unexpected error
            // rather than a parameter validation failure.
            if (this.m_operMode == null) {
                this.m_operMode = "mount";
            }
            else if ((!("unmount".equals(this.m_operMode))) && (!("mount".equals(this.m_operMode)))) {
                throw new IllegalArgumentException("Param " + "operMode" + " has invalid value" + " [" + this.m_operMode + "] specified!");
            }

            String temp = this.m_stageLocation;

            if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "stage location: " + temp);
            }
            // The stage location itself is always added in this branch, so createSrcPaths is set
            // to "yes" unconditionally below.
            stagePaths.add(temp);

            NFSFileSetImpl nfs = (NFSFileSetImpl)fs;
            String[] credDet = null;
            String mountSrcHost;
            String mountSrcPath;
            NFSStorageLocationImpl loc;
            // The storage location is looked up from the first entry only; the mount source for
            // the whole fileset comes from it.
            try { FileEntry fe = fs.getFileEntry(this.m_stageFileEntryPaths[0]);

              NFSStoragePluginImpl nfsPlugin = nfs.getStoragePlugin();

              String locName = ((NFSFileEntryImpl)fe).getLocName();

              if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "location name : " + locName);
              }

              loc = nfsPlugin.getStorageLocation(locName);
            } catch (Exception e)
            {
                String msg = "Error setting parameters for stage, error=" + e.getMessage();

                s_log.severe(msg, e);
                m_outputBuffer.append(msg + '\n');
                throw e;
            }

            // The mount source is the server name plus the path part of the location's URI.
            mountSrcPath = loc.getPathURI().getPath();

            mountSrcHost = loc.getServerName();

            Parameter[] params = new Parameter[8];
            params[0] = new Parameter("MOUNT_FROM_HOST", mountSrcHost);
            params[1] = new Parameter("SRC_MOUNT_DIR", mountSrcPath);

            params[2] = new Parameter("operMode", this.m_operMode);

            params[3] = new Parameter("stageFileEntryPaths", this.m_stageFileEntryPaths);

            params[4] = new Parameter("nfsFsGuid", nfs.getGUID());

            // Mount point is the stage location followed by the fileset GUID, e.g. "/stage" and
            // GUID g give "/stage/g".
            params[5] = new Parameter("nfsStageLocation", this.m_stageLocation + "/" + nfs.getGUID());

            params[6] = new Parameter("createSrcPaths", "yes");

            params[7] = new Parameter("stageFileEntrySrcPaths", this.m_stageFileEntrySrcPaths);

            if (s_log.isFineEnabled()) {
                debug(m_outputBuffer, "Added mount host : " + mountSrcHost);
                debug(m_outputBuffer, "Added mount path : " + mountSrcPath);
                debug(m_outputBuffer, "Added oper mode : " + this.m_operMode);
            }

            manager.addJobParams(params);
        }

        // Values set by setHackParams during validation; when active, the non-host target details
        // are passed along with isNonHostTarget "yes".
        if (this.m_hackIsActive) {
            Parameter[] params = new Parameter[4];
            params[0] = new Parameter("nonHostTargetName", this.m_nonHostTargetName);

            params[1] = new Parameter("nonHostTargetType", this.m_nonHostTargetType);

            params[2] = new Parameter("callerId", this.m_callerId);

            params[3] = new Parameter("isNonHostTarget", "yes");
            manager.addJobParams(params);
        } else {
            Parameter[] params = new Parameter[1];
            params[0] = new Parameter("isNonHostTarget", "no");
            manager.addJobParams(params);
        }

        // This array is used only for the debug listing; the parameter below builds its own array
        // from the same list.
        String[] stagePathArray = stagePaths.toArray(new String[0]);

        if (s_log.isFineEnabled()) {
            for (int i = 0; i < stagePathArray.length; ++i) {
                debug(m_outputBuffer, "stage path[" + i + "]: " + stagePathArray[i]);
            }
        }

        // Added in both branches; anyFilesToBeStaged is "yes" here, the counterpart of the "no"
        // set when enforcement is off.
        Parameter[] params = new Parameter[3];
        params[0] = new Parameter("pluginType", pluginType.getKey().toString());

        params[1] = new Parameter("stagePaths", stagePaths.toArray(new String[0]));

        params[2] = new Parameter("anyFilesToBeStaged", "yes");

        if (s_log.isFineEnabled()) {
            debug(m_outputBuffer, "Added plugin type : " + pluginType.getKey().toString());

            debug(m_outputBuffer, "Added stage paths : " + stagePaths);
        }

        manager.addJobParams(params);
    }

    @Override
    public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
    {
        Component comp = null;
        try
        {
            comp = validateInputParameters(commandParameters, manager, context);
        }
        catch (IllegalArgumentException e) {
            error(this.m_outputBuffer, manager, "Parameter validation failure. Reason: " + e.getMessage(), null);

            return new int[] { 3, 22 };
        }
        catch (Throwable e) {
            incident(this.m_outputBuffer, manager, "Unexpected error validating parameters. Reason: " + e.getMessage(), e);

            if (s_log.isFineEnabled()) {
                debug(this.m_outputBuffer, "Unexpected error validating parameters. Reason: " + e.getMessage());
            }
            return new int[] { 3, 21 };
        }
        try
        {
            // A null component means enforcement was off and there is nothing to stage, so
            // setParams is skipped and the command still returns {5, 0}.
            if (comp != null) {
                setParams(manager, context, comp, this.m_outputBuffer);
            }
        } catch (Throwable e) {
            incident(this.m_outputBuffer, manager, "Unexpected error setting parameters. Reason: " + e.getMessage(), e);

            if (s_log.isFineEnabled()) {
                debug(this.m_outputBuffer, "Unexpected error setting parameters. Reason: " + e.getMessage());
            }
            return new int[] { 3, 21 };
        }

        return new int[] { 5, 0 };
    }
}
