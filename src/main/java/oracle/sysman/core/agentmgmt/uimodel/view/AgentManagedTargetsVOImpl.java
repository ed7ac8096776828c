/*
 * View object class for managed target rows; it adds no behaviour of its own.
 */
package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AgentManagedTargetsVOImpl extends EMViewObjectImpl
{
  public AgentManagedTargetsVOImpl()
  {
  }
}
