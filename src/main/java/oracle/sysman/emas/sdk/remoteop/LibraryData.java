/*
 * Holds one application library's name, ID, version, status flag and referenced flag, and converts
 * them to and from an "app-library" XML element through the inherited _addChild and _getChildText
 * helpers. Both flags are written as "1" or "0" and read back as true only for the exact text "1",
 * so toXMLElement and loadFromXml must keep the same tags and encoding.
 */
package oracle.sysman.emas.sdk.remoteop;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;

public class LibraryData 
    extends BaseData
{
    public static final String XML_TAG_LIBRARY = "app-library";
    public static final String XML_TAG_LIBRARY_NAME = "library-name";
    public static final String XML_TAG_LIBRARY_ID = "library-id";
    public static final String XML_TAG_LIBRARY_VERSION = "library-version";
    public static final String XML_TAG_LIBRARY_STATUS = "library-status";
    public static final String XML_TAG_LIBRARY_REFERENCED = "referenced"; 
    
    private String _libName;
    private String _libId;
    private String _libVersion;
    private boolean _status;
    private boolean _referenced;
    
    public LibraryData()
    {
        
    }
    
    public void setLibName(String libName)
    {
        _libName = libName;
    }
    
    public String getLibName()
    {
        return _libName;
    }
    
    public void setLibId(String libId)
    {
        _libId = libId;
    }
    
    public String getLibId()
    {
        return _libId;
    }
    
    public void setLibVersion(String libVersion)
    {
        _libVersion = libVersion;
    }
    
    public String getLibVersion()
    {
        return _libVersion;
    }
    
    public void setStatus(boolean status)
    {
        _status = status;
    }
    
    public boolean getStatus()
    {
        return _status;
    }
    
    public void setReferenced(boolean refernced)
    {
        _referenced = refernced;
    }
    
    public boolean isReferenced()
    {
        return _referenced ;
    }
            
    /**
     * Returns the XML element representing this library data for library management
     * @param xmlDocument The XML document used to build up the XML element
     * 
     * @return the library element
     */
    public XMLElement toXMLElement(XMLDocument xmlDocument)
    {
        // Children are written in a fixed order: name, ID, version, status, then referenced.
        XMLElement libElement = (XMLElement) xmlDocument.createElement(XML_TAG_LIBRARY);
        
        _addChild(xmlDocument,libElement,XML_TAG_LIBRARY_NAME,_libName);
        _addChild(xmlDocument,libElement,XML_TAG_LIBRARY_ID,_libId);
        _addChild(xmlDocument,libElement,XML_TAG_LIBRARY_VERSION,_libVersion);
        // A false flag is written as "0", not left out, so every element carries both flag
        // children.
        _addChild(xmlDocument,libElement,XML_TAG_LIBRARY_STATUS,_status? "1":"0");
        _addChild(xmlDocument,libElement,XML_TAG_LIBRARY_REFERENCED,_referenced? "1":"0");
                        
        return libElement;
    }
    
    /**
     * Loads the library data from its xml representation used for library management
     * @param libElement root node
     */
    public void loadFromXml(Element libElement)
    {
        // Load the library name
        _libName = _getChildText(libElement,XML_TAG_LIBRARY_NAME);
        // All five fields are overwritten on each load, so no value from an earlier state of this
        // instance survives.
        _libId = _getChildText(libElement,XML_TAG_LIBRARY_ID);
        _libVersion = _getChildText(libElement,XML_TAG_LIBRARY_VERSION);
        // Any text other than exactly "1", such as "true", and a missing element both give false.
        _status = "1".equals(_getChildText(libElement,XML_TAG_LIBRARY_STATUS));
        _referenced = "1".equals(_getChildText(libElement,XML_TAG_LIBRARY_REFERENCED));
    }
}
