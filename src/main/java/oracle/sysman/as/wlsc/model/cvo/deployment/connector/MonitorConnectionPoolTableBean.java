/*
 * Holds one row of connection-pool monitoring figures as plain properties. Each setter stores its
 * argument without validation, and each getter returns the stored value. Counters that can grow
 * large, such as the close count and the pool size watermarks, use long, while the other counters
 * use int, so a caller copying a wider source value into an int setter must narrow it first.
 * Nothing ties related fields together. Current and high counts, the health state object, the
 * health text and the state text are each set on their own by whoever fills the bean.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.connector;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

import weblogic.health.HealthState;

public class MonitorConnectionPoolTableBean extends BaseMonitorTableBean { 
    /**
     * Null until setResourceLookup is called, and kept exactly as given.
     */
    private String resourceLookup;
    /**
     * An int counter that was never set reads as 0, so an unfilled figure cannot be told apart
     * from a real zero.
     */
    private int activeConnectionsCurrentCount;
    private int activeConnectionsHighCount;
    private int freeConnectionsCurrentCount;
    private int freeConnectionsHighCount;
    private int recycledTotal;
    private int averageActiveUsage;
    private int connectionsCreatedTotalCount;
    private int connectionsMatchedTotalCount;
    private int connectionsDestroyedTotalCount;
    private int connectionsRejectedTotalCount;
    /**
     * Held as long, so values beyond the int range survive a round trip through setCloseCount and
     * getCloseCount.
     */
    private long closeCount;
    private long freePoolSizeLowWaterMark;
    private long freePoolSizeHighWaterMark;
    private long poolSizeHighWaterMark;
    private long poolSizeLowWaterMark;
    /**
     * Stored exactly as passed in; the class applies no unit and does no conversion.
     */
    private long lastShrinkTime;
    private int connectionsDestroyedByErrorTotalCount;
    private int connectionsDestroyedByShrinkingTotalCount;
    private int numWaitersCurrentCount;
    private int numUnavailableCurrentCount;
    private int numUnavailableHighCount;
    private String state;
    /**
     * Kept apart from activeConnectionsCurrentCount; neither setter updates the other field.
     */
    private int currentConnections ;
    
    private String runtimeTransactionSupport;
    
    /**
     * healthState and health are independent fields. After a new HealthState is stored, getHealth
     * still returns the old text until setHealth is also called.
     */
    private HealthState healthState ;
    private String health ;
    
    
    public int getCurrentConnections() {
		return currentConnections;
	}

	public void setCurrentConnections(int currentConnections) {
		this.currentConnections = currentConnections;
	}

	public String getResourceLookup() {
		return resourceLookup;
	}

	public void setResourceLookup(String resourceLookup) {
		this.resourceLookup = resourceLookup;
	}

	public int getActiveConnectionsCurrentCount() {
		return activeConnectionsCurrentCount;
	}

	public void setActiveConnectionsCurrentCount(int activeConnectionsCurrentCount) {
		this.activeConnectionsCurrentCount = activeConnectionsCurrentCount;
	}

	public int getActiveConnectionsHighCount() {
		return activeConnectionsHighCount;
	}

	/**
	 * No check keeps the high count at or above the current count. With current 5 and high 3, both
	 * values are kept as given.
	 */
	public void setActiveConnectionsHighCount(int activeConnectionsHighCount) {
		this.activeConnectionsHighCount = activeConnectionsHighCount;
	}

	public int getFreeConnectionsCurrentCount() {
		return freeConnectionsCurrentCount;
	}

	public void setFreeConnectionsCurrentCount(int freeConnectionsCurrentCount) {
		this.freeConnectionsCurrentCount = freeConnectionsCurrentCount;
	}

	public int getFreeConnectionsHighCount() {
		return freeConnectionsHighCount;
	}

	public void setFreeConnectionsHighCount(int freeConnectionsHighCount) {
		this.freeConnectionsHighCount = freeConnectionsHighCount;
	}

	public int getRecycledTotal() {
		return recycledTotal;
	}

	public void setRecycledTotal(int recycledTotal) {
		this.recycledTotal = recycledTotal;
	}

	public int getConnectionsCreatedTotalCount() {
		return connectionsCreatedTotalCount;
	}

	public void setConnectionsCreatedTotalCount(int connectionsCreatedTotalCount) {
		this.connectionsCreatedTotalCount = connectionsCreatedTotalCount;
	}

	public int getConnectionsMatchedTotalCount() {
		return connectionsMatchedTotalCount;
	}

	public void setConnectionsMatchedTotalCount(int connectionsMatchedTotalCount) {
		this.connectionsMatchedTotalCount = connectionsMatchedTotalCount;
	}

	public int getConnectionsDestroyedTotalCount() {
		return connectionsDestroyedTotalCount;
	}

	public void setConnectionsDestroyedTotalCount(int connectionsDestroyedTotalCount) {
		this.connectionsDestroyedTotalCount = connectionsDestroyedTotalCount;
	}

	public int getConnectionsRejectedTotalCount() {
		return connectionsRejectedTotalCount;
	}

	public void setConnectionsRejectedTotalCount(int connectionsRejectedTotalCount) {
		this.connectionsRejectedTotalCount = connectionsRejectedTotalCount;
	}

	public long getCloseCount() {
		return closeCount;
	}

	public void setCloseCount(long closeCount) {
		this.closeCount = closeCount;
	}

	public long getFreePoolSizeHighWaterMark() {
		return freePoolSizeHighWaterMark;
	}

	public void setFreePoolSizeHighWaterMark(long freePoolSizeHighWaterMark) {
		this.freePoolSizeHighWaterMark = freePoolSizeHighWaterMark;
	}

	public long getFreePoolSizeLowWaterMark() {
		return freePoolSizeLowWaterMark;
	}

	/**
	 * The low and high watermarks are independent, so a low mark set above the high mark is stored
	 * unchanged.
	 */
	public void setFreePoolSizeLowWaterMark(long freePoolSizeLowWaterMark) {
		this.freePoolSizeLowWaterMark = freePoolSizeLowWaterMark;
	}

	public long getPoolSizeHighWaterMark() {
		return poolSizeHighWaterMark;
	}

	public void setPoolSizeHighWaterMark(long poolSizeHighWaterMark) {
		this.poolSizeHighWaterMark = poolSizeHighWaterMark;
	}

	public long getPoolSizeLowWaterMark() {
		return poolSizeLowWaterMark;
	}

	public void setPoolSizeLowWaterMark(long poolSizeLowWaterMark) {
		this.poolSizeLowWaterMark = poolSizeLowWaterMark;
	}

	public long getLastShrinkTime() {
		return lastShrinkTime;
	}

	public void setLastShrinkTime(long lastShrinkTime) {
		this.lastShrinkTime = lastShrinkTime;
	}

	public int getConnectionsDestroyedByErrorTotalCount() {
		return connectionsDestroyedByErrorTotalCount;
	}

	public void setConnectionsDestroyedByErrorTotalCount(
			int connectionsDestroyedByErrorTotalCount) {
		this.connectionsDestroyedByErrorTotalCount = connectionsDestroyedByErrorTotalCount;
	}

	public int getConnectionsDestroyedByShrinkingTotalCount() {
		return connectionsDestroyedByShrinkingTotalCount;
	}

	public void setConnectionsDestroyedByShrinkingTotalCount(
			int connectionsDestroyedByShrinkingTotalCount) {
		this.connectionsDestroyedByShrinkingTotalCount = connectionsDestroyedByShrinkingTotalCount;
	}

	public int getNumWaitersCurrentCount() {
		return numWaitersCurrentCount;
	}

	public void setNumWaitersCurrentCount(int numWaitersCurrentCount) {
		this.numWaitersCurrentCount = numWaitersCurrentCount;
	}

	public int getNumUnavailableCurrentCount() {
		return numUnavailableCurrentCount;
	}

	public void setNumUnavailableCurrentCount(int numUnavailableCurrentCount) {
		this.numUnavailableCurrentCount = numUnavailableCurrentCount;
	}

	public int getNumUnavailableHighCount() {
		return numUnavailableHighCount;
	}

	public void setNumUnavailableHighCount(int numUnavailableHighCount) {
		this.numUnavailableHighCount = numUnavailableHighCount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Any string, including null, is accepted; no set of allowed values is checked here.
	 */
	public void setRuntimeTransactionSupport(String runtimeTransactionSupport) {
		this.runtimeTransactionSupport = runtimeTransactionSupport;
	}

	public String getRuntimeTransactionSupport() {
		return runtimeTransactionSupport;
	}
	
	public void setHealthState(HealthState healthState) {
		this.healthState = healthState ;
	}

	public HealthState getHealthState() {
		return healthState ;
	}
	
	/**
	 * Accepts null or any text, and getHealth returns exactly what was last stored.
	 */
	public void setHealth(String health){
		this.health = health ;
	}
	public String getHealth(){
		return this.health ;
	}
}
