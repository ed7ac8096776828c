/*
 * Extends the simple-map binding with targetName and targetType attributes and a repeated
 * credential child. Credentials sit at slot 1, after the inherited elements child at slot 0, as
 * the two entries in _TargetType show. Its populateNodeArray fills slot 1 and then calls
 * SimpleMapTypeImpl's version, which fills slot 0.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TargetTypeImpl
  extends SimpleMapTypeImpl
  implements TargetType
{
  public TargetTypeImpl (){ super(); }
  public TargetTypeImpl (XMLDocument ownerDoc)
  { super("TargetType", 
    "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
  public TargetTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  { super(name, namespace, ownerDoc); }
  public TargetTypeImpl(XMLElement node)
  { super(node); }
  public void setTargetName(String value)
  {
    // Name and type are both unqualified attributes, stored in their anySimpleType lexical form
    // and read back the same way.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("targetName", "", lexval);
  }
  public String getTargetName()
  {
    String lexval = super.getJaxbAttr("targetName", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  public void setTargetType(String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("targetType", "", lexval);
  }
  public String getTargetType()
  {
    String lexval = super.getJaxbAttr("targetType", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  /**
   * Index 1 is used here and in populateNodeArray, which keeps the inherited slot 0 free for
   * elements.
   */
  public java.util.List getCredential()
  { return super.getList("credential", "http://www.oracle.com/paf/runtimeDataXML", this, 1); }
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Credential children become CredentialRecordTypeImpl; other names go to SimpleMapTypeImpl,
    // which adds no mapping of its own.
    if (name.equals("credential") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
    {
      CredentialRecordTypeImpl obj = new CredentialRecordTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  public void populateNodeArray(XMLNode parentNode)
  {
    XMLNode node = (XMLNode)parentNode.getFirstChild();
    for (int i = 0; node != null; i++)
    {
      String name      = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if (name == null)
      {
        node = (XMLNode)node.getNextSibling();
        continue;
      }
  
      if (namespace == null) namespace = "";
      if (name != null && name.equals("credential") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
        super.setNodeVectorValue("credential", "http://www.oracle.com/paf/runtimeDataXML", this, 1, node);
  
      node = (XMLNode)node.getNextSibling();
    }

    super.populateNodeArray(parentNode);
  }
  protected final static Object[] _Credential = new Object[0];
  /**
   * Entry order defines the slot numbers: elements at 0, as in the parent, and credentials at 1.
   */
  protected final static Object[] _TargetType = new Object[]{ "elements", _Credential };
  protected Object[] getSchemaObject()
  { return _TargetType; }
}
