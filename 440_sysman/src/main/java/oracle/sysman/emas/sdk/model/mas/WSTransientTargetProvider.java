/*
 * Discovers the targets reachable through a secure target's MBean server connection and hands them
 * to the repository-less target manager as transient targets. getTransientTargets borrows a
 * connection from the current security context's login service, runs discovery, lets
 * updateProperties copy connection and credential properties onto the results, registers a
 * notification listener on the MBean server delegate, appends plugin targets and releases the
 * connection in its finally block. Listeners are tracked per secure target in the instance's
 * subscriptions map. getStatusForAgentlessTarget reads a response metric for one target, and the
 * static clearCache methods invalidate target manager caches and mark target data stale.
 */
package oracle.sysman.emas.sdk.model.mas;

import java.io.File;
import java.io.PrintWriter;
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
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.discovery.util.MonitoringCredentialsUtil;
import oracle.sysman.emas.sdk.discovery.util.ws.WSUtil;

public class WSTransientTargetProvider implements TransientTargetProvider {

	/**
	 * Object name of the MBean server delegate; listeners are registered on it so the server's own
	 * notifications reach an EMNotificationListener.
	 */
	private final static String delegate = "JMImplementation:type=MBeanServerDelegate";
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WSTransientTargetProvider.class);
	/**
	 * Keyed by "name:type" of the secure target and holding the most recent listener for that key,
	 * so a repeat query can remove the earlier registration before adding a new one.
	 */
	private Map<String, EMNotificationListener> subscriptions = new HashMap<String, EMNotificationListener>();

	@Override
	public TargetInstance[] getTransientTargets(String secureTargetName,
			String secureTargetType, Date lastQueryTime) {
		TargetManager.getInstance();
		EMTargetLoginService tls = null;
		EMTargetConnection c = null;
		try {
			// The connection comes from the login service of the current security context and has
			// to be released through that same service, which the finally block does.
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			tls = sc.getTargetLoginService();
			c = tls.getTargetConnection(secureTargetName,
					secureTargetType);
			MBeanServerConnection conn = (MBeanServerConnection) c
					.getConnection();

			s_log.debug("got MBeanServerConnection " + conn);

			long t1 = System.currentTimeMillis();
			TargetDiscovery ws = null;
			s_log.debug("got WebsphereTargetDiscovery " + ws);
			// setTargetInfo is called on the returned discovery before discover, so discovery runs
			// for this secure target.
			ws = DiscoveryUtil.getWebsphereTargetDiscoveryInstance(conn);
			ws.setTargetInfo(secureTargetName, secureTargetType);

			List<TargetInstance> targets = ws.discover();
			// An exception thrown here skips every later step; the outer catch logs it and the
			// method returns null.
			updateProperties(targets, secureTargetName, secureTargetType, conn,
					ws);

			long t2 = System.currentTimeMillis();

			s_log.debug("Discovery of Weblogic Targets in pre cache took :"
					+ (t2 - t1) + "ms");
			// The connection is released only after the subscription and plugin steps below,
			// which use conn, have finished.
			if (targets == null) {
				return null;
			} 
			try {
			    // For a secure target "cell1" of type "websphere_cell" the key is
			    // "cell1:websphere_cell".
			    String subname = secureTargetName+":"+secureTargetType;
			    ObjectName delegateObj = new ObjectName(delegate);
			    EMNotificationListener obj = subscriptions.get(subname);
			    if (obj != null) {
			        s_log.error("Already Subscribed notifications for : "+secureTargetName+" Removing First ");
			        // Without this removal the old listener would stay registered on the delegate
			        // while the map kept only the new one, so both would receive notifications.
			        WSUtil.removeNotificationListener(conn,delegateObj,obj);
			    }
			    s_log.error("Started Subscribing notifications for : "+secureTargetName+":"+secureTargetType);
			    EMNotificationListener listener = new EMNotificationListener();
			    // A null filter passes every delegate notification, and the key is the handback,
			    // so the listener receives it with each notification.
			    conn.addNotificationListener(delegateObj, listener,null,subname);
			    subscriptions.put(subname, listener);
			    s_log.error("Finished Subscribing notifications for : "+secureTargetName+":"+secureTargetType);
			} catch (Exception ex) {
			    // A failed subscription is only logged; the discovered targets are still returned.
			    s_log.warn("Error occured to subscribe to notifications for : "+secureTargetName,ex);
			}
			// This is WSUtil's helper, not the addPluginTargets method below; the list becomes an
			// array only after this call, so anything the call adds to targets is included.
			WSUtil.addPluginTargets(targets, conn, secureTargetName, secureTargetType, lastQueryTime);
            TargetInstance[] tgtArray = (TargetInstance[]) targets.toArray(new TargetInstance[targets.size()]);
            s_log.debug("Targets obtained :"+tgtArray);
            // Writes only when the marker file checked inside printTargetsXml exists.
            printTargetsXml(tgtArray);
			return tgtArray;
		} catch (Exception ex) {
			// Any failure in login, discovery or property update ends here, and the method returns
			// null.
			s_log.error("Targets in repless (nodb) mode couldn't be found", ex);
		} finally {
			if (c != null) {
				tls.releaseTargetConnection(c);
			}
		}
		return null;
	}

	@Override
	public String getProviderType() {		return "websphere_cell";
	}

    @Override
    public int getStatusForAgentlessTarget(String targetName, String targetType) throws TargetNotFoundException {
        // Returned unchanged when the metric lookup throws, returns null or returns an empty map.
        int status = 6;
        try {
            List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();
            MetricTargetDetail target = new MetricTargetDetail(targetName, targetType);
            targets.add(target);
            // The list holds a single target, so only the first value of the map is read; a
            // response of {target=1} makes the status 1.
            Map<MetricTargetDetail, Integer> responseValues = MetricUtil.getResponseMetrics(targets);
            if (responseValues != null) {
                Iterator iterator = responseValues.values().iterator();
                if (iterator.hasNext()) {
                    Integer value = (Integer) iterator.next();
                    status = value;
                    s_log.debug("Status of target " + targetName + " = " + status);
                }
            }
        } catch (Exception ex) {
            s_log.error("Status of target: " + targetName + " could not be found ", ex);
        }
        return status;
    }
    
    /**
     * Finds the secure target that matches both name and type, then copies its connection
     * properties onto discovered targets of type websphere_cell or with AgentMonitored equal to
     * TRUE. Every target carrying any AgentMonitored value also receives the farm's monitoring
     * credentials. Nothing changes when an argument is null or no secure target matches.
     */
    private void updateProperties(List<TargetInstance> targets,String securedTargetName,
    		String securedTargetType,MBeanServerConnection pConn, TargetDiscovery pWTD) throws Exception{
		if (targets == null || securedTargetName == null || securedTargetType == null){
			return;
		}	
		TargetInstance tgt = null;
		Map<String , TargetInstance> lNewAgMnTgtMap = null;

		TargetManager repolessTargetManager = TargetManager.getInstance();
		Collection<TargetInstance> coll = repolessTargetManager
				.getSecureTargets();
		// tgt is set only when a secure target matches both name and type; otherwise it stays
		// null and no connection properties are copied.
		Iterator iter = coll.iterator();
		while (iter.hasNext()) {
			TargetInstance cand = (TargetInstance) iter.next();
			String name = cand.getName();
			String type = cand.getType();
			if (securedTargetName.equals(name) && securedTargetType.equals(type)) {
				tgt = cand;
				break;
			}
		}
		if (tgt != null){
			try {
				// The manager is updated only when discovery reports that the secure target
				// changed; catching Throwable lets the property copying below still run.
				boolean lIsChanged = pWTD.updateTarget(tgt);
				if (lIsChanged) {
					TargetManager.getInstance().updateTarget(tgt);
				}
			} catch (Throwable th) {
				s_log.error("Failed Updating farm target " + tgt.getName() + "," + tgt.getType(), th);
			}
			// Read once before the loop. MachineName, Port and serviceURL are copied even when
			// null, while Protocol and isSecureProtocol are copied only when non-empty.
			String hostName = tgt.getProperty("MachineName");
			String port = tgt.getProperty("Port");
			String serviceURL = tgt.getProperty("serviceURL");
			String lPrtcl = tgt.getProperty("Protocol");
			String lSecurePrtcl = tgt.getProperty("isSecureProtocol");
			Iterator tIter = targets.iterator();
			TargetProperty p;

			String lMonUid = null;
			String lMonPwd = null;
			// Credentials are fetched at most once per call, on the first target that has an
			// AgentMonitored property, even if that fetch fails; later targets reuse the result.
			boolean lTriedFetchMonCreds = false;
			while (tIter.hasNext()) {
				TargetInstance target = (TargetInstance) tIter.next();
				TargetProperties targetProps = target.getProperties();
				// Check if the target is agent monitored.
				String agentTgt = target.getProperty("AgentMonitored");
				if (agentTgt != null) {
					if (lNewAgMnTgtMap == null) {
						lNewAgMnTgtMap = new HashMap<String, TargetInstance>();
					}
					// Monitoring credentials of the farm target are copied
					// into the agent monitored targets.

					String lKey = pWTD.createKey(target.getName(), target.getType());
					lNewAgMnTgtMap.put(lKey, target);
					if (!lTriedFetchMonCreds){
						lTriedFetchMonCreds = true;
						try {
							// The domain target is looked up among the discovered targets by its
							// type.
							TargetInstance lDomainTarget = WSUtil.getDomainTarget(targets, "websphere_cell");
							String[] lCreds = MonitoringCredentialsUtil.getMonitoringUidAndPasswordForFarm(pConn, lDomainTarget);
							if (lCreds != null) {
								lMonUid = lCreds[0];				     
								lMonPwd = lCreds[1];
							}else {
								s_log.info( "Monitoring Credentials are not set.");
							}
						} catch (Throwable th) {
							s_log.error( "Unable to get Monitoring Credentials: ", th);
						}
					}
					if (lMonUid != null && lMonPwd != null) {
						TargetProperty lTPUsr = new TargetProperty("WeblogicUserName", lMonUid);
						TargetProperty lTPPswd = new TargetProperty("WeblogicPassword", lMonPwd);
						// The password property is flagged as encrypted; both properties are set
						// only when the user and the password are both non-null.
						lTPPswd.setEncrypted(true);
						targetProps.setProperty(lTPPswd);
						targetProps.setProperty(lTPUsr);
					}
				}
				// A target of type "x" with AgentMonitored "false" is skipped, while one with
				// "true" in any letter case, or any websphere_cell target, goes on to the property
				// copying.
				if (!"websphere_cell".equals(target.getType()) && 
						(agentTgt == null || !"TRUE".equalsIgnoreCase(agentTgt))) {
					continue;
				}
				if (targetProps == null) {
					targetProps = new TargetProperties();
					target.setProperties(targetProps);
				}
				p = new TargetProperty("MachineName", hostName);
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
					p = new TargetProperty("isSecureProtocol",lSecurePrtcl);
					targetProps.setProperty(p);
				}
				target.setProperties(targetProps);
			}		
					
		}
	}
    
	/**
	 * Invalidates the cache entries and the JRF cache of every secure target of type
	 * websphere_cell, then clears the all-targets cache and marks target data stale.
	 */
	public static void clearCache(){
		s_log.error("WebsphereDiscovery: clear cache is called. cache will be invalidated for all users");
			TargetManager repolessTargetManager = TargetManager.getInstance();
			Collection<TargetInstance> coll = repolessTargetManager.getSecureTargets();
			Iterator iter = coll.iterator();
			while (iter.hasNext()) {
			TargetInstance tgt = (TargetInstance) iter.next();
			String name = tgt.getName();
			String type = tgt.getType();
			if ("websphere_cell".equals(type)) {
				repolessTargetManager.invalidateCacheEntries(name, type);
				WSUtil.jRFEnabledRemoveCache(name,type);
			}
			}
			TargetManager.invalidateAllTargetsCache();
			TargetData.setTargetDataStale();
	}
	/**
	 * Invalidates only the given secure target; unlike the variant above it does not clear the
	 * all-targets cache.
	 */
	public static void clearCache(String secureTargetName, String secureTargetType) {
	    s_log.error("WebsphereDiscovery: clear cache is called. cache will be invalidated for all users: "+ secureTargetName+":"+secureTargetType);
	    TargetManager repolessTargetManager = TargetManager.getInstance();
	    repolessTargetManager.invalidateCacheEntries(secureTargetName,secureTargetType);
	    TargetData.setTargetDataStale();
	    WSUtil.jRFEnabledRemoveCache(secureTargetName, secureTargetType);
	}
    /**
     * Loads the named provider by reflection and asks it for its targets. When it returns some,
     * they go into a new list that is also appended to pList; a null or empty result yields an
     * empty list. Any Throwable, including a missing class, yields null.
     */
    public List<TargetInstance> addPluginTargets(List<TargetInstance> pList, MBeanServerConnection conn, String secureTargetName, 
            String secureTargetType, Date lastQueryTime){
        
        List<TargetInstance> retu = null;
        try{
            Class lClass   =  Class.forName("oracle.sysman.emfa.model.discovery.FATransientTargetProvider");
            // newInstance needs a public no-argument constructor on the loaded class.
            TransientTargetProvider lFAPlugin =  (TransientTargetProvider)lClass.newInstance();
            TargetInstance[] lPluginTargets =  lFAPlugin.getTransientTargets(secureTargetName, secureTargetType, lastQueryTime);
            retu = new ArrayList<TargetInstance>();
            if( lPluginTargets != null && lPluginTargets.length > 0){
                int lSize =  lPluginTargets.length;
                for ( int ii = 0; ii < lSize; ++ii ){
                    retu.add(lPluginTargets[ii]);
                }
                // Plugin targets are also added to the discovered list
                pList.addAll(retu);
            }
        }catch( Throwable th){
            s_log.error("Targets in repless (nodb) mode couldn't be found", th);
            retu = null;
            return null;
        }
        return  retu;
    }
    /**
     * Writes the targets as XML to a fixed file only while a marker file exists. Each call
     * overwrites the output file, and any failure is logged at info level and ignored.
     */
    private static void printTargetsXml(TargetInstance[] pTargetsList)
    {
    	try {
    		if (!(new File("/tmp/printFusionAppDiscoveryXML").exists())) {
    			return;
    		}
	        String TARGETS_FILE_NAME = "/tmp/WAS_Cell.xml";
	        s_log.debug( "Write to targets to " + TARGETS_FILE_NAME );
		    // The file is truncated when opened and closed in the finally block even if printing
		    // fails.
		    PrintWriter pw = new PrintWriter(TARGETS_FILE_NAME, "UTF-8");
		    try {
		    XmlPrintWriter writer = new XmlPrintWriter(
		            pw, true);
		    int lSize = pTargetsList.length;
		    // Each instance prints its own XML between the opening and closing Targets elements.
		    writer.println("<Targets>");
		    for( int ii = 0; ii < lSize; ++ii){
		        TargetInstance lInst1 = pTargetsList[ii];
		        lInst1.printXml(writer);
		    }
	        writer.println("</Targets>");
		    } finally {
		        pw.close();
		    }
    	}catch(Throwable th )
    	{
    		s_log.info("Failed to print FMW targets...");
    	}
    }
}
