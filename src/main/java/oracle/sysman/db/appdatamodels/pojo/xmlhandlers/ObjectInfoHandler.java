/*
 * Fills one ObjectInfoBean from the leaf tags of an OBJECT_INFO section as ApplicationHandler
 * forwards them. Text collects between each start tag and its end tag, and tags it does not
 * recognise are ignored.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ObjectInfoHandler extends BaseElementHandler
{
private StringBuffer m_accumulator = new StringBuffer();
	
	private ObjectInfoBean m_ViewInfo = new ObjectInfoBean();
	private String m_source = null;
		
	
	public void startElement(String uri, String localname, String name,Attributes atts)throws SAXException
	{
		// Clearing at each start tag means an end tag reads only its own element's text.
		m_accumulator.setLength(0);
	}

	
	public void endElement(String uri, String localname, String name)throws SAXException
	{
		
		if (name.equalsIgnoreCase("NAME"))		
		{
			m_ViewInfo.setName(m_accumulator.toString());			
		}
		else if (name.equalsIgnoreCase("OBJECT_TYPE"))
		{
			m_ViewInfo.setObjectType(m_accumulator.toString());
		}
		else if (name.equalsIgnoreCase("BASE_TABLE_NAME"))
		{
			m_ViewInfo.setBaseTableName((m_accumulator.toString()));
		}
		else if(name.equalsIgnoreCase("TYPE"))
		{			
			 m_ViewInfo.setType(m_accumulator.toString());			
		}
		else if(name.equalsIgnoreCase("SOURCE"))
		{			
			 m_ViewInfo.setSourceOfData(m_accumulator.toString());			
		}
		
		
	}
	
	public void characters(char[] cbuf, int start, int len)
	{
		m_accumulator.append(cbuf, start, len);
	}
	
	
	/**
	 * Falls back to the source set by the parent when no SOURCE tag appeared. ApplicationHandler
	 * calls this at the OBJECT_INFO end tag.
	 */
	public ObjectInfoBean getObjectInfoBean()
	{
		if(m_ViewInfo.getSourceOfData() ==null)
			m_ViewInfo.setSourceOfData(m_source);
		
		return m_ViewInfo;
	}


	public void setSource(String source) 
	{
		m_source = source;
	}
	
	
	 public String getSource()
	 {
	 	return m_source;
	 }

}
