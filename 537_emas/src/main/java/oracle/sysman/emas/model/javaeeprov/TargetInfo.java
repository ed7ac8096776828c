/*
 * A serializable tree node for a WebLogic deployment target. A domain node holds child targets
 * such as servers, clusters, partitions, global resource groups and templates, and a "Domain
 * Partition" child holds its resource groups in its own child list. addTarget creates or reuses
 * children by name, and addApplication resolves a server name to a child before attaching an
 * application to it. Callers set the selected flag on children, and the getSelected* methods then
 * walk the child list, going one level into partitions, to build comma-separated strings or lists.
 * The connection fields build a t3 or t3s URL.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TargetInfo implements Serializable {
	
	public static final long serialVersionUID = 1L;
	
	private String name;
	private String	domainHome;
	private String	weblogicHome;
	private String	type;
	private String	displayType;
	private String	displayName;
	private String	hostCredGuid;
	private String	domainCredGuid;
	private String	adminServerHost;
	private String	targetHost;
	private String protocol;
	/**
	 * Child targets. This stays null until addTarget or a caller-side mutation creates it, and
	 * each walker below checks for that null first.
	 */
	private List<TargetInfo> targetList;
	private List<ApplicationInfo> applicationList;
	private boolean				adminServer = false;
	private boolean				selected = false;
	private String				listenAddress;
	private int					listenPort;
	private String				sslListenAddress;
	private int					sslListenPort;
	private String				sslListenPortEnabled;
	private String				emdUrl;
	/**
	 * For a non-cluster target, the deployment strings use the server name only when this list
	 * holds exactly one entry.
	 */
	private List<String>		serverNames;
	/**
	 * The cluster name. getSelectedTargetsHavingDiffWLSHome treats a non-null value as marking a
	 * cluster and expands it into its members.
	 */
	private String				cluster;
	private List<TargetInfo>	clusterMembers;
	/**
	 * Null means the local JVM's separator is used (see getFileSeparator).
	 */
	private String				fileSeparator;
	private boolean				configLockExists;
	private String parentNode;
	
	
	public void setParentNode(String parentNode)
	{
		this.parentNode=parentNode;
	}
	public String getParentNode()
	{
		return parentNode;
	}
	
	private static final String WLST_PROTOCOL = "t3://";
	private static final String WLST_SSL_PROTOCOL = "t3s://";
	private static final String COLON = ":";
	private static final String STR_TRUE = "true";

	
	public TargetInfo(String name) {
		this.name = name;
	}


	/**
	 * Equality depends on the name alone, so two targets with the same name but different types or
	 * hosts are equal. hashCode below hashes the same name, which keeps the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if ( obj instanceof TargetInfo ) {
			TargetInfo newTarget = (TargetInfo)obj;
			return newTarget.getName().equals(getName());
		}
		return false;
	}

	/**
	 * This does not override Object.hashCode because of the lowercase name; hashCode below does,
	 * so hash-based collections hash by name as equals compares by name.
	 */
	public int hashcode() {
		return getName().hashCode();
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0 instead of throwing.
		return (getName() == null) ? 0 : getName().hashCode();
	}

	/**
	 * The list is created on the first add, and duplicates are kept.
	 */
	public void addClusterMember(TargetInfo clusterMember) {
		if ( clusterMembers == null ) {
			clusterMembers = new ArrayList<TargetInfo>();
		}
		clusterMembers.add(clusterMember);
	}

	public List<TargetInfo> getClusterMembers() {
		return clusterMembers;
	}

	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public boolean getSelected(){
		return selected;
	}
	
	public void setAdminServer(boolean adminServer){
		this.adminServer= adminServer;
	}
	
	public boolean getAdminServer(){
		return adminServer;
	}
	
	/**
	 * For each child in list order, this checks four things in turn: the cluster name, then the
	 * serverNames list, then the display names of a partition's resource groups, then the child's
	 * own display name. The first match wins. Example: if an earlier child lists "ms1" in
	 * serverNames, it is returned even when a later child has the display name "ms1". Every child
	 * needs a non-null display type, because that type is compared with equals.
	 */
	public TargetInfo getTargetInfoByServer(String server) {
		if ((server == null) || (targetList == null)) {
			return null;
		}

		Iterator<TargetInfo> itr = targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo targetInfo = itr.next();

			if (server.equals(targetInfo.getCluster())) {
				return targetInfo;
			}
			if (targetInfo.getServerNames() != null) {
				if (targetInfo.getServerNames().contains(server)) {
					return targetInfo;
				}
			}
			// A partition is matched through its resource groups, and the resource group is
			// returned, not the partition.
			if (targetInfo.getDisplayType().equals("Domain Partition")) {
				List<TargetInfo> rgList = targetInfo.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();
					if (server.equals(rgTarget.getDisplayName())) {
						return rgTarget;
					}
				}
			}

			if (server.equals(targetInfo.getDisplayName())) {
				return targetInfo;
			}
		}
		return null;
	}

	/**
	 * The call does nothing when no child resolves for serverName or when appName is null.
	 */
	public void addApplication(String serverName, String appName, String simpleAppName, String appVersion)
	{
		TargetInfo targetInfo = this.getTargetInfoByServer(serverName);
		if (targetInfo == null) return;
		if (appName != null)
		{
			ApplicationInfo appInfo = new ApplicationInfo(appName,appVersion);
			appInfo.setSimpleAppName(simpleAppName);
			targetInfo.addApplication(appInfo);
		}
	}

	/**
	 * Get-or-create by name, so repeated calls with one name return the same child and never add a
	 * duplicate. The name must be non-null, because getTargetInfo calls name.equals.
	 */
	public TargetInfo addTarget(String name){
		if (targetList == null){
			targetList = new ArrayList<TargetInfo>();
		}
		TargetInfo targetInfo = getTargetInfo(name);
		
		if(targetInfo == null){
			targetInfo = new TargetInfo(name);
			targetList.add(targetInfo);
		}
		
		return targetInfo;
	}

	public List<TargetInfo> getTargetList() {
		return targetList;
	}
	
	
	/**
	 * This affects direct children only, so resource groups nested under partitions keep their
	 * current flag. unselectAllTargets works the same way.
	 */
	public void selectAllTargets(){
		if (targetList == null){
			return;
		}
		Iterator<TargetInfo> itr = targetList.iterator();
		while ( itr.hasNext() ){
			TargetInfo target = itr.next();
			target.setSelected(true);
		}
	}

	public void unselectAllTargets(){
		if (targetList == null){
			return;
		}
		Iterator<TargetInfo> itr = targetList.iterator();
		while ( itr.hasNext() ){
			TargetInfo target = itr.next();
			target.setSelected(false);
		}
	}
	public void addApplication(ApplicationInfo appInfo){
		if (applicationList == null){
			applicationList = new ArrayList<ApplicationInfo>();
		}
		applicationList.add(appInfo);
	}
	
	/**
	 * A linear search by exact, case-sensitive name that returns the first match.
	 */
	private TargetInfo getTargetInfo(String name){
		if (targetList == null){
			return null;
		}
		
		Iterator<TargetInfo> itr = targetList.iterator();
		while ( itr.hasNext() ){
			TargetInfo targetInfo = itr.next();
			if ( name.equals(targetInfo.getName()) ){
				return targetInfo;
			}
		}
		
		return null;
	}

	/**
	 * Application names are joined with a comma and two spaces, e.g. "app1,  app2". The result is
	 * "" when no application was ever added.
	 */
	public String getApplications() {
		if (applicationList == null){
			return "";
		}
		boolean comma = false;
		StringBuilder strBuilder = new StringBuilder();
		Iterator<ApplicationInfo> itr = applicationList.iterator();
		while ( itr.hasNext() ){
			ApplicationInfo appInfo = itr.next();
			if ( comma ) {
				strBuilder.append(",  ");
			}
			strBuilder.append(appInfo.getApplicationName());
			comma = true;
		}
		return strBuilder.toString();
	}
	
	public List<ApplicationInfo> getApplicationsList() {
		return applicationList;
	}


	public void setApplications(String app) {
	}


	public void setDomainHome(String domainHome){
		this.domainHome = domainHome;
	}
	
	public String getDomainHome(){
		return domainHome;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}

	public void setAdminServerHost(String adminServerHost) {
		this.adminServerHost = adminServerHost;
	}


	public String getAdminServerHost() {
		return adminServerHost;
	}

	/**
	 * The deployment form: quoted, with cluster or server names.
	 */
	public String getSelectedTargetsForDP(){
		return getSelectedTargets(false);
	}

	/**
	 * The display form: unquoted, with display names.
	 */
	public String getSelectedTargetsForUI(){
		return getSelectedTargets(true);
	}
	
	/*
	This method will return the selected targets as a comma separated string,
	e.g. resource groups of partitions, global resource groups, resource group templates,
	clusters and single server targets.
	
	In case of the non ui call, the string is quoted and servers and clusters
	are given by their server or cluster names instead of their display names.
	*/	
	public String getSelectedTargets(boolean ui) {
		// The result is null, not an empty string, when there are no children.
		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return null;
		}

		boolean addComma = false;
		boolean selected = false;
		boolean addTarget = false;
		StringBuffer selectedTargets = new StringBuffer();

		// Only the non-UI form is wrapped in double quotes.
		if (!ui) {
			selectedTargets.append("\"");
		}

		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			// A partition itself is never emitted. Only its selected resource groups appear, by
			// display name, in both forms.
			if (target.getDisplayType().equals("Domain Partition")) {
				List<TargetInfo> rgList = target.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();
					if (rgTarget.getSelected()) {
						selected = true;

						// The UI form uses " ," as the separator and the non-UI form uses ",".
						if (addComma) {
							if (ui) {
								selectedTargets.append(" ,");
							} else {
								selectedTargets.append(",");
							}
						}
						addComma = true;
						selectedTargets.append(rgTarget.getDisplayName());
					}
				}

			} else if (target.getSelected()) {
				selected = true;
				if (addComma) {
					if (ui) {
						selectedTargets.append(" ,");
					} else {
						selectedTargets.append(",");
					}
				}

				// The UI form, and any global resource group or template, emit the display name.
				// Otherwise a "weblogic_cluster" target emits its cluster name, and other targets
				// emit their single server name. Example: a selected cluster "c1" shown as
				// "Cluster One" plus a server whose serverNames is ["ms1"] give "\"c1,ms1\"" for
				// the deployment form.
				if ((ui) || ("Global Resource Group".equals(target.getDisplayType()))
				        || ("Resource Group Template".equals(target.getDisplayType()))) {
					selectedTargets.append(target.getDisplayName());
				} else {

					if (target.getType().equals("weblogic_cluster")) {
						selectedTargets.append(target.getCluster());
					} else {
						List<String> serverNames = target.getServerNames();
						if ((serverNames != null) && (serverNames.size() == 1)) {
							selectedTargets.append(serverNames.get(0));
						}
					}
				}
				addComma = true;
			}
		}
		// Null is returned when nothing was selected, even though the opening quote was already
		// appended.
		if (!selected) {
			return null;
		}
		if (!ui) {
			selectedTargets.append("\"");
		}
		return selectedTargets.toString();
	}

	/**
	 * Selected direct children, excluding partitions, global resource groups and templates, are
	 * joined unquoted with ",". Clusters use the cluster name and servers use their single server
	 * name. The result is null when there are no children or nothing is selected.
	 */
	public String getSelectedDomainTargets() {
		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return null;
		}

		boolean addComma = false;
		boolean selected = false;
		StringBuffer selectedTargets = new StringBuffer();

		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			if ((target.getSelected()) && (!"Domain Partition".equals(target.getDisplayType()))
			        && (!"Global Resource Group".equals(target.getDisplayType()))
			        && (!"Resource Group Template".equals(target.getDisplayType()))) {
				selected = true;
				if (addComma) {
					selectedTargets.append(",");
				}

				if (target.getType().equals("weblogic_cluster")) {
					selectedTargets.append(target.getCluster());
				} else {
					List<String> serverNames = target.getServerNames();
					if ((serverNames != null) && (serverNames.size() == 1)) {
						selectedTargets.append(serverNames.get(0));
					}
				}
				addComma = true;
			}
		}

		if (!selected) {
			return null;
		}
		return selectedTargets.toString();
	}


	/*
	This method will return the display names of the selected targets of the
	given display type as a comma separated string.
	*/
	public String getSelectedArtifactsOfMTDomain(String displayType) {
		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return null;
		}

		boolean addComma = false;
		boolean selected = false;
		StringBuffer selectedTargets = new StringBuffer();

		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			if ((target.getSelected()) && (displayType.equals(target.getDisplayType()))) {
				selected = true;

				if (addComma) {
					selectedTargets.append(" ,");
				}
				selectedTargets.append(target.getDisplayName());
			
				addComma = true;
			}
		}
		if (!selected) {
			return null;
		}
		return selectedTargets.toString();
	}
	
	/**
	 * The selected resource groups of every child whose display type equals displayType are listed
	 * by display name and separated by ",". The result is null when none are selected.
	 */
	public String getSelectedRGFromPartition(String displayType) {
		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return null;
		}
	
		boolean addComma = false;
		boolean selected = false;
		StringBuffer selectedTargets = new StringBuffer();
	
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			
			if (displayType.equals(target.getDisplayType())) {
				List<TargetInfo> rgList = target.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();
	        
					if (rgTarget.getSelected()) {
						selected = true;
	
						if (addComma) {
							selectedTargets.append(",");
						}
						selectedTargets.append(rgTarget.getDisplayName());
						addComma = true;
					}
				}
			}
		}
		
		if (!selected) {
			return null;
		}
		return selectedTargets.toString();
	}

	/**
	 * The parent's display name is appended once per selected resource group, so a partition "P1"
	 * with two selected groups yields "P1,P1".
	 */
	public String getSelectedPartition(String displayType) {
		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return null;
		}
	
		boolean addComma = false;
		boolean selected = false;
		StringBuffer selectedTargets = new StringBuffer();
	
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			if (displayType.equals(target.getDisplayType())) {
				List<TargetInfo> rgList = target.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();
					if (rgTarget.getSelected()) {
						selected = true;
						if (addComma) {
							selectedTargets.append(",");
						}
						selectedTargets.append(target.getDisplayName());
						addComma = true;
					}
				}
			}
		}

		if (!selected) {
			return null;
		}
		return selectedTargets.toString();
	}

	
	/**
	 * A partition is added once for each of its selected resource groups, and the groups
	 * themselves are never added. The result is an empty list, never null, when nothing matches.
	 */
	public List<TargetInfo> getSelectedTargetsAsList(){
		List<TargetInfo> selectedTargets = new ArrayList<TargetInfo>();

		if ((this.targetList == null) || (this.targetList.size() == 0)) {
			return selectedTargets;
		}
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();

			if (target.getDisplayType().equals("Domain Partition")) {
				List<TargetInfo> rgList = target.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();

					if (rgTarget.getSelected()) {
						selectedTargets.add(target);

					}
				}
			} else if (target.getSelected()) {
				selectedTargets.add(target);
			}
		}
		return selectedTargets;
	}


	/**
	 * The walk follows the same rules as getSelectedTargetsAsList but returns at the first
	 * selected entry.
	 */
	public boolean hasSelectedTargetsForDeploy() {
		if (this.targetList == null) {
			return false;
		}
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			if (target.getDisplayType().equals("Domain Partition")) {
				List<TargetInfo> rgList = target.getTargetList();
				Iterator<TargetInfo> itr1 = rgList.iterator();
				while (itr1.hasNext()) {
					TargetInfo rgTarget = itr1.next();

					if (rgTarget.getSelected()) {
						return true;
					}

				}
			} else if (target.getSelected()) {
				return true;
			}
		}
		return false;
	}


	public String getServerURL(){
		if ("t3s".equals(protocol))
			return WLST_SSL_PROTOCOL + getSslListenAddress() + COLON + getSslListenPort();
		else
			return WLST_PROTOCOL + listenAddress + COLON + listenPort;
	}
	
	/**
	 * Returns the first direct child flagged as the admin server, or null.
	 */
	public TargetInfo getAdminServerTarget(){
		if (this.targetList == null){
			return null;
		}
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while ( itr.hasNext() ){
			TargetInfo domainInfo = itr.next();
			if ( domainInfo.getAdminServer() ) {
				return domainInfo;
			}
		}
		return null;
	}

	public void setListenAddress(String listenAddress) {
		this.listenAddress = listenAddress;
	}


	public String getListenAddress() {
		return listenAddress;
	}


	public void setListenPort(int listenPort){
		this.listenPort = listenPort;
	}

	public int getListenPort(){
		return listenPort;
	}


	public void setWeblogicHome(String weblogicHome) {
		this.weblogicHome = weblogicHome;
	}


	public String getWeblogicHome() {
		return weblogicHome;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setHostCredGuid(String hostCredGuid) {
		this.hostCredGuid = hostCredGuid;
	}

	public String getHostCredGuid() {
		return hostCredGuid;
	}

	public void setDomainCredGuid(String domainCredGuid) {
		this.domainCredGuid = domainCredGuid;
	}

	public String getDomainCredGuid() {
		return domainCredGuid;
	}

	public void setTargetHost(String targetHost) {
		this.targetHost = targetHost;
	}

	public String getTargetHost() {
		return targetHost;
	}
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	public String getEmdUrl() {
		return emdUrl;
	}

	public void setServerNames(List<String> serverNames){
		this.serverNames = serverNames;
	}

	public List<String> getServerNames(){
		return serverNames;
	}
	
	/**
	 * The list is created on demand. This adds to the existing list and does not replace it.
	 */
	public void addServerName(String serverName){
		if ( serverNames == null ){
			serverNames = new ArrayList<String>();
		}
		serverNames.add(serverName);
	}
	
	/**
	 * Appends every entry of the given list, which must be non-null.
	 */
	public void addServerName(List<String> serverNames){
		if ( this.serverNames == null ){
			this.serverNames = new ArrayList<String>();
		}
		this.serverNames.addAll(serverNames);
	}
	
	public void setCluster(String cluster){
		this.cluster = cluster;
		
	}

	public String getCluster(){
		return cluster;
	}


	public void setFileSeparator(String fileSeparator) {
		this.fileSeparator = fileSeparator;
	}


	/**
	 * Falls back to the separator of the JVM running this code when none was set.
	 */
	public String getFileSeparator() {
		if ( fileSeparator == null ) {	 // assume local system
			return File.separator;
		}
		return fileSeparator;
	}


	/**
	 * The result is "" when either the cluster name or the member list is unset, even if the other
	 * one is present.
	 */
	public String getClusterMembersDisplayNames() {
		if ((cluster == null) || (clusterMembers == null)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		boolean comma = false;
		// we're processing cluster here, so use display name
		Iterator<TargetInfo> itr = clusterMembers.iterator();  
		while ( itr.hasNext() ) {
			TargetInfo member = itr.next();
			if ( comma ) {
				builder.append(",");
			}
			builder.append(member.getDisplayName());
			comma = true;
		}
		return builder.toString();
	}
	
	/**
	 * Selected targets come from getSelectedTargetsAsList, so partitions may appear here. Each
	 * cluster is replaced by its members. The map keeps the first target seen for each
	 * concatenation of WebLogic home and target host, e.g. home "/u01/wls" and host "h1" give the
	 * key "/u01/wlsh1", and a null part is concatenated as "null". The returned values come in
	 * HashMap order, not selection order.
	 */
	public Collection<TargetInfo> getSelectedTargetsHavingDiffWLSHome(){
		Map<String,TargetInfo> tmpMap = new HashMap<String,TargetInfo>();
		List<TargetInfo> allTargets = getSelectedTargetsAsList();
		Iterator<TargetInfo> allTgtItr = allTargets.iterator();
		while (allTgtItr.hasNext()){
			TargetInfo info = allTgtItr.next();
			// A non-null cluster name requires the member list to exist, because it is iterated
			// without a check.
			if (info.getCluster() != null){
				List<TargetInfo> clusterMembers = info.getClusterMembers();
				Iterator<TargetInfo> clusterItr = clusterMembers.iterator();
				while (clusterItr.hasNext()){
					TargetInfo clusterMember = clusterItr.next();
					String key = clusterMember.getWeblogicHome() + clusterMember.getTargetHost(); //one entry per weblogic home and target host
					if (tmpMap.get(key) == null){
						tmpMap.put(key, clusterMember);
					}
				}
			} else {
					String key = info.getWeblogicHome() + info.getTargetHost();
					if (tmpMap.get(key) == null){
						tmpMap.put(key, info);
					}
			}
		}
		return tmpMap.values();
	}


	public boolean isConfigLockExists() {
		return configLockExists;
	}


	public void setConfigLockExists(boolean configLockExists) {
		this.configLockExists = configLockExists;
	}


	public void setSslListenAddress(String sslListenAddress) {
		this.sslListenAddress = sslListenAddress;
	}


	public String getSslListenAddress() {
		return sslListenAddress;
	}


	public void setSslListenPort(int sslListenPort) {
		this.sslListenPort = sslListenPort;
	}


	public int getSslListenPort() {
		return sslListenPort;
	}


	public void setSslListenPortEnabled(String sslListenPortEnabled) {
		this.sslListenPortEnabled = sslListenPortEnabled;
	}


	public String getSslListenPortEnabled() {
		return sslListenPortEnabled;
	}


	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}


	public String getProtocol() {
		return protocol;
	}
	
	/**
	 * Returns true when any direct child is a partition, a global resource group or a resource
	 * group template. Selection plays no part.
	 */
	public boolean isPartitionedDomain() {
		if (this.targetList == null) {
			return false;
		}
		Iterator<TargetInfo> itr = this.targetList.iterator();
		while (itr.hasNext()) {
			TargetInfo target = itr.next();
			if (("Domain Partition".equals(target.getDisplayType())) || // check for partitioned domain provisioning
			        ("Global Resource Group".equals(target.getDisplayType())) || //can be a domain without Resource groups partitions
			        ("Resource Group Template".equals(target.getDisplayType()))) //can be a domain without Resource groups partitions
			{
				return true;
			}
		}
		return false;
	}


}
