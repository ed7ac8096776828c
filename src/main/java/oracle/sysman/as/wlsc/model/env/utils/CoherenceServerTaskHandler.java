/*
 * Starts or force-stops Coherence servers picked from console rows. doTask chooses a sorting
 * method for the command; startCompatibleServers and stopCompatibleServers resolve each row to a
 * CoherenceServerMBean and put it either in slot 0 (servers to act on) or as a message in slot 1
 * (exclusions). Start also needs a reachable node manager, checked by validateNodeManager. doTask
 * then acts on each included server through its lifecycle runtime MBean, and excludeServer moves
 * failed servers from slot 0 to slot 1 of the same array, which listAsArray can render for
 * display.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.ServerControlTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.CoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;

/**
 * Keeps no per-call instance state; every call builds its own two-slot result array.
 */
public class CoherenceServerTaskHandler {
	private static final Logger s_log = Logger.getLogger(
		CoherenceServerTaskHandler.class, CoherenceServerTaskHandler.class.getName());

	public enum ControlCommands { start, stop };

	@SuppressWarnings("unchecked")
	public List[] doTask(List<ConsoleValueObject> rows, ControlCommands methodName, WLSModelContext ctx) throws Exception {

		String operation = null;
		List[] l = null;
		if (methodName.equals(ControlCommands.start)) {
			operation = ControlCommands.start.toString();
			l = startCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.stop)) {
			operation = ControlCommands.stop.toString();
			l = stopCompatibleServers(rows, ctx, operation);
		}

		// l is null for a command other than start or stop, so this throws before anything is
		// done.
		CoherenceServerMBean[] serverMBeans = ((List<CoherenceServerMBean>)l[0]).toArray(new CoherenceServerMBean[0]);

		// The loop walks an array copy of slot 0 because excludeServer removes entries from that
		// list during the loop, which would break iteration over the list itself.
		if ((serverMBeans != null) && (serverMBeans.length > 0)) {
			for (int i=0; i < serverMBeans.length; i++) {
				try {
					// Servers are looked up again by name; when no lifecycle MBean is found the
					// server is moved to the excluded list.
					CoherenceServerLifeCycleRuntimeMBean lc = CoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean(ctx, serverMBeans[i].getName());
					if (lc != null) {
						// Start calls the lifecycle start, while stop uses forceShutdown rather
						// than a graceful shutdown.
						if (methodName.equals(ControlCommands.start))
							lc.start();
						else if (methodName.equals(ControlCommands.stop))
							lc.forceShutdown();
					} else {
						excludeServer(l, serverMBeans[i], null);
					}
				} catch (Exception e) {
					s_log.warning(e.getMessage());
					e.printStackTrace();
					excludeServer(l, serverMBeans[i], e.toString());
				}
			}
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	public List[] startCompatibleServers(List<ConsoleValueObject> rows, WLSModelContext ctx, String methodName) {

		List<CoherenceServerMBean> includedHandles = new ArrayList<CoherenceServerMBean>();
		List<String> excludedHandles = new ArrayList<String>();
		List[] ret = new List[2];

		for (ConsoleValueObject row : rows) {
			// The try sits inside the loop, so a row that fails to resolve adds only its own entry
			// and the remaining rows are still checked.
			try {
				CoherenceServerMBean serverMBean = (CoherenceServerMBean)MBeanUtils.getMBean(ctx, (JMXHandle)row.getHandle());
				String serverName = serverMBean.getName();

				// validateNodeManager adds its own exclusion message when it returns false, so
				// nothing more is added here.
				if (validateNodeManager(serverMBean,excludedHandles)) {				
					// The start codes (0, 9, 13, 14, 15) and the stop codes (1, 2, 3, 7, 8, 11) do
					// not overlap, so a server with code 2 is excluded here but included by
					// stopCompatibleServers.
					int serverStateVal = CoherenceUtils.getServerStateVal(ctx, serverName);
					// only servers in one of these state codes can be started
					if ((serverStateVal == 0) || (serverStateVal == 13) 
							|| (serverStateVal == 15) || (serverStateVal == 14)
							|| (serverStateVal == 9)) {
						includedHandles.add(serverMBean);
					} else {
						excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.coherence", "servercontrol.excludedstate"), serverName));
					}
				}	
			} catch (Exception e) {
				s_log.warning(e.getMessage());
				// This exclusion entry is the raw exception text, not a localized message.
				excludedHandles.add(e.toString());
			}
		}

		ret[0] = includedHandles; ret[1] = excludedHandles;
		return ret;
	}

	@SuppressWarnings("unchecked")
	public List[] stopCompatibleServers(List<ConsoleValueObject> rows, WLSModelContext ctx, String methodName) {

		List<CoherenceServerMBean> includedHandles = new ArrayList<CoherenceServerMBean>();
		List<String> excludedHandles = new ArrayList<String>();
		List[] ret = new List[2];

		for (ConsoleValueObject row : rows) {
			try {
				CoherenceServerMBean serverMBean = (CoherenceServerMBean)MBeanUtils.getMBean(ctx, (JMXHandle)row.getHandle());
				String serverName = serverMBean.getName();

				// Stop needs no node manager check, only a matching state code.
				int serverStateVal = CoherenceUtils.getServerStateVal(ctx, serverName);
				// only servers in one of these state codes can be stopped
				if ((serverStateVal == 2) || (serverStateVal == 1) 
						|| (serverStateVal == 7) || (serverStateVal == 11)
						|| (serverStateVal == 3) || (serverStateVal == 8)) {
					includedHandles.add(serverMBean);
				} else {
					excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.coherence", "servercontrol.excludedstate"), serverName));
				}
			} catch (Exception e) {
				s_log.warning(e.getMessage());
				excludedHandles.add(e.toString());
			}
		}

		ret[0] = includedHandles; ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * Validate the Nodemanager configuration for the server
	 * 
	 * @param serverMBean
	 * @throws ManagementException
	 */
	public boolean validateNodeManager(CoherenceServerMBean serverMBean, Collection excluded) throws ManagementException {

		// Checks run in order: machine present, then node manager configured with a runtime
		// instance, then the probe. The first failure adds one message naming the server, plus the
		// machine for the last two checks, and returns false.
		MachineMBean machineMBean = serverMBean.getMachine();

		if (machineMBean == null) {
			excluded.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.coherence", "servercontrol.excluded.nomachine"), serverMBean.getName()));
			return false;
		}

		NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();
		NodeManagerRuntime nodeManagerRuntime = NodeManagerRuntime.getInstance(machineMBean);

		// A listen port of 0 counts as an unconfigured node manager, the same as a missing MBean
		// or runtime.
		if (nodeManagerMBean == null || nodeManagerMBean.getListenPort() == 0 || nodeManagerRuntime == null) {
			excluded.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.coherence", "servercontrol.excluded.nodemanagerconfig"), serverMBean.getName(), machineMBean.getName()));
			return false;
		}
		try {
			// The version call works as a reachability probe; its result is ignored and any
			// exception means the node manager is treated as not active.
			nodeManagerRuntime.getVersion();
			return true;
		} catch (Exception e) {
			excluded.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.coherence", "servercontrol.excluded.nodemanagernotactive"), serverMBean.getName(), machineMBean.getName()));
			return false;
		}
	}

	/**
	 * Stops at the first failing row and returns the servers converted so far, logging only at
	 * fine level.
	 */
	public List<CoherenceServerMBean> convertConsoleValuetoServerMBean(List<ConsoleValueObject> rows, WLSModelContext ctx) {

		List<CoherenceServerMBean> ret = new ArrayList<CoherenceServerMBean>();
		try {
			for (ConsoleValueObject row : rows) {
				// The cast expects ServerControlTableBean rows; with rows a, b and c where b
				// fails, only a is returned and c is never read.
				ServerControlTableBean s = (ServerControlTableBean)row;
				CoherenceServerMBean serverMBean = (CoherenceServerMBean)MBeanUtils.getMBean(ctx, (JMXHandle)s.getHandle());
				ret.add(serverMBean);
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled())
				s_log.fine(e.getMessage());
		} 
		return ret;
	} 

	@SuppressWarnings("unchecked")
	private void excludeServer(List[] l, CoherenceServerMBean serverMBean, String reason) {
		// List.remove uses equals and drops the first matching entry only; if the server is not in
		// slot 0, nothing is removed but the message is still added.
		l[0].remove(serverMBean);
		// A null reason gives just the server name, such as "srv1"; otherwise the name and reason
		// are joined by ": ".
		l[1].add(reason == null ? serverMBean.getName() : serverMBean.getName() + ": " + reason);
	}

	/**
	 * Expects the pair built by doTask. For example, included srv1 and srv2 with one message m
	 * gives {"srv1, srv2", "<LI>m"}. Empty lists give two empty strings, since the separator trim
	 * needs at least two characters.
	 */
	public String[] listAsArray(List[] l) {

		String[] ret = new String[2];
		List<CoherenceServerMBean> included = (List<CoherenceServerMBean>)l[0];
		List<String> excluded = (List<String>)l[1];
		StringBuffer buffI = new StringBuffer("");
		StringBuffer buffE = new StringBuffer("");
		for (int i=0; i < included.size(); i++) {
			CoherenceServerMBean s = included.get(i);
			buffI.append(s.getName()).append(", ");
		}

		for (int i=0; i < excluded.size(); i++) {
			String s = excluded.get(i);
			buffE.append("<LI>").append(s);
		}

		// As in the task handler, the whole trailing separator is removed.
		if (buffI.length() >= 2) {
			//drop the trailing separator comma
			buffI.delete(buffI.length() - 2, buffI.length());
		}
		ret[0] = buffI.toString();
		ret[1] = buffE.toString();
		return ret;
	}

}
