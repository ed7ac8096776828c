/*
 * Turns an RCUHelpData into the full help text, appending sections in a fixed order: usage heading
 * and info text, commands, an options table, argument descriptions, examples and variables. Each
 * section method appends to one shared StringBuilder, and long texts go through wrapText, which
 * breaks them at spaces near TEXT_WRAP_LENGTH characters. The options table is drawn by
 * RCUHelpTableGenerator from the same operation list and argument map that drive the description
 * section. A null RCUHelpData yields an empty string.
 */
package oracle.sysman.assistants.rcu.util.help;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Argument;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Operation;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class RCUHelpDataWriter {
	private final int TEXT_WRAP_LENGTH = 100; // Max number of characters before
												// help text could wrap in new line.
	
	public String generateHelpString(RCUHelpData rcuHelpData) {
		StringBuilder helpStringBuilder = new StringBuilder();
		
		if(rcuHelpData != null){
			helpStringBuilder.append(rcuHelpData.getSectionRCUUsage() + "\n");
			helpStringBuilder.append("\t" + rcuHelpData.getSectionRCUUsageInfoText() + "\n\n");
			// Single-operation help keeps the operation entry but drops the commands heading above
			// it.
			if(!rcuHelpData.isOperationSpecificHelpData) { // It will be triggered if showHelp is called without specific command
				helpStringBuilder.append(rcuHelpData.getSectionRCUCommands() + "\n");
			}
			appendCommands(rcuHelpData.getListOfRCUOperations(), helpStringBuilder);
			// When the map is empty, as for an operation whose argument list is empty, both the
			// options heading and the table are skipped, and the description pass below prints
			// nothing.
			if(!rcuHelpData.getArgumentDescriptionMap().isEmpty()) {
				helpStringBuilder.append(rcuHelpData.getSectionRCUOptions());
				appendCommandOptionsTable(rcuHelpData.getListOfRCUOperations(), rcuHelpData.getArgumentDescriptionMap(), helpStringBuilder);
			}
			appendArgumentDescription(rcuHelpData.getArgumentDescriptionMap(), helpStringBuilder);
			helpStringBuilder.append(rcuHelpData.getSectionExamples() + "\n");
			appendExamples(rcuHelpData.getListOfRCUOperations(), helpStringBuilder);
			helpStringBuilder.append(rcuHelpData.getSectionVariables() + "\n");
			helpStringBuilder.append("\t" + rcuHelpData.getSectionVariablesInfoText() + "\n\n");
			appendVariables(rcuHelpData.getVariables(), helpStringBuilder);
		}
		
		return helpStringBuilder.toString();
	}

	/**
	 * Lists each operation flagged for help as "-name - description". The description is first
	 * looked up as a resource key, falling back to the raw text when the lookup throws
	 * NullPointerException or gives an empty result. Names are padded to 20 characters, so
	 * continuation lines, padded with 20 blanks plus four spaces, start in the same column as the
	 * first line's text: two tabs plus 24 characters.
	 */
	private void appendCommands(List<Operation> rcuOperationsList, StringBuilder helpStringBuilder) {
		if( rcuOperationsList != null && !rcuOperationsList.isEmpty()){
			for (Operation operation : rcuOperationsList) {
				if(operation.isShowInHelp()){
					String format = "%1$-20s";
					String opName = String.format(format, operation.getName());
					String description = null;
					try{
						description = RCUResource.getMessage(operation.getDescription());
					}catch(NullPointerException e){
					}
					if(StringUtil.isEmpty(description)){	// This is handle if the resource key in xml is not already present in properties file.
						description = operation.getDescription();
					}
					String[] formattedHelpText = wrapText(description, TEXT_WRAP_LENGTH);
					for(int i=0; i<formattedHelpText.length;i++){
						if (i == 0){
							helpStringBuilder.append("\t\t-" + opName + " - " + formattedHelpText[i] + "\n");
						} else {
							String formattedArgument = String.format(format, "");
							helpStringBuilder.append("\t\t" + formattedArgument + "    " + formattedHelpText[i] + "\n");
						}
					}
					helpStringBuilder.append("\n");	
				}
			}
		}
	}

	/**
	 * Builds one table with the columns command, argument, default value and mandatory. Each shown
	 * operation starts with an empty row; its name appears only on its first argument row, and
	 * arguments missing from the map are left out. An operation with no arguments gets a single
	 * row with its name and three blanks.
	 */
	private void appendCommandOptionsTable(List<Operation> rcuCommandList, Map<String,String> argumentDescriptionMap, StringBuilder helpStringBuilder) {
		List<String> headerList = new ArrayList<String>();
		headerList.add(RCUResource.getMessage("HELP_TEXT_COLUMN_COMMAND"));
		headerList.add(RCUResource.getMessage("HELP_TEXT_COLUMN_ARGUMENT"));
		headerList.add(RCUResource.getMessage("HELP_TEXT_COLUMN_DEFAULT_VALUE"));
		headerList.add(RCUResource.getMessage("HELP_TEXT_COLUMN_MANDATORY"));
		RCUHelpTableGenerator rcuHelpTableGenerator = new RCUHelpTableGenerator(headerList);
		
		for (Operation rcuCommand : rcuCommandList) {
			if(rcuCommand.isShowInHelp()) {		//To check if op is to be shown in help.
				rcuHelpTableGenerator.addEmptyRow();
				int index =0;
				List<Argument> rcuArgumentList = rcuCommand.getRCUArguments().getArgument();
				if(!rcuArgumentList.isEmpty()){
					for (Argument rcuArgument : rcuArgumentList) {
						if(argumentDescriptionMap.containsKey(rcuArgument.getName())) {	// will check if ShowInHelp in arguments is true. If yes, it will entered into a Map
							List<String> rowList = new ArrayList<String>();
							if(index == 0) {
								rowList.add(rcuCommand.getName());
							}else {
								rowList.add("");
							}
							rowList.add("-"+rcuArgument.getName());
							
							String defaultValue = "";
							if(StringUtil.isNotEmpty(rcuArgument.getDefaultValue())){
								defaultValue = rcuArgument.getDefaultValue();
							}
							rowList.add(defaultValue);
							
							String isMandatory = "";
							// isMandatory returns a Boolean that can be null; testing it first
							// avoids an unboxing NullPointerException, and both null and false
							// leave the column blank.
							if(rcuArgument.isMandatory() != null){	// Will handle case for mandatory args
								if(rcuArgument.isMandatory()){
									isMandatory = RCUResource.getMessage("VALUE_YES");
								}
							}
							rowList.add(isMandatory);
							
							rcuHelpTableGenerator.addRowToTable(rowList);
							index++;
						}
						
					}
				}else{
					List<String> rowList = new ArrayList<String>();
					if(index == 0) {
						rowList.add(rcuCommand.getName());
					}else {
						rowList.add("");
					}
					rowList.add("");
					rowList.add("");
					rowList.add("");
					rcuHelpTableGenerator.addRowToTable(rowList);
					index++;
				}
				
			}
		}
		
		helpStringBuilder.append(rcuHelpTableGenerator.getTableString());
	}

	/**
	 * Pads every name to the longest key plus three, so with a longest name of 13 the column is 16
	 * wide and text begins after a tab plus 20 characters on both first and continuation lines.
	 * Entries with empty descriptions are skipped, but their names still count toward the width.
	 */
	private void appendArgumentDescription(Map<String,String> argumentDescriptionMap, StringBuilder helpStringBuilder) {
		int maxArgumentNameLength = this.getMaxArgumentNameLength(argumentDescriptionMap.keySet());
		for (Map.Entry<String, String> argument : argumentDescriptionMap.entrySet()) {
			String argumentFormat = "%1$-"+(maxArgumentNameLength+3)+"s";
			String formattedArgument = String.format(argumentFormat, argument.getKey());
			
			if(!StringUtil.isEmpty(argument.getValue())){		// Arguments without help text are not displayed.
				String[] formattedHelpText = wrapText(argument.getValue(), TEXT_WRAP_LENGTH);
				for(int i=0; i<formattedHelpText.length;i++){
					if (i == 0){
						helpStringBuilder.append("\t" + formattedArgument + "  - " + formattedHelpText[i] + "\n");
					} else {
						formattedArgument = String.format(argumentFormat, "");
						helpStringBuilder.append("\t " + formattedArgument + "   " + formattedHelpText[i] + "\n");
					}
				}
				helpStringBuilder.append("\n");
			}
		}
		
	}

	/**
	 * Only operations carrying a non-empty example are shown, each as its name followed by the
	 * wrapped example indented by two tabs.
	 */
	private void appendExamples(List<Operation> rcuCommandList, StringBuilder helpStringBuilder){ 
		for (Operation command : rcuCommandList) {
			if(StringUtil.isNotEmpty(command.getExample())){
				helpStringBuilder.append("\t" + command.getName() + "\n");
				String[] formattedExampleText = wrapText(command.getExample(), TEXT_WRAP_LENGTH);
				for(int i=0; i<formattedExampleText.length;i++){
					helpStringBuilder.append("\t\t" + formattedExampleText[i] + "\n");
				}
				helpStringBuilder.append("\n");
			}
		}
	}
	
	/**
	 * The variable list must be non-null; each entry is wrapped and followed by a blank line.
	 */
	private void appendVariables(List<String> variableList, StringBuilder helpStringBuilder){ 
		for (String variable : variableList) {
			String[] formattedVarText = wrapText(variable, TEXT_WRAP_LENGTH);
			for(int i=0; i<formattedVarText.length;i++){
				helpStringBuilder.append("\t\t" +  formattedVarText[i] + "\n");
			}
			helpStringBuilder.append("\n");			
		}
	}

	/**
	 * This method will get the length of longest argument name.
	 * @param argumentsNameSet
	 * @return
	 */
	private int getMaxArgumentNameLength(Set<String> argumentsNameSet) {
		int maxLength = 0;
		for (String argument : argumentsNameSet) {
			if(argument.length() > maxLength){
				maxLength = argument.length();
			}
		}
		return maxLength;
	}
	
	/**
	 * This method will wrap the text to required length and return the string array that can be easily used to display help to user.
	 * This method will wrap text only at white spaces.
	 * Returns a "no help text" message if text is null or wrapLength is <= 0,
	 * and simply returns text if its length does not exceed wrapLength.
	 * @param text
	 * @param wrapLength
	 * @return a String array
	 */
	private String[] wrapText(String text, int wrapLength) {
		if(text == null){
			return new String[]{RCUResource.getMessage("HELP_TEXT_NO_HELP_TEXT_SPECIFIED")};
		}
		if(wrapLength <= 0){
			return new String[]{RCUResource.getMessage("HELP_TEXT_NO_HELP_TEXT_SPECIFIED")};
		}
		String[] wrappedLinesArray;
		
		// Text that fits is returned unchanged as a single line, skipping the split.
		if(text.length() <= wrapLength){
			wrappedLinesArray = new String[1];
			wrappedLinesArray[0] = text;
			return wrappedLinesArray;
		}
			
		char[] chars = text.toCharArray();
		Vector<String> lines = new Vector<String>();

		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		// Characters gather in word until a space, which ends the word and stays attached to it;
		// before the word joins line, line is emitted if the two together would exceed wrapLength.
		// A word longer than wrapLength is not split, so its line can run past the limit. With
		// wrapLength 10, "aaaa bbbb cccc" yields "aaaa bbbb " and "cccc".
		for (int i = 0; i < chars.length; i++) {
			word.append(chars[i]);
			if (chars[i] == ' ') {
				if ((line.length() + word.length()) > wrapLength) {
					lines.add(line.toString());
					line.delete(0, line.length());
				}
				line.append(word);
				word.delete(0, word.length());
			}
		}
		
		// The last word has no trailing space to trigger the check inside the loop, so it is
		// handled here with the same rule.
		if (word.length() > 0) {
			if ((line.length() + word.length()) > wrapLength) {
				lines.add(line.toString());
				line.delete(0, line.length());
			}
			line.append(word);
		}
		
		if (line.length() > 0) {
			lines.add(line.toString());
		}
		
		wrappedLinesArray = new String[lines.size()];
		int counter = 0;
		for (Enumeration<String> e = lines.elements(); e.hasMoreElements();) {
			wrappedLinesArray[counter] = e.nextElement();
			counter++;
		}
		
		return wrappedLinesArray;
	}

}
