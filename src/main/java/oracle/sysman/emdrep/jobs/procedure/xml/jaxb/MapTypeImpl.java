/*
 * Binds a map element to three unqualified string attributes, ref, name and type. It has no child
 * elements, so its schema array is empty. Each setter prints the value with the string converter
 * and stores it as an attribute, and each getter reads the attribute and parses it back.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MapTypeImpl extends JaxbNode implements MapType
{

  public MapTypeImpl ()
  {
  }

  public MapTypeImpl (XMLDocument ownerDoc)
  {
    super ("MapType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public MapTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public MapTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setRef (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("ref", "", lexval);
  }

  public String getRef ()
  {
    String lexval = super.getJaxbAttr ("ref", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setName (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("name", "", lexval);
  }

  public String getName ()
  {
    String lexval = super.getJaxbAttr ("name", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setType (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("type", "", lexval);
  }

  public String getType ()
  {
    String lexval = super.getJaxbAttr ("type", "");
    String value =  (String)JaxbDatatypeConverter.parseString (lexval);
    // When parsing yields null, the default "property" is returned. For example, a null parse
    // result gives "property", while a stored "list" comes back as "list".
    return value==null? "property": value;
  }

  /**
   * Walks the children only to step past them, since the map has no child slots, then passes the
   * node to the superclass.
   */
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName ();
      String namespace = n.getNamespaceURI ();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling ();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      n = (XMLNode)n.getNextSibling ();
      i++;
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _MapType = {
  };

  protected Object[] getSchemaObject ()
  {
    return _MapType;
  }

}
