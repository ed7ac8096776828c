/*
 * Holds the attributes of a trace or heap dump request as plain text, nineteen fields each with a
 * getter and setter and no other logic. The fields cover the target JVM uri, polling interval and
 * duration, thread options, output file names, thread ids, system calls, heap dump format, the
 * operation, a snapshot description and GC options. It only carries values between the JSON or XML
 * body and whatever code reads them.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No field carries an annotation, so JAXB binds through the public getter and setter pairs, which
 * exist for all nineteen fields, and uses the implicit no-argument constructor.
 */
@XmlRootElement
public class TraceHeapDumpAttr {
    /**
     * Each value is held as text exactly as received; nothing here parses or checks it, so numeric
     * and flag fields are left for the code that consumes them to interpret.
     */
    String description;
    String jvmUri;
    String pollInterval;
    String pollDuration;
    String threadDetails;
    String tryChangingThreads;
    String includeNetworkWaitThreads;
    String allThreads;
    String fileName;
    String samplesFileName;
    String detailsFile;
    String stopThreadId;
    String threadId;
    /**
     * The only array field; the setter stores the reference it is given and the getter returns
     * that same array, so changes made through either are shared.
     */
    String[] systemCalls;
    String heapDumpFileFormat;
    String operation;
    String snapshotDescription;
    String forceGC;
    String numGC;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setJvmUri(String jvmUri) {
        this.jvmUri = jvmUri;
    }

    public String getJvmUri() {
        return jvmUri;
    }

    public void setPollInterval(String pollInterval) {
        this.pollInterval = pollInterval;
    }

    public String getPollInterval() {
        return pollInterval;
    }

    public void setPollDuration(String pollDuration) {
        this.pollDuration = pollDuration;
    }

    public String getPollDuration() {
        return pollDuration;
    }

    public void setThreadDetails(String threadDetails) {
        this.threadDetails = threadDetails;
    }

    public String getThreadDetails() {
        return threadDetails;
    }

    public void setTryChangingThreads(String tryChangingThreads) {
        this.tryChangingThreads = tryChangingThreads;
    }

    public String getTryChangingThreads() {
        return tryChangingThreads;
    }

    public void setIncludeNetworkWaitThreads(String includeNetworkWaitThreads) {
        this.includeNetworkWaitThreads = includeNetworkWaitThreads;
    }

    public String getIncludeNetworkWaitThreads() {
        return includeNetworkWaitThreads;
    }

    public void setAllThreads(String allThreads) {
        this.allThreads = allThreads;
    }

    public String getAllThreads() {
        return allThreads;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSamplesFileName(String samplesFileName) {
        this.samplesFileName = samplesFileName;
    }

    public String getSamplesFileName() {
        return samplesFileName;
    }

    public void setDetailsFile(String detailsFile) {
        this.detailsFile = detailsFile;
    }

    public String getDetailsFile() {
        return detailsFile;
    }

    public void setStopThreadId(String stopThreadId) {
        this.stopThreadId = stopThreadId;
    }

    public String getStopThreadId() {
        return stopThreadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setSystemCalls(String[] systemCalls) {
        this.systemCalls = systemCalls;
    }

    public String[] getSystemCalls() {
        return systemCalls;
    }

    public void setHeapDumpFileFormat(String heapDumpFileFormat) {
        this.heapDumpFileFormat = heapDumpFileFormat;
    }

    public String getHeapDumpFileFormat() {
        return heapDumpFileFormat;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setSnapshotDescription(String snapshotDescription) {
        this.snapshotDescription = snapshotDescription;
    }

    public String getSnapshotDescription() {
        return snapshotDescription;
    }

    public void setForceGC(String forceGC) {
        this.forceGC = forceGC;
    }

    public String getForceGC() {
        return forceGC;
    }

    public void setNumGC(String numGC) {
        this.numGC = numGC;
    }

    public String getNumGC() {
        return numGC;
    }
}
