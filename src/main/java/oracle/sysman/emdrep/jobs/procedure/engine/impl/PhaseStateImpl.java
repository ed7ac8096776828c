/*
 * Tracks one phase's run over a list of targets. execute evaluates the phase's target-list
 * expression and saves the state as running. An empty list completes the phase at once; otherwise
 * the child target states are cleared and the subclass's executePhase takes over. Child target
 * states added through addTargetState or addChildState drive progress reporting and lookup by
 * GUID. Events pass through processEvent, which the subclass gates by state GUID, then go to
 * completion or status-update handling. Failed targets are recorded by index and merged by
 * processFailedTargets into the shared execution data, both per phase and as a running union.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.DataConstants;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * <p>Phase state base which maintains information about the target states
 * associated with this phase execution</p>
 * 
 */
public abstract class PhaseStateImpl extends BaseStateImpl
{

  /**
   * FAILED_TARGETS is the execution-data key for the failed-targets map. ALL is the key inside
   * that map for the union of failed targets across phases.
   */
  private static final String FAILED_TARGETS = DataConstants.FAILED_TARGETS.toString();
  private static final String ALL = DataConstants.ALL_FAILED_TARGETS.toString();

  /**
   * Reference to the target list for this phase execution
   */
  protected TargetListImpl m_targetList;

  /**
   * Child target states in the order they were added. execute clears this list before
   * executePhase, so a rerun starts with no children.
   */
  private List<StepState> m_targetStates = new ArrayList<StepState>();
  
  /**
   * List of failed targets. This will be a list of indices wrt the m_targetList
   */
  private List<Integer> m_failedTargets = new ArrayList<Integer>();

  /**
   * Constructor
   * @param phase the phase definition that this state represents
   * @param procedure the parent state of this phase state
   * @param ctx the execution context to use
   */
  protected PhaseStateImpl(PhaseImpl phase, BaseStateImpl procedure, ExecutionContextImpl ctx)
  {
    super(procedure, ctx);
    // The phase is stored as the step, so getPhase can cast getStep back to PhaseImpl.
    setStep(phase);
  }

  /**
   * Returns our phase's error mode attribute if our phase is not null<br>
   * @return <code>PhaseImpl</code> getAttributeValue("errorMode") <br>
   * error Mode of a phase. <code>null</code> if phase is null <br>
   */ 
  protected String getErrorModeString()
  {
    if (getPhase() != null)
    {
      return (String)getPhase().getAttributeValue("errorMode");
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Returns the phase definition for this instance
   * 
   * @return PhaseImpl
   */
  public PhaseImpl getPhase()
  {
    return (PhaseImpl) getStep();
  }

  /**
   * Iterator over the target states for this phase execution 
   * @return Iterator over collection of TargetStateImpl
   */
  public Iterator elements()
  {
    return m_targetStates.iterator();
  }

  /**
   * Returns the target state for a particular target.
   * @param idx index offset within the collection of target states
   * @return TargetStateImpl
   */
  public TargetStateImpl getTargetState(int idx)
  {
    // An index at or past the end returns null instead of throwing. A negative index still reaches
    // get and throws.
    if(idx >= m_targetStates.size())
      return null;
    
    return (TargetStateImpl)m_targetStates.get(idx);
  }

  /**
   * Linear search of the child states by GUID. A null guid or no match returns null, and the cast
   * assumes every child is a TargetStateImpl.
   */
  public TargetStateImpl getChildState(String guid)
  {
    if(guid != null)
    {
      for(StepState s : m_targetStates)
      {
        if(guid.equals(s.getGUID()))
        {
          return (TargetStateImpl)s;
        }
      }
    }
    
    return null;
  }

  /**
   * Initializes the local target list
   * @param ctx the execution context to evaluate in
   */
  public void initializeTargetList(ExecutionContextImpl ctx)
  throws IllegalTargetListException
  {
    try
    {
      TargetListDefImpl def = (TargetListDefImpl)getPhase().getTargetListDef();
      String expression = null;
      // An explicit target list definition takes precedence. Without one, the phase's "targetList"
      // attribute string is evaluated as the expression.
      if(def != null)
      {
        expression = def.getExpression();
      }
      else
      {
        expression = (String)getPhase().getAttributeValue("targetList");
      }
      
      Object obj = ExpressionManager.instance().eval(expression, ctx, true, false);

      // Any result that is not a TargetList, including null, is rejected. The cast below assumes
      // an accepted TargetList is a TargetListImpl.
      if ( !(obj instanceof TargetList) )
      {
        throw new IllegalTargetListException("Invalid targetList: " + obj +" during evaluation "
            + " of TargetListDef: " + def);
      }
      
      m_targetList = (TargetListImpl)obj;
    }
    catch(EvaluationException ee)
    {
      // Evaluation errors are wrapped, so execute only has to handle IllegalTargetListException.
      throw new IllegalTargetListException("Failed to evaluate TargetList.", ee);
    }

  }

  public TargetListImpl getTargetList()
  {
    return m_targetList;
  }

  protected void addTargetState(TargetStateImpl impl)
  {
    m_targetStates.add(impl);
  }

  public void execute()
  {
    log(Level.CONFIG, "Executing Phase....");
    try
    {
      try
      {
        initializeTargetList( getExecutionContext() );
        setStatusCode( StatusCode.RUNNING );
        // RUNNING is persisted before either branch, so an empty phase is saved twice: once as
        // RUNNING, then as COMPLETED.
        save();
        if(m_targetList.size() == 0)
        {
          //we are a empty phase so just complete
          log(Level.CONFIG, "No target list found. Setting status to completed ");
          setStatusCode( StatusCode.COMPLETED );
          save();
          // With no targets, the phase reports its own success through the default event path,
          // using a completed event that carries its own execution and state GUIDs.
          StateEvent newEvt = 
            new StepCompletedEvent(getExecutionGUID(), getGUID(), 
              ReasonCode.STEP_SUCCEEDED);
          newEvt.setExecutionGUID( getExecutionGUID() );
          newEvt.setStateGUID( getGUID() );
          processEventDefault( newEvt );
        }
        else
        {
          // Removes children from any previous run before the subclass creates new ones.
          m_targetStates.clear();
          executePhase();
        }
      }
      catch(IllegalTargetListException ite)
      {
        ite.setExecutionGUID( getExecutionGUID() );
        log(Level.CONFIG, "Failed to initialize target list. " + this, ite);
        TargetListDef tlDef = getPhase().getTargetListDef();
        String tlDefString = "<No target list found>";
        if (tlDef != null) {
          tlDefString = tlDef.toString();
        }
        setStatusCode( StatusCode.FAILED );
        // The reason code carries the target list definition text, or the placeholder when the
        // phase has none, together with the exception as cause.
        ReasonCode rCode = ReasonCode.createStepFailedReasonCode("PA_ERROR_INIT_TARGET_LIST", new String[]{tlDefString}, ite);
        setReasonCode( rCode );
        save();
        // Initialization failure is reported as a FAILED status update through the default event
        // path, not as a completion event.
        StatusUpdateEvent sEvt =
          new StatusUpdateEvent(getExecutionGUID(), getGUID(), getReasonCode(), 
            StatusCode.FAILED);
        sEvt.setExecutionGUID( getExecutionGUID() );
        sEvt.setStateGUID( getGUID() );
        processEventDefault( sEvt );
      }
    }
    catch(SQLException sqe)
    {
      // A SQLException from any save in either branch, including the failure path, ends up here.
      handleSaveException(sqe);
    }
  }

  public void addChildState(String stepGuid, TargetStateImpl state)
  {
    addTargetState(state);
  }

  protected abstract void executePhase()
  throws SQLException;

  /**
   * Progress is the mean of the child fractions over the target count. With 4 targets and two
   * children at 1.0 and 0.5, the result is 0.25*1.0 + 0.25*0.5 = 0.375, because children not yet
   * created count as zero. getTargetList must be non-null, so initializeTargetList must already
   * have run.
   */
  protected double getChildrenFractionCompleted()
  {
    int numTargets = 0;

    Iterator targets = getTargetList().targets();
    
    while( targets.hasNext() )
    {
      ++numTargets;
      targets.next();
    }
    
    if(numTargets == 0)
      return 0.0;
    
    double fraction = 1.0/numTargets;
    double completed = 0.0;

    for(StepState ts : m_targetStates)
    {
      completed += fraction * ((TargetStateImpl) ts).getFractionCompleted();
    }
    
    return completed;
  }
  
  public String toString()
  {
    return getClassName() + " [ Phase Name: " + getStep().getName() + 
    " GUID: " + getGUID() + " ]";
  }

  public List<StepState> getChildren()
  {
    // Read-only view over the live list, so states added later through addTargetState still show
    // through it.
    return Collections.unmodifiableList(m_targetStates);
  }
  
  protected void addFailedTarget(int index)
  {
    // Indices are positions in m_targetList, not in the child state list, and duplicates are kept.
    m_failedTargets.add(Integer.valueOf(index));
  }
  
  /**
   * Stores this phase's failed targets under its step name, replacing any earlier entry for that
   * name. It then rebuilds ALL as a HashSet union of the previous ALL and this list, so duplicates
   * collapse by Target equality and order is lost. For example, if ALL held {A,B} and this phase
   * failed {B,C}, ALL becomes {A,B,C} in set order.
   */
  protected void processFailedTargets()
  {
    ProcedureExecutionImpl exec = lookupProcedureExecution();
    ExecutionDataImpl data = exec.getExecutionData();
    
    SimpleMapImpl failedTargets = data.getMap(FAILED_TARGETS);
      
    // If no phase has recorded failures yet, a new map is created; it is written back into the
    // execution data at the end.
    if(failedTargets == null)
    {
      failedTargets = new SimpleMapImpl();
    }
    
    TargetListImpl list = new TargetListImpl();    
    for(Integer index : m_failedTargets)
    {
      // Each recorded index must be valid for the current target list, or get throws.
      list.add( m_targetList.getValues().get(index) );
    }
    
    failedTargets.put(getStep().getName(), list);
    TargetList all = (TargetList)failedTargets.get(ALL);
    Set<Target> set = new HashSet<Target>();
    if(all != null)
    {
      for(Target tgt : all.getValues())
      {
        set.add(tgt);
      }
    }
    
    for(Target tgt : list.getValues())
    {
      set.add(tgt); 
    }
    
    all = new TargetListImpl();
    for(Target tgt : set)
    {
      all.add(tgt);
    }
    
    failedTargets.put(ALL, all);    
    data.put(FAILED_TARGETS, failedTargets);
  }
  
  protected abstract boolean canProcessEventForState(String stateGUID);
  
  protected abstract void processStatusUpdateEvent(StatusUpdateEvent evt);
  
  /**
   * Only events whose state GUID the subclass accepts are handled. A StepFailedEvent is rewritten
   * as a FAILED status update with the same code and dispatched again, so it follows the
   * status-update route.
   */
  public final void processEvent(StateEvent evt)
  {
    log(Level.CONFIG, "Processing event " + evt);
    if(canProcessEventForState( evt.getStateGUID() ))
    {
      if (evt instanceof StepCompletedEvent)
      {
        processStepCompletedEvent((StepCompletedEvent) evt);
      }
      else if (evt instanceof StatusUpdateEvent)
      {
        processStatusUpdateEvent((StatusUpdateEvent) evt);
      }
      else if (evt instanceof StepFailedEvent)
      {
        StatusUpdateEvent sEvent = new StatusUpdateEvent(evt.getExecutionGUID(), evt.getStateGUID(), 
          evt.getCode(), StatusCode.FAILED);
        processEvent(sEvent);
      }
      else
      {
        log(Level.CONFIG, "[PhaseStateImpl] Discarding event: " + evt);
      }
    }
    else
    {
      log(Level.CONFIG, "[PhaseStateImpl] State guid not matched, discarding event: " + evt);
    }
  }
  
  protected abstract void processPhaseCompletion(StepCompletedEvent evt)
  throws SQLException;
  
  /**
   * When the state is not marked running, a COMPLETED status update is processed first. The
   * subclass's completion handling runs in either case, and save failures from both are handled
   * here.
   */
  protected final void processStepCompletedEvent(StepCompletedEvent evt)
  {
    try
    {
      if(!isStatusRunning())
      {
        StatusUpdateEvent sEvent = new StatusUpdateEvent(evt.getExecutionGUID(), evt.getStateGUID(), 
          evt.getCode(), StatusCode.COMPLETED);
        log(Level.CONFIG, "Firing status update event: " + sEvent);
        processStatusUpdateEvent( sEvent );
      }
      processPhaseCompletion(evt);
    }
    catch(SQLException sqe)
    {
      handleSaveException( sqe );
    }
    
  }
}
