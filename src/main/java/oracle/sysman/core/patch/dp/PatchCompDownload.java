/*
 * Collects the patches that a deployment procedure still has to fetch from the online patch
 * source, downloads them into the software library, and rewrites each target's patch lists so that
 * those entries point at the library copies. doDownload is the entry point and runs three steps in
 * a fixed order: findPatchesToDownload walks the execution data, downloadPatches fetches the
 * collected IDs, and populateDownloadedPatchDataIntoExecutionData writes the results back. The
 * walk and the write-back both choose where to look from the same dpTypeIndex and the same
 * target-list keys, so the two stay in step. Patch entries are parsed into composite IDs by
 * convertToPatchCompositeID in both phases, and the download map is keyed by those parsed IDs.
 */
package oracle.sysman.core.patch.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.core.patch.check.CoreCheckResultBuilder;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloader;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloaderFactory;
import oracle.sysman.emInternalSDK.core.patch.check.CheckManager;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchCompDownload {
    private static final Logger LOGGER = Logger.getLogger(PatchCompDownload.class);

    /**
     * Wraps the whole download in a check result named for patch download success. The check is
     * pre-reported first and post-reported on success, or when a PatchDownloadException ends the
     * run. In the failure case the exception's external message is recorded as an error and the
     * exception is rethrown.
     */
    public static void doDownload(ExecutionContext ctx, int dpTypeIndex) throws PatchDownloadException {
        CheckResultHandler checkResultHandler = CheckManager.getDPCheckResultHandler(ctx);
        CheckResult checkResult = CoreCheckResultBuilder.getCheckResult("CHECK_IF_PATCH_DOWNLOAD_SUC");
        // The pre-check must be handled before any work starts, so that the matching post-check
        // further down always has an open result to close.
        checkResultHandler.handleResultPreCheck(checkResult);

        Connection repConn = null;

        try {
            // The inner try turns a SQLException into a PatchDownloadException so that the outer
            // handler records it in the check result like any other download failure. The
            // SQLException can come from getting the connection or from the download itself.
            try {
                ExecutionData ed = ctx.getExecutionData();
                repConn = ctx.getJobOwnerConnection();

                Map<PatchCompositeID, Patch> downloadedPatches = null;

                // Returns an empty set rather than null when the targets hold no eligible entries,
                // but the null test below also covers a null result.
                Set<PatchCompositeID> patchesToDownload = findPatchesToDownload(ed, dpTypeIndex);

                if (patchesToDownload != null && !patchesToDownload.isEmpty()) {
                    // The download is attempted only when something was found, so
                    // downloadedPatches stays null on the no-op path.
                    downloadedPatches = downloadPatches(patchesToDownload, ctx);

                    String passedMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg", "ALL_PATCH_DOWNLOADED_SUC");
                    checkResult.addPassedMsg(passedMsg);
                } else {
                    String passedMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg", "NO_PATCH_NEED_DOWNLOAD");
                    checkResult.addPassedMsg(passedMsg);
                }

                // Runs even when nothing was downloaded, so every target's patchPartIDs, patchData
                // and patchSrcs lists are still rebuilt from patchIDs, deduplicated and merged
                // with rollback patches.
                populateDownloadedPatchDataIntoExecutionData(repConn, downloadedPatches, ed, dpTypeIndex);

                checkResultHandler.handleResultPostCheck(checkResult);
            }
            catch (SQLException e) {
                // The message speaks of the connection, but this handler also receives SQL errors
                // raised by downloadPatches.
                LOGGER.severe("Failed to get repository connection while downloading patch!", e);
                throw new PatchDownloadException(PAUtils.getString("PDF_UNEXPECTED_ERROR"), e);
            }
        }
        catch (PatchDownloadException e) {
            LOGGER.severe("Failed to download patch(es)", e);
            checkResult.addErrorMsg(e.getExternalMessage());
            checkResultHandler.handleResultPostCheck(checkResult);
            throw e;
        }

    }


    /**
     * Picks which target lists to walk from dpTypeIndex. Index 3 walks uniqRACDB, index 10 walks
     * uniqClusterASM, and each entry there carries its own hostBeingPatched list. Index 8 walks
     * hosts, their homes and each home's dbHomeBeingPatched list. Index 12 reads patch data
     * straight off the hosts. Any other index walks hosts and their homes. Results from all
     * targets are merged into one set.
     */
    private static Set<PatchCompositeID> findPatchesToDownload(ExecutionData ed, int dpTypeIndex)
        throws PatchDownloadException {
        Set<PatchCompositeID> patchesToDownload = new HashSet<PatchCompositeID>();

        // Check if it is RAC database patching. The targets in uniqRACDB needs to be processed.
        if (dpTypeIndex == 3) {
            TargetList racTargetList = ed.getTargetList("uniqRACDB");
            if (racTargetList != null) {
                Iterator racIter = racTargetList.getValues().iterator();
                while (racIter.hasNext()) {
                    Target racTarget = (Target) racIter.next();
                    if (racTarget != null) {
                        // Each RAC target carries its own hostBeingPatched list. That list is
                        // walked with the same host-then-home logic used by the default case.
                        TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
                        Set<PatchCompositeID> patchesToDownloadFoundFromOuterTgtList =
                            findPatchesToDownload(outerTgtList);
                        patchesToDownload.addAll(patchesToDownloadFoundFromOuterTgtList);
                    }
                }
            }

            // Returns early so that the top-level hostBeingPatched list is not also walked for
            // this type.
            return patchesToDownload;
        }

        // Check if it is cluster asm patching. If so, the targets under key uniqClusterASM
        // need to be checked.
        if (dpTypeIndex == 10) {
            TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
            if (clusterASMTargetList != null) {
                Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
                while (clusterASMIter.hasNext()) {
                    Target clusterASMTarget = (Target) clusterASMIter.next();
                    if (clusterASMTarget != null) {
                        TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
                        Set<PatchCompositeID> patchesToDownloadFoundFromOuterTgtList =
                            findPatchesToDownload(outerTgtList);
                        patchesToDownload.addAll(patchesToDownloadFoundFromOuterTgtList);
                    }
                }
            }

            return patchesToDownload;
        }

        // Homes may carry nested database homes whose patches are needed too
        if (dpTypeIndex == 8) {
            // For this type the homes may hold nested database homes. Both the home and each
            // nested home are scanned into the same set.
            TargetList outerTgtList = ed.getTargetList("hostBeingPatched");

            if (outerTgtList != null) {
                Iterator outerTargetsList = outerTgtList.getValues().iterator();
                if (outerTargetsList != null) {
                    while (outerTargetsList.hasNext()) {
                        Target aHost = (Target) outerTargetsList.next();
                        // Unlike the RAC and cluster branches, the host entries here are not
                        // checked for null before their properties are read.
                        TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
                        if (innerTargets != null) {
                            Iterator innerTargetsList = innerTargets.getValues().iterator();
                            if (innerTargetsList != null) {
                                while (innerTargetsList.hasNext()) {
                                    Target pafTgt = (Target) innerTargetsList.next();
                                    findPatchesToDownloadFromTarget(pafTgt, patchesToDownload);

                                    // The nested database homes are read from the home target
                                    // itself, not from the host. They are scanned after the home,
                                    // but because a set is being filled, the order does not change
                                    // the result.
                                    TargetList dbHomes = (TargetList) pafTgt.getProperty("dbHomeBeingPatched");
                                    if (dbHomes != null) {
                                        Iterator dbHomeIter = dbHomes.getValues().iterator();
                                        while (dbHomeIter.hasNext()) {
                                            Target dbHome = (Target) dbHomeIter.next();
                                            findPatchesToDownloadFromTarget(dbHome, patchesToDownload);
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }

            return patchesToDownload;
        }

        // Patch data sits directly on the host entries, without homes
        if (dpTypeIndex == 12) {
            TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
            // Host entries here hold patchSrcs and patchData themselves, so no homeBeingPatched
            // level is walked.
            return findOHlessTargetPatchesToDownload(outerTgtList);
        }

        // The fallback used for every dpTypeIndex not handled above.
        TargetList outerTgtList = ed.getTargetList("hostBeingPatched");

        return findPatchesToDownload(outerTgtList);
    }


    /**
     * Scans each host in the list directly as a patch-bearing target. A null list gives an empty
     * set.
     */
    private static Set<PatchCompositeID> findOHlessTargetPatchesToDownload(TargetList outerTgtList)
        throws PatchDownloadException {
        Set<PatchCompositeID> patchesToDownload = new HashSet<PatchCompositeID>();

        if (outerTgtList != null) {
            Iterator outerTargetsList = outerTgtList.getValues().iterator();
            if (outerTargetsList != null) {
                while (outerTargetsList.hasNext()) {
                    Target aHost = (Target) outerTargetsList.next();
                    findPatchesToDownloadFromTarget(aHost, patchesToDownload);
                }
            }
        }

        return patchesToDownload;
    }

    /**
     * Walks a two-level list, hosts and then their homeBeingPatched lists, and scans each home.
     * Hosts without a home list are skipped. A null outer list gives an empty set.
     */
    private static Set<PatchCompositeID> findPatchesToDownload(TargetList outerTgtList)
        throws PatchDownloadException {
        Set<PatchCompositeID> patchesToDownload = new HashSet<PatchCompositeID>();

        if (outerTgtList != null) {
            Iterator outerTargetsList = outerTgtList.getValues().iterator();
            if (outerTargetsList != null) {
                while (outerTargetsList.hasNext()) {
                    Target aHost = (Target) outerTargetsList.next();
                    TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
                    if (innerTargets != null) {
                        Iterator innerTargetsList = innerTargets.getValues().iterator();
                        if (innerTargetsList != null) {
                            while (innerTargetsList.hasNext()) {
                                Target pafTgt = (Target) innerTargetsList.next();
                                findPatchesToDownloadFromTarget(pafTgt, patchesToDownload);
                            }
                        }
                    }
                }
            }
        }

        return patchesToDownload;
    }


    /**
     * Reads the target's patchSrcs and patchData lists as parallel lists by index. It adds a
     * composite ID for each METALINK entry that has a non-empty patchData string. patchData must
     * have at least as many entries as patchSrcs, and both properties must be present.
     */
    private static void findPatchesToDownloadFromTarget(Target pafTgt,
                                                        Set<PatchCompositeID> patchesToDownload)
        throws PatchDownloadException {

        List patchSrcLV = ((ListValue) pafTgt.getProperty("patchSrcs")).getValues();
        List patchDataLV = ((ListValue) pafTgt.getProperty("patchData")).getValues();

        if (patchSrcLV != null) {
            for (int idx = 0; idx < patchSrcLV.size(); idx++) {
                // Entry idx of patchSrcs names where entry idx of patchData comes from, so the two
                // are read together.
                String source = ((ScalarValue) patchSrcLV.get(idx)).getActualValue();
                String patchData = ((ScalarValue) patchDataLV.get(idx)).getActualValue();
                // Only METALINK entries that carry patch data are collected for download, and
                // other sources are left for the later step.
                if ("METALINK".equals(source) && patchData != null && !patchData.isEmpty()) {
                    patchesToDownload.add(convertToPatchCompositeID(patchData));
                }
            }
        }

    }

    private static PatchCompositeID convertToPatchCompositeID(String patchDataStr)
        throws PatchDownloadException {
        // The patchData string is split on underscores, and runs of consecutive underscores
        // produce no empty tokens. Example: "X123_A_B_C" gives four tokens. Tokens beyond the
        // fourth are ignored.
        StringTokenizer st = new StringTokenizer(patchDataStr, "_");

        // Fewer than four tokens cannot fill the four ID fields. The error message carries the
        // offending string.
        if (st.countTokens() < 4) {
            String errorMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg", "PDF_PATCH_DATA_FORMAT_INVALID", new Object[]{patchDataStr});
            throw new PatchDownloadException(errorMsg);
        }

        String t1 = st.nextToken();

        // Drops the first character of the first token. With "X123_A_B_C" the patch ID becomes
        // "123", the release "A", the platform "B" and the language "C".
        String patchID = t1.substring(1);

        String releaseID = st.nextToken();
        String platformID = st.nextToken();
        String languageID = st.nextToken();

        return (new PatchCompositeID(patchID,
                                     releaseID,
                                     platformID,
                                     languageID));
    }

    /**
     * Builds a fresh PatchContext and downloader from the execution context on each call. The set
     * is copied into a list because findAndDownloadToLibrary takes a list. The returned map is
     * keyed by composite ID.
     */
    private static Map<PatchCompositeID, Patch> downloadPatches(Set<PatchCompositeID> patchesToDownload,
                                                                ExecutionContext ctx)
        throws PatchDownloadException, SQLException {

        PatchContext patchContext = new PatchContext(ctx);
        PatchDownloader patchDownloader = PatchDownloaderFactory.instance().createPatchDownloader(patchContext);
        return patchDownloader.findAndDownloadToLibrary(new ArrayList<PatchCompositeID>(patchesToDownload));
    }

    /**
     * Mirrors the dispatch in findPatchesToDownload for each dpTypeIndex, so the same targets that
     * supplied IDs are rewritten. downloadedPatches may be null when nothing needed fetching.
     */
    private static void populateDownloadedPatchDataIntoExecutionData(Connection repConn,
                                                                     Map<PatchCompositeID, Patch> downloadedPatches,
                                                                     ExecutionData ed, int dpTypeIndex)
        throws PatchDownloadException {

        // Check if it is RAC database patching. The targets in uniqRACDB needs to be updated.
        if (dpTypeIndex == 3) {
            TargetList racTargetList = ed.getTargetList("uniqRACDB");
            if (racTargetList != null) {
                Iterator racIter = racTargetList.getValues().iterator();
                while (racIter.hasNext()) {
                    Target racTarget = (Target) racIter.next();
                    if (racTarget != null) {
                        TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
                        populateDownloadedPatchDataIntoTarget(repConn, downloadedPatches, outerTgtList);
                    }
                }
            }

        } else if (dpTypeIndex == 10) {
            TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
            if (clusterASMTargetList != null) {
                Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
                while (clusterASMIter.hasNext()) {
                    Target clusterASMTarget = (Target) clusterASMIter.next();
                    if (clusterASMTarget != null) {
                        TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
                        populateDownloadedPatchDataIntoTarget(repConn, downloadedPatches, outerTgtList);
                    }
                }
            }

        } else if (dpTypeIndex == 8) {      // homes and their nested database homes
            // This branch catches LockedVariableException itself because it calls
            // populatePatchDataIntoTarget directly, not through a helper that converts the
            // exception.
            TargetList outerTgtList = ed.getTargetList("hostBeingPatched");

            try {
                if (outerTgtList != null) {
                    Iterator outerTargetsList = outerTgtList.getValues().iterator();
                    if (outerTargetsList != null) {
                        while (outerTargetsList.hasNext()) {
                            Target aHost = (Target) outerTargetsList.next();
                            TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
                            if (innerTargets != null) {
                                Iterator innerTargetsList = innerTargets.getValues().iterator();
                                if (innerTargetsList != null) {
                                    while (innerTargetsList.hasNext()) {
                                        Target pafTgt = (Target) innerTargetsList.next();
                                        populatePatchDataIntoTarget(repConn, pafTgt, downloadedPatches);

                                        TargetList dbHomes = (TargetList) pafTgt.getProperty("dbHomeBeingPatched");
                                        if (dbHomes != null) {
                                            Iterator dbHomeIter = dbHomes.getValues().iterator();
                                            while (dbHomeIter.hasNext()) {
                                                Target dbHome = (Target) dbHomeIter.next();
                                                populatePatchDataIntoTarget(repConn, dbHome, downloadedPatches);
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            } catch (LockedVariableException e) {
                // The new exception carries only the message. The locked-variable cause is written
                // to the log on the line below.
                String errorMsg = PAUtils.getString("PDF_UNEXPECTED_ERROR");
                LOGGER.severe(errorMsg, e);
                throw new PatchDownloadException(errorMsg);
            }

        } else if (dpTypeIndex == 12){
            TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
            populateDownloadedPatchDataIntoOHlessTarget(repConn, downloadedPatches, outerTgtList);

        } else {
            // Default case, walking hosts and their homes as in the default collection path.
            TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
            populateDownloadedPatchDataIntoTarget(repConn, downloadedPatches, outerTgtList);
        }

    }
    
    /**
     * Rewrites the patch lists on each host entry directly, with no home level.
     * LockedVariableException raised while changing a list is logged and reported as a
     * PatchDownloadException.
     */
    private static void populateDownloadedPatchDataIntoOHlessTarget(Connection repConn,
            Map<PatchCompositeID, Patch> downloadedPatches, TargetList outerTgtList) throws PatchDownloadException{
        try {
            if (outerTgtList != null)
            {
                Iterator outerTargetsList = outerTgtList.getValues().iterator();
                if (outerTargetsList != null) {
                    while (outerTargetsList.hasNext()) {
                        Target aHost = (Target) outerTargetsList.next();
                        populatePatchDataIntoTarget(repConn, aHost, downloadedPatches);
                    }
                }
            }
        } catch(PatchDownloadException pde) {
            // Passes download errors, such as a malformed patchData string, on unchanged so they
            // keep their specific message.
            throw pde;
        } catch (LockedVariableException e) {
            String errorMsg = PAUtils.getString("PDF_UNEXPECTED_ERROR");
            LOGGER.severe(errorMsg, e);
            throw new PatchDownloadException(errorMsg);
        }
    
    }
    
    /**
     * Rewrites the patch lists on every home under every host in the list. Hosts without a
     * homeBeingPatched list are skipped, and a null outer list does nothing.
     */
    private static void populateDownloadedPatchDataIntoTarget(Connection repConn,
            Map<PatchCompositeID, Patch> downloadedPatches, TargetList outerTgtList) throws PatchDownloadException{
        try {
            if (outerTgtList != null)
            {
                Iterator outerTargetsList = outerTgtList.getValues().iterator();
                if (outerTargetsList != null) {
                    while (outerTargetsList.hasNext()) {
                        Target aHost = (Target) outerTargetsList.next();
                        TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
                        if (innerTargets != null) {
                            Iterator innerTargetsList = innerTargets.getValues().iterator();
                            if (innerTargetsList != null) {
                                while (innerTargetsList.hasNext()) {
                                    Target pafTgt = (Target) innerTargetsList.next();
                                    populatePatchDataIntoTarget(repConn, pafTgt, downloadedPatches);
                                }
                            }
                        }
                    }
                }
            }
        } catch(PatchDownloadException pde) {
            // Passes PatchDownloadException on untouched so that only locked-variable failures are
            // replaced by the generic error.
            throw pde;
        } catch (LockedVariableException e) {
            String errorMsg = PAUtils.getString("PDF_UNEXPECTED_ERROR");
            LOGGER.severe(errorMsg, e);
            throw new PatchDownloadException(errorMsg);
        }
    
    }

    /**
     * Rebuilds the target's patchPartIDs, patchData and patchSrcs lists from its patchIDs,
     * patchSrcs and patchData lists, which are read by index in parallel. Rollback patches are
     * appended afterwards. All values are buffered into local lists first, because the stored
     * patchData and patchSrcs lists are cleared before they are written back.
     */
    private static void populatePatchDataIntoTarget(Connection repConn, Target pafTgt, Map<PatchCompositeID, Patch> downloadedPatches) throws PatchDownloadException, LockedVariableException {
        // Using HashSet to keep the patchIDs unique, avoid duplications
        Set<String> patchIDSet = new HashSet<String>();
        // pids, pdata and psrc are filled in step, and the final loop writes them back by the same
        // index.
        List<String> pdata = new ArrayList<String>();
        List<String> psrc = new ArrayList<String>();
        List<String> pids = new ArrayList<String>();
        List patchData = ((ListValue) pafTgt.getProperty("patchData")).getValues();
        List patchSrc = ((ListValue) pafTgt.getProperty("patchSrcs")).getValues();
        // Entry idx of patchIDs pairs with entry idx of patchSrcs and of patchData. The other two
        // lists need at least as many entries as this one.
        List patchIds = ((ListValue) pafTgt.getProperty("patchIDs")).getValues();

        if (patchIds != null && !patchIds.isEmpty()) {
            for (int idx = 0; idx < patchIds.size(); idx++) {
                String source = ((ScalarValue) patchSrc.get(idx)).getActualValue();
                String patch = ((ScalarValue) patchData.get(idx)).getActualValue();
                String pid = ((ScalarValue) patchIds.get(idx)).getActualValue();

                // The first occurrence of an ID wins. Example: IDs [A, B, A] keep only the entries
                // at positions 0 and 1, so pids becomes [A, B].
                if (!patchIDSet.contains(pid)) {
                    patchIDSet.add(pid);
                    pids.add(pid);
                    if (source != null && !source.isEmpty()) {
                        // Entries that are not METALINK, or that have no patch data, are copied
                        // through unchanged.
                        if (!source.equals("METALINK") || patch == null || patch.isEmpty()) {
                            pdata.add(patch);
                            psrc.add(source);
                        } else {
                            // The download map is keyed by the composite ID parsed from the same
                            // patchData string used when collecting, so this lookup finds the
                            // patch only if both parses agree. A short string throws here just as
                            // it would during collection.
                            PatchCompositeID patchCompositeID = convertToPatchCompositeID(patch);
                            // When the map holds the patch, the entry is replaced by the library
                            // URN with source SWLIB.
                            Patch downloadedPatch = downloadedPatches.get(patchCompositeID);
                            if (downloadedPatch != null) {
                                pdata.add(downloadedPatch.getUrn().toString());
                                psrc.add("SWLIB");
                            }
                        }
                    } else {
                        // A missing or empty source is written back as an empty source and empty
                        // data. This keeps the positions aligned with pids.
                        pdata.add("");
                        psrc.add("");
                    }
                }
            }
        }

        // Now add the rollback patches
        ListValue rollbackPatchIDsLV = (ListValue) pafTgt.getProperty("rollbackPatchIds");

        // Rollback IDs and their URNs are optional properties, so each one is null-checked before
        // use.
        List rollbackPatchIDs = null;
        if (rollbackPatchIDsLV != null) {
            rollbackPatchIDs = rollbackPatchIDsLV.getValues();
        }

        if (rollbackPatchIDs != null && !rollbackPatchIDs.isEmpty()) {
            List rollbackPatchURNs = new ArrayList<String>();
            ListValue rollbackPatchDataLV = (ListValue) pafTgt.getProperty("rollbackPatchData");

            if (rollbackPatchDataLV != null) {
                rollbackPatchURNs = rollbackPatchDataLV.getValues();
            }

            if (rollbackPatchURNs != null && !rollbackPatchURNs.isEmpty()) {
                // Loops over the count of rollbackPatchData entries and reads rollbackPatchIds at
                // the same index. The ID list therefore needs at least as many entries as the URN
                // list.
                for (int j = 0; j < rollbackPatchURNs.size(); j++) {
                    String rollbackPatchURN = ((ScalarValue) rollbackPatchURNs.get(j)).getActualValue();
                    String rollbackPatchID = ((ScalarValue) rollbackPatchIDs.get(j)).getActualValue();
                    // A rollback ID that is already among the patch IDs is skipped. The ID is
                    // marked as seen even when its URN is empty, so a later duplicate of that ID
                    // is also skipped.
                    if (!patchIDSet.contains(rollbackPatchID)) {
                        patchIDSet.add(rollbackPatchID);
                        // Only rollback entries that have a URN are written, and they are always
                        // given source SWLIB.
                        if (rollbackPatchURN != null && !rollbackPatchURN.isEmpty()) {
                            pids.add(rollbackPatchID);
                            pdata.add(rollbackPatchURN);
                            psrc.add("SWLIB");
                        }
                    }
                }
            }
        }

        // The rebuilt IDs go into patchPartIDs, not back into patchIDs, which this method only
        // reads.
        ListValue pidList = (ListValue) pafTgt.getProperty("patchPartIDs");
        ListValue pdataList = (ListValue) pafTgt.getProperty("patchData");
        ListValue psrcList = (ListValue) pafTgt.getProperty("patchSrcs");

        // Each list is emptied by removing the head until its size reaches zero, then refilled
        // below.
        while (pidList.getValues().size() > 0) {
            pidList.remove(0);
        }

        while (pdataList.getValues().size() > 0) {
            pdataList.remove(0);
        }

        while (psrcList.getValues().size() > 0) {
            psrcList.remove(0);
        }

        // The new scalar values are created through a procedure manager bound to the repository
        // connection.
        ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(repConn);
        ProcedureManager pm = pmf.getManager();


        // Writes the three buffers back by shared index.
        for (int i = 0; i < pids.size(); i++) {
            pidList.add(pm.createScalarValue(pids.get(i)));
            pdataList.add(pm.createScalarValue(pdata.get(i)));
            psrcList.add(pm.createScalarValue(psrc.get(i)));
        }

    }


}
