/*
 * Declares a single string property, the instructions for a manual step.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

public interface ManualStepDetails {
   	public void setInstructions (String value);

	public String getInstructions ();
}
