/*
 * Holds an EntityCallbacks element whose repeating EntityCallback children are exposed as a list.
 * During population, every child element named EntityCallback with no namespace is added to vector
 * slot 0. createJaxbNode turns such children into EntityCallbackTypeImpl objects, and
 * getEntityCallback reads the same slot 0 back as a java.util.List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntityCallbacksTypeImpl extends JaxbNode implements EntityCallbacksType {
  public EntityCallbacksTypeImpl() {
  }
  
  public EntityCallbacksTypeImpl(XMLDocument ownerDoc) {
    super("EntityCallbacks", "", ownerDoc);
  }
  public EntityCallbacksTypeImpl(String name, String namespace,XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public EntityCallbacksTypeImpl(XMLElement node) {
    super(node);
  }
  

    /**  
     *
     * @return java.util.List
     */
    public java.util.List getEntityCallback() {
      
      // Slot 0 matches the position of _EntityCallback in the schema table below.
      return super.getList("EntityCallback", "", this, 0);
    }

    /**  
     *
     * @param node oracle.xml.parser.v2.XMLNode
     * @return java.lang.Object
     */
    public Object createJaxbNode(XMLNode node) {
      
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // A null namespace is treated as empty so that unqualified children can match the check
      // below.
      if (namespace == null)
      {
        namespace = "";
      } 
      if (name.equals("EntityCallback") && namespace.equals("")) 
      {
        EntityCallbackTypeImpl obj = new EntityCallbackTypeImpl((XMLElement)node);
        return obj;
      } 
      else  
        return super.createJaxbNode(node);
      
    }

    public void populateNodeArray(XMLNode node) {
      String name;
      String namespace;
      XMLNode n;
      int i=0;
      n = (XMLNode)node.getFirstChild();
      while (n != null)
      {
        name = n.getLocalName();
        namespace = n.getNamespaceURI();
        if (name==null) {
          n = (XMLNode)n.getNextSibling();
          i++;
          continue;
        }
        if (namespace ==null) {
          namespace = "";
        } 
        {
          // Children with any other name, or in any other namespace, are not added to the list
          // here.
          if (name != null && name.equals("EntityCallback") && namespace.equals("")) 
            super.setNodeVectorValue("EntityCallback", "", this, 0, n);
        } 
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      super.populateNodeArray(node);
    }


  protected static final Object[] _EntityCallback = new Object[] {
  };
  /**
   * Has a single entry, so slot index 0 refers to the EntityCallback list.
   */
  protected static final Object[] _EntityCallbacksType = new Object[] {
    EntityCallbacksTypeImpl._EntityCallback, 
  };
  protected java.lang.Object[] getSchemaObject() {
    return _EntityCallbacksType;
  }
}
