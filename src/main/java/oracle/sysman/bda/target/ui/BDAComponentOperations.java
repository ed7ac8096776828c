/*
 * Describes one operation of a component, with a name, a command string and an availability flag,
 * bound to the XML element OPERATIONS.
 */
package oracle.sysman.bda.target.ui;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OPERATIONS")
public class BDAComponentOperations {
	private String m_name;
	private String m_command;
	/**
	 * False unless set, for instance after the no-argument constructor.
	 */
	private boolean m_available;


	public BDAComponentOperations() {
	}

	public BDAComponentOperations(String m_name, String m_command,
			boolean m_available) {
		this.m_name = m_name;
		this.m_command = m_command;
		this.m_available = m_available;

	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setCommand(String m_command) {
		this.m_command = m_command;
	}

	public String getCommand() {
		return m_command;
	}

	public void setAvailable(boolean m_available) {
		this.m_available = m_available;
	}

	public boolean isAvailable() {
		return m_available;
	}

}
