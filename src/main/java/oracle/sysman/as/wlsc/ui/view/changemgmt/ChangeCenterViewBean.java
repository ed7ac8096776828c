/*
 * Looks up the change center model bean from the view scope and lets an action hide the change
 * center message. If the lookup fails, it is logged and the action does nothing.
 */
package oracle.sysman.as.wlsc.ui.view.changemgmt;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.changemgmt.ChangeCenterModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Changecenter area view bean.
 */
public class ChangeCenterViewBean {
  private static final Logger s_log = Logger.getLogger(ChangeCenterViewBean.class);
  
  private ChangeCenterModelBean _getModel() {
    ChangeCenterModelBean model =null;
    try {
      model = (ChangeCenterModelBean) AdfUtil.resolveVariable("viewScope.emas_view_sdk_wlscc_ChangeCenterRegionView");
    }catch ( Exception e) {
      s_log.severe(e.getMessage(), e);
    }
    
    // This branch is reached both when the lookup threw and when the view scope held no bean, so
    // callers must handle a null result.
    if ( model == null) {
      s_log.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","error.get.model.bean"));
    }
    return model;
  }

  public void doHideChengeCenterMessage(ActionEvent event) {
    ChangeCenterModelBean model = _getModel();
    if ( model != null) {
      model.setChangeCenterMessageVisible(false);
    }
  }
}
