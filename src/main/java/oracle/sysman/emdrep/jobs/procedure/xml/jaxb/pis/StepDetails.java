/*
 * Declares the typed view of a step element: the attributes stepType, isEnabled and name,
 * single-valued child elements including timestamps held as strings, nested procedure and manual
 * step details, and lists of state details and child steps. StepDetailsImpl implements it over a
 * DOM element. Steps can nest both through getStep and through getProcStepDetails, whose own
 * getStep returns further steps.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

public interface StepDetails
{

		     //*** Get/Set Methods For Attributes Fields ***//
public void setStepType(String value);
public String getStepType();

public void setIsEnabled(boolean value);
public boolean isIsEnabled();

public void setName(String value);
public String getName();

		     //*** Get/Set Methods For Element Fields ***//
public void setGUID(String value);
public String getGUID();

public void setParentGUID(String value);
public String getParentGUID();

public void setDescription(String value);
public String getDescription();

public void setErrorModeString(String value);
public String getErrorModeString();

public void setTypeStep(String value);
public String getTypeStep();

public void setStatus(String value);
public String getStatus();

public void setStartedOn(String value);
public String getStartedOn();

public void setLastUpdatedOn(String value);
public String getLastUpdatedOn();

public void setCompletedOn(String value);
public String getCompletedOn();

public void setProcStepDetails(ProcedureInstanceStatusDetails value);
public ProcedureInstanceStatusDetails getProcStepDetails();

public void setManualStepDetails(ManualStepDetails value);
public ManualStepDetails getManualStepDetails();

public List getStateDetails();

public List getStep();

}
