/*
 * Prepares the row keys for a performance page that shows several keys, then lets the superclass
 * navigate. The metric name comes from the command's values and the target name and type from the
 * page context. For "ohs_module" a fixed list of module names is used. Any other metric is queried
 * for current throughput, and the key column of each returned row is collected. A non-empty list
 * is stored as "multiKeys" in the inter-page message bean's parameters.
 */
package oracle.sysman.emas.view.ohs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OHSPerfPageMenuCommand extends EMNavigationMenuCommand {
  private static final Logger s_log = Logger.getLogger(OHSPerfPageMenuCommand.class);

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    String metricName = (String) getValue("metricName");
    ContextObject co = emContext.getPageContext();
    String target = co.getName();
    String type = co.getType();

    s_log.finest("### EMMenuCommandResult execute" + metricName);
    s_log.finest("### execute target" + target);
    s_log.finest("### execute type" + type);

    List<String> list = null;
    if (metricName != null && metricName.equals("ohs_module")) {
      // The module metric uses a fixed list of five module source names and never queries metric
      // data.
      list = new ArrayList<String>();
      list.add("mod_weblogic.c");
      list.add("mod_ssl.c");
      list.add("mod_perl.c");
      list.add("mod_osso.c");
      list.add("mod_php5.c");
    } else {
      String vhMetricColNames[] = {};
      String vhStringColNames[] = {};
      String vhKeyNames[] = {};
      String keyCol = null;
      // The chosen column is both requested as the key and read back from each result row, so the
      // two uses must stay the same.
      if (metricName.equals("mod_oc4j_destination_metrics") || metricName.equals("mod_oc4j_mount_pt_metrics")) {
        // Key being named differently. Ie name.value
        keyCol = "Name.value";
      } else {
        keyCol = "name";
      }
      vhMetricColNames = new String[] { "request.currentThroughput" };
      vhKeyNames = new String[] { keyCol };
      String NO_KEYS1[] = {};

      EMASObject emasObj = new EMASObject();
      emasObj.setTargetName(target);
      emasObj.setTargetType(type);
      // Only the "request.currentThroughput" column is requested, keyed by keyCol, with an empty
      // string-column array and an empty final array.
      List<Map<String, Object>> vhMetricRows = MetricUtil.getMetrics(emasObj, metricName, vhMetricColNames, vhStringColNames, vhKeyNames, NO_KEYS1);
      s_log.finest("###  after getMetrics");
      // A null result leaves the list null, and an empty result gives an empty list, so in both
      // cases no keys are passed on.
      if (vhMetricRows != null) {
        // has data, do multi page
        list = new ArrayList<String>();
        for (Map<String, Object> metricRow : vhMetricRows) {
          String vhname = (String) metricRow.get(keyCol);
          list.add(vhname);
          s_log.finest("###  vhname" + vhname);
        }
      }
    }
    // Parameters are written only for a non-empty list and a resolvable bean; otherwise navigation
    // goes ahead and any existing "multiKeys" entry is left as it was.
    if (list != null && list.size() > 0) {
      InterPageMessageBean ipm_bean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
      if (ipm_bean != null) {
        for (String item : list) {
          s_log.finest("### list" + item);
        }
        Map params = ipm_bean.getParams();
        params.put("multiKeys", list);
      }
    }

    // Navigation runs on every path, after the parameters have been stored.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    return cmdResult;
  }
}
