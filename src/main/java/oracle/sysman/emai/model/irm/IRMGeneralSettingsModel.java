/*
 * Loads the server's general settings through a service over the MBean connection into fields that
 * a settings page edits, and writes them all back in one apply call. Sync windows and refresh
 * periods are edited as lists; entries added here are tagged NEW, while removed entries that
 * already exist on the server are tagged DELETE and kept in separate deletion lists. apply sends
 * the current lists and then the deletion lists. initializeData must run first: it creates the
 * service and the helper, and it is the only place the deletion lists are emptied.
 */
package oracle.sysman.emai.model.irm;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.irm.modelutil.GeneralUtil;
import oracle.sysman.emai.model.irm.modelutil.IRMGeneralSettingService;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.CryptoSchemaRef;
import oracle.sysman.emai.model.irm.pojo.JournalTask;
import oracle.sysman.emai.model.irm.pojo.KeyStoreSettings;
import oracle.sysman.emai.model.irm.pojo.LicenseTask;
import oracle.sysman.emai.model.irm.pojo.StatusPageRedirectTarget;
import oracle.sysman.emai.model.irm.pojo.TimePeriod;
import oracle.sysman.emai.model.irm.pojo.TimeWindow;

public class IRMGeneralSettingsModel extends EMASObject {

  /**
   * Created on each initializeData call from the current MBean connection; apply writes every
   * setting back through it.
   */
  private IRMGeneralSettingService modService;
  private CryptoSchemaRef cryptoSchema;
  private String serverURL;
  private String privacyURL;
  private String selectedDevCount;
  private LicenseTask licenseObj;
  private JournalTask journalObj; 
  private KeyStoreSettings keyStoreObj;
  private StatusPageRedirectTarget statusPageObj; 
  private List<TimeWindow> timeWindowList = new ArrayList();
  private TimeWindow selectedSyncWindow;
  /**
   * Sync windows the user removed that already existed on the server, sent as delete commands by
   * apply.
   */
  private List<TimeWindow> delSyncObjectList = new ArrayList();
  private List<TimePeriod> timePeriodList = new ArrayList();
  private TimePeriod selectedTimePeriod;
  /**
   * Refresh periods removed by the user that already existed on the server, sent as delete
   * commands by apply.
   */
  private List<TimePeriod> delPeriodObjectList = new ArrayList();
  private GeneralUtil genUtil;

  
  /**
   * Reads every setting from the service into the fields the page binds to, and empties both
   * deletion lists so earlier removals are not sent again; any failure is rethrown as an
   * EMSystemException with the localized initialization message.
   */
  public void initializeData() {
	    try {
	    	genUtil = new GeneralUtil();
	        MBeanServerConnection conn = getMasConn();
	        modService = new IRMGeneralSettingService(conn);
	        cryptoSchema = modService.getCryptoSchema();
	        serverURL = modService.getServerUrl();
	        privacyURL = modService.getPrivacyURL();
	        selectedDevCount = modService.getDeviceCount();
	        licenseObj = modService.getLicenseCleanUp();
	        journalObj = modService.getJournalCleanUp();
	        keyStoreObj = modService.getKeyStoreSettings();
	        statusPageObj = modService.getStatusPageSettings();
	        timeWindowList = modService.getSyncWindows();
	        timePeriodList = modService.getRefreshPeriods(); 
	        delSyncObjectList = new ArrayList();
	        delPeriodObjectList = new ArrayList(); 
	    }
	    catch(Exception e) {
	      ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
	      String msg = IrmModelUtil.getMessage(rb, "ERROR_DURING_INITIALIZATION");
	      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
	      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
	    }      
	  }
  
  public String getSelectedDevCount() {
	return selectedDevCount;
  }

  public void setSelectedDevCount(String selectedDevCount) {
	  String devCount = selectedDevCount;
	  this.selectedDevCount = devCount;
  }

  public List getDeviceCountList () {
	  
	  List<SelectItem> devCountList = IrmModelUtil.getDeviceCountListAsSelectItem();
	  return devCountList;
  }
      
  
  /**
   * The amount choices depend on the unit currently chosen in licenseObj, so this list follows the
   * unit field; licenseObj is null until initializeData has run.
   */
  public List getLicenseAmounts() {
	  LicenseTask licObj = getLicenseObj(); 
	  String selLicUnit = licObj.getLicenseUnit();
	  return IrmModelUtil.getAmountListAsSelectItem(selLicUnit);  
  }
  
  public List getLicenseUnits() {

	  return genUtil.getUnitsAsSelectItems();  
  } 
  
  
  public List getJournalUnits() {

	  return genUtil.getUnitsAsSelectItems();  
  }
 
  public List getStatusPageMethods() {

	  return genUtil.getStatusPageMethodsAsSelectItems();  
  } 
  

  /**
   * Delete and retention each have their own unit, so each gets an amount list built from its own
   * unit.
   */
  public List getJournalAmountsForDelete() {
	  JournalTask jrnlObj = getJournalObj();
	  String selJrnlUnit = jrnlObj.getDeleteUnit();
	  return IrmModelUtil.getAmountListAsSelectItem(selJrnlUnit);  
  }
  
  public List getJournalAmountsForRetention() {
	  JournalTask jrnlObj = getJournalObj();
	  String selJrnlUnit = jrnlObj.getRetentionUnit();
	  return IrmModelUtil.getAmountListAsSelectItem(selJrnlUnit);  
  }
   
    
  public void setServerURL(String serverURL) {
	this.serverURL = serverURL;
  }


  public String getServerURL() {
	return serverURL;
  }


  public void setPrivacyURL(String privacyURL) {
	this.privacyURL = privacyURL;
  }

  
  public String getPrivacyURL() {
	return privacyURL;
  }
  
  public void setJournalObj(JournalTask journalObj) {
		this.journalObj = journalObj;
	}


  public JournalTask getJournalObj() {
	return journalObj;
}

  public void setCryptoSchema(CryptoSchemaRef cryptoSchema) {
	this.cryptoSchema = cryptoSchema;
 }

  public CryptoSchemaRef getCryptoSchema() {
	return cryptoSchema;
 }
  
  
  
  public void addSyncWindow()
  {
    // A window created here is tagged NEW with fixed starting values and only reaches the server
    // when apply sends the list.
    TimeWindow newSyncWind= new TimeWindow("NEW","MONDAY",9,0,17,30);
    getTimeWindowList().add(newSyncWind);
  }
  
  public void deleteSyncWindow()
  {
    TimeWindow selectedSyncWind = getSelectedSyncWindow();
    if(selectedSyncWind != null)
    {
      // List.remove matches by equals, so the selected object must compare equal to an entry in
      // the list for anything to be removed.
      getTimeWindowList().remove(selectedSyncWind);
      // A window tagged NEW was never sent to the server, so it is simply dropped; any other
      // window is tagged DELETE and queued so apply removes it on the server.
      if (!(selectedSyncWind.getActionType().equals("NEW"))) {
	    selectedSyncWind.setActionType("DELETE");
		delSyncObjectList.add(selectedSyncWind);
      }
    }   
  }
  
  public List getDaysOFWeek() {
	  return genUtil.getDaysOfWeekAsSelectItem();
  }
 
  
  public void setTimeWindowList(List<TimeWindow> timeWindowList) {
		this.timeWindowList = timeWindowList;
	}

  public List<TimeWindow> getTimeWindowList() {
	return timeWindowList;
}

  public void setSelectedSyncWindow(TimeWindow selectedSyncWindow) {
	    this.selectedSyncWindow = selectedSyncWindow;
  }
  public TimeWindow getSelectedSyncWindow() {
      return selectedSyncWindow;
  }

  public void addTimePeriod()
  {
	  // Like addSyncWindow, the new entry is tagged NEW and is only sent when apply runs.
	  TimePeriod newTimePeriod= new TimePeriod("NEW","10","DAYS");
	  getTimePeriodList().add(newTimePeriod);
  }
  
  public void deleteTimePeriod()
  {
    TimePeriod selectedTimePeriod = getSelectedTimePeriod();
    if(selectedTimePeriod != null)
    {
      getTimePeriodList().remove(selectedTimePeriod);
      // Same rule as for sync windows: unsaved NEW periods vanish, while saved ones are tagged
      // DELETE and queued for deletion.
      if (!(selectedTimePeriod.getActionType().equals("NEW"))) {  
    	selectedTimePeriod.setActionType("DELETE");
    	delPeriodObjectList.add(selectedTimePeriod);
      }
    }
  }
    
  public void setSelectedTimePeriod(TimePeriod selectedTimePeriod) {
    this.selectedTimePeriod = selectedTimePeriod;
  }
  
  public TimePeriod getSelectedTimePeriod() {
	return selectedTimePeriod;
}

  public void setTimePeriodList(List<TimePeriod> timePeriodList) {
	this.timePeriodList = timePeriodList;
}
 
  
  public List<TimePeriod> getTimePeriodList() {
	return timePeriodList;
}
  
  
  public void setLicenseObj(LicenseTask licenseObj) {
		this.licenseObj = licenseObj;
	}


  public LicenseTask getLicenseObj() {
	return licenseObj;
	}
  
  
  /**
   * Writes each setting through the service in the order shown, then the window and period
   * commands; a failure at any step is rethrown as an EMSystemException with the localized update
   * error, and settings already sent are not undone here.
   */
  public void apply() {
	  
	  ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
	  
	  try
	  { 
         
	      modService.setCryptoSchema(getCryptoSchema());
	      modService.setServerURL(getServerURL());
	      modService.setPrivacyURL(getPrivacyURL());
	      modService.setDeviceCount(getSelectedDevCount());
	      modService.setLicenseCleanUp(getLicenseObj());
	      modService.setJournalCleanUp(getJournalObj());
	      modService.setKeyStoreSettings(getKeyStoreObj());
	      StatusPageRedirectTarget statusPageObj = getStatusPageObj();
	      // The two conditions are complementary, so exactly one call is made: a non-empty URL
	      // sends the status page object, while a null or empty URL sends null in its place.
	      if (statusPageObj.getStatusPgUrl() != null && statusPageObj.getStatusPgUrl().length() > 0)
	      {
	    	  modService.setStatusPageSettings(statusPageObj);
	      }  
	      if (statusPageObj.getStatusPgUrl() == null || statusPageObj.getStatusPgUrl().length() == 0)
	      {	  
	    	  modService.setStatusPageSettings(null); 	  
	      }
	      
		  // The current lists go out first, then the deletion lists; the deletion lists are
		  // emptied only by initializeData, so they still hold their entries after apply returns.
		  modService.sendSyncWindowCommands(getTimeWindowList());
		  modService.deleteSyncWindowCommands(delSyncObjectList);
		  modService.sendRefreshPeriodCommands(getTimePeriodList());
		  modService.deleteRefreshPeriodCommands(delPeriodObjectList);	  

      }
      catch(Exception e)
      {
    	  String msg = IrmModelUtil.getMessage(rb, "UPDATE_GENERAL_SETTINGS_ERROR");
    	  LocalizedMessage localizedMsg = new LocalizedMessage(msg);
    	  throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
      }
   
  }  
      
    
	public void setKeyStoreObj(KeyStoreSettings keyStoreObj) {
		this.keyStoreObj = keyStoreObj;
	}

	public KeyStoreSettings getKeyStoreObj() {
		return keyStoreObj;
	}

	public void setStatusPageObj(StatusPageRedirectTarget statusPageObj) {
		this.statusPageObj = statusPageObj;
	}

	public StatusPageRedirectTarget getStatusPageObj() {
		return statusPageObj;
	}
}
