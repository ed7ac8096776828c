/*
 * Parses an XML string in the constructor into a list of HarvesterClientAction objects, one for
 * each CSIRegistrationRecord element, in document order. startElement builds an action from the
 * element's attributes and holds it in m_actionLastFound. endElement appends that action to the
 * list and clears the holder, so records cannot nest. The finished list is read afterwards through
 * getActionList.
 */
package oracle.sysman.ccr.netmgr;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import oracle.sysman.ccr.common.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class HarvesterClientActionsXMLParser extends DefaultHandler
{


	/**************************************************************************
	 * static member variables
	 **************************************************************************/
	private static Logger s_log = Logger.getInstance(HarvesterClientActionsXMLParser.class);


	/**************************************************************************
	 * non-static member variables
	 **************************************************************************/
	private List m_harvesterClientActionList                 = null;
	/**
	 * Non-null only between a record's start tag and its end tag.
	 */
	private HarvesterClientAction m_actionLastFound = null;


	/**************************************************************************
	 * constructors
	 **************************************************************************/
	protected HarvesterClientActionsXMLParser(String xmlInactions) throws SAXException
	{
		super();
		// The list is created before parsing so the handlers have somewhere to append.
		m_harvesterClientActionList = new Vector<Object>();
		// Only IOException is wrapped here; parse errors and the handler's own SAXExceptions leave
		// the constructor unchanged.
		try
		{
			XMLReader xmlReader = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
			try
			{
				// These disable external entity loading; a parser without the features parses with
				// its own defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not support these features
			}
			xmlReader.setContentHandler(this);
			StringReader xmlInactionsReader = new StringReader(xmlInactions);
			InputSource inSrc = new InputSource(xmlInactionsReader);
			xmlReader.parse(inSrc);
			xmlInactionsReader.close();
		} // end try block
		catch (IOException e)
		{
			// Nothing we can do about this error.
			throw new SAXException(e.toString());
		}
	} // end constructor


	/**************************************************************************
	 * accessor methods
	 **************************************************************************/
	protected java.util.List getActionList() {return m_harvesterClientActionList;}	


	/**************************************************************************
	 * methods implementing org.xml.sax.ContextHandler interface
	 **************************************************************************/
	public void startDocument() throws SAXException {}


	public void endDocument() throws SAXException {}


	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException
	{
		// Names are matched ignoring case, and other elements are skipped, so records can sit
		// under any wrapper element.
		if (qName.equalsIgnoreCase("CSIRegistrationRecord"))
		{
			// A second start tag while a record is still open is reported as an error instead of
			// overwriting the pending action.
			if (m_actionLastFound != null)
			{
				throw new SAXException("HarvesterClientActionsXMLParser.startElement(): " +
									   "Begin CSIRegistrationRecord element encountered " +
									   "without an end CSIRegistrationRecord element.");
			} // end if block

			// Attribute values are passed as read; a missing attribute arrives as null, as SAX
			// getValue returns for absent names.
			m_actionLastFound = new HarvesterClientAction(attrs.getValue("HOST"), attrs.getValue("HOME"),
														  attrs.getValue("CONFIG_HOME"), attrs.getValue("CSI"),
														  attrs.getValue("CIPHER_TEXT"), attrs.getValue("REGISTRATION_TYPE"));
		} // end if block
	}


	public void endElement(java.lang.String uri, java.lang.String name, java.lang.String qName) throws SAXException
	{
		if (qName.equalsIgnoreCase("CSIRegistrationRecord"))
		{
			// An end tag with no pending record is an error, so unbalanced tags stop the parse.
			if (m_actionLastFound == null)
			{
				throw new SAXException("HarvesterClientActionsXMLParser.endElement(): " +
									   "End CSIRegistrationRecord element encountered " +
									   "without a begin CSIRegistrationRecord element.");
			} // end if block
			// Adding at the end tag keeps the list in document order, and clearing the holder lets
			// the next record start.
			m_harvesterClientActionList.add(m_actionLastFound);
			m_actionLastFound = null;
		} // end if block
	}


} // end class HarvesterClientActionsXMLParser
