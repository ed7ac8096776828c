/*
 * Holds the criteria for an instance search: an operation name, context, beneficiary, status,
 * request ID, date, and operation and reconciliation IDs, plus a match mode. Both setMatchAll and
 * setMatchAny rewrite matchType, so whichever of them runs last decides the mode.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.Date;

public class OIMAdminInstancesSearchData {
	/**
	 * The two flags do not update each other. setMatchAll(true) gives matchType "ALL" but leaves
	 * matchAny at its earlier value, which is true by default.
	 */
	private Boolean matchAll = false;
	private Boolean matchAny = true;
	/**
	 * Only "ALL" or "ANY" is written here by the match setters, but setMatchType accepts any
	 * string as it is.
	 */
	private String matchType = "ANY";
	private String searchOpName;
	private String opContext;
	private String beneficiary;
	private String status;
	private String requestID;
	private Date date;
	/**
	 * These IDs are boxed Long values, so they stay null until they are set.
	 */
	private Long operationID;
	private Long reconciliationID;
	
	public void setMatchAll(boolean matchAll){
		this.matchAll = matchAll;
		
		if(matchAll){
			setMatchType("ALL");
		} else {
			setMatchType("ANY");
		}
	}
	
	public boolean getMatchAll(){
		return this.matchAll;
	}
	
	public void setMatchAny(boolean matchAny){
		this.matchAny = matchAny;
		if(matchAny){
			setMatchType("ANY");
		} else {
			setMatchType("ALL");
		}
	}
	
	public boolean getMatchAny(){
		return this.matchAny;
	}
	
	public void setMatchType(String matchType){
		this.matchType = matchType;
	}
	
	public String getMatchType(){
		return this.matchType;
	}
	
	public void setSearchOpName(String searchOpName){
		this.searchOpName = searchOpName;
	}
	
	public String getSearchOpName(){
		return this.searchOpName;
	}
	
	public void setOpContext(String opContext){
		this.opContext = opContext;
	}
	
	public String getOpContext(){
		return this.opContext;
	}
	
	public void setBeneficiary(String beneficiary){
		this.beneficiary = beneficiary;
	}
	
	public String getBeneficiary(){
		return this.beneficiary;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return this.status;
	}
	
	public void setRequestID(String requestID){
		this.requestID = requestID;
	}
	
	public String getRequestID(){
		return this.requestID;
	}
	
	public void setDate(Date date){
		this.date = date;
	}
	
	public Date getDate(){
		return this.date;
	}
	
	public void setOperationID(Long operationID){
		this.operationID = operationID;
	}
	
	public Long getOperationID(){
		return this.operationID;
	}
	
	public void setReconciliationID(Long reconciliationID){
		this.reconciliationID = reconciliationID;
	}
	
	public Long getReconciliationID(){
		return this.reconciliationID;
	}
}
