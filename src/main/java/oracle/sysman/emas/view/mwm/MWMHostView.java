/*
 * Creating the bean logs a debug line and then looks up the view-scoped host page model by
 * expression, caching it in a field so later calls to the private getter reuse it unless the
 * lookup returned null.
 */
package oracle.sysman.emas.view.mwm;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.pagemodel.mwm.MWMHostPageModel;

public class MWMHostView
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostView.class);
    private MWMHostPageModel m_MWMHostPageModel;

  public MWMHostView()
  {
    s_log.debug("Constructor MWMHostView");
    getMWMHostPageModel();
  }
  
  private MWMHostPageModel getMWMHostPageModel() {
      if (m_MWMHostPageModel == null) {
          m_MWMHostPageModel =
          (MWMHostPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMHostPageModel");
      }
      return m_MWMHostPageModel;
  }
  
}
