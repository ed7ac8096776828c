package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLElement;

/**
 * Provides an implementation of the Variable interface.
 */
public class VariableImpl
  extends VariableTypeImpl implements Variable
{
  // Default constructor
  //
  public VariableImpl() {
  }
  
  // Construct for the given document
  //
  public VariableImpl(oracle.xml.parser.v2.XMLDocument doc) {
    // Element name "variable" in namespace "template"; must match the name ObjectFactory.unmarshal
    // dispatches on.
    super("variable", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public VariableImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    // Lets the same binding stand for an element with a different name or namespace.
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public VariableImpl(XMLElement node) {
    super(node);
  }
}
