/*
 * Holds the settings collected for a partition before it is created: security realm, targets, file
 * system, resource group, work manager and resource consumption manager choices, load balancer,
 * JDBC and job scheduler data sources, and thread and request limits. Most members are plain
 * accessors, while a few derive lists or strings from the stored state. Target selection chains:
 * getSelectedTargets filters the partition target list, getDefaultTargets filters that result
 * again, and the name getters join either list into a comma-separated string. The RCM policy
 * methods all work on the ResourceManager in m_newRCM: its current policy is edited, then moved
 * into its policy list, and only policy types not yet in that list are offered.
 */
package oracle.sysman.as.wlsc.model.cvo.env.partition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.cm.Policy;
import oracle.sysman.as.wlsc.model.env.cm.PolicyType;
import oracle.sysman.as.wlsc.model.env.cm.ResConsumptionManagerModel;
import oracle.sysman.as.wlsc.model.env.cm.ResourceManager;
import oracle.sysman.as.wlsc.model.partition.resource.Environment;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

/**
 * Bean for storing partition parameters prior to creation
 */
public class PartitionBean extends ConsoleValueObject {

	public PartitionBean() {

	}

	public void setSecurityRealm(ObjectName securityRealm) {
		this.m_securityRealm = securityRealm;
	}

	public ObjectName getSecurityRealm() {
		return m_securityRealm;
	}
	
	public void setNewRgName(String rgName) {
		this.m_newRgName = rgName;
	}

	public String getNewRgName() {
		return m_newRgName;
	}
	
	public void setSelectedRgtForRG(String name) {
		this.m_selectedRgtForRG = name;
	}

	public String getSelectedRgtForRG() {
		return m_selectedRgtForRG;
	}
	
	public void setTargetsForRG(List<String> rgTargets) {
		m_targetsForRG = rgTargets;
	}
	
	public List<String> getTargetsForRG() {
		return m_targetsForRG;
	}
	
	/**
	 * @param m_selectedPWM the m_selectedPWM to set
	 */
	public void setSelectedPWM(ObjectName m_selectedPWM) {
		this.m_selectedPWM = m_selectedPWM;
	}

	/**
	 * @return the m_selectedPWM
	 */
	public ObjectName getSelectedPWM() {
		return m_selectedPWM;
	}
	
	/**
	 * @param m_newRCM the m_newRCM to set
	 */
	public void setNewRCM(ResourceManager m_newRCM) {
		this.m_newRCM = m_newRCM;
	}

	/**
	 * @return the m_newRCM
	 */
	public ResourceManager getNewRCM() {
		return m_newRCM;
	}
	
	public void setUseWMOption(boolean useWMOption) {
		m_useWMOption = useWMOption;
	}

	public boolean isUseWMOption() {
		return m_useWMOption;
	}
		
	public void setNewWMOption(boolean newWMOption) {
		m_newWMOption = newWMOption;
	}

	public boolean isNewWMOption() {
		return m_newWMOption;
	}
	public void setNoWMOption(boolean noWMOption) {
		this.m_noWMOption = noWMOption;
	}

	public boolean isNoWMOption() {
		return m_noWMOption;
	}
	
	public void setUseRCMOption(boolean useRCMOption) {
		m_useRCMOption = useRCMOption;
	}

	public boolean isUseRCMOption() {
		return m_useRCMOption;
	}
	
	public void setSelectedRCM(ObjectName selectedRCM) {
		m_selectedRCM = selectedRCM;
	}

	public ObjectName getSelectedRCM() {
		return m_selectedRCM;
	}		
	
	public void setNewRCMOption(boolean newRCMOption) {
		m_newRCMOption = newRCMOption;
	}

	public boolean isNewRCMOption() {
		return m_newRCMOption;
	}
	public void setNoRCMOption(boolean noRCMOption) {
		this.m_noRCMOption = noRCMOption;
	}

	public boolean isNoRCMOption() {
		return m_noRCMOption;
	}
	

	
	/**
	 * Initializes the RCM's current Policy with the first available policy type.
	 * 
	 * @return the RCM Policy.
	 */
	public Policy doBeginCreateRCMPolicy() {

		// Takes the first type from the unused collection, so the starting type depends on the
		// iteration order of the collection filterUnusedPolicyTypes returns. If every policy type
		// is already in use, the collection is empty and next() throws NoSuchElementException.
		String firstPolicyName = getAvailablePolicyTypes().iterator().next().name();

		m_newRCM.getPolicy().setPolicyType(firstPolicyName);
		return m_newRCM.getPolicy();
	}

	/**
	 * Adds a Policy to the RCM and creates a new Policy.
	 */
	public void doCreateRCMPolicy() {
		
		// The finished policy is captured before newPolicy() replaces the current one, so the
		// edited policy is stored in the list rather than the fresh blank one.
		Policy policy = m_newRCM.getPolicy();
		policy.addNotifyTrigger();
		m_newRCM.getPolicies().add(policy);
		m_newRCM.newPolicy();
	}

	/**
	 * Deletes a Policy from the RCM.
	 * 
	 * @param p Policy to be deleted.
	 */
	public void doDeleteRCMPolicy(Policy p) {
		// List.remove(Object) matches with Policy.equals and removes only the first match, so a
		// duplicate entry stays in the list.
		if (m_newRCM != null) {
			List<Policy> policies = m_newRCM.getPolicies();
			policies.remove(p);
		}
	}
	
	/**
	 * Adds a notify trigger to the edited Policy and starts a new Policy.
	 *  
	 * @param p Policy to be edited.
	 */
	public void doEditRCMPolicy(Policy p) {
		// The edited policy is already in the RCM's list and is changed in place, so it is not
		// added again. newPolicy() only resets the current policy used for later creation.
		p.addNotifyTrigger();
		m_newRCM.newPolicy();
	}
	
	public Collection<SelectItem> getUnusedPolicyTypes() {
		Collection<PolicyType> unused = getAvailablePolicyTypes();
		return ResConsumptionManagerModel.convertToSelectItems(unused);
	}
	
	/**
	 * Builds the set of types already used by the RCM's policies and asks the model for the types
	 * not in it. Because usedPolicies is a HashSet, two policies of the same type count once.
	 * PolicyType.valueOf fails with IllegalArgumentException if a policy holds a type string that
	 * is not a PolicyType name.
	 */
	private Collection<PolicyType> getAvailablePolicyTypes() {
		
		Collection<PolicyType> usedPolicies = new HashSet<PolicyType>();
		if (m_newRCM.getPolicies() != null) {
			for (Policy p : m_newRCM.getPolicies()) {
				usedPolicies.add(PolicyType.valueOf(p.getPolicyType()));
			}
		}
		Collection<PolicyType> unused = ResConsumptionManagerModel.filterUnusedPolicyTypes(usedPolicies);
		return unused;
	}
	
	public Policy getNewRCMPolicy() {
		return m_newRCM.getPolicy();
	}
		
	/**
	 * @param m_newPWM the m_newPWM to set
	 */
	public void setNewPWM(PartitionWMBean m_newPWM) {
		this.m_newPWM = m_newPWM;
	}

	/**
	 * @return the m_newPWM
	 */
	public PartitionWMBean getNewPWM() {
		return m_newPWM;
	}
	
	/**
	 * @param m_overridesList the m_overridesList to set
	 */
	public void setOverridesList(List<ConsoleValueObject> m_overridesList) {
		this.m_overridesList = m_overridesList;
	}

	/**
	 * @return the m_overridesList
	 */
	public List<ConsoleValueObject> getOverridesList() {
		return m_overridesList;
	}
	
	/**
	 * @param selectedOTDRuntime the m_selectedOTDRuntime to set
	 */
	public void setSelectedOTDRuntime(String selectedOTDRuntime) {
		m_selectedOTDRuntime = selectedOTDRuntime;
	}

	/**
	 * @return the m_selectedOTDRuntime
	 */
	public String getSelectedOTDRuntime() {
		return m_selectedOTDRuntime;
	}
	
	/**
	 * @param useLBR the m_useLBR to set
	 */
	public void setUseLBR(boolean useLBR) {
		m_useLBR = useLBR;
	}

	/**
	 * @return the m_useLBR
	 */
	public boolean isUseLBR() {
		return m_useLBR;
	}
	
	/**
	 * @param environment the environment to set
	 */
	public void setEnvironment(Environment environment) {
		m_environment = environment;
	}

	/**
	 * @return the m_environment
	 */
	public Environment getEnvironment() {
		return m_environment;
	}
	
	/**
	 * @param useLBROrig the m_useLBROrig to set
	 */
	public void setUseLBROrig(boolean useLBROrig) {
		m_useLBROrig = useLBROrig;
	}

	/**
	 * @return the m_useLBROrig
	 */
	public boolean isUseLBROrig() {
		return m_useLBROrig;
	}
	
	/**
	 * @param origOTDRuntime the m_origOTDRuntime to set
	 */
	public void setOrigOTDRuntime(String origOTDRuntime) {
		m_origOTDRuntime = origOTDRuntime;
	}

	/**
	 * @return the m_origOTDRuntime
	 */
	public String getOrigOTDRuntime() {
		return m_origOTDRuntime;
	}
	
	/**
	 * @param fileSystemRoot the path of the partition's file system
	 */
	public void setFileSystemRoot(String fileSystemRoot) {
		m_fileSystemRoot = fileSystemRoot;
	}

	/**
	 * @return the path of the partition's file system
	 */
	public String getFileSystemRoot() {
		return m_fileSystemRoot;
	}

	/**
	 * @param m_fsPreserved The m_fsPreserved to set.
	 */
	public void setFsPreserved(boolean m_fsPreserved) {
		this.m_fsPreserved = m_fsPreserved;
	}

	/**
	 * @return The m_fsPreserved.
	 */
	public boolean isFsPreserved() {
		return m_fsPreserved;
	}

	/**
	 * @param m_fsCreateOnDemand The m_fsCreateOnDemand to set.
	 */
	public void setFsCreateOnDemand(boolean m_fsCreateOnDemand) {
		this.m_fsCreateOnDemand = m_fsCreateOnDemand;
	}

	/**
	 * @return The m_fsCreateOnDemand.
	 */
	public boolean isFsCreateOnDemand() {
		return m_fsCreateOnDemand;
	}

	/**
	 * @param partitionTargets The partition targets to set
	 */
	public void setPartitionTargets(List<ConsoleValueObject> partitionTargets) {
		this.m_partitionTargets = partitionTargets;
	}

	/**
	 * @return returns the list of possible partition targets
	 */
	public List<ConsoleValueObject> getPartitionTargets() {
		return m_partitionTargets;
	}

	/**
	 * @return returns a list of the selected partition targets
	 */
	public ArrayList<ConsoleValueObject> getSelectedTargets() {
		// Returns an empty list, never null, when no targets are set. Each element is cast to
		// PartitionTargetBean, so any other ConsoleValueObject in m_partitionTargets causes a
		// ClassCastException.
		ArrayList<ConsoleValueObject> selectedTgts = new ArrayList<ConsoleValueObject>(m_partitionTargets != null ? m_partitionTargets.size() : 0);
		ConsoleValueObject t;
		PartitionTargetBean pt;
		if (m_partitionTargets != null) {
			// The it.hasNext() in the loop header's update part has no effect; the loop ends only
			// through the break below.
			for (Iterator<ConsoleValueObject> it = m_partitionTargets.iterator();; it.hasNext()) {

				if (!it.hasNext()) {
					break;
				}

				t = it.next();
				pt = (PartitionTargetBean) t;
				if (pt.isSelected()) {
					selectedTgts.add(pt);
				}
			}
		}

		return selectedTgts;
	}

	/**
	 * @return a list of the default partition targets
	 */
	public ArrayList<ConsoleValueObject> getDefaultTargets() {
		// Default targets are a subset of the selected ones: a target marked default but not
		// selected is left out. For example, with targets A (selected, default), B (selected) and
		// C (default only), the result is [A].
		List<ConsoleValueObject> selectedTgts = getSelectedTargets();
		ArrayList<ConsoleValueObject> defaultTgts = new ArrayList<ConsoleValueObject>(selectedTgts.size());
		ConsoleValueObject t;
		PartitionTargetBean pt;
		if (selectedTgts != null) {
			for (Iterator<ConsoleValueObject> it = selectedTgts.iterator();; it.hasNext()) {

				if (!it.hasNext()) {
					break;
				}

				t = it.next();
				pt = (PartitionTargetBean) t;
				if (pt.isDefault()) {
					defaultTgts.add(pt);
				}
			}
		}
		return defaultTgts;
	}

	/**
	 * @return a string containing all the selected target names, separated by commas
	 */
	public String getSelectedTargetNames() {
		// Returns "" when no target is selected, because the joined builder is then empty.
		ArrayList<ConsoleValueObject> selectedTgts = getSelectedTargets();

		return getNamesString(selectedTgts);
	}

	/**
	 * @return a string containing all the default target names, separated by commas
	 */
	public String getDefaultTargetNames() {
		ArrayList<ConsoleValueObject> defaultTgts = getDefaultTargets();

		return getNamesString(defaultTgts);
	}

	/**
	 * Uses the List<String> overload, since the resource group targets are plain names rather than
	 * target beans.
	 */
	public String getTargetNamesForRG() {
		return getNamesString(m_targetsForRG);
	}

	/**
	 * Appends each target's name followed by a comma, then cuts the last character. For example,
	 * names t1 and t2 build "t1,t2," and return "t1,t2". An empty or null list leaves the builder
	 * empty, so "" is returned without trimming.
	 */
	private String getNamesString(ArrayList<ConsoleValueObject> selectedTgts) {
		ConsoleValueObject t;
		PartitionTargetBean pt;
		StringBuilder builder = new StringBuilder();
		if (selectedTgts != null) {
			for (Iterator<ConsoleValueObject> it = selectedTgts.iterator();; it.hasNext()) {

				if (!it.hasNext()) {
					break;
				}

				t = it.next();
				pt = (PartitionTargetBean) t;
				builder.append(pt.getName()).append(",");
			}
		}

		String tgtStr = builder.toString();
		if (tgtStr != null && !tgtStr.isEmpty()) {
			tgtStr = tgtStr.substring(0, tgtStr.length() - 1);
		}

		return tgtStr;
	}
	
	/**
	 * A null or empty list returns "" at once, so the trim below always has at least one trailing
	 * comma to remove. For example, ["rg1"] builds "rg1," and returns "rg1".
	 */
	private String getNamesString(List<String> tgts) {
		if (tgts == null || tgts.size() == 0) {
			return "";
		}
		String t;
		StringBuilder builder = new StringBuilder();
		for (Iterator<String>it = tgts.iterator(); it.hasNext(); ) {
			t = it.next();
			builder.append(t).append(",");
		}
		
		String tgtStr = builder.toString();
		if (tgtStr != null && tgtStr != "") {
			tgtStr = tgtStr.substring(0, tgtStr.length() - 1);
		}
		
		return tgtStr;
	}

	/**
	 * Reads the Name key of the realm's ObjectName. JMX returns null when that key is absent,
	 * while an unset realm gives "".
	 */
	public String getRealmName() {
		if (m_securityRealm != null) {
			return m_securityRealm.getKeyProperty("Name");
		}
		return "";
	}

	/**
	 * @param primaryIDD The primary IDD name.
	 */
	public void setPrimaryIDD(String primaryIDD) {
		this.m_primaryIDD = primaryIDD;
	}

	/**
	 * @return The primary IDD name.
	 */
	public String getPrimaryIDD() {
		return m_primaryIDD;
	}

	/**
	 * @param otdPartitionName The otdPartitionName to set.
	 */
	public void setOtdPartitionName(String otdPartitionName) {
		this.m_otdPartitionName = otdPartitionName;
	}

	/**
	 * @return The otdPartitionName.
	 */
	public String getOtdPartitionName() {
		return m_otdPartitionName;
	}

	/**
	 * @param otdLink The otdLink to set.
	 */
	public void setOtdLink(String otdLink) {
		this.m_otdLink = otdLink;
	}

	/**
	 * @return The otdLink.
	 */
	public String getOtdLink() {
		return m_otdLink;
	}
	
	/**
	 * @param jtaTimeoutSeconds the jtaTimeoutSeconds to set
	 */
	public void setJtaTimeoutSeconds(int jtaTimeoutSeconds) {
		this.m_jtaTimeoutSeconds = jtaTimeoutSeconds;
	}

	/**
	 * @return the jtaTimeoutSeconds
	 */
	public int getJtaTimeoutSeconds() {
		return m_jtaTimeoutSeconds;
	}
	
	/**
	 * @param deploymentPlanPath the deploymentPlanPath to set
	 */
	public void setDeploymentPlanPath(String deploymentPlanPath) {
		this.m_deploymentPlanPath = deploymentPlanPath;
	}

	/**
	 * @return the deploymentPlanPath
	 */
	public String getDeploymentPlanPath() {
		return m_deploymentPlanPath;
	}
	
	public void setJDBCResourceNameList(List<SelectItem> names) {
		m_JDBCResourceNameList = names;
	}
	
	/**
	 * Creates the list on first use. When m_uniqueNamesSet is null, every item is appended,
	 * including repeats. Otherwise Set.add returns false for a value already seen, so that item is
	 * skipped, and the set records each new value as a side effect. The item value must be a
	 * String or the cast fails.
	 */
	public void addJDBCResourceNameList(SelectItem resName) {
		if (m_JDBCResourceNameList == null) {
			m_JDBCResourceNameList = new ArrayList<SelectItem>();
		}
		if (m_uniqueNamesSet == null || m_uniqueNamesSet.add((String)resName.getValue())) {
			m_JDBCResourceNameList.add(resName);
		}
	}
	
	public List<SelectItem> getJDBCResourceNameList() {
		return m_JDBCResourceNameList;
	}
	
	public void setUniqueNamesSet(Set<String> names) {
		m_uniqueNamesSet = names;
	}
	
	public Set<String> getUniqueNamesSet() {
		return m_uniqueNamesSet;
	}
	
	public void setDefaultDatasourceJNDIName(String name) {
		m_defaultDatasourceJNDIName = name;
	}
	
	public String getDefaultDatasourceJNDIName() {
		return m_defaultDatasourceJNDIName;
	}
	
	public void setDataSourceForJS(String name) {
		m_dataSourceForJS = name;
	}
	
	public String getDataSourceForJS() {
		return m_dataSourceForJS;
	}
	
	public void setJDBCResourceNamesNoJNDIList(List<SelectItem> namesNoJNDI) {
		m_JDBCResourceNamesNoJNDIList = namesNoJNDI;
	}

	public List<SelectItem> getJDBCResourceNamesNoJNDIList() {
		return m_JDBCResourceNamesNoJNDIList;
	}
	
	public void setJDBCResourceBeans(List<SelectItem> beans) {
		this.m_JDBCResourceBeans = beans;
	}
	
	public List<SelectItem> getJDBCResourceBeans() {
		return m_JDBCResourceBeans;
	}
	/**
	 * Does a linear search of m_JDBCResourceBeans for the first item whose label equals the chosen
	 * data source name and returns its value as a WLSMBeanWrapper. It returns null when no name is
	 * chosen or nothing matches. If a name is set while m_JDBCResourceBeans is null, the loop
	 * throws NullPointerException.
	 */
	public WLSMBeanWrapper getJDBCDataSourceForJSBean() {
		if (m_dataSourceForJS == null) {
			return null;
		}
		WLSMBeanWrapper ds = null;
		for (SelectItem pair: m_JDBCResourceBeans) {
			if (m_dataSourceForJS.equals(pair.getLabel())) {
				ds = (WLSMBeanWrapper)pair.getValue();
				break;
			}
		}
		return ds;
	}
	
	public void setJobSchedulerTableName(String name) {
		this.m_JobSchedulerTableName = name;
	}
	
	public String getJobSchedulerTableName() {
		return m_JobSchedulerTableName;
	}
	
	public void setMaxConcurrentThreads(int maxConcurrentThreads) {
		m_maxConcurrentThreads = maxConcurrentThreads;
	}

	public int getMaxConcurrentThreads() {
		return m_maxConcurrentThreads;
	}
	
	public void setMaxConcurrentRequests(int maxConcurrentRequests) {
		m_maxConcurrentRequests = maxConcurrentRequests;
	}

	public int getMaxConcurrentRequests() {
		return m_maxConcurrentRequests;
	}




	/**
	 * Supplies the Name key that getRealmName reads.
	 */
	private ObjectName m_securityRealm;
	private String m_primaryIDD;
	private List<ConsoleValueObject> m_partitionTargets;
	private String m_fileSystemRoot;
	private boolean m_fsPreserved;
	private boolean m_fsCreateOnDemand;
	private String m_newRgName;
	private String m_selectedRgtForRG;
	/**
	 * Joined by getTargetNamesForRG via the String overload of getNamesString.
	 */
	private List<String> m_targetsForRG;
	private List<SelectItem> m_JDBCResourceNameList;
	private String m_defaultDatasourceJNDIName;
	private String m_dataSourceForJS;
	private List<SelectItem> m_JDBCResourceNamesNoJNDIList;
	private List<SelectItem> m_JDBCResourceBeans;
	private String m_JobSchedulerTableName;
	/**
	 * Controls de-duplication in addJDBCResourceNameList: null turns it off, and a set turns it on
	 * and accumulates the values that have been added.
	 */
	private Set<String> m_uniqueNamesSet;
	private int m_maxConcurrentThreads;
	private int m_maxConcurrentRequests;

	
	private boolean m_useWMOption = false;
	private ObjectName m_selectedPWM;
	private boolean m_newWMOption = false;
	/**
	 * The three work manager flags have separate setters and nothing here keeps them exclusive.
	 * The initial state is the "no" option on and the other two off.
	 */
	private boolean m_noWMOption = true;
	/**
	 * Created eagerly, so getNewPWM returns a bean before any setter call.
	 */
	private PartitionWMBean m_newPWM = new PartitionWMBean();
	
	private boolean m_useRCMOption = false;
	private ObjectName m_selectedRCM;
	private boolean m_newRCMOption = false;
	/**
	 * The RCM flags follow the same pattern as the work manager flags: the "no" option starts
	 * true, and nothing here makes the three exclusive.
	 */
	private boolean m_noRCMOption = true;
	/**
	 * Created with an empty name so the policy methods have an RCM to work on. Only
	 * doDeleteRCMPolicy checks it for null, so after setNewRCM(null) the other policy methods
	 * throw NullPointerException.
	 */
	private ResourceManager m_newRCM = new ResourceManager("");
	private boolean m_useLBR;
	private String m_selectedOTDRuntime;
	private Environment m_environment;
	private String m_otdPartitionName;
	private String m_otdLink;
	private boolean m_useLBROrig;
	private String m_origOTDRuntime;
	private List<ConsoleValueObject> m_overridesList;
	private int m_jtaTimeoutSeconds;
	private String m_deploymentPlanPath;

}
