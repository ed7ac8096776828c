/*
 * Contract for an element carrying SEVERITY and NAME string attributes.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

public interface PREREQUISITEREFType {
	public void setSEVERITY(String value);
	public String getSEVERITY();
	public void setNAME(String value);
	public String getNAME();
	
}
