/*
 * Reads a target's business hours and time zone through a stored procedure. It answers how many
 * hours fall in the day and night periods and whether a given hour belongs to the day period.
 * getInstance is the only way to build an instance, and it falls back to 7 to 19 in UTC, flagged
 * as default, when no row comes back. Hours are 0 to 23 values, and a start later than the end
 * wraps past midnight.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class BusinessTimeSetting
{
    private BusinessTimeSetting(int businessStartTime, int businessEndTime, 
                                String businessTimezone) 
    {
        super();
        this.m_businessTimezone = businessTimezone;
        this.m_businessStartTime = businessStartTime;
        this.m_businessEndTime = businessEndTime;
    }
    
    private int m_businessStartTime = -1;
    private int m_businessEndTime = -1;
    private String m_businessTimezone = null;
    
    private static int DEFAULT_START_TIME = 7;
    private static int DEFAULT_END_TIME = 19;
    

    /**
     * True only for the fallback instance built when the procedure returns no row.
     */
    private boolean m_timeSettingDefault = false;

    

    /**
     * The caller owns the connection; only the statement and cursor are closed here, and any
     * SQLException propagates.
     */
    public static BusinessTimeSetting getInstance(Connection conn, String targetName, String targetType, int objectType) throws SQLException
     {
         OracleCallableStatement cstmt = null;
         ResultSet rs = null;

         BusinessTimeSetting bs = null;
        
        
        try {
            cstmt = (OracleCallableStatement)conn.prepareCall("begin em_baseline_ui.get_tgt_tz_setting(?,?,?,?); end;");

            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setInt(3, objectType);
            cstmt.registerOutParameter(4, OracleTypes.CURSOR);

            cstmt.execute();

            
            rs = (ResultSet)cstmt.getCursor(4);

            // Only the first row is used, and its values are stored without checks.
            if (rs != null && rs.next()) {
                int start = rs.getInt("START_TIME");
                int end = rs.getInt("END_TIME");
                String tz = rs.getString("TIMEZONE_REGION");

              
                bs = new BusinessTimeSetting(start, end, tz);
            } else {
                bs = new BusinessTimeSetting(DEFAULT_START_TIME, DEFAULT_END_TIME, "UTC");
                bs.setTimeSettingDefault(true);
            }

        } finally {
            JDBCUtil.close(cstmt, rs);
        }
        return bs;
    }

   

    public boolean isTimeSettingDefault() {
        return m_timeSettingDefault;
    }

    private void setTimeSettingDefault(boolean m_timeSettingDefault) {
        this.m_timeSettingDefault = m_timeSettingDefault;
    }


    public  int getBusinessStartTime()
    {
        return m_businessStartTime;
    }

    public  int getBusinessEndTime()
    {
        return m_businessEndTime;
    }

    public String getBusinessTimezone()
    {
        return m_businessTimezone;
    }
    
    /**
     * Day length in hours. When the end is not after the start the period wraps midnight: 22 to 6
     * gives 24 - 22 + 6 = 8, and equal start and end give 24.
     */
    public int getNumberOfDayHours(){
        int hrs = 0;
        if(m_businessEndTime > m_businessStartTime)
        {
            hrs = m_businessEndTime - m_businessStartTime;
        } else
        {
            hrs = 24- m_businessStartTime + m_businessEndTime;
        }
            
        return hrs;
    }

    public int getNumberOfNightHours()
    {
        // Complement of the day length, so equal start and end give 0 night hours.
        int hrs = 24 - getNumberOfDayHours();
        return hrs;
    }
    
    // true if day time
    public boolean isDayTime(int hour) {
        // Day is the half-open range from start up to end. For 22 to 6, hours 23 and 3 count as
        // day and hour 6 does not; with equal start and end, every hour counts as day.
        boolean val = false;
        if (m_businessEndTime > m_businessStartTime) {
            // day start is before day end time
            if (hour >= m_businessStartTime && hour < m_businessEndTime) {
                val = true;
            }
        } else {
            //day start time is after end time.
            if (hour >= m_businessStartTime || hour < m_businessEndTime) {
                val = true;
            } 
        } 
        return val;
        
    }
    
    
}
