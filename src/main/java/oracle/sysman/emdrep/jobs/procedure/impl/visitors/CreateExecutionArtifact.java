/*
 * Builds a tree of execution artifacts from either a procedure's runtime state tree or its step
 * definitions, as a reflective visitor called once per node. The exec flag given at construction
 * chooses the mode: only one of the two maps is created, so the state visit methods work only when
 * exec is true and the step visit methods only when it is false. Each visit wraps the node in a
 * matching artifact, attaches it under the artifact of the "parent" found in the context and
 * records it in the map, so parents must be visited before their children. Inner and dynamic
 * procedure artifacts can optionally have their execution details loaded.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerDynamicProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ManualStepStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PhaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobProducerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.InnerDynamicProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.InnerProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.JobProducerExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ManualStepExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PhaseExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureUIManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.TargetExecutionArtifactImpl;

public class CreateExecutionArtifact extends ReflectiveVisitor
{
  /**
   * Keyed by step definition; created only when exec is false.
   */
  private Map<AbstractJaxbImpl, PAFExecutionArtifact> m_dpArtifacts;
  /**
   * Keyed by runtime step state; created only when exec is true.
   */
  private Map<StepState, PAFExecutionArtifact> m_artifacts;

  /**
   * Overwritten by each root visit, so the last visited procedure is the one returned as root.
   */
  private StepState m_root;
  private AbstractJaxbImpl m_dpRoot;

  /** Creates children of Inner/Dynamic DP artifacts. */
  private boolean m_createChildren;

  /**
   * Passed only to the root procedure-definition artifact; stays null unless the three-argument
   * constructor is used.
   */
  private ExecutionContext m_executionContext;

  private static Logger s_log = Logger.getLogger(CreateExecutionArtifact.class);

  
  /**
   * Runtime-state mode, without loading children of inner procedures.
   */
  public CreateExecutionArtifact()
  {
    this(true, false);
  }

  public CreateExecutionArtifact(boolean exec, boolean createChildren, ExecutionContext executionContext)
  {
    this(exec, createChildren);
    m_executionContext = executionContext;
  }

  public CreateExecutionArtifact(boolean exec, boolean createChildren)
  {
    m_createChildren = createChildren;
    if (exec)
    {
      m_artifacts = new HashMap<StepState, PAFExecutionArtifact>();
    }
    else
    {
      m_dpArtifacts = new HashMap<AbstractJaxbImpl, PAFExecutionArtifact>();
    }

  }

  /**
   * Returns the root artifact of the mode this instance was built for; null if no root has been
   * visited.
   */
  public PAFExecutionArtifact getExecutionArtifact()
  {
    if (m_artifacts != null)
    {
      return m_artifacts.get(m_root);
    }

    return m_dpArtifacts.get(m_dpRoot);
  }

  /**
   * Usable only when exec was false, as the definition map is otherwise null.
   */
  public PAFExecutionArtifact getExecutionArtifact(AbstractJaxbImpl root)
  {
    return m_dpArtifacts.get(root);
  }

  /**
   * Usable only when exec was true, as the state map is otherwise null.
   */
  public PAFExecutionArtifact getExecutionArtifact(StepState root)
  {
    return m_artifacts.get(root);
  }

  /**
   * When the context parent is not a step definition, the node is hung under m_dpRoot. For the
   * root procedure itself, m_dpRoot was just set to that node but it is not yet in the map, so the
   * lookup returns null and no self-link is made.
   */
  private void setStepMetadata(PAFExecutionArtifactImpl impl, VisitorContext ctx)
  {
    // Look for parent, if any set it
    Object o = ctx.getAttribute("parent");
    AbstractJaxbImpl parent = null;
    if (o instanceof AbstractJaxbImpl)
    {
      parent = (AbstractJaxbImpl) o;
    }
    else
    {
      parent = m_dpRoot;
    }

    PAFExecutionArtifact execParent = m_dpArtifacts.get(parent);
    if (execParent != null)
    {
      execParent.addChild(impl);
    }
    // Registering after linking lets later children find this artifact as their parent.
    m_dpArtifacts.put(impl.getStep(), impl);
  }

  /**
   * A missing or unregistered parent, as for the root state, leaves the artifact unattached.
   */
  private void setMetadata(PAFExecutionArtifactImpl impl, VisitorContext ctx)
  {
    // Look for parent, if any set it
    StepState parent = (StepState) ctx.getAttribute("parent");
    PAFExecutionArtifact execParent = m_artifacts.get(parent);
    if (execParent != null)
    {
      execParent.addChild(impl);
    }

    m_artifacts.put(impl.getStepState(), impl);

  }

  /**
   * The root is set first so getExecutionArtifact can find this artifact once setMetadata
   * registers it.
   */
  public void visitProcedureStateImpl(ProcedureStateImpl o, VisitorContext ctx)
  {
    m_root = o;

    PAFExecutionArtifactImpl impl = new ProcedureExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
  }

  public void visitJobProducerStateImpl(JobProducerStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new JobProducerExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
  }

  public void visitManualStepStateImpl(ManualStepStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new ManualStepExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
  }

  public void visitInnerProcedureStateImpl(InnerProcedureStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new InnerProcedureExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
    initializeChildrenForInnerDP(impl);
  }

  public void visitInnerDynamicProcedureStateImpl(InnerDynamicProcedureStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new InnerDynamicProcedureExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
    initializeChildrenForInnerDP(impl);
  }

  public void visitPhaseStateImpl(PhaseStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new PhaseExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
  }

  public void visitTargetStateImpl(TargetStateImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new TargetExecutionArtifactImpl(o);
    setMetadata(impl, ctx);
  }

  /**
   * The execution context is set after registration and may be null.
   */
  public void visitProcedureImpl(ProcedureImpl o, VisitorContext ctx)
  {
    m_dpRoot = o;

    PAFExecutionArtifactImpl impl = new ProcedureExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);

    ((ProcedureExecutionArtifactImpl) impl).setExecutionContext(m_executionContext);
  }

  public void visitManualStepImpl(ManualStepImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new ManualStepExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);
  }

  public void visitPhaseImpl(PhaseImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new PhaseExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);
  }

  public void visitProcedureStepImpl(ProcedureStepImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new InnerProcedureExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);
    initializeChildrenForInnerDP(impl);
  }

  public void visitDynamicProcedureStepImpl(DynamicProcedureStepImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new InnerDynamicProcedureExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);
    initializeChildrenForInnerDP(impl);

  }

  public void visitJobProducerImpl(JobProducerImpl o, VisitorContext ctx)
  {
    PAFExecutionArtifactImpl impl = new JobProducerExecutionArtifactImpl(o);
    setStepMetadata(impl, ctx);
  }

  /**
   * Loads execution details into the artifact only when m_createChildren is set; a PAFException is
   * logged and swallowed, so the artifact stays without loaded children and the traversal goes on.
   */
  private void initializeChildrenForInnerDP(PAFExecutionArtifactImpl pafArtifact)
  {
    if (pafArtifact == null)
    {
      return;
    }

    if (m_createChildren)
    {
      try
      {
        ProcedureUIManager procUiManager = ProcedureUIManagerImpl.instance(PAFDepot.instance().getRepoConnection());
        procUiManager.loadExecutionDetails(pafArtifact);
      }
      catch (PAFException e)
      {
        s_log.severe("Error while initializing the Inner DP Execution.", e);
      }
    }
  }

}
