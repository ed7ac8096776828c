/*
 * Gives the service home alerts view bean a subclass in this package; both constructors only pass
 * their arguments to the parent's matching constructor.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.eml.gensvc.view.data.ui.GenSvcHomeAlertsViewBean;

public class SDKGenSvcHomeAlertsViewBean extends GenSvcHomeAlertsViewBean {

  public SDKGenSvcHomeAlertsViewBean() {
    super();
  }

    public SDKGenSvcHomeAlertsViewBean(PageSegmentContext pc) {
        super(pc);
    }
      
}
