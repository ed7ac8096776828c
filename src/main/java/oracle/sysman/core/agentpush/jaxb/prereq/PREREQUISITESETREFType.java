/*
 * Contract for an element whose only data is a NAME string attribute.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

public interface PREREQUISITESETREFType {
	public void setNAME(String value);
	public String getNAME();
}
