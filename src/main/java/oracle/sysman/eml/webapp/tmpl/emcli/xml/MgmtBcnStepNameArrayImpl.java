package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds "mgmt_bcn_step_name_array", whose children are repeated "step_name" elements in
 * "template".
 */
public class MgmtBcnStepNameArrayImpl extends oracle.xml.jaxb.JaxbNode implements MgmtBcnStepNameArray
{

  public MgmtBcnStepNameArrayImpl()
  {
  }

  public MgmtBcnStepNameArrayImpl(XMLDocument xmldocument)
  {
    super("mgmt_bcn_step_name_array", "template", xmldocument);
  }

  public MgmtBcnStepNameArrayImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnStepNameArrayImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }

  public List getStepName()
  {
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode xmlnode)
  {
    String s = xmlnode.getLocalName();
    String s1 = xmlnode.getNamespaceURI();
    if(s1 == null)
      s1 = "";
    // The StepNameImpl class is not defined in these files, so its behaviour is not described
    // here.
    if(s.equals("step_name") && s1.equals("template"))
      return new StepNameImpl((XMLElement)xmlnode);
    if(s.equals("StepName") && s1.equals(""))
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
        // Matching "step_name" children are appended in document order, and duplicates are kept.
        if(s != null && s.equals("step_name") && s1.equals("template"))
          super.setNodeVectorValue("step_name", "template", this, 0, xmlnode1);
        xmlnode1 = (XMLNode)xmlnode1.getNextSibling();
        i++;
      }
    } while(true);
    super.populateNodeArray(xmlnode);
  }

  /**
   * Single repeating slot at index 0.
   */
  protected static final Object _StepName[] = new Object[0];
  protected static final Object _MgmtBcnStepNameArray[] = {
    _StepName
  };

  protected Object[] getSchemaObject()
  {
    return _MgmtBcnStepNameArray;
  }

}
