package oracle.sysman.swlib.intg.paf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileSetImpl;
import oracle.sysman.swlib.impl.storage.txfr.CacheNotUsedReasonType;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecordImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferStatusType;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferType;
import oracle.sysman.swlib.impl.storage.txfr.TransferMsgID;
import oracle.sysman.swlib.impl.storage.txfr.TransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.TransferRecordImpl;

/**
 * This class allows creation and manipulation of umbrella file transfer records. This is a higher
 * level abstraction over the framework/storage/txfr.<BR><BR>
 *
 * Access to the methods of this class must be controlled so that only callers who have permissions
 * for an entity can make changes to the file copies for that entity.
 */

public class TransferUtil
{
    /**
     * Logs go to the shared "swlib.storage" category, so messages from this class appear alongside
     * the storage layer's output.
     */
    private static Logger s_log = Logger.getLogger("swlib.storage");

    /**
     * @param jobExecId The job execution ID in which this transfer has been registered
     * @param entityFiles The entities which we plan to transfer files for, along with the files that should be transferred. If the file list is null, then all files for the entity are copied.
     * @param destTgtName directory object name (for now)
     * @param destTgtType directory object type (for now)
     * @param destLoc target location
     * @throws TransferException
     */
    public static long registerNewUmbrellaTransfer(String jobExecId, Map<Component, List<String>> entityFiles,
        String destTgtName, String destTgtType, String destLoc) throws TransferException
    {
        // Every failure in the try block, including the TransferExceptions thrown inside it, is
        // logged and wrapped in a new TransferException by the catch at the bottom.
        try {
            EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
            // Without an execution context there is no EM user, and the record cannot be
            // attributed to anyone.
            if(execCtx == null) {
                throw new TransferException(TransferMsgID.ERR_NOT_IN_CONTAINER);
            }

            String user = execCtx.getEMUser();
            ProvisioningRequest.getContext().getRepositoryConnection();

            // The umbrella record starts in PREPARING with a null id. The id is assigned only when
            // the DAO saves it.
            TransferRecordImpl tri = new TransferRecordImpl(null, user, null, null,
                FileTransferStatusType.PREPARING.getCode(), jobExecId);

            DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
            Iterable<? extends FileEntry> itbl = null;

            // If entityFiles is null or empty, complain and exit
            if(null == entityFiles || entityFiles.size() == 0) {
                throw new TransferException(TransferMsgID.ERR_NO_ENTITIES_PROVIDED);
            }

            // Time to go through all the components and add them to the umbrella transfer
            for(Component cmp : entityFiles.keySet()) {
                // A null key is logged and skipped, so a map whose only key is null still saves an
                // umbrella record with no file transfer records.
                if(cmp == null) {
                    s_log.warning("TransferUtil.registerNewUmbrellaTransfer, jobExecId " + jobExecId + " called with a null entity");
                    continue;
                }
                ComponentURN urn = (ComponentURN) cmp.getUrn();
                cmp.getDisplayName();

                FileSet fs = cmp.getFileSet();

                // This check also rejects a null file set, because instanceof is false for null.
                // The fs != null test below therefore always passes.
                if(!(fs instanceof OMSFileSetImpl)) {
                    throw new TransferException(TransferMsgID.ERR_FILE_NOT_OMS_SHARED, cmp.getDisplayName());
                }

                if(fs != null) {
                    List<String> filesToBeStaged = entityFiles.get(cmp);

                    // Determine the file entries. If filesToBeStaged == null, then we add all
                    // fileEntries for the component to the umbrella transfer record.
                    itbl = null;
                    // A null list means "all files of the entity". An empty list adds no files for
                    // that entity.
                    if(filesToBeStaged == null) {
                        itbl = fs.getFileEntries();
                    }
                    else {
                        List<FileEntry> fileEntryList = new ArrayList<FileEntry>();
                        for(String fileEntryPath : filesToBeStaged) {
                            FileEntry fe = fs.getFileEntry(fileEntryPath);
                            // One unknown path aborts the whole registration, so either all
                            // requested paths are found or nothing is saved.
                            if(fe == null) {
                                throw new TransferException(TransferMsgID.ERR_FILE_NOT_IN_ENTITY, fileEntryPath, cmp.getDisplayName());
                            }
                            else {
                                fileEntryList.add(fe);
                            }
                        }
                        itbl = fileEntryList;
                    }

                    // Now itbl contains the list of filesEntries that should be staged
                    if(itbl != null) {
                        for(FileEntry fe : itbl) {
                            EMCredentialReference feCred = null;
                            long fileSize = fe.getSize();
                            String feSrcPath = fe.getSrcPath();

                            // The cast on the next line relies on this. With assertions disabled,
                            // a different entry type fails with a ClassCastException, which the
                            // outer catch wraps.
                            assert (fe instanceof OMSFileEntryImpl) : "File entry in OMSFileSetImpl not OMSFileEntryImpl";
                            ((OMSFileEntryImpl)fe).getStorageLocation();

                            // Each entry becomes one SWLIBTOTARGET transfer in INPROGRESS state,
                            // keyed by component GUID and version plus file GUID. The reason code
                            // records that the cache is bypassed in favour of the zip transfer
                            // option.
                            FileTransferRecordImpl ftriswlib2tgt =
                                new FileTransferRecordImpl(null, 0, null, FileTransferType.SWLIBTOTARGET.getCode(), null,
                                    feSrcPath, null, destTgtName, destTgtType, null, null, null, 0, FileTransferStatusType.INPROGRESS.getCode(),
                                    null, null, null, urn.getGuid(), urn.getVersion(), fe.getGUID(), destTgtName, destTgtType, fileSize, null, null,
                                    null, null, CacheNotUsedReasonType.ZIP_FILE_TXFR_OPT.getCode());

                            // The destination is marked as fake. The per-file record describes a
                            // member of the bundled transfer, not a real copy.
                            ftriswlib2tgt.setFakeDest(true);
                            tri.addFileTransferRecord(ftriswlib2tgt);
                        }
                    }
                }
            }

            // All file records are saved together with the umbrella in this single call, after
            // every component has been validated.
            TransferRecordImpl trSaved = (TransferRecordImpl) dao.saveTransferRecord(tri);
            // A save that returns no id counts as a failure, because the id is the caller's only
            // handle to the transfer.
            if(null == trSaved || null == trSaved.getId())
                throw new TransferException(TransferMsgID.ERR_COULD_NOT_SAVE_TR);

            return trSaved.getId();
        }
        catch(Exception e) {
            s_log.severe("Error registering new file transfer request. Reason : " + e.getMessage(), e);
            throw new TransferException(e);
        }
    }

    /**
     *
     * Check to see if file transfer requests can be clubbed together and promoted to a zip file
     *
     * @param entityFiles The entities which we plan to transfer files for, along with the files that should be transferred. If the file list is null, then all files for the entity are considered.
     * @return true if files can be clubbed, false otherwise
     */
    public static boolean canClubFileTransfers(Map<Component, List<String>> entityFiles, long maxSize) throws TransferException
    {
        // Applies the same file selection rules as registerNewUmbrellaTransfer, so the check
        // matches what would actually be registered.
        Iterable<? extends FileEntry> itbl = null;

        // Unlike the other methods, this one throws IllegalArgumentException before the try block,
        // so it is not wrapped in a TransferException.
        if(entityFiles == null || entityFiles.size() == 0) {
            throw new IllegalArgumentException("No entities passed");
        }

        boolean result = true;

        // For example, with files of 40 and 70 bytes and maxSize 100, the total is 110 and the
        // result is false. A total exactly equal to maxSize still passes.
        long totalSize = 0l;

        try {
            // Go through all the components and add up the sizes of their files
            for(Component cmp : entityFiles.keySet()) {
                if (cmp == null) {
                    continue;
                }

                // Files of an entity with incomplete details cannot be clubbed
                if (cmp.getStateType() == StateType.INCOMPLETE) {
                    s_log.warning(" Entity " + cmp.getDisplayName() + " details are Incomplete. Please check the entity details.");
                    return false;
                }

                ComponentURN urn = (ComponentURN) cmp.getUrn();

                FileSet fs = cmp.getFileSet();

                // A null or non-OMS file set stops the scan. The size total is then irrelevant
                // because the result is already false.
                if (!(fs instanceof OMSFileSetImpl)) {
                    result = false;
                    break;
                }

                if (fs != null) {
                    List<String> filesToBeStaged = entityFiles.get(cmp);

                    // Determine the file entries. If filesToBeStaged == null, then all
                    // fileEntries for the component are considered.
                    itbl = null;
                    if(filesToBeStaged == null) {
                        itbl = fs.getFileEntries();
                    }
                    else {
                        List<FileEntry> fileEntryList = new ArrayList<FileEntry>();
                        for(String fileEntryPath : filesToBeStaged) {
                            FileEntry fe = fs.getFileEntry(fileEntryPath);
                            if(fe == null) {
                                throw new TransferException(TransferMsgID.ERR_FILE_NOT_IN_ENTITY, fileEntryPath, cmp.getDisplayName());
                            }
                            else {
                                fileEntryList.add(fe);
                            }
                        }
                        itbl = fileEntryList;
                    }

                    // Now itbl contains the list of filesEntries that should be staged
                    if(itbl != null) {
                        for(FileEntry fe : itbl){
                            long fileSize = fe.getSize();

                            // Block file transfer if any of the files inside the component is 0 size
                            if (fileSize == 0l) {
                                s_log.warning(fe.getFileName() + " is empty. Please check if this file is intended to be size 0 file");
                                return false;
                            }

                            totalSize += fileSize;
                        }
                    }
                }
            }
        } //End try
        catch(Exception e) {
            s_log.severe("Exception in canClubFileTransfers. Reason : " + e.getMessage(), e);
            throw new TransferException(e);
        }

        if(totalSize > maxSize) {
            result = false;
        }

        return result;
    }

    /**
     * The Throwable is used only when success is false, and it must then be non-null because its
     * message is logged.
     */
    public static void setTransferOutcome(long transferId, boolean success, Throwable e) throws TransferException
    {
        if(!success) {
            s_log.severe("Umbrella file transfer ID " + transferId + " failed. Cause : " + e.getMessage(), e);
        }

        DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
        TransferRecord tr = null;

        try {
            // The record is looked up by the id's decimal string form.
            tr = dao.getTransferRecord("" + transferId, true);
        }
        catch (Exception ex) {
            throw new TransferException(ex);
        }

        if(tr == null) {
            throw new TransferException(TransferMsgID.ERR_TR_NOT_FOUND, transferId);
        }

        List<FileTransferRecord> ftrs = tr.getFileTransferRecords();

        if(ftrs != null && ftrs.size() > 0) {
            // Processing stops at the first file record that cannot be finalized. Later records
            // keep their old status, and cleanup is not run.
            for(FileTransferRecord ftr : ftrs) {
                long ftId = ftr.getId();
                // First set the status of each of the transfers
                try {
                    dao.finalizeFileTransfer(ftId, success);
                }
                catch(Exception ex) {
                    s_log.severe("Could not set status of file transfer ID " + ftId + " while setting outcome of umbrella file transfer ID " + transferId + ". Cause : " + ex.getMessage());
                    throw new TransferException(TransferMsgID.ERR_FTR_SET_STATUS, new Object[]{transferId, ftId}, ex);
                }
            }
        }

        // Finally, cleanup the transfer
        try {
            // Cleanup runs only after every file record has been finalized, for both success and
            // failure outcomes.
            dao.cleanupTransfer(transferId);
        }
        catch(Exception ex) {
            s_log.severe("Could not cleanup umbrella file transfer " + transferId + ". Cause : " + ex.getMessage());
            throw new TransferException(TransferMsgID.ERR_COULD_NOT_CLEANUP_TR, new Object[]{transferId}, ex);
        }
    }
}
