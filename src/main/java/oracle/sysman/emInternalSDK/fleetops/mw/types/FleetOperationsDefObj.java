package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Value object for one row of the database type GP_CFW_MAINT_WINDOW_DEF_OBJ, the header
 * counterpart of FleetOperationsDefDetObj. mSchedule is never part of the struct and is set only
 * through setMSchedule.
 */
public class FleetOperationsDefObj
{
  private String mId;
  private String mDateCreated;
  private String mStartSchedule;
  private String mEndSchedule;
  private String mStatus;
  private String mOwner;
  private String mName;
  private String mDescription;
  private Schedule mSchedule;
  private String mGroupId;

  /**
   * The parameter order here differs from the struct order used by toStruct: status is the eighth
   * argument but the eighth struct attribute is also status only after owner, name and
   * description. Keep callers aligned with this signature, not with the field list.
   */
  public FleetOperationsDefObj(String mId, String mDateCreated, String mStartSchedule, String mEndSchedule,
                                                                String mOwner, String mName, String mDescription, String mStatus,String mGroupId)
  {
    this.mDateCreated = mDateCreated;
    this.mId = mId;
    this.mStartSchedule = mStartSchedule;
    this.mEndSchedule = mEndSchedule;
    this.mStatus = mStatus;
    this.mOwner = mOwner;
    this.mName = mName;
    this.mDescription = mDescription;
    this.mGroupId = mGroupId;
  }

  /**
   * 
   * Function to construct a Struct object from a value object of type
   * FleetOperationsDefObj
   * 
   * @param conn
   *          database connection
   * @param maintObj
   *          value object to be converted to a struct object
   * @return struct object
   * @throws SQLException
   */
  public static STRUCT toStruct(Connection conn, FleetOperationsDefObj maintObj) throws SQLException
  {

    // Positional array for the nine attributes of GP_CFW_MAINT_WINDOW_DEF_OBJ; the order below
    // must match the database type declaration.
    Object entityObj[] = new Object[9];
    int i = 0;

    // A blank id leaves slot 0 null so the struct carries no id; a null id throws
    // NullPointerException on trim().
    if (!maintObj.getmId().trim().equals(""))
    {
      entityObj[i++] = new BigDecimal(maintObj.getmId());
    }
    else
    {
      // Advancing the index keeps date created in slot 1 whether or not an id was supplied.
      i++;
    }
    // Date created is sent as the stored string, while toObject reads it back as a Timestamp, so
    // the string must be in a form the driver can convert.
    entityObj[i++] = maintObj.getmDateCreated();
    entityObj[i++] = maintObj.getmStartSchedule();
    entityObj[i++] = maintObj.getmEndSchedule();
    entityObj[i++] = maintObj.getmOwner();
    entityObj[i++] = maintObj.getmName();
    entityObj[i++] = maintObj.getmDescription();
    entityObj[i++] = maintObj.getmStatus();
    // Group id must be a numeric string; null or non-numeric input throws NumberFormatException.
    entityObj[i++] = new BigDecimal(maintObj.getMGroupId());

    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_MAINT_WINDOW_DEF_OBJ", entityObj);

    return s;
  }

  /**
   * Function to construct a value object from a struct concrete object
   * 
   * @param s
   * @return
   * @throws SQLException
   */
  public static FleetOperationsDefObj toObject(STRUCT s) throws SQLException
  {
 
    int j = 0;

    Object cols[] = s.getAttributes();

    // The struct order is id, date created, start, end, owner, name, description, status, group
    // id, and the constructor arguments follow the same sequence, so the j++ reads line up. Date
    // created comes back through Timestamp.toString(), e.g. "2024-03-05 14:07:09.0", not the
    // pattern used by FleetOperationsDefDetObj.
    FleetOperationsDefObj obj = new FleetOperationsDefObj(((BigDecimal) cols[j++]).toString(), 
                                                         ((Timestamp)cols[j++]).toString(),                                                                                                                                    
                                                         (String)cols[j++], 
                                                         (String)cols[j++],                                                                                                            
                                                         (String)cols[j++],
                                                         (String)cols[j++],
                                                         (String)cols[j++],
                                                         (String)cols[j++],
                                                         ((BigDecimal)cols[j++]).toString());

   
   return obj;

  }


  /**
   * 
   * Function to get the mId
   * 
   * @return mId
   */

  public String getmId()
  {
    return mId;
  }

  /**
   * Function to set the mId
   * 
   * @param mId
   */
  public void setmId(String mId)
  {
    this.mId = mId;
  }

  /**
   * Function to get the mStartSchedule
   * 
   * @return mStartSchedule
   */
  public String getmStartSchedule()
  {
    return mStartSchedule;
  }

  /**
   * Function to set the mStartSchedule
   * 
   * @param mStartSchedule
   */
  public void setmStartSchedule(String mStartSchedule)
  {
    this.mStartSchedule = mStartSchedule;
  }

   /**
   * Function to get the mEndSchedule
   * 
   * @return mEndSchedule
   */
  public String getmEndSchedule()
  {
    return mEndSchedule;
  }

  /**
   * Function to set the mEndSchedule
   * 
   * @param mEndSchedule
   */
  public void setmEndSchedule(String mEndSchedule)
  {
    this.mEndSchedule = mEndSchedule;
  }

  /**
   * Function to get the mStatus
   * 
   * @return mStatus
   */
  public String getmStatus()
  {
    return mStatus;
  }

  /**
   * Function to set the mStatus
   * 
   * @param mStatus
   */
  public void setmStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  /**
   * Function to get the mOwner
   * 
   * @return mOwner
   */
  public String getmOwner()
  {
    return mOwner;
  }

  /**
   * Function to set the mOwner
   * 
   * @param mOwner
   */
  public void setmOwner(String mOwner)
  {
    this.mOwner = mOwner;
  }

  /**
   * Function to get the mName
   * 
   * @return mName
   */
  public String getmName()
  {
    return mName;
  }

  /**
   * Function to set the mName
   * 
   * @param mName
   */
  public void setmName(String mName)
  {
    this.mName = mName;
  }

  /**
   * Function to get the mDescription
   * 
   * @return mDescription
   */
  public String getmDescription()
  {
    return mDescription;
  }

  /**
   * Function to set the mDescription
   * 
   * @param mDescription
   */
  public void setmDescription(String mDescription)
  {
    this.mDescription = mDescription;
  }

  /**
   * Function to set the mDateCreated
   * 
   * @param mDateCreated
   */
  
  public void setmDateCreated(String mDateCreated) {
    this.mDateCreated = mDateCreated;
  }

  /**
   * Function to get the mDateCreated
   * 
   * @return mDateCreated
   */
  
  public String getmDateCreated() {
    return mDateCreated;
  }
  
  /**
   * Function to set the mSchedule object
   * 
   */
  public void setMSchedule(Schedule mSchedule) {
    this.mSchedule = mSchedule;
  }
  
  /**
   * Function to get the mSchedule object
   * 
   */
  public Schedule getMSchedule() {
    return mSchedule;
  }
  
  /**
   * Function to set the mGroupId
   * 
   */
  public void setMGroupId(String mGroupId) {
    this.mGroupId = mGroupId;
  }
  
  /** Function to get the mGroupId
   * 
   */
  public String getMGroupId() {
    return mGroupId;
  }
  
  /**
   * Delegates to FleetOperationUtil for converting a raw column value to a String.
   */
  public static String byteToString(Object o)
  {
    return FleetOperationUtil.byteToString(o);
  }
  
}
