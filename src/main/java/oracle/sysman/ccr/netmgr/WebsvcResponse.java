package oracle.sysman.ccr.netmgr;

import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Stores status of a web service response and exposes additional information
 * about connection and response.
 */

public class WebsvcResponse implements ContentHandler
{
    private ContentHandler        m_responseDataHandler = null;
    // The HTTP response code and reason line
    private int                   m_intHttpResponseCode = -1;
    private String                m_strHttpResponseLine = null;
    // The web service request status code and status line
    private Integer               m_IntRequestStatusCode = new Integer(202);
    private StringBuffer          m_sbRequestStatusLine = new StringBuffer();
    // Current HTTP response element and stack of elements
    private String                m_strCurrentElement = null;
    private Vector                m_vectorLifoElements = new Vector();
    private static final int      REQUEST_LIST_UNINITIALIZED = -1;
    // For tracking sub-document level, -1 implies not in subdocument
    private int                   m_intRequestLevel = REQUEST_LIST_UNINITIALIZED;

    
    /**
     * Constructor: encapsulates all response data
     * 
     * @param   response     Web service response
     * @param   dataHandler  Handler for the request data sub-document
     */
    WebsvcResponse(OCMHTTPResponse response, ContentHandler dataHandler)
		throws IOException, ModuleException, ParseException, SAXException
    {
        super ();

        m_intHttpResponseCode = response.getStatusCode();
        m_strHttpResponseLine = response.getReasonLine();
        m_responseDataHandler = dataHandler;

        // request the response SAX parsing
        parseResponse (response.getText());
    }

    public void characters (char[] cbuf, int start, int length)
		    throws SAXException
    {
        if (inRequestSubDocument())
        {
            // Not processing return parameter parsing if handler not set
            if (m_responseDataHandler != null)
            {
                m_responseDataHandler.characters(cbuf, start, length);
            }
        }
        else
        {
            // Text outside any element, where the current element is null, would throw a
            // NullPointerException here.
            if (m_strCurrentElement.equals("MESSAGE"))
            {
                m_sbRequestStatusLine.append(cbuf, start, length);
            }
        }

        return;
    }

    public void endDocument()
		    throws SAXException
    {
    }

    public void endElement (String namespaceURI, String localName, String rawName)
		    throws SAXException
    {
        if (inRequestSubDocument())
        {
            // Not overcalling handlers; the closing REQUEST_DATA tag (level 0) is not passed on
            if ((m_responseDataHandler != null) && (m_intRequestLevel > 0))
            {
                m_responseDataHandler.endElement (namespaceURI, localName,
                                                  rawName);
            }
            // The level is lowered for every end tag inside the sub-document, including the
            // closing REQUEST_DATA, which brings it back to -1.
            endRequestSubDocument();
        }

        // Pops the element stack; this relies on the parser's start and end events being balanced.
        m_vectorLifoElements.remove (m_vectorLifoElements.size()-1);
        if (m_vectorLifoElements.size() != 0)
        {
            m_strCurrentElement = (String)
                m_vectorLifoElements.elementAt(m_vectorLifoElements.size()-1);
        }
        else
        {
            m_strCurrentElement = null;
        }
    }

    public void endPrefixMapping (String prefix)
		    throws SAXException
    {
        if ((inRequestSubDocument()) && (m_responseDataHandler != null))
        {
            m_responseDataHandler.endPrefixMapping(prefix);
        }
    }

    public void ignorableWhitespace (char[] cbuf, int start, int length)
		    throws SAXException
    {
        if ((inRequestSubDocument()) && (m_responseDataHandler != null))
        {
            m_responseDataHandler.ignorableWhitespace(cbuf, start, length);
        }
    }

    public void processingInstruction (String target, String data)
		    throws SAXException
    {
        if ((inRequestSubDocument()) && (m_responseDataHandler != null))
        {
            m_responseDataHandler.processingInstruction(target, data);
        }
    }

    public void skippedEntity (String name)
		    throws SAXException
    {
        if ((inRequestSubDocument()) && (m_responseDataHandler != null))
        {
            m_responseDataHandler.skippedEntity(name);
        }
    }

    public void startDocument()
		    throws SAXException
    {
        initializeRequestSubDocumentCounter();
        return;
    }

    public void startElement (String namespaceURI, String localName, String rawName, Attributes atts)
		    throws SAXException
    {
        m_strCurrentElement = rawName;
        m_vectorLifoElements.add(rawName);

        // This test happens after the push but before the level is raised, so the REQUEST_DATA
        // element itself is not passed to the data handler.
        if (inRequestSubDocument())
        {
            beginRequestSubDocument();

            if (m_responseDataHandler != null)
            {
                m_responseDataHandler.startElement (namespaceURI, localName,
                                        rawName, atts);
            }
        }
        else
        {
            if (rawName.equals ("STATUS"))
            {
                // Integer.valueOf throws NumberFormatException when CODE is missing or not
                // numeric, and that exception is not a SAXException.
                m_IntRequestStatusCode = Integer.valueOf(atts.getValue ("CODE"));
            }

            if (rawName.equals ("REQUEST_DATA"))
            {
                beginRequestSubDocument();
            }
        }

        return;
    }

    public void setDocumentLocator (Locator locator)
    {
    }

    public void startPrefixMapping (String prefix, String uri)
		    throws SAXException
    {
        if ((inRequestSubDocument()) && (m_responseDataHandler != null))
        {
            m_responseDataHandler.startPrefixMapping(prefix, uri);
        }
    }
  
    /**
     * Returns last known XML element visited in WebsvcResponse ContentHandler
     * interface.
     * 
     * @return  String  The last known XML element visited
     */
    public String getCurrentElement ()
    {
        return (this.m_strCurrentElement);
    }
    
    /**
     * Returns the HTTP response code
     * 
     * @return int http status code
     */
    public int getHttpStatusCode ()
    {
        return (m_intHttpResponseCode);
    }

    /**
     * Returns the HTTP response message
     * 
     * @return String HTTP response message
     */
    public String getHttpResponseMessage ()
    {
        return (m_strHttpResponseLine);
    }

    /**
     * Returns the web service return/request status code
     * 
     * @return int return/request status code
     */
    public int getRequestStatusCode ()
    {
        return (m_IntRequestStatusCode);
    }

    /**
     * Returns the web service return/request status message
     * 
     * @return String  Web service status response message
     */
    public String getRequestResponseMessage ()
    {
        return (m_sbRequestStatusLine.toString());
    }

    /**
     * Uses oracle.xml.parser.v2.SAXParser to parse and evaluate query response
     * 
     * @param xml  HTTP Response text containing path query list, for example
     *             in form of:<br>
     *             &lt;?xml version="1.0" encoding="UTF-8" standalone="yes" ?&gt;&lt;REQUEST_RESPONSE&gt;&lt;STATUS CODE="0"&gt;&lt;MESSAGE&gt;&lt;![CDATA[Operation successfully completed for the supplied client identifier. ]]&gt;&lt;/MESSAGE&gt;&lt;/STATUS&gt;&lt;REQUEST_DATA&gt;&lt;CONTEXT_KEY sid="urn:ccr:context:apps:oracle" key="sid"&gt;&lt;CONTEXT sid="urn:ccr:context:apps:oracle" type="relative"&gt;&lt;PATH&gt;/e-biz/apps/oracle&lt;/PATH&gt;&lt;/CONTEXT&gt;&lt;/CONTEXT_KEY&gt;&lt;/REQUEST_DATA&gt;&lt;/REQUEST_RESPONSE&gt;
     * 
     * @throws  SAXException    Base exception for processing a SAX response
     */
    void parseResponse (String xml)
		throws SAXException
    {
        // Needs this parser class on the classpath; if it is missing, createXMLReader throws a
        // SAXException.
        XMLReader xr = XMLReaderFactory
                .createXMLReader ("oracle.xml.parser.v2.SAXParser");
        xr.setContentHandler (this);

        // Do not resolve external entities in the server response
        try
        {
            // If the parser does not support these features, the SAXException is ignored and the
            // parse goes ahead with the parser's defaults.
            xr.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException ex)
        {
            // feature not supported by this parser
        }
        
        // Supplies the text as characters, so no byte encoding is involved.
        StringReader source = new StringReader (xml);
        InputSource isSource = new InputSource (source);
        try
        {
            xr.parse (isSource);
        }
        catch (IOException ex)
        {
            // can't happen with an in-memory stream
        }
    }

    /**
     * Request Subdocument level tracking
     */

    private void initializeRequestSubDocumentCounter()
    {
        m_intRequestLevel = REQUEST_LIST_UNINITIALIZED;
        return;
    }

    private void beginRequestSubDocument()
    {
        m_intRequestLevel += 1;
        return;
    }

    private void endRequestSubDocument()
    {
        m_intRequestLevel -= 1;
        return;
    }

    private boolean inRequestSubDocument()
    {
        boolean bRes = false;

        // Both checks together mean the result is true only when the level is 0 or higher.
        if (m_intRequestLevel != REQUEST_LIST_UNINITIALIZED)
        {
            if (m_intRequestLevel >= 0)
            {
                bRes = true;
            }
        }
        return (bRes);
    }
}
