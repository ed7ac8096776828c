package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds "mgmt_bcn_pnames_array": repeated "value" children, each holding one string.
 */
public class MgmtBcnPnamesArrayImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnPnamesArray
{
  /**
   * Text-only child binding. The string is the element content, not an attribute.
   */
  public static class ValueImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnPnamesArray.Value
  {

    public ValueImpl()
    {
    }

    public ValueImpl(XMLDocument xmldocument)
    {
      super("value", "template", xmldocument);
    }

    public ValueImpl(String s, String s1, XMLDocument xmldocument)
    {
      super(s, s1, xmldocument);
    }

    public ValueImpl(XMLElement xmlelement)
    {
      super(xmlelement);
    }

    public void setValue(String s)
    {
      // Stores the text content of the element, replacing any previous text.
      super.setJaxbStringValue(s);
    }

    public String getValue()
    {
      return super.getJaxbStringValue();
    }

    /**
     * No child slots, since the element carries only text.
     */
    protected static final Object _Value[] = new Object[0];

    protected Object[] getSchemaObject()
    {
      return _Value;
    }

  }


  public MgmtBcnPnamesArrayImpl()
  {
  }

  public MgmtBcnPnamesArrayImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_pnames_array", "template", xmldocument);
  }

  public MgmtBcnPnamesArrayImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnPnamesArrayImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public List getValue()
  {
    // Each entry is a ValueImpl built by createJaxbNode below.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode xmlnode)
  {
    String s = xmlnode.getLocalName();
    String s1 = xmlnode.getNamespaceURI();
    if(s1 == null)
      s1 = "";
    if(s.equals("value") && s1.equals("template"))
    {
      // Unlike the other array bindings here, the text is copied into the node when it is created,
      // so getValue returns the parsed content.
      Object obj = new ValueImpl((XMLElement)xmlnode);
      ((oracle.xml.jaxb.JaxbNode) (obj)).setJaxbValue(xmlnode.getText());
      return obj;
    }
    // An unqualified "Value" becomes an untyped object holding its text.
    if(s.equals("Value") && s1.equals(""))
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
        // Each "value" in "template" is appended; other elements are ignored.
        if(s != null && s.equals("value") && s1.equals("template"))
          super.setNodeVectorValue("value", "template", this, 0, xmlnode1);
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    super.populateNodeArray(xmlnode);
  }

  /**
   * Marker for the one repeating slot at index 0.
   */
  protected static final Object _Value[] = new Object[0];
  protected static final Object _MgmtBcnPnamesArray[] = {
    _Value
  };

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnPnamesArray;
  }

}
