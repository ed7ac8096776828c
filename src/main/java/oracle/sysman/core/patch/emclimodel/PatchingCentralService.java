package oracle.sysman.core.patch.emclimodel;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.patch.emclimodel.model.ARUMetadata;
import oracle.sysman.core.patch.emclimodel.model.PatchPlan;
import oracle.sysman.core.patch.emclimodel.model.PatchPlanResult;
import oracle.sysman.core.patch.emclimodel.model.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Every operation takes a context holding the caller's connection and user, and reports failures
 * as PatchingCentralServiceException whose error code tells the caller what went wrong.
 */
public interface PatchingCentralService {

    /**
     * Create patch plan.
     *
     * @param patchingCentralServiceContext  context for this operation
     * @param pPlan
     * @param mPlanTypes
     * @return
     */
    PatchPlanResult createPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, PatchPlan pPlan, Map mPlanTypes) throws PatchingCentralServiceException;

    /**
     * Get candidate GI/RAC locations for a patch plan
     *
     * @param patchingCentralServiceContext
     * @param planName
     * @return
     */
    Map<String, List<String>> getCandidateLocationsGIRACList(PatchingCentralServiceContext patchingCentralServiceContext, String planName)
            throws PatchingCentralServiceException;

    /**
     * Edit patch plan
     *
     * @param patchingCentralServiceContext
     * @param planName
     * @param selectedNewPatches
     * @param planSubset
     * @return
     */
    PatchPlanResult editPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, String planName, PatchPlan selectedNewPatches, PatchPlan.PlanSubset planSubset, Map argValues) throws PatchingCentralServiceException;

    /**
     * Edit patch plan
     *
     * @param patchingCentralServiceContext
     * @param planName
     * @param selectedNewPatches
     * @param modifiedTargetPatches
     * @param planSubset
     * @return
     */
    PatchPlanResult editPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, String planName, PatchPlan selectedNewPatches, PatchPlan modifiedTargetPatches, PatchPlan.PlanSubset planSubset, Map argValues) throws PatchingCentralServiceException;
  
    /**
     * 
     * @param patchingCentralServiceContext
     * @param planName
     * @param planSubset
     * @return
     */
    PatchPlan getPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, String planName, PatchPlan.PlanSubset planSubset) throws PatchingCentralServiceException;
    /**
     * get patchPlan from input parameter
     * @param patchingCentralServiceContext
     * @param planName
     * @param planSubset
     * @param providedPlan
     * @return
     * @throws PatchingCentralServiceException
     */
    PatchPlan getPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, String planName, PatchPlan.PlanSubset planSubset, PatchPlan providedPlan) throws PatchingCentralServiceException;

    /**
     *
     * @param context
     * @param planName
     * @return
     */
    boolean isPatchPlanExisting(PatchingCentralServiceContext context, String planName) throws PatchingCentralServiceException;

    /**
     *
     * @param context
     * @param planName
     * @return
     */
    boolean isUpgradePlan(PatchingCentralServiceContext context, String planName) throws PatchingCentralServiceException;

    /**
     * Check whether a patch plan is deployable
     *
     * @param patchingCentralServiceContext
     * @param planName
     * @return
     */
    boolean isPatchPlanDeployable(PatchingCentralServiceContext patchingCentralServiceContext, String planName) throws PatchingCentralServiceException;
    
    /**
	 * Cancel a scheduled plan
	 * 
	 * @param patchingCentralServiceContext
	 * @param planName
	 * @throws PatchingCentralServiceException
	 */
    String cancelSchedule(PatchingCentralServiceContext patchingCentralServiceContext, String planName) throws PatchingCentralServiceException;
    
    /**
     * Submit a patch plan
     *
     * @param patchingCentralServiceContext
     * @param planName
     * @param scheduleName
     * @param schedule
     * @return
     */
    String submitPatchPlan(PatchingCentralServiceContext patchingCentralServiceContext, String planName, String scheduleName, Schedule schedule) throws PatchingCentralServiceException;

    /**
     * Deploy a system patch plan now
     *
     * @param patchingCentralServiceContext
     * @param planName
     */
    void deploySystemPatchPlanNow(PatchingCentralServiceContext patchingCentralServiceContext, String planName) throws PatchingCentralServiceException;

    /**
     * @param context
     * @param planName
     * @param targetName
     * @param scheduleName
     * @throws PatchingCentralServiceException
     */
    void performRemedialAction(PatchingCentralServiceContext context, String planName, String targetName, String scheduleName)
            throws PatchingCentralServiceException;
    
    /**
     * Get patch plans by plan owner name
     *
     * @param patchingCentralServiceContext
     * @param userName
     * @return
     */
    List<PatchPlan> getPatchPlans(PatchingCentralServiceContext patchingCentralServiceContext, String userName, Map argValues) throws PatchingCentralServiceException;

    /**
     *
     * @param context
     * @param planList
     * @return
     */
    PatchPlanResult deletePatchPlans(PatchingCentralServiceContext context, List<String> planList) throws PatchingCentralServiceException;

    /**
     * Search patches for target
     *
     * @param patchingCentralServiceContext
     * @param patchSearchCriteria
     * @return
     */
    List<Patch> searchPatches(PatchingCentralServiceContext patchingCentralServiceContext, PatchSearchCriteria patchSearchCriteria) throws PatchingCentralServiceException;

    /**
     * Get the patching connectionMode
     *
     * @param context
     * @return
     * @throws PatchingCentralServiceException
     */
    boolean getConnectionMode(PatchingCentralServiceContext context) throws PatchingCentralServiceException;

    /**
     * Set patching connection mode
     *
     * @param context
     * @param connectionMode
     * @throws PatchingCentralServiceException
     */
    void setConnectionMode(PatchingCentralServiceContext context, boolean connectionMode) throws PatchingCentralServiceException;


    /**
     * Get ARU products for which Patches can be fetched
     *
     * @param patchingCentralServiceContext
     * @param filterKey
     * @param lang
     * @return
     * @throws PatchingCentralServiceException
     */
    List<ARUMetadata> getARUProducts(PatchingCentralServiceContext patchingCentralServiceContext, String filterKey, String lang) throws PatchingCentralServiceException;

    /**
     *
     * @param patchingCentralServiceContext
     * @param productId
     * @param filterKey
     * @param lang
     * @return
     * @throws PatchingCentralServiceException
     */
    List<ARUMetadata> getARUReleases(PatchingCentralServiceContext patchingCentralServiceContext, String productId, String filterKey, String lang) throws PatchingCentralServiceException;

    /**
     * Unlike releases, platforms are not narrowed by product, so only the filter key and language
     * select them.
     */
    List<ARUMetadata> getARUPlatforms(PatchingCentralServiceContext patchingCentralServiceContext, String filterKey, String lang) throws PatchingCentralServiceException;

    /**
     * Languages are looked up by product and release ids, so both must come from earlier product
     * and release lookups.
     */
    List<ARUMetadata> getARULanguages(PatchingCentralServiceContext patchingCentralServiceContext, String productId, String releaseId) throws PatchingCentralServiceException;
    
    /**
     * Suppress Patch Recommendation.
     * @param context                 - Patching Central Service Context.
     * @param recommendedPatchName    - Name of the patch to suppress.
     * @param targetName              - Target Name.
     * @param targetType              - Target Type, Ex - oracle_database.
     * @param isOverApplicablePathes  - Whether to apply over the applicable patches.
     * @param validDate               - Date upto which the suppresion is valid.
     * @param suppressComments        - User entered comments for temporary suppression of patch recommendations.
     * @return                        - returns if patch Recommendation are suppressed .
     * @throws PatchingCentralServiceException in case of any error.
     */
    public Map<String,List<String[]>> suppressRecommendationForPatch(PatchingCentralServiceContext context,String recommendedPatchName,
            String targetName, String targetType, boolean isOverApplicablePathes, java.sql.Date validDate,
            String suppressComments)
                    throws PatchingCentralServiceException;
    
    /**
     * UnSuppress Patch Recommendation.
     * @param context                -    Patching Central Service Context.
     * @param recomPatchName         -    Name of the patch to unsuppress.
     * @param targetType             -    Target Type, Ex - oracle_database.
     * @param targetName             -    Target Name.
     * @return                       -    returns if patch Recommendation are unsuppressed .
     * @throws PatchingCentralServiceException in case of any error.
     */
    public Map<String,List<String[]>> unSuppressRecommendationForPatch(PatchingCentralServiceContext context, String recomPatchName, String targetType, String targetName)
                                                         throws PatchingCentralServiceException;
   
    /**
     * Querying for Suppress Patch Recommendation.
     * @param context                -    Patching Central Service Context.
     * @param actionArgsValue        -    Action argument value.
     * @param isOverApplicablePathes -    Whether to query over the applicable patches.
     * @return                       -    returns the available Suppressed Patches.
     * @throws PatchingCentralServiceException in case of any error.
     */
    public Map<String,List<String[]>> querySuppressRecommendationForPatch(PatchingCentralServiceContext context,
                         String actionArgsValue,boolean isOverApplicablePathes) throws PatchingCentralServiceException;

}
