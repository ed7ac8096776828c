/*
 * Implements BaseStepType on an XML element by keeping ignoreFailure, editable and errorMode as
 * unqualified attributes. Each value passes through JaxbDatatypeConverter's string print on the
 * way in and its parse on the way out. No child elements are defined at this level:
 * populateNodeArray matches no names and passes the node to AbstractStepTypeImpl, and the schema
 * array reuses an inherited custom-attribute marker.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BaseStepTypeImpl extends AbstractStepTypeImpl
  implements BaseStepType
{
  public BaseStepTypeImpl()
  {
  }

  public BaseStepTypeImpl(XMLDocument ownerDoc)
  {
    super("BaseStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BaseStepTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public BaseStepTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setIgnoreFailure(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace keeps the attribute unqualified, matching the lookup in
    // getIgnoreFailure.
    super.setJaxbAttr("ignoreFailure", "", lexval);
  }

  public String getIgnoreFailure()
  {
    String lexval = super.getJaxbAttr("ignoreFailure", "");
    // Unlike the getters in BaseVariableTypeImpl, no fallback value is supplied when the attribute
    // is absent.
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEditable(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("editable", "", lexval);
  }

  public String getEditable()
  {
    String lexval = super.getJaxbAttr("editable", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setErrorMode(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("errorMode", "", lexval);
  }

  public String getErrorMode()
  {
    String lexval = super.getJaxbAttr("errorMode", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode curNode = (XMLNode)node.getFirstChild();
    int idx = 0;
    while (curNode != null)
    {
      String cname = curNode.getLocalName();
      String cns = curNode.getNamespaceURI();
      if (cname == null)
      {
        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
      else
      {
        if (cns == null)
        {
          cns = "";
        }

        // No child names are matched at this level, so every child is just stepped past and left
        // for the superclass call below.
        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
    }
    super.populateNodeArray(node);
  }

  /**
   * _CustomAttribute is not declared in this class, so the qualified name resolves to a static
   * field inherited from a superclass; the layout is displayName 0, description 1,
   * custom-attribute list 2.
   */
  protected static final Object[] _BaseStepType = { "displayName", "description", BaseStepTypeImpl._CustomAttribute };

  protected Object[] getSchemaObject()
  {
    return _BaseStepType;
  }
}
