/*
 * Loads patch history for the current target from an EM REST service and exposes it to a patch
 * region. regionPreTask, and reset through it, fetch a map from list keys to lists of string maps.
 * It turns those entries into Patch objects for the next patch, the last patch and the older
 * patches, then rebuilds the schedule and status icon maps. isNext and isPrev tell whether a next
 * or last patch with a non-empty name was found. A fetch failure shows an error message.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.cloudhomepage.model.Patch;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;

public class PatchPageModel extends EMObject
{
  private Boolean thumbnailView;
  private Patch lastPatch;
  private Patch nextPatch;
  private List<Patch> previousPatches;
  private Map<Boolean, String> scheduleIconMap;
  private Map<Boolean, String> statusIconMap;  
  private Schedule m_schedule = new Schedule();
  /**
   * Response from the service: each key names a patch list, and each list entry maps field names
   * such as mname and mstartTime to string values.
   */
  private Map<String, List<HashMap<String, String>>> ops;

  private static final String OPC_PATCH_NEXT    = "NEXT_OPC_DBCS_SERVICE_TYPE_DBCS_PATCH";
  private static final String OPC_PATCH_PREV    = "ALL_PREV_OPC_DBCS_SERVICE_TYPE_DBCS_PATCH";
  private static final String OPC_DBCS_PATCH_ACTION = "DBCS_PATCH";

  public PatchPageModel()
  {
    super();
  }

  public void setSchedule(Schedule m_schedule)
  {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule()
  {
    return m_schedule;  
  }

  public String regionPreTask()
  {
    populatePatchInformation();
    populateScheduleIconMap();
    populateStatusIconMap();

    // This outcome is returned even when the fetch failed, since populatePatchInformation reports
    // its own errors.
    return "init_model";
  }
  
  private void populatePatchInformation()
  {
    try
    {
      WebServiceProvider wsp = prepServiceProvider();
      DbRestAPI restApi = new DbRestAPI();
      // The empty map only supplies a class to the parser; the parsed result replaces it.
      ops = new HashMap<String, List<HashMap<String, String>>>();
      ops = restApi.parseServiceResponse(wsp, ops.getClass());
      if(ops == null)
      {
        throw new Exception("No response from service provider: " +
                            wsp.getServiceProvider().getHost() + ":" +
                            wsp.getServiceProvider().getPort());
      }

    }
    catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());

    }

    // ops is null here only when the parser returned null, or when prepServiceProvider failed
    // before any load; then the old patch fields stay. If parsing threw, ops is the empty map from
    // above and the fields below are cleared. If the provider failed after an earlier load, the
    // earlier map is processed again.
    if(ops == null)
    {
      return;
    }

    Set<String> keys = ops.keySet();
    Iterator<String> it = keys.iterator();
    String k;
    List<HashMap<String, String>> p;
    // These are cleared before the scan, so keys missing from the response leave them null rather
    // than holding values from an earlier load.
    nextPatch = null;
    lastPatch = null;
    previousPatches = null;
    while(it.hasNext())
    {
      k = it.next();
      // Keys other than the two constants are ignored. Key order does not matter, because each key
      // fills different fields.
      if(OPC_PATCH_NEXT.equals(k) && !ops.get(k).isEmpty())
      {
        // Only the first entry of the next-patch list is used; an empty list is skipped.
        nextPatch = copyOpInfoToPatch(ops.get(k).get(0));
      }
      else if(OPC_PATCH_PREV.equals(k) && !ops.get(k).isEmpty())
      {
        p = ops.get(k);
        // The first entry of the previous-patch list becomes lastPatch and the rest go to
        // previousPatches in list order: entries A, B, C give lastPatch A and previousPatches [B,
        // C].
        lastPatch = copyOpInfoToPatch(p.get(0));
        p = ops.get(k);
        // With a single entry, previousPatches stays null instead of becoming an empty list.
        if(p.size() <= 1)
        {
          // Only this key is done; the scan goes on with any remaining keys.
          continue;
        }
        this.previousPatches = new ArrayList<Patch>();
        
        for(int i=1; i<p.size(); i++)
        {
          previousPatches.add(copyOpInfoToPatch(p.get(i)));
        }
      }
    }
  }

  private WebServiceProvider prepServiceProvider() throws Exception
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    String targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);

    // No HTTP method or payload is passed here, unlike the POST calls that attach a JSON body.
    String servicePath = "/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=DBCS_PATCH";
    WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, servicePath, null, null,
                                                                               getTargetName());

    return wsp;
  }

  public void setThumbnailView(Boolean thumbnailView)
  {
    this.thumbnailView = thumbnailView;
  }
  
  public Boolean getThumbnailView()
  {
    return thumbnailView;
  }

  public void setLastPatch(Patch lastPatch)
  {
    this.lastPatch = lastPatch;
  }

  public Patch getLastPatch()
  {
    return lastPatch;
  }

  public void setNextPatch(Patch nextPatch)
  {
    this.nextPatch = nextPatch;
  }

  public Patch getNextPatch()
  {
    return nextPatch;
  }

  public void setPreviousPatches(List<Patch> previousPatches)
  {
    this.previousPatches = previousPatches;
  }

  public List<Patch> getPreviousPatches()
  {
    return previousPatches;
  }

  public void setScheduleIconMap(Map<Boolean, String> scheduleIconMap)
  {
    this.scheduleIconMap = scheduleIconMap;
  }

  public Map<Boolean, String> getScheduleIconMap()
  {
    return scheduleIconMap;
  }

  public boolean isNext()
  {
    // A patch whose name is null or empty counts as absent, so a response entry without mname and
    // mstartTime does not make isNext true.
    if((nextPatch != null) && (nextPatch.getName() != null) && !nextPatch.getName().equals(""))
    {
      return true;
    }
    
    return false;
  }

  public boolean isPrev()
  {
    if((lastPatch != null) && (lastPatch.getName() != null) && !lastPatch.getName().equals(""))
    {
      return true;
    }
    
    return false;
  }
  
  private void populateScheduleIconMap()
  {
    scheduleIconMap = new HashMap<Boolean, String>();
    scheduleIconMap.put(true, "/sdk/core/uifwk/images/alta/qual_wrench_16_full@2x.png");
    scheduleIconMap.put(false,"/sdk/core/uifwk/images/alta/qual_applicationclock_16_full@2x.png");
  }
  
  private void populateStatusIconMap()
  {
    statusIconMap = new HashMap<Boolean, String>();
    statusIconMap.put(true, "/images/enable_active.png");
    statusIconMap.put(false,"/images/error.png");
  }

  public void setStatusIconMap(Map<Boolean, String> statusIconMap)
  {
    this.statusIconMap = statusIconMap;
  }

  public Map<Boolean, String> getStatusIconMap()
  {
    return statusIconMap;
  }

  private Patch copyOpInfoToPatch(HashMap<String, String> o)
  {
    if(o == null)
    {
      return null;
    }
    
    Patch b = new Patch();

    String n = o.get("mname");
    String t = o.get("mstartTime");

    // Name and start time are joined with one space: "p1" and "t1" give "p1 t1", while a blank or
    // whitespace-only start time gives just "p1".
    if(t == null || t.trim().equals(""))
    {
      b.setName(n);
    }
    else
    {
      b.setName(n + " " + t);
    }

    // A patch is ad hoc when its maction differs from DBCS_PATCH. An entry without maction makes
    // this call throw, and the scan loop does not catch it.
    b.setAdHoc(!o.get("maction").equals(OPC_DBCS_PATCH_ACTION));
    b.setInitiator(o.get("mowner"));
    b.setStatus(o.get("mstatus"));

    return b;
  }
  
  public void reset()
  {
    // Refetches from the service and rebuilds both icon maps, replacing any values set through the
    // setters.
    regionPreTask();
  }
}
