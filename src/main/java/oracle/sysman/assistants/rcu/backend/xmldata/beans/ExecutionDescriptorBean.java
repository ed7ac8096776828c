/*
 * Holds one execution descriptor: a type string and three ordered lists of ActionBean objects for
 * general, data-load and post-data-load actions. Each add method appends to one list, the getters
 * return the live lists rather than copies, and the is methods classify the descriptor by an
 * exact, case-sensitive match of the type against the constants.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

/**
 * Class to store an ExecutionDescriptor bean with its action lists.
 * 
 */

public class ExecutionDescriptorBean {
	/**
	 * TYPE names an attribute; PRE_LOAD, POST_LOAD, DATA_LOAD and POST_DATA_LOAD are each tested
	 * by one is method, while no is method tests LOAD.
	 */
	public final static String  EXECUTION_DESCRIPTOR = "ExecutionDescriptor";
	public final static String  TYPE = "TYPE";
	public final static String  LOAD = "Load";
	public final static String  PRE_LOAD = "PreLoad";
	public final static String  POST_LOAD = "PostLoad";
	public final static String  DATA_LOAD = "DataLoad";
	public final static String  POST_DATA_LOAD = "PostDataLoad";
	
	/**
	 * Package-private and kept in the order actions are added.
	 */
	ArrayList <ActionBean> m_actionList = new ArrayList<ActionBean>();
	ArrayList <ActionBean> m_dataLoadActionList = new ArrayList<ActionBean>();
	ArrayList <ActionBean> m_postDataLoadActionList = new ArrayList<ActionBean>();
	/**
	 * Stays null until setType is called, and while it is null every is method returns false.
	 */
	String m_type = null;
	
	/**
	 * Constructor
	 * 
	 */
	public ExecutionDescriptorBean() {
	}
	
	
	public void addAction(ActionBean action) {
		m_actionList.add(action);
	}
	
	
	public void addDataLoadAction(ActionBean action) {
		m_dataLoadActionList.add(action);
	}
	
	public void addPostDataLoadAction(ActionBean action) {
		m_postDataLoadActionList.add(action);
	}
	
	
	public ArrayList <ActionBean>getActionList() {
		
		return m_actionList;
		
	}
	
	
	public ArrayList <ActionBean>getDataLoadActionList() {	
		return m_dataLoadActionList;		
	}
	
	public ArrayList <ActionBean>getPostDataLoadActionList() {	
		return m_postDataLoadActionList;		
	}
	
	public void setType(String type) {
		m_type = type;
	}
	
	
	public String getType() {
		return m_type;
	}
	
	
	public boolean isDataLoad() {
		if (m_type != null) {
			// equals is case-sensitive, so a type of "dataload" gives false here.
			if (m_type.equals(DATA_LOAD)) {
				return true;
			}
		}		
		return false;
	}
	
	public boolean isPostDataLoad() {
		if (m_type != null) {
			if (m_type.equals(POST_DATA_LOAD)) {
				return true;
			}
		}		
		return false;
	}
	
	
	
	public boolean isPreLoad() {
		if (m_type != null) {
			if (m_type.equals(PRE_LOAD)) {
				return true;
			}
		}
		
		return false;
	}
	
	
	public boolean isPostLoad() {
		if (m_type != null) {
			if (m_type.equals(POST_LOAD)) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/** 
	 * This method formats the contents of the bean for output.
	 * 
	 * @return string for output
	 */
	public String toString() {
		
		// Only m_actionList is printed, so the data-load and post-data-load lists do not appear in
		// the output.
		StringBuffer buff = new StringBuffer();
		
		buff.append("\n===ActionBean List===");
		for (int i=0; i < m_actionList.size(); i++) {
			buff.append((m_actionList.get(i)).toString());
		}
		
		return buff.toString();
	}
	
}
