/*
 * Pairs a list of thread snapshots with a response-time string so that both travel together as one
 * serializable value.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

public class ThreadSummaryList implements Serializable{
	
	private List<ThreadSummary> listThreadSummary;
	private String agentResposeTime;
	
	public ThreadSummaryList(){}
	
	public ThreadSummaryList(List<ThreadSummary> listThreadSummary,
							 String agentResposeTime){
		// Keeps the caller's list reference as is, so later changes to that list show through this
		// object.
		this.listThreadSummary = listThreadSummary;
		this.agentResposeTime = agentResposeTime;
	}

	public List<ThreadSummary> getListThreadSummary() {
		return listThreadSummary;
	}

	public void setListThreadSummary(List<ThreadSummary> listThreadSummary) {
		this.listThreadSummary = listThreadSummary;
	}

	/**
	 * A String, not a number; callers parse it if they need arithmetic.
	 */
	public String getAgentResposeTime() {
		return agentResposeTime;
	}

	public void setAgentResposeTime(String agentResposeTime) {
		this.agentResposeTime = agentResposeTime;
	}
	
	
}
