/*
 * Carries the figures for a single connection as plain properties: handle counts, create and
 * reserve durations, reservation start, a sharing flag, and a transaction flag with its id.
 * Setters store values without checks, and unset fields read as null, 0 or false.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.connector;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MonitorConnectionTableBean extends ConsoleValueObject {
	private String userName;
	private String lastUsage;
	private int activeCurrentHandles;
	private int activeHighHandles;
	private int handlesCreated;
	private long createDurationTime ;
	private long reserveDurationTime ;
	private java.util.Date reservedSince ;
	private boolean shared;
	private boolean txActive ;
	private String txId ;
	

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLastUsage() {
		return lastUsage;
	}

	public void setLastUsage(String lastUsage) {
		this.lastUsage = lastUsage;
	}

	public int getActiveCurrentHandles() {
		return activeCurrentHandles;
	}

	public void setActiveCurrentHandles(int activeCurrentHandles) {
		this.activeCurrentHandles = activeCurrentHandles;
	}

	public int getActiveHighHandles() {
		return activeHighHandles;
	}

	/**
	 * No check ties this high mark to activeCurrentHandles; both values are kept as given.
	 */
	public void setActiveHighHandles(int activeHighHandles) {
		this.activeHighHandles = activeHighHandles;
	}

	public int getHandlesCreated() {
		return handlesCreated;
	}

	public void setHandlesCreated(int handlesCreated) {
		this.handlesCreated = handlesCreated;
	}

	public long getCreateDurationTime() {
		return createDurationTime ;
	}
	
	public void setCreateDurationTime(long createDurationTime){
		this.createDurationTime = createDurationTime ;
	}
	 
	public long getReserveDurationTime(){
		return reserveDurationTime ;
	}

	public void setReserveDurationTime(long reserveDurationTime){
		this.reserveDurationTime = reserveDurationTime ;
	}
	
	public java.util.Date getReservedSince(){
		return reservedSince ;
	}

	/**
	 * Keeps the caller's Date reference without copying it, so later changes to that Date object
	 * show through getReservedSince.
	 */
	public void setReservedSince(java.util.Date reservedSince){
		this.reservedSince = reservedSince ;
	}
	
	/**
	 * Boolean read with a get prefix rather than is, so bean tooling reads the property through
	 * this getter name.
	 */
	public boolean getShared(){
		return this.shared ;
	}

	public void setShared(boolean shared){
		this.shared = shared ;
	}

	public boolean getTxActive(){
		return this.txActive ;
	}

	/**
	 * Not linked to txId. Setting txActive to false leaves any earlier id in place until setTxId
	 * is called.
	 */
	public void setTxActive(boolean txActive){
		this.txActive = txActive ;
	}

	public String getTxId(){
		return this.txId ;
	}

	public void setTxId(String txId){
		this.txId = txId ;
	}
}
