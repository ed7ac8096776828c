package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.mos.model.data.patch.PatchRecommendationGroupType;

/**
 * Interface for operations that involve patches stored in MOS
 * 
 */
public interface IMOSHttpPatchFacade
{

  /**
   * Display Patch Recommendations resources in MOS
   * 
   * @param request
   *          the HTTP request instance
   * 
   * @return URL to show Patch Recommendations based on the specified host's properties.
   */
  String getViewPatchRecommendationsURL(HttpServletRequest request);

  /**
   * Display Patch Recommendations resources in MOS
   * 
   * @param request
   *          the HTTP request instance
   * 
   * @return URL to show Patch Recommendations based on a generic set of properties associated with the entitiesSet
   *         parameter.
   */
  String getViewPatchRecommendationsURL(HttpServletRequest request, PatchRecommendationGroupType typeOfGroup,
      String entitiesSet);

  /**
   * Display Patch Recommendations resources in MOS
   * 
   * @param request
   *          the HTTP request instance
   * 
   * @return URL to show Patch Recommendations based on a generic set of properties associated with the relatedToBugNum
   *         parameter.
   */
  String getViewPatchRecommendationsURL(HttpServletRequest request, PatchRecommendationGroupType typeOfGroup,
      String entitiesSet, String relatedToBugNum);

  /**
   * Display a patch in MOS
   * 
   * @param request
   *          the HTTP request instance
   * @param id
   *          the patch id to lookup
   * @return the patch URL
   */
  String getViewPatchURL(HttpServletRequest request, String id);

  /**
   * Returns the URL of the Patch homepage in MOS
   * 
   * @param request the HTTP request instance
   * @return Patch home page URL
   */
  String getPatchHomePageURL(HttpServletRequest request);
}
