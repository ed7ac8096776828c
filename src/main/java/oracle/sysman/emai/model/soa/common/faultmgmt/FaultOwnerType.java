package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * This class holds information about fault owner type.
 */
public enum FaultOwnerType { 
	COMPONENT, 
	SERVICE, 
	REFERENCE 
}
