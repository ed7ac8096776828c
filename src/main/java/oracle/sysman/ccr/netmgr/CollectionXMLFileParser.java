/*
 * Reads a collection XML file once, in the constructor, and records proxy details from its UPLOAD
 * element. It keeps whether the target is a proxy and, for a proxy, the PHOST, PHOME and PCFGHOME
 * attribute values. startElement fills the fields while parsing, and the accessors read them
 * afterwards. If no UPLOAD element or PROXY attribute is found, they keep their defaults of false
 * and empty strings. Any failure to read or parse the file, including a proxy UPLOAD without PHOST
 * or PHOME, leaves the constructor as a SAXException.
 */
package oracle.sysman.ccr.netmgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class CollectionXMLFileParser extends DefaultHandler
{

	/**************************************************************************
	 * string constants for CollectionInfo XML parsing
	 **************************************************************************/
	private static final String UPLOAD_TAG               = "UPLOAD";
	public static final String UPLOAD_ATTR_IS_PROXY     = "PROXY";
	public static final String UPLOAD_ATTR_PROXY_HOST    = "PHOST";
	public static final String UPLOAD_ATTR_PROXY_HOME    = "PHOME";
	public static final String UPLOAD_ATTR_PROXY_CFGHOME = "PCFGHOME";

	/**************************************************************************
	 * non-static member variables
	 **************************************************************************/
	private boolean m_isProxyTarget    = false;
	/**
	 * These empty-string defaults remain unless a proxy UPLOAD element supplies values.
	 */
	private String m_proxyHost         = "";
	private String m_proxyHome         = "";
	private String m_proxyCfgHome      = "";


	/**************************************************************************
	 * constructors
	 **************************************************************************/
	public CollectionXMLFileParser(File collectionFile) throws SAXException
	{
		XMLReader reader           = null;
		FileInputStream fis        = null;

		try
		{
			// If this named parser class cannot be loaded, the SAXException is caught below and
			// gets the file-name prefix.
			reader = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
			try
			{
				// Turning off external entities stops the parser from pulling in outside content;
				// a parser that rejects these features still parses with its own defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not support these features
			}
			reader.setContentHandler(this);
			
			fis = new FileInputStream(collectionFile);
			reader.parse(new InputSource(fis));
		}
		catch(IOException e)
		{
			// Open and read failures keep only their text and do not get the file-name prefix
			// added below.
			throw new SAXException(e.toString());
		}
		catch (SAXException e)
		{
			// This also wraps the exception thrown from startElement for a proxy UPLOAD that lacks
			// attributes.
			throw new SAXException("Proxy parameter parsing failed for file " + collectionFile.getName() + ". " + e.toString());
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					// A failure on close is ignored so it cannot replace the outcome of the parse.
					fis.close();
				}
				catch(IOException e)
				{
				}
			}
		}
	}

	/**************************************************************************
	 * methods implementing org.xml.sax.ContextHandler interface
	 **************************************************************************/
	public void startDocument() throws SAXException {}
	public void endDocument() throws SAXException {}
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException
	{
		String flagFromAttr = null;

		// The tag name is matched ignoring case, and each UPLOAD element is handled, so a later
		// one overwrites the flag set by an earlier one.
		if (qName.equalsIgnoreCase(UPLOAD_TAG))
		{
			flagFromAttr    = attrs.getValue(UPLOAD_ATTR_IS_PROXY);
			if (flagFromAttr != null)
			{
				// If the value of PROXY attribute is anything other than "true" (ignoring case), we are treating it as false. 
				this.m_isProxyTarget = Boolean.valueOf(flagFromAttr);
				if (this.m_isProxyTarget)
				{
					// getIndex tests only that the attribute is present, so an empty PHOST passes;
					// PCFGHOME is optional, and getValue returns null when it is absent, which
					// replaces the empty default.
					if(attrs.getIndex(UPLOAD_ATTR_PROXY_HOST) != -1 && attrs.getIndex(UPLOAD_ATTR_PROXY_HOME) != -1)
					{
						this.m_proxyHost       = attrs.getValue(UPLOAD_ATTR_PROXY_HOST);
						this.m_proxyHome       = attrs.getValue(UPLOAD_ATTR_PROXY_HOME);
						this.m_proxyCfgHome    = attrs.getValue(UPLOAD_ATTR_PROXY_CFGHOME);
					}
					else
					{
						// Throwing from the handler stops the parse, and the constructor then
						// rethrows it with the file name.
						throw new SAXException("For a proxy target, both PHOST and PHOME attributes must be present in the UPLOAD tag.");
					}
				}
			}
		}
	}
	public void endElement(java.lang.String uri, java.lang.String name, java.lang.String qName) throws SAXException {}

	/**************************************************************************
	 * accessor methods
	 **************************************************************************/
	public boolean isProxyTarget()    { return m_isProxyTarget; }
	public String  getProxyHost()     { return m_proxyHost; }
	public String  getProxyHome()     { return m_proxyHome; }
	public String  getProxyCfgHome()  { return m_proxyCfgHome; }
	
} // end class CollectionXMLFileParser
