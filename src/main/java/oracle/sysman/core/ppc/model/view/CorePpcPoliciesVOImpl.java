/*
 * Narrows the policy view object's rows by filling named view criteria and optionally re-running
 * the query. The criteria helpers fetch a named criteria, clear it, add one criteria row per input
 * value and apply it with applyViewCriteria(vc, true), so filters from several helpers can be
 * layered on the same view object. Public entry points pass doExecuteQuery as true;
 * filterPolicySelector chains the private helpers with false and executes once at the end. Policy
 * type and target type criteria are built by static methods on CorePpcAMImpl.
 */
package oracle.sysman.core.ppc.model.view;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.common.CorePpcPoliciesVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class CorePpcPoliciesVOImpl extends EMViewObjectImpl implements CorePpcPoliciesVO
{
    /**This is the default constructor.
     */
    public CorePpcPoliciesVOImpl() {
    }

    /**
     * Wraps the single id in a one-element list so it takes the same include path as the list
     * overload.
     */
    @Override
    public void applyPolicyIdFilter(oracle.jbo.domain.Number id)
    {
        List<oracle.jbo.domain.Number> ids = new ArrayList<>();
        ids.add(id);
        applyPolicyIdFilter(ids);
    }

    public void applyPolicyIdFilter(List<oracle.jbo.domain.Number> ids)
    {
        applyPolicyIdFilter(ids, false, true);
    }

    public void applyExcludePolicyIdFilter(List<oracle.jbo.domain.Number> ids)
    {
        applyPolicyIdFilter(ids, true, true);
    }

    /**
     * A null or empty id list leaves the criteria untouched, yet the query still runs when
     * doExecuteQuery is true.
     */
    private void applyPolicyIdFilter(List<oracle.jbo.domain.Number> ids, boolean isExcludeFilter,
                                     boolean doExecuteQuery)
    {
        if (ids != null && ids.size() > 0)
        {
            ViewCriteria vc = this.getViewCriteria("PolicyIdCriteria");
            // Clearing first drops rows left from an earlier call, so only the ids passed now are
            // matched.
            vc.clear();
            ViewCriteriaRow vcr = null;
            for (oracle.jbo.domain.Number id : ids)
            {
                vcr = vc.createViewCriteriaRow();
                vcr.setAttribute("PolicyId", id);
                // Without the exclude flag each row is a plain equality match on one id.
                if (isExcludeFilter)
                {
                    //for an exclusive filter the id in each criteria row gets the operator "<>"
                    vcr.setOperator("PolicyId", "<>");
                    vcr.setConjunction(1);
                }
                vc.add(vcr);
            }
            applyViewCriteria(vc, true);
        }
        if (doExecuteQuery)
        {
            executeQuery();
        }
    }

    /**
     * Apply policy type and target type and action filters
     * @param policyTypes
     * @param targetTypes
     * @param actionsToHide
     */
    public void applyPolicyTypeAndTargetTypeAndActionToHideFilter(List<PolicyType> policyTypes, List<String> targetTypes, List<String> actionsToHide)
    {
        this.applyPolicyTypeAndTargetTypeAndActionToHideFilter(policyTypes, targetTypes, actionsToHide, true);
    }

    private void applyPolicyTypeAndTargetTypeAndActionToHideFilter(List<PolicyType> policyTypes, List<String> targetTypes, List<String> actionsToHide,  boolean doExecuteQuery)
    {
        CorePpcAMImpl.applyPolicyTypeViewCriteria(this, policyTypes);
        CorePpcAMImpl.applyTargetTypeViewCriteria(this, targetTypes);
        // Passes false so this helper does not run the query itself; the single executeQuery below
        // covers all three filters.
        applyHideActionNameFilter(actionsToHide, false);
        if (doExecuteQuery)
        {
            executeQuery();
        }
    }



    private void applyHideActionNameFilter(List<String> actionsToHide,  boolean doExecuteQuery)
    {
        // With no names to hide nothing is applied, and no query runs even when doExecuteQuery is
        // true, unlike applyPolicyIdFilter.
        if ((actionsToHide != null) && (actionsToHide.size() > 0))
        {
            ViewCriteria vc = this.getViewCriteria("HideActionNameCriteria");
            vc.clear();
            ViewCriteriaRow vcr = null;
            for (String actionToHide : actionsToHide)
            {
                vcr = vc.createViewCriteriaRow();
                // rows are joined with AND, so a policy is kept only when its action differs from every listed name
                vcr.setConjunction(ViewCriteriaRow.VCROW_CONJ_AND);
                //the "<>" is prepended to the value, separated by a space, instead of setting an operator
                vcr.setAttribute("PolicyModelAction", "<> " + actionToHide);
                vc.add(vcr);
            }
            applyViewCriteria(vc, true);

            if (doExecuteQuery)
            {
                executeQuery();
            }
        }
    }

    public void applyPolicyTypeAndTargetTypeFilter(List<PolicyType> policyTypes, List<String> targetTypes)
    {
        this.applyPolicyTypeAndTargetTypeFilter(policyTypes, targetTypes, true);
    }

    private void applyPolicyTypeAndTargetTypeFilter(List<PolicyType> policyTypes, List<String> targetTypes, boolean doExecuteQuery)
    {
        CorePpcAMImpl.applyPolicyTypeViewCriteria(this, policyTypes);
        CorePpcAMImpl.applyTargetTypeViewCriteria(this, targetTypes);
        if (doExecuteQuery)
        {
            executeQuery();
        }
    }

    private void applyIsOracleFilter(boolean isOracle, boolean doExecuteQuery)
    {
        ViewCriteria vc = this.getViewCriteria("IsOracleCriteria");
        vc.clear();
        ViewCriteriaRow vcr = vc.createViewCriteriaRow();
        // The boolean is stored as 1 or 0, e.g. applyCustomPoliciesOnlyFilter passes false and the
        // criteria filters on IsOracle 0.
        vcr.setAttribute("IsOracle", isOracle ? 1 : 0);
        vc.add(vcr);
        applyViewCriteria(vc, true);
        if (doExecuteQuery)
        {
            executeQuery();
        }
    }

    private void applyOOBPoliciesOnlyFilter(boolean doExecuteQuery)
    {
        this.applyIsOracleFilter(true, doExecuteQuery);
    }

    private void applyCustomPoliciesOnlyFilter(boolean doExecuteQuery)
    {
        this.applyIsOracleFilter(false, doExecuteQuery);
    }

    public void filterPolicySelector(List<oracle.jbo.domain.Number> policyIdList, List<PolicyType> policyTypes, List<String> targetTypes)
    {
        this.applyPolicyIdFilter(policyIdList, true, false);
        this.applyPolicyTypeAndTargetTypeFilter(policyTypes, targetTypes, false);
        this.applyCustomPoliciesOnlyFilter(false);
        this.executeQuery();
    }


}
