/*
 * Binds a TemplateItem element to two unqualified attributes. The name attribute passes through
 * the string converters and isChargeable through the anySimpleType converters; each setter stores
 * its value via setJaxbAttr and each getter reads it back via getJaxbAttr. The class declares no
 * fields, so those two attributes are its whole state. No child elements are modeled, so child
 * population is left to JaxbNode.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TemplateItemTypeImpl extends JaxbNode implements TemplateItemType
{
  public TemplateItemTypeImpl()
  {
  }

  public TemplateItemTypeImpl(XMLDocument ownerDoc)
  {
    super("TemplateItem", "", ownerDoc);
  }

  public TemplateItemTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TemplateItemTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setIsChargeable(String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("isChargeable", "", lexval);
  }

  public String getIsChargeable()
  {
    String lexval = super.getJaxbAttr("isChargeable", "");
    String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);

    // A null parse result becomes "yes", so getIsChargeable never returns null; this default is
    // the opposite of the "no" that getApplyUserValueFilter falls back to.
    return (value == null)? "yes" :value;
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {n = (XMLNode)n.getNextSibling(); i++; continue;}
      if(namespace == null) namespace = "";
      n = (XMLNode)n.getNextSibling(); i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * The array is empty because this element has no child-element slots.
   */
  protected static final Object _TemplateItemType[] = new Object[0];
  protected Object[] getSchemaObject() {return _TemplateItemType;}
}
