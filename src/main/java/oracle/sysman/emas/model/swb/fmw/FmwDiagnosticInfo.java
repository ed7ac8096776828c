package oracle.sysman.emas.model.swb.fmw;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/*
 * Object that contains information about Diagnostic processing for each instance of a WebLogic Cluster
 */
public class FmwDiagnosticInfo implements Comparable<FmwDiagnosticInfo>
{

	/**
	 * SDK UI resource bundle
	 */
	private ResourceBundle sdkUiBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());

	/**
	 * The FQDN of the server name
	 */
	private String serverName = null;

	/**
	 * The FQDN of the cluster name
	 */
	private String clusterName = null;

	/**
	 * Map containing all artifacts
	 */
	private Map<String, String> allArtifacts = new HashMap<String, String>();

	/**
	 * Number of total incidents
	 */
	private int numIncidents = 0;

	/**
	 * Map containing all active artifacts
	 */
	private Map<String, String> activeArtifacts = new HashMap<String, String>();

	/**
	 * Number of active incidents
	 */
	private int activeIncidents = 0;

	/**
	 * Flag used to determine whether a local agent exists or not
	 */
	private boolean localAgent = false;

	/**
	 * Flag used to determine whether this is JRF enabled or not
	 */
	private boolean jrfEnabled = false;

	/**
	 * When was the very last incident reported?
	 */
	private Timestamp lastIncident = null;

	/**
	 * Constructor for FmwDiagnosticInfo
	 *
	 * @param sName The Name of the server in the diagnostic
	 * @param cName The name of the Cluster in the diagnostic
	 */
	public FmwDiagnosticInfo(String sName, String cName)
	{
		// The agent and JRF flags keep their default of false with this constructor.
		this.serverName = sName;
		this.clusterName = cName;
	}

	/**
	 * Constructor for FmwDiagnosticInfo
	 *
	 * @param sName The Name of the server in the diagnostic
	 * @param cName The name of the Cluster in the diagnostic
	 * @param lAgent The flag defining if that Servers/Clusters agent is local or not.
	 * @param jrf The flag defining if the server is JRF or not.
	 */
	public FmwDiagnosticInfo(String sName, String cName, boolean lAgent, boolean jrf)
	{
		this.serverName = sName;
		this.clusterName = cName;
		this.localAgent = lAgent;
		this.jrfEnabled = jrf;
	}

	/**
	 * Method used to reset incident information within this diagnostic information cartridge for re-use
	 */
	public void resetInfo()
	{
		// New maps are created rather than cleared, so a map returned earlier by a getter keeps
		// its old contents after a reset. Names and the agent and JRF flags are kept, so the
		// object can be reused for the same server.
		this.allArtifacts = new HashMap<String, String>();
		this.numIncidents = 0;
		this.activeArtifacts = new HashMap<String, String>();
		this.activeIncidents = 0;
		this.lastIncident = null;
	}

	/**
	 * @param sName The name of the server that these diagnostics were run on
	 */
	public void setServerName(String sName)
	{
		this.serverName = sName;
	}

	/**
	 * Method used to retrieve the complete ServerName as required, without any Target Type encoded.
	 * @return Value of the server Name, without any qualifier
	 */
	public String getServerName()
	{
		return this.serverName;
	}

	/**
	 * Method used to retrieve the display name created to NOT include any qualifications made to the name during runtime of WebLogic Cluster
	 * Instances/Servers.  Purely used in display UI processes
	 * @return A stripped down version of the server Name, without any qualifier.  Will be equal to getServerName() if no qualifier is included.
	 */
	public String getSimpleServerName()
	{
		if (this.serverName != null)
			return WLSUtils.extractDisplayName(this.serverName);

		return this.serverName;
	}

	/**
	 * @param cName The name of the cluster that these diagnostics were run on
	 */
	public void setClusterName(String cName)
	{
		this.clusterName = cName;
	}

	/**
	 * Method used to retrieve the complete ClusterName as required, without any Target Type encoded.
	 * @return Value of the Cluster Name, without any qualifier
	 */
	public String getClusterName()
	{
		return this.clusterName;
	}

	/**
	 * Method used to retrieve the display name created to NOT include any qualifications made to the name during runtime of WebLogic Cluster
	 * Instances.  Purely used in display UI processes
	 * @return A stripped down version of the Cluster Name, without any qualifier.  Will be equal to getClusterName() if no qualifier is included.
	 */
	public String getSimpleClusterName()
	{
		if (this.clusterName != null)
			return WLSUtils.extractDisplayName(this.clusterName);

		return this.clusterName;
	}

	/**
	 * Add an artifact to this Cartridge of diagnostic.  Artifacts included here relate to ALL diagnostic
	 * packaging that occurred during a specific diagnostic call
	 * @param arty The artifact that was updated
	 */
	public void addAllArtifacts(String arty)
	{
		// The artifact is both key and value, so the map behaves as a set. Adding the same
		// artifact twice leaves the count unchanged.
		allArtifacts.put(arty, arty);
	}

	/**
	 * Number of ALL artifacts included within this diagnostic
	 * @return Number of ALL artifacts included within this diagnostic packaging
	 */
	public int getNumAllArtifacts()
	{
		// This counts distinct artifact names, which need not match numIncidents, since that count
		// is only ever set from outside.
		return allArtifacts.size();
	}

	/**
	 * Return a Map of all artifacts included within this diagnostic
	 * @return Map of Artifacts
	 */
	public Map<String, String> getAllArtifacts()
	{
		// The live map is returned, not a copy, so changes made by a caller show up in
		// getNumAllArtifacts().
		return allArtifacts;
	}

	/**
	 * Set incident count to that value passed in
	 * @param arty The amount of incidents to set the count to
	 */
	public void setNumIncidents(int arty)
	{
		numIncidents = arty;
	}

	/**
	 * Return the number of incidents that occurred for these Artifacts
	 * @return Incident Count
	 */
	public int getNumIncidents()
	{
		return numIncidents;
	}

	/**
	 * Add an artifact to this Cartridge of diagnostic.  Artifacts included here relate to all ACTIVE diagnostic
	 * packaging that occurred during a specific diagnostic call
	 * @param arty The active artifact that was updated
	 */
	public void addActiveArtifacts(String arty)
	{
		// This works like addAllArtifacts, so a repeated active artifact is counted once. Nothing
		// here links this map to allArtifacts.
		activeArtifacts.put(arty, arty);
	}

	/**
	 * Number of active artifacts included within this diagnostic packaging
	 * @return Number of active artifacts included within this diagnostic packaging
	 */
	public int getNumActiveArtifacts()
	{
		return activeArtifacts.size();
	}

	/**
	 * Return a Map of active artifacts included within this diagnostic packaging
	 * @return Map of Active Artifacts
	 */
	public Map<String, String> getActiveArtifacts()
	{
		return activeArtifacts;
	}

	/**
	 * Set the Active Incident count to that value passed in
	 * @param arty The amount of Active incidents to set the count to
	 */
	public void setActiveIncidents(int arty)
	{
		activeIncidents = arty;
	}

	/**
	 * Return the number of Active incidents that occurred for these Active Artifacts
	 * @return Active Incident Count
	 */
	public int getActiveIncidents()
	{
		return activeIncidents;
	}

	/**
	 * Set Last Incident time to that given
	 * @param la The Last time Incident was believed to have occurred
	 */
	public void setLastIncident(Timestamp la)
	{
		lastIncident = la;
	}

	/**
	 * Return the last known time of an incident for these set of artifacts
	 * @return Last Incidents time
	 */
	public Timestamp getLastIncident()
	{
		return lastIncident;
	}	

	/**
	 * Convert the Last Incidents value to String to display in the UI.  Will convert from UTC time and display with the default time zone
	 * @return String representation of the Last Incidents Time, or null if none is set
	 */
	public String getLastIncidentAsString()
	{
		if (this.lastIncident != null)
		{
			//The stored timestamp may not be in TZ_UTC yet, so convert first.  If it is already TZ_UTC, no worries.
			return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), NLSUtil.getConvertedTimestamp(this.lastIncident,
					"TZ_UTC", TimeZone.getDefault().getID()), TimeZone.getDefault().getID());
		}

		// Null, not an empty string, tells the UI that no incident time has been recorded yet.
		return null;
	}

	/**
	 * Set the flag used to define if a Local Agent is running or not
	 * @param st the state that this should be set to
	 */
	public void setLocalAgent(boolean st)
	{
		this.localAgent = st;
	}

	/**
	 * Get the flag used to determine if the Agent is local or not
	 * @return True if there is a Local Agent
	 */
	public boolean isLocalAgent()
	{
		return this.localAgent;
	}

	/**
	 * Set the flag to determine if this server is JRF enabled or NOT
	 * @param jrf Flag indicated the state of the JRF enablement.  True = JRF Enabled
	 */
	public void setJrfEnabled(boolean jrf)
	{
		this.jrfEnabled = jrf;
	}

	/**
	 * Is JRF enabled ?
	 * @return TRUE if JRF Enabled
	 */
	public boolean isJrfEnabled()
	{
		return jrfEnabled;
	}

	/**
	 * Return the default WebLogic J2EEServer Instance Type
	 * @return A String containing the Target Type
	 */
	public String getServerTargetType()
	{
		// This is the same for every instance and does not depend on the server name.
		return "weblogic_j2eeserver";
	}

	/**
	 * Return the default WebLogic Cluster Type
	 * @return A String containing the Target Type
	 */
	public String getClusterTargetType()
	{
		// This is the same for every instance, even when the cluster name is null.
		return "weblogic_cluster";
	}

	/**
	 * Retrieve the proper i18n string for this local identifier, combined with the message bundle for formatting
	 * @return Returned String value
	 */
	public String getLocalAgentAsString()
	{
		if (this.localAgent)
			return MessageFormat.format(sdkUiBundle.getString("YES"), null);
		else
			return MessageFormat.format(sdkUiBundle.getString("NO"), null);
	}
	
	/**
	 * Compare this object to another on the basis of Total Incidents
	 * @return <0 if this is lower, =0 if ==, >0 if this is greater
	 */
	@Override
	public int compareTo(FmwDiagnosticInfo in)
	{
		// Subtraction gives the ordering by total incidents, so sorting puts lower counts first.
		// It suits counts of the same sign, for example 7 - 3 = 4 makes this one greater. The
		// result can overflow when the two counts are far apart.
		return this.getNumIncidents() - in.getNumIncidents();
	}

}
