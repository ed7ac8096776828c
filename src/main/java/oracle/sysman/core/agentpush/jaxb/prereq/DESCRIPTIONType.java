/*
 * Contract for an element carrying TEXTID and TEXT string attributes.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

public interface DESCRIPTIONType {
	public void setTEXTID(String value);
	public String getTEXTID();
	public void setTEXT(String value);
	public String getTEXT();
	
}
