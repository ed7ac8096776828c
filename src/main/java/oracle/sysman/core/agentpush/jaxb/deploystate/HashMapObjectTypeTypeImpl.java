/*
 * Binds a map entry that pairs a prereqResultKey text child with a repeating list of
 * PrerequisiteResult elements. The key sits in slot 0 and the list sits in slot 1, matching the
 * schema array, where an empty array marks the repeating entry. createJaxbNode turns each
 * PrerequisiteResult child into a PrerequisiteResultTypeImpl. populateNodeArray registers every
 * matching child into the list slot and keeps the key in its own slot.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapObjectTypeTypeImpl
    extends JaxbNode
    implements HashMapObjectTypeType
{
  public HashMapObjectTypeTypeImpl()
  {
    super();
  }
  
  public HashMapObjectTypeTypeImpl(XMLDocument ownerDoc)
  {
    super("HashMapObjectType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public HashMapObjectTypeTypeImpl(String name,
                         String namespace,
                         XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public HashMapObjectTypeTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setPrereqResultKey(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("prereqResultKey", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
  }
  
  public String getPrereqResultKey()
  {
    String lexval = super.getJaxbElement("prereqResultKey", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public List getPrerequisiteResult()
  {
    // Returns the list held in slot 1. This object is passed in, and its createJaxbNode override
    // supplies the typed item wrappers.
    return super.getList("PrerequisiteResult", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 1);
  }
  
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // Only PrerequisiteResult children in the agentpush namespace get the typed wrapper. Any other
    // node falls back to the base class default.
    if (name.equals("PrerequisiteResult") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
    {
      PrerequisiteResultTypeImpl obj = new PrerequisiteResultTypeImpl((XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) (node.getFirstChild());
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) (n.getNextSibling());
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";
      if (name != null && name.equals("prereqResultKey") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(0, n);
      }
      if (name != null && name.equals("PrerequisiteResult") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        // Each repeated PrerequisiteResult child is handed to the slot 1 vector. The single key,
        // by contrast, uses setNodeArrayValue.
        super.setNodeVectorValue("PrerequisiteResult", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 1, n);
      }
      n = (XMLNode) (n.getNextSibling());
      i++;
    }

    super.populateNodeArray(node);
  }

  /**
   * An empty array stands for the repeating PrerequisiteResult entry, while single children are
   * listed by their name string.
   */
  protected static final Object[] _PrerequisiteResult = { };
  
  protected static final Object[] _HashMapObjectTypeType = { "prereqResultKey", _PrerequisiteResult };
  
  protected Object[] getSchemaObject()
  {
    return _HashMapObjectTypeType;
  }
}
