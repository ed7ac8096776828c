/*
 * Declares accessors for a procedure instance's status record: eleven string properties, including
 * identifiers, creator, status, reason code, elapsed time and error handling, each with a setter
 * and getter, plus a list of steps.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

public interface ProcedureInstanceStatusDetails {	
	public void setGUID (String value);	
	public String getGUID ();	
	 
	public void setName (String value);	
	public String getName ();	

	public void setProcedureGUID (String value);	
	public String getProcedureGUID ();	

	public void setCreatedBy (String value);	
	public String getCreatedBy ();	

	public void setStatus (String value);	
	public String getStatus ();	

	public void setReasonCode (String value);	
	public String getReasonCode ();	

	public void setElapsedTime (String value);	
	public String getElapsedTime ();	

	public void setOMSGUID (String value);	
	public String getOMSGUID ();	

	public void setErrorHandling (String value);	
	public String getErrorHandling ();	

	public void setStateGUID (String value);	
	public String getStateGUID ();	

	public void setDataGUID (String value);	
	public String getDataGUID ();	
	
	/**
	 * Raw List, so callers get Object items and must cast them.
	 */
	public List getStep ();
}
