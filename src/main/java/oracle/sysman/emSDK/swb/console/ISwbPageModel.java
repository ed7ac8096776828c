package oracle.sysman.emSDK.swb.console;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * Model half of a page: cleared before display, then filled by fetchData, with provider attributes
 * and pending state alongside.
 */
public interface ISwbPageModel {
  /**
   * Values for getInfoPendingState and setInfoPendingState, tracking a background data fetch from
   * not started through completed or failed.
   */
  static final int THREAD_NOT_STARTED = 0;
  static final int THREAD_STARTED = 1;
  static final int THREAD_COMPLETED = 2;
  static final int THREAD_ERROR = 3;

  /**
   * Called when a page is about to be displayed
   * @param pageInfo
   * @throws DiagException
   */
  void clear(PageInfo pageInfo) throws DiagException;

  /**
   * Called to fetch the data to display
   * @param pageInfo
   * @param viewdata
   * @return
   * @throws DiagException
   */
  boolean fetchData(PageInfo pageInfo, Object viewdata) throws DiagException;

  /**
   * Returns an optional model attribute set by a provider
   * @param key
   * @return
   */
  Object getProviderAttribute(String key);

  /**
   * Stores an optional model attribute set by a provider
   * @param key
   * @param value
   */
  void setProviderAttribute(String key, Object value);

  /**
   * Returns true if the page requires automatic refresh since it's state was not obtained yet
   *
   * @return
   */
  boolean isInfoPending();

  /**
   * Returns the state of pending data gathering
   * @return
   */
  int getInfoPendingState();

  /**
   * Sets the pending state
   * @param state
   */
  void setInfoPendingState(int state);
}
