package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;
import java.util.Date;

/**
 * State change info.
 */
public class StateChange implements Serializable
{
  /**
   * Instances made with the descriptor constructor keep newState at -1. Instances made with the
   * int constructor keep a null descriptor.
   */
  private static final long serialVersionUID = 0L;
  private Date m_time;
  private int m_newState = -1;
  private StateDescriptor m_newStateDescriptor;

  /**
   * Construct a StateChange.
   * @param time     the time, when the state changes from old state to new state.
   * @param newState new state the measure changes to (-1 when changes to missing,
   *                 1-N corresponding to a state in the measure)
   */
  @Deprecated
  public StateChange(Date time, int newState)
  {
    m_time = time;
    m_newState = newState;
  }

  /**
   * Construct a StateChange.
   * @param time     the time, when the state changes from old state to new state.
   * @param newStateDescriptor new state info the measure changes to
   */
  public StateChange(Date time, StateDescriptor newStateDescriptor)
  {
    m_time = time;
    m_newStateDescriptor = newStateDescriptor;
  }

  /**
   * Returns the time, when the state changes from old state to new state.
   * @return the time of the state change
   */
  public Date getTime()
  {
    return m_time;
  }

  /**
   * Returns the new state.  (-1 when changes to missing)
   */
  @Deprecated
  public int getNewState()
  {
    return m_newState;
  }
  
  /**
   * Returns the new state info to render.
   * @return new state info to render
   */
  public StateDescriptor getNewStateDescriptor()
  {
    return m_newStateDescriptor;
  }

  public boolean equals(Object obj)
  {
    // Equality compares time, descriptor and the int state, and treats null fields as equal only
    // to null.
    return (obj instanceof StateChange) &&
        equals(m_time, ((StateChange) obj).m_time) &&
        equals(m_newStateDescriptor, ((StateChange) obj).m_newStateDescriptor) &&
        m_newState == ((StateChange) obj).m_newState; 
  }

  public int hashCode()
  {
    // The hash uses the same three fields as equals, so equal objects always get equal hashes.
    return hashCode(m_time) ^ hashCode(m_newStateDescriptor) ^ m_newState;
  }
  
  private static boolean equals(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  private static final int hashCode(Object obj) {
    return obj == null ? 0 : obj.hashCode();
  }
}
