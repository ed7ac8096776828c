/*
 * Replaces the raw request-type keys of a chart series with localized labels, then applies the
 * default formatting.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine.statistics;

import java.util.Map;

import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPMNReqChartLabelFormatter extends DefaultMetricSeriesLabelFormatter
{

  @Override
  protected String formatSeries(Map<String, String> labels)
  {
    // A null map returns null without calling the base formatter.
    if (labels == null) {
      return null;
    }
    // The caller's map is changed in place; for example "process" becomes the
    // BPMN_SE_REQ_TYPE_PROCESS message, and any other value passes unchanged.
    String untranslatedKeyValue = labels.get("key");
    if ("invoke".equals(untranslatedKeyValue)) {
      labels.put("key", ResourceUtils.getAppMessage("BPMN_SE_REQ_TYPE_INVOKE", NLSUtil.getClientLocale()));
    }
    else if ("process".equals(untranslatedKeyValue)) {
      labels.put("key", ResourceUtils.getAppMessage("BPMN_SE_REQ_TYPE_PROCESS", NLSUtil.getClientLocale()));
    }
    else if ("instance".equals(untranslatedKeyValue)) {
      labels.put("key", ResourceUtils.getAppMessage("BPMN_SE_REQ_TYPE_INSTANCE", NLSUtil.getClientLocale()));
    }
    else if ("system".equals(untranslatedKeyValue)) {
      labels.put("key", ResourceUtils.getAppMessage("BPMN_SE_REQ_TYPE_SYSTEM", NLSUtil.getClientLocale()));
    }
    else if ("delivery".equals(untranslatedKeyValue)) {
      labels.put("key", ResourceUtils.getAppMessage("BPMN_SE_REQ_TYPE_DELIVERY", NLSUtil.getClientLocale()));
    }
    return super.formatSeries(labels);
  }
}
