/*
 * Maps a stripe element to Java, with NAME held as an attribute and Usage child elements held in
 * list slot 0 of the node. When children are read, createJaxbNode wraps each Usage element as a
 * UsageTypeImpl and populateNodeArray puts those children into slot 0, which getUsage exposes.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StripeTypeImpl extends JaxbNode implements StripeType
{
  public StripeTypeImpl()
  {
  }

  public StripeTypeImpl(XMLDocument ownerDoc)
  {
    super("Stripe", "", ownerDoc);
  }

  public StripeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public StripeTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setNAME(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("NAME", "", lexval);
  }

  public String getNAME()
  {
    String lexval = super.getJaxbAttr("NAME", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getUsage() 
  { 
    // Slot 0 must match the index that populateNodeArray fills and the position of _Usage in
    // _StripeType, so keep all three aligned.
    return (List)super.getList("Usage", "", this, 0); 
  }
  /**
   * Only a child named Usage with no namespace becomes a UsageTypeImpl; a Usage in another
   * namespace, or any other element, goes to the JaxbNode default.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    if (name.equals("Usage") &&
        namespace.equals(""))
    {
      UsageTypeImpl obj = new UsageTypeImpl((XMLElement)node);
      return obj;
    }
    else return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();String namespace = n.getNamespaceURI();
      if (name == null)
      {  n = (XMLNode)n.getNextSibling() ;
         i++ ;
         continue;
      }
      if (namespace == null)
        namespace = "";
      // Adds this Usage child to vector slot 0. The name != null test always passes here, because
      // null names were skipped above.
      if (name != null && name.equals("Usage") &&
        namespace.equals(""))
        super.setNodeVectorValue("Usage", "", this, 0, n);
      n = (XMLNode)n.getNextSibling() ;
         i++ ;
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _Usage = new Object[] {};
  protected static final Object[] _StripeType = new Object[] {_Usage};
  protected Object[] getSchemaObject() { return _StripeType; }
}
