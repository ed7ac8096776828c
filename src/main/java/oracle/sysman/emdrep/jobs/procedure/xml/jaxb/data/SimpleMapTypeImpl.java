/*
 * Binds a runtime-data map element to a DOM tree. The outer type reads and writes a "locked"
 * attribute and a single "elements" child. Its nested ElementsTypeImpl holds a mixed, ordered list
 * of map, list, targetList, target, scalar, runtimeData and abstractData children. When a tree is
 * loaded, populateNodeArray at each level files matching children into slots of the base node's
 * storage, and those slot numbers line up with the schema arrays returned by getSchemaObject.
 * createJaxbNode picks the wrapper class for each child element from its local name and namespace,
 * and because the nested MapImpl extends this class, maps can nest to any depth.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SimpleMapTypeImpl
  extends BaseDataTypeImpl
  implements SimpleMapType
{
  public SimpleMapTypeImpl (){ super(); }
  /**
   * New nodes get the element name SimpleMapType in the runtime-data namespace; subclasses pass
   * their own name through the three-argument constructor.
   */
  public SimpleMapTypeImpl (XMLDocument ownerDoc)
  { super("SimpleMapType", 
    "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
  public SimpleMapTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  { super(name, namespace, ownerDoc); }
  /**
   * Wraps an already parsed element instead of creating a new one.
   */
  public SimpleMapTypeImpl(XMLElement node)
  { super(node); }
  public void setLocked(String value)
  {
    // The value is printed to its lexical form and stored as an unqualified attribute, which is
    // why the namespace argument is empty.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("locked", "", lexval);
  }
  public String getLocked()
  {
    String lexval = super.getJaxbAttr("locked", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A null parsed value becomes "false", so this getter never returns null.
    return (value == null) ? "false" : value;
  }
  public void setElements(SimpleMapType.ElementsType value)
  {
    // Stores the value as the elements child at index 0, the slot named in _SimpleMapType; the
    // value must be a JaxbNode implementation or the cast fails.
    super.setElement("elements", "http://www.oracle.com/paf/runtimeDataXML", (JaxbNode)value, 0); }
  public SimpleMapType.ElementsType getElements()
  {
    // A fresh ElementsTypeImpl in this node's owner document is handed to getElement with the same
    // name, namespace and index 0 that setElements uses, and the result is cast to the interface
    // type.
    SimpleMapTypeImpl.ElementsTypeImpl obj = 
      new SimpleMapTypeImpl.ElementsTypeImpl(getOwnerDocument());
    return (SimpleMapType.ElementsType)super.getElement("elements", "http://www.oracle.com/paf/runtimeDataXML", obj, 0);
  }
  /**
   * Adds no mapping of its own at this level and leaves child conversion to the base class.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    return super.createJaxbNode(node);
  }
  /**
   * Runs while a tree is loaded: it scans the direct children, records an elements child in the
   * runtime-data namespace under node-array index 0, then lets the base class process the same
   * parent.
   */
  public void populateNodeArray(XMLNode parentNode)
  {
    XMLNode node = (XMLNode)parentNode.getFirstChild();
    for (int i = 0; node != null; i++)
    {
      String name      = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // Nodes without a local name, such as DOM text nodes, are skipped before any comparison.
      if (name == null)
      {
        node = (XMLNode)node.getNextSibling();
        continue;
      }
  
      // A missing namespace is normalised to the empty string so the equals check below never
      // meets null.
      if (namespace == null) namespace = "";
      if (name != null && name.equals("elements") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
        super.setNodeArrayValue(0, node);
  
      node = (XMLNode)node.getNextSibling();
    }

    super.populateNodeArray(parentNode);
  }
  /**
   * Content of the elements child; every recognised kind of child goes into vector slot 0, so
   * document order is kept in one mixed list.
   */
  public static class ElementsTypeImpl
    extends JaxbNode
    implements SimpleMapType.ElementsType
  {
    public ElementsTypeImpl (){ super(); }
    public ElementsTypeImpl (XMLDocument ownerDoc)
    { super("elements", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
    public ElementsTypeImpl (String name, String namespace, XMLDocument ownerDoc)
    { super(name, namespace, ownerDoc); }
    public ElementsTypeImpl(XMLElement node)
    { super(node); }
    /**
     * Returns the list at slot 0 with empty name and namespace; that is the one slot listed in
     * _ElementsType, and it holds all seven child kinds together.
     */
    public java.util.List getMapOrListOrTargetList()
    { return super.getList("", "", this, 0); }
    /**
     * Picks a wrapper by local name in the runtime-data namespace; for example, a scalar child
     * becomes a ScalarImpl. The name is dereferenced directly, so the node must have a local name.
     */
    public Object createJaxbNode(XMLNode node)
    {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if (namespace == null) namespace = "";
      if (name.equals("map") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.MapImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.MapImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("list") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.ListImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.ListImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.TargetListImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.TargetListImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.TargetImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.TargetImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("scalar") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.ScalarImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.ScalarImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("runtimeData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.RuntimeDataImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.RuntimeDataImpl((XMLElement)node);
        return obj;
      }
      if (name.equals("abstractData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        SimpleMapTypeImpl.ElementsTypeImpl.AbstractDataImpl obj = new SimpleMapTypeImpl.ElementsTypeImpl.AbstractDataImpl((XMLElement)node);
        return obj;
      }
      // An unqualified MapOrListOrTargetList element becomes a plain Object built from its text
      // instead of a wrapper.
      if (name.equals("MapOrListOrTargetList") && namespace.equals(""))
      {
        Object value = super.createSimpleType("java.lang.Object", node.getText());
        return value;
      }
      // Any other element falls back to the base class conversion.
      return super.createJaxbNode(node);
    }
    /**
     * Appends each recognised child to vector slot 0 under its own element name, in document
     * order, then defers to the base class.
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
        if (name != null)
        {
          if (name.equals("map") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("map", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("list") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("list", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("targetList", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("target", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("scalar") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("scalar", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("runtimeData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("runtimeData", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
          if (name.equals("abstractData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
            super.setNodeVectorValue("abstractData", "http://www.oracle.com/paf/runtimeDataXML", this, 0, node);
        }
  
        node = (XMLNode)node.getNextSibling();
      }
  
      super.populateNodeArray(parentNode);
    }
    /**
     * The nested map inherits the full SimpleMapTypeImpl behaviour, which is what lets maps
     * contain maps.
     */
    public static class MapImpl
      extends SimpleMapTypeImpl
      implements ElementsType.Map
    {
      public MapImpl (){ super(); }
      public MapImpl (XMLDocument ownerDoc)
      { super("map", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public MapImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public MapImpl(XMLElement node)
      { super(node); }
    }
    /**
     * This and the remaining wrappers only fix the element name for new nodes created in an owner
     * document, and otherwise delegate to their schema type.
     */
    public static class ListImpl
      extends ListTypeImpl
      implements ElementsType.List
    {
      public ListImpl (){ super(); }
      public ListImpl (XMLDocument ownerDoc)
      { super("list", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public ListImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public ListImpl(XMLElement node)
      { super(node); }
    }
    public static class TargetListImpl
      extends TargetListTypeImpl
      implements ElementsType.TargetList
    {
      public TargetListImpl (){ super(); }
      public TargetListImpl (XMLDocument ownerDoc)
      { super("targetList", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public TargetListImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public TargetListImpl(XMLElement node)
      { super(node); }
    }
    public static class TargetImpl
      extends TargetTypeImpl
      implements ElementsType.Target
    {
      public TargetImpl (){ super(); }
      public TargetImpl (XMLDocument ownerDoc)
      { super("target", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public TargetImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public TargetImpl(XMLElement node)
      { super(node); }
    }
    public static class ScalarImpl
      extends ScalarTypeImpl
      implements ElementsType.Scalar
    {
      public ScalarImpl (){ super(); }
      public ScalarImpl (XMLDocument ownerDoc)
      { super("scalar", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public ScalarImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public ScalarImpl(XMLElement node)
      { super(node); }
    }
    public static class RuntimeDataImpl
      extends RuntimeDataTypeImpl
      implements ElementsType.RuntimeData
    {
      public RuntimeDataImpl (){ super(); }
      public RuntimeDataImpl (XMLDocument ownerDoc)
      { super("runtimeData", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public RuntimeDataImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public RuntimeDataImpl(XMLElement node)
      { super(node); }
    }
    public static class AbstractDataImpl
      extends AbstractTypeImpl
      implements ElementsType.AbstractData
    {
      public AbstractDataImpl (){ super(); }
      public AbstractDataImpl (XMLDocument ownerDoc)
      { super("abstractData", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc); }
      public AbstractDataImpl (String name, String namespace, XMLDocument ownerDoc)
      { super(name, namespace, ownerDoc); }
      public AbstractDataImpl(XMLElement node)
      { super(node); }
    }
    /**
     * Empty marker array for the mixed child list; it is entry 0 of _ElementsType, matching the
     * slot index 0 used above.
     */
    protected final static Object[] _MapOrListOrTargetList = new Object[0];
    protected final static Object[] _ElementsType = new Object[]{ _MapOrListOrTargetList };
    protected Object[] getSchemaObject()
    { return _ElementsType; }
  }
  /**
   * One entry, so the elements child occupies index 0; subclasses such as TargetTypeImpl append
   * further entries after it.
   */
  protected final static Object[] _SimpleMapType = new Object[]{ "elements" };
  protected Object[] getSchemaObject()
  { return _SimpleMapType; }
}
