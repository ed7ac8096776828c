package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds "mgmt_bcn_perbcn_pnames_array", whose children are repeated "mgmt_bcn_perbcn_pnames"
 * elements.
 */
public class MgmtBcnPerbcnPnamesArrayImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnPerbcnPnamesArray
{

  public MgmtBcnPerbcnPnamesArrayImpl()
  {
  }

  public MgmtBcnPerbcnPnamesArrayImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_perbcn_pnames_array", "template", xmldocument);
  }

  public MgmtBcnPerbcnPnamesArrayImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnPerbcnPnamesArrayImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public List getMgmtBcnPerbcnPnames()
  {
    // Vector slot 0 holds every matching child, in document order.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode xmlnode)
  {
    // Assumes an element node. A null local name would throw here.
    String s = xmlnode.getLocalName();
    String s1 = xmlnode.getNamespaceURI();
    if(s1 == null)
      s1 = "";
    // Known child elements become typed bindings, so getBcnGuid and getPropnames work on list
    // entries.
    if(s.equals("mgmt_bcn_perbcn_pnames") && s1.equals("template"))
      return new MgmtBcnPerbcnPnamesImpl((XMLElement)xmlnode);
    // An unqualified "MgmtBcnPerbcnPnames" element is kept only as its text, not as a typed node.
    if(s.equals("MgmtBcnPerbcnPnames") && s1.equals(""))
      return super.createSimpleType("java.lang.Object", xmlnode.getText());
    else
      return super.createJaxbNode(xmlnode);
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
        // Every matching child is appended to vector slot 0, so duplicates are kept in order
        // rather than replaced.
        if(s != null && s.equals("mgmt_bcn_perbcn_pnames") && s1.equals("template"))
          super.setNodeVectorValue("mgmt_bcn_perbcn_pnames", "template", this, 0, xmlnode1);
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    super.populateNodeArray(xmlnode);
  }

  /**
   * An empty inner array marks the single repeating slot used at index 0.
   */
  protected static final Object _MgmtBcnPerbcnPnames[] = new Object[0];
  protected static final Object _MgmtBcnPerbcnPnamesArray[] = {
    _MgmtBcnPerbcnPnames
  };

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnPerbcnPnamesArray;
  }

}
