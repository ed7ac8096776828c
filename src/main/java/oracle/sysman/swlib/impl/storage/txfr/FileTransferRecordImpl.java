/*
 * Holds the mutable state of one file transfer: where it reads from and writes to, with
 * credentials, its transfer type, status code, bytes moved, timing and job links, plus a list of
 * fallback cache-node locations that the record owns. Most members are plain getters and setters.
 * getElapsedTime picks the best available end point and measures the duration in whole seconds.
 * getDataTransferRate divides bytes done by that duration to give a kilobytes-per-second string.
 * getCacheNodeName reads the transfer type to decide whether the cache node is the source or the
 * destination.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FileTransferRecordImpl implements FileTransferRecord
{
    private Long                      m_id;
    private int                       m_fallbackNum;
    private Long                      m_transferId;
    /**
     * Holds a FileTransferType code. getCacheNodeName compares it with CODE_SWLIBTOCACHE and
     * CODE_CACHETOTARGET, so any other value gives no cache node name.
     */
    private int                       m_fileTransferType;
    private String                    m_srcHost;
    private String                    m_srcLoc;
    private EMCredentialReference     m_srcCred;
    private String                    m_destTgtName;
    private String                    m_destTgtType;
    private String                    m_destLoc;
    private EMCredentialReference     m_destCred;
    private List<String>              alternateSources;
    private Long                      m_dependeeTransfer; // The Id of the dependee file transfer if this file transfer cannot progress w/o the completion of another file transfer
    // e.g., from the swlib cache to the cache node
    private long                      m_bytesDone;
    private int                       m_status;
    private Date                      m_startTime;
    /**
     * Time of the most recent status update. getElapsedTime measures up to this time while no end
     * time is set.
     */
    private Date                      m_lastStatTime;
    private Date                      m_endTime;
    /**
     * Neither constructor sets this field, so it stays 0 until setTempId is called.
     */
    private long                      m_tempId;
    /**
     * Both constructors create this list empty and nothing reassigns it, so getFallbacks never
     * returns null. Callers change the fallbacks by editing the returned list itself.
     */
    private List<FileTransferRecordImpl.Fallback> m_fallbacks;
    private String                    m_entityId;
    private String                    m_revision;
    private String                    m_fileEntryGuid;
    private long                      m_fileSize;
    private String                    m_targetName;
    private String                    m_targetType;
    private String                    m_revisionId;
    private Long                      m_cacheNodeId;
    private Long                      m_jobStepId;
    private String                    m_jobError;
    private Integer                   m_cacheNotUsedReason;
    private boolean                   m_fakeDest;               // Used to flag dest that WAS replaced because the file already pre-existed on target
    private String                    m_displayDestLoc;         // Used when we need to display the actual dest rather than temp path used

    /**
     * Copies each argument into its matching field. The destination name and type arrive as
     * f_destCNName and f_destCNType. The file size comes after the target type, not next to bytes
     * done, so positional callers must keep this order. m_tempId, m_fakeDest and m_displayDestLoc
     * stay at their defaults of 0, false and null.
     */
    public FileTransferRecordImpl(Long f_id, int f_fallbackNum,
                                  Long f_transferId, int f_fileTransferType, String f_srcHost,
                                  String f_srcLoc, EMCredentialReference f_srcCred, String f_destCNName,
                                  String f_destCNType, String f_destLoc,
                                  EMCredentialReference f_destCred, Long dependeeId,
                                  long f_bytesDone,
                                  int f_status, Date f_startTime, Date f_lastStatTime,
                                  Date f_endTime, String f_entityId, String f_Revision, String f_EntryGid,
                                  String f_targetName, String f_targetType, long f_filesize,
                                  String f_revisionId, Long f_cacheNodeId, Long f_jobStepId, String f_jobError,
                                  Integer f_cacheNotUsedReason) {
        m_id = f_id;
        m_fallbackNum = f_fallbackNum;
        m_transferId = f_transferId;
        m_srcHost = f_srcHost;
        m_srcLoc = f_srcLoc;
        m_srcCred = f_srcCred;
        m_destTgtName = f_destCNName;
        m_destTgtType = f_destCNType;
        m_destLoc = f_destLoc;
        m_destCred = f_destCred;
        m_dependeeTransfer = dependeeId;
        m_fileTransferType = f_fileTransferType;
        m_bytesDone = f_bytesDone;
        m_status = f_status;
        m_startTime = f_startTime;
        m_lastStatTime = f_lastStatTime;
        m_endTime = f_endTime;
        // The list is built here rather than taken from a caller, so each record has its own
        // fallbacks.
        m_fallbacks = new ArrayList<FileTransferRecordImpl.Fallback>();
        m_entityId = f_entityId;
        m_revision = f_Revision;
        m_fileEntryGuid = f_EntryGid;
        m_targetName = f_targetName;
        m_targetType = f_targetType;
        m_fileSize = f_filesize;
        m_revisionId = f_revisionId;
        m_cacheNodeId = f_cacheNodeId;
        m_jobStepId = f_jobStepId;
        m_jobError = f_jobError;
        m_cacheNotUsedReason = f_cacheNotUsedReason;
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for the caller to fill through
     * setters. It still creates the fallbacks list, so that list is never null.
     */
    public FileTransferRecordImpl() {
        m_fallbacks = new ArrayList<FileTransferRecordImpl.Fallback>();
    }

    public Long getId() {
        return m_id;
    }

    public void setId(Long f_id) {
        m_id = f_id;
    }

    public String getSrcHost() {
        return m_srcHost;
    }

    public void setSrcHost(String f_srcHost) {
        m_srcHost = f_srcHost;
    }

    public String getSrcLoc() {
        return m_srcLoc;
    }

    public void setSrcLoc(String f_srcLoc) {
        m_srcLoc = f_srcLoc;
    }

    public EMCredentialReference getSrcCred() {
        return m_srcCred;
    }

    public void setSrcCred(EMCredentialReference f_srcCred) {
        m_srcCred = f_srcCred;
    }

    public String getDestLoc() {
        return m_destLoc;
    }

    public void setDestLoc(String f_destLoc) {
        m_destLoc = f_destLoc;
    }

    public EMCredentialReference getDestCred() {
        return m_destCred;
    }

    public void setDestCred(EMCredentialReference f_destCred) {
        m_destCred = f_destCred;
    }

    public Long getDependeeTransfer() {
        return m_dependeeTransfer;
    }

    public void setDependeeTransfer(Long f_dependeeTransfer) {
        m_dependeeTransfer = f_dependeeTransfer;
    }

    public Long getTransferId() {
        return m_transferId;
    }

    public void setTransferId(Long f_transferId) {
        m_transferId = f_transferId;
    }

    public int getFileTransferType() {
        return m_fileTransferType;
    }

    public void setFileTransferType(int f_fileTransferType) {
        m_fileTransferType = f_fileTransferType;
    }

    public long getBytesDone() {
        return m_bytesDone;
    }

    public void setBytesDone(long f_bytesDone) {
        m_bytesDone = f_bytesDone;
    }

    public int getStatus() {
        return m_status;
    }

    public void setStatus(int f_status) {
        m_status = f_status;
    }

    public Date getStartTime() {
        return m_startTime;
    }

    public void setStartTime(Date f_startTime) {
        m_startTime = f_startTime;
    }

    public Date getLastStatTime() {
        return m_lastStatTime;
    }

    public void setLastStatTime(Date f_lastStatTime) {
        m_lastStatTime = f_lastStatTime;
    }

    public Date getEndTime() {
        return m_endTime;
    }

    public void setEndTime(Date f_endTime) {
        m_endTime = f_endTime;
    }

    // If the xfr could not be kicked off yet, e.g., because the dependee has not completed yet, then
    // we just hold it temp until it can be started.
    public long getTempId() {
        return m_tempId;
    }

    public void setTempId(long f_tempId) {
        m_tempId = f_tempId;
    }

    /**
     * Used by File Transfer Manager to tell us what fallback step
     * we ended at when we used it.
     *
     * @param f_fallbackNum
     */
    public void setFallbackNum(int f_fallbackNum) {
        m_fallbackNum = f_fallbackNum;
    }

    public int getFallbackNum() {
        return (m_fallbackNum);
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds is seen by every later reader
     * of this record.
     */
    public List<Fallback> getFallbacks() {
        return (m_fallbacks);
    }

    /**
     * One alternative cache-node location (host, credential, location and id), tagged with its
     * fallback step number. The fields are public and there is no constructor, so whoever builds
     * an entry sets them directly before adding it to a record's fallbacks list.
     */
    public static class Fallback {
        public int                   i_fallbackNum;
        public String                i_cnHost;
        public EMCredentialReference i_cnCred;
        public String                i_cnLoc;
        public Long                  i_cnId;
    }

    public String getEntityId() {
        return m_entityId;
    }

    public void setEntityId(String entityId) {
        m_entityId = entityId;
    }

    public String getRevision() {
        return m_revision;
    }

    public void setRevision(String revision) {
        m_revision = revision;
    }

    public String getFileEntryGuid() {
        return m_fileEntryGuid;
    }

    public void setFileEntryGuid(String entryFileGuid) {
        m_fileEntryGuid = entryFileGuid;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    private static long MEGABYTES = 1048576;
    /**
     * Divisor that converts bytes to kilobytes in getDataTransferRate.
     */
    private static long KILOBYTES = 1024;

    /**
     * Returns the rate in kilobytes per second as text, or NA when nothing has moved yet or the
     * elapsed time is not positive. For example, 5242880 bytes over 10 seconds gives 5120 KB / 10
     * = 512 KB/s. A transfer shorter than one second rounds down to 0 elapsed seconds and so
     * reports NA.
     */
    public String getDataTransferRate() {
        Double txfrRate;
        String txfrRateStr;

        if(m_bytesDone <= 0) {
            return "NA";
        }
        long duration = this.getElapsedTime();
        // This test also catches a negative duration, which happens when the end or status time is
        // earlier than the start time.
        if(duration <= 0) {
            return "NA";
        }

        // Dividing as a double keeps partial kilobytes that integer division would drop.
        double kilobytes = (double)m_bytesDone / KILOBYTES;
        txfrRate = kilobytes / duration;
        // A fixed English locale keeps the number format the same whatever the default locale of
        // the running JVM is.
        Locale locale = Locale.ENGLISH;
        txfrRateStr = NLSUtil.formatNumber(locale, txfrRate, 2, 0);

        return txfrRateStr;
    }

    /**
     * Measures from the start time to the end time if set, else to the last status time, else to
     * the current clock. A running transfer with no status update therefore keeps growing with
     * wall time. Returns null when no start time is recorded.
     */
    public Long getElapsedTime() {
        if(m_startTime == null) {
            return null;
        }
        long elapsedTimeMS = 0, elapsedTimeSec = 0;
        if(m_endTime != null) {
            elapsedTimeMS = m_endTime.getTime() - m_startTime.getTime();
        } else if(m_lastStatTime != null) {
            elapsedTimeMS = m_lastStatTime.getTime() - m_startTime.getTime();
        } else {
            elapsedTimeMS = System.currentTimeMillis() - m_startTime.getTime();
        }

        // Convert MS to seconds
        elapsedTimeSec = elapsedTimeMS / 1000;

        // The integer division above truncates: 2500 ms becomes 2 seconds, and anything under 1000
        // ms becomes 0.
        return elapsedTimeSec;
    }

    public String getDestTgtName() {
        return m_destTgtName;
    }

    public void setDestTgtName(String f_destCNName) {
        m_destTgtName = f_destCNName;
    }

    public String getDestTgtType() {
        return m_destTgtType;
    }

    public void setDestTgtType(String f_destCNType) {
        m_destTgtType = f_destCNType;
    }

    public void setFileSize(long f_filesize) {
        m_fileSize = f_filesize;
    }

    public long getFileSize() {
        return m_fileSize;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetType(String f_targetType) {
        m_targetType = f_targetType;
    }

    public String getRevisionId() {
        return m_revisionId;
    }

    public void setRevisionId(String f_revisionId) {
        m_revisionId = f_revisionId;
    }

    public Long getCacheNodeId() {
        return m_cacheNodeId;
    }

    /**
     * The cache node sits at a different end depending on the leg. On a library-to-cache transfer
     * it is the destination target; on a cache-to-target transfer it is the source host. Every
     * other type, including WAIT and SWLIBTOTARGET, returns an empty string rather than null.
     */
    public String getCacheNodeName() {
        return (getFileTransferType() == FileTransferType.CODE_SWLIBTOCACHE) ? getDestTgtName() :
               (getFileTransferType() == FileTransferType.CODE_CACHETOTARGET) ? getSrcHost() : "";
    }

    public void setCacheNodeId(Long f_cacheNodeId) {
        m_cacheNodeId = f_cacheNodeId;
    }

    public Long getJobStepId() {
        return m_jobStepId;
    }

    public void setJobStepId(Long f_jobStepId) {
        m_jobStepId = f_jobStepId;
    }

    public String getJobError() {
        return m_jobError;
    }

    public void setJobError(String f_jobError) {
        m_jobError = f_jobError;
    }

    public Integer getCacheNotUsedReason() {
        return m_cacheNotUsedReason;
    }

    public void setCacheNotUsedReason(Integer m_cacheNotUsedReason) {
        // The parameter has the same name as the field, so "this." is needed to assign the field
        // rather than the parameter.
        this.m_cacheNotUsedReason = m_cacheNotUsedReason;
    }

    public void setFakeDest(boolean f_destWasReplaced){
        m_fakeDest = f_destWasReplaced;
    }
    public boolean isFakeDest(){
        return (m_fakeDest);
    }

    public void setDisplayDestLoc(String f_dupDestLoc){
        m_displayDestLoc = f_dupDestLoc;
    }
    public String getDisplayDestLoc () {
        return (m_displayDestLoc);
    }

}
