/*
 * Runs database target discovery on the single selected host and stores the results and problems
 * in the bean. It sets up the same category and hint variables as the cluster handler but sends no
 * cluster name. The one DiscoveryTask runs under a TaskManager that discover polls once a second
 * until it reports done. A failed task ends the method early with empty results and one Error
 * triplet. Otherwise warnings become Warning triplets, and found targets are stamped with host,
 * agent URL and, for single-instance databases, default credentials.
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
 * Handler for host wide discovery on the selected host.
 * It fills up the <b>DbGuidedDiscoveryBean</b> with the discovery results and the discovery errors and warnings
 * 
 * to be used with guided discovery framework
 * 
 *
 */
public class HostWideDiscoveryHandler implements IDiscoveryHandler
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(HostWideDiscoveryHandler.class);

	@Override
	public void discover(DbGuidedDiscoveryBean bean)
			{
		// This URL is used both to create the task and to stamp each discovered target.
		String emdUrl = TargetDiscoveryUtil.getEmdUrl(bean.getSelectedHostTargetName());
		TargetEntityList results = new TargetEntityList();
		DiscoveryCategory discoveryCat = null;        	
		String hintParams = null;
		discoveryCat  = new DiscoveryCategory("ORACLEDB");
		java.util.Vector categories = new java.util.Vector();
		discoveryCat.setPluginId("oracle.sysman.db");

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

		// A one-entry map lets the TaskManager used for whole clusters drive a single host.
		Map<String ,Task> hostTaskMap = new LinkedHashMap<String ,Task>();

		DiscoveryTask discover = new DiscoveryTask(bean.getSelectedHostTargetName(), emdUrl);
		discover.setCategory(categories);
		hostTaskMap.put(bean.getSelectedHostTargetName(),discover);



		TaskManager taskManager = new TaskManager(hostTaskMap);
		taskManager.submitTask();
		do
		{
			try
			{
				// The poll is one check per second; an interrupt is logged and polling goes on
				// until the task is done.
				Thread.sleep(1000);
			}
			catch (InterruptedException ex)
			{
				m_log.error("HostWideDiscoveryHandler-discover-error",ex);
			}
		}
		while (!taskManager.isDone());

		List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = new ArrayList<NameValueTriplet<String, String, String>>();

		// status -2 means the discovery task failed
		if(discover.getCurrentStatus() == -2)
		{
			// The failure path still sets both bean fields, with an empty results list, before
			// returning.
			discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Error", bean.getSelectedHostTargetName()
					, discover.getErrorMessage()));
			bean.setGuidedDiscoveryResults(results);
			bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);
			return;

		}

		// A null warning list adds nothing; each warning becomes ("Warning", script name, text).
		Vector errList = discover.getWarnings();

		if (errList != null)
		{
			for (int i = 0; i < errList.size(); i++)
			{
				DiscoveryWarning error = (DiscoveryWarning) errList.elementAt(i);
				String errName = error.getScriptName();
				String errDesc = error.getWarning();
				discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Warning", errName, errDesc));
			}
		}

		// The copied instances are changed in place before being handed to the results.
		List<TargetInstance> targets = new ArrayList<TargetInstance>(discover.getTargetInstanceList());
		for (TargetInstance tgtInst: targets){
			tgtInst.setEmdUrl(emdUrl);
			tgtInst.setHost(bean.getSelectedHostTargetName());
			// Only oracle_database gets the fixed UserName and Role properties here, while the
			// cluster handler also covers rac_database.
			if ("oracle_database".equals(tgtInst.getType())){
				tgtInst.addProperty(new TargetProperty("UserName","dbsnmp"));
				tgtInst.addProperty(new TargetProperty("Role","NORMAL"));
			}
		}

		// All targets of the host go to the results in one call.
		results.updateTargetEntities(targets.toArray(new TargetInstance[0]));
		// On success the bean receives the results together with any warnings collected above.
		bean.setGuidedDiscoveryResults(results);
		bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);	
	}

}
