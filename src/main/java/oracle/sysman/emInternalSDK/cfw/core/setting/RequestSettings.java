package oracle.sysman.emInternalSDK.cfw.core.setting;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The request settings of a role for the self-service portal: how far ahead a request may be
 * reserved, how long it may last, how long finished requests are kept, and whether service
 * instances may be shared with users and with roles.
 */
public interface RequestSettings
{
  /**
   * A policy of the settings: whether it restricts (a Boolean value), and the restriction (such as
   * a number of days, or whether sharing is allowed).
   */
  interface RequestPolicy
  {
    ValueHolder isRestricted();

    ValueHolder getRestrictionValue();
  }

  RequestPolicy getFutureReservationPolicy();

  RequestPolicy getRequestDurationPolicy();

  RequestPolicy getRequestArchivalPolicy();

  RequestPolicy getUserShareServiceInstancePolicy();

  RequestPolicy getRoleShareServiceInstancePolicy();

  /**
   * Whether each action of the service type needs approval, by the action's name in capitals.
   */
  Map<String, RequestPolicy> getRequestApprovalPolicies();
}
