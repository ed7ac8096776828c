/*
 * Binds an element whose text content is the value and whose nlsid attribute sits alongside it.
 * setValue and getValue go straight to the element's string content. The nlsid passes through the
 * any-simple-type converters into an unqualified attribute. No child elements are defined, so the
 * schema array is empty and populateNodeArray claims no children.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class NLSedElementTypeImpl extends JaxbNode implements NLSedElementType
{

  public NLSedElementTypeImpl ()
  {
  }

  public NLSedElementTypeImpl (XMLDocument ownerDoc)
  {
    super ("NLSedElementType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public NLSedElementTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public NLSedElementTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setValue (String value)
  {
    // The value is the element's own text, not an attribute, so no lexical conversion is applied
    // here.
    super.setJaxbStringValue (value);
  }

  public String getValue ()
  {
    return super.getJaxbStringValue ();
  }

  public void setNlsid (String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType (value);
    super.setJaxbAttr ("nlsid", "", lexval);
  }

  public String getNlsid ()
  {
    String lexval = super.getJaxbAttr ("nlsid", "");
    // Reads the same unqualified nlsid attribute that setNlsid writes.
    return (String)JaxbDatatypeConverter.parseAnySimpleType (lexval);
  }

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

  protected final static Object[] _NLSedElementType = {
  };

  protected Object[] getSchemaObject ()
  {
    return _NLSedElementType;
  }

}
