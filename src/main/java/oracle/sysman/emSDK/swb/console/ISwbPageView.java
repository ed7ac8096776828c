package oracle.sysman.emSDK.swb.console;

import java.util.Map;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * View half of a page, bound to one PageId and one model, driving fetch, render preparation and
 * final state.
 */
public interface ISwbPageView {
  PageId getPageId();

  ISwbPageModel getModel();

  /**
   * This optional method  performs sub-page reset
   * @param pageInfo
   * @throws DiagException
   */
  void reset(PageInfo pageInfo) throws DiagException;

  /**
   * Returns the URL of this page (for calculating return URL)
   * @return
   */
  String getJSPPage();

  /**
   * Returns the url arguments to be used on return from subpages
   * @param pageInfo
   * @return
   */
  String getCurrentUrl(PageInfo pageInfo);

  /**
   * Method to add return Url in the link to display pop up window
   */
  String getUrlWithReturnUrl(PageInfo pageInfo, PageId returnPageId, Object param, Map args);

  /**
   * Loads data for display
   * @param pageInfo the PageInfo of current request
   * @throws DiagException
   */
  boolean fetchData(PageInfo pageInfo) throws DiagException;

  /**
   * Converts the data to domain-specific format used for rendering
   * @param pageInfo
   * @throws DiagException
   */

  void prepareDataForRendering(PageInfo pageInfo) throws DiagException;

  /**
   * Handles error during data load
   * @param pageInfo
   * @param exc
   * @return
   */
  @Deprecated
  PageForward handleError(PageInfo pageInfo, DiagException exc);

  /**
   * Handles error during data load
   * @param pageInfo
   * @param errcode
   * @param msgKey
   * @return
   */
  @Deprecated
  PageForward handleError(PageInfo pageInfo, DiagErrCode errcode, String interimRetUrl, String msgKey, String suggestionKey);

  /**
   * Sets some final page state info
   */
  void prepareFinal(PageInfo pageInfo);

  /**
   * Returns page title to be displayed
   * @return
   */
  String getPageTitle(PageInfo pageInfo);
}
