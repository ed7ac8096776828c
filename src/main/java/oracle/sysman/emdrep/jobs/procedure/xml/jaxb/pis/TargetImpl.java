/*
 * Binds one Target XML element to typed accessors and stores hostname, name and type as
 * unqualified attributes rather than child elements. Each value passes through
 * JaxbDatatypeConverter, printString on the way in and parseString on the way out. Since the
 * element has no child fields, its schema name list is empty. populateNodeArray records no slots
 * before handing the node to the base class.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TargetImpl extends JaxbNode implements Target
{

  public TargetImpl () { }


  /**
   * Builds a new element named Target in the binding namespace, owned by the given document.
   */
  public TargetImpl (XMLDocument ownerDoc)
  {
    super ("Target", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
   
  }

  /**
   * Uses a caller-chosen element name and namespace; the attribute names stay the same.
   */
  public TargetImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Wraps an element that already exists so the getters read its attributes.
   */
  public TargetImpl (XMLElement node)
  {
    super (node);
  }
  /**
   * Writes the value to the hostname attribute with an empty namespace; attributes take no slot
   * index.
   */
  public void setHostname(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("hostname", "", lexval);

  }

  /**
   * Reads the hostname attribute and converts it back with parseString.
   */
  public java.lang.String getHostname()
  {
    String  lexval;
    lexval = super.getJaxbAttr ("hostname", "");
    return JaxbDatatypeConverter.parseString (lexval);
  }
  /**
   * name and type follow the same attribute pattern as hostname.
   */
  public void setName(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("name", "", lexval);

  }

  public java.lang.String getName()
  {
    String  lexval;
    lexval = super.getJaxbAttr ("name", "");
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setType(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("type", "", lexval);

  }

  public java.lang.String getType()
  {
    String  lexval;
    lexval = super.getJaxbAttr ("type", "");
    return JaxbDatatypeConverter.parseString (lexval);
  }







  /**
   * Walks the direct children and skips any node without a local name. No child is recorded, since
   * all fields are attributes, and then the base class's own pass runs.
   */
  public void populateNodeArray(XMLNode node)
  {

    XMLNode n =  (XMLNode)node.getFirstChild();
    int i =0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if ( name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray (node);
  }


  /**
   * Empty, because no field here is stored as a child element with a slot.
   */
  static protected final Object [] _Target =   {  }
;
 protected Object [] getSchemaObject ()
 {
   return _Target;
 }
}
