/*
 * Backs the IRM general settings page. Value-change listeners copy unit choices into the license
 * and journal parts of the IRMGeneralSettingsModel. Table listeners manage two editable lists,
 * sync time windows and refresh time periods. Selecting a row records it in the model and enables
 * that table's delete button; add, delete and apply each call the model, then clear the selection
 * and disable the button. Editing a cell sets the row's action type to UPDATE when it was empty or
 * UPDATE, and to NEW otherwise. validate checks the URLs, the status page method and each sync
 * window's times, and shows only the first problem it finds in an error dialog.
 */
package oracle.sysman.emai.view.irm;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.irm.IRMGeneralSettingsModel;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.TimePeriod;
import oracle.sysman.emai.model.irm.pojo.TimeWindow;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class IRMGeneralSettingView extends IRMGenericView
{
  //UI Components
  private RichTable timeWindowTable;
  private RichTable timePeriodTable;
  
  /**
   * Delete-button flags for the two tables; each becomes true only in its table's selection
   * listener and is reset by add, delete and apply.
   */
  private boolean deleteSyncButtonState = false;
  private boolean deleteRefreshPeriodButState = false;
  
  public IRMGeneralSettingView()
  {
    super();
  }
   
 /**
   *  getting the unit value for License
   * @param event
   */
   public void licenseUnitChange(ValueChangeEvent event)
   {
     IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
     // The new value is cast to String, so the bound component must submit a String.
     genSetModel.getLicenseObj().setLicenseUnit((String)event.getNewValue());
   }
   
/**
 *  getting the delete unit for Journal
 * @param event
 */
  public void journalDeleteUnitChange(ValueChangeEvent event)
  {
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    genSetModel.getJournalObj().setDeleteUnit((String)event.getNewValue());
  }
  
  /**
   *  getting the retention unit for Journal
   * @param event
   */
  public void journalRetentionUnitChange(ValueChangeEvent event)
  {
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    genSetModel.getJournalObj().setRetentionUnit((String)event.getNewValue());
  }
  
  /**
   * ActionListener for "Add" Button in Sync Window 
   * @param event
   */
  public void addSyncWindowHandler(ActionEvent event)
  {
   IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
   // After the model adds a row, the selection is cleared and delete is disabled, so no earlier
   // row stays targeted.
   genSetModel.addSyncWindow();
   clearTableRowSelection(getTimeWindowTable());
   setDeleteSyncButtonState(false);
  }
   
  /**
   * SelectionListener for Sync Window table 
   * @param selectionEvent
   */
  public void syncWindowSelectionListener(SelectionEvent selectionEvent)
  {  
    RichTable rTable = (RichTable)selectionEvent.getComponent();
    TimeWindow selectedtimeWindow = (TimeWindow)rTable.getSelectedRowData();
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    genSetModel.setSelectedSyncWindow(selectedtimeWindow);
    setDeleteSyncButtonState(true);
    
  }
  
  /**
   * ChangeListener for updating the changed couomnt values in Sync Window table 
   * @param event
   */
   public void syncWindowSpinChangeHandler(ValueChangeEvent event)
   {
       
     // The spinner sits three parents below the table, and the day and period editors two below
     // it, so getParent is walked that far; changing the page nesting makes the RichTable cast
     // fail. The table's rowData is the row being edited during the event.
     TimeWindow selTimeWindow = (TimeWindow)((RichTable)event.getComponent().getParent().getParent().getParent()).getRowData();
       String actionType = selTimeWindow.getActionType();
       // An empty or UPDATE action type becomes UPDATE, and any other value, such as NEW, becomes
       // NEW, so a newly added row keeps NEW after edits; getActionType must not return null,
       // since equals is called on it.
       if(actionType.equals("") || actionType.equals(IRMConstants.ACTION_UPDATE))
       {
          selTimeWindow.setActionType(IRMConstants.ACTION_UPDATE);
       }
       else
       {
          selTimeWindow.setActionType(IRMConstants.ACTION_NEW);
       }
   } 
    
   /**
    * ChangeListener for updating the changed day for Sync Window table 
    * @param event
    */ 
   public void syncWindowDayChangeHandler(ValueChangeEvent event)
   {
         
     // Walks up two parents, one fewer than the spinner handler.
     TimeWindow selTimeWindow = (TimeWindow)((RichTable)event.getComponent().getParent().getParent()).getRowData();
       String actionType = selTimeWindow.getActionType();
       if(actionType.equals("") || actionType.equals(IRMConstants.ACTION_UPDATE))
       {
          selTimeWindow.setActionType(IRMConstants.ACTION_UPDATE);
       }
       else
       {
          selTimeWindow.setActionType(IRMConstants.ACTION_NEW);
        }
   }

   /**
    * ActionListener for "Delete" Button in Sync Window
    * @param dialogEvent
    */
   public void deleteSyncWindowHandler(DialogEvent dialogEvent)
   {
      IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
      // The model deletes the window it holds from the last syncWindowSelectionListener call.
      genSetModel.deleteSyncWindow();
      clearTableRowSelection(getTimeWindowTable());
      setDeleteSyncButtonState(false);
   }

   /**
    * Actionlistener for  "Add" Button in Time Period table 
    * @param event
    */
   public void addRefreshPeriodHandler(ActionEvent event)
   {
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    genSetModel.addTimePeriod();
    clearTableRowSelection(getTimePeriodTable());
    setDeleteRefreshPeriodButState(false);
   }

   /**
    * SelectionListener for Time Period Table 
    * @param selectionEvent
    */
   public void refreshPeriodSelectionListener(SelectionEvent selectionEvent)
   {
    RichTable rTable = (RichTable)selectionEvent.getComponent();
    TimePeriod selectedtimePeriod = (TimePeriod)rTable.getSelectedRowData();
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    genSetModel.setSelectedTimePeriod(selectedtimePeriod);
    setDeleteRefreshPeriodButState(true);
   }

   /**
    * ActionListener for "Delete" Button in Time Period Table 
    * @param dialogEvent
    */
   public void deleteRefreshPeriodHandler(DialogEvent dialogEvent)
   {
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    // The model deletes the period it holds from the last refreshPeriodSelectionListener call.
    genSetModel.deleteTimePeriod();
    clearTableRowSelection(getTimePeriodTable());
    setDeleteRefreshPeriodButState(false);
   }

   /**
    * ChangeListener to update the changed unit in Time Period table 
    * @param event
    */
   public void refreshUnitChange(ValueChangeEvent event)
   {
    TimePeriod selTimePeriod = ((TimePeriod)((RichTable)event.getComponent().getParent().getParent()).getRowData());
    selTimePeriod.setUnit(selTimePeriod.getUnit());
    String actionType = selTimePeriod.getActionType();
    if(actionType.equals("") || actionType.equals(IRMConstants.ACTION_UPDATE))
    {
        selTimePeriod.setActionType(IRMConstants.ACTION_UPDATE);
    }
    else
    {
        selTimePeriod.setActionType(IRMConstants.ACTION_NEW);
    }
    
   }
   
   /**
    * ChangeListener to update the changed amount in Time Period table 
    * @param event
    */
   public void refreshPeriodAmountChangeHandler(ValueChangeEvent event)
   {
      TimePeriod selTimePeriod = ((TimePeriod)((RichTable)event.getComponent().getParent().getParent()).getRowData());
      String actionType = selTimePeriod.getActionType();
      if(actionType.equals("") || actionType.equals(IRMConstants.ACTION_UPDATE))
      {
        selTimePeriod.setActionType(IRMConstants.ACTION_UPDATE);
      }
      else
      {
        selTimePeriod.setActionType(IRMConstants.ACTION_NEW);
      }
    
   }
  
   public IRMGeneralSettingsModel getGeneralSettingModelObject()
   {
    // The name is the view-scope model registered for /ai/irm/irmGeneral in IRMIntegration.
    return (IRMGeneralSettingsModel)EMObjectUtil.getEMObject("viewScope.irm_general_model");    
   }
  
  /**
   * Handler while applying settings on General Settings view
   * @return
   */
  public String apply()
  {
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    // The model's apply result is not consulted, and the method returns OUTCOME_SUCCESS on every
    // call.
    genSetModel.apply();
    /* Post apply, the selected row will be cleared */
    clearTableRowSelection(getTimeWindowTable());
    clearTableRowSelection(getTimePeriodTable());
    setDeleteSyncButtonState(false);
    setDeleteRefreshPeriodButState(false);
    
    return IRMConstants.OUTCOME_SUCCESS;
  }
  
  /**
   * View level validation of the general settings
   */
  public void validate()
  {
    // Checks run in order and stop at the first failure, which opens one error dialog aimed at
    // that field's component ID; nothing is thrown or returned, so a failure is reported only
    // through that dialog.
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    boolean isValid = true;
    StringBuilder msg = new StringBuilder();
    
    IRMGeneralSettingsModel genSetModel = getGeneralSettingModelObject();
    /** 
     *  Validation for Server URL
     */
    String serverURL = genSetModel.getServerURL();
    if (!IrmModelUtil.validateURI(serverURL,false))
    {
        msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_SERVERURL_INVALID"));
        AdfUtil.showMessageDialog("emT:serverUrl", AdfUtil.MESSAGE_TYPE.ERROR,msg.toString(), null);
        return;
       
    }
    
    /** 
     *  Validation for Privacy URL
     */
    String privacyURL = genSetModel.getPrivacyURL();
    // Privacy and status page URLs are checked with the flag true, while the server URL above uses
    // false.
    if (!IrmModelUtil.validateURI(privacyURL,true))
    {
       msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_PRIVACYURL_INVALID"));
       AdfUtil.showMessageDialog("emT:privacyUrl", AdfUtil.MESSAGE_TYPE.ERROR,msg.toString(), null);
       return;
      
    }
    
    /** 
     *  Validation for Status Page URL
     */
    String statusPgURL = genSetModel.getStatusPageObj().getStatusPgUrl();
    if (!IrmModelUtil.validateURI(statusPgURL,true))
    {
        msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_STATUSPAGE_URL_INVALID"));
        AdfUtil.showMessageDialog("emT:statusUrl", AdfUtil.MESSAGE_TYPE.ERROR,msg.toString(), null);
        return;
    }
    
    /**
     *  Status Page Method
     *  Checks if the status page method is not null if status page url is specified
     */
    String statusPgMethod = genSetModel.getStatusPageObj().getStatusPgMethod();
    // A method is required only when a status URL is present; for example, URL set with an empty
    // method is an error, and an empty URL skips the check.
    if(isValuePresent(statusPgURL) && (!isValuePresent(statusPgMethod)))
    {
      msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_STATUSPAGE_METHOD_REQUIRED"));
      AdfUtil.showMessageDialog("emT:statusMeth", AdfUtil.MESSAGE_TYPE.ERROR,msg.toString(), null);
      return; 
    }

    /**
     *  Sync Windows
     */
    List<TimeWindow> timeWindList = genSetModel.getTimeWindowList();
    // An empty or null list passes. Each window needs hours from 0 to 23, minutes from 0 to 59, an
    // end other than 00:00, and a start strictly before its end in minutes since midnight. For
    // example, 22:30 to 01:00 gives 1350 >= 60 and is rejected, so a window cannot cross midnight.
    if(timeWindList != null && timeWindList.size() > 0)
    {
       for(TimeWindow syncObj : timeWindList)
       {
          int stHrs = syncObj.getStartHour();
          int stMins = syncObj.getStartMin();
          
          int endHrs = syncObj.getEndHour();
          int endMins = syncObj.getEndMin();
          
          // Totals are computed before the range checks but are compared only after those checks
          // pass.
          int totalStMins = (stHrs * 60) + stMins;
          int totalEndMins = (endHrs * 60) + endMins;
          
          if(!(stHrs >= 0 && endHrs >= 0 && stHrs <= 23 && endHrs <= 23))
          {
            isValid = false;
            msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_INVALID_HOURS"));
            
          }
          else if(!(stMins >= 0 && endMins >= 0 && stMins <= 59 && endMins <= 59))
          {
            isValid = false;
            msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_INVALID_MINS"));
            
          }
          else if(totalEndMins == 0) 
          {
            isValid = false;
            msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_INVALID_DURATION"));
            
          }  
          else if(totalStMins >= totalEndMins)
          {
              isValid = false;
              msg.append(IrmModelUtil.getMessage(rb, "GENERAL_SETTINGS_INVALID_DURATION_RANGE"));
          }
           
          // The method returns at the first invalid window, so the dialog shows a single message.
          if(isValid == false)
          {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,msg.toString(), null);
            return;
          }
       }
    }
    
  }
    
  /**
   * Returns true unless the string is null or empty; a string of spaces counts as present.
   */
  public boolean isValuePresent(String field)
  {
     boolean isValid = true;
   
     if (field == null || field.length() == 0)
     {
         isValid = false;
     }

     return isValid;
  }
  
  /** GETTER AND SETTER FOR RICH TABLE **/

  public void setTimeWindowTable(RichTable timeWindowTable)
  {
    this.timeWindowTable = timeWindowTable;
  }

  public RichTable getTimeWindowTable()
  {
    return timeWindowTable;
  }

  public void setTimePeriodTable(RichTable timePeriodTable)
  {
    this.timePeriodTable = timePeriodTable;
  }

  public RichTable getTimePeriodTable()
  {
    return timePeriodTable;
  }

  public void setDeleteSyncButtonState(boolean deleteSyncButtonState)
  {
    this.deleteSyncButtonState = deleteSyncButtonState;
  }

  public boolean isDeleteSyncButtonState()
  {
    return deleteSyncButtonState;
  }

  public void setDeleteRefreshPeriodButState(boolean deleteRefreshPeriodButState)
  {
    this.deleteRefreshPeriodButState = deleteRefreshPeriodButState;
  }

  public boolean isDeleteRefreshPeriodButState()
  {
    return deleteRefreshPeriodButState;
  }
}
