/*
 * Schedules a rollback of a patch on the current target as an EM fleet operation. initializeData
 * resets the start date, and submitRecoverRequest then calls createFleetOp. That method takes the
 * time zone from the bound date component's converter, builds a Schedule from rollbackStartDate
 * and creates a fleet op. The returned ID goes to createRecoveryRequest, which attaches the single
 * target. The date component must be bound before submitting. getRollbackTimeZoneString and
 * getRollbackTimeZone report the chosen zone or the NLS default zone's region.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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

public class PatchRollbackModel extends EMObject
{
  private Date rollbackStartDate;
  private RichInputDate rollbackStartDateComp;
  private TimeZoneInfo rollbackScheduleTimeZone;
  private Date currentDate;

  private static final String OPC_DBCS_PATCH_ROLLBACK       = "DBCS_ROLLBACK";
  private static final String OPC_DBCS_SERVICE_TYPE         = "OPC_DBCS_SERVICE_TYPE";
  
  public PatchRollbackModel()
  {
    super();
    
    // Until initializeData runs, the start date is the construction time.
    rollbackStartDate = new Date();
    currentDate = new Date();
  }
  
  @Override
  public void initializeData()
  {
    //initialize the Start Date to 10 minutes from now.
    rollbackStartDate = new Date((new Date()).getTime() + 600000);
  }

  public void setRollbackStartDate(Date rollbackStartDate)
  {
    this.rollbackStartDate = rollbackStartDate;
  }

  public Date getRollbackStartDate()
  {
    return rollbackStartDate;
  }

  public void setRollbackStartDateComp(RichInputDate rollbackStartDateComp)
  {
    this.rollbackStartDateComp = rollbackStartDateComp;
  }

  public RichInputDate getRollbackStartDateComp()
  {
    return rollbackStartDateComp;
  }

  public void setRollbackScheduleTimeZone(TimeZoneInfo rollbackScheduleTimeZone)
  {
    this.rollbackScheduleTimeZone = rollbackScheduleTimeZone;
  }

  public TimeZoneInfo getRollbackScheduleTimeZone()
  {
    return rollbackScheduleTimeZone;
  }

  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  /**
   * Although Exception is declared, every exception from the two steps is caught here, shown as a
   * message and turned into a null outcome.
   */
  public String submitRecoverRequest() throws Exception
  {
    try
    {
      String fleetOpId = createFleetOp();
      createRecoveryRequest(fleetOpId);

      return "return_from_rollback";
    }
    catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage("Error while submitting recover request: " + e.getLocalizedMessage());
      return null;
    }
  }

  private String createFleetOp() throws Exception
  {
    setRollbackStartDateTimezone();
    // The Timestamp keeps the same epoch milliseconds; the zone goes in as a separate argument.
    Schedule s = new Schedule(new Timestamp(rollbackStartDate.getTime()), getRollbackScheduleTimeZone());

    // For a target named "db1" this gives "ROLLBACK_PATCH_db1".
    String fleetOpName = "ROLLBACK_PATCH_" + getTargetName();
    String description = "Fleet Op to perform a adhoc rollback of patch for target " + getTargetName();

    return DbcsHomePageUtil.createFleetOp(getTargetName(),
                                          fleetOpName,
                                          description,
                                          s,
                                          OPC_DBCS_SERVICE_TYPE,
                                          OPC_DBCS_PATCH_ROLLBACK);
  }

  private void createRecoveryRequest(String fleetOpId) throws Exception
  {
    // Create a fleetopTarget list with our target and add it to ourfleetop
    List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();

    // Only this model's own target goes into the list, so the rollback fleet op covers exactly one
    // target.
    FleetOpTarget f = new FleetOpTarget();
    f.setTargetName(getTargetName());
    f.setTargetType(getTargetType());
    fleetOpTargets.add(f);

    FleetOpTargetWrapper w = new FleetOpTargetWrapper();
    w.setFleetOperationTarget(fleetOpTargets);

    DbcsHomePageUtil.addTargetsToFleetOp(fleetOpId, w, false);
  }
  
  public void setRollbackStartDateTimezone()
  {
    DateTimeConverter conv = (DateTimeConverter)rollbackStartDateComp.getConverter();
    java.util.TimeZone tz = conv.getTimeZone();

    // A null or empty zone ID leaves the earlier rollback zone, or the default, in effect.
    if ((tz.getID() != null) && (tz.getID().length() > 0))
    {
      setRollbackScheduleTimeZone(new  TimeZoneInfo(tz.getID()));
    }
  }

  public TimeZone getRollbackTimeZone()
  {
    // An unrecognised region string makes java.util.TimeZone fall back to GMT.
    return TimeZone.getTimeZone(getRollbackTimeZoneString());
  }

  public String getRollbackTimeZoneString()
  {
    if (getRollbackScheduleTimeZone() != null)
    {
      return getRollbackScheduleTimeZone().getTimezoneRegion();
    }

    return getDefaultTimeZone();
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
