/*
 * Holds a target's business-hour window as 12-hour start and end hours, each with an AM/PM marker,
 * plus a timezone, and writes them to the repository through the
 * em_baseline_ui.save_tgt_tz_setting procedure. Setters ignore null, so a value can only be
 * replaced by a non-null one. clone copies every field into a new instance built with the same
 * target name and type. Before binding, save converts each hour/marker pair with
 * BaselineHomeView.convertToReposFormat.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.metricsbsline.ui.BaselineHomeView;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetBusinessHourSetting implements Cloneable
{
  private Category m_log = Category.getInstance("baseline_ng");

  /**
   * The defaults of 7 with AM and 7 with PM give a 7 AM to 7 PM window until the setters replace
   * them.
   */
  private int m_startTime = 7;
  private int m_endTime = 7;
  private String m_startAmPm = AM;
  private String m_endAmPm = PM;  
  /**
   * Stays null until setTimezone receives a value; until then save binds a null timezone.
   */
  private String m_timezone = null;
  
  public static final String AM = "AM";
  public static final String PM = "PM";

  private String m_targetDefaultTimezone;
  private String m_targetName;
  private String m_targetType;

  public TargetBusinessHourSetting(String targetName, String targetType) {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public void setTargetDefaultTimezone(String targetDefaultTimezone)
  {
    m_targetDefaultTimezone = targetDefaultTimezone;
  }

  public String getTargetDefaultTimezone()
  {
    return m_targetDefaultTimezone;
  }

  public TargetBusinessHourSetting()
  {
  }

  public void setStartTime(Integer startTime)
  {
    if(startTime == null)
      return;
    m_startTime = startTime;
  }
  public Integer getStartTime()
  {
    return m_startTime;
  }
  public void setEndTime(Integer endTime)
  {
    if(endTime == null)
      return;
    m_endTime = endTime;
  }
  public Integer getEndTime(){
    return m_endTime;
  }
  public void setStartAmPm(String startAmPm){
    if(startAmPm == null)
      return;
    m_startAmPm = startAmPm;
  }
  public String getStartAmPm()
  {
    return m_startAmPm;
  }

  public void setEndAmPm(String endAmPm)
  {
    if(endAmPm == null)
      return;
    m_endAmPm = endAmPm;
  }
  public String getEndAmPm(){
    return m_endAmPm;
  }
  public void setTimezone(String timezone)
  {
    if(timezone ==null)
      return;
    m_timezone = timezone;
  }
  public String getTimezone()
  {
    return m_timezone;
  }

  
  /**
   * Uses the target name and type passed in, not those given to the constructor, and does not
   * write the default timezone.
   */
  public void save(Connection conn, 
                   String targetName, 
                   String targetType,   
                   int objectType) throws SQLException  
  {
    OracleCallableStatement cstmt = null;
    if(m_log.isDebugEnabled())
      m_log.debug(" In Saving baseline targetName "+targetName +" targetType="+targetType+" Object Type "+objectType);
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN em_baseline_ui.save_tgt_tz_setting(?,?,?,?,?,?); END;"); 
      // The running index binds target name, type, object type, start, end and timezone as
      // parameters one to six, matching the placeholder order in the call text.
      int i = 1;
      cstmt.setString(i++, targetName);
      cstmt.setString(i++, targetType);
      cstmt.setInt(i++, objectType);
      
      int stTimetoSave = BaselineHomeView.convertToReposFormat(m_startTime,m_startAmPm);
      cstmt.setInt(i++, stTimetoSave);
      int enTimetoSave = BaselineHomeView.convertToReposFormat(m_endTime,m_endAmPm);
      cstmt.setInt(i++, enTimetoSave);
      cstmt.setString(i++,m_timezone);

      cstmt.execute();      
    }
    catch(SQLException sqle)
    {
      throw sqle;
    }
    finally
    {
      // Closes the statement whether execute succeeded or threw.
      JDBCUtil.close(cstmt);
    }
  }

  /*
   * Clones this object
   */
  public Object clone()
  {
    TargetBusinessHourSetting bs = new TargetBusinessHourSetting(m_targetName, m_targetType);
    bs.setEndTime(m_endTime);
    bs.setEndAmPm(m_endAmPm);
    bs.setStartTime(m_startTime);
    bs.setStartAmPm(m_startAmPm);
    bs.setTargetDefaultTimezone(m_targetDefaultTimezone); 
    bs.setTimezone(m_timezone);
    
    return bs;
  }
}
