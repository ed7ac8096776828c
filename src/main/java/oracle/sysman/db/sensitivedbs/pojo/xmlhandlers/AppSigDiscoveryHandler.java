/*
 * Builds an AppSigDiscoveryBean from SAX parse events, turning each APP_SIG element into an
 * AppSignatureBean and each MATCHED_OBJ inside it into a DiscoveryObjectBean. startElement opens a
 * bean and clears the text buffer, characters collects text, and endElement copies that text into
 * the open bean or attaches a finished bean to its parent. Tag names are matched
 * case-insensitively against the qualified name.
 */
package oracle.sysman.db.sensitivedbs.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSigDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSignatureBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.DiscoveryObjectBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppSigDiscoveryHandler extends BaseElementHandler
{

	StringBuffer m_accumulator = new StringBuffer();
	/**
	 * Non-null only between an APP_SIG start tag and its end tag; while it is null, endElement
	 * ignores every tag.
	 */
	AppSignatureBean m_appSigBean = null;
	/**
	 * Filled and attached only while an APP_SIG is also open.
	 */
	DiscoveryObjectBean m_matchedObject = null;
	AppSigDiscoveryBean m_appSigDiscoveryBean = new AppSigDiscoveryBean();
	public AppSigDiscoveryHandler()
	{

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localname, String name,
			Attributes atts)
			throws SAXException
	{
		m_accumulator.setLength(0);

		if (name.equalsIgnoreCase("APP_SIG"))
		{
			m_appSigBean = new AppSignatureBean();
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
		if (m_appSigBean != null)
		{
			if (name.equalsIgnoreCase("APP_SIG_NAME"))
			{
				m_appSigBean.setAppSigName(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("APP_SIG"))
			{
				m_appSigDiscoveryBean.addAppSig(m_appSigBean);
				m_appSigBean = null;
			}
			else
			{
				// OBJ_TYPE, OBJ_NAME and OBJ_OWNER are read only while a MATCHED_OBJ is open, so
				// the same tag names elsewhere in an APP_SIG leave no trace.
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
					else if (name.equalsIgnoreCase("MATCHED_OBJ"))
					{
						m_appSigBean.addMatchedObject(m_matchedObject);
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
		// SAX may split one element's text into several calls, so the chunks are appended rather
		// than assigned.
		m_accumulator.append(ch, start, len);
	}

	/**
	 * @return AppSigDiscoveryBean the appSigDiscoveryBean
	 */
	public AppSigDiscoveryBean getAppSigDiscoveryBean() {
		// Holds every signature closed so far, so it is complete only once parsing has ended.
		return m_appSigDiscoveryBean;
	}
}
