/*
 * Holds the values for one JBoss server or server group: uptime and availability text with their
 * labels, and version and Java runtime details. It also holds session, request, thread, pool,
 * connection, deployment and transaction figures, and connection settings such as host, port and
 * JMX use. Each value passes through a plain setter and getter pair with no checks or conversion,
 * so a field returns exactly what was last stored. Group membership is a list of further instances
 * that addMembers builds up on demand. Two instances are equal when their names match ignoring
 * case, and hashCode folds case the same way so equal instances hash alike.
 */
package oracle.sysman.as.jboss.uimodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.sdk.model.TargetInfo;

//Genereic JBoss oracle.sysman.as.jboss.uimodel class 
public class JBossServerInfo extends TargetInfo {

	/**
	 * Text values are kept exactly as the caller passes them, with no parsing or formatting here,
	 * so an uptime or percentage is whatever string was set.
	 */
	private String m_upSinceText;
	private String m_upSinceLabel;
	private String m_availabilityPercentage;
	private String m_availabilityPercentageLabel;
	private String m_version;
	/**
	 * This is a primitive int, so it reads 0 until setState is called, unlike the boxed fields
	 * below, which read null.
	 */
	private int m_state;
	private String m_javaVendor;
	private String m_javaVersion;
	/**
	 * Boxed Long and Double metrics stay null until set, which lets a reader tell a value that was
	 * never stored from a stored zero.
	 */
	private Long m_activeSessions;
	private Double m_requestProcessingTime;
	private Double m_requestsPerMinute;
	private Long m_threadCount;
	private Long m_peakThreadCount;
	private Long m_daemonThreadCount;
	private Double m_deltaTotalStartedThreadsRate;
	private Long m_AvailableCount;
	private Long m_ActiveCount;
	private Double m_CreatedRate;
	private Double m_DestroyedRate;
	private Long m_inUseConnectionCount;
	private Long m_currentPoolSize;
	private Double m_deltaCreateRate;
	private Double m_deltaDestroyRate;
	private String m_runtimeName;
	private String m_depStatus;
	
	/**
	 * Each transaction rate, like the other Double fields, is stored and returned unchanged, and
	 * no rate here is derived from another.
	 */
	private Double m_transactionCountRate;
	private Double m_committedCountRate;
	private Double m_abortedCountRate;
	private Double m_timedOutCountRate;
	private Double m_applicationRollbackCountRate;
	private Double m_resourceRollbackCountRate;
	
	/**
	 * Name is the only field that equals and hashCode look at.
	 */
	private String name;
	private String type;
	private String port;
	private String useJMX;
	private String Hostname;
	private String m_serverGroup;
	/**
	 * This is a primitive int, so it reads 0 until setResponse is called.
	 */
	private int m_response;
	private String m_agent;
	private String m_serverGroupName;
	/**
	 * This list stays null until setMembers or the first addMembers call. getMembers returns this
	 * same list object, so changes made through it reach this instance.
	 */
	private List<JBossServerInfo> m_members;
	/**
	 * These defaults mean the entry is not marked as a server and has no message type until the
	 * setters run.
	 */
	private boolean m_isServer = false;
	private String m_msgType = null;
	
	public void setUpSinceText(String m_upSinceText){
		this.m_upSinceText=m_upSinceText;
	}
	public String getUpSinceText(){
		return this.m_upSinceText;
	}
	public void setUpSinceLabel(String m_upSinceLabel){
		this.m_upSinceLabel=m_upSinceLabel;
	}
	public String getUpSinceLabel(){
		return this.m_upSinceLabel;
	}
	public void setAvailabilityPercentage(String m_availabilityPercentage){
		this.m_availabilityPercentage=m_availabilityPercentage;
	}
	public String getAvailabilityPercentage(){
		return this.m_availabilityPercentage;
	}
	public void setAvailabilityPercentageLabel(String m_availabilityPercentageLabel){
		this.m_availabilityPercentageLabel=m_availabilityPercentageLabel;
	}
	public String getAvailabilityPercentageLabel(){
		return this.m_availabilityPercentageLabel;
	}
	public void setVersion(String m_version){
		this.m_version=m_version;
	}
	public String getVersion(){
		return this.m_version;
	}
	public void setState(int m_state){
		this.m_state=m_state;
	}
	public int getState(){
		return this.m_state;
	}
	public void setJavaVendor(String m_javaVendor){
		this.m_javaVendor=m_javaVendor;
	}
	public String getJavaVendor(){
		return this.m_javaVendor;
	}
	public void setJavaVersion(String m_javaVersion){
		this.m_javaVersion=m_javaVersion;
	}
	public String getJavaVersion(){
		return this.m_javaVersion;
	}
	public void setActiveSessions(Long m_activeSessions){
		this.m_activeSessions=m_activeSessions;
	}
	public Long getActiveSessions(){
		return this.m_activeSessions;
	}
	public void setRequestProcessingTime(Double m_requestProcessingTime){
		this.m_requestProcessingTime=m_requestProcessingTime;
	}
	public Double getRequestProcessingTime(){
		return this.m_requestProcessingTime;
	}
	public void setRequestsPerMinute(Double m_requestsPerMinute){
		this.m_requestsPerMinute=m_requestsPerMinute;
	}
	public Double getRequestsPerMinute(){
		return this.m_requestsPerMinute;
	}
	public void setThreadCount(Long m_threadCount){
		this.m_threadCount=m_threadCount;
	}
	public Long getThreadCount(){
		return this.m_threadCount;
	}
	public void setPeakThreadCount(Long m_peakThreadCount){
		this.m_peakThreadCount=m_peakThreadCount;
	}
	public Long getPeakThreadCount(){
		return this.m_peakThreadCount;
	}
	public void setDaemonThreadCount(Long m_daemonThreadCount){
		this.m_daemonThreadCount=m_daemonThreadCount;
	}
	public Long getDaemonThreadCount(){
		return this.m_daemonThreadCount;
	}
	public void setDeltaTotalStartedThreadsRate(Double m_deltaTotalStartedThreadsRate){
		this.m_deltaTotalStartedThreadsRate=m_deltaTotalStartedThreadsRate;
	}
	public Double getDeltaTotalStartedThreadsRate(){
		return this.m_deltaTotalStartedThreadsRate;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return this.name;
	}
	public void setType(String type){
		this.type=type;
	}
	public String getType(){
		return this.type;
	}
	public void setPort(String port){
		this.port=port;
	}
	public String getPort(){
		return this.port;
	}
	public void setUseJMX(String useJMX){
		this.useJMX=useJMX;
	}
	public String getUseJMX(){
		return this.useJMX;
	}
	public void setHostname(String Hostname){
		this.Hostname=Hostname;
	}
	public String getHostname(){
		return this.Hostname;
	}
	public void setResponse(int m_response){
		this.m_response=m_response;
	}
	public int getResponse(){
		return this.m_response;
	}
	public void setAgent(String m_agent){
		this.m_agent=m_agent;
	}
	public String getAgent(){
		return this.m_agent;
	}
	/**
	 * Equality rests on name alone, compared ignoring case, so "Server1" and "SERVER1" are equal
	 * even if every other field differs.
	 */
	@Override
	public boolean equals(Object o){
		
		JBossServerInfo o1 = (JBossServerInfo)o;
		
		if (this.getName().equalsIgnoreCase(o1.getName())){
			return true;
		}
		return false;
	}
	@Override
	public int hashCode(){
		int h = 0;
		String n = this.getName();
		if (n != null){
			for (int i = 0; i < n.length(); i++){
				// Folding to upper case and then to lower case follows how equalsIgnoreCase
				// matches characters. For example, "Ab" and "aB" both fold to 97, 98, giving
				// 31*97+98 = 3105.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
			}
		}
		return h;
	}
	public void setAvailableCount(Long m_AvailableCount){
		this.m_AvailableCount=m_AvailableCount;
	}
	public Long getAvailableCount(){
		return this.m_AvailableCount;
	}
	public void setActiveCount(Long m_ActiveCount){
		this.m_ActiveCount=m_ActiveCount;
	}
	public Long getActiveCount(){
		return this.m_ActiveCount;
	}
	public void setCreatedRate(Double m_CreatedRate){
		this.m_CreatedRate=m_CreatedRate;
	}
	public Double getCreatedRate(){
		return this.m_CreatedRate;
	}
	public void setDestroyedRate(Double m_DestroyedRate){
		this.m_DestroyedRate=m_DestroyedRate;
	}
	public Double getDestroyedRate(){
		return this.m_DestroyedRate;
	}
	public void setInUseConnectionCount(Long m_inUseConnectionCount){
		this.m_inUseConnectionCount=m_inUseConnectionCount;
	}
	public Long getInUseConnectionCount(){
		return this.m_inUseConnectionCount;
	}
	public void setCurrentPoolSize(Long m_currentPoolSize){
		this.m_currentPoolSize=m_currentPoolSize;
	}
	public Long getCurrentPoolSize(){
		return this.m_currentPoolSize;
	}
	public void setDeltaCreateRate(Double m_deltaCreateRate){
		this.m_deltaCreateRate=m_deltaCreateRate;
	}
	public Double getDeltaCreateRate(){
		return this.m_deltaCreateRate;
	}
	public void setDeltaDestroyRate(Double m_deltaDestroyRate){
		this.m_deltaDestroyRate=m_deltaDestroyRate;
	}
	public Double getDeltaDestroyRate(){
		return this.m_deltaDestroyRate;
	}
	public void setServerGroup(String m_serverGroup){
		this.m_serverGroup=m_serverGroup;
	}
	public String getServerGroup(){
		return this.m_serverGroup;
	}
	public void setServerGroupName(String m_serverGroupName){
		this.m_serverGroupName=m_serverGroupName;
	}
	public String getServerGroupName(){
		return this.m_serverGroupName;
	}
	/**
	 * This stores the list reference as given, including null, and a later addMembers then starts
	 * a new list.
	 */
	public void setMembers(List<JBossServerInfo> m_members){
		this.m_members=m_members;
	}
	/**
	 * The list is created on first use, so callers can add without calling setMembers first.
	 * Duplicates are not checked, so adding the same member twice stores it twice.
	 */
	public void addMembers(JBossServerInfo member){
		if(this.m_members == null){
			this.m_members = new ArrayList<JBossServerInfo>();
		}
		this.m_members.add(member);
	}
	/**
	 * This returns null if nothing was ever added or set.
	 */
	public List<JBossServerInfo> getMembers(){
		return this.m_members;
	}
	public void setIsServer(boolean m_isServer){
		this.m_isServer=m_isServer;
	}
	public boolean isIsServer(){
		return this.m_isServer;
	}
	public void setMsgType(String m_msgType){
		this.m_msgType=m_msgType;
	}
	public String getMsgType(){
		return this.m_msgType;
	}
	public void setRuntimeName(String m_runtimeName){
		this.m_runtimeName=m_runtimeName;
	}
	public String getRuntimeName(){
		return this.m_runtimeName;
	}
	public void setDepStatus(String m_depStatus){
		this.m_depStatus=m_depStatus;
	}
	public String getDepStatus(){
		return this.m_depStatus;
	}
	public void setTransactionCountRate(Double m_transactionCountRate){
		this.m_transactionCountRate=m_transactionCountRate;
	}
	public Double getTransactionCountRate(){
		return this.m_transactionCountRate;
	}
	public void setCommittedCountRate(Double m_committedCountRate){
		this.m_committedCountRate=m_committedCountRate;
	}
	public Double getCommittedCountRate(){
		return this.m_committedCountRate;
	}
	public void setAbortedCountRate(Double m_abortedCountRate){
		this.m_abortedCountRate=m_abortedCountRate;
	}
	public Double getAbortedCountRate(){
		return this.m_abortedCountRate;
	}
	public void setTimedOutCountRate(Double m_timedOutCountRate){
		this.m_timedOutCountRate=m_timedOutCountRate;
	}
	public Double getTimedOutCountRate(){
		return this.m_timedOutCountRate;
	}
	public void setApplicationRollbackCountRate(Double m_applicationRollbackCountRate){
		this.m_applicationRollbackCountRate=m_applicationRollbackCountRate;
	}
	public Double getApplicationRollbackCountRate(){
		return this.m_applicationRollbackCountRate;
	}
	public void setResourceRollbackCountRate(Double m_resourceRollbackCountRate){
		this.m_resourceRollbackCountRate=m_resourceRollbackCountRate;
	}
	public Double getResourceRollbackCountRate(){
		return this.m_resourceRollbackCountRate;
	}
}
