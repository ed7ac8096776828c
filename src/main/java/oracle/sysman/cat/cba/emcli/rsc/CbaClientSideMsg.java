/*
 * Supplies the English help text of the Chargeback command-line verbs as key/value pairs for the
 * standard resource-bundle lookup. The base class calls getContents to build its own key table,
 * and locale-specific bundles of the same base name fall back to these entries for any key they
 * lack. Apart from the help group's name, each verb contributes a pair of entries, a one-line
 * summary and a multi-line usage, and a new verb needs both keys in the same naming pattern, or
 * its help lookup finds nothing for the missing one.
 */
package oracle.sysman.cat.cba.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * English message bundle of the Chargeback verbs on the client side: the help group's name and
 * each verb's summary and usage, under the keys of CbaClientSideMsgID that the inventory builds
 * from the verb's name. Each usage names the options that the verb reads ("[...]" optional).
 */
public class CbaClientSideMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when a key is first looked up and copies every pair into its
	 * own table, so each key and each value here must be non-null or that load fails instead of
	 * returning text.
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the same static array on every call rather than building a new one; the base
		// class reads it to fill its table, so edits belong in the array below and not in this
		// method.
		return contents;
	}

	/**
	 * Each key is the verb's name in upper case with _SUMMARY or _USAGE appended, for example
	 * list_charge_plans gives LIST_CHARGE_PLANS_SUMMARY and LIST_CHARGE_PLANS_USAGE. Each usage
	 * text starts with emcli and the verb on one line, then puts one option per line indented by
	 * four spaces and ends with a newline; an option outside brackets is required, a bare flag
	 * such as -all takes no value, and -next and -past take an unquoted number.
	 * list_chargeback_entities has no options, so its usage is the command line alone.
	 */
	static final Object[][] contents =
	{
		{"CHARGEBACK_HELP_GROUP", "Chargeback Verbs"},
		{"LIST_CHARGEBACK_ENTITY_TYPES_SUMMARY", "Lists the entity types that Chargeback supports, with their usage modes."},
		{"LIST_CHARGEBACK_ENTITY_TYPES_USAGE",
      "emcli list_chargeback_entity_types\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-usage_mode]\n"},
		{"ADD_CHARGEBACK_ENTITY_SUMMARY", "Adds an entity to Chargeback."},
		{"ADD_CHARGEBACK_ENTITY_USAGE",
      "emcli add_chargeback_entity\n" +
      "    -entity_name=\"<entity_name>\"\n" +
      "    -entity_type=\"<entity_type>\"\n" +
      "    -usage_mode=\"<usage_mode>\"\n"},
		{"REMOVE_CHARGEBACK_ENTITY_SUMMARY", "Removes an entity from Chargeback."},
		{"REMOVE_CHARGEBACK_ENTITY_USAGE",
      "emcli remove_chargeback_entity\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n"},
		{"LIST_CHARGE_PLANS_SUMMARY", "Lists the charge plans."},
		{"LIST_CHARGE_PLANS_USAGE",
      "emcli list_charge_plans\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-charge_plan=\"<charge_plan>\"]\n" +
      "    [-all]\n"},
		{"ASSIGN_CHARGE_PLAN_SUMMARY", "Assigns a charge plan to an entity."},
		{"ASSIGN_CHARGE_PLAN_USAGE",
      "emcli assign_charge_plan\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    -plan_name=\"<plan_name>\"\n" +
      "    [-propagate]\n" +
      "    [-override]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n"},
		{"UNASSIGN_CHARGE_PLAN_SUMMARY", "Removes the charge plan assignment of an entity."},
		{"UNASSIGN_CHARGE_PLAN_USAGE",
      "emcli unassign_charge_plan\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n" +
      "    [-propagate]\n" +
      "    [-override]\n" +
      "    [-self]\n"},
		{"LIST_COST_CENTERS_SUMMARY", "Lists the cost centers."},
		{"LIST_COST_CENTERS_USAGE",
      "emcli list_cost_centers\n" +
      "    [-cost_center_name=\"<cost_center_name>\"]\n" +
      "    [-parent]\n" +
      "    [-children]\n" +
      "    [-top]\n" +
      "    [-leaf]\n"},
		{"ASSIGN_COST_CENTER_SUMMARY", "Assigns a cost center to an entity."},
		{"ASSIGN_COST_CENTER_USAGE",
      "emcli assign_cost_center\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    -cost_center_name=\"<cost_center_name>\"\n" +
      "    [-propagate]\n" +
      "    [-override]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n"},
		{"UNASSIGN_COST_CENTER_SUMMARY", "Removes the cost center assignment of an entity."},
		{"UNASSIGN_COST_CENTER_USAGE",
      "emcli unassign_cost_center\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n" +
      "    [-propagate]\n" +
      "    [-override]\n" +
      "    [-self]\n"},
		{"CREATE_CHARGE_ENTITY_TYPE_SUMMARY", "Makes a target type an entity type of Chargeback."},
		{"CREATE_CHARGE_ENTITY_TYPE_USAGE",
      "emcli create_charge_entity_type\n" +
      "    -target_type=\"<target_type>\"\n"},
		{"GET_METERING_DATA_SUMMARY", "Prints the metering (or, with -charge, the charge) data of a period."},
		{"GET_METERING_DATA_USAGE",
      "emcli get_metering_data\n" +
      "    [-start_date=\"<start_date>\"]\n" +
      "    [-end_date=\"<end_date>\"]\n" +
      "    [-cost_center=\"<cost_center>\"]\n" +
      "    [-target_name=\"<target_name>\"]\n" +
      "    [-target_type=\"<target_type>\"]\n" +
      "    [-charge]\n"},
		{"CREATE_CHARGE_ITEM_SUMMARY", "Creates a custom charge item from a property file."},
		{"CREATE_CHARGE_ITEM_USAGE",
      "emcli create_charge_item\n" +
      "    -input_file=\"<input_file>\"\n"},
		{"DELETE_CHARGE_ITEM_SUMMARY", "Deletes a custom charge item."},
		{"DELETE_CHARGE_ITEM_USAGE",
      "emcli delete_charge_item\n" +
      "    -target_type=\"<target_type>\"\n" +
      "    -item_name=\"<item_name>\"\n"},
		{"LIST_CHARGE_ITEM_CANDIDATES_SUMMARY", "Lists the data that can become a custom charge item of a target type."},
		{"LIST_CHARGE_ITEM_CANDIDATES_USAGE",
      "emcli list_charge_item_candidates\n" +
      "    -target_type=\"<target_type>\"\n" +
      "    -source_data_type=\"<source_data_type>\"\n" +
      "    [-target_name=\"<target_name>\"]\n" +
      "    [-config_name=\"<config_name>\"]\n" +
      "    [-config_data_source=\"<config_data_source>\"]\n" +
      "    [-all]\n"},
		{"EXPORT_CUSTOM_CHARGE_ITEMS_SUMMARY", "Exports the custom charge items of an entity type to a file."},
		{"EXPORT_CUSTOM_CHARGE_ITEMS_USAGE",
      "emcli export_custom_charge_items\n" +
      "    -entity_type=\"<entity_type>\"\n" +
      "    -file=\"<file>\"\n" +
      "    [-system]\n" +
      "    [-deactive]\n"},
		{"IMPORT_CUSTOM_CHARGE_ITEMS_SUMMARY", "Imports custom charge items from a file."},
		{"IMPORT_CUSTOM_CHARGE_ITEMS_USAGE",
      "emcli import_custom_charge_items\n" +
      "    -file=\"<file>\"\n" +
      "    [-system]\n" +
      "    [-validate]\n"},
		{"EXPORT_CHARGE_PLANS_SUMMARY", "Exports charge plans to a file."},
		{"EXPORT_CHARGE_PLANS_USAGE",
      "emcli export_charge_plans\n" +
      "    -file=\"<file>\"\n" +
      "    [-charge_plan=\"<charge_plan>\"]\n" +
      "    [-exclude_charge_plan=\"<exclude_charge_plan>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-exclude_entity_type=\"<exclude_entity_type>\"]\n" +
      "    [-current]\n" +
      "    [-start_date=\"<start_date>\"]\n" +
      "    [-next=<number>]\n" +
      "    [-past=<number>]\n" +
      "    [-test]\n"},
		{"IMPORT_CHARGE_PLANS_SUMMARY", "Imports charge plans from a file."},
		{"IMPORT_CHARGE_PLANS_USAGE",
      "emcli import_charge_plans\n" +
      "    -file=\"<file>\"\n" +
      "    [-validate]\n" +
      "    [-charge_plan=\"<charge_plan>\"]\n" +
      "    [-exclude_charge_plan=\"<exclude_charge_plan>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-exclude_entity_type=\"<exclude_entity_type>\"]\n" +
      "    [-current]\n" +
      "    [-start_date=\"<start_date>\"]\n" +
      "    [-next=<number>]\n" +
      "    [-create]\n" +
      "    [-update]\n" +
      "    [-create_revision]\n" +
      "    [-describe]\n" +
      "    [-test]\n"},
		{"LIST_CHARGEBACK_ENTITIES_SUMMARY", "Lists the entities of Chargeback."},
		{"LIST_CHARGEBACK_ENTITIES_USAGE",
      "emcli list_chargeback_entities\n"},
		{"CHANGE_USAGE_MODE_SUMMARY", "Changes the usage mode of an entity."},
		{"CHANGE_USAGE_MODE_USAGE",
      "emcli change_usage_mode\n" +
      "    [-entity_name=\"<entity_name>\"]\n" +
      "    [-entity_type=\"<entity_type>\"]\n" +
      "    [-entity_guid=\"<entity_guid>\"]\n" +
      "    -usage_mode=\"<usage_mode>\"\n"},
	};
}
