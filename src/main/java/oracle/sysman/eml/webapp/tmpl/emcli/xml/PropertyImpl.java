package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLElement;

/**
 * Provides an implementation of the Property interface.
 */
public class PropertyImpl
  extends MgmtBcnNvpairTypeImpl implements Property
{
  // Default constructor
  //
  public PropertyImpl() {
  }
  
  // Construct for the given document
  //
  public PropertyImpl(oracle.xml.parser.v2.XMLDocument doc) {
    // Element name "property" in namespace "template"; must match the name ObjectFactory.unmarshal
    // dispatches on.
    super("property", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public PropertyImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    // Lets the same binding stand for an element with a different name or namespace.
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public PropertyImpl(XMLElement node) {
    super(node);
  }
}
