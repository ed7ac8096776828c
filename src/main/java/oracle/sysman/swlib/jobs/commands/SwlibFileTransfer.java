/*
 * Runs one step of a distributed software-library file transfer as a job command. It reads the
 * transfer id, phase and type from the command parameters and loads the transfer record through
 * DistributedFileTransferDAO. It then performs the copy, skips it, or suspends until another
 * transfer doing the same work finishes. executeSwlibCommand picks the path by phase. transfer
 * marks the record in progress, checks the destination, and dispatches on whether the source and
 * target agents are hybrid to a synchronous push from this process, an asynchronous agent-to-agent
 * transfer, a copy on one agent or a stream copy. Record updates are committed on the context's
 * repository connection, and waiters are released through notify, keyed by the transfer id string.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferStatusType;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferType;
import oracle.sysman.swlib.impl.storage.txfr.SwlibFTAttributes;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/*
 * This command does the actual file transfer. It runs in one of these phases:
 *
 * 1. The dependent file transfer (no phase given).
 * 2. A fallback file transfer (to the cache server or to the target).
 *
 * The source can be an OMS file or a file on an agent; the source and the target
 * agents can be normal or hybrid agents.
 *
 * The parent directory of the destination is created before transferring.
 */
public class SwlibFileTransfer extends AbstractSwlibCommand implements LongRunningCommand
{

    /**
     * Fills m_ftId, m_txfrPhase, m_ftType and m_overwrite from the parameter map, so it must run
     * before anything reads those fields. Only ftType is checked here. A missing value passes null
     * to Integer.parseInt, which also throws NumberFormatException, so a missing value and an
     * unparsable one both end in the rethrown Exception. The id stays a string and is parsed later
     * by the caller.
     */
    private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws Exception
    {
        //Read the file transfer id, the phase, the transfer type and the overwrite flag
        m_ftId = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.FILE_TRANSFER_ID_PARAM, m_outputBuffer);
        // Any non-null value other than the three fallback phase constants matches no branch in
        // executeSwlibCommand, so the command returns the success pair without touching the
        // record.
        m_txfrPhase = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.PHASE_PARAM, m_outputBuffer);
        String ftTypeStr = getStringParamNullIfAbsent(commandParameters, "ftType", m_outputBuffer);
        try {
            m_ftType = Integer.parseInt(ftTypeStr);
        } catch (NumberFormatException nfe) {
            error(m_outputBuffer, "Error parsing file transfer type " + ftTypeStr + " as integer. Cause : " + nfe.getMessage(), nfe);
            throw new Exception("Error parsing file transfer type " + ftTypeStr + " as integer. Cause : " + nfe.getMessage(), nfe);
        }

        // Only the literal no, in any letter case, disables overwriting; yes, any other text or a
        // missing parameter keeps the default of true.
        String overwriteStr = getStringParamNullIfAbsent(commandParameters, "overwriteExistingFiles", m_outputBuffer);
        if (overwriteStr != null) {
            if (overwriteStr.equalsIgnoreCase("no"))
                m_overwrite = false;
        }
    }

    private String m_storagePath; // On oms
    private String m_cachePath; //Cache server - currently on oms
    private String m_destPath; //On targets
    private String m_fileName; //Just a logging purpose
    private String m_txfrPhase; //Logging purposes, mainly.
    /**
     * Kept as the raw parameter string; executeSwlibCommand parses it to a Long for record lookups
     * and passes the string form to prepareFallback.
     */
    private String m_ftId; //The file transfer id
    /**
     * Compared with FileTransferType codes so that fallback phases stop early for source-to-cache
     * transfers.
     */
    private int m_ftType; //The file transfer type

    /**
     * When false, transfer treats any existing destination file as already done instead of copying
     * over it; cache transfers make that existence check regardless of this flag.
     */
    private boolean m_overwrite = true;

    /**
     * Returns a two-element code pair to the job framework. Every failure path returns the same
     * pair as the outer catch, while completion, a skip or a suspension returns the pair at the
     * end. Only the outer catch marks the record failed; the early returns after a bad id, a
     * failed dependee or a fallback error leave the record untouched.
     */
    @Override
    public int[] executeSwlibCommand(String commandName,
                                     HashMap commandParameters,
                                     CommandManager manager,
                                     ProvisionContext context)
    {
        Connection conn = null;
        Long ftId = null;
        DistributedFileTransferDAO dao = null;
        try {
            // Every DAO call and commit below uses this connection from the context, and nothing
            // in this class closes it.
            conn = context.getRepositoryConnection();
            validateInputParameters(commandParameters, manager);


            info(m_outputBuffer, "Got FT ID " + m_ftId + ", type=" + m_txfrPhase);
            try {
                // Long.parseLong throws for both a null and a malformed id, and this returns
                // before any record is read, so no record state changes.
                ftId = Long.parseLong(m_ftId);
            } catch (Exception e) {
                error(m_outputBuffer, "Did not receive a proper file transfer identifier " + m_ftId + ". Details : " + e.getMessage(), e);
                return new int[]
                { 3, 22 };
            }

            dao = new DistributedFileTransferDAO();
            FileTransferRecord ftr = dao.getFileTransferRecord(ftId);
            if (ftr == null) {
                //No file transfer record could be found.
                //For a dependent transfer, the dependee may have failed and cleaned up its record.
                if (m_txfrPhase == null) { //This a dependent file, abort the dependent. 
                    
                    info(m_outputBuffer, "Dependee transfer of " + ftId + " failed and cleaned up, not proceeding with the file transfer.");
                    
                    //first lets commit this change to database
                    conn.commit();
                    
                    return new int[]
                    { 4, 21 };
                }
            } else if (m_txfrPhase == null){
                //Check whether the dependee transfer failed
                Long dependeeFtId = ftr.getDependeeTransfer();
                // Only a dependent transfer with a recorded dependee is checked: a dependee with
                // ERROR status stops this one, while a successful or already removed dependee lets
                // it continue to the dispatch below.
                if (dependeeFtId != null) {
                    FileTransferRecord dependeeFtr = dao.getFileTransferRecord(dependeeFtId);
                    if (dependeeFtr != null) {
                        int statusInt = dependeeFtr.getStatus();
                        if (statusInt == FileTransferStatusType.ERROR.getCode()) {
                            info(m_outputBuffer, "Dependee file transfer " + dependeeFtId + " failed, not proceeding with the file transfer.");
                            
                            //first lets commit this change to database
                            conn.commit();
                            
                            return new int[]
                            { 4, 21 };
                        }
                        info(m_outputBuffer, "Dependee file transfer " + dependeeFtId + " succeeded, received notification for it. Proceeding " +
                                "with the file transfer.");
                    } else {
                        info(m_outputBuffer, "Dependee file transfer " + dependeeFtId + " has been cleaned up, nothing more to do.");
                    }
                }
            }

            // Each fallback branch first rules out source-to-cache types, then asks
            // prepareFallback for a replacement transfer of the type that branch names.
            if (m_txfrPhase == null) { //This is for the dependent
                transfer(commandParameters, ftr, conn, manager, dao);
            } else if (SwlibTransferPrereq.FALLBACK_1_TO_CACHE_PHASE.equals(m_txfrPhase)) { // FALLBACK TO THE CACHE SERVER
                if (m_ftType == FileTransferType.SWLIBTOCACHE.getCode()) {
                    info(m_outputBuffer, "There is no fallback necessary for source to cache file transfers, aborting");
                    return new int[]
                    { 5, 0 };
                }
                FileTransferRecord fallbackFtr = null;
                Long otherFtId = null;
                try {
                    // Element 0 is the id of another transfer already doing the same copy and
                    // element 1 is a record for this command to run.
                    Object[] prepareFallbackOut = dao.prepareFallback(m_ftId, true, FileTransferType.SWLIBTOCACHE);
                    otherFtId = (Long) prepareFallbackOut[0];
                    fallbackFtr = (FileTransferRecord) prepareFallbackOut[1];
                } catch (SQLException e) {
                    // The 20205 code only changes the logged message; both paths return the same
                    // failure pair and leave the record as it is.
                    if (e.getErrorCode() == 20205) {
                        error(m_outputBuffer, "No fallback found");
                        return new int[]
                        { 4, 21 };
                    }
                    error(m_outputBuffer, "Error preparing fallback : " + e.getMessage(), e);
                    return new int[]
                    { 4, 21 };
                }
                // Which result is set decides the path. A fallback record alone means this command
                // performs it now. An other-transfer id alone means the work is owned elsewhere
                // and this command waits. With both null or both set, nothing is done and the step
                // reports success.
                if (fallbackFtr != null && otherFtId == null) {
                    transfer(commandParameters, fallbackFtr, conn, manager, dao);
                } else if (fallbackFtr == null && otherFtId != null) {
                    //This is the scenario for the other file transfer.
                    info(m_outputBuffer, "Another file transfer, with ID" + otherFtId + " is performing the same transfer. Waiting for it.");
                    FileTransferRecord otherFt = dao.getFileTransferRecord(otherFtId);
                    // If the other record is already gone, nothing is waited on and the step falls
                    // through to the success return.
                    if (otherFt != null) {
                        //If the other transfer's destination file is already complete, there is nothing to wait for
                        info(m_outputBuffer, "Other transfer object not null, checking for file existence.");
                        String oDestLoc = otherFt.getDestLoc();
                        EMCredentialReference oDestCred = otherFt.getDestCred();
                        String oDestHost = otherFt.getDestTgtName();
                        // Uses the other transfer's own destination, host and credential, not this
                        // record's. Example: a 1048576-byte entry whose remote copy also reports
                        // 1048576 returns at once. A remote size of 0 never counts as complete,
                        // even for an empty entry, so that case goes on to wait.
                        long remoteFileSize = RemoteUtil.getRemoteFileSize(oDestHost, oDestLoc, oDestCred, m_outputBuffer);
                        long fileEntrySize = otherFt.getFileSize();
                        if (remoteFileSize == fileEntrySize && remoteFileSize != 0) {
                            info(m_outputBuffer, "Other file transfer's destination file exists, nothing left to do.");
                            return new int[]
                            { 5, 0 };
                        }
                        int timeout = getTimeOutInMinForFileTransferWait(fileEntrySize);
                        info(m_outputBuffer, "Another file transfer, with ID" + otherFtId + " is performing the same transfer. Waiting for it with a timeout of " + timeout + " minutes");
                        // The subscription key is the other transfer's id as a string, the same
                        // form notify receives when a transfer completes or fails in this class.
                        // The timeout in minutes comes from the file size, and suspend is then
                        // given that subscription and the same key.
                        String subsId = subscribe("" + otherFtId, manager, conn, timeout);
                        suspend(subsId, manager, conn, "" + otherFtId);
                    }
                } else {
                    info(m_outputBuffer, "No fallback required, transfer succeeded.");
                }
            } else if (SwlibTransferPrereq.FALLBACK_1_TO_TGT_PHASE.equals(m_txfrPhase)) { // FALLBACK TO THE TARGET
                if (m_ftType == FileTransferType.SWLIBTOCACHE.getCode()) {
                    info(m_outputBuffer, "There is no fallback necessary for source to cache file transfers, aborting");
                    return new int[]
                    { 5, 0 };
                }
                FileTransferRecord fallbackFtr = null;
                Long otherFtId = null;
                try {
                    // This phase requests a cache-to-target replacement, whereas the cache phase
                    // above requests source-to-cache and the second target phase below requests a
                    // direct source-to-target transfer.
                    Object[] prepareFallbackOut = dao.prepareFallback(m_ftId, true, FileTransferType.CACHETOTARGET);
                    otherFtId = (Long) prepareFallbackOut[0];
                    fallbackFtr = (FileTransferRecord) prepareFallbackOut[1];
                } catch (SQLException e) {
                    if (e.getErrorCode() == 20205) {
                        error(m_outputBuffer, "No fallback found");
                        return new int[]
                        { 4, 21 };
                    }
                    error(m_outputBuffer, "Error preparing fallback : " + e.getMessage(), e);
                    return new int[]
                    { 4, 21 };
                }
                if (fallbackFtr != null && otherFtId == null) {
                    transfer(commandParameters, fallbackFtr, conn, manager, dao);
                } else if (fallbackFtr == null && otherFtId != null) {
                    //This is the scenario for the other file transfer.

                    long fileEntrySize = ftr.getFileSize(); //since this is the instance whose dependees have succeeded, we can always use this filesize
                    //Other file transfer might take a lot of time - so we subscribe and suspend
                    int timeout = getTimeOutInMinForFileTransferWait(fileEntrySize);
                    info(m_outputBuffer, "Another file transfer, with ID" + otherFtId + " is performing the same transfer. Waiting for it with a timeout of " + timeout + " minutes");
                    String subsId = subscribe("" + otherFtId, manager, conn, timeout);
                    suspend(subsId, manager, conn, "" + otherFtId);
                } else {
                    info(m_outputBuffer, "No fallback required, transfer succeeded.");
                }
            } else if (SwlibTransferPrereq.FALLBACK_2_TO_TGT_PHASE.equals(m_txfrPhase)) { // FALLBACK TO THE TARGET

                if (m_ftType == FileTransferType.SWLIBTOCACHE.getCode()) {
                    info(m_outputBuffer, "There is no fallback necessary for source to cache file transfers, aborting");
                    return new int[]
                    { 5, 0 };
                }
                FileTransferRecord fallbackFtr = null;
                Long otherFtId = null;
                try {
                    // Unlike the two earlier fallback phases, no error code is singled out here,
                    // and every SQLException returns the failure pair.
                    Object[] prepareFallbackOut = dao.prepareFallback(m_ftId, true, FileTransferType.SWLIBTOTARGET);
                    otherFtId = (Long) prepareFallbackOut[0];
                    fallbackFtr = (FileTransferRecord) prepareFallbackOut[1];
                } catch (SQLException e) {
                    error(m_outputBuffer, "Error preparing fallback : " + e.getMessage(), e);
                    return new int[]
                    { 4, 21 };
                }
                if (fallbackFtr != null && otherFtId == null) {
                    transfer(commandParameters, fallbackFtr, conn, manager, dao);
                } else if (fallbackFtr == null && otherFtId != null) {
                    //This is the scenario for the other file transfer.
                    long fileEntrySize = ftr.getFileSize(); //since this is the instance whose dependees have succeeded, we can always use this filesize
                    //Other file transfer might take a lot of time - so we subscribe and suspend
                    int timeout = getTimeOutInMinForFileTransferWait(fileEntrySize);
                    info(m_outputBuffer, "Another file transfer, with ID" + otherFtId + " is performing the same transfer. Waiting for it with a timeout of " + timeout + " minutes");
                    String subsId = subscribe("" + otherFtId, manager, conn, timeout);
                    suspend(subsId, manager, conn, "" + otherFtId);
                } else {
                    info(m_outputBuffer, "No fallback required, transfer succeeded.");
                }
            }

        } catch (Exception e) {
            error(m_outputBuffer, "Error in file transfer " + ftId + ". Cause : " + e.getMessage(), e);
            // A record can only be marked when the DAO was created and the id parsed. Notifying
            // first releases any step subscribed to this id; the record is then finalized as
            // failed and committed. If this cleanup throws, it is logged and the same failure pair
            // is still returned.
            if (dao != null && ftId != null) {
                try {
                    notify(conn, "" + ftId);
                    dao.finalizeFileTransfer(ftId, false);
                    conn.commit();
                } catch (Exception ex) {
                    error(m_outputBuffer, "Could not mark the file transfer as failed. Cause : " + ex.getMessage(), ex);
                }
            }
            return new int[]
            { 4, 21 };
        }
        return new int[]
        { 5, 0 };
    }

    /**
     * Performs one transfer for the given record, which may be this command's own record or a
     * fallback record. Synchronous paths mark the record DONE and finalize it before the final
     * commit, while the agent-to-agent path only starts an asynchronous transfer tied to the step
     * id. Exceptions propagate to executeSwlibCommand, whose catch finalizes the command's own
     * parsed id as failed.
     */
    private void transfer(HashMap commandParameters, FileTransferRecord ftr, Connection conn, CommandManager manager, DistributedFileTransferDAO dao) throws Exception
    {

        Long stepId = manager.getStepId();
        Long ftId = ftr.getId();

        //update the status to running and the timestamp
        Map<SwlibFTAttributes, Object> map = new HashMap<SwlibFTAttributes, Object>();
        map.put(SwlibFTAttributes.STATUS, new Integer(FileTransferStatusType.INPROGRESS.getCode()));
        map.put(SwlibFTAttributes.START_TIME, null);
        map.put(SwlibFTAttributes.STEP_ID, new Long(stepId));
        // Committing right away makes the in-progress status and step id visible to other sessions
        // before the possibly long copy starts.
        dao.setFileTransferAttributes(ftId, map);
        //commit the information transaction
        conn.commit();

        String srcHost = ftr.getSrcHost();
        String srcLoc = ftr.getSrcLoc();
        EMCredentialReference srcCred = ftr.getSrcCred();


        String destTgtName = ftr.getDestTgtName();
        String destTgtType = ftr.getDestTgtType();
        String destLoc = ftr.getDestLoc();
        // The pattern matches each run of backslashes, so C:\stage\\app.zip becomes
        // C:/stage/app.zip.
        destLoc = destLoc.replaceAll("[\\\\]+", "/"); //replace all the back-slashes with regular ones
        // Only one trailing slash is removed: /u01/stage/ becomes /u01/stage.
        int index = destLoc.lastIndexOf("/"); //remove the trailing single slash 
        if (index == destLoc.length() - 1)
            destLoc = destLoc.substring(0, index);

        // Searching from the string's length finds the last slash, so /u01/stage/app.zip gives the
        // parent /u01/stage and C:/stage/app.zip gives C:/stage. The location must contain a slash
        // after normalization, because an index of -1 makes substring throw and the transfer then
        // fails through the caller's catch.
        index = destLoc.lastIndexOf("/", destLoc.length()); //Get the last slash and remove it to get the parent path of the dest location, to create for-sure
        String destLocDir = destLoc.substring(0, index); //to handle windows paths as well
        FileTransferType ftType = FileTransferType.fromCode(ftr.getFileTransferType());
        // All destination size checks, directory creation and copies below use the credential
        // returned here rather than the record's credential directly.
        EMCredentialReference destCred = nonHostNameCredIfRequired(commandParameters, ftr.getDestCred(), ftType, destTgtName, destTgtType);

        //Transfers for the same destination could step over each other, so check if the file already exists
        //for cache transfers, and for target transfers when overwriting is not allowed.

        if (FileTransferType.SWLIBTOCACHE.equals(ftType) || !m_overwrite) {

            // -1 serves as the no-file value: it is the starting value, and the code below reads
            // any other size as an existing file.
            long remoteFileSize = -1L;
            try {
                remoteFileSize = RemoteUtil.getRemoteFileSize(destTgtName, destTgtType, destLoc, destCred, m_outputBuffer);
            } catch (Exception e) {
                error(m_outputBuffer, "Could not get size of file " + destLoc + " on target " + destTgtName + ". Cause : " + e.getMessage(), e);
                throw e;
            }

            long ftrSize = ftr.getFileSize();

            // Cache transfers compare sizes. A match marks the record DONE and finalizes it as
            // successful without copying. Any other size except -1 is taken as a copy still in
            // progress and returns with the record left INPROGRESS from the update above. Example:
            // with a record size of 5000, a remote 5000 skips, a remote 1200 returns and -1
            // copies.
            if (FileTransferType.SWLIBTOCACHE.equals(ftType)) {
                if (remoteFileSize == ftrSize) {
                    info(m_outputBuffer, "File " + destLoc + " already exists on cache location " + destTgtName + ". Not transferring again");
                    notify(conn, "" + ftId);

                    //there are certain things that we should update
                    Map<SwlibFTAttributes, Object> map1 = new HashMap<SwlibFTAttributes, Object>();
                    map1.put(SwlibFTAttributes.STATUS, new Integer(FileTransferStatusType.DONE.getCode()));
                    map1.put(SwlibFTAttributes.DELEGATED, true); //cleanup, nothing to do
                    dao.setFileTransferAttributes(ftId, map1);
                    dao.finalizeFileTransfer(ftId, true);
                    //time to commit
                    conn.commit();
                    return;
                } else {
                    if (remoteFileSize != -1L) { //A partial file exists on the cache location
                        info(m_outputBuffer, "File " + destLoc + " being transferred to cache location " + destTgtName + ". Not transferring again. This should not happen.");
                        return; //there seems to be some file transfer in progress
                    }
                }
            } else {
                // With overwrite disabled on a non-cache transfer, any existing file counts
                // whatever its size, so a 10-byte leftover for a 5000-byte entry still ends the
                // transfer as DONE.
                if (remoteFileSize != -1L) {
                    info(m_outputBuffer, "File " + destLoc + " already exists on target " + destTgtName + ". Not transferring again");
                    notify(conn, "" + ftId);

                    //there are certain things that we should update
                    Map<SwlibFTAttributes, Object> map1 = new HashMap<SwlibFTAttributes, Object>();
                    map1.put(SwlibFTAttributes.STATUS, new Integer(FileTransferStatusType.DONE.getCode()));
                    map1.put(SwlibFTAttributes.END_TIME, null);
                    map1.put(SwlibFTAttributes.DELEGATED, true); //cleanup, nothing to do
                    dao.setFileTransferAttributes(ftId, map1);
                    dao.finalizeFileTransfer(ftId, true);
                    //time to commit
                    conn.commit();
                    return;
                }
            }
        } else {
            info(m_outputBuffer, "Not checking if file already exists on destination, will overwrite if file already exists");
        }




        //Possible source -> destination cases:
        //CN -> CA
        //CN -> TGT
        //AGT (CN) -> TGT
        //AGT (TGT) -> TGT
        //The handling depends on whether the source and the target are hybrid.
        Long dependOn = ftr.getDependeeTransfer();
        // A source with a credential but no host is taken to be on the current OMS host, so the
        // hybrid check and agent transfer below get a host name. A source without a credential
        // keeps its host as is and is read from this process's file system.
        if (srcCred != null && srcHost == null)
            srcHost = AdminUtil.getCurrentOMSHostName(conn);

        // The source is always checked as a host target, while the destination is checked with its
        // own recorded type.
        boolean isSrcHybrid = RemoteUtil.isPaaSAgent(srcHost, "host");
        boolean isTgtHybrid = RemoteUtil.isPaaSAgent(destTgtName, destTgtType);

        if (!isSrcHybrid && !isTgtHybrid) {
            //Is it from OMS? or somewhere else?
            info(m_outputBuffer, "Source and target are on-prem");
            // No source credential means this process reads srcLoc itself and pushes the file to
            // the target synchronously.
            if (srcCred == null) {
                info(m_outputBuffer, "Transferring " + srcLoc + " from oms to " + destLoc + " on " + destTgtName + ", depending on " + dependOn);
                syncFileTransfer(srcLoc, destLoc, destTgtName, destTgtType, destCred, destLocDir, stepId, conn, dao, ftId, commandParameters);
            } else {
                info(m_outputBuffer, "Transferring " + srcLoc + " from " + srcHost + " to " + destLoc + " on " + destTgtName + ", depending on " + dependOn);
                //The asynchronous transfer is associated with our step id
                RemoteUtil.remoteMkdir(destTgtName, destTgtType, destCred, destLocDir, m_outputBuffer);
                // The parent directory was created synchronously just above; this call only starts
                // the transfer, tied to this step id, so this method neither marks the record done
                // nor finalizes it on this path.
                RemoteUtil.startAsyncFileTransferBtwAgents(srcHost,
                                                           "host",
                                                           srcCred,
                                                           srcLoc,
                                                           destTgtName,
                                                           destTgtType,
                                                           destCred,
                                                           destLoc,
                                                           manager,
                                                           stepId,
                                                           0,
                                                           s_log,
                                                           true);
                info(m_outputBuffer, "Asynchronous transfer has been initiated");
            }
        } else if (isSrcHybrid && isTgtHybrid) {
            info(m_outputBuffer, "Hybrid CN -> Hybrid Target transfer by copying. Transferring " + srcLoc + " from " + srcHost + " to " + destLoc + " on " + destTgtName + ", depending on " + dependOn);
            //Use the agent mkdir
            RemoteUtil.remoteMkdir(srcHost,
                                   "host",
                                   srcCred,
                                   destLocDir,
                                   m_outputBuffer);
            // Like the directory creation just above, the copy addresses only the source host with
            // the source credential; destTgtName appears only in the log message.
            RemoteUtil.doSyncAgentCopyFile(srcHost, srcCred, srcLoc, destLoc, -1, s_log);
        } else if (!isSrcHybrid && isTgtHybrid) {
            //Look up the storage plugin of the file entry and use a sync transfer
            HashMap<String, Object> detMap = dao.getFileEntryDetails(ftr.getFileEntryGuid());
            // The plugin type picks the path, while the file set guid and entry path are used only
            // when the file is held by an agent plugin.
            StoragePluginType spt = (StoragePluginType) detMap.get("PLUGINTYPE");
            String fsguid = (String) detMap.get("FSGUID");
            String path = (String) detMap.get("FSFEPATH");

            if (StoragePluginType.OMS.equals(spt)) {
                info(m_outputBuffer, "Sync transferring " + srcLoc + " from oms to " + destLoc + " on " + destTgtName + ", depending on " + dependOn);
                syncFileTransfer(srcLoc, destLoc, destTgtName, destTgtType, destCred, destLocDir, stepId, conn, dao, ftId, commandParameters);
            } else if (StoragePluginType.AGENT.equals(spt)) {
                // Staging an agent-held file to a hybrid target is controlled by a property; when
                // it is off, the exception fails the transfer through the caller's catch.
                if (SwlibPropUtil.isStageToHybTgtFromOMSAgtAllowed()) {
                    syncDoubleFileTransfer(spt, fsguid, path, srcLoc, destLoc, destTgtName, destTgtType, destCred, destLocDir, dependOn);
                } else {
                    throw new Exception("Host target "
                                        + destTgtName
                                        + " is monitored by a hybrid agent. Staging to hosts monitored by hybrid agents from OMS Agent file system location is disabled. Contact Oracle Support for details.");
                }
            }
        } else {
            // A hybrid source with a non-hybrid target is the only combination left for this
            // branch.
            throw new Exception("File transfers from hybrid agents to a non-hybrid target is not supported.");
        }
        // This commit also persists the DONE status and finalization written by syncFileTransfer,
        // which does not commit on its own.
        conn.commit();
    }

    /**
     * Copies a file that this process can read at srcLoc to destLoc on the target, then verifies
     * it and closes out the record. The order matters: the parent directory is created first, the
     * copy retries inside RemoteUtil, and the size check runs before the record is touched. Only
     * after that are waiters notified and the record set DONE and finalized.
     */
    private void syncFileTransfer(String srcLoc,
                                  String destLoc,
                                  String destTgtName,
                                  String destTgtType,
                                  EMCredentialReference destCred,
                                  String destLocDir,
                                  Long stepId,
                                  Connection conn,
                                  DistributedFileTransferDAO dao,
                                  Long ftId,
                                  HashMap commandParameters) throws Exception
    {
        if (srcLoc == null) {
            s_log.warning("Got source location as null in SwlibFileTransfer. Stepid=" + stepId + ", ftId=" + m_ftId + ", filename=" + m_fileName);
            throw new Exception("Got source location as null. Stepid=" + stepId + ", ftId=" + m_ftId + ", filename=" + m_fileName);
        }
        File file = new File(srcLoc);
        // canRead is false both for a missing file and for one this process cannot read, so a
        // single message covers both cases.
        if (!file.canRead()) {
            throw new Exception("Source file " + srcLoc + " does not exist or is unreadable.");
        }
        RemoteUtil.remoteMkdir(destTgtName,
                               destTgtType,
                               destCred,
                               destLocDir,
                               m_outputBuffer);
        RemoteUtil.doSyncTxfrFromOMSToAgentWithRetry(destTgtName, destTgtType, destCred, destLoc, srcLoc, 0, s_log);

        // The size check runs before the record is marked done and finalized. If checkSizeOfFile
        // throws, the caller's failure handler finalizes the record as failed.
        checkSizeOfFile(destCred,
                        destTgtName,
                        destTgtType,
                        destLoc,
                        m_outputBuffer, commandParameters);
        // Notifying with the string form of the record id releases steps that subscribed with the
        // same key in executeSwlibCommand.
        notify(conn, "" + ftId);
        //cleanup
        Map<SwlibFTAttributes, Object> map = new HashMap<SwlibFTAttributes, Object>();
        map.put(SwlibFTAttributes.STATUS, new Integer(FileTransferStatusType.DONE.getCode()));
        map.put(SwlibFTAttributes.END_TIME, null);
        dao.setFileTransferAttributes(ftId, map);
        dao.finalizeFileTransfer(ftId, true);
    }

    /**
     * Streams a file held by an agent-backed storage plugin through this process to the hybrid
     * target. The plugin is looked up by type, the file set by guid and the entry by path, and the
     * entry's input stream is then written synchronously. The destination path is built from the
     * parent directory plus the entry's own path, not from destLoc. This method updates no record
     * state, and srcLoc and dependOn appear only in the log.
     */
    private void syncDoubleFileTransfer(StoragePluginType spt,
                                        String fsguid,
                                        String path,
                                        String srcLoc,
                                        String destLoc,
                                        String destTgtName,
                                        String destTgtType,
                                        EMCredentialReference destCred,
                                        String destLocDir,
                                        Long dependOn) throws Exception
    {
        InputStream is = null;
        StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
        AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(spt);
        FileSet fs = plugin.getFileSet(fsguid);
        FileEntry fe = fs.getFileEntry(path);
        // Any exception while opening the stream becomes a null stream, so both cases raise the
        // same error naming the entry path.
        try {
            is = fe.getInputStream();
        } catch (Exception e) {
            is = null;
        }
        if (is == null)
            throw new Exception("Unable to get the stream from the agent for the file :" + path);
        info(m_outputBuffer, "Transferring " + srcLoc + " from agent to " + destLoc + " on " + destTgtName + ", depending on " + dependOn);
        try {
        RemoteUtil.remoteMkdir(destTgtName,
                               destTgtType,
                               destCred,
                               destLocDir,
                               m_outputBuffer);
        RemoteUtil.doSyncStreamTransferFromOMSToAgent(destTgtName, destCred, destLocDir + "/" + fe.getPath(), is, -1, s_log);
        } finally {
            // The stream is closed whether the directory creation or the copy succeeds or throws,
            // and a close failure is swallowed so it cannot replace the transfer's own exception
            // or outcome.
            try {
                is.close();
            } catch (Exception e) {
                // ignore close failures
            }
        }
    }
}
