package oracle.sysman.cat.cba.emcli.verb.chargeplan;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.mds.chargeplan.ImportChargePlansMetadata;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * emcli verb that imports charge plan metadata from an XML file, or only validates or describes
 * it.
 */
public class ImportChargePlansMetadataVerb extends ExportImportChargePlan implements Verb
{
	/**
	 * Imports, validates or describes the charge plans of a metadata file
	 * If no start date option specified, by default the current period is considered
	 * Verifies for the user's role CBA Admin.  If the current user does not have 
	 * CBA Admin role, this command will not be executed.
	 * 
	 * @param command command to be processed
	 * @param out to write the success message
	 * @param err to write the error message
	 * @return 0 on success, 1 when the run fails, the validation error code on invalid input
	 */
	@Override
	public int execute(Command command, PrintStream out, PrintStream err)
	{
		s_log.entering(ImportChargePlansMetadataVerb.class.getSimpleName(), "execute", new Object[0]);
		// Extracting locale and resource bundle
		Locale locale = command.getLocale(); 
		ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());
		setLocale(locale);
		setRb(rb);

		try {
			// calling validateInput
			int retcode = validateInput(command, out, err);

			// A non-zero code means the messages are already printed; nothing is imported.
			if (retcode != 0) {
				out.print("\n");
				return retcode;
			}

			Boolean isXmlFileMetadata = true;

			// Only validate or describe the file for -validate and -describe, otherwise import the charge plans
			if ((m_crudOption.equals(DESCRIBE)) || 
			    (m_crudOption.equals(VALIDATE))) {
				// Both -describe and -validate check the file against the schema first, so
				// describe fails on an invalid file.
				ImportChargePlansMetadata.validateXmlWithXsd(m_fileName, isXmlFileMetadata);

				if (m_crudOption.equals(VALIDATE)) {
					out.print(MessageUtil.getMessage(getRb(), "VALIDATE_CHARGE_PLANS_SUCCESS_MSG", m_fileName));
				} else {
					ImportChargePlansMetadata.transformXmltoXsl(m_fileName, null, null, out);
				}
			} else {
				ImportChargePlansMetadata.importChargePlans(getConn(), 
									    getIncludeChargePlans(), 
									    getExcludeChargePlans(), 
									    getIncludeEntityTypes(), 
									    getExcludeEntityTypes(), 
									    m_startDate, 
									    null,
									    m_fileName,
									    getUser(), 
									    m_crudOption, 
									    isXmlFileMetadata);
				out.print(MessageUtil.getMessage(getRb(), "IMPORT_CHARGE_PLANS_SUCCESS_MSG", m_fileName));
			}
			out.print("\n");
			// in case of any exceptions
		} catch (Exception ex) {
			s_log.warning("Import charge plans got failed.", ex);
			// DESCRIBE failures print only the exception message to err.
			if ((!VALIDATE.equals(m_crudOption)) && 
			    (!DESCRIBE.equals(m_crudOption))) {
				err.print(MessageUtil.getMessage(getRb(), "IMPORT_CHARGE_PLANS_FAILURE_MSG", m_fileName));
				err.print("\n" + ex.getMessage());
			} else 	if (VALIDATE.equals(m_crudOption)) {
				err.print(MessageUtil.getMessage(getRb(), "VALIDATE_CHARGE_PLANS_FAILURE_MSG", m_fileName));
				err.print("\n" + ex.getMessage());
			} else {
				err.print(ex.getMessage());
			}
			out.print("\n");
			s_log.exiting(ImportChargePlansMetadataVerb.class.getSimpleName(), "execute");
			return 1;
		}
		s_log.exiting(ImportChargePlansMetadataVerb.class.getSimpleName(), "execute");
		return 0;
	}

	/**
	 * Validates the user's input.  It does the following.
	 * 1. Parsing all the command options and if a mandatory option is not specified,
	 *  it prints a message and exits.
	 * 2. Getting mode (regular/test) based on -test option.
	 * 3. Getting user's input to import charge plans.
	 * 
	 * @param command
	 *   Command to be processed
	 * @param out
	 *   PrintStream to print results
	 * @param err
	 *   PrintStream to print error messages
	 * @return 0 on successful completion, the option error code or 223 on validation failure
	 * @throws Exception
	 *   if the user is not a CBA Admin, or any SQLException
	 */
	private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception
	{
		// The role check runs before options are parsed, so a user without the role gets the
		// access error even for bad options. The exception reaches the catch in execute.
		if (!isCbaAdmin()) {
			throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));
		}
		// arguments
		final String ARGS = "file=s,validate!,charge_plan:s,exclude_charge_plan:s,entity_type:s,exclude_entity_type:s,current!,start_date:s,next:i,create!,update!,create_revision!,describe!,test!";
		// Assigning values for default options
		HashMap defaults = new HashMap();

		// Load all the valid verb options to the CommandOptions class
		CommandOptions opt = new CommandOptions(ARGS, defaults);
		// Read the option map and loading the values to CommandOptions class
		int errCode = opt.readOptions(command.getOptions(), getLocale());

		// Print messages if all the mandatory options are not specified
		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
		}

		// Returns before any defaults are applied, so m_crudOption stays null. execute does not
		// reach it because it returns on a non-zero code.
		if (errCode != 0) {
			return errCode;
		}

		// List of exclusive plan parameters
		List<String> exclusivePlanParams = new ArrayList<>();
		// Adding only the exclusive plan parameters.
		exclusivePlanParams.add(INCLUDE_CHARGE_PLANS);
		// List of exclusive entity types
		List<String> exclusiveTypeParams = new ArrayList<>();
		// Adding only the exclusive entity types.
		exclusiveTypeParams.add(INCLUDE_ENTITY_TYPES);
		// List of exclusive start dates (current, start_date, next) 
		List<String> exclusiveDateParams = new ArrayList<>();
		// Adding only the exclusive start date.
		exclusiveDateParams.add(START_DATE);
		// List of exclusive crud options (create, update, create revision, validate, describe)
		List<String> exclusiveCrudParams = new ArrayList<>();
		// Adding exclusive crud options.
		exclusiveCrudParams.add(CREATE);
		// UPDATE joins this list only in test mode; outside test mode it is reported as an invalid
		// parameter instead.
		exclusiveCrudParams.add(CREATE_REVISION);
		exclusiveCrudParams.add(VALIDATE); 
		exclusiveCrudParams.add(DESCRIBE); 

		// Get mode based on test option
		setTestMode(opt.getBooleanArg(TEST));
		// Get file name 
		m_fileName = opt.getStringArg(FILE_NAME);
		// Get boolean value -validate if -validate is specified
		Boolean isValidate = opt.getBooleanArg(VALIDATE);
		// Get start date
		String startDate = opt.getStringArg(START_DATE);
		// Get charge plans and entity types to include
		addIncludeChargePlans(opt.getStringArg(INCLUDE_CHARGE_PLANS));
		addIncludeEntityTypes(opt.getStringArg(INCLUDE_ENTITY_TYPES));
		// Get values for crud options
		Boolean isCreate = opt.getBooleanArg(CREATE);
		// These calls unbox later, so the library is expected to return non-null for '!' flags
		// that were not given.
		Boolean isCreateRevision = opt.getBooleanArg(CREATE_REVISION);
		Boolean isDescribe = opt.getBooleanArg(DESCRIBE);
		Boolean isUpdate = opt.getBooleanArg(UPDATE);
		// Get values for start date options
		Boolean isCurrent = opt.getBooleanArg(CURRENT);
		// NEXT is ':i', which is optional; null means it was not given.
		Integer next = opt.getIntegerArg(NEXT);
		// Get charge plans and entity types to exclude
		String excludePlans = opt.getStringArg(EXCLUDE_CHARGE_PLANS);
		String excludeTypes = opt.getStringArg(EXCLUDE_ENTITY_TYPES);
		// Set unconditionally. In regular mode any exclude value is also flagged as invalid below,
		// so it never reaches the import.
		addExcludeChargePlans(excludePlans);
		addExcludeEntityTypes(excludeTypes);

		// Adding the values into map to find how many crud options are specified by user
		Map<String, String> crudValues = new HashMap<>();
		crudValues.put(CREATE, isCreate.toString());
		crudValues.put(UPDATE, isUpdate.toString());
		crudValues.put(CREATE_REVISION, isCreateRevision.toString());
		crudValues.put(VALIDATE, isValidate.toString());
		crudValues.put(DESCRIBE, isDescribe.toString());

		// Adding the values into map to find how many start date options are specified by user
		Map<String, String> dateValues = new HashMap<>();
		// Add start date value only when start date is specified
		if (startDate != null) {
			dateValues.put(START_DATE, "true");
		}
		// Add next value only when next option is specified
		if (next != null) {
			dateValues.put(NEXT, "true");
		}
		//Add current date value
		dateValues.put(CURRENT, isCurrent.toString());

		// Without -test option, -update, -current, -next and the exclude options are not supported
		if (!isTestMode()) {
			// Adding options which are not supported
			if (isUpdate)
				addInvalidParamSpec(UPDATE);
			if (isCurrent)
				addInvalidParamSpec(CURRENT);
			if (next != null)
				addInvalidParamSpec(NEXT);
			if (excludePlans != null)
				addInvalidParamSpec(EXCLUDE_CHARGE_PLANS);
			if (excludeTypes != null)
				addInvalidParamSpec(EXCLUDE_ENTITY_TYPES);
		} else {
			// Adding exclude option to exclusive plan parameters
			exclusivePlanParams.add(EXCLUDE_CHARGE_PLANS);
			// Adding exclude option to exclusive entity parameters
			exclusiveTypeParams.add(EXCLUDE_ENTITY_TYPES);
			// Adding current & next option to exclusive start dates
			exclusiveDateParams.add(CURRENT);
			// Outside test mode the date group holds only start_date, so a conflict message would
			// name only that option, even though -current or -next was the cause.
			exclusiveDateParams.add(NEXT);
			// Adding update option to exclusive crud params
			exclusiveCrudParams.add(UPDATE);
		}

		// Validate whether user has input plan options as mutually exclusive
		if (!validatePlanParams()) {
			addExclusiveParamSpec(exclusivePlanParams);
		} 

		// Validate whether user has input type options as mutually exclusive
		if (!validateTypeParams()) {
			addExclusiveParamSpec(exclusiveTypeParams);
		} 

		// Check whether user input start date options are mutually exclusive
		// Getting the user input start date option/flag
		String dateOption = validateAndGetOption(dateValues, CURRENT, "ERROR");

		// Adding parameters to message if user input start date options are not mutually exclusive
		if (dateOption.equals("ERROR")) {
			addExclusiveParamSpec(exclusiveDateParams);
		} else if (dateOption.equals(CURRENT)) {
			// Get start date for the current period
			m_startDate = getDate(Integer.valueOf(0));
		} else if (dateOption.equals(NEXT)) {
			// Get start date for a particular period
			m_startDate = getDate(next);
		} else if (dateOption.equals(START_DATE)) {
			// Validating the start_date input by the user 
			// then setting it to include dates
			if (isValidStartDate(startDate)) {
				// The date is parsed a second time; isValidStartDate has already confirmed that it
				// parses.
				m_startDate = getDate(startDate);
			} else {
				// adding message to error message list
				addErrorMessage(MessageUtil.getMessage(getRb(), "INVALID_REPORT_CYCLE_START_DATE", START_DATE));
			}
		}

		// Check whether user input crud options are mutually exclusive
		// Getting the user input crud option/flag
		String crudOption = validateAndGetOption(crudValues, VALIDATE, "ERROR");

		// Adding parameters to message if user input crud options are not mutually exclusive
		if (crudOption.equals("ERROR")) {
			addExclusiveParamSpec(exclusiveCrudParams);
		} else {
			m_crudOption = crudOption;
		}
		// if user has some errors, those will be printed and exit
		if (hadErrors()) {
			printAllErrors(err);
			// 223 is this verb's code for "input errors found and printed". Option-parsing codes
			// are returned above, before this point.
			errCode = 223;
		}
		return errCode;
	}

	/**
	 * This method creates an instance of this class when the Verb is instantiated.
	 * @param user current logged in user name
	 * @param conn database connection
	 */
	public ImportChargePlansMetadataVerb(String user, Connection conn)
	{
		super(user, conn);
	}

	private static final String FILE_NAME = "file";
	private static final String VALIDATE = "validate";
	private static final String DESCRIBE = "describe";
	private static final String CURRENT = "current";
	private static final String START_DATE = "start_date";
	private static final String NEXT = "next";
	private static final String CREATE = "create";
	private static final String UPDATE = "update";
	private static final String CREATE_REVISION = "create_revision";
	private static final String DELETE = "delete"; // Not used for now
	private static final String INCLUDE_CHARGE_PLANS = "charge_plan";
	private static final String EXCLUDE_CHARGE_PLANS = "exclude_charge_plan";
	private static final String INCLUDE_ENTITY_TYPES = "entity_type";
	private static final String EXCLUDE_ENTITY_TYPES = "exclude_entity_type";
	private static final String TEST = "test";
	private static final Logger s_log = Logger.getLogger(ImportChargePlansMetadataVerb.class);
	private String m_fileName;
	private Date m_startDate;
	private String m_crudOption;
}
