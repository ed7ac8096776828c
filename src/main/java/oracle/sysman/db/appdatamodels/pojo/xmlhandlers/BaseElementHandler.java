/*
 * Common callbacks that let ParseManager and parent handlers pass start-tag, end-tag and text
 * events on to nested element handlers; getAttributes gives null unless overridden.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class BaseElementHandler
{
	
	public abstract void startElement(String uri, String localname, String name,
			Attributes atts) throws SAXException;
	
	public abstract void endElement(String uri, String localname, String name)
		throws SAXException;
	
	public abstract void characters(char[] cbuf, int start, int len)throws SAXException;
	
	public Object getAttributes()
	{
		
		return null;
	}
}
