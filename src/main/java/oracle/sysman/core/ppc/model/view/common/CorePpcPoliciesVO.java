/*
 * View object contract adding one method that takes a single policy id.
 */
package oracle.sysman.core.ppc.model.view.common;

import oracle.jbo.ViewObject;

public interface CorePpcPoliciesVO extends ViewObject
{
	public void applyPolicyIdFilter(oracle.jbo.domain.Number policyId);
}
