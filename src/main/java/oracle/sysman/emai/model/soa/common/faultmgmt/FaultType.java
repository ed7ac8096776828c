/*
 * Kinds of fault: system, business or policy, with ALL as a further choice.
 */
package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * Fault types.
 */
public enum FaultType {
	ALL, SYSTEM_FAULT, BUSINESS_FAULT, POLICY_FAULT;
}
