package oracle.sysman.assistants.rcu.util.help;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Argument;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Operation;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.RCUCommandLineArguments;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Builds RCUHelpData from the command line arguments xml on the classpath plus resource messages.
 */
public class RCUHelpDataGenerator{
	
	private static final String REL_PATH_COMMAN_LINE_ARGS_FILE =  "/oracle/sysman/assistants/rcu/backend/xmldata/jaxb/schema/RCUCommandLineArguments.xml";
	private RCUCommandLineArguments rcuArgumentsObj;
	
	private final String SECTION_RCU_USAGE = RCUResource.getMessage("USAGE");
	private final String SECTION_RCU_USAGE_INFO_TEXT = RCUResource.getMessage("HELP_TEXT_USAGE_INFO_TEXT");
	private final String SECTION_RCU_COMMANDS = RCUResource.getMessage("HELP_TEXT_RCU_COMMANDS");
	private final String SECTION_OPTIONS = RCUResource.getMessage("HELP_TEXT_RCU_OPTIONS");
	private final String SECTION_EXAMPLES = RCUResource.getMessage("HELP_TEXT_RCU_EXAMPLES");
	private final String SECTION_VARIABLES = RCUResource.getMessage("HELP_TEXT_RCU_VARIABLES");
	private final String SECTION_VARIABLES_INFO_TEXT = RCUResource.getMessage("HELP_TEXT_RCU_VARIABLES_INFO_TEXT");
	
	private Map<String,String> exampleMap = new HashMap<String,String>();

	/**
	 * initialize must run before generateHelpData; if the xml could not be loaded rcuArgumentsObj
	 * stays null and later lookups throw NullPointerException.
	 */
	public RCUHelpDataGenerator() {
		super();
		initialize();
		
		// Keys here match the example field in the xml; setExample swaps a key for its command
		// line.
		exampleMap.put("EXAMPLE_CREATE_REPOSITORY", "rcu -silent -createRepository -connectString hostname:1521:orcl.db.example -dbUser sys -dbRole sysdba  -schemaPrefix -component MDS -component STB");
		exampleMap.put("EXAMPLE_GENERATE_REPOSITORY", "rcu -silent -generateScript -connectString hostname:1521:orcl.db.example -dbUser sys -dbRole Normal  -schemaPrefix -component MDS -component STB -scriptLocation /tmp/scripts");
		exampleMap.put("EXAMPLE_DATA_LOAD", "rcu -silent -dataLoad -connectString hostname:1521:orcl.db.example -dbUser sys -dbRole Normal  -schemaPrefix -component MDS -component STB");
		exampleMap.put("EXAMPLE_GENERATE_RESPONSE_FILE", "rcu -silent -generateResponseFile");
		exampleMap.put("EXAMPLE_LIST_SCHEMAS", "rcu -silent -listSchemas -connectString hostname:1521:orcl.db.example -dbUser sys -dbRole sysdba");
		exampleMap.put("EXAMPLE_LIST_COMPONENTS", "rcu -silent -listComponents");
		// The response file example is built from a resource message, so it follows the current
		// locale.
		exampleMap.put("EXAMPLE_RESPONSE_FILE", "rcu -silent -responseFile [" + RCUResource.getMessage("RESP_FILE_HELP_TEXT_ABS_FILE_INFO") + "]");
	}

	/**
	 * This method will provide RCUHelpData model object, which will contain all the details to generate help
	 * @param showHelpForOperation can be null. Eg.(createRepository/dropRepository)
	 * @return RCUHelpData
	 */
	public  RCUHelpData generateHelpData(final String showHelpForOperation) {
		// An unknown operation name prints a message and ends the JVM with status 0 instead of
		// returning.
		RCUHelpData rcuHelpData = new RCUHelpData();
		
		//to check for which operation the help has to be shown.
		if(!StringUtil.isEmpty(showHelpForOperation)) {
			rcuHelpData.setOperationSpecificHelpData(true);
		}
		
		// if showHelpForOperation is invalid.
		List <Operation> rcuOperationList = this.getRCUOperationsList(showHelpForOperation); 
		// With no operation given this list is every operation in the xml, so it is empty only if
		// the xml defines none.
		if(rcuOperationList.isEmpty()){
			System.out.println(RCUResource.getMessage("NOT_VALID_RCU_COMMAND",showHelpForOperation));
			System.exit(0);
		}
		
		//set the list of RCU operations
		rcuHelpData.setListOfRCUOperations(this.getRCUOperationsList(showHelpForOperation));
		
		rcuHelpData.setSectionRCUUsage(SECTION_RCU_USAGE);
		//if help is triggered for specific command, the usage command can be extracted from xml fragment
		if(!StringUtil.isEmpty(showHelpForOperation)) {
			// Index 0 is safe here because the empty case exited above, and a named lookup keeps
			// at most one match.
			rcuHelpData.setSectionRCUUsageInfoText(rcuHelpData.getListOfRCUOperations().get(0).getUsage());
		}else {
			rcuHelpData.setSectionRCUUsageInfoText(SECTION_RCU_USAGE_INFO_TEXT);
		}
		
		rcuHelpData.setSectionRCUCommands(SECTION_RCU_COMMANDS);
		rcuHelpData.setSectionRCUOptions(SECTION_OPTIONS);
		rcuHelpData.setArgumentDescriptionMap(this.getArgumentsDescription(showHelpForOperation));
		
		rcuHelpData.setSectionExamples(SECTION_EXAMPLES);
		
		rcuHelpData.setSectionVariables(SECTION_VARIABLES);
		rcuHelpData.setSectionVariablesInfoText(SECTION_VARIABLES_INFO_TEXT);
		rcuHelpData.setVariables(getVariablesList());
		return rcuHelpData;
	}

	/**
	 * This method Initialize properties from RCUCommandLineArguments xml
	 */
	private void initialize(){
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialize properties from RCUCommandLineArguments xml ");
		JAXBContext context;
		try {
			context = JAXBContext.newInstance(RCUCommandLineArguments.class);

			InputStream stream = this
					.getClass()
					.getResourceAsStream(REL_PATH_COMMAN_LINE_ARGS_FILE);
			if(stream == null){
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not initialize RCUCommandLineArguments xml. InputStream is null. ");
				return;
			}
			try {
				Unmarshaller un = context.createUnmarshaller();
				rcuArgumentsObj = (RCUCommandLineArguments)un.unmarshal(stream);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized RCUCommandLineArguments Object ");
			
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized RCU Operations ");
		} catch (JAXBException ex) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not initialize RCUCommandLineArguments xml " + ex.getMessage());
		}
	}
	
	/**
	 * This method will return RCU command list.
	 * If showHelpForOperation is empty, then RCU command list of every operation in the xml will be returned. 
	 * @param showHelpForOperation
	 * @return
	 */
	private List<Operation> getRCUOperationsList(final String showHelpForOperation){
		// Name matching ignores case and stops at the first match, so duplicate names in the xml
		// after the first are never shown.
		List<Operation> rcuOperationList = new ArrayList<Operation>();
		
		if(!StringUtil.isEmpty(showHelpForOperation)) {
			List<Operation> tmpRCUOperationList = rcuArgumentsObj.getRCUOperations().getOperation();
			for(Operation operation : tmpRCUOperationList){
				if(operation.getName().equalsIgnoreCase(showHelpForOperation)){
					rcuOperationList.add(operation);
					break;
				}
				
			}
			setExample(rcuOperationList);
			return rcuOperationList;
		}else{
			// With no operation given the xml's own list is returned, so setExample changes the
			// parsed objects in place.
			rcuOperationList = rcuArgumentsObj.getRCUOperations().getOperation();
		}
		
		setExample(rcuOperationList);
		return rcuOperationList;
	}

	/**
	 * Replaces example keys of the operations with the matching example command, if one is known.
	 * @param rcuOperations
	 */
	private void setExample(List<Operation> rcuOperations) {
		for (Operation operation : rcuOperations) {
			if(StringUtil.isNotEmpty(operation.getExample())){
				String exampleString = exampleMap.get(operation.getExample());
				if(StringUtil.isNotEmpty(exampleString)){
					operation.setExample(exampleString);
				}
			}
		}
	}
	
	/**
	 * This method will return RCU variables List
	 * @return
	 */
	private List<String> getVariablesList(){
		List<String> variablesList = new ArrayList<String>();
		
		variablesList.add(RCUResource.getMessage("HELP_TEXT_RCU_VARIABLE_LOG_LOC"));
		variablesList.add(RCUResource.getMessage("HELP_TEXT_RCU_VARIABLE_TIMESTAMP_LOG_DIR"));
		variablesList.add(RCUResource.getMessage("HELP_TEXT_RCU_VARIABLE_LOG_NAME"));
		variablesList.add(RCUResource.getMessage("HELP_TEXT_RCU_VARIABLE_LOG_LEVEL"));
		
		return variablesList;
	}
	
	/**
	 * This method will return a Map<argumentName, its description>, which will be used to create Command Options table in help
	 * @param showHelpForOperation
	 * @return Map<String,String>
	 */
	private Map<String,String> getArgumentsDescription(String showHelpForOperation){
		
		Map<String,String> allArgumentsDescriptionMap = new LinkedHashMap<String, String>();
		if(StringUtil.isEmpty(showHelpForOperation)) {
			allArgumentsDescriptionMap = getAllArgumentDescriptionMap(); 
			return allArgumentsDescriptionMap;
		}else {	// Filtering arguments for specific command given by the user.
			allArgumentsDescriptionMap = getAllArgumentDescriptionMap(); 
			List<Operation> operationList = getRCUOperationsList(showHelpForOperation);
			// An unknown operation falls back to the full map, though generateHelpData has already
			// exited in that case.
			if((operationList == null) || (operationList.isEmpty())) return allArgumentsDescriptionMap;
			for (Operation operation : operationList) {
				if(operation.getName().equalsIgnoreCase(showHelpForOperation)) { 
					List<Argument> allArgumentList = operation.getRCUArguments().getArgument();
					if(!((allArgumentList == null) || (allArgumentList.isEmpty()))){	//If some arguments are found.
						Map<String,String> operationSpecificArgumentsDescriptionMap = new LinkedHashMap<String, String>();
						for (Argument argument : allArgumentList) {
							// Arguments not in the ALL map, or not marked showInHelp there, are
							// left out, and the operation's own order is kept.
							if(allArgumentsDescriptionMap.containsKey(argument.getName())){
								operationSpecificArgumentsDescriptionMap.put(argument.getName(),allArgumentsDescriptionMap.get(argument.getName()));
							}
						}
						return operationSpecificArgumentsDescriptionMap;
					}else {
						// An operation with no arguments gets an empty map, which makes the writer
						// skip the options table.
						allArgumentsDescriptionMap.clear();
					}
					break;
				}
			}
		}
		return allArgumentsDescriptionMap;
	}
	
	/**
	 * This method will return all the arguments and its description as Map
	 * @return Map<String,String> will contain all the argument
	 */
	private Map<String,String> getAllArgumentDescriptionMap(){
		Map<String,String> argumentDescriptionMap = new LinkedHashMap<String, String>();
		List<Operation> operationList = rcuArgumentsObj.getRCUOperations().getOperation();
		if((operationList == null) || (operationList.isEmpty())) return argumentDescriptionMap;
		for (Operation operation : operationList) {
			//Extracting all arguments from operation.getName().equalsIgnoreCase("ALL") as this wil have all the arguments.
			if(operation.getName().equalsIgnoreCase("ALL")) { 
				List<Argument> allArgumentList = operation.getRCUArguments().getArgument();
				if(!((allArgumentList == null) || (allArgumentList.isEmpty()))){	//If some arguments are found.
					for (Argument argument : allArgumentList) {
						if(argument.isShowInHelp()){
							if(StringUtil.isNotEmpty(argument.getHelp())){
								String description = null;
								try{
									// A help key missing from the resource bundle falls back to
									// the raw text from the xml.
									description = RCUResource.getMessage(argument.getHelp());
								}catch(NullPointerException e){
								}
								if(StringUtil.isEmpty(description)){	// This is handle if the resource key in xml is not already present in properties file.
									description = argument.getHelp();
								}
								argumentDescriptionMap.put(argument.getName(),description);
								
							}else{	// Arguments without help text in the xml get an empty description.
								// An empty description still puts the argument in the map, so it
								// appears in the options table but not in the description list.
								argumentDescriptionMap.put(argument.getName(),"");
							}
						}
						
					}
				}
				break;
			}
		}
		return argumentDescriptionMap;
	}
}
