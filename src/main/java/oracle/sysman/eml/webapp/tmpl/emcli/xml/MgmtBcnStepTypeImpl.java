package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds "mgmt_bcn_stepType" with four unqualified attributes and no child elements.
 */
public class MgmtBcnStepTypeImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnStepType
{

  public MgmtBcnStepTypeImpl()
  {
  }

  public MgmtBcnStepTypeImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_stepType", "template", xmldocument);
  }

  public MgmtBcnStepTypeImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnStepTypeImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public void setParentName(String s)
  {
    super.setJaxbAttr("parent_name", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getParentName()
  {
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("parent_name", ""));
  }

  public void setStepNumber(int i)
  {
    // The int is printed as decimal text, for example 3 becomes "3".
    super.setJaxbAttr("step_number", "", oracle.xml.jaxb.JaxbDatatypeConverter.printInt(i));
  }

  public int getStepNumber()
  {
    // Parses the "step_number" attribute back to an int. The behaviour for an absent or
    // non-numeric attribute depends on JaxbDatatypeConverter.parseInt.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseInt(super.getJaxbAttr("step_number", ""));
  }

  public void setStepType(String s)
  {
    super.setJaxbAttr("step_type", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getStepType()
  {
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("step_type", ""));
  }

  public void setName(String s)
  {
    super.setJaxbAttr("name", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getName()
  {
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("name", ""));
  }

  /**
   * No child names are recognised, so population is left to the base class.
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
   * Empty, because all of the data is in attributes.
   */
  protected static final Object _MgmtBcnStepType[] = new Object[0];

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnStepType;
  }

}
