/*
 * Fetches the user flows for a target and period from a RUEI web service and turns each flow into
 * a summary row. getUserFlows builds the request, calls the inherited execute, and hands the
 * returned flows to convertToRowData. Any exception on that path is logged, sets the base class's
 * no-data-is-error flag, and makes the method return null.
 */
package oracle.sysman.apm.ruei.ws.client.userflow;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.userflow.FlowStep;
import oracle.sysman.apm.ruei.ws.types.userflow.GetUserFlow;
import oracle.sysman.apm.ruei.ws.types.userflow.GetUserFlowResponse;
import oracle.sysman.apm.ruei.ws.types.userflow.UserFlow;

/**
 * The RUEI UserFlows WS Client
 *
 */
public class RueiUserFlowServiceClient extends RueiServiceBase {

	public RueiUserFlowServiceClient() {
		super( "UserFlowService", "uxUserFlowService", "http://model.apm.sysman.oracle/types" );
	}

	/**
	 * Get a list of user flows
	 * 
	 * @param emGuid The target id
	 * @param rueiID The online RUEI system
	 * @param periodFrom start of period
	 * @param periodTo end of period
	 * @return List of user flow row data, or null if the service call failed
	 */
	public List<RueiUserFlowRowData> getUserFlows( 
			String emGuid, 
			String rueiID,
			String periodFrom, 
			String periodTo) {
		// Stays null unless both the call and the conversion succeed, so callers must treat null
		// as failure and not as an empty result.
		List<RueiUserFlowRowData> flows = null;
		
    	try {    		
    		// create a request
    		GetUserFlow parameters = new GetUserFlow();
    		
    		// set parameters
    		parameters.setEmGuid(emGuid);
    		parameters.setPeriodFrom(periodFrom);
    		parameters.setPeriodTo(periodTo);
    		
    		// rueiID is not put on the request; it goes to execute with the expected response
    		// class, and the result is cast to that class.
    		GetUserFlowResponse response = (GetUserFlowResponse) execute( parameters, GetUserFlowResponse.class, rueiID );
    		List<UserFlow> userFlows = response.getFlows();
    		flows =  convertToRowData(userFlows);
    	} catch (Exception e) {
        	// This also catches exceptions thrown during conversion, such as a flow with a null
        	// count. Because flows is assigned only after conversion finishes, a partial list is
        	// never returned.
        	getLog().warning("Problem contacting RUEI webservice: " + getServiceName(), e);
        	setNoDataIsError(true);
    	}
    	
    	return flows;
	}
	
	
	private List<RueiUserFlowRowData> convertToRowData(List<UserFlow> userFlows){
		List<RueiUserFlowRowData> rowDatas = new ArrayList<RueiUserFlowRowData>();
		for(UserFlow userFlow : userFlows){
			RueiUserFlowRowData rowData = new RueiUserFlowRowData();
			rowData.setUserFlowId(userFlow.getId().intValue());
			rowData.setUserFlowName(userFlow.getName());
			rowData.setCompleted(userFlow.getCompleted().intValue());
			rowData.setStopped(userFlow.getStopped().intValue());
			// Example: 30 completed and 10 stopped give totalEnd 40 and completedPercent 75.0.
			// With no ends at all, the percentage stays 0.0 instead of dividing by zero.
			int totalEnd = userFlow.getCompleted().intValue() + userFlow.getStopped().intValue();
			double completedPercent = 0.0D;
			if(totalEnd > 0){
				completedPercent = (userFlow.getCompleted().intValue()/(double)totalEnd) * 100.0D;
			}
			rowData.setCompletedPercent(completedPercent);
			
			int mostStoppedIndex = -1;
			// Starts at 0, so only a step with at least one stop can be picked, and the strict
			// comparison keeps the first step on a tie.
			int mostStopped = 0;//stopped
			
			List<FlowStep> flowSteps = userFlow.getSteps();
			List<RueiFlowStepRowData> flowStepRowDatas = new ArrayList<RueiFlowStepRowData>();
			for(int i=0; i< flowSteps.size(); i++){
				FlowStep flowStep = flowSteps.get(i);
				int stepId = flowStep.getId().intValue();
				int stepStopped = flowStep.getStopped().intValue();
				int stepCompleted = flowStep.getCompleted().intValue();
				int violations = 0;
				// A missing violations count is read as 0, while a null id, stopped or completed
				// count throws and ends the whole call.
				if(flowStep.getViolations()!=null){
					violations = flowStep.getViolations().intValue();
				}
				if(stepStopped > mostStopped){
					mostStopped = stepStopped;
					mostStoppedIndex = i;
				}
				RueiFlowStepRowData flowStepRowData = new RueiFlowStepRowData(
						stepId, 
						flowStep.getName(), 
						stepCompleted, 
						totalEnd, //used as max 
						stepStopped, 
						violations);
				flowStepRowDatas.add(flowStepRowData);
			}
			
			// only report the step with the most stops when there is one
			if(mostStoppedIndex >= 0  && totalEnd != 0){
				double highestStopPercent = 0.0D;
				if(totalEnd>0){
					highestStopPercent = (mostStopped/(double)totalEnd) * 100.0D;
				}
				// Reported by the step's own number, not by its list position or its id.
				int highestStopStepNr = flowSteps.get(mostStoppedIndex).getStepNr().intValue();
				String highestStopStep = flowSteps.get(mostStoppedIndex).getName();
	
				rowData.setHighestStoppedPercent(highestStopPercent);
				rowData.setHighestStoppedNr(highestStopStepNr);
				rowData.setHighestStoppedName(highestStopStep);
			}
			rowData.setSteps(flowStepRowDatas);
			rowDatas.add(rowData);
		}
		return rowDatas;
	}
}
