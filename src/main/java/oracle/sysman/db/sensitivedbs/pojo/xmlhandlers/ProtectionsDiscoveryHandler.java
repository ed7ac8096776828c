/*
 * Builds a ProtectionsDiscoveryBean from SAX parse events, turning each PROTECTION element into a
 * ProtectionBean and each MATCHED_OBJ inside it into a DiscoveryObjectBean. Start tags open a bean
 * and clear the text buffer, character events fill the buffer, and end tags copy that text into a
 * field of the open bean or attach the finished bean to its parent. The protection list is read
 * through getProtectionsDiscoveryBean once parsing is done.
 */
package oracle.sysman.db.sensitivedbs.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler;
import oracle.sysman.db.sensitivedbs.pojo.beans.DiscoveryObjectBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionsDiscoveryBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProtectionsDiscoveryHandler extends BaseElementHandler
{

	StringBuffer m_accumulator = new StringBuffer();
	/**
	 * Non-null only inside a PROTECTION element; endElement ignores all tags while it is null.
	 */
	ProtectionBean m_proBean = null;
	DiscoveryObjectBean m_matchedObject = null;
	ProtectionsDiscoveryBean m_proDiscoveryBean = new ProtectionsDiscoveryBean();
	public ProtectionsDiscoveryHandler()
	{

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localname, String name,
			Attributes atts)
			throws SAXException
	{
		// After this clear the buffer holds only text that follows the latest start tag, so for
		// <OBJ_NAME>EMP</OBJ_NAME> endElement reads EMP.
		m_accumulator.setLength(0);

		if (name.equalsIgnoreCase("PROTECTION"))
		{
			m_proBean = new ProtectionBean();
		}
		else if (name.equalsIgnoreCase("MATCHED_OBJ"))
		{
			m_matchedObject = new DiscoveryObjectBean();
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localname, String name)
			throws SAXException
	{
		if (m_proBean != null)
		{
			if (name.equalsIgnoreCase("PROTECTION_TYPE"))
			{
				m_proBean.setProType(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("PROTECTION"))
			{
				// Clearing the bean after adding it makes tags outside any PROTECTION be ignored
				// until the next one opens.
				m_proDiscoveryBean.addProtection(m_proBean);
				m_proBean = null;
			}
			else
			{
				// Object fields are set only while a MATCHED_OBJ is open inside the current
				// PROTECTION.
				if (m_matchedObject != null)
				{
					if (name.equalsIgnoreCase("OBJ_TYPE"))
					{
						m_matchedObject.setObjectType(m_accumulator.toString());
					}
					else if (name.equalsIgnoreCase("OBJ_NAME"))
					{
						m_matchedObject.setObjectName(m_accumulator.toString());
					}
					else if (name.equalsIgnoreCase("OBJ_OWNER"))
					{
						m_matchedObject.setObjectOwner(m_accumulator.toString());
					}
					else if (name.equalsIgnoreCase("OBJ_TABLE"))
					{
						// Besides type, name and owner, a protection match also records its table
						// and policy name.
						m_matchedObject.setObjectTable(m_accumulator.toString());
					}
					else if (name.equalsIgnoreCase("POLICY_NAME"))
					{
						m_matchedObject.setPolicyName(m_accumulator.toString());
					}
					else if (name.equalsIgnoreCase("MATCHED_OBJ"))
					{
						m_proBean.addMatchedObject(m_matchedObject);
						m_matchedObject = null;
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#characters(char[], int, int)
	 */
	public void characters(char ch[], int start, int len)
	{
		// Text of one element may arrive in several chunks, so each is appended to the buffer.
		m_accumulator.append(ch, start, len);
	}

	/**
	 * @return ProtectionsDiscoveryBean the protectionsDiscoveryBean
	 */
	public ProtectionsDiscoveryBean getProtectionsDiscoveryBean() {
		return m_proDiscoveryBean;
	}
}
