/*
 * Backs the Service Bus cluster home page. initializeData fetches the cluster model bean from view
 * scope, loads the OSBMsg bundle for the current locale, stores OSBUtil.is12cTarget's answer and
 * builds the comma-joined chart lists. Last, it reads the SBClusterServicesColl collection setting
 * and shows an error dialog when that setting is 1. getRBString depends on the bundle field, so it
 * yields "" until initializeData has run.
 */
package oracle.sysman.emai.pagemodel.gc.osb.cluster;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.cluster.SBClusterModel;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

/**
 * Page model for Service Bus Cluster Home.
 */
public class SBClusterPageModel extends EMObject {
  public static final String BEAN_NAME = "viewScope.emai_pagemodel_gc_osb_clsuter_SBClusterPageModel";
  public static final String HOME_TAB_NAME = "home";
  public static final String SERVICES_TAB_NAME = "services";

  public static final String OSB_METRIC_NAME = "OSB_ProxyServices_rollup";

  private static Logger s_log = Logger.getLogger(SBClusterPageModel.class);

  /**
   * Starts on the home tab; setTabName switches it, and "services" is the other defined tab name.
   */
  private String tabName = HOME_TAB_NAME;

  private SBClusterModel model;

  private boolean sb12CTarget = false;
  private ResourceBundle bundle = null;
  
  /**
   * Four parallel comma-separated lists filled by populateChartData, one entry per listed target,
   * where the i-th entry of each list describes the same target.
   */
  private String serverList;
  private String typeList;
  private String metricList;
  private String messageCol;

  public void setServerList(String serverList) {
      this.serverList = serverList;
  }

  public String getServerList() {
      return serverList;
  }

  public void setTypeList(String typeList) {
      this.typeList = typeList;
  }

  public String getTypeList() {
      return typeList;
  }

  public void setMetricList(String metricList) {
      this.metricList = metricList;
  }

  public String getMetricList() {
      return metricList;
  }

  public void setMessageCol(String messageCol) {
      this.messageCol = messageCol;
  }

  public String getMessageCol() {
      return messageCol;
  }

  
  public SBClusterPageModel() {
     super();
  }


  public void initializeData() {
    s_log.info("SBClusterPageModel initializeData targetName and targetType are : " +
               getTargetName() +
               " : " +
               getTargetType());
    model = getSBClusterModel();
    // Must be set before getRBString is called below, or the warning message would come out as an
    // empty string.
    bundle = getBundle();
    sb12CTarget =
        OSBUtil.is12cTarget(getConnection(), getTargetName(), getTargetType());
   
    populateChartData(getTargetName(), getTargetType(), getConnection());

    String metricName = "SBClusterServicesColl";
    // Map keyed by metric name. The value's string form must parse as an int, or parseInt throws
    // NumberFormatException. A null map or a missing entry leaves value at 0, and no dialog
    // appears.
    Map metricCollSettings =
      OSBUtil.fetchMetricDataCollectionSettings(getTargetName(),
                                                getTargetType(),
                                                metricName,
                                                getConnection());
    int value = 0;
    if (metricCollSettings != null &&
        metricCollSettings.get(metricName) != null) {
      value =
          Integer.parseInt(metricCollSettings.get(metricName).toString());
      // Only a setting of exactly 1 shows the dialog, with the localized message as both summary
      // and detail.
      if (value == 1) {
        String msg = getRBString("COLL_SETTING_WARN_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg,
                                  true); 
      }
    }
  }

  public void setTabName(String tabName) {
    this.tabName = tabName;
  }

  public String getTabName() {
    return tabName;
  }

  private SBClusterModel getSBClusterModel() {
    SBClusterModel model = null;

    // Looks the bean up by the view-scope name that OSBIntegration registers for the cluster home
    // view.
    model =
        (SBClusterModel)EMObjectUtil.getEMObject("viewScope.emai_model_gc_osb_cluster_SBClusterModel");
    return model;
  }
  
  public ResourceBundle getBundle() {
      return ResourceBundle.getBundle(OSBMsg.class.getName(), getLocale());
  }

  /**
   * Returns "" while no bundle is loaded. Once a bundle is loaded, a missing key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String getRBString(String id) {
      String str = "";
      if (bundle != null) {
          str = bundle.getString(id);
      }
      return str;
  }

  public void setSb12CTarget(boolean sb12CTarget) {
      this.sb12CTarget = sb12CTarget;
  }

  public boolean isSb12CTarget() {
      return sb12CTarget;
  }
  
  /**
   * Example: targets s1 and s2 give serverList "s1,s2", typeList "bea_alsb,bea_alsb", and
   * metricList and messageCol each holding their constant twice. An empty list leaves all four
   * lists as "".
   */
  private void populateChartData(String targetName, String targetType, Connection connection) {
      serverList = "";
      typeList = "";
      metricList = "";
      messageCol = "";
      List<String> servers =
          OSBUtil.getServiceBusTargetList(targetName, targetType, "app_composite_contains", connection);
      for (String server : servers) {
          serverList += server + ",";
          typeList += "bea_alsb" + ",";
          metricList += OSB_METRIC_NAME + ",";
          messageCol += "countStat.rate" + ",";
      }
      // Drop the trailing separators, if any entries were added
      if (!servers.isEmpty()) {
          // After the loop each list ends with exactly one comma, so cutting the last character
          // removes it. The isEmpty guard keeps substring(0, -1) from running on "".
          serverList = serverList.substring(0, serverList.length() - 1);
          typeList = typeList.substring(0, typeList.length() - 1);
          metricList = metricList.substring(0, metricList.length() - 1);
          messageCol = messageCol.substring(0, messageCol.length() - 1);
      }
  }



}
