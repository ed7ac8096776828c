package oracle.sysman.eml.ecm.ccs;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is the handler for parsing list of custom configuration parsers
 * out of XML input stream. It basically initializes and exposes a
 * {@link CCSMetadataXMLHandler}. The only caveat is that "main" CCS metadata
 * element does not exist in this case, only a list of parsers.
 * 
 * Note, parsers should appear as &lt;PARSERS&gt;&lt;CCS_PARSER&gt;&lt;/CCS_PARSER&gt;&lt;CCS_PARSER&gt;&lt;/CCS_PARSER&gt;...&lt;/PARSERS&gt;
 */
public class CCSParsersXMLHandler extends DefaultHandler
{
	/** Locator to query the current position in the XML doc. */
	private Locator m_locator = null;
	/** Parser building flag. */
	private boolean m_inParser = false;

	/** DefaultHandler for CCS parsers. */
	private CCSMetadataXMLHandler m_ccsMetadataXMLhandler = null;

	/** Default constructor for use by clients. */
	public CCSParsersXMLHandler()
	{
	}

	/**
	 * Returns the parsers loaded from XML representation. If no parsers were
	 * loaded, returns zero-sized array list.
	 * 
	 * @return Parsed parsers.
	 */
	public ArrayList<CCSParserDef> getParsers()
	{
		// Before a PARSERS element is seen there is no delegate, so this returns an empty list
		// rather than null.
		final CCSMetadata ccsMetadata = m_ccsMetadataXMLhandler == null ? null : m_ccsMetadataXMLhandler.getCCSMetadata();
		return ccsMetadata == null ? new ArrayList<CCSParserDef>(0) : ccsMetadata.getParserList();
	}


	//
	// The DefaultHandler interface overrides.
	//

	@Override
    public void endDocument()
	{
		// NO OP.
	}

	@Override
    public void startDocument()
	{
		// NO OP.
	}

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (m_inParser)
			m_ccsMetadataXMLhandler.startElement(uri, qName, qName, attributes);
		else if (qName.equals("PARSERS"))
		// If here, we know it is main element / collection of parsers.
		{
			m_inParser = true;
			// The delegate is created with the locator received so far. A locator supplied only
			// after this point is not forwarded.
			m_ccsMetadataXMLhandler = new CCSMetadataXMLHandler(m_locator);
		}
	}

	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Nested PARSERS end tags are not forwarded to the delegate.
		if (qName.equals("PARSERS"))
			m_inParser = false;
		else if (m_inParser)
			m_ccsMetadataXMLhandler.endElement(uri, qName, qName);
	}

	@Override
    public void setDocumentLocator(Locator locator)
	{
		m_locator = locator;
	}

	@Override
    public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (m_inParser)
			m_ccsMetadataXMLhandler.characters(ch, start, length);
	}
}
