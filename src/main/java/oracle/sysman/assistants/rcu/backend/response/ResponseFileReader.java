/*
 * Turns a properties response file into extra command-line arguments and merges them with the
 * arguments actually given on the command line. getRCUArguments picks the operation, asks
 * PropertyHandler which properties that operation accepts, and appends each one not already on the
 * command line as "-name value". It then expands componentList into per-component arguments.
 * Properties left over are kept in an upper-cased, char-array map that getValueOf reads, so that
 * map is empty until getRCUArguments has run.
 */
package oracle.sysman.assistants.rcu.backend.response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.assistants.common.security.wallet.exception.WalletHandlerException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.response.exception.ResponseFileException;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.Property;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class ResponseFileReader {

	private String responseFile;
	/**
	 * Trimmed, lower-cased copies of the arguments, used only for membership checks, so every
	 * lookup must build a lower-case "-name" key.
	 */
	private List<String> cmdLineArgs = new ArrayList<String>();
	/**
	 * Trimmed arguments in their given case, in the same order as cmdLineArgs; this list, plus the
	 * response-file arguments, is what getRCUArguments returns.
	 */
	private List<String> originalArgs = new ArrayList<String>();
	private RCUCommandLineParser cmdLineParser;
	private PropertyHandler propHandler;
	/**
	 * Response-file properties not turned into arguments, keyed by upper-cased name so lookups
	 * ignore case; entries with empty values are never stored.
	 */
	private HashMap<String, char[]> rspFilePropertiesMap = new HashMap<String, char[]>();
	
	/**
	 * Construction only stores the inputs and builds the PropertyHandler; the response file itself
	 * is not opened until getRCUArguments is called.
	 */
	public ResponseFileReader(String responseFile, String[] cmdLineArgs, RCUCommandLineParser cmdLineParser) throws ResponseFileException {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Read RCU properties from response file " + responseFile);
		this.responseFile = responseFile;
		this.cmdLineParser = cmdLineParser;
		init(cmdLineArgs);
	}
	
	/**
	 * Stores non-empty arguments trimmed and lower-cased, so all later contains() checks must use
	 * lower case, and as given, for the arguments returned; any failure here, including in PropertyHandler construction, is reported as
	 * RCU-6179.
	 */
	private void init(String[] cmdLineArgs) throws ResponseFileException {
		try {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialize ResponseFileReader");
			if (cmdLineArgs != null) {
				for (String arg : cmdLineArgs) {
					if (StringUtil.isNotEmpty(arg)) {
						this.cmdLineArgs.add(arg.trim().toLowerCase());
						this.originalArgs.add(arg.trim());
					}
				}
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Added command line arguments");
			}
			propHandler = new PropertyHandler();
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized RCU Property Handler");
		} catch (Exception e) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6179"));
			throw new ResponseFileException(RCUResource.getMessage("RCU-6179") + ": " + e.getMessage());
		}
	}

	public String[] getRCUArguments() throws ResponseFileException, WalletHandlerException {
		// A missing or unreadable file is rejected up front with RCU-6185. An open failure caught
		// later gives RCU-6179, and a read failure gives RCU-6184.
		File rspFile = new File(responseFile);
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Response file exists: " + rspFile.exists());
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Response file has read permission: " + rspFile.canRead());

		if (rspFile.exists() && rspFile.canRead()) {
			Properties rcuProperties = new Properties();
			try {
				rcuProperties.load(new FileInputStream(rspFile));
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Loaded rcu properties from response file. Number of properties = " + rcuProperties.size());

				// An operation named on the command line wins; the response file's "operation"
				// value is read only when this returns empty.
				String operation = cmdLineParser.getAnyValidOperationSpecifiedForRspFile();
				boolean addOperation = false;
				boolean missingArg = false;
				
				String opS = "-";
					
				// Silent mode turns missing or invalid values into printed errors and exceptions;
				// without it, the same cases are only logged and processing continues.
				boolean isSilent = cmdLineArgs.contains(opS + "silent");
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "isSilent " + isSilent);
				
				if (StringUtil.isEmpty(operation)) {
					// get operation from response file
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
							"No valid operation is specified in command line. Read the value of operation from response file");
					operation = rcuProperties.getProperty("operation");
					// Only an operation taken from the file must be added as an argument, because
					// one from the command line is already among the arguments.
					addOperation = true;
					if (StringUtil.isNotEmpty(operation) && !isOperationValid(operation)) {
						LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6181"));
						if (isSilent) {
							System.out.println(RCUResource.getMessage("RCU-6181"));
							throw new ResponseFileException(RCUResource.getMessage("RCU-6181"));
						}
					}
				}
				
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "RCU Operation = " + operation);
				if (StringUtil.isEmpty(operation)) {
					if (isSilent) {
						System.out.println(RCUResource.getMessage("RCU-6180"));
						LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6180"));
						throw new ResponseFileException(RCUResource.getMessage("RCU-6180"));
					}
				}
				
				List<String> propsFromRspFile = new ArrayList<String>();
				if (addOperation) {
					propsFromRspFile.add(opS + operation);
				}
				
				boolean componentListValid = false;
				
				// get valid properties for the given operation
				List<Property> validProperties = propHandler.getPropertyList(operation);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Initialized valid properties in RCUResponse xml");
				
				String prefix = null;
				
				// Iterate over valid properties
				for (Property prop : validProperties) {
					String name = prop.getName();
					if (name.equalsIgnoreCase("operation")) {
						continue;
					}
					if (name.equalsIgnoreCase("componentList")) {
						componentListValid = true;
						continue;
					}
					boolean mandatory = prop.isMandatory();
					// A property already on the command line is skipped completely, so
					// command-line values override the response file and that key is left for the
					// leftover map.
					if (!cmdLineArgs.contains(opS + name.toLowerCase())) {
						// command line does not contain this property. Check if it is set in response file
						String value = rcuProperties.getProperty(name);
						// Each missing mandatory property is reported here, but the exception
						// waits until after the loop, so in silent mode the user sees every
						// missing name at once.
						if (mandatory && StringUtil.isEmpty(value) && isSilent) {
							System.out.println(RCUResource.getMessage("RCU-6182", new String[] {name}));
							LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6182", new String[] {name}));
							missingArg = true;
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Property value is missing for " + name);
						}
						// For example, schemaPrefix=DEV becomes the two arguments "-schemaPrefix"
						// and "DEV". The key is then removed so it does not also reach the
						// leftover map.
						if (StringUtil.isNotEmpty(value)) {
							propsFromRspFile.add(opS + name);
							propsFromRspFile.add(value);
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding property " + name);
							
							// remove added property from rcuProperties list
							if (rcuProperties.containsKey(name)) {
								rcuProperties.remove(name);
							}
						}
						// A non-empty useSSL value was already consumed and removed above, so this
						// branch only fires when the file has the key with an empty value,
						// producing a bare "-useSSL" flag.
						if (isSilent) {
							// in silent mode, useSSL still present in the response file is passed on as a flag
							if (name.equalsIgnoreCase("useSSL") && rcuProperties.containsKey(name)) {
								propsFromRspFile.add(opS + name);
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding property " + name);
								
								// remove added property from rcuProperties list
								rcuProperties.remove(name);
							}
						}
						if (name.equalsIgnoreCase("schemaPrefix")) {
							prefix = value;
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized prefix to " + prefix);
						}
					}
				}
				
				if (missingArg && isSilent) {
					throw new ResponseFileException(RCUResource.getMessage("RCU-6183"));
				}
				
				List<String> selectedComps = null;
				// componentList is expanded only when the operation's property list includes it;
				// otherwise the components already given as "-component" arguments are collected
				// instead.
				if (componentListValid) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "componentList is valid for the given RCU operation.");
					String componentList = rcuProperties.getProperty("componentList");
					if (StringUtil.isNotEmpty(componentList)) {
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Add value of componentList");
						// Any "-component" on the command line makes the whole componentList value
						// ignored, rather than merged.
						if (!cmdLineArgs.contains((opS + "component").toLowerCase())) {

							// The value is split on commas without trimming. For example, "A,B"
							// with A.tablespace=X in the file yields "-component A -tablespace X
							// -component B". Each tablespace argument directly follows the
							// component it belongs to.
							selectedComps = Arrays.asList(componentList.split(","));
							for (String comp : selectedComps) {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding component " + comp + " to valid properties list.");
								propsFromRspFile.add(opS + "component");
								propsFromRspFile.add(comp);
								
								// Per-component keys are formed as "<component>.<setting>" and
								// removed once used, so they do not reappear in the leftover map.
								if (rcuProperties.containsKey(comp + "." + "tablespace")) {
									propsFromRspFile.add(opS + "tablespace");
									propsFromRspFile.add(rcuProperties.getProperty(comp + "." + "tablespace"));
									rcuProperties.remove(comp + "." + "tablespace");
								}
								if (rcuProperties.containsKey(comp + "." + "tempTablespace")) {
									propsFromRspFile.add(opS + "tempTablespace");
									propsFromRspFile.add(rcuProperties.getProperty(comp + "." + "tempTablespace"));
									rcuProperties.remove(comp + "." + "tempTablespace");
								}
								if (rcuProperties.containsKey(comp + "." + "tablespaceProperties")) {
									propsFromRspFile.add(opS + "tablespaceProperties");
									propsFromRspFile.add(rcuProperties.getProperty(comp + "." + "tablespaceProperties"));
									rcuProperties.remove(comp + "." + "tablespaceProperties");
								}
								if (rcuProperties.containsKey(comp + "." + "tempTablespaceProperties")) {
									propsFromRspFile.add(opS + "tempTablespaceProperties");
									propsFromRspFile.add(rcuProperties.getProperty(comp + "." + "tempTablespaceProperties"));
									rcuProperties.remove(comp + "." + "tempTablespaceProperties");
								}
							}
							
							// remove componentList property from rcuProperties list
							if (rcuProperties.containsKey("componentList")) {
								rcuProperties.remove("componentList");
							}
						}
						else {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
									"Component is specified in command line. "
											+ "Ignore value of componentList");
						}
					} else {
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
						"Value of componentList is empty in response file.");
					}
				} else {
					// get specified components in a list variable
					selectedComps = new ArrayList<String>();
					for (int i = 0; i < cmdLineArgs.size(); i++) {
						String arg = cmdLineArgs.get(i).trim();
						if (arg.equalsIgnoreCase(opS + "component")) {
							// The value after "-component" is taken from the lower-cased list, so
							// these names are lower case.
							selectedComps.add(cmdLineArgs.get(++i));
						}
					}
				}
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Selected components = " + selectedComps);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Properties =  " + propsFromRspFile);
						
				// add all properties to command line arguments
				cmdLineArgs.addAll(propsFromRspFile);
				originalArgs.addAll(propsFromRspFile);
				
				// Whatever was not removed above is kept, including "operation" and keys already
				// given on the command line, so callers can still look them up by name.
				Set keys = rcuProperties.keySet();
				if (!keys.isEmpty()){
					Iterator<String> itr = keys.iterator();
					while (itr.hasNext()) {
						String key = itr.next();
						String value = rcuProperties.getProperty(key);
						if (StringUtil.isNotEmpty(value)) {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding property =  " + key + " to properties map.");
							// Values are stored as char arrays and keys upper-cased, matching the
							// upper-cased lookup in getValueOf.
							rspFilePropertiesMap.put(key.toUpperCase(), value.toCharArray());
						}
					}	
				}				
			} catch (FileNotFoundException e) {
				throw new ResponseFileException(RCUResource.getMessage("RCU-6179") + ": " + e.getMessage());
			} catch (IOException e) {
				throw new ResponseFileException(RCUResource.getMessage("RCU-6184") + ": " + e.getMessage());
			}
		}
		else {
			throw new ResponseFileException(RCUResource.getMessage("RCU-6185"));
		}
		// The returned arguments keep their original case; only the internal lookup list is
		// lower-cased.
		String[] args = originalArgs.toArray(new String[originalArgs.size()]);
		return args;
	}
	
	/**
	 * Returns the lower-cased name of the first operation, in PropertyHandler's order, that
	 * appears as a whole argument, or null when none does.
	 */
	public String getAnyValidOperationSpecifiedInCmdLine() {
		String specifiedArg = null;
		List<String> validOperations = propHandler.getRCUOperations();
		for (String opr : validOperations) {
			if (cmdLineArgs.contains(opr.toLowerCase())) {
				specifiedArg = opr.toLowerCase();
				break;
			}
		}
		return specifiedArg;
	}
	
	/**
	 * The comparison ignores case, so "CreateRepository" and "createrepository" are both accepted
	 * if either form is a listed operation.
	 */
	public boolean isOperationValid(String operation) {
		boolean valid = false;
		List<String> validOperations = propHandler.getRCUOperations();
		for (String opr : validOperations) {
			if (operation.equalsIgnoreCase(opr.toLowerCase())) {
				valid = true;
				break;
			}
		}
		return valid;
	}
	
	/**
	 * The live map is returned, so changes made by a caller are seen by getValueOf.
	 */
	public HashMap<String, char[]> getRspFilePropertiesMap(){
		return rspFilePropertiesMap;
	}
	
	/**
	 * Returns null when the name is absent, or when getRCUArguments has not yet filled the map.
	 * The name is upper-cased, so case does not matter.
	 */
	public char[] getValueOf(String variable) {
		char[] value = null;
		
		if (rspFilePropertiesMap != null && rspFilePropertiesMap.size() > 0 &&
				rspFilePropertiesMap.containsKey(variable.toUpperCase())){
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Value found for variable: " + variable);	
			value = rspFilePropertiesMap.get(variable.toUpperCase());
		}
		
		return value;
	}
}
