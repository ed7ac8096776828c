/*
 * Supplies the English display text for the deployment, patching, cloning, configuration and
 * job-scheduling pages, plus their error and confirmation messages, as a ListResourceBundle. The
 * single static table of key and text pairs is handed to the base class through getContents, and
 * lookups such as getString then resolve a key against it. ResourceBundle.getBundle picks this
 * class as the fallback when no locale-specific subclass exists or that subclass lacks a key. A
 * key missing from every bundle in the chain makes getString throw MissingResourceException rather
 * than return null, so callers must use keys present here.
 */
package oracle.sysman.eml.ecm.util;

import java.util.ListResourceBundle;

//=========================================
//This class contains the Resource bundle
//for the Deployment Page.


public class EcmResourceBundle extends ListResourceBundle {

  /**
   * This returns the shared static array itself, not a copy. ListResourceBundle reads it once to
   * build its key lookup.
   */
  public Object[][] getContents() {
    // Every instance returns the same array, so changing one of its rows through this return value
    // or the package-visible field changes the text for every instance whose lookup has not yet
    // been built. Instances that have already built their lookup keep the old text.
    // ListResourceBundle rejects a null key or null value in any row with a NullPointerException
    // when it builds that lookup, so every row needs both entries filled.
    return contents;
  }

  /**
   * Each row is a {key, text} pair. Keys must be Strings and values are looked up by exact key.
   * Texts with {0} or {1} are MessageFormat patterns, so callers pass arguments in that order; for
   * example, "View Patch Details: {0}" with "123" gives "View Patch Details: 123". When a key
   * appears twice, the later pair replaces the earlier one in lookups, so keep each key unique.
   * Several entries are fragments joined by callers, such as "All " + X + "
   * of " + Y + " hosts are included.", so their leading and trailing spaces matter. UNIMPL_DEST
   * holds a path rather than display text. Localized bundles for other locales must use the same
   * keys, and any key they lack falls back to this base bundle.
   */
  static final Object[][] contents = {
                                      { "ECM_YES",                                               "Yes" },
                                      { "ECM_NO",                                                "No"  },
                                      { "ECM_OK",                                                "OK"},
                                      {"ECM_FUNCTIONS", "General"},
                                      {"ECM_JOBSUMMARY", "Job Summary"},
				      {"ECM_PATCHCACHE", "Saved Patches in Software Library"},
				      {"ECM_PATCHCACHEADD", "Add Patch File to Patch Cache"},
				      {"ECM_ADDLIBCOMPONENT", "Create Oracle Software Update Component"},
				      {"ECM_VIEWPATCHDETAILS", "View Patch Details: {0}"},
				      {"ECM_PATCHREADME", "Patch ReadMe"},
                                      {"ECM_HISTORYOSCOMP", "History of Packages"},
                                      {"ECM_HISTORYOSKERNEL", "History of Operating System Properties"},
                                      {"ECM_HISTORYOSPATCHES", "History of Patches" },
                                      {"ECM_HISTORYFILESYSTEMS", "History of File Systems" },
                                      {"ECM_HISTORYHOSTCONFIG", "History of Host Configurations" },
                                      {"ECM_OSSUMMARY", "Operating System Summary" },
                                      {"ECM_PROVISIONING", "Provisioning" },
                                      {"ECM_ERROR", "Error"},
                                      { "ECM_WARNING", "Warning"},
                                      { "ECM_INFORMATION", "Information"},

                                      // oneoff strings for Deployments Summary page
                                      //-------------------------------------------------
                                      //Function Cards
                                      //--------------------------------------------------
                                      {"FUNC_INTRO_TITLE", "{0} ({1}) - "},
                                      {"FUNC_INTRO_HDR", "Deployments" },
                                      {"FUNC_INVENTORY_INSTALL_HDR", "{0}" },
                                      {"FUNC_INSTALLED_SOFTWARE_LBL","Databases & Application Servers" },
                                      {"FUNC_INSTANCES_LBL", "Targets" },
                                      {"FUNC_INSTALLATIONS_LBL", "Installations" },
                                      {"INSTALLATION_LBL", "Installation" },
                                      {"INSTALLED_LOCATION_LBL", "Installed Location" },
                                      {"TARGET_LBL", "Target" },
                                      {"ORACLE_HOME_LBL", "Oracle Home" },
                                      {"VERSION_LBL", "Version" },
                                      {"FUNC_INVENTORY_TABLE_SUMMARY", "Table of enterprise configuration of installed Oracle software" },
                                      {"FUNC_INVENTORY_TABLE_ALTERNATE", "(No data found.)" },
                                      {"FUNC_CONTENT_HDR", "Overview" },
                                      {"FUNC_CONTENT_TXT", "Enterprise Manager maintains detailed information about hosts and their operating systems, as well as software installations. The Deployments Summary table provides a high level view of this information, as well as allowing you to explore the details by selecting the individual components. This information is also available on the Configuration page for a host. Using the Deployments tools, you can: " },
                                      {"FUNC_BULLET_TXT1", "Perform searches on the detailed information." },
                                      {"FUNC_BULLET_TXT2", "Compare the detailed information of hosts and databases." },
                                      {"FUNC_BULLET_TXT3", "Search My Oracle Support for patches, and subsequently manage their deployment." },
                                      {"FUNC_BULLET_TXT4", "Clone a database or Oracle home to an alternative location." },
                                      {"FUNC_BULLET_TXT5", "Manage the configuration collection process." } ,
                                      {"FUNC_BULLET_TXT6", "Orchestrate Provisioning and Patching through Deployment Procedures."} ,
                                      {"FUNC_INVENTORY_HOSTS_ALL_REFRESHED_MSG1", "All "}, // text as part of "All X is of Y hosts"
                                      {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG1", " of "}, // text as part of "All X is of Y hosts"
                                      {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG2", " hosts are included." }, // text as part of "All X is of Y hosts"
                                      {"FUNC_INVENTORY_HOSTS_NOT_REFRESHED_MSG2", " hosts are not included." }, // text as part of "All X is of Y hosts"
                                      {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG3", " Refresh Configuration " }, // text as part of "Refresh Configuration to include other hosts or to update the inventory."
                                      {"FUNC_INVENTORY_HOSTS_REFRESHED_MSG4", "to include other hosts or to update the inventory." }, // text as part of "Refresh Configuration to include other hosts or to update the inventory."
                                      //------------------------ Patching ------------------------------
                                      {"FUNC_PATCHING_HDR", "Patching" },
                                      {"FUNC_PATCH_UPDATES_HDR", "Patches & Updates" },
                                      {"FUNC_PATCHING_APPLY","Patch Oracle Software"},
                                      { "FUNC_PATCH_AGENT", "Patch Agent"},
                                      {"FUNC_PATCHING_CONFIG","Patch Config"},
                                      {"FUNC_PATCHING_VIEW","View/Upload Patch"},
                                      {"FUNC_PATCHING_DEPL_PROCS","Patching through Deployment Procedures"},
                                      //------------------------ Cloning -------------------------------
                                      {"FUNC_CLONING_HDR", "Cloning" },
                                      {"FUNC_CLONING_HOME", "Clone Oracle Home"},
                                      {"FUNC_CLONING_INSTANCE", "Clone Application Server Instance*" },
                                      //------------------------ Inventory -----------------------------
                                      {"FUNC_INVENTORY_TRACKING_HDR", "Configuration"},
                                      {"FUNC_INVENTORY_TRACKING_SEARCH", "Search Configurations*" },
                                      {"FUNC_INVENTORY_TRACKING_CAPTURE","Capture Snapshot" },
                                      {"FUNC_INVENTORY_TRACKING_VIEW","View Snapshot List" },
                                      {"FUNC_INVENTORY_TRACKING_COMPARE","Compare Inventories" },
                                      //------------------------- Certified -----------------------------
                                      {"FUNC_CONFIG_HDR", "Certified Configurations"},
                                      {"FUNC_CONFIG_CHECK","Check Certified Configuration*" },
                                      {"FUNC_CONFIG_VIEW","View Certified Configuration Definitions*"},
                                      //------------------------ Misc -----------------------------------
                                      {"FUNC_UNIMPL_TXT", "*Not yet implemented" },
                                      //------------------------ Generic Labels ------------------------
                                      {"HOST_INVENTORY_TBL_OS_LBL", "Operating System" },
                                      {"HOST_INVENTORY_TBL_COUNT_LBL", "Count" },
                                      {"HOST_INVENTORY_TBL_HDR", "Host Configuration Page Information"},
                                      {"HOST_INVENTORY_TBL_TTL", "Host Configuration Page"},
                                      {"HOST_INVENTORY_SUM_TBL_HOSTS_LBL", "Hosts"},
                                      {"HOST_INVENTORY_SUM_TBL_HWSUM_LBL", "Hardware Summary" },
                                      {"HOST_INVENTORY_SUM_TBL_OS_DETAIL_LBL", "O/S Details"},
                                      {"HOST_INVENTORY_SUM_TBL_SW_INSTALLED_LBL", "Installed Software"},
                                      {"HOST_INVENTORY_SUM_TBL_HDR", "Host Configuration Summary Page Information"},
                                      {"HOST_INVENTORY_SUM_TBL_TTL", "Host Configuration Summary Page"},
                                      //------------------------ Destination links ------------------------------
                                      {"UNIMPL_DEST", "/console/unimpl"},

                                      // PDL exceptions
                                      {"PDL_METALINK_AUTH", "Checking My Oracle Support authorization."},
                                      {"PDL_ENSURE_DOWNLOAD", "Ensuring that the patch file for patch with Oracle id {0} has been downloaded."  },
                                      {"PDL_METALINK_AUTH_FAILED", "My Oracle Support authorization failed."},
                                      {"PDL_REP_ACCESS_ERROR",  "Exception trying to access the repository. {0}"},
                                      {"PDL_DATA_PARSE_ERROR", "Error encountered when parsing patch data. {0}"},
                                      {"PDL_URL_EXCEPTION", "Problem with url. Check any url properties, or patch_url for this patch in the repository. {0}"},
                                      {"UNEXPECTED_IO_EXCEPTION", "Unexpected IO exception. Can't process IO stream. {0}"},
                                      {"UNEXPECTED_EXCEPTION", "Unexpected exception:  {0}"},
				      {"OS_DETAILS", "O/S Details"},
				      {"TASKS", "Tasks"},
				      {"PDL_CHECKSUM_FAILED", "Failed to create the following component! Cause: Downloaded patch does not match with its digest."},
				      {"PDL_METADATA_PARSE_ERROR_ONLINE", "Error encountered when parsing patch metadata! Please contact Oracle support for help."},
				      {"PDL_METADATA_PARSE_ERROR_OFFLINE", "Error encountered when parsing patch metadata! Please check if the format of the patch metadata uploaded is correct."},
				      {"ARU_DATA_PARSE_ERROR", "Error encountered when parsing release table data. {0}"},
				      {"ARU_DOWNLOADING_DATA", "Updating OEM repository with latest release table data from My Oracle Support."},
				      {"ARU_URL_EXCEPTION", "Problem with url. Check any url properties for this table data in the repository. {0}"},
				      {"ARU_MISSING_CREDENTIALS", "My Oracle Support credentials are incorrect or missing. Please set My Oracle Support credentials for the current user on the My Oracle Support Preferred Credentials page."},
                                      {"ARU_NOT_HAVE_PAS_PRIVILEGE", "The My Oracle Support account does not have PAS privilege to download patches."},
                                      {"ARU_AUTHORIZATION_EXCEPTION", "Error occurred while authenticating against My Oracle Support! The possible causes are authentication server is not responding or returning unexpected error message."},
				      {"ARU_CONNECTION_EXCEPTION", "Error occurred while connecting to My Oracle Support! The possible causes are server is not responding or returning unexpected error message."},
				      {"ERROR_DETAILS", "Error details: {0}"},

                                      { "SQL_NO_QUERY", "(Enter a SQL SELECT statement, then click Search for results)" },
                                      { "SQL_RESULT", "Result" },
                                      { "SQL_AUTHORIZATION_ERROR", "Authorization Error" },
                                      { "SQL_NOT_AUTHORIZED", "You are not authorized to perform that SQL operation." },
                                      {"SQL_DATABASE_ERROR", "Database Error" },

                                      // Date handling related
                                      {"ERRPREFIX", "Error:"},
                                      {"ERRHDR_INVDATE", "Invalid Date"},
                                      {"ERR_INVTIME", "Invalid Time specified."},
                                      {"ERR_INVYEAR", "Invalid Year specified."},
                                      {"ERR_INVMONTH", "Invalid Month specified."},
                                      {"ERR_INVDAY", "Invalid Day specified."},
                                      {"ERR_INVDATETIME", "{0}  You must supply a valid date and time."},
                                      {"ERR_INVDATE", "{0}  You must supply a valid date."},
                                      {"ERR_INVDATEFORMAT", "Error in date format. < {0} > is not valid. Use format mm/dd/yyyy"},
                                      {"ERR_INVTIMEFORMAT", "Error in time format. < {0} > is not valid. Use format HH:MM:SS AM"},
                                      {"ERR_DATEFUTURE", "Date must be some time in the future. Please select a new date."},
                                      {"ERR_NODATE", "The date field is missing. Please supply a valid date."},
                                      {"XERR_INVDATEFORMAT", "Error in date format. < {0} > is not valid. {1}"},
                                      {"XERR_INVTIMEFORMAT", "Error in time format. < {0} > is not valid. {1}"},

                                      // Confirmation page related
                                      {"FUNC_CLONING_DATABASE","Clone Database"},
                                      {"HDR_JOBCONFIRM", " has been submitted."},
                                      {"HDR_JOBCONFHEADER", "Click View Job to view the current status of your {0} job in the jobs table."},
                                      {"HDR_ROOTSHMSG", "If you have chosen not to run the root.sh script as part of the clone, be sure to run it on each of the target homes after the job has completed successfully."},
                                      {"BTN_JOBCONFIRM", "View Job"},
                                      {"HDR_CONFIRMATION", "Confirmation"},
                                      {"BTN_RETURN", "Return"},
                                      // Invalid page
                                      {"MSGHDR_PAGEINVALID", "Page no longer valid"},
                                      {"MSG_PAGEINVALID", "The page you selected is no longer valid. Click OK below to go to the Deployments Page."},
                                      {"ERRHDR_SCHEDERR", "Schedule Error"},
                                      {"ERRMSG_SCHEDERR", "Failed to scheduled job. Please try again later."},
                                      {"ERRHDR_SUBMITERR", "Job execute error"},
                                      {"ERRMSG_SUBMITERR", "Failed to submit job."},
                                      // Job stuff
                                      {"OPT_IMMED", "Immediately"},
                                      {"OPT_LATER", "Later"},
                                      {"LBL_DATE", "Date"},
                                      {"LBL_TIME", "Time"},
                                      {"LBL_AM", "AM"},
                                      {"LBL_PM", "PM"},
                                      {"LBL_TIMEZONE", "Time Zone"},
                                      {"TIP_DATE", "(Example: {0})" },
                                      {"TIMEHOUR_HELP", "Hour"},
                                      {"TIMEMINUTE_HELP", "Minute"},
                                      {"ERRHDR_LOADDATETIME", "Load Error"},
                                      {"ERRMSG_LOADDATETIME", "Error occurred populating the schedule date information."},
                                      {"ERRHDR_FAILEDSAVE", "Save Data Failed"},
                                      {"ERRMSG_FAILEDSAVE", "Error occurred saving page data."},
                                      {"ERRMSG_JOBMSG", "JobName exceeded the allowed limit."},
                                      { "ERRMSG_JOBEXCP", "Please modify the JobName."},
                                      {"ERRHDR_SETDATE", "Set Date Error"},
                                      {"ERRMSG_SETDATE", "Failed to set schedule date for submit."},
                                      { "COMP_INSTR_SCHED", "Specify when you would like to begin the comparison job. You can begin now or schedule a future date and time."},
                                      // Generic messages
                                      {"ERRMSG_UNEXPECTED", "Exception during {0}."},

                                      //Jobs

                                      {"RefreshFromMetalink_Create_Instruction_Text", "Your Enterprise Manager repository contains patch and release information that was current at the time Enterprise Manager was released. To receive timely notification of critical patch advisories, Oracle recommends that you schedule the Refresh From My Oracle Support job to run daily."},
                                      {"RefreshFromMetalink_Job_Delete_Warning", "Your Enterprise Manager repository contains patch and release information that was current at the time Enterprise Manager was released. To receive timely notification of critical patch advisories, Oracle recommends that you should not delete a Refresh From My Oracle Support job."},

                                      //FileEditor Messages
                                      {"ERRMSG_INVALIDDIR", "Not a valid temporary directory." },
                                      {"ERRMSG_NOTEMPFILE", "Could not create temporary file." },
				      {"PATCH_LINUX_HOSTS", "Linux Patching"},
				      {"ECMMSG_ARU_JOB_TYPE_DISPLAY", "Refresh From My Oracle Support"},
				      {"ECMMSG_PATCH_JOB_TYPE_DISPLAY", "Patch Agent"},
				      {"UPDATE_METADATA", "Update Metadata"},
				      {"DOWNLOAD_PATCH_RECOM", "Download Patch Recommendations Metadata"},
				      {"GENERATE_PATCH_RECOM", "Generate Patch Recommendations"},
				      {"DB_INSTALLATION_LBL", "Database Installation"},
				      {"IAS_INSTALLATION_LBL", "Application Server Installation"},
				      {"FMW_HOME_INSTALLATION_LBL", "Fusion Middleware Home Installation"},
				      {"HC_TARGET_NAME", "Host"},
				      {"PATCHED_LBL", "Patched"},
				      {"CLUSTER_NAME", "Cluster Name"},
				      {"RAC_DB_NAME", "RAC Database Name"},
				      {"INSTANCE_COUNT", "Instance Count"},
				      {"NODE_DISTRIBUTION", "Nodes of Distribution"},
				      {"STATS_DESC", "Target"},
				      {"STATS_COUNT", "Total Number"},
                                      {"ARU_DLOAD_CS_PATCHES", "Download Policy Groups"},
                                      {"COMP_TEMPLATE_DEFAULT_HOST_NAME_ID", "Default Host"},
                                      {"COMP_TEMPLATE_DEFAULT_HOST_DESC_ID", "Default configuration comparison template provided by Oracle for the Host target type."},
                                      {"COMP_TEMPLATE_DEFAULT_DATABASE_INSTANCE_NAME_ID", "Database Instance Template"}

  };


}
