/*
 * Handles the confirmation dialog for static threshold settings, choosing what to do from the
 * operation type in the dialog's user data. On yes, a save launches a progress task bound to the
 * static-settings view's save method. A time-group change refreshes the menu and table, clears the
 * column choices and tells the user the setting is not yet in the repository. A bulk configure
 * copies the placeholder row's thresholds onto the selected rows. On any other button, a
 * time-group change is rolled back to the original group. Both models are fetched lazily from view
 * scope.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.core.metricsbsline.model.StaticSettingsModel;
import oracle.sysman.core.metricsbsline.model.StaticThreshold;
import oracle.sysman.core.metricsbsline.pagemodel.StaticSettingsPageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Listener to handle confirmation dialogue actions for threshold page 
 *
 */
public class StaticSettingsSaveRemoveConfirmListener implements AdvConfirmationDlgListener
{
  /**
   * Managed-bean name passed when showing the dialog so that its buttons reach this listener.
   */
  public static String BEAN_NAME = "core_metricsbsline_view_register_static_metrics_confirm_listener";
  
  
  /**
   * Handle Confirmation Dialog Ok/Cancel
   */
  @Override
  public HashMap handleConfirmation(ActionEvent ae, HashMap hashMap)

  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg.class.getName());
    NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    Map userData = (Map) hashMap.get("USER_DATA");
    String opType = null;
    if ((hashMap != null) && (hashMap.get("USER_DATA") != null)
        && userData != null)
    {
      // Without user data opType stays null, so neither the yes branches nor the rollback match
      // and the method only returns.
      opType = (String) userData.get("BASELINE_SEETING_OPERATION_TYPE");
    }
    
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {

      ProgressHandler ph = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();
  
      if ("SAVE_STATIC_SETTING".equals(opType))
      {
        String methodName = "#{core_metricsbsline_view_static_settings.saveStaticSettings}";
        ph.setTaskName(rb.getString("REGISTER_STATIC_SETTINGS_TASK"));
        ph.setMethod(methodName);
        // Only the save case starts a progress task; the other cases act directly in this request.
        ph.launchProgress();
      }
      else if  ("MODIFY_TIMEGROUP".equals(opType))
      {
       
        BslineUtil.addPartialTarget("emT:st2:txtss"); // refresh the Time group select one menu
        BslineUtil.addPartialTarget("emT:st2:pcb1");
        // Column choices are cleared on both the confirm and the reject path of a time-group
        // change.
        getPageModel().getColumnsChoices().clear();
                      
        String msg1 = rb.getString("SETTING_NOT_SAVED_IN_REPOS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg1, true);
      }else if ("BULK_CONFIGURE_THR".equals(opType)){
        // do the bulk update for all selected rows
        StaticSettingRow row = getHomeModel().getBulkConfigurePlaceHolder();
        // Each selected row receives clone() results of the placeholder's four thresholds, plus
        // the placeholder's occurrence count.
        for (StaticSettingRow r : StaticSettingsView.getSelectedTimedSettings())
        {
          r.setWeekDayDayThr((StaticThreshold)row.getWeekDayDayThr().clone());
          r.setWeekDayNightThr((StaticThreshold)row.getWeekDayNightThr().clone());
          r.setWeekEndDayThr((StaticThreshold)row.getWeekEndDayThr().clone());
          r.setWeekEndNightThr((StaticThreshold)row.getWeekEndNightThr().clone());
          r.setNumOccurrences(row.getNumOccurrences());
        }
        // The placeholder is cleared only after every selected row has been updated.
        getHomeModel().setBulkConfigurePlaceHolder(null);
      BslineUtil.addPartialTarget("emT:st2:pcb1"); // refresh the table
      String msg = rb.getString("TIME_BASED_BULK_UPDATE_CONFIRM");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
      }
      
    }
    else
    {

      if ("MODIFY_TIMEGROUP".equals(opType))
      {
        getPageModel().getColumnsChoices().clear();
        // Rejecting the change puts back the model's original time group in place of the newly
        // selected one.
        getHomeModel().setSelectedTimeGroup(getHomeModel().getOriginalTimeGroup());
      }
    }

    return new HashMap();

  }
  

  StaticSettingsModel m_homeModel;
  private StaticSettingsModel getHomeModel()
  {
    // Static-settings model looked up from view scope on first call and cached.
    if (m_homeModel == null)
    {
      m_homeModel = (StaticSettingsModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_static_settings");
    }
    return m_homeModel;
  }
  

  private StaticSettingsPageModel m_pageModel = null;
  private StaticSettingsPageModel getPageModel()
  {
    // Page model is cached after the first view-scope lookup; it supplies the column choices
    // cleared above.
    if (m_pageModel != null)
    {
      return m_pageModel;
    }
    m_pageModel = (StaticSettingsPageModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_static_settings");
    return m_pageModel;
  }
}
