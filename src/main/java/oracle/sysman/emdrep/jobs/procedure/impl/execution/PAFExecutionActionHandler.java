/*
 * Maps each execution action to a handler through a static registry that subclasses fill from
 * their constructors via registerHandler. Callers fetch a handler with getHandler and call
 * performOperation on a state. The registry and execution manager are static and shared by all
 * handlers, and getHandler returns null for an action whose handler was never constructed.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;

/**
 * Base class for the PAFExecutionAction handlers
 * 
 *
 */

abstract class PAFExecutionActionHandler
{
  
  /**
   * Overwritten by every registerHandler call, so it holds the manager passed to the most recently
   * constructed handler; null until one is constructed.
   */
  protected static ProcedureExecutionManagerImpl s_execMgr = null;
  
  protected static Map<PAFExecutionAction, PAFExecutionActionHandler> s_handlers = new HashMap<PAFExecutionAction, PAFExecutionActionHandler>();
  
  protected static void registerHandler(final PAFExecutionAction p_action, final PAFExecutionActionHandler handler, final ProcedureExecutionManagerImpl p_execMgr)
  {
    s_handlers.put(p_action, handler);
    s_execMgr = p_execMgr;
  }
  
  /**
   * Perform execution action on the execution
   * 
   * @param p_state
   *          The execution to act on
   * @param p_additionalParams
   *          Any additional parameters
   * @throws PAFException
   */
  public abstract void performOperation(final StepState p_state, final Object... p_additionalParams) throws PAFException; 
  
  public static PAFExecutionActionHandler getHandler(PAFExecutionAction p_action)
  {
    return s_handlers.get(p_action);
  }
  
  protected ProcedureExecutionManager getProcedureExecutionManager()
  {
    // Resolved afresh on each call from the repository connection, independently of s_execMgr.
    ProcedureExecutionManager execMgr = ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getExecutionManager();
    
    return execMgr;
  }
}
