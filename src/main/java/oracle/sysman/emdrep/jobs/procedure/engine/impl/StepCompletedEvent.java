/*
 * Signals that a state finished, with a reason code such as STEP_SUCCEEDED.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class StepCompletedEvent extends StateEvent
  implements Serializable
{
  public StepCompletedEvent(String executionGUID, String stateGUID, ReasonCode rCode)
  {
    super(executionGUID, stateGUID, rCode);
  }
}
