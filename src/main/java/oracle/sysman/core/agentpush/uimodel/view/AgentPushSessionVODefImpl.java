/*
 * Definition class for the session view object that adds no behaviour; both constructors defer to
 * EMViewDefImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class AgentPushSessionVODefImpl extends EMViewDefImpl
{
  public AgentPushSessionVODefImpl()
  {
    super();
  }

  public AgentPushSessionVODefImpl(String objectName)
  {
    super(objectName);
  }
}
