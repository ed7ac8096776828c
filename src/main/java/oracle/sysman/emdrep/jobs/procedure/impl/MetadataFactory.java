package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.List;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialBindingImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialUsageImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBindingStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IComponentStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IComputationalStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialUsageDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IDirectiveStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IFileTransferStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IFunctionDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IHostCommandStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IJobStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IManualStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IMetadataFactory;
import oracle.sysman.emdrep.jobs.procedure.isdk.IParallelPhase;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPhase;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedure;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureStepRef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPropertyDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IRegisteredComponentStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.IRollingPhase;
import oracle.sysman.emdrep.jobs.procedure.isdk.ITargetListDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IVariableDef;

/**
 * Singleton that creates the new, empty elements of a procedure that the editors insert: steps,
 * phases, declarations, bindings and credentials.
 */
public class MetadataFactory implements IMetadataFactory
{
  private static final MetadataFactory s_instance = new MetadataFactory();

  private MetadataFactory()
  {
  }

  public static MetadataFactory instance()
  {
    return s_instance;
  }

  /**
   * An unbound binding of the named property of a step, with the parameter mappings given as
   * name, reference and type triples. The type, required, multi and system flags are the
   * property's own, which its definition holds.
   */
  public IBinding createBinding(String name, String type, Boolean required, Boolean multi,
      List<String[]> propertyPairs, Boolean systemBinding, IProcedure m_proc, IPhase phase,
      IBindingStep jobStep)
  {
    return PropertyBinding.getInstance(name, null, false, false, propertyPairs, false,
                                       (ProcedureImpl) m_proc, (Phase) phase,
                                       (BindingStepImpl) jobStep);
  }

  public ComputationalStepImpl createComputationalStep()
  {
    return new ComputationalStepImpl();
  }

  public ProcedureStepImpl createProcedureStep()
  {
    return new ProcedureStepImpl();
  }

  public ProcedureStepRefImpl createProcedureStepRef()
  {
    return new ProcedureStepRefImpl();
  }

  public TargetListDefImpl createTargetListDef()
  {
    return new TargetListDefImpl();
  }

  public PropertyDefImpl createPropertyDef()
  {
    return new PropertyDefImpl();
  }

  public VariableDefImpl createVariableDef()
  {
    return new VariableDefImpl();
  }

  public FunctionDefImpl createFunction()
  {
    return new FunctionDefImpl();
  }

  public JobStepImpl createJobStep()
  {
    return new JobStepImpl();
  }

  public ParallelPhaseImpl createParallelPhase()
  {
    return new ParallelPhaseImpl();
  }

  public RollingPhaseImpl createRollingPhase()
  {
    return new RollingPhaseImpl();
  }

  public HostCommandStepImpl createHostCommandStep()
  {
    return new HostCommandStepImpl();
  }

  public ManualStepImpl createManualStep()
  {
    return new ManualStepImpl();
  }

  public ComponentStepImpl createComponentStep()
  {
    return new ComponentStepImpl();
  }

  public DirectiveStepImpl createDirectiveStep()
  {
    return new DirectiveStepImpl();
  }

  public RegisteredComponentStepImpl createRegisteredComponentStep()
  {
    return new RegisteredComponentStepImpl();
  }

  public FileTransferStepImpl createFileTransferStep()
  {
    return new FileTransferStepImpl();
  }

  /**
   * A credential usage: its name, the attribute that holds its credential set, its credential
   * types, its default credential set, its display name and description, and whether it is the
   * default usage.
   */
  public ICredentialUsageDef createCredentialUsageDef(String usage, String att,
      List<String> credTypes, String defCredSet, NLSedString displayName, NLSedString desc,
      boolean isDefault)
  {
    return new CredentialUsageImpl(usage, att, credTypes, defCredSet, displayName, desc, isDefault);
  }

  /**
   * A binding of the credential usage name to the credentials referenced.
   */
  public ICredentialBinding createCredentialBinding(String name, String description)
  {
    return new CredentialBindingImpl(name, description);
  }
}
