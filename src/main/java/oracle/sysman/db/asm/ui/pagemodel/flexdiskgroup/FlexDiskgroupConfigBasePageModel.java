/*
 * Base for flex diskgroup page models. It wraps a configuration model together with chart data and
 * status flags, chooses the page header from the model's mode, and derives the history data and
 * the version check from that model. Subclasses supply the create and view headers.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.FlexDiskgroupConfigBaseModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public abstract class FlexDiskgroupConfigBasePageModel extends EMObject
{

  /**
   * Plain holder for a value set from outside; nothing in this class reads it.
   */
  protected String refreshFlag;
  private FlexDiskgroupConfigBaseModel model;
  protected List<ChartData> chartData;
  protected List<ChartData> historyData;
  protected boolean valid;
  private boolean partialSuccess;

  public void setRefreshFlag(String refreshFlag)
  {
    this.refreshFlag = refreshFlag;
  }

  public String getRefreshFlag()
  {
    return refreshFlag;
  }

  public void setChartData(List<ChartData> chartData)
  {
    this.chartData = chartData;
  }

  public List<ChartData> getChartData()
  {
    return chartData;
  }

  public void setValid(boolean valid)
  {
    this.valid = valid;
  }

  public boolean isValid()
  {
    return valid;
  }

  public void setHistoryData(List<ChartData> historyData)
  {
    this.historyData = historyData;
  }

  /**
   * Each read reloads the history from the model, replacing any list stored through
   * setHistoryData.
   */
  public List<ChartData> getHistoryData()
  {
    createHistoricalChart();
    return historyData;
  }

  public void setModel(FlexDiskgroupConfigBaseModel model)
  {
    this.model = model;
  }

  public FlexDiskgroupConfigBaseModel getModel()
  {
    return model;
  }

  public void setPartialSuccess(boolean partialSuccess)
  {
    this.partialSuccess = partialSuccess;
  }

  public boolean isPartialSuccess()
  {
    return partialSuccess;
  }

  public abstract String getCreateHeader();

  public abstract String getViewHeader();

  /*
   * Retrieve the resourcebundle to extract the UI messages corresponding to the user's
   * chosen locale
   */
  public ResourceBundle getUiBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
  }

  /**
   * CREATE or CREATEFG gives the create header, VIEW or EDIT gives the view header, and any other
   * mode, including null, gives an empty string; the model must be set before this is called.
   */
  public String getHeader()
  {
    if ("CREATE".equals(getModel().getMode()) ||
        "CREATEFG".equals(getModel().getMode()))
    {
      return getCreateHeader();
    }
    else if ("VIEW".equals(getModel().getMode()) ||
        "EDIT".equals(getModel().getMode()))
    {
      return getViewHeader();
    }

    return "";
  }

  protected void createHistoricalChart()
  {
    List<ChartData> historicalUsageData = getModel().getHistoryData();
    setHistoryData(historicalUsageData);
  }

  public boolean isVersionGte122020()
  {
    boolean isGte122020 = false;
    // False unless the model reports a version that Util.isValidString accepts; only then is
    // Util.isVersionGte122020 asked.
    String targetVersion = getModel().getTargetVersion();
    if (Util.isValidString(targetVersion))
    {
      isGte122020 = Util.isVersionGte122020(targetVersion);
    }

    return isGte122020;
  }
}
