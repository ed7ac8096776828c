/*
 * Declares accessors for three optional UI content children: a basic URL, an ADF task flow URL and
 * an ADF control flow action, each with its own element type.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public abstract interface UIContentType
{
  public abstract void setBasicURL(BasicURLType paramBasicURLType);
  
  public abstract BasicURLType getBasicURL();
  
  public abstract void setAdfTaskFlowURL(ADFTaskflowURLType paramADFTaskflowURLType);
  
  public abstract ADFTaskflowURLType getAdfTaskFlowURL();
  
  public abstract void setAdfControlFlowAction(ADFControlFlowActionType paramADFControlFlowActionType);
  
  public abstract ADFControlFlowActionType getAdfControlFlowAction();
}
