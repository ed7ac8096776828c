/*
 * Serializable set of fault counts for one search criteria: non-recoverable, recovered,
 * recovery-required, auto-retried and total, plus the criteria text and an unedited form of it.
 * Counts are stored exactly as set; nothing here derives totFaults from the others or checks that
 * they add up. toStringObj renders them as one line of text.
 */
package oracle.sysman.emai.model.soa.common.faultmgmt;

import java.io.Serializable;

/**
 * DTO holding fault counts for a search criteria.
 */
public class ErrorHospital implements Serializable{
	
	private static final long serialVersionUID = 2816958656144527632L;
	private String searchCriteria;
	private String searchCriteriaUnedited;
	private int nonRec;
	private int recovered;
	private int recoveryRequired;
	private int totFaults;
	private int autoRetries;
	
	public void setAutoRetries(int autoRetries) {
		this.autoRetries = autoRetries;
	}
	public void setNonRec(int nonRec) {
		this.nonRec = nonRec;
	}
	public void setRecovered(int recovered) {
		this.recovered = recovered;
	}

	public void setTotFaults(int totFaults) {
		this.totFaults = totFaults;
	}

	public int getAutoRetries() {
		return autoRetries;
	}
	public int getNonRec() {
		return nonRec;
	}
	public int getRecovered() {
		return recovered;
	}

	public int getTotFaults() {
		return totFaults;
	}
	public int getRecoveryRequired() {
		return recoveryRequired;
	}
	public void setRecoveryRequired(int recoveryRequired) {
		this.recoveryRequired = recoveryRequired;
	}
	public String getSearchCriteria() {
		return searchCriteria;
	}
	/**
	 * The value passed as serviceName becomes searchCriteria, the text toStringObj prints after
	 * "Name:".
	 */
	public void setSearchCriteria(String serviceName) {
		this.searchCriteria = serviceName;
	}
	
	public String toStringObj() {
		// Example: searchCriteria "svc", recoveryRequired 2, nonRec 1, recovered 3, autoRetries 0
		// and totFaults 6 give "Name: svc Recovery required: 2 NonRecoverable: 1 Recovered: 3
		// Auto-retired: 0 Total: 6". A null criteria prints as "Name: null", and
		// searchCriteriaUnedited is not included.
		StringBuffer sbObj = new StringBuffer();
		sbObj.append("Name: " + this.searchCriteria);
		sbObj.append(" Recovery required: " + this.recoveryRequired);
		sbObj.append(" NonRecoverable: " + this.nonRec);
		sbObj.append(" Recovered: " + this.recovered);
		sbObj.append(" Auto-retired: " + this.autoRetries);
		sbObj.append(" Total: " + this.totFaults);
		return sbObj.toString();
	}
	public void setSearchCriteriaUnedited(String searchCriteriaUnedited) {
		this.searchCriteriaUnedited = searchCriteriaUnedited;
	}
	public String getSearchCriteriaUnedited() {
		return searchCriteriaUnedited;
	}
}
