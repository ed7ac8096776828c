/*
 * Wraps a Key XML element as a JaxbNode with three string attributes, displayLabel, labelNlsId and
 * name, each stored under an empty namespace. Setters turn a Java string into its lexical form
 * with JaxbDatatypeConverter before writing the attribute, and getters read the attribute back and
 * parse it. The schema array is empty, so the node carries attributes only, and populateNodeArray
 * hands the parsed node on to the JaxbNode base.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class KeyTypeImpl extends JaxbNode implements KeyType
{
  public KeyTypeImpl()
  {
  }

  public KeyTypeImpl(XMLDocument ownerDoc)
  {
    // Defaults the element name to Key with an empty namespace, owned by ownerDoc; KeysTypeImpl
    // uses this constructor to build the object that getKey fills.
    super("Key", "", ownerDoc);
  }

  public KeyTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public KeyTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setDisplayLabel(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayLabel", "", lexval);
  }

  public String getDisplayLabel()
  {
    String lexval = super.getJaxbAttr("displayLabel", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setLabelNlsId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("labelNlsId", "", lexval);
  }

  public String getLabelNlsId()
  {
    String lexval = super.getJaxbAttr("labelNlsId", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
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
        n = (XMLNode)n.getNextSibling();
        size++;
      }
    }

    super.populateNodeArray(node);
  }

  /**
   * Empty because Key declares attributes only; getSchemaObject returns it, so this type has no
   * child slot index for the base to fill.
   */
  protected static final Object[] _KeyType =
  {
  };

  protected Object[] getSchemaObject()
  {
    return _KeyType;
  }

}
