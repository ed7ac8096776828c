package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>Abstract Parent class for events (callback) to Procedure executions</p>
 *  
 */
public abstract class ProcedureEvent
  implements Constants, Serializable
{
  /**
   * A one-character string, used because lastIndexOf is called with a String here.
   */
  private static final String DOT = '.' + "";
  
  /**
   * Holds the data for the events pathway
   */
  protected Map<String, String> m_data;
  
  /**
   * Holds the proc instance id of the procedure for which this event
   * is destined
   */
  protected String m_executionGUID;
  
  /**
   * GUID of data attached to the event; it may be null, as with the single-argument constructor.
   */
  protected String m_dataGUID;
  
  /**
   * Constructor
   * @param executionGUID the procedure execution guid
   */
  public ProcedureEvent(String executionGUID)
  {
    this(executionGUID, null);
  }
  
  public ProcedureEvent(String executionGUID, String dataGUID)
  {
    m_executionGUID = executionGUID;
    m_dataGUID = dataGUID;
  }
  
  /**
   * Returns the procedure execution guid
   * @return String the execution guid
   */
  public String getExecutionGUID()
  {
    return m_executionGUID;
  }

  public void setExecutionGUID(String guid)
  {
    m_executionGUID = guid;
  }
  
  public String toString()
  {
    return getClassName() + " [ execution = " + getExecutionGUID() + ", data = " +
    getDataGUID() + "] ";
  }
  
  /**
   * Returns the simple class name, for example "StepCompletedEvent" from "a.b.StepCompletedEvent";
   * a name without a package comes back unchanged.
   */
  public String getClassName()
  {
    String cls = getClass().getName();
    int idx = cls.lastIndexOf(DOT);
    if (idx != -1)
    {
      return cls.substring(idx + 1, cls.length());
    }
    
    return cls;
  }

  public void setDataGUID(String dataGUID)
  {
    this.m_dataGUID = dataGUID;
  }

  public String getDataGUID()
  {
    return m_dataGUID;
  }
}
