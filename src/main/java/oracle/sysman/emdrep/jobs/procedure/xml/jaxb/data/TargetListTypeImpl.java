/*
 * Binds a target-list element. The outer type holds one elements child at node-array index 0, and
 * the nested ElementsTypeImpl holds the repeated target children in vector slot 0. Loading a tree
 * runs populateNodeArray at each level, which files matching children into those slots before
 * calling the base class. createJaxbNode turns each target child into a TargetTypeImpl, and the
 * slot numbers match the arrays returned by getSchemaObject.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TargetListTypeImpl
  extends BaseDataTypeImpl
  implements TargetListType
{
  public TargetListTypeImpl (){ super(); }
  /**
   * New nodes get the element name TargetListType in the runtime-data namespace.
   */
  public TargetListTypeImpl (XMLDocument ownerDoc)
  { super("TargetListType", 
    "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
  public TargetListTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  { super(name, namespace, ownerDoc); }
  public TargetListTypeImpl(XMLElement node)
  { super(node); }
  public void setElements(TargetListType.ElementsType value)
  {
    // Stores the value at index 0, the slot declared in _TargetListType; the value must be a
    // JaxbNode or the cast fails.
    super.setElement("elements", "http://www.oracle.com/paf/runtimeDataXML", (JaxbNode)value, 0); }
  public TargetListType.ElementsType getElements()
  {
    // getElement receives a new ElementsTypeImpl in the same owner document, plus the name,
    // namespace and index that setElements uses.
    TargetListTypeImpl.ElementsTypeImpl obj = 
      new TargetListTypeImpl.ElementsTypeImpl(getOwnerDocument());
    return (TargetListType.ElementsType)super.getElement("elements", "http://www.oracle.com/paf/runtimeDataXML", obj, 0);
  }
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    return super.createJaxbNode(node);
  }
  /**
   * Skips nameless nodes such as text and treats a null namespace as empty. It records an elements
   * child at index 0 before the base class processes the same parent.
   */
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
      if (name != null && name.equals("elements") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
        super.setNodeArrayValue(0, node);
  
      node = (XMLNode)node.getNextSibling();
    }

    super.populateNodeArray(parentNode);
  }
  public static class ElementsTypeImpl
    extends JaxbNode
    implements TargetListType.ElementsType
  {
    public ElementsTypeImpl (){ super(); }
    public ElementsTypeImpl (XMLDocument ownerDoc)
    { super("elements", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
    public ElementsTypeImpl (String name, String namespace, XMLDocument ownerDoc)
    { super(name, namespace, ownerDoc); }
    public ElementsTypeImpl(XMLElement node)
    { super(node); }
    /**
     * Targets live in vector slot 0 under their element name and namespace, so this list follows
     * document order.
     */
    public List getTarget()
    { return super.getList("target", "http://www.oracle.com/paf/runtimeDataXML", this, 0); }
    public Object createJaxbNode(XMLNode node)
    {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if (namespace == null) namespace = "";
      // Target children become TargetTypeImpl directly; anything else goes to the base class.
      if (name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        TargetTypeImpl obj = new TargetTypeImpl((XMLElement)node);
        return obj;
      }
      return super.createJaxbNode(node);
    }
    /**
     * Appends every runtime-data target child to slot 0, then calls the base class.
     */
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
        if (name != null && name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
          super.setNodeVectorValue("target", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
  
        node = (XMLNode)node.getNextSibling();
      }
  
      super.populateNodeArray(parentNode);
    }
    /**
     * Empty marker for the target list, placed as entry 0 to match index 0.
     */
    protected final static Object[] _Target = new Object[0];
    protected final static Object[] _ElementsType = new Object[]{ _Target };
    protected Object[] getSchemaObject()
    { return _ElementsType; }
  }
  protected final static Object[] _TargetListType = new Object[]{ "elements" };
  protected Object[] getSchemaObject()
  { return _TargetListType; }
}
