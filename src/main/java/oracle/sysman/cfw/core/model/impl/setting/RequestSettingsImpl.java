package oracle.sysman.cfw.core.model.impl.setting;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;

/**
 * The request settings of a role, each policy filled in place as the settings are read.
 */
public class RequestSettingsImpl implements RequestSettings
{
  /**
   * A policy whose restricted flag and restriction are set as they are read.
   */
  public static class RequestPolicyImpl implements RequestPolicy
  {
    private ValueHolder m_restricted;
    private ValueHolder m_restrictionValue;

    public ValueHolder isRestricted()
    {
      return m_restricted;
    }

    public void setRestricted(ValueHolder restricted)
    {
      m_restricted = restricted;
    }

    public ValueHolder getRestrictionValue()
    {
      return m_restrictionValue;
    }

    public void setRestrictionValue(ValueHolder restrictionValue)
    {
      m_restrictionValue = restrictionValue;
    }
  }

  private final RequestPolicyImpl m_futureReservationPolicy = new RequestPolicyImpl();
  private final RequestPolicyImpl m_requestDurationPolicy = new RequestPolicyImpl();
  private final RequestPolicyImpl m_requestArchivalPolicy = new RequestPolicyImpl();
  private final RequestPolicyImpl m_userShareServiceInstancePolicy = new RequestPolicyImpl();
  private final RequestPolicyImpl m_roleShareServiceInstancePolicy = new RequestPolicyImpl();
  private Map<String, RequestPolicy> m_requestApprovalPolicies = new HashMap<String, RequestPolicy>();

  public RequestPolicyImpl getFutureReservationPolicy()
  {
    return m_futureReservationPolicy;
  }

  public RequestPolicyImpl getRequestDurationPolicy()
  {
    return m_requestDurationPolicy;
  }

  public RequestPolicyImpl getRequestArchivalPolicy()
  {
    return m_requestArchivalPolicy;
  }

  public RequestPolicyImpl getUserShareServiceInstancePolicy()
  {
    return m_userShareServiceInstancePolicy;
  }

  public RequestPolicyImpl getRoleShareServiceInstancePolicy()
  {
    return m_roleShareServiceInstancePolicy;
  }

  /** Whether each action of the service type needs approval, by the action's name in capitals. */
  public Map<String, RequestPolicy> getRequestApprovalPolicies()
  {
    return m_requestApprovalPolicies;
  }

  public void setRequestApprovalPolicies(Map<String, RequestPolicy> requestApprovalPolicies)
  {
    m_requestApprovalPolicies = requestApprovalPolicies;
  }

  /**
   * Sets whether an action needs approval from its setting, REQ_APPROVAL_<action>_ENABLED: the
   * policy of the action (its name in capitals) gets the value as its restriction.
   */
  public void setRequestApprovalValue(String internalName, LocalizableString displayName,
                                      LocalizableString description, Boolean value)
  {
    String actionName = internalName;
    if (actionName.startsWith("REQ_APPROVAL_"))
      actionName = actionName.substring("REQ_APPROVAL_".length());
    if (actionName.endsWith("_ENABLED"))
      actionName = actionName.substring(0, actionName.length() - "_ENABLED".length());
    RequestPolicyImpl policy = (RequestPolicyImpl) m_requestApprovalPolicies.get(actionName);
    if (policy == null)
    {
      policy = new RequestPolicyImpl();
      m_requestApprovalPolicies.put(actionName, policy);
    }
    policy.setRestrictionValue(new ValueHolder(new ValueDescriptor(internalName, displayName, description, false, false,
                                                                   Boolean.FALSE, ValueType.BOOLEAN), value));
  }
}
