package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * A query parameter of a URL: its name attribute, and its value as the text.
 */
public class QueryParamTypeImpl extends JaxbNode implements QueryParamType
{
  public QueryParamTypeImpl ()
  {
  }

  public QueryParamTypeImpl (XMLDocument ownerDoc)
  {
    super ("queryParam", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public QueryParamTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public QueryParamTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setName (String value)
  {
    super.setJaxbAttr ("name", "", JaxbDatatypeConverter.printString (value));
  }

  public String getName ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("name", ""));
  }

  /**
   * The value is the element's text.
   */
  public void setValue (String value)
  {
    super.setJaxbStringValue (value);
  }

  public String getValue ()
  {
    return super.getJaxbStringValue ();
  }
}
