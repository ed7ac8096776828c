/*
 * Procedure event that carries nothing but an execution GUID.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class ExecuteEvent extends ProcedureEvent implements Serializable {
   public ExecuteEvent(String executionGUID){
      super(executionGUID);
   }
}
