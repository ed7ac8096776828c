package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Holds the UsageMode children of a UsageModes element in slot 0 of its schema table.
 */
public class UsageModesTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.cat.cba.mds.jaxb.UsageModesType
{
  
  /**
   * Empty ctor.
   */
  public UsageModesTypeImpl()
  {
    // empty ctor
  }
  
  /**
   * Creates an empty XMLElement with the tag name "UsageModes" and namespace "".
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModesTypeImpl(XMLDocument ownerDoc)
  {
    super("UsageModes", "", ownerDoc);
  }
  
  /**
   * Creates an empty XMLElement with the tag name name and namespace namespace.
   * @param name name for the new element.
   * @param namespace Namespace for the new element.
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModesTypeImpl(
    String name,
    String namespace,
    XMLDocument ownerDoc
    )
  {
    super(name, namespace, ownerDoc);
  }
  
  /**
   * Wraps the given XMLElement with a jaxb node (JaxbNode class).
   * @param node the XMLElement that will be wrapped.
   */
  public UsageModesTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  
  
  /**
   * Returns a reference to the actual List. Use this method if you need to 
   * insert,reorder, or remove a list member.
   * @return The list.
   */
  public java.util.List getUsageMode()
  {
    // Returns the live list in slot 0, so callers' edits change the element's children; the index
    // must match _UsageMode's position in _UsageModesType.
    return super.getList("UsageMode" , "", this, 0);
  }
  
  
  /**
   * Builds a UsageModeTypeImpl for UsageMode children in the empty namespace; anything else is
   * left to the base class.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    if ((name.equals("UsageMode")) && (namespace.equals("")))
    {
      UsageModeTypeImpl obj = new UsageModeTypeImpl((XMLElement)node);
      return obj;
    }
    else
    {
      return super.createJaxbNode(node);
    }
  }
  
  
  /**
   * This method populates the array for the child elements of this impl.
   * @param node Node to populate subnodes from.
   */
  public void populateNodeArray(XMLNode node)
  {
    // Gathers UsageMode children in document order into slot 0; other children are ignored here
    // and passed on to the base class afterwards.
    XMLNode n = (XMLNode) node.getFirstChild();
    for(int i=0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      if (namespace == null) namespace="";          
      if ((name != null) && (name.equals("UsageMode")) && (namespace.equals("")))
      {
        super.setNodeVectorValue("UsageMode" , "",  this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    
    super.populateNodeArray(node);
  }
  
  
  /**
   * Position marker for the UsageMode list in the schema table.
   */
  protected static final Object[] _UsageMode = new Object[0]; 
  
  protected static final Object[] _UsageModesType = 
  {
    _UsageMode
  }; 
  
  protected Object[] getSchemaObject()
  {
    return _UsageModesType;
  }
  
  
  
}
