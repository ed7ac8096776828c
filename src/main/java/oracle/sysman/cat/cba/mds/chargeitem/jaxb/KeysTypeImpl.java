/*
 * Binds a Keys element whose Key child lives in slot 0 of the JaxbNode node array. When a parsed
 * element is loaded, populateNodeArray walks its children and passes each Key element in no
 * namespace to that slot, and getKey and setKey then read and write the same slot. The schema
 * array lists the single name Key, and its position 0 must match the index that every accessor
 * passes.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class KeysTypeImpl extends JaxbNode implements KeysType
{
  public KeysTypeImpl()
  {
  }

  public KeysTypeImpl(XMLDocument ownerDoc)
  {
    super("Keys", "", ownerDoc);
  }

  public KeysTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public KeysTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setKey(KeyType value)
  { 
    super.setElement("Key", "", (JaxbNode)value, 0);
  }

  public KeyType getKey()
  {
    // A new KeyTypeImpl in this node's owner document is passed as the object that getElement
    // fills for index 0, so the result is always a KeyTypeImpl.
    KeyTypeImpl obj = new KeyTypeImpl(this.getOwnerDocument()); 
    return ( (KeyType) super.getElement("Key", "", obj, 0) );
  }

  public void populateNodeArray(XMLNode node)
  {
    // compute the size of the node array to populate
    int size = 0;
    {
      XMLNode n = (XMLNode)node.getFirstChild();
      while (n != null) {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
  
        if (name == null) {
          // skip non-element nodes, like text, CDATA section, or comment
          n = (XMLNode)n.getNextSibling();
          size++;
          continue;
        }
        if (namespace == null) {
          namespace = "";
        }
  
        /* BEGIN Element Content */
        if ((name != null) && name.equals("Key") &&
          namespace.equals("")) {
          super.setNodeArrayValue(0, n);
        }
        /* END Element Content */

        n = (XMLNode)n.getNextSibling();
        size++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _KeysType =
  {
    "Key",
  };

  protected Object[] getSchemaObject()
  {
    return _KeysType;
  }

}
