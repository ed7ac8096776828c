/*
 * Minimal view bean whose only own behavior is reporting BEAN_NAME as its model bean name; header,
 * model lookup and actions all come from BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.tags;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class TagConfigViewBean extends BaseViewBean {
  private static final Logger LOG = Logger.getLogger(TagConfigViewBean.class, 
                                                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String BEAN_NAME = "as_wlsc_tagConfigViewBean";

  public TagConfigViewBean() {
    super();
  }

  @Override
  public String getModelBeanName() {
    return BEAN_NAME;
  }
}
