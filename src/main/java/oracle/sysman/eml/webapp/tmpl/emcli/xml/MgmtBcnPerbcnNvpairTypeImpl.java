package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds an element with a "bcn_guid" attribute and one "nvpairlist" child in the "template"
 * namespace to a typed view over the XML tree.
 */
public class MgmtBcnPerbcnNvpairTypeImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnPerbcnNvpairType
{

  public MgmtBcnPerbcnNvpairTypeImpl()
  {
  }

  public MgmtBcnPerbcnNvpairTypeImpl(XMLDocument xmldocument)
  {
    // Defaults the element name to the schema type name, "mgmt_bcn_perbcn_nvpairType", in the
    // "template" namespace.
    super("mgmt_bcn_perbcn_nvpairType", "template", xmldocument);
  }

  public MgmtBcnPerbcnNvpairTypeImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnPerbcnNvpairTypeImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public void setBcnGuid(String s)
  {
    super.setJaxbAttr("bcn_guid", "", oracle.xml.jaxb.JaxbDatatypeConverter.printString(s));
  }

  public String getBcnGuid()
  {
    // Reads an attribute with an empty namespace, so a prefixed "bcn_guid" attribute is not what
    // this returns.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(super.getJaxbAttr("bcn_guid", ""));
  }

  public void setNvpairlist(MgmtBcnNvpairArray mgmtbcnnvpairarray)
  {
    super.setElement("nvpairlist", "template", (oracle.xml.jaxb.JaxbNode)mgmtbcnnvpairarray, 0);
  }

  public MgmtBcnNvpairArray getNvpairlist()
  {
    // A fresh array wrapper on the owner document is passed in, for the case where no "nvpairlist"
    // child exists yet.
    return (MgmtBcnNvpairArray)super.getElement("nvpairlist", "template", new MgmtBcnNvpairArrayImpl(getOwnerDocument()), 0);
  }

  public void populateNodeArray(XMLNode xmlnode)
  {
    // Walks the direct children only; nested elements are left to the child node's own binding.
    XMLNode xmlnode1 = (XMLNode)xmlnode.getFirstChild();
    int i = 0;
    do
    {
      if(xmlnode1 == null)
        break;
      String s = xmlnode1.getLocalName();
      String s1 = xmlnode1.getNamespaceURI();
      // Nodes with no local name, such as text or nodes built without namespace support, are
      // skipped.
      if(s == null)
      {
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      } else
      {
        // A missing namespace is treated as empty, so the equals checks below never see null.
        if(s1 == null)
          s1 = "";
        if(s != null && s.equals("nvpairlist") && s1.equals("template"))
          super.setNodeArrayValue(0, xmlnode1);
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    // The base class runs after the local slots are filled.
    super.populateNodeArray(xmlnode);
  }

  protected static final Object _MgmtBcnPerbcnNvpairType[] = {
    "nvpairlist"
  };

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnPerbcnNvpairType;
  }

}
