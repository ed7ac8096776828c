/*
 * Pairs an overall patch plan State with the status of the plan's latest execution instance, and
 * renders both as text or XML. The execution status may be null when no instance exists; toString
 * then prints NO_INSTANCE and toXML leaves the execution part empty. The class has no setters, so
 * both values are fixed at construction.
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.text.MessageFormat;

public class PlanDeployStatus {
	
	public enum State {
		READY,
		ANALYZING_TARGETS_SCHEDULED,
		ANALYZING_TARGETS,
		ANALYZE_TARGETS_SUCCEEDED,
		ANALYZE_TARGETS_FAILED,
		PRE_DEPLOY_SCHEDULED,
		PRE_DEPLOYING,
		PRE_DEPLOY_SUCCEEDED,
		PRE_DEPLOY_FAILED,
		DEPLOY_SCHEDULED,
		DEPLOYING,
		DEPLOY_SUCCEEDED,
		DEPLOY_FAILED,
        REVERTING ,
        REVERT_SUCCEEDED,
        REVERT_FAILED, 
        REVERT_SCHEDULED,
        RESTORE_SCHEDULED,
        RESTORING,
        RESTORE_SUCCEEDED,
        RESTORE_FAILED;
	}
    
	private ExecutionStatus latestStatus;
	private State state;
		
	/**Constructor
	 * @param latestExecutionStatus - the latest executed instance's status currently or when it stopped
	 * @param planState - overall plan state
	 */
	public PlanDeployStatus(ExecutionStatus latestExecutionStatus, State planState) {
		state = planState;
		latestStatus = latestExecutionStatus;
	}
	
	public ExecutionStatus getLatestStatus() {
		return latestStatus;
	}
	
	public State getState() {
		return state;
	}
	
	 @Override
	 public String toString( )
	 {
		 StringBuffer buff = new StringBuffer();
		 buff.append("Patch Plan Status : ");
		 // A null latest status is allowed and is printed as NO_INSTANCE rather than dereferenced.
		 if (latestStatus != null) {
		   buff.append(latestStatus.toString());
		 }
		 else {
		   buff.append("NO_INSTANCE");
		 }
		 buff.append(" , Plan State - " + state);
		 return buff.toString();
	 }
     
     public String toXML()
     {
         // {0} takes the plan state name and {1} the already formed XML of the latest execution,
         // inserted as is.
         MessageFormat PLAN_DEPLOY_STATUS_RESULT_XML = new MessageFormat("<planStatus>" +
                                                                           " <planState> {0} </planState>" +
                                                                           " {1} " +
                                                                           " </planStatus>");
         String exeXML = "";
         if ( latestStatus != null ) {
           exeXML = latestStatus.toXML();
         }
         // state is dereferenced here, so toXML needs a non-null plan state, unlike toString,
         // which prints null.
         String xml = PLAN_DEPLOY_STATUS_RESULT_XML.format(new String[] {state.toString(), 
                                                                          exeXML
        });

         return xml;
     }

}
