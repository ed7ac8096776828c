/*
 * Supplies the English text for the Chargeback emcli verbs as a ListResourceBundle, where each row
 * of the contents table maps a message key to a string. ListResourceBundle calls getContents on
 * the first lookup and copies the pairs into its own map. It answers getString and getObject calls
 * from that map, so the order and grouping of the rows carry no meaning. The values fall into
 * status messages, column headers for tabular output, validation errors, and fallback labels such
 * as NO_PARENT or NOT_APPLICABLE. Strings containing {0} are MessageFormat patterns, and whoever
 * formats them supplies the argument.
 */
package oracle.sysman.cat.cba.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle for its name, so ResourceBundle.getBundle with
 * oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg falls back to it for any locale that has no more
 * specific class, such as one with a language suffix. A key missing from every bundle in the chain
 * makes getString throw MissingResourceException rather than return null. Keys are matched exactly
 * and are case-sensitive, so HOST NAME must be looked up with its space and TARGET_NAME with its
 * underscore.
 */
public class CbaOMSSideMsg  extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this method; users of the bundle do not. It builds its lookup map
	 * from the returned pairs once, on the first key request, and later lookups read only that
	 * map. Each inner array must hold a String key first and a non-null value second, otherwise
	 * that load throws an exception and no key from this bundle can be read.
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the one static table itself, so every instance and every call returns the
		// same array object.
		return contents;
	}

	/**
	 * Each row is {key, text}. A leading \n in the collection, failure and error messages starts
	 * the text on a fresh line, and a trailing \n ends it with a line break. For a {0} row,
	 * formatting CREATE_ITEM_SUCCESS_MSG with the argument cpu_item gives Custom item "cpu_item"
	 * is successfully created in Chargeback., and the quotes around {0} are literal double quotes.
	 * In a MessageFormat pattern a literal apostrophe must be written twice, because a single one
	 * opens a quoted section; none of the current {0} rows contains one. When two rows share a
	 * key, the map keeps the later row's value.
	 */
	static final Object[][] contents =
	{
		{"GET_CHARGE_DATA_SUCCESS", "\nCharge data successfully collected.\n" },
		{"GET_CHARGE_DATA_FAILURE", "\nCharge data collection failed.\n"},
		{"TARGET_NAME", "Target Name"},
		{"TARGET_TYPE", "Target Type"},
		{"HOST NAME", "Host Name"},
		{"ORACLE_HOME", "Oracle Home"},
		{"DB_CONNECTION_FAILURE", "\nERROR: Unable to get database connection.\n" },
		{"USER_PRIV_FAILURE", "\nERROR: User does not have privilege to do this operation.\n" },
		{"AUTH_FAILURE", "\nERROR: Authentication failed. Either CSI or the MOS ID is invalid.\n" },
		{"NETWORK_FAILURE", "\nERROR: Failed to establish connection to the EM Server.\n"},
		{"UNKNOWN_GENERIC_ERROR", "\nERROR: Unknown error happened, Please check the logs.\n"},
		{"METRIC_GROUP_HEADER", "Metric Group"},
		{"METRIC_GROUP_DISPLAY_HEADER", "Metric Group Display Name"},
		{"METRIC_COLUMN_HEADER", "Metric Column"},
		{"METRIC_COLUMN_DISPLAY_HEADER", "Metric Column Display Name"},
		{"CONFIG_VIEW_HEADER", "Custom Config Name" },
		{"CONFIG_KEY_HEADER", "Custom Config Key"},
		{"CONFIG_COLUMN_HEADER", "Custom Config Column"},
		{"PROPERTY_HEADER", "Property"},
		{"PROPERTY_DISPLAY_HEADER", "Property Display Name"},
		{"CREATE_ITEM_SUCCESS_MSG", "Custom item \"{0}\" is successfully created in Chargeback."},
		{"CREATE_ITEM_FAILURE_MSG", "Custom item \"{0}\" creation is failed."},
		{"DELETE_ITEM_SUCCESS_MSG", "Custom item \"{0}\" is successfully deleted from Chargeback."},
		{"DELETE_ITEM_FAILURE_MSG", "Custom item \"{0}\" deletion is failed."},
		//Generic messages
		{"ACCESS_PRIVILEGE_ERROR", "User don't have the privileges to run this command."},
		{"REQUIRED_PARAMS_ERROR", "Required parameters are missing {0}"},
		{"TARGET_TYPE_ERROR", "Target type \"{0}\" is not supported."},
		{"SOURCE_TYPE_ERROR", "Source data type \"{0}\" is not supported."},
		{"DATA_TYPE_ERROR", "Data type \"{0}\" is not supported."},
		{"AGGR_TYPE_ERROR", "Aggregation type \"{0}\" is not supported."},
		{"ITEM_NAME_EXISTS_ERROR", "A charge item with name \"{0}\" is already registered. Please choose a different name."},
		{"ITEM_NAME_NOT_EXISTS_ERROR", "A charge item with name \"{0}\" is not exist. Please verify values of parameters."},
		{"INVALID_ITEM_ERROR", "Invalid item \"{0}\". Please use correct values from output of list_charge_item_candidates verb."},
		//hierarchy
		{"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", "Entity \"{0}\" is added successfully into Chargeback. "},
		{"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", "Entities \"{0}\" are added successfully into Chargeback. "},
		{"ADD_CHARGEBACK_ENTITY_FAILURE_MSG", "Entity \"{0}\" is not added into Chargeback. "},
		{"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", "Entity \"{0}\" and its child entities(if any exist)" +
				" are removed successfully from Chargeback. "},
		{"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", "Entity \"{0}\" is not removed from Chargeback. "},
		{"ASSIGN_CHARGE_PLAN_SUCCESS_MSG", "Charge plan \"{0}\" has been assigned successfully. "},
		{"ASSIGN_CHARGE_PLAN_FAILURE_MSG", "The charge plan \"{0}\" has not been assigned. "},
		{"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", "Charge plan \"{0}\" has been unassigned successfully. "},
		{"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", "The charge plan for the entity \"{0}\" has not been unassigned. "},

		{"ASSIGN_COST_CENTER_SUCCESS_MSG", "Cost center \"{0}\" has been assigned successfully. "},
		{"ASSIGN_COST_CENTER_FAILURE_MSG", "The cost center \"{0}\" has not been assigned. "},
		{"UNASSIGN_COST_CENTER_SUCCESS_MSG", "Cost center \"{0}\" has been unassigned successfully. "},
		{"UNASSIGN_COST_CENTER_FAILURE_MSG", "The cost center for the entity \"{0}\" has not been unassigned. "},

		{"ENTITY_TYPE_HEADER", "Entity Type"},
		{"ENTITY_TYPE_DISPLAY_NAME_HEADER", "Entity Type Display Name"},
		{"USAGE_MODE_HEADER", "Usage Mode"},
		{"ENTITY_NAME_HEADER", "Entity Name"},
		{"ENTITY_GUID_HEADER", "Entity Guid"},
		{"CREATION_DATE_HEADER", "Creation Date"},
		{"PARENT_ENTITY_NAME_HEADER", "Parent Entity Name"},
		{"PARENT_ENTITY_TYPE_HEADER", "Parent Entity Type"},

		{"ENTITY_TYPE_ERROR", "Entity type \"{0}\" is not supported."},
		{"CHARGE_PLAN_ERROR", "\"{0}\" is not a valid charge plan."},
		{"USAGE_MODE_ERROR", "Usage mode \"{0}\" is not supported."},
		{"OPTIONS_ERROR", "Invalid options. Use correct flags."},
		{"EM_ENTITY_ERROR", "Invalid entity. Check the input parameters."},
		{"CBA_ENTITY_ERROR", "Invalid entity. Entity is not added into Chargeback. Check the input parameters."},
		{"DUPLICATE_ENTITY_ERROR", "Entity already exists in Chargeback. Check the input parameters."},
		{"ACTION_CANNOT_BE_PROCESSED","This action cannot be processed."},
		{"USAGE_MODE_ISSUE","Entity cannot be added with this usage mode."},
		{"CHARGEBACK_NOT_EXISTS","Chargeback plug-in is not configured."},

		{"USER_PRIVILEGE_ERROR","Current user does not have sufficient privileges to perform the above operation."},
		{"INVALID_ITEM_ERROR", "Invalid item \"{0}\". Please use correct values from output of list_charge_item_candidates verb."},

		{"NO_CHARGE_PLAN_ERROR", "There is no charge plan associated to entity \"{0}\"."},
		{"NO_COST_CENTER_ERROR", "There is no cost center associated to entity \"{0}\"."},

		{"CHARGE_PLAN_HEADER", "Charge Plan Name"},
		{"START_DATE_HEADER", "Start Date"},
		{"END_DATE_HEADER", "End Date"},
		{"DESCRIPTION_HEADER", "Description"},

		{"COST_CENTER_HEADER", "Cost Center Name"},
		{"DETAIL_HEADER", "[number of immediate child cost centers, number of total child cost centers, number of immediate users, number of total users]"},

		{"PARENT_HEADER", "Parent Node"},
		{"CHILDREN_HEADER", "Children Nodes"},
		{"TOP_HEADER", "Hierarchy"},
		{"LEAF_HEADER", "Leaf Nodes"},

		{"COST_CENTER_ERROR", "Cost Center \"{0}\" does not exist."},
		{"CREATE_CHARGEBACK_ENTITY_TYPE_SUCCESS_MSG", "Charge entity type \"{0}\" is successfully created in Chargeback."},
		{"CREATE_CHARGEBACK_ENTITY_TYPE_FAILURE_MSG", "Charge entity type creation for \"{0}\" has failed. Please check oms/emcli logs for more details"},
		{"INVALID_TARGET_TYPE_NAME_ERROR", "Target type \"{0}\" does not exist in Enterprise Manager."},
		{"CB_SUPPORT_ALREADY_AVLBL_ERROR", "Chargeback support for target type \"{0}\" is already available."},
		
		{"EXPORT_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG", "Export charge items metadata to \"{0}\" succeeded."},
		{"EXPORT_CUSTOM_CHARGE_ITEMS_FAILURE_MSG", "Export charge items metadata to \"{0}\" failed."},
		{"IMPORT_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG", "Import charge items metadata from the file \"{0}\" succeeded."},
		{"IMPORT_CUSTOM_CHARGE_ITEMS_FAILURE_MSG", "Import charge items metadata from the file \"{0}\" failed."},
		{"VALIDATE_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG", "Validation of charge items metadata from the file \"{0}\" succeeded."},
		{"VALIDATE_CUSTOM_CHARGE_ITEMS_FAILURE_MSG", "Validation of charge items metadata from the file \"{0}\" failed."},
		{"NO_PARENT", "No Parent"},
		{"NOT_APPLICABLE", "Not Applicable"},
		{"NO_COST_CENTER", "Cost Center not yet associated"},
		{"NO_CHARGE_PLAN", "Charge Plan not yet associated"},

		{"EXPORT_CHARGE_PLANS_SUCCESS_MSG", "Export charge plans metadata to \"{0}\" succeeded."},
		{"EXPORT_CHARGE_PLANS_FAILURE_MSG", "Export charge plans metadata to \"{0}\" failed."},
		{"IMPORT_CHARGE_PLANS_SUCCESS_MSG", "Import charge plans metadata from the file \"{0}\" succeeded."},
		{"IMPORT_CHARGE_PLANS_FAILURE_MSG", "Import charge plans metadata from the file \"{0}\" failed."},
		{"VALIDATE_CHARGE_PLANS_SUCCESS_MSG", "Validation of charge plans metadata from the file \"{0}\" succeeded."},
		{"VALIDATE_CHARGE_PLANS_FAILURE_MSG", "Validation of charge plans metadata from the file \"{0}\" failed."},
		//generic
		{"SPECIFY_ONE_PARAMETER", "Syntax Error: Use only one of the argument from the list {0}"},
		{"INVALID_PARAMETER", "Syntax Error: Unrecognized argument {0}"},
		//report cycle and date error messages
		{"REPORT_CYCLE_NOT_EXISTS", "Report cycle not exists"},
		{"REPORT_CYCLE_DATE_RETRIVAL_ERROR", "Error while retrieving report cycle start date"},
		{"REPORT_CYCLE_NOT_SPECIFIED", "Report cycle not specified"},
		{"INVALID_DATE_FORMAT", "Invalid date format. Specify it in DDMMYYYY format"},
		{"INVALID_REPORT_CYCLE_START_DATE", "The {0} argument value must be report cycle start date"},
		{"DATE_VALUE_NOT_SPECIFIED", "Date value not specified"},
		{"MULTIPLE_ENTITIES_ERROR", "There are multiple entities with the given entity name and entity type. Please select the correct entity" +
				" from the below list and re-run the operation with entityGuid as input parameter."},

		//cost center hierarchy messages
		{"NO_PARENT_MSG", "No parent exist for cost center \"{0}\"."},
		{"NO_CHILDREN_MSG", "No children exist for cost center \"{0}\"."},
		{"NO_COST_CENTERS_MSG", "No cost centers exist."},
		//usage mode change messages
		{"CHANGE_USAGE_MODE_SUCCESS_MSG", "For entity \"{0}\" Usage Mode changed successfully. " },
		{"CHANGE_USAGE_MODE_FAILURE_MSG", "For entity \"{0}\" failed to change Usage Mode. "},
		{"CHANGE_USAGE_MODE_DEACT_ENT", "Deactivated entities :" },
		{"CHANGE_USAGE_MODE_ACT_ENT", "Activated entities :" }
	};
}
