package oracle.sysman.ccr.ocmSDK.websvc;

import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *  Build a response object
 * An ocm response may contain two sub tags
 * <P>
 * &lt;STATUS&gt; &lt;REQUEST_DATA&gt;
 * <P>
 * The response status tag can be interrogated for the status code 
 * and status message which indicates success or failure
 * <P>
 * If no request data tag is present, a user may find the results in the status message
 * <P>
 * If a &lt;REQUEST_DATA&gt; tag is present, the results may be found
 * there
 * <P>
 * This is expressed by an optional arguement to the parser
 */
public class WebsvcResponse implements ContentHandler
{
//	Transient state
	private final String STATUS_ELEMENT = "STATUS";
	/**
	 * These names are compared with qName exactly, so prefixed or differently cased tags are not
	 * recognized.
	 */
	private final String STATUS_CODE_ATTR = "CODE";
	private final String STATUS_MESSAGE_ELEMENT = "MESSAGE";
	private final String REQUEST_DATA_ELEMENT = "REQUEST_DATA";

	// Success code contained within the status
	public static final int SUCCESS = 0;

	// HTTP response
	private HTTPResponse m_response;

	// who intends to handle non-status xml
	private ContentHandler m_responseDataHandler = null;

	// should I intercept non-data xml
	private boolean m_intercept = true;

	// Construction state
	private int m_intHttpResponseCode = -1;
	private String m_strHttpResponseLine = null;

	/**
	 * Stays null until a STATUS element is seen, so getRequestStatusCode throws
	 * NullPointerException for responses without one.
	 */
	private Integer m_IntRequestStatusCode = null;
	private StringBuffer m_sbRequestStatusLine = new StringBuffer();

	// Parsing State
	private String m_strCurrentElement = null;
	/**
	 * This is the stack of open element names; its top is m_strCurrentElement.
	 */
	private Vector m_vectorLifoElements = new Vector();
	private static final int REQUEST_LIST_UNINITIALIZED = -1;
	/**
	 * -1 means outside REQUEST_DATA. REQUEST_DATA itself sets the level to 0, and each nested
	 * element adds one.
	 */
	private int m_intRequestLevel = REQUEST_LIST_UNINITIALIZED;

	/**
	 * Constructor for Error response; it will have only the status information
	 * 
	 * @param response
	 * 
	 * @throws HttpClientException
	 * @throws HttpServerException
	 * @throws CommunicationsException
	 * @throws UnexpectedWebsvcException
	 */
    WebsvcResponse(HTTPResponse response) throws
	HttpClientException, HttpServerException, CommunicationsException,
	UnexpectedWebsvcException
    {
	// This constructor is used for GET. The body is not parsed, so the request status stays unset.
	try
	{
	    m_response = response;

	    m_intHttpResponseCode = m_response.getStatusCode();
	    m_strHttpResponseLine = m_response.getReasonLine();

	    // This throws before anything is parsed, so 4xx and 5xx bodies are never read here.
	    checkHttpResponseCode(m_intHttpResponseCode);
	}
	catch (IOException e)
	{
	    throw new CommunicationsException(e);
	}
	catch (ModuleException e)
	{
	    throw new UnexpectedWebsvcException(e);
	}
    }

    /**
     * Full response defaulting to interception
     * 
     * @param response
     * @param handler
     * 
     * @throws HttpClientException
     * @throws HttpServerException
     * @throws CommunicationsException
     * @throws UnexpectedWebsvcException
     */
    WebsvcResponse(HTTPResponse response, ContentHandler handler)
	    throws HttpClientException, HttpServerException,
	    CommunicationsException, UnexpectedWebsvcException
    {


	doWork(response, handler);
    }

    /**
     * Full response with interception control 
     * 
     * @param response
     * @param handler
     * @param intercept
     * 
     * @throws HttpClientException
     * @throws HttpServerException
     * @throws CommunicationsException
     * @throws UnexpectedWebsvcException
     */
    WebsvcResponse(HTTPResponse response, ContentHandler handler, boolean intercept)
    throws HttpClientException, HttpServerException,
    CommunicationsException, UnexpectedWebsvcException
    {
    	// When intercept is false, every event goes to the handler and the STATUS and REQUEST_DATA
    	// tags are not special.
    	m_intercept = intercept;
    	doWork(response, handler);
    }
    
    // Does the real work for the constructor
    private void doWork(HTTPResponse response, ContentHandler handler)
	    throws HttpClientException, HttpServerException,
	    CommunicationsException, UnexpectedWebsvcException
    {
	try
	{
	    m_response = response;
	    m_intHttpResponseCode = response.getStatusCode();
	    m_strHttpResponseLine = response.getReasonLine();

	    checkHttpResponseCode(m_intHttpResponseCode);

	    // The handler is stored only after the status check, and before parsing, which calls back
	    // into it.
	    m_responseDataHandler = handler;
	   
	    parseResponse(response.getText());
	}
	catch (IOException e)
	{
	    throw new CommunicationsException(e);
	}
	catch (ModuleException e)
	{
	    throw new UnexpectedWebsvcException(e);
	}
	catch (SAXException e)
	{
	    throw new UnexpectedWebsvcException(e);
	} catch (ParseException e) {
	    throw new UnexpectedWebsvcException(e);
	}

    }
    
    /**
     * Return an inputstream to the httpresponse.
     * 
     * @return response data as an inputstream
     * 
     * @throws IOException
     * @throws ModuleException
     */
    public InputStream getInputStream() throws IOException, ModuleException {
	return m_response.getInputStream();
    }
    
    // Check the HTTP response code & throw exception if appropriate
    private void checkHttpResponseCode(int httpResponseCode)
	    throws HttpClientException, HttpServerException,
	    UnexpectedWebsvcException
    {
	// A 404 is reported as unexpected rather than as a client error, so callers catching
	// HttpClientException do not see it. Codes outside 400 to 599, including 3xx, pass through.
	if (httpResponseCode == 404)
	{
	    throw new UnexpectedWebsvcException(new HttpClientException(
		    httpResponseCode));
	}
	else if ((httpResponseCode >= 400) && (httpResponseCode < 500))
	{
	    throw new HttpClientException(httpResponseCode);
	}
	else if ((httpResponseCode >= 500) && (httpResponseCode < 600))
	{
	    throw new HttpServerException(httpResponseCode);
	}
    }

    //	Content Handler Implementation 

    /*
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length)
	    throws SAXException
    {
	// status message text is collected here, everything else goes to the data handler
	if (m_intercept && !inRequestSubDocument())
	{
	    // Throws NullPointerException for text outside the root element, where the current element
	    // is null.
	    if (m_strCurrentElement.equals(STATUS_MESSAGE_ELEMENT))
	    {
		m_sbRequestStatusLine.append(ch, start, length);
	    }
	}
	else
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.characters(ch, start, length);
	    }
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    public void endDocument() throws SAXException
    {
    // We don't do anything at the end
    }

    /*
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName)
	    throws SAXException
    {
	//end the sub document level for anything inside the request data
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    // The closing tag of REQUEST_DATA is not forwarded to the handler, like its opening tag,
	    // and it drops the level back to -1.
	    if (m_responseDataHandler != null && (!m_intercept || m_intRequestLevel > 0))
	    {
		m_responseDataHandler.endElement(uri, localName, qName);
	    }
	    endRequestSubDocument();
	}

	//For everyone... manage current element stack
	m_vectorLifoElements.remove(m_vectorLifoElements.size() - 1);

	if (m_vectorLifoElements.size() != 0)
	{
	    m_strCurrentElement = (String) m_vectorLifoElements
		    .elementAt(m_vectorLifoElements.size() - 1);
	}
	else
	{
	    m_strCurrentElement = null;
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
     */
    public void endPrefixMapping(String prefix) throws SAXException
    {
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.endPrefixMapping(prefix);
	    }
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
	    throws SAXException
    {
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.ignorableWhitespace(ch, start, length);
	    }
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String,
     *      java.lang.String)
     */
    public void processingInstruction(String target, String data)
	    throws SAXException
    {
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.processingInstruction(target, data);
	    }
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
     */
    public void skippedEntity(String name) throws SAXException
    {
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.skippedEntity(name);
	    }
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    public void startDocument() throws SAXException
    {
	// reset the request sub document level
	m_intRequestLevel = REQUEST_LIST_UNINITIALIZED;
    }

    /*
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName,
	    Attributes attributes) throws SAXException
    {
	//Always manage current element stack
	m_strCurrentElement = qName;
	m_vectorLifoElements.add(m_strCurrentElement);

	//Start the sub document as needed
	if (m_intercept && !inRequestSubDocument())
	{
	    	if (qName.equals(STATUS_ELEMENT))
	    	{
		 // A missing CODE attribute or a non-numeric one throws NumberFormatException from the
		 // parser callback.
		 m_IntRequestStatusCode  = Integer
			.valueOf(attributes.getValue(STATUS_CODE_ATTR));
	    	}  
	    	if (qName.equals(REQUEST_DATA_ELEMENT))
	    	{
		    	beginRequestSubDocument();
	    	}  
	   
	}
	else
	{//go one sub document level deeper
	    // While not intercepting, this level also rises, so with intercept false
	    // inRequestSubDocument becomes true after the first element.
	    beginRequestSubDocument();
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.startElement(uri, localName, qName, attributes);
	    }
	    
	}
    }

    /*
     * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
     */
    public void setDocumentLocator(Locator locator)
    {
    }

    /*
     * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String,
     *      java.lang.String)
     */
    public void startPrefixMapping(String prefix, String uri)
	    throws SAXException
    {
	if (!m_intercept
		|| (m_intercept && inRequestSubDocument()))
	{
	    if (m_responseDataHandler != null)
	    {
		m_responseDataHandler.startPrefixMapping(prefix, uri);
	    }
	}
    }

	/**
	 * Return the Current Element during sax processing
	 * 
	 * @return the tag containing the character data in a sax parser callback
	 */
	public String getCurrentElement() {
		return m_strCurrentElement;
	}

	/**
	 * Return the Http Status code
	 * 
	 * @return the status code carried by the http response header
	 */
	public int getHttpStatusCode() {
		return m_intHttpResponseCode;
	}

	/**
	 * Return the Http Return Message
	 * 
	 * @return the http status header line carried by the http response header
	 */
	public String getHttpResponseMessage() {
		return m_strHttpResponseLine;
	}

	/**
	 * Return the OCM Status code
	 * 
	 * @return the request status code as found in the response payload
	 */
	public int getRequestStatusCode() {
		return m_IntRequestStatusCode.intValue();
	}

	/**
	 * Return the OCM Return Message
	 * 
	 * @return the request status message carried in the response payload
	 */
	public String getRequestResponseMessage() {
		return m_sbRequestStatusLine.toString();
	}

	/**
	 * Parses the response text with this object as content handler
	 * 
	 * @param data
	 * @throws SAXException
	 */
	void parseResponse(String data) throws SAXException {
		XMLReader reader = XMLReaderFactory
				.createXMLReader("oracle.xml.parser.v2.SAXParser");
		// do not resolve external entities
		try {
			// Turning off external entities keeps the parser from fetching external resources
			// named in the response. A parser that rejects the feature is tolerated silently.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXNotRecognizedException | SAXNotSupportedException e) {
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXNotRecognizedException | SAXNotSupportedException e) {
		}
		reader.setContentHandler(this);
		// The text is already decoded, so it is passed to the parser as characters.
		InputSource is = new InputSource(new StringReader(data));
		try {
			// I/O errors while parsing are dropped, so a truncated read leaves partial status data
			// without any error.
			reader.parse(is);
		} catch (IOException ioe) {
		}
	}
	
	
	//	 State management
    private void initializeRequestSubDocumentCounter()
    {
	// Not called. startDocument resets the level directly.
	m_intRequestLevel = -1;
    }

    private void beginRequestSubDocument()
    {
	m_intRequestLevel++;
    }

    private void endRequestSubDocument()
    {
	m_intRequestLevel--;
    }

    private boolean inRequestSubDocument()
    {
	return (m_intRequestLevel >= 0);
    }
}
