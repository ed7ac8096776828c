package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Backing bean for "General" tab of Dynamic Server Configuration. This bean
 * provides data for rendering "General" tab's content page.
 * 
 * 
 */
public class DynServerConfigGeneralModelBean extends BaseTxModelBean {

  private static final Logger LOG = Logger.getLogger(DynServerConfigGeneralModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_DynServerConfigGeneralModelBean";

  /**
   * Only the base initialization runs; a failure is logged at severe level and the page still
   * renders.
   */
  @PostConstruct
  @Override
  public void initializeData() {
    try {
      super.initializeData();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }

  }
}
