/*
 * Discovers the transient targets of a JBoss domain in the no-repository mode of the target
 * manager, and reports target status and cache resets. getTransientTargets opens a target
 * connection through the security context and runs the JBoss discovery over its
 * MBeanServerConnection. updateProperties then copies connection settings and monitoring
 * credentials from the registered secure target onto the discovered targets. After that, a
 * listener is attached to the MBean server delegate and plugin targets are appended before the
 * connection is released. The subscriptions map is state held by each provider instance and shared
 * across calls, with one listener per secure target.
 */
package oracle.sysman.emas.sdk.model.mas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.repoless.TransientTargetProvider;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.discovery.util.MonitoringCredentialsUtil;
import oracle.sysman.emas.sdk.discovery.util.ws.WSUtil;

/*
 * An implementation of TransientTargetProvider 
 * To get transient target for the noDB case
 */

public class JBossTransientTargetProvider implements TransientTargetProvider {

	/**
	 * JMX name of the MBean server delegate, the standard source of MBean registration and
	 * unregistration notifications.
	 */
	private final static String delegate = "JMImplementation:type=MBeanServerDelegate";
	private static LoggerWrapper  s_log = LoggerWrapper.getLogger(JBossTransientTargetProvider.class);
	/**
	 * Keyed by "name:type" of the secure target, so a later query for the same target can find and
	 * replace the listener attached by an earlier one.
	 */
	private Map<String, EMNotificationListener> subscriptions = new HashMap<String, EMNotificationListener>();

	/**
	 * This method returns all the targets for a given namecredential-target pair
	 * Targets may be domain-target, or server or app_ target.
	 * @param secureTargetName    namecredential of an agent type target
	 * @param secureTargetType     type of the target
	 * @param lastQueryTime last time the targets were refreshed
	 * @return    an array of targets
	 */

	@Override
	public TargetInstance[] getTransientTargets(String secureTargetName, String secureTargetType, Date lastQueryTime) {
		TargetManager.getInstance();
		EMTargetLoginService tls = null;
		EMTargetConnection c = null;
		try {
			// open a connection to the secure target
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			tls = sc.getTargetLoginService();

			// c stays null if anything before this assignment throws, and the finally block uses
			// that to skip releasing a connection that was never obtained.
			c = tls.getTargetConnection(secureTargetName, secureTargetType);
			MBeanServerConnection conn = (MBeanServerConnection) c.getConnection();

			s_log.debug("got MBeanServerConnection " + conn); 

			long t1  = System.currentTimeMillis();

			TargetDiscovery ws = null;
			s_log.debug("got JBsssTargetDiscovery " + ws); 
			ws = DiscoveryUtil.getJBossTargetDiscoveryInstance(conn);
			ws.setTargetInfo (secureTargetName, secureTargetType);
			List<TargetInstance> targets = ws.discover();
			// Runs before the null check below; updateProperties returns at once when targets is
			// null.
			updateProperties(targets, secureTargetName, secureTargetType, conn, ws);   
			long t2  = System.currentTimeMillis();
			s_log.debug("Discovery of Weblogic Targets in pre cache took :" + (t2 - t1) + "ms");
			if(targets == null) {
				return null;
			}
            
			// subscribe to the notifications
			try {
				// For example, a secure target "dom1" of type "jboss_domain" gives the key and
				// handback "dom1:jboss_domain".
				String subname = secureTargetName +":"+secureTargetType;
				ObjectName delegateObj = new ObjectName(delegate);
				// Removing the earlier listener first keeps repeated queries from stacking several
				// listeners on the same delegate.
				EMNotificationListener obj = subscriptions.get(subname);
				if (obj != null) {
					s_log.error("Already Subscribed notifications for : " + secureTargetName + " Removing First ");
					WSUtil.removeNotificationListener(conn, delegateObj, obj);
				} 
				s_log.error("Started Subscribing notifications for : " + secureTargetName+":"+secureTargetType);
				EMNotificationListener listener = new EMNotificationListener();  
				// The handback is passed back with every notification, letting the listener tell
				// which secure target it came from.
				conn.addNotificationListener(delegateObj, listener, null, subname);
				subscriptions.put(subname, listener);
				s_log.error("Finished Subscribing notifications for : " + secureTargetName+":"+secureTargetType);
			} catch(Exception ex) {
				s_log.warn("Error occured to subscribe to notifications for : " + secureTargetName, ex);
			}
    		
			WSUtil.addPluginTargets(targets, conn, secureTargetName, secureTargetType, lastQueryTime);
            
			// The array is sized after the plugin targets were appended, so it holds both the
			// discovered and the plugin targets.
			TargetInstance[] tgtArray = (TargetInstance[]) targets.toArray(new TargetInstance[targets.size()]);
			s_log.debug("Targets obtained :" + tgtArray);
			return tgtArray;
		} catch (Exception ex) {
			// Any failure in connecting or discovering yields null rather than a partial list.
			s_log.error("Targets in repless (nodb) mode couldn't be found", ex);
			return null;
		} finally {
			if (c != null) {
				try {
					tls.releaseTargetConnection(c);
				} catch (Exception ex) {
					s_log.error("Failed releasing target connection for : " + secureTargetName, ex);
				}
			}
		}
	}

	/**
	 * returns  the type of provider
	 * @return  Type of the provider as a string.
	 */

	public String getProviderType() {
		// Same type string that updateProperties and clearCache use to recognise domain targets.
		return "jboss_domain";
	}

	/**
	 * returns the status of the target; Unknown=6 when it cannot be determined.
	 *  @param  targetName namecredential of an agent type target
	 *  @param targetType type of the target
	 *  @return status of the domain target.
	 */
	public int getStatusForAgentlessTarget ( String targetName, String targetType)
			throws TargetNotFoundException  {
    	
		// Default of 6 (Unknown) is returned when the metric map is null or empty, or when the
		// lookup throws.
		int status =6;
    	
		try {
			List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();
			MetricTargetDetail target = new MetricTargetDetail(targetName, targetType);
			targets.add(target);
			// Only one target is asked for, so only the first value of the returned map is read.
			Map<MetricTargetDetail, Integer> responseValues = MetricUtil.getResponseMetrics(targets);
			if(responseValues != null){
				Iterator iterator = responseValues.values().iterator();
				if(iterator.hasNext()) {
					Integer value = (Integer)iterator.next();
					status = value.intValue();  
					s_log.debug("Status of target "+ targetName +" = " + status);
				}
			}
    		
		}
		catch (Exception ex) {
			s_log.error("Status of target: "+targetName+ " could not be found ", ex);
		}
    	

		return status;
	}

	/**
	 * Finds the registered secure target matching name and type, refreshes it from the discovery,
	 * then copies its connection properties onto the domain target and agent-monitored targets in
	 * the list. Credentials go onto every target that has an AgentMonitored property.
	 */
	private void updateProperties(List<TargetInstance> targets,
			String securedTargetName, String securedTargetType, MBeanServerConnection pConn, TargetDiscovery pWTD) throws Exception {

		if (targets == null || securedTargetName == null ||  securedTargetType == null) {
			return;
		}
        
		Map<String, TargetInstance> lNewAgMnTgtMap = null;
		TargetInstance tgt = null;
		TargetManager repolessTargetManager = TargetManager.getInstance();
		Collection<TargetInstance> coll = repolessTargetManager.getSecureTargets();
		// If no secure target matches, tgt stays null and the update below is skipped.
		Iterator iter = coll.iterator();
		while (iter.hasNext())
		{
			// Linear search; the first secure target whose name and type both match is used.
			TargetInstance lCand = (TargetInstance)iter.next();
			String name = lCand.getName();
			String type = lCand.getType();
			if ((securedTargetName.equals(name) && securedTargetType.equals(type))) {
				tgt = lCand;
				break;
			}
		}
    
		if (tgt != null) {

			try {
				// The registered target is pushed back to the TargetManager only when the
				// discovery reports a change; a Throwable here is logged so property copying still
				// runs.
				boolean lIsChanged = pWTD.updateTarget(tgt);
        
				if (lIsChanged) {
					TargetManager.getInstance().updateTarget(tgt);
				}
			} catch (Throwable th) {
				s_log.error("Failed Updating farm target " + tgt.getName() + "," + tgt.getType(), th);
			}
			// Taken from the registered secure target; MachineName, Port and serviceURL are copied
			// even when null, while the two protocol values are copied only when non-empty.
			String hostName = tgt.getProperty("MachineName");
			String port = tgt.getProperty("Port");
			String serviceURL = tgt.getProperty("serviceURL");
            String lPrtcl = tgt.getProperty("Protocol");
            String lSecurePrtcl = tgt.getProperty("isSecureProtocol");
        
			Iterator tIter = targets.iterator();
			String lMonUid = null;
			String lMonPwd = null;
			// The flag limits the credential lookup to one attempt per call, even when that
			// attempt failed or found none.
			boolean lTriedFetchMonCreds = false;
			while(tIter.hasNext()) {
				TargetInstance target = (TargetInstance) tIter.next();
				TargetProperties targetProps = target.getProperties();
				String agentTgt = target.getProperty("AgentMonitored");

				// Any value of AgentMonitored, including "false", puts the target into the map and
				// gives it credentials.
				if (agentTgt != null) {
					if (lNewAgMnTgtMap == null) {
						lNewAgMnTgtMap = new HashMap<String, TargetInstance>();
					}
					String lKey = pWTD.createKey(target.getName(), target.getType());
					lNewAgMnTgtMap.put(lKey, target);
        			
					if (!lTriedFetchMonCreds) {
						lTriedFetchMonCreds = true;
						try {
							TargetInstance lDomainTarget = WSUtil.getDomainTarget(targets, "jboss_domain");
							// Credentials are read once for the domain target in the list and then
							// reused for every later agent-monitored target.
							String[] lCreds = MonitoringCredentialsUtil.getMonitoringUidAndPasswordForFarm(pConn, lDomainTarget);
							if (lCreds != null) {
								lMonUid = lCreds[0];
								lMonPwd = lCreds[1];
							} else {
								s_log.info("Monitoring Credentials are not set.");
							}
						} catch (Throwable th) {
							s_log.error("Unable to get Monitoring Credentials: ", th);
						}
					}
        			
					if (lMonUid != null && lMonPwd != null) {
						TargetProperty lTPUsr = new TargetProperty("WeblogicUserName", lMonUid);
						TargetProperty lTPPswd = new TargetProperty("WeblogicPassword", lMonPwd);
						// The password property is flagged as encrypted; the user name is not.
						lTPPswd.setEncrypted(true);
						targetProps.setProperty(lTPPswd);
						targetProps.setProperty(lTPUsr);
					}
				} 

				// Only the domain target and targets with AgentMonitored equal to TRUE (any case)
				// get connection properties; for example, a server with AgentMonitored "false"
				// keeps the credentials but is skipped here.
				if ( !"jboss_domain".equals(target.getType()) &&
						(agentTgt == null || !"TRUE".equalsIgnoreCase(agentTgt))) {
					continue;
				}

				// Creates a property set for targets that had none, so the setProperty calls below
				// have somewhere to write.
				if (targetProps == null) {
					targetProps = new TargetProperties();
					target.setProperties(targetProps);
				}
            
				TargetProperty p = new TargetProperty("MachineName", hostName);
				targetProps.setProperty(p);
				p = new TargetProperty("Port", port);
				targetProps.setProperty(p);
				p = new TargetProperty("serviceURL", serviceURL);
				targetProps.setProperty(p);
            
				if (lPrtcl != null && !lPrtcl.isEmpty()) {
					p = new TargetProperty("Protocol", lPrtcl);
					targetProps.setProperty(p);
				}
            
				if (lSecurePrtcl != null && !lSecurePrtcl.isEmpty()) {
					p = new TargetProperty("isSecureProtocol", lSecurePrtcl);
					targetProps.setProperty(p);
				}
            
				target.setProperties(targetProps);
			}
		}
	}

	/**
	 * Resets caches for all users: every registered secure target of type jboss_domain is
	 * invalidated in the TargetManager and in WSUtil, then the whole target cache and the target
	 * data are marked stale.
	 */
	public static void clearCache() {
		s_log.error("JBsssDiscovery: clear cache is called. cache will be invalidated for all users");
		TargetManager repolessTargetManager = TargetManager.getInstance();
		Collection<TargetInstance> coll = repolessTargetManager.getSecureTargets();
		Iterator iter = coll.iterator();
		while (iter.hasNext())
		{
			TargetInstance tgt = (TargetInstance)iter.next();
			String name = tgt.getName();
			String type = tgt.getType();
			if ("jboss_domain".equals(type)) {
				repolessTargetManager.invalidateCacheEntries(name, type);
				WSUtil.jRFEnabledRemoveCache(name, type);
			}
		}

		TargetManager.invalidateAllTargetsCache();
		TargetData.setTargetDataStale();
	}
	
	/**
	 * Resets only the cache entries of one secure target plus the global target data, without
	 * calling invalidateAllTargetsCache.
	 */
	public static void clearCache(String secureTargetName, String secureTargetType) {
		s_log.error("JBsssDiscovery: clear cache is called. cache will be invalidated for all users: "+secureTargetName+":"+secureTargetType);
		TargetManager repolessTargetManager = TargetManager.getInstance();
		repolessTargetManager.invalidateCacheEntries(secureTargetName, secureTargetType);
		TargetData.setTargetDataStale();
		WSUtil.jRFEnabledRemoveCache(secureTargetName, secureTargetType);
	}

	
	/**
	 * Loads the FA transient target provider by reflection and appends its targets to pList. It
	 * returns the added targets, an empty list when the plugin returns none, or null when loading
	 * or querying fails, for example when the class is not on the classpath.
	 */
	public List<TargetInstance> addPluginTargets(List<TargetInstance> pList, MBeanServerConnection conn, 
            String   secureTargetName,
            String   secureTargetType,
            Date     lastQueryTime) {
        
		List<TargetInstance> retu = null;

		try {
			Class lClass = Class.forName("oracle.sysman.emfa.model.discovery.FATransientTargetProvider");
			TransientTargetProvider lFAPlugin = (TransientTargetProvider)lClass.newInstance(); 
 
			TargetInstance []lPluginTargets = lFAPlugin.getTransientTargets(secureTargetName, secureTargetType, lastQueryTime);
			retu = new ArrayList<TargetInstance>();
			// pList is changed only when the plugin returned at least one target.
			if (lPluginTargets != null && lPluginTargets.length > 0) {
				int lSize = lPluginTargets.length;
				for (int ii = 0; ii < lSize; ii++) {
					retu.add(lPluginTargets[ii]);
				}
            
				pList.addAll(retu);
			}
		} catch (Throwable th) {
			s_log.error("Targets in repless (nodb) mode couldn't be found", th);
			return null;
		}
        
		return retu;
	}

}
