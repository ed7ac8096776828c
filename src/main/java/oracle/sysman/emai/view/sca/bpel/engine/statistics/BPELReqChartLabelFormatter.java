/*
 * Localizes chart series labels for BPEL request types before the default formatter builds the
 * label. The "key" entry of the label map is rewritten in place from one of five known
 * request-type codes to its message in the client's locale.
 */
package oracle.sysman.emai.view.sca.bpel.engine.statistics;

import java.util.Map;

import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPELReqChartLabelFormatter extends DefaultMetricSeriesLabelFormatter{

  public BPELReqChartLabelFormatter(){
  }
  
  /**
   * A null map returns null without reaching the parent formatter.
   */
  protected String formatSeries(Map<String, String> labels){
    if(labels == null)
    {
      return null;
    }
    
    String untranslatedKeyValue = labels.get("key");
    if ("invoke".equals(untranslatedKeyValue))
    {
      labels.put("key", ResourceUtils.getAppMessage("BPEL_SE_REQ_TYPE_INVOKE",
                                                    NLSUtil.getClientLocale()));
    }
    else if ("process".equals(untranslatedKeyValue))
    {
      labels.put("key", ResourceUtils.getAppMessage("BPEL_SE_REQ_TYPE_PROCESS",
                                                    NLSUtil.getClientLocale()));
    }
    else if ("instance".equals(untranslatedKeyValue))
    {
      labels.put("key", ResourceUtils.getAppMessage("BPEL_SE_REQ_TYPE_INSTANCE",
                                                    NLSUtil.getClientLocale()));
    }
    else if ("system".equals(untranslatedKeyValue))
    {
      labels.put("key", ResourceUtils.getAppMessage("BPEL_SE_REQ_TYPE_SYSTEM",
                                                    NLSUtil.getClientLocale()));
    }
    else if ("delivery".equals(untranslatedKeyValue))
    {
      labels.put("key", ResourceUtils.getAppMessage("BPEL_SE_REQ_TYPE_DELIVERY",
                                                    NLSUtil.getClientLocale()));
    }
    // Keys other than the five codes, including a missing key, pass to the parent unchanged; the
    // caller's map keeps any replacement made above.
    return super.formatSeries(labels);


  }

}
