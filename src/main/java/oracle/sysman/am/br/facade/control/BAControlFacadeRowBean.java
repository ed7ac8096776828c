/*
 * Holds the DB-LRA status, network chunk size and resource wait task limit as strings, and maps
 * the status text to 1 or 0 for callers that branch on it.
 */
package oracle.sysman.am.br.facade.control;

/**
 * The Facade class is used for intermediate collaboration between UI and pojo.
 * 
 * This class is used for Storing DB-LRA Information
 * 
 * 
 */
public class BAControlFacadeRowBean
{
	private static final String STATUS_ON= "ON";
	private static final int OFF =0;
	private static final int ON =1;
	private String m_status;	
	private String m_networkChunksize;
	private String m_resourceWaitTaskLimit;
	
	
	public BAControlFacadeRowBean()
	{
		super();
		
	}
	
	public void setStatus(String arStatus){
		m_status = arStatus;  
	}
	
	public String getStatus(){
		return m_status;  
	}
	
	
	/**
	 * Only the exact, case-sensitive text ON gives 1, while null, on or OFF give 0; a null status
	 * needs no check because equals is called on the constant.
	 */
	public int getStatusType(){
		if(STATUS_ON.equals(m_status)){
			return ON;
		}
		else {
			return OFF;
		}
	}
	
	public void setNetworkChunksize(String arNetworkChunksize){
		m_networkChunksize = arNetworkChunksize;  
	}
	
	public String getNetworkChunksize(){
		return m_networkChunksize;  
	}
	
	public void setResourceWaitTaskLimit(String arResourceWaitTaskLimit){
		m_resourceWaitTaskLimit = arResourceWaitTaskLimit;  
	}
	
	public String getResourceWaitTaskLimit(){
		return m_resourceWaitTaskLimit;  
	}

	
	
	
	
}
