/*
 * Holds one stream-message entry as a pair of strings, a type name and its value, stored and
 * returned as given with no checks.
 */
package oracle.sysman.emas.model.testClients.jms;

public class JMSStreamMessage {
	//Type specified by bytes and corresponding byte value
	private String propType;
	private String propVal;
	
	public void setPropType(String propType) {
		this.propType = propType;
	}
	public String getPropType() {
		return propType;
	}
	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}
	public String getPropVal() {
		return propVal;
	}
		
}
