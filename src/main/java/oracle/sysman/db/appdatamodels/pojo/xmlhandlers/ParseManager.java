package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DefaultHandler makes easy to implement the ContentHandler
 * interface by allowing developers to override only the methods
 * needed for a particular application.
 *
 * ParseManager extends the DefaultHandler, and maintains
 * a set of rules to direct the processing of XML elements.
 * This class is responsible for notifying the corresponding
 * handlers when XML elements are encountered during parsing.
 *
 */
public class ParseManager  extends DefaultHandler
{
	/**
	 * Maps element qName to its handler; matched case-sensitively, unlike the handlers' own
	 * checks.
	 */
	private Hashtable rules;
	private BaseElementHandler handler;
	private Vector attributeList ;
	private int depth = 0;
	

	public ParseManager()
	{
		rules = new Hashtable();
		handler = null;
		attributeList = new Vector();
	}


	/* register the handler class for
	* the corresponding element
	*/
	public void setElementHandler(String name,
		BaseElementHandler handler)
	{
		 rules.put(name, handler);
	}


	public void startElement(String uri, String localname, String qname,
	Attributes atts) throws SAXException
	{


		// The first registered element found becomes the handler for everything until its end tag;
		// elements before it are ignored.
		if (handler == null)
		{

			handler = (BaseElementHandler)
			rules.get(qname);

		}

		if(handler != null)
		{
			depth++;
			 handler.startElement(uri,localname,qname, atts);
		}

			
	}


	public void endElement(String uri, String localname, String qname)
		throws SAXException
	{
		// The end tag of the element that started the current handler closes it.
			if(handler != null && --depth == 0)
			{
				//fill attributeList vector with the attributes of the current handler
				attributeList.addElement(handler.getAttributes());
				handler.endElement(uri, localname, qname);
				handler=null;
			}
			// After the block above sets handler to null, this does not run a second time for the
			// same tag.
			if(handler != null)
 			handler.endElement(uri, localname, qname);

 		
	}
	
	public void characters(char ch[], int start, int length)
            throws SAXException 
    {

    	 if(handler != null)
    	 {
    	 	handler.characters(ch, start, length);
    	 }
    }
    
    public Vector getAttributeList()
	{
		return  attributeList;
	}

	


}
