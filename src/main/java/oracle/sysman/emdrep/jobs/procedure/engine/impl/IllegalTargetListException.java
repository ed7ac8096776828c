/*
 * Execution incident exception for an illegal target list, with constructors for no detail, a
 * message, a cause, or both; the cause-only form passes a null message.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import oracle.sysman.emdrep.jobs.procedure.diagnosability.ExecutionIncidentException;

public class IllegalTargetListException extends ExecutionIncidentException {
   public IllegalTargetListException(){
      super();
   }
   public IllegalTargetListException(String msg){
      super(msg);
   }
   public IllegalTargetListException(Exception ex){
      super(null,ex);
   }
   public IllegalTargetListException(String msg, Exception ex){
      super(msg,ex);
   }
}
