package oracle.sysman.as.wlsc.model.cvo.env.server;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

/**
 * Primitive fields start at 0 or false and the others at null. Every setter stores its value as
 * given, with no checks.
 */
public class DynamicServersConfigGeneralBean extends ConsoleValueObject {

	// represents the name of the server templates
	private String serverTemplateName;
	
	// represents the available server templates
	private ArrayList<LabelValueBean> availableServerTemplates;
	
	// represents max number of dynamic servers
	private int maximumDynamicServerCount;
	
	// represent calulated listen ports
	private boolean calculatedListenPorts;
	
	// represent calculated machine names
	private boolean calculatedMachineNames;
	
	// represents machine name prefix
	private String machineNameMatchPrefix;

	/**
	 * @return the serverTemplateName
	 */
	public String getServerTemplateName() {
		return serverTemplateName;
	}

	/**
	 * @param serverTemplateName the serverTemplateName to set
	 */
	public void setServerTemplateName(String serverTemplateName) {
		this.serverTemplateName = serverTemplateName;
	}

	/**
	 * @return the availableServerTemplates
	 */
	public ArrayList<LabelValueBean> getAvailableServerTemplates() {
		// Returns the held list itself, so changes made through it alter this bean.
		return availableServerTemplates;
	}

	/**
	 * @param availableServerTemplates the availableServerTemplates to set
	 */
	public void setAvailableServerTemplates(
			ArrayList<LabelValueBean> availableServerTemplates) {
		// The parameter is a concrete ArrayList, so callers holding another List type must copy it
		// first. The list is kept by reference.
		this.availableServerTemplates = availableServerTemplates;
	}

	/**
	 * @return the maximumDynamicServerCount
	 */
	public int getMaximumDynamicServerCount() {
		// 0 until set. No bounds are applied, so a zero or negative value passes through
		// unchanged.
		return maximumDynamicServerCount;
	}

	/**
	 * @param maximumDynamicServerCount the maximumDynamicServerCount to set
	 */
	public void setMaximumDynamicServerCount(int maximumDynamicServerCount) {
		this.maximumDynamicServerCount = maximumDynamicServerCount;
	}

	/**
	 * @return the calculatedListenPorts
	 */
	public boolean isCalculatedListenPorts() {
		// false until set. This flag and calculatedMachineNames are independent of each other.
		return calculatedListenPorts;
	}

	/**
	 * @param calculatedListenPorts the calculatedListenPorts to set
	 */
	public void setCalculatedListenPorts(boolean calculatedListenPorts) {
		this.calculatedListenPorts = calculatedListenPorts;
	}

	/**
	 * @return the calculatedMachineNames
	 */
	public boolean isCalculatedMachineNames() {
		return calculatedMachineNames;
	}

	/**
	 * @param calculatedMachineNames the calculatedMachineNames to set
	 */
	public void setCalculatedMachineNames(boolean calculatedMachineNames) {
		this.calculatedMachineNames = calculatedMachineNames;
	}

	/**
	 * @return the machineNameMatchPrefix
	 */
	public String getMachineNameMatchPrefix() {
		// Null until set. The prefix is stored as given.
		return machineNameMatchPrefix;
	}

	/**
	 * @param machineNameMatchPrefix the machineNameMatchPrefix to set
	 */
	public void setMachineNameMatchPrefix(String machineNameMatchPrefix) {
		this.machineNameMatchPrefix = machineNameMatchPrefix;
	}	
}
