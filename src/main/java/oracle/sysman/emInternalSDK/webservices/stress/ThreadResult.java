/*
 * Records the timing and outcome of one request in a stress loop. It is built with the start time,
 * and a report method then stamps the end time and duration, setting a flag for an error or a
 * fault. Formatted times need a DateFormat supplied through setFormattedDate first.
 */
package oracle.sysman.emInternalSDK.webservices.stress;

import java.text.DateFormat;
import java.util.Date;

public class ThreadResult {
  private boolean 		m_fault = false;
  private boolean 		m_error = false;
  private int 			m_threadID = 1;
  private int 			m_loopCount;
  private long 			m_startTime;
  private long 			m_duration;
  private long 			m_endTime;
  private DateFormat	m_formattedDate = null;

  public ThreadResult(int threadId, int loopCount, long startTime) {
    m_threadID = threadId;
    m_loopCount = loopCount;
    m_startTime = startTime;
  }

  /**
   * Each report call stamps the end time again, while flags set earlier stay set, so reportError
   * followed by reportResult keeps the error but times the later call.
   */
  public void reportResult()
  {
    computeDuration();
  }

  public void reportError()
  {
    computeDuration();
    m_error = true;
  }

  public void reportFault()
  {
    computeDuration();
    m_fault =  true;
  }

  public boolean isError() {
    return m_error;
  }

  public boolean isFault() {
    return m_fault;
  }

  public Date getStartTime() {
 	  return new Date(m_startTime);
  }

  public Date getEndTime()
  {
    return new Date(m_endTime);
  }

  public String getFormattedStartTime()
  {
    // Throws NullPointerException if setFormattedDate was never called.
    return m_formattedDate.format(new Date(m_startTime));
  }

  public String getFromattedEndTime()
  {
    return m_formattedDate.format(new Date(m_endTime));
  }

  public DateFormat getFormattedDate()
  {
    return m_formattedDate;
  }

  public void setFormattedDate(DateFormat formatted)
  {
    m_formattedDate = formatted;
  }

  public long getDuration()
  {
    return m_duration;
  }

  public int getThreadID()
  {
    return m_threadID;
  }

  public int getLoopCount()
  {
    return m_loopCount;
  }

  public String toString()
  {
    String retStr = "";
    retStr = "Thread ID = " + m_threadID + "\t";
    retStr += "Loop Count = " + m_loopCount + "\n";
    retStr += "StartTime = " + m_startTime + "\t";
    retStr += "EndTime = " + m_endTime + "\t";
    retStr += "Duration = " + m_duration + "\n";
    if (m_error)
    {
      retStr += "Error during invocation";
    }
    if (m_fault)
    {
      retStr += "SOAP Fault returned";
    }
    
    return retStr;
  }

  /**
   * Example: a start of 1000 ms and a current time of 1250 ms give an end of 1250 and a duration
   * of 250.
   */
  private void computeDuration()
  {
    m_endTime = System.currentTimeMillis();
    m_duration = m_endTime - m_startTime;
  }
}
