/*
 * Holds one row of a persistent store connection table: counts of creates, reads, updates and
 * deletes plus the number of objects. Each count is a long that starts at 0 and is stored as
 * given. None is derived from the others, so the object count is not computed from creates minus
 * deletes.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class PersistentStoreConnectionTableBean extends ConsoleValueObject {

    private long _createCount;
    private long _readCount;
    private long _updateCount;
    private long _deleteCount;
    private long _objectCount;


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

    public void setObjectCount(long _objectCount) {
        this._objectCount = _objectCount;
    }

    public long getObjectCount() {
        return _objectCount;
    }

}
