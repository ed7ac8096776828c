/*
 * Returns the product release version, fetched from a shared utility on each call.
 */
package oracle.sysman.core.uifwkmobile.ui.console.view;

import oracle.sysman.core.common.util.AboutApplicationUtil;

public class AboutViewBean {

  public String getVersion() {
    return AboutApplicationUtil.getProductReleaseVersion();
  }

}
