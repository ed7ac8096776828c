package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class WeblogicTargetDiscovery {
	private static final Logger m_log = LoggerFactory
			.getLogger(WeblogicTargetDiscovery.class);

	private MBeanServerConnection connection = null;
	private WLConnection wlConn = null;
	private String farmName = "";
	private String wlName = "";

	public boolean _isLoggingEnabled = false;
	public ArrayList debugStrings = new ArrayList();
	public ArrayList exceptionsList = new ArrayList();

	private ArrayList<TargetInstance> m_iasList = null;
	private String m_monMode = "repo";

	Map<String, TargetInstance> targets = new HashMap<String, TargetInstance>();
	ArrayList<String> _jrfEnabledItems = new ArrayList<String>();

	Map<String, TargetInstance> _clusterTargetsMap;

	PartitionTargetProvider m_partitionTargetProvider = null;

	/**
	 * Links each target to the parent named by its ObjectName, in both directions: the parent goes
	 * into the target's memberships and the target into the parent's members. pAssoKeys is shared
	 * across calls, so a pair already linked is skipped.
	 */
	private void setAssociationParent(
			Map<TargetInstance, ObjectName> pMap, ArrayList<String> pAssoKeys)
			throws Exception {
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			if (target == null)
				continue;

			ObjectName parent = pMap.get(target);
			TargetInstance parTgt = this.getTarget(parent);
			String lAsKey = null;
			if (parTgt != null) {
				lAsKey = this.createAssoctiaonKey(target, parTgt);
			}
			// A parent that does not resolve to a known target is only logged, and the target
			// keeps no link for it.
			if (parTgt != null && !pAssoKeys.contains(lAsKey)) {
				// Add the parent to the target's membership
				CompositeTarget comp = new CompositeTarget(parTgt.getType(),
						parTgt.getName(), "parent");
				target.addMembership(comp);

				// Add the target to the parent's list of members
				Member mem = new Member(target.getType(), target.getName(),
						"member");
				parTgt.addMember(mem);
				// Recording the key stops a later map that names the same pair from adding the
				// link a second time.
				pAssoKeys.add(lAsKey);
			} else if (parTgt == null) {
				String lMsg = "Warning Parent not found for Object Name "
						+ parent.toString() + " For Target=" + target.getName()
						+ ":" + target.getType();
				this._debugLog(lMsg);
			}

		}
	}

	/**
	 * The map key is the composite target and each listed ObjectName is one of its members. Null
	 * or empty lists and null names are skipped, and names that resolve to no target are only
	 * logged.
	 */
	private void setAssociationMember(
			Map<TargetInstance, ArrayList<ObjectName>> pMap,
			ArrayList<String> pAssoKeys) throws Exception {
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			ArrayList<ObjectName> lList = pMap.get(target);
			if (lList == null || lList.isEmpty())
				continue;
			Iterator<ObjectName> lIter = lList.iterator();
			while (lIter.hasNext()) {
				ObjectName lMember = lIter.next();
				if (lMember == null)
					continue;

				TargetInstance memTgt = this.getTarget(lMember);
				String lAsKey = null;
				if (memTgt != null) {
					lAsKey = this.createAssoctiaonKey(target, memTgt);
				}
				// Pairs already present in pAssoKeys are not linked again.
				if (memTgt != null && !pAssoKeys.contains(lAsKey)) {
					Member member = new Member(memTgt.getType(),
							memTgt.getName(), "member");
					target.addMember(member);

					CompositeTarget comp = new CompositeTarget(
							target.getType(), target.getName(), "memberOf");
					memTgt.addMembership(comp);
				} else if (memTgt == null) {
					String lMsg = "Warning Member not found for Object Name "
							+ lMember.toString() + " For Target="
							+ target.getName() + ":" + target.getType();
					this._debugLog(lMsg);
				}

			}
		}
	}

	/**
	 * Same as setAssociationParent, except that one target may list several parents and the link
	 * is tagged "memberOf" rather than "parent".
	 */
	private void setAssociationMemberOf(
			Map<TargetInstance, ArrayList<ObjectName>> pMap,
			ArrayList<String> pAssoKeys) throws Exception {
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			ArrayList<ObjectName> lList = pMap.get(target);
			if (lList == null || lList.isEmpty())
				continue;
			Iterator<ObjectName> lIter = lList.iterator();
			while (lIter.hasNext()) {
				ObjectName parent = lIter.next();
				if (parent == null)
					continue;
				TargetInstance parTgt = this.getTarget(parent);
				String lAsKey = null;
				if (parent != null && parTgt != null) {
					lAsKey = this.createAssoctiaonKey(target, parTgt);
				}
				if (parTgt != null && !pAssoKeys.contains(lAsKey)) {
					// Add the parent to the target's membership
					CompositeTarget comp = new CompositeTarget(parTgt.getType(),
							parTgt.getName(), "memberOf");
					target.addMembership(comp);

					// Add the target to the parent's list of members
					Member mem = new Member(target.getType(), target.getName(),
							"member");
					parTgt.addMember(mem);
					pAssoKeys.add(lAsKey);
				} else if (parTgt == null) {
					String lMsg = "Warning MemberOf target not found for Object name "
							+ parent.toString()
							+ " For Target="
							+ target.getName()
							+ ":" + target.getType();
					this._debugLog(lMsg);
				}

			}
		}
	}

	/**
	 * Only the exact, case-sensitive type "oracle_ias" counts as obsolete.
	 */
	private boolean isObsleteTargetType(String pType) {
		boolean retu = false;
		if ("oracle_ias".equals(pType)) {
			retu = true;
		}
		return retu;
	}

	/**
	 * pMap is keyed by a composite's ObjectName and lists its members. For each oracle_ias target,
	 * its OPMNMBeanName property is copied onto every member that resolves to a target, and then
	 * the oracle_ias target itself is removed. The copy must run first, while the property can
	 * still be read from the instance.
	 */
	private void removeIASTargets(Map<ObjectName, ArrayList<ObjectName>> pMap)
			throws Exception {

		if (m_iasList == null || m_iasList.size() == 0)
			return;

		int lSize = m_iasList.size();
		Iterator<TargetInstance> lIter = m_iasList.iterator();
		while (lIter.hasNext()) {

			TargetInstance lIASInst = lIter.next();
			String lOPmnPorperty = lIASInst.getProperty("OPMNMBeanName");
			String lObjectName = lIASInst.getProperty("ObjectName");

			// Hand the OPMN MBean name over to the members before removing the IAS target
			ObjectName lIASON = new ObjectName(lObjectName);
			ArrayList<ObjectName> lMembers = pMap.get(lIASON);
			if (lMembers != null && lMembers.size() > 0) {
				int lMemSize = lMembers.size();
				for (int ii = 0; ii < lMemSize; ii++) {
					ObjectName lMember = lMembers.get(ii);
					TargetInstance lInstance = this.getTarget(lMember);
					if (lInstance != null) {
						TargetProperties lProps = lInstance.getProperties();
						lProps.setValue("OPMNMBeanName", lOPmnPorperty);
						lInstance.setProperties(lProps);
					}
				}
			}

			this.removeTarget(lIASInst);
		}

	}

	/**
	 * Prints only when _debugLevel is at or below pLevel. A null pType prints the target whatever
	 * its type.
	 */
	void print(TargetInstance target, String pType, int pLevel) {
		if (_debugLevel > pLevel) {
			return;
		}
		if (pType == null || pType.equals(target.getType())) {
			XmlPrintWriter xml = new XmlPrintWriter(System.out);
			if (target != null)
				target.printXml(xml);
			xml.flush();
		}
	}

	/**
	 * Prints only on an exact level match, not at or above it.
	 */
	void printTargets(int pLevel) {
		if (this._debugLevel != pLevel)
			return;

		List<TargetInstance> list = new ArrayList<TargetInstance>(
				this.targets.values());
		long l1 = System.currentTimeMillis();
		Iterator iter = list.iterator();
		XmlPrintWriter xml = new XmlPrintWriter(System.out);
		while (iter.hasNext()) {
			TargetInstance target = (TargetInstance) iter.next();
			if (target != null)
				target.printXml(xml);
		}
		xml.flush();
		long l2 = System.currentTimeMillis();
		this._debugLog("Discovery: print to Xml  took " + (l2 - l1)
				+ " milliseconds on " + list.size() + " targets");
	}

	private Map<String, TargetClusterApp> m_mapCusterAppViaClusterName = new HashMap<String, TargetClusterApp>();
	private Map<String, TargetClusterApp> m_mapCusterAppViaJ2eeName = new HashMap<String, TargetClusterApp>();

	/**
	 * The key parts are joined with no separator, so cluster "c1", partition "p1" and app "hr"
	 * give "c1p1hr". A null partition is appended as the text "null".
	 */
	private String getClusterAppMapKey(
			String pClusterName, String pPartitionName,
			String pAppName) {
		return pClusterName + pPartitionName + pAppName;
	}

	/**
	 * Keeps one cluster application per cluster, partition and app name. Each j2ee application
	 * deployed to one of the listed clusters is added as a member of it. A null target or an empty
	 * cluster list does nothing.
	 */
	private void addClusterApp(TargetInstance pTarget,
			ArrayList<String> pClusterNamesList,
			TargetInstance pDomainApp,
			String pPartitionName, String pRgName) throws Exception {

		if (pTarget == null || pClusterNamesList == null
				|| pClusterNamesList.size() == 0)
			return;
		int lSize = pClusterNamesList.size();
		String lAppName = pTarget.getProperty("appName");
		for (int ii = 0; ii < lSize; ii++) {
			String lClusterName = pClusterNamesList.get(ii);

			String lKey = this.getClusterAppMapKey(
					lClusterName, pPartitionName,
					lAppName);
			TargetClusterApp lTCA = this.m_mapCusterAppViaClusterName.get(lKey);
			if (lTCA == null) {
				String lName = null;
				// The partition segment goes into the name only when a partition provider is set
				// and the partition name is non-empty. For example, farm "f", domain "d", cluster
				// "c1", partition "p1" and display name "hr" give "/f/d/c1/p1/hr"; without the
				// partition segment the name is "/f/d/c1/hr".
				if (m_partitionTargetProvider != null
						&& !JUtil.isNullOrEmpty(pPartitionName)) {
					// the same partition name can exist in different resource
					// groups, so it is part of the name
					lName = "/" + farmName + "/" + wlName + "/" + lClusterName
							+ "/" + pPartitionName + "/"
							+ pTarget.getDisplayName();
				} else {
					lName = "/" + farmName + "/" + wlName + "/" + lClusterName
							+ "/" + pTarget.getDisplayName();
				}

				String lDisplayName = pTarget.getDisplayName();

				// The cluster instance is null when the cluster name has no entry in
				// _clusterTargetsMap.
				TargetInstance lClusterInst = _clusterTargetsMap
						.get(lClusterName);
				lTCA = new TargetClusterApp(
						lName,
						"j2ee_application_cluster",
						lDisplayName, pTarget,
						lClusterName, lClusterInst);

				this.m_mapCusterAppViaClusterName.put(lKey, lTCA);

			} // end if lTCA==null

			// Keyed by the j2ee target name alone, so when an app is on several clusters, the
			// cluster handled last is the one updateClusterApp finds.
			if (lTCA != null && pTarget != null) {
				this.m_mapCusterAppViaJ2eeName
						.put(pTarget
								.getName(), lTCA);
			}
			lTCA.addMemberJ2eeApp(pTarget);

			// The domain app is set again on every pass, so the last caller's value is the one
			// kept.
			lTCA.setDomainApp(pDomainApp);
		}
	}

	/**
	 * Has an effect only for j2ee apps already registered through addClusterApp. Any other name is
	 * ignored.
	 */
	private void updateClusterApp(TargetInstance pTarget,
			TargetInstance pJ2eeApp, String pClusterName,
			TargetProperties pCustomClusterProps)
			throws Exception {
		String lTargetName = pJ2eeApp.getName();
		TargetClusterApp lTCA = this.m_mapCusterAppViaJ2eeName.get(lTargetName);
		if (lTCA != null) {
			lTCA.setCustomJ2eeInfo(pTarget, pClusterName,
					pCustomClusterProps);
		}

	}

	/**
	 * Turns every collected cluster application into a target. It should run after all
	 * addClusterApp and updateClusterApp calls, because members added later would not appear in
	 * the instances it creates.
	 */
	private void getClusterAppTargets(TargetInstance domainTarget)
			throws Exception {

		Collection lCol = this.m_mapCusterAppViaClusterName.values();
		Iterator lIt = lCol.iterator();

		while (lIt.hasNext()) {
			TargetClusterApp lClusterApp = (TargetClusterApp) lIt.next();
			TargetInstance lInst = lClusterApp.toTargetInstance();
			if (lInst != null) {
				this.addTarget(lInst);

			}
		}

	}

	// **********************************************************************
	// Logging functions.
	// **********************************************************************
	private static final int LEVEL_DEBUG = 10;
	private static final int LEVEL_INFO = 30;
	private static final int LEVEL_WARNING = 50;
	private static final int LEVEL_SEVERE = 100;

	/**
	 * The parts are joined with no separator between them.
	 */
	private void _debugLog(String[] pMsgs, int pLevel) {
		if (!this._isLoggingEnabled)
			return;
		if (pMsgs == null)
			return;
		if (pMsgs == null || pMsgs.length < 1)
			return;

		int lSize = pMsgs.length;
		StringBuilder lSb = new StringBuilder();

		for (int ii = 0; ii < lSize; ii++) {
			lSb.append(pMsgs[ii]);
		}
		String lMsg = lSb.toString();
		this._debugLog(lMsg, pLevel);
	}

	private void _debugLog(String pStr) {
		_debugLog(pStr, LEVEL_DEBUG);
	}

	private void _debugLog(String pStr, ObjectName pOName) {
		if (!this._isLoggingEnabled)
			return;
		if (pStr == null || pOName == null)
			return;
		String lMsg = pStr + "...ObjectName=" + pOName.toString();
		_debugLog(lMsg, LEVEL_DEBUG);
	}

	private void _debugLogMthdIn(String pMth) {
		_debugLog(pMth + ":In--------------------------------------------------");
	}

	private void _debugLogMthdOut(String pMth) {
		_debugLog(pMth + ":Out__________________________________________________");
	}

	/**
	 * When logging is enabled, every message is kept in debugStrings, whatever its level. A
	 * message is echoed to System.out only when _debugLevel is at or below its level. Levels other
	 * than the four constants go to no logger.
	 */
	private void _debugLog(String pStr, int pLevel) {
		if (!this._isLoggingEnabled)
			return;
		if (pStr == null)
			return;
		this.debugStrings.add(pStr);
		if (this._debugLevel <= pLevel) {
			System.out.println(pStr.toString());
		}
		switch (pLevel) {
		case LEVEL_DEBUG:
			m_log.debug(pStr);
			break;
		case LEVEL_INFO:
			m_log.info(pStr);
			break;
		case LEVEL_WARNING:
			m_log.warn(pStr);
			break;
		case LEVEL_SEVERE:
			m_log.fatal(pStr);
			break;
		}
	}

	private void _debugLog(String pStr, int pLevel, Throwable pTh) {
		// The throwable is recorded before the enabled check, so exceptionsList grows even when
		// logging is off, and a null entry is stored when pTh is null.
		this.exceptionsList.add(pTh);
		if (!this._isLoggingEnabled)
			return;
		if (pTh == null)
			return;
		// With the default _debugLevel of LEVEL_SEVERE + 1, no level reaches the echo, so stack
		// traces print only after the level is lowered.
		if (this._debugLevel <= pLevel) {
			pTh.printStackTrace();
		}
		String lMsg = "";
		if (pStr != null) {
			lMsg = pStr;
		}
		switch (pLevel) {
		case LEVEL_DEBUG:
			m_log.debug(lMsg, pTh);
			break;
		case LEVEL_INFO:
			m_log.info(lMsg, pTh);
			break;
		case LEVEL_WARNING:
			m_log.warn(lMsg, pTh);
			break;
		case LEVEL_SEVERE:
			m_log.fatal(lMsg, pTh);
			break;
		}
	}

	/**
	 * This overload ignores _isLoggingEnabled and writes only to System.out, and only when the
	 * target type passes _sIsDebugTargetType.
	 */
	private void _debugLog(String pStr, String pTargetType, int pLevel) {
		if (pStr == null)
			return;
		if (this._debugLevel <= pLevel
				&& _sIsDebugTargetType(pTargetType)) {
			System.out.println(pStr.toString());
		}
	}

	public void setDebugMode(boolean pShallEnableDebugging) {
		_isLoggingEnabled = pShallEnableDebugging;
	}

	boolean isDebugSystemOut() {
		return _isLoggingEnabled;
	}

	/**
	 * Turning the echo on also lowers the echo threshold to LEVEL_DEBUG. Turning it off leaves the
	 * threshold unchanged. A connection is fetched only when turning on and none is held yet.
	 */
	public void setDebugSystemOut(boolean pValue) {
		this.setDebugMode(pValue);
		if (pValue) {
			this._debugLevel = LEVEL_DEBUG;
		}
		if (wlConn != null) {
			wlConn.setDebugSystemOut(pValue);
			if (connection == null) {
				if (pValue) {
					connection = wlConn.getMBeanServerConnection();
				}
			}
		}

	}

	public ArrayList getDebugStrings() {
		return debugStrings;
	}

	public ArrayList getExceptionsList() {
		return exceptionsList;
	}

	/**
	 * Returns "type:name", or null for a null instance.
	 */
	public static String toStringTnTy(TargetInstance pInstance) {
		String retu = null;
		if (pInstance != null) {
			retu = pInstance.getType() + ":" + pInstance.getName();
		}
		return retu;
	}

	private boolean isFarmAbsentInNonJRF() {
		return this.isMonModeRepo();
	}

	/**
	 * The mode defaults to "repo". The comparison is case-sensitive, and a null mode does not
	 * count as repo.
	 */
	private boolean isMonModeRepo() {
		return "repo".equals(this.m_monMode);
	}

	public String getMonitoringMode() {
		return this.m_monMode;
	}

	public void setMonitoringMode(String pValue) {
		this.m_monMode = pValue;
	}

	/**
	 * The result depends only on _jrfEnabledItems; the argument is not read.
	 */
	private boolean isJRFEnabled(ArrayList<String> pList) {
		boolean retu = false;
		if (this._jrfEnabledItems != null && this._jrfEnabledItems.size() > 0) {
			retu = true;
		}
		return retu;
	}

	/**
	 * The host is set on the instance whenever all three arguments are non-null. The DHP_ON_HOST
	 * property is added only in repo monitoring mode.
	 */
	private void setOnHost(TargetInstance pInstance,
			TargetProperties pProps,
			String pHost) {
		String lMthdNm = "setOnHost pHost=";
		if (pInstance != null && pProps != null && pHost != null) {
			pInstance.setHost(pHost);
			this._debugLog(lMthdNm + " Type=" + pInstance.getType() + " Name="
					+ pInstance.getName() + "  Host=" + pHost);
			if (this.isMonModeRepo()) {
				TargetProperty lProp = new TargetProperty(FMWDiscoveryAg.DHP_ON_HOST,
						pHost);
				pProps.setProperty(lProp);
			}
		}
	}

	public static TargetInstance unMarshalDHP(TargetInstance pInstance)
			throws Exception {
		return FMWDiscoveryAg.unMarshalDHP(pInstance);
	}

	public static TargetInstance unMarshalStagingDir(TargetInstance pInstance)
			throws Exception {
		return FMWDiscoveryAg.unMarshalStagingDir(pInstance);
	}

	private boolean isFarmAssocWithDomain() {
		boolean retu = true;
		return retu;
	}

	// messages at or above this level are echoed to System.out
	private int _debugLevel = LEVEL_SEVERE + 1;

	private static Map<String, Map<String, Boolean>> s_mapPropsAddByDisco;

	private void zRemoveLatterAddDomainHome(TargetProperties pProps,
			TargetProperty pDomainProp) {
	}

	private void zRemoveLatterAddIsAdminServer(TargetProperties pProps,
			boolean pValue) {
	}

	/**
	 * Each call builds a new map, so a caller can change the one it receives without touching
	 * later results.
	 */
	public static Map<String, Boolean> getPropsAddByDiscoFor_weblogic_j2eeserver() {

		Map<String, Boolean> retu = new HashMap<String, Boolean>();

		retu.put("CurrentMachine",
				Boolean.TRUE);
		retu.put("ListenPort",
				Boolean.TRUE);
		retu.put("SSLListenAddress",
				Boolean.TRUE);
		retu.put("SSLListenPort",
				Boolean.TRUE);

		retu.put("SSLListenPortEnabled",
				Boolean.TRUE);
		retu.put("ListenPortEnabled", Boolean.TRUE);

		retu.put("version", Boolean.TRUE);
		retu.put("isAdminServer", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("ListenAddress", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("OracleHome", Boolean.TRUE);

		retu.put("AdrBase", Boolean.TRUE);
		retu.put("AdrHome", Boolean.TRUE);
		retu.put("OIC_LOCATION", Boolean.TRUE);

		retu.put("externalParam", Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);
		retu.put("serviceURL", Boolean.TRUE);
		retu.put("StagingDirectoryName", Boolean.TRUE);
		retu.put("DOMAIN_HOME", Boolean.TRUE);

		retu.put("WebLogicHome", Boolean.TRUE);
		retu.put("MiddlewareHome", Boolean.TRUE);

		return retu;

	}

	public static Map<String, Boolean> getPropsAddByDisco_j2ee_application() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("appObjectName", Boolean.TRUE);
		retu.put("appVersion",
				Boolean.TRUE);
		retu.put("appName", Boolean.TRUE);
		retu.put("simpleAppName",
				Boolean.TRUE);
		retu.put("ApplicationRuntimeName",
				Boolean.TRUE);

		retu.put("AppType", Boolean.TRUE);
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("planVersion", Boolean.TRUE);
		retu.put("RuntimeObjectName",
				Boolean.TRUE);
		retu.put(
				"RuntimeObjectNameNoLoc",
				Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);
		retu.put("StagingDirectoryName", Boolean.TRUE);
		retu.put("DOMAIN_HOME", Boolean.TRUE);

		retu.put("MiddlewareHome", Boolean.TRUE);
		return retu;

	}

	/**
	 * Starts from the j2ee_application set and adds the keys used by custom targets.
	 */
	public static Map<String, Boolean> getPropsAddByDisco_j2ee_applicationCustomTargets() {
		Map<String, Boolean> retu = getPropsAddByDisco_j2ee_application();
		retu.put("AgentMonitored",
				Boolean.TRUE);
		retu.put("farmName", Boolean.TRUE);
		retu.put("farmType", Boolean.TRUE);
		retu.put("MachineName", Boolean.TRUE);
		retu.put("OracleHome", Boolean.TRUE);

		retu.put("Port", Boolean.TRUE);
		retu.put("Protocol", Boolean.TRUE);
		retu.put("serviceURL", Boolean.TRUE);

		retu.put("WebLogicHome", Boolean.TRUE);
		retu.put("WeblogicPassword", Boolean.TRUE);
		retu.put("WeblogicUserName", Boolean.TRUE);

		return retu;
	}

	public static Map<String, Boolean> getPropsAddByDisco_j2ee_application_cluster() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("appName", Boolean.TRUE);
		retu.put("AppType", Boolean.TRUE);
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ClusterName", Boolean.TRUE);
		retu.put("isClusterApp", Boolean.TRUE);
		retu.put("isOracleInternal",
				Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);

		retu.put("DOMAIN_HOME", Boolean.TRUE);
		retu.put("MiddlewareHome", Boolean.TRUE);
		return retu;
	}

	public static Map<String, Boolean> getPropsAddByDisco_weblogic_cluster() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("ClusterName", Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);

		retu.put("DOMAIN_HOME", Boolean.TRUE);
		return retu;
	}

}
