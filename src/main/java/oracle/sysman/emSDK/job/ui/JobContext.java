package oracle.sysman.emSDK.job.ui;

import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.jobs.create.JobData;

/**
 * 
 * <P>This class stores all the information for requests
 * launching or originating from nested Job Wizards. The
 * information is used to redirect the user to the correct
 * wizard pages or back to the originating page from whence
 * they came.</P>
 *
 */
public class JobContext 
{
	/**
	 * Package-private fields, so classes in this package can read and write them without the
	 * setters.
	 */
	JobData m_jobData;
	String m_returnURL; 
	String m_ctxType;
	String m_jobType;
	boolean m_isTask = false;
	boolean m_isCorrectiveAction = false;
	String m_uiAction;
	String m_uiMode;
	
	public static final String JOB_CANCEL_AND_RETURN = "cancelAndReturnToCallingPage";
	public static final String JOB_RETURN_AND_CONTINUE = "returnAndContinueOnCallingPage";
	
	/**
	 * Defaults to cancel-and-return, so a return URL built without an explicit event cancels back
	 * to the calling page.
	 */
	String m_event = JOB_CANCEL_AND_RETURN;
	
	/**
	 * 
	 * @param jobData
	 */
	public void setJobData(JobData jobData)
	{
		m_jobData = jobData;
	}
	
	/**
	 * 
	 * @param returnURL
	 */
	public void setReturnURL(String returnURL)
	{
		m_returnURL = returnURL;
	}
	

	/**
	 * 
	 * @param ctxType
	 */
	public void setCtxType(String ctxType)
	{
		m_ctxType = ctxType;
	}

	public JobData getJobData()
	{
		return m_jobData;
	}
	
	/**
	 * @return the return URL with the current event appended.
	 */
	public String getReturnURL()
	{
		return URLUtil.appendEvent(m_returnURL, getEvent());
	}

	public String getCtxType()
	{
		return m_ctxType;
	}
	
	public void setEvent(String event)
	{
		m_event = event;
	}
	
	public String getEvent()
	{
		return m_event;
	}
	
	public void setJobType(String jobType)
	{
		m_jobType = jobType;
	}
	
	public String getJobType()
	{
		return m_jobType;
	}	
	
	public void setIsTask(boolean isTask)
	{
		m_isTask = isTask;
	}
	
	public boolean isTask()
	{
		return m_isTask ;
	}	

	/**
	 * Method to indicate that this context is for Corrective Action
	 * @param isCorrectiveAction
	 */
	public void setIsCorrectiveAction(boolean isCorrectiveAction)
	{
		m_isCorrectiveAction = isCorrectiveAction;
	}
	
	/**
	 * 
	 * @return true if the context is for Corrective Action else false.
	 */
	public boolean isCorrectiveAction()
	{
		return m_isCorrectiveAction;
	}	

	public void setUiAction(String uiAction){
		m_uiAction = uiAction;
	}
	public String getUiAction(){
		return m_uiAction ;
	}	

	public void setUiMode(String uiMode){
		m_uiMode = uiMode;
	}
	public String getUiMode(){
		return m_uiMode ;
	}	

}
