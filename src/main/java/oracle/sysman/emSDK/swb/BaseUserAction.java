package oracle.sysman.emSDK.swb;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * This class holds the state of a user action and writes its status rows. The arguments, run, type
 * and source come from the subclass.
 */
public abstract class BaseUserAction implements IDiagUserAction
{
  private static Logger s_logger = Logger.getLogger(BaseUserAction.class);
  /**
   * These status codes are the values passed to SwbUtil when saving. They range from 0 to 7.
   */
  public static final int STATUS_INCOMPLETE = 0; // Incomplete
  public static final int STATUS_READY = 1; // Ready
  public static final int STATUS_STARTED = 2; // Started
  public static final int STATUS_SUCCESS = 3; // Success
  public static final int STATUS_FAILURE = 4; // Failure
  public static final int STATUS_SCHEDULED = 5; // Scheduled
  public static final int STATUS_DISABLED = 6; // Disabled
  public static final int STATUS_UNKNOWN = 7; // Unknown

  public static final String DA_USER_ACTION_TYPE = "DA";
  public static final String CORE_USER_ACTION_TYPE = "ADR";

  private String m_actionName;
  private String m_componentName;
  private long m_incidentId;
  private int m_status;
  private boolean m_isRecommended;
  private String m_description;
  private String m_detailedDescription;
  private boolean m_requiresTargetUp;
  private boolean m_disableFloodControlled;
  /**
   * The summary starts empty, so getSummary is non-null until setSummary(null) is called.
   */
  private List<String> m_summary = new ArrayList<String>();


  /** Gets the action name. */
  public String getActionName()
  {
    return m_actionName;
  }

  public void setActionName(final String actionName)
  {
    m_actionName = actionName;
  }

  /** Get the name of the component that uses the user action. */
  public String getComponentName()
  {
    return m_componentName;
  }

  public void setComponentName(final String componentName)
  {
    m_componentName = componentName;
  }

  /** Get the ID of the incident for which the action applies. */
  public long getIncidentId()
  {
    return m_incidentId;
  }

  public void setIncidentId(final long incidentId)
  {
    m_incidentId = incidentId;
  }

  /** Get the status of the user action. */
  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(final int status)
  {
    m_status = status;
  }

  /** Is the user action recommended or not. */
  public boolean isRecommended()
  {
    return m_isRecommended;
  }

  public void setIsRecommended(final boolean recommended)
  {
    m_isRecommended = recommended;
  }

  /** Get a brief user action description. */
  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(final String description)
  {
    m_description = description;
  }

  /** Get a detailed user action description, if available. */
  public String getDetail()
  {
    return m_detailedDescription;
  }

  public void setDetail(final String detailedDescription)
  {
    m_detailedDescription = detailedDescription;
  }

  public List<String> getSummary()
  {
    return m_summary;
  }

  public void setSummary(final List<String> summary)
  {
    m_summary = summary;
  }

  public boolean requiresTargetUp()
  {
    return m_requiresTargetUp;
  }

  public void setRequiresTargetUp(final boolean requiresTargetUp)
  {
    m_requiresTargetUp = requiresTargetUp;
  }

  public boolean disableFloodControlled()
  {
    return m_disableFloodControlled;
  }

  public void setDisableFloodControlled(final boolean disableFloodControlled)
  {
    m_disableFloodControlled = disableFloodControlled;
  }

  /** Get the definition objects for the arguments of the user action. */
  public abstract List getArguments() throws DiagException;

  /**
   * Get the map of user action arguments keyed by the Parameter Name.
   * @return Map of parameter name vs UserActionArg
   */
  public abstract Map<String, ? extends BaseUserActionArg> getArgumentMap() throws DiagException;

  /** Validate the argument values before running the user action.
   * @param params Map of arg name vs arg value
   * @return Map of arg name vs error message
   * */
  public Map<String, String> validateArguments(final Map<String, String> params) throws DiagException
  {
    // Each entry maps an argument's parameter name to its error message. An empty map means no
    // error was found.
    Map<String, String> errorMap = new HashMap<String, String>();
    List<BaseUserActionArg> arguments = getArguments();
    // An action with no arguments accepts any params.
    if (SwbUtil.isEmpty(arguments))
    {
      return errorMap;
    }
    for (final BaseUserActionArg argument : arguments)
    {
      // Arguments that are absent from params are not validated, so a missing value yields no
      // error.
      if (params.containsKey(argument.getParameterName()))
      {
        String value = params.get(argument.getParameterName());
        String msg = argument.validate(value);
        // A null message means the value passed validation.
        if (msg != null)
          errorMap.put(argument.getParameterName(), msg);
      }
    }
    return errorMap;
  }

  /** Save the current status of the user action in the database. */
  public final void saveDBStatus(final String targetName, final String targetType)
          throws DiagException
  {
    // A null time writes the status with no schedule attached.
    SwbUtil.setUserActionStatus(targetName, targetType, getStatus(), getSource(), getActionName(),
            getIncidentId(), null);
  }

  /** Save the user action in the database as scheduled for the given time. */
  public final void saveDBSchedule(final String targetName, final String targetType,
                                   final Timestamp scheduledTime)
          throws DiagException
  {
    // STATUS_SCHEDULED is written here whatever getStatus returns, and m_status is left unchanged.
    SwbUtil.setUserActionStatus(targetName, targetType, STATUS_SCHEDULED, getSource(), getActionName(),
            getIncidentId(), scheduledTime);
  }

  /** Delete user action status from database table. */
  public final void deleteDBStatus(final String targetName, final String targetType)
          throws DiagException
  {
    // The row is found by the same key the save calls use: target name, target type, source,
    // action name and incident ID.
    SwbUtil.deleteUserActionStatus(targetName, targetType, getSource(), getActionName(), getIncidentId());
  }

  /** Run this user action. */
  public abstract String run() throws DiagException;

  /** Get the user action type. */
  public abstract String getActionType();

  /** Get the action source. */
  public abstract String getSource();

}
