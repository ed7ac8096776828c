/*
 * Holds a serializable snapshot of one thread: its name, request and user context, current call
 * and source position, state, timing and CPU and allocation figures, OS-level I/O and blocking
 * counters, and the application it belongs to. The two full constructors set the core identity and
 * position fields in one step. Every other field is filled afterwards through its own setter, so
 * an instance is usually built with a constructor and then enriched field by field. Nothing here
 * computes or validates values; each getter returns exactly what was last stored.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class ThreadSummary implements Serializable {
	
	private String threadName;
	private String user;
	private String request;
	/**
	 * Boxed, so it stays null unless the longer constructor or setAge supplies a value; callers
	 * unboxing it must handle null.
	 */
	private Long age; 
	private String ipAddr;
	private String osPid;
	private String currCall;
	private String fileName;
	private String lineNo;
	private String threadState;
	private String ecid;
	private String rid;
	private String userId;
	private String sessionId;
	
	/**
	 * Starts as null and is replaced only by a constructor argument or setStateDetails.
	 */
	private StateDetails stateDetails = null;
	
	/**
	 * Stored as the given reference; it is never copied or inspected here.
	 */
	private ThreadIdentifier threadIdentifier; 
	
	/**
	 * Boxed Double, so it reads as null until its setter runs, which lets a reader tell "never
	 * measured" apart from a measured 0.0.
	 */
	private Double cpuUtilization;
	private Double threadAllocation;
	
	private Double cpuUtilizationPerc; //percentage of metric
	private Double threadAllocationPerc; //percentage of metric
	
	//Augmented OSThreadInfo data
	private long rchar;
	/**
	 * These counters are primitives and read as 0 until set, so an unset counter cannot be told
	 * apart from a real zero.
	 */
	private long wchar;
	private long blockCount;
	private long blockTime;
	private long waitCount;
	private long waitTime;
	private long osThreadId;
	
	//Application information for the thread
	private String appName;
	private String moduleName;
	private String workManager;
	
	//stuck thread
	private int isStuckThread;
	
	//For heap managment
	private int isHoggerThread;
	
	//For Stack Trace
	private int framesCount;
	
	//File Name eg db or socket
	private String ioFileName;
	
	/**
	 * Set by both full constructors and by setIdleThread; the no-argument constructor leaves it
	 * false.
	 */
	private boolean idleThread;

	/**
	 * Leaves every reference field null, every primitive counter and flag 0 and idleThread false,
	 * so each value must come through a setter.
	 */
	public ThreadSummary() {
		
	}

	/**
	 * Does not touch age, ecid or rid, so they stay null; use the longer constructor when those
	 * are known.
	 */
	public ThreadSummary(String threadName,
			             String user,
			             String request,
			             String ipAddr,
			             String osPid,
			             String currCall,
			             String fileName,
			             String lineNo,
			             String threadState,
			             StateDetails stateDetails,
			             ThreadIdentifier threadIdentifier,
			             boolean idle){
		this.threadName = threadName;
		this.user = user;
		this.request = request;
		this.ipAddr = ipAddr;
		this.osPid = osPid;
		this.currCall = currCall;
		this.fileName = fileName;
		this.lineNo = lineNo;
		this.threadState = threadState;
		this.stateDetails = stateDetails;
		this.idleThread = idle;
		this.threadIdentifier = threadIdentifier;
	}
	
	/**
	 * Same as the shorter constructor plus age, ecid and rid; userId, sessionId and every metric
	 * field are still left at their defaults.
	 */
	public ThreadSummary(String threadName,
	             String user,
	             String request,
	             String ipAddr,
	             String osPid,
	             String currCall,
	             String fileName,
	             String lineNo,
	             String threadState,
	             StateDetails stateDetails,
	             ThreadIdentifier threadIdentifier,
	             Long age,
	             String ecid,
	             String rid,
	             boolean isIdle){
	this.threadName = threadName;
	this.user = user;
	this.request = request;
	this.ipAddr = ipAddr;
	this.osPid = osPid;
	this.currCall = currCall;
	this.fileName = fileName;
	this.lineNo = lineNo;
	this.threadState = threadState;
	this.stateDetails = stateDetails;
	this.age = age;
	this.ecid = ecid;
	this.rid = rid;
	this.threadIdentifier = threadIdentifier;
	this.idleThread = isIdle;
    }

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getOsPid() {
		return osPid;
	}

	public void setOsPid(String osPid) {
		this.osPid = osPid;
	}

	public String getCurrCall() {
		return currCall;
	}

	public void setCurrCall(String currCall) {
		this.currCall = currCall;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getThreadState() {
		return threadState;
	}

	public void setThreadState(String threadState) {
		this.threadState = threadState;
	}

	public StateDetails getStateDetails() {
		return stateDetails;
	}

	public void setStateDetails(StateDetails stateDetails) {
		this.stateDetails = stateDetails;
	}

	public ThreadIdentifier getThreadIdentifier() {
		return threadIdentifier;
	}

	public void setThreadIdentifier(ThreadIdentifier threadIdentifier) {
		this.threadIdentifier = threadIdentifier;
	}

	public Long getAge() {
		return age;
	}

	public void setAge(Long age) {
		this.age = age;
	}

	public String getEcid() {
		return ecid;
	}

	public void setEcid(String ecid) {
		this.ecid = ecid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	
	/**
	 * Takes a primitive and autoboxes it, so once a value is stored this setter cannot put the
	 * field back to null; the same holds for the other three metric setters below.
	 */
	public void setCpuUtilization(double cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}

	public Double getCpuUtilization() {
		return cpuUtilization;
	}

	public void setThreadAllocation(double threadAllocation) {
		this.threadAllocation = threadAllocation;
	}

	public Double getThreadAllocation() {			
		return threadAllocation;
	}

	/**
	 * Stores the value as given; nothing here checks that it lies between 0 and 100 or derives it
	 * from cpuUtilization.
	 */
	public void setCpuUtilizationPerc(double cpuUtilizationPerc) {
		this.cpuUtilizationPerc = cpuUtilizationPerc;
	}

	public Double getCpuUtilizationPerc() {
		return cpuUtilizationPerc;
	}

	public void setThreadAllocationPerc(double threadAllocationPerc) {
		this.threadAllocationPerc = threadAllocationPerc;
	}

	public Double getThreadAllocationPerc() {
		return threadAllocationPerc;
	}

	public void setRchar(long rchar) {
		this.rchar = rchar;
	}

	public long getRchar() {
		return rchar;		
	}

	public void setWchar(long wchar) {
		this.wchar = wchar;
	}

	public long getWchar() {
		return wchar;
	}

	public void setBlockCount(long blockCount) {
		this.blockCount = blockCount;
	}

	public long getBlockCount() {
		return blockCount;
	}

	public void setBlockTime(long blockTime) {
		this.blockTime = blockTime;
	}

	public long getBlockTime() {
		return blockTime;
	}
	
	public void setWaitCount(long waitCount) {
		this.waitCount = waitCount;
	}

	public long getWaitCount() {
		return waitCount;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public long getWaitTime() {
		return waitTime;
	}

	public void setOsThreadId(long osThreadId) {
		this.osThreadId = osThreadId;
	}

	public long getOsThreadId() {
		return osThreadId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setWorkManager(String workManager) {
		this.workManager = workManager;
	}

	public String getWorkManager() {
		return workManager;
	}

	/**
	 * Kept as an int rather than a boolean; this class gives no meaning to particular values and
	 * stores whatever the caller passes.
	 */
	public void setIsStuckThread(int isStuckThread) {
		this.isStuckThread = isStuckThread;
	}

	public int getIsStuckThread() {
		return isStuckThread;
	}

	/**
	 * The accessor pair is spelled setisHoggerThread and getisHoggerThread, so callers and any
	 * bean-style tooling must use that exact spelling.
	 */
	public void setisHoggerThread(int isHoggerThread) {
		this.isHoggerThread = isHoggerThread;
	}

	public int getisHoggerThread() {
		return isHoggerThread;
	}

	

	public void setFramesCount(int framesCount) {
		this.framesCount = framesCount;
	}

	/**
	 * Returns the stored count only; it is not computed from any stack held in this object.
	 */
	public int getFramesCount() {
		return framesCount;
	}

	public void setIoFileName(String ioFileName) {
		this.ioFileName = ioFileName;
	}

	public String getIoFileName() {
		return ioFileName;
	}

	public void setIdleThread(boolean idleThread) {
		this.idleThread = idleThread;
	}

	/**
	 * Uses the boolean "is" prefix, so bean-style tooling sees the property idleThread.
	 */
	public boolean isIdleThread() {
		return idleThread;
	}
	
}
