package oracle.sysman.assistants.rcu.backend.commandline;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Argument;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Operation;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.RCUCommandLineArguments;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class given list of command line arguments, checks if every argument is a valid argument for RCU operation specified in the command line.
 * For example, user may have specified wrong options for a given RCU operation argument (-import, -drop, -create, -export).
 * 
 */
public class CommandLineHelper
{
	/* Variable Declarations */

	private RCUCommandLineParser commandLineParser;

	/**
	 * This resource path is read from the classpath, so the XML must be packaged with this class.
	 */
	private static final String REL_PATH_COMMAN_LINE_ARGS_FILE = "/oracle/sysman/assistants/rcu/backend/xmldata/jaxb/schema/RCUCommandLineArguments.xml";

	private RCUCommandLineArguments rcuArgumentsObj;

	private List<Operation> rcuOperations = new ArrayList<Operation>();

	public CommandLineHelper(RCUCommandLineParser commandLineParser)
	{
		this.commandLineParser = commandLineParser;
		// A missing resource or a JAXB failure is only logged, leaving the operation list empty;
		// every operation then has no valid arguments and validation passes.
		initialize();
	}

	/**
	 * Intialize arguments
	 */
	private void initialize()
	{
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialize properties from RCUCommandLineArguments xml ");
		try
		{
			JAXBContext context = JAXBContext.newInstance(RCUCommandLineArguments.class);
			InputStream stream = getClass().getResourceAsStream(REL_PATH_COMMAN_LINE_ARGS_FILE);
			if (stream == null)
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not initialize RCUCommandLineArguments xml. InputStream is null. ");
				return;
			}
			try
			{
				Unmarshaller un = context.createUnmarshaller();
				rcuArgumentsObj = (RCUCommandLineArguments) un.unmarshal(stream);
			}
			finally
			{
				try
				{
					stream.close();
				} catch (IOException ioe)
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not close RCUCommandLineArguments xml stream "+ioe.getMessage());
				}
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized RCUCommandLineArguments Object ");
			rcuOperations = rcuArgumentsObj.getRCUOperations().getOperation();
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized RCU Operations ");
		} catch (JAXBException ex)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not initialize RCUCommandLineArguments xml "+ex.getMessage());
		}
	}

	/**
	 * Checks if valid command line arguments specified.
	 * 
	 * @param args command line arguments
	 * @return false if invalid arguments were found for the operation. Otherwise, true.
	 */
	public boolean isValidArgumentsSpecified(String[] args)
	{
		try
		{
			// Generating a response file overrides whatever operation was found, and validates
			// against the generateResponseFile entry.
			String rcuOperation = commandLineParser.getAnyValidOperationSpecifiedForRspFile();

			// handle GenerateResponseFile option
			if (commandLineParser.isGenerateResponseFile())
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "GenerateResponseFile option is specified. ");
				rcuOperation = "generateResponseFile";
			}
			
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "RCU operation specified in command line is "+rcuOperation);
			
			if (StringUtil.isNotEmpty(rcuOperation))
			{
				List<Argument> validArgs = getProperties(rcuOperation);
				// When the operation is unknown or lists no arguments, nothing is rejected and
				// true is returned.
				if (validArgs != null && validArgs.size() > 0)
				{
					ArrayList<String> invalidArgsList = new ArrayList<String>();
					for (int i = 0; i < args.length; i++)
					{
						// Only tokens starting with a dash are treated as option names; values are
						// skipped through the lookahead below.
						if (args[i] != null && args[i].startsWith("-"))
						{
							String optionName = args[i].substring(1).trim();
														
							// options such as -help and -version are only logged
							boolean isHelpOption = (optionName.equalsIgnoreCase("help") || optionName.equalsIgnoreCase("h") 
									|| optionName.equalsIgnoreCase("version"));
							if(isHelpOption)
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
										"Could not find the list of valid arguments for the given operation.");
							
							String optionValue = null;
							// A following token without a dash is taken as this option's value and
							// consumed, so a value is never checked as an option name.
							if (i + 1 < args.length && !args[i + 1].startsWith("-"))
							{
								optionValue = args[i + 1].trim();
								i++;
							}

							// skip this step for silent or <RCUOperation> arguments

							if (!optionName.equalsIgnoreCase("silent")  
									&& !optionName.equalsIgnoreCase(rcuOperation)
									&& !optionName.equalsIgnoreCase("f") && !optionName.equalsIgnoreCase("lockSchemas") )
							{
								// check if the current argument is a
								// RCUOperation,e.g: -import, -drop, -export,
								// -create,
								// -recover

								boolean valid = true;
								boolean isOpr = isRCUOperationArgument(optionName);
								// Naming any other known operation is accepted here and is not
								// reported as an invalid argument.
								if (!isOpr)
								{
									valid = isOptionNameValid(validArgs, optionName);

									if (!valid)
									{
										// for errMsg, add dash (-) to
										// optionName
										invalidArgsList.add("-" + optionName);
									}
								}
							}

						}
					}
					
					if (invalidArgsList.size() > 0)
					{
						// Removing the list brackets gives a comma-separated message, so [-foo,
						// -bar] becomes -foo, -bar.
						String invalidArgString = invalidArgsList.toString().replace("[", "");
						invalidArgString = invalidArgString.toString().replace("]", "");
						String errorMsg = RCUResource.getMessage("RCU-6197", new String[] { invalidArgString, rcuOperation });
						LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errorMsg);

						commandLineParser.setErrorMsg(errorMsg);

						return false;
					}
				}
				else {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not find the list of valid arguments for the given operation.");
					return true;
				}
			}
			else
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not identify valid RCU operation from command-line arguments. ");
				return true;
			}
		} catch (Exception e)
		{
			// Any unexpected error is only logged and the arguments count as valid.
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error in parsing the Property File of RCU:" + e.getMessage());
			return true;
		}
		return true;
	}

	/**
	 * Checks if the given option name is valid.
	 * 
	 * @param validArgs valid arguments for the operation
	 * @param optionName option name to check
	 * @return true if the option name is among the valid arguments. Otherwise, false.
	 */
	private boolean isOptionNameValid(List<Argument> validArgs, String optionName)
	{
		boolean valid = false;
		for (Argument property : validArgs)
		{
			// Lowercasing is redundant with the case-insensitive compare; matching ignores case
			// anyway.
			String name = property.getName().toLowerCase();
			if (optionName.equalsIgnoreCase(name))
			{
				valid = true;
				break;
			}
		}
		return valid;
	}

	/**
	 * Gets the list of valid arguments for the given RCU operation.
	 * 
	 * @param operation rcu operation name
	 * @return list of valid arguments for the given RCU operation.
	 */
	private List<Argument> getProperties(String operation)
	{
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Get Properties for the RCU operation  " + operation);
		Operation m_Operation = getRCUOperation(operation);
		if (m_Operation != null)
		{
			return m_Operation.getRCUArguments().getArgument();
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not find arguments for the operation,  " + operation);
		return null;
	}

	/**
	 * Gets the RCUOperation object for the given name.
	 * 
	 * @param name RCUOperation name
	 * @return RCUOperation object
	 */
	private Operation getRCUOperation(String name)
	{
		Operation rcuOprObj = null;

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Get RCU operation object for " + name);

		for (Operation rcuOpr : rcuOperations)
		{
			// Operation names match ignoring case, and the first match wins when names repeat.
			if (rcuOpr.getName().equalsIgnoreCase(name))
			{
				rcuOprObj = rcuOpr;
				break;
			}
		}

		return rcuOprObj;
	}

	/**
	 * Checks if the given argument name is RCU operation argument
	 * 
	 * @param name argument name
	 * @return true if the given argument name is an RCU operation. Otherwise, false.
	 */
	private boolean isRCUOperationArgument(String name)
	{
		boolean isOpr = false;

		for (Operation rcuOpr : rcuOperations)
		{
			if (rcuOpr.getName().equalsIgnoreCase(name))
			{
				isOpr = true;
				break;
			}
		}

		return isOpr;
	}

}
