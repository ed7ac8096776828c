/*
 * Loads one AWR baseline template by id and formats its fields for display. Call setID first,
 * because init uses m_id as the query key. init also needs a dbid: the AWR-enabled standby's id
 * for a standby of version 23 or above, otherwise the connection's own. Single templates fill only
 * start, end and the expired flag; repeating templates also fill day, hour, duration and keep. The
 * standby flag set during init makes getRenderDelete return false.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ResourceBundle;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class BslnTmpltBean extends DBMonitoringObject implements BaselineConst
{
  private String m_templateName;
  /**
   * Template id used as the WHERE key in init; it is never read back from the row.
   */
  private int m_id;
  private String m_type;
  /**
   * Holds localized BSLN_NO/BSLN_YES text, not a boolean.
   */
  private String m_expired;
  private String m_day;
  /**
   * Read by getHourSB as a 24-hour value: 0 and 12 are special-cased, and values above 12 lose 12.
   */
  private int m_hour;
  private int m_duration;

  public String getTemplateName()
  {
    return m_templateName;
  }
  public void setTemplateName(String name)
  {
    m_templateName = name;
  }

  public int getID()
  {
    return m_id;
  }
  public void setID(int id)
  {
    m_id = id;
  }

  public String getType()
  {
    return m_type;
  }
  public void setType(String type)
  {
    m_type = type;
  }

  public String getExpired()
  {
    return m_expired;
  }
  public void setExpired(String expired)
  {
    m_expired = expired;
  }


  public String getDay()
  {
    return m_day;
  }
  public void setDay(String day)
  {
    m_day = day;
  }

  public int getHour()
  {
    return m_hour;
  }
  public void setHour(int hour)
  {
    m_hour = hour;
  }

  public int getDuration()
  {
    return m_duration;
  }
  public void setDuration(int duration)
  {
    m_duration = duration;
  }

  public Timestamp getStartTime()
  {
    return m_startTime;
  }
  public void setStartTime(Timestamp startTime)
  {
    m_startTime = startTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }
  public void setEndTime(Timestamp endTime)
  {
    m_endTime = endTime;
  }
  
   public int getKeep()
  {
    return m_keep;
  }
  public void setKeep(int keep)
  {
    m_keep = keep;
  }
 
  protected void init(EMConnection conn) throws Exception
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    Long dbID = null;
    
    try
    {
      // Fails before any statement is prepared, so finally closes only nulls.
      if( conn == null )
        throw new Exception("Baseline template init error: No connection");

	    // Standby databases of version 23 and above use the AWR-enabled standby's dbid
	    if ( TargetUtils.isStandbyVersionGTDB23(conn) ) {
			// Sets the standby flag here so the same init both picks the dbid and disables delete.
			dbID = TargetUtils.getAWREnabledStandbyID(conn);
			setStandbyDBVersionGTEQ23(true);
	    }
	    else
	    {
	    	dbID = (Long) conn.getDBID();
	    }
      // Column 9 returns the database clock, so expiry is judged by server time, not application
      // time.
      sqlStmt = conn.prepareStatement("SELECT t.template_name, t.template_type,t.start_time,t.end_time, t.day_of_week, t.hour_in_day,t.duration,t.expiration, systimestamp FROM dba_hist_baseline_template t WHERE t.dbid = ? AND t.template_id = ?");
      sqlStmt.setLong(1,dbID.longValue());
      sqlStmt.setInt(2,m_id);
      resultSet = sqlStmt.executeQuery();

      // With no matching row nothing is assigned and no error is raised; fields keep their earlier
      // values.
      if( resultSet.next() )
      {
        m_type = resultSet.getString(2);
        m_templateName = resultSet.getString(1);
        if(m_templateName==null)
          m_templateName="";
        m_startTime = resultSet.getTimestamp(3);
        m_endTime = resultSet.getTimestamp(4);
        Timestamp sysTime = resultSet.getTimestamp(9);
        ResourceBundle rb = ResourceBundle.getBundle(
                              DBMsg.class.getName(),getLocale());
        // A template is expired unless its end time is strictly after the database time. For
        // example, end 10:00 and systime 10:00 gives BSLN_YES.
        m_expired = m_endTime.after(sysTime)?rb.getString("BSLN_NO"):rb.getString("BSLN_YES");
        // Single templates have no day/hour/duration/keep; those fields keep their prior values.
        if("SINGLE".equals(m_type))
          return;
        // Any other type throws after name, start, end and expired are already set.
        if (!"REPEATING".equals(m_type))
        {
          throw new Exception("Baseline template init error: Type is not correct");
        }
        m_day = resultSet.getString(5);
        m_hour = resultSet.getInt(6);
        m_duration = resultSet.getInt(7);
	 // keep is taken from the expiration column.
	 m_keep=resultSet.getInt(8);
      }
    }
    catch(SQLException e)
    {
      // Wraps the SQLException; the finally block closes statement and result set on every path.
      throw new Exception(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  public String getHeader()
  {
    String header = getString("BSLN_TMPLT_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = new Object[1];
    input[0] = getTemplateName();
    return format.format(input);
  }

 public String getHourSB()
  {
    String hourSB;
		ResourceBundle bundle = ResourceBundle.getBundle
				(SDKUIMsg.class.getName(),getLocale());
    // Worked values: 0 gives "12:00 AM", 9 gives "9:00 AM", 12 gives "12:00 PM", 15 gives "3:00
    // PM", with the labels from SDKUIMsg.
    if(m_hour==0)
      hourSB = "12:00 " + bundle.getString("AM_LABEL");
    else if(m_hour< 12)
      hourSB = m_hour + ":00 " + bundle.getString("AM_LABEL");
    else if(m_hour==12)
      hourSB = "12:00 " + bundle.getString("PM_LABEL");
    else
      hourSB = (m_hour-12) + ":00 " + bundle.getString("PM_LABEL");
    return hourSB;
  }
 
  public String getStartTimeSB()
  {
  	// Medium date and medium time in the bean's locale.
  	DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
   	return formatter.format(m_startTime); 
	}
  
 public String getEndTimeSB()
  {
  	DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
   	return formatter.format(m_endTime); 
	}
	
	public String getString(String MsgID)
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      DBMsg.class.getName(),getLocale());
    return rb.getString(MsgID);
  }
	
	private boolean standbyDBVersionGTEQ23 = false;

	public void setStandbyDBVersionGTEQ23 (boolean standbyDBVersionGTEQ23) 
	{
		this.standbyDBVersionGTEQ23 = standbyDBVersionGTEQ23;
	}
	
	public boolean isStandbyDBVersionGTEQ23 ( ) 
	{
		return this.standbyDBVersionGTEQ23;
	}
	
	/**
	 * Delete is offered only when the loaded database is not a standby of version 23 or above.
	 */
	public boolean getRenderDelete ()
	{
		return !this.isStandbyDBVersionGTEQ23();
	}

	private Timestamp m_startTime =null;
	private Timestamp m_endTime =null;
	private int m_keep;

}
