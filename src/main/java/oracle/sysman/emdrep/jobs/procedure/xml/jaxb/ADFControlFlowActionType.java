/*
 * Declares getting and setting of a single controlFlowId string value.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface ADFControlFlowActionType
{
  public void setControlFlowId(String value);

  public String getControlFlowId();
}
