/*
 * Carries four long paging figures for a JMS server, two read and write counts and two allocated
 * buffer byte sizes, each set and read through its own accessor with no checks or derived values;
 * the class is final, so it cannot be subclassed, and unset fields read as 0.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public final class JMSServerMonitorPagingBean extends ConsoleValueObject {

    private long _pagingPhysicalReadCount;

    private long _pagingPhysicalWriteCount;

    private long _pagingAllocatedWindowBufferBytes;

    private long _pagingAllocatedIoBufferBytes;

    /**
     * Stores the value as given; nothing here keeps it from going negative or downward between
     * refreshes.
     */
    public void setPagingPhysicalReadCount(long pagingPhysicalReadCount) {
        _pagingPhysicalReadCount = pagingPhysicalReadCount;
    }

    public long getPagingPhysicalReadCount() {
        return _pagingPhysicalReadCount;
    }

    public void setPagingPhysicalWriteCount(long pagingPhysicalWriteCount) {
        _pagingPhysicalWriteCount = pagingPhysicalWriteCount;
    }

    public long getPagingPhysicalWriteCount() {
        return _pagingPhysicalWriteCount;
    }

    public void setPagingAllocatedWindowBufferBytes(long pagingAllocatedWindowBufferBytes) {
        _pagingAllocatedWindowBufferBytes = pagingAllocatedWindowBufferBytes;
    }

    public long getPagingAllocatedWindowBufferBytes() {
        return _pagingAllocatedWindowBufferBytes;
    }

    public void setPagingAllocatedIoBufferBytes(long pagingAllocatedIoBufferBytes) {
        _pagingAllocatedIoBufferBytes = pagingAllocatedIoBufferBytes;
    }

    public long getPagingAllocatedIoBufferBytes() {
        return _pagingAllocatedIoBufferBytes;
    }

}
