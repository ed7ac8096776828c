/*
 * Collects sensitive-column discovery results from SAX events into one SensitiveDiscoveryBean. A
 * SENSITIVE_ATTR start tag opens a new SensitiveAttrBean. While that bean is open, column-level
 * elements fill it, and its end tag appends it to the discovery bean and clears it. Outside such
 * an element, the APP_SUITE_TYPE, APP_NAME, APP_OWNER and TYPE elements go to the discovery bean.
 * The main method parses a file named on the command line through a ParseManager and prints the
 * resulting bean.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The handler class to process the elements of 
 * SensitiveAttrDiscovery.xml. 
 */
public class SensitiveDiscoveryHandler extends BaseElementHandler
{
  // The string buffer to read while parsing the values of the XML tags
  StringBuffer m_accumulator;
  
  // Holds the information of one sensitive column
  SensitiveAttrBean m_sensitiveAttrBean;
  
  // Holds all the sensitive columns of the whole database
  SensitiveDiscoveryBean m_sensitiveDiscoveryBean;
  
  /**
   * Default Constructor
   */
  public SensitiveDiscoveryHandler()
  {
    m_accumulator = new StringBuffer();
    m_sensitiveAttrBean = null;
    m_sensitiveDiscoveryBean = new SensitiveDiscoveryBean();
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
   */
  public void startElement(String uri, String localname, String name,
                           Attributes atts)
                    throws SAXException
  {
    // Because the buffer is cleared at every start tag, a parent element's end tag sees only the
    // text after the most recent opening tag inside it, not its whole content.
    m_accumulator.setLength(0);

    if (name.equalsIgnoreCase("SENSITIVE_ATTR"))
       m_sensitiveAttrBean = new SensitiveAttrBean();
  }
  

  /* (non-Javadoc)
   * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
   */
  public void endElement(String uri, String localname, String name)
                  throws SAXException 
  {       
    // The branch depends only on whether a SENSITIVE_ATTR is open, so a TYPE element inside one is
    // ignored rather than reaching the discovery bean; element names not listed are ignored in
    // both branches.
    if (m_sensitiveAttrBean != null)
    {
      if (name.equalsIgnoreCase("TABLE_NAME"))
        m_sensitiveAttrBean.setTableName(m_accumulator.toString());
      else if (name.equalsIgnoreCase("COLUMN_NAME"))
        m_sensitiveAttrBean.setColumnName(m_accumulator.toString());
      else if  (name.equalsIgnoreCase("DATA_LENGTH"))
        m_sensitiveAttrBean.setDataLength(m_accumulator.toString());
      else if (name.equalsIgnoreCase("DATA_TYPE"))
        m_sensitiveAttrBean.setDataType(m_accumulator.toString());
      else if (name.equalsIgnoreCase("DATA_PRECISION"))
        m_sensitiveAttrBean.setDataPrecision(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("DATA_SCALE"))
        m_sensitiveAttrBean.setDataScale(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("CHAR_LENGTH"))
        m_sensitiveAttrBean.setCharLength(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("COMMENT"))
        m_sensitiveAttrBean.setComment(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("SAMPLE_VALUE"))
        m_sensitiveAttrBean.setSampleValue(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("NOT_MATCHING_DATA"))
        m_sensitiveAttrBean.setNotMatchingData(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("DATA_QUALITY"))
        m_sensitiveAttrBean.setDataQuality(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("RANK"))
        m_sensitiveAttrBean.setRank(m_accumulator.toString());
      else   if (name.equalsIgnoreCase("SENSITIVE_ATTR")) 
      {
        // Nulling after adding gives the next SENSITIVE_ATTR a fresh bean and sends following
        // document-level elements to the else branch.
        m_sensitiveDiscoveryBean.addAttrBean(m_sensitiveAttrBean);
        m_sensitiveAttrBean = null;
      }
    }
    else
    {
      if (name.equalsIgnoreCase("APP_SUITE_TYPE"))
        m_sensitiveDiscoveryBean.setAppSuiteType(m_accumulator.toString());
      else if (name.equalsIgnoreCase("APP_NAME"))
        m_sensitiveDiscoveryBean.setAppName(m_accumulator.toString());
      else if  (name.equalsIgnoreCase("APP_OWNER"))
        m_sensitiveDiscoveryBean.setAppOwner(m_accumulator.toString());
      else if (name.equalsIgnoreCase("TYPE"))
        m_sensitiveDiscoveryBean.setType(m_accumulator.toString());
    }
  }

  
  /* (non-Javadoc)
   * @see oracle.sysman.db.appdatamodels.pojo.xmlhandlers.BaseElementHandler#characters(char[], int, int)
   */
  public void characters(char[] cbuf, int start, int len)
  {
    m_accumulator.append(cbuf, start, len);
  }
  

  /**
   * Returns the bean representing the sensitive column details of the database
   * @return
   */
  public SensitiveDiscoveryBean getSensitiveDiscoveryBean()
  {
     // Returns the bean the handler fills, so it holds whatever was parsed so far, even if parsing
     // stopped early.
     return m_sensitiveDiscoveryBean;
  }
  
  
  
  /**
   * Utility method for testing
   * @param args
   */
  public static void main(String[] args)
  {
    // args[0] must name the XML file; if it is missing, the array access throws inside the try and
    // the final catch reports it.
    SAXParser handler = null;
    SensitiveDiscoveryHandler sdHdlr = new SensitiveDiscoveryHandler();
    InputStreamReader in = null;
    FileInputStream fis = null;
    try
    {
        handler = new SAXParser();
        File inXmlFile = null;
        
        ParseManager parseMgr = new ParseManager();
        // The parse manager, not this handler, is given to the parser as its content handler; this
        // handler is registered with it under the element name DDRM_SENSITIVE_DISCOVERY.
        parseMgr.setElementHandler("DDRM_SENSITIVE_DISCOVERY", sdHdlr);
        
        // turn on validation
        handler.setValidationMode(2);

        // customized error handler
        ADMErrorHandler admErrHandler = new ADMErrorHandler();
        // The validationError flag and saxParseException of this error handler are read after
        // parse returns to report a validation problem.
        handler.setErrorHandler(admErrHandler);
        
        // register the corresponding ContentHandler
        handler.setContentHandler(parseMgr);

        // determine the baseURL for SensitiveAttrDiscovery.dtd
        String baseURLStr = "file://";
        // The absolute path always has a parent directory, even when args[0] is a bare file name,
        // so the DTD is looked for beside the XML file and that location becomes the parser's base
        // URL.
        inXmlFile = (new File(args[0])).getAbsoluteFile();
        // The URL is built from the file's URI so that its form does not depend on the platform.
        baseURLStr = new File(inXmlFile.getParentFile(), "SensitiveAttrDiscovery.dtd").toURI().toString();
        System.out.println("Base URL Str = " + baseURLStr);

        URL baseURL = new URL(baseURLStr);
        handler.setBaseURL(baseURL);
        
        // create an input stream based on the argument file name
        fis = new FileInputStream(args[0]);
        // define InputReader 
        in = new InputStreamReader(fis, "UTF-8");
        
        // finally, parsing
        handler.parse(in);

        // System.exit halts the JVM without running the finally block, so the streams are closed
        // here first, and the bean is never printed for an invalid document.
        if (admErrHandler.validationError)
        {
          System.out.println("XML Document has Error:" + admErrHandler.validationError + " " + 
                              admErrHandler.saxParseException.getMessage());
          try
          {
            if (fis != null) fis.close();
            if (in != null)
              in.close();
          }
          catch (IOException ioe)
          {
            System.out.println("Caught IOException: " + ioe.getMessage());
            System.out.println("DEBUG: ");
            ioe.printStackTrace();
          }
          System.exit(0);
        }
        else
        {
          System.out.println("XML Document is valid:");
        }
    }
    catch(SAXParseException spe)
    {
      // SAXParseException is caught before SAXException because it is a subclass. Each catch only
      // reports the error, so control goes on through the finally block and the bean is still
      // printed with whatever was parsed.
      System.out.println("Caught SAXParseException: " + spe.getMessage());
      System.out.println("DEBUG: ");
      spe.printStackTrace();
    }
    catch(SAXException se)
    { 
      System.out.println("Caught SAXException: " + se.getMessage());
      System.out.println("DEBUG: ");
      se.printStackTrace();
    }
    catch(IOException ioe)
    {
      System.out.println("Caught IOException: " + ioe.getMessage());
      System.out.println("DEBUG: ");
      ioe.printStackTrace();
    }
    catch (Exception e) 
    {
      System.out.println("Caught Exception:" + e);
      e.printStackTrace();
    }
    finally
    {
      try
      {
        // Both streams are checked for null because an exception may be thrown before either is
        // opened.
        if (fis != null) fis.close();
        if (in != null)
          in.close();
      }
      catch (IOException ioe)
      {
        System.out.println("Caught IOException: " + ioe.getMessage());
        System.out.println("DEBUG: ");
        ioe.printStackTrace();
      }
    }
    // Reached after a valid parse or after any caught exception, so the printed bean may be only
    // partly filled.
    SensitiveDiscoveryBean bean = sdHdlr.getSensitiveDiscoveryBean();
    System.out.println("Retrieved from XML:\n" + bean.toString());
  }
}
