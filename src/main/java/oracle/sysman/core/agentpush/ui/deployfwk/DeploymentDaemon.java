/*
 * Runs a deployment session on a background thread. For each step in the product list it either
 * copies an agent image back from a source agent, or it hands the step to one pooled worker per
 * host and then waits for every worker to report back. A static pool is shared by all daemon
 * instances; its size comes from a system property and falls back to 16. The constructor captures
 * the caller's locale and security context so that run can install them on the new thread.
 * Per-host outcomes flow from DeploymentContext objects into the passed and failed host lists of
 * the user-inputs bean, and isSkipHost reads those lists to choose hosts on continue and retry
 * runs. A failed or aborted step stops the remaining steps, after which temporary unzip and plugin
 * files are removed and the session is ended.
 */
package oracle.sysman.core.agentpush.ui.deployfwk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TooManyListenersException;

import oracle.sysman.core.agentpush.ui.datastore.AdaGroupVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaHostVo;
import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.SessionVOAccessAndStore;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployer.Action;
import oracle.sysman.core.agentpush.ui.deployer.Deployer;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.PluginOperationException;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.product.DeploymentProduct;
import oracle.sysman.core.agentpush.ui.selfupdate.PluginOneoffsResult;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.TargetBean;
import oracle.sysman.core.goldagentimage.tmpriv.TMPrivCommandException;
import oracle.sysman.core.goldagentimage.tmpriv.TMPrivUtility;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.WorkCompletionNotifiable;
import oracle.sysman.util.threadPoolManager.Worker;
import oracle.sysman.util.threadPoolManager.WorkerBusyException;

/**
 * Implements WorkCompletionNotifiable so that every worker it borrows calls back into
 * workCompleted or workerDied. Those calls raise the return count that doDeploymentInParallel
 * polls.
 */
public class DeploymentDaemon extends Thread implements
		WorkCompletionNotifiable {
	private static final int THRD_POOL_SIZE = 16;
	private static final int MAX_THRD_POOL_SIZE = 64;
	DeploymentProduct[] productList_m;
	UserInputsBean uiBean_m;
	ModelDeploySessionVo deploySession_m;
	Logger logger;
	/**
	 * Counts workers that have called back during the current doDeploymentInParallel call. That
	 * method resets it to zero and compares it against its own loan count. It is volatile so the
	 * polling thread sees increments made on worker threads.
	 */
	private volatile int workerReturnCount = 0;
	/**
	 * Captured on the constructing thread and applied to this thread's execution context in run.
	 * It is also handed to every DeploymentContext.
	 */
	Locale locale;

	/**
	 * Security context of the thread that built the daemon. If non-null, run installs it on this
	 * thread, and it is passed to every DeploymentContext.
	 */
	private EMSecurityContext m_sc = null;

	/**
	 * Shared by every DeploymentDaemon instance. It is replaced only by resetThreadPool, under the
	 * class lock.
	 */
	private static ThreadPoolManager s_threadPool;
	static {
		System.out.println("Enforcing Thread pool policy");
		// Any size that is not positive falls back to 16, which covers an unset, blank or
		// non-numeric property as well as a negative one. For example, "abc" fails to parse,
		// yields 0 and becomes 16.
		int threadPoolSize = getThreadPoolSizeFromProperty();
		if (threadPoolSize <= 0) {
			threadPoolSize = 16;
		}

		// Built once when the class loads, using the size chosen above.
		s_threadPool = new ThreadPoolManager("DeploymentDaemon", 0,
				threadPoolSize);
	}

	/**
	 * Synchronized on the class, the same lock resetThreadPool holds while it swaps the instance,
	 * so callers see the current pool.
	 */
	private static synchronized ThreadPoolManager getThreadPool() {
		return s_threadPool;
	}

	/**
	 * Returns 0 when the property is unset, blank or not a number, and callers treat 0 as "use the
	 * default". The trim is used only for the blank test. So " 32 " reaches parseInt with its
	 * spaces, throws NumberFormatException and yields 0, while "32" yields 32. Negative values are
	 * returned as they are.
	 */
	private static synchronized int getThreadPoolSizeFromProperty() {
		int threadPoolSizeInt = 0;
		String threadPoolSize = System
				.getProperty("oracle.sysman.prov.agentpush.threadPoolSize");
		if ((threadPoolSize == null)
				|| (threadPoolSize.trim().equals(""))) {
			Logger
					.logS("Thread pool size not defined in agentpush.properties.");
		} else {
			try {
				threadPoolSizeInt = Integer.parseInt(threadPoolSize);
			} catch (NumberFormatException e) {
				Logger.logS("Thread pool size is not a number ");
				Logger.logS(e);
			}
		}
		return threadPoolSizeInt;
	}

	/**
	 * Acts only when the reset property reads "true", ignoring case and surrounding spaces. It
	 * shuts down the current pool and builds a new one sized as in the static initializer. run
	 * calls it before any step borrows workers, so the steps of that run draw from the new pool.
	 */
	private static synchronized void resetThreadPool() {
		String resetThreadPool = System
				.getProperty("oracle.sysman.prov.agentpush.resetThreadPoolManager");
		if ((resetThreadPool != null)
				&& (resetThreadPool.trim().toLowerCase().equals("true"))) {
			int threadPoolSize = getThreadPoolSizeFromProperty();
			if (threadPoolSize <= 0) {
				threadPoolSize = 16;
			}
			Logger.logS("Resetting Thread Pool Manager");
			s_threadPool.shutDown();
			s_threadPool = new ThreadPoolManager("DeploymentDaemon", 0,
					threadPoolSize);
		}
	}

	/**
	 * Resizes the existing pool in place instead of replacing it. With a current maximum of 16 and
	 * a property of 24, it calls setMaxCount(24). A property of 16, 0, unset or negative leaves
	 * the pool alone.
	 */
	private static synchronized void setThreadPoolSize() {
		int threadPoolSizeInt = getThreadPoolSizeFromProperty();
		Logger.logS("Inside setThreadPoolSize current max count :"
				+ getThreadPool().getMaxCount());
		if (threadPoolSizeInt > 0) {
			if (threadPoolSizeInt != getThreadPool().getMaxCount()) {
				Logger
						.logS("Thread Pool size  modified in properties file to "
								+ threadPoolSizeInt);
				getThreadPool().setMaxCount(threadPoolSizeInt);
			} else {
				Logger.logS("Thread Pool size not modified in properties file ");
			}
		}
	}

	/**
	 * Runs on the caller's thread, so the thread-local execution and security contexts read here
	 * belong to the caller, not to this daemon thread. Any exception is printed and swallowed,
	 * which can leave locale null and m_sc null; run substitutes English for a null locale and
	 * skips a null security context.
	 */
	public DeploymentDaemon(DeploymentProduct[] productList,
			UserInputsBean uiBean, ModelDeploySessionVo deploySession) {

		productList_m = productList;
		uiBean_m = uiBean;
		deploySession_m = deploySession;
		// uiBean must be non-null; this line sits outside the try block.
		logger = uiBean.getLogger();
		try {
			EMExecutionContext execCtxt = EMExecutionContext
					.getExecutionContext();
			if (execCtxt != null && execCtxt.getLocale() != null) {
				locale = execCtxt.getLocale();
			} else {
				locale = Locale.ENGLISH;
			}

			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			m_sc = sc;
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Returns the worker to the pool before counting it. By the time the wait loop sees the count
	 * reach the loan count, the worker is already back in the pool. The increment is synchronized
	 * because ++ on a volatile field is not atomic and several workers can finish at once.
	 */
	public void workCompleted(Worker worker) {
		logger.info("WORKER " + worker.getThreadName() + " DONE");
		getThreadPool().returnWorker(worker);
		synchronized (this) {
			workerReturnCount++;
		}
	}

	/**
	 * Does the same accounting as workCompleted, so the wait loop in doDeploymentInParallel still
	 * ends when a worker dies. The throwable is only logged; the host's outcome is whatever its
	 * DeploymentContext holds.
	 */
	public void workerDied(Worker worker, Runnable work, Throwable t) {
		logger.info("WORKER THREAD " + worker.getThreadName() + " DIED ABNORMALLY");
		getThreadPool().returnWorker(worker);
		synchronized (this) {
			workerReturnCount++;
		}
		logger.info("PRINTING STACKTRACE");
		logger.info(t);
		
	}

	/**
	 * Copies the group-level fields of one host group into a new session group. String
	 * concatenation turns the numeric platform id into text, so 46 becomes "46".
	 */
	private AdaGroupVo createGroupVo(RemoteHostsInfo groupUI) {
		AdaGroupVo groupVo = new AdaGroupVo();
		groupVo.setGroupID(groupUI.getGroupId());
		groupVo.setUsername(groupUI.getUserName());
		groupVo.setPlatformDirName(groupUI.getPlatformName());
		groupVo.setPlatformDisplayName(groupUI.getPlatformDisplayName());
		groupVo.setPlatformId("" + groupUI.getPlatformId());
		groupVo.setRemoteSourceAgent(groupUI.getRemoteSourceAgent());
		return groupVo;

	}

	/**
	 * For each host group, extracts the unzip binary from that group's agent image into
	 * <sessionRoot>/unzipTmp/<platformName>. Windows platforms use "unzip.exe" and all others use
	 * "unzip". A stale copy is deleted first. A failure in one group is logged and the loop moves
	 * on to the next group.
	 */
	public void extractUnzipOnOMS() {
		logger.info("extractUnzipOnOMS on OMS during InitializationDeployer");
		List<RemoteHostsInfo> remoteHostsInfo = uiBean_m.getRemoteHostInfo();
		for (RemoteHostsInfo r : remoteHostsInfo) {
			try {
				String unzipBinaryName = "unzip";
				if (ApplicationUtils.isPlatformWindows(r.getPlatformId())) {
					unzipBinaryName = "unzip.exe";
				}
				String unzipTmpLocation = uiBean_m.getSessionRootDir() + "/"
						+ "unzipTmp" + "/" + r.getPlatformName();

				File zipFile = new File(unzipTmpLocation + "/" + unzipBinaryName);
				if (zipFile.exists()) {
					zipFile.delete();
				}

				ApplicationUtils.unzipFile(r.getAgentImageAbsolutePath(),
						unzipTmpLocation, unzipBinaryName);

			} catch (Exception e) {
				logger.info("Extraction of unzip on oms failed " + e.getMessage());
				e.printStackTrace();
			}
		}

	}

	/**
	 * Acts only for fresh or NFS installs. For each group it deletes the unzip binary, then that
	 * group's platform directory, and then the unzipTmp root. File.delete removes a directory only
	 * when it is empty, so files must go before their directory and platform directories before
	 * the root.
	 */
	public void deleteUnzipDirOnOMS() {
		logger.info("Deleting Unzip on OMS");
		if (uiBean_m.isFreshInstall()|| uiBean_m.isNfsInstall()) {
			List<RemoteHostsInfo> remoteHostsInfo = uiBean_m.getRemoteHostInfo();
			for (RemoteHostsInfo r : remoteHostsInfo) {
				try {
					String unzipBinaryName = "unzip";
					if (ApplicationUtils.isPlatformWindows(r.getPlatformId())) {
						unzipBinaryName = "unzip.exe";
					}
					String unzipTmpLocation = uiBean_m.getSessionRootDir() + "/"
							+ "unzipTmp" + "/" + r.getPlatformName();

					File zipFile = new File(unzipTmpLocation + "/"
							+ unzipBinaryName);
					if (zipFile.exists()) {
						logger.info("File " + zipFile.getAbsolutePath() + " exists so Removing it ");
						zipFile.delete();
					} else {
						logger.info("File " + zipFile.getAbsolutePath() + " does not exist ");
					}

					File zipDir = new File(unzipTmpLocation);
					if (zipDir.exists()) {
						logger.info("File " + zipDir.getAbsolutePath() + " exists so Removing it ");
						zipDir.delete();
					} else {
						logger.info("File " + zipFile.getAbsolutePath() + " does not exist ");
					}

				} catch (Exception e) {
					logger.info("Deletion of unzip on oms failed " + e.getMessage());
					e.printStackTrace();

				}

			}
			// Root removal runs once after all groups, so every platform subdirectory has already
			// had its delete attempt.
			try {
				File unzipTmpLocation = new File(uiBean_m.getSessionRootDir() + "/"
						+ "unzipTmp");
				if (unzipTmpLocation.exists()) {
					logger.info("File " + unzipTmpLocation.getAbsolutePath() + " exists so Removing it ");
					unzipTmpLocation.delete();
				} else {
					logger.info("File " + unzipTmpLocation.getAbsolutePath() + " does not exist ");
				}

			} catch (Exception e) {
				logger.info("Deletion of unziptmp on oms failed " + e.getMessage());
				e.printStackTrace();

			}
		}
	}

	/**
	 * Makes sure a session group and host entry exist for every host, including hosts that will be
	 * skipped, because creation happens before the skip test. On retry, for hosts that are not
	 * skipped, it removes the deployment entry of the step being rerun. RemotePrereqChecker maps
	 * to "RemotePrerequisteCheck"; InitializationDeployer and CopyAgentImageFromTargetDeployer map
	 * to "Initialization"; any other product maps to "Installation". run calls it once, with the
	 * first product's id.
	 */
	public void createHostAndDeploymentVos(String product) {

		List<RemoteHostsInfo> remoteHostsInfo = uiBean_m.getRemoteHostInfo();
		logger.info("PERF:THREADPOOLSIZE:" + getThreadPool().getMaxCount());
		logger.info("PERF:SESSIONNAME:" + uiBean_m.getDeploymentSessionName());

		for (RemoteHostsInfo r : remoteHostsInfo) {

			List<String> list = r.getRemoteHosts();
			logger.info("PERF:HOSTNAMES:" + r.getRemoteHosts());
			logger.info("PERF:HOSTCOUNT:" + r.getRemoteHosts().size());
			for (String hostname : list) {

				logger.info("======Creating DC for hostname" + hostname);

				AdaGroupVo group = deploySession_m.getGroup(r.getGroupId());
				if (group == null) {
					logger.info("===========Creating Group Vo  for group " + r.getGroupId());
					group = createGroupVo(r);
					deploySession_m.addGroup(group);
				}
				AdaHostVo host = group.getHosts().get(hostname);
				if (host == null) {
					host = new AdaHostVo();
					host.setHostname(hostname);
					logger.info("===============Creating Host Vo  for host " + hostname);
					group.addHost(host);
				}

				logger.info("Product " + product);
				// Group and host entries are already in place at this point, so a skipped host
				// still shows up in the session, just with its old deployments untouched.
				if (isSkipHost(hostname)) {
					logger.info("Skipping Host " + hostname);
					continue;
				} else {
					if (uiBean_m.isRetry()) {
						if (product.equals("RemotePrereqChecker")) {
							logger.info("Removing key RemotePrereqCheck");
							if (host.getDeployments() != null) {
								if (host.getDeployments().get(
										"RemotePrerequisteCheck") != null) {
									host.getDeployments().remove(
											"RemotePrerequisteCheck");
								}
							}
						} else if (product.equals("InitializationDeployer") || product.equals("CopyAgentImageFromTargetDeployer")) {
							logger.info("Removing key InitializationDeployer");
							if (host.getDeployments() != null) {
								if (host.getDeployments()
										.get("Initialization") != null) {
									logger.info("Removing key InitializationDeployer ..." );
									host.getDeployments().remove(
											"Initialization");
								}
							}
						} else {
							logger.info("Removing key Install");
							if (host.getDeployments() != null) {
								if (host.getDeployments().get("Installation") != null) {
									host.getDeployments().remove(
											"Installation");
								}
							}
						}
					}
				}

			}

		}
	}

	
	/**
	 * Builds the agent image from a source agent in three remote steps through TMPrivUtility. It
	 * puts the zip script into the agent state directory, runs it with -C -O on the agent home,
	 * and fetches agent.zip to the image path of the first host group. Only the first
	 * RemoteHostsInfo is used. The method returns true, and a failure in any of the three steps
	 * reaches the caller as a CommandException.
	 */
	public boolean doCopyAgentImageFromTarget() throws CommandException {
		logger.info("Inside doCopyAgentImageFromTarget");
		String zipFileAbsPathOnOMS = uiBean_m.getRemoteHostInfo().get(0).getAgentImageAbsolutePath();
		String agentOracleHome =  uiBean_m.getCloneTargetBean().getOracleHome();
		String agentEmdUrl = uiBean_m.getCloneTargetBean().getEmdURL();
		TargetID targetid = TargetID.generateID(uiBean_m.getCloneTargetBean().getTargetType(), uiBean_m.getCloneTargetBean().getTargetName());
		String zipPerlScript = uiBean_m.getOmsHome() + "/sysman/prov/agentpush/scripts/zipAgentHome.pl";
		// The percent-delimited tokens are passed to TMPrivUtility unchanged.
		String targetPerlScriptLoc = "%agentStateDir%/zipAgentHome.pl";
		logger.info("Zip file on oms: " + zipFileAbsPathOnOMS);
		logger.info("ORACLE HOME to zip" + agentOracleHome);
		logger.info("Agent EMD URL" + agentEmdUrl);
		logger.info("Agent Target ID" + targetid);
		logger.info("zipPerlScript" + zipPerlScript);
		
		deploySession_m.setWaitForUIRefresh(true);
		boolean isCleanupRequired = false;
		try{
			logger.info("Copying " + zipPerlScript + " to EMSTATE");
			TMPrivUtility.putFile(agentEmdUrl, targetid, zipPerlScript, targetPerlScriptLoc);
			// Set only after putFile succeeds, so the finally block runs the -D cleanup only when
			// the script actually reached the agent.
			isCleanupRequired = true;
			logger.info("Creating agent image from source agent");
			TMPrivUtility.runCommand(agentEmdUrl, targetid,"%perlBin%/perl", new String[] {targetPerlScriptLoc, "-C", "-O", agentOracleHome});
			logger.info("Get the source image .."); 
			TMPrivUtility.getFile(agentEmdUrl, targetid, "%agentStateDir%/agent.zip", zipFileAbsPathOnOMS);
		}catch (TMPrivCommandException tmpe) {
			logger.info("TMIClient perform operation as agent failed " );
			logger.info("Exit Code " + tmpe.getExitCode());
			logger.info("Error Message " + tmpe.getMessage());
			logger.info("OUT Stream " + tmpe.getOutStream());
			tmpe.printStackTrace();
			// Carries the remote error text in the error stream, which run appends to the failure
			// progress message.
			CommandException e = new CommandException();
			e.setErrorStream(tmpe.getMessage());
			throw e;
		}finally{
			if(isCleanupRequired){
				logger.info("Clean up");
				// Cleanup failures are logged and swallowed, so they neither replace an exception
				// already in flight nor turn a success into a failure.
				try{
					TMPrivUtility.runCommand(agentEmdUrl, targetid,"%perlBin%/perl", new String[] {targetPerlScriptLoc, "-D"});
				}catch(TMPrivCommandException e){
					e.printStackTrace();
					logger.info("Exit Code " + e.getExitCode());
					logger.info("Error Message " + e.getMessage());
					logger.info("OUT Stream " + e.getOutStream());

				}
			}

		}
		return true;
	}
	
	/**
	 * Applies three independent checks; any of them can set skip, and none clears it. With
	 * continue-ignoring and passed={a}, host b is skipped. On a retry whose failed step is
	 * NewAgentDeployer, with passed={a} and failed={b}, host a is skipped, b reruns, and c (in
	 * neither list) is skipped. On a retry whose failed step is InitializationDeployer, both a and
	 * b rerun.
	 */
	public boolean isSkipHost(String hostname) {
		boolean skipHost = false;

		if (uiBean_m.isContinueIgnoringFailedHost()) {
			logger.info("HOST NAME :" + hostname);
			if (uiBean_m.getPassedHostList().contains(hostname)) {
				logger.info("CONTINUE ON HOST " + hostname + " since it PASSED");

			} else {
				logger.info("SKIPPING ON HOST " + hostname + " since it FAILED");
				skipHost = true;
			}
		}
		if (uiBean_m.isContinueAllHost()) {
			if ((uiBean_m.getPassedHostList().contains(hostname))
					|| (uiBean_m.getFailedHostList().contains(hostname))) {
				logger.info("CONTINUE ON ALL HOST " + hostname + " since it PASSED");
			} else {
				logger.info("SKIPPING ON ALL HOST " + hostname + " since it FAILED");
				skipHost = true;
			}
		}
		if (uiBean_m.isRetry()) {
			if ((uiBean_m.getPassedHostList().contains(hostname))
					|| (uiBean_m.getFailedHostList().contains(hostname))) {
				// In case of initializationDeployer and remoteprereqcheck
				// retry on all hosts
				if ((uiBean_m.getFailedStep() != null)
						&& ((uiBean_m.getFailedStep()
								.equals("InitializationDeployer")) || (uiBean_m
								.getFailedStep().equals("RemotePrereqChecker")))) {
					logger.info("Retry of initialization and remoteprereq checker should retry on all hosts");
				} else {
					logger.info("Retry for install should skip the passed hosts");
					// In case of install retry on failedhosts only
					if (uiBean_m.getPassedHostList().contains(hostname)) {
						logger.info("Dont Retry on  " + hostname + " since it PASSED");
						skipHost = true;
					} else {
						logger.info("Retry on  " + hostname + " since it FAILED");
					}
				}

			} else {
				logger.info("Skipping Retry since host is not present in passed or failed nodes");
				skipHost = true;
			}

		}

		return skipHost;
	}

	/**
	 * Builds plugin artifacts only when the disable property is present and equals "false",
	 * ignoring case; when it is unset, nothing is built. Of the exceptions from the build, only
	 * PluginOperationException reaches the caller; any other exception is dropped.
	 */
	private void createPluginOneOffsZip() throws PluginOperationException {
		
		String isPluginOneoffRequired = System.getProperty("oracle.sysman.prov.agentpush.disablePluginOneoff");
		logger.info("oracle.sysman.prov.agentpush.disablePluginOneoff = " + isPluginOneoffRequired);
		if(isPluginOneoffRequired != null && isPluginOneoffRequired.equalsIgnoreCase("false"))
		{
			logger.info("Calling discovery plugins API to create discovery plugins zip file");
			try
			{
				createPluginOneOffZipOrPluginText();

			}
			catch (Exception e)
			{
				// Only plugin operation failures are propagated
				if (e instanceof PluginOperationException)
				{
					throw (PluginOperationException) e;
				}
			}
		}
	}
	
	/**
	 * Runs one step on every selected host at the same time. For each host it builds a
	 * DeploymentContext, creates a deployer by class name from the product id, and runs it on a
	 * borrowed worker. It then sleeps in a loop until every borrowed worker has called back, and
	 * finally sorts the hosts into passed and failed lists from each context's exec status. It
	 * returns true when no host failed, or when the continue property is set and at least one host
	 * passed.
	 */
	public boolean doDeploymentInParallel(String product,
			String productDisplayName) {
		String progressMessage = ApplicationUtils.getStringFromResource(
				"DEPLOYER_IN_PROGRESS", new String[] { productDisplayName });
		logger.info("Getting Actions for Deployer start "+ product);
		List<Action> actions = ApplicationUtils
				.getActionVoForDeployer(product);
		
		logger.info("Getting Actions for Deployer end "+ product);

		deploySession_m.setProgressBarMessage(progressMessage);

		logger.info("WAITFORUIREFRESH : set to true");
		deploySession_m.setWaitForUIRefresh(true);

		List<RemoteHostsInfo> remoteHostsInfo = uiBean_m.getRemoteHostInfo();
		List<DeploymentContext> dcList = new ArrayList<DeploymentContext>();

		logger.info("AVAILABLE WORKERS " + getThreadPool().getAvailableWorkerCount());
		int workerLoanedCount = 0;
		// The daemon instance is reused across steps, so the count of returned workers must start
		// from zero for each call.
		this.workerReturnCount = 0;
		// Boolean.parseBoolean gives false for an unset property, so prerequisite skipping for
		// relocation is off by default.
		boolean skipPrereq_for_relocation = Boolean.parseBoolean(System.getProperty("oracle.sysman.prov.agentpush.skipPrereqlocaltoRemote"));
		ProxyDetails proxyInfo = null;

		try {
			// proxyInfo stays null if this lookup fails. Contexts receive proxy details only for
			// groups that configure a forwarder.
			proxyInfo = ApplicationUtils.getProxyInfo();
		} catch (Exception e1) {
			Logger.logS("Unable to get proxy info");
			Logger.logS(e1);
		}

		long startTime =0;
		startTime = System.currentTimeMillis();
		boolean isProxySetForHybrid = false;
		// Only the initialization step prepares the unzip binary and the plugin artifacts, and it
		// does so before any worker starts.
		if(product.equals("InitializationDeployer")){
			if(uiBean_m.isFreshInstall() || uiBean_m.isCloneInstall() || uiBean_m.isRemoteAgentInstall()){
				extractUnzipOnOMS();
			}
			
			try {
				createPluginOneOffsZip();
			} catch (PluginOperationException pe) {
				for (RemoteHostsInfo r : remoteHostsInfo) {
					List<String> list = r.getRemoteHosts();
					for (String hostname : list) {
						uiBean_m.getPassedHostList().add(hostname);
					}
				}
				
				deploySession_m.setProgressBarMessage(pe.getMessage());
				deploySession_m.getSessionMetadata().setLocalPrereqStatus("FAILED");
				return false;
			}
		}
		
		for (RemoteHostsInfo r : remoteHostsInfo) {
			List<String> list = r.getRemoteHosts();
			Paths remotePaths = ApplicationUtils.getRemotePath(
					uiBean_m.getRemotePathPropertiesLoc(), r.getPlatformId());
			logger.info("PATHS Address "+remotePaths);

			List<String> localHostList = r.getRemoteLocalHosts();
			String hostname =  null;
			String localHostname = null;
			for (int i = 0; i < list.size(); i++) {
				
				hostname = list.get(i);
				// Local names are paired with hosts by index only when both lists have the same
				// length. With three hosts and two local names, every host gets a null local name.
				if (localHostList != null && localHostList.size() == list.size()){
					localHostname = localHostList.get(i);
				}
				else{
					localHostname = null;
				}
					
				 
				if (isSkipHost(hostname)) {
					logger.info("Skipping Host " + hostname);
					continue;
				} else {

						logger.info("======Creating DC for hostname" + hostname);
						// Each context receives the list returned by Action.doCloneCopy rather
						// than the shared actions list.
						List<Action> actionsCloneList = Action.doCloneCopy(actions);
						logger.info("======Calling DeploymentContext");
						DeploymentContext dc = new DeploymentContext(product,
								hostname, localHostname, uiBean_m, r, actionsCloneList,
								remotePaths, locale, m_sc);
						//set proxy details
						if (r.isConfigureForwarder()) {
							//Set the values of hybrid's disable mos proxy here.
							PaasApi p = new PaasApi();
							// A value of "true", ignoring case, sends this forwarder host's
							// context no proxy details at all. Any other value, including null,
							// falls through to the proxy lookup.
							String disableProxyStringVal = p.getCurrentValueInUse("oracle.sysman.core.paas.disableMosProxyForHybrid");
							if (disableProxyStringVal != null && disableProxyStringVal.equalsIgnoreCase("true")) {
								logger.info("Disabling the mos proxy for hybrid");
								
							} else {
								// On no or invalid value also we use proxy
								if (!isProxySetForHybrid) {
    								try {
    									proxyInfo = ApplicationUtils.getProxyInfoHybrid();
    								} catch (Exception e1) {
    									Logger.logS("Unable to get proxy info");
    									Logger.logS(e1);
    								} 
    								isProxySetForHybrid = true;
								}
								dc.setProxyDetails(proxyInfo);
							}
						}

						// A blank or null cache root leaves the context's default in place.
						if((r.getRemoteCacheRoot() != null) && (!r.getRemoteCacheRoot().trim().equals(""))){
							dc.setRemoteCacheRoot(r.getRemoteCacheRoot());
						}
						// The context joins the list before a worker is borrowed. Hosts whose
						// deployer could not be created, or whose worker was never started, are
						// still sorted later from whatever exec status their context holds.
						dcList.add(dc);

						AdaGroupVo group = deploySession_m.getGroup(r.getGroupId());
						if (group == null) {
							logger.info("===========Creating Group Vo  for group " + r.getGroupId());
							group = createGroupVo(r);
							deploySession_m.addGroup(group);
						}

						dc.setGroupVo(group);

						AdaHostVo host = group.getHosts().get(hostname);
						if (host == null) {
							host = new AdaHostVo();
							host.setHostname(hostname);

							logger.info("===============Creating Host Vo  for host " + hostname);
							group.addHost(host);

						}

						Object obj = null;
						// The product id must be the simple name of a class in the deployer
						// package that has a public no-argument constructor. If it does not, obj
						// stays null and no worker is started for that host.
						String className = "oracle.sysman.core.agentpush.ui.deployer."
								+ product;

						try {
							obj = Class.forName(className).newInstance();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Deployer deployer = null;
						if (obj instanceof Deployer) {

							boolean setWork = false; 
							Worker hostWorker = null;
							
							try {

								deployer = (Deployer) obj;

								// If no worker can be borrowed or set up, the break leaves the
								// host loop of the current group only, so the remaining hosts of
								// that group get no worker. The outer loop then continues with the
								// next group.
								hostWorker = getThreadPool().getWorker();
								// Registering this daemon before setWork makes sure the completion
								// or death callback of the work reaches workCompleted or
								// workerDied.
								hostWorker.setWorkCompletionNotifiable(this);
								hostWorker.getThreadName();
								String[] ids = { product };
								hostWorker.setActivityId(ids);

								logger.info("Spawning Thread  "+ hostWorker.getThreadName() + " for hostname " + hostname);
								DeploymentWorker work = new DeploymentWorker(hostWorker.getThreadName(),logger, productDisplayName, dc, deployer);
								hostWorker.setWork(work);
								long endTime = System.currentTimeMillis();
								logger.info("PERF:HOSTNAME:" +hostname+":"+product+"_WAIT_TIME:" +(endTime-startTime));
								setWork = true;
								// The loan is counted only after setWork succeeds, which keeps
								// this count in step with the callbacks the wait loop waits for.
								workerLoanedCount++;
							
							} catch (NoAvailabilityException e) {
								logger.info("NoAvailabilityException");
								logger.info(e);
								break;
							} catch (TooManyListenersException e) {
								logger.info("TooManyListenersException");
								logger.info(e);
								break;
							} catch (WorkerBusyException e) {
								logger.info("WorkerBusyException");
								logger.info(e);
								break;
							}catch(Throwable e){
								e.printStackTrace();
								break;
							}finally{
								// A worker that was borrowed but never given work is handed
								// straight back, because it will never call back and would
								// otherwise leave the pool.
								if(!setWork && (hostWorker != null)){
									//If the work could not be set, return the worker to the pool
									logger.info("Runtime Failure. Returning worker thread");
									getThreadPool().returnWorker(hostWorker);
								}
							}


						}

					
				}

			}
		}

		deploySession_m.setWaitForUIRefresh(true);
		logger.info("DAOVO: Inserting Session table");
		logger.info("DeploymentDaemo : Generating deploystate xml");
		
		int prevworkerReturnCount = -1;
		int j = 0;
		// Get the values from the properties file
		int workerReturnTimeInSec = ApplicationUtils.getIntegerValueFromPropertyFile("oracle.sysman.prov.agentpush.workerReturnTimeinSeconds",2);
		int initialReposUpdateTimeInSec =ApplicationUtils.getIntegerValueFromPropertyFile("oracle.sysman.prov.agentpush.initialReposUpdateTimeInSeconds",60);
		int maxReposUpdateTimeInSec = ApplicationUtils.getIntegerValueFromPropertyFile("oracle.sysman.prov.agentpush.maxReposUpdateTimeinSeconds",3600);
		
		if(workerReturnTimeInSec <= 0 || workerReturnTimeInSec >= 60)
			workerReturnTimeInSec = 2;
	
		int intialUpdateCount = initialReposUpdateTimeInSec/workerReturnTimeInSec;
		int maxUpdateCount = maxReposUpdateTimeInSec/workerReturnTimeInSec;
		int workerReturnTimeInMilliSec = workerReturnTimeInSec*1000;
		logger.info("workerReturnTimeInMilliSec "+ workerReturnTimeInMilliSec +
				" initialUpdateCount "+intialUpdateCount + " maxUpdateCount " + maxUpdateCount);
		
		// There is no timeout: the loop ends only when every loaned worker has called
		// workCompleted or workerDied. An interrupt is logged and the loop goes on waiting.
		while(workerReturnCount < workerLoanedCount )
		{
			if(j == intialUpdateCount || j == maxUpdateCount){
				logger.info("Updating the repository inside deployInParallel " + j);
				ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(true,deploySession_m);
			}
			if(prevworkerReturnCount!=workerReturnCount)
				logger.info("Waiting for worker to complete " + workerReturnCount + " " + workerLoanedCount);
				
			prevworkerReturnCount = workerReturnCount;
			try {
				j++;
				Thread.sleep(workerReturnTimeInMilliSec);
			} catch (InterruptedException e) {
				logger.info(e);
			}
		}
	
		logger.info("Clearing Failed Host List");
		// The failed list is rebuilt from scratch for every step. The passed list is kept only on
		// an installation retry, where hosts that passed earlier were skipped and must still count
		// as passed.
		uiBean_m.getFailedHostList().clear();
		
		
		if(uiBean_m.isRetry()){
			if ((uiBean_m.getFailedStep() != null)
					&& ((uiBean_m.getFailedStep()
							.equals("InitializationDeployer")) || (uiBean_m
							.getFailedStep().equals("RemotePrereqChecker")))) {
				logger.info("Retry of initialization and remoteprereq checker");
				logger.info("Clearing Passed Host List");
				uiBean_m.getPassedHostList().clear();
			}
			else{
				logger.info("Retry of Installation");
				logger.info("Not Clearing Passed Host List:"+uiBean_m.getPassedHostList());
			}
		}
		else{
			logger.info("Clearing Passed Host List");
			uiBean_m.getPassedHostList().clear();
		}
		
		
		List<String> warningHostList = new ArrayList<String>();
		// PASSED goes to the passed list. WARNING goes to both the warning list and the failed
		// list. NOT_EXECUTED counts as failed, except in the remote prerequisite step of a
		// relocation with the skip property set, where the host lands in neither list. A null or
		// any other status counts as failed.
		for (int i = 0; i < dcList.size(); i++) {
			DeploymentContext dc = dcList.get(i);

			if ((dc.getExecStatus() != null)
					&& (dc.getExecStatus().equals("PASSED"))) {
				logger.info("Adding host " + dc.getHostName() + "for product "
						+ productDisplayName + " to the list of PASSED host");
				uiBean_m.getPassedHostList().add(dc.getHostName());
			} else if ((dc.getExecStatus() != null)
					&& (dc.getExecStatus().equals("WARNING"))) {
				warningHostList.add(dc.getHostName());
				uiBean_m.getFailedHostList().add(dc.getHostName());
			} else if ((dc.getExecStatus() != null)
					&& (dc.getExecStatus().equals("NOT_EXECUTED"))) {
			
				if(!(productDisplayName.equalsIgnoreCase(ApplicationUtils.getStringFromResource("ACTION_DISPLAY_NAME_REMOTE_PREREQUISITE_CHECKS")) 
						&& skipPrereq_for_relocation && uiBean_m.isRelocateAgenttoremote()))
					uiBean_m.getFailedHostList().add(dc.getHostName());
				else
					//Put a skip message for host
					logger.info("Skipping Prereqs for local to remote relocation as skip property is set to true");

			} else {
				uiBean_m.getFailedHostList().add(dc.getHostName());
			}
		}

		// PASSED when no host failed, WARNING when every failed host was a warning, and FAILED
		// otherwise. Failed {a,b} with warnings {a,b} gives WARNING; failed {a,b,c} with warnings
		// {a} gives FAILED.
		String overAllStatus = "NOT_EXECUTED";

		if (uiBean_m.getFailedHostList().isEmpty()) {
			overAllStatus = "PASSED";
		} else if (!warningHostList.isEmpty()
				&& warningHostList.size() == uiBean_m.getFailedHostList()
						.size()) {
			overAllStatus = "WARNING";
		} else {
			overAllStatus = "FAILED";
		}

		logger.info("======OVERALL STATUS=======" + overAllStatus);

		// Each step writes its own status and resets the statuses of the later steps to
		// NOT_EXECUTED.
		if (product.equals("InitializationDeployer")) {
			deploySession_m.getSessionMetadata().setLocalPrereqStatus(
					overAllStatus);
			deploySession_m.getSessionMetadata().setRemotePrereqStatus(
					"NOT_EXECUTED");
			deploySession_m.getSessionMetadata().setDeploymentStatus(
					"NOT_EXECUTED");
		}
		if (product.equals("RemotePrereqChecker")) {
			deploySession_m.getSessionMetadata().setRemotePrereqStatus(
					overAllStatus);
			deploySession_m.getSessionMetadata().setDeploymentStatus(
					"NOT_EXECUTED");
		}
		if (product.equals("NFSAgentDeployer") || product.equals("CloneAgentDeployer") || product.equals("NewAgentDeployer") || 
				product.equals("RemoteAgentDeployer")) {
			deploySession_m.getSessionMetadata().setDeploymentStatus(
					overAllStatus);
		}
		if (uiBean_m.getFailedHostList().isEmpty()) {
			logger.info(productDisplayName + " OVERALL Status : PASSED");
			progressMessage = ApplicationUtils.getStringFromResource(
					"DEPLOYER_SUCCEEDED", new String[] { productDisplayName });
			deploySession_m.setProgressBarMessage(progressMessage);
			return true;
		} else {
			logger.info(productDisplayName + " OVERALL Status : FAILED");
			// With no passed hosts the "all hosts" messages apply; otherwise the "some hosts" ones
			// do. In each case the warning variant is chosen only when the overall status is
			// WARNING.
			if (uiBean_m.getPassedHostList().isEmpty()) {
				logger.info("Deployment failed on all the hosts");

				if (overAllStatus.equals("WARNING")) {
					progressMessage = ApplicationUtils
							.getStringFromResource(
									"DEPLOYER_COMPLETED_WITH_WARNINGS",
									new String[] { productDisplayName });
				} else {
					progressMessage = ApplicationUtils.getStringFromResource(
							"DEPLOYER_FAILED",
							new String[] { productDisplayName });
				}

			} else {
				logger.info("Deployment failed on some of the hosts");
				if (overAllStatus.equals("WARNING")) {
					progressMessage = ApplicationUtils
							.getStringFromResource(
									"DEPLOYER_COMPLETED_WITH_WARNINGS_ON_SOME_HOST",
									new String[] { productDisplayName });
				} else {
					progressMessage = ApplicationUtils
							.getStringFromResource(
									"DEPLOYER_FAILED_ON_SOME_HOSTS",
									new String[] { productDisplayName });
				}

			}
			// When this property is exactly "true" after trimming (case-sensitive) and at least
			// one host passed, the step counts as successful and the progress message is left
			// unchanged. Setting the continue flag makes isSkipHost limit later steps to the
			// passed hosts.
			String continueIgnoringFailedHost = System.getProperty("oracle." +
					"sysman.prov.agentpush.continueIgnoringFailedHost");
			if (continueIgnoringFailedHost !=null && 
                      continueIgnoringFailedHost.trim().equals("true")) {
    			if (!uiBean_m.getPassedHostList().isEmpty()) {
    				logger.info("Deployment failed on some hosts, so proceed with the remaining hosts.");
    				uiBean_m.setContinueIgnoringFailedHost(true);
    				return true;
    			}
			}
			deploySession_m.setProgressBarMessage(progressMessage);
		}
		return false;

	}

	/**
	 * Converts line endings only when the OMS itself runs on Windows. Both the file list property
	 * and the binary property must be non-blank. Each comma-separated entry is appended directly
	 * to the OMS home, so it must begin with a path separator; for example, "/bin/a.sh" becomes
	 * <omsHome>/bin/a.sh.
	 */
	private void dos2UnixCoversion(){
		logger.info("Inside dos2UnixCoversion");
		
		if(!ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform())){
			logger.info("Skipping dos2UnixCoversion since current OMS platform is not Windows ");
			return;
		}
		
		String files = System
		.getProperty("oracle.sysman.prov.agentpush.dos2unixFiles");
		
		if(files == null || files.trim().equals("")){
			logger.info("No files to convert");
			return;
		}
		String dos2unixCommand = System
		.getProperty("oracle.sysman.prov.agentpush.dos2unixBinary");
		
		if(dos2unixCommand == null || dos2unixCommand.trim().equals("")){
			logger.info("Unable to get the dos2unix binary");
			return;
		}
		String fileNames[] = files.split(",");
		
		for(int i= 0 ;i < fileNames.length; i++){
			
			String omsHome = ApplicationUtils.getOracleHome();
			String absoluteFileName = omsHome + fileNames[i];
			ApplicationUtils.dos2Unix(absoluteFileName);
		}
		
	}
	/**
	 * Runs the whole session on this thread: it installs the captured contexts, creates the
	 * session entries, prepares the pool, runs the steps in order, then removes temporary files
	 * and ends the session. The finally block always clears the running flag, the thread contexts
	 * and the session logger, even after an exception.
	 */
	@Override
	public void run() {
		
		try{	
		// A fresh execution context is created here because the one seen in the constructor
		// belongs to another thread.
		EMExecutionContext execCtxt = new EMExecutionContext();
		EMExecutionContext.setExecutionContext(execCtxt);
		if(locale != null){
			logger.info("Setting Execution  context locale");
			execCtxt.setLocale(locale);
		}else{
			execCtxt.setLocale(Locale.ENGLISH);
		}

		if(m_sc != null){
			logger.info("Setting security context");
			EMSecurityContext.setSecurityContext(m_sc);
		}
		}catch(Exception e1){
			e1.printStackTrace();
		}

		try
		{
			deploySession_m.setDeployerRunning(true);
			// Needs at least one product. An empty array throws here, the generic handler catches
			// it, and the finally block still runs.
			createHostAndDeploymentVos(productList_m[0].getDeploymentId());
			// Updating UIBean and DepSessionVo in REPOS as we
			// are creating Host and Deployment VOs above
			logger.info("Updating the repository after vo creation ");
			ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(false, deploySession_m);
			
			dos2UnixCoversion();
			boolean productStatus=false;
			deploySession_m.setLocalPrereqFailed(false);
			deploySession_m.setRemotePrereqFailed(false);
			deploySession_m.setInstallFailed(false);
			// Resizing comes before the optional reset. When the reset property is true, the new
			// pool is built at the property's size anyway.
			setThreadPoolSize();
			resetThreadPool();
			

			for (int i = 0; i < productList_m.length; i++) {
				logger.info("Deploying Product " + productList_m[i].getDeploymentId());
				
				// The copy step runs directly on this thread with no workers, and its result is
				// mapped straight to a progress message.
				if(productList_m[i].getDeploymentId().equals("CopyAgentImageFromTargetDeployer") ){
					String progressMessage = ApplicationUtils.getStringFromResource(
							"DEPLOYER_IN_PROGRESS", new String[] { productList_m[i].getDeploymentDisplayName() });
					deploySession_m.setProgressBarMessage(progressMessage);
					
					try{
					 productStatus = doCopyAgentImageFromTarget();
					 if(productStatus){
						  progressMessage = ApplicationUtils.getStringFromResource(
									"DEPLOYER_PASSED", new String[] { productList_m[i].getDeploymentDisplayName() });
							deploySession_m.setProgressBarMessage(progressMessage);
					 }else{
						 progressMessage = ApplicationUtils.getStringFromResource(
									"DEPLOYER_FAILED", new String[] { productList_m[i].getDeploymentDisplayName() });
							deploySession_m.setProgressBarMessage(progressMessage);
					 }
					}catch (CommandException e) {
						productStatus=false;
						logger.info(e);
						 progressMessage = ApplicationUtils.getStringFromResource(
									"DEPLOYER_FAILED", new String[] { productList_m[i].getDeploymentDisplayName() });
						 // A non-blank remote error is appended to the failure message, for
						 // example "<failed message> : <error text>".
						 if (e.getErrorStream() != null && !e.getErrorStream().trim().equals("")) {
                            logger.info("doCopyAgentImageFromTarget failed " + e.getErrorStream());
                            progressMessage = progressMessage + " : " + e.getErrorStream();
								   
					}
					deploySession_m.setProgressBarMessage(progressMessage);
					}
					
				}else {
					long startTime =0;
					long endTime = 0;
					startTime = System.currentTimeMillis();
	
					// The matching status is marked IN_PROGRESS and saved before the step starts,
					// so the repository shows the running step.
					if (productList_m[i].getDeploymentId().equals("InitializationDeployer")) {
						deploySession_m.getSessionMetadata().setLocalPrereqStatus(
								"IN_PROGRESS");
					}
					if (productList_m[i].getDeploymentId().equals("RemotePrereqChecker")) {
						deploySession_m.getSessionMetadata().setRemotePrereqStatus(
								"IN_PROGRESS");
					}
					if (productList_m[i].getDeploymentId().equals(
							"NFSAgentDeployer") || productList_m[i].getDeploymentId().equals("CloneAgentDeployer")
							|| productList_m[i].getDeploymentId().equals("NewAgentDeployer") ||productList_m[i].getDeploymentId().equals("RemoteAgentDeployer")) {
						deploySession_m.getSessionMetadata().setDeploymentStatus(
								"IN_PROGRESS");
					}
					ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(true,deploySession_m);
					productStatus = doDeploymentInParallel(productList_m[i]
								.getDeploymentId(), productList_m[i]
								.getDeploymentDisplayName());
	
					endTime = System.currentTimeMillis();
					logger.info("PERF:TOTAL_TIME_"+productList_m[i].getDeploymentId()+":"
							+(endTime-startTime));
					logger.info("TOTAL_TIME_" +productList_m[i].getDeploymentId()+"" +
											":"+ ApplicationUtils.getTimeDiff(endTime-startTime));
				}
				
				
				if (productStatus) {
					logger.info("Product "+ productList_m[i].getDeploymentId()
							+ " final status PASSED : " + productStatus);
				} else {
					logger.info("Product "+ productList_m[i].getDeploymentId()
							+ " final status FAILED : " + productStatus);
					// Give the name of the failed step
					uiBean_m.setFailedStep(productList_m[i].getDeploymentId());

					if (uiBean_m.getFailedStep().equals("InitializationDeployer")) {
						deploySession_m.setLocalPrereqFailed(true);
					} else if (uiBean_m.getFailedStep().equals("RemotePrereqChecker")) {
						uiBean_m.setRemotePrereqfailedonallhosts(false);
						// The remote prerequisite failure counts as total only for a remote
						// install whose failed-host count equals the host count of the first
						// group.
						if (uiBean_m.isRemoteInstall() && uiBean_m.getFailedHostList().size() == uiBean_m.getRemoteHostInfo().get(0).getRemoteHosts().size()) {
							deploySession_m.setRemotePrereqFailed(true);
							uiBean_m.setRemotePrereqfailedonallhosts(true);
						} else {
							deploySession_m.setRemotePrereqFailed(true);
						}
					} else {
						deploySession_m.setInstallFailed(true);
					}

				}
				
				// Abort is checked after every step, through a short-lived store whose connection
				// is closed right away.
				SessionVOAccessAndStore sd = new SessionVOAccessAndStore();
				boolean isSessionAborted = sd.isSessionAborted(this.deploySession_m.getSessionId());
				sd.closeConnection();
				if(isSessionAborted){
					logger.info("Setting progress message to aborted");
					if (deploySession_m.getUiBean().isRemoteInstall())
						deploySession_m.setProgressBarMessage(ApplicationUtils.getStringFromResource("ADD_REMOTEHOST_SESSION_CANCELLED"));
					else if(deploySession_m.getUiBean().isRemoteAgentInstall())
						deploySession_m.setProgressBarMessage(ApplicationUtils.getStringFromResource("INSTALL_REMOTE_AGENT_ON_HOST_CANCELLED"));
					else
						deploySession_m.setProgressBarMessage(ApplicationUtils.getStringFromResource("ADD_HOST_SESSION_CANCELLED"));
                }
				// A failed or aborted step stops the loop; a successful one is saved before the
				// next step starts.
				if (!productStatus || isSessionAborted) {
						logger.info(" Breaking product deployment since previous product "
									+productList_m[i].getDeploymentId()
									+ " status was "
									+ productStatus +" or session was aborted "+ isSessionAborted);
						break;
				}else{
					logger.info("updating repository after product "
							+productList_m[i].getDeploymentId()
							+ " completed successfully");
                    ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(true,deploySession_m);
				}
			} // for product deployment

			logger.info("Deploying Final product ");

			// For clone installs, the agent zip fetched by the copy step exists only for this
			// session and is deleted here.
			if (uiBean_m.isCloneInstall()) {
				logger.info("Removing the temporary agent zip created " + uiBean_m.getRemoteHostInfo().get(0).getAgentImageAbsolutePath());
				File f = new File(uiBean_m.getRemoteHostInfo().get(0).getAgentImageAbsolutePath());
				if (f.exists()) {
					logger.info("File exists so Removing it ");
					f.delete();
				}
				deleteUnzipDirOnOMS();
			}

			if (uiBean_m.isFreshInstall() || uiBean_m.isRemoteAgentInstall()) {
				deleteUnzipDirOnOMS();
				// When the debug property is true, the plugin zips are kept for inspection;
				// otherwise each existing zip is deleted.
				boolean debugenabled = Boolean.parseBoolean(System.getProperty("oracle.sysman.prov.agentpush.debugon"));
				List<RemoteHostsInfo> remoteHostInfo = uiBean_m.getRemoteHostInfo();
				RemoteHostsInfo remoteHostsInfoObj = null;
				for (int i = 0; i < remoteHostInfo.size(); i++) {
					remoteHostsInfoObj = remoteHostInfo.get(i);
					if (remoteHostsInfoObj.getPluginOneoffResultBean() != null) {
						String zipLoc = remoteHostsInfoObj.getPluginOneoffResultBean().getZipLocation();
						logger.info("Removing the temporary plugins zip file" + zipLoc);
						System.out.println("Removing the temporary plugins zip file" + zipLoc);
						if (!debugenabled) {
							if (zipLoc != null) {
								File f = new File(zipLoc);
								if (f.exists()) {
									logger.info("File exists so Removing it ");
									f.delete();
								}
							}
						} else {
							logger.info("Debuginfo:debug enabled retaining plugin zip**");
							System.out.println("Debugger:debug enabled retaining plugin zip**");
						}
					}
				}
			}

			// The session is ended before the final save, so the saved state includes the end of
			// the deployment.
			endSession();
			logger.info("updating repository after session ended");
			ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(true,deploySession_m);
			logger.info("DeploymentDaemon -2 :Ending Session");

		} catch (Exception e) {
			logger.info("Exception in run method of Deployment Daemon");
			e.printStackTrace();
		} finally {
			// Clearing the running flag here marks the deployer as stopped on both normal and
			// exceptional exits.
			deploySession_m.setDeployerRunning(false);
			try {
				EMSecurityContext.clearSecurityContext();
				EMExecutionContext.clearExecutionContext();
				logger.info("Security and Exectuion context cleared");
				logger.info("Closing deployfwk logger");
				LoggerFactory.removeLogger(uiBean_m.getSessionId(),"deployfwk");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Delegates to the session object; run calls it once, after the step loop.
	 */
	public void endSession() {
		deploySession_m.endDeployment();
	}

	/**
	 * For clone or NFS installs, it writes a plugin list text file per host group under
	 * <sessionRoot>/plugins/<platformName> and stores its path on the target bean. The NFS bean
	 * replaces the clone bean when both flags are set. For fresh or remote agent installs, it
	 * builds a plugin zip per group from that group's agent image and stores the result on the
	 * group; run deletes that zip at the end unless debug is on.
	 */
	void createPluginOneOffZipOrPluginText() throws  Exception {
		PluginOneoffsResult res = null;
		SWLIBAgentCoreInfo sw = new SWLIBAgentCoreInfo();
		String scratchPath = null;
		if (uiBean_m.isCloneInstall() || uiBean_m.isNfsInstall() ) {

			logger.info("Creating Plugins list for clone|shared");
			List<RemoteHostsInfo> remoteHostInfo = uiBean_m.getRemoteHostInfo();
			RemoteHostsInfo remoteHostsInfoObj = null;

			String platformName = null;
			logger.info("Number of platforms : " + remoteHostInfo.size());

			// Create the plugins text file for each platform's target bean
			for (int i = 0; i < remoteHostInfo.size(); i++) {
				remoteHostsInfoObj = remoteHostInfo.get(i);
				platformName = remoteHostsInfoObj.getPlatformName();

				TargetBean tBean = uiBean_m.getCloneTargetBean();

				if (uiBean_m.isNfsInstall()) {
					tBean = uiBean_m.getNfsTargetBean();
				}

				scratchPath = uiBean_m.getSessionRootDir() + "/"
						+ "plugins" + "/"
						+ remoteHostsInfoObj.getPlatformName();

				ApplicationUtils.createDir(scratchPath);
				
				logger.info("Target name = " + tBean.getTargetName());
				// Returns the plugin text file
				String pluginTextFile = sw.getPluginsList(scratchPath,	tBean.getTargetName());
				tBean
						.setPluginRSPFile(pluginTextFile);
				logger.info("Plugins text file : " + pluginTextFile);
			}

		}

		else if (uiBean_m.isRemoteAgentInstall() || uiBean_m.isFreshInstall() ) {

			// Call the plugins one off api for fresh or remote agent install
				logger.info("Creating plugins zip");
				String oms_home = ApplicationUtils.getOracleHome();
				List<RemoteHostsInfo> remoteHostInfo = uiBean_m.getRemoteHostInfo();
				String agentImageAbsolutePath = null;
				String platformName = null;

				String agentVersion = null;
				String platformId = null;
				RemoteHostsInfo remoteHostsInfoObj = null;

				for (int i = 0; i < remoteHostInfo.size(); i++) {
					remoteHostsInfoObj = remoteHostInfo
							.get(i);
					// Get the agent image path
					agentImageAbsolutePath = remoteHostsInfoObj
							.getAgentImageAbsolutePath();

					platformName = remoteHostsInfoObj.getPlatformName();
					agentVersion = remoteHostsInfoObj.getAgentVersion();
					platformId = remoteHostsInfoObj.getPlatformId() + "";

					// Create plugins directory if absent
				
					scratchPath = uiBean_m.getSessionRootDir() + "/"
							+ "plugins" + "/"
							+ remoteHostsInfoObj.getPlatformName();

					ApplicationUtils.createDir(scratchPath);
					
					// Delete the already existing plugins zip
					File f = new File(scratchPath + "/" + agentVersion
							+ "_PluginsOneoffs_" + platformId 	+ ".zip");
					if (f.exists()) {
						logger.info("File exists so Removing it "
								+ scratchPath + "/" + agentVersion
								+ "_PluginsOneoffs_" + platformId + ".zip");
						f.delete();
					}

					// Read the ignore discovery plugin flag from the additional
					// parameters
					String d_discovery_plugin = ApplicationUtils
							.getAdditionalParameterValue(remoteHostsInfoObj.getAdditionalParameters(),"-ignoreDiscoveryPlugin", false);
					//Call the api to get the zip file containing plugins
					res = SWLIBAgentCoreInfo.getFullAgentImage(oms_home,
							agentImageAbsolutePath, agentVersion, platformName,
							scratchPath, false, d_discovery_plugin);
					
					// Stored per group so that run can later find the zip location and delete the
					// file.
					remoteHostsInfoObj.setPluginOneoffResultBean(res);
					logger.info("Plugins zip location : "+ res.getZipLocation());

				}
		
		}
	}
}
