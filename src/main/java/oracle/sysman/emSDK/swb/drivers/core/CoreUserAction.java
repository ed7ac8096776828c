/*
 * Represents one ADR user action attached to an incident. The main constructor reads the action's
 * row from an ADR result and fills name, component, description and flags from the definition
 * looked up by action name. Arguments are fetched lazily from the driver's user action manager and
 * cached. run passes them back to that manager together with the incident id, then records the
 * outcome status in the database for the context's target.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swb.BaseUserAction;
import oracle.sysman.emSDK.swb.BaseUserActionArg;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagUserActionDef;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoreUserAction extends BaseUserAction
{
  private static Logger s_logger = Logger.getLogger(
    CoreUserAction.class);

  public static final String CORE_DUMPS_SOURCE = "Core Dump";

  public static final String RELATION_NAME = "dde_user_action";

  public static final String F_INCIDENT_ID = "incident_id";
  public static final String F_ACTION_NAME = "action_name";
  public static final String F_INVOCATION_ID = "invocation_id";
  public static final String F_STATUS = "status";
  public static final String F_ACTION_SOURCE = "action_source";
  public static final String F_INVOCATION_TIME = "invocation_time";
  public static final String F_FINISH_TIME = "finish_time";

  /**
   * Values of the action source column; only RECOMMENDED is compared, to set the recommended flag.
   */
  private static final int POSSIBLE = 0;
  private static final int RECOMMENDED = 1;
  private static final int USER_PICKED = 2;

  private CoreDriver m_driver;

  /**
   * Null until getArgumentMap first loads it, then reused.
   */
  private Map<String, ? extends BaseUserActionArg> m_arguments;
  private int m_invocationId;
  private int m_actionSource;
  private Date m_invocationTime;
  private Date m_finishTime;
  private int m_resultType;

  public CoreUserAction(CoreDriver driver, IADRResult adrResult, Map userActionDefs)
    throws DiagException 
  {
    m_driver = driver;
    setIncidentId(adrResult.getLong(1));
    String actionName = adrResult.getString(2);
    setActionName(actionName);
    m_invocationId = adrResult.getInt(3);
    setStatus(adrResult.getInt(4));
    m_actionSource = adrResult.getInt(5);
        // A source value of 1 marks the action as recommended; 0 and 2 do not.
        setIsRecommended(m_actionSource == RECOMMENDED);
    m_invocationTime = adrResult.getDate(6);
    m_finishTime = adrResult.getDate(7);

    // The definition is looked up by the name read from the row, and its action name then replaces
    // that name, along with the component, result type, flags, description and detail.
    IDiagUserActionDef userActionDef = (IDiagUserActionDef) userActionDefs.get(actionName);
        setActionName(userActionDef.getActionName());
        setComponentName(userActionDef.getComponentName());
    m_resultType = userActionDef.getResultType();
        setRequiresTargetUp(userActionDef.requiresTargetUp());
        setDisableFloodControlled(userActionDef.disableFloodControlled());
        setDescription(userActionDef.getDescription());
        setDetail(userActionDef.getDetail());
  }

  /**
   * Builds an action from a definition alone: only name, description and detail are set, so
   * incident id, status and times keep their defaults.
   */
  @Deprecated
  public CoreUserAction(CoreDriver driver, IDiagUserActionDef userActionDef)
  {
    m_driver = driver;

    setActionName(userActionDef.getActionName());
    setDescription(userActionDef.getDescription());
        setDetail(userActionDef.getDetail());
  }
  
  public CoreUserAction(CoreDriver driver, CoreUserActionDef userActionDef)
  {
        m_driver = driver;

        setActionName(userActionDef.getActionName());
        setDescription(userActionDef.getDescription());
        setDetail(userActionDef.getDetail());
  }

  protected CoreUserAction(CoreDriver driver)
  {
    m_driver = driver;
  }

  @SuppressWarnings("unchecked")
  @Override
  @Deprecated
  public List getArguments()
    throws DiagException 
  {
    // Copies the cached argument map's values into a new list, so changes to the list do not
    // affect the map; list order follows the map's iteration order.
    return new ArrayList(getArgumentMap().values());
  }

  @Override
  public String run()
    throws DiagException 
  {
    String error = null;

    try
    {
    // A null return means success and sets status 3; a non-null error string sets status 4 and is
    // returned to the caller.
    error = m_driver.getUserActionManager().run(getActionName(), getIncidentId(),
      1, getArguments());
    if(error == null)
    {
      setStatus(3);
      saveDBStatus(m_driver.getContext().getTargetName(),
          m_driver.getContext().getTargetType());
    }
    else
    {
      setStatus(4);
      saveDBStatus(m_driver.getContext().getTargetName(),
          m_driver.getContext().getTargetType());
    }
    }
    catch(DiagException e)
    {
      // A DiagException is not rethrown: status 4 is set and saved, the failure is logged, and the
      // exception message is returned as the error string.
      setStatus(4);
      saveDBStatus(m_driver.getContext().getTargetName(),
          m_driver.getContext().getTargetType());
      error = e.getMessage();
      s_logger.severe("Running User Action "+getActionName()+" failed with a DiagException", e);
    }
    return error;
  }

  @Override
  public Map<String, ? extends BaseUserActionArg> getArgumentMap()
    throws DiagException 
  {
    // Arguments are loaded once for the action name and incident id held at that moment; later
    // changes to either do not reload them.
    if (m_arguments == null)
    {
      CoreUserActionManager userActionManager = (CoreUserActionManager)
        m_driver.getUserActionManager();
      m_arguments = userActionManager.getArgumentMap(getActionName(),
        getIncidentId());
    }

    return m_arguments;
  }

  @Override
  @Deprecated
  public String getActionInstanceName()
  {
    return getActionName();
  }

  @Override
  @Deprecated
  public int getInvocationId()
  {
    return m_invocationId;
  }

  @Override
  @Deprecated
  public int getActionSource()
  {
    return m_actionSource;
  }

  @Override
  @Deprecated
  public Date getInvocationTime()
  {
    return m_invocationTime;
  }

  @Override
  @Deprecated
  public Date getFinishTime()
  {
    return m_finishTime;
  }

  @Override
  @Deprecated
  public int getResultType()
  {
    return m_resultType;
  }

  @Override
  public final String getActionType()
  {
    // Fixed values, made final so subclasses cannot change them.
    return "ADR";
  }

  protected CoreDriver getDriver()
  {
    return m_driver;
  }
  
  @Override
  public final String getSource()
  {
    return CORE_DUMPS_SOURCE;
  }

}
