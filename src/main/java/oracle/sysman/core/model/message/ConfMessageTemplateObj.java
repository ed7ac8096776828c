package oracle.sysman.core.model.message;

import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Data object for the confirmation dialog message template. It stores the message data
 * of the template.
 */
public class ConfMessageTemplateObj extends EMObject 
{
	
	//Name of the Message Template Managed Bean 
	public static final String CONF_MESAGE_TEMPLATE_MB_NAME 			= "viewScope.uifwk_cnf_dlg_bean";
	
	/**
	 * Holds the template's message data; initializeData leaves it unset, so it stays null until
	 * setMessageData is called.
	 */
	private Map<String, Object> m_messageData;
	
	@Override
	public void initializeData() 
	{
	}

	public Map<String, Object> getMessageData() 
	{
		return m_messageData;
	}
	
	public void setMessageData(Map<String, Object> messageData)
	{
		m_messageData = messageData;
	}
	
	
}
