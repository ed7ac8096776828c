package oracle.sysman.core.system.model;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//This is a single row in the chart: timestamp, targetname, value.
// One of these  are created for each system and then information is stuffed 
// for the chart
// This manages all the details/information that is mentioned in the row aspect
// of the table 
public class SysChartRow
{
    /**
     * A row is one point: the series (target name), time on the x-axis and value on the y-axis.
     */
    public ArrayList dt = null;
    // a single data point on the chart
    private String    m_targetName;
    
    private Timestamp m_dataPointDate; // X-AXIS
    
    private double    m_dataPoint;     // Y-AXIS
    
    public SysChartRow(String tgtName, Timestamp dataPointDate, double data)
    {
        this.m_targetName = tgtName;
        this.m_dataPoint = data;
        this.m_dataPointDate = dataPointDate;
    }


    
    /**
     * @param m_targetName The m_targetName to set.
     */
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    /**
     * @return Returns the m_targetName.
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * @param m_dataPointDate The m_dataPointDate to set.
     */
    public void setDataPointDate(Timestamp m_dataPointDate)
    {
        this.m_dataPointDate = m_dataPointDate;
    }

    /**
     * @return Returns the m_dataPointDate.
     */
    public Timestamp getDataPointDate()
    {
        return m_dataPointDate;
    }

    /**
     * @param m_dataPoint The m_dataPoint to set.
     */
    public void setDataPoint(double m_dataPoint)
    {
        this.m_dataPoint = m_dataPoint;
    }

    /**
     * @return Returns the m_dataPoint.
     */
    public double getDataPoint()
    {
        return m_dataPoint;
    }

    /*
     * Private utilities for date
     */
    private static Date getDate(String dateString)
    {
        // No locale is given, so parsing follows the JVM default locale. Seconds in the input are
        // ignored; an unparsable string is logged and gives null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return df.parse(dateString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private Date getDate(Timestamp dateTs)
    {
        // Timestamp.toString() is always yyyy-mm-dd hh:mm:ss.f, so this keeps the minute and drops
        // seconds; a null timestamp throws, is caught and gives null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return df.parse(dateTs.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
