package oracle.sysman.emdrep.repoless;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class protrays a registration file.
 */

class EMDiscoveryInfoParser
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(EMDiscoveryInfoParser.class);

  private static final String SAX_PARSER_CLASS = "oracle.xml.parser.v2.SAXParser";

  // Constants for registration file.
  private static final String TREE_ROOT = "SecureTargetWeblogic";

  private static final String ELN_ROOT = "ProviderClassName";

  private String m_regnFileName = null;

  private String m_addOnName = null;

  private List<String> m_ProviderClassList = null;

  // *****************************************************************************
  // static public methods
  // *****************************************************************************

  static List<String> deserialize(String pRegnFile) throws Exception
  {

    // A fresh parser per call, so the handler state and the provider list are never shared between
    // files.
    EMDiscoveryInfoParser object = new EMDiscoveryInfoParser();
    object.parseXmlFile(pRegnFile);
    // Logging happens only after a parse that did not throw; any SAX error leaves this method by
    // exception and nothing is returned.
    object.dumpParsedContent();
    // Null when the document never opened a SecureTargetWeblogic element; an empty list when it
    // did but held no non-empty provider entries.
    return object.getProviderClassList();
  }

  /**
   * Parses the registration file and performs basis validation.
   */
  private void parseXmlFile(String regnFileName) throws Exception
  {
    m_regnFileName = regnFileName;

    // The stream is closed when parsing ends, whether it succeeds or throws.
    try (FileInputStream xmlFileInputStream = new FileInputStream(regnFileName)) {
    InputSource inputSource = new InputSource(xmlFileInputStream);

    // Create appropriate reader.
    XMLReader parser = XMLReaderFactory.createXMLReader(SAX_PARSER_CLASS);

    // No DTD or schema validation is done; the only structural check is the expected-element list
    // kept by XmlContentHandler.
    parser.setFeature("http://xml.org/sax/features/validation", false); // set validation to false.

    // Do not resolve external entities while reading the registration file.
    try {
      // Either feature may be rejected by the parser; the catch below lets parsing go ahead with
      // the parser's defaults in that case.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (SAXNotRecognizedException | SAXNotSupportedException e) {
      // the parser does not support these features.
    }

    // Register the content handler and error handler.
    XmlContentHandler contentHandler = new XmlContentHandler();
    // Both handlers must be set before parse(), since the content handler builds the provider list
    // and the error handler turns every warning into a failure.
    parser.setContentHandler(contentHandler);

    ParserErrorHandler errorHandler = new ParserErrorHandler();
    parser.setErrorHandler(errorHandler);

    // Parse the file.
    parser.parse(inputSource);
    }

  } // end parseXmlFile()

  // log the parsed info for debugging
  private void dumpParsedContent()
  {
    if (s_log.isInfoEnabled()) {
      s_log.info("***************************");
      s_log.info("Registration File = " + this.m_regnFileName);
      s_log.info("***************************");
    }
  }

  // *****************************************************************************
  // Class methods
  // *****************************************************************************

  /**
   * Sets the registration file name.
   *
   * @param pVal registration file name (absolute path)
   */
  void setRegnFileName(String pVal)
  {
    this.m_regnFileName = pVal;
  } // end setRegnFileName()

  /**
   * Returns the registration file name.
   *
   * @return The registration file name (absolute path).
   */
  String getRegnFileName()
  {
    return this.m_regnFileName;
  } // end getRegnFileName()

  /**
   * Returns the list of provider class names read from the registration file.
   *
   * @return The list of provider class names.
   */
  List<String> getProviderClassList()
  {
    return this.m_ProviderClassList;
  } // end getProviderClassList()

  /*******************************************************************************************************************
   * Converts a string representation of true or false to unboxed boolean variable. Values other than "true"
   * (ignoring case) give false.
   *
   * @return primitive boolean
   ******************************************************************************************************************/

  private static boolean toBoolean(String pVal)
  {
    // A null argument gives false, as equalsIgnoreCase returns false for null.
    boolean retu = false;
    if ("TRUE".equalsIgnoreCase(pVal)) {
      retu = true;
    }

    return retu;
  }

  // *****************************************************************************
  // Nested classes
  // *****************************************************************************

  /**
   * This class performs validation of the registration file while parsing it.
   */
  class XmlContentHandler implements ContentHandler
  {
    /**
     * The list of elements expected at this point while parsing the registration file, "SecureTargetWeblogic" for
     * example.
     */
    ArrayList<String> m_expectedElements = new ArrayList<String>();

    /** The information corresponding to this XML element. */
    String m_CurrentInfo = null;

    /**
     * Constructor
     */
    XmlContentHandler()
    {
      // do nothing.
    } // end constructor

    /**
     * @see org.xml.sax.ContentHandler#setDocumentLocator(Locator)
     */
    @Override
    public void setDocumentLocator(Locator locator)
    {
      // not used.
    } // end setDocumentLocator(Locator)

    /**
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException
    {

      // Fires once per parse, before any element, so the expected list is primed before the first
      // startElement.
      if (s_log.isInfoEnabled()) {
        s_log.info("Started reading XML document = " + m_regnFileName);
      }

      // Set the list of expected elements.
      String[] s = { TREE_ROOT, ELN_ROOT };

      // The document element may be either SecureTargetWeblogic or ProviderClassName; a file whose
      // root is ProviderClassName leaves the list null and a non-empty entry in it is rejected as
      // invalid XML.
      setExpectedElements(s);

    } // end startDocument()

    /**
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException
    {
      if (s_log.isInfoEnabled()) {
        s_log.info("Finished reading XML document = " + m_regnFileName);
      }
    } // end endDocument()

    /**
     * @see org.xml.sax.ContentHandler#startPrefixMapping(String, String)
     */
    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
      return;
    } // end startPrefixMapping(String, String)

    /**
     * @see org.xml.sax.ContentHandler#endPrefixMapping(String)
     */
    @Override
    public void endPrefixMapping(String prefix) throws SAXException
    {
      return;
    } // end endPrefixMapping(String)

    /**
     * @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
     */
    @Override
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs) throws SAXException
    {
      // Reset the information for this element.
      m_CurrentInfo = null;

      // Local names are compared without namespaces, so elements in any namespace with these names
      // are accepted.
      String[] s = null;

      if (s_log.isInfoEnabled()) {
        s_log.info("Expected elements = " + m_expectedElements
                   + ", Current element = " + localName);
      }

      // Verify if it is an expected element.
      if (!m_expectedElements.contains(localName)) {
        // Element not expected.
        if (s_log.isInfoEnabled()) {
          s_log.info("Registration file contains invalid XML.");
          s_log.info("Elements expected : " + m_expectedElements);
          s_log.info("Element found : " + localName);
        }

        // Any element outside the expected set aborts the whole parse, so one stray tag rejects
        // the file.
        throw new SAXException("Registration file " + m_regnFileName
                               + " contains invalid XML.");
      } // end if()

      // The current element is as expected. Set next set of expected elements.
      if (localName.equals(TREE_ROOT)) {

        // Reset the list of expected elements.
        s = new String[] { ELN_ROOT };

        // Inside the root only ProviderClassName may open; a nested SecureTargetWeblogic is
        // rejected.
        setExpectedElements(s);

        // Created only once, so a repeated root element keeps adding to the same list.
        if (m_ProviderClassList == null) {
          m_ProviderClassList = new ArrayList<String>();
        }
      } // end if()
      else if (localName.equals(ELN_ROOT)) {
        // Reset the list of expected elements.
        s = new String[] { ELN_ROOT, TREE_ROOT };

        // After a ProviderClassName opens, either another one or the root may follow; this also
        // lets the closing tags pass the check in endElement.
        setExpectedElements(s);

      } // end else if ()
    } // end startElement()

    /**
     * @see org.xml.sax.ContentHandler#endElement(String, String, String)
     */
    @Override
    public void endElement(String namespaceURI, String localName,
                           String qName) throws SAXException
    {
      if (s_log.isInfoEnabled()) {
        s_log.info("Expected elements = " + m_expectedElements
                   + ", Current element = " + localName);
      }

      // Verify if it is an expected element.
      if (!m_expectedElements.contains(localName)) {
        // Element not expected.
        if (s_log.isInfoEnabled()) {
          s_log.info("Registration file contains invalid XML.");
          s_log.info("Elements expected : " + m_expectedElements);
          s_log.info("Element found : " + localName);
        }

        // The same expected list guards end tags, so closing order is checked against what was
        // last opened.
        throw new SAXException("Registration file " + m_regnFileName
                               + " contains invalid XML.");
      } // end if()
      else  if (localName.equals(TREE_ROOT)) {
        // do nothing.
      }
      else if (localName.equals(ELN_ROOT)) {
        // This is the end of the provider class tag. Add current class name to list.
        if (m_CurrentInfo != null) {
          // The text of every characters() call for this element has been joined into one value.
          if (m_ProviderClassList == null) {
            throw new SAXException("Registration file " + m_regnFileName
                                   + " contains invalid XML.");
          }
          m_ProviderClassList.add(m_CurrentInfo);
        }

        // Cleared so whitespace-free empty entries do not repeat the previous class name.
        m_CurrentInfo = null;
      } // end else if ()
    } // end endElement()

    /**
     * Handle the character data for the current element.
     *
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
      // Append this chunk to the text of the current element.
      m_CurrentInfo = (m_CurrentInfo == null) ? new String(ch, start, length)
                                              : m_CurrentInfo + new String(ch, start, length);
    } // end characters()

    /**
     * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
     */
    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
      // not used.
    } // end ignorableWhitespace()

    /**
     * @see org.xml.sax.ContentHandler#processingInstruction(String, String)
     */
    @Override
    public void processingInstruction(String target, String data) throws SAXException
    {
      // not used.
    } // end processingInstruction()

    /**
     * @see org.xml.sax.ContentHandler#skippedEntity(String)
     */
    @Override
    public void skippedEntity(String name) throws SAXException
    {
      // not used.
    } // end skippedEntity()

    /**
     * Sets the list of expected elements in m_expectedElements ArrayList.
     *
     * @param elements The list of expected elements
     */
    private void setExpectedElements(String[] elements)
    {
      // Replaces rather than appends, so the set always holds only the elements legal at the
      // current position.
      m_expectedElements.clear();
      for (String element : elements) {
        m_expectedElements.add(element);
      }
    } // end setExpectedElements()

  } // end class XmlContentHandler

  /**
   * This class is used by SAX to handle exceptions encountered while parsing XML.
   */
  class ParserErrorHandler implements ErrorHandler
  {
    /**
     * Warning.
     *
     * @see org.xml.sax.ErrorHandler#warning(SAXParseException)
     */
    @Override
    public void warning(SAXParseException e) throws SAXException
    {
      // Warnings are treated like fatal errors: every callback rethrows and ends the parse.
      handleException(e);
    } // end warning()

    /**
     * Error.
     *
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    @Override
    public void error(SAXParseException e) throws SAXException
    {
      handleException(e);
    } // end error()

    /**
     * Fatal Error.
     *
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    @Override
    public void fatalError(SAXParseException e) throws SAXException
    {
      handleException(e);
    } // end fatalError()

    /**
     * Handles the exception encountered while parsing XML file.
     *
     * @param e the exception being handled.
     */
    private void handleException(SAXParseException e) throws SAXException
    {
      if (s_log.isInfoEnabled()) {
        s_log.info("Error processing registration file : " + m_regnFileName);
        s_log.info("Exception = " + e.toString(), e);
      }

      // Rethrowing the parse exception makes parser.parse() fail, which propagates out of
      // deserialize.
      throw e;
    } // end handleException()

  } // end class ParserErrorHandler
}
