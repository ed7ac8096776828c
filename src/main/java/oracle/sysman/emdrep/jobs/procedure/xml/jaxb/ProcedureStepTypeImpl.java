package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The top-level steps of one block of a procedure (main, cleanupAll, cleanupFailed, named by the
 * blockType attribute). Its step elements are bound by its own nested classes, so a step knows
 * that it stands directly in the procedure.
 */
public class ProcedureStepTypeImpl extends PhaseStepTypeImpl
{
  public ProcedureStepTypeImpl ()
  {
  }

  public ProcedureStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("steps", NS, ownerDoc);
  }

  public ProcedureStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ProcedureStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setBlockType (String value)
  {
    super.setJaxbAttr ("blockType", "", JaxbDatatypeConverter.printString (value));
  }

  public String getBlockType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("blockType", ""));
  }

  /**
   * The step elements of the block: the same list as getComputeStepOrManualStepOrJobStep.
   */
  public List getPhaseOrGroupOrManualStep ()
  {
    return getComputeStepOrManualStepOrJobStep ();
  }

  public Object createJaxbNode (XMLNode node)
  {
    String name = node.getLocalName ();
    if (NS.equals (node.getNamespaceURI ()))
    {
      if ("computeStep".equals (name))
        return new ComputeStepImpl ((XMLElement)node);
      if ("jobPDPStep".equals (name))
        return new JobPDPStepImpl ((XMLElement)node);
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
      if ("group".equals (name))
        return new GroupImpl ((XMLElement)node);
    }
    return super.createJaxbNode (node);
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

  public static class GroupImpl extends ProcedureGroupTypeImpl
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

  public static class JobPDPStepImpl extends JobStepTypeImpl
  {
    public JobPDPStepImpl (XMLDocument ownerDoc)
    {
      super ("jobPDPStep", NS, ownerDoc);
    }

    public JobPDPStepImpl (XMLElement node)
    {
      super (node);
    }
  }
}
