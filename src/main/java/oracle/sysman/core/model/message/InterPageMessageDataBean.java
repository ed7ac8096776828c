package oracle.sysman.core.model.message;

import java.util.Map;

/**
 * Managed bean which is used to store the aggregated message data from multiple target error pages
 */
public class InterPageMessageDataBean 
{
	//Name of the Message Template Managed Bean 
	public static final String MESAGE_TEMPLATE_MANAGED_BEAN_NAME 			= "uifwk_msg_bean";
	
	/**
	 * Holds the aggregated message data; it is null until setMessageData is called.
	 */
	private Map<String, Object> m_messageData;

	public Map<String, Object> getMessageData() 
	{
		return m_messageData;
	}
	
	public void setMessageData(Map<String, Object> messageData)
	{
		m_messageData = messageData;
	}

}
