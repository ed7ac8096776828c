/*
 * Names the categories a fault can fall into, with ALL beside them.
 */
package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * Fault category.
 */
public enum FaultCategory {
	ALL,
	BPEL,
	BPMN,
	MEDIATOR,
	HUMAN_WORKFLOW,
	BUSINESS_RULE,
	SPRING,
	CASE,
	SERVICE,
	REFERENCE;
}
