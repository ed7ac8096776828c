/*
 * Binds an attribute-change record to a DOM element in the delta namespace. It stores name, type
 * and value as unqualified XML attributes on that element. Each setter converts the Java string to
 * its lexical form and writes the attribute, and each getter reads the attribute back and parses
 * it, with type falling back to a default when absent. The element carries no child elements of
 * its own, so its schema array is empty and child binding is left to JaxbNode.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AttributeChangeTypeImpl extends JaxbNode
  implements AttributeChangeType
{
  /**
   * Empty because this type holds only attributes, so no node-array slots are reserved.
   */
  protected static final Object[] _AttributeChangeType = new Object[0];

  public AttributeChangeTypeImpl()
  {
  }

  public AttributeChangeTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public AttributeChangeTypeImpl(XMLDocument ownerDoc) {
    // Creates a fresh element named AttributeChangeType in the delta namespace, owned by ownerDoc;
    // ObjectFactory.createAttributeChangeType uses this form.
    super("AttributeChangeType", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  /**
   * Wraps an existing parsed element, as UpdateTypeImpl.createJaxbNode does for each attribute
   * child it meets.
   */
  public AttributeChangeTypeImpl(XMLElement node) {
    super(node);
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace argument puts the attribute in no namespace, unlike the child elements
    // the other types keep in the delta namespace.
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName() {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType() {
    String lexval = super.getJaxbAttr("type", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // an absent type attribute defaults to "base"
    return value == null ? "base" : value;
  }

  public void setValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("value", "", lexval);
  }

  public String getValue() {
    String lexval = super.getJaxbAttr("value", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      }
      else
      {
        if (namespace == null)
          namespace = "";
        n = (XMLNode)n.getNextSibling();
      } }
    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject() {
    return _AttributeChangeType;
  }
}
