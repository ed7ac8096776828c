package oracle.sysman.emai.model.soa.common.flow;

/**
 * Enumeration for sensor operators.
 * 
 */
public enum SensorOperator {
	/**
	 * No operator is defaulted; a SensorDetails keeps a null operator until one is set.
	 */
	EQUALS,
	LIKE,
	LESS_THAN,
	LESS_THAN_OR_EQUALS,
	GREATER_THAN,
	GREATER_THAN_OR_EQUALS
}
