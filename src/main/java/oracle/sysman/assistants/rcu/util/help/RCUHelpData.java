/*
 * Carries every piece of text the help output is built from: section headings and info texts, the
 * operations to list, variable lines, an argument-name-to-description map and a flag for
 * single-operation help. RCUHelpDataGenerator.generateHelpData fills each field through the
 * setters, and RCUHelpDataWriter.generateHelpString reads them back to assemble the text. The
 * accessors only get and store references, with no copying or validation.
 */
package oracle.sysman.assistants.rcu.util.help;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Operation;

public class RCUHelpData {
	private String sectionRCUUsage;
	private String sectionRCUUsageInfoText;
	private String sectionRCUCommands;
	private String sectionRCUOptions;
	private String sectionExamples;
	private String sectionVariables;
	private String sectionVariablesInfoText;
	
	/**
	 * Package-private and starts as an empty list, so it is not null unless a caller sets null;
	 * the writer walks it for the commands, options table and examples sections.
	 */
	List<Operation> listOfRCUOperations = new ArrayList<Operation>();
	private List<String> variables;
	/**
	 * Keys are argument names without the leading dash, which the writer adds, and iteration order
	 * is the order they are printed in. The writer calls isEmpty on this map, so it must be set
	 * before writing.
	 */
	private Map<String,String> argumentDescriptionMap;
	
	/**
	 * The writer reads this field directly rather than through the getter and, when it is true,
	 * leaves out the commands heading.
	 */
	boolean isOperationSpecificHelpData = false;	//Will be set to true if showHelp has to be filtered for a specific operation.
	
	public String getSectionRCUUsage() {
		return sectionRCUUsage;
	}

	public void setSectionRCUUsage(String sectionRCUUsage) {
		this.sectionRCUUsage = sectionRCUUsage;
	}

	public String getSectionRCUUsageInfoText() {
		return sectionRCUUsageInfoText;
	}

	public void setSectionRCUUsageInfoText(String sectionRCUUsageInfoText) {
		this.sectionRCUUsageInfoText = sectionRCUUsageInfoText;
	}

	public String getSectionRCUCommands() {
		return sectionRCUCommands;
	}

	public void setSectionRCUCommands(String sectionRCUCommands) {
		this.sectionRCUCommands = sectionRCUCommands;
	}

	public String getSectionRCUOptions() {
		return sectionRCUOptions;
	}

	public void setSectionRCUOptions(String sectionRCUOptions) {
		this.sectionRCUOptions = sectionRCUOptions;
	}

	public String getSectionExamples() {
		return sectionExamples;
	}

	public void setSectionExamples(String sectionExamples) {
		this.sectionExamples = sectionExamples;
	}

	public String getSectionVariables() {
		return sectionVariables;
	}

	public void setSectionVariables(String sectionVariables) {
		this.sectionVariables = sectionVariables;
	}

	public List<Operation> getListOfRCUOperations() {
		return listOfRCUOperations;
	}
	
	public void setListOfRCUOperations(List<Operation> listOfRCUOperations) {
		this.listOfRCUOperations = listOfRCUOperations;
	}

	public boolean isOperationSpecificHelpData() {
		return isOperationSpecificHelpData;
	}

	public void setOperationSpecificHelpData(boolean isOperationSpecificHelpData) {
		this.isOperationSpecificHelpData = isOperationSpecificHelpData;
	}

	public String getSectionVariablesInfoText() {
		return sectionVariablesInfoText;
	}

	public void setSectionVariablesInfoText(String sectionVariablesInfoText) {
		this.sectionVariablesInfoText = sectionVariablesInfoText;
	}

	public List<String> getVariables() {
		return variables;
	}

	public void setVariables(List<String> variables) {
		this.variables = variables;
	}

	public Map<String, String> getArgumentDescriptionMap() {
		return argumentDescriptionMap;
	}

	public void setArgumentDescriptionMap(Map<String, String> argumentDescriptionMap) {
		this.argumentDescriptionMap = argumentDescriptionMap;
	}
	
	
}
