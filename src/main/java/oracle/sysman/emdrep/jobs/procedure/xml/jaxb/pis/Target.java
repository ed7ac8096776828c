/*
 * Declares string get and set pairs for a target's hostname, name and type.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

public interface Target
{

	public void setHostname(java.lang.String value);

	public java.lang.String getHostname();

	public void setName(java.lang.String value);

	public java.lang.String getName();

	public void setType(java.lang.String value);

	public java.lang.String getType();


}
