/*
 * Declares string accessors for a phase's target name and target type.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

public interface PhaseDetails {
   	public void setTargetName (String value);

	public String getTargetName ();

	public void setTargetType (String value);

	public String getTargetType ();
}
