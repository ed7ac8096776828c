/*
 * Models a phase: a procedure step that holds an ordered container of child steps, a target-list
 * attribute and an execution mode. The copy constructor deep-copies the child steps and re-wires
 * each copy to this phase and its procedure. Target lists are looked up by a dotted id built from
 * non-group ancestors, first in the enclosing group, then in the procedure. unmarshall and
 * marshall move the target list, the mode and the children to and from the JAXB phase types. At
 * run time, createState resolves the mode (evaluating an expression if it is dynamic) and builds a
 * rolling state for serial or a parallel state for parallel.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.ExecutionMode;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ParallelStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.RollingStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPhase;
import oracle.sysman.emdrep.jobs.procedure.isdk.IStep;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

public class PhaseImpl extends StepImpl implements IPhase
{

  // ============================ fields ======================================

  public static final String TARGET_LIST = "targetList";

  /**
   * Attribute key whose value is an ExecutionMode object; DYNAMIC means the real mode comes from
   * the EXECUTION_MODE_EXPR attribute.
   */
  public static final String EXECUTION_MODE = "executionMode";

  /**
   * Attribute key for the raw mode string, set only when that string did not parse as a literal
   * ExecutionMode.
   */
  public static final String EXECUTION_MODE_EXPR = "executionModeExpr";

  /**
   * Ordered child steps; getElements, getChildGraphNodes, marshall and every insert, remove and
   * replace go through this container.
   */
  protected StepContainer m_container;

  protected PhaseImpl parentPhase;

  /**
   * The StepType of the Phase.
   */
  private final StepType m_stepType;
  /**
   * The logger
   */
  private static final Logger s_log = Logger.getLogger(PhaseImpl.class);

  // ============================ ctr ================================================

  protected PhaseImpl(StepType stepType)
  {
    m_stepType = stepType;
    m_container = new StepContainer();
  }

  /**
   * The default constructor.
   */
  public PhaseImpl()
  {
    // A phase built this way reports DYNAMIC_PHASE_STEP from getStepType.
    this(StepType.DYNAMIC_PHASE_STEP);
  }

  public PhaseImpl(PhaseImpl base)
  {
    // Delegates with replace set to false.
    this(base, false);
  }

  public PhaseImpl(PhaseImpl base, boolean replace)
  {
    super(base, replace);
    m_stepType = base.m_stepType;
    // copy steps
    m_container = new StepContainer();
    // Iterates a copy of the base's children, so the base's own container is only read.
    for (Iterator i = base.getElements().iterator(); i.hasNext();)
    {
      StepImpl obj = (StepImpl) i.next();
      // Use clone on the underlying step so that it gets converted to the right subclass
      StepImpl clone = (StepImpl) obj.clone();
      // Re-points each copy to this phase and to this phase's procedure; otherwise the copies
      // would still report the base phase as their parent.
      clone.setParentGraphNode(this);
      clone.setProcedure(this.getProcedure());
      m_container.add(clone);
    }

  }

  // ============================ target lists ================================================
  protected String getTargetListDefID()
  {
    // skip group containers up to the first non-group parent
    PhaseImpl p = (PhaseImpl) getParent();
    // Group parents are skipped, so groups add no segment to the id; the cast above needs the
    // parent to be a PhaseImpl or null. Example: root phase with target list A, then group G, then
    // this phase with B gives "A.B".
    while (p != null && p instanceof GroupImpl)
    {
      p = (PhaseImpl) p.getParent();
    }
    if (p != null)
    {
      String id = p.getTargetListDefID() + "." + getAttributeValue(TARGET_LIST);
      return id;
    }
    // At the root the id is just the attribute; String.valueOf turns an unset attribute into the
    // text "null".
    return String.valueOf(getAttributeValue(TARGET_LIST));
  }

  protected String getGroupTargetListDefID()
  {
    // Uses the parent's full chain only when the parent is not a group. Inside a group with target
    // list B the id is just "B"; under a phase whose id is "A" it becomes "A.B".
    if (getParent() != null && !(getParent() instanceof GroupImpl))
    {
      String id = ((PhaseImpl) getParent()).getTargetListDefID() + "."
          + getAttributeValue(TARGET_LIST);
      return id;
    }
    else
    {
      return String.valueOf(getAttributeValue(TARGET_LIST));
    }
  }

  @Override
  public TargetListDef getTargetListDef()
  {
    String id = null;
    TargetListDef def = null;
    // Tries three keys in order: the group-relative id in the group, the dotted id in the
    // procedure, then the raw attribute in the procedure. The result is null when none of them
    // matches.
    if (getGroup() != null)
    {
      id = getGroupTargetListDefID();
      def = ((GroupImpl) getGroup()).getTargetListDef(id);
    }
    if (def == null)
    {
      id = getTargetListDefID();
      def = getProcedure().getTargetListDef(id);
    }
    if (def == null)
    {
      def = getProcedure().getTargetListDef((String) getAttributeValue(TARGET_LIST));
    }
    return def;
  }

  public TargetListDef getCurrentAssignedTargetListDef()
  {
    // With no target list set, no lookup is done and null is returned.
    if ((String) getAttributeValue(TARGET_LIST) != null)
      return getTargetListDef();
    else
      return null;
  }

  @Override
  public List<BaseElement> getElements()
  {
    // Returns a new list, so adding to or removing from it does not change the phase; use
    // insertStep or removeStep instead.
    List<BaseElement> list = new ArrayList<BaseElement>(m_container);
    return list;
  }

  @Override
  public BaseElement getChild(String guid)
  {
    return m_container.getChild(guid);
  }

  public StepImpl getStep(String guid)
  {
    // Depth-first search: each direct child is tested, then, if it is a phase, its subtree is
    // searched before the next sibling. Returns the first match in child order, or null.
    for (Iterator iter = getElements().iterator(); iter.hasNext();)
    {
      StepImpl step = (StepImpl) iter.next();
      if (step.getGUID().equals(guid))
      {
        return step;
      }
      else
      {
        // for group and phase check their steps
        if (step instanceof PhaseImpl)
        {
          PhaseImpl phase = (PhaseImpl) step;
          StepImpl childStep = phase.getStep(guid);
          if (childStep != null)
          {
            return childStep;
          }
        }
      }
    }
    return null;
  }

  /**
   * Sets the procedure and parent before the step enters the container, so the step is already
   * wired when it becomes visible. Locks on this phase.
   */
  public synchronized void insertStep(String guid, int position, StepImpl step)
  {
    step.setProcedure(getProcedure());
    step.setParentGraphNode(this);
    m_container.insertStep(guid, position, step);
  }

  public synchronized void removeStep(String guid)
  {
    m_container.removeStep(guid);
  }

  public boolean replaceStep(final StepImpl oldStep, final StepImpl newStep)
  {
    return m_container.replaceStep(oldStep, newStep);
  }

  public void setTargetListDef(TargetListDef t)
  {
    // Stores the definition's toString text; passing null clears the target list.
    String value = t == null ? null : t.toString();
    setAttributeValue(TARGET_LIST, value);
  }

  public ExecutionMode getExecutionMode()
  {
    // Null when no mode has been set.
    return(ExecutionMode) getAttributeValue(EXECUTION_MODE);
  }

  /**
   * Returns the String representation of the execution mode of this group of steps.
   * This value can be an expression or Literal. If no expression is set,
   *  returns the string representation of the basic mode (Serial/Parallel)
   */
  public String getExecutionModeExpression()
  {
    Object execModeExpr = getAttributeValue(EXECUTION_MODE_EXPR);
    // Falls back to the literal mode when no expression is stored; if the mode is unset too, the
    // result is the text "null".
    String execModeExprStr = (LangUtil.isEmptyString(execModeExpr)) ? String.valueOf(getExecutionMode()) : execModeExpr.toString();
    return execModeExprStr;
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    // The base step fields are read first; the phase fields are read only when the object is a
    // PhaseTypeImpl.
    super.unmarshall(jaxb);
    if (jaxb instanceof PhaseTypeImpl)
    {
      PhaseTypeImpl impl = (PhaseTypeImpl) jaxb;
      setAttributeValue(TARGET_LIST, impl.getTargets());
      if (impl.getSteps() != null)
      {
        // Child steps are unmarshalled straight into this phase's container.
        JaxbAdapter.instance().unmarshall(impl.getSteps().getComputeStepOrManualStepOrJobStep(),
            m_container);
      }
      setExecutionMode(impl.getExecutionMode());

    }
  }

  private void setExecutionMode(String execModeStr)
  {
    // A string that getExecutionMode does not recognise is kept as an expression and the mode
    // becomes DYNAMIC. marshall writes that expression back through getExecutionModeExpression, so
    // dynamic modes survive a save and reload.
    ExecutionMode execMode = ExecutionMode.getExecutionMode(execModeStr);
    // not a literal mode: keep it as an expression to be resolved at runtime
    if (execMode == null)
    {
      execMode = ExecutionMode.DYNAMIC;
      setAttributeValue(EXECUTION_MODE_EXPR, execModeStr);
    }
    // save user preference
    setAttributeValue(EXECUTION_MODE, execMode);
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    PhaseTypeImpl impl;
    if (jaxb == null)
    {
      // A phase with a parent is written as a nested phase element; a phase without a parent is
      // written as the procedure's top-level phase element.
      if (getParent() != null)
      {
        impl = (PhaseStepTypeImpl.PhaseImpl) createJaxbObject(PhaseStepTypeImpl.PhaseImpl.class, doc);
      }
      else
      {
        impl = (ProcedureStepTypeImpl.PhaseImpl) createJaxbObject(ProcedureStepTypeImpl.PhaseImpl.class,
            doc);
      }
    }
    else
    {
      impl = (PhaseTypeImpl) jaxb;
    }
    Object targetList = getAttributeValue(TARGET_LIST);
    if (targetList == null)
    {
      // An unset target list is written as an empty string rather than left out.
      impl.setTargets("");
    }
    else
    {
      impl.setTargets((String) targetList);
    }
    impl.setExecutionMode(getExecutionModeExpression());
    // A steps element is created and attached even when the phase has no children; it is filled
    // only when the container is not empty.
    PhaseStepTypeImpl steps = (PhaseStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.class, doc);
    impl.setSteps(steps);
    if (m_container.size() > 0)
    {
      JaxbAdapter.instance().marshall(doc, m_container,
          impl.getSteps().getComputeStepOrManualStepOrJobStep());
    }
    // The base step fields are written into the same JAXB object, and the super call's result is
    // returned.
    return super.marshall(doc, impl);
  }

  // ================================= overrides =======================================================
  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    // for a phase the different child access modes are identical
    List<GraphNode> children = new ArrayList<GraphNode>();
    // Children are returned in container order, the same for every access mode.
    Iterator it = m_container.elements();
    while (it.hasNext())
    {
      children.add((StepImpl) it.next());

    }
    return children;
  }

  /**
   * Returns a list of {@link oracle.sysman.emSDK.core.job.cred.CredentialBindingDef} objects that relate to this step
   * as stored in the procedure.
   *
   * @return List  List of {@link oracle.sysman.emSDK.core.job.cred.CredentialBindingDef} objects
   *                     Returns an empty List if there are no credential binding def objects.
   */
  @Override
  public List<CredentialBindingDef> getCredentialBindingDefs()
  {
    // phases don't have creds
    return Collections.emptyList();
  }

  /**
   * Replaces the credential bindings of this step. Phases have no credentials,
   * so nothing is replaced.
   *
   * @param  cDefs  List of {@link oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding ICredentialBinding} objects
   * @return always false
   */
  @Override
  public boolean replaceCredentialBindingDefs(List<ICredentialBinding> cDefs)
  {
    // cannot replace creds on a phase
    return false;
  }

  @Override
  public BaseStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    BaseStateImpl state;
    ExecutionMode execMode = getExecutionMode();

    // A dynamic mode is evaluated against the execution context here; any exception is logged and
    // the phase runs serially.
    if (execMode == ExecutionMode.DYNAMIC)
    {
      String expr = getExecutionModeExpression();
      try
      {
        execMode = resolveExecMode(expr, parent, ctx);
      }
      catch (Exception e)
      {
        s_log.severe("Error resolving the execution mode for expression " + expr
            + "setting the execution mode to serial", e);
        execMode = ExecutionMode.SERIAL;
      }
    }

    // SERIAL produces a RollingStateImpl and PARALLEL a ParallelStateImpl.
    if (execMode == ExecutionMode.SERIAL)
    {
      state = new RollingStateImpl(this, parent, ctx);
    }
    else if (execMode == ExecutionMode.PARALLEL)
    {
      state = new ParallelStateImpl(this, parent, ctx);
    }
    else
    {
      // this should never happen. For now "empty"
      // state is allowed.
      state = null;
    }

    return state;
  }

  public ExecutionMode resolveExecMode(String expr, BaseStateImpl parent, ExecutionContextImpl ctx)
      throws EvaluationException
  {
    // A String result that getExecutionMode maps to a mode is returned. A null, a non-String or an
    // unrecognised string logs a warning and gives SERIAL. Errors thrown by eval itself propagate
    // to the caller.
    Object resObj = ExpressionManager.instance().eval(expr, ctx, true, false);
    if (resObj instanceof String)
    {
      ExecutionMode result = ExecutionMode.getExecutionMode((String) resObj);
      if (result != null)
      {
        return result;
      }
    }
    // error - just use a default
    s_log.warning("Error resolving the execution mode for expression " + expr
        + "setting the execution mode to serial", new Object[0]);
    return ExecutionMode.SERIAL;
  }

  // =========================== Implementation of IPhase interface ====================================
  @Override
  public StepType getStepType()
  {
    return m_stepType;
  }

  /**
   * The step must be a StepImpl; any other IStep fails on the cast before anything is inserted.
   */
  @Override
  public synchronized void insertStep(String guid, int position, IStep step)
  {
    ((StepImpl) step).setProcedure(getProcedure());
    ((StepImpl) step).setParentGraphNode(this);
    m_container.insertStep(guid, position, step);
  }

  /**
   *  Returns a copy of this phase.
   */
  @Override
  public Object clone()
  {
    // Child steps are cloned and re-parented by the copy constructor, so changing the copy's step
    // list does not touch this phase.
    return new PhaseImpl(this);
  }

}
