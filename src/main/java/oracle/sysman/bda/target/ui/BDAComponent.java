/*
 * Holds one component's name, state and list of operations, bound to the XML element COMPONENTS
 * through its public no-argument constructor and getter/setter pairs.
 */
package oracle.sysman.bda.target.ui;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement (name="COMPONENTS")
public class BDAComponent {
	private String m_name;
	private String m_state;
	private String operationsArray;
	// Starts as an empty list, so getOperations returns null only after setOperations(null).
	private ArrayList <BDAComponentOperations> m_operations = new ArrayList <BDAComponentOperations> ();

	public BDAComponent() {
	}

	public BDAComponent(String m_name, String m_state,
			ArrayList<BDAComponentOperations> m_operations) {
		this.m_name = m_name;
		this.m_state = m_state;
		// Keeps the caller's list object, so later changes the caller makes to it show through
		// getOperations.
		this.m_operations = m_operations;

	}

	public BDAComponent(String m_name, String m_state,
			String operations) {
		this.m_name = m_name;
		this.m_state = m_state;
		// The operations text goes into operationsArray, which no accessor returns; m_operations
		// stays the initial empty list.
		this.operationsArray = operations;

	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setState(String m_state) {
		this.m_state = m_state;
	}

	public String getState() {
		return m_state;
	}

	public void setOperations(ArrayList<BDAComponentOperations> m_operations) {
		this.m_operations = m_operations;
	}

	public ArrayList<BDAComponentOperations> getOperations() {
		return m_operations;
	}

}
