/*
 * Backs a form that schedules an ad-hoc backup of the current target. submitAdhocRequest first
 * reads the time zone from the bound start date component. It then builds a Schedule from
 * startDate in that zone, creates a fleet operation for the target, and adds the target to that
 * operation. scheduleTimeZone is the shared state: the time zone getters and getStartDate use it
 * when it is set and fall back to the NLSUtil default zone otherwise. The list of available slots
 * feeds both the select items and the next-slot text.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.sysman.db.cloudhomepage.model.FleetOpSchedule;
import oracle.sysman.db.cloudhomepage.model.FleetOpTarget;
import oracle.sysman.db.cloudhomepage.model.FleetOpTargetWrapper;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.convert.DateTimeConverter;

public class BackupAdhocModel extends EMObject
{
  private List<FleetOpSchedule> avblSlots = new ArrayList<FleetOpSchedule>();
  private String selectedSlot;
  private String backupName;
  private String justification;

  private Date currentDate = new Date();
  private Date startDate = new Date();
  //handle to the start date component, used to read its time zone
  private RichInputDate startDateComp;
  /**
   * Stays null until setStartDateTimezone or the setter fills it, and null makes getTimeZoneString
   * fall back to the default zone.
   */
  private TimeZoneInfo scheduleTimeZone;
  
  private static final String OPC_DBCS_SERVICE_TYPE = "OPC_DBCS_SERVICE_TYPE";
  private static final String OPC_DBCS_BULK_ADHOC_BACKUP = "OPC_DBCS_BULK_BACKUP_ADDHOC_ACTION";
  
  public BackupAdhocModel()
  {
    super();
  }

  
  
  public void setStartDateComp(RichInputDate startDateComp) {
    this.startDateComp = startDateComp;
  }

  public RichInputDate getStartDateComp() {
    return startDateComp;
  }


  public void setSelectedSlot(String selectedSlot)
  {
    this.selectedSlot = selectedSlot;
  }

  public String getSelectedSlot()
  {
    return selectedSlot;
  }

  public void setAvailableTimeSlots(List<FleetOpSchedule> availableTimeSlots)
  {
    avblSlots = availableTimeSlots;
  }

  public List<FleetOpSchedule> getAvailableTimeSlots()
  {
    return avblSlots;
  }

  public void setBackupName(String backupName)
  {
    this.backupName = backupName;
  }

  public String getBackupName()
  {
    return backupName;
  }

  public void setJustification(String justification)
  {
    this.justification = justification;
  }

  public String getJustification()
  {
    return justification;
  }

  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  public Date getStartDate()
  {
    // Hands the stored date, the schedule zone string and the JVM default zone ID to NLSUtil for
    // conversion. The field itself is not changed, and createFleetOp reads the raw field rather
    // than this getter.
    return NLSUtil.getConvertedTimestamp(startDate, getTimeZoneString(), TimeZone.getDefault().getID());
  }
  
  public String getTimeZoneString()
  {
    // Uses the zone taken from the component when one has been captured; otherwise it uses the
    // NLSUtil default.
    if(getScheduleTimeZone() != null)
    {
      return getScheduleTimeZone().getTimezoneRegion();
    }
    else
    {
      return getDefaultTimeZone();
    }
  }

  public TimeZone getTimeZone()
  {
    // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown region
    // quietly becomes GMT.
    return TimeZone.getTimeZone(getTimeZoneString());
  }

  private String getDefaultTimeZone()
  {
    // Passes the default zone string through TimeZoneInfo so that the result has the same region
    // form as a captured schedule zone.
    String dtz = NLSUtil.getDefaultTimeZone();
    TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    return defaultTZ.getTimezoneRegion();
  }

  
  /**
   * Returns the navigation outcome return_from_adhoc on success. On any exception it shows the
   * message and returns null, which in JSF keeps the user on the current page.
   */
  public String submitAdhocRequest()
  {
    try {
      String fleetOpId = createFleetOp();
      // Needs the ID returned by createFleetOp, so the operation must exist before the target can
      // be attached to it.
      createAdHocRequest(fleetOpId);
      return "return_from_adhoc";
    } catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage("Error while submitting ad-hoc request: " + e.getLocalizedMessage());
    }
    return null;
  }
  
  private String createFleetOp() throws Exception
  {
    // Must run before the Schedule is built so that it carries the zone picked in the component.
    // If the converter's zone ID is empty, the earlier scheduleTimeZone, possibly null, is used.
    setStartDateTimezone();
    Schedule schedule = new Schedule(new Timestamp(startDate.getTime()),getScheduleTimeZone());
    // For example, backupName nightly and target db1 give nightly_db1; a null backupName gives
    // null_db1.
    String fleetOpName = backupName + "_" + getTargetName();
    
    return DbcsHomePageUtil.createFleetOp(getTargetName(), fleetOpName, justification, schedule, OPC_DBCS_SERVICE_TYPE, OPC_DBCS_BULK_ADHOC_BACKUP);
  }
  
  private void createAdHocRequest(String fleetOpId) throws Exception
  {
    // The operation always gets exactly one target, the page's own target name and type, wrapped
    // in the list form that addTargetsToFleetOp takes.
    List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();
    FleetOpTarget f = new FleetOpTarget();
    f.setTargetName(getTargetName());
    f.setTargetType(getTargetType());
    fleetOpTargets.add(f);
    
    FleetOpTargetWrapper w = new FleetOpTargetWrapper();
    w.setFleetOperationTarget(fleetOpTargets);
    
    DbcsHomePageUtil.addTargetsToFleetOp(fleetOpId, w, false);
  }
  
  public String getNextAvailableSlot()
  {
    // Formats today as the day name, month abbreviation, day and year in the default locale, then
    // appends the string form of the first slot. An empty slot list throws
    // IndexOutOfBoundsException.
    SimpleDateFormat  sdf = new SimpleDateFormat("E MMM d, yyyy");
    return sdf.format(new Date()) + " " + avblSlots.get(0);
  }
  
  /**
   * Loads nothing; the fields keep the values they were given at construction.
   */
  @Override
  public void initializeData(){
    
  }
  
  /**
   * Each slot's schedule string serves as both label and value, so choosing an item yields that
   * schedule string itself.
   */
  public List<SelectItem> getAvblTimeSlotItems()
  {
    List<SelectItem> sItems = new ArrayList<SelectItem>();
    for(FleetOpSchedule t : avblSlots)
    {
      SelectItem si = new SelectItem();
      si.setLabel(t.getSchedule());
      si.setValue(t.getSchedule());
      sItems.add(si);
    }
    return sItems;
  }
  
  /**
   * Get the time zone from the start date component and converts it to TimeZoneInfo object.
   */
  public void setStartDateTimezone() {
    // Needs startDateComp to be bound first, or this throws NullPointerException; a converter that
    // is not a DateTimeConverter throws ClassCastException.
    DateTimeConverter conv = (DateTimeConverter)(Object)startDateComp.getConverter();
    TimeZone tz = conv.getTimeZone();
    // Only a non-empty zone ID replaces scheduleTimeZone, so a blank one leaves the earlier value
    // in place.
    if ((tz.getID()!= null) && tz.getID().length() > 0) { 
      setScheduleTimeZone(new TimeZoneInfo(tz.getID()));
    }
  }


  public void setScheduleTimeZone(TimeZoneInfo scheduleTimeZone)
  {
    this.scheduleTimeZone = scheduleTimeZone;
  }

  public TimeZoneInfo getScheduleTimeZone()
  {
    return scheduleTimeZone;
  }
}
