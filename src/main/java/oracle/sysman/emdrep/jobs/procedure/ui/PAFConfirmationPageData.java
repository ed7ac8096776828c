package oracle.sysman.emdrep.jobs.procedure.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.util.servlet.ServletUtil;

/**
 *	The customized confirmation page data class
 */
public class PAFConfirmationPageData extends ConfirmationPageData
{
	/**
	 * Holds caller data to carry across to the confirmation page; the array is stored as given,
	 * not copied.
	 */
	private String[] savedData = null;

	// indicates in confirmation page...the debug checkbox has to be displayed or not
	private boolean m_showDebugMsgChkBox = false;

	// holds the value of the debug checkbox in confirmation page( for e.g.. enable
	// debug checked/ not checked)
	private String m_debugChkBoxValue;

	// holds the URL that will be determined at runtime and stores the compiled data of a page
	// that will be used while migrating to another page
	private String appendedURL;

	/**
	 * Name of the event to raise when the confirmation is accepted.
	 */
	private String m_eventName;

	// indicates in confirmation page...the StopAll checkbox has to be displayed or not
	private boolean m_showStopAllMsgChkBox = false;

	// holds the value of the StopAll checkbox in confirmation page 
	private String m_stopAllChkBoxValue;

	// indicates in confirmation page...the DeleteInstances checkbox has to be displayed or not
	private boolean m_showDeleteInstancesMsgChkBox = false;

	// holds the value of the DeleteInstances checkbox in confirmation page 
	private String m_deleteInstancesChkBoxValue;

	/**
	 * The checkbox values are kept as strings exactly as received from the page.
	 */
	public void setDebugChkBoxValue(String value)
	{
		m_debugChkBoxValue = value;
	}

	public String getDebugChkBoxValue()
	{
		return m_debugChkBoxValue;
	}

	public void setShowDebugChkBox(boolean show)
	{
		m_showDebugMsgChkBox = show;
	}
	
	public boolean getShowDebugChkBox()
	{
		return m_showDebugMsgChkBox;
	}

	public void setSavedData(String[] data)
	{
		savedData = data;
	}

	public String[] getSavedData()
	{
		return savedData;
	}

	/**
	 * Null until storeData has been called.
	 */
	public String getAppendedURL()
	{
		return appendedURL;
	}

	/**
	 * Stores this object in an inter-page message and records the
	 * confirmation page URL carrying it.
	 * @param request the current request
	 */
	public void storeData(HttpServletRequest request)
	{
		// The whole object becomes the message body, so every field set before this call travels
		// to the confirmation page.
		InterPageMessage interPageMessage = new InterPageMessage();
		interPageMessage.setBody(this);
		MessageManager messageManager = MessageManager.getInstance(request);
		String url = getConfirmationPageURL(request);
		// The returned URL carries the message, so it must be read after storeData and fields
		// changed later are not guaranteed to be picked up.
		appendedURL = messageManager.appendToURL(url, interPageMessage);
	}

	private static String getConfirmationPageURL(HttpServletRequest request)
	{
		// The confirmation page path is resolved against the servlet context of the current
		// request.
		String url = ServletUtil.getServletContextPath(request, "paf/confirmationPage");
		return url;
	}

	public void setEventName(String p_eventName)
	{
		m_eventName = p_eventName;
	}

	public String getEventName()
	{
		return m_eventName;
	}

	public void setStopAllChkBoxValue(String p_stopAllChkBoxValue)
	{
		m_stopAllChkBoxValue = p_stopAllChkBoxValue;
	}

	public String getStopAllChkBoxValue()
	{
		return m_stopAllChkBoxValue;
	}

	public void setShowStopAllMsgChkBox(boolean p_showStopAllMsgChkBox)
	{
		m_showStopAllMsgChkBox = p_showStopAllMsgChkBox;

	}

	public boolean getShowStopAllMsgChkBox()
	{
		return m_showStopAllMsgChkBox;
	}

	public void setShowDeleteInstancesMsgChkBox(boolean p_showDeleteInstancesMsgChkBox)
	{
		m_showDeleteInstancesMsgChkBox = p_showDeleteInstancesMsgChkBox;
	}

	public boolean getShowDeleteInstancesMsgChkBox()
	{
		return m_showDeleteInstancesMsgChkBox;
	}

	public void setDeleteInstancesChkBoxValue(String p_deleteInstancesChkBoxValue)
	{
		m_deleteInstancesChkBoxValue = p_deleteInstancesChkBoxValue;
	}

	public String getDeleteInstancesChkBoxValue()
	{
		return m_deleteInstancesChkBoxValue;
	}
}
