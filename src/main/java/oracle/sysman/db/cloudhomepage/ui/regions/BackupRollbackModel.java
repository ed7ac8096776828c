/*
 * Backs a form that schedules an ad-hoc recovery of the current target. initializeData sets the
 * default start ten minutes ahead. submitRecoverRequest first reads the time zone from the bound
 * component and then builds a Schedule. It then creates a fleet operation with a generated name
 * and description and attaches the target to it. The recover zone getters fall back to the NLSUtil
 * default whenever no zone has been captured.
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

public class BackupRollbackModel extends EMObject
{
  private Date recoverStartDate = new Date();
  private RichInputDate recoverStartDateComp ;
  private TimeZoneInfo recoverScheduleTimeZone;
  private Date currentDate = new Date();
  
  private static final String OPC_DBCS_BULK_RECOVERY = "OPC_DBCS_BULK_RECOVERY_ACTION";
  private static final String OPC_DBCS_SERVICE_TYPE = "OPC_DBCS_SERVICE_TYPE";

  @Override
  public void initializeData()
  {
    // 600 * 1000 ms is 600,000 ms, which is ten minutes after now; the l suffix makes the product
    // a long.
    recoverStartDate = new Date(new Date().getTime() + 600*1000l);
  }
  
  /**
   * Catches every exception itself despite the throws clause. It returns return_from_rollback on
   * success, or null after showing the error, which keeps the page open.
   */
  public String submitRecoverRequest() throws Exception
  {
    try
    {
      String fleetOpId = createFleetOp();
      createRecoveryRequest(fleetOpId);
      return "return_from_rollback";
    } catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage("Error while submitting recover request: " + e.getLocalizedMessage());
    }
    
    return null;
  }
  
  private String createFleetOp() throws Exception
  {
    // Must run before the Schedule is built so that it uses the zone chosen in the component.
    setRecoverStartDateTimezone();
    Schedule schedule = new Schedule(new Timestamp(recoverStartDate.getTime()),getRecoverScheduleTimeZone());
    // For example, target db1 gives RECOVER_BACKUP_db1.
    String fleetOpName = "RECOVER_BACKUP_" + getTargetName();
    String description = "Fleet Op to perform a adhoc recover for target " + getTargetName();
    return DbcsHomePageUtil.createFleetOp(getTargetName(), fleetOpName, description, schedule, OPC_DBCS_SERVICE_TYPE, OPC_DBCS_BULK_RECOVERY);
  }
  
  private void createRecoveryRequest(String fleetOpId) throws Exception
  {
    List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();
    FleetOpTarget f = new FleetOpTarget();
    f.setTargetName(getTargetName());
    f.setTargetType(getTargetType());
    fleetOpTargets.add(f);
    
    FleetOpTargetWrapper w = new FleetOpTargetWrapper();
    w.setFleetOperationTarget(fleetOpTargets);
    
    DbcsHomePageUtil.addTargetsToFleetOp(fleetOpId, w, false);
  }
  
  /**
   * Get the time zone from the recover start date component and converts it to TimeZoneInfo object.
   */
  public void setRecoverStartDateTimezone() {
    // Needs recoverStartDateComp to be bound first, or this throws NullPointerException; a
    // converter that is not a DateTimeConverter throws ClassCastException.
    DateTimeConverter conv = (DateTimeConverter)(Object)recoverStartDateComp.getConverter();
    TimeZone tz = conv.getTimeZone();
    // A blank zone ID leaves the earlier recoverScheduleTimeZone, possibly null, in place.
    if ((tz.getID()!= null) && tz.getID().length() > 0) { 
      setRecoverScheduleTimeZone(new TimeZoneInfo(tz.getID()));
    }
  }

  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  public void setRecoverScheduleTimeZone(TimeZoneInfo recoverScheduleTimeZone)
  {
    this.recoverScheduleTimeZone = recoverScheduleTimeZone;
  }

  public TimeZoneInfo getRecoverScheduleTimeZone()
  {
    return recoverScheduleTimeZone;
  }

  public void setRecoverStartDate(Date recoverStartDate)
  {
    this.recoverStartDate = recoverStartDate;
  }
  
  
  public Date getRecoverStartDate()
  {
    // Hands the stored date, the recover zone string and the JVM default zone ID to NLSUtil for
    // conversion. createFleetOp reads the raw field instead.
    return NLSUtil.getConvertedTimestamp(recoverStartDate, getRecoverTimeZoneString(), TimeZone.getDefault().getID());
  }

  public void setRecoverStartDateComp(RichInputDate recoverStartDateComp) {
    this.recoverStartDateComp = recoverStartDateComp;
  }

  public RichInputDate getRecoverStartDateComp() {
    return recoverStartDateComp;
  }
  
  public TimeZone getRecoverTimeZone()
  {
    // An unrecognised region ID yields GMT from TimeZone.getTimeZone.
    return TimeZone.getTimeZone(getRecoverTimeZoneString());
  }
  
  public String getRecoverTimeZoneString()
  {
    // Falls back to the normalised NLSUtil default zone when no zone has been captured from the
    // component.
    if(getRecoverScheduleTimeZone() != null)
    {
      return getRecoverScheduleTimeZone().getTimezoneRegion();
    }
    else
    {
      return getDefaultTimeZone();
    }
  }
  
  private String getDefaultTimeZone()
  {
    String dtz = NLSUtil.getDefaultTimeZone();
    TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    return defaultTZ.getTimezoneRegion();
  }
}
