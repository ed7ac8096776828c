package oracle.sysman.emai.model.soa.common.flow;

/**
 * Enumeration for allowed sensor data types.
 * 
 */
public enum SensorDataType {
	/**
	 * The data type tells how the sensor value string is read; the value itself is always held as
	 * a String.
	 */
	NUMERIC,	// Numerical value
	STRING,		// Arbitrary string (e.g. PONumber = "AB123")
	DATE,		// Date as string (e.g. PODueDate = "20-MAR-11")
	DATE_TIME,	// Date time as string (e.g. PODueDate = "20-MAR-11 14:30:00")
	XML			// XPATH (e.g. ns2:po/@potype = "DomesticPO")
}
