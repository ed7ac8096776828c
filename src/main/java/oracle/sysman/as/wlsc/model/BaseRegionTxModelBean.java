package oracle.sysman.as.wlsc.model;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is the super class of all region transaction model beans. All common methods used by
 * those region model beans should be placed here. For generic region model beans, please consider
 * using {@link oracle.sysman.as.wlsc.model.BaseRegionModelBean}
 * 
 */
public abstract class BaseRegionTxModelBean extends BaseTxModelBean {

  /**
   * Logs against the shared common resource bundle, the same one the other base beans use.
   */
  private static final Logger s_log = Logger.getLogger(BaseRegionTxModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
  /**
   * Region refresh time.
   */
  private String _refreshTime;

  /**
   * Region change center refresh time.
   */
  private String _changeCenterRefreshTime;

  /**
   * Set the region refresh time.
   * 
   * @param refreshTime
   *            refresh time in string
   */
  public void setRefreshTime(String refreshTime) {
    // Stored as a string as given; no parsing or format check is done here.
    _refreshTime = refreshTime;
  }

  /**
   * Get the region refresh time.
   * 
   * @return refresh time in string
   */
  public String getRefreshTime() {
    return _refreshTime;
  }

  /**
   * Set the change center region refresh time.
   * 
   * @param refreshTime
   *            refresh time in string
   */
  public void setChangeCenterLastRefreshedTime(String refreshTime) {
    // Kept apart from the region refresh time; setting one leaves the other unchanged.
    _changeCenterRefreshTime = refreshTime;
  }

  /**
   * Get the change center region refresh time.
   * 
   * @return refresh time in string
   */
  public String getChangeCenterLastRefreshedTime() {
    return _changeCenterRefreshTime;
  }
}
