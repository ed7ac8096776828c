/*
 * Wraps a job step element, adding jobDescription and jobType to the step type. Both are stored as
 * XML attributes with an empty namespace rather than as child elements, so neither takes a
 * node-array slot. Each setter and getter converts its value through JaxbDatatypeConverter.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AbstractJobStepTypeImpl extends StepTypeImpl implements AbstractJobStepType
{
  public AbstractJobStepTypeImpl()
  {
    super();
  }

  public AbstractJobStepTypeImpl(XMLDocument ownerDoc)
  {
    super("AbstractJobStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public AbstractJobStepTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public AbstractJobStepTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setJobDescription(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace makes this an unqualified attribute on the element.
    super.setJaxbAttr("jobDescription", "", lexval);
    return ;
  }

  public String getJobDescription()
  {
    final String lexval = (String)super.getJaxbAttr("jobDescription", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setJobType(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("jobType", "", lexval);
    return ;
  }

  public String getJobType()
  {
    final String lexval = (String)super.getJaxbAttr("jobType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      // No child name is matched here, so the scan records nothing and every child slot is left to
      // super.populateNodeArray.
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
    return ;
  }

  /**
   * Lists displayName, description and _CustomAttribute in the same order as _AbstractStepType, so
   * slots 0 to 2 used by AbstractStepTypeImpl keep their positions, and _Cred follows them.
   */
  protected final static Object[] _AbstractJobStepType = { "displayName", "description", _CustomAttribute, _Cred };

  protected Object[] getSchemaObject()
  {
    return _AbstractJobStepType;
  }
}
