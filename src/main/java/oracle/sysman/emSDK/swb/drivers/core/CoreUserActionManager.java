package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.swb.BaseUserActionArg;
import oracle.sysman.emSDK.swb.BaseUserActionManager;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagUserAction;
import oracle.sysman.emSDK.swb.IDiagUserActionArg;
import oracle.sysman.emSDK.swb.IDiagUserActionArgDef;
import oracle.sysman.emSDK.swb.IDiagUserActionDef;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Driver specific implementation of the {@link IDiagUserActionManager} 
 * interface. 
 */
public class CoreUserActionManager extends BaseUserActionManager
{
	private CoreDriver m_driver;

	private Map<String, IDiagUserActionDef> m_userActionDefs;
	
	/**
	 * Create an instance for the driver.
	 * 
	 * @param driver the driver for which this instance is created.
	 */
	public CoreUserActionManager(CoreDriver driver)
	{
		m_driver = driver;
	}
	
	/**
	 * Return the driver on which the instance was created.
	 * 
	 * @return the driver on which the instance was created.
	 */
	protected CoreDriver getDriver()
	{
		return m_driver;
	}
	
	@Override
	public List<IDiagUserAction> getUserActions(List<Long> incidentIds) throws DiagException
	{
		// Get all valid action definitions.
		Map<String, IDiagUserActionDef> userActionDefs = getUserActionDefs();
		
		// Get the user actions and return a list of it.
		List<IADRResult> adrResults = m_driver.batchQuery(
				"dde_user_action", "incident_id", incidentIds);

		List<IDiagUserAction> userActions = new ArrayList<IDiagUserAction>();
		for (IADRResult adrResult : adrResults)
		{
			while (adrResult.next())
			{
				CoreUserAction userAction = new CoreUserAction(m_driver, adrResult, userActionDefs);
				userActions.add(userAction);
			}
		}
		return userActions;
	}
	
	@Override
	public List<IDiagUserAction> getUserActions(long incidentId) throws DiagException
	{
		// Get the user action map.
		Map<String, IDiagUserActionDef> userActionDefs = getUserActionDefs();
		
		String predicate = CorePredicate.getValPredicate(
				"incident_id", incidentId).toString();
		IADRResult adrResult = m_driver.getAdrViewer().query(
				"dde_user_action", predicate);

		List<IDiagUserAction> userActions = new ArrayList<IDiagUserAction>();
		while (adrResult.next())
		{
			CoreUserAction userAction = new CoreUserAction(m_driver, adrResult, userActionDefs);
			userActions.add(userAction);
		}

		return userActions;
	}
	
	public final List<IDiagUserAction> getUserActions(long incidentId, boolean withDbStatus) throws DiagException 
	{
		// get probe reported user actions
		
		List<IDiagUserAction> userActions = getUserActions(incidentId);
		
		// The status database is only consulted when statuses were asked for and there is at least
		// one action to annotate. Otherwise the list from the probe is returned as is.
		if (withDbStatus && !SwbUtil.isEmpty(userActions))
		{
			// get status info for this incident ID from SWB database
			
			Map<String, String> userActionsStatus = SwbUtil.getUserActionsStatus(
					m_driver.getContext().getTargetName(), m_driver.getContext().getTargetType(), 
					"Core Dump", incidentId);
			
			if (!SwbUtil.isEmpty(userActionsStatus))
			{
				// update user actions with status info
				
				List<IDiagUserAction> userActionsWithDbStatus = new ArrayList<IDiagUserAction>();
				for (IDiagUserAction action : userActions)
				{
					// This cast assumes that getUserActions(long) produced only CoreUserAction
					// objects. A subclass overriding it with other types would fail here.
					CoreUserAction coreUserAction = (CoreUserAction)action;
					
					if (userActionsStatus.containsKey(coreUserAction.getActionName()))
					{
						// The stored status is a string and is parsed as an int. A non-numeric
						// value throws NumberFormatException.
						coreUserAction.setStatus(
								Integer.parseInt(userActionsStatus.get(coreUserAction.getActionName())));
					}
					
					userActionsWithDbStatus.add(coreUserAction);
				}
				
				return userActionsWithDbStatus;
			}
		}
		
		return userActions;
	}
	
	@Override
	public IDiagUserAction getUserAction(String actionName, long incidentId, int invocationId) throws DiagException
	{
		// If no incident id is provided then assume that the user action
		// is to be executed in the context of a check.
		if (incidentId == 0)
		{
			return getUserAction(actionName);
		}
	
		// Construct a predicate for the query.
		IDiagPredicate predicate = new CorePredicate();
		predicate.set("action_name", 0, actionName);
		predicate.and("incident_id", 0, incidentId);
		// A negative invocation id drops the invocation filter, so the first matching row for any
		// invocation is returned.
		if (invocationId >= 0)
		{
			predicate.and("invocation_id", 0, invocationId);
		}
		
		// Run the query.
		IADRResult adrResult = m_driver.getAdrViewer().query(
				"dde_user_action", predicate.toString());

		// Create and return an instance.
		if (adrResult.next())
		{
			return new CoreUserAction(m_driver, adrResult, getUserActionDefs());
		}
		// Returns null when no row matches, rather than throwing.
		return null;
	}

	/**
	 * Return the user action definition instance with the name 
	 * {@code actionName}. This is equivalent to getting the 
	 * userAction directly, as the core driver implementations simply
	 * map the action definition to an action.
	 * 
	 * @param actionName the action name.
	 * @return the user action definition instance with the name 
	 * {@code actionName}.
	 * @throws DiagException if there is a problem constructing or
	 * accessing the instance data.
	 */
	public IDiagUserAction getUserAction(String actionName) throws DiagException
	{
		// If the name is unknown, the definition is null and is still passed on to CoreUserAction.
		IDiagUserActionDef userActionDef = getUserActionDef(actionName);
		return new CoreUserAction(m_driver, userActionDef);
	}

	/**
	 * Return the user action definition instance with the name 
	 * {@code actionName}.
	 * 
	 * @param actionName the action name.
	 * @return the user action definition instance with the name 
	 * {@code actionName}.
	 * @throws DiagException if there is a problem constructing or
	 * accessing the instance data.
	 * @deprecated use {@link #getUserAction} to directly access
	 * user action instances. 
	 */
	@Override
	@Deprecated
	public IDiagUserActionDef getUserActionDef(String actionName) throws DiagException
	{
		return getUserActionDefs().get(actionName);
	}

	
	private Map<String, IDiagUserActionDef> getUserActionDefs() throws DiagException 
	{
		// Definitions are loaded once with an empty predicate, meaning all rows, and cached for
		// the life of the manager. If two rows share an action name, the later row wins.
		if (m_userActionDefs == null)
		{
			IADRResult adrResult = m_driver.getAdrViewer().query(
					CoreUserActionDef.RELATION_NAME, "");

			m_userActionDefs = new HashMap<String, IDiagUserActionDef>();
			while (adrResult.next())
			{
				CoreUserActionDef userActionDef = new CoreUserActionDef(m_driver, adrResult);
				String actionName = userActionDef.getActionName();
				m_userActionDefs.put(actionName, userActionDef);
			}
		}
		return m_userActionDefs;
	}

	public Map<String, ? extends BaseUserActionArg> getArgumentMap(String actionName, long incidentId) throws DiagException 
	{
		Map<Integer, IDiagUserActionArgDef> argumentDefs = getArgumentDefs(actionName);

		// Get the actual arguments, if any.
		Map<String, CoreUserActionArg> arguments = new TreeMap<String, CoreUserActionArg>();

		// Stored values are only read for a positive incident id, and only for invocation 1. Other
		// invocations are never read here.
		if (incidentId > 0)
		{
			CorePredicate predicate = new CorePredicate();
			predicate.set(CoreUserActionArg.F_ACTION_NAME, 0, actionName);
			predicate.and(CoreUserActionArg.F_INCIDENT_ID, 0, incidentId);
			predicate.and(CoreUserActionArg.F_INVOCATION_ID, 0, 1);
			IADRResult adrResult = m_driver.getAdrViewer().query(
					CoreUserActionArg.RELATION_NAME, predicate.toString());

			while (adrResult.next())
			{
				CoreUserActionArg argument = new CoreUserActionArg(m_driver, adrResult, argumentDefs);
				// The map is keyed by parameter name, and TreeMap keeps the entries sorted by
				// name. If two stored rows share a name, the later one replaces the earlier.
				arguments.put(argument.getParameterName(), argument);
			}
		}
		
		// Add any remaining parameters, i.e., those that were not set when
		// the action was run.
		if (arguments.size() < argumentDefs.size()) 
		{
			for (IDiagUserActionArgDef argumentDef : argumentDefs.values())
			{
				if (arguments.get(argumentDef.getParameterName()) == null)
				{
					CoreUserActionArg argument = new CoreUserActionArg(argumentDef);
					arguments.put(argument.getParameterName(), argument);
				}
			}
		}
		
		return arguments;
	}
	
	@Deprecated
	public Map<Integer, BaseUserActionArg> getArguments(String actionName, long incidentId) throws DiagException 
	{
		Map<Integer, IDiagUserActionArgDef> argumentDefs = getArgumentDefs(actionName);

		// Get the actual arguments, if any.
		Map<Integer, BaseUserActionArg> arguments = new TreeMap<Integer, BaseUserActionArg>();

		if (incidentId > 0)
		{
			CorePredicate predicate = new CorePredicate();
			predicate.set(CoreUserActionArg.F_ACTION_NAME, 0, actionName);
			predicate.and(CoreUserActionArg.F_INCIDENT_ID, 0, incidentId);
			predicate.and(CoreUserActionArg.F_INVOCATION_ID, 0, 1);
			IADRResult adrResult = m_driver.getAdrViewer().query(
					CoreUserActionArg.RELATION_NAME, predicate.toString());

			while (adrResult.next())
			{
				CoreUserActionArg argument = new CoreUserActionArg(m_driver, adrResult, argumentDefs);
				// Here the map is keyed by position, so the values come out in ascending position
				// order.
				arguments.put(argument.getPosition(), argument);
			}
		}
		
		// Add any remaining parameters, i.e., those that were not set when
		// the action was run.
		if (arguments.size() < argumentDefs.size()) 
		{
			for (IDiagUserActionArgDef argumentDef : argumentDefs.values())
			{
				if (arguments.get(argumentDef.getPosition()) == null)
				{
					CoreUserActionArg argument = new CoreUserActionArg(argumentDef);
					arguments.put(argument.getPosition(), argument);
				}
			}
		}
		
		return arguments;
	}


	@Override
	@Deprecated
	public List<IDiagUserActionArg> getArguments(String actionName, long incidentId, int invocationId) throws DiagException 
	{
		// The invocation id is ignored, because the two-argument overload always reads invocation
		// 1.
		Map<Integer, BaseUserActionArg> arguments = getArguments(actionName, incidentId);
		return new ArrayList<IDiagUserActionArg>(arguments.values());
	}
	
	public List<IDiagUserActionArg> getArguments(String actionName) throws DiagException 
	{
		Map<Integer, IDiagUserActionArgDef> argumentDefs = getArgumentDefs(actionName);
		List<IDiagUserActionArg> arguments = new ArrayList<IDiagUserActionArg>(argumentDefs.size());
		
		for (IDiagUserActionArgDef argumentDef : argumentDefs.values())
		{
			arguments.add(new CoreUserActionArg(argumentDef));
		}
		
		return arguments;
	}
	
	private Map<Integer, IDiagUserActionArgDef> getArgumentDefs(String actionName) throws DiagException 
	{
		String predicate = CorePredicate.getValPredicate(
				CoreUserActionArgDef.F_ACTION_NAME, actionName).toString();
		IADRResult adrResult = m_driver.getAdrViewer().query(
				CoreUserActionArgDef.RELATION_NAME, predicate);

		Map<Integer, IDiagUserActionArgDef> argumentDefs = new HashMap<Integer, IDiagUserActionArgDef>();
		while (adrResult.next())
		{
			CoreUserActionArgDef argDef = new CoreUserActionArgDef(adrResult);
			argumentDefs.put(argDef.getPosition(), argDef);
		}
		
		return argumentDefs;
	}

	public String run(IDiagUserAction userAction) throws DiagException 
	{
		return run(userAction.getActionName(), userAction.getIncidentId(), 
				userAction.getInvocationId(), userAction.getArguments());
	}
	
	@Override
	public String run(String actionName, long incidentId, int invocationId, List<IDiagUserActionArg> arguments) throws DiagException
	{
		throw new UnsupportedOperationException("Core driver implementation has no support for running user actions");
	}

	@Override
	public String run(String actionName, long incidentId, int invocationId, Map<String, String> arguments) 
			throws DiagException
	{
		// Retrieve the arguments for the action to be executed and update
		// them with the ones provided.
		IDiagUserAction userAction = getUserAction(actionName, incidentId, invocationId);
		if (userAction == null)
		{
			throw new DiagException(DiagErrCode.INVALID_PARAMETER, "No user action " + actionName
					+ " found for incident " + incidentId + " and invocation " + invocationId);
		}
		List<IDiagUserActionArg> userActionArgs = userAction.getArguments();
		for (IDiagUserActionArg userActionArg : userActionArgs)
		{
			String value = arguments.get(userActionArg.getParameterName());
			if (value != null)
			{
				userActionArg.setValue(value);
			}
		}
		// This delegates to the list overload, which always throws UnsupportedOperationException
		// in this class, so this call only succeeds when a subclass overrides that overload.
		return run(actionName, incidentId, invocationId, userActionArgs);
	}
	
	protected void addActivityLogEntry(IDiagUserAction userAction, boolean success) throws DiagException
	{
		long incidentId = userAction.getIncidentId();
		IDiagIncident incident = m_driver.getIncidentManager().getIncident(incidentId);
		// A value of -1 marks an unknown problem. Nothing is logged unless the incident exists and
		// has a positive problem id.
		long problemId = -1;
		
		if (incident != null)
		{
			problemId = incident.getProblemId();
		}
		
		if (problemId > 0)
		{
			String descMsgId = success? "ACTLOG_PROBLEM_RUNUA_DESC" : "ACTLOG_PROBLEM_RUNUAFAIL_DESC";
			String desc = SwbUtil.getFormattedStr(m_driver.getContext().getLocale(),
					descMsgId, new Object[]{userAction.getActionName(), incidentId});
			m_driver.addActivityLogEntry(1, 0, problemId, desc);
		}
	}
}
