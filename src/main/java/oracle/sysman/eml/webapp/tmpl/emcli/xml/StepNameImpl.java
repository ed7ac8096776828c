package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLElement;

/**
 * Provides an implementation of the StepName interface.
 */
public class StepNameImpl
  extends MgmtBcnStepNameTypeImpl implements StepName
{
  // Default constructor
  //
  public StepNameImpl() {
  }
  
  // Construct for the given document
  //
  public StepNameImpl(oracle.xml.parser.v2.XMLDocument doc) {
    // Element name "step_name" in namespace "template"; must match the name
    // ObjectFactory.unmarshal dispatches on.
    super("step_name", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public StepNameImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    // Lets the same binding stand for an element with a different name or namespace.
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public StepNameImpl(XMLElement node) {
    super(node);
  }
}
