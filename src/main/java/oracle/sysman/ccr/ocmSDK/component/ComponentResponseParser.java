/*
 * SAX handler that turns every File element of a server response into a Component and collects
 * them in document order. Name, version and package attributes are required; mandatory and
 * checksum are optional and passed through as found. Each component is built with the four-string
 * Component constructor, so its validation failures stop the parse; getFilesForDownload returns
 * what has been collected.
 */
package oracle.sysman.ccr.ocmSDK.component;

import java.util.Vector;

import oracle.sysman.ccr.common.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ComponentResponseParser extends DefaultHandler 
{
  /**
   * Grows across every parse run with this handler and is never cleared, so reusing one instance
   * for two responses returns both sets.
   */
  private Vector m_vecFiles;
  
   static Logger s_log = Logger.getInstance (ComponentResponseParser.class);
   
  static final String CONTENT_SERVER_FILES_ELEMENT = "ContentServerResponse";
  static final String FILE_ELEMENT = "File";
  static final String FILE_NAME_ATTR = "name";
  static final String FILE_PACKAGE_ATTR = "package";
  static final String FILE_VERSION_ATTR = "version";
  static final String FILE_MANDATORY_ATTR = "mandatory";
  static final String FILE_CHKSUM_ATTR = "checksum";
 
  private String m_endPoint;

  public ComponentResponseParser() 
  {
    this(null);
  }

  public ComponentResponseParser(String endPoint) 
  {
    m_vecFiles = new Vector();
    m_endPoint = endPoint;
  }

  public void startElement(String uri, String localname, String rawname, Attributes attributes) throws SAXException 
  {
    super.startElement(uri, localname, rawname, attributes);
    
    // Matching uses the local name, which SAX fills in only when the parser is namespace-aware;
    // other elements are ignored.
    if (localname.equals(FILE_ELEMENT)) 
    {
      String strVersion = attributes.getValue(FILE_VERSION_ATTR);
      String strMandatory = attributes.getValue(FILE_MANDATORY_ATTR);
      String strPackage = attributes.getValue(FILE_PACKAGE_ATTR);
      String strFilename = attributes.getValue(FILE_NAME_ATTR);
      String strChksum = attributes.getValue(FILE_CHKSUM_ATTR);
      
      // Checked in the order filename, version, package, so only the first missing attribute is
      // reported.
      if (strFilename == null)
      {
        throw new SAXException("Missing name of package file for upload");
      }
      if (strVersion == null)
      {
        throw new SAXException("Missing version of package for upload");
      }
      if (strPackage == null)
      {
        throw new SAXException("Missing package bundle type");
      }
      Component component = null;
      
      try 
      {
        component = new Component(strPackage, strVersion, strMandatory, strFilename);
        component.setChksum(strChksum);
        m_vecFiles.add(component);
        
      }
      catch (InvalidComponentException e) 
      {
        // Any Component rejection, such as a blank or "pending" package name or an unparsable
        // version, aborts the whole parse.
        throw new SAXException("Invalid component definition");
      }
    }
  }

  public void endElement(String uri, String localname, String rawname) throws SAXException 
  {
    super.endElement(uri, localname, rawname);
  }
  
  /**
   * Returns a new array in encounter order, empty when no File element was seen; later parsing
   * does not change an array already returned.
   */
  public Component[] getFilesForDownload() 
  {
    Component[] aComponent = new Component[m_vecFiles.size()];
    m_vecFiles.copyInto(aComponent);
    return aComponent;
  }

}
