/*
 * Exposes the named view object instances and view links of an ADF Business Components application
 * module, looking each one up by name through findViewObject or findViewLink and casting it to the
 * expected subclass. applyFilter narrows several of these instances in one call, by policy types,
 * target types and action names to hide, and then re-runs their queries. The three static helpers
 * follow one pattern: do nothing for a null view object or a null or empty list, clear a named
 * view criteria, add one row per list value, then apply it. getCurrentConnection returns the JDBC
 * connection behind the module's current database transaction.
 */
package oracle.sysman.core.ppc.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ppc.model.applicationModule.common.CorePpcAM;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsROVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcRegActionsVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcTgtPoliciesInPlcyGrpAssocsVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class CorePpcAMImpl extends EMApplicationModuleImpl
  implements CorePpcAM
{
    /**
     * Instance names passed to findViewObject; each must match a view object instance name the
     * module defines, because the getters below look instances up by these strings on every call.
     */
    public static final String CORE_PPC_POLICY_ACTIONS_VO = "CorePpcPolicyActions";
    public static final String CORE_PPC_POLICY_HISTORY_VO = "CorePpcPolicyHistory";
    public static final String CORE_PPC_POLICY_INSTANCES_VO =
        "CorePpcPolicyInstances";
    public static final String CORE_PPC_REG_ACTIONS_VO = "CorePpcRegActions";
    public static final String CORE_PPC_REG_TARGET_TYPES_VO =
        "CorePpcRegTargetTypes";
    public static final String CORE_PPC_REG_TGT_TYPE_METRICS_VO =
        "CorePpcRegTgtTypeMetrics";

    public CorePpcAMImpl()
    {

    }

    /**
     * Each getter repeats the lookup on every call, so nothing is cached. A cast to the wrong
     * class fails with ClassCastException.
     */
    public EMViewObjectImpl getCorePpcPolicyActions()
    {
        return (EMViewObjectImpl)findViewObject(CORE_PPC_POLICY_ACTIONS_VO);
    }

    public EMViewObjectImpl getCorePpcPolicyHistory()
    {
        return (EMViewObjectImpl)findViewObject(CORE_PPC_POLICY_HISTORY_VO);
    }

    public EMViewObjectImpl getCorePpcPolicyInstances()
    {
        return (EMViewObjectImpl)findViewObject(CORE_PPC_POLICY_INSTANCES_VO);
    }

    /**
     * Cast to the specific CorePpcRegActionsVOImpl class. applyFilter later stores this result in
     * an EMViewObjectImpl variable, so that class must extend EMViewObjectImpl.
     */
    public CorePpcRegActionsVOImpl getCorePpcRegActions()
    {
        return (CorePpcRegActionsVOImpl)findViewObject(CORE_PPC_REG_ACTIONS_VO);
    }

    public EMViewObjectImpl getCorePpcRegTargetTypes()
    {
        return (EMViewObjectImpl)findViewObject(CORE_PPC_REG_TARGET_TYPES_VO);
    }

    public EMViewObjectImpl getCorePpcRegTgtTypeMetrics()
    {
        return (EMViewObjectImpl)findViewObject(CORE_PPC_REG_TGT_TYPE_METRICS_VO);
    }

    /*******************************************************************
     * View Links Access Methods
     *******************************************************************/


    public EMViewObjectImpl getCorePpcPoliciesToCorePpcPolicyActions()
    {
        // This and the getters after it return view object instances, not links. The ViewLinkImpl
        // getters further down use findViewLink instead.
        return (EMViewObjectImpl)findViewObject("CorePpcPoliciesToCorePpcPolicyActions");
    }


    public EMViewObjectImpl getCorePpcPoliciesToCorePpcPolicyHistory()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPoliciesToCorePpcPolicyHistory");
    }

    public EMViewObjectImpl getCorePpcPoliciesToCorePpcPolicyInstances()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPoliciesToCorePpcPolicyInstances");
    }

    public EMViewObjectImpl getCorePpcPolicyActionsToCorePpcPolicyActionInstances()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyActionsToCorePpcPolicyActionInstances");
    }

    public EMViewObjectImpl getCorePpcPolicyInstancesToCorePpcPolicyActionInstances()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstancesToCorePpcPolicyActionInstances");
    }

    public EMViewObjectImpl getCorePpcPolicyInstancesToCorePpcPolicyInstanceHistory()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstancesToCorePpcPolicyInstanceHistory");
    }

    public EMViewObjectImpl getCorePpcRegActionsToCorePpcPolicyActions()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcRegActionsToCorePpcPolicyActions");
    }

    public EMViewObjectImpl getCorePpcRegTargetTypesToCorePpcPolicies()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcRegTargetTypesToCorePpcPolicies");
    }

    public EMViewObjectImpl getCorePpcRegTargetTypesToCorePpcRegTgtTypeMetrics()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcRegTargetTypesToCorePpcRegTgtTypeMetrics");
    }

    public EMViewObjectImpl getManagementEntityToCorePpcPolicyInstances()
    {
        return (EMViewObjectImpl)findViewObject("ManagementEntityToCorePpcPolicyInstances");
    }

    public EMViewObjectImpl getCorePpcPolicyGroups()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyGroups");
    }

    /**
     * CorePpcPolicies2 is the only policies instance that applyFilter filters. The separate
     * instances CorePpcPolicies1 and CorePpcPolicies3 keep their own criteria.
     */
    public CorePpcPoliciesVOImpl getCorePpcPolicies2()
    {
        return (CorePpcPoliciesVOImpl)findViewObject("CorePpcPolicies2");
    }

    public EMViewObjectImpl getCorePpcPlcyPlcyGrpsAssocs1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPlcyPlcyGrpsAssocs1");
    }

    public EMViewObjectImpl getCorePpcPolicyRegTargetTypeHierarchy()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyRegTargetTypeHierarchy");
    }

    public EMViewObjectImpl getCorePpcPolicyRegActionByTargetType()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyRegActionByTargetType");
    }

    /**
     * Returns the view link registered under this name, cast to ViewLinkImpl. This differs from
     * the same-named view object getters above, which return the linked detail instance.
     */
    public ViewLinkImpl getCorePpcPoliciesVOToCorePpcPolicyActionsVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesVOToCorePpcPolicyActionsVO");
    }

    public ViewLinkImpl getCorePpcPoliciesVOToCorePpcPolicyHistoryVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesVOToCorePpcPolicyHistoryVO");
    }

    public ViewLinkImpl getCorePpcPoliciesVOToCorePpcPolicyInstancesVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesVOToCorePpcPolicyInstancesVO");
    }

    public ViewLinkImpl getCorePpcPolicyActionsVOToCorePpcPolicyActionInstancesVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyActionsVOToCorePpcPolicyActionInstancesVO");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToCorePpcPolicyActionInstancesVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToCorePpcPolicyActionInstancesVO");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToCorePpcPolicyInstanceHistoryVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToCorePpcPolicyInstanceHistoryVO");
    }

    public ViewLinkImpl getCorePpcRegActionsVOToCorePpcPolicyActionsVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcRegActionsVOToCorePpcPolicyActionsVO");
    }

    public ViewLinkImpl getManagementEntityVOToCorePpcPolicyInstancesVO()
    {
        return (ViewLinkImpl)findViewLink("ManagementEntityVOToCorePpcPolicyInstancesVO");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToManagementEntityVO()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToManagementEntityVO");
    }

    public ViewLinkImpl getCorePpcPolicyGroupsVOToCorePpcPlcyPlcyGrpsAssocs1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyGroupsVOToCorePpcPlcyPlcyGrpsAssocs1");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToManagementEntity1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToManagementEntity1");
    }

    public EMViewObjectImpl getManagementEntity()
    {
        return (EMViewObjectImpl)findViewObject("ManagementEntity");
    }

    public EMViewObjectImpl getCorePpcPolicyInstancesToManagementEntity()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstancesToManagementEntity");
    }

    public EMViewObjectImpl getManagementEntity1()
    {
        return (EMViewObjectImpl)findViewObject("ManagementEntity1");
    }

    /**
     * Filtered by applyFilter on target type only, through TargetTypeCriteria.
     */
    public EMViewObjectImpl getCorePpcRegTargetTypesByPolicyType()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcRegTargetTypesByPolicyType");
    }

    /**
     * Filtered by applyFilter on both PolicyTypeCriteria and TargetTypeCriteria.
     */
    public EMViewObjectImpl getCorePpcPoliciesForTarget()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPoliciesForTarget");
    }

    public CorePpcPoliciesVOImpl getCorePpcPolicies3()
    {
        return (CorePpcPoliciesVOImpl)findViewObject("CorePpcPolicies3");
    }

    public ViewLinkImpl getCorePpcPoliciesForTargetVOToCorePpcPolicies1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesForTargetVOToCorePpcPolicies1");
    }

    public EMViewObjectImpl getCorePpcPolicyInstanceHistory1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstanceHistory1");
    }

    public ViewLinkImpl getCorePpcPoliciesForTargetVOToCorePpcPolicyInstanceHistory1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesForTargetVOToCorePpcPolicyInstanceHistory1");
    }

    public CorePpcPoliciesVOImpl getCorePpcPolicies1()
    {
        return (CorePpcPoliciesVOImpl)findViewObject("CorePpcPolicies1");
    }

    public EMViewObjectImpl getCorePpcTgtPlcyGrpAssocs1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcTgtPlcyGrpAssocs1");
    }

    public CorePpcTgtPoliciesInPlcyGrpAssocsVOImpl getCorePpcTgtPoliciesInPlcyGrpAssocs1()
    {
        return (CorePpcTgtPoliciesInPlcyGrpAssocsVOImpl)findViewObject("CorePpcTgtPoliciesInPlcyGrpAssocs1");
    }

    public ViewLinkImpl getCorePpcPlcyPlcyGrpsAssocsVOToCorePpcPolicies1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPlcyPlcyGrpsAssocsVOToCorePpcPolicies1");
    }

    public ViewLinkImpl getCorePpcPolicyGroupsVOToCorePpcTgtPlcyGrpAssocs1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyGroupsVOToCorePpcTgtPlcyGrpAssocs1");
    }

    public ViewLinkImpl getCorePpcTgtPlcyGrpAssocsVOToCorePpcTgtPoliciesInPlcyGrpAssocs1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcTgtPlcyGrpAssocsVOToCorePpcTgtPoliciesInPlcyGrpAssocs1");
    }

    public EMViewObjectImpl getCorePpcRegTgtTypeMetricsName()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcRegTgtTypeMetricsName");
    }

    public EMViewObjectImpl getCorePpcPolicyInstanceHistory2()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstanceHistory2");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToCorePpcPolicyInstanceHistory1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToCorePpcPolicyInstanceHistory1");
    }

    public EMViewObjectImpl getCorePpcPolicyActionInstances2()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyActionInstances2");
    }

    public ViewLinkImpl getCorePpcPolicyInstancesVOToCorePpcPolicyActionInstances1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPolicyInstancesVOToCorePpcPolicyActionInstances1");
    }

    public EMViewObjectImpl getCorePpcPolicyActionInstances1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyActionInstances1");
    }

    public ViewLinkImpl getCorePpcPoliciesForTargetVOToCorePpcPolicyActionInstances1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcPoliciesForTargetVOToCorePpcPolicyActionInstances1");
    }
    
    /**
     * Filters five instances in a fixed sequence: policies, registered target types, policies for
     * target, registered actions, and actions by target type. A null or empty list leaves the
     * matching criteria of each instance as they were. executeQuery still runs, so rows are
     * re-fetched under whatever criteria are already in place.
     */
    @Override
    public void applyFilter(List<PolicyType> policyTypes, List<String> targetTypes, List<String> actionsToHide) {

        // Apply PolicyType and TargetType and Action To Hide filter to CorePpcPolicies2 ViewObject
        
        CorePpcPoliciesVOImpl policiesVO = getCorePpcPolicies2();
        
        // A missing CorePpcPolicies2 instance is skipped. Its filtering is done by its own VO
        // method rather than by the static helpers below.
        if (policiesVO != null){        
            policiesVO.applyPolicyTypeAndTargetTypeAndActionToHideFilter(policyTypes, targetTypes, actionsToHide);
        }

        // Apply TargetType filter to CorePpcRegTargetTypesByPolicyType View
        
        EMViewObjectImpl regTargetTypesByPolicyTypeVO = getCorePpcRegTargetTypesByPolicyType();
        
        // Called before the null check because the helper checks for a null view object itself.
        // The check that follows only guards executeQuery.
        applyTargetTypeViewCriteria(regTargetTypesByPolicyTypeVO, targetTypes);        
        
        if (regTargetTypesByPolicyTypeVO != null){        
            regTargetTypesByPolicyTypeVO.executeQuery();
        }
        
        // Apply PolicyType and TargetType filter to CorePpcPoliciesForTarget View
        
        EMViewObjectImpl policiesForTargetVO = getCorePpcPoliciesForTarget();
        // Both criteria are applied with append set to true, so the policy type and target type
        // filters stay active together.
        applyPolicyTypeViewCriteria(policiesForTargetVO, policyTypes);
        applyTargetTypeViewCriteria(policiesForTargetVO, targetTypes);

        if (policiesForTargetVO != null){        
            policiesForTargetVO.executeQuery();
        }

        // Apply Action To Hide filter to CorePpcRegActions View
        
        EMViewObjectImpl regActionsVO = getCorePpcRegActions();
        // Passes the CorePpcRegActionsVOImpl instance as an EMViewObjectImpl. The view object must
        // define a HideActionNameCriteria.
        applyHideActionNameViewCriteria(regActionsVO, actionsToHide);
        if (regActionsVO != null){        
            regActionsVO.executeQuery();
        }

        // Apply Action To Hide filter to CorePpcPolicyRegActionByTargetType View
        
        EMViewObjectImpl policyRegActionByTargetTypeVO = getCorePpcPolicyRegActionByTargetType();
        applyHideActionNameViewCriteria(policyRegActionByTargetTypeVO, actionsToHide);
        if (policyRegActionByTargetTypeVO != null){        
            policyRegActionByTargetTypeVO.executeQuery();
        }
    }
    
    /**
     * Restricts vo to rows whose PolicyType matches any code in policyTypes. A null vo or a null
     * or empty list returns without touching the view object, and without re-querying it.
     */
    public static void applyPolicyTypeViewCriteria(EMViewObjectImpl vo, List<PolicyType> policyTypes) {
        
        if (vo != null && policyTypes != null && policyTypes.size() > 0) {

            // The view object must define a criteria named PolicyTypeCriteria, because the result
            // is used without a null check.
            ViewCriteria vc = vo.getViewCriteria("PolicyTypeCriteria");
            // Removes rows left by an earlier call, so the filter reflects only the current list
            // and does not grow across calls.
            vc.clear();
    
            ViewCriteriaRow vcr = null;
            
            // Each type gets its own row, and rows are joined with OR by default. For example, two
            // types A and B give PolicyType = code of A OR PolicyType = code of B.
            for (PolicyType type : policyTypes) {
                vcr=vc.createViewCriteriaRow();
                // Stores the type's code rather than the enum itself. There is no operator prefix,
                // unlike the target type and action rows.
                vcr.setAttribute("PolicyType", type.getCode());
                vc.add(vcr);
            }
            
            // The true flag appends this criteria to any already applied on vo instead of
            // replacing them. This is what lets applyFilter stack policy type and target type
            // filters.
            vo.applyViewCriteria(vc,true);
        }
    }

    /**
     * Same pattern as the policy type helper, using TargetTypeCriteria on the TargetType
     * attribute. A null vo or a null or empty list does nothing.
     */
    public static void applyTargetTypeViewCriteria(EMViewObjectImpl vo, List<String> targetTypes) {
        
        if (vo != null && targetTypes != null && targetTypes.size() > 0) {

            // The view object must define TargetTypeCriteria, because the result is dereferenced
            // directly.
            ViewCriteria vc = vo.getViewCriteria("TargetTypeCriteria");
            vc.clear();
    
            ViewCriteriaRow vcr = null;
            
            // Each row is ORed with the others by default. For example, a list of "host" and
            // "oracle_database" yields TargetType = host OR TargetType = oracle_database.
            for (String type : targetTypes) {
                vcr=vc.createViewCriteriaRow();
                // The "= " prefix puts the comparison operator into the row value itself. For
                // "host" the stored value is "= host".
                vcr.setAttribute("TargetType", "= " + type);
                vc.add(vcr);
            }
            
            vo.applyViewCriteria(vc,true);
        }
    }
    /**
     * Excludes rows whose ActionName equals any entry in actionsToHide. A null vo or a null or
     * empty list leaves the view object unchanged.
     */
    public static void applyHideActionNameViewCriteria(EMViewObjectImpl vo, List<String> actionsToHide) {
        
        if (vo != null && actionsToHide != null && actionsToHide.size() > 0) {

            // The view object must define HideActionNameCriteria. Worked example: hiding "X" and
            // "Y" adds rows ActionName <> X AND ActionName <> Y, so only actions other than both
            // remain.
            ViewCriteria vc = vo.getViewCriteria("HideActionNameCriteria");
            // Clearing first stops names hidden by a previous call from staying hidden.
            vc.clear();
    
            ViewCriteriaRow vcr = null;
            
            for (String actionToHide : actionsToHide) {
                vcr=vc.createViewCriteriaRow();
                // Each hidden action becomes its own row with a "<> name" value. The rows are
                // joined with AND, unlike the target type rows, so an action is kept only when it
                // differs from every listed name.
                vcr.setConjunction(ViewCriteriaRow.VCROW_CONJ_AND);
                vcr.setAttribute("ActionName", "<> " + actionToHide);
                vc.add(vcr);
            }
            
            // Appended to any criteria already applied, the same as the other helpers.
            vo.applyViewCriteria(vc,true);
        }
    }

    /**
     * Cast to the specific read-only policy groups class. applyFilter does not filter this
     * instance.
     */
    public CorePpcPolicyGroupsROVOImpl getCorePpcPolicyGroupsRO()
    {
        return (CorePpcPolicyGroupsROVOImpl)findViewObject("CorePpcPolicyGroupsRO");
    }
    /**
     * Reaches the JDBC connection of the module's current transaction by creating a prepared
     * statement on it and asking the statement for its connection. The statement text is never
     * executed; it is only a way to get at the connection. The returned connection belongs to the
     * module's transaction, not to the caller.
     */
    public Connection getCurrentConnection() throws SQLException
    {
        //ask for a new prepared statement using the current active connection.
	    PreparedStatement st = getDBTransaction().createPreparedStatement("commit", 1);	
	    //get connection from the statement
	    Connection conn = st.getConnection();
	    // Only the statement is closed. Under JDBC, closing a Statement does not close its
	    // Connection, so the returned connection remains usable.
	    st.close();
	    return conn;
     }

    /**
     * Plain lookups follow for the policy instance and action instance detail instances, together
     * with the view links that join them to CorePpcTgtPlcyGrpAssocs.
     */
    public EMViewObjectImpl getCorePpcPolicyInstances1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstances1");
    }

    /**
     * Returns the view link from the target policy group associations to CorePpcPolicyInstances1,
     * looked up by name like the other links.
     */
    public ViewLinkImpl getCorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyInstances1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyInstances1");
    }

    public EMViewObjectImpl getCorePpcPolicyInstanceDetails1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyInstanceDetails1");
    }

    /**
     * Links the same association master to the policy instance details instance. None of these
     * trailing instances are filtered by applyFilter.
     */
    public ViewLinkImpl getCorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyInstanceDetails1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyInstanceDetails1");
    }

    public EMViewObjectImpl getCorePpcPolicyActionInstanceDetails1()
    {
        return (EMViewObjectImpl)findViewObject("CorePpcPolicyActionInstanceDetails1");
    }

    /**
     * Final link from the association master to the action instance details. A misspelled name
     * here would produce a null or failed lookup only at call time, not at construction.
     */
    public ViewLinkImpl getCorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyActionInstanceDetails1()
    {
        return (ViewLinkImpl)findViewLink("CorePpcTgtPlcyGrpAssocsVOToCorePpcPolicyActionInstanceDetails1");
    }
}
