package oracle.sysman.csp.services.patch;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

/**
 * Contract for the patch service. Almost every method takes a raw HashMap of request parameters
 * keyed by the PS_* names below and returns its result as a String, so callers and implementations
 * must agree on these key strings exactly.
 */
public interface PatchService
{
  // Service name
  String SERVICE_NAME = "PATCH";
  
  // patch service parameters
  String         PS_XML_VERSION              = "xmlVersion";

  /**
   * Keys identifying a single patch and its product, platform, release and language; a renamed
   * value here breaks every caller that builds the parameter map with the old string.
   */
  String         PS_PATCH_ID                 = "patchId";
  String         PS_PATCH_NAME               = "patchName";
  String         PS_PRODUCT_ID               = "productId";
  String         PS_PLATFORM_ID              = "platformId";
  String         PS_RELEASE_ID               = "releaseId";
  String         PS_LANGUAGE_ID              = "languageId";

  /**
   * Key for a list of patch GUIDs, as opposed to the single-patch keys above.
   */
  String         PS_PATCH_GUID_LIST          = "patchGuidList";

  /**
   * Plan keys: PS_PLAN_ID names one plan, PS_PLAN_ID_LIST several, and PS_EXISTING_PLAN_ID the
   * source plan when one plan is built from another.
   */
  String         PS_PLAN_ID                  = "planId";
  String         PS_PLAN_ID_LIST             = "planIdList";
  String         PS_EXISTING_PLAN_ID         = "existingPlanId";
  String         PS_PLAN_NAME                = "planName";
  String         PS_MY_PLANS                 = "myPlans";
  String         PS_PLAN_TYPE                = "planType";
  String         PS_DESCRIPTION              = "description";
  /**
   * The key string is "deploymentDate", not "deployment", so the constant name and its value
   * differ.
   */
  String         PS_DEPLOYMENT               = "deploymentDate";
  String         PS_TO_RELEASE               = "toRelease";
  String         PS_TARGET_LIST              = "targetList";
  String         PS_PATCH_TYPE               = "patchType";
  /**
   * Same value as PATCH_LIST_SUBSET ("patchList"); the two only stay apart if they are used in
   * different maps or fields.
   */
  String         PS_PATCH_LIST               = "patchList";
  String         PS_MEDIA_LIST               = "mediaList";
  String         PS_LIST_FLAG                = "listFlag";
  String         PS_PATCH_LIST_FLAG          = "patchListFlag";
  String         PS_IGNORE_WARNINGS          = "ignoreWarnings";
  /**
   * The key is "subset"; its value is expected to be one of the *_SUBSET names declared further
   * down.
   */
  String         PS_GET_SUBSET               = "subset";
  String         PS_HOME_GUID                = "homeGuid";
  String         PS_ISSUE_GUID               = "issueGuid";
  
  // review post parameters
  String         PS_REVIEW_POST_SUBJECT      = "subject";
  /**
   * PS_REVIEW_POST_SUBJECT and PS_REVIEW_POST_COMMENTS carry the text of a posted review.
   */
  String         PS_REVIEW_POST_COMMENTS     = "comments";

  // Header name constants
  String         PS_PRODUCT_DESCRIPTION      = "prodDesc";
  /**
   * Header names are short forms ("prodDesc", "platDesc"), so look-ups must use these exact
   * strings rather than the longer constant names.
   */
  String         PS_RELEASE                  = "release";
  String         PS_PLATFORM_DESC            = "platDesc";
  String         PS_PATCH_ABSTRACT           = "patchAbstract";

  /**
   * Keys for raw request and query passthrough; PS_ARU_REQUEST_XML carries request XML and
   * PS_ARU_QUERY a query string.
   */
  String         PS_ARU_REQUEST_XML          = "aruRequest";
  String         PS_PLAN_RI_ITEMS            = "planItems";
  String         PS_TRANSFORM_FLAG           = "transformResults";
  /**
   * Same value "add" as ADD below; changing one without the other makes them stop matching.
   */
  String         PS_ADD_FLAG                 = "add";
  String         PS_ARU_QUERY                = "aruQuery";
  String         PS_ARU_RESPONSE_ELEMENT     = "responseElement";
  /**
   * PS_PARAM_TYPE is meant to hold TYPE_TEXT or TYPE_ATT.
   */
  String         PS_PARAM_TYPE               = "type";
  String         PS_DEFAULT_FILENAME         = "defaultFileName";

  /**
   * These flags are strings, not booleans; compare them with PS_TRUE and PS_FALSE.
   */
  String         PS_IS_DEPLOYABLE            = "isDeployable";
  String         PS_INCLUDE_PARENT           = "includeParent";
  
  /**
   * Keys describing the installed software context: product ID list, home, host and organisation.
   */
  String         PS_ARU_PRODUCT_ID_LIST      = "aruProductIdList";
  String         PS_ORACLE_HOME              = "oracleHome";
  String         PS_HOST_NAME                = "hostName";
  String         PS_ORG_ID                   = "orgId";

  /**
   * Textual true and false for the string-valued flags; a case-sensitive comparison would not
   * match "TRUE".
   */
  String         PS_TRUE                     = "true";
  String         PS_FALSE                    = "false";

  /**
   * Allowed values for PS_PARAM_TYPE.
   */
  String         TYPE_TEXT                   = "text";
  String         TYPE_ATT                    = "att";
  
  // Plan and template types
  String         PATCH_PLAN                  = "patch";
  /**
   * Plan kinds are lower case, while the template kinds carry a "_template" suffix.
   */
  String         UPGRADE_PLAN                = "upgrade";
  String         INSTALL_PLAN                = "install";
  String         PATCH_TEMPLATE              = "patch_template";
  String         UPGRADE_TEMPLATE            = "upgrade_template";

  /**
   * Values for PS_GET_SUBSET, each naming one section of a plan to return.
   */
  String         PLAN_INFO_SUBSET            = "planInfo";
  String         PATCHES_SUBSET              = "patches";
  String         PATCH_LIST_SUBSET           = "patchList";
  String         REMOVED_PATCH_LIST_SUBSET   = "removedPatchList";
  String         ANALYSIS_RESULTS_SUBSET     = "analysisResults";
  String         ISSUE_LIST_SUBSET           = "issues";
  String         IGNORED_BY_ANALYSIS_SUBSET  = "ignoredByAnalysis";
  String         ADDED_BY_ANALYSIS_SUBSET    = "addedByAnalysis";
  String         CONFLICT_FREE_SUBSET        = "conflictFree";

  /**
   * Operations on a plan's patch list; FORCE_REMOVE and READD are separate values, not modifiers
   * of REMOVE or ADD.
   */
  String         ADD                         = "add";
  String         REMOVE                      = "remove";
  String         FORCE_REMOVE                = "forceRemove";
  String         READD                       = "readd";
  /**
   * Uses an underscore ("created_by"), unlike the camel-case parameter keys above.
   */
  String         CREATED_BY                  = "created_by";

  // Parameter for the get_plan method to let it know what kind of info is desired 
  // from the given plan. 
  String         FROM_PLAN                   = "fromPlan";
  /**
   * Values that go with FROM_PLAN for get_plan; these use snake case ("view_details",
   * "target_type").
   */
  String         SEARCH_FLAG                 = "search";
  String         VIEW_DETAILS_FLAG           = "view_details";
  String         CLASSIFICATION_FLAG         = "classification";
  String         TARGET_TYPE_FLAG            = "target_type";
  
  // Privileges definitions 
  String         FULL                        = "FULL";
  /**
   * Plain privilege levels; checkPriv takes one of FULL, VIEW or EXECUTE.
   */
  String         VIEW                        = "VIEW";
  String         EXECUTE                     = "EXECUTE";
  /**
   * Privilege names scoped to a plan; PUBLIC_OR_FULL_PLAN_PRIV is a combined level with the value
   * "PUBLIC_OR_FULL".
   */
  String         VIEW_PLAN_PRIV              = "VIEW_PLAN";
  String         FULL_PLAN_PRIV              = "FULL_PLAN";
  String         EXECUTE_PLAN_PRIV           = "EXECUTE_PLAN";
  String         PUBLIC_OR_FULL_PLAN_PRIV    = "PUBLIC_OR_FULL";

  /**
   * Action names for canPerformAction; CREATE_TEMPLATE_ACTION's value is "CREATE_PLAN_TEMPLATE",
   * not "CREATE_TEMPLATE".
   */
  String         CREATE_PLAN_ACTION          = "CREATE_PLAN";
  String         CREATE_TEMPLATE_ACTION      = "CREATE_PLAN_TEMPLATE";
  String         VIEW_PLAN_ACTION            = "VIEW_PLAN";
  String         MODIFY_PLAN_ACTION          = "MODIFY_PLAN";
  String         ANALYZE_PLAN_ACTION         = "ANALYZE_PLAN";
  String         DEPLOY_PLAN_ACTION          = "DEPLOY_PLAN";
  String         ASSIGN_OWNER_ACTION         = "ASSIGN_OWNER";
  String         DELETE_PLAN_ACTION          = "DELETE_PLAN";
  String         GRANT_PRIVILEGES_ACTION     = "GRANT_PRIVILEGES";
  String         IMPORT_PLAN_ACTION          = "IMPORT_PLAN";
  String         PATCH_SETUP_ACTION          = "PATCH_SETUP";
  
  // Impact request constants (result of this check means decide if the message
  // needs to be shown or not)
  String         IMPACT_RESPONSE              = "IMPACT_RESPONSE";
  /**
   * Possible outcomes of an impact check: not shown, add to plan, add the original only, or show
   * one of the two add prompts.
   */
  String         IMPACT_NOT_SHOWN             = "IMPACT_NOT_SHOWN";
  String         IMPACT_ADD_TO_PLAN           = "IMPACT_ADD_TO_PLAN";
  String         IMPACT_ADD_ORIGINAL_ONLY     = "IMPACT_ADD_ORIGINAL_ONLY";
  String         IMPACT_SHOW_ADD_TO_PLAN      = "IMPACT_SHOW_ADD_TO_PLAN";
  /**
   * The missing space before '=' is only layout; the value is unchanged.
   */
  String         IMPACT_SHOW_ADD_ORIGINAL_ALSO= "IMPACT_SHOW_ADD_ORIGINAL_ALSO";
  
  /**
   * Returns a list of patches
   * @param user      User info
   * @param params    request parameters
   * @return          output
   * @throws CSPException
   */
  public String getPatches(UserInfo user, HashMap params) throws CSPException;
  
  
  /**
   * Retrieve the Patch Rollup Counts
   * 
   * @throws CSPException 
   * 
   **/
  public String getPatchRollupCounts(UserInfo user, HashMap params)
          throws CSPException;
  
  /**
   * Get a list of recommended patches
   * 
   * @param user
   * @param filter
   * @param startRow
   * @param numRows
   * @return
   * @throws CSPException
   */
  public String getPatchRecommendationList(UserInfo user, HashMap filter,
          int startRow, int numRows) throws CSPException;
  
  /**
   * Gets the download info for a patch
   * 
   * @param userInfo   User info
   * @param params     Request parameters
   * @return           output
   * @throws CSPException
   */
  public String getPatchDownloadInfo(UserInfo userInfo, HashMap params)
         throws CSPException;
  
  /**
   * Returns patch metadata (readme).
   * 
   * @param user    User info
   * @param params  Request parameters
   * @return        output
   * @throws CSPException
   */
  public String downloadPatchMetadata(UserInfo user, HashMap params) throws CSPException;
  
  /**
   * Returns the community reviews, and links for a patch
   * 
   * @param userInfo  User info
   * @param params    Request parameters
   * @return String containing the reviews and links
   * @throws CSPException
   */
  public String getPatchCommunityInfo(UserInfo userInfo, HashMap params)
         throws CSPException;
  
  /**
   * Submit a review on a patch
   * 
   * @param userInfo  User info
   * @param params    Request parameters
   * @return Success string
   * @throws CSPException
   */
  public String submitReview(UserInfo userInfo, HashMap params)
         throws CSPException;
  
  /**
   * Returns information about the given recommendation
   * 
   * @param userInfo          User info
   * @param params            Request parameters identifying the
   *                          recommendation.
   * @return                  Recommendation information
   * @throws CSPException
   */
  public String getRecommendationInfo(UserInfo userInfo, HashMap params)
         throws CSPException;
  
  /**
   * Returns patches trend.
   * 
   * @param user      User info
   * @param params    request parameters
   * @return          output
   * @throws CSPException
   */
  public String getPatchTrend(UserInfo user, HashMap params) 
         throws CSPException;
  
  /**
   * Returns a list of target types for which patch reports are supported.
   * 
   * @param user     User information
   * @param params   request parameters
   * @return         Target types list
   * @throws         CSPException
   */
  public String getPatchTargetTypes(UserInfo user, HashMap params)
         throws CSPException;
  
  /**
   * Returns the counts of suppressions of the supplied type.
   * 
   * @param userInfo   User info
   * @param filter     The filter to be passed to the corresponding patch_api method
   * @return           The counts
   * @throws CSPException
   */
  public String getSuppressionCounts(UserInfo userInfo, HashMap filter)
         throws CSPException;

  /**
   * Returns a list of suppressions.
   * 
   * @param userInfo   User info
   * @param filter     The filter to be passed to the corresponding patch_api method
   * @param startRow   The starting row of the summary returned.
   * @param numRows    The number of rows to return.
   * @return           Suppressions summary.
   * @throws CSPException
   */
  public String getSuppressions(UserInfo userInfo, HashMap filter,
                                int startRow, int numRows) throws CSPException;

  /**
   * Returns detailed information about a suppression.
   * 
   * @param userInfo     User info about the requester.
   * @param filter  Filter to be passed to corresponding API in the patch_api
   *                package.
   * @param startRow     The starting row for the details.
   * @param numRows      The number of rows to return.
   * @return             The suppression details.
   * @throws CSPException
   */
  public String getSuppressionDetails(UserInfo userInfo, HashMap filter,
                                      int startRow, int numRows)
         throws CSPException;

  /**
   * Adds a suppression.
   * 
   * @param userInfo  User info of the caller
   * @param filter    The filter to be passed to patch_api
   * @return          Suppression guid
   * @throws          CSPException
   */
  public String addSuppression(UserInfo userInfo, HashMap filter)
         throws CSPException;
  
  /**
   * Removes a suppression.
   * 
   * @param userInfo  User info about caller
   * @param filter    The filter to be passed to patch_api
   * @throws          CSPException
   */
  public String removeSuppression(UserInfo userInfo, HashMap filter)
         throws CSPException;
  
  /**
   * Checks if there are suppressions of the specified type.
   * 
   * @param userInfo  User info about the requester
   * @param filter    The filter to be passed to patch_api
   * @return          String indicating whether the suppressions are present
   *                  or not.
   * @throws CSPException
   */
  public String hasSuppressions(UserInfo userInfo, HashMap filter)
         throws CSPException;
  
  /**
   * Create a new patch plan
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Plan ID (guid)
   * @throws CSPException
   */
  public String createPlan(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Create a new patch plan using properties from an existing plan
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Plan ID (guid)
   * @throws CSPException
   */
  public String createFromPlan(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Edit the plan name and description
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Plan ID (guid)
   * @throws CSPException
   */
  public String editPlan(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Re-Generate the recommended patches for a plan.
   * 
   * @param userInfo      User info
   * @param filter        Filter string
   * @return              String with recommendation_ids along with the newly
   *                      added ones
   * @throws  CSPException
   */
  public String refreshRecommendedPatches(UserInfo userInfo, HashMap filter)
         throws CSPException;

  /**
   * Delete the specified plans
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Success string
   * @throws CSPException
   */
  public String deletePlan(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Get the plan details
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               String representation of plan details
   * @throws CSPException
   */
  public String getPlan(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Exports the specified plan to file, and returns the file name.
   * 
   * @param userInfo  Calling user
   * @param params    Request parameters
   * @return          File name, if export was successful
   * @throws          CSPException
   */
  public String exportPlan(UserInfo userInfo, HashMap params) 
         throws CSPException;

  /**
   * Retrieve the list of plan types
   * @param userInfo       User info
   * @return               Plan  types
   * @throws CSPException
   */
  public String getPlanTypes(UserInfo userInfo)
         throws CSPException;

  /**
   * List all the patch plans visible to this user
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Patch plan list
   * @throws CSPException
   */
  public String getPlanList(UserInfo userInfo, HashMap params,
                                  int startRow, int rowCount)
         throws CSPException;

  
  /**
   * Perform conflict/download analysis
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               Analysis status
   * @throws CSPException
   */
  public String performAnalysis(UserInfo userInfo, HashMap params)
         throws CSPException;

  
  /**
   * Same as the two-argument form, but the given connection and proxy settings are used for the
   * outbound calls.
   */
  public String performAnalysis(UserInfo userInfo, HashMap params, 
                                EMHTTPConnection conn, Map proxySettings)
         throws CSPException;
  
  /**
   * Get the download and conflict analysis XML
   * @param userInfo       User info
   * @param params         Request parameters
   * @return               XML containing the analysis results
   * @throws CSPException
   */
  public String getAnalysisXML(UserInfo userInfo, HashMap params)
         throws CSPException;

  
  /**
   * Same as the two-argument form, but uses the supplied connection and proxy settings.
   */
  public String getAnalysisXML(UserInfo userInfo, HashMap params, 
                               EMHTTPConnection conn, Map proxySettings)
         throws CSPException;

  /**
   * Performs an ARU query.
   * 
   * @param aruQuery  The ARU query string
   * @param aruRequest  The ARU request XML.
   * @return          The ARU query results, in XML form.
   * @throws CSPException
   */
  public String performAruQuery(String aruQuery, String aruRequest)
         throws CSPException;
  
  /**
   * Performs an ARU conflict check.
   * 
   * @param  aruRequest  ARU request XML.
   * @return  Results of the conflict check.
   * @throws CSPException
   */
  public String performARUConflictCheck(String aruRequest)
         throws CSPException;
  
  /**
   * Performs an ARU query to check if the given patch/product list can be used
   * for upgrade.
   * 
   * @param aruRequest  ARU request
   * @return ARU response
   * @throws          CSPException
   */
  public String performARUUpgradeAnalysis(String aruRequest)
         throws CSPException;
  
  /**
   * Sets up a resolution request for a patch to avoid the conflict or output 
   * the response
   * 
   * @param userInfo    User who logged in
   * @param params      parameters
   * @return            String with the response
   * @throws            CSPException
   */
  public String performResolutionRequest(UserInfo userInfo, HashMap params) 
         throws CSPException;

  
  /**
   * Sets up a resolution request for a patch to avoid the auto-generated 
   * conflict or output the response, using the given connection (for proxy
   * settings)
   * @param userInfo
   * @param params
   * @param httpConn
   * @return
   * @throws CSPException
   */
  public String performResolutionRequest(UserInfo userInfo, HashMap params, 
                                         EMHTTPConnection httpConn, Map proxySettings) 
         throws CSPException;

  /**
   * Performs an ARU merge request to attempt to create a conflict-free patch.
   * 
   * @param aruRequest ARU request document.
   * @return The URL for the created patch+readme
   * @throws  CSPException
   */
  public String performARUMergeRequest(String aruRequest)
         throws CSPException;

  /**
   * Same as performARUMergeRequest(String), but goes through the given connection and proxy
   * settings.
   */
  public String performARUMergeRequest(String aruRequest, 
                                       EMHTTPConnection httpConn, 
                                       Map proxySettings)
         throws CSPException;

  /**
   * Performs an ARU backport request to create a backported patch for a 
   * different release.
   * 
   * @param aruRequest
   * @return The URL for the backported patches. The format is same as the one
   *         returned by 'performARUMergeRequest' method.
   * @throws CSPException
   */
  public String performARUBackportRequest(String aruRequest)
         throws CSPException;

  
  /**
   * Performs an ARU backport request to create a backported patch for a
   * different release.
   * 
   * @param aruRequest
   * @return The URL for the backported patches. The format is same as the one
   *         returned by 'performARUMergeRequest' method.
   * @throws CSPException
   */
  public String performARUBackportRequest(String aruRequest, 
                                          EMHTTPConnection httpConn,
                                          Map proxySettings)
         throws CSPException;

  /**
   * Get the analysis wait time
   * @param userInfo
   * @param params
   * @return String containing the analysis wait time.
   */
  public String getAnalysisStatus(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Replace the resolution request with an actual patch
   * @param userInfo
   * @param params
   * @return Patch Url
   * @throws CSPException
   */
  public String replaceWithResolution(UserInfo userInfo, HashMap params)
         throws CSPException;

  /**
   * Get resolution requests
   * @param userInfo
   * @param params
   * @return
   * @throws CSPException
   */
  public String getResolutionRequests(UserInfo userInfo, HashMap params,
                                      int startRow, int rowCount)
         throws CSPException;

  /**
   * Verify if the plan name is unique or not
   * @param user
   * @param params
   * @return 
   * @throws CSPException
   */
  public String isPlanNameUnique(UserInfo user, HashMap params)
                         throws CSPException;
  
  /**
   * Checks if upgrade is enabled for the supplied combination of first three 
   * nodes of the release id inventory and the 5-letter platform prefix of the 
   * platform_name inventory.
   *  
   * @param userInfo             User information
   * @param target               Combination of
   *                             "release-id;platform_name"
   * @return                     Response indicating if upgrade is enabled for
   *                             the given target.
   * @throws                     CSPException
   */
  public String isUpgradeEnabled(UserInfo userInfo, String target)
         throws CSPException;
  
  /**
   * Returns upgrade configurations for the supplied combination of first three 
   * nodes of the release id inventory and the 5-letter platform prefix of the 
   * platform_name inventory.
   * 
   * @param userInfo             User information.
   * @param target                Combination of
   *                             "release-id;platform_name;search_name"
   * @return                      Response containing upgrade configuration 
   *                              information.
   * @throws                      CSPException
   */
  public String getTargetUpgradeInfo(UserInfo userInfo, String target)
         throws CSPException;
  
  
  /**
   * Returns the support_url and support_name for the given product_id.
   * If multiple support details exist for a product (diff 5-letter platform),
   * only the ones for the particular platform are returned.
   * @param caller      User info
   * @param productId   Product id
   * @param search_name Search name
   * @return            String containing the Support Name and Support URL for 
   *                    the given product
   * @throws CSPException
   */
  public String getSupportDetails(UserInfo caller, String productId, String search_name)
         throws CSPException;
  
  /**
   * Returns the products for which upgrades are being supported currently.
   *  
   * @param userInfo              User information.
   * @return                      Product IDs of products for which upgrades are
   *                              supported
   * @throws                      CSPException
   */
  public String getUpgradeEnabledProducts(UserInfo userInfo)
         throws CSPException;
  
  /**
   * Checks if the patch credentials are valid
   * @param userName        Username
   * @param password        Password
   * @return                OK validation succeeds, else Error
   * @throws                CSPException
   */
  public String validatePatchCredential(String userName, String password)
         throws CSPException;
  
  /**
   * Checks if the user can perform an operation on a global patch plan.
   * @param userInfo      Calling user info
   * @param actionName    Name of the action to be performed (corresponds to one
   *                      of the tasks patching functional privileges to 
   *                      which the action is associated)
   * @return              Response as CanPerformResult xml
   */
  public String canPerformAction(UserInfo userInfo, String actionName);
  
  
  /**
   * Checks if the user can perform an operation on a patch plan.
   * @param userInfo      Calling user info
   * @param actionName    Name of the action to be performed (corresponds to one
   *                      of the tasks patching functional privileges to 
   *                      which the action is associated)
   * @param planId        Plan on which action would be performed
   * @return              Response as CanPerformResult xml
   */
  public String canPerformAction(UserInfo userInfo, String actionName, 
                                 String planId);
  
  /**
   * Called from the notification task to generate a patch advice unless 
   * suppressed because a matching patch suppression exists.
   *  
   * @param userInfo        User information
   * @param requestId       Request to be acted upon
   * @param planId          Plan finally selected by the user
   * @param selectedHome    Oracle Home finally selected by the user
   * @throws                CSPException
   */
  public void generatePatchAdvice(UserInfo userInfo, String requestId, String planId, String selectedHome)
         throws CSPException;
  
  /**
   * Automatically refreshes the resolution requests.
   * @throws CSPException
   */
  public void refreshResolutionRequests() throws CSPException;

  /**
   * Part of the patch conflict check process, any partial analysis results for
   * any plan which are no longer being used are removed, essentially, this is
   * a cleanup
   * @throws CSPException
   */
  public void deletePartialAnalysisResults() throws CSPException;

  /**
   * Verify the user has the correct privilege to perform an action of the 
   * plan.
   * @param userInfo
   * @param action - The privilege to check, single permission from VIEW,
   * FULL, EXECUTE
   * @param planId
   * @return string indicating whether the check passed
   */
   public String checkPriv(UserInfo userInfo, String action, 
	                                           String planId);
}
