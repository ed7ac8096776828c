package oracle.sysman.emai.model.irm.modelutil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emai.model.irm.pojo.CryptoSchemaRef;
import oracle.sysman.emai.model.irm.pojo.JournalTask;
import oracle.sysman.emai.model.irm.pojo.KeyStoreSettings;
import oracle.sysman.emai.model.irm.pojo.LicenseTask;
import oracle.sysman.emai.model.irm.pojo.StatusPageRedirectTarget;
import oracle.sysman.emai.model.irm.pojo.TimePeriod;
import oracle.sysman.emai.model.irm.pojo.TimeWindow;

/**
 * Reads and writes the desktop settings on the writable IRM configuration MBean over JMX.
 */
public class IRMGeneralSettingService
{
  private MBeanServerConnection con;
  private IRMMBeanUtil mbeanutil = new IRMMBeanUtil();
  private ObjectName desktopObj;
  
  public IRMGeneralSettingService(MBeanServerConnection connection) throws Exception {
     con = connection;
     desktopObj = mbeanutil.getDesktopConfigObjectName(con);
  }
  
  /**
   * Method returns server URL
   * 
   * @return serverUrl String
   * @throws Exception
   */
  public String getServerUrl() throws Exception {
    String serverUrl = (String)con.getAttribute(desktopObj, "ServerURL");
    return serverUrl;
  }
  
  /**
   * Method that sets the server url for config
   * 
   * @param serverUrl String
   * @throws Exception
   */
  public void setServerURL(String serverUrl) throws Exception {
    
    Attribute urlAttr = new Attribute("ServerURL", serverUrl);
    con.setAttribute(desktopObj, urlAttr);
  }
  
  /**
   * Method returns privacy URL
   * 
   * @return privacyUrl String
   * @throws Exception
   */
  public String getPrivacyURL() throws Exception {
    String privacyUrl = (String)con.getAttribute(desktopObj, "PrivacyURL");
    return privacyUrl;
  }
  
  /**
   * Method that sets the privacy url for config
   * 
   * @param privacyUrl String
   * @throws Exception
   */
  public void setPrivacyURL(String privacyUrl) throws Exception {
    Attribute urlAttr = new Attribute("PrivacyURL", privacyUrl);
    con.setAttribute(desktopObj, urlAttr);
  }
    
  /**
   * Method returns device Count
   * 
   * @return devCount String
   * @throws Exception
   */
  public String getDeviceCount() throws Exception {
    // The MBean holds DeviceCount as a Byte, so only values from -128 to 127 round-trip.
    String devCount = ((Byte)con.getAttribute(desktopObj, "DeviceCount")).toString();
    return devCount;
  }
  
  /**
   * Method that sets the device count for config
   * 
   * @param deviceCount String
   * @throws Exception
   */
  public void setDeviceCount(String deviceCount) throws Exception {
    // Byte.parseByte throws NumberFormatException for non-numeric text or values outside -128 to
    // 127, before anything is sent.
    Attribute devAttr = new Attribute("DeviceCount", Byte.parseByte(deviceCount));
    con.setAttribute(desktopObj, devAttr);
  }
  
  /**
   * Method thats retrieves license state clean up data
   * 
   * @return licenseObj License
   * @throws Exception
   */
  public LicenseTask getLicenseCleanUp() throws Exception { 
      LicenseTask licenseObj = new LicenseTask();
      CompositeData licObj = (CompositeData)con.getAttribute(desktopObj, "LicenseStateCleanUp");
      CompositeData intervalObj = (CompositeData)licObj.get("interval");
      // Amount arrives as Integer and is stored as text; setLicenseCleanUp parses it back with
      // Integer.parseInt.
      licenseObj.setLicenseAmount((((Integer)intervalObj.get("amount")).toString()));
      licenseObj.setLicenseUnit(((String)intervalObj.get("units")));
      return licenseObj;
  }

  /**
   * Method that sets the state clean up license
   * 
   * @param licenseObj LicenseTask
   * @throws Exception
   */
  public void setLicenseCleanUp(LicenseTask licenseObj) throws Exception {
     // A blank or non-numeric amount throws NumberFormatException and nothing is sent.
     int amount = Integer.parseInt(licenseObj.getLicenseAmount());
     String unit = licenseObj.getLicenseUnit();
     Object[] params = new Object[] {amount, unit};
     String[] signature = new String[] {"int", "java.lang.String"};
     con.invoke(desktopObj, "setLicenseStateCleanUp", params, signature);
  }
  
  /**
   * Method that retrieves the Journal Clean up 
   * 
   * @return journal JournalTask
   * @throws Exception
   */
  public JournalTask getJournalCleanUp() throws Exception { 
      JournalTask journal =  new JournalTask();
      CompositeData jrnlObj = (CompositeData)con.getAttribute(desktopObj, "JournalCleanUp");
      CompositeData intervalObj = (CompositeData)jrnlObj.get("interval");
      journal.setDeleteAmount((((Integer)intervalObj.get("amount")).toString()));
      journal.setDeleteUnit(((String)intervalObj.get("units")));
      CompositeData retPeriodObj = (CompositeData)jrnlObj.get("retentionPeriod");
      journal.setRetentionAmount((((Integer)retPeriodObj.get("amount")).toString()));
      journal.setRetentionUnit((String)retPeriodObj.get("units"));
      return journal;
  }
  
  /**
   * Method that sets the journal clean up 
   * 
   * @param journalObj JournalTask
   * @throws Exception
   */
  public void setJournalCleanUp(JournalTask journalObj) throws Exception 
  {
      int delAmount = Integer.parseInt(journalObj.getDeleteAmount());
      String delUnit = journalObj.getDeleteUnit();
      int retAmount = Integer.parseInt(journalObj.getRetentionAmount());
      String retUnit = journalObj.getRetentionUnit();
      // Order is delete interval then retention period, matching the signature below.
      Object[] params = new Object[] {delAmount, delUnit, retAmount, retUnit};
      String[] signature = new String[] {"int", "java.lang.String", "int", "java.lang.String"};
      con.invoke(desktopObj, "setJournalCleanUp", params, signature);
  }

  /**
   * Method that retrieves the selected crypto schema
   * 
   * @return cryptoSchema CryptoSchemaRef
   * @throws Exception
   */
  public CryptoSchemaRef getCryptoSchema() throws Exception 
  {
    CryptoSchemaRef cryptoSchema = new CryptoSchemaRef();
      // A null attribute value throws NullPointerException at the equals calls.
      String schema = (String)con.getAttribute(desktopObj, "CryptoSchema");
      if (schema.equals(IRMConstants.CRYPTO_SCHEMA_STANDARD))
      {
        cryptoSchema.setStandard(true);
      }
      else if (schema.equals(IRMConstants.CRYPTO_SCHEMA_STRONGEST))
      {
        cryptoSchema.setStrongest(true);
      }
      else if (schema.equals(IRMConstants.CRYPTO_SCHEMA_STANDARD_FIPS))
      {
        cryptoSchema.setStandardFips(true);
      }
      else if (schema.equals(IRMConstants.CRYPTO_SCHEMA_STRONGEST_FIPS))
      {
        cryptoSchema.setStrongestFips(true);
      }
      else
      {
        cryptoSchema.setTripleDesFips(true);
      }
      return cryptoSchema;
  }
  
  /**
   * Method that sets the Crypto schema
   * 
   * @param schemaObj CryptoSchemaRef
   * @throws Exception
   */
  public void setCryptoSchema(CryptoSchemaRef schemaObj) throws Exception {
    String schemaID = schemaObj.getSelectedCryptoValue();
    Attribute urlAttr = new Attribute("CryptoSchema", schemaID);
    con.setAttribute(desktopObj, urlAttr);
  }
  
  /**
   * Method for retrieving Synchronization window time period
   * 
   * @return timeWindList List of SynchronizationWindow
   */
  public List<TimeWindow> getSyncWindows() throws Exception {   
    // Each window gets its array position as its index and a blank action type, so untouched rows
    // send no command.
    List<TimeWindow> timeWindList = new ArrayList<TimeWindow>();
    CompositeData[] syncObjArr = (CompositeData[])con.getAttribute(desktopObj, "SyncWindows");
    if (syncObjArr != null && syncObjArr.length > 0) {
      for(int i =0; i < syncObjArr.length; i++) {
        CompositeData syncObj = syncObjArr[i];
        String day = (String)syncObj.get("day");
        CompositeData startObj = (CompositeData)syncObj.get("start");
        // The MBean stores hours and minutes as Short; they are widened to int for the model.
        int stHour = (((Short)startObj.get("hour")).shortValue());
        int stMin = (((Short)startObj.get("minute")).shortValue());
        CompositeData endObj = (CompositeData)syncObj.get("end");
        int endHour = (((Short)endObj.get("hour")).shortValue());
        int endMin = (((Short)endObj.get("minute")).shortValue());
        
        TimeWindow timeWindowObj = new TimeWindow();
        timeWindowObj.setActionType("");
        timeWindowObj.setIndex(i);
        timeWindowObj.setDayOfWeek(day);
        timeWindowObj.setStartHour(stHour);
        timeWindowObj.setStartMin(stMin);
        timeWindowObj.setEndHour(endHour);
        timeWindowObj.setEndMin(endMin);
        timeWindList.add(timeWindowObj);
      }
    }
    return timeWindList;
  }
  
  /**
   * Method that process the synchronization window list and sends the appropriate Commands to
   * add or update it.
   * 
   * @param syncList List of synchronization window to be added or updated
   * @throws Exception
   */
  public void sendSyncWindowCommands(List<TimeWindow> syncList) throws Exception {
  
    // Only NEW and UPDATE rows are sent; DELETE rows are handled by deleteSyncWindowCommands and
    // blank rows are skipped.
    for (int i = 0; i < syncList.size(); i++) {
      
      TimeWindow syncObj = syncList.get(i);
      
      if (IRMConstants.ACTION_NEW.equals(syncObj.getActionType())) { 
        addSyncWindow(syncObj);
      }
      
      else if (IRMConstants.ACTION_UPDATE.equals(syncObj.getActionType())) { 
        // Updates use the index read at load time, so they should run before deletions shift
        // positions.
        updateSyncWindow(syncObj);
      }
    }
  }

  /**
   * Method that filters and sort a list of synchronization window data needs to be deleted
   * 
   * @param syncList List of Synchronization Window to remove
   * @throws Exception
   */
  public void deleteSyncWindowCommands(List<TimeWindow> syncList) throws Exception {
    // Sorts the caller's list in place by descending index, so each removal leaves the indexes of
    // the rows still to be removed unchanged.
    Collections.sort(syncList, new IndexComparator());
   
    for (int i = 0; i < syncList.size(); i++) {
        
      TimeWindow syncObj = syncList.get(i);
      
      if (IRMConstants.ACTION_DELETE.equals(syncObj.getActionType())) {
        removeSyncWindow(syncObj);
      }
    }
  }

  
  /**
   * Method that adds the Synchronization windows for desktop configuration
   * 
   * @param syncObj SynchronizationWindow
   * @throws Exception
   */
  public void addSyncWindow(TimeWindow syncObj) throws Exception {
      String day = syncObj.getDayOfWeek(); 
      // A null hour or minute throws NullPointerException when unboxed.
      short stHour = syncObj.getStartHour().shortValue();
      short stMin = syncObj.getStartMin().shortValue();
      short endHour = syncObj.getEndHour().shortValue();
      short endMin = syncObj.getEndMin().shortValue();
      // Values are boxed as Short to match the "short" entries of the signature.
      Object[] params = new Object[] {day, stHour, stMin, endHour, endMin};
      String[] signature = new String[] {"java.lang.String", "short", "short", "short", "short"};
      con.invoke(desktopObj, "addSyncWindow", params, signature);
  }
  
  /**
   * Method that deletes a synchronization member for Desktop config
   * 
   * @param syncObj SynchronizationWindow
   * @throws Exception
   */
  public void removeSyncWindow(TimeWindow syncObj) throws Exception {
      int index = syncObj.getIndex(); 
      Object params[] = new Object[] {index};
      String[] signature = new String[] {"int"};
      con.invoke(desktopObj, "removeSyncWindow", params, signature);
  }

  /**
   * Method that updates the synchronization windows for desktop configuration
   * 
   * @param syncObj SynchronizationWindow
   * @throws Exception
   */
  public void updateSyncWindow(TimeWindow syncObj) throws Exception {
      int index = syncObj.getIndex(); 
      String day = syncObj.getDayOfWeek(); 
      short stHour = syncObj.getStartHour().shortValue();
      short stMin = syncObj.getStartMin().shortValue();
      short endHour = syncObj.getEndHour().shortValue();
      short endMin = syncObj.getEndMin().shortValue();
      Object[] params = new Object[] {index, day, stHour, stMin, endHour, endMin};
      String[] signature = new String[] {"int", "java.lang.String", "short", "short", "short", "short"};
      con.invoke(desktopObj,"updateSyncWindow", params, signature);
  }
  
  /**
   * Method for retrieving refresh windows time period for desktop config
   * 
   * @return timePeriodList List of RefreshPeriod
   * @throws Exception
   */
  public List<TimePeriod> getRefreshPeriods() throws Exception {   
    // Each period gets its array position as index and a blank action type, as in getSyncWindows.
    List<TimePeriod> timePeriodList =  new  ArrayList<TimePeriod>();
    CompositeData[] periodObjArr = (CompositeData[])con.getAttribute(desktopObj, "RefreshPeriods");
    if (periodObjArr != null && periodObjArr.length > 0) {
      for(int i = 0; i < periodObjArr.length; i++) {
        CompositeData periodObj = periodObjArr[i];
        String amount = ((Integer)periodObj.get("amount")).toString();
        String unit = (String)periodObj.get("units");
        TimePeriod timePeriodObj = new TimePeriod();
        timePeriodObj.setActionType("");
        timePeriodObj.setIndex(i);
        timePeriodObj.setAmount(amount);
        timePeriodObj.setUnit(unit);
        timePeriodList.add(timePeriodObj);      
      }
    }
    return timePeriodList;
  }
  
  /**
   * Method that process the refresh period list and sends the appropriate Commands to 
   * add or update it.
   * 
   * @param periodList List of Refresh period to be added or updated
   * @throws Exception
   */
  public void sendRefreshPeriodCommands(List<TimePeriod> periodList) throws Exception {

    // Same rules as sendSyncWindowCommands: only NEW and UPDATE rows are sent.
    for (int i = 0; i < periodList.size(); i++) {

      TimePeriod periodObj = periodList.get(i);

      if (IRMConstants.ACTION_NEW.equals(periodObj.getActionType())) { 
        addRefreshPeriod(periodObj);
      }
      
      else if (IRMConstants.ACTION_UPDATE.equals(periodObj.getActionType())) { 
        updateRefreshPeriod(periodObj);
      }
      
    }
  }
  
  /**
   * Method that sorts the refresh period list by index
   * 
   * @param periodList List of RefreshPeriod to be deleted
   * @throws Exception
   */
  public void deleteRefreshPeriodCommands(List<TimePeriod> periodList) throws Exception {
    
    // Descending index order, so removing one period does not move the ones still to remove.
    Collections.sort(periodList, new IndexComparator());

    for (int i = 0; i < periodList.size(); i++) {
        
      TimePeriod periodObj = periodList.get(i);
      
      if (IRMConstants.ACTION_DELETE.equals(periodObj.getActionType())) {
        removeRefreshPeriod(periodObj);
      }
    }
  }

  /**
   * Method that adds the RefreshPeriod for desktop configuration
   * 
   * @param periodObj RefreshPeriod
   * @throws Exception
   */
  public void addRefreshPeriod(TimePeriod periodObj) throws Exception {
      // Amount text must parse as an int or NumberFormatException is thrown before the call.
      int amount = Integer.parseInt(periodObj.getAmount());
      String unit = periodObj.getUnit();
      Object[] params = new Object[] {amount, unit};
      String[] signature = new String[] {"int", "java.lang.String"};
      con.invoke(desktopObj, "addRefreshPeriod", params, signature);
  }
  
  /**
   * Method that deletes a refresh member for Desktop config
   * 
   * @param periodObj RefreshPeriod
   * @throws Exception
   */
  public void removeRefreshPeriod(TimePeriod periodObj) throws Exception {
      int index = periodObj.getIndex(); 
      Object params[] = new Object[] {index};
      String[] signature = new String[] {"int"};
      con.invoke(desktopObj, "removeRefreshPeriod", params, signature);
  }

  /**
   * Method that updates the RefreshPeriod for desktop configuration
   * 
   * @param periodObj RefreshPeriod
   * @throws Exception
   */
  public void updateRefreshPeriod(TimePeriod periodObj) throws Exception {
      int index = periodObj.getIndex(); 
      int amount = Integer.parseInt(periodObj.getAmount());
      String unit = periodObj.getUnit();
      Object[] params = new Object[] {index, amount, unit};
      String[] signature = new String[] {"int", "int", "java.lang.String"};
      con.invoke(desktopObj,"updateRefreshPeriod", params, signature);
  }
  
  /**
   * Method that retrieves the key store settings information
   * 
   * @return keyStoreObj  KeyStoreSettings
   * @throws Exception
   */
  public KeyStoreSettings getKeyStoreSettings() throws Exception {
    KeyStoreSettings keyStoreObj = new KeyStoreSettings();
    CompositeData compStoreObj = (CompositeData)con.getAttribute(desktopObj, "KeyStore");
    // When the MBean has no keystore, an empty settings object is returned.
    if (compStoreObj != null) {
      keyStoreObj.setKeyStoreType((String)compStoreObj.get("type"));
      keyStoreObj.setKeyStorePath((String)compStoreObj.get("path"));
    }
    return keyStoreObj;
  } 
  
  /**
   * Method that sets the keystore settings
   * 
   * @param keyStoreObj  KeyStoreSettings
   * @throws Exception
   */
  public void setKeyStoreSettings(KeyStoreSettings keyStoreObj) throws Exception{
      String type = keyStoreObj.getKeyStoreType(); 
      String path = keyStoreObj.getKeyStorePath(); 
      Object[] params = new Object[] {type, path};
      String[] signature = new String[] {"java.lang.String", "java.lang.String"};
      con.invoke(desktopObj,"setKeyStore", params, signature);
  }
  
  /**
   * Method that retrieves the status page settings
   * 
   * @return statusPgObj StatusPageRedirectTarget
   * @throws Exception
   */
  public StatusPageRedirectTarget getStatusPageSettings() throws Exception {
    StatusPageRedirectTarget statusPgObj = new StatusPageRedirectTarget();
    CompositeData compStatusPgObj = (CompositeData)con.getAttribute(desktopObj, "StatusPageRedirectTarget");
    if (compStatusPgObj != null) {
      statusPgObj.setStatusPgUrl((String)compStatusPgObj.get("uri"));
      statusPgObj.setStatusPgMethod((String)compStatusPgObj.get("method"));
    }
    else
    {
      // With no redirect target configured, the method defaults to POST and the URL stays null.
      statusPgObj.setStatusPgMethod("POST");
    }
    return statusPgObj;
  }
  
  /**
   * Method that sets the StatusPageSettings 
   * Format of the uri is http://x.y.z/targetPage
   * @param statusPgObj StatusPageRedirectTarget
   * @method get|post
   * 
   * @throws Exception
   */
  public void setStatusPageSettings(StatusPageRedirectTarget statusPgObj) throws Exception{
      String url = null;
      String method = null;
      
      // A null argument sends null url and method to the MBean.
      if(statusPgObj != null)
      {
        url = statusPgObj.getStatusPgUrl();
        method = statusPgObj.getStatusPgMethod(); 
      }
      
      Object[] params = new Object[] {url, method};
      String[] signature = new String[] {"java.lang.String", "java.lang.String"};
      con.invoke(desktopObj,"setStatusPageRedirectTarget", params, signature);
  }
}
