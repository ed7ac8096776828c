/*
 * Binds a LovList element that holds a repeated list of Lov children in slot 0 of the JaxbNode
 * node array. populateNodeArray walks a parsed element's children and adds each Lov element in no
 * namespace to that slot. getLov returns the slot as a List, and createJaxbNode turns each stored
 * node into a LovTypeImpl that wraps that element. Text, comments and elements with other names
 * are not added to the slot.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LovListTypeImpl extends JaxbNode implements LovListType
{
  public LovListTypeImpl()
  {
  }

  public LovListTypeImpl(XMLDocument ownerDoc)
  {
    super("LovList", "", ownerDoc);
  }

  public LovListTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public LovListTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getLov()
  {
    // Reads slot 0 under the name Lov. Example: a LovList with three Lov children yields a list of
    // three entries.
    return ( super.getList("Lov", "",
        this, 0) );
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    if (name.equals("Lov") &&
        namespace.equals("")) {
      // Builds a LovTypeImpl rather than a LovImpl, so the list entries implement LovType but not
      // the Lov element interface.
      LovTypeImpl obj = new LovTypeImpl((XMLElement)node);
      return (obj);
    }

    return super.createJaxbNode(node);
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
  
        /* BEGIN list Content */
        if ((name != null) && name.equals("Lov") &&
          namespace.equals("")) {
          super.setNodeVectorValue("Lov", "", this, 0, n);
        }
        /* END list Content */

        n = (XMLNode)n.getNextSibling();
        size++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _Lov =
  {
  };

  protected static final Object[] _LovListType =
  {
    _Lov,
  };

  protected Object[] getSchemaObject()
  {
    return _LovListType;
  }

}
