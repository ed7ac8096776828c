/*
 * Exposes the execution context id of a flow trace model.
 */
package oracle.sysman.emai.model.sca.share.composite;

public interface IFlowTraceModel
{
  public String getEcid();
}
