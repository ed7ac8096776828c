package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.assistants.common.util.PrereqType;

/**
 * Class to store a prerequisite descriptor with its prereq sets
 * and prereqs.
 *
 */
public class PrereqDescriptorBean {
	
	public final static String  PREREQUISITE_DESCRIPTOR = "PrerequisiteDescriptor";
	public final static String  TYPE = "TYPE";
	public final static String  CREATE = "CREATE";
	public final static String  DROP = "DROP";
	public final static String  REGISTER = "REGISTER";
	public final static String  DEREGISTER = "DEREGISTER";
	public final static String  DATALOAD = "DATALOAD";
	public final static String  SYSTEMLOAD = "SYSTEMLOAD";

	/**
	 * Sets and plain prereqs are kept apart; both lists are returned live by the getters.
	 */
	protected ArrayList <PrereqSetBean> m_prereqSetList = new ArrayList<PrereqSetBean>();
	protected ArrayList <PrereqBean> m_prereqList = new ArrayList<PrereqBean>();
	
	/**
	 * Constructor
	 *
	 */
	public PrereqDescriptorBean() {		
	}
	
	/**
	 * Constructor
	 */
	public PrereqDescriptorBean(PrereqDescriptorBean bean) {
		initialize(bean, null, null);
	}	
	
	
	/**
	 * Constructor
	 * 
	 * This constructor only copies the prereqs of a set of 
	 * prereq type.
	 * 
	 * @param bean
	 * @param typeArray
	 */
	public PrereqDescriptorBean(PrereqDescriptorBean bean, PrereqType[] typeArray) {
	
		initialize(bean, typeArray, null);
	}	
	
	/**
	 * Constructor
	 * 
	 * This constructor only copies the prereqs of a set of 
	 * prereq type.
	 * 
	 * @param bean
	 * @param typeArray
	 */
	public PrereqDescriptorBean(PrereqDescriptorBean bean, PrereqType[] typeArray, HashMap<String, String> variables) {
	
		initialize(bean, typeArray, variables);
	}	
	
	
	
	/**
	 * Builds fresh copies of every set and prereq, so edits to the clone do not reach the source.
	 * A null type array copies all prereqs; otherwise only those whose type is listed.
	 */
	private void initialize(PrereqDescriptorBean bean, PrereqType[] typeArray, HashMap<String, String> variables) {
		
		//Now load the infomation from the original source
		if (bean != null) {
			
			ArrayList <PrereqSetBean> prereqSetList = bean.getPrereqSetList();
			ArrayList <PrereqBean> prereqList = bean.getPrereqList();	
			
						
			if (typeArray != null) {
				
				//Create a set and load it with the contents of the typeArray
				HashSet <PrereqType> typeSet = new HashSet<PrereqType>();
				for (int i=0; i< typeArray.length; i++) {
					typeSet.add(typeArray[i]);
				}			
						
				//Copy the prereq sets
			    for (int i=0; i<prereqSetList.size(); i++ ) {				
			    	// Sets are always copied, filtering is handed down to each set, so an empty
			    	// set can remain where nothing matched.
			    	PrereqSetBean prereqSetBean = new PrereqSetBean(prereqSetList.get(i), typeArray, variables);
					m_prereqSetList.add(i, prereqSetBean);
				}
				
				//Copy the prereq list	
				int currentLocation = 0;
				for (int i=0; i<prereqList.size(); i++ ) {	
					PrereqBean sourceBean = prereqList.get(i);
					
					//Only add the prereq if it is of the type
					if (typeSet.contains(sourceBean.getPrereqType())) {					
						PrereqBean prereqBean = new PrereqBean(sourceBean,variables);
						
						m_prereqList.add(currentLocation, prereqBean);
						currentLocation++;
					}
				}		
			}
			else {
				
					
					//Copy the prereq sets
				    for (int i=0; i<prereqSetList.size(); i++ ) {				
				    	PrereqSetBean prereqSetBean = new PrereqSetBean(prereqSetList.get(i), null, variables);
						m_prereqSetList.add(i, prereqSetBean);
					}
					
					//Copy the prereq list		
					for (int i=0; i<prereqList.size(); i++ ) {					
						PrereqBean prereqBean = new PrereqBean(prereqList.get(i),variables);
						m_prereqList.add(i, prereqBean);
					}
				
			}
		}	
		
	
	}

	
	/**
	 * Returns a deep copy of this object
	 * 
	 * @return PrereqDescriptorBean containing a deep copy of the calling object
	 */
	public PrereqDescriptorBean deepClone() {		
		PrereqDescriptorBean cloneBean = new PrereqDescriptorBean(this);					
		return cloneBean;
	}
	
	
	/**
	 * Returns a deep copy of this object
	 * 
	 * This clone method only copies the subset prereqs passed into the
	 * method.
	 * 
	 * @return PrereqDescriptorBean containing a deep copy of the calling object
	 */
	public PrereqDescriptorBean deepClone(PrereqType[] typeArray) {
		
		PrereqDescriptorBean cloneBean = new PrereqDescriptorBean(this, typeArray);
		
		return cloneBean;
	}	
	
	
	/**
	 * Returns a deep copy of this object
	 * 
	 * This clone method only copies the subset prereqs passed into the
	 * method.
	 * 
	 * @return PrereqDescriptorBean containing a deep copy of the calling object
	 */
	public PrereqDescriptorBean deepClone(PrereqType[] typeArray, HashMap<String, String> variables) {
		
		PrereqDescriptorBean cloneBean = new PrereqDescriptorBean(this, typeArray, variables);
		
		return cloneBean;
	}
	
	
	/**
	 * Adds a prereqset bean to this prereqset descriptor
	 * 
	 * @param bean
	 */
	public void addPrereqSet(PrereqSetBean bean) {
		m_prereqSetList.add(bean);
	}
	
	
	
	/** 
	 * Returns the set of prereqsets in the descriptor
	 * 
	 * @return			Arraylist of prereqs
	 */
	public ArrayList <PrereqSetBean>getPrereqSetList() {

		return m_prereqSetList;

	}


	/**
	 * Adds a prereq bean to this prereq descriptor
	 * 
	 * @param bean
	 */
	public void addPrereq(PrereqBean bean) {
		m_prereqList.add(bean);
	}	
	

	
	/** 
	 * Returns the set of prereqs in the descriptor
	 * 
	 * @return			Arraylist of prereqs
	 */
	public ArrayList <PrereqBean>getPrereqList() {

		return m_prereqList;

	}	
	
	
	/** 
	 * Returns the set of prereqs in the descriptor
	 * that are only of the passed in prereq type
	 * 
	 * @param type		PrereqType to fetch
	 * 
	 * @return			Arraylist of prereqs
	 */
	public ArrayList <PrereqBean>getPrereqList(PrereqType type) {

		ArrayList <PrereqBean> newList = new ArrayList<PrereqBean>();
		PrereqBean bean = null;
		
		for (int i=0; i< m_prereqList.size(); i++) {
			bean = m_prereqList.get(i);
			// Identity comparison is enough because the type values are compared as shared
			// constants; the returned list is new but holds the same beans, not copies.
			if (bean.getPrereqType() == type) {
				newList.add(bean);
			}
		}
		
		return newList;

	}		

	/** 
	 * This method formats the contents of the bean for output.
	 *
	 * @return string for output
	 */
	public String toString() 
	{

		StringBuffer buff = new StringBuffer();

		buff.append("\n===PrereqSetBean List===");
		for (int i=0; i < m_prereqSetList.size(); i++) {
			buff.append((m_prereqSetList.get(i)).toString());
		}

		buff.append("\n===PrereqBean List===");
		for (int i=0; i < m_prereqList.size(); i++) {
			buff.append((m_prereqList.get(i)).toString());
		}

		return buff.toString();
	}	
}
