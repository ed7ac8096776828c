/*
 * Holds the settings of a file store for a form. These cover naming, the directory and cache
 * directory, the write policy, the target and its list of target choices, buffer and block sizes,
 * size limits, a locking flag and the store type. Each field has a plain getter and setter that
 * neither validates nor converts. Relations such as the minimum window buffer not exceeding the
 * maximum are therefore not enforced here. The selected target is a single string and the choices
 * are a separate list, and nothing ties the two together.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.stores;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSFileStoreConfigBean extends ConsoleValueObject {


    private String name;
    private String logicalName;
    private String directory;
    private String synchronousWritePolicy;
    private String target;
    /**
     * Raw ArrayList, so the element type goes unchecked. The explicit null matches the default and
     * means no choices have been supplied yet.
     */
    private java.util.ArrayList targetOptions = null;
    private String cacheDirectory;
    private int minWindowBufferSize;
    private int maxWindowBufferSize;
    private int ioBufferSize;
    /**
     * maxFileSize and initialSize are long, while the buffer and block sizes are int, so the
     * latter accept at most Integer.MAX_VALUE.
     */
    private long maxFileSize;
    private boolean fileLockingEnabled;
    private int blockSize;
    private long initialSize;
    private String storeType;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLogicalName() {
        return this.logicalName;
    }

    public void setLogicalName(String value) {
        this.logicalName = value;
    }

    public String getSynchronousWritePolicy() {
        return this.synchronousWritePolicy;
    }

    public void setSynchronousWritePolicy(String value) {
        this.synchronousWritePolicy = value;
    }

    public String getDirectory() {
        return this.directory;
    }

    public void setDirectory(String value) {
        this.directory = value;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this bean's
     * options.
     */
    public java.util.ArrayList getTargetOptions() {
        return this.targetOptions;
    }

    public void setTargetOptions(java.util.ArrayList value) {
        this.targetOptions = value;
    }

    public String getCacheDirectory() {
        return this.cacheDirectory;
    }

    public void setCacheDirectory(String value) {
        this.cacheDirectory = value;
    }

    public int getMinWindowBufferSize() {
        return this.minWindowBufferSize;
    }

    public void setMinWindowBufferSize(int value) {
        this.minWindowBufferSize = value;
    }

    public int getMaxWindowBufferSize() {
        return this.maxWindowBufferSize;
    }

    public void setMaxWindowBufferSize(int value) {
        this.maxWindowBufferSize = value;
    }

    public int getIoBufferSize() {
        return this.ioBufferSize;
    }

    public void setIoBufferSize(int value) {
        this.ioBufferSize = value;
    }

    public long getMaxFileSize() {
        return this.maxFileSize;
    }

    public void setMaxFileSize(long value) {
        this.maxFileSize = value;
    }

    public boolean isFileLockingEnabled() {
        return this.fileLockingEnabled;
    }

    public void setFileLockingEnabled(boolean value) {
        this.fileLockingEnabled = value;
    }

    public int getBlockSize() {
        return this.blockSize;
    }

    public void setBlockSize(int value) {
        this.blockSize = value;
    }

    public long getInitialSize() {
        return this.initialSize;
    }

    public void setInitialSize(long value) {
        this.initialSize = value;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStoreType() {
        return storeType;
    }

}
