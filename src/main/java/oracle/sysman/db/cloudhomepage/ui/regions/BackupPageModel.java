/*
 * Loads the backup history for the current target from an EM REST endpoint and exposes it to a
 * page as the next backup, the last backup and earlier backups. regionPreTask loads the backups
 * and then builds the schedule and status icon maps. returnFromSchedule reloads only the backups
 * and re-renders component pgl0. The response is a map from an operation category key to a list of
 * string maps, and only two keys are read. Each entry becomes a Backup through copyOpInfoToBackup,
 * and isNext and isPrev report whether the matching entry has a usable name.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.cloudhomepage.model.Backup;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class BackupPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(BackupPageModel.class);
  
  private Boolean thumbnailView;
  private List<Backup> prevBackups;
  private Backup lastBackup;
  private Backup nextBackup;
  private Map<Boolean, String> scheduleIconMap;
  private Map<String,String> statusIconMap;
  private String targetGuid;
  /**
   * Holds the last parsed response. Each inner map is read for the keys mname, mstartTime,
   * maction, mowner and mstatus.
   */
  private Map<String , List<HashMap<String, String>>> ops;
  
  private static final String OPC_BACKUP_NEXT="NEXT_OPC_DBCS_SERVICE_TYPE_OPC_DBCS_BULK_BACKUP_ACTION";
  private static final String OPC_BACKUP_PREV="ALL_PREV_OPC_DBCS_SERVICE_TYPE_OPC_DBCS_BULK_BACKUP_ACTION";
  private static final String OPC_DBCS_BULK_BACKUP_ACTION = "OPC_DBCS_BULK_BACKUP_ACTION";
  
  /**
   * Default constructor.
   */
  public BackupPageModel()
  {
    super();
  }

  public String regionPreTask()
  {
    populateBackupInformation();
    populateScheduleIconMap();
    populateStatusIconMap();
    return "init_model";
  }

  private void populateBackupInformation()
  {
    try
    {
      WebServiceProvider wsp = prepServiceProvider();
      DbRestAPI restApi = new DbRestAPI();
      ops = new HashMap<String, List<HashMap<String,String>>>();
      // The fresh map at the previous step serves to supply HashMap.class as the type to parse
      // into, and the unchecked cast relies on the response having that shape.
      ops = (Map<String , List<HashMap<String, String>>>)restApi.parseServiceResponse(wsp, ops.getClass());
      if(ops == null)
      {
        // Turns a null parse result into an exception that names host:port, which the catch below
        // shows to the user.
        throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":"
                            + wsp.getServiceProvider().getPort());
      }
    } catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }

    // Three outcomes are possible. If prepServiceProvider throws, ops keeps the earlier response
    // and the fields are rebuilt from it. If parsing throws, ops is the fresh empty map, so all
    // three fields become null. If parsing returns null, the fields are left as they were.
    if(ops == null)
      return;

    // Cleared before the loop so that a missing key or an empty list leaves the field null, which
    // hides that section through isNext and isPrev.
    nextBackup = null;
    lastBackup = null;
    prevBackups = null;
    Set<String> keys = ops.keySet();
    Iterator<String> it = keys.iterator();
    while(it.hasNext())
    {
      String k = it.next();
      if(OPC_BACKUP_NEXT.equals(k) && !ops.get(k).isEmpty())
      {
        // Only the first entry of the next-backup list is used; any further entries are ignored.
        nextBackup = copyOpInfoToBackup(ops.get(k).get(0));
      } else if(OPC_BACKUP_PREV.equals(k) && !ops.get(k).isEmpty())
      {
        // Index 0 becomes lastBackup and indexes 1 onward become prevBackups in list order. For
        // example, three entries give one last backup and two previous backups.
        List<HashMap<String,String>> p = ops.get(k);
        //Last backup
        lastBackup = copyOpInfoToBackup(p.get(0));
        
        // With only one past entry, prevBackups stays null.
        if(p.size() <= 1)
          continue;
   
        prevBackups = new ArrayList<Backup>();
        for(int i=1; i<p.size(); i++)
        {
          prevBackups.add(copyOpInfoToBackup(p.get(i)));
        }
      }
    }
  }
  
  private WebServiceProvider prepServiceProvider() throws Exception
  {
    //Fetch the target GUID
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    // This local targetGuid shadows the field, so the field is not updated here. The URL template
    // carries a --TARGET_GUID-- placeholder next to the GUID argument.
    String targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);
    
    //Pass in the Target GUID
    return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, "/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=OPC_DBCS_BULK_BACKUP_ACTION", null, null, getTargetName());
  }
  
  /**
   * Returns true only when a next backup exists and its name is non-null and non-empty.
   */
  public boolean isNext()
  {
    if(nextBackup == null || nextBackup.getName()==null || nextBackup.getName().equals(""))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  public boolean isPrev()
  {
    if(lastBackup == null || lastBackup.getName()==null || lastBackup.getName().equals(""))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  
  
  public void setThumbnailView(Boolean thumbnailView)
  {
    this.thumbnailView = thumbnailView;
  }

  public Boolean getThumbnailView()
  {
    return thumbnailView;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setPrevBackups(List<Backup> backups)
  {
    this.prevBackups = backups;
  }

  public List<Backup> getPrevBackups()
  {
    return prevBackups;
  }

  public void setLastBackup(Backup lastBackup)
  {
    this.lastBackup = lastBackup;
  }

  public Backup getLastBackup()
  {
    return lastBackup;
  }

  public void setNextBackup(Backup nextBackup)
  {
    this.nextBackup = nextBackup;
  }

  public Backup getNextBackup()
  {
    return nextBackup;
  }

  public void setScheduleIconMap(Map<Boolean, String> scheduleIconMap)
  {
    this.scheduleIconMap = scheduleIconMap;
  }

  public Map<Boolean, String> getScheduleIconMap()
  {
    return scheduleIconMap;
  }

  /**
   * The keys match the ad-hoc flag that copyOpInfoToBackup sets on each Backup.
   */
  private void populateScheduleIconMap()
  {
    scheduleIconMap = new HashMap<Boolean, String>();
    
    //<Key = true, value= iconPath>, means if the backup is adhoc then the icon is a "wrench" icon
    scheduleIconMap.put(true, "/sdk/core/uifwk/images/alta/qual_wrench_16_full@2x.png");
    
    //<Key = false, value= iconPath>, means if the backup is scheduled then the icon is a "clock" icon
    scheduleIconMap.put(false, "/sdk/core/uifwk/images/alta/qual_applicationclock_16_full@2x.png");
  }
  
  
  /**
   * Only FAILED and SUCCEEDED have icons, so a lookup of any other status gives null.
   */
  private void populateStatusIconMap()
  {
    statusIconMap = new HashMap<String, String>();
    statusIconMap.put("FAILED", "/images/error.png");
    statusIconMap.put("SUCCEEDED", "/images/enable_active.png");
  }

  public void setStatusIconMap(Map<String, String> statusIconMap)
  {
    this.statusIconMap = statusIconMap;
  }

  public Map<String, String> getStatusIconMap()
  {
    return statusIconMap;
  }
  
  /**
   * Returns null for a null map. The name is mname plus a space and mstartTime when the start time
   * is not blank; for example, b1 and t1 give "b1 t1".
   */
  private Backup copyOpInfoToBackup(HashMap<String,String> o)
  {
    if(o == null)
      return null;
    
    Backup b = new Backup();
    String n = o.get("mname");
    String t = o.get("mstartTime");
    if(t != null && !t.trim().equals(""))
    {
      b.setName(n + " " + t);
    }else
    {
      b.setName(n);
    }
    // Marks the backup ad-hoc when maction differs from OPC_DBCS_BULK_BACKUP_ACTION. A missing
    // maction throws NullPointerException.
    b.setAdHoc(!o.get("maction").equals(OPC_DBCS_BULK_BACKUP_ACTION));
    b.setInitiator(o.get("mowner"));
    //Fixed values for scope and type
    b.setScope("Full");
    b.setType("Whole Database");
    b.setStatus(o.get("mstatus"));
    return b;
  }
  
  /**
   * Ignores the event's contents and simply reloads the backup data.
   */
  public void returnFromSchedule(ReturnEvent r)
  {
    refreshBackupInfo();
  }

  private void refreshBackupInfo()
  {
    try
    {
      populateBackupInformation();
      // Re-renders the component with ID pgl0 after the reload. The icon maps are not rebuilt
      // here, and errors are only logged, not shown.
      AdfUtil.addPartialTarget("pgl0");
    } catch(Exception e)
    {
      s_log.severe("Error while refreshing backup info...", e);
    }
  }

  /**
   * Calls the inherited initializeData, which this class does not override; it does not run
   * regionPreTask.
   */
  public void reset(){
    this.initializeData();
  }
}
