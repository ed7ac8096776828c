/*
 * Holds one tablespace's encryption state, space usage, datafile list and current operation
 * details as a mutable bean with a getter and setter per field. Space figures are kept as
 * preformatted strings rather than numbers, so no arithmetic happens here. It does not override
 * equals or hashCode, so two instances compare by identity. Nothing here validates values or keeps
 * related fields, such as the datafile count and list, in step with each other.
 */
package oracle.sysman.db.datasecurity.tde;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.tablespace.DatafileInfo;

public class DBTablespace {

    private String                                                        name;
    /**
     * Defaults to "AES128" when no algorithm is set, unlike DBTable, whose algorithm starts as
     * null.
     */
    private String                                                        encryptionAlgo                    = "AES128";
    /**
     * Empty string rather than null, so callers can concatenate or compare it without a null
     * check.
     */
    private String                                                        containerName                     = "";
    private String                                                        status;
    private String                                                        operationStatus;
    /**
     * Percentages and GB sizes below are strings, so callers must parse them before comparing or
     * summing; each one stays null until set.
     */
    private String                                                        availabelSpaceUsedPercent;
    private String                                                        allocatedSpaceUsedPercent;
    private String                                                        allocatedSizeInGB;
    private String                                                        spacedUsedInGB;
    private String                                                        allocatedFreedSpaceInGB;
    /**
     * Set independently of the datafiles list and not recomputed from its size, so the two can
     * differ if only one is updated.
     */
    private int                                                           countDataFiles;
    private String                                                        encryptedStatus;
    private String                                                        content;
    /**
     * An int set and read as is; this class gives no meaning to its values and keeps no range.
     */
    private int                                                           rekeying;
    /**
     * Defaults to an empty string, as does finishOperationMsg, so both read as blank rather than
     * null before any operation is recorded.
     */
    private String                                                        operation                            = "";
    private String                                                        finishOperationMsg                   = "";


    /**
     * Starts as an empty list so getDatafiles never returns null unless null is passed to the
     * setter.
     */
    private List<DatafileInfo>                                            datafiles                            = new ArrayList<DatafileInfo>();
   

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEncryptionAlgo(String encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo() {
        return encryptionAlgo;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setAvailabelSpaceUsedPercent(String availabelSpaceUsedPercent) {
        this.availabelSpaceUsedPercent = availabelSpaceUsedPercent;
    }

    public String getAvailabelSpaceUsedPercent() {
        return availabelSpaceUsedPercent;
    }

    public void setAllocatedSpaceUsedPercent(String allocatedSpaceUsedPercent) {
        this.allocatedSpaceUsedPercent = allocatedSpaceUsedPercent;
    }

    public String getAllocatedSpaceUsedPercent() {
        return allocatedSpaceUsedPercent;
    }

    public void setAllocatedSizeInGB(String allocatedSizeInGB) {
        this.allocatedSizeInGB = allocatedSizeInGB;
    }

    public String getAllocatedSizeInGB() {
        return allocatedSizeInGB;
    }

    public void setSpacedUsedInGB(String spacedUsedInGB) {
        this.spacedUsedInGB = spacedUsedInGB;
    }

    public String getSpacedUsedInGB() {
        return spacedUsedInGB;
    }

    public void setAllocatedFreedSpaceInGB(String allocatedFreedSpaceInGB) {
        this.allocatedFreedSpaceInGB = allocatedFreedSpaceInGB;
    }

    public String getAllocatedFreedSpaceInGB() {
        return allocatedFreedSpaceInGB;
    }

    public void setCountDataFiles(int countDataFiles) {
        this.countDataFiles = countDataFiles;
    }

    public int getCountDataFiles() {
        return countDataFiles;
    }

    public void setEncryptedStatus(String encryptedStatus) {
        this.encryptedStatus = encryptedStatus;
    }

    public String getEncryptedStatus() {
        return encryptedStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setRekeying(int rekeying) {
        this.rekeying = rekeying;
    }

    public int getRekeying() {
        return rekeying;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setDatafiles(List<DatafileInfo> datafiles) {
        // Stores the caller's list reference directly, so later changes the caller makes to that
        // list show through this object.
        this.datafiles = datafiles;
    }

    public List<DatafileInfo> getDatafiles() {
        // Returns the stored list itself rather than a copy, so callers that add or remove entries
        // change this tablespace's list.
        return datafiles;
    }

    public void setFinishOperationMsg(String finishOperationMsg) {
        this.finishOperationMsg = finishOperationMsg;
    }

    public String getFinishOperationMsg() {
        return finishOperationMsg;
    }
}
