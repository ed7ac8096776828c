/*
 * Serves the data-sources section of a virtual data source configuration page. It looks up a
 * view-scoped model bean by its scoped name and hands out that model's data-sources value object
 * for binding. Lookup failures are logged and turned into null, so the page gets the same null
 * whether no model exists or retrieval throws.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCVirtualDataSourceConfigDataSourcesBean;
import oracle.sysman.as.wlsc.model.jdbc.config.VirtualDSConfigDataSourcesModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTxViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View Bean backing the JDBC Virtual Data Sources Configuration Data Sources page.
 */
public class VirtualDSConfigDataSourcesViewBean extends BaseTxViewBean
{

  private static final Logger      LOG                    = Logger.getLogger(VirtualDSConfigDataSourcesViewBean.class,
                                                                  "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

  public static final String       BEAN_NAME              =
                                                            "oracle_sysman_as_wlsc_ui_view_jdbc_config_VirtualDSConfigDataSourcesViewBean";

  /**
   * The model is fetched on every call and not cached. Both a missing model and an exception from
   * the lookup or the getter end in a null return.
   */
  public JDBCVirtualDataSourceConfigDataSourcesBean getVirtualDSConfigDSBean()
  {
    VirtualDSConfigDataSourcesModelBean model;
    try {
      model = (VirtualDSConfigDataSourcesModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean");
      if (model == null) {
        return null;
      }
      return model.getJDBCVirtualDataSourceConfigDataSourcesBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  @Override
  public String getModelBeanName()
  {
    // This is the same scoped name that getVirtualDSConfigDSBean passes to getModel explicitly.
    return "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
  }

}
