/*
 * Holds connection pool statistics for a JMS server as int fields: leak and refresh-failure
 * counts, waiter and reservation figures with their highest values, availability, allocation and
 * destruction totals, and capacity values. Each getter returns its field and each setter
 * overwrites it, with no checks tying one figure to another, so a highest value below its current
 * value, or a current capacity above the max capacity, is stored as given. Unlike the long
 * counters of the other JMS server beans, all values here are int.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerMonitorPooledConnectionsBean extends ConsoleValueObject {
    /**
     * All fields are int, so a caller holding a long needs an explicit cast before calling a
     * setter; the cast keeps the low 32 bits, so 3,000,000,000 would arrive as -1,294,967,296.
     */
    private int _numLeaked;
    private int _numFailuresToRefresh;
    private int _creationDelayTime;
    private int _numWaiters;
    private int _highestNumWaiters;
    /**
     * Stored as a plain int with no conversion of any kind.
     */
    private int _highestWaitSeconds;
    private int _numReserved;
    private int _highestNumReserved;
    private int _numAvailable;
    private int _highestNumAvailable;
    private int _numUnavailable;
    private int _highestNumUnavailable;
    private int _totalNumAllocated;
    private int _totalNumDestroyed;
    private int _maxCapacity;
    private int _currCapacity;
    /**
     * _averageReserved is an int like the rest, so a fractional average has to be rounded or
     * truncated to a whole number before it can be set here.
     */
    private int _averageReserved;
    private int _numConnectionObjects;

    public int getNumLeaked() {
        return _numLeaked;
    }

    public void setNumLeaked(int numLeaked) {
        _numLeaked = numLeaked;
    }

    public int getNumFailuresToRefresh() {
        return _numFailuresToRefresh;
    }

    public void setNumFailuresToRefresh(int numFailuresToRefresh) {
        _numFailuresToRefresh = numFailuresToRefresh;
    }

    public int getCreationDelayTime() {
        return _creationDelayTime;
    }

    public void setCreationDelayTime(int creationDelayTime) {
        _creationDelayTime = creationDelayTime;
    }

    public int getNumWaiters() {
        return _numWaiters;
    }

    public void setNumWaiters(int numWaiters) {
        _numWaiters = numWaiters;
    }

    public int getHighestNumWaiters() {
        return _highestNumWaiters;
    }

    public void setHighestNumWaiters(int highestNumWaiters) {
        _highestNumWaiters = highestNumWaiters;
    }

    public int getHighestWaitSeconds() {
        return _highestWaitSeconds;
    }

    public void setHighestWaitSeconds(int highestWaitSeconds) {
        _highestWaitSeconds = highestWaitSeconds;
    }

    public int getNumReserved() {
        return _numReserved;
    }

    public void setNumReserved(int numReserved) {
        _numReserved = numReserved;
    }

    public int getHighestNumReserved() {
        return _highestNumReserved;
    }

    public void setHighestNumReserved(int highestNumReserved) {
        _highestNumReserved = highestNumReserved;
    }

    public int getNumAvailable() {
        return _numAvailable;
    }

    public void setNumAvailable(int numAvailable) {
        _numAvailable = numAvailable;
    }

    public int getHighestNumAvailable() {
        return _highestNumAvailable;
    }

    public void setHighestNumAvailable(int highestNumAvailable) {
        _highestNumAvailable = highestNumAvailable;
    }

    public int getNumUnavailable() {
        return _numUnavailable;
    }

    public void setNumUnavailable(int numUnavailable) {
        _numUnavailable = numUnavailable;
    }

    public int getHighestNumUnavailable() {
        return _highestNumUnavailable;
    }

    public void setHighestNumUnavailable(int highestNumUnavailable) {
        _highestNumUnavailable = highestNumUnavailable;
    }

    public int getTotalNumAllocated() {
        return _totalNumAllocated;
    }

    public void setTotalNumAllocated(int totalNumAllocated) {
        _totalNumAllocated = totalNumAllocated;
    }

    public int getTotalNumDestroyed() {
        return _totalNumDestroyed;
    }

    public void setTotalNumDestroyed(int totalNumDestroyed) {
        _totalNumDestroyed = totalNumDestroyed;
    }

    public int getMaxCapacity() {
        return _maxCapacity;
    }

    /**
     * Nothing checks that maxCapacity stays at or above currCapacity; both setters accept any int.
     */
    public void setMaxCapacity(int maxCapacity) {
        _maxCapacity = maxCapacity;
    }

    public int getCurrCapacity() {
        return _currCapacity;
    }

    public void setCurrCapacity(int currCapacity) {
        _currCapacity = currCapacity;
    }

    public int getAverageReserved() {
        return _averageReserved;
    }

    public void setAverageReserved(int averageReserved) {
        _averageReserved = averageReserved;
    }

    public int getNumConnectionObjects() {
        return _numConnectionObjects;
    }

    /**
     * Like the other setters, this only overwrites the field, and the getter returns 0 if it was
     * never called.
     */
    public void setNumConnectionObjects(int numConnectionObjects) {
        _numConnectionObjects = numConnectionObjects;
    }
}
