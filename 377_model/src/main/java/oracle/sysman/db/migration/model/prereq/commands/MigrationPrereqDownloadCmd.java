/*
 * Runs as an Enterprise Manager job that keeps the database migration prerequisites in the
 * Software Library up to date: first the Instant Client for each platform, then the CPAT tool from
 * My Oracle Support. executeCommand checks three things in turn: that MOS mode is online, that an
 * outbound connection works and that the Software Library is configured. It then downloads Instant
 * Client files to a temp directory only for platforms where the utilities report a newer version.
 * Finally it logs in an ARU client and hands it to downloadCPATPatch. All messages build up in one
 * shared buffer, which is written as job output once on each exit path.
 */
package oracle.sysman.db.migration.model.prereq.commands;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.prereq.MigPrereqDownloadUtils;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqCompDict;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

/**
 * One instance holds per-run state in its fields: the connection, the utilities and the output
 * buffer are set at the start of executeCommand and then read by the helper methods.
 */
public class MigrationPrereqDownloadCmd implements CommandExecutor {
    private Connection emReposConn = null;
    private MigPrereqDownloadUtils migPrereqUtils = null;
    /**
     * Built from the job's CommandManager just before the ARU client is created from it.
     */
    PatchContext patchContext = null;
    /**
     * Collects every message of one run and is passed into utility calls, which append their own
     * details. It is flushed through CommandHelper.writeOutput before each return.
     */
    private StringBuffer outputBuf = new StringBuffer();
    private Logger log = Logger.getLogger(MigrationPrereqDownloadCmd.class);

    private static final String JOB_LOG_SEP = "\n-------------------";
    /**
     * Status pairs returned by executeCommand for success and for failure; they are returned as
     * they are.
     */
    private static final int[] JOB_SUCCESS = {5, 0};
    private static final int[] JOB_FAIL = {4, 1};
    private static final String PATCH_STATUS_OBSOLETED = "obsoleted";

    public MigrationPrereqDownloadCmd() {

    }

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        try {
            emReposConn = manager.getContextConnection();
            // The utilities wrap the repository connection taken from the job context, and every
            // later step goes through this instance.
            migPrereqUtils = new MigPrereqDownloadUtils(emReposConn);

            //check MOS Profile mode in EM, Skip execution if it is offline
            IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
            boolean isOnline = mosFacade.isOnlineMode(emReposConn);
            // Offline mode ends the run as a success without attempting any download.
            if (!isOnline) {
                logAndAppend("\n=== MOS Connection profile set as Offline ===\n\n");
                logAndAppend("Before you can migrate on-premise Oracle Databases,\nEnterprise Manager needs the latest version of Migration Tools uploaded.\n");
                logAndAppend("\nFollow the instructions for manual \nUpload Migration Tools in Enterprise Manager Cloud Control Database Lifecycle Management Administrator's Guide\n\n");
                CommandHelper.writeOutput(manager, outputBuf.toString());
                return JOB_SUCCESS;
            }
            // validateConncetion appends its own details to outputBuf, so the header and proxy
            // hint below follow them in the output.
            if (!migPrereqUtils.validateConncetion(outputBuf)) {
                logAndAppend("=== Validate Connection ===");
                outputBuf.append("\n\nCheck proxy settings under 'Setup' > 'Proxy Settings' > 'My Oracle Supprt'. \nThis job needs outbound HTTP connection to download.");
                CommandHelper.writeOutput(manager, outputBuf.toString());
                return JOB_FAIL;
            }
            // download the latest instant client
            logAndAppend("Checking if Software Library is configured");
            String jobOwner = manager.getJobOwner();
            // A missing Software Library throws here, and the outer catch turns that into JOB_FAIL
            // with the message in the output.
            if (!PAUtils.isSoftwareLibraryConfigured(emReposConn, jobOwner)) {
                throw new Exception("Software Library is not configured. This is required to proceed further.");
            } else {
                logAndAppend("\nSoftware Library is configured.\n\n");
            }
            // Maps each prerequisite kind to platform IDs. Only the "instantClient" entry is read
            // here, and a null or empty list skips the whole Instant Client step.
            Map<String, List<String>> platforms = migPrereqUtils.getPlatformsForPrereqs();
            logAndAppend("=== Instant Client ===");
            List<String> icPlatforms = platforms.get("instantClient");
            if (!PrereqUtils.isNullOrEmpty(icPlatforms)) {
                for (String platform : icPlatforms) {
                    String platformStr = PrereqUtils.getPlatformString(platform);
                    outputBuf.append(JOB_LOG_SEP);
                    logAndAppend("\nProcessing Instant Client for platform: " + platformStr);
                    List<String> fileUrls = migPrereqUtils.getInstantClientDownloadUrls(platform);
                    logAndAppend("\nGot Instant Client download URLs: \n " + fileUrls);
                    // Compares this platform's URLs with what the library already holds. A false
                    // result means nothing is downloaded and the loop moves to the next platform.
                    boolean isUpdated = migPrereqUtils.isInstantClientUpdated(platformStr, fileUrls, outputBuf);
                    if (isUpdated) {
                        logAndAppend("\nUpdated version of Instant Client available, downloading files.");
                        List<File> files = migPrereqUtils.downloadFilesInTempDirectory(fileUrls);
                        // The try starts right after the download so that the finally removes the
                        // temp files on every exit, including the early JOB_FAIL return and any
                        // exception from component creation.
                        try {
                            for (File file : files) {
                                logAndAppend("\n    Downloaded file: " + file.getAbsolutePath());
                            }
                            PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
                            URN icUrn = migPrereqUtils.createInstantClientComponent(files, platformStr, dict);
                            // A null or empty URN stops the whole job at this platform, so
                            // platforms later in the list are not processed.
                            if (PrereqUtils.isNullOrEmpty(icUrn)) {
                                logAndAppend("\n\nInstant Client Component could not be created as URN is null/empty");
                                CommandHelper.writeOutput(manager, outputBuf.toString());
                                return JOB_FAIL;
                            }
                            logAndAppend("\n\nCreated/updated Instant Client Component: " + icUrn.toString());
                            logAndAppend("\nComponent Path: " + migPrereqUtils.getComponentPath(icUrn));
                        } finally {
                            // Temp files are removed once component creation ends, whether or not
                            // it succeeded.
                            MigPrereqDownloadUtils.deleteTempFiles(files);
                        }
                        logAndAppend("\nDeleted the downloaded files.");
                    } else {
                        logAndAppend("\nWe already have latest version of Instant Client.");
                    }
                }
            } else {
                logAndAppend("Nothing to download for Instant Client");
            }

            // download CPAT
            logAndAppend("\n\n=== CPAT ===\n");
            int[] status;
            int stepStatus, i;

            patchContext = new PatchContext(manager);
            ARUClient aruClient = null;

            // The same check is repeated before the CPAT step; on failure it throws into the outer
            // catch.
            if (!PAUtils.isSoftwareLibraryConfigured(emReposConn, jobOwner)) {
                throw new Exception("Software library is not configured.");
            } else {
                aruClient = ARUClientFactory.instance().createARUClient(patchContext);
                // Login happens before the patch ID lookup, since downloadCPATPatch searches and
                // downloads with this client directly.
                aruClient.login();
                String cpatPatchID = migPrereqUtils.getCPATPatchID();
                // The status values from downloadCPATPatch do not change the job result;
                // exceptions it throws do, through the catch below.
                status = downloadCPATPatch(aruClient, manager, cpatPatchID);
                stepStatus = status[0];
                i = status[1];
            }
        } catch (Exception e) {
            // Every exception ends here, including one raised after earlier platforms have already
            // been uploaded. The message is added to the buffer and the full trace goes to the
            // log.
            String err = "\nError: Exception occured: " + e.getMessage();
            outputBuf.append(err);
            log.severe(err, e);
            CommandHelper.writeOutput(manager, outputBuf.toString());
            return JOB_FAIL;
        }
        CommandHelper.writeOutput(manager, outputBuf.toString());
        return JOB_SUCCESS;
    }

    /**
     * Sends a message to both the logger and the job output; lines appended straight to outputBuf
     * appear only in the output.
     */
    private void logAndAppend(String msg) {
        log.info(msg);
        outputBuf.append(msg);
    }

    /**
     * Searches MOS for the CPAT patch ID and picks the newest non-obsoleted patch by creation
     * date. It downloads and registers that patch only if it is newer than the library copy.
     * Finding no patch is logged but is not an error, and the method returns {0, 0} unless
     * something throws.
     */
    private int[] downloadCPATPatch(ARUClient aruClient, CommandManager manager, String cpatPatchID) throws ARUException, ComponentException, PatchDownloadException, Exception {
        PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria(cpatPatchID);
        List<Patch> cpatPatchesFoundInMOS = aruClient.searchPatches(patchSearchCriteria);

        // if patch found in MOS
        if (cpatPatchesFoundInMOS != null && !cpatPatchesFoundInMOS.isEmpty()) {
            // select the latest patch
            Map<String, Patch> map = new HashMap<String, Patch>();
            for (Patch cpatPatchFoundInMOS : cpatPatchesFoundInMOS) {
                String releaseVer = cpatPatchFoundInMOS.getRelease();
                String creationDate = cpatPatchFoundInMOS.getCreationDate();
                logAndAppend("\n IN MOS [Release :" + releaseVer + "],[Creation Date:" + creationDate + "]");
                // The status is compared ignoring case, so "OBSOLETED" is skipped just like
                // "obsoleted".
                if (!PATCH_STATUS_OBSOLETED.equalsIgnoreCase(cpatPatchFoundInMOS.getStatus())) {
                    map.put(releaseVer, cpatPatchFoundInMOS);
                } else {
                    logAndAppend("\n IN MOS OBSOLETED[Release :" + releaseVer + "],[Creation Date:" + creationDate + "]");
                }
            }
            if (map != null && map.keySet() != null) {
                logAndAppend("\n All MOS Versions " + Arrays.toString(map.keySet().toArray()));
            }
            Patch patchToDownload = null;
            /**
             * Pick the latest version from MOS
             */
            if (map.size() >= 1) {
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    if (null == patchToDownload) {
                        patchToDownload = (Patch) ((Map.Entry) it.next()).getValue();
                    } else {
                        Patch curPatch = (Patch) ((Map.Entry) it.next()).getValue();
                        Date curDate = curPatch.getCreationDateInDate();
                        Date preDate = patchToDownload.getCreationDateInDate();
                        if (curDate.after(preDate)) {
                            patchToDownload = curPatch;
                        }
                    }
                }
            }
            // patchToDownload is null only when every patch found was obsoleted, and then nothing
            // is downloaded.
            if (patchToDownload != null) {
                // The creation date string must match yyyy-MM-dd HH:mm:ss; a ParseException
                // propagates to executeCommand and fails the job.
                Date patchDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(patchToDownload.getCreationDate());
                boolean isUpdated = migPrereqUtils.isCPATUpdated(patchDate, outputBuf);

                // If CPAT is updated, download it and add it to the library
                if (isUpdated) {
                    // The download must happen before getZipFiles, whose entries are then passed
                    // to component creation.
                    aruClient.downloadPatch(patchToDownload);
                    logAndAppend("\nCPAT is Downloaded successfully.");

                    List<Patch.PatchZipFile> patchZipFiles = patchToDownload.getZipFiles();
                    logAndAppend("\n Number of PatchZipFiles:" + patchZipFiles.size());

                    for (Patch.PatchZipFile patchZipFile : patchZipFiles) {
                        logAndAppend("\n " + patchZipFile.getName());
                    }
                    PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
                    // Fixed literal passed as the version argument when the CPAT component is
                    // created.
                    String version = "cpat_version";
                    URN cpatUrn = migPrereqUtils.createCPATComponent(patchZipFiles, version, dict);
                    logAndAppend("\nCreated/updated CPAT Component: " + cpatUrn.toString());
                } else {
                    logAndAppend("\nCPAT tool available in library is already up to date.");
                }
            }
            // don't mark the job as failure if no patches found
        } else {
            logAndAppend("No CPAT patch found from My Oracle Support with the search criteria " + patchSearchCriteria.toString());
        }
        return new int[]{0, 0};
    }

}
