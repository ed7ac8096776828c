/*
 * Holds one deployment error record (phase id, description, error, cause, recommendation, status
 * and an int order), with compareTo sorting records by order, lowest first. Fields are plain
 * set/get pairs with no validation, and order defaults to 0.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployErrorInfo;

public class AgentDeployErrorInfoImpl implements AgentDeployErrorInfo,
		Comparable {
	private String deploymentPhaseId;
	private String description;
	private String error;
	private String cause;
	private String recommendation;
	private String status;
	private int order;

	public AgentDeployErrorInfoImpl()
	{

	}

	public void setError(String error) {
		this.error = error;
	}

	public String getError() {
		return this.error;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getCause() {
		return this.cause;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public String getRecommendation() {
		return this.recommendation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDeploymentPhaseId(String deploymentPhaseId) {
		this.deploymentPhaseId = deploymentPhaseId;
	}

	public String getDeploymentPhaseId() {
		return this.deploymentPhaseId;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return this.status;
	}

	public void setOrder(int order)
	{
		this.order=order;
	}

	public int getOrder()
	{
		return this.order;
	}
	
	 /**
	  * Only description, error, cause and recommendation go into the text. The phase id, status
	  * and order are left out.
	  */
	 public String toString()
	 {
	        StringBuffer strBuf = new StringBuffer();
	        strBuf.append("[AgentDeployErrorInfo:");
	        strBuf.append(" description: ");
	        strBuf.append(description);
	        strBuf.append(" error: ");
	        strBuf.append(error);
	        strBuf.append(" cause: ");
	        strBuf.append(cause);
	        strBuf.append(" recommendation: ");
	        strBuf.append(recommendation);
	       
	        return strBuf.toString();
	    }
	

	/**
	 * Casts without a type check, so the argument must be an AgentDeployErrorInfoImpl: anything
	 * else throws ClassCastException, and null throws NullPointerException. For example, this
	 * order 2 against 5 returns -1, so this record sorts first.
	 */
	@Override
	public int compareTo(Object stepToCompare) {
		
		if(((AgentDeployErrorInfoImpl)stepToCompare).getOrder()==this.getOrder())
		{
			   return 0;
		}
		if (((AgentDeployErrorInfoImpl)stepToCompare).getOrder() > this.getOrder())
		{
			return -1;
		}
		else
		{
			return 1;
		}
		
	}

}
