package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A user retry aimed at a single state, optionally carrying a debug-mode flag that is stored in
 * the inherited data map under DEBUG_MODE.
 */
public class InstanceRetryEvent extends UserActionEvent implements Serializable
{

  private final static String DEBUG_MODE = "PAF$_DEBUG_MODE";

  public InstanceRetryEvent(String executionGUID, String stateGUID, ReasonCode code) 
  {
    this(executionGUID, stateGUID, code, null, null);
  }

  public InstanceRetryEvent(String executionGUID, String stateGUID, ReasonCode code, String username) 
  {
    this(executionGUID, stateGUID, code, null, username);
  }

  public InstanceRetryEvent(String executionGUID, String stateGUID, ReasonCode code, String note,
                            String username)
  {
    // The note argument is passed on to the superclass. Debug mode is left unset.
    this(executionGUID, stateGUID, code, note, username, false, false);
  }

  private InstanceRetryEvent(String executionGUID, String stateGUID, ReasonCode code, String note,
                             String username, boolean setDebugMode, boolean isDebugMode)
  {
    super(executionGUID, stateGUID, code, note, null, username);

    // The key is added only when setDebugMode is true, so shouldSetDebugMode can tell "not
    // requested" apart from "requested as false".
    if (setDebugMode)
    {
      // The superclass may leave m_data null, so the map is created on first use.
      if(m_data == null)
        m_data = new HashMap<String, String>();

      // Stored as "true" or "false", which getDebugMode reads back with Boolean.parseBoolean.
      m_data.put(DEBUG_MODE, String.valueOf(isDebugMode));
    }
  }

  /**
   * Helper method for creating the InstanceRetryEvent. This method only
   * creates the InstanceRetryEvent. The InstanceRetryEvent is not automatically 
   * queued. The caller is responsible for queing or processing the
   * InstanceRetryEvent.
   *
   * @param executionGUID the guid of the execution to which this instance retry
   *        event applies
   * @param stateGUID the guid of the state that this instance retry
   *                  event applies to
   * @param username this is the name of the user that generated this instance
   *                 retry event
   * @return an fully populated InstanceRetryEvent instance
   */
  public static InstanceRetryEvent createInstanceRetryEvent(String executionGUID, 
                                                            String stateGUID,
                                                            String username)
  {
    // Equivalent to asking for no debug-mode change; no DEBUG_MODE key is written.
    return createInstanceRetryEvent(executionGUID, stateGUID, username, false, false);
  }

  /**
   * Helper method for creating the InstanceRetryEvent. This method only
   * creates the InstanceRetryEvent. The InstanceRetryEvent is not automatically 
   * queued. The caller is responsible for queing or processing the
   * InstanceRetryEvent.
   *
   * @param executionGUID the guid of the execution to which this instance retry
   *        event applies
   * @param stateGUID the guid of the state that this instance retry
   *                  event applies to
   * @param username this is the name of the user that generated this instance
   *                 retry event
   * @param setDebugMode indicates whether this call should update the InstanceRetryEvent
   *                     with the instances debug mode flag
   * @param isDebugMode the value of the debug_mode flag. This parameter is ignored if setDebugMode
   *                    is set to false.
   * @return an fully populated InstanceRetryEvent instance
   */
  public static InstanceRetryEvent createInstanceRetryEvent(String executionGUID, 
                                                            String stateGUID,
                                                            String username,
                                                            boolean setDebugMode,
                                                            boolean isDebugMode)
  {
    return new InstanceRetryEvent(executionGUID, stateGUID, ReasonCode.USER_RETRY, 
                                  null, username, setDebugMode, isDebugMode);
  }

  /**
   * True only when a DEBUG_MODE value was recorded at construction, whatever that value is.
   */
  public boolean shouldSetDebugMode()
  {
    if (m_data == null)
    {
      return false;
    }

    String isDebug = m_data.get(DEBUG_MODE);
    if (isDebug != null)
    {
      return true;
    }

    return false;
  }

  /**
   * Returns false both when no debug mode was requested and when false was requested; call
   * shouldSetDebugMode to tell them apart.
   */
  public boolean getDebugMode()
  {
    if (!shouldSetDebugMode())
    {
      return false;
    }

    String isDebug = m_data.get(DEBUG_MODE);
    if (isDebug != null)
    {
      return Boolean.parseBoolean(isDebug);
    }

    return false;
  }

}
