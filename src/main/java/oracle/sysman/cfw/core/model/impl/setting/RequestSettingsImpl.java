package oracle.sysman.cfw.core.model.impl.setting;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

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
  private Map<String, RequestPolicy> m_requestApprovalPolicies;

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
}
