/*
 * Supplies the English message text for patch plans, privileges, registration, deployer errors,
 * compliance rules and Oracle home setup, keyed by constant strings. It is a
 * java.util.ListResourceBundle, so callers reach it through ResourceBundle.getBundle with this
 * class's fully qualified name and then look up text by key. The bundle calls getContents to
 * obtain the static key/value table and builds its lookup map from it. Values with {n}
 * placeholders and doubled single quotes are written for java.text.MessageFormat, which fills in
 * the arguments and turns each doubled quote into one literal quote.
 */
package oracle.sysman.emInternalSDK.core.patch.resource;

import java.util.ListResourceBundle;

/**
 * Works as the base bundle for its name: with the standard ResourceBundle lookup, a
 * locale-specific sibling class with a suffix such as _fr overrides keys it defines, and any key
 * it lacks falls back to the text here. A key found in no bundle of the chain makes getString
 * throw MissingResourceException rather than return null. Because every value is a String, callers
 * can use getString as well as getObject. Keys are matched exactly and are case sensitive, so a
 * key must be passed exactly as spelled in the table, including any unusual spelling.
 */
public class PCResourceMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls getContents itself, once per bundle instance, the first time a key
	 * is looked up or the key set is asked for. It copies each row into an internal map with the
	 * first element as key and the second as value. A null key or value in any row would make that
	 * load throw NullPointerException. If two rows shared a key, the later row would replace the
	 * earlier one in the map.
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy, so any caller of getContents
		// holds the live table. Once the bundle has built its lookup map, changing an array entry
		// no longer alters what getString returns for that bundle instance, because lookups read
		// the map and not the array.
		return contents;
	}

	/**
	 * Each row is a two-element pair: the key String first, then its String value. For
	 * MessageFormat-style values, placeholders count from {0}. Example: formatting PLAN_NAME_ERROR
	 * with "x" and "[a-z]+" gives Plan Name 'x' does not match the pattern '[a-z]+', since each
	 * doubled quote becomes one quote and the braces stay live. If such a value is shown without
	 * MessageFormat, the quotes stay doubled and the braces appear as written. Values built with +
	 * are single compile-time string constants. The <br> markers only break lines where the text
	 * is rendered as HTML. The leading space in some values is kept in the returned text.
	 */
	static private final Object[][] contents =
		{
			{ "PLAN_NAME_ERROR", "Plan Name ''{0}'' does not match the pattern ''{1}''"},
			{ "PLAN_NAME_EMPTY", "Plan Name is null or empty"},
			{ "PLAN_DESC_ERROR", "Plan description ''{0}'' does not match the pattern ''{1}''"},
			{ "PLAN_ALREADY_EXISTS", "Patch plan with the name ''{0}'' already exists"},
			{ "NO_PRIVILEGE_ON_PLAN", "You do not have enough privilege to ''{0}'' patch plan {1}"},
			{ "PLAN_DOES_NOT_EXISTS", "Patch plan ''{0}'' does not exist"},
			{ "FILE_NOT_FOUND", "File Not Found ''{0}''"},
			{ "INVALID_CRITERIA_EX", "Invalid search criteria specified"},
			{ "UNABLE_TOGET_EMUSER", "Unable to get current EM User"},
			{ "SWLIB_NOTSET", "Software Library is not set"},
			{ "PATCH_BINARY_NOT_FOUND", "Patch binary data is not found"},
			{ "DELETE_PATCH_EX", "Failed to delete selected patches from Software Library"},
			{ "MISSING_TARGET_ADDITION", "Following targets were not added to the plan ''{0}''"},
			{ "MISSING_EXISTING_TARGETS", "Some of the existing targets are from the plan removed during the addition."},
			{ "MISSING_EXISTING_PATCHES", "Some of the existing patches are removed from the plan during addition."},
			{ "MISSING_PATCHES_REMOVAL", "Following patches are not removed from the plan ''{0}''"},
			{ "TARGETS_WITHOUT_PATCHES", "The target ''{0}'' does not have any associated patches."},
			{ "TARGET_DOESNOT_EXIST_IN_PLAN", "Following list of targets for removal does not exist in the patch plan ''{0}''"},
			{ "PATCH_UPD_JOB_NAME_MSG", "Uploading Patch"},
			{ "PATCH_UPD_JOB_EXCP_MSG", "Exception while submitting the Job"},
			{ "PATCH_SEC_CLASS_NAME", "Patch Plan"},
			{ "PRIV_CREATE_PATCH_PLAN", "Create Patching Plan"},
			{ "PRIV_EXPORT_PATCH_PLAN", "Export Patching Plan"},
			{ "PRIV_VIEW_ANY_PATCH_PLAN", "View any Patching Plan"},
			{ "PRIV_MODIFY_ANY_PATCH_PLAN", "Modify any Patching Plan"},
			{ "PRIV_EXECUTE_ANY_PATCH_PLAN", "Execute any Patching Plan"},
			{ "PRIV_FULL_ANY_PATCH_PLAN", "Full privileges on any Patching Plan"},
			{ "PRIV_VIEW_PATCH_PLAN", "View Patching Plan"},
			{ "PRIV_MODIFY_PATCH_PLAN", "Modify Patching Plan"},
			{ "PRIV_EXECUTE_PATCH_PLAN", "Execute Patching Plan"},
			{ "PRIV_FULL_PATCH_PLAN", "Full Patch Plan"},
			{ "PRIV_DEPLOY_PATCH", "Deploy Patch"},
			{ "PRIV_MANAGE_PATCH_PLAN", "Manage privileges on a Patching Plan"},
			{ "PRIV_PATCH_SETUP", "Patch Setup"},
			{ "PRIV_CREATE_PATCH_PLAN_TEMPLATE", "Create Patch Plan Template"},
			{ "PRIV_VIEW_ANY_PLAN_TEMPLATE", "View any Patching Plan Template"},
			{ "PRIV_MANAGE_ANY_PATCH_PLAN", "Manage privileges on any Patching Plan"},
			{ "PATCH_SEC_CLASS_DESC", "A patch plan is a collection of patches which you might want to consider applying as a group to one or more targets"}, 
			{ "PRIV_DESC_CREATE_PATCH_PLAN", "Privilege for creating a Patching Plan object"}, 
			{ "PRIV_DESC_EXPORT_PATCH_PLAN", "Privilege for Exporting a Patching Plan object"},
			{ "PRIV_DESC_VIEW_ANY_PATCH_PLAN", "Privilege to view any Patching Plan object"},
			{ "PRIV_DESC_MODIFY_ANY_PATCH_PLAN", "Privilege to modify any Patching Plan object"},
			{ "PRIV_DESC_EXECUTE_ANY_PATCH_PLAN", "Privilege to execute any Patching Plan object"},
			{ "PRIV_DESC_FULL_ANY_PATCH_PLAN", "Privilege to view, modify, execute and delete any Patching plan object"},
			{ "PRIV_DESC_VIEW_PATCH_PLAN", "Privilege to View a Patching Plan Object"},
			{ "PRIV_DESC_MODIFY_PATCH_PLAN", "Privilege to modify a Patching Plan Object"},
			{ "PRE_INP_PROCESS", "Patching Analysis"},
			{ "PRE_INP_PROCESS_DESCR", "Run the analysis checks for performing deploy"},
			{ "STOP_BLACKOUT", "Stops blackout."},
			{ "STOP_BLACKOUT_DESC", "Stops the blackout of the {0} on the current Oracle home."},
			{ "START_BLACKOUT", "Starts blackout."},
			{ "START_BLACKOUT_DESC", "Starts the blackout of the {0} on the current Oracle home."},
			{ "PRIV_DESC_EXECUTE_PATCH_PLAN", "Privilege to execute a Patching Plan Object"},
			{ "PRIV_DESC_FULL_PATCH_PLAN", "Privilege to view, modify, execute and delete a Patching plan object"},
			{ "PRIV_DESC_DEPLOY_PATCH", "Privilege to Analyze, Apply and Rollback patches on the target"},
			{ "PRIV_DESC_MANAGE_PATCH_PLAN", "Privilege to grant or revoke privileges on a Patching plan object"},
			{ "PRIV_DESC_PATCH_SETUP", "Privilege for Patching setup configuration"},
			{ "PRIV_DESC_CREATE_PATCH_PLAN_TEMPLATE", "Privilege for creating a Patching Plan Template object"},
			{ "PRIV_DESC_VIEW_ANY_PLAN_TEMPLATE", "Privilege to view any Patching Plan Template object"},
			{ "PRIV_DESC_MANAGE_ANY_PATCH_PLAN", "Privilege to grant or revoke privileges on any Patching plan object"},
			{ "EM_PATCH_OPERATOR_ROLE_DESC", "Role for deploying patch plans"},
			{ "EM_PATCH_DESIGNER_ROLE_DESC", "Role for creating and viewing for any patch plan"},
			{ "EM_PATCH_ADMINISTRATOR_ROLE_DESC", "Role for creating, editing, deploying, deleting and granting privileges for any patch plan"},
			{ "PATCH_TYPE_INCOMPATIBLE", "Selected Patches contain One-offs and PatchSet,different Patch Types should not be selected for Patching"},
			{ "PATCH_TYPE_SINGLE_PATCHSET", "Selected Patches contains more than one Patchset, Only one Patchset should be selected for Patching"},			
			{ "PATCH_PATFORM_ISSUE","Patches with different platforms are not allowed in a Plan " },
			{ "AGENT_PATCH_SUBPROD_SIZE","More than one plug-in patch should not be part of the Plan" },
			{ "AGENT_PATCH_VERSION","Agent Patch of the same subProduct with different Versions should not be in Plan." },
			{ "PATCH_MORE_VERSION","Patch for a given product should contain only one version in a Plan " },
			{ "PATCH_MORE_LANGUAGES","Patch for a given product should contain only one language in a Plan " },
			{ "PATCH_INVLAID_PROD","Patches selected does not contains any product" },
			{ "PLUGIN_PATCHES_NOT_APPLIED_ON_ANY_TGTS", "Selected plug-in patches are not applicable on any agent targets" },
			{ "PLUGIN_PATCHES_NOT_APPLIED_ON_TGTS", "Following list shows the targets and the non applicable patches on those targets" }, 
			{ "PROD_FAMILY_MISSING", "Product Family is missing"}, 
			{ "INVALIDPATCH_CRITERIA", "Patches selected are invalid to apply on agent"},
			{ "INVALID_REG_DATA","Invalid registration data. Product type, Target type, Deploy class,Plug-in ID cannot be null or empty for target registration"}, 
			{ "REG_ALREADY_EXISTS","Registration for  patching target type ''{0}'' has already been done"},
			{ "REG_FAILED", "Registration of patching for target type ''{0}'' failed"},
			{ "INSUFFICIENT_LOOKUP_DATA", "Product name and target type are required for performing look up of deploy class, for patching operation. They cannot be null or empty"},
			{ "REG_NOT_FOUND","Registration for target type ''{0}'' does not exist. Register the target for patching before attempting a patching operation "}, 
			{ "LOOKUP_FAILED", "Lookup of deploy class for target type ''{0}'' failed."},
			{ "EMPTY_PLUGIN_ID", "Plug-in ID is null or empty. Valid Plug-in ID is required for unregistering patching"},
			{ "EMPTY_PRODUCT_TYPE_OR_TARGET_TYPE", "Product Type or Target Type is null or empty. Valid Product Type and Target Type are required for de-registering patching support"},
			{ "METADATA_REMOVAL_FAILED", "Removal of metadata related to patching failed for plug-in id ''{0}''"},
			{ "METADATA_INST_REMOVAL_FAILED", "Removal of metadata instance related to patching failed for product type ''{0}'' and target type ''{1}''"},
			{ "MISSING_DATA", "Following required data is missing ''{0}'' for operation ''{1}''"},
			{ "CREATE_DEPLOYER_FAILED", "Creation of patch plan deployer failed"},
			{ "LOAD_DEPLOYER_FAILED", "Error occurred while retrieving the patch plan deployer from the repository. Plan deployer cannot be loaded"},
			{ "SAVE_TARGET_FAILED", "Error occurred while saving the Target data to the repository. Target data could not be saved"},
			{ "LOAD_TARGET_FAILED", "Error occurred while loading the Target data from the repository. Target data could not be retrieved"},
			{ "SAVE_ANALYSIS_RESULT_FAILED", "Error occurred while saving the analysis results"},
			{ "UPDATE_STATE_FAILED", "Error occurred while updating the state of the Patch Plan Deployer. Deployer state could not be updated"},
			{ "GET_STATE_FAILED", "Error occurred while retrieving the  state of the Patch Plan Deployer from the repository "},
			{ "SAVE_EXEC_INST_FAILED", "Error occurred while saving the execution instance into the repository. Execution instance could not be saved"},
			{ "SAVE_PLAN_OPER_FAILED", "An error occurred while saving the plan operation audit information into the repository. Plan operation could not be saved"},
			{ "PLAN_ABSENT", "Plan with given GUID ''{0}'' does not exist"},
			{ "SAVE_DEPL_OPTS_FAILED", "Error occurred while updating deployment options in the repository. Deployment options could not be saved"},
			{ "GET_EXEC_INST_FAILED", "Error occurred while retrieving the execution instances from the repository. Execution instances could not be retrieved"},
			{ "PROCEDURE_NOT_AVAILABLE","Procedure for the given execution instance is not available."},
			{ "COMPONENT_EX","Component exception occurred,while creating the component."},
			{ "REMOVE_DEPLOYER_FAILED", "Removal of patch plan deployer failed"},
			{ "OPATCH_PREREQ_PASSED", "Passed"},
			{ "OPATCH_PREREQ_FAILED", "Failed"},
			{ "ANALYSIS", "Analysis"},
			{ "DEPLOY", "Deploy"},
			{ "PRE_DEPLOY", "Prepare"},
			{ "PREPARE_AND_DEPLOY", "PrepareAndDeploy"},
			{ "ROLLBACK", "Rollback"},
			{ "RESTORE", "Restore"},
			{ "RULE_DESCRIPTION", "Check if all patches from the template are applied on the Oracle Home of this target."},
			{ "FRAMEWORK_DESCRIPTION", "Checks if the given target is applicable to the template."},
			{ "RULE_IMPACT", "If all the patches in the template are not applied on this Oracle Home, then rollout operations may fail."},
			{ "RULE_RECOMMENDATION", "Patch this Oracle Home with all patches in the template"},
			{ "RULE_VIOLATION", "This target is not compliant with the Template"},
			{ "RULE_CLEAR_VIOLATION", "This target is compliant with the Template"},			
			{ "RULE_NAME", "Template Homogeneity rule for {0} grouped as ''{1}'' {2}"},
			{ "COMPLIANCE_STANDARD_NAME", "Template Homogeneity standard for {0} grouped as ''{1}'' {2}"},
			{ "PLAN_NOT_VALID", "Compliance Framework can be created only for Plan Templates."},
			{ "COMPLIANCE_FRAMEWORK_SUC_MSG", "Compliance framework ''{0}'' is created successfully"},
			{ "COL_TARGET_TYPE", "Target Type"},
			{ "COL_DESCRIPTION", "Description"},
			{ "COL_DESCRIPTION_TEXT"," are not applied on this target."},
			{ "SWITCHBACK", " Switchback"},
			{ "OH_NOT_DISCOVER",
					   "The Oracle home of the selected target {0} is not present in Enterprise Manager.<br>From the job library, run the \"Discover and Promote Oracle Home Target\" job on the host {1}.<br>Retry this step after the Oracle home is added successfully."
			},
			{ "OH_NOT_DISCOVER_AGT_BLACKOUT",
					  "The Oracle home of the selected target {0} is not present in Enterprise Manager.<br>The {1} agent deployed on the target host is under blackout.<br>"
					 +"Step 1: Remove the blackout on the {1} agent, using the Agent Target page.<br>"
					 +"Step 2: From the job library, run the \"Discover and Promote Oracle Home Target\" job on the host {2}.<br>"
					 +"Retry this step after the Oracle home is added successfully."
			},			                      
			{ "OH_NYM",
					   "The Oracle home {0} of the selected target {1} present on the host {2} is not actively managed by Enterprise Manager.<br>From the Setup menu, select Add Target, then select Auto Discovery Results, then select Agent-based Targets. Select the Oracle home {0}, then click Promote. You can search for the Oracle home target by using its host name or target name.<br>Retry this step after the Oracle home is promoted successfully."
			},
			{ "OH_NYM_AGT_BLACKOUT",
					  "The Oracle home {0} of the selected target {1} present on the host {2} is not actively managed by Enterprise Manager.<br>The {3} agent deployed on the target host is under blackout.<br>"
					 +"Step 1: Remove the blackout on the {3} agent, using the Agent Target page.<br>"
					 +"Step 2: From the Setup menu, select Add Target, then select Auto Discovery Results, then select Agent-based Targets. Select the Oracle home {0}, then click Promote. You can search for the Oracle home target by using its host name or target name.<br>"
					 + "Retry this step after the Oracle home is promoted successfully."
			},
			{ "OH_PLATFORM_INFO_NOT_COLLECT",
					   "The Platform ID configuration property of the Oracle home {0} of the selected target {1} is not present in Enterprise Manager.<br>Select the {0} Oracle home from the All Targets page. On the home page of the Oracle home target, from the Oracle Home menu, select Configuration, then select Last Collected. From the Actions menu, click Refresh to refresh the target configuration.<br>Retry this step after the Oracle home target configuration is refreshed successfully."
			},
			{ "OH_PLATFORM_INFO_NOT_COLLECT_AGT_BLACKOUT",
					"The Platform ID configuration property of the Oracle home {0} of the selected target {1} is not present in Enterprise Manager.<br>"
					+"The {2} agent deployed on the target host is under blackout.<br>"
					+"Step 1: Remove the blackout on the {2} agent, using the Agent Target page.<br>" 
					+"Step 2: Select the {0} Oracle home from the All Targets page. On the home page of the Oracle home target, from the Oracle Home menu, select Configuration, then select Last Collected. From the Actions menu, click Refresh to refresh the target configuration.<br>"
					+"Retry this step after the Oracle home target configuration is refreshed successfully."
			},			 
			{ "OH_PLATFORM_INFO_NOT_RIGHT",
					   "The \"{0}\" value for the Platform ID configuration property of the Oracle home {1} of the selected target {2} is not valid.<br>Select the {1} Oracle home from the All Targets page. On the home page of the Oracle home target, from the Oracle Home menu, select Configuration, then select Last Collected. From the Actions menu, click Refresh to refresh the target configuration.<br>Retry this step after the Oracle home target configuration is refreshed successfully. <br>Raise an Oracle support request if the issue persists. "
			},
			{ "ISSUE_PATCHSET_LESSER_THAN_TGT","Patchset should be of higher version of the target: Expected {0}, found {1}"},
			{ "ISSUE_OMS_NOT_PATCHABLE",      "Enterprise Manager cannot patch itself. Patch Enterprise Manager by following the README of the patch."},

			{ "DEPLOY_CONFIRMATION_MSG", "Deploy of the patch plan will stop, apply the patches and restart on all targets in the plan."},
			{ "ROLLBACK_CONFIRMATION_MSG","Rollback of the patch plan will stop, rollback the patches and restart on all targets in the plan."},
			{ "COL_HDR_HOST", "Host"},
			{ "COL_HDR_HOSTS", "Hosts"},
			{ "COL_HDR_DATABASES", "Instances"},
			{ "COL_HDR_TGT_HOME", "Oracle Home"},			
			{ "COL_HDR_NORMAL_CREDS","Normal Credentials"},
			{ "COL_HDR_PRIV_CREDS","Privileged Credentials"},
			{ "PREFERRED_CREDS_SET","Set"},
			{ "PREFERRED_CREDS_NOT_SET","Not Set"},
			{ "ORACLE_HOME_CREDS","Oracle Home Credentials"},
			{ "HOST_CREDS","Host Credentials"},
			{ "ORACLE_HOME_PREFERRRED_CRED_LABEL","Oracle Home Preferred Credentials"},
			{ "HOST_PREFERRED_CRED_LABEL","Host Preferred Credentials"},
			{ "UNANS_NORMAL_HOME_CREDS","Normal Home Credentials ({0})"},
			{ "UNANS_HOST_CREDS","Host Credentials ({0})"},
			{ "UNANS_PRIV_HOME_CREDS","Privileged home Credentials ({0})"},
			{ "PATCH_TERM","PSU"},
			{ "FULL_PATCH_TERM","Patch Set Updates"},
			{ "RECOM_EVAL_ERROR_NO_OMS_FOUND", "No OMS information found."},
			{ "RECOM_EVAL_ERROR_NO_OMS_HOME_FOUND", "Either the oracle home at which the first OMS is installed is not discovered or the configuration of the oracle home is not collected. Ensure that the Oracle Home at which each OMS is installed is discovered and its configuration is refreshed."},
			{ "RECOM_EVAL_ERROR_UNEXPECTED_ERROR", "An error occurred while evaluating recommendations for OMS patches. For more details, check the OMS logs."},
			
			{ "ON_DEMAND_EXACHK_MONITORING_JOB_NAME", "On Demand Exachk Run"},
			{ "ON_DEMAND_EXACHK_MONITORING_JOB_DESCR", "On Demand Exachk Run."},
			{ "EM_PATCH_DEPLOYER_DESC", "Role for deploying patch plans only when the required patches are already uploaded to the Software Library."}
		};
}
