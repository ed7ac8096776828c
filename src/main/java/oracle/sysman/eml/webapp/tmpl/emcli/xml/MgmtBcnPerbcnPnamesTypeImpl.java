package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds a "bcn_guid" attribute and a single "propnames" child in the "template" namespace.
 */
public class MgmtBcnPerbcnPnamesTypeImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnPerbcnPnamesType
{

  public MgmtBcnPerbcnPnamesTypeImpl()
  {
  }

  public MgmtBcnPerbcnPnamesTypeImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_perbcn_pnamesType", "template", xmldocument);
  }

  public MgmtBcnPerbcnPnamesTypeImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnPerbcnPnamesTypeImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public void setBcnGuid(String s)
  {
    // The value is written as an unqualified attribute, matching the read in getBcnGuid.
    super.setJaxbAttr("bcn_guid", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getBcnGuid()
  {
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("bcn_guid", ""));
  }

  public void setPropnames(MgmtBcnNvpairArray mgmtbcnnvpairarray)
  {
    super.setElement("propnames", "template", (oracle.xml.jaxb.JaxbNode)mgmtbcnnvpairarray, 0);
  }

  public MgmtBcnNvpairArray getPropnames()
  {
    // The new MgmtBcnNvpairArrayImpl is a default for when no "propnames" child is present yet.
    return (MgmtBcnNvpairArray)super.getElement("propnames", "template", new MgmtBcnNvpairArrayImpl(getOwnerDocument()), 0);
  }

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
        // Only "propnames" in the "template" namespace fills slot 0; a later duplicate replaces an
        // earlier one.
        if(s != null && s.equals("propnames") && s1.equals("template"))
          super.setNodeArrayValue(0, xmlnode1);
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    // Local slots are set first, then the base class finishes population.
    super.populateNodeArray(xmlnode);
  }

  protected static final Object _MgmtBcnPerbcnPnamesType[] = {
    "propnames"
  };

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnPerbcnPnamesType;
  }

}
