package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLElement;

/**
 * Provides an implementation of the Variables interface.
 */
public class VariablesImpl
  extends VariablesTypeImpl implements Variables
{
  // Default constructor
  //
  public VariablesImpl() {
  }
  
  // Construct for the given document
  //
  public VariablesImpl(oracle.xml.parser.v2.XMLDocument doc) {
    // Element name "variables" in namespace "template", the same name TransactionTemplateTypeImpl
    // stores in slot 0.
    super("variables", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public VariablesImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    // Lets the same binding stand for an element with a different name or namespace.
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public VariablesImpl(XMLElement node) {
    super(node);
  }
}
