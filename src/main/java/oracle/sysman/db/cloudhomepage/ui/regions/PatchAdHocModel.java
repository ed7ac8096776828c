/*
 * Schedules an ad hoc patch for the current target as an EM fleet operation. submitAdhocRequest
 * first calls createFleetOp, which reads the time zone from the bound date component's converter,
 * builds a Schedule from startDate and creates a fleet op named after the target. It then passes
 * the returned ID to createAdHocRequest to attach that single target. The date component must be
 * bound before submitting. getTimeZoneString and getTimeZone report the chosen zone, or the NLS
 * default zone's region when none has been set.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.sysman.db.cloudhomepage.model.FleetOpTarget;
import oracle.sysman.db.cloudhomepage.model.FleetOpTargetWrapper;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.convert.DateTimeConverter;

public class PatchAdHocModel extends EMObject
{
  private ResourceBundle configBundle;
  private Date startDate;
  private Date currentDate;
  private RichInputDate startDateComp;
  private TimeZoneInfo scheduleTimeZone; 
  
  private static final String OPC_DBCS_SERVICE_TYPE  = "OPC_DBCS_SERVICE_TYPE";
  private static final String OPC_DBCS_ADHOC_PATCH   = "DBCS_ADHOC_PATCH";

  
  public PatchAdHocModel()
  {
    super();
    
    // Both dates start at construction time; after that, currentDate changes only through its
    // setter.
    startDate = new Date();
    currentDate = new Date();
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
  }
  
  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  public Date getStartDate()
  {
    return startDate;
  }

  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  public void setStartDateComp(RichInputDate startDateComp)
  {
    this.startDateComp = startDateComp;
  }

  public RichInputDate getStartDateComp()
  {
    return startDateComp;
  }

  public void setStartDateTimezone()
  {
    DateTimeConverter conv = (DateTimeConverter)startDateComp.getConverter();
    java.util.TimeZone tz = conv.getTimeZone();

    // A null or empty zone ID leaves scheduleTimeZone unchanged, so an earlier choice or the
    // default zone still applies.
    if ((tz.getID() != null) && (tz.getID().length() > 0))
    {
      setScheduleTimeZone(new  TimeZoneInfo(tz.getID()));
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
 
  public String submitAdhocRequest()
  {
    try
    {
      String fleetOpId = createFleetOp();  
      createAdHocRequest(fleetOpId);
  
      return "return_from_adhoc";
    }
    catch(Exception e)
    {
      // Failures from either step end here. If the fleet op was already created when adding the
      // target failed, that op still exists.
      DbcsHomePageUtil.showErrorMessage("Error while submitting ad-hoc request: " + e.getLocalizedMessage());
      return null;
    }
  }

  private String createFleetOp() throws Exception
  {
    setStartDateTimezone();
    
    // The Timestamp carries the same epoch milliseconds as startDate; the zone is passed beside it
    // and is not applied to the value.
    Schedule s = new Schedule(new Timestamp(startDate.getTime()), getScheduleTimeZone());

    // For a target named "db1" the operation is named "ADHOC_PATCH_db1".
    String fleetOpName = "ADHOC_PATCH_" + getTargetName();

    return DbcsHomePageUtil.createFleetOp(getTargetName(),
                                          fleetOpName,
                                          "Ad hoc patch for " + getTargetName(),
                                          s,
                                          OPC_DBCS_SERVICE_TYPE,
                                          OPC_DBCS_ADHOC_PATCH);
  }
  
  private void createAdHocRequest(String fleetOpId) throws Exception
  {
    // Create a fleetopTarget list with our target and add it to ourfleetop
    List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();

    // Only this model's own target name and type go into the list, so the fleet op covers exactly
    // one target.
    FleetOpTarget f = new FleetOpTarget();
    f.setTargetName(getTargetName());
    f.setTargetType(getTargetType());
    fleetOpTargets.add(f);

    FleetOpTargetWrapper w = new FleetOpTargetWrapper();
    w.setFleetOperationTarget(fleetOpTargets);

    DbcsHomePageUtil.addTargetsToFleetOp(fleetOpId, w, false);
  }

  public String getTimeZoneString()
  {
    if (getScheduleTimeZone() != null)
    {
      return getScheduleTimeZone().getTimezoneRegion();
    }
    
    return getDefaultTimeZone();
  }

  public TimeZone getTimeZone()
  {
    // java.util.TimeZone resolves the region string and falls back to GMT for an ID it does not
    // recognise.
    TimeZone tz = TimeZone.getTimeZone(getTimeZoneString());
    return tz;
  }
  
  private String getDefaultTimeZone()
  {
    String dtz = NLSUtil.getDefaultTimeZone();
    // The NLS default ID is wrapped in TimeZoneInfo so the default comes back in the same region
    // form as a chosen zone.
    TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    
    return defaultTZ.getTimezoneRegion();
  }
}
