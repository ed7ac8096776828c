/*
 * Maps string keys to the English text shown on the composite application screens: wizard steps
 * and their help text, buttons, table headings, error messages and home page tile text. Java's
 * ResourceBundle machinery calls getContents once, the first time a key is looked up, and builds
 * its own key-to-value map from the rows. Callers then get text with getString or getObject using
 * the exact key. A key that is not in the bundle, or in any parent bundle, throws
 * MissingResourceException instead of returning null.
 */
package oracle.sysman.ai.compositeapp.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the composite application messages.
 */
public class CompositeAppMsg extends ListResourceBundle {
	/**
	 * Returns the two dimensional array.
	 * 
	 * @return the two dimensional each row of which contains a key and a
	 *         message.
	 * 
	 */
	public Object[][] getContents() {
		// Hands back the static array itself. ListResourceBundle reads it only when the bundle
		// first loads its lookup map, so lookups use the rows as they were at that moment.
		return contents;
	}

	/**
	 * Each row must be a two-element pair of a String key and a non-null value. A null in either
	 * slot makes the bundle throw NullPointerException when it loads, and a non-String key throws
	 * ClassCastException. If a key appears twice, the later row overwrites the earlier one. Keys
	 * are case-sensitive and must be used exactly as spelled here, including SELECTED_APPLICAION.
	 * SERVICE_NAME_ALREADY_OCCUPIED holds {0} and {1} placeholders, and getString returns them
	 * unchanged. Formatting it with MessageFormat and the arguments "Service" and "X" gives
	 * "Service Name X already Occupied". Under MessageFormat, single quotes such as those around
	 * 'ALL' or 'Edit Homepage' act as escape marks and would drop out of the result.
	 */
	static final Object[][] contents = {
			{
					"COMPOSITE_APPLICATION",
					"Composite Applications" },

			{  "AVAILABILITY_CRITERIA", 
					"Availability Criteria" },
					
			{	"ALL_SELECTED_APPS", 
					"All of The Selected Applications" },
					
			{ 	"ANY_SELECTED_APP", 
				"Any of The Selected Applications" },
			{
				"ALL_SEL_SHORT_DESC", 
				 "Composite Application will be marked up if 'ALL' of the Selected Applications are Up." },
			{
				"ANY_SEL_SHORT_DESC", 
				"Composite Application will be marked up if 'ANY' of the Selected Applications is Up." },
			
			{
					"COMPOSITE_APPLICATION_LIST",
					"List of Composite Applications" },
			{ "COMPOSITE_APPLICATION_OLD",
				 "Composite Applications Old" },

			{ "COMPOSITE_APPLICATION_TYPE", "Oracle Composite Application" },
			{ "CREATE_COMPOSITE_APP", "Create Composite Application" },
			{ "EDIT_COMPOSITE_APP", "Edit Composite Application"},
			{ "APPLICATIONS_SELECTION_ERROR",
					"No Application Selected. Please Select Application before proceeding" },
			{ "MEMBERS_VIEW", "Members View" },
			{ "SERVICES_HEADING", "Signature Services" },
			{ "SERVICES", "Identify Signature Services" },
			{ "SERVICES_LIST", "Services List" },
			{ "COMPOSITE_APP_NAME", "Composite Application Name" },
			{ "COMPOSITE_SYS_NAME", "Composite System Name" },
			{ "NO_COMPOSITE_APPLICATION_FOUND",
					"No Composite Application Systems Created Yet" },
			{ "NO_SYSTEM_MEMBERS_SELECTED", "No System Members Selected" },
			{ "NO_MEMBERS_SELECTED", "No Members Selected" },
			{ "DESC", "Description" },
			{ "SELECT_APPLICATIONS", "Select Applications" },
			{ "SELECTED_APPLICAION", "Selected Applications" },
			{ "CREATE_SYSTEM", "Create System" },
			{ "SPECIFY_KEY_INDICATORS", "Specify Key Indicators" },
			{ "CUSTOMIZE_DASHBOARDS", "Customize Dashboards" },
			{ "SUMMARY", "Summary" },
			{ "SUBMIT", "Submit" },
			{ "NEXT", "Next" },
			{ "SAVENEXIT", "Save And Exit" },
			{ "ADD", "Add" },
			{ "READD", "Re-Add" },
			{ "DELETE", "Delete" },
			{ "EDIT", "Edit" },
			{ "EDIT_HOMEPAGE", "Edit Homepage" },
			{ "EDIT_HOMEPAGE_SHORT_DSC", "Edit homepage for all administrators..." },
			{ "REMOVE", "Remove.." },
			{ "REMOVE1", "Remove" },
			{ "EXISTING_SERVICE", "Existing Service" },
			{ "USER_CONFIGURED", "User Configured" },
			{ "DEFAULT_CONFIGURATION", "Default Configuration" },
			{ "UNDO", "Undo" },
			{ "APPLICATIONS", "Applications" },
			{ "APPLICATION_NAME", "Application Name" },
			{ "APPLICATION_DISPLAY_NAME", "Application Display Name" },
			{ "APPLICATION_TYPE", "Application Type" },
			{ "DOMAIN", "Domain Name" },
			{ "TARGET_NAME", "Target Name" },
			{ "TARGET_DISPLAY_NAME", "Target Display Name" },
			{ "TARGET_TYPE", "Target Type" },
			{ "TARGET_COUNT", "Count" },
			{ "STATUS", "Status" },
			{ "STATUS_SUMMARY", "Status Summary" },
			{ "CLUSTER", "Cluster Name/Server Name" },
			{ "NAME", "Name" },
			{ "DESCRIPTION", "Description" },
			{ "NEW_APPLICATIONS", "Newly added applications" },
			{ "REMOVED_APPLICATIONS", "Applications which will be removed " },
			{ "SYSTEM_MEMBERS", "Members Targets" },
			{ "DASHBOARD_DETAILS", "DashBoard Details" },
			{ "METRIC_NAME", "Metric Name" },
			{ "METRIC_COLUMN", "Metric Column" },
			{ "SELECTED_DASHBOARDS", "Selected Dashboards" },
			{ "APPLICATION_DEPLOYMENT_NAME", "Application Deployment Name" },
			{ "WEB_SERVICE_SELECTION", "Web Service Selection" },
			{ "WEB_SERVICE_NAME", "Web Service Name" },
			{ "END_POINT_NAME", "End Point Name" },
			{ "END_POINT_URI", "End Point URI" },
			{ "EM_SERVICE", "EM Service" },
			{ "EM_SYSTEM", "EM System" },
			{ "NO_WEB_SERVICE_FOUND",
					"No Service Found" },
			{ "SERVICE_NAME_ALREADY_OCCUPIED",
					"{0} Name {1} already Occupied" },
			{ "COMP_APP_MEM", "Selected Members" },
			{ "COMP_APP_MEM_NEW", "New Members" },
			{ "COMP_APP_MEM_REMOVED", "Removed Members" },
			{ "COMP_APP_DEP_SYS_COMP", "Related Members" },
			{ "COMP_APP_DEP_SYS_COMP_NEW", "Newly Added Members" },
			{ "COMP_APP_DEP_SYS_COMP_REMOVED", "Members going to be Removed" },
			{ "CORR_REGION_TITLE", "Oracle WebLogic Server Load" },
			{ "DASHBOARD_REG", "Dashboard Regions" },
			{ "CONFIGURE_SERVICE", "Configure Service" },
			{ "NO_APP_SELECTED", "No Applications Selected" },
			{ "EXISTING_APP",
					"Composite Application with this name already exists" },
			{
					"SELECT_APP_DESC",
					"Select applications which you want yo make part of composite application" },
			{ "NO_SYSTEM_MEMBER", "No system member found" },
			{ "SYSTEM_MEMBER_DESC",
					"Select targets you want to add into system" },
			{ "DASHBOARD_NAME", "Dashboard Name" },
			{ "CONFIGURED", "Configured" },
			{ "ACTION", "Action" },
			{ "EDIT_MSG",
					"Click to configure a different name for the signature service" },
			{
					"EDIT_NOTE",
					"Note: When a system already exists in OEM for the selected target, "
							+ "the name cannot be changed here" },
			{ "SELECT", "Select" },
			{ "SELECT_ALL", "Select All" },
			{ "NO_METRICS_SELECTED", "No Metrics Selected" },
			{ "SELECT_METRICS_DESC", "Select metrics for dashboard" },
			{ "NO_REGION_SELECTED", "Not Selected" },

			{ "REGION_NAME", "Region Name" },
			{ "SELECT_SYSTEM_TIMEZONE", "System TimeZone" },
			{
					"CREATE_COMP_APP_DESC",
					"This is the starting step of the wizard to build and define a composite "
							+ "application. Specify the name of the composite application, the timezone and the"
							+ " availability criteria. The Add button must be used to select the targets that form "
							+ "the base of the composite application." },
			{
					"SYSTEM_MEMBER_LIST_DESC",
					"Based on the targets selected in the previous step, the following components "
							+ "have been identified as belonging to the Composite Application System. These dependent "
							+ "targets are derived automatically based on associations defined within Enterprise Manager."
							+ " These targets will also be added as members of the Composite Application System. " },
			{
					"SYSTEM_MEMBER_LIST_DESC1",
					"You may add or remove System Components by selecting Add or Delete button respectively. " },
			{
					"SYSTEM_MEMBER_LIST_DESC_EDIT",
					"This table lists the targets that are associated with the Composite Application. "
							+ "Any additions or removals done in the previous step have already been considered in this list. "
							+ "This list can be further modified by using the Add or Remove button to add or remove the "
							+ "targets respectively." },
			{
					"SERVICE_DESC",
					"This is an optional step. This step is used to model the key entry points of the composite application. "
							+ "The table lists the webservices that are exposed by the selected list of targets from step 1." },
			{ "SERVICE_HEADER", "Signature Services selected" },
			{
					"SERVICE_DESC_1",
					"By selecting one or more rows from the table below, these entry points can be modeled "
							+ "as an EM Service and marked as a signature service of the composite application. You can provide "
							+ "a name of your choice to the EM Service by selecting the Web Service and then clicking the Edit button. "
							+ "The name cannot be edited if a Service is already configured." },
			{
					"REMOVED_SERVICE_DESC",
					"Following Services will be disassociated with the Composite Application because "
							+ "Application Exposing them has been removed" },
			{ "REMOVED_SERVICE_HEADER", "Following signature services will be removed" },
			{ "NEW_SERVICE_HEADER", "Following signature services are new" },
			{
					"SPECIFY_KEY_IND_DESC",
					"Select Key Indicators for this Composite Application. These indicators would be used on Application Dashboard" },
			{
					"APP_DASHBOARD_DESC",
					"Provide the Name and Description of Application Dashboard. The name will show on the list of Dashboards available "
							+ "from the Grid Menu" },
			{ "ERROR_CREATING_SYSTEM", "Error in Creating Composite Application System" },
			{ "ERROR_SETTING_EDIT_MODE",
					"Error occurred while setting values for Edit mode" },
			{ "ERROR_LAUNCHING_WIZARD",
					"Error occurred in Launching wizard" },
			{ "ADD_REGIONS", "Add Regions" },
			{ "MEMBERS", "Members" },
			{
					"SUMMARY_MSG",
					"This step shows the summary of all the previous steps. Clicking the Submit button "
							+ "will create a composite application with the data shown here." },
			{
					"GH_COMPAPP_HEADER",
					"Composite Application" },
			{
					"COMPOSITE_APPS_HOMEPAGE_HEADER",
					"List of Composite Applications" },
			{
					"GH_COMPAPP_SUM_TEXT",
					"An enterprise-wide view of the health, performance and availability of "
					+ "Composite Applications. It provides a list of all Composite Applications "
					+ "created with their member details along with status information."},
			{
					"GH_COMPAPP_BEST_FOR_TEXT",
					"Best for: Application Architects"},
			{
					"GH_COMPAPP_SMALL_IMAGE_TOOLTIP",
					"Composite Applications Page: An enterprise-wide view of the health, performance and availability of "
					+ "Composite Applications. It provides a list of all Composite Applications "
					+ "created with their member details along with status information."},
			{
					"GH_COMPAPP_IMAGE_TOOLTIP",
					"Preview of Composite Applications Page"},
			{
					"GH_COMPAPP_PREV_DLG_TITLE",
					"Preview Composite Applications Page"},
			{
					"SOA_LOGICAL_VIEW",
					"Services Topology" },
			{	"UP", "Up"},
			{	"DOWN", "Down"},
			{	"SHOW_ALL_MEMBERS", "Show All Members"},
			{	"SHOW_SELECTED_MEMBERS", "Show Selected Members"},
			{	"REMOVE_CONFIRMATION", "You are about to remove Composite Application "},
			{	"REMOVE_COMPOSITE_APP", "Remove Composite Application"},
			{	"OTHERS", "Others"},
			{	"UNDER_MAINTENANCE", "Under Maintenance"},
			{	"MEMBER_STATUS", "Member Status"},
			{	"SIGNATURE_SERVICES", "Signature Services"},
			{	"SLA_STATUS", "SLA Status"},
			{	"NOT_APPLICABLE", "n/a"},
			{	"COMP_APPS_SCREENWATCH", "Diagnose WebLogic Performance Bottlenecks"},
			{	"COMP_APPS_SCREENWATCH_SUMMARY", "This demonstration shows you how to diagnose WebLogic performance bottlenecks in your composite applications using Oracle Enterprise Manager Cloud Control 12c."},
			{	"FIND_SVCS_TASK", "Finding associated webservices"},
			{	"FIND_RELATED_MEMBERS_TASK", "Finding related members"},
			{	"CREATING_COMP_APP", "Creating composite application"},
			{	"APPLICATION_DEPLOYMENTS", "Application Deployments"},
			{	"METADATA_REPOSITORIES", "Metadata Repositories"},
			{	"DATABASES", "Databases"},
			{	"WEBLOGIC_DOMAINS", "WebLogic Domains"},
			{	"HOSTS", "Hosts"},
			{	"SOA", "SOA"},
			{	"FUSION_APPLICATIONS", "Fusion Applications"},
			{	"COHERENCE_CLUSTERS", "Coherence Clusters"},
			{   "EDIT_CUSTOMIZE", "Use this page to make changes for all administrators. "
					+ "Any changes that you will make now will be seen by all administrators. "
					+ "Once you click Close, you can use the Personalize Page button to make "
					+ "further changes that will only be seen by you. Similarly, other administrators "
					+ "can use Personalize Page to make changes that will be just visible to them. "
					+ "After you click Close, if you later want to make further changes that will be "
					+ "seen by all administrators, go to Composite Applications page, and click "
					+ "'Edit Homepage'."
			},
			{   "EDIT_PERSONALIZE", "You can now personalize this page. Click Close when you "
				+ "have finished making changes. Any changes made will be applied for this target "
				+ "only. Note that this differs from other target types where Personalize Page "
				+ "is applied to all targets of the target type."
			},
			{"CREATE_COMPOSITE_APPLICATION_JOB", "Create Composite Application"}
	};
}
