/*
 * Backs a page for choosing a backup time slot for one target. initializeData (also run by reset)
 * looks up the target guid, reads the offered backup slots from a REST service into avblSlots,
 * finds which of them the target is on now through a second call, and derives displaySlots as the
 * offered slots minus the current one. A table selection fills newSchedule, and scheduleBackup
 * moves the target from currentSchedule to that slot, or to the first display slot when nothing
 * valid was chosen. Service failures are shown as page error messages rather than thrown, so the
 * lists may be left empty.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

import oracle.sysman.db.cloudhomepage.model.FleetOpSchedule;
import oracle.sysman.db.cloudhomepage.model.FleetOpTarget;
import oracle.sysman.db.cloudhomepage.model.FleetOpTargetWrapper;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class BackupScheduleModel extends EMObject 
{
  /**
   * The slot the target is on now; it starts as an empty FleetOpSchedule, and after a match it is
   * the same object held in avblSlots.
   */
  private FleetOpSchedule currentSchedule;
  /**
   * The slot the next scheduleBackup call uses; it begins as the same instance as currentSchedule,
   * and slotSelection replaces it with a copy of the chosen row.
   */
  private FleetOpSchedule newSchedule;
  /**
   * Set by initializeData and sent in the FleetOpTarget when the target is added to a schedule.
   */
  private String targetGuid;

  /**
   * Every offered slot that has a readable time range; it is rebuilt as a new list on each load.
   */
  private List<FleetOpSchedule> avblSlots = new ArrayList<FleetOpSchedule>();
  /**
   * The slots the page lists: avblSlots without the current slot, or the very same list object as
   * avblSlots when there is no current slot.
   */
  private List<FleetOpSchedule> displaySlots = new ArrayList<FleetOpSchedule>();

  
  /**
   * Key in the current-job response whose entries describe the target's next scheduled backup;
   * other keys are ignored.
   */
  private static final String OPC_BACKUP_NEXT = "NEXT_OPC_DBCS_SERVICE_TYPE_OPC_DBCS_BULK_BACKUP_ACTION";

  private Schedule m_schedule = new Schedule();

  /**
   * Both schedule fields share one empty FleetOpSchedule until data is loaded or a slot is
   * selected.
   */
  public BackupScheduleModel() {
    this.currentSchedule = new FleetOpSchedule();
    this.newSchedule = this.currentSchedule;
  }
  

  public void initializeData() 
  { 
    Connection repConn;
    try {
      repConn = EMExecutionContext.getExecutionContext().getConnection();
      // If this lookup throws, the error is shown and loading still goes on with the earlier
      // targetGuid value.
      this.targetGuid =     DbcsHomePageUtil.getTargetGuid(this.getTargetType(), this.getTargetName(), repConn);
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage("Error while getting target guid for target: " + this.getTargetName());
    }

    // Each call rebuilds avblSlots and displaySlots, so calling reset() does not repeat slots.
    populateAvblSlots();
    // Order matters: the current slot is matched against avblSlots, and the display list is then
    // computed from both.
    this.populateCurrentSlot();
    this.poupulateDisplaySlots();
   }

  private void populateAvblSlots() {
    // Assigned before the service call, so a failed call leaves an empty list rather than the old
    // slots.
    avblSlots = new ArrayList<FleetOpSchedule>();
    try {
      // Get Available Slots
      WebServiceProvider wsp =     this.prepServiceProvider("/em/websvcs/restful/dbcs/fleetops/schedules?action=OPC_DBCS_BULK_BACKUP_ACTION");
      DbRestAPI restApi = new DbRestAPI();
      List<Map<String,String>> ops = new ArrayList<Map<String,String>>();
      // The response is read as a list of string maps carrying mstartSchedule, mendSchedule, mid
      // and mgroupId; a null result becomes an error naming the service host and port.
      ops = (List<Map<String,String>>)restApi.parseServiceResponse(wsp,ops.getClass());
      if (ops == null) {
        throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" + wsp.getServiceProvider().getPort());
      }
     
     
      Iterator<Map<String,String>> it =      ops.iterator();
      while(it.hasNext()){

        Map<String,String> entry =        it.next();
        String bckupSched   = getBackupFormat(entry.get("mstartSchedule"), entry.get("mendSchedule"));
        // getBackupFormat returns an empty string when the start or length cannot be parsed, so
        // such slots are dropped instead of shown blank.
        if (bckupSched == null || bckupSched.trim().equals("")) { continue; }
        FleetOpSchedule s  = new FleetOpSchedule();
        s.setSchedule(bckupSched);
        s.setId(entry.get("mid"));
        s.setGroupId(entry.get("mgroupId"));
        avblSlots.add(s);
       
       
      }
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }
  }

  

  private void populateCurrentSlot() {
    try {
      // Get Current Job Slot
      WebServiceProvider wsp = this.prepServiceProvider("/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=OPC_DBCS_BULK_BACKUP_ACTION");
      DbRestAPI restApi = new DbRestAPI();
      Map<String,List<HashMap<String,String>>> ops = new HashMap<String,List<HashMap<String,String>>>();
      // The response maps each key to a list of entry maps.
      ops = (Map<String,List<HashMap<String,String>>>)restApi.parseServiceResponse(wsp, ops.getClass());
      if (ops == null) {
        throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" + wsp.getServiceProvider().getPort());
      }
       Set<String> keys = ops.keySet();
      Iterator<String> it = keys.iterator();
      while (it.hasNext()) {
        String key = it.next();
       
        if (OPC_BACKUP_NEXT.equals(key)){
        
          // Only the first scheduled entry is used
          Map<String,String> current = ops.get(key).get(0);
          String id = current.get("mgroupId");
          // Matching is by group id, not slot id, and the first match wins; with no match
          // currentSchedule keeps the value it already had.
          for (FleetOpSchedule slot : avblSlots){
            // Existing schedule is among the available schedules
            if (slot.getGroupId().equals(id)) {
              currentSchedule= slot;
              break;
            }
          }

          if (currentSchedule == null) {
            // Setting the empty schedule
            currentSchedule = new FleetOpSchedule();
          }
        }
      }    
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }
  }

 

   /**
    * Looks up the guid afresh on each call instead of reading the targetGuid field; any lookup
    * error is thrown to the caller, which shows it as a page error.
    */
   private WebServiceProvider prepServiceProvider(String endPoint) throws Exception {
    Connection repConn;

      repConn = EMExecutionContext.getExecutionContext().getConnection();
      String targetGuid =       DbcsHomePageUtil.getTargetGuid(this.getTargetType(), this.getTargetName(), repConn);

    return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, endPoint, null, null,       this.getTargetName());
  }

  public String scheduleBackup() {
    try {
      // With no valid choice the first display slot is used; if displaySlots is empty, get(0)
      // throws and the catch below shows that as an error, so nothing is submitted.
      if (newSchedule == null || newSchedule.getId() == null|| newSchedule.getId().trim().equals("")) {
        newSchedule = this.displaySlots.get(0);
      }
      submitFleetOpScheduleAddRequest(newSchedule.getId(), this.getTargetName(), this.getTargetType());
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }
    // The same navigation outcome is returned whether or not the request succeeded.
    return "return_from_schedule";
  }

  /**
   * Deletes the current schedule before adding the target to the chosen one. If the add then
   * fails, the target is put back on its previous schedule.
   */
  private void submitFleetOpScheduleAddRequest(String scheduleId, String targetName, String targetType) throws Exception {
    // A single-target wrapper is built once so the same payload can go to the new slot and, on
    // failure, back to the old one.
    List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();
    FleetOpTarget target = new FleetOpTarget();
    target.setTargetName(targetName);
    target.setTargetType(targetType);
    target.setTargetGuid(targetGuid);
    fleetOpTargets.add(target);
    FleetOpTargetWrapper w = new FleetOpTargetWrapper();
    w.setFleetOperationTarget(fleetOpTargets);

    // Delete existing schedule
    if (currentSchedule != null) {
      if (currentSchedule.getId() != null && !currentSchedule.getId().trim().equals("")) {
        // Runs only when the current slot has a non-blank id; an error from the delete propagates
        // and the add is not attempted.
        DbcsHomePageUtil.deleteSchedule(currentSchedule.getId(), targetName, targetType);
      }

    }
    try {
      DbcsHomePageUtil.addTargetsToFleetOp(scheduleId, w, true);
    } catch (Exception e) {
      // Put the target back on its previous schedule
      if (currentSchedule != null && currentSchedule.getId() != null && !currentSchedule.getId().trim().equals("")) {
        // If this re-add also fails, its exception propagates in place of the original one.
        DbcsHomePageUtil.addTargetsToFleetOp(currentSchedule.getId(), w, true);
      }
      throw e;
    }
  }

  public void setNewSchedule(FleetOpSchedule newSchedule) {
        this.newSchedule = newSchedule;
  }

  public FleetOpSchedule getNewSchedule() {
        return newSchedule;
  }

  public void setSchedule(Schedule m_schedule) {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule() {
    return m_schedule;
  }

  

    public void setCurrentSchedule(FleetOpSchedule currentSlot) {
        this.currentSchedule = currentSlot;
    }

    public FleetOpSchedule getCurrentSchedule() {
        return currentSchedule;
    }

    public void setAvblSlots(List<FleetOpSchedule> avblSlots) {
        this.avblSlots = avblSlots;
    }

    public List<FleetOpSchedule> getAvblSlots() {
        return avblSlots;
    }


    /**
     * Copies only the schedule text and id of the first selected row, so the group id is not
     * carried into newSchedule; an empty selection keeps the earlier choice.
     */
    public void slotSelection(SelectionEvent cse) {
      if (cse == null) {
        return;
      }

       List slist = TableUtilBean.getSelectedRowData(cse);
      if (slist != null && slist.size() > 0) {
        newSchedule = new FleetOpSchedule();
        newSchedule.setSchedule(((FleetOpSchedule)slist.get(0)).getSchedule());
        newSchedule.setId(((FleetOpSchedule)slist.get(0)).getId());
       
      }

      // The component with id "news" is re-rendered by partial page refresh when it is found.
      UIComponent component = AdfUtil.findComponent("news");

      if (component != null) {
        AdfUtil.addPartialTarget(component);
      }
    }

  public String getHiddenScheduleComponents() {
    String scheduleComponents = "DURATION";
    return scheduleComponents;
  }

  //Helper function to format backup time.
  private String getBackupFormat(String scheduleString, String endSchedule) {
    // The start comes from the parsed schedule string and the end adds endSchedule minutes: with
    // "90", a 02:00 AM start gives an end of 03:30 AM, each followed by the zone name of the JVM's
    // default time zone; any parse failure shows an error and returns the empty string.
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a z", Locale.US);
    String currentBackupSchedule = "";
    try {
     
      Schedule fleetOpSchedule = DbcsHomePageUtil.parseSchedule(scheduleString);
      Date endTime = new Date(fleetOpSchedule.getStartTime().getTime() + Integer.parseInt(endSchedule) * 60000);
      currentBackupSchedule =
            sdf.format(fleetOpSchedule.getStartTime()) + " - " + sdf.format(endTime);
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    } 
    return currentBackupSchedule;
  }

  //Function to indicate if current backup slot exists.
  public boolean isDisplayCurrentSchedule() {
    return !isScheduleEmpty(currentSchedule);
   
  }

  public boolean isDisplayNewSchedule(){
   // True once newSchedule has non-blank schedule text.
   return !isScheduleEmpty(newSchedule);
  }

 
  private boolean isScheduleEmpty(FleetOpSchedule s){
     // Null, missing text and blank text all count as empty.
     if(s == null || s.getSchedule() == null || s.getSchedule().trim().equals("")){
      return true;
    }else{
      return false;
    }
  }

  public void setDisplaySlots(List<FleetOpSchedule> displaySlots) {
    this.displaySlots = displaySlots;
  }

  public List<FleetOpSchedule> getDisplaySlots() {
    return displaySlots;
  }

  private void poupulateDisplaySlots() {
    // With no current slot, displaySlots becomes the very same list as avblSlots, not a copy.
    if (!this.isDisplayCurrentSchedule()) {
      this.displaySlots = this.avblSlots;
      return;
    }

    this.displaySlots = new ArrayList<FleetOpSchedule>();
    for (FleetOpSchedule slot : avblSlots) {
      // Filtering is by schedule text, so every slot whose time range equals the current one is
      // dropped: offered A, B, C with current B leaves A, C.
      if (!slot.getSchedule().equals(currentSchedule.getSchedule())) {
        this.displaySlots.add(slot);
      }
    }
  }

  /**
   * Reloads everything. Lists already filled are rebuilt.
   */
  public void reset() {
    this.initializeData();
  }

 


 
}
