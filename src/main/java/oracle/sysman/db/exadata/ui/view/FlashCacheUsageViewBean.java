/*
 * Handles value-change events from the flash cache usage history controls by updating the
 * FcDbUsageModel looked up from view scope, and picks the history chart title. Most handlers clear
 * the historical database selection, set one of the all, total or specific history flags, and call
 * prepareFcDataSrc to rebuild the chart data. The bean holds no model reference; getModel resolves
 * it again on every call. Binding the history panel hooks it to the time selector under
 * HIS_USG_PANEL_ID, and the same id is used to redraw the panel after a database change.
 */
package oracle.sysman.db.exadata.ui.view;

import java.text.MessageFormat;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.db.exadata.model.admin.FcDbUsageModel;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FlashCacheUsageViewBean
{

  public FlashCacheUsageViewBean()
  {
  }

  public void onHisViewValueChange(ValueChangeEvent valueChangeEvent)
  {
    FcDbUsageModel fcDbUsageModel = this.getModel();
    fcDbUsageModel.resetFcHisDbSelection();
  }

  public void onTop5HisViewValueChange(ValueChangeEvent valueChangeEvent)
  {
    Boolean val = (Boolean)valueChangeEvent.getNewValue();
    FcDbUsageModel fcDbUsageModel = this.getModel();
    fcDbUsageModel.resetFcHisDbSelection();
  }

  /**
   * Acts only when the new value is true; a false toggle leaves the model untouched. The selection
   * is cleared before the flag is set, and the data source is rebuilt last so it sees the new
   * flag.
   */
  public void onAllHisViewValueChange(ValueChangeEvent valueChangeEvent)
  {
    Boolean val = (Boolean)valueChangeEvent.getNewValue();
    if (val)
    {
      FcDbUsageModel fcDbUsageModel = this.getModel();
      if (fcDbUsageModel != null)
      {
        fcDbUsageModel.resetFcHisDbSelection();
        fcDbUsageModel.setAllDbHis(true);
        fcDbUsageModel.prepareFcDataSrc();
      }
    }
  }


  /**
   * On true, the key is switched to total before the selection is cleared and the data rebuilt. On
   * false, only the selection and the total flag are cleared, with no rebuild.
   */
  public void onTotalHisViewValueChange(ValueChangeEvent valueChangeEvent)
  {
    Boolean val = (Boolean)valueChangeEvent.getNewValue();
    FcDbUsageModel fcDbUsageModel = this.getModel();
    if (fcDbUsageModel != null)
    {
      if (val)
      {
        fcDbUsageModel.setKeyToTotal();
        fcDbUsageModel.resetFcHisDbSelection();
        fcDbUsageModel.setTotalDbHis(true);
        fcDbUsageModel.prepareFcDataSrc();
      }
      else
      {
        fcDbUsageModel.resetFcHisDbSelection();
        fcDbUsageModel.setTotalDbHis(false);
      }
    }
  }

  /**
   * Acts only on true: it restores the default key, clears the selection, marks specific-database
   * history and rebuilds the data.
   */
  public void onSpHisViewValueChange(ValueChangeEvent valueChangeEvent)
  {
    Boolean val = (Boolean)valueChangeEvent.getNewValue();
    FcDbUsageModel fcDbUsageModel =  this.getModel();
    if (fcDbUsageModel != null)
    {
      if (val)
      {
        fcDbUsageModel.setKeyToDefault();
        fcDbUsageModel.resetFcHisDbSelection();
        fcDbUsageModel.setSpecificDbHis(true);
        fcDbUsageModel.prepareFcDataSrc();
      }

    }
  }

  public UIChartPanel getHisUsgPanel() {
    return null;
  }

  /**
   * The panel is bound to the time selector under the fixed panel id, so time range changes reach
   * this chart.
   */
  public void setHisUsgPanel(UIChartPanel hisUsgPanel) {
    XaUiUtil.hookupWithTimeSelector(hisUsgPanel, HIS_USG_PANEL_ID);
  }

  private static final String HIS_USG_PANEL_ID = "emT:fctab:huPanel";

  /**
   * After the data is rebuilt, the panel id is added as a partial target so the chart redraws
   * within the same request.
   */
  public void onFcUsgDbValueChange(ValueChangeEvent valueChangeEvent)
  {
    this.getModel().resetFcHisDbSelection();
    this.getModel().prepareFcDataSrc();
    AdfUtil.addPartialTarget(HIS_USG_PANEL_ID);
  }

  /**
   * The flags are checked in the order all, total, specific, and the first true one wins. If none
   * is set, the generic historical title is used. The specific title formats the selected database
   * name into the bundle pattern.
   */
  public String getFcUsageHisChartTitle()
  {
    if (this.getModel().isAllDbHis())
    {
      return  IormPerfUtil.getIormMsgBundle().getString("HIST_FC_SPACE_USAGE_ALL");
    }
    else if (this.getModel().isTotalDbHis())
    {
      return  IormPerfUtil.getIormMsgBundle().getString("HIST_FC_SPACE_USAGE_TOTAL");
    }
    else if (this.getModel().isSpecificDbHis())
    {
      Object args[] = {this.getModel().getSelectedDatabaseFcHis()};
      return  MessageFormat.format(IormPerfUtil.getIormMsgBundle().getString("HIST_FC_SPACE_USAGE_SP"), args);
    }
    else
      return  IormPerfUtil.getIormMsgBundle().getString("HISTORICAL_FC_SPACE_USAGE");
  }



  private FcDbUsageModel getModel()
  {
    return (FcDbUsageModel)AdfUtil.resolveVariable("viewScope.xa_exadata_iorm_fc_usage_model");
  }

  public void setFcSpaceUsageMonitoringProfileSelectOneChoice(RichSelectOneChoice fcSpaceUsageMonitoringProfileSelectOneChoice)
  {
    this.fcSpaceUsageMonitoringProfileSelectOneChoice =
        fcSpaceUsageMonitoringProfileSelectOneChoice;
  }

  public RichSelectOneChoice getFcSpaceUsageMonitoringProfileSelectOneChoice()
  {
    return fcSpaceUsageMonitoringProfileSelectOneChoice;
  }


  private RichSelectOneChoice fcSpaceUsageMonitoringProfileSelectOneChoice = new RichSelectOneChoice();

  /**
   * A null event is ignored. Otherwise the new profile string is stored before the selection is
   * reset and the data rebuilt, so the rebuild uses the new profile.
   */
  public void fcSpaceUsageMonitoringProfileSelLsnr(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      FcDbUsageModel fcDbUsageModel = this.getModel();
      fcDbUsageModel.setFcSpaceUsageMonitoringProfile((String)vce.getNewValue());
      this.getModel().resetFcHisDbSelection();
      this.getModel().prepareFcDataSrc();
    }
  }
}
