/*
 * Carries two values between steps of a flow, a Criteria and an output map, with no defaults, so
 * both are null until set.
 */
package oracle.sysman.e2e.model.ad4j.params;

import java.util.Map;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;

public class DiagnosticFlowParams {

	private Criteria slaveCriteria;
	private Map<String, Object> outputParamMap;
	
	public void setOutputParamMap(Map<String, Object> outputParamMap) {
		this.outputParamMap = outputParamMap;
	}
	public Map<String, Object> getOutputParamMap() {
		return outputParamMap;
	}
	public void setSlaveCriteria(Criteria slaveCriteria) {
		this.slaveCriteria = slaveCriteria;
	}
	public Criteria getSlaveCriteria() {
		return slaveCriteria;
	}

}
