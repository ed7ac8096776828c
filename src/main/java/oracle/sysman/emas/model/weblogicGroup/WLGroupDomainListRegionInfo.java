/*
 * Represents one row of a WebLogic domain list, optionally with child rows attached through
 * setChildren to form a tree. The map constructor fills every field from a HashMap of named
 * columns, passing the member and cluster-member status columns to setMembersStatus and
 * setClusterMembersStatus. Those two public methods can be called again with another map, and each
 * call overwrites every field it covers. All values are kept as Strings except the selection,
 * patch and host-is-target flags.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class WLGroupDomainListRegionInfo {

	/**
	 * Set to false by the map constructor; only setSelected changes it afterwards.
	 */
	private boolean m_selected;

	private String m_name;

	private String m_type;

	private String m_displayType;

	private String m_status;

	/**
	 * Copied from the "totalComponentsCount" column by setMembersStatus.
	 */
	private String m_memberCount;

	/**
	 * Raw value of the column keyed "0"; the sibling fields read keys "1", "5" and "6" the same
	 * way.
	 */
	private String m_memStatus0;

	private String m_memStatus1;

	private String m_memStatus5;

	private String m_memStatus6;

	/**
	 * Filled through sethasTotalCount, which stores "" instead of null, but setHasTotalCount can
	 * still store null.
	 */
	private String m_hasTotalCount;

	private String m_hasStatus0;

	private String m_hasStatus1;

	private String m_hasStatus5;

	private String m_hasStatus6;

	private String m_hostName;

	// configuration changes in last 7 days
	private String m_configChangesInLast7Days;

	// ArrayList of Child beans
	private ArrayList<WLGroupDomainListRegionInfo> m_children;

	// fatal incidents
	private String m_fatalIncidents;

	// critical incidents
	private String m_criticalIncidents;

	// warning incidents
	private String m_warningIncidents;

	// escalated incidents
	private String m_escalatedIncidents;

	/**
	 * Cluster counterpart of m_memberCount, copied from "totalClusterComponentCount".
	 */
	private String m_clusterMemberCount;

	/**
	 * Read from key "00"; the cluster status fields use two-character keys, so they never collide
	 * with the plain member keys "0" to "6" in the same map.
	 */
	private String m_clusterMemStatus0;

	private String m_clusterMemStatus1;

	private String m_clusterMemStatus5;

	private String m_clusterMemStatus6;

	private String m_hasClusterTotalCount;

	private String m_hasClusterStatus0;

	private String m_hasClusterStatus1;

	private String m_hasClusterStatus5;

	private String m_hasClusterStatus6;

	private String m_incidentsHidden;

	/**
	 * True only when the map has a non-null "PATCHES" value; it is not tied to m_patches once
	 * setters are used.
	 */
	private boolean m_hasPatches;

	/**
	 * Left null by the map constructor when m_hasPatches is false, as is m_oracleHomeName.
	 */
	private String m_patches;

	private String m_oracleHomeName;

	private String m_adminSvrHost;

	/**
	 * Parsed with Boolean.valueOf, so only "true" in any letter case gives true; null or any other
	 * text gives false.
	 */
	private boolean m_hostIsTarget;

	public WLGroupDomainListRegionInfo() {
	}

	/**
	 * Each value is cast to String, so a non-String value under a read key throws
	 * ClassCastException, and a null map throws NullPointerException at the first get.
	 */
	public WLGroupDomainListRegionInfo(HashMap params) {

		m_name = (String) params.get("targetName");
		m_displayType = (String) params
				.get("typeName");
		m_type = (String) params.get("targetTypeData");
		m_status = (String) params.get("currentStatusCode");
		// The member status setters run before the incident setters, but neither group depends on
		// the other, so the order is not significant.
		setMembersStatus(params);
		setClusterMembersStatus(params);
		setFatalIncidents((String) params
				.get("FATAL_INCIDENTS"));
		setCriticalIncidents((String) params
				.get("CRITICAL_INCIDENTS"));
		setWarningIncidents((String) params
				.get("WARNING_INCIDENTS"));
		setEscalatedIncidents((String) params
				.get("ESCALATED_INCIDENTS"));
		setIncidentsHidden((String) params
				.get("hiddenAlertCol"));

		m_selected = false;
		m_hostName = (String) params.get("hostname");

		// Missing config-change data becomes "" rather than null, so readers of
		// getConfigChangesInLast7Days never see null after this constructor.
		Object object = params.get("CONFIG_CHANGES_7_DAYS");
		m_configChangesInLast7Days = object == null ? "" : (String) object;

		// The presence of the patch value decides whether the Oracle home name is read at all;
		// without patches, ORACLE_HOME_NAME is ignored even if present.
		m_hasPatches = params.get("PATCHES") != null;
		if (m_hasPatches) {
			m_patches = (String) params.get("PATCHES");
			m_oracleHomeName = (String) params
					.get("ORACLE_HOME_NAME");
		}

		m_adminSvrHost = (String) params.get("adminServerHostName");
		// For example "TRUE" gives true, while "yes" or a missing key gives false.
		setHostIsTarget(Boolean.valueOf((String) params
				.get("isHostATarget")));
	}

	public void setSelected(boolean flag) {
		this.m_selected = flag;
	}

	public boolean isSelected() {
		return this.m_selected;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return this.m_name;
	}

	public void setType(String type) {
		this.m_type = type;
	}

	public String getType() {
		return this.m_type;
	}

	public void setDisplayType(String displayType) {
		this.m_displayType = displayType;
	}

	public String getDisplayType() {
		return this.m_displayType;
	}

	public void setStatus(String status) {
		this.m_status = status;
	}

	public String getStatus() {
		return this.m_status;
	}

	public void setMemberCount(String count) {
		this.m_memberCount = count;
	}

	public String getMemberCount() {
		return this.m_memberCount;
	}

	public void setMemStatus0(String status0) {
		this.m_memStatus0 = status0;
	}

	public String getMemStatus0() {
		return this.m_memStatus0;
	}

	public void setMemStatus1(String status1) {
		this.m_memStatus1 = status1;
	}

	public String getMemStatus1() {
		return this.m_memStatus1;
	}

	public void setMemStatus5(String status5) {
		this.m_memStatus5 = status5;
	}

	public String getMemStatus5() {
		return this.m_memStatus5;
	}

	public void setMemStatus6(String status6) {
		this.m_memStatus6 = status6;
	}

	public String getMemStatus6() {
		return this.m_memStatus6;
	}

	public void setHasTotalCount(String hasCount) {
		this.m_hasTotalCount = hasCount;
	}

	public String getHasTotalCount() {
		return this.m_hasTotalCount;
	}

	public void setHasStatus0(String hasStatus0) {
		this.m_hasStatus0 = hasStatus0;
	}

	public String getHasStatus0() {
		return this.m_hasStatus0;
	}

	public void setHasStatus1(String hasStatus1) {
		this.m_hasStatus1 = hasStatus1;
	}

	public String getHasStatus1() {
		return this.m_hasStatus1;
	}

	public void setHasStatus5(String hasStatus5) {
		this.m_hasStatus5 = hasStatus5;
	}

	public String getHasStatus5() {
		return this.m_hasStatus5;
	}

	public void setHasStatus6(String hasStatus6) {
		this.m_hasStatus6 = hasStatus6;
	}

	public String getHasStatus6() {
		return this.m_hasStatus6;
	}

	public void setHostName(String hostName) {
		this.m_hostName = hostName;
	}

	public String getHostName() {
		return this.m_hostName;
	}

	public void setConfigChangesInLast7Days(String changes) {
		this.m_configChangesInLast7Days = changes;
	}

	public String getConfigChangesInLast7Days() {
		return this.m_configChangesInLast7Days;
	}

	/**
	 * Stores the given list reference without copying it, so later changes to that list are seen
	 * through getChildren.
	 */
	public void setChildren(ArrayList<WLGroupDomainListRegionInfo> children) {
		this.m_children = children;
	}

	public ArrayList<WLGroupDomainListRegionInfo> getChildren() {
		return this.m_children;
	}

	/**
	 * Overwrites all ten member fields from the map; a missing key sets its field to null, except
	 * the total-count flag, which goes through sethasTotalCount and becomes "".
	 */
	public void setMembersStatus(HashMap params) {
		sethasTotalCount((String) params
				.get("hasTotalCount"));
		setMemberCount((String) params
				.get("totalComponentsCount"));

		setHasStatus0((String) params
				.get("has0"));
		setHasStatus1((String) params
				.get("has1"));
		setHasStatus5((String) params
				.get("has5"));
		setHasStatus6((String) params
				.get("has6"));
		setMemStatus0((String) params.get("0"));
		setMemStatus1((String) params.get("1"));
		setMemStatus5((String) params
				.get("5"));
		setMemStatus6((String) params
				.get("6"));
	}

	/**
	 * Mirrors setMembersStatus for cluster members, but calls setHasClusterTotalCount directly, so
	 * a missing "hasClusterTotalCount" stays null rather than becoming "".
	 */
	public void setClusterMembersStatus(HashMap params) {
		setHasClusterTotalCount((String) params
				.get("hasClusterTotalCount"));
		setClusterMemberCount((String) params
				.get("totalClusterComponentCount"));
		setHasClusterStatus0((String) params
				.get("hasCluster0"));
		setHasClusterStatus1((String) params
				.get("hasCluster1"));
		setHasClusterStatus5((String) params
				.get("hasCluster5"));
		setHasClusterStatus6((String) params
				.get("hasCluster6"));
		setClusterMemStatus0((String) params
				.get("00"));
		setClusterMemStatus1((String) params
				.get("01"));
		setClusterMemStatus5((String) params
				.get("05"));
		setClusterMemStatus6((String) params
				.get("06"));
	}

	/**
	 * Writes the same field as setHasTotalCount but turns null into "", so setMembersStatus never
	 * leaves the flag null; for example null gives "" and "Y" stays "Y".
	 */
	public void sethasTotalCount(String count) {
		this.m_hasTotalCount = count == null ? "" : count;
	}

	public void setFatalIncidents(String fatalIncidents) {
		this.m_fatalIncidents = fatalIncidents;
	}

	public String getFatalIncidents() {
		return this.m_fatalIncidents;
	}

	public void setCriticalIncidents(String criticalIncidents) {
		this.m_criticalIncidents = criticalIncidents;
	}

	public String getCriticalIncidents() {
		return this.m_criticalIncidents;
	}

	public void setWarningIncidents(String warningIncidents) {
		this.m_warningIncidents = warningIncidents;
	}

	public String getWarningIncidents() {
		return this.m_warningIncidents;
	}

	public void setEscalatedIncidents(String escalatedIncidents) {
		this.m_escalatedIncidents = escalatedIncidents;
	}

	public String getEscalatedIncidents() {
		return this.m_escalatedIncidents;
	}

	public void setClusterMemberCount(String clusterMemberCount) {
		this.m_clusterMemberCount = clusterMemberCount;
	}

	public String getClusterMemberCount() {
		return this.m_clusterMemberCount;
	}

	public void setClusterMemStatus0(String status0) {
		this.m_clusterMemStatus0 = status0;
	}

	public String getClusterMemStatus0() {
		return this.m_clusterMemStatus0;
	}

	public void setClusterMemStatus1(String status1) {
		this.m_clusterMemStatus1 = status1;
	}

	public String getClusterMemStatus1() {
		return this.m_clusterMemStatus1;
	}

	public void setClusterMemStatus5(String status5) {
		this.m_clusterMemStatus5 = status5;
	}

	public String getClusterMemStatus5() {
		return this.m_clusterMemStatus5;
	}

	public void setClusterMemStatus6(String status6) {
		this.m_clusterMemStatus6 = status6;
	}

	public String getClusterMemStatus6() {
		return this.m_clusterMemStatus6;
	}

	public void setHasClusterTotalCount(String hasClusterTotalCount) {
		this.m_hasClusterTotalCount = hasClusterTotalCount;
	}

	public String getHasClusterTotalCount() {
		return this.m_hasClusterTotalCount;
	}

	public void setHasClusterStatus0(String hasClusterStatus0) {
		this.m_hasClusterStatus0 = hasClusterStatus0;
	}

	public String getHasClusterStatus0() {
		return this.m_hasClusterStatus0;
	}

	public void setHasClusterStatus1(String hasClusterStatus1) {
		this.m_hasClusterStatus1 = hasClusterStatus1;
	}

	public String getHasClusterStatus1() {
		return this.m_hasClusterStatus1;
	}

	public void setHasClusterStatus5(String hasClusterStatus5) {
		this.m_hasClusterStatus5 = hasClusterStatus5;
	}

	public String getHasClusterStatus5() {
		return this.m_hasClusterStatus5;
	}

	public void setHasClusterStatus6(String hasClusterStatus6) {
		this.m_hasClusterStatus6 = hasClusterStatus6;
	}

	public String getHasClusterStatus6() {
		return this.m_hasClusterStatus6;
	}

	/**
	 * Filled from the "hiddenAlertCol" column by the map constructor.
	 */
	public void setIncidentsHidden(String incidentsHidden) {
		this.m_incidentsHidden = incidentsHidden;
	}

	public String getIncidentsHidden() {
		return this.m_incidentsHidden;
	}

	/**
	 * Only changes the flag; setting it to true does not fill m_patches or m_oracleHomeName.
	 */
	public void setHasPatches(boolean hasPatches) {
		this.m_hasPatches = hasPatches;
	}

	public boolean isHasPatches() {
		return this.m_hasPatches;
	}

	public void setPatches(String patches) {
		this.m_patches = patches;
	}

	public String getPatches() {
		return this.m_patches;
	}

	public void setOracleHomeName(String oracleHomeName) {
		this.m_oracleHomeName = oracleHomeName;
	}

	public String getOracleHomeName() {
		return this.m_oracleHomeName;
	}

	public void setAdminSvrHost(String adminSvrHost) {
		this.m_adminSvrHost = adminSvrHost;
	}

	public String getAdminSvrHost() {
		return this.m_adminSvrHost;
	}

	/**
	 * @param hostIsTarget
	 *            the m_hostIsTarget to set
	 */
	public void setHostIsTarget(boolean hostIsTarget) {
		// Also set once by the map constructor from the parsed "isHostATarget" value.
		m_hostIsTarget = hostIsTarget;
	}

	/**
	 * @return the m_hostIsTarget
	 */
	public boolean isHostIsTarget() {
		return m_hostIsTarget;
	}
}
