package oracle.sysman.core.initialsetup.dao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.util.jdbc.executor.SQLColumn;

/**
 * 
 * This is an Initial Setup Registry VO class. It is an entity of the EM_SETUP_MASTER table
 * 
 */
public class InitialSetupRegistryVO implements Comparable<InitialSetupRegistryVO>{

	/**
	 * Id column in the <b>em_setup_master</b> table 
	 */
	@SQLColumn(name = "ID", pkColumn = true)
	protected String id;
	
	/** 
	 * This is the resource bundle to be used. Using this key we can implement a 
	 * custom resource-bundle.
	 */
	@SQLColumn(name ="RS_BUNDLE")
	protected String resourceBundle;

	/**
	 * Name column in the <b>em_setup_master</b> table 
	 */
	@SQLColumn(name = "NAME")
	protected String name;
	
	/**
	 * Key for the name text in the resource bundle named by resourceBundle.
	 */
	@SQLColumn(name = "NAME_NLSID")
	protected String nameNLSId;

	/**
	 * taskFlowId column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "TASKFLOWID")
	protected String taskFlowId;

	/**
	 * shortDesc NLS id column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "SHORTDESC_NLSID")
	protected String shortDescNLSId;
	/**
	 * shortDesc column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "SHORTDESC")
	protected String shortDesc;
	
	/**
	 * description NLS id column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "DESC_NLSID")
	protected String descriptionNLSId;
	/**
	 * description column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "DESCRIPTION")
	protected String description;

	/**
	 * ignoreble Boolean value
	 */
	protected Boolean ignorable;

	/**
	 * ignoreble BigDecimal value
	 */
	@SQLColumn(name = "IGNORABLE")
	protected BigDecimal ignorableBigDecimal;

	/**
	 * callback column in the <b>em_setup_master</b> table
	 */
	@SQLColumn(name = "CALLBACK")
	protected String callback;

	/**
	 * dependent Id column in the<b> em_setup_dependency</b> table
	 */
	@SQLColumn(name = "DEPENDENT_ID")
	protected String dependentId;

	/**
	 * ignore Boolean value
	 */
	protected Boolean ignore;
	
	/**
	 * ignore BigDecimal value
	 */
	@SQLColumn(name = "IGNORE")
	protected BigDecimal ignoreBigDecimal;
	
	/**
	 * displayOrder Integer value
	 */
	protected Integer displayOrder;
	
	/**
	 * displayOrder BigDecimal value
	 */
	@SQLColumn(name = "DISPLAY_ORDER")
	protected BigDecimal displayOrderBigDecimal;

	/**
	 * This collection will hold the dependent items 
	 */
	private List<InitialSetupRegistryVO> dependencies = new ArrayList<InitialSetupRegistryVO>();

	/**
	 * This method will create the dependencies for the InitialSetupRegistryVO. The logic is based on the <b>dependentId</b> field
	 * @param all  
	 */
	public static void createDependencies(Map<Object, List<InitialSetupRegistryVO>> all) {

		List<InitialSetupRegistryVO> dependentItems = new ArrayList<InitialSetupRegistryVO>();

		for (Map.Entry<Object, List<InitialSetupRegistryVO>> entry : all.entrySet()) {

			// The key is cast to String, so the map must be keyed by the ID column value.
			String id = (String) entry.getKey();

			List<InitialSetupRegistryVO> list = entry.getValue();

			for (InitialSetupRegistryVO isr : list) {
				if (isr.getDependentId() != null && isr.getDependentId().trim().isEmpty() == false) {
					// Links only the first row of each id's group; when both tables join to
					// several rows, later duplicates are dropped here. An id with no group in the
					// map, or a dependentId with none, throws NullPointerException.
					all.get(isr.getId()).get(0).addDependency(all.get(isr.getDependentId()).get(0));
				}
			}
		}
	}

	/**
	 * 
	 * @param other InitialSetupRegistryVO
	 * @return boolean
	 */
	public boolean addDependency(InitialSetupRegistryVO other) {
		// Always returns true; duplicates are not checked, so the same item can be added more than
		// once.
		this.getDependencies().add(other);
		return true;
	}
	

	/**
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param taskFlowId
	 */
	public void setTaskFlowId(String taskFlowId) {
		this.taskFlowId = taskFlowId;
	}

	/**
	 * 
	 * @return taskFlowId
	 */
	public String getTaskFlowId() {
		return taskFlowId;
	}

	/**
	 * 
	 * @param shortDesc
	 */
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	/**
	 * 
	 * @return shortDesc
	 */
	public String getShortDesc() {
		return shortDesc;
	}

	/**
	 * 
	 * @param desc
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}

	/**
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param ignorable
	 */
	public void setIgnorable(Boolean ignorable) {
		this.ignorable = ignorable;
	}

	/**
	 * 
	 * @return ignorable
	 */
	public Boolean getIgnorable() {
		return ignorable;
	}

	/**
	 * 
	 * @param callback
	 */
	public void setCallback(String callback) {
		this.callback = callback;
	}

	/**
	 * 
	 * @return callback
	 */
	public String getCallback() {
		return callback;
	}

	/**
	 * 
	 * @param dependentId
	 */
	public void setDependentId(String dependentId) {
		this.dependentId = dependentId;
	
	}

	/**
	 * 
	 * @return dependentId
	 */
	public String getDependentId() {
		return dependentId;
	}
	
	/**
	 * 
	 * @param dependencies
	 */
	public void setDependencies(List<InitialSetupRegistryVO> dependencies) {
		// Replaces the list by reference; callers that share it afterwards see each other's
		// changes.
		this.dependencies = dependencies;
	}

	/**
	 * 
	 * @return dependencies
	 */
	public List<InitialSetupRegistryVO> getDependencies() {
		return dependencies;
	}
	
	
	/**
	 * Any value other than one maps to false; a null argument throws NullPointerException.
	 */
	public void setIgnorableBigDecimal(BigDecimal ignorableBigDecimal) {
		this.ignorableBigDecimal = ignorableBigDecimal;
		setIgnorable(this.ignorableBigDecimal.compareTo(BigDecimal.ONE) == 0 ? true : false);
	}

	public BigDecimal getIgnorableBigDecimal() {
		return ignorableBigDecimal;
	}
	
	
	/**
	 * Returns all the dentendent Ids of this InitialSetupRegistryVO
	 * 
	 * @return the dependentIds
	 */
	public List<String> getDependentIds() {
		// Built fresh on each call from the linked objects, so it reflects addDependency calls
		// rather than the dependentId column.
		List<String> result = new ArrayList<String>();
		for (InitialSetupRegistryVO isr : dependencies) {
			result.add(isr.getId());
		}
		return result;
	}

	@Override
	public String toString() {
		// Calls getDependentIds, so printing walks the whole dependency list.
		return id + ":" +nameNLSId + " dependent ids "+ this.getDependentIds() +":"+ taskFlowId + ":" + callback + ":" + ignorable + ":" +shortDesc +":" +description +":" +resourceBundle;
	}

	/**
	 * 
	 * @param ignore
	 */
	public void setIgnore(Boolean ignore) {
		this.ignore = ignore;
	}

	/**
	 * 
	 * @return ignore
	 */
	public Boolean getIgnore() {
		return ignore;
	}
	
	public void setIgnoreBigDecimal(BigDecimal ignoreBigDecimal) {
		this.ignoreBigDecimal = ignoreBigDecimal;
		setIgnore(this.ignoreBigDecimal.compareTo(BigDecimal.ONE) == 0 ? true : false);
	}

	public BigDecimal getIgnoreBigDecimal() {
		return ignoreBigDecimal;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}
	
	/**
	 * intValue drops any fraction, for example 2.7 becomes 2; null throws NullPointerException.
	 */
	public void setDisplayOrderBigDecimal(BigDecimal displayOrderBigDecimal) {
		this.displayOrderBigDecimal = displayOrderBigDecimal;
		this.displayOrder = this.displayOrderBigDecimal.intValue();
	}

	public BigDecimal getDisplayOrderBigDecimal() {
		return displayOrderBigDecimal;
	}

	public void setNameNLSId(String nameNLSId) {
		this.nameNLSId = nameNLSId;
	}

	public String getNameNLSId() {
		return nameNLSId;
	}

	public void setShortDescNLSId(String shortDescNLSId) {
		this.shortDescNLSId = shortDescNLSId;
	}

	public String getShortDescNLSId() {
		return shortDescNLSId;
	}

	public void setDescriptionNLSId(String descriptionNLSId) {
		this.descriptionNLSId = descriptionNLSId;
	}

	public String getDescriptionNLSId() {
		return descriptionNLSId;
	}

	public void setResourceBundle(String resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	public String getResourceBundle() {
		return resourceBundle;
	}

	@Override
	public int compareTo(InitialSetupRegistryVO o) {
		int rtn;
		
		// Treats null as equal rather than throwing. A null displayOrder on either side throws
		// NullPointerException.
		if(o == null){
			rtn = 0;
		}else{
			// Sorts ascending by displayOrder, for example 1, 2, 5; this ordering does not match
			// equals.
			rtn = this.getDisplayOrder().compareTo(o.getDisplayOrder());
		}
		
		return rtn;
	}
}
