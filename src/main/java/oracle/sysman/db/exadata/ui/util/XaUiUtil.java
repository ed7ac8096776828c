package oracle.sysman.db.exadata.ui.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.db.exadata.model.view.CellPerformBean;
import oracle.sysman.db.exadata.ui.view.CellPerformChartOptions;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Utility functions for Exadata plugin
 */
public class XaUiUtil
{
  // UI messages
  public static final String UI_MSG = "oracle.sysman.db.exadata.ExadataMsg";

  // Plug-in information
  public  static final String EXA_PLUGIN   = "oracle.sysman.xa";
  public  static final String PLUGIN_TYPE  = "Plugin";
  public  static final String VERSION_12_1_0_6_0 = "12.1.0.6.0";

  //Target type
  public static final String CELL_TGT_TYPE  = "oracle_exadata";
  public static final String GRID_TGT_TYPE  = "oracle_exadata_grid";
  public static final String DBSYS_TGT_TYPE = "oracle_exadata_dbsys";
  
  /**
   * Inputs a key and returns a string from the Message
   * bundle for the current locale. Message bundle consists of all
   * UI messages related to xa plugin.
   * 
   * @param key  The key used to retrieve the message resource String
   * @return  The String localized message.
   */
  public static String getUiMsg (String key)
  {
    // Resolves the locale of the current execution context on every call, so each request gets
    // text in its own locale.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // Loads the bundle named by UI_MSG, not DbExadataUIMsg; getBundle caches bundles, and it
    // throws MissingResourceException when no bundle matches.
    ResourceBundle bdl= ResourceBundle.getBundle(UI_MSG, locale);
    // An unknown key throws MissingResourceException instead of returning null.
    return bdl.getString(key);
  }
  
  /**
   * Formatts and returns string from the Message for current locale.
   * 
   * @param key keyString for which to retrieve translation
   * @param params dynamic parameters for message
   * @return formatted and translated message
   */
  public static String getUiMsgWithParam(String key, String[] params)
  {
    // A missing key throws here, before any formatting takes place.
    String keyString = getUiMsg(key);
    String translatedMsg = "";
    // Blank text yields an empty string instead of a formatted pattern; for example, "   " returns
    // "".
    if (keyString != null && keyString.trim().length() > 0)
    {
      // Format the message
      translatedMsg = MessageFormat.format(keyString, (Object[]) params);
    }
    // With pattern "Target {0} removed." and params {"cell1"}, the result is "Target cell1
    // removed."; a placeholder without a matching param stays as "{0}".
    return translatedMsg;
  }
  
  /**
   * <p>
   * Hook up UIChartPanel with TimeSelector
   * </p>
   * 
   * @param p_chartPanel UIChartPanel instance
   * @param p_panelID Unique Panel ID
   */
  public static void hookupWithTimeSelector(UIChartPanel p_chartPanel, String p_panelID)
  {
    TimeSelectorCorrChartUtil.hookup(p_chartPanel, p_panelID);
    // Turns off marquee zoom after the hookup, so the time selector stays the only way to change
    // the visible time range.
    p_chartPanel.setAllowMarqueeZoom(false);
  }

  /**
   * Check if plugin of given target supports small and large object metrics
   * @param m_log
   * @param p_tgtType
   * @param p_tgtName
   * @return boolean - if cell plugin version is "12.1.0.6.0" or greater
   */
  public static boolean supportSmLgMetrics(Logger m_log, String p_tgtName, String p_tgtType)
  {
    // The logger argument is not used; true only when the agent plugin for this target is at
    // version 12.1.0.6.0 or later.
    return (XaModelUtil.isAgentPluginVersionSameOrNewer (p_tgtName, p_tgtType, VERSION_12_1_0_6_0));
  }

  /**
   * Populate and return CellPerformChartOptions class.
   * @return instance of CellPerformChartOptions
   */
  public static CellPerformChartOptions getCellPerfChartOptionsBean ()
  {
    // Reads the bean from view scope, so it lives only for the current view and may be null if
    // that scope holds none.
    CellPerformChartOptions l_optionsBean =
                            (CellPerformChartOptions) AdfUtil.evaluateExpression ("#{viewScope.xa_exadata_cell_perf_chartInfo}", 
                                                                          CellPerformChartOptions.class);

    // Add data members here, if needed
    
    return l_optionsBean;
  }

  /**
   * <p>
   * Return the instance of CellPerformBean class.
   * </p>
   * 
   * @return instance of CellPerformBean class
   */
  public static CellPerformBean getCellPerformBean ()
  {
    // Reaches the bean through the view-scoped model, so the model must already be in view scope.
    return (CellPerformBean)AdfUtil.evaluateExpression (
                                            "#{viewScope.xa_exadata_cell_perform_model.cellPerfBean}",
                                            CellPerformBean.class);
  }

}
