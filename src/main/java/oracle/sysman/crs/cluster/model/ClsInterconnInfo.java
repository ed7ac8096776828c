/*
 * Mutable record of one host network interface, holding its name, subnet, public text, five-minute
 * total rate, collection time and type, filled by setters and read by getters with no checks.
 */
package oracle.sysman.crs.cluster.model;

import java.sql.Timestamp;

public class ClsInterconnInfo {


	/**
	 * These fields have package access, so subclasses and other classes in this package can read
	 * or write them directly, bypassing the accessors.
	 */
	String m_hostnm = null;
	String m_ifnm = null;
	String m_ifsubnet = null;
	String m_ifpublic = null;
	String m_totrate5min = null;
	Timestamp m_collTime = null;
	/**
	 * Only the type has a non-null default, so a record whose type was never set reports Unknown
	 * instead of null.
	 */
	String m_ifType = "Unknown"; //Defaulted to Unknown
	
	public ClsInterconnInfo() 
	{
		
	}
	
	public void setHostnm(String m_hostnm ) {
		this.m_hostnm = m_hostnm;
	}

	public String getHostnm() {
		return m_hostnm;
	}
	
	public void setIfnm(String m_ifnm ) {
		this.m_ifnm = m_ifnm;
	}
	
	public String getIfnm() {
		return m_ifnm;
	}
	
	public void setIfsubnet(String m_ifsubnet ) {
		this.m_ifsubnet = m_ifsubnet;
	}
	
	public String getIfsubnet() {
		return m_ifsubnet;
	}
	
	public void setIfpublic(String m_ifpublic ) {
		this.m_ifpublic = m_ifpublic;
	}
	
	public String getIfpublic() {
		return m_ifpublic;
	}
	
	public void setTotrate5min(String m_totrate5min ) {
		this.m_totrate5min = m_totrate5min;
	}
	
	public String getTotrate5min() {
		return m_totrate5min;
	}
	
	public void setCollTime(Timestamp m_collTime ) {
		this.m_collTime = m_collTime;
	}
	
	public Timestamp getCollTime() {
		return m_collTime;
	}
	
	public void setIfType(String m_iftype ) {
		this.m_ifType = m_iftype;
	}
	
	public String getIfType() {
		return m_ifType;
	}
}
