/*
 * Holds monitoring figures for one persistent store: operation counts, physical writes, bytes held
 * in two kinds of buffer, and a health value with its icon. Every figure is stored as given with
 * no checks, and the longs start at 0.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class PersistentStoreMonitoringBean extends ConsoleValueObject {
    private long _createCount;
    private long _readCount;
    private long _updateCount;
    private long _deleteCount;
    /**
     * Physical writes are kept apart from the create, update and delete counts and are not
     * computed from them.
     */
    private long _physicalWriteCount;
    /**
     * Both buffer sizes are byte counts kept as long, so values above the int range fit; this
     * class never sums them.
     */
    private long _allocatedWindowBufferBytes;
    private long _allocatedIoBufferBytes;
    /**
     * The health text and its icon are set separately. Setting the health does not choose an icon,
     * so a caller showing both must set both.
     */
    private String health;
    private String _healthIcon;

    public void setHealthIcon(String _healthIcon) {
        this._healthIcon = _healthIcon;
    }

    public String getHealthIcon() {
        return _healthIcon;
    }

    public void setUpdateCount(long _updateCount) {
        this._updateCount = _updateCount;
    }

    public long getUpdateCount() {
        return _updateCount;
    }

    public void setDeleteCount(long _deleteCount) {
        this._deleteCount = _deleteCount;
    }

    public long getDeleteCount() {
        return _deleteCount;
    }

    public void setPhysicalWriteCount(long _physicalWriteCount) {
        this._physicalWriteCount = _physicalWriteCount;
    }

    public long getPhysicalWriteCount() {
        return _physicalWriteCount;
    }

    public void setAllocatedWindowBufferBytes(long _allocatedWindowBufferBytes) {
        this._allocatedWindowBufferBytes = _allocatedWindowBufferBytes;
    }

    public long getAllocatedWindowBufferBytes() {
        return _allocatedWindowBufferBytes;
    }

    public void setAllocatedIoBufferBytes(long _allocatedIoBufferBytes) {
        this._allocatedIoBufferBytes = _allocatedIoBufferBytes;
    }

    public long getAllocatedIoBufferBytes() {
        return _allocatedIoBufferBytes;
    }

    public void setCreateCount(long _createCount) {
        this._createCount = _createCount;
    }

    public long getCreateCount() {
        return _createCount;
    }

    public void setReadCount(long _readCount) {
        this._readCount = _readCount;
    }

    public long getReadCount() {
        return _readCount;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }
}
