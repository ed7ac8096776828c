/*
 * Turns WebLogic domains into one parent step per domain, followed by one child step per server,
 * appended to a list the caller owns. Servers are split by isAdminServer into admin and managed
 * lists. Starting adds admin servers before managed ones; stopping adds managed servers first and
 * admin servers last. Each child step names its domain and the prefixed domain list as its parent,
 * which ties it to the domain step added just before it. Error mode and the enabled flag come from
 * setStepProperties, and default to stop-on-error and enabled.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.WLSDomain;
import oracle.sysman.ai.siteguard.pojo.targets.WLSServer;

public class WeblogicDomainStepBuilder
{
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;

	public void setStepProperties(ErrorMode errorMode, boolean enabled)
	{
		this.errorMode = errorMode;
		this.enabled = enabled;
	}

	/**
	 * The prefix is added only to the domain list name, so "PrimarySite_" gives
	 * "PrimarySite_WLSDomainList". The server list names stay fixed as "AdminServerList" and
	 * "ManagedServerList".
	 */
	public void addStartSteps(List<PlanDetails> steps, long siteId, String prefix, List<WLSDomain> domains)
	{
		// Start - AdminServer list, ManagedServer list
		for (WLSDomain domain : domains)
		{
			// Domain parent step
			PlanDetails step = new PlanDetails();

			// The parent step carries no host or timeout. Its list name is the one that every
			// child step below repeats as its parent list name.
			step.setTargetName(domain.getName());
			step.setSiteId(siteId);
			step.setOperationTypeStr("Start Domain");
			step.setTargetListName(prefix + "WLSDomainList");
			step.setEnabled(enabled);
			step.setExecutionMode(ExecutionMode.PARALLEL);
			step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());

			steps.add(step);

			// Domain steps
			List<WLSServer> allServers = domain.getWlsServerList();
			// Both filters scan the full server list. A domain with one admin and three managed
			// servers therefore yields five steps: the domain, the admin server, then the three
			// managed servers in their original order.
			List<WLSServer> adminServers = getAdminServers(allServers);
			List<WLSServer> managedServers = getManagedServers(allServers);

			for (WLSServer adminServer : adminServers)
			{
				PlanDetails asStep = new PlanDetails();

				asStep.setTargetName(adminServer.getName());
				asStep.setTargetListName("AdminServerList");
				// Parent name and parent list name together identify the domain step this server
				// step belongs to.
				asStep.setParentTargetName(domain.getName());
				asStep.setParentTargetListName(prefix + "WLSDomainList");
				asStep.setTargetHost(adminServer.getTargetHostName());
				asStep.setSiteId(siteId);
				asStep.setOperationTypeStr("Start AdminServer");
				asStep.setEnabled(enabled);
				asStep.setErrorMode(errorMode.value());
				asStep.setExecutionMode(ExecutionMode.PARALLEL);
				// Admin and managed servers each get their own timeout property.
				asStep.setTimeoutStr(PropertyType.TIMEOUT_ADMIN_SERVER.value());

				steps.add(asStep);
			}

			for (WLSServer managedServer : managedServers)
			{
				PlanDetails msStep = new PlanDetails();

				msStep.setTargetName(managedServer.getName());
				msStep.setTargetListName("ManagedServerList");
				msStep.setParentTargetName(domain.getName());
				msStep.setParentTargetListName(prefix + "WLSDomainList");
				msStep.setTargetHost(managedServer.getTargetHostName());
				msStep.setSiteId(siteId);
				msStep.setOperationTypeStr("Start ManagedServer");
				msStep.setEnabled(enabled);
				msStep.setErrorMode(errorMode.value());
				msStep.setExecutionMode(ExecutionMode.PARALLEL);
				msStep.setTimeoutStr(PropertyType.TIMEOUT_MANAGED_SERVER.value());

				steps.add(msStep);
			}
		}
	}

	/**
	 * Produces the same step shapes as addStartSteps, but the servers within each domain are added
	 * in reverse order for shutdown.
	 */
	public void addStopSteps(List<PlanDetails> steps, long siteId, String prefix, List<WLSDomain> domains)
	{
		// Stop - ManagedServer list, AdminServer list
		for (WLSDomain domain : domains)
		{
			// Domain parent step
			PlanDetails step = new PlanDetails();

			step.setTargetName(domain.getName());
			step.setSiteId(siteId);
			step.setOperationTypeStr("Stop Domain");
			step.setTargetListName(prefix + "WLSDomainList");
			step.setEnabled(enabled);
			step.setExecutionMode(ExecutionMode.PARALLEL);
			step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());

			steps.add(step);

			// Domain steps
			List<WLSServer> allServers = domain.getWlsServerList();
			List<WLSServer> adminServers = getAdminServers(allServers);
			List<WLSServer> managedServers = getManagedServers(allServers);

			// Stopping managed servers 1st & followed by admin servers
			for (WLSServer managedServer : managedServers)
			{
				PlanDetails msStep = new PlanDetails();

				msStep.setTargetName(managedServer.getName());
				msStep.setTargetListName("ManagedServerList");
				msStep.setParentTargetName(domain.getName());
				msStep.setParentTargetListName(prefix + "WLSDomainList");
				msStep.setTargetHost(managedServer.getTargetHostName());
				msStep.setSiteId(siteId);
				msStep.setOperationTypeStr("Stop ManagedServer");
				msStep.setEnabled(enabled);
				msStep.setErrorMode(errorMode.value());
				msStep.setExecutionMode(ExecutionMode.PARALLEL);
				msStep.setTimeoutStr(PropertyType.TIMEOUT_MANAGED_SERVER.value());

				steps.add(msStep);
			}

			// Admin servers are added only after every managed server of this domain.
			for (WLSServer adminServer : adminServers)
			{
				PlanDetails asStep = new PlanDetails();

				asStep.setTargetName(adminServer.getName());
				asStep.setTargetListName("AdminServerList");
				asStep.setParentTargetName(domain.getName());
				asStep.setParentTargetListName(prefix + "WLSDomainList");
				asStep.setTargetHost(adminServer.getTargetHostName());
				asStep.setSiteId(siteId);
				asStep.setOperationTypeStr("Stop AdminServer");
				asStep.setEnabled(enabled);
				asStep.setErrorMode(errorMode.value());
				asStep.setExecutionMode(ExecutionMode.PARALLEL);
				asStep.setTimeoutStr(PropertyType.TIMEOUT_ADMIN_SERVER.value());

				steps.add(asStep);
			}
		}
	}

	private List<WLSServer> getManagedServers(List<WLSServer> allServers)
	{
		return identifyWeblogicServers(allServers, false);
	}

	private List<WLSServer> getAdminServers(List<WLSServer> allServers)
	{
		return identifyWeblogicServers(allServers, true);
	}

	/**
	 * Filters by isAdminServer: true keeps the admin servers and false keeps the rest, so each
	 * server falls into one of the two results. Order follows allServers, and the result is a new
	 * list, so allServers is not altered.
	 */
	private List<WLSServer> identifyWeblogicServers(List<WLSServer> allServers, boolean identifyAdminServers)
	{
		List<WLSServer> serverList = new ArrayList<WLSServer>();

		for (WLSServer serverTarget : allServers)
		{
			if (identifyAdminServers && serverTarget.isAdminServer())
			{
				serverList.add(serverTarget);
			}

			if (!identifyAdminServers && !serverTarget.isAdminServer())
			{
				serverList.add(serverTarget);
			}
		}

		return serverList;
	}
}
