package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLElement;

/**
 * Provides an implementation of the TransactionTemplate interface.
 */
public class TransactionTemplateImpl
  extends TransactionTemplateTypeImpl implements TransactionTemplate
{
  // Default constructor
  //
  public TransactionTemplateImpl() {
  }
  
  // Construct for the given document
  //
  public TransactionTemplateImpl(oracle.xml.parser.v2.XMLDocument doc) {
    // Root element "transaction-template" in namespace "template"; the hyphenated name must match
    // the schema and ObjectFactory.unmarshal.
    super("transaction-template", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public TransactionTemplateImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    // Lets the same binding stand for an element with a different name or namespace.
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public TransactionTemplateImpl(XMLElement node) {
    super(node);
  }
}
