/*
 * Backs the replay edit page: it offers a list of common time zones and maps the replay database
 * time zone stored in the task flow bean's replay properties onto one of its items. It lazily
 * builds and caches a storage-location picker bean and a host-credential bean. It also shifts the
 * trial's replay start time from the database zone into the JVM default zone. The injected
 * taskFlowBean must be set before any getter that reads replay properties is called.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.util.DateTimeUtils;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF UI backing bean for Replay Edit properties
 */
public class SimpleEditReplayModel
{
  public SimpleEditReplayModel()
  {
    super();
  }
  
   private EMCredsSegmentBean hostCredBean;
   private ReplayEditTaskFlowBean taskFlowBean;
  
  public String getPanelFormLayoutLabelWidth()
  {
      return "150px";
  }
  /**
   * Built once per bean instance; both the getter and the matching loop in getReplayDbTimeZone
   * read this same list.
   */
  private List<SelectItem> commonTimeZones = DateTimeUtils.getCommonTimeZoneSelectItems();    
  public List<SelectItem> getCommonTimeZones() {
    return commonTimeZones;
  }
  
  private DbReplayTrialVORow getTrial()
  {
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    // FIXME: use taskflow param or bind directly ?
    DbReplayTrialVORow trial = am.findTrialById(getTrialIdTaskFlowParameter());
    
    if(trial != null)
    {
      return trial;
    }
    
    return null;  
  }
  
  /**
   * Reads "trialId" from page flow scope; the result is null when the key is absent.
   */
  public oracle.jbo.domain.Number getTrialIdTaskFlowParameter()
  {
      oracle.jbo.domain.Number param = (oracle.jbo.domain.Number)AdfUtil.pageFlowScope().get("trialId");   
      return param;    
  } 
  

  public void setReplayDbTimeZone(Object replayDbTimeZone)
  {
    // String.valueOf(Object) turns a null selection into the text "null".
    taskFlowBean.getReplayProperties().setReplayDbTimeZone(String.valueOf(replayDbTimeZone));
  }
  
  /**
   * Maps the stored value to an item of commonTimeZones by raw offset. For example, "+10:00"
   * becomes "GMT+10:00", whose raw offset is 36000000 ms, and the first list item with that raw
   * offset is returned. When several zones share an offset, list order decides which one wins; no
   * match gives null.
   */
  public Object getReplayDbTimeZone() 
  {
    String replayDbTimeZoneOffset=taskFlowBean.getReplayProperties().getReplayDbTimeZone();
    if ( replayDbTimeZoneOffset==null ) 
    {
      return replayDbTimeZoneOffset; 
    }
    
    // time zone region names, in example, Pacific/Auckland, are returned as they are
    if (replayDbTimeZoneOffset.contains("/")) 
    {
      return replayDbTimeZoneOffset;
    }
  
    // time zone offsets, in example, '+10:00' or '-09:00', get a "GMT" prefix;
    // anything else, such as an abbreviation of the time zone, is used as it is
    
    replayDbTimeZoneOffset = (replayDbTimeZoneOffset.contains(":") ? 
        "GMT"+ replayDbTimeZoneOffset : replayDbTimeZoneOffset);
        
    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown
    // abbreviation is matched as offset zero.
    TimeZone tzReplayDb = TimeZone.getTimeZone(replayDbTimeZoneOffset);


    // check for a item from common time zone select items with same time zone offset
    for (SelectItem timeZone : commonTimeZones)
    {
      TimeZone tzSlItem = TimeZone.getTimeZone(String.valueOf(timeZone.getValue()));
      // Raw offsets leave out daylight saving, so a zone is matched by its standard offset only.
      if (tzSlItem.getRawOffset() == tzReplayDb.getRawOffset()) 
      {
        return timeZone.getValue();
      }
    }
    return null;
  }  
  private StorageLocViewBean storageLocationBean;
  
  public void setStorageLocationBean(StorageLocViewBean storageLocationBean) {
    this.storageLocationBean = storageLocationBean;
  }

  /**
   * Built on first call and then cached, so later changes to the replay properties do not reach
   * it. The browser starts at the parent of the stored replay directory.
   */
  public StorageLocViewBean getStorageLocationBean() {
    if(storageLocationBean != null)
    {
      return storageLocationBean;
    }

    storageLocationBean = new StorageLocViewBean();
    // Get Replay properties.
    DbreplayReplay replayProperties = getTaskFlowBean().getReplayProperties();

    storageLocationBean.setShowTree(true);
    storageLocationBean.setShowHost(false);
    storageLocationBean.setShowLabel(true);
    storageLocationBean.setShowRequired(false);
    storageLocationBean.setLabelAlignment("start");
    storageLocationBean.setLabelWidth(getPanelFormLayoutLabelWidth());
    storageLocationBean.setLabelText(DbreplayUiUtil.getString("TRIAL_REPLAY_DIR_PATH"));
    storageLocationBean.setColumns(60);
    storageLocationBean.setStartingPath(DbreplayUiUtil.getParentPath(replayProperties.getReplayStorageLocation()));
    storageLocationBean.setStorageLoc(replayProperties.getReplayStorageLocation());
    storageLocationBean.setHostName(replayProperties.getDbHostName());
    storageLocationBean.setCredBean(getHostCredBean());
    return storageLocationBean;
  }

  public void setHostCredBean(EMCredsSegmentBean hostCredBean) {
    this.hostCredBean = hostCredBean;
  }

  public EMCredsSegmentBean getHostCredBean() {
    if(hostCredBean != null)
    {
      return hostCredBean;
    }
    EMCredsSegmentBean.CredSegmentMode credBeanMode = EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE;

    hostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("rch_simple_edit_replay_instance");
    DbreplayUiUtil.initializeCredentialBean(hostCredBean, credBeanMode);
    return hostCredBean;
  }

  /**
   * Shifts the start time by (JVM zone offset minus database zone offset), both taken at that
   * instant. Example: with database zone "+05:00" (18000000 ms) and a JVM default of UTC-8
   * (-28800000 ms), the shift is -46800000 ms, which is 13 hours back. A null start time is
   * returned unchanged.
   */
  public Date getReplayStartTime() 
  {
    Timestamp time = getTrial().getReplayStartTime();
   
    if(time != null)
    {      
      //Conversion of Db time zone to Jvm Time zone
      //Step 1- Convert to timestamp, Get Millis, 
      //Step 2- Database time zone is GMT+n, get its offset
      //Step 3- Get the JVM time zone and adjust accordingly.
       
      Long millis = time.getTime();
      // The "GMT" prefix fits offsets such as "+05:00"; an ID TimeZone does not recognise falls
      // back to GMT.
      String dbTimeZone = "GMT" + getTrial().getReplayDbTimeZone();
      TimeZone dbTZ = TimeZone.getTimeZone(dbTimeZone);
      // Unlike the raw-offset matching above, getOffset(millis) includes daylight saving in force
      // at that instant.
      long dbTzOffset = dbTZ.getOffset(millis);        
      Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
      // Calendar.getInstance(Locale) uses the JVM default time zone; the locale only sets calendar
      // conventions.
      TimeZone jvmTz = cal.getTimeZone();
      long inTzOffset = jvmTz.getOffset(millis);
      
      long offset = inTzOffset - dbTzOffset;
  
      time =  new Timestamp(millis + offset);
    }
    return time;
  }    

  public void setTaskFlowBean(ReplayEditTaskFlowBean taskFlowBean) {
    this.taskFlowBean = taskFlowBean;
  }

  public ReplayEditTaskFlowBean getTaskFlowBean() {
    return taskFlowBean;
  }


}
