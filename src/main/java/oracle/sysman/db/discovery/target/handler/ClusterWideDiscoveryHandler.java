/*
 * Runs database target discovery on every host of the selected cluster and stores the combined
 * results and problems in the bean. One DiscoveryCategory, carrying the cluster name and any hint
 * parameters, is shared by all per-host DiscoveryTask objects. Those tasks run under a TaskManager
 * that discover polls once a second until it reports done. It then walks the hosts in cluster
 * order. A failed host adds an Error triplet and is skipped; any other host adds Warning triplets
 * and its target instances, stamped with host, agent URL and default credentials for database
 * types.
 */
package oracle.sysman.db.discovery.target.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.conf.DiscoveryTask;
import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

/**
 * Handler for cluster wide discovery on the selected cluster.
 * It fills up the <b>DbGuidedDiscoveryBean</b> with the discovery results and the discovery errors and warnings
 * 
 * to be used with guided discovery framework
 * 
 *
 */
public class ClusterWideDiscoveryHandler implements IDiscoveryHandler
{	
	private static final Log4jLogger m_log = Log4jLogger.getLogger(ClusterWideDiscoveryHandler.class);	
	@Override
	public void discover(DbGuidedDiscoveryBean bean)
			{
		// Each returned host becomes one task; an empty list means no tasks, and the bean gets
		// empty results and an empty error list.
		List<String> clusterHosts = TargetDiscoveryUtil.getClusterHosts(bean.getSelectedClusterTargetName());
		TargetEntityList results = new TargetEntityList();
		DiscoveryCategory discoveryCat = null;
		EnvVariable clsEnv = null;
		String hintParams = null;
		discoveryCat  = new DiscoveryCategory("ORACLEDB");
		// The single category built below is shared by every host task, so its environment
		// variables reach every host.
		java.util.Vector categories = new java.util.Vector();
		discoveryCat.setPluginId("oracle.sysman.db");

		// Only the cluster handler sets this variable; the host-wide handler sends no cluster
		// name.
		clsEnv = new EnvVariable("CLUSTER_NAME",bean.getSelectedClusterTargetName());
		discoveryCat.addEnvVariable(clsEnv);        	 
		// Handling of the discovery hints params for DB discovery
		/*
		 * setting up the hints parameters information in the environment variables
		 * one thru the command argument in DISCOVERY_HINTS_AVAIL
		 * one thru the std input in DISCOVERY_HINTS
		 */
		if(Utils.isValidStringValue(bean.getDiscoveryHintParams()))
		{
			hintParams = bean.getDiscoveryHintParams();
			m_log.info("db discovery hint param set as: " + hintParams);

			EnvVariable hintsEnv = new EnvVariable("DISCOVERY_HINTS_AVAIL",hintParams);
			discoveryCat.addEnvVariable(hintsEnv);
			// to set it into the std input
			hintsEnv = new EnvVariable("DISCOVERY_HINTS",hintParams,true);
			discoveryCat.addEnvVariable(hintsEnv);
		}

		categories.addElement(discoveryCat);

		List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = new ArrayList<NameValueTriplet<String, String, String>>();
		// LinkedHashMap keeps tasks in cluster host order; a repeated host name maps to a single
		// task.
		Map<String ,Task> hostTaskMap = new LinkedHashMap<String ,Task>();
		for(String host: clusterHosts){
			String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
			DiscoveryTask discover = new DiscoveryTask(host, emdUrl);
			discover.setCategory(categories);
			hostTaskMap.put(host, discover);
		}

		TaskManager taskManager = new TaskManager(hostTaskMap);
		// Tasks run after this call, so the poll loop below is what makes discover block until
		// they finish.
		taskManager.submitTask();
		String currentProgressMsg = "";
		do
		{
			try
			{
				Thread.sleep(1000);
				// track the currently running tasks
				String curRunningTasks = taskManager.getRunningTasks().toString();
				// The running-task text is recorded only when it changes from the previous poll.
				if(!(curRunningTasks.equals(currentProgressMsg)))
				{
					currentProgressMsg = curRunningTasks;
				}

			}
			catch (InterruptedException ex)
			{
				// An interrupt is only logged; polling continues until the manager reports done.
				m_log.error("ClusterWideDiscoveryHandler-discover-error",ex);
			}
		}
		while (!taskManager.isDone());

		for(String host: clusterHosts){

			DiscoveryTask discover = (DiscoveryTask) hostTaskMap.get(host);
			// status -2 means the discovery task failed
			if(discover.getCurrentStatus() == -2)
			{
				// The triplet holds ("Error", host, message), and the continue means a failed host
				// contributes no targets.
				discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Error", host, discover
						.getErrorMessage()));
				continue;
			}

			Vector errList = discover.getWarnings();

			if (errList != null)
			{
				for (int i = 0; i < errList.size(); i++)
				{
					DiscoveryWarning error = (DiscoveryWarning) errList.elementAt(i);
					String errName = error.getScriptName();
					String errDesc = error.getWarning();
					// Warning triplets hold the script name rather than the host, so warnings from
					// different hosts are not told apart by host.
					discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Warning", errName, errDesc));
				}
			}

			// The instances are edited in place below, before being passed to the results.
			List<TargetInstance> targets = new ArrayList<TargetInstance>(discover.getTargetInstanceList());
			String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
			for (TargetInstance tgtInst: targets){
				tgtInst.setEmdUrl(emdUrl);
				tgtInst.setHost(host);
				// Both cluster and single-instance databases get the fixed UserName and Role
				// properties.
				if ("rac_database".equals(tgtInst.getType()) || "oracle_database".equals(tgtInst.getType())){
					tgtInst.addProperty(new TargetProperty("UserName","dbsnmp"));
					tgtInst.addProperty(new TargetProperty("Role","NORMAL"));
				}


			}


			// Called once per successful host, so entities from all hosts accumulate in one list.
			results.updateTargetEntities(targets.toArray(new TargetInstance[0]));
		}
		// Set only after every host is processed, so the bean never holds partial cluster results.
		bean.setGuidedDiscoveryResults(results);
		bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);
	}

}
