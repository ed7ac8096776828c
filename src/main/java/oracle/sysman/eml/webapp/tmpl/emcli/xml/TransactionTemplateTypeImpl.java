/*
 * Implements the transaction-template type over a JAXB node. template_type is stored as an
 * attribute with no namespace, while variables and transactions are child elements in the
 * 'template' namespace, kept in node-array slots 0 and 1. populateNodeArray fills those slots from
 * a parsed element's children, and getSchemaObject lists the child names in the same slot order.
 * All three must stay in step whenever a child element is added or reordered.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides an implementation of the TransactionTemplateType interface.
 */
public class TransactionTemplateTypeImpl
  extends JaxbNode implements TransactionTemplateType
{
  // Default constructor
  //
  public TransactionTemplateTypeImpl() {
  }
  
  // Construct for the given document
  //
  public TransactionTemplateTypeImpl(oracle.xml.parser.v2.XMLDocument doc) {
    super("transaction-template","template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public TransactionTemplateTypeImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public TransactionTemplateTypeImpl(XMLElement node) {
    super(node);
  }

  public void setTemplateType(java.lang.String value)
  {
    // The attribute namespace is the empty string, so template_type is stored without a namespace
    // even though the child elements use 'template'.
    super.setJaxbAttr("template_type", "", JaxbDatatypeConverter.printString(value));
  }

  public java.lang.String getTemplateType()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("template_type", ""));
  }
  
  public void setVariables(VariablesType value)
  {
    super.setElement("variables", "template", (JaxbNode)value, 0);
  }
  
  public VariablesType getVariables()
  {
    // A new wrapper on the owner document is passed to getElement together with slot 0, the same
    // slot that setVariables and populateNodeArray use.
    return (VariablesType)super.getElement("variables", "template", new VariablesTypeImpl(getOwnerDocument()), 0);
  }
  public void setTransactions(MgmtBcnTransactionArray value)
  {
    super.setElement("transactions", "template", (JaxbNode)value, 1);
  }
  
  public MgmtBcnTransactionArray getTransactions()
  {
    // Slot 1 must match the index of 'transactions' in _TransactionTemplateType and in
    // populateNodeArray.
    return (MgmtBcnTransactionArray)super.getElement("transactions", "template", new MgmtBcnTransactionArrayImpl(getOwnerDocument()), 1);
  }

  /**
   * Walks the direct children once, binding a 'variables' child to slot 0 and a 'transactions'
   * child to slot 1, and then lets the base class finish populating. The counter i is advanced on
   * every path but is not read.
   */
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode) node.getFirstChild();
    while (n != null) {
      String localName = n.getLocalName();
      String namespaceURI = n.getNamespaceURI();
      // Children without a local name, such as text or comment nodes, are skipped.
      if (localName == null) {
        n = (XMLNode) n.getNextSibling();i++;
        continue;
      }
      // A missing namespace is turned into the empty string so the equals checks below cannot fail
      // on null. As a result, an unqualified 'variables' child does not match 'template' and stays
      // unbound.
      if (namespaceURI == null) {
        namespaceURI = "";
      }
      if ( ( localName != null ) && ( localName.equals( "variables" ) ) && ( namespaceURI.equals( "template" ) ) ) {
        super.setNodeArrayValue( 0, n );
      }
      if ( ( localName != null ) && ( localName.equals( "transactions" ) ) && ( namespaceURI.equals( "template" ) ) ) {
        super.setNodeArrayValue( 1, n );
      }
      n = (XMLNode) n.getNextSibling();i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Child names in slot order: index 0 is variables and index 1 is transactions, matching the
   * indices used above.
   */
  protected static final java.lang.Object[] _TransactionTemplateType = new java.lang.Object[] {"variables","transactions"};
  
  protected java.lang.Object[] getSchemaObject()
  {
    return _TransactionTemplateType;
  }
}
