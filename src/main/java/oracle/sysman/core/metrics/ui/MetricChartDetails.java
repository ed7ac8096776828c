/*
 * Holds one severity span for a metric chart: the start and end severity codes, dates and values,
 * the start and end messages, a short description, and flags that mark whether the start or end
 * time was altered. Apart from getBarColor, every method stores or returns a field unchanged.
 * getBarColor is the only derived result, and it turns the start severity code into a bar color.
 */
package oracle.sysman.core.metrics.ui;

import java.awt.Color;
import java.util.Date;

import oracle.sysman.emSDK.view.graph.GraphConstants;

public class MetricChartDetails
{
  private int     m_startSeverityCode;
  private int     m_endSeverityCode;
  private Date    m_severityStartDate;
  private Date    m_severityEndDate;
  private double  m_severityStartValue;
  private double  m_severityEndValue;
  
  String m_text = "";
  
  String shortDescription = null;
  String endSeverityMessage;
  String startSeverityMessage;
  /**
   * Both altered flags stay false until their setters are called.
   */
  boolean m_startTimeAltered = false;
  boolean m_endTimeAltered = false;
  
  public void setStartSeverityCode(int severityCode)
  {
     m_startSeverityCode = severityCode;
  }

  public int getStartSeverityCode()
  {
      return m_startSeverityCode;
  }

  public void setEndSeverityCode(int severityCode)
  {
     m_endSeverityCode = severityCode;
  }

  public int getEndSeverityCode()
  {
      return m_endSeverityCode;
  }  

  public void setSeverityStartDate(Date startDate)
  {
     m_severityStartDate = startDate;
  }

  public Date getSeverityStartDate()
  {
      return m_severityStartDate;
  }

  public void setSeverityEndDate(Date endDate)
  {
     m_severityEndDate = endDate;
  }

  public Date getSeverityEndDate()
  {
      return m_severityEndDate;
  }  

  public void setSeverityStartValue(double startValue)
  {
     m_severityStartValue = startValue;
  }

  public double getSeverityStartValue()
  {
      return m_severityStartValue;
  }
  
  public void setSeverityEndValue(double endValue)
  {
     m_severityEndValue = endValue;
  }

  public double getSeverityEndValue()
  {
      return m_severityEndValue;
  }
  //CONSTANTS for the various agent statuses
  
  public static Color AGENT_DOWN_COLOR = new Color (183, 183, 183);
  public static Color BLACKOUT_COLOR = new Color (83, 83, 83);
  public static Color AVAIL_DOWN_COLOR = new Color (153, 153, 153);
  /**
   * Warning and critical bars take their colors from the GraphConstants band colors.
   */
  public static Color SEV_WARNING_COLOR = GraphConstants.WARNING_BAND_COLOR;
  public static Color SEV_CRITICAL_COLOR = GraphConstants.CRITICAL_BAND_COLOR;
  
  /**
   * Only the start severity code is read, and the end code plays no part. For example, a span with
   * start code 20 and end code 25 gets the warning color. The int field defaults to 0, so an
   * object whose start code was never set maps to the availability-down color. Every branch
   * assigns a color, so the result is never null.
   */
  public Color getBarColor()
  {
    Color barColor = null;
    
    switch (m_startSeverityCode)
    {
    
      case 0://AVAILABILITY Down
        barColor = AVAIL_DOWN_COLOR;
          break;
          
      // Codes 2, 3, 4 and 6 share one gray, so these four agent states cannot be told apart by
      // color.
      case 2://AGENT DOWN
      case 3://AGENT BLOCKED
      case 4://AGENT PAUSED
      case 6://AGENT UNREACHABLE
        barColor = AGENT_DOWN_COLOR;
        break;

        
      case 5://BLACKOUT
        barColor = BLACKOUT_COLOR;
        break;

        
      case 15:// NO DATA RECEIVED
        barColor = Color.GREEN;
        break;

        
      case 20://WARNING
        barColor = SEV_WARNING_COLOR;
        break;

        
      case 25://CRITICAL
        barColor = SEV_CRITICAL_COLOR;
        break;

        
      // Any code not listed above, for example 1 or 10, falls here and gets cyan.
      default: //UNKNOWN or NONE
        barColor = Color.CYAN;
        break;
    }
  
      return barColor;
  }
  
  
  public void setShortDescription(String description)
  {
     shortDescription = description;
  }

  public String getShortDescription()
  {
    return shortDescription;
  }

  public void setEndSeverityMessage(String message)
  {
     endSeverityMessage = message;
  }

  public String getEndSeverityMessage()
  {
    return endSeverityMessage;
  }

  public void setStartSeverityMessage(String message)
  {
     startSeverityMessage = message;
  }

  public String getStartSeverityMessage()
  {
    return startSeverityMessage;
  }   
  
  public void setStartTimeAltered(boolean startTimeAltered)
  {
     m_startTimeAltered = startTimeAltered;
  }
  
  public boolean isStartTimeAltered()
  {
    return m_startTimeAltered;
  }

  public void setEndTimeAltered(boolean endTimeAltered)
  {
     m_endTimeAltered = endTimeAltered;
  }
  
  public boolean isEndTimeAltered()
  {
    return m_endTimeAltered;
  }  

}
