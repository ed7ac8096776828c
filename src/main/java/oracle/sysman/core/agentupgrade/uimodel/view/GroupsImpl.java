/*
 * Adds no behaviour to EMViewObjectImpl beyond a public no-argument constructor.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GroupsImpl extends EMViewObjectImpl
{
  public GroupsImpl()
  {
  }
}
