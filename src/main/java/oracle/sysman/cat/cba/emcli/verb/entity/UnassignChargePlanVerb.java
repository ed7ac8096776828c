/*
 * Runs the command-line action that removes a charge plan from an entity. execute builds a service
 * context, checks the ASSIGN_CHARGEBACK_PLAN privilege, and then calls validateInput, which reads
 * the options into instance fields and picks a query mode. execute copies those fields into a map
 * for the UNASSIGN_CHARGE_PLAN service. It reads the list the service returns as a status code
 * followed by a payload. Because the two methods share fields, validateInput must finish before
 * the map is built.
 */
package oracle.sysman.cat.cba.emcli.verb.entity;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.emcli.verb.common.AbstractVerb;
import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.Entity;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Unassigns a charge plan from one entity, chosen by GUID or by name and type, and prints the
 * result; a failure that throws returns 1 with its message on err, and an option-parsing failure
 * returns its code.
 */
public class UnassignChargePlanVerb extends AbstractVerb implements Verb 
{

	/**
	 * Set only at the end of validateInput and read only by the -1 branch of execute, so it stays
	 * null if validation stops early.
	 */
	private TablePrinterKey tpKey = null;
	private CBAServiceContext m_context;
	private String entityType;
	private String entityName;
	private String entityGuid;
	private String chargePlanName;
	/**
	 * 1 for propagate, 2 for override, 3 for self or when no flag is given.
	 */
	private int queryType;
	private boolean propagate;
	private boolean override;
	private boolean self;
	private boolean success;

	private static final Logger s_log = Logger.getLogger(UnassignChargePlanVerb.class);

	public UnassignChargePlanVerb(String user, Connection connection) 
	{
		super(user, connection);
	}

	public int execute(Command command, PrintStream out, PrintStream err) 
	{
		s_log.entering("UnassignChargePlanVerb", "execute");

		Locale locale = command.getLocale();
		ResourceBundle resourceBundle = ResourceBundle
				.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());

		// Stores the locale and bundle that validateInput later reads through getLocale and
		// getResourceBundle, so it must come first.
		this.init(locale, resourceBundle);

		GenericInput genericInput = new GenericInput();
		List list = null;
		String entityNames = null;

		HashMap<String, Object> verbInput = new HashMap<String, Object>();
		// The context carries the services message bundle, which the privilege error uses; the
		// CbaOMSSideMsg bundle above is used for results printed to out.
		CBAServiceContext ctx = new CBAServiceContext(getConnection(), getUser(), locale,
				ResourceBundle.getBundle(CbaServicesMsg.class.getName(), command.getLocale()));

		try 
		{
			//Check for the User Privlage
			if(!CBAServiceHelper.checkForUserPrivilege(ctx, "ASSIGN_CHARGEBACK_PLAN"))
			{
				// The privilege is checked before any option is parsed, so a user without it gets
				// this error even when the options are malformed.
				throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(), "USER_PRIVILEGE_ERROR"));
			}

			// Only a parser error comes back as a nonzero code; conflicting flags and a bad entity
			// selection throw instead and end in the catch block.
			int retcode = validateInput(command, out, err);

			if (retcode != 0) 
			{
				return retcode;
			}

			verbInput.put("entity_name", entityName);
			verbInput.put("entity_type", entityType);
			verbInput.put("entity_guid", entityGuid);
			verbInput.put("query_mode", queryType);
			genericInput.setInput(verbInput);

			Constants.CBACommand com = Constants.CBACommand.UNASSIGN_CHARGE_PLAN;
			CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
			list = chargebackEntityService.execute(genericInput);
			int errorCode = 0;
			// Failure messages name the entity by GUID when one was given and otherwise by name.
			String entity = (entityGuid != null) ? entityGuid : entityName;

			if (list != null) 
			{
				// The first element is cast to Integer, so the service must return a non-empty
				// list whose head is the status.
				errorCode = (Integer) (list.get(0));

				if (errorCode == 0) 
				{
					// On status 0 the second element holds the plan name shown in the success
					// message.
					chargePlanName = (String) list.get(1);

					out.println(MessageUtil.getMessage(resourceBundle,
							"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",
							chargePlanName));
				} 
				else 
				{
					if (errorCode == -1)
					{
						// On status -1 the second element is a list of Entity, printed as a table
						// with the key parsed in validateInput.
						List<Entity> entities = (List<Entity>) list.get(1);
						printForMultipleEntities(entities, out, err, resourceBundle, tpKey);
					} 
					else
					{
						out.println(MessageUtil.getMessage(resourceBundle,
								"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", entity));
					}
				}
			} 
			else
			{
				// A null list is reported the same way as an unknown status code, and both still
				// return 0.
				out.println(MessageUtil.getMessage(resourceBundle,
						"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", entity));
			}
		} 
		catch (Exception e)
		{
			s_log.fine("UnassignChargePlanVerb fail : " + e.getMessage());
			err.println(e.getMessage());
			err.print("\n");
			// Logged here too because this return skips the exit log at the end.
			s_log.exiting("UnassignChargePlanVerb", "execute");
			return 1;
		}

		s_log.exiting("UnassignChargePlanVerb", "execute");

		return 0;
	}

	private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception 
	{
		int countParameter = 0;

		// Three string options select the entity, and three boolean flags choose the query mode.
		String optionSpec = "entity_name:s,entity_type:s,entity_guid:s,propagate!,override!,self!";

		// The defaults map is empty, so an option the user omits gets no value.
		HashMap defaults = new HashMap();

		CommandOptions opt = new CommandOptions(optionSpec, defaults);

		int errCode = opt.readOptions(command.getOptions(), getLocale());

		// Parser messages go to err even when errCode is 0.
		if (null != opt.getOptionMessages()) 
		{
			err.print(opt.getOptionMessages());
		}

		if (errCode != 0) 
		{
			return errCode;
		}

		entityName = opt.getStringArg("entity_name");
		entityType = opt.getStringArg("entity_type");
		entityGuid = opt.getStringArg("entity_guid");
		propagate = opt.getBooleanArg("propagate");
		override = opt.getBooleanArg("override");
		self = opt.getBooleanArg("self");
		queryType = 3;

		if (override) 
		{
			queryType = 2;
			countParameter = countParameter + 1;
		}

		if (propagate) 
		{
			queryType = 1;
			countParameter = countParameter + 1;
		}

		if (self) 
		{
			queryType = 3;
			countParameter = countParameter + 1;
		}

		// At most one flag may be set, so the order of the checks above cannot change the result.
		// For example, override alone leaves queryType 2, while override plus self makes the count
		// 2 and throws.
		if (countParameter > 1) 
		{
			throw new Exception(
					MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
		}

		// An entity selection that the helper rejects gets the same OPTIONS_ERROR message as
		// conflicting flags.
		if (!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType)) 
		{
			throw new Exception(
					MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
		}

		ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());

		ParseUtils pu = new ParseUtils(err, clirb);
		// The key is built only after all checks pass, so execute's multi-entity branch sees it
		// only on that path.
		tpKey = pu.parseTablePrinterKey(false, "name:pretty");

		return 0;
	}

}
