/*
 * Declares the accessors for a job's details record: eight single-valued text fields, each with a
 * setter and getter, plus two repeating children exposed as lists of job steps and targets.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

public interface JobDetails {
   	public void setJobID (String value);

	public String getJobID ();

	public void setJobExecID (String value);

	public String getJobExecID ();

	public void setJobName (String value);

	public String getJobName ();

	public void setJobType (String value);

	public String getJobType ();

	public void setJobDescription (String value);

	public String getJobDescription ();

	public void setJobOriginalName (String value);

	public String getJobOriginalName ();

	public void setJobStatus (String value);

	public String getJobStatus ();

	public void setJobStartTime (String value);

	public String getJobStartTime ();
	
	/**
	 * Raw List, so callers get Object items and must cast them.
	 */
	public List getJobStep ();
	
	public List getTarget ();
}
