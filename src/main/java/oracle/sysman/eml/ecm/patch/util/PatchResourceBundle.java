/*
 * Supplies the English text for a patching and My Oracle Support console as one fixed table of key
 * and message pairs, served through the standard Java resource bundle lookup. The class keeps no
 * state except the static table, and it has no logic beyond handing that table to its superclass.
 * When code asks for a key, ListResourceBundle calls getContents, builds a lookup map from the
 * pairs and answers from that map. Many values are patterns with numbered slots such as {0}, and
 * some carry HTML markup or multi-line script templates. The caller decides how these are filled
 * in and shown.
 */
package oracle.sysman.eml.ecm.patch.util;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so ResourceBundle.getBundle can find it by base name through the
 * implicit public no-argument constructor. Because the class name has no locale suffix, it is the
 * base bundle. Any locale that has no more specific bundle class falls back to this English text.
 * Lookup of a key that is absent here returns null from handleGetObject. getString or getObject
 * then throw MissingResourceException unless a parent bundle supplies the key.
 */
public class PatchResourceBundle extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily on the first key lookup or key enumeration. It turns each
   * two-element row into one map entry and caches the map, so later lookups do not read the array
   * again. The method is declared protected in the superclass and widened to public here, which
   * Java permits for an override. Any code can therefore read the raw pairs directly.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself on every call, not a copy. A caller that writes
    // into the returned rows changes the table seen by any bundle instance whose lookup map has
    // not been built yet.
    return contents;
  }

  static final Object[][] contents = {
      // LABELS
      { "OCM_SETUP_LBL", "My Oracle Support Details" },
      { "OCM_EMAIL_INFO", "Provide your email address to be informed of security issues in your configuration." },
      { "OCM_EMAIL_LBL", "Email" },
      { "OCM_EMAIL_TIP", "Easier for you if you use your My Oracle Support Email address/User Name" },
      { "OCM_SEC_UPDATE_LBL", "I wish to receive security updates via My Oracle Support" },
      { "OCM_META_PASS_LBL", "My Oracle Support Password" },
      { "OCM_TECH_SUP_POLICY", "View details." }, { "OCM_CON_DETAILS_LBL", "Connection Details" },
      { "OCM_PROXY_INFO", "Specify proxy server information " }, { "OCM_PROXY_SERVER", "Proxy Server" },
      { "OCM_PROXY_PORT", "Proxy Port" }, { "OCM_PROXY_USER", "Proxy Username" },
      { "OCM_PROXY_PASS", "Proxy Password" }, { "NOT_SPECIFIED", "Not specified" },
      { "ENABLED", "Enabled" }, { "DISABLED", "Disabled" },

      // ERROR MESSAGES
      { "OCM_EMAIL_REQ", "Your email address is required when using 'My Oracle Support'." },
      { "OCM_BAD_EMAIL", "The email address you entered is invalid. A valid email address must include an at sign (@) and a dot." },
      { "OCM_META_PASS_REQ", "Your password is required to stay informed of updates using 'My Oracle Support'." },
      { "OCM_PROXY_PORT_REQ", "The proxy port is required if using a proxy." },
      { "OCM_PROXY_PASS_REQ", "Your proxy password is required." },
      { "OCM_BAD_META_CREDS", "The 'My Oracle Support' credentials you provided are invalid." },
      { "OCM_BAD_PROXY_PORT", "The proxy port that you entered is invalid." },
      { "OCM_NO_EMAIL_WARNING", "You have not provided an email address for security issues." },
      { "NO_OCM_WARNING", "Do you wish to remain uninformed of critical security issues in your configuration?" },
      
      { "ERROR_INVALID_EMAIL_ADDRESS", "This is an invalid e-mail address. The e-mail address must contains one \"@\" symbol and at least one dot(\".\"). If you have a My Oracle Support account, specify the e-mail address you use to log in to My Oracle Support, for example johndoe@mycompany.com" },
      { "ERROR_METALINK_PASSWORD_MANDATORY", "You have opted to receive security updates from My Oracle Support. Provide the My Oracle Support password."},
      { "ERROR_INVALID_PORT", "This is an invalid port number. The port must contain only digits."},
      { "UI_FIELD_INVALID_PROXY_PORT_MSG", "Proxy port not valid."},
      { "UI_FIELD_PROXY_PORT_MSG", "Proxy port not provided." } ,
      { "UI_FIELD_PROXY_HOST_MSG", "Proxy host not provided." },
      
      
      { "TITLE_PROXY_PASSWORD_MANDATORY", "Proxy password"},
      { "ERROR_PROXY_PASSWORD_MANDATORY", "Provide the proxy password."},
      { "TITLE_PROXY_USERNAME_MANDATORY", "Proxy username"},
      { "ERROR_PROXY_USERNAME_MANDATORY", "Provide the proxy username."},


      { "UI_FIELD_PROXY_PASSWORD_MSG", "Proxy password not provided."},
      { "UI_FIELD_PROXY_USERNAME_MSG", "Proxy username not provided."},
      
      { "UI_FIELD_EMAIL_ID_MSG", "Valid email address not provided."},

      
      // SPECIFIC WEB PAGES
      { "MOS_OFFLINE", "The OMS is currently offline and hence cannot connect to My Oracle Support. Ask your administrator about  enabling on-line access to download the latest OPatch updates." },
      { "PW_HDR_PATCHWIZARD", "Patch" },
      { "PW_INFO_TABLE", "The table lists patches for <b>databases</b> that are currently in the local {0}." },
      { "PW_HDR_SELPATCH", "Select Patch" }, { "PW_STAGINGDIR", "Staging Directory" }, { "PW_ORACLEHOME", "Oracle Home" },
      { "PW_SELTYPE", "Target Type" }, { "PW_SELPATCH", "Select Patch" }, { "PW_SELPATCHES", "Select Patches" },
      { "PW_SELTARGETS", "Select Destination" }, { "PW_SETCREDENTIALS", "Set Credentials" }, { "PW_SELTARGET", "Select Target" },
      { "PW_VIEWREADME", "View ReadMe" }, { "PW_SCHEDULE", "Schedule" }, { "PW_STAGEORAPPLY", "Stage or Apply" },
      { "PW_ADDMULTHOSTS", "Add Multiple Hosts" }, { "PW_SUMMARY", "Summary" }, { "PW_README", "Patch ReadMe" },
      { "HDR_USERNAME", "Username" }, { "HDR_PASSWORD", "Password" },
      { "PW_CREDMSG",
          "It is strongly recommended that you perform patching as the operating System user that did the install. Patching as other user may cause unpredictable behavior."
                  + "The patch will be staged to the <b>{0}</b> subdirectory of the Oracle home or Staging Directory of the selected Host. Supply a username and password to allow Enterprise Manager to have read and write access to stage the patch. When overriding credentials, select the option to override for 'All Homes' with a single credential or 'Each Home' with different credentials." },
      { "PW_EMDCREDMSG",
          "You are trying to patch a shared oracle home. The patch will be staged to the <b>{0}</b> subdirectory of the Oracle home or Staging Directory of the selected Host. Credential for only the master home listed below, is needed." },
      { "PW_PATCH_STAGE_MESG", "The patch will be downloaded to the <b>{0}</b> subdirectory of the Oracle home." },
      { "PW_PATCH_APPLY_MESG", "The patch will be downloaded to the <b>{0}</b> subdirectory and then applied to the Oracle home." },
      { "PW_HDR_OPPERFORM", "Operation to Perform" }, { "LBL_RUNSCRIPT", "Run Script to Apply Patch" },
      { "LBL_APPLYPATCH", "Apply Patch" }, { "PW_BOURNESHELL", "Bourne shell script" },
      { "PW_CMDSHELL", "Command Interpreter script" },
      { "PW_SCRIPTMSG", "Review the patch ReadMe, then specify a {0} to apply the patch." },
      // define preferred credentials login
      { "PW_PREFCREDS", "Use Oracle Home Preferred Credentials" },
      { "PW_EXPLCREDS", "Override Oracle Home Preferred Credentials" }, { "PW_OVERRIDEFOR", "Specify Credentials For " },
      { "PW_SAVECREDS", "Save Oracle Home Credentials" },
      { "MSG_SAVEPREFCREDS", "To save credentials as Oracle Home Preferred Credentials, select the row." },
      { "PW_SAVEALLCREDS", "Save All Credentials" },
      
      { "PW_SELECTALL", "Select All" },
      
      { "PW_SELECTNONE", "Select None" },
      { "PW_NORM_PREF_CREDS", "Normal Preferred Credentials" },
      { "PW_PRIV_PREF_CREDS", "Privileged Preferred Credentials" },
      { "PW_AGENT_PREF_CREDS", "Use Agent Preferred Credentials" },
      { "PW_AGENT_EXPL_CREDS", "Override Agent Preferred Credentials" },
      { "PW_EXPLICIT_CREDENTIALS", "Explicit Credentials" }, { "PW_CREDENTIALS_TYPE", "Credentials Type" },
      // End preferred credentials
      { "DEF_SUBDIR_UNIX", "{0}/{1}" },
      {
          "DEF_SCRIPT_UNIX",
          "# Change the directory to the location of the staged patch files\n"
                  + "cd $ORACLE_HOME/{0}\n\n"
                  + "# Instructions:\n"
                  + "#   Read the patch ReadMe file to determine the steps needed to apply the patch\n"
                  + "#   and then enter the necessary Bourne shell commands. Generally, the commands will\n"
                  + "#   need to do the following:\n"
                  + "#    - Shut down processes (e.g., instances, listeners, agent)\n"
                  + "#    - Apply the patch\n"
                  + "#    - Start up processes that were shut down\n"
                  + "#    - Perform post-patch steps, if any\n" },
      {
          "DEF_APPLY_COMMAND_UNIX",
          "\n# The following command applies the patch if it is an OPatch patch. For other types of\n"
                  + "# patches, you must enter commands to apply the patch. (See the ReadMe file.)\n"
                  + "{0}\n" },
      { "DEF_SUBDIR_WIN", "{0}\\{1}" },
      {
          "DEF_SCRIPT_WIN",
          "REM Change the directory to the location of the staged patch files\n"
                  + "cd /d %ORACLE_HOME%\\{0}\n\n"
                  + "REM Instructions:\n"
                  + "REM   Read the patch ReadMe file to determine the steps needed to apply the patch\n"
                  + "REM   and then enter the necessary Windows Command Interpreter commands. Generally, the commands will\n"
                  + "REM   need to do the following:\n"
                  + "REM    - Shut down processes (e.g., instances, listeners, agent)\n"
                  + "REM    - Apply the patch\n"
                  + "REM    - Start up processes that were shut down\n"
                  + "REM    - Perform post-patch steps, if any\n" },
      {
          "DEF_APPLY_COMMAND_WIN",
          "\nREM The following command applies the patch if it is an OPatch patch. For other types of\n"
                  + "REM patches, you must enter commands to apply the patch. (See the ReadMe file.)\n"
                  + "{0}\n" },
      // browse pages
      { "PW_HDR_JOB", "Job" }, { "PW_DIR", "Directory" },
      { "INFO_DIREXISTS", "This directory must exist on the selected host." },
      { "CHOOSE_RELEASE", "Choose a product release for product <b> {0} </b>." },
      { "CHOOSE_PF_RELEASE", "Choose a product release for product family <b> {0} </b>." },
      { "CHOOSE_RELEASECONTAINING",
          "Choose a product release for product <b> {0} </b>.<br>This list of product releases is filtered to show releases containing <b> {1} </b>." },
      { "CHOOSE_PRODUCT", "Choose a product from product family <b> {0} </b>." },
      { "CHOOSE_PRODUCTCONTAINING",
          "Choose a product from product family <b> {0} </b>.<br>This list of products is filtered to show products containing <b> {1} </b>." },
      { "PD_COLHDR_ENTRYDATE", "Created On" }, { "PW_COLHDR_PATCHID", "Patch Number" }, { "PW_COLHDR_BUGFIX", "Bugs Fixed" },
      { "PW_COLHDR_PLATFORM", "Platform" }, { "PW_COLHDR_OSADDRSIZE", "Address Size" },
      { "PW_COLHDR_VERSION", "Version" }, { "PW_COLHDR_RELEASE", "Release" }, { "PW_COLHDR_PATCHNAME", "Patch Number" },
      { "PW_COLHDR_DESC", "Description" }, { "PW_COLHDR_PATCH", "Patch" }, { "PW_COLHDR_VALUE", "Value" },
      { "PW_COLHDR_TARGET", "Target" }, { "PW_COLHDR_NAME", "Name" }, { "PW_COLHDR_TYPE", "Type" },
      { "PW_COLHDR_TARGETTYPE", "Target Type" }, { "PW_COLHDR_PRODUCT", "Product" }, { "PW_COLHDR_PLATFORM", "Platform" },
      { "PW_COLHDR_JOBRUN", "Job Run" }, { "PW_COLHDR_TIME", "Scheduled Time" }, { "PW_COLHDR_VALUE", "Value" },
      { "PW_COLHDR_README", "ReadMe" }, { "PW_COLHDR_SELPATCH", "Selected Patches" },
      { "PW_COLHDR_SELTARGET", "Selected Destination" }, { "PW_COLHDR_DIRECTORY", "Staging Directory" },
      { "PW_COLHDR_PASSWORD", "Password" },
      
      { "PD_COLHDR_NAME", "Patch Number" }, { "PD_COLHDR_DESC", "Description" }, { "PD_COLHDR_TYPE", "Type" },
      { "PD_COLHDR_PLATFORM", "Platform" }, { "PD_COLHDR_METAVAIABLE", "Metadata Available" },
      {
          "PD_HDR_DEPOT",
          "Use this page to view a list of patches stored in the Software Library, search patches of your interest, upload new patches to the Software Library, and remove unwanted patches from the Software Library. If you want to apply these patches to Oracle products monitored in Enterprise Manager, create a patch plan." },
      { "PD_HDR_GUIDE_HEAD", "For information about creating a " }, { "PD_HDR_PATCHPLAN_LINKTEXT", "patch plan" },
      {
          "PD_HDR_GUIDE",
          ", refer to Oracle Enterprise Manager Administrator's Guide for Software and Server Provisioning and Patching available in the Enterprise Manager " },
      { "PD_HDR_DOC_LINKTEXT", "Documentation Library" }, { "PD_HDR_GUIDE_END", "." },
      { "PW_JOBNAME", "Patch Job {0}" }, { "PW_JOBDESC", "{0} {1} to {2} " }, { "OP_STAGEPATCH", "Stage Patch {0}" },
      { "OP_APPLYPATCH", "Apply Patch {0}" }, { "PW_STAGE", "Stage" }, { "PW_APPLY", "Apply" },
      { "PW_SELPATCHCOUNT", "You have selected <b> {0} </b> patches from the previously viewed record sets." },
      // other labels
      { "PW_TARGETS", "targets" }, { "PW_JNAME", "Job Name" }, { "PW_DESC", "Description" },
      { "PW_JOBDESCID", "Patch Job Description" }, { "PW_JOBNAMEID", "Patch Job Name" }, { "PW_PSCHEDULE", "Schedule" },
      { "PW_PSCHEDULEJOB", "Schedule Patch Job" }, { "PW_DATE", "Date" }, { "PW_TIME", "Time" },
      { "PW_VERIFYTARGET", "Verify targets now" }, { "PW_PSUMMARY", "Summary" }, { "PW_JOBDETAILS", "Job" },
      { "PW_PATCHDETAILS", "Patch" }, { "PW_TARGETS", "Targets" }, { "PW_SEQUENCE", "Sequence" },
      { "PW_ODATABASE", "Database Server" }, { "PW_OEM", "Enterprise Manager" }, { "PW_APPSERVER", "Application Server" },
      { "PW_SEQPATCHFIRST", "Select Patch" },
      { "PW_SEQPATCHFIRSTMSG", "After selecting a patch, only targets that can receive the selected patch will be available for selection." },
      { "PW_SEQTARGETFIRST", "Select Target" },
      { "PW_SEQTARGETFIRSTMSG", "After selecting a target, only patches that can be applied to the selected target will be available for selection." },
      { "PW_PWPROTECTEDMSG",
          "The patch you have selected is password protected. To apply this patch, you must enter the download password that is provided by your authorized Oracle Representative." },
      { "PW_ENTERPW", "Enter Password" }, { "PW_ENTERPW_ID", "Enter Download Patch Password" },
      { "PW_DESTTYPE", "Destination Type" }, { "PW_HOSTDIR", "Host and Directory" }, { "PW_ORAHOMES", "Oracle Homes" },
      { "PW_AGENTHOMES", "Agent Targets" }, { "PW_FILTERTYPE", "Patch Filter" },
      { "PW_TARGET_TYPE_FILTER", "View Homes Containing" }, { "PW_FILTER_TARGET_NAME", "View Targets Containing" },
      { "PW_FILTER_SHOWALL", "Show All" }, { "PW_FILTER_OMS", "EM Cloud Control Filter" },
      { "PW_FILTER_OMS_AGT", "Both OMS and Agent" }, { "PW_FILTER_OMS_ONLY", "Only OMS" },
      { "PW_FILTER_NOPATCH", "Unpatched" }, { "PW_ALT_NOPATCH", "(No Patches to display)" },
      { "PW_ALT_NOTARGETS", "(No Targets to display)" },
      
      // messages
      { "PW_INFO_SELPATCH", "Select the patch to be applied." }, { "PW_SELTYPEMSG", "Selecting a target type will filter the patch and target choices." },
      { "PW_SELSEQUENCEMSG", "The Apply Patch process automates the application of patches." },
      { "PW_WHATSEQUENCE", "What do you want to select first?" }, { "PW_WHAT", "What target type do you want to patch?" },
      { "PW_REFPATCH",
          "A job will be submitted with the following default name and description. This name is referenced in the Jobs table. You can optionally change the default values." },
      { "PW_PATCHWHEN",
          "Specify when you would like the patch to be applied. You can apply the patch now or schedule a future date and time." },
      { "PW_STAGEWHEN",
          "Specify when you would like the patch to be staged. You can stage the patch now or schedule a future date and time." },
      { "PW_VERIFYSEL",
          "Verify the selections you have specified for patching, and click Submit Job to schedule or begin execution of your Patch job." },
      { "PW_SELTARGETSLOC", "Select one or more targets that will receive the patch." },
      { "PW_SELTARGETLOC", "Select the target that will receive the patch." }, { "PW_PWPROTECTED", " (password protected)" },
      { "HDR_STAGEPATCHINSTR", "Select option to stage the patch or apply the patch." },
      { "HDR_APPLYPATCHINSTR", "The Oracle Agent patch will automatically be applied to the selected targets using an automated script." },
      { "HDR_MULTADDHOSTS",
          "Search for hosts and supply a staging directory, where the patch will be staged for all of the selected hosts." },
      // other properties
      {
          "PW_SUMMARYPATCHDETAILSTARGETS",
          "{0} {1}<b>{2}</b> to the <b>{4}</b> subdirectory of the Oracle home of the targets shown below<b>{3}</b>" },
      {
          "PW_SUMMARYPATCHDETAILSDIRHOST",
          "{0} {1}<b>{2}</b> to the <b>{4}</b> subdirectory of the directories shown below" },
      { "PW_STAGETEXT", "Estimated space needed to stage the {0}" },
      { "PW_APPLYTEXT", "Estimated space needed to apply the {0}" }, { "PW_INBYTES", "{0} bytes" }, { "PW_INMEG", "{0} MB" },
      { "PW_UNKNOWN", "Unknown" },
      { "PW_HDRLOOKUP",
          "To look up patches at <i>My Oracle Support</i>, enter search criteria and click Search. This may take a few moments depending on the number of matches found. From Search Results, select the patches to be applied and click Next.<br>" },
      {
          "PW_PALINK",
          "Oracle recommends to use the \" <a href={0}>Deployment Procedures </a>\" functionality for patching non-Agent targets like Oracle Database,Oracle Application Server. For details on Deployment Procedures, consult the relevant <a href={1}>documentation</a>.<br> Note: <a href={0}>Deployment Procedures </a> out-of-box do not support patching Oracle Homes without targets." },
      { "PW_NOICONN",
          "Note: If you do not have an Internet connection, and the patch has been previously downloaded, you may go to the <a href= {0} >Patch Cache</a> to select the patch to be applied." },
      { "PW_REQUIRED", "required" }, { "PW_INDREQ", "Indicates required field" }, { "PW_SIMPLESEARCH", "Search by Number(s)" },
      { "PW_ADVSEARCH", "Advanced Search" }, { "PW_SEARCHRESULTS", "Search Results" },
      {
          "PW_HDR_TARGETS",
          "The available targets have been filtered by the <i>target type</i>, the <i>platform</i>, the <i>release</i>, and the <i>address size</i> of the operating system platform. If there are no available targets to choose from or you want to specify a host location to stage your patch to, choose Host and Directory from the Destination Type choices." },
      { "PW_HDR_HOMES",
          "The available homes have been filtered by the <i>product</i>, the <i>platform</i>, and the <i>release</i>. If there are no available oracle homes to choose from or you want to specify a host location to stage your patch to, choose Host and Directory from the Destination Type choices." },
      {
          "MSG_NOTARGETS",
          "There are no available targets to choose from. You can specify a host location to stage your patch to by choosing Host and Directory from the Destination Type choice list." },
      { "MSG_NODIRECTORY", "Host {0} specified without a directory. You must supply both, or clear this row." },
      { "MSG_NOHOST", "Directory {0} specified without a host. You must supply both, or clear this row." },
      { "TIP_BITLENGTH", "(If you run a 32-bit Oracle product on a 64-bit operating system, choose a 32-bit platform.)" },
      { "TIP_PATCHSET", "(Find patches matching the release, and the most recent patchset for the release.)" },
      { "MSG_BITDISPLAY", "{0}-bit Operating System" },
      {
          "TIP_64BIT_OS",
          "The patch you have selected can be applied only to hosts that have a 64-bit operating system. Corruption can result if you attempt to apply this patch to a host with a 32-bit operating system." },
      { "N_BITOS", "{0}-bit operating system" },
      { "TIP_32BIT_PLATFORM", "To select a destination that has a 64-bit operating system, choose Host and Directory for Destination Type" },
      { "TIP_DATEOFPATCH", "(Date of patch creation)" }, { "PW_SUMMARYCONCAT", ", then " },
      { "PW_SELTARGETFIRST",
          "By selecting the target first, you have chosen to filter patches by the <i>target type</i>, the <i>platform</i>, and the <i>release</i> of the selected target." },

      { "ERR_SETTARGETCREDS", "The credentials need to be set before proceeding to the next page." },

      { "PW_SETPREFCREDS",
          "The Credentials for the following homes are not set. Please set the Preferred Credentials. "
                  + "Select Override Preferred Credentials option if you choose to override Credentials." },
      { "PW_PREFCREDSFAILED",
          "The Preferred Credentials for all the homes are not set."
                  + "Please use \"Override Oracle Home Preferred Credentials\" or use emcli client to set the Oracle Home Preferred Credentials" },
      { "PW_ERR_SCRIPT_LOCATION",
          "The Command/Script location for the following has/have not been provided. Please provide a valid Command/Script location." },
      { "PW_ERR_SCRIPT_COMMAND",
          "The Command/Script run privilege command for the following has not been provided. Please provide a valid Command/Script run privilege command to proceed." },
      { "PW_HDR_ERR_SCRIPT_DEFAULT", "Please select only one of the options to apply SQL " },
      { "PW_ERR_SCRIPT_DEFAULT", " Either chose to apply default SQL script "
              + "or Enter the script to apply SQL" },
      { "PW_TARGETVALIDATED",
          "The following Oracle host credentials could not be validated. If the error indicates an invalid password, click Back and enter the correct password. "
                  + "If the host is not accessible, the password will not be validated. To successfully stage the patch, you must correct the connection problem before submitting the job." },
      { "PW_FAILEDVERIFY", "Failed to verify credentials" },
      { "PW_ENTERDIR",
          "You can manually enter one or more hosts, and the directory on each host where you want the patch to be staged or applied." },
      { "PW_ERRLOADCRED", "Failed to load Host and Directories" },
      { "PW_ALLADDED", "For all selected hosts, the patch will be staged to the <b>{0}</b> subdirectory under this directory." },
      { "MSG_ARUUPDATETABLE",
          "Your Enterprise Manager repository contains selection criteria for patches that were current at the time Enterprise Manager was released. To keep this information up to date, Oracle recommends that you schedule the {0} job to run on a regular basis such as daily." },
      { "LBL_RELATEDLINK", "Related Link" }, { "LBL_ARUPDATELASTRUN", "Last Run of {0} Job" },
      { "LBL_ARUUPDATENEXTRUN", "Next Scheduled Run of {0} Job" }, { "LBL_ARUUPDATELINK", "Create {0} Job" },
      { "PDR_NAME", "Name" }, { "PDR_TYPE", "Type" }, { "PDR_BUGNUMBERS", "Bug Numbers" }, { "PDR_PRODUCTID", "Product" },
      { "PDR_PLATFORM", "Platform" }, { "PDR_LANGUAGE", "Language" }, { "PDR_RELEASE", "Release" },
      { "PDR_ABSTRACT", "Description" }, { "PDR_IMPLEMENTATION", "Implementation" }, { "PDR_DATE", "Created On" },
      { "PDR_DATEIN", "Created On (mm/dd/yyyy)" }, { "PDR_README", "ReadMe" }, { "PDR_VIEWREADME", "View ReadMe" },
      { "PDR_REGISTERPATCH", "Upload" }, { "PDR_VIEWPATCH", "View Patch Details" }, { "PDR_DOWNLOADED", "Downloaded" },
      { "PDR_SIZE", "Size(KB)" }, { "PDR_COMMENTS", "Comments" }, { "PDR_ARUID", "My Oracle Support Id" },
      { "PDR_FILEDOWNLOADED", "Downloaded" }, { "PDR_LASTREFERENCED", "Last Referenced On" },
      { "PDR_MANUALLYPOSTED", "Manually Posted" }, { "SUM_JOBTYPE", "Job Type" }, { "SUM_JOBNAME", "Job Name" },
      { "SUM_SCHEDULED", "Scheduled" }, { "SUM_DESC", "Description" },
      { "SUM_TARGETS", "Databases" }, { "SUM_TARGET", "Target" }, { "SUM_AGENTS", "Agents" }, { "SUM_LISTENERS", "Listeners" }, { "SUM_TARGETTYPE", "Target Type" }, { "SUM_PLATFORM", "Platform" },
      { "SUM_RELEASE", "Release" }, { "SUM_PATCHES", "Patches" }, { "SUM_PATCHSETS", "Patch sets" },
      {
          "SUM_HDRINFO",
          "In addition to targets that you selected, there may be additional databases and listeners affected when you apply the patch to the Oracle home." },
      { "SUM_TBLLBL", "Destinations" }, { "SUM_TBLALT", "No Targets" },
      { "SUM_HOSTNAME", "Host" }, { "SUM_TARGETSAFFECTED", "Databases Affected" },
      { "SUM_LISTENERSAFFECTED", "Listeners Affected" }, { "SUM_AVAILSPACE", "Available Space" },
      { "SUM_WARNINGS", "Warnings" }, { "SUM_STAGELOC", "Staged Patch Location" },
      { "SUM_STATUS", "Status" }, { "SUM_TELNET", "Telnet" }, { "SUM_APPLYRESULTS", "Apply Patch Results" },
      { "SUM_STAGERESULTS", "Staged Patch Results" },
      
      { "JOBTYPE_PATCH", "Patch" }, { "JOBTYPE_PATCHSET", "Patch set" }, { "ARG_PATCH", "patch" },
      { "ARG_PATCHSET", "patch set" }, { "CONFIRM", "Confirmation" },
      
      { "LH_AVAILTARGETS", "Available Targets" },
      
      { "LH_SELTARGETS", "Selected Targets" },
      
      { "LH_AVAILHOMES", "Available Homes" },
      
      { "LH_SELHOMES", "Selected Homes" },
      
      { "PATCHAPPLIED", " *(patch applied)" }, { "XPATCHAPPLIED", "Patched" },
      { "XPATCHPARTIALLYAPPLIED", "Partially Patched" }, { "XPATCHNOTAPPLIED", "Unpatched" }, { "PW_FILTER_GO", "Go" },{ "LH_PATCHCACHE", "Patch Cache" },
      
      { "LH_METALINK", "My Oracle Support" },
         
      
      { "LH_UPDATEARUTABLES", "{0} Job" }, 
      
      { "ERR_LOADPATCHES", "Unable to retrieve patches." }, 
      { "PCA_MESSAGE",
          "To manually upload a patch to Oracle Software Library or Patch Cache, the patch must be available on your local system, and all the corresponding patch attributes must be filled in. Use this option in offline/disconnected mode of patching, where you do not have a connection to My Oracle Support. Download the patch from My Oracle Support and have it locally to upload. On successful upload, a corresponding 'Software Update Component' is created in the Software library - Components section, and on selecting the option 'Add Patch File to Patch Cache', it is uploaded to the Patch Cache. For offline mode of patching Management Agents and Oracle Homes, it is recommended to select 'Add Patch File to Patch Cache'." },
      { "PCA_PATCHFILE", "Patch File" }, { "PCA_PFNAME_ID", "Patch File Name" }, { "PCA_PATCHFFORMAT", "Example: patchFileName.zip" },
      { "PCA_READMEFILE", "ReadMe File" }, { "PCA_README_ID", "ReadMe Name" }, { "PCA_READMEFFORMAT", "File Format: [*.html, *.htm, *.txt]" },
      { "PCA_PATCHATTR", "Patch Attributes" },
      { "PCA_MESSAGE2",
          "It is important that you carefully review the ReadMe file. The ReadMe file may contain the attribute information required below." },
      { "CHKPROMPT_LIBRARY_COMPONENT", "Create Oracle Software Update Component " },
      { "CHKPROMPT_UPLOAD_CACHE", "Add Patch File to Patch Cache" },
      { "PCA_SOFTWARE_LIBRARY", "Software Library" },
      { "OPT_PATCHNAME", "Patch Number" }, { "OPT_TARGETTYPE", "Target Type" }, { "OPT_PRODUCTFAMILY", "Product Family" },
      { "OPT_PRODUCT", "Product" }, { "OPT_PLATFORM", "Platform" }, { "OPT_LANGUAGE", "Language" },
      { "OPT_PATCHTYPE", "Patch Type" }, { "OPT_ENTRYDATE", "Entry Date" }, { "OPT_APPLIED", "Applied" },
      { "OPT_APPROVED", "Approved" }, { "OPT_DESCRIPTION", "Description" }, { "OPT_READMECONTENTS", "ReadMe Contents" },
      { "OPT_TARGETTYPETARGETS", "{0} Targets" }, { "OPT_README", "ReadMe" }, { "OPT_RELEASE", "Release" },
      { "OPT_BUGNUMBER", "Bug Number" }, { "OPT_TARGETAPPLIEDTO", "Target Applied To" },
      // search labels
      { "PW_ADV_SEARCH", "Advanced Search" }, { "PW_SIMPLE_SEARCH", "Search by Numbers(s)" },
      { "OPT_CONTAINS", "contains" }, { "OPT_NOTCONTAINS", "does not contain" }, { "OPT_IS", "is" }, { "OPT_ISNOT", "is not" },
      { "OPT_ISBEFORE", "is before" }, { "OPT_ISAFTER", "is after" }, { "OPT_YES", "Yes" }, { "OPT_NO", "No" },
      { "SD_SELPROD", "Click to select a product associated with the selected product family" },
      { "SD_SELREL", "Click to select a release associated with the selected product" }, { "BEGINDATE", "Begin Date (mm/dd/yyyy)" },
      { "TIP_BEGINDATE", "(Find patches registered after begin date)" }, { "UNTILDATE", "End Date (mm/dd/yyyy)" },
      { "TIP_UNTILDATE", "(Find patches registered before end date)" },
      // buttons
      { "BTN_SELECT", "Select" }, { "BTN_BACK", "Back" }, { "BTN_CANCEL", "Cancel" }, { "BTN_NEXT", "Next" },
      { "BTN_SUBMITJOB", "Submit Job" },
      { "BTN_ADDTODEPOT", "Add" }, { "BTN_VIEWREADME", "View ReadMe" }, { "BTN_FINISH", "Finish" }, { "BTN_REMOVE", "Remove" },
      { "BTN_STAGEPATCH", "Patch" }, { "BTN_VIEWDETAILS", "View Details" }, { "BTN_SEARCH", "Search" }, { "BTN_GO", "Go" },
      { "BTN_CLEAR", "Clear" }, { "BTN_YES", "Yes" }, { "BTN_NO", "No" }, { "BTN_OK", "OK" }, { "BTN_FAILED", "Failed" },
      { "BTN_RETURN", "Return" },
      { "BTN_APPLY", "Apply" }, { "BTN_RESET", "Reset" }, { "BTN_ADDMULTHOST", "Add Multiple Hosts" }, { "BTN_ADDROWS", "Add 10 Rows" },
      { "BTN_NEWPATCHFILE", "Upload" }, { "BTN_UPLOAD", "Upload" },
      { "HOST_WARN32HOME",
          "You have selected a 32-bit patch and a 64-bit Operating System on {0}. The Oracle home on this host must be a 32-bit home to avoid corruption." },
      { "HOST_WARN64HOME",
          "You have selected a 64-bit patch and a 64-bit Operating System on {0}. The Oracle home on this host must be a 64-bit home to avoid corruption." },
      { "WARNWRONGPLATFORM",
          "Patch {0} is intended for Oracle homes on a {1} platform. You have selected a host on a {2} platform. The platforms must match to avoid corruption." },
      { "NOTSUPPORTED", "Platform {0} not supported." }, { "PLATFORMSSUPPORTED", "This version supports the following platforms : {0}" },
      { "WARN32HOME",
          "This 32-bit patch may be applied to a 32-bit Oracle home on a 64-bit operating system. Be careful to select targets that you know have a 32-bit Oracle home to avoid corruption." },
      { "WARN64HOME",
          "This 64-bit patch may be applied to a 64-bit Oracle home on a 64-bit operating system. Be careful to select targets that you know have a 64-bit Oracle home to avoid corruption." },
      { "ERRHDR_INVALIDPLATFORM", "Invalid destination" },
      {
          "ERRMSG_INVALIDPLATFORM",
          "The 64-bit patch {0} cannot be applied to a host with a 32-bit operating system. Remove host {1} and directory {2} from the list of patch destinations." },
      { "MAXDATA", "Maximum data returned" },
      {
          "MAXPATCHWARN",
          "There may be more than 500 patches matching the specified criteria. Only 500 were retrieved. You may want to refine your criteria to return a smaller subset of patches." },
      { "ERR_GETPATCHES", "Unable to retrieve the list of patches." }, { "ERR_NOTARGET", "Unable to retrieve the target list." },
      { "ERR_NOHOMES", "Unable to retrieve the oracle homes list." }, { "ERR_NOADMINS", "Unable to retrieve the administrator list." },
      { "ERR_NOREADME", "Unable to retrieve the patch ReadMe text." },
      { "ERR_READMEUNAVAIL", "This patch was manually uploaded. The ReadMe is not available." },
      { "ERR_NOPATCHDATA", "Unable to retrieve the patch data." },

      { "ERR_NOORACLEHOME", "No OracleHome property defined." }, { "ERR_NOCREDENTIALS", "No Patch credentials defined." },
      { "ERR_NOSETUID", "The command process was not set up properly. {0}" },
      {
          "MORE_NOSETUID",
          "The Agent on the host system has improperly set the file attributes of one of the required programs. Execute root.sh and check the attributes, or optionally reinstall the Agent on the host." },
      { "ERR_NOSUCHUSER", "The specified user does not exist on this system. {0}" },
      { "MORE_NOSUCHUSER", "Check the spelling for the user name or specify a user that does exist on the system." },
      { "ERR_BADPASSWORD", "The password was incorrect. {0}" },
      { "MORE_BADPASSWORD", "Check the spelling of your username and retype the password, making sure that caps lock is off." },
      {
          "MORE_PROXYNEEDED",
          "Could not reach the My Oracle Support site. Click Help for information about setting the necessary proxy access to connect to the My Oracle Support download site." },
      { "ERR_UNAMEPWREQ", "You must supply both a Username and Password for each patch destination listed." },
      { "ERRHDR_UNAMEPWREQ", "Required data missing." },
      { "ERR_FAILEDRUN", "Could not run as the specified user. {0}" },
      { "MORE_FAILEDRUN", "You have specified a valid user name and password for the host, but the login process failed for an unknown reason." },
      { "ERR_FAILEDFORK", "Failed to fork the command process. {0}" },
      {
          "MORE_FAILEDFORK",
          "There are not enough available processes to run the command on the remote host. {0}" },
      { "ERR_FAILEDEXEC", "Failed to exec the specified process. {0}" },
      { "MORE_FAILEDEXEC", "There are not enough available processes to run the command on the remote host." },
      { "ERR_INTERRUPTED", "The command process was interrupted before exit. {0}" },
      {
          "MORE_INTERRUPTED",
          "Something, possibly human intervention, stopped the remote command before completion on the remote system." },
      { "ERR_GETJOBS", "Unable to retrieve the job information." },
      { "ERR_CONNUNKNOWN", "java.net.ConnectException: Connection refused: no further information" },
      { "ERR_ADDPATCH", "Failed to Upload File." }, { "PW_FAILEDSETCRED", "Failed to set My Oracle Support credentials." },
      { "MSG_AGENT_ERR", "Error occurred while communicating with the agent: {0}" },
      { "ERRMSG_COMPEX_DUPLICATE_ENTITY", "The entity with name {0} already exists in the library. Library component not created." },
      { "STATUS_NOSTATUS", "No Status" }, { "PDR_STATUS", "Status" },
      { "STATUS_SUCCESS_STAGE", "Successful stage of patch file" },
      { "STATUS_SUCCESS_APPLY", "Successful apply of patch file" }, { "STATUS_FAILED_STAGE", "Error: stage failed" },
      { "STATUS_FAILED_APPLY", "Error: apply failed" },

      { "STATUS_FAILED_COMPLETE", "Failed to Complete" },
      { "ERR_VALPASS", "Error during validate password" }, { "ERRHDR_GETREADME", "Failed to get ReadMe" },
      { "ERR_GETWRITER", "Can not get PrintWriter." },
      { "ERR_GETREADME", "Error trying to get ReadMe contents. URL may be invalid." },
      { "ERR_DISPLAYREADME", "Error trying to display ReadMe contents." }, { "ERR_DOLOOKUP", "Setup Required" },
      { "ERR_AUTHFAILED", "You are not authorized to access patches from My Oracle Support." },
      { "ERR_AUTHFAILEDHDR", "Authorization failure" }, { "ERR_DATESEQ", "End Date must be later than Begin Date." },
      { "ERR_ARUGET", "Error getting Patches from My Oracle Support." }, { "ERRHDR_LOOKUP", "Lookup Failed" },
      { "MSG_CHANGESEARCH", "  Change your search criteria and try again." }, { "MSG_EMPTYSEARCH", "Search Status" },
      
        { "MSGHDR_PAGEINVALID", "Page no longer valid" },
        { "MSG_PAGEINVALID", "The page you selected is no longer valid. Click OK below to go to the Deployments Page." },
        { "MSGHDR_NOSELECT", "No Patch Selected" }, { "MSG_NOSELECT", "You must select a patch to be applied." },
        { "MSGHDR_INCOMPSELECT", "Incompatible Patches Selected" },
        { "MSG_INCOMPSELECT", "{0} You must select compatible patches to be applied." },
        { "MSGHDR_INCOMPSTORAGE", "Unable to apply the selected patch on the Management Agent because you have selected a patch that is available in the Software Library" },
        { "MSG_INCOMPSTORAGE", "To apply a patch on a Management Agent, you must select a patch that is available in the Patch Cache. Try again." },
        
        { "MSG_NOPASSWORDREQD", "No password required" }, { "MSGHDR_NOPASSWORD", "Password Required" }, { "MSG_NOPASSWORD", "You must supply a password for the patch(es) ({0})." },
        { "MSGHDR_INVPASSWORD", "Invalid Password" },
        { "MSG_INVPASSWORD",
            "The password(s) supplied could not be validated against the My Oracle Support site for ({0}). Please try re-entering the password(s)." },
        { "MSGHDR_NOTARGET", "No Target Selected" }, { "MSGHDR_NOORACLEHOMES", "No Oracle Home Selected" },
        { "MSG_NOTARGET", "You must select at least one target for patching." },
        { "MSG_NOORACLEHOMES", "You must select at least one oracle home for patching." },
        { "MSG_PRODUCTFAMILYREQ", "Product Family is a required field. Please make a selection from the drop-down list." },
        {
            "MSG_PRODUCTREQ",
            "Product is a required field. Please select a Product associated with the selected Product Family. Click the image next to the field for a list of valid products." },
        { "ERR_PRODEXISTS", "Product does not exist. Please select a valid Product. Click the image next to the field for a list of valid products." },
        { "MSG_PLATFORMREQ", "Platform is a required field. Please make a selection from the drop-down list." },
        { "MSG_FIELDSREQ", "{0} are required fields. Please provide all necessary patch criteria." },
        { "MSG_PATCHEXISTS", "Patch file does not exist. Please select a valid file." },
        { "MSG_PATCHMDNOTEXISTS", "Patch metadata file does not exist. Select a valid file." },
        { "MSGHDR_PATCHEXISTS", "File Lookup Error" },
        { "MSG_PATCHREQ", "Patch File required. Click Browse to select a patch file to upload to the cache." },
        
        { "ERR_NOPRODUCT",
            "Failed to find the product name specified. Select a valid product from the product list by clicking on the image next to the field." },
        { "ERR_NOPRODUCTINFAMILY",
                "The product specified is not valid for the product family selected. Click the image next to the product field for a valid list of products." },
        { "ERR_NORELEASE",
                    "Failed to find the release name specified. To obtain the latest patch releases from My Oracle Support, run the RefreshFromMyOracleSupport job." },
        { "ERR_NORELEASEINPRODUCT",
                "The release specified is not valid for the product selected. Click the image next to the release field for a valid list of releases." },
        { "ERRMSG_INVALID_VERSION_PRODUCT",
                "Release {0} does not exist for the product {1}. Please select a valid version of Release. If the release version is not available in the list, run the RefreshFromMyOracleSupport Job to update with the latest releases." },
        { "OPATCH_ALREADY_LATEST",
            "Opatch will not be downloaded again from My Oracle Support since the Software Library already contains the latest version of Opatch." },
        { "RFM_OPATCH_JOBS_BEING_RUN",
                "'Refresh From My Oracle Support' and 'OPatch Update' jobs will be scheduled to update your Software Library." },
        { "JOB_NOT_BEING_RUN",
                    "No new job scheduled because it has run successfully in last 24 hours." },
        { "RFM_JOB", "Refresh From My Oracle Support" }, 
        { "OPATCH_UPD_JOB", "OPatch Update" },
        { "FIRE_JOB_SUCC", "Job has been successfully scheduled" },
        { "FIRE_ONE_TIME_JOB_SUCC", "Job has been successfully submitted." },
        { "RFM_JOB_LINK", " \" <a href={0}>Refresh From My Oracle Support </a>\" Job is currently being run to update Software Library" },          
        { "OPATCH_JOB_LINK", " \" <a href={0}>Opatch Update </a>\" Job is currently being run to update Opatch" },          
                        
        { "RFM_OPATCH_JOBS_BEING_RUN_ONCE", "Submitting 'Refresh From My Oracle Support' and 'OPatch Update' jobs." },
        { "NO_PRIV_FOR_RFM_JOB",
                            "Insufficient privileges for submitting 'Refresh From My Oracle Support' job. "
                                + "Requires the grant of 'Create' and 'Setup Offline Patching' privileges on the resource types 'Job System' and 'Setup Patching' respectively." },
        { "NO_JOB_CREATE_PRIV_FOR_RFM_JOB",
                               "Insufficient privilege for submitting 'Refresh From My Oracle Support' job. Requires the grant of 'Create' on the resource type 'Job System'." },
        { "NO_PATCHING_SETUP_PRIV_FOR_RFM_JOB",
                               "Insufficient privileges for submitting 'Refresh From My Oracle Support' job. Requires the grant of 'Setup Offline Patching' privilege on the resource type 'Setup Patching'." },
        { "NO_JOB_CREATE_PRIV_FOR_OPATCH_UPDATE_JOB",
                               "Insufficient privilege for submitting 'OPatch Update' job. Requires the grant of 'Create' resource type 'Job System'." },
        { "ERROR_OPATCH_UPDATE_AS_SWLIB_NOT_CONFIGURED",
                               "'OPatch Update' job could not be submitted as the 'Software Library' is not configured. To configure the 'Software Library', select 'Provisioning and Patching' and then 'Software Library'."},
        { "SET_PROXY_SETTINGS", "If Proxy is needed for network connection, set and test it out from the 'Proxy & Connection Settings' page. " },
        { "ERRHDR_MISSINGDATA", "Invalid or Missing Data" }, { "ERRHDR_SEARCHERR", "Error occurred searching for patches" },
        { "ERRMSG_MISSINGPARAM", "Incomplete parameter list passed in URL. Invalid URL specified. " },
        { "ERRMSG_INVALIDPARAM", "Invalid parameter list passed in URL. Parameter {0} is invalid. Invalid URL specified. " },
        { "ERR_ADDCREDENTIALS", "The credentials could not be added or updated." },
        { "ERRHDR_ADDCREDENTIALS", "Failed to update credentials" },
        {
            "ERR_HOSTDIRREQ",
            "Missing either Host or Directory. Both fields must be supplied. Either remove the row contents containing the missing value, or supply a value for both fields." },
        { "ERRHDR_HOSTDIRREQ", "Missing Host or Directory" },
        { "ERR_DISCLAIMER", "Staging may fail for those targets that displayed warnings in the previous summary table." },
        {
            "MSG_UNKNOWNHOST",
            "There is no host by the name {0}. Select the Targets tab and list Hosts to view the correct name. Specify a valid host or remove this entry." },
        { "MSG_HOME_PLATFORM_MISMATCH",
            "The combination of host {0} and directory {1} is a valid oracle home. However the platform of this home does not match that of the selected patch." },
        { "MSGHDR_PLATFORM_MISMATCH", "Platform mismatch" }, { "MSGHDR_UNKNOWNHOST", "Invalid Host" },
        { "MSG_NODEST", "You must specify at least one destination to receive the patch." },
        { "MSGHDR_NODEST", "No Destination Specified" },
        { "MSG_MODSCRIPT",
                                "You selected Apply Patch, but did not modify the template provided for patching. To apply the patch you must supply the necessary commands as specified in the ReadMe. Uncheck Apply Patch if you simply want to stage the patch." },
        { "MSGHDR_MODSCRIPT", "Apply Patch Selected" },
        { "MSGHDR_FILEUPLOAD", "File Uploaded" }, { "MSG_FILEUPLOAD", "Patch {0} has been added to the Cache" },
        { "MSGHDR_LOADTARGETS", "Failed to load targets" }, { "MSGERR_LOADTARGETS", "Error loading targets." },
        { "MSGHDR_LOADHOMES", "Failed to load oracle homes" }, { "MSGERR_LOADHOMES", "Error loading oracle homes." }, { "ERRHDR_GETPATCH", "Get Patch Failed" },
        {
                                    "ERRMSG_GETPATCH", "Cannot find patch. Contact Oracle support." }, { "ERRHDR_GETIMPACTEDHOMES", "No Homes Found" },
        { "ERRMSG_GETIMPACTEDHOMES", "Failed to get list of impacted Oracle homes to patch. Contact Oracle support." }, { "SUMMARY_STAGERESULTSTABLE",
                    "This table displays patch job summary information." }, { "ERR_OCCUR", "An error has occurred." }, { "ERR_GETALLPATCHES",
                    "Unable to retrieve the patches for {0} specified in the list." }, { "ERRHDR_POPULATESUMMARYTARGETTABLE", "populateSummaryTargetTable Failed" }, { "ERRMSG_POPULATESUMMARYTARGETTABLE",
                    "Failed to populate summary table" }, { "ERRHDR_POPULATESUMMARYDATA", "populateSummaryData Failed" }, { "ERRMSG_POPULATESUMMARYDATA",
                    "Failed to populate summary information" },
        { "ERRHDR_POPULATECREDENTIALSTABLE", "populateCredentialsTable Failed" }, { "ERRMSG_POPULATECREDENTIALSTABLE",
                    "Failed to populate credentials table" }, { "ERRHDR_POPULATEHOSTDIRTABLE", "populateHostDirTable Failed" }, { "ERRMSG_POPULATEHOSTDIRTABLE",
                    "Failed to populate Host and Directory table" }, { "ERRHDR_GETSEQUENCEINFO", "getSequenceInfo Failed" }, { "ERRMSG_GETSEQUENCEINFO",
                    "Failed to populate selection information" }, { "ERRHDR_GETCRITERIA", "populatePatchData Failed" },
        { "ERRMSG_GETCRITERIA", "Failed to populate criteria data" }, { "ERRHDR_POPULATESTAGERESULTS", "populateStageResultsData Failed" }, { "ERRMSG_POPULATESTAGERESULTS",
                    "Failed to populate stage results data" }, { "ERRHDR_GETDATETIME", "getDateTime Failed" }, { "ERRMSG_GETDATETIME", "Failed to populate schedule data" }, { "ERRHDR_STEPNEXT",
                    "stepNext Failed" }, { "ERRMSG_STEPNEXT", "Cannot proceed to next page" }, { "ERRHDR_INVALIDDATA", "Invalid Data" }, { "ERRMSG_INVPATCHNAME",
                    "Patch Number must be a valid numeric patch (no wildcards allowed)" }, { "ERRHDR_NOMATCH", "No Match" }, { "ERRMSG_NORELEASEFOUND", "No Matches Found for release {0}." }, { "ERRHDR_LOADRELEASES",
                    "loadReleases Failed" }, { "ERRMSG_LOADRELEASES", "Failed to populate release choices." }, { "ERRMSG_NOPRODUCTFOUND", "No Matches Found for product {0}." }, { "ERRHDR_LOADPRODUCTS",
                    "loadProducts Failed" }, { "ERRMSG_LOADPRODUCTS", "Failed to populate product choices." }, { "ERRHDR_FAILEDUPLOAD", "addToCache Failed" }, { "ERRMSG_FAILEDUPLOAD",
            "Failed to upload patch to cache." }, { "ERRHDR_NOPRIVFOROP", "Insufficient Privileges" }, { "ERRMSG_NOPRIVFOROP",
             "You do not have the necessary privilege to perform this function. You must be a super-user to upload to the cache." }, { "INFOMSG_NOPRIVFORPATCHING",
             "You have view only privileges for this target.You must have operator privileges to perform patching on this target." },
        { "ERRHDR_APPLYSELECTEDPATCH", "applySelectedPatch Failed" }, { "ERRMSG_APPLYSELECTEDPATCH", "Failed to get selected patch." }, { "ERRHDR_DELCONF",
                    "deletePatchConfirm Failed" }, { "ERRMSG_DELCONF", "Failed to get selected patch." }, { "ERRHDR_TABLEGOTO", "next/previous Failed" }, { "ERRMSG_TABLEGOTO",
                    "Failed to navigate table." }, { "ERRHDR_DELFAILED", "Delete Patch Failed" }, { "ERRMSG_DELFAILED", "Failed to delete selected patch from cache." },
        { "ERRMSG_ADDPATCHFAILED", "Failed to Upload File. " }, { "ERRMSG_DUPPATCH",
                    "Duplicate found. A patch with this number has previously been added to the cache. Combination of platform and patch number must be unique." }, { "ERRHDR_ADDHOSTDIR",
                    "addHostDir Failed" }, { "ERR_ADDHOSTDIR", "Failed to add Host and Directory" }, { "ERRHDR_DUPDEST", "Duplicate found." },
        { "ERRMSG_DUPDEST", "A duplicate destination was selected. Only unique entries will be added." }, { "ERR_INVTHRESHOLD",
                    "Patch Cache Maximum Size is invalid. Please enter a valid number." }, { "ERR_INVFILETYPE", "RefreshFromMyOracleSupport failed. Please see the log for more details." }, { "ERR_INVMETADATA", "Invalid Metadata" },
        { "ERR_INVALIDMETADATA", "Patch Metadata is invalid. Upload valid Metadata files." }
        , { "HDR_CONFDEL", "Confirm Delete" },
        {
                                    "HDR_DELPATCH",
                                    "Deleting this patch will permanently remove it from the available patch list. Please verify that there are no outstanding patch jobs that require this patch to be available." },
        { "MSG_DELPATCH", "Delete Patch " },
        { "HDR_JOBCONFIRM", " has been submitted." },
        { "HDR_JOBCONFHEADER", "Click View Job to view the current status of your Patch job in the jobs table." },
        { "BTN_JOBCONFIRM", "View Job" },
        { "LBL_DEST", "{1} on {0}" },
        { "LBL_SEARCHURL", "Patch Search URL" },
        { "HDR_SETUP", "The information below is required when using Deployments functions." },
        { "HDR_SETPARAMS", "The following parameters enable access to 'My Oracle Support'  to search and download patches." },
        { "TIP_SEARCHURL", "My Oracle Support  URL: {0}" }, 
        { "LBL_METALINKUNAME", "Username" }, { "LBL_METALINKPW", "Password" },
        { "HDR_THRESHOLD",
            "Downloaded patches are stored in the Enterprise Manager repository. The oldest patches are automatically removed from the repository as necessary to keep the cache below the specified maximum cache size." },
        { "DESC_THRESHOLD",
            "The oldest patches are automatically removed from the repository as necessary to keep the cache below the specified maximum cache size." },
        { "LBL_THRESHOLD", "Patch Cache Maximum Size (MB)" },
        { "LBL_THRESHOLD", "Patch Cache Maximum Size (MB)" }, { "CONFIG_PATCHSETUP", "Patching Setup" }, { "CONFIG_MOS_CREDS", "Preferred Credential" },
        { "TBLSUM_RESULTSTABLE", "This table displays search results." },
        { "TBLSUM_CACHETABLE", "This table displays a list of all previously downloaded patches." },
        { "TBLSUM_CREDENTIALSTABLE", "This table displays a list host logon credentials." },
        { "TBLSUM_SELECTDESTTABLE", "This table displays entry fields for host and location." },
        { "SGLSEL_CACHETABLE", "Select the patch to be applied from a list of cached patches." },
        { "MLTSEL_PATCHCACHETABLE", "Select one or more patches to be applied from a list of cached patches." },
        { "SGLSEL_RESULTSTABLE", "Select the patch to be applied from a list of patches found." },
        { "MLTSEL_PATCHRESULTSTABLE", "Select one or more patches to be applied from the list of patches found." },
        { "MLTSEL_RESULTSTABLE", "Select one or more hosts from the list hosts found." },
        { "DESC_ENTERSCRIPT", "Enter a new script, or modify the current script." },
        { "SUBTBL_SELECTDESTTABLE", "Table of destinations. Enter host and directory." }, { "UNDEF", "Undefined" }, { "JOBEXEPTION", "Submit Job Exception t.getMessage() = null"},

        { "ERR_SELFAMILY", "You must select a Product Family before choosing a Product." },
        { "ERR_SELPRODUCT", "You must select a Product before choosing a Release." },
        { "XPDR_DATEIN", "Created On" }, { "XBEGINDATE", "Begin Date" }, { "XUNTILDATE", "End Date" },
        { "SUM_TBLREVIEW", "This is a review table containing the targets to patch." },
        
        { "ALT_AVAILABILITY", "Space availability status" },
        { "ERRMSG_SKIPTARGETS",
                        "Credential(s) is/are not provided for the following homes. Only valid credential(s) are saved. Click Back to modify credentials. Click OK to exclude the targets listed below." },
        { "ERRMSG_ALLCREDSFAILED",
                                "One or more credential is missing. Please ensure that a username and password is provided for each oracle home." },
        { "ERRMSG_PREFCREDS_NOTSET",
                                    "The Preferred Credentials for some of the homes are not set. Please set these credentials in the Preferences->Preferred Credentials page."
                                            + " These credentials can be overridden by selecting the 'Override Preferred Credentials' option." },
        { "WARNMSG_CONTCREDSSAVE", "New credentials that have been added but not validated will be cleared. Continue?" }, { "ERRMSG_SAXERROR",
                            "The data returned from My Oracle Support is not valid. It is possible that the My Oracle Support site is temporarily down." },
        { "ERRMSG_PARSEERROR", "Failed to parse the data returned from the My Oracle Support." },
        {
                                                "ERR_GETSEARCHURL",
                                                "The Patch Search URL is missing or invalid. Verify that the Patch Search URL is correctly defined in Patching Setup." },
        { "ERR_MISSINGCREDS",
                                                    "You have not set the My Oracle Support credentials. Click Preferred Credential and supply the missing credentials." },
        { "ERRMSG_ARUCONNECTSETUP", "Failed to communicate with My Oracle Support. Verify that the Patch Search URL and My Oracle Support Credentials are correct. It is also possible that the My Oracle Support site is temporarily down." },
        { "ERRMSG_SEARCHURL", "You have not set the Patch Search URL. This is required to download patches from My Oracle Support." }, { "ERR_ARUCONNECT",
                            "Failed to communicate with My Oracle Support. Verify that the Patch Search URL and My Oracle Support Credentials are correctly defined in Patching Setup. It is also possible that the My Oracle Support site is temporarily down." },
        { "VV_PATCHTYPE_ALL", "All Patches" }, { "VV_PATCHTYPE_PATCH", "Interim Patches" }, { "VV_PATCHTYPE_PATCHSET", "Patchsets" },
        { "ARUID_NOTFOUND_WARN_32",
            "You have selected a 32-bit patch which may be applied to a 32-bit home on a 64-bit operating system. Please make sure the following homes are 32-bit home(s)" },
        { "ARUID_NOTFOUND_WARN_64",
            "You have selected a 64-bit patch which may be applied to a 64-bit home on a 64-bit operating system. Please make sure the following homes are 64-bit home(s)" },
        { "PLATFORM_CHECK_LBL", "Platform Check" },
        { "PW_COLHDR_PATCHSETRELEASE", "Release" },
        { "PW_COLHDR_PATCHAPPLICABLEON", "Release" },
        { "VALIDATION_HEADER", "Patch Validation for Critical Patch Advisories for Oracle Homes" },
        { "VALIDATION_MESSAGE",
                                                    "If this feature is turned on, then only the patches validated by the Super User will be recommended to DBAs and Administrators on the Critical Patch Advisories page. However this will not prevent them from staging / applying the patch." },
        { "VALIDATION_CHOICE", "Validate Patches" },
        { "AVAIL_PATCH_VALID", "All Available Critical Patches" },
        
        { "VALID_PATCH_HDR",
                                "If this feature is turned on, then only the patches validated by the Super User will be recommended to DBAs and Administrators on the Critical Patch Advisories page. However this will not prevent them from staging / applying the patch. Please verify if the Patch is suitable for your installation before approving it." },
        { "ENTER_VALID_SETUP", "Enter Patch Certification Setup" },
        { "BACK_PATCH_SETUP", "Back to Main Patching Setup" },
        { "OPT_ANY", "Any" }, { "BTN_FILTER", "Filter" }, { "BTN_VALIDATE", "Validate" }, { "BTN_INVALIDATE", "Invalidate" }, 
        { "VALID_PATCH_ID", "Patch Number" }, { "VALID_VERSION", "Version" }, { "VALID_PLATFORM", "Platform" },
        { "VALID_PRODUCT", "Product" }, { "VALID_PATCH_TYPE", "Patch Type" }, { "VALID_IS_VALID", "Is Certified" }, { "EMPTY_STRING", "" },
        { "CPF_HEADER", "Recommended Security Patches" },
        {"GROUP_CPF_HEADER", "Group Critical Patch Advisories for Oracle Homes"},
        {"PATCH_ADVISORIES", "Patch Advisories"},
        {"AFFECTED_HOMES", "Affected Homes" },
        {"REMEDIES", "Remedies" },
        {"SELECTED_REMEDY", "Selected Remedy"},

        {"PATCH_ADVISORIES_TABLE_HEADER", "Patch Advisories"},
        {"NO_ADVISORIES_FOUND", "No patch recommendations are currently applicable to your installation at this point in time" }, 
        {"NO_AFFECTED_HOMES_FOUND", "(No Affected Homes Found)" },
        {"CPF_DESCRIPTION", "The critical patch advisories indicate that one or more Oracle Homes has security and/or reliability vulnerabilities. The affected homes show the advisories that affect Oracle Homes. Remedies list the fixes for the advisories." },
        {"CPF_ADVISORY_WARNING", "The installations could be a part of a bigger product suite. Please check the respective product certification before updating your targets with the recommended patches or patchsets." },
        { "GROUP_CPF_DESCRIPTION", "The group critical patch advisories indicate that one or more member target Oracle Homes has security and/or reliability vulnerabilities." },
     
        { "LBL_SEARCH_HOST", "Host" },
        { "LBL_SEARCH_PLATFORM", "Platform" },
        { "LBL_SEARCH_VERSION", "Version" },

        { "SEARCH_AFFECTED_HOMES", "Search affected oracle homes" },
        
        { "AFFECTED_HOMES_TABLE_HEADER", "Affected Homes" },
        
        { "LBL_SELECT", "Select" },
        { "LBL_CLOSE", "Close" },
        { "LBL_ALERT", "Alerts" }, 
        { "LBL_ORACLE_HOME", "Homes" },
        
        { "LBL_SEARCH_DIRECTORY", "Directory" },
        { "LBL_SEARCH_ALERT", "Alert" },
        { "LBL_SHOW_REMEDIES", "Show Remedies" }, 
        { "LBL_REFRESH_DATA", "Refresh Data" }, 
        { "CPF_DATA_REFRESHED", "Advisory and Patches information has been updated due to latest evaluation. Please click on OK button to view the updated screen and retry your previous operation."},  
        
        { "SELECT_HOST_MESSAGE", "Select a host from the following applicable list"},
        { "SELECT_DIR_MESSAGE", "Select a directory from the following applicable list"},        
        { "SELECT_ALERT_MESSAGE", "Select an alert from the following applicable list"},        
        
        { "REMEDIES_HEADER_LBL", "Remedies"},
        { "REMEDIES_INFO_LBL", "Remedy fixes an advisory for a home. A remedy includes interim patches and patch sets" },
        { "NO_ORACLE_HOME_SELECTED", "No oracle home specified" }, 
        { "ALERTS_HEADER_LBL",  "Applicable Advisories"},
        { "NO_ALERTS_FOUND", "No alerts found"}, 
        { "LBL_SHOW_ALERTS", "Show Alerts"},
        { "ALERT_SELECTION_LBL", "Select alerts"}, 
        { "NO_REMEDIES_FOUND", "No remedies found"},
        { "NO_SEARCH_CONDUCTED", "(No search conducted)"},
        { "REMEDY_LIST_HEADER_LBL", "Remedies for Selected Advisories"},
        { "ALERT_REMEDIES_SEARCH_MESSAGE", "* A unique alert must be specified. Do not enter partial values"},
        { "HOMES_REMEDIES_SEARCH_MESSAGE", "* A unique host and a unique directory must be specified. Do not enter partial values"},
        { "LBL_GROUPS", "Groups"},
        { "LBL_FILTER_REMEDIES", "Filter Homes"},
        { "REMEDIES_TABLE_BY_HOME_HEADER", "Remedies grouped by home"},
        { "REMEDY_DETAIL_HEADER", "Remedy Details"},
        { "PATCH_DETAIL_HEADER", "Patch Details"},
        { "REMEDY_DETAIL_MESSAGE", "The following lists the patches and oracle homes the remedy is applicable on"},
        { "NO_PATCHES_FOUND", "No Patches/Patchsets Found"},
        { "APPLY_PATCH_LBL", "Apply Selected Patch"}, 
        { "ORACLE_HOMES_HEADER_LBL", "Oracle Homes"},
        { "NO_HOMES_FOUND", "No Oracle homes found"},
        { "ALERT_LBL", "Alert : "},
        { "INVALID_ALERT_SELECTED", "No alert information was found "},
        { "INVALID_HOME_SELECTED", "No home information was found "},
        { "HOST_NOT_PROVIDED", "Host was not selected"},
        { "BOTH_HOST_DIR_NOT_PROVIDED", "Both host and directory must be provided"},
        { "ALERT_NOT_PROVIDED", "No Alert was selected"},
        { "NO_ALERTS_SELECTED", "No Alert(s) selected"},
        { "NOT_ALL_FILTER_PARAMS", "All of Alert, search option, host and directory must be selected"},
        
        { "UNKNOWN_REMEDY_INDX", "Not a valid remedy"},
        { "UNKNOWN_PATCH_INDX", "Not a valid patch selected"},
        { "HOMES_AFFECTED_BY_ADVISORY", "Homes Affected by Advisory"},
        
        { "SHOW_REMEDY_DETAILS", "Show Remedy Details"},
        
        { "NAME", "Name"},
        
        { "CPF_ALL", "All"},
        { "SEARCH", "Search"},
        { "CPF_ANY", "any"},
        { "NO_HOST_LOV", "No host was found. Please change the search criteria."},
        { "NO_DIRECTORY_LOV", "No alert was found. Please change the search criteria."},
        { "NO_DIRECTORY_LOV", "No directory was found. Please change the search criteria."},
        { "NO_VERSION_LOV", "No version was found. Please select another product"},
        { "SELECT_VERSION_MESSAGE", "Select a version from the following list" },
        
        { "NO_HOME_SELECTED", "No oracle home was selected"},
        { "FIX_PERCENTAGE_MESSAGE", " % of oracle homes fixed"},
        { "NO_DIR_LOV", "No directory found" },
        
        { "NO_PATCH_SELECTED", "No patch were selected"},
        { "NO_HOMES_SELECTED", "No oracle homes were selected"},
        
        { "TIP_REMEDY_NOT_VALID", "Marked Patches are not validated."},
        { "TIP_NOT_VALID", "Marked Patches are not validated."},
        
        { "FILTER_HOME_LBL", "Filter homes"},
        { "ALL_HOMES_LBL", "Show all homes"},
        
        { "LBL_PATCHES_TO_APPLY", "Interim Patches to Apply"},
        { "LBL_PATCHSETS_TO_APPLY", "Patchsets to Apply"},
        { "NO_PATCHSETS_FOUND", "No patchsets found"},
        
        
        { "RBH_REMEDIES_HEADER", "Patch Remedies for Affected Home" },
        { "RBH_REMEDIES_INFO", "A Patch Remedy is a combination of patches. This combination consists of at most one Patchset and one or more interim Patches. Choose the Remedy most appropriate for your affected Oracle Home and apply it to resolve the selected Critical Patch Advisories. Oracle recommends that you select the Remedy with the latest Patchset release." },
        { "RBH_REMEDIES_POINTS",  "Searching for Patch Remedies:" },
        { "RBH_REMEDIES_POINT1","Select the affected Oracle Home by selecting the Host and installation Directory." }, 
        { "RBH_REMEDIES_POINT2", "Press the \"Show Advisories\" button to list all the Critical Patch Advisories affecting this Home." }, 
        { "RBH_REMEDIES_POINT3", "Select the Critical Patch Advisories that you want to fix for this affected Home and click \"Show Remedies\"." },
        
        { "RBH_REMEDIES_ALERT" , "Click here to search for Affected Homes and Remedies for a Critical Patch Advisory."},
        { "RBH_REMEDIES_ALERT1"   , "By Advisories"},
        
        { "RBA_REMEDIES_HEADER", "Patch Remedies for Critical Patch Advisories for Oracle Homes" },
        { "RBA_REMEDIES_INFO", "A Patch Remedy is a combination of patches. This combination consists of at most one Patchset and one or more interim Patches. Choose the Remedy most appropriate for your affected Oracle Homes and apply it to resolve the selected Critical Patch Advisory. Oracle recommends that you select the Remedy with the latest Patchset release." },
        { "RBA_REMEDIES_POINTS", "Searching for Patch Remedies:" }, 
        { "RBA_REMEDIES_POINT1", "Select the Critical Patch Advisory."  },
        { "RBA_REMEDIES_POINT2", "Press the \"Show Affected Homes\" button to list all the Oracle Homes affected by this Advisory" }, 
        { "RBA_REMEDIES_POINT3", "Select the affected Oracle Homes where you would like to fix this Advisory and click \"Show Remedies\"." } ,

        { "RBA_REMEDIES_ALERT" , "Click here to search for Patch Advisories and Remedies for a affected Oracle Home"},
       { "RBA_REMEDIES_ALERT1"   , "By Affected Homes"},
        
       { "RBA_SHOW_HOMES" , "Show Affected Homes"},
       { "RBA_NO_ADVISORY_SELECTED" , "No Advisory selected. You must select a Critical Patch Advisory to see the list of Oracle Homes affected by it."},
       { "RBA_NO_VALID_ADVISORY" , "The selected Advisory is not valid. Use the torch besides the Advisory column to see a list of all valid Critical Patch Advisories and then select one of them."},
       { "INVALID_HOME_SPECIFIED" , "The selected home is not valid. Use the torch besides the host and directory to select a valid home"},

       { "LBL_SEARCH_HOMES", "Go"},
       
       { "WARN_32_PATCH_64_HOME", "You have chosen to apply a 32 bit patch which may or may not be applicable to a 64 bit ORACLE_HOME. Please consult Oracle support and make sure that the patch is applicable to the following ORACLE_HOMEs"},
       { "WARN_64_PATCH_32_HOME", "You have chosen to apply a 64 bit patch which  may not be applicable to a 32 bit ORACLE_HOME. Please make sure that the following ORACLE_HOMEs are 64 bit"},
       { "ERR_32_PATCH_64_HOME", "You have chosen to apply a 32 bit patch which may not be applicable to the following 64 bit ORACLE_HOMEs"},
       { "ERR_64_PATCH_32_HOME", "You have chosen to apply a 64 bit patch which may not be applicable to the following 32 bit ORACLE_HOMEs"},
       
        { "APPLICABLE_ADVISORIES_LBL", "Show Applicable Advisories"},
        { "NO_REMEDY_IN_SESSION", "No Remedy found in session"},
        { "AFFECTED_HOME_LBL", "Show Affected Homes"},
        { "MSG_VALIDATED", "has been successfully validated."},
        { "MSG_VALIDATED_ALREADY", "is already validated. You cannot validate it again."},
        { "MSG_INVALIDATED", "has been successfully invalidated."},
        { "MSG_INVALIDATED_ALREADY", "is already invalidated. You cannot invalidate it again."},
        { "COLHDR_PATCH_ADVISORY", "Patch Advisory"},
        { "COLHDR_ADVISORY"      , "Advisory"},
        { "COLHDR_PATCH_ADVISORY_DESC", "Description" },  
        { "NO_ADVISORIES_SELECTED", "No Patch Advisory Found"},
        { "HIDE_APPLICABLE_ADVISORIES", "Hide Applicable Advisories"},
        { "SHOW_APPLICABLE_ADVISORIES", "Show Applicable Advisories"},
        { "COLHDR_PATCHSET", "Patch Set" },
        { "COLHDR_PATCH", "Additional Interim Patches" },
        { "COLHDR_PLATFORM", "Platform" },
        { "COLHDR_HOMES_COUNT" , "Homes Fixed"},
        { "NO_ORACLE_HOME_SEL", "No Oracle Homes selected. Select a list of affected homes to see the remedies."},
        
        { "NO_PATCH_SET", "No Patch Set"},
        
        { "VALIDATION_TIP_1", "Patches marked with "},
        { "VALIDATION_TIP_2", " are not validated. "},
        { "VALIDATION_TIP_3", "Click here to go to the Patch Validation setup."},
        
        { "PREREQ_NOT_MET", "The Oracle Home version does not satisfy the Patch pre-requisite version. You must upgrade the Oracle Home to the Patch pre-requisite version before applying the Patch."},
        { "PREREQ_PATCHSET", "You must first apply the Patchset to upgrade the Oracle Home(s) to the Patch pre-requisite version."},
        { "HIDE_AFFECTED_HOMES", "Hide Affected Homes" },
        { "SHOW_AFFECTED_HOMES", "Show Affected Homes" },
        
        { "COLHDR_HOST", "Host" },
        { "COLHDR_DIRECTORY", "Directory" },
        
        { "COLHDR_PATCH_TYPE", "Patch Type"},
        
        { "COLHDR_ORACLE_HOMES", "Oracle Home Path" },
        { "CURRENT_LBL ", "Current"  },
        
        { "AFFECTED_HOMES_LBL", "Affected Oracle Homes" }, 
        
        { "GROUP_LBL", "Group" }, 
        { "CPF_ADVISORIES_LBL", "Recommended Security Patches" },
        { "NO_COMPLETE_GROUP_INFO", "Both Group name and Group type must be provided" }, 
        
        { "ADVISORY", "Advisory" },
        { "IMPACT", "Impact" },
        { "ABSTRACT", "Abstract" },
       
        { "HOSTS", "Hosts" },
        { "HOMES", "Homes" },
        { "AFFECTED_HOST", "Affected Host" },
        { "HOME_DIRECTORY", "Home Directory" },
        
        { "HOST_NAME", "Host Name" },
        { "HOME_LOCATION", "Home Location" },
        { "HOME_VERSION", "Home Version" },
        { "CPU_VERSION", "CPU Version" },
        { "PATCH_VERSION", "Patch Version" },
        { "PRODUCT_VERSION", "Product Version" },
        { "CPU_ADVISORY", "CPU Advisory Name" },
        
        { "STATS_DESC", "Description" },
        { "STATS_COUNT", "Total Number" },
        
        { "PATCH", "Patch" },
        { "PRODUCT", "Product" },
        { "PATCH_RELEASE", "Interim Patch Applicable On" }, 
        { "PLATFORM", "Platform" },
        
        { "HOST", "Host" },
        { "PATCHSET", "Patchset" },
        { "RELEASE", "Release" },
        { "BUGS", "Bugs Fixed" },
        
        { "TIMESTAMP", "Installation Time" },
        
        { "VERSION", "Version" }, 
        
        { "ALERTS", "Alerts" }, 
        
        { "PW_EACH_HOME", "Each Home" },
        { "PW_ALL_HOMES", "All Homes" },
        { "PW_EACH_AGENT", "Each Agent" },
        { "PW_ALL_AGENTS", "All Agents" },
        { "RELEASE_VERSION", "Release Version" },
        { "YEAR_N_MONTH", "Year And Month" },
        { "INTERIM_PATCH_COUNT", "Interim Patch Count" },
        { "PATCHSET_COUNT", "Patchset Count" },
        { "TOTAL_PATCH_COUNT", "Total Patch Count" },
        { "ERR_AGENT_RW_REACHABILITY", "You have selected shared Oracle Homes to patch. There is no Oracle Home with write access that is currently reachable among {0}" },
        { "MESG_SHARED_AGENT_PATCHING", "You have selected shared Oracle Home(s) to patch. As a result all Agent Targets running on hosts that share this Oracle Home will be Shutdown and patched." },
        { "MESG_STANDALONE_AGENT_PATCHING", "You are trying to patch agent(s) in standalone mode" },
        { "ERR_SHARED_STANDALONE_MIX_AGENT_PATCHING", "You have selected shared oracle homes to patch {0} along with Oracle Homes ({1}..) not shared with this Oracle Home. Please select Oracle Homes from within a single shared Oracle Home." },
        { "MESG_SHARED_STANDALONE_MIX_AGENT_PATCHING", "You have selected shared Oracle Homes to patch along with standalone Oracle Homes." },
        { "MESG_SHARED_STANDALONE_MIX_SHARED_TARGETS", "Agent Targets {0} having shared Oracle Home will be shutdown and patched. {1} which has write access to the shared home and is currently reachable will be the patching host used to patch the Oracle Home." },
        { "MESG_SHARED_STANDALONE_MIX_STANDALONE_TARGETS", "Agent Targets {0} having standalone Oracle Homes will be shutdown and patched." },
        { "AGENT_VALIDATION_FAILED_HEADER", "Shared Agent Selection" },
        { "AGENT_VALIDATION_INFORMATION", "Agent check information" },

        { "MLK_RUNNING_1", "Only one instance of the RefreshFromMyOracleSupport"
                + " job can be run at a time." },
        {
                "MLK_RUNNING_2",
                "The running job will update the repository with the latest ARU"
                        + " data, you can however try to schedule/ run the job at a later time." },
        { "MLK_CACHE_YES", "Offline Mode. Using the Metadata Cache." },
        { "MLK_CACHE_BEFORE",
                "Your response cache is set up to be used before trying over HTTP"
                        + " for the ARU resources." },
        { "MLK_CACHE_AFTER",
                "Your response cache is set up to be used after trying over HTTP"
                        + " for the ARU resources." },
        { "MLK_CACHE_NO", "Online Mode. Using My Oracle Support." },
        { "MLK_CACHE_STALE", "Please ensure that the data in the Metadata Cache is up"
                + " to date to avoid stale updates." },
        { "MLK_PROXY", "Proxy Server details" },
        { "MLK_PROXY_HOST", "Host : {0}" }, { "MLK_PROXY_PORT", "Port : {0}" },
        { "MLK_ARU", "ARU Data Details" }, { "MLK_ARU_URL", "URL : {0}" },
        { "MLK_ARU_GOT_FROM", "Got From : {0}" },
        { "MLK_ARU_GOT_HTTP", "the update site over HTTP." },
        { "MLK_ARU_GOT_CACHE", "the resource cache." }, { "MLK_ARU_SIZE", "Size (bytes) : {0}" },
        { "MLK_ARU_TIME", "Download Time (ms) : {0}" },
        { "MLK_ARU_NO_RESOURCE", "Could not find the URL Resource. This resource is required to"
                + " run the RefreshFromMyOracleSupport Job." },

        { "ERR_AGENT_OSNAME_NOT_MATCHING", "The credential user {0} does not match the agent OS user {1}" },

        { "ERR_INVALID_BUG_NUMBER", "The bug number provided is not valid." },
        {
                "MLK_NO_PROXY",
                "Either you are using a 'No proxy' connection or the Patch Search URL is"
                        + " not set up to use the Proxy Server." },
        { "MLK_PARSE_TIME", "Parse Time (ms) : {0} " }, { "MLK_LOAD_TIME", "Load Time (ms) : {0} " },
        {
                "TARGET_PROPERTIES_MESG",
                "The following target properties can be used while specifying the script"
                        + " location(s)" },
        { "EMDROOT_DESC", "Target agent home location" },
        { "PERLBIN_DESC", "Location of perl binary used  by Agent" },
        {
                "ORACLEHOME_DESC",
                "The current home location being patched. The Oracle Home can be accessed"
                        + " from the pre/post script by explicitly passing it to the script" }, {
                "SIDS_OF_HOME",
                "Evaluates to a ampersand separated list of the sids in the home e.g., sora&sora1" },
        {
                "LISTENERS_OF_HOME",
                "Evaluates to a ampersand separated list of the listeners in the home"
                        + " e.g., listener1&listener2" },
        { "PATCH_PRESCRIPT_LBL", "Step 1: Pre-Patch (optional)" },
        { "PREPATCH_STEP", "Pre-Patch" },
        { "PATCH_PRESCRIPT_DESC", "The patch prescript will be run on each home before patching" },
        { "APPLY_PRESCRIPT_DESC", "Custom Pre-Command/Script" }, { "UNIX_SUDO", "Use sudo" },
        { "SCRIPT_LOCATION_LBL", "Script Location " },
        { "PATCH_POSTSCRIPT_LBL", "Post-Patch Step (optional)" },
        { "POSTPATCH_STEP", "Post-Patch" },
        { "PATCH_POSTSCRIPT_LBL_1", "Step 3: Post-Patch (optional)" },
        { "PATCH_POSTSCRIPT_LBL_2", "Step 4: Post-Patch (optional)" },
        { "PATCH_POSTSCRIPT_DESC",
                "The patch prescript will be run on each home after patching" },
        { "APPLY_POSTSCRIPT_DESC", "Custom Post-Command/Script" },
        { "APPLY_PATCH_POSTSCRIPT_SUMODE_DESC",
                "Run patch postscript in sudo mode (unix only)" },
        { "DB_STARTUP_SHUTDOWN_LBL", "Database Startup and Shutdown" },
        {
                "DB_STARTUP_SHUTDOWN_DESC",
                "Specify the option to shutdown and startup the database" },
        {
                "DB_STARTUP_DESC",
                "Startup listeners, database control, iSQLPlus and selected database"
                        + " targets running out of the Oracle Home" },
        {
                "DB_SHUTDOWN_DESC",
                "Shutdown listeners, database control, iSQLPlus and previously selected"
                        + " database targets running out of the Oracle Home that will be patched" },
        { "RUN_SQL_LBL", "Step 3: Apply SQL (optional)" },
        {
                "RUN_SQL_DESC",
                "Be sure to review the patch Readme to determine whether the patch"
                        + " needs SQL execution. The SQL application of the patch requires the"
                        + " database to be up in an upgrade mode" },
        { "RUNSQL_PRESCRIPT_LBL", "Step 3.1: Pre SQL (optional)" }, {
                "RUNSQL_PRESCRIPT_DESC", "Specify the sql prescript" }, {
                "APPLY_RUNSQL_PRESCRIPT_DESC", "Apply sql prescript" }, {
                "APPLY_RUNSQL_PRESCRIPT_SUMODE_DESC",
                "Apply sql prescript in sudo mode (unix only)" }, {
                "RUNSQL_POSTSCRIPT_LBL", "Step 3.3: Post SQL (optional)" }, {
                "RUNSQL_POSTSCRIPT_DESC", "Specify the sql postscript" }, {
                "APPLY_RUNSQL_POSTSCRIPT_DESC", "Apply sql postscript" }, {
                "APPLY_RUNSQL_POSTSCRIPT_SUMODE_DESC",
                "Apply sql prescript in sudo mode (unix only)" },
        { "RUNSQL_STARTUP_SHUTDOWN_LBL", "Run SQL startup and shutdown " },
        {
                "RUNSQL_STARTUP_SHUTDOWN_DESC",
                "Specify run sql startup and shutdown options" },
        { "RUNSQL_STARTUP_DESC", "Start database in Upgrade mode" },
        { "RUNSQL_SHUTDOWN_DESC", "Shutdown database" },
        { "PATCH_STEP_LBL", "Step 2: Patch" }, { "PATCH_STEP", "Patch" }, {
            "PATCH_APPLY_LBL", "Patch: Apply Steps" }, {
            "PATCH_APPLY_DESC",
                "Be sure to review the patch ReadMe to determine the steps to"
                        + " apply the patch. Patches might require instances to be shutdown"
                        + " or SQL to be applied. These can be performed with the Pre Patch"
                        + " and SQL Application steps respectively. Custom scripts can be"
                        + " executed as part of these steps." }, {
                "PATCH_GEN_DESC",
                "Be sure to review the patch ReadMe to determine the steps to"
                        + " apply the patch. Custom scripts can be optionally executed in the"
                        + " Pre-Patch and Post-Patch steps" },
        { "RUNSQL_LBL", "Step 3.2: SQL (optional)" }, {
                "RUNSQL_SCRIPT_LOCATION_LBL", "Enter the script to apply SQL" }, {
            "APPLY_DEFAULT_SQL_LBL", "Apply Default SQL script" }, {
                "EDIT_DEFAULT_APPLY_SCRIPT_LBL_UNIX",
                "Edit default bourne shell script to apply the patch" }, {
                "EDIT_DEFAULT_APPLY_SCRIPT_LBL_WIN",
                "Edit default script to apply the patch" },
        { "PATCH_STAGED_LBL", "Apply Patch from Staged Location (optional)" },
        { "APPLY_STAGELOC_DESC", "Staged Location" },
        { "ERRMSG_NO_STAGE_LOCATION", "Staged Location" },
        { "ERRMSG_NO_PRESCRIPT_LOCATION", "Pre Patch Command/Script Location" },
        { "ERRMSG_NO_POSTPATCH_LOCATION", "Post Patch Command/Script Location" },
        {
                "ERRMSG_MIXED_TARGET_PLATFORM_TYPES",
                "Mixed Target Platform Types cannot be used with Pre/Post or Custom"
                        + " Patching Script(s).  Please select Agent targets with the same"
                        + " platform type." },
        { "ERRMSG_NO_PRESQL_LOCATION", "Pre SQL Command/Script Location" },
        { "ERRMSG_NO_SQL_LOCATION", "SQL Script Location" },
        { "ERRMSG_NO_POSTSQL_LOCATION", "Post SQL Command/Script Location" },
        {
                "ERRMSG_SCRIPT_MIXED_PDP",
                "Command/Script Run Privileges are mixed.  Please apply the same privilege"
                        + " for all the commands/scripts." },
        {
                "ERRMSG_SCRIPT_MISSING_PDP_PARAMS",
                "Command/Script Run Privilege Parameter values for the following have not"
                        + " been provided." },
        {
                "ERRMSG_PDP_UNSUPPORTED",
                "Command/Script Run Privileges are not supported for Agents with versions"
                        + " below 10.2.0.5." },
        {
                "PW_ERR_SCRIPT_MISSING_PRIVILEGE",
                "The following Command/Script Run Privileges have not been provided."
                        + "  Please provide a valid Command/Script Run Privilege to proceed." },
        {
                "PW_ERR_SCRIPT_PRIVILEGE_COMMAND",
                "The Command/Script Run Privilege Command for the following has/have not"
                        + " been provided. Please provide a valid Command/Script Run Privilege"
                        + " Command to proceed." },
        {
                "PW_ERR_SCRIPT_PRIVILEGE_COMMAND_WITHOUT_APPLY",
                "The Command/Script Run Privilege Command for the following has/have been"
                        + " provided without Command/Script location provided. Please provide a"
                        + " Command/Script location to proceed." },
        {
                "ERRMSG_NO_PRESCRIPT_PRIVILEGE_COMMAND",
                "Pre-Patch Command/Script Run Privilege Command" },
        { "ERRMSG_NO_SCRIPT_PRIVILEGE_COMMAND", "Patch Command/Script Run Privilege Command" },
        {
                "ERRMSG_NO_POSTSCRIPT_PRIVILEGE_COMMAND",
                "Post-Patch Command/Script Run Privilege Command" },
        {
                "ERRMSG_PRESCRIPT_PRIVILEGE_COMMAND_WITHOUT_APPLY",
                "Pre-Patch Command/Script Run Privilege Command was provided without"
                        + " Pre-Patch Command/Script location provided" },
        {
                "ERRMSG_POSTSCRIPT_PRIVILEGE_COMMAND_WITHOUT_APPLY",
                "Post-Patch Command/Script Run Privilege Command was provided without"
                        + " Post-Patch Command/Script location provided" },
        {
                "ERRMSG_NO_USER_DEFINED_STAGE_LOCATION",
                                            "User Defined Location for Staging has not been provided.  Please provide a valid location." },
        { "ERRMSG_GENERIC", "Please correct the following error(s) to proceed" },
        { "MLK_ARU_DUMP_DIR", "ARU Dump Directory Details" },
        { "LBL_ARU_DUMP_DIR_PATH", "ARU Dump Directory Path" },
        { "CRE_ARU_DUMP_DIR",
                "Trying to create ARU Dump Directory since it does not exist." },
        { "SUC_ARU_DUMP", "ARU Data successfully dumped" }, { "USE_ARU_DUMP", "Use Dump Directory" }, {
            "DESC_ARU_DUMP_DIR",
                "Use to dump the Metadata files processed while running 'Refresh"
                        + " From My Oracle Support' job in online or offline mode." }, {
                "CONFIRM_MSG_SUCCESS", "The information has been updated." },
        { "PATCH_COLUMN_HEADER", "Patch" },
        { "PRODUCT_COLUMN_HEADER", "Product" },
        { "INTERIM_PATCH_COLUMN_HEADER", "Interim Patch Applicable on" },
        { "PLATFORM_COLUMN_HEADER", "Platform" },
        { "ADVISORY_COLUMN_HEADER", "Advisory"  },
        { "HOMES_COLUMN_HEADER", "Homes" },
        { "PATCHSET_COLUMN_HEADER",  "Patchset" },
        { "RELEASE_COLUMN_HEADER",  "Release" },
        { "IMPACT_COLUMN_HEADER", "Impact"  },
        { "ABSTRACT_COLUMN_HEADER", "Abstract" },
        { "AFFECTEDHOSTS_COLUMN_HEADER", "Affected Hosts" },       
        { "AFFECTEDHOMES_COLUMN_HEADER", "Distinct Affected Homes" },
        { "DIRECTORY_COLUMN_HEADER", "Directory" },
        { "ALERTS_COLUMN_HEADER", "Alerts" },
        { "HOST_COLUMN_HEADER", "Hosts" },
        
        { "SUBTAB_HEADER_BY_HOMES",  "By Homes" },
        { "SUBTAB_HEADER_BY_ADVISORIES",  "By Advisories" },
        { "LBL_SHOW_ADVISORIES",  "Show Advisories" },
        { "CACHE_RELEASE_ALERT_MESG", "To obtain a list of valid releases, you must select a product first" },
        { "INSTR_APPLICABLE_PATCHES_SINGLE_HOST", "The report shows the list of applicable interim patches "
            + " for resolving alerts corresponding to each Oracle Home on the selected host" },
        { "INSTR_APPLICABLE_PATCHES_ALL_HOSTS",  "The report shows the list of applicable interim patches "
            +" for resolving alerts corresponding to each Oracle Home across all the hosts" },
        { "INSTR_APPLICABLE_PATCHSETS_SINGLE_HOST", "The report shows the list of applicable "
            +" patchsets for resolving alerts corresponding to each Oracle Home on the selected host" },             
        { "INSTR_APPLICABLE_PATCHSETS_ALL_HOSTS", "The report shows the list of applicable "
            +" patchsets for resolving alerts corresponding to each Oracle Home across all the hosts" },            
        { "INSTR_APPLIED_PATCHES_ALL_HOSTS", "The report shows the interim patches applied on " 
            + "Oracle Home across all the hosts in the last 31 days. Use the time period selector to "
            + "view the interim patches applied within a time-period" },         
        { "INSTR_APPLIED_PATCHES_SINGLE_HOST", "The report shows the interim patches applied on " 
            + "Oracle Homes on the selected host in the last 31 days."
            + "Use the time period selector to view the interim patches applied within a time-period" },
        { "INSTR_APPLIED_PATCHSETS_ALL_HOSTS", "The report shows the patchsets applied on " 
            + "Oracle Homes across all the hosts in the last 31 days."
            + "Use the time period selector to view the patchsets applied within a time-period" },
        { "INSTR_APPLIED_PATCHSETS_SINGLE_HOST", "The report shows the patchsets applied on " 
            + "Oracle Homes on the selected host in the last 31 days."
            + "Use the time period selector to view the patchsets applied within a time-period" },
            
        
        { "INSTR_AFFECTED_HOMES_ALL_HOSTS",  "The report shows the details of" +
                " all affected Oracle Homes by Patch Recommendations across all the hosts." },  
        { "INSTR_AFFECTED_HOMES_SINGLE_HOST",  "The report shows the count of applicable patches (alerts)" +
                " on each Oracle Home within the selected host." },  
        { "INSTR_ORACLE_HOMES_UNAFFECTED_BY_PATCH_RECOMMENDATIONS",  "Oracle homes unaffected by Patch Recommendations." },  
        { "INSTR_ORACLE_HOMES_UNAFFECTED_BY_CRITICAL_PATCH_ADVISORY",  "Oracle homes unaffected by critical patch advisory." },
        { "INSTR_AGGREGATED_PATCHING_HISTORY",  "Aggregated patching history." },
        { "CPF_ADV_POLICY_START",  "{0}: Patch Recommendations Policy violation calculation started." },
        { "CPF_ADV_POLICY_END",  "{0}: Patch Recommendations Policy violation calculation ended." },
        { "PATCH_RECOM_POLICY_START",  "Calculating Patch Recommendations Policy violations : Start."  },
        { "PATCH_RECOM_POLICY_END",  "Calculating Patch Recommendations Policy violations : Complete." },
        { "USE_DEFAULT_AGENT_APPLY_SCRIPT_LBL", "Use default patching script" },
        { "USE_CUSTOM_AGENT_APPLY_SCRIPT_LBL", "Provide custom patching script" },
        { "NO_PATCH_ONLY", "Show Only Unpatched Homes" },
        { "NO_PATCH_ONLY_TARGETS", "Show Only Unpatched Targets" },
        {
                "TIP_TARGET_PROPERTIES",
                "To run multiple commands on UNIX-based platforms, use sh -c"
                        + " \"command1;command2\", and on Microsoft Windows-based platforms,"
                        + " use cmd /c command1&command2" },
        { "TIP_TARGET_SHOW", "Show Variables for Target Properties" },
        { "TIP_TARGET_HIDE", "Hide Variables for Target Properties" }, {
                "TIP_DEFAULT_SQL",
                "Apply SQL script that is bundled with patch based on patch meta-data. "
                        + "This is applicable for Critical Patch Updates. Please read README"
                        + " for any explicit steps to apply SQL " },
        { "PW_OPT_HOME_ANY", "Any" },
        { "PW_OPT_HOME_DATABASE", "Database" },
        { "PW_OPT_HOME_AGENT", "Agent" },
        { "PW_FILTER_VIEW", "View" },
        { "PW_FILTER_SHOWALL_HOMES", "All Homes" },
        { "PW_FILTER_SHOWALL_TARGETS", "All Targets" },
        { "PW_FILTER_NOPATCH_HOMES", "Unpatched Homes" },
        { "PW_FILTER_NOPATCH_TARGETS", "Unpatched Targets" },
        { "PW_FILTER_UP_TARGETS", "Up Targets" },
        {
                "SD_CHOICE_TARGETS",
                "Available Targets (Partially Patched implies that a"
                        + " subset of selected patches are already applied)" },
        { "SD_SELECTED_TARGETS", "Selected Targets" },
        { "SD_SEL_DEST_TYPE", "Select Destination Type" },
        { "SD_SHOW_AGENTS", "Show Agents" },
        { "SD_OPTION_FILTER", "Filter Options" },
        { "SD_FILTER_TARGET_NAME",  "Target Name Filter" },
        { "SD_PATCH_STAGE_LOCATION", "Patch Stage Location" },
        { "SD_PATCH_PRESCRIPT_LOCATION", "Patch Prescript Location" },
        { "SD_RUN_SQL_PRESCRIPT_LOCATION", "SQL Prescript Location" },
        { "SD_RUN_SQL_SCRIPT_LOCATION", "SQL Script Location" },
        { "SD_RUN_SQL_POST_SCRIPT_LOCATION", "SQL Postscript Location" },
        { "SD_PATCH_POST_SCRIPT_LOCATION", "Patch Postscript Location" },
        { "SD_OPT_TARGET_TYPE_FILTER", "Target Type Filter" },
        { "SD_SAVE_CRED", "Save Credentials" },
        {
                "SD_CHOICE_HOMES",
                "Choice Homes (Partially Patched implies that a"
                        + " subset of selected patches are already applied)" },
        { "SD_SELECTED_HOMES", "Selected Homes" },
        { "SD_SELECT_LIST", "Select" },
        { "SD_SELECT_PLATFORM", "Select Platform" },
        { "SD_SELECT_PRODUCT", "Select Product" },
        { "PW_PRIVILEGE_NORMAL", "Normal" }, { "PW_PRIVILEGE_SUDO", "sudo" },
        { "PW_PRIVILEGE_PAM", "PAM" },
        { "PW_PRIVILEGE_CHOICE", "Run Privilege" },
        { "PW_PRIVILEGE_RUNAS", "Run as" },
        { "SD_PW_PRIVILEGE_RUNAS", "Run as" },
        { "PW_PRIVILEGE_PROFILE", "Profile" },
        { "SD_PW_PRIVILEGE_PROFILE",  "Profile" },
        { "PW_SWLIB_SELECT", "Select from Software Library" },
        { "SD_PW_SWLIB_ENTITY_URN", "Enter URN of a DIRECTIVE containing the patch script" },
        { "ERRMSG_MAINSCRIPT_SWLIB_NO_FILE_FOUND", "No file was found in the DIRECTIVE"},
        { "PW_SWLIB_DIRECTIVE_URN", "Select Directive from Software Library" },
        { "PW_SWLIB_LOAD", "Load" },
        { "TIP_MULTIPLE_PATCHES",
                "(Comma or space separated list of patches, e.g.,"
                        +" 3141592,3021377,2718281 or 1414213 1618033 1732050)" },
        { "SD_MULTIPLE_PATCH_LIST", "List of One-Offs" },

        { "ADMIN_PROXY_PAGE_LBL", "Proxy Setup" },
        { "ADMIN_PROXY_PAGE_INFO", "Enter Proxy Server details that you will use to connect to the Internet." },
        { "ADMIN_PROXY_PAGE_TITLE", "Proxy Settings for Agents" },
        { "ADMIN_RESOURCE_CACHE_TITLE", "Oracle Enterprise Manager URL Resource Cache" },
        { "MSG_CHOOSE_PROXY", "Select the proxy to use" },
        { "NOT_SET", "Not Set" },
        { "SUB_TAB_PROXY", "Proxy Server Settings" },
        { "SUB_TAB_CACHE", "Resource Cache" },
        { "RADIO_DIRECT", "No Proxy" },
        { "RADIO_PROXY", "Manual proxy configuration" },
        { "DISABLE_PROXY", "Remove proxy, if any" },
        { "CONFIG_HEADER", "OBSOLETE" },
        { "CONFIG_TEST_URL", "Test URL" },
        { "CONFIG_TIMEOUT", "OBSOLETE" },
        { "CONFIG_RETRY", "OBSOLETE" },
        { "CONFIG_RETRY_TIP",
                "In case of unexpected Exceptions" }, { "CONFIG_CACHE",
                "Response Cache Usage" }, { "CONFIG_CACHE_NEVER", "No Cache" },
        { "CONFIG_CACHE_AFTER", "First HTTP, then Cache" }, {
                "CONFIG_CACHE_BEFORE", "First Cache, then HTTP" }, {
                "CONFIG_CACHE_ALWAYS", "Only Cache" }, {
                "CONFIG_BTN_UPDATE", "Update" }, { "CONFIG_BTN_RESET", "Reset" }, {
                "NO_PROXY_SERVER", "No proxy server found in the repository" },
        { "SERVER_PROTOCOL", "Protocol" }, { "SERVER_HOST", "Host" }, {
                "SERVER_PORT", "Port" }, { "SERVER_DONT", "Don't proxy for" }, {
                "SERVER_DONT_TIP",
                "Comma separated URLs that will not be connected through the Proxy."
                        + " e.g., myhost.domain1.com,.mydomain.com" }, {
                "SERVER_ADD",
                "Some proxy servers may require additional authentication" }, {
                "SERVER_RELM", "Realm" }, { "SERVER_USER", "Username" }, {
                "SERVER_PASS", "Password" },
        { "SERVER_LOCAL_HOST", "Local Host" }, {
                "SERVER_SETTINGS_TIP",
                "Use the emoms.properties file to set the default proxy to use."
                        + " The system will be initialized to use this proxy during system startup." },
        { "SERVER_SETTINGS_CURRENT", "Currently configured" }, {
                "SERVER_SETTINGS_DETAILS", "Details" }, {
                "SERVER_SETTINGS_REPOSITORY",
                "Proxy Server configuration saved in the repository" }, {
                "SELECT_PROXY_SERVER", "Select the proxy server" }, {
                "ML_SERVER_SETTINGS_TIP", "OBSOLETE" },
        { "ML_SERVER_SETTINGS_CURRENT", "OBSOLETE" },
        { "ML_SERVER_SETTINGS_DEFAULT", "OBSOLETE" },
        { "ML_SERVER_SETTINGS_REPOSITORY", "OBSOLETE" },
        { "ML_SERVER_SETTINGS_CHKBOX", "OBSOLETE" },
        { "BTN_TEST", "Test" }, { "BTN_SAVE", "Save" }, { "BTN_REVERT", "Revert" },
        { "EXCEPTION", "Exception" },
        { "EXCEPTION_MESSAGE", "Exception message: {0}" },
        { "HTTP_EX_MALFORMED", "Malformed URL: {0}. Correct the URL and try again." },
        { "HTTP_EX_PROT", "Protocol: {0} not supported. Only HTTP is supported at present." },
        {
                "HTTP_EX_UHOST",
                "Unknown Host: {0}. Either your computer is not connected to a DNS or"
                        + " the host name you have specified is not correct." },
        {
                "HTTP_EX_CHOST",
                "Could not determine the local host on which your OMS is running." },
        {
                "HTTP_EX_PROXY",
                "Your computer is not directly connected to the internet, you need to"
                        + " set up an internet proxy to connect to a computer outside your network." },
        {
                "HTTP_EX_TIMEOUT",
                "Either the internet connectivity is slow, or the server {1} is"
                        + " overloaded and not responding, or you need to set up a proxy on your"
                        + " local network. " },
        {
                "HTTP_EX_GATE_TIMEOUT",
                "Gateway timed out. Either you need to set up a proxy or there is no"
                        + " process listening on the remote port." },
        { "HTTP_EX_UNKNOWN", "Unknown error" }, { "HTTP_EX_VALID",
                "You can only inspect a non empty and valid URL" },
        { "HTTP_EX_SUCCESS", "Success" }, { "CACHE_URL", "URL" }, {
                "CACHE_URL_TIP", "Use wildcards ( % , ? , etc) for searches" }, {
                "CACHE_USERNAME", "Username" }, { "CACHE_PASSWORD", "Password" },
        { "CACHE_AUTH_TIP",
                "Some URLs are restricted and require additional authentication" }, {
                "CACHE_SEARCH", "Search Cache" },
        { "CACHE_INSPECT", "Inspect" }, { "CACHE_UPLOAD", "Upload" }, {
                "CACHE_UPDATE_AND_UPLOAD", "Update/Upload" }, {
                "CACHE_UPDATE_UPLOAD_TIP",
                "Use the Apply button to save 'My Oracle Support' Connection Method,"
                        + " Dump Directory and upload Metadata to Metadata Cache" }, {
                "MSG_UPDATE_UPLOAD_SUCCESS", "Success" }, { "CACHE_UPLOAD_SUCCESS",
                "Metadata Uploaded successfully" }, { "CACHE_RESPONSE_STREAM",
                "Response Stream" }, { "CACHE_RESPONSE_TYPE", "Type" }, {
                "CACHE_RESPONSE_TYPE_CHAR", "Character" }, {
                "CACHE_RESPONSE_TYPE_BIN", "Binary" }, { "CACHE_RESPONSE_LENGTH",
                "Length" }, { "CACHE_RESPONSE_HEADER", "HTTP Response Headers" }, {
                "UPLOAD_FILE", "File to upload" }, { "UPLOAD_TYPE", "File type" },
        { "UPLOAD_UPLOAD_BTN", "Upload File" }, { "UPLOAD_CLEAR_BTN", "Clear" }, {
                "MSG_UPLOAD_SUCCESS",
                "File uploaded successfully. Size: {0} bytes, URL: {1}" }, {
                "MSG_UPLOAD_MULTI", "Can handle file upload requests only" }, {
                "MSG_UPLOAD_MISSING_URL",
                "No URL provided. Need to provide a URL whose resource you are"
                        + " trying to upload to cache. " }, {
                "MSG_UPLOAD_MISSING_FILE",
                "Must provide valid files for the following files which you tried to"
                        + " upload : {0}" }, { "SEARCH_INSPECT", "View" },
        { "SEARCH_DELETE", "Delete" }, { "SEARCH_TBL_URL", "URL" }, {
                "SEARCH_TBL_DATE", "Date & Type" }, {
                "SEARCH_TBL_TYPE", "Resource Type" }, { "SEARCH_TBL_SIZE",
                "Resource Size" }, {
                "MSG_SEARCH_AGAIN",
                    "Could not perform the requested operation. Mostly this is because the"
                            + " search list was cleared from the cache due to a long period of"
                            + " inactivity. You will need to search again to perform this"
                            + " operation." }, { "DIR_MSG_TEST_SUCCESS",
                "{0} was tested successfully without proxy." }, {
                "DIR_MSG_APPLY_SUCCESS",
                "\"No proxy\" was tested successfully with {0} and applied." }, {
                "DIR_PROXY_APPLY_SUCCESS",
                    "\"No proxy\" for {0} was tested successfully with {1} and applied."
                            +" " },
        {
                "DIR_PROXY_APPLY_FAIL",
                    "\"No proxy\" apply for {0} fails during testing with {1}." }, {
                "DIR_MSG_SAVE_SUCCESS",
                "The details of \"No proxy\" were saved to the repository." }, {
                "DIR_MSG_UPDATE_SUCCESS",
                "The details of \"No proxy\" were updated in the repository." }, {
                "DIR_MSG_SAVE_DIRECT",
                "The details of \"No proxy\" could not be saved in the repository." }, {
                "DIR_MSG_TEST_RESPONSE", "HTTP Response Code:{1}, Message:{2}." }, {
                "DIR_MSG_TEST_BAD_CODE", "\"No proxy\" test returned invalid response." }, {
                "DIR_MSG_SUCCESS", "\"No proxy\" was tested successfully." }, {
                "DIR_MSG_EXCEPTION_THROWN", "\"No proxy\" test resulted in Exception" }, {
                "DIR_MSG_INVALID_RESPONSE_CODE",
                "\"No proxy\" test returned Invalid HTTP Response" }, {
                "MSG_TEST_SUCCESS", "{0} was tested successfully using the Proxy." }, {
                "MSG_APPLY_SUCCESS",
                "Proxy was tested successfully with {0} and applied."
                        + "Please note that in a multi-OMS setup, proxy setting"
                        + " changes are not propagated to other OMSs automatically. Please"
                        + " ensure that you bounce all remaining OMSs in the setup so that"
                        + " proxy settings are propagated to them." }, {
                "MSG_APPLY_SUCCESS_PER_PROT",
                "{0} proxy for {1} protocol tested successfully with {2} and applied." }, {
                "MSG_APPLY_FAIL_PER_PROT",
                    "{0} proxy for {1} protocol failed while testing with {2}, for details"
                            +" of the failure use test button." }, {
                "MSG_APPLY_FAIL_DIFF_PROT",
                    "{0} proxy for {1} protocol failed while testing with {2}, please"
                            + " ensure same protocol is used for proxy testing." }, {
                "MSG_APPLY_FAIL_SAVING",
                    "{0} proxy for {1} protocol tested successfully with {2} but failed"
                            + " to save." },
        { "MSG_METALINK_APPLY_SUCCESS", "OBSOLETE" }, {
                "MSG_SAVE_SUCCESS", "Proxy details were saved to the repository." },
        {
                "MSG_UPDATE_SUCCESS",
                "Proxy details were updated in the repository." }, {
                "MSG_SAVE_DIRECT",
                "Proxy details could not be saved in the repository." }, {
                "MSG_TEST_RESPONSE", "HTTP Response Code:{1}, Message:{2}." }, {
                "MSG_TEST_BAD_CODE", "Proxy test returned invalid response." },
        { "MSG_SUCCESS", "Proxy was tested successfully." }, {
                "MSG_EXCEPTION_THROWN", "Proxy Test resulted in Exception." }, {
                "MSG_INVALID_RESPONSE_CODE",
                "Proxy Test returned Invalid HTTP Response" }, {
                "MSG_CONFIG_DEFAULT",
                "HTTP Connection configuration was Reset successfully" }, {
                "MSG_CONFIG_UPDATE",
                "HTTP Connection configuration was Updated successfully" }, {
                "MSG_BOUNCE_OMS",
                    "To ensure that the change takes effect, bounce the OMS. If you have"
                            +" multiple OMSes, bounce the OMSes in a rolling manner." }, {
                "PRP_MSG_TEST_URL",
                "Provide the URL to use for testing the Internet Connection." },
        { "PRP_SUB_TAB_PATCH",  "My Oracle Support & Patching Settings" },
        { "PRP_SUB_TAB_PROXY",  "Proxy & Connection Settings" },
        { "PRP_SUB_TAB_METALINK", "OBSOLETE" },
        { "PRP_SUB_TAB_PATCHING", "Online and Offline Settings" },
        { "PRP_SUB_TAB_CACHE",  "Offline Patching Settings" },
        { "PRP_SUB_TAB_DEBUG",  "Debug" }, { "PRP_CB_CONN",
                "My Oracle Support Connection Method" },
        { "PRP_CB_CONN_TXT", "No Connection" }, { "PRP_CB_CONN_TIP",
                "Use metadata cache for Patch Recommendations and Patch Cache for Patch upload." },
        { "PRP_CB_DUMP", "Metadata Directory (optional)" },
        { "PRP_CB_DUMP_TXT",
                    "When you select a dump directory; all the My Oracle Support "
                            +"metadata files are dumped to this directory." },
        { "PRP_CB_DUMP_TXT1",
                    "All the My Oracle Support "
                            +"metadata files are dumped to this directory." },
        {
                "PRP_CB_DUMP_TIP",
                    "If you have an online and an offline OMS , use the Dump directory to "
                            + "get the metadata files dumped up from the Online OMS "
                            + "to be used in the metadata upload for the offline OMS" }, {
                "PRP_MC", "Metadata Cache" }, { "PRP_MC_NAME", "Metadata Filename" },
        { "PRP_MC_TIME", "Upload Time" }, { "PRP_MC_STATUS", "Status" }, {
                "PRP_MC_LOCATION", "Location for Upload" }, {
                "ARU_DUMP_DIR_MISSING", "Please provide a valid Metadata Directory" }, {
                "TEST_URL_TIP",
                "Provide complete URL including the protocol https:// or http://" }, {
                "METALINK_TERMS_OF_USE",
                    "Your use of My Oracle Support data is subject to the terms of your"
                            +" Oracle license and services agreement and the My Oracle"
                            +" Support Terms of Use." }, {
                "ULN_STAGE_SERV_URL", "Linux Patching Setup" }, { "INVALID_URL", "Provided value {0} is not a valid URL." }, {
        "CCR_AGENT_PATCHSET_TIP", "Choosing this option enables Oracle Configuration Manager to be installed in the target agent's home."
                + " Oracle Configuration Manager allows you to associate your configuration information"
                + " with Oracle problem service requests. When you log your service request with Oracle,"
                + " you will be able to link the request with the collected configuration data. The use"
                + " of an Oracle Configuration Manager is predicated on an acceptance of the licensing Agreement by setting \"AcceptLicense\" to true in the section below." },

        { "WARNING_INCOMPATIBLE_DP", "WARNING : The procedure that you have selected is not compatible with the Oracle home(s) that has been chosen. Patching may not proceed as expected. Please click OK if you want to proceed else click Cancel." }, {
            "PATCH_SWLIB_NOT_SETUP_ERROR",
                "The Software Library has not been configured. Deployment Procedures"
                        +" will not work if the Software Library is not configured"
                        +" properly. To configure the Software Library, click on the"
                        +" 'Provisioning' sub-tab and set the path for the Software Library"
                        +" from the 'Administration' page. After setting the path, run the"
                        +" following command from any one of the OMShosts: "
                        + "\"${OMS_ORACLE_HOME}/bin/emctl partool deploy\""
                        +" on Unix, or \"${OMS_ORACLE_HOME}\\bin\\emctl partool deploy\" on Windows.",
}, {  "PATCH_SWLIB_DUPLICATE_ERROR", "Error: The patch data was not uploaded to the software library because the corresponding component {0} already exists."},
{
"PATCH_SWLIB_UPLOAD_SUCCESS", "Patch is uploaded to the software library successfully"

}, {  "PATCH_CACHE_DUPLICATE_ERROR", "Error: The patch was not uploaded to the patch cache. A patch with this number has previously been added to the cache."},
{
"PATCH_CACHE_UPLOAD_SUCCESS", "Patch is uploaded to the patch cache successfully"
},
{"CONNECTION_IN_PROGRESS", " Connecting to My Oracle Support ........ "},
{"USERDEF_STAGE_LOCATION","Stage Patch to User Defined Location(optional)"},
{"USERDEF_STAGE_CHECKBOX", "User Defined Location"},
{"USERDEF_PATCH_STAGE_LOCATION", "Patch Stage Location"},
{"USERDEF_STAGE_MSG",  "Patch can be staged to User defined location by choosing the User Defined Location."},
{ "SELECT_SERVER_HINT", "Select the proxy server" }, { "TARGET_DOWN", "Down" },
{ "TARGET_UP", "Up" },
{ "ERROR", "Error" },
{ "AGENT_DOWN", "Agent Down" },
{ "UNREACHABLE", "Unreachable"  },
{ "BLACKOUT", "Blackout"  },
{ "UNKNOWN", "Unknown"  },
{ "MSGHDR_NAPPLY_AGENTVERSION_UNSUPPORTED",  "Unsupported feature" },
{ "MSG_NAPPLY_AGENTVERSION_UNSUPPORTED",
    "Multiple patches cannot be applied in one session for Agents below 10.2.0.4" },
{
                        "METALINK_PATCH_DWNLD_ERROR",
                        "Although metalink credentials are correct and "
                                + " successfully validated, an error occurred while downloading a "
                                + "sample patch from the patch url specified. Please check log files for details." },
{ "PROXY_PAGE_DESCR" , 	"This page is used to specify the local network configuration. This will be used by Enterprise Manager for all agent.\n" +
						"\"No proxy\" suggests no local network proxy configuration. Manual proxy option to set the local area network proxy.\n" +
						"Use advance option for setting agent communication  configuration.\n"},
{ "PROXY_PROTOCOL_TIP" ,	"Select the protocol for proxy configuration. For setting proxy for HTTP protocol suggest only HTTP connection will be forwarded through proxy."},
{ "METALINK_PROXY_CONN_HDR",  "OBSOLETE" },
{ "AGENT_PROXY_CONN_HDR", "OBSOLETE" },
{ "METALINK_TEST_URL_TIP", "OBSOLETE" },
{ "AGENT_TEST_URL_TIP", "Test with an agent URL to ensure that the Agent is reachable." },
{ "METALINK_CONN_CONFIG_DESC", "OBSOLETE" },
{ "AGENT_CONN_CONFIG_DESC", "This network configuration will be used by Enterprise Manager for All agent communication." },
{ "COPY_TO_AGENT_CONFIG", "OBSOLETE" },
{ "COPY_CONN_TIP", "OBSOLETE" },
{ "ADVANCE_CONN_SETTING", "Advance Connection Setting" },
{ "PXY_PROTOCOL", "Protocol" },
{ "PXY_HOSTNAME", "Proxy Server Host" },
{ "PXY_PORT", "Port" },
{ "PXY_DONT", "No Proxy for" },
{ "PXY_REALM", "Realm" },
{ "PXY_USER", "Username" },
{ "PXY_PASSWD", "Password" },
{ "PXY_RESET", "Reset" },
{ "SUB_HDR_SETTING", "Settings" },
{ "OPT_ONLINE", "Online" },
{ "OPT_OFFLINE", "Offline" },
{ "WARN_AGENT_PXYDIS", "Proxy stored in repository is not same as the Agent Proxy in use. To ensure that the proxy in the repository is used by all OMSes in a multi-OMS environment, all OMSes need to be bounced, preferably in a rolling manner." },
{ "PXY_HDR_DESCR", "This page is used to set the network proxy details for Agent connection. "
		+ "\"No proxy\" means proxy will not be used for communication. \"Manual proxy configuration\" option allows setting proxy for Agent communication. "
		+ "To ensure that the agent proxy in the repository is used by all OMSes in a multi-OMS environment, "
		+ "all OMSes need to be bounced, preferably in a rolling manner."	},
{ "PXY_CONFIG_TIP", "Manual proxy specified in emoms.properties is the default one when the OMS is set up the first time. Once the proxy setup is changed from this page proxy from emoms.properties is ignored always." },
{ "PXY_AGENT_REPO_TIP", "Proxy Server configuration saved in the repository. The proxy details in the repository might not be the one current configured to be used for Agent communication. " +
			"To ensure that the proxy in the repository is used by all OMSes in a multi-OMS environment, all OMSes need to be bounced, preferably in a rolling manner." },
{ "TIP_AUTO_ADD_NOPXY", "Local addresses of each Oracle Management Server (OMS) will automatically bypass proxy server." },
{ "TIP_RESET_BTN", "OBSOLETE" },
{ "TIP_HTTPS_PXY", "If Https Proxy is not set, Http Proxy setting is used by default." },
{ "TIP_PATCH_CERT",  "Patch Certification" },
{ "TIP_SETUP",  "Setup" },


{ "ARU_PRODUCT_DETAILS", "Product ( {0} )" },
{ "ARU_RELEASE_DETAILS", "Release ( {0} )" },
{ "ARU_PLAFORM_DETAILS", "Platform ( {0} )" },
{ "ARU_LANGUAGE_DETAILS", "Language ( {0} )" },
{ "ARU_GROUPS_DETAILS", "Product Groups ( {0} )" },
{ "ARU_PREL_DETAILS", "Product Release ( {0} )" },
{ "ARU_CREL_DETAILS", "Component release ( {0} )" },
{ "ARU_TARGET_DETAILS", "Target ( {0} )" },
{ "ARU_ADVISORIES_DETAILS", "Advisories ( {0} )" },
{ "ARU_PATCH_RECOMMENDATIONS_DETAILS",  "Patch Recommendations ( {0} )" },
{ "ARU_CERTIFICATION_DETAILS",  "Certifications ( {0} )" },
{ "ARU_DUMP_DIR", "Metadata Dump Directory" },
{ "HDR_OFFLINE_METADATA", "Critical Patch Advisory Cache" },{ "DESC_OFFLINE_METADATA", "Cache for metadata XMLs used by "
        +"'Refresh From My Oracle Support' job for processing Patch Recommendations in offline mode." },
{ "PRP_PATCHING_CONNECTION", "Connection" },
{ "OPT_METALINK_CPY", "OBSOLETE" },
{ "ERR_NO_PROXY_DEF", "For {0} connection Manual proxy setting is selected, but no valid proxy details provided." },
{ "ERR_PROT_NOT_SUPPORTED", "Unsupported protocol used for {0} proxy validation , only supported protocols are HTTP and HTTPS." },
{ "DIR_CONN_FAILURE", "\"No proxy\" for {0} Failed. Check for connectivity or configure Proxy connection to connect to the {0}. For more details on the failure, refer to the log <OMS_INSTANCE_HOME>/sysman/log/emoms.log" },
{ "MOS_DISABLE_PROXY", "OBSOLETE" },
{ "AGENT_DISABLE_PROXY", "Agent Proxy details, if any, will be cleared from the repository." },
{ "ERR_AGENT_PXY", "Agent Proxy Test Error" },
{ "WARN_AGENT_PXY", "Agent Proxy Test Warning" },
{ "ERR_METALINK_PXY", "OBSOLETE" },
{ "WARN_METALINK_PXY", "OBSOLETE" },
{ "ERR_PXY_TEST", "{0} {1} Proxy Test Error" },
{ "BAD_PASSWORD_1", "provide valid username/password and retry." },
{ "ERR_UNEXP", "Unexpected Exception" },
{ "ERR_DATA_RET_FAIL", "Failed to retrieve data from OMS repository." },
{ "ERR_UNEXP_MSG", "Please check logfile {0}  on host {1} for details." },
{ "MSG_NAPPLY_AGENTVERSION_UNSUPPORTED", "Multiple patches cannot be applied in one session for Agents below 10.2.0.1" },
{ "OPATCHDLOAD_DISP_NAME", "OPatch Update" },
{ "OPATCHDLOAD_DESTDIR_DISP_NAME", "Working Directory" },
{ "OPATCHDLOAD_ARGS_HINT", "Dump directory accessible by the OMS." },
{ "MSG_READ_ERROR", "Error while reading data from URL {0}." },
{ "ERR_RESPONSE_FROM_DIFF_URL", "Requested URL {0} . Response received from URL {1}."},
{ "HTTP_RESPONSE_MSG", "HTTP Response Message:{0}." },
{ "HOST_RESOLUTION_ERR", "Can not resolve OMS hostname" },
{ "OCM_NO_EMAIL", "Email Address Not Specified." },
{ "METALINK_NAME", "OBSOLETE" },
{ "AGENT_NAME", "Agent" },
{ "RFM_JOB_DESC", "Refresh from My Oracle Support" },
{ "OPATCH_JOB_DESC", "Opatch Update from My Oracle Support setup" },
{ "SWLIB_NOT_SET", "Software Library directory has not been set." },
{ "OPT_PATCHPARTNUM", "Patch Part Number" },
{ "PATCH_PART_NUM_NOT_VALID", "Patch part number is not valid.Provide a number greater than zero." },
{ "AGENT_PROXY_SETTING", "Agent Proxy Connection Settings" },
{ "METALINK_DETAILS", "OBSOLETE" },

{ "HOMES_AFFECTED_ALERT", "Homes Affected By Alert" },
{ "NO_HOMES_FND", "No homes found" },
{ "ADV_HOME_REMEDY", "Remedies Table" },
{ "HOMES1", "Homes1" },
{ "HOMES2", "Homes2" },
{ "ALERT_TAB", "Alerts table" },
{ "REMEDY_TAB", "Remedy details table" },
{ "OH_TAB", "Oracle Homes table" },
{ "SELECTED_PATCH", "Selected the patch to take action" },
{ "HOST_QUERY", "Host Query" },
{ "OS_QUERY", "OS Query" },
{ "SW_UPD_STATUS", "Software Library Upload Status" },
{ "PATCHCACHE_UPD_STATUS", "Patch Cache Upload Status" },
{ "DIR", "Directory" },

{ "UPD_ARU_CRITICAL_UPDATES", "Uploading ARU Critical updates" },
{ "CFG_UPLOAD_METHOD_INST_TXT", "To upload files from the local machine select 'Upload from Local Machine' radio button or click 'Upload from Agent machine' radio button to upload files from agent machines." },
{ "CFG_LOCAL_UPLD", "Upload from Local Host" },
{ "CFG_REMOTE_UPLD",  "Upload from Agent Host" },
{ "CFG_REMOTE_TGT_TIP", "Click the 'Select Target' button to select from a list of hosts" },
{ "CFG_REMOTE_TGT_SELECT", "Select Target" },
{ "UPLOAD_FILES", "Upload Configuration Files" },

{ "ADD_ANOTHER_5_ROW", "Add Another 5 Row" },
{ "PREF_NORMAL_HOST_CRED", "Preferred Normal Host Credentials" },
{ "PREF_PRIV_HOST_CRED", "Preferred Privileged Host Credentials" },
{ "USE_PREFERRED_CREDENTIALS", "Use Preferred Credentials"  },
{ "OVERRIDE_PREFERRED_CREDENTIALS", "Override Preferred Credentials" },
{ "USERNAME", "Username" },
{ "PASSWORD", "Password" },
{ "CFM_PASSWORD", "Confirm Password" },
{ "HOST_CREDENTIALS", "Host Credentials" },
{ "HOST_CREDENTIALS_TYPE", "Host Credentials Type" },
{ "PREF_NORMAL_HOST_CRED", "Preferred Normal Host Credentials" },
{ "PREF_PRIV_HOST_CRED", "Preferred Privileged Host Credentials" },
{ "PREF_CREDS_NOT_SET", "Preferred credentials are not set for the selected hosts. Either set preferred credentials for all selected hosts, or use Override Preferred Credentials." },
{ "PREF_CREDS_NOT_SET_MSG", "Preferred credentials are not set." },
{ "USERNAME_CANNOT_BE_EMPTY", "Username can not be empty" },
{ "PASSWORD_CANNOT_BE_EMPTY", "Password can not be empty" },
{ "CFM_PASSWORD_CANNOT_BE_EMPTY", "The Confirm Password field can not be empty." },
{ "PASSWORD_DOES_NOT_MATCH_THE_ORIGINAL", "Password does not match the original." },
{ "SHOW_HOSTS_WITHOUT_NORM_CREDS", "Show Hosts Without Preferred Normal Credentials" },
{ "USERNAME_IS_EMPTY", "The Username field is empty." },
{ "PASSWORD_IS_EMPTY", "The Password field is empty." },
{ "CFM_PASSWORD_IS_EMPTY", "The Confirm Password field is empty." },

{ "PATCH_UPD_HDR", "Manually download the patches from My Oracle Support and upload to software library. The patches can be uploaded from local host or any of the agent host. Upon successful upload, a corresponding Software Library component will be created in the Software Library." },
{ "UPD_CRIT", "Basic Information" },
{ "UPD_MET", "Source Information" },
{ "PATCH_CRED_HDR", "Credentials" },
{ "PATCH_CRED_TXT", "Enter the credentials to be used for accessing the agent machine." },
{ "UPD_PATCH", "Patch Information" },
{ "UPD_BEA_TXT", "Upload the patch-catalog.xml file and the list of WLS patches. These files can be downloaded using Smart Update tool." },
{ "CAT_WARNING", "A version of patch-catalog.xml already uploaded." },
{ "PROMPT_CAT", "Patch Catalog file" },
{ "BROWSE", "Browse..." },
{ "PATCH_TAB_TXT", "Add the patch payload to upload." },
{ "PATCH_UPD_TIP", "Specifying optional attributes would override the information from the patch zip file upon upload." },
{ "PATCH_UPD_TIP2", "Part number identifies multiple files of the same patch. For example, Patch 6890831 has two zip files, p6890831_111070_AIX5L_1of2.zip (Part number is 1) and p6890831_111070_AIX5L_2of2.zip (Part number is 2)." },
{ "UPD_EVENT", "Upload" },
{ "PART_NUM_COL_HDR", "Part Number" },
{ "LANG_COL_HDR", "Language" },
{ "COMMENT_COL_HDR", "Comments" },
{ "UPD_FILE_COL_HDR", "Select Patch Zip File" },
{ "PATCH_METADATA_HDR", "Patch Metadata" },
{ "BEA_PATCH_DROP_DOWN", "Patch/ Patch Set" },
{ "BEA_MP_DROP_DOWN", "Maintenance Pack" },
{ "DB_PATCH_DROP_DOWN", "Patch" },
{ "ERR_RESPONSE_FROM_DIFF_URL", "Requested URL {0} . Response received from URL {1}."},
{ "DN_PATCHSET_DROP_DOWN", "Patch Set" },
{ "FAILED_SUCK_FRM_BROWSER", "Unable to upload the files from Local Machine."},
{ "PATCH_UPD_ERR_HDR", "Patch Upload" },
{ "SUCC_MSG_SW_PC", "Successfully uploaded to Oracle Software Library and Patch Cache." },
{ "PATCH_UPD_SW_HDR", "Patch Oracle Software Library Upload" },
{ "SUCC_MSG_SW", "Successfully uploaded to Oracle Software Library." },
{ "PATCH_UPD_PC_HDR", "Patch Cache Upload" },
{ "SUCC_MSG_PC", "Successfully uploaded to Patch Cache." },
{ "FAILED_UPD_LOCAL_MACHINE", "Unable to download files from Local machine. Clear browser cache." },
{ "PATCH_CAT_WRONG_NAME", "Patch Catalog file uploaded must be of name patch-catalog.xml." },
{ "PATCH_CAT_WRONG_NAME_MSG", "Select correct Patch Catalog file." },
{ "PATCH_CAT_EXCP", "Failed to parse the patch-catalog.xml file." },
{ "ZERO_FILES_UPD", "Upload at least one Patch file." },
{ "META_MISSING_UPD", "At least one patch metadata file is missing." },
{ "PATCH_MISSING_UPD", "At least one patch file is missing." },
{ "BAD_PATCH_UPD", "At least one invalid patch was uploaded." },
{ "BAD_PATCH_UPD_MSG", "Upload only valid Patch file." },
{ "PATCH_UPD_DATA_COLL_EXCP", "Unable to upload the patch files. Upload only valid Patch file." },
{ "PATCH_UPD_EXCP", "Failed while trying to upload the patch to Oracle Software Library/Patch Cache. Check if Oracle Software Library/Patch Cache is configured properly." },
{ "PATCH_UPD_MAC_HDR", "Upload Machine" },
{ "PATCH_UPD_MAC_EMPTY", "Upload machine is empty." },
{ "PATCH_UPD_MAC_EMPTY_MSG", "Select a machine from which you want to add patches." },
{ "PATCH_UPD_JOB_NAME", "Upload Patch" },
{ "PATCH_UPD_JOB_NAME_MSG", "Uploading Patch" },
{ "PATCH_UPD_REM_SW_PC", "A Job has been submitted to store the patches in Oracle Software Library and Patch Cache." },
{ "PATCH_UPD_REM_SW", "A Job has been submitted to store the patches in Oracle Software Library." },
{ "PATCH_UPD_SW_ERR", "Failed to get the Oracle Software Library location." },
{ "PATCH_CAT_FILE_UPD_SUCC", "Successfully uploaded Patch Catalog file to Oracle Software Library." },
{ "PATCH_CAT_FILE_UPD_FAIL", "Failed to upload Patch Catalog file to Oracle Software Library." },
{ "PATCH_CAT_FILE_HDR", "Patch Catalog File" },
{ "PATCH_UPD_SUCC_PATCHNAME", "Successfully uploaded patch {0} to Oracle Software Library." },
{ "PATCH_UPD_FAIL_PATCHNAME", "Failed to uploaded patch {0} to Oracle Software Library." },
{ "PROD_REL_UNAVA", "Could not get the Product Release from the Patch payload for {0} . Fill it manually." },
{ "UPD_JOB_ERR", "ERROR" },
{ "CONN_ERR", "Error while connecting with repository." },
{ "PATCH_CAT_ERR", "Please upload a valid Patch Catalog file. All other operations skipped." },
{ "FAIL_PATCH_METADATA", "Failed to retrieve Patch metadata for uploaded file, {0}." },
{ "PATCH_SKIP", "Skipped this patch, continuing with other uploaded patches." },
{ "PATCH_INVALID", "Uploaded file, {0} does not correspond to a valid interim patch" },
{ "PATCH_VALID_FAIL", "Failed to validate the uploaded file {0}." },
{ "UPD_SW_FAILED", "Failed while uploading to Oracle Software Library." },
{ "EM_USER_ERR", "Failed to get the EM User." },
{ "PATCH_UPD_SUCC_COMPNAME", "Successfully uploaded patch {0} to Oracle Software Library. Component name is {1}." },
{ "PATCH_CACHE_SUCC_UPLOAD", "Successfully uploaded patch {0} to Patch Cache." },
{ "PATCH_NOT_FOUND", "Patch file {0} is not downloaded properly."},
{ "PATCH_FILE_CORRUPTED", "Unable to find the size of Patch file {0}. File could be corrupted while downloading."},
{ "TGT_EMD_ERR", "Failed while trying to connect to host {0}."},
{ "TGT_COMM_ERR", "Communication error while connecting with host {0}."},
{ "TGT_REM_OP_ERR", "Failed while trying to get file {0}. Check if the credentials provided to connect to the machine is correct."},
{ "TGT_FILE_NOT_FOUND", "Failed while trying to get file {0}. Check if the file is found."},
{ "TRANSFER_ERR", "Failed while transferring file {0} to OMS."},
{ "PU_JOB_STATUS", "Patch Upload Job Status"},
{ "PU_JOB_LINK", "Job link"},
{ "PU_SEARCH", "Search"},
{ "PU_GO_BTN", "Go"},
{ "SWLIB_COMP_HDR", "Upload Patches to Software Library" },
{ "CREATEDON_COL_HDR", "Created On" },
{ "OPT_PATCHID_COL_HDR", "Patch Number (Optional)" },
{ "OPT_CREATEDON_COL_HDR", "Created On (Optional)" },
{ "OPT_DESC_COL_HDR", "Description (Optional)" },
{ "OPT_PLATFORM_COL_HDR", "Platform (Optional)" },
{ "OPT_LANG_COL_HDR", "Language (Optional)" },
{ "OPT_COMMENT_COL_HDR", "Comments (Optional)" },
{ "ERRHDR_PATCHATTRIB", "Patch attributes" },
{ "PATCH_ATTRIB_ERR_MSG", "Failed to read patch attributes from the uploaded patch file {0}." },
{ "MULTIPART_UTF8_ERR", "Failed to fetch the local patch files with Unsupported encoding error." },
{ "FAILED_DEL_SW_PATCH", "Failed to delete the selected patches from Oracle Software Library." },
{ "ENTER_PATCH_NUM", "Enter Patch Number."},
{ "ENTER_PLATFORM", "Select Platform."},
{ "ENTER_DATE", "Select Creation date."},
{ "ENTER_LANG", "Select Language."},
{ "SUCC_PATCH_CACHE_UPD", "Successfully uploaded patch {0} to patch cache."},

{ "RECOMMENDED_SECURITY_PATCHES",  "Recommended Security Patches" },
{ "SECURITY_RECOMMENDATIONS", "Security Recommendations" },
{ "MISSING_CREDENTIALS",  "Patch Recommendations are not available.::"
        +"My Oracle Support credentials are required." },
{ "NO_CURRENT_JOB",  "Patch Recommendations information may "
        +"be stale.::My Oracle Support refresh job has "
        +"not run successfully in 72 hours." },

{ "PR_CRED_LBL",  "My Oracle Support" },
{ "PR_CRED_NOT_CONFIGURED",  "Credentials Not Set" },
{ "PR_SHORTDESC_CRED_NOT_SET",   "Set My Oracle Support Preferred Credentials to see Security Recommendations."},
{ "PR_JOB_LBL",  "Job" },
{ "PR_JOB_LINK",  "RefreshFromMyOracleSupport" },
{ "PR_AVAILABLE",  "None" },
{ "PR_UNAVAILABLE",  "Unavailable" },
{ "PR_VIEW_PATCH_RECOM_LINK_TOOLTIP",  "View the {0} recommendations" },
{ "PATCH_RECOM_REGION_DESCRIPTION",  "This region provides a quick overview on the "+
        "security patch recommendations of a specific target or a group of targets "+
        "or all targets in the EM for a DBA or manager.  It also can indicate whether "+
        "the 'My Oracle Support' credentials is set and whether the 'Refresh From "+
        "My Oracle Support' job was running successfully in the last 3 days. This region "+
        "is suggested to be included in EM console home page, home pages for a specific "+
        "target (e.g., database target, cluster target, iAS target) and the composite "+
                "targets (e.g., group)." },

{ "PATCH_PRV",  "The MOS user does not have patch download privilege. Click Preferred Credential and"
        + " supply the required credentials. " },

{ "PR_NO_APPL_RECOM_TODAY_TOOLTIP",  "Security analysis of your targets was run today and no security recommended patches are missing" },
{ "PR_NO_APPL_RECOM_TOOLTIP",  "Security analysis of your targets was run on {0} and no security recommended patches are missing" },

{ "MOS_CREDS_NULL",  "MOS Credentials are not set."},
{ "PA_SERACH_URL_ERR", "Patch Search URL Error" },
{ "ERR_MISSING_PATCH_SEARCH_URL", "The Patch Search URL is missing." },
{ "TIL_MOS_CREDENTIALS_NOT_SET", "My Oracle Support Credentials Not Set" },
{ "MSG_MISSING_MOS_CREDENTIALS", "As the next step, set credentials to complete configuring My Oracle Support connection." },
{ "ERR_INVALID_PATCH_SEARCH_URL", "Failed to authenticate the preferred My Oracle Support user {0} with the patch search URL {1}." },
{ "MOS_CREDS_NOT_SET_TITLE", " MOS Credentials Not Set" },
{ "PROXY_CONFIG_FOR_MOS_TEST_SUC", "Proxy configuration for My Oracle Support Connectivity test succeeded. Click 'Apply' to save the Proxy setting details." },
{ "PROXY_CONFIG_FOR_MOS_APPLY_SUC", "Proxy configuration for My Oracle Support Connectivity saved successfully." },
{ "NAME_COLUMN_HEADER", "Name" },
{ "COUNT_COLUMN_HEADER", "Count" },

{ "PADWND_ERR_DELETE_COMPONENTS", "Error occurred while deleting components from software library, ensure the software library is working well." },
{ "PADWND_ERR_CREATE_COMPONENTS", "Error occurred while creating components in software library, ensure that the software library location is configured." },
{ "PADWND_ERR_FIND_COMPONENTS", "Error occurred while finding components in software library, ensure that the software library location is configured." },
{ "PADWND_ERR_NO_PATCH_FOUND", "No patch found in ARU for the search criteria, ensure that the search criteria is specified right." },
{ "PADWND_ERR_PATCH_DIGEST_CHECK_FAILED", "Downloaded patch's digest does not match with its digest on MOS, ensure that the patch downloading service provided by ARU site is working well." },
{ "PADWND_ERR_ARU_CONNECTION_ERROR", "Unexcepted ARU connection error occurred, ensure that the ARU site is working well to provide Orion Services." },
{ "PADWND_ERR_ARU_AUTHENTICATION_FAILED", "Failed to authenticate the My Oracle Support credentials, ensure that the ARU site is working well and the My Oracle Support credentials and patch search URL are configured correctly." },
{ "PADWND_ERR_PATCH_BEING_DOWNLOADED", "The patch {0} is being downloaded in other threads." },
{ "PADWND_ERR_PASSWORD_PROTECTED_DISUPPORTED", "A password is required to download the patch {0}, but we do NOT support the downloading of password protected patch currently." },

{ "SD_OPT_PRODUCTFAMILY", "Select Product Family"},
{ "SD_OPT_PATCHTYPE", "Select Type of Patch"},
{ "SD_OPT_PLATFORM", "Select Platform"},
{ "SD_OPT_LANGUAGE", "Select Language"},
{ "SD_XBEGINDATE", "Select Begin Date"},
{ "SD_XUNTILDATE", "Select End Date"},
{ "SD_HDR_USERNAME", "Enter Username"},
{ "SD_HDR_PASSWORD", "Enter Password"},
{ "SD_PW_OVERRIDEFOR", "Specify Credentials For"},
{ "SD_BTN_GO", "Click on GO button to Search for Patches"},
{ "SD_BTN_CLEAR", "Click on Clear button to clear the data entered in the fields"},
{ "SD_PW_JNAME", "Specify JobName"},
{ "SD_PW_DESC", "Specify Job Description"},
{ "SD_OPT_PATCHNAME", "Enter Patch Number"},

{ "PATCH_REC_DETAILS", "Patch Recommendations Details"},
{ "PARSE_STORE_PATCH_REC", "Parsing and storing patch recommendations..."},
{ "COMPUTE_PATCH_ADVICE_START", "Computing Patch Advice : Start"},
{ "COMPUTE_PATCH_ADVICE_FOR_TARGET_TYPE", "Computing Patch Advice for target type : "},
{ "COMPUTE_PATCH_ADVICE_COMPLETE", "Computing Patch Advice : Complete"},

{ "SRC_NORMAL_CRED_TITLE", "Select Normal Source Host Credential" },
{ "TGT_PRIV_CRED_TITLE", "Select Privileged Target Host Credential" },
{ "TGT_NORMAL_CRED_TITLE", "Select Normal Target Host Credential" },

{ "GET_RELEASE_FAILED", "Failed to get the release name."},
{ "PARSE_METADATA_FAILED", "Fail to parse the patch metadata file of patch {0} uploaded. Check if it is correct."},
{ "INCORRECT_METADATA_MSG", "Metadata xml file of patch {0} contains no patch information. Upload the correct patch metadata."  },
{ "SHARED_METADATA_MSG", "Metadata xml file of patch {0} contains information for more than one patch. Upload the correct patch metadata."  },
{ "NO_PATCH_INFO_FROM_ZIP", "No patch information is obtained from UI or patch zip file"},
{ "NO_PATCH_INFO_FROM_METADATA", "No patch information is obtained from patch metadata file"},

{ "PATCH_NUM_INCONSISTENT_MSG1", "Patch number of patch {0} is inconsistent between patch metadata file and patch zip file."},
{ "PATCH_NUM_INCONSISTENT_MSG2", "Patch type of patch {0} is inconsistent between patch metadata file and uploading page."},
{ "PATCH_NUM_INCONSISTENT_MSG3", "Product of patch {0} is inconsistent between patch metadata file and patch zip file."},
{ "RELEASE_INCONSITENT_MSG", "Release of patch {0} is inconsistent between patch metadata file and uploading page."},

{ "CATALOG", "Catalog" },
{ "CATALOG_UPLOAD_SUCCESS", "Catalog file has been successfully uploaded." },
{ "CATALOG_UPLOAD_ERROR", "Error on uploading Catalog file:" },
{ "CATALOG_DESC", "Upload the catalog to keep Enterprise Manager up-to-date with patch recommendations." },
{ "CONNECTION_MODE_SET", "Go online for optimal usability. Allow Enterprise Manager to connect to My Oracle Support to download patches, get the latest health checks, download self-updates and more. This is a one-way connection and outside services cannot connect to Enterprise Manager. No customer data is sent from Enterprise Manager to Oracle." },
{ "ONLINE_OFFLINE", "Online and Offline"},
{"CONNECTION_CHANGE_SUCCESS", "Connection is saved as {0} mode."},
{"SWLIB_NOT_CONFIGURE", "The Software Library is not configured."},

{"UNVALID_CATALOG_ZIP_FILE_ERROR0", "OBSOLETE"},
{"UNVALID_CATALOG_ZIP_FILE_ERROR1", "OBSOLETE"},
{"SUBMIT_RFM_JOB_SUCCESS", "A new job has been successfully submitted to process the uploaded Catalog file."},
{"SUBMIT_RFM_JOB_FAILED", "It is failed to submit a new \"Refresh From My Oracle Support\" job."},
{"UNEXPECTED_EXCEPTION", "An unexpected error occurred. For more details, check the OMS logs."},
{"TIP_REALM_REQUIRED", "REALM is mandatory if the authentication credentials are required to access the proxy server. Check with your network administrator for the correct value."},
{"TIP_REQUIRED_URLS_TO_ACCESS_MOS", "If you are using a firewall or a proxy server, the following URLs should be made available through the firewall or proxy server: aru-akam.oracle.com, ccr.oracle.com, login.oracle.com, support.oracle.com and updates.oracle.com." },
{"TIP_NTLM_NOT_SUPPORTED_FOR_MOS", "NTLM based Microsoft Proxy server is not supported. To enable access via it, add all the above URLs to the \"Unauthenticated Sites Properties\" of the NTLM/Microsoft Proxy server." },
{"TIP_NTLM_NOT_SUPPORTED_FOR_AGENT", "NTLM based Microsoft Proxy server is not supported. To enable access via it, add all the available agent hosts to the \"Unauthenticated Sites Properties\" of the NTLM/Microsoft Proxy server." },
{"TIP_CHECK_LIFECYCLE_GUIDE", "For instructions to set up the proxy server, refer to the \"Setting Up Your Infrastructure\" chapter in the Oracle Enterprise Manager Cloud Control Lifecycle Management Administrator's Guide available at: http://www.oracle.com/technetwork/oem/enterprise-manager/documentation/index.html"},
{"FAILED_TO_CONNECT_MOS","Failed to connect to My Oracle Support. Check your network connectivity and proxy configuration settings. Review the tip messages in the page to avoid common failures."},


{ "LINUX_HOST_PATCHING_SETUP",  "Linux Patching: Setup" },
{ "LINUX_PATCHING",  "Linux Patching" },
{ "LINUX_PATCHING_DESC",
     "A feature in Cloud Control that helps in keeping the hosts in an enterprise updated with security fixes and critical bug fixes, "+
     "especially in a data center or a server farm." },
{ "LINUX_PATCHING_SETUP",   "Setup Linux Patching" },
{ "LINUX_PATCHING_SETUP_DESC",   "Ability to perform Linux Patching setup." },
{ "EM_LINUX_PATCHING_ADMIN_DESC",   "Role has administration privileges in the Linux Patching area." },
{ "PATCHING_SETUP",   "Patching Setup" },
{ "PATCHING_SETUP_DESC",   "A set of Patching functionality specific settings." },
{ "SETUP_OFFLINE_PATCHING",   "Setup Offline Patching" },
{ "SETUP_OFFLINE_PATCHING_DESC",   "Ability to perform offline patching setup and submit 'Refresh From My Oracle Support' job." },

};
}
