/*
 * Carries state for the log messages page from one page to the next: the UI search criteria, the
 * chosen targets, a selected log message and which page personality to show. PagePersonality lists
 * the views the page can take, and the default is the per-target message type summary. The static
 * getIpmBeanParamsMap reads the current inter-page message bean's parameter map and returns null
 * when none can be obtained.
 */
package oracle.sysman.emSDK.logmgmt.ipmbean;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class LogMessagesIpmBean 
{
	
	public enum PagePersonality
	{
		MESSAGE_TYPE_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_USER_ID_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_HOST_ID_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_HOST_NWADDR_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_MODULE_ID_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_EXEC_CONTEXT_UNIQUE_ID_EXEC_CONTEXT_SEQ_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_INCIDENT_ID_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_THREAD_ID_SUMMARY_PAGE_PERSONALITY,
		MESSAGE_TYPE_TARGET_SUMMARY_PAGE_PERSONALITY,
		UNIQUE_MESSAGES_PAGE_PERSONALITY,
		MESSAGES_PAGE_PERSONALITY
	};
	
	private UISearchCriteria m_UISearchCriteria = null;
		
	private ArrayList<TargetInstance> m_targets = null;
	
	/**
	 * Stays the target summary unless setPersonalityToDisplay is called.
	 */
	private PagePersonality m_personalityToDisplay = PagePersonality.MESSAGE_TYPE_TARGET_SUMMARY_PAGE_PERSONALITY;
	
	
	private LogMessage  m_logMessage  = null;

	
	public final static String LOG_MESSAGES_PAGE = "logmgmt/msgs/logMessages";	
	/**
	 * Built as goto_ plus the page path, giving goto_logmgmt/msgs/logMessages.
	 */
	public final static String GOTO_LOG_MESSAGES = "goto_" + LOG_MESSAGES_PAGE;
	public final static String LOG_MESSAGES_IPM_BEAN = "logMessagesIpmBean";
	private static final Log4jLogger s_log = Log4jLogger.getLogger(LogMessagesIpmBean.class);

	
	public LogMessagesIpmBean()	
	{
	}

	/**
	 * The list is stored by reference, so later edits by the caller show through getTargets.
	 */
	public void setTargets(ArrayList<TargetInstance> targets) {
		m_targets = targets;
	}

	public ArrayList<TargetInstance> getTargets() {
		return m_targets;
	}

	public void setUISearchCriteria(UISearchCriteria  uiSearchCriteria){

		m_UISearchCriteria = uiSearchCriteria;

	}

	public UISearchCriteria  getUISearchCriteria(){

		return m_UISearchCriteria;

	}
	
	public void setPersonalityToDisplay(PagePersonality personality)
	{
		m_personalityToDisplay = personality;
	}

	public void setLogMessage(LogMessage logMessage){

		m_logMessage = logMessage;

	}

	public LogMessage getLogMessage(){

		return m_logMessage;

	}
	public PagePersonality getPersonalityToDisplay()
	{
		return m_personalityToDisplay ;
	}
	
	public static HashMap getIpmBeanParamsMap()
	{
		HashMap paramsMap = null;
    	InterPageMessageBean ipmBean = null;

    	// An exception here is swallowed, so the method returns null both when no bean exists and
    	// when fetching it fails.
    	try 
    	{
    		ipmBean = InterPageMessageBean.getCurrentInstance();
    	}
    	catch (Exception ex)
    	{
    		//No current instance available; the params map stays null
    	}
    	if(ipmBean != null)
    	{
    		// The cast throws ClassCastException if the params object is not a HashMap.
    		paramsMap = (HashMap) ipmBean.getParams();
    	}
    	
    	return paramsMap;
	}
	
}
