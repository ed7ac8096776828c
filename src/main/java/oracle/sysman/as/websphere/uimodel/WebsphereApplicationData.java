/*
 * Holds one application's name, processed-request count, availability status string and two
 * average processing times, and turns the status into a short availability icon source.
 */
package oracle.sysman.as.websphere.uimodel;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class WebsphereApplicationData 
{
	private String m_name;
	private int m_requestsProcessed;
	private String status;
	private Float m_avgClientProcTime;
	private Float m_avgEJBMethodProcTime;
	
	//returns the short availability status icon based on the status
	public String getStatusIcon() 
	{
		String answer=null;
		
		if(status !=null)
		{
			// The status must be a decimal integer string; a non-numeric value makes parseInt
			// throw NumberFormatException, which this method does not catch.
			int statusInt = Integer.parseInt(status);
			
			// Only a status of 1 passes through unchanged; any other number, such as 2 or -1, gets
			// the icon for 0, and a null status returns null.
			if( statusInt == 1)
			{
				answer = MetricUtil.getAvailShortIconSource(statusInt);
			}else
			{
				answer = MetricUtil.getAvailShortIconSource(0);
			}
		   
		}
		
		return answer;
	}
	
	
	public void setName(String name){
		m_name = name;
	}
	
	public String getName(){
		return m_name;
	}
	public void setRequestsProcessed(int requestsProcessed){
		m_requestsProcessed = requestsProcessed;
	}
	public int getRequestsProcessed(){
		return m_requestsProcessed;
	}
	public void setStatus(String nstatus){
		status = nstatus;
	}
	public String getStatus(){
		return status;
	}
	
	public void setAvgClientProcTime(Float avgClientProcTime){
		m_avgClientProcTime = avgClientProcTime;
	}
	public Float getAvgClientProcTime(){
		return m_avgClientProcTime;
	}
	public void setAvgEJBMethodProcTime(Float avgEJBMethodProcTime){
		m_avgEJBMethodProcTime = avgEJBMethodProcTime;
	}
	public Float getAvgEJBMethodProcTime(){
		return m_avgEJBMethodProcTime;
	}
	
}
