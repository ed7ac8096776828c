/*
 * Builds the header fields shown for one procedure run: instance name, procedure display name,
 * owner, status text, start date, schedule date, last-update date and elapsed time. The
 * constructor reads the fixed fields once and then calls updateValues. updateValues can be called
 * again with a newer status to refresh the fields that change. Dates are formatted for the client
 * locale, using the time zone of a calendar built for that locale.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.Date;
import java.util.GregorianCalendar;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.util.InstanceTrackingUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class InstanceHeaderDataBean
{
  private String statusString = null;
  private String startDateString = null;

  /**
   * The execution and its procedure are kept so that the start date getter can read the live
   * execution root again on later calls.
   */
  private Procedure procedure = null;
  private ProcedureExecution procedureInstance = null;
  
  private String instanceName = null;
  private String procedureName = null;
  private String owner = null;
  private String elapsedTime = null;
  private String scheduleDate = null;
  private String lastUpdated = null;

  public InstanceHeaderDataBean(ProcedureExecution procExecution, Status status)
  {
    procedureInstance = procExecution;
    procedure = procExecution.getProcedure();
       
    // If the procedure is null, every header field stays null and updateValues is not run.
    if ((procedureInstance != null) && (procedure != null))
    {
      instanceName = procedureInstance.getName();
      procedureName = getDisplayString(procedure.getName(), procedure.getDisplayName());
      owner = procedureInstance.getCreatedBy();
      updateValues(procedureInstance, status);
    }
    
  }
  
  /**
   * A null status keeps the previous status text. Start date and elapsed time are refreshed only
   * when the execution has a root. Schedule and last-updated dates become the empty string when
   * the execution has none.
   */
  public void updateValues(final ProcedureExecution procedureInstance, final Status status)
  {
    if (status != null)
    {
      this.statusString= status.getString(DbProvCommonUIUtil.getClientLocale());
    }

    if (procedureInstance.getExecutionRoot() != null)
    {  
      Date startdate = procedureInstance.getExecutionRoot().getStartTime();
      if (startdate != null)
      {
        // The calendar is built only to get a time zone ID for the formatter. A GregorianCalendar
        // built from a locale uses the default time zone, so the ID is the JVM's default zone.
        GregorianCalendar cal = new GregorianCalendar(DbProvCommonUIUtil.getClientLocale());
        startDateString = NLSUtil.getFormattedDateWithTZ(DbProvCommonUIUtil.getClientLocale(), startdate,
                     cal.getTimeZone().getID());
      }
      
      this.elapsedTime = procedureInstance.getElapsedTime(DbProvCommonUIUtil.getClientLocale());
    }

    this.scheduleDate = (procedureInstance.getCreatedOn() == null)? "" : getDateString(procedureInstance.getCreatedOn());
    this.lastUpdated = (procedureInstance.getLastUpdated() == null)? "" : getDateString(procedureInstance.getLastUpdated());
  }
  

  /**
   * Prefers the localized name, in the execution context's locale, over the plain name. A null
   * NLSedString falls back to the plain name.
   */
  private String getDisplayString(String name, NLSedString nlsString)
  {
    String displayString = name;

    if (nlsString != null)
    {
      displayString = nlsString.getString(EMExecutionContext.getExecutionContext().getLocale());
    }

    return displayString;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public String getProcedureName()
  {
    return procedureName;
  }
  
  public String getOwner()
  {
    return owner;
  } 
  
  public String getStatusString()
  {
    return statusString;
  }
  
  public String getProcedureElapsedTime()
  {
     String elapsed = "";
    if ((procedureInstance != null) && (procedureInstance.getExecutionRoot() != null))
    {
      elapsed = InstanceTrackingUtil.getTimeElapsed(procedureInstance.getExecutionRoot());
    }
    return elapsedTime;
  }
  
  /**
   * Reformats the start time on each call while a root exists, so it picks up a start time that
   * appears after construction. Otherwise it returns the last stored value, which is null if none
   * was ever set.
   */
  public String getStartDateString()
  {
    if ((procedureInstance != null) && (procedureInstance.getExecutionRoot() != null))
    {  
      Date startdate = procedureInstance.getExecutionRoot().getStartTime();
      if (startdate != null)
      {
        GregorianCalendar cal = new GregorianCalendar(DbProvCommonUIUtil.getClientLocale());
        startDateString = NLSUtil.getFormattedDateWithTZ(DbProvCommonUIUtil.getClientLocale(), startdate,
                     cal.getTimeZone().getID());
      }
    }
    return startDateString;
  }
  
  /**
   * Returns null for a null date. updateValues checks for null itself and passes "" instead, so
   * its fields never hold null from here.
   */
  private String getDateString(Date date)
  {    
    String dateString = null;    
    if (date != null)
    {
      GregorianCalendar cal = new GregorianCalendar(DbProvCommonUIUtil.getClientLocale());
      dateString = NLSUtil.getFormattedDateWithTZ(DbProvCommonUIUtil.getClientLocale(), date,
                   cal.getTimeZone().getID());      
    }    
    return dateString;
  }
  
  public String getScheduledDateString()
  {
    return scheduleDate;
  }

  public String getLastUpdatedString()
  {
    return lastUpdated;
  }  

  
}
