/*
 * Holds one row of JDBC data source monitoring statistics as a mutable bean: plain fields, each
 * exposed through a getter and setter pair, with the target name and type accessors overriding
 * inherited ones. Data enters only through setters and leaves only through getters; no method
 * computes, checks or converts a value, so the bean hands back exactly what the code filling it
 * supplied. No constructor sets any field, so until a setter runs, int counters read 0, booleans
 * read false and object fields read null. No synchronization is added, so instances shared across
 * threads need outside coordination.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

public class JDBCDataSourceMonitorStatisticsTableBean extends BaseMonitorTableBean
{
    /**
     * Name of the server this row was collected for; stored as given and null until setServer
     * runs.
     */
    private String server;
    /**
     * The counters from here on are plain ints with no range check, so negative values are kept as
     * is, and a 0 from a getter may mean either a real zero or a field never set.
     */
    private int activeConnectionsAverageCount;
    private int activeConnectionsCurrentCount;
    private int activeConnectionsHighCount;
    private int connectionDelayTime;
    private int connectionsTotalCount;
    private int currCapacity;
    private int currCapacityHighCount;
    /**
     * Defaults to false, which a caller cannot tell apart from an explicit setEnabled(false).
     */
    private boolean enabled;
    private int failedReserveRequestCount;
    private int failuresToReconnectCount;
    private int highestNumAvailable;
    private int leakedConnectionCount;
    /**
     * The bean never derives one count from another: setting numAvailable to 5 leaves
     * numUnavailable and currCapacity exactly as they were.
     */
    private int numAvailable;
    private int numUnavailable;
    private int prepStmtCacheAccessCount;
    private int prepStmtCacheAddCount;
    private int prepStmtCacheCurrentSize;
    private int prepStmtCacheDeleteCount;
    private int prepStmtCacheHitCount;
    private int prepStmtCacheMissCount;
    private int reserveRequestCount;
    /**
     * Free-form text; nothing here checks it against the server or data source type.
     */
    private String resource;
    private String dataSourceScope;
    /**
     * Holds the raw state, separate from _stateDisplayString; neither setter updates the other, so
     * a caller changing one must set the other itself if the two are to match.
     */
    private String state;
    /**
     * The successful and failed RCLB borrow pairs spell the acronym differently (Rclb and RCLB),
     * and their accessor names keep those spellings, so callers must match each one exactly.
     */
    private int successfulRclbBasedBorrowCount;
    private int failedRCLBBasedBorrowCount;
    private int successfulAffinityBasedBorrowCount;
    private int failedAffinityBasedBorrowCount;
    /**
     * Driver version kept as plain text; no parsing or comparison happens here.
     */
    private String versionJDBCDriver;
    private int waitSecondsHighCount;
    private int waitingForConnectionCurrentCount;
    private int waitingForConnectionFailureTotal;
    private int waitingForConnectionHighCount;
    private int waitingForConnectionSuccessTotal;
    private int waitingForConnectionTotal;
    private String dataSourceType;
    /**
     * The field and its getter share the name isORAC, which compiles because Java keeps field and
     * method names in separate namespaces; setORAC is the only writer.
     */
    private boolean isORAC;
    /**
     * Kept as a String, unlike the runtime MBean name below, which is an ObjectName; a caller
     * needing an ObjectName from this value must build one, and that constructor throws
     * MalformedObjectNameException on bad text.
     */
    private String jdbcSystemResourceMBeanObjName;
    /**
     * ObjectName instances are immutable, so holding the caller's reference cannot let another
     * holder change it.
     */
    private ObjectName jdbcDataSourceRuntimeMBeanObjName;
    /**
     * Stored by reference; the bean neither copies nor inspects the Handle.
     */
    private Handle runtimeHandle;
    
    /**
     * The underscore-prefixed fields back the overridden target accessors and the extra display
     * strings; like the others, each starts null.
     */
    private String _serverEMTargetName;
    private String _serverEMTargetType;
    private String _domainAppTargetName;
    private String _domainAppTargetType;
    private String _instancesString;
    private String _onsString;
    private String _stateDisplayString;
	private String _partitionName;

    public String getServer()
    {
        return server;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public int getActiveConnectionsAverageCount()
    {
        return activeConnectionsAverageCount;
    }

    public void setActiveConnectionsAverageCount(int activeConnectionsAverageCount)
    {
        this.activeConnectionsAverageCount = activeConnectionsAverageCount;
    }

    public int getActiveConnectionsCurrentCount()
    {
        return activeConnectionsCurrentCount;
    }

    public void setActiveConnectionsCurrentCount(int activeConnectionsCurrentCount)
    {
        this.activeConnectionsCurrentCount = activeConnectionsCurrentCount;
    }

    public int getActiveConnectionsHighCount()
    {
        return activeConnectionsHighCount;
    }

    public void setActiveConnectionsHighCount(int activeConnectionsHighCount)
    {
        this.activeConnectionsHighCount = activeConnectionsHighCount;
    }

    public int getConnectionDelayTime()
    {
        return connectionDelayTime;
    }

    public void setConnectionDelayTime(int connectionDelayTime)
    {
        this.connectionDelayTime = connectionDelayTime;
    }

    public int getConnectionsTotalCount()
    {
        return connectionsTotalCount;
    }

    public void setConnectionsTotalCount(int connectionsTotalCount)
    {
        this.connectionsTotalCount = connectionsTotalCount;
    }

    public int getCurrCapacity()
    {
        return currCapacity;
    }

    /**
     * Any int is accepted; it is not compared with currCapacityHighCount, so the high count can be
     * set lower than the current value.
     */
    public void setCurrCapacity(int currCapacity)
    {
        this.currCapacity = currCapacity;
    }

    public int getCurrCapacityHighCount()
    {
        return currCapacityHighCount;
    }

    public void setCurrCapacityHighCount(int currCapacityHighCount)
    {
        this.currCapacityHighCount = currCapacityHighCount;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public int getFailedReserveRequestCount()
    {
        return failedReserveRequestCount;
    }

    public void setFailedReserveRequestCount(int failedReserveRequestCount)
    {
        this.failedReserveRequestCount = failedReserveRequestCount;
    }

    public int getFailuresToReconnectCount()
    {
        return failuresToReconnectCount;
    }

    public void setFailuresToReconnectCount(int failuresToReconnectCount)
    {
        this.failuresToReconnectCount = failuresToReconnectCount;
    }

    public int getHighestNumAvailable()
    {
        return highestNumAvailable;
    }

    public void setHighestNumAvailable(int highestNumAvailable)
    {
        this.highestNumAvailable = highestNumAvailable;
    }

    public int getLeakedConnectionCount()
    {
        return leakedConnectionCount;
    }

    public void setLeakedConnectionCount(int leakedConnectionCount)
    {
        this.leakedConnectionCount = leakedConnectionCount;
    }

    public int getNumAvailable()
    {
        return numAvailable;
    }

    /**
     * Writes only numAvailable; highestNumAvailable is not raised to follow it, so a caller
     * wanting the high mark kept must set it too.
     */
    public void setNumAvailable(int numAvailable)
    {
        this.numAvailable = numAvailable;
    }

    public int getNumUnavailable()
    {
        return numUnavailable;
    }

    public void setNumUnavailable(int numUnavailable)
    {
        this.numUnavailable = numUnavailable;
    }

    public int getPrepStmtCacheAccessCount()
    {
        return prepStmtCacheAccessCount;
    }

    public void setPrepStmtCacheAccessCount(int prepStmtCacheAccessCount)
    {
        this.prepStmtCacheAccessCount = prepStmtCacheAccessCount;
    }

    public int getPrepStmtCacheAddCount()
    {
        return prepStmtCacheAddCount;
    }

    public void setPrepStmtCacheAddCount(int prepStmtCacheAddCount)
    {
        this.prepStmtCacheAddCount = prepStmtCacheAddCount;
    }

    public int getPrepStmtCacheCurrentSize()
    {
        return prepStmtCacheCurrentSize;
    }

    public void setPrepStmtCacheCurrentSize(int prepStmtCacheCurrentSize)
    {
        this.prepStmtCacheCurrentSize = prepStmtCacheCurrentSize;
    }

    public int getPrepStmtCacheDeleteCount()
    {
        return prepStmtCacheDeleteCount;
    }

    public void setPrepStmtCacheDeleteCount(int prepStmtCacheDeleteCount)
    {
        this.prepStmtCacheDeleteCount = prepStmtCacheDeleteCount;
    }

    public int getPrepStmtCacheHitCount()
    {
        return prepStmtCacheHitCount;
    }

    public void setPrepStmtCacheHitCount(int prepStmtCacheHitCount)
    {
        this.prepStmtCacheHitCount = prepStmtCacheHitCount;
    }

    public int getPrepStmtCacheMissCount()
    {
        return prepStmtCacheMissCount;
    }

    public void setPrepStmtCacheMissCount(int prepStmtCacheMissCount)
    {
        this.prepStmtCacheMissCount = prepStmtCacheMissCount;
    }

    public int getReserveRequestCount()
    {
        return reserveRequestCount;
    }

    public void setReserveRequestCount(int reserveRequestCount)
    {
        this.reserveRequestCount = reserveRequestCount;
    }

    public String getResource()
    {
        return resource;
    }

    public void setResource(String resource)
    {
        this.resource = resource;
    }

    public String getDataSourceScope()
    {
        return dataSourceScope;
    }

    public void setDataSourceScope(String dataSourceScope)
    {
        this.dataSourceScope = dataSourceScope;
    }

    public String getState()
    {
        return state;
    }

    /**
     * Replaces the raw state only; the display string set by setStateDisplayString keeps its old
     * value.
     */
    public void setState(String state)
    {
        this.state = state;
    }

    public int getSuccessfulRclbBasedBorrowCount()
    {
        return successfulRclbBasedBorrowCount;
    }

    public void setSuccessfulRclbBasedBorrowCount(int successfulRclbBasedBorrowCount)
    {
        this.successfulRclbBasedBorrowCount = successfulRclbBasedBorrowCount;
    }

    public int getFailedRCLBBasedBorrowCount()
    {
        return failedRCLBBasedBorrowCount;
    }

    public void setFailedRCLBBasedBorrowCount(int failedRCLBBasedBorrowCount)
    {
        this.failedRCLBBasedBorrowCount = failedRCLBBasedBorrowCount;
    }

    public int getSuccessfulAffinityBasedBorrowCount()
    {
        return successfulAffinityBasedBorrowCount;
    }

    public void setSuccessfulAffinityBasedBorrowCount(int successfulAffinityBasedBorrowCount)
    {
        this.successfulAffinityBasedBorrowCount = successfulAffinityBasedBorrowCount;
    }

    public int getFailedAffinityBasedBorrowCount()
    {
        return failedAffinityBasedBorrowCount;
    }

    public void setFailedAffinityBasedBorrowCount(int failedAffinityBasedBorrowCount)
    {
        this.failedAffinityBasedBorrowCount = failedAffinityBasedBorrowCount;
    }

    public String getVersionJDBCDriver()
    {
        return versionJDBCDriver;
    }

    public void setVersionJDBCDriver(String versionJDBCDriver)
    {
        this.versionJDBCDriver = versionJDBCDriver;
    }

    public int getWaitSecondsHighCount()
    {
        return waitSecondsHighCount;
    }

    public void setWaitSecondsHighCount(int waitSecondsHighCount)
    {
        this.waitSecondsHighCount = waitSecondsHighCount;
    }

    public int getWaitingForConnectionCurrentCount()
    {
        return waitingForConnectionCurrentCount;
    }

    public void setWaitingForConnectionCurrentCount(int waitingForConnectionCurrentCount)
    {
        this.waitingForConnectionCurrentCount = waitingForConnectionCurrentCount;
    }

    public int getWaitingForConnectionFailureTotal()
    {
        return waitingForConnectionFailureTotal;
    }

    public void setWaitingForConnectionFailureTotal(int waitingForConnectionFailureTotal)
    {
        this.waitingForConnectionFailureTotal = waitingForConnectionFailureTotal;
    }

    public int getWaitingForConnectionHighCount()
    {
        return waitingForConnectionHighCount;
    }

    public void setWaitingForConnectionHighCount(int waitingForConnectionHighCount)
    {
        this.waitingForConnectionHighCount = waitingForConnectionHighCount;
    }

    public int getWaitingForConnectionSuccessTotal()
    {
        return waitingForConnectionSuccessTotal;
    }

    public void setWaitingForConnectionSuccessTotal(int waitingForConnectionSuccessTotal)
    {
        this.waitingForConnectionSuccessTotal = waitingForConnectionSuccessTotal;
    }

    public int getWaitingForConnectionTotal()
    {
        return waitingForConnectionTotal;
    }

    public void setWaitingForConnectionTotal(int waitingForConnectionTotal)
    {
        this.waitingForConnectionTotal = waitingForConnectionTotal;
    }

    public String getDataSourceType()
    {
        return dataSourceType;
    }

    /**
     * Stored as given; nothing here ties the type to the isORAC flag, so the two can disagree if
     * set inconsistently.
     */
    public void setDataSourceType(String dataSourceType)
    {
        this.dataSourceType = dataSourceType;
    }

    public boolean isORAC()
    {
        return isORAC;
    }

    /**
     * The parameter name differs from the field only in lacking the is prefix, so the assignment
     * reaches the field without a this qualifier.
     */
    public void setORAC(boolean ORAC)
    {
        isORAC = ORAC;
    }

    public String getJdbcSystemResourceMBeanObjName()
    {
        return jdbcSystemResourceMBeanObjName;
    }

    /**
     * Accepts any String, including null or text that is not a valid object name; nothing is
     * validated here.
     */
    public void setJdbcSystemResourceMBeanObjName(String objName)
    {
        jdbcSystemResourceMBeanObjName = objName;
    }

    public ObjectName getJdbcDataSourceRuntimeMBeanObjName()
    {
        return this.jdbcDataSourceRuntimeMBeanObjName;
    }

    /**
     * Null is accepted and later returned unchanged by the getter.
     */
    public void setJdbcDataSourceRuntimeMBeanObjName(ObjectName  objName)
    {
      this.jdbcDataSourceRuntimeMBeanObjName = objName;
    }    
    
    /**
     * Returns the value last given to setServerEMTargetName, with no fallback to the server field
     * when it was never set.
     */
    @Override
    public String getServerEMTargetName()
    {
        return _serverEMTargetName;
    }


    /**
     * Overwrites the previous target name outright; passing null clears it.
     */
    @Override
    public void setServerEMTargetName(String serverEMTargetName)
    {
        this._serverEMTargetName = serverEMTargetName;
    }

    @Override
    public String getServerEMTargetType()
    {
        return _serverEMTargetType;
    }

    @Override
    public void setServerEMTargetType(String serverEMTargetType)
    {
        this._serverEMTargetType = serverEMTargetType;
    }

    @Override
    public String getDomainAppTargetName()
    {
        return _domainAppTargetName;
    }

    /**
     * The new value replaces the previous domain application target name; no check links it to the
     * server target fields.
     */
    @Override
    public void setDomainAppTargetName(String param)
    {
        this._domainAppTargetName = param;
    }

    @Override
    public String getDomainAppTargetType()
    {
        return _domainAppTargetType;
    }

    /**
     * Set independently of the target name, so a row can hold a type with no name or the reverse.
     */
    @Override
    public void setDomainAppTargetType(String param)
    {
        this._domainAppTargetType = param;
    }
    
    /**
     * Overwrites any earlier handle; the previous reference is dropped without being closed or
     * inspected.
     */
    public void setRuntimeHandle(Handle runtimeHandle)
    {
        this.runtimeHandle = runtimeHandle;
    }

    public Handle getRuntimeHandle()
    {
        return this.runtimeHandle;
    }

    /**
     * Takes one String rather than a collection, so any joining of several instances has to happen
     * before this call.
     */
    public void setInstancesString(String  instances)
    {
      this._instancesString =  instances;
    }

    public String getInstancesString()
    {
      return this._instancesString;
    }
    
    /**
     * Likewise a single String; the bean does not split or parse it.
     */
    public void setOnsString(String onsString)
    {
        this._onsString = onsString;
    }
    
    public String getOnsString()
    {
        return this._onsString;
    }
    
    /**
     * Only this setter writes the display form; setState leaves it untouched.
     */
    public void setStateDisplayString(String stateDisplayString)
    {
        this._stateDisplayString = stateDisplayString;
    }
    
    public String getStateDisplayString()
    {
        return this._stateDisplayString;
    }

	/**
	 * Independent of server and resource; setting it changes no other field.
	 */
	public void setPartitionName(String partitionName) {
		this._partitionName = partitionName;
	}

	/**
	 * Returns null until setPartitionName runs.
	 */
	public String getPartitionName() {
		return this._partitionName;
	}
}
