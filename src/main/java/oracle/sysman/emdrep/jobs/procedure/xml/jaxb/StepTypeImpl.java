/*
 * Implements a step element whose settings are unqualified string attributes converted through
 * JaxbDatatypeConverter, plus repeated cred children. On load, populateNodeArray registers each
 * cred element in slot 3 before delegating to the superclass. createJaxbNode wraps those children
 * as CredentialBindingTypeImpl, and getCred exposes slot 3 as a List. Slot 3 matches the position
 * of _Cred in the _StepType schema array.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StepTypeImpl extends BaseStepTypeImpl
    implements StepType {

  public StepTypeImpl()
  {
  }

  public StepTypeImpl(XMLDocument ownerDoc)
  {
    super("StepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public StepTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public StepTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setShellCommand(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("shellCommand", "", lexval);
  }

  public String getShellCommand()
  {
    String lexval=  super.getJaxbAttr("shellCommand", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRestartAgent(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("restartAgent", "", lexval);
  }

  public String getRestartAgent()
  {
    String lexval=  super.getJaxbAttr("restartAgent", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setExecOnBehalfOf(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("execOnBehalfOf", "", lexval);
  }

  /**
   * When parseString yields null, the getter returns "invoker" instead, so callers never receive
   * null here. Any other stored value is returned as it is.
   */
  public String getExecOnBehalfOf()
  {
    String lexval=  super.getJaxbAttr("execOnBehalfOf", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    if (value == null) return "invoker";
    else return value;
  }

  public void setSuspendTimeout(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("suspendTimeout", "", lexval);
  }

  public String getSuspendTimeout()
  {
    String lexval=  super.getJaxbAttr("suspendTimeout", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setShellType(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("shellType", "", lexval);
  }

  public String getShellType()
  {
    String lexval=  super.getJaxbAttr("shellType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Index 3 follows _StepType: displayName 0, description 1, _CustomAttribute 2, _Cred 3.
   */
  public List getCred()
  {
    return (List) super.getList("cred", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3);
  }

  /**
   * Only cred elements in the schema namespace become CredentialBindingTypeImpl, and other names
   * fall through to the superclass. The namespace is changed from null to empty before the
   * comparison.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name =  node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null)
    {
      namespace = "";
    }
    if(name.equals("cred") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      CredentialBindingTypeImpl obj = new CredentialBindingTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    // Scans the direct children and steps over unnamed nodes. Each cred match is added to the
    // vector in slot 3 so that getCred can return it.
    XMLNode n = (XMLNode)node.getFirstChild();
    int   i = 0;
    while(n != null)
    {
      String name =  n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null)
      {
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if(namespace == null)
        {
          namespace = "";
        }
        if(name != null && name.equals("cred") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeVectorValue("cred", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3,  n);
        }
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
    }
    // Runs after the local scan so the superclass can register its own children from the same
    // node.
    super.populateNodeArray(node);
  }


  protected static final Object _Cred[] ={
                                       };

  protected static final Object _StepType[] ={

                                             "displayName",  "description",  _CustomAttribute, _Cred             };

  protected Object[] getSchemaObject()
  {
    return _StepType;
  }


}
