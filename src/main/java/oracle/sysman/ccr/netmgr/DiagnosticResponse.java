package oracle.sysman.ccr.netmgr;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.exception.network.InvalidResponseException;
import oracle.sysman.ccr.common.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
  * Class to represnet the upload response.
  */
public class DiagnosticResponse extends DefaultHandler
{

	/**
	 * Parses a server upload response at construction and exposes success, session id, failure
	 * code and message. Any parse problem, including warnings, surfaces as
	 * InvalidResponseException.
	 */
	private static Logger s_logger = Logger.getInstance(DiagnosticResponse.class);
	private static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.netmgr.OCMNetwork");

	private boolean m_successful = false;
	private String  m_sessionID = null;
	/**
	 * Stays -1 unless a FAILURE element with a numeric CODE is seen.
	 */
	private int     m_failureCode = -1;
	private String  m_failureMsg = null;

	// XML tag names for return values from the collection upload.
	private static final String SUCCESS = "SUCCESS";
	private static final String SESSION = "SESSION";
	private static final String SESSION_ID = "ID";
	private static final String FAILURE = "FAILURE";
	private static final String MESSAGE = "MESSAGE";
	private static final String CODE = "CODE";

	/**
	 * The buffer is non-null only between a MESSAGE start tag and its end tag, so text outside
	 * MESSAGE is dropped.
	 */
	private StringBuffer buffer = null;
	/**
	 * Never assigned, so toString() returns null.
	 */
	private String responseXML = null;

	/**
	  * Constructor - creates a response object from XML code.
	  *
	  * @param response this byte array should contain the XML
	  * code for the response.
	  */
	public DiagnosticResponse(byte[] response) throws InvalidResponseException
	{
		try
		{
			// A null or empty body is rejected before any parsing is attempted.
			if (response == null || response.length == 0)
			{
				String msgString = s_msgBundle.getMessage(OCMNetworkMsgID.INVALID_RESPONSE, false, new Object[] { "Empty response received." });
				throw new InvalidResponseException(msgString);
			}

			// Got valid response, parse it.
			// debugging - if in debug mode then log the response text.
			if (s_logger.isDebugEnabled())
			{
				// Logs the full response text, but only when debug logging is on.
				s_logger.debug("Server Response: " + new String(response));
			}

			XMLReader reader = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
			try
			{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not support these features
			}
			reader.setContentHandler(this);
			// Registering this object as the error handler makes warnings and recoverable errors
			// abort the parse too.
			reader.setErrorHandler(this);

			ByteArrayInputStream inputStream = new ByteArrayInputStream(response);

			reader.parse(new InputSource(inputStream));
			inputStream.close();

		}
		catch (SAXException e)
		{
			String msgString = s_msgBundle.getMessage(OCMNetworkMsgID.INVALID_RESPONSE, false, new Object[] { e.getMessage() });
			throw new InvalidResponseException(msgString);
		}
		catch (IOException e)
		{
			String msgString = s_msgBundle.getMessage(OCMNetworkMsgID.INVALID_RESPONSE, false, new Object[] { e.getMessage() });
			throw new InvalidResponseException(msgString);
		}
        }



	/**
	  * This method is called when the XML parser
	  * encounters the beginning of the XML document.
	  */
	public void startDocument()
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("Started parsing server response");
		}
	}


	/**
	  * This method is called when the XML parser
	  * encounters the end of the XML document.
	  */
	public void endDocument()
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("End of server response.");
		}
	}

	/**
	  * This method is called by the SAX parser when it
	  * encounters a tag at the beginning for example
	  * <element>, <element a=b>.
	  *
	  * @param attrs The attributes of the tag
	  *
	  * @throws SAXException if an error occurs
	  */
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException
	{
		if (qName.equalsIgnoreCase(SUCCESS))
		{
			m_successful = true;
		}

		// If the session tag is present, get the session id.
		else if (qName.equalsIgnoreCase(SESSION))
		{
			m_sessionID = attrs.getValue(SESSION_ID);
		}

		// If the error tag is present, get the failure code.
		else if (qName.equalsIgnoreCase(FAILURE))
		{
			// A FAILURE element overrides an earlier SUCCESS element, and a later SUCCESS element
			// would set it back.
			m_successful = false;
			try
			{
				// A missing CODE attribute passes null to parseInt, which throws
				// NumberFormatException. That case, like a non-numeric code, aborts the parse.
				m_failureCode = Integer.parseInt(attrs.getValue(CODE));
			}
			catch (NumberFormatException e)
			{
				if (s_logger.isDebugEnabled())
				{
					s_logger.debug("Failed to convert error code: " + attrs.getValue(CODE) + " to integer");
				}
				throw new SAXException(e.getMessage());
			}
		}

		// Initialise the buffer to gather the message text within
		// the MESSAGE tags.
		else if (qName.equalsIgnoreCase(MESSAGE))
		{
			this.buffer = new StringBuffer();
		}
	}

	/**
	  * This method is called by the SAX parser when it encounters
	  * an end tag.
	  *
	  * @throws SAXException never thrown but the method
	  * is throwing it because the interface uses it.
	  */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		// If there is a MESSAGE tag - that ends the status
		// or the error information. So get the error text if that's the case.
		if (qName.equalsIgnoreCase(MESSAGE))
		{
			// The message is stored whether it belongs to a success or a failure element.
			m_failureMsg = buffer.toString();
			buffer = null;
			if (s_logger.isDebugEnabled())
			{
				s_logger.debug("Upload response failure code: " + m_failureCode + ", message: " + m_failureMsg);
			}
		}
	}

	/**
	  * Implements the characters method of the DefaultHandler class.
	  * This routine is called by the SAX parser when processing the characters
	  * within the XML tags.
	  *
	  * @param c The character array containing the characters.
	  * @param start the position in the array at which the data
	  * starts.
	  * @param length the length of the data
	  *
	  * @throws SAXException if an error occurs
	  */
	public void characters(char[] c, int start, int length) throws SAXException
	{
		if (buffer != null)
		{
			buffer.append(c, start, length);
		}
	}

	/**
	  * Implements the error method of the DefaultHandler class.
	  * This routine is used by the SAX parser to handle
	  * any error conditions that exist in an XML document.
	  * Here we throw a SAXException so that the parsing
	  * can be aborted.
	  *
	  * @param e the SAXParseException
	  *
	  * @throws SAXException.
	  */
	public void error(SAXParseException e) throws SAXException
	{
		// Since this SAXParseException is actually going to be used
		// to abort the parsing, we simply carry forward the exception.
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug(e.getMessage());
		}
		throw new SAXException(e);
	}

	/**
	  * Implements the warning method of the DefaultHandler class.
	  * This routine is used by the SAX parser to handle
	  * warning conditions when processing an XML document.
	  * Here we throw a SAXException.
	  *
	  * @param e the SAXParseException
	  *
	  * @throws SAXException
	  * */
	public void warning(SAXParseException e) throws SAXException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug(e.getMessage());
		}
		throw new SAXException(e);
	}

	/**
	  * Implements the fatalError method of the DefaultHandler class.
	  * This routine is used by the SAX parser to handle
	  * fatal error conditions when processing an XML document.
	  * Here we throw a SAXException.
	  *
	  * @param e the SAXParseException
	  *
	  * @throws SAXException
	  */
	public void fatalError(SAXParseException e) throws SAXException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug(e.getMessage());
		}
		throw new SAXException(e);
	}

	/**
	  * This method returns a flag indicating if the collection upload
	  * was successfully completed by the server.
	  *
	  * @return true or false.
	  */
	public boolean isSuccessful() {return m_successful;}


	/**
	  * Get the session id of this upload from the server.
	  */
	public String getSessionID()
	{
		return m_sessionID;
	}

	/**
	  * Get the failure message from the server.
	  * This is set only when isSuccessful() returns false.
	  */
	public String getFailureMsg()
	{
		return m_failureMsg;
	}


	/**
	  * Get the failure code from the server.
	  * This is set only when isSuccessful() returns false.
	  */
	public int getFailureCode()
	{
		return m_failureCode;
	}

	public String toString()
	{
		return this.responseXML;
	}
}
