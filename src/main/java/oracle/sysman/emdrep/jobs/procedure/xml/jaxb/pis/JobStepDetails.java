/*
 * Declares string accessors for one job step: its name, command, status, output and error.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

public interface JobStepDetails {
   	public void setName (String value);

	public String getName ();

	public void setCommand (String value);

	public String getCommand ();

	public void setStatus (String value);

	public String getStatus ();

	public void setOutput (String value);

	public String getOutput ();

	public void setError (String value);

	public String getError ();
}
