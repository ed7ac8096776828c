/*
 * Describes each kind of resource consumption policy: the attribute that holds it on a resource
 * manager MBean, the names of the operations that create and destroy it, a limit placeholder ID,
 * whether it allows a fail action and a fair share, and the fair share range. The model uses these
 * values to walk, create and delete policy MBeans and to build select items.
 */
package oracle.sysman.as.wlsc.model.env.cm;

import javax.faces.model.SelectItem;

public enum PolicyType {
	CPU_TIME ("CpuUtilization", "createCpuUtilization", "destroyCpuUtilization", "CM_LIMIT_PERCENT", false, true,  1, 1000),
	FILE_OPEN ("FileOpen", "createFileOpen", "destroyFileOpen", "CM_LIMIT_COUNT", true,  false, 0, 0),
	HEAP_RETAIN ("HeapRetained", "createHeapRetained", "destroyHeapRetained", "CM_LIMIT_MEM",     false, true, 1, 1000),
;
	
	private final String m_attributeName;
	private final String m_constructor;
	private final String m_destructor;
	private final String m_limitPlaceholderID;
	private final boolean m_hasFairshare;
	private final boolean m_hasFail;
	private final int m_fairShareStart;
	private final int m_fairShareEnd;
	
	/**
	 * Note the argument order: hasFail comes before hasFairshare. So CPU_TIME's (false, true, 1,
	 * 1000) means no fail action and a fair share from 1 to 1000, while FILE_OPEN has a fail
	 * action and no fair share.
	 */
	PolicyType(String name, String constructor, String destructor, String limitPlaceholderID,  boolean hasFail, boolean hasFairshare, int fairShareStart, int fairShareEnd) {
		m_limitPlaceholderID = limitPlaceholderID;
		m_attributeName = name;
		m_constructor = constructor;
		m_destructor = destructor;
		m_hasFairshare = hasFairshare;
		m_hasFail = hasFail;
		m_fairShareStart = fairShareStart;
		m_fairShareEnd = fairShareEnd;
	}
	
	public String getAttributeName() {
		return m_attributeName;
	}

	/** returns the name of the enum value */
	public String getValueName() {
		return name();
	}
	
	public String getConstructor() {
		return m_constructor;
	}
	
	public String getDestructor() {
		return m_destructor;
	}
	
	public boolean getHasFairshare() {
		return m_hasFairshare;
	}
	
	public boolean getHasFail() {
		return m_hasFail;
	}
	
	public int getFairShareRangeStart() {
		return m_fairShareStart;
	}
	
	public int getFairShareRangeEnd() {
		return m_fairShareEnd;
	}
	/** Returns the name of the PolicyType */ 
	public String getName() {
		return m_attributeName;
	}
	
	/**
	 * The value is the constant name and the label the attribute name, so CPU_TIME gives value
	 * "CPU_TIME" and label "CpuUtilization"; SortableSelectItem orders items by label.
	 */
	public SelectItem getSelectItem() {
		return new ResConsumptionManagerModel.SortableSelectItem(getValueName(), getName());
	}
	
	String getLimitPlaceholderID() {
		return m_limitPlaceholderID;
	}
}
