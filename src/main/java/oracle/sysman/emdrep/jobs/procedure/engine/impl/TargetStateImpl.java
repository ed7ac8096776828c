package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.Iteration;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;

/**
 * Implementation of Target state
 */
public class TargetStateImpl extends ContainerStateImpl implements Iteration{

  protected String m_targetName;
  
  protected String m_targetType;
  
  protected Target m_target;
  
  /**
   * Constructs a Target state from a parent Phase state.
   * 
   * @param p parent phase state
   */
  public TargetStateImpl(PhaseStateImpl p, ExecutionContextImpl c) 
  {
    this(p.getPhase(), p, c);
  }
  
  /**
   * Constructs a Target state without a parent
   * 
   * @param c execution context
   */
  public TargetStateImpl(ExecutionContextImpl c) 
  {
    this(null, null, c);
  }
  
  private TargetStateImpl(PhaseImpl p,PhaseStateImpl ps, ExecutionContextImpl c) 
  {
    super(p,ps,c);
  }
  
  /**
   * Once a parent phase is attached, the execution context's current target becomes the phase
   * target at this state's index.
   */
  public void attachParent(PhaseStateImpl parent)
  {
    super.attachParent(parent);
    if(parent !=null)
    {
      initialize(parent.getPhase());
      TargetListImpl tgtList = parent.getTargetList();
      // getIndex must already match this state's position in the phase's target list.
      getExecutionContext().setCurrentTarget(tgtList.getTargetAt(getIndex()));
    }
  }
  
  /**
   * Also copies the name and type, so later setTargetName or setTargetType calls can make them
   * differ from the Target.
   */
  public void setTarget(Target t)
  {
    m_target = t;
    
    m_targetName = t.getName();
    m_targetType = t.getType();
  }
  
  /**
   * Falls back to the inherited lookup when no Target was set on this state.
   */
  public Target getTarget() 
  {
    if ( m_target != null)
    {
      return m_target;
    }
    else 
    {
      return super.getTarget();
    }
  }

  /**
   * Gets the type of state
   */
  public int getStateType() 
  {
    return 3;
  }
  
  public String getTargetType() 
  {
    return m_targetType;
  }
  
  public String getTargetName() 
  {
    return m_targetName;
  }
  
  public void setTargetName(String tgtName) { m_targetName = tgtName; }
  public void setTargetType(String tgtType) { m_targetType = tgtType; }
  
  
 
  /**
   * Returns immediate parent of this state which is a target.
   * This is two levels up the state chain, above the parent phase state.
   */
  public TargetStateImpl getParentTarget() 
  {
    BaseStateImpl state = getParent();
    if ( state == null || !(state instanceof PhaseStateImpl ))
    {
      return null;
    }
    
    state = state.getParent();
    
    if ( state == null || !(state instanceof TargetStateImpl) )
    {
      return null;
    }
    else
    {
      return (TargetStateImpl)state;
    }
  }

  /**
   * Returns string representation of this object.
   * 
   * @return string representation of this object
   */
  public String toString() 
  {
    return getClassName()
    + " [ TargetName: " + getTargetName()
    + " TargetType: " + getTargetType()
    + " GUID: " + getGUID()
    + " ]";
  }

  /**
   * Lists this state's siblings, excluding itself, as a read-only list. Each sibling is cast to
   * Iteration, so a child that is not one causes a ClassCastException. Fails with a
   * NullPointerException when there is no parent.
   */
  public List<Iteration> getIterations() 
  {
    // Parent is PhaseStateImpl and its siblings will be Iterations.
    BaseStateImpl parent = getParent();
    List<StepState> children = parent.getChildren();
    List<Iteration> iterations = new ArrayList<Iteration>();
    
    for(StepState child : children)
    {
      if(child != this)
        iterations.add((Iteration)child);
    }
    
    return Collections.unmodifiableList(iterations);
  }

  public Iteration getParentIteration() 
  {
    return getParentTarget();
  }

  // a SKIP_TARGET completion tags this target on the parent phase's list of failed targets
  protected void processStepCompletedEvent(StepCompletedEvent evt)
  {
    ReasonCode l_code = evt.getCode();
    if (l_code.equals(ReasonCode.SKIP_TARGET))
    {
      // Assumes the parent is a phase state; a null parent throws here.
      PhaseStateImpl phase = (PhaseStateImpl)getParent();
      phase.addFailedTarget(getIndex());
    }
    
    // The parent is told about the skip before the inherited completion handling runs.
    super.processStepCompletedEvent(evt);
  }

}
