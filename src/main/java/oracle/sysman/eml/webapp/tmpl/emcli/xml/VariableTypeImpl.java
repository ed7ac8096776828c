/*
 * Implements a template variable as a JAXB node holding two attributes with no namespace, name and
 * value, and no child elements. Because both values live in attributes, the child scan in
 * populateNodeArray binds nothing before it hands off to the base class. getSchemaObject
 * accordingly lists no child slots.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides an implementation of the VariableType interface.
 */
public class VariableTypeImpl
  extends JaxbNode implements VariableType
{
  // Default constructor
  //
  public VariableTypeImpl() {
  }
  
  // Construct for the given document
  //
  public VariableTypeImpl(oracle.xml.parser.v2.XMLDocument doc) {
    super("variable", "template",doc);
  }
  
  // Construct with the specified localName and namespaceURI for the given document
  //
  public VariableTypeImpl(java.lang.String localName, java.lang.String namespaceURI, oracle.xml.parser.v2.XMLDocument doc) {
    super(localName,namespaceURI,doc);
  }
  
  // Construct to wrap the specified XMLElement
  //
  public VariableTypeImpl(XMLElement node) {
    super(node);
  }

  public void setName(java.lang.String value)
  {
    // name is converted as a plain string, while value below goes through the anySimpleType
    // converters. Both still read and write a String.
    super.setJaxbAttr("name", "", JaxbDatatypeConverter.printString(value));
  }

  public java.lang.String getName()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("name", ""));
  }
  public void setValue(java.lang.String value)
  {
    super.setJaxbAttr("value", "", JaxbDatatypeConverter.printAnySimpleType(value));
  }

  public java.lang.String getValue()
  {
    return JaxbDatatypeConverter.parseAnySimpleType(super.getJaxbAttr("value", ""));
  }
  
  /**
   * Steps over every child but sets no node-array slot, since this type declares no child
   * elements. Only the base class call at the end does any work.
   */
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode) node.getFirstChild();
    while (n != null) {
      String localName = n.getLocalName();
      String namespaceURI = n.getNamespaceURI();
      if (localName == null) {
        n = (XMLNode) n.getNextSibling();i++;
        continue;
      }
      if (namespaceURI == null) {
        namespaceURI = "";
      }
      n = (XMLNode) n.getNextSibling();i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty schema list: this type has no child element slots, consistent with the scan above.
   */
  protected static final java.lang.Object[] _VariableType = new java.lang.Object[] {};
  
  protected java.lang.Object[] getSchemaObject()
  {
    return _VariableType;
  }
}
