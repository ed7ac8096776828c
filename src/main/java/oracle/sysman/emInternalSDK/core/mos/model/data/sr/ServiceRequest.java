/*
 * Holds one service request as a mutable bean: identifiers, status, priority and escalation level,
 * contacts, audit dates and users, product and platform details, problem text, and a lazily
 * created map of extra named properties. Besides the plain accessors, getPriorityState and
 * getStatusState reduce the raw priority and status strings to a small set of state codes.
 * getIsPriorityHigh and getIsStatusCustomerRelated give the matching yes/no tests. getStatusState
 * calls getIsStatusCustomerRelated, so both rely on one list of customer-related statuses. A null
 * priority or null status yields UNSPECIFIED_STATE rather than an error.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.sr;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class maps to a service request object.<br>
 * It contains the metadata for the Service Request along with additional named properties.
 */

public class ServiceRequest {
	// Variables common to all types of Service Requests
	private String srNumber;
	private String legacySrNumber;
	private String customerTrakingNumber;
	private String subType;
	private String status;
	private String priority;
	/**
	 * In the shown code this is read only by getPriorityState, where the exact value "Escalated"
	 * turns severity 2 into SEVERITY_STATE_2_ESCALATED.
	 */
	private String escLevel;
	private String source;
	private String supportId;
	private String phone;
	private String currentContactName;
	private String currentContactLoginId;
	private String customerName;
	/**
	 * The Date setters and getters pass references straight through, so the caller and this object
	 * share each Date instance.
	 */
	private Date createdOn;
	private String createdBy;
	private Date updatedOn;
	private String updatedBy;
	private Date closedOn;
	private String closedBy;

	// Variables common to Asset Type Service Requests
	private String platformId;
	private String platform;
	private String productId;
	private String product;
	private String productVersion;

	// Variables for Mos Service Requests
	private String databasePlatformId;
	private String databasePlatform;
	private String databasePlatformVersion;
	private String databaseProductId;
	private String databaseProduct;

	// General info for all Service Requests
	private String problemStatement;
	private String problemDescription;
	private String modId;
	private String rowId;

	// Additional properties for the Service Request
	private Map<String, Object> dataMap;

	/**
	 * Raw values compared against priority and escLevel. They stay private, while the public
	 * SEVERITY_STATE constants are what getPriorityState hands back.
	 */
	private static final String SEVERITY_1 = "1";
	private static final String SEVERITY_2 = "2";
	private static final String ESCALATED = "Escalated";

	/**
	 * States 1 and 2 reuse the raw strings, so a normal severity 1 request reports "1" from both
	 * getPriority and getPriorityState.
	 */
	public static final String SEVERITY_STATE_1_NORMAL = SEVERITY_1;
	public static final String SEVERITY_STATE_2_NORMAL = SEVERITY_2;
	public static final String SEVERITY_STATE_2_ESCALATED = "2ESC";
	public static final String SEVERITY_STATE_3_NORMAL = "3";
	public static final String SEVERITY_STATE_4_NORMAL = "4";
	public static final String SEVERITY_STATE_OTHER = "Other";
	
	/**
	 * The five customer-related statuses. The first three are short codes and the last two are
	 * full phrases. getStatusState returns status unchanged when it matches one of them exactly,
	 * so these values double as state codes.
	 */
	public static final String STATUS_STATE_WAITING_FOR_CUSTOMER = "CUS";
	public static final String STATUS_STATE_WAITING_FOR_CUSTOMER_PATCH = "WCP";
	public static final String STATUS_STATE_UNABLE_TO_REACH_CUSTOMER = "URC";
	public static final String STATUS_STATE_CUSTOMER_WORKING = "Customer Working";
	public static final String STATUS_STATE_ABANDONED_BY_CUSTOMER = "Abandoned by Customer";
	/**
	 * STATUS_STATE_OTHER covers any status outside the five above, and UNSPECIFIED_STATE is shared
	 * by both state methods for a null input.
	 */
	public static final String STATUS_STATE_OTHER = "Status Other";
	public static final String UNSPECIFIED_STATE = "Unspecified";

	public void setSrNumber(String srNumber) {
		this.srNumber = srNumber;
	}

	public String getSrNumber() {
		return srNumber;
	}

	public void setLegacySrNumber(String legacySrNumber) {
		this.legacySrNumber = legacySrNumber;
	}

	public String getLegacySrNumber() {
		return legacySrNumber;
	}

	public void setCustomerTrakingNumber(String customerTrakingNumber) {
		this.customerTrakingNumber = customerTrakingNumber;
	}

	public String getCustomerTrakingNumber() {
		return customerTrakingNumber;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSubType() {
		return subType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPriority() {
		return priority;
	}
	
	public void setEscLevel(String escLevel) {
		this.escLevel = escLevel;
	}
	
	public String getEscLevel() {
		return escLevel;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setSupportId(String supportId) {
		this.supportId = supportId;
	}

	public String getSupportId() {
		return supportId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setCurrentContactName(String currentContactName) {
		this.currentContactName = currentContactName;
	}

	public String getCurrentContactName() {
		return currentContactName;
	}

	public void setCurrentContactLoginId(String currentContactLoginId) {
		this.currentContactLoginId = currentContactLoginId;
	}

	public String getCurrentContactLoginId() {
		return currentContactLoginId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setClosedOn(Date closedOn) {
		this.closedOn = closedOn;
	}

	public Date getClosedOn() {
		return closedOn;
	}

	public void setClosedBy(String closedBy) {
		this.closedBy = closedBy;
	}

	public String getClosedBy() {
		return closedBy;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setDatabasePlatformId(String databasePlatformId) {
		this.databasePlatformId = databasePlatformId;
	}

	public String getDatabasePlatformId() {
		return databasePlatformId;
	}

	public void setDatabasePlatform(String databasePlatform) {
		this.databasePlatform = databasePlatform;
	}

	public String getDatabasePlatform() {
		return databasePlatform;
	}

	public void setDatabasePlatformVersion(String databasePlatformVersion) {
		this.databasePlatformVersion = databasePlatformVersion;
	}

	public String getDatabasePlatformVersion() {
		return databasePlatformVersion;
	}

	public void setDatabaseProductId(String databaseProductId) {
		this.databaseProductId = databaseProductId;
	}

	public String getDatabaseProductId() {
		return databaseProductId;
	}

	public void setDatabaseProduct(String databaseProduct) {
		this.databaseProduct = databaseProduct;
	}

	public String getDatabaseProduct() {
		return databaseProduct;
	}

	public void setProblemStatement(String problemStatement) {
		this.problemStatement = problemStatement;
	}

	public String getProblemStatement() {
		return problemStatement;
	}

	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	public void setModId(String modId) {
		this.modId = modId;
	}

	public String getModId() {
		return modId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRowId() {
		return rowId;
	}

	/**
	 * Checks in order: null, then "1", then "2", then everything else. For example, priority "2"
	 * with escLevel "Escalated" gives "2ESC", priority "2" with any other escLevel gives "2",
	 * priority "3" gives "Other", and a null priority gives "Unspecified".
	 */
	public String getPriorityState(){
		
		if (priority == null)
			return UNSPECIFIED_STATE;
		if (priority.equals(SEVERITY_1))
			return SEVERITY_STATE_1_NORMAL;
		if (priority.equals(SEVERITY_2)) {
			// The escalation level is consulted only for severity 2, so an escalated severity 1
			// request still reports "1". The comparison is exact and case-sensitive.
			if (escLevel != null && escLevel.equals(ESCALATED))
				return SEVERITY_STATE_2_ESCALATED;
			return SEVERITY_STATE_2_NORMAL;
		}
		return SEVERITY_STATE_OTHER;
	}
	
	/**
	 * For example, status "WCP" returns "WCP" itself, any string outside the five customer-related
	 * values returns "Status Other", and null returns "Unspecified".
	 */
	public String getStatusState(){
		if (status == null)
			return UNSPECIFIED_STATE;
		if (getIsStatusCustomerRelated())
			return status;
		return STATUS_STATE_OTHER;
	}
	
	/**
	 * True only for exactly "1" or "2", whatever the escalation level; null and strings such as "
	 * 1" give false.
	 */
	public boolean getIsPriorityHigh() {
		return priority != null && (priority.equals(SEVERITY_1) || priority.equals(SEVERITY_2));
	}
	
	/**
	 * Exact, case-sensitive match against the five customer-related constants; a null status gives
	 * false.
	 */
	public boolean getIsStatusCustomerRelated() {
		return status != null && (status.equals(STATUS_STATE_WAITING_FOR_CUSTOMER) || 
							  status.equals(STATUS_STATE_WAITING_FOR_CUSTOMER_PATCH) || 
							  status.equals(STATUS_STATE_UNABLE_TO_REACH_CUSTOMER) || 
							  status.equals(STATUS_STATE_CUSTOMER_WORKING) || 
							  status.equals(STATUS_STATE_ABANDONED_BY_CUSTOMER));
	}
	
	/**
	 * Creates the map on first use. A repeated name overwrites the earlier value, and HashMap
	 * accepts null names and values.
	 */
	public void setProperty(String propertyName, Object value) {
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		dataMap.put(propertyName, value);
	}

	/**
	 * Returns null both when no property was ever set and when null was stored under the name, so
	 * callers cannot tell the two cases apart.
	 */
	public Object getProperty(String propertyName) {
		if (dataMap == null) {
			return null;
		}
		return dataMap.get(propertyName);
	}
}
