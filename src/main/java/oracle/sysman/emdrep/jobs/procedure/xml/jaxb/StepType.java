/*
 * Extends BaseStepType with string accessors for the shellCommand, restartAgent, execOnBehalfOf,
 * suspendTimeout and shellType attributes, and a list of cred children.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface StepType extends BaseStepType
{
  public void setShellCommand(String value);
  public String getShellCommand();
  public void setRestartAgent(String value);
  public String getRestartAgent();
  public void setExecOnBehalfOf(String value);
  public String getExecOnBehalfOf();
  public void setSuspendTimeout(String value);
  public String getSuspendTimeout();
  public void setShellType(String value);
  public String getShellType();
  public List getCred();
}
