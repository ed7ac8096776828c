/*
 * Backs the general section of a virtual data source configuration page. It fetches the
 * view-scoped general model bean and exposes its value object. It also builds the option list for
 * the algorithm type choice. A retrieval error is logged as a warning and yields null, the same
 * result as a missing model.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCVirtualDataSourceConfigGeneralBean;
import oracle.sysman.as.wlsc.model.jdbc.config.VirtualDSConfigGeneralModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTxViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View Bean backing the JDBC Virtual Data Source Configuration General page.
 */
public class VirtualDSConfigGeneralViewBean extends BaseTxViewBean
{

  private static final Logger      LOG       = Logger.getLogger(VirtualDSConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

  public static final String       BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_config_VirtualDSConfigGeneralViewBean";

  /**
   * Returns null when the model is absent or when the lookup or the getter throws. It never
   * propagates the exception.
   */
  public JDBCVirtualDataSourceConfigGeneralBean getVirtualDataSourceConfigGeneralBean()
  {
    VirtualDSConfigGeneralModelBean model;
    try {
      model = (VirtualDSConfigGeneralModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigGeneralModelBean");
      if (model == null) {
        return null;
      }
      return model.getJDBCVirtualDataSourceConfigGeneralBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigGeneralModelBean";
  }

  /**
   * Options for the algorithm type choice, led by an empty entry.
   */
  public List<SelectItem> getAlgorithmTypes()
  {
    // A fresh list is built on each call, so it always holds the same three items in the same
    // order.
    final List<SelectItem> options = new ArrayList<SelectItem>();
    SelectItem selectItem;

    // The first option has an empty value and an empty label, which puts a blank entry ahead of
    // the two algorithms.
    selectItem = new SelectItem("", "");
    options.add(selectItem);

    // The submitted values are the fixed strings "Failover" and "Load-Balancing". Only the labels
    // are localized, looked up by bundle and key.
    selectItem = new SelectItem("Failover", getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc",
        "jdbc.virtualdatasources.jdbcvirtualdatasourceconfiggeneral.algorithmtype.failover.label"));
    options.add(selectItem);

    selectItem = new SelectItem("Load-Balancing", getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc",
        "jdbc.virtualdatasources.jdbcvirtualdatasourceconfiggeneral.algorithmtype.loadbalancing.label"));
    options.add(selectItem);

    return options;
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
  }
}
