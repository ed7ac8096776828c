package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.InvalidTargetException;
import oracle.sysman.emSDK.swb.SwbException;
import oracle.sysman.emSDK.swb.SwbRemoteOpException;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * ADR access through the Management Agent that manages the target. setContext connects a TMClient
 * to that agent and adds the agent's home locations and GUID to the ADR viewer properties.
 */
abstract public class BaseAgentAdrAccessMethod extends BaseAdrAccessMethod
{
	// TODO get this from somewhere centrally
	private static final String QUERY_AGENT_TARGET_NAME = "SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emd' and emd_url = ?";
	// These appear when searching ADR target property
	private static final String TARGET_PROP_AGENT_ORACLE_HOME   = "AgentOracleHome";
	private static final String TARGET_PROP_AGENT_EMD_ROOT      = "AgentEmdRoot";
	// These will be names used for ADR property
	private static final String ADR_PROP_AGENT_ORACLE_HOME = "AGENT_ORACLE_HOME";
	private static final String ADR_PROP_AGENT_EMD_ROOT    = "AGENT_EMD_ROOT";
	private static final String ADR_PROP_AGENT_GUID        = "AGENT_GUID";

	private TMClient m_tmClient;

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	protected void setContext(DiagDriverContext driverContext, Connection conn)
		throws DiagException
	{
		setContext(driverContext);
	}

	@Override
	protected void setContext(DiagDriverContext driverContext)
		throws DiagException
	{
		// The base context has to be stored first, because getEmdUrl reads the target name and
		// type from it.
		super.setContext(driverContext);

		String emdUrl = getEmdUrl();
		try
		{
			m_tmClient = TMClientFactory.getTMClient(emdUrl);
		}
		catch (RuntimeException e)
		{
			// Runtime exceptions are rethrown unchanged so that only checked failures become
			// SwbRemoteOpException.
			throw e;
		}
		catch (Exception e)
		{
			throw new SwbRemoteOpException(driverContext.getLocale(), e);
		}

		TargetID tid = TargetID.generateID(driverContext.getTargetType(),
			driverContext.getTargetName());
		// Binds the client to the monitored target by default; remote-monitored calls may change
		// this for each invocation.
		m_tmClient.setTargetContext(tid);

		TargetInstance agentTarget = getAgentTargetInstance(emdUrl);
		// Pass the agent's home locations and GUID on to the ADR viewer
		setProperty(ADR_PROP_AGENT_ORACLE_HOME, agentTarget.getProperty(TARGET_PROP_AGENT_ORACLE_HOME));
		setProperty(ADR_PROP_AGENT_EMD_ROOT, agentTarget.getProperty(TARGET_PROP_AGENT_EMD_ROOT));
		// A blank agent property removes the matching ADR property instead of sending an empty
		// value.
		setProperty(ADR_PROP_AGENT_GUID, SwbUtil.getTargetGuid(agentTarget.getType(), agentTarget.getName()));
	}

	/**
	 * Get the TMClient for this object.
	 *
	 * @return TMClient for this object.
	 **/
	protected final TMClient getTmClient()
	{
		return m_tmClient;
	}

	/**
	 * Get the EM URL of the Agent managing this object.
	 *
	 * @return Agent's EM URL.
	 *
	 * @throws DiagException when we can't get the EM url for this object.
	 **/
	protected String getEmdUrl() throws DiagException
	{
		DiagDriverContext driverContext = getDriverContext();
		return SwbUtil.getEmdUrl(driverContext.getTargetType(), driverContext.getTargetName());
	}

	/**
	 * This method looks up the agent target instance from the repository.
	 *
	 * @param emdUrl emdUrl of the agent.
	 *
	 * @return TargetInstance target instance of the agent.
	 *
	 * @throws DiagException if the target can't ber found.
	 **/
	public TargetInstance getAgentTargetInstance(String emdUrl) throws DiagException
	{
		try
		{
			return getTargetInstance(getAgentTargetName(emdUrl), "oracle_emd");
		}
		catch (InvalidTargetException e)
		{
			// The cause is kept, but the message is a general agent-access error rather than the
			// invalid-target message.
			String msg = SwbUtil.getRscString(getDriverContext().getLocale(),
				"ERRMSG_AGENT_ACCESS");
			throw new SwbException(msg, e);
		}
	}

	/**
	 * This method looks up the agent target name for the given EMD URL.
	 *
	 * @param emdUrl
	 *
	 * @return String
	 *
	 * @throws DiagException
	 **/
	private String getAgentTargetName(String emdUrl) throws DiagException
	{
		try
		{
			return TMClientFactory.getAgentTargetName(emdUrl);
		}
		catch (NoSuchTargetException e)
		{
			String msg = SwbUtil.getRscString(getDriverContext().getLocale(),
				"ERRMSG_AGENT_ACCESS");
			throw new SwbException(msg, e);
		}
	}
}
