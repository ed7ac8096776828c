/*
 * Hands out patch helper objects through static getters, most of which pass a fully qualified
 * class name to PAUtils.instantiate and cast the result to the matching helper interface. The
 * factory keeps no state of its own, so whatever sharing or caching exists is decided by PAUtils,
 * not here. Procedure helpers differ: getPatchProcedureHelper(String) picks an implementation by
 * target type and builds it with new, while getDefaultProcedureHelper loads the same
 * PatchProcedureHelperImpl class by name instead.
 */
package oracle.sysman.emInternalSDK.core.patch;

import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceHelper;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelperImpl;
import oracle.sysman.emInternalSDK.core.patch.engrsys.EngrSysPatchingHelper;
import oracle.sysman.emInternalSDK.core.patch.fu.FeatureUsageHelper;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emInternalSDK.core.patch.recom.PatchRecomHelper;
import oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.ARUCatalogStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.OPlanStepsStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.time.TimeEstimateHelper;

public final class PatchHelperFactory
{

    /**
     * The constants below are resolved only at runtime, so a class that is renamed or absent is
     * not caught by the compiler and shows up only when the matching getter is called.
     */
    private static final String PROXY_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.proxy.ProxyHelperImpl";
    private static final String PATCH_RECOM_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.recom.PatchRecomHelperImpl";
    private static final String PATCH_PROC_HELPER_IMPL_CLASS = "oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelperImpl";
    private static final String DB_PATCH_PROC_HELPER_IMPL_CLASS = "oracle.sysman.db.patch.DBPatchProcedureHelper";

    private static final String PATCH_COMPLIANCE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.compliance.PatchComplianceHelperImpl";
    private static final String PATCH_STORE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.swlib.PatchStoreHelperImpl";
    private static final String OPLAN_STEPS_STORE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.swlib.OPlanStepsStoreHelperImpl";
    private static final String ARU_CATALOG_STORE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.swlib.ARUCatalogStoreHelperImpl";
    private static final String TIME_ESTIMATE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.time.TimeEstimateHelperImpl";
    private static final String FEATURE_USAGE_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.fu.FeatureUsageHelperImpl";
    private static final String ENGR_SYS_PATCHING_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.engrsys.EngrSysPatchingHelperImpl";

    private static final String SYSTEM_PATCH_HELPER_IMPL_CLASS = "oracle.sysman.core.patch.recom.SystemPatchHelperImpl";

    /**
     * Get ARUCatalogStore Helper Implementation based on ARU_CATALOG_STORE_HELPER_IMPL_CLASS
     * @return ARUCatalogStoreHelper
     */
    public static ARUCatalogStoreHelper getARUCatalogStoreHelper()
    {
        // The cast depends on the named class implementing ARUCatalogStoreHelper; any other type
        // makes this line throw ClassCastException.
        return (ARUCatalogStoreHelper) PAUtils.instantiate(ARU_CATALOG_STORE_HELPER_IMPL_CLASS);
    }

    /**
     * Like the other reflective getters, this one returns whatever PAUtils.instantiate yields for
     * the named class, cast to SystemPatchHelper.
     */
    public static SystemPatchHelper getSystemPatchHelper()
    {
        return (SystemPatchHelper) PAUtils.instantiate(SYSTEM_PATCH_HELPER_IMPL_CLASS);
    }
    public static ProxyHelper getProxyHelper()
    {
        return (ProxyHelper) PAUtils.instantiate(PROXY_HELPER_IMPL_CLASS);
    }

    public static PatchRecomHelper getPatchRecomHelper()
    {
        return (PatchRecomHelper) PAUtils.instantiate(PATCH_RECOM_HELPER_IMPL_CLASS);
    }

    /**
     * Get OPlanStepsStore Helper Implementation based on OPLAN_STEPS_STORE_HELPER_IMPL_CLASS
     * @return OPlanStepsStoreHelper
     */
    public static OPlanStepsStoreHelper getOPlanStepsStoreHelper()
    {
        return (OPlanStepsStoreHelper) PAUtils.instantiate(OPLAN_STEPS_STORE_HELPER_IMPL_CLASS);
    }


    /**
     * Get Patch Procedure Helper for the oracle_database target type
     * @return PatchProcedureHelper
     */
    public static PatchProcedureHelper getPatchProcedureHelper()
    {
        // Delegates with the literal "oracle_database", which always matches in the overload
        // below, so this form never returns null.
        return PatchHelperFactory.getPatchProcedureHelper("oracle_database");
    }

    /**
     * Get the default Patch Procedure Helper Implementation based on PATCH_PROC_HELPER_IMPL_CLASS
     * @return PatchProcedureHelper
     */
    public static PatchProcedureHelper getDefaultProcedureHelper()
    {
        // Reaches PatchProcedureHelperImpl by reflection rather than by new, so its result depends
        // on PAUtils.instantiate.
        return (PatchProcedureHelper) PAUtils.instantiate(PATCH_PROC_HELPER_IMPL_CLASS);
    }

    /**
     * Get Patch Procedure Helper Implementation based on target type
     * @return PatchProcedureHelper, or null for other target types
     */
    public static PatchProcedureHelper getPatchProcedureHelper(String targetType)
    {
        // Stays null unless the type matches, so callers passing other target types must check for
        // null.
        PatchProcedureHelper instance = null;
        // The match ignores case, so "ORACLE_DATABASE" also selects the implementation. For
        // "host", or for a null targetType, equalsIgnoreCase returns false and the method returns
        // null without throwing.
        if ("oracle_database".equalsIgnoreCase(targetType)) {
            instance = new PatchProcedureHelperImpl();
        }
        return instance;
    }

    /**
     * Get PatchComplianceHelper Helper Implementation based on PATCH_COMPLIANCE_HELPER_IMPL_CLASS
     * @return PatchComplianceHelper
     */
    public static PatchComplianceHelper getPatchComplianceHelper()
    {
        return (PatchComplianceHelper) PAUtils.instantiate(PATCH_COMPLIANCE_HELPER_IMPL_CLASS);
    }

    /**
     * Get PatchStore Helper Implementation based on PATCH_STORE_HELPER_IMPL_CLASS
     * @return PatchStoreHelper
     */
    public static PatchStoreHelper getPatchStoreHelper()
    {
        return (PatchStoreHelper) PAUtils.instantiate(PATCH_STORE_HELPER_IMPL_CLASS);
    }

    public static TimeEstimateHelper getTimeEstimateHelper()
    {
        return (TimeEstimateHelper) PAUtils.instantiate(TIME_ESTIMATE_HELPER_IMPL_CLASS);
    }

    public static FeatureUsageHelper getFeatureUsageHelper()
    {
        return (FeatureUsageHelper) PAUtils.instantiate(FEATURE_USAGE_HELPER_IMPL_CLASS);
    }
    
    
    
    /**
     * The getter name differs from its constant: ENGR_SYS_PATCHING_HELPER_IMPL_CLASS is the class
     * loaded here.
     */
    public static EngrSysPatchingHelper getEngrPatchingHelper() {
		
    	 return (EngrSysPatchingHelper) PAUtils.instantiate(ENGR_SYS_PATCHING_HELPER_IMPL_CLASS);
    	
	}
}
