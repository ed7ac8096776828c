/*
 * Backs a target configuration page. Callers set the agent-monitored target name and type, and
 * then initializeData loads that target and works out which agent monitors it. It first asks a
 * remote EMDClient for the target and falls back to TargetManager's stored target info when that
 * fails or returns nothing. It then loads the type's localized label, property definitions and
 * type-specific bundle, and builds the agent choice list from TargetUtil. When the target has no
 * agent URL, it picks one of three agents: the only agent, the first whose AgentState path
 * contains the target's OracleInstance path, or else the first on the same host. It adds the
 * target to TargetManager and sets its agent URL to that agent's. cleanUp resets the flags that
 * drive rendering at the start of each initializeData.
 */
package oracle.sysman.emas.model.discovery;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ConfigureTargetModel extends EMASObject
{
	public static final String BEAN_NAME = "emas_model_discovery_ConfigureTargetModel"; /*$NON-NLS-1$*/

	private static final Logger m_log = Logger.getLogger(ConfigureTargetModel.class);

	/**
	 * Instance property definitions of the target type; getTargetPropDefs replaces this with the
	 * metadata's vector, and it stays empty when no metadata is found.
	 */
	private Vector<InstanceProperty> m_propDefs = new Vector<InstanceProperty>();

	/**
	 * Page message bundle, loaded once per bean in the field initializer using the locale that
	 * getLocale() returns at construction.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());

	/**
	 * Type-specific bundle; it stays null until getTargetPropDefs loads one, and
	 * getNLSValueFromRBTargetType then returns defaults.
	 */
	private ResourceBundle m_bundleTargetType = null;
	
	
	private String m_hostName;
	
	private String m_agent;

	private String m_agentMonitoredTargetName;

	private String m_agentMonitoredTargetType;

	/**
	 * Target being configured, taken from the remote client or, as a fallback, from TargetManager;
	 * it is null when neither finds it.
	 */
	private TargetInstance m_tgtInst;

	private String m_typeDisplayName;
	
	// Indicates that there are multiple agents to choose from
	private boolean m_mulpitpleAgents = false;
	
	// Should the pop up for choosing the agent be rendered
	private boolean m_ShallRenderAgentsChoiceList = false;
	
	// Indicates that no agents are available
	private boolean m_noAgents = false;

	// Indicates whether at least one agent is available
	private boolean m_agentAvailable = false;

	
	// List of agents for the agent pop up
	private SelectItem[] m_agentList = null;
	


	public ConfigureTargetModel()
	{
		// Starts from the same reset state that initializeData sets up.
		cleanUp();
	}
	
	private void cleanUp()
	{
		m_hostName = null;
		m_agent = null;
		m_tgtInst = null;
		m_typeDisplayName = null;
		m_mulpitpleAgents = false;
		m_ShallRenderAgentsChoiceList = false;
		m_noAgents = false;
		m_agentAvailable = false;
		m_agentList = null;
		// Assigns a new vector instead of clearing the old one, so a vector taken from target
		// metadata in getTargetPropDefs is not emptied.
		m_propDefs = new Vector<InstanceProperty>();
	}
	
	
	private void initAgentList()
	{
		// Each agent becomes a SelectItem whose value and label are both its EMD URL. For example,
		// three agents give a three-entry array and set m_mulpitpleAgents, while one agent gives
		// one entry and leaves it false.
		m_agentList = null;
		List<TargetInstance> agents = TargetUtil.getAgentTargets();
		    
		if(agents != null && agents.size() > 0)
		{
			m_noAgents = false;
			int lSize = agents.size();
			if (lSize > 1)
			{
				m_mulpitpleAgents = true;
			}
			m_agentList = new SelectItem[lSize];
			int ii = 0;
			for(TargetInstance lTargetInst : agents)
			{
				m_agentList[ii] = new SelectItem(lTargetInst.getEmdUrl(), lTargetInst.getEmdUrl(), null, false);
				ii++;
			}
		}
		//There were no agents
		else
		{
			// For a null or empty agent list, m_agentList stays null.
			m_noAgents = true;
		}		
	}


	public void initializeData()
	{
		_debug("Entered: for: "+getAgentMonitoredTargetName() + ":" + getAgentMonitoredTargetType());
		try
		{
			// The inner try covers the remote lookup so that its failure falls back to
			// TargetManager. The outer catch handles a failure of that fallback or of the type
			// label lookup, and returns before property definitions load.
			try
			{
				// Resets state first so that values from a previous target do not remain when the
				// bean is reused.
				cleanUp();
				initAgentList();
				String lAMTrgtName = getAgentMonitoredTargetName();
				String lAMTrgtType = getAgentMonitoredTargetType();
				EMDClient lClient = EMDClient.createRemoteEMDClient(lAMTrgtName, lAMTrgtType);

				if(lClient != null)
				{
					m_tgtInst = lClient.getTarget(getAgentMonitoredTargetType(), getAgentMonitoredTargetName(),true);
				}
				else
				{
					_debug("EMDClient is null for target " + lAMTrgtName + "," + lAMTrgtType);
				}
				// m_agentAvailable is set here only when the remote client returned the target;
				// the stored info used otherwise may have no agent URL.
				if(m_tgtInst != null)
				{
					m_agentAvailable = true;
				}
				else
				{
					_debug("Target doesn't exist with agent " + lAMTrgtName + "," + lAMTrgtType);
					m_tgtInst = TargetManager.getInstance().getTargetInfo(getAgentMonitoredTargetName(),
					getAgentMonitoredTargetType());
				}
			}
			catch (Exception e) 
			{
				_error("unable to get the target from the emd client. Loading it from the target instance", e);
				m_tgtInst = TargetManager.getInstance().getTargetInfo(getAgentMonitoredTargetName(),
				getAgentMonitoredTargetType());
			}
			m_typeDisplayName =
			TargetMetricUtil.getLocalizedTargetTypeLabel(getAgentMonitoredTargetType());
		}
		catch (Exception ex)
		{
			_error("Exception in getting the target instance",ex);
			// Returning here skips getTargetPropDefs, so m_propDefs stays the empty vector from
			// cleanUp.
			return;
		}
		// Get the target prop defs from the metadata
		getTargetPropDefs(getAgentMonitoredTargetType());
		createTargetPropList();
		// Property definitions are already loaded even when no target was found, because this
		// return comes after them.
		if(m_tgtInst == null)
		{
			_debug("Target not found for " + getAgentMonitoredTargetName() + ":" + getAgentMonitoredTargetType());
			return;
		}
		m_agent = m_tgtInst.getEmdUrl();
		m_hostName = m_tgtInst.getHost();

		// An agent is chosen only for a target without an agent URL; otherwise m_agent keeps the
		// target's own URL.
		if(m_agent == null)
		{
			List<TargetInstance> agents = TargetUtil.getAgentTargets();
			int numAgents = (agents == null) ? 0 : agents.size();
			if(numAgents == 0)
			{
				m_noAgents = true;
			}
			else if(numAgents > 0) 
			{
				// Choose the agent

				int lAgentCount = numAgents;
				TargetManager repolessTargetManager = TargetManager.getInstance();


				// First pass: match an agent whose AgentState path contains the target's
				// OracleInstance path. When exactly one agent exists, it is taken whatever its
				// path.
				String tgtInstHome = m_tgtInst.getProperty("OracleInstance");
				boolean match = false;

				for(Iterator agIter = agents.iterator(); agIter.hasNext();)
				{
					TargetInstance agentTgt = (TargetInstance)agIter.next();
					String agentInstHome = agentTgt.getProperty("AgentState");
					// Example: OracleInstance "C:\inst1" and AgentState "C:/inst1/agent" match
					// once isPathStartWith turns the slashes around.
					if (lAgentCount == 1 || (tgtInstHome != null &&
					agentInstHome != null &&
					isPathStartWith(agentInstHome, tgtInstHome)))
					{
						match = true;
						try
						{
							// addTarget runs before setEmdUrl, and m_agent and m_agentAvailable
							// are set only if it does not throw. The loop stops at the first match
							// either way, and match is already true, so a failing add leaves
							// m_agent null and skips the host pass.
							repolessTargetManager.addTarget(m_tgtInst);
							m_agentAvailable = true;
							m_agent = agentTgt.getEmdUrl();
							m_tgtInst.setEmdUrl(agentTgt.getEmdUrl());
						}
						catch (Exception ex)
						{
							_error("Exception in adding target "+m_tgtInst.getName()+":"+m_tgtInst.getType());
						}
						break;
					}
				}

				// No agent matched by instance home; fall back to matching by host
				if(!match)
				{
					for(Iterator agIter = agents.iterator(); agIter.hasNext();)
					{
						TargetInstance agentTgt = (TargetInstance)agIter.next();
						String tgtHost = m_tgtInst.getHost();
						String agentHost = agentTgt.getHost();

						// Host names must be exactly equal (case-sensitive); the first agent on
						// the same host wins.
						if(tgtHost != null && agentHost != null &&
							tgtHost.equals(agentHost))
						{
							try
							{
								repolessTargetManager.addTarget(m_tgtInst);
								m_agent = agentTgt.getEmdUrl();
								m_tgtInst.setEmdUrl(agentTgt.getEmdUrl());
								m_agentAvailable = true;
							}
							catch (Exception ex)
							{
								_error("Exception in adding target "+m_tgtInst.getName()+":"+m_tgtInst.getType());
							}
							break;
						}
					}
				}
			}
		}
	}
	

	/**
	 * Tests containment, not just a prefix: true when tgtInstHome occurs anywhere in
	 * agentInstHome, first as given and then with every backslash in both strings replaced by a
	 * forward slash. Null in either argument gives false.
	 */
	private static boolean isPathStartWith(String agentInstHome, String tgtInstHome)
	{
		boolean retu = false;
		if (agentInstHome==null || tgtInstHome==null)
		{
			return retu;
		}
		
		if(agentInstHome.indexOf(tgtInstHome) >= 0)
		{
			retu = true;
		}
		else
		{
			// Now replace the backward slash with the forward slash
			final char lbackWard = '\\';
			final char lForward = '/';
			final String lAgentInstHome = agentInstHome.replace(lbackWard,
				lForward);
			final String lTgtInstHome = tgtInstHome.replace(lbackWard,
				lForward);

			if(lAgentInstHome.indexOf(lTgtInstHome) >= 0)
			{
				retu = true;
			}
		}
		return retu;
	}

	
	
	// Various getters and setters
	//****************************
	public boolean getShallRenderAgentsChoiceList()
	{
		return m_ShallRenderAgentsChoiceList;
	}

	public SelectItem[] getAgentList()
	{
		return m_agentList;
	}

	public boolean isAgentAvailable()
	{
		return m_agentAvailable;
	}

	public boolean getMultipleAgents()
	{
		return m_mulpitpleAgents;
	}

	public boolean getNoAgents()
	{
		return m_noAgents;
	}
	
	public String getAgent()
	{
		String retu = m_agent;
		if(retu==null) {
			// With no agent known, the page shows the bundle's AGENTS_NOT_CONFIGURED text;
			// ResourceBundle.getString throws MissingResourceException if that key is absent.
			retu = m_bundle.getString("AGENTS_NOT_CONFIGURED");
		}
		return retu;
	}

	public void setAgent(String m_agent)
	{
		this.m_agent = m_agent;
	}
	
	//getters and setters for host name
	//*********************************
	public String getHostName()
	{
		return m_hostName;
	}

	public void setHostName(String hostName)
	{
		m_hostName=hostName;
	}

	private void setHostNameOfTargetInstance(String hostName)
	{
		this.m_hostName=hostName;
	}



	public String getAgentMonitoredTargetName()
	{
		return m_agentMonitoredTargetName;
	}

	public void setAgentMonitoredTargetName(String agentMonitoredTargetName)
	{
		m_agentMonitoredTargetName=agentMonitoredTargetName;
	}

	public String getAgentMonitoredTargetType()
	{
		return m_agentMonitoredTargetType;
	}

	public void setAgentMonitoredTargetType(String agentMonitoredTargetType)
	{
		m_agentMonitoredTargetType=agentMonitoredTargetType;
	}

	public String getTypeDisplayName()
	{
		return m_typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName)
	{
		m_typeDisplayName=typeDisplayName;
	}


	/*
	 * Called when the revert is clicked
	 */
	public String revertChanges()
	{
		_debug("Revert Changes called");
		// Rebuilds the property list and returns an empty outcome string.
		createTargetPropList();

		return "";
	}


	/*
	 * Called when the cancel is clicked
	 */
	public String cancelChanges()
	{
		_debug("Cancel Changes called");

		return "goto_listConfTargets";
	}

	public String submitChanges() throws Exception
	{
		_debug("submitChanges called");
		updateMonitoringConfigPending();
		return "goto_listConfTargets";
	}



	public String enableAgentChoice()
	{
		_debug("enableAgentChoice called");
		// Only sets the flag the page reads through getShallRenderAgentsChoiceList; the next
		// initializeData resets it through cleanUp.
		m_ShallRenderAgentsChoiceList = true;
		return "";
	}


	private void getTargetPropDefs(String targetType)
	{
		TargetMetadata metadata =
		TargetManager.getInstance().getNewestTargetMetadata(targetType);
		if(metadata != null)
		{
			m_propDefs =
			(Vector<InstanceProperty>)metadata.getInstanceProperties();
			try
			{
				// The bundle name is the metadata's package, a dot, the target type and "Msg"; for
				// example, package "a.b" and type "t" give "a.b.tMsg".
				String lTrgtTypeRB =
				metadata.getResourceBundlePackage() + "." + targetType +
				"Msg";
				m_bundleTargetType = ResourceBundle.getBundle(lTrgtTypeRB, getLocale());
			}
			catch (Throwable th)
			{
				_error("Unable to find resource bundle for target Type " + targetType, th);
			}
		}
	} // getTargetPropDefs

	/*
	 * Function to retrieve the nls value for the specified nls id for the target type from the specific target type resource bundle
	 */
	private String getNLSValueFromRBTargetType(String pNLSId, String pDefaulValue)
	{
		// Returns pDefaulValue when the bundle or id is null or the lookup fails; lookup errors
		// are logged only when a bundle exists.
		String retu = null;
		try
		{
			if(m_bundleTargetType != null && pNLSId != null) {
				retu = m_bundleTargetType.getString(pNLSId);
			}
		}
		catch (Throwable th)
		{
			if(m_bundleTargetType != null) {
				_error("Error in getting Resource bundle value " + pNLSId, th);
			}
		}
		if(retu == null) {
			retu = pDefaulValue;
		}
		return retu;
	}


	/*
	 * util function to validate string
	 */
	public boolean isEmpty(String propName)
	{
		// null, "" and whitespace-only strings such as "  " all count as empty; the trim changes
		// only the local parameter.
		if(propName == null) {
			return true;
		}
		propName = propName.trim();
		if(propName.equals("")) {
			return true;
		}
		return false;
	}


	public void createTargetPropList()
	{

	}


	private void updateMonitoringConfigPending() throws Exception
	{
	}


	/*
	 * use to launch the agent LOV
	 */
	public void launchAgentLov(ActionEvent ae)
	{
	}


	public void returnAgentLov(ReturnEvent e)
	{
	}


	/**
	 * Logs at FINE with no throwable; a null message is dropped.
	 */
	private static void _debug(String pMsg)
	{
		Object lParam = null;
		if (pMsg!=null)
		{
			m_log.log(Level.FINE, pMsg, lParam);
		}
	}

	private static void _error(String pMsg)
	{
		Object lParam = null;
		if (pMsg!=null)
		{
			m_log.log(Level.SEVERE_FINEST, pMsg, lParam);
		}
	}

	/**
	 * Logs at SEVERE with the throwable attached; a null message is dropped.
	 */
	private static void _error(String pMsg, Throwable pTh)
	{
		if (pMsg!=null) m_log.log(Level.SEVERE , pMsg, pTh);
	}


}
