/*
 * Builds a user incident type from an ADR result row. Column 1 becomes the type id, and the name
 * and description are looked up in the driver's resource bundle under message ids chosen from that
 * id. Only the "other" id (any letter case) has message ids; every other id gets an empty name and
 * description.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.swb.BaseUserIncType;
import oracle.sysman.emSDK.swb.DiagException;

public class CoreUserIncType extends BaseUserIncType
{
	public final static String RELATION_NAME = "dde_user_incident_type";
	
	public final static String F_TYPE_NAME = "type_name";
	
	public final static String F_DESCRIPTION = "description";

	public final static String TYPE_OTHER = "other";
	
	private CoreDriver m_driver;
	
	public CoreUserIncType()
	{
	}
	
	
	public CoreUserIncType(CoreDriver driver, IADRResult adrResult) throws DiagException
	{
		// Set first, because getMessage reads the resource bundle through this driver.
		m_driver = driver;
		// The type id must be set before the two message-id lookups, which read it.
		setTypeId(adrResult.getString(1));
		setName(getMessage(getIssueTypeMsgId()));
		setDescription(getMessage(getIssueTypeDescMsgId()));
	}
	
	protected String getIssueTypeMsgId()
	{
		String messageId = null;

		if (TYPE_OTHER.equalsIgnoreCase(this.getTypeId()))
		{
			messageId = "CREATE_URP_OTHER";
		}

		return messageId;
	}

	protected String getIssueTypeDescMsgId()
	{
		String messageId = null;

		if (TYPE_OTHER.equalsIgnoreCase(this.getTypeId()))
		{
			messageId = "CREATE_URP_OTHER_DESC";
		}

		return messageId;
	}
	
	private String getMessage(String messageId) 
	{
		// A type with no message id gets an empty string without touching the bundle.
		if (messageId == null)
		{
			return "";
		}

		ResourceBundle resourceBundle = m_driver.getResourceBundle();

		String message = resourceBundle.getString(messageId);

		if (message == null)
		{
			return "";
		}

		return message;
	}
}
