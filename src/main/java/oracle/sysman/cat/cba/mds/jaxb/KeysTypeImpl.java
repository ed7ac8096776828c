/*
 * Wraps a Keys element holding one Key child, stored at array slot 0. populateNodeArray passes
 * each child named Key with no namespace to that slot. setKey writes the child through setElement,
 * and getKey reads it back through getElement.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class KeysTypeImpl extends JaxbNode implements KeysType {
  public KeysTypeImpl() {
  }
  
  public KeysTypeImpl(XMLDocument ownerDoc) {
    super("Keys", "", ownerDoc);
  }
  public KeysTypeImpl(String name, String namespace,XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public KeysTypeImpl(XMLElement node) {
    super(node);
  }
  

    /**  
     *
     * @param value oracle.sysman.cat.cba.mds.jaxb.KeyType
     * @return void
     */
    public void setKey(KeyType value) {
      // The value must be a JaxbNode subclass such as KeyTypeImpl, or the cast throws
      // ClassCastException.
      super.setElement("Key", "", (JaxbNode)value, 0);
    }


  /**  
   *
   * @return oracle.sysman.cat.cba.mds.jaxb.KeyType
   */
    public KeyType getKey() {
      
      // A fresh KeyTypeImpl bound to this node's owner document is handed to getElement, together
      // with the tag name and the slot.
      KeyTypeImpl obj = new KeyTypeImpl(getOwnerDocument());
      KeyType value = (KeyType)super.getElement("Key", "", obj, 0);
      return value;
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
          if (name != null && name.equals("Key") && namespace.equals("")) 
            super.setNodeArrayValue(0, n);
        } 
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      super.populateNodeArray(node);
    }


  /**
   * Slot 0 is the Key entry, matching the index used by setKey, getKey and populateNodeArray.
   */
  protected static final Object[] _KeysType = new Object[] {
    "Key", 
  };
  protected java.lang.Object[] getSchemaObject() {
    return _KeysType;
  }
}
