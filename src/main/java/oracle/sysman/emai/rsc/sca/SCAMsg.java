package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

/**
 * Display texts of the SOA infrastructure (SCA) pages; SCAMsg_en and the other locales extend it.
 */
public class SCAMsg extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		//LOCALIZE THIS
		{"SERVICE_ENGINES", "Service Engines"},
		{"SERVICE_ENGINE_BPEL", "BPEL"},
		{"SERVICE_ENGINE_MEDIATOR", "Mediator"},
		{"SERVICE_ENGINE_TASK", "Human Workflow"},
		{"SERVICE_ENGINE_DECISION", "Business Rules"},
		{"NAV_BPEL_SE_SHORT_DESC", "BPEL Service Engine"},
		{"NAV_MEDIATOR_SE_SHORT_DESC", "Mediator Service Engine"},
		{"NAV_TASK_SE_SHORT_DESC", "Human Workflow Service Engine"},
		{"NAV_DECISION_SE_SHORT_DESC", "Business Rules Service Engine"},
		{"DEPLOYED_ON", "Deployed On"},
	};
}
