/*
 * Represents one time band of a weekly threshold table: an hour range and one StaticThreshold for
 * each weekday from Saturday to Friday. The row's label is either given directly or built lazily
 * from the range by getDisplayText, which turns 0-24 hours into localized 12-hour text and caches
 * it. clone makes a deep copy of the thresholds. copyTo pushes copies of this row's seven
 * thresholds into another row and leaves that row's range and label alone.
 */
package oracle.sysman.core.metricsbsline.model;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class WeekThresholdRow implements Serializable, Cloneable {
  String m_displayText;
  private StaticThreshold m_satThr = new StaticThreshold();

  private StaticThreshold m_sunThr = new StaticThreshold();

  private StaticThreshold m_monThr = new StaticThreshold();

  private StaticThreshold m_tueThr = new StaticThreshold();

  private StaticThreshold m_wedThr = new StaticThreshold();

  private StaticThreshold m_thrThr = new StaticThreshold();

  private StaticThreshold m_friThr = new StaticThreshold(); 

  /**
   * Hours on a 0 to 24 scale; both stay -1 when the row is built from display text instead of a
   * range.
   */
  private int m_startTimeAbs = -1;

  private int m_endTimeAbs = -1;

  private int m_rowIndex = 0;

  public WeekThresholdRow(String displayText) {
    m_displayText = displayText;
  }

  public WeekThresholdRow(int start,
                          int end)
  {  
    m_startTimeAbs = start;
    m_endTimeAbs   = end;
  }

  //returns formatted display text
  public String  getDisplayText() {
    
    // The label is built once and cached, so a row made with display text, or given one through
    // setDisplayText, skips all formatting.
    if (m_displayText == null) {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),BaselineMsg.class.getName());      
      String toFmt = rb.getString("X_TO_Y_FMT");
      String AM = rb.getString("AM");
      String PM = rb.getString("PM");
      //Time Format to use 12:00 AM
      int i_start_to_use = m_startTimeAbs;
      int i_end_to_use = m_endTimeAbs;
      String startAmPm = AM ;
      String emdAmPm = PM;

      // Start hour: 0 becomes 12 AM, 12 stays 12 with PM, 13 to 23 drop by 12 and take PM, and 1
      // to 11 keep the AM default.
      if (m_startTimeAbs == 0) {
        i_start_to_use = 12;
        startAmPm = AM;
      } else if (m_startTimeAbs == 12) {
        startAmPm = PM;
      } else if ( m_startTimeAbs > 12) {
        i_start_to_use = m_startTimeAbs-12;
        startAmPm = PM;
      }
      // End hour: 24 becomes 12 AM, below 12 takes AM, above 12 drops by 12 and takes PM, and
      // exactly 12 keeps 12 with the PM default. For a row from 13 to 17, the two format arguments
      // are 1 and 5, each followed by the bundle's PM text.
      if (m_endTimeAbs==24) {
        i_end_to_use -=12;
        emdAmPm = AM; 
      } else if (m_endTimeAbs<12) {
        emdAmPm = AM;
      } else if (m_endTimeAbs>12) {
        i_end_to_use -=12;
        emdAmPm = PM;
      }
      String msg = MessageFormat.format(toFmt, new String[] {i_start_to_use+" "+startAmPm, i_end_to_use+" "+emdAmPm});
      m_displayText = msg;  
    }
    
    return m_displayText;
  }

  public void setSatThr(StaticThreshold satThr) {
    m_satThr = satThr;
  }

  public StaticThreshold getSatThr() {
    return m_satThr;
  }

  public void setSunThr(StaticThreshold sunThr) {
    m_sunThr = sunThr;
  }

  public StaticThreshold getSunThr() {
    return m_sunThr;
  }

  public void setMonThr(StaticThreshold monThr) {
    m_monThr = monThr;
  }

  public StaticThreshold getMonThr() {
    return m_monThr;
  }

  public void setTueThr(StaticThreshold tueThr) {
    m_tueThr = tueThr;
  }

  public StaticThreshold getTueThr() {
    return m_tueThr;
  }

  public void setWedThr(StaticThreshold wedThr) {
    m_wedThr = wedThr;
  }

  public StaticThreshold getWedThr() {
    return m_wedThr;
  }

  public void setThrThr(StaticThreshold thrThr) {
    m_thrThr = thrThr;
  }

  public StaticThreshold getThrThr() {
    return m_thrThr;
  }

  public void setFriThr(StaticThreshold friThr) {
    m_friThr = friThr;
  }

  public StaticThreshold getFriThr() {
    return m_friThr;
  }

  /*
   * Returns string representation of this object
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("StartTime=").append(m_startTimeAbs).append(",");
    sb.append("EndTime=").append(m_endTimeAbs).append(",");
    sb.append("DisplayText=").append(m_displayText);
    sb.append("Sat Thr").append(m_satThr).append(",");
    sb.append("Sun Thr").append(m_sunThr).append(",");
    sb.append("Mon Thr").append(m_monThr).append(",");
    sb.append("Tue Thr").append(m_tueThr).append(",");
    sb.append("Wed Thr").append(m_wedThr).append(",");
    sb.append("Thu Thr").append(m_thrThr).append(",");    
    sb.append("Fri Thr").append(m_friThr).append(";");

    return sb.toString();
  }

  /*
   * Clones this object
   */
  public Object clone()
  {
    // Copies the cached label so the clone does not rebuild it; the row index is not copied and
    // stays 0.
    WeekThresholdRow w = new WeekThresholdRow(m_startTimeAbs, m_endTimeAbs); 
    w.setDisplayText(m_displayText);

    // A null threshold is skipped, which leaves the clone with the empty StaticThreshold from its
    // field initializer, not null.
    if (m_satThr != null)
      w.setSatThr((StaticThreshold)m_satThr.clone());
    if (m_sunThr != null)
      w.setSunThr((StaticThreshold)m_sunThr.clone());
    if (m_monThr != null)
      w.setMonThr((StaticThreshold)m_monThr.clone());
    if (m_tueThr != null)
      w.setTueThr((StaticThreshold)m_tueThr.clone());
    if (m_wedThr != null)
      w.setWedThr((StaticThreshold)m_wedThr.clone());
    if (m_thrThr != null)
      w.setThrThr((StaticThreshold)m_thrThr.clone());
    if (m_friThr != null)
      w.setFriThr((StaticThreshold)m_friThr.clone());
    return w;
  }

  /**
   * Each of this row's seven thresholds must be non-null, since each is cloned without a check;
   * the target row's range, label and index are untouched.
   */
  public void copyTo(WeekThresholdRow row) {
    row.setSatThr((StaticThreshold)m_satThr.clone());
    row.setSunThr((StaticThreshold)m_sunThr.clone());
    row.setMonThr((StaticThreshold)m_monThr.clone());
    row.setTueThr((StaticThreshold)m_tueThr.clone());
    row.setWedThr((StaticThreshold)m_wedThr.clone());
    row.setThrThr((StaticThreshold)m_thrThr.clone());
    row.setFriThr((StaticThreshold)m_friThr.clone());
  }

  public void setDisplayText(String displayText)
  {
    m_displayText = displayText;
  }

  public void setRowIndex(int rowIndex)
  {
    m_rowIndex = rowIndex;
  }

  public int getRowIndex()
  {
    return m_rowIndex;
  }
}
