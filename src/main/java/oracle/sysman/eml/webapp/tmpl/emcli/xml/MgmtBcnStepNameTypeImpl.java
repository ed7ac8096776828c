package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Attribute-only binding. It has no child element slots.
 */
public class MgmtBcnStepNameTypeImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnStepNameType
{

  public MgmtBcnStepNameTypeImpl()
  {
  }

  public MgmtBcnStepNameTypeImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_step_nameType", "template", xmldocument);
  }

  public MgmtBcnStepNameTypeImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnStepNameTypeImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public void setName(String s)
  {
    // The value is stored as an unqualified "name" attribute.
    super.setJaxbAttr("name", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getName()
  {
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("name", ""));
  }

  /**
   * The loop matches no child names, so it only walks the children before handing off to the base
   * class.
   */
  public void populateNodeArray(XMLNode xmlnode)
  {
    XMLNode xmlnode1 = (XMLNode)xmlnode.getFirstChild();
    int i = 0;
    do
    {
      if(xmlnode1 == null)
        break;
      String s = xmlnode1.getLocalName();
      String s1 = xmlnode1.getNamespaceURI();
      if(s == null)
      {
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      } else
      {
        if(s1 == null)
          s1 = "";
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    super.populateNodeArray(xmlnode);
  }

  /**
   * Empty, since this type declares no child elements.
   */
  protected static final Object _MgmtBcnStepNameType[] = new Object[0];

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnStepNameType;
  }

}
