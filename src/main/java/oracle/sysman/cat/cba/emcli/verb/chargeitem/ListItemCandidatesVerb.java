/*
 * Lists the candidate charge items for a target type, or for one named target, by parsing command
 * options, choosing a service for the requested source data type and printing what that service
 * returns. execute first stores the locale and resource bundle on the inherited state, because
 * validateInput reads both when it builds messages and parses options. validateInput fills the
 * option fields and the table printer key, which execute then passes to the service, so it must
 * run before any service call. Any exception thrown during validation or by the service is
 * reported on err and gives return code 1.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListItemCandidatesVerb extends CustomItemVerb implements Verb {
	private String m_targetType;
	private String m_targetName;
	private String m_sourceDataType;
	private String m_configName;
	private String m_configDataSource;
	/**
	 * Comes from the boolean option "all"; execute passes it on to the service, which may choose
	 * between all candidates and a narrower set.
	 */
	private Boolean m_all;

	/**
	 * Set at the end of validateInput and read by execute when printing, so it is null until
	 * validation succeeds.
	 */
	private TablePrinterKey m_tpKey = null;

	private final static Logger s_log = Logger.getLogger(ListItemCandidatesVerb.class);

	public ListItemCandidatesVerb(String user, Connection conn)
	{
		super(user, conn);
	}

	// Implemented to satisfy the Verb interface.
	public int execute(Command command, PrintStream out, PrintStream err)
	{

	    s_log.entering("ListItemCandidatesVerb", "execute");

		Locale locale = command.getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());
		// Must come before validateInput, which uses getRb for error messages and getLocale for
		// option parsing.
		this.setLocale(locale);
		this.setRb(rb);

		CustomItemServiceContext ctx = new CustomItemServiceContext(
		    getConn(),
		    locale,
		    rb);

		int retcode;
		List<Item> items = null;
		try {
			// Validation failures that throw, such as a missing privilege or missing config
			// options, land in the catch below and return a nonzero code, as option-parsing
			// errors do.
			retcode = validateInput(command, out, err);
			if (retcode != 0)
				return retcode;

            // This item carries only the target type and source data type, which are enough for
            // the factory to choose the service; candidate rows are built separately by that
            // service.
            Item item = new ItemBuilder(m_targetType, m_sourceDataType).build();
            CustomItemService customItemService = CustomItemServiceFactory.getServiceInstance(item, ctx);

            // configName and configDataSource are forwarded whether or not the chosen service
            // reads them.
            items = customItemService.getItemCandidates(m_targetType, m_sourceDataType,
            												m_targetName, m_configName,
            												m_configDataSource, m_all);

			customItemService.print(items, out, err, rb, m_tpKey);
		} catch(Exception e) {
			// Errors go to err and the verb returns a nonzero code.
			err.print(e.getMessage());
			err.print("\n");
			retcode = 1;
		}

		s_log.exiting("ListItemCandidatesVerb", "execute");
		return retcode;
	}

    private int validateInput(final Command command, final PrintStream out, final PrintStream err) throws Exception {


		// The privilege check runs before any option is parsed, so a caller without the privilege
		// gets the access error whatever options were given.
		if (!isCbaAdmin())
			throw new Exception(MessageUtil.getMessage(this.getRb(), "ACCESS_PRIVILEGE_ERROR"));

        final String optionSpec = "target_type=s,"
        							+ "source_data_type=s,"
        							+ "target_name:s,"
        							+ "config_name:s,"
        							+ "config_data_source:s,"
        							+ "all!";

        // The map is left empty, so no option gets a default value from here.
        final HashMap<String, String> defaults = new HashMap<String, String>();
        int errCode = 0;

        final CommandOptions opt = new CommandOptions(optionSpec, defaults);
        errCode = opt.readOptions(command.getOptions(), this.getLocale());

        // Option messages are printed before the error code is checked, so they reach err on both
        // success and failure.
        if (opt.getOptionMessages() != null) {
            err.print(opt.getOptionMessages());
        }

        if (errCode != 0) {
        	return errCode;
        }

        m_targetType = opt.getStringArg("target_type");
        m_sourceDataType = opt.getStringArg("source_data_type");
        m_targetName = opt.getStringArg("target_name");
        m_configName = opt.getStringArg("config_name");
        m_configDataSource = opt.getStringArg("config_data_source");
        m_all = opt.getBooleanArg("all");

        // Only an exact, case-sensitive "config" makes these three options mandatory; for example,
        // if only target_name is given, the set difference {config_name, config_data_source} is
        // named in the error message.
        if ("config".equals(m_sourceDataType)) {
        	Set<String> mandatoryParams = new HashSet<String>(Arrays.asList("target_name","config_name", "config_data_source"));
        	Set<String> givenParams = new HashSet<String>();
        	if (m_targetName != null)
        		givenParams.add("target_name");

        	if (m_configName != null)
        		givenParams.add("config_name");

        	if (m_configDataSource != null)
        		givenParams.add("config_data_source");

        	if (!givenParams.containsAll(mandatoryParams)) {
        		mandatoryParams.removeAll(givenParams);
        		throw new Exception(MessageUtil.getMessage(this.getRb(), "REQUIRED_PARAMS_ERROR", mandatoryParams.toString()));
        	}
        }

        // These checks run after the config check, so missing config options are reported before
        // an invalid type.
        validateTargetType(m_targetType);
        validateSourceDataType(m_sourceDataType);

		final ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), this.getLocale());
		final ParseUtils pu = new ParseUtils(err, clirb);
		this.m_tpKey = pu.parseTablePrinterKey(false, "name:pretty");

		int retcode = 0;
    	return retcode;
    }
}
