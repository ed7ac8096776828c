/*
 * Serializable record of one JMS destination: its type and names, its JMX runtime MBean,
 * connection details, and its durable subscribers with one of them selected. WLListQueues matches
 * entries on destName and destType and reads destRunTimeMBean from the matching entry. Setters
 * store values as given, with no validation.
 */
package oracle.sysman.emas.model.testClients.jms.data;

import java.io.Serializable;
import java.util.ArrayList;

import javax.management.ObjectName;

/**
 * This is the JMS Destination Info class. 
 */
public class JMSDestinationInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * WLListQueues compares this with JMSConstants.QUEUE using equals, so only the exact text
	 * "QUEUE" marks an entry as a queue there.
	 */
	private String destType;
	private String destSubType;
	/**
	 * Must be non-null when WLListQueues scans a list of these, since it calls equals on this
	 * value.
	 */
	private String destName;
	private String destLogicalName;
	private ObjectName destRunTimeMBean;
	private String resourceName;	
	private String userName;
	private String passWord;
	private String dataSource;
	private String JdbcUrl;
	private String mode;
	/**
	 * The setter stores the caller's list object itself, so later changes to that list show up
	 * here.
	 */
	private ArrayList<DurableSubscriber> durSub;
	/**
	 * Nothing ties this to an element of durSub; it may be any subscriber or null.
	 */
	private DurableSubscriber selDurSub;
	
	
	public void setDestType(String destType) {
		this.destType = destType;
	}
	public String getDestType() {
		return destType;
	}
	public void setDestSubType(String destSubType) {
		this.destSubType = destSubType;
	}
	public String getDestSubType() {
		return destSubType;
	}
	public void setDestName(String destName) {
		this.destName = destName;
	}
	public String getDestName() {
		return destName;
	}
	public void setDestLogicalName(String destLogicalName) {
		this.destLogicalName = destLogicalName;
	}
	public String getDestLogicalName() {
		return destLogicalName;
	}
	public void setDestRunTimeMBean(ObjectName destRunTimeMBean) {
		this.destRunTimeMBean = destRunTimeMBean;
	}
	public ObjectName getDestRunTimeMBean() {
		return destRunTimeMBean;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	public String getDataSource() {
		return dataSource;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getMode() {
		return mode;
	}
	public void setJdbcUrl(String jdbcUrl) {
		this.JdbcUrl = jdbcUrl;
	}
	public String getJdbcUrl() {
		return JdbcUrl;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setDurSub(ArrayList<DurableSubscriber> durSub) {
		this.durSub = durSub;
	}
	public ArrayList<DurableSubscriber> getDurSub() {
		return durSub;
	}
	public void setSelDurSub(DurableSubscriber selDurSub) {
		this.selDurSub = selDurSub;
	}
	public DurableSubscriber getSelDurSub() {
		return selDurSub;
	}
	
	
}
