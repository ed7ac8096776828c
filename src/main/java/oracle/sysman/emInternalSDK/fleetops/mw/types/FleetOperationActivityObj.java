/*
 * Holds one execution record of a fleet operation as strings and converts it to and from an Oracle
 * object STRUCT of type GP_CFW_MAINT_WIN_EXEC_OBJ. toStruct writes the seven fields by position
 * and sends only the id as a number. toObject reads the seven attributes back in the same order,
 * turning the timestamps into text.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationActivityObj
{
  private String mFleetOperationId;
  private String mJobGuid;
  private String mJobExecutionId;
  private String mDateCreated;
  private String mStatus; 
  private String mStartTime;
  private String mEndTime;
  
  public FleetOperationActivityObj(String FleetOperationId, String JobGuid, 
                                      String JobExecutionId, String DateCreated,  
                                      String Status, String StartTime,String EndTime)
  {
    super();
    mFleetOperationId = FleetOperationId;
    mJobGuid = JobGuid;
    mJobExecutionId = JobExecutionId;
    mDateCreated = DateCreated; 
    mStatus = Status;   
    mStartTime =  StartTime;
    mEndTime = EndTime; 
  }
  
  /**
   * getMFleetOperationId must be non-null. A blank id leaves attribute 0 null while i still
   * advances, so the job GUID stays at index 1. A non-blank id must parse as a decimal: "12"
   * becomes BigDecimal 12.
   */
  public static STRUCT toStruct(Connection conn, FleetOperationActivityObj maintActivityObj) throws SQLException
  {
    //fill Struct    
    int i = 0;       
    Object[] entityObj = new Object[7];

    if (!maintActivityObj.getMFleetOperationId().trim().equals(""))
    {
      entityObj[i++] = new BigDecimal(maintActivityObj.getMFleetOperationId());
    }
    else
    {
      i++;
    }    
    entityObj[i++] = maintActivityObj.getMJobGuid();
    entityObj[i++] = maintActivityObj.getMJobExecutionId();
    entityObj[i++] = maintActivityObj.getMDateCreated();
    entityObj[i++] = maintActivityObj.getMStatus();
    entityObj[i++] = maintActivityObj.getMStartTime();
    entityObj[i++] = maintActivityObj.getMEndTime();
        
    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_MAINT_WIN_EXEC_OBJ",
                                  entityObj);
    return s;
  }
  
  /**
   * Works by position like toStruct. The id at index 0 and the creation date at index 3 must be
   * non-null, and the job GUID and execution id go through byteToString. Each null test on the
   * start and end times advances j once either way, so index 6 is still read as the end time.
   */
  public static FleetOperationActivityObj toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    Object[] cols = s.getAttributes();
    
    // The creation date is printed with Timestamp.toString, which gives the JDBC escape layout
    // with fractional seconds, while the start and end times use this formatter, so the two kinds
    // of date strings differ in layout.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",
                                                Locale.US);
    
    FleetOperationActivityObj obj = 
                                 new FleetOperationActivityObj(((BigDecimal)cols[j++]).toString(), 
                                                                byteToString(cols[j++]),byteToString(cols[j++]),
                                                                 ((Timestamp)cols[j++]).toString(), (String)cols[j++],
                                                                 (cols[j] == null ?(String)cols[j++] : sdf.format(new Date(((Timestamp)cols[j++]).getTime()))),
                                                                 (cols[j] == null ?(String)cols[j++] : sdf.format(new Date(((Timestamp)cols[j++]).getTime()))));    
    return obj;
  }

  public void setMJobGuid(String mJobGuid)
  {
    this.mJobGuid = mJobGuid;
  }

  public String getMJobGuid()
  {
    return mJobGuid;
  }

  public void setMDateCreated(String mDateCreated)
  {
    this.mDateCreated = mDateCreated;
  }

  public String getMDateCreated()
  {
    return mDateCreated;
  }

  public void setMStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getMStatus()
  {
    return mStatus;
  }

  public void setMJobExecutionId(String mJobExecutionId)
  {
    this.mJobExecutionId = mJobExecutionId;
  }

  public String getMJobExecutionId()
  {
    return mJobExecutionId;
  }

  public void setMFleetOperationId(String mFleetOperationId)
  {
    this.mFleetOperationId = mFleetOperationId;
  }

  public String getMFleetOperationId()
  {
    return mFleetOperationId;
  }

  public void setMStartTime(String mStartTime)
  {
    this.mStartTime = mStartTime;
  }

  public String getMStartTime()
  {
    return mStartTime;
  }

  public void setMEndTime(String mEndTime)
  {
    this.mEndTime = mEndTime;
  }

  public String getMEndTime()
  {
    return mEndTime;
  }
  public static String byteToString(final Object o) {
    return FleetOperationUtil.byteToString(o);
  }
}
