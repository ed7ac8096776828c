/*
 * User action event that carries only an execution GUID, with a null state GUID and reason.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class EnableDebugEvent extends UserActionEvent implements Serializable {
   public EnableDebugEvent(String executionGUID){
      super(executionGUID,null,null);
   }
}
