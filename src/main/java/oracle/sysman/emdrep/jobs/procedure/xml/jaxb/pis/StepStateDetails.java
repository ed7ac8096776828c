/*
 * Declares the typed view of one state entry of a step, as built for the StepDetails state list:
 * identifiers, a note, status and reason code, timestamps as strings, and nested job and phase
 * details. Only element getters and setters are declared, with no attributes or lists.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

public interface StepStateDetails
{

		     //*** Get/Set Methods For Element Fields ***//
public void setGUID(String value);
public String getGUID();

public void setNote(String value);
public String getNote();

public void setStatus(String value);
public String getStatus();

public void setReasonCode(String value);
public String getReasonCode();

public void setParentGUID(String value);
public String getParentGUID();

public void setInnerGUID(String value);
public String getInnerGUID();

public void setStartedOn(String value);
public String getStartedOn();

public void setLastUpdatedOn(String value);
public String getLastUpdatedOn();

public void setCompletedOn(String value);
public String getCompletedOn();

public void setJobDetails(JobDetails value);
public JobDetails getJobDetails();

public void setPhaseDetails(PhaseDetails value);
public PhaseDetails getPhaseDetails();

}
