/*
 * Serves a REST view of one monitored JVM pool. GET reads the pool's entry from
 * PollActivePools.allPools and fills this object with the pool's description, poll interval and
 * monitoring flag, plus one link per JVM taken from GetAgentData.getPoolSummary. PUT receives a
 * JvmPool built from the request body. Its modify checks the submitted interval and flag, falls
 * back to stored values for fields left null, and starts or stops monitoring through
 * PollActivePools. It then reloads the attributes so the response shows the result. Both paths
 * throw for a pool name that has no entry or an empty one.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.e2e.model.ad4j.business.GetAgentData;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummary;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummaryList;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.remote.PoolMonitor;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;


@Path("/jvmpool")
@XmlRootElement
public class JvmPool extends JvmdResource
{
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JvmPool.class);
	
	public static final String START_URI = "/jvmd/jvmpool/";
	
	/**
	 * Kept as text. modify accepts "true" or "false" in any letter case, and null means the
	 * current state is used, taken from whether the pool has a poll thread stored.
	 */
	String monitoringEnabled;	// "true" / "false"
	/**
	 * Text form of the interval. modify parses it as an int, so "30" and "0" pass while "-5" and
	 * "abc" are rejected; null keeps the pool's stored value.
	 */
	String pollInterval;

	/**
	 * One link per pool member, named after the JVM; a JVM with id 7 gets uri "/jvmd/jvm/7".
	 */
	@XmlElement
	List<JvmdResource> jvms = new ArrayList<JvmdResource>();
	
	public void setMonitoringEnabled(String monitoringEnabled) {
		this.monitoringEnabled = monitoringEnabled;
	}

	public String getMonitoringEnabled() {
		return (this.monitoringEnabled);
	}
	
	public void setPollInterval(String pollInterval) {
		this.pollInterval = pollInterval;
	}

	public String getPollInterval() {
		return (this.pollInterval);
	}

	public List<JvmdResource> getJvms() {
		return this.jvms;
	}

	/**
	 * Throws before any field is set when the pool is unknown or its data is empty. Otherwise it
	 * copies the pool's stored values into this object and adds the member links to jvms on each
	 * call.
	 */
	public void setJvmPoolAttributes(String poolName) throws Exception {

		Hashtable poolPollData = null;
		PoolMonitor poolThread = null;
		ResourceState resourceState = null;
		JvmdResource jvmResource = null;
		PoolJvmSummaryList jvmSummaryListObj = null;
		List<PoolJvmSummary> poolJvmList = null;
		
		poolPollData = (Hashtable)PollActivePools.allPools.get(poolName);

		if (poolPollData != null && !poolPollData.isEmpty()) {
			
			name = poolName;
			uri = JvmPool.START_URI + poolName;
			description = (String)poolPollData.get("description");
			resource_state = new ResourceState("READY", "");
			this.pollInterval = (String)poolPollData.get("pollInterval");
			poolThread = (PoolMonitor)poolPollData.get("pollThreadInstance");
			// Monitoring counts as on exactly when a poll thread instance is stored for the pool.
			this.monitoringEnabled = (poolThread == null)?"false":"true";
	
			jvmSummaryListObj = GetAgentData.getPoolSummary(poolName);
			poolJvmList = jvmSummaryListObj.getListPoolJvmSummary();
			for ( PoolJvmSummary jvmSummaryObj: poolJvmList)
			{
				resourceState = new ResourceState("READY", "");
				jvmResource = new JvmdResource(jvmSummaryObj.getJvmName(), "/jvmd/jvm/" + jvmSummaryObj.getJvmId(), "", resourceState);
				jvms.add(jvmResource);
			}

		}
		else
		{
			throw new Exception("Pool Name not valid : " + poolName);
		}

	}

	/**
	 * Both checks, the interval and the flag, run before PollActivePools is called, so input that
	 * fails either one throws without starting or stopping monitoring. The description always
	 * comes from the stored pool data, never from the request.
	 */
	public void modify(String poolName) throws Exception {
		
		Hashtable poolPollData = null;
		int pollInterval = 0;
		
		poolPollData = (Hashtable)PollActivePools.allPools.get(poolName);
		
		if (poolPollData != null && !poolPollData.isEmpty())
		{
			this.description = (String) poolPollData.get("description");
			if (this.description == null)
			{
				this.description = "";
			}
			
			// A request without an interval keeps the stored one, so it can still be passed to
			// beginPoolMonitoring.
			if (this.pollInterval == null)
			{
				this.pollInterval = (String) poolPollData.get("pollInterval");
			}
			else
			{
				try {
					pollInterval = Integer.parseInt(this.pollInterval);
				}
				catch(NumberFormatException ne) {
					throw ne;
				}
				
				if (pollInterval < 0)
					throw new Exception ("Poll Interval cannot be negative :" + pollInterval);
			}

			if (this.monitoringEnabled == null)
			{
				this.monitoringEnabled = (poolPollData.get("pollThreadInstance") == null)?"false":"true";
			}

			// The flag is matched ignoring case, so "TRUE" starts monitoring and "False" stops it.
			// Any other text, such as "yes", reaches the final branch and throws.
			if (monitoringEnabled.equalsIgnoreCase("true"))
			{
					PollActivePools.beginPoolMonitoring(poolName, this.description, this.pollInterval);
			}
			else if (monitoringEnabled.equalsIgnoreCase("false"))
			{
				PollActivePools.endPoolMonitoring(poolName);
			}
			else
			{
				throw new Exception ("monitoringEnabled can be only 'TRUE/FALSE' and not : " + monitoringEnabled);
			}
						

			
			setJvmPoolAttributes(poolName);			// to reflect the updates in the returned list for the client
			
		}
		else
		{
			throw new Exception("Pool Name not valid : " + poolName);
		}
		

	}
	
	/**
	 * The pattern ".*" matches the rest of the path, slashes included, so a request for "a/b"
	 * looks up the pool named "a/b".
	 */
	@GET
	@Path("{name:.*}")
	public JvmPool getJvmPool (@PathParam("name") String poolName) throws Exception{

		this.setJvmPoolAttributes(poolName);
		return (this);
		
	}

	
	/**
	 * The returned object is the one built from the request body, not this instance, so fields the
	 * client left null are filled from stored pool data by modify.
	 */
	@PUT
	@Path("{name:.*}")
	public JvmPool putJvmPool (JvmPool jvmPoolObj, @PathParam("name") String poolName) throws Exception{
		
		jvmPoolObj.modify(poolName);
		return (jvmPoolObj);
		
	}


	
}
