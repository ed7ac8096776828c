package oracle.sysman.db.provupgrade.ui.view;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Base class for View bean for Upgrade pages
 * 
 */
public abstract class DbUpgradeBasePageViewBean extends EMObject
{

  /**
   * 
   * Handles the functionality to be performed before going to next page. 
   * @return boolean to indicate if navigating to next page should be allowed or not.
   */
  public abstract boolean handleDoNext();

  /**
   * 
   * Called when the current page is being navigated away from.
   */
  public abstract void saveData();
}
