package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The steps of a phase or group: one list of step elements of any kind, in document order. Each
 * kind of step element is bound by a nested class, named as the step class that the JaxbAdapter
 * makes of it.
 */
public class PhaseStepTypeImpl extends JaxbNode implements PhaseStepType
{
  public static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  public PhaseStepTypeImpl ()
  {
  }

  public PhaseStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("steps", NS, ownerDoc);
  }

  public PhaseStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public PhaseStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * The step elements. The slot has no single element name: each element keeps its own.
   */
  public List getComputeStepOrManualStepOrJobStep ()
  {
    return super.getList (null, NS, this, 0);
  }

  /**
   * The binding of a step element by its name; an element of no known kind stays a plain node.
   */
  public Object createJaxbNode (XMLNode node)
  {
    String name = node.getLocalName ();
    if (NS.equals (node.getNamespaceURI ()))
    {
      if ("computeStep".equals (name))
        return new ComputeStepImpl ((XMLElement)node);
      if ("manualStep".equals (name))
        return new ManualStepImpl ((XMLElement)node);
      if ("jobStep".equals (name))
        return new JobStepImpl ((XMLElement)node);
      if ("restStep".equals (name))
        return new RestStepImpl ((XMLElement)node);
      if ("procedureStep".equals (name))
        return new ProcedureStepImpl ((XMLElement)node);
      if ("procedureStepRef".equals (name))
        return new ProcedureStepRefImpl ((XMLElement)node);
      if ("dynamicProcedureStep".equals (name))
        return new DynamicProcedureStepImpl ((XMLElement)node);
      if ("fileTransferStep".equals (name))
        return new FileTransferStepImpl ((XMLElement)node);
      if ("phase".equals (name))
        return new PhaseImpl ((XMLElement)node);
      if ("directiveStep".equals (name))
        return new DirectiveStepImpl ((XMLElement)node);
      if ("componentStep".equals (name))
        return new ComponentStepImpl ((XMLElement)node);
      if ("hostCommandStep".equals (name))
        return new HostCommandStepImpl ((XMLElement)node);
      if ("registeredComponentStep".equals (name))
        return new RegisteredComponentStepImpl ((XMLElement)node);
      if ("group".equals (name))
        return new GroupImpl ((XMLElement)node);
    }
    return super.createJaxbNode (node);
  }

  /**
   * Records every step element of the schema's namespace in the list slot.
   */
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if (n.getLocalName () != null && NS.equals (n.getNamespaceURI ()))
        super.setNodeVectorValue (null, NS, this, 0, n);
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _Steps = {
  };

  protected final static Object[] _PhaseStepType = {
    PhaseStepTypeImpl._Steps
  };

  protected Object[] getSchemaObject ()
  {
    return _PhaseStepType;
  }

  public static class ManualStepImpl extends ManualStepTypeImpl
  {
    public ManualStepImpl (XMLDocument ownerDoc)
    {
      super ("manualStep", NS, ownerDoc);
    }

    public ManualStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class JobStepImpl extends JobStepTypeImpl
  {
    public JobStepImpl (XMLDocument ownerDoc)
    {
      super ("jobStep", NS, ownerDoc);
    }

    public JobStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class RestStepImpl extends RestStepTypeImpl
  {
    public RestStepImpl (XMLDocument ownerDoc)
    {
      super ("restStep", NS, ownerDoc);
    }

    public RestStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class ProcedureStepImpl extends EmbeddedProcedureStepTypeImpl
  {
    public ProcedureStepImpl (XMLDocument ownerDoc)
    {
      super ("procedureStep", NS, ownerDoc);
    }

    public ProcedureStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class ProcedureStepRefImpl extends EmbeddedProcedureStepRefTypeImpl
  {
    public ProcedureStepRefImpl (XMLDocument ownerDoc)
    {
      super ("procedureStepRef", NS, ownerDoc);
    }

    public ProcedureStepRefImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class DynamicProcedureStepImpl extends DynamicProcedureStepTypeImpl
  {
    public DynamicProcedureStepImpl (XMLDocument ownerDoc)
    {
      super ("dynamicProcedureStep", NS, ownerDoc);
    }

    public DynamicProcedureStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class FileTransferStepImpl extends FileTransferStepTypeImpl
  {
    public FileTransferStepImpl (XMLDocument ownerDoc)
    {
      super ("fileTransferStep", NS, ownerDoc);
    }

    public FileTransferStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class PhaseImpl extends PhaseTypeImpl
  {
    public PhaseImpl (XMLDocument ownerDoc)
    {
      super ("phase", NS, ownerDoc);
    }

    public PhaseImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class DirectiveStepImpl extends DirectiveStepTypeImpl
  {
    public DirectiveStepImpl (XMLDocument ownerDoc)
    {
      super ("directiveStep", NS, ownerDoc);
    }

    public DirectiveStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class ComponentStepImpl extends ComponentStepTypeImpl
  {
    public ComponentStepImpl (XMLDocument ownerDoc)
    {
      super ("componentStep", NS, ownerDoc);
    }

    public ComponentStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class HostCommandStepImpl extends HostCommandStepTypeImpl
  {
    public HostCommandStepImpl (XMLDocument ownerDoc)
    {
      super ("hostCommandStep", NS, ownerDoc);
    }

    public HostCommandStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class RegisteredComponentStepImpl extends RegisteredComponentStepTypeImpl
  {
    public RegisteredComponentStepImpl (XMLDocument ownerDoc)
    {
      super ("registeredComponentStep", NS, ownerDoc);
    }

    public RegisteredComponentStepImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class GroupImpl extends PhaseGroupTypeImpl
  {
    public GroupImpl (XMLDocument ownerDoc)
    {
      super ("group", NS, ownerDoc);
    }

    public GroupImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class ComputeStepImpl extends AbstractStepTypeImpl
  {
    public ComputeStepImpl (XMLDocument ownerDoc)
    {
      super ("computeStep", NS, ownerDoc);
    }

    public ComputeStepImpl (XMLElement node)
    {
      super (node);
    }
  }
}
