/*
 * Filters and runs lifecycle commands (start, stop, force stop, suspend, force suspend, resume and
 * SSL channel restart) on WebLogic servers picked from a console table.
 * convertConsoleValuetoServerMBean maps table rows to ServerMBeans. doTask then calls the matching
 * *CompatibleServers filter, which splits those beans into an included list of ServerMBeans and an
 * excluded list of localized reason strings, and it invokes the lifecycle or runtime MBean on each
 * included server. A server whose call fails moves from the included list to the excluded list,
 * and listAsArray turns both lists into display strings. Stopping the admin server is handed to a
 * scheduled job rather than called inline, and a second nested job force-stops servers and starts
 * them again once they read SHUTDOWN.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.rmi.NoSuchObjectException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;
import weblogic.management.configuration.ServerLegalHelper;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.jmx.RemoteRuntimeException;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;
import weblogic.server.ServerLifecycleException;

public class ServerTaskHandler {
	/**
	 * Bound to a server message bundle; every catch in this class logs through it only when fine
	 * logging is enabled, so failures are otherwise silent.
	 */
	private static final Logger s_log = Logger.getLogger(
			ServerTaskHandler.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	/**
	 * Within this class only setAdminServer writes this flag, and only with true, from the stop
	 * and force-stop filters when an included row is the admin server.
	 */
	public boolean adminServer;

	/**
	 * @param adminServer
	 *            the adminServer to set
	 */
	public void setAdminServer(boolean adminServer) {
		this.adminServer = adminServer;
	}

	public boolean isAdminServer() {
		return adminServer;
	}

	/**
	 * doTask compares against these constants and passes their toString form, such as "forceStop",
	 * as the operation name to the filters and from there to noAccess.
	 */
	public static enum ControlCommands {
		start, admin, stop, forceStop, suspend, forceSuspend, restartSSL, resume
	}

	/**
	 * Returns a two-element array: [0] holds the servers on which the command was issued without
	 * an exception, and [1] holds the filter's reasons plus a "name: exception" entry for each
	 * server that failed during the call.
	 */
	public List[] doTask(List<ServerMBean> rows, WLSModelContext ctx,
			ControlCommands methodName) throws Exception {
		String operation = null;
		List[] l = null;
		// Each branch only filters the rows; no server is touched until the loops below.
		if (methodName.equals(ControlCommands.start)) {
			operation = ControlCommands.start.toString();
			l = startCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.stop)) {
			operation = ControlCommands.stop.toString();
			l = stopCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.forceStop)) {
			operation = ControlCommands.forceStop.toString();
			l = forceStopCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.suspend)) {
			operation = ControlCommands.suspend.toString();
			l = suspendCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.forceSuspend)) {
			operation = ControlCommands.forceSuspend.toString();
			l = forceSuspendCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.resume)) {
			operation = ControlCommands.resume.toString();
			l = resumeCompatibleServers(rows, ctx, operation);
		} else if (methodName.equals(ControlCommands.restartSSL)) {
			operation = ControlCommands.restartSSL.toString();
			l = restartSSLCompatibleServers(rows, ctx, operation);
		}

		// Copying into an array lets excludeServer remove entries from l[0] while this loop walks
		// the copy, so the iteration is not disturbed.
		ServerMBean[] serverMBeans = (ServerMBean[]) l[0]
				.toArray(new ServerMBean[0]);
		if (serverMBeans == null) {
			return l;
		} else if (serverMBeans.length <= 0) {
			return l;
		}

		if (!methodName.equals(ControlCommands.restartSSL)) {
			for (int i = 0; i < serverMBeans.length; ++i) {
				try {
					ServerLifeCycleRuntimeMBean lc = MBeanUtils
							.getServerLifeCycleRuntimeMBean(ctx,
									serverMBeans[i].getName());
					// Without a lifecycle MBean the server moves to the excluded list, with its
					// bare name as the entry.
					if (lc == null) {
						excludeServer(l, serverMBeans[i], null);
						continue;
					}

					if (methodName.equals(ControlCommands.start)) {
						lc.start();
					} else if (methodName.equals(ControlCommands.stop)) {
						// A managed server is shut down directly, using its own graceful timeout
						// and ignore-sessions setting.
						if (!MBeanUtils.isAdminServer(serverMBeans[i], ctx)) {
							lc.shutdown(
									serverMBeans[i].getGracefulShutdownTimeout(),
									serverMBeans[i]
											.isIgnoreSessionsDuringShutdown());
						} else {
							// The admin server's shutdown is scheduled instead of called here, so
							// this method can return first; the job waits 5000 ms, then looks the
							// admin server up again itself.
							ConsoleWorkManagerUtils
									.schedule(new AdminServerShutdownJob(true,
											ctx));
						}
					} else if (methodName.equals(ControlCommands.forceStop)) {
						if (!MBeanUtils.isAdminServer(serverMBeans[i], ctx)) {
							lc.forceShutdown();
						} else {
							ConsoleWorkManagerUtils
									.schedule(new AdminServerShutdownJob(false,
											ctx));
						}
					} else if (methodName.equals(ControlCommands.suspend)) {
						lc.suspend();
					} else if (methodName.equals(ControlCommands.forceSuspend)) {
						lc.forceSuspend();
					} else if (methodName.equals(ControlCommands.resume)) {
						lc.resume();
					}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludeServer(l, serverMBeans[i], e.toString());
				}
			}
		} else {
			for (int i = 0; i < serverMBeans.length; ++i) {
				try {
					ServerRuntimeMBean rt = MBeanUtils
							.getServerRuntimeMBean(ctx,
									serverMBeans[i].getName());
					// SSL channels restart only when a runtime MBean exists and the SSL listen
					// port is enabled; if rt is null the server stays in the included list with no
					// call made.
					if ((rt != null)
							&& (ServerLegalHelper
									.isSSLListenPortEnabled(serverMBeans[i]))) {
						rt.restartSSLChannels();
					}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludeServer(l, serverMBeans[i], e.toString());
				}
			}
		}
		return l;
	}

	/**
	 * Convert ConsoleValueObject to ServerMBean (we are running on Admin
	 * server).
	 * 
	 * @param rows
	 * @param ctx
	 * @return The converted rows of ServerMBean type
	 */
	public List<ServerMBean> convertConsoleValuetoServerMBean(
			List<ConsoleValueObject> rows, WLSModelContext ctx) {
		// Rows are mapped in order. A row that fails is logged and skipped, and a failure to get
		// the domain bean returns an empty list.
		List<ServerMBean> ret = new ArrayList();
		try {
			DomainMBean dMBean = MBeanUtils.getDomainMBeanOnAdminServer(ctx);
			for (ConsoleValueObject row : rows) {
				try {
				// Every row must be a ServerTableBean; any other type throws ClassCastException,
				// which the catch below logs, and that row is skipped.
				ServerTableBean s = (ServerTableBean) row;
				ServerMBean serverMBean;
				// For a name containing "admin", only the text before the first "(" is looked up;
				// for example "AdminServer(admin)" becomes "AdminServer". The match is
				// case-sensitive.
				if ((s.getName() != null) && (s.getName().contains("admin"))) {
					StringTokenizer st = new StringTokenizer(s.getName(), "(");
					serverMBean = dMBean.lookupServer(st.nextToken());
				} else {
					serverMBean = dMBean.lookupServer(s.getName());
				}
				ret.add(serverMBean);
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		return ret;
	}

	/**
	 * This method returns the list of compatible start servers from a set of
	 * ServerMBean rows. Invoke this method before calling start() on all the
	 * servers.
	 * 
	 * @param rows
	 *            The servers we are trying to start
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] startCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		// All the filters share this shape, with ret[0] holding ServerMBeans and ret[1] holding
		// reason strings, and doTask, excludeServer and listAsArray index into it by position.
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();

				// The node manager check runs first and adds its own reason, so a server with no
				// usable node manager is excluded before its state is read.
				if (!validateNodeManager(row, excludedHandles)) {
					continue;
				}

				// The state is read before the new-server and access checks, so a failure here
				// sends the row to the catch below with the generic state message.
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, serverName);
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Only state values 0, 13, 14, 15 and 9 admit the server for start; any other
				// value excludes it with the state message.
				if ((serverStateVal == 0) || (serverStateVal == 13)
						|| (serverStateVal == 15) || (serverStateVal == 14)
						||

				(serverStateVal == 9)) {
					includedHandles.add(row);
					continue;
				}
				excludedHandles
						.add(MessageFormat
								.format(MessageUtils
										.getLocalizedMessage(
												"oracle.sysman.as.wlsc.model.rsc.core",
												"core.server.lifecycle.excludedstate"),
										row.getName()));
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible stop servers from a set of
	 * ServerMBean rows. Invoke this method before calling stop on all the
	 * servers.
	 * 
	 * @param rows
	 *            The servers we are trying to stop
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] stopCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		// Unlike the start filter, this one does no node manager check; a stop goes through the
		// lifecycle MBean.
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, serverName);
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Only state values 2, 3 and 17 admit a graceful stop, and the admin server also
				// sets the adminServer flag.
				if ((serverStateVal == 2) || (serverStateVal == 3)
						|| (serverStateVal == 17)) {
					includedHandles.add(row);
					if (MBeanUtils.isAdminServer(row, ctx)) {
						setAdminServer(true);
					}
				} else {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											row.getName()));
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible forceStop servers from a set
	 * of ServerMBean rows. Invoke this method before calling forceStop on all
	 * the servers.
	 * 
	 * @param rows
	 *            The servers we are trying to forceStop
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] forceStopCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, row.getName());
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Force stop accepts a wider set of states than stop: 1, 2, 3, 4, 7, 8, 11 and 17.
				if ((serverStateVal == 2) || (serverStateVal == 4)

				|| (serverStateVal == 1)

				|| (serverStateVal == 7)

				|| (serverStateVal == 11) || (serverStateVal == 3)
						|| (serverStateVal == 17) || (serverStateVal == 8)

						|| (serverStateVal == 4)) {
					includedHandles.add(row);
					if (MBeanUtils.isAdminServer(row, ctx)) {
						setAdminServer(true);
					}
				} else {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											row.getName()));
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible suspend servers from a set of
	 * ServerMBean rows. Invoke this method before calling suspend on all the
	 * servers.
	 * 
	 * @param rows
	 *            The servers we are trying to suspend
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] suspendCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, row.getName());
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Suspend is allowed only from state value 2.
				if (serverStateVal == 2) {
					includedHandles.add(row);
				} else {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											row.getName()));
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible forceSuspend servers from a
	 * set of ServerMBean rows. Invoke this method before calling forceSuspend
	 * on all the servers.
	 * 
	 * @param rows
	 *            The servers we are trying to forceSuspend
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] forceSuspendCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, row.getName());
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Force suspend admits the same single state value as suspend; the two filters
				// differ only in the operation name passed to noAccess.
				if (serverStateVal == 2) {
					includedHandles.add(row);
				} else {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											row.getName()));
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible resume servers from a set of
	 * ServerMBean rows. Invoke this method before calling resume on all the
	 * servers.
	 * 
	 * @param rows
	 *            The servers we are trying to resume
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] resumeCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, row.getName());
				if (MBeanUtils.isNewServer(row, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludednew"),
											row.getName()));
					continue;
				}
				if (noAccess(row, methodName, ctx)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excluded.access"),
											row.getName()));
					continue;
				}
				// Resume accepts state values 3 or 17, which also appear in the stop set.
				if ((serverStateVal == 3) || (serverStateVal == 17)) {
					includedHandles.add(row);
				} else {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											row.getName()));
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	/**
	 * This method returns the list of compatible restartSSL channels servers
	 * from a set of ServerMBean rows. Invoke this method before calling restart
	 * SSL channels on all the servers.
	 * 
	 * @param rows
	 *            The servers we are trying to restart SSL channels
	 * @param ctx
	 *            The WLSModelContext to access console runtime
	 * 
	 */
	public List[] restartSSLCompatibleServers(List<ServerMBean> rows,
			WLSModelContext ctx, String methodName) {
		List<ServerMBean> includedHandles = new ArrayList();
		List<String> excludedHandles = new ArrayList();
		List[] ret = new List[2];
		try {
			for (ServerMBean row : rows) {
				String serverName = null;
				try {
				serverName = row.getName();
				int serverStateVal = MBeanUtils
						.getServerLifeCycleRuntimeStateVal(ctx, row.getName());
				// Unlike the other filters, this one skips the new-server and access checks. A row
				// must be in state value 2 and have an SSL listen port enabled, and each failure
				// has its own message key.
				if (serverStateVal != 2) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.restartsslchannels.excludedstate"),
											row.getName()));
				} else if (!ServerLegalHelper.isSSLListenPortEnabled(row)) {
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.restartsslchannels.excludedsslconfig"),
											row.getName()));
				} else {
					includedHandles.add(row);
				}
				} catch (Exception e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
					excludedHandles
							.add(MessageFormat
									.format(MessageUtils
											.getLocalizedMessage(
													"oracle.sysman.as.wlsc.model.rsc.core",
													"core.server.lifecycle.restartsslchannels.excludedstate"),
											serverName));
				}
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(e.getMessage());
			}
		}
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
		return ret;
	}

	@SuppressWarnings("unchecked")
	private void excludeServer(List[] l, ServerMBean serverMBean, String reason) {
		// remove drops the first entry equal to the bean. The entry text is the bare name when
		// reason is null, otherwise for example "ms1: java.io.IOException: x".
		l[0].remove(serverMBean);
		l[1].add(reason == null ? serverMBean.getName() : serverMBean.getName() + ": " + reason);
	}

	/**
	 * Provide an array containing the included and excluded servers as HTML
	 * strings.
	 * 
	 */
	public String[] listAsArray(List[] l) {
		// For included [ms1, ms2] and excluded ["a", "b"] this gives ret[0] = "ms1, ms2" and
		// ret[1] = "<LI>a<LI>b"; empty lists give two empty strings.
		String[] ret = new String[2];
		List<ServerMBean> included = l[0];
		List<String> excluded = l[1];
		StringBuilder buff_i = new StringBuilder("");
		StringBuilder buff_e = new StringBuilder("");
		for (int i = 0; i < included.size(); ++i) {
			ServerMBean s = included.get(i);
			buff_i.append(s.getName()).append(", ");
		}

		for (int i = 0; i < excluded.size(); ++i) {
			String s = excluded.get(i);
			buff_e.append("<LI>").append(s);
		}

		// The guard skips the trim for an empty list, where the length is 0 and there is no
		// trailing ", " to delete.
		if (buff_i.length() >= 2) {
			// delete removes the trailing ", ", so "a, b, " becomes "a, b".
			buff_i.delete(buff_i.length() - 2, buff_i.length());
		}

		ret[0] = buff_i.toString();
		ret[1] = buff_e.toString();

		return ret;
	}

	/**
	 * Check if node manager exists,and is in running state.
	 * 
	 * @throws ManagementException
	 */
	public boolean validateNodeManager(ServerMBean serverMBean,
			List<String> excluded) throws ManagementException {
		// Returns true only when the server has a machine, that machine has a node manager with a
		// non-zero listen port and a runtime instance, and the runtime answers getVersion. Each
		// failure adds its own localized reason to excluded.
		MachineMBean machineMBean = serverMBean.getMachine();
		if (machineMBean == null) {
			excluded.add(MessageFormat.format(MessageUtils
					.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.core",
							"core.server.lifecycle.excluded.nomachine"),
					new Object[] { serverMBean.getName() }));

			return false;
		}
		NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();
		NodeManagerRuntime nodeManagerRuntime = NodeManagerRuntime
				.getInstance(machineMBean);
		// A listen port of 0 counts as an unconfigured node manager, the same as a missing bean or
		// a missing runtime.
		if ((nodeManagerMBean == null) || (nodeManagerMBean.getListenPort() == 0)
				|| (nodeManagerRuntime == null)) {
			excluded.add(MessageFormat.format(MessageUtils
					.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.core",
							"core.server.lifecycle.excluded.nodemanagerconfig"),
					new Object[] { serverMBean.getName(),
							machineMBean.getName() }));

			return false;
		}
		try {
			// getVersion works here only as a liveness probe; its result is discarded, and any
			// exception means the node manager is reported as not active.
			nodeManagerRuntime.getVersion();
			return true;
		} catch (Exception e) {
			excluded.add(MessageFormat.format(MessageUtils
					.getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.core",
							"core.server.lifecycle.excluded.nodemanagernotactive"),
					new Object[] { serverMBean.getName(),
							machineMBean.getName() }));
			if (s_log.isFineEnabled()) {
				s_log.fine("Error in ServerTaskHandler validateNodeManager : ",
						e);
			}
		}
		return false;
	}

	/**
	 * Check if user has Access to a server.
	 * 
	 * @throws ManagementException
	 */
	public boolean noAccess(ServerMBean serverMBean, String methodName,
			WLSModelContext ctx) throws ManagementException {
		JMXHandle lcHandle;
		// Each operation maps to a named server permission: shutdown or stop to "shutdown",
		// suspend to "lock", resume to "unlock", and start variants to "boot". If that permission
		// is denied, the result is true.
		if (((methodName.equals("shutdown"))
				|| (methodName.equals("forceShutdown"))
				|| (methodName.equals(ControlCommands.stop.toString())) || (methodName
					.equals(ControlCommands.forceStop.toString())))
				&& (!(ConsoleUtils.isServerAccessAllowed(
						serverMBean.getName(), "shutdown", ctx)))) {

			return true;
		}

		if (((methodName.equals("suspend")) || (methodName
				.equals("forceSuspend")))
				&& (!(ConsoleUtils.isServerAccessAllowed(
						serverMBean.getName(), "lock", ctx)))) {

			return true;
		}

		if ((methodName.equals("resume"))
				&& (!(ConsoleUtils.isServerAccessAllowed(
						serverMBean.getName(), "unlock", ctx)))) {

			return true;
		}

		if (((methodName.equals("startInStandby"))
				|| (methodName.equals("startInAdmin")) || (methodName
					.equals("start")))
				&& (!(ConsoleUtils.isServerAccessAllowed(
						serverMBean.getName(), "boot", ctx)))) {

			return true;
		}
		// Once the named checks pass or do not apply, isInvokeAllowed on the lifecycle MBean
		// decides. Any throwable counts as no access, and a missing lifecycle MBean counts as
		// access allowed.
		ServerLifeCycleRuntimeMBean lc = MBeanUtils
				.getServerLifeCycleRuntimeMBean(ctx, serverMBean.getName());
		if (lc != null) {
			try {
				lcHandle = new JMXHandle(lc);
				return !(ConsoleUtils.isInvokeAllowed(lcHandle, methodName, ctx));
			} catch (Throwable t) {
				if (s_log.isFineEnabled()) {
					s_log.fine(
							"Error in ServerTaskHandler noAccess : ", t);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * This bounds the poll loop in ServersRestartJob. Because the loop runs while iterations <=
	 * 10, it makes up to 11 rounds, each after a 5000 ms sleep, or about 55 seconds in all.
	 */
	private static int MAX_ITERATIONS = 10;

	/**
	 * Force-stops each non-admin server in the given rows, then polls the resulting tasks and
	 * calls start on each server once its state reads SHUTDOWN. Rows must be ServerTableBeans
	 * whose handle resolves to a ServerMBean.
	 */
	private static class ServersRestartJob implements Runnable {
		private List<ConsoleValueObject> _servers;
		private WLSModelContext _ctx;

		private ServersRestartJob(List<ConsoleValueObject> servers,
				WLSModelContext ctx) {
			this._servers = servers;
			this._ctx = ctx;
		}

		public void run() {
			// This holds the ServerLifeCycleTaskRuntimeMBean returned by each forceShutdown, and
			// the poll loop below removes tasks as they settle.
			List taskMBeansList = new ArrayList();

			for (int i = 0; i < _servers.size(); ++i) {
				try {
					ServerTableBean s = (ServerTableBean) this._servers.get(i);
					ServerMBean serverMBean = (ServerMBean) MBeanUtils.getMBean(
							this._ctx, (JMXHandle) s.getHandle());
					ServerLifeCycleRuntimeMBean lc = MBeanUtils
							.getServerLifeCycleRuntimeMBean(this._ctx,
									serverMBean.getName());
					if (lc == null) {
						continue;
					}

					try {
						// The admin server is neither force-stopped nor added to the poll list, so
						// this job never restarts it.
						if (!(MBeanUtils.isAdminServer(serverMBean, this._ctx))) {
							ServerLifeCycleTaskRuntimeMBean lct = lc
									.forceShutdown();
							taskMBeansList.add(lct);
						}
					} catch (ServerLifecycleException e) {
						if (s_log.isFineEnabled()) {
							s_log.fine(
									"Error in ServerTaskHandler run : ", e);
						}
					}
				} catch (ManagementException e) {
					if (s_log.isFineEnabled()) {
						s_log.fine(e.getMessage());
					}
				}
			}

			ListIterator iter = null;
			int iterations = 0;
			// The loop ends when every task has been removed or the round limit is reached, and
			// whatever tasks remain are then left unchecked.
			while ((taskMBeansList.size() > 0)
					&& (iterations <= ServerTaskHandler.MAX_ITERATIONS)) {
				iter = taskMBeansList.listIterator();
				try {
					Thread.currentThread();
					// The string parses to 5000, so each round waits 5000 ms before checking. An
					// interrupt is only logged, and the round goes on to check the tasks anyway.
					Thread.sleep(Integer.parseInt("5000"));
				} catch (InterruptedException ie) {
					if (s_log.isFineEnabled()) {
						s_log.fine(ie.getMessage());
					}
				}

				while (iter.hasNext()) {
					ServerLifeCycleTaskRuntimeMBean lct = (ServerLifeCycleTaskRuntimeMBean) iter
							.next();
					try {
						// A finished task triggers start only when its server reads "SHUTDOWN".
						// Otherwise the task stays in the list and is checked again next round.
						if (!(lct.isRunning())) {
							ServerLifeCycleRuntimeMBean lc = MBeanUtils
									.getServerLifeCycleRuntimeMBean(this._ctx,
											lct.getServerName());
							if (!(lc.getState().equals("SHUTDOWN")))
								continue;
							lc.start();

							iter.remove();
						} else if (lct.getError() != null) {
							iter.remove();
							lct.getError().printStackTrace();
						}
					} catch (ServerLifecycleException e) {
						iter.remove();
						if (s_log.isFineEnabled()) {
							s_log.fine(e.getMessage());
						}
					} catch (ManagementException e) {
						iter.remove();
						if (s_log.isFineEnabled()) {
							s_log.fine(e.getMessage());
						}
					}
				}
				++iterations;
			}
		}
	}

	/**
	 * Shuts down the admin server from a scheduled thread after a 5000 ms delay, either gracefully
	 * or by force as chosen by graceful.
	 */
	private static class AdminServerShutdownJob implements Runnable {
		private boolean graceful;
		private WLSModelContext _ctx;

		private AdminServerShutdownJob(boolean graceful, WLSModelContext ctx) {
			this.graceful = graceful;
			this._ctx = ctx;
		}

		public void run() {
			try {
				Thread.currentThread();
				// The delay lets the scheduling request finish before the admin server begins to
				// go down.
				Thread.sleep(Integer.parseInt("5000"));
				// The graceful path reads the admin server's bean again to get its timeout and
				// ignore-sessions setting; the forced path needs only its name.
				if (this.graceful) {
					ServerMBean serverMBean = MBeanUtils
							.getAdminServerMBean(this._ctx);
					ServerLifeCycleRuntimeMBean lc = MBeanUtils
							.getServerLifeCycleRuntimeMBean(this._ctx,
									serverMBean.getName());
					lc.shutdown(serverMBean.getGracefulShutdownTimeout(),
							serverMBean.isIgnoreSessionsDuringShutdown());
				} else {
					MBeanUtils.getServerLifeCycleRuntimeMBean(this._ctx,
							MBeanUtils.getAdminServerName(this._ctx))
							.forceShutdown();
				}
			} catch (Exception e) {
				// Both branches only log at fine level; run rethrows nothing, so a failed shutdown
				// leaves no trace beyond that log line.
				if ((e instanceof RemoteRuntimeException)
						&& ((e.getCause() instanceof NoSuchObjectException))) {
					if (s_log.isFineEnabled())
						s_log.fine(e.getMessage());
				} else if (s_log.isFineEnabled())
					s_log.fine(e.getMessage());
			}
		}
	}
}
