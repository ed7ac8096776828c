package oracle.sysman.emai.model.workplace;

import java.util.Date;

/**
 * Class which represents a WebCenter page underneath spaces.
 * 
 */
public class WebCenterSpacePageInfo {
	// ---- attributes
	private String m_communityName = "";
	/**
	 * Every field starts non-null ("" or zero), so a page built with the no-argument constructor
	 * can be shown without null checks.
	 */
	private String m_desc = "";
	private String m_communityPageName = "";
	private int m_availability = 0; // %
	private int m_invocationCount = 0; // per specified interval, all pages
	private int m_pprinvocationCount = 0; // per specified interval, all pages
	/**
	 * Response times are boxed Float, so a setter can store null and a caller that unboxes the
	 * getter's result would then throw.
	 */
	private Float m_avgPageResponseTime = 0.0f; // ms, all pages
	private Float m_avgPPRResponseTime = 0.0f; // ms, all pages
	private int m_pageThroughput = 0; // number of pages/secs, all pages
	private String m_state = "";

	private int m_numPages = 0;
	/**
	 * The default is the time this object was created, not a real access time, until the
	 * constructor argument or setLastAccessed replaces it.
	 */
	private Date m_lastAccessed = new Date();

	private Float m_minPageResponseTime = 0.0f; // ms
	private Float m_maxPageResponseTime = 0.0f; // ms
	private Float m_maxPPRResponseTime = 0.0f; // ms

	/**
	 * The delta fields keep the same units as the matching totals above them; nothing here
	 * computes them, callers set them directly.
	 */
	private int m_delta_availability = 0; // %
	private int m_delta_invocationCount = 0; // per specified interval
	private int m_delta_pprinvocationCount = 0; // per specified interval
	private Float m_delta_avgPageResponseTime = 0.0f; // ms
	private Float m_delta_avgPPRResponseTime = 0.0f; // ms
	private int m_delta_pageThroughput = 0; // number of pages/secs

	private int m_errors = 0;
	private int m_delta_errors = 0;

	/**
	 * Leaves every field at its default: empty strings, zero counts and the creation time as last
	 * accessed.
	 */
	public WebCenterSpacePageInfo() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            - page name
	 * @param gsName
	 *            - group space name
	 * @param desc
	 *            - page description
	 * @param state
	 *            - page state
	 * @param pages
	 *            - number of subordinate pages
	 * @param lastAccessed
	 *            - date/time page last accessed
	 */
	public WebCenterSpacePageInfo(String name, String gsName, String desc, String state, int pages, Date lastAccessed) {
		// Arguments are stored as given with no null check, so null names or dates replace the
		// non-null defaults.
		m_communityPageName = name;
		m_communityName = gsName;
		m_desc = desc;
		m_state = state;
		// A negative or zero count is stored unchanged; nothing here checks the range.
		m_numPages = pages;
		m_lastAccessed = lastAccessed;
	}

	/**
	 * @param desc
	 *            the m_desc to set
	 */
	public void setDesc(String desc) {
		this.m_desc = desc;
	}

	/**
	 * @return the m_desc
	 */
	public String getDesc() {
		return m_desc;
	}

	public void setState(String state) {
		m_state = state;
	}

	public String getState() {
		return m_state;
	}

	/**
	 * @param availability
	 *            the m_availability to set
	 */
	public void setAvailability(int availability) {
		this.m_availability = availability;
	}

	/**
	 * @return the m_availability
	 */
	public int getAvailability() {
		return m_availability;
	}

	/**
	 * @param invocationCount
	 *            the m_invocationCount to set
	 */
	public void setInvocationCount(int invocationCount) {
		this.m_invocationCount = invocationCount;
	}

	/**
	 * @return the m_invocationCount
	 */
	public int getInvocationCount() {
		return m_invocationCount;
	}

	/**
	 * @param pprinvocationCount
	 *            the m_pprinvocationCount to set
	 */
	public void setPprInvocationCount(int pprinvocationCount) {
		this.m_pprinvocationCount = pprinvocationCount;
	}

	/**
	 * @return the m_pprinvocationCount
	 */
	public int getPprInvocationCount() {
		return m_pprinvocationCount;
	}

	/**
	 * @param pageThroughput
	 *            the m_pageThroughput to set
	 */
	public void setPageThroughput(int pageThroughput) {
		this.m_pageThroughput = pageThroughput;
	}

	/**
	 * @return the m_pageThroughput
	 */
	public int getPageThroughput() {
		return m_pageThroughput;
	}

	/**
	 * @param avgPageResponseTime
	 *            the m_avgPageResponseTime to set
	 */
	public void setAvgPageResponseTime(Float avgPageResponseTime) {
		this.m_avgPageResponseTime = avgPageResponseTime;
	}

	/**
	 * @return the m_avgPageResponseTime
	 */
	public Float getAvgPageResponseTime() {
		return m_avgPageResponseTime;
	}

	/**
	 * @param avgPprResponseTime
	 *            the m_avgPPRResponseTime to set
	 */
	public void setAvgPprResponseTime(Float avgPprResponseTime) {
		this.m_avgPPRResponseTime = avgPprResponseTime;
	}

	/**
	 * @return the m_avgPPRResponseTime
	 */
	public Float getAvgPprResponseTime() {
		return m_avgPPRResponseTime;
	}

	/**
	 * @param numPages
	 *            the m_numPages to set
	 */
	public void setNumPages(int numPages) {
		this.m_numPages = numPages;
	}

	/**
	 * @return the m_numPages
	 */
	public int getNumPages() {
		return m_numPages;
	}

	/**
	 * @param lastAccessed
	 *            the m_lastAccessed to set
	 */
	public void setLastAccessed(Date lastAccessed) {
		// The Date is stored by reference, so a caller that later changes it also changes this
		// object's value.
		this.m_lastAccessed = lastAccessed;
	}

	/**
	 * @return the m_lastAccessed
	 */
	public Date getLastAccessed() {
		// Returns the stored Date itself, so changes made by the caller show up in this object.
		return m_lastAccessed;
	}

	/**
	 * @param minPageResponseTime
	 *            the m_minPageResponseTime to set
	 */
	public void setMinPageResponseTime(Float minPageResponseTime) {
		this.m_minPageResponseTime = minPageResponseTime;
	}

	/**
	 * @return the m_minPageResponseTime
	 */
	public Float getMinPageResponseTime() {
		return m_minPageResponseTime;
	}

	/**
	 * @param maxPageResponseTime
	 *            the m_maxPageResponseTime to set
	 */
	public void setMaxPageResponseTime(Float maxPageResponseTime) {
		this.m_maxPageResponseTime = maxPageResponseTime;
	}

	/**
	 * @return the m_maxPageResponseTime
	 */
	public Float getMaxPageResponseTime() {
		return m_maxPageResponseTime;
	}

	/**
	 * @param maxPprResponseTime
	 *            the m_maxPPRResponseTime to set
	 */
	public void setMaxPprResponseTime(Float maxPprResponseTime) {
		this.m_maxPPRResponseTime = maxPprResponseTime;
	}

	/**
	 * @return the m_maxPPRResponseTime
	 */
	public Float getMaxPprResponseTime() {
		return m_maxPPRResponseTime;
	}

	/**
	 * @param m_communityName
	 *            the m_communityName to set
	 */
	public void setCommunityName(String m_communityName) {
		this.m_communityName = m_communityName;
	}

	/**
	 * @return the m_communityName
	 */
	public String getCommunityName() {
		return m_communityName;
	}

	/**
	 * @param communityPageName
	 *            the m_communityPageName to set
	 */
	public void setCommunityPageName(String communityPageName) {
		this.m_communityPageName = communityPageName;
	}

	/**
	 * @return the m_communityPageName
	 */
	public String getCommunityPageName() {
		return m_communityPageName;
	}

	/**
	 * @param aDeltaAvailability
	 *            the m_delta_availability to set
	 */
	public void setDeltaAvailability(int aDeltaAvailability) {
		this.m_delta_availability = aDeltaAvailability;
	}

	/**
	 * @return the m_delta_availability
	 */
	public int getDeltaAvailability() {
		return m_delta_availability;
	}

	/**
	 * @param aDeltaInvocationCount
	 *            the m_delta_invocationCount to set
	 */
	public void setDeltaInvocationCount(int aDeltaInvocationCount) {
		this.m_delta_invocationCount = aDeltaInvocationCount;
	}

	/**
	 * @return the m_delta_invocationCount
	 */
	public int getDeltaInvocationCount() {
		return m_delta_invocationCount;
	}

	/**
	 * @param aDeltaPprInvocationCount
	 *            the m_delta_pprinvocationCount to set
	 */
	public void setDeltaPprInvocationCount(int aDeltaPprInvocationCount) {
		this.m_delta_pprinvocationCount = aDeltaPprInvocationCount;
	}

	/**
	 * @return the m_delta_pprinvocationCount
	 */
	public int getDeltaPprInvocationCount() {
		return m_delta_pprinvocationCount;
	}

	/**
	 * @param aDeltaPageThroughput
	 *            the m_delta_pageThroughput to set
	 */
	public void setDeltaPageThroughput(int aDeltaPageThroughput) {
		this.m_delta_pageThroughput = aDeltaPageThroughput;
	}

	/**
	 * @return the m_delta_pageThroughput
	 */
	public int getDeltaPageThroughput() {
		return m_delta_pageThroughput;
	}

	/**
	 * @param aDeltaAvgPageResponseTime
	 *            the m_delta_avgPageResponseTime to set
	 */
	public void setDeltaAvgPageResponseTime(Float aDeltaAvgPageResponseTime) {
		this.m_delta_avgPageResponseTime = aDeltaAvgPageResponseTime;
	}

	/**
	 * @return the m_delta_avgPageResponseTime
	 */
	public Float getDeltaAvgPageResponseTime() {
		return m_delta_avgPageResponseTime;
	}

	/**
	 * @param aDeltaAvgPprResponseTime
	 *            the m_delta_avgPPRResponseTime to set
	 */
	public void setDeltaAvgPprResponseTime(Float aDeltaAvgPprResponseTime) {
		this.m_delta_avgPPRResponseTime = aDeltaAvgPprResponseTime;
	}

	/**
	 * @return the m_delta_avgPPRResponseTime
	 */
	public Float getDeltaAvgPprResponseTime() {
		return m_delta_avgPPRResponseTime;
	}

	/**
	 * @param errors
	 *            the total error count to set
	 */
	public void setErrorCount(int errors) {
		// Total errors pair with m_delta_errors in the same way the other metrics pair with their
		// delta fields.
		this.m_errors = errors;
	}

	/**
	 * @return the total error count
	 */
	public int getErrorCount() {
		return m_errors;
	}

	/**
	 * @param errors
	 *            the delta error count to set
	 */
	public void setDeltaErrorCount(int errors) {
		this.m_delta_errors = errors;
	}

	/**
	 * @return the delta error count
	 */
	public int getDeltaErrorCount() {
		return m_delta_errors;
	}
}
