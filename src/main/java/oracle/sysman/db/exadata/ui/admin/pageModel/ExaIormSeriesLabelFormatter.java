package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.xa.common.TextUtil;

/**
 * Formats IORM series labels, 
 * produces adequate legend
 * from IORM metric anchor atributes
 */
public class ExaIormSeriesLabelFormatter extends DefaultMetricSeriesLabelFormatter
{
  // cache oracle_exadata.xml MsgBundle
  private ResourceBundle m_oracleExadataMsgID = null;

  private Locale locale = IormPerfUtil.getLocale();

  /**
   * Returns oracle_exadata_Msg ResourceBundle.
   * 
   * @return oracle_exadata_Msg ResourceBundle
   */
  private ResourceBundle getOracleExadataTgtMsgBundle()
  {
    // Reloads the bundle whenever the request locale differs from the cached one, so a shared
    // formatter follows each user's locale.
    if (m_oracleExadataMsgID == null
        || !locale.equals(EMExecutionContext.getExecutionContext().getLocale()))
    {
      locale = IormPerfUtil.getLocale();
      m_oracleExadataMsgID = ResourceBundle.getBundle("oracle.sysman.db.exadata.oracle_exadataMsg",
          locale);
    }
    return m_oracleExadataMsgID;
  }  

  @Override
  protected void removeContextImpliedLabels(String seriesId, Map<String, String> labels)
  {
    super.removeContextImpliedLabels(seriesId, labels); // removes redundant labels
    
    // Case 1: Legend for Hard/Flash Disk Service Time chart
    // For clarity: disk type glyphs will be removed (Hard/Flash Disk shown in chart title)
    if (!(TextUtil.isNullOrEmpty(labels.get("key")))
        && ("HardDisk".equals(labels.get("key")) || "FlashDisk".equals(labels.get("key"))))
    {
      labels.remove("key");
    }
    
    // Case 2: Legend for Hard/Flash Disk Latency Chart
    // For clarity: disk type glyphs will be removed (Hard/Flash Disk shown in chart title)
    // if the column header name is not IORM mode or average small disk read latency
    // or average small disk write latency,                                          
    if (!(TextUtil.isNullOrEmpty(labels.get("column")))
        && !(labels.get("column").equals(getOracleExadataTgtMsgBundle().getString("exadata_iorm_mode")))
        && !(labels.get("column").equals(getOracleExadataTgtMsgBundle().getString("avg_cd_small_read_latency")))
        && !(labels.get("column").equals(getOracleExadataTgtMsgBundle().getString("avg_cd_small_write_latency"))))
    {
      labels.remove("column");
    }  
  }
}
