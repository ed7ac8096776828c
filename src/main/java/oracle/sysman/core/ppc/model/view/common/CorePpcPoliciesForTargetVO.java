/*
 * View object contract whose one method sets it up from target type, policy type and policy action
 * strings.
 */
package oracle.sysman.core.ppc.model.view.common;

import oracle.jbo.ViewObject;

public interface CorePpcPoliciesForTargetVO extends ViewObject
{
  public void initializeVO(String targetType, String policyType, String policyAction);
}
